/*
 * Builds the data for a status report of open alerts or alert history, for one target or for the
 * members of a composite target, and handles the refresh event that switches between those views.
 * doRefreshToOption rewrites the page properties and passes a new Page to the shared loader.
 * getStatusReportData first tries a session cache and, on a miss, has the current or history
 * builder fill a DictionaryData. Each builder gets SQL from getQueryForStatusView, binds values in
 * template order, turns rows into linked table entries, then calls addSortData for columns and
 * ordering.
 */
package oracle.sysman.eml.mntr.vltn.em2go;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.cache.CacheUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.eml.mntr.vltn.SeverityChartDataObject;
import oracle.sysman.eml.mntr.vltn.StatusReportDataObject;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Only static members: each call derives everything from the rendering context, the page
 * properties and the database. The one piece of state that outlives a request is the session cache
 * entry that the two builder methods write and getStatusReportData reads back.
 */
public class StatusReportDataObjectEm2go
{
  /**
   * Shared log category; every method writes its trace here, and both builders log caught query
   * exceptions with their stack traces before turning them into the error node.
   */
  private static final Category m_log = Category.getInstance(StatusReportDataObjectEm2go.class);

  /**
   * Compared case-insensitively with the refresh choice. A match, or a missing choice, selects the
   * current-status page without a pageType property; any other choice is stored as the pageType
   * that the history builder uses as its period.
   */
  private static final String OPENALERT_PAGE_TYPE      = "OpenAlerts";
  private static final String OPENALERT_TEXT           = "Open Alerts";
  /**
   * Data key set by both builders: the string false when alertType is exactly warning or critical,
   * and true for any other alertType, including none.
   */
  private static final String SHOW_ALERTS_COLUMN_PROPERTY = "showAlertsColumn";
  /**
   * Row keys for the raw start and end Timestamp objects of a history row. addSortData builds its
   * start-time and end-time comparators on these same keys, so renaming one side without the other
   * leaves those two columns comparing absent values.
   */
  private static final String START_TIMESTAMP_DATE_KEY = "startTimeStampDate";
  private static final String END_TIMESTAMP_DATE_KEY   = "endTimeStampDate";
  private static final String SEVERITY_DURATION_KEY    = "severityDuration";
  /**
   * Row key under which each row stores its severity code as decimal text; the severity column's
   * NamedStringComparator in addSortData reads the row by this name.
   */
  private static final String SEVERITY_INT_VAL         = "sevIntVal";

  /**
   * Handles the refresh-option event. The chosen option becomes pageType unless it is the
   * open-alerts choice, which clears pageType. The sort keys state and value are dropped and the
   * metric filters and memberStatus are put back. A Page for the current or history path is then
   * built from the edited properties and given to StatusReportDataObject.doLoad, whose result is
   * returned unchanged.
   */
  public static EventResult doRefreshToOption(BajaContext context, Page page, PageEvent event) throws Throwable
  {
    m_log.debug("IN");

    // The put and remove calls below all go to this dictionary, and the same dictionary is passed
    // to the new Page, so its contents after the edits are exactly the property set of the
    // reloaded view.
    Dictionary      existingPageProps = page.getProperties();
    String          refOption = event.getParameter("refOptionChoice");
    m_log.debug("refOption: " + refOption);

    // Display the list of page-properties for debugging -- Start
    Enumeration pageProperties = existingPageProps.keys();
    while(pageProperties.hasMoreElements())
    {
      String key = (String) pageProperties.nextElement();
      m_log.debug(key + " : " + existingPageProps.get(key));
    }
    // Display the list of page-properties for debugging -- End

    if(!OPENALERT_PAGE_TYPE.equalsIgnoreCase(refOption))
      existingPageProps.put("pageType", refOption);
    else
    {
      // Open alerts carry no pageType, because getStatusReportData treats a missing pageType as
      // the current-status view; a period left over from an earlier history view is removed here.
      if(((String) existingPageProps.get("pageType")) != null)
        existingPageProps.remove("pageType");
    }

    // state and value hold the sort direction and sort column index that addSortData reads. The
    // current layout has three or five columns and the history layout five or seven, so an index
    // kept from one layout could point at a different column in the other; removing both makes the
    // new view use its default sort.
    if(((String) existingPageProps.get("state")) != null)
      existingPageProps.remove("state");

    if(((String) existingPageProps.get("value")) != null)
      existingPageProps.remove("value");

    // Display the list of page-properties for debugging -- Start
    pageProperties = existingPageProps.keys();
    while(pageProperties.hasMoreElements())
    {
      String key = (String) pageProperties.nextElement();
      m_log.debug(key + " : " + existingPageProps.get(key));
    }
    // Display the list of page-properties for debugging -- End

    String  metric            = page.getProperty("metric");
    String  metricColumn      = page.getProperty("metricColumn");
    String  keyValue          = page.getProperty("keyValue");
    String  pageType          = page.getProperty("pageType");
    String  bMemberStatus     = page.getProperty("memberStatus");

    if(keyValue       != null) existingPageProps.put("keyValue",     keyValue);
    if(metricColumn   != null) existingPageProps.put("metricColumn", metricColumn);
    if(metric         != null) existingPageProps.put("metric",       metric);
    if(bMemberStatus  != null) existingPageProps.put("memberStatus", bMemberStatus);

    Page            loadPage = null;
    // A null choice also opens the current-status path. Every other value, including one that is
    // not a known period, opens the history path, where getQueryForStatusView treats anything
    // other than byDay or byWeek as a 31-day window.
    if(OPENALERT_PAGE_TYPE.equalsIgnoreCase(refOption) || refOption == null)
    {
      loadPage = new Page(Em2goUtil.getEm2goPathForLink("monitoring/statusCurrent"), existingPageProps);
    }
    else
    {
      loadPage = new Page(Em2goUtil.getEm2goPathForLink("monitoring/statusHistory"), existingPageProps);
    }

    m_log.debug("OUT");
    // Only the target Page is replaced; the context and event are passed through as received.
    return StatusReportDataObject.doLoad(context, loadPage, event);
  }

  /**
   * Supplies the report DataObject for one render. A session-cached object found under the name
   * from getCachedSeverityDataName is returned as it is, after restoring the request title
   * attribute. Otherwise the target, type and filter properties are copied into a fresh
   * DictionaryData, the current or history builder fills it according to pageType, and the render
   * time and bold style are added last. webAppName and loginSubPath are only passed on so the
   * builders can fetch the signed-in user's label for the title.
   */
  public static DataObject getStatusReportData(RenderingContext rc, String webAppName, String loginSubPath)
  {
    final String methodName = "getStatusReportData";

    BajaContext   bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page          page        = BajaRenderingContext.getPage(rc);
    HttpServletRequest request = bajaContext.getServletRequest();
    request.getSession(true);
    PageUtil.printPage(page);

    // The lookup uses the same cache name that the builders use when they store a result, so a hit
    // happens only for a result longer than one list block whose significant page properties match
    // this request.
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheName = getCachedSeverityDataName(bajaContext, page);
    DataObject returnValue = (DataObject) cacheManager.getCachedObject(bajaContext.getServletRequest().getSession(), cacheName);
    m_log.debug("OBJECT CACHE: in " + methodName + "(), " + cacheName + ", " + returnValue);

    if (returnValue != null)
    {
      m_log.debug("\n\t\t\tObject found in cache ...\n");
      // The cached object is a builder's DictionaryData whose title key holds the localized
      // heading; the builders set the request attribute only when they run, so without this line a
      // cache hit would render with no title attribute.
      request.setAttribute("title", (String) returnValue.selectValue(null, "title"));
      return returnValue;
    }
    else
    {
      m_log.debug("\n\t\t\tObject not found in cache ...\n");
      String          pageName    = page.getName();

      String          target      = page.getProperty("target");
      String          type        = page.getProperty("type");

      String          metric      = page.getProperty("metric");
      String          metricColumn = page.getProperty("metricColumn");
      String          keyValue    = page.getProperty("keyValue");
      String          pageType    = page.getProperty("pageType");
      String          bMemberStatus = page.getProperty("memberStatus");

      DictionaryData  data = new DictionaryData();

      // Each property is copied only when present, so absent filters leave their keys unset in the
      // result; the builders then extend this same object.
      if (target       != null)      data.put("target", target);
      if (type         != null)      data.put("type", type);

      if (metric       != null)      data.put("metric", metric);
      if (metricColumn != null)      data.put("metricColumn", metricColumn);
      if (keyValue     != null)      data.put("keyValue", keyValue);
      if (bMemberStatus!= null)      data.put("memberStatus", bMemberStatus);

      // A null pageType is the only test: any non-null value, whether byDay, byWeek, byMonth or
      // something else, goes to the history builder as the period.
      if(pageType == null) // Then the page displayed is "status Current"
      {
        getRemainingDataForCurrentSeverity(rc,
                                  webAppName,
                                  loginSubPath,
                                  BajaUtil.getServletContextPath(bajaContext, Em2goUtil.getEm2goPathForLink("monitoring/statusCurrent")),
                                  data);
      }
      else                 // Then the page displayed is status History
      {
        getHistoryStatusData( rc,
                              webAppName,
                              loginSubPath,
                              BajaUtil.getServletContextPath(bajaContext, Em2goUtil.getEm2goPathForLink("monitoring/statusHistory")),
                              pageType,
                              data);
      }

      // Set on every miss after the builder has run; it is the render time formatted for the
      // request, not the time of any collected data.
      Date            currentDate = new Date();
      String          lastUpdated = NLSUtil.getFormattedDate(bajaContext, currentDate);
      data.put("timestamp", lastUpdated);
      data.put("boldStyle", SeverityChartDataObject.getBoldStyle());

      return data;
    }
  }

