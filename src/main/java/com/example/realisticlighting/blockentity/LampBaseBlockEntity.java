/*
 * Holds a lamp's bulb, bulb age, internal energy and operating mode, and drives its lit state each
 * server tick. serverTick decides whether the lamp is lit: the mode must allow it, a bulb must be
 * present and still within its lifespan, and there must be stored energy for one tick's cost. When
 * lit, it spends that energy and ages the bulb. Grow bulbs trigger plant growth every 20 ticks,
 * and LED bulbs keep a set of extra light positions through LedExtendedLighting. updateLitState
 * writes the bulb kind and LIT into the block state after changes to bulb, mode, energy or lit
 * status, and sync pushes the saved data to clients. Bulb age is stored on the bulb item, so a
 * removed bulb keeps its wear.
 */
package com.example.realisticlighting.blockentity;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.block.LampBaseBlock;
import com.example.realisticlighting.block.SquareCeilingFixtureBlock;
import com.example.realisticlighting.block.WallSconceBlock;
import com.example.realisticlighting.config.EnergyConfig;
import com.example.realisticlighting.logic.GrowLampGrowth;
import com.example.realisticlighting.logic.LedExtendedLighting;
import com.example.realisticlighting.menu.LampMenu;
import com.example.realisticlighting.registry.ModBlockEntities;
import com.example.realisticlighting.registry.ModItems;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class LampBaseBlockEntity extends BlockEntity implements MenuProvider {
	/**
	 * Key inside the bulb item's custom data that carries its age between fixtures.
	 */
	private static final String BULB_AGE_KEY = "RealisticLightingAgeTicks";
	private ItemStack bulb = ItemStack.EMPTY;
	private long ageTicks = 0;
	private final InternalEnergyStorage energy;
	private int operatingMode = 0; // 0 = always on, 1 = off, 2 = on while powered

	public int getOperatingMode() { return operatingMode; }
	public void setOperatingMode(int mode) {
		// Values outside 0..2 are ignored and change nothing.
		if (mode < 0 || mode > 2) return;
		operatingMode = mode;
		updateLitState();
		setChanged();
		sync();
	}
	public boolean isRedstonePowered() { return level != null && level.hasNeighborSignal(worldPosition); }
	private boolean enabled() {
		// Mode 1, and mode 2 without a redstone signal, both disable the lamp.
		return operatingMode == 0 || (operatingMode == 2 && isRedstonePowered());
	}

	private static class InternalEnergyStorage extends EnergyStorage {
		/**
		 * Accepts at most 100 per receive call and allows no extraction; the extractEnergy
		 * override also returns 0, so only consume drains it.
		 */
		InternalEnergyStorage(int capacity) { super(capacity, 100, 0); }
		@Override public int extractEnergy(int maxExtract, boolean simulate) { return 0; }
		int consume(int amount) {
			// Takes only what is stored: requesting 7 with 5 stored uses 5 and leaves 0.
			int used = Math.min(amount, energy);
			energy -= used;
			return used;
		}
		/**
		 * A loaded value is clamped into 0..capacity.
		 */
		void restore(int amount) { energy = Math.max(0, Math.min(capacity, amount)); }
	}

	public IEnergyStorage getEnergyStorage() { return energy; }
	public int getEnergyStored() { return energy.getEnergyStored(); }
	public int getEnergyCapacity() { return energy.getMaxEnergyStored(); }
	public long getAgeTicks() { return ageTicks; }
	/**
	 * Returns 0 for an empty socket instead of energyPerTick's unknown-bulb value.
	 */
	public int getEnergyCost() { return bulb.isEmpty() ? 0 : energyPerTick(); }
	public long getLifespanTicks() { return lifespan(); }
	@Override public Component getDisplayName() { return getBlockState().getBlock().getName(); }
	@Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) { return new LampMenu(id, inventory, this); }
	/**
	 * Positions where LED light was added for this lamp; they are saved so they can still be
	 * removed after a reload.
	 */
	private final Set<BlockPos> ledNodes = new HashSet<>();
	private boolean lastLit;

	private void updateLedNodes(boolean active) {
		// Skips client side, and also skips when inactive with nothing left to clear.
		if (level == null || level.isClientSide || !(active || !ledNodes.isEmpty())) return;
		Set<BlockPos> desired = active ? LedExtendedLighting.desired(level, worldPosition, getBlockState()) : Set.of();
		for (BlockPos old : new HashSet<>(ledNodes)) {
			// Nodes still wanted, and nodes in unloaded chunks, stay in the set; the unloaded ones
			// are retried on a later pass.
			if (desired.contains(old) || !level.hasChunkAt(old)) continue;
			LedExtendedLighting.remove(level, worldPosition, Set.of(old));
			ledNodes.remove(old);
		}
		if (active) {
			// The whole desired set is passed on each pass, including positions already added.
			LedExtendedLighting.add(level, worldPosition, getBlockState(), desired);
			ledNodes.addAll(desired);
		}
		setChanged();
	}

	public void clearLedNodes() { updateLedNodes(false); }
	public boolean ownsLedNode(BlockPos pos) { return ledNodes.contains(pos); }
	public boolean isExtendedLedActive() {
		// The same test as being lit, but it also requires an LED bulb.
		return enabled()
			&& bulb.is(ModItems.LED_BULB.get())
			&& ageTicks < lifespan()
			&& energy.getEnergyStored() >= energyPerTick();
	}
	/**
	 * Marks the entity dirty and relights it only if the storage accepted some energy.
	 */
	protected void receiveWireEnergy(int amount) { if (amount > 0 && energy.receiveEnergy(amount, false) > 0) { setChanged(); updateLitState(); } }

	public LampBaseBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.LAMP_BASE.get(), pos, state);
		// Capacity is fixed once from the block type: ceiling, sconce, or cage for anything else.
		int capacity = state.getBlock() instanceof SquareCeilingFixtureBlock ? EnergyConfig.ceiling() : state.getBlock() instanceof WallSconceBlock ? EnergyConfig.sconce() : EnergyConfig.cage();
		energy = new InternalEnergyStorage(capacity);
	}

	public ItemStack getBulb() { return bulb; }

	public void setBulb(ItemStack stack) {
		// Keeps a one-item copy, so the caller's stack count is not used.
		bulb = stack.copyWithCount(1);
		if (bulb.isEmpty()) ageTicks = 0;
		else {
			CustomData data = bulb.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			// Age comes from the item's custom data, clamped to the bulb's lifespan; a bulb
			// without the key starts at 0.
			ageTicks = Mth.clamp(data.copyTag().getLong(BULB_AGE_KEY), 0, lifespan());
		}
		updateLitState();
		setChanged(); sync();
	}

	public ItemStack removeBulb() {
		ItemStack removed = bulb.copy();
		if (!removed.isEmpty()) {
			CompoundTag data = removed.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
			// Age is written back into the item so the bulb resumes its wear when reinserted.
			data.putLong(BULB_AGE_KEY, ageTicks);
			removed.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
		}
		bulb = ItemStack.EMPTY; ageTicks = 0; updateLitState();
		setChanged(); sync();
		return removed;
	}

	private long lifespan() {
		if (bulb.is(ModItems.INCANDESCENT_BULB.get())) return 720_000L; // 10 h
		if (bulb.is(ModItems.FLUORESCENT_BULB.get()) || bulb.is(ModItems.GROW_BULB.get())) return 2_160_000L; // 30 h
		if (bulb.is(ModItems.LED_BULB.get())) return 7_200_000L; // 100 h
		// Unknown items get lifespan 0, so ageTicks < lifespan never holds and they never light.
		return 0L;
	}

	private int energyPerTick() {
		if (bulb.is(ModItems.INCANDESCENT_BULB.get())) return EnergyConfig.incandescent();
		if (bulb.is(ModItems.FLUORESCENT_BULB.get())) return EnergyConfig.fluorescent();
		if (bulb.is(ModItems.GROW_BULB.get())) return EnergyConfig.grow();
		if (bulb.is(ModItems.LED_BULB.get())) return EnergyConfig.led();
		// An unknown bulb's cost can never be met by stored energy.
		return Integer.MAX_VALUE;
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, LampBaseBlockEntity lamp) {
		if (level.isClientSide) return;
		// Lit when the mode allows it, a bulb is present, it is within its lifespan and one tick's
		// cost is stored.
		boolean lit = lamp.enabled()
			&& !lamp.bulb.isEmpty()
			&& lamp.ageTicks < lamp.lifespan()
			&& lamp.energy.getEnergyStored() >= lamp.energyPerTick();
		if (lit) {
			lamp.energy.consume(lamp.energyPerTick());
			lamp.ageTicks++;
			// Keyed to world time, so every grow lamp fires on the same ticks.
			if (lamp.bulb.is(ModItems.GROW_BULB.get()) && level.getGameTime() % 20 == 0) GrowLampGrowth.apply(level, pos);
		}
		// Block-state writes and client syncs happen only when the lit status flips.
		if (lamp.lastLit != lit) {
			lamp.lastLit = lit;
			lamp.updateLitState();
			lamp.sync();
		}
		// LED nodes are refreshed every 40 ticks so they follow changes returned by
		// LedExtendedLighting.desired.
		if (level.getGameTime() % 40 == 0) lamp.updateLedNodes(lit && lamp.bulb.is(ModItems.LED_BULB.get()));
		// Saves are marked every tick while lit, otherwise only every 100 ticks.
		if (lit || level.getGameTime() % 100 == 0) lamp.setChanged();
	}

	public void refreshLighting() { updateLitState(); setChanged(); sync(); }

	private void updateLitState() {
		if (level == null || level.isClientSide) return;
		boolean lit = enabled() && !bulb.isEmpty() && ageTicks < lifespan() && energy.getEnergyStored() >= energyPerTick();
		BlockState state = getBlockState();
		if (state.hasProperty(IndustrialFixtureBlock.BULB_KIND)) {
			// Kind codes: 1 incandescent, 2 fluorescent, 3 LED, 4 grow, 0 none.
			int kind = bulb.is(ModItems.INCANDESCENT_BULB.get()) ? 1 : bulb.is(ModItems.FLUORESCENT_BULB.get()) ? 2
				: bulb.is(ModItems.LED_BULB.get()) ? 3 : bulb.is(ModItems.GROW_BULB.get()) ? 4 : 0;
			if (state.getValue(IndustrialFixtureBlock.BULB_KIND) != kind) {
				state = state.setValue(IndustrialFixtureBlock.BULB_KIND, kind);
				// The kind is written first, and LIT is then applied to that updated state, so the
				// second setBlock keeps the new kind.
				level.setBlock(worldPosition, state, Block.UPDATE_ALL);
			}
		}
		if (state.hasProperty(LampBaseBlock.LIT) && state.getValue(LampBaseBlock.LIT) != lit) {
			level.setBlock(worldPosition, state.setValue(LampBaseBlock.LIT, lit), Block.UPDATE_ALL);
		}
		// Recorded so serverTick does not repeat an update that was just made.
		lastLit = lit;
		updateLedNodes(lit && bulb.is(ModItems.LED_BULB.get()));
	}

	private void sync() {
		// Sending the same state as old and new asks the client to refresh this block and its
		// entity data.
		if (level != null && !level.isClientSide) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		if (!bulb.isEmpty()) tag.put("Bulb", bulb.save(registries));
		tag.putLong("AgeTicks", ageTicks);
		tag.putInt("Energy", energy.getEnergyStored());
		tag.putInt("OperatingMode", operatingMode);
		// Positions are stored as packed longs.
		tag.putLongArray("LedNodes", ledNodes.stream().mapToLong(BlockPos::asLong).toArray());
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		bulb = tag.contains("Bulb", Tag.TAG_COMPOUND) ? ItemStack.parseOptional(registries, tag.getCompound("Bulb")) : ItemStack.EMPTY;
		ageTicks = tag.getLong("AgeTicks");
		energy.restore(tag.getInt("Energy"));
		// The mode is clamped into 0..2 on load.
		operatingMode = Math.max(0, Math.min(2, tag.getInt("OperatingMode")));
		// Reset so the first lit tick after loading forces a block-state update and sync.
		lastLit = false;
		ledNodes.clear();
		for (long packed : tag.getLongArray("LedNodes")) ledNodes.add(BlockPos.of(packed));
	}

	/**
	 * Clients receive the full saved data, including bulb, energy and mode.
	 */
	@Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return saveWithoutMetadata(registries); }
	@Override public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.create(this); }
}
