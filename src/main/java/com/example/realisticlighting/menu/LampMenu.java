/*
 * Container menu for a lamp base, with one bulb slot (index 0), the main inventory (1–27) and the
 * hotbar (28–36), plus twelve read-only data slots for lamp status. On the server, the bulb slot's
 * one-slot container writes each change into the lamp, and updatingSlot suppresses that write
 * whenever the menu itself resyncs the container. Energy, capacity, age and lifespan are each
 * split into two 16-bit data slots, and the accessors join them again on the client. Menu buttons
 * 0–2 select the operating mode.
 */
package com.example.realisticlighting.menu;

import com.example.realisticlighting.block.LampBaseBlock;
import com.example.realisticlighting.blockentity.LampBaseBlockEntity;
import com.example.realisticlighting.registry.ModItems;
import com.example.realisticlighting.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * GUI backend. The block entity owns the bulb state; slot 0 mirrors it into a one-slot Container.
 */
public class LampMenu extends AbstractContainerMenu {
    /**
     * Used by stillValid; it stays BlockPos.ZERO when no lamp was found.
     */
    private final BlockPos pos;
    private final LampBaseBlockEntity lamp;
    private final Container bulbInventory;
    private final ContainerData data;
    /**
     * True while the menu writes the bulb container itself, so that setChanged skips pushing the
     * change back to the lamp.
     */
    private boolean updatingSlot;

