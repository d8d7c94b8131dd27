package net.calsavex.notextwall;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.network.chat.Component;

/**
 * Holds the most recent blocked messages so they can be revealed on demand.
 */
public final class HiddenMessages {

    public static final int CAPACITY = 50;

    /** A single blocked message. {@code message} aliases the component that was passed through. */
    public record Entry(int id, Component message) {
    }

    private static final Deque<Entry> ENTRIES = new ArrayDeque<>();
    private static int nextId = 1;

    public static synchronized Entry add(Component message) {
        Entry entry = new Entry(nextId++, message);
        ENTRIES.addLast(entry);
        // Evicts from the oldest end once more than CAPACITY entries are held, so ids of dropped
        // messages stop resolving; clear() does not reset nextId, so ids keep rising.
        while (ENTRIES.size() > CAPACITY) {
            ENTRIES.removeFirst();
        }
        return entry;
    }

    /**
     * Returns null when the id was evicted, cleared or never issued.
     */
    public static synchronized Entry get(int id) {
        for (Entry entry : ENTRIES) {
            if (entry.id() == id) {
                return entry;
            }
        }
        return null;
    }

    public static synchronized Entry last() {
        return ENTRIES.peekLast();
    }

    public static synchronized int size() {
        return ENTRIES.size();
    }

    public static synchronized void clear() {
        ENTRIES.clear();
    }

    private HiddenMessages() {
    }
}
