package oracle.sysman.eml.mntr.util;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.util.cabo.BajaUtil;

/**
 * The "cigar" bar of a used/total pair (a filesystem, a volume, a disk group): four images side by
 * side, a left edge, the used part, the free part and a right edge, put under the keys
 * imgNSrc, imgNWidth and imgNHeight (N 0 to 3) of the row that shows it.
 */
public class Cigar
{
  /** width in pixels of the used and free parts together, and the bar's height */
  private static final int WIDTH = 100;
  private static final String HEIGHT = "10";
  private static final String[] IMAGES =
    { "images/cigarLeft.gif", "images/bar1.gif", "images/bar0.gif", "images/cigarRight.gif" };

  public static void getCigarData(BajaContext context, DictionaryData row, String used, String total)
  {
    String[][] bar = getBar(BajaUtil.getContextPath(context, ""), used, total);
    for (int i = 0; i < bar.length; i++)
      row.put(bar[i][0], bar[i][1]);
  }

  public static void getCigarData(HttpServletRequest request, Hashtable row, String used, String total)
  {
    String[][] bar = getBar(request.getContextPath() + "/", used, total);
    for (int i = 0; i < bar.length; i++)
      row.put(bar[i][0], bar[i][1]);
  }

  private static String[][] getBar(String contextPath, String used, String total)
  {
    int usedWidth = 0;
    try
    {
      double t = Double.parseDouble(total);
      if (t > 0)
        usedWidth = (int)Math.round(Math.min(Math.max(Double.parseDouble(used) / t, 0), 1) * WIDTH);
    }
    catch (NumberFormatException e)
    {
      // a value that is not a number shows an empty bar
    }
    String[] widths = { "1", String.valueOf(usedWidth), String.valueOf(WIDTH - usedWidth), "1" };
    String[][] bar = new String[IMAGES.length * 3][];
    for (int i = 0; i < IMAGES.length; i++)
    {
      bar[3 * i] = new String[] { "img" + i + "Src", contextPath + IMAGES[i] };
      bar[3 * i + 1] = new String[] { "img" + i + "Width", widths[i] };
      bar[3 * i + 2] = new String[] { "img" + i + "Height", HEIGHT };
    }
    return bar;
  }
}
