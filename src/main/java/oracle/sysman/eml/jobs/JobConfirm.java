/*
 * Holds event handlers and helpers for the jobs confirmation page. The alert builders and the
 * no-op event handler pass their calls straight to EcmUtil. doSubmitInput submits a library job
 * under the name typed into the alert's input field, commits, and redirects to the jobs table with
 * the new job and execution ids. On a SQL failure it rolls back and redirects to the same table
 * with an error event and a localized message.
 */
package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class JobConfirm {

    /**
     * logging
     */
    final private static Category m_log = Category
            .getInstance(JobConfirm.class);

    final static String s_showInputField = "SHOW_INPUT_FIELD";
    final static String s_alertInputPrompt = "ALERT_INPUT_PROMPT";
    /**
     * Event parameter that carries the new job name typed by the user; doSubmitInput reads it.
     */
    final static String s_alertInputValue = "ALERT_INPUT_VALUE";

    /**
     * Event value sent to jobs/jobsTable when a library submit fails.
     */
    final static String s_handleSubmitLibError = "SUBMITLIB_ERR_EVENT";

    /**
     * Parameter key for the failure message sent with that event.
     */
    final static String s_submitLibErrorMsg = "SUBMITLIB_ERR_MSG";

    public static final String getConfirmURI() {
        return "jobs/jobsConfirm";
    }

    public JobConfirm() {
    }

    public static DataObject getAlertData(RenderingContext rc, String name,
            String value) {
        return EcmUtil.getAlertData(rc, name, value);
    }

    public static DataObject getAlertTitle(RenderingContext rc, String name,
            String value) {
        return EcmUtil.getAlertTitle(rc, name, value);
    }

    public static EventResult doNull(BajaContext ctx, Page page,
                                     PageEvent event) {
        return EcmUtil.doNull(ctx, page, event);
    }

    /**
     * Appends a space and the current time, formatted for the request locale at MEDIUM length. So
     * "Backup" becomes "Backup " followed by the formatted timestamp.
     */
    static String getUniqueJobName(HttpServletRequest request,String curJobName)
	{
		StringBuffer newName = new StringBuffer(curJobName);

		//append the date time string to make name unique
		Timestamp now = new Timestamp( System.currentTimeMillis() );
		newName.append(" ").append( NLSUtil.getFormattedDate(request.getLocale(),
						now, DateFormat.MEDIUM) );
		return newName.toString();
	}


    public static EventResult doSubmitInput(BajaContext ctx, Page page,
                                            PageEvent event) {
        // get values from page
        String libMemberJobName = (String) event
                .getParameter(JobConfirm.s_alertInputValue);
        // The page carries the library job to submit ("jobName") and its owner; the user-typed
        // value becomes the new job's name.
        String ctxType = (String) page.getProperty("ctxType");
        String libJobName = (String) page.getProperty("jobName");
        String jobOwner = (String) page.getProperty("jobOwner");

        Connection dbConn = null;
        ConnectionService connSvc = (ConnectionService) ServiceUtil
            .getService(ctx, ConnectionService.class.getName());

        String[] subArr = null;

        boolean bTransComplete = false;
		try {
            dbConn = connSvc.getConnection(ctx.getServletRequest());
			// Submits the library job under the new name. The remaining options are passed as null
			// or false. A two-element result is read below as job id and execution id.
			subArr = JobManager.instance().submitJobFromLibrary(dbConn,libJobName,jobOwner,libMemberJobName,null,null,null,false,false,null);
            dbConn.commit();
            // The flag is set only after the commit succeeds, so the finally block rolls back on
            // any failure, including runtime exceptions.
            bTransComplete = true;
  	        if (m_log.isDebugEnabled())
                m_log.debug("submit of lib job "+libMemberJobName+" successfully committed");
		}
		catch (SQLException e)
		{
            String msg = e.getMessage();
  	        if (m_log.isDebugEnabled())
                m_log.error(" Failed while calling submitJobFromLibrary: libJobName="+libJobName+" newJobName="+libMemberJobName+" SQLException "+msg);

            // ORA-20233 gets a dedicated message that names the library job; any other error uses
            // the generic SQL message text.
            if (msg!=null && msg.indexOf("ORA-20233")>=0) {
                String pattern = NLSUtil.getBundle(
                    JobsResource.class.getName(),
                    ctx.getServletRequest()
                ).getString("LIB_ORA_20233");
                msg = MessageFormat.format(pattern,libJobName);
            }
            else {
                msg = JobUtil.getSQLExceptionMessage(e, ctx.getServletRequest());
            }
            // Sized for the three entries at most (ctxType, event, message), with load factor 1.
            Hashtable parms = new Hashtable(3,(float)1);
            if (ctxType != null )
                parms.put("ctxType", ctxType);

            parms.put("event", JobConfirm.s_handleSubmitLibError);
            parms.put(JobConfirm.s_submitLibErrorMsg, msg);

            // On failure the parameters are encoded into the URL through URLUtil. The success path
            // hands the table to the Page directly.
            Page retPage = new Page(URLUtil.getURL("jobs/jobsTable", parms));
    		retPage = RedirectUtils.getRedirectPage(ctx, retPage);
		    return new UIEventResult(retPage);
		}
        finally {
            // Rolls back only when the commit was not reached; the connection is closed in every
            // case.
            if (!bTransComplete)
                JDBCUtil.forceTransactionRollback(dbConn);
            JDBCUtil.close(dbConn);
        }

        Hashtable parms = new Hashtable(5);

        if (ctxType != null)
            parms.put("ctxType", ctxType);

        if (libMemberJobName != null)
            parms.put("jobName", libMemberJobName);

        parms.put("action", "submitLibraryJob");

        // pass the returned job and execution ids on to the jobs table
        if (subArr != null && subArr.length == 2) {
            parms.put("jobId", subArr[0]);
            parms.put("execId", subArr[1]);
        }

        Page retPage = new Page("jobs/jobsTable", parms);
        retPage = RedirectUtils.getRedirectPage(ctx, retPage);

        return new UIEventResult(retPage);

    }
}
