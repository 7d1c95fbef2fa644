/*
 * Builds the navigator path for target-related console pages. getNavigatorPath picks a branch by
 * the parent link's name and appends root, "targets" and "pref" links to a Vector.
 * TargetUtil.addTargetLinks then appends the target-specific links, and some branches add a
 * localized page-title link last. The target selection page instead returns a path held by a
 * search bean cached in the session. Whichever path is returned, each link is logged at debug
 * level.
 */
package oracle.sysman.eml.target;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.uiBeans.TargetSearchUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.resources.MntrResourceBundle;

import org.apache.log4j.Category;

public class TargetLinkFactory extends BaseLinkFactory
{
  /**
   * Shared by all instances; used only to write each returned link at debug level.
   */
  private static final Category m_log;
  
  static
  {
    m_log = Category.getInstance(TargetLinkFactory.class);
  }
  
  public TargetLinkFactory()
  {
    setName("target");
  }
  
  /**
   * Returns links in the order they were appended, so the order of addElement calls is the order
   * of the path. parentLink must not be null, because its name is read before any branch. A page
   * name that matches no branch falls through with an empty Vector and yields a zero-length array.
   */
  public Link[] getNavigatorPath(ServletContext servletContext, HttpServletRequest request, Link parentLink)
  {
    // Only the blackouts branch assigns this; the other branches fetch their bundle inline.
    ResourceBundle rb = null;
    Vector v = new Vector();

    String pageName = parentLink.getName();
    
    if (pageName.equals("target/targetBlackouts"))
      {
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);
        
        Link targetsLink = new Link();
        targetsLink.setName("targets");
        v.addElement(targetsLink);
        
        Link prefLink = new Link();
        prefLink.setName("pref");
        v.addElement(prefLink);
        
        // Called after the three fixed links, so the target links sit between that prefix and the
        // page title appended next.
        TargetUtil.addTargetLinks( servletContext, request, parentLink, v );
        
        // NLSUtil is given the request, so the title text depends on that request rather than on a
        // fixed locale.
        rb = NLSUtil.getBundle( AdminResourceBundle.class.getName(), request );
        Link LinkBlackout = new Link();
        LinkBlackout.setName("Blackouts");	
        LinkBlackout.setText( rb.getString("BLACKOUT_TITLE") );
        v.addElement(LinkBlackout);
      }
    else if (pageName.equals("target/targetMetricErrors"))
      {
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);      
        
        Link targetsLink = new Link();
        targetsLink.setName("targets");
        v.addElement(targetsLink);
        
        Link prefLink = new Link();
        prefLink.setName("pref");
        v.addElement(prefLink);            
        
        TargetUtil.addTargetLinks( servletContext, request, parentLink, v );
        
