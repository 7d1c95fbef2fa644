/*
 * Builds the data for two alert-status pages: one for open alerts, and one for alert history over
 * the last day, week or month. Either page can cover a single target or the members of a composite
 * target. The event handlers validate page properties and pass navigation or sort choices on
 * through request attributes or the session-cached entry; the rendering callbacks then read them.
 * On the main path, getStatusReportData looks up an AlertData entry in the session cache, or runs
 * the SQL chosen by getQueryForStatusView through getActualData, then sorts the full row list with
 * sortData and copies one block into display rows with setupDisplayData. After each successful
 * render the entry is stored again, so sort order and table position carry across requests until
 * doRefresh resets it.
 */
package oracle.sysman.eml.mntr.vltn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.cache.CacheUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedNumericComparator;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.SeverityCodeComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * All fields are static constants and there are no instance members. Any state that lasts between
 * requests therefore lives in the session cache entry and in the request attributes the handlers
 * set.
 */
public class StatusReportDataObject
{
  /**
   * Log messages are only concatenated after an isDebugEnabled check, so building the strings
   * costs nothing when debug logging is off.
   */
  private static final Category m_log = Category.getInstance(StatusReportDataObject.class);
  private static final String OPENALERT_PAGE_TYPE = "OpenAlerts";
  private static final String SHOW_ALERTS_COLUMN_PROPERTY = "showAlertsColumn";
  private static final String START_TIMESTAMP_DATE_KEY = "startTimeStampDate";
  private static final String END_TIMESTAMP_DATE_KEY = "endTimeStampDate";

  /**
   * Holds the same string as the row key that every history row gets for its numeric duration sort
   * value. The duration column's comparator reads that same key, so these three must stay in step.
   */
  public static final String SEVERITY_DURATION_SORT_KEY = "severityDurationSort";

  private static final String TYPE_COLUMN = "typeName";

  private static final String MESSAGE_COLUMN = "message";

  /**
   * Validates page properties before the page is rendered. The list of required properties depends
   * on the page name and on whether a metric filter is present. When validation fails, the user
   * gets the error page with the collected messages; otherwise the same page is returned with
   * nothing else prepared, because the rendering callbacks produce all the data later.
   */
  public static EventResult doLoad(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    String metricColumn = page.getProperty("metricColumn");
    String keyValue = page.getProperty("keyValue");

    String[] requiredParams = null;
    if (page.getName().equals("monitoring/statusCurrent"))
    {
      // A metric column or key value only narrows the results within one metric, so the presence
      // of either one makes metric a required property as well.
      if ((keyValue != null) || (metricColumn != null))
        requiredParams = new String[] { "target", "type", "metric" };
      else
        requiredParams = new String[] { "target", "type" };
    }
    else if (page.getName().equals("monitoring/statusHistory"))
    {
      // The history page also needs pageType, which getQueryForStatusView turns into a window of
      // 1, 7 or 31 days.
      if ((keyValue != null) || (metricColumn != null))
        requiredParams = new String[] { "target", "type", "metric", "pageType" };
      else
        requiredParams = new String[] { "target", "type", "pageType" };
    }
    MessageData messageData = new MessageData();
    // checkParams adds a message to messageData for each problem it finds, and a true return is
    // treated here as a failed check that leads to the error page.
    if (PageUtil.checkParams(page, requiredParams, messageData))
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Error occured in (violations)/(event cycle details) page property validation ");
      Page errorPage = new Page("error");
      UIEventResult errorResult = new UIEventResult(errorPage);
      errorResult.setDataProvider(messageData.toDataProvider());
      return errorResult;
    }

