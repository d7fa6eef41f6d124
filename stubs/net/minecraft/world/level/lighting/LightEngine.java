// Stand-in for Minecraft: the light engine is not rebuilt; this is only the mixin's target.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public abstract class LightEngine {
    protected int getLightValue(BlockPos pos) {
        return 0;
    }
}
