import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in this JVM in the headless emulator and drives it with the phone's keys.
 */
class GameDriver {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static LeagueGame game;

    static synchronized LeagueGame start() throws Exception {
        if (game == null) {
            Headless.main(new String[] {"--appclassloader", "system", "midlet"});
            game = BaseScreen.game;
        }
        return game;
    }

    static void press(int key) throws InterruptedException {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(key);
        Thread.sleep(100);
        display.keyReleased(key);
        Thread.sleep(300);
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
        for (int i = 0; i < 50 && IntroScreen.introCountdown >= 0; i++) {
            Thread.sleep(100);
        }
        press(FIRE);
        waitFor(0);
        return game;
    }

    static MainMenuScreen mainMenu() {
        return (MainMenuScreen) game.commands[0];
    }

    /**
     * From the main menu: a new league with the given manager name (capital letters) and the team
     * at the given place of the chooser, up to the round hub.
     */
    static void newLeague(String name, int team) throws Exception {
        press(FIRE);
        waitFor(1);
        int key = 0;
        for (int i = 0; i < name.length(); i++) {
            int next = name.charAt(i) - 'A';
            press(RIGHT, next % 7 - key % 7 + (next % 7 < key % 7 ? 7 : 0));
            press(next / 7 > key / 7 ? DOWN : UP, Math.abs(next / 7 - key / 7));
            press(FIRE);
            key = next;
        }
        // The choose-team key is the last one of the keyboard.
        press(DOWN, 3 - key / 7);
        press(RIGHT, 6 - key % 7);
        press(FIRE);
        Thread.sleep(500);
        press(RIGHT, team % 4);
        press(DOWN, team / 4);
        press(FIRE);
        waitFor(2);
    }
}