    public LampMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buffer) {
        // The client constructor reads the position from the buffer; lamp becomes null when no
        // LampBaseBlockEntity stands there, and stillValid then returns false.
        this(id, inventory, inventory.player.level().getBlockEntity(buffer.readBlockPos()) instanceof LampBaseBlockEntity lamp ? lamp : null);
    }

    public LampMenu(int id, Inventory inventory, LampBaseBlockEntity lamp) {
        super(ModMenus.LAMP.get(), id);
        this.lamp = lamp;
        this.pos = lamp == null ? BlockPos.ZERO : lamp.getBlockPos();
        this.bulbInventory = new SimpleContainer(1) {
            @Override public void setChanged() {
                super.setChanged();
                // Only server-side edits made by a player reach the lamp; the client and the
                // menu's own resyncs return early.
                if (LampMenu.this.lamp == null || LampMenu.this.updatingSlot || inventory.player.level().isClientSide) return;
                ItemStack bulb = getItem(0);
                if (bulb.isEmpty()) LampMenu.this.lamp.removeBulb();
                else LampMenu.this.lamp.setBulb(bulb);
            }
        };
        // The initial copy is guarded, so it does not write the same bulb back into the lamp.
        updatingSlot = true;
        if (lamp != null) bulbInventory.setItem(0, lamp.getBulb().copy());
        updatingSlot = false;
        // The client gets plain storage that synchronisation fills in, while the server reads live
        // values from the lamp on each call.
        this.data = inventory.player.level().isClientSide ? new SimpleContainerData(12) : new ContainerData() {
            @Override public int get(int index) {
                return switch (index) {
                    // Each value is split into 16-bit halves; for example, energy 70000 sends 4464
                    // in slot 0 and 1 in slot 1.
                    case 0 -> lamp.getEnergyStored() & 0xFFFF;
                    case 1 -> (lamp.getEnergyStored() >>> 16) & 0xFFFF;
                    // Age and lifespan are narrowed to their low 32 bits across two slots.
                    case 2 -> (int) (lamp.getAgeTicks() & 0xFFFF);
                    case 3 -> (int) ((lamp.getAgeTicks() >>> 16) & 0xFFFF);
                    case 4 -> (int) (lamp.getLifespanTicks() & 0xFFFF);
                    case 5 -> (int) ((lamp.getLifespanTicks() >>> 16) & 0xFFFF);
                    case 6 -> lamp.getEnergyCost();
                    case 7 -> lamp.getOperatingMode();
                    case 8 -> lamp.isRedstonePowered() ? 1 : 0;
                    case 9 -> lamp.getBlockState().getValue(LampBaseBlock.LIT) ? 1 : 0;
                    case 10 -> lamp.getEnergyCapacity() & 0xFFFF;
                    case 11 -> (lamp.getEnergyCapacity() >>> 16) & 0xFFFF;
                    default -> 0;
                };
            }
            // Writes are ignored, so the client cannot change lamp values through the data slots.
            @Override public void set(int index, int value) {}
            @Override public int getCount() { return 12; }
        };
        addDataSlots(data);
        addSlot(new Slot(bulbInventory, 0, 149, 31) {
            @Override public boolean mayPlace(ItemStack stack) { return isBulb(stack); }
            @Override public int getMaxStackSize() { return 1; }
            @Override public ItemStack remove(int amount) {
                if (amount <= 0 || getItem().isEmpty()) return ItemStack.EMPTY;
                // The client and lamp-less menus fall back to ordinary container removal.
                if (inventory.player.level().isClientSide || lamp == null) return super.remove(amount);
                // Take the bulb from the block entity, then clear the mirror slot without
                // pushing that change back to the block entity.
                ItemStack extracted = lamp.removeBulb();
                updatingSlot = true;
                try { bulbInventory.setItem(0, ItemStack.EMPTY); }
                finally { updatingSlot = false; }
                return extracted;
            }
        });
        for (int row = 0; row < 3; ++row) for (int col = 0; col < 9; ++col)
            addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 116 + row * 18));
        for (int col = 0; col < 9; ++col) addSlot(new Slot(inventory, col, 8 + col * 18, 174));
    }

    private static boolean isBulb(ItemStack stack) {
        return stack.is(ModItems.INCANDESCENT_BULB.get()) || stack.is(ModItems.FLUORESCENT_BULB.get())
                || stack.is(ModItems.LED_BULB.get()) || stack.is(ModItems.GROW_BULB.get());
    }

    /**
     * Joins two 16-bit halves: 4464 | (1 << 16) = 70000. Totals of 2^31 or more come out negative.
     */
    private int combined(int lo, int hi) { return (data.get(lo) & 0xFFFF) | ((data.get(hi) & 0xFFFF) << 16); }
    public int capacity() { return combined(10, 11); }
    public int energy() { return combined(0, 1); }
    public int age() { return combined(2, 3); }
    public int lifespan() { return combined(4, 5); }
    public int cost() { return data.get(6); }
    public int mode() { return data.get(7); }
    public boolean redstone() { return data.get(8) == 1; }
    public boolean lit() { return data.get(9) == 1; }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Button ids outside 0–2 are rejected; the mode itself changes only on the server.
        if (id < 0 || id > 2 || !stillValid(player)) return false;
        if (!player.level().isClientSide && lamp != null) lamp.setOperatingMode(id);
        return true;
    }

    @Override public boolean stillValid(Player player) {
        // The player must be within 8 blocks (a squared distance of 64) of the lamp's centre.
        return lamp != null && !lamp.isRemoved() && player.level().getBlockEntity(pos) == lamp
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot source = slots.get(index);
        if (!source.hasItem()) return ItemStack.EMPTY;
        ItemStack original = source.getItem();
        ItemStack copy = original.copy();
        // A shift-click on the bulb slot takes the bulb out of the lamp and tries slots 1–36 from
        // the end, so the hotbar is filled first. If nothing fits, the bulb goes back into the
        // lamp. The result is EMPTY in every case, so the quick move ends after one pass.
        if (index == 0) {
            if (lamp == null || player.level().isClientSide) return ItemStack.EMPTY;
            ItemStack bulb = lamp.getBulb().copy();
            if (bulb.isEmpty()) return ItemStack.EMPTY;
            bulb = lamp.removeBulb();
            if (!moveItemStackTo(bulb, 1, 37, true)) { lamp.setBulb(bulb); return ItemStack.EMPTY; }
            updatingSlot = true;
            try { bulbInventory.setItem(0, ItemStack.EMPTY); }
            finally { updatingSlot = false; }
            return ItemStack.EMPTY;
        }
        // A bulb goes to the empty bulb slot before anything else; because that slot holds at most
        // 1, only one bulb moves, and on the server setting the slot installs it in the lamp.
        if (isBulb(original) && !slots.get(0).hasItem()) {
            if (!moveItemStackTo(original, 0, 1, false)) return ItemStack.EMPTY;
        } else if (index >= 1 && index < 28) {
            if (!moveItemStackTo(original, 28, 37, false)) return ItemStack.EMPTY;
        } else if (index >= 28 && index < 37) {
            if (!moveItemStackTo(original, 1, 28, false)) return ItemStack.EMPTY;
        } else return ItemStack.EMPTY;
        // moveItemStackTo shrinks original in place, so an emptied source slot is cleared, and
        // otherwise the change is marked.
        if (original.isEmpty()) source.set(ItemStack.EMPTY); else source.setChanged();
        return copy;
    }
}
