package graphics;

import java.util.Vector;

public abstract class ItemList
  extends base.Node
{
  public Vector items = new Vector();


  public void addItem (base.Widget item)
  {
    // Items are children for painting and are also kept in items for lookup by index.
    addChild (item);
    items.addElement (item);
  } // addItem method

  
  public base.Widget getItem (int index)
  {
    return (base.Widget) items.elementAt (index);
  } // getItem method


  public void release()
  {
    items = null;
    super.release();
  } // release method


  /**
   * The focus hooks do nothing here; subclasses override them.
   */
  public void focusItem (int index)
  {
  } // focusItem method


  public void unfocusItem (int index)
  {
  } // unfocusItem method


} // ItemList class
