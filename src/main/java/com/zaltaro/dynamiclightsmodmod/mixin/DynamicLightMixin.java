/*
 * Raises block light where dynamic lights shine by hooking the return of
 * LightEngine.getLightValue(BlockPos). Only block-light engine instances are changed, and
 * DynamicLighting.getBoostedLight receives the position and vanilla value.
 */
package com.zaltaro.dynamiclightsmodmod.mixin;

import com.zaltaro.dynamiclightsmodmod.DynamicLighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.lighting.BlockLightEngine;
import net.minecraft.world.level.lighting.LightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LightEngine.class)
public abstract class DynamicLightMixin {

    // Target only BlockLightEngine, not SkyLightEngine
    @Inject(
            method = "getLightValue(Lnet/minecraft/core/BlockPos;)I",
            at = @At("RETURN"),
            cancellable = true
    )
    private void injectDynamicLight(BlockPos pos, CallbackInfoReturnable<Integer> cir) {

        // Ignore sky light completely
        if (!((Object) this instanceof BlockLightEngine)) return;

        int vanilla = cir.getReturnValue();
        int boosted = DynamicLighting.getBoostedLight(pos, vanilla);

        // The stored value is replaced only when the boost is strictly higher, so a lookup never
        // reports less light than vanilla did.
        if (boosted > vanilla) {
            cir.setReturnValue(boosted);
        }
    }
}
