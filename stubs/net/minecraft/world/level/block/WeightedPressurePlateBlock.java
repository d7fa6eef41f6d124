// Stand-in for Minecraft: the block type WeightedPressurePlateBlock, which can be powered.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class WeightedPressurePlateBlock extends Block {
    public WeightedPressurePlateBlock() {
        super(0, false, BlockStateProperties.POWERED);
    }
}
