// Stand-in for Minecraft: the entity type MagmaCube.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;

public class MagmaCube extends Entity {}
