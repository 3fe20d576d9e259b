// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.util.*;
import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final Deque<Long> longs = new ArrayDeque<>();

    public void writeBlockPos(BlockPos pos) { longs.add(pos.asLong()); }
    public BlockPos readBlockPos() { return BlockPos.of(longs.remove()); }
}
