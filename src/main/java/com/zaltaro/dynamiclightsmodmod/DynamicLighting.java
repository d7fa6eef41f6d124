/*
 * Runs on the client each tick and swaps blocks for invisible light blocks so that light follows
 * its sources: held items, dropped items, other players, glowing or burning entities and powered
 * redstone. Every placed light is a TrackedLight that keeps the block it replaced, held in one of
 * four maps by source, and restoreLight writes that block back once the source moves, leaves or is
 * switched off. tick drives everything, reading the ConfigHandler flags each time, rewriting all
 * lights every 10 ticks and rescanning redstone every 20. When serverSync is on, applyRemoteLights
 * fills the other-players map from server data.
 */
package com.zaltaro.dynamiclightsmodmod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.animal.squid.GlowSquid;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.projectile.arrow.SpectralArrow;
import net.minecraft.world.entity.projectile.hurtingprojectile.Fireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.SmallFireball;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WeightedPressurePlateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class DynamicLighting {

    /**
     * One light the server asks this client to place, sent through DynamicLightsNetwork and
     * applied by applyRemoteLights.
     */
    public record RemoteLight(BlockPos pos, int level) {}

    private static final double ITEM_SCAN_RADIUS = 16.0;
    /**
     * Only lit items count toward this cap. Lit items past the first 24 are not marked seen, so
     * any light they already had is removed by the sweep in tick.
     */
    private static final int MAX_ITEM_LIGHTS = 24;

    /**
     * activeLights key for the local player's held-item light; the stale-item sweep skips it.
     */
    private static final int PLAYER_KEY = -1;

    /**
     * Every this many ticks refreshLight rewrites each tracked light block.
     */
    private static final int REFRESH_INTERVAL_TICKS = 10;

    /**
     * Level that the maps below belong to. When the client's level object changes, the maps are
     * cleared without restoring, because their positions refer to the old level.
     */
    private static ClientLevel trackedLevel = null;

    /**
     * Player and dropped-item lights, keyed by PLAYER_KEY or item entity id. This is the only map
     * findLightAt searches, so a shared position is settled only among these lights.
     */
    private static final Map<Integer, TrackedLight> activeLights = new HashMap<>();

    /**
     * Other players' lights, keyed by light position and filled either by the local scan or by
     * server sync, depending on serverSync.
     */
    private static final Map<BlockPos, TrackedLight> remoteLights = new HashMap<>();

    /**
     * Keyed by the powered block's position, while each TrackedLight.pos is the neighbouring spot
     * where its light actually sits.
     */
    private static final Map<BlockPos, TrackedLight> poweredLights = new HashMap<>();

    /**
     * Glowing or burning entity lights, keyed by entity id.
     */
    private static final Map<Integer, TrackedLight> entityLights = new HashMap<>();

    private static int tickCounter = 0;

    private static int poweredScanTick = 0;

    private static final double ENTITY_SCAN_RADIUS = 24.0;

    private static final int POWERED_SCAN_INTERVAL = 20;
    private static final int POWERED_SCAN_RADIUS = 6;
    private static final int POWERED_SCAN_VERT_UP = 4;
    private static final int POWERED_SCAN_VERT_DOWN = 2;
    private static final int POWERED_LIGHT_LEVEL = 7;

    /**
     * savedState is the block the light replaced, and restoreLight writes it back. waterlogged
     * sets the light's WATERLOGGED value when the light took the place of water.
     */
    private static final class TrackedLight {
        BlockPos pos;
        BlockState savedState;
        int level;
        boolean waterlogged;
    }

    /**
     * Fixed levels for named items. getLightLevel takes the larger of this and any other source,
     * so an entry can raise an item's level but never lower it.
     */
    private static final Map<Item, Integer> FORCED_LIGHT_ITEMS = new HashMap<>();
    static {
        addForcedLight("glowstone_dust", 14);
        addForcedLight("glow_ink_sac", 7);
        addForcedLight("glow_lichen", 5);
        addForcedLight("redstone", 7);
        addForcedLight("redstone_repeater", 9);
        addForcedLight("redstone_comparator", 9);
        addForcedLight("glow_berries", 7);
        addForcedLight("spectral_arrow", 7);
        addForcedLight("nether_star", 14);
        addForcedLight("blaze_rod", 7);
        addForcedLight("blaze_powder", 5);
        addForcedLight("fire_charge", 5);
    }

    private static void addForcedLight(String path, int level) {
        var id = Identifier.fromNamespaceAndPath("minecraft", path);
        // Ids missing from the registry are skipped silently, so the map can hold fewer than the
        // twelve listed.
        BuiltInRegistries.ITEM.getOptional(id).ifPresent(item -> FORCED_LIGHT_ITEMS.put(item, level));
    }

    public static void tick() {
        var mc = Minecraft.getInstance();
        // Disabling the mod, or having no player or level, restores every tracked block and clears
        // all state.
        if (!ConfigHandler.enabled || mc.player == null || mc.level == null) {
            resetAll();
            return;
        }

        if (mc.level != trackedLevel) {
            trackedLevel = mc.level;
            activeLights.clear();
            remoteLights.clear();
            poweredLights.clear();
            entityLights.clear();
            tickCounter = 0;
            poweredScanTick = 0;
        }

        int playerLevel = 0;
        // The brighter hand wins. For example, glowstone dust (14) in one hand and a glow ink sac
        // (7) in the other gives 14.
        for (var stack : new ItemStack[]{mc.player.getMainHandItem(), mc.player.getOffhandItem()})
            playerLevel = Math.max(playerLevel, getLightLevel(stack));
        if (mc.player.isUnderWater()) playerLevel = 0;
        // The light goes at eye height. If that block cannot take a light, findAirNearby tries ten
        // neighbours, and if none is free there is no player light this tick.
        var playerLightPos = BlockPos.containing(mc.player.getX(), mc.player.getEyeY(), mc.player.getZ());
        if (playerLevel > 0 && !canPlaceLight(mc, playerLightPos, true)) {
            var found = findAirNearby(mc, playerLightPos);
            if (found != null) playerLightPos = found;
            else playerLevel = 0;
        }

        // A null position with level 0 makes updateLight remove any existing player light.
        updateLight(mc, PLAYER_KEY, playerLevel > 0 ? playerLightPos : null, playerLevel, true);

        var area = mc.player.getBoundingBox().inflate(ITEM_SCAN_RADIUS);
        var items = mc.level.getEntitiesOfClass(ItemEntity.class, area);
        var seen = new HashSet<Integer>();
        int placedCount = 0;

        for (var item : items) {
            int fullLevel = getLightLevel(item.getItem());
            // A dropped item gives half its held level, rounded down. Glowstone dust goes from 14
            // to 7, blaze powder from 5 to 2, and a level-1 item drops to 0 and is skipped.
            int level = fullLevel / 2;
            if (level <= 0) continue;
            if (placedCount >= MAX_ITEM_LIGHTS) break;
            int key = item.getId();
            seen.add(key);
            var pos = BlockPos.containing(item.getX(), item.getY(), item.getZ());
            // allowWater is false, so item lights only ever replace air.
            updateLight(mc, key, pos, level, false);
            placedCount++;
        }

        // Removes lights for items not seen this tick: items picked up, despawned, out of range or
        // past the cap.
        var it = activeLights.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            if (entry.getKey() == PLAYER_KEY) continue;
            if (!seen.contains(entry.getKey())) {
                restoreLight(mc, entry.getValue());
                it.remove();
            }
        }

        // With sync on, remoteLights is filled by applyRemoteLights instead, so only one source
        // edits it under each setting.
        if (!ConfigHandler.serverSync)
            updateOtherPlayerLights(mc);

        // Switched off, entity lights are put back at once, so the refresh below keeps none lit.
        if (ConfigHandler.entityLighting)
            updateEntityLights(mc);
        else {
            for (var light : entityLights.values())
                restoreLight(mc, light);
            entityLights.clear();
        }

        tickCounter++;
        if (tickCounter >= REFRESH_INTERVAL_TICKS) {
            tickCounter = 0;
            for (var light : activeLights.values())
                refreshLight(mc, light);
            for (var light : remoteLights.values())
                refreshLight(mc, light);
            for (var light : poweredLights.values())
                refreshLight(mc, light);
            for (var light : entityLights.values())
                refreshLight(mc, light);
        }

        // The redstone scan runs every 20 ticks. Turning it off restores those lights at once.
        if (ConfigHandler.poweredLighting) {
            poweredScanTick++;
            if (poweredScanTick >= POWERED_SCAN_INTERVAL) {
                poweredScanTick = 0;
                updatePoweredBlockLights(mc);
            }
        } else {
            for (var light : poweredLights.values())
                restoreLight(mc, light);
            poweredLights.clear();
        }
    }

    /**
     * Lights are keyed by the block at a player's eye, so moving one block restores the old light
     * and places a new one, and two players in one block share a light. The held level only
     * decides whether a player gets a light; the placed level is always 7.
     */
    private static void updateOtherPlayerLights(Minecraft mc) {
        var newPos = new HashSet<BlockPos>();
        for (var p : mc.level.players()) {
            if (p == mc.player) continue;
            int level = 0;
            for (var stack : new ItemStack[]{p.getMainHandItem(), p.getOffhandItem()})
                level = Math.max(level, getLightLevel(stack));
            if (p.isUnderWater()) level = 0;
            if (level <= 0) continue;
            var pos = BlockPos.containing(p.getX(), p.getEyeY(), p.getZ());
            newPos.add(pos);
        }

        var it = remoteLights.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            if (!newPos.contains(e.getKey())) {
                restoreLight(mc, e.getValue());
                it.remove();
            }
        }

        for (var pos : newPos) {
            if (remoteLights.containsKey(pos)) continue;
            BlockState current = mc.level.getBlockState(pos);
            // Only air qualifies here, so a player standing in water gets no light.
            if (!canPlaceLight(mc, pos, false)) continue;
            var light = new TrackedLight();
            light.pos = pos;
            light.savedState = current;
            light.level = 7;
            light.waterlogged = false;
            mc.level.setBlock(pos, lightState(light.level, false), 3);
            remoteLights.put(pos, light);
        }
    }

    /**
     * Scans 24 blocks around the local player and places or moves one light per glowing entity. It
     * then restores lights of entities no longer found.
     */
    private static void updateEntityLights(Minecraft mc) {
        var area = mc.player.getBoundingBox().inflate(ENTITY_SCAN_RADIUS);
        var entities = mc.level.getEntitiesOfClass(Entity.class, area);
        var seen = new HashSet<Integer>();

        for (var e : entities) {
            if (e == mc.player) continue;
            int level = getEntityLight(e);
            if (level <= 0) continue;
            seen.add(e.getId());
            updateEntityLight(mc, e.getId(), BlockPos.containing(e.getX(), e.getY(), e.getZ()), level);
        }

        var it = entityLights.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            if (!seen.contains(entry.getKey())) {
                restoreLight(mc, entry.getValue());
                it.remove();
            }
        }
    }

    /**
     * Keeps the light if position and level are unchanged. Otherwise it restores the old block
     * first, and if the new spot is not air the entity has no light until a later tick.
     */
    private static void updateEntityLight(Minecraft mc, int key, BlockPos pos, int level) {
        var existing = entityLights.get(key);
        if (existing != null) {
            if (existing.pos.equals(pos) && existing.level == level) return;
            restoreLight(mc, existing);
            entityLights.remove(key);
        }
        if (!canPlaceLight(mc, pos, false)) return;
        BlockState current = mc.level.getBlockState(pos);
        var light = new TrackedLight();
        light.pos = pos;
        light.savedState = current;
        light.level = level;
        light.waterlogged = false;
        mc.level.setBlock(pos, lightState(level, false), 3);
        entityLights.put(key, light);
    }

    /**
     * The first match wins, so a burning blaze gives 10, not 7. A creeper counts only while
     * getSwellDir is positive.
     */
    private static int getEntityLight(Entity e) {
        if (e instanceof Blaze) return 10;
        if (e instanceof MagmaCube) return 10;
        if (e instanceof GlowSquid) return 10;
        if (e instanceof Allay) return 5;
        if (e instanceof SpectralArrow) return 10;
        if (e instanceof Fireball || e instanceof SmallFireball) return 14;
        if (e instanceof Creeper creeper && creeper.getSwellDir() > 0) return 8;
        if (e.isOnFire()) return 7;
        return 0;
    }

    /**
     * Scans a box 13 wide, 7 tall (2 below to 4 above) and 13 deep around the player, which is
     * 1183 block states per scan.
     */
    private static void updatePoweredBlockLights(Minecraft mc) {
        var center = mc.player.blockPosition();
        var powered = new HashSet<BlockPos>();
        int r = POWERED_SCAN_RADIUS;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -POWERED_SCAN_VERT_DOWN; dy <= POWERED_SCAN_VERT_UP; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    var p = center.offset(dx, dy, dz);
                    BlockState state = mc.level.getBlockState(p);
                    if (isActivePowerState(state)) {
                        powered.add(p);
                    }
                }
            }
        }

        var it = poweredLights.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            if (!powered.contains(e.getKey())) {
                restoreLight(mc, e.getValue());
                it.remove();
            }
        }

        // Tracked powered blocks keep their light. A new one gets a light on the first free
        // neighbour from findLightSpot, or none if all six are occupied.
        for (var p : powered) {
            if (poweredLights.containsKey(p)) continue;
            BlockPos spot = findLightSpot(mc, p);
            if (spot == null) continue;
            var light = new TrackedLight();
            light.pos = spot;
            light.savedState = mc.level.getBlockState(spot);
            light.level = POWERED_LIGHT_LEVEL;
            light.waterlogged = false;
            mc.level.setBlock(spot, lightState(POWERED_LIGHT_LEVEL, false), 3);
            poweredLights.put(p, light);
        }
    }

    /**
     * Pressure plates, doors and trapdoors never count. Otherwise a block counts if it is redstone
     * wire with POWER above 0 or has a POWERED property set to true.
     */
    private static boolean isActivePowerState(BlockState state) {
        Block block = state.getBlock();
        if (block instanceof PressurePlateBlock
                || block instanceof WeightedPressurePlateBlock) {
            return false;
        }
        if (block instanceof DoorBlock
                || block instanceof TrapDoorBlock) {
            return false;
        }
        if (state.hasProperty(RedStoneWireBlock.POWER) && state.getValue(RedStoneWireBlock.POWER) > 0)
            return true;
        return state.hasProperty(BlockStateProperties.POWERED)
                && state.getValue(BlockStateProperties.POWERED);
    }

    /**
     * Tries above first, then the four sides, then below, and accepts only air.
     */
    private static BlockPos findLightSpot(Minecraft mc, BlockPos redstonePos) {
        BlockPos[] candidates = new BlockPos[] {
                redstonePos.above(),
                redstonePos.north(), redstonePos.south(), redstonePos.east(), redstonePos.west(),
                redstonePos.below()
        };
        for (BlockPos c : candidates) {
            if (canPlaceLight(mc, c, false)) return c;
        }
        return null;
    }

    /**
     * Treats the incoming list as the full set. Absent positions are restored and dropped, an
     * entry with the same position and level is kept, and one whose level changed is restored and
     * placed again.
     */
    public static void applyRemoteLights(List<RemoteLight> incoming) {
        var mc = Minecraft.getInstance();
        // With no level there is nowhere to restore blocks, so the map is only cleared.
        if (mc.level == null) {
            remoteLights.clear();
            return;
        }
        if (!ConfigHandler.serverSync) return;
        var newPos = new HashSet<BlockPos>();
        for (var r : incoming)
            newPos.add(r.pos);

        var iter = remoteLights.entrySet().iterator();
        while (iter.hasNext()) {
            var e = iter.next();
            if (!newPos.contains(e.getKey())) {
                restoreLight(mc, e.getValue());
                iter.remove();
            }
        }

        for (var r : incoming) {
            var existing = remoteLights.get(r.pos);
            if (existing != null && existing.level == r.level)
                continue;
            if (existing != null)
                restoreLight(mc, existing);
            BlockState current = mc.level.getBlockState(r.pos);
            if (!canPlaceLight(mc, r.pos, false))
                continue;
            var light = new TrackedLight();
            light.pos = r.pos;
            light.savedState = current;
            light.level = r.level;
            light.waterlogged = false;
            mc.level.setBlock(r.pos, lightState(r.level, false), 3);
            remoteLights.put(r.pos, light);
        }
    }

    /**
     * Returns the largest of the block's emission for a BlockItem, the DynamicLightSource value
     * and the forced table entry. An empty stack gives 0.
     */
    static int getLightLevel(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        int level = 0;
        if (stack.getItem() instanceof BlockItem bi)
            level = Math.max(level, bi.getBlock().defaultBlockState().getLightEmission());
        if (stack.getItem() instanceof DynamicLightSource dls)
            level = Math.max(level, dls.getDynamicLightLevel(stack));
        Integer forced = FORCED_LIGHT_ITEMS.get(stack.getItem());
        if (forced != null)
            level = Math.max(level, forced);
        return level;
    }

    /**
     * Holds at most one light per key in activeLights. A null position or zero level removes the
     * light, and an unchanged light is left alone. Otherwise the old light is restored and a new
     * one is placed, unless another active light already holds the spot; then the key stays
     * untracked and is retried next tick.
     */
    private static void updateLight(Minecraft mc, int key, BlockPos pos, int level, boolean allowWater) {
        var existing = activeLights.get(key);
        if (pos == null || level <= 0) {
            if (existing != null) {
                restoreLight(mc, existing);
                activeLights.remove(key);
            }
            return;
        }

        if (existing != null) {
            if (existing.pos.equals(pos) && existing.level == level) return;
            restoreLight(mc, existing);
            activeLights.remove(key);
        }

        var other = findLightAt(pos);
        if (other != null) {
            // The other light keeps the raised level. For example, an item light at 7 joined by
            // the player at 14 in the same block becomes 14.
            if (level > other.level && isTransientSpot(mc, pos)) {
                other.level = level;
                mc.level.setBlock(pos, lightState(level, other.waterlogged), 3);
            }
            return;
        }

        BlockState current = mc.level.getBlockState(pos);
        // Water is recorded only when allowWater is set. The light is then written waterlogged,
        // and restore brings the water back through savedState.
        boolean isWater = allowWater && !current.getFluidState().isEmpty()
                && current.getFluidState().is(FluidTags.WATER);
        if (!canPlaceLight(mc, pos, allowWater)) return;

        var light = new TrackedLight();
        light.pos = pos;
        light.savedState = current;
        light.level = level;
        light.waterlogged = isWater;
        mc.level.setBlock(pos, lightState(level, isWater), 3);
        activeLights.put(key, light);
    }

    /**
     * Tries the block below eye level, then its four sides, then the four sides at eye level, then
     * above, with water allowed.
     */
    private static BlockPos findAirNearby(Minecraft mc, BlockPos pos) {
        BlockPos[] candidates = new BlockPos[] {
                pos.below(),
                pos.below().north(),
                pos.below().south(),
                pos.below().east(),
                pos.below().west(),
                pos.north(),
                pos.south(),
                pos.east(),
                pos.west(),
                pos.above()
        };
        for (BlockPos c : candidates) {
            if (canPlaceLight(mc, c, true)) return c;
        }
        return null;
    }

    private static boolean canPlaceLight(Minecraft mc, BlockPos pos, boolean allowWater) {
        BlockState current = mc.level.getBlockState(pos);
        // Doors and trapdoors are never replaced. Without water permission only air qualifies.
        // With it, water or any block without a full collision shape is replaced and saved, but a
        // light block only when it is the player's or an item's light, so no other source's light
        // is saved and written back later.
        if (current.getBlock() instanceof DoorBlock || current.getBlock() instanceof TrapDoorBlock) return false;
        if (current.isAir()) return true;
        if (!allowWater) return false;
        if (current.getBlock() == Blocks.LIGHT) return findLightAt(pos) != null;
        if (!current.getFluidState().isEmpty() && current.getFluidState().is(FluidTags.WATER)) return true;
        return !current.isCollisionShapeFullBlock(mc.level, pos);
    }

    private static BlockState lightState(int level, boolean waterlogged) {
        // Clamps to 15, the light block's maximum, so 20 becomes 15. WATERLOGGED is set only when
        // the state has that property.
        BlockState state = Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, Math.min(level, 15));
        if (state.hasProperty(BlockStateProperties.WATERLOGGED))
            state = state.setValue(BlockStateProperties.WATERLOGGED, waterlogged);
        return state;
    }

    /**
     * Linear search over activeLights only; the other maps are not consulted.
     */
    private static TrackedLight findLightAt(BlockPos pos) {
        for (var light : activeLights.values())
            if (light.pos.equals(pos)) return light;
        return null;
    }

    /**
     * True where one of these lights sits or could be placed again: a light block, air or water.
     */
    private static boolean isTransientSpot(Minecraft mc, BlockPos pos) {
        if (mc.level == null) return false;
        BlockState current = mc.level.getBlockState(pos);
        if (current.getBlock() == Blocks.LIGHT) return true;
        if (current.isAir()) return true;
        return !current.getFluidState().isEmpty() && current.getFluidState().is(FluidTags.WATER);
    }

    /**
     * Writes back savedState only if a light block is still there, so a block the world has since
     * put at that spot stays.
     */
    private static void restoreLight(Minecraft mc, TrackedLight light) {
        if (light.savedState != null && mc.level != null) {
            if (mc.level.getBlockState(light.pos).getBlock() == Blocks.LIGHT)
                mc.level.setBlock(light.pos, light.savedState, 3);
        }
    }

    /**
     * Skips spots that something else now fills. Otherwise it writes the saved block and then the
     * light again, so each refresh makes two block changes.
     */
    private static void refreshLight(Minecraft mc, TrackedLight light) {
        if (mc.level == null) return;
        if (!isTransientSpot(mc, light.pos)) return;
        if (light.savedState != null)
            mc.level.setBlock(light.pos, light.savedState, 3);
        mc.level.setBlock(light.pos, lightState(light.level, light.waterlogged), 3);
    }

    /**
     * Restores lights only when a level was tracked, then clears every map. The tick counters are
     * reset on the next level change, since trackedLevel becomes null here.
     */
    private static void resetAll() {
        if (trackedLevel != null) {
            for (var light : activeLights.values())
                restoreLight(Minecraft.getInstance(), light);
            for (var light : remoteLights.values())
                restoreLight(Minecraft.getInstance(), light);
            for (var light : poweredLights.values())
                restoreLight(Minecraft.getInstance(), light);
            for (var light : entityLights.values())
                restoreLight(Minecraft.getInstance(), light);
        }
        activeLights.clear();
        remoteLights.clear();
        poweredLights.clear();
        entityLights.clear();
        trackedLevel = null;
    }

    public static int getBoostedLight(BlockPos pos, int current) {
        return current;
    }
}
