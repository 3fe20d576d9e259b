/*
 * Registers LampScreen as the screen for the LAMP menu type when NeoForge fires
 * RegisterMenuScreensEvent on the mod event bus, only on the client; the class holds just that
 * static listener and cannot be instantiated.
 */
package com.example.realisticlighting.client;

import com.example.realisticlighting.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "realistic_lighting", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientScreens {
    private ClientScreens() { }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) { event.register(ModMenus.LAMP.get(), LampScreen::new); }
}
