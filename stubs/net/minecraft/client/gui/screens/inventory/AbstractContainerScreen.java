// Stand-in for Minecraft's AbstractContainerScreen (see README): the stand-in's only kind of screen.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T menu;
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    protected int width, height, imageWidth = 176, imageHeight = 166, leftPos, topPos, titleLabelX, titleLabelY, inventoryLabelY;
    private final List<Button> renderables = new ArrayList<>();

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) { this.menu = menu; this.title = title; }
    public final void init(Minecraft minecraft, int width, int height) { this.minecraft = minecraft; font = minecraft.font; this.width = width; this.height = height; init(); }
    protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
    protected <W extends Button> W addRenderableWidget(W widget) { renderables.add(widget); return widget; }
    public List<Button> children() { return renderables; }
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        // Buttons are drawn only as their message text, unlike Minecraft, which renders each
        // widget.
        for (Button button : renderables) graphics.drawCenteredString(font, button.getMessage(), 0, 0, 0xFFFFFF);
        renderLabels(graphics, mouseX, mouseY);
    }
    /**
     * Only renderBg runs here; Minecraft's also draws the standard screen background first.
     */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { renderBg(graphics, partialTick, mouseX, mouseY); }
    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
    protected abstract void renderLabels(GuiGraphics graphics, int mouseX, int mouseY);
    /**
     * Empty here; Minecraft's draws the tooltip of the hovered slot's item.
     */
    protected void renderTooltip(GuiGraphics graphics, int x, int y) { }
}
