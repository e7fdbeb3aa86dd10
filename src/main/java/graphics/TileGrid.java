/*
 * Abstract table view built from a TextTable: column widths come from the table's flags in tile
 * units, itemCount (from getColumnCount) is the number of grid rows, and getRowCount gives the
 * number of columns. buildFrame adds a header strip, buildTileRow a single template row of cell
 * handles, and buildGrid an offscreen surface holding one PressableSprite per row plus one
 * positioned text widget per column. focusItem and unfocusItem press and release row sprites,
 * scheduleItem queues an animator on the shared EntityList, and swapItems swaps two rows' text in
 * every column.
 */
package graphics;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import base.EventDispatcher;
import game.screen.InputHandler;
import game.screen.Listener;
import game.screen.Pressable;
import game.screen.SequenceAnimator;
import game.screen.TextTable;

public abstract class TileGrid
  extends HandleGroup
{
  Image image;

  int cellWidth,
      cellHeight;
  public int itemCount;
  int sumUnits,
      originX,
      originY;
  int totalWidth,
      totalHeight;

  public byte fillValue = 0,
              altFillValue = 2;
  public byte[] toneIndices = { 6 };
  public byte[] rowMap;
  public byte middleFill = 4,
              highlightOffset = 4;

  public int toneMask = 1;
  core.EntityList eventQueue;


  public TileGrid (TextTable tableModel, Image tileImage, int tileW, int tileH, int left, int top, byte queueId)
  {
    super (tableModel);
    itemCount = tableModel.getColumnCount();

    image = tileImage;
    originX = left;
    originY = top;
    eventQueue = (core.EntityList) EventDispatcher.updatables.elementAt (queueId);
    cellWidth = tileW;
    cellHeight = tileH;

    // Example: flags {3, 5, 2} with 8-pixel tiles give 10 units and a total width of 80.
    sumUnits = 0;
    int cellCount = tableModel.flags.length;
    for (int i0 = 0; i0 < cellCount; i0++)
    {
      sumUnits += tableModel.flags[i0];
    } // for i0
    totalWidth = sumUnits * tileW;
    totalHeight = itemCount * tileH;
  } // constructor


  protected void buildFrame (int tileCount)
  {
    byte[] frameIndices = new byte[tileCount];
    // The header strip is one row of fillValue tiles, ending with fillValue + 1.
    TileFill.fillLine (frameIndices, 0, tileCount, fillValue);
    addChild (new TiledImage (image, cellWidth, cellHeight, frameIndices, tileCount, 1));

    first = owner.createHeader();
    first.setPosition (originX, originY);
    addChild (first);
  } // buildFrame method


  protected base.Node buildTileRow (int tileCount)
  {
    base.Node tiledRow = new base.Node();

    byte[] tileMap = new byte[tileCount];
    // Each column gets a line as wide as its flags entry that ends with altFillValue + 1; tileMap
    // must be at least the sum of flags long.
    TileFill.fillLines (tileMap, 0, ((TextTable) owner).flags, altFillValue);
    tiledRow.addChild (new TiledImage (image, cellWidth, cellHeight, tileMap, tileCount, 1));

    rowCells = owner.buildCellHandles();
    int x,
        cellCount;

    x = originX;
    cellCount = owner.getRowCount();

    for (int ix = 0; ix < cellCount; ix++)
    {
      rowCells[ix].setPosition (x, originY);
      tiledRow.addChild (rowCells[ix]);
      // The next cell starts after this column's width in pixels.
      x += ((TextTable) owner).flags[ix] * cellWidth;
    } // for ix

    return tiledRow;
  } // buildTileRow method


  protected base.Node buildGrid (int tileCount)
  {
    base.Node onscreenSurface = new base.OffscreenSprite (totalWidth, totalHeight);
    PressableSprite itemShape;

    others = owner.buildRowHandles();

    int i0,
        columnCount,
        justifyX,
        rowCount;
    int x,
        ix;
    int nextHeaderIndex = 0;
    byte align;

    i0 = 0;
    // Without rowMap, i0 never equals a row index, so every row keeps toneIndices[0].
    if (rowMap == null)
    {
      i0 = itemCount;
    } // if static style

    byte toneIndex = toneIndices[0];
    rowCount = 0;

    for (int row = 0; row < itemCount; row++)
    {
      if (i0 == row)
      {
        // rowMap holds pairs of the next header row and a tone index, with -1 as the last row; for
        // example, {3, 0, -1, 1} tones rows 0 to 2 with toneIndices[0] and rows 3 onward with
        // toneIndices[1].
        i0 = rowMap[nextHeaderIndex++];
        if (i0 == -1)
        {
          i0 = itemCount;
        } // if final header

        toneIndex = toneIndices[rowMap[nextHeaderIndex++]];
      } // compute next header & item

      byte[][] itemFrames = new byte[3][tileCount];
      // Frame 0 alternates tone on rows that match toneMask: with the default tone 6, row 0 gets 6
      // and row 1 gets 8. Frame 1 uses middleFill and frame 2 the highlight tone.
      TileFill.fillLines (itemFrames[0], 0, ((TextTable) owner).flags, (byte) (toneIndex + ((row & toneMask) << 1)));
      TileFill.fillLines (itemFrames[1], 0, ((TextTable) owner).flags, middleFill);
      TileFill.fillLines (itemFrames[2], 0, ((TextTable) owner).flags, (byte) (toneIndex + highlightOffset));

      itemShape = new PressableSprite (image, cellWidth, cellHeight, itemFrames, tileCount, 1, InputHandler.STEPS_B);
      // rowCount is the running y in pixels, so rows stack one cellHeight apart.
      itemShape.setPosition (0, rowCount);
      onscreenSurface.addChild (itemShape);

      items.addElement (itemShape);
      rowCount += cellHeight;
    } // for row

    columnCount = owner.getRowCount();
    x = 0;

    for (int column = 0; column < columnCount; column++)
    {
      ix = ((TextTable) owner).flags[column] * cellWidth;
      justifyX = originX;
      align = ((TextTable) owner).heights[column];
      // When the column's heights entry has the Graphics.RIGHT bit, the text is anchored at the
      // column's right edge minus originX; otherwise at originX from the left.
      if ((align & Graphics.RIGHT) != 0)
      {
        justifyX = ix - originX;
      } // if right

      others[column].setPosition (x + justifyX, originY);
      others[column].alignType = align;
      onscreenSurface.addChild (others[column]);
      x += ix;
    } // for column

    return onscreenSurface;
  } // buildGrid method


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
    eventQueue.addEntity (new SequenceAnimator ((byte) 0, (InputHandler) getItem (index), listener, parameter, SequenceAnimator.PATTERN_B, 1));
  } // scheduleItem method


  public void release()
  {
    image = null;
    eventQueue = null;
    toneIndices = null;
    rowMap = null;
    super.release();
  } // release method


  public void swapItems (int firstIndex, int secondIndex)
  {
    int columnCount = owner.getRowCount();
    Vector lines,
           widths;

    for (int i0 = 0; i0 < columnCount; i0++)
    {
      // The cast requires each column widget to be a WrappedText; its lines and widths are swapped
      // together so each width stays with its line.
      lines = ((WrappedText) others[i0]).lines;
      widths = ((WrappedText) others[i0]).lineWidths;
      String line = (String) lines.elementAt (firstIndex);
      lines.setElementAt (lines.elementAt (secondIndex), firstIndex);
      lines.setElementAt (line, secondIndex);
      Integer w = (Integer) widths.elementAt (firstIndex);
      widths.setElementAt (widths.elementAt (secondIndex), firstIndex);
      widths.setElementAt (w, secondIndex);
      others[i0].requestLayout();
    } // for i0
  } // swapItems method

} // TileGrid class
