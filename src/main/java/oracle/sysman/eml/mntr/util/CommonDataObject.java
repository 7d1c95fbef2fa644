/*
 * Data-binding helpers for monitoring pages: each public method taking a RenderingContext and two
 * strings gets the Baja context from it and returns a DictionaryData whose keys the page binds to.
 * Values come from page properties, from the repository through ConnectionService, or from a
 * session cache kept by CacheManager, with JDBCUtil closing the JDBC resources in finally.
 * SQLExceptions are logged, not rethrown, so callers get a fallback result instead.
 * getRefreshToPage and getRefreshOptionList share the pageType property: one writes it from the
 * submitted choice and the other marks the matching option selected.
 */
package oracle.sysman.eml.mntr.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * <p>
 * Title: CommonDataObject
 * </p>
 * <p>
 * Description:This is common class for Data binding funtions which can be shared in various places
 * </p>
 */

public class CommonDataObject 
{
  private static final Category m_log = Category.getInstance(CommonDataObject.class);
  /**
   * Session cache key for the raw target type names read by getTargetTypeList; display labels are
   * not cached, so they follow each request's locale.
   */
  public static final String SEARCH_TGT_TYPE_LIST_CACHE_NAME = "em.searchnode.targetTypeList.cache";

  /**
   * Binds key "timestamp" to the present moment, formatted by NLSUtil for the request behind the
   * Baja context.
   */
  public static DataObject getCurrentTime(RenderingContext rctx, String param, String value)
  {
    BajaContext bctx = BajaRenderingContext.getBajaContext(rctx);
    HttpServletRequest req = bctx.getServletRequest();

    DictionaryData ret = new DictionaryData();
    ret.put("timestamp", NLSUtil.getFormattedDate(bctx, new Date()));
    return ret;
  }

  /**
   * Binds "showtime" and, when a time was found, "timestamp" to the repository's last load time,
   * for one target if the page names one, else the newest across all targets.
   */
  public static DataObject getLastRollupTime(RenderingContext rctx, String param, String value)
  {
    BajaContext bctx = BajaRenderingContext.getBajaContext(rctx);
    Page page = BajaRenderingContext.getPage(rctx);
    ConnectionService cs =
      (ConnectionService) ServiceUtil.getService(bctx, ConnectionService.class.getName());

    DictionaryData ret = new DictionaryData();

    String tgtName = page.getProperty("target");
    String tgtType = page.getProperty("type");
    // Single-target mode needs both target and type to be non-blank; for example a target set with
    // the type missing or all spaces falls back to the all-targets maximum.
    boolean isTargetRollup = true;
    if ((tgtName != null) && !"".equals(tgtName.trim())
        && (tgtType != null) && !"".equals(tgtType.trim()))
      isTargetRollup = false;

    String lastRollupSql = "select last_load_time   from mgmt_targets   where target_name = ? and   target_type = ?";
    if (isTargetRollup)
      lastRollupSql = "select max(last_load_time)   from mgmt_targets";

    if (m_log.isDebugEnabled())
    {
      m_log.debug(">>> sql = " + lastRollupSql);
      m_log.debug("Before database access for getting last rollup time ...");
    }

    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    Timestamp rollupTime = null;

    try
    {
      conn = cs.getConnection(bctx.getServletRequest());
      pstmt = conn.prepareStatement(lastRollupSql);

      // Target mode; binding params
      //
      if (!isTargetRollup)
      {
        pstmt.setString(1, tgtName);
        pstmt.setString(2, tgtType);
      }

      rs = pstmt.executeQuery();
      // At most one row is read; max over an empty table still returns a row, but with a null
      // value, which ends up as showtime "false".
      if (rs.next())
        rollupTime = rs.getTimestamp(1);
    }
    catch (SQLException e)
    {
      // The error is only logged, so rollupTime stays null and the page gets showtime "false"
      // rather than an exception.
      if (m_log.isEnabledFor(Priority.ERROR))
        m_log.error( e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, pstmt, rs);
    }

    if (rollupTime == null)
    {
      ret.put("showtime", "false");
    }
    else
    {
      ret.put("showtime", "true");
      ret.put("timestamp", NLSUtil.getFormattedDate(bctx, rollupTime));
    }

    if (m_log.isDebugEnabled())
      m_log.debug("After database access for getting last rollup time ...");

    return ret;
  }

  /**
   * Builds a page with the old page's name and properties, with pageType replaced by the submitted
   * refOptionChoice value; getRefreshOptionList later reads that property to mark the selection.
   */
  public static Page getRefreshToPage(Page oldPage, PageEvent pe)
  {
    Dictionary args = oldPage.getProperties();
    String refOption = (String) pe.getParameter("refOptionChoice");
    args.put("pageType", refOption);
    return new Page(oldPage.getName(), args);
  }

  /**
   * The pattern is:
   * 
   * <Target Type Display Name>:  <target Name>
   */
  public static String getOverviewPageHeader(ServletContext servletCtx, HttpServletRequest request,
      Page page)
  {

    String tgtName = page.getProperty("target");
    String tgtType = page.getProperty("type");
    String dispName = TargetUtil.getTypeName(servletCtx, request, tgtName, tgtType);

    // For type label "Host" and target "h1" the result is "Host:  h1", with two spaces after the
    // colon; a null name or label is appended as the text "null".
    StringBuffer headerBuf = new StringBuffer();
    headerBuf.append(dispName);
    headerBuf.append(":  ");
    headerBuf.append(tgtName);

    return headerBuf.toString();
  }

