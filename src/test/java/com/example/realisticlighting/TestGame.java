package com.example.realisticlighting;

import com.example.realisticlighting.blockentity.LampBaseBlockEntity;
import com.example.realisticlighting.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInHost;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.registries.DeferredItem;

// The game started once per test JVM (with Immersive Engineering when a test class starts it so first), and a player's moves.
final class TestGame {
    static final StandInHost HOST = StandInHost.start();

    static BlockPos place(DeferredItem<BlockItem> item, BlockPos against, Direction face) {
        BlockPlaceContext context = new BlockPlaceContext(HOST.player, InteractionHand.MAIN_HAND, new ItemStack(item.get()), new BlockHitResult(Vec3.atCenterOf(against), face, against, false));
        BlockPos pos = context.getClickedPos();
        item.get().place(context);
        return pos;
    }

    static LampBaseBlockEntity lamp(BlockPos pos) { return (LampBaseBlockEntity) HOST.level.getBlockEntity(pos); }

    static void fill(BlockPos from, BlockPos to, Block block) {
        for (int x = from.getX(); x <= to.getX(); x++) for (int y = from.getY(); y <= to.getY(); y++) for (int z = from.getZ(); z <= to.getZ(); z++)
            HOST.level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
    }

    static void run(int ticks, BlockPos... fed) {
        for (int tick = 0; tick < ticks; tick++) {
            for (BlockPos pos : fed) HOST.level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(100, false);
            HOST.tick();
        }
    }

    static int nodes(BlockPos from, BlockPos to) {
        int count = 0;
        for (int x = from.getX(); x <= to.getX(); x++) for (int y = from.getY(); y <= to.getY(); y++) for (int z = from.getZ(); z <= to.getZ(); z++)
            if (HOST.level.getBlockState(new BlockPos(x, y, z)).is(ModBlocks.LED_LIGHT_NODE.get())) count++;
        return count;
    }

    private TestGame() { }
}
