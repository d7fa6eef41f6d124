/*
 * Checks ConfigHandler's file round trip and the config screen that the client entry point
 * registers on the container. Each test starts from Game.newWorld's defaults, so a value that
 * differs after load or after Done came from the file or the screen.
 */
package com.zaltaro.dynamiclightsmodmod;

import static com.zaltaro.dynamiclightsmodmod.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ConfigTest {

    /**
     * Done and Cancel should both go back to this screen, which the asserts check with assertSame.
     */
    final Screen parent = new Screen(Component.literal("Mods")) {};

    @Test
    void saveThenLoadKeepsSwitches() {
        newWorld();
        ConfigHandler.poweredLighting = false;
        ConfigHandler.serverSync = true;
        ConfigHandler.save();
        // Resetting to defaults between save and load means the asserts pass only if load read
        // poweredLighting=false and serverSync=true from the file.
        newWorld();
        ConfigHandler.load();
        assertFalse(ConfigHandler.poweredLighting);
        assertTrue(ConfigHandler.serverSync && ConfigHandler.enabled && ConfigHandler.entityLighting);
    }

    @Test
    void loadKeepsValuesWithoutFileOrKeyAndReadsOtherTextAsFalse() throws Exception {
        newWorld();
        Files.deleteIfExists(CONFIG);
        ConfigHandler.load();
        assertTrue(ConfigHandler.enabled && ConfigHandler.poweredLighting && ConfigHandler.entityLighting);

        ConfigHandler.entityLighting = false;
        // The file has no entityLighting key, so that switch stays false; "yes" reads as false and
        // "TRUE" as true.
        Files.writeString(CONFIG, "enabled=yes\nserverSync=TRUE\n");
        ConfigHandler.load();
        assertFalse(ConfigHandler.enabled || ConfigHandler.entityLighting);
        assertTrue(ConfigHandler.serverSync);
    }

    /** Opens the screen as the mod list's config button does. */
    Screen open() {
        var screen = CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(MC, parent);
        screen.init(MC, 320, 240);
        MC.setScreen(screen);
        return screen;
    }

    static AbstractWidget widget(Screen screen, String message) {
        return screen.children().stream().filter(w -> w.getMessage().getString().equals(message))
                .findFirst().orElseThrow();
    }

    @Test
    void doneSavesToggledSwitchesAndCancelChangesNothing() throws Exception {
        newWorld();
        ConfigHandler.entityLighting = false;
        var screen = open();
        assertTrue(((Checkbox) widget(screen, "Enable Dynamic Lighting")).selected());
        assertFalse(((Checkbox) widget(screen, "Entity Lights")).selected());

        // Cancel throws the toggle away, so serverSync stays at newWorld's false.
        widget(screen, "Server Sync (needs mod on server)").onPress();
        widget(screen, "Cancel").onPress();
        assertSame(parent, MC.screen);
        assertFalse(ConfigHandler.serverSync);

        screen = open();
        widget(screen, "Server Sync (needs mod on server)").onPress();
        widget(screen, "Entity Lights").onPress();
        // Deleting the file first means its serverSync=true line can only have come from Done.
        Files.deleteIfExists(CONFIG);
        widget(screen, "Done").onPress();
        assertSame(parent, MC.screen);
        assertTrue(ConfigHandler.serverSync && ConfigHandler.entityLighting);
        assertTrue(Files.readString(CONFIG).contains("serverSync=true"));
    }
}
