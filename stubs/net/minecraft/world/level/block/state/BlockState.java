// Stand-in for Minecraft: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, Map<Property<?>, Object> values) {
    public BlockState {
        values = Map.copyOf(values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        if (!hasProperty(property)) throw new IllegalArgumentException("No property " + property.name());
        return (T) values.get(property);
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        if (!hasProperty(property) || !property.values().contains(value))
            throw new IllegalArgumentException("Cannot set " + property.name() + " to " + value);
        var changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    /**
     * Level and position are ignored and the block's flag decides, where Minecraft works it out
     * from the shape at that spot.
     */
    public boolean isCollisionShapeFullBlock(Level level, BlockPos pos) {
        return block.isCollisionShapeFullBlock();
    }

    public int getLightEmission() {
        return block.getLightEmission(this);
    }

    public FluidState getFluidState() {
        boolean waterlogged = hasProperty(BlockStateProperties.WATERLOGGED)
                && getValue(BlockStateProperties.WATERLOGGED);
        return block == Blocks.WATER || waterlogged ? FluidState.WATER : FluidState.EMPTY;
    }
}
