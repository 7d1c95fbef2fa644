package oracle.sysman.emSDK.nav;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * A link factory that adds its links under a link of another factory.
 */
public interface LinkFactoryIntegration
{
  public Link[] getIntegratedLinks(ServletContext context, HttpServletRequest request,
                                   Link parentLink);
}
