// Stand-in for Minecraft: a creeper, swelling while its swell direction is positive.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;

public class Creeper extends Entity {
    private int swellDir = -1;

    public int getSwellDir() { return swellDir; }
    public void setSwellDir(int swellDir) { this.swellDir = swellDir; }
}
