package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's screen builder. */
public class ConfigBuilder {

    private final List<ConfigCategory> categories = new ArrayList<>();
    private Component title;
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        // The parent is dropped here, while Cloth Config keeps it as the screen to return to.
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        for (ConfigCategory category : categories) {
            if (category.name.getString().equals(name.getString())) {
                return category;
            }
        }
        categories.add(new ConfigCategory(name));
        return categories.getLast();
    }

    public Screen build() {
        return new ConfigScreen(this);
    }

    /** The built screen, nothing drawn: it keeps its tabs and entries, and saves them. */
    public static class ConfigScreen extends Screen {

        public final List<ConfigCategory> categories;
        private final Runnable savingRunnable;

        ConfigScreen(ConfigBuilder builder) {
            super(builder.title);
            categories = builder.categories;
            savingRunnable = builder.savingRunnable;
        }

        public List<ConfigEntryBuilder.Field<?>> entries() {
            return categories.stream().<ConfigEntryBuilder.Field<?>>flatMap(category -> category.entries.stream()).toList();
        }

        /** Refuses while an int field is out of range; else saves each value, then runs the saving runnable. */
        public boolean save() {
            if (!entries().stream().allMatch(ConfigEntryBuilder.Field::valid)) {
                return false;
            }
            entries().forEach(ConfigEntryBuilder.Field::save);
            savingRunnable.run();
            return true;
        }
    }
}
