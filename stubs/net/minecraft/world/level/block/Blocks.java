// Stand-in for Minecraft: the blocks the mod and its tests name.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Blocks {
    public static final Block AIR = new Block(0, false);
    public static final Block STONE = new Block(0, true);
    public static final Block WATER = new Block(0, false);
    public static final Block LIGHT = new LightBlock();
    public static final Block TORCH = new Block(14, false);
    /**
     * Only the powered property here; Minecraft's lever also has face and facing.
     */
    public static final Block LEVER = new Block(0, false, BlockStateProperties.POWERED);
    public static final Block REDSTONE_WIRE = new RedStoneWireBlock();
    public static final Block OAK_DOOR = new DoorBlock();
    public static final Block STONE_PRESSURE_PLATE = new PressurePlateBlock();
}
