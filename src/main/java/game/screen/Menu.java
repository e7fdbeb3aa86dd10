/*
 * Single-row GridNavigation with one column per panel item, so only left and right move it. It
 * holds a current child Item whose widget is shown in the HandlePair. Events from that child go to
 * onCommand, and all other events follow Item's routing.
 */
package game.screen;

import base.Widget;
import graphics.HandlePair;

public abstract class Menu extends GridNavigation {
    
    Item current;
    
    public Menu(HandlePair panel) {
        super(panel, panel.items.size(), 1);
    }
    
    public void setCurrent(Item item) {
        current = item;
        // Setting parent means events the child forwards arrive here and go to onCommand.
        current.parent = this;
        addComponent(item.widget);
    }
    
    public void addComponent(Widget component) {
        ((HandlePair)widget).setSelected(component);
    }
    
    public void onEvent(Object source, int event) {
        if (source == current) {
            onCommand(event);
        }
        else {
            super.onEvent(source, event);
        }
    }

    public void notifyCurrent(int event) {
        // The source is this, so current treats the event as an action from its parent. setCurrent
        // must have run first.
        current.onEvent(this, event);
    }
    
    public void onCommand(int command) { };
    
    public void detach() {
        current = null;
        super.detach();
    }
    
}
