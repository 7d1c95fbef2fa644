package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * The data of the jobs table page: the job executions (or the library jobs)
 * the user's filters select, the filters, and the job types to create.
 */
public class JobsListBean
{
    private static final Category m_log = Category.getInstance(JobsListBean.class);

    /** Session key of the jobs table shown last */
    static final String JOBS_DS_KEY = "eml.jobs.jobsTableDataSource";

    /** Column headers (JobsResource keys) and the columns they sort by, in the same order */
    protected static final String[] m_s_headerId =
        {"JOBS_TABLE_NAME_COL", "JOBS_TABLE_STATUS_COL", "JOBS_TABLE_SCHEDULED_COL",
         "JOBS_TABLE_TYPE_COL", "JOBS_TABLE_OWNER_COL"};
    protected static final String[] m_s_orderBy =
        {"JOB_NAME", "STATUS", "SCHEDULED_TIME", "JOB_TYPE", "JOB_OWNER"};

    /** Job types that have creation pages */
    private static final String[] s_createTypes = {"OSCommand", "SQLScript", "RMANScript"};

    /** The status buckets a user can filter on */
    private static final int[] s_statusBuckets =
        {SchedulableEntity.STATUS_BUCKET_SCHEDULED,
         SchedulableEntity.STATUS_BUCKET_RUNNING, SchedulableEntity.STATUS_BUCKET_SUSPENDED,
         SchedulableEntity.STATUS_BUCKET_PROBLEM, SchedulableEntity.STATUS_BUCKET_OK};

    protected TableDataSource m_jobsDS = null;
    private String m_header = null;
    private boolean m_isLibrary = false;

    public JobsListBean()
    {
    }

    public void setIsLibrary(String ctxType)
    {
        m_isLibrary = "ctxLibrary".equals(ctxType);
    }

    public String getHeader()
    {
        return m_header;
    }

