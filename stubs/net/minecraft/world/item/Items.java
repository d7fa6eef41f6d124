// Stand-in for Minecraft: the items the mod and its tests name, registered by id.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item TORCH = register("torch", new BlockItem(Blocks.TORCH));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item());
    /**
     * A plain item here; in Minecraft redstone is a block item placing redstone wire.
     */
    public static final Item REDSTONE = register("redstone", new Item());

    static {
        for (var path : List.of("glow_ink_sac", "glow_lichen", "redstone_repeater", "redstone_comparator",
                "glow_berries", "spectral_arrow", "nether_star", "blaze_rod", "blaze_powder", "fire_charge"))
            register(path, new Item());
    }

    /** Loading this class registers every item above. */
    public static void bootstrap() {
    }

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), item);
    }
}
