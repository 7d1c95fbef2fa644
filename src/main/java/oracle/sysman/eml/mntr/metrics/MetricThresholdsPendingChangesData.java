/*
 * Builds the data for a page that lists pending threshold-change jobs in two tables: jobs sent
 * from the current target and jobs sent to it. The constructor reads the request, session, bundles
 * and target parameters from a PageInfo. getPendingJobsFromTarget and getPendingJobsToTarget then
 * fill each table from a session cache entry, or else call a repository procedure and copy its
 * cursor rows into a sortable GenDataObjectList. The view-level getters read those lists back for
 * headers, formats, paging values and row links, so several of them depend on a loader having run
 * first. Failures switch the status node to "errNode" and set a localized error message.
 */
package oracle.sysman.eml.mntr.metrics;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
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
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * One instance serves one page request; its fields hold the request objects, the target identity,
 * the two loaded tables and the status and error values that the view getters read back.
 */
public class MetricThresholdsPendingChangesData implements Constants
{
  /* Declarations */
  // Logging member variable
  private static final Category m_log;

  // Resource Bundle member variables
  private ResourceBundle m_mntrBundle       = null;
  private ResourceBundle m_commonBundle     = null;
  
  /**
   * Taken from the "target" request parameter and possibly null; it feeds the cache name, the
   * header messages, the row links and the OK-button URL.
   */
  private String m_targetName               = null;
  private String m_targetType               = null;
  /**
   * No statement in this class assigns m_mode, so getMode always returns an empty string and the
   * constructor logs null for it.
   */
  private String m_mode                     = null; 
  /**
   * Stays null until a repository load or row copy fails; the localized text set then is read back
   * through getErrorMessage.
   */
  private String m_errorMessage             = null;

  private String m_pendingJobsToTargetTableHeader     = null;
  private String m_pendingJobsFromTargetTableHeader   = null;
  private String m_pendingJobsToTargetTableText       = null;
  private String m_pendingJobsFromTargetTableText     = null;

  // Data Objects used to populate tables
  private DataObject     m_pendingJobsToTargetTableData     = null;
  /**
   * Each table field is a DictionaryData wrapping the row list under "tableDataKey"; it stays null
   * when loading fails before the wrapper is built.
   */
  private DataObject     m_pendingJobsFromTargetTableData   = null;
  /**
   * Rebuilt from scratch by each column-format getter, so it only holds the formats of the last
   * table asked for.
   */
  private GenDataObjectList  m_columnFormatsData            = null;

  // Sets up all access to various servlets and pages in use by this class.
  private HttpServletRequest  m_request                    = null;
  private ServletContext      m_context                    = null;
  private HttpServletResponse m_response                   = null;
  private HttpSession         m_session                    = null;

  private String              m_contextPath                = null;
  private String              m_consoleServletPath         = null;
  /**
   * Page properties; the constructor passes them to ContextUtil to obtain m_map.
   */
  private Map                 m_properties                 = null;
  private Map                 m_queryParams                = null;
  /**
   * Copy of the last URL built by getOKButtonDestination; it is recomputed on every call rather
   * than reused.
   */
  private String              m_okButtonDestination        = null;


  // navigation 
  private Map m_map = null;

  // Status related variables
  private String m_nodeValue = null;
 
  /**
   * Keys inside the per-session cache map: one row list per table, plus a sort column and a sort
   * state per table, all read back by the two loaders.
   */
  protected static final String PENDING_JOBS_FROM_TARGET_KEY      = "pendingJobsFromTarget";
  protected static final String PENDING_JOBS_TO_TARGET_KEY        = "pendingJobsToTarget";
  protected static final String PENDING_JOBS_FROM_TARGET_SORT_VALUE_KEY = "sortValueFrom";
  protected static final String PENDING_JOBS_FROM_TARGET_SORT_STATE_KEY = "sortStateFrom";
  protected static final String PENDING_JOBS_TO_TARGET_SORT_VALUE_KEY   = "sortValueTo";
  protected static final String PENDING_JOBS_TO_TARGET_SORT_STATE_KEY   = "sortStateTo";

  /**
   * Holds this class as resolved by name; the static block below fills it once and hands it to
   * log4j to name the logger.
   */
  static Class metricThresholdsPendingChangesDataClass;
  static
  {
    // If the class cannot be found by name, the failure is rethrown as NoClassDefFoundError, which
    // aborts class initialization.
    Class localClass2 = metricThresholdsPendingChangesDataClass;
    if (localClass2 == null)
      try
      {
        localClass2 = metricThresholdsPendingChangesDataClass = Class.forName("oracle.sysman.eml.mntr.metrics.MetricThresholdsPendingChangesData");
      }
      catch (ClassNotFoundException localClassNotFoundException3)
      {
        throw new NoClassDefFoundError(localClassNotFoundException3.getMessage());
      }
    m_log = Category.getInstance(localClass2);
  }

  /**
   * Lazily filled Class objects for the two resource bundles and the connection service, resolved
   * by name on first use and reused afterwards; only their names are used, as lookup keys for
   * bundles and services.
   */
  static Class mntrResourceBundleClass;
  static Class commonResourceBundleClass;
  static Class connectionServiceClass;

