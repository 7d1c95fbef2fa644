package oracle.sysman.eml.pref;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryIntegration;

/**
 * Gives the sub tabs (global headers) of the global tabs it is integrated
 * with: the target folders, the alert, jobs and management views, as the
 * user's preferences order them.
 */
public class HeaderLinkFactory extends BaseLinkFactory implements LinkFactoryIntegration
{
  public HeaderLinkFactory()
  {
    setName("header");
  }

  public Link[] getIntegratedLinks(ServletContext context, HttpServletRequest request,
                                   Link parentLink)
  {
    return SubtabPref.getGlobalHeaders(context, request, parentLink.getName());
  }

  /**
   * A header link sits under the tab it is integrated with.
   */
  public Link[] getNavigatorPath(ServletContext context, HttpServletRequest request,
                                 Link link)
  {
    Vector vec = new Vector();
    addIntegratedParentLinks(context, request, link, vec);
    vec.addElement(link);
    Link[] links = new Link[vec.size()];
    vec.copyInto(links);
    return links;
  }
}
