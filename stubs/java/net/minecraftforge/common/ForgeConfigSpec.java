// Stand-in of Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.*;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec
{
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads the values, a missing, mistyped or out-of-range one as its default, and writes them back with their comments. */
    public void load(Path file)
    {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build())
        {
            config.load();
            for (ConfigValue<?> value : values) value.read(config);
            config.save();
        }
    }

    public static class ConfigValue<T>
    {
        String key, comment;
        T fallback, value;
        Predicate<Object> valid;

        public T get() { return value; }

        @SuppressWarnings("unchecked")
        private void read(CommentedFileConfig config)
        {
            Object raw = config.get(key);
            // Out-of-range numbers take the default here, where Forge clamps them to the nearer
            // bound.
            value = valid.test(raw) ? (T) raw : fallback;
            config.set(key, value);
            // Only the builder's comment is written; Forge also adds the allowed range to a ranged
            // value's comment.
            if (comment != null) config.setComment(key, " " + comment);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}
    public static class DoubleValue extends ConfigValue<Double> {}
    public static class IntValue extends ConfigValue<Integer> {}

    public static class Builder
    {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }
        public BooleanValue define(String key, boolean fallback) { return add(new BooleanValue(), key, fallback, Boolean.class::isInstance); }
        public DoubleValue defineInRange(String key, double fallback, double min, double max) { return add(new DoubleValue(), key, fallback, raw -> raw instanceof Double d && d >= min && d <= max); }
        public IntValue defineInRange(String key, int fallback, int min, int max) { return add(new IntValue(), key, fallback, raw -> raw instanceof Integer i && i >= min && i <= max); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        private <T, V extends ConfigValue<T>> V add(V value, String key, T fallback, Predicate<Object> valid)
        {
            value.key = key;
            value.comment = comment;
            value.fallback = fallback;
            value.valid = valid;
            values.add(value);
            comment = null;
            return value;
        }
    }
}
