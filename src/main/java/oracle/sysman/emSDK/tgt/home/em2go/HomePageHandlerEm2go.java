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
  /**
   * The logger's class is resolved lazily through loadClass and kept in homePageHandlerEm2goClass;
   * a missing class surfaces as NoClassDefFoundError during class initialization.
   */
  private static final Category s_log = Category.getInstance(
      HomePageHandlerEm2go.homePageHandlerEm2goClass == null ? 
          (homePageHandlerEm2goClass = 
               loadClass("oracle.sysman.emSDK.tgt.home.em2go.HomePageHandlerEm2go")) : 
            HomePageHandlerEm2go.homePageHandlerEm2goClass);
  
  static Class homePageHandlerEm2goClass;
  protected HomePageModel getHomePageModel( PageInfo pageinfo)
  {
    return new HomePageModel( pageinfo);
  }
  protected String getPageHeader( PageInfo pageinfo)
  {
    // Expects the "viewModel" request attribute to hold a HomePageModel; if it is absent this
    // throws NullPointerException.
    HomePageModel vm = (HomePageModel)(pageinfo.getServletRequest().getAttribute("viewModel"));
    return vm.getTargetDisplayName();
  }
  protected PageForward handleEvent( PageInfo pageinfo) throws ServletException, IOException
  {
    HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
    String s = httpservletrequest.getParameter("event");
    // Only the "goto" event gets extra handling here, and it runs before the superclass handler so
    // the cached alert list is already repositioned when that handler runs.
    if(s != null && s.equals("goto"))
      handleGotoEventEm2go( pageinfo);
    return super.handleEvent( pageinfo);
  }

  // Positions the cached alert list at the requested row, or shows all rows
  private void handleGotoEventEm2go( PageInfo pageinfo)
  {
    ServletContext servletcontext = pageinfo.getServletContext();
    HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
    HttpSession httpsession = httpservletrequest.getSession();
    Map map = pageinfo.getProperties();
    String s = (String)map.get("target");
    String s1 = (String)map.get("type");
    String s2 = httpservletrequest.getParameter("source");
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService( servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // The cache name depends on page path, target, type and the "source" parameter, so each
    // combination keeps its own alert table state.
    String s3 = HomeUtil.getAlertsTableCacheName( pageinfo.getPath(), s, s1, s2);
    Map map1 = (Map)cacheManager.getCachedObject( httpsession, s3);
    if(map1 != null)
    {
      GenDataObjectList gendataobjectlist = (GenDataObjectList)map1.get("alertList");
      if(gendataobjectlist != null)
      {
        String s4 = httpservletrequest.getParameter("value");
        int i = 0;
        boolean flag = false;
        // A missing or non-numeric "value" other than "all" makes Integer.parseInt throw
        // NumberFormatException; a value of 0 or below changes nothing.
        if(s4 != null && s4.equals("all"))
          flag = true;
        else
          i = Integer.parseInt( s4);
        // The parameter is a 1-based row number while the list start is 0-based: value 11 sets
        // start 10, and "start" is stored back as 11.
        if(i > 0)
        {
          gendataobjectlist.setStart( i - 1);
          gendataobjectlist.setPieceMeal( true);
          map1.put("blockSize", new Integer( gendataobjectlist.getBlockSize()));
          map1.put("minValue", new Integer( 1));
          map1.put("maxValue", new Integer( gendataobjectlist.getMax()));
          map1.put("start", new Integer( gendataobjectlist.getStart() + 1));
        } else
        if(flag)
        {
          gendataobjectlist.setStart( 0);
          gendataobjectlist.setPieceMeal( false);
        }
      }
    }
  }
  protected PageForward validate( PageInfo pageinfo) throws IOException, ServletException
  {
    // The validation error is recorded, but the superclass validation still runs and decides the
    // forward.
    pageinfo.getServletContext();
    Map map = pageinfo.getProperties();
    if(map == null || !map.containsKey("target") || !map.containsKey("type"))
    {
      String s = NLSUtil.getBundle( (sdkUiMsgClass == null ? 
          (sdkUiMsgClass = loadClass("oracle.sysman.emSDK.eml.SDKUIMsg")) :sdkUiMsgClass).getName(), pageinfo.getServletRequest()).getString("11");
      setErrorMessage( pageinfo, s);
    }
    return super.validate( pageinfo);
  }
  public Link[] getNavigatorPath( PageInfo pageinfo)
  {
    ServletContext servletcontext = pageinfo.getServletContext();
    HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
    Object obj = null;
    Vector vector = new Vector();
    Link link = new Link();
    link.setName(pageinfo.getPath());
    Map map = pageinfo.getProperties();
    if(map != null)
    {
      String s;
      for(Iterator iterator = map.keySet().iterator(); iterator.hasNext(); link.setProperty( s, (String)map.get( s)))
        s = (String)iterator.next();

    }
    addTargetLinks( servletcontext, httpservletrequest, link, vector);
    Link alink[] = new Link[vector.size()];
    vector.copyInto( alink);
    return alink;
  }

  private static void addTargetLinks( ServletContext servletcontext, HttpServletRequest httpservletrequest, Link link, Vector vector)
  {
    Object[] obj = null;
    LinkFactoryManager linkFactoryManager = (LinkFactoryManager)ServiceUtil.getService( servletcontext, "oracle.sysman.emSDK.nav.LinkFactoryManager");
    Object obj1 = null;
    if(obj == null || obj.length == 0)
    {
      Link link2 = new Link();
      link2.setName("/");
      vector.addElement(link2);
      Link link1 = new Link();
      link1.setName("targets");
      vector.addElement(link1);
    } else
    {
      for(int i = 0; i < obj.length; i++)
        vector.addElement(obj[i]);

    }
  }

  private void setErrorMessage( PageInfo pageinfo, String s)
  {
    pageinfo.setFileName("error");
    HashMap hashmap = new HashMap();
    String s1 = NLSUtil.getBundle( (sdkUiMsgClass == null ? 
        (sdkUiMsgClass = loadClass("oracle.sysman.emSDK.eml.SDKUIMsg")) :sdkUiMsgClass).getName(), pageinfo.getServletRequest()).getString("ERROR");
    hashmap.put("titleText", s1);
    hashmap.put("mainText", s);
    pageinfo.getServletRequest().setAttribute("errorTable", hashmap);
  }
  static Class sdkUiMsgClass;
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError so lookups in static initializers need
   * no checked exception handling.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName (s);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
