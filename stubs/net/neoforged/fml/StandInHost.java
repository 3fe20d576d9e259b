// Stand-in for NeoForge's mod loader and the game's start.
package net.neoforged.fml;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInHost {
    private static StandInHost started;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final ServerLevel level = new ServerLevel();
    public final Player player = new Player(level);
    public final Minecraft minecraft = new Minecraft(new Player(new Level(true, level)), new MultiPlayerGameMode(player));
    private final List<ModContainer> containers = new ArrayList<>();

    public static synchronized StandInHost start(String... otherMods) {
        try { return started == null ? started = new StandInHost(otherMods) : started; } catch (Exception e) { throw new IllegalStateException(e); }
    }

    @SuppressWarnings("unchecked")
    private StandInHost(String... otherMods) throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).resolve("../..").normalize();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList())
                classes.add(Class.forName(root.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", ""), false, loader));
        }
        Set<String> mods = new HashSet<>(List.of(otherMods));
        classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).forEach(c -> mods.add(c.getAnnotation(Mod.class).value()));
        ModList.instance = new ModList(mods);
        for (String mod : mods) try (InputStream lang = loader.getResourceAsStream("assets/" + mod + "/lang/en_us.json")) {
            if (lang != null) Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class));
        }
        for (Class<?> modClass : classes) if (modClass.isAnnotationPresent(Mod.class)) {
            ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
            containers.add(container);
            for (Class<?> subscriber : classes) {
                EventBusSubscriber subscribe = subscriber.getAnnotation(EventBusSubscriber.class);
                // The Dist list in value() is never checked, so client-only subscribers also
                // register, unlike NeoForge, which skips subscribers for the other side.
                if (subscribe != null && subscriber.getPackageName().startsWith(modClass.getPackageName()) && List.of("", container.getModId()).contains(subscribe.modid()))
                    (subscribe.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
            }
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        for (Registry<?> registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB))
            modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        // Posted on the shared mod bus every time, while NeoForge fires this screen registration
        // only on the client.
        modBus.post(new RegisterMenuScreensEvent());
    }

    public void startServer(Path worldDir) {
        for (ModContainer container : containers) {
            Path file = worldDir.resolve("serverconfig/" + container.getModId() + "-server.toml");
            // A missing file passes null to acceptConfig instead of the default file NeoForge
            // creates.
            if (container.configs.containsKey(ModConfig.Type.SERVER)) container.configs.get(ModConfig.Type.SERVER).acceptConfig(Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : null);
        }
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());
    }

    public void tick() {
        level.tick();
        if (player.containerMenu != null) player.containerMenu.broadcastChanges();
    }
}
