package net.minecraft.network.chat;

/** Stand-in for the game's signed chat message: its body, and the server's unsigned content if any. */
public record PlayerChatMessage(String signedContent, Component unsignedContent) {
}
