// Stand-in for Minecraft: the entity type SpectralArrow.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;

public class SpectralArrow extends Entity {}
