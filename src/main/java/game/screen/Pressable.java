/*
 * Widget contract for press and release notifications.
 */
package game.screen;

public interface Pressable {
    public void onPress();
    public void onRelease();
}
