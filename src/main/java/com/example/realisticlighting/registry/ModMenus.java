/*
 * Registers the lamp menu type on a deferred menu register.
 */
package com.example.realisticlighting.registry;

import com.example.realisticlighting.menu.LampMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
	public static final DeferredRegister<MenuType<?>> MENUS =
			DeferredRegister.create(Registries.MENU, "realistic_lighting");

	/**
	 * IMenuTypeExtension.create makes a type whose client factory receives the extra buffer sent
	 * when the menu opens, so LampMenu must offer a constructor taking window id, player inventory
	 * and that buffer.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<LampMenu>> LAMP =
			MENUS.register("lamp", () -> IMenuTypeExtension.create(LampMenu::new));

	private ModMenus() {
	}
}
