// Stand-in for Minecraft's AbstractWidget
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    private Component message;

    /**
     * Keeps no width or height, unlike Minecraft's widgets.
     */
    protected AbstractWidget(int x, int y, Component message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " at " + x + "," + y + ": " + message.getString();
    }
}
