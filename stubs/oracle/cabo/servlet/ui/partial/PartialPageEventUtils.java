// Stand-in for the UI framework's PartialPageEventUtils: this stand-in renders whole pages, so a
// partial page request gets no partial context.
package oracle.cabo.servlet.ui.partial;

import javax.servlet.http.HttpServletRequest;

public class PartialPageEventUtils
{
  public static Object createPartialPageContext(HttpServletRequest request)
  {
    return null;
  }
}
