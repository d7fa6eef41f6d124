// Stand-in for Minecraft: a named block state property and the values it allows.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.stream.IntStream;

public record Property<T>(String name, List<T> values) {
    public static Property<Boolean> bool(String name) {
        return new Property<>(name, List.of(false, true));
    }

    public static Property<Integer> range(String name, int min, int max) {
        return new Property<>(name, IntStream.rangeClosed(min, max).boxed().toList());
    }
}