  //===========================================================================
  // Constructor
  //===========================================================================
  public MetricThresholdsPendingChangesData(PageInfo page)
  {
    // Every later method reads the request, response, context and session captured here rather
    // than receiving them as arguments.
    super();

    // Extract attributes needed to set up the environment
    m_request = page.getServletRequest();
    m_context = page.getServletContext();
    m_response = page.getServletResponse();
    // HttpServletRequest.getSession() creates a session when none exists; that session is the
    // scope of the cache entries the loaders read and write.
    m_session = m_request.getSession();

    m_properties = page.getProperties();
    m_queryParams = page.getQueryParams();

    // Extract the map that allows us access to parameter from query or post submission
    m_map = ContextUtil.getContext(m_properties);

    // Both paths get a trailing slash, so relative resources such as "images/eyeglasses.gif" and
    // UIX URLs can be appended directly.
    m_contextPath = 
      EMServletUtil.getContextPath(m_context) + "/";
    m_consoleServletPath = 
      EMServletUtil.getConsoleServletPath(m_context) + "/";
    
    // Retrieve the resource bundles
	Class localClass1 = null;
    // The bundle class is resolved by name once and cached in the static field; NLSUtil is then
    // given its name together with the request to pick the bundle.
    if (MetricThresholdsPendingChangesData.mntrResourceBundleClass == null)
    {
      try
      {
        localClass1 = MetricThresholdsPendingChangesData.mntrResourceBundleClass = Class.forName("oracle.sysman.resources.MntrResourceBundle");
      }
      catch (ClassNotFoundException localClassNotFoundException2)
      {
        throw new NoClassDefFoundError(localClassNotFoundException2.getMessage());
      }
    }
    else {
      localClass1 = MetricThresholdsPendingChangesData.mntrResourceBundleClass;
    }
    m_mntrBundle = NLSUtil.getBundle(localClass1.getName(), m_request);
    
	Class localClass2 = null;
    if (MetricThresholdsPendingChangesData.commonResourceBundleClass == null)
      try
      {
        localClass2 = MetricThresholdsPendingChangesData.commonResourceBundleClass = Class.forName("oracle.sysman.resources.CommonResourceBundle");
      }
      catch (ClassNotFoundException localClassNotFoundException3)
      {
        throw new NoClassDefFoundError(localClassNotFoundException3.getMessage());
      }
    else {
      localClass2 = MetricThresholdsPendingChangesData.commonResourceBundleClass;
    }
    m_commonBundle = NLSUtil.getBundle(localClass2.getName(), m_request);

    //Get the needed request parameters
    m_targetName = m_request.getParameter("target");
    // Both may be null when the parameters are absent; the getters below map null to an empty
    // string, but the message, link and cache code uses the raw values.
    m_targetType = m_request.getParameter("type");
                                                  

    // set initial values for status reporting/handling
    m_nodeValue = "okNode";

    if(m_log.isDebugEnabled())
    {
      m_log.debug("PENDING CHANGES PAGE - m_targetName = " + m_targetName);
      m_log.debug("PENDING CHANGES PAGE - m_targetType = " + m_targetType);
      m_log.debug("PENDING CHANGES PAGE - m_mode = " + m_mode);
    }

  }

  // ==========================================================
  // public methods (called from the view level)
  // ==========================================================
  public String getNodeValue()
  {
    // Either "okNode", set by the constructor, or "errNode" once a repository call or row copy
    // fails; nothing in this class sets it back to "okNode" afterwards.
    return m_nodeValue;
  }
  
  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  /**
   * Null-safe accessor: an absent "target" parameter yields "" rather than null, and getTargetType
   * and getMode follow the same rule.
   */
  public String getTargetName()
  {
    if (m_targetName == null) return "";
    return m_targetName;
  }

  public String getTargetType()
  {
    if (m_targetType == null) return "";
    return m_targetType;
  }
  public String getMode()
  {
    if (m_mode == null) return "";
    return m_mode;
  }

  /**
   * Both tables share one cache entry per session, named from the page's target. For target "db1"
   * of type "host" the name is "monitoring/metricThresholdsPendingChanges|db1|host", and a null
   * name or type appears as the text "null".
   */
  protected static String getCacheName(String targetName, String targetType)
  {
    StringBuffer cacheNameBuf = 
      new StringBuffer("monitoring/metricThresholdsPendingChanges" + "|" + targetName + "|" + 
                       targetType);
    return(cacheNameBuf.toString());
  }
  
  /**
   * Formats the current time with NLSUtil, using the servlet context and request, so the value
   * changes on every call.
   */
  public String getTimestamp() 
  {
    Date curDate = new Date(); //current date

    return(NLSUtil.getFormattedDate(m_context, m_request, curDate));
  }
  
  public String getPendingJobsToTargetTableHeader()
  {
    // The bundle pattern's {0} is filled with the raw target name, and MessageFormat prints a null
    // argument as "null"; the three getters below use the same scheme with other bundle keys.
    String [] args = new String[1]; 
    args[0] = m_targetName;
    String message = MessageFormat.format(m_mntrBundle.getString("METRIC_THRESHOLDS_PENDING_CHANGES_TO_CURRENT_TARGET_HEADER"), 
      args);

    return message;
  }

  public String getPendingJobsFromTargetTableHeader()
  {
    String [] args = new String[1]; 
    args[0] = m_targetName;
    String message = MessageFormat.format(m_mntrBundle.getString("METRIC_THRESHOLDS_PENDING_CHANGES_FROM_CURRENT_TARGET_HEADER"), 
      args);

    return message;
  }

  public String getPendingJobsToTargetTableText()
  {
    String [] args = new String[1]; 
    args[0] = m_targetName;
    String message = MessageFormat.format(m_mntrBundle.getString("METRIC_THRESHOLDS_PENDING_CHANGES_TO_CURRENT_TARGET_TEXT"), 
      args);

    return message;
  }

