package oracle.sysman.eml.jobs;

import java.io.IOException;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Controller of the job creation pages (the definition and schedule page and
 * the parameters page): keeps the job being created in the session's job bean
 * and submits it to the job system.
 */
public class CreateController extends JobsController
{
    private static final Category m_log = Category.getInstance(CreateController.class);

    /** Session key of the job bean of the page flow */
    static final String JOB_BEAN_KEY = "eml.jobs.jobUIBean";

    /** Request parameters "param.NAME" carry the job's parameter NAME */
    static final String PARAM_PREFIX = "param.";

    /**
     * Keeps the job type, action and context of the flow in the session's
     * job bean, starting a new bean when a new job is begun.
     */
    protected PageForward prepareData(PageInfo info) throws ServletException, IOException
    {
        HttpServletRequest request = info.getServletRequest();
        String jobType = JobUtil.getProperty(info, "jobType");
        String event = JobUtil.getProperty(info, "event");
        JobBean bean = (JobBean) request.getSession().getAttribute(JOB_BEAN_KEY);
        if (bean == null || (jobType != null && !jobType.equals(bean.getJobType())))
        {
            bean = new JobBean(request.getContextPath(),
                               NLSUtil.getBundle(JobsResource.class.getName(), request));
            bean.setJobAction("createNew");
            request.getSession().setAttribute(JOB_BEAN_KEY, bean);
        }
        if (jobType != null)
            bean.setJobType(jobType);
        if (event != null && !event.startsWith("do"))
            bean.setJobAction(event);
        String ctxType = JobUtil.getProperty(info, "ctxType");
        if (ctxType != null)
            bean.setJobCtxType(ctxType);
        request.setAttribute("jobType", bean.getJobType());
        request.setAttribute("jobName", bean.getJobName());
        return null;
    }

    /**
     * doSubmit submits the job to run at once and returns to the jobs table
     * with the job created; doCancel returns without it. Other events are
     * those of every jobs page.
     */
    protected PageForward handleParentEvent(PageInfo info) throws IOException, ServletException
    {
        HttpServletRequest request = info.getServletRequest();
        String event = JobUtil.getProperty(info, "event");
        if ("doCancel".equals(event))
        {
            request.getSession().removeAttribute(JOB_BEAN_KEY);
            return new PageForward(ServletUtil.getServletContextPath(request, getJobsListPage()), true);
        }
        if (!"doSubmit".equals(event))
            return (event != null && !event.startsWith("do")) ? null : super.handleParentEvent(info);

        prepareData(info);
        JobBean bean = (JobBean) request.getSession().getAttribute(JOB_BEAN_KEY);
        String jobName = JobUtil.getProperty(info, "jobName");
        Hashtable errors = JobUtil.getHashtable(request, "errors");
        if (jobName == null || jobName.trim().length() == 0)
        {
            errors.put("mainText", NLSUtil.getBundle(JobsResource.class.getName(), request)
                                          .getString("CREATE_JOB_NAME"));
            return null;
        }
        jobName = jobName.trim().toUpperCase();
        bean.setJobName(jobName);

        Target[] targets = getTargets(info);
        Parameter[] params = getParameters(request);
        ServletContext context = info.getServletContext();
        ConnectionService svc = (ConnectionService) ServiceUtil.getService(
            context, ConnectionService.class.getName());
        Connection conn = null;
        boolean committed = false;
        String[] ids = null;
        try
        {
            conn = svc.getConnection(request);
            // the job system's callers pass the job's description here; its owner is the user of the connection
            ids = JobManager.instance().submitJob(conn, jobName, bean.getJobType(),
                                                  JobUtil.getProperty(info, "jobDesc"), targets, params);
            conn.commit();
            committed = true;
        }
        catch (Exception e)
        {
            m_log.error("Error submitting job " + jobName, e);
            errors.put("mainText", AccessController.nlsMessage(JobUtil.getExceptionMessage(e), request));
            return null;
        }
        finally
        {
            if (!committed)
                JDBCUtil.forceTransactionRollback(conn);
            JDBCUtil.close(conn);
        }
        request.getSession().removeAttribute(JOB_BEAN_KEY);

        Hashtable params2 = new Hashtable(5);
        params2.put("action", "jobCreated");
        params2.put("jobName", jobName);
        if (ids != null && ids.length > 1 && ids[1] != null)
            params2.put("execId", ids[1]);
        return new PageForward(URLUtil.getURL(
            ServletUtil.getServletContextPath(request, getJobsListPage()), params2, null), true);
    }

    /**
     * The targets: "targetName"/"targetType", or "targets" as a comma list of
     * name:type.
     */
    static Target[] getTargets(PageInfo info)
    {
        Vector v = new Vector();
        String name = JobUtil.getProperty(info, "targetName");
        String type = JobUtil.getProperty(info, "targetType");
        if (name != null && name.length() > 0 && type != null)
            v.addElement(new Target(name, type));
        Vector list = JobUtil.getVector(JobUtil.getProperty(info, "targets"), ",");
        for (int i = 0; i < list.size(); i++)
        {
            String t = (String) list.elementAt(i);
            int colon = t.lastIndexOf(':');
            if (colon > 0)
                v.addElement(new Target(t.substring(0, colon), t.substring(colon + 1)));
        }
        Target[] targets = new Target[v.size()];
        v.copyInto(targets);
        return targets;
    }

    static Parameter[] getParameters(HttpServletRequest request)
    {
        Vector v = new Vector();
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();)
        {
            String p = (String) e.nextElement();
            if (p.startsWith(PARAM_PREFIX) && p.length() > PARAM_PREFIX.length())
                v.addElement(new Parameter(p.substring(PARAM_PREFIX.length()), request.getParameter(p)));
        }
        Parameter[] params = new Parameter[v.size()];
        v.copyInto(params);
        return params;
    }
}
