package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

/** Stand-in for the game's text part; a key is translated when read, by the game's and the mods' en_us.json. */
public class MutableComponent implements Component {

    private static Map<String, String> language;

    /** The translation key when args is not null. */
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting color) {
        return withStyle(style -> style.withColor(color));
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    /** This part's own text, a translation filled in, without the appended parts. */
    public String contents() {
        if (args == null) {
            return text;
        }
        Object[] filled = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        // Fills the args with String.format, which also accepts specifiers such as %d that the
        // game's own translation parser does not.
        return String.format(translate(text), filled);
    }

    @SuppressWarnings("unchecked")
    private static synchronized String translate(String key) {
        // Built once from each mod id's en_us.json over two preset entries, whereas the game's
        // Language follows the selected language and resource packs.
        if (language == null) {
            language = new HashMap<>(Map.of("options.on", "ON", "options.off", "OFF"));
            for (String id : FabricLoader.getInstance().getModIds()) {
                try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json")) {
                    if (in != null) {
                        language.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language.getOrDefault(key, key);
    }

    @Override
    public String getString() {
        return contents() + siblings.stream().map(Component::getString).collect(Collectors.joining());
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }
}
