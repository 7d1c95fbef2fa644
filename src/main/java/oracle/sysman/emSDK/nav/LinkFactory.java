package oracle.sysman.emSDK.nav;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Makes the links of a part of the console: the child links of a link and
 * the navigator path (bread crumbs) leading to a link.
 */
public interface LinkFactory
{
  public String getName();

  public Link[] getChildLinks(ServletContext context, HttpServletRequest request,
                              Link parentLink);

  public Link[] getNavigatorPath(ServletContext context, HttpServletRequest request,
                                 Link link);
}
