/*
 * Sorts each line by its shape: "/..." runs a client command, "<name> text" passes ALLOW_CHAT
 * before it reaches chat, "screen ..." drives the config screen, and other lines arrive as game
 * messages.
 */
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Instant;

import me.shedaniel.clothconfig2.api.ConfigBuilder.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

/** Stand-in for the game client: loads the mods, joins a world, then takes one action a line (README.md). */
public final class Main {

    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() { };
    private static ConfigScreen screen;

    /**
     * args is ignored here, whereas the game's Main parses its launch options from it.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            handle(line);
        }
    }

    public static void start() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        // Passes null where Fabric supplies a CommandBuildContext.
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
        Minecraft.getInstance().player = new LocalPlayer();
    }

    public static void handle(String line) {
        String text = line.replace("\\n", "\n");
        if (text.startsWith("/")) {
            try {
                DISPATCHER.execute(text.substring(1), SOURCE);
            } catch (CommandSyntaxException e) {
                SOURCE.sendError(Component.literal(e.getMessage()));
            }
        } else if (text.matches("(?s)<\\w+> .*")) {
            Component message = Component.literal(text);
            PlayerChatMessage signed = new PlayerChatMessage(text.substring(text.indexOf('>') + 2), null);
            if (ClientReceiveMessageEvents.ALLOW_CHAT.invoker()
                    .allow(message, signed, text.substring(1, text.indexOf('>')), "chat", Instant.now())) {
                Minecraft.getInstance().addToChat(message);
            }
        } else if (text.matches("screen( .*)?")) {
            try {
                screen(text.split(" "));
            } catch (RuntimeException e) {
                System.out.println("(" + e + ")");
            }
        } else {
            boolean actionBar = text.startsWith("[bar] ");
            Minecraft.getInstance().receiveGame(Component.literal(text.substring(actionBar ? 6 : 0)), actionBar);
        }
    }

    /** Opens the mod's config screen as Mod Menu does, or changes entry N, or saves; then lists the screen. */
    private static void screen(String[] words) {
        if (words.length == 1) {
            ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
            // Passes null where Mod Menu gives the screen it is opened from.
            if (!(modMenu.getModConfigScreenFactory().create(null) instanceof ConfigScreen opened)) {
                System.out.println("(no config screen)");
                return;
            }
            screen = opened;
        } else if (words[1].equals("save")) {
            System.out.println(screen.save() ? "(saved)" : "(not saved: a value is out of range)");
        } else {
            screen.entries().get(Integer.parseInt(words[1]) - 1).set(words[2]);
        }
        System.out.println(screen.title.getString());
        int number = 1;
        for (var category : screen.categories) {
            System.out.println("[" + category.name.getString() + "]");
            for (var field : category.entries) {
                System.out.println(number++ + ". " + field.name.getString() + ": " + field.value + " (default "
                        + field.defaultValue + ") " + field.tooltip[0].getString());
            }
        }
    }

    private Main() {
    }
}
