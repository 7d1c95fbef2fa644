/*
 * Collects the data for a group target's home page and exposes it through getters. The constructor
 * reads the group's name and type from the page properties and puts severity icons, labels and an
 * ECM home bean on the request. It then calls initGroupHomeData, which makes one stored-procedure
 * call and reads its count and four cursors in turn. From these it fills the member count, the
 * availability, alert, metric-error and monitored/unconfigured counts, drill-down links and
 * pie-chart inputs. If a SQLException occurs, the node value stays "errNode", an error message is
 * set, and any field not yet filled keeps its initial value.
 */
package oracle.sysman.eml.target;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.style.CSSStyle;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.ecm.home.EcmHomeBean;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.home.ConsoleHomeConstants;
import oracle.sysman.eml.jobs.GrpJobDataSource;
import oracle.sysman.eml.jobs.GrpJobUIDataSource;
import oracle.sysman.resources.HostResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class GroupHome
{
  protected ServletContext      m_context     = null;
  
  protected HttpServletRequest  m_request     = null;

  private Map                   m_properties  = null;

  private Map                   m_map         = null;

  private String                m_contextPath = null;
  
  protected String              m_consoleServletPath = null;
  
  /**
   * Starts as "errNode" and becomes "okNode" only when initGroupHomeData reads all of its cursors
   * without a SQLException.
   */
  protected String              m_nodeValue = "errNode";
  
  protected String              m_errMsg = null;

  protected String              m_targetName  = null;

  protected String              m_targetType  = null;
  

  /**
   * Index mapping from current_status codes: 0 goes to slot 0, 1 to slot 3, 5 to slot 2, and 2, 3,
   * 4 and 6 are summed into slot 1.
   */
  protected int []              m_avail       = null; // Up, Down, Pending, Unknown

  /**
   * Runs parallel to m_avail; slots 0 to 3 get links built with status codes 0, 6, 5 and 1,
   * matching the mapping in initGroupHomeData.
   */
  protected String []           m_availDest   = null;

  protected String              m_typeDisplayName = null;
  
  /**
   * Sum of the four m_avail buckets, computed on the client side, separate from m_numGroupTargets.
   */
  protected int                 m_totalMonitoredTargets = 0;
  /**
   * Member count taken from out parameter 3 of the stored procedure; getShowNumGroupTargets tests
   * it.
   */
  private int                   m_numGroupTargets = 0;

  private SimpleChartDataSource m_pieChartData     = null;

  private EmChartImageMapItem[][] m_pieChartImageMap = null;

  private ArrayList             m_pieChartColors   = null;

  protected int                 m_critical    = 0;

  protected int                 m_warning     = 0;
  
  protected int                 m_metricError = 0;

  protected String              m_criticalDest = null;

  protected String              m_warningDest = null;
  
  protected String              m_metricErrorDest = null;

  private GrpJobUIDataSource    m_jobTable;

  protected String              m_inlineMessageType = null;

  protected String              m_inlineMessage     = null;

  protected int                 m_monitored         = 0;

  protected int                 m_unconfigured        = 0;

  protected String              m_selectedMemberTargetType = null;  
  
  private String                m_memberLink      = null;
  
  /**
   * Kept as the string "true" or "false"; it turns "true" only for the host_group type.
   */
  private String                m_showJobStatusFlag = "false";
  
  private ResourceBundle        m_sdkRB     = null;

  protected ResourceBundle      m_mntrRB    = null;

  private ResourceBundle        m_hostRB    = null;

  private ResourceBundle        m_ecmRB     = null;

  private ResourceBundle        m_trackRB   = null;

  
  private PageInfo              m_pageInfo  = null;

  private CSSStyle              m_boldStyle = null;

  private final static Category m_log       = Category.getInstance(GroupHome.class);


  /**
   * Fields come from pageInfo first, because the member link, the bundles and the request
   * attributes all depend on them.
   */
  public GroupHome(PageInfo pageInfo)
  {
  
    m_pageInfo     = pageInfo;
    m_context      = m_pageInfo.getServletContext();
    m_request      = m_pageInfo.getServletRequest();
    m_properties   = m_pageInfo.getProperties();
    m_map          = ContextUtil.getContext(m_properties);
    // A trailing slash is added so image paths can be joined on directly, e.g. context path +
    // "images/...".
    m_contextPath  = EMServletUtil.getContextPath(m_context) + "/";
    m_consoleServletPath  = EMServletUtil.getConsoleServletPath(m_context) + "/";
    
    m_targetName   = (String)m_properties.get("target");
    m_targetType   = (String)m_properties.get("type");
    
    // Job status display in Group Home is available only for host_group
    if("host_group".equals(m_targetType))
    {
    	m_showJobStatusFlag = "true";
    }
    
    // Four slots each, one per availability bucket, pie-chart slice and colour.
    m_avail        = new int[4];
    m_availDest    = new String[4];
    for (int i = 0; i < 4; i++)
    {
      m_avail[i] = 0;
    }

    // Initialize links for the members of targets
    m_memberLink = GroupHomeUtil.getMemberDetailsLink(m_context, m_request, 
                                                m_targetName, m_targetType);
      
    // Bold character style
    m_boldStyle = new CSSStyle();
    m_boldStyle.setProperty( "font-weight",  "bold");
    
    // Get needed resource bundles
    m_sdkRB    = NLSUtil.getBundle(SDKUIMsg.class.getName(), m_request);
    
    m_mntrRB   = NLSUtil.getBundle(MntrResourceBundle.class.getName(), m_request);
    m_hostRB   = NLSUtil.getBundle(HostResourceBundle.class.getName(), m_request);
    m_ecmRB    = NLSUtil.getBundle(EcmResourceBundle.class.getName(), m_request);
    m_trackRB  = NLSUtil.getBundle(TrackResourceBundle.class.getName(), m_request);
    
    // Set images for critical, warning and metric error alert links and help
    m_request.setAttribute("criticalImage",
                           m_contextPath + "images/criticalind_active.gif");
    // 25 and 20 are the same severity codes the alert cursor is matched against later for critical
    // and warning.
    m_request.setAttribute("criticalImageDesc",
                           MetricUtil.getSeverityLabel(m_request, 25));
    m_request.setAttribute("warningImage", 
                           m_contextPath + "images/warningind_active.gif");
    m_request.setAttribute("warningImageDesc",
                           MetricUtil.getSeverityLabel(m_request, 20));
    m_request.setAttribute("metricErrorImage",
    					   m_contextPath + "images/metriccollectionerror_active.gif");
    m_request.setAttribute("metricErrorImageDesc",
    					   MetricUtil.getSeverityLabel(m_request, 325));
    m_request.setAttribute("helpImage", m_contextPath + "images/infoicon_active.gif");
    
    // Adding new instance of the ECM home bean
    EcmHomeBean bean = new EcmHomeBean(pageInfo);
    m_request.setAttribute("ecmHome", bean);

    // Must come last, since it uses the bundles, servlet paths and page info set above.
    initGroupHomeData();
  }

  public String getHeader()
  {
    return m_mntrRB.getString("GROUP_TYPE");
  }
    
  public String getShowJobStatusFlag()
  {
    return m_showJobStatusFlag;
  }
  
  public String getErrorMessage()
  {
    return m_errMsg;
  }
  
  protected void initGroupHomeData() 
  {
    ConnectionService service = (ConnectionService)
        ServiceUtil.getService(m_context, ConnectionService.class.getName());

    OracleConnection connection            = null;
    OracleCallableStatement st             = null;
    ResultSet rs                 = null;
    ResultSet availInfoSet       = null;
    ResultSet severityInfoSet    = null;
    ResultSet metricErrorInfoSet = null;
    ResultSet brokenInfoSet      = null;
    
    try {

      // initialize job table
      GrpJobDataSource dataSource = new GrpJobDataSource();
      dataSource.initialize(m_context, m_request, 
                          m_targetName, m_targetType);
      m_jobTable = new GrpJobUIDataSource(dataSource);

      connection = (OracleConnection) service.getConnection(m_request);

      // Parameters 1 and 2 are inputs, 3 is a numeric member count, and 4 to 7 are cursors read
      // below in that order.
      st =
        (OracleCallableStatement) connection.prepareCall(
          "begin emd_mntr.get_group_homepage_info(?,?,?,?,?,?,?); end;");
      st.clearParameters();
      st.setString(1, m_targetName);
      st.setString(2, m_targetType);

      // first up is to set get the availability results
      st.registerOutParameter(3, Types.NUMERIC);
      st.registerOutParameter(4, OracleTypes.CURSOR);
      
      // ...alert severity counts
      st.registerOutParameter(5, OracleTypes.CURSOR);
      
      // ...metric errors
      st.registerOutParameter(6, OracleTypes.CURSOR);
      
      // Number of unconfigured target
      st.registerOutParameter(7, OracleTypes.CURSOR);

      st.execute();
      
      // Get the total number of member targets
      m_numGroupTargets = st.getInt(3);
      
      // Next batch of data is for availability status
      availInfoSet = st.getCursor(4);
      
      int currStat = 0,
          count    = 0;
      
      // Column positions are looked up by name once, so the loop reads each row by index.
      int curr_status_col = availInfoSet.findColumn("current_status");
      int count_col       = availInfoSet.findColumn("count");
      
      while (availInfoSet != null &&
             availInfoSet.next())
      {
        currStat = availInfoSet.getInt(curr_status_col);
        count    = availInfoSet.getInt(count_col);

        // Codes other than the down codes overwrite their slot, so a repeated status replaces the
        // earlier count instead of adding to it. Down codes accumulate: rows (2,3) and (4,1) give
        // m_avail[1] = 4. Codes outside 0 to 6 are ignored.
        if (currStat == 0)
        {
          m_avail[0] = count;
        }
        else if (currStat == 1)
        {
          m_avail[3] = count;
        }
        else if (currStat == 2 || currStat == 3 || currStat == 4 || currStat == 6)
        {
          // it actually consisting of any of the "down" values
          // let's just increment
          m_avail[1] += count;
        }
        else if (currStat == 5)
        {
          m_avail[2] = count;
        }
      }
      //calculate total number of member targets being monitored
      for(int i=0; i< 4; i++){
    	  // For example, counts {5,4,2,1} give a total of 12.
    	  m_totalMonitoredTargets += m_avail[i];
      }
      
      ArrayMap params = new ArrayMap(2);
      if (m_targetType != null && m_targetType.trim().length() > 0) {
          params.put("type", m_targetType);
      }

      m_metricErrorDest = GroupHomeUtil.getMetricsErrorDestination(m_targetName, m_targetType,
      		m_consoleServletPath+"target/targetMetricErrors");
      
      // Build availability status links
      m_availDest[3]  = 
         GroupHomeUtil.getStatusLink(m_pageInfo, m_targetName, m_targetType, 1);
      m_availDest[0]   = 
         GroupHomeUtil.getStatusLink(m_pageInfo, m_targetName, m_targetType, 0);
      m_availDest[1]  = 
        GroupHomeUtil.getStatusLink(m_pageInfo, m_targetName, m_targetType, 6);
      m_availDest[2]  = 
          GroupHomeUtil.getStatusLink(m_pageInfo, m_targetName, m_targetType, 5);
     
      // Construct "data source" for chart
      Object[][] chartData = new Object[4][2];
      
      for (int i = 0; i < 4; i++)
      {
        // Each chart row holds a localized bucket label and the count as a string, e.g. {label,
        // "5"}.
        chartData[i][0] = 
          m_sdkRB.getString(ConsoleHomeConstants.AVAIL_MSG_IDS[i]);
        chartData[i][1] = m_avail[i] + "";
      }
      m_pieChartData = new SimpleChartDataSource(chartData);

      // construct the image map for the 1D pie chart
      m_pieChartImageMap = new EmChartImageMapItem[1][4];
      for (int i = 0; i < 4; i++)
      {
        // A slice is clickable only when it has a link and a nonzero count. Otherwise it keeps its
        // label with a null link, so the four items stay aligned with the four slices.
        if (m_availDest[i] != null &&
            m_avail[i] != 0)
        {
          m_pieChartImageMap[0][i] = new EmChartImageMapItem(
            m_sdkRB.getString(ConsoleHomeConstants.AVAIL_MSG_IDS[i]), m_availDest[i]);
        }
        else 
        {
          m_pieChartImageMap[0][i] = new EmChartImageMapItem(
            m_sdkRB.getString(ConsoleHomeConstants.AVAIL_MSG_IDS[i]), null);
        }
      }
      
      // Setup MetricsPieChart colors
      m_pieChartColors   = new ArrayList();
      for (int i = 0; i < 4; i++)
      {
        // Colours are added in slot order, so each colour lines up with the slice of the same
        // index.
        m_pieChartColors.add(ConsoleHomeConstants.AVAIL_COLORS[i]);
      }

      // Retrieve the next batch of data for alerts...

      severityInfoSet = st.getCursor(5);
                                  
      int severityCol   = severityInfoSet.findColumn("severity_code");
      count_col         = severityInfoSet.findColumn("count");
      
      while (severityInfoSet != null &&
             severityInfoSet.next())
      {
        int curSeverity = severityInfoSet.getInt(severityCol);
        count           = severityInfoSet.getInt(count_col);
       
        // Only codes 20 (warning) and 25 (critical) are kept. Other codes are ignored, and when a
        // code repeats, the last row's count wins.
        if (curSeverity == 20)
        {
          m_warning = count;
        }
        else if (curSeverity == 25)
        {
          m_critical = count;
        }
      }
      // Links are built even when the counts are zero; the getters hide them in that case.
      m_warningDest = GroupHomeUtil.getAlertDestination(m_context, 
        m_consoleServletPath+"monitoring/statusCurrent", 
        		m_targetName, m_targetType, "warning");
      m_criticalDest = GroupHomeUtil.getAlertDestination(m_context, 
        m_consoleServletPath+"monitoring/statusCurrent", 
        		m_targetName, m_targetType, "critical");
      
      // Retrieve the next batch of data for metric error...
      metricErrorInfoSet  = st.getCursor(6);
      count_col = metricErrorInfoSet.findColumn("count");
      // Each row overwrites m_metricError, so when there are several rows only the last count
      // remains.
      while (metricErrorInfoSet != null &&
       metricErrorInfoSet.next())
      {
        m_metricError = metricErrorInfoSet.getInt(count_col); 
      }
      
      // Check for a target name search error
      Boolean searchError = 
        (Boolean)m_request.getAttribute("targetNotFoundError");

      // This check sits inside the try, so a SQLException on an earlier cursor skips it and leaves
      // no inline message.
      if (searchError != null &&
          searchError.equals(Boolean.TRUE))
      {
        m_inlineMessageType       = "error";
        m_inlineMessage = m_mntrRB.getString("SEARCH_NAME_NOT_FOUND");
      } 

      // Retrieve the next batch of data for unconfigured targets found...
      brokenInfoSet = st.getCursor(7);
      
      int reasonCol = brokenInfoSet.findColumn("broken_reason");
      count_col     = brokenInfoSet.findColumn("count");
      
      while (brokenInfoSet != null &&
             brokenInfoSet.next())
      {
        int reasonBroken = brokenInfoSet.getInt(reasonCol);
        count            = brokenInfoSet.getInt(count_col);
       
        // Reason 0 counts as monitored and any nonzero reason as unconfigured. Each row
        // overwrites, so with several nonzero reasons only the last row's count is kept.
        if (reasonBroken == 0)
        {
          m_monitored = count;
        }
        else
        {
          m_unconfigured = count;
        }
      }

      m_nodeValue = "okNode"; 
    }
    catch(SQLException e) {
      // The exception text fills the bundle pattern's argument. Fields not reached stay at their
      // defaults, e.g. m_pieChartData remains null.
      m_log.error(e.getMessage(),e);
      m_nodeValue = "errNode";
      m_errMsg = MessageFormat.format(m_mntrRB.getString(
          "ERR_RETRIEVING"), new String[] { e.getMessage() });
      return;
    }
    finally
    {
      // Runs on both the normal and the error path; the cursors are closed before the connection
      // and statement.
      JDBCUtil.close(rs);
      JDBCUtil.close(availInfoSet);
      JDBCUtil.close(severityInfoSet);
      JDBCUtil.close(metricErrorInfoSet);
      JDBCUtil.close(brokenInfoSet);
      JDBCUtil.close(connection, st);
    }
  }
  public String getTimestamp()
  {
    Date cur = new Date();
    // Returns the current time at each call, formatted for this request by NLSUtil.
    return NLSUtil.getFormattedDate(m_context, m_request, cur);
  }

  public String getSelectedMemberTargetType()
  {
    return m_selectedMemberTargetType;
  }

  public void setSelectedMemberTargetType(String target)
  {
    m_selectedMemberTargetType = target;
  }

  public String getTotalMonitoredTargetsString() {

      // The pattern is filled with an empty string, so its placeholder shows blank; the number
      // comes separately from getTotalMonitoredTargets.
      return MessageFormat.format(m_mntrRB.getString(
          "TOTAL_MEMBER_TARGETS"), new String[] { "" });
  }
  
  public int getTotalMonitoredTargets(){
	  return m_totalMonitoredTargets;
  }
  
  public String getTotalMonitoredTargetsDest() {
          return m_memberLink;
  }
  
  public int getNumGroupTargets() {
    return m_numGroupTargets;
  }

  public String getNumGroupTargetsDest() {
    // Always returns null, so the member count is shown without a link.
    return null;
  }

  public boolean getShowNumGroupTargets()
  {
    // True only when out parameter 3 reported at least one member.
    if (m_numGroupTargets > 0)
    {
      return true;
    }
    return false;
  }
  
  public String getAvailabilityString()
  {
    String type = null;
    {
      type = m_mntrRB.getString("TARGET_TYPE_AVAILABILITY");
    }

    // Fills the pattern's argument with an empty string.
    return MessageFormat.format(type, new String[] {""});
  }

  public String getAlertsString()
  {
    String type = null;
    {
      type = m_mntrRB.getString("TARGET_TYPE_ALERTS");
    }

    // Like getAvailabilityString, this formats the pattern with an empty argument.
    return MessageFormat.format(type, new String[] { "" });
  }

  public int getCritical()
  {
    return m_critical;
  }

  public int getWarning()
  {
    return m_warning;
  }
  
  public int getMetricError(){
    return m_metricError;
  }
  
  public String getCriticalDest()
  {
    // Returns null when there are no critical alerts, so no link is shown, even though
    // m_criticalDest was built.
    if (m_critical == 0)
    {
      return null;
    }
    return m_criticalDest;
  }
      
  public String getWarningDest()
  {
    // This follows the same rule as getCriticalDest: null while the warning count is 0.
    if (m_warning == 0)
    {
      return null;
    }
    return m_warningDest;
  }
  
  public String getMetricErrorDest() {
	  // Returns null while the metric error count is 0.
	  if (m_metricError == 0)
	    {
	      return null;
	    }
	  return m_metricErrorDest;
  }
  
  public ChartDataSource getPieChartData()
  {
    // Null when the stored procedure failed before the chart was built.
    return m_pieChartData;
  }

  public EmChartImageMapItem [][] getPieChartImageMap()
  {
    return m_pieChartImageMap;
  }

  public ArrayList getPieChartColors()
  {
    return m_pieChartColors;
  }

  public Color getPieChartBackgroundColor()
  {
    return ConsoleHomeConstants.BACKGROUND_COLOR;
  }

  public String getInlineMessageType()
  {
    return m_inlineMessageType;
  }

  public String getInlineMessage()
  {
    return m_inlineMessage;
  }

  protected int[] getAvailCounts()
  {
    // Returns the stored array itself, so a caller that writes to it changes the counts that later
    // callers see.
    return m_avail;
  }
  
  protected String[] getAvailDest()
  {
    // Also returns the stored array, slot-aligned with getAvailCounts.
    return m_availDest;
  }

  public String getNodeValue()
  {
    // "okNode" after a successful load, otherwise "errNode".
    return m_nodeValue;
  }

  public GrpJobUIDataSource getJobStatusTable()
  {
    return m_jobTable;
  }
}
