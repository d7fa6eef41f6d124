/*
 * Checks what the mod's start leaves behind, and a single client tick with a held torch.
 */
package com.zaltaro.dynamiclightsmodmod;

import static com.zaltaro.dynamiclightsmodmod.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void commonStartLoadsConfigAndRegistersPayload() {
        // Game wrote serverSync=true to the file before starting the mod and read the switch right
        // after, so this shows that the common start loaded the file.
        assertTrue(SYNC_LOADED_AT_START);
        assertTrue(PayloadRegistrar.CHANNELS.containsKey(DynamicLightsPayload.TYPE));
        assertEquals("zaltaro:main", DynamicLightsPayload.TYPE.id().toString());
    }

    @Test
    void clientTickLightsHeldTorchAtEyeBlock() {
        newWorld().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        tick(1);
        assertEquals(14, light(new BlockPos(0, 65, 0)));
    }
}
