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

/**
 * Builds the composite-target summary table, the performance chart grid and the compare-metrics
 * page, with event handlers that set page properties and then reload through doLoad. Table data is
 * cached per session under keys built from page name, target, type and selChoice, so every key
 * builder here must treat a null selChoice as "" or cache lookups will miss.
 */
public class CompTargetSummaryData
  implements Constants
{
  private static final Category m_log;
  /**
   * The first four table columns are fixed: name, availability, alerts and policy violations.
   * Metric columns follow from this index on, in both the ColumnInfo array and the table children.
   */
  public static final int NUM_STATIC_COLUMNS_TARGET_DETAILS = 4;
  public static final int NAME_COLUMN_INDEX = 0;
  public static final int AVAILABILITY_COLUMN_INDEX = 1;
  public static final int ALERTS_COLUMN_INDEX = 2;
  /**
   * Summary charts are grouped into rows of this many images; for example 7 metrics give rows of
   * 3, 3 and 1.
   */
  private static final int CHARTS_PER_ROW = 3;
  /**
   * Row keys for the member target name and type, set in the static block; the underscore prefix
   * keeps them apart from the display keys such as "targetName".
   */
  private static String _sTARGET_ID;
  private static String _sTYPE_ID;

  public CompTargetSummaryData()
  {
  }

  /**
   * Shared reload step for every event. A missing "target" or "type" sends the user to the error
   * page. The summary UI with no selChoice is redirected to the components page, and its stored
   * view choice is dropped so the next visit starts clean. Otherwise the same page is rendered,
   * with a help topic for the charts and compare pages.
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

      // Only the summary UI redirects; the charts and compare pages render even with an empty
      // selChoice.
      if (va_pageName.equals("target/compTargetSummaryUI") &&
          (typeChoice == null || typeChoice.trim().length() == 0))
      {
        name = page.getProperty("target");
        type = page.getProperty("type");

        Page page1 = new Page("target/compTargetComponents");

        ContextUtil.setContext(page1,ContextUtil.getContext(page));

        page1.setProperty("target",name);
        page1.setProperty("type",type);

        CacheManager cachemanager1 = (CacheManager) ServiceUtil.getService(
                baja_context,"oracle.sysman.emSDK.svc.cache.CacheManager");

        // Must match the key written in getCompTableSource, which uses the same target and type.
        String as1 = getTypeChoiceCacheName(name,type);

        cachemanager1.resetCachedObject(baja_context.getServletRequest().getSession(),as1);

        // A redirect rather than a direct render, so the browser address shows the components
        // page.
        eventresult = new EventResult(RedirectUtils.getRedirectPage(baja_context, page1));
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

        eventresult = new EventResult(page);
      }
    }

    return eventresult;
  }

  /**
   * Builds the day, week and month refresh options; the one equal to the current pageType is
   * marked selected, and if pageType is unset none is.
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

    DictionaryData dictionarydata2 = new DictionaryData();
    dictionarydata2.put("name", bundle.getString("LAST_DAY"));
    dictionarydata2.put("value", "byDay");

    if ("byDay".equals(pageType))
      dictionarydata2.put("selected", "true");
    else
      dictionarydata2.put("selected", "false");

    sdolist.addItem(dictionarydata2);

    DictionaryData dictionarydata3 = new DictionaryData();
    dictionarydata3.put("name", bundle.getString("LAST_WEEK"));
    dictionarydata3.put("value", "byWeek");

    if ("byWeek".equals(pageType))
      dictionarydata3.put("selected", "true");
    else
      dictionarydata3.put("selected", "false");

    sdolist.addItem(dictionarydata3);

    DictionaryData dictionarydata4 = new DictionaryData();
    dictionarydata4.put("name", bundle.getString("LAST_MONTH"));
    dictionarydata4.put("value", "byMonth");

    if ("byMonth".equals(pageType))
      dictionarydata4.put("selected", "true");
    else
      dictionarydata4.put("selected", "false");

    sdolist.addItem(dictionarydata4);

    dictionarydata.put("refOption", sdolist);

    return dictionarydata;
  }

  /**
   * Changes the time range. On the summary UI the cached entry under getCacheName is cleared first
   * so the reload does not reuse data from the old range.
   */
  public static EventResult doRefreshToOption(BajaContext baja_context, Page page,
                                              PageEvent pageevent)
  {
    PageUtil.decodePageProperties(page);

    if( page.getName().equals( "target/compTargetSummaryUI" ) )
    {
      CacheManager cachemanager1 = (CacheManager) ServiceUtil.getService(
              baja_context,"oracle.sysman.emSDK.svc.cache.CacheManager");

      // This key has no "|data" suffix, so it is a different entry from the table cache named by
      // getDataCacheName.
      String as = getCacheName(page);

      HttpSession session = baja_context.getServletRequest().getSession();

      DictionaryData dictionarydata = (DictionaryData) cachemanager1.
              getCachedObject(session, as);

      if(dictionarydata != null)
        cachemanager1.resetCachedObject(session, as);
    }

    // The new range is read by getSummaryCharts and getCompareMetDetails as pageType.
    page.setProperty("pageType",pageevent.getParameter("refOptionChoice"));

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Handles the compare-metrics form. The chart choice is "type|metric|mc", the same form as the
   * "id" values built in getCompareMetDetails; a trailing "|" yields no fourth token and is
   * ignored here. Fewer than three tokens makes nextToken throw.
   */
  public static EventResult handleCompareMetricEvents(BajaContext baja_context, Page page,
                                                      PageEvent pageevent)
  {
    page.setProperty("pageType",pageevent.getParameter("refOptionChoice"));

    // Previous chart selection, read before it is overwritten so a change can be detected below.
    String name1 = page.getProperty("dispType");
    String name2 = page.getProperty("dispMetric");
    String name3 = page.getProperty("dispMC");

    String choice = pageevent.getParameter("chartDisplayChoice");

    // Process the drop down for chart to display
    StringTokenizer stringtokenizer = new StringTokenizer(choice, "|");

    String type = stringtokenizer.nextToken();
    String metric = stringtokenizer.nextToken();
    String mc = stringtokenizer.nextToken();

    page.setProperty("dispType",type);
    page.setProperty("dispMetric",metric);
    page.setProperty("dispMC",mc);

    // Determine which targets to compare
    String typeChoice = pageevent.getParameter("chartChoice");
    // An empty radio choice is stored as "noSelection", which getCompareMetDetails takes as "no
    // chart".
    if (typeChoice == null || typeChoice.length() == 0)
    {
      typeChoice = "noSelection";
      m_log.debug("No Selection ");
    }

    page.setProperty("selChoice",typeChoice);

    // Each radio option has its own count list; for any other choice the count kept from the last
    // load is reused, and "2" is the default when none exists.
    String numChoice = null;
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

    if (numChoice == null)
    {
      numChoice = "2";
    }
    page.setProperty("numChoice",numChoice);

    // check to see if the metric really changed
    if (name1 == null || !name1.equals(type) ||
        name2 == null || !name2.equals(metric) ||
        name3 == null || !name3.equals(mc))
    {
      m_log.debug("Metric changed.");
      page.setProperty("compareTargets", "");
    }
    else
    {
      // The shuttle's selected list, a ";"-separated set of "id|name" tuples; it is kept only when
      // the user chose to compare selected targets.
      String s4 = pageevent.getParameter("availTargets:trailing:items");

      if (typeChoice.equals("selTargets") && s4 != null &&
          s4.length() > 0)
        page.setProperty("compareTargets", s4);
      else
        page.setProperty("compareTargets", "");
    }

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Column sort. Marking the cached data unsorted makes addSortData re-sort on the next render;
   * the column index and direction travel as request attributes, so they live for this request
   * only.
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
        // Paging restarts at the first row after a sort.
        cacheComponentData._actualData.setStart(0);  // reset start row to beginning on sort
      }
    }

    request.setAttribute("value", columnIndex);
    request.setAttribute("state", sortDirection);

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Table navigation. "value" is a 1-based start row or "all"; showAll is reset to false on every
   * call and set only for "all". An empty value leaves no tableNavValue, so setupDisplayData keeps
   * the stored start row.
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
   * Switches the target type filter; the new selChoice also changes every cache key, so the
   * filtered data is cached separately.
   */
  public static EventResult doView(BajaContext baja_context, Page page,
                    PageEvent pageevent)
  {
    String targetChoice = pageevent.getParameter("viewChoice");

    page.setProperty("selChoice",targetChoice);

    return doLoad(baja_context, page, pageevent);
  }

  /**
   * Drops this view's cached table data so the reload queries the repository again.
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
   * Data source for the summary table. Reuses the cached ComponentData when present; otherwise it
   * queries and marks the data as regenerated so addSortData applies the default name sort. On
   * query failure it returns an error node and does not cache anything. The cache entry and the
   * type choice both live for 300000 ms, which is 5 minutes.
   */
  public static DataObject getCompTableSource(RenderingContext renderingcontext,
                                              String as1, String as2)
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

    // Normalised to "" so the value passed to getActualData matches what the two-argument
    // getUniqueName builds later.
    if (typeChoice == null)
			typeChoice = "";

    DictionaryData dictionarydata = new DictionaryData();
    String s4 = TargetMetricUtil.getLocalizedTargetTypeLabel(httpservletrequest, type) +
      ": " + target;
    dictionarydata.put("header", s4);
    dictionarydata.put("pageTitle", MntrUtil.getFormattedPageTitle(httpservletrequest, s4));
    dictionarydata.put("viewChoice", typeChoice);

    // Host groups do not show the type selection.
    if (type.equals("host_group"))
    {
      dictionarydata.put("showSelection", "false");
    }

    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
      bajacontext,"oracle.sysman.emSDK.svc.cache.CacheManager");

    boolean regenerate = false;
    String typeChoiceCacheName = getTypeChoiceCacheName(target,type);

    // Remembers the current view choice for this target and type; doLoad clears it when the
    // summary UI is opened with no choice.
    cacheManager.setCachedObject(session, typeChoiceCacheName, typeChoice,
    		300000L);
    ComponentData cacheComponentData = null;

    String cacheName = getDataCacheName(page);

    DictionaryData cacheData = (DictionaryData)cacheManager.getCachedObject(
      session, cacheName);

    Exception ex = null;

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

    // Type list and metric columns are copied even on failure, since getActualData stores
    // "metricColumns" before rethrowing; on failure its ComponentData is not returned, so this
    // only runs for cached or successful data.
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

    dictionarydata.put("node", "okNode");

    // add sort data to componentData
    addSortData(httpservletrequest, page, cacheComponentData, regenerate);

    // create another componentData to put the display data in
    setupDisplayData(servletcontext, httpservletrequest, page, map, cacheComponentData, dictionarydata);

    GenDataObjectList sdolist1 = cacheComponentData._actualData;
    GenDataObjectList sdolist = cacheComponentData._displayData;

    dictionarydata.put("row", sdolist);
    dictionarydata.put("column", sdolist.getColumnData());
    setupRefreshURL(bajacontext, httpservletrequest, map, target, type, typeChoice, dictionarydata);

    // Pages and sorts against the full row list, while the table binds to the display rows in
    // "row".
    UINode uinode1 = getUINode(renderingcontext, as1, as2, "", dictionarydata, sdolist1);
    dictionarydata.put("table", uinode1);

    if (cacheComponentData._exceededMaxNumRows)
    {
      dictionarydata.put("exceededMaxNumRows", Boolean.TRUE);
      dictionarydata.put("exceededMaxRowsErrMsg",
        SearchUtil.getMaxRowsExceededMsg(servletcontext, httpservletrequest, null, false));
    }

    // Written on every render, so each view extends the entry by another 5 minutes and keeps the
    // sort flag and start row for the next request.
    cacheManager.setCachedObject(session, cacheName, cacheData,
      300000L);

    return dictionarydata;
  }

  /**
   * Runs emd_mntr_comptgt.get_summary_ui_details for target s, type s1 and choice s2. Out
   * parameters 4 to 8 are cursors (-10 is the Oracle cursor type): 4 member rows, 5 metric
   * columns, 6 metric values, 7 metric severities, 8 member target types. Values and severities
   * are keyed "targetGUID|columnLabel", matching the lookup in setupDisplayData. Any failure is
   * rethrown after all cursors and the connection are closed.
   */
  private static ComponentData getActualData(ServletContext servletcontext,
                                             HttpServletRequest request, Page page,
                                             String s, String s1, String s2)
    throws Exception
  {
    ResourceBundle bundle = NLSUtil.getBundle("oracle.sysman.eml.pref.PrefMsg", request);

    ComponentData componentdata = new ComponentData();
    componentdata._metaData = new DictionaryData();
    GenDataObjectList sdolist = new GenDataObjectList(false);

    int maxNum = SearchUtil.getMaxNumRows(servletcontext);
    int k = 0;

    ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(
      servletcontext, ConnectionService.class.getName());

    OracleConnection connection = null;
    OracleCallableStatement statement = null;
    ResultSet resultSet = null;
    ResultSet resultSet1 = null;
    ResultSet resultSet2 = null;
    ResultSet resultSet3 = null;
    ResultSet resultSet4 = null;
    Exception exception = null;
    Hashtable hashtable = new Hashtable();
    Hashtable hashtable1 = new Hashtable();
    Hashtable hashtable2 = new Hashtable();
    Vector vector = new Vector();

    try
    {
      connection = (OracleConnection) connectionService.getConnection(request);
      statement = (OracleCallableStatement) connection.prepareCall(
        "begin emd_mntr_comptgt.get_summary_ui_details(?,?,?,?,?,?,?,?); end;");
      // The three inputs must match the names used later: s2 is the selChoice that getUniqueName
      // also folds into the metadata keys.
      statement.setString(1, s);
      statement.setString(2, s1);
      statement.setString(3, s2);
      statement.registerOutParameter(4, -10);
      statement.registerOutParameter(5, -10);
      statement.registerOutParameter(6, -10);
      statement.registerOutParameter(7, -10);
      statement.registerOutParameter(8, -10);
      statement.execute();
      //Put all the new Column heading in the Vector
      resultSet3 = statement.getCursor(5);
      while(resultSet3.next())
      {
        // Column label to "key|value" mapping; setupDisplayData splits it at the first "|", so the
        // key part must not contain "|". Two columns with the same localized label map to one
        // entry, the later one winning.
        String columnKey = resultSet3.getString(1); // Unique key
        String columnValue = resultSet3.getString(2); // Target Type
        String unlocalizedColumnLabel = resultSet3.getString(3); // Value
        String descriptiveLabelKey = resultSet3.getString(resultSet3.findColumn("short_name_nlsid")); // Label Key
        String columnLabel =
          TargetMetricUtil.getLocalizedLabel(request, resultSet3.getString(resultSet3.findColumn("target_type")),
          unlocalizedColumnLabel, descriptiveLabelKey);

        vector.addElement(columnLabel);

        //Store the mapping in a table for later retrieval
        hashtable.put(columnLabel, columnKey + "|" + columnValue);
      }
      // The key includes s2, so metadata is scoped per view choice even within one cached object.
      String s6 = CompTargetSummaryData.getUniqueName(page, s2, "newColNames");
      componentdata._metaData.put(s6, vector);
      s6 = CompTargetSummaryData.getUniqueName(page, s2, "colMapping");
      componentdata._metaData.put(s6, hashtable);

      s6 = CompTargetSummaryData.getUniqueName(page, s2, "metricValues");
      resultSet = statement.getCursor(6);
      while (resultSet.next())
      {
        String s9 = resultSet.getString(1);
        String s7 = resultSet.getString(2);
        String s8 = resultSet.getString(3);

        // Null values are skipped, so a missing entry later means "no value" and the cell stays
        // blank.
        if (s8 != null)
        {
          hashtable1.put(s9 + "|" + s7, s8);
        }
      }
      componentdata._metaData.put(s6, hashtable1);
      s6 = CompTargetSummaryData.getUniqueName(page, s2, "metricSevs");
      resultSet1 = statement.getCursor(7);
      while (resultSet1.next())
      {
        String s9 = resultSet1.getString(1);
        String s7 = resultSet1.getString(2);
        int metricSeverity = resultSet1.getInt(3);

        hashtable2.put(s9 + "|" + s7, new Integer(metricSeverity));
      }
      componentdata._metaData.put(s6, hashtable2);

      resultSet2 = statement.getCursor(4);
      while (resultSet2.next())
      {
        // k counts rows read; for example with a limit of 500 the 501st row makes k 501 and stops
        // the loop, which later sets _exceededMaxNumRows. Exactly 500 rows leave k at 500 and the
        // flag false.
        if (++k > maxNum)
        {
          break;
        }

        DictionaryData dictionarydata = new DictionaryData();
        String s10 = resultSet2.getString(1);
        String s11 = resultSet2.getString(2);
        dictionarydata.put(CompTargetSummaryData._sTARGET_ID, s10);
        dictionarydata.put(CompTargetSummaryData._sTYPE_ID, s11);
        dictionarydata.put("targetName", resultSet2.getString(3));
        dictionarydata.put("typeName", resultSet2.getString(4));

        int currentStatusCode;
        String as6 = resultSet2.getString(6);
        try
        {
          // A status that is not a number falls back to code 6.
          currentStatusCode = Integer.parseInt(as6);
        }
        catch (Exception e)
        {
          currentStatusCode = 6;
        }

        dictionarydata.put("currentStatusCode", new Integer(currentStatusCode));
        dictionarydata.put("warningCountName", resultSet2.getString(7));
        dictionarydata.put("criticalCountName", resultSet2.getString(8));
        dictionarydata.put("policyViolationsCountName", resultSet2.getString(11));
        dictionarydata.put("tgtGUID", resultSet2.getString(9));
        // A value of 1 marks a group member; setupDisplayData then shows a not-applicable label
        // instead of an availability icon.
        dictionarydata.put("isGroup", new Integer(resultSet2.getInt(10)));

        sdolist.addItem(dictionarydata);
      }

      resultSet4 = statement.getCursor(8);
      // findColumn is called before the null check in the loop below.
      int i1 = resultSet4.findColumn("target_type");
      int j1 = resultSet4.findColumn("type_display_name");
      Vector vector2 = new Vector();
      while (resultSet4 != null && resultSet4.next())
      {
        String s12 = resultSet4.getString(i1);
        String as5 = resultSet4.getString(j1);
        String s13 = TargetMetricUtil.getLocalizedTargetTypeLabel(request, s12);
        // Falls back to the repository's display name when no localized label exists.
        String as7 = s13 != null ? s13 : as5;
        Link link = new Link();
        link.setName(s12);
        link.setText(as7);
        vector2.add(link);
      }

      Link alink1[] = new Link[vector2.size()];
      vector2.copyInto(alink1);

      Locale locale = NLSUtil.getClientLocale(request);
      // Type names are sorted with a collator for the client locale, so ordering follows that
      // language rather than raw character codes.
      Collator collator = Collator.getInstance(locale);
      CollationKey acollationkey[] = new CollationKey[alink1.length];
      for (int l1 = 0; l1 < alink1.length; l1++)
      {
        acollationkey[l1] = collator.getCollationKey(alink1[l1].getText());
      }

      SortVector.quickSortItemsByCollKey(acollationkey, alink1);

      GenDataObjectList sdolist2 = new GenDataObjectList(false);
      DictionaryData dictionarydata2 = new DictionaryData();
      // "All Targets" comes first with an empty value, which matches the "" selChoice used when no
      // filter is set.
      dictionarydata2.put("text", bundle.getString("All Targets"));
      dictionarydata2.put("value", "");
      sdolist2.addItem(dictionarydata2);
      for (int i2 = 0; i2 < alink1.length; i2++)
      {
        DictionaryData dictionarydata3 = new DictionaryData();
        dictionarydata3.put("text", alink1[i2].getText());
        dictionarydata3.put("value", alink1[i2].getName());
        sdolist2.addItem(dictionarydata3);
      }
      componentdata._metaData.put("targetTypeList", sdolist2);
      componentdata._actualData = sdolist;
    }
    catch (Exception exp)
    {
      exception = exp;
    }
    finally
    {
      // Each cursor is closed separately; the member cursor is closed together with the connection
      // and statement.
      JDBCUtil.close (resultSet);
      JDBCUtil.close (resultSet1);
      JDBCUtil.close (resultSet3);
      JDBCUtil.close (resultSet4);
      JDBCUtil.close (connection, statement, resultSet2);
    }

    // Stored outside the try so the column list is present even when an exception is rethrown.
    componentdata._metaData.put("metricColumns", vector);

    if (exception != null)
			throw exception;

    componentdata._exceededMaxNumRows = (k > maxNum);
    return componentdata;
  }

  /**
   * Sets column comparators on the full row list and sorts it. Regenerated data gets the default
   * ascending sort by name; data already marked sorted is left as is; otherwise the column index
   * and direction come from the request attributes set by doSort.
   */
  private static void addSortData(HttpServletRequest httpservletrequest, Page page,
                                  ComponentData componentdata, boolean regenerate)
  {
    ResourceBundle resourcebundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), httpservletrequest);

    String s1 = CompTargetSummaryData.getUniqueName(page, "newColNames");
    Vector vector1 = (Vector)componentdata._metaData.selectValue(null, s1);
    GenDataObjectList sdolist = componentdata._actualData;
    // The ColumnInfo array has 4 fixed slots plus one per metric label, in the same order as the
    // table children built in getUINode.
    ColumnInfo acolumninfo[] = new ColumnInfo[NUM_STATIC_COLUMNS_TARGET_DETAILS + vector1.size()];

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

    int numNewColumns = vector1.size();
    // Each metric column sorts by its value and severity under the label it is keyed by in the
    // row.
    for (int i = 0; i < numNewColumns; i++)
    {

      String s = (String)vector1.elementAt(i);
      acolumninfo[NUM_STATIC_COLUMNS_TARGET_DETAILS + i] = new ColumnInfo(
        s, new NamedValueAndSevComparator(s), false);
    }

    sdolist.setColumnInfo(acolumninfo);
    if (regenerate)
    {
      sdolist.setSortState(NAME_COLUMN_INDEX, true);
      componentdata._sorted = true;
      return;
    }

    if(componentdata._sorted)
			return;

    String s2 = (String)httpservletrequest.getAttribute("value");
    String s3 = (String)httpservletrequest.getAttribute("state");

    if(s2 != null)
    {
      int i = 0;
      try
      {
        i = Integer.parseInt(s2);
      }
      catch (NumberFormatException numberformatexception)
      {
        // A column index that is not a number sorts by name.
        i = NAME_COLUMN_INDEX;
      }

      if(s3 != null && s3.trim().length() > 0)
      {
        int j = 0;

        // "ascending" passes false as the second argument and any other non-empty state passes
        // true.
        if (s3.equals("ascending"))
				j = 1;

        sdolist.sort(i, j == 0);
      }
      else
      {
        // With no direction the list's own default for that column applies.
        sdolist.sort(i);
      }
    }
    else
    {
      sdolist.sort(NAME_COLUMN_INDEX, true);
    }
    componentdata._sorted = true;
  }

  /**
   * Builds the display rows for one page of the sorted list and fills each with icons, labels and
   * links. The row objects are shared with the cached list, so the keys added here stay on the
   * cached rows too.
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
    GenDataObjectList sdolist1 = new GenDataObjectList(true);
    componentdata._displayData = sdolist1;
    ColumnInfo acolumninfo[] = sdolist.getColumnInfo();
    if (acolumninfo != null)
			sdolist1.setColumnInfo(acolumninfo);
    // The display list takes the full list's sort state so the sortable headers show the current
    // column and direction.
    sdolist1.setSortState(sdolist.getSortedColumnIndex(), sdolist.isSortedColumnAscending());

    String s =(String)httpservletrequest.getAttribute("tableNavValue");
    int start = 0;
    boolean flag = isShowAll(page);
    // With no navigation value the stored start is reused; getStart is 0-based and start is
    // 1-based, so a stored 0 gives start 1.
    if (s == null)
			start = sdolist.getStart() + 1;
    else
    {
      if (s.equals("all") || flag)
				start = 0;
      else
      {
        try
        {
			start = Integer.parseInt(s);
        }
        catch(NumberFormatException ne)
        {
          start = 0;
        }
      }
    }

    // j is the total row count, k the first row index and l the end, exclusive. Without paging the
    // first 25 rows show, or fewer if there are fewer.
    int j = sdolist.getMax();
    int k = 0;
    int l = 25;
		l = j > 25 ? 25 : j;
    if (flag)
    {
      sdolist1.setShowAll(true);
      l = j;
    }
    else if (start > 0)
    {
      // A start past the end returns to the first page; l is not recomputed here and keeps min(25,
      // j) from above.
      if (start > j)
      {
        k = 0;
        sdolist.setStart(0);
      }
      else
      {
        // Converts the 1-based start to an index; for example start 26 with 60 rows shows indexes
        // 25 to 49, and start 51 shows 50 to 59.
        k = start - 1;
        sdolist.setStart(start - 1);
      }
      if (j > k + 25)
				l = k + 25;
      else
				l = j;
    }

    // A copy of the page context for the alert links; it is reused across rows, so keys set for
    // one row must be reset or removed for the next.
    Map map2 = new HashMap();
    ContextUtil.setContext(map2, map);
    map2.put("pageType", "current");

    //Start Row
    for(int i = k; i < l; i++)
    {
      DictionaryData dictionarydata3 = (DictionaryData)sdolist.getActualItem(i);
      String as = (String) dictionarydata3.selectValue(null, CompTargetSummaryData._sTARGET_ID);
      String as2 = (String) dictionarydata3.selectValue(null, CompTargetSummaryData._sTYPE_ID);
      int j1 = ((Integer) dictionarydata3.selectValue(null, "currentStatusCode")).intValue();

      dictionarydata3.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(
        httpservletrequest, j1));

      dictionarydata3.put("availShortDesc", MetricUtil.getAvailabilityLabel(
        httpservletrequest, j1));

      String as3 = (String) dictionarydata3.selectValue(null, "warningCountName");
      dictionarydata3.put("warningShortDesc", MessageFormat.format(resourcebundle.
	getString("WARNING_ALERTS_SHORT_DESC"), as3));

      String as4 = (String) dictionarydata3.selectValue(null, "criticalCountName");
      dictionarydata3.put("criticalShortDesc", MessageFormat.format(resourcebundle.
	getString("CRITICAL_ALERTS_SHORT_DESC"), as4));

      String as5 = (String) dictionarydata3.selectValue(null, "policyViolationsCountName");
      dictionarydata3.put("violationctShortDesc", MessageFormat.format(resourcebundle.
	getString("POLICY_VIOLATIONS_SHORT_DESC"), as5));

      dictionarydata3.put("policyViolationsDest",
	                  httpservletrequest.getContextPath() + "/console/" +
			  PolicyUtil.getRollupURL(as,as2));


      String s7 = (String) dictionarydata3.selectValue(null, "tgtGUID");

      int groupStatus =
        ((Integer) dictionarydata3.selectValue(null, "isGroup")).intValue();

      // "showAvailInfo" is on the whole table data rather than the row, so the last row on the
      // page decides it.
      if (groupStatus == 1)
      {
        dictionarydata3.put("hasAvailability", "false");
	dictionarydata.put("showAvailInfo", Boolean.FALSE);
        dictionarydata3.put("availLabel", resourcebundle.getString("NOT_APPLICABLE_SHORT"));
        // Removed for non-group rows, since map2 is shared between rows.
        map2.put("memberStatus", "true");
      }
      else
      {
        dictionarydata3.put("hasAvailability", "true");
	dictionarydata.put("showAvailInfo", Boolean.TRUE);
        map2.remove("memberStatus");
      }

      dictionarydata3.put("targetDest", TargetUtil.getTargetDest(
        servletcontext, httpservletrequest, page, as,as2, map, "byDay"));

      map2.put("target", as);
      map2.put("type", as2);

      if (EMServletUtil.isEm2goApp(httpservletrequest))
      {
        dictionarydata3.put("statusDest", TargetUtil.getDestination(httpservletrequest, page, as,
          as2, map, "monitoring/em2go/statusCurrent", null));
      }
      else
      {
        //1) Warning
        map2.put("alertType", "warning");
        dictionarydata3.put("statusWarningDest", urlgenerator.getURL(
          servletcontext, httpservletrequest, map2));

        //2) Critical
        map2.put("alertType", "critical");
        dictionarydata3.put("statusCriticalDest", urlgenerator.getURL(
          servletcontext, httpservletrequest, map2));

      }

      //availability
      if (j1 != -1 && j1 != 5)
      {
        if (EMServletUtil.isEm2goApp(httpservletrequest))
        {
          dictionarydata3.put("availDest", TargetUtil.getDestination(
            httpservletrequest, page, as, as2, map, "monitoring/em2go/availOverview",
	    "byDay"));
        }
        else
        {
          dictionarydata3.put("availDest", TargetUtil.getDestination(
            httpservletrequest, page, as, as2, map, "monitoring/availOverview",
	    "byDay"));
        }
      }

      //remaining columns
      String s11 = CompTargetSummaryData.getUniqueName(page, "newColNames");
      Vector vector = (Vector)componentdata._metaData.selectValue(null, s11);

      String s16 = CompTargetSummaryData.getUniqueName(page, "colMapping");
      Hashtable hashtable = (Hashtable)componentdata._metaData.selectValue(null, s16);

      String s18 = CompTargetSummaryData.getUniqueName(page, "metricValues");
      Hashtable hashtable2 = (Hashtable)componentdata._metaData.selectValue(null, s18);

      String s20 = CompTargetSummaryData.getUniqueName(page, "metricSevs");
      Hashtable hashtable3 = (Hashtable)componentdata._metaData.selectValue(null, s20);

      int remainingColumns = vector.size();

      for (int k1 = 0; k1 < remainingColumns; k1++)
      {
        String s19 = (String)vector.elementAt(k1);
        String as9 = (String)hashtable.get(s19);
        String s17 = s7 + "|" + s19;
        // Splits the "key|value" mapping stored in getActualData at the first "|"; a label with no
        // mapping entry would make as9 null here.
        String s2 = as9.substring(0, as9.indexOf("|"));
        String s13 = as9.substring(as9.indexOf("|") + 1, as9.length());
        String s15 = (String)hashtable2.get(s17);
        if (s15 != null)
        {
          dictionarydata3.put(s19 + "currentValue", s15);
          dictionarydata3.put(s19 + "currentUrl",
            TargetUtil.getMetricDetailDest(httpservletrequest, page, as, as2, map,s2, s13, "byDay"));

          Integer metricSeverity= (Integer)hashtable3.get(s17);
          if(metricSeverity != null)
          {
            dictionarydata3.put(s19 + "severity", metricSeverity.intValue() + "");
            dictionarydata3.put(s19 + "severityDesc",
              MetricUtil.getSeverityLabel(httpservletrequest, metricSeverity));
            // Severity 0 gets a label but no icon.
            if (metricSeverity.intValue() != 0)
            {
              dictionarydata3.put(s19 + "severityDest",
                MetricUtil.getSeverityIconDest(httpservletrequest,metricSeverity));
            }
          }
        }
      }
      sdolist1.addItem(dictionarydata3);
    }
  }

  /**
   * Metadata key for an explicit choice: "page|target|type|choice|key". A null choice gives the
   * text "null", unlike the two-argument form.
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
   * Same key shape with the choice read from the page and null treated as "", so both forms agree
   * whenever the caller passes "" for a missing choice.
   */
  private static String getUniqueName(Page page, String s)
  {
    String pageName = page.getName();
    String currentTarget = page.getProperty("target");
    String currentType = page.getProperty("type");
    String typeChoice = page.getProperty("selChoice");

    if (typeChoice == null)
			typeChoice = "";

    return pageName + "|" + currentTarget + "|" + currentType + "|" +
      typeChoice + "|" + s;
  }

  /**
   * Refresh link back to the summary UI with the current target, type and choice and the Refresh
   * event. The map is sized for the context entries plus the added keys.
   */
  private static void setupRefreshURL(BajaContext bajacontext,
                                      HttpServletRequest httpservletrequest,
                                      Map map, String target, String type,
					String typeChoice, DictionaryData dictionarydata)
  {
    ArrayMap arraymap = new ArrayMap(7 + map.size());
    ContextUtil.setContext(arraymap, map);

    arraymap.put("target", target);
    arraymap.put("type",type);
    arraymap.put("selChoice", typeChoice);

    ArrayMap arraymap1 = new ArrayMap(1);
    arraymap1.put("event", "Refresh");
    dictionarydata.put("refreshDest", PageUtil.getDestination(
      BajaUtil.getServletContextPath(bajacontext,"target/compTargetSummaryUI"),
      arraymap,arraymap1));
    dictionarydata.put("refreshIcon",
		       httpservletrequest.getContextPath() +
		       "/" + "images/refresh.gif");
  }

  /**
   * Builds the table bean. Children must be added in column order, name, availability, alerts,
   * violations, then one per metric, and the column format list must have the same length, or
   * columns misalign. An error message or a node other than "okNode" replaces the table.
   */
  public static UINode getUINode(RenderingContext renderingcontext,
                                 String as, String as1, String as2,
				 DictionaryData dictionarydata,
				 GenDataObjectList sdolist)
  {
    Vector vector = new Vector();
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    String s2 = (String)page.getProperty("level");

    Vector vector1  = (Vector)dictionarydata.selectValue(
      renderingcontext, "metricColumns");

    if (vector1 == null)
			vector1 = new Vector();

    String s4 = (String)dictionarydata.selectValue(renderingcontext, "errMsg");
    if(s4 != null && !s4.equals(""))
    {
      MessageBoxBean uinode = new MessageBoxBean();
      uinode.setMessage(s4);
      return uinode;
    }

    // A null "node" throws here; getCompTableSource always sets it before calling.
    String s5 = (String)dictionarydata.selectValue(renderingcontext, "node");
    if(!s5.equals("okNode"))
    {
      StyledTextBean uinode2 = new StyledTextBean();
      uinode2.setText("No Metric Value Available");
      return uinode2;
    }

    GenDataObjectList sdolist1 =
       (GenDataObjectList)dictionarydata.selectValue(renderingcontext, "row");

    TableBean tablebean = new TableBean("targetsSummaryTable", sdolist1);

    int max = sdolist.getMax();
    // Navigation controls are shown only when there are more rows than one block; the value shown
    // is the 1-based start.
    if(max > sdolist1.getBlockSize())
    {
      tablebean.setBlockSize(sdolist1.getBlockSize());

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
    String s8 = "";

    // The anchor jumps back to the table top after paging, but not in show-all mode.
    if(max > sdolist1.getBlockSize() && !isShowAll(page))
    {
      s8 = "#table_top";
      dictionarydata.put("anchor", "table_top");
    }

    if (isShowAll(page))
      dictionarydata.put("showButtonText", "Show Navigation");
    else
      dictionarydata.put("showButtonText", "Show All");

    tablebean.setTableFormat(TableStyle.getRowBandingFormat());

    // Uses the metric count from the data, which must equal the number of metric columns in the
    // ColumnInfo array.
    int numColumns = NUM_STATIC_COLUMNS_TARGET_DETAILS + vector1.size();

    tablebean.setColumnHeaderData((DataObjectList)
      dictionarydata.selectValue(renderingcontext, "column"));

    // The em2go app gets plain headers with no sorting.
    if (EMServletUtil.isEm2goApp(httpservletrequest))
    {
      StyledTextBean stylebean = new StyledTextBean();
      stylebean.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
      tablebean.setColumnHeaderStamp(stylebean);
    }
    else
    {
      SortableHeaderBean sortableheaderbean2 = new SortableHeaderBean();
      sortableheaderbean2.setSortableBinding(
   	UIConstants.SORTABLE_ATTR.getAttributeName());
      sortableheaderbean2.setTextBinding(
        UIConstants.TEXT_ATTR.getAttributeName());
      tablebean.setColumnHeaderStamp(sortableheaderbean2);
    }
    //Add Default columns
    //1) Name

    LinkBean linkbean1 = new LinkBean();
    linkbean1.setTextBinding("targetName");
    linkbean1.setDestinationBinding("targetDest");

    if(!EMServletUtil.isEm2goApp(httpservletrequest))
    {
      linkbean1.setDestinationBinding("targetDest");
    }

    tablebean.addIndexedChild(linkbean1);

    //2) Availability
    SwitcherBean switcherbean = new SwitcherBean();
    // Switches on the row's "hasAvailability" string, so the named children must be "true" and
    // "false".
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


    StyledTextBean stylebean1 = new StyledTextBean();
    stylebean1.setTextBinding("availLabel");
    stylebean1.setStyleClass("OraPromptText");

    switcherbean.setNamedChild("false", stylebean1);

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

    linkbean.setDestinationBinding("statusWarningDest");
    linkbean.setInlineStyle(oracle.sysman.eml.mntr.target.TargetData.getWarningStyle());
    licensecheckbean2.addIndexedChild(linkbean);
    datascopebean.addIndexedChild(licensecheckbean2);

    //Gap between Warning and critical
    spacerbean = new SpacerBean();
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
    // In em2go the violations count has no link.
    if (!EMServletUtil.isEm2goApp(httpservletrequest))
    {
      linkbean.setDestinationBinding("policyViolationsDest");
    }

    licensecheckbean2.addIndexedChild(linkbean);

    tablebean.addIndexedChild(licensecheckbean2);

    //end of default columns

    //Add remaining columns -- e.g. metric
    int remainingColumns = numColumns - NUM_STATIC_COLUMNS_TARGET_DETAILS;
    // Bindings use the same "label + suffix" keys that setupDisplayData writes, so a renamed
    // suffix must change in both places.
    for (int j1 = 0; j1 < remainingColumns; j1++)
    {
      DataScopeBean datascopebean1 = new DataScopeBean();

      licensecheckbean2 = new LicenseCheckBean();
      linkbean = new LinkBean();
      String s14 = (String)vector1.elementAt(j1);
      linkbean.setTextBinding(s14 + "currentValue");
      linkbean.setDestinationBinding(s14 + "currentUrl");

      licensecheckbean2.addIndexedChild(linkbean);
      datascopebean1.addIndexedChild(licensecheckbean2);

      SpacerBean spacerbean1 = new SpacerBean(5,5);
      datascopebean1.addIndexedChild(spacerbean1);

      LicenseCheckBean licensecheckbean3 = new LicenseCheckBean();
      ImageBean imagebean1 = new ImageBean();
      imagebean1.setSourceBinding(s14 + "severityDest");
      imagebean1.setAttributeValue(UIConstants.SHORT_DESC_ATTR,new DataBoundValue(s14 + "severityDesc"));
      licensecheckbean3.addIndexedChild(imagebean1);
      datascopebean1.addIndexedChild(licensecheckbean3);

      tablebean.addIndexedChild(datascopebean1);

    }
    //end..
    GenDataObjectList sdolist2 = new GenDataObjectList(false);

    DictionaryData dictionarydata1;

    //formats for the name, availability, alerts and violations columns, then one per metric
    sdolist2.addItem(new DictionaryData());
    dictionarydata1 = new DictionaryData();
    dictionarydata1.put("columnDataFormat", "iconButtonFormat");
    dictionarydata1.put("width", "10%");
    sdolist2.addItem(dictionarydata1);
    dictionarydata1 = new DictionaryData();
    dictionarydata1.put("columnDataFormat", "numberFormat");
    dictionarydata1.put("width", "10%");
    sdolist2.addItem(dictionarydata1);
    dictionarydata1 = new DictionaryData();
    dictionarydata1.put("columnDataFormat", "numberFormat");
    sdolist2.addItem(dictionarydata1);

    // Starts at 4 to match the fixed column count.
    for (int k1 = 4; k1 < numColumns; k1++)
    {
      dictionarydata1 = new DictionaryData();
      dictionarydata1.put("columnDataFormat", "numberFormat");
      dictionarydata1.put("width", "10%");
      sdolist2.addItem(dictionarydata1);
    }
    tablebean.setColumnFormats(sdolist2);
    tablebean.setWidth("100%");
    return tablebean;
  }

  /**
   * Data for the performance chart grid. Each metric from get_summary_chart_details becomes one
   * chart with a link to the compare page, grouped in rows of CHARTS_PER_ROW. SQL errors are
   * logged and return whatever was built so far.
   */
  public static DataObject getSummaryCharts(RenderingContext renderingcontext,
                                            String s1, String s2)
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
    String s6 = TargetMetricUtil.getLocalizedTargetTypeLabel(httpservletrequest, type) +
      ": " + target;
    dictionarydata.put("header", s6);
    dictionarydata.put("pageTitle", MntrUtil.getFormattedPageTitle(httpservletrequest, s6));

    // Shared for all charts; the disp keys are overwritten per metric, and each link is built
    // before the next overwrite.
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
    GenDataObjectList sdolist1 = null;

    try
    {
      connection = (OracleConnection) connectionService.getConnection(bajacontext.getServletRequest());
      String s15 = "begin emd_mntr_comptgt.get_summary_chart_details(?,?,?); end;";
      m_log.debug("Sql: " + s15);
	  statement = (OracleCallableStatement)connection.prepareCall(s15);
      statement.setString(1,target);
      statement.setString(2,type);
      statement.registerOutParameter(3, -10);

      statement.execute();
      resultset = statement.getCursor(3);
      int j1 = 0;
      while ( resultset != null && resultset.next())
      {
		  // Closes the previous row when a new one starts; the final partial row is added after
		  // the loop.
		  if(j1 % CompTargetSummaryData.CHARTS_PER_ROW == 0)
	    {
		  if(sdolist1 != null)
	    {
		  DictionaryData dictionarydata2 = new DictionaryData();
		  dictionarydata2.put("imageRow", sdolist1);
		  sdolist.addItem(dictionarydata2);
	    }
		  sdolist1 = new GenDataObjectList(false);
	    }

	    String s8 = resultset.getString(1); // metric short name or key
	    String s9 = resultset.getString(2); // typedisplayname
	    String s10 = resultset.getString(3); // metric label
	    String s11 = resultset.getString(4); // column label
	    String s16 = resultset.getString(8); // metric label nlsid
	    String nlsid = resultset.getString(9); // column label nlsid
	    String s12 = resultset.getString(5); // targettype
	    String s13 = TargetMetricUtil.getLocalizedLabel(bajacontext.getServletRequest(),s12,s11,nlsid);
	    String s14 = TargetMetricUtil.getLocalizedLabel(bajacontext.getServletRequest(),s12,s10,s16);
	    String typeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(bajacontext.getServletRequest(), s12);
	    if ( typeLabel == null )
	    {
	      typeLabel = s9;
	    }
	    // Chart title in the form "type : metric : column".
	    s16 = typeLabel + " : " + s14 + " : " + s13;
	    // set prefferred max and mean metric in the page property.
	    // property use to select the respective metric and mc in the
	    // drop down on the comparemetrics page.
	    String s18 = resultset.getString(6); // display metric name
	    String s19 = resultset.getString(7);  // display mc name

	    DictionaryData dictionarydata3 = new DictionaryData();

	    dictionarydata3.put("imageName", s16);

	    arraymap.put("dispType", s12);
	    arraymap.put("dispMetric", s18);
	    arraymap.put("dispMC", s19);

      // set the property for selChoice
      arraymap.put("selChoice", "peakTargets");

      // set the property for pageType
      arraymap.put("pageType", pageType);

      String s20 = PageUtil.getDestination(
        BajaUtil.getServletContextPath(bajacontext,"target/compTargetMetDetails"),arraymap,null);

      dictionarydata3.put("compareMetDest", s20);

  	   // populate aggregateNamesData
  	   hashmap.put("metric",s8);
      createAggregateChart(servletcontext, httpservletrequest, dictionarydata3, hashmap);

  	  sdolist1.addItem(dictionarydata3);

  	  j1++;
    }


	// A null row list means no metric rows came back, which sets "metricsDefined" to false.
	if ( sdolist1 != null )
	{
	  dictionarydata.put("metricsDefined","true");
	  DictionaryData dictionarydata2 = new DictionaryData();
	  dictionarydata2.put("imageRow", sdolist1);
	  sdolist.addItem(dictionarydata2);
	}
	else
	{
	  dictionarydata.put("metricsDefined", "false");
	}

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
 * Data for the compare-metrics page: the list of chartable metrics, selected and available
 * targets, and the chart when a mode other than "noSelection" is chosen. SQL errors are logged and
 * the partly filled data is returned.
 */
public static DataObject getCompareMetDetails(RenderingContext renderingcontext,
                                              String s1, String s2)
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

  Vector vector2 = new Vector();
  int k = 0;
  // At most 5 tuples are kept, and selectedTargets is rebuilt from just those; for example 7
  // selected targets leave the first 5.
  if ( (targetData != null) )
  {
    StringTokenizer tokenizer = new StringTokenizer(targetData,";");
    for ( ; tokenizer.hasMoreTokens() && k < 5 ; k++ )
    {
      String targetTuple = tokenizer.nextToken();
      vector2.addElement(targetTuple);
      selectedTargets = selectedTargets + targetTuple + ";";
    }
  }

  m_log.debug("Complete list of targets to compare: " + targetData);
  m_log.debug("trimmed down list of targets to compare: " + selectedTargets);

  // create the numchoice data for the targets select drop down
  GenDataObjectList sdolist = new GenDataObjectList(false);
  // Count choices 1 to 5, the same limit as above.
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
  dictionarydata.put("numList",sdolist);
  ConnectionService connectionService = (ConnectionService) ServiceUtil.getService(
    bajacontext, ConnectionService.class.getName());
  OracleCallableStatement statement = null;
  ResultSet resultset = null;
  OracleResultSet resultset2 = null;
  OracleResultSet resultset3 = null;
  OracleConnection connection = null;
  GenDataObjectList sdolist2 = new GenDataObjectList(false);
  GenDataObjectList sdolist3 = new GenDataObjectList(false);
  GenDataObjectList sdolist4 = new GenDataObjectList(false);
  String currentTypeChoice = null;
  String displayTypeChoice = null;
  String s18;

  // Start populate targetstocompare
  // loop through and create an array of arrays of target specific info
  String aobj1[][] = new String[vector2.size()][2];
  for ( int i1 = 0; i1 < aobj1.length; i1++ )
  {
    aobj1[i1] = new String[2];
    String targetTuple = (String) vector2.elementAt(i1);
    String s16 = targetTuple.substring(targetTuple.indexOf('|') + 1,targetTuple.length());
    aobj1[i1][0] = s16;
    m_log.debug("Member target to compare: " + aobj1[i1][0]);
  }
  try
  {
    connection = (OracleConnection) connectionService.getConnection(bajacontext.getServletRequest());
    String s15 = "begin emd_mntr_comptgt.get_compare_met_details(?,?,?,?,?,?,?,?,?,?); end;";
    m_log.debug("Sql: " + s15);
	statement = (OracleCallableStatement)connection.prepareCall(s15);
    statement.setString(1,target);
    statement.setString(2,type);
    statement.setString(3,dispType);
    statement.setString(4,dispMetric);
    statement.setString(5,dispMC);

    ArrayDescriptor arraydescriptor = ArrayDescriptor.createDescriptor(
        "SMP_EMD_NVPAIR_ARRAY", connection);
    ARRAY array = new ARRAY(arraydescriptor,connection,aobj1);
    statement.setARRAY(6,array);

    statement.setString(7,pageType);
    statement.registerOutParameter(8, OracleTypes.CURSOR);
    statement.registerOutParameter(9, OracleTypes.CURSOR);
    statement.registerOutParameter(10, OracleTypes.CURSOR);

    statement.execute();

    resultset = statement.getCursor(8);
    while ( resultset != null && resultset.next())
    {
	  String s21 = resultset.getString(1); // type display name
	  String s9 = resultset.getString(2); // target type
	  String s10 = resultset.getString(3); // metric column
	  String s17 = resultset.getString(4); // metric label
	  String metricName = resultset.getString(5); // metric name
	  String s22 = resultset.getString(6); // column label
	  String s12 = resultset.getString(7); // metric label nlsid
	  String columnNlsid = resultset.getString(8); // column label nlsid
	  String s13 = TargetMetricUtil.getLocalizedLabel(bajacontext.getServletRequest(),s9,s17,s12);
	  String s23 = TargetMetricUtil.getLocalizedLabel(bajacontext.getServletRequest(),s9,s22,columnNlsid);
	  String s24 = TargetMetricUtil.getLocalizedTargetTypeLabel(bajacontext.getServletRequest(), s9);
	  if ( s24 == null )
	  {
	    s24 = s21;
	  }
	  s18 = s24 + " : " + s23 + " : " + s13;
	  // set current char description and choice to be metric specific
	  if ( currentTypeChoice == null )
	  {
	    currentTypeChoice = s18;
	  }
	  if ( displayTypeChoice == null )
	  {
	    displayTypeChoice = s9 + "|" + metricName + "|" + s10 + "|";
	  }
	  // If the dispXYZ properties are set then find the typeChoice and
     // choice from the available selection, this will force the choice and
     // the currentTypeChoice to match the series passed in so the drop down
     // for First One will always be correct.
  	  if (dispType.equals(s9)
        && dispMetric.equals(metricName)
        && dispMC.equals(s10))
  	  {
        currentTypeChoice = s18;
        displayTypeChoice = s9 + "|" + metricName + "|" + s10 + "|";
      }
	  DictionaryData dictionarydata2 = new DictionaryData();
	  dictionarydata2.put("typeName", s18);
	  // The id ends with "|", which handleCompareMetricEvents ignores when tokenizing.
	  dictionarydata2.put("id", s9 + "|" + metricName + "|" + s10 + "|");
	  sdolist2.addItem(dictionarydata2);
    }

    // Targets at higher level to be compared
    resultset3 = (OracleResultSet) statement.getCursor(10);
    while ( resultset3 != null && resultset3.next() )
    {
      String s19 = resultset3.getString(1);
      // RAW ids are turned into strings so tuples can be matched against the "id|name" values the
      // shuttle submits.
      String s = resultset3.getRAW(2).stringValue();
      DictionaryData dictionarydata22 = new DictionaryData();
      // if id present in list put in selected list otherwise in available
      dictionarydata22.put("targetName",target + " - " + s19);

      // Higher-level rows are matched against "id|target", while same-level rows below use their
      // own name.
      if ( vector2.contains(s + "|" + target) )
	  {
        dictionarydata22.put("selID", s + "|" + target);
        sdolist4.addItem(dictionarydata22);
      }
      else
      {
        dictionarydata22.put("availID", s + "|" + target);
        sdolist3.addItem(dictionarydata22);
      }
    }

    // Targets at same level
    resultset2 = (OracleResultSet) statement.getCursor(9);
    while ( resultset2 != null && resultset2.next() )
    {
      String s20 = resultset2.getString(1);
      String s25 = resultset2.getRAW(2).stringValue();
      DictionaryData dictionarydata23 = new DictionaryData();
      // if id present in list put in selected list otherwise in available
      dictionarydata23.put("targetName",s20);
      if ( vector2.contains(s25 + "|" + s20))
	  {
        dictionarydata23.put("selID", s25 + "|" + s20);
        sdolist4.addItem(dictionarydata23);
      }
      else
      {
        dictionarydata23.put("availID", s25 + "|" + s20);
        sdolist3.addItem(dictionarydata23);
      }
    }
    // End populate targetstocompare

    // Sort the selected and available target lists by name
    ColumnInfo acolumninfo[] = new ColumnInfo[1];
    acolumninfo[0]= new ColumnInfo("Name", new TargetNameComparator(), true);

    sdolist4.setColumnInfo(acolumninfo);
    sdolist4.sort(0);

    sdolist3.setColumnInfo(acolumninfo);
    sdolist3.sort(0);

    dictionarydata.put("selectedTargets",sdolist4);
    dictionarydata.put("availableTargets",sdolist3);

    if ( currentTypeChoice != null && currentTypeChoice.trim().length() > 0 )
    {
      dictionarydata.put("curDescription",currentTypeChoice);
    }

    // if no aggregates return have no aggregates to compare display
    if ( sdolist2.getLength() == 0 )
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

    dictionarydata.put("selTypeList", sdolist2);

    // The metric drop-down is offered only when there is more than one choice.
    String allowChoices= (sdolist2.getMax() > 1) + "";

    dictionarydata.put("multipleTypes", allowChoices );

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
    m_log.error(selectex.getMessage(), selectex);
  }
  finally
  {
    JDBCUtil.close(resultset2);
    JDBCUtil.close(resultset3);
    JDBCUtil.close (connection, statement, resultset);
  }

  return dictionarydata;
}

/**
 * Key for the cached table data: "page|target|type|choice|data", with a null choice as "".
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
 * Same shape as the data key but without the "data" suffix.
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
   * Keyed by target and type only, so every view choice of one target shares this entry.
   */
  public static String getTypeChoiceCacheName(String target, String type)
  {
    return "target/compTargetSummaryUI" + "$" + target + "$" + type;
  }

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
   * Loads one metric's time series from get_perf_timeseries and stores it as a chart source. Day
   * range charts use minutes, others hours; charts on the summary charts page are smaller. Errors
   * are only logged, leaving the chart without data.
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

    // Timing is read only when debug logging is on; otherwise both times stay 0.
    if (m_log.isDebugEnabled())
    {
      lStartTime = (new Date()).getTime();
      lQueryTime = (new Date()).getTime();
      m_log.debug("-before query: " + lStartTime);
    }

    try
    {
      String s15 = "begin emd_mntr_comptgt.get_perf_timeseries(?,?,?,?,?); end;";

      connection = (OracleConnection) connectionService.getConnection(httpservletrequest);
      statement = (OracleCallableStatement) connection.prepareCall(s15);

      statement.setString(1,target);
      statement.setString(2,type);
      statement.setString(3,metric);
      statement.setString(4,pageType);
      statement.registerOutParameter(5, OracleTypes.CURSOR);

      statement.execute();
      resultset = (OracleResultSet) statement.getCursor(5);
      Object aobj[];

      if (m_log.isDebugEnabled())
      {
        lQueryTime = (new Date()).getTime();
        m_log.debug("-after query: " + lQueryTime + "-- difference="
                    + (lQueryTime - lStartTime));
      }
      while(resultset.next())
      {
		  String s9 = resultset.getString(1); // seriesName
		  Timestamp ts1 = resultset.getTimestamp(2); // time
		  String s11 = resultset.getString(3); // value

		  aobj = new Object[3];
		  aobj[0] = s9;
		  aobj[1] = ts1;
		  aobj[2] = s11;
		  vector.addElement(aobj);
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
 * Loads the comparison series from get_compare_met_timeseries. Target ids are sent only in
 * selected-targets mode; in the other modes the array is empty and numChoice picks how many
 * targets the procedure returns. Errors are only logged.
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
  // numChoice always holds a number here, since getCompareMetDetails defaults it to "2".
  int numChoice = Integer.parseInt((String)inparams.get("numChoice"));

  boolean enabletargetselectChoices = selChoice.equals("selTargets");

  // loop through and create an array of arrays of target specific info
  Vector targetNamesData = new Vector();
  Vector temporaryData = new Vector();
  if ( compareTargets != null )
  {
     if ( enabletargetselectChoices )
     {
       StringTokenizer tokenizer = new StringTokenizer(compareTargets,";");
       while ( tokenizer.hasMoreTokens() )
       {
         String temp = tokenizer.nextToken();
         // Splits "id|name" at the first "|"; a tuple that fails to convert is logged and skipped,
         // and its name is not added, so ids and names stay aligned.
         String id = temp.substring(0,temp.indexOf('|'));
         String name = temp.substring(temp.indexOf('|') + 1,temp.length());
         try
         {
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
  Object aobj1[][] = new Object[temporaryData.size()][1];
  for ( int i1 = 0; i1 < aobj1.length; i1++ )
  {
    // Each row is replaced with a two-element array holding the RAW id and the name, the layout
    // the array type expects.
    aobj1[i1] = new Object[2];
    aobj1[i1][0] = ((RAW) temporaryData.elementAt(i1));
    aobj1[i1][1] = (String) targetNamesData.elementAt(i1);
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
    String s15 = "begin emd_mntr_comptgt.get_compare_met_timeseries(?,?,?,?,?,?,?,?,?,?); end;";

    connection = (OracleConnection) connectionService.getConnection(httpservletrequest);
    statement = (OracleCallableStatement) connection.prepareCall(s15);

    ArrayDescriptor arraydescriptor = ArrayDescriptor.createDescriptor(
        "MGMT_GUID_ARRAY", connection);
    ARRAY array = new ARRAY(arraydescriptor,connection,aobj1);

    statement.setString(1,target);
    statement.setString(2,type);
    statement.setString(3,dispType);
    statement.setString(4,dispMetric);
    statement.setString(5,dispMC);
    statement.setString(6,pageType);
    statement.setString(7,selChoice);
    statement.setInt(8,numChoice);
    statement.setARRAY(9,array);
    statement.registerOutParameter(10, OracleTypes.CURSOR);

    statement.execute();
    resultset = (OracleResultSet) statement.getCursor(10);
    Object aobj[];

    if (m_log.isDebugEnabled())
    {
      lQueryTime = (new Date()).getTime();
      m_log.debug("-after query: " + lQueryTime + "-- difference="
                  + (lQueryTime - lStartTime));
    }
    while(resultset.next())
    {
      String s9 = resultset.getString(1); // seriesName
      Timestamp ts1 = resultset.getTimestamp(2); // time
      String s11 = resultset.getString(3); // value

      aobj = new Object[3];
      aobj[0] = s9;
      aobj[1] = ts1;
      aobj[2] = s11;
      vector.addElement(aobj);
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
 * Row key names must be set here before any data is built, because the row lookups use these
 * fields.
 */
static
{
  m_log = Category.getInstance(oracle.sysman.eml.target.CompTargetSummaryData.class);
  _sTARGET_ID = "_targetId";
  _sTYPE_ID = "_typeId";
}

}
