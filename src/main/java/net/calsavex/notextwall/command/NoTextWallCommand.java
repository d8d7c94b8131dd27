/*
 * Builds the client command tree and registers it under two roots, the mod id and "ntw", which
 * accept the same subcommands. Setters change the shared config object from NoTextWallConfig.get()
 * and save it at once; integer setters also call validate first. The reveal subcommands look up
 * entries in HiddenMessages and reprint them through NoTextWall.print, which sets the bypass flag
 * so the hooks do not block the revealed text again. Feedback is printed as a prefixed system
 * message through print rather than through the command source.
 */
package net.calsavex.notextwall.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.calsavex.notextwall.HiddenMessages;
import net.calsavex.notextwall.NoTextWall;
import net.calsavex.notextwall.config.NoTextWallConfig;

/**
 * Client side slash commands used to reveal hidden messages and to adjust the
 * configuration.
 */
public final class NoTextWallCommand {

    /**
     * Each call builds a fresh tree from build, so any change to build applies to both roots.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(build(NoTextWall.MOD_ID));
        dispatcher.register(build("ntw"));
    }

    /**
     * The bare root runs status, the same as "status". Brigadier rejects maxLength values outside
     * MIN_LENGTH..MAX_LENGTH before setInt runs. maxLines accepts 0, which status shows as no
     * limit. "show" requires an id of at least 1, matching ids that HiddenMessages.add hands out
     * from 1 upward; the notice's click event runs "/notextwall show <id>", which arrives here.
     */
    private static LiteralArgumentBuilder<FabricClientCommandSource> build(String name) {
        return ClientCommands.literal(name)
                .executes(NoTextWallCommand::status)
                .then(ClientCommands.literal("status").executes(NoTextWallCommand::status))
                .then(ClientCommands.literal("on")
                        .executes(ctx -> setBool(ctx, "enabled", true, (c, v) -> c.enabled = v)))
                .then(ClientCommands.literal("off")
                        .executes(ctx -> setBool(ctx, "enabled", false, (c, v) -> c.enabled = v)))
                .then(ClientCommands.literal("maxLength")
                        .executes(ctx -> showInt(ctx, "maxLength", c -> c.maxMessageLength))
                        .then(ClientCommands.argument("characters", IntegerArgumentType.integer(NoTextWallConfig.MIN_LENGTH, NoTextWallConfig.MAX_LENGTH))
                                .executes(ctx -> setInt(ctx, "maxLength",
                                        IntegerArgumentType.getInteger(ctx, "characters"),
                                        (c, v) -> c.maxMessageLength = v))))
                .then(ClientCommands.literal("maxLines")
                        .executes(ctx -> showInt(ctx, "maxLines", c -> c.maxLines))
                        .then(ClientCommands.argument("lines", IntegerArgumentType.integer(0, NoTextWallConfig.MAX_LINES_LIMIT))
                                .executes(ctx -> setInt(ctx, "maxLines",
                                        IntegerArgumentType.getInteger(ctx, "lines"),
                                        (c, v) -> c.maxLines = v))))
                .then(boolOption("showCancelMessage", (c, v) -> c.showCancelMessage = v))
                .then(boolOption("showPreview", (c, v) -> c.showPreview = v))
                .then(boolOption("filterPlayerChat", (c, v) -> c.filterPlayerChat = v))
                .then(boolOption("filterSystemMessages", (c, v) -> c.filterSystemMessages = v))
                .then(ClientCommands.literal("reload").executes(ctx -> {
                    // The config is loaded before status runs, so the printed status shows the
                    // reloaded values.
                    NoTextWallConfig.load();
                    feedback(ctx, Component.translatable("notextwall.command.reloaded"));
                    return status(ctx);
                }))
                .then(ClientCommands.literal("reset").executes(ctx -> {
                    // The same order as reload: reset first, then report status from the reset
                    // config.
                    NoTextWallConfig.reset();
                    feedback(ctx, Component.translatable("notextwall.command.reset"));
                    return status(ctx);
                }))
                .then(ClientCommands.literal("last").executes(ctx -> show(ctx, HiddenMessages.last())))
                .then(ClientCommands.literal("show")
                        .then(ClientCommands.argument("id", IntegerArgumentType.integer(1))
                                .executes(ctx -> show(ctx, HiddenMessages.get(IntegerArgumentType.getInteger(ctx, "id"))))));
    }

