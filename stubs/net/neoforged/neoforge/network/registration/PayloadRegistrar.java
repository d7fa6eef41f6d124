// Stand-in for NeoForge: records each payload's codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Channel<T extends CustomPacketPayload>(
            StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    /** Every play-to-client channel, by payload type. */
    public static final Map<CustomPacketPayload.Type<?>, Channel<?>> CHANNELS = new HashMap<>();

    /**
     * Stores no network version, unlike NeoForge's registrar, which records one with each payload.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        CHANNELS.put(type, new Channel<>(codec, handler));
        return this;
    }
}
