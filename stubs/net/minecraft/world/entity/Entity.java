// Stand-in for Minecraft: an entity with an id, a position, a box, fire and a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private Level level;
    private double x, y, z;
    private int remainingFireTicks;

    public int getId() { return id; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public double getEyeY() {
        // Fixed for every entity type here, unlike Minecraft, where eye height depends on type and
        // pose.
        return y + 1.62;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** Takes the entity out of its level. */
    public void discard() {
        if (level != null) level.getEntities().remove(this);
        level = null;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    /** The eyes are in water. */
    public boolean isUnderWater() {
        return level != null && level.getBlockState(BlockPos.containing(x, getEyeY(), z))
                .getFluidState().is(FluidTags.WATER);
    }

    public boolean isCurrentlyGlowing() {
        // Always false here; Minecraft reports glowing set on the entity.
        return false;
    }

    public int getTeamColor() {
        return 0xFFFFFF;
    }
}
