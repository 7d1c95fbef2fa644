/*
 * Builds the navigator path (breadcrumb trail) for the host configuration view pages.
 * getNavigatorPath first collects the parent links. It uses target links when the incoming link
 * has no "importedFilename" property, and integrated parent links when it does. It then appends
 * one link for the current page, picked by matching the incoming link's name. Each static helper
 * builds that page link from a localized header and the incoming link's "target", "type" and
 * "filename" properties. The OS pages also pass event and session-derived parameters.
 */
package oracle.sysman.eml.ecm.track.hc.view;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.eml.ecm.EcmLinkFactory;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

public class HCViewLinkFactory extends BaseLinkFactory
{
    /**
     * Names this factory with the path prefix that every link name built below starts with.
     */
    public HCViewLinkFactory()
    {
        setName("ecm/track/hc/view");
    }

    public Link[] getNavigatorPath(ServletContext servletcontext,
    		                       HttpServletRequest request, Link link)
    {
        Vector pathLinks = new Vector();
        Link hardwareLink = null;

        // The current page is recognised only by this name, matched against the fixed page paths
        // below.
        String linkName = link.getName();

        // An "importedFilename" property marks a view of an imported file, so its trail comes from
        // integrated parents rather than the live target's links.
        if (link.getProperty("importedFilename") == null)
        {
            EcmLinkFactory.addTargetLinks(servletcontext, request, link, pathLinks);
        }
        else
        {
            addIntegratedParentLinks(servletcontext, request, link, pathLinks);
        }
        // Hardware and vendor pages need an exact suffix, while the OS pages match anywhere in the
        // name; "osComponent" therefore also matches names containing "osComponents".
        if (linkName.endsWith("ecm/track/hc/view/hardware"))
        {
            hardwareLink = getHardwareLink(request, link);
        }
        else if (linkName.indexOf("ecm/track/hc/view/osGeneral") != -1)
        {
            hardwareLink = getOSGeneralLink(request, link);
        }
        else if (linkName.indexOf("ecm/track/hc/view/osFileSystems") != -1)
        {
            hardwareLink = getOSFileSystemsLink(request, link);
        }
        else if (linkName.indexOf("ecm/track/hc/view/osComponent")!= -1)
        {
            hardwareLink = getOSComponentsLink(request, link);
        }
        else if (linkName.endsWith("ecm/track/hc/view/vendorSoftware")) {
        	hardwareLink = _getVendorLink(request, link);
        }

        // The page link goes last, so the returned array runs from the outermost parent to the
        // current page.
        pathLinks.add(hardwareLink);
        Link alink[] = new Link[pathLinks.size()];
        pathLinks.copyInto(alink);
        return alink;
    }

    public static Link getHardwareLink(HttpServletRequest request, Link link)
    {
        String headerText = EcmUIUtil.getResourceString(
                        request,
                        HCResourceBundle.class.getName(),
                        "HC_HARDWARE_VIEW_HEADER",
                        null);

        // These property names are copied from the incoming link, so the new link keeps pointing
        // at the same target, type and file.
        String properties[] = {
                             "target",
                             "type",
                             "filename"};
        return EcmUIUtil.getLink(
                                   request,
                                   "ecm/track/hc/view/hardware",
                                   headerText,
                                   link,
                                   properties,
                                   null);
    }

    public static Link getOSGeneralLink(HttpServletRequest request, Link link)
    {
    	return _getOSLink(request, link, "ecm/track/hc/view/osGeneral");
    }

    public static Link getOSFileSystemsLink(HttpServletRequest request, Link link)
    {
    	return _getOSLink(request, link, "ecm/track/hc/view/osFileSystems");
    }

    public static Link getOSComponentsLink(HttpServletRequest request, Link link)
    {
    	return _getOSLink(request, link, "ecm/track/hc/view/osComponents");
    }

    /**
     * All three OS pages share one header and one parameter set; only the page name differs.
     */
    private static Link _getOSLink(HttpServletRequest request, Link link, String osPageName)
    {
        String headerText = EcmUIUtil.getResourceString(
                        request,
                        HCResourceBundle.class.getName(),
                        "HC_OS_VIEW_HEADER",
                        null);

        String properties[] = {
                             "target",
                             "type",
                             "filename"};

        Hashtable extraParams = new Hashtable();

        // The "doLoad" event makes following the link reload the OS page's data.
        extraParams.put("event", "doLoad");
        // getSession(true) creates a session if none exists, so the lookup cannot fail for lack of
        // one; an absent attribute falls back to the first tab, "0".
        String selectedTabIndex = (String)(request.getSession(true)).getAttribute("selectedTabIndex");
        if (selectedTabIndex == null)
        {
            selectedTabIndex = "0";
        }
        extraParams.put("selectedTabIndex", selectedTabIndex);

        // An absent component type becomes "", so the link always carries both the tab index and
        // the type parameter.
        String osComponentType = (String)(request.getSession(true)).getAttribute("osComponentType");
        if (osComponentType == null)
        {
            osComponentType = "";
        }

        extraParams.put("osComponentType", osComponentType);

        return EcmUIUtil.getLink(
                                   request,
                                   osPageName,
                                   headerText,
                                   link,
                                   properties,
                                   extraParams);
    }

    /**
     * Unlike the other builders this is an instance method, so only getNavigatorPath can build the
     * vendor software link.
     */
    private Link _getVendorLink(HttpServletRequest request, Link link)
    {
        String headerText = EcmUIUtil.getResourceString(
                        request,
                        HCResourceBundle.class.getName(),
                        "HC_VENDOR_VIEW_HEADER",
                        null);

        String properties[] = {
                             "target",
                             "type",
                             "filename"};
        return EcmUIUtil.getLink(
                                   request,
                                   "ecm/track/hc/view/vendorSoftware",
                                   headerText,
                                   link,
                                   properties,
                                   null);
    }
}
