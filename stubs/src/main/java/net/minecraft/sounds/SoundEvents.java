// Stand-in for Minecraft's SoundEvents
package net.minecraft.sounds;

/**
 * Only door sounds; Minecraft's SoundEvents holds many more.
 */
public class SoundEvents {
    public static final SoundEvent IRON_DOOR_OPEN = new SoundEvent("minecraft:block.iron_door.open");
    public static final SoundEvent IRON_DOOR_CLOSE = new SoundEvent("minecraft:block.iron_door.close");
    public static final SoundEvent BAMBOO_WOOD_DOOR_OPEN = new SoundEvent("minecraft:block.bamboo_wood_door.open");
    public static final SoundEvent BAMBOO_WOOD_DOOR_CLOSE = new SoundEvent("minecraft:block.bamboo_wood_door.close");
    public static final SoundEvent COPPER_DOOR_OPEN = new SoundEvent("minecraft:block.copper_door.open");
    public static final SoundEvent COPPER_DOOR_CLOSE = new SoundEvent("minecraft:block.copper_door.close");
    public static final SoundEvent WOODEN_DOOR_OPEN = new SoundEvent("minecraft:block.wooden_door.open");
    public static final SoundEvent WOODEN_DOOR_CLOSE = new SoundEvent("minecraft:block.wooden_door.close");
}
