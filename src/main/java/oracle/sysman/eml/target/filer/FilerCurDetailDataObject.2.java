package oracle.sysman.eml.target.filer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedNumericComparator;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * Builds the UIX data objects for a filer target's spare-disk table and current-alert table. Both
 * methods cache their result in the session and reuse it on later renders.
 */
public class FilerCurDetailDataObject implements FilerConstants, Constants {

  /**
   * Returns spare disks for the page's "target" and "type" properties. The namespace and name
   * arguments are not read. A cached result is reused only while it still holds a "row" list. An
   * error result has no rows, so it is rebuilt on the next call.
   */
  public static DataObject getFilerSpareDisksInfo(RenderingContext context, String namespace, String name)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getFilerSpareDisksInfo: IN");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    if(m_log.isDebugEnabled())
    {
      m_log.debug((new StringBuffer("target name: ")).append(targetName).toString());
      m_log.debug((new StringBuffer("target type: ")).append(targetType).toString());
    }
    EMDClient emdClient = null;
    MetricResult metricResult = null;
    GenDataObjectList rowList = new GenDataObjectList(true);
    Exception error = null;
    String errorMessage = "";
    Date date = null;
    ResourceBundle resourceBundle = null;
    resourceBundle = NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), request);
    ResourceBundle messageBundle = null;
    messageBundle = NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), request);
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // The key is the page name followed by the target name twice. For example, page
    // "filerSpareDisks" and target "f1" give "filerSpareDisks_f1_f1". Any code that reads or
    // clears this entry must build the same string.
    String cacheKey = (new StringBuffer(String.valueOf(page.getName()))).append("_").append(targetName).append("_").append(targetName).toString();
    HttpSession session = bajaContext.getServletRequest().getSession();
    DictionaryData cachedData = (DictionaryData)cacheManager.getCachedObject(session, cacheKey);
    if(cachedData == null && m_log.isDebugEnabled())
      m_log.debug("Spare Disks table not in cache\n");
    if(cachedData != null)
    {
      GenDataObjectList cachedRows = (GenDataObjectList)cachedData.selectValue(null, "row");
      if(cachedRows != null)
      {
        // Re-putting the same list keeps "row" present before the paging keys are refreshed from
        // the list's current start.
        cachedData.put("row", cachedRows);
        int max = cachedRows.getMax();
        int blockSize = cachedRows.getBlockSize();
        // Paging keys are written only when the rows exceed one block. With 25 rows and a block of
        // 10, "value" is start+1, so a list starting at 10 gives "11".
        if(max > blockSize)
        {
          cachedData.put("blockSize", (new StringBuffer(String.valueOf(""))).append(blockSize).toString());
          cachedData.put("maxValue", (new StringBuffer(String.valueOf(""))).append(max).toString());
          cachedData.put("value", (new StringBuffer(String.valueOf(""))).append(cachedRows.getStart() + 1).toString());
        }
        return cachedData;
      }
    }
    try
    {
      // If no agent is found, error is set here. That stops the metric fetch below, and the
      // agent-not-found message is shown instead.
      emdClient = FilerUtil.getEMDClient(targetName, targetType, bajaContext);
    }
    catch(Exception exception)
    {
      m_log.error(exception.getMessage(), exception);
      error = exception;
      errorMessage = MessageFormat.format(messageBundle.getString("FILER_AGENT_NOT_FOUND"), new Object[] {
        targetName
      });
    }
    // The refresh URL and icon are set whatever the outcome, so the error view can also offer a
    // refresh.
    data.put("refreshUrl", FilerUtil.getDestination(request, page, "target/filer/filerSpareDisks"));
    data.put("refreshIcon", (new StringBuffer(String.valueOf(request.getContextPath()))).append("/").append("images/refresh.gif").toString());
    if(error == null)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        // The second argument is passed as false. Any exception here sets error, which skips the
        // parsing block that follows.
        metricResult = emdClient.getMetric(new MetricQuery(targetType, targetName, "Sparedisks"), false);
      }
      catch(Exception exception)
      {
        m_log.error(exception.getMessage(), exception);
        error = exception;
        errorMessage = MessageFormat.format(messageBundle.getString("ERR_GET_DATA"), new Object[] {
          targetName, error.toString()
        });
      }
      if(error == null)
        try
        {
          // The column order here must match the row keys put below. Column 0 (serial number) is
          // the key sorted on before the list is stored.
          ColumnInfo columnInfos[] = new ColumnInfo[6];
          columnInfos[0] = new ColumnInfo(resourceBundle.getString("FILER_FD_SRNO_COL"), new NamedValueComparator("filerSDSrno"), false);
          columnInfos[1] = new ColumnInfo(resourceBundle.getString("FILER_FD_DISK_NAME_COL"), new NamedStringComparator("filerSDDiskName"), true);
          columnInfos[2] = new ColumnInfo(resourceBundle.getString("FILER_FD_SPARE_STATUS_COL"), new NamedStringComparator("filerSDSpareStatus"), true);
          columnInfos[3] = new ColumnInfo(resourceBundle.getString("FILER_FD_TOTALMB_COL"), new NamedNumericComparator("filerSDTotalGB"), false);
          columnInfos[4] = new ColumnInfo(resourceBundle.getString("FILER_FD_SPARE_SHELF_COL"), new NamedValueComparator("filerSDSpareShelf"), true);
          columnInfos[5] = new ColumnInfo(resourceBundle.getString("FILER_FD_SPARE_BAY_COL"), new NamedValueComparator("filerSDSpareBay"), true);
          rowList.setColumnInfo(columnInfos);
          Vector colTypes = metricResult.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
          int indexCol = -1;
          int diskNameCol = -1;
          int spareStatusCol = -1;
          int totalGbCol = -1;
          int spareShelfCol = -1;
          int spareBayCol = -1;
          // Metric columns are located by name, not position, so the agent may return them in any
          // order. If a name repeats, the later column wins.
          for(int col = 0; col < colCount; col++)
          {
            ColType colType = (ColType)colTypes.elementAt(col);
            if("Index".equals(colType.getName()))
              indexCol = col;
            else
            if("Diskname".equals(colType.getName()))
              diskNameCol = col;
            else
            if("SpareStatus".equals(colType.getName()))
              spareStatusCol = col;
            else
            if("TotalGb".equals(colType.getName()))
              totalGbCol = col;
            else
            if("SpareShelf".equals(colType.getName()))
              spareShelfCol = col;
            else
            if("SpareBay".equals(colType.getName()))
              spareBayCol = col;
          }

          // All six columns must be present, even though shelf and bay are optional per row. A
          // missing column is reported through the ERR_GET_DATA message in the catch below.
          if(indexCol == -1 || diskNameCol == -1 || spareStatusCol == -1 || totalGbCol == -1 || spareShelfCol == -1 || spareBayCol == -1)
            throw new RuntimeException("All required columns not found in metric result.");
          Vector valueRows = metricResult.getValueRows();
          // With no value rows, the method returns at once with "okNode" only. In that case it
          // sets no column, row, showtime or refresh-independent keys, and it does not write this
          // result to the cache.
          if(valueRows == null)
          {
            date = metricResult.getComputeDate();
            data.put("node", "okNode");
            return data;
          }
          ValueRow valueRow = null;
          int rowCount = valueRows.size();
          for(int row = 0; row < rowCount; row++)
          {
            valueRow = (ValueRow)valueRows.elementAt(row);
            // Null rows are skipped. A row also needs index, disk name, status and size to appear.
            // Shelf and bay are added only when non-null, so the comparators must tolerate a
            // missing key.
            if(valueRow != null)
            {
              String index = valueRow.getValue(indexCol);
              String diskName = valueRow.getValue(diskNameCol);
              String spareStatus = valueRow.getValue(spareStatusCol);
              String totalGb = valueRow.getValue(totalGbCol);
              String spareShelf = valueRow.getValue(spareShelfCol);
              String spareBay = valueRow.getValue(spareBayCol);
              // Spare status codes: 1 = spare, 2 = being added as spare
              String spareStatusLabel = "";
              // Any status other than "1" or "2" is kept as an empty label. The row is still
              // listed.
              if("1".equals(spareStatus))
                spareStatusLabel = "Spare";
              else
              if("2".equals(spareStatus))
                spareStatusLabel = "Adding Spare";
              if(index != null && diskName != null && spareStatus != null && totalGb != null)
              {
                DictionaryData rowData = new DictionaryData();
                rowData.put("filerSDSrno", index);
                rowData.put("filerSDDiskName", diskName);
                rowData.put("filerSDSpareStatus", spareStatusLabel);
                rowData.put("filerSDTotalGB", totalGb);
                if(spareShelf != null)
                  rowData.put("filerSDSpareShelf", spareShelf);
                if(spareBay != null)
                  rowData.put("filerSDSpareBay", spareBay);
                rowList.addItem(rowData);
              }
            }
          }

          // The compute date is taken only after every row is built. A failure partway through
          // therefore leaves showtime "false".
          date = metricResult.getComputeDate();
        }
        catch(Exception exception)
        {
          m_log.error(exception.getMessage(), exception);
          error = exception;
          errorMessage = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA"), new Object[] {
            targetName, error.toString()
          });
        }
    }
    // The timestamp is shown only when metric data was read, and it is formatted for the request's
    // locale.
    if(date == null)
    {
      data.put("showtime", "false");
    } else
    {
      data.put("showtime", "true");
      data.put("timestamp", NLSUtil.getFormattedDate(servletContext, request, date));
    }
    if(error == null)
    {
      data.put("node", "okNode");
      int max = rowList.getMax();
      int blockSize = rowList.getBlockSize();
      if(max > blockSize)
      {
        data.put("blockSize", (new StringBuffer(String.valueOf(""))).append(blockSize).toString());
        data.put("maxValue", (new StringBuffer(String.valueOf(""))).append(max).toString());
        data.put("value", (new StringBuffer(String.valueOf(""))).append(rowList.getStart() + 1).toString());
      }
      data.put("column", rowList.getColumnData());
      // Rows are sorted on column 0, ascending, after the paging keys are computed. Those keys
      // depend only on the count and the start, not on the order.
      FilerUtil.sort(page, rowList, 0, "ascending");
      data.put("row", rowList);
    } else
    {
      data.put("node", "errNode");
      data.put("errMsg", errorMessage);
    }
    // Error results are cached too, but without a "row" list. The cache check at the top ignores
    // such entries, so the fetch is retried.
    cacheManager.setCachedObject(session, cacheKey, data);
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getFilerSpareDisksInfo: OUT");
    return data;
  }

  /**
   * Returns the target's current alerts from the repository. It also counts the rows with severity
   * 20 and severity 25. The namespace and name arguments are not read.
   */
  public static DataObject getAlertInfo(RenderingContext context, String namespace, String name)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getAlertInfo: IN");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page);
    page.getProperties();
    DictionaryData data = new DictionaryData();
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    page.getProperty("showLast");
    Exception error = null;
    String errorMessage = "";
    Locale locale = null;
    locale = NLSUtil.getClientLocale(request);
    if(m_log.isDebugEnabled())
    {
      m_log.debug((new StringBuffer("Target Name: ")).append(targetName).toString());
      m_log.debug((new StringBuffer("Target Type: ")).append(targetType).toString());
    }
    ResourceBundle resourceBundle = null;
    resourceBundle = NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), request);
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Built the same way as the spare-disk key. The page name keeps the two caches apart.
    String cacheKey = (new StringBuffer(String.valueOf(page.getName()))).append("_").append(targetName).append("_").append(targetName).toString();
    HttpSession session = bajaContext.getServletRequest().getSession();
    DictionaryData cachedData = (DictionaryData)cacheManager.getCachedObject(session, cacheKey);
    if(cachedData == null && m_log.isDebugEnabled())
      m_log.debug("target alert table not in cache\n");
    if(cachedData != null)
    {
      GenDataObjectList cachedRows = (GenDataObjectList)cachedData.selectValue(null, "row");
      // An error result is cached without rows; rebuild it in that case
      if(cachedRows != null)
      {
        cachedData.put("row", cachedRows);
        int max = cachedRows.getMax();
        int blockSize = cachedRows.getBlockSize();
        if(max > blockSize)
        {
          cachedData.put("blockSize", (new StringBuffer(String.valueOf(""))).append(blockSize).toString());
          cachedData.put("maxValue", (new StringBuffer(String.valueOf(""))).append(max).toString());
          cachedData.put("value", (new StringBuffer(String.valueOf(""))).append(cachedRows.getStart() + 1).toString());
        }
        return cachedData;
      }
    }
    OracleConnection connection = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    int warningCount = 0;
    int criticalCount = 0;
    // Rows are paged in blocks of 10.
    GenDataObjectList rowList = new GenDataObjectList(true, 10);
    ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    try
    {
      // The connection, statement and result set are all released in the finally block, whether
      // the query succeeds or fails.
      connection = (OracleConnection)connectionService.getConnection(bajaContext.getServletRequest());
      // The return value of this call is not used.
      FilerUtil.getFilerErrorCount(connection, targetName, targetType);
      // An alert is joined to its current metric row by target, metric and key value. The ORDER BY
      // puts the highest severity first and, within a severity, the newest collection first. The
      // list is then re-sorted on column 0 before display.
      String query = " SELECT mm.column_label column_label, cs.key_value key_value, cs.severity_code severity_code,  cs.collection_timestamp collection_timestamp, cs.message message, cm.value value, cm.string_value string_value, cm.collection_timestamp last_collection_timestamp,  mm.metric_name metric_name, mm.metric_column metric_column FROM    mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, mgmt_targets tg  WHERE   tg.target_name = ? AND          tg.target_type = ? AND          cs.target_guid = tg.target_guid AND          cs.target_guid = cm.target_guid AND          cs.metric_guid = cm.metric_guid AND          cm.metric_guid = mm.metric_guid AND          cm.key_value = cs.key_value   ORDER BY cs.severity_code desc, cs.collection_timestamp desc";
      statement = connection.prepareStatement(query);
      // The target name and type are bound as parameters, not concatenated into the SQL.
      statement.clearParameters();
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      if(m_log.isDebugEnabled())
        m_log.debug((new StringBuffer("Query: ")).append(query).toString());
      long startTime = System.currentTimeMillis();
      resultSet = statement.executeQuery();
      int columnCount = resultSet.getMetaData().getColumnCount();
      if(m_log.isDebugEnabled())
        m_log.debug((new StringBuffer("Column count : ")).append(columnCount).toString());
      // Columns are found by their SELECT aliases, so reordering the select list does not break
      // the reads below.
      int columnLabelCol = resultSet.findColumn("column_label");
      int severityCol = resultSet.findColumn("severity_code");
      int metricNameCol = resultSet.findColumn("metric_name");
      int metricColumnCol = resultSet.findColumn("metric_column");
      int keyValueCol = resultSet.findColumn("key_value");
      int collectionTimeCol = resultSet.findColumn("collection_timestamp");
      int messageCol = resultSet.findColumn("message");
      int lastCollectionTimeCol = resultSet.findColumn("last_collection_timestamp");
      while(resultSet.next()) 
      {
        // Null text columns become "" so that the comparators and the detail-link parameters never
        // see null.
        String metricName = resultSet.getString(metricNameCol);
        if(metricName == null)
          metricName = "";
        String metricColumn = resultSet.getString(metricColumnCol);
        if(metricColumn == null)
          metricColumn = "";
        String columnLabel = resultSet.getString(columnLabelCol);
        if(columnLabel == null)
          columnLabel = "";
        String keyValue = resultSet.getString(keyValueCol);
        if(keyValue == null)
          keyValue = "";
        // getInt returns 0 for a SQL NULL severity, which is counted under neither tally.
        int severity = resultSet.getInt(severityCol);
        if(severity == 20)
          warningCount++;
        else
        if(severity == 25)
          criticalCount++;
        Timestamp triggeredTime = resultSet.getTimestamp(collectionTimeCol);
        Timestamp lastCheckedTime = resultSet.getTimestamp(lastCollectionTimeCol);
        String message = resultSet.getString(messageCol);
        if(message == null)
          message = "";
        DictionaryData rowData = new DictionaryData();
        rowData.put("alertMetricName", columnLabel);
        rowData.put("alertStatus", MetricUtil.getSeverityIconDest(request, severity));
        rowData.put("statusContextHelp", MetricUtil.getSeverityLabel(request, severity));
        // The timestamps are formatted with the client locale, using the MEDIUM style (2) for both
        // date and time. A null timestamp here throws, and the whole table becomes an error
        // result.
        rowData.put("alertTriggered", DateFormat.getDateTimeInstance(2, 2, locale).format(triggeredTime));
        rowData.put("alertLastChecked", DateFormat.getDateTimeInstance(2, 2, locale).format(lastCheckedTime));
        rowData.put("alertMessage", message);
        ArrayMap params = new ArrayMap();
        params.put("target", targetName);
        params.put("type", targetType);
        params.put("metric", metricName);
        params.put("metricColumn", metricColumn);
        params.put("keyValue", keyValue);
        params.put("pageType", "byDay");
        // Each row links to the metric detail page, showing a per-day view of this row's metric,
        // column and key value.
        String servletContextPath = ServletUtil.getServletContextPath(request, "monitoring/metricDetail");
        ArrayMap eventParams = new ArrayMap();
        eventParams.put("event", "doLoad");
        rowData.put("alertDest", PageUtil.getDestination(servletContextPath, params, eventParams));
        rowList.addItem(rowData);
      }
      long endTime = System.currentTimeMillis();
    }
    catch(Exception exception)
    {
      error = exception;
      m_log.error(exception.getMessage(), exception);
      if(exception instanceof SQLException)
      {
        int errorCode = ((SQLException)exception).getErrorCode();
        m_log.error((new StringBuffer("SQL Error Code: ")).append(errorCode).toString());
        // The repository reports an unknown target as error 20206, which gets its own message.
        // Every other failure uses the generic repository message with the exception text.
        if(errorCode == 20206)
          errorMessage = MessageFormat.format(resourceBundle.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[] {
            targetName
          });
        else
          errorMessage = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] {
            targetName, exception.toString()
          });
      } else
      {
        errorMessage = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] {
          targetName, exception.toString()
        });
      }
      data.put("node", "errNode");
      data.put("errMsg", errorMessage);
      // Only the failure path sets "showNormal" to "false".
      data.put("showNormal", "false");
    }
    finally
    {
      JDBCUtil.close(connection, statement, resultSet);
    }
    // The column headers and paging keys are set only when the query succeeded. Otherwise the node
    // and message set in the catch are written again.
    if(error == null)
    {
      ColumnInfo columnInfos[] = new ColumnInfo[5];
      columnInfos[0] = new ColumnInfo(resourceBundle.getString("SEVERITY"), new AlertComparator(), false);
      columnInfos[1] = new ColumnInfo(resourceBundle.getString("METRIC_NAME"), new NamedStringComparator("alertMetricName"), true);
      columnInfos[2] = new ColumnInfo(resourceBundle.getString("ALERT_TRIGGERED"), new TimestampComparator(), true);
      columnInfos[3] = new ColumnInfo(resourceBundle.getString("LAST_CHECKED"), new TimestampComparator(), true);
      columnInfos[4] = new ColumnInfo(resourceBundle.getString("MESSAGE"), new NamedStringComparator("alertMessage"), true);
      rowList.setColumnInfo(columnInfos);
      int max = rowList.getMax();
      int blockSize = rowList.getBlockSize();
      if(max > blockSize)
      {
        data.put("blockSize", (new StringBuffer(String.valueOf(""))).append(blockSize).toString());
        data.put("maxValue", (new StringBuffer(String.valueOf(""))).append(max).toString());
        data.put("value", (new StringBuffer(String.valueOf(""))).append(rowList.getStart() + 1).toString());
      }
      data.put("column", rowList.getColumnData());
      FilerUtil.sort(page, rowList, 0, "ascending");
      data.put("node", "okNode");
      data.put("row", rowList);
    } else
    {
      data.put("node", "errNode");
      data.put("errMsg", errorMessage);
    }
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getAlertInfo: OUT");
    // Whatever the outcome, the result is cached. A cached error has no "row", so the next call
    // queries again.
    cacheManager.setCachedObject(session, cacheKey, data);
    return data;
  }
}
