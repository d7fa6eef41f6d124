// Stand-in for NeoForge: makes a mod's config screen for the mod list.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public interface IConfigScreenFactory {
    Screen createScreen(Minecraft minecraft, Screen parent);
}
