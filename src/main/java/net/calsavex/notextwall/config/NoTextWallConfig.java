/*
 * Keeps one static settings object that other code reads and edits through get(), stored as
 * pretty-printed JSON in notextwall.json under the Fabric config directory. load() replaces the
 * object from disk, falling back to defaults when the file is missing, empty or unreadable, clamps
 * its ranges and writes it back. save() writes the current object, and reset() replaces it with
 * defaults before saving.
 */
package net.calsavex.notextwall.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.calsavex.notextwall.NoTextWall;

public final class NoTextWallConfig {
    public static final int MIN_LENGTH = 1;
    public static final int MAX_LENGTH = 32767;
    public static final int MAX_LINES_LIMIT = 100;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path file;
    /**
     * Holds defaults until load() runs, so get() never returns null.
     */
    private static NoTextWallConfig instance = new NoTextWallConfig();

    public boolean enabled = true;
    public int maxMessageLength = 100;
    public int maxLines = 0;
    public boolean showCancelMessage = true;
    public boolean showPreview = true;
    public boolean filterPlayerChat = true;
    public boolean filterSystemMessages = true;

    public static NoTextWallConfig get() {
        return instance;
    }

    public static Path file() {
        if (file == null) {
            file = FabricLoader.getInstance().getConfigDir().resolve("notextwall.json");
        }
        return file;
    }

    public static void load() {
        NoTextWallConfig loaded = null;
        Path path = file();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson builds the object with the no-arg constructor, so keys missing from the
                // file keep their initializer values.
                loaded = GSON.fromJson(reader, NoTextWallConfig.class);
            } catch (Exception e) {
                NoTextWall.LOGGER.error("Could not read {}, using defaults", path, e);
                // The file is left as it is, so a hand edit with a slip can be fixed and reloaded.
                instance = new NoTextWallConfig();
                return;
            }
        }
        // Gson yields null for an empty file; that case falls back to defaults.
        instance = loaded != null ? loaded : new NoTextWallConfig();
        instance.validate();
        // Rewriting after load stores clamped values and adds keys the file lacked.
        save();
    }

    public static void save() {
        Path path = file();
        try {
            // Creates the config directory if it is absent, before opening the writer.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            NoTextWall.LOGGER.error("Could not write {}", path, e);
        }
    }

    public static void reset() {
        instance = new NoTextWallConfig();
        save();
    }

    public void validate() {
        // Example: 50000 becomes 32767 and 0 becomes 1; a maxLines of -5 becomes 0.
        maxMessageLength = Math.clamp(maxMessageLength, MIN_LENGTH, MAX_LENGTH);
        maxLines = Math.clamp(maxLines, 0, MAX_LINES_LIMIT);
    }
}
