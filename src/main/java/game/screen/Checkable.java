/*
 * Widget contract that Tabs uses to set an item's focused and checked state.
 */
package game.screen;

public interface Checkable {
    public void setFocused(boolean check);
    public void setChecked(boolean check);
}
