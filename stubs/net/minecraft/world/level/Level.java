// Stand-in for Minecraft: a level keeping the block state set at each position and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /** Air where nothing was set. */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        // Flags are ignored and the result is always true, unlike Minecraft, which sends updates
        // by the flags and returns false when nothing changed.
        return true;
    }

    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entitiesOf(type, e -> e.getBoundingBox().intersects(box));
    }

    protected <T> List<T> entitiesOf(Class<T> type, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(filter).toList();
    }
}
