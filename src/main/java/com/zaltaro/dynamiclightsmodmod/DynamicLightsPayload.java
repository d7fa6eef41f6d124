/*
 * Carries the server's remote light list to clients on the packet type registered under
 * "zaltaro:main". CODEC pairs encode and decode, which must keep the same field order: a varint
 * row count, then per row a BlockPos written by the BlockPos stream codec followed by a varint
 * light level.
 */
package com.zaltaro.dynamiclightsmodmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server → Client: the remote light sources near the recipient.
 * Each row is a (BlockPos, lightLevel) pair.
 */
public record DynamicLightsPayload(List<DynamicLighting.RemoteLight> lights)
        implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<DynamicLightsPayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("zaltaro", "main"));

    public static final StreamCodec<RegistryFriendlyByteBuf, DynamicLightsPayload> CODEC =
            StreamCodec.of(
                    (buf, p) -> encode(buf, p),
                    buf -> decode(buf));

    private static void encode(RegistryFriendlyByteBuf buf, DynamicLightsPayload payload) {
        // The count comes first so decode knows how many rows to read; an empty list writes only
        // this single varint.
        buf.writeVarInt(payload.lights().size());
        for (DynamicLighting.RemoteLight r : payload.lights()) {
            BlockPos.STREAM_CODEC.encode(buf, r.pos());
            buf.writeVarInt(r.level());
        }
    }

    private static DynamicLightsPayload decode(RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        // Every row takes at least one byte, so the readable bytes bound the row count.
        List<DynamicLighting.RemoteLight> lights =
                new ArrayList<>(Math.max(0, Math.min(size, buf.readableBytes())));
        // The loop runs for the declared size, and the readable-byte bound above only sets the
        // starting capacity. For example, a declared size of 1000 with 30 readable bytes starts
        // the list at 30 slots. A negative size gives capacity 0 and no rows.
        for (int i = 0; i < size; i++) {
            BlockPos pos = BlockPos.STREAM_CODEC.decode(buf);
            int level = buf.readVarInt();
            lights.add(new DynamicLighting.RemoteLight(pos, level));
        }
        return new DynamicLightsPayload(lights);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