  public String getPendingJobsFromTargetTableText()
  {
    String [] args = new String[1]; 
    args[0] = m_targetName;
    String message = MessageFormat.format(m_mntrBundle.getString("METRIC_THRESHOLDS_PENDING_CHANGES_FROM_CURRENT_TARGET_TEXT"), 
      args);

    return message;
  }
  
  public String getOKButtonDestination()
  {
    String              prompt      = "";
    String              action      = "doLoad";

    Map                 paramHash   = null;
    Map                 queryParams = null;

    // Page parameters for the destination
    paramHash = new HashMap(2);
    // The manage-metrics page is reopened for the same target name and type, with event=doLoad
    // passed in the query part.
    paramHash.put("target", m_targetName);
    paramHash.put("type", m_targetType);

    queryParams = new HashMap(1);
    queryParams.put("event", action);

    // get the destination for the OK button (the manage metrics page)
    m_okButtonDestination = 
      m_consoleServletPath + 
      URLUtil.getUixURL(m_request, m_response, m_context, 
                        "monitoring/manageMetrics", paramHash, queryParams);

    // Only log if in debug mode
    if(m_log.isDebugEnabled())
    {
      m_log.debug("In MetricThresholdsPendingChangesData, m_okButtonDestination = " + m_okButtonDestination);
    }

    // The returned string already carries the console servlet path prefix, and it is also left in
    // m_okButtonDestination.
    return m_okButtonDestination;
  }

  public String getViewDetailsIconSource()
  {
    // Built from the web context path, so the icon resolves under this application's root.
    String iconSrc = m_contextPath + "images/eyeglasses.gif";
    return iconSrc;
  }

  //===========================================================================
  // Populates the table column header contents for the "from target"
  // table
  //===========================================================================
  private void populateFromTargetTableHeaderData(GenDataObjectList data)
  {
    // A null list is ignored. The six columns here line up with the row keys that
    // createPendingJobsFromTargetTable puts in each DictionaryData, and with the six entries of
    // getPendingJobsFromTargetTableColumnFormats.
    if(data == null) return;

    ColumnInfo[] columnInfo;
    columnInfo = new ColumnInfo[6];

    // Each ColumnInfo takes a bundle label, a comparator bound to one row key, and a flag; the
    // flag differs from the to-target table only in this first column, which is false here and
    // true there.
    columnInfo[0] =
      new ColumnInfo(
      m_mntrBundle.getString("SUBMITTED_BY"),
        new NamedStringComparator("jobOwner"),
        false);
    // Index 1 is the target-name column, the index the loaders and create methods use for their
    // default sorts.
    columnInfo[1] =
      new ColumnInfo(
      m_mntrBundle.getString("DESTINATION_TARGET"),
        new NamedStringComparator("targetName"),
        true);
    columnInfo[2] =
      new ColumnInfo(
      m_mntrBundle.getString("AGENT"),
        new NamedStringComparator("agent"),
        true);
    // The start-date column sorts on the raw Timestamp under "timeStamp", not on the formatted
    // "timeStampDate" string.
    columnInfo[3] =
      new ColumnInfo(
      m_mntrBundle.getString("START_DATE"),
        new TimestampComparator("timeStamp"),
        false);
    columnInfo[4] =
      new ColumnInfo(
      m_mntrBundle.getString("RUN_STATUS"),
        new NamedStringComparator("runStatus"),
        true);
    // The view-details column has no comparator, so it offers nothing to sort by.
    columnInfo[5] =
      new ColumnInfo(
        m_mntrBundle.getString("VIEW_DETAILS_HEADER"),
        null,
        false);

    data.setColumnInfo(columnInfo);
  }

  //===========================================================================
  // Populates the table column header contents for the "to target"
  // table
  //===========================================================================
  private void populateToTargetTableHeaderData(GenDataObjectList data)
  {
    // Same layout as the from-target header, except that column 1 is labelled as the source
    // target, because rows of this table carry the target that sent the job.
    if(data == null) return;

    ColumnInfo[] columnInfo;
    columnInfo = new ColumnInfo[6];

    columnInfo[0] =
      new ColumnInfo(
      m_mntrBundle.getString("SUBMITTED_BY"),
        new NamedStringComparator("jobOwner"),
        true);
    columnInfo[1] =
      new ColumnInfo(
      m_mntrBundle.getString("SOURCE_TARGET"),
        new NamedStringComparator("targetName"),
        true);
    columnInfo[2] =
      new ColumnInfo(
      m_mntrBundle.getString("AGENT"),
        new NamedStringComparator("agent"),
        true);
    columnInfo[3] =
      new ColumnInfo(
      m_mntrBundle.getString("START_DATE"),
        new TimestampComparator("timeStamp"),
        false);
    columnInfo[4] =
      new ColumnInfo(
      m_mntrBundle.getString("RUN_STATUS"),
        new NamedStringComparator("runStatus"),
        true);
    columnInfo[5] =
      new ColumnInfo(
        m_mntrBundle.getString("VIEW_DETAILS_HEADER"),
        null,
        false);

    data.setColumnInfo(columnInfo);
  }
  
  public DataObjectList getPendingJobsFromTargetTableColumnHeaders()
  {
    // Returns null until a loader has stored table data; otherwise it returns the column
    // descriptions that populate...HeaderData set on the wrapped list.
    if(m_pendingJobsFromTargetTableData != null)
    {
      GenDataObjectList data = 
        (GenDataObjectList)m_pendingJobsFromTargetTableData.selectValue(null,"tableDataKey"); 
      return data.getColumnData();
	}
    else
    {
      return null;
    }
  } 

