/*
 * Writes tile ids into flat, row-major tile tables. fillRun writes a start, a middle and an end
 * id; fillBlock stacks runs into a bordered frame; fillLine repeats one id and ends with the next
 * id; fillLines writes lines back to back.
 */
package graphics;

public class TileFill
{
  public static void fillRun (byte[] buffer, int offset, int length, byte startId)
  {
    // A run of length 4 with startId 3 writes 3, 4, 4, 5.
    byte midId = (byte) (startId + 1),
         endId = (byte) (midId + 1);

    buffer[offset++] = startId;
    for (int i = 0; i < length - 2; i++)
    {
       buffer[offset++] = midId;
    } // filling for
    buffer[offset] = endId;
  } // fillRun method


  public static void fillBlock (byte[] buffer, int blockW, int blockH, byte startId)
  {
    int p;
    byte midId,
         endId;

    // top
    p = 0;
    fillRun (buffer, p, blockW, startId);
    p += blockW;

    // middle
    midId = (byte) (startId + 3);
    endId = (byte) (midId + 3);
    for (int i = 0; i < blockH - 2; i++)
    {
      fillRun (buffer, p, blockW, midId);
      p += blockW;
    } // middle for

    // bottom
    fillRun (buffer, p, blockW, endId);
  } // fillBlock method


  public static void fillLine (byte[] buffer, int offset, int length, byte startId)
  {
    int i;

    i = 0;
    while (i < length - 1)
    {
       buffer[offset++] = startId;
       i++;
    } // filling loop
    // The last cell gets startId + 1; for example, length 3 with id 2 gives 2, 2, 3.
    buffer[offset] = (byte) (startId + 1);
  } // fillLine method


  public static void fillLines (byte[] buffer, int offset, byte[] lengths, byte startId)
  {
    int i;

    i = 0;
    int lineCount = lengths.length;
    while (i < lineCount)
    {
      fillLine (buffer, offset, lengths[i], startId);
      // Each line starts right after the previous one, so lengths {3, 5} fill 8 entries.
      offset += lengths[i];
      i++;
    } // filling loop
  } // fillLines method

} // TileFill class
