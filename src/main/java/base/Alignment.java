/*
 * Computes a drawing offset for a widget from its alignment type and stores it in this node's own
 * offsetX2 and offsetY2 fields, treating the widget's right and bottom as its width and height.
 */
package base;

public abstract class Alignment extends Node {
   public int offsetX2;
   public int offsetY2;

   /**
    * Example: type 3 on a widget 40 wide and 21 tall gives -20 and -10, because the shift rounds
    * down; a type not listed leaves both offsets unchanged.
    */
   public void applyAlignment(Widget t) {
      switch(t.alignType) {
      case 3:
         this.offsetX2 = -(t.right >> 1);
         this.offsetY2 = -(t.bottom >> 1);
         break;
      case 6:
         this.offsetX2 = 0;
         this.offsetY2 = -(t.bottom >> 1);
         break;
      case 10:
         this.offsetX2 = -t.right;
         this.offsetY2 = -(t.bottom >> 1);
         break;
      case 17:
         this.offsetX2 = -(t.right >> 1);
         this.offsetY2 = 0;
         break;
      case 20:
         this.offsetX2 = 0;
         this.offsetY2 = 0;
         break;
      case 24:
         this.offsetX2 = -t.right;
         this.offsetY2 = 0;
         break;
      case 33:
         this.offsetX2 = -(t.right >> 1);
         this.offsetY2 = -t.bottom;
         break;
      case 36:
         this.offsetX2 = 0;
         this.offsetY2 = -t.bottom;
         break;
      case 40:
         this.offsetX2 = -t.right;
         this.offsetY2 = -t.bottom;
      }

   }
}
