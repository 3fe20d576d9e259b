// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public static BlockPos containing(Vec3 v) { return new BlockPos((int) Math.floor(v.x), (int) Math.floor(v.y), (int) Math.floor(v.z)); }
    public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
    public long asLong() { return ((long) getX() & 0x3FFFFFF) << 38 | ((long) getZ() & 0x3FFFFFF) << 12 | (long) getY() & 0xFFF; }
    public BlockPos offset(int x, int y, int z) { return new BlockPos(getX() + x, getY() + y, getZ() + z); }
    public BlockPos relative(Direction direction, int distance) { return offset(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance); }
    public BlockPos relative(Direction direction) { return relative(direction, 1); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos below() { return below(1); }
    public BlockPos below(int distance) { return offset(0, -distance, 0); }
    public BlockPos immutable() { return this; }
}
