/*
 * Builds the data behind a page that shows, for each destination target of a metric threshold
 * copy, how many metric index additions and deletions the copy would cause. The constructor reads
 * the current target, target type and copy mode from the request, and getMetricDiffCounts then
 * fills the table. It first looks in the session cache under a key built from the current target
 * name and type. If rows are cached, it only re-sorts them; otherwise it runs a stored procedure
 * for the targets that copy all thresholds, adds placeholder rows for targets that copy only
 * common thresholds, and caches the result. The remaining getters expose the table, column
 * headers, column formats and paging range to the page, and failures switch the node value to
 * errNode with a localized error message.
 */
package oracle.sysman.eml.mntr.metrics;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Each instance serves one page request. getMetricDiffCounts must run before getMaxValue and
 * getValue, because both read m_metricDiffCountsTableData without a null check.
 */
public class MetricDiffCountsData implements Constants
{
  private final static Category m_log = Category.getInstance(MetricDiffCountsData.class);

  /**
   * Prefix of the session cache key; getCacheName appends the target name and type to it.
   */
  public final static String m_cacheName = "monitoring/copyMetricThresholdsDiffCounts";

  private HttpServletRequest m_request = null;

  private ServletContext m_context = null;

  private HttpServletResponse m_response = null;

  private HttpSession m_session = null;

  private String m_contextPath = null;

  private String m_consoleServletPath = null;

  private Map m_properties = null;

  private Map m_queryParams = null;

  private Map m_map = null;

  private ResourceBundle m_mntrBundle = null;

  private ResourceBundle m_commonBundle = null;

  private String m_targetName = null;

  private String m_targetType = null;

  private String m_copyMode = null;

  private String m_copyOption = null;

  private String m_nodeValue = null;

  private String m_errorMessage = null;

  /**
   * Holds a DictionaryData that maps "tableDataKey" to the GenDataObjectList of rows. It stays
   * null until getMetricDiffCounts restores the rows from the cache or builds them.
   */
  private DataObject m_metricDiffCountsTableData = null;

  private GenDataObjectList m_columnFormatsData = null;

  /**
   * The sort column and sort state are read from the cached map under "value" and "state". This
   * class only reads them and never writes them.
   */
  private String m_sortValue = null;

  private String m_sortState = null;

public MetricDiffCountsData(PageInfo pageInfo)
{
  m_request = pageInfo.getServletRequest();
  m_context = pageInfo.getServletContext();

  // the response object.
  m_response = pageInfo.getServletResponse();

  // the session to be used.
  m_session = m_request.getSession();

  // Get the properties map.
  m_properties = pageInfo.getProperties();

  // Get the query parameters map.
  m_queryParams = pageInfo.getQueryParams();

  // Get the (context) map.
  m_map = ContextUtil.getContext(m_properties);

  // Get the context path.
  m_contextPath = EMServletUtil.getContextPath( m_context );
  // A trailing slash is appended so that relative paths such as "images/eyeglasses.gif" can be
  // concatenated directly.
  m_contextPath += "/";

  // Get the servlet path.
  m_consoleServletPath = EMServletUtil.getConsoleServletPath( m_context );
  // The slash lets getViewDetailsIconDestination prepend this path straight to the relative URL
  // from URLUtil.getURL.
  m_consoleServletPath += "/";

  // Stays "okNode" unless a failure while querying or reading the results sets it to "errNode".
  m_nodeValue = "okNode";

  m_mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);

  m_commonBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), m_request);

  // Get the target name and target type from the request
  m_targetName = m_request.getParameter("target");
  // Both values come straight from the request and may be null; the getters below turn null into
  // an empty string.
  m_targetType = m_request.getParameter("type");

  // Get the copy mode from the request.
  m_copyMode = m_request.getParameter("copyMode");

  // Get the copy option from the query parameter map using the name
  // selectCopyOption as the key.
  if (m_copyMode.equals("copyFrom")) {
    // copyMode must be present in the request here. In any mode other than copyFrom, m_copyOption
    // stays null.
    m_copyOption = (String)m_queryParams.get("selectCopyOption");
  }

  if (m_log.isDebugEnabled())
  {
    m_log.debug("METRIC DIFF COUNTS PAGE - target name = " + m_targetName);
    m_log.debug("METRIC DIFF COUNTS PAGE - target type = " + m_targetType);
    m_log.debug("METRIC DIFF COUNTS PAGE - copy mode = " + m_copyMode);
    m_log.debug("METRIC DIFF COUNTS PAGE - copy option = " + m_copyOption);
  }

}

