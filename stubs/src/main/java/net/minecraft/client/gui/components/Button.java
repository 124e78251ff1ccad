// Stand-in for Minecraft's Button
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Consumer<Button> onPress;

    private Button(Component message, Consumer<Button> onPress) {
        super(0, 0, message);
        this.onPress = onPress;
    }

    /**
     * Acts as its own builder; bounds drops width and height.
     */
    public static Button builder(Component message, Consumer<Button> onPress) {
        return new Button(message, onPress);
    }

    public Button bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Button build() {
        return this;
    }

    public void onPress() {
        onPress.accept(this);
    }
}
