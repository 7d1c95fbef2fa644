/*
 * Renders the summary, performance-chart and metric-comparison pages for a composite target,
 * filling them from the emd_mntr_comptgt PL/SQL package. Event handlers either store choices as
 * Page properties or per-request attributes, or clear session cache entries, and every one of them
 * ends in doLoad. doLoad shows an error page when "target" or "type" is missing, redirects the
 * bare summary page to target/compTargetComponents, or re-renders the current page. During
 * rendering, getCompTableSource loads member rows through getActualData once per cache key, sorts
 * them in addSortData and slices one page of rows in setupDisplayData before getUINode builds the
 * table. The sorted rows, their start row and the sorted flag live in a session-cached
 * ComponentData, so a sort or paging event only changes that cached state and the next render
 * reads it back.
 */
package oracle.sysman.eml.target;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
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
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedValueAndSevComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;
import oracle.sysman.migration.v41.v92.util.StringUtil;

import org.apache.log4j.Category;

public class CompTargetSummaryData
  implements Constants
{
  /**
   * Assigned in the static initializer at the end of the class, together with the two row-key
   * fields below, so these are set before any static method runs.
   */
  private static final Category m_log;
  /**
   * Count of fixed columns ahead of the metric columns: name, availability, alerts and policy
   * violations. addSortData sizes its ColumnInfo array as this plus the metric count, and
   * getUINode adds one format and one cell per column, so all three must stay in step.
   */
  public static final int NUM_STATIC_COLUMNS_TARGET_DETAILS = 4;
  public static final int NAME_COLUMN_INDEX = 0;
  public static final int AVAILABILITY_COLUMN_INDEX = 1;
  /**
   * The policy-violations column sits at index 3, which has no constant of its own and is written
   * as a literal in addSortData.
   */
  public static final int ALERTS_COLUMN_INDEX = 2;
  /**
   * getSummaryCharts starts a new image row whenever the chart index is a multiple of this value,
   * so seven charts are laid out as rows of 3, 3 and 1.
   */
  private static final int CHARTS_PER_ROW = 3;
  /**
   * Keys under which getActualData stores each member's target and type in its row dictionary and
   * setupDisplayData reads them back; their values, "_targetId" and "_typeId", are set in the
   * static initializer.
   */
  private static String _sTARGET_ID;
  private static String _sTYPE_ID;

  public CompTargetSummaryData()
  {
  }

  /**
   * Shared end point of the event handlers in this class. A true result from PageUtil.checkParams
   * for "target" and "type" sends the messages it put in resultData to the "error" page. Otherwise
   * the summary page with an empty selChoice is redirected, and every other page gets its help
   * topic (for the two pages named) and is rendered again with its current properties.
   */
  public static EventResult doLoad(BajaContext baja_context, Page page,
                                   PageEvent pageevent)
  {
    // context
    HttpServletRequest request;
    request = baja_context.getServletRequest();
    EventResult eventresult = null;

    String va_pageName = null;
    String name = null;
    String type = null;
    String typeChoice = null;

    va_pageName = page.getName();
    MessageData resultData = new MessageData();

    String[] pageParams = new String[]{ "target", "type" };

    // check for the existence of parameters
    if (PageUtil.checkParams(page, pageParams, resultData))
    {
      Page sourcePage = new Page("error");
      // message display page
      UIEventResult cmEventResult;
      cmEventResult = new UIEventResult(sourcePage);
      cmEventResult.setDataProvider(resultData.toDataProvider());
      eventresult = cmEventResult;
    }
    else
    {
      typeChoice = page.getProperty("selChoice");

      // Only the summary UI page with a blank selChoice takes this branch; once a view choice is
      // set, the same page renders itself instead of redirecting.
      if (va_pageName.equals("target/compTargetSummaryUI") &&
          (typeChoice == null || typeChoice.trim().length() == 0))
      {
        name = page.getProperty("target");
        type = page.getProperty("type");

        Page componentsPage = new Page("target/compTargetComponents");

        // Copies the navigation context of the current page onto the redirect target, so the
        // components page receives the same context together with target and type.
        ContextUtil.setContext(componentsPage,ContextUtil.getContext(page));

        componentsPage.setProperty("target",name);
        componentsPage.setProperty("type",type);

        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
                baja_context,"oracle.sysman.emSDK.svc.cache.CacheManager");

        String typeChoiceCacheName = getTypeChoiceCacheName(name,type);

        // Clears the view choice that getCompTableSource stores under the same key, so the next
        // visit to the summary table does not find the earlier choice.
        cacheManager.resetCachedObject(baja_context.getServletRequest().getSession(),typeChoiceCacheName);

        // A redirect rather than rendering componentsPage directly; request attributes set by the
        // calling handler are not carried to the redirected request.
        eventresult = new EventResult(RedirectUtils.getRedirectPage(baja_context, componentsPage));
      }
      else
      {
        // Set help topic
        if ( va_pageName.equals("target/compTargetSummaryCharts") )
        {
          Help.setHelpTopic(request, "oem_admin_cs_groups_performance");
        }
        else if ( va_pageName.equals("target/compTargetMetDetails") )
        {
          Help.setHelpTopic(request, "oem_admin_cs_groups_compare_metrics");
        }

        // All other pages render with whatever properties the calling handler set on them.
        eventresult = new EventResult(page);
      }
    }

    return eventresult;
  }

  /**
   * Builds the day, week and month refresh options under "refOption". The option whose value
   * equals the page's pageType is marked "true"; when pageType is null or any other value, every
   * option is marked "false". Labels come from the SDKUIMsg bundle keys LAST_DAY, LAST_WEEK and
   * LAST_MONTH.
   */
  public static DataObject getRefreshOptionList(RenderingContext renderingcontext,
                                                String target, String value)
  {
    BajaContext bajacontext= BajaRenderingContext.getBajaContext(renderingcontext);
    HttpServletRequest request = bajacontext.getServletRequest();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    String pageType = page.getProperty("pageType");

    DictionaryData dictionarydata = new DictionaryData();
    GenDataObjectList sdolist = new GenDataObjectList(false);

    DictionaryData dayOption = new DictionaryData();
    dayOption.put("name", bundle.getString("LAST_DAY"));
    dayOption.put("value", "byDay");

    if ("byDay".equals(pageType))
      dayOption.put("selected", "true");
    else
      dayOption.put("selected", "false");

    sdolist.addItem(dayOption);

    DictionaryData weekOption = new DictionaryData();
    weekOption.put("name", bundle.getString("LAST_WEEK"));
    weekOption.put("value", "byWeek");

    if ("byWeek".equals(pageType))
      weekOption.put("selected", "true");
    else
      weekOption.put("selected", "false");

    sdolist.addItem(weekOption);

    DictionaryData monthOption = new DictionaryData();
    monthOption.put("name", bundle.getString("LAST_MONTH"));
    monthOption.put("value", "byMonth");

    if ("byMonth".equals(pageType))
      monthOption.put("selected", "true");
    else
      monthOption.put("selected", "false");

    sdolist.addItem(monthOption);

    dictionarydata.put("refOption", sdolist);

    return dictionarydata;
  }

  /**
   * Handles a change of the time range. Page properties are decoded first, because the cache key
   * built below is read from them.
   */
  public static EventResult doRefreshToOption(BajaContext baja_context, Page page,
                                              PageEvent pageevent)
  {
    PageUtil.decodePageProperties(page);

    if( page.getName().equals( "target/compTargetSummaryUI" ) )
    {
      CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
              baja_context,"oracle.sysman.emSDK.svc.cache.CacheManager");

      // getCacheName joins page name, target, type and selChoice with "|", for example
      // "target/compTargetSummaryUI|g1|composite|peakTargets".
      String cacheName = getCacheName(page);

      HttpSession session = baja_context.getServletRequest().getSession();

      DictionaryData dictionarydata = (DictionaryData) cacheManager.
              getCachedObject(session, cacheName);

      // The entry is reset only when one exists; a missing entry needs no clearing.
      if(dictionarydata != null)
        cacheManager.resetCachedObject(session, cacheName);
    }

    // The chosen value ("byDay", "byWeek" or "byMonth") becomes pageType, which
    // getRefreshOptionList marks as selected and the chart builders pass to the database,
    // defaulting to "byDay" when absent.
    page.setProperty("pageType",pageevent.getParameter("refOptionChoice"));

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Handles the compare-metrics form. It records the chosen chart series, the comparison mode and
   * its count, and decides whether the targets picked in the shuttle are kept, all as Page
   * properties, then re-renders through doLoad.
   */
  public static EventResult handleCompareMetricEvents(BajaContext baja_context, Page page,
                                                      PageEvent pageevent)
  {
    page.setProperty("pageType",pageevent.getParameter("refOptionChoice"));

    String oldDispType = page.getProperty("dispType");
    String oldDispMetric = page.getProperty("dispMetric");
    String oldDispMC = page.getProperty("dispMC");

    String choice = pageevent.getParameter("chartDisplayChoice");

    // Process the drop down for chart to display
    StringTokenizer stringtokenizer = new StringTokenizer(choice, "|");

    // chartDisplayChoice holds an id built in getCompareMetDetails as "type|metric|column|";
    // StringTokenizer skips the trailing empty token, so "t|m|c|" yields exactly three tokens. A
    // value with fewer than three tokens makes nextToken throw NoSuchElementException.
    String type = stringtokenizer.nextToken();
    String metric = stringtokenizer.nextToken();
    String mc = stringtokenizer.nextToken();

    page.setProperty("dispType",type);
    page.setProperty("dispMetric",metric);
    page.setProperty("dispMC",mc);

    // Determine which targets to compare
    String typeChoice = pageevent.getParameter("chartChoice");
    // An empty or missing chart choice is stored as "noSelection", which getCompareMetDetails
    // treats as "draw no chart".
    if (typeChoice == null || typeChoice.length() == 0)
    {
      typeChoice = "noSelection";
      m_log.debug("No Selection ");
    }

    page.setProperty("selChoice",typeChoice);

    String numChoice = null;
    // Only the three ranked modes take a count from their own drop-down; any other mode, including
    // "selTargets", keeps the count saved by the previous request.
    if (typeChoice.equals("peakTargets"))
      // get the value from the peak dropDown
      numChoice = pageevent.getParameter("peakNumChoice");
    else if (typeChoice.equals("avgHighTargets"))
      // get the value from the Avg High dropDown
      numChoice = pageevent.getParameter("avgHighNumChoice");
    else if (typeChoice.equals("avgLowTargets"))
      // get the value from the Avg Low dropDown
      numChoice = pageevent.getParameter("avgLowNumChoice");
    else
      // get the value from the last page load
      numChoice = page.getProperty("numChoice");

    // With no count anywhere the default is "2"; createCompareMetChart later passes this string to
    // Integer.parseInt.
    if (numChoice == null)
    {
      numChoice = "2";
    }
    page.setProperty("numChoice",numChoice);

    // check to see if the metric really changed
    if (oldDispType == null || !oldDispType.equals(type) ||
        oldDispMetric == null || !oldDispMetric.equals(metric) ||
        oldDispMC == null || !oldDispMC.equals(mc))
    {
      // Reached when type, metric or column differs from the previous request, or when any earlier
      // value is null on a first visit; the shuttle selection is then dropped.
      m_log.debug("Metric changed.");
      page.setProperty("compareTargets", "");
    }
    else
    {
      // The shuttle's trailing list arrives as ";"-separated "id|name" tuples, and
      // getCompareMetDetails later keeps only the first five. They are saved only in "selTargets"
      // mode with an unchanged metric.
      String shuttleSelection = pageevent.getParameter("availTargets:trailing:items");

      if (typeChoice.equals("selTargets") && shuttleSelection != null &&
          shuttleSelection.length() > 0)
        page.setProperty("compareTargets", shuttleSelection);
      else
        page.setProperty("compareTargets", "");
    }

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Handles a click on a sortable column header. Clearing _sorted on the cached ComponentData
   * makes addSortData sort again during rendering instead of returning early.
   */
  public static EventResult doSort(BajaContext baja_context, Page page, PageEvent pageevent)
  {
    HttpServletRequest request = baja_context.getServletRequest();
    HttpSession session = request.getSession();

    String columnIndex = pageevent.getParameter("value");
    String sortDirection = pageevent.getParameter("state");

    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
      baja_context,"oracle.sysman.emSDK.svc.cache.CacheManager");

    // Clear sort data from previous sort.
    DictionaryData cacheData    = (DictionaryData) cacheManager.getCachedObject(
      session, getDataCacheName(page));

    if (cacheData != null)
    {

      ComponentData cacheComponentData =  (ComponentData) cacheData.selectValue(null, "componentData");

      if (cacheComponentData != null)
      {
        cacheComponentData._sorted = false;
        // With start 0, setupDisplayData computes getStart() + 1 = 1 when no navigation value is
        // present, so a new sort always shows the first page of rows.
        cacheComponentData._actualData.setStart(0);  // reset start row to beginning on sort
      }
    }

    // Stored as request attributes, not Page properties, so they last only for the current
    // request; addSortData reads "value" as the column index and "state" as the direction while
    // rendering it.
    request.setAttribute("value", columnIndex);
    request.setAttribute("state", sortDirection);

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Handles table navigation. "value" is either a 1-based start row or "all". showAll is reset to
   * "false" on every navigation and set to "true" only for "all"; setupDisplayData reads the raw
   * value from the "tableNavValue" request attribute.
   */
  public static EventResult doGoto(BajaContext baja_context, Page page, PageEvent pageevent)
  {
    HttpServletRequest request = baja_context.getServletRequest();

    String startStr = pageevent.getParameter("value");

    page.setProperty("showAll", "false");
    if(startStr != null && startStr.trim().length() > 0)
    {
      request.setAttribute("tableNavValue", startStr);

      if (startStr.equals("all"))
        page.setProperty("showAll", "true");
    }

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Stores the view choice as selChoice. Because selChoice is part of every data cache key, a new
   * choice looks up its own cached table and, on a miss, makes getActualData query with that
   * choice.
   */
  public static EventResult doView(BajaContext baja_context, Page page,
                    PageEvent pageevent)
  {
    String targetChoice = pageevent.getParameter("viewChoice");

    page.setProperty("selChoice",targetChoice);

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Forces a reload of the member table. Dropping the cached entry makes the next
   * getCompTableSource call run getActualData again with regenerate true, which also resets the
   * sort to the name column.
   */
  public static EventResult doRefresh(
    BajaContext baja_context,
    Page page,
    PageEvent pageevent)
		throws Throwable
  {
    HttpSession session = baja_context.getServletRequest().getSession();

    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
      baja_context,"oracle.sysman.emSDK.svc.cache.CacheManager");

    String cacheName = getDataCacheName(page);

    DictionaryData cacheData    = (DictionaryData) cacheManager.getCachedObject(
      session, cacheName);

    if (cacheData != null)
    			cacheManager.resetCachedObject(session, cacheName);

    return doLoad(baja_context, page, pageevent);
  }



  /**
   * Data provider for the summary table. It publishes the header, the title and the view choice,
   * finds or loads the cached ComponentData, then sorts it, slices one page of display rows and
   * builds the table node. On a load failure it returns an "errNode" dictionary with the error
   * text and caches nothing, so the next render tries the database again.
   */
  public static DataObject getCompTableSource(RenderingContext renderingcontext,
                                              String namespace, String name)
  {
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    ServletContext servletcontext =
	    (ServletContext)bajacontext.getService(
		    javax.servlet.ServletContext.class, null);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    HttpSession session = httpservletrequest.getSession();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    Map map = ContextUtil.getContext(page);

    String target = page.getProperty("target");
    String type = page.getProperty("type");
    String typeChoice = page.getProperty("selChoice");

    if (typeChoice == null)
			typeChoice = "";

    DictionaryData dictionarydata = new DictionaryData();
    String header = TargetMetricUtil.getLocalizedTargetTypeLabel(httpservletrequest, type) +
      ": " + target;
    dictionarydata.put("header", header);
    dictionarydata.put("pageTitle", MntrUtil.getFormattedPageTitle(httpservletrequest, header));
    dictionarydata.put("viewChoice", typeChoice);

    // For a host_group target the page gets "showSelection" set to "false"; other types leave the
    // key unset.
    if (type.equals("host_group"))
    {
      dictionarydata.put("showSelection", "false");
    }

    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
      bajacontext,"oracle.sysman.emSDK.svc.cache.CacheManager");

    boolean regenerate = false;
    String typeChoiceCacheName = getTypeChoiceCacheName(target,type);

    // Records the current view choice on every render under the key that doLoad clears when the
    // bare summary page is opened.
    cacheManager.setCachedObject(session, typeChoiceCacheName, typeChoice,
    		300000L);
    ComponentData cacheComponentData = null;

    String cacheName = getDataCacheName(page);

    DictionaryData cacheData = (DictionaryData)cacheManager.getCachedObject(
      session, cacheName);

    Exception ex = null;

    // A cache hit reuses the earlier ComponentData, including its sorted rows and start row, and
    // regenerate stays false, so addSortData keeps or reapplies the stored order instead of
    // resetting it.
    if (cacheData != null)
      cacheComponentData = (ComponentData) cacheData.selectValue(null, "componentData");
    else
    {
      try
      {
        regenerate = true;
        cacheComponentData = getActualData(servletcontext, httpservletrequest, page, target, type, typeChoice);

        cacheData = new DictionaryData();
        cacheData.put("componentData", cacheComponentData);
      }
      catch (Exception exp)
      {
        ex = exp;
        m_log.error(exp.getMessage(), exp);
      }
    }

    // When loading failed, cacheComponentData is still null here, so the type list and metric
    // columns are left unset.
    if (cacheComponentData != null)
    {
      dictionarydata.put("targetTypeList",
        cacheComponentData._metaData.selectValue(null, "targetTypeList"));
      dictionarydata.put("metricColumns",
        cacheComponentData._metaData.selectValue(null, "metricColumns"));
    }

    if (ex != null)
    {
      dictionarydata.put("node", "errNode");
      dictionarydata.put("errMsg", ex.toString());
      setupRefreshURL(bajacontext, httpservletrequest, map, target, type, typeChoice, dictionarydata);
      return dictionarydata;
    }

    // Both "node" and "errMsg" are read by getUINode: an error message takes precedence there, and
    // any node other than "okNode" renders a plain text instead of the table.
    dictionarydata.put("node", "okNode");

    // add sort data to componentData
    addSortData(httpservletrequest, page, cacheComponentData, regenerate);

    // create another componentData to put the display data in
    setupDisplayData(servletcontext, httpservletrequest, page, map, cacheComponentData, dictionarydata);

    // actualRows is the full sorted list, which getUINode needs for the total row count and the
    // start row; sdolist holds only the rows of the current page.
    GenDataObjectList actualRows = cacheComponentData._actualData;
    GenDataObjectList sdolist = cacheComponentData._displayData;

    dictionarydata.put("row", sdolist);
    dictionarydata.put("column", sdolist.getColumnData());
    setupRefreshURL(bajacontext, httpservletrequest, map, target, type, typeChoice, dictionarydata);

    // Must run after "row", "column" and "node" are set, because getUINode reads them from this
    // same dictionary.
    dictionarydata.put("table", getUINode(renderingcontext, namespace, name, "", dictionarydata, actualRows));

    // Set by getActualData when the member cursor held more rows than SearchUtil.getMaxNumRows
    // allows; the page then shows the search utility's row-limit message.
    if (cacheComponentData._exceededMaxNumRows)
    {
      dictionarydata.put("exceededMaxNumRows", Boolean.TRUE);
      dictionarydata.put("exceededMaxRowsErrMsg",
        SearchUtil.getMaxRowsExceededMsg(servletcontext, httpservletrequest, null, false));
    }

    // Written after sorting and paging, so the cached entry carries the current sort state and
    // start row into later requests, including sort and navigation events.
    cacheManager.setCachedObject(session, cacheName, cacheData,
      300000L);

    return dictionarydata;
  }

  /**
   * Runs emd_mntr_comptgt.get_summary_ui_details for target, type and choice typeChoice. Out
   * parameters 4 to 8 are cursors: 4 member rows, 5 metric
   * columns, 6 metric values, 7 metric severities, 8 member target types. Values and severities
   * are keyed "targetGUID|columnLabel", matching the lookup in setupDisplayData. Any failure is
   * rethrown after all cursors and the connection are closed.
   */
  private static ComponentData getActualData(ServletContext servletcontext,
                                             HttpServletRequest request, Page page,
                                             String target, String type, String typeChoice)
    throws Exception
  {
    ResourceBundle bundle = NLSUtil.getBundle("oracle.sysman.eml.pref.PrefMsg", request);

    ComponentData componentdata = new ComponentData();
    componentdata._metaData = new DictionaryData();
    GenDataObjectList sdolist = new GenDataObjectList(false);

    // maxNum caps how many member rows are kept; k counts member rows read and decides
    // _exceededMaxNumRows at the end.
    int maxNum = SearchUtil.getMaxNumRows(servletcontext);
    int k = 0;

    ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(
      servletcontext, ConnectionService.class.getName());

    OracleConnection connection = null;
    OracleCallableStatement statement = null;
    ResultSet metricValueRows = null;
    ResultSet metricSevRows = null;
    ResultSet memberRows = null;
    ResultSet columnRows = null;
    ResultSet typeRows = null;
    Exception exception = null;
    Hashtable colMapping = new Hashtable();
    Hashtable metricValues = new Hashtable();
    Hashtable metricSevs = new Hashtable();
    Vector colNames = new Vector();

    try
    {
      connection = (OracleConnection) connectionService.getConnection(request);
      statement = (OracleCallableStatement) connection.prepareCall(
        "begin emd_mntr_comptgt.get_summary_ui_details(?,?,?,?,?,?,?,?); end;");
      // The three inputs must match the names used later: typeChoice is the selChoice that
      // getUniqueName also folds into the metadata keys.
      statement.setString(1, target);
      statement.setString(2, type);
      statement.setString(3, typeChoice);
      statement.registerOutParameter(4, OracleTypes.CURSOR);
      statement.registerOutParameter(5, OracleTypes.CURSOR);
      statement.registerOutParameter(6, OracleTypes.CURSOR);
      statement.registerOutParameter(7, OracleTypes.CURSOR);
      statement.registerOutParameter(8, OracleTypes.CURSOR);
      statement.execute();
      //Put all the new Column heading in the Vector
      columnRows = statement.getCursor(5);
      // Column labels are kept in cursor order in colNames and mapped to "key|type" in colMapping.
      // A label returned twice is added twice to colNames, while its mapping keeps only the last
      // pair.
      while(columnRows.next())
      {
        String columnKey = columnRows.getString(1); // Unique key
        String columnValue = columnRows.getString(2); // Target Type
        String unlocalizedColumnLabel = columnRows.getString(3); // Value
        String descriptiveLabelKey = columnRows.getString(columnRows.findColumn("short_name_nlsid")); // Label Key
        String columnLabel =
          TargetMetricUtil.getLocalizedLabel(request, columnRows.getString(columnRows.findColumn("target_type")),
          unlocalizedColumnLabel, descriptiveLabelKey);

        colNames.addElement(columnLabel);

        //Store the mapping in a table for later retrieval
        colMapping.put(columnLabel, columnKey + "|" + columnValue);
      }
      // The key includes typeChoice, so metadata is scoped per view choice even within one cached object.
      String metaDataKey = CompTargetSummaryData.getUniqueName(page, typeChoice, "newColNames");
      // All four metadata maps are stored under keys from getUniqueName that include typeChoice;
      // addSortData and setupDisplayData rebuild the same keys from the page's selChoice, which
      // getCompTableSource passed in here as typeChoice.
      componentdata._metaData.put(metaDataKey, colNames);
      metaDataKey = CompTargetSummaryData.getUniqueName(page, typeChoice, "colMapping");
      componentdata._metaData.put(metaDataKey, colMapping);

      metaDataKey = CompTargetSummaryData.getUniqueName(page, typeChoice, "metricValues");
      metricValueRows = statement.getCursor(6);
      while (metricValueRows.next())
      {
        String targetGuid = metricValueRows.getString(1);
        String columnLabel = metricValueRows.getString(2);
        String metricValue = metricValueRows.getString(3);

        // Null values are not stored, so setupDisplayData finds no entry for that cell and leaves
        // its value, link and severity unset.
        if (metricValue != null)
        {
          metricValues.put(targetGuid + "|" + columnLabel, metricValue);
        }
      }
      componentdata._metaData.put(metaDataKey, metricValues);
      metaDataKey = CompTargetSummaryData.getUniqueName(page, typeChoice, "metricSevs");
      metricSevRows = statement.getCursor(7);
      while (metricSevRows.next())
      {
        String targetGuid = metricSevRows.getString(1);
        String columnLabel = metricSevRows.getString(2);
        // ResultSet.getInt returns 0 for SQL NULL, so a missing severity is stored as 0, and
        // setupDisplayData shows no severity icon for 0.
        int metricSeverity = metricSevRows.getInt(3);

        metricSevs.put(targetGuid + "|" + columnLabel, new Integer(metricSeverity));
      }
      componentdata._metaData.put(metaDataKey, metricSevs);

      memberRows = statement.getCursor(4);
      while (memberRows.next())
      {
        // k is incremented before the test. With a maximum of 3 and five rows, the fourth row
        // makes k equal 4 and breaks, so k > maxNum and the flag is set; with exactly three rows
        // the loop ends on next() with k at 3 and the flag stays false.
        if (++k > maxNum)
        {
          break;
        }

        DictionaryData dictionarydata = new DictionaryData();
        String memberTarget = memberRows.getString(1);
        String memberType = memberRows.getString(2);
        dictionarydata.put(CompTargetSummaryData._sTARGET_ID, memberTarget);
        dictionarydata.put(CompTargetSummaryData._sTYPE_ID, memberType);
        dictionarydata.put("targetName", memberRows.getString(3));
        dictionarydata.put("typeName", memberRows.getString(4));

        int currentStatusCode;
        // Integer.parseInt throws on null or non-numeric text, and the catch substitutes 6, so
        // currentStatusCode is always a valid Integer that setupDisplayData can unbox.
        String statusText = memberRows.getString(6);
        try
        {
          currentStatusCode = Integer.parseInt(statusText);
        }
        catch (Exception e)
        {
          currentStatusCode = 6;
        }

        dictionarydata.put("currentStatusCode", new Integer(currentStatusCode));
        dictionarydata.put("warningCountName", memberRows.getString(7));
        dictionarydata.put("criticalCountName", memberRows.getString(8));
        // Cursor columns are read out of order: column 11 holds the violation count, column 9 the
        // GUID used for metric lookups and column 10 the group flag that setupDisplayData compares
        // with 1.
        dictionarydata.put("policyViolationsCountName", memberRows.getString(11));
        dictionarydata.put("tgtGUID", memberRows.getString(9));
        dictionarydata.put("isGroup", new Integer(memberRows.getInt(10)));

        sdolist.addItem(dictionarydata);
      }

      typeRows = statement.getCursor(8);
      int typeCol = typeRows.findColumn("target_type");
      int displayNameCol = typeRows.findColumn("type_display_name");
      Vector typeLinks = new Vector();
      while (typeRows != null && typeRows.next())
      {
        String targetType = typeRows.getString(typeCol);
        String typeDisplayName = typeRows.getString(displayNameCol);
        String localizedLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
        // Falls back to the database display name when no localized label exists for the type.
        String label = localizedLabel != null ? localizedLabel : typeDisplayName;
        Link link = new Link();
        link.setName(targetType);
        link.setText(label);
        typeLinks.add(link);
      }

      Link links[] = new Link[typeLinks.size()];
      typeLinks.copyInto(links);

      // Orders the type links by collation key for the client locale, so the drop-down follows
      // that language's sort order rather than raw string order.
      Locale locale = NLSUtil.getClientLocale(request);
      Collator collator = Collator.getInstance(locale);
      CollationKey acollationkey[] = new CollationKey[links.length];
      for (int i = 0; i < links.length; i++)
      {
        acollationkey[i] = collator.getCollationKey(links[i].getText());
      }

      SortVector.quickSortItemsByCollKey(acollationkey, links);

      GenDataObjectList typeList = new GenDataObjectList(false);
      // The leading "All Targets" option carries an empty value, which matches the "" that a null
      // selChoice becomes in the cache keys.
      DictionaryData allTargetsOption = new DictionaryData();
      allTargetsOption.put("text", bundle.getString("All Targets"));
      allTargetsOption.put("value", "");
      typeList.addItem(allTargetsOption);
      for (int i = 0; i < links.length; i++)
      {
        DictionaryData typeOption = new DictionaryData();
        typeOption.put("text", links[i].getText());
        typeOption.put("value", links[i].getName());
        typeList.addItem(typeOption);
      }
      componentdata._metaData.put("targetTypeList", typeList);
      componentdata._actualData = sdolist;
    }
    catch (Exception exp)
    {
      // Kept instead of propagated so the finally block closes every cursor, the statement and the
      // connection first; the exception is rethrown below.
      exception = exp;
    }
    finally
    {
      JDBCUtil.close (metricValueRows);
      JDBCUtil.close (metricSevRows);
      JDBCUtil.close (columnRows);
      JDBCUtil.close (typeRows);
      JDBCUtil.close (connection, statement, memberRows);
    }

    // Stored under a fixed key, unlike the per-choice keys; getCompTableSource copies it to the
    // page data, where getUINode uses it to add one table column per metric.
    componentdata._metaData.put("metricColumns", colNames);

    if (exception != null)
			throw exception;

    componentdata._exceededMaxNumRows = (k > maxNum);
    return componentdata;
  }

  private static void addSortData(HttpServletRequest httpservletrequest, Page page,
                                  ComponentData componentdata, boolean regenerate)
  {
    ResourceBundle resourcebundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), httpservletrequest);

    String colNamesKey = CompTargetSummaryData.getUniqueName(page, "newColNames");
    Vector colNames = (Vector)componentdata._metaData.selectValue(null, colNamesKey);
    GenDataObjectList sdolist = componentdata._actualData;
    // Four fixed columns plus one per metric label; with two metric labels the array has six
    // entries and the metric comparators sit at indices 4 and 5, matching the header indices that
    // doSort sends back.
    ColumnInfo acolumninfo[] = new ColumnInfo[NUM_STATIC_COLUMNS_TARGET_DETAILS + colNames.size()];

    //Add existing columns
    acolumninfo[NAME_COLUMN_INDEX] = new ColumnInfo(resourcebundle.getString("NAME"),
      new TargetNameComparator(), true);

    acolumninfo[AVAILABILITY_COLUMN_INDEX] = new ColumnInfo(resourcebundle.getString("AVAILABILITY"),
      new AvailabilityComparator(), false);
    acolumninfo[ALERTS_COLUMN_INDEX] = new ColumnInfo(resourcebundle.getString("ALERTS"),
      new AlertComparator(), true);

    acolumninfo[3] = new ColumnInfo(resourcebundle.getString("POLICY_VIOLATIONS"),
      new NamedValueComparator("policyViolationsCountName"), false);
    //Add new columns

    int numNewColumns = colNames.size();
    for (int i = 0; i < numNewColumns; i++)
    {

      String columnLabel = (String)colNames.elementAt(i);
      acolumninfo[NUM_STATIC_COLUMNS_TARGET_DETAILS + i] = new ColumnInfo(
        columnLabel, new NamedValueAndSevComparator(columnLabel), false);
    }

    sdolist.setColumnInfo(acolumninfo);
    // Freshly loaded data only has its sort state set to the name column, without calling sort(),
    // so its rows stay in cursor order; this runs even when doSort asked for another column.
    if (regenerate)
    {
      sdolist.setSortState(NAME_COLUMN_INDEX, true);
      componentdata._sorted = true;
      return;
    }

    // A cached list that is still marked as sorted keeps its order; only doSort clears the flag.
    if(componentdata._sorted)
			return;

    String columnIndex = (String)httpservletrequest.getAttribute("value");
    String sortDirection = (String)httpservletrequest.getAttribute("state");

    if(columnIndex != null)
    {
      // The column index comes from doSort's "value" attribute; non-numeric text falls back to the
      // name column.
      int sortColumn = 0;
      try
      {
        sortColumn = Integer.parseInt(columnIndex);
      }
      catch (NumberFormatException numberformatexception)
      {
        sortColumn = NAME_COLUMN_INDEX;
      }

      // The flag passed to sort is false for "ascending" and true for any other non-blank state; a
      // blank state uses the one-argument sort instead.
      if(sortDirection != null && sortDirection.trim().length() > 0)
      {
        int dir = 0;

        if (sortDirection.equals("ascending"))
				dir = 1;

        sdolist.sort(sortColumn, dir == 0);
      }
      else
      {
        sdolist.sort(sortColumn);
      }
    }
    else
    {
      // Without a column attribute in this request the list is sorted on the name column.
      sdolist.sort(NAME_COLUMN_INDEX, true);
    }
    componentdata._sorted = true;
  }

  /**
   * Builds the rows shown on the current page. It decides the row range from the navigation value,
   * the stored start row and showAll, then fills each row dictionary with icons, descriptions,
   * links and one value, link and severity per metric column. The dictionaries are those held by
   * the cached list and are changed in place, so the added keys stay in the cache.
   */
  private static void setupDisplayData(ServletContext servletcontext,
                                       HttpServletRequest httpservletrequest,
                                       Page page, Map map,
				       ComponentData componentdata, DictionaryData dictionarydata)
  {
    ResourceBundle resourcebundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), httpservletrequest);
    IntegrationManager integrationmanager = IntegrationManager.getInstance(servletcontext);
    URLGenerator urlgenerator = integrationmanager.getPageURLGenerator("ALERT_DETAILS");
    GenDataObjectList sdolist = componentdata._actualData;
    // A new display list on every render, attached to the ComponentData so getCompTableSource can
    // publish it as "row".
    GenDataObjectList displayRows = new GenDataObjectList(true);
    componentdata._displayData = displayRows;
    ColumnInfo acolumninfo[] = sdolist.getColumnInfo();
    if (acolumninfo != null)
			displayRows.setColumnInfo(acolumninfo);
    // Copies the sort state so the headers of the displayed table show the same sorted column and
    // direction as the full list.
    displayRows.setSortState(sdolist.getSortedColumnIndex(), sdolist.isSortedColumnAscending());

    String navValue =(String)httpservletrequest.getAttribute("tableNavValue");
    int start = 0;
    boolean showAll = isShowAll(page);
    // getStart() is 0-based and start is 1-based, so a stored start of 25 gives start 26 and the
    // page begins with the 26th row.
    if (navValue == null)
			start = sdolist.getStart() + 1;
    else
    {
      if (navValue.equals("all") || showAll)
				start = 0;
      else
      {
        try
        {
			start = Integer.parseInt(navValue);
        }
        catch(NumberFormatException ne)
        {
          // Non-numeric navigation text becomes 0, which keeps the first-page range below.
          start = 0;
        }
      }
    }

    // rowCount is the total row count, firstRow the first row index and endRow the end,
    // exclusive. Without paging the first 25 rows show, or fewer if there are fewer.
    int rowCount = sdolist.getMax();
    int firstRow = 0;
    int endRow = 25;
		endRow = rowCount > 25 ? 25 : rowCount;
    // Show-all renders every row from the first one and ignores start.
    if (showAll)
    {
      displayRows.setShowAll(true);
      endRow = rowCount;
    }
    else if (start > 0)
    {
      // A start past the end returns to the first page; endRow is not recomputed here and keeps
      // min(25, rowCount) from above.
      if (start > rowCount)
      {
        firstRow = 0;
        sdolist.setStart(0);
      }
      else
      {
        // With start 26 and 40 rows, firstRow is 25 and endRow is 40; the stored start of 25 is
        // what the next render without a navigation value resumes from.
        firstRow = start - 1;
        sdolist.setStart(start - 1);
      }
      if (rowCount > firstRow + 25)
				endRow = firstRow + 25;
      else
				endRow = rowCount;
    }

    // One parameter map is reused for every row; each iteration overwrites target, type and
    // alertType and adds or removes memberStatus, so nothing from a previous row is left behind.
    Map alertParams = new HashMap();
    ContextUtil.setContext(alertParams, map);
    alertParams.put("pageType", "current");

    //Start Row
    for(int i = firstRow; i < endRow; i++)
    {
      DictionaryData row = (DictionaryData)sdolist.getActualItem(i);
      String memberTarget = (String) row.selectValue(null, CompTargetSummaryData._sTARGET_ID);
      String memberType = (String) row.selectValue(null, CompTargetSummaryData._sTYPE_ID);
      // The casts rely on getActualData having stored currentStatusCode and isGroup as Integer
      // objects.
      int statusCode = ((Integer) row.selectValue(null, "currentStatusCode")).intValue();

      row.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(
        httpservletrequest, statusCode));

      row.put("availShortDesc", MetricUtil.getAvailabilityLabel(
        httpservletrequest, statusCode));

      String warningCount = (String) row.selectValue(null, "warningCountName");
      row.put("warningShortDesc", MessageFormat.format(resourcebundle.
	getString("WARNING_ALERTS_SHORT_DESC"), warningCount));

      String criticalCount = (String) row.selectValue(null, "criticalCountName");
      row.put("criticalShortDesc", MessageFormat.format(resourcebundle.
	getString("CRITICAL_ALERTS_SHORT_DESC"), criticalCount));

      String violationCount = (String) row.selectValue(null, "policyViolationsCountName");
      row.put("violationctShortDesc", MessageFormat.format(resourcebundle.
	getString("POLICY_VIOLATIONS_SHORT_DESC"), violationCount));

      // The link is the context path, then "/console/", then the rollup URL from PolicyUtil for
      // this member.
      row.put("policyViolationsDest",
	                  httpservletrequest.getContextPath() + "/console/" +
			  PolicyUtil.getRollupURL(memberTarget,memberType));


      String targetGuid = (String) row.selectValue(null, "tgtGUID");

      int groupStatus =
        ((Integer) row.selectValue(null, "isGroup")).intValue();

      // Rows flagged 1 in isGroup show a "not applicable" label in place of the availability icon,
      // chosen by the hasAvailability switcher in getUINode.
      if (groupStatus == 1)
      {
        row.put("hasAvailability", "false");
	dictionarydata.put("showAvailInfo", Boolean.FALSE);
        row.put("availLabel", resourcebundle.getString("NOT_APPLICABLE_SHORT"));
        // Removed for non-group rows, since alertParams is shared between rows.
        alertParams.put("memberStatus", "true");
      }
      else
      {
        row.put("hasAvailability", "true");
	dictionarydata.put("showAvailInfo", Boolean.TRUE);
        alertParams.remove("memberStatus");
      }

      row.put("targetDest", TargetUtil.getTargetDest(
        servletcontext, httpservletrequest, page, memberTarget,memberType, map, "byDay"));

      alertParams.put("target", memberTarget);
      alertParams.put("type", memberType);

      // In the em2go app a single status page link is stored; otherwise separate warning and
      // critical links come from the ALERT_DETAILS URL generator, with alertType changed between
      // the two calls.
      if (EMServletUtil.isEm2goApp(httpservletrequest))
      {
        row.put("statusDest", TargetUtil.getDestination(httpservletrequest, page, memberTarget,
          memberType, map, "monitoring/em2go/statusCurrent", null));
      }
      else
      {
        //1) Warning
        alertParams.put("alertType", "warning");
        row.put("statusWarningDest", urlgenerator.getURL(
          servletcontext, httpservletrequest, alertParams));

        //2) Critical
        alertParams.put("alertType", "critical");
        row.put("statusCriticalDest", urlgenerator.getURL(
          servletcontext, httpservletrequest, alertParams));

      }

      //availability
      if (statusCode != -1 && statusCode != 5)
      {
        // Reached only for status codes other than -1 and 5; rows with those codes get no
        // availDest, so their availability image carries no link.
        if (EMServletUtil.isEm2goApp(httpservletrequest))
        {
          row.put("availDest", TargetUtil.getDestination(
            httpservletrequest, page, memberTarget, memberType, map, "monitoring/em2go/availOverview",
	    "byDay"));
        }
        else
        {
          row.put("availDest", TargetUtil.getDestination(
            httpservletrequest, page, memberTarget, memberType, map, "monitoring/availOverview",
	    "byDay"));
        }
      }

      //remaining columns
      String colNamesKey = CompTargetSummaryData.getUniqueName(page, "newColNames");
      // The keys are rebuilt from the page's selChoice and therefore match those written by
      // getActualData for the same view choice.
      Vector colNames = (Vector)componentdata._metaData.selectValue(null, colNamesKey);

      String colMappingKey = CompTargetSummaryData.getUniqueName(page, "colMapping");
      Hashtable colMapping = (Hashtable)componentdata._metaData.selectValue(null, colMappingKey);

      String metricValuesKey = CompTargetSummaryData.getUniqueName(page, "metricValues");
      Hashtable metricValues = (Hashtable)componentdata._metaData.selectValue(null, metricValuesKey);

      String metricSevsKey = CompTargetSummaryData.getUniqueName(page, "metricSevs");
      Hashtable metricSevs = (Hashtable)componentdata._metaData.selectValue(null, metricSevsKey);

      int remainingColumns = colNames.size();

      for (int j = 0; j < remainingColumns; j++)
      {
        String columnLabel = (String)colNames.elementAt(j);
        String mapping = (String)colMapping.get(columnLabel);
        String valueKey = targetGuid + "|" + columnLabel;
        // Splits the "key|value" mapping stored in getActualData at the first "|"; a label with no
        // mapping entry would make mapping null here.
        String metric = mapping.substring(0, mapping.indexOf("|"));
        // The part before the first "|" is the metric key and the rest is the column, both passed
        // to the metric detail link.
        String metricColumn = mapping.substring(mapping.indexOf("|") + 1, mapping.length());
        String value = (String)metricValues.get(valueKey);
        // Cells with a stored value get "<label>currentValue" and "<label>currentUrl", the
        // bindings getUINode uses for each metric column; a severity is looked up only for such
        // cells.
        if (value != null)
        {
          row.put(columnLabel + "currentValue", value);
          row.put(columnLabel + "currentUrl",
            TargetUtil.getMetricDetailDest(httpservletrequest, page, memberTarget, memberType, map,metric, metricColumn, "byDay"));

          Integer metricSeverity= (Integer)metricSevs.get(valueKey);
          if(metricSeverity != null)
          {
            row.put(columnLabel + "severity", metricSeverity.intValue() + "");
            row.put(columnLabel + "severityDesc",
              MetricUtil.getSeverityLabel(httpservletrequest, metricSeverity));
            // A severity of 0 keeps its label and number but gets no severityDest, so no icon is
            // drawn for it.
            if (metricSeverity.intValue() != 0)
            {
              row.put(columnLabel + "severityDest",
                MetricUtil.getSeverityIconDest(httpservletrequest,metricSeverity));
            }
          }
        }
      }
      displayRows.addItem(row);
    }
  }

  /**
   * Builds a metadata key of page name, target, type, choice and key joined by "|", for example
   * "target/compTargetSummaryUI|g1|composite||colMapping" for an empty choice.
   */
  private static String getUniqueName(Page page, String selChoice,
                                       String key)
  {
    String pageName = page.getName();
    String currentTarget = page.getProperty("target");
    String currentType = page.getProperty("type");

    return pageName + "|" + currentTarget + "|" + currentType + "|" +
      selChoice + "|" + key;
  }

  /**
   * Same layout as the three-argument form, reading the choice from selChoice and turning null
   * into "", so it matches keys written with the value getCompTableSource passed to getActualData.
   */
  private static String getUniqueName(Page page, String key)
  {
    String pageName = page.getName();
    String currentTarget = page.getProperty("target");
    String currentType = page.getProperty("type");
    String typeChoice = page.getProperty("selChoice");

    if (typeChoice == null)
			typeChoice = "";

    return pageName + "|" + currentTarget + "|" + currentType + "|" +
      typeChoice + "|" + key;
  }

  private static void setupRefreshURL(BajaContext bajacontext,
                                      HttpServletRequest httpservletrequest,
                                      Map map, String target, String type,
					String typeChoice, DictionaryData dictionarydata)
  {
    // Starts from the page's navigation context and adds target, type and selChoice, so the
    // refresh link reopens the same view.
    ArrayMap arraymap = new ArrayMap(7 + map.size());
    ContextUtil.setContext(arraymap, map);

    arraymap.put("target", target);
    arraymap.put("type",type);
    arraymap.put("selChoice", typeChoice);

    ArrayMap eventParams = new ArrayMap(1);
    eventParams.put("event", "Refresh");
    // The link targets target/compTargetSummaryUI with the event parameter "Refresh"; the icon
    // path is built from the request's context path.
    dictionarydata.put("refreshDest", PageUtil.getDestination(
      BajaUtil.getServletContextPath(bajacontext,"target/compTargetSummaryUI"),
      arraymap,eventParams));
    dictionarydata.put("refreshIcon",
		       httpservletrequest.getContextPath() +
		       "/" + "images/refresh.gif");
  }

  /**
   * Builds the table node from the page data. An error message gives a message box, a node other
   * than "okNode" gives a plain text, and otherwise a TableBean is bound to "row" with the fixed
   * cells, then one cell per metric column, then per-column formats. The sdolist argument is the
   * full sorted list, used only for paging values.
   */
  public static UINode getUINode(RenderingContext renderingcontext,
                                 String namespace, String name, String title,
				 DictionaryData dictionarydata,
				 GenDataObjectList sdolist)
  {
    Vector vector = new Vector();
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    String level = (String)page.getProperty("level");

    Vector metricColumns  = (Vector)dictionarydata.selectValue(
      renderingcontext, "metricColumns");

    if (metricColumns == null)
			metricColumns = new Vector();

    String errMsg = (String)dictionarydata.selectValue(renderingcontext, "errMsg");
    // Error text takes precedence over the node flag.
    if(errMsg != null && !errMsg.equals(""))
    {
      MessageBoxBean uinode = new MessageBoxBean();
      uinode.setMessage(errMsg);
      return uinode;
    }

    String node = (String)dictionarydata.selectValue(renderingcontext, "node");
    // The node flag must be present: calling equals on a missing "node" would fail, and
    // getCompTableSource sets it before calling here.
    if(!node.equals("okNode"))
    {
      StyledTextBean noValueText = new StyledTextBean();
      noValueText.setText("No Metric Value Available");
      return noValueText;
    }

    GenDataObjectList rows =
       (GenDataObjectList)dictionarydata.selectValue(renderingcontext, "row");

    TableBean tablebean = new TableBean("targetsSummaryTable", rows);

    int max = sdolist.getMax();
    // Paging controls appear only when the full list exceeds one block; with 40 rows, a block of
    // 25 and a stored start of 25, the table shows 26 as its value and 40 as its maximum.
    if(max > rows.getBlockSize())
    {
      tablebean.setBlockSize(rows.getBlockSize());

      tablebean.setMinValue(1);
      tablebean.setMaxValue(max);
      tablebean.setValue(sdolist.getStart() + 1);
      tablebean.setPartialRenderMode("self");
      tablebean.setShowAll("yes");

      tablebean.setDestination(BajaUtil.getServletContextPath(bajacontext, PageUtil.getDestination(page)));

      dictionarydata.put("rendered", Boolean.TRUE);
    }
    else
    {
      dictionarydata.put("rendered", Boolean.FALSE);
    }
    String anchor = "";

    // The "table_top" anchor key is set only while paging is on and show-all is off.
    if(max > rows.getBlockSize() && !isShowAll(page))
    {
      anchor = "#table_top";
      dictionarydata.put("anchor", "table_top");
    }

    if (isShowAll(page))
      dictionarydata.put("showButtonText", "Show Navigation");
    else
      dictionarydata.put("showButtonText", "Show All");

    tablebean.setTableFormat(TableStyle.getRowBandingFormat());

    // Four fixed columns plus the metric labels copied from the cached metadata; this count drives
    // both the metric cells and the column formats below.
    int numColumns = NUM_STATIC_COLUMNS_TARGET_DETAILS + metricColumns.size();

    tablebean.setColumnHeaderData((DataObjectList)
      dictionarydata.selectValue(renderingcontext, "column"));

    // em2go uses plain text headers; elsewhere sortable headers send the column index and
    // direction that doSort receives as "value" and "state".
    if (EMServletUtil.isEm2goApp(httpservletrequest))
    {
      StyledTextBean stylebean = new StyledTextBean();
      stylebean.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
      tablebean.setColumnHeaderStamp(stylebean);
    }
    else
    {
      SortableHeaderBean sortableHeader = new SortableHeaderBean();
      sortableHeader.setSortableBinding(
   	UIConstants.SORTABLE_ATTR.getAttributeName());
      sortableHeader.setTextBinding(
        UIConstants.TEXT_ATTR.getAttributeName());
      tablebean.setColumnHeaderStamp(sortableHeader);
    }
    //Add Default columns
    //1) Name

    LinkBean nameLink = new LinkBean();
    nameLink.setTextBinding("targetName");
    nameLink.setDestinationBinding("targetDest");

    if(!EMServletUtil.isEm2goApp(httpservletrequest))
    {
      nameLink.setDestinationBinding("targetDest");
    }

    // Cells must be added in the order of the ColumnInfo array built in addSortData: name,
    // availability, alerts, violations, then the metrics.
    tablebean.addIndexedChild(nameLink);

    //2) Availability
    SwitcherBean switcherbean = new SwitcherBean();
    // Picks the child named "true" (the licensed availability image) or "false" (the label),
    // according to the hasAvailability value that setupDisplayData put in each row.
    switcherbean.setChildNameBinding("hasAvailability");
    switcherbean.setAttributeValue(UIConstants.RENDERED_ATTR,
                                      new DataBoundValue("showAvailInfo"));

    //Clickable Availability icon
    LicenseCheckBean licensecheckbean1 = new LicenseCheckBean();
    ImageBean imagebean = new ImageBean();
    imagebean.setSourceBinding("currentStatusSrc");
    imagebean.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
      new DataBoundValue("availShortDesc"));
    imagebean.setAttributeValue(UIConstants.DESTINATION_ATTR,
      new DataBoundValue("availDest"));
    licensecheckbean1.addIndexedChild(imagebean);
    switcherbean.setNamedChild("true", licensecheckbean1);


    StyledTextBean availLabel = new StyledTextBean();
    availLabel.setTextBinding("availLabel");
    availLabel.setStyleClass("OraPromptText");

    switcherbean.setNamedChild("false", availLabel);

    tablebean.addIndexedChild(switcherbean);

    //3&4) Warning and critical alerts
    DataScopeBean datascopebean = new DataScopeBean();
    LinkBean linkbean;
    SpacerBean spacerbean;
    LicenseCheckBean licensecheckbean2;

    //Warning
    licensecheckbean2 = new LicenseCheckBean();
    linkbean = new LinkBean();
    linkbean.setTextBinding("warningCountName");
    linkbean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new
       DataBoundValue("warningShortDesc"));

    // Warning and critical links share one cell; the destinations are the two URLs that
    // setupDisplayData builds outside em2go.
    linkbean.setDestinationBinding("statusWarningDest");
    linkbean.setInlineStyle(oracle.sysman.eml.mntr.target.TargetData.getWarningStyle());
    licensecheckbean2.addIndexedChild(linkbean);
    datascopebean.addIndexedChild(licensecheckbean2);

    //Gap between Warning and critical
    spacerbean = new SpacerBean();
    // A 10-pixel gap separates the warning and critical counts inside the alerts cell.
    spacerbean.setWidth(10);
    datascopebean.addIndexedChild(spacerbean);

    //Critical
    licensecheckbean2 = new LicenseCheckBean();
    linkbean = new LinkBean();
    linkbean.setTextBinding("criticalCountName");
    linkbean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new
       DataBoundValue("criticalShortDesc"));
    linkbean.setDestinationBinding("statusCriticalDest");
    linkbean.setInlineStyle(oracle.sysman.eml.mntr.target.TargetData.getCriticalStyle());
    licensecheckbean2.addIndexedChild(linkbean);
    datascopebean.addIndexedChild(licensecheckbean2);

    tablebean.addIndexedChild(datascopebean);

    //5)Violations
    licensecheckbean2 = new LicenseCheckBean();
    linkbean = new LinkBean();
    linkbean.setTextBinding("policyViolationsCountName");
    linkbean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new
      DataBoundValue("violationctShortDesc"));
    if (!EMServletUtil.isEm2goApp(httpservletrequest))
    {
      linkbean.setDestinationBinding("policyViolationsDest");
    }

    licensecheckbean2.addIndexedChild(linkbean);

    tablebean.addIndexedChild(licensecheckbean2);

    //end of default columns

    //Add remaining columns -- e.g. metric
    int remainingColumns = numColumns - NUM_STATIC_COLUMNS_TARGET_DETAILS;
    // Each metric cell binds to "<label>currentValue", "<label>currentUrl", "<label>severityDest"
    // and "<label>severityDesc", the keys setupDisplayData writes for that label.
    for (int i = 0; i < remainingColumns; i++)
    {
      DataScopeBean metricScope = new DataScopeBean();

      licensecheckbean2 = new LicenseCheckBean();
      linkbean = new LinkBean();
      String columnLabel = (String)metricColumns.elementAt(i);
      linkbean.setTextBinding(columnLabel + "currentValue");
      linkbean.setDestinationBinding(columnLabel + "currentUrl");

      licensecheckbean2.addIndexedChild(linkbean);
      metricScope.addIndexedChild(licensecheckbean2);

      SpacerBean metricSpacer = new SpacerBean(5,5);
      metricScope.addIndexedChild(metricSpacer);

      LicenseCheckBean licensecheckbean3 = new LicenseCheckBean();
      ImageBean severityImage = new ImageBean();
      severityImage.setSourceBinding(columnLabel + "severityDest");
      severityImage.setAttributeValue(UIConstants.SHORT_DESC_ATTR,new DataBoundValue(columnLabel + "severityDesc"));
      licensecheckbean3.addIndexedChild(severityImage);
      metricScope.addIndexedChild(licensecheckbean3);

      tablebean.addIndexedChild(metricScope);

    }
    //end..
    GenDataObjectList columnFormats = new GenDataObjectList(false);

    DictionaryData columnFormat;

    //formats for the name, availability, alerts and violations columns, then one per metric
    columnFormats.addItem(new DictionaryData());
    columnFormat = new DictionaryData();
    columnFormat.put("columnDataFormat", "iconButtonFormat");
    columnFormat.put("width", "10%");
    columnFormats.addItem(columnFormat);
    columnFormat = new DictionaryData();
    columnFormat.put("columnDataFormat", "numberFormat");
    columnFormat.put("width", "10%");
    columnFormats.addItem(columnFormat);
    columnFormat = new DictionaryData();
    columnFormat.put("columnDataFormat", "numberFormat");
    columnFormats.addItem(columnFormat);

    // Starts at 4 because the four fixed formats were added above, leaving the name column with an
    // empty format; the list ends with exactly numColumns entries.
    for (int i = 4; i < numColumns; i++)
    {
      columnFormat = new DictionaryData();
      columnFormat.put("columnDataFormat", "numberFormat");
      columnFormat.put("width", "10%");
      columnFormats.addItem(columnFormat);
    }
    tablebean.setColumnFormats(columnFormats);
    tablebean.setWidth("100%");
    return tablebean;
  }

  /**
   * Data provider for the performance-chart page. It reads one chart per row of
   * get_summary_chart_details, groups them into rows of CHARTS_PER_ROW, gives each chart a link to
   * the compare-metrics page and fills its time series through createAggregateChart. On an
   * SQLException only the header and title are returned, without "row" or "metricsDefined".
   */
  public static DataObject getSummaryCharts(RenderingContext renderingcontext,
                                            String namespace, String name)
  {
    DictionaryData dictionarydata = new DictionaryData();
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    ServletContext servletcontext = (ServletContext)bajacontext.getService(
                  javax.servlet.ServletContext.class, null);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    Map map = ContextUtil.getContext(page);
    PageUtil.printPage(page);

    String target = page.getProperty("target");
    String type = page.getProperty("type");
    String pageType = page.getProperty("pageType");
    if (pageType == null)
    				pageType = "byDay";

    NLSUtil.getBundle(SDKUIMsg.class.getName(), httpservletrequest);
    String header = TargetMetricUtil.getLocalizedTargetTypeLabel(httpservletrequest, type) +
      ": " + target;
    dictionarydata.put("header", header);
    dictionarydata.put("pageTitle", MntrUtil.getFormattedPageTitle(httpservletrequest, header));

    ArrayMap arraymap = new ArrayMap(2, 2);
    arraymap.put("target", target);
    arraymap.put("type",type);
    arraymap.put("pageType",pageType);

    HashMap hashmap = new HashMap();
    hashmap.put("target", target);
    hashmap.put("type",type);
    hashmap.put("pageType",pageType);
    hashmap.put("source",page.getName());
    ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(
      bajacontext,ConnectionService.class.getName());
    OracleCallableStatement statement = null;
    ResultSet resultset = null;
    OracleConnection connection = null;
    GenDataObjectList sdolist = new GenDataObjectList(false);
    GenDataObjectList imageRow = null;

    try
    {
      connection = (OracleConnection) connectionService.getConnection(bajacontext.getServletRequest());
      String sql = "begin emd_mntr_comptgt.get_summary_chart_details(?,?,?); end;";
      m_log.debug("Sql: " + sql);
	  statement = (OracleCallableStatement)connection.prepareCall(sql);
      statement.setString(1,target);
      statement.setString(2,type);
      statement.registerOutParameter(3, OracleTypes.CURSOR);

      statement.execute();
      resultset = statement.getCursor(3);
      int chartIndex = 0;
      while ( resultset != null && resultset.next())
      {
		  // Every third chart closes the previous image row and starts a new one; for the first
		  // chart imageRow is still null, so nothing is added yet.
		  if(chartIndex % CompTargetSummaryData.CHARTS_PER_ROW == 0)
	    {
		  if(imageRow != null)
	    {
		  DictionaryData imageRowData = new DictionaryData();
		  imageRowData.put("imageRow", imageRow);
		  sdolist.addItem(imageRowData);
	    }
		  imageRow = new GenDataObjectList(false);
	    }

	    String metric = resultset.getString(1); // metric short name or key
	    String typeDisplayName = resultset.getString(2); // typedisplayname
	    String metricLabel = resultset.getString(3); // metric label
	    String columnLabel = resultset.getString(4); // column label
	    // Column 8 holds the metric label nlsid and column 9 the column label nlsid; s16 first
	    // holds the metric nlsid and is then reused for the chart title.
	    String s16 = resultset.getString(8); // metric label nlsid
	    String nlsid = resultset.getString(9); // column label nlsid
	    String targetType = resultset.getString(5); // targettype
	    String localizedColumn = TargetMetricUtil.getLocalizedLabel(bajacontext.getServletRequest(),targetType,columnLabel,nlsid);
	    String localizedMetric = TargetMetricUtil.getLocalizedLabel(bajacontext.getServletRequest(),targetType,metricLabel,s16);
	    String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(bajacontext.getServletRequest(), targetType);
	    if ( typeLabel == null )
	    {
	      typeLabel = typeDisplayName;
	    }
	    // The title reads type, then metric, then column, for example "Host : Load : CPU";
	    // getCompareMetDetails joins its labels as type, column, metric.
	    s16 = typeLabel + " : " + localizedMetric + " : " + localizedColumn;
	    // set prefferred max and mean metric in the page property.
	    // property use to select the respective metric and mc in the
	    // drop down on the comparemetrics page.
	    String dispMetric = resultset.getString(6); // display metric name
	    String dispMC = resultset.getString(7);  // display mc name

	    DictionaryData chart = new DictionaryData();

	    chart.put("imageName", s16);

	    // The same parameter map is reused for every chart; these keys are overwritten each time,
	    // so each link carries only its own series.
	    arraymap.put("dispType", targetType);
	    arraymap.put("dispMetric", dispMetric);
	    arraymap.put("dispMC", dispMC);

      // set the property for selChoice
      arraymap.put("selChoice", "peakTargets");

      // set the property for pageType
      arraymap.put("pageType", pageType);

      String compareMetDest = PageUtil.getDestination(
        BajaUtil.getServletContextPath(bajacontext,"target/compTargetMetDetails"),arraymap,null);

      chart.put("compareMetDest", compareMetDest);

  	   // populate aggregateNamesData
  	   hashmap.put("metric",metric);
      // hashmap also holds "source", the page name; createAggregateChart sizes the chart 250 by
      // 200 for target/compTargetSummaryCharts and 400 by 200 otherwise.
      createAggregateChart(servletcontext, httpservletrequest, chart, hashmap);

  	  imageRow.addItem(chart);

  	  chartIndex++;
    }


	// Closes the last, possibly partial, row; imageRow is non-null only when at least one chart
	// row was read, which is what metricsDefined reports.
	if ( imageRow != null )
	{
	  dictionarydata.put("metricsDefined","true");
	  DictionaryData imageRowData = new DictionaryData();
	  imageRowData.put("imageRow", imageRow);
	  sdolist.addItem(imageRowData);
	}
	else
	{
	  dictionarydata.put("metricsDefined", "false");
	}

	// Reached only when the query succeeds; after an SQLException the page data has no "row" key.
	dictionarydata.put("row", sdolist);
  }
  catch(SQLException selectex)
  {
  	m_log.error(selectex.getMessage(), selectex);
  }
  finally
  {
	JDBCUtil.close (connection, statement, resultset);
  }
  return dictionarydata;
}

