/*
 * Provides a wall light that can only be placed on the sides of blocks and takes the clicked face
 * as its FACING. getShape maps that facing to a 10×10×3 plate against the supporting wall, and the
 * collision shape reuses it.
 */
package com.example.realisticlighting.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class WallSconceBlock extends IndustrialFixtureBlock {
    public WallSconceBlock(Properties properties) { super(properties); }
    /**
     * Each box hugs the edge opposite its facing: a sconce facing south hangs on a wall to its
     * north, so SOUTH spans z from 0 to 3.
     */
    private static final VoxelShape SOUTH = box(3, 3, 0, 13, 13, 3);
    private static final VoxelShape NORTH = box(3, 3, 13, 13, 13, 16);
    private static final VoxelShape WEST = box(13, 3, 3, 16, 13, 13);
    private static final VoxelShape EAST = box(0, 3, 3, 3, 13, 13);

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(FACING)) {
            case NORTH -> NORTH;
            case EAST -> EAST;
            case WEST -> WEST;
            // Covers SOUTH and also any vertical facing, which getStateForPlacement doesn't
            // produce.
            default -> SOUTH;
        };
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getShape(state, level, pos, context);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        // Returning null for a top or bottom click cancels the placement, so nothing is placed on
        // floors or ceilings.
        return face.getAxis().isHorizontal() ? defaultBlockState().setValue(FACING, face) : null;
    }
}
