/*
 * Builds a framed menu panel around the selected widget, with a tiled background set by
 * setPrimary, a wrapped-text title set by setSecondary, a row of item widgets under the frame and
 * a set of buttons. relayout sizes the background to whole tiles, fills it with a bordered tile
 * block, places items and buttons, and ends in syncStates, which enables each button from one bit
 * of the scroll or controller flags. Each button is driven by a SequenceAnimator held in a shared
 * EntityList taken from EventDispatcher.updatables, and selection and scroll requests are queued
 * there as SequenceAnimator or ScrollTask entities.
 */
package graphics;

import javax.microedition.lcdui.Image;

import base.EventDispatcher;
import core.EntityList;
import game.screen.Controller;
import game.screen.InputHandler;
import game.screen.Listener;
import game.screen.Pressable;
import game.screen.ScrollTask;
import game.screen.SequenceAnimator;

public class ButtonMenu
  extends ScrollPanel
{
  private int[] insetsX,
                insetsY;
  private Object[] buttons;
  private byte[] buttonOffsetsX,
                 buttonOffsetsY;
  private EntityList eventQueue;
  private SequenceAnimator[] buttonEvents;
  private int padX = 6,
              padY = 6;


  public ButtonMenu (int[] offsetX, int[] offsetY, Image bundledImage, int itemW, int itemH, GlyphSheet font,
    Object[] menuItems, Object[] buttonItems, byte[] buttonsXSteps, byte[] buttonsYSteps, byte queueId)
  {
    base.Widget w;

    insetsX = offsetX;
    insetsY = offsetY;
    buttons = buttonItems;
    buttonOffsetsX = buttonsXSteps;
    buttonOffsetsY = buttonsYSteps;
    // The cast requires the updatables entry at queueId to be an EntityList; each animator and
    // scroll task this menu creates goes into it.
    eventQueue = (EntityList) EventDispatcher.updatables.elementAt (queueId);

    setPrimary (new TiledImage (bundledImage, itemW, itemH));
    w = new WrappedText (font);
    w.setPosition (offsetX[0], offsetY[0]);
    setSecondary (w);

    for (int i0 = 0; i0 < menuItems.length; i0++)
    {
      addItem ((base.Widget) menuItems[i0]);
    } // for i0

    // The button animators are kept here as well as queued, so that release can deactivate each
    // one.
    buttonEvents = new SequenceAnimator[buttonItems.length];
    for (int ix = 0; ix < buttonItems.length; ix++)
    {
      ((base.Widget) buttonItems[ix]).alignType = 24;
      addChild ((base.Widget) buttonItems[ix]);
      buttonEvents[ix] = new SequenceAnimator ((byte) 1, (InputHandler) buttonItems[ix], 
        null, 0, SequenceAnimator.PATTERN_A, 4);
      eventQueue.addEntity (buttonEvents[ix]);
    } // for ix
  } // constructor


  public void setTitle (String title)
  {
    ((WrappedText) secondary).layoutText (title);
  } // setTitle method


  public void setSelected (base.Widget selectedItem)
  {
    super.setSelected (selectedItem);
    relayout();
  } // setSelected method


  public void setPadding (int horizontalPadding, int verticalPadding)
  {
    padX = horizontalPadding;
    padY = verticalPadding;
  } // setPadding method


  public void relayout()
  {
    TiledImage image = ((TiledImage) primary);
    byte[] tileIndices;
    base.Widget w;
    int x,
        y,
        i0;
    int totalW,
        totalH,
        textW,
        tilesY;

    // Item row width is the left inset plus item widths plus a 4-pixel gap between items; for
    // example, inset 5 and items 20 and 30 wide give 1 + 24 + 34 = 59, which is 5 + 20 + 4 + 30.
    textW = insetsX[3] - 4;
    for (i0 = 0; i0 < items.size(); i0++)
    {
      textW += ((base.Widget) items.elementAt (i0)).right + 4;
    } // for i0

    // The frame is wide enough for the selected widget with insets and padding on both sides, or
    // for the item row, whichever is larger.
    totalW = Math.max (selected.right + insetsX[1] + insetsX[2] + (padX << 1), textW);
    totalH = selected.bottom + insetsY[1] - insetsY[2] + (padY << 1);

    // Rounds up to whole tiles, reusing i0 as the column count; for example, totalW 50 with
    // 16-pixel tiles gives 49 / 16 + 1 = 4 columns, 64 pixels.
    i0 = (totalW - 1) / image.tileWidth + 1;
    tilesY = (totalH - 1) / image.tileHeight + 1;
    setSize (i0 * image.tileWidth, tilesY * image.tileHeight);
    // The slack left by rounding up (64 - 50 = 14 in the example above) is halved, so the selected
    // widget sits centered in the frame.
    selected.setPosition (insetsX[1] + padX + ((this.right - totalW) >> 1), insetsY[1] + padY + ((this.bottom - totalH) >> 1));

    tileIndices = new byte[i0 * tilesY];
    // With startId 0, fillBlock writes tile ids 0 to 8 as corners, edges and middle.
    TileFill.fillBlock (tileIndices, i0, tilesY, (byte) 0);
    image.setTiles (tileIndices, i0, tilesY);

    x = insetsX[3];
    // Items start at insetsX[3] on a line below the frame, offset by insetsY[2] + insetsY[3]; the
    // buttons use the same y.
    y = this.bottom + insetsY[2] + insetsY[3];
    for (i0 = 0; i0 < items.size(); i0++)
    {
      w = (base.Widget) items.elementAt (i0);
      w.setPosition (x, y);
      x += w.right + 4;
    } // for i0

    // Buttons are anchored to the frame's right edge minus insetsX[2], and each is moved by its
    // own step offsets.
    x = this.right - insetsX[2];
    for (i0 = 0; i0 < buttons.length; i0++)
    {
      ((base.Widget) buttons[i0]).setPosition (buttonOffsetsX[i0] + x, buttonOffsetsY[i0] + y);
    } // for i0

    syncStates();
  } // relayout method


  public void focusItem (int index)
  {
    ((Pressable) getItem (index)).onPress();
  } // focusItem method


  public void unfocusItem (int index)
  {
    ((Pressable) getItem (index)).onRelease();
  } // unfocusItem method


  public void scheduleItem (Listener listener, int parameter, int index)
  {
    // Queues a PATTERN_B SequenceAnimator for the item, passing listener and parameter to it.
    eventQueue.addEntity (new SequenceAnimator ((byte) 0, (InputHandler) getItem (index), listener, parameter, SequenceAnimator.PATTERN_B, 1));
  } // scheduleItem method


  /**
   * Releases the old item and presses the new one, then notifies the listener at once and reports
   * the change as handled.
   */
  public boolean changeSelection (Listener listener, int parameter, byte type, int selectedIndex, int newIndex)
  {
    ((Pressable) getItem (selectedIndex)).onRelease();
    ((Pressable) getItem (newIndex)).onPress();
    listener.onEvent (this, parameter);
    return true;
  } // changeSelection method


  public void scrollRight (int distance, Listener parent, int parameter)
  {
    // Moves the content by scrollStep for distance / scrollStep steps; for example, distance 12
    // with step 4 gives 3 moves of 4 pixels, while distance 10 gives 2 moves of 4 pixels.
    eventQueue.addEntity (new ScrollTask ((byte) 0, content, parent, parameter, scrollStep, 0, distance / scrollStep));
  } // scrollRight method
  
  
  public void scrollLeft (int distance, Listener parent, int parameter)
  {
    eventQueue.addEntity (new ScrollTask ((byte) 0, content, parent, parameter, -scrollStep, 0, distance / scrollStep));
  } // scrollLeft method


  public void scrollDown (int distance, Listener parent, int parameter)
  {
    eventQueue.addEntity (new ScrollTask ((byte) 0, content, parent, parameter, 0, scrollStep, distance / scrollStep));
  } // scrollDown method


  public void scrollUp (int distance, Listener parent, int parameter)
  {
    eventQueue.addEntity (new ScrollTask ((byte) 0, content, parent, parameter, 0, -scrollStep, distance / scrollStep));
  } // scrollUp method


  public void syncStates()
  {
    // The flags stay 0, disabling every button, when the panel is not scrollable and the selected
    // widget is not a Controller.
    byte flags = 0;

    if (scrollable)
    {
      flags = update();
    } // if scrolling
    else if (selected instanceof Controller)
    {
      flags = ((Controller) selected).update();
    } // if scrolling widget

    byte bitMask = 1;
    // Bit i of the flags enables button i; for example, flags 5 enables buttons 0 and 2 and
    // disables the rest.
    for (int i0 = 0; i0 < buttons.length; i0++)
    {
      ((base.Widget) buttons[i0]).setEnabled ((flags & bitMask) != 0);
      bitMask <<= 1;
    } // for i0
  } // syncStates method


  public void release()
  {
    insetsX = null;
    insetsY = null;
    buttons = null;
    buttonOffsetsX = null;
    buttonOffsetsY = null;
    eventQueue = null;

    for (int i0 = 0; i0 < buttonEvents.length; i0++)
    {
      // Deactivates the repeating animators so the shared queue stops driving the buttons.
      buttonEvents[i0].deactivate();
    } // for i0
    buttonEvents = null;

    super.release();
  } // release method

} // ButtonMenu class
