// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    public T get(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation getKey(T value) { return ids.get(value); }
    /**
     * Duplicate ids overwrite here; Minecraft's registry throws instead.
     */
    public static <T> T register(Registry<T> registry, ResourceLocation id, T value) { registry.byId.put(id, value); registry.ids.put(value, id); return value; }
}
