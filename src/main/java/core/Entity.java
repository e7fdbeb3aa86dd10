/*
 * Base for list-managed updatable objects; deactivating only clears active, and the owning list
 * removes the entity later.
 */
package core;

public abstract class Entity implements Updatable {
   public boolean active;
   public EntityList owner;

   public void deactivate() {
      this.active = false;
   }

   public void detach() {
      this.owner = null;
   }

   public abstract void update();
}
