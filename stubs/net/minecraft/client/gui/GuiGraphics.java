// Stand-in for Minecraft: the renderer is not rebuilt, so drawing does nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
    }
}
