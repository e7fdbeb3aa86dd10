/*
 * Single-method contract for objects advanced by an update call.
 */
package core;

public interface Updatable {
   void update();
}
