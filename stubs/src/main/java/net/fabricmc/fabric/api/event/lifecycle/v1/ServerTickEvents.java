// Replacement for Fabric API's ServerTickEvents
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event END_SERVER_TICK = new Event();

    /**
     * Plain list; Fabric's Event also supports phases.
     */
    public static class Event extends ArrayList<Consumer<MinecraftServer>> {
        public void register(Consumer<MinecraftServer> listener) {
            add(listener);
        }
    }
}