    return new EventResult(page);
  }

  /**
   * Records a table navigation request for setupDisplayData to read while rendering the same
   * request. The value is a 1-based row number or the word "all". Missing or blank values are
   * ignored, so the display continues from the start position stored in the cached list.
   */
  public static EventResult doGoto(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    HttpServletRequest request = context.getServletRequest();

    String value = event.getParameter("value");
    if ((value != null) && (value.trim().length() > 0))
    {
      // This is a request attribute, not session state, so it affects only the render of this
      // request; later renders fall back to the stored start.
      request.setAttribute("tableNavValue", value);
    }

    return new EventResult(page);
  }

  /**
   * Prepares a resort for the next render. The clicked column and its state travel to sortData as
   * request attributes, and the cached list's _sorted flag is cleared so that sortData does not
   * return early.
   */
  public static EventResult doSort(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = request.getSession();

    String value = event.getParameter("value");
    String state = event.getParameter("state");

    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, 
      "oracle.sysman.emSDK.svc.cache.CacheManager");

    DictionaryData cachedObject = (DictionaryData)cacheManager.getCachedObject(
      session, getCachedSeverityDataName(context, page));

    // When nothing is cached yet, nothing can be reset. getStatusReportData then loads fresh rows
    // and applies the default sort, which ignores the requested column for that render.
    if (cachedObject != null)
    {
      AlertData alertData = (AlertData)cachedObject.selectValue(null, "alertData");
      if (alertData != null)
      {
        alertData._sorted = false;
        // A start of 0 means setupDisplayData, which continues from start + 1 when no navigation
        // value is given, shows the first block after the resort.
        alertData._actualData.setStart(0);
      }
    }

    // sortData reads these two values back under the same attribute names, so the names must match
    // on both sides.
    request.setAttribute("value", value);
    request.setAttribute("state", state);

    return new EventResult(page);
  }

  /**
   * Resets the cached entry for this page. The cache name is computed the same way
   * getStatusReportData computes it, so both refer to the same entry. When nothing is cached under
   * that name, the cache manager is not called at all.
   */
  public static EventResult doRefresh(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    HttpSession session = context.getServletRequest().getSession();

    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context, 
      "oracle.sysman.emSDK.svc.cache.CacheManager");

    String cacheName = getCachedSeverityDataName(context, page);
    DictionaryData cachedObject = 
      (DictionaryData)cacheManager.getCachedObject(session, cacheName);

    if (cachedObject != null)
    {
      cacheManager.resetCachedObject(session, cacheName);
    }

    return new EventResult(page);
  }

  /**
   * Switches between the open-alert view and a history view based on the refresh-option choice.
   * The existing page properties are reused for the new Page, so target, type and the metric
   * filters carry over. The new page then passes through doLoad, which makes a history view check
   * for its pageType and other required properties.
   */
  public static EventResult doRefreshToOption(BajaContext context, Page page, PageEvent event)
    throws Throwable
  {
    Dictionary properties = page.getProperties();

    String choice = event.getParameter("refOptionChoice");

    // The match on "OpenAlerts" ignores case. For that choice pageType is removed, so the current
    // page's cache name is built without it, and getStatusReportData treats a missing pageType as
    // the open view.
    if (!"OpenAlerts".equalsIgnoreCase(choice))
      properties.put("pageType", choice);
    else if ((String)properties.get("pageType") != null) {
      properties.remove("pageType");
    }

    String pageName = null;
    if (("OpenAlerts".equalsIgnoreCase(choice)) || (choice == null))
      pageName = "monitoring/statusCurrent";
    else {
      pageName = "monitoring/statusHistory";
    }
    Page targetPage = new Page(pageName, properties);
    return doLoad(context, targetPage, event);
  }

  /**
   * Builds the choice list for the refresh-option control under the key refOption. It holds four
   * entries in a fixed order: open alerts, last day, last week and last month. Each entry has a
   * localized name, the value that doRefreshToOption receives, and a selected flag of "true" or
   * "false". The flag is true only where pageType equals that entry's value exactly, so an absent
   * pageType leaves every entry unselected.
   */
  public static DataObject getRefreshOptionList(RenderingContext context, String namespace, String name)
  {
    if (m_log.isDebugEnabled()) {
      m_log.debug("StatusReportDataObject.getRefreshOptionList(): IN");
    }
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

    String pageType = BajaRenderingContext.getPage(context).getProperty("pageType");

    if (m_log.isDebugEnabled()) {
      m_log.debug(new StringBuffer().append("pageType: ").append(pageType).toString());
    }
    HttpServletRequest request = bajaContext.getServletRequest();

    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    DictionaryData data = new DictionaryData();

    GenDataObjectList optionList = new GenDataObjectList(false);

    DictionaryData openAlertsOption = new DictionaryData();
    // Labels come from the monitoring resource bundle for the client, so only the names are
    // localized; the values stay fixed identifiers that the handler compares against.
    openAlertsOption.put("name", bundle.getString("OPEN_ALERTS"));
    openAlertsOption.put("value", "OpenAlerts");
    if ("OpenAlerts".equals(pageType))
      openAlertsOption.put("selected", "true");
    else {
      openAlertsOption.put("selected", "false");
    }
    optionList.addItem(openAlertsOption);

    DictionaryData dayOption = new DictionaryData();
    dayOption.put("name", bundle.getString("LAST_DAY"));
    dayOption.put("value", "byDay");
    if ("byDay".equals(pageType))
      dayOption.put("selected", "true");
    else {
      dayOption.put("selected", "false");
    }
    optionList.addItem(dayOption);

    DictionaryData weekOption = new DictionaryData();
    weekOption.put("name", bundle.getString("LAST_WEEK"));
    weekOption.put("value", "byWeek");
    if ("byWeek".equals(pageType))
      weekOption.put("selected", "true");
    else {
      weekOption.put("selected", "false");
    }
    optionList.addItem(weekOption);

    DictionaryData monthOption = new DictionaryData();
    monthOption.put("name", bundle.getString("LAST_MONTH"));
    monthOption.put("value", "byMonth");
    if ("byMonth".equals(pageType))
      monthOption.put("selected", "true");
    else {
      monthOption.put("selected", "false");
    }
    optionList.addItem(monthOption);

    data.put("refOption", optionList);

    if (m_log.isDebugEnabled()) {
      m_log.debug("StatusReportDataObject.getRefreshOptionList(): OUT");
    }
    return data;
  }

  /**
   * Gives the refresh control a URL back to the same page, carrying all current page properties
   * plus an event parameter with the value refresh. It also supplies an icon path under the web
   * application's context path. For example, a context path of /app gives /app/images/refresh.gif.
   */
  public static DataObject getRefreshButtonData(RenderingContext context, String namespace, String name)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

    HttpServletRequest request = bajaContext.getServletRequest();

    Page page = BajaRenderingContext.getPage(context);

    DictionaryData data = new DictionaryData();

    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put("event", "refresh");
    // The destination is built from the servlet context path of the page name, so the link stays
    // inside the web application whatever it is mounted under.
    String refreshUrl = PageUtil.getDestination(
      BajaUtil.getServletContextPath(bajaContext, page.getName()), 
      page.getProperties(), eventParams);
    data.put("refreshUrl", refreshUrl);

    String refreshIcon = new StringBuffer().append(request.getContextPath()).append("/").append("images/refresh.gif") .toString();

    data.put("refreshIcon", refreshIcon);

    return data;
  }

  /**
   * Main rendering callback. It returns a dictionary whose node key selects errNode, okMembersNode
   * or okNode, together with the header, table rows, column data, navigation values and
   * timestamps. When a cached entry exists, the query is skipped entirely. A change in page
   * properties therefore shows up only if it also changes the cache name from
   * getCachedSeverityDataName.
   */
  public static DataObject getStatusReportData(RenderingContext context, String namespace, String name)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

    Page page = BajaRenderingContext.getPage(context);

    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);

    HttpServletRequest request = bajaContext.getServletRequest();

    HttpSession session = request.getSession();

    Map pageContext = ContextUtil.getContext(page);

    NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    String target = page.getProperty("target");
    String type = page.getProperty("type");
    String metric = page.getProperty("metric");
    String metricColumn = page.getProperty("metricColumn");
    String keyValue = page.getProperty("keyValue");
    String pageType = page.getProperty("pageType");

    String memberStatus = page.getProperty("memberStatus");

    String recursive = page.getProperty("recursive");

    String alertType = page.getProperty("alertType");

    // Any pageType other than byDay, byWeek or byMonth, including a missing one or "OpenAlerts",
    // is normalized to "current". This normalized value drives the header, query, sort columns and
    // display rows, while the cache name is still built from the raw property.
    if ((pageType == null) || ((!pageType.equals("byDay")) && (!pageType.equals("byWeek")) && (!pageType.equals("byMonth"))))
    {
      pageType = "current";
    }

    DictionaryData data = new DictionaryData();

    String header = null;
    if (pageType.equals("current"))
      header = bundle.getString("STATUS_REPORT");
    else {
      header = bundle.getString("STATUS_HISTORY");
    }

    // Filtering to a single alert type hides the alerts column and appends the localized type
    // label to the header. For example, alertType "critical" on a history page gives the
    // STATUS_HISTORY text, then " - ", then the CRITICAL_ALERTS text. Any other alertType value
    // keeps the column visible.
    if ((alertType != null) && ((alertType.equals("warning")) || (alertType.equals("critical"))))
    {
      data.put("showAlertsColumn", "false");
      if (alertType.equals("warning"))
        header = new StringBuffer().append(header).append(" - ").append(bundle.getString("WARNING_ALERTS")).toString();
      else {
        header = new StringBuffer().append(header).append(" - ").append(bundle.getString("CRITICAL_ALERTS")).toString();
      }
    }
    else
    {
      data.put("showAlertsColumn", "true");
    }

    // A memberStatus of exactly "true" switches to the member view, which adds Target and Type
    // columns. In member view the metric column label is never appended to the header, even when
    // metric and metricColumn are both set.
    boolean memberView = false;
    if ((memberStatus != null) && (memberStatus.equals("true")))
    {
      memberView = true;
    }
    else if ((metric != null) && (metric.trim().length() > 0) && 
      (metricColumn != null) && (metricColumn.trim().length() > 0))
    {
      // Both metric and metricColumn must be non-blank here. The column label is read from the
      // metric metadata, localized through its NLS id, and appended after " : ".
      MetricColumnMetadata columnMetadata = 
      MetricDetailUtil.getMetricColumnMetadata(
        (ServletContext)bajaContext.getService(ServletContext.class, null), 
        request, target, type, metric, metricColumn);

      String columnLabel = TargetMetricUtil.getLocalizedLabel(
        request, type, 
        columnMetadata.getLabel(), 
        columnMetadata.getLabelNLSId());

      header = new StringBuffer().append(header).append(" : ").append(columnLabel).toString();
    }

    // The recursive query variant is used unless recursive is exactly "false"; a missing property
    // or any other value keeps it.
    boolean recursiveMembers = true;
    if ((recursive != null) && (recursive.equals("false")))
    {
      recursiveMembers = false;
    }

    data.put("statusHeader", header);

    // The header also becomes the request title and, after MntrUtil formats it, the page title, so
    // all three always show the same text.
    request.setAttribute("title", header);

    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));

    AlertData alertData = null;
    boolean freshlyLoaded = false;
    Exception error = null;

    CacheManager cacheManager = (CacheManager)
      ServiceUtil.getService(bajaContext, 
      "oracle.sysman.emSDK.svc.cache.CacheManager");

    // The name combines the page with a set of its non-blank properties, so each combination of
    // target, view and filter gets its own entry per session.
    String cacheName = getCachedSeverityDataName(bajaContext, page);

    DictionaryData cachedObject = 
      (DictionaryData)cacheManager.getCachedObject(session, cacheName);

    // A cached entry leaves freshlyLoaded false, so sortData honours any pending sort request
    // instead of only recording the default sort.
    if (cachedObject != null)
    {
      alertData = (AlertData)cachedObject.selectValue(null, 
        "alertData");
    }
    else
    {
      // A failed load is logged and shown on the page. cachedObject stays null and the method
      // returns before the caching step, so the next render runs the query again.
      try
      {
        freshlyLoaded = true;
        alertData = getActualData(servletContext, 
          request, target, type, metric, metricColumn, keyValue, pageType, 
          alertType, memberView, recursiveMembers);
        cachedObject = new DictionaryData();
        cachedObject.put("alertData", alertData);
      }
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        error = e;
      }
    }

    if (error != null)
    {
      // errMsg holds the exception's toString text, which begins with the exception's class name.
      data.put("node", "errNode");

      data.put("errMsg", error.toString());

      return data;
    }

    if (memberView) {
      data.put("node", "okMembersNode");
    }
    else {
      data.put("node", "okNode");
    }
    // Sorting must come before setupDisplayData, because that method copies rows from the sorted
    // full list and takes its sort column and direction for the display list.
    sortData(request, page, alertData, pageType, 
      memberView, freshlyLoaded);

    setupDisplayData(servletContext, request, 
      pageContext, alertData, pageType, memberView);

    GenDataObjectList actualList = alertData._actualData;
    GenDataObjectList displayList = alertData._displayData;

    data.put("row", displayList);

    data.put("column", displayList.getColumnData());

    String anchor = "";

    // Navigation values are published only when the full list has more rows than one display
    // block. The values are 1-based. For example, with 60 rows and a stored start of 25, minValue
    // is 1, maxValue is 60 and value is 26, and the anchor brings the browser back to the top of
    // the table.
    if (actualList.getMax() > displayList.getBlockSize())
    {
      data.put("blockSize", 
        new StringBuffer().append(displayList.getBlockSize()).append("") .toString());

      data.put("minValue", "1");

      data.put("maxValue", 
        new StringBuffer().append(actualList.getMax()).append("").toString());

      data.put("value", 
        new StringBuffer().append(actualList.getStart() + 1).append("") .toString());

      anchor = "#table_top";
      data.put("anchor", "table_top");
    }

    // The table posts back to this page with its current properties; the #table_top fragment is
    // added only when navigation is shown.
    String tableDestination = BajaUtil.getServletContextPath(bajaContext, PageUtil.getDestination(page.getName(), page.getProperties(), null)) + anchor;

    data.put("tableDestination", tableDestination);

    // This shows the time of this render, even when the rows came from the cache.
    data.put("timestamp", 
      NLSUtil.getFormattedDate(bajaContext, new Date()));

    data.put("boldStyle", SeverityChartDataObject.getBoldStyle());

    // Set by getActualData when the query had more rows than the configured maximum; the list then
    // holds only that maximum number of rows.
    if (alertData._exceededMaxNumRows)
    {
      data.put("exceededMaxNumRows", Boolean.TRUE);

      String maxRowsMessage = SearchUtil.getMaxRowsExceededMsg(
        servletContext, request, null, false);

      data.put("exceededMaxRowsErrMsg", maxRowsMessage);
    }

    // The entry is stored again on every successful render, cache hits included, with 300000 ms
    // (five minutes) as the time argument. This keeps the sort state and start position changed
    // during this render available to later requests.
    cacheManager.setCachedObject(session, cacheName, cachedObject, 300000L);

    return data;
  }

  /**
   * Runs the query from getQueryForStatusView and turns each result row into a DictionaryData in
   * the full list. Parameters must be bound in the order of the template placeholders: target or
   * composite name, type, then metric, metric column and key values when they are present. At most
   * maxNumRows rows are kept. Any exception is held until JDBCUtil.close has run in finally and is
   * then rethrown, so the caller sees the original failure.
   */
  private static AlertData getActualData(ServletContext context, HttpServletRequest request, String target, String type, String metric, String metricColumn, String keyValue, String pageType, String alertType, boolean memberView, boolean recursive)
    throws Exception
  {
    AlertData alertData = new AlertData();
    GenDataObjectList list = new GenDataObjectList(false);
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet set = null;
    Exception error = null;

    // rowCount is incremented before the limit check, so one extra row is read to detect overflow.
    // With a limit of 3, four result rows stop the loop at rowCount 4 with three rows kept and the
    // flag set. Exactly three rows end with rowCount 3 and the flag clear.
    int maxNumRows = SearchUtil.getMaxNumRows(context);
    int rowCount = 0;

    ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

    try {
      connection = connectionService.getConnection(request);

      String query = getQueryForStatusView(pageType, keyValue, metric, metricColumn, alertType, memberView, recursive);

      int index = 1;

      statement = connection.prepareStatement(query);

      // In single-target queries these two placeholders are the target's name and type; in member
      // queries they are the composite target's name and type.
      statement.setString(index++, target);
      statement.setString(index++, type);

      if (metric != null)
        statement.setString(index++, metric);
      if (metricColumn != null)
        statement.setString(index++, metricColumn);
      // With one token or none, the whole keyValue string is bound to the single " = ? "
      // placeholder. With several tokens, each one fills the next placeholder of the IN list in
      // order, so "a;b" binds "a" and then "b".
      if (keyValue != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(keyValue, ";");
        if (tokenizer.countTokens() <= 1)
        {
          statement.setString(index++, keyValue);
        }
        else if (metric != null)
        {
          // a list of key values has one placeholder per value
          while (tokenizer.hasMoreTokens())
          {
            statement.setString(index++, tokenizer.nextToken());
          }
        }
      }
      set = statement.executeQuery();

      // The two views read different columns. The open view reads collection_timestamp. History
      // reads start_timestamp_date, end_timestamp_date and sev_duration_min, which the history SQL
      // computes.
      if (pageType.equals("current"))
      {
        // Column indexes are looked up once, before the loop. The findColumn calls whose results
        // are discarded still throw SQLException when a label is missing from the result, and that
        // fails the whole load.
        int metricNameIndex = set.findColumn("metric_name");
        set.findColumn("metric_label");
        int metricColumnIndex = set.findColumn("metric_column");
        set.findColumn("column_label");
        int timestampIndex = set.findColumn("collection_timestamp");

        int severityCodeIndex = set.findColumn("severity_code");
        int keyValueIndex = set.findColumn("key_value");
        set.findColumn("severity_guid");
        int messageIndex = set.findColumn("message");
        int messageNlsIdIndex = set.findColumn("message_nlsid");
        int messageParamsIndex = set.findColumn("message_params");

        int targetNameIndex = 0; int targetTypeIndex = 0; int typeDisplayNameIndex = 0;

        // Only member-view queries return the target name, type and display-name columns, so these
        // lookups must stay inside the memberView test.
        if (memberView)
        {
          targetNameIndex = set.findColumn("target_name");
          targetTypeIndex = set.findColumn("target_type");
          typeDisplayNameIndex = set.findColumn("type_display_name");
        }

        while (set.next())
        {
          if (++rowCount > maxNumRows) {
            break;
          }
          DictionaryData row = new DictionaryData();

          // Outside member view, every row carries the requested target and type, and the type
          // string also stands in for the type display name.
          String rowTarget = target;
          String rowType = type;
          String rowTypeDisplayName = type;
          if (memberView)
          {
            rowTarget = set.getString(targetNameIndex);
            rowType = set.getString(targetTypeIndex);
            rowTypeDisplayName = set.getString(typeDisplayNameIndex);
          }

          String metricName = set.getString(metricNameIndex);

          String columnName = set.getString(metricColumnIndex);

          String rowKeyValue = set.getString(keyValueIndex);

          Timestamp timestamp = set.getTimestamp(timestampIndex);

          int severityCode = set.getInt(severityCodeIndex);

          String message = set.getString(messageIndex);

          String messageNlsId = set.getString(messageNlsIdIndex);

          String messageParams = set.getString(messageParamsIndex);

          row.put("targetName", rowTarget);
          row.put("targetType", rowType);
          row.put("typeDisplayName", rowTypeDisplayName);
          row.put("metricName", metricName);

          row.put("metricColumn", columnName);
          // A null column value leaves its key out of the row instead of storing null, and later
          // readers check for a missing key.
          if (rowKeyValue != null)
            row.put("keyValue", rowKeyValue);
          if (timestamp != null)
            row.put("timestamp", timestamp);
          // Per JDBC, getInt returns 0 for a SQL NULL, so every row gets an Integer severity code.
          row.put("severityCode", new Integer(severityCode));
          if (message != null)
            row.put("message", message);
          if (messageNlsId != null)
            row.put("messageNLSId", messageNlsId);
          if (messageParams != null)
            row.put("messageParams", messageParams);
          list.addItem(row);
        }
      }
      else {
        int metricNameIndex = set.findColumn("metric_name");
        set.findColumn("metric_label");
        int metricColumnIndex = set.findColumn("metric_column");
        set.findColumn("column_label");

        // sev_duration_min is the severity duration times 60, rounded to two places.
        // end_timestamp_date adds duration/24 to the start, and in SQL date arithmetic adding a
        // number to a date adds days. For example, a duration of 1.5 gives 90 minutes and an end
        // 0.0625 days, or 1 h 30 min, after the start. Both values are null when the duration is
        // null.
        int startTimestampIndex = set.findColumn("start_timestamp_date");
        int endTimestampIndex = set.findColumn("end_timestamp_date");
        int durationIndex = set.findColumn("sev_duration_min");

        int severityCodeIndex = set.findColumn("severity_code");
        int keyValueIndex = set.findColumn("key_value");
        set.findColumn("severity_guid");
        int messageIndex = set.findColumn("message");
        int messageNlsIdIndex = set.findColumn("message_nlsid");
        int messageParamsIndex = set.findColumn("message_params");

        int targetNameIndex = 0; int targetTypeIndex = 0; int typeDisplayNameIndex = 0;

        if (memberView)
        {
          targetNameIndex = set.findColumn("target_name");
          targetTypeIndex = set.findColumn("target_type");
          typeDisplayNameIndex = set.findColumn("type_display_name");
        }

        while (set.next())
        {
          if (++rowCount > maxNumRows) {
            break;
          }
          DictionaryData row = new DictionaryData();

          String rowTarget = target;
          String rowType = type;
          String rowTypeDisplayName = type;
          if (memberView)
          {
            rowTarget = set.getString(targetNameIndex);
            rowType = set.getString(targetTypeIndex);
            rowTypeDisplayName = set.getString(typeDisplayNameIndex);
          }

          String metricName = set.getString(metricNameIndex);

          String columnName = set.getString(metricColumnIndex);

          String rowKeyValue = set.getString(keyValueIndex);

          Timestamp startTimestamp = set.getTimestamp(startTimestampIndex);
          Timestamp endTimestamp = set.getTimestamp(endTimestampIndex);

          String duration = set.getString(durationIndex);

          int severityCode = set.getInt(severityCodeIndex);

          String message = set.getString(messageIndex);

          String messageNlsId = set.getString(messageNlsIdIndex);

          String messageParams = set.getString(messageParamsIndex);

          row.put("targetName", rowTarget);
          row.put("targetType", rowType);
          row.put("typeDisplayName", rowTypeDisplayName);
          row.put("metricName", metricName);

          row.put("metricColumn", columnName);
          if (rowKeyValue != null)
            row.put("keyValue", rowKeyValue);
          if (startTimestamp != null) {
            row.put("startTimeStampDate", startTimestamp);
          }
          // endTimeStamp holds only a real end time and is what setupDisplayData formats.
          // endTimeStampDate, which the End time comparator reads, always gets a value.
          if (endTimestamp != null) {
            row.put("endTimeStamp", endTimestamp);
          }
          else {
            // still open: a time in the future serves as the sort key
            endTimestamp = new Timestamp(11L * System.currentTimeMillis() / 10L);
          }
          // For an open alert, the sort key is 1.1 times the current epoch milliseconds. At
          // 1,000,000,000,000 ms the key is 1,100,000,000,000 ms, which is later than any real end
          // time.
          row.put("endTimeStampDate", endTimestamp);

          // The display key severityDuration stays absent when the duration is blank, and
          // setupDisplayData turns that absence into the CURRENTLY_OPEN text.
          if ((duration == null) || (duration.trim().length() <= 0))
          {
            // no duration yet: sorts before all known durations
            duration = "-1";
          }
          else
          {
            row.put("severityDuration", duration);
          }
          row.put("severityDurationSort", duration);
          row.put("severityCode", new Integer(severityCode));
          if (message != null)
            row.put("message", message);
          if (messageNlsId != null)
            row.put("messageNLSId", messageNlsId);
          if (messageParams != null)
            row.put("messageParams", messageParams);
          list.addItem(row);
        }
      }

      // _actualData is assigned only when the whole read succeeds; after a failure the exception
      // is rethrown and the partly built list is dropped.
      alertData._actualData = list;
    }
    catch (Exception e)
    {
      error = e;
    }
    finally {
      JDBCUtil.close(connection, statement, set);
    }

    if (error != null) {
      throw error;
    }
    // Computed after the finally block, so the flag reflects every row that was read before the
    // loop stopped.
    alertData._exceededMaxNumRows = (rowCount > maxNumRows);

    return alertData;
  }

  /**
   * Sets column descriptors on the full list and sorts it. The column order and count depend on
   * the view and on member mode. The default sort column is the open-since or start-time column,
   * which is at index 1 for a single target and at index 3 when Target and Type come first. Once
   * _sorted is true, later renders keep the stored order until doSort clears the flag.
   */
  private static void sortData(HttpServletRequest request, Page page, AlertData alertData, String pageType, boolean memberView, boolean freshlyLoaded)
  {
    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    GenDataObjectList list = alertData._actualData;

    if (pageType.equals("current"))
    {
      // The open view has Severity, Target and Type in member view only, Open since, and Message,
      // giving 3 or 5 columns. Type and Message are named columns whose sort values
      // setupSortingColumn prepares, and Message sorts on the "comment" key rather than on the raw
      // message.
      ColumnInfo[] columns = new ColumnInfo[memberView ? 5 : 3];

      int i = 0;

      columns[i] = new ColumnInfo(bundle.getString("SEVERITY"), 
        new SeverityCodeComparator(), false);

      i++;
      if (memberView)
      {
        columns[i] = new ColumnInfo(bundle.getString("TARGET"), 
          new TargetNameComparator(), true);

        i++;
        columns[i] = new ColumnInfo("typeName", 
          bundle.getString("TYPE"), 
          new TargetTypeComparator(), true);

        i++;
      }

      columns[i] = new ColumnInfo(bundle.getString("OPEN_SINCE"), 
        new TimestampComparator("timestamp"), false);

      i++;
      columns[i] = new ColumnInfo("message", bundle.getString("MESSAGE"), new NamedStringComparator("comment"), false);

      list.setColumnInfo(columns);

      // SQL already returns fresh rows ordered by collection_timestamp descending. So only the
      // sort state is recorded, as column 1 or 3 with a false direction, without sorting again.
      if (freshlyLoaded)
      {
        if (memberView)
          list.setSortState(3, false);
        else {
          list.setSortState(1, false);
        }
        alertData._sorted = true;

        return;
      }

      // A cache hit without a pending sort request keeps the existing order and returns here.
      if (alertData._sorted) {
        return;
      }
      // value and state come from doSort as request attributes. When value is absent, the default
      // time column is sorted with a false direction.
      String value = (String)request.getAttribute("value");

      String state = (String)request.getAttribute("state");

      if (value != null)
      {
        int sortColumn = getSortColumn(value, page);
        // getSortState is true only for "ascending", and the result is inverted here. So a state
        // of "ascending" sorts descending, and any other non-blank state sorts ascending. A blank
        // or missing state calls sort without a direction and leaves the choice to
        // GenDataObjectList.
        boolean ascending = !getSortState(state);
        String columnName = list.getColumnName(sortColumn);
        // The type and message sort values are localized text that getActualData never loads. They
        // are written into every row just before a sort on either column.
        if ((columnName != null) && ((columnName.equals("typeName")) || (columnName.equals("message"))))
        {
          setupSortingColumn(request, list, columnName);
        }
        if ((state != null) && (state.trim().length() > 0))
          list.sort(sortColumn, ascending);
        else
          list.sort(sortColumn);
      }
      else {
        if (memberView)
          list.sort(3, false);
        else {
          list.sort(1, false);
        }
      }
      alertData._sorted = true;
    }
    else {
      // The history view has Severity, Target and Type in member view only, Start time, End time,
      // Duration in minutes, and Message, giving 5 or 7 columns. End time and duration sort on
      // endTimeStampDate and severityDurationSort, the keys that every history row has.
      ColumnInfo[] columns = new ColumnInfo[memberView ? 7 : 5];

      int i = 0;

      columns[i] = new ColumnInfo(bundle.getString("SEVERITY"), 
        new SeverityCodeComparator(), false);

      i++;
      if (memberView)
      {
        columns[i] = new ColumnInfo(bundle.getString("TARGET"), 
          new TargetNameComparator(), true);

        i++;
        columns[i] = new ColumnInfo("typeName", 
          bundle.getString("TYPE"), 
          new TargetTypeComparator(), true);

        i++;
      }

      columns[i] = new ColumnInfo(bundle.getString("START_TIME"), 
        new TimestampComparator("startTimeStampDate"), false);

      i++;

      columns[i] = new ColumnInfo(bundle.getString("END_TIME"), 
        new TimestampComparator("endTimeStampDate"), false);

      i++;

      columns[i] = new ColumnInfo(bundle.getString("SEVERITY_DURATION_MI"), new NamedNumericComparator("severityDurationSort"), false);

      i++;

      columns[i] = new ColumnInfo("message", bundle.getString("MESSAGE"), new NamedStringComparator("comment"), false);

      list.setColumnInfo(columns);

      // The history SQL orders rows by start_timestamp_date descending, which matches the default
      // start-time column, so a fresh load records the sort state without sorting.
      if (freshlyLoaded)
      {
        if (memberView)
          list.setSortState(3, false);
        else {
          list.setSortState(1, false);
        }
        alertData._sorted = true;

        return;
      }

      if (alertData._sorted) {
        return;
      }
      // This is the same request-driven sort as in the open view, but the indexes refer to the
      // history layout, so the same column number names a different column in each view.
      String value = (String)request.getAttribute("value");

      String state = (String)request.getAttribute("state");

      if (value != null)
      {
        int sortColumn = getSortColumn(value, page);
        boolean ascending = !getSortState(state);
        String columnName = list.getColumnName(sortColumn);
        if ((columnName != null) && ((columnName.equals("typeName")) || (columnName.equals("message"))))
        {
          setupSortingColumn(request, list, columnName);
        }
        if ((state != null) && (state.trim().length() > 0))
          list.sort(sortColumn, ascending);
        else
          list.sort(sortColumn);
      }
      else {
        if (memberView)
          list.sort(3, false);
        else {
          list.sort(1, false);
        }
      }
      alertData._sorted = true;
    }
  }

  /**
   * Writes a sort value into every row of the full list, not just the visible block, because the
   * sort covers all rows. For typeName it stores the localized target type label, or the row's
   * type display name when no localized label exists. For message it stores the localized severity
   * message under comment, or the MESSAGE_NOT_DEFINED text when the message is blank.
   */
  private static void setupSortingColumn(HttpServletRequest request, GenDataObjectList list, String columnName)
  {
    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    String notDefinedMessage = bundle.getString("MESSAGE_NOT_DEFINED");

    if (columnName.equals("typeName"))
    {
      HashMap typeLabels = new HashMap();

      for (int i = 0; i < list.getMax(); i++)
      {
        DictionaryData item = (DictionaryData)list.getActualItem(i);

        String targetType = (String)item.selectValue(null, "targetType");

        // Labels are memoized per target type for this call only. The first row of a type does the
        // lookup, and later rows of that type reuse the stored label, including a fallback label.
        String typeLabel = (String)typeLabels.get(targetType);
        if (typeLabel == null)
        {
          String typeDisplayName = 
            (String)item.selectValue(null, "typeDisplayName");

          String localizedLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);

          typeLabel = localizedLabel != null ? localizedLabel : typeDisplayName;
          typeLabels.put(targetType, typeLabel);
        }
        item.put("typeName", typeLabel);
      }
    }
    else if (columnName.equals("message"))
    {
      for (int i = 0; i < list.getMax(); i++)
      {
        DictionaryData item = (DictionaryData)list.getActualItem(i);

        String targetType = (String)item.selectValue(null, "targetType");

        String message = (String)item.selectValue(null, "message");

        String messageNlsId = (String)item.selectValue(null, "messageNLSId");

        String messageParams = (String)item.selectValue(null, "messageParams");

        // Unlike the displayed text, the sort comment is not cut to 90 characters, so messages
        // that share a long prefix still sort by their full text.
        String comment = notDefinedMessage;
        if ((message != null) && (message.trim().length() > 0))
        {
          comment = TargetMetricUtil.getLocalizedSeverityMessage(request, targetType, message, messageNlsId, messageParams);
        }

        item.put("comment", comment);
      }
    }
  }

  /**
   * Builds display rows for one block of the full list: rows from index from (inclusive) to index
   * to (exclusive). A block is 25 rows, or every row when "all" was requested. Each display row
   * gets formatted dates, a severity icon, a shortened comment and a link to the metric details
   * page; in member view it also gets a target home-page link. Column info and sort state are
   * copied from the full list so the headers show the current sort.
   */
  private static void setupDisplayData(ServletContext context, HttpServletRequest request, Map pageContext, AlertData alertData, String pageType, boolean memberView)
  {
    Locale locale = NLSUtil.getClientLocale(request);

    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    String notDefinedMessage = bundle.getString("MESSAGE_NOT_DEFINED");

    IntegrationManager integrationManager = IntegrationManager.getInstance(context);

    GenDataObjectList actualList = alertData._actualData;

    // A new display list is built on every render and replaces the previous one. Only _actualData
    // keeps its start and sort state from one render to the next.
    GenDataObjectList displayList = new GenDataObjectList(true);
    alertData._displayData = displayList;

    ColumnInfo[] columns = actualList.getColumnInfo();
    if (columns != null)
      displayList.setColumnInfo(columns);
    displayList.setSortState(actualList.getSortedColumnIndex(), 
      actualList.isSortedColumnAscending());

    // navStart is 1-based. Without a navigation request it continues from the list's stored start,
    // so a re-render keeps the same block. "all" shows every row. An unparseable value falls back
    // to 0, which shows the first block without moving the stored start.
    int navStart = 0;
    String navValue = (String)request.getAttribute("tableNavValue");
    boolean showAll = false;

    if (navValue == null)
    {
      navStart = actualList.getStart() + 1;
    }
    else if (navValue.equals("all"))
    {
      showAll = true;
    }
    else
    {
      try {
        navStart = Integer.parseInt(navValue);
      }
      catch (NumberFormatException e)
      {
        navStart = 0;
      }
    }

    // Worked cases with 60 rows: navStart 26 gives from 25, to 50 and stores start 25. navStart 51
    // gives from 50, to 60. navStart 70 is beyond the row count, so it gives from 0, to 25 and
    // resets the start to 0. With 10 rows and no request, the result is from 0, to 10.
    int max = actualList.getMax();
    int from = 0;
    int to = max >  25 ?  25 : max;

    if (navStart > 0)
    {
      if (navStart > max)
      {
        from = 0;
        actualList.setStart(0);
      }
      else
      {
        from = navStart - 1;
        actualList.setStart(navStart - 1);
      }
      if (max > from +  25)
        to = from +  25;
      else
        to = max;
    }
    else if (showAll)
    {
      // Show-all leaves the stored start alone, so a later render without navigation returns to
      // the block shown before.
      displayList.setShowAll(true);
      to = max;
    }

    // Both maps begin with the page's navigation context. In member view, homepageParams gets each
    // row's target and type written over the previous row's values.
    HashMap homepageParams = new HashMap();
    HashMap detailParams = new HashMap();

    ContextUtil.setContext(homepageParams, pageContext);
    ContextUtil.setContext(detailParams, pageContext);

    if (pageType.equals("current"))
    {
      for (int n = from; n < to; n++)
      {
        DictionaryData item = (DictionaryData)actualList.getActualItem(n);

        String targetName = (String)item.selectValue(null, "targetName");
        String targetType = (String)item.selectValue(null, "targetType");
        String typeDisplayName = (String)item.selectValue(null, "typeDisplayName");
        String metricName = (String)item.selectValue(null, "metricName");
        String metricColumn = (String)item.selectValue(null, "metricColumn");
        String keyValue = (String)item.selectValue(null, "keyValue");
        Timestamp timestamp = (Timestamp)item.selectValue(null, "timestamp");
        // getActualData stores an Integer severityCode in every row, so this unboxing always has a
        // value.
        int severityCode = ((Integer)item.selectValue(null, "severityCode")).intValue();
        String message = (String)item.selectValue(null, "message");
        String messageNlsId = (String)item.selectValue(null, "messageNLSId");
        String messageParams = (String)item.selectValue(null, "messageParams");

        DictionaryData row = new DictionaryData();

        // In member view a row also gets the target name and a localized type label, falling back
        // to the type display name. It gets a home-page link only when the integration manager
        // returns a URL.
        if (memberView)
        {
          row.put("targetName", targetName);

          String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);

          typeLabel = typeLabel != null ? typeLabel : typeDisplayName;
          row.put("typeName", typeLabel);

          homepageParams.put("target", targetName);
          homepageParams.put("type", targetType);
          String homepageUrl = 
            IntegrationManager.getTargetHomepageURL(context, request, 
            targetType, homepageParams);
          if (homepageUrl != null)
            row.put("targetDest", homepageUrl);
        }
        // The open-since time is formatted for the client's locale, and a row with no timestamp
        // gets no string at all.
        if (timestamp != null)
          row.put("collectionTSString", NLSUtil.getFormattedDate(locale, timestamp));
        row.put("severity", MetricUtil.getSeverityIconDest(request, severityCode));

        // Comments longer than 90 characters are cut to their first 90 characters plus "...", so a
        // 120-character message displays as 93 characters. A blank message shows the
        // MESSAGE_NOT_DEFINED text and is never cut.
        String comment = notDefinedMessage;
        if ((message != null) && (message.trim().length() > 0))
        {
          comment = TargetMetricUtil.getLocalizedSeverityMessage(request, targetType, message, messageNlsId, messageParams);

          if (comment.length() > 90) {
            comment = new StringBuffer().append(comment.substring(0, 90)).append("...").toString();
          }
        }
        row.put("comment", comment);

        // The map is cleared for each row, so one row's keyValue never carries over into the next.
        // The link always targets the metric details page with pageType byDay.
        detailParams.clear();
        detailParams.put("target", targetName);
        detailParams.put("type", targetType);
        detailParams.put("metric", metricName);
        detailParams.put("metricColumn", metricColumn);
        if (keyValue != null)
          detailParams.put("keyValue", keyValue);
        detailParams.put("pageType", "byDay");

        String detailUrl = integrationManager.getPageURLGenerator(context, request, 
          "METRIC_DETAILS", detailParams).getURL(context, request, 
          detailParams);
        if (detailUrl != null)
          row.put("commentDest", detailUrl);
        displayList.addItem(row);
      }
    }
    else {
      for (int n = from; n < to; n++)
      {
        DictionaryData item = (DictionaryData)actualList.getActualItem(n);

        String targetName = (String)item.selectValue(null, "targetName");
        String targetType = (String)item.selectValue(null, "targetType");
        String typeDisplayName = (String)item.selectValue(null, "typeDisplayName");
        String metricName = (String)item.selectValue(null, "metricName");
        String metricColumn = (String)item.selectValue(null, "metricColumn");
        String keyValue = (String)item.selectValue(null, "keyValue");
        Timestamp startTimestamp = (Timestamp)item.selectValue(null, "startTimeStampDate");

        // The display reads endTimeStamp rather than endTimeStampDate, so an open alert shows no
        // end time instead of the future sort key.
        Timestamp endTimestamp = (Timestamp)item.selectValue(null, "endTimeStamp");

        String duration = (String)item.selectValue(null, "severityDuration");
        int severityCode = ((Integer)item.selectValue(null, "severityCode")).intValue();
        String message = (String)item.selectValue(null, "message");
        String messageNlsId = (String)item.selectValue(null, "messageNLSId");
        String messageParams = (String)item.selectValue(null, "messageParams");

        DictionaryData row = new DictionaryData();

        if (memberView)
        {
          row.put("targetName", targetName);

          String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);

          typeLabel = typeLabel != null ? typeLabel : typeDisplayName;
          row.put("typeName", typeLabel);

          homepageParams.put("target", targetName);
          homepageParams.put("type", targetType);
          String homepageUrl = 
            IntegrationManager.getTargetHomepageURL(context, request, 
            targetType, homepageParams);
          if (homepageUrl != null)
            row.put("targetDest", homepageUrl);
        }
        if (startTimestamp != null)
          row.put("startTimeStamp", NLSUtil.getFormattedDate(locale, startTimestamp));
        if (endTimestamp != null) {
          row.put("endTimeStamp", NLSUtil.getFormattedDate(locale, endTimestamp));
        }
        // A missing display duration marks the alert as still open and shows the localized
        // CURRENTLY_OPEN text.
        if (duration != null)
          row.put("severityDuration", duration);
        else {
          row.put("severityDuration", bundle.getString("CURRENTLY_OPEN"));
        }
        row.put("severity", MetricUtil.getSeverityIconDest(request, severityCode));

        String comment = notDefinedMessage;
        if ((message != null) && (message.trim().length() > 0))
        {
          comment = TargetMetricUtil.getLocalizedSeverityMessage(request, targetType, message, messageNlsId, messageParams);

          if (comment.length() > 90) {
            comment = new StringBuffer().append(comment.substring(0, 90)).append("...").toString();
          }
        }
        row.put("comment", comment);

        detailParams.clear();
        detailParams.put("target", targetName);
        detailParams.put("type", targetType);
        detailParams.put("metric", metricName);
        detailParams.put("metricColumn", metricColumn);
        if (keyValue != null)
          detailParams.put("keyValue", keyValue);
        detailParams.put("pageType", "byDay");

        String detailUrl = integrationManager.getPageURLGenerator(context, request, 
          "METRIC_DETAILS", detailParams).getURL(context, request, 
          detailParams);
        if (detailUrl != null)
          row.put("commentDest", detailUrl);
        displayList.addItem(row);
      }
    }
  }

  /**
   * Derives the session cache name from the page, through CacheUtil, and a list of property names.
   * target and type are always included; each other listed property is added only when non-blank.
   * doSort, doRefresh and getStatusReportData all call this, so they always agree on the entry.
   * Requests that differ only in properties not listed here share one entry.
   */
  protected static String getCachedSeverityDataName(BajaContext context, Page page)
  {
    String currentPath = BajaUtil.getServletContextPath(context, "monitoring/statusCurrent");

    String historyPath = 
      BajaUtil.getServletContextPath(context, "monitoring/statusHistory");

    Vector keys = new Vector();

    String metric = page.getProperty("metric");
    String metricColumn = page.getProperty("metricColumn");
    String key = page.getProperty("key");
    String keyValue = page.getProperty("keyValue");
    String startTimeStamp = page.getProperty("startTimeStamp");
    String endTimeStamp = page.getProperty("endTimeStamp");
    String pageType = page.getProperty("pageType");

    String returnUrl = page.getProperty("returnUrl");

    String memberStatus = page.getProperty("memberStatus");

    String recursive = page.getProperty("recursive");

    String alertType = page.getProperty("alertType");

    keys.addElement("target");
    keys.addElement("type");
    if ((metric != null) && (metric.trim().length() > 0))
      keys.addElement("metric");
    if ((metricColumn != null) && (metricColumn.trim().length() > 0))
      keys.addElement("metricColumn");
    if ((key != null) && (key.trim().length() > 0))
      keys.addElement("key");
    if ((keyValue != null) && (keyValue.trim().length() > 0))
      keys.addElement("keyValue");
    if ((startTimeStamp != null) && (startTimeStamp.trim().length() > 0))
      keys.addElement("startTimeStamp");
    if ((endTimeStamp != null) && (endTimeStamp.trim().length() > 0))
      keys.addElement("endTimeStamp");
    if ((pageType != null) && (pageType.trim().length() > 0))
      keys.addElement("pageType");
    // A returnUrl equal to either status page's path does not change the name, so such requests
    // use the same entry as requests without a returnUrl.
    if ((returnUrl != null) && (returnUrl.trim().length() > 0) && (
      (!returnUrl.equals(currentPath)) && (!returnUrl.equals(historyPath))))
    {
      keys.addElement("returnUrl");
    }
    if ((memberStatus != null) && (memberStatus.trim().length() > 0))
      keys.addElement("memberStatus");
    if ((recursive != null) && (recursive.trim().length() > 0))
      keys.addElement("recursive");
    if ((alertType != null) && (alertType.trim().length() > 0))
      keys.addElement("alertType");
    return CacheUtil.getCachedObjectName(page, keys);
  }

  /**
   * Chooses one of thirty SQL templates: open view or history, crossed with single target,
   * recursive member view or direct member view, crossed with five metric-filter cases. The
   * severity filter, history window and key condition are inserted as SQL text through
   * MessageFormat. Target, type, metric, column and key values stay ? placeholders for
   * getActualData to bind in that order.
   */
  protected static String getQueryForStatusView(String pageType, String keyValue, String metric, String metricColumn, String alertType, boolean memberView, boolean recursive)
  {
    // The open view matches severity codes 20 and 25, and history also matches 15. An alertType of
    // warning or critical replaces either set with = 20 or = 25; any other alertType keeps the
    // default set.
    String severityCondition = " IN (20, 25 ) ";
    if (!pageType.equals("current"))
    {
      severityCondition = " IN (15, 20, 25 ) ";
    }

    if (alertType != null)
    {
      if (alertType.equals("warning"))
        severityCondition = " = 20";
      else if (alertType.equals("critical")) {
        severityCondition = " = 25";
      }
    }

    boolean hasKeyValue = false;
    String keyCondition = "";
    // The key condition is used only by templates that filter on key value, which all require a
    // metric. When metric is null the condition is still passed to MessageFormat, but no
    // placeholder uses it.
    if (keyValue != null)
    {
      hasKeyValue = true;
      StringTokenizer tokenizer = new StringTokenizer(keyValue, ";");
      if (tokenizer.countTokens() <= 1)
      {
        keyCondition = " = ? ";
      }
      else
      {
        // one bind placeholder per key value of the list
        StringBuffer buffer = new StringBuffer();
        // For example, "a;b;c" builds " IN ( ? ,? ,? )", one placeholder for each token in order.
        buffer.append(" IN ( ");
        int count = 0;
        while (tokenizer.hasMoreTokens())
        {
          if (count > 0)
            buffer.append(",");
          tokenizer.nextToken();
          buffer.append("? ");

          count++;
        }
        buffer.append(")");
        keyCondition = buffer.toString();
      }
    }
    String queryTemplate;
    String query;

    // Within each group the branches are tested in this order: no metric, metric only, metric with
    // key value, metric with column, then metric with column and key value. A metricColumn given
    // without a metric selects the no-metric template.
    if (pageType.equals("current"))
    {
      if (memberView)
      {
        // Recursive member queries join mgmt$group_flat_memberships and non-recursive ones join
        // mgmt_target_memberships. Both select the distinct targets that are members of the
        // composite or are the composite itself, so the composite's own alerts are listed too.
        if (recursive)
        {
          if (metric == null)
          {
            // MessageFormat turns each doubled single quote into one, so '' '' reaches SQL as a
            // one-space literal. Any quote added to a template must be doubled the same way, and
            // braces with numbers mark where conditions are inserted.
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt$group_flat_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
          }
          else if ((metricColumn == null) && (keyValue == null))
          {
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt$group_flat_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
          }
          else if ((metricColumn == null) && (keyValue != null))
          {
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt$group_flat_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        s.key_value {1}     AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
          }
          else if ((metricColumn != null) && (keyValue == null))
          {
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt$group_flat_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        met.metric_column = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
          }
          else
          {
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt$group_flat_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        met.metric_column = ?  and        s.key_value {1}     AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
          }
        }
        else if (metric == null)
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt_target_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
        }
        else if ((metricColumn == null) && (keyValue == null))
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt_target_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
        }
        else if ((metricColumn == null) && (keyValue != null))
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt_target_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        s.key_value {1}     AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
        }
        else if ((metricColumn != null) && (keyValue == null))
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt_target_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        met.metric_column = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
        }
        else
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from ( SELECT DISTINCT t.target_name, t.target_type,                 t.type_display_name, t.target_guid,                 t.type_meta_ver, t.category_prop_1, t.category_prop_2,                 t.category_prop_3, t.category_prop_4, t.category_prop_5            FROM mgmt_targets t, mgmt_target_memberships m           WHERE m.composite_target_name = ? and                 m.composite_target_type = ? and                 (m.member_target_guid = t.target_guid or                  m.composite_target_guid = t.target_guid) ) tgt,        mgmt_current_severity s, mgmt_metrics met  where tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        met.metric_column = ?  and        s.key_value {1}     AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
        }
      }
      else if (metric == null)
      {
        // Single-target templates match the target directly by name and type and return no target
        // columns, which is why getActualData reads target columns only in member view.
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s  where tgt.target_name= ? and tgt.target_type= ? and        tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
      }
      else if ((metricColumn == null) && (keyValue == null))
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s  where tgt.target_name= ? and tgt.target_type= ? and        tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
      }
      else if ((metricColumn == null) && (keyValue != null))
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s  where tgt.target_name= ? and tgt.target_type= ? and        tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        s.key_value {1}    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
      }
      else if ((metricColumn != null) && (keyValue == null))
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s  where tgt.target_name= ? and tgt.target_type= ? and        tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        met.metric_column = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
      }
      else
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        s.collection_timestamp, s.severity_code, s.key_value,        s.severity_guid, s.message, s.message_nlsid, s.message_params,       met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_current_severity s  where tgt.target_name= ? and tgt.target_type= ? and        tgt.target_guid = s.target_guid and        s.severity_code {0} and        met.metric_guid = s.metric_guid and        met.metric_name = ?  and        met.metric_column = ?  and        s.key_value {1}    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '') order by collection_timestamp desc";
      }

      // Open-view templates use {0} for the severity filter and {1} for the key condition, when
      // there is one.
      if (hasKeyValue)
      {
        query = MessageFormat.format(queryTemplate, new Object[] { severityCondition, keyCondition });
      }
      else query = MessageFormat.format(queryTemplate, new Object[] { severityCondition });
    }
    else
    {
      // History window in days: 1 for byDay, 7 for byWeek, and 31 otherwise. Only byDay, byWeek
      // and byMonth reach this point after getStatusReportData normalizes pageType.
      String days;
      if (pageType.equals("byDay"))
        days = "1";
      else if (pageType.equals("byWeek"))
        days = "7";
      else {
        days = "31";
      }

      if (memberView)
      {
        if (recursive)
        {
          if (metric == null)
          {
            // History templates keep an alert if it started within the window, ended within it, or
            // started before it and has no duration yet; {1} appears once in each of these three
            // tests. For example, under byWeek an alert that started ten days ago and is still
            // open passes the third test.
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt$group_flat_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
          }
          else if ((metricColumn == null) && (keyValue == null))
          {
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt$group_flat_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
          }
          else if ((metricColumn == null) && (keyValue != null))
          {
            // History templates with a key filter use {2} for it, because {1} already holds the
            // day count.
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt$group_flat_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and s.key_value {2}    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
          }
          else if ((metricColumn != null) && (keyValue == null))
          {
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt$group_flat_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and met.metric_column = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
          }
          else
          {
            queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt$group_flat_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and met.metric_column = ?    and s.key_value {2}    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
          }
        }
        else if (metric == null)
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt_target_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
        }
        else if ((metricColumn == null) && (keyValue == null))
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt_target_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
        }
        else if ((metricColumn == null) && (keyValue != null))
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt_target_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and s.key_value {2}    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
        }
        else if ((metricColumn != null) && (keyValue == null))
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt_target_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and met.metric_column = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
        }
        else
        {
          queryTemplate = "  select tgt.target_name, tgt.target_type, tgt.type_display_name,        met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from (select distinct t.target_guid, t.target_name,                t.target_type, t.type_display_name,                t.type_meta_ver, t.category_prop_1, t.category_prop_2,                t.category_prop_3, t.category_prop_4, t.category_prop_5           from mgmt_targets t, mgmt_target_memberships m          where m.composite_target_name= ?            and m.composite_target_type= ?            and (m.member_target_guid = t.target_guid             or m.composite_target_guid = t.target_guid)) tgt,        mgmt_metrics met, mgmt_severity s  where tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + s.severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and met.metric_column = ?    and s.key_value {2}    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
        }
      }
      else if (metric == null)
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s  where tgt.target_name= ? and tgt.target_type= ?    and tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
      }
      else if ((metricColumn == null) && (keyValue == null))
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s  where tgt.target_name= ? and tgt.target_type= ?    and tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
      }
      else if ((metricColumn == null) && (keyValue != null))
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s  where tgt.target_name= ? and tgt.target_type= ?    and tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and s.key_value {2}     AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
      }
      else if ((metricColumn != null) && (keyValue == null))
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s  where tgt.target_name= ? and tgt.target_type= ?    and tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and met.metric_column = ?    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
      }
      else
      {
        queryTemplate = "  select distinct met.metric_name, met.metric_column,        round(s.severity_duration*60, 2) AS sev_duration_min,       s.collection_timestamp AS start_timestamp_date,        (s.collection_timestamp + severity_duration/24) AS end_timestamp_date,        s.severity_code, s.key_value, s.severity_guid,        s.message, s.message_nlsid, s.message_params,        met.metric_label, met.column_label   from mgmt_targets tgt, mgmt_metrics met, mgmt_severity s  where tgt.target_name= ? and tgt.target_type= ?    and tgt.target_guid = s.target_guid    and s.severity_code {0}    and ((s.collection_timestamp between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp + severity_duration / 24 between (sysdate - {1}) and sysdate)    or  (s.collection_timestamp < (sysdate - {1}) and s.severity_duration is null))    and met.metric_guid = s.metric_guid    and met.metric_name = ?    and met.metric_column = ?    and s.key_value {2}    AND met.type_meta_ver = tgt.type_meta_ver   AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = '' '')   AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = '' '')   AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = '' '')   AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = '' '')   AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = '' '')  order by start_timestamp_date desc";
      }
      // History templates take the severity filter, the day count and, when present, the key
      // condition as the three MessageFormat arguments.
      if (hasKeyValue)
      {
        query = MessageFormat.format(queryTemplate, new Object[] { severityCondition, days, keyCondition });
      }
      else query = MessageFormat.format(queryTemplate, new Object[] { severityCondition, days });
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug(new StringBuffer().append("getQueryForStatusView query=\n").append(query).toString());
    }
    return query;
  }

  /**
   * Parses the requested column index. A non-numeric value falls back to the default time column,
   * which is 3 in member view and 1 otherwise, matching sortData's defaults. For example, "2"
   * gives 2, and "abc" gives 1 for a single target. The member mode is read from the page itself,
   * not from the caller.
   */
  private static int getSortColumn(String value, Page page)
  {
    int column = 0;

    String memberStatus = page.getProperty("memberStatus");

    boolean memberView = false;
    if ((memberStatus != null) && (memberStatus.equals("true")))
    {
      memberView = true;
    }
    int defaultColumn;
    if (memberView)
      defaultColumn = 3;
    else {
      defaultColumn = 1;
    }

    try
    {
      column = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      column = defaultColumn;
    }

    return column;
  }

  /**
   * Returns true only for the exact string "ascending"; null and any other value give false.
   * sortData inverts the result to choose the new sort direction.
   */
  private static boolean getSortState(String state)
  {
    if (state == null)
      return false;
    boolean ascending = false;
    if ("ascending".equals(state))
    {
      ascending = true;
    }

    return ascending;
  }
}
