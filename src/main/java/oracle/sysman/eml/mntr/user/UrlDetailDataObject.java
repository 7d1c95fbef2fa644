/*
 * Builds the data for a page that shows response-time statistics and charts for one monitored
 * item, such as a URL, domain, region or visitor. Page properties select the item and the view,
 * and the page's data is built from them. getDataObject opens a connection and calls
 * getDetailsTableData, which runs a stored procedure through getStats and turns its single result
 * row into a table. Only when that row reports at least one hit does it add one or more
 * time-series charts. The event handlers doLoad, changeChartType and doRefreshToOption check and
 * decode the page properties or set statType before the page is drawn again.
 */
package oracle.sysman.eml.mntr.user;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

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
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.CommonDataObject;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.eum.ctrl.AnalyzeLinksController;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * All members are static, and every method reads its inputs from the Page properties rather than
 * from fields, so calls share no state beyond the logger and the message bundle name.
 */
public class UrlDetailDataObject
{
  private static final Category log = Category.getInstance("eml.mntr.user.UrlDetailDataObject");
  /**
   * Set in the static initializer to the message class name, and passed to every
   * UserMntrUtil.getStr call as the bundle that holds the localized labels.
   */
  private static final String CLASS_NAME;

  /**
   * Returns the page header as a dictionary, whose title is the display name plus a localized
   * suffix when dispName is present and a generic performance title otherwise.
   */
  public static DataObject getDetailHeader(RenderingContext renderingContext, String objectName, String propertyName)
  {
    Page page = BajaRenderingContext.getPage(renderingContext);
    DictionaryData data = new DictionaryData();

    String dispName = PageUtil.getDecodedProperty(page, "dispName");
    String queryName = PageUtil.getDecodedProperty(page, "queryName");
    String objType = PageUtil.getDecodedProperty(page, "objType");

    String metric = PageUtil.getDecodedProperty(page, "metric");
    if (metric == null) {
      metric = "latency";
    }

    String headerText = UserMntrUtil.getStr(renderingContext, CLASS_NAME, "PERFORMANCE_HEADER");
    if (dispName != null) headerText = dispName + UserMntrUtil.getStr(renderingContext, CLASS_NAME, "PERF_SUFF_HEADER");

    data.put("text", headerText);

    data.put("subHeaderText1", UserMntrUtil.getStr(renderingContext, CLASS_NAME, "RESP_AND_LOAD_HDR"));

    data.put("subHeaderText2", UserMntrUtil.getStr(renderingContext, CLASS_NAME, "HIT_METRICS_HDR"));

    // Only the byUrl view gets a third sub-header, which matches the webfarm chart options that
    // setChartTypes and getDataObject add for that type alone.
    if (objType.equals("byUrl"))
    {
      data.put("subHeaderText3", UserMntrUtil.getStr(renderingContext, CLASS_NAME, "WEBFARM_DETAILS_HDR"));
    }

    data.put("hitMetricsTip", UserMntrUtil.getStr(renderingContext, CLASS_NAME, "HIT_METRICS_TIP_TEXT"));

    return data;
  }

  /**
   * Fills data with the statistics row, the chart selector and the column titles, and returns the
   * hit count parsed from "urlHitsKey". getDataObject uses this return value as its gate: for
   * example "12" returns 12 and charts are built, while a missing key or an empty result returns 0
   * and no charts are built.
   */
  public static int getDetailsTableData(RenderingContext renderingContext, Connection connection, Page page, DictionaryData data)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(renderingContext);

    String statType = PageUtil.getDecodedProperty(page, "statType");
    String dispName = PageUtil.getDecodedProperty(page, "dispName");
    String queryName = PageUtil.getDecodedProperty(page, "queryName");
    String objType = PageUtil.getDecodedProperty(page, "objType");
    String metric = PageUtil.getDecodedProperty(page, "metric");

    if (metric == null) {
      metric = "latency";
    }
    Hashtable stats = getStats(renderingContext, connection);

    DictionaryData rowData = null;
    Vector vector = null;
    int i = 0;

    // getStats returns an empty table when the procedure gives no STRUCT or the call fails, so
    // this branch also decides whether the table and chart selector appear at all.
    if (!stats.isEmpty())
    {
      String urlHits = (String)stats.get("urlHitsKey");
      if (urlHits != null) i = UserMntrUtil.convertToInt(urlHits);

      vector = new Vector();

      // The whole stats table becomes a single row, and the same row is read back by getDataObject
      // through the "row" key to find "mostFavorite".
      rowData = new DictionaryData(stats);

      GenDataObjectList rows = new GenDataObjectList(false);
      rows.addItem(rowData);
      data.put("row", rows);

      setChartTypes(bajaContext, page, data);
      data.put("showChart", "true");
    }
    else {
      data.put("showChart", "false");
    }

