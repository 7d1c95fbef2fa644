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

/**
 * Link factory registered under the name "ecm/track/hc/view". It builds the navigator (breadcrumb)
 * path for the hardware, OS and vendor software views.
 */
public class HCViewLinkFactory extends BaseLinkFactory
{
    public HCViewLinkFactory()
    {
        setName("ecm/track/hc/view");
    }

    /**
     * The returned path is the parent links followed by one link for the current view.
     */
    public Link[] getNavigatorPath(ServletContext servletcontext,
    		                       HttpServletRequest request, Link s)
    {
        Vector vector = new Vector();
        Link hardwareLink = null;

        String linkName = s.getName();

        // A link with an "importedFilename" property belongs to an uploaded file, not a live
        // target, so its parent links come from a different source.
        if (s.getProperty("importedFilename") == null)
        {
            EcmLinkFactory.addTargetLinks(servletcontext, request, s, vector);
        }
        else
        {
            addIntegratedParentLinks(servletcontext, request, s, vector);
        }
        // Hardware and vendorSoftware names must end with the page name. OS names only need to
        // contain it, so "osComponent" also matches any name containing "osComponents".
        if (linkName.endsWith("ecm/track/hc/view/hardware"))
        {
            hardwareLink = getHardwareLink(request, s);
        }
        else if (linkName.indexOf("ecm/track/hc/view/osGeneral") != -1)
        {
            hardwareLink = getOSGeneralLink(request, s);
        }
        else if (linkName.indexOf("ecm/track/hc/view/osFileSystems") != -1)
        {
            hardwareLink = getOSFileSystemsLink(request, s);
        }
        else if (linkName.indexOf("ecm/track/hc/view/osComponent")!= -1)
        {
            hardwareLink = getOSComponentsLink(request, s);
        }
        else if (linkName.endsWith("ecm/track/hc/view/vendorSoftware")) {
        	hardwareLink = _getVendorLink(request, s);
        }

        // When no branch matches, hardwareLink is still null here. It is appended anyway, so the
        // last array element is null.
        vector.add(hardwareLink);
        Link alink[] = new Link[vector.size()];
        vector.copyInto(alink);
        return alink;
    }

    public static Link getHardwareLink(HttpServletRequest request, Link s)
    {
        String s1 = EcmUIUtil.getResourceString(
                        request,
                        HCResourceBundle.class.getName(),
                        "HC_HARDWARE_VIEW_HEADER",
                        null);

        // These properties are copied from the incoming link so the new link keeps the same
        // target, type and file.
        String properties[] = {
                             "target",
                             "type",
                             "filename"};
        Link a1 = EcmUIUtil.getLink(
                                   request,
                                   "ecm/track/hc/view/hardware",
                                   s1,
                                   s,
                                   properties,
                                   null);
        return a1;
    }

    public static Link getOSGeneralLink(HttpServletRequest request, Link s)
    {
    	return _getOSLink(request, s, "ecm/track/hc/view/osGeneral");
    }

    public static Link getOSFileSystemsLink(HttpServletRequest request, Link s)
    {
    	return _getOSLink(request, s, "ecm/track/hc/view/osFileSystems");
    }

    public static Link getOSComponentsLink(HttpServletRequest request, Link s)
    {
    	return _getOSLink(request, s, "ecm/track/hc/view/osComponents");
    }

    private static Link _getOSLink(HttpServletRequest request, Link s, String osPageName)
    {
        String s1 = EcmUIUtil.getResourceString(
                        request,
                        HCResourceBundle.class.getName(),
                        "HC_OS_VIEW_HEADER",
                        null);

        String properties[] = {
                             "target",
                             "type",
                             "filename"};

        // Extra parameters force a "doLoad" event and restore the tab and component type the user
        // last chose in this session.
        Hashtable hashtable = new Hashtable();

        hashtable.put("event", "doLoad");
        // getSession(true) creates a session if none exists, so the attribute lookup never runs on
        // a null session.
        String selectedTabIndex = (String)(request.getSession(true)).getAttribute("selectedTabIndex");
        if (selectedTabIndex == null)
        {
            // With no saved choice, the first tab ("0") is selected.
            selectedTabIndex = "0";
        }
        hashtable.put("selectedTabIndex", selectedTabIndex);

        String osComponentType = (String)(request.getSession(true)).getAttribute("osComponentType");
        if (osComponentType == null)
        {
            // A missing component type is sent as an empty string, not left out.
            osComponentType = "";
        }

        hashtable.put("osComponentType", osComponentType);

        Link a1 = EcmUIUtil.getLink(
                                   request,
                                   osPageName,
                                   s1,
                                   s,
                                   properties,
                                   hashtable);
        return a1;
    }

    private Link _getVendorLink(HttpServletRequest request, Link s)
    {
        String s1 = EcmUIUtil.getResourceString(
                        request,
                        HCResourceBundle.class.getName(),
                        "HC_VENDOR_VIEW_HEADER",
                        null);

        String properties[] = {
                             "target",
                             "type",
                             "filename"};
        Link a1 = EcmUIUtil.getLink(
                                   request,
                                   "ecm/track/hc/view/vendorSoftware",
                                   s1,
                                   s,
                                   properties,
                                   null);
        return a1;
    }
}
