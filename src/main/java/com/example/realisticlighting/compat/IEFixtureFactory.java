/*
 * Builds IELVFixtureBlockEntity instances typed as LampBaseBlockEntity and passes wire
 * disconnection on to them, so callers only need the base lamp type.
 */
package com.example.realisticlighting.compat;

import com.example.realisticlighting.blockentity.IELVFixtureBlockEntity;
import com.example.realisticlighting.blockentity.LampBaseBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public final class IEFixtureFactory {
    private IEFixtureFactory() { }
    public static LampBaseBlockEntity create(BlockPos pos, BlockState state) {
        return new IELVFixtureBlockEntity(pos, state);
    }
    public static void disconnectWires(LampBaseBlockEntity lamp) {
        // Lamps of any other type are ignored.
        if (lamp instanceof IELVFixtureBlockEntity fixture) fixture.disconnectWires();
    }
}