  /**
   * Returns the available refresh options, marking the one matching the page's "pageType"
   * property as selected.
   */
  public static DataObject getRefreshOptionList(RenderingContext rctx, String param, String value)
  {
    BajaContext bctx = BajaRenderingContext.getBajaContext(rctx);
    Page page = BajaRenderingContext.getPage(rctx);
    String refOption = (String) page.getProperty("pageType");

    DictionaryData ret = new DictionaryData();

    // Built without paging, so the table shows all three options at once.
    GenDataObjectList theList = new GenDataObjectList(false);

    DictionaryData listItem = new DictionaryData();
    listItem.put("name", "Last 24 hours");
    listItem.put("value", "byDay");
    // Each option gets an explicit "true" or "false"; if pageType is absent or matches none of
    // byDay, byWeek and byMonth, no option is selected.
    if ("byDay".equals(refOption))
      listItem.put("selected", "true");
    else
      listItem.put("selected", "false");

    theList.addItem(listItem);
    listItem = new DictionaryData();

    listItem.put("name", "Last 7 days");
    listItem.put("value", "byWeek");
    if ("byWeek".equals(refOption))
      listItem.put("selected", "true");
    else
      listItem.put("selected", "false");

    theList.addItem(listItem);
    listItem = new DictionaryData();

    listItem.put("name", "Last 31 days");
    listItem.put("value", "byMonth");
    if ("byMonth".equals(refOption))
      listItem.put("selected", "true");
    else
      listItem.put("selected", "false");

    theList.addItem(listItem);

    ret.put("refOption", theList);
    return ret;
  }

  /**
   * Common code for getting the target type list, sorted by display name, with an
   * "all targets" entry first.
   * 
   * Note that the code here caches the list of target types in the session.
   */
  public static DataObject getTargetTypeList(RenderingContext rctx, String param, String value)
  {
    BajaContext bctx = BajaRenderingContext.getBajaContext(rctx);
    HttpServletRequest request = bctx.getServletRequest();
    Page page = BajaRenderingContext.getPage(rctx);
    DictionaryData ret = new DictionaryData();

    // Retrieve the cache
    CacheManager cManager = (CacheManager) ServiceUtil.getService(bctx,
        CacheManager.class.getName());
    HttpSession session = request.getSession();
    // A hit skips the database; a miss reads the distinct types afresh.
    ArrayList tgtTypesList = (ArrayList) cManager.getCachedObject(session,
        SEARCH_TGT_TYPE_LIST_CACHE_NAME);
    if (tgtTypesList == null)
    {
      // If the query fails, this list stays empty or partly filled and is still cached at the end
      // like a full result.
      tgtTypesList = new ArrayList();
      ConnectionService cs = (ConnectionService) ServiceUtil.getService(bctx,
          ConnectionService.class.getName());

      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rset = null;

      try
      {
        conn = cs.getConnection(bctx.getServletRequest());

        pstmt = conn.prepareStatement("select distinct target_type   from mgmt_targets ");
        rset = pstmt.executeQuery();

        if (rset != null)
        {
          // The column position is looked up once and reused for every row.
          int colNum = rset.findColumn("target_type");
          while (rset.next())
            tgtTypesList.add(rset.getString(colNum));
        }
      }
      catch (SQLException e)
      {
        if (m_log.isEnabledFor(Priority.ERROR))
        {
          m_log.error("Error getting List of target types");
          m_log.error( e.getMessage(), e);
        }
      }
      finally
      {
        JDBCUtil.close(conn, pstmt, rset);
      }
    }

    GenDataObjectList theList = new GenDataObjectList(false);

    Iterator iter = tgtTypesList.iterator();
    while (iter.hasNext())
    {
      String actTgtType = (String) iter.next();
      // The label is recomputed per request from the cached raw name; a null label falls back to
      // the raw name, so every item has display text.
      String dispTgtType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, actTgtType);
      if (dispTgtType == null)
        dispTgtType = actTgtType;

      DictionaryData listItem = new DictionaryData();
      listItem.put("actTargetType", actTgtType);
      listItem.put("dispTargetType", dispTgtType);
      theList.addItem(listItem);
    }

    // Sort by Display name
    ColumnInfo[] colInfo = { new ColumnInfo("Display Name",
        new NamedStringComparator("dispTargetType"), true)};
    // Sorting on column 0 orders the items by their dispTargetType value through the named string
    // comparator.
    theList.setColumnInfo(colInfo);
    theList.sort(0);

    // Insert All targets option
    ResourceBundle rb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    DictionaryData listItem = new DictionaryData();
    listItem.put("actTargetType", "");
    listItem.put("dispTargetType", rb.getString("ALL_TARGETS"));

    // Inserted after sorting, so the all-targets entry, with an empty actual type and the
    // localized ALL_TARGETS label, stays first rather than being sorted in.
    theList.insertActualItem(listItem, 0);
    ret.put("targetTypes", theList);

    // Cache away
    cManager.setCachedObject(session, SEARCH_TGT_TYPE_LIST_CACHE_NAME, tgtTypesList,
        120000L);

    // The cache write above stores only the raw name list and runs on every call, cache hits
    // included.
    return ret;
  }

}
