// Stand-in for the UI framework's CSSUtils: reads CSS colours (#rgb, #rrggbb, rgb(r,g,b), names).
package oracle.cabo.style.util;

import java.awt.Color;
import java.lang.reflect.Field;

public class CSSUtils
{
  public static Color parseColor(String value)
  {
    if (value == null)
      return null;
    String v = value.trim();
    if (v.startsWith("#") && v.length() == 4)
      v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
    if (v.startsWith("#"))
      return new Color(Integer.parseInt(v.substring(1), 16));
    if (v.startsWith("rgb(") && v.endsWith(")"))
    {
      String[] p = v.substring(4, v.length() - 1).split(",");
      return new Color(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
    }
    try
    {
      Field f = Color.class.getField(v.toLowerCase());
      return (Color)f.get(null);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalArgumentException("Not a color: " + value);
    }
  }
}
