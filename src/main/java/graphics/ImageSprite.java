/*
 * Widget that draws one whole image at its offset and takes its size from the image.
 */
package graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import core.Bounds;

public class ImageSprite
  extends base.Widget
{
  public Image image;


  public ImageSprite (Image bundledImage)
  {
    image = bundledImage;
    setSize (bundledImage.getWidth(), bundledImage.getHeight());
  } // constructor
 

  public void paint (Graphics g, Bounds sb)
  {
    // Clipping to the bounds cuts off any part of the image outside them.
    g.setClip (sb.x, sb.y, sb.right - sb.x, sb.bottom - sb.y);
    g.drawImage (image, offsetX, offsetY, Graphics.LEFT | Graphics.TOP);
  } // paint method


  public void release()
  {
    image = null;
    super.release();
  } // release method

} // ImageSprite class
