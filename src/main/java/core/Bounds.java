/*
 * A box with corners x,y and right,bottom, with in-place union and intersection used to build
 * dirty and clip areas.
 */
package core;

public class Bounds extends Point {
   public int right;
   public int bottom;

   public void setBounds(int x, int y, int right, int bottom) {
      this.x = x;
      this.y = y;
      this.right = right;
      this.bottom = bottom;
   }

   public void reset() {
      // Inverted extremes make an empty box, so the first union copies the other box exactly.
      this.x = Integer.MAX_VALUE;
      this.y = Integer.MAX_VALUE;
      this.right = Integer.MIN_VALUE;
      this.bottom = Integer.MIN_VALUE;
   }

   public void union(Bounds other) {
      if (other.x < this.x) {
         this.x = other.x;
      }

      if (other.y < this.y) {
         this.y = other.y;
      }

      if (other.right > this.right) {
         this.right = other.right;
      }

      if (other.bottom > this.bottom) {
         this.bottom = other.bottom;
      }

   }

   /**
    * No emptiness check: disjoint boxes leave right below x or bottom below y.
    */
   public void intersect(Bounds other) {
      if (other.x > this.x) {
         this.x = other.x;
      }

      if (other.y > this.y) {
         this.y = other.y;
      }

      if (other.right < this.right) {
         this.right = other.right;
      }

      if (other.bottom < this.bottom) {
         this.bottom = other.bottom;
      }

   }
}
