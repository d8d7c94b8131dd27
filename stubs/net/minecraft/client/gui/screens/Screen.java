/*
 * The title is public here, whereas the game's Screen keeps it protected.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's screen: a title, nothing drawn. */
public class Screen {

    public final Component title;

    public Screen(Component title) {
        this.title = title;
    }
}
