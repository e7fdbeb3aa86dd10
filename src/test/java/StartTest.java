/*
 * Starts the MIDlet through the intro to the main menu and checks that the intro has finished and
 * the five-item menu is built. It then pauses and resumes through the MicroEmulator bridge and
 * checks that the menu still moves, with the same game instance.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/**
 * The start, and pause and resume, from the MIDlet's start.
 */
class StartTest {
    @Test
    void introLeadsToTheMainMenuAndPauseResumeKeepsItResponsive() throws Exception {
        LeagueGame game = GameDriver.toMainMenu();
        // -1 shows the intro's countdown has ended.
        assertEquals(-1, IntroScreen.exitCountdown);
        MainMenuScreen menu = GameDriver.mainMenu();
        assertEquals(5, menu.mainMenu.count);
        assertNotNull(menu.titlePicture);
        GameDriver.press(GameDriver.DOWN);
        assertEquals(1, menu.mainMenu.index);

        // Long enough paused for the loop's spin to be compiled; a key pressed meanwhile is dropped.
        MIDletBridge.getMIDletAccess().pauseApp();
        GameDriver.press(GameDriver.DOWN);
        Thread.sleep(2000);
        MIDletBridge.getMIDletAccess().startApp();
        // The DOWN pressed while paused did not move the highlight.
        assertEquals(1, menu.mainMenu.index);
        GameDriver.press(GameDriver.DOWN);
        assertEquals(2, menu.mainMenu.index);
        // Resuming kept the existing game, not a new one.
        assertSame(game, BaseScreen.game);
    }
}
