/*
 * Registry service, stored in the servlet context under SERVICE_NAME, that maps page paths to
 * PageHandler instances. Lookups fall back from a path to its shorter parent paths, so one handler
 * registered for a directory serves every page under it. destroy empties the map.
 */
package oracle.sysman.emSDK.svlt;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;

public class PageHandlerManager implements Service
{
  public static final String SERVICE_NAME =
    "oracle.sysman.emSDK.svlt.PageHandlerManager";

  private HashMap handlers = new HashMap();

  public PageHandlerManager()
  {
  }

  /**
   * The name is actually the path of the page.
   */
  public PageHandler getPageHandler(String name)
  {
    PageHandler handler = (PageHandler)handlers.get(name);
    // Strips one trailing segment per pass: "/a/b/c" tries "/a/b/c", then "/a/b", then "/a". A
    // slash at index 0 ends the search, so "/" itself is never looked up.
    while ((handler == null) && (name != null))
    {
      int index = name.lastIndexOf("/");
      if (index > 0)
        name = name.substring(0, index);
      else
        name = null;

      if (name != null)
        handler = (PageHandler)handlers.get(name);
    }
    return handler;
  }

  /**
   * The name is actually the path of the page.
   */
  public void setPageHandler(String name, PageHandler pageRenderer)
  {
    handlers.put(name, pageRenderer);
  }

  public void init(ServletContext svltCtx) throws Exception
  {
  }

  public void destroy()
  {
    handlers.clear();
  }

  public static PageHandlerManager getInstance(ServletContext svltCtx)
  {
    return (PageHandlerManager)
      ServiceUtil.getService(svltCtx, SERVICE_NAME);
  }
}
