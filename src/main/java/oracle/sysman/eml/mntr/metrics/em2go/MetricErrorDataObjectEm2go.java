/*
 * Serves a paged, sortable table of current metric collection errors for the mobile monitoring
 * pages. The event handlers (load, goto, refresh, sort) only adjust page properties and the
 * session cache; the table itself is built when the page renders and calls getMetricErrors.
 * getMetricErrors reuses an ErrorData cached in the session under a page-derived name, or fills
 * one through getActualData's SQL. It then sets up columns, sorts when needed and converts only
 * the visible block of rows in setupDisplayData. Page properties such as search, type, target,
 * value, state and the navigation value carry state from events to rendering, so refresh must
 * clear the cache for a new query to run and sort must reset the cached sorted flag for a new
 * order to apply.
 */
package oracle.sysman.eml.mntr.metrics.em2go;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * 
 * Event handlers and data objects for the metric errors page
 */

public class MetricErrorDataObjectEm2go
{

  // Static final data members

  static final private int MESSAGE_TRUNC_LENGTH = 25;

  static final private Category m_log = Category.getInstance(MetricErrorDataObjectEm2go.class);
  /**
   * Page property holding the navigation value, either the 1-based first row of the block to show
   * or "all"; doGoto writes it and setupDisplayData parses it.
   */
  static final private String TABLE_NAVIGATION_VALUE = "tableNavValue";
  /**
   * Row key and column name for the type label; sortData compares column names against this and
   * METRIC_COLUMN to decide when labels must be localized before sorting.
   */
  static final private String TYPE_COLUMN = "typeName";
  static final private String METRIC_COLUMN = "metricName";

  /**
   * Only binds the help topic and redisplays the page. The table data is rebuilt later, when the
   * page renders and calls getMetricErrors, which is why the other handlers end by delegating
   * here.
   */
  public static EventResult doLoad(BajaContext context, Page page, PageEvent pageEvent)
  {
    Object sessionData = null;

    setupHelp(context, page);

    return new EventResult(page);
  }

  /**
   * Handles table navigation. A non-null "value" parameter is kept as the navigation property,
   * which setupDisplayData reads as a 1-based start row or "all"; a missing parameter leaves the
   * previous block in place.
   */
  public static EventResult doGoto(BajaContext context, Page page, PageEvent pageEvent)
  {
    String value = (String)pageEvent.getParameter("value");
    if (value != null)
    {
      page.setProperty(TABLE_NAVIGATION_VALUE, value);
    }

    return MetricErrorDataObjectEm2go.doLoad(context, page, pageEvent);
  }

