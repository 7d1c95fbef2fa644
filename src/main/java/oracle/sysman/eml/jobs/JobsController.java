/*
 * Handles the events of the job pages: it works out which job or execution a request refers to,
 * checks that the current user may perform the requested action, runs stop, suspend, resume, retry
 * and delete through JobManager, builds confirmation dialogs and computes the URL of the page to
 * forward to. handleParentEvent extracts execId and jobId, then doHandleEvent runs
 * isLibEventAllowed or isActiveEventAllowed, which store job name, owner, id, type and run number
 * as request attributes that the later handlers read. Results travel to the next page as
 * destination parameters (action, jobName, execId), and showActionLink turns them into a localized
 * message and link. The session holds the selected execution and job, filter choices and search
 * mode; any event other than sort or goto drops the cached jobs table. Parameter values for the
 * parameter display page are read directly from repository tables.
 */
package oracle.sysman.eml.jobs;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.UriSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * The main jobs page controller.
 * It is in charge of jobs based event handling, jobs based navigator paths, job based page titles, help topics, etc.
 */
public class JobsController extends IncludeController
{

    protected static final Category m_log =
            Category.getInstance(JobsController.class);

    /**
     * The following constants are used for UI elements setup. They may be used in all jobs related pages
     */

    public static final String JOBS_TABLE_NAME = "jobsTable";
    /**
     * Data-set name of the executions table on the run details pages; handleParentEvent reads the
     * checked row from it instead of the jobs table, so it must match the name the page rendered.
     */
    protected static final String RUN_EXEC_TABLE_NAME = "runExecutionsTable";

    /**
     * The following constants are used for events.
     */
    protected static final String DO_RETRY_EVENT = "doRetry";
    protected static final String DO_DELETE_EVENT = "doDelete";
    protected static final String DO_DELETE_ALL_EVENT = "doDeleteAll";
    protected static final String DO_STOP_EVENT = "doStop";
    protected static final String DO_STOP_ALL_EVENT = "doStopAll";
    protected static final String DO_SUSPEND_EVENT = "doSuspend";
    protected static final String DO_SUSPEND_ALL_EVENT = "doSuspendAll";

    /**
     * Suffixes and markers in event names. isActiveEventAllowed appends REPEATING_JOB or
     * MULTIPLE_EXECS to confirmDelete, and confirmJobAction tests for them with endsWith. In
     * confirmJobAction, RUN_EVENT and PARTIAL_RUN_EVENT are found with indexOf greater than zero,
     * so a match at the very start does not count. doDeleteJob and doResume test RUN_EVENT with
     * endsWith.
     */
    protected static final String REPEATING_JOB = "Repeating";
    protected static final String MULTIPLE_EXECS = "Multiple";
    protected static final String RUN_EVENT = "Run";
    protected static final String PARTIAL_RUN_EVENT = "PartialRun";

    /**
     * Key looked up in the job type's own resource bundle; confirmJobAction shows a delete warning
     * only when the lookup returns text other than this key itself.
     */
    protected static final String JOB_DELETE_WARNING = "Job_Delete_Warning";
    /**
     * Maps action names to the resource keys of their messages
     */

    protected static final String actionMessageTable[][] =
            {
                    {"jobCreated", "JOBS_TABLE_JOB_CREATED"},
                    {"jobModified", "JOBS_TABLE_JOB_MODIFIED"},
                    {"jobStopped", "JOBS_TABLE_JOB_STOPPED"},
                    {"jobSuspended", "JOBS_TABLE_JOB_SUSPENDED"},
                    {"jobResumed", "JOBS_TABLE_JOB_RESUMED"},
                    {"jobRetried", "JOBS_TABLE_JOB_RETRIED"},
                    {"jobRetriedSum", "JOBS_TABLE_JOB_RETRIED_SUM"},
                    {"jobDeleted", "JOBS_TABLE_JOB_DELETED"},
                    {"jobAllDeleted", "JOBS_TABLE_JOB_ALL_DELETED"}
            };

    /**
     * Used by showActionLink instead of actionMessageTable when the job is a library job or the
     * action is submitLibraryJob; an action missing here, such as jobStopped, is shown as its raw
     * name.
     */
    private static final String libActionMessageTable[][] =
            {
                    {"jobCreated", "LIB_JOB_CREATED"},
                    {"jobModified", "LIB_JOB_MODIFIED"},
                    {"jobDeleted", "LIB_JOB_DELETED"},
                    {"submitLibraryJob", "LIB_JOB_SUBMITTED"}
            };

    /**
     * Forwards to the jobs list page when the job of the summary bean does not exist.
     *
     * @param info The page request
     * @return PageForward object or null if the job exists
     */
    protected PageForward checkJobExists(PageInfo info, String runsOrExecutionsChoice)
    {

        HttpServletRequest req = info.getServletRequest();
        // The summary bean is read from this request attribute; a missing bean and a bean
        // reporting that the job does not exist both lead to the forward below.
        SummaryBean bean = (SummaryBean) req.getAttribute("jobSummaryBean");
        if (bean == null || !bean.getDoesJobExist())
        {

            // Without a bean the literal text "null" is sent as execId, so the parameter is
            // present in the URL either way.
            String execId = "null";
            if (bean != null)
            {
                execId = bean.getExecutionId();
            }

            // Goes through getJobsListPage, so a subclass that overrides it redirects to its own
            // list page.
            String destPage = ServletUtil.getServletContextPath(req, getJobsListPage());

            Hashtable destParams = new Hashtable(4, 4);
            destParams.put("execId", execId);
            destParams.put("runsOrExecutionsChoice", runsOrExecutionsChoice);

            Hashtable queryParams = new Hashtable(1, 1);
            // The event viewJob goes into the query part, while execId and the runs-or-executions
            // choice go through destParams.
            queryParams.put("event", "viewJob");

            destPage = URLUtil.getURL(destPage, destParams, queryParams);

            if (m_log.isDebugEnabled())
            {
                m_log.debug("destPage  =" + destPage);
            }

            return new PageForward(destPage, true);
        }
        // A null return tells the caller the job exists and normal page processing can continue.
        return null;
    }

    /**
     * Reads the CLOB value of one large parameter, keyed by its id in hex text, and returns it
     * with every line ending in a newline. Returns an empty string when no row matches. Any
     * failure is logged and whatever was appended so far is returned, so callers get text rather
     * than an exception.
     */
    private static String getLargeValue(String paramId, PageInfo info)
    {
        // HEXTORAW converts the hex text argument into a RAW value to compare with param_id.
        final String GET_LARGE_VALUE_STMT = "SELECT param_value FROM MGMT_JOB_LARGE_PARAMS " +
                "WHERE param_id = HEXTORAW(?)";
        PreparedStatement ps = null;
        ResultSet rset = null;
        BufferedReader br = null;
        Connection conn = null;
        StringBuffer buffer = new StringBuffer("");

        try
        {
            ServletContext context = info.getServletContext();
            HttpServletRequest req = info.getServletRequest();

            ConnectionService connSvc = (ConnectionService)
                    ServiceUtil.getService(context, ConnectionService.class.getName());

            // The connection comes from the application's ConnectionService for this request and
            // is released in the finally block through JDBCUtil.close.
            conn = connSvc.getConnection(req);
            ps = conn.prepareStatement(GET_LARGE_VALUE_STMT);

            ps.setString(1, paramId);

            rset = ps.executeQuery();

            if (rset.next())
            {
                // The Oracle-specific cast gives an oracle.sql.CLOB, whose character stream is
                // then read line by line.
                CLOB clob = ((OracleResultSet) rset).getCLOB(1);

                br = new BufferedReader(clob.getCharacterStream());

                String line = null;

                int lineRead = 0;
                // The count is tested before readLine, so reading stops after 10000 lines without
                // reading another. Example: a CLOB holding "a", "b" and "c" on three lines yields
                // "a\nb\nc\n", with a trailing newline even if the source had none.
                while ((lineRead < 10000) && (line = br.readLine()) != null)
                {
                    // do we want to start a new buffer if the size of the string buffer gets very big?
                    buffer.append(line + "\n");
                    lineRead++;
                }
                // end while

            }
        }
        // end try
        catch (Throwable ex)
        {
            // Catching Throwable means that any error, not only SQL or I/O failures, is logged
            // here and the partial buffer is still returned.
            m_log.error("Error getting value for large parameter id: " + paramId, ex);
        }
        // end catch
        finally
        {
            // Connection, statement and result set are closed before the reader; closing the
            // reader is best effort and its IOException is ignored.
            JDBCUtil.close(conn, ps, rset);
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            // end try
            catch (IOException e)
            {
            }
            // end catch
        }
        // end finally
        return buffer.toString();
    }

    /**
     * Before the jobs/largeParam page is built, fills its header and largeValue request
     * attributes, then always defers to the parent's preparation for every path. There are two
     * lookup routes: a large parameter by id, and a regular parameter by execution id and
     * parameter name.
     */
    protected PageForward prepareData(PageInfo info) throws ServletException, IOException
    {
        HttpServletRequest req = info.getServletRequest();
        if ("jobs/largeParam".equals(info.getPath()))
        {
            // The name property sets the header only for the id route; the regular-parameter route
            // below can replace it.
            String name = JobUtil.getProperty(info, "name");
            if (name != null)
            {
                req.setAttribute("header", name);
            }

            String id = JobUtil.getProperty(info, "id");
            if (id != null)
            {
                req.setAttribute("largeValue", getLargeValue(id, info));
            }

            String execId = JobUtil.getProperty(info, "execId");
            String paramName = JobUtil.getProperty(info, "paramName");
            // Both execId and paramName are required. When both are given, the regular parameter's
            // name and value replace what was set above; if no row matched, the map is empty and
            // both attributes are set to null.
            if (execId != null && paramName != null)
            {
                Map paramData = getRegularParamData(paramName, execId, info);

                if (paramData != null)
                {
                    req.setAttribute("header", paramData.get("name"));
                    req.setAttribute("largeValue", paramData.get("value"));
                }
            }
        }
        return super.prepareData(info);
    }

