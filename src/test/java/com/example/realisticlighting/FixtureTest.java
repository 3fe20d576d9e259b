/*
 * Drives the lamp fixtures end to end in one shared HOST world started once for the class,
 * covering registration, placement, the menu and screen, bulb transfer, energy use, LED light
 * nodes and grow bulbs. Tests build their fixtures at x offsets 100 apart, so their 61-block
 * floors stay apart. Each test follows the same path: fixture builds a lamp, run feeds and ticks
 * it, and lamp, state and lit read the result.
 */
package com.example.realisticlighting;

import static org.junit.jupiter.api.Assertions.*;

import com.example.realisticlighting.block.*;
import com.example.realisticlighting.blockentity.*;
import com.example.realisticlighting.client.LampScreen;
import com.example.realisticlighting.menu.LampMenu;
import com.example.realisticlighting.registry.*;

import java.nio.file.*;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.fml.StandInHost;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.registries.DeferredItem;

import org.junit.jupiter.api.Test;

class FixtureTest {
    static final StandInHost HOST = StandInHost.start();

    /**
     * The target is computed before placing because the context picks the clicked block only while
     * it is replaceable, and otherwise its neighbour on the clicked face. It is returned even when
     * placement is refused, which the sconce check relies on.
     */
    static BlockPos place(DeferredItem<BlockItem> item, BlockPos against, Direction face) {
        BlockPlaceContext context = new BlockPlaceContext(HOST.player, new ItemStack(item.get()), new BlockHitResult(Vec3.atCenterOf(against), face, against, false));
        BlockPos pos = context.getClickedPos();
        item.get().place(context);
        return pos;
    }

    /**
     * Lays a 61 by 61 stone floor at y 0 around (x, 0, 0), then clicks the bottom of the stone at
     * (x, 6, 0), so the industrial fixture lands at (x, 5, 0). The bulb goes straight into its
     * block entity.
     */
    static BlockPos fixture(int x, Item bulb) {
        IntStream.rangeClosed(-30, 30).forEach(dx -> IntStream.rangeClosed(-30, 30).forEach(z -> HOST.level.setBlock(new BlockPos(x + dx, 0, z), Blocks.STONE.defaultBlockState(), 3)));
        HOST.level.setBlock(new BlockPos(x, 6, 0), Blocks.STONE.defaultBlockState(), 3);
        BlockPos pos = place(ModItems.INDUSTRIAL_FIXTURE_ITEM, new BlockPos(x, 6, 0), Direction.DOWN);
        lamp(pos).setBulb(new ItemStack(bulb));
        return pos;
    }

    static LampBaseBlockEntity lamp(BlockPos pos) { return (LampBaseBlockEntity) HOST.level.getBlockEntity(pos); }

    static BlockState state(BlockPos pos) { return HOST.level.getBlockState(pos); }

    static boolean lit(BlockPos pos) { return state(pos).getValue(IndustrialFixtureBlock.LIT); }