  /**
   * Derives the session cache name for a status page. target and type are always part of it; each
   * other property counts only when present and not blank, so a blank metric and an absent metric
   * give the same name. The sort properties state and value are not listed, so one cached table
   * serves every sort and scroll request with the same filters. The name itself comes from
   * CacheUtil.getCachedObjectName given the page and the selected keys.
   */
  protected static String getCachedSeverityDataName(BajaContext bajaContext, Page p)
  {
    m_log.debug("StatusReportDataObjectEm2go.getCachedSeverityDataName");

    // Both status paths are resolved against the servlet context in the same way as the builders
    // resolve them, so they can be compared with returnUrl as it is held in the page properties.
    String pCurrentStatusPath = BajaUtil.getServletContextPath(bajaContext, Em2goUtil.getEm2goPathForLink("monitoring/statusCurrent"));
    String pHistoryStatusPath = BajaUtil.getServletContextPath(bajaContext, Em2goUtil.getEm2goPathForLink("monitoring/statusHistory"));
    Vector filteredKeys = new Vector();

    m_log.debug("page.getName(): " + p.getName());

    String metric       = p.getProperty("metric");
    String metricColumn = p.getProperty("metricColumn");
    String key          = p.getProperty("key");
    String keyValue     = p.getProperty("keyValue");
    String startTS      = p.getProperty("startTimeStamp");
    String endTS        = p.getProperty("endTimeStamp");
    String pageType     = p.getProperty("pageType");
    String returnUrl    = p.getProperty("returnUrl");
    String bMemberStatus= p.getProperty("memberStatus");
    String alertType    = p.getProperty("alertType");

    filteredKeys.addElement("target");
    filteredKeys.addElement("type");
    if( metric       != null && metric.trim().length()       > 0) filteredKeys.addElement("metric");
    if( metricColumn != null && metricColumn.trim().length() > 0) filteredKeys.addElement("metricColumn");
    if( key          != null && key.trim().length()          > 0) filteredKeys.addElement("key");
    if( keyValue     != null && keyValue.trim().length()     > 0) filteredKeys.addElement("keyValue");
    if( startTS      != null && startTS.trim().length()      > 0) filteredKeys.addElement("startTimeStamp");
    if( endTS        != null && endTS.trim().length()        > 0) filteredKeys.addElement("endTimeStamp");
    if( pageType     != null && pageType.trim().length()     > 0) filteredKeys.addElement("pageType");
    // A returnUrl that equals either status path is left out, so such requests share a cache name
    // with requests that have no returnUrl; any other non-blank returnUrl makes a separate entry.
    if( returnUrl    != null && returnUrl.trim().length()    > 0 &&
        !returnUrl.equals(pCurrentStatusPath) && !returnUrl.equals(pHistoryStatusPath)) filteredKeys.addElement("returnUrl");
    if( bMemberStatus!= null && bMemberStatus.trim().length()> 0) filteredKeys.addElement("memberStatus");
    if( alertType    != null && alertType.trim().length()    > 0) filteredKeys.addElement("alertType");

    String cachedName = CacheUtil.getCachedObjectName(p, filteredKeys );
    return cachedName;
  }


