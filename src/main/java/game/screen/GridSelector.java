/*
 * Drives a GridCursor with the direction keys and the fire key. After a move, the cursor animates
 * through handleKey. When it accepts and the parent's widget is a scrollable ButtonMenu, the
 * cursor's step and cell size are copied into that menu, and the same key is passed on so the list
 * scrolls too. busy is set while the widget works, and onChild clears it when the widget calls
 * back.
 */
package game.screen;

import base.EventDispatcher;
import graphics.GridCursor;
import graphics.ButtonMenu;

public class GridSelector extends GridNavigation {

    public GridSelector(GridCursor handle) {
        super(handle, handle.columns, handle.rows);
        // Each press moves one cell, because the pressed flag is cleared once it has been read.
        repeatWhileHeld = false;
    }
    
    public void update() {
        final GridCursor handle = (GridCursor)widget;
        
        action = readAction();
        if (action >= 0) {
            if (move(action)) {
                busy = true;
                // This object is the callback, with event 0. A false return means nothing was
                // started, so busy is cleared at once instead of waiting for onChild.
                if (handle.handleKey(this, 0, action)) {
                    if (parent != null && parent.widget instanceof ButtonMenu) {
                        ButtonMenu grid = (ButtonMenu)parent.widget;
                        if (grid.scrollable) {
                            grid.scrollStep = handle.step;
                            grid.stepX = handle.cellWidth;
                            grid.stepY = handle.cellHeight;
                            // The callback is null, so the menu's scroll reports nothing back
                            // here.
                            grid.handleKey(action, null, 0);
                        }
                    }
                }
                else {
                    busy = false;
                }
            }
        }
        else if (EventDispatcher.firePressed) {
            EventDispatcher.firePressed = false;
            busy = true;
            handle.slideIn(this, 1);
        }
    }
    
    /**
     * Event 0, the end of a move, goes to the parent as event 1 and then falls through to reach
     * the listener as event 0. Event 1, the end of slideIn, reaches only the listener.
     */
    public void onChild(Object source, int event) {
        busy = false;
        switch (event) {
        case 0:
            forward(1);
            // falls through
        case 1:
            listener.onEvent(this, event);
            break;
        }
    }
    
}
