/*
 * Runs the mod's door logic against the stub server. A door sits at (5, 64, 0), players move along
 * x at z = 0.5, and each tickServer call fires the mod's end-of-tick listener; after that the
 * door's open flag and the level's recorded sounds are checked. ModConfig is static and shared, so
 * every test starts with the mod enabled, all door types active and 3.0 blocks. The tests cover
 * sounds per door type, the off switches, spectators, a second player holding the door open,
 * unlisted doors, and rewriting a missing or broken config file.
 */
package ru.jw.autodoors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import example.AutoDoorsExample;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

class jwAutoDoorsTest {
    private static final BlockPos DOOR = new BlockPos(5, 64, 0);
    private final ServerLevel level = new ServerLevel();
    private final MinecraftServer server = new MinecraftServer(level);

    @BeforeEach
    void startWithDefaults() throws Exception {
        AutoDoorsExample.start();
        ModConfig.enabled = true;
        Arrays.fill(ModConfig.doorStatus, true);
        Arrays.fill(ModConfig.doorDistances, 3.0);
    }

    private void door(String id) {
        level.setBlockAndUpdate(DOOR, new BlockState(new DoorBlock(id), false));
    }

    private ServerPlayer player(boolean spectator) {
        ServerPlayer player = new ServerPlayer(spectator);
        level.players().add(player);
        return player;
    }

    private void walk(ServerPlayer player, double from, double to) {
        double step = from <= to ? 1 : -1;
        // Both ends are inclusive and each block takes one tick: walk(-5, 3) ticks at x = -5
        // through 3, which is nine ticks, and walk(3, 3) ticks once.
        for (double x = from; (to - x) * step >= 0; x += step) {
            player.setPos(x, 64, 0.5);
            server.tickServer();
        }
    }

    private boolean isOpen() {
        return level.getBlockState(DOOR).getValue(DoorBlock.OPEN);
    }

    private boolean opensFor(boolean spectator) {
        // Only the new player is in the level. The door is not reset, so this checks whether a
        // single tick at x = 3 leaves it open.
        level.players().clear();
        walk(player(spectator), 3, 3);
        return isOpen();
    }

    @Test
    void doorOpensNearAndClosesOnceThePlayerWalksAwayWithItsSounds() {
        door("minecraft:oak_door");
        ServerPlayer player = player(false);
        walk(player, -5, 3);
        assertTrue(isOpen());
        walk(player, 3, -5);
        assertFalse(isOpen());
        assertEquals(List.of(SoundEvents.WOODEN_DOOR_OPEN, SoundEvents.WOODEN_DOOR_CLOSE), level.sounds);
    }

    @Test
    void soundFollowsTheDoorType() {
        Map.of("minecraft:iron_door", SoundEvents.IRON_DOOR_OPEN, "minecraft:bamboo_door", SoundEvents.BAMBOO_WOOD_DOOR_OPEN,
                "minecraft:waxed_copper_door", SoundEvents.COPPER_DOOR_OPEN).forEach((id, sound) -> {
            door(id);
            assertTrue(opensFor(false));
            // sounds keeps every event across the loop, so only the last entry belongs to this
            // door.
            assertEquals(sound, level.sounds.get(level.sounds.size() - 1));
        });
    }

    @Test
    void globalSwitchDoorTypeSwitchAndSpectatorsLeaveDoorsAlone() {
        door("minecraft:oak_door");
        ModConfig.enabled = false;
        assertFalse(opensFor(false));
        ModConfig.enabled = true;
        ModConfig.doorStatus[0] = false;
        assertFalse(opensFor(false));
        ModConfig.doorStatus[0] = true;
        assertFalse(opensFor(true));
        assertTrue(opensFor(false));
    }

    @Test
    void doorStaysOpenWhileAnotherPlayerIsWithinItsDistanceAndAHalf() {
        door("minecraft:oak_door");
        ServerPlayer other = player(false);
        // The other player stays at x = 8.8 while the first walks off, and only the move out to x
        // = 12 lets the door shut.
        other.setPos(8.8, 64, 0.5);
        walk(player(false), 3, -5);
        assertTrue(isOpen());
        walk(other, 8.8, 12);
        assertFalse(isOpen());
    }

    @Test
    void unlistedDoorGoesByThreeBlocks() {
        Arrays.fill(ModConfig.doorDistances, 5.0);
        door("othermod:glass_door");
        ServerPlayer player = player(false);
        // With every setting at 5.0, x = 2 is still too far for an unlisted door, and it opens
        // only at x = 3.
        walk(player, -5, 2);
        assertFalse(isOpen());
        walk(player, 3, 3);
        assertTrue(isOpen());
    }

    @Test
    void doorSetOverThreeAndAHalfClosesWhenThePlayerWalksStraightAway() {
        ModConfig.doorDistances[0] = 4.5;
        door("minecraft:oak_door");
        // Exactly one open sound and one close sound means the door shut once on the way out and
        // never reopened.
        walk(player(false), 0.5, 16.5);
        assertFalse(isOpen());
        assertEquals(List.of(SoundEvents.WOODEN_DOOR_OPEN, SoundEvents.WOODEN_DOOR_CLOSE), level.sounds);
    }

    private void assertFileHoldsDefaults() {
        ModConfig.enabled = false;
        // load should replace the false set in memory with the file's default true.
        ModConfig.load();
        assertTrue(ModConfig.enabled);
    }

    @Test
    void configIsWrittenWithDefaultsWhenMissingOrUnreadable() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("jwautodoors.json");
        Files.deleteIfExists(file);
        ModConfig.load();
        assertFileHoldsDefaults();
        Files.writeString(file, "{not json");
        ModConfig.load();
        assertFileHoldsDefaults();
        ModConfig.doorDistances[12] = 0.2;
        // A stored 0.2 comes back as 1.0 from getDoorDistance.
        assertEquals(1.0, ModConfig.getDoorDistance(12));
    }
}
