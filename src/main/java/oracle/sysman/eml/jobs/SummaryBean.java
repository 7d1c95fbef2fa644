/*
 * Loads one job execution from the repository and turns it into lists of display rows for a
 * summary or run-details page. prepareData reads the request properties, sets the display flags
 * and calls init, which opens a connection, fills the job fields through getCommonStatus, and then
 * follows either the execution path (retry links, status and time rows, target string) or the
 * common path (scheduled time, repeat schedule, general info, targets). Each row is a
 * DictionaryData built by getRowData, with a label, a text, and either a link or a style. The
 * flags must be set before init, because they decide which queries run and which list receives the
 * parameter rows.
 */
package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * SummaryBean implements the details page data model.
 *
 */
public class SummaryBean extends IncludedPageHandler {
    private static final Category m_log = Category.getInstance(SummaryBean.class);

    /**
     * Request attribute name under which prepareData publishes this bean once init has finished.
     */
    public static final String BEAN_NAME = "jobSummaryBean";

    /**
     * Each entry is used twice: as an operation id in getOperationsId, and as a resource key that
     * getOperationsText looks up for the visible label. The order here sets the order of entries
     * in getActionsList.
     */
    static String[] summaryPageParamsEm2go =
    {
        "JOBS_TABLE_VIEW_BUTTON",
        "JOBS_TABLE_SUSPEND_BUTTON",
        "JOBS_TABLE_RESUME_BUTTON",
        "JOBS_TABLE_RETRY_BUTTON",
        "JOBS_TABLE_STOP_BUTTON"
    };

    // Constants used by getActionsList
    public static final String TEXT_KEY = "textKey";
    public static final String VALUE_KEY = "valueKey";

    /**
     * Set to true only by getCommonStatus, when the execution row is found.
     */
    private boolean m_doesJobExist = false;
    /**
     * Decides two things: which branch init takes (execution rows or common rows), and, together
     * with m_bShowStepsets, whether getCommonStatus loads the parameters.
     */
    private boolean m_showExecutionInfo = false;
    /**
     * Read only through areParamsUnderGeneral, where step sets take precedence over this flag.
     */
    private boolean m_paramUnderGen = true;
    /**
     * Raw request value, kept so that it can be copied into the retry links; m_bShowStepsets holds
     * its parsed boolean.
     */
    private String m_stepsets = null;
    private boolean m_bShowStepsets = false;

    /**
     * Rows for the status table, in the order they were added; init clears this list and the two
     * below so that a reused bean does not pile up rows.
     */
    private Vector m_statusInfo = new Vector();
    private Vector m_genInfo = new Vector();
    /**
     * Filled by getJobParams; when areParamsUnderGeneral holds, init moves these rows into
     * m_genInfo and empties this list.
     */
    private Vector m_paramInfo = new Vector();

    // fields in getCommonStatus()
    private String m_name = null;
    private String m_type = null;
    private String m_nlstype = null;
    private String m_desc = null;
    private String m_owner = null;
    /**
     * Holds the scheduled-time Timestamp of the execution, not a counter.
     */
    private Object m_runNumber = null;
    private String m_schedTime = null;
    private String m_startTime = null;
    private String m_endTime = null;
    private int m_nFreq = 0;
    /**
     * Empty when the frequency code is at most 1; addScheduleInfo treats the empty string as "not
     * repeating" and adds no rows.
     */
    private String m_freqStr = null;
    private String m_jobId = null;
    private String m_execId = null;
    /**
     * source_execution_id from the summary row; getExecutionStatus looks up a previous run only
     * when this differs from the current execution id.
     */
    private String m_retryPrevExecId = null;
    /**
     * Filled by getExecutionStatus; a non-null value makes addExecutionInfo add a linked row for
     * the previous execution.
     */
    private String m_retryPrevSchedTime = null;
    /**
     * Filled by getExecutionStatus from the first execution that was retried from this one; a
     * non-null scheduled time produces a "next" link row.
     */
    private String m_retryNextExecId = null;
    private String m_retryNextSchedTime = null;
    private String m_scheduleId = null;
    /**
     * Seconds, computed in SQL as a day difference times 24*60*60; for example a start half an
     * hour late gives 1800.
     */
    private float m_startDelay = 0;
    /**
     * Seconds from start to end, or to the current repository UTC time when end_time is null, so a
     * running execution shows its elapsed time.
     */
    private float m_runTime = 0;
    private int m_status = 0;
    private String m_targetStr = null;
    private String m_nlsStatus = null;
    /**
     * Indexed by the ACTION_* constants and filled by getCommonStatus; the edit and delete slots
     * are always set to true.
     */
    private boolean m_isSupported[] = new boolean[NUM_ACTIONS];
    /**
     * Privilege results from MGMT_USER.has_priv for the current user; isActionAccessible combines
     * them per action.
     */
    private boolean m_hasFullJob = false;
    private boolean m_isSuperUser = false;

    private ResourceBundle m_bundle = null; // JobsResource
    private ResourceBundle m_jtbundle = null; // job type resources

    /**
     * Positions in the array returned by getStatusLables; a null entry there hides the matching
     * row.
     */
    private static final int STARTED_FIELD = 0;
    private static final int ENDED_FIELD = 1;
    private static final int STEPS_COMPL_FIELD = 2;

    /**
     * Base width in characters for parameter values; getJobParams multiplies it by 4 when
     * parameters get their own section.
     */
    private static final int MAX_PARAM_LENGTH = 32;

    // flags for queries of what's allowed
    public static final int ACTION_SUSPENDABLE = 0;
    public static final int ACTION_RESTARTABLE = 1;
    public static final int ACTION_CREATE_LIKE = 2;
    public static final int ACTION_PARAMS_EDITABLE = 3;
    public static final int ACTION_EDITABLE = 4;
    public static final int ACTION_DELETABLE = 5;
    /**
     * Sizes m_isSupported, so it must stay one greater than the highest ACTION_* value.
     */
    private static final int NUM_ACTIONS = 6;

