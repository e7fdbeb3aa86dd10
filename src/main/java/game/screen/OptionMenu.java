package game.screen;

import base.EventDispatcher;
import graphics.ListPanel;
import graphics.OptionList;

public class OptionMenu extends Menu {

    public OptionMenu(OptionList list) {
        super(list);
    }
    
    public void setTitle(String title) {
        ((OptionList)widget).setTitle(title);
    }
    
    public void drawItem(int index, int x) {
        ((ListPanel)widget).placeItem(index, x);
    }
    
    public void setRange(int count, int visible) {
        ((OptionList)widget).setItemRange(count, visible);
    }
    
    public void update() {
        final OptionList handle = (OptionList)widget;
        
        action = readAction();
        // Try to move the cursor first. At an edge, up on a Cursor item enters that item.
        // Otherwise the key goes to the list, or to the current item's controller.
        if (action >= 0) {
            // The index before the move, so moveCursor receives both the old and the new index.
            int here = index;
            if (move(action)) {
                clearAction(action);
                busy = true;
                // busy stays set only when moveCursor accepts the move. onChild clears it.
                if (!handle.moveCursor(this, 0, action, here, index)) {
                    busy = false;
                }
            }
            else if (count > 0 && current instanceof Cursor &&
                    action == 2) {
                EventDispatcher.upPressed = false;
                notifyCurrent(1);
            }
            else if (handle.forwardKeys) {
                busy = true;
                if (!handle.handleKey(action, this, 2)) {
                    busy = false;
                }
            }
            else if (current != null &&
                    current.widget instanceof Controller) {
                busy = true;
                if (!((Controller)current.widget).handleKey(action, this, 2)) {
                    busy = false;
                }
            }
        }
        else if (EventDispatcher.firePressed) {
            EventDispatcher.firePressed = false;
            busy = true;
            handle.choose(this, 1, index);
        }
    }
    
    /**
     * Command 1 from the current item closes the list. Any other command makes this menu the top
     * of the owning ScreenStack again.
     */
    public void onCommand(int command) {
        switch (command) {
        case 1:
            ((OptionList)widget).close();
            break;
            
        default:
            ((ScreenStack)owner).replaceTop(this);
        }
    }
    
    /**
     * Event 1 reports the chosen index to the listener. Event 2, the callback of a forwarded key,
     * closes the list.
     */
    public void onChild(Object source, int event) {
        busy = false;
        switch (event) {
        case 1:
            listener.onEvent(this, index);
            break;
                
        case 2:
            ((OptionList)widget).close();
            break;
        }
    }
    
}
