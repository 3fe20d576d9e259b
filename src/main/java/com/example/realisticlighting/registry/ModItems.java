/*
 * Declares the mod's items on a deferred item register: four standalone bulb items and one block
 * item for each of the three fixture blocks, each built with default item properties.
 */
package com.example.realisticlighting.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
	public static final DeferredRegister.Items ITEMS =
			DeferredRegister.createItems("realistic_lighting");

	private ModItems() {
	}

	private static Item.Properties properties(String id) {
		return new Item.Properties();
	}

	/**
	 * The bulbs are plain Item instances with no behaviour defined here.
	 */
	public static final DeferredItem<Item> INCANDESCENT_BULB =
			ITEMS.register("incandescent_bulb", () -> new Item(properties("incandescent_bulb")));
	public static final DeferredItem<Item> FLUORESCENT_BULB =
			ITEMS.register("fluorescent_bulb", () -> new Item(properties("fluorescent_bulb")));
	public static final DeferredItem<Item> GROW_BULB =
			ITEMS.register("grow_bulb", () -> new Item(properties("grow_bulb")));
	public static final DeferredItem<Item> LED_BULB =
			ITEMS.register("led_bulb", () -> new Item(properties("led_bulb")));

	/**
	 * The supplier calls ModBlocks.INDUSTRIAL_FIXTURE.get(), which works because NeoForge fills
	 * the block registry before the item registry; each block item reuses its block's registry
	 * name.
	 */
	public static final DeferredItem<BlockItem> INDUSTRIAL_FIXTURE_ITEM =
			ITEMS.register("industrial_fixture", () -> new BlockItem(ModBlocks.INDUSTRIAL_FIXTURE.get(), properties("industrial_fixture")));

	public static final DeferredItem<BlockItem> SQUARE_CEILING_FIXTURE_ITEM =
			ITEMS.register("square_ceiling_fixture", () -> new BlockItem(ModBlocks.SQUARE_CEILING_FIXTURE.get(), properties("square_ceiling_fixture")));

	public static final DeferredItem<BlockItem> WALL_SCONCE_ITEM =
			ITEMS.register("wall_sconce", () -> new BlockItem(ModBlocks.WALL_SCONCE.get(), properties("wall_sconce")));
}
