package oracle.sysman.eml.jobs;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Controller of a job's Access page (the administrators and roles granted
 * access to the job) and of its Add Access page (search and add grantees).
 */
public class AccessController extends JobsController
{
    private static final Category m_log = Category.getInstance(AccessController.class);

    private static final Pattern ORA_CODE = Pattern.compile("ORA-\\d{5}");

    /**
     * A repository error in the user's language: the jobs bundle's text for
     * the message's ORA code where it has one, else the message itself.
     */
    public static String nlsMessage(String msg, HttpServletRequest request)
    {
        if (msg == null)
            return null;
        Matcher m = ORA_CODE.matcher(msg);
        if (m.find())
        {
            try
            {
                return NLSUtil.getBundle(JobsResource.class.getName(), request).getString(m.group());
            }
            catch (MissingResourceException e)
            {
            }
        }
        return msg;
    }

    private static AccessBean getAccessBean(PageInfo info)
    {
        HttpServletRequest request = info.getServletRequest();
        JobBean jobBean = (JobBean) request.getSession().getAttribute(CreateController.JOB_BEAN_KEY);
        if (jobBean == null)
            return null;
        ConnectionService svc = (ConnectionService) ServiceUtil.getService(
            info.getServletContext(), ConnectionService.class.getName());
        if (jobBean.getEmUserAccessLevel() == null)
            jobBean.setEmUser(svc, request, jobBean.getJobID());
        return jobBean.getAccessBean(svc, request);
    }

    protected PageForward prepareData(PageInfo info) throws ServletException, IOException
    {
        HttpServletRequest request = info.getServletRequest();
        AccessBean bean = getAccessBean(info);
        if (bean == null)
            return new PageForward(ServletUtil.getServletContextPath(request, getJobsListPage()), true);
        request.setAttribute("accessTableDataSource", bean.getAccessPageTableDataSource());
        request.setAttribute("addAccessTableDataSource", bean.getAddAccessPageTableDataSource());
        return null;
    }

    /**
     * doSearch finds grantees (searchName, searchType) on the Add Access page,
     * doSelect adds the chosen ones (selected: row numbers) and returns to the
     * Access page, doRemove takes a grant (row) off, doSave stores the grants
     * of a job that exists.
     */
    protected PageForward handleParentEvent(PageInfo info) throws IOException, ServletException
    {
        HttpServletRequest request = info.getServletRequest();
        String event = JobUtil.getProperty(info, "event");
        AccessBean bean = getAccessBean(info);
        if (bean == null || event == null)
            return super.handleParentEvent(info);
        Hashtable errors = JobUtil.getHashtable(request, "errors");

        if ("doAdd".equals(event))
        {
            return new PageForward(ServletUtil.getServletContextPath(request, "jobs/addAccessPage"), true);
        }
        else if ("doSearch".equals(event))
        {
            AddAccessTableDataSource ds = bean.getAddAccessPageTableDataSource();
            String name = JobUtil.getProperty(info, "searchName");
            ds.setSearchNameAndType(name == null ? "" : name,
                JobUtil.getInt(JobUtil.getProperty(info, "searchType"), AddAccessTableDataSource.SEARCH_TYPE_ALL));
            ds.populateTable(info, errors);
        }
        else if ("doSelect".equals(event))
        {
            String[] selected = request.getParameterValues("selected");
            java.util.Vector rows = bean.getAddAccessPageTableDataSource().getRowVector();
            for (int i = 0; selected != null && i < selected.length; i++)
            {
                int row = JobUtil.getInt(selected[i], -1);
                if (row >= 0 && row < rows.size())
                    ((AccessTableRow) rows.elementAt(row)).isSelected = true;
            }
            bean.addRowsFromAddAccessPage();
            return new PageForward(ServletUtil.getServletContextPath(request, "jobs/accessPage"), true);
        }
        else if ("doRemove".equals(event))
        {
            int row = JobUtil.getInt(JobUtil.getProperty(info, "row"), -1);
            if (row >= 0 && row < bean.getAccessTable().size())
                bean.removeRow(row);
        }
        else if ("doSave".equals(event))
        {
            JobBean jobBean = (JobBean) request.getSession().getAttribute(CreateController.JOB_BEAN_KEY);
            ConnectionService svc = (ConnectionService) ServiceUtil.getService(
                info.getServletContext(), ConnectionService.class.getName());
            OracleConnection conn = null;
            try
            {
                conn = JobUtil.getConnection(svc, request);
                AccessBean.submitAccessPart(request, conn, jobBean.getJobID(), true);
                conn.commit();
            }
            catch (SQLException e)
            {
                m_log.error("Error saving job grants", e);
                JDBCUtil.forceTransactionRollback(conn);
                errors.put("mainText", JobUtil.getSQLExceptionMessage(e, request));
            }
            finally
            {
                JDBCUtil.close(conn);
            }
        }
        else
            return super.handleParentEvent(info);
        return null;
    }
}
