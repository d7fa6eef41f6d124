// Stand-in for Minecraft: the entity type Blaze.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;

public class Blaze extends Entity {}
