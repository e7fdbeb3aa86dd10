/*
 * Task that moves a Point target by dx and dy on each update for a set number of ticks, after its
 * delay, and then fires.
 */
package game.screen;

import base.Widget;
import core.Point;

public class ScrollTask extends Task {

    public int dx;
    public int dy;
    public int remaining;
    
    public ScrollTask(byte type, Widget target, Listener callback,
            int param, int x, int y, int duration) {
        super(type, target, callback, param);
        dx = x;
        dy = y;
        remaining = duration;
    }
    
    public void update() {
        if (!done) {
            if (delay > 0) {
                delay--;
                return;
            }
            
            // The decrement comes after the test, so a duration of 3 moves on three updates and
            // fires on the fourth.
            if (remaining-- > 0) {
                // The target must be a Point, even though the constructor takes a Widget.
                Point pos = (Point)target;
                pos.setPosition(pos.x + dx, pos.y + dy);
            }
            else {
                fire();
            }
        }
    }
}
