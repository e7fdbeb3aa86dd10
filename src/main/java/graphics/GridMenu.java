/*
 * Lays out menu items on a diagonal, each offset from the previous one by spanX and spanY, with
 * optional frame items placed on the same steps but shifted by left and top. focusItem moves the
 * selected marker onto an item, adding that shift. Transitions and scrolls of the marker are
 * queued as entities in the shared EntityList.
 */
package graphics;

import base.EventDispatcher;
import core.EntityList;
import game.screen.InputHandler;
import game.screen.Listener;
import game.screen.ScrollTask;
import game.screen.SequenceAnimator;

public class GridMenu
  extends SelectableList
{
  protected EntityList eventQueue;

  public int spanX, spanY;
  public base.Widget[] gridItems,
         borderItems;

  int rows;
  int stepX,
      stepY;

  private int gridLeft,
          gridTop;


  public GridMenu (int left, int top, byte queueId, InputHandler selectedItem, base.Widget[] menuItems, base.Widget[] frameItems, int areaW, int areaH, int areaH0, byte align)
  {
    base.Widget w;
    int i,
            x,
            y;

    gridItems = menuItems;
    borderItems = frameItems;
    gridLeft = left;
    gridTop = top;
    eventQueue = (EntityList) EventDispatcher.updatables.elementAt (queueId);
    // Example: areaW 120, areaH 90 and areaH0 30 give rows 3, stepY 30, stepX 40, spanX 120 and
    // spanY 90. areaH0 must be non-zero and no larger than areaH, or the division that computes
    // stepX fails.
    stepY = areaH0;
    rows = areaH / stepY;
    stepX = areaW / rows;
    spanX = stepX * rows;
    spanY = stepY * rows;

    if (frameItems != null)
    {
      i = 0;
      x = 0;
      y = 0;
      while (i < frameItems.length)
      {
        w = frameItems[i];
        // Frame items keep their own x as an extra offset and get the left and top shift; menu
        // items do not, which is why focusItem adds gridLeft and gridTop.
        w.setPosition (x + w.x + left, y + top);
        w.alignType = align;
        addChild (w);
        i++;
        x += spanX;
        y += spanY;
      } // while i
    } // if frameItems

    ((base.Widget) selectedItem).alignType = align;
    setSelected ((base.Widget) selectedItem);

    i = 0;
    x = 0;
    y = 0;
    while (i < menuItems.length)
    {
      w = menuItems[i];
      w.setPosition (x + w.x, y);
      w.alignType = align;
      addItem (w);
      i++;
      x += spanX;
      y += spanY;
    } // while i

    // The height runs to the top of the last item; for example, 4 items with spanY 90 give 270.
    bottom = spanY * (menuItems.length - 1);
  } // constructor


  public void focusItem (int index)
  {
    selected.setPosition (getItem (index).x + gridLeft, getItem (index).y + gridTop);
  } // focusItem method


  public void scheduleTransition (Listener listener, int parameter)
  {
    eventQueue.addEntity (new SequenceAnimator ((byte) 0, (InputHandler) selected, listener, parameter, SequenceAnimator.PATTERN_B, 1));
  } // scheduleTransition method


  public void scheduleScroll (Listener listener, int parameter, byte animationType)
  {
    int scanlineStep,
        rowSkip;

    // Type 2 moves the marker back by stepX and stepY for rows steps, which is one span in total;
    // type 3 moves it forward; any other type queues nothing.
    switch (animationType)
    {
      case 2:
        scanlineStep = -stepX;
        rowSkip = -stepY;
        eventQueue.addEntity (new ScrollTask ((byte) 0, selected, listener, parameter, scanlineStep, rowSkip, rows));
      break;

      case 3:
        scanlineStep = stepX;
        rowSkip = stepY;
        eventQueue.addEntity (new ScrollTask ((byte) 0, selected, listener, parameter, scanlineStep, rowSkip, rows));
      break;
    } // switch animationType
  } // scheduleScroll method


  public void release()
  {
    borderItems = null;
    gridItems = null;
    eventQueue = null;
    super.release();
  } // release method

} // GridMenu class
