/*
 * Tab strip over a PagedGrid, built as one column with one row per page, so only up and down can
 * move it. An accepted move animates through moveFocus. A move that fails or is refused turns into
 * a forward of event 0 for down, or into a self event 2 for any other direction. Event 2 hands the
 * key to the widget as a Controller, and its callback, event 3, goes up to the parent as event 1.
 * Fire reports the chosen index to the listener through scheduleItem.
 */
package game.screen;

import base.EventDispatcher;
import graphics.PagedGrid;

public class Tabs extends GridNavigation {
    
    public Tabs(PagedGrid grid) {
        super(grid, 1, grid.itemCount);
    }
    
    /**
     * The item must be Checkable. It is marked focused only if it is the current index.
     */
    public void deactivateAt(int index) {
        ((Checkable)getItem(index)).setFocused(index == this.index);
    }
    
    public void activateAt(int index) {
        ((Checkable)getItem(index)).setChecked(index == this.index);
    }
    
    public void swapItems(int firstIndex, int secondIndex) {
        ((PagedGrid)widget).swapItems(firstIndex, secondIndex);
    }
    
    public void onFocus() {
        // Syncs index with the page being shown before the focus is passed on to the list.
        index = ((PagedGrid)widget).getCurrentPage();
        super.onFocus();
    }
    
    public void update() {
        final PagedGrid handle = (PagedGrid)widget;
        
        action = readAction();
        if (action >= 0) {
            final int here = index;
            // With one column, left and right never move, so they always reach the code below.
            if (move(action)) {
                clearAction(action);
                busy = true;
                if (handle.moveFocus(this, 0, action, here, index)) {
                    // The move is under way. busy stays set until onChild runs.
                    return;
                }
                busy = false;
            }
            if (action == 3) {
                forward(0);
            }
            else {
                fire(2);
            }
        }
        else if (EventDispatcher.firePressed) {
            EventDispatcher.firePressed = false;
            busy = true;
            handle.scheduleItem(this, 1, index);
        }
    }
    
    public void onAction(int event) {
        if (event == 1) {
            ((ScreenStack)owner).replaceTop(this);
        }
    }
    
    public void onChild(Object source, int event) {
        busy = false;
        switch (event) {
            
        case 1:
            listener.onEvent(this, index);
            break;
            
        case 2:
            busy = true;
            // This uses the action stored by the last readAction. fire(2) is called inside update,
            // so that action is still current.
            if (!((Controller)widget).handleKey(action, this, 3)) {
                busy = false;
            }
            break;
            
        case 3:
            // The widget finished handling the key, so the parent hears of it as event 1.
            forward(1);
            break;
        }
    }
    
}
