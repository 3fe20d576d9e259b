/*
 * Works out which positions a directional fixture lights, and attaches or detaches that fixture as
 * an owner of light-node block entities at those positions. desired samples points on six rings of
 * growing radius and projects each one according to FACING: onto the floor below for DOWN, above
 * for UP, or into a forward, downward-sloping fan for side facings. It keeps only air or existing
 * node positions that a ray from the fixture face reaches unobstructed. strength turns a node's
 * distance back into the light level of the matching ring, and add uses it when it registers the
 * fixture on each node.
 */
package com.example.realisticlighting.logic;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.block.WallSconceBlock;
import com.example.realisticlighting.blockentity.LedLightNodeBlockEntity;
import com.example.realisticlighting.registry.ModBlocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class LedExtendedLighting {
    /**
     * Ring radii in blocks, paired by index with LEVELS, so both arrays must keep the same length;
     * for example, ring 2 has radius 12 and light level 12.
     */
    private static final int[] RADII = {4, 8, 12, 16, 20, 24};
    private static final int[] LEVELS = {15, 14, 12, 10, 8, 6};
    /**
     * Points per ring; odd rings are turned by half a step (11.25 degrees) so their samples fall
     * between those of the neighbouring rings.
     */
    private static final int ANGULAR_SAMPLES = 16;

    private LedExtendedLighting() {}

    public static Set<BlockPos> desired(Level level, BlockPos fixture, BlockState fixtureState) {
        Set<BlockPos> result = new HashSet<>();
        if (!fixtureState.hasProperty(IndustrialFixtureBlock.FACING)) return result;
        Direction facing = fixtureState.getValue(IndustrialFixtureBlock.FACING);
        boolean wall = fixtureState.getBlock() instanceof WallSconceBlock;
        // The floor search starts directly under the fixture and looks at most 28 blocks down;
        // Integer.MIN_VALUE means no floor was found, and then DOWN-facing samples yield nothing.
        int floorY = findFloor(level, fixture.below(), 28);
        for (int ring = 0; ring < RADII.length; ring++) {
            int radius = RADII[ring];
            for (int sample = 0; sample < ANGULAR_SAMPLES; sample++) {
                // Example: ring 1, sample 0 gives an angle of 2π·0.5/16 ≈ 0.196 rad, so at radius
                // 8 it gives x = round(7.85) = 8 and z = round(1.56) = 2.
                double angle = 2.0 * Math.PI * (sample + (ring % 2 == 0 ? 0.0 : 0.5)) / ANGULAR_SAMPLES;
                int x = (int) Math.round(Math.cos(angle) * radius);
                int z = (int) Math.round(Math.sin(angle) * radius);
                BlockPos target = switch (facing) {
                    case DOWN -> floorY == Integer.MIN_VALUE ? null : findSurfaceAir(level, fixture.offset(x, 0, z), floorY);
                    // Targets rise by half the radius and by at least 1, so radius 4 lifts 2 and
                    // radius 24 lifts 12.
                    case UP -> fixture.offset(x, Math.max(1, radius / 2), z);
                    default -> {
                        // Mirrored samples would land on the same positions, so only one half is used.
                        if (Math.sin(angle) < 0) yield null;
                        // Example: radius 8 with x = 8 lands 8 blocks forward, 4 blocks to the
                        // clockwise side and 2 blocks down.
                        int forward = radius;
                        int side = x / 2;
                        int drop = Math.max(1, radius / 4);
                        yield fixture.relative(facing, forward).relative(facing.getClockWise(), side).below(drop);
                    }
                };
                // Unloaded or out-of-world positions are skipped, so the block-state reads below
                // touch only loaded chunks.
                if (target == null || !level.isInWorldBounds(target) || !level.hasChunkAt(target)) continue;
                BlockState targetState = level.getBlockState(target);
                // Existing nodes are accepted as well as air, so positions that are already lit
                // stay in the desired set.
                if (!targetState.isAir() && !targetState.is(ModBlocks.LED_LIGHT_NODE.get())) continue;
                if (clearRay(level, fixture, target, facing)) result.add(target.immutable());
            }
        }
        return result;
    }

    /**
     * Scans downward from start and returns the Y of the first block with a full collision shape;
     * it gives up with Integer.MIN_VALUE at the world edge, at an unloaded chunk, or after maxDrop
     * blocks.
     */
    private static int findFloor(Level level, BlockPos start, int maxDrop) {
        for (int i = 0; i < maxDrop; i++) {
            BlockPos pos = start.below(i);
            if (!level.isInWorldBounds(pos) || !level.hasChunkAt(pos)) return Integer.MIN_VALUE;
            if (level.getBlockState(pos).isCollisionShapeFullBlock(level, pos)) return pos.getY();
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Tests supports from three above to three below the reference floor, top first, and returns
     * the cell above the first full block whose upper neighbour is air or a node; for example,
     * floor 64 tests supports 67 down to 61.
     */
    private static BlockPos findSurfaceAir(Level level, BlockPos column, int referenceFloor) {
        for (int y = referenceFloor + 3; y >= referenceFloor - 3; y--) {
            BlockPos support = new BlockPos(column.getX(), y, column.getZ());
            BlockPos air = support.above();
            if (!level.isInWorldBounds(air) || !level.hasChunkAt(support)) return null;
            if (level.getBlockState(support).isCollisionShapeFullBlock(level, support)
                    && (level.getBlockState(air).isAir() || level.getBlockState(air).is(ModBlocks.LED_LIGHT_NODE.get()))) {
                return air;
            }
        }
        return null;
    }

    private static boolean clearRay(Level level, BlockPos fixture, BlockPos target, Direction facing) {
        // The ray starts 0.65 blocks out from the centre along the facing, which is just outside
        // the fixture's own block, so that block cannot stop it.
        Vec3 from = Vec3.atCenterOf(fixture).add(facing.getStepX() * 0.65, facing.getStepY() * 0.65, facing.getStepZ() * 0.65);
        Vec3 to = Vec3.atCenterOf(target);
        BlockHitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.empty()));
        // A hit on the target block itself still counts as clear; any other collider in between
        // blocks the light.
        return hit.getType() == HitResult.Type.MISS || hit.getBlockPos().equals(target);
    }

    /**
     * Vertical facings measure horizontal Euclidean distance, and side facings measure only the
     * distance along the facing axis. The first ring whose radius plus 1 covers that distance
     * gives the level: 9.2 is more than 5 but within 9, so the result is 14, and anything beyond
     * 25 falls back to 6. The state must have FACING, or getValue throws.
     */
    public static int strength(BlockPos fixture, BlockPos node, BlockState state) {
        Direction facing = state.getValue(IndustrialFixtureBlock.FACING);
        double distance = facing.getAxis() == Direction.Axis.Y
                ? Math.hypot(node.getX() - fixture.getX(), node.getZ() - fixture.getZ())
                : Math.abs((node.getX() - fixture.getX()) * facing.getStepX() + (node.getZ() - fixture.getZ()) * facing.getStepZ());
        for (int i = 0; i < RADII.length; i++) if (distance <= RADII[i] + 1) return LEVELS[i];
        return LEVELS[LEVELS.length - 1];
    }

    /**
     * Only loaded positions that hold a node block entity are touched; other positions are skipped
     * silently.
     */
    public static void remove(Level level, BlockPos fixture, Set<BlockPos> positions) {
        for (BlockPos pos : positions) {
            if (!level.hasChunkAt(pos) || !(level.getBlockEntity(pos) instanceof LedLightNodeBlockEntity node)) continue;
            node.removeOwner(fixture);
        }
    }

    public static void add(Level level, BlockPos fixture, BlockState fixtureState, Set<BlockPos> positions) {
        for (BlockPos pos : positions) {
            if (!level.hasChunkAt(pos)) continue;
            BlockState state = level.getBlockState(pos);
            // Air is turned into a node first, so that a block entity exists for the owner
            // registration that follows.
            if (state.isAir()) level.setBlock(pos, ModBlocks.LED_LIGHT_NODE.get().defaultBlockState(), Block.UPDATE_ALL);
            if (level.getBlockEntity(pos) instanceof LedLightNodeBlockEntity node) {
                node.addOwner(fixture, strength(fixture, pos, fixtureState));
            }
        }
    }
}
