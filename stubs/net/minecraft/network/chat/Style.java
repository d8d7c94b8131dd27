/*
 * Keeps only four of the game's style fields, so bold, italic and font are absent.
 */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for the game's text style: colour, underline, hover and click events. */
public record Style(ChatFormatting color, boolean underlined, HoverEvent hoverEvent, ClickEvent clickEvent) {

    public static final Style EMPTY = new Style(null, false, null, null);

    public Style withColor(ChatFormatting color) {
        return new Style(color, underlined, hoverEvent, clickEvent);
    }

    public Style withUnderlined(boolean underlined) {
        return new Style(color, underlined, hoverEvent, clickEvent);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(color, underlined, hoverEvent, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, underlined, hoverEvent, clickEvent);
    }
}
