/*
 * Caches images and binary blobs from the MIDlet's JAR, found by index through name tables and a
 * path prefix set in init. A load returns the cached entry or reads it on first use, and release
 * drops it so the next load reads again. init must run first, and loadData needs a non-null
 * dataSizes table.
 */
package base;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ResourceManager {
   static MIDlet midlet;
   static String resourcePath;
   static Image[] images;
   static byte[][] dataCache;
   static String[] imageNames;
   static String[] dataNames;
   static int[] dataSizes;

   public static void init(MIDlet m, String resourcePath, String[] imageNames, String[] dataNames, int[] dataSizes) {
      midlet = m;
      ResourceManager.resourcePath = resourcePath;
      ResourceManager.imageNames = imageNames;
      ResourceManager.dataNames = dataNames;
      images = new Image[imageNames.length];
      if (dataSizes != null) {
         // The data cache is sized from dataSizes, not dataNames, so both tables need an entry for
         // every data index used.
         dataCache = new byte[dataSizes.length][];
         ResourceManager.dataSizes = dataSizes;
      }

   }

   public static Image loadImage(int idx) {
      if (images[idx] == null) {
         try {
            // If the image cannot be read, null stays cached and is returned, and the next call
            // tries again.
            images[idx] = Image.createImage(resourcePath + imageNames[idx]);
         } catch (IOException e) {
         }
      }

      return images[idx];
   }

   public static void releaseImage(int idx) {
      images[idx] = null;
   }

   public static byte[] loadData(int idx) {
      if (dataCache[idx] == null) {
         try {
            InputStream in = openStream(dataNames[idx]);
            // readFully needs exactly this many bytes, so the dataSizes entry must not exceed the
            // resource length or the read fails.
            dataCache[idx] = new byte[dataSizes[idx]];
            new DataInputStream(in).readFully(dataCache[idx]);
            in.close();
         } catch (IOException e) {
            // A blob that could not be read whole is not kept, so the next call reads it again.
            dataCache[idx] = null;
         }
      }

      return dataCache[idx];
   }

   public static void releaseData(int idx) {
      dataCache[idx] = null;
   }

   public static InputStream openStream(String fileName) {
      // The name is resolved against the MIDlet's class, so whether resourcePath starts with a
      // slash decides whether lookup is relative to that class's package.
      return midlet.getClass().getResourceAsStream(resourcePath + fileName);
   }
}
