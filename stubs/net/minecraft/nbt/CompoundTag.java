// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> implements Tag {
    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public CompoundTag copy() { CompoundTag copy = new CompoundTag(); forEach((key, value) -> copy.put(key, value instanceof Tag tag ? tag.copy() : value instanceof long[] array ? array.clone() : value)); return copy; }
    /**
     * Raw numbers and strings from the put methods are not Tags, so contains reports them missing,
     * unlike Minecraft.
     */
    public boolean contains(String key, int type) { return get(key) instanceof Tag tag && tag.getId() == type; }
    public void putInt(String key, int value) { put(key, value); }
    public void putLong(String key, long value) { put(key, value); }
    public void putString(String key, String value) { put(key, value); }
    public void putLongArray(String key, long[] value) { put(key, value); }
    public int getInt(String key) { return (int) getLong(key); }
    public long getLong(String key) { return get(key) instanceof Number n ? n.longValue() : 0; }
    public String getString(String key) { return get(key) instanceof String s ? s : ""; }
    public long[] getLongArray(String key) { return get(key) instanceof long[] array ? array : new long[0]; }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }
    public ListTag getList(String key, int type) { return get(key) instanceof ListTag list ? list : new ListTag(); }
}
