// Stand-in for Minecraft's GameRules.
package net.minecraft.world.level;

import java.util.*;
public class GameRules {
    public static final Key<BooleanValue> RULE_DOBLOCKDROPS = new Key<>();
    private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

    @SuppressWarnings("unchecked") public <T> T getRule(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> new BooleanValue()); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).value; }

    public static final class Key<T> { }

    public static class BooleanValue {
        /**
         * Every rule starts true here; Minecraft sets each rule's own default.
         */
        private boolean value = true;

        public void set(boolean value) { this.value = value; }
    }
}
