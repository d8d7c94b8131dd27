package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

/** Stand-in for Cloth Config's entry builders: boolean toggles and int fields. */
public class ConfigEntryBuilder {

    public Field<Boolean> startBooleanToggle(Component name, boolean value) {
        return new Field<>(name, value);
    }

    public Field<Integer> startIntField(Component name, int value) {
        return new Field<>(name, value);
    }

    /** An entry, which is its own builder. */
    public static class Field<T> {

        public final Component name;
        public T value;
        public T defaultValue;
        public Component[] tooltip;
        private int min = Integer.MIN_VALUE;
        private int max = Integer.MAX_VALUE;
        private Consumer<T> saveConsumer;

        Field(Component name, T value) {
            this.name = name;
            this.value = value;
        }

        public Field<T> setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Field<T> setTooltip(Component... tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Field<T> setMin(int min) {
            this.min = min;
            return this;
        }

        public Field<T> setMax(int max) {
            this.max = max;
            return this;
        }

        public Field<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public Field<T> build() {
            return this;
        }

        /** Takes typed text: a whole number for an int field, true or false for a toggle. */
        @SuppressWarnings("unchecked")
        public void set(String text) {
            // Text that is not a whole number throws NumberFormatException here, where Cloth
            // Config's int field keeps the text and shows an error.
            value = (T) (value instanceof Integer ? Integer.valueOf(text) : (Object) Boolean.valueOf(text));
        }

        /** False for an int field out of its range, which the real field marks as an error. */
        public boolean valid() {
            return !(value instanceof Integer number) || number >= min && number <= max;
        }

        public void save() {
            saveConsumer.accept(value);
        }
    }
}
