package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's player in a joined world. */
public class LocalPlayer {

    /**
     * Goes through receiveGame, whereas the game adds the message straight to chat.
     */
    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().receiveGame(message, false);
    }
}
