// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final Player player;
    public final MultiPlayerGameMode gameMode;
    public AbstractContainerScreen<?> screen;

    public Minecraft(Player player, MultiPlayerGameMode gameMode) { this.player = player; this.gameMode = gameMode; instance = this; }
    public static Minecraft getInstance() { return instance; }
    /**
     * Always inits at a fixed 427×240, not the window's scaled GUI size.
     */
    public void setScreen(AbstractContainerScreen<?> screen) { this.screen = screen; screen.init(this, 427, 240); }
}
