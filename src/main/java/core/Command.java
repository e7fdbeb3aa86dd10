/*
 * Base for commands with empty default hooks that forward a command code to the target
 * dispatcher's switchTo.
 */
package core;

import base.EventDispatcher;
import java.util.Vector;

public abstract class Command implements Updatable {
   public EventDispatcher target;
   public Vector children;
   public byte code;

   public void sendCommand(byte cmd) {
      this.target.switchTo(cmd);
   }

   public void deactivate() {
   }

   public void update() {
   }

   public void release() {
   }
}
