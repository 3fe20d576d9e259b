/*
 * Registers the mod's two block entity types on a deferred register in the "realistic_lighting"
 * namespace, so each builder lambda runs only when the registry fires, after the blocks in
 * ModBlocks exist. One type serves all three fixture blocks and creates its entities through
 * createFixture; the other serves only the LED light node block.
 */
package com.example.realisticlighting.registry;

import com.example.realisticlighting.blockentity.LampBaseBlockEntity;
import com.example.realisticlighting.blockentity.LedLightNodeBlockEntity;
import com.example.realisticlighting.compat.IEFixtureFactory;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "realistic_lighting");

	/**
	 * The listed blocks form the type's set of valid blocks, so a new fixture block whose entity
	 * should be this type must be added to this list.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LampBaseBlockEntity>> LAMP_BASE =
			BLOCK_ENTITIES.register("lamp_base", () -> BlockEntityType.Builder.of(
					ModBlockEntities::createFixture,
					ModBlocks.INDUSTRIAL_FIXTURE.get(),
					ModBlocks.SQUARE_CEILING_FIXTURE.get(),
					ModBlocks.WALL_SCONCE.get()).build(null));

	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LedLightNodeBlockEntity>> LED_LIGHT_NODE =
			BLOCK_ENTITIES.register("led_light_node", () -> BlockEntityType.Builder.of(
					LedLightNodeBlockEntity::new,
					ModBlocks.LED_LIGHT_NODE.get()).build(null));

	private ModBlockEntities() {
	}

	/**
	 * Checks on every call whether the "immersiveengineering" mod is loaded: if it is, creation
	 * goes to IEFixtureFactory, otherwise a plain LampBaseBlockEntity is built, and both results
	 * share the LampBaseBlockEntity return type the registered type expects.
	 */
	public static LampBaseBlockEntity createFixture(BlockPos pos, BlockState state) {
		if (ModList.get().isLoaded("immersiveengineering")) {
			return IEFixtureFactory.create(pos, state);
		}
		return new LampBaseBlockEntity(pos, state);
	}
}