  /**
   * Builds the data for the refresh button. The icon path sits under the web application context,
   * so context path "/em" gives "/em/images/refresh.gif". The destination URL points back to this
   * page with the current page properties plus event=refresh, which routes the click to doRefresh.
   */
  public static DataObject getRefreshButtonData(RenderingContext context, String name, String designTimeValue)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);

    //all of these are always returned
    DictionaryData object = new DictionaryData();

    String doLoad = "refresh";
    String destination = BajaUtil.getServletContextPath(bajaContext, page.getName());
    Dictionary propsDictionary = page.getProperties();

    ArrayMap map = new ArrayMap(1);
    map.put("event", doLoad);
    // Merges the page properties and the event parameter into the destination, so the refreshed
    // page keeps its search, type and target.
    destination = PageUtil.getDestination(destination, propsDictionary, map);

    object.put("refreshIcon", request.getContextPath() + "/" + "images/refresh.gif");
    object.put(UIConstants.DESTINATION_ATTR.getAttributeName(), destination);

    return object;
  }

  /**
   * Trimmed search and type parameters become page properties, and the cached table is then
   * dropped so the next render of getMetricErrors reruns the query with them. Null parameters keep
   * the earlier property values.
   */
  public static EventResult doRefresh(BajaContext context, Page page, PageEvent pageEvent)
  {
    String searchString = pageEvent.getParameter("searchName");
    String searchDisplayString = pageEvent.getParameter("searchType");

    if (searchString != null)
    {
      page.setProperty("search", searchString.trim());
    }
    if (searchDisplayString != null)
    {
      page.setProperty("type", searchDisplayString.trim());
    }

    // clear out the relevant cached data
    clearCache(context, page);

    return MetricErrorDataObjectEm2go.doLoad(context, page, pageEvent);
  }

  /**
   * Records the clicked column index ("value") and the direction hint ("state") as page properties
   * for sortData. Clearing the cached _sorted flag is required: getMetricErrors calls sortData
   * only when that flag is false, so without the reset the cached rows would keep their old order.
   */
  public static EventResult doSort(BajaContext context, Page page, PageEvent pageEvent)
  {
    CacheManager cm = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheName = _getCacheName(page);
    HttpSession session = context.getServletRequest().getSession();
    // The entry may be absent if it was never filled or has been reset; in that case there is
    // nothing to mark as unsorted.
    DictionaryData cache = (DictionaryData)cm.getCachedObject(session, cacheName);

    // Reset the ErrorData Object in cache
    // This will ensure that the table is de-sorted using the current
    // sorting criteria
    if (cache != null)
    {
      ErrorData errorData = (ErrorData)cache.selectValue(null, "errorData");
      if (errorData != null)
      {
        errorData._sorted = false;
      }
    }

    String columnString = pageEvent.getParameter("value");
    String ascendingString = pageEvent.getParameter("state");

    // Both values are stored even when null, which clears an earlier choice; with a null column,
    // sortData falls back to timestamp descending.
    page.setProperty("value", columnString);
    page.setProperty("state", ascendingString);

    return MetricErrorDataObjectEm2go.doLoad(context, page, pageEvent);
  }

  // refresh
  private static void clearCache(BajaContext context, Page page)
  {
    // Removes this page's error cache and also the session entry named
    // em.searchnode.targetTypeList.cache, so a refresh reloads both.
    CacheManager cm = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheName = _getCacheName(page);
    HttpSession session = context.getServletRequest().getSession();
    cm.resetCachedObject(session, cacheName);
    cm.resetCachedObject(session, "em.searchnode.targetTypeList.cache");
  }

  /**
   * Renders the table model. It reads the page properties, reuses the cached ErrorData or queries
   * a new one, and puts in the titles and search text. On success it then sets up columns, sorts
   * if needed, builds the visible block, and stores the paging and column visibility values. On a
   * SQLException it returns only the titles, the search text, node=errNode and the message, and
   * writes nothing to the cache.
   */
  public static DataObject getMetricErrors(RenderingContext context, String name, String designTimeValue)
  {
    DictionaryData object = new DictionaryData();

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,
                                                                      null);
    Page page = BajaRenderingContext.getPage(context);

    // default for this data object
    object.put("showTargetTypesChoice", Boolean.TRUE);
    NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    String search = page.getProperty("search");
    String memberStatus = page.getProperty("memberStatus");

    // Member mode is enabled only by a case-insensitive "true"; null or any other value leaves it
    // off.
    boolean memStatus = false;
    if ("true".equalsIgnoreCase(memberStatus))
    {
      memStatus = true;
    }
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");

    ErrorData errData = null;
    Exception exception = null;
    boolean freshlyLoaded = false;

    // get the cached value if possible
    CacheManager cm = (CacheManager)ServiceUtil.getService(bajaContext,
                                                    "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheName = _getCacheName(page);
    HttpSession session = bajaContext.getServletRequest().getSession();
    // The lookup is per HTTP session, under the page-derived name from _getCacheName.
    DictionaryData cache = (DictionaryData)cm.getCachedObject(session, cacheName);

    // With a cached entry the stored rows are reused as they are, so a changed search property has
    // no effect until doRefresh clears the cache. The cached search and type only fill in page
    // properties that are null.
    if (cache != null)
    {
      errData = (ErrorData)cache.selectValue(null, "errorData");
      if (search == null)
      {
        // note that if user reuses same search as page property
        // we won't clear it and that's upto the user
        search = (String)cache.selectValue(null, "search");
      }
      if (targetType == null)
      {
        targetType = (String)cache.selectValue(null, "searchType");
      }
    }
    else
    {
      // The user's search text is turned into a database search pattern here; getActualData then
      // trims it, wraps it in % and upper-cases it.
      String regExp = SearchUtil.getDBSearchPattern(search);
      try
      {
        // Marks a new load, so sortData only records the timestamp-descending state instead of
        // re-sorting, because the SQL already returns rows in that order.
        freshlyLoaded = true;
        errData = MetricErrorDataObjectEm2go.getActualData(bajaContext, targetName, targetType,
                                                      memStatus, regExp);
        if (cache == null)
        {
          cache = new DictionaryData();
        }
        cache.put("errorData", errData);
      }
      catch (SQLException e)
      {
        exception = e;

        if (m_log.isEnabledFor(Priority.ERROR))
        {
          m_log.error("Exception occurred for " + "getMetricErrors : " +
            e.toString(), e);
        }
      }
    }

    object.put("tableName", getTableName(request, page));
    object.put("pageTitle", getPageTitle(request, page));

    //search restored so that this string displays in it
    if (search != null)
    {
      object.put("search", search);
    }
    else
    {
      object.put("search", "");
    }

    //error has occurred
    if (exception != null)
    {
      object.put("node", "errNode");
      object.put("errMsg", exception.toString());
      return object;
    }

    object.put("node", "okNode");
    // Columns are set on every successful render, so a cached list gets headers from the bundle
    // for this request.
    setupColumns(request, errData);
    // _sorted is cleared by doSort. After a fresh load it also stays false, because sortData
    // returns early in that case, so sortData runs again on the next cached render.
    if (!errData._sorted)
    {
      sortData(bajaContext, page, errData, freshlyLoaded);
    }
    // Runs on every render and rebuilds the display rows for the current block from the sorted
    // actual rows.
    MetricErrorDataObjectEm2go.setupDisplayData(bajaContext, page, errData);

    //to display if the searchlink type was used to get to it
    if (search != null)
    {
      object.put("search", search);
      // Remembering the search and type in the cache lets later renders restore them when the page
      // properties are null.
      cache.put("search", search);
    }
    if (targetType != null)
    {
      object.put("selectedTargetType", targetType);
      cache.put("searchType", targetType);
    }

    // to indicate max num exceeded
    if (errData._exceededMaxNumRows)
    {
      // Set when getActualData stopped reading at the configured maximum, so the user is told that
      // rows were cut off.
      object.put("exceededMaxNumRows", Boolean.TRUE);
      object.put("exceededMaxRowsErrMsg", SearchUtil.getMaxRowsExceededMsg(servletContext,
                                                                        request, null));
    }
    // add the column info
    object.put("showTargetTypeColumn", errData._showTargetTypeColumn + "");
    object.put("showTargetNameColumn", errData._showTargetNameColumn + "");
    object.put("showErrorTypeColumn", errData._showErrorTypeColumn + "");

    // add the row and column data
    GenDataObjectList displayData = errData._displayData;
    // tempList is the full row list; its size and current start drive the paging values, while the
    // display list holds only the visible rows.
    GenDataObjectList tempList = errData._actualData;
    String key = "";
    displayData.setBlockSize(25);

    if (displayData != null)
    {
      object.put("row", displayData);
      object.put("column", displayData.getColumnData());
      // Paging controls appear only when there are more rows than the block size of 25.
      if (tempList.getMax() > displayData.getBlockSize())
      {
        // Paging values are strings. "value" is the 1-based first row of the current block, e.g. a
        // start of 25 gives "26", and it comes back through doGoto as the navigation value.
        object.put("blockSize", key + displayData.getBlockSize());
        object.put("minValue", "1");
        object.put("maxValue", key + tempList.getMax());
        object.put("value", key + (tempList.getStart() + 1));
      }
    }

    // put it back in the cache even if it's same for next access
    cm.setCachedObject(session, cacheName, cache, 300000L);

    return object;
  }

  /**
   * Runs one of five SQL statements chosen from the filters and copies each result row into a
   * DictionaryData in a new GenDataObjectList. With a target name it selects that one target by
   * name and type or, in member mode, the composite and its members. Without one it selects all
   * errors, optionally limited by exact type and/or a case-insensitive contains match on the
   * target name. Reading stops at SearchUtil's maximum row count, and the connection, statement
   * and result set are handed to JDBCUtil.close in finally, whether or not reading succeeds.
   */
  private static ErrorData getActualData(BajaContext bajacontext, String targetName,
    String targetType, boolean memStatus, String search) throws SQLException
  {
    ErrorData errData = new ErrorData();
    HttpServletRequest servletrequest = bajacontext.getServletRequest();
    ServletContext servletContext = (ServletContext)bajacontext.getService(ServletContext.class,
                                                                     null);

    // if the targetName is already set, hide the column
    boolean showTgtCol = false;
    // A nonblank target name selects the per-target queries. The target name column flag is
    // cleared only outside member mode, where every row names the same target.
    if (targetName != null && targetName.trim().length() > 0)
    {
      showTgtCol = true;
      if (!memStatus)
      {
        errData._showTargetNameColumn = false;
      }
    }

    // if the targetType is set, hide the target type column
    boolean showTgtColType = false;
    // Same rule for the type: a nonblank type filters the query, and the type column flag is
    // cleared only outside member mode.
    if (targetType != null && targetType.trim().length() > 0)
    {
      showTgtColType = true;
      if (!memStatus)
      {
        errData._showTargetTypeColumn = false;
      }
    }

    // check for the search string
    if (search != null)
    {
      search = search.trim();
    }
    boolean withSearch = true;
    // A search that is blank after trimming counts as no search, so it adds no LIKE clause and no
    // bind.
    if (search == null || search.trim().length() == 0)
    {
      withSearch = false;
    }

    // get the max number of row that can be displayed
    int maxNumRows = SearchUtil.getMaxNumRows(servletContext);

    int count = 0;

    // Get the ConnectionService instance.
    ConnectionService conService = ((ConnectionService)ServiceUtil.getService(bajacontext,
                                        ConnectionService.class.getName()));
    Connection connection = null;
    PreparedStatement cstmt = null;
    ResultSet rset = null;
    String data = null;
    GenDataObjectList actualData = new GenDataObjectList(true);
    String targetstring = null;
    String metricstring = null;
    String errortypestring = null;

    // query will change depending on various factors
    String query = "SELECT tgt.target_name, tgt.target_type, " +
                   "tgt.type_display_name, met.metric_name, " +
                   "met.metric_label, met.metric_label_nlsid, " +
                   "err.coll_name, err.collection_timestamp, " +
                   "err.metric_error_message, err.metric_error_type " +
                   "FROM mgmt_targets tgt, mgmt_metrics met, " +
                   "mgmt_current_metric_errors err " + "WHERE " + "err.target_guid=tgt.target_guid " +
                   "AND err.metric_guid=met.metric_guid " +
                   "AND err.metric_error_message IS NOT NULL " +
                   " AND met.type_meta_ver = tgt.type_meta_ver " +
                   " AND (met.category_prop_1 = tgt.category_prop_1 OR " +
                   "met.category_prop_1 = ' ') " +
                   " AND (met.category_prop_2 = tgt.category_prop_2 OR " +
                   "met.category_prop_2 = ' ') " +
                   " AND (met.category_prop_3 = tgt.category_prop_3 OR " +
                   "met.category_prop_3 = ' ') " +
                   " AND (met.category_prop_4 = tgt.category_prop_4 OR " +
                   "met.category_prop_4 = ' ') " +
                   " AND (met.category_prop_5 = tgt.category_prop_5 OR " +
                   "met.category_prop_5 = ' ')" + "ORDER BY err.collection_timestamp DESC";

    // asking for all metric errors
    if (showTgtCol == false)
    {
      // but filtered by targetType and search string
      if (showTgtColType && withSearch)
      {
        // Two bind variables: the exact target type, then the upper-cased %search% pattern matched
        // against upper(target_name). Like every query here, it joins each current error to its
        // target and metric and keeps only rows with a message. It matches the metric definition
        // by type_meta_ver and the five category properties, where a metric value of a single
        // space accepts any target value. Rows come newest first by collection timestamp.
        query = "SELECT tgt.target_name, tgt.target_type, " +
                "tgt.type_display_name, met.metric_name," +
                "met.metric_label, met.metric_label_nlsid, " +
                "err.coll_name, err.collection_timestamp, " +
                "err.metric_error_message, err.metric_error_type " +
                "FROM mgmt_targets tgt, mgmt_metrics met, " +
                "mgmt_current_metric_errors err " + "WHERE " +
                "tgt.target_type = ? " + "AND upper(tgt.target_name) like ? " +
                "AND err.target_guid=tgt.target_guid " +
                "AND err.metric_guid=met.metric_guid " +
                "AND err.metric_error_message IS NOT NULL " +
                " AND met.type_meta_ver = tgt.type_meta_ver " +
                " AND (met.category_prop_1 = tgt.category_prop_1 OR " +
                "met.category_prop_1 = ' ') " +
                " AND (met.category_prop_2 = tgt.category_prop_2 OR " +
                "met.category_prop_2 = ' ') " +
                " AND (met.category_prop_3 = tgt.category_prop_3 OR " +
                "met.category_prop_3 = ' ') " +
                " AND (met.category_prop_4 = tgt.category_prop_4 OR " +
                "met.category_prop_4 = ' ') " +
                " AND (met.category_prop_5 = tgt.category_prop_5 OR " +
                "met.category_prop_5 = ' ')" + "ORDER BY err.collection_timestamp DESC";
      }
      // by search string only, no targetType
      else if (showTgtColType == false && withSearch)
      {
        // One bind variable, the upper-cased pattern; e.g. search "db" binds "%DB%", which matches
        // target names containing db in any case.
        query = "SELECT tgt.target_name, tgt.target_type, " +
                "tgt.type_display_name, met.metric_name, " +
                "met.metric_label, met.metric_label_nlsid, " +
                "err.coll_name, err.collection_timestamp, " +
                "err.metric_error_message, err.metric_error_type " +
                "FROM mgmt_targets tgt, mgmt_metrics met, " +
                "mgmt_current_metric_errors err " + "WHERE " +
                "upper(tgt.target_name) like ?  " +
                "AND err.target_guid=tgt.target_guid " +
                "AND err.metric_guid=met.metric_guid " +
                "AND err.metric_error_message IS NOT NULL " +
                " AND met.type_meta_ver = tgt.type_meta_ver " +
                " AND (met.category_prop_1 = tgt.category_prop_1 OR " +
                "met.category_prop_1 = ' ') " +
                " AND (met.category_prop_2 = tgt.category_prop_2 OR " +
                "met.category_prop_2 = ' ') " +
                " AND (met.category_prop_3 = tgt.category_prop_3 OR " +
                "met.category_prop_3 = ' ') " +
                " AND (met.category_prop_4 = tgt.category_prop_4 OR " +
                "met.category_prop_4 = ' ') " +
                " AND (met.category_prop_5 = tgt.category_prop_5 OR " +
                "met.category_prop_5 = ' ')" + "ORDER BY err.collection_timestamp DESC";
      }
      // by targetType only, no search string
      else if (showTgtColType && withSearch == false)
      {
        // One bind variable, the exact target type. With neither type nor search, the unfiltered
        // query set above is kept and nothing is bound.
        query = "SELECT tgt.target_name, tgt.target_type, " +
                "tgt.type_display_name, met.metric_name," +
                "met.metric_label, met.metric_label_nlsid, " +
                "err.coll_name, err.collection_timestamp, " +
                "err.metric_error_message, err.metric_error_type " +
                "FROM mgmt_targets tgt, mgmt_metrics met, " +
                "mgmt_current_metric_errors err " + "WHERE " +
                "tgt.target_type = ? " +
                "AND err.target_guid=tgt.target_guid " +
                "AND err.metric_guid=met.metric_guid " +
                "AND err.metric_error_message IS NOT NULL " +
                " AND met.type_meta_ver = tgt.type_meta_ver " +
                " AND (met.category_prop_1 = tgt.category_prop_1 OR " +
                "met.category_prop_1 = ' ') " +
                " AND (met.category_prop_2 = tgt.category_prop_2 OR " +
                "met.category_prop_2 = ' ') " +
                " AND (met.category_prop_3 = tgt.category_prop_3 OR " +
                "met.category_prop_3 = ' ') " +
                " AND (met.category_prop_4 = tgt.category_prop_4 OR " +
                "met.category_prop_4 = ' ') " +
                " AND (met.category_prop_5 = tgt.category_prop_5 OR " +
                "met.category_prop_5 = ' ')" + "ORDER BY err.collection_timestamp DESC";
      }
      // otherwise the unfiltered query is used
    }
    else
    // hide the target column
    {
      // In member mode the inner DISTINCT select gathers the composite named by the two binds plus
      // every target listed as its member in the flat membership table, and errors of all of them
      // are returned; DISTINCT keeps a target reached through several membership rows from
      // repeating its errors. Both per-target queries bind the name first and the type second, so
      // the binding below needs no further branch.
      if (memStatus)
      {
        // for composite member target
        query = "SELECT tgt.target_name, tgt.target_type, " +
                "     tgt.type_display_name, met.metric_name, met.metric_label, " +
                "     met.metric_label_nlsid, err.coll_name, err.collection_timestamp, " +
                "     err.metric_error_message, err.metric_error_type " + " FROM " +
                "(SELECT DISTINCT t.target_name, t.target_type, t.target_guid, " +
                "              t.type_display_name, " +
                "              t.type_meta_ver, t.category_prop_1, t.category_prop_2, " +
                "              t.category_prop_3, t.category_prop_4, t.category_prop_5 " +
                "         FROM mgmt_flat_target_memberships m, mgmt_targets t " +
                "        WHERE m.composite_target_name=? AND " +
                "              m.composite_target_type=? AND " +
                "              (t.target_guid = m.member_target_guid OR " +
                "               t.target_guid = m.composite_target_guid ) " + "      ) tgt, " +
                "mgmt_current_metric_errors err, mgmt_metrics met " + " WHERE " +
                "err.target_guid=tgt.target_guid AND " +
                "       err.metric_guid=met.metric_guid AND " +
                "       err.metric_error_message IS NOT NULL " +
                "   AND met.type_meta_ver = tgt.type_meta_ver " +
                "  AND (met.category_prop_1 = tgt.category_prop_1 OR " +
                "met.category_prop_1 = ' ') " +
                "  AND (met.category_prop_2 = tgt.category_prop_2 OR " +
                "met.category_prop_2 = ' ') " +
                "  AND (met.category_prop_3 = tgt.category_prop_3 OR " +
                "met.category_prop_3 = ' ') " +
                "  AND (met.category_prop_4 = tgt.category_prop_4 OR " +
                "met.category_prop_4 = ' ') " +
                "  AND (met.category_prop_5 = tgt.category_prop_5 OR " +
                "met.category_prop_5 = ' ')" + "ORDER BY err.collection_timestamp DESC";
      }
      // for the single target
      else
      {
        // Matches exactly one target by name and type; errors of its members are not included.
        query = "SELECT tgt.target_name, tgt.target_type, " +
                "tgt.type_display_name, met.metric_name," + "met.metric_label, " +
                "met.metric_label_nlsid, err.coll_name, err.collection_timestamp, " +
                "err.metric_error_message, err.metric_error_type " + "FROM " +
                "mgmt_targets tgt, mgmt_metrics met, " +
                "mgmt_current_metric_errors err " + "WHERE " +
                "tgt.target_name = ? AND " + "tgt.target_type = ? " +
                "AND err.target_guid=tgt.target_guid " +
                "AND err.metric_guid=met.metric_guid " +
                "AND err.metric_error_message IS NOT NULL " +
                " AND met.type_meta_ver = tgt.type_meta_ver " +
                " AND (met.category_prop_1 = tgt.category_prop_1 OR " +
                "met.category_prop_1 = ' ') " +
                " AND (met.category_prop_2 = tgt.category_prop_2 OR " +
                "met.category_prop_2 = ' ') " +
                " AND (met.category_prop_3 = tgt.category_prop_3 OR " +
                "met.category_prop_3 = ' ') " +
                " AND (met.category_prop_4 = tgt.category_prop_4 OR " +
                "met.category_prop_4 = ' ') " +
                " AND (met.category_prop_5 = tgt.category_prop_5 OR " +
                "met.category_prop_5 = ' ')" + "ORDER BY err.collection_timestamp DESC";
      }
    }

    try
    {
      connection = conService.getConnection(bajacontext.getServletRequest());
      // Binding below follows the same branches as the query choice above, so the number and order
      // of ? placeholders match.
      cstmt = connection.prepareStatement(query);

      // bind the variables of the prepared statement
      // if you're asking for all metric errors
      if (showTgtCol == false)
      {
        if (showTgtColType && withSearch)
        {
          // bind with targetType and search
          cstmt.setString(1, targetType);
          // The pattern is built from the trimmed search; upper-casing it matches the
          // upper(tgt.target_name) comparison in the SQL.
          cstmt.setString(2, ("%" + search + "%").toUpperCase());
        }
        else if (showTgtColType == false && withSearch)
        {
          // bind with search
          cstmt.setString(1, ("%" + search + "%").toUpperCase());

        }
        else if (showTgtColType && withSearch == false)
        {
          // bind with targetType
          cstmt.setString(1, targetType);
        }
      }
      else
      {
        // bind for the two ? signs place
        cstmt.setString(1, targetName);
        // Used by both the single-target and member-mode queries.
        cstmt.setString(2, targetType);
      }
      rset = cstmt.executeQuery();
      // Column positions are looked up by name once, before the loop, so the loop reads each row
      // by index.
      int targetnameColumn = rset.findColumn("target_name");
      int targettypeColumn = rset.findColumn("target_type");
      int typedisplaynameColumn = rset.findColumn("type_display_name");
      int metricnameColumn = rset.findColumn("metric_name");
      int metriclabelColumn = rset.findColumn("metric_label");
      int metriclabelnlsColumn = rset.findColumn("metric_label_nlsid");
      int collectionnameColumn = rset.findColumn("coll_name");
      int collectiontimestampColumn = rset.findColumn("collection_timestamp");
      int metricerrormessageColumn = rset.findColumn("metric_error_message");
      int metricerrortypeColumn = rset.findColumn("metric_error_type");

      //data for display - tooltip notation
      String targettype = null;
      String typeDisplayName = "";
      String metriclabelstring = "";
      String collectionname = "";
      String metricname = "";
      String metricLabelNLSId = null;
      String message = null;

      while (rset.next())
      {
        // count is raised before the check, so with a limit of 500 a 501st row makes count 501 and
        // stops the loop. Exactly 500 rows leave count at 500, and the limit is reported as not
        // exceeded.
        count++;

        if (count > maxNumRows)
        {
          break;
        }

        DictionaryData object = new DictionaryData();

        targetstring = rset.getString(targetnameColumn);
        targettype = rset.getString(targettypeColumn);
        typeDisplayName = rset.getString(typedisplaynameColumn);
        metricstring = rset.getString(metricnameColumn);
        metriclabelstring = rset.getString(metriclabelColumn);
        metricLabelNLSId = rset.getString(metriclabelnlsColumn);
        collectionname = rset.getString(collectionnameColumn);
        // A null collection name becomes a single space so later trim() and concatenation on it
        // work; trimmed it is empty, so no UDM suffix is added.
        if (collectionname == null)
        {
          collectionname = " ";
        }
        Timestamp collectiontimestampdate = rset.getTimestamp(collectiontimestampColumn);
        String messageDisplay;
        // messageDisplay starts as the raw message, so a null message keeps a null display value
        // while message becomes "". A message whose trimmed length exceeds 25 shows the first 25
        // characters of the untrimmed text plus "...", e.g. a 40-character message shows
        // characters 0 to 24 and the ellipsis.
        messageDisplay = message = rset.getString(metricerrormessageColumn);
        if (message == null)
        {
          message = "";
        }
        else if (message.trim().length() > MESSAGE_TRUNC_LENGTH)
        {
          messageDisplay = message.substring(0, MESSAGE_TRUNC_LENGTH) + "...";
        }
        else if (message.trim().length() > 0)
        {
          messageDisplay = message;
        }
        // getInt returns 0 for SQL NULL, so a missing error type reads as 0.
        int errortypeint = rset.getInt(metricerrortypeColumn);
        errortypestring = errortypeint + "";

        // add to the row
        object.put("targetName", targetstring);
        object.put("atargetType", targettype);
        object.put("atypeDisplayName", typeDisplayName);
        object.put(TYPE_COLUMN, typeDisplayName);
        object.put("ametricLabel", metriclabelstring);
        object.put(METRIC_COLUMN, metriclabelstring);
        object.put("ametricName", metricstring);
        // The NLS id is stored only when present, so later lookups of it can return null.
        if (metricLabelNLSId != null)
        {
          object.put("ametricLabelNLSId", metricLabelNLSId);
        }
        object.put("acollName", collectionname);
        object.put("timeStampDate", collectiontimestampdate);
        object.put("message", message);
        object.put("messageDisplay", messageDisplay);
        object.put("errorType", errortypestring);
        object.put("aerrorType", new Integer(errortypeint));
        // show error column if any error type is not zero
        if (errortypeint != 0)
        {
          errData._showErrorTypeColumn = true;
        }

        // add row to GenDataObjectList
        actualData.addItem(object);
      }
      // Set only after the loop finishes; if reading throws, the SQLException reaches
      // getMetricErrors and this ErrorData is discarded.
      errData._actualData = actualData;
    }
    finally
    {
      JDBCUtil.close(connection, cstmt, rset);
    }

    // True only when the loop broke on the limit, following the count rule above.
    errData._exceededMaxNumRows = count > maxNumRows;

    return errData;
  }

  /**
   * Defines six sortable columns on the actual rows, in display order: target, type, metric,
   * collection timestamp, error type and message. Their positions matter: sortData uses index 3
   * for the default timestamp sort, and the column numbers saved by doSort index this array. Only
   * type and metric get column names, which sortData checks in order to localize labels before
   * sorting.
   */
  private static void setupColumns(HttpServletRequest request, ErrorData errData)
  {
    ResourceBundle mntrResBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    ColumnInfo[] columns = new ColumnInfo[6];

    NamedStringComparator strComparator = null;
    int colIndex = 0;

    columns[colIndex++] = new ColumnInfo(mntrResBundle.getString("TARGET"),
                                         new NamedStringComparator("targetName"), true);
    columns[colIndex++] = new ColumnInfo(TYPE_COLUMN, mntrResBundle.getString("TYPE"),
                                         (new NamedStringComparator(TYPE_COLUMN)), true);
    columns[colIndex++] = new ColumnInfo(METRIC_COLUMN, mntrResBundle.getString("METRIC"),
                                         (new NamedStringComparator(METRIC_COLUMN)), true);
    // Timestamp column, compared as dates rather than as text.
    columns[colIndex++] = new ColumnInfo(mntrResBundle.getString(
                                           "COLLECTION_TIMESTAMP"), new TimestampComparator(), false);
    // Sorts on the errorType key, which holds the numeric type as a string.
    columns[colIndex++] = new ColumnInfo(mntrResBundle.getString("ERROR_TYPE"),
                                         (new NamedStringComparator("errorType")), true);
    // Message sorting uses the possibly truncated display text.
    strComparator = new NamedStringComparator("messageDisplay");
    columns[colIndex++] = new ColumnInfo(mntrResBundle.getString("MESSAGE"), strComparator,
                                         true);

    errData._actualData.setColumnInfo(columns);
  }

  // make sure you sort only once after loaded
  private static void sortData(BajaContext bajacontext, Page page, ErrorData errData,
    boolean freshlyLoaded)
  {

    // Orders the actual rows before a display block is cut from them. After a fresh load it only
    // records timestamp descending as the sort state and leaves _sorted false. Otherwise it sorts
    // by the column saved by doSort, or by timestamp descending when none is saved, and sets
    // _sorted so later cached renders skip sorting.
    GenDataObjectList actualData = errData._actualData;

    // sort by collection timestamp descending (newest first)
    // if it's a fresh load
    if (freshlyLoaded)
    {
      actualData.setSortState(3, false); // false for not ascending order
      return;
    }

    // Guard for callers; getMetricErrors already checks this flag before calling.
    if (errData._sorted)
    {
      return;
    }

    String columnString = page.getProperty("value");
    String ascendingString = page.getProperty("state");

    if (columnString != null)
    {
      // columnString is set when one of the column headers was clicked
      int column = _getSortColumn(columnString);

      // A column value that is not a number becomes -1 in _getSortColumn. For the type and metric
      // columns the row values are first replaced with localized labels, so the order follows the
      // text shown rather than the raw database values.
      String name = actualData.getColumnName(column);
      if (name != null)
      {
        if (TYPE_COLUMN.equals(name) || METRIC_COLUMN.equals(name))
        {
          setupDisplayDataForSort(bajacontext, page, actualData, name);
        }
      }

      boolean ascending = _getAscending(ascendingString);
      // invert the requested sort direction
      ascending = (ascending) ? false : true;
      // _getAscending yields true only for "ascending", and that is flipped above. State
      // "ascending" therefore sorts descending, and any other nonblank state, such as
      // "descending", sorts ascending. A null or blank state uses sort(column) with no explicit
      // direction.
      if((ascendingString  != null) && !("".equals(ascendingString.trim()))){
         actualData.sort(column, ascending);
      }
      else{
         actualData.sort(column);
      }
    }
    else
    // need a default one
    {
      // default sort is by collection timestamp (column index 3)
      // false for descending order
      actualData.sort(3, false);
    }
    // sort only once per page load
    errData._sorted = true;
    return;
  }

  /**
   * Rewrites the typeName or metricName value of every actual row, not only the visible block,
   * with the localized label, so a sort on that column compares what users see. Labels are
   * memoized in namesMap: by target type for the type column, and by type|metric name|collection
   * name for the metric column, so repeated combinations call the localization utilities once. Any
   * other column name returns without changes.
   */
  private static void setupDisplayDataForSort(BajaContext context, Page page,
    GenDataObjectList actualData, String name)
  {
    HttpServletRequest request = context.getServletRequest();

    // cache the name to prevent the same call to getLocalizedLabel.
    HashMap namesMap = new HashMap();
    final int start = 0;
    final int max = actualData.getMax();
    String type = null;
    boolean isSortOnType = false;
    boolean isSortOnMetricLabel = false;
    boolean needUdmMember = false;
    String members = null;
    String metricName = null;
    String metricLabel = null;
    String metricLabelNLSId = null;
    String finalMetricLabel = null;
    String tempTypeName = null;

    if (TYPE_COLUMN.equals(name))
    {
      isSortOnType = true;
    }
    else if (METRIC_COLUMN.equals(name))
    {
      isSortOnMetricLabel = true;
    }
    else
    {
      //unsupported column - we should never reach here
      return;
    }

    String metricNameGlobal = null;
    for (int i = start; i < max; i++)
    {
      DictionaryData rowObject = (DictionaryData)actualData.getActualItem(i);
      type = (String)rowObject.selectValue(null, "atargetType");

      if (isSortOnType)
      {
        finalMetricLabel = (String)namesMap.get(type);
        if (finalMetricLabel == null)
        {

          tempTypeName = (String)rowObject.selectValue(null, "atypeDisplayName");
          // The localized target type label takes precedence; the display name from the query is
          // only the fallback when no localized label is found.
          tempTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
          if (tempTypeName == null)
          {
            tempTypeName = (String)rowObject.selectValue(null, "atypeDisplayName");
          }
          namesMap.put(type, tempTypeName);

          finalMetricLabel = tempTypeName;
        }

        rowObject.put(TYPE_COLUMN, finalMetricLabel);
      }
      else
      {
        metricNameGlobal = (String)rowObject.selectValue(null, "ametricName");
        members = (String)rowObject.selectValue(null, "acollName");
        // The key combines type, metric and collection because the localized label depends on the
        // type, and UDM labels also include the collection name.
        String mapKey = type + "|" + metricNameGlobal + "|" + members;
        finalMetricLabel = (String)namesMap.get(mapKey);

        if (finalMetricLabel == null)
        {

          metricName = metricNameGlobal;
          metricLabel = (String)rowObject.selectValue(null, "ametricLabel");
          metricLabelNLSId = (String)rowObject.selectValue(null, "ametricLabelNLSId");
          finalMetricLabel = TargetMetricUtil.getLocalizedLabel(request, type, metricLabel,
                                                                metricLabelNLSId);
          if (finalMetricLabel == null)
          {
            finalMetricLabel = metricName;
          }

          //display member name for udm types
          needUdmMember = (metricName.equals("UDM") || metricName.equals("SQLUDM")) &&
            (members.trim().length() > 0);
          if (needUdmMember)
          {
            finalMetricLabel = finalMetricLabel + ": " + members;
          }

          namesMap.put(mapKey, finalMetricLabel);
        }

        rowObject.put(METRIC_COLUMN, finalMetricLabel);
      }
    }

    return;
  }

  /**
   * Builds the display list for the rows on screen. It copies the column info and sort state from
   * the actual list, works out the block from the navigation property, and turns each row in
   * [start, end) into a new DictionaryData. Each row gets localized type and metric labels, a
   * target link, a formatted date, a message link for long messages and a localized error type.
   * When the actual list is null it returns and leaves _displayData as it was.
   */
  private static void setupDisplayData(BajaContext context, Page page, ErrorData errData)
  {

    ServletContext servletContext = (ServletContext)context.getService(ServletContext.class,
                                                                  null);
    HttpServletRequest request = context.getServletRequest();

    GenDataObjectList actualData = errData._actualData;
    if (actualData == null)
    {
      return;
    }

    GenDataObjectList displayData;

    // check if the coming page is target's metric error
    String src = null;
    String pageName = page.getName();
    // Rows shown on the target metric errors page add source=targetsTab to their message links.
    if (pageName.equals("target/targetMetricErrors"))
    {
      src = "targetsTab";
    }

    Map context_map = ContextUtil.getContext(page);

    ResourceBundle mntrResBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    String doLoad = "doLoad";
    ArrayMap map = new ArrayMap(1);
    map.put("event", doLoad);

    displayData = new GenDataObjectList(true);

    // for the columns
    ColumnInfo[] actualColumns = actualData.getColumnInfo();
    if (actualColumns != null)
    {
      displayData.setColumnInfo(actualColumns);
    }

    // Copying the sort state lets the rendered table mark the same sorted column and direction as
    // the full list.
    displayData.setSortState(actualData.getSortedColumnIndex(),
                             actualData.isSortedColumnAscending());
    errData._displayData = displayData;

    // check if need to restore to a particular block
    String value = (String)page.getProperty(TABLE_NAVIGATION_VALUE);
    boolean showAll = false;
    int blockStart = 0;
    // The navigation value is "all", a 1-based start row, or absent. parseInt throws
    // NumberFormatException for null or other text, which falls back to the first block.
    if (value != null && value.equals("all"))
    {
      showAll = true;
    }
    else
    {
      try
      {
        blockStart = Integer.parseInt(value);
      }
      catch (NumberFormatException nf)
      {
        blockStart = 0;
      }
    }

    // Blocks hold 25 rows. For 60 rows, no value shows rows 0 to 24. Value 26 gives start 25 and
    // end 50. Value 51 gives start 50 and end 60, since 60 is less than 75. Value 70 exceeds 60,
    // so it resets to start 0 and end 25. The chosen start is also written to the actual list,
    // which getMetricErrors reads to report the current position.
    int max = actualData.getMax();
    int start = 0;
    int end = (max > 25 ? 25 : max);
    if (blockStart > 0)
    {
      if (blockStart > max)
      {
        start = 0;
        actualData.setStart(0);
      }
      else
      {
        start = blockStart - 1;
        actualData.setStart(blockStart - 1);
      }
      if (max >= (start + 25))
      {
        end = start + 25;
      }
      else
      {
        end = max;
      }
    }
    else if (showAll)
    {
      // Show all keeps start 0, covers every row, and flags the display list as showing all rows.
      displayData.setShowAll(true);
      end = max;
    }

    DictionaryData tempObj = null;
    String targetName = null;
    String type = null;
    String target_display_name = null;
    String metricName = null;
    String key = "";
    String metricLabel = null;
    String metricLabelNLSId = null;
    String members = "";
    String message = "";
    String messageDisplay;
    Timestamp collectionTSDate = null;
    DictionaryData object = null;
    int errorTypeInt = 0;
    String errorType = null;
    Integer errorTypeObj = null;
    String metricNameGlobal = null;
    boolean needUdmMember = false;

    // The message page path is resolved once, outside the row loop, and reused for each
    // long-message link.
    String messagedest = BajaUtil.getServletContextPath(context,
                                     Em2goUtil.getEm2goPathForLink("monitoring/metricErrorMessage"));

    for (int i = start; i < end; i++)
    {
      tempObj = (DictionaryData)actualData.getActualItem(i);

      targetName = (String)tempObj.selectValue(null, "targetName");
      type = (String)tempObj.selectValue(null, "atargetType");
      target_display_name = (String)tempObj.selectValue(null, "atypeDisplayName");

      errorTypeObj = (Integer)tempObj.selectValue(null, "aerrorType");
      errorTypeInt = 0;
      if (errorTypeObj != null)
      {
        errorTypeInt = errorTypeObj.intValue();
      }

      metricName = (String)tempObj.selectValue(null, "ametricName");
      metricLabel = (String)tempObj.selectValue(null, "ametricLabel");
      metricLabelNLSId = (String)tempObj.selectValue(null, "ametricLabelNLSId");
      members = (String)tempObj.selectValue(null, "acollName");
      message = (String)tempObj.selectValue(null, "message");
      messageDisplay = (String)tempObj.selectValue(null, "messageDisplay");

      collectionTSDate = (Timestamp)tempObj.selectValue(null, "timeStampDate");

      object = new DictionaryData();
      object.put("targetName", targetName);
      // Same rule as for sorting: the localized type label first, with the query's display name as
      // the fallback.
      target_display_name = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
      if (target_display_name == null)
      {
        target_display_name = (String)tempObj.selectValue(null, "atypeDisplayName");
      }

      object.put(TYPE_COLUMN, target_display_name);
      // target link only for types with sitemap support
      if (Em2goUtil.isTargetTypeSitemapSupported(type))
      {
        object.put("targetDest", TargetUtil.getTargetDest(servletContext, request, page, targetName,
                                                          type, context_map));
      }

      //setup the metric column
      metricNameGlobal = TargetMetricUtil.getLocalizedLabel(context.getServletRequest(), type,
                                                            metricLabel, metricLabelNLSId);
      // Falls back to the raw metric name when no localized label exists.
      if (metricNameGlobal == null)
      {
        metricNameGlobal = metricName;
      }

      //display member name for type UDMs
      needUdmMember = (metricName.equals("UDM") || metricName.equals("SQLUDM")) &&
        (members.trim().length() > 0);
      if (needUdmMember)
      {
        metricNameGlobal = metricNameGlobal + ": " + members;
      }

      // Display rows carry the label text under metricName; the raw metric name is kept only in
      // the message link parameters.
      object.put("metricName", metricNameGlobal);

      //collection date
      String collectionTSString = NLSUtil.getFormattedDate(context, collectionTSDate);
      // The formatted string is what is shown; the Timestamp is kept next to it.
      object.put("collectionTSString", collectionTSString);
      object.put("timeStampDate", collectionTSDate);

      //if message is too long we put a tooltip link
      if (message.trim().length() > MESSAGE_TRUNC_LENGTH)
      {
        // The link carries target, type, raw metric name and collection name for the message page.
        // The trimmed-length test matches the truncation rule in getActualData, so only truncated
        // messages get a link.
        ArrayMap map1 = new ArrayMap(1);
        map1.put("target", targetName);
        map1.put("type", type);
        map1.put("metric", metricName);
        map1.put("collName", members);
        if (src != null)
        {
          map1.put("source", src);
        }
        String messageDest = PageUtil.getDestination(messagedest, map1, null);
        object.put("messageDest", messageDest);
      }
      object.put("message", message);
      object.put("messageDisplay", messageDisplay);

      // Type 0, including a NULL type read as 0, is labelled a collection failure; any other value
      // is labelled a collection problem.
      if (errorTypeInt == 0)
      {
        object.put("errorType", mntrResBundle.getString("COLLECTION_FAILURE"));
      }
      else
      {
        object.put("errorType", mntrResBundle.getString("COLLECTION_PROBLEM"));
      }

      // add row to GenDataObjectList
      displayData.addItem(object);
    }
    return;
  }

  // table title
  private static String getTableName(HttpServletRequest request, Page page)
  {
    String tableName = null;

    ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    // Only whether a target property is present decides the title. If it is absent, the all-errors
    // title comes from the monitoring bundle; if it is present, the per-target title comes from
    // the SDK message bundle, whatever the target value.
    String targetName = (String)page.getProperty("target");
    if (targetName == null)
    {
      tableName = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request).getString(
        "ALL_METRIC_ERRORS");
    }
    else
    {
      tableName = bundle.getString("METRIC_COLLECTION_ERRORS");
    }
    return tableName;
  }

  // headline
  private static String getPageTitle(HttpServletRequest request, Page page)
  {
    // Picks the same strings as getTableName and passes them through MntrUtil's page title
    // formatting.
    String targetName = (String)page.getProperty("target");

    String pageTitle = null;

    if (targetName == null)
    {
      ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
      pageTitle = MntrUtil.getFormattedPageTitle(request, bundle.getString("ALL_METRIC_ERRORS"));

    }
    else
    {
      ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
      pageTitle = MntrUtil.getFormattedPageTitle(request, bundle.getString(
        "METRIC_COLLECTION_ERRORS"));
    }
    return pageTitle;
  }

  private static String _getCacheName(Page page)
  {

    // The cache name is the page name, extended with target and type only when both are nonblank;
    // e.g. page "target/targetMetricErrors" with target "db1" and type "t1" gives
    // "target/targetMetricErrors$target=db1$type=t1". With either one missing, all views of that
    // page in the session share one entry regardless of search or type, which is why doRefresh
    // must clear it before a new filter takes effect.
    String name = page.getName();
    String target = (String)page.getProperty("target");
    String type = (String)page.getProperty("type");
    if (type != null && type.trim().length() > 0)
    {
      // and target
      if (target != null && target.trim().length() > 0)
      {
        name = name + "$target=" + target;
        name = name + "$type=" + type;
      }
    }
    return name;
  }

  private static int _getSortColumn(String sortColumn)
  {
    // Returns -1 for a null or non-numeric value, since parseInt throws NumberFormatException for
    // both.
    int column = -1;
    try
    {
      column = Integer.parseInt(sortColumn);
    }
    catch (NumberFormatException nfe)
    {
      column = -1;
    }
    return column;
  }

  private static boolean _getAscending(String ascending)
  {
    // Case-sensitive: only "ascending" yields true, while null or "Ascending" yield false.
    boolean ascend = false;
    if ("ascending".equals(ascending))
    {
      ascend = true;
    }
    return ascend;
  }

  //Help bind
  private static void setupHelp(BajaContext bajacontext, Page page)
  {
    // Only the monitoring/metricErrors page gets a help topic; any other page using these handlers
    // binds an empty topic.
    String helpTopic = "";
    String pageName = page.getName();
    if (pageName.equals("monitoring/metricErrors"))
    {
      helpTopic = "alert_cs_all_metric_errors_page";
    }

    Help.setHelpTopic(bajacontext, helpTopic);
  }

}
