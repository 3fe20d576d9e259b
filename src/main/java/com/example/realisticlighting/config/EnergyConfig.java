/*
 * Defines the "energy" config section: FE/t draw for four bulb types and energy buffer sizes for
 * three fixtures. When a server is about to start, the values are copied into volatile static
 * fields. The getters return those copies, so edits to the file only take effect at the next
 * server start.
 */
package com.example.realisticlighting.config;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@EventBusSubscriber(modid = "realistic_lighting")
public final class EnergyConfig {
    public static final ModConfigSpec SPEC;
    /**
     * Config handles, read only in serverStarting.
     */
    private static final ModConfigSpec.IntValue INCANDESCENT, FLUORESCENT, LED, GROW, CAGE, CEILING, SCONCE;
    /**
     * Cached values start equal to the spec defaults, so the getters give sensible numbers before
     * any server has started.
     */
    private static volatile int incandescent = 20, fluorescent = 10, led = 5, grow = 15, cage = 100, ceiling = 100, sconce = 100;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.push("energy");
        // Consumption settings are bounded to 1–100000, so no bulb can be configured to draw zero.
        INCANDESCENT = b.comment("Incandescent bulb energy consumption in FE/t. Default: 20 FE/t. Restart to apply changes.").defineInRange("incandescentFEPerTick", 20, 1, 100000);
        FLUORESCENT = b.comment("Fluorescent bulb energy consumption in FE/t. Default: 10 FE/t. Restart to apply changes.").defineInRange("fluorescentFEPerTick", 10, 1, 100000);
        LED = b.comment("LED bulb energy consumption in FE/t. Default: 5 FE/t. Restart to apply changes.").defineInRange("ledFEPerTick", 5, 1, 100000);
        GROW = b.comment("Grow Lamp energy consumption in FE/t. Default: 15 FE/t. Restart to apply changes.").defineInRange("growLightFEPerTick", 15, 1, 100000);
        // Buffer settings allow a larger range, 1–1000000.
        CAGE = b.comment("Industrial Cage Fixture energy buffer capacity. Default: 100 FE. Restart to apply changes.").defineInRange("industrialCageBuffer", 100, 1, 1000000);
        CEILING = b.comment("Square Flush-Mount Ceiling Light energy buffer capacity. Default: 100 FE. Restart to apply changes.").defineInRange("squareCeilingBuffer", 100, 1, 1000000);
        SCONCE = b.comment("Wall-Mounted Sconce energy buffer capacity. Default: 100 FE. Restart to apply changes.").defineInRange("wallSconceBuffer", 100, 1, 1000000);
        b.pop();
        SPEC = b.build();
    }

    private EnergyConfig() { }

    @SubscribeEvent
    public static void serverStarting(ServerAboutToStartEvent event) {
        // Volatile writes make the new values visible to threads that later call the getters.
        incandescent = INCANDESCENT.get(); fluorescent = FLUORESCENT.get(); led = LED.get();
        grow = GROW.get(); cage = CAGE.get(); ceiling = CEILING.get(); sconce = SCONCE.get();
    }

    /**
     * Each getter returns the snapshot from the last server start, not the live config value.
     */
    public static int incandescent() { return incandescent; }
    public static int fluorescent() { return fluorescent; }
    public static int led() { return led; }
    public static int grow() { return grow; }
    public static int cage() { return cage; }
    public static int ceiling() { return ceiling; }
    public static int sconce() { return sconce; }
}
