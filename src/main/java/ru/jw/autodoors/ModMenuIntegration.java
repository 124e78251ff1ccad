/*
 * Supplies the Mod Menu config screen that edits ModConfig on the client. The screen shows the
 * global toggle, then a paged table with seven doors on each of three pages, where each row has a
 * distance box and an on/off button. Every edit writes straight into ModConfig's fields and saves
 * at once. Paging changes the static currentPage and rebuilds all widgets by calling init() again,
 * so the page shown is kept when the screen is closed and reopened.
 */
package ru.jw.autodoors;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModMenuIntegration implements ModMenuApi, ClientModInitializer {

    /**
     * Static, so the last viewed page carries over to new screen instances; valid range is 0 to 2.
     */
    public static int currentPage = 0;
    /**
     * The order must match jwAutoDoors.DOORS and the ModConfig slots, because a row's index reads
     * and writes those arrays directly; each id also forms the door's translation key.
     */
    private static final String[] DOOR_IDS = {
            "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "pale_oak", "bamboo", "crimson", "warped", "iron",
            "copper", "exposed_copper", "weathered_copper", "oxidized_copper", "waxed_copper", "waxed_exposed_copper", "waxed_weathered_copper", "waxed_oxidized_copper"
    };

    /**
     * Does no setup; the class is used for its screen factory.
     */
    @Override
    public void onInitializeClient() {}

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference receives the parent screen that Mod Menu passes in.
        return AutoDoorsScreen::new;
    }

    public static class AutoDoorsScreen extends Screen {
        /**
         * The parent is not kept, which is why Done closes to no screen.
         */
        protected AutoDoorsScreen(Screen parent) {
            super(Component.translatable("jwautodoors.menu.title"));
        }

        @Override
        protected void init() {
            // Clears the old widgets so that running init() again for a page change does not stack
            // rows.
            this.clearWidgets();
            int centerX = this.width / 2;

            // §f sets white text; the translated prefix is turned into a plain string before being
            // joined.
            Component title = Component.literal("§f" + Component.translatable("jwautodoors.menu.settings_prefix").getString() + " AutoDoors");
            int titleWidth = this.font.width(title);
            int titleX = centerX - titleWidth / 2;
            this.addRenderableWidget(new StringWidget(titleX, 8, titleWidth, this.font.lineHeight, title, this.font));

            this.addRenderableWidget(new StringWidget(centerX - 190, 37, 160, 20, Component.translatable("jwautodoors.menu.global_toggle"), this.font));
            // Flips the global switch that the server tick handler checks first, relabels the
            // button and saves.
            this.addRenderableWidget(Button.builder(Component.translatable(ModConfig.enabled ? "jwautodoors.menu.enabled" : "jwautodoors.menu.disabled"), b -> {
                ModConfig.enabled = !ModConfig.enabled;
                b.setMessage(Component.translatable(ModConfig.enabled ? "jwautodoors.menu.enabled" : "jwautodoors.menu.disabled"));
                ModConfig.save();
            }).bounds(centerX + 75, 35, 95, 20).build());

            Component separator = Component.literal("§f◀§m                                                              §r§f▶");
            int separatorWidth = this.font.width(separator);
            int separatorX = centerX - separatorWidth / 2;
            this.addRenderableWidget(new StringWidget(separatorX, 68, separatorWidth, this.font.lineHeight, separator, this.font));

            // Shows the page as currentPage + 1 out of 3; for example, index 1 shows 2/3.
            Component subTitle = Component.literal("§f").append(Component.translatable("jwautodoors.menu.door_settings")).append(" | ").append(Component.literal((currentPage + 1) + "/3"));
            int subTitleWidth = this.font.width(subTitle);
            int subTitleX = centerX - subTitleWidth / 2;
            this.addRenderableWidget(new StringWidget(subTitleX, 98, subTitleWidth, this.font.lineHeight, subTitle, this.font));

            // Back and Next stop at pages 0 and 2 and rebuild the screen through init().
            this.addRenderableWidget(Button.builder(Component.translatable("jwautodoors.menu.back"), b -> { if (currentPage > 0) { currentPage--; this.init(); }}).bounds(centerX - 140, 91, 70, 20).build());
            this.addRenderableWidget(Button.builder(Component.translatable("jwautodoors.menu.next"), b -> { if (currentPage < 2) { currentPage++; this.init(); }}).bounds(centerX + 70, 91, 70, 20).build());

            this.addRenderableWidget(new StringWidget(centerX - 190, 124, 150, 20, Component.translatable("jwautodoors.menu.col.type"), this.font));
            this.addRenderableWidget(new StringWidget(centerX - 75, 124, 120, 20, Component.translatable("jwautodoors.menu.col.distance"), this.font));
            this.addRenderableWidget(new StringWidget(centerX + 60, 124, 110, 20, Component.translatable("jwautodoors.menu.col.status"), this.font));

            // For page 2, start is 14 and end is min(21, 21) = 21, so rows cover indices 14 to 20.
            int startIdx = currentPage * 7;
            int endIdx = Math.min(startIdx + 7, DOOR_IDS.length);
            int startY = 146;
            int spacing = 22;

            for (int doorIndex = startIdx; doorIndex < endIdx; doorIndex++) {
                final int idx = doorIndex;
                // Rows are 22 pixels apart from y 146, so the seventh row sits at 146 + 6 * 22 =
                // 278.
                int currentY = startY + (doorIndex - startIdx) * spacing;

                this.addRenderableWidget(new StringWidget(centerX - 190, currentY + 5, 160, 20,
                        Component.translatable("jwautodoors.door." + DOOR_IDS[idx]), this.font));

                EditBox distanceBox = new EditBox(this.font, centerX - 5, currentY + 1, 45, 18,
                        Component.translatable("jwautodoors.menu.distance_hint"));
                // Shows the value from getDoorDistance, so a stored 0.5 appears as 1.0.
                distanceBox.setValue(String.valueOf(ModConfig.getDoorDistance(idx)));
                // Runs on every text change; only values that parse to between 1.0 and 5.0
                // inclusive are stored and saved, and anything else, including half-typed input,
                // is ignored with no feedback.
                distanceBox.setResponder(text -> {
                    try {
                        double val = Double.parseDouble(text);
                        if (val >= 1.0 && val <= 5.0) {
                            ModConfig.doorDistances[idx] = val;
                            ModConfig.save();
                        }
                    } catch (NumberFormatException ignored) {}
                });
                this.addRenderableWidget(distanceBox);

                // The label reads isDoorEnabled, while the click flips the array entry directly
                // and then saves.
                this.addRenderableWidget(Button.builder(Component.translatable(ModConfig.isDoorEnabled(idx) ? "jwautodoors.menu.active" : "jwautodoors.menu.inactive"), b -> {
                    ModConfig.doorStatus[idx] = !ModConfig.doorStatus[idx];
                    b.setMessage(Component.translatable(ModConfig.doorStatus[idx] ? "jwautodoors.menu.active" : "jwautodoors.menu.inactive"));
                    ModConfig.save();
                }).bounds(centerX + 75, currentY, 95, 20).build());
            }

            // Closes to no screen rather than returning to the parent.
            this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> this.minecraft.setScreen(null))
                    .bounds(centerX - 100, this.height - 26, 200, 20).build());
        }
    }
}
