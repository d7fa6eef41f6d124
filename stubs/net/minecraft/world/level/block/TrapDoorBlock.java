// Stand-in for Minecraft: the block type TrapDoorBlock, which can be powered.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock() {
        super(0, false, BlockStateProperties.POWERED);
    }
}
