package oracle.sysman.eml.home;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.jobs.JobStatusBean;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.pref.PrefMsg;
import oracle.sysman.eml.pref.SubtabPref;
import oracle.sysman.resources.HostResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * The Console Home page javabean.
 */
public class ConsoleHome
{
  // Framework available objects
  protected ServletContext m_context = null;
  protected HttpServletRequest m_request = null;
  private Map m_properties = null;
  private Map m_map = null;

  // Servlet context path
  private String m_contextPath = null;

  // Console servlet path
  protected String m_consoleServletPath = null;

  // Target type
  protected String m_targetType = null;
  // Target type list
  protected GenDataObjectList m_targetTypeList = null;
  // Target type display name of the selected target type
  protected String m_typeDisplayName = null;

  // Availability data
  // Availability array
  protected int m_avail[] = null;
  // Availability destination
  protected String m_availDest[] = null;

  // Monitored data
  // Total monitored targets
  protected int m_totalMonitoredTargets = 0;
  // Groups target count
  // Do not init to -1 because JSPs will show (Unknown) for target count
  private int m_numGroupTargets = 0;


  // Pie chart data
  // Pie chart data source
  private SimpleChartDataSource m_pieChartData = null;
  // Pie chart image map
  private EmChartImageMapItem m_pieChartImageMap[][] = null;
  // Pie chart colors (optional)
  private ArrayList m_pieChartColors = null;

  // Alerts data
  // Global critical and warning count
  protected int m_critical = 0;
  protected int m_warning = 0;
  // Metric error table
  protected int m_metricError = 0;
  // Critical, warning and metric error alert destinations
  protected String m_criticalDest = null;
  protected String m_warningDest = null;
  protected String m_metricErrorDest = null;

  // Job and repository error message
  // JobStatusBean
  protected JobStatusBean m_jobStatusBean = null;
  // Inline message type and inline message
  protected String m_inlineMessageType = null;
  protected String m_inlineMessage = null;

  // monitored and unconfigured counts
  protected int m_monitored = 0;
  protected int m_unconfigured = 0;

  // Cabo framework resource bundle
  private ResourceBundle m_sdkRB = null;

  // ///
  // Management component specific resource bundle
  // ///////////////////////////////////////////////

  // Mntr resource bundle
  protected ResourceBundle m_mntrRB = null;
  // PrefMsg resource bundle
  // IMPORTANT:  prefMsg contains the translations for All Targets for Console Home Page.
  protected ResourceBundle m_prefRB = null;

  // Host resource bundle
  private ResourceBundle m_hostRB = null;
 
  // RBs for ecm
  private ResourceBundle m_ecmRB = null;

  private ResourceBundle m_trackRB = null;

  // Bold style
  private CSSStyle m_boldStyle = null;

  /**
   * The Category to log to
   */
  private final static Category m_log = Category.getInstance(oracle.sysman.eml.home.ConsoleHome.class);

  // //
  //  Constructor
  // //

  public ConsoleHome(PageInfo pageInfo)
  {
    // Get all PageInfo objects
    m_context = pageInfo.getServletContext();
    m_request = pageInfo.getServletRequest();
    m_properties = pageInfo.getProperties();
    m_map = ContextUtil.getContext(m_properties);

    // Create context path for generating absolute links to images
    m_contextPath = EMServletUtil.getContextPath(m_context) + "/";
    // Create console servlet path for navigation
    m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";

    // We always need availability, so we init here
    m_avail = new int[4];
    m_availDest = new String[4];
    for (int i = 0; i < 4; i++)
    {
      m_avail[i] = 0;
    }

    // Set up all resource bundles
    m_boldStyle = new CSSStyle();
    m_boldStyle.setProperty("font-weight", "bold");
    // Sdk resources
    m_sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(), m_request);
    // resource bundle for mntr
    m_mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
    // resource bundle for host
    m_hostRB = NLSUtil.getBundle(HostResourceBundle.class.getName(), m_request);
    // resource bundle for preferences
    m_prefRB = NLSUtil.getBundle(PrefMsg.class.getName(), m_request);

