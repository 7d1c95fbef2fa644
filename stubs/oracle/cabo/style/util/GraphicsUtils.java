// Stand-in for the UI framework's GraphicsUtils: whether a font family is installed.
package oracle.cabo.style.util;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;

public class GraphicsUtils
{
  public static boolean isFontName(Object context, String name)
  {
    if (name == null)
      return false;
    return Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
                 .contains(name);
  }
}
