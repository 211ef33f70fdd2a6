// Stand-in for Forge 47: typed, commented, range-checked config spec backed by a night-config (TOML) config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.Nullable;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
        this.values = List.copyOf(values);
        this.levelComments = Collections.unmodifiableMap(new LinkedHashMap<>(levelComments));
    }

    /** Binds the loaded config data (null unbinds: values read their defaults again). */
    public void acceptConfig(@Nullable CommentedConfig data) {
        // Only binds the data; Forge's acceptConfig also tests it with isCorrect and, when it is
        // wrong, corrects it and saves a file-backed config.
        this.childConfig = data;
    }

    public boolean isLoaded() {
        return childConfig != null;
    }

    /** Writes the bound config to its file, if it is file-backed. */
    public void save() {
        if (childConfig == null) throw new IllegalStateException("Cannot save config value without assigned Config object present");
        if (childConfig instanceof FileConfig file) file.save();
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public boolean isCorrect(CommentedConfig config) {
        return fix(config, true) == 0;
    }

    /** Sets missing/invalid values to their defaults (clamping out-of-range numbers), refreshes comments, removes unknown entries; returns the number of changes. */
    public int correct(CommentedConfig config) {
        return fix(config, false);
    }

    private int fix(CommentedConfig config, boolean dryRun) {
        int count = 0;
        Set<List<String>> sections = new HashSet<>(levelComments.keySet());
        Set<List<String>> valuePaths = new HashSet<>();
        for (ConfigValue<?> v : values) {
            valuePaths.add(v.path);
            for (int i = 1; i < v.path.size(); i++) sections.add(v.path.subList(0, i));
        }
        count += removeUnknown(config, new ArrayList<>(), sections, valuePaths, dryRun);
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            if (!v.test(raw)) {
                if (dryRun) return 1;
                config.set(v.path, v.correct(raw));
                count++;
            }
            String comment = v.comment;
            if (comment != null && !Objects.equals(comment, config.getComment(v.path))) {
                if (dryRun) return 1;
                config.setComment(v.path, comment);
                count++;
            }
        }
        for (Map.Entry<List<String>, String> e : levelComments.entrySet()) {
            if (config.get(e.getKey()) instanceof Config && !Objects.equals(e.getValue(), config.getComment(e.getKey()))) {
                if (dryRun) return 1;
                config.setComment(e.getKey(), e.getValue());
                count++;
            }
        }
        return count;
    }

    private static int removeUnknown(CommentedConfig config, List<String> prefix, Set<List<String>> sections,
                                     Set<List<String>> valuePaths, boolean dryRun) {
        int count = 0;
        Config level = prefix.isEmpty() ? config : config.get(prefix);
        for (String key : new ArrayList<>(level.valueMap().keySet())) {
            List<String> path = new ArrayList<>(prefix);
            path.add(key);
            Object value = level.get(Collections.singletonList(key));
            if (sections.contains(path) && value instanceof Config) {
                count += removeUnknown(config, path, sections, valuePaths, dryRun);
            } else if (!valuePaths.contains(path) || value instanceof Config) {
                if (dryRun) return 1;
                config.remove(path);
                count++;
            }
            if (dryRun && count > 0) return count;
        }
        return count;
    }

    /** Inclusive numeric range; corrects by clamping. */
    public static class Range<V extends Comparable<? super V>> {
        private final Class<V> clazz;
        private final V min;
        private final V max;
        private final Function<Number, V> converter;

        Range(Class<V> clazz, V min, V max, Function<Number, V> converter) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
            this.converter = converter;
        }

        public V getMin() {
            return min;
        }

        public V getMax() {
            return max;
        }

        public boolean test(Object o) {
            if (!clazz.isInstance(o)) return false;
            V v = clazz.cast(o);
            return v.compareTo(min) >= 0 && v.compareTo(max) <= 0;
        }

        Object correct(Object value, Object def) {
            V v;
            if (clazz.isInstance(value)) {
                v = clazz.cast(value);
            } else if (value instanceof Number n && (clazz == Double.class || !(n instanceof Double || n instanceof Float))) {
                v = converter.apply(n);
            } else {
                return def;
            }
            return v.compareTo(min) < 0 ? min : v.compareTo(max) > 0 ? max : v;
        }

        @Override
        public String toString() {
            if (clazz == Integer.class) {
                if (max.equals(Integer.MAX_VALUE)) return "> " + min;
                if (min.equals(Integer.MIN_VALUE)) return "< " + max;
            } else if (clazz == Double.class) {
                if (max.equals(Double.MAX_VALUE)) return "> " + min;
                if (min.equals(-Double.MAX_VALUE)) return "< " + max;
            }
            return min + " ~ " + max;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        final Predicate<Object> validator;
        final Range<?> range;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator, Range<?> range) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
            this.range = range;
        }

        boolean test(Object raw) {
            return range != null ? range.test(raw) : validator.test(raw);
        }

        Object correct(Object raw) {
            return range != null ? range.correct(raw, defaultValue) : defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        /** Comment written above the entry (Range line included), or null. */
        public String getComment() {
            return comment;
        }

        /** The loaded value; the default while the config is not loaded. */
        public T get() {
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            CommentedConfig config = spec.childConfig;
            if (config == null) return defaultValue;
            Object raw = config.get(path);
            return raw == null ? defaultValue : convert(raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        public void set(T value) {
            if (spec == null) throw new IllegalStateException("Cannot set config value before spec is built");
            if (spec.childConfig == null) throw new IllegalStateException("Cannot set config value without assigned Config object present");
            spec.childConfig.set(path, value);
        }

        public void save() {
            if (spec == null) throw new IllegalStateException("Cannot save config value before spec is built");
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) {
            super(path, def, comment, o -> o instanceof Boolean, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, String comment, Range<Integer> range) {
            super(path, def, comment, null, range);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, String comment, Range<Double> range) {
            super(path, def, comment, null, range);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private String[] pendingComment;

        public Builder comment(String comment) {
            pendingComment = new String[] {comment};
            return this;
        }

        public Builder comment(String... comment) {
            pendingComment = comment.clone();
            return this;
        }

        public Builder push(String path) {
            return push(split(path));
        }

        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (pendingComment != null) {
                levelComments.put(List.copyOf(currentPath), String.join("\n", pendingComment));
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            return pop(1);
        }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return full;
        }

        private String takeComment(Range<?> range) {
            List<String> lines = new ArrayList<>();
            if (pendingComment != null) lines.addAll(Arrays.asList(pendingComment));
            pendingComment = null;
            if (range != null) lines.add("Range: " + range);
            return lines.isEmpty() ? null : String.join("\n", lines);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> existing : values) {
                if (existing.path.equals(value.path)) throw new IllegalArgumentException("Duplicate config value: " + value.path);
            }
            values.add(value);
            return value;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            Class<?> type = defaultValue.getClass();
            return define(path, defaultValue, o -> o != null && type.isAssignableFrom(o.getClass()));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            Objects.requireNonNull(defaultValue, "Default value can not be null");
            return add(new ConfigValue<>(fullPath(path), defaultValue, takeComment(null), validator, null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment(null)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            Range<Integer> range = new Range<>(Integer.class, min, max, n -> (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, n.longValue())));
            return add(new IntValue(fullPath(path), defaultValue, takeComment(range), range));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            Range<Double> range = new Range<>(Double.class, min, max, Number::doubleValue);
            return add(new DoubleValue(fullPath(path), defaultValue, takeComment(range), range));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values, levelComments);
            for (ConfigValue<?> v : values) v.spec = spec;
            return spec;
        }

        private static List<String> split(String path) {
            return Arrays.asList(path.split("\\."));
        }
    }
}
