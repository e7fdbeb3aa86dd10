import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/**
 * J4 without a saved game, J5 instructions, J6 credits and J7 exit, from the main menu.
 */
class MainMenuTest {
    @Test
    void menuItemsOpenAndClose() throws Exception {
        LeagueGame game = GameDriver.toMainMenu();
        MainMenuScreen menu = GameDriver.mainMenu();

        // Load League with no saved game leaves the menu as it is.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(0, game.current.code);
        assertEquals(1, menu.mainMenu.index);

        // Instructions: the help text, closed back to the menu.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertTrue(game.instructionsPanel.active);
        GameDriver.press(GameDriver.FIRE);
        assertNull(game.instructionsPanel);

        // Credits.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(3, menu.mainMenu.index);
        assertTrue(menu.creditsMenu.active);
        GameDriver.press(GameDriver.FIRE);
        assertFalse(menu.creditsMenu.active);

        // Exit stops the loop and destroys the MIDlet.
        GameDriver.press(GameDriver.DOWN);
        GameDriver.press(GameDriver.FIRE);
        assertEquals(4, menu.mainMenu.index);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof midlet);
    }
}
