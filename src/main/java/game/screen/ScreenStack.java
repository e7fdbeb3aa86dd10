/*
 * Keeps a stack of Item screens in an EntityList. Only the top screen is updated each tick, and
 * only while it is active and not busy. push, replaceTop and pop move focus: the screen losing the
 * top gets onFocusLost, and the screen gaining it gets onFocus.
 */
package game.screen;

import java.util.Vector;

import core.EntityList;

public class ScreenStack extends EntityList {
    
    Vector screens = new Vector();
    
    /**
     * onFocusLost is called on the old top and onFocus on the new screen before it becomes the top.
     */
    public void push(Item screen) {
        if (screens.size() > 0) {
            ((Item)screens.lastElement()).onFocusLost();
        }
        screen.onFocus();
        screens.addElement(screen);
    }
    
    /**
     * The stack must not be empty, because lastElement throws on an empty Vector. The old top is
     * only replaced, not deactivated.
     */
    public void replaceTop(Item screen) {
        ((Item)screens.lastElement()).onFocusLost();
        screen.onFocus();
        screens.setElementAt(screen, screens.size() - 1);
    }
    
    public void pop(Item screen) {
        // Removes the first match wherever it sits, and the new top is focused even when the
        // removed screen was not the top.
        screens.removeElement(screen);
        super.deactivateEntity(screen);
        if (screens.size() > 0) {
            ((Item)screens.lastElement()).onFocus();
        }
    }
    
    public void update() {
        if (screens.size() > 0) {
            Item screen = (Item)screens.lastElement();
            // A busy screen is waiting for a callback, so its input is not read until that
            // arrives.
            if (screen.active && !screen.busy) {
                screen.update();
            }
        }
        removeInactive();
    }
    
}
