// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag tag ? tag.copy() : value instanceof long[] array ? array.clone() : value));
        return copy;
    }
    public boolean contains(String key, int type) { return tags.get(key) instanceof Tag tag && tag.getId() == type; }
    public void put(String key, Tag tag) { tags.put(key, tag); }
    public void putInt(String key, int value) { tags.put(key, value); }
    public void putLong(String key, long value) { tags.put(key, value); }
    public void putString(String key, String value) { tags.put(key, value); }
    public void putLongArray(String key, long[] value) { tags.put(key, value); }
    public int getInt(String key) { return (int) getLong(key); }
    public long getLong(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public long[] getLongArray(String key) { return tags.get(key) instanceof long[] array ? array : new long[0]; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag list ? list : new ListTag(); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag other && other.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
