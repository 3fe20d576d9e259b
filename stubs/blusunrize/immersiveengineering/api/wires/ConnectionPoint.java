// Stand-in for Immersive Engineering's ConnectionPoint.
package blusunrize.immersiveengineering.api.wires;

import net.minecraft.core.BlockPos;

public record ConnectionPoint(BlockPos position, int index) { }
