/*
 * Base actor that wraps a Widget and links it to a parent Item and a Listener. onEvent routes by
 * source: an event from the parent goes to onAction, and one from any other non-null source goes
 * to onChild. fire sends an event to this item as its own source, and forward sends one up to the
 * parent, where it arrives as a child event. ScreenStack skips update while busy is set.
 */
package game.screen;

import base.Widget;
import core.WidgetActor;

public class Item extends WidgetActor implements Listener {

    public Item parent;
    public Listener listener;
    public boolean busy;
    
    public Item(Widget widget) {
        super(widget);
    }
    
    public void update() { }
    
    /**
     * A null source matches neither branch, so such an event is dropped.
     */
    public void onEvent(Object source, int event) {
        if (source == parent) {
            onAction(event);
        }
        else if (source != null) {
            onChild(source, event);
        }
    }
    
    public void onFocus() { };
    
    public void onFocusLost() { }
    
    /**
     * The source is this, so unless parent is this item the event lands in onChild.
     */
    public void fire(int event) {
        onEvent(this, event);
    }
    
    public void forward(int event) {
        if (parent != null) {
            parent.onEvent(this, event);
        }
    }
    
    public void onAction(int action) { }
    
    public void onChild(Object source, int event) { }
    
    /**
     * The links are cleared before the WidgetActor detach runs.
     */
    public void detach() {
        parent = null;
        listener = null;
        super.detach();
    }
    
}
