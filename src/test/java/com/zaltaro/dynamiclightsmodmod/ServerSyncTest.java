/*
 * Checks server sync. With it on, server ticks send a player another player's torch light but not
 * their own, and the client applies only packets to the player it is connected as. With it off,
 * nothing is sent or applied. The payload codec is checked on its own.
 */
package com.zaltaro.dynamiclightsmodmod;

import static com.zaltaro.dynamiclightsmodmod.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.junit.jupiter.api.Test;

class ServerSyncTest {

    static final BlockPos B_EYE = new BlockPos(5, 65, 0);

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server and players.
     */
    MinecraftServer server = new MinecraftServer();
    ServerPlayer a = new ServerPlayer();
    ServerPlayer b = new ServerPlayer();

    /** A is the player this client is connected as; B stands 5 blocks east holding a torch. */
    void twoPlayers() {
        newWorld();
        var level = new ServerLevel(server);
        Example.spawn(level, a, 0.5, 64, 0.5);
        Example.spawn(level, b, 5.5, 64, 0.5).setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        // Only packets sent to A reach the client level.
        MC.connectedPlayer = a;
    }

    void serverTicks(int times) {
        for (int i = 0; i < times; i++)
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    static List<DynamicLighting.RemoteLight> lastLights(ServerPlayer player) {
        return ((DynamicLightsPayload) player.sentPackets.get(player.sentPackets.size() - 1)).lights();
    }

    @Test
    void otherPlayersLightReachesClientAndGoesAway() {
        twoPlayers();
        // Turned on after twoPlayers, since newWorld resets it to false.
        ConfigHandler.serverSync = true;
        serverTicks(4);
        assertEquals(14, light(B_EYE));
        // B's own torch is not sent back to B, whose last payload is empty.
        assertEquals(List.of(), lastLights(b));

        b.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        serverTicks(4);
        assertTrue(MC.level.getBlockState(B_EYE).isAir());
    }

    @Test
    void syncOffSendsAndAppliesNothing() {
        twoPlayers();
        serverTicks(8);
        assertTrue(a.sentPackets.isEmpty() && b.sentPackets.isEmpty());

        // Even a packet sent straight to A is not applied while sync is off.
        DynamicLightsNetwork.sendTo(a, List.of(new DynamicLighting.RemoteLight(B_EYE, 14)));
        assertEquals(0, light(B_EYE));
    }

    @Test
    void payloadCodecRoundTripsAndRejectsBadCounts() {
        var lights = List.of(new DynamicLighting.RemoteLight(new BlockPos(-3, 70, 12), 14),
                new DynamicLighting.RemoteLight(new BlockPos(1, -60, 0), 7));
        var buf = new RegistryFriendlyByteBuf();
        DynamicLightsPayload.CODEC.encode(buf, new DynamicLightsPayload(lights));
        assertEquals(lights, DynamicLightsPayload.CODEC.decode(buf).lights());

        var negative = new RegistryFriendlyByteBuf();
        negative.writeVarInt(-1);
        // A negative count decodes to an empty list rather than failing.
        assertEquals(List.of(), DynamicLightsPayload.CODEC.decode(negative).lights());

        var truncated = new RegistryFriendlyByteBuf();
        truncated.writeVarInt(2);
        BlockPos.STREAM_CODEC.encode(truncated, B_EYE);
        truncated.writeVarInt(14);
        // The count says 2 but only one entry follows, so reading the second entry runs out of
        // bytes.
        assertThrows(IndexOutOfBoundsException.class, () -> DynamicLightsPayload.CODEC.decode(truncated));
    }
}