/**
 * Data provider for the compare-metrics page. It restores the choices saved by
 * handleCompareMetricEvents with defaults, calls get_compare_met_details with up to five chosen
 * targets, and fills the series drop-down from cursor 8 and the shuttle lists from cursors 10 and
 * 9. Unless the choice is "noSelection", it also builds the comparison chart.
 */
public static DataObject getCompareMetDetails(RenderingContext renderingcontext,
                                              String namespace, String name)
{
  DictionaryData dictionarydata = new DictionaryData();

  BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
  ServletContext servletcontext = (ServletContext)bajacontext.getService(
    javax.servlet.ServletContext.class, null);
  HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
  Page page = BajaRenderingContext.getPage(renderingcontext);
  Map map = ContextUtil.getContext(page);
  PageUtil.printPage(page);

  String target = page.getProperty("target");
  String type = page.getProperty("type");
  String pageType = page.getProperty("pageType");
  if (pageType == null)
    pageType = "byDay";

  String metric = page.getProperty("metric");

  // initialze the default disp targetdetails page in the drop down
  String dispType = page.getProperty("dispType");
  if ( dispType == null )
    dispType = "";

  String dispMetric = page.getProperty("dispMetric");
  if ( dispMetric == null )
    dispMetric = "";

  String dispMC = page.getProperty("dispMC");
  if ( dispMC == null )
    dispMC = "";

  String numChoice =  page.getProperty("numChoice");
  if ( numChoice == null )
    numChoice = "2";

  String typeChoice = page.getProperty("selChoice");
  // A blank choice and "noSelection" both hide the chart; any other value shows it.
  if ( typeChoice == null || typeChoice.trim().length() == 0 )
  {
    typeChoice = "noSelection";
    dictionarydata.put("displayChart", "false");
  }
  else
  {
    if ( typeChoice.equals("noSelection") )
    {
      dictionarydata.put("displayChart", "false");
    }
    else
    {
      dictionarydata.put("displayChart", "true");
    }
  }

  String targetData = page.getProperty("compareTargets");
  String selectedTargets = "";

  Vector targetTuples = new Vector();
  int k = 0;
  if ( (targetData != null) )
  {
    StringTokenizer tokenizer = new StringTokenizer(targetData,";");
    // Keeps at most the first five ";"-separated tuples; selectedTargets rebuilds them with a
    // trailing ";", so "a|x;b|y" becomes "a|x;b|y;".
    for ( ; tokenizer.hasMoreTokens() && k < 5 ; k++ )
    {
      String targetTuple = tokenizer.nextToken();
      targetTuples.addElement(targetTuple);
      selectedTargets = selectedTargets + targetTuple + ";";
    }
  }

  m_log.debug("Complete list of targets to compare: " + targetData);
  m_log.debug("trimmed down list of targets to compare: " + selectedTargets);

  // create the numchoice data for the targets select drop down
  GenDataObjectList sdolist = new GenDataObjectList(false);
  // The count drop-down offers the texts "1" through "5".
  int t = 1;
  for (;t < 6;t++)
  {
    DictionaryData d = new DictionaryData();
    d.put("text",t + "");
    sdolist.addItem(d);
  }

  ResourceBundle resourcebundle = null;
  resourcebundle = NLSUtil.getBundle("oracle.sysman.resources.MntrResourceBundle", httpservletrequest);
  dictionarydata.put("header", resourcebundle.getString("COMPARE_METRICS"));
  dictionarydata.put("pageTitle", MntrUtil.getFormattedPageTitle(httpservletrequest, resourcebundle.
			getString("COMPARE_METRICS")));

  // select the appropriate radio button based on typeChoice
  dictionarydata.put(typeChoice, "true");

  // set the default number in the select choice menu
  dictionarydata.put("numChoice",numChoice);
  // The choice string itself is also used as a key with "true" above, so the radio button named
  // like the current choice is the one selected.
  dictionarydata.put("numList",sdolist);
  ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(
    bajacontext, ConnectionService.class.getName());
  OracleCallableStatement statement = null;
  ResultSet resultset = null;
  OracleResultSet sameLevelRows = null;
  OracleResultSet higherLevelRows = null;
  OracleConnection connection = null;
  GenDataObjectList metricChoices = new GenDataObjectList(false);
  GenDataObjectList availableList = new GenDataObjectList(false);
  GenDataObjectList selectedList = new GenDataObjectList(false);
  String currentTypeChoice = null;
  String displayTypeChoice = null;
  String chartName;

  // Start populate targetstocompare
  // loop through and create an array of arrays of target specific info
  String targetArray[][] = new String[targetTuples.size()][2];
  // Each row holds the text after the first "|" of a tuple in slot 0, with slot 1 left null; the
  // rows are passed to the database as an SMP_EMD_NVPAIR_ARRAY.
  for ( int i = 0; i < targetArray.length; i++ )
  {
    targetArray[i] = new String[2];
    String targetTuple = (String) targetTuples.elementAt(i);
    String tupleName = targetTuple.substring(targetTuple.indexOf('|') + 1,targetTuple.length());
    targetArray[i][0] = tupleName;
    m_log.debug("Member target to compare: " + targetArray[i][0]);
  }
  try
  {
    connection = (OracleConnection) connectionService.getConnection(bajacontext.getServletRequest());
    String sql = "begin emd_mntr_comptgt.get_compare_met_details(?,?,?,?,?,?,?,?,?,?); end;";
    m_log.debug("Sql: " + sql);
	statement = (OracleCallableStatement)connection.prepareCall(sql);
    statement.setString(1,target);
    statement.setString(2,type);
    statement.setString(3,dispType);
    statement.setString(4,dispMetric);
    statement.setString(5,dispMC);

    // The descriptor is looked up by type name on the open connection, so it is built inside the
    // try after the connection is obtained.
    ArrayDescriptor arraydescriptor = ArrayDescriptor.createDescriptor(
        "SMP_EMD_NVPAIR_ARRAY", connection);
    ARRAY array = new ARRAY(arraydescriptor,connection,targetArray);
    statement.setARRAY(6,array);

    statement.setString(7,pageType);
    statement.registerOutParameter(8, OracleTypes.CURSOR);
    statement.registerOutParameter(9, OracleTypes.CURSOR);
    statement.registerOutParameter(10, OracleTypes.CURSOR);

    statement.execute();

    // Cursor 8 lists the comparable series; each becomes a drop-down entry whose id has the
    // "type|metric|column|" form that handleCompareMetricEvents splits.
    resultset = statement.getCursor(8);
    while ( resultset != null && resultset.next())
    {
	  String typeDisplayName = resultset.getString(1); // type display name
	  String targetType = resultset.getString(2); // target type
	  String metricColumn = resultset.getString(3); // metric column
	  String metricLabel = resultset.getString(4); // metric label
	  String metricName = resultset.getString(5); // metric name
	  String columnLabel = resultset.getString(6); // column label
	  String metricLabelNlsid = resultset.getString(7); // metric label nlsid
	  String columnNlsid = resultset.getString(8); // column label nlsid
	  String localizedMetric = TargetMetricUtil.getLocalizedLabel(bajacontext.getServletRequest(),targetType,metricLabel,metricLabelNlsid);
	  String localizedColumn = TargetMetricUtil.getLocalizedLabel(bajacontext.getServletRequest(),targetType,columnLabel,columnNlsid);
	  String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(bajacontext.getServletRequest(), targetType);
	  if ( typeLabel == null )
	  {
	    typeLabel = typeDisplayName;
	  }
	  chartName = typeLabel + " : " + localizedColumn + " : " + localizedMetric;
	  // set current char description and choice to be metric specific
	  if ( currentTypeChoice == null )
	  {
	    // The first series read becomes the default description and id, so a drop-down with
	    // entries always has a current choice even when no disp values are saved.
	    currentTypeChoice = chartName;
	  }
	  if ( displayTypeChoice == null )
	  {
	    displayTypeChoice = targetType + "|" + metricName + "|" + metricColumn + "|";
	  }
	  // If the dispXYZ properties are set then find the typeChoice and
     // choice from the available selection, this will force the choice and
     // the currentTypeChoice to match the series passed in so the drop down
     // for First One will always be correct.
  	  if (dispType.equals(targetType)
        && dispMetric.equals(metricName)
        && dispMC.equals(metricColumn))
  	  {
        currentTypeChoice = chartName;
        displayTypeChoice = targetType + "|" + metricName + "|" + metricColumn + "|";
      }
	  DictionaryData metricChoice = new DictionaryData();
	  metricChoice.put("typeName", chartName);
	  metricChoice.put("id", targetType + "|" + metricName + "|" + metricColumn + "|");
	  metricChoices.addItem(metricChoice);
    }

    // Targets at higher level to be compared
    higherLevelRows = (OracleResultSet) statement.getCursor(10);
    while ( higherLevelRows != null && higherLevelRows.next() )
    {
      String higherName = higherLevelRows.getString(1);
      // Higher-level rows are matched as "id|<composite target name>", because they pair each id
      // with the page's target rather than with the row's own name.
      String higherId = higherLevelRows.getRAW(2).stringValue();
      DictionaryData higherTarget = new DictionaryData();
      // if id present in list put in selected list otherwise in available
      higherTarget.put("targetName",target + " - " + higherName);

      if ( targetTuples.contains(higherId + "|" + target) )
	  {
        higherTarget.put("selID", higherId + "|" + target);
        selectedList.addItem(higherTarget);
      }
      else
      {
        higherTarget.put("availID", higherId + "|" + target);
        availableList.addItem(higherTarget);
      }
    }

    // Targets at same level
    sameLevelRows = (OracleResultSet) statement.getCursor(9);
    while ( sameLevelRows != null && sameLevelRows.next() )
    {
      String memberName = sameLevelRows.getString(1);
      // Same-level rows are matched as "id|<member name>"; a row whose exact tuple is among the
      // chosen ones goes to the selected list, any other to the available list.
      String memberId = sameLevelRows.getRAW(2).stringValue();
      DictionaryData memberTarget = new DictionaryData();
      // if id present in list put in selected list otherwise in available
      memberTarget.put("targetName",memberName);
      if ( targetTuples.contains(memberId + "|" + memberName))
	  {
        memberTarget.put("selID", memberId + "|" + memberName);
        selectedList.addItem(memberTarget);
      }
      else
      {
        memberTarget.put("availID", memberId + "|" + memberName);
        availableList.addItem(memberTarget);
      }
    }
    // End populate targetstocompare

    // Sort the selected and available target lists by name
    ColumnInfo acolumninfo[] = new ColumnInfo[1];
    // Both shuttle lists are sorted by name through a one-column ColumnInfo.
    acolumninfo[0]= new ColumnInfo("Name", new TargetNameComparator(), true);

    selectedList.setColumnInfo(acolumninfo);
    selectedList.sort(0);

    availableList.setColumnInfo(acolumninfo);
    availableList.sort(0);

    dictionarydata.put("selectedTargets",selectedList);
    dictionarydata.put("availableTargets",availableList);

    if ( currentTypeChoice != null && currentTypeChoice.trim().length() > 0 )
    {
      dictionarydata.put("curDescription",currentTypeChoice);
    }

    // if no aggregates return have no aggregates to compare display
    if ( metricChoices.getLength() == 0 )
    {
      dictionarydata.put("hasAggregates","false");
    }
    else
    {
      // End populate names for Drop down
      dictionarydata.put("hasAggregates","true");
    }
    if ( displayTypeChoice != null )
    {
      dictionarydata.put("chartDisplay", displayTypeChoice);
    }

    dictionarydata.put("selTypeList", metricChoices);

    // "multipleTypes" is the string "true" only when more than one series was returned.
    String allowChoices= (metricChoices.getMax() > 1) + "";

    dictionarydata.put("multipleTypes", allowChoices );

	// The chart receives the trimmed list of at most five tuples, not the full compareTargets
	// property.
	if ( ! typeChoice.equals("noSelection") )

    {
      Map inParams = new HashMap();
      inParams.put("target",target);
      inParams.put("type",type);
      inParams.put("pageType",pageType);
      inParams.put("dispType", dispType);
      inParams.put("dispMetric", dispMetric);
      inParams.put("dispMC", dispMC);
      inParams.put("selChoice",typeChoice);
      inParams.put("numChoice",numChoice);
      inParams.put("compareTargets", selectedTargets);
      createCompareMetChart(servletcontext,httpservletrequest,dictionarydata,inParams);
    }
  }
  catch(SQLException selectex)
  {
    // Only SQLException is caught; whatever was put into the page data before the failure is still
    // returned.
    m_log.error(selectex.getMessage(), selectex);
  }
  finally
  {
    JDBCUtil.close(sameLevelRows);
    JDBCUtil.close(higherLevelRows);
    JDBCUtil.close (connection, statement, resultset);
  }

  return dictionarydata;
}

