// Stand-in for Minecraft's Block
package net.minecraft.world.level.block;

public class Block {
    public final String id;

    public Block(String id) {
        this.id = id;
    }
}
