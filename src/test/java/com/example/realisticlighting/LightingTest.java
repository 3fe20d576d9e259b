package com.example.realisticlighting;

import static com.example.realisticlighting.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.realisticlighting.block.LedLightNodeBlock;
import com.example.realisticlighting.blockentity.LedLightNodeBlockEntity;
import com.example.realisticlighting.logic.GrowLampGrowth;
import com.example.realisticlighting.registry.ModBlocks;
import com.example.realisticlighting.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

import org.junit.jupiter.api.Test;

class LightingTest {
    private static BlockPos lamp(int x, String bulb) {
        fill(new BlockPos(x - 30, 0, -30), new BlockPos(x + 30, 0, 30), Blocks.STONE);
        BlockPos pos = place(ModItems.INDUSTRIAL_FIXTURE_ITEM, new BlockPos(x, 6, 0), Direction.DOWN);
        TestGame.lamp(pos).setBulb(new ItemStack(bulb.equals("led") ? ModItems.LED_BULB.get() : ModItems.GROW_BULB.get()));
        return pos;
    }

    @Test
    void ledNodesLightTheFloorInSightAndGoWithTheLight() {
        BlockPos pos = lamp(0, "led");
        fill(new BlockPos(10, 1, -30), new BlockPos(10, 5, 30), Blocks.STONE);
        run(40, pos);
        assertEquals(15, HOST.level.getBlockState(new BlockPos(4, 1, 0)).getValue(LedLightNodeBlock.LIGHT));
        assertEquals(6, HOST.level.getBlockState(new BlockPos(-24, 1, 5)).getValue(LedLightNodeBlock.LIGHT));
        assertEquals(0, nodes(new BlockPos(11, 1, -30), new BlockPos(30, 1, 30)));
        TestGame.lamp(pos).setOperatingMode(1);
        run(40);
        assertEquals(0, nodes(new BlockPos(-30, 1, -30), new BlockPos(30, 1, 30)));
        BlockPos orphan = new BlockPos(0, 1, 0);
        HOST.level.setBlock(orphan, ModBlocks.LED_LIGHT_NODE.get().defaultBlockState(), 3);
        ((LedLightNodeBlockEntity) HOST.level.getBlockEntity(orphan)).addOwner(pos, 15);
        run(100);
        assertTrue(HOST.level.getBlockState(orphan).isAir());
    }

    @Test
    void aWallSconceLightsOnlyInFrontOfItsWall() {
        fill(new BlockPos(100, 0, -30), new BlockPos(100, 10, 30), Blocks.STONE);
        fill(new BlockPos(70, 0, -30), new BlockPos(130, 0, 30), Blocks.STONE);
        BlockPos pos = place(ModItems.WALL_SCONCE_ITEM, new BlockPos(100, 6, 0), Direction.WEST);
        TestGame.lamp(pos).setBulb(new ItemStack(ModItems.LED_BULB.get()));
        run(40, pos);
        assertTrue(nodes(new BlockPos(70, 0, -30), new BlockPos(99, 10, 30)) > 0);
        assertEquals(0, nodes(new BlockPos(101, 0, -30), new BlockPos(130, 10, 30)));
    }

    @Test
    void growLampsGrowCropsBelowAndShareTheBoost() {
        BlockPos crop = new BlockPos(200, 1, 0), alone = new BlockPos(260, 1, 0);
        BlockPos first = lamp(200, "grow");
        HOST.level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
        HOST.level.setBlock(alone, Blocks.WHEAT.defaultBlockState(), 3);
        run(400, first);
        assertTrue(HOST.level.getBlockState(crop).getValue(CropBlock.AGE) > 2);
        assertEquals(0, HOST.level.getBlockState(alone).getValue(CropBlock.AGE));
        BlockPos second = place(ModItems.INDUSTRIAL_FIXTURE_ITEM, new BlockPos(201, 6, 0), Direction.DOWN);
        TestGame.lamp(second).setBulb(new ItemStack(ModItems.GROW_BULB.get()));
        run(1, first, second);
        int grown = 0;
        for (int i = 0; i < 400; i++) {
            HOST.level.setBlock(crop, Blocks.WHEAT.defaultBlockState(), 3);
            GrowLampGrowth.apply(HOST.level, first);
            grown += HOST.level.getBlockState(crop).getValue(CropBlock.AGE);
        }
        assertTrue(grown > 250 && grown < 350, "two lamps each boost three times in four, not always: " + grown);
    }
}
