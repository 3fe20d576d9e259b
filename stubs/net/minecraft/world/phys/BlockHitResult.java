// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.*;

/**
 * The constructor drops the hit location and inside flag, which Minecraft keeps.
 */
public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) { this.direction = direction; this.blockPos = blockPos; }
    public static BlockHitResult miss(Vec3 location, Direction direction, BlockPos pos) { BlockHitResult hit = new BlockHitResult(location, direction, pos, false); hit.miss = true; return hit; }
    public BlockPos getBlockPos() { return blockPos; }
    public Direction getDirection() { return direction; }
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
