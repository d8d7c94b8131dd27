package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

/** Stand-in for Fabric API's message hooks: a message is shown only if every listener allows it. */
public final class ClientReceiveMessageEvents {

    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> (message, signed, sender, params, time) ->
            listeners.stream().allMatch(l -> l.allow(message, signed, sender, params, time)));

    public static final Event<AllowGame> ALLOW_GAME = new Event<>(listeners -> (message, actionBar) ->
            listeners.stream().allMatch(l -> l.allow(message, actionBar)));

    /** The stand-in game passes the sender's name and the chat type. */
    public interface AllowChat {
        boolean allow(Component message, PlayerChatMessage signedMessage, String sender, String params, Instant receptionTimestamp);
    }

    public interface AllowGame {
        boolean allow(Component message, boolean actionBar);
    }

    private ClientReceiveMessageEvents() {
    }
}
