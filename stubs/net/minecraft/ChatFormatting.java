package net.minecraft;

/** Stand-in for the game's text formats: the colours the mod uses. */
public enum ChatFormatting {
    DARK_AQUA, GRAY, AQUA, YELLOW, WHITE, GREEN, RED
}
