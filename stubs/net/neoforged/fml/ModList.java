// Stand-in for NeoForge's ModList.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    static ModList instance;
    private final Set<String> mods;

    ModList(Set<String> mods) { this.mods = mods; }
    public static ModList get() { return instance; }
    public boolean isLoaded(String modId) { return mods.contains(modId); }
}
