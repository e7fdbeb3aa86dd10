package core;

import base.GameConstants;
import java.util.Vector;

public abstract class Command implements Updatable {
   public GameConstants target;
   public Vector children;
   public byte code;

   /**
    * Forwards the byte to target, which must be set beforehand.
    */
   public void sendCommand(byte cmd) {
      this.target.dispatch(cmd);
   }

   public void deactivate() {
   }

   public void update() {
   }

   public void release() {
   }
}
