package oracle.sysman.eml.jobs;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Implements a simple TwoDDataSource to be used to display Job Status Summary 
 * information. See the SUMMARY_* constants below for the job status categories. 
 * Each category's display label is internationalized and stored as the 'status' 
 * column of a row. Target job status counts are stored in the 'target' column 
 * while the member job status counts are stored in the 'member' column. For 
 * groups, 'target' refers to the group and 'members' refers to group members. For 
 * clusters, 'target refers to the cluster and 'members' refers to hosts in the
 * cluster.
 */
public class GrpJobDataSource extends AbstractTwoDDataSource
{
  private static final Category m_log = Category.getInstance(
    "oracle.sysman.eml.jobs.GrpJobDataSource");

  // Cell types: a string status column followed by two url columns
  private int[]    columnTypes      = new int[]
  { 
    0,   
    100, 
    100 
  };

  private static final String[] s_columnNames = new String[]
  { "SUMMARY_STATUS", "SUMMARY_GROUP", "SUMMARY_MEMBER" };
  private static final String[] s_racColumnNames = new String[]
  { "SUMMARY_STATUS", "SUMMARY_RAC_DATABASE", "SUMMARY_MEMBER_INSTANCE" };
  private static final String[] s_clusterColumnNames = new String[]
  { "SUMMARY_STATUS", "SUMMARY_CLUSTER", "SUMMARY_MEMBER_HOST" };

  // stores the key to the resource bundle for displaying status strings
  private String[] statusNames      = new String[]
  { 
    "SUMMARY_SCHEDULED",
    "SUMMARY_RUNNING",
    "SUMMARY_SUSPENDED",
    "SUMMARY_PROBLEMS", 
  };

  // indices into the status name array. used for populating the target names
  // array as well as cell url generation
  static final int    STATUS_COLUMN_IDX        = 0;
  static final int    GROUP_COLUMN_IDX         = 1;
  static final int    MEMBER_COLUMN_IDX        = 2;

  static final int    STATUS_SCHEDULED_ROW_IDX = 0;
  static final int    STATUS_EXECUTING_ROW_IDX = 1;
  static final int    STATUS_SUSPENDED_ROW_IDX = 2;
  static final int    STATUS_PROBLEMS_ROW_IDX  = 3;

  // store the numeric constants to be passed in the URL for the various
  // summary rows 
  private static HashMap s_statusNVMap          = new HashMap();
  static
  {
    // Each value is the status code stored under the same key in the count maps and sent in the
    // search URL; it must match the literal used in the matching getUrlAt case.
    s_statusNVMap.put("SUMMARY_SCHEDULED", String.valueOf(-1));
    s_statusNVMap.put("SUMMARY_RUNNING", String.valueOf(-2));
    s_statusNVMap.put("SUMMARY_SUSPENDED", String.valueOf(-6));
    s_statusNVMap.put("SUMMARY_PROBLEMS", String.valueOf(-4));
  }

  private ArrayList  m_rows                = null;

  private ServletContext  m_context        = null;
  private HttpServletRequest m_request     = null;
  private Locale          m_locale         = null;
  private String m_targetName              = "";
  private String m_targetType              = "";
  private String m_targetGuid              = "";
  private boolean m_isGroup                = false;
  private boolean m_hasJobActivity         = false;
  private String[] m_columnNames           = s_columnNames;
  private boolean m_isEm2goApp             = false;

