// Stand-in for Minecraft: entries by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        // A repeated id silently replaces the entry here, while Minecraft's registries reject a
        // duplicate key.
        entries.put(id, value);
        return value;
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(entries.get(id));
    }
}
