/*
 * Draws a tiled image whose tile table is swapped for each animation frame. play looks up a table
 * through indexTable for the current row and frame, then requests a new layout; the first table in
 * tileIdTable is shown at construction.
 */
package graphics;

import javax.microedition.lcdui.Image;

import game.screen.InputHandler;

public class AnimatedSprite
  extends TiledImage
  implements InputHandler
{
  public byte frame;
  public byte row;
  public byte[][] indexTable;
  byte[][] frameData;


  public AnimatedSprite (Image img, int tileW, int tileH, byte[][] tileIdTable, int cols, int rows, byte[][] stateFrameMap)
  {
    super (img, tileW, tileH, tileIdTable[0], cols, rows);
    indexTable = stateFrameMap;
    frameData = tileIdTable;
  } // constructor


  public void play (byte animationFrame)
  {
    if (frame != animationFrame)
    {
      frame = animationFrame;
      // indexTable maps row and frame to an index into frameData; for example row 0, frame 1 with
      // indexTable[0][1] = 3 shows frameData[3].
      tileIndices = frameData[indexTable[row][frame]];
      requestLayout();
    } // if frame changed
  } // play method


  public void release()
  {
    indexTable = null;
    frameData = null;
    super.release();
  } // release method

} // AnimatedSprite class
