/*
 * Builds the job execution results page, which has three tabs whose content comes either from the
 * job type's display info or from the built-in summary and logs views. prepareData reads the
 * execution's properties and stores a link for each tab as request attributes. It also stores
 * flags for which tabs and subtabs appear, then either sets up content for the selected tab or
 * returns a forward to another tab or to a page the job type names. updateDetailsButtons narrows
 * the button flags by execution status and picks a tip, and getPageHeader builds the header text
 * from the same display info and tab index.
 */
package oracle.sysman.eml.jobs;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.dtd.DisplayInfo;
import oracle.sysman.emSDK.job.dtd.UriSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class ResultsController extends JobsController
{
    private final static Category m_log = Category.getInstance(ResultsController.class);

    /**
     * Starts from the superclass filtering, then has keepSpecificPageProperties keep this page's
     * execId, showAdvSearch and showStepsets entries as well.
     */
    public Map filterPageProperties(String path, Map map)
        throws IllegalArgumentException
    {
        Map filtered = super.filterPageProperties(path, map);
        Object properties[] = {
            "execId", "showAdvSearch", "showStepsets"
        };
        keepSpecificPageProperties(map, filtered, properties, false);
        return filtered;
    }

    protected PageForward prepareData(PageInfo pageinfo)
        throws ServletException, IOException
    {
        PageForward pageforward = null;
        // A forward from the superclass or from checkJobExists ends the method at once, so none of
        // the attributes below are set in that case.
        pageforward = super.prepareData(pageinfo);
        if(pageforward != null)
            return pageforward;
        pageforward = checkJobExists(pageinfo, "exec");
        if(pageforward != null)
            return pageforward;
        pageinfo.getPath();
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        String jobName = JobUtil.getProperty(pageinfo, "jobName");
        String execId = JobUtil.getProperty(pageinfo, "execId");
        String showStepsets = JobUtil.getProperty(pageinfo, "showStepsets");
        String jobType = JobUtil.getProperty(pageinfo, "jobType");
        String resultsPath = ServletUtil.getServletContextPath(httpservletrequest, getResultsPage());
        // One parameter table is reused for all three tab links. resultsUrl gets only execId and
        // showStepsets, summaryUrl adds ctxType=ctxSummary, and logsUrl overwrites it with
        // ctxLogs. ctxType is then removed, so a later forward carries none.
        Hashtable urlParams = new Hashtable(4, 4F);
        if(execId != null)
            urlParams.put("execId", execId);
        if(showStepsets != null)
            urlParams.put("showStepsets", showStepsets);
        String resultsUrl = URLUtil.getURL(resultsPath, urlParams, null);
        urlParams.put("ctxType", "ctxSummary");
        String summaryUrl = URLUtil.getURL(resultsPath, urlParams, null);
        urlParams.put("ctxType", "ctxLogs");
        String logsUrl = URLUtil.getURL(resultsPath, urlParams, null);
        urlParams.remove("ctxType");
        httpservletrequest.setAttribute("resPage", resultsUrl);
        httpservletrequest.setAttribute("sumPage", summaryUrl);
        httpservletrequest.setAttribute("logsPage", logsUrl);
        // The selected execution is kept in the session, not the request; under the servlet
        // session contract a null execId removes the attribute.
        httpservletrequest.getSession().setAttribute("selectedExecId", execId);
        UriSource resultsPageSource = null;
        UriSource summaryPageSource = null;
        UriSource logsPageSource = null;
        UriSource resultsDetailsSource = null;
        UriSource summaryDetailsSource = null;
        UriSource logsDetailsSource = null;
        // Slots 4, 5 and 6 of the job type's display info supply whole-page sources for the
        // results, summary and logs tabs, and slots 1, 2 and 3 supply detail sources; all stay
        // null when there is no display info.
        DisplayInfo displayinfo = getDisplayInfo(pageinfo, jobType);
        if(displayinfo != null)
        {
            resultsPageSource = displayinfo.getUriSource(4);
            summaryPageSource = displayinfo.getUriSource(5);
            logsPageSource = displayinfo.getUriSource(6);
            resultsDetailsSource = displayinfo.getUriSource(1);
            summaryDetailsSource = displayinfo.getUriSource(2);
            logsDetailsSource = displayinfo.getUriSource(3);
        }
        // true unless the job type supplies its own logs page uri
        boolean noLogsUri = true;
        // Results appear only if the job type gives some results source, while summary and logs
        // are on by default and turned off only by a source that is present with a null uri; for
        // example a summaryPageSource whose getUri() is null gives showSummary false.
        boolean showResults = resultsPageSource != null || resultsDetailsSource != null;
        boolean showSummary = summaryPageSource == null || summaryPageSource.getUri() != null;
        boolean logsAllowed = logsPageSource == null || logsPageSource.getUri() != null;
        if(logsPageSource != null && logsPageSource.getUri() != null)
            noLogsUri = false;
        httpservletrequest.setAttribute("showResults", new Boolean(showResults));
        httpservletrequest.setAttribute("showSummary", new Boolean(showSummary));
        // noLogsUri is false only when the logs page source has a uri, which also makes
        // logsAllowed true, so showLogs is true exactly in that case. Because && binds tighter
        // than ||, showSubtabs is showResults or that same case.
        httpservletrequest.setAttribute("showLogs", new Boolean(logsAllowed && !noLogsUri));
        httpservletrequest.setAttribute("showSubtabs", new Boolean(showResults || logsAllowed && !noLogsUri));
        String destination = null;
        UriSource forwardSource = null;
        // The tab index also goes to the request as selectedTab; an index other than 0, 1 or 2
        // leaves destination and forwardSource null, so no forward is returned.
        int tabIndex = getPageTabIndex(pageinfo);
        httpservletrequest.setAttribute("selectedTab", new Integer(tabIndex));
        switch(tabIndex)
        {
        default:
            break;

        case 0:
            // On tab 0 with no results source, the request is redirected to the summary link, or
            // to the logs link when summary is also hidden; otherwise a page source is preferred
            // over a details source.
            if(!showResults)
                destination = showSummary ? summaryUrl : logsUrl;
            else
            if(resultsPageSource != null)
            {
                forwardSource = resultsPageSource;
            } else
            if(resultsDetailsSource != null)
            {
                setUriSourceAttributes(pageinfo, resultsDetailsSource);
            }
            break;

        case 1:
            // Tab 1 redirects to results or logs when summary is hidden. Otherwise it forwards to
            // the job type's summary page, or sets the built-in summaryDetails.jsp plus any detail
            // source attributes.
            if(!showSummary)
                destination = showResults ? resultsUrl : logsUrl;
            else
            if(summaryPageSource != null)
            {
                forwardSource = summaryPageSource;
            } else
            {
                httpservletrequest.setAttribute("ctxSummary", "/jobs/summaryDetails.jsp");
                if(summaryDetailsSource != null)
                    setUriSourceAttributes(pageinfo, summaryDetailsSource);
            }
            // When the job type gives no logs page uri, logs data is prepared here too and ctxLogs
            // is set, so the built-in logs view is filled alongside the summary.
            if(noLogsUri)
            {
                LogsBean logsbean = new LogsBean();
                logsbean.prepareData(pageinfo);
                httpservletrequest.setAttribute("ctxLogs", "/jobs/logsDetails.jsp");
                if(logsDetailsSource != null)
                    setUriSourceAttributes(pageinfo, logsDetailsSource);
            }
            break;

        case 2:
            // Tab 2 redirects to results, or to summary when results are hidden, unless a logs
            // page uri exists; passing this test requires a logs page source with a uri, which is
            // then forwarded to.
            if(!logsAllowed || noLogsUri)
            {
                destination = showResults ? resultsUrl : summaryUrl;
            } else
            if(logsPageSource != null)
            {
                forwardSource = logsPageSource;
            } else
            if(logsAllowed)
            {
                LogsBean logsbean = new LogsBean();
                logsbean.prepareData(pageinfo);
                httpservletrequest.setAttribute("ctxLogs", "/jobs/logsDetails.jsp");
                if(logsDetailsSource != null)
                    setUriSourceAttributes(pageinfo, logsDetailsSource);
            }
            break;
        }
        // A forwarded page gets execId and showStepsets plus jobName and action when present; JSP
        // sources get a plain URL, others go through PageUtil.getDestination.
        if(forwardSource != null)
        {
            if(jobName != null)
                urlParams.put("jobName", jobName);
            String action = JobUtil.getProperty(pageinfo, "action");
            if(action != null)
                urlParams.put("action", action);
            String forwardPath = ServletUtil.getServletContextPath(httpservletrequest, forwardSource.getUri());
            if(forwardSource.isJsp())
                destination = URLUtil.getURL(forwardPath, urlParams, null);
            else
                destination = PageUtil.getDestination(forwardPath, urlParams, null);
        }
        // Null is returned when the selected tab's content was set up in this request rather than
        // redirected or forwarded.
        if(destination != null)
            pageforward = new PageForward(destination, true);
        return pageforward;
    }

    /**
     * Narrows the caller's button flags by execution status before passing them up; each &= can
     * only turn a flag off, never on.
     */
    protected void updateDetailsButtons(PageInfo pageinfo, ResourceBundle resourcebundle, SummaryBean summarybean, boolean forceControl, 
            boolean showEdit, boolean showStop, boolean showDelete, boolean showSuspend, boolean showResume, 
            boolean showRetry, boolean showCopy, String tip)
    {
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        String targetString = summarybean.getTargetString();
        if(targetString != null)
            httpservletrequest.setAttribute("jobTarget", targetString);
        int status = summarybean.getStatus();
        // statuses 14, 3, 4, 5 and 8 count as no longer running
        boolean active = status != 14 && status != 3 && status != 4 && status != 5 && status != 8;
        // Stop and suspend stay for running statuses. With forceControl, suspend also stays for
        // other statuses except 8, and stop stays except for 6 and 8. For example, status 3 with
        // forceControl keeps showStop as passed, while status 8 clears both whatever forceControl
        // is.
        showStop &= active || forceControl && status != 6 && status != 8;
        showSuspend &= active || forceControl && status != 8;
        // Resume survives only for statuses 6 and 13, and retry only for statuses 4 and 3.
        showResume &= status == 6 || status == 13;
        showRetry &= status == 4 || status == 3;
        // Retry takes first place. Status 1 gets the suspend tip only when suspend is shown, and
        // any other status gets the stop-and-suspend tip when either is shown. The key is looked
        // up only once one is picked, and the text is passed up as the tip.
        String operationTip = null;
        if(showRetry)
            operationTip = "FAILED_RETRY_TIP";
        else
        if(status == 1)
        {
            if(showSuspend)
                operationTip = "SCHEDULED_SUSPEND_TIP";
        } else
        if(showSuspend || showStop)
            operationTip = "EXECUTING_STOP_AND_SUSPEND_TIP";
        if(operationTip != null)
            operationTip = resourcebundle.getString(operationTip);
        super.updateDetailsButtons(pageinfo, resourcebundle, summarybean, forceControl, showEdit, showStop, showDelete, showSuspend, showResume, 
                showRetry, showCopy, operationTip);
    }

    /**
     * Builds the header string, stores it in the request as header and returns it.
     */
    protected String getPageHeader(PageInfo pageinfo)
    {
        super.getPageHeader(pageinfo);
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        ResourceBundle resourcebundle = NLSUtil.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), httpservletrequest);
        String execId = JobUtil.getProperty(pageinfo, "execId");
        // A failure while updating the buttons is logged and recorded in the request's errors
        // table under page attribute error, so the header is still built.
        try
        {
            updateDetailsButtons(pageinfo, resourcebundle, execId);
        }
        catch(Exception exception)
        {
            m_log.error("error in ResultsController.getPageHeader", exception);
            JobUtil.getHashtable(httpservletrequest, "errors").put("page attribute error", JobUtil.getExceptionMessage(exception));
        }
        DisplayInfo displayinfo = getDisplayInfo(pageinfo, JobUtil.getProperty(pageinfo, "jobType"));
        UriSource resultsDetailsSource = null;
        UriSource resultsPageSource = null;
        if(displayinfo != null)
        {
            resultsDetailsSource = displayinfo.getUriSource(1);
            resultsPageSource = displayinfo.getUriSource(4);
        }
        boolean hasResults = resultsDetailsSource != null || resultsPageSource != null ? true : false;
        pageinfo.getPath();
        // The advanced flag is a servlet context attribute; Boolean.TRUE.equals treats a missing
        // attribute as false.
        Boolean advancedAttribute = (Boolean)pageinfo.getServletContext().getAttribute("em.jobs.ui.advanced");
        boolean advanced = Boolean.TRUE.equals(advancedAttribute);
        String jobLink;
        // Plain mode formats jobName and schedDate into LINK_JOB_JOB_LINK_FMT2 as arguments 0 and
        // 1; advanced mode uses the target link format only when the jobTarget property is set.
        if(!advanced)
        {
            String jobName = JobUtil.getProperty(pageinfo, "jobName");
            String schedDate = JobUtil.getProperty(pageinfo, "schedDate");
            jobLink = MessageFormat.format(resourcebundle.getString("LINK_JOB_JOB_LINK_FMT2"), jobName, schedDate);
        } else
        {
            String jobTarget = JobUtil.getProperty(pageinfo, "jobTarget");
            if(jobTarget == null)
                jobLink = resourcebundle.getString("LINK_JOB_RESULTS_LINK");
            else
                jobLink = MessageFormat.format(resourcebundle.getString("LINK_JOB_RESULTS_LINK_FMT"), jobTarget);
        }
        String headerFormat = null;
        // Tab 0 gets the job link only when results exist, tab 1 the summary format or the job
        // link, tab 2 the log format; any other case leaves headerFormat null and yields the
        // literal No Results.
        switch(getPageTabIndex(pageinfo))
        {
        default:
            break;

        case 0:
            if(hasResults)
                headerFormat = jobLink;
            break;

        case 1:
            if(hasResults)
                headerFormat = resourcebundle.getString("LINK_JOB_SUMMARY_LINK_FMT");
            else
                headerFormat = jobLink;
            break;

        case 2:
            headerFormat = resourcebundle.getString("LINK_JOB_LOG_LINK_FMT");
            break;
        }
        // Every chosen format is filled with jobLink as argument 0; when headerFormat is jobLink
        // itself, jobLink serves as both pattern and argument.
        String header;
        if(headerFormat == null)
            header = "No Results";
        else
            header = MessageFormat.format(headerFormat, jobLink);
        httpservletrequest.setAttribute("header", header);
        return header;
    }
}
