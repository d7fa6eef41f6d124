// Stand-in for Minecraft: the entity type Fireball.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.Entity;

public class Fireball extends Entity {}
