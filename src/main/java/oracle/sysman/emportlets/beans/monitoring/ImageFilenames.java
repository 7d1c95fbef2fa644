/*
 * Names the image files used by the monitoring portlets and builds their URLs by joining a base
 * link, a path segment and a file name, with no separators added. The base link comes either from
 * URLUtil.getLink on a request or from the caller. Overloads that take contextRoot insert it as
 * given, and the others insert IMAGE_PATH, so getFilePath("bar_up.gif", link) yields link followed
 * by "/emportlets/monitoring/images/bar_up.gif".
 */
package oracle.sysman.emportlets.beans.monitoring;

import javax.servlet.ServletRequest;

import oracle.sysman.emportlets.beans.util.URLUtil;

public class ImageFilenames
{
  public final static String BAR = "bar2.gif";
  public final static String SORT_ASC = "asort.gif";
  public final static String SORT_DESC =  "dsort.gif";

  public final static String SEVERITY_NOTHRESHOLD  = "blank.gif";

  //Availability
  public final static String IMAGE_AVAIL_DOWN       = "bar_down.gif";
  /**
   * Some availability states share a file: unmonitored and unknown both use bar_unknown.gif, and
   * down and unreachable both use bar_down.gif.
   */
  public final static String IMAGE_AVAIL_UP         = "bar_up.gif";
  public final static String IMAGE_AVAIL_ERROR      = "bar0.gif";
  public final static String IMAGE_AVAIL_UNMONITORED= "bar_unknown.gif";
  public final static String IMAGE_AVAIL_AGENT_DOWN = "bar_agent_down.gif";
  public final static String IMAGE_AVAIL_UNKNOWN    = "bar_unknown.gif";
  public final static String IMAGE_AVAIL_BLACKOUT   = "bar_blackout.gif";
  public final static String IMAGE_AVAIL_UNREACHABLE= "bar_down.gif";
  public final static String IMAGE_AVAIL_EMPTY      = "blank.gif";


  private static final String IMAGE_PATH = "/emportlets/monitoring/images/";

  public static String getFilePath(String filename, ServletRequest request, String contextRoot)
  {
    return URLUtil.getLink(request)+contextRoot+filename;
  }

  public static String getFilePath(String filename, ServletRequest request)
  {
    return URLUtil.getLink(request)+IMAGE_PATH+filename;
  }

  /**
   * ExecutiveSummaryRender passes "" as contextRoot, so its result is the link followed directly
   * by the file name.
   */
  public static String getFilePath(String filename, String link, String contextRoot)
  {
    return link+contextRoot+filename;
  }

  public static String getFilePath(String filename, String link)
  {
    return link+IMAGE_PATH+filename;
  }
}
