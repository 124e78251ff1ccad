// Stand-in for Minecraft's MinecraftServer
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final List<ServerLevel> levels;

    public MinecraftServer(ServerLevel... levels) {
        this.levels = List.of(levels);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public void tickServer() {
        // A tick here only runs end-tick listeners.
        ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.accept(this));
    }
}
