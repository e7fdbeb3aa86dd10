/*
 * GridNavigation with one column and one row per GridMenu item. Up and down schedule a scroll that
 * calls back with event 0, and fire schedules a transition that calls back with event 1. busy
 * stays set until the callback.
 */
package game.screen;

import base.EventDispatcher;
import graphics.GridMenu;

public class Selector extends GridNavigation {
    
    public Selector(GridMenu handle) {
        super(handle, 1, handle.items.size());
        // Each press moves one row, because the pressed flag is cleared once read.
        repeatWhileHeld = false;
    }
    
    public void update() {
        final GridMenu handle = (GridMenu)widget;
        
        action = readAction();
        // This excludes -1 and also left and right, which ProgressBar handles after calling this
        // update.
        if (action >= 2) {
            // At the first or last row the move fails and nothing is scheduled.
            if (move(action)) {
                busy = true;
                handle.scheduleScroll(this, 0, action);
            }
        }
        else if (EventDispatcher.firePressed) {
            EventDispatcher.firePressed = false;
            busy = true;
            handle.scheduleTransition(this, 1);
        }
    }
    
    /**
     * Any child event clears busy. Only event 1, which scheduleTransition reports, notifies the
     * listener, and it does so with event 0.
     */
    public void onChild(Object source, int event) {
        busy = false;
        switch (event) {
        case 1:
            listener.onEvent(this, 0);
            break;
        }
    }
    
}
