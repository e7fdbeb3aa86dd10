/*
 * Bitmap font sheet: it computes where each glyph sits in the image by packing glyph widths left
 * to right into rows at most 255 pixels wide, each row lineHeight tall.
 */
package graphics;

import javax.microedition.lcdui.Image;

public class GlyphSheet
{
  Image image;
  char character;

  byte[] widths;
  int glyphCount;

  public int lineHeight;

  int[] xOffsets;
  int[] yOffsets;

  public byte charSpacing = 0,
              lineGap = 0;


  public GlyphSheet (Image img, char anchorChar, byte[] glyphWidths, int glyphHeight)
  {
    int ix,
        x,
        y;

    image = img;
    character = anchorChar;
    // The last width entry is not counted as a glyph.
    glyphCount = glyphWidths.length - 1;
    widths = glyphWidths;
    lineHeight = glyphHeight;
    xOffsets = new int[glyphCount];
    yOffsets = new int[glyphCount];
    x = 0;
    y = 0;

    // glyphs are packed in rows at most 255 pixels wide
    for (ix = 0; ix < glyphCount; ix++)
    {
      // For example, widths 100, 100 and 80 place the third glyph at (0, glyphHeight), because 200
      // + 80 exceeds 255.
      if (x + glyphWidths[ix] > 255)
      {
        x = 0;
        y += glyphHeight;
      } // if

      xOffsets[ix] = x;
      yOffsets[ix] = y;
      x += glyphWidths[ix];
    } // for ix
  } // GlyphSheet


} // GlyphSheet
