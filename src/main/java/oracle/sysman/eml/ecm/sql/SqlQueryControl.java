/*
 * Serves the SQL query page. handleRequest runs validate, handleEvent, prepareData and render in
 * that order, stopping at the first step that returns a forward, and always calls cleanup.
 * prepareData gets or creates the session SqlQueryBean through getBean and re-runs the query when
 * there is no event, a "doSql" event or no earlier result. It then applies a "goto" or "sort"
 * event to the stored result. Because the bean lives in the HTTP session under a fixed key, paging
 * and sorting act on the result of an earlier request.
 */
package oracle.sysman.eml.ecm.sql;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.search.util.SearchResourceBundle;
import oracle.sysman.eml.ecm.util.Trace;

public class SqlQueryControl
    extends PageHandler
{
    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
    {
        pageInfo.setFileName("/ecm/sql/sqlQuery.jsp");

        HttpServletRequest request = pageInfo.getServletRequest();

        Object obj = getBean(pageInfo, request);
        SqlQueryBean sqlQueryBean = (SqlQueryBean)obj;
        // The query runs before the event dispatch, so goto and sort always find a non-null
        // result. A goto or sort with a stored result reuses it instead of querying again.
        String eventName = request.getParameter("event");
        if (eventName == null || eventName.equals("doSql")
            || sqlQueryBean.getSqlQueryResult() == null)
        {
            sqlQueryBean.execQuery();
        }
        if (eventName != null)
        {
            if (eventName.equals("goto"))
            {
                onGoto(sqlQueryBean, request);
            }
            else if (eventName.equals("sort"))
            {
                onSort(sqlQueryBean, request);
            }
        }

        try
        {
          // A missing help topic is only traced, and the page is still prepared.
          OnlineHelp.setJSPHelpTopic(pageInfo);
        }
        catch (HelpNoTopicFoundException e)
        {
          Trace.diagnostic(e.getMessage());
        }

        return super.prepareData(pageInfo);
    }

    /**
     * Creates the session if needed. The query text is overwritten on every request, even with
     * null, while the client bundle changes only when ecmClientBundle is non-empty, so an earlier
     * bundle persists otherwise. The context path is the context path plus the servlet path plus
     * "/", e.g. "/em" and "/console" give "/em/console/".
     */
    protected Object getBean(PageInfo pageInfo, HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);
        Object obj = session.getAttribute("oracle.sysman.eml.ecm.sql.sqlQueryBean");
        SqlQueryBean sqlQueryBean = (SqlQueryBean)obj;
        if (sqlQueryBean == null)
        {
            sqlQueryBean = new SqlQueryBean();
            session.setAttribute("oracle.sysman.eml.ecm.sql.sqlQueryBean", sqlQueryBean);
        }
        sqlQueryBean.setPageInfo(pageInfo);
        Map queryParams = pageInfo.getQueryParams();
        String sqlQueryText = (String)queryParams.get("sqlQueryText");
        sqlQueryBean.setSqlQueryText(sqlQueryText);
        String clientBundle = request.getParameter("ecmClientBundle");
        if (clientBundle != null && !clientBundle.equals(""))
        {
            sqlQueryBean.setClientBundle(NLSUtil.getBundle(clientBundle, request));
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(request.getContextPath());
        buffer.append(request.getServletPath());
        buffer.append("/");
        sqlQueryBean.setContextPath(buffer.toString());
        request.setAttribute("searchResourceBundle",
        		new BundleDataObject(
						NLSUtil.getBundle(SearchResourceBundle.class.getName(), request)));

        // Exposes the bean to the JSP as "defaultBean", alongside the search bundle set just
        // above.
        request.setAttribute("defaultBean", sqlQueryBean);

        return sqlQueryBean;
    }

    protected void onGoto(SqlQueryBean sqlQueryBean, HttpServletRequest request)
        throws ServletException, IOException
    {
        SqlQueryResultUI sqlQueryResult = sqlQueryBean.getSqlQueryResult();

        String paramValue = request.getParameter("value");
        if (paramValue != null && !paramValue.equals(""))
        {
            // Converts the 1-based page value to a 0-based index, so "11" shows rows from index
            // 10; a non-numeric value makes Integer.parseInt throw NumberFormatException.
            sqlQueryResult.setIndexOfFirstVisibleRow(Integer.parseInt(paramValue) - 1);
        }
    }

    protected void onSort(SqlQueryBean sqlQueryBean, HttpServletRequest request)
        throws ServletException, IOException
    {
        SqlQueryResultUI sqlQueryResult = sqlQueryBean.getSqlQueryResult();
        // Sorting is applied to the SqlQueryResult beneath the UI wrapper, so the wrapper shows
        // the new order without being rebuilt.
        SqlQueryResult sqlQueryResult2 = (SqlQueryResult)sqlQueryResult
            .getTwoDDataSource();

        String paramValue = request.getParameter("value");
        if (paramValue != null && !paramValue.equals(""))
        {
            int columnToSort = Integer.parseInt(paramValue);
            String state = request.getParameter("state");
            // ascending is true when state is missing or anything other than "ascending", so state
            // "ascending" gives a descending sort.
            boolean ascending = state == null || !state.equals("ascending");
            sqlQueryResult2.sort(columnToSort, ascending);

            // After a sort, viewing restarts at the first row, but -1 (no rows from execQuery) is
            // kept.
            if (sqlQueryResult.getIndexOfFirstVisibleRow() != -1)
            {
                sqlQueryResult.setIndexOfFirstVisibleRow(0);
            }
        }
    }

    protected String getDefaultPage()
    {
        return "ecm/sql/sqlQuery.jsp";
    }

    /**
     * Process the http request and dispatch to the named page handler.
     * */
    public PageForward handleRequest(
        String serviceName, Map pageParams, Map requestHeaders, ServletContext context,
        HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
    {
        long timeStamp = 0;

        PageForward fwd = null;
        PageInfo info = new PageInfo(serviceName, pageParams, requestHeaders, context, req, res);
        // Each step runs only while the forward is still null, so a forward from validate skips
        // the event, data and render steps.
        try
        {

            // validate the request parameters
            fwd = validate(info);

            // perform the desired action
            if (fwd == null)
            {
                fwd = handleEvent(info);
            }

            // prepare any data needed by the view used in the next request
            if (fwd == null)
            {
                fwd = prepareData(info);
            }

            // Display the desired view.
            if (fwd == null)
            {
                render(info);
            }

        }
        finally
        {
            // cleanup runs even when a step throws, and the exception still propagates.
            cleanup(info);
        }
        // Null means the page was rendered here; otherwise the caller follows the returned
        // forward.
        return fwd;
    }

}
