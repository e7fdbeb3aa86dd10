/*
 * Fills part of a byte array with one value on platforms without java.util.Arrays.
 */
package graphics;

/**
 * Array helpers that CLDC lacks.
 */
public class ArrayUtil
{
  /**
   * Sets a[from] to a[to - 1] to value, like java.util.Arrays.fill.
   */
  public static void fill (byte[] a, int from, int to, byte value)
  {
    // Does nothing when from is not below to.
    for (int i = from; i < to; i++)
    {
      a[i] = value;
    } // for i
  } // fill method

} // ArrayUtil class
