// Stand-in for NeoForge: sends a payload through its registered codec to one player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    /**
     * Every player keeps what reaches it; only the local client, with one main thread here, runs
     * the handler.
     */
    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var channel = (PayloadRegistrar.Channel<CustomPacketPayload>) PayloadRegistrar.CHANNELS.get(payload.type());
        if (channel == null) throw new IllegalStateException("Unregistered payload " + payload.type());
        var buf = new RegistryFriendlyByteBuf();
        channel.codec().encode(buf, payload);
        var received = channel.codec().decode(buf);
        player.sentPackets.add(received);
        if (player == Minecraft.getInstance().connectedPlayer)
            channel.handler().handle(received, Runnable::run);
    }
}
