package com.example.realisticlighting;

import static com.example.realisticlighting.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import blusunrize.immersiveengineering.api.wires.ConnectionPoint;
import blusunrize.immersiveengineering.api.wires.GlobalWireNetwork;
import blusunrize.immersiveengineering.api.wires.WireType;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.blockentity.IELVFixtureBlockEntity;
import com.example.realisticlighting.registry.ModBlockEntities;
import com.example.realisticlighting.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInHost;
import net.neoforged.neoforge.registries.DeferredItem;

import org.junit.jupiter.api.Test;

class ImmersiveEngineeringTest {
    private static final StandInHost GAME = StandInHost.start("immersiveengineering");
    private static final GlobalWireNetwork NETWORK = GlobalWireNetwork.getNetwork(GAME.level);

    private static IELVFixtureBlockEntity fixture(DeferredItem<BlockItem> item, int x, Direction face) { return (IELVFixtureBlockEntity) lamp(place(item, new BlockPos(x, 10, 0), face)); }

    private static void assertAt(double x, double y, double z, Vec3 offset) { assertArrayEquals(new double[] {x, y, z}, new double[] {offset.x, offset.y, offset.z}, 1e-9); }

    @Test
    void fixturesAreConnectorsThatAskForWhatTheirBufferLacks() {
        IELVFixtureBlockEntity fixture = fixture(ModItems.INDUSTRIAL_FIXTURE_ITEM, 0, Direction.DOWN);
        assertSame(fixture, NETWORK.getConnector(fixture.getBlockPos()));
        fixture.setBulb(new ItemStack(ModItems.INCANDESCENT_BULB.get()));
        assertEquals(100, fixture.getRequestedEnergy());
        fixture.insertEnergy(60);
        assertEquals(40, fixture.getRequestedEnergy());
        assertTrue(GAME.level.getBlockState(fixture.getBlockPos()).getValue(IndustrialFixtureBlock.LIT));
    }

    @Test
    void onlyCopperWiresUpToTheFixturesLimit() {
        IELVFixtureBlockEntity cage = fixture(ModItems.INDUSTRIAL_FIXTURE_ITEM, 100, Direction.DOWN), square = fixture(ModItems.SQUARE_CEILING_FIXTURE_ITEM, 102, Direction.DOWN);
        assertFalse(NETWORK.connect(WireType.ELECTRUM, cage, square));
        assertTrue(NETWORK.connect(WireType.COPPER, cage, square));
        assertTrue(NETWORK.connect(WireType.COPPER_INSULATED, cage, fixture(ModItems.SQUARE_CEILING_FIXTURE_ITEM, 104, Direction.DOWN)));
        assertFalse(NETWORK.connect(WireType.COPPER, cage, fixture(ModItems.SQUARE_CEILING_FIXTURE_ITEM, 106, Direction.DOWN)));
        for (int x = 108; x < 114; x += 2) assertTrue(NETWORK.connect(WireType.COPPER, square, fixture(ModItems.SQUARE_CEILING_FIXTURE_ITEM, x, Direction.DOWN)));
        assertFalse(NETWORK.connect(WireType.COPPER, square, fixture(ModItems.SQUARE_CEILING_FIXTURE_ITEM, 114, Direction.DOWN)));
    }

    @Test
    void wiresAttachTowardsTheirOtherEnd() {
        IELVFixtureBlockEntity ceiling = fixture(ModItems.SQUARE_CEILING_FIXTURE_ITEM, 200, Direction.DOWN), sconce = fixture(ModItems.WALL_SCONCE_ITEM, 210, Direction.NORTH);
        ConnectionPoint here = ceiling.getConnectionPoints().iterator().next(), there = sconce.getConnectionPoints().iterator().next();
        assertAt(0.88, 0.88, 0.5, ceiling.getConnectionOffset(here, new ConnectionPoint(new BlockPos(203, 10, 1), 0), WireType.COPPER));
        assertAt(0.5, 0.88, 0.12, ceiling.getConnectionOffset(here, new ConnectionPoint(new BlockPos(200, 10, -3), 0), WireType.COPPER));
        assertAt(0.5, 0.82, 0.905, sconce.getConnectionOffset(there, new ConnectionPoint(new BlockPos(210, 14, -1), 0), WireType.COPPER));
        assertAt(0.82, 0.5, 0.905, sconce.getConnectionOffset(there, new ConnectionPoint(new BlockPos(213, 10, -1), 0), WireType.COPPER));
    }

    @Test
    void breakingRemovesTheWiresAndDropsTheirCoilsWhenTileDropsAreOn() {
        for (boolean drops : new boolean[] {true, false}) {
            GAME.level.getGameRules().getRule(GameRules.RULE_DOBLOCKDROPS).set(drops, null);
            GAME.level.drops.clear();
            IELVFixtureBlockEntity cage = fixture(ModItems.INDUSTRIAL_FIXTURE_ITEM, drops ? 300 : 320, Direction.DOWN);
            NETWORK.connect(WireType.COPPER, cage, fixture(ModItems.SQUARE_CEILING_FIXTURE_ITEM, drops ? 302 : 322, Direction.DOWN));
            NETWORK.connect(WireType.COPPER, cage, fixture(ModItems.SQUARE_CEILING_FIXTURE_ITEM, drops ? 304 : 324, Direction.DOWN));
            IELVFixtureBlockEntity copy = (IELVFixtureBlockEntity) ModBlockEntities.LAMP_BASE.get().create(cage.getBlockPos(), cage.getBlockState());
            copy.loadWithComponents(cage.saveWithoutMetadata(null), null);
            assertEquals(2, copy.saveWithoutMetadata(null).getInt("LVWireCount"));
            GAME.level.destroyBlock(cage.getBlockPos(), true);
            assertNull(NETWORK.getConnector(cage.getBlockPos()));
            assertTrue(NETWORK.getConnections(cage.getConnectionPoints().iterator().next()).isEmpty());
            assertEquals(drops ? 2 : 0, GAME.level.drops.stream().filter(drop -> drop.getItem() == WireType.COPPER.getWireCoil(null).getItem()).count());
        }
    }
}
