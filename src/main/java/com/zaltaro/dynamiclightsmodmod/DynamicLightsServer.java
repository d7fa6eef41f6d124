package com.zaltaro.dynamiclightsmodmod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side broadcaster. Runs on {@link ServerTickEvent.Post}; a full broadcast
 * happens every {@link #BROADCAST_INTERVAL_TICKS} ticks.
 *
 * For each player we find:
 *   • their held items (light at player's eye position)
 *   • dropped light source items within {@link #ITEM_SCAN_RADIUS}
 *
 * Lights collected for a player are sent to OTHER clients only.
 */
public class DynamicLightsServer {

    /** Radius (blocks) around each player to scan for nearby dropped light source items. */
    private static final double ITEM_SCAN_RADIUS = 16.0;

    /** Cap on how many dropped-item lights are collected around a single player. */
    private static final int MAX_ITEM_LIGHTS = 24;

    /**
     * At 20 ticks per second this gives 5 broadcasts per second.
     */
    private static final int BROADCAST_INTERVAL_TICKS = 4;

    /**
     * There is one counter for all dimensions, so every level broadcasts on the same tick.
     */
    private static int tickCounter = 0;

    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server == null) return;
        // While sync is off, the counter is frozen. It resumes from its old value once sync is
        // enabled again.
        if (!ConfigHandler.serverSync) return;

        tickCounter++;
        if (tickCounter < BROADCAST_INTERVAL_TICKS) return;
        tickCounter = 0;

        for (ServerLevel level : server.getAllLevels()) {
            // Collect every player's contributions in this dimension first, then send
            // each recipient the full set MINUS any that emanate from themselves.
            List<ServerPlayer> players = new ArrayList<>(level.getPlayers(p -> true));
            if (players.isEmpty()) continue;

            // Per-player light list: (sourcePlayer, position, level)
            List<LightEntry> all = new ArrayList<>();
            for (ServerPlayer p : players) {
                collectForPlayer(level, p, all);
            }

            // Per-recipient: send all entries NOT owned by them. Every player starts with an
            // empty list, so a client whose last foreign light went away is told so.
            Map<ServerPlayer, List<DynamicLighting.RemoteLight>> perRecipient = new HashMap<>();
            for (ServerPlayer rcp : players) perRecipient.put(rcp, new ArrayList<>());
            for (LightEntry e : all) {
                for (ServerPlayer rcp : players) {
                    // A player never receives lights they own. A drop near players A and B is
                    // collected twice, once per owner. A third player gets both copies, and A
                    // still gets B's copy.
                    if (rcp == e.owner) continue;
                    perRecipient.get(rcp).add(new DynamicLighting.RemoteLight(e.pos, e.level));
                }
            }

            // Every player in the dimension gets a packet, an empty list included, because the
            // client replaces its whole remote set with what arrives.
            for (Map.Entry<ServerPlayer, List<DynamicLighting.RemoteLight>> e : perRecipient.entrySet()) {
                DynamicLightsNetwork.sendTo(e.getKey(), e.getValue());
            }
        }
    }

    private static void collectForPlayer(ServerLevel level, ServerPlayer player,
                                         List<LightEntry> out) {
        // Held items
        int heldLevel = 0;
        for (ItemStack stack : new ItemStack[]{
                player.getMainHandItem(), player.getOffhandItem()}) {
            heldLevel = Math.max(heldLevel, DynamicLighting.getLightLevel(stack));
        }
        // Being underwater cancels held light from both hands, whatever either hand holds.
        if (player.isUnderWater()) heldLevel = 0;
        if (heldLevel > 0) {
            // The light sits in the block containing the eyes, not the feet.
            out.add(new LightEntry(player,
                    BlockPos.containing(player.getX(), player.getEyeY(), player.getZ()),
                    heldLevel));
        }

        // Nearby dropped items
        AABB box = player.getBoundingBox().inflate(ITEM_SCAN_RADIUS);
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, box);
        int placed = 0;
        for (ItemEntity item : items) {
            ItemStack stack = item.getItem();
            int base = DynamicLighting.getLightLevel(stack);
            // Drops shine at half strength, rounded down. A base of 15 gives 7, and a base of 1
            // gives 0 and is skipped.
            int lvl = base / 2;
            if (lvl <= 0) continue;
            // The cap is checked after the level test, so unlit drops don't count toward it. Only
            // the first 24 lit items, in query order, are kept.
            if (placed >= MAX_ITEM_LIGHTS) break;
            out.add(new LightEntry(player,
                    BlockPos.containing(item.getX(), item.getY(), item.getZ()),
                    lvl));
            placed++;
        }
    }

    /**
     * owner is compared by identity only, to exclude a player's own lights.
     */
    private record LightEntry(ServerPlayer owner, BlockPos pos, int level) {}
}
