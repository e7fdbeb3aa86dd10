/*
 * Base for navigation items over an ItemList. Each update, a subclass calls readAction to turn the
 * direction flags in EventDispatcher into an action code (0 left, 1 right, 2 up, 3 down, -1 none),
 * then moves its index by that code. The list item at index is focused and unfocused as the screen
 * gains or loses focus.
 */
package game.screen;

import base.EventDispatcher;
import base.Widget;
import graphics.ItemList;

public abstract class Cursor extends Item {
    
    /**
     * Starts as the list size, but GridNavigation overwrites it with columns times rows.
     */
    public int count;
    
    public int index;
    
    /**
     * Holds the code from the last readAction call, so callbacks and subclasses can read it later
     * in the same frame.
     */
    public byte action;
    
    public boolean repeatWhileHeld = true;
    
    public Cursor(ItemList handle) {
        super(handle);
        count = handle.items.size();
    }
    
    public Widget getItem(int index) {
        return ((ItemList)widget).getItem(index);
    }
    
    /**
     * The checks run in order, so when several directions are active the last one wins: with left
     * and up both held, the result is 2.
     */
    public byte readAction() {
        action = -1;
        if (EventDispatcher.leftPressed ||
                EventDispatcher.leftHeld) {
            // The pressed flag is set again only when repeatWhileHeld is true, so a held key keeps
            // reporting. With repeatWhileHeld false the flag is cleared once read.
            EventDispatcher.leftPressed = repeatWhileHeld;
            action = 0;
        }
        if (EventDispatcher.rightPressed ||
                EventDispatcher.rightHeld) {
            EventDispatcher.rightPressed = repeatWhileHeld;
            action = 1;
        }
        if (EventDispatcher.upPressed ||
                EventDispatcher.upHeld) {
            EventDispatcher.upPressed = repeatWhileHeld;
            action = 2;
        }
        if (EventDispatcher.downPressed ||
                EventDispatcher.downHeld) {
            EventDispatcher.downPressed = repeatWhileHeld;
            action = 3;
        }
        return action;
    }
    
    /**
     * Clears only the pressed flag, not the held one. A code outside 0..3, such as -1, does
     * nothing.
     */
    public void clearAction(byte action) {
        switch (action) {
        case 0:
            EventDispatcher.leftPressed = false;
            break;
        case 1:
            EventDispatcher.rightPressed = false;
            break;
        case 2:
            EventDispatcher.upPressed = false;
            break;
        case 3:
            EventDispatcher.downPressed = false;
            break;
        }
    }
    
    /**
     * The ItemList is told about the item at the current index, so index must be set before focus
     * changes.
     */
    public void onFocus() {
        ((ItemList)widget).focusItem(index);
    }
    
    public void onFocusLost() {
        ((ItemList)widget).unfocusItem(index);
    }
}
