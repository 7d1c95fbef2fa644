// Stand-in for the UI framework's RedirectUtils: a page whose showing redirects the browser.
package oracle.cabo.servlet.util;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public class RedirectUtils
{
  /** Name of the pages made here; their "url" property is where the browser is sent. */
  public static final String REDIRECT_PAGE_NAME = "_redirect";
  public static final String URL_PROPERTY = "url";

  public static Page getRedirectPage(String url)
  {
    Page page = new Page(REDIRECT_PAGE_NAME);
    page.setProperty(URL_PROPERTY, url);
    return page;
  }

  /** A page that redirects to the target page (a redirect page already does). */
  public static Page getRedirectPage(BajaContext context, Page target)
  {
    if (getRedirectURL(target) != null)
      return target;
    return getRedirectPage(context.getPageEncoder().encodePageURL(target));
  }

  /** The URL a redirect page sends to, or null for any other page. */
  public static String getRedirectURL(Page page)
  {
    return (page != null && REDIRECT_PAGE_NAME.equals(page.getName()))
           ? page.getProperty(URL_PROPERTY) : null;
  }
}
