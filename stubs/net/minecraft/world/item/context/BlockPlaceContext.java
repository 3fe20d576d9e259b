// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext {
    private final Player player;
    private final ItemStack stack;
    private final BlockHitResult hit;

    public BlockPlaceContext(Player player, ItemStack stack, BlockHitResult hit) { this.player = player; this.stack = stack; this.hit = hit; }
    public Level getLevel() { return player.level(); }
    public ItemStack getItemInHand() { return stack; }
    public Direction getClickedFace() { return hit.getDirection(); }
    /**
     * Replaceability here ignores the held item, unlike Minecraft's context-aware canBeReplaced.
     */
    public BlockPos getClickedPos() { return getLevel().getBlockState(hit.getBlockPos()).canBeReplaced() ? hit.getBlockPos() : hit.getBlockPos().relative(getClickedFace()); }
}