// ----------------------------------------
// Cache Name
// ----------------------------------------
protected static String getCacheName(String targetName, String targetType)
{
  // For example, target "t1" of type "host" gives
  // "monitoring/copyMetricThresholdsDiffCounts|t1|host". As a result, each target gets its own
  // cached table within a session.
  return m_cacheName + "|" + targetName + "|" + targetType;
}

public String getTargetName() 
{
  // These getters return "" for a missing value, so the page bindings receive a string rather than
  // null.
  if (m_targetName == null)
    return "";
  else
    return m_targetName;
}
  
public String getTargetType() 
{
  if (m_targetType == null)
    return "";
  else
    return m_targetType;
}

public String getCopyMode() 
{
  if (m_copyMode == null)
    return "";
  else
    return m_copyMode;
}

public String getCopyOption() 
{
  // The copy option only applies when copying to the current target;
  // in copy to mode (or without a copy mode) it is empty.
  if ((m_copyMode == null) || (m_copyMode.equals("copyTo")))
    return "";
  else
    return m_copyOption;
}
  
/**
 * Returns "" when copyMode is absent or when it is neither copyTo nor copyFrom.
 */
public String getHeader() 
{
  String header = "";

  if (m_copyMode == null)
    return header;

  if (m_copyMode.equals("copyTo")) {
    header = m_mntrBundle.getString("COPY_METRIC_THRESHOLDS_FROM_CURRENT_TARGET_SECOND_STEP");
  } else if (m_copyMode.equals("copyFrom")) {
    header = m_mntrBundle.getString("COPY_METRIC_THRESHOLDS_TO_CURRENT_TARGET_SECOND_STEP");
  }

  return header;
}

public String getNodeValue() 
{
  return m_nodeValue;
}
  
public String getErrorMessage() 
{
  return m_errorMessage;
}
  
// Returns the path of the view details icon below the context path
public String getViewDetailsIconSource()
{
  return m_contextPath + "images/eyeglasses.gif";
}

/**
 * In copyFrom mode, the current target name fills the message's first placeholder. Unlike
 * getHeader, this method has no null guard, so copyMode must be set.
 */
public String getSummaryText()
{
  String summaryText = "";

  if (m_copyMode.equals("copyTo")) {
    summaryText =
        m_mntrBundle.getString("COPY_METRIC_THRESHOLDS_DIFF_COPY_TO_SUMMARY_TEXT");
  } else if(m_copyMode.equals("copyFrom")) {
    summaryText =
        MessageFormat.format(
            m_mntrBundle.getString("COPY_METRIC_THRESHOLDS_DIFF_COPY_FROM_SUMMARY_TEXT"),
            m_targetName);
  }

  return summaryText;
}

/**
 * Builds one more ColumnInfo than there are headers. Slot 0 is the sortable destination target
 * column, compared on the "targetName" attribute, and the rest are unsortable.
 */
private void populateColumnHeaderData(GenDataObjectList columnList)
{
  if(columnList == null) {
    return;
  }

  String[] headers = {m_mntrBundle.getString("COPY_OPTION"),
                      m_mntrBundle.getString("METRIC_INDEX_ADDITIONS_HEADER"),
                      m_mntrBundle.getString("METRIC_INDEX_DELETIONS_HEADER"),
                      m_mntrBundle.getString("VIEW_DETAILS_HEADER")};

  int headerCount = headers.length;
  ColumnInfo[] columnInfos = new ColumnInfo[headerCount+1];

  // The destination target column needs to be sortable
  columnInfos[0] =
      new ColumnInfo(m_mntrBundle.getString("DESTINATION_TARGET"),
                     new NamedStringComparator("targetName"),
                     true);

  // The index is shifted by one because slot 0 is taken: with four headers, i runs from 1 to 4 and
  // reads headers[0] to headers[3].
  for (int i=1; i<headerCount+1; i++) {
    columnInfos[i] = new ColumnInfo(headers[i-1], null, false);
  }

  columnList.setColumnInfo(columnInfos);
}