  /**
   * Fills data for the open-alerts view. It sets the heading and alerts-column flag, runs the
   * current-severity query for the page's target or its members, turns each row into a table
   * entry, and has addSortData apply columns and ordering. On success it stores the list under row
   * and sets okNode or okMembersNode; on failure it sets errNode with the exception text.
   * statusCurrentPath is only logged.
   */
  protected static void getRemainingDataForCurrentSeverity(RenderingContext rc,
                                                           String webAppName,
                                                           String loginSubPath,
                                                           String statusCurrentPath,
                                                           DictionaryData data)
  {
    final String methodName = "getRemainingDataForCurrentSeverity";
    BajaContext             bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page                    page        = BajaRenderingContext.getPage(rc);
    // servletContext is needed only in members mode to resolve each member's link; contextMap is
    // copied into the link parameters of every row.
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    Map                     contextMap  = ContextUtil.getContext(page);
    final HttpServletRequest requestObj = bajaContext.getServletRequest();
    ConnectionService sConService = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    long                    startTime   = 0;
    long                    endTime     = 0;

    m_log.debug("In " + methodName);
    m_log.debug("thisPageName: " + statusCurrentPath);

    ResourceBundle          bundle;
    Exception               exception = null;
    Connection              conn = null;
    PreparedStatement       prepStmt = null;
    ResultSet               resultSet = null;

    int                     colCount;
    int                     nextRow = 0;

    String                  target      = page.getProperty("target");
    String                  type        = page.getProperty("type");

    String                  metric      = page.getProperty("metric");
    String                  metricColumn = page.getProperty("metricColumn");
    String                  keyValue    = page.getProperty("keyValue");
    String                  pageType    = page.getProperty("pageType");
    String                  bMemberStatus = page.getProperty("memberStatus");
    String                  alertType   = page.getProperty("alertType");

    boolean                 bMembersOnly = false;
    String                  pageTitle;

    m_log.debug("target: " + target);
    m_log.debug("type: " + type);

    // Base heading; an alert-type suffix or a metric column label is appended to it below, and on
    // failure the error branch puts this bare text back into statusHeader.
    bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), requestObj);
    pageTitle = bundle.getString("STATUS_REPORT");

    //We need to show alerts if alert type == null
    if(alertType != null && (alertType.equals("warning") || alertType.equals("critical")))
    {
      // Filtering to one alert type hides the alerts column and names the type in the heading, for
      // example the STATUS_REPORT text plus " - " plus the WARNING_ALERTS text when alertType is
      // warning. Any other value keeps the column, and the query then matches both severity codes.
      data.put(SHOW_ALERTS_COLUMN_PROPERTY, "false");
      if(alertType.equals("warning"))
      {
        pageTitle += " - " + bundle.getString("WARNING_ALERTS");
      }
      else
      {
        pageTitle += " - " + bundle.getString("CRITICAL_ALERTS");
      }
    }
    else
    {
      data.put(SHOW_ALERTS_COLUMN_PROPERTY, "true");
    }

    // memberStatus must be exactly the lower-case string true to switch on members mode, and
    // members mode wins: the metric column label is appended only for a single target whose metric
    // and metricColumn are both non-blank, giving the base text plus " : " plus the label from
    // MetricDetailUtil.
    if( bMemberStatus != null && bMemberStatus.equals("true")) bMembersOnly = true;
    else if (metric       != null && metric.trim().length()       > 0 &&
             metricColumn != null && metricColumn.trim().length() > 0 )
    {
      MetricColumnMetadata mcm_md = MetricDetailUtil.getMetricColumnMetadata((ServletContext) bajaContext.getService(ServletContext.class, null), requestObj, target, type, metric, metricColumn);
      pageTitle       += " : " + mcm_md.getLabel();
    }

    // The same heading goes to three places: the statusHeader and title keys of data, and the
    // request title attribute that getStatusReportData restores on a cache hit.
    data.put("statusHeader", pageTitle);
    requestObj.setAttribute("title", pageTitle);
    data.put("title", pageTitle);

    ResourceBundle commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), requestObj);

    // TITLE_WITH_USER is a MessageFormat pattern filled with the user label as argument 0 and the
    // heading as argument 1; the label is the userInfoStr value of the login adapter's user info
    // for this web app and login path.
    DataObject userInfo = EMBaseLoginAdapterImpl.getUserInfo(rc, webAppName, loginSubPath);
    String userName = (String) userInfo.selectValue(rc, "userInfoStr");
    Object[] values = {(String)userInfo.selectValue(rc, "userInfoStr"), pageTitle};
    data.put("pageTitle", MessageFormat.format(commonBundle.getString("TITLE_WITH_USER"), values));

    // variables for data table
    GenDataObjectList gdol = new GenDataObjectList(true, 10);

    m_log.debug("alertType: " + alertType);
    //display only open alerts for this target, for current status.
    m_log.debug("Begin database access for current violations data ...");

    // The body runs at most once: a successful pass leaves through the break after the row loop,
    // and a failed pass records the exception and leaves through the break after finally. Rows
    // added before a failure stay in gdol and are still sorted below.
    for(;exception == null;)
    {
      //Here do database queries, and populate the data object.
      try
      {
        int i = 1;
        String query = "";

        startTime = System.currentTimeMillis();

        // The connection comes from the ConnectionService for this request; the finally block
        // closes the connection, statement and result set on every path, including a failure
        // between any of these steps.
        conn = sConService.getConnection(bajaContext.getServletRequest());

        // A null period selects the current-severity templates. keyValue, metric, metricColumn and
        // bMembersOnly decide which template and filters the text holds, and the binds that follow
        // must supply its question marks in the same order.
        query = getQueryForStatusView(null, keyValue, metric, metricColumn, alertType, bMembersOnly);

        prepStmt = conn.prepareStatement(query);

        // Binds are positional. For a single target the first two fill target name and type; in
        // members mode the same two fill the composite's name and type. Metric, column and a
        // single key value follow in that order, so metric M and column C with no keyValue bind
        // target, type, M and C as parameters 1 to 4.
        int bindParameter = 1;

        prepStmt.setString(bindParameter++, target);
        prepStmt.setString(bindParameter++, type);

        if (metric       != null) prepStmt.setString(bindParameter++, metric);
        if (metricColumn != null) prepStmt.setString(bindParameter++, metricColumn);
        StringTokenizer st = null;
        boolean keyValueExist = (keyValue  != null);
        // The split rule here must match the one in getQueryForStatusView, because both use the
        // same countTokens test to decide whether the key condition is a question mark. For a;b
        // the count is 2 and nothing is bound; for a lone value the whole keyValue string is
        // bound.
        if (keyValueExist)
        {
          //Only a single key value is bound; several values are placed in an "IN" list of the query.
          st = new StringTokenizer(keyValue, ";");
          if (st.countTokens() <= 1)
          {
            prepStmt.setString(bindParameter++, keyValue);
          }
        }

        m_log.debug("Query: " + query);

        resultSet = prepStmt.executeQuery();

        colCount = resultSet.getMetaData().getColumnCount();
        m_log.debug("Column count : " + colCount);

        // Columns are located by name rather than position, so the select lists may order them
        // freely; findColumn throws for a name the result set lacks, which sends the whole load to
        // the error branch.
        int metricNameCol = resultSet.findColumn("metric_name");
        int metricLabelCol = resultSet.findColumn("metric_label");
        int metricColCol = resultSet.findColumn("metric_column");
        int colLabelCol = resultSet.findColumn("column_label");
        int collTSCol = resultSet.findColumn("collection_timestamp");
        int sevCodeCol = resultSet.findColumn("severity_code");
        int keyValCol = resultSet.findColumn("key_value");
        int sevGuidCol = resultSet.findColumn("severity_guid");
        int msgCol = resultSet.findColumn("message");

        int targetNameCol = 0, targetTypeCol = 0, typeDispNameCol = 0;
        // Only the member templates select target_name, target_type and type_display_name, so
        // these lookups happen only in members mode; in single-target mode the indexes stay 0 and
        // are never read.
        if(bMembersOnly)
        {
          targetNameCol = resultSet.findColumn("target_name");
          targetTypeCol = resultSet.findColumn("target_type");
          typeDispNameCol = resultSet.findColumn("type_display_name");
        }

        while(resultSet.next())
        {
          nextRow++;
          DictionaryData rowData = new DictionaryData();

          // Get Target, TargetDEst, TargetType and TypeName if members are requested
          String aTarget = target;
          String aType = type;
          String aTypeDispName = type;
          String targetDest = "";
          // In members mode each row names its own member target, so target, type and display type
          // come from the row and a link to that member is resolved through TargetUtil; a null
          // link becomes an empty string and is then left out of the row. In single-target mode
          // the page's target is reused and its raw type also serves as the display type.
          if(bMembersOnly)
          {
            aTarget = resultSet.getString(targetNameCol);
            aType = resultSet.getString(targetTypeCol);
            aTypeDispName = resultSet.getString(typeDispNameCol);

            targetDest = TargetUtil.getTargetDest(servletContext, requestObj, page, aTarget, aType, contextMap);
            if(targetDest == null) targetDest = "";
          }

          String mName = resultSet.getString(metricNameCol);
          String mLabel = resultSet.getString(metricLabelCol);
          if(mLabel == null) mLabel = mName;

          String mColumn = resultSet.getString(metricColCol);
          String mColLabel = resultSet.getString(colLabelCol);
          if(mColLabel == null) mColLabel = mColumn;

          String mKeyValue = resultSet.getString(keyValCol);

          // The Timestamp object is stored under timestamp only when present, because the
          // open-since column comparator reads that key; the display string is formatted
          // separately below from the same value.
          Timestamp collTS = resultSet.getTimestamp(collTSCol);
          if(collTS != null) rowData.put("timestamp", collTS);

          int sevCode = resultSet.getInt(sevCodeCol);

          // MetricUtil maps the severity code to the icon path stored as severity; the code itself
          // is also kept as text under sevIntVal for sorting.
          String sevImgDest = MetricUtil.getSeverityIconDest(requestObj, sevCode);

          // The localized MESSAGE_NOT_DEFINED text is the fallback; a row's message replaces it
          // only when it has content other than whitespace.
          String msg = bundle.getString("MESSAGE_NOT_DEFINED");

          String sevGuid = resultSet.getString(sevGuidCol );
          if(sevGuid == null) sevGuid = "";

          String msgVal = resultSet.getString(msgCol);
          if(msgVal != null && msgVal.trim().length() > 0)   msg = msgVal;

          //comment destination
          ArrayMap qp = new ArrayMap(1);
          // Each row links to the metric detail page with doLoad as the event query parameter. The
          // page parameters carry the navigation context, then the row's target, type, metric and
          // column, its key value when not null, and byDay as the pageType.
          qp.put("event", "doLoad");

          ArrayMap params  = new ArrayMap(6 + contextMap.size());

          ContextUtil.setContext(params, contextMap);

          params.put("target", aTarget);
          params.put("type", aType);
          params.put("metric", mName);
          params.put("metricColumn", mColumn);
          if(mKeyValue != null) params.put("keyValue", mKeyValue);
          params.put("pageType", "byDay");

          // The detail path is resolved per row against the request's servlet context;
          // PageUtil.getDestination then combines it with the parameters and the event into the
          // link stored as commentDest.
          String metricDetailPath = ServletUtil.getServletContextPath(requestObj, Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));
          String commentDest = PageUtil.getDestination(metricDetailPath, params, qp);

          String mKeyValueLabel = mKeyValue;
          if(mKeyValueLabel == null) mKeyValueLabel = "";

          rowData.put("targetName", aTarget);
          rowData.put("typeName", aTypeDispName);
          if(targetDest !=  null && targetDest.trim().length() > 0)  rowData.put("targetDest", targetDest);
          rowData.put("collectionTSString", NLSUtil.getFormattedDate(bajaContext, collTS));
          rowData.put("severity", sevImgDest);
          // Stored as text because the severity column sorts with a NamedStringComparator on this
          // key.
          rowData.put("sevIntVal", sevCode + "");
          rowData.put("comment", msg);
          rowData.put("commentDest", commentDest);

          gdol.addItem(rowData);
        }

        endTime = System.currentTimeMillis();
        break;
      }
      catch(Exception e)
      {
        m_log.error(e.getMessage(), e);
        exception = e;
      }
      finally
      {
        JDBCUtil.close(conn, prepStmt, resultSet);
      }

      break;
    }

    // Elapsed milliseconds for connection, query and row building, used only for the debug log;
    // endTime is set only after the last row.
    long timeTaken = endTime - startTime;
    m_log.debug("No.of milliseconds for executing query for get current status: " + timeTaken);

    // Sorting runs before the success or failure branch, so a partial list from a failed pass
    // still gets columns and an order; a null period makes addSortData use the current-status
    // layout.
    addSortData(bajaContext, page, data, gdol, null, alertType, bMembersOnly);

    if (exception != null)  // Means an exception did occur
    {
      m_log.debug("Exception occurred for " + methodName + ": " + exception.toString());
      data.put("node", "errNode");
      data.put("errMsg", exception.toString());
      // The error view puts the bare base heading into statusHeader, while the title and pageTitle
      // keys keep the full heading set earlier.
      data.put("statusHeader", bundle.getString("STATUS_REPORT"));
    }
    else
    {
      m_log.debug("\n\t\t\tRows in this result set: " + nextRow + "\n");

      data.put("node", "okNode");
      // okMembersNode replaces okNode when members mode is on. Unlike the history builder, the row
      // list is stored even when the query returned no rows.
      if(bMembersOnly)  data.put("node", "okMembersNode");
      data.put("row", gdol);

      m_log.debug("OBJECT CACHE: in " + methodName + "(), list max = " + gdol.getMax() + ", blocksize = " + gdol.getBlockSize() + ", start = " + gdol.getStart());

      // set object into cache if list display mode is selected
      if(gdol.getMax() > gdol.getBlockSize())
      {
        // Scroll values for a list longer than one block: minValue is 1, maxValue is gdol.getMax()
        // and value is the 1-based start, so getMax() of 25 with getStart() of 0 gives value 1 and
        // maxValue 25. Only such results are written to the session cache, under the name
        // getStatusReportData looks up; a shorter list is rebuilt from the database on every
        // render.
        data.put("blockSize", "" + gdol.getBlockSize());
        data.put("minValue", "1");
        data.put("maxValue", "" + gdol.getMax());
        data.put("value", "" + (gdol.getStart()+1));

        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        String cacheName = getCachedSeverityDataName(bajaContext, page);
        cacheManager.setCachedObject(bajaContext.getServletRequest().getSession(), cacheName, data);
        m_log.debug("OBJECT CACHE: in " + methodName + "(), set cache" + cacheName + ", " + data);
      }
      else
      {
        m_log.debug("OBJECT CACHE: in " + methodName + "(), condition unsatified, not set cache");
      }
    }

    // tableDestination is this page's URL with its current properties; the #table_top anchor is
    // appended only under the same longer-than-one-block test that decides caching.
    String anchorStr = "";

    if( gdol.getMax() > gdol.getBlockSize())
    {
      anchorStr = "#table_top";
      data.put("anchor", "table_top");
    }

    data.put("tableDestination", (BajaUtil.getServletContextPath(bajaContext, PageUtil.getDestination(page.getName(),page.getProperties(), null)) + anchorStr));
    m_log.debug("End database access for current violations data ...\n");
  }

  /**
   * Fills data for the history view over the period named by durationValue, which is the page's
   * pageType. It follows the same steps as the current-status builder but queries severity
   * history, adds start, end and duration values to each row, and stores the row list and paging
   * values only when at least one row came back.
   */
  protected static void getHistoryStatusData(RenderingContext rc,
                                             String webAppName,
                                             String loginSubPath,
                                             String statusHistoryPath,
                                             String durationValue,
                                             DictionaryData data)
  {
    final String methodName = "getHistoryStatusData";
    BajaContext             bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page                    page        = BajaRenderingContext.getPage(rc);
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    Map                     contextMap  = ContextUtil.getContext(page);
    final HttpServletRequest requestObj = bajaContext.getServletRequest();
    ConnectionService sConService = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());

    m_log.debug("In " + methodName);

    ResourceBundle          bundle;
    Exception               exception = null;
    Connection              conn = null;
    PreparedStatement       prepStmt = null;
    ResultSet               resultSet = null;

    int                     colCount;
    int                     nextRow = 0;

    String                  target      = page.getProperty("target");
    String                  type        = page.getProperty("type");

    String                  metric      = page.getProperty("metric");
    String                  metricColumn = page.getProperty("metricColumn");
    String                  keyValue    = page.getProperty("keyValue");

    String                  alertType = page.getProperty("alertType");
    String                  bMemberStatus = page.getProperty("memberStatus");

    boolean                 bMembersOnly = false;
    String                  pageTitle;

    bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), requestObj);
    // STATUS_HISTORY is the base heading here; unlike the current builder, the error branch below
    // leaves statusHeader with any suffix already appended.
    pageTitle = bundle.getString("STATUS_HISTORY");

    //We need to show alerts if alert type == null
    if(alertType != null && (alertType.equals("warning") || alertType.equals("critical")))
    {
      data.put(SHOW_ALERTS_COLUMN_PROPERTY, "false");
      if(alertType.equals("warning"))
      {
        pageTitle += " - " + bundle.getString("WARNING_ALERTS");
      }
      else
      {
        pageTitle += " - " + bundle.getString("CRITICAL_ALERTS");
      }
    }
    else
    {
      data.put(SHOW_ALERTS_COLUMN_PROPERTY, "true");
    }

    // Same precedence as the current builder: members mode suppresses the metric column label.
    if( bMemberStatus != null && bMemberStatus.equals("true")) bMembersOnly = true;
    else if (metric       != null && metric.trim().length()       > 0 &&
             metricColumn != null && metricColumn.trim().length() > 0 )
    {
      MetricColumnMetadata mcm_md = MetricDetailUtil.getMetricColumnMetadata((ServletContext) bajaContext.getService(ServletContext.class, null), requestObj, target, type, metric, metricColumn);
      pageTitle       += " : " + mcm_md.getLabel();
    }

    data.put("statusHeader", pageTitle);
    requestObj.setAttribute("title", pageTitle);
    data.put("title", pageTitle);

    ResourceBundle commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), requestObj);
    DataObject userInfo = EMBaseLoginAdapterImpl.getUserInfo(rc, webAppName, loginSubPath);
    String userName = (String) userInfo.selectValue(rc, "userInfoStr");
    Object[] values = {(String)userInfo.selectValue(rc, "userInfoStr"), pageTitle};
    data.put("pageTitle", MessageFormat.format(commonBundle.getString("TITLE_WITH_USER"), values));

    // variables for data table
    GenDataObjectList gdol = new GenDataObjectList(true, 10);

    //display all alerts for this target, for the selected period.
    m_log.debug("Begin database access for history violations data ...");

    // As in the current builder the body runs once, a failure is recorded in exception, and rows
    // added before it remain in gdol.
    for(;;)
    {
      try
      {
        int i = 1;
        String query = "";

        conn = sConService.getConnection(bajaContext.getServletRequest());
        // The period is passed through, so the history templates are chosen and the period's day
        // count is written into their text; the binds below follow the same order as for current
        // severities, with a multi-value key list again written into the text rather than bound.
        query = getQueryForStatusView(durationValue, keyValue, metric, metricColumn, alertType, bMembersOnly);

        prepStmt = conn.prepareStatement(query);

        int bindParameter = 1;

        prepStmt.setString(bindParameter++, target);
        prepStmt.setString(bindParameter++, type);

        if (metric       != null) prepStmt.setString(bindParameter++, metric);
        if (metricColumn != null) prepStmt.setString(bindParameter++, metricColumn);
        StringTokenizer st = null;
        boolean keyValueExist = (keyValue  != null);
        if (keyValueExist)
        {
          //Only a single key value is bound; several values are placed in an "IN" list of the query.
          st = new StringTokenizer(keyValue, ";");
          if (st.countTokens() <= 1)
          {
            prepStmt.setString(bindParameter++, keyValue);
          }
        }

        m_log.debug("Query: " + query);

        resultSet = prepStmt.executeQuery();

        colCount = resultSet.getMetaData().getColumnCount();
        m_log.debug("Column count : " + colCount);

        int metricNameCol = resultSet.findColumn("metric_name");
        int metricLabelCol = resultSet.findColumn("metric_label");
        int metricColCol = resultSet.findColumn("metric_column");
        int colLabelCol = resultSet.findColumn("column_label");
        // These three columns are computed in the history templates: start_timestamp_date is the
        // collection time, end_timestamp_date adds the duration divided by 24, and
        // sev_duration_min is the duration times 60 rounded to two places. Oracle date arithmetic
        // counts in days, so the stored duration acts as hours: a duration of 1.5 gives an end 90
        // minutes after the start and a sev_duration_min of 90.
        int startTSCol = resultSet.findColumn("start_timestamp_date");
        int endTSCol = resultSet.findColumn("end_timestamp_date");
        int sevDurCol = resultSet.findColumn("sev_duration_min");
        int sevCodeCol = resultSet.findColumn("severity_code");
        int keyValCol = resultSet.findColumn("key_value");
        int sevGuidCol = resultSet.findColumn("severity_guid");
        int msgCol = resultSet.findColumn("message");

        int targetNameCol = 0, targetTypeCol = 0, typeDispNameCol = 0;
        if(bMembersOnly)
        {
          targetNameCol = resultSet.findColumn("target_name");
          targetTypeCol = resultSet.findColumn("target_type");
          typeDispNameCol = resultSet.findColumn("type_display_name");
        }

        while(resultSet.next())
        {
          nextRow++;
          DictionaryData rowData = new DictionaryData();

          // Get Target, TargetDEst, TargetType and TypeName if members are requested
          String aTarget = target;
          String aType = type;
          String aTypeDispName = type;
          String targetDest = "";
          if(bMembersOnly)
          {
            aTarget = resultSet.getString(targetNameCol);
            aType = resultSet.getString(targetTypeCol);
            aTypeDispName = resultSet.getString(typeDispNameCol);

            targetDest = TargetUtil.getTargetDest(servletContext, requestObj, page, aTarget, aType, contextMap);
            if(targetDest == null) targetDest = "";
          }

          String mName = resultSet.getString(metricNameCol);
          String mLabel = resultSet.getString(metricLabelCol);
          if(mLabel == null) mLabel = mName;

          String mColumn = resultSet.getString(metricColCol);
          String mColLabel = resultSet.getString(colLabelCol);
          if(mColLabel == null) mColLabel = mColumn;

          //get the start and end timestamp
          Timestamp startTS = resultSet.getTimestamp(startTSCol);
          if(startTS !=  null) rowData.put(START_TIMESTAMP_DATE_KEY, startTS);

          Timestamp endTS = resultSet.getTimestamp(endTSCol);
          //A null endTS means the alert is open, and hence endTS = current Time + 10% of current time.
          if(endTS == null)
          {
            // The substitute lies far past the present: with a clock reading of 1,000,000 ms it
            // would be 1,100,000 ms, and for real clock values the excess is a tenth of the whole
            // epoch offset, so it compares later than any real end time. It feeds only the
            // sortable END_TIMESTAMP_DATE_KEY value; the displayed end time is read again from the
            // column further down.
            endTS = new Timestamp( (11 * System.currentTimeMillis()) / 10);
            m_log.debug("End time stamp is empty, so defaulting to: " + endTS.toString());
          }
          rowData.put(END_TIMESTAMP_DATE_KEY, endTS);

          // sev_duration_min is read as text and parsed twice: once into a display string with at
          // most two decimals and once into whole minutes for sorting. A null duration gives -1 in
          // sevDurationInt and an empty display value. Example: 90.25 is shown as 90.25 and sorts
          // as 90.
          String sevDurVal = resultSet.getString(sevDurCol);
          if(sevDurVal ==  null)
          {
            sevDurVal = "";
            rowData.put("sevDurationInt", new Integer(-1));
          }
          else
          {
            String sevDurValOrig = sevDurVal;
            sevDurVal = getFormattedDuration(sevDurVal);
            int sevDurValInt = getFormattedDurationIntValue(sevDurValOrig);
            rowData.put("sevDurationInt", new Integer(sevDurValInt));
          }

          //Checking for null again, just in case
          if(sevDurVal ==  null || sevDurVal.trim().length() == 0)
          {
            // Only a null duration reaches this point, since formatting a parsed number never
            // yields blank text, so open alerts show the CURRENTLY_OPEN text in the duration
            // column.
            sevDurVal = bundle.getString("CURRENTLY_OPEN");
          }

          int sevCode = resultSet.getInt(sevCodeCol);

          String sevImgDest = MetricUtil.getSeverityIconDest(requestObj, sevCode);

          String sevGuid = resultSet.getString(sevGuidCol);
          if(sevGuid == null) sevGuid = "";

          // A null key becomes empty text, so every history link carries a keyValue parameter,
          // unlike the current builder, which omits it for a null key.
          String keyVal = resultSet.getString(keyValCol);
          if(keyVal == null) keyVal = "";

          String msg = bundle.getString("MESSAGE_NOT_DEFINED");

          String msgVal = resultSet.getString(msgCol);
          if(msgVal != null && msgVal.trim().length() > 0)   msg = msgVal;

          // Messages are capped at 270 characters in members mode and 540 otherwise; a longer
          // message keeps its first commentLen characters followed by three dots, so a
          // 600-character message for a single target becomes 540 characters plus the dots.
          int commentLen = 90;
          if(bMembersOnly)
            commentLen = commentLen * 3;
          else
            commentLen = commentLen * 6;

          if(msg.trim().length() > commentLen)
          {
            msg = msg.substring(0, commentLen) + "...";
          }

          //comment destination
          ArrayMap qp = new ArrayMap(1);
          qp.put("event", "doLoad");

          ArrayMap params  = new ArrayMap(6 + contextMap.size());
          ContextUtil.setContext(params, contextMap);

          params.put("target", aTarget);
          params.put("type", aType);
          params.put("metric", mName);
          params.put("metricColumn", mColumn);
          if(keyVal != null) params.put("keyValue", keyVal);
          // The link reuses the page's own period as its pageType, where the current builder
          // always passes byDay.
          params.put("pageType", durationValue);

          String metricDetailPath = ServletUtil.getServletContextPath(requestObj, Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"));
          String commentDest = PageUtil.getDestination(metricDetailPath, params, qp);

          rowData.put("targetName", aTarget);
          rowData.put("typeName", aTypeDispName);
          if(targetDest !=  null && targetDest.trim().length() > 0)  rowData.put("targetDest", targetDest);

          // The display times are read fresh from the columns rather than from startTS and endTS,
          // so an open alert shows an empty end time instead of the substitute used for sorting.
          Timestamp startTSForDisplay = resultSet.getTimestamp(startTSCol);
          Timestamp endTSForDisplay = resultSet.getTimestamp(endTSCol);
          rowData.put("startTimeStamp", NLSUtil.getFormattedDate(bajaContext, startTSForDisplay));
          if(endTSForDisplay == null)
            rowData.put("endTimeStamp", "");
          else
            rowData.put("endTimeStamp", NLSUtil.getFormattedDate(bajaContext, endTSForDisplay));

          rowData.put("severityDuration", sevDurVal);
          rowData.put("severity", sevImgDest);
          rowData.put("sevIntVal", sevCode + "");
          rowData.put("comment", msg);
          rowData.put("commentDest", commentDest);

          gdol.addItem(rowData);
        }
        break;
      }
      catch(Exception e)
      {
        m_log.error(e.getMessage(), e);
        exception = e;
      }
      finally
      {
        JDBCUtil.close(conn, prepStmt, resultSet);
      }
      break;
    }

    // Called with the period, so addSortData builds the history layout for byDay, byWeek and
    // byMonth; any other non-null period gets no column data.
    addSortData(bajaContext, page, data, gdol, durationValue, alertType, bMembersOnly);

    if (exception != null)  // Means an exception did occur
    {
      m_log.debug("Exception occurred for " + methodName + ": " + exception.toString());
      data.put("node", "errNode");
      data.put("errMsg", exception.toString());
    }
    else
    {
      data.put("node", "okNode");

      m_log.debug("\n\t\t\tRows in this result set: " + nextRow + "\n");


      // With no rows, data keeps okNode and gets neither the row list, the members node nor paging
      // values; unlike the current builder, an empty history view has no row key.
      if(nextRow != 0)
      {
        if(bMembersOnly)  data.put("node", "okMembersNode");

        data.put("row", gdol);

        m_log.debug("OBJECT CACHE: in " + methodName + "(), list max = " + gdol.getMax() + ", blocksize = " + gdol.getBlockSize() + ", start = " + gdol.getStart());

        // set object into cache if list display mode is selected
        if(gdol.getMax() > gdol.getBlockSize())
        {
          // Same paging keys and caching rule as the current builder: value is the 1-based start,
          // and only results longer than one block are stored in the session cache.
          data.put("blockSize", "" + gdol.getBlockSize());
          data.put("minValue", "1");
          data.put("maxValue", "" + gdol.getMax());
          data.put("value", "" + (gdol.getStart()+1));

          CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
          String cacheName = getCachedSeverityDataName(bajaContext, page);
          cacheManager.setCachedObject(bajaContext.getServletRequest().getSession(), cacheName, data);
          m_log.debug("OBJECT CACHE: in " + methodName + "(), set cache" + cacheName + ", " + data);
        }
        else
        {
          m_log.debug("OBJECT CACHE: in " + methodName + "(), condition unsatified, not set cache");
        }
      }
    }

    String anchorStr = "";

    if( gdol.getMax() > gdol.getBlockSize())
    {
      anchorStr = "#table_top";
      data.put("anchor", "table_top");
    }

    // Built as in the current builder; it is set even after a failure or when no rows came back.
    data.put("tableDestination", (BajaUtil.getServletContextPath(bajaContext, PageUtil.getDestination(page.getName(), page.getProperties(), null)) + anchorStr));
    m_log.debug("End database access for history violations data ...\n");
  }

  /**
   * Returns the SQL for the status table. alertType narrows the severity test to = 20 for warning
   * or = 25 for critical, otherwise IN (20, 25 ). A null pageType selects templates over current
   * severities; any other value selects templates over severity history within a day window.
   * Within each set the choice depends on bMembersOnly and then on which of metricName,
   * metricColumn and keyValue are null, across ten templates per set. Question marks remain for
   * the caller to bind; the severity test, window and multi-value key list are formatted into the
   * text.
   */
  protected static String getQueryForStatusView(String pageType,
                                                String keyValue,
                                                String metricName,
                                                String metricColumn,
                                                String alertType,
                                                boolean bMembersOnly)
  {
    String query = "";
    String pattern = "";

    String sevConditions = " IN (20, 25 ) ";

    // Only the exact lower-case warning and critical values narrow the test; Warning, or any other
    // string, keeps the IN (20, 25 ) form.
    if(alertType != null)
    {
      if(alertType.equals("warning"))
        sevConditions = " = 20";
      else if(alertType.equals("critical"))
        sevConditions = " = 25";
    }

    boolean keyValueFilter = false;
    String keyValConditionStr = "";
    // The key condition exists only for a non-null keyValue. One semicolon-separated part, or
    // none, yields = ? and the caller binds the whole string; two or more parts yield an IN list
    // of quoted literals, so a;b becomes IN ( 'a' ,'b' ). The chosen template's key placeholder is
    // then filled with this text.
    if (keyValue  != null)
    {
      keyValueFilter = true;
      StringTokenizer st = new StringTokenizer(keyValue, ";");
      if (st.countTokens() <= 1)
        keyValConditionStr = " = ? ";
      else
      {
        StringBuffer keyValSB = new StringBuffer();
        keyValSB.append(" IN ( ");
        int counter = 0;
        while (st.hasMoreTokens())
        {
          if (counter > 0)
            keyValSB.append(",");

          // Values are inlined as SQL literals, so embedded quotes are doubled.
          keyValSB.append("'" + st.nextToken().replace("'", "''") + "' ");

          ++counter;
        }
        keyValSB.append(")");

        //This is an InValue string, with each value escaped suitably.
        keyValConditionStr = keyValSB.toString();
      }
    }

    //Current severities
    if(pageType == null)
    {
      // Each current template holds {0} for the severity test and, when it filters by key, {1} for
      // the key condition. In the pattern text two single quotes stand for one literal quote,
      // because MessageFormat treats a single quote as its escape character; '' '' therefore
      // becomes a one-space literal in the executed SQL. The category_prop tests match a metric
      // row either on the target's value or on that one-space value.
      String pattern1TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ? and" +
                "        tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      // Each further template adds metric_name = ?, then metric_column = ? and the key_value
      // condition as needed, in the same order in which the builders bind their values.
      String pattern2TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ? and" +
                "        tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid and" +
                "        met.metric_name = ?" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      String pattern3TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ? and" +
                "        tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid and" +
                "        met.metric_name = ?  and" +
                "        s.key_value {1}" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      String pattern4TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ? and" +
                "        tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid and" +
                "        met.metric_name = ?  and" +
                "        met.metric_column = ?" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      String pattern5TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ? and" +
                "        tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid and" +
                "        met.metric_name = ?  and" +
                "        met.metric_column = ?  and" +
                "        s.key_value {1}" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      // Member templates replace the single target with every target whose guid appears as member
      // or composite in the membership rows for the named composite, so the composite's own alerts
      // appear alongside its members'. The DISTINCT inner select lists a target once even when it
      // occurs in several membership rows. These templates also select target_name, target_type
      // and type_display_name, which the builders read in members mode.
      String pattern6TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from ( SELECT DISTINCT t.target_name, t.target_type," +
                "                 t.type_display_name, t.target_guid," +
                "                 t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                 t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "            FROM mgmt_targets t, mgmt_target_memberships m" +
                "           WHERE m.composite_target_name = ? and" +
                "                 m.composite_target_type = ? and" +
                "                 (m.member_target_guid = t.target_guid or" +
                "                  m.composite_target_guid = t.target_guid) ) tgt," +
                "        mgmt_current_severity s, mgmt_metrics met" +
                "  where tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      String pattern7TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from ( SELECT DISTINCT t.target_name, t.target_type," +
                "                 t.type_display_name, t.target_guid," +
                "                 t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                 t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "            FROM mgmt_targets t, mgmt_target_memberships m" +
                "           WHERE m.composite_target_name = ? and" +
                "                 m.composite_target_type = ? and" +
                "                 (m.member_target_guid = t.target_guid or" +
                "                  m.composite_target_guid = t.target_guid) ) tgt," +
                "        mgmt_current_severity s, mgmt_metrics met" +
                "  where tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid and" +
                "        met.metric_name = ?" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      String pattern8TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from ( SELECT DISTINCT t.target_name, t.target_type," +
                "                 t.type_display_name, t.target_guid," +
                "                 t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                 t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "            FROM mgmt_targets t, mgmt_target_memberships m" +
                "           WHERE m.composite_target_name = ? and" +
                "                 m.composite_target_type = ? and" +
                "                 (m.member_target_guid = t.target_guid or" +
                "                  m.composite_target_guid = t.target_guid) ) tgt," +
                "        mgmt_current_severity s, mgmt_metrics met" +
                "  where tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid and" +
                "        met.metric_name = ?  and" +
                "        s.key_value {1} " +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      String pattern9TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from ( SELECT DISTINCT t.target_name, t.target_type," +
                "                 t.type_display_name, t.target_guid," +
                "                 t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                 t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "            FROM mgmt_targets t, mgmt_target_memberships m" +
                "           WHERE m.composite_target_name = ? and" +
                "                 m.composite_target_type = ? and" +
                "                 (m.member_target_guid = t.target_guid or" +
                "                  m.composite_target_guid = t.target_guid) ) tgt," +
                "        mgmt_current_severity s, mgmt_metrics met" +
                "  where tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid and" +
                "        met.metric_name = ?  and" +
                "        met.metric_column = ?" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      String pattern10TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        s.collection_timestamp, s.severity_code, s.key_value," +
                "        s.severity_guid, s.message, s.message_nlsid, s.message_params," +
                "       met.metric_label, met.column_label" +
                "   from ( SELECT DISTINCT t.target_name, t.target_type," +
                "                 t.type_display_name, t.target_guid," +
                "                 t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                 t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "            FROM mgmt_targets t, mgmt_target_memberships m" +
                "           WHERE m.composite_target_name = ? and" +
                "                 m.composite_target_type = ? and" +
                "                 (m.member_target_guid = t.target_guid or" +
                "                  m.composite_target_guid = t.target_guid) ) tgt," +
                "        mgmt_current_severity s, mgmt_metrics met" +
                "  where tgt.target_guid = s.target_guid and" +
                "        s.severity_code {0} and" +
                "        met.metric_guid = s.metric_guid and" +
                "        met.metric_name = ?  and" +
                "        met.metric_column = ?  and" +
                "        s.key_value {1} " +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                " order by collection_timestamp desc";

      // Template choice, in order: no metric gives the unfiltered template; with a metric, the
      // four combinations of metricColumn and keyValue being null or set pick the next four.
      // Example: a single target with metric and keyValue set and metricColumn null picks
      // pattern3, which tests key_value but not metric_column.
      if (bMembersOnly)
      {
        if (metricName == null) pattern = pattern6TemplateStr;
        else if(metricColumn == null && keyValue == null) pattern = pattern7TemplateStr;
        else if(metricColumn == null && keyValue != null) pattern = pattern8TemplateStr;
        else if(metricColumn != null && keyValue == null) pattern = pattern9TemplateStr;
        else pattern = pattern10TemplateStr;
      }
      else
      {
        if (metricName == null) pattern = pattern1TemplateStr;
        else if(metricColumn == null && keyValue == null) pattern = pattern2TemplateStr;
        else if(metricColumn == null && keyValue != null) pattern = pattern3TemplateStr;
        else if(metricColumn != null && keyValue == null) pattern = pattern4TemplateStr;
        else pattern = pattern5TemplateStr;
      }

      // MessageFormat ignores arguments beyond those the pattern uses. Templates with a {1} key
      // placeholder are picked only when keyValue is set, and keyValue being set is exactly when
      // keyValueFilter is true, so every placeholder is always filled.
      if (keyValueFilter)   //If the filter on keyValue exists in the query
        query = MessageFormat.format(pattern, sevConditions, keyValConditionStr);
      else                  //There is no filter on keyValue in the query
        query = MessageFormat.format(pattern, sevConditions);
    }
    else          //Severity history of the selected period
    {
      // Window in days written into the history templates: byDay is 1, byWeek is 7, and byMonth or
      // any other period is 31; the templates subtract it from sysdate, so byWeek covers the last
      // seven days.
      String monthStr = "1";
      if(pageType.equals("byDay"))
        monthStr = "1";
      else if(pageType.equals("byWeek"))
        monthStr = "7";
      else
        monthStr = "31";

      // History templates read mgmt_severity and keep a row that started within the window, ended
      // within the window, or started before the window with a null severity_duration, which the
      // builder shows as still open. {0} is the severity test, {1} the day count used three times,
      // and {2} the key condition in the key-filtered templates. Rows come back newest start
      // first.
      String pattern1TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ?" +
                "    and tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern2TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ?" +
                "    and tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    and met.metric_name = ?" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern3TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ?" +
                "    and tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    and met.metric_name = ?" +
                "    and s.key_value {2} " +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern4TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ?" +
                "    and tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    and met.metric_name = ?" +
                "    and met.metric_column = ?" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern5TemplateStr =
                "  select distinct met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_name= ? and tgt.target_type= ?" +
                "    and tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    and met.metric_name = ?" +
                "    and met.metric_column = ?" +
                "    and s.key_value {2}" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern6TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from (select distinct t.target_guid, t.target_name," +
                "                t.target_type, t.type_display_name," +
                "                t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "           from mgmt_targets t, mgmt_target_memberships m" +
                "          where m.composite_target_name= ?" +
                "            and m.composite_target_type= ?" +
                "            and (m.member_target_guid = t.target_guid" +
                "             or m.composite_target_guid = t.target_guid)) tgt," +
                "        mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern7TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from (select distinct t.target_guid, t.target_name," +
                "                t.target_type, t.type_display_name," +
                "                t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "           from mgmt_targets t, mgmt_target_memberships m" +
                "          where m.composite_target_name= ?" +
                "            and m.composite_target_type= ?" +
                "            and (m.member_target_guid = t.target_guid" +
                "             or m.composite_target_guid = t.target_guid)) tgt," +
                "        mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    and met.metric_name = ?" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern8TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from (select distinct t.target_guid, t.target_name," +
                "                t.target_type, t.type_display_name," +
                "                t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "           from mgmt_targets t, mgmt_target_memberships m" +
                "          where m.composite_target_name= ?" +
                "            and m.composite_target_type= ?" +
                "            and (m.member_target_guid = t.target_guid" +
                "             or m.composite_target_guid = t.target_guid)) tgt," +
                "        mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    and met.metric_name = ?" +
                "    and s.key_value {2}" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern9TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from (select distinct t.target_guid, t.target_name," +
                "                t.target_type, t.type_display_name," +
                "                t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "           from mgmt_targets t, mgmt_target_memberships m" +
                "          where m.composite_target_name= ?" +
                "            and m.composite_target_type= ?" +
                "            and (m.member_target_guid = t.target_guid" +
                "             or m.composite_target_guid = t.target_guid)) tgt," +
                "        mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    and met.metric_name = ?" +
                "    and met.metric_column = ?" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      String pattern10TemplateStr =
                "  select tgt.target_name, tgt.target_type, tgt.type_display_name," +
                "        met.metric_name, met.metric_column," +
                "        round(s.severity_duration*60, 2) AS sev_duration_min," +
                "       s.collection_timestamp AS start_timestamp_date," +
                "        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date," +
                "        s.severity_code, s.key_value, s.severity_guid," +
                "        s.message, s.message_nlsid, s.message_params," +
                "        met.metric_label, met.column_label" +
                "   from (select distinct t.target_guid, t.target_name," +
                "                t.target_type, t.type_display_name," +
                "                t.type_meta_ver, t.category_prop_1, t.category_prop_2," +
                "                t.category_prop_3, t.category_prop_4, t.category_prop_5" +
                "           from mgmt_targets t, mgmt_target_memberships m" +
                "          where m.composite_target_name= ?" +
                "            and m.composite_target_type= ?" +
                "            and (m.member_target_guid = t.target_guid" +
                "             or m.composite_target_guid = t.target_guid)) tgt," +
                "        mgmt_metrics met, mgmt_severity s" +
                "  where tgt.target_guid = s.target_guid" +
                "    and s.severity_code {0}" +
                "    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)" +
                "    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))" +
                "    and met.metric_guid = s.metric_guid" +
                "    and met.metric_name = ?" +
                "    and met.metric_column = ?" +
                "    and s.key_value {2}" +
                "    AND met.type_meta_ver = tgt.type_meta_ver" +
                "   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')" +
                "   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')" +
                "   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')" +
                "   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')" +
                "   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')" +
                "  order by start_timestamp_date desc";

      // Selection mirrors the current-status branch; the key condition sits at {2} in these
      // templates because {1} holds the day count.
      if (bMembersOnly)
      {
        if (metricName == null)
          pattern = pattern6TemplateStr;
        else if((metricColumn == null) && (keyValue == null))
          pattern = pattern7TemplateStr;
        else if((metricColumn == null) && (keyValue != null))
          pattern = pattern8TemplateStr;
        else if((metricColumn != null) && (keyValue == null))
          pattern = pattern9TemplateStr;
        else
          pattern = pattern10TemplateStr;
      }
      else
      {
        if (metricName == null)
          pattern = pattern1TemplateStr;
        else if((metricColumn == null) && (keyValue == null))
          pattern = pattern2TemplateStr;
        else if((metricColumn == null) && (keyValue != null))
          pattern = pattern3TemplateStr;
        else if((metricColumn != null) && (keyValue == null))
          pattern = pattern4TemplateStr;
        else
          pattern = pattern5TemplateStr;
      }

      // With keyValue set, the three arguments fill the severity test, the day count and the key
      // condition; alertType critical, byWeek and a;b give = 25, 7 and IN ( 'a' ,'b' ).
      if (keyValueFilter)   //If the filter on keyValue exists in the query
        query = MessageFormat.format(pattern, sevConditions, monthStr, keyValConditionStr);
      else                  //There is no filter on keyValue in the query
        query = MessageFormat.format(pattern, sevConditions, monthStr);
    }

    m_log.debug("getQueryForStatusView query=\n" + query);
    return query;
  }

  // Formats a duration in minutes and returns the string value.
  protected static String getFormattedDuration(String durWithUnits)
  {
    // new Double parses with Java's locale-independent number syntax, so the text must use a
    // period as its decimal mark; the caller passes only non-null values here.
    Double finalDouble = new Double(durWithUnits);

    // NumberFormat.getNumberInstance uses the JVM default locale, not the request locale, for
    // grouping and decimal marks. Example: 90 minutes gives "90"; 7.4074 minutes gives "7.41".
    NumberFormat nbrFmt = NumberFormat.getNumberInstance();
    nbrFmt.setMaximumFractionDigits(2);

    String durationValue = nbrFmt.format(finalDouble.doubleValue());

    return durationValue;
  }

  /**
   * Gives the sevDurationInt sort key that the duration column's NamedValueComparator reads.
   */
  protected static int getFormattedDurationIntValue(String durWithUnits)
  {
    // This parses the same minutes string as getFormattedDuration and throws NumberFormatException
    // on non-numeric text, which the caller's catch turns into the error node.
    Double finalDouble = new Double(durWithUnits);

    //Whole minutes, truncating the rest
    finalDouble = finalDouble * 100;
    // Example: 90.25 becomes 9025.0, then 90.25, and the int cast drops the fraction toward zero
    // to give 90; 0.5 gives 0, so durations under one minute sort together with zero.
    int returnValue = (int) (finalDouble / 100);

    return returnValue;
  }

  /**
   * Sets up the table columns and the initial order. A null pageType builds the current layout of
   * severity, open since and message; byDay, byWeek and byMonth build the history layout of
   * severity, start, end, duration and message; members mode inserts target and type after
   * severity in both. Each column pairs a localized header with a comparator over a row key; the
   * list is sorted and its column data stored under column. Any other pageType, or any null
   * argument, leaves columns and order untouched.
   */
  private static void addSortData(BajaContext bajaContext, Page page, DictionaryData data, GenDataObjectList gdol, String pageType, String alertType, boolean bMemberStatus)
  {
    m_log.debug("StatusReportDataObjectEm2go.addSortData(): IN");
    m_log.debug("page.getName(): " + page.getName());
    m_log.debug("pageType: " + pageType);
    m_log.debug("alertType: " + alertType);
    m_log.debug("bMemberStatus: " + bMemberStatus);

    // A null context, page, data or list returns before any column is set, so data gets no column
    // key.
    if(bajaContext == null || page == null || data == null || gdol == null)   return;

    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), bajaContext.getServletRequest());

    if(pageType == null)
    {
      // Calculate number of columns
      int numColsTotal = 3;
      if(bMemberStatus)  numColsTotal = numColsTotal + 2;

      // add sorting Vars
      ColumnInfo columnInformation[] = new ColumnInfo[numColsTotal];

      int columnNum = 0;
      columnInformation[columnNum++] = new ColumnInfo(bundle.getString("SEVERITY"),  new NamedStringComparator(SEVERITY_INT_VAL), false);
      if(bMemberStatus)
      {
        columnInformation[columnNum++] = new ColumnInfo(bundle.getString("TARGET"), new TargetNameComparator(), true);
        columnInformation[columnNum++] = new ColumnInfo(bundle.getString("TYPE"), new TargetTypeComparator(), true);
      }
      columnInformation[columnNum++] = new ColumnInfo(bundle.getString("OPEN_SINCE"), new TimestampComparator("timestamp"), false);
      columnInformation[columnNum++] = new ColumnInfo(bundle.getString("MESSAGE"), new NamedStringComparator("comment"), false);

      gdol.setColumnInfo(columnInformation);

      // value is the requested sort column index and state the sort direction, both taken from the
      // page; doRefreshToOption removes both when the view changes.
      String value = page.getProperty("value");
      String state = page.getProperty("state");

      if(value != null)
      {
        int colNum = getSortColumn(value, page);
        // flag is false only when state is exactly ascending. A non-blank state sorts with that
        // flag, while a missing or blank state uses the one-argument sort; value 2 with state
        // descending calls sort(2, true).
        boolean flag = !getSortState(state);

        if(state != null && !"".equals(state.trim()))
          gdol.sort(colNum, flag);
        else
          gdol.sort(colNum);
      }
      else
      {
        // With no requested column, the timestamp column is used: index 3 in members mode, after
        // severity, target and type, and index 1 otherwise, both with false as the flag.
        if(bMemberStatus) gdol.sort(3, false);
        else gdol.sort(1, false);
      }

      // The column key is filled only in the two recognized layouts and only after the sort has
      // run.
      data.put("column", gdol.getColumnData());
    }
    else if(pageType.equals("byDay") ||
             pageType.equals("byWeek") ||
             pageType.equals("byMonth") )
    {
      // Calculate number of columns
      int numColsTotal = 5;
      if(bMemberStatus)  numColsTotal = numColsTotal + 2;

      ColumnInfo columnInformation[] = new ColumnInfo[numColsTotal];

      int columnNum = 0;
      columnInformation[columnNum++] = new ColumnInfo(bundle.getString("SEVERITY"),  new NamedStringComparator(SEVERITY_INT_VAL), false);
      if(bMemberStatus)
      {
        columnInformation[columnNum++] = new ColumnInfo(bundle.getString("TARGET"), new TargetNameComparator(), true);
        columnInformation[columnNum++] = new ColumnInfo(bundle.getString("TYPE"), new TargetTypeComparator(), true);
      }
      // History time columns compare the raw Timestamp objects, so open alerts are placed by their
      // substituted end time; the duration column compares the integer minutes, where -1 marks a
      // row with no duration.
      columnInformation[columnNum++] = new ColumnInfo(bundle.getString("START_TIME"), new TimestampComparator(START_TIMESTAMP_DATE_KEY), false);

      columnInformation[columnNum++] = new ColumnInfo(bundle.getString("END_TIME"), new TimestampComparator(END_TIMESTAMP_DATE_KEY), false);
      columnInformation[columnNum++] = new ColumnInfo(bundle.getString("SEVERITY_DURATION_MI"), new NamedValueComparator("sevDurationInt"), false);

      columnInformation[columnNum++] = new ColumnInfo(bundle.getString("MESSAGE"), new NamedStringComparator("comment"), false);

      gdol.setColumnInfo(columnInformation);

      String state = null;
      String value = null;

      value = page.getProperty("value");
      state = page.getProperty("state");

      if(value != null)
      {
        int colNum = getSortColumn(value, page);
        boolean flag = !getSortState(state);

        if(state != null && !"".equals(state.trim()))
          gdol.sort(colNum, flag);
        else
          gdol.sort(colNum);
      }
      else
      {
        // Index 3 or 1 is the start-time column here, the same position that open since has in the
        // current layout; getSortColumn falls back to the same indexes.
        if(bMemberStatus) gdol.sort(3, false);
        else gdol.sort(1, false);
      }

      data.put("column", gdol.getColumnData());
    }

    m_log.debug("StatusReportDataObjectEm2go.addSortData(): OUT");
    return;
  }

  /**
   * Parses value as a column index. When value is not an integer it falls back to the default time
   * column: 3 when memberStatus is exactly true and 1 otherwise. Example: value abc on a members
   * page gives 3; value 4 gives 4 in either mode.
   */
  private static int getSortColumn(String value, Page page)
  {
    int colNum = 0;

    String pageType = page.getProperty("pageType");
    String bMemberStatus = page.getProperty("memberStatus");

    if(pageType == null)
    {
      pageType = "";
    }

    boolean bMembersOnly = false;
    if( bMemberStatus != null && bMemberStatus.equals("true")) bMembersOnly = true;

    if(bMembersOnly) colNum = 3;
    else colNum = 1;

    try
    {
      colNum = Integer.parseInt(value);
    }
    catch(NumberFormatException ignored)
    {
    }

    return colNum;
  }

  /**
   * Only the exact, case-sensitive string ascending gives true; null, Ascending or any other text
   * gives false. addSortData negates the result before passing it to the sort.
   */
  private static boolean getSortState(String state)
  {
    if(state == null)
      return false;

    boolean flag = false;
    if("ascending".equals(state))
       flag = true;

    return flag;
  }

}
