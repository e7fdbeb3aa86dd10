/*
 * Base for on-screen elements whose inherited x, y, right and bottom hold position and size, with
 * right and bottom used as width and height. Any state change calls invalidate, which sets the
 * flag and notifies the parent once until the flag is cleared. moveBy then recomputes the offset
 * through the alignment, and updateBounds adds the old and new screen area to the caller's dirty
 * box. Disabling or hiding a visible widget removes it as an overlay from its alignment's parent.
 */
package base;

import core.Bounds;
import javax.microedition.lcdui.Graphics;

public abstract class Widget extends Bounds {
   public Node parent;
   public Alignment alignment;
   public boolean visible;
   public boolean attached;
   public boolean removalQueued;
   public boolean invalidated;
   public boolean enabled = true;
   public int offsetX;
   public int offsetY;
   public int savedX;
   public int savedY;
   public int prevWidth;
   public int prevHeight;
   /**
    * The default type 20 gives zero alignment offsets.
    */
   public byte alignType = 20;
   protected boolean sized;
   protected boolean laidOut;
   protected Bounds bounds = new Bounds();

   public boolean setEnabled(boolean e) {
      // Returns whether the state changed, so repeating a call does nothing and returns false.
      if (this.enabled != e) {
         this.enabled = e;
         this.invalidate();
         if (!this.enabled) {
            this.detachFromParent();
         }

         return true;
      } else {
         return false;
      }
   }

   public void setVisible(boolean v) {
      if (!v) {
         this.detachFromParent();
      }

      this.visible = v;
   }

   protected void detachFromParent() {
      // Only a visible widget that has both an alignment and a parent is removed, and the
      // alignment's parent must be a Renderable for the cast.
      if (this.visible && this.alignment != null && this.parent != null) {
         ((Renderable)this.alignment.parent).removeOverlay(this);
      }

   }

   public void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
      this.requestLayout();
   }

   public void setSize(int width, int height) {
      // The first call sets the current and previous size alike and requests no layout; later
      // calls keep the old size in prevWidth and prevHeight for computeBounds.
      if (!this.sized) {
         this.right = width;
         this.prevWidth = width;
         this.bottom = height;
         this.prevHeight = height;
         this.sized = true;
      } else {
         this.prevWidth = this.right;
         this.prevHeight = this.bottom;
         this.right = width;
         this.bottom = height;
         this.requestLayout();
      }

   }

   public void requestLayout() {
      // A disabled widget is not invalidated by position or size changes.
      if (this.enabled) {
         this.invalidate();
      }

   }

   public void invalidate() {
      if (!this.invalidated) {
         this.invalidated = true;
         if (this.parent != null) {
            this.parent.invalidateNode();
         }
      }

   }

   public void setAlignment(Alignment a) {
      this.alignment = a;
   }

   public void moveBy(int dx, int dy) {
      if (this.invalidated) {
         this.shift(dx, dy);
      }

   }

   protected void shift(int dx, int dy) {
      // alignment must be set before an invalidated widget is moved. After the first layout the
      // old offset is saved before moving, so computeBounds covers both positions; on the first
      // layout old and new are made equal.
      if (this.laidOut) {
         this.savedX = this.offsetX;
         this.savedY = this.offsetY;
         this.alignment.applyAlignment(this);
         this.offsetX += dx;
         this.offsetY += dy;
      } else {
         this.alignment.applyAlignment(this);
         this.offsetX += dx;
         this.offsetY += dy;
         this.savedX = this.offsetX;
         this.savedY = this.offsetY;
         this.laidOut = true;
      }

   }

   public void updateBounds(Bounds bbox) {
      if (this.invalidated) {
         this.computeBounds(this.bounds);
         bbox.union(this.bounds);
      }

   }

   /**
    * Example: saved offset 10,10 and previous size 20x20, new offset 15,5 and size 10x10, gives a
    * box from 10,5 to 30,30 covering both.
    */
   protected void computeBounds(Bounds b) {
      if (this.offsetX < this.savedX) {
         b.x = this.offsetX;
      } else {
         b.x = this.savedX;
      }

      if (this.offsetY < this.savedY) {
         b.y = this.offsetY;
      } else {
         b.y = this.savedY;
      }

      int tmpX = this.offsetX + this.right;
      b.right = this.savedX + this.prevWidth;
      if (tmpX > b.right) {
         b.right = tmpX;
      }

      tmpX = this.offsetY + this.bottom;
      b.bottom = this.savedY + this.prevHeight;
      if (tmpX > b.bottom) {
         b.bottom = tmpX;
      }

      // The current size becomes the previous one here, so a size change is covered by one bounds
      // computation only.
      this.prevWidth = this.right;
      this.prevHeight = this.bottom;
   }

   public void removeFromParent() {
      if (this.parent != null) {
         this.parent.removeChild(this);
      }

   }

   public void release() {
      // Detaching runs before parent and alignment are cleared, because it needs both.
      this.detachFromParent();
      this.parent = null;
      this.alignment = null;
      this.attached = false;
   }

   public abstract void paint(Graphics g, Bounds clip);
}
