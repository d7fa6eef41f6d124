/*
 * Lets an item report its own light level for a given stack.
 */
package com.zaltaro.dynamiclightsmodmod;

import net.minecraft.world.item.ItemStack;

public interface DynamicLightSource {
    int getDynamicLightLevel(ItemStack stack);
}
