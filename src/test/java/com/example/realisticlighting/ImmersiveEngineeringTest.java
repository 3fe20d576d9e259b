/*
 * Checks, with the immersiveengineering mod present, that fixtures act as wire connectors. They
 * register with the level's GlobalWireNetwork and accept copper and insulated copper but not
 * electrum. Only one wire of each kind may join a pair, and they request energy to fill their
 * buffers. Inserted energy lights them, and when broken they leave the network and drop three
 * stacks.
 */
package com.example.realisticlighting;

import static com.example.realisticlighting.FixtureTest.*;
import static org.junit.jupiter.api.Assertions.*;

import blusunrize.immersiveengineering.api.wires.*;

import com.example.realisticlighting.blockentity.*;
import com.example.realisticlighting.registry.*;

import net.minecraft.core.*;
import net.neoforged.fml.StandInHost;

import org.junit.jupiter.api.Test;

class ImmersiveEngineeringTest {
    private static final StandInHost GAME = StandInHost.start("immersiveengineering");

    @Test
    void fixturesAreWiredEnergySinksThatDropTheirCoils() throws Exception {
        config("squareCeilingBuffer = 1000");
        GlobalWireNetwork network = GlobalWireNetwork.getNetwork(GAME.level);
        IELVFixtureBlockEntity cage = (IELVFixtureBlockEntity) lamp(fixture(0, ModItems.INCANDESCENT_BULB.get()));
        IELVFixtureBlockEntity square = (IELVFixtureBlockEntity) lamp(place(ModItems.SQUARE_CEILING_FIXTURE_ITEM, new BlockPos(3, 6, 0), Direction.DOWN));
        assertSame(cage, network.getConnector(cage.getBlockPos()));
        assertFalse(network.connect(WireType.ELECTRUM, cage, square));
        assertTrue(network.connect(WireType.COPPER, cage, square) && network.connect(WireType.COPPER_INSULATED, cage, square));
        assertFalse(network.connect(WireType.COPPER, cage, square));
        // Both buffers start asking for 100. Inserting 60 leaves 40 requested and is enough to
        // light the cage.
        assertTrue(cage.getRequestedEnergy() == 100 && square.getRequestedEnergy() == 100);
        cage.insertEnergy(60);
        assertTrue(cage.getRequestedEnergy() == 40 && lit(cage.getBlockPos()));
        GAME.level.destroyBlock(cage.getBlockPos(), true);
        assertNull(network.getConnector(cage.getBlockPos()));
        assertEquals(3, GAME.level.drops.size());
    }
}
