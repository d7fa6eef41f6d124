// Stand-in for Minecraft: a block with its light emission, collision and state properties.
package net.minecraft.world.level.block;

import java.util.HashMap;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final int lightEmission;
    private final boolean fullBlock;
    private final BlockState defaultState;

    /** Each property starts at its first value. */
    public Block(int lightEmission, boolean fullBlock, Property<?>... properties) {
        this.lightEmission = lightEmission;
        this.fullBlock = fullBlock;
        var values = new HashMap<Property<?>, Object>();
        for (var p : properties) values.put(p, p.values().get(0));
        defaultState = new BlockState(this, values);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public int getLightEmission(BlockState state) {
        return lightEmission;
    }

    public boolean isCollisionShapeFullBlock() {
        return fullBlock;
    }
}
