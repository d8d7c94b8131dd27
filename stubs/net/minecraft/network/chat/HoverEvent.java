package net.minecraft.network.chat;

/** Stand-in for the game's hover event: text shown under the pointer. */
public interface HoverEvent {

    record ShowText(Component value) implements HoverEvent {
    }
}
