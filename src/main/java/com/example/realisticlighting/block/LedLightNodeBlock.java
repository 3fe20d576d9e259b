/*
 * A block with no shape that carries a light level from 1 to 15 and a block entity ticked on the
 * server every tick; being replaceable, it gives way when something is placed into its space.
 */
package com.example.realisticlighting.block;

import com.example.realisticlighting.blockentity.LedLightNodeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class LedLightNodeBlock extends Block implements EntityBlock {
    /**
     * The range starts at 1, so a node never stores a zero level.
     */
    public static final IntegerProperty LIGHT = IntegerProperty.create("light", 1, 15);

    public LedLightNodeBlock(Properties properties) { super(properties.replaceable()); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LIGHT); }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new LedLightNodeBlockEntity(pos, state); }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Unlike the lamp block there is no type check; the cast holds because newBlockEntity
        // always makes a LedLightNodeBlockEntity.
        return level.isClientSide ? null : (tickLevel, pos, tickState, node) -> LedLightNodeBlockEntity.serverTick(tickLevel, pos, tickState, (LedLightNodeBlockEntity) node);
    }
}
