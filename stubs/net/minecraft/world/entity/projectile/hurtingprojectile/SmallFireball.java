// Stand-in for Minecraft: the entity type SmallFireball.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.Entity;

public class SmallFireball extends Entity {}
