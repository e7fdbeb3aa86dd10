/*
 * Drives the main menu with GameDriver key presses, one DOWN and one FIRE per item, and checks the
 * screen objects and display pixels after each. The single test depends on its order: each DOWN
 * moves the highlight on from where the last step left it, so the items are visited at indices 1
 * to 4 in turn. Exit comes last because it ends the MIDlet.
 */
import static org.junit.jupiter.api.Assertions.*;

import base.Widget;
import graphics.ButtonMenu;
import graphics.GridMenu;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/**
 * Load League without a saved game, Instructions, Credits and Exit, from the main menu.
 */
class MainMenuTest {
    @Test
    void menuItemsOpenAndClose() throws Exception {
        LeagueGame game = GameDriver.toMainMenu();
        MainMenuScreen menu = GameDriver.mainMenu();
        Widget[] frames = ((GridMenu) menu.mainMenu.widget).borderItems;
        // Reference colour, taken before any key press from the fifth frame. The loop below
        // compares the frames the highlight has passed against it.
        int frameColour = frameColour(frames[4]);

        // Load League with no saved game leaves the menu as it is.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(0, game.current.code);
        // The highlight moved once, from 0 to 1, and the firing left the screen code at 0.
        assertEquals(1, menu.mainMenu.index);

        // Instructions: the help text, closed back to the menu.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(game.instructionsPanel.active);
        GameDriver.press(GameDriver.FIRE);
        // Closing the instructions drops the game's reference to the panel, so the field is null,
        // not merely inactive.
        assertNull(game.instructionsPanel);

        // Credits.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(3, menu.mainMenu.index);
        assertTrue(menu.creditsMenu.active);
        Widget panel = menu.creditsMenu.widget;
        // offsetX plus right is the panel's right edge, so the panel lies wholly within the screen
        // width.
        assertTrue(panel.offsetX >= 0 && panel.offsetX + panel.right <= game.screenWidth);
        GameDriver.press(GameDriver.DOWN);
        // DOWN scrolls the credits text, moving the content's top above the panel, to a negative
        // y.
        assertTrue(((ButtonMenu) panel).content.y < 0);
        GameDriver.press(GameDriver.FIRE);
        assertFalse(menu.creditsMenu.active);
        // The frames of the items the highlight passed stay after the panels close.
        for (int i = 0; i < 3; i++) {
            assertEquals(frameColour, frameColour(frames[i]));
        }

        // Exit stops the loop and destroys the MIDlet.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(4, menu.mainMenu.index);
        // After Exit, the bridge no longer reports a midlet instance as the current MIDlet.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof midlet);
    }

    /**
     * Samples one pixel two pixels inside the frame's left edge, at half of bottom below its top.
     */
    static int frameColour(Widget frame) {
        return GameDriver.pixel(frame.offsetX + 2, frame.offsetY + frame.bottom / 2);
    }
}
