/*
 * Base block for lamps: a lit flag on the state and a block entity from the fixture factory that
 * does the work. The server ticks only lamp-base entities, a right-click opens the entity's menu,
 * and neighbour changes ask it to re-check its lighting. Removal clears its LED nodes, cuts any IE
 * wires and drops its bulb before the block entity goes.
 */
package com.example.realisticlighting.block;

import com.example.realisticlighting.blockentity.LampBaseBlockEntity;
import com.example.realisticlighting.compat.IEFixtureFactory;
import com.example.realisticlighting.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

public class LampBaseBlock extends Block implements EntityBlock {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public LampBaseBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LIT); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return ModBlockEntities.createFixture(pos, state); }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Client levels and any other entity type the factory may return get no ticker, so only
        // lamp-base entities tick, on the server.
        return level.isClientSide || type != ModBlockEntities.LAMP_BASE.get() ? null
                : (tickLevel, pos, tickState, lamp) -> LampBaseBlockEntity.serverTick(tickLevel, pos, tickState, (LampBaseBlockEntity) lamp);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Passing pos lets the client build the matching menu for the same block.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LampBaseBlockEntity lamp) player.openMenu(lamp, pos);
        // SUCCESS on the client and CONSUME on the server, so both sides treat the click as
        // handled.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LampBaseBlockEntity lamp) lamp.refreshLighting();
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Runs only when the block itself changes; a state change of the same block, such as
        // toggling LIT, keeps the entity and its bulb.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof LampBaseBlockEntity lamp) {
            lamp.setBlockState(newState); // so removeBulb() cannot set the fixture back
            lamp.clearLedNodes();
            if (ModList.get().isLoaded("immersiveengineering")) IEFixtureFactory.disconnectWires(lamp);
            popResource(level, pos, lamp.removeBulb());
        }
        // super comes last because it removes the block entity, which the steps above still need.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
