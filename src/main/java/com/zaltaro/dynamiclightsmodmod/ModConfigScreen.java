/*
 * Lets the player edit four ConfigHandler flags through checkboxes, then return to the screen that
 * opened this one. Each checkbox starts from the current static flag value when init builds the
 * widgets. Only Done writes all four flags back and calls ConfigHandler.save. Cancel leaves the
 * config untouched, so any toggles made here are dropped.
 */
package com.zaltaro.dynamiclightsmodmod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModConfigScreen extends Screen {

    /**
     * Screen restored by both buttons, so closing returns to whatever opened this one rather than
     * to the game.
     */
    private final Screen parent;

    private Checkbox cbEnabled;
    private Checkbox cbPowered;
    private Checkbox cbEntity;
    private Checkbox cbServerSync;

    public ModConfigScreen(Screen parent) {
        super(Component.literal("Dynamic Lights Config"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Left edge of the checkbox column, 75 pixels left of center. startY sits 40 pixels above
        // the middle, and each later checkbox steps down 24 pixels.
        int centerX = this.width / 2 - 75;
        int startY  = this.height / 2 - 40;

        cbEnabled = addRenderableWidget(
                Checkbox.builder(Component.literal("Enable Dynamic Lighting"), font)
                        .pos(centerX, startY)
                        .selected(ConfigHandler.enabled)
                        .build()
        );

        cbPowered = addRenderableWidget(
                Checkbox.builder(Component.literal("Powered Redstone Lights"), font)
                        .pos(centerX, startY + 24)
                        .selected(ConfigHandler.poweredLighting)
                        .build()
        );

        cbEntity = addRenderableWidget(
                Checkbox.builder(Component.literal("Entity Lights"), font)
                        .pos(centerX, startY + 48)
                        .selected(ConfigHandler.entityLighting)
                        .build()
        );

        cbServerSync = addRenderableWidget(
                Checkbox.builder(Component.literal("Server Sync (needs mod on server)"), font)
                        .pos(centerX, startY + 72)
                        .selected(ConfigHandler.serverSync)
                        .build()
        );

        // Done / Cancel
        int bottomY = this.height - 28;
        addRenderableWidget(
                Button.builder(Component.literal("Done"), btn -> {
                    // Every flag is copied from its checkbox before save runs, so the saved file
                    // holds all four new values together.
                    ConfigHandler.enabled         = cbEnabled.selected();
                    ConfigHandler.poweredLighting = cbPowered.selected();
                    ConfigHandler.entityLighting  = cbEntity.selected();
                    ConfigHandler.serverSync      = cbServerSync.selected();
                    ConfigHandler.save();
                    // Switching screens comes last, after the config is written.
                    minecraft.setScreen(parent);
                }).bounds(this.width / 2 - 155, bottomY, 150, 20).build()
        );

        // Cancel only switches screens; the checkbox states are never read, so ConfigHandler keeps
        // its earlier values.
        addRenderableWidget(
                Button.builder(Component.literal("Cancel"), btn -> minecraft.setScreen(parent))
                        .bounds(this.width / 2 + 5, bottomY, 150, 20).build()
        );
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);   // draws background + all widgets

        // Centering subtracts half the title width from the screen midpoint. With a width of 400
        // and a title 160 wide, x = 200 − 80 = 120.
        int titleW = font.width(title);
        g.drawString(font, title, (this.width / 2) - (titleW / 2), 20, 0xFFFFFFFF, true);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