  // setup for pending jobs TO target of interest
  public DataObjectList getPendingJobsToTargetTableColumnHeaders()
  {
    if(m_pendingJobsToTargetTableData != null)
    {
      GenDataObjectList data = 
        (GenDataObjectList)m_pendingJobsToTargetTableData.selectValue(null,"tableDataKey"); 
      return data.getColumnData();
	}
    else
    {
      return null;
    }
  } 

  public DataObjectList getPendingJobsToTargetTableColumnFormats()
  {
    // Builds a fresh list of six format entries in the same order as the six ColumnInfo entries:
    // five plain-text columns, then the view-details icon button last.
    m_columnFormatsData = new GenDataObjectList(false);

    DictionaryData columnFormatItem;

    // job_owner - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // target_name - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // agent_name - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // timestamp - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // execution status - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // icon button launch for view details 
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "iconButtonFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    return m_columnFormatsData;
  }

  public DataObjectList getPendingJobsFromTargetTableColumnFormats()
  {
    // Identical to the to-target formats; both getters overwrite the shared m_columnFormatsData
    // field with a new list.
    m_columnFormatsData = new GenDataObjectList(false);

    DictionaryData columnFormatItem;

    // job_owner - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // target_name - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // agent_name - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // timestamp - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // execution status - plain text
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "textFormat");
    m_columnFormatsData.addItem(columnFormatItem);

    // icon button launch for view details
    columnFormatItem = new DictionaryData();
    columnFormatItem.put("columnDataFormat", "iconButtonFormat"); 
    m_columnFormatsData.addItem(columnFormatItem);

