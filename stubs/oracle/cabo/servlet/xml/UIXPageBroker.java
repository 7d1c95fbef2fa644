// Stand-in for the UI framework's page broker: finds the description of a page, one registered in
// code or else the page's view file (see PageView), and holds the application's configuration.
package oracle.cabo.servlet.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.PageDescription;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.config.ConfigurationImpl;

public class UIXPageBroker
{
  /** Where the views lie in the web application: VIEW_DIR + page name + VIEW_SUFFIX. */
  public static final String VIEW_DIR = "/WEB-INF/pages/";
  public static final String VIEW_SUFFIX = ".page";

  private final Map _registered = new HashMap();
  private final Map _views = new HashMap();
  private final ConfigurationImpl _config = new ConfigurationImpl();
  private ServletContext _servletContext;

  public void init(ServletConfig config)
  {
    _servletContext = config.getServletContext();
  }

  public void registerPageDescription(String name, PageDescription description)
  {
    _registered.put(name, description);
  }

  /** The page's description, or null when no code registers it and it has no view (a name with a leading '/' is the same page). */
  public synchronized PageDescription getPageDescription(BajaContext context, String name)
    throws IOException
  {
    PageDescription d = (PageDescription)_registered.get(name);
    if (d == null)
      d = (PageDescription)_views.get(name);
    if (d == null && _servletContext != null && name.indexOf("..") < 0)
    {
      InputStream in = _servletContext.getResourceAsStream(VIEW_DIR + (name.startsWith("/") ? name.substring(1) : name) + VIEW_SUFFIX);
      if (in != null)
      {
        try
        {
          _views.put(name, d = new PageView(name, in));
        }
        finally
        {
          in.close();
        }
      }
    }
    return d;
  }

  public Object getService(BajaContext context, Class type, Object key)
  {
    if (type == Configuration.class || type == ConfigurationImpl.class)
      return _config;
    return null;
  }
}
