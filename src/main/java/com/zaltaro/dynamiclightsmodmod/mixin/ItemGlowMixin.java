package com.zaltaro.dynamiclightsmodmod.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes every dropped ItemEntity render with the glow outline, so drops
 * stay easy to spot.
 */
@Mixin(Entity.class)
public abstract class ItemGlowMixin {

    /** Force isCurrentlyGlowing() to true for ItemEntity, so the renderer draws the outline. */
    @Inject(method = "isCurrentlyGlowing()Z", at = @At("RETURN"), cancellable = true)
    private void zaltaro$itemAlwaysGlows(CallbackInfoReturnable<Boolean> cir) {
        // This applies to every ItemEntity, even ones without light, and overrides whatever glow
        // state vanilla computed.
        if ((Object) this instanceof ItemEntity) {
            cir.setReturnValue(true);
        }
    }

    /** Force the outline color for ItemEntity to a pale blue. */
    @Inject(method = "getTeamColor()I", at = @At("RETURN"), cancellable = true)
    private void zaltaro$itemOutlineColor(CallbackInfoReturnable<Integer> cir) {
        // For items, this replaces any real team colour as well as the default.
        if ((Object) this instanceof ItemEntity) {
            // ARGB: alpha FF, RGB tint = (0x99, 0xCC, 0xFF)
            cir.setReturnValue(0xFF99CCFF);
        }
    }
}
