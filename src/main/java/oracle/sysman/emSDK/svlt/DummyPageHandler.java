package oracle.sysman.emSDK.svlt;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * The custom DummyPageHandler used to allow Cabo to automatically handle
 * certain pages.
 *
 */
class DummyPageHandler extends PageHandler
{

  /** The <code>HashMap</code> to cache the fields added. */
  private HashMap handledMap = null;

  /** The <code>ServletContext</code> used to obtain the physical jsp. */
  private ServletContext context = null;

  /**
   * Page lookups are cached per handler instance.
   */
  DummyPageHandler(ServletContext servletContext)
  {
    handledMap = new HashMap();
    context = servletContext;
  }

  /**
   * A page can be handled if a matching jsp exists under the web root.
   */
  synchronized boolean
  canHandle(String pageName)
  {
    // Both hits and misses are cached. A jsp added after the first lookup of that name is not seen
    // by this instance.
    Boolean bool = (Boolean) handledMap.get(pageName);
    String newPageName = pageName;
    if (bool == null)
    {
      // use the platform separator (windows support)
      if(File.separatorChar != '/')
      {
         // For example, "admin/home" becomes "admin\home" on Windows.
         newPageName = newPageName.replace( '/', File.separatorChar );
      }

      String physicalPathString  = context.getRealPath("/");
      String physicalPageString;

      // Avoids a doubled separator. A root of "/web" and page "home" give "/web/home.jsp", and the
      // same holds for a root of "/web/".
      if (!physicalPathString.endsWith(File.separator))
         physicalPageString =  physicalPathString + File.separator +
                                       newPageName  + ".jsp";
      else
         physicalPageString = physicalPathString + newPageName  + ".jsp";

      File file = new File(physicalPageString);

      if (file.exists())
        bool = Boolean.TRUE;
      else
        bool = Boolean.FALSE;

      // Cached under the name as given, not the separator-converted one.
      handledMap.put(pageName, bool);
    }

    return bool.booleanValue();
  }

  protected PageForward
  prepareData(PageInfo info) throws IOException, ServletException
  {
    // Prepares no data and gives no forward.
    return null;
  }

}
