/*
 * Backs the run details page for a job execution. prepareData sets the help topic for the page
 * path, checks that the run exists and records the selected execution in the session.
 * updateDetailsButtons and getPageHeader load the run's executions, set a fixed operation tip and
 * build a header from the job name and scheduled date.
 */
package oracle.sysman.eml.jobs;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class RunDetailsController extends JobsController
{
    private final static Category m_log = Category.getInstance(RunDetailsController.class);

    /**
     * Keeps the same page properties as the results page plus filterStatus, on top of what the
     * superclass keeps.
     */
    public Map filterPageProperties(String path, Map map)
        throws IllegalArgumentException
    {
        Map filtered = super.filterPageProperties(path, map);
        Object properties[] = {
            "execId", "showAdvSearch", "showStepsets", "filterStatus"
        };
        keepSpecificPageProperties(map, filtered, properties, false);
        return filtered;
    }

    protected PageForward prepareData(PageInfo pageinfo)
        throws ServletException, IOException
    {
        PageForward pageforward = super.prepareData(pageinfo);
        if(pageforward != null)
            return pageforward;
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        // The help topic comes from the PageData entry for the page path and is set before the
        // existence check, so it is already in place when that check returns a forward.
        PageData pagedata = PageData.getPageData(pageinfo.getPath());
        if(pagedata != null)
            Help.setHelpTopic(httpservletrequest, pagedata.m_helpTopic);
        pageforward = checkJobExists(pageinfo, "run");
        if(pageforward != null)
            return pageforward;
        pageinfo.getPath();
        JobUtil.getProperty(pageinfo, "jobName");
        String execId = JobUtil.getProperty(pageinfo, "execId");
        String showStepsets = JobUtil.getProperty(pageinfo, "showStepsets");
        ServletUtil.getServletContextPath(httpservletrequest, "jobs/results");
        JobUtil.getRequestParam(pageinfo, "filterStatus");
        JobUtil.getProperty(pageinfo, "submittedTo");
        Hashtable urlParams = new Hashtable(4, 4F);
        if(execId != null)
            urlParams.put("execId", execId);
        if(showStepsets != null)
            urlParams.put("showStepsets", showStepsets);
        // Only the session's selectedExecId changes here, and a null execId removes it; the method
        // then returns null, since both earlier forwards were null.
        httpservletrequest.getSession().setAttribute("selectedExecId", execId);
        return pageforward;
    }

    protected void updateDetailsButtons(PageInfo pageinfo, ResourceBundle resourcebundle, SummaryBean summarybean, boolean forceControl, boolean showEdit, boolean showStop, boolean showDelete, boolean showSuspend, boolean showResume, boolean showRetry, 
            boolean showCopy, String tip)
    {
        // Prepares the executions of this run, keyed by the summary's job id and execution number,
        // before the buttons are set; all flags pass up unchanged and the tip is always
        // RUN_DETAILS_OPERATION_TIP.
        ExecutionsInRunBean executionsinrunbean = new ExecutionsInRunBean();
        executionsinrunbean.setJobId(summarybean.getJobId());
        executionsinrunbean.setExecutionNumber(summarybean.getExecutionNumber());
        executionsinrunbean.prepareData(pageinfo);
        super.updateDetailsButtons(pageinfo, resourcebundle, summarybean, forceControl, showEdit, showStop, showDelete, showSuspend, showResume, showRetry, 
                showCopy, resourcebundle.getString("RUN_DETAILS_OPERATION_TIP"));
    }

    protected String getPageHeader(PageInfo pageinfo)
    {
        super.getPageHeader(pageinfo);
        HttpServletRequest httpservletrequest = pageinfo.getServletRequest();
        ResourceBundle resourcebundle = NLSUtil.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), httpservletrequest);
        String execId = JobUtil.getProperty(pageinfo, "execId");
        // Any Throwable from the button update, errors included, is recorded in the request's
        // errors table without logging, so the header is still built.
        try
        {
            updateDetailsButtons(pageinfo, resourcebundle, execId);
        }
        catch(Throwable throwable)
        {
            JobUtil.getHashtable(httpservletrequest, "errors").put("page attribute error", JobUtil.getExceptionMessage(throwable));
        }
        pageinfo.getPath();
        String jobName = JobUtil.getProperty(pageinfo, "jobName");
        String schedDate = JobUtil.getProperty(pageinfo, "schedDate");
        // jobName and schedDate fill arguments 0 and 1 of the format; MessageFormat renders a null
        // argument as the text null.
        String header = MessageFormat.format(resourcebundle.getString("LINK_JOB_RUN_DETAILS_LINK_FMT2"), jobName, schedDate);
        httpservletrequest.setAttribute("header", header);
        return header;
    }
}
