// Stand-in for Minecraft's ServerPlayer
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public class ServerPlayer {
    private final UUID uuid = UUID.randomUUID();
    private final boolean spectator;
    private double x;
    private double y;
    private double z;

    /**
     * Spectator status is fixed at construction, unlike Minecraft's game modes.
     */
    public ServerPlayer(boolean spectator) {
        this.spectator = spectator;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }
}
