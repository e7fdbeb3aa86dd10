/*
 * Labelled slider: the text shows prefix, value and suffix, and a one-row tile track in the right
 * half fills in proportion to the value. moveNext and movePrev step by step, clamped to the range.
 */
package graphics;

import game.screen.Actionable;

public class SliderBar
  extends base.Node
  implements Actionable
{
  String prefix,
         suffix;

  int value,
      minValue,
      maxValue,
      step;
  WrappedText label;
  TiledImage track;
  int trackPixels,
      trackTiles;


  public SliderBar (GlyphSheet font, String promptLabel, String promptSuffix, int darkValue, int lightValue, int initialValue, int tickOffset, TiledImage tiledTrack, int containerWidth, int insetX)
  {
    prefix = promptLabel;
    suffix = promptSuffix;
    minValue = darkValue;
    maxValue = lightValue;
    step = tickOffset;
    track = tiledTrack;

    int tileA,
        tileW;

    // Example: containerWidth 176, insetX 8 and 8-pixel tiles give tileW 88, tileA 10, trackTiles
    // 8 and trackPixels 63; the two end-cap tiles are left out of the fill.
    tileW = containerWidth >> 1;
    tileA = (tileW - insetX) / tiledTrack.tileWidth;
    trackTiles = tileA - 2;
    // The -1 keeps p / tileWidth below trackTiles, so the partial tile never lands on the right
    // cap.
    trackPixels = trackTiles * tiledTrack.tileWidth - 1;

    byte[] tileIndices = new byte[tileA];
    tileIndices[0] = 0;
    tileIndices[tileA - 1] = 1;
    tiledTrack.setTiles (tileIndices, tileA, 1);

    // The label is laid out once with the maximum value, and the track is centered vertically on
    // that label's height.
    label = new WrappedText (font, prefix + lightValue + suffix);
    label.alignType = 24;
    label.setPosition (tileW + insetX, 0);
    addChild (label);

    tiledTrack.alignType = 20;
    tiledTrack.setPosition (tileW + insetX, (label.bottom - tiledTrack.bottom) / 2);
    addChild (tiledTrack);

    setIndex (initialValue);
    setSize (containerWidth, label.bottom);
  } // constructor


  public void setIndex (int selectionIndex)
  {
    int x,
        y,
        p;
    byte fillId;

    value = selectionIndex;
    label.layoutText (prefix + selectionIndex + suffix);

    y = 1;
    // Requires maxValue != minValue. Example: range 0 to 100, value 50 and trackPixels 63 give p
    // 31 and x 4, so tiles 1 to 3 get id 2, tile 4 gets 10 - 7 = 3, and tiles 5 to 8 get fillId
    // 10.
    p = trackPixels * (selectionIndex - minValue) / (maxValue - minValue);
    x = p / track.tileWidth + 1;

    for ( ; y < x; y++)
    {
      track.tileIndices[y] = 2;
    } // for y
    fillId = (byte) (2 + track.tileWidth);
    track.tileIndices[y++] = (byte) (fillId - p % track.tileWidth);

    for ( ; y < trackTiles + 1; y++)
    {
      track.tileIndices[y] = fillId;
    } // for y

    track.requestLayout();
  } // setIndex method


  public int getIndex()
  {
    return value;
  } // getIndex method


  public void moveNext()
  {
    if (hasNext())
    {
      // Steps stop at the ends, even when the range is not a multiple of step.
      setIndex (Math.min (value + step, maxValue));
    } // if hasNext
  } // moveNext method


  public void movePrev()
  {
    if (hasPrev())
    {
      setIndex (Math.max (value - step, minValue));
    } // if hasPrev
  } // movePrev method


  public boolean hasNext()
  {
    return value < maxValue;
  } // hasNext method


  public boolean hasPrev()
  {
    return value > minValue;
  } // hasPrev method


  public void release()
  {
    prefix = null;
    suffix = null;
    label = null;
    track = null;
    super.release();
  } // release method

} // SliderBar class