  /**
   * Supplies the data used to render the Group Job Summary table.
   * 
   * Queries the target job status counts and the member job status counts
   * and stores them in the group and member columns respectively.
   *
   * @param  targetKey   name of the group/target whose data is desired
   * @param  targetType  type of target displayed.
   */
  public void initialize(ServletContext context, HttpServletRequest request, 
                         String targetKey, String targetType)
  {
    // Any null argument leaves m_rows null and m_hasJobActivity false, so getRowCount returns 0;
    // getDataAt would throw on a null m_rows if called.
    if ((context == null) || (request == null) || (targetKey == null)
        || (targetType == null))
      return;

    m_context    = context;
    m_request    = request;
    m_locale     = NLSUtil.getClientLocale(m_request);
    m_targetName = targetKey;
    m_targetType = targetType;
    m_isEm2goApp = EMServletUtil.isEm2goApp(m_request);

    // Set column names based on the target type
    setColumnNames();

    // initialize rows and cells
    ConnectionService service = (ConnectionService) 
      ServiceUtil.getService(m_context, ConnectionService.class.getName());

    OracleConnection conn = null;
    try
    {
      // get the target guid and group status
      conn = (OracleConnection)service.getConnection(m_request);
 
      Map groupTargetCountsMap = null;
      Map memberTargetCountsMap = null;

      // The guid and group flag are only taken when the array has exactly GROUP_INDEX + 1 entries;
      // otherwise they keep their empty defaults.
      String targetArr[] = JobStatusBean.getTgtGuidAndIsGroup(conn, 
        m_targetName, m_targetType);
      if (targetArr != null &&
          targetArr.length == JobStatusBean.GROUP_INDEX + 1)
      {
        m_targetGuid = targetArr[JobStatusBean.TARGET_INDEX];
        // The group flag is only true for the string "1".
        m_isGroup    = "1".equals(targetArr[JobStatusBean.GROUP_INDEX]);
      }
      // Retrieve target job status counts
      groupTargetCountsMap = JobStatusBean.getTargetJobStatusCounts(
        conn, m_targetName, m_targetType);
      //Retrieve member job status counts
      memberTargetCountsMap = JobStatusBean.getMemberTargetJobStatusCounts(
        conn, m_targetName, m_targetType);

      setRows(groupTargetCountsMap, memberTargetCountsMap);
    }
    catch (SQLException e)
    {
      // A SQL failure is logged only at debug level and leaves the rows unset, so the table shows
      // no rows.
      if (m_log.isDebugEnabled())
        m_log.debug(" GrpJobDataSource.initialize() Failed to initialize. target="
          + m_targetName + ", type=" + m_targetType + e.getMessage());
    }
    finally
    {
      // Runs on success and on failure, so the connection is always handed back.
      JDBCUtil.close(conn);
    }
  }

  // Sets the column names based on the target type
  private void setColumnNames()
  {
    // Any other type keeps the default group labels; the column count stays three in every case.
    if ("cluster".equals(m_targetType))
      m_columnNames = s_clusterColumnNames;
    else if ("rac_database".equals(m_targetType))
      m_columnNames = s_racColumnNames;
  }

  // initialize the rows and cells of the table using Job Acitvity info from 
  // the job execution model
  private void setRows(Map groupTargetCountsMap, Map memberTargetCountsMap)
  {
    m_rows            = new ArrayList();
    ResourceBundle rb = ResourceBundle.getBundle(
      JobSDKMsg.class.getName(), m_locale);

    // consolidate the job counts in both a target and target member columns
    int numColsCounted = 0;  
    // Rows follow statusNames order, so row i must line up with the STATUS_*_ROW_IDX constants
    // that getUrlAt switches on.
    for (int iRow = 0; iRow < statusNames.length; iRow++)
    {
      String[] rowCells = new String[m_columnNames.length];
      rowCells[STATUS_COLUMN_IDX] = rb.getString(
          statusNames[iRow]);

      String status = (String) s_statusNVMap.get(statusNames[iRow]);

      if (groupTargetCountsMap != null)
      {
        String count = (String) groupTargetCountsMap.get(status);
        // Only non-null, non-empty counts mark activity; a stored "0" still counts, so a table of
        // zeros stays visible.
        if ((count != null) && (!count.equals("")))
          numColsCounted++;   
        // A count missing from the map leaves the cell null, which getUrlAt treats as a cell with
        // no link.
        rowCells[GROUP_COLUMN_IDX] = count;
      }
    
      if (memberTargetCountsMap != null)
      {
        String count = (String) memberTargetCountsMap.get(status);
        if ((count != null) && (!count.equals("")))
          numColsCounted++;   
        rowCells[MEMBER_COLUMN_IDX] = 
          count;
      }
      m_rows.add(rowCells);
    }
    // If no count was found in either map, getRowCount reports zero rows and the table renders
    // empty.
    m_hasJobActivity = (numColsCounted>0) ? true : false;
  }

