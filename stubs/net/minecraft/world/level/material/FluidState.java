// Stand-in for Minecraft: the fluid in a block, water or none.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public record FluidState(TagKey<FluidState> tag) {
    public static final FluidState EMPTY = new FluidState(null);
    public static final FluidState WATER = new FluidState(FluidTags.WATER);

    public boolean isEmpty() {
        return tag == null;
    }

    public boolean is(TagKey<FluidState> tag) {
        return tag.equals(this.tag);
    }
}
