package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Brigadier's dispatcher: follows a typed line word by word down the registered trees. */
public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs a line typed without its slash. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        Command<S> command = null;
        // Each word goes to the first child that accepts it, and an argument that rejects the word
        // throws at once. Brigadier instead tries every child and keeps the best parse.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> node = null;
            for (ArgumentBuilder<S, ?> option : options) {
                Object value = option.parse(word);
                if (value != null) {
                    arguments.put(option.name, value);
                    node = option;
                    break;
                }
            }
            if (node == null) {
                throw new CommandSyntaxException("Unknown command or argument: " + word);
            }
            options = node.children;
            command = node.command;
        }
        if (command == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source, arguments));
    }
}
