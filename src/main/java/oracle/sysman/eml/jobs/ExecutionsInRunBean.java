/*
 * Builds the table of executions that share one scheduled time with a given execution of a job,
 * one page of up to 25 rows at a time. prepareData reads the stepset flag and start row, runs a
 * FilterBean for the filter settings, then calls init. init queries the repository summary table,
 * skips to the start row, turns each shown row into a DictionaryData with target, status,
 * locale-formatted dates, run time and result links, and counts the rest for the total. The job id
 * and execution number must be set before prepareData, since they bind the query's two parameters.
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

/**
 * This class controls the display of the executions that belong to
 * the same run of a job.
 */
public class ExecutionsInRunBean extends IncludedPageHandler
{

  private static final Category m_log = Category.getInstance(
    ExecutionsInRunBean.class);

  public static final String BEAN_NAME = "jobExecutionsInRunBean";

  /**
   * Each call to init appends its page of rows here; the vector is never cleared.
   */
  private Vector  m_rowData = new Vector();

  /**
   * init appends the five column headers on every call.
   */
  private Vector  m_columnHeaders = new Vector();

  /**
   * One-based position of the first row shown; setShowValue keeps it at least 1, and init drops it
   * back to 1 when the result has fewer rows than it skips.
   */
  private int     m_showValue = 1;

  /**
   * Total row count set at the end of init; stays 0 if init fails first.
   */
  private int     m_maxValue = 0;

  /**
   * Reported through getBlockSize; init uses its own literal 25 as the page length.
   */
  private int     m_blockSize = 25;

  /**
   * Raw string as given to showStepsets; init passes it on to the result links.
   */
  private String  m_stepsets = null;

  private boolean m_showStepsets = false;

  private String  m_jobId = null;

  private String  m_execNum = null;

  public ExecutionsInRunBean() { }

  public void setJobId(String jobId)
  {
    m_jobId = jobId;
  }

  public void setExecutionNumber(String execNum)
  {
    m_execNum = execNum;
  }

  /**
   * Reads the filter and paging settings and loads the execution rows
   * into this bean.
   *
   * @param   pageInfo  The page information
   * @return  true on success, false if an error occurred
   */
  public boolean prepareData(PageInfo pageInfo)
  {
    String stepsets = JobUtil.getProperty(pageInfo, "showStepsets");
    String show = JobUtil.getProperty(pageInfo, "startRow");

    try
    {
      ServletContext servletContext = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      // FilterBean.prepareData replaces missing status and target filters with empty strings,
      // which init relies on when it calls length() on them.
      FilterBean bean = new FilterBean();
      
      bean.prepareData(pageInfo);
      // These two must run before init, which reads m_showValue and m_stepsets.
      setShowValue(show);
      showStepsets(stepsets);

      init(  request, servletContext, m_jobId, m_execNum,
             bean.getAdvancedSearch(), bean.getStatusFilter(), bean.getTargetNameFilter());

      if (getMaxValue() <= 1)
      {
      }

      // Publishes this bean to the page under BEAN_NAME.
      request.setAttribute(ExecutionsInRunBean.BEAN_NAME, this);
      return true;
    }
    catch (Throwable ex)
    {
      // init logs and swallows errors from its query, so failures seen here come from FilterBean,
      // the paging setters, or the resource lookups init does before its try block.
      m_log.error("error in ExecutionsInRunBean.prepareData", ex);
      JobUtil.getHashtable(pageInfo.getServletRequest(), "errors").put("page attribute error", JobUtil.getExceptionMessage(ex));
      return false;
    }
  }

  public PageForward handleEvent(PageInfo pageInfo, PageForward pageForward)
  {
    return null;
  }

  /**
   * Accepts a boolean string value which defines whether stepsets
   * should be shown or not.
   *
   * @param   stepsets  String value, 'true' or 'false'
   */
  public void showStepsets(String stepsets)
  {
    m_stepsets = stepsets;
    // Boolean(String) is true only for "true" in any case, so null or any other text hides
    // stepsets.
    m_showStepsets = new Boolean(m_stepsets).booleanValue();
  }

  /**
   * Allows user to set the starting position of the table.
   *
   * @param   value The value at which the table should begin showing
   *                data from.
   */
  public void setShowValue(String value)
  {
    if (value == null)
    {
      m_showValue = 1;
    }
    else
    {
      m_showValue = JobUtil.getInt(value);

      // Out-of-range start rows are clamped, so "0" or "-5" show from row 1.
      if (m_showValue < 1)
      {
        m_showValue = 1;
      }
    }
  }

