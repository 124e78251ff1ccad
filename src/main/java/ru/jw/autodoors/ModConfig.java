/*
 * Holds the mod's settings in static fields shared by the menu screen and the server tick handler,
 * and stores them as pretty-printed JSON in the loader's config directory. The static initializer
 * gives every door slot enabled and 3.0 before calling load(), so entries missing from the file
 * keep those defaults. Callers change the public fields directly, then call save() to write the
 * whole set back.
 */
package ru.jw.autodoors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    public static boolean enabled = true;
    /**
     * Indexed in the same order as the door lists of the other classes, one slot for each of the
     * 21 entries.
     */
    public static boolean[] doorStatus = new boolean[21];
    public static double[] doorDistances = new double[21];
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "jwautodoors.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static {
        for (int i = 0; i < doorStatus.length; i++) {
            doorStatus[i] = true;
            doorDistances[i] = 3.0;
        }
        // Runs after the defaults are set, so a short or partial file only overwrites the slots it
        // lists.
        load();
    }

    public static boolean isDoorEnabled(int idx) {
        // Out-of-range indices, such as -1 for a door not in the list, count as enabled.
        if (idx < 0 || idx >= doorStatus.length) return true;
        return doorStatus[idx];
    }

    public static double getDoorDistance(int idx) {
        if (idx < 0 || idx >= doorDistances.length) return 3.0;
        // Stored values below 1.0 are raised to 1.0 on read without changing the array; for
        // example, 0.4 reads as 1.0.
        return Math.max(doorDistances[idx], 1.0);
    }

    /**
     * Write failures are swallowed, so the settings then live only in memory.
     */
    public static void save() {
        try {
            Map<String, Object> configMap = new HashMap<>();
            configMap.put("enabled", enabled);
            configMap.put("doorStatus", doorStatus);
            configMap.put("doorDistances", doorDistances);

            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(configMap, writer);
            }
        } catch (Exception ignored) {}
    }

    public static void load() {
        try {
            if (!CONFIG_FILE.exists()) {
                // A missing file is created from the current defaults.
                save();
                return;
            }
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson parses untyped JSON into maps, lists, Booleans and Doubles, so the arrays
                // come back as lists and the numbers as Double.
                Map<String, Object> configMap = GSON.fromJson(reader, HashMap.class);
                if (configMap == null) return;
                if (configMap.containsKey("enabled")) {
                    enabled = (Boolean) configMap.get("enabled");
                }
                if (configMap.containsKey("doorStatus")) {
                    List<Boolean> statusList = (List<Boolean>) configMap.get("doorStatus");
                    // Copies at most 21 entries; extra entries are ignored and missing ones keep
                    // their defaults.
                    for (int i = 0; i < Math.min(statusList.size(), doorStatus.length); i++) {
                        doorStatus[i] = statusList.get(i);
                    }
                }
                if (configMap.containsKey("doorDistances")) {
                    List<Number> distanceList = (List<Number>) configMap.get("doorDistances");
                    for (int i = 0; i < Math.min(distanceList.size(), doorDistances.length); i++) {
                        doorDistances[i] = distanceList.get(i).doubleValue();
                    }
                }
            }
        } catch (Exception e) {
            // Any read or cast failure rewrites the file from whatever values are held at that
            // point.
            save();
        }
    }
}
