package graphics;

import game.screen.Controller;
import game.screen.Listener;

public abstract class ScrollPanel
  extends HandlePair
  implements Controller
{
  public boolean scrollable;

  public base.Widget content;
  public int viewWidth,
             viewHeight;
  public int contentWidth,
             contentHeight;

  public int stepX = 12,
             stepY = 12;
  public int scrollStep = 4;


  // the viewport holding the content is always a plain Node
  public void setViewport (int viewW, int viewH)
  {
    base.Node viewport = new base.Node();
    viewport.setSize (viewW, viewH);
    // This runs before scrollable is set, so the viewport itself becomes the selection. Later
    // selections become its only child.
    setSelected (viewport);
    viewWidth = viewW;
    viewHeight = viewH;
    scrollable = true;
  } // setViewport method


  public void setSelected (base.Widget selectedItem)
  {
    if (scrollable)
    {
      content = selectedItem;
      ((base.Node) selected).clearChildren();
      ((base.Node) selected).addChild (content);
      // The content size is captured here; later resizing of the content is not seen.
      contentWidth = selectedItem.right;
      contentHeight = selectedItem.bottom;
    } // if scrolling
    else
    {
      super.setSelected (selectedItem);
    } // else
  } // setSelected method


  // one bit per direction in which the content can still be scrolled
  public byte update()
  {
    byte flags = 0;

    // Example: with a view 100 wide and content 160 wide, left ranges from -60 to 0. Bit 1 is set
    // while left is below 0, bit 2 while it is above -60.
    if (content.x < 0)
    {
      flags |= 1;
    } // if right
    if (content.x > viewWidth - contentWidth)
    {
      flags |= 2;
    } // if left
    if (content.y < 0)
    {
      flags |= 4;
    } // if down
    if (content.y > viewHeight - contentHeight)
    {
      flags |= 8;
    } // if up

    return flags;
  } // update method


  /**
   * Actions 0 to 3 scroll only while the matching limit is not reached. Returning false lets the
   * caller handle the key.
   */
  public boolean handleKey (byte gameAction, Listener listener, int parameter)
  {
    switch (gameAction)
    {
      case 0:
        if (content.x < 0)
        {
          scrollRight (stepX, listener, parameter);
		  return true;
        } // scroll right
      break;

      case 1:
        if (content.x > viewWidth - contentWidth)
        {
          scrollLeft (stepX, listener, parameter);
		  return true;
        } // scroll left
      break;

      case 2:
        if (content.y < 0)
        {
          scrollDown (stepY, listener, parameter);
		  return true;
        } // scroll down
      break;

      case 3:
        if (content.y > viewHeight - contentHeight)
        {
          scrollUp (stepY, listener, parameter);
          return true;
        } // scroll up
      break;
    } // switch gameAction

	return false;
  } // handleKey method


  public void release()
  {
    content = null;
    super.release();
  } // release method


  public abstract void scrollRight (int distance, Listener parent, int parameter);


  public abstract void scrollLeft (int distance, Listener parent, int parameter);


  public abstract void scrollDown (int distance, Listener parent, int parameter);


  public abstract void scrollUp (int distance, Listener parent, int parameter);

} // ScrollPanel class
