/*
 * Renders a widget subtree into one shared offscreen image and copies that image to the screen at
 * the sprite's offset. Invalidation climbs to the parent once, through renderPending, until paint
 * clears it. updateBounds gathers the children's changed areas into bounds. paint redraws the
 * whole buffer the first time, later only the dirty area, then blits it clipped to the caller's
 * region. createBuffer must run before fill or paint.
 */
package base;

import core.Bounds;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OffscreenSprite extends Node {
   /**
    * One image shared by every instance, so each sprite draws into the same pixels.
    */
   static Image buffer;
   boolean renderPending;
   boolean fullRenderPending;
   boolean dirtyClip;

   public OffscreenSprite(int w, int h) {
      this.setSize(w, h);
      this.fullRenderPending = true;
   }

   public static void createBuffer(int w, int h) {
      buffer = Image.createImage(w, h);
   }

   public void fill(int color) {
      Graphics g = buffer.getGraphics();
      g.setColor(color);
      // right and bottom act as width and height, so only the sprite's own area of the buffer is
      // filled.
      g.fillRect(0, 0, this.right, this.bottom);
   }

   public void invalidateNode() {
      // renderPending is set once and passed to the parent once until paint
      // clears it.
      if (!this.renderPending) {
         this.invalidated = true;
         this.renderPending = true;
         if (this.parent != null) {
            this.parent.invalidateNode();
         }
      }

   }

   protected void resetState() {
      this.invalidate();
      // dirtyClip makes the next updateBounds report the whole sprite area rather than only the
      // children's changed area.
      this.dirtyClip = true;
   }

   public void moveBy(int dx, int dy) {
      if (this.invalidated) {
         this.shift(dx, dy);
         int count = this.childCount;

         for(int i = 0; i < count; ++i) {
            ((Widget)this.children.elementAt(i)).moveBy(0, 0);
         }

         this.computeBounds(this.bounds);
      }

   }

   public void updateBounds(Bounds bbox) {
      if (this.invalidated) {
         // reset yields an empty box, so the first child's union simply copies that child's box.
         this.batchBounds.reset();
         int count = this.childCount;

         for(int i = 0; i < count; ++i) {
            ((Widget)this.children.elementAt(i)).updateBounds(this.batchBounds);
         }

         // Children report boxes in buffer coordinates; adding the offset moves them to screen
         // coordinates before clipping to the sprite's screen box.
         this.batchBounds.x += this.offsetX;
         this.batchBounds.y += this.offsetY;
         this.batchBounds.right += this.offsetX;
         this.batchBounds.bottom += this.offsetY;
         this.batchBounds.intersect(this.bounds);
         if (this.dirtyClip) {
            bbox.union(this.bounds);
         } else {
            bbox.union(this.batchBounds);
         }

         // bounds keeps the screen-space dirty area, so paint can subtract the offset to find the
         // buffer area to redraw.
         this.bounds.setBounds(this.batchBounds.x, this.batchBounds.y, this.batchBounds.right, this.batchBounds.bottom);
      }

   }

   public void paint(Graphics g, Bounds cl) {
      if (this.fullRenderPending) {
         this.bounds.setBounds(0, 0, this.right, this.bottom);
         this.paintChildren(buffer.getGraphics(), this.bounds);
         this.renderPending = false;
         this.fullRenderPending = false;
      } else if (this.renderPending) {
         // Example: offset 10,20 with dirty screen box 15,25 to 30,40 redraws buffer area 5,5 to
         // 20,20.
         this.bounds.x -= this.offsetX;
         this.bounds.y -= this.offsetY;
         this.bounds.right -= this.offsetX;
         this.bounds.bottom -= this.offsetY;
         this.paintChildren(buffer.getGraphics(), this.bounds);
         this.renderPending = false;
      }

      this.bounds.setBounds(this.offsetX, this.offsetY, this.offsetX + this.right, this.offsetY + this.bottom);
      this.bounds.intersect(cl);
      g.setClip(this.bounds.x, this.bounds.y, this.bounds.right - this.bounds.x, this.bounds.bottom - this.bounds.y);
      g.drawImage(buffer, this.offsetX, this.offsetY, 20);
      this.dirtyClip = false;
   }
}
