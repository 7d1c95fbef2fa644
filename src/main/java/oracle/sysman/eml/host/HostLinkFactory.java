package oracle.sysman.eml.host;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactory;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;

/**
 * Builds the navigation path for host detail pages: the parent's links, then the target links,
 * then a final entry for the current page.
 */
public class HostLinkFactory extends BaseLinkFactory
{

    public HostLinkFactory()
    {
        // The name "host" is the key the LinkFactoryManager uses to find this factory's parent
        // link.
        setName("host");
    }

    /**
     * Any link name not listed below gets an empty array back, and addHostLinks is not called.
     */
    public Link[] getNavigatorPath(ServletContext servletcontext, HttpServletRequest httpservletrequest, Link link)
    {
        Link alinklocal[] = null;
        // A dynamic list that is used to store all the links for this page
        Vector vector = new Vector();
        // Get the link name, e.g. "host/diskDetail".
        String linkName = link.getName();
        ResourceBundle bundle = NLSUtil.getBundle(HostResourceBundle.class.getName(), httpservletrequest);
 
        if (linkName.equals("host/diskDetail")) {
            // Add all the host links
            addHostLinks(servletcontext, httpservletrequest, link, vector);
            Link link1 = new Link();
            link1.setName(linkName);
            link1.setText(bundle.getString("DISK_ACT_DETAIL"));
            vector.addElement(link1);
        } else if(linkName.equals("host/fileSystemDetail")) {
            // Add all the host links
            addHostLinks(servletcontext, httpservletrequest, link, vector);
            Link link1 = new Link();
            link1.setName(linkName);
            link1.setText(bundle.getString("ALL_FILESYSTEMS"));
            vector.addElement(link1);
        } else if(linkName.equals("host/topProcDetail")) {
         // Add all the host links
            addHostLinks(servletcontext, httpservletrequest, link, vector);
            Link link1 = new Link();
            link1.setName(linkName);
            link1.setText(bundle.getString("TOP_PROC"));
            vector.addElement(link1);
        } else if(linkName.equals("host/cpuDetail")) {
            // Add all the host links
            addHostLinks(servletcontext, httpservletrequest, link, vector);
            Link link1 = new Link();
            link1.setName(linkName);
            link1.setText(bundle.getString("CPU_UTILIZATION"));
            vector.addElement(link1);
        } else if(linkName.equals("host/cpuUsage")) {
            // Add all the host links
            addHostLinks(servletcontext, httpservletrequest, link, vector);
            Link link1 = new Link();
            link1.setName(linkName);
            link1.setText(bundle.getString("CPU_USAGE"));
            vector.addElement(link1);
        } else if (linkName.equals("host/pagingActivity")) {
            // Add all the host links
            addHostLinks(servletcontext, httpservletrequest, link, vector);
            Link link1 = new Link();
            link1.setName(linkName);
            link1.setText(bundle.getString("PAGING_ACT_DETAIL"));
            vector.addElement(link1);
        }else if (linkName.equals("host/users")) {
            // Add all the host links
            addHostLinks(servletcontext, httpservletrequest, link, vector);
            Link link1 = new Link();
            link1.setName(linkName);
            link1.setText(bundle.getString("LOGON_USER"));
            vector.addElement(link1);
        }
        // Now that we have the vector, we can populate alink with the vector contents.
        alinklocal = new Link[vector.size()];
        // A Vector of n links becomes an array of exactly n, so an unmatched name gives length 0,
        // not null.
        vector.copyInto(alinklocal);

        return alinklocal;
    }

    /**
     * Appends to vector, in this order: the parent factory's path, or a single "/" root link if
     * that path is null or empty, and then the target links.
     */
    private void addHostLinks(ServletContext ctx, HttpServletRequest request, Link link, Vector vector)
    {

        LinkFactoryManager linkfactorymanager = (LinkFactoryManager)ServiceUtil.getService(ctx, "oracle.sysman.emSDK.nav.LinkFactoryManager");
       // I need to do this to repeat all other links to this point
        String parentLink = linkfactorymanager.getParentLink(getName());
        Link parentLinksList[] = null;
        LinkFactory hostLinkFactory = null;
        hostLinkFactory = linkfactorymanager.getLinkFactoryOfLink(parentLink);
        if(hostLinkFactory != null)
        {
            // The link is cloned so that renaming it to the parent does not change the caller's
            // link.
            Link hostLink = (Link)link.clone();
            hostLink.setName(parentLink);
            parentLinksList = hostLinkFactory.getNavigatorPath(ctx, request, hostLink);
        }
        if(parentLinksList != null && parentLinksList.length != 0)
        {
            for(int i = 0; i < parentLinksList.length; i++)
                vector.addElement(parentLinksList[i]);
        }
        else
        {
            // Fall back to the root link when the parent has no path.
            Link rootLink = new Link();
            rootLink.setName("/");
            vector.addElement(rootLink);
        }
    	TargetUtil.addTargetLinks(ctx, request, link, vector);
    }
}
