// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.Supplier;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

/**
 * Keeps each int setting under its dot-joined push path plus name; acceptConfig sets each one,
 * using the default when the entry is missing, not a number or out of range.
 */
public class ModConfigSpec {
    private final List<IntValue> values = new ArrayList<>();

    public void acceptConfig(UnmodifiableConfig config) {
        for (IntValue v : values) v.value = config != null && config.get(v.path) instanceof Number n && n.longValue() >= v.min && n.longValue() <= v.max ? n.intValue() : v.defaultValue;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final ModConfigSpec spec = new ModConfigSpec();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { return this; } // NeoForge writes it into the file
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            IntValue value = new IntValue(String.join(".", path) + "." + name, defaultValue, min, max);
            spec.values.add(value);
            return value;
        }
        public ModConfigSpec build() { return spec; }
    }

    public static class IntValue implements Supplier<Integer> {
        private final String path;
        private final int defaultValue, min, max;
        private int value;

        private IntValue(String path, int defaultValue, int min, int max) { this.path = path; this.defaultValue = value = defaultValue; this.min = min; this.max = max; }
        @Override public Integer get() { return value; }
    }
}
