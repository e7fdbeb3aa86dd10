/*
 * Updates active entities in list order, then removes and detaches any that became inactive.
 * removeAllElements only deactivates, so entities leave the list on the next update or
 * removeInactive.
 */
package core;

import java.util.Vector;

public class EntityList extends Vector implements Updatable {
   public void addEntity(Entity entity) {
      entity.active = true;
      entity.owner = this;
      super.addElement(entity);
   }

   public void deactivateEntity(Entity entity) {
      entity.deactivate();
   }

   public void removeAllElements() {
      for(int i = this.size() - 1; i >= 0; --i) {
         ((Entity)this.elementAt(i)).deactivate();
      }

   }

   public void update() {
      // The count is taken once, so entities added during the loop wait until the next update.
      int count = this.size();

      for(int i = 0; i < count; ++i) {
         Entity entity = (Entity)this.elementAt(i);
         if (entity.active) {
            entity.update();
         }
      }

      this.removeInactive();
   }

   public void removeInactive() {
      int i = 0;

      // The index advances only when nothing is removed, because removeElementAt shifts later
      // entries down.
      while(i < this.size()) {
         Entity entity = (Entity)this.elementAt(i);
         if (entity.active) {
            ++i;
         } else {
            entity.detach();
            this.removeElementAt(i);
         }
      }

   }
}
