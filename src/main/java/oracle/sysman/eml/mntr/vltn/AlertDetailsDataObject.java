/*
 * Builds the alert-details page data for one severity record and handles the page's events for
 * commenting, refreshing, sorting and paging. getAlertDetails calls a stored procedure and reads
 * three cursors: metric and key column labels, key values, and annotation or severity rows. From
 * them it fills a DictionaryData of header fields plus a GenDataObjectList of comment rows, then
 * stores it in the session cache under "monitoring/alertDetails" plus the severity GUID. The event
 * handlers share that key: updateComment and doRefresh reset the entry so the next render reloads,
 * while doSort and doGoto change the cached list in place. When nothing is cached, doSort leaves
 * the sort request as request attributes, which getAlertDetails applies to the list it builds.
 */
package oracle.sysman.eml.mntr.vltn;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.metrics.MetricDetailDataObject;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class AlertDetailsDataObject
{

  /**
   * Used only to log the exception when getAlertDetails fails to load the data.
   */
  private static final Category m_log = Category
      .getInstance(AlertDetailsDataObject.class);

  /**
   * Saves the comment the user entered on the alert details page and
   * resets the cached page data.
   * 
   * ServletRequest attributes used are - showEmptyCommentError, 
   * showLongCommentError and showSaveCommentSuccessful, all Boolean objects
   * to indicate one of these events occured.
   *  
   * Page: alertDetails
   * Event: updateComment 
   * 
   * @param ctx
   *          BajaContext 
   * @param page
   *          Page data for page alertDetails
   * @param event
   *          Registered event on page alertDetails
   * @return EventResult for the page
   */
  public static EventResult updateComment(BajaContext ctx, Page page,
      PageEvent event)
  {
    ServletContext context = (ServletContext) ctx.getService(
        ServletContext.class, null);
    HttpServletRequest request = ctx.getServletRequest();
    HttpSession session = request.getSession();
    String commentInput = event.getParameter("commentInput");
    // The severity GUID from the page properties is appended to "monitoring/alertDetails" to form
    // the session cache key used by every method here.
    String severityGuid = (String) page.getProperty("severityGuid");
    // A null, empty or whitespace-only comment only raises the error flag, and nothing is saved.
    if (commentInput == null || commentInput.trim().length() == 0)
    {
      request.setAttribute("showEmptyCommentError", Boolean.TRUE);
    }
    else if (commentInput.trim().length() > 4000)
    {
      request.setAttribute("showLongCommentError", Boolean.TRUE);
    }
    else
    {
      // The cache is reset only when the save reports success, so the next getAlertDetails call
      // queries again and shows the new comment; on failure none of the three flags is set.
      if (MetricDetailDataObject.saveComment(context, request, severityGuid,
          commentInput))
      {
        CacheManager cacheManager = (CacheManager) ServiceUtil
            .getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        cacheManager
            .resetCachedObject(session, "monitoring/alertDetails" + severityGuid);
        request.setAttribute("showSaveCommentSuccessful", Boolean.TRUE);
      }
    }
    return new EventResult(page);
  }

  /**
   * Resets/clears the cache of the data on the current page.
   * 
   * Page: alertDetails
   * Event: doRefresh 
   * 
   * @param ctx
   *          BajaContext 
   * @param page
   *          Page data for page alertDetails
   * @param event
   *          Registered event on page alertDetails
   * @return EventResult for the page
   */
  public static EventResult doRefresh(BajaContext ctx, Page page,
      PageEvent event)
  {
    ServletContext context = (ServletContext) ctx.getService(
        ServletContext.class, null);
    HttpSession session = ctx.getServletRequest().getSession();
    String severityGuid = (String) page.getProperty("severityGuid");
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Dropping the cached entry makes the next getAlertDetails call rebuild everything from the
    // database.
    cacheManager.resetCachedObject(session, "monitoring/alertDetails"
        + severityGuid);
    return new EventResult(page);
  }

  /**
   * Sorts the rows of the comments table.
   * 
   * The sorting action is done on the cached GenDataObjectList for the row
   * data on the page; sort is done by column number and sort direction, 
   * both retrieved from the event. If no cached data exist, the sort
   * parameters are stored as request attributes instead.
   * 
   * Page: alertDetails
   * Event: doSort
   * 
   * @param ctx
   *          BajaContext 
   * @param page
   *          Page data for page alertDetails
   * @param event
   *          Registered event on page alertDetails
   * @return EventResult for the page
   */
  public static EventResult doSort(BajaContext ctx, Page page, PageEvent event)
  {
    ServletContext context = (ServletContext) ctx.getService(
        ServletContext.class, null);
    HttpServletRequest request = ctx.getServletRequest();
    HttpSession session = request.getSession();
    // value carries the column index to sort on and state the direction, both as strings.
    String value = (String) event.getParameter("value");
    String state = (String) event.getParameter("state");
    String severityGuid = (String) page.getProperty("severityGuid");
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    DictionaryData data = (DictionaryData) cacheManager.getCachedObject(
        session, "monitoring/alertDetails" + severityGuid);
    if (data != null)
    {
      GenDataObjectList list = (GenDataObjectList) data
          .selectValue(null, "row");
      if (list != null && value != null)
      {
        int column = 0;
        try
        {
          // A non-numeric value leaves column 0, which getAlertDetails defines as the timestamp
          // column.
          column = Integer.parseInt(value);
        }
        catch (NumberFormatException nfe)
        {
        }
        if (state != null && state.trim().length() > 0)
        {
          // Any non-empty state other than "ascending" counts as descending; the flag passed to
          // sort is the inverse of asc, so "ascending" passes false.
          boolean asc = false;
          if (state.equals("ascending"))
            asc = true;
          list.sort(column, !asc);
        }
        else
          list.sort(column);
        // Navigation exists only when the rows exceed one block, which is 10 for lists built by
        // getAlertDetails. With 25 rows, the view jumps back to the first block and the displayed
        // value becomes "1".
        if (list.getMax() > list.getBlockSize())
        {
          list.setStart(0); //since new sort is started, we should go back to start
          data.put("value", (list.getStart() + 1) + "");
        }
        // Refreshing the column data lets the table headers reflect the new sort column and
        // direction.
        data.put("column", list.getColumnData());
      }
    }
    else
    {
      // With no cached data, the sort request is kept on the request so getAlertDetails can apply
      // it when it builds a new list in this same request.
      request.setAttribute("value", value);
      request.setAttribute("state", state);
    }
    return new EventResult(page);
  }

  /**
   * Displays the selected range of rows of the comments table.
   * 
   * The action is done on the cached GenDataObjectList for the row data
   * on the page; the sort order is not changed.
   *  
   * Page: alertDetails
   * Event: doGoto
   *  
   * @param ctx
   *          BajaContext 
   * @param page
   *          Page data for page alertDetails
   * @param event
   *          Registered event on page alertDetails
   * @return EventResult for the page
   */
  public static EventResult doGoto(BajaContext ctx, Page page, PageEvent event)
  {
    ServletContext context = (ServletContext) ctx.getService(
        ServletContext.class, null);
    HttpSession session = ctx.getServletRequest().getSession();
    String value = (String) event.getParameter("value");
    String severityGuid = (String) page.getProperty("severityGuid");
    int v = 0;
    boolean all = false;
    // "all" switches the table to show every row; any other value is read as a 1-based row number.
    if (value != null && value.equals("all"))
    {
      all = true;
    }
    else
    {
      try
      {
        // A null or non-numeric value throws NumberFormatException, which leaves v at 0, so
        // neither branch below changes the list.
        v = Integer.parseInt(value);
      }
      catch (NumberFormatException nfe)
      {
        v = 0;
      }
    }
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    DictionaryData data = (DictionaryData) cacheManager.getCachedObject(
        session, "monitoring/alertDetails" + severityGuid);
    if (data != null)
    {
      GenDataObjectList list = (GenDataObjectList) data
          .selectValue(null, "row");
      if (list != null)
      {
        if (v > 0)
        {
          // The value is 1-based: a value of 11 sets start index 10, the first row of the second
          // block of 10.
          list.setStart(v - 1);
          list.setPieceMeal(true);
        }
        else if (all)
          list.setShowAll(true);
        // These navigation fields are written even when the list fits in one block, unlike
        // getAlertDetails, which writes them only for lists longer than one block.
        data.put("blockSize", list.getBlockSize() + "");
        data.put("minValue", "1");
        data.put("maxValue", list.getMax() + "");
        data.put("value", (list.getStart() + 1) + "");
      }
    }
    return new EventResult(page);
  }

  /**
   * Returns the cached DictionaryData for this severity if there is one; otherwise it queries,
   * builds, sorts and caches a new one.
   */
  public static DataObject getAlertDetails(RenderingContext ctx, String formId,
      String targetId)
  {
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
    ServletContext servletContext = (ServletContext) bajaCtx.getService(
        ServletContext.class, null);
    HttpServletRequest request = bajaCtx.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(ctx);
    ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class
        .getName(), request);
    String targetType = (String) page.getProperty("type");
    String parentPage = (String) page.getProperty("pageName");
    String severityGuid = (String) page.getProperty("severityGuid");
    // The parent page name from the page properties is exposed to the page as a request attribute.
    request.setAttribute("pageName", parentPage);
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
        servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String key = "monitoring/alertDetails" + severityGuid;
    DictionaryData data = (DictionaryData) cacheManager.getCachedObject(
        session, key);
    if (data != null)
    {
      // The cached object is returned unchanged, so sort and paging state set by doSort and doGoto
      // persists across renders.
      return data;
    }
    data = new DictionaryData();
    // Comment rows are shown in blocks of 10.
    GenDataObjectList list = new GenDataObjectList(true, 10);
    data.put("title", MntrUtil.getFormattedPageTitle(request, bundle
        .getString("ALERT_DETAILS")));
    ConnectionService service = (ConnectionService) ServiceUtil.getService(
        servletContext, ConnectionService.class.getName());
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet crs1 = null, crs2 = null, crs3 = null;
    // The key arrays have 5 slots; a key_order above 5 raises an index exception, which the catch
    // below turns into a failed, uncached load.
    final int MAX_KEY_PARTS = 5; //number of key cursor variables on sprocs.  should be >= 5.
    boolean loadFailed = false;

    try
    {
      conn = (OracleConnection) service.getConnection(request);
      // Parameter 1 is the GUID string converted by HEXTORAW, parameter 2 a VARCHAR out value, and
      // parameters 3 to 5 are cursors read in turn below.
      stmt = (OracleCallableStatement) conn
          .prepareCall("begin emd_mntr.get_alert_details(HEXTORAW(?),?,?,?,?); end;");
      stmt.clearParameters();
      stmt.setString(1, severityGuid);
      stmt.registerOutParameter(2, Types.VARCHAR);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.registerOutParameter(4, OracleTypes.CURSOR);
      stmt.registerOutParameter(5, OracleTypes.CURSOR);

      stmt.execute();
      // This out value is shown as the key value when the metric has exactly one key column.
      String targetType1 = stmt.getString(2);
      int numkeyParts = 0;
      String keyPartLabel[] = new String[MAX_KEY_PARTS];
      String keyPartLabelNlsId[] = new String[MAX_KEY_PARTS];
      String keyPartValue[] = new String[MAX_KEY_PARTS];

      crs1 = stmt.getCursor(3);
      int column_labelCol = crs1.findColumn("column_label");
      int column_label_nlsidCol = crs1.findColumn("column_label_nlsid");
      int metric_columnCol = crs1.findColumn("metric_column");
      int key_orderCol = crs1.findColumn("key_order");
      int key_numcolsCol = crs1.findColumn("num_keys");

      // A row with a non-blank metric_column and key_order 0 supplies the metric column label;
      // other rows supply key labels placed by key_order. numkeyParts keeps the num_keys of the
      // last row read.
      while (crs1 != null && crs1.next())
      {
        String column_labelVal = crs1.getString(column_labelCol);
        String column_label_nlsidVal = crs1.getString(column_label_nlsidCol);
        String metric_columnVal = crs1.getString(metric_columnCol);
        int key_orderVal = crs1.getInt(key_orderCol);
        numkeyParts = crs1.getInt(key_numcolsCol);

        if ((metric_columnVal != null && metric_columnVal.trim().length() > 0)
            && key_orderVal == 0)
        {
          String mcGetVal = column_labelVal;
          mcGetVal = TargetMetricUtil.getLocalizedLabel(request, targetType,
              mcGetVal, column_label_nlsidVal);
          if (mcGetVal != null)
          {
            data.put("metricColumn", mcGetVal);
          }
        }
        else
        {
          if (numkeyParts == 1)
          {
            // For a single key, only the row with key_order 1 is used, and its value comes from
            // the procedure's VARCHAR out value.
            if (key_orderVal == 1)
            {
              keyPartLabel[0] = column_labelVal;
              keyPartLabelNlsId[0] = column_label_nlsidVal;
              keyPartValue[0] = targetType1;
            }
          }
          else if (numkeyParts > 1)
          {
            if (key_orderVal > 0)
            {
              // key_order is 1-based: key_order 3 fills slot 2.
              keyPartLabel[key_orderVal - 1] = column_labelVal;
              keyPartLabelNlsId[key_orderVal - 1] = column_label_nlsidVal;
              // keyPartValue not available.
            }
          }
        }
      } //each column from query

      if (numkeyParts > 1)
      {
        // The key-value cursor is read only for multi-key metrics. It must have key_part1_value
        // through key_part5_value, or findColumn throws, and if it has several rows the last one
        // wins.
        crs2 = stmt.getCursor(4);
        int[] keyPartValCol = new int[MAX_KEY_PARTS];
        for (int i = 0; i < MAX_KEY_PARTS; i++)
        {
          keyPartValCol[i] = crs2.findColumn(("key_part" + (i + 1))
              + "_value");
        }
        while (crs2 != null && crs2.next())
        {
          for (int i = 0; i < MAX_KEY_PARTS; i++)
          {
            keyPartValue[i] = crs2.getString(keyPartValCol[i]);
          }
        }
      }

      if (numkeyParts > 0)
      {
        GenDataObjectList subTable = new GenDataObjectList(false); //numkeyparts rows
        // Builds one sub-table row per key part; a null localized label or value is left out of
        // that row, not stored as null.
        for (int i = 0; i < numkeyParts; i++)
        {
          DictionaryData subData = new DictionaryData();
          String keyColumnLabelVal = keyPartLabel[i];
          keyColumnLabelVal = TargetMetricUtil.getLocalizedLabel(request,
              targetType, keyColumnLabelVal, keyPartLabelNlsId[i]);
          if (keyColumnLabelVal != null)
          {
            subData.put("keyColumnLabel", keyColumnLabelVal);
          }
          if (keyPartValue[i] != null)
          {
            subData.put("keyValue", keyPartValue[i]);
          }
          subTable.addItem(subData);
        }
        data.put("keyRow", subTable);
      }

      // In the third cursor, rows with a null severity_code become comment table rows; other rows
      // fill the page's severity header fields, with later rows overwriting earlier ones.
      crs3 = stmt.getCursor(5);
      int severityCodeCol = crs3.findColumn("severity_code");
      int messageCol = crs3.findColumn("collection_timestamp");
      int annotation_type_Col = crs3.findColumn("annotation_type");
      int userName_Col = crs3.findColumn("user_name");
      int message_Col = crs3.findColumn("message");
      int message_nlsid_Col = crs3.findColumn("message_nlsid");
      int message_params_Col = crs3.findColumn("message_params");
      java.sql.Timestamp commentsTimestamp = null;

      while (crs3 != null && crs3.next())
      {
        String severityCodeVal = crs3.getString(severityCodeCol);
        // The timestamp is read for every row, because both branches below use it.
        commentsTimestamp = crs3.getTimestamp(messageCol);
        String commentTypeVal = crs3.getString(annotation_type_Col);
        String userNameVal = crs3.getString(userName_Col);
        String message_Val = crs3.getString(message_Col);
        String message_nlsid_Val = crs3.getString(message_nlsid_Col);
        String message_params_Val = crs3.getString(message_params_Col);

        DictionaryData subData = new DictionaryData();

        if (userNameVal == null)
          userNameVal = "";
        if (severityCodeVal == null)
        {
          // COMMENT types are stored as NULL, NOTIFICATIONs as 'NOTIFICATION';
          // any other type gets an empty label.
          if (commentTypeVal == null)
            subData.put("annotationType", bundle.getString("COMMENT"));
          else if (commentTypeVal.trim().equals("NOTIFICATION"))
            subData.put("annotationType", bundle.getString("NOTIFICATION"));
          else
            subData.put("annotationType", "");
          // The raw Timestamp is kept for the TimestampComparator on column 0, and the formatted
          // string is used for display.
          subData.put("timeStampDate", commentsTimestamp);
          subData.put("timestamp", NLSUtil.getFormattedDate(bajaCtx,
              commentsTimestamp));
          subData.put("userName", userNameVal);
          subData.put("message", message_Val);
          list.addItem(subData);
        }
        else
        {
          // An unparsable severity code leaves -1, which is passed on to MetricUtil for both the
          // icon and the label.
          int severityVal = -1;
          try
          {
            severityVal = Integer.parseInt(severityCodeVal);
          }
          catch (java.lang.Exception e)
          {
          }
          data.put("severity", MetricUtil.getSeverityIconDest(request,
              severityVal));
          data.put("severityDesc", MetricUtil.getSeverityLabel(request,
              severityVal));
          data.put("timestamp", NLSUtil
              .getFormattedDate(bajaCtx, commentsTimestamp));
          data.put("userName", userNameVal);
          String mVal = message_Val;
          mVal = TargetMetricUtil.getLocalizedSeverityMessage(request,
              targetType, mVal, message_nlsid_Val, message_params_Val);
          // A null localized message is stored as an empty string.
          if (mVal == null)
            mVal = "";
          data.put("message", mVal);
        }
      }
    }
    catch (java.lang.Exception e)
    {
      // The failure flag keeps partial data out of the cache, so the next render tries the query
      // again.
      loadFailed = true;
      m_log.error(e.getMessage(), e);
    }
    finally
    {
      // Each cursor and then the statement and connection are closed whether the load worked or
      // failed.
      JDBCUtil.close(crs1);
      JDBCUtil.close(crs2);
      JDBCUtil.close(crs3);
      JDBCUtil.close(conn, stmt);
    }

    // setup table headers
    ColumnInfo[] columns = new ColumnInfo[4];
    // The column order sets the meaning of the numeric sort index used by doSort and below: 0
    // timestamp, 1 type, 2 user name, 3 message.
    columns[0] = new ColumnInfo(bundle.getString("TIMESTAMP"),
        new TimestampComparator("timeStampDate"), false);
    columns[1] = new ColumnInfo(bundle.getString("TYPE"),
        new NamedStringComparator("annotationType"), true);
    columns[2] = new ColumnInfo(bundle.getString("USERNAME"),
        new NamedStringComparator("userName"), true);
    columns[3] = new ColumnInfo(bundle.getString("MESSAGE"),
        new NamedStringComparator("message"), true);
    list.setColumnInfo(columns);
    // These attributes are present only when doSort ran in this request while nothing was cached.
    String sort = (String) request.getAttribute("value");
    String ascending = (String) request.getAttribute("state");
    if (sort != null)
    {
      int column = 0;
      try
      {
        column = Integer.parseInt(sort);
      }
      catch (NumberFormatException nfe)
      {
      }
      if (ascending != null && ascending.trim().length() > 0)
      {
        boolean asc = false;
        if (ascending.equals("ascending"))
          asc = true;
        list.sort(column, !asc);
      }
      else
        list.sort(column);
    }
    else
      list.sort(0, false); //default sort on timestamp
    data.put("column", list.getColumnData());
    data.put("row", list);
    // The navigation fields are added only when there are more than 10 rows; for example, 25 rows
    // give maxValue "25" and value "1".
    if (list.getMax() > list.getBlockSize())
    {
      data.put("blockSize", list.getBlockSize() + "");
      data.put("minValue", "1");
      data.put("maxValue", list.getMax() + "");
      data.put("value", (list.getStart() + 1) + "");
    }
    if (!loadFailed)
      cacheManager.setCachedObject(session, key, data);
    return data;
  }

}// end class
