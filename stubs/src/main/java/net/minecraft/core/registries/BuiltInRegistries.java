// Stand-in for Minecraft's BuiltInRegistries
package net.minecraft.core.registries;

import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final BuiltInRegistries BLOCK = new BuiltInRegistries();

    public String getKey(Block block) {
        // A string, not a ResourceLocation.
        return block.id;
    }
}
