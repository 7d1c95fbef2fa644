// Stand-in for the UI framework's IntegerUtils: Integer objects for ints.
package oracle.bali.share.util;

public class IntegerUtils
{
  public static Integer getInteger(int value)
  {
    return Integer.valueOf(value);
  }
}