    public boolean prepareData(PageInfo pageInfo)
    {
        ServletContext servletContext = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        ConnectionService connService = (ConnectionService) ServiceUtil.getService(
            servletContext, ConnectionService.class.getName());
        Connection conn = null;
        try
        {
            conn = connService.getConnection(request);
            boolean showSystemJobs = "true".equalsIgnoreCase(JobUtil.getProperty(pageInfo, "showSystemJobs"));
            String ctxType = JobUtil.getProperty(pageInfo, "ctxType");
            if (ctxType == null)
                ctxType = "ctxAll";
            setIsLibrary(ctxType);
            String viewChoice = (String) request.getSession().getAttribute("runsOrExecutionsChoice");
            if (viewChoice == null)
                viewChoice = "exec";
            request.setAttribute("viewChoice", viewChoice);

            showJobsTable(pageInfo, conn, showSystemJobs, ctxType, viewChoice);
            request.setAttribute("tableDataSource", m_jobsDS);
            showFilters(request, servletContext, conn, showSystemJobs, ctxType);
            showCreateOptions(request, servletContext, conn, ctxType);
            showRunsExecutionsOptions(request, servletContext, viewChoice);
            setShowJobsTableAttr(request, ctxType);
        }
        catch (Throwable e)
        {
            m_log.error("error in JobsListBean.prepareData", e);
            JobUtil.getHashtable(request, "errors").put("error getting data", JobUtil.getExceptionMessage(e));
            return false;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        return true;
    }

    /**
     * Reads the jobs the session's filters select into the jobs table.
     * Executions are listed by default; the library view lists the saved
     * library jobs.
     */
    protected void showJobsTable(PageInfo pageInfo, Connection conn, boolean showSystemJobs,
                                 String ctxType, String viewChoice) throws Exception
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
        Locale locale = NLSUtil.getClientLocale(request);
        Hashtable filters = (Hashtable) session.getAttribute("allFilters");
        if (filters == null)
            filters = new Hashtable();
        String filterName = (String) filters.get("filterName");
        String filterType = (String) filters.get("filterType");
        String filterStatus = (String) filters.get("filterStatus");

        StringBuffer sql = new StringBuffer();
        if (m_isLibrary)
            sql.append("SELECT Job.job_id, Job.job_name, Job.job_type, Job.job_owner FROM MGMT_JOB Job "
                       + "WHERE Job.is_library = 1 ");
        else
            sql.append("SELECT Job.job_id, Job.job_name, Job.job_type, Job.job_owner, JobSumm.execution_id, "
                       + "JobSumm.scheduled_time, JobSumm.timezone_region, JobSumm.status "
                       + "FROM MGMT_JOB Job, MGMT_JOB_EXEC_SUMMARY JobSumm WHERE JobSumm.job_id = Job.job_id ");
        sql.append(showSystemJobs ? "AND Job.system_job > 0 " : "AND Job.system_job = 0 ");
        Vector binds = new Vector();
        if (filterName != null && filterName.length() > 0)
        {
            sql.append("AND Job.job_name LIKE ? ");
            binds.addElement(filterName.toUpperCase().replace('*', '%') + "%");
        }
        if (filterType != null && filterType.length() > 0)
        {
            sql.append("AND Job.job_type = ? ");
            binds.addElement(filterType);
        }
        if (!m_isLibrary && filterStatus != null && filterStatus.length() > 0)
            sql.append(JobSql.statusClause("JobSumm.status", filterStatus));
        sql.append(m_isLibrary ? "ORDER BY Job.job_name" : "ORDER BY JobSumm.scheduled_time DESC");

        Vector rows = new Vector();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String resultsPage = ServletUtil.getServletContextPath(request, "jobs/results");
        String tablePage = ServletUtil.getServletContextPath(request, "jobs/jobsTable");
        try
        {
            ps = conn.prepareStatement(sql.toString());
            for (int i = 0; i < binds.size(); i++)
                ps.setString(i + 1, (String) binds.elementAt(i));
            rs = ps.executeQuery();
            while (rs.next())
            {
                HashMap row = new HashMap();
                String jobId = rs.getString(1);
                String jobName = rs.getString(2);
                String jobType = rs.getString(3);
                row.put("jobId", jobId);
                row.put("jobName", jobName);
                row.put("jobType", jobType);
                row.put("jobOwner", rs.getString(4));
                Hashtable params = new Hashtable(7);
                if (m_isLibrary)
                {
                    setupJobLinkParam(params, jobId, jobName, jobType, "editJob", ctxType);
                    row.put("jobDest", URLUtil.getURL(tablePage, params, null));
                }
                else
                {
                    String execId = rs.getString(5);
                    row.put("execId", execId);
                    row.put("schedTimestamp", rs.getTimestamp(6));
                    row.put("schedDate", JobUtil.getFormattedReposDate(rs, 6, 7, request, locale));
                    row.put("jobStatus", SchedulableEntity.getNLSStatus(request, rs.getInt(8)));
                    params.put("jobName", jobName);
                    params.put("execId", execId);
                    row.put("jobDest", URLUtil.getURL(resultsPage, params, null));
                }
                rows.addElement(row);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        m_jobsDS = new TableDataSource(JobsController.JOBS_TABLE_NAME, rows);
        m_jobsDS.setStringComparator("jobName", locale);
        m_jobsDS.setStringComparator("jobType", locale);
        m_jobsDS.setStringComparator("jobOwner", locale);
        m_jobsDS.setStringComparator("jobStatus", locale);
        m_jobsDS.setDateComparator("schedDate", "schedTimestamp");
        String startRow = (String) session.getAttribute("startRow");
        if (startRow != null && JobUtil.getInt(startRow, 1) <= rows.size())
            m_jobsDS.setIndexValue(startRow);
        session.setAttribute(JOBS_DS_KEY, m_jobsDS);

        if (filterType == null || filterType.length() == 0)
            m_header = bundle.getString("JOBS_TABLE_HEADER");
        else
            m_header = MessageFormat.format(bundle.getString("JOBS_TABLE_HEADER_TYPE_FMT"), new Object[] {filterType});
        request.setAttribute("header", m_header);
        request.setAttribute("alternateText", bundle.getString("JOBS_TABLE_NO_JOBS"));
    }

    /**
     * The filters of the table: the values chosen, the statuses and the job
     * types there are.
     */
    protected void showFilters(HttpServletRequest request, ServletContext context, Connection conn,
                               boolean showSystemJobs, String ctxType) throws Exception
    {
        Hashtable filters = (Hashtable) request.getSession().getAttribute("allFilters");
        if (filters != null)
            request.setAttribute("allFilters", filters);
        request.setAttribute("statusList", getAllJobStatusStrings(request));

        Vector types = new Vector();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = conn.prepareStatement("SELECT DISTINCT job_type FROM MGMT_JOB WHERE "
                                       + (showSystemJobs ? "system_job > 0" : "system_job = 0")
                                       + " ORDER BY job_type");
            rs = ps.executeQuery();
            while (rs.next())
            {
                DictionaryData d = new DictionaryData();
                d.put("text", rs.getString(1));
                d.put("value", rs.getString(1));
                types.addElement(d);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        request.setAttribute("typeList", types);
    }

    /**
     * The job types a new job can be created of.
     */
    protected void showCreateOptions(HttpServletRequest request, ServletContext context,
                                     Connection conn, String ctxType)
    {
        ResourceBundle bundle = JobUtil.getJobTypeResourceBundle(request, context, null);
        Vector types = new Vector();
        for (int i = 0; i < s_createTypes.length; i++)
        {
            DictionaryData d = new DictionaryData();
            d.put("text", JobUtil.getJobTypeString(bundle, s_createTypes[i], s_createTypes[i]));
            d.put("value", s_createTypes[i]);
            types.addElement(d);
        }
        request.setAttribute("createList", types);
    }

    /**
     * The choice between one row a run and one row an execution.
     */
    protected void showRunsExecutionsOptions(HttpServletRequest request, ServletContext context,
                                             String viewChoice)
    {
        request.setAttribute("runsOrExecutionsChoice", viewChoice);
    }

    protected void setShowJobsTableAttr(HttpServletRequest request, String ctxType)
    {
        request.setAttribute("showJobsTable", Boolean.TRUE);
        request.setAttribute("isLibrary", Boolean.valueOf("ctxLibrary".equals(ctxType)));
    }

    /**
     * The status buckets as choices: text and status value.
     */
    public static Vector getAllJobStatusStrings(HttpServletRequest request)
    {
        Vector v = new Vector();
        for (int i = 0; i < s_statusBuckets.length; i++)
        {
            DictionaryData d = new DictionaryData();
            d.put("text", SchedulableEntity.getNLSStatus(request, s_statusBuckets[i]));
            d.put("value", String.valueOf(s_statusBuckets[i]));
            v.addElement(d);
        }
        return v;
    }

    /**
     * The filter values of the filter form that are set.
     */
    public static Hashtable getFilters(PageInfo info)
    {
        String[] names = {"filterName", "filterType", "filterStatus"};
        Hashtable filters = new Hashtable();
        for (int i = 0; i < names.length; i++)
        {
            String value = JobUtil.getProperty(info, names[i]);
            if (value != null && value.trim().length() > 0)
                filters.put(names[i], value.trim());
        }
        return filters;
    }

    /**
     * The jobs table shown last in this session.
     */
    public static TableDataSource getJobsTableDataSource(PageInfo info)
    {
        return (TableDataSource) info.getServletRequest().getSession().getAttribute(JOBS_DS_KEY);
    }

    /**
     * The parameters of a link to a job's page.
     */
    public static void setupJobLinkParam(Hashtable params, String jobId, String jobName,
                                         String jobType, String event, String ctxType)
    {
        if (jobId != null)
            params.put("jobId", jobId);
        if (jobName != null)
            params.put("jobName", jobName);
        if (jobType != null)
            params.put("jobType", jobType);
        if (event != null)
            params.put("event", event);
        if (ctxType != null)
            params.put("ctxType", ctxType);
    }
}