        Link LinkMetricErr = new Link();
        LinkMetricErr.setName("Metric Errors");
        // Unlike the other titled branches, this label comes from the SDKUIMsg bundle.
        LinkMetricErr.setText( NLSUtil.getBundle( SDKUIMsg.class.getName(), request ).getString("METRIC_COLLECTION_ERRORS") );
        v.addElement(LinkMetricErr);
      }
    else if (pageName.equals("target/compTargetMetDetails"))
      {
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);      
        
        Link targetsLink = new Link();
        targetsLink.setName("targets");
        v.addElement(targetsLink);
        
        Link prefLink = new Link();
        prefLink.setName("pref");
        v.addElement(prefLink);            
        
        TargetUtil.addTargetLinks( servletContext, request, parentLink, v );
        
        Link LinkMetricErr = new Link();
        LinkMetricErr.setName("Metric Comparision");
        // The link name is a fixed key, while only the displayed text is localized from the
        // monitoring bundle.
        LinkMetricErr.setText( NLSUtil.getBundle( MntrResourceBundle.class.getName(), request ).getString("COMPARE_METRICS") );
        v.addElement(LinkMetricErr);
      }
    else if (pageName.equals("target/compTargetAvailability"))
      {
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);      
        
        Link targetsLink = new Link();
        targetsLink.setName("targets");
        v.addElement(targetsLink);
        
        Link prefLink = new Link();
        prefLink.setName("pref");
        v.addElement(prefLink);            
        
        TargetUtil.addTargetLinks( servletContext, request, parentLink, v );
        
        // A "pageHeader" property on the parent link overrides the localized default. Because it
        // is used as both name and text, the last link's name changes with the header.
        String pageHeader = parentLink.getProperty("pageHeader");
        if ( pageHeader == null )
          pageHeader = NLSUtil.getBundle( MntrResourceBundle.class.getName(), request ).getString("AVAIL_COMPARISON");
        
        Link LinkMetricErr = new Link();
        LinkMetricErr.setName( pageHeader );
        LinkMetricErr.setText( pageHeader );
        v.addElement(LinkMetricErr);
      }
    else if (pageName.equals("target/compTargetSummaryCharts"))
      { 
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);      
        
        Link targetsLink = new Link();
        targetsLink.setName("targets");
        v.addElement(targetsLink);
        
        Link prefLink = new Link();
        prefLink.setName("pref");
        v.addElement(prefLink);            
        
        // This branch and the next three pass false as a fifth argument and add no title link, so
        // the target links end the path.
        TargetUtil.addTargetLinks( servletContext, request, parentLink, v, false );
      }
    else if (pageName.equals("target/compTargetComponents"))
      { 
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);      
        
        Link targetsLink = new Link();
        targetsLink.setName("targets");
        v.addElement(targetsLink);
        
        Link prefLink = new Link();
        prefLink.setName("pref");
        v.addElement(prefLink);            
        
        TargetUtil.addTargetLinks( servletContext, request, parentLink, v, false );
      }
    else if (pageName.equals("target/groupHomepage"))
      { 
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);      
        
        Link targetsLink = new Link();
        targetsLink.setName("targets");
        v.addElement(targetsLink);
        
        Link prefLink = new Link();
        prefLink.setName("pref");
        v.addElement(prefLink);            
        
        TargetUtil.addTargetLinks( servletContext, request, parentLink, v, false );
      }
    else if (pageName.equals( "target/compTargetSummaryUI"))
      {
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);      
        
        Link targetsLink = new Link();
        targetsLink.setName("targets");
        v.addElement(targetsLink);
        
        Link prefLink = new Link();
        prefLink.setName("pref");
        v.addElement(prefLink);            

        TargetUtil.addTargetLinks( servletContext, request, parentLink, v, false );
      }
    else if (pageName.equals("target/compTargetDefView") || pageName.equals("target/groupDefView") )
      {
        Link rootLink = new Link();
        rootLink.setName("/");
        v.addElement(rootLink);      
        
        String source = parentLink.getProperty("source");
        String returnLink = parentLink.getProperty("returnUrl"); 
        
        // An empty source string counts the same as a missing one, here and in the two later
        // checks.
        if ( source !=null && source.length() != 0 )
          {
            Link prefLink = new Link();
            prefLink.setName("pref");
            v.addElement(prefLink);            
          }
        else
          {
            Link targetsLink = new Link();
            targetsLink.setName("targets");
            v.addElement(targetsLink);
          }    
        
        // A link with an empty name is added in both cases, always as the third entry.
        Link blankLink = new Link();
        blankLink.setName("");
        v.addElement(blankLink);
        
        if ( source !=null && source.length() != 0 )
          {
            Link srcLink = new Link();
            srcLink.setName(source);
            srcLink.setText(source);
            // The destination is only set when returnUrl is non-empty; otherwise this method sets
            // none on the source link.
            if ( ( returnLink !=null ) && ( returnLink.length() != 0 ) )
              srcLink.setDestination(returnLink);
            
            v.addElement(srcLink);
          }
            
        TargetUtil.addTargetLinks( servletContext, request, parentLink, v );
        
        // The "Definition" label is a literal and is not looked up in a resource bundle.
        if ( source == null || source.length() == 0 )
          {
            Link editLink = new Link();
            editLink.setName("Definition");
            editLink.setText("Definition");
            v.addElement(editLink);        
          }
      }
    else if (pageName.equals("target/targetSelection"))
      {
        // The "targetSearchId" request parameter is the key under which the search bean is cached
        // for this session.
        String pagePrefix = request.getParameter("targetSearchId");
        HttpSession session = request.getSession();
        // The cache service is looked up by its class name as a string, and the result is cast to
        // CacheManager.
        CacheManager resMgr = (CacheManager) ServiceUtil.getService(servletContext,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        TargetSearchUIBean ui = (TargetSearchUIBean) resMgr.getCachedObject(session, pagePrefix);
        if (ui != null)
          {
            // The cached bean's path is returned as is, bypassing the Vector, so none of the fixed
            // links built by the other branches are added.
            Link links[] = ui.getNavPath();
              
            for ( int li=0; li<links.length; li++ )
              m_log.debug( "Link: " + links[li] );
            
            return links;
          }
        else
          {
            // No cached search bean: fall back to a single blank link
            Link c1 = new Link();
            c1.setName("");
            v.addElement(c1);
          }
      }
    
    // The array is sized from the Vector, so the copy fills it exactly.
    Link[] links = new Link[v.size()];
    v.copyInto(links);
    
    // Each link is written through string concatenation, so the log text is whatever the Link's
    // string form gives.
    for ( int li=0; li<links.length; li++ )
      m_log.debug( "Link: " + links[li] );

    return links;
  }

}
