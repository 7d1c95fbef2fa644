/*
 * Static helpers with C-like names: array copy and fill, a masked random int from one shared
 * Random, a hex dump written through Trace.println, and parsers that return a fallback value
 * instead of throwing.
 */
package oracle.sysman.eml.ecm.util;

import java.util.Random;

public class Util
{
  // Do not allow instantiation
  private Util()
  {
  }

  public static int convertBoolean(boolean value)
  {
    // TRUE is 1, FALSE is 0
    return (value?1:0);
  }

  /**
   * Masking clears the sign bit for any non-negative mask, e.g. 0xFF gives 0 to 255.
   */
  public static int nextRandom(int mask)
  {
    return s_random.nextInt() & mask;
  }

  /**
   * Destination comes first as in C; the arguments are reordered for System.arraycopy.
   */
  public static void memcpy(byte dest[], int dstoff, byte source[], int srcoff, int bytes)
  {
    System.arraycopy(source, srcoff, dest, dstoff, bytes);
  }

  /**
   * Fills the first length elements; a length beyond the array throws
   * ArrayIndexOutOfBoundsException.
   */
  public static void memset(byte array[], byte b, int length)
  {
    for (int n = 0; n < length; n++)
    {
      array[n] = b;
    }
  }

  public static void memset(int array[], int b, int sizeofInt)
  {
    for (int n = 0; n < sizeofInt; n++)
    {
      array[n] = b;
    }
  }

  public static void memset(char array[], char c, int length)
  {
    for (int n = 0; n < length; n++)
    {
      array[n] = c;
    }
  }

  /**
   * Prints eight bytes per line as 0xHH; 10 bytes give a full line and a line of two, and an empty
   * array prints nothing. Masking before the shift keeps a negative byte from sign-extending.
   */
  public static void printhex(byte data[])
  {
    int l = 0, i = 0, dataLen = data.length;
    byte lowByte = 0, highByte = 0;
    StringBuffer sourceBuffer = new StringBuffer();
    char ch;
    for (l = 0; l < (dataLen + 7) / 8; l++)
    {
      for (i = 0; i < 8; i++)
      {
        if (l * 8 + i >= dataLen)
        {
          Trace.println(sourceBuffer.toString());
          return;
        }
        highByte = (byte) ((data[l * 8 + i] & 0xF0) >>> 4);
        lowByte = (byte) (data[l * 8 + i] & 0x0F);
        sourceBuffer.append("0x");
        if (highByte < 10)
          ch = (char) ('0' + highByte);
        else
          ch = (char) ('A' + highByte - 10);
        sourceBuffer.append(ch);
        if (lowByte < 10)
          ch = (char) ('0' + lowByte);
        else
          ch = (char) ('A' + lowByte - 10);
        sourceBuffer.append(ch);
        sourceBuffer.append(' ');
      }

      Trace.println(sourceBuffer.toString());
      sourceBuffer = new StringBuffer();
    }
  }

  /**
   * True only for "true" in any letter case; null or any other text gives false.
   */
  public static boolean parseBoolean(String str)
  {
    boolean result = false;

    try
    {
      result = (new Boolean(str)).booleanValue();
    }
    catch (Exception e)
    {
    }

    return result;
  }

  /**
   * Returns -1 for null or unparsable text; parseLong below follows the same rule.
   */
  public static int parseInt(String str)
  {
    int result = -1;

    try
    {
      result = Integer.parseInt(str);
    }
    catch (Exception e)
    {
    }

    return result;
  }

  public static long parseLong(String str)
  {
    long result = -1;

    try
    {
      result = Long.parseLong(str);
    }
    catch (Exception e)
    {
    }

    return result;
  }

  private static Random s_random = new Random();
}
