package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;

/** Stand-in for the game client: the player once a world is joined, and the chat, printed. */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public final List<Component> chat = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Shows a system message, or action-bar text, if every ALLOW_GAME hook allows it. */
    public void receiveGame(Component message, boolean actionBar) {
        if (ClientReceiveMessageEvents.ALLOW_GAME.invoker().allow(message, actionBar)) {
            if (actionBar) {
                System.out.println("[action bar] " + message.getString());
            } else {
                addToChat(message);
            }
        }
    }

    /** Keeps and prints the line, then the hover text and click command of its parts. */
    public void addToChat(Component message) {
        chat.add(message);
        System.out.println(message.getString());
        printEvents((MutableComponent) message);
    }

    private static void printEvents(MutableComponent part) {
        if (part.getStyle().hoverEvent() instanceof HoverEvent.ShowText(Component text)) {
            System.out.println("    hover: " + text.getString().replace("\n", "\n    "));
        }
        if (part.getStyle().clickEvent() instanceof ClickEvent.RunCommand(String command)) {
            System.out.println("    click: " + command);
        }
        part.getSiblings().forEach(sibling -> printEvents((MutableComponent) sibling));
    }
}
