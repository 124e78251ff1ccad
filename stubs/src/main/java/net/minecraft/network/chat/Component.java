// Stand-in for Minecraft's Component
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Component {
    private String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /**
     * Resolved at once from en_us files, trying the key's first segment and then minecraft;
     * Minecraft resolves later, in the chosen language.
     */
    public static Component translatable(String key) {
        for (String namespace : new String[] {key.split("\\.")[0], "minecraft"}) {
            InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            JsonElement value = in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get(key);
            if (value != null) return new Component(value.getAsString());
        }
        return new Component(key);
    }

    public Component append(Component other) {
        text += other.getString();
        return this;
    }

    public Component append(String other) {
        text += other;
        return this;
    }

    public String getString() {
        return text;
    }
}