    /**
     * The literal has no executes of its own, so it only runs when a true or false value follows
     * it.
     */
    private static LiteralArgumentBuilder<FabricClientCommandSource> boolOption(String name,
            BiConsumer<NoTextWallConfig, Boolean> setter) {
        return ClientCommands.literal(name)
                .then(ClientCommands.argument("value", BoolArgumentType.bool())
                        .executes(ctx -> setBool(ctx, name, BoolArgumentType.getBool(ctx, "value"), setter)));
    }

    /**
     * The value is written into the shared config and saved straight away, so it persists across
     * restarts; unlike setInt, no validate call follows.
     */
    private static int setBool(CommandContext<FabricClientCommandSource> ctx, String name, boolean value,
            BiConsumer<NoTextWallConfig, Boolean> setter) {
        setter.accept(NoTextWallConfig.get(), value);
        NoTextWallConfig.save();
        feedback(ctx, Component.translatable("notextwall.command.set", name, onOff(value)));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * The feedback echoes the value that was passed in; it does not re-read the field after
     * validate.
     */
    private static int setInt(CommandContext<FabricClientCommandSource> ctx, String name, int value,
            BiConsumer<NoTextWallConfig, Integer> setter) {
        setter.accept(NoTextWallConfig.get(), value);
        // Re-apply the config's limit rules.
        NoTextWallConfig.get().validate();
        NoTextWallConfig.save();
        feedback(ctx, Component.translatable("notextwall.command.set", name,
                Component.literal(String.valueOf(value)).withStyle(ChatFormatting.WHITE)));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * The getter is applied to the current config at call time, so it reflects any earlier reload,
     * reset or set.
     */
    private static int showInt(CommandContext<FabricClientCommandSource> ctx, String name,
            Function<NoTextWallConfig, Integer> getter) {
        feedback(ctx, Component.translatable("notextwall.command.value", name,
                Component.literal(String.valueOf(getter.apply(NoTextWallConfig.get()))).withStyle(ChatFormatting.WHITE)));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * The arguments fill the translation's placeholders by position, so their order must match the
     * key: enabled, max length, max lines, the four switches, then how many hidden messages are
     * stored. A maxLines of 0 or less prints the no_limit text.
     */
    private static int status(CommandContext<FabricClientCommandSource> ctx) {
        NoTextWallConfig c = NoTextWallConfig.get();
        feedback(ctx, Component.translatable("notextwall.command.status",
                onOff(c.enabled),
                num(c.maxMessageLength),
                c.maxLines > 0 ? num(c.maxLines) : Component.translatable("notextwall.command.no_limit").withStyle(ChatFormatting.WHITE),
                onOff(c.showCancelMessage),
                onOff(c.showPreview),
                onOff(c.filterPlayerChat),
                onOff(c.filterSystemMessages),
                num(HiddenMessages.size())));
        return Command.SINGLE_SUCCESS;
    }

    /**
     * A null entry comes from an unknown id, from an id evicted once more than CAPACITY newer
     * messages were stored, or from "last" with nothing stored. It sends an error and returns 0.
     * Otherwise a header with the id is printed, followed by the stored component itself.
     */
    private static int show(CommandContext<FabricClientCommandSource> ctx, HiddenMessages.Entry entry) {
        if (entry == null) {
            ctx.getSource().sendError(Component.translatable("notextwall.command.not_found"));
            return 0;
        }
        NoTextWall.print(NoTextWall.prefix().append(
                Component.translatable("notextwall.command.revealed", entry.id()).withStyle(ChatFormatting.GRAY)));
        NoTextWall.print(entry.message());
        return Command.SINGLE_SUCCESS;
    }

    /**
     * Uses the game's own options.on/options.off keys, coloured green or red.
     */
    private static Component onOff(boolean value) {
        return Component.translatable(value ? "options.on" : "options.off")
                .withStyle(value ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    private static Component num(int value) {
        return Component.literal(String.valueOf(value)).withStyle(ChatFormatting.WHITE);
    }

    /**
     * Styling a copy leaves the caller's component unchanged while the gray style is applied to
     * the printed one.
     */
    private static void feedback(CommandContext<FabricClientCommandSource> ctx, Component message) {
        NoTextWall.print(NoTextWall.prefix().append(message.copy().withStyle(ChatFormatting.GRAY)));
    }

    private NoTextWallCommand() {
    }
}
