package com.example.realisticlighting;

import static com.example.realisticlighting.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.blockentity.LampBaseBlockEntity;
import com.example.realisticlighting.blockentity.LedLightNodeBlockEntity;
import com.example.realisticlighting.menu.LampMenu;
import com.example.realisticlighting.registry.ModBlockEntities;
import com.example.realisticlighting.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class LampTest {
    private static BlockPos fixture(int x, ItemStack bulb) {
        fill(new BlockPos(x - 20, 0, -20), new BlockPos(x + 20, 0, 20), Blocks.STONE);
        BlockPos pos = place(ModItems.INDUSTRIAL_FIXTURE_ITEM, new BlockPos(x, 6, 0), Direction.DOWN);
        lamp(pos).setBulb(bulb);
        return pos;
    }

    private static boolean lit(BlockPos pos) { return HOST.level.getBlockState(pos).getValue(IndustrialFixtureBlock.LIT); }

    private static LampMenu open(BlockPos pos) {
        HOST.player.setPos(pos.getX(), pos.getY(), pos.getZ());
        HOST.level.getBlockState(pos).useWithoutItem(HOST.level, HOST.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.DOWN, pos, false));
        return (LampMenu) HOST.player.containerMenu;
    }

    private static long age(ItemStack bulb) { return bulb.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getLong("RealisticLightingAgeTicks"); }

    @Test
    void bulbsGoInOneAtATimeAndKeepTheirAgeOutside() {
        BlockPos pos = fixture(0, ItemStack.EMPTY);
        LampMenu menu = open(pos);
        assertFalse(menu.slots.get(0).mayPlace(new ItemStack(ModItems.WALL_SCONCE_ITEM.get())));
        HOST.player.getInventory().setItem(0, new ItemStack(ModItems.LED_BULB.get(), 3));
        menu.quickMoveStack(HOST.player, 28);
        assertEquals(2, HOST.player.getInventory().getItem(0).getCount());
        run(100, pos);
        menu.quickMoveStack(HOST.player, 0);
        assertTrue(lamp(pos).getBulb().isEmpty());
        assertEquals(100, age(HOST.player.getInventory().getItem(8)));
        menu.quickMoveStack(HOST.player, 36);
        assertEquals(100, lamp(pos).getAgeTicks());
    }

    @Test
    void energyLightsTheBulbUntilItRunsOutOrTheBulbBurnsOut() {
        BlockPos pos = fixture(100, new ItemStack(ModItems.INCANDESCENT_BULB.get()));
        IEnergyStorage storage = HOST.level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null);
        assertEquals(100, storage.receiveEnergy(500, false));
        assertEquals(0, storage.extractEnergy(50, false));
        run(5);
        assertTrue(lit(pos));
        assertEquals(15, HOST.level.getBlockState(pos).getLightEmission());
        assertEquals(1, HOST.level.getBlockState(pos).getValue(IndustrialFixtureBlock.BULB_KIND));
        run(1);
        assertFalse(lit(pos));
        ItemStack old = new ItemStack(ModItems.INCANDESCENT_BULB.get());
        CompoundTag data = new CompoundTag();
        data.putLong("RealisticLightingAgeTicks", 9_000_000);
        old.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        lamp(pos).setBulb(old);
        run(3, pos);
        assertEquals(720_000, lamp(pos).getAgeTicks());
        assertFalse(lit(pos));
    }

    @Test
    void modesAreSetByMenuButtonsAndRedstoneModeFollowsTheSignal() {
        BlockPos pos = fixture(200, new ItemStack(ModItems.FLUORESCENT_BULB.get()));
        LampMenu menu = open(pos);
        assertFalse(menu.clickMenuButton(HOST.player, 3));
        assertTrue(menu.clickMenuButton(HOST.player, 1));
        run(2, pos);
        assertFalse(lit(pos));
        menu.clickMenuButton(HOST.player, 2);
        run(2, pos);
        assertFalse(lit(pos));
        HOST.level.setBlock(pos.relative(Direction.EAST), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertTrue(lit(pos));
    }

    @Test
    void serverConfigTakesEffectAtServerStartAndOutOfRangeFallsBack() throws Exception {
        Path world = Files.createTempDirectory("world");
        Files.createDirectories(world.resolve("serverconfig"));
        BlockPos pos = fixture(300, new ItemStack(ModItems.INCANDESCENT_BULB.get()));
        for (int[] perTick : new int[][] {{40, 40}, {0, 20}}) {
            Files.writeString(world.resolve("serverconfig/realistic_lighting-server.toml"), "[energy]\nincandescentFEPerTick = " + perTick[0] + "\n");
            HOST.startServer(world);
            run(1, pos);
            assertEquals(100 - perTick[1], lamp(pos).getEnergyStored());
        }
    }

    @Test
    void breakingDropsTheAgedBulbAndTakesTheLedNodes() {
        BlockPos pos = fixture(400, new ItemStack(ModItems.LED_BULB.get()));
        run(40, pos);
        assertTrue(nodes(new BlockPos(380, 1, -20), new BlockPos(420, 1, 20)) > 0);
        HOST.level.destroyBlock(pos, true);
        assertTrue(HOST.level.getBlockState(pos).isAir());
        assertEquals(0, nodes(new BlockPos(380, 1, -20), new BlockPos(420, 1, 20)));
        assertTrue(HOST.level.drops.stream().anyMatch(drop -> drop.is(ModItems.LED_BULB.get()) && age(drop) == 40));
    }

    @Test
    void aSavedLampAndNodeLoadTheSame() {
        BlockPos pos = fixture(500, new ItemStack(ModItems.LED_BULB.get()));
        HOST.level.setBlock(pos.relative(Direction.EAST), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        lamp(pos).setOperatingMode(2);
        run(40, pos);
        BlockPos node = new BlockPos(500, 1, 4);
        LampBaseBlockEntity copy = ModBlockEntities.LAMP_BASE.get().create(pos, HOST.level.getBlockState(pos));
        copy.loadWithComponents(lamp(pos).saveWithoutMetadata(null), null);
        assertTrue(copy.getBulb().is(ModItems.LED_BULB.get()) && copy.getAgeTicks() == 40 && copy.getEnergyStored() == 95 && copy.getOperatingMode() == 2 && copy.ownsLedNode(node));
        LedLightNodeBlockEntity nodeCopy = ModBlockEntities.LED_LIGHT_NODE.get().create(node, HOST.level.getBlockState(node));
        nodeCopy.loadWithComponents(HOST.level.getBlockEntity(node).saveWithoutMetadata(null), null);
        assertEquals(HOST.level.getBlockEntity(node).saveWithoutMetadata(null), nodeCopy.saveWithoutMetadata(null));
    }
}
