/*
 * Starts the MIDlet once per JVM in the MicroEmulator headless runner and drives it with key
 * events and screen-code waits; the test classes build on its steps, from the main menu to the
 * round hub.
 */
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Starts the MIDlet once in this JVM in the headless emulator and drives it with the phone's keys.
 */
class GameDriver {
    /**
     * Key codes passed to the emulated display for the arrows and fire.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static LeagueGame game;

    /**
     * Synchronized and guarded by the null check so the emulator starts only once and every test
     * reuses the same game.
     */
    static synchronized LeagueGame start() throws Exception {
        if (game == null) {
            Headless.main(new String[] {"--appclassloader", "system", "midlet"});
            // The game comes from the static field its constructor sets.
            game = BaseScreen.game;
        }
        return game;
    }

    static void press(int key) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        // The key is held 100 ms, then the loop gets 300 ms to react before the next press.
        Thread.sleep(100);
        display.keyReleased(key);
        Thread.sleep(300);
    }

    /**
     * The colour of a pixel of the phone's screen.
     */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    static void press(int key, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    /**
     * Waits until the screen with the given command code runs.
     */
    static void waitFor(int code) throws InterruptedException {
        // Polls every 100 ms for up to 10 seconds, then waits 400 ms more so the screen can finish
        // building before the check.
        for (int i = 0; i < 100 && (game.current == null || game.current.code != code); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(400);
        if (game.current.code != code) {
            throw new AssertionError("screen " + game.current.code + " instead of " + code);
        }
    }

    /**
     * Starts the game and skips both intro logos.
     */
    static LeagueGame toMainMenu() throws Exception {
        start();
        waitFor(17);
        press(FIRE);
        // Waits up to 5 seconds for introCountdown to go negative before the second press.
        for (int i = 0; i < 50 && IntroScreen.introCountdown >= 0; i++) {
            Thread.sleep(100);
        }
        press(FIRE);
        waitFor(0);
        return game;
    }

    static MainMenuScreen mainMenu() {
        // The main menu is the first registered command.
        return (MainMenuScreen) game.commands[0];
    }

    /**
     * From the start: a new league of manager "A" with the first team, its news closed.
     */
    static LeagueGame toRoundHub() throws Exception {
        toMainMenu();
        press(FIRE);
        waitFor(1);
        // Types one letter, A.
        press(FIRE);
        // The choose-team key is the last one of the keyboard.
        press(DOWN, 3);
        press(RIGHT, 6);
        press(FIRE);
        press(FIRE);
        waitFor(2);
        press(FIRE);
        return game;
    }
}
