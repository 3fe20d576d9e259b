// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) { }
    /**
     * Records text only; returns x, not the end x like Minecraft.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) { drawn.add(text); return x; }
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return drawString(font, text.getString(), x, y, color, dropShadow); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawn.add(text.getString()); }
}
