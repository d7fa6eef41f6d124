package com.zaltaro.dynamiclightsmodmod;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod("zaltaro")
public class Zaltaro {

    public static final String MOD_ID = "zaltaro";

    /**
     * The config loads before the tick listener is added, so the first server tick already sees
     * the saved serverSync.
     */
    public Zaltaro(IEventBus modEventBus) {
        System.out.println("[zaltaro] Mod Loaded!");

        // Load config — restores user preferences
        ConfigHandler.init();

        // Common (both sides) — register the network channel.
        modEventBus.addListener(DynamicLightsNetwork::registerPayloads);

        // Server side — broadcasts nearby remote light sources to clients.
        NeoForge.EVENT_BUS.addListener(DynamicLightsServer::onServerTick);
    }
}