  /**
   * Get the servlet context
   * 
   * @return ServletContext servletContext
   */
  ServletContext getServletContext()
  {
    return m_context;
  }

  /**
   * method to give us the rows
   */
  public List getRows() 
  {
    return m_rows;
  }

  /**
   * method to return the no of cols
   */
  public int getColumnCount()
  {
    return columnTypes.length;
  }

  /**
   * method to return the type of column. Used by renderers to
   * determine how to render the cell
   */
  public int getColumnType(int column)
  {
    return columnTypes[column];
  }

  /**
   * method to return the td header
   */
  public String[] getColumnNames()
  {
    // Labels are read on every call using the locale captured in initialize.
    ResourceBundle rb = ResourceBundle.getBundle(
        JobSDKMsg.class.getName(), m_locale);

    String[] cols  = new String[m_columnNames.length];
    
   	for (int i = 0; i < m_columnNames.length; i++)
      cols[i] = rb.getString(m_columnNames[i]);

    return cols;
  }
  
  /**
   *  Returns the number of rows for the table
   * 
   */ 
   public int getRowCount()
   {
     // Rows exist even when every count is empty, so activity is checked before the list size.
     if (m_hasJobActivity == false)
       return 0;

     return ((m_rows != null) ? m_rows.size() : 0);
   }

  /**
   * get the cell data at row, col  
   * 
   * @param row
   * @param col
   * @return
   */
  public Object getDataAt(int row, int col)
  {
    String cellStringData = null;
    String[] cellData     = (String[]) m_rows.get(row);
    // Columns outside the name range return null instead of indexing past the cell array.
    if (0 <= col && col < m_columnNames.length)
      cellStringData = cellData[col];
      
    return cellStringData;
  }

  /**
   * get the url for the cell at row, col
   *
   * @param row the row number
   * @param col the col number
   * @return the string with which this cell is to be hyperlinked to
   */
  public String getUrlAt(int row, int col)
  {
    String cellData = (String)getDataAt(row, col);
    // Empty and zero counts have no jobs to search for, so they get no link.
    if ((cellData == null) || cellData.equals("") || cellData.equals("0"))
      return null; // don't hyperlink on empty cells.
    // grey out unless on the member column
    boolean styleGrey = ((col != MEMBER_COLUMN_IDX));

    // The status code passed for each row repeats the value in s_statusNVMap; both must change
    // together.
    switch (row)
    {
      case STATUS_SCHEDULED_ROW_IDX:
        return JobStatusBean.getPrefilledJobSearchDest(m_context,
          String.valueOf(-1), m_targetName,
          m_targetType, m_targetGuid, null, null, null, 
          JobConstants.JOB_TIMEFRAME_WEEK.toString(), m_isGroup, false,
           styleGrey);

      case STATUS_EXECUTING_ROW_IDX:
        return JobStatusBean.getPrefilledJobSearchDest(m_context,
          String.valueOf(-2), m_targetName,
          m_targetType, m_targetGuid, null, null, null, 
          JobConstants.JOB_TIMEFRAME_WEEK.toString(), m_isGroup, false,
            styleGrey);

      case STATUS_SUSPENDED_ROW_IDX:
        return JobStatusBean.getPrefilledJobSearchDest(m_context,
          String.valueOf(-6),
          m_targetName, m_targetType, m_targetGuid, null, null, null, 
          JobConstants.JOB_TIMEFRAME_WEEK.toString(), m_isGroup, false,
           styleGrey);

      case STATUS_PROBLEMS_ROW_IDX:
        return JobStatusBean.getPrefilledJobSearchDest(m_context,
          String.valueOf(-4), m_targetName,
          m_targetType, m_targetGuid, null, null, null, 
          JobConstants.JOB_TIMEFRAME_WEEK.toString(), m_isGroup, false,
           styleGrey);

      default:
        return null;
    }
  }
  
  /**
   * Returns the hint string for the scheduled status
   * 
   * @return
   */
  public String getStatusInstrString()
  {
    ResourceBundle rb = ResourceBundle.getBundle(
      JobsResource.class.getName(), m_locale);

    return rb.getString("SCHEDULED_START_LAST_WEEK_HINT");          
  }
}
