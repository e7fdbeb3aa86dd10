/*
 * Shares one game and one menu stack among all screens through static fields, and empties the
 * overlay layer whenever a screen is released.
 */
import core.Command;
import game.screen.ScreenStack;

/**
 * Base of the registered screens. Every screen reaches the one game and the one menu stack, both
 * set by the LeagueGame constructor.
 */
public abstract class BaseScreen extends Command {
    static LeagueGame game;
    static ScreenStack menuStack;

    /**
     * Widgets a screen put on the overlay layer leave with it.
     */
    public void release() {
        game.overlayLayer.clearChildren();
    }
}
