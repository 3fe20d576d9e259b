/*
 * Defines a ceiling light whose state always faces down, with an outline that is a 12×4×12 slab
 * flush against the top of its block.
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

public class SquareCeilingFixtureBlock extends IndustrialFixtureBlock {
    /**
     * Units are sixteenths of a block: x and z from 2 to 14 center a square 12 wide, and y from 12
     * to 16 keeps it 4 tall at the ceiling.
     */
    private static final VoxelShape SHAPE = box(2, 12, 2, 14, 16, 14);

    public SquareCeilingFixtureBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.DOWN));
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked face is ignored, so placing from any side gives the same downward state.
        return defaultBlockState().setValue(FACING, Direction.DOWN);
    }
}
