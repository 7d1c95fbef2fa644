package oracle.sysman.eml.app;

import com.evermind.server.http.HttpApplication;

import java.awt.Font;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServlet;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.ias.RequestRefreshFlag;
import oracle.sysman.emSDK.util.ias.ServletRequestCache;
import oracle.sysman.eml.sec.SecRepOperation;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.migration.v41.v92.util.HostNameResolution;

/**
 *
 * Main servlet for Enterprise Manager Web Application
 *
 */

public class Console extends EMServlet {

	// create the Arial bold font when the class is initialized
	 static {
		new Font("Arial", Font.BOLD, 13);
	} 
	
	 private static final String SECURE_MODE = "oracle.sysman.eml.app.secureMode";
	
	/*
	 * HTTP query name for page refresh attribute
	 */
	private static final String s_refreshFlag = "$refreshFlag=";
	
    /**
     *	This configuration property indicates whether licensing is currently in effect or not.
     */
  	 public static final String NO_LICENSE_CHECK = "oracle.sysman.eml.app.noLicensing";

	/**
	 *
	 * Get method of servlet.  Checks that the user has accepted the license agreement
	 * and that the requested page is licensed; otherwise the user is redirected to
	 * the corresponding license page.
	 *  
	 */

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

    ServletContext context = getServletContext ();
	  
		HttpSession session = request.getSession();
				
