/*
 * Mutable integer position that Bounds extends with a far corner.
 */
package core;

public class Point {
   public int x;
   public int y;

   public void setPosition(int px, int py) {
      this.x = px;
      this.y = py;
   }
}
