// Stand-in for Minecraft: the block light engine, not rebuilt.
package net.minecraft.world.level.lighting;

public class BlockLightEngine extends LightEngine {}
