/*
 * Registers a payload that the server sends to clients, and sends a list of lights to one player.
 * On the client, each received list goes to DynamicLighting.applyRemoteLights through enqueueWork,
 * so the block changes run on the main client thread, not the network thread.
 */
package com.zaltaro.dynamiclightsmodmod;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class DynamicLightsNetwork {

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        var registrar = event.registrar("zaltaro");
        registrar.playToClient(
                DynamicLightsPayload.TYPE,
                DynamicLightsPayload.CODEC,
                (payload, context) -> handleSyncLights(payload, context)
        );
    }

    private static void handleSyncLights(DynamicLightsPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> DynamicLighting.applyRemoteLights(payload.lights()));
    }

    public static void sendTo(ServerPlayer player, List<DynamicLighting.RemoteLight> lights) {
        PacketDistributor.sendToPlayer(player, new DynamicLightsPayload(lights));
    }
}
