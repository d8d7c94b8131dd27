/*
 * check returns NONE while the master switch or the switch for the message's kind is off, then
 * tests length before line count, so text over both limits reports TOO_LONG; lineCount and preview
 * can be used alone.
 */
package net.calsavex.notextwall;

import net.calsavex.notextwall.config.NoTextWallConfig;

/**
 * Decides whether a message breaks the configured limits, and shortens text for the hover preview.
 */
public final class MessageFilter {

    public enum Kind { PLAYER_CHAT, SYSTEM }

    public enum Reason { NONE, TOO_LONG, TOO_MANY_LINES }

    public static Reason check(String text, Kind kind, NoTextWallConfig config) {
        boolean filtered = kind == Kind.PLAYER_CHAT ? config.filterPlayerChat : config.filterSystemMessages;
        if (!config.enabled || !filtered) {
            return Reason.NONE;
        }
        // Counts code points, as the notice does.
        if (text.codePointCount(0, text.length()) > config.maxMessageLength) {
            return Reason.TOO_LONG;
        }
        // A maxLines of 0 means no line limit.
        if (config.maxLines > 0 && lineCount(text) > config.maxLines) {
            return Reason.TOO_MANY_LINES;
        }
        return Reason.NONE;
    }

    /** Line breaks plus one, so "a\nb" has 2 lines. */
    public static int lineCount(String text) {
        // Only '\n' counts, so "a\r\nb" has 2 lines, a lone '\r' adds none, and the empty string
        // has 1.
        return (int) text.chars().filter(c -> c == '\n').count() + 1;
    }

    /**
     * Returns the text itself when it fits, else cuts it between code points and ends it with "...",
     * so the result has at most maxLength code points.
     */
    public static String preview(String text, int maxLength) {
        if (text.codePointCount(0, text.length()) <= maxLength) {
            return text;
        }
        // Keeps maxLength - 3 code points to leave room for the dots, so "a" plus ten emoji at 6
        // gives "a😀😀...". When the text is too long, a maxLength below 3 gives a negative offset,
        // which throws IndexOutOfBoundsException.
        return text.substring(0, text.offsetByCodePoints(0, maxLength - 3)) + "...";
    }

    private MessageFilter() {
    }
}
