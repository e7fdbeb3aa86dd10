/*
 * Selector whose selected row may be an Actionable. Left and right step that row's value, refresh
 * the arrow indicators from hasPrev and hasNext, and report event 1 to the listener. The
 * indicators are also drawn on the first update.
 */
package game.screen;

import base.Widget;
import graphics.PairedItemPanel;

public class ProgressBar extends Selector {

    boolean initialized;
    
    public ProgressBar(PairedItemPanel panel) {
        super(panel);
    }
    
    public void update() {
        // Selector handles up, down and fire, and stores the action it read, so the same action is
        // checked below.
        super.update();
        Widget selection = getItem(index);
        if (selection instanceof Actionable) {
            // Selector.update ignores actions 0 and 1, so left and right are handled only here.
            if (action == 0) {
                ((Actionable)selection).movePrev();
                refreshIndicator();
                listener.onEvent(this, 1);
            }
            else if (action == 1) {
                ((Actionable)selection).moveNext();
                refreshIndicator();
                listener.onEvent(this, 1);
            }
        }
        if (!initialized) {
            refreshIndicator();
            initialized = true;
        }
    }
    
    public void onChild(Object source, int event) {
        // Event 0 marks the end of a scroll, when index already names the new row, so the arrows
        // are redrawn for it.
        if (event == 0) {
            refreshIndicator();
        }
        super.onChild(source, event);
    }
    
    /**
     * A row that is not Actionable shows neither arrow.
     */
    public void refreshIndicator() {
        boolean left = false;
        boolean right = false;
        Widget selection = getItem(index);
        if (selection instanceof Actionable) {
            left = ((Actionable)selection).hasPrev();
            right = ((Actionable)selection).hasNext();
        }
        ((PairedItemPanel)widget).layoutPair(left, right);
    }
    
}
