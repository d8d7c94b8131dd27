package net.minecraft.network.chat;

/** Stand-in for the game's chat text: a literal or a translation key, styled, with appended parts. */
public interface Component {

    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