  /**
   * Connects to the repository view to retreive execution
   * data. Also retrieves the basic search/advanced search value.
   *
   * @param   request           The request object
   * @param   servletContext    The servlet context
   * @param   jobId             The job id
   * @param   execNum           The execution id of the run
   * @param   advSearch         The advanced search flag
   * @param   statusFilter      The status filter
   * @param   targetNameFilter  The target name filter
   */
  public void init( HttpServletRequest request, ServletContext servletContext, String jobId, String execNum, String advSearch,
                     String statusFilter, String targetNameFilter) throws SQLException, ParseException
  {
    String resPage = null;
    DictionaryData dic = null;
    ResourceBundle resourceBundle = null;
    resourceBundle = NLSUtil.getBundle(
        oracle.sysman.resources.eml.jobs.JobsResource.class.getName(),request );

    // Header keys in display order: targets, status, started, ended and running time.
    String[] keys = {"LOG_TABLE_TARGETS_COLUMN",
        "LOG_TABLE_STATUS_COLUMN","LOG_TABLE_STARTED_COLUMN",
        "JOBS_TABLE_HEADER_ENDED","LOG_TABLE_RUNNING_TIME_COLUMN"};

    for(int i=0;i<keys.length;i++)
    {
      m_columnHeaders.add(new DictionaryData("text",resourceBundle.getString(keys[i])));
    }

    OracleResultSet rs = null;
    OraclePreparedStatement statement = null;
    String qsql = null;

    ConnectionService connService = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    Connection machineConnection = null;

    try
    {
      machineConnection = connService.getConnection(request);

      // Link parameters for the result pages; optional flags are added only when present, and
      // execId is replaced for each row.
      Hashtable hash = new Hashtable();
      if (m_stepsets != null)
        hash.put("showStepsets", m_stepsets);
      if (advSearch != null)
        hash.put("showAdvSearch", advSearch);

      String CNTXTROOT = ServletUtil.getServletContextPath(request, "jobs/results");
      String EM2GO_CNTXTROOT = ServletUtil.getServletContextPath(request, "jobs/em2go/results");

      // Selects every execution of the job with the same scheduled time as execution execNum.
      // run_time_seconds is the date difference in days times 86400, with the current UTC time
      // standing in for a missing end time; a difference of 0.5 days gives 43200.
      String basicQuerySql = "SELECT JobSumm.execution_id targets, " +
            " JobSumm.execution_id, " +
            "JobSumm.status, " +
            "JobSumm.start_time, " +
            " JobSumm.end_time, " +
            " JobSumm.timezone_region, " +
            " (( DECODE ( JobSumm.end_time, NULL, MGMT_GLOBAL.sysdate_UTC, JobSumm.end_time )" +
            "         -JobSumm.start_time)*24*60*60)  " +
            " run_time_seconds " +
            " FROM MGMT_JOB_EXEC_SUMMARY JobSumm " +
            " WHERE JobSumm.job_id=? " +
            " AND JobSumm.scheduled_time= " +
            " ( SELECT JobSumm.scheduled_time " +
            "   FROM MGMT_JOB_EXEC_SUMMARY JobSumm " +
            "   WHERE JobSumm.execution_id=? ) ";

      String statusQuerySql = basicQuerySql;

      // "-999" is the value of the "All" entry added to the status list below, so it means no
      // status restriction.
      if (statusFilter.length() > 0 && (!statusFilter.equals("-999")))
      {
        statusQuerySql = basicQuerySql + JobSql.statusClause("JobSumm.status",statusFilter.trim());
      }

      if (targetNameFilter.length() > 0)
      {
      }
      qsql = statusQuerySql;

      // Ordering by start time keeps the paging windows consistent between requests.
      String jobsTypeQuery = qsql + " ORDER BY start_time " ;
      qsql = jobsTypeQuery;

      if( m_log.isDebugEnabled())
      {
          m_log.debug("SQL >>>> " + qsql);
          m_log.debug("jobId >>>> " + jobId);
          m_log.debug("execNum >>>> " + execNum);
      }

      statement = (OraclePreparedStatement)machineConnection.prepareStatement(qsql);
      statement.setString(1, jobId);
      statement.setString(2, execNum);

      rs = (OracleResultSet) statement.executeQuery();
      // Column positions are resolved by name once and reused for every row.
      int interestingColumns[] = new int[6];

      interestingColumns[0] = rs.findColumn("execution_id");
      interestingColumns[1] = rs.findColumn("status");
      interestingColumns[2] = rs.findColumn("start_time");
      interestingColumns[3] = rs.findColumn("end_time");
      interestingColumns[4] = rs.findColumn("timezone_region");
      interestingColumns[5] = rs.findColumn("run_time_seconds");
      
      int i=0;
      int selectedRow = -1;
      
      // The session's selected execution id decides which row on this page is marked.
      String theSelectedExecId = (String) request.getSession().getAttribute("selectedExecId");
      
      // skip to the showValue record in the result set
      for (i=0; i < (m_showValue -1) && rs!=null && rs.next(); i++);
      // the resultset was shorter than the show value so reset and get all rows again
      if (i < (m_showValue-1)) {
          // Reached when the skip loop ran out of rows; with a start row of 51 and only 30 rows, i
          // stops at 30, so the query is rerun and the first page is shown instead.
          JDBCUtil.close(rs);
          rs = (OracleResultSet) statement.executeQuery();
          i = 0;
          m_showValue = 1;
      }

      // i counts every row read, skipped ones included, so this stops at row m_showValue+24; a
      // start of 26 shows rows 26 to 50.
      while ((i < (m_showValue+25) - 1) && rs!=null && rs.next())
      {
        i++;
        dic = new DictionaryData();

          String execId = rs.getString(interestingColumns[0]);
          hash.put("execId", execId);

          if (execId.equals(theSelectedExecId)) {
            // i was already incremented, so the first row on the page (i equal to m_showValue)
            // gives position 0.
            selectedRow = i - m_showValue;
          }

          // Runs a separate lookup per row on the same connection to build the target text.
          String targetString = SummaryBean.getTargetString(machineConnection, null, jobId, execId, true).toString();
          dic.put("jobTarget",targetString);
          
          int status = rs.getInt(interestingColumns[1]);
          
          String statusText = SchedulableEntity.getNLSStatus(request, status);
          dic.put("jobStatus",statusText);

          Locale requestLocale = NLSUtil.getClientLocale(request);
            String startDate = JobUtil.getFormattedReposUTCDate( rs, interestingColumns[2], interestingColumns[4], requestLocale);
            dic.put("startDate", startDate); //*startDate is formatted based on clients locale;

            String endDate = JobUtil.getFormattedReposUTCDate( rs, interestingColumns[3], interestingColumns[4], requestLocale);
            if (endDate == null)
              endDate = "";
            dic.put("endDate", endDate);//*endDate is formatted based on clients locale;

            // Run time stays -1, shown blank, when there is no start date or the status is 1, 6 or
            // 7.
            float microStamp = -1;
            if (startDate != null && startDate.length() > 0)
            {
              if (status != 1
                  && status != 6
                  && status != 7)
              {
                microStamp = rs.getFloat(interestingColumns[5]);
              }
            } //if there was a start date
           
            if (microStamp < 0)
            {
              dic.put("runTime", "");
            }
            else
            {
              // The cast drops fractions, so 12.9 seconds shows as "12".
              dic.put("runTime", ""+((int)microStamp));
            }

         // Both links carry the current row's execId from the shared parameter table.
         resPage = PageUtil.getDestination(CNTXTROOT, hash, null);
         String execEm2GoPage = PageUtil.getDestination(EM2GO_CNTXTROOT, hash, null);


        if( m_log.isDebugEnabled())
        {
        m_log.debug("*** JOB: destUrl " + resPage);
        }

        dic.put("resPage", resPage);
        dic.put("execId", execId);

        m_rowData.add(dic);
      }
      
      // if there are more rows, run off them to get the total
      while (rs!=null && rs.next()) 
        i++;

      String all = "";
      Vector statusList = JobsListBean.getAllJobStatusStrings(request);

      all = resourceBundle.getString("JOBS_TABLE_ALL_TYPE");

      DictionaryData data = new DictionaryData();
      data.put("text", all);
      data.put("value", new Integer(-999).toString());
      // The "All" choice goes first, with the -999 value tested above.
      statusList.insertElementAt(data, 0);
      request.setAttribute("statusList", statusList);

      // Set the selected row with the row number
      if (selectedRow < 0)
      {
        // A selected execution that is not on this page falls back to the first row.
        selectedRow = 0;
      }
      request.setAttribute("selectedRow", new Integer(selectedRow));

      // i now counts skipped, shown and trailing rows, so it is the full result size.
      m_maxValue = i;
    } // try ...
    catch(Throwable ex)
    {
      // Query errors are only logged here; prepareData still reports success.
      m_log.error("error in ExecutionsInRunBean.init", ex);
    }
    finally
    {
      // Closes the connection, statement and result set whether or not the query succeeded.
      JDBCUtil.close( machineConnection, statement, rs);
    }


  }

  public Vector getRowData()
  {
    return m_rowData;
  }

  public Vector getColumnHeaders()
  {
    return m_columnHeaders;
  }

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
