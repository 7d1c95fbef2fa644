/*
 * Serves a target home page: it supplies a HomePageModel, takes the page header from the view
 * model stored in the request, and repositions a session-cached alert list when a "goto" event
 * arrives. It also reports missing target or type properties and builds the navigator path. The
 * alert table's state is shared with other requests through the CacheManager service, under a name
 * built from the page path, target, type and the request's source parameter. Both handleEvent and
 * validate do their own work first and then always return the superclass result.
 */
package oracle.sysman.emSDK.tgt.home.em2go;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomePageHandler;
import oracle.sysman.emSDK.tgt.home.HomePageModel;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

/**
 * This is HomePageHandlerEm2go Class
 */
public class HomePageHandlerEm2go extends HomePageHandler 
{
  private static final Category s_log = Category.getInstance(
      HomePageHandlerEm2go.class);
  
  /**
   * Builds a fresh model from the page info on every call; nothing is cached here.
   */
  protected HomePageModel getHomePageModel( PageInfo pageinfo)
  {
    return new HomePageModel( pageinfo);
  }
  protected String getPageHeader( PageInfo pageinfo)
  {
    // Reads the model that was stored in the request under "viewModel". The header is only
    // available once that attribute has been set for this request.
    HomePageModel vm = (HomePageModel)(pageinfo.getServletRequest().getAttribute("viewModel"));
    return vm.getTargetDisplayName();
  }
  protected PageForward handleEvent( PageInfo pageinfo) throws ServletException, IOException
  {
    HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
    String event = httpservletrequest.getParameter("event");
    // Only "goto" gets the extra repositioning. Every event, this one included, still goes to the
    // parent handler afterwards.
    if(event != null && event.equals("goto"))
      handleGotoEventEm2go( pageinfo);
    return super.handleEvent( pageinfo);
  }

  // Positions the cached alert list at the requested row, or shows all rows
  private void handleGotoEventEm2go( PageInfo pageinfo)
  {
    ServletContext servletcontext = pageinfo.getServletContext();
    HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
    HttpSession httpsession = httpservletrequest.getSession();
    Map properties = pageinfo.getProperties();
    String target = (String)properties.get("target");
    String type = (String)properties.get("type");
    String source = httpservletrequest.getParameter("source");
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService( servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Must build the same cache name as the code that stored the alert table, or the lookup misses
    // and the method does nothing.
    String cacheName = HomeUtil.getAlertsTableCacheName( pageinfo.getPath(), target, type, source);
    // The cached map is changed in place, so later renders in the same session see the new start
    // position.
    Map alertsTableState = (Map)cacheManager.getCachedObject( httpsession, cacheName);
    if(alertsTableState != null)
    {
      GenDataObjectList gendataobjectlist = (GenDataObjectList)alertsTableState.get("alertList");
      if(gendataobjectlist != null)
      {
        String value = httpservletrequest.getParameter("value");
        // A "value" of "all" shows every row. Any other value must parse as an int: null or
        // non-numeric text makes parseInt throw NumberFormatException.
        int rowNumber = 0;
        boolean showAll = false;
        if(value != null && value.equals("all"))
          showAll = true;
        else
          rowNumber = Integer.parseInt( value);
        // Values of zero or below match neither branch, so the list is left as it was.
        if(rowNumber > 0)
        {
          // The request row is 1-based and the list start is 0-based. For example, value "3" sets
          // start 2, and the table state then records start 2 + 1 = 3.
          gendataobjectlist.setStart( rowNumber - 1);
          gendataobjectlist.setPieceMeal( true);
          alertsTableState.put("blockSize", new Integer( gendataobjectlist.getBlockSize()));
          alertsTableState.put("minValue", new Integer( 1));
          alertsTableState.put("maxValue", new Integer( gendataobjectlist.getMax()));
          alertsTableState.put("start", new Integer( gendataobjectlist.getStart() + 1));
        } else
        if(showAll)
        {
          // Showing all rows resets to the first row and turns off block-by-block paging.
          gendataobjectlist.setStart( 0);
          gendataobjectlist.setPieceMeal( false);
        }
      }
    }
  }
  protected PageForward validate( PageInfo pageinfo) throws IOException, ServletException
  {
    pageinfo.getServletContext();
    Map properties = pageinfo.getProperties();
    // Both keys are required. If either is missing, the page is switched to the error view, but
    // the superclass check below still runs.
    if(properties == null || !properties.containsKey("target") || !properties.containsKey("type"))
    {
      String errorMessage = NLSUtil.getBundle( oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), pageinfo.getServletRequest()).getString("11");
      setErrorMessage( pageinfo, errorMessage);
    }
    return super.validate( pageinfo);
  }
  public Link[] getNavigatorPath( PageInfo pageinfo)
  {
    ServletContext servletcontext = pageinfo.getServletContext();
    HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
    Vector pathLinks = new Vector();
    Link link = new Link();
    link.setName(pageinfo.getPath());
    Map properties = pageinfo.getProperties();
    if(properties != null)
    {
      String propertyName;
      // The update clause runs after each body step, so every key is read first and then copied
      // onto the link with its value cast to String.
      for(Iterator iterator = properties.keySet().iterator(); iterator.hasNext(); link.setProperty( propertyName, (String)properties.get( propertyName)))
        propertyName = (String)iterator.next();

    }
    addTargetLinks( servletcontext, httpservletrequest, link, pathLinks);
    Link alink[] = new Link[pathLinks.size()];
    pathLinks.copyInto( alink);
    return alink;
  }

  private static void addTargetLinks( ServletContext servletcontext, HttpServletRequest httpservletrequest, Link link, Vector pathLinks)
  {
    Object[] targetLinks = null;
    LinkFactoryManager linkFactoryManager = (LinkFactoryManager)ServiceUtil.getService( servletcontext, "oracle.sysman.emSDK.nav.LinkFactoryManager");
    if(targetLinks == null || targetLinks.length == 0)
    {
      Link rootLink = new Link();
      rootLink.setName("/");
      pathLinks.addElement(rootLink);
      Link targetsLink = new Link();
      targetsLink.setName("targets");
      pathLinks.addElement(targetsLink);
    } else
    {
      for(int i = 0; i < targetLinks.length; i++)
        pathLinks.addElement(targetLinks[i]);

    }
  }

  private void setErrorMessage( PageInfo pageinfo, String errorMessage)
  {
    // Switches the page to the "error" file and passes it a table holding a localized title and
    // the given message as request attribute "errorTable".
    pageinfo.setFileName("error");
    HashMap errorTable = new HashMap();
    String errorTitle = NLSUtil.getBundle( oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), pageinfo.getServletRequest()).getString("ERROR");
    errorTable.put("titleText", errorTitle);
    errorTable.put("mainText", errorMessage);
    pageinfo.getServletRequest().setAttribute("errorTable", errorTable);
  }
}
