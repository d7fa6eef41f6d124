// Stand-in for Minecraft: shared block state properties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final Property<Boolean> WATERLOGGED = Property.bool("waterlogged");
    public static final Property<Boolean> POWERED = Property.bool("powered");
}
