package com.zaltaro.dynamiclightsmodmod;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * This is the client-only entry point. The common class with the same id also loads, so network
 * and server setup are not repeated here.
 */
@Mod(value = "zaltaro", dist = Dist.CLIENT)
public class ZaltaroClient {

    public ZaltaroClient(IEventBus eventBus, ModContainer modContainer) {
        // Update dynamic lighting every client tick while a world is loaded.
        NeoForge.EVENT_BUS.addListener(ZaltaroClient::onClientTick);

        // Register config screen — clicking the gear in the mod list opens it
        modContainer.registerExtensionPoint(
                IConfigScreenFactory.class,
                (mcInstance, parent) -> new ModConfigScreen(parent)
        );
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        // Ticking is skipped whenever no client level exists, such as on the title screen.
        if (Minecraft.getInstance().level == null) return;
        DynamicLighting.tick();
    }
}
