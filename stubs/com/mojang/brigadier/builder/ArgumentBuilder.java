package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Brigadier's builder, which is here itself the node of the command tree. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    public final String name;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;
    /** Null for a literal. */
    private final ArgumentType<?> type;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    /** The value this node takes from a typed word, or null when a literal is not that word. */
    public Object parse(String word) throws CommandSyntaxException {
        return type != null ? type.parse(word) : word.equals(name) ? word : null;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