    /**
     * Returns true once the bean is built and stored in the request. On any exception it logs the
     * error, records the message in the request's "errors" table under "page attribute error", and
     * returns false.
     */
    public boolean prepareData(PageInfo info) {
        String execId = JobUtil.getProperty(info, "execId");
        String showStepsets = JobUtil.getProperty(info, "showStepsets");
        String path = info.getPath();

        try {
            ServletContext ctx = info.getServletContext();
            HttpServletRequest request = info.getServletRequest();

            // The session keeps showStepsets only when the request supplies it; an absent value
            // leaves any earlier session value untouched.
            if (showStepsets != null) {
                request.getSession().setAttribute("showStepsets", showStepsets);
            }

            // The flags are set before init because init and getCommonStatus read them to choose
            // queries and row layouts.
            showStepsets(showStepsets);
            // For path "jobs/runDetails" the execution rows are turned off and init takes the
            // common path; any other path shows execution status.
            showExecutionInfo(!"jobs/runDetails".equals(path));
            init(request, ctx, execId);
            // Published only after init completes, so the page never sees a half-built bean from
            // this call.
            request.setAttribute(BEAN_NAME, this);
        } catch (Exception ex) {
            m_log.error("error in SummaryBean.prepareData", ex);

            String errString = JobUtil.getExceptionMessage(ex);

            HttpServletRequest request = info.getServletRequest();
            Hashtable ht = JobUtil.getHashtable(request, "errors");

            ht.put("page attribute error", errString);

            return false;
        }

        return true;
    }

    /**
     * This flag indicates whether the "Execution Status" data should be in the Status Table.
     * @param b true => show the data.
     * */
    public void showExecutionInfo(boolean b) {
        m_showExecutionInfo = b;
    }

    /**
     * This flag indicates whether the "Parameters" should print under the "General" section,
     * rather than under its own section.
     * @param b true to avoid creating the Parameters section.
     * */
    public void showParamsUnderGeneral(boolean b) {
        m_paramUnderGen = b;
    }

    // convenience function
    public boolean areParamsUnderGeneral() {
        // Step sets override the flag: with m_paramUnderGen true and step sets shown, the result
        // is false and the parameters keep their own section.
        return (m_paramUnderGen && !m_bShowStepsets);
    }

    /**
     * Specify Step Sets - step sets are shown only when the value is "true".
     * @param setName the step set flag as a string, or null to suppress stepsets.
     * */
    public void showStepsets(String setName) {
        m_stepsets = setName;
        // Boolean(String) is true only for "true" in any letter case; null, "yes" or "1" all give
        // false.
        m_bShowStepsets = ((new Boolean(m_stepsets)).booleanValue());
    }

