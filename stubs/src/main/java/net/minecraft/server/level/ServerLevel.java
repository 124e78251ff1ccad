// Stand-in for Minecraft's ServerLevel
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel {
    private static final BlockState AIR = new BlockState(new Block("minecraft:air"), false);
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Random random = new Random();
    public final List<SoundEvent> sounds = new ArrayList<>();

    public List<ServerPlayer> players() {
        return players;
    }

    public BlockState getBlockState(BlockPos pos) {
        // Unset positions read as air.
        return blocks.getOrDefault(pos, AIR);
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /**
     * Only records the event and ignores the other arguments; tests read the sounds list.
     */
    public void playSound(ServerPlayer player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public Random getRandom() {
        return random;
    }
}