/**
 * Key of the cached member table: page name, target, type, selChoice ("" when null) and the suffix
 * "data", for example "target/compTargetSummaryUI|g1|composite||data". doSort, doRefresh and
 * getCompTableSource must see the same page properties to reach the same entry.
 */
private static String getDataCacheName(Page page)
{
  String pageName = page.getName();
  String targetName = page.getProperty("target");
  String targetType = page.getProperty("type");
  String selChoice = page.getProperty("selChoice");

  if (selChoice == null)
    selChoice = "";

  return pageName + "|" + targetName + "|" + targetType + "|" + selChoice + "|" + "data";
}

/**
 * Same fields as getDataCacheName without the "data" suffix; doRefreshToOption clears the entry
 * under this key.
 */
private static String getCacheName(Page page)
  {
    String pageName = page.getName();
    String target = page.getProperty("target");
    String type = page.getProperty("type");
    String selChoice = page.getProperty("selChoice");

    if (selChoice == null)
      selChoice = "";

    return pageName + "|" + target + "|" + type + "|" + selChoice;
  }

  /**
   * Uses "$" rather than "|" as separator and ignores the page, so the same key is built from
   * doLoad and from getCompTableSource for a given target and type.
   */
  public static String getTypeChoiceCacheName(String target, String type)
  {
    return "target/compTargetSummaryUI" + "$" + target + "$" + type;
  }

  /**
   * Only the exact string "true" turns show-all on; null or any other value leaves it off.
   */
  private static boolean isShowAll(Page page)
  {
    boolean isShowAll = false;

    String showAllStr = page.getProperty("showAll");
    if(showAllStr != null && showAllStr.equals("true"))
    {
      isShowAll = true;
    }

    return isShowAll;
  }

  /**
   * Fills one summary chart: calls get_perf_timeseries for the target, type, metric and pageType,
   * turns each row into a point of series name, Timestamp and value string, and stores a
   * SimpleChartDataSource with granularity and size. Errors are logged and leave the chart keys
   * unset. pageType must not be null; getSummaryCharts defaults it to "byDay".
   */
  private static void createAggregateChart( ServletContext servletcontext,
                                            HttpServletRequest httpservletrequest,
                                            DictionaryData dictionarydata,
                                            Map inparams)
  {
    String target = (String)inparams.get("target");
    String type = (String)inparams.get("type");
    String pageType = (String)inparams.get("pageType");
    String metric = (String)inparams.get("metric");
    String source = (String)inparams.get("source");
    ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(
      servletcontext, ConnectionService.class.getName());
    OracleConnection connection   = null;
    OracleCallableStatement statement    = null;

    OracleResultSet resultset = null;
    Vector vector = new Vector();

    long lStartTime = 0;
    long lQueryTime = 0;

    // Timing values are taken only with debug logging on; otherwise both stay 0 and no timing is
    // logged.
    if (m_log.isDebugEnabled())
    {
      lStartTime = (new Date()).getTime();
      lQueryTime = (new Date()).getTime();
      m_log.debug("-before query: " + lStartTime);
    }

    try
    {
      String sql = "begin emd_mntr_comptgt.get_perf_timeseries(?,?,?,?,?); end;";

      connection = (OracleConnection) connectionService.getConnection(httpservletrequest);
      statement = (OracleCallableStatement) connection.prepareCall(sql);

      statement.setString(1,target);
      statement.setString(2,type);
      statement.setString(3,metric);
      statement.setString(4,pageType);
      statement.registerOutParameter(5, OracleTypes.CURSOR);

      statement.execute();
      resultset = (OracleResultSet) statement.getCursor(5);
      Object point[];

      if (m_log.isDebugEnabled())
      {
        lQueryTime = (new Date()).getTime();
        m_log.debug("-after query: " + lQueryTime + "-- difference="
                    + (lQueryTime - lStartTime));
      }
      // Rows are added in cursor order; the chart data source receives them unchanged.
      while(resultset.next())
      {
		  String seriesName = resultset.getString(1); // seriesName
		  Timestamp time = resultset.getTimestamp(2); // time
		  String value = resultset.getString(3); // value

		  point = new Object[3];
		  point[0] = seriesName;
		  point[1] = time;
		  point[2] = value;
		  vector.addElement(point);
	  }

	  dictionarydata.put("chartDataSource", new SimpleChartDataSource(vector));

	  // "byDay" gives MINUTE granularity; any other range gives HOUR.
	  if(pageType.equals("byDay"))
    {
      dictionarydata.put("timeGranularity","MINUTE");
    }
    else
    {
      dictionarydata.put("timeGranularity","HOUR");
    }

    // Charts for target/compTargetSummaryCharts are 250 wide, any other source 400; both are 200
    // high.
    if ( source != null && source.equals( "target/compTargetSummaryCharts") )
    {
      dictionarydata.put("width","250");
      dictionarydata.put("height","200");
    }
    else
    {
      dictionarydata.put("width","400");
      dictionarydata.put("height","200");
    }
  }
  catch(SQLException selectex)
  {
    m_log.error(selectex.getMessage(), selectex);
  }
  catch(Exception exception)
  {
    m_log.error(exception.getMessage(), exception);
  }
  finally
  {
	JDBCUtil.close (connection, statement, resultset);
  }

  if (m_log.isDebugEnabled())
  {
    long lEndTime = (new Date()).getTime();
    m_log.debug("-to chart: " + lEndTime + "-- difference from beginning="
                + (lEndTime - lStartTime));
    m_log.debug("-to chart: " + lEndTime + "-- difference just to chart="
                + (lEndTime - lQueryTime));

  }

}