    return m_columnFormatsData;
  }

  /**
   * Lower bound for the paging control, matching the one-based row value returned by the
   * ...TableValue getters.
   */
  public long getMinValue()
  {
    return 1;
  }

  /**
   * Requires getPendingJobsFromTarget to have stored table data first, since selectValue is called
   * on the field without a null check; getMax is what the loader loops use as the row count.
   */
  public long getFromTargetTableMaxValue() { 
    GenDataObjectList data =
      (GenDataObjectList)m_pendingJobsFromTargetTableData.selectValue(null,"tableDataKey");

    return data.getMax();
  }
  
  /**
   * The list's start is zero-based and the page shows a one-based row number. For example, a start
   * of 10 with blocks of 10 yields 11, the first row of the second block.
   */
  public long getFromTargetTableValue() { 
    GenDataObjectList data =
      (GenDataObjectList)m_pendingJobsFromTargetTableData.selectValue(null,"tableDataKey");

    if(m_log.isDebugEnabled())
    {
      m_log.debug("in getFromTargetTableValue(), list.getStart() + 1 = " 
                    + (data.getStart() + 1));
    }

    return data.getStart() + 1;
  }

  /**
   * Same precondition as the from-target getters: getPendingJobsToTarget must have stored table
   * data first.
   */
  public long getToTargetTableMaxValue() { 
    GenDataObjectList data =
      (GenDataObjectList)m_pendingJobsToTargetTableData.selectValue(null,"tableDataKey");

    return data.getMax();
  }
  
  public long getToTargetTableValue() { 
    GenDataObjectList data =
      (GenDataObjectList)m_pendingJobsToTargetTableData.selectValue(null,"tableDataKey");

    if(m_log.isDebugEnabled())
    {
      m_log.debug("in getToTargetTableValue(), list.getStart() + 1 = " 
                    + (data.getStart() + 1));
    }
    return data.getStart() + 1;
  }

  /**
   * Returns the DictionaryData wrapper, not the list itself; the list sits under "tableDataKey".
   */
  public DataObject getPendingJobsToTargetTableData()
  {
    return m_pendingJobsToTargetTableData;
  }

  public DataObject getPendingJobsFromTargetTableData()
  {
    return m_pendingJobsFromTargetTableData;
  }

  /** Loads the pending jobs submitted from the given source target, using
   *  the session cache when it already holds the list and the repository
   *  otherwise.
   */
  protected void getPendingJobsFromTarget(String sourceTargetName,
                                          String sourceTargetType)
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("MetricThresholdsPendingChanges.getPendingJobsFromTarget: IN");
      m_log.debug("sourceTargetName: " + sourceTargetName);
      m_log.debug("sourceTargetType: " + sourceTargetType);
    }

    GenDataObjectList list = null;
    HashMap cacheData = null;
    int sortIndex = -1;
    String sortValue = ""; 
    String sortState = ""; 

    // The cache is keyed by the page's target fields, not by the method arguments, so both tables
    // of one page share one entry.
    String cacheName = getCacheName(m_targetName, m_targetType);

    if(m_log.isDebugEnabled()) 
    {
      m_log.debug("cacheName: " + cacheName);
    }

    CacheManager cacheSvc = 
      (CacheManager)ServiceUtil.getService(m_context,
                                           "oracle.sysman.emSDK.svc.cache.CacheManager");

    // getCachedObject returns null when this session has no entry yet; an empty map then stands
    // in, but this method never stores it.
    cacheData = (HashMap)cacheSvc.getCachedObject(m_session, cacheName);
    if(cacheData != null)
    {
      // Any of the three values may be missing from the map and come back null; a null list sends
      // control to the repository branch.
      list = (GenDataObjectList)cacheData.get(PENDING_JOBS_FROM_TARGET_KEY);
      sortValue = (String)cacheData.get(PENDING_JOBS_FROM_TARGET_SORT_VALUE_KEY);
      sortState = (String)cacheData.get(PENDING_JOBS_FROM_TARGET_SORT_STATE_KEY);
      if(m_log.isDebugEnabled())
      {
        m_log.debug("sortValueFrom = " + sortValue);
        m_log.debug("sortStateFrom = " + sortState);
      }
    }
    else
    {
      if(m_log.isDebugEnabled())
      {
        m_log.debug("cacheData is null!!");
      }
      cacheData = new HashMap();
    }

    if(list != null)
    {
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Using cached data for Pending Jobs From Target table");
      }

      // Walks every cached row by its actual index only to log each target name; the list itself
      // is not changed.
      for(int i = 0; i < list.getMax(); i++)
      {
        String targetName = 
          (String)((DictionaryData)list.getActualItem(i)).selectValue(null, "targetName");
        if(m_log.isDebugEnabled())
        {
          m_log.debug("targetName = " + targetName);
        }
      }

      // Re-apply the sorting stored in the cache
      if(sortValue != null)
      {
        try
        {
          // An unparsable sort value leaves sortIndex at -1, and that index is what gets passed to
          // sort.
          sortIndex = Integer.parseInt(sortValue);
        }
        catch (NumberFormatException e)
        {
          // keep the default sort index
        }
        // The second argument is false exactly when the stored state is "ascending"; any other
        // non-blank state gives true, the same flag the create methods use for their first sort. A
        // blank or null state uses the one-argument sort instead.
        if(sortState != null && !sortState.trim().equals(""))
        {
          list.sort(sortIndex, !sortState.equals("ascending"));
        }
        else
        {
          list.sort(sortIndex);
        }
      }
      else
      {
        // With no stored sort column, the list is sorted on column 1, the target name.
        list.sort(1);
      }

      // The cached list is wrapped again under "tableDataKey", so the view getters find it where
      // the create method would have put it.
      m_pendingJobsFromTargetTableData = new DictionaryData("tableDataKey", list);
    }
    else
    {
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Calling createPendingJobsFromTargetTable with DB connection");
      }

      OracleCallableStatement cs = null;
      ConnectionService connectionService = null;
      Object service = null;
      OracleConnection conn = null;
      String errCode = "";

      Class localClass1 = null;
      // The connection service class is resolved once by name; that name is the key ServiceUtil
      // uses to look the service up.
      if (MetricThresholdsPendingChangesData.connectionServiceClass == null)
        try
        {
          localClass1 = MetricThresholdsPendingChangesData.connectionServiceClass = Class.forName("oracle.sysman.emSDK.svc.conn.ConnectionService");
        }
        catch (ClassNotFoundException localClassNotFoundException2)
        {
          throw new NoClassDefFoundError(localClassNotFoundException2.getMessage());
        }
      else {
        localClass1 = MetricThresholdsPendingChangesData.connectionServiceClass;
      }
      connectionService = (ConnectionService)ServiceUtil.getService(m_context, localClass1.getName());

      long t1 = 0;
      long t2 = 0;
      ResultSet rset = null;

      // Obtain a connection
      try
      {
        // The connection comes from the service for this request and is closed together with the
        // statement in the finally block.
        conn = (OracleConnection)connectionService.getConnection(m_request);

        t1 = System.currentTimeMillis();
        // The procedure takes the source target name and type as its first two parameters and
        // returns the job rows as a cursor in the third.
        cs = 
          (OracleCallableStatement)conn.prepareCall(
            "begin emd_mntr_baseline.get_pending_jobs_from_target(?,?,?); "+
            "end; ");
        
        cs.clearParameters();

        // Set the value of the parameter in the CallableStatement.
        cs.setString(1, sourceTargetName);
        cs.setString(2, sourceTargetType);
        cs.registerOutParameter(3, OracleTypes.CURSOR);
        cs.execute();
        // getCursor exposes the output cursor as a ResultSet, which has to be read before the
        // finally block closes it; this is why the table is built inside the try.
        rset = cs.getCursor(3);

        createPendingJobsFromTargetTable(rset);

      }
      catch (Exception e)
      {
        // Catches any exception from getting the connection, running the call or building the
        // table; the table field stays null when the failure came before
        // createPendingJobsFromTargetTable stored it.
        m_nodeValue = "errNode";
        String err = e.getMessage();
        m_log.error(err,e);
        // Error retrieving data from repository
	    String [] args = new String[2]; 
        args[0] = sourceTargetName;
        args[1] = err;
        // {0} is the source target name and {1} is the exception message, which may itself be
        // null.
        m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS"), args);
      }
      finally
      {
        // Runs on success and on failure; the result set is closed before its statement and
        // connection.
        JDBCUtil.close(rset);
        JDBCUtil.close(conn, cs);

      }

      if(m_log.isDebugEnabled()) 
      {
        m_log.debug("MetricThresholdsPendingChanges.getPendingJobsFromTarget: OUT");
      }
    }
  }
  
  /**
   * Copies cursor rows into a new list, sorts it, publishes it as the table data and tries to
   * cache it. An SQLException part-way through keeps the rows read so far, so a partial table is
   * still shown alongside the error.
   */
  private void createPendingJobsFromTargetTable(ResultSet rset) 
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("MetricThresholdsPendingChanges.createPendingJobsFromTargetTable: IN");
    }

    HashMap cacheData = null; 

    GenDataObjectList list = new GenDataObjectList();

    DictionaryData dictList;

    // Populate header column data for the from target table
    populateFromTargetTableHeaderData(list);

    // Copy the result set rows into the list
    try
    {
      // A null result set simply yields an empty table. Columns are looked up by name, so the
      // cursor's column order does not matter, but the names must match.
      while (rset != null && rset.next())
      {
        dictList= new DictionaryData();

        String jobOwner = 
          rset.getString(rset.findColumn("job_owner"));
       
        String sourceTargetName = 
          rset.getString(rset.findColumn("target_name"));

        String agent = 
          rset.getString(rset.findColumn("agent_name"));

        Timestamp startDate = 
          rset.getTimestamp(rset.findColumn("submission_timestamp"));

        String operationGuid = 
          rset.getString(rset.findColumn("operation_guid"));

        // getInt returns 0 for a SQL NULL status, which getRunStatusLabel turns into an empty
        // label.
        int runStatus = 
          rset.getInt(rset.findColumn("execution_status"));
        
        
        if(m_log.isDebugEnabled())
        {
          m_log.debug("jobOwner: " + jobOwner);
          m_log.debug("destinationTargetName: " + sourceTargetName);
          m_log.debug("agent: " + agent);
          m_log.debug("startDate: " + startDate);
          m_log.debug("runStatus: " + runStatus);
          m_log.debug("operationGuid: " + operationGuid);
        }

        // Row keys must match the comparator keys in populateFromTargetTableHeaderData; in this
        // table, target_name is the destination the job was sent to.
        putData(dictList, "jobOwner", jobOwner);
        putData(dictList, "targetName", sourceTargetName);
        putData(dictList, "agent", agent);
        // The raw timestamp is kept under "timeStamp" for sorting by the
        // TimestampComparator; the formatted string under "timeStampDate"
        // is the one displayed
        putData(dictList, "timeStamp", startDate);

        String startDateStr = 
          NLSUtil.getFormattedDate(NLSUtil.getClientLocale(m_request), startDate, 2);
        putData(dictList, "timeStampDate", startDateStr);

        if(m_log.isDebugEnabled())
        {
          m_log.debug("FORMATTED DATE = " + startDateStr);
        }

        putData(dictList, "runStatus", getRunStatusLabel(runStatus));

        // For the from-target table, the page's target is passed as the source and the row's
        // target as the destination, with mode "pendingChangesFrom".
        putData(dictList, "viewDetailsIconDestination", 
                getViewDetailsIconDestination(operationGuid, m_targetName, sourceTargetName, agent, "pendingChangesFrom"));

        list.addItem(dictList);
      }
    }
    catch (SQLException e)
    {
      m_nodeValue = "errNode";
      String err = e.getMessage();
      m_log.error(err,e);
      String [] args = new String[1]; 
      args[0] = err;
      // The single {0} argument is the SQL error message.
      m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_QUERY_RESULTS"), args);
    }
    
    // Sort the list initially by target name
    list.setBlockSize(10);
    // Rows are grouped into blocks of 10 and first sorted on column 1, the target name, with the
    // flag true.
    list.sort(1, true);

    m_pendingJobsFromTargetTableData = new DictionaryData("tableDataKey", list);

    String cacheName = getCacheName(m_targetName, m_targetType);
    
    if(m_log.isDebugEnabled()) 
    {
      m_log.debug("cacheName = " + cacheName);
    }

    CacheManager cacheSvc = 
      (CacheManager)ServiceUtil.getService(m_context,
                                           "oracle.sysman.emSDK.svc.cache.CacheManager");

    // The list is cached only when an entry for this target already exists in the session, for
    // instance one stored by createPendingJobsToTargetTable; otherwise the next request queries
    // the repository again. The existing map is changed in place and then stored again with the
    // Long.MAX_VALUE lifetime.
    cacheData = (HashMap)cacheSvc.getCachedObject(m_session,cacheName);
    if(cacheData != null)
    {
      cacheData.put(PENDING_JOBS_FROM_TARGET_KEY, list);
      // Set the item as immortal
      cacheSvc.setCachedObject(m_session, cacheName, cacheData, Long.MAX_VALUE);
    } 

    if(m_log.isDebugEnabled())
    {
      m_log.debug("MetricThresholdsPendingChanges.createPendingJobsFromTargetTable: OUT");
    }

  }  

  /** Loads the pending jobs submitted to the given target, using the
   *  session cache when it already holds the list and the repository
   *  otherwise.
   */
  protected void getPendingJobsToTarget(String sourceTargetName,
                                        String sourceTargetType)
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("MetricThresholdsPendingChanges.getPendingJobsToTarget: IN");
      m_log.debug("sourceTargetName: " + sourceTargetName);
      m_log.debug("sourceTargetType: " + sourceTargetType);
    }

    GenDataObjectList list = null;
    HashMap cacheData = null;
    int sortIndex = -1;
    String sortValue = ""; 
    String sortState = ""; 

    // Same cache entry as the from-target loader, named from the page's target fields.
    String cacheName = getCacheName(m_targetName, m_targetType);

    CacheManager cacheSvc = 
      (CacheManager)ServiceUtil.getService(m_context,
                                           "oracle.sysman.emSDK.svc.cache.CacheManager");

    cacheData = (HashMap)cacheSvc.getCachedObject(m_session, cacheName);
    if(cacheData != null)
    {
      list = (GenDataObjectList)cacheData.get(PENDING_JOBS_TO_TARGET_KEY);
      sortValue = (String)cacheData.get(PENDING_JOBS_TO_TARGET_SORT_VALUE_KEY);
      sortState = (String)cacheData.get(PENDING_JOBS_TO_TARGET_SORT_STATE_KEY);
      if(m_log.isDebugEnabled())
      {
        m_log.debug("sortValueTo = " + sortValue);
        m_log.debug("sortStateTo = " + sortState);
      }
    }
    else
    {
      if(m_log.isDebugEnabled())
      {
        m_log.debug("cacheData is null!!");
      }
      cacheData = new HashMap();
    }

    // The cached branch mirrors getPendingJobsFromTarget, but reads the to-target list and sort
    // keys.
    if(list != null)
    {
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Using cached data for Pending Jobs To Target table");
      }

      for(int i = 0; i < list.getMax(); i++)
      {
        String targetName = 
          (String)((DictionaryData)list.getActualItem(i)).selectValue(null, "targetName");
        if(m_log.isDebugEnabled())
        {
          m_log.debug("targetName = " + targetName);
        }
      }

      // Re-apply the sorting stored in the cache
      if(sortValue != null)
      {
        try
        {
          sortIndex = Integer.parseInt(sortValue);
        }
        catch (NumberFormatException e)
        {
          // keep the default sort index
        }
        if(sortState != null && !sortState.trim().equals(""))
        {
          list.sort(sortIndex, !sortState.equals("ascending"));
        }
        else
        {
          list.sort(sortIndex);
        }
      }
      else
      {
        list.sort(1);
      }

      m_pendingJobsToTargetTableData = new DictionaryData("tableDataKey", list);
    }
    else
    {
      if(m_log.isDebugEnabled())
      {
        m_log.debug("Calling createPendingJobsToTargetTable with DB connection");
      }

      OracleCallableStatement cs = null;
      ConnectionService connectionService = null;
      Object service = null;
      OracleConnection conn = null;
      String errCode = "";

      Class localClass1 = null;
      if (MetricThresholdsPendingChangesData.connectionServiceClass == null)
        try
        {
          localClass1 = MetricThresholdsPendingChangesData.connectionServiceClass = Class.forName("oracle.sysman.emSDK.svc.conn.ConnectionService");
        }
        catch (ClassNotFoundException localClassNotFoundException2)
        {
          throw new NoClassDefFoundError(localClassNotFoundException2.getMessage());
        }
      else {
        localClass1 = MetricThresholdsPendingChangesData.connectionServiceClass;
      }
      connectionService = (ConnectionService)ServiceUtil.getService(m_context, localClass1.getName());
      
      long t1 = 0;
      long t2 = 0;
      ResultSet rset = null;

      // Obtain a connection
      try
      {
        conn = (OracleConnection)connectionService.getConnection(m_request);

        t1 = System.currentTimeMillis();

        // Same call shape as the from-target loader: name and type go in, and a cursor comes out
        // at position 3.
        cs = 
          (OracleCallableStatement)conn.prepareCall(
            "begin emd_mntr_baseline.get_pending_jobs_to_target(?,?,?); "+
            "end; ");

        cs.clearParameters();

        // Set the value of the parameter in the CallableStatement.
        cs.setString(1, sourceTargetName);
        cs.setString(2, sourceTargetType);
        cs.registerOutParameter(3, OracleTypes.CURSOR);
        cs.execute();
        rset = cs.getCursor(3);

        createPendingJobsToTargetTable(rset);

      }
      catch (Exception e)
      {
        // Failure handling matches getPendingJobsFromTarget and sets the same status and
        // ERR_GET_DATA_FROM_REPOS message.
        m_nodeValue = "errNode";
        String err = e.getMessage();
        m_log.error(err,e);
        // Error retrieving data from repository
	    String [] args = new String[2]; 
        args[0] = sourceTargetName;
        args[1] = err;
        m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_GET_DATA_FROM_REPOS"), args);
      }
      finally
      {
        JDBCUtil.close(rset);
        JDBCUtil.close(conn, cs);

      }

      if(m_log.isDebugEnabled()) 
      {
        m_log.debug("MetricThresholdsPendingChanges.getPendingJobsToTarget: OUT");
      }
    }
  }
  
  private void createPendingJobsToTargetTable(ResultSet rset) 
  {
    if(m_log.isDebugEnabled())
    {
      m_log.debug("MetricThresholdsPendingChanges.createPendingJobsToTargetTable: IN");
    }

    HashMap cacheData = null;

    GenDataObjectList list = new GenDataObjectList();

    DictionaryData dictList;

    // Populate header column data for the to target table
    populateToTargetTableHeaderData(list);

    // Copy the result set rows into the list
    try
    {
      while (rset != null && rset.next())
      {
        dictList= new DictionaryData();
        m_log.debug("Getting data");

        String jobOwner = 
          rset.getString(rset.findColumn("job_owner"));
       
        // Here target_name holds the source target that sent the job toward the page's target.
        String sourceTargetName = 
          rset.getString(rset.findColumn("target_name"));

        String agent = 
          rset.getString(rset.findColumn("agent_name"));

        Timestamp startDate = 
          rset.getTimestamp(rset.findColumn("submission_timestamp"));

        String operationGuid = 
          rset.getString(rset.findColumn("operation_guid"));

        int runStatus = 
          rset.getInt(rset.findColumn("execution_status"));
        
        
        if(m_log.isDebugEnabled())
        {
          m_log.debug("jobOwner: " + jobOwner);
          m_log.debug("sourceTargetName: " + sourceTargetName);
          m_log.debug("agent: " + agent);
          m_log.debug("startDate: " + startDate);
          m_log.debug("runStatus: " + runStatus);
          m_log.debug("operationGuid: " + operationGuid);
        }

        putData(dictList, "jobOwner", jobOwner);
        putData(dictList, "targetName", sourceTargetName);
        putData(dictList, "agent", agent);

        // The raw timestamp is kept under "timeStamp" for sorting by the
        // TimestampComparator; the formatted string under "timeStampDate"
        // is the one displayed
        putData(dictList, "timeStamp", startDate);

        String startDateStr = 
          NLSUtil.getFormattedDate(NLSUtil.getClientLocale(m_request), startDate, 2);
        if(m_log.isDebugEnabled())
        {
          m_log.debug("FORMATTED DATE = " + startDateStr);
        }
        putData(dictList, "timeStampDate", startDateStr);

        putData(dictList, "runStatus", getRunStatusLabel(runStatus));

        // The arguments are swapped relative to the from-target table: the row's target is the
        // source and the page's target the destination, with mode "pendingChangesTo".
        putData(dictList, "viewDetailsIconDestination", 
                getViewDetailsIconDestination(operationGuid, sourceTargetName, m_targetName, agent, "pendingChangesTo"));

        list.addItem(dictList);
      }
    }
    catch (SQLException e)
    {
      m_nodeValue = "errNode";
      String err = e.getMessage();
      m_log.error(err,e);
      String [] args = new String[1]; 
      args[0] = err;
      m_errorMessage = MessageFormat.format(m_mntrBundle.getString("ERR_QUERY_RESULTS"), args);
    }
    
    // Sort the list initially by target name
    list.setBlockSize(10);
    list.sort(1, true);

    m_pendingJobsToTargetTableData = new DictionaryData("tableDataKey", list);
      
    String cacheName = getCacheName(m_targetName, m_targetType);
    
    if(m_log.isDebugEnabled()) 
    {
      m_log.debug("cacheName = " + cacheName);
    }

    CacheManager cacheSvc = 
      (CacheManager)ServiceUtil.getService(m_context,
                                           "oracle.sysman.emSDK.svc.cache.CacheManager");

   // Store the list in a new cache entry
   cacheData = new HashMap();
   cacheData.put(PENDING_JOBS_TO_TARGET_KEY, list);

    // This stores a map holding only the to-target list and replaces any entry under the same
    // name, so a from-target list stored there earlier is no longer reachable. Running this loader
    // first is what creates the entry that the from-target create method can add to.
    cacheSvc.setCachedObject(m_session, cacheName, cacheData, Long.MAX_VALUE);

    if(m_log.isDebugEnabled()) 
    {
      m_log.debug("MetricThresholdsPendingChanges.createPendingJobsToTargetTable: OUT");
    }
    
  }  

  /**
   * Builds the link for one row's view-details icon. The page target and type, plus the job's
   * operation GUID, source, destination, agent and mode, go to the thresholdDataDetails page with
   * event=doLoad.
   */
  private String 
    getViewDetailsIconDestination(String operationGuid, String sourceTargetName, 
                                  String destinationTargetName, String agent, String mode)
  {
    if(m_log.isDebugEnabled()) 
    {
      m_log.debug("MetricThresholdsPendingChanges.getViewDetailsIconDestination: IN");
    }

    String              viewDetailsIconDestination = "";
    String              action      = "doLoad";

    Map                 params   = null;
    Map                 queryParams = null;

    // Page parameters for the details page
    params = new HashMap(7);
    params.put("target", m_targetName);
    params.put("type", m_targetType);
    params.put("operationGuid", operationGuid);
    params.put("sourceTargetName", sourceTargetName);
    params.put("destinationTargetName", destinationTargetName);
    params.put("agent", agent);
    params.put("mode", mode);

    queryParams = new HashMap(1);
    queryParams.put("event", action);

    // get the destination for launching pending jobs into view details
    viewDetailsIconDestination = 
      m_consoleServletPath + 
      URLUtil.getUixURL(m_request, m_response, m_context, 
                        "monitoring/thresholdDataDetails", params, queryParams);

    // Only log if in debug mode
    if(m_log.isDebugEnabled())
    {
      m_log.debug("viewDetailsIconDestination = " + viewDetailsIconDestination);
      m_log.debug("MetricThresholdsPendingChanges.getViewDetailsIconDestination: OUT");
    }
    return viewDetailsIconDestination;
  }

  /**
   * Maps the repository status codes 1 to 6 to the bundle labels for scheduled, executing,
   * aborted, failed, completed and suspended; any other code, including the 0 read from a SQL
   * NULL, returns an empty string.
   */
  private String getRunStatusLabel(int runStatus)
  {
    if(m_log.isDebugEnabled()) 
    {
      m_log.debug("MetricThresholdsPendingChanges.getRunStatusLabel: IN");
    }

    String runStatusLabel = "";

    switch(runStatus)
    {
      case 1:
        runStatusLabel = m_mntrBundle.getString("JOB_SCHEDULED");
        break;
      case 2:
        runStatusLabel = m_mntrBundle.getString("JOB_EXECUTING");
        break;
      case 3:
        runStatusLabel = m_mntrBundle.getString("JOB_ABORTED");
        break;
      case 4:
        runStatusLabel = m_mntrBundle.getString("JOB_FAILED");
        break;
      case 5:
        runStatusLabel = m_mntrBundle.getString("JOB_COMPLETED");
        break;
      case 6:
        runStatusLabel = m_mntrBundle.getString("JOB_SUSPENDED");
        break;
      default:
       if(m_log.isDebugEnabled())
       {
         m_log.debug("Invalid job status");
       }
        break;
    }
    return runStatusLabel;
  }

  /**
   * Stores a value under one row key, replacing null with an empty string so each row has every
   * key; a null dictionary or key is ignored without error. The debug log uses the original value,
   * so a null shows as "null".
   */
  void putData(DictionaryData dic, String key, Object val)
  {
    if( dic == null || key == null )
      return;

    if( val == null )
      dic.put(key, "");
    else
      dic.put(key, val);
    
    if(m_log.isDebugEnabled())
    {
      m_log.debug( key + " = " + val);
    }
    return;
  }
}
