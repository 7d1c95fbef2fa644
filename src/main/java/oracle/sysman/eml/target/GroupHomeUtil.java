/*
 * Builds the link destinations, URLs and subtab lists used by group and composite target home
 * pages, plus a components cache name and a repository connection lookup. Most link builders put
 * target name, type and usually ctxType into a parameter map, pick a page path from the target
 * type, and pass both to PageUtil, URLUtil or IntegrationManager. Request-based variants prepend
 * the request's context path and servlet path so the result is an absolute path within the web
 * application. getSubTabList chains three of these builders into an ordered tab list, and
 * getPageIndex can later scan such a list to find the tab that matches the current page. Every
 * method is static.
 */
package oracle.sysman.eml.target;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.admin.rep.blackout.BlackoutResourceBundle;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class GroupHomeUtil
{
  private static DateFormat s_dateFormat;
  private static DateFormat s_alertDateFormat;
  private static Locale s_lastAlertDateLocale;
  private static Locale s_lastDateLocale;
  private static final Category s_log = Category.getInstance(GroupHomeUtil.class);

  public static final String GROUP_CACHE_NAME = "group_cache_name";
  public static final String COLUMN_NAME_KEY = "value";
  public static final String ERROR_COUNT_KEY = "errorCount";
  public static final String ERROR_LINK_KEY = "errorDest";
  public static final String SECTION_HEADER_TEXT_KEY = "sectionHeaderText";
  public static final String TABLE_NAME_KEY = "tableName";
  public static final String METRIC_ERROR_IMAGE_KEY = "metricErrorImage";
  public static final String COMPOSITE_MEMBER_DETAILS_KEY = "compositeMemberDetails";

  protected static String COMPOSITE_TYPE = "composite";
  protected static String SINGLE_TARGET_TYPE = "single";
  protected static String GROUP_SUFFIX = "_group";

  static final String GROUP_MEMBER_TARGET_TYPE = "group_member_target_type";

  /**
   * Joins a fixed prefix, the name and the type with a hyphen, so "db1" and "host_group" give
   * "/target/groupComponents/db1-host_group"; distinct name/type pairs get distinct keys unless a
   * name itself contains a hyphen that makes two pairs collide.
   */
  static String getGrpComponentsCacheName(String targetName, String targetType)
  {
    StringBuffer cacheNameBuffer = new StringBuffer();
    
    cacheNameBuffer.append("/target/groupComponents/");
    cacheNameBuffer.append(targetName);
    cacheNameBuffer.append("-");
    cacheNameBuffer.append(targetType);
    
    return cacheNameBuffer.toString();
  }

  /**
   * Returns the position of the tab whose dest points at the current page, or null when tabList is
   * null or nothing matches. Each dest must begin with context path, servlet path and "/", because
   * that many leading characters are cut off before comparing. For example, with context "/em" and
   * servlet "/console", the dest "/em/console/target/compTargetComponents?type=x" becomes
   * "target/compTargetComponents" and is compared with pageInfo.getPath().
   */
  protected static Integer getPageIndex(PageInfo pageInfo, GenDataObjectList tabList)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    if (tabList != null) {
      int max = tabList.getMax();
      for (int i = 0; i < max; i++) {
        String dest = (String)tabList.getItem(i).selectValue(null, "dest");
        
        // strip the query string and any trailing "$" suffix
        int queryIndex = dest.indexOf("?");
        // A "?" or "$" at index 0 is left in place, since only positive indexes trigger the cut;
        // the query is removed first, so a "$" inside the query string never matters.
        if (queryIndex > 0) {
          dest = dest.substring(0, queryIndex);
        }
        int dollarIndex = dest.indexOf("$");
        if (dollarIndex > 0) {
          dest = dest.substring(0, dollarIndex);
        }
        String pagePath = new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append("/").toString();
        
        String prefix = new String(pagePath);
        int prefixLength = prefix.length();
        
        pagePath = dest.substring(prefixLength, dest.length());
        if (pagePath.compareTo(pageInfo.getPath()) == 0)
          return new Integer(i);
      }
    }
    return null;
  }

  /**
   * Reads "target" and "type" from the page properties, so these must have been set on the
   * PageInfo for the link to name a target.
   */
  public static String getHomePageLink(PageInfo pageInfo)
  {
    Map properties = pageInfo.getProperties();
    String targetName = (String)properties.get("target");
    String targetType = (String)properties.get("type");
    return getHomePageLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), targetName, targetType);
  }

  public static String getHomePageLink(ServletContext context, HttpServletRequest request, String targetName, String targetType)
  {
    return TargetUtil.getTargetDest(context, request, null, targetName, targetType, null, null);
  }

  /**
   * Host groups go to the host group summary with a weekly view; every other type goes to the
   * composite summary charts with a daily view. Both carry ctxType "Groups" and no event
   * parameters.
   */
  public static String getGroupPerformanceDest(ServletContext context, HttpServletRequest request, String targetName, String targetType)
  {
    ArrayMap params = new ArrayMap();
    params.put("target", targetName);
    params.put("type", targetType);
    params.put("ctxType", "Groups");
    String pagePath;
    String destination;
    String unusedDest = null;

    if (targetType.equals("host_group"))
    {
      pagePath = "monitoring/hostGroupSummary";
      params.put("pageType", "byWeek");
    }
    else
    {
      pagePath = "target/compTargetSummaryCharts";
      params.put("pageType", "byDay");
    }

    destination = new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append("/").append(pagePath).toString();

    ArrayMap eventParams = new ArrayMap();

    return PageUtil.getDestination(destination, params, eventParams);
  }

  /**
   * Only host groups get selChoice "host" and the composite summary UI page; other types use the
   * components page without selChoice.
   */
  protected static String getMemberDetailsLink(ServletContext context, HttpServletRequest request, String targetName, String targetType)
  {
    ArrayMap params = new ArrayMap();
    params.put("type", targetType);
    params.put( "target", targetName );
    params.put( "ctxType", "Groups" );
    String pagePath;
    String destination = null;

    if (targetType.equals("host_group"))
    {
      params.put("selChoice", "host");

      pagePath = "target/compTargetSummaryUI";
    }
    else
    {
      pagePath = "target/compTargetComponents";
    }

    destination = new StringBuffer().append(request.getContextPath()).append(request.getServletPath()).append("/").append(pagePath).toString();

    ArrayMap eventParams = new ArrayMap();

    return PageUtil.getDestination(destination, params, eventParams);
  }

  public static String getDestination( PageInfo pageInfo, String page, Map params, Map eventParams )
  {
    return getDestination( pageInfo.getServletRequest(), page, params, eventParams );
  }

  /**
   * Returns null when page is null. The servlet prefix, such as "/console/", is added only if page
   * does not already start with it, so passing either "target/x" or "/console/target/x" yields
   * "/em/console/target/x?...". The maps are copied into Hashtables first because Hashtable
   * rejects null keys and values.
   */
  public static String getDestination( HttpServletRequest request, String page, Map params, Map eventParams )
  {
    StringBuffer destBuffer = new StringBuffer( 100 );
    String servletPrefix = new StringBuffer().append( request.getServletPath() ).append( "/" ).toString();
    if (page != null)
    {
      if (!(page.startsWith(servletPrefix))) {
        destBuffer.append( servletPrefix );
      }
      String pageDest = PageUtil.getDestination( page, getHashtableFromMap( params ), getHashtableFromMap( eventParams ) );
      destBuffer.append( pageDest );
      return new StringBuffer().append( request.getContextPath() ).append( destBuffer.toString() ).toString();
    }
    return null;
  }

  public static String getAvailabilityLink( PageInfo pageInfo, String targetName, String targetType )
  {
    return getAvailabilityLink( pageInfo.getServletContext(), pageInfo.getServletRequest(), targetName, targetType );
  }

  /**
   * Looks up the "AVAILABILITY" page URL through IntegrationManager with a daily time period; the
   * instance for this context is requested first, and the returned object is not kept.
   */
  public static String getAvailabilityLink( ServletContext context, HttpServletRequest request, String targetName, String targetType )
  {
    IntegrationManager.getInstance( context );
    HashMap params = new HashMap();
    params.put( "target", targetName );
    params.put( "type", targetType );
    params.put( "timePeriod", "byDay" );

    return IntegrationManager.getPageURL( context, request, "AVAILABILITY", params );
  }

  /**
   * Uses page exactly as given, with no context or servlet prefix, and always sets memberStatus;
   * alertType is added only when non-null so the URL carries no empty alert filter.
   */
  public static String getAlertDestination( ServletContext context, String page, String targetName, String targetType, String alertType )
  {
    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put( "event", "doLoad" );
    ArrayMap params = new ArrayMap(3);
    params.put( "target", targetName );
    params.put( "type", targetType );
    params.put( "memberStatus", "true" );
    params.put( "ctxType", "Groups" );

    if (alertType != null) {
      params.put( "alertType", alertType );
    }

    return PageUtil.getDestination( page, params, eventParams );
  }

  /**
   * Unlike the context overload, memberStatus is set only for the types composite, host_group and
   * oracle_database_group, and page is prefixed with the request's context and servlet path.
   * targetType must be non-null or the equals checks fail.
   */
  public static String getAlertDestination(HttpServletRequest request, String page, String targetName, String targetType, String alertType)
  {
    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put( "event", "doLoad" );
    String destination;
    ArrayMap params = new ArrayMap(3);
    params.put( "target", targetName );
    params.put( "type", targetType );

    if ((targetType.equals("composite")) || (targetType.equals("host_group")) || (targetType.equals("oracle_database_group")))
    {
      params.put( "memberStatus", "true" );
    }

    params.put( "ctxType", "Groups" );

    if (alertType != null) {
      params.put( "alertType", alertType );
    }

    destination = new StringBuffer().append( request.getContextPath() ).append( request.getServletPath() ).append( "/" ).append( page ).toString();

    return PageUtil.getDestination( destination, params, eventParams );
  }

  /**
   * Same member-scoped parameters as the alert link but with a "Refresh" event, and page is used
   * unprefixed.
   */
  public static String getMetricsErrorDestination( String targetName, String targetType, String page )
  {
    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put( "event", "Refresh" );
    ArrayMap params = new ArrayMap(3);
    params.put( "target", targetName );
    params.put( "type", targetType );
    params.put( "memberStatus", "true" );
    return PageUtil.getDestination( page, params, eventParams );
  }

  // copies the map into a Hashtable, skipping null keys and values
  private static Hashtable getHashtableFromMap( Map map )
  {
    Hashtable result = new Hashtable();
    if (map == null) {
      return result;
    }

    // Iterates keys and fetches each value, so a key mapped to null is dropped just like a null
    // key.
    Iterator ite = map.keySet().iterator();
    while ( ite.hasNext() ) {
      Object key = ite.next();
      if (key == null) continue;
      Object value = map.get( key );
      if (value != null) {
        result.put( key, value );
      }
    }

    return result;
  }

  public static String getURL(PageInfo pageInfo, String page, Map params)
  {
    return getURL(pageInfo, page, params, null);
  }

  /**
   * Prefixes page with the console servlet path of the context, not the request's path, so the
   * result does not depend on which servlet served the request; eventParams may be null, as the
   * three-argument overload passes.
   */
  public static String getURL(PageInfo pageInfo, String page, Map params, Map eventParams) {
    StringBuffer urlBuffer = new StringBuffer();

    urlBuffer.append(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()));
    urlBuffer.append("/");
    urlBuffer.append(page);

    String path = urlBuffer.toString();

    return URLUtil.getURL(path, params, eventParams);
  }

  public static String getPageLink(String page, PageInfo pageInfo)
  {
    return getPageLink(page, pageInfo, null);
  }

  /**
   * Starts from a copy of the navigation context built from the page properties, then sets target
   * and type, then applies extraParams last, so an extra parameter with the same key overrides
   * both. Keys and values of extraParams are cast to String.
   */
  public static String getPageLink(String page, PageInfo pageInfo, Map extraParams) {
    Map properties = pageInfo.getProperties();
    String servletContextPath = ServletUtil.getServletContextPath(pageInfo.getServletRequest(), page);

    Map contextMap = ContextUtil.getContext(properties);
    HashMap params = new HashMap(contextMap);
    params.put("target", (String)properties.get("target"));
    params.put("type", (String)properties.get("type"));

    if ((extraParams != null) && (!(extraParams.isEmpty())))
    {
      Iterator keyIterator = extraParams.keySet().iterator();

      while (keyIterator.hasNext()) {
        String key = (String)keyIterator.next();
        params.put(key, (String)extraParams.get(key));
      }
    }

    String link = URLUtil.getURL(servletContextPath, params);

    return link;
  }

  public static String getContextPath(PageInfo pageInfo, String path) {
		return getContextPath(pageInfo.getServletRequest(), path);
  }

  /**
   * Joins the request context path and path with one slash, so "/em" and "images/x.gif" give
   * "/em/images/x.gif"; a path that already starts with "/" ends up with a double slash.
   */
  public static String getContextPath(HttpServletRequest request, String path) {
		return new StringBuffer().append(request.getContextPath()).append("/").append(path).toString();
  }

  /**
   * Links to the composite summary UI with the given selChoice and a daily view; ctxType is copied
   * from the current page only when present. The UIX URL from URLUtil is then prefixed with
   * context path, servlet path and "/".
   */
  protected static String getSubGroupMemberLink(PageInfo pageInfo, String targetName, String targetType, String selChoice)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletResponse response = pageInfo.getServletResponse();
    ServletContext context = pageInfo.getServletContext();
    Map properties = pageInfo.getProperties();
    String ctxType = (String)properties.get("ctxType");

    String pagePath = "target/compTargetSummaryUI";

    HashMap params = new HashMap(3);
    params.put("type", targetType);
    params.put("target", targetName);
    params.put("selChoice", selChoice);
    params.put("pageType", "byDay");

    if (ctxType != null) {
      params.put("ctxType", ctxType);
    }
    String uixURL = URLUtil.getUixURL(request, response, context, pagePath, params, null);

    StringBuffer strBuff = new StringBuffer();
    strBuff.append( request.getContextPath() ).append( request.getServletPath() ).append( "/" ).append( uixURL );

    return strBuff.toString();
  }

  /**
   * Status 6 widens the filter to the list "2,3,4,6"; any other value is sent as its decimal text,
   * so 1 becomes "1". ctxType is carried over only when the page has one, and the result is
   * prefixed like the subgroup link.
   */
  protected static final String getStatusLink(PageInfo pageInfo, String targetName, String targetType, int status)
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpServletResponse response = pageInfo.getServletResponse();
    Map properties = pageInfo.getProperties();
    String ctxType = (String)properties.get("ctxType");

    String pagePath = "monitoring/availCurrent";

    HashMap params = new HashMap(5);
    if (status == 6)
      params.put("curStatus", "2,3,4,6");
    else
      params.put("curStatus", new StringBuffer().append(status).append("").toString());

    params.put("target", targetName);
    params.put("type", targetType);
    if (ctxType != null) {
      params.put("ctxType", ctxType);
    }
    
    String uixURL = URLUtil.getUixURL(request, response, context, pagePath, params, null);

    StringBuffer strBuff = new StringBuffer();
    strBuff.append( request.getContextPath() ).append( request.getServletPath() ).append( "/" ).append( uixURL );

    return strBuff.toString();
  }

  private static final ConnectionService getConnectionService(ServletContext context)
  {
    ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    return connectionService;
  }

  /**
   * Returns null when no ConnectionService is registered for the context. Without a request it
   * asks for a private connection, otherwise for one tied to the request; either result is cast to
   * OracleConnection, so the service must supply Oracle connections.
   */
  public static final OracleConnection getConnection(PageInfo pageInfo)
    throws SQLException
  {
    OracleConnection connection = null;

    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    ConnectionService connectionService = getConnectionService(context);

    if (null == connectionService) {
      return null;
    }

    if (null == request)
      connection = (OracleConnection)connectionService.getPrivateConnection();
    else
      connection = (OracleConnection)connectionService.getConnection(request);

    return connection;
  }
  
  /**
   * Method to get the subtab list for a group/composite home pages.
   * @param context ServletContext
   * @param request HttpServletRequest
   * @param targetName Target Name
   * @param targetType Target type
   * @return GenDataObjectList representing a list of the subtabs for the group type.
   */
  public static GenDataObjectList getSubTabList( ServletContext context, HttpServletRequest request, String targetName, String targetType )
  {
    ResourceBundle uiBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    ResourceBundle blackoutBundle = NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

    // Tabs are added in a fixed order (home, performance, dependencies), and that order is the
    // index getPageIndex reports for a matching dest.
    GenDataObjectList subTabList = new GenDataObjectList(false);

    DictionaryData homeTab = new DictionaryData();
    // The tab label comes from the UI message bundle under key "12", resolved for the request's
    // locale.
    homeTab.put("name", uiBundle.getString("12"));
    homeTab.put("dest", getHomePageLink(context, request, targetName, targetType));
    subTabList.addItem(homeTab);

    DictionaryData performanceTab = new DictionaryData();
    performanceTab.put("name", uiBundle.getString("PERFORMANCE"));
    performanceTab.put("dest", getGroupPerformanceDest(context, request, targetName, targetType));
    subTabList.addItem(performanceTab);

    DictionaryData dependenciesTab = new DictionaryData();
    // This label comes from the blackout bundle rather than the UI bundle, while its dest is the
    // member details link.
    dependenciesTab.put("name", blackoutBundle.getString("DEPENDENCIES"));
    dependenciesTab.put("dest", getMemberDetailsLink(context, request, targetName, targetType));
    subTabList.addItem(dependenciesTab);

    return subTabList;
  }

  /**
   * Reads target and type from the current UIX page properties and wraps the tab list under the
   * key "subTabList", so a data binding can select it by that name.
   */
  public static DataObject getSubTabList(RenderingContext renderingContext, String name, String key)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(renderingContext);
    Page page = BajaRenderingContext.getPage(renderingContext);

    HttpServletRequest request = bajaContext.getServletRequest();
    ServletContext context = (ServletContext)bajaContext.getService(ServletContext.class, null);

    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");

    DictionaryData data = new DictionaryData();

    data.put("subTabList", getSubTabList(context, request, targetName, targetType));

    return data;
  }
}
