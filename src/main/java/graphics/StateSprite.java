/*
 * Frame sprite that plays frame 1 when pressed and frame 0 when released.
 */
package graphics;

import javax.microedition.lcdui.Image;

import game.screen.Pressable;

public class StateSprite
  extends FrameSprite
  implements Pressable
{

  public StateSprite (Image img, int sourceW, int sourceH, int sourceCycleLen, byte[][] cellAnimation)
  {
    super (img, sourceW, sourceH, sourceCycleLen, cellAnimation);
  } // constructor


  public void onPress()
  {
    play ((byte) 1);
  } // onPress method


  public void onRelease()
  {
    play ((byte) 0);
  } // onRelease method

} // StateSprite class
