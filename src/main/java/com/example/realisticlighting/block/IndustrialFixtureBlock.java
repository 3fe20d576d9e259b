/*
 * A lamp block that also records which way it faces and a bulb kind from 0 to 4, on top of the lit
 * flag it inherits.
 */
package com.example.realisticlighting.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.Nullable;

public class IndustrialFixtureBlock extends LampBaseBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final IntegerProperty BULB_KIND = IntegerProperty.create("bulb", 0, 4);

    public IndustrialFixtureBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Calling super first keeps LIT in the definition; without it the parent constructor's
        // setValue on LIT would fail.
        super.createBlockStateDefinition(builder);
        builder.add(FACING, BULB_KIND);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Takes the clicked face as is: placing against a ceiling's underside gives DOWN.
        return defaultBlockState().setValue(FACING, context.getClickedFace());
    }
}
