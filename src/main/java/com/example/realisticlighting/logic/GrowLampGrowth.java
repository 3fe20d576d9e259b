/*
 * Gives crops beneath lit grow-bulb lamps extra growth ticks. apply scans a cone below one lamp
 * for crops, stems and nether wart, and picks one of them at random. It then counts the lit grow
 * lamps whose cone reaches that crop and uses the count to set the chance of one random tick, so
 * overlapping lamps share a capped bonus. Only server levels are changed.
 */
package com.example.realisticlighting.logic;

import com.example.realisticlighting.block.LampBaseBlock;
import com.example.realisticlighting.blockentity.LampBaseBlockEntity;
import com.example.realisticlighting.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class GrowLampGrowth {
    private GrowLampGrowth() {}

    /**
     * Gives at most one random tick to one chosen crop per call.
     */
    public static void apply(Level level, BlockPos lamp) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        List<BlockPos> candidates = new ArrayList<>();
        // The layer at depth radius is a disk of that radius, so the scan forms a cone reaching
        // five blocks below the lamp.
        for (int radius = 1; radius <= 5; radius++) {
            int y = lamp.getY() - radius;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dz * dz > radius * radius) continue;
                    BlockPos pos = new BlockPos(lamp.getX() + dx, y, lamp.getZ() + dz);
                    // Positions in unloaded chunks are skipped rather than loaded.
                    if (!serverLevel.hasChunkAt(pos)) continue;
                    BlockState state = serverLevel.getBlockState(pos);
                    if (state.isRandomlyTicking() && (state.getBlock() instanceof CropBlock || state.getBlock() instanceof StemBlock || state.getBlock() instanceof NetherWartBlock)) {
                        candidates.add(pos);
                    }
                }
            }
        }
        if (candidates.isEmpty()) return;
        BlockPos target = candidates.get(serverLevel.random.nextInt(candidates.size()));
        int activeLamps = countActiveLamps(serverLevel, target);
        // This is zero when no lit grow lamp reaches the crop, for example when the calling lamp
        // is unlit or holds another bulb. Returning here also avoids dividing by zero.
        if (activeLamps == 0) return;
        // One lamp gives a chance of 1.0, two give 0.75 each and three about 0.583 each, so n
        // lamps that all pick this crop add 2*(1 - 0.5^n) ticks together.
        double expected = 2.0 * (1.0 - Math.pow(0.5, activeLamps)) / activeLamps;
        if (serverLevel.random.nextDouble() >= expected) return;
        BlockState targetState = serverLevel.getBlockState(target);
        if (targetState.isRandomlyTicking()) targetState.randomTick(serverLevel, target, serverLevel.random);
    }

    /**
     * Mirrors apply's cone upward from the crop, so it counts exactly the lamps whose downward
     * cone contains the crop.
     */
    private static int countActiveLamps(ServerLevel level, BlockPos crop) {
        int count = 0;
        for (int radius = 1; radius <= 5; radius++) {
            int y = crop.getY() + radius;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx * dx + dz * dz > radius * radius) continue;
                    BlockPos pos = new BlockPos(crop.getX() + dx, y, crop.getZ() + dz);
                    if (!level.hasChunkAt(pos)) continue;
                    BlockState state = level.getBlockState(pos);
                    // A lamp counts only if it has the LIT property set and a grow bulb in its
                    // block entity.
                    if (!state.hasProperty(LampBaseBlock.LIT) || !state.getValue(LampBaseBlock.LIT)) continue;
                    if (level.getBlockEntity(pos) instanceof LampBaseBlockEntity lamp && lamp.getBulb().is(ModItems.GROW_BULB.get())) count++;
                }
            }
        }
        return count;
    }
}
