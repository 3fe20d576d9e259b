/*
 * Mod entry point that attaches each registry to the mod event bus, registers the server energy
 * config and, once capabilities are being registered, exposes every lamp-base block entity's
 * energy storage as its block energy capability.
 */
package com.example.realisticlighting;

import com.example.realisticlighting.config.EnergyConfig;
import com.example.realisticlighting.registry.ModBlockEntities;
import com.example.realisticlighting.registry.ModBlocks;
import com.example.realisticlighting.registry.ModCreativeTabs;
import com.example.realisticlighting.registry.ModItems;
import com.example.realisticlighting.registry.ModMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@Mod("realistic_lighting")
public final class RealisticLighting {
    public RealisticLighting(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModCreativeTabs.CREATIVE_TABS.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, EnergyConfig.SPEC);
        // The side argument is ignored, so every face reaches the same storage; block entities of
        // other types get no capability from this listener.
        modBus.addListener(RegisterCapabilitiesEvent.class, event -> event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK, ModBlockEntities.LAMP_BASE.get(), (lamp, side) -> lamp.getEnergyStorage()));
    }
}
