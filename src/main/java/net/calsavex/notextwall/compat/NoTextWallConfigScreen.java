/*
 * Builds a Cloth Config screen that edits the live settings object in place, split into a filter
 * category and a notice category. Each entry opens on the current field value, offers a reset to
 * the field's initializer value, and writes back through its save consumer. The saving runnable
 * then clamps the ranges and writes the file. The class holds only a static factory.
 */
package net.calsavex.notextwall.compat;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.calsavex.notextwall.config.NoTextWallConfig;

public final class NoTextWallConfigScreen {

    public static Screen create(Screen parent) {
        // Every save consumer below writes to this object, while NoTextWallConfig.save()
        // serializes whatever get() returns when it runs, so both must be the same instance for
        // edits to reach the file.
        NoTextWallConfig config = NoTextWallConfig.get();
        // A fresh instance used only to read the field initializer values for the reset buttons;
        // it is never saved.
        NoTextWallConfig defaults = new NoTextWallConfig();

        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(Component.translatable("config.notextwall.title"))
            .setSavingRunnable(() -> {
                // Clamping runs before writing so the file holds in-range values; for example, a
                // maxMessageLength of 0 would be stored as 1.
                config.validate();
                NoTextWallConfig.save();
            });

        ConfigEntryBuilder entries = builder.entryBuilder();
        ConfigCategory filter = builder.getOrCreateCategory(Component.translatable("config.notextwall.category.filter"));

        filter.addEntry(entries.startBooleanToggle(Component.translatable("config.notextwall.enabled"), config.enabled)
            .setDefaultValue(defaults.enabled)
            .setTooltip(Component.translatable("config.notextwall.enabled.tooltip"))
            .setSaveConsumer(v -> config.enabled = v)
            .build());

        // These bounds mirror validate(), 1 to 32767, so the entry and the clamp agree on the
        // allowed range.
        filter.addEntry(entries.startIntField(Component.translatable("config.notextwall.max_length"), config.maxMessageLength)
            .setDefaultValue(defaults.maxMessageLength)
            .setMin(NoTextWallConfig.MIN_LENGTH)
            .setMax(NoTextWallConfig.MAX_LENGTH)
            .setTooltip(Component.translatable("config.notextwall.max_length.tooltip"))
            .setSaveConsumer(v -> config.maxMessageLength = v)
            .build());

        // The lower bound 0 is also the default and matches the clamp in validate(); the upper
        // bound is 100.
        filter.addEntry(entries.startIntField(Component.translatable("config.notextwall.max_lines"), config.maxLines)
            .setDefaultValue(defaults.maxLines)
            .setMin(0)
            .setMax(NoTextWallConfig.MAX_LINES_LIMIT)
            .setTooltip(Component.translatable("config.notextwall.max_lines.tooltip"))
            .setSaveConsumer(v -> config.maxLines = v)
            .build());

        filter.addEntry(entries.startBooleanToggle(Component.translatable("config.notextwall.filter_player_chat"), config.filterPlayerChat)
            .setDefaultValue(defaults.filterPlayerChat)
            .setTooltip(Component.translatable("config.notextwall.filter_player_chat.tooltip"))
            .setSaveConsumer(v -> config.filterPlayerChat = v)
            .build());

        filter.addEntry(entries.startBooleanToggle(Component.translatable("config.notextwall.filter_system"), config.filterSystemMessages)
            .setDefaultValue(defaults.filterSystemMessages)
            .setTooltip(Component.translatable("config.notextwall.filter_system.tooltip"))
            .setSaveConsumer(v -> config.filterSystemMessages = v)
            .build());

        ConfigCategory notice = builder.getOrCreateCategory(Component.translatable("config.notextwall.category.notice"));

        notice.addEntry(entries.startBooleanToggle(Component.translatable("config.notextwall.show_cancel_message"), config.showCancelMessage)
            .setDefaultValue(defaults.showCancelMessage)
            .setTooltip(Component.translatable("config.notextwall.show_cancel_message.tooltip"))
            .setSaveConsumer(v -> config.showCancelMessage = v)
            .build());

        notice.addEntry(entries.startBooleanToggle(Component.translatable("config.notextwall.show_preview"), config.showPreview)
            .setDefaultValue(defaults.showPreview)
            .setTooltip(Component.translatable("config.notextwall.show_preview.tooltip"))
            .setSaveConsumer(v -> config.showPreview = v)
            .build());

        return builder.build();
    }

    /**
     * Private constructor: the class is used only through create.
     */
    private NoTextWallConfigScreen() {}
}