    /**
     * Looks up one regular parameter of a job execution by joining parameter, execution summary
     * and job rows. Returns a map with name (localized through the job type's bundle), value and
     * type. Any Throwable is swallowed and the map built so far is returned, so callers may get an
     * empty map, or one holding only name.
     */
    private static Map getRegularParamData(String paramName, String execId, PageInfo info)
    {
        Map paramsData = new HashMap();
        // The execution id arrives as hex text and is converted with HEXTORAW; the join through
        // the summary and job tables supplies job_type for localization.
        final String GET_REGULAR_PARAM_STMT =
                "SELECT   parameter_name, encrypted, parameter_type, scalar_value, vector_value, job_type " +
                        "FROM MGMT_JOB_PARAMETER p, MGMT_JOB_EXEC_SUMMARY s, MGMT_JOB j " +
                        "WHERE s.execution_id  = HEXTORAW(?) " +
                        "AND p.parameter_name = ? " +
                        "AND s.execution_id = p.execution_id " +
                        "AND s.job_id = p.job_id " +
                        "AND s.job_id = j.job_id";
        PreparedStatement ps = null;
        ResultSet rset = null;
        BufferedReader br = null;
        Connection conn = null;
        StringBuffer buffer = new StringBuffer("");

        try
        {
            ServletContext context = info.getServletContext();
            HttpServletRequest req = info.getServletRequest();

            ConnectionService connSvc = (ConnectionService)
                    ServiceUtil.getService(context, ConnectionService.class.getName());

            conn = connSvc.getConnection(req);
            ps = conn.prepareStatement(GET_REGULAR_PARAM_STMT);

            ps.setString(1, execId);
            ps.setString(2, paramName);

            rset = ps.executeQuery();

            if (rset.next())
            {
                // Columns are read by position in select-list order: 2 is the encrypted flag (any
                // non-zero value is true), 3 the type, 4 the scalar value and 6 the job type;
                // column 5 is fetched only for vectors.
                boolean encrypted = rset.getInt(2) != 0;
                int paramType = rset.getInt(3);
                String scalarValue = rset.getString(4);
                String jobType = rset.getString(6);

                // The raw parameter name is the lookup key in the job type's bundle, and the
                // localized text becomes the name entry.
                ResourceBundle jobsBundle = JobUtil.getJobTypeResourceBundle(req, info.getServletContext(), jobType);
                String sParamName = JobUtil.getJobTypeString(jobsBundle, jobType, paramName);
                paramsData.put("name", sParamName);
                if (paramType == 1)
                {
                    // scalar
                    paramsData.put("value", scalarValue);
                    paramsData.put("type", new Integer(paramType));
                } else if (paramType == 0)
                {
                    // vector
                    Array varray = rset.getArray(5);

                    // Each element is cast to String and followed by a newline, e.g. elements
                    // {"x","y"} give "x\ny\n". When the array is null or empty, value and type are
                    // left out and only name stays in the map.
                    StringBuffer sb = new StringBuffer();
                    if (varray != null)
                    {
                        Object[] vvalues = (Object[]) varray.getArray();
                        if (vvalues != null && vvalues.length > 0)
                        {
                            for (int i = 0; i < vvalues.length; i++)
                            {
                                sb.append((String) vvalues[i] + "\n");
                            }
                            paramsData.put("name", sParamName.toString());
                            paramsData.put("value", sb.toString());
                            paramsData.put("type", new Integer(paramType));
                        }
                    }
                }
            }
        }
        // end try
        catch (Throwable ex)
        {
            // On failure the resources are closed here and the partial map is returned at once;
            // the same cleanup is repeated after the try block for the normal path.
            JDBCUtil.close(conn, ps, rset);
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            // end try
            catch (IOException e)
            {
            }
            return paramsData;
        }
        JDBCUtil.close(conn, ps, rset);
        try
        {
            if (br != null)
            {
                br.close();
            }
        }
        // end try
        catch (IOException e)
        {
        }
        // end catch
        return paramsData;
    }

    /**
     * Retrieve the page header.
     * This class returns the header for the jobs table
     *
     * @param info The page request
     * @return The header (title) for the page
     */
    protected String getPageHeader(PageInfo info)
    {

        String path = info.getPath();
        String ctxType = JobUtil.getProperty(info, "ctxType");

        // showActionLink runs for every path, so the action message and link attributes are set
        // even when this method returns null.
        showActionLink(info);

        if ("jobs/jobsTable".equals(path))
        {
            // A fresh bean is built for each call through the overridable getJobsListBean. Its
            // data is prepared here, so the header reflects the library or active context taken
            // from ctxType.
            JobsListBean bean = getJobsListBean();
            bean.setIsLibrary(ctxType);
            bean.prepareData(info);
            return bean.getHeader();
        }
        return null;
    } // end getPageHeader


    /**
     * Retrieve the navigator path. This method only provides the placeholder
     * that can be overwritten. The default implementation returns null.
     *
     * @param info The page request
     * @return the array of links to display in the navigation bar
     */
    public Link[] getNavigatorPath(PageInfo info)
    {
        return null;
    } //end getNavigatorPath


