package net.fabricmc.loader.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Fabric Loader: the mods are the fabric.mod.json files on the class path and those the stand-in
 * game brings; -Dstubs.without=id,... leaves some of the latter out.
 */
public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<Mod> mods = new ArrayList<>();

    private record Mod(String id, Map<String, List<String>> entrypoints) {
    }

    private FabricLoader() {
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new Gson().fromJson(reader, Mod.class));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // Always config under the working directory here; Fabric Loader resolves it against the
        // game directory.
        return Path.of("config").toAbsolutePath();
    }

    public List<String> getModIds() {
        List<String> ids = new ArrayList<>(List.of("minecraft", "fabricloader", "fabric-api", "modmenu", "cloth-config"));
        ids.removeAll(List.of(System.getProperty("stubs.without", "").split(",")));
        mods.forEach(mod -> ids.add(mod.id()));
        return ids;
    }

    public boolean isModLoaded(String id) {
        return getModIds().contains(id);
    }

    /** Creates the classes that the mods name under the key in their entrypoints. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (Mod mod : mods) {
            for (String name : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    // Fabric Loader throws EntrypointException for an entrypoint it cannot create.
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
