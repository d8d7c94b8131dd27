package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Stand-in for Fabric API's client command source. */
public interface FabricClientCommandSource {

    /** Shows the error in the chat, in red. */
    default void sendError(Component message) {
        Minecraft.getInstance().addToChat(message.copy().withStyle(ChatFormatting.RED));
    }
}
