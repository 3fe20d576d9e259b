// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    public AbstractContainerMenu remote; // one process: the client's menu, which the data slots reach

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { return menuType; }
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    public boolean clickMenuButton(Player player, int id) { return false; }
    public void broadcastChanges() {
        // Only data slots are copied, straight into the client menu; Minecraft also syncs item
        // slots, through packets.
        for (int i = 0; remote != null && i < dataSlots.size(); i++) for (int j = 0; j < dataSlots.get(i).getCount(); j++) remote.dataSlots.get(i).set(j, dataSlots.get(i).get(j));
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = stack.isStackable() ? 0 : 1; pass < 2; pass++) for (int step = 0; step < end - start && !stack.isEmpty(); step++) {
            Slot slot = slots.get(reverse ? end - 1 - step : start + step);
            ItemStack there = slot.getItem();
            int count = Math.min(stack.getCount(), slot.getMaxStackSize(there) - there.getCount());
            if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(stack, there) && count > 0) {
                there.grow(count);
                stack.shrink(count);
                slot.setChanged();
                moved = true; // merged into a stack of the same item first
            } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                slot.setChanged();
                return true;
            }
        }
        return moved;
    }
}
