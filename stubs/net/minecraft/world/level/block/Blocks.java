// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = new Block(Properties.of().noCollission().replaceable());
    public static final Block STONE = new Block(Properties.of());
    /**
     * Signal source only; Minecraft's redstone block also emits power 15.
     */
    public static final Block REDSTONE_BLOCK = new Block(Properties.of()) {
        @Override protected boolean isSignalSource(BlockState state) { return true; }
    };
    public static final Block WHEAT = new CropBlock(Properties.of().noCollission());
}
