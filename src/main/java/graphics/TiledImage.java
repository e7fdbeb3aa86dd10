/*
 * Draws a grid of tiles from one source image. tileIndices is row-major and columns wide, and each
 * id selects a tileWidth-wide slot in the image that wraps to a new tileHeight row past
 * imageWidth. paint works out which tiles the clip bounds touch and draws only those, each by
 * clipping to its cell and drawing the whole image shifted.
 */
package graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.Bounds;

public class TiledImage
  extends base.Widget
{
  Image image;

  int tileWidth;
  int tileHeight;
  byte[] tileIndices;

  int columns;
  int rows;
  private int imageWidth;


  public TiledImage (Image img, int tileW, int tileH)
  {
    image = img;
    tileWidth = tileW;
    tileHeight = tileH;
    imageWidth = image.getWidth();
  } // constructor


  public TiledImage (Image img, int gridW, int gridH, byte[] tileIdTable, int matrixC, int matrixR)
  {
    image = img;
    tileWidth = gridW;
    tileHeight = gridH;
    imageWidth = image.getWidth();
    setTiles (tileIdTable, matrixC, matrixR);
  } // constructor


  public void setTiles (byte[] tileIdTable, int matrixC, int matrixR)
  {
    tileIndices = tileIdTable;
    columns = matrixC;
    rows = matrixR;
    setSize (matrixC * tileWidth, matrixR * tileHeight);
  } // setTiles method


  public void paint (Graphics g, Bounds sb)
  {
    int i,
        x,
        y;
    int imageX,
        imageY;
    int rowOffset,
        indexLimit,
        indexCutoff,
        indexDelta;
    int screenW = sb.right - sb.x,
        screenH = sb.bottom - sb.y;
    int minX,
        minY,
        maxX,
        maxY;
    int tileA,
        tileB;
    int srcOffset,
        srcX,
        srcY;

    // Returns early when the widget's rectangle does not overlap the bounds.
    if (offsetX >= sb.right || offsetY >= sb.bottom || offsetX + this.right <= sb.x || offsetY + this.bottom <= sb.y)
    {
      return;
    } // if miss

    minX = 0;
    minY = 0;
    if (sb.x > offsetX)
    {
      // First visible column; for example, sb.x 20, offsetX 0 and 8-pixel tiles give column 2.
      minX = (sb.x - offsetX) / tileWidth;
    } // if left

    if (sb.y > offsetY)
    {
      minY = (sb.y - offsetY) / tileHeight;
    } // if top

    maxX = columns - 1;
    maxY = rows - 1;
    if (sb.right < offsetX + this.right)
    {
      // A column that starts exactly at sb.right is included, but is then clipped away entirely.
      maxX = (sb.right - offsetX) / tileWidth;
    } // if right

    if (sb.bottom < offsetY + this.bottom)
    {
      maxY = (sb.bottom - offsetY) / tileHeight;
    } // if bottom

    tileA = maxX - minX + 1;
    tileB = maxY - minY + 1;
    // indexCutoff is the first visible tile; indexLimit is one row stride past the last visible
    // row.
    indexCutoff = (minX + minY * columns);
    indexLimit = indexCutoff + (tileB * columns);

    y = offsetY + (minY * tileHeight);
    x = offsetX + (minX * tileWidth);

    i = indexCutoff;
    while (i < indexLimit)
    {
	  rowOffset = i + tileA;
	  for (indexDelta = i, imageY = y, imageX = x; indexDelta < rowOffset; indexDelta++, imageX += tileWidth)
	  {
	    // indices past the end of the tile table end the row
	    if (indexDelta >= tileIndices.length)
	    {
	      break;
	    }
	    else
	    {
          // The clip is reset for each tile because clipRect only narrows it; intersecting it with
          // the cell lets the whole-image draw show one tile.
          g.setClip (sb.x, sb.y, screenW, screenH);
          g.clipRect (imageX, imageY, tileWidth, tileHeight);

          // Example: imageWidth 64 with 16-pixel tiles and id 5 gives srcOffset 80, srcX 16 and
          // srcY 16; slots line up only when the image width is a multiple of tileWidth.
          srcOffset = tileIndices[indexDelta] * tileWidth;
          srcX = srcOffset % imageWidth;

          srcY = (srcOffset / imageWidth) * tileHeight;
          g.drawImage (image, imageX - srcX, imageY - srcY, Graphics.LEFT | Graphics.TOP);
		}
      } // for indexDelta

      // Advances by a full row of columns, skipping the columns that are not visible.
      i += columns;
      y += tileHeight;
    } // while i
  } // paint method


  public void release()
  {
    image = null;
    tileIndices = null;
    super.release();
  } // release method

} // TiledImage class
