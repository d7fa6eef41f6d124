// Stand-in for Minecraft: the invisible light block, emitting its LEVEL.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

public class LightBlock extends Block {
    public static final Property<Integer> LEVEL = Property.range("level", 0, 15);

    public LightBlock() {
        // Level starts at 0 here, while Minecraft's light block defaults to 15.
        super(0, false, LEVEL, BlockStateProperties.WATERLOGGED);
    }

    @Override
    public int getLightEmission(BlockState state) {
        return state.getValue(LEVEL);
    }
}
