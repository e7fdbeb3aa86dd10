package core;

import base.Widget;

public class WidgetActor extends Entity {
   public Widget widget;

   public WidgetActor(Widget w) {
      this.widget = w;
   }

   public void setPosition(int x, int y) {
      this.widget.setPosition(x, y);
   }

   public void update() {
   }

   /**
    * The widget leaves its parent before the entity is marked inactive. widget may already be null
    * after detach.
    */
   public void deactivate() {
      if (this.widget != null) {
         this.widget.removeFromParent();
      }

      super.deactivate();
   }

   public void detach() {
      // Drops the widget reference when the list removes this actor.
      this.widget = null;
      super.detach();
   }
}