    data.put("alternateText", UserMntrUtil.getNoResultsString(bajaContext));

    // Column titles and the page destination keys are set even when there are no results, so the
    // empty table still has headers and the alternate text.
    getColumnTitles(bajaContext, data, statType, objType);

    UrlHitsDataObject.setPageDestKeys(bajaContext, page, data, "");

    return i;
  }

  /**
   * Builds two lists that are matched by position: each entry in "column" pairs with the entry at
   * the same index in "columnFormats". A name column of 50% is followed by five number columns of
   * 10% each, so the widths add up to 100%. Adding or removing a column means adding or removing
   * its format at the same place.
   */
  private static void getColumnTitles(BajaContext bajaContext, DictionaryData data, String statType, String objType)
  {
    GenDataObjectList columns = new GenDataObjectList(false);

    GenDataObjectList columnFormats = new GenDataObjectList(false);

    DictionaryData item = null;

    item = new DictionaryData();
    item.put("columnDataFormat", "textFormat");
    item.put("width", "50%");
    columnFormats.addItem(item);

    item = new DictionaryData();
    // The first column title depends on objType, and any value other than byDom, byReg or byIp,
    // including byUrl, gets the watch-list name title.
    if (objType.equals("byDom"))
    {
      item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "DOMAIN_COL"));
    }
    else if (objType.equals("byReg"))
      item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "REGION_COL"));
    else if (objType.equals("byIp"))
      item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "VISITOR_COL"));
    else {
      item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "WATCHLIST_NAME_TEXT"));
    }
    columns.addItem(item);

    item = new DictionaryData();
    item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "AVERAGE_TEXT"));
    columns.addItem(item);

    item = new DictionaryData();
    item.put("columnDataFormat", "numberFormat");
    item.put("width", "10%");
    columnFormats.addItem(item);

    item = new DictionaryData();
    item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "HITS_TEXT"));
    columns.addItem(item);

    item = new DictionaryData();
    item.put("columnDataFormat", "numberFormat");
    item.put("width", "10%");
    columnFormats.addItem(item);

    item = new DictionaryData();
    item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "AVG_SERVER_TIME"));
    columns.addItem(item);

    item = new DictionaryData();
    item.put("columnDataFormat", "numberFormat");
    item.put("width", "10%");
    columnFormats.addItem(item);

    item = new DictionaryData();
    item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "MIN_SEC_TEXT"));
    columns.addItem(item);

    item = new DictionaryData();
    item.put("columnDataFormat", "numberFormat");
    item.put("width", "10%");
    columnFormats.addItem(item);

    item = new DictionaryData();
    item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "MAX_SEC_TEXT"));
    columns.addItem(item);

    item = new DictionaryData();
    item.put("columnDataFormat", "numberFormat");
    item.put("width", "10%");
    columnFormats.addItem(item);

    item = new DictionaryData();
    item.put("columnName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "STDDEV_SEC_COL"));
    columns.addItem(item);

    item = new DictionaryData();
    item.put("columnDataFormat", "numberFormat");
    item.put("width", "10%");
    columnFormats.addItem(item);

    data.put("column", columns);
    data.put("columnFormats", columnFormats);
  }

  /**
   * Entry point that produces all the page data. It gets a connection from the connection service,
   * builds the table, and adds charts only when the returned hit count is at least 1. The
   * connection is closed in the finally block whatever happens, and a failure is only logged, so
   * the caller always gets a dictionary with all five chart slots set.
   */
  public static DataObject getDataObject(RenderingContext context, String propertyName, String objectName)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);

    HttpServletRequest request = bajaContext.getServletRequest();

    NLSUtil.getBundle(UserMntrMsg.class.getName(), bajaContext.getServletRequest());

    String statType = PageUtil.getDecodedProperty(page, "statType");

    ConnectionService connectionService = (oracle.sysman.emSDK.svc.conn.ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());

    Connection connection = null;
    DictionaryData data = new DictionaryData();

    boolean retBool = false;
    String pageType = null;

    String type = null;

    String metric = null;

    String objType = null;
    String dispName = null;
    int chartIndex = 0;

    try
    {
      connection = connectionService.getConnection(bajaContext.getServletRequest());

      // With zero hits none of the chart properties below are read, and the loop after the try
      // block marks every slot from chart0Data to chart4Data as hidden.
      if (getDetailsTableData(context, connection, page, data) >= 1)
      {
        String target = PageUtil.getDecodedProperty(page, "target");

        type = PageUtil.getDecodedProperty(page, "type");

        pageType = PageUtil.getDecodedProperty(page, "pageType");
        if (pageType == null) pageType = "byDay";

        objType = PageUtil.getDecodedProperty(page, "objType");
        String queryName = PageUtil.getDecodedProperty(page, "queryName");
        dispName = PageUtil.getDecodedProperty(page, "dispName");

        metric = PageUtil.getDecodedProperty(page, "metric");

        String url = AnalyzeLinksController.getAnalyzeLink(servletContext);
        data.put("analyzeLink", url);

        // The analyze link is always stored, but it is flagged for rendering only in the default
        // byDay page type.
        if (pageType.equals("byDay")) {
          data.put("renderAnalyze", "true");
        }
        data.put("target", target);
        data.put("type", type);
        data.put("objType", objType);

        if (metric == null) {
          metric = "latency";
        }
        boolean isFavorite = false;
        // The favorite flag comes from the first and only row that getDetailsTableData stored, and
        // it is passed through to every chart request below.
        GenDataObjectList dataObjectList = (GenDataObjectList)data.selectValue(context, "row");
        if (dataObjectList != null)
        {
          DictionaryData dictionaryData = (DictionaryData)dataObjectList.getItem(0);
          String favoriteStr = (String)dictionaryData.selectValue(context, "mostFavorite");
          if ((favoriteStr != null) && (favoriteStr.equals("true"))) {
            isFavorite = true;
          }
        }
        // The all-charts view draws the history chart at 275 pixels and the distribution chart at
        // 200, both with the week-based flag set to true. For byUrl it also draws the two
        // webserver charts, so it fills slots 0 to 3.
        if (statType.equals("showDetailsAll"))
        {
          boolean useLastWeek = true;
          DictionaryData chartData = UserMntrImageFactory.getTimeSeriesChartData(servletContext, request, target, type, pageType, metric, "showPerf", objType, dispName, queryName, null, null, "Response Time History", 800, 275, useLastWeek, false, isFavorite);

          data.put("chart" + chartIndex + "Data", chartData); chartIndex++;
          chartData = UserMntrImageFactory.getTimeSeriesChartData(servletContext, request, target, type, pageType, metric, "showDist", objType, dispName, queryName, null, null, "Response Distribution", 800, 200, useLastWeek, true, isFavorite);

          data.put("chart" + chartIndex + "Data", chartData); chartIndex++;

          if (objType.equals("byUrl"))
          {
            chartData = UserMntrImageFactory.getTimeSeriesChartData(servletContext, request, target, type, pageType, metric, "showWebfarmPerf", objType, dispName, queryName, null, null, "Response by Webserver", 800, 200, useLastWeek, true, isFavorite);

            data.put("chart" + chartIndex + "Data", chartData); chartIndex++;

            chartData = UserMntrImageFactory.getTimeSeriesChartData(servletContext, request, target, type, pageType, metric, "showWebfarmLoad", objType, dispName, queryName, null, null, "Load by Webserver", 800, 200, useLastWeek, true, isFavorite);

            data.put("chart" + chartIndex + "Data", chartData); chartIndex++;
          }
        }
        else
        {
          // The distribution and both webserver charts are drawn as split series, while the
          // history chart is not.
          boolean splitSeries = false;
          if ((statType.equals("showWebfarmPerf")) || (statType.equals("showDist")) || (statType.equals("showWebfarmLoad")))
            splitSeries = true;
          String chartTitle = null;
          int chartHeight = 200;
          // A statType outside the four known values leaves chartTitle null and the height at 200,
          // yet the chart is still requested with that statType.
          if (statType.equals("showWebfarmLoad"))
            chartTitle = "Load by Webserver";
          else if (statType.equals("showWebfarmPerf"))
            chartTitle = "Response by Webserver";
          else if (statType.equals("showDist"))
            chartTitle = "Response Distribution";
          else if (statType.equals("showPerf")) {
            chartHeight = 275; chartTitle = "Response Time History";
          }
          // retBool is false here, so a single chart is requested without the week-based setting
          // that the all-charts branch passes as true.
          DictionaryData chartData = UserMntrImageFactory.getTimeSeriesChartData(servletContext, request, target, type, pageType, metric, statType, objType, dispName, queryName, null, null, chartTitle, 800, chartHeight, retBool, splitSeries, isFavorite);

          data.put("chart" + chartIndex + "Data", chartData); chartIndex++;
        }
      }
    }
    catch (Exception e)
    {
      log.error("Exception message: " + e.getMessage(), e);
    }
    finally {
      JDBCUtil.close(connection);
    }

    // Fill the remaining chart slots with hidden charts
    int chartCount = 5;

    // Starting at the next free index, the loop hides every slot up to chart4Data. For example,
    // showDetailsAll for byUrl ends with chartIndex 4, so only chart4Data is hidden, while a
    // single chart hides slots 1 to 4.
    for (int i = chartIndex; i < chartCount; i++) {
      DictionaryData emptyChart = new DictionaryData();
      emptyChart.put("showChart", "false");
      data.put("chart" + i + "Data", emptyChart);
    }

    return data;
  }

  /**
   * Stores the choice from the "chartDisplayChoice" parameter as the new statType, then runs the
   * same checks and decoding as a normal load, so the next render draws the chosen chart view.
   */
  public static EventResult changeChartType(BajaContext context, Page page, PageEvent event)
  {
    page.setProperty("statType", event.getParameter("chartDisplayChoice"));

    return doLoad(context, page, event);
  }

  /**
   * Builds the chart view selector. Its option ids are the same statType values that getDataObject
   * branches on, and the current statType is stored as the selected entry. The two webserver
   * options are offered only for byUrl, and the "all charts" option is always last.
   */
  private static void setChartTypes(BajaContext bajaContext, Page page, DictionaryData data)
  {
    String objType = PageUtil.getDecodedProperty(page, "objType");
    String statType = PageUtil.getDecodedProperty(page, "statType");

    GenDataObjectList typeList = new GenDataObjectList(false);
    DictionaryData typeData = new DictionaryData();

    typeData.put("typeName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "RESP_TIME_HIST_TEXT"));
    typeData.put("id", "showPerf");
    typeList.addItem(typeData);

    typeData = new DictionaryData();
    typeData.put("typeName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "RESP_DIST_TEXT"));
    typeData.put("id", "showDist");
    typeList.addItem(typeData);

    if (objType.equals("byUrl"))
    {
      typeData = new DictionaryData();
      typeData.put("typeName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "RESP_BY_WEBSERV_TEXT"));
      typeData.put("id", "showWebfarmPerf");
      typeList.addItem(typeData);

      typeData = new DictionaryData();
      typeData.put("typeName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "LOAD_BY_WEBSERV_TEXT"));
      typeData.put("id", "showWebfarmLoad");
      typeList.addItem(typeData);
    }

    typeData = new DictionaryData();
    typeData.put("typeName", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "ALL_CHARTS_TEXT"));
    typeData.put("id", "showDetailsAll");
    typeList.addItem(typeData);

    data.put("chartDisplay", statType);
    data.put("selTypeList", typeList);
    data.put("chartLabel", UserMntrUtil.getStr(bajaContext, CLASS_NAME, "VIEW_TEXT"));
  }

  /**
   * Calls the stored procedure with six string inputs taken from the page and reads one STRUCT
   * result. It returns the result's fields as a table keyed by the query keys for the object type.
   * An empty table means no data or a failed call.
   */
  private static Hashtable getStats(RenderingContext renderingContext, Connection connection)
  {
    Hashtable hashTable = new Hashtable(8);

    Page page = BajaRenderingContext.getPage(renderingContext);

    String target = PageUtil.getDecodedProperty(page, "target");
    String type = PageUtil.getDecodedProperty(page, "type");

    String pageType = PageUtil.getDecodedProperty(page, "pageType");
    // A missing pageType defaults to "byDay", the same default that getDataObject applies.
    if (pageType == null) pageType = "byDay";

    String metric = PageUtil.getDecodedProperty(page, "metric");
    if (metric == null) metric = "latency";

    String statType = PageUtil.getDecodedProperty(page, "statType");
    String objType = PageUtil.getDecodedProperty(page, "objType");
    String queryName = PageUtil.getDecodedProperty(page, "queryName");

    OracleCallableStatement ocs = null;
    ResultSet rs = null;

    java.util.Date startDate = null;
    try
    {
      ocs = (OracleCallableStatement)connection.prepareCall("begin emd_mntr_user.getStatsObj(?,?,?,?,?,?,?); end; ");

      // Parameter indices run from 1 in the order the procedure expects: target, type, pageType,
      // metric, objType and queryName, with the STRUCT result at index 7.
      ocs.clearParameters();

      int i = 1;
      ocs.setString(i++, target);
      ocs.setString(i++, type);
      ocs.setString(i++, pageType);
      ocs.setString(i++, metric);
      ocs.setString(i++, objType);
      ocs.setString(i++, queryName);

      // The named SQL type must match the out type of the
      // procedure, or the call fails and an empty table is returned.
      ocs.registerOutParameter(i++, OracleTypes.STRUCT, "MGMT_MNTR_USER_STATS_OBJ");

      startDate = new java.util.Date(System.currentTimeMillis());

      log.info("==================================");
      log.info("PL/SQL statment getStatsObj:  " + objType + " " + queryName);

      ocs.execute();

      java.util.Date endDate = new java.util.Date(System.currentTimeMillis());

      // The wall-clock time of the call is logged in seconds, so for example 1500 ms between start
      // and end is logged as 1.5.
      float elapsedSeconds = (endDate.getTime() - startDate.getTime()) / 1000.0F;
      log.info("   Elapsed Time:  " + elapsedSeconds + " seconds");
      log.info("==================================");

      // 7 is the index of the out parameter registered above, and the two must stay in step if
      // inputs are added.
      int j = 7;

      STRUCT statsStruct = ocs.getSTRUCT(j++);

      // A null result gives back the still-empty table, which makes getDetailsTableData hide the
      // chart and return 0 hits.
      if (statsStruct == null)
      {
        return hashTable;
      }
      // URL objects use their own key set and also get a link image path and text. Every other
      // type uses the display key set.
      if (objType.equals("byUrl"))
      {
        ResponseTimeDataObject.getObjRow(statsStruct, ResponseTimeDataObject.urlQueryKeys, hashTable);

        String absURL = BajaUtil.getContextPath(BajaRenderingContext.getBajaContext(renderingContext), "/images/gotopage.gif");

        hashTable.put("urlAddressImage", absURL);
        hashTable.put("urlAddressText", "Visit this page");
      }
      else {
        ResponseTimeDataObject.getObjRow(statsStruct, ResponseTimeDataObject.displayQueryKeys, hashTable);
      }
    }
    catch (SQLException e)
    {
      log.error("SQLException message: " + e.getMessage(), e);
    }
    catch (Throwable t)
    {
      log.error("Exception message: " + t.getMessage(), t);
    }
    finally {
      JDBCUtil.close(ocs, rs);
    }

    return hashTable;
  }

  /**
   * Handles the page load. A true result from checkParams for the five required properties sends
   * the user to an "error" page whose data is the messages collected in messageData. Otherwise the
   * page properties are decoded in place, which the data methods rely on, and the help topic is
   * set from the page name before the same page is rendered.
   */
  public static EventResult doLoad(BajaContext bajaContext, Page page, PageEvent pageEvent)
  {
    EventResult result = null;

    String[] requiredParams = { "target", "type", "dispName", "queryName", "objType" };

    MessageData messageData = new MessageData();

    if (PageUtil.checkParams(page, requiredParams, messageData))
    {
      Page errorPage = new Page("error");

      UIEventResult uiResult = new UIEventResult(errorPage);

      uiResult.setDataProvider(messageData.toDataProvider());

      result = uiResult;
    }
    else
    {
      PageUtil.decodePageProperties(page);
      WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), page.getName());

      result = new EventResult(page);
    }

    return result;
  }

  /**
   * Renders the page again as it is, setting only the help topic. Unlike doLoad, it neither checks
   * nor decodes the parameters.
   */
  public static EventResult doNull(BajaContext bajaContext, Page page, PageEvent pageEvent) throws Throwable {
    WebappHelpTopics.setHelpTopic(bajaContext.getServletRequest(), page.getName());

    EventResult result = null;

    result = new EventResult(page);

    return result;
  }

  /**
   * Builds the page to refresh to from the current page and event. It marks that page with
   * "noUseCache", then loads it through doLoad so the required parameters are checked again.
   */
  public static EventResult doRefreshToOption(BajaContext bajaContext, Page currentPage, PageEvent event)
    throws Throwable
  {
    Page refreshPage = CommonDataObject.getRefreshToPage(currentPage, event);

    refreshPage.setProperty("noUseCache", "noUseCache");

    return doLoad(bajaContext, refreshPage, event); } 

  /**
   * Sets CLASS_NAME once when the class is loaded, before any static method that looks up a label
   * can run.
   */
  static
  {
    CLASS_NAME = UserMntrMsg.class.getName();
  }
}
