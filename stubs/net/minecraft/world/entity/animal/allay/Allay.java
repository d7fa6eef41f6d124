// Stand-in for Minecraft: the entity type Allay.
package net.minecraft.world.entity.animal.allay;

import net.minecraft.world.entity.Entity;

public class Allay extends Entity {}