/**
 * Fills the comparison chart: converts the chosen "id|name" tuples to RAW ids with names, calls
 * get_compare_met_timeseries with the series, range, mode, count and that array, and stores the
 * resulting points like createAggregateChart. Errors are logged and leave the chart keys unset.
 */
private static void createCompareMetChart( ServletContext servletcontext,
                                          HttpServletRequest httpservletrequest,
                                          DictionaryData dictionarydata,
                                          Map inparams)
{
  String target = (String)inparams.get("target");
  String type = (String)inparams.get("type");
  String pageType = (String)inparams.get("pageType");
  String dispType = (String)inparams.get("dispType");
  String dispMetric = (String)inparams.get("dispMetric");
  String dispMC = (String)inparams.get("dispMC");
  String compareTargets = (String)inparams.get("compareTargets");
  String selChoice = (String)inparams.get("selChoice");
  // numChoice must be numeric text; getCompareMetDetails supplies "2" when none was saved.
  int numChoice = Integer.parseInt((String)inparams.get("numChoice"));

  boolean enabletargetselectChoices = selChoice.equals("selTargets");

  // loop through and create an array of arrays of target specific info
  Vector targetNamesData = new Vector();
  Vector temporaryData = new Vector();
  if ( compareTargets != null )
  {
     // Tuples are used only in "selTargets" mode; other modes pass an empty array along with the
     // mode and count.
     if ( enabletargetselectChoices )
     {
       StringTokenizer tokenizer = new StringTokenizer(compareTargets,";");
       while ( tokenizer.hasMoreTokens() )
       {
         String temp = tokenizer.nextToken();
         // Each token must contain "|": the id is the text before the first one and the name the
         // rest. These substrings are taken outside the try below.
         String id = temp.substring(0,temp.indexOf('|'));
         String name = temp.substring(temp.indexOf('|') + 1,temp.length());
         try
         {
           // The name is added only after the RAW succeeds, so a failed id drops the whole tuple
           // and both vectors stay the same length.
           temporaryData.addElement(new RAW(StringUtil.asciiStringToByteArray(id)));
           targetNamesData.addElement(name);
         }
         catch ( Exception e )
         {
           m_log.error(e.getMessage(), e);
         }
       }
	 }
  }
  // Each row ends up as a two-element pair of RAW id and name, passed as an MGMT_GUID_ARRAY.
  Object targetArray[][] = new Object[temporaryData.size()][1];
  for ( int i = 0; i < targetArray.length; i++ )
  {
    targetArray[i] = new Object[2];
    targetArray[i][0] = ((RAW) temporaryData.elementAt(i));
    targetArray[i][1] = (String) targetNamesData.elementAt(i);
  }

  ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(
    servletcontext, ConnectionService.class.getName());
  OracleConnection connection   = null;
  OracleCallableStatement statement    = null;

  OracleResultSet resultset = null;
  Vector vector = new Vector();

  long lStartTime = 0;
  long lQueryTime = 0;

  if (m_log.isDebugEnabled())
  {
    lStartTime = (new Date()).getTime();
    lQueryTime = (new Date()).getTime();
    m_log.debug("-before query: " + lStartTime);
  }

  try
  {
    String sql = "begin emd_mntr_comptgt.get_compare_met_timeseries(?,?,?,?,?,?,?,?,?,?); end;";

    connection = (OracleConnection) connectionService.getConnection(httpservletrequest);
    statement = (OracleCallableStatement) connection.prepareCall(sql);

    ArrayDescriptor arraydescriptor = ArrayDescriptor.createDescriptor(
        "MGMT_GUID_ARRAY", connection);
    ARRAY array = new ARRAY(arraydescriptor,connection,targetArray);

    statement.setString(1,target);
    statement.setString(2,type);
    statement.setString(3,dispType);
    statement.setString(4,dispMetric);
    statement.setString(5,dispMC);
    statement.setString(6,pageType);
    // The mode string and the parsed count are sent as parameters 7 and 8, next to the array of
    // chosen targets.
    statement.setString(7,selChoice);
    statement.setInt(8,numChoice);
    statement.setARRAY(9,array);
    statement.registerOutParameter(10, OracleTypes.CURSOR);

    statement.execute();
    // Points are read as series name, Timestamp and value string, the same layout
    // createAggregateChart uses.
    resultset = (OracleResultSet) statement.getCursor(10);
    Object point[];

    if (m_log.isDebugEnabled())
    {
      lQueryTime = (new Date()).getTime();
      m_log.debug("-after query: " + lQueryTime + "-- difference="
                  + (lQueryTime - lStartTime));
    }
    while(resultset.next())
    {
      String seriesName = resultset.getString(1); // seriesName
      Timestamp time = resultset.getTimestamp(2); // time
      String value = resultset.getString(3); // value

      point = new Object[3];
      point[0] = seriesName;
      point[1] = time;
      point[2] = value;
      vector.addElement(point);
    }

    dictionarydata.put("chartDataSource", new SimpleChartDataSource(vector));

    if(pageType.equals("byDay"))
    {
      dictionarydata.put("timeGranularity","MINUTE");
    }
    else
    {
      dictionarydata.put("timeGranularity","HOUR");
    }

    dictionarydata.put("width","400");
    dictionarydata.put("height","200");
  }
  catch(SQLException selectex)
  {
    m_log.error(selectex.getMessage(), selectex);
  }
  catch(Exception exception)
  {
    m_log.error(exception.getMessage(), exception);
  }
  finally
  {
    JDBCUtil.close (connection, statement, resultset);
  }

  if (m_log.isDebugEnabled())
  {
    long lEndTime = (new Date()).getTime();
    m_log.debug("-to chart: " + lEndTime + "-- difference from beginning="
                + (lEndTime - lStartTime));
    m_log.debug("-to chart: " + lEndTime + "-- difference just to chart="
                + (lEndTime - lQueryTime));

  }

}

/**
 * Runs once when the class loads and sets the logger and the two row-key strings used by
 * getActualData and setupDisplayData.
 */
static
{
  m_log = Category.getInstance(oracle.sysman.eml.target.CompTargetSummaryData.class);
  _sTARGET_ID = "_targetId";
  _sTYPE_ID = "_typeId";
}

}
