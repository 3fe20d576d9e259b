/*
 * Keeps a record of which lamp fixtures are lighting this node block, and at what level. It sets
 * the block's LIGHT property to the brightest of those levels and replaces the block with air once
 * no fixture claims it. Fixtures call addOwner and removeOwner directly. Every 100 game ticks,
 * serverTick also drops a claim whose fixture is loaded but is no longer a lamp with extended LED
 * active that owns this position. Claims are saved as a list of packed fixture positions with
 * their light levels.
 */
package com.example.realisticlighting.blockentity;

import com.example.realisticlighting.block.LedLightNodeBlock;
import com.example.realisticlighting.registry.ModBlockEntities;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LedLightNodeBlockEntity extends BlockEntity {
    /**
     * Keys are fixture positions packed with BlockPos.asLong, and values are light levels, so each
     * fixture holds at most one claim.
     */
    private final Map<Long, Integer> owners = new HashMap<>();

    public LedLightNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LED_LIGHT_NODE.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, LedLightNodeBlockEntity node) {
        // The check only runs on game times divisible by 100.
        if (level.getGameTime() % 100L != 0L) return;
        // Iterates over a copy because removeOwner changes the map during the loop.
        for (Long packed : new HashSet<>(node.owners.keySet())) {
            BlockPos fixture = BlockPos.of(packed);
            // A fixture in an unloaded chunk keeps its claim, because its state cannot be checked.
            if (!level.hasChunkAt(fixture) || level.getBlockEntity(fixture) instanceof LampBaseBlockEntity lamp
                    && lamp.isExtendedLedActive() && lamp.ownsLedNode(pos)) continue;
            node.removeOwner(fixture);
            // Removing the last owner sets the block to air, which removes this entity, so the
            // loop stops there.
            if (node.isRemoved()) return;
        }
    }

    public void addOwner(BlockPos fixture, int light) {
        owners.put(fixture.asLong(), light);
        refresh();
    }

    public void removeOwner(BlockPos fixture) {
        if (owners.remove(fixture.asLong()) != null) refresh();
    }

    private void refresh() {
        // Block changes happen only on the server and only once the entity is in a level.
        if (level == null || level.isClientSide) return;
        if (owners.isEmpty()) {
            level.setBlock(worldPosition, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            return;
        }
        // The strongest claim wins: owners at 8 and 12 give a LIGHT value of 12.
        int strength = owners.values().stream().mapToInt(Integer::intValue).max().orElse(1);
        BlockState current = getBlockState();
        // The block is set only when the level actually changes, which avoids needless block
        // updates.
        if (current.getValue(LedLightNodeBlock.LIGHT) != strength) level.setBlock(worldPosition, current.setValue(LedLightNodeBlock.LIGHT, strength), Block.UPDATE_ALL);
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        owners.forEach((pos, light) -> {
            CompoundTag entry = new CompoundTag();
            entry.putLong("Fixture", pos);
            entry.putInt("Light", light);
            list.add(entry);
        });
        tag.put("Owners", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        owners.clear();
        ListTag list = tag.getList("Owners", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            // Loaded levels are clamped to 1–15, so a stored 20 becomes 15 and a stored 0 becomes
            // 1.
            owners.put(entry.getLong("Fixture"), Math.max(1, Math.min(15, entry.getInt("Light"))));
        }
    }
}
