/*
 * Client screen for a lamp container that draws a flat-coloured panel with a player inventory
 * grid, an energy bar and status text, and offers three mode buttons. Every value shown is read
 * from the menu's accessors on each frame, so the screen keeps no state of its own apart from
 * layout. Each button sends its index (0, 1 or 2) to the server through the game mode's
 * inventory-button call. The menu's current mode is marked by shading the matching button after
 * the normal render pass.
 */
package com.example.realisticlighting.client;

import com.example.realisticlighting.menu.LampMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class LampScreen extends AbstractContainerScreen<LampMenu> {
    public LampScreen(LampMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The inventory label at y 104 sits just above the grid, which starts at y 115.
        imageWidth = 176; imageHeight = 198; inventoryLabelY = 104; titleLabelX = 8; titleLabelY = 6;
    }

    @Override
    protected void init() {
        super.init();
        String[] names = {"gui.realistic_lighting.on", "gui.realistic_lighting.off", "gui.realistic_lighting.redstone"};
        for (int i = 0; i < 3; i++) {
            // Copies the loop index so the lambda captures a fixed value.
            int mode = i;
            addRenderableWidget(Button.builder(Component.translatable(names[i]), button -> {
                if (minecraft != null && minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, mode);
            }).bounds(leftPos + 8 + i * 54, topPos + 79, 52, 20).build());
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The outer fill acts as a 3-pixel border around the inset fill drawn next.
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFF252A34);
        graphics.fill(leftPos + 3, topPos + 3, leftPos + imageWidth - 3, topPos + imageHeight - 3, 0xFF3D4656);
        graphics.fill(leftPos + 148, topPos + 30, leftPos + 166, topPos + 48, 0xFF151A23);
        int gridLine = 0xFF555A63, slotBackground = 0xFF202733;
        // The three inventory rows start at y 115, 133 and 151, and the hotbar row starts at y
        // 173, leaving a 4-pixel gap.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) {
            int x = leftPos + 7 + col * 18, y = topPos + 115 + row * 18;
            graphics.fill(x, y, x + 18, y + 18, gridLine); graphics.fill(x + 1, y + 1, x + 17, y + 17, slotBackground);
        }
        for (int col = 0; col < 9; col++) {
            int x = leftPos + 7 + col * 18, y = topPos + 173;
            graphics.fill(x, y, x + 18, y + 18, gridLine); graphics.fill(x + 1, y + 1, x + 17, y + 17, slotBackground);
        }
        graphics.fill(leftPos + 8, topPos + 58, leftPos + 168, topPos + 67, 0xFF1B2029);
        // Long arithmetic keeps energy times 160 from overflowing, and Math.max(1, …) avoids
        // division by zero. For example, 500 of 2000 FE gives a 40-pixel bar, which is then
        // clamped to the range 0 to 160.
        int barWidth = (int) Math.min(160L, Math.max(0L, menu.energy() * 160L / Math.max(1, menu.capacity())));
        graphics.fill(leftPos + 8, topPos + 58, leftPos + 8 + barWidth, topPos + 67, 0xFF4BC6A5);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Uses fixed y positions 5 and 15 rather than titleLabelY.
        graphics.drawString(font, Component.translatable("itemGroup.realistic_lighting"), titleLabelX, 5, 0xFFFFFF, false);
        graphics.drawString(font, title, titleLabelX, 15, 0xFFFFFF, false);
        graphics.drawString(font, Component.translatable("gui.realistic_lighting.bulb"), 145, 49, 0xFFFFFF, false);
        graphics.drawString(font, "FE: " + menu.energy() + "/" + menu.capacity(), 8, 27, 0xFFFFFF, false);
        graphics.drawString(font, Component.translatable("gui.realistic_lighting.usage", menu.cost(), Component.translatable(menu.lit() ? "gui.realistic_lighting.lit" : "gui.realistic_lighting.dark")), 8, 37, 0xFFFFFF, false);
        // Remaining ticks divided by 24000, shown with one decimal. For example, lifespan 60000
        // and age 12000 gives 2.0. Locale.ROOT keeps the decimal point a dot.
        graphics.drawString(font, Component.translatable("gui.realistic_lighting.life", String.format(Locale.ROOT, "%.1f", Math.max(0, menu.lifespan() - menu.age()) / 24000.0)), 8, 47, 0xFFFFFF, false);
        String[] modes = {"gui.realistic_lighting.on", "gui.realistic_lighting.off", "gui.realistic_lighting.redstone"};
        // The mode is clamped into 0 to 2 so that an unexpected value cannot index past the array.
        graphics.drawString(font, Component.translatable("gui.realistic_lighting.mode_signal", Component.translatable(modes[Math.max(0, Math.min(2, menu.mode()))]), Component.translatable(menu.redstone() ? "gui.realistic_lighting.yes" : "gui.realistic_lighting.no")), 8, 69, 0xFFFFFF, false);
        graphics.drawString(font, Component.translatable("container.inventory"), 8, inventoryLabelY, 0xFFFFFF, false);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn after super.render so the shading covers the button; x + 26 is the centre of a
        // 52-wide button.
        super.render(graphics, mouseX, mouseY, partialTick);
        int selected = menu.mode();
        if (selected >= 0 && selected <= 2) {
            int x = leftPos + 8 + selected * 54, y = topPos + 79;
            graphics.fill(x + 1, y + 1, x + 51, y + 19, 0xCC10141C);
            String[] labels = {"gui.realistic_lighting.on", "gui.realistic_lighting.off", "gui.realistic_lighting.redstone"};
            graphics.drawCenteredString(font, Component.translatable(labels[selected]), x + 26, y + 6, 0xFFFFFF);
        }
        // Drawn last so the tooltip sits above the highlight.
        renderTooltip(graphics, mouseX, mouseY);
    }
}
