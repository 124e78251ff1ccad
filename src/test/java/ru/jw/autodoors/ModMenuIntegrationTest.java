/*
 * Drives the mod's config screen through the stub client. Each test resets the static page, builds
 * the screen from the modmenu entrypoint, and then reads and presses widgets by their position in
 * the screen's widget list. Saved state is checked by putting the in-memory ModConfig values back
 * and calling ModConfig.load, so a passing assertion means the file itself changed. The indices
 * follow the order in which the screen adds widgets: 0 title, 2 global switch, 4 page label, 5
 * back, 6 next, 10 to 12 the first door's name, distance box and switch, and 31 Done.
 */
package ru.jw.autodoors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.terraformersmc.modmenu.api.ModMenuApi;

import example.AutoDoorsExample;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;

class ModMenuIntegrationTest {
    private final Minecraft minecraft = new Minecraft();

    @BeforeEach
    void openFromModMenu() throws Exception {
        // The page is static and outlives each screen, so it is reset here so that every test
        // opens on page 1.
        ModMenuIntegration.currentPage = 0;
        minecraft.setScreen(((ModMenuApi) AutoDoorsExample.start().get("modmenu")).getModConfigScreenFactory().create(null));
    }

    private AbstractWidget widget(int index) {
        return minecraft.screen.children().get(index);
    }

    private String text(int index) {
        return widget(index).getMessage().getString();
    }

    private void press(int index) {
        ((Button) widget(index)).onPress();
    }

    @Test
    void screenShowsTheLanguageFileTexts() {
        assertEquals("§fConfigure AutoDoors", text(0));
        assertEquals("Oak Door", text(10));
        assertEquals("Done", text(31));
        assertTrue(minecraft.screen.children().stream().noneMatch(widget -> widget.getMessage().getString().contains("jwautodoors.")));
    }

    @Test
    void switchesFlipAndSave() {
        boolean enabled = ModConfig.enabled;
        boolean active = ModConfig.doorStatus[0];
        press(2);
        press(12);
        assertEquals(enabled ? "Disabled" : "Enabled", text(2));
        assertEquals(active ? "Inactive" : "Active", text(12));
        ModConfig.enabled = enabled;
        ModConfig.doorStatus[0] = active;
        ModConfig.load();
        assertEquals(!enabled, ModConfig.enabled);
        assertEquals(!active, ModConfig.doorStatus[0]);
    }

    @Test
    void nextAndBackStopAtBothEnds() {
        // From page 1, two presses reach 3/3, and the third must leave it there.
        for (int i = 0; i < 3; i++) press(6);
        assertEquals("§fDoor settings | 3/3", text(4));
        assertEquals("Exposed Copper Door", text(10));
        for (int i = 0; i < 3; i++) press(5);
        assertEquals("§fDoor settings | 1/3", text(4));
    }

    @Test
    void distanceInRangeIsTakenAndSavedOthersAreLeftAlone() {
        EditBox distance = (EditBox) widget(11);
        distance.setValue("4.5");
        // The values 7 and far are ignored, so the saved 4.5 is what load brings back after memory
        // is set to 3.0.
        distance.setValue("7");
        distance.setValue("far");
        ModConfig.doorDistances[0] = 3.0;
        ModConfig.load();
        assertEquals(4.5, ModConfig.doorDistances[0]);
    }

    @Test
    void doneClosesTheScreen() {
        press(31);
        assertNull(minecraft.screen);
    }
}
