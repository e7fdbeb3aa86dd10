package game.screen;

import base.EventDispatcher;
import graphics.ButtonMenu;

public class OptionMenu extends Menu {

    public OptionMenu(ButtonMenu list) {
        super(list);
    }
    
    public void setTitle(String title) {
        ((ButtonMenu)widget).setTitle(title);
    }
    
    public void setViewport(int width, int height) {
        ((ButtonMenu)widget).setViewport(width, height);
    }
    
    public void setPadding(int horizontalPadding, int verticalPadding) {
        ((ButtonMenu)widget).setPadding(horizontalPadding, verticalPadding);
    }
    
    public void update() {
        final ButtonMenu handle = (ButtonMenu)widget;
        
        action = readAction();
        // Try to move the cursor first. At an edge, up on a Cursor item enters that item.
        // Otherwise the key goes to the list, or to the current item's controller.
        if (action >= 0) {
            // The index before the move, so changeSelection gets both the old and the new index.
            int here = index;
            if (move(action)) {
                clearAction(action);
                busy = true;
                // busy stays set only when changeSelection accepts the move. onChild clears it.
                if (!handle.changeSelection(this, 0, action, here, index)) {
                    busy = false;
                }
            }
            else if (count > 0 && current instanceof Cursor &&
                    action == 2) {
                EventDispatcher.upPressed = false;
                notifyCurrent(1);
            }
            else if (handle.scrollable) {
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
            handle.scheduleItem(this, 1, index);
        }
    }
    
    /**
     * Command 1 from the current item refreshes the list's buttons. Any other command makes this
     * menu the top of the owning ScreenStack again.
     */
    public void onCommand(int command) {
        switch (command) {
        case 1:
            ((ButtonMenu)widget).syncStates();
            break;
            
        default:
            ((ScreenStack)owner).replaceTop(this);
        }
    }
    
    /**
     * Event 1 reports the chosen index to the listener. Event 2, the callback of a forwarded key,
     * refreshes the list's buttons.
     */
    public void onChild(Object source, int event) {
        busy = false;
        switch (event) {
        case 1:
            listener.onEvent(this, index);
            break;
                
        case 2:
            ((ButtonMenu)widget).syncStates();
            break;
        }
    }
    
}
