/*
 * List that has one selected widget, which is also added as a child; widgets selected earlier
 * remain children.
 */
package graphics;

public abstract class SelectableList
  extends ItemList
{
  public base.Widget selected;


  public void setSelected (base.Widget selectedItem)
  {
    addChild (selectedItem);
    selected = selectedItem;
  } // setSelected method


  public void release()
  {
    selected = null;
    super.release();
  } // release method


} // SelectableList class
