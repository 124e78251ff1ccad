// Stand-in for Minecraft's DoorBlock
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class DoorBlock extends Block {
    public static final String OPEN = "open";

    public DoorBlock(String id) {
        super(id);
    }

    public void setOpen(ServerPlayer entity, ServerLevel level, BlockState state, BlockPos pos, boolean open) {
        // Just stores the state; Minecraft's setOpen also plays a sound.
        level.setBlockAndUpdate(pos, new BlockState(this, open));
    }
}
