package game.screen;

import base.Alignment;
import base.Widget;

public class Layout extends Alignment {
    
    /**
     * After the base alignment, the offsets become the position plus the second offset pair.
     */
    public void applyAlignment(Widget w) {
        super.applyAlignment(w);
        w.offsetX = w.x + this.offsetX2;
        w.offsetY = w.y + this.offsetY2;
    }
    
    /**
     * Adds a widget that is painted into the offscreen buffer, below the widgets drawn directly.
     */
    public void attach(Widget w) {
        w.setVisible(true);
        addChild(w);
    }
}
