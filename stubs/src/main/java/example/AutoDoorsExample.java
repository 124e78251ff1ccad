// Example host, a stand-in for Fabric and Minecraft: starts jwAutoDoors, walks a player past doors, opens the config screen
package example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class AutoDoorsExample {
    private static Map<String, Object> entrypoints;

    public static synchronized Map<String, Object> start() throws Exception {
        if (entrypoints != null) return entrypoints;
        entrypoints = new HashMap<>();
        try (Reader reader = new InputStreamReader(AutoDoorsExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            for (String key : json.keySet()) {
                // Only the first class of each entrypoint array is used, and it must be a plain
                // string; Fabric Loader runs every listed entry and also accepts object entries.
                entrypoints.put(key, Class.forName(json.getAsJsonArray(key).get(0).getAsString()).getConstructor().newInstance());
            }
        }
        ((ModInitializer) entrypoints.get("main")).onInitialize();
        ((ClientModInitializer) entrypoints.get("client")).onInitializeClient();
        return entrypoints;
    }

    public static void main(String[] args) throws Exception {
        Map<String, Object> mod = start();
        ServerLevel level = new ServerLevel();
        MinecraftServer server = new MinecraftServer(level);
        String[] doors = {"minecraft:oak_door", "minecraft:iron_door", "minecraft:bamboo_door", "minecraft:copper_door"};
        boolean[] wasOpen = new boolean[doors.length];
        for (int i = 0; i < doors.length; i++) {
            level.setBlockAndUpdate(new BlockPos(4 + i * 8, 64, 2), new BlockState(new DoorBlock(doors[i]), false));
        }
        ServerPlayer player = new ServerPlayer(false);
        level.players().add(player);
        for (int x = 0; x <= 36; x++) {
            player.setPos(x + 0.5, 64, 0.5);
            int heard = level.sounds.size();
            server.tickServer();
            for (int i = 0; i < doors.length; i++) {
                boolean open = level.getBlockState(new BlockPos(4 + i * 8, 64, 2)).getValue(DoorBlock.OPEN);
                if (open != wasOpen[i]) System.out.println("player at x=" + (x + 0.5) + ": " + doors[i] + (open ? " opens" : " closes"));
                wasOpen[i] = open;
            }
            level.sounds.subList(heard, level.sounds.size()).forEach(sound -> System.out.println("  sound " + sound.location()));
        }

        Minecraft minecraft = new Minecraft();
        minecraft.setScreen(((ModMenuApi) mod.get("modmenu")).getModConfigScreenFactory().create(null));
        System.out.println("\nConfig screen, page 1:");
        minecraft.screen.children().forEach(System.out::println);
        ((Button) minecraft.screen.children().get(6)).onPress();
        System.out.println("\nConfig screen, page 2:");
        minecraft.screen.children().forEach(System.out::println);
    }
}
