/*
 * Builds a paged table of the steps of one job execution for the jobs JSPs. prepareData reads the
 * request parameters and prepares a FilterBean, sets the start row and the stepset flag, then
 * calls init. init queries MGMT_JOB_HISTORY, skips the rows before the start row and turns up to
 * one block of rows into DictionaryData rows with links to the step log pages. It then counts the
 * remaining rows to get the total. setShowValue and showStepsets must run before init, because
 * init reads m_showValue, m_showStepsets and m_stepsets; the bean is finally stored in the request
 * under BEAN_NAME.
 */
package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class LogsBean extends IncludedPageHandler
{
  private static final Category m_log = Category.getInstance(LogsBean.class);

  public static final String    BEAN_NAME          = "jobLogsBean";

  public static final String    JOBS_HOME_PAGE     = "jobs/em2go/jobsTable";
  public static final String    JOBS_RESULTS_PAGE  = "jobs/em2go/results";

  /**
   * Target lists longer than this plus three characters are cut to this length and get "..."
   * appended.
   */
  private static final int      MAX_TARGET_STR_LEN = 30;

  /**
   * Holds one DictionaryData per displayed step. Neither vector is cleared by init, so a second
   * init call on the same bean appends to the earlier rows and headers.
   */
  private Vector                m_rowData          = new Vector();
  private Vector                m_columnHeaders    = new Vector();
  /**
   * 1-based index of the first displayed row, never below 1.
   */
  private int                   m_showValue        = 1;
  /**
   * Total number of rows the query matched, set at the end of init; it stays 0 if init fails.
   */
  private int                   m_maxValue         = 0;
  private int                   m_blockSize        = 25;

  /**
   * Raw showStepsets parameter, kept so it can be passed on unchanged in the step log links.
   */
  private String                m_stepsets         = null;
  private boolean               m_showStepsets     = false;

  /**
   * Prepare the bean data for the jobs table jsps.
   * 
   * @param data Contains the jsp specific request parameters and attributes
   * @return true if no errors so we can continue; false otherwise
   */
  public boolean prepareData(PageInfo data)
  {
    String execId = JobUtil.getProperty(data, "execId");
    String showStepsets = JobUtil.getProperty(data, "showStepsets");
    String begRow = JobUtil.getProperty(data, "startRow");
    String jobName = JobUtil.getProperty(data, "jobName");
    String custFilter = JobUtil.getProperty(data, "schedDate");
    String tgtFilter = JobUtil.getProperty(data, "jobTarget");
    String jobType = JobUtil.getProperty(data, "jobType");

    try
    {
      ServletContext context = data.getServletContext();
      HttpServletRequest request = data.getServletRequest();

      // prepare the filter bean
      FilterBean filterBean = new FilterBean();
      filterBean.prepareData(data);

      setShowValue(begRow);
      showStepsets(showStepsets);
      // init catches and logs its own exceptions, so a failed query still returns true from here,
      // with no rows and a max value of 0.
      init(request, context, execId, jobName, custFilter, tgtFilter, jobType, filterBean.getAdvancedSearch(), filterBean.getNameFilter(), filterBean.getStatusFilter(), filterBean.getTargetNameFilter());

      /** If we knocked it down to one OSCommand, SQL Script or Refresh From Metalink job, we can hide the filter */
      if (("OSCommand".equals(jobType) || "SQLScript".equals(jobType) || "RefreshFromMetalink".equals(jobType)) && getMaxValue() <= 1)
        filterBean.showFilters(request, false);

      // The JSPs read the rows, headers and paging values from this request attribute.
      request.setAttribute(BEAN_NAME, this);

      return true;
    }
    catch (Exception e)
    {
      // On failure the message goes into the request's "errors" table and false is returned.
      m_log.error("error in LogsBean.prepareData", e);
      // Report errors
      JobUtil.getHashtable(data.getServletRequest(), "errors").put("page attribute error", JobUtil.getExceptionMessage(e));
    }

    return false;
  }

  /**
   * IncludedPageHandler method. No action for the bean.
   */
  public PageForward handleEvent(PageInfo data, PageForward fwd)
  {
    return null;
  }

  /**
   * Handle the showStepsets flag.
   */
  public void showStepsets(String showStepsetsStr)
  {
    m_stepsets = showStepsetsStr;
    // A null value, or any value other than a case-insensitive "true", turns stepsets off.
    m_showStepsets = Boolean.parseBoolean(showStepsetsStr);
  }

  /**
   * Handle the show value parameter.
   */
  public void setShowValue(String beginRow)
  {
    if (beginRow == null)
      m_showValue = 1;
    else
    {
      // Values below 1, such as "0" or "-5", are raised to 1.
      m_showValue = JobUtil.getInt(beginRow);
      if (m_showValue < 1)
        m_showValue = 1;
    }
  }

  /**
   * Init the bean; run the jobs query and so forth
   */
  public void init(HttpServletRequest request, ServletContext context, String execId, String jobName, String custFilter, String tgtFilter, String jobType, String advancedSearch, String nameFilter, String statusFilter, String targetNameFilter) throws SQLException, ParseException
  {
    // The column Titles for the table
    ResourceBundle resources = NLSUtil.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), request);
    // Six header keys, in the same order as the table columns.
    String[] keys = { "LOG_TABLE_NAME_COLUMN", "LOG_TABLE_TARGETS_COLUMN", "LOG_TABLE_STATUS_COLUMN", "LOG_TABLE_STARTED_COLUMN", "JOBS_TABLE_HEADER_ENDED", "LOG_TABLE_RUNNING_TIME_COLUMN" };
    for (int i = 0; i < keys.length; i++)
      m_columnHeaders.add(new DictionaryData("text", resources.getString(keys[i])));

    OraclePreparedStatement ps = null;
    OracleResultSet rs = null;
    // The connection, statement and result set opened below are all closed together in the finally
    // block.
    ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
    Connection con = null;
    try
    {
      con = connSvc.getConnection(request);

      // Calculate the destination pages
      Hashtable mypageUrlArgs = new Hashtable(4, 4);
      // These arguments carry the current filters and display options into each step link; stepID
      // and stepName are added per row further down.
      if (execId != null)
        mypageUrlArgs.put("execId", execId);
      if (jobName != null)
        mypageUrlArgs.put("jobName", jobName);
      if (custFilter != null)
        mypageUrlArgs.put("schedDate", custFilter);
      if (tgtFilter != null)
        mypageUrlArgs.put("jobTarget", tgtFilter);
      if (m_stepsets != null)
        mypageUrlArgs.put("showStepsets", m_stepsets);
      if (advancedSearch != null)
        mypageUrlArgs.put("showAdvSearch", advancedSearch);
      String classicStepLogPage = ServletUtil.getServletContextPath(request, "jobs/stepLog");
      String classicEm2goStepLogPage = ServletUtil.getServletContextPath(request, "jobs/em2go/stepLog");

      // highest step type to include in the query
      int typeToQuery = m_showStepsets ? 6 : 1;

      // run_time_seconds takes the DATE difference in days and multiplies it by 86400. A step with
      // no end time is measured against the current UTC time, so 0.5 days gives 43200 seconds.
      // Only steps whose step_type is at most the bound value are returned: 1 normally, or 6 when
      // stepsets are shown.
      String sql = "SELECT step_name,  step_status, step_type,  step_id,  start_time,  end_time,  timezone_region," + "  (( DECODE ( end_time, NULL, MGMT_GLOBAL.sysdate_utc, end_time )" + "         - start_time)*24*60*60)" + "     run_time_seconds,  MGMT_JOB_UI.get_step_targets_str(step_id) targets " + " FROM MGMT_JOB_HISTORY" + "  WHERE execution_id = HEXTORAW( ? ) " + "    AND step_type <= ? ";

      // Add any filter options from the FilterBean.
      if (nameFilter.length() > 0)
        sql += " AND step_name like ? || '%' ";

      // nameFilter, statusFilter and targetNameFilter must be non-null here. No parameter is bound
      // for the status clause below.
      if (statusFilter.length() > 0)
        sql += JobSql.statusClause("step_status", statusFilter);

      // The binds below must follow the order in which these optional clauses are appended: name
      // first, then target.
      if (targetNameFilter.length() > 0)
        sql += " AND MGMT_JOB_UI.get_step_targets_str(step_id) like '%' || ? || '%' ";

      // Ordering by step_id keeps each page's slice of rows the same between requests.
      sql += "ORDER BY step_id";

      if (m_log.isDebugEnabled()) m_log.debug("SQL >>>> " + sql);

      ps = (OraclePreparedStatement) con.prepareStatement(sql);
      ps.setString(1, execId);
      ps.setInt(2, typeToQuery);
      // Next free parameter index after the execution id and the step type bound.
      int paramIdx = 3;
      if (nameFilter.length() > 0)
        ps.setString(paramIdx++, nameFilter);
      if (targetNameFilter.length() > 0)
        ps.setString(paramIdx++, targetNameFilter);
      rs = (OracleResultSet) ps.executeQuery();

      // Column positions are looked up once and then reused for every row.
      int stepNameIdx = rs.findColumn("step_name");
      int stepStatusIdx = rs.findColumn("step_status");
      int stepTypeIdx = rs.findColumn("step_type");
      int targetsIdx = rs.findColumn("targets");
      int stepIdIdx = rs.findColumn("step_id");
      int startTimeIdx = rs.findColumn("start_time");
      int runTimeSecondsIdx = rs.findColumn("run_time_seconds");
      int endTimeIdx = rs.findColumn("end_time");
      int regionIdx = rs.findColumn("timezone_region");

      // Skip over steps prior to our start index
      int rowCount = 0;
      // Skips m_showValue - 1 rows and counts them toward the total; for example, a start row of
      // 26 skips 25 rows.
      for (int i = 0; i < m_showValue - 1 && rs != null; i++)
      {
        if (!rs.next())
          break;
        rowCount++;
      }

      // If the result has fewer rows than the start row needs, the query is run again and display
      // starts from row 1.
      if (rowCount < m_showValue - 1)
      {
        // Hit EOF, skip to the beginning again
        JDBCUtil.close(rs);
        rs = (OracleResultSet) ps.executeQuery();
        rowCount = 0;
        m_showValue = 1;
      }

      // get resource bundle for this job type, so we can nlsize job step names
      ResourceBundle bundle = JobUtil.getJobTypeResourceBundle(request, context, jobType);

      // Start adding rows to the table
      while ((rowCount < m_showValue + m_blockSize - 1) && rs != null)
      {
        if (!rs.next())
          break;

        rowCount++;
        DictionaryData newRow = new DictionaryData();

        String nlstr = null;

        String origName = rs.getString(stepNameIdx);
        String stepName = JobUtil.getJobTypeString(bundle, jobType, origName);
        newRow.put("stepName", stepName);
        if (m_showStepsets)
        {
          nlstr = SchedulableEntity.getNLSStepType(request, rs.getInt(stepTypeIdx));
          // When stepsets are shown, the localized step type is appended to the step name.
          newRow.put("stepName", stepName + " - " + nlstr);
        }

        // A 40-character target list becomes 30 characters plus "..."; a 33-character list is kept
        // whole.
        String target = rs.getString(targetsIdx);
        if (target == null)
          target = "";
        else if (target.length() > MAX_TARGET_STR_LEN + 3)
          target = target.substring(0, MAX_TARGET_STR_LEN) + "...";

        newRow.put("stepTargets", target);

        int status = rs.getInt(stepStatusIdx);
        nlstr = SchedulableEntity.getNLSStatus(request, status);
        newRow.put("jobStatus", nlstr);

        Locale locale = NLSUtil.getClientLocale(request);

        String startTime = JobUtil.getFormattedReposUTCDate(rs, startTimeIdx, regionIdx, locale);
        newRow.put("startDate", startTime);

        String endTime = JobUtil.getFormattedReposUTCDate(rs, endTimeIdx, regionIdx, locale);
        if (endTime == null)
          endTime = "";
        newRow.put("endDate", endTime);

        // The value -1 means no duration, and the cell is left empty. A duration is read only when
        // there is a start time and the status is not 1, 6 or 7.
        float duration = (float) -1.0;
        if ((startTime != null && startTime.length() > 0) && (status != 1 && status != 6 && status != 7))
          duration = rs.getFloat(runTimeSecondsIdx);
        // The cast drops fractional seconds.
        newRow.put("runTime", (duration < 0) ? "" : ("" + (int) duration));

        // The same table is reused for every row, so these two entries are overwritten for each
        // step.
        mypageUrlArgs.put("stepID", rs.getString(stepIdIdx));
        mypageUrlArgs.put("stepName", stepName);
        String destUrl = PageUtil.getDestination(classicStepLogPage, mypageUrlArgs, null);
        String startUrl = PageUtil.getDestination(classicEm2goStepLogPage, mypageUrlArgs, null);

        if (m_log.isDebugEnabled())
          m_log.debug("*** JOB: destUrl " + destUrl);

        newRow.put("stepLogPage", destUrl);
        newRow.put("stepLogEm2goPage", startUrl);

        // Add the row to our display vector
        m_rowData.add(newRow);
      }

      // Count the remaining rows
      while (rs != null && rs.next())
        rowCount++;

      // Status choices for the filter, with a blank-value "all" entry inserted first.
      Vector v = JobsListBean.getAllJobStatusStrings(request);
      // Insert a "select all item"
      String str = resources.getString("JOBS_TABLE_ALL_TYPE");
      DictionaryData choice = new DictionaryData();
      choice.put("text", str);
      choice.put("value", "");
      v.insertElementAt(choice, 0);

      request.setAttribute("statusList", v);

      // After the remaining rows are counted, rowCount holds the full match count. The JSPs use it
      // with the show value and block size for paging, and prepareData uses it to decide whether
      // to hide the filters.
      m_maxValue = rowCount;
    }
    catch (Exception e)
    {
      m_log.error("error in LogsBean.init", e);
      // The exception is logged and swallowed, so callers keep whatever rows were added before the
      // failure.
      return;
    }
    finally
    {
      // Runs on success and on failure, closing all three resources.
      JDBCUtil.close(con, ps, rs);
    }
  }

  /**
   * Access the vector of row data
   */
  public Vector getRowData()
  {
    return m_rowData;
  }

  /**
   * Access the vector of column titles
   */
  public Vector getColumnHeaders()
  {
    return m_columnHeaders;
  }

  /* Utility jsp methods */
  public int getShowValue()
  {
    return m_showValue;
  }

  public int getMaxValue()
  {
    return m_maxValue;
  }

  public int getBlockSize()
  {
    return m_blockSize;
  }
}
