/*
 * Opens and closes doors around players automatically on the server at the end of every server
 * tick. For each non-spectator player in every level, it caches door positions up to 6 blocks away
 * horizontally and from one block below to two above the player's feet, rescanning only when the
 * player's block position changes. Each cached door is matched to a DOORS index to read its enable
 * flag and distance from ModConfig. A door opens when the player comes within range and closes
 * once no non-spectator is within that range plus half a block, with a sound for each change.
 */
package ru.jw.autodoors;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class jwAutoDoors implements ModInitializer {

    /**
     * Registry ids in the same order as the ModConfig slots and the menu rows; a door not listed
     * here gets index -1 and the defaults.
     */
    public static final String[] DOORS = {
            "minecraft:oak_door", "minecraft:spruce_door", "minecraft:birch_door", "minecraft:jungle_door",
            "minecraft:acacia_door", "minecraft:dark_oak_door", "minecraft:mangrove_door", "minecraft:cherry_door",
            "minecraft:pale_oak_door", "minecraft:bamboo_door", "minecraft:crimson_door", "minecraft:warped_door",
            "minecraft:iron_door", "minecraft:copper_door", "minecraft:exposed_copper_door",
            "minecraft:weathered_copper_door", "minecraft:oxidized_copper_door", "minecraft:waxed_copper_door",
            "minecraft:waxed_exposed_copper_door", "minecraft:waxed_weathered_copper_door",
            "minecraft:waxed_oxidized_copper_door"
    };

    /**
     * Door positions from each player's last scan, keyed by UUID across all levels.
     */
    private final Map<UUID, Set<BlockPos>> playerDoorCache = new HashMap<>();
    /**
     * Block position at the last scan, used to skip rescans while a player stays in the same
     * block.
     */
    private final Map<UUID, BlockPos> lastPlayerPos = new HashMap<>();

    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // With the global switch off, nothing opens or closes and doors stay as they are.
            if (!ModConfig.enabled) return;

            server.getAllLevels().forEach(world -> {
                world.players().forEach(player -> {
                    if (player.isSpectator()) return;

                    UUID uuid = player.getUUID();
                    BlockPos playerPos = player.blockPosition();
                    int r = 6;

                    // Rescan nearby doors only when the player has moved to another block
                    if (!playerPos.equals(lastPlayerPos.get(uuid))) {
                        // Keeps a fixed copy of the position to compare against on later ticks.
                        lastPlayerPos.put(uuid, playerPos.immutable());
                        Set<BlockPos> cache = playerDoorCache.computeIfAbsent(uuid, k -> new HashSet<>());
                        cache.clear();

                        // Scans a 13 by 4 by 13 box, with x and z from -6 to +6 and y from -1 to
                        // +2, which is 676 positions.
                        BlockPos.betweenClosed(playerPos.getX() - r, playerPos.getY() - 1, playerPos.getZ() - r,
                                playerPos.getX() + r, playerPos.getY() + 2, playerPos.getZ() + r).forEach(targetPos -> {
                            if (world.getBlockState(targetPos).getBlock() instanceof DoorBlock) {
                                // betweenClosed reuses one mutable position while iterating, so
                                // each hit is copied with immutable() before it is stored.
                                cache.add(targetPos.immutable());
                            }
                        });
                    }

                    Set<BlockPos> currentCache = playerDoorCache.get(uuid);
                    // Doors placed while the player stays in one block are only found at the next
                    // rescan.
                    if (currentCache == null || currentCache.isEmpty()) return;

                    for (BlockPos targetPos : currentCache) {
                        BlockState state = world.getBlockState(targetPos);
                        // Skips cached positions whose door has since been broken or replaced.
                        if (!(state.getBlock() instanceof DoorBlock door)) continue;

                        // Builds the id string, for example minecraft:oak_door, and finds its
                        // config index by a linear search.
                        String doorId = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
                        int idx = -1;
                        for (int i = 0; i < DOORS.length; i++) {
                            if (DOORS[i].equals(doorId)) {
                                idx = i;
                                break;
                            }
                        }

                        // A door disabled in the config is neither opened nor closed.
                        if (idx != -1 && !ModConfig.isDoorEnabled(idx)) continue;

                        // Squared distance from the player to the centre of the door's bottom
                        // face, compared with the squared limit so no square root is needed.
                        double distance = player.distanceToSqr(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5);
                        // Unlisted doors use 3.0; for example, a 3.0 limit opens the door within a
                        // squared distance of 9.
                        double allowedDistance = (idx != -1) ? ModConfig.getDoorDistance(idx) : 3.0;
                        boolean isOpened = state.getValue(DoorBlock.OPEN);

                        if (distance <= allowedDistance * allowedDistance) {
                            if (!isOpened) {
                                door.setOpen(player, world, state, targetPos, true);
                                playDoorSound(world, targetPos, doorId, true);
                            }
                        } else {
                            if (isOpened) {
                                // Closing uses a range half a block wider than opening: with 3.0,
                                // the door opens within 9 squared and only closes beyond 3.5, or
                                // 12.25 squared, which stops a player at the edge from toggling it
                                // every tick.
                                double closeDistance = allowedDistance + 0.5;
                                boolean anybodyNear = false;

                                // Any non-spectator in the same level within that range keeps the
                                // door open, even one whose own scan does not include this door.
                                for (ServerPlayer otherPlayer : world.players()) {
                                    if (!otherPlayer.isSpectator() && otherPlayer.distanceToSqr(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5) <= (closeDistance * closeDistance)) {
                                        anybodyNear = true;
                                        break;
                                    }
                                }

                                if (!anybodyNear) {
                                    door.setOpen(player, world, state, targetPos, false);
                                    playDoorSound(world, targetPos, doorId, false);
                                }
                            }
                        }
                    }
                });
            });
        });
    }

    /**
     * Picks the sound by checking the id for iron, then bamboo, then copper, and otherwise uses
     * the wooden sound; the pitch is random in [0.9, 1.0).
     */
    private void playDoorSound(ServerLevel world, BlockPos pos, String doorId, boolean open) {
        SoundEvent sound;
        if (doorId.contains("iron")) {
            sound = open ? SoundEvents.IRON_DOOR_OPEN : SoundEvents.IRON_DOOR_CLOSE;
        } else if (doorId.contains("bamboo")) {
            sound = open ? SoundEvents.BAMBOO_WOOD_DOOR_OPEN : SoundEvents.BAMBOO_WOOD_DOOR_CLOSE;
        } else if (doorId.contains("copper")) {
            sound = open ? SoundEvents.COPPER_DOOR_OPEN : SoundEvents.COPPER_DOOR_CLOSE;
        } else {
            sound = open ? SoundEvents.WOODEN_DOOR_OPEN : SoundEvents.WOODEN_DOOR_CLOSE;
        }
        // With a null player, the sound is sent to every nearby player, including the one who
        // triggered it.
        world.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, SoundSource.BLOCKS, 1.0f, world.getRandom().nextFloat() * 0.1f + 0.9f);
    }
}
