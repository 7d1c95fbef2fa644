package oracle.sysman.eml.jobs;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;

/**
 * Creates navigator paths for the jobs pages: they sit under the Jobs tab.
 */
public class JobLinkFactory extends BaseLinkFactory
{
    public JobLinkFactory()
    {
        setName("jobs");
    }

    /**
     * Adds the links that every jobs page path starts with: the root and the
     * Jobs tab.
     */
    public static void addJobLinks(Vector links)
    {
        links.addElement(new SelectionLink("/"));
        links.addElement(new SelectionLink("jobs/jobsTable"));
    }

    public Link[] getNavigatorPath(ServletContext context,
                                   HttpServletRequest request, Link link)
    {
        Vector links = new Vector();
        addJobLinks(links);
        if (!"jobs/jobsTable".equals(link.getName()))
            links.addElement(link);
        Link[] retVal = new Link[links.size()];
        links.copyInto(retVal);
        return retVal;
    }
}
