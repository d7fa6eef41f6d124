// Stand-in for Minecraft: the block type DoorBlock, which can be powered.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class DoorBlock extends Block {
    public DoorBlock() {
        super(0, false, BlockStateProperties.POWERED);
    }
}
