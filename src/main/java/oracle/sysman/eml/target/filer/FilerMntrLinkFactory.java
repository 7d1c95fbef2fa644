/*
 * Builds the breadcrumb (navigator path) for filer monitoring pages whose link names start with
 * "target/filer". getNavigatorPath picks a branch by the current link name. Each known branch
 * first appends the shared target links through addTargetLinks, which always adds the "/",
 * "targets" and "pref" links and then, except on the overview page, the links from TargetUtil.
 * Some branches then add a trailing label link for the page itself, and the disk-qtrees page also
 * inserts a link back to the volume details page built by addVolumeLink. An unknown link name
 * yields an empty path.
 */
package oracle.sysman.eml.target.filer;

import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.rsc.target.filer.FilerResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class FilerMntrLinkFactory extends BaseLinkFactory
        implements FilerConstants, Constants
{
    private static final Category m_log = Category.getInstance(FilerMntrLinkFactory.class);

    public FilerMntrLinkFactory()
    {
        // The factory's name matches the prefix of every link name that getNavigatorPath
        // recognises.
        setName("target/filer");
    }

    /**
     * Links are appended to the vector in display order, so the returned array runs from the root
     * link to the current page; a name matching no branch leaves the vector empty and returns a
     * zero-length array.
     */
    public Link[] getNavigatorPath(ServletContext ctx, HttpServletRequest req, Link currentLink)
    {
        java.util.Vector     v       = new java.util.Vector();
        String linkName     = currentLink.getName();
        ResourceBundle bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), req);

        // These four pages get only the target links, passing reSort false, and no label link of
        // their own, so the last crumb comes from TargetUtil (or, for the overview, from the three
        // base links).
        if (linkName.equals("target/filer/filerOverview") || 
        	linkName.equals("target/filer/filerPerformanceSummary")) {
          addTargetLinks(ctx, req, currentLink, v, false); 	
        }
        else if (linkName.equals("target/filer/filerVolumeDetails")) {
          addTargetLinks(ctx, req, currentLink, v, false); 	               
        }
        else if (linkName.equals("target/filer/filerQtrees")) {
          addTargetLinks(ctx, req, currentLink, v, false);               
        }
        else if (linkName.equals("target/filer/filerSpareDisks")) {
          // The four-argument overload passes reSort true; the trailing link keeps the current
          // link's name and takes its text from the bundle key for this page.
          addTargetLinks(ctx, req, currentLink, v);
          Link fileHomeLink = new Link();
          fileHomeLink.setName(linkName);
          fileHomeLink.setText(bundle.getString("FILER_SPARE_DISKS")); 
          v.addElement(fileHomeLink);     
        }
        else if (linkName.equals("target/filer/filerRaidConfiguration")) {
          addTargetLinks(ctx, req, currentLink, v);
          Link fileHomeLink = new Link();
          fileHomeLink.setName(linkName);
          fileHomeLink.setText(bundle.getString("FILER_RAID_CONFIGURATION")); 
          v.addElement(fileHomeLink);               	
        }
        else if (linkName.equals("target/filer/filerDiskSummary")) {
          addTargetLinks(ctx, req, currentLink, v);
          Link fileHomeLink = new Link();
          fileHomeLink.setName(linkName);
          fileHomeLink.setText(bundle.getString("FILER_DISK_SUMMARY")); 
          v.addElement(fileHomeLink);               	   
        }
        else if (linkName.equals("target/filer/filerNfsStats")) {
           addTargetLinks(ctx, req, currentLink, v);
           Link fileHomeLink = new Link();
           fileHomeLink.setName(linkName);
           fileHomeLink.setText(bundle.getString("FILER_NFS_STATISTICS")); 
           v.addElement(fileHomeLink);                   	   
        }
        else if (linkName.equals("target/filer/filerDiskQtrees")) {
           // Order matters for the breadcrumb: target links, then the volumes link back to volume
           // details, then the qtree label.
           addTargetLinks(ctx, req, currentLink, v);
           addVolumeLink(ctx, req, currentLink, v);
           Link diskQtreeLink = new Link();
           
           // If the property is absent, MessageFormat prints the word "null" as the volume part;
           // for "vol0" the text is the FILER_VOLUME_COL string, a colon, then "vol0".
           String volumeName = currentLink.getProperty("volumeName");
           
           diskQtreeLink.setName(linkName);          
           diskQtreeLink.setText(java.text.MessageFormat.format("{0}: {1}",
                                bundle.getString("FILER_VOLUME_COL"),
                                volumeName)); 
           v.addElement(diskQtreeLink); 
        }
       
        Link[] path = new Link[v.size()];

        // copyInto needs the array to be at least v.size() long, which holds because it is sized
        // from the same vector.
        v.copyInto(path);

        return (path);
    }

    /**
     * Convenience overload that always asks TargetUtil to re-sort the links it adds.
     */
    private static void addTargetLinks(ServletContext ctx,
                                       HttpServletRequest req,
                                       Link currentLink, java.util.Vector v)
    {
       addTargetLinks(ctx, req, currentLink, v, true);
    }

    /**
     * Appends the three base links named "/", "targets" and "pref", which get a name but no text,
     * and then the TargetUtil links with the caller's reSort flag.
     */
    private static void addTargetLinks(ServletContext ctx,
                                       HttpServletRequest req,
                                       Link currentLink, java.util.Vector v, boolean reSort)
    {
        Link[] targetPath = null;

        // First, we need to get the "target" navigator
        LinkFactoryManager lfm = ((LinkFactoryManager) ServiceUtil.getService(ctx, LinkFactoryManager.class.getName()));

        String currentName = currentLink.getName();

        if ((targetPath == null) || (targetPath.length == 0))
        {
            // Hard code
            Link  l = new Link();

            l.setName("/");

            v.addElement(l);

            l = new Link();

            l.setName("targets");
            v.addElement(l);

            l = new Link();
            l.setName("pref");
            v.addElement(l);
        }
        else  // copy path from "target" namespace
        {
            for (int i = 0; i < targetPath.length; i++)
            {
                v.addElement(targetPath[i]);
            }
        }
        // On the overview page the path stops at the three base links, because TargetUtil is
        // skipped.
        if(!currentName.equals("target/filer/filerOverview")) {
          TargetUtil.addTargetLinks(ctx, req, currentLink, v, reSort);
        }
    }
    
    /**
     * Builds a crumb whose destination is the volume details page but whose name is the current
     * page's link name, so the link still belongs to the current page.
     */
    private static void addVolumeLink(ServletContext ctx,
    				          HttpServletRequest req, 
    				          Link currentLink, 
    				          Vector v)
    { 
      String linkName     = currentLink.getName();
      Map linkContext   = ContextUtil.getContext(currentLink);
      Link volLink = new Link();
      ResourceBundle bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), req);
      String servletPath = ServletUtil.getServletContextPath(req, "target/filer/filerVolumeDetails");

      Hashtable params = new Hashtable();
      // Copies the navigation context into the query first, so the target, type and flag entries
      // below overwrite any context entries that share those keys.
      ContextUtil.setContext((java.util.Dictionary)params, linkContext);

      params.put("target",currentLink.getProperty("target"));
      params.put("type",currentLink.getProperty("type"));
      // The two display flags are forwarded only when set, so the volume page sees the same
      // options that the qtree page received.
      if(currentLink.getProperty("checkCIFSEnabled") != null) {
         params.put("checkCIFSEnabled",currentLink.getProperty("checkCIFSEnabled"));
      }
      if(currentLink.getProperty("filerShowCapacity") != null) {
         params.put("filerShowCapacity",currentLink.getProperty("filerShowCapacity"));
      }
      Hashtable options = new Hashtable(1);
      // The doLoad event makes the destination page load its data when the link is followed.
      options.put("event", "doLoad");

      volLink.setDestination(PageUtil.getDestination(servletPath, params, options));
      volLink.setName(linkName);
      volLink.setText(bundle.getString("FILER_VOLUMES"));
      v.addElement(volLink);     
    }
}
