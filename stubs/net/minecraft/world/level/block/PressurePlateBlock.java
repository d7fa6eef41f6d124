// Stand-in for Minecraft: the block type PressurePlateBlock, which can be powered.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class PressurePlateBlock extends Block {
    public PressurePlateBlock() {
        super(0, false, BlockStateProperties.POWERED);
    }
}