    /**
     * Runs the main summary query for execId and copies one row into the bean's fields and action
     * flags. It returns false when no row matches, which makes init skip every row builder. It
     * also sets m_bundle, which all later label lookups depend on, so it must run first.
     */
    public boolean getCommonStatus(Connection conn, HttpServletRequest request,
        ServletContext ctx, String execId) throws SQLException  {
        OraclePreparedStatement ps = null;
        OracleResultSet rset = null;

        try {
            m_bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);

            // Four tables are joined on job id, job type and schedule id; the execution id is
            // passed as hex text and converted by HEXTORAW. The privilege and create-like URI
            // columns come from PL/SQL function calls made inside the query.
            String query = 
                "SELECT "
               + "Job.job_type "
               + " ,Job.job_name "
               + " ,Job.job_description "
               + " ,Job.job_owner "
               + " ,JobSumm.scheduled_time "
               + " ,JobSumm.start_time "
               + " ,JobSumm.end_time "
               + " ,JobSumm.timezone_region "
               + " ,((JobSumm.start_time-JobSumm.scheduled_time)*24*60*60) delay_seconds "
               + " ,(( DECODE ( JobSumm.end_time, NULL, MGMT_GLOBAL.sysdate_utc, JobSumm.end_time ) "
               + "        -JobSumm.start_time)*24*60*60)  "
               + " run_time_seconds "
               + " ,JobSumm.status "
               + " ,Job.schedule_id "
               + " ,JobSch.frequency_code "
               + " ,JobType.suspendable "
               + " ,JobType.editable "
               + " ,JobType.restartable "
               + " ,JobType.restartable "
               + " ,MGMT_JOB_UI.get_display_uri(Job.job_type "
               + " ,8) "
               + "  as create_like_uri "
               + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
               + " ,'FULL_JOB' "
               + ",Job.job_id ) "
               + "  as has_full_job "
               + " ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER "
               + " ,'SUPER_USER') "
               + "  as is_super_user "
               + " ,JobSumm.job_id "
               + " ,JobSumm.source_execution_id "
               + " FROM MGMT_JOB Job "
               + "   ,MGMT_JOB_EXEC_SUMMARY JobSumm "
               + "   ,MGMT_JOB_SCHEDULE     JobSch "
               + "    ,MGMT_JOB_TYPE_INFO    JobType "
               + " WHERE  JobSumm.job_id=Job.job_id "
               + " AND Job.job_type    = JobType.job_type "
               + " AND Job.schedule_id = JobSch.schedule_id "
               + " AND JobSumm.execution_id=HEXTORAW( ? ) ";
            // Stored before the query so that getJobParams and the later row builders can use the
            // same id.
            m_execId = execId;

            if (m_log.isDebugEnabled()) {
                m_log.debug("execId >>>> " + m_execId);
                m_log.debug("SQL    >>>> " + query);
            } // debug

            ps = (OraclePreparedStatement)conn.prepareStatement(query);
            ps.setString(1, m_execId);
            rset = (OracleResultSet)ps.executeQuery();

            // Only the first matching row is read; with no row the method returns false and the
            // fields keep their earlier values.
            if ((rset != null) && (rset.next())) {
                m_doesJobExist = true;

                int nameCol = rset.findColumn("job_name");
                int typeCol = rset.findColumn("job_type");
                int descCol = rset.findColumn("job_description");
                int ownerCol = rset.findColumn("job_owner");
                int schedCol = rset.findColumn("scheduled_time");
                int startCol = rset.findColumn("start_time");
                int endCol = rset.findColumn("end_time");
                int tzrCol = rset.findColumn("timezone_region");
                int delayCol = rset.findColumn("delay_seconds");
                int runTimeCol = rset.findColumn("run_time_seconds");
                int statusCol = rset.findColumn("status");
                int schIdCol = rset.findColumn("schedule_id");
                int freqCol = rset.findColumn("frequency_code");
                int prevExecCol = rset.findColumn("source_execution_id");
                int jobIdCol = rset.findColumn("job_id");
                int suspendableCol = rset.findColumn("suspendable");
                int editableCol = rset.findColumn("editable");
                int likeCol = rset.findColumn("create_like_uri");
                int fullJobCol = rset.findColumn("has_full_job");
                int superCol = rset.findColumn("is_super_user");
                int restartableCol = rset.findColumn("restartable");

                Locale locale = NLSUtil.getClientLocale(request);

                m_name = rset.getString(nameCol);

                if (m_log.isDebugEnabled()) {
                    m_log.debug("*** Job Name: " + m_name);
                }

                m_type = rset.getString(typeCol);
                m_jtbundle = JobUtil.getJobTypeResourceBundle(request, ctx, m_type);
                m_nlstype = JobUtil.getJobTypeString(m_jtbundle, m_type, m_type);
                m_desc = rset.getString(descCol);

                // A null description becomes "", so the description row shows blank text instead
                // of null.
                if (m_desc == null) {
                    m_desc = "";
                }

                m_owner = rset.getString(ownerCol);

                m_nFreq = rset.getInt(freqCol);

                // Codes 0 and 1 count as non-repeating here and in isRepeating; for example a code
                // of 3 is turned into localized text by Schedule.getNLSFrequency.
                if (m_nFreq <= 1) {
                    m_freqStr = "";
                } else {
                    boolean forRendering = true;
                    m_freqStr = Schedule.getNLSFrequency(request, m_nFreq, forRendering);
                }

                m_scheduleId = rset.getString(schIdCol);
                // The "run number" exposed by getRunNumber is this scheduled Timestamp.
                m_runNumber = rset.getTimestamp(schedCol);

                if (m_log.isDebugEnabled()) {
                    m_log.debug("*** Job Run: " + m_runNumber);
                }

                // The scheduled time is formatted with the request, while start and end go through
                // the UTC variant; all three use the row's timezone_region column.
                m_schedTime = JobUtil.getFormattedReposDate(rset, schedCol, tzrCol, request, locale);
                m_startTime = JobUtil.getFormattedReposUTCDate(rset, startCol, tzrCol, locale);
                m_endTime = JobUtil.getFormattedReposUTCDate(rset, endCol, tzrCol, locale);
                m_startDelay = rset.getFloat(delayCol);
                m_runTime = rset.getFloat(runTimeCol);
                m_status = rset.getInt(statusCol);
                m_nlsStatus = SchedulableEntity.getNLSStatus(request, m_status);

                if (m_log.isDebugEnabled()) {
                    m_log.debug("*** JOB Status: " + m_nlsStatus + " = " + m_status);
                }

                m_jobId = rset.getString(jobIdCol);
                m_retryPrevExecId = rset.getString(prevExecCol);
                m_isSupported[ACTION_SUSPENDABLE] = rset.getBoolean(suspendableCol);
                m_isSupported[ACTION_RESTARTABLE] = rset.getBoolean(restartableCol);
                // Create-like counts as supported whenever the job type has a non-null display
                // URI.
                m_isSupported[ACTION_CREATE_LIKE] = !(rset.getString(likeCol) == null);
                m_isSupported[ACTION_PARAMS_EDITABLE] = rset.getBoolean(editableCol);
                // assume that these are always supported
                m_isSupported[ACTION_EDITABLE] = true;
                m_isSupported[ACTION_DELETABLE] = true;
                m_hasFullJob = rset.getBoolean(fullJobCol);
                m_isSuperUser = rset.getBoolean(superCol);

                // Parameters are fetched only when their rows can be shown: on the execution page
                // or when step sets are on.
                if (m_showExecutionInfo || m_bShowStepsets) {
                    getJobParams(conn, m_jobId, m_execId, m_paramInfo, request);
                }
            } else {
                return false;
            }
        } catch (Exception ex) {
            m_log.error("error in SummaryBean.getCommonStatus", ex);
            return true;
        } finally {
            JDBCUtil.close(ps, rset);
        }

