package oracle.sysman.eml.jobs.em2go;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.JobsListBean;
import oracle.sysman.eml.jobs.SummaryBean;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class JobsListBeanEm2go extends JobsListBean

 {

  /**
   * Log output is filed under the controller's class name, not this bean's.
   */
  private final static Category m_log = Category.getInstance(JobsControllerEm2go.class);
  public static final String TEXT_KEY = "textKey";
  public static final String VALUE_KEY = "valueKey";
  private String m_header = null; /// holds the header information to be displayed

  /**
   *Sets the data for the jobs page.
   *
   */

   public boolean prepareData(PageInfo pageInfo) {
        ServletContext servletContext   = pageInfo.getServletContext();
        HttpServletRequest httpRequest  = pageInfo.getServletRequest();

        // Only the class name is used as the service key.
        ConnectionService connService = (ConnectionService)ServiceUtil.getService( servletContext, ConnectionService.class.getName()  );
        Connection conn = null;
        try {
            conn = connService.getConnection(httpRequest);

            HttpSession httpSession         = httpRequest.getSession();

            //// get request and session parameters
            /// whether to show system jobs
            String systemJobsParam = JobUtil.getProperty(pageInfo, "showSystemJobs");
            // Only the string "true", in any case, turns system jobs on. A missing parameter gives
            // false.
            boolean showSystemJobs = (new Boolean(systemJobsParam)).booleanValue();

            /// get any context params
            String ctxParam = JobUtil.getProperty(pageInfo,"ctxType");
            // No context parameter means every context, "ctxAll".
            String ctxType = ctxParam == null ? "ctxAll" : ctxParam;

            ///  do we want runs or executions ?
            String executionsParam = (String)httpSession.getAttribute("runsOrExecutionsChoice");
            // Executions are the default view until the session records another choice.
            String viewChoice = (executionsParam == null) ? "exec" : executionsParam;
            /// set  the choice as an attribute
            httpRequest.setAttribute("viewChoice", viewChoice);

            /// show advanced search
            JobUtil.getProperty(pageInfo,"showAdvSearch");
            // The order matters: showJobsTable fills m_jobsDS and the table attributes before the
            // filters and options that go on the same request.
            showJobsTable(pageInfo, conn, showSystemJobs);
            httpRequest.setAttribute ("tableDataSource", m_jobsDS);

            showFilters(httpRequest, servletContext, conn, showSystemJobs, ctxType);

            showCreateOptions(httpRequest, servletContext, conn, ctxType);

            //// show the runs or executions options -- they are radio buttons
            showRunsExecutionsOptions(httpRequest, servletContext, viewChoice);

            //// show the table
            setShowJobsTableAttr(httpRequest, ctxType);

            // Em2go specific attributes to set
            setEm2goAttributes(httpRequest);

        } catch (Throwable e) {
           // Any failure, including Errors, is logged and shown to the user in the request's
           // "errors" table instead of being thrown.
           m_log.error("error in JobsListBeanEm2go.prepareData",e);
           /// report the exception to the user
           JobUtil.getHashtable(httpRequest,"errors").put("error getting data", JobUtil.getExceptionMessage(e));

           // false tells the caller the page data is incomplete.
           return false;
        }
        finally
        {
          // The connection is released whether or not preparing the data succeeded.
          JDBCUtil.close(conn);
        }
        return true;

  }///EOF prepareData



  /**
   * The menu users see of actions
   */
  public ListDataObjectList getActionsList() {
       // Each entry pairs a symbolic action id (VALUE_KEY) with its localized label (TEXT_KEY).
       ListDataObjectList retVal = new ListDataObjectList();
       String[] text = getOperationsText();
       String[] id = getOperationsId();
       // text and id come from the same array, so their lengths always match.
       for (int i = 0; i < text.length; i++) {
         DictionaryData opInstance = new DictionaryData();
         opInstance.put(VALUE_KEY, id[i]);
         opInstance.put(TEXT_KEY, text[i]);
         retVal.addItem(opInstance);
       }
       return retVal;
     }///EOF getActionsList

    /**
    * returns appropriately localized names
    *
    * @return String[]  of operations
    */
   public String[] getOperationsText() {
       String [] actionId =  getOperationsId();
       // With no action ids, null is returned instead of an empty array.
       if (actionId == null) return null;
       // This uses the server default locale, unlike showJobsTable, which uses the request's
       // bundle.
       ResourceBundle bundle = ResourceBundle.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), Locale.getDefault());
       String text[]=new String[actionId.length];
       for (int i=0; i< actionId.length; i++)
       {
           // Every action id must be a key in JobsResource. ResourceBundle.getString throws
           // MissingResourceException otherwise.
           text[i]=bundle.getString(actionId[i]);
       }
       return text;
   }///EOF getOperationsText

  /**
  * returns symbolic names of possible
  * actions
  *
  * @return String[]
  */
  public String[] getOperationsId()
  {
      String[] Ids=getSummaryParams();
      return Ids;
  }///EOF getOperationsId


    /**
     * Returns static array of Ids of actions that can be performed on summary page
     *
     * @return static array of Ids of actions that can be performed on summary page
     *
     */
    protected static String[] getSummaryParams()
    {
        // The shared static array is returned itself. A caller that changes it changes the actions
        // for all later requests.
        return summaryPageParamsEm2go;
    }///EOF the static String[]  getSummaryParams

    /**
     * Sets the attributes needed by Em2go specific jsp pages.
     *
     * @param request
     */
    protected void setEm2goAttributes(HttpServletRequest request)
    {
        // The JSP receives the same action ids that getActionsList offers.
        request.setAttribute("jobAction", summaryPageParamsEm2go);
        request.setAttribute("summaryBean", new SummaryBean());
    }///EOF the  setEm2goAttributes

    protected void showJobsTable(PageInfo pageInfo, Connection conn, boolean allJobs ) {

        HttpServletRequest httpRequest  = pageInfo.getServletRequest();
        HttpSession httpSession         = httpRequest.getSession();

        /// get the NLS bundle for the request
        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName (), httpRequest);

          /// get filters from the session
        String filterType = (String)httpSession.getAttribute("filterType");

        String filterName = (String)httpSession.getAttribute("filterName");

        // sorting columns and direction
        String orderByCol= (String)httpSession.getAttribute("orderBy");
        String direction = (String)httpSession.getAttribute("orderDir");

        filterType = (filterType == null) ? "" : filterType;
        filterName = (filterName == null) ? "" : filterName;

        /* none  selected                 */
        /* default = order by start_time  */
        if ( (orderByCol == null) || (orderByCol.length() == 0) || !isSortColumn(orderByCol) ) {
            orderByCol = "START_TIME";
            direction = "descending"; /// default direction - descending
        } else
        ///// sorting column has been set previously
          /// a previous direction other than <<descending>> turns to descending, otherwise ascending
          if (  (direction != null) && (direction.length() !=0) && (!direction.equals("descending")) )
             {
                direction = "descending";
             } else  {
               direction = "ascending";
             }

        //// construct headers vector which will serve JSP page
        Vector headers = new Vector();
       // m_s_headerId and m_s_orderBy are parallel arrays. Header i sorts by column
       // m_s_orderBy[i], so both must keep the same length and order.
       for (int i=0; i<m_s_headerId.length; i++)
        {
             DictionaryData o = new DictionaryData();
             o.put("text", bundle.getString(m_s_headerId[i]));
             o.put("value", m_s_orderBy[i]);
             //// set the arrows only on the selected column

             if (m_s_orderBy[i].equals(orderByCol)) o.put("sort", direction);
             else o.put("sort", "yes") ;
             headers.add(o);
         }////EOF 4 loop through the headers of columns
        httpRequest.setAttribute("columnHeaders", headers);

        //// будем ставить заголовок таблицы в зависимости от фильтров
        String noJobsText = null;

        //// if we dont have type information set header to All Jobs or Executions
        if (filterType.equals("")) {
            /// get internationalized text
            bundle.getString("JOBS_TABLE_ALL_TYPE");
            noJobsText = bundle.getString("JOBS_TABLE_NO_JOBS");
            this.m_header = bundle.getString("JOBS_TABLE_HEADER");
        }
        else
        {
            String f_resource = "JOBS_TABLE_NO_TYPE_JOBS_FMT";
            String f_headerId = "JOBS_TABLE_HEADER_TYPE_FMT";
            String par = filterType;

            // The filter type is substituted as argument {0} of the localized format strings.
            noJobsText = MessageFormat.format(bundle.getString(f_resource),par);
            this.m_header = bundle.getString(f_headerId);
            this.m_header = MessageFormat.format(m_header,par);
        }

        httpRequest.setAttribute("filterType",filterType);
        httpRequest.setAttribute("filterName", filterName);
        httpRequest.setAttribute("alternateText", noJobsText);
        httpRequest.setAttribute("header", this.m_header);

        /////////// paging  info

        /// start row comes from the request, else from the session,
        /// and is remembered in the session

        String newStartRowStr = JobUtil.getProperty(pageInfo, "startRow");

        if ( newStartRowStr == null) {
            String oldStartRowStr = (String) httpSession.getAttribute("startRow");
            newStartRowStr = oldStartRowStr;
        }/// EOF registration new start row

        // A start row from the request wins over the one in the session. 1 is the fallback when
        // neither gives a usable number.
        int newStartRow =  (JobUtil.getInt(newStartRowStr, 1));
        httpSession.setAttribute("startRow", Integer.toString(newStartRow));

        // The JSP start row is 1-based and the results vector is 0-based. For example, startRow 26
        // gives scRow 25, which covers elements 25..49 of the results.
        int scRow = newStartRow - 1; /// выборка будет идти начиная с [0]
        int numberOfRows = 25;
        // A request value for showStepsets overrides the session value and is stored for later
        // requests. Without one, the session value is reused.
        String showStepsetsParam = JobUtil.getProperty(pageInfo, "showStepsets");
        if (showStepsetsParam != null) {
            httpSession.setAttribute("showStepsets", showStepsetsParam);
        } else {
            showStepsetsParam  = (String) httpSession.getAttribute("showStepsets");
        }

        /// get the jobs collection
        Vector results =
                  getJobsData(httpRequest, conn, scRow, numberOfRows, filterType, filterName, orderByCol, direction, showStepsetsParam, allJobs );
        int resultSize = results.size();

        /////////// start row lies beyond the results: show the first page
        if ( results.size() <= scRow && results.size() >  0 ) {
            newStartRow = 1;
            scRow = newStartRow -1;
            /// keep the requested start row in the session
            httpSession.setAttribute("startRow", newStartRowStr );
        }
        //// construct vector to show maximum numberOfRows elements
        Vector data = new Vector(25);
        // The last page may be short. With 60 results and scRow 50, only 10 rows are copied.
        int maxRow = Math.min( scRow + numberOfRows, results.size());
        for (int i = scRow ; i < maxRow; i ++) {
            data.addElement( results.elementAt(i));
        }

        httpRequest.setAttribute("tableData", data);

        httpRequest.setAttribute(UIConstants.VALUE_ATTR.getAttributeName(), new Integer(newStartRow));
        httpRequest.setAttribute(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(), new Integer(numberOfRows));
        // This holds the total row count, including placeholder entries, so the pager can compute
        // the number of pages.
        httpRequest.setAttribute(UIConstants.MAX_VALUE_ATTR.getAttributeName(), new Integer(resultSize));

    }///EOF showJobsTable

    /**
     * This accepts only the exact column names in m_s_orderBy, case-sensitive.
     */
    private boolean isSortColumn(String col)
    {
        for (int i = 0; i < m_s_orderBy.length; i++)
        {
            if (m_s_orderBy[i].equals(col)) return true;
        }
        return false;
    }///EOF isSortColumn

    private Vector getJobsData(HttpServletRequest httpRequest,
                               Connection conn, int startRow, int numberOfRows,
                               String jobType, String jobName, String orderBy,
                               String direction, String showStepsets, boolean showSystemJobs) {

        Vector result = new Vector();
        String dir = null;
        // Any direction other than "ascending" sorts descending.
        if ( direction.equals("ascending") == false ) {
            dir = " DESC";
        } else {
          dir = " ASC";
        }
        OraclePreparedStatement stmt = null;
        String  baseFilter = "SELECT Job.job_type, Job.job_name,  Job.job_description,  Job.job_owner,  JobSumm.scheduled_time,  JobSumm.end_time,  JobSumm.timezone_region,  JobSumm.status, JobSumm.job_id, JobSumm.execution_id  FROM MGMT_JOB Job, MGMT_JOB_EXEC_SUMMARY JobSumm  WHERE JobSumm.job_id=Job.job_id ";
        OracleResultSet rs = null;
        try{
            String selectStmt= null;
            if (showSystemJobs){
                // System jobs have system_job > 0, and user jobs have system_job = 0. The two sets
                // never mix in one listing.
                selectStmt= new StringBuffer().append(baseFilter).append(" AND Job.system_job > 0 ").toString();
            }
            else {
                selectStmt= new StringBuffer().append(baseFilter).append(" AND Job.system_job = 0 ").toString();
            }

            if (jobType.length()>0)
            {
                selectStmt= new StringBuffer().append(selectStmt).append(" AND Job.job_type = ?").toString();
            }
            if (jobName.length()>0)
            {
                //// do some conversion here * conv to %
                jobName=jobName.replace('*', '%');
                selectStmt= new StringBuffer().append(selectStmt).append(" AND Job.job_name like ?").toString();
            }

            // Only a name from m_s_orderBy can reach here, because showJobsTable replaces any
            // other sort column with START_TIME. The column is spliced into the SQL text, not
            // bound, so that check must stay in front of this call.
            selectStmt = new StringBuffer().append(selectStmt).append(" ORDER BY ").append(orderBy).append(dir).toString();
            if (m_log.isDebugEnabled())
                m_log.debug(new StringBuffer().append("SQL >>>> ").append(selectStmt).toString());

            stmt = (OraclePreparedStatement) conn.prepareStatement(selectStmt);
            /// bind the filter values
            int paramIndx = 1;
            // Parameters are bound in the same order their placeholders were appended above.
            // Changing one condition means changing both places.
            if (jobType.length()>0) stmt.setString(paramIndx++, jobType);
            // The name filter is upper-cased and gets a trailing '%', so it is a prefix match. For
            // example, "db*" becomes "DB%%".
            if (jobName.length()>0) stmt.setString(paramIndx++, jobName.toUpperCase() + "%");
            rs = (OracleResultSet) stmt.executeQuery();

            /// get the index on columns in resultset
            int jobTypeIndx = rs.findColumn("job_type");
            int nameIndx = rs.findColumn("job_name");
            int ownerIndx= rs.findColumn("job_owner");
            int schedStartIndx = rs.findColumn("scheduled_time");
            int endIndx = rs.findColumn("end_time");
            int timezoneRegionIndx = rs.findColumn("timezone_region");
            int jobStatIndx = rs.findColumn("status");
            int jobIdIndx = rs.findColumn("job_id");
            int execIdIndx = rs.findColumn("execution_id");

            String jobType1 = null;
            String job_name = null;
            String job_owner = null;
            String sched_start = null;
            String comp_date = null;
            int jobStat = 0;
            String job_id = null;
            String exec_id = null;

            Hashtable commonParams = new Hashtable();
            Hashtable commonParams1 = new Hashtable();
            String emChartUrl = null;
            String emDestUrl = null;

            emChartUrl=ServletUtil.getServletContextPath(httpRequest,"jobs/em2go/results");
            HttpSession newSession = httpRequest.getSession();
            int row = -1;                 /// holds row information to select  в списке

           /// selected execution id kept in the session
           String  selectedExecutionId= (String)newSession.getAttribute ("selectedExecId");

            // Rows are read only up to startRow + numberOfRows. For startRow 25 and 25 rows per
            // page, at most 50 rows are turned into DictionaryData entries.
            for (int i=0; i < startRow + numberOfRows; i++)
            {
             if (rs.next()){
                jobType1 = rs.getString(jobTypeIndx);
                job_name = rs.getString(nameIndx);
                job_owner = rs.getString(ownerIndx);
                /// get timezone specific NLS datetime
                Locale clientLocale = NLSUtil.getClientLocale(httpRequest);

                sched_start = JobUtil.getFormattedReposDate( rs, schedStartIndx, timezoneRegionIndx, httpRequest, clientLocale ) ;
                comp_date = JobUtil.getFormattedReposDate( rs,  endIndx,  timezoneRegionIndx, httpRequest, clientLocale) ;

                jobStat = rs.getInt(jobStatIndx);
                job_id = rs.getString(jobIdIndx);
                exec_id = rs.getString(execIdIndx);
                if (sched_start==null) sched_start ="";
                if (comp_date==null) comp_date ="";

                String nlsStatus = SchedulableEntity.getNLSStatus(httpRequest, jobStat);

                commonParams.put("jobName", job_name);
                commonParams.put("execId", exec_id);
                commonParams1.put("jobName", job_name);
                commonParams1.put("execId", exec_id);
                if ( showStepsets != null )
                     {
                         commonParams.put("showStepsets", showStepsets);
                         commonParams1.put("showStepsets", showStepsets);
                     }

                // The parameter tables are reused for every row. jobName and execId are
                // overwritten each time, and showStepsets is set for every row when present.
                emDestUrl =URLUtil.getURL(emChartUrl, commonParams, null);
                URLUtil.getURL(emChartUrl, commonParams1, null);

                DictionaryData curr_d = new DictionaryData ();
                curr_d.put ("jobType", jobType1);
                curr_d.put ("jobName", job_name);
                curr_d.put ("jobOwner", job_owner);
                curr_d.put ("schedDate", sched_start);
                curr_d.put ("compDate", comp_date);
                curr_d.put ("execId", exec_id);
                curr_d.put ("jobId", job_id);
                curr_d.put ("jobStatus",nlsStatus);
                curr_d.put ("jobDest", emDestUrl);
                if ( showStepsets != null ) curr_d.put("showStepsets", showStepsets);

                result.addElement (curr_d);
                /// remember the row of the selected execution
                if (exec_id.equals(selectedExecutionId)) row = i;

                // Once i reaches numberOfRows, the inner loop pads with empty strings up to index
                // startRow-1. It advances i and the result set together, so the outer loop
                // continues after the padded range.
                if (numberOfRows == i)///count of summary elements so no more
                {
                    for (; i < startRow-1; i++){
                        if (rs.next()) result.addElement("");
                        else break;
                    }///for space ###
                }///if number of elements is exceeded use . white spaces for elements
             }///if есть елементы в ресулсета
             else break;
            }///for на количество данных для отображения

           // This converts the absolute index to a position on the current page. For example,
           // startRow 25 and index 30 give row 5.
           if (startRow < result.size()) {
                   /// we have viewed them
                   row = row -  startRow;
               }
               //// update the row only if we have the selectedExecutionId and it is indeed between limits
            if (row <0 || row >= numberOfRows)
                row = 0;
            httpRequest.setAttribute("selectedRow", new Integer(row));


          /// продолжаем сложим в массив вайт спейсов
          while (rs.next()) result.addElement("");
        }/// EOF try
        catch (Throwable e)
        {
            // On failure the error is recorded for the page, and whatever rows were already
            // collected are still returned.
            m_log.error("error in JobsListBeanEm2go.getJobsData",e);
            JobUtil.getHashtable(httpRequest,"errors").put("Error getting jobs list", JobUtil.getExceptionMessage(e));
        }///EOF catch of
        finally {
             // Statement and result set are closed on both the normal and the error path.
             JDBCUtil.close(stmt, rs);
         }
         return result;
    }///EOF getJobsData
    static String[] summaryPageParamsEm2go = { "JOBS_TABLE_VIEW_BUTTON",
                                                  "JOBS_TABLE_SUSPEND_BUTTON",
                                                  "JOBS_TABLE_RESUME_BUTTON",
                                                  "JOBS_TABLE_RETRY_BUTTON",
                                                  "JOBS_TABLE_STOP_BUTTON"
    };
}///EOF JobsListBeanEm2go
