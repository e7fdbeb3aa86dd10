/*
 * Holds renderables and paints them in insertion order on the owner's graphics, optionally filling
 * a background colour first. When update() is the caller, batching is on and renderables get the
 * full-repaint flag only if dirty is set. A direct paint() call always passes true.
 */
package base;

import core.Updatable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class DisplayList extends Vector implements Updatable {
   EventDispatcher owner;
   public boolean dirty;
   public boolean painting;
   public boolean batching;
   public int backgroundColor = -1;

   public DisplayList(EventDispatcher owner) {
      this.owner = owner;
   }

   public void addItem(Renderable renderable) {
      super.addElement(renderable);
      // Each added renderable is given the owner as its canvas.
      renderable.canvas = this.owner;
   }

   public void removeAllElements() {
      int count = this.size();

      // Every element is released before the Vector is cleared.
      for(int i = 0; i < count; ++i) {
         ((Renderable)this.elementAt(i)).release();
      }

      super.removeAllElements();
   }

   public void update() {
      this.batching = true;
      this.paint(this.owner.getGraphics());
      this.batching = false;
   }

   public void paint(Graphics g) {
      if (this.backgroundColor != -1) {
         g.setColor(this.backgroundColor);
         g.fillRect(0, 0, this.owner.getWidth(), this.owner.getHeight());
         // The colour is reset to -1 after one fill, so later calls skip it until a new colour is
         // set.
         this.backgroundColor = -1;
         this.owner.flushGraphics(0, 0, this.owner.getWidth(), this.owner.getHeight());
      }

      // The flag is cleared at the end of every paint, so each call starts from dirty alone; dirty
      // itself is not cleared here.
      this.painting |= this.dirty;
      if (!this.batching) {
         this.painting = true;
      }

      int count = this.size();

      for(int i = 0; i < count; ++i) {
         ((Renderable)this.elementAt(i)).paint(g, this.painting);
      }

      if (EventDispatcher.manualFlush) {
         this.owner.flushGraphics(0, 0, this.owner.getWidth(), this.owner.getHeight());
      }

      this.painting = false;
   }
}
