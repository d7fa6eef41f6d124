package com.zaltaro.dynamiclightsmodmod;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Starts the mod once per test run, as the loader does, and builds client worlds for tests. */
final class Game {
    static final Path CONFIG = Path.of(ConfigHandler.CONFIG_PATH);
    static final Minecraft MC = Minecraft.getInstance();
    static final ModContainer CONTAINER;
    /** serverSync as the common start loaded it from a file that turns it on. */
    static final boolean SYNC_LOADED_AT_START;

    static {
        try {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, "serverSync=true\n");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        CONTAINER = Example.startMod();
        SYNC_LOADED_AT_START = ConfigHandler.serverSync;
    }

    /** Default switches, a new client level and the local player at 0.5, 64, 0.5 (eyes in 0, 65, 0). */
    static Player newWorld() {
        ConfigHandler.enabled = true;
        ConfigHandler.poweredLighting = true;
        ConfigHandler.entityLighting = true;
        ConfigHandler.serverSync = false;
        MC.level = new ClientLevel();
        MC.player = spawn(new Player(), 0.5, 64, 0.5);
        return MC.player;
    }

    static <T extends Entity> T spawn(T entity, double x, double y, double z) {
        return Example.spawn(MC.level, entity, x, y, z);
    }

    static void tick(int times) {
        for (int i = 0; i < times; i++)
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The LIGHT level at pos in the client level, 0 where there is no LIGHT block. */
    static int light(BlockPos pos) {
        return Example.lightAt(MC.level, pos);
    }

    static void set(BlockPos pos, BlockState state) {
        MC.level.setBlock(pos, state, 3);
    }
}
