/*
 * Sprite that shows frame 1 while pressed and returns to a remembered frame on release. With true,
 * setFocused and setChecked only change that remembered frame, so the change appears at the next
 * release; with false, they play frame 2 or frame 0 at once.
 */
package graphics;

import javax.microedition.lcdui.Image;

import game.screen.Checkable;
import game.screen.Pressable;

public class PressableSprite
  extends AnimatedSprite
  implements Pressable, Checkable
{
  public byte savedFrame;


  public PressableSprite (Image img, int tileW, int tileH, byte[][] tileIdTable, int cols, int rows, byte[][] stateFrameMap)
  {
    super (img, tileW, tileH, tileIdTable, cols, rows, stateFrameMap);
  } // constructor


  public void onPress()
  {
    // The current frame is saved first, because play overwrites frame.
    savedFrame = frame;
    play ((byte) 1);
  } // onPress method


  public void onRelease()
  {
    play (savedFrame);
  } // onRelease method


  public void setFocused (boolean focused)
  {
    if (focused)
    {
      savedFrame = 2;
    } // if
    else
    {
      play ((byte) 2);
    } // else
  } // setFocused method


  public void setChecked (boolean checked)
  {
    if (checked)
    {
      savedFrame = 0;
    } // if
    else
    {
      play ((byte) 0);
    } // else
  } // setChecked method

} // PressableSprite class
