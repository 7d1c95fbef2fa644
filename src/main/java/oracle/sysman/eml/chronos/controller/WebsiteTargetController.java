/*
 * Routes page requests by path. The delete-results path puts a WebsiteDelete bean on the request
 * as "defaultBean" and runs its deleteWebsite. The unlock path builds a TargetUnlock bean from the
 * page context and the "event" query parameter. It then initializes that bean over a database
 * connection that is closed afterwards and publishes it on the request along with its error table.
 * Any other path raises a ServletException, and handled paths make handleEvent return null.
 */
package oracle.sysman.eml.chronos.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.beacon.BeaconConstants;
import oracle.sysman.eml.chronos.admin.WebsiteDelete;
import oracle.sysman.eml.chronos.data.TargetUnlock;
import oracle.sysman.util.chronos.ControllerUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class WebsiteTargetController extends PageHandler
{
	private static final Category m_log = Category.getInstance("console.csm.target");
	static final String EVENT = "event";
	static final String SYNC = "sync";
	static final String REMOVE = "remove";
	static final String BEACON_BUNDLE = "defaultMsgBundle";
	public static WebsiteDelete tgtDeleteResult;
	
	public PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException {
		String path = pageInfo.getPath();
		pageInfo.getProperties();
		pageInfo.getQueryParams();
		pageInfo.getServletContext();
		pageInfo.getServletRequest();
		pageInfo.getServletResponse();
		String removeResultsPath;

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Inside WebsiteController()");
			m_log.debug("Inside handleRequest()");
			m_log.debug("Path = " + path);
		}

		removeResultsPath = "webapp/admin/websiteRemoveResults";
		// Matching is exact and case-sensitive, so a path with a leading slash or different case
		// falls through to the exception.
		if (path.equals(removeResultsPath))
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("IN WEBSITE DELETE IN CONTROLLER");
			}
			handleWebsiteDelete(pageInfo);
		}
		else if (path.compareTo("webapp/admin/websiteRemoveResults")==0)
		{

			if (m_log.isDebugEnabled())
			{
				m_log.debug("IN WEBSITE DELETE IN CONTROLLER");
			}
			handleWebsiteDelete(pageInfo);
		}
		else if (path.equals("monitoring/website/unlockTgt")) {
			return handleTargetUnlock(pageInfo);
		}
		else
		{
			// For a path of foo/bar the message ends with: path "foo/bar".
			throw new ServletException("Invalid URL: No controller for corresponding path " + '"' +path + '"');
		}
		return null;
	}

	public PageForward handleWebsiteDelete(PageInfo pageInfo) {
		HttpServletRequest req = pageInfo.getServletRequest();

		WebsiteDelete wt = new WebsiteDelete();
		// The bean is placed on the request before the delete runs, so the page rendered
		// afterwards finds it under "defaultBean".
		req.setAttribute("defaultBean", wt);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Calling DeleteWebsite");
		}
		PageForward pf = wt.deleteWebsite(pageInfo);
		return pf;
	}

	public PageForward handleTargetUnlock(PageInfo pageInfo) throws IOException, ServletException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		pageInfo.getProperties();
		Map queryParams = pageInfo.getQueryParams() ;

		TargetUnlock targetUnlock = new TargetUnlock();
		// The bean is initialized from the page context first and then given the event. A request
		// without an "event" parameter leaves the event null.
		ControllerUtil.initialize( targetUnlock, pageInfo) ;
		targetUnlock.setEvent((String)queryParams.get(EVENT));

		OracleConnection conn = null ;
		try
		{
			conn = ControllerUtil.getConnection(pageInfo);
			// The connection is needed only for this call, and the finally block closes it whether
			// initialize succeeds or throws.
			targetUnlock.initialize(conn);
		}
		catch(SQLException sqe)
		{
			m_log.error("Failed executing SQL." , sqe) ;

			// The SQL error is logged with its cause, but the ServletException carries only the
			// localized INTERNAL_ERR text.
			String sErrMessage = ControllerUtil.getString( "INTERNAL_ERR" , BeaconConstants.BEACON_RESOURCE_BUNDLE , pageInfo) ;
			throw new ServletException( sErrMessage);
		}
		finally
		{
			if (m_log.isDebugEnabled())
				m_log.debug("Closing connection");
			// conn is still null here when getConnection itself threw.
			if( conn != null)
			{
				JDBCUtil.close( conn) ;
			}
		}

		request.setAttribute( "defaultBean" , targetUnlock) ;
		// Only the class name is stored on the request.
		request.setAttribute( BEACON_BUNDLE , oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName()) ;
		// The error table is read after initialize so it reflects that run, while errTitle and
		// errMsg are set to their own names as literal strings.
		request.setAttribute( "errTable" , targetUnlock.getErrorHashTable()) ;
		request.setAttribute("errTitle", "errTitle");
		request.setAttribute("errMsg", "errMsg");

		return null ;
	}
}
