package com.example.realisticlighting;

import static com.example.realisticlighting.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.blockentity.LampBaseBlockEntity;
import com.example.realisticlighting.client.LampScreen;
import com.example.realisticlighting.menu.LampMenu;
import com.example.realisticlighting.registry.*;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

class StartTest {
    private static ResourceLocation id(String path) { return ResourceLocation.fromNamespaceAndPath("realistic_lighting", path); }

    @Test
    void startRegistersBlocksItemsTypesMenuTabAndCapability() {
        assertSame(ModBlocks.WALL_SCONCE.get(), BuiltInRegistries.BLOCK.get(id("wall_sconce")));
        assertSame(ModBlocks.LED_LIGHT_NODE.get(), BuiltInRegistries.BLOCK.get(id("led_light_node")));
        assertSame(ModItems.GROW_BULB.get(), BuiltInRegistries.ITEM.get(id("grow_bulb")));
        assertSame(ModBlockEntities.LED_LIGHT_NODE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("led_light_node")));
        assertSame(ModMenus.LAMP.get(), BuiltInRegistries.MENU.get(id("lamp")));
        assertEquals(List.of("industrial_fixture", "square_ceiling_fixture", "wall_sconce", "incandescent_bulb", "fluorescent_bulb", "led_bulb", "grow_bulb"),
                BuiltInRegistries.CREATIVE_MODE_TAB.get(id("realistic_lighting")).getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).path()).toList());
        BlockPos pos = place(ModItems.INDUSTRIAL_FIXTURE_ITEM, new BlockPos(0, 10, 0), Direction.DOWN);
        assertEquals(LampBaseBlockEntity.class, lamp(pos).getClass());
        assertSame(lamp(pos).getEnergyStorage(), HOST.level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null));
    }

    @Test
    void fixturesFollowTheirPlacementRules() {
        BlockPos wall = new BlockPos(100, 10, 0);
        HOST.level.setBlock(wall, Blocks.STONE.defaultBlockState(), 3);
        assertEquals(Direction.UP, HOST.level.getBlockState(place(ModItems.INDUSTRIAL_FIXTURE_ITEM, wall, Direction.UP)).getValue(IndustrialFixtureBlock.FACING));
        assertEquals(Direction.DOWN, HOST.level.getBlockState(place(ModItems.SQUARE_CEILING_FIXTURE_ITEM, wall, Direction.EAST)).getValue(IndustrialFixtureBlock.FACING));
        assertEquals(Direction.NORTH, HOST.level.getBlockState(place(ModItems.WALL_SCONCE_ITEM, wall, Direction.NORTH)).getValue(IndustrialFixtureBlock.FACING));
        assertTrue(HOST.level.getBlockState(place(ModItems.WALL_SCONCE_ITEM, wall, Direction.DOWN)).isAir());
    }

    @Test
    void usingAFixtureOpensItsMenuAndScreenWhoseButtonsSetTheMode() {
        BlockPos pos = place(ModItems.INDUSTRIAL_FIXTURE_ITEM, new BlockPos(200, 10, 0), Direction.DOWN);
        HOST.player.setPos(200.5, 8, 0.5);
        HOST.minecraft.player.setPos(200.5, 8, 0.5);
        lamp(pos).setBulb(new ItemStack(ModItems.INCANDESCENT_BULB.get()));
        HOST.level.getBlockState(pos).useWithoutItem(HOST.level, HOST.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.DOWN, pos, false));
        assertTrue(HOST.player.containerMenu instanceof LampMenu menu && menu.stillValid(HOST.player));
        assertTrue(HOST.minecraft.player.containerMenu instanceof LampMenu menu && menu.stillValid(HOST.minecraft.player));
        run(3, pos);
        LampScreen screen = (LampScreen) HOST.minecraft.screen;
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        assertTrue(graphics.drawn.containsAll(List.of("Industrial Cage Fixture", "FE: 80/100", "Usage: 20 FE/t (Lit)", "Life left: 30.0 days", "Mode: On, redstone signal: No")), graphics.drawn::toString);
        screen.children().get(2).onPress();
        assertEquals(2, lamp(pos).getOperatingMode());
        graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        assertTrue(graphics.drawn.containsAll(List.of("Usage: 20 FE/t (Dark)", "Mode: Redstone, redstone signal: No")), graphics.drawn::toString);
    }
}
