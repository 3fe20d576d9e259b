// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.*;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag copy() { ListTag copy = new ListTag(); list.forEach(tag -> copy.add(tag.copy())); return copy; }
    public boolean add(Tag tag) { return list.add(tag); }
    public int size() { return list.size(); }
    @Override public boolean equals(Object o) { return o instanceof ListTag other && other.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
    public CompoundTag getCompound(int index) { return list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }
}