		String status = (String) context.getAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus");
		// With no status yet, or with an invalid repository version, login and licensing are
		// skipped; the base doGet handles the request as it does for an uninitialized context.
		if (status == null || status.equals(ContextInitFilter.INVALID_REPOS_VER)) {
			// invoke the base class doGet -- i.e., the context is not considered 'initialized'
			super.doGet(request, response);
			return;
		}		// check status attr
		if (EMServletUtil.isEnterpriseMode(context) || EMServletUtil.isEmbeddedDBConsoleMode(context)) {
			// if not logged in, redirects user to the login page
			Object uc = EMBaseLoginAdapterImpl.instance().login(request, response);
			// A null user context means login has already written a redirect to the login page, so
			// nothing more may be sent.
			if (uc == null) {
				if (log.isInfoEnabled()) log.info("END EMServlet: redirected to login page");
				return;
			} else {
				
				ConfigManager configMgr = ConfigManager.getInstance(context);
				boolean noLicense = configMgr.getBooleanProperty(NO_LICENSE_CHECK,new Boolean("false"));

				String viewedLicense = null;
				if (!noLicense){	
					
					
					// if user has not agreed to terms of license, redirect to license agreement page
					viewedLicense = (String) session.getAttribute("EM_licenseAgmnt");

					if (viewedLicense == null) {
						// The repository is read only when the session has no cached value, so one
						// query serves every later request in the same session.
						viewedLicense = getUserLicenseInfo(LoginUtil.getUserName(request), request);
					}
	
					if (log.isDebugEnabled()) { log.debug("viewedLicense: " + viewedLicense); }
					// cache the license status in the session
					session.setAttribute("EM_licenseAgmnt", viewedLicense);
					String homePage = null;
					if (EMServletUtil.isEm2goApp(request)) {
						
						// The check on the request URL keeps requests for the license page itself
						// from being redirected back to it, which would otherwise loop for a user
						// who has not accepted yet.
						if ((viewedLicense == null || "false".equals(viewedLicense))&& request.getRequestURL().toString().indexOf("console/em2go/license") < 0) {
						if (log.isDebugEnabled()) log.debug("redirect to licensing page");
						homePage = "/em2go/license";

						//Enable the checkBoxError attribute if the user has visited the licensing page
						// before by checking viewedLicense attribute if it is set to false. 
						// This is to show the alert message if the user had visited the license page 
						// before and have not accepted the terms of license agreement
						String viewedLicenseOnce = (String) session.getAttribute("firstVisit");
						if (viewedLicenseOnce != null && "false".equals(viewedLicenseOnce)) {
							session.setAttribute("checkBoxError", Boolean.TRUE);
						}
						
							response.sendRedirect(response.encodeRedirectURL(EMServletUtil.getConsoleServletPath(context) + homePage));
							return;
						}
					} else {
						
						// As in the em2go branch, the "console/license" URL check stops the
						// license page from redirecting to itself.
						if ((viewedLicense == null || "false".equals(viewedLicense)) && request.getRequestURL().toString().indexOf("console/license") < 0) {
							if (log.isDebugEnabled()) log.debug("redirect to licensing page");
	
							//Enable the checkBoxError attribute if the user has visited the licensing page
							// before by checking viewedLicense attribute if it is set to false. 
							// This is to show the alert message if the user had visited the license page 
							// before and have not accepted the terms of license agreement
							String viewedLicenseOnce =(String)session.getAttribute("firstVisit");
							if (viewedLicenseOnce != null && "false".equals(viewedLicenseOnce)){	
								session.setAttribute("checkBoxError", Boolean.TRUE);
							}
							response.sendRedirect(response.encodeRedirectURL(
									EMServletUtil.getConsoleServletPath(context) +"/license"));
							return;
						}
					}
				} else { //noLicense
						// With licensing turned off the session is marked as accepted, so code
						// that reads "EM_licenseAgmnt" sees the same state as for a user who
						// agreed.
						session.setAttribute("EM_licenseAgmnt", "true");
				}
	
				
				
				
				request.setAttribute("oracle.sysman.emSDK.svlt.EMServlet", this);
				
				// Now, make sure the page being visited is licensed (if required)
				String pageName = LicenseUtil.parsePageNameFromPath(request, response, null);
				HashMap pg_parms = null;
				pg_parms = LicenseUtil.parsePropertiesFromPath(request,response,null); 
				
				Vector missingPacks = new Vector();
				boolean pageLic;
				pageLic = LicenseUtil.isLicensed(request, pageName, pg_parms, missingPacks);
				if(log.isDebugEnabled()) {
					log.debug("this page has license? " + pageName + " : " + pageLic);
				}
				// The packs that are not licensed are stored in the session under "missingPacks",
				// overwriting any earlier list, so the no-license page reads them after the
				// redirect.
				if (pageLic == false) {
					// save the missingPacks value in the session for the missing packs page to read
					session.setAttribute("missingPacks", missingPacks);
					String homePage = "/noLicense";
					if (EMServletUtil.isEm2goApp(request)) {
						homePage = "/em2go/noLicense";
					}

					// Only pages for which LicenseUtil.isLicensed returns false reach here; the
					// redirect target depends on whether the request comes from the em2go
					// application.
					response.sendRedirect(
						response.encodeRedirectURL(
							EMServletUtil.getConsoleServletPath(context) + homePage));
					return;
				}
				 
				// Now we know the page can be visited -- let's see whether access should be granted
				try {
					if (PageAccessCtlEP.handlePageAccess(request, response) == true) {					
						// invoke the base class doGet -- i.e., the page access has been verified
						session = request.getSession(true);
						super.doGet(request, response);
					}
				} finally {
					//return the connection after the request is processed
					if ((ConnectionService) ServiceUtil.getService( context, ConnectionService.class.getName()) != null) {
						ConnectionService.returnConnection(request);
					}
				}
			}
		} else {
			// OMS in Local mode, no login required!
			// invoke the base class doGet
			try {
				ServletRequestCache.getInstance().setServletRequest(request);
				request.getSession(true);
				super.doGet(request, response);
			} finally {
				// The cached request and refresh flag are cleared in finally so later requests
				// handled on this thread do not see this request's values.
				ServletRequestCache.getInstance().setServletRequest(null);
				RequestRefreshFlag.getInstance().setRefreshFlag(null);
			}
		}
		return;
	}

	public void init(ServletConfig config) throws ServletException {
		
		super.init(config);
		String consoleMode = System.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
		String loggerDescriptor = "";
		String loggerFile = "";
		ServletContext context = config.getServletContext();
		String oracle_home = System.getProperty("ORACLE_HOME");
		
		if (oracle_home == null) {
			// Startup fails outright when the ORACLE_HOME system property is absent.
			throw new ServletException("Environment variable ORACLE_HOME is null.");
		}

		// Only "singleNode" (ignoring case) picks the single-node logging file; null or any other
		// mode falls back to the OMS logging file.
		if ((consoleMode != null) && (consoleMode.equalsIgnoreCase("singleNode"))) {
			loggerFile = "emiasconsolelogging.properties";
		} else {
			loggerFile = "emomslogging.properties";
		}
		super.initialize(config, loggerFile);
		if (log.isInfoEnabled()) {
			log.info("Console mode: " + consoleMode);
			log.info("Log file: " + loggerFile);
		}
	}

	/**
	 * The host comes first from the context attribute cache, then from configuration, then from
	 * the local canonical name; the result is cached in the context for later calls.
	 */
	private static String getHost(final ConfigManager configMgr, final ServletContext context) {
		String serverHost = (String) context.getAttribute("oracle.sysman.emSDK.svlt.ConsoleServerHost");
		if (serverHost != null) {
			return serverHost;
		}
		serverHost = configMgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
		if (serverHost == null) {
			serverHost = HostNameResolution.GetCanonicalHostName();
		} else {
			serverHost = HostNameResolution.GetCanonicalHostName(serverHost);
		}
		// cache the value of console server host name
		context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleServerHost", serverHost);
		return serverHost;
	}

	/**
	 * A missing or blank configured port throws a RuntimeException, so URL builders that call this
	 * fail rather than produce "host:".
	 */
	private static String getPort(final ConfigManager configMgr, final ServletContext context) {
		String consolePort = (String) context.getAttribute("oracle.sysman.emSDK.svlt.ConsoleServerPort");
		if (consolePort != null) {
			return consolePort;
		}
		consolePort = configMgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort");
		if (consolePort == null || consolePort.trim().length() == 0) {
			throw new RuntimeException("Servlet port not found");
		} else {
			// cache the value of console server port
			context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleServerPort", consolePort);
			return consolePort;
		}
	}

	public static String getHostUrl(final ServletContext context) {
		final ConfigManager configMgr = ConfigManager.getInstance(context);				
		return getHost(configMgr, context) + ":" + getPort(configMgr, context);
	}

	public static String getOmsName(final ServletContext context) {
		if (context == null) {
			return null;
		}
		final ConfigManager configMgr = ConfigManager.getInstance(context);
		String serverName = context.getInitParameter("oracle.sysman.emSDK.svlt.ConsoleServerName");
		// An init parameter that is set is returned unchanged and not cached; a fallback name is
		// cached in the context. With no configured name, host "h" gives "h_Management_Service".
		if (serverName == null || serverName.length() < 1) {
			
			if (configMgr != null) {
				serverName = configMgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
			}
			
			if (serverName == null || serverName.length() < 1) {
				
				serverName = getHost(configMgr, context) + "_Management_Service";
			}
			context.setAttribute("oracle.sysman.emSDK.svlt.ConsoleServerName", serverName);
		}
		return serverName;
	}

	public static String getOmsUrl(final ServletContext context) {
		final ConfigManager configMgr = ConfigManager.getInstance(context);
		String httpScheme = context.getInitParameter("oracle.sysman.emSDK.svlt.ConsoleServerScheme");
		if (httpScheme == null || httpScheme.trim().length() == 0) {
			// overriding here in order to maintain the minimum configuration of
			// http protocol and not require an entry in servlet.properties
			httpScheme = "http";
		}
		// The context must be a HttpApplication or the cast fails; the path is given a leading
		// slash, so "em" becomes "/em" and a blank path becomes "".
		String path = ((HttpApplication) context).getContextPath();
		if (path == null || path.trim().length() == 0) {
			path = "";
		} else {
			if (!path.startsWith("/")) {
				path = "/" + path;
			}
		}
		return httpScheme + "://" + getHost(configMgr, context) + ":" + getPort(configMgr, context) + path;
	}

	public static String getSiteUrl(final ServletContext context) {
		boolean isSecure = true;
		Boolean isSecureAttr = (Boolean) context.getAttribute(SECURE_MODE);
		if (isSecureAttr != null) {
			// return cached value
			isSecure = isSecureAttr.booleanValue();
		} else {
			// need to get this value (and cache it) 
			final ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
			if (connSvc != null) {
				try {
					SecRepOperation secRep = new SecRepOperation();
					boolean answer = secRep.isIpwInstalled(true, null, null, null, connSvc);
					isSecure = answer;
					isSecureAttr = new Boolean(isSecure);
					// cache value
					context.setAttribute(SECURE_MODE, isSecureAttr);
				} catch (Exception e) {
					// err on the side of no security
					isSecure = false;
					isSecureAttr = new Boolean(isSecure);
					log.error("can't determine secure mode! default to no-secure mode");
					log.error("exception:" + e.getMessage());
				}
			}
		}
		final ConfigManager configMgr = ConfigManager.getInstance(context);
		String httpHost = configMgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
		final String httpPort = configMgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort");
		final String httpsPort = configMgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort");
		String httpScheme = "";
		String httpServerPort = "";
		if (log.isDebugEnabled()) {
			log.debug("host=" + httpHost);
			log.debug("httpPort=" + httpPort);
			log.debug("httpsPort=" + httpsPort);
			log.debug("isSecureAttr=" + isSecureAttr);
		}
		// https is chosen only when the secure mode is known and true; if the secure check throws,
		// the result is not cached, so the check runs again on the next call.
		if (isSecureAttr != null && isSecure == true) {
			httpScheme = "https";
			// In embedded DB console mode https uses the plain port property rather than the HTTPS
			// port.
			if(EMServletUtil.isEmbeddedDBConsoleMode(context))
			{
			httpServerPort = httpPort;				
			}
			else
			httpServerPort = httpsPort;
		} else {
			httpScheme = "http";
			httpServerPort = httpPort;
		}
		String path = ((HttpApplication) context).getContextPath();
		if (log.isDebugEnabled()) {
			log.debug("contextPath=" + path);
		}
		if (path == null || path.trim().length() == 0) {
			path = "";
		} else {
			if (!path.startsWith("/")) {
				path = "/" + path;
			}
		}
		// The host comes straight from configuration with no canonical lookup, so a missing
		// property yields "null" in the URL.
		return httpScheme + "://" + httpHost + ":" + httpServerPort + path;
	}

	/**
	 *
	 * This method preprocesses the properties of this EMServlet and
	 * sets the request refresh flag from them.
	 *  
	 */
	protected void preprocessProperties(String setting) {		
		if (EMServletUtil.isSingleNodeMode(getServletContext())) {
			//	get the request refresh property which should  be	
			// set before the request properties are read.		
			if (RequestRefreshFlag.getInstance().getRefreshProperty() != null) {
				// Only a value that starts with "true" or "false" right after "$refreshFlag="
				// changes the flag; any other text leaves it at "true". The flag is set only when
				// the marker is present.
				int start = setting.indexOf(s_refreshFlag);
				String flag = "true";
				if (start != -1) {
					if (setting.startsWith("true", start + s_refreshFlag.length())) {
						flag = "true";
					} else {
						if (setting.startsWith("false", start + s_refreshFlag.length())) {
							flag = "false";
						}
					}
					Boolean rFlag = new Boolean(flag);
					RequestRefreshFlag.getInstance().setRefreshFlag(rFlag);
				}
			}
		} else {
			// Outside single-node mode refresh is always turned off, whatever the setting says.
			RequestRefreshFlag.getInstance().setRefreshFlag(false);
		}
	}

	private String getUserLicenseInfo(final String username, final HttpServletRequest req) {
		final ServletContext context = getServletContext();
		Connection conn = null;
		final String viewedLic_StatementStr = new String(
				"SELECT i_agree FROM MGMT_LICENSES WHERE username = ?");
		PreparedStatement viewedLic_Statement = null;
		String viewedLic = null;
		ResultSet viewedLicSet = null;
		try {
			conn = ((ConnectionService) ServiceUtil.getService(context,
					ConnectionService.class.getName())).getConnection(req);
			viewedLic_Statement = conn.prepareStatement(viewedLic_StatementStr);
			viewedLic_Statement.setString(1, username);
			viewedLicSet = viewedLic_Statement.executeQuery();
			if (viewedLicSet.next())
				viewedLic = viewedLicSet.getString(1);
		} catch (SQLException e) {
			if (log.isDebugEnabled())
				log.debug("Could not get user license information.", e);
		} finally {
			JDBCUtil.close(conn, viewedLic_Statement, viewedLicSet);
			//return the connection after the request is processed
			if ((ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName()) != null) {
				ConnectionService.returnConnection(req);
			}
		}

		// the license counts as accepted only when the stored value is "YES"
		return "YES".equals(viewedLic) ? "true" : "false";
	}

}
