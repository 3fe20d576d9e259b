// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.*;

public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) { this.key = key; this.args = args; }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public String getString() {
        Object[] filled = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return String.format(LANGUAGE.getOrDefault(key, key), filled);
    }
}
