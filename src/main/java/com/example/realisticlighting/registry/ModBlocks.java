/*
 * Declares the mod's blocks on a deferred block register, where each supplier constructs its block
 * only when registration runs. The three fixture blocks share one metal property set whose light
 * level follows the LIT state, while the LED node is an intangible block whose light comes
 * straight from its LIGHT property.
 */
package com.example.realisticlighting.registry;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.block.LampBaseBlock;
import com.example.realisticlighting.block.LedLightNodeBlock;
import com.example.realisticlighting.block.SquareCeilingFixtureBlock;
import com.example.realisticlighting.block.WallSconceBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
	public static final DeferredRegister.Blocks BLOCKS =
			DeferredRegister.createBlocks("realistic_lighting");

	private ModBlocks() {
	}

	private static BlockBehaviour.Properties properties(String id) {
		return BlockBehaviour.Properties.of();
	}

	/**
	 * Every block built with these properties must define LampBaseBlock.LIT in its state, because
	 * the light function reads it with getValue and fails on a state without it; LIT true gives
	 * level 15, false gives 0.
	 */
	private static BlockBehaviour.Properties fixtureProperties(String id) {
		return properties(id)
				.mapColor(MapColor.METAL)
				.strength(1.5f)
				.sound(SoundType.METAL)
				.noOcclusion()
				.lightLevel(state -> state.getValue(LampBaseBlock.LIT) ? 15 : 0);
	}

	public static final DeferredBlock<IndustrialFixtureBlock> INDUSTRIAL_FIXTURE =
			BLOCKS.register("industrial_fixture", () -> new IndustrialFixtureBlock(fixtureProperties("industrial_fixture")));

	public static final DeferredBlock<SquareCeilingFixtureBlock> SQUARE_CEILING_FIXTURE =
			BLOCKS.register("square_ceiling_fixture", () -> new SquareCeilingFixtureBlock(fixtureProperties("square_ceiling_fixture")));

	public static final DeferredBlock<WallSconceBlock> WALL_SCONCE =
			BLOCKS.register("wall_sconce", () -> new WallSconceBlock(fixtureProperties("wall_sconce")));

	/**
	 * No collision, no occlusion, no loot table and zero strength make the node an
	 * invisible-to-play marker that breaks instantly and drops nothing; its light level is
	 * whatever the LIGHT property holds, so that property sets the emitted brightness directly.
	 */
	public static final DeferredBlock<LedLightNodeBlock> LED_LIGHT_NODE =
			BLOCKS.register("led_light_node", () -> new LedLightNodeBlock(properties("led_light_node")
					.noCollission()
					.noOcclusion()
					.noLootTable()
					.strength(0f)
					.lightLevel(state -> state.getValue(LedLightNodeBlock.LIGHT))));
}
