// Stand-in for Minecraft: the entity type GlowSquid.
package net.minecraft.world.entity.animal.squid;

import net.minecraft.world.entity.Entity;

public class GlowSquid extends Entity {}