    static void use(BlockPos pos) {
        HOST.player.setPos(pos.getX(), pos.getY(), pos.getZ());
        state(pos).useWithoutItem(HOST.level, HOST.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.DOWN, pos, false));
    }

    /**
     * Before each tick, offers 100 FE to every listed position; with none listed it only ticks, so
     * stored energy drains.
     */
    static void run(int ticks, BlockPos... fed) {
        for (int tick = 0; tick < ticks; tick++) {
            for (BlockPos pos : fed) HOST.level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(100, false);
            HOST.tick();
        }
    }

    /**
     * Starts the server on a fresh world whose serverconfig file holds one line under [energy],
     * such as incandescentFEPerTick = 40.
     */
    static void config(String energy) throws Exception {
        Path world = Files.createTempDirectory("world");
        Files.writeString(Files.createDirectories(world.resolve("serverconfig")).resolve("realistic_lighting-server.toml"), "[energy]\n" + energy + "\n");
        HOST.startServer(world);
    }

    /**
     * Counts LED light nodes on the layer just above the floor, from x1 to x2 and z -30 to 30.
     */
    static long nodes(int x1, int x2) {
        return IntStream.rangeClosed(x1, x2).boxed().flatMap(x -> IntStream.rangeClosed(-30, 30).mapToObj(z -> new BlockPos(x, 1, z)))
                .filter(pos -> state(pos).is(ModBlocks.LED_LIGHT_NODE.get())).count();
    }

    private static long age(ItemStack bulb) { return bulb.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getLong("RealisticLightingAgeTicks"); }

    @Test
    void startRegistersTheEntriesTheTabAndTheEnergyCapability() {
        assertSame(ModBlocks.LED_LIGHT_NODE.get(), Registries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("realistic_lighting", "led_light_node")));
        assertEquals(List.of("industrial_fixture", "square_ceiling_fixture", "wall_sconce", "incandescent_bulb", "fluorescent_bulb", "led_bulb", "grow_bulb"),
                Registries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("realistic_lighting", "realistic_lighting")).getDisplayItems().stream()
                        .map(stack -> Registries.ITEM.getKey(stack.getItem()).path()).toList());
        BlockPos pos = fixture(0, ModItems.LED_BULB.get());
        assertEquals(LampBaseBlockEntity.class, lamp(pos).getClass());
        assertSame(lamp(pos).getEnergyStorage(), HOST.level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null));
    }

    @Test
    void fixturesFollowTheirPlacementRules() {
        // The wall is stone, so each item lands beside it on the clicked face. The square ceiling
        // fixture faces DOWN even when clicked from the east, and a sconce under the wall is
        // refused, which leaves air.
        BlockPos wall = new BlockPos(100, 10, 0);
        HOST.level.setBlock(wall, Blocks.STONE.defaultBlockState(), 3);
        assertEquals(Direction.UP, state(place(ModItems.INDUSTRIAL_FIXTURE_ITEM, wall, Direction.UP)).getValue(IndustrialFixtureBlock.FACING));
        assertEquals(Direction.DOWN, state(place(ModItems.SQUARE_CEILING_FIXTURE_ITEM, wall, Direction.EAST)).getValue(IndustrialFixtureBlock.FACING));
        assertEquals(Direction.NORTH, state(place(ModItems.WALL_SCONCE_ITEM, wall, Direction.NORTH)).getValue(IndustrialFixtureBlock.FACING));
        assertTrue(state(place(ModItems.WALL_SCONCE_ITEM, wall, Direction.DOWN)).isAir());
    }

    @Test
    void usingAFixtureOpensItsMenuAndTheScreenWhoseButtonsSetTheMode() {
        BlockPos pos = fixture(200, ModItems.INCANDESCENT_BULB.get());
        use(pos);
        HOST.minecraft.player.setPos(200, 6, 0);
        assertTrue(HOST.minecraft.player.containerMenu instanceof LampMenu menu && menu.stillValid(HOST.minecraft.player));
        // One fed tick fills the buffer to 100 and the incandescent bulb burns 20 of it, giving
        // the FE: 80/100 the screen must show.
        run(1, pos);
        GuiGraphics graphics = new GuiGraphics();
        HOST.minecraft.screen.render(graphics, 0, 0, 0);
        assertTrue(graphics.drawn.containsAll(List.of("Industrial Cage Fixture", "FE: 80/100", "Usage: 20 FE/t (Lit)", "Life left: 30.0 days", "Mode: On, redstone signal: No")), graphics.drawn::toString);
        int[] backgrounds = {0};
        // Counts renderBg calls to prove that one render draws the background exactly once.
        new LampScreen((LampMenu) HOST.minecraft.player.containerMenu, null, lamp(pos).getDisplayName()) {
            @Override protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) { backgrounds[0]++; }
        }.render(graphics, 0, 0, 0);
        assertEquals(1, backgrounds[0]);
        // The third button sets operating mode 2, which the screen labels Redstone.
        HOST.minecraft.screen.children().get(2).onPress();
        HOST.minecraft.screen.render(graphics = new GuiGraphics(), 0, 0, 0);
        assertTrue(lamp(pos).getOperatingMode() == 2 && graphics.drawn.contains("Mode: Redstone, redstone signal: No"), graphics.drawn::toString);
        // The redstone block lights the lamp through the block update alone, with no tick in
        // between.
        HOST.level.setBlock(pos.relative(Direction.EAST), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertTrue(lit(pos));
    }

    @Test
    void bulbsGoInOneAtATimeAndKeepTheirAgeOutside() {
        BlockPos pos = fixture(300, ModItems.LED_BULB.get());
        lamp(pos).removeBulb();
        use(pos);
        LampMenu menu = (LampMenu) HOST.player.containerMenu;
        HOST.player.getInventory().setItem(0, new ItemStack(ModItems.LED_BULB.get(), 3));
        // Menu slot 28 shows inventory slot 0 and slot 36 shows inventory slot 8, as these checks
        // bear out; of three bulbs, only one goes in.
        menu.quickMoveStack(HOST.player, 28);
        assertEquals(2, HOST.player.getInventory().getItem(0).getCount());
        run(100, pos);
        // After 100 fed ticks the bulb leaves with age 100 and brings that age back in.
        menu.quickMoveStack(HOST.player, 0);
        assertEquals(100, age(HOST.player.getInventory().getItem(8)));
        menu.quickMoveStack(HOST.player, 36);
        assertEquals(100, lamp(pos).getAgeTicks());
    }

    @Test
    void energyLightsTheBulbUntilItRunsOutAndTheConfigSetsTheCost() throws Exception {
        BlockPos pos = fixture(400, ModItems.INCANDESCENT_BULB.get());
        // The buffer holds 100 FE, so only 100 of the 500 offered is taken.
        assertEquals(100, HOST.level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(500, false));
        // Unfed, 100 FE at 20 FE/t lasts five ticks: the lamp is still lit after five and dark
        // after the sixth.
        run(5);
        assertTrue(lit(pos) && state(pos).getLightEmission() == 15 && state(pos).getValue(IndustrialFixtureBlock.BULB_KIND) == 1);
        run(1);
        assertFalse(lit(pos));
        // Each pair is a configured cost and the expected drain. Feeding refills the buffer to
        // 100, so 60 is left at a cost of 40, and a setting of 0 still drains the 20 seen before.
        for (int[] perTick : new int[][] {{40, 40}, {0, 20}}) {
            config("incandescentFEPerTick = " + perTick[0]);
            run(1, pos);
            assertEquals(100 - perTick[1], lamp(pos).getEnergyStored());
        }
    }

    @Test
    void aLedLampLightsTheFloorInSightAndBreakingItDropsTheBulbAndTakesTheNodes() {
        BlockPos pos = fixture(500, ModItems.LED_BULB.get());
        // The four-block stone pillar at x 510 shades (520, 1, 0), which must stay air while more
        // than 40 nodes light the floor in sight.
        for (int y = 1; y < 5; y++) HOST.level.setBlock(new BlockPos(510, y, 0), Blocks.STONE.defaultBlockState(), 3);
        run(40, pos);
        assertEquals(15, state(new BlockPos(504, 1, 0)).getValue(LedLightNodeBlock.LIGHT));
        assertEquals(6, state(new BlockPos(476, 1, 5)).getValue(LedLightNodeBlock.LIGHT));
        assertTrue(state(new BlockPos(520, 1, 0)).isAir() && nodes(470, 530) > 40);
        LampBaseBlockEntity copy = ModBlockEntities.LAMP_BASE.get().create(pos, state(pos));
        // The reloaded copy must keep the bulb, its 40-tick age, the 95 FE left after the last fed
        // tick (100 less 5 per LED tick) and its node ownership.
        copy.loadWithComponents(lamp(pos).saveWithoutMetadata(null), null);
        assertTrue(copy.getBulb().is(ModItems.LED_BULB.get()) && copy.getAgeTicks() == 40 && copy.getEnergyStored() == 95 && copy.ownsLedNode(new BlockPos(504, 1, 0)));
        HOST.level.destroyBlock(pos, true);
        assertTrue(state(pos).isAir() && nodes(470, 530) == 0);
        assertTrue(HOST.level.drops.stream().anyMatch(drop -> drop.is(ModItems.LED_BULB.get()) && age(drop) == 40));
    }

    @Test
    void growLampsGrowCropsBelow() {
        // Only the wheat under the grow lamp may grow in 400 ticks; the wheat 20 blocks away must
        // stay at age 0.
        BlockPos first = fixture(600, ModItems.GROW_BULB.get()), crop = new BlockPos(600, 1, 0), alone = new BlockPos(620, 1, 0);
        HOST.level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
        HOST.level.setBlock(alone, Blocks.WHEAT.defaultBlockState(), 3);
        run(400, first);
        assertTrue(state(crop).getValue(CropBlock.AGE) > 2 && state(alone).getValue(CropBlock.AGE) == 0);
    }
}
