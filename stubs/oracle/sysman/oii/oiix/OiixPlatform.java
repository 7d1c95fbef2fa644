// Stand-in for the installer's platform table: the installer's ids of the platforms the console
// handles.
package oracle.sysman.oii.oiix;

import java.util.Arrays;

public class OiixPlatform
{
  private static final int[] IDS = {23, 46, 59, 197, 208, 212, 226, 233, 453, 912};

  /** Throws IllegalArgumentException for an id not in the table. */
  public static void validatePlatform(int id)
  {
    if (Arrays.binarySearch(IDS, id) < 0)
      throw new IllegalArgumentException("unknown platform " + id);
  }
}
