// Stand-in for Minecraft: redstone wire with its power.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class RedStoneWireBlock extends Block {
    public static final Property<Integer> POWER = Property.range("power", 0, 15);

    public RedStoneWireBlock() {
        super(0, false, POWER);
    }
}
