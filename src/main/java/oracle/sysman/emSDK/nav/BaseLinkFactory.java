package oracle.sysman.emSDK.nav;

import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;

/**
 * BaseLinkFactory is the base class of all LinkFactory implementation class.
 *
 */
public abstract class BaseLinkFactory implements LinkFactory
{
  private String m_name;
  private boolean m_allowIntegration;

  /**
   * Construct a LinkFactory -- defaults to allowing other LinkFactories
   * to integrate with this one
   */
  public BaseLinkFactory()
  {
    m_allowIntegration = true;
  }

  /**
   * Set the name of this LinkFactory
   *
   * @param name The name of this LinkFactory
   */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * Get the name of this LinkFactory
   *
   * @return The name of this LinkFactory
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Set whether or not inter-factory integration is allowed
   *
   * @param allowIntegration Whether or not inter-factory integration is allowed
   */
  protected final void setAllowIntegration(boolean allowIntegration)
  {
    m_allowIntegration = allowIntegration;
  }

  /**
   * Get whether or not inter-factory integration is allowed
   *
   * @return allowIntegration Whether or not inter-factory integration is allowed
   */
  public final boolean getAllowIntegration()
  {
    return m_allowIntegration;
  }

  /**
   * Merges the links contributed by every factory integrated under parentLink, in registration
   * order, with each factory's links appended after those already gathered. Returns null, not an
   * empty array, when integration is off or nothing was contributed.
   */
  public Link[] getChildLinks(ServletContext servletCtxt,
                              HttpServletRequest request,
                              Link parentLink)
  {
    Link[] children = null;

    // Integration is on by default and can only be switched off by a subclass through
    // setAllowIntegration.
    if (!m_allowIntegration)
      return children;

    // get name of this link factory
    String thisName = getName();

    // get name of the link
    String parentLinkName = parentLink.getName();

    // Lookups in the manager are case-insensitive, because it upper-cases both link and factory
    // names.
    LinkFactoryManager linkFacMgr = (LinkFactoryManager) ServiceUtil.getService(servletCtxt,
                                                                                LinkFactoryManager.SERVICE_NAME);

    // validate that this LinkFactory owns this link
    if (linkFacMgr.getLinkFactoryOfLink(parentLinkName) != this)
      throw new IllegalArgumentException("LinkFactory " + thisName + " is not the owner of link " + parentLinkName);

    // get integrated factories for this link
    String[] integratedFacNames = linkFacMgr.getIntegratedFactories(parentLinkName);

    // merge subnodes id any
    for (int i=0; integratedFacNames != null && i<integratedFacNames.length; i++)
    {
      // get each integrated factory
      LinkFactory integratedFac = linkFacMgr.getLinkFactory(integratedFacNames[i]);

      // do up-call if the facotry is not null and it is not this factory
      if (integratedFac != null && integratedFac != this && integratedFac instanceof LinkFactoryIntegration)
      {
        // Only factories implementing LinkFactoryIntegration can contribute; other registered
        // names are skipped silently, as are unknown names and this factory itself.
        LinkFactoryIntegration integratedLinkFacIntg = (LinkFactoryIntegration) integratedFac;
        Link[] integratedLinks = integratedLinkFacIntg.getIntegratedLinks(servletCtxt, request, parentLink);
        if (integratedLinks != null && integratedLinks.length > 0)
        {
          // get existing links
          Link[] existingLinks = children;
          // Each contribution reallocates the array, e.g. 2 existing plus 3 new gives a 5-slot
          // array with the new links at indexes 2 to 4.
          int newArraySize;

          // create new array
          newArraySize = existingLinks == null ? integratedLinks.length : integratedLinks.length + existingLinks.length;
          children = new Link[newArraySize];

          // copy whatever previously in the array to new array
          if (existingLinks != null)
            System.arraycopy(existingLinks, 0, children, 0, existingLinks.length);

          // add new links to the array
          System.arraycopy(integratedLinks,
                           0,
                           children,
                           newArraySize - integratedLinks.length,
                           integratedLinks.length);
        }
      }
    }

    return children;
  }

  /**
   * Walks upward: asks the factory owning this factory's parent link for its navigator path, so
   * the path can cross factory boundaries. Returns null for the root factory or a factory that was
   * never integrated under a parent link.
   */
  protected Link[] getIntegratedNavigatorPath(ServletContext servletCtxt,
                                              HttpServletRequest request,
                                              Link lastLink)
  {
    Link parentLinks[] = null;

    // get name of this link factory
    String thisName = getName();

    // if this is the root factory, then return
    if (LinkFactoryManager.LINKFACTORY_ROOT.equalsIgnoreCase(thisName))
      return null;

    LinkFactoryManager linkFACMGR = (LinkFactoryManager) ServiceUtil.getService(servletCtxt,
                                                                                LinkFactoryManager.SERVICE_NAME);

    // Get the parent link name of this factory
    String parentLinkName = linkFACMGR.getParentLink(thisName);

    // If parent link is not set, this means there is no integration
    // with a parent LF.
    if (parentLinkName == null)
      return null;

    // The clone carries lastLink's properties but is renamed to the parent link, so the parent
    // factory sees a link it owns and lastLink itself stays unchanged.
    Link clonedLink = (Link) lastLink.clone();
    clonedLink.setName(parentLinkName);

    // Get the Factory that owns the parent link and call its getNavigatorPath()
    // passing this clonedLink
    LinkFactory parentLF = linkFACMGR.getLinkFactoryOfLink(parentLinkName);
    // If no factory owns parentLinkName, parentLF is null and this call throws
    // NullPointerException.
    parentLinks = parentLF.getNavigatorPath(servletCtxt, request, clonedLink);

    return parentLinks;
  }

  /**
   * Appends the integrated parent path to parentList in order; parentList is left unchanged when
   * there is no such path.
   */
  protected void addIntegratedParentLinks(ServletContext servletCtxt,
                                          HttpServletRequest request,
                                          Link parentLink,
                                          List parentList)
  {
    // get integrated parent links
    Link[] simLinks = getIntegratedNavigatorPath(servletCtxt, request, parentLink);

    // append information to the list
    for (int i=0; simLinks != null && i<simLinks.length; i++)
      parentList.add(simLinks[i]);
  }
}
