/*
 * Registers the mod's single creative tab, titled by the "itemGroup.realistic_lighting"
 * translation key. The tab lists the three fixture items followed by the four bulb items.
 */
package com.example.realisticlighting.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
	public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
			DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "realistic_lighting");

	/**
	 * Both the icon and the display list are suppliers evaluated later, when the tab is built or
	 * shown, so the item holders are already filled by then; the order of accept calls is the
	 * order items appear in the tab.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> REALISTIC_LIGHTING =
			CREATIVE_TABS.register("realistic_lighting",
					() -> CreativeModeTab.builder()
							.title(Component.translatable("itemGroup.realistic_lighting"))
							.icon(() -> new ItemStack(ModItems.INDUSTRIAL_FIXTURE_ITEM.get()))
							.displayItems((parameters, output) -> {
								// Fixtures
								output.accept(ModItems.INDUSTRIAL_FIXTURE_ITEM.get());
								output.accept(ModItems.SQUARE_CEILING_FIXTURE_ITEM.get());
								output.accept(ModItems.WALL_SCONCE_ITEM.get());
								// Bulbs
								output.accept(ModItems.INCANDESCENT_BULB.get());
								output.accept(ModItems.FLUORESCENT_BULB.get());
								output.accept(ModItems.LED_BULB.get());
								output.accept(ModItems.GROW_BULB.get());
							})
							.build());

	private ModCreativeTabs() {
	}
}