    /**
     * Tells whether the event is a table sort or navigation event
     */
    protected boolean isTableEvent(String event)
    {
        // Only sort and goto count as table events. doHandleEvent keeps the session's cached
        // AllJobsTable for them and removes it for every other event, including a null one.
        if ("sort".equals(event) ||
                "goto".equals(event))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Perform all the required processing tasks associated with the current event and
     * take care of the page chaining as appropriate. This method implements the parent
     * event handling for all the jobs related pages. The sub-class can add to the event handling
     * or completely override it
     *
     * @param info The page request
     * @return PageForward object or null if no forwarding is required
     * @throws ServletException on errors
     * @throws IOException      on errors
     * @see IncludeController#handleParentEvent
     */
    protected PageForward handleParentEvent(PageInfo info) throws
            IOException, ServletException
    {
        // get the request, application, and session objects
        HttpServletRequest req = info.getServletRequest();
        // May be null on a first visit to the page, which doHandleEvent treats as plain page
        // entry.
        String event = JobUtil.getProperty(info, "event");

        String path = info.getPath();
        String jobName = null;
        String ownerName = null;
        String execId = null;
        String jobId = null;
        String runNumber = null;

        // The ids come from request properties on the results pages, for submitLibraryJob, when
        // fromReq is "true", or for any event starting with "do" except doResume. Example: doStop
        // on the jobs table takes execId from the property, while doResume on the jobs table falls
        // through to the row-selection branch below.
        if ("jobs/results".equals(path) ||
                "jobs/em2go/results".equals(path) ||
                "submitLibraryJob".equals(event) ||
                "true".equals(req.getParameter("fromReq")) ||
                ((null != event) && !event.startsWith("doResume") && event.startsWith("do")))
        {
            // for submitLibraryJob from a library job details page (results page)
            // job-specific event. so the event property should hold the execution id for the table
            execId = JobUtil.getProperty(info, "execId");
            jobId = JobUtil.getProperty(info, "jobId");
        } else if ("jobs/jobsTable".equals(path) ||
                "jobs/em2go/jobsTable".equals(path) ||
                "jobs/runDetails".equals(path) ||
                "jobs/em2go/runDetails".equals(path))
        {

            // does this event pertain to the selected execution, or to the job, or no entity in particular at all?
            String cardPath = JobsController.JOBS_TABLE_NAME;
            // Run details pages list executions in runExecutionsTable and the other list pages use
            // jobsTable; the checked row is looked up in the table with that name.
            if ("jobs/runDetails".equals(path) ||
                    "jobs/em2go/runDetails".equals(path))
                cardPath = JobsController.RUN_EXEC_TABLE_NAME;

            ServletRequestDataSet tdo = new ServletRequestDataSet(req, cardPath);
            // getting the row index that indicates the selected rows (using checkbox)
            int selectedIndex = SelectionUtils.getSelectedIndex(tdo);

            // A negative index means no row is checked, so the ids fall back to request
            // properties. Example: with row 2 checked, execId and jobId come from that row's data
            // object.
            if (selectedIndex >= 0)
            {
                DataObject rowDO = tdo.getItem(selectedIndex);
                execId = (String) rowDO.selectValue(null, "execId");
                jobId = (String) rowDO.selectValue(null, "jobId");
            } else
            {
                execId = JobUtil.getProperty(info, "execId");
                jobId = JobUtil.getProperty(info, "jobId");
            }
        }

        String showStepsets = JobUtil.getProperty(info, "showStepsets");
        String ctxType = JobUtil.getProperty(info, "ctxType");
        String runsOrExecutionsChoice = JobUtil.getProperty(info, "runsOrExecutionsChoice");
        // Defaults to "run", so doHandleEvent and the destination URL always carry a choice.
        if (runsOrExecutionsChoice == null) runsOrExecutionsChoice = "run";
        // call equivalent internal method to handle the events
        return doHandleEvent(info, event, path, ctxType, runsOrExecutionsChoice, execId, jobId, showStepsets);
    } // end handleParentEvent method


    /**
     * Perform all the required processing tasks associated with the current event and
     * take care of the page chaining as appropriate. This method implements the parent
     * event handling for all the jobs related pages. The sub-class can add to the event handling
     * or completely override it
     *
     * @param info                   The page request
     * @param event                  The current event
     * @param path                   The current page path
     * @param ctxType                The context type
     * @param runsOrExecutionsChoice The runs or executions choice
     * @param execId                 The selected job execution ID
     * @param jobId                  The selected job ID
     * @param showStepsets           The flag to indicate whether to show step sets
     * @return PageForward object or null if no forwarding is required
     * @throws ServletException on errors
     * @throws IOException      on errors
     */
    protected PageForward doHandleEvent(
            PageInfo info, String event, String path, String ctxType, String runsOrExecutionsChoice, String execId, String jobId,
            String showStepsets
    ) throws IOException, ServletException
    {
        if (m_log.isDebugEnabled())
        {
        }

        HttpServletRequest request = info.getServletRequest();
        ServletContext context = info.getServletContext();
        HttpSession session = request.getSession();

        // Every event except sort and goto removes the cached jobs table from the session cache
        // before anything else is done.
        if (!isTableEvent(event))
        {
            CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
            cacheMgr.removeCachedObject(session, "AllJobsTable");
        }

        // Library mode is selected only by the exact ctxType value ctxLibrary.
        boolean isLibrary = "ctxLibrary".equals(ctxType);
        // check if this is the initial page entry (from navigator) and just add help
        if (event == null)
        {
            // A null event is the first entry into the page. Only the help topic is set, either
            // the library topic or the PageData entry for the path, and no forward is made.
            if (isLibrary)
            {
                Help.setHelpTopic(request, "oemjobs_cs_job_library");
            } else
            {
                PageData pd = PageData.getPageData(info.getPath());
                if (pd != null)
                {
                    Help.setHelpTopic(request, pd.m_helpTopic);
                }
            }
            return null;
        }

        // destination jsp
        String dest = null;

        // Stays null unless a wizard URI is found. A TRUE value makes the final URL use
        // URLUtil.getURL instead of PageUtil.getDestination.
        Boolean isJspObj = null;

        // hash table collection for the errors
        Hashtable errors = new Hashtable();
        // Collects the parameters of the destination page. It is also passed to the action helpers
        // under their parameter name errors, and they add action, jobName, execId and
        // confirmSessionKey to it.
        Hashtable destParams = new Hashtable(4, 4);
        // Holds the event placed in the destination's query part; only the create, edit and view
        // branch fills it.
        Hashtable showStepSetsParams = new Hashtable(1, 1);

        // page forward object
        PageForward pageForward = null;

        ConnectionService connSvc = (ConnectionService)
                ServiceUtil.getService(context, ConnectionService.class.getName());

        Connection conn = null;
        UriSource createUri = null;
        ResourceBundle reskey = null;
        String jobType = null;

        try
        {
            // Every event except the view-only ones listed in isEventRestricted goes through an
            // access check. The check returns the event to handle, possibly rewritten (editJob to
            // viewJob or viewLibraryJob, or confirmDelete with a Repeating or Multiple suffix), or
            // null after recording an error, which skips the dispatch below.
            if (isEventRestricted(event))
            {
                if (isLibrary)
                {
                    event = isLibEventAllowed(info, event, request, context, connSvc, jobId);
                } else
                {
                    event = isActiveEventAllowed(info, event, request, context, connSvc, execId);
                }
            }

            // These attributes are set by the access check just above, so for unrestricted events
            // they may be null. The jobId passed in is replaced by the attribute value here.
            String jobName = (String) request.getAttribute("jobName");
            String ownerName = (String) request.getAttribute("jobOwner");
            jobId = (String) request.getAttribute("jobId");

            jobType = (String)request.getAttribute("jobType");
            if (jobType != null)
               destParams.put("jobType", jobType);

            // save selected object to session
            session.setAttribute("selectedExecId", execId);
            session.setAttribute("selectedJobId", jobId);

            // go ahead and handle the event(s)
            if (event != null)
            {
                if (event.equals("goto"))
                {
                    // Paging: the new start row comes from the request's value attribute and is
                    // applied to the session's table data source, then kept in the session. dest
                    // stays null, so no forward is made and the current page is rebuilt.
                    String startRow = JobUtil.getProperty(info, UIConstants.VALUE_ATTR.getAttributeName());
                    if (startRow != null)
                    {
                        request.setAttribute("startRow", startRow);
                        TableDataSource jobsTableDataSource = JobsListBean.getJobsTableDataSource(info);
                        if (jobsTableDataSource != null)
                        {
                            jobsTableDataSource.setIndexValue(startRow);
                            session.setAttribute("startRow", startRow);
                        }
                    }
                } else if (event.equals("sort"))
                {
                    // The sort column comes from the value query parameter. The flag passed to
                    // sort is true unless the state parameter is exactly "ascending", so a missing
                    // state is treated like any non-ascending one.
                    String sortVal = (String) info.getQueryParams().get("value");
                    String sortDir = (String) info.getQueryParams().get("state");
                    if (sortVal != null && sortVal.length() > 0)
                    {
                        TableDataSource jobsTableDataSource = JobsListBean.getJobsTableDataSource(info);
                        if (jobsTableDataSource != null)
                        {
                            jobsTableDataSource.sort(sortVal, sortDir == null || !sortDir.equals("ascending"));
                        }
                    }
                } else if (event.equals("doExecFilter"))
                {
                    // handle filters
                    Object filterStatus = info.getProperties().get("filterStatus");
                    String strFilterStatus = "";

                    // A multi-valued property arrives as an array and its last element wins, e.g.
                    // {"a","b"} gives "b". An empty result sets no request attribute.
                    if ((filterStatus != null) && (filterStatus instanceof String[]))
                    {
                        String[] statusArr = (String[]) filterStatus;
                        strFilterStatus = statusArr[statusArr.length - 1];
                    } else if ((filterStatus != null) && (filterStatus instanceof String))
                        strFilterStatus = (String) filterStatus;

                    if (strFilterStatus != null && strFilterStatus.length() > 0)
                    {
                        request.setAttribute("filterStatus", strFilterStatus);
                    }

                    String filterTgtName = JobUtil.getRequestParam(info, "filterTgtName");
                    if (filterTgtName != null && filterTgtName.length() > 0)
                    {
                        request.setAttribute("filterTgtName", filterTgtName);
                    }
                } else if (event.equals("doRunsOrExecutions") ||
                        event.equals("doJobFilter")
                        )
                {
                    NLSUtil.getBundle(JobsResource.class.getName(), request);

                    // handle filters
                    request.setAttribute("runsOrExecutionsChoice", runsOrExecutionsChoice);
                    session.setAttribute("runsOrExecutionsChoice", runsOrExecutionsChoice);

                    // Reloads the same page with the form's filters. The filter table is cleared
                    // and stored again in the session and copied into the destination parameters,
                    // with startRow reset to 1 so the filtered list opens at its first row.
                    dest = path;

                    session.setAttribute("allFilters", null);
                    Hashtable formFilters = JobsListBean.getFilters(info);
                    session.setAttribute("allFilters", formFilters);

                    destParams.putAll(formFilters);
                    destParams.put("startRow", "1");

                    if (ctxType != null)
                        destParams.put("ctxType", ctxType);

                    String showAdvSearch = null;

                    // The advanced-search flag is passed on as a parameter and kept in the
                    // session, and defaults to "false" when it is absent or empty.
                    String val = JobUtil.getProperty(info, "showAdvSearch");
                    if (val != null && val.length() > 0)
                    {
                        destParams.put("showAdvSearch", val);
                        session.setAttribute("showAdvSearch", val);
                    } else
                    {
                        destParams.put("showAdvSearch", "false");
                        session.setAttribute("showAdvSearch", "false");
                    }
                } else if (event.equals("showSimpleSearch"))
                {
                    // Switching the search mode reloads the same page. The jobs table needs no
                    // ids, while other pages get execId, showStepsets and ctxType back so they
                    // show the same execution.
                    dest = path;
                    if (!"jobs/jobsTable".equals(dest))
                    {
                        if (execId != null)
                            destParams.put("execId", execId);
                        if (showStepsets != null)
                            destParams.put("showStepsets", showStepsets);
                        if (ctxType != null)
                            destParams.put("ctxType", ctxType);
                    }
                    destParams.put("showAdvSearch", "false");
                    session.setAttribute("showAdvSearch", "false");

                    request.setAttribute("showAdvSearch", Boolean.FALSE);
                    request.setAttribute("showDefSearch", Boolean.TRUE);
                } else if (event.equals("showAdvancedSearch"))
                {
                    dest = path;
                    if (!"jobs/jobsTable".equals(dest))
                    {
                        if (execId != null)
                            destParams.put("execId", execId);
                        if (showStepsets != null)
                            destParams.put("showStepsets", showStepsets);
                        if (ctxType != null)
                            destParams.put("ctxType", ctxType);
                    }
                    destParams.put("showAdvSearch", "true");
                    session.setAttribute("showAdvSearch", "true");

                    request.setAttribute("showAdvSearch", Boolean.TRUE);
                    request.setAttribute("showDefSearch", Boolean.FALSE);
                } else if (event.startsWith("em.jobs.ui.advanced"))
                {
                    // The preference is either part of the event after a separator or in the show
                    // property. Example: "em.jobs.ui.advanced.true" has length 24, which is more
                    // than 19 + 1, so substring(20) gives "true". new Boolean is true only for
                    // "true" ignoring case. It is stored on the ServletContext, so it applies
                    // across all sessions of the application.
                    int prefixLen = "em.jobs.ui.advanced".length();
                    String showAdvancedPref = null;
                    if (event.length() > (prefixLen + 1))
                    {
                        showAdvancedPref = event.substring(prefixLen + 1);
                    } else
                    {
                        showAdvancedPref = JobUtil.getProperty(info, "show");
                    }
                    context.setAttribute("em.jobs.ui.advanced", new Boolean(showAdvancedPref));
                } else if (event.equals("viewDetails"))
                {
                    // destpage
                    dest = getResultsPage();
                    if (execId != null)
                        destParams.put("execId", execId);
                    if (showStepsets != null)
                        destParams.put("showStepsets", showStepsets);
                } else if (event.equals("viewDetailsRun"))
                {
                    // destpage
                    dest = getRunDetailsPage();
                    if (execId != null)
                        destParams.put("execId", execId);
                    if (showStepsets != null)
                        destParams.put("showStepsets", showStepsets);
                } else if (event.equals("createNew") || event.equals("createLike") || event.equals("editJob") || event.equals("viewJob") || "viewLibraryJob".equals(event))
                {
                    // Only createNew takes its job type from the newJobChoice combo; the other
                    // events use the job type found by the access check.
                    String newJobChoice = null;
                    if (event.equals("createNew"))
                    {
                        // Combo box properties are unique, so getProperty will do the job here.
                        newJobChoice = JobUtil.getProperty(info, "newJobChoice");
                        jobType = newJobChoice;
                    }

                    // getCreateUri maps the event to a wizard action code and asks for the URI
                    // registered for that job type.
                    createUri = getCreateUri(info, jobType, event);


                    if (m_log.isDebugEnabled())
                        m_log.debug("create URI=" + createUri);
                    // Without a wizard URI, edit and view fall back to the generic definition
                    // page. createNew and createLike record CREATE_LIKE_UNSUPPORTED_ERROR and stay
                    // on the current page, because dest remains null.
                    if ((createUri == null) || (createUri.getUri() == null))
                    {
                        if ((event.equals("editJob")) || (event.equals("viewJob") || "viewLibraryJob".equals(event)))
                        {
                            dest = "jobs/jobCreateDef";
                        } else
                        {
                            reskey = NLSUtil.getBundle(JobsResource.class.getName(), request);
                            errors.put("mainText", reskey.getString("CREATE_LIKE_UNSUPPORTED_ERROR"));
                        }
                    } else
                    {
                        isJspObj = new Boolean(createUri.isJsp());
                        dest = createUri.getUri();
                    }
                    // Applies both to the fallback above and to a wizard URI naming
                    // jobs/jobCreateDef; the schedule page is marked as JSP so that it gets a
                    // plain URL.
                    if ("jobs/jobCreateDef".equals(dest))
                    {
                        // the initial create page is replaced by the schedule page
                        dest = "jobs/jobScheduleDef";
                        isJspObj = Boolean.TRUE;
                    }

                    // viewLibraryJob is passed on as viewJob, so the target page receives a single
                    // view event.
                    if ("viewLibraryJob".equals(event))
                        showStepSetsParams.put("event", "viewJob");
                    else
                        showStepSetsParams.put("event", event);
                    if (jobType != null)
                        destParams.put("jobType", jobType);

                    // For every event except createNew, the wizard receives the ids of the
                    // existing job. When the request did not come from the jobs table, returnDest
                    // encodes the current page with its execution, step set, context, type, name
                    // and job id, so the wizard can go back there.
                    if (!event.equals("createNew"))
                    {
                        if (!"jobs/jobsTable".equals(path))
                        {
                            // tell the wizard where to go back to in response
                            Hashtable returnDestParams = new Hashtable();
                            if (execId != null)
                                returnDestParams.put("execId", execId);
                            if (showStepsets != null)
                                returnDestParams.put("showStepsets", showStepsets);
                            if (ctxType != null)
                                returnDestParams.put("ctxType", ctxType);
                            if (jobType != null)
                                returnDestParams.put("jobType", jobType);
                            if (jobName != null)
                                returnDestParams.put("jobName", jobName);
                            if (jobId != null)
                                returnDestParams.put("jobId", jobId);
                            destParams.put("returnDest", URLUtil.getURL(path, returnDestParams));
                        }
                        // tell the wizard what job to do
                        if (jobType != null)
                            destParams.put("jobType", jobType);
                        if (execId != null)
                            destParams.put("execId", execId);
                        if (jobId != null)
                            destParams.put("jobId", jobId);
                    }
                } else if (event.startsWith("doRetry"))
                {
                    // retry
                    dest = doRetry(request, connSvc, path, jobName, execId, jobId, destParams, event);

                    if (!"jobs/jobsTable".equals(dest))
                    {
                        if (showStepsets != null)
                            destParams.put("showStepsets", showStepsets);
                        if (ctxType != null)
                            destParams.put("ctxType", ctxType);
                    }
                } else if (event.startsWith("confirm") || "confirmSubmitLibJob".equals(event))
                {
                    reskey = NLSUtil.getBundle(JobsResource.class.getName(), request);

                    if (isLibrary)
                    {
                        dest = confirmDeleteLibraryJob(request, connSvc, path, jobName, ownerName, jobId, ctxType,
                                destParams, event);
                    } else
                    {
                        dest = confirmJobAction(request, context, connSvc, path, jobName, execId, ctxType, destParams, event);
                    }
                } else if (event.startsWith("doDelete") || event.startsWith("doStop") || event.startsWith("doSuspend"))
                {
                    // delete
                    dest = doDeleteJob(request, connSvc, path, jobName, execId, jobId, ctxType, event, destParams);
                } else if (event.startsWith("doResume"))
                {
                    // resume
                    dest = doResume(request, connSvc, path, jobName, ownerName, execId, jobId, destParams, event);
                    if (!"jobs/jobsTable".equals(dest))
                    {
                        if (showStepsets != null)
                            destParams.put("showStepsets", showStepsets);
                        if (ctxType != null)
                            destParams.put("ctxType", ctxType);
                    }
                } else if ("SUBMITLIB_ERR_EVENT".equals(event))
                {
                    // A submission error from the library page arrives as a property and is shown
                    // as the main message when it is non-empty.
                    String errText = JobUtil.getProperty(info, "SUBMITLIB_ERR_MSG");
                    if (errText != null && !errText.equals(""))
                    {
                        errors.put("mainText", errText);
                    }
                }
            }
        }
        // end try
        catch (Throwable ex)
        {
            m_log.error("Error in JobsController.handleParentEvent", ex);
            // Any failure in the dispatch or the access checks becomes the main error text; dest
            // keeps whatever value it had when the exception was thrown.
            errors.put("mainText", AccessController.nlsMessage(ex.toString(), request));
        }
        // end catch

        if (errors != null && !errors.isEmpty())
        {
            // Errors are merged into the request's errors table from JobUtil.getHashtable, where
            // the access checks and the action helpers also put their messages.
            Hashtable hash = JobUtil.getHashtable(request, "errors");
            hash.putAll(errors);
        }


        // go to the destination page, if defined
        if (dest != null)
        {
            // The destination always gets runsOrExecutionsChoice and, when known, ctxType,
            // overriding any values a branch put under those names.
            String destPage = ServletUtil.getServletContextPath(request, dest);

            if (ctxType != null)
            {
                destParams.put("ctxType", ctxType);
            }

            destParams.put("runsOrExecutionsChoice", runsOrExecutionsChoice);

            // Non-JSP destinations other than the four jobs list and results pages go through
            // PageUtil.getDestination. JSP wizard pages and those four pages get a plain URL built
            // from destParams plus the query parameters in showStepSetsParams.
            if (!Boolean.TRUE.equals(isJspObj) &&
                    !dest.equals("jobs/em2go/jobsTable") &&
                    !dest.equals("jobs/em2go/results") &&
                    !dest.equals("jobs/jobsTable") &&
                    !dest.equals("jobs/results"))
            {
                destPage = PageUtil.getDestination(destPage, destParams, showStepSetsParams);
            } else
            {
                destPage = URLUtil.getURL(destPage, destParams, showStepSetsParams);
            }

            if (m_log.isDebugEnabled())
            {
                m_log.debug("destPage  =" + destPage);
            }

            // forward to destination page
            pageForward = new PageForward(destPage, true);
        }
        return pageForward;
    } // end doHandleEvent method


    /**
     * Target of the generic confirmation dialog; like the page getters below, a subclass can
     * override it to change where the handlers send the user.
     */
    protected String getConfirmURI()
    {
        return EcmUtil.getConfirmURI();
    }


    /**
     * Page that deletes in doDeleteJob and the missing-job forward in checkJobExists lead to.
     */
    protected String getJobsListPage()
    {
        return "jobs/jobsTable";
    }


    protected String getResultsPage()
    {
        return "jobs/results";
    }


    protected String getRunDetailsPage()
    {
        return "jobs/runDetails";
    }


    /**
     * Factory used by getPageHeader; a new bean per call means no bean state is shared between
     * requests.
     */
    protected JobsListBean getJobsListBean()
    {
        return new JobsListBean();
    } // end getJobsListBean


    /**
     * Fetches the "wizard URI"
     */
    public UriSource getCreateUri(PageInfo info, String jobType, String event)
    {
        UriSource uri = null;
        // action codes of the create, create like, edit and view wizards
        int action = -1;
        // Example: editJob selects 9. An event outside the four known ones leaves -1, and
        // getUriSource receives that value.
        if ("createNew".equals(event))
            action = 7;
        else if ("createLike".equals(event))
            action = 8;
        else if ("editJob".equals(event))
            action = 9;
        else if ("viewJob".equals(event) || "viewLibraryJob".equals(event))
            action = 10;
        uri = getUriSource(info, jobType, action);
        return uri;
    }


    /**
     * Reads the action left by an earlier handler and turns it into a localized message and a
     * follow-up link in the action, jobName and jobDest request attributes. Nothing is done when
     * the request already carries an errors attribute, so an error is not followed by a success
     * message.
     */
    protected void showActionLink(PageInfo info)
    {
        HttpServletRequest request = info.getServletRequest();
        String action = JobUtil.getProperty(info, "action");
        Hashtable errors = (Hashtable) request.getAttribute("errors");
        if (errors != null)
            return;

        String ctxType = JobUtil.getProperty(info, "ctxType");

        if (action != null)
        {
            ResourceBundle reskey = NLSUtil.getBundle(JobsResource.class.getName(), request);
            String jobName = JobUtil.getProperty(info, "jobName");
            String jobId = JobUtil.getProperty(info, "jobId");
            String execId = JobUtil.getProperty(info, "execId");
            boolean isLibrary = "true".equals(JobUtil.getProperty(info, "isLibrary"));
            boolean showLibraryLink;
            // After jobDeleted no library link is built; other library actions link back to the
            // job.
            if (isLibrary && !"jobDeleted".equals(action))
                showLibraryLink = true;
            else
                showLibraryLink = false;

            String tbl[][] = JobsController.actionMessageTable;
            int nMsgs = 0;
            // Example: action jobStopped on an active job maps to JOBS_TABLE_JOB_STOPPED. With
            // isLibrary true the library table has no jobStopped entry, so msgId stays null and
            // the raw action text is shown.
            if (isLibrary || "submitLibraryJob".equals(action))
                tbl = JobsController.libActionMessageTable;
            nMsgs = tbl.length;

            String msgId = null;
            for (int i = 0; i < nMsgs; i++)
            {
                if (tbl[i][0].equals(action))
                {
                    msgId = tbl[i][1];
                    break;
                }
            }

            String msg = null;
            if (msgId != null)
            {
                // safeGetString is given the key itself as default, so a key missing from the
                // bundle is shown as the key.
                msg = JobUtil.safeGetString(reskey, msgId, msgId);
            }

            if (msg == null)
            {
                msg = action;
            }
            request.setAttribute("action", msg);
            if (jobName != null)
            {
                request.setAttribute("jobName", jobName);
            }


            String destPage = ServletUtil.getServletContextPath(request, "jobs/jobsTable");
            Hashtable params = new Hashtable(7);
            // Library jobs link to the jobs table with edit parameters in library context; other
            // jobs get a link only when an execId is known.
            if (showLibraryLink)
            {
                JobsListBean.setupJobLinkParam(params, jobId, jobName,
                        JobUtil.getProperty(info, "jobType"), "editJob", "ctxLibrary");
                destPage = URLUtil.getURL(destPage, params, null);
                request.setAttribute("jobDest", destPage);
            } else if (execId != null)
            {
                params.put("jobName", jobName);
                params.put("execId", execId);
                if (ctxType != null)
                {
                    params.put("ctxType", ctxType);
                }

                // Newly created or modified jobs link to the run details page, and all other
                // actions to the execution results page.
                String destUrl = "jobs/results";
                if (action.equals("jobCreated") || action.equals("jobModified"))
                {
                    destUrl = "jobs/runDetails";
                }
                destPage = ServletUtil.getServletContextPath(request, destUrl);

                destPage = URLUtil.getURL(destPage, params, null);
                request.setAttribute("jobDest", destPage);
            }
        }
    } // end showActionLink


    /**
     * Builds the confirmation dialog for delete, stop, suspend and retry of an active job and
     * returns the confirmation page URI. The variant is encoded in the event name through its
     * prefix and the suffixes added by isActiveEventAllowed. Button targets and texts are stored
     * in the session dialog data under a request-specific key, which is added to the caller's
     * parameter table named errors here. Any other event throws IllegalStateException.
     */
    public String confirmJobAction(
            HttpServletRequest request,
            ServletContext context,
            ConnectionService connSvc,
            String path,
            String jobName,
            String execId,
            String ctxType,
            Hashtable errors,
            String event
    ) throws SQLException
    {

        if (m_log.isDebugEnabled())
        {
            m_log.debug("confrim: " + event);
        }
        ResourceBundle reskey = NLSUtil.getBundle(JobsResource.class.getName(), request);

        ResourceBundle jobsResource = NLSUtil.getBundle(JobsResource.class.getName(), request);
        ResourceBundle commonResource = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

        String headTxt = commonResource.getString("CONFIRMATION");


        // params go into the action button URLs and destParams only into the cancel URL; on the
        // list pages execId is left out of the cancel URL.
        Hashtable params = new Hashtable(5);
        params.put("execId", execId);
        params.put("jobName", jobName);

        if (ctxType != null)
        {
            params.put("ctxType", ctxType);
        }

        Hashtable destParams = new Hashtable(1, 1);
        if (!"jobs/jobsTable".equals(path) && !"jobs/em2go/jobsTable".equals(path))
            destParams.put("execId", execId);
        if (ctxType != null)
            destParams.put("ctxType", ctxType);


        String messageText = null;

        boolean isRepeatingJob = false;
        boolean isMultipleExec = false;
        boolean isRunEvent = false;
        boolean isPartialRun = false;
        boolean isDoDelete = false;
        boolean isAll = false;
        boolean isConfirmStop = false;
        boolean isConfirmSuspend = false;
        boolean isConfirmRetry = false;

        // Examples: "confirmDeleteMultiple" sets isDoDelete and isMultipleExec with no Run, so
        // isAll is true. In "confirmDeleteRunMultiple", Run is at index 13, which is greater than
        // 0, so isRunEvent is true and isAll is false. "confirmDeletePartialRunMultiple" also sets
        // isPartialRun. A delete on a repeating job always gives isAll.
        isRepeatingJob = event.endsWith(REPEATING_JOB);
        isRunEvent = 0 < event.indexOf(RUN_EVENT);
        isPartialRun = 0 < event.indexOf(PARTIAL_RUN_EVENT);
        isMultipleExec = event.endsWith(MULTIPLE_EXECS);
        isDoDelete = event.startsWith("confirmDelete");
        isAll = (isDoDelete && (isRepeatingJob || (isMultipleExec && !isRunEvent)));
        isConfirmStop = event.startsWith("confirmStop");
        isConfirmSuspend = event.startsWith("confirmSuspend");
        isConfirmRetry = event.startsWith("confirmRetry");

        String destPage = null;

        String formatStr = null;
        String eventTarget = null;
        String confirmText2 = null;

        String type = "confirmation";


        // The all-delete dialog keeps doDelete as its primary target; doDeleteAll is attached to
        // the second button further down.
        if (isAll)
        {
            formatStr = reskey.getString("DELETE_ALL_CONFIRM_FMT");
            eventTarget = "doDelete";
            if (isRepeatingJob)
            {
                confirmText2 = reskey.getString("DELETE_ALL_REPEAT_CONFIRM");
            } else if (isMultipleExec)
            {
                confirmText2 = reskey.getString("DELETE_ALL_RETRY_CONFIRM");
            }
        } else if (isDoDelete)
        {
            if (isRunEvent)
            {
                formatStr = jobsResource.getString("DELETE_RUN_CONFIRM_FMT");
                eventTarget = "doDeleteRun";
                // For a partial run with several executions, the target becomes doDeleteAll
                // instead of doDeleteRun.
                if (isPartialRun && isMultipleExec)
                {
                    confirmText2 = reskey.getString("DELETE_ALL_RETRY_CONFIRM");
                    eventTarget = "doDeleteAll";
                }
            } else
            {
                formatStr = reskey.getString("DELETE_CONFIRM_FMT");
                eventTarget = "doDelete";
            }
        } else if (isConfirmStop)
        {
            // A stop on a run stops the whole job through doStopAll; otherwise only the selected
            // execution is stopped.
            if (isRunEvent)
            {
                eventTarget = "doStopAll";
                formatStr = reskey.getString("STOP_CONFIRM_FMT");
            } else
            {
                eventTarget = "doStop";
                formatStr = jobsResource.getString("STOP_ONE_EXEC_CONFIRM_FMT");
            }
        } else if (isConfirmSuspend)
        {
            confirmText2 = jobsResource.getString("SUSPEND_CONFIRM2");
            if (isRunEvent)
            {
                eventTarget = "doSuspendAll";
                formatStr = reskey.getString("SUSPEND_CONFIRM_FMT");
            } else
            {
                eventTarget = "doSuspend";
                formatStr = jobsResource.getString("SUSPEND_ALL_CONFIRM_FMT");
            }
        } else if (isConfirmRetry)
        {
            eventTarget = "doRetry";
            formatStr = reskey.getString("RETRY_CONFIRM_WARN_FMT");
            confirmText2 = reskey.getString("RETRY_CONFIRM_WARN2");
        } else
        {
            throw new IllegalStateException("Unsupported event " + event);
        }

        // The job name fills placeholder {0} of the chosen format.
        messageText = MessageFormat.format(formatStr, jobName);

        Hashtable queryParams = new Hashtable(1);
        queryParams.put("event", eventTarget);

        String deletePath = ServletUtil.getServletContextPath(request, path);
        String cancelPage = ServletUtil.getServletContextPath(request, path);

        String button3Text = null;

        String button1URL;

        // button1URL reposts to the current page with the target event and params; destPage is the
        // cancel target, the current page without an event.
        button1URL = URLUtil.getURL(deletePath, params, queryParams);
        destPage = URLUtil.getURL(cancelPage, destParams, null);
        String button2URL = null;
        String button1Text = null;
        String button2Text = null;

        // Only the all-delete case and a non-run stop or suspend get a second button for the All
        // variant and a cancel button; in the other cases the second button and all texts stay
        // null.
        if (isAll)
        {
            queryParams = new Hashtable(1);
            queryParams.put("event", "doDeleteAll");
            button2URL = URLUtil.getURL(deletePath, params, queryParams);
            button2Text = reskey.getString("JOBS_TABLE_DELETE_ALL_BUTTON");
            button1Text = reskey.getString("JOBS_TABLE_DELETE_BUTTON");
            button3Text = reskey.getString("CREATE_JOB_CANCEL_BUTTON");
        } else if (!isRunEvent)
        {
            if (isConfirmSuspend)
            {
                queryParams = new Hashtable(1);
                queryParams.put("event", "doSuspendAll");
                button2URL = URLUtil.getURL(deletePath, params, queryParams);
                button2Text = jobsResource.getString("JOBS_TABLE_SUSPEND_All_BUTTON");
                button1Text = reskey.getString("JOBS_TABLE_SUSPEND_BUTTON");
                button3Text = reskey.getString("CREATE_JOB_CANCEL_BUTTON");
            } else if (isConfirmStop)
            {
                queryParams = new Hashtable(1);
                queryParams.put("event", "doStopAll");

                button2URL = URLUtil.getURL(deletePath, params, queryParams);
                button2Text = jobsResource.getString("JOBS_TABLE_STOP_ALL_BUTTON");

                button1Text = reskey.getString("JOBS_TABLE_STOP_BUTTON");
                button3Text = reskey.getString("CREATE_JOB_CANCEL_BUTTON");
            }
        }

        // The key is built from the request's hash code and stored under confirmSessionKey in the
        // caller's table, so it reaches the confirmation page with the dialog data that
        // EcmUtil.confirm puts in the session.
        String sessionKey = "jobsEvent" + request.hashCode();
        errors.put("confirmSessionKey", sessionKey);


        DictionaryData dict = EcmUtil.confirm(request.getSession(), sessionKey,
                headTxt, null,
                button2Text, button2URL,
                button1Text, button1URL, button3Text, destPage,
                messageText, confirmText2);
        dict.put("ALERT_TYPE", type);

        // jobType is read back from the table that doHandleEvent filled from the access check. The
        // job type bundle may supply an extra delete warning, which is used only when the lookup
        // returns more than the key itself.
        String val = (String) errors.get("jobType");
        if (val != null)
        {
            ResourceBundle jobTypeBundle = JobUtil.getJobTypeResourceBundle(request, context, val);
            String sValue = JobUtil.getJobTypeString(jobTypeBundle, val, JOB_DELETE_WARNING);
            if (sValue != null && !sValue.equals(JOB_DELETE_WARNING))
            {
                dict.put("deleteWarning", sValue);
            }
        }

        return getConfirmURI();
    } // end confirmJobAction

    /**
     * Library version of the confirmation. Exactly confirmDelete asks to delete the job with
     * doDelete, and confirmSubmitLibJob asks to submit it with submitLibraryJob; anything else
     * throws IllegalStateException. Both URLs repost to the current page, the action URL with
     * jobId, jobName and ctxType. For submit, the dialog also gets a job name input, the name and
     * owner are added to the caller's table, and JobConfirm's page is returned instead of the
     * generic one.
     */
    protected String confirmDeleteLibraryJob(
            HttpServletRequest request,
            ConnectionService connSvc,
            String path,
            String jobName,
            String ownerName,
            String jobId,
            String ctxType,
            Hashtable errors,
            String event) throws SQLException
    {

        ResourceBundle reskey = NLSUtil.getBundle(JobsResource.class.getName(), request);

        ResourceBundle commonResource = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

        String headTxt = commonResource.getString("CONFIRMATION");


        Hashtable params = new Hashtable(3, 1);
        params.put("jobId", jobId);
        params.put("jobName", jobName);
        if (ctxType != null)
        {
            params.put("ctxType", ctxType);
        }

        Hashtable destParams = new Hashtable(1, 1);
        if (ctxType != null)
        {
            destParams.put("ctxType", ctxType);
        }

        String messageText = null;

        String destPage = null;

        String formatStr = null;
        String eventTarget = null;
        String confirmText2 = null;

        String type = "confirmation";

        boolean isDoDeletLibraryJob = "confirmDelete".equals(event);
        boolean isSubmit = "confirmSubmitLibJob".equals(event);

        if (isDoDeletLibraryJob)
        {
            formatStr = reskey.getString("LIB_DELETE_CONFIRM_FMT");
            eventTarget = "doDelete";
        } else if (isSubmit)
        {
            formatStr = reskey.getString("LIB_SUBMIT_CONFIRM_FMT");
            confirmText2 = reskey.getString("LIB_SUBMIT_JOB_NAME_TIP");
            eventTarget = "submitLibraryJob";
        } else
        {
            throw new IllegalStateException("Unsupported event " + event);
        }

        messageText = MessageFormat.format(formatStr, jobName);

        Hashtable queryParams = new Hashtable(1);
        queryParams.put("event", eventTarget);

        String deletePath = ServletUtil.getServletContextPath(request, path);
        String cancelPage = ServletUtil.getServletContextPath(request, path);

        String button3Text = null;

        String button1URL;
        String button2Text = null;
        String button1Text = null;

        button1URL = URLUtil.getURL(deletePath, params, queryParams);
        destPage = URLUtil.getURL(cancelPage, destParams, null);
        String button2URL = null;

        String sessionKey = "jobsEvent" + request.hashCode();
        errors.put("confirmSessionKey", sessionKey);

        // All button texts passed here are null; the dialog gets the action URL and the cancel
        // page.
        DictionaryData dict = EcmUtil.confirm(request.getSession(), sessionKey,
                headTxt, null,
                button1Text, button2URL,
                button2Text, button1URL, button3Text, destPage,
                messageText, confirmText2);
        dict.put("ALERT_TYPE", type);
        if (isSubmit)
        {
            setConfirmInput(dict, jobName, reskey, request);
            errors.put("jobName", jobName);
            errors.put("jobOwner", ownerName);
            return JobConfirm.getConfirmURI();
        }
        return getConfirmURI();
    }

    /**
     * Turns the dialog into one with a text input that prompts for a job name and is prefilled by
     * JobConfirm.getUniqueJobName from the library job's name.
     */
    private static void setConfirmInput(
            DictionaryData dict,
            String jobName,
            ResourceBundle reskey,
            HttpServletRequest request
    )
    {
        dict.put("SHOW_INPUT_FIELD", "true");
        dict.put("ALERT_INPUT_PROMPT", reskey.getString("CREATE_JOB_NAME"));
        dict.put("ALERT_INPUT_VALUE", JobConfirm.getUniqueJobName(request, jobName));
    }

    /**
     * Performs delete, stop or suspend through JobManager in one transaction and records the
     * outcome in the caller's table (named errors) as jobName, execId, action and ctxType for the
     * next page. Owner and run number come from request attributes set by the access check.
     * Deletes return getJobsListPage; stop and suspend return the current path. If anything
     * throws, the finally block rolls back and closes the connection, and the exception reaches
     * doHandleEvent.
     */
    public String doDeleteJob(
            HttpServletRequest request,
            ConnectionService connSvc,
            String path,
            String jobName,
            String execId,
            String jobId,
            String ctxType,
            String event,
            Hashtable errors
    ) throws SQLException
    {
        Connection conn = null;
        boolean committed = false;
        String dest = path;
        boolean isLibrary = "ctxLibrary".equals(ctxType);
        String ownerName = (String)request.getAttribute("jobOwner");
        // Set by isActiveEventAllowed from the summary bean and cast to Timestamp for the run
        // deletes below.
        Object runNumber = request.getAttribute("runNum");
        try
        {
            conn = connSvc.getConnection(request);
            if (event.startsWith("doDelete"))
            {
                String action = "jobDeleted";
                // Order of cases: doDeleteAll first, then any library delete, then events ending
                // in Run, then a single execution. Example: doDeleteRun stops the whole job and
                // deletes the run given by name, owner and run number, while doDelete stops only
                // execId and then deletes that run.
                if ("doDeleteAll".equals(event))
                {
                    JobManager.instance().stopJob(conn, jobName, ownerName);
                    JobManager.instance().deleteJob(conn, jobName, ownerName, false, isLibrary);
                    action = "jobAllDeleted";
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("job " + jobName + " all executions successfully deleted");
                    }
                } else if (isLibrary)
                {
                    JobManager.instance().deleteJob(conn, jobName, ownerName, false, isLibrary);
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("library job " + jobName + " successfully deleted");
                    }
                } else if (event.endsWith(RUN_EVENT))
                {
                    JobManager.instance().stopJob(conn, jobName, ownerName);
                    JobManager.instance().deleteJobRun(conn, jobName, ownerName, (Timestamp) runNumber);
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("job run " + jobName + " at " + runNumber + " run with execution " + execId + " successfully deleted");
                    }
                } else
                {
                    JobManager.instance().stopJobExecution(conn, execId);
                    JobManager.instance().deleteJobRun(conn, jobName, ownerName, (Timestamp) runNumber);
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("job " + jobName + " at " + runNumber + " run with execution " + execId + " successfully deleted");
                    }
                }
                dest = getJobsListPage();
                errors.put("jobName", jobName);
                errors.put("action", action);
                if (ctxType != null)
                {
                    errors.put("ctxType", ctxType);
                }
            } else if ("doStop".equals(event) || "doStopAll".equals(event))
            {
                if ("doStop".equals(event))
                {
                    JobManager.instance().stopJobExecution(conn, execId);
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("job " + jobName + " execution " + execId + " successfully stopped");
                    }
                } else
                {
                    JobManager.instance().stopJob(conn, jobName, ownerName);
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("job " + jobName + " all executions successfully stopped");
                    }
                }
                errors.put("jobName", jobName);
                errors.put("execId", execId);
                errors.put("action", "jobStopped"); //stopped from running
                if (ctxType != null)
                {
                    errors.put("ctxType", ctxType);
                }
            } else if ("doSuspend".equals(event) || "doSuspendAll".equals(event))
            {
                if ("doSuspend".equals(event))
                {
                    JobManager.instance().suspendJobExecution(conn, execId);
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("job " + jobName + " execution " + execId + " successfully suspended");
                    }
                } else  //else suspend all
                {
                    JobManager.instance().suspendJob(conn, jobName, ownerName);
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("job " + jobName + " successfully suspended");
                    }
                }
                errors.put("jobName", jobName);
                errors.put("execId", execId);
                errors.put("action", "jobSuspended");
                if (ctxType != null)
                {
                    errors.put("ctxType", ctxType);
                }
            }
            // One commit covers both the stop and the delete, so a failed delete also undoes the
            // stop.
            conn.commit();
            committed = true;
            if (m_log.isDebugEnabled())
            {
                m_log.debug("action on job " + jobName + " successfully committed");
            }

        }
        // end try
        finally
        {
            if (!committed)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            // end if
            JDBCUtil.close(conn);
        } // end finally
        return dest;
    }

    /**
     * Restarts one execution through JobManager and commits. On success it records jobName,
     * execId, newExecId and the action in the caller's table and returns path, so the same page is
     * reloaded; the action is jobRetriedSum on the results pages and jobRetried elsewhere. On any
     * failure it puts a message in the request's errors table, rolls back in finally and returns
     * null, so no forward is made.
     */
    public String doRetry(
            HttpServletRequest request,
            ConnectionService connSvc,
            String path,
            String jobName,
            String execId,
            String jobId,
            Hashtable errors,
            String event
    )
    {
        Connection conn = null;
        boolean committed = false;
        try
        {
            conn = connSvc.getConnection(request);


            String newExecId = JobManager.instance().restartJobExecution(conn, execId);
            // The selection stays on the retried execution, not on the new one.
            request.getSession().setAttribute("selectedExecId", execId);
            request.getSession().setAttribute("selectedJobId", jobId);
            if (m_log.isDebugEnabled())
            {
                m_log.debug("job " + jobName + " execution " + execId + " successfully retried");
            }
            conn.commit();
            committed = true;
            if (m_log.isDebugEnabled())
            {
                m_log.debug("retry on job " + jobName + " successfully committed");
            }
            errors.put("jobName", jobName);
            errors.put("execId", execId);
            errors.put("newExecId", newExecId);

            if ("jobs/results".equals(path) || "jobs/em2go/results".equals(path))
            {
                errors.put("action", "jobRetriedSum");
            } else
            {
                errors.put("action", "jobRetried");
            }
            return path;
        }
        // end try
        catch (Throwable ex)
        {
            m_log.error("Error in JobsController.doRetry", ex);
            String errText = null;
            Hashtable info = JobUtil.getHashtable(request, "errors");
            // SQL errors get their text from JobUtil.getSQLExceptionMessage and others from
            // getExceptionMessage.
            if (ex instanceof SQLException)
            {
                errText = JobUtil.getSQLExceptionMessage((SQLException) ex, request);
            } else
            {
                errText = JobUtil.getExceptionMessage(ex);
            }
            info.put("mainText", errText);
        }
        // end catch
        finally
        {
            if (!committed)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            // end if
            JDBCUtil.close(conn);
        }
        return null;
    } // end doRetry


    /**
     * Resumes a suspended job or execution in one transaction, with the same outcome handling as
     * doRetry: it returns path and records action jobResumed, or returns null after putting the
     * error text in the request's errors table.
     */
    public String doResume(
            HttpServletRequest request,
            ConnectionService connSvc,
            String path,
            String jobName,
            String ownerName,
            String execId,
            String jobId,
            Hashtable errors,
            String event
    )
    {
        Connection conn = null;
        boolean committed = false;
        try
        {
            conn = connSvc.getConnection(request);
            // Events ending in Run resume the whole job by name and owner; other events resume
            // only execId.
            boolean all = event.endsWith(RUN_EVENT);
            if (all)
            {
                JobManager.instance().resumeJob(conn, jobName, ownerName);
                if (m_log.isDebugEnabled())
                {
                    m_log.debug("job " + jobName + " successfully resumed");
                }
            } else
            {
                try
                {
                    JobManager.instance().resumeJobExecution(conn, execId);
                    if (m_log.isDebugEnabled())
                    {
                        m_log.debug("job " + jobName + " execution " + execId + " successfully resumed");
                    }
                }
                catch (SQLException e)
                {
                    // Only an SQLException whose message contains ORA-20422 switches to resuming
                    // the whole job in the same transaction; any other SQLException is rethrown to
                    // the outer catch.
                    if (e.getMessage().indexOf("ORA-20422") >= 0)
                    {
                        // resume the whole job now
                        JobManager.instance().resumeJob(conn, jobName, ownerName);
                        if (m_log.isDebugEnabled())
                        {
                            m_log.debug("job " + jobName + " successfully resumed, after resume execution " + execId + " failed");
                        }
                    } else
                    {
                        throw e;
                    }

                }
            }
            conn.commit();
            committed = true;
            if (m_log.isDebugEnabled())
            {
                m_log.debug("resume on job " + jobName + " successfully committed");
            }
            errors.put("jobName", jobName);
            errors.put("execId", execId);
            errors.put("action", "jobResumed");
            return path;
        }
        // end try
        catch (Throwable ex)
        {
            m_log.error("Error in JobsController.doResume", ex);
            Hashtable info = JobUtil.getHashtable(request, "errors");
            info.put("mainText", AccessController.nlsMessage(ex.toString(), request));
        }
        // end catch
        finally
        {
            if (!committed)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            // end if
            JDBCUtil.close(conn);
        } // end finally
        return null;
    } // end doResume


    /**
     * Tells whether the event needs an access check before it is handled.
     *
     * @param event
     * @return boolean
     */

    protected boolean isEventRestricted(String event)
    {
        // Expects a non-null event; doHandleEvent calls it only after handling the null case.
        // Paging, sorting, filtering, search mode, createNew, the advanced-UI preference and the
        // submit error event skip the access check, and every other event, unknown ones included,
        // is checked.
        if (!event.equals("goto") &&
                !event.equals("sort") &&
                !event.equals("doRunsOrExecutions") &&
                !event.equals("doJobFilter") &&
                !event.equals("showSimpleSearch") &&
                !event.equals("showAdvancedSearch") &&
                !event.equals("createNew") &&
                !event.startsWith("em.jobs.ui.advanced") &&
                !event.equals("SUBMITLIB_ERR_EVENT"))
        {
            return true;
        }
        return false;
    }


    /**
     * Access check for library jobs. It loads the job by hex id together with the current user's
     * privilege flags and stores name, owner, type and id as request attributes. It returns the
     * event to handle, or null after putting a localized message in the request's errors table.
     * editJob without full job privilege becomes viewLibraryJob, and delete events need full job
     * privilege or super user. SQL errors propagate after the resources are closed.
     */
    protected String isLibEventAllowed(
            PageInfo info,
            String event,
            HttpServletRequest request,
            ServletContext context,
            ConnectionService svc,
            String jobId
    ) throws SQLException
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("allow ? " + event);
        }
        Connection conn = null;
        ResultSet rset = null;
        PreparedStatement stmt = null;
        String jobName = null;
        String jobOwner = null;
        String jobType = null;

        boolean jobFull = false;
        int jobStatus = 0;
        boolean isOwner = false;
        boolean isAdmin = false;

        String errorCode = null;

        try
        {
            conn = svc.getConnection(request);
            // is_owner is 1 or 0 through DECODE; the flags are read with getBoolean, which treats
            // non-zero numbers as true.
            String selectSQL =
                    "SELECT job_name, job_type, job_owner " +
                            "  ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER " +
                            "  ,'FULL_JOB' " +
                            "  ,Job.job_id )   as has_full_job " +
                            "  ,DECODE(job_owner, MGMT_USER.GET_CURRENT_EM_USER, 1, 0 )   as is_owner " +
                            "  ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER " +
                            "  ,'SUPER_USER')   as is_super_user " +
                            "  FROM MGMT_JOB Job  WHERE Job.job_id= HEXTORAW(?) ";

            if (m_log.isDebugEnabled())
            {
                m_log.debug("jobId >>>> " + jobId);
                m_log.debug("SQL   >>>> " + selectSQL);
            }
            stmt = conn.prepareStatement(selectSQL);
            stmt.setString(1, jobId);
            rset = stmt.executeQuery();
            // Column positions are resolved by label once, before moving to the first row.
            int nameIdx = rset.findColumn("job_name");
            int ownerIdx = rset.findColumn("job_owner");
            int typeIdx = rset.findColumn("job_type");
            int fullIdx = rset.findColumn("has_full_job");
            int ownIdx = rset.findColumn("is_owner");
            int admIdx = rset.findColumn("is_super_user");

            if (rset.next())
            {
                jobName = rset.getString(nameIdx);
                jobOwner = rset.getString(ownerIdx);
                jobType = rset.getString(typeIdx);

                jobFull = rset.getBoolean(fullIdx);
                isOwner = rset.getBoolean(ownIdx);
                isAdmin = rset.getBoolean(admIdx);
                request.setAttribute("jobName", jobName);
                request.setAttribute("jobOwner", jobOwner);
                request.setAttribute("jobType", jobType);
                request.setAttribute("jobId", jobId);
            } else
            {
                errorCode = "NO_SUCH_JOB_ERROR";
            }
        }
        finally
        {
            JDBCUtil.close(conn, stmt, rset);
        }
        String error = null;
        if (event.equals("editJob"))
        {
            if (!jobFull)
            {
                event = "viewLibraryJob";
            }
        } else if (event.startsWith("confirmDelete") || event.startsWith("doDelete"))
        {
            if (!jobFull && !isAdmin)
            {
                errorCode = "ORA-20221";
            }
        }

        if (errorCode != null)
        {
            // errorCode is used as a key into the jobs resource bundle, for the ORA-20221 code as
            // well.
            error = NLSUtil.getBundle(JobsResource.class.getName(), request).getString(errorCode);
        }

        if (error != null)
        {
            Hashtable msgs = JobUtil.getHashtable(request, "errors");
            msgs.put("mainText", error);
            return null;
        }

        return event;
    } // end isLibEventAllowed

    /**
     * Access check for active jobs. It loads the execution's status into a SummaryBean, stores
     * owner, name, job id, run number and type as request attributes, and maps the event to an
     * action code. It returns the event, possibly rewritten, or null with a message in the
     * request's errors table. An exception instead puts its message in the info table and returns
     * null.
     */
    protected String isActiveEventAllowed(
            PageInfo info,
            String event,
            HttpServletRequest request,
            ServletContext context,
            ConnectionService svc,
            String execId
    )
    {
        if (m_log.isDebugEnabled())
        {
            m_log.debug("allow ? " + event);
        }
        String errorCode = null;
        // action codes checked against the summary bean
        int action = -1;
        Connection conn = null;
        ResultSet rset = null;
        PreparedStatement stmt = null;
        try
        {

            conn = svc.getConnection(request);


            SummaryBean bean = new SummaryBean();
            if (!bean.getCommonStatus(conn, request, context, execId))
            {
                errorCode = "NO_SUCH_JOB_ERROR";
            } else
            {
                request.setAttribute("jobOwner", bean.getOwner());
                request.setAttribute("jobName", bean.getJobName());
                request.setAttribute("jobId", bean.getJobId());
                request.setAttribute("runNum", bean.getRunNumber());
                request.setAttribute("jobType", bean.getJobType());

                if (event.equals("createLike"))
                {
                    action = 2;
                    errorCode = "CREATE_LIKE_UNSUPPORTED_ERROR";
                } else if (event.equals("editJob"))
                {
                    // editJob without access becomes viewJob with no error, because action is
                    // reset to -1 and the check below is skipped.
                    action = 4;
                    if (!bean.isActionAccessible(action))
                    {
                        action = -1;
                        event = "viewJob";
                    }
                } else if (event.startsWith("confirmRetry") || event.startsWith("doRetry"))
                {
                    action = 1;
                    errorCode = "RETRY_UNSUPPORTED_ERROR";
                } else if (event.startsWith("confirmResume") || event.startsWith("doResume") ||
                        event.startsWith("confirmSuspend") || event.startsWith("doSuspend"))
                {
                    action = 0;
                    errorCode = "SUSPEND_UNSUPPORTED_ERROR";
                } else if (event.startsWith("confirmDelete") || event.startsWith("doDelete") ||
                        event.startsWith("confirmStop") || event.startsWith("doStop"))
                {
                    // Delete and stop share code 5 and carry no unsupported message, so only
                    // accessibility decides.
                    action = 5;
                }
                // An inaccessible action gets ORA-20221. An accessible one keeps its unsupported
                // message unless the bean reports the action as supported. Example: doRetry sets
                // code 1 with RETRY_UNSUPPORTED_ERROR; if it is accessible and supported the error
                // is cleared, and if it is accessible but unsupported the message stays.
                if (action >= 0)
                {
                    if (!bean.isActionAccessible(action))
                    {
                        errorCode = "ORA-20221";
                    } else if (bean.isActionSupported(action))
                    {
                        errorCode = null;
                    }
                }
                // A permitted confirmDelete gets a suffix for confirmJobAction: Repeating for a
                // repeating job, otherwise Multiple when the job has more than one distinct
                // execution. Example: three executions turn confirmDelete into
                // confirmDeleteMultiple, while one execution leaves it unchanged.
                if (errorCode == null && event.startsWith("confirmDelete"))
                {
                    if (bean.isRepeating())
                    {
                        event = event + REPEATING_JOB;
                    } else
                    {
                        String selectSQL = "SELECT count(unique execution_id) numExec FROM MGMT_JOB_EXEC_SUMMARY " +
                                " WHERE job_id=HEXTORAW( ? ) ";
                        if (m_log.isDebugEnabled())
                        {
                            m_log.debug("jobid >>>> " + bean.getJobId());
                            m_log.debug("SQL   >>>> " + selectSQL);
                        }

                        // Closes any earlier statement and result set before the variables are
                        // reused; finally closes them again with the connection.
                        JDBCUtil.close(stmt, rset);
                        stmt = conn.prepareStatement(selectSQL);

                        stmt.setString(1, bean.getJobId());
                        rset = stmt.executeQuery();
                        int numIdx = rset.findColumn("numExec");
                        if (rset.next())
                        {
                            int nExecutions = rset.getInt(numIdx);
                            if (m_log.isDebugEnabled())
                            {
                                m_log.debug("numExec = " + nExecutions);
                            }
                            if (nExecutions > 1)
                            {
                                event = event + MULTIPLE_EXECS;
                            }
                        }
                    }
                }
            }
        }
        // end try
        catch (Exception ex)
        {
            Hashtable msgs = JobUtil.getHashtable(request, "info");
            msgs.put("mainText", AccessController.nlsMessage(ex.toString(), request));
            return null;
        }
        // end catch
        finally
        {
            JDBCUtil.close(conn, stmt, rset);
        }
        String error = null;
        if (errorCode != null)
        {
            error = NLSUtil.getBundle(JobsResource.class.getName(), request).getString(errorCode);
        }
        if (error != null)
        {
            Hashtable msgs = JobUtil.getHashtable(request, "errors");
            msgs.put("mainText", error);
            return null;
        }

        return event;
    } // end isActiveEventAllowed method


    /**
     * Prepares a SummaryBean for the details page. If the job exists, it derives the button states
     * from the bean's allowed actions and copies job name, scheduled time, run number, job id and
     * type to request attributes. Stop and delete share action 5, suspend and resume share action
     * 0, and multiple runs means a frequency above 1. The bean is returned whether or not the job
     * exists.
     */
    protected SummaryBean updateDetailsButtons(
            PageInfo info,
            ResourceBundle reskey,
            String execId
    ) throws SQLException
    {
        HttpServletRequest req = info.getServletRequest();
        SummaryBean bean = new SummaryBean();
        bean.prepareData(info);
        if (bean.getDoesJobExist())
        {
            // action codes: edit 4, stop 5, suspend 0, retry 1, create like 2
            updateDetailsButtons(info, reskey, bean,
                    bean.getFrequency() > 1,
                    bean.isActionAllowed(4),
                    bean.isActionAllowed(5),
                    bean.isActionAllowed(5),
                    bean.isActionAllowed(0),
                    bean.isActionAllowed(0),
                    bean.isActionAllowed(1),
                    bean.isActionAllowed(2),
                    null);
            req.setAttribute("jobName", bean.getJobName());
            req.setAttribute("schedDate", bean.getScheduledTime());
            req.setAttribute("runNum", bean.getRunNumber());
            req.setAttribute("jobId", bean.getJobId());
            req.setAttribute("jobType", bean.getJobType());
        }
        return bean;
    }

    /**
     * Turns the flags into request attributes. Edit sets either canEdit or canView, never both.
     * Each other button gets a FALSE attribute only when it is disabled, so an enabled button
     * leaves its attribute unset. A non-null titleSuffix becomes buttonTip.
     */
    protected void updateDetailsButtons(PageInfo info, ResourceBundle reskey,
                                      SummaryBean bean, boolean multipleRuns,
                                      boolean editEnabled,
                                      boolean stopEnabled, boolean deleteEnabled,
                                      boolean suspendEnabled, boolean resumeEnabled,
                                      boolean retryEnabled, boolean createEnabled,
                                      String titleSuffix)
    {
        HttpServletRequest req = info.getServletRequest();
        if (editEnabled) //edit or view only?
        {
            req.setAttribute("canEdit", Boolean.TRUE);
            req.setAttribute("canView", Boolean.FALSE);
        } else
        {
            req.setAttribute("canEdit", Boolean.FALSE);
            req.setAttribute("canView", Boolean.TRUE);
        } // end if-else
        if (!stopEnabled)
            req.setAttribute("canStop", Boolean.FALSE);
        if (!suspendEnabled)
            req.setAttribute("canSuspend", Boolean.FALSE);
        if (!resumeEnabled)
            req.setAttribute("canResume", Boolean.FALSE);
        if (!retryEnabled)
            req.setAttribute("canRetry", Boolean.FALSE);
        if (!createEnabled)
            req.setAttribute("canCreateLike", Boolean.FALSE);
        if (!deleteEnabled)
            req.setAttribute("canDelete", Boolean.FALSE);

        if (titleSuffix != null)
        {
            req.setAttribute("buttonTip", titleSuffix);
        }
    }

} // end class JobsController