    // resource bundle for ecm
    m_ecmRB = NLSUtil.getBundle(EcmResourceBundle.class.getName(), m_request);
    m_trackRB = NLSUtil.getBundle(TrackResourceBundle.class.getName(), m_request);

    // ///
    // Before we get to data, get all the images we will need
    // As an added bonus, we get the severity descriptions also
    // Descriptions for critical, warning, metric error rows
    // ///////////////////////////////////////////////

    m_request.setAttribute(
      "criticalImage",
      m_contextPath
      + "images/criticalind_active.gif");
    m_request.setAttribute(
      "criticalImageDesc",
      MetricUtil.getSeverityLabel(m_request, 25));
    m_request.setAttribute(
      "warningImage",
      m_contextPath
      + "images/warningind_active.gif");
    m_request.setAttribute(
      "warningImageDesc",
      MetricUtil.getSeverityLabel(m_request, 20));
    m_request.setAttribute(
      "metricErrorImage",
      m_contextPath
      + "images/metriccollectionerror_active.gif");
    m_request.setAttribute(
      "metricErrorImageDesc",
      MetricUtil.getSeverityLabel(m_request, 325));
    m_request.setAttribute(
      "helpImage",
      m_contextPath
      + "images/infoicon_active.gif");

    // ///
    // Init the data for the Console Home Page
    // ///////////////////////////////////////////////