        return true;
    }

    // looks up the retry links to the next and previous executions
    private void getExecutionStatus(Connection conn, HttpServletRequest request,
        String execId) throws SQLException, ParseException {
        // Fills the next-retry fields from executions whose source is this one, then, when a
        // previous execution exists, fills its formatted scheduled time. Errors are logged and
        // swallowed, so missing links simply produce no rows.
        OraclePreparedStatement ps = null;
        OraclePreparedStatement psPrev = null;
        OracleResultSet retryNext = null;
        OracleResultSet retryPrev = null;

        try {
            // The inequality leaves out rows whose source is themselves, so the query only matches
            // executions started from this execution id.
            String query = 
                "SELECT JobSumm.execution_id retried_next_execution_id, "
               + " JobSumm.scheduled_time, "
               + " JobSumm.timezone_region " + " FROM MGMT_JOB_EXEC_SUMMARY JobSumm "
               + " WHERE JobSumm.source_execution_id != JobSumm.execution_id " // retried, not a resched of the same exec
               + " AND JobSumm.source_execution_id=HEXTORAW( ? ) ";

            if (m_log.isDebugEnabled()) {
                m_log.debug("SQL >>>> " + query);
            } // debug

            ps = (OraclePreparedStatement)conn.prepareStatement(query);
            ps.setString(1, execId);
            retryNext = (OracleResultSet)ps.executeQuery();

            // Only the first matching row is used, even if several executions name this one as
            // their source.
            if ((retryNext != null) && retryNext.next()) {
                int col = retryNext.findColumn("retried_next_execution_id");
                int schedCol = retryNext.findColumn("scheduled_time");
                int regionCol = retryNext.findColumn("timezone_region");
                m_retryNextExecId = retryNext.getString(col);
                m_retryNextSchedTime = JobUtil.getFormattedReposDate(retryNext, schedCol, regionCol, request,
                        NLSUtil.getClientLocale(request));

                if (m_log.isDebugEnabled()) {
                    m_log.debug("retry execid= " + m_retryNextExecId + " at " + m_retryNextSchedTime);
                }
            }

            // When the source id equals the current id, there is no earlier execution, and the
            // scheduled-time lookup is skipped.
            if (!execId.equals(m_retryPrevExecId)) // need to look up scheduled time of the previous retry
            {
                query = "SELECT JobSumm.scheduled_time, " + " JobSumm.timezone_region " + " FROM "
                    + " MGMT_JOB_EXEC_SUMMARY JobSumm " + " WHERE JobSumm.execution_id=HEXTORAW( ? ) ";

                if (m_log.isDebugEnabled()) {
                    m_log.debug("SQL >>>> " + query);
                } // debug

                psPrev = (OraclePreparedStatement)conn.prepareStatement(query);
                psPrev.setString(1, m_retryPrevExecId);
                retryPrev = (OracleResultSet)psPrev.executeQuery();

                if ((retryPrev != null) && retryPrev.next()) {
                    m_retryPrevSchedTime = JobUtil.getFormattedReposDate(retryPrev,
                            retryPrev.findColumn("scheduled_time"), retryPrev.findColumn("timezone_region"), request,
                            NLSUtil.getClientLocale(request));

                    if (m_log.isDebugEnabled()) {
                        m_log.debug("retry prev time= " + m_retryPrevSchedTime);
                    }
                }
            }
        } catch (Exception ex) {
            m_log.error("error in SummaryBean.getExecutionStatus", ex);
        } finally {
            // Both statement and result-set pairs are released in finally, whichever branch ran.
            JDBCUtil.close(ps, retryNext);
            JDBCUtil.close(psPrev, retryPrev);
        }
    }

    /**
     * Appends the type, owner and description rows to m_genInfo, then optional id rows whose
     * labels are literal English text rather than bundle entries.
     */
    private void addGeneralInfo(boolean addJobId, boolean addExecId) {
        DictionaryData groupData;
        String typeLabel = m_bundle.getString("SUMMARY_JOB_TYPE");
        String ownerLabel = m_bundle.getString("SUMMARY_JOB_OWNER");
        String descLabel = m_bundle.getString("SUMMARY_JOB_DESC");

        groupData = getRowData(typeLabel, m_nlstype, null);
        m_genInfo.add(groupData);
        groupData = getRowData(ownerLabel, m_owner, null);
        m_genInfo.add(groupData);
        groupData = getRowData(descLabel, m_desc, null);
        m_genInfo.add(groupData);

        if (addJobId) {
            groupData = getRowData("Job Id", m_jobId, null);
            m_genInfo.add(groupData);
        }

        if (addExecId) {
            groupData = getRowData("Exec Id", m_execId, null);
            m_genInfo.add(groupData);
        }
    }

    /**
     * Adds the repeat-schedule rows to m_statusInfo. It depends on getCommonStatus having set
     * m_freqStr and m_scheduleId, and it reloads the schedule through ScheduleData on the same
     * connection.
     */
    private void addScheduleInfo(Connection conn, HttpServletRequest request, ServletContext ctx)
        throws SQLException, ParseException {
        if (m_freqStr.equals("")) {
            return;
        }

        DictionaryData groupData;
        String repeatingLabel = m_bundle.getString("SUMMARY_REPEATING");

        // calculate Repeat end date dynamic message
        ScheduleData scheduleData = new ScheduleData(conn, m_scheduleId);
        Schedule schedule = scheduleData.getSchedule();
        String scheduleStatusMsg = schedule.getFrequencyMessage(request);
        String everyDaysMessage = schedule.getOnDaysMessage(request); // may be null
        String fixedDateMessage = schedule.getDateMessage(request, ctx, true); // may be null
        String skipDateMessage = schedule.getDateMessage(request, ctx, false); // may be null

        if (scheduleStatusMsg != null) {
            groupData = getRowData(repeatingLabel, scheduleStatusMsg, null);
            m_statusInfo.add(groupData);
        }

        // Continuation rows get an empty label, so they appear under the "Repeating" row as extra
        // lines.
        if (everyDaysMessage != null) {
            groupData = getRowData("", everyDaysMessage, null);
            m_statusInfo.add(groupData);
        }

        if (fixedDateMessage != null) {
            groupData = getRowData("", fixedDateMessage, null);
            m_statusInfo.add(groupData);
        }

        if (skipDateMessage != null) {
            groupData = getRowData("", skipDateMessage, null);
            m_statusInfo.add(groupData);
        }
    }

    /**
     * Builds the rows used when execution status is hidden: scheduled time, then repeat rows, then
     * general info, where the job id is shown only with step sets and the execution id never is.
     * Exceptions are logged, and rows added before the failure stay.
     */
    private void addCommonInfo(Connection conn, HttpServletRequest request, ServletContext ctx)
        throws SQLException, ParseException {
        try {
            DictionaryData groupData;

            String scheduledLabel = m_bundle.getString("SUMMARY_SCHEDULED");
            groupData = getRowData(scheduledLabel, m_schedTime, null);
            m_statusInfo.add(groupData);
            addScheduleInfo(conn, request, ctx);
            addGeneralInfo(m_bShowStepsets, false);
        } catch (Exception ex) {
            m_log.error("error in SummaryBean.addCommonInfo", ex);
        }
    }

    /**
     * Builds the status rows for one execution: status, scheduled time, time fields chosen by
     * getStatusLables, repeat rows, general info, and retry links. It must run after
     * getExecutionStatus, since the retry fields it reads are filled there.
     */
    private void addExecutionInfo(Connection conn, HttpServletRequest request, ServletContext ctx, String execId)
        throws SQLException, ParseException {
        try {
            DictionaryData groupData;
            Hashtable params = new Hashtable(4, 4);
            Vector targetList = null;
            params.clear();
            params.put("jobName", m_name);
            params.put("execId", execId);
            params.put("ctxType", "ctxSummary");

            if (m_stepsets != null) {
                params.put("showStepsets", m_stepsets);
            }

            targetList = new Vector();
            Vector targetTypeList = new Vector();
            String targetStr = null;
            // The labels depend on the status code; for example a status of 2 keeps the started
            // and steps-completed labels but clears the ended label.
            String[] statusLabels = getStatusLables(request, m_bundle, m_status);
            String statusLabel = m_bundle.getString("SUMMARY_STATUS");
            groupData = getRowData(statusLabel, m_nlsStatus, null);
            m_statusInfo.add(groupData);
            String scheduledLabel = m_bundle.getString("SUMMARY_SCHEDULED");
            groupData = getRowData(scheduledLabel, m_schedTime, null);
            m_statusInfo.add(groupData);

            // A null started label skips the whole timing block: start, delay, end and running
            // time.
            if (statusLabels[STARTED_FIELD] != null) {
                groupData = getRowData(statusLabels[STARTED_FIELD], m_startTime, null);
                m_statusInfo.add(groupData);

                // The delay row appears when step sets are shown, or when the start was more than
                // 60 seconds late and there is no previous retry; for example a 120-second delay
                // on a first run shows, and 45 seconds does not.
                if (m_bShowStepsets || ((m_startDelay > 60) && (null == m_retryPrevSchedTime))) {
                    String startDelayLabel = m_bundle.getString("SUMMARY_START_DELAYED");
                    groupData = getRowData(startDelayLabel, JobUtil.getTimeFormat((int)m_startDelay, m_bundle), null);
                    m_statusInfo.add(groupData);
                }

                // The end row also needs a formatted end time, so an execution that has not ended
                // shows no end row.
                if ((statusLabels[ENDED_FIELD] != null) && (m_endTime != null)) {
                    groupData = getRowData(statusLabels[ENDED_FIELD], m_endTime, null);
                    m_statusInfo.add(groupData);
                }

                String runningLabel = m_bundle.getString("SUMMARY_RUNNING_TIME");
                // The float seconds are cut to an int before formatting, so 89.7 becomes 89.
                groupData = getRowData(runningLabel, JobUtil.getTimeFormat((int)m_runTime, m_bundle), null);
                m_statusInfo.add(groupData);
            }

            // Repeat rows come after the timing rows, so the row order on the page follows this
            // order of calls.
            addScheduleInfo(conn, request, ctx);

            if ((statusLabels[STEPS_COMPL_FIELD] != null) && (targetStr != null)) {
                groupData = getRowData(statusLabels[STEPS_COMPL_FIELD], targetStr, null);
                m_statusInfo.add(groupData);
            }

            // On this path the job and execution id rows are both added only in step-set mode.
            addGeneralInfo(m_bShowStepsets, m_bShowStepsets);

            if (m_retryPrevSchedTime != null) {
                String prevStr = m_bundle.getString("SUMMARY_JOB_RETRY_PREV_EXEC");
                // The link target depends on the application: the em2go results page or the
                // standard one, as chosen by getResultPage.
                String page = ServletUtil.getServletContextPath(request, getResultPage(request));
                params.clear();
                params.put("execId", m_retryPrevExecId);
                params.put("ctxType", "ctxSummary");

                if (m_stepsets != null) {
                    params.put("showStepsets", m_stepsets);
                }

                // The link carries the other execution's id, the summary context and any step-set
                // flag, so the target page renders in the same mode.
                String prevURL = URLUtil.getURL(page, params, null);
                groupData = getRowData(prevStr, m_retryPrevSchedTime, prevURL);
                m_statusInfo.add(groupData);
            }

            if (m_retryNextSchedTime != null) {
                String nextStr = m_bundle.getString("SUMMARY_JOB_RETRY_NEXT_EXEC");
                String page = ServletUtil.getServletContextPath(request, getResultPage(request));
                params.clear();
                params.put("execId", m_retryNextExecId);
                params.put("ctxType", "ctxSummary");

                if (m_stepsets != null) {
                    params.put("showStepsets", m_stepsets);
                }

                String nextURL = URLUtil.getURL(page, params, null);
                groupData = getRowData(nextStr, m_retryNextSchedTime, nextURL);
                m_statusInfo.add(groupData);
            }
        } catch (Exception ex) {
            m_log.error("error in SummaryBean.addExecutionInfo", ex);
        }
    }

    /**
     * Adds a single "Targets" row to statusInfo: the target's display name when there is exactly
     * one, otherwise the count as plain digits, so zero targets shows "0".
     */
    private void addTargetInfo(Connection conn, Vector statusInfo)
        throws SQLException, ParseException {
        try {
            DictionaryData groupData;
            Vector targetList = new Vector();
            Vector nameList = new Vector();
            // The job's targets are read here with a fixed execution id string, not the current
            // execution.
            getTargetList(targetList, nameList, conn, m_jobId, "0000000000000000", -1);

            String targetsLabel = m_bundle.getString("SUMMARY_JOB_TARGETS");

            if (1 == targetList.size()) {
                groupData = getRowData(targetsLabel, targetList.elementAt(0).toString(), null);
                statusInfo.add(groupData);
            } else {
                String listVal = targetList.size() + "";
                groupData = getRowData(targetsLabel, listVal, null);
                statusInfo.add(groupData);
            }
        } catch (Exception ex) {
            m_log.error("error in SummaryBean.addTargetInfo", ex);
        }
    }

    /**
     * Clears the row lists, then runs getCommonStatus and, when it finds the execution, the path
     * chosen by m_showExecutionInfo. Exceptions are logged rather than thrown, so callers see
     * empty lists instead of an error.
     */
    public void init(HttpServletRequest request, ServletContext ctx, String execId)
        throws SQLException, ParseException {
        m_statusInfo.clear();
        m_genInfo.clear();
        m_paramInfo.clear();

        ConnectionService svc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class
                                                                                               .getName());
        Connection conn = null;

        try {
            // The connection comes from the ConnectionService registered in the servlet context,
            // and the finally block below closes it.
            conn = svc.getConnection(request);

            if (getCommonStatus(conn, request, ctx, execId)) {
                if (m_showExecutionInfo) {
                    getExecutionStatus(conn, request, execId);
                    addExecutionInfo(conn, request, ctx, execId);
                    // The target string is computed last and kept for getTargetString; it is not
                    // added as a row.
                    m_targetStr = getTargetString(conn, m_bundle, m_jobId, m_execId, false);
                } else {
                    addCommonInfo(conn, request, ctx);
                    addTargetInfo(conn, m_statusInfo);
                }

                // The move happens after both paths have run, so parameter rows always come after
                // the general rows.
                if (areParamsUnderGeneral()) {
                    m_genInfo.addAll(m_paramInfo);
                    m_paramInfo.clear();
                }
            }
        } catch (Exception ex) {
            m_log.error("error in SummaryBean.init", ex);
        } finally {
            JDBCUtil.close(conn);
        }
    }

    // selects which time fields apply to the given status
    private static String[] getStatusLables(HttpServletRequest request, ResourceBundle bundle, int status) {
        // Starts every label as "" and then nulls the ones that the given status excludes; only
        // the non-null ones are replaced by localized text, and the array is indexed by
        // STARTED_FIELD, ENDED_FIELD and STEPS_COMPL_FIELD.
        String started = "";
        String ended = "";
        String stepsCompl = "";

        // Traces: status 1 clears all three labels; status 2 clears only ended; statuses 6 and 7
        // clear only started; any other status keeps all three.
        switch (status) {
        case 1:
            started = null;
            ended = null;
            stepsCompl = null;

            break;

        case 2:
            ended = null;

            break;

        case 6:
        case 7:
            started = null;

            break;

        default:
            break;
        }

        if (started != null) {
            started = bundle.getString("SUMMARY_STARTED");
        }

        if (ended != null) {
            ended = bundle.getString("JOBS_TABLE_HEADER_ENDED");
        }

        if (stepsCompl != null) {
            stepsCompl = bundle.getString("SUMMARY_STEPS_COMPLETED");
        }

        return new String[] { started, ended, stepsCompl };
    }

    // whether a String or an integer, depends on how many
    // with a bundle the count is formatted as a message
    static String getTargetString (Connection conn, ResourceBundle bundle, String jobId, String execId, boolean forceCount)
        throws SQLException {
        // Formats the targets of one execution: with one target it returns the display name; with
        // more, or with forceCount, the count, wrapped in SUMMARY_JOB_N_TARGETS_FMT when a bundle
        // is given; with none and no forceCount it returns null.
        Vector targetList = new Vector();
        Vector nameList = new Vector();

        getTargetList(targetList, nameList, conn, jobId, execId, -1);

        if (1 == targetList.size()) {
            return targetList.elementAt(0).toString();
        } else if ((targetList.size() > 1) || forceCount) {
            // For example, three targets give "3", which the bundle pattern then places into its
            // message.
            String listVal = targetList.size() + "";

            if (bundle != null) {
                listVal = MessageFormat.format(bundle.getString("SUMMARY_JOB_N_TARGETS_FMT"), listVal);
            }

            return listVal;
        }

        return null;
    }

    // for the TP and Summary panels, show information about the Targets that the Job ran on
    private static void getTargetList(Vector targetList,
        Vector nameList, Connection conn, String jobId, String execId, int maxLength)
        throws SQLException {
        // Joins the job's target assignments to MGMT_TARGETS for one job and execution; both ids
        // are passed as hex text. Resources are released in the finally block even when the query
        // throws.
        String query = 
            "SELECT t.target_guid, "+
             "t.host_name, "+
             "t.display_name, "+
             "t.target_name, "+
             "t.target_type " +
            " FROM MGMT_TARGETS t, MGMT_JOB_TARGET jt " +
            " WHERE jt.target_guid = t.target_guid "+
            "   AND jt.job_id = HEXTORAW( ? ) " +
            "   AND jt.execution_id = HEXTORAW( ? ) ";
        PreparedStatement ps = null;
        ResultSet rset = null;
        String targetNameCol = "target_name";
        String targetTypeCol = "target_type";
        String displayNameCol = "display_name";
        try {
            if (m_log.isDebugEnabled()) {
                m_log.debug("SQL >>>> " + query);
                m_log.debug("jobId >>>> " + jobId);
                m_log.debug("execId >>>> " + execId);
            }

            ps = conn.prepareStatement(query);
            ps.setString(1, jobId);
            ps.setString(2, execId);
            rset = ps.executeQuery();

            rset.findColumn(targetNameCol);
            int targetTypeCol1 = rset.findColumn(targetTypeCol);
            int displayNameCol1 = rset.findColumn(displayNameCol);
            // For each row, the display name is appended to both targetList and nameList, in the
            // order the query returns the rows.
            while (rset.next()) {
                String item = rset.getString(displayNameCol1);
                targetList.addElement(item);

                rset.getString(targetTypeCol1);
                nameList.addElement(item);
            }
        } finally {
            JDBCUtil.close(conn, ps, rset);
        }
    }

    /**
     * Builds one display row with "label" and "text". A non-null dest adds a link; otherwise the
     * row gets the "OraDataText" style, so a row never carries both.
     */
    private static DictionaryData getRowData(String id, String name, String dest) {
        DictionaryData rowData = new DictionaryData();
        rowData.put("label", id);
        rowData.put("text", name);

        if (dest != null) {
            rowData.put("dest", dest);
        } else {
            rowData.put("style", "OraDataText");
        }

        return rowData;
    }

    // reads the visible job parameters into paramVec as display rows, linking large or truncated values
    private void getJobParams(Connection conn, String jobId, String execId, Vector paramVec,
        HttpServletRequest request) throws SQLException {
        // Calls MGMT_JOB_UI.get_visible_params, which returns a cursor, and adds one row per
        // parameter to paramVec. Values are masked, truncated or replaced by a link depending on
        // the encrypted flag and the parameter type read from each row.
        OracleCallableStatement ps = null;
        String nameCol = "parameter_name";
        String encryCol = "encrypted";
        String typeCol = "parameter_type";
        String scalarCol = "scalar_value";
        String vectorCol = "vector_value";
        String largeCol = "large_value";
        ResultSet rset = null;
        int tokLen = MAX_PARAM_LENGTH;

        // this flag changes in how much we show
        if (!areParamsUnderGeneral()) {
            // A separate parameter section allows 32*4 = 128 characters before truncation; under
            // General the limit stays at 32.
            tokLen *= 4;
        }

        try {
            String query = 
                "BEGIN MGMT_JOB_UI.get_visible_params(HEXTORAW(?), HEXTORAW(?), ?); END; ";

            ps = (OracleCallableStatement)conn.prepareCall(query);
            ps.setString(1, jobId);
            ps.setString(2, execId);
            // The third bind is an OUT ref cursor; it must be registered before execute, and it is
            // read back with getCursor.
            ps.registerOutParameter(3, OracleTypes.CURSOR);
            ps.execute();
            rset = ps.getCursor(3);

            int nameColN = rset.findColumn(nameCol);
            int encryColN = rset.findColumn(encryCol);
            int typeColN = rset.findColumn(typeCol);
            int scalarColN = rset.findColumn(scalarCol);
            int vectorColN = rset.findColumn(vectorCol);
            int largeColN = rset.findColumn(largeCol);

            String value = null;

            // for OS command jobs, hide command and args once user_command is seen
            boolean specialJob = false;
            boolean suppress = false;

            if (!m_bShowStepsets) {
                // The OSCommand special case applies only when step sets are off.
                specialJob = "OSCommand".equals(m_type);
            }

            while (rset.next()) {
                String name = rset.getString(nameColN);
                boolean isEncrypted = rset.getBoolean(encryColN);
                int paramType = rset.getInt(typeColN);
                String scalarVal = rset.getString(scalarColN);
                String largeParamGuid = rset.getString(largeColN);
                String url = null;
                boolean truncatedText = false;

                // Once a "user_command" row has appeared, any later "args" or "command" row is
                // skipped. Rows that come before it are still shown, so the result depends on the
                // order of the cursor.
                if (specialJob) {
                    if ("user_command".equals(name)) {
                        suppress = true;
                    } else if (suppress && ("args".equals(name) || "command".equals(name))) {
                        continue;
                    }
                }

                String paramName = JobUtil.getJobTypeString(m_jtbundle, m_type, name);

                // Encrypted values are always shown as six asterisks, whatever their type.
                if (isEncrypted) {
                    value = "******";
                } else if (paramType == 1) {
                    if (scalarVal == null) {
                        scalarVal = "";
                    } else if (scalarVal.length() > (tokLen + 1)) {
                        scalarVal = scalarVal.substring(0, tokLen) + "...";
                        truncatedText = true;
                    }

                    value = scalarVal;
                } else if (paramType == 2) {
                    // Type 2 values carry only a GUID here; the row shows the SHOW_LINK text, and
                    // the link to the value is added below.
                    if (largeParamGuid == null) {
                        value = "";
                    } else {
                        value = m_bundle.getString("SHOW_LINK");
                    }
                } else if (paramType == 0) {
                    // The vector column is read as an Oracle ARRAY, and its elements are cast to
                    // String.
                    Object[] vals = (Object[])((OracleResultSet)rset).getARRAY(vectorColN).getArray();
                    // Brackets are dropped only for a single-element or empty list whose name ends
                    // in "sername"; for example "db_username" with one value "scott" shows
                    // "scott", while two values show "[a, b]".
                    boolean useBrackets = !((vals.length <= 1) && name.endsWith("sername"));
                    StringBuffer list = new StringBuffer("");
                    int i = 0;

                    if (useBrackets) {
                        list.append("[");
                    }

                    for (i = 0; i < vals.length; i++) {
                        if (i != 0) {
                            list.append(", ");
                        }

                        list.append((String)vals[i]);

                        // Appending stops as soon as the text exceeds tokLen+1, so a long array is
                        // not joined in full.
                        if (list.length() > (tokLen + 1)) {
                            break;
                        }
                    }

                    // Overlong text is cut back to tokLen and given "..." before the closing
                    // bracket is added, which gives "[" plus 31 characters... "]" shapes at width
                    // 32.
                    if (list.length() > (tokLen + 1)) {
                        list.setLength(tokLen);
                        list.append("...");
                        truncatedText = true;
                    }

                    if (useBrackets) {
                        list.append("]");
                    }

                    value = list.toString();
                }

                // Reset for each row so that a link from an earlier parameter is never carried
                // over.
                url = null; // new for each value

                // Large values link by their GUID and display name; truncated values link by
                // execution id and raw parameter name, so the largeParam page can fetch the full
                // text.
                if ((paramType == 2)
                        && (largeParamGuid != null)) {
                    String page = ServletUtil.getServletContextPath(request, "jobs/largeParam");
                    HashMap hm = new HashMap();
                    hm.put("id", largeParamGuid);
                    hm.put("name", paramName);
                    url = URLUtil.getURL(page, hm, null);
                } else if (truncatedText) {
                    String page = ServletUtil.getServletContextPath(request, "jobs/largeParam");
                    HashMap hm = new HashMap();
                    hm.put("execId", execId);
                    hm.put("paramName", name);
                    url = URLUtil.getURL(page, hm, null);
                }

                paramVec.add(getRowData(paramName, value, url));
            }
        } finally {
            JDBCUtil.close(conn, ps, rset);
        }
    }
    
    // accessor methods
    public boolean getDoesJobExist() {
        return m_doesJobExist;
    }

    public Vector getGeneralInfo() {
        return m_genInfo;
    }

    public Vector getStatusInfo() {
        return m_statusInfo;
    }

    // depends on the "showParamsUnderGeneral()" flag (m_paramUnderGen)
    public boolean getRenderParams() {
        // True when any parameter rows remain in their own section; after init moves them into
        // General this returns false.
        return !m_paramInfo.isEmpty();
    }

    public Vector getParamInfo() {
        return m_paramInfo;
    }

    public String getJobName() {
        return m_name;
    }

    public String getJobType() {
        return m_type;
    }

    public String getNLSJobType() {
        return m_nlstype;
    }

    public String getExecutionId() {
        return m_execId;
    }

    public String getJobId() {
        return m_jobId;
    }

    public int getFrequency() {
        return m_nFreq;
    }

    public int getStatus() {
        return m_status;
    }

    public String getNLSStatus() {
        return m_nlsStatus;
    }

    /**
     * Returns the same execution id as getExecutionId.
     */
    public String getExecutionNumber() {
        return m_execId;
    }

    /**
     * A Timestamp of the scheduled time, set in getCommonStatus.
     */
    public Object getRunNumber() {
        return m_runNumber;
    }

    public String getScheduledTime() {
        return m_schedTime;
    }

    public String getTargetString() {
        return m_targetStr;
    }

    /**
     * The index must be one of the ACTION_* constants; any other value falls outside the array and
     * throws.
     */
    public boolean isActionSupported(int whichAction) {
        return m_isSupported[whichAction];
    }

    // whether the user has the rights needed for the action
    public boolean isActionAccessible(int whichAction) {
        // Suspend, restart and delete need the full-job privilege or super-user rights; parameter
        // edit and job edit need the full-job privilege alone; create-like is open to all users.
        boolean enabled = false;

        switch (whichAction) {
        case ACTION_SUSPENDABLE:
            enabled = m_hasFullJob || m_isSuperUser;

            break;

        case ACTION_RESTARTABLE:
            enabled = m_hasFullJob || m_isSuperUser;

            break;

        case ACTION_CREATE_LIKE:
            enabled = true;
            break;

        case ACTION_PARAMS_EDITABLE:
            enabled = m_hasFullJob;

            break;

        case ACTION_EDITABLE:
            enabled = m_hasFullJob;

            break;

        case ACTION_DELETABLE:
            enabled = m_hasFullJob || m_isSuperUser;

            break;

        default:
            // Unknown action numbers raise an error instead of quietly returning false.
            throw new IndexOutOfBoundsException("whichAction out of range " + whichAction);
        }

        return enabled;
    }

    public boolean isActionAllowed(int whichAction) {
        // && stops early, so an action the job type does not support never reaches the privilege
        // check.
        return isActionSupported(whichAction) && isActionAccessible(whichAction);
    }

    public boolean isRepeating() {
        // Matches the rule in getCommonStatus, where codes of 1 and below get no frequency text.
        return getFrequency() > 1;
    }

    public String getOwner() {
        return m_owner;
    }

    public boolean hasFullAccess() {
        return m_hasFullJob;
    }

    public boolean isSuperUser() {
        return m_isSuperUser;
    }

    // methods used for displaying dynamic list of options in JSP
    /**
     * Creates a ListDataObjectList of the valid operations upon this job.
     * This method may be called multiple times during the creation of a page.
     * 
     * @return a ListDataObjectList with key=valueKey, value=textKey.
     */
    public ListDataObjectList getActionsList() {
        // A new list is built on every call, with one entry per operation id and its localized
        // text, in the order of summaryPageParamsEm2go.
        ListDataObjectList list = new ListDataObjectList();
        String[] opsText = getOperationsText();
        String[] opsId = getOperationsId();

        for (int i = 0; i < opsText.length; i++) {
            DictionaryData dictData = new DictionaryData();
            dictData.put(VALUE_KEY, opsId[i]);
            dictData.put(TEXT_KEY, opsText[i]);
            list.addItem(dictData);
        }

        return list;
    }

    /**
     * Returns string representation of valid operations upon this job.
     * 
     * @return The string representation of valid operations upon this job.
     */
    public String[] getOperationsText() {
        // Labels are looked up in the JobsResource bundle for the JVM default locale, not the
        // request locale used elsewhere in this bean.
        String[] opsId = getOperationsId();

        if (opsId == null) {
            return null;
        }

        ResourceBundle rb = ResourceBundle.getBundle(JobsResource.class.getName(),
                Locale.getDefault());
        int numOps = opsId.length;
        String[] opsText = new String[numOps];

        for (int i = 0; i < numOps; i++) {
            opsText[i] = rb.getString(opsId[i]);
        }

        return opsText;
    }

    /**
     * Returns the id of valid operations upon this job.
     * 
     * @return the id of valid operations upon this job.
     */
    public String[] getOperationsId() {
        // Every job gets the same fixed key list, whatever its status or flags.
        String[] summaryParams = SummaryBean.getSummaryParams();

        return summaryParams;
    }

    protected static String[] getSummaryParams() {
        String[] summaryParams;

        summaryParams = SummaryBean.summaryPageParamsEm2go;

        return summaryParams;
    }

    private String getResultPage(HttpServletRequest request) {
        String resultPage;

        // em2go requests get results links under the em2go path; all other requests use
        // "jobs/results".
        if (!EMServletUtil.isEm2goApp(request)) {
            resultPage = "jobs/results";
        } else {
            resultPage = "jobs/em2go/results";
        }

        return resultPage;
    }
}
