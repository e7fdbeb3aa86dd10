package game.screen;

/**
 * Listens for event notifications from objects.
 */
public interface Listener {
    /**
     * Callback event.
     */
    public void onEvent(Object source, int event);
}