    initConsoleHomeData();

  } // ConsoleHome()

  /**
   * Gets the info box title.
   */
  public String getHeader()
  {
    return m_mntrRB.getString("CONSOLE_HOMEPAGE_HEADER");
  }

  /**
   * Returns the node value for the treenode.
   */
  public String getNodeValue()
  {
    return m_nodeValue;
  }
  protected String m_nodeValue = null;

  /*
   * Returns an error message.
   */
  public String getErrorMessage()
  {
    return m_errMsg;
  }
  protected String m_errMsg = null;

  // //
  //  Retrieve all data objects for the Console Home Page
  // //

  protected void initConsoleHomeData()
  {
    // ///
    // Read the selected target type from the session cache
    // ///////////////////////////////////////////////
    HttpSession session = m_request.getSession();
    // The "home" cache entry may be missing for a new session. In that case m_targetType stays
    // null, which selects All Targets.
    HashMap cachedMap =
      (HashMap) (
        (CacheManager) ServiceUtil.getService(m_context, CacheManager.class.getName())).getCachedObject(
        session,
        "home");

    if (cachedMap != null)
    {
      m_targetType = (String) cachedMap.get("targetType");
    }

    ConnectionService cs = (ConnectionService)
    ServiceUtil.getService(m_context, ConnectionService.class.getName());
    OracleConnection dbConnection = null;
    OracleCallableStatement stmt = null;
    ResultSet rsTargetType = null;
    ResultSet rsTargetStatus = null;
    ResultSet rsAlertSeverity = null;
    ResultSet rsMetricError = null;
    ResultSet rsBreakInfo = null;

    try
    {
      dbConnection = (OracleConnection) cs.getConnection(m_request);
      stmt =
        (OracleCallableStatement)
        dbConnection.prepareCall(
          "begin emd_mntr.get_console_homepage_info(?,?,?,?,?,?,?); end;");
      // start all parameters from scratch
      stmt.clearParameters();

      // Set the target type (null if no target type is selected)
      stmt.setString(1, m_targetType);
      // Retrieve num_group_targets
      stmt.registerOutParameter(2, oracle.jdbc.OracleTypes.NUMBER);
      // Set cursor to retrieve distinct target types
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      // Set cursor to retrieve the counts on target status
      stmt.registerOutParameter(4, OracleTypes.CURSOR);
      // Set cursor to retrieve the alert states and counts (globally)
      stmt.registerOutParameter(5, OracleTypes.CURSOR);
      // Set cursor to retrieve alert metric error count (globally)
      stmt.registerOutParameter(6, OracleTypes.CURSOR);
      // SET CURSOR TO RETRIEVE BROKEN REASON and COUNT FOR REPOSITORY ERROR CHECK.
      stmt.registerOutParameter(7, OracleTypes.CURSOR);

      // Execute the stmt
      stmt.execute();

      // ///
      // Process the output from each cursor in turn
      // ///////////////////////////////////////////////

      m_numGroupTargets = stmt.getInt(2);
      // ///
      // Process and set target types from first cursor
      // ///////////////////////////////////////////////

      // Populate the drop-down data for the TargetTypeTree
      m_targetTypeList = new GenDataObjectList(false);

      // Add the root All Targets entry
      DictionaryData target = new DictionaryData();
      // The All Targets entry has the empty string as its value. It stays first in the list and
      // sets no "rendered" key.
      target.put("text", m_prefRB.getString("All Targets"));
      target.put("value", "");
      m_targetTypeList.addItem(target);

      // Get the ResultSet
      rsTargetType = (ResultSet) stmt.getCursor(3);

      // Get the column names
      int immediateColumn = rsTargetType.findColumn("target_type");
      int typeNameColumn = rsTargetType.findColumn("type_display_name");
      int isGroupColumn = rsTargetType.findColumn("is_group");
      // The null check comes after findColumn has already been called on this result set, so it
      // never guards that call.
      while (rsTargetType != null && rsTargetType.next())
      {
        // This will be the target_type value
        String immediate = rsTargetType.getString(immediateColumn);

        // This is the display name, translated metadata
        String typeDisplayName = rsTargetType.getString(typeNameColumn);

        // This is used by the toolbar to omit rendering group types
        int isGroupDB = rsTargetType.getInt(isGroupColumn);

        // The localized label from TargetMetricUtil wins. The display name from the cursor is only
        // used when that lookup returns null.
        String displayImme = TargetMetricUtil.getLocalizedTargetTypeLabel(m_request, immediate);
        if (displayImme == null)
        {
          displayImme = typeDisplayName;
        }

        // Set type name (only applies to non-All Targets target_types)
        if (m_targetType != null && m_targetType.equals(immediate))
        {
          m_typeDisplayName = displayImme;
        }
        DictionaryData entry = new DictionaryData();
        entry.put("text", displayImme);
        entry.put("value", immediate);
        // Set is rendered if not a group type
        // 1 for is a group, 0 for is not
        entry.put("rendered", ((isGroupDB == 0) ? Boolean.TRUE : Boolean.FALSE));

        m_targetTypeList.addItem(entry);
      }

      // ///
      // Process target status cursor
      // ///////////////////////////////////////////////

      rsTargetStatus = (ResultSet) stmt.getCursor(4);

      // populate counters from resultset
      int status = 0;
      // Use the column names to retrieve the data
      immediateColumn = rsTargetStatus.findColumn("current_status");

      int targetCntCol = rsTargetStatus.findColumn("count");
      while (rsTargetStatus != null && rsTargetStatus.next())
      {
        // This will be the current status value
        status = rsTargetStatus.getInt(immediateColumn);
        // Map the status values onto the four availability states; others are ignored
        int stateCount = rsTargetStatus.getInt(targetCntCol);
        // Status 0 counts as down (slot 0) and 1 as up (slot 3). Statuses 2, 3, 4 and 6 are summed
        // into the unreachable slot 1, and 5 is blacked out (slot 2). Any other status is dropped
        // and is not in the total. For example, rows (2,3) and (4,1) leave m_avail[1] at 4.
        switch (status)
        {
          case 0:
            m_avail[0] = stateCount;
            break;

          case 1:
            m_avail[3] = stateCount;
            break;

          case 2:
          case 3:
          case 4:
          case 6:
            m_avail[1] = m_avail[1] + stateCount;
            break;

          case 5:
            m_avail[2] = stateCount;
            break;

          default:
            break;
        }
      }

      // Set the total for monitored targets here
      for (int i = 0; i < 4; i++)
      {
        // The total is the sum of the four availability slots, so statuses ignored by the switch
        // are left out of it.
        m_totalMonitoredTargets += m_avail[i];
      }

      // Assign destinations for links from pie chart
      // Used by pie chart image map, must appear before it
      // Pass in type as well
      ArrayMap localParams = new ArrayMap(2);
      // The type parameter is added only for a non-blank target type, so All Targets links carry
      // no type filter.
      if (m_targetType != null
        && m_targetType.trim().length() > 0)
      {
        localParams.put("type", m_targetType);
      }

      // set context type and get destinations
      m_metricErrorDest =
        PageUtil.getDestination(
          m_consoleServletPath
          + "monitoring/metricErrors",
          localParams,
          null);

      // localParams is reused for every destination below, so each put of "ctxType" replaces the
      // one before it. The metric error destination was built first, so it carries only "type".
      localParams.put("ctxType", "targetsDown");
      m_availDest[0] =
        PageUtil.getDestination(
          m_consoleServletPath
          + "events",
          localParams,
          null);

      localParams.put("ctxType", "unreachable");
      // The up slot, m_availDest[3], never gets a destination, so its pie slice always has a null
      // link.
      m_availDest[1] =
        PageUtil.getDestination(
          m_consoleServletPath
          + "events",
          localParams,
          null);

      localParams.put("ctxType", "blackedOut");
      m_availDest[2] =
        PageUtil.getDestination(
          m_consoleServletPath
          + "events",
          localParams,
          null);

      // Set the pie chart data - do this once
      // The first index is the row index, second is the column index
      Object[][] dataObjs = new Object[4][2];
      // The rows follow the m_avail order, so the labels in AVAIL_MSG_IDS and the colors in
      // AVAIL_COLORS must use the same four-slot order.
      for (int i = 0; i < 4; i++)
      {
        // The availability types
        dataObjs[i][0] = m_sdkRB.getString(ConsoleHomeConstants.AVAIL_MSG_IDS[i]);
        // The chart data source takes the counts as strings.
        dataObjs[i][1] = m_avail[i] + ""; // convert int to String
      }
      m_pieChartData = new SimpleChartDataSource(dataObjs);

      // Set up pie chart image map to pass to ChartBean
      m_pieChartImageMap = new EmChartImageMapItem[1][4];
      // Link each slice to availDest[i] when it has targets
      for (int i = 0; i < 4; i++)
      {
        // A slice only gets a link when it has a destination and a count other than zero. The
        // other slices still get an item with the label and a null link, so all four map positions
        // are filled.
        if (m_availDest[i] != null
          && (m_avail[i] != 0))
        {
          m_pieChartImageMap[0][i] =
            new EmChartImageMapItem(m_sdkRB.getString(ConsoleHomeConstants.AVAIL_MSG_IDS[i]), m_availDest[i]);
        }
        else
        {
          m_pieChartImageMap[0][i] =
            new EmChartImageMapItem(m_sdkRB.getString(ConsoleHomeConstants.AVAIL_MSG_IDS[i]), null);
        }
      }

      // Set up the chart colors
      m_pieChartColors = new ArrayList();
      for (int i = 0; i < 4; i++)
      {
        m_pieChartColors.add(ConsoleHomeConstants.AVAIL_COLORS[i]);
      }

      // ///
      // Process the alerts from the severity code cursor (number 5)
      // ///////////////////////////////////////////////

      // get the Resultset
      rsAlertSeverity = (ResultSet) stmt.getCursor(5);

      // Get the column names
      immediateColumn = rsAlertSeverity.findColumn("severity_code");

      int severityCntCol = rsAlertSeverity.findColumn("count");
      while (rsAlertSeverity != null && rsAlertSeverity.next())
      {
        int severityCode = rsAlertSeverity.getInt(immediateColumn);
        int severityCount = rsAlertSeverity.getInt(severityCntCol);
        // Only severity codes 20 (warning) and 25 (critical) are read. These are the same codes
        // used for the image descriptions in the constructor. A repeated code keeps the last
        // count.
        if (severityCode == 20) // warning
        {
          m_warning = severityCount;
        }
        else if (severityCode == 25) // critical
        {
          m_critical = severityCount;
        }
      }

      // ///
      // Generate warning and critical alert destinations
      // ///////////////////////////////////////////////

      // Now set the context type and get the destinations
      localParams.put("ctxType", "warning");

      m_warningDest =
        PageUtil.getDestination(
          m_consoleServletPath
          + "events",
          localParams,
          null);

      localParams.put("ctxType", "critical");

      m_criticalDest =
        PageUtil.getDestination(
          m_consoleServletPath
          + "events",
          localParams,
          null);

      // ///
      // Process the metric error from cursor (number 6)
      // ///////////////////////////////////////////////

      // get the Resultset
      rsMetricError = (ResultSet) stmt.getCursor(6);

      // Get the column index (only 1 entry here but ok)
      immediateColumn = rsMetricError.findColumn("count");

      // If there are several rows, the last one wins. If there are none, the count stays 0.
      while (rsMetricError != null && rsMetricError.next())
      {
        // There will only be one result from the cursor
        int metricErr = rsMetricError.getInt(immediateColumn);
        m_metricError = metricErr;
      }

      // ///
      // Set the inline message from request attribute for non-existant target
      // ///////////////////////////////////////////////

      Boolean nameNonExistError = (Boolean) m_request.getAttribute("targetNotFoundError");
      if (nameNonExistError != null && nameNonExistError.booleanValue())
      {
        // set error message
        m_inlineMessageType = "error";
        m_inlineMessage = m_mntrRB.getString("SEARCH_NAME_NOT_FOUND");
      }

      // ///
      // Process the broken reason and count from the appropriate cursor (number 7)
      // ///////////////////////////////////////////////

      // get the Resultset
      rsBreakInfo = (ResultSet) stmt.getCursor(7);

      // Get the column names
      immediateColumn = rsBreakInfo.findColumn("broken_reason");

      int brokenCntCol = rsBreakInfo.findColumn("count");
      while (rsBreakInfo != null && rsBreakInfo.next())
      {
        // This will be the broken reason value
        int brokenReason = rsBreakInfo.getInt(immediateColumn);
        // This is the count
        int brokenCount = rsBreakInfo.getInt(brokenCntCol);
        // monitored=0, otherwise unconfigured
        if (brokenReason == 0)
        {
          m_monitored = brokenCount;
        }
        else
        {
          m_unconfigured = brokenCount;
        }
      }

      // Always end with success
      m_nodeValue = "okNode";

      // Initialize the job status JavaBean unless an error occurs
      m_jobStatusBean = new JobStatusBean();
      // This runs only after all cursors have been read. After a SQLException, m_jobStatusBean
      // stays null and callers of getJobStatusBean must handle that.
      m_jobStatusBean.initialize(m_context, m_request, null, m_targetType);
      // Set the target type display name
      m_jobStatusBean.setTypeDisplayName(m_typeDisplayName);
    }
    catch (SQLException e)
    {
      // On a SQL failure the node becomes "errNode" and the counts keep whatever values were read
      // so far. The finally block still closes every cursor.
      m_log.error(e.getMessage(), e);
      m_nodeValue = "errNode";
      m_errMsg = MessageFormat.format(m_mntrRB.getString("ERR_RETRIEVING"), e.getMessage());
      return;
    }
    finally
    {
      JDBCUtil.close(rsTargetType);
      JDBCUtil.close(rsTargetStatus);
      JDBCUtil.close(rsAlertSeverity);
      JDBCUtil.close(rsMetricError);
      JDBCUtil.close(rsBreakInfo);
      // The connection and statement are closed last, after the cursors that came from the
      // statement.
      JDBCUtil.close(dbConnection, stmt);
    }
  }

  // //
  //  Getter convenience methods
  // //

  /**
   * Timestamp string in user's preferred format
   */
  public String getTimestamp()
  {
    return NLSUtil.getFormattedDate(m_context, m_request, new Date());
  }

  /**
   * Current target type (can be null)
   */
  public String getSelectedTargetType()
  {
    return m_targetType;
  }

  /**
   * Navigation bean for Target Types (can be null)
   * Can be assigned to data in jsp
   */
  public DataObjectList getTargetTypes()
  {
    return m_targetTypeList;
  }

  /**
   * Title of major section.
   */
  public String getTotalMonitoredTargetsString()
  {
    if (m_typeDisplayName != null)
    {
      // The result is placed into subParams[0] and then returned. Only the type display name is
      // passed as a format argument.
      Object[] subParams = new Object[1];
      subParams[0] = m_typeDisplayName;
      subParams[0] = MessageFormat.format(m_mntrRB.getString("TOTAL_MONITORED_TARGETS"), subParams);
      return (String) subParams[0];
    }

    // The All Targets form fills the placeholder with an empty string. The availability and alert
    // titles use the translated All Targets text instead.
    return MessageFormat.format(m_mntrRB.getString("TOTAL_MONITORED_TARGETS"), "");
  }

  /**
   * Total number of monitored targets.
   */
  public int getTotalMonitoredTargets()
  {
    return m_totalMonitoredTargets;
  }

  /**
   * Destination for clicking on all targets
   */
  public String getTotalMonitoredTargetsDest()
  {
    // Early exit if there are no monitored targets
    if (m_totalMonitoredTargets == 0)
    {
      return null;
    }
    ArrayMap localParams2 = new ArrayMap(2);
    if (m_targetType != null
      && m_targetType.trim().length() > 0)
    {
      localParams2.put("type", m_targetType);
    }

    localParams2.put("ctxType", "All Targets");

    // Add the refresh event parameter
    ArrayMap additionalParams = new ArrayMap(1);
    additionalParams.put("event", "refresh");
    return PageUtil.getDestination(
      m_consoleServletPath
      + "targets",
      localParams2,
      additionalParams);
  }

  /**
   *  Num target of type 'group type'
   */
  public int getNumGroupTargets()
  {
    return m_numGroupTargets;
  }

  /**
   * Destination for Groups folder
   */
  public String getNumGroupTargetsDest()
  {

    // Early exit if there are no group targets
    if (m_numGroupTargets == 0)
    {
      return null;
    }
    // Get the displayed folders
    DictionaryData myTabs = (DictionaryData) SubtabPref.getFolders(m_context, m_request);
    GenDataObjectList groupTabs = (GenDataObjectList) myTabs.selectValue(null, "allDisplayed");
    // This returns null when no displayed folder is named "Groups" internally.
    if (groupTabs == null || groupTabs.getMax() == 0)
    {
      return null;
    }
    else
    {
      int max = groupTabs.getMax();
      for (int iter = 0; iter < max; iter++)
      {
        // Returns the first folder whose internal name matches
        DictionaryData tmpTabs = (DictionaryData) groupTabs.getItem(iter);
        // Matching uses the internal folder name, not the translated label, so it works in any
        // locale.
        if ("Groups".equals(
          (String) tmpTabs.selectValue(null, "internalFolderName")))
        {
          return (String) tmpTabs.selectValue(null, "destination");
        }
      }
      return null;
    }
  }

  /**
   * Show Groups label next to monitored targets line
   * Only show if there is at least one group target
   */
  public boolean getShowNumGroupTargets()
  {
    if (m_numGroupTargets > 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Title of major section.
   */
  public String getAvailabilityString()
  {
    if (m_typeDisplayName != null)
    {
      Object[] subParams = new Object[1];
      subParams[0] = m_typeDisplayName;
      subParams[0] = MessageFormat.format(m_mntrRB.getString("TARGET_TYPE_AVAILABILITY"), subParams);
      return (String) subParams[0];
    }

    return MessageFormat.format(m_mntrRB.getString("TARGET_TYPE_AVAILABILITY"), m_prefRB.getString("All Targets"));
  }

  /**
   * Show Default Type Alerts string.
   * Title of major section.
   */
  public String getAlertsString()
  {
    if (m_typeDisplayName != null)
    {
      Object[] subParams = new Object[1];
      subParams[0] = m_typeDisplayName;
      subParams[0] = MessageFormat.format(m_mntrRB.getString("TARGET_TYPE_ALERTS"), subParams);
      return (String) subParams[0];
    }

    return MessageFormat.format(m_mntrRB.getString("TARGET_TYPE_ALERTS"), m_prefRB.getString("All Targets"));
  }

  public int getCritical()
  {
    return m_critical;
  }

  public int getWarning()
  {
    return m_warning;
  }

  public int getMetricError()
  {
    return m_metricError;
  }

  public String getCriticalDest()
  {
    // Early exit if there are no critical alerts
    if (m_critical == 0)
    {
      return null;
    }
    return m_criticalDest;
  }

  public String getWarningDest()
  {
    if (m_warning == 0)
    {
      return null;
    }
    return m_warningDest;
  }

  public String getMetricErrorDest()
  {
    if (m_metricError == 0)
    {
      return null;
    }
    return m_metricErrorDest;
  }

  /**
   * SimpleChartDataSource
   */
  public ChartDataSource getPieChartData()
  {
    return m_pieChartData;
  }

  /**
   * 2-d EmChartImageMapItem[][] with one row of pie chart links
   */
  public EmChartImageMapItem[][] getPieChartImageMap()
  {
    return m_pieChartImageMap;
  }

  /**
   * List<Color> to pass to ChartBean if desired
   */
  public ArrayList getPieChartColors()
  {
    return m_pieChartColors;
  }

  /**
   * Color to pass to ChartBean
   */
  public Color getPieChartBackgroundColor()
  {
    return ConsoleHomeConstants.BACKGROUND_COLOR;
  }

  /**
   * Get inline message type (can be null for the normal operation model)
   * Here we only show errors.
   */
  public String getInlineMessageType()
  {
    return m_inlineMessageType;
  }

  /**
   * Get inline message (can be null for the normal operation model)
   * Here we only show errors.
   */
  public String getInlineMessage()
  {
    return m_inlineMessage;
  }

  /**
   * Get help topics value from the help provider
   * @param rcontext
   * @param helpKey
   */
  public String selectHelpTopicsValue(RenderingContext rcontext, String helpKey)
  {
    // Get the help provider
    Object configuration_o = m_context.getAttribute("ORACLE_HELP");
    OracleHelpProvider helpProvider =
      (OracleHelpProvider) ((Configuration) configuration_o).getProperty(Configuration.HELP_PROVIDER);

    // For safety
    if (helpProvider != null)
    {
      return (String) helpProvider.selectHelpTopicsValue(rcontext, helpKey);
    }

    // If we are here, we failed
    return null;
  }

  public String getReleaseNotesDest()
  {
    return PageUtil.getDestination(m_consoleServletPath
      + "home/releaseNotes", null, null);
  }

  public String getMissingConfigLink()
  {
    return PageUtil.getDestination(m_consoleServletPath
      + "ecm/track/missingConfig", null, null);
  }

  protected int[] getAvailCounts()
  {
    // The array itself is returned, not a copy, so subclasses share it with the pie chart data
    // already built.
    return m_avail;
  }

  protected String[] getAvailDest()
  {
    return m_availDest;
  }

  // methods to refer m_jobStatusBean
  public JobStatusBean getJobStatusBean()
  {
    return m_jobStatusBean;
  }
} // ConsoleHome class