//
//
// A data column list.
//
  public DataObjectList getColumnFormats()
  {
    // The list is built once per instance. It holds five formats in the same column order as
    // populateColumnHeaderData: four text columns, then the view details icon button.
    if(m_columnFormatsData == null){
      m_columnFormatsData = new GenDataObjectList(false);

      // Populate the column formats
      // Destination Target column
      DictionaryData destTargetFormat = new DictionaryData();
      destTargetFormat.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(destTargetFormat);

      // Copy Option column
      DictionaryData copyOptionFormat = new DictionaryData();
      copyOptionFormat.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(copyOptionFormat);

      // Additions column
      DictionaryData additionsFormat = new DictionaryData();
      additionsFormat.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(additionsFormat);

      // Deletions column
      DictionaryData deletionsFormat = new DictionaryData();
      deletionsFormat.put("columnDataFormat", "textFormat");
      m_columnFormatsData.addItem(deletionsFormat);
      
      // View Details column
      DictionaryData viewDetailsFormat = new DictionaryData();
      viewDetailsFormat.put("columnDataFormat", "iconButtonFormat");
      m_columnFormatsData.addItem(viewDetailsFormat);
    }

    return m_columnFormatsData;
  }

  //
  //
  // A column list.
  //
  public DataObjectList getColumnHeaderData()
  {
    // Returns null before the table is built. Afterwards it returns the column data that
    // populateColumnHeaderData set on the row list.
    if(m_metricDiffCountsTableData != null){
      return ((GenDataObjectList)m_metricDiffCountsTableData.selectValue(null, "tableDataKey")).getColumnData();
    }

    return null;
  }

  //
  //
  // returns table data which consists of columns data and row data.
  public DataObject getTableData()
  {
    return m_metricDiffCountsTableData;
  }

  //
  //
  // return the minValue.
  public long getMinValue()
  {
    // Together with getMaxValue and getValue, this gives a one-based paging range.
    return 1;
  }

  //
  //
  // return the maxValue.
  public long getMaxValue()
  {
    // Returns the total number of rows through getMax. This value also bounds the debug loop in
    // getMetricDiffCounts.
    return ((GenDataObjectList)m_metricDiffCountsTableData.selectValue(null, "tableDataKey")).getMax();
  }

  //
  //
  // return the value.
  public long getValue()
  {
    GenDataObjectList tableData =
        (GenDataObjectList)m_metricDiffCountsTableData.selectValue(null, "tableDataKey");

    if (m_log.isDebugEnabled()) {
      m_log.debug("in getValue(), list.getStart() + 1 = " + (tableData.getStart() + 1));
    }

    // getStart is zero-based, so it is converted to one-based. With a block size of 10, a start of
    // 10 gives 11, the first row of the second block.
    return (tableData.getStart() + 1);
  }

  /**
   * Fills m_metricDiffCountsTableData either from the session cache or from the database.
   * allTargetNames lists the targets that copy all thresholds and are queried. commonTargetNames
   * lists those that copy only common thresholds; it must not be null, because its size is read
   * when the table is built.
   */
  public void getMetricDiffCounts(String sourceTargetName, String sourceTargetType,
                                  ArrayList commonTargetNames,
                                  ArrayList allTargetNames,
                                  String copyOption)
  {
    // debug
    m_log.debug("MetricDiffCountsData.getMetricDiffCounts: IN");

    HashMap hmap = null;
    GenDataObjectList tableData = null;
    OracleCallableStatement cstmt = null;

    // Column to sort on, taken from the cached sort value
    int targetNameSortCol = -1;

    // Get the cached data
    String cacheName = getCacheName(m_targetName, m_targetType);
    CacheManager cm = (CacheManager)ServiceUtil.getService(m_context,"oracle.sysman.emSDK.svc.cache.CacheManager");
    // This uses the same key that createMetricDiffCountsTable writes, so a second call for the
    // same target name and type in the session skips the database. The target lists passed in are
    // then not used.
    hmap = (HashMap)cm.getCachedObject(m_session, cacheName);

    if(hmap != null) {
      // Retrieve data for row as well as the data state of the table
      tableData = (GenDataObjectList)hmap.get("row");
      m_sortValue = (String)hmap.get("value");
      m_sortState = (String)hmap.get("state");
    }
    else {
      hmap = new HashMap();
    }

    if(tableData != null) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Calling createAvailableTargetsTable with cached data");
      }

      // Log the target names of the cached rows.
      for (int i=0; i<tableData.getMax(); i++) {
        DictionaryData dd = (DictionaryData)tableData.getActualItem(i);
        String targetName = (String)dd.selectValue(null, "targetName");
        if (m_log.isDebugEnabled()) {
          m_log.debug("targetName = " + targetName);
        }
      }

      // With no cached sort value, the rows are sorted on column 0, the destination target column.
      if (m_sortValue != null) {
        try {
          targetNameSortCol = Integer.parseInt(m_sortValue);
        } catch(NumberFormatException nfe) {
          // not a column index; keep the previous value
        }

        // A blank state uses the one-argument sort. Otherwise the second argument is true for
        // every state other than "ascending": "descending" gives true, and "ascending" gives
        // false.
        if(m_sortState == null || m_sortState.trim().equals("")) {
          // Sorting a column without a sort state
          tableData.sort(targetNameSortCol);
        } else {
          boolean aflag = false;

          // can obtain state for sortable column
          if(m_sortState.equals("ascending"))
            aflag = true;

          tableData.sort(targetNameSortCol, (aflag == false));
        }
      }
      else {
        tableData.sort(0);
      }

      // Wraps the restored rows under the same "tableDataKey" that createMetricDiffCountsTable
      // uses, so the getters behave the same on both paths.
      m_metricDiffCountsTableData = new DictionaryData("tableDataKey", tableData);
    }
    else {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Calling createAvailableTargetsTable with DB connection");
      }

      // Cache name of the threshold objects being edited
      String cacheNameEditThresholdsObjArray = "editThresholdsObjArray|" +
                                               m_targetName + "|" + m_targetType;

      if (cacheNameEditThresholdsObjArray == null) {
        cacheNameEditThresholdsObjArray = "";
      }

      if (m_log.isDebugEnabled()) {
        m_log.debug("cacheName: " + cacheNameEditThresholdsObjArray);
        m_log.debug("sourceTargetName: " + sourceTargetName);
        m_log.debug("selectedTargetsCopyCommon size: " + commonTargetNames.size());
        m_log.debug("selectedTargetsCopyAll size: " + allTargetNames.size());
      }

      // When nothing is cached under this key, mgmtMetricThresholdObjsArray stays null when it is
      // bound below.
      DictionaryData cacheData = (DictionaryData)cm.getCachedObject(m_session, cacheNameEditThresholdsObjArray);
      Object[][] mgmtMetricThresholdObjsArray = null;
      
      if (cacheData == null) {
        if (m_log.isDebugEnabled()) {
          m_log.debug("cachedThresholdData is null!!");
        }
      }
      else {
        mgmtMetricThresholdObjsArray = (Object[][])cacheData.selectValue(null, "editThresholdsObjArray");
      }

      // Check if there is anything in the selected targets list
      int selectedTargetsSize = -1;

      // A null or empty allTargetNames skips the database completely, and the table then holds
      // only the common-threshold rows.
      if (allTargetNames != null) {
        selectedTargetsSize = allTargetNames.size();
      }

      // Query the changes only for targets that copy all thresholds.
      if (selectedTargetsSize > 0) {
        // Copied into a String[] because the ARRAY constructor takes a Java array, which is mapped
        // to the SMP_EMD_STRING_ARRAY SQL collection type.
        String[] stringArray = new String[selectedTargetsSize];
  
        for (int i=0; i<selectedTargetsSize; i++) {
          stringArray[i] = (String)allTargetNames.get(i);
        }
  
        OracleConnection conn = null;
        ConnectionService connService = null;
  
        connService = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
  
        String sqlStr = "";
        ResultSet rset = null;
        long startTime = 0;
        long endTime = 0;
  
        try {
          conn = (OracleConnection)connService.getConnection(m_request);
          
          // Create the string array to pass the String Array proc
          ArrayDescriptor stringArrayDescriptor =
              ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
          ARRAY stringARRAY = new ARRAY(stringArrayDescriptor, conn, stringArray);
  
          // Create the threshold array to pass the Threshold Array proc
          ArrayDescriptor mgmtMetricThresholdObjArrayDescriptor =
              ArrayDescriptor.createDescriptor("MGMT_METRIC_THR_OBJ_ARRAY", conn);
          ARRAY mgmtMetricThresholdObjsARRAY = new ARRAY(mgmtMetricThresholdObjArrayDescriptor,
                                                         conn,
                                                         mgmtMetricThresholdObjsArray);
  
          // Binds six parameters: source name, source type, destination name array, threshold
          // object array, copy option, and an out cursor that holds the result rows.
          sqlStr = "begin " +
                   "emd_mntr_baseline.get_metric_indices_changes(" +
                     "?,?,?,?,?,?); end; ";

          startTime = System.currentTimeMillis();
  
          cstmt = (OracleCallableStatement)conn.prepareCall(sqlStr);
          cstmt.clearParameters();
          cstmt.setString(1, sourceTargetName);
          cstmt.setString(2, sourceTargetType);
          cstmt.setARRAY(3, stringARRAY);
          cstmt.setARRAY(4, mgmtMetricThresholdObjsARRAY);
          cstmt.setString(5, copyOption);
          cstmt.registerOutParameter(6, OracleTypes.CURSOR);
  
          cstmt.execute();
  
          // The cursor is consumed fully inside createMetricDiffCountsTable before the finally
          // block closes it.
          rset = (ResultSet)cstmt.getCursor(6);
          createMetricDiffCountsTable(sourceTargetName, rset, commonTargetNames);
        }
        catch(Exception e)
        {
          // If the failure happens before createMetricDiffCountsTable runs, no table is built or
          // cached and m_metricDiffCountsTableData stays null. The error message names the source
          // target and the driver message.
          m_nodeValue = "errNode";
          String errorMessage = e.getMessage();
          m_log.error(errorMessage, e);
          m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS"),
                                                sourceTargetName, errorMessage);
        }
        finally {
          // Runs on success and on failure. rset is still null when the failure came before the
          // cursor was fetched.
          JDBCUtil.close(rset);
          JDBCUtil.close(conn, cstmt);
        }
      }
      else {
        // The null result set makes the row loop in createMetricDiffCountsTable read nothing, so
        // only common-threshold rows are added.
        createMetricDiffCountsTable(sourceTargetName, null, commonTargetNames);
      }

      if (m_log.isDebugEnabled()) {
        m_log.debug("MetricDiffCountsData.getMetricDiffCounts: OUT");
      }
    }
  }

  /**
   * Builds the row list from the result set, which may be null, and then from commonTargetNames.
   * It sorts the rows, stores them in m_metricDiffCountsTableData and replaces the session cache
   * entry for the current target.
   */
  private void createMetricDiffCountsTable(String sourceTargetName,
                                           ResultSet resultSet,
                                           ArrayList commonTargetNames)
  {
    if (m_log.isDebugEnabled()) {
      m_log.debug("MetricDiffCountsData.createMetricDiffCountsTable: IN");
    }

    GenDataObjectList tableData = new GenDataObjectList();
    DictionaryData DictionaryData = null;
    String destinationTargetName = "";
    String commonThresholdsText = m_mntrBundle.getString("COMMON_THRESHOLDS");

    // Populate column header data
    populateColumnHeaderData(tableData);

    // Populate table with row data
    try {
      // Every cursor row is labeled with the all-thresholds text, because only the copy-all
      // targets were sent to the procedure.
      String allThresholdsText = m_mntrBundle.getString("ALL_THRESHOLDS");

      // retrieve data from the result set
      while (resultSet != null && resultSet.next()) {
        DictionaryData = new DictionaryData();

        // Columns are looked up by name, so their order in the cursor does not matter. The counts
        // are read as strings and shown as they are.
        destinationTargetName = resultSet.getString(resultSet.findColumn("target_name"));
        String additions = resultSet.getString(resultSet.findColumn("additions_count"));
        String deletions = resultSet.getString(resultSet.findColumn("deletions_count"));

        if (m_log.isDebugEnabled()) {
          m_log.debug("destinationTargetName: " + destinationTargetName);
          m_log.debug("additions: " + additions);
          m_log.debug("deletions: " + deletions);
        }

        putData(DictionaryData, "targetName", destinationTargetName);
        putData(DictionaryData, "copyOption", allThresholdsText);
        putData(DictionaryData, "additions", additions);
        putData(DictionaryData, "deletions", deletions);
        putData(DictionaryData, "viewDetailsIconDestination",
                getViewDetailsIconDestination(sourceTargetName,
                                              destinationTargetName,
                                              "copyAll"));

        // Add the row data to the table.
        tableData.addItem(DictionaryData);
      }
    } catch (SQLException sqle) {

      // Rows read before the error stay in the list. The common rows are still appended, and the
      // partial table is still cached.
      m_nodeValue = "errNode";
      String errorMessage = sqle.getMessage();
      m_log.error(errorMessage, sqle);
      m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_QUERY_RESULTS"),
                                            errorMessage);
    }

    // Add one row to the table for each common target selected.
    for (int i=0; i<commonTargetNames.size(); i++) {
      // Common-threshold targets were not sent to the procedure, so their counts show the
      // not-available text. Only these rows set the "viewDetails" label.
      DictionaryData = new DictionaryData();
      String commonTargetName = (String)commonTargetNames.get(i);

      putData(DictionaryData, "targetName", commonTargetName);
      putData(DictionaryData, "copyOption", commonThresholdsText);
      putData(DictionaryData, "additions",
              m_mntrBundle.getString("DATA_NOT_AVAILABLE_STRING"));
      putData(DictionaryData, "deletions",
              m_mntrBundle.getString("DATA_NOT_AVAILABLE_STRING"));
      putData(DictionaryData, "viewDetails", m_commonBundle.getString("VIEW"));
      putData(DictionaryData, "viewDetailsIconDestination",
              getViewDetailsIconDestination(sourceTargetName,
                                            commonTargetName,
                                            "copyCommon"));

      // Add the row data to the table.
      tableData.addItem(DictionaryData);
    }

    // Pages hold 10 rows each; getValue and getMaxValue report the range over these blocks.
    tableData.setBlockSize(10);
    // The initial order is by column 0, the destination target column with its
    // NamedStringComparator.
    tableData.sort(0, true);

    // add the columnData list to the (existing) DictionaryData
    m_metricDiffCountsTableData = new DictionaryData("tableDataKey", tableData);

    if (m_log.isDebugEnabled()) {
      m_log.debug("tableData.getMax() = " + tableData.getMax());
      m_log.debug("tableData.getBlockSize() = " + tableData.getBlockSize());
      m_log.debug("tableData.getStart() = " + tableData.getStart());
    }

    // Cache the DataObject
    String cacheName = getCacheName(m_targetName, m_targetType);
    HashMap cacheData = new HashMap();
    cacheData.put("row",tableData);
    CacheManager cm = (CacheManager)ServiceUtil.getService(m_context,
                                                           "oracle.sysman.emSDK.svc.cache.CacheManager");
    // The cached map holds only the rows, under "row", with Long.MAX_VALUE as the lifetime
    // argument. Later calls for this target name and type in the session reuse these rows instead
    // of querying again.
    cm.setCachedObject(m_session, cacheName, cacheData, Long.MAX_VALUE);
  }

  // Get the page URL to view the listing of a target's index changes.
  private String getViewDetailsIconDestination(String sourceTargetName,
                                               String destinationTargetName,
                                               String copyOption)
  {
    String viewDetailsIconDestination = "";

    // Populate the queryParms HashMap with all the query params
    HashMap queryParms = new HashMap(7);
    queryParms.put("event", "doLoad");
    queryParms.put("destinationTargetName", destinationTargetName);
    queryParms.put("destinationTargetType", m_targetType);
    queryParms.put("sourceTargetName", sourceTargetName);
    queryParms.put("sourceTargetType", m_targetType);
    queryParms.put("selectCopyOption", copyOption);
    queryParms.put("singleTargetCopy", "false");

    // Populate pathParams HashMap with target and target type
    HashMap pathParms = new HashMap(3);
    pathParms.put("target", m_targetName);
    pathParms.put("type", m_targetType);
    pathParms.put("copyMode", m_copyMode);

    // Create the URL from the path and query parameters
    viewDetailsIconDestination = m_consoleServletPath +
                                 URLUtil.getURL("monitoring/copyMetricThresholdsDiffDetails",
                                                pathParms, queryParms);

    if(m_log.isDebugEnabled()) {
      m_log.debug("viewDetailsIconDestination = " + viewDetailsIconDestination);
    }

    return viewDetailsIconDestination;
  }

  void putData(DictionaryData DictionaryData, String attribute, Object value)
  {
    // A null row or attribute name is ignored silently.
    if ((DictionaryData == null) || (attribute == null)) return;

    // A null value is stored as "", so a missing count renders as an empty cell rather than null.
    // For example, putData(row, "additions", null) stores "".
    if (value == null) DictionaryData.put(attribute, "");
    else DictionaryData.put(attribute, value);

    if(m_log.isDebugEnabled()) {
      m_log.debug(attribute + " = " + value);
    }

    return;
  }
}
