package net.minecraft.network.chat;

/** Stand-in for the game's click event: a command run when the part is clicked. */
public interface ClickEvent {

    record RunCommand(String command) implements ClickEvent {
    }
}
