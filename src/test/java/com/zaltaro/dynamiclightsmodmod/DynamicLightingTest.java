/*
 * Checks what the mod does on client ticks, each test on a fresh Game.newWorld level with the
 * local player's eyes in EYE. The tests cover a held light and the block it replaces, water and
 * solid blocks at the eyes, dropped items, other players, lit entities, powered blocks, periodic
 * rewriting, switching level and how an item's light level is chosen. Lights are read with
 * Game.light, so only LIGHT blocks count.
 */
package com.zaltaro.dynamiclightsmodmod;

import static com.zaltaro.dynamiclightsmodmod.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class DynamicLightingTest {

    /**
     * The local player stands at 0.5, 64, 0.5, so its eyes are in this block.
     */
    static final BlockPos EYE = new BlockPos(0, 65, 0);

    /** A block item that also reports its own light level. */
    static class GlowingItem extends BlockItem implements DynamicLightSource {
        final int level;

        GlowingItem(Block block, int level) {
            super(block);
            this.level = level;
        }

        @Override
        public int getDynamicLightLevel(ItemStack stack) {
            return level;
        }
    }

    static ItemEntity drop(ItemStack stack, double x, double z) {
        return spawn(new ItemEntity(MC.level, x, 64, z, stack), x, 64, z);
    }

    @Test
    void heldLightTakesBrighterHandAndGivesBlockBack() {
        var player = newWorld();
        set(EYE, Blocks.TORCH.defaultBlockState());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.REDSTONE));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TORCH));
        // With redstone in the main hand and a torch in the off hand, the brighter 14 is used.
        // Emptying the off hand drops it to redstone's 7. Emptying both puts back the torch that
        // stood at the eye.
        tick(1);
        assertEquals(14, light(EYE));
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        tick(1);
        assertEquals(7, light(EYE));
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        tick(1);
        assertEquals(Blocks.TORCH.defaultBlockState(), MC.level.getBlockState(EYE));
    }

    @Test
    void heldLightUnderWaterOrBlocked() {
        newWorld().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        set(EYE, Blocks.WATER.defaultBlockState());
        // Water in the eye block means no light; once stone replaces it, the light goes one block
        // down, to 0, 64, 0.
        tick(1);
        assertEquals(0, light(EYE));

        set(EYE, Blocks.STONE.defaultBlockState());
        tick(1);
        assertEquals(14, light(EYE.below()));

        // A blaze's light at the eyes is not taken over, so no light stays once both are gone.
        var player = newWorld();
        var blaze = spawn(new Blaze(), 0.5, 65, 0.5);
        tick(1);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        tick(1);
        blaze.discard();
        // The blaze has been gone for ten ticks when the hand is emptied; the eye block must then
        // hold neither the blaze's light nor the torch's.
        tick(10);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        tick(1);
        assertEquals(0, light(EYE));
    }

    @Test
    void droppedItemsGlowAtHalfLevelUpTo24() {
        newWorld();
        var dust = drop(new ItemStack(Items.GLOWSTONE_DUST), 3.5, 0.5);
        // This bare block item lands in block -4, 64, 0 (the floor of -3.5) and is expected to
        // give no light.
        drop(new ItemStack(new BlockItem(new Block(1, false))), -3.5, 0.5);
        tick(1);
        // Glowstone dust is worth 14 (see lightLevelIsHighestSource) and lies in block 3, 64, 0,
        // where it gets half, 7.
        assertEquals(7, light(new BlockPos(3, 64, 0)));
        assertEquals(0, light(new BlockPos(-4, 64, 0)));

        dust.discard();
        tick(1);
        assertTrue(MC.level.getBlockState(new BlockPos(3, 64, 0)).isAir());

        // One dust per block of a 6 by 5 grid: i % 6 gives x 0 to 5 and i / 6 gives z 2 to 6, so i
        // = 7 lands in 1, 64, 3. Of the 30, only 24 are lit.
        for (int i = 0; i < 30; i++)
            drop(new ItemStack(Items.GLOWSTONE_DUST), i % 6 + 0.5, i / 6 + 2.5);
        tick(1);
        int lit = 0;
        for (int x = 0; x < 6; x++)
            for (int z = 2; z < 7; z++)
                if (light(new BlockPos(x, 64, z)) > 0) lit++;
        assertEquals(24, lit);
    }

    @Test
    void otherPlayerLightFollowsThem() {
        newWorld();
        var other = spawn(new Player(), 3.5, 64, 0.5);
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        tick(1);
        // Another player's torch lights their eye block at 7, half of 14, and the light moves with
        // them to 3, 65, 3.
        assertEquals(7, light(new BlockPos(3, 65, 0)));
        other.setPos(3.5, 64, 3.5);
        tick(1);
        assertEquals(0, light(new BlockPos(3, 65, 0)));
        assertEquals(7, light(new BlockPos(3, 65, 3)));
    }

    @Test
    void entityLightsFollowTheirRules() {
        newWorld();
        spawn(new Blaze(), 3.5, 64, 0.5);
        var creeper = spawn(new Creeper(), -3.5, 64, 0.5);
        var burning = spawn(new Entity(), 0.5, 64, 3.5);
        burning.setRemainingFireTicks(20);
        tick(1);
        // Expected levels: the blaze 10, the creeper 0 until it swells and then 8, and the entity
        // with fire ticks left 7.
        assertEquals(10, light(new BlockPos(3, 64, 0)));
        assertEquals(0, light(new BlockPos(-4, 64, 0)));
        assertEquals(7, light(new BlockPos(0, 64, 3)));
        creeper.setSwellDir(1);
        tick(1);
        assertEquals(8, light(new BlockPos(-4, 64, 0)));
        // Turning entityLighting off removes lights already placed on the next tick; the second
        // world checks that no new one is placed.
        ConfigHandler.entityLighting = false;
        tick(1);
        assertEquals(0, light(new BlockPos(3, 64, 0)));

        newWorld();
        ConfigHandler.entityLighting = false;
        spawn(new Blaze(), 3.5, 64, 0.5);
        tick(1);
        assertEquals(0, light(new BlockPos(3, 64, 0)));
    }

    @Test
    void poweredBlocksLightAboveEvery20Ticks() {
        newWorld();
        var lever = new BlockPos(3, 64, 0);
        var powered = Blocks.LEVER.defaultBlockState().setValue(BlockStateProperties.POWERED, true);
        set(lever, powered);
        set(new BlockPos(-3, 64, 0), Blocks.OAK_DOOR.defaultBlockState().setValue(BlockStateProperties.POWERED, true));
        set(new BlockPos(0, 64, 3), Blocks.STONE_PRESSURE_PLATE.defaultBlockState().setValue(BlockStateProperties.POWERED, true));
        set(new BlockPos(0, 64, -3), Blocks.REDSTONE_WIRE.defaultBlockState());
        set(new BlockPos(3, 64, 3), Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedStoneWireBlock.POWER, 5));
        // After 19 ticks nothing is lit. The 20th tick lights the block above the powered lever
        // and above the wire with power 5, each at 7. The powered door, the pressure plate and the
        // wire without power stay dark.
        tick(19);
        assertEquals(0, light(lever.above()));
        tick(1);
        assertEquals(7, light(lever.above()));
        assertEquals(7, light(new BlockPos(3, 65, 3)));
        assertEquals(0, light(new BlockPos(-3, 65, 0)));
        assertEquals(0, light(new BlockPos(0, 65, 3)));
        assertEquals(0, light(new BlockPos(0, 65, -3)));

        set(lever, Blocks.LEVER.defaultBlockState());
        // With the lever unpowered, the next 20-tick pass removes its light. Turning
        // poweredLighting off clears the wire's light on the very next tick.
        tick(20);
        assertEquals(0, light(lever.above()));
        ConfigHandler.poweredLighting = false;
        tick(1);
        assertEquals(0, light(new BlockPos(3, 65, 3)));

        newWorld();
        ConfigHandler.poweredLighting = false;
        set(lever, powered);
        tick(20);
        assertEquals(0, light(lever.above()));
    }

    @Test
    void upkeepRewritesLightsAndRestoresWhenDisabled() {
        newWorld().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        set(EYE, Blocks.TORCH.defaultBlockState());
        drop(new ItemStack(Items.GLOWSTONE_DUST), 3.5, 0.5);
        tick(1);
        set(EYE, Blocks.AIR.defaultBlockState());
        // The LIGHT block at the eye was overwritten with air; ten ticks after the first, the held
        // light is back at 14.
        tick(9);
        assertEquals(14, light(EYE));

        ConfigHandler.enabled = false;
        // One tick after enabled goes false, the torch is back at the eye and the dust's block is
        // air again.
        tick(1);
        assertEquals(Blocks.TORCH.defaultBlockState(), MC.level.getBlockState(EYE));
        assertTrue(MC.level.getBlockState(new BlockPos(3, 64, 0)).isAir());
    }

    @Test
    void newLevelDropsTrackingWithoutRestoring() {
        newWorld().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        tick(1);
        var old = MC.level;
        // Switching level drops the tracked lights without restoring them: the old level keeps its
        // light and the new one gets its own.
        MC.level = new ClientLevel();
        tick(1);
        assertEquals(14, Example.lightAt(old, EYE));
        assertEquals(14, light(EYE));
    }

    @Test
    void lightLevelIsHighestSource() {
        // The higher of the item's own level and its block's light wins: the torch block's 14
        // beats 9, while stone gives nothing, so 9 stays.
        assertEquals(14, DynamicLighting.getLightLevel(new ItemStack(new GlowingItem(Blocks.TORCH, 9))));
        assertEquals(9, DynamicLighting.getLightLevel(new ItemStack(new GlowingItem(Blocks.STONE, 9))));
        assertEquals(14, DynamicLighting.getLightLevel(new ItemStack(Items.GLOWSTONE_DUST)));
        assertEquals(0, DynamicLighting.getLightLevel(ItemStack.EMPTY));
    }
}
