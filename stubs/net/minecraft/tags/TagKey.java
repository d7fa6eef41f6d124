// Stand-in for Minecraft: a tag's name.
package net.minecraft.tags;

public record TagKey<T>(String location) {}
