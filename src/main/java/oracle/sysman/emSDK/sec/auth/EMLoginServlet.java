package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.migration.v41.v92.util.HostNameResolution;
import oracle.sysman.util.jdk.URLUtil;

public class EMLoginServlet 

	extends EMBaseLoginAdapterImpl 

{

	private static final String REDIRECT_URL_PROPERTY = "redirectURL";

	/**
	 * Attribute name for storing the user's name during log on so that
	 * it can be prefilled in the event of a cookie checking redirect
	 */
	static final String USERNAME_STR_ATTRIBUTE = "EM_userNameStr";

	/**
	 * Attribute name for the flag set while the cookie check is in progress
	 */
	private static final String COOKIE_CHECK_ATTRIBUTE = "EM_cookieCheck";
	
	/**
	 * Attribute name for storing error/intro messages so that
	 * they can be displayed to the user during a cookie checking
	 * redirect
	 */
	static final String INTRO_STR_ATTRIBUTE = "EM_introStr";
		
	/**
	 * Attribute name to specify the type ot intro/error message (error/warn)
	 */
	static final String INTRO_STR_TYPE = "EM_introStrType";
			
	/**
	 * Attribute value specifying that type of intro/error message to be an error
	 */
	static final String INTRO_STR_TYPE_ERROR = "error";

	/**
	 * Attribute vlaue specifying that type of intro/error message to be a warning 
	 */
	static final String INTRO_STR_TYPE_WARN = "warn";
			
	/**
	 * HTTP method name of POST requests
	 */
	private static final String POST_REQUEST_METHOD    = "POST";

	/*----------------------------------------------------------
	 * MEMBER VARIABLES
	 *----------------------------------------------------------*/

	/**
	 * Holds LoginAssistants
	 */
	private static LoginAssistant[] s_loginAssistants = null;

	/*----------------------------------------------------------
	 * OVERRIDDEN METHODS FROM EMBASELOGINADAPTERIMPL
	 *----------------------------------------------------------*/

	protected void 
	doLogon(
		HttpServletRequest request,
		HttpServletResponse response,
		int logonType) throws 
			IOException, ServletException 
	{
		s_log.info("EMLoginServlet.doLogon(): IN");
		
		try
		{
			HttpSession session = request.getSession();
			
			String cookieCheck  = (String) session.getAttribute(COOKIE_CHECK_ATTRIBUTE);
			if (cookieCheck!=null && cookieCheck.equals("true"))
			{
				// now that the cookie test is complete - we remove the flag that triggered this
				session.removeAttribute(COOKIE_CHECK_ATTRIBUTE);
					
				// The cookie check has occured and apparently cookies are disabled 
				// - since we skip the cookie test in case there is an error in setting the cookie
				// (eg. during a refresh/back). We must now barf and give the user an appropriate error
				// back:

				// set the intro message for display in the login screen
				ResourceBundle bundle = 
					NLSUtil.getBundle(
						oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), 
							request);
				
				String errorStr = bundle.getString("COOKIES_DISABLED");
				session.setAttribute(INTRO_STR_ATTRIBUTE,errorStr);
				
				String loginURL = getLoginUrl(request);
				
				//  - we'll go back to the login page with this error
				response.sendRedirect(response.encodeRedirectURL(loginURL));
				
				s_log.info("EMLoginServlet.doLogon(): OUT");
				return;
			}
			
			// transfer the original intro message to the session to be displayed
			session.setAttribute(INTRO_STR_ATTRIBUTE,request.getAttribute(INTRO_STR_ATTRIBUTE));
			// store the current URL as the redirect URL
			session.setAttribute("EM_redirectURL",getURLString(request));
			// store the request type
			session.setAttribute("EM_requestType",request.getMethod());
			// Put some text displaying how session expired
			if (logonType == 3)
			{
				String 				errorStr;
				ResourceBundle 		bundle = 
					NLSUtil.getBundle(
						oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), 
							request);
		
				if (POST_REQUEST_METHOD.equals(request.getMethod()))
				{
					errorStr = bundle.getString("SESSION_EXPIRED_POST");
				}
				else
				{
					errorStr = bundle.getString("SESSION_EXPIRED");
				}
	
				session.setAttribute(INTRO_STR_ATTRIBUTE,errorStr);
				session.setAttribute(INTRO_STR_TYPE,INTRO_STR_TYPE_WARN);
			}
	
			String loginURL = getLoginUrl(request);
			s_log.info("Redirecting the user to " + loginURL);
			response.sendRedirect(response.encodeRedirectURL(loginURL));
			
			s_log.info("EMLoginServlet.doLogon(): OUT");
		}
		catch (Exception e)
		{
			s_log.error("Error logging on:", e);
			try
			{
				response.getWriter().println("Error " + e.toString());
			}
			catch (Exception se)
			{
				throw new ServletException(se.toString());
			}
		}
	}

	/*----------------------------------------------------------
	 * IMPLEMENTATION METHODS
	 *----------------------------------------------------------*/
	
	/** 
	 * This method grabs the userName and password out of the form and passes the 
	 * authentication to the implementation of the baselogin adapter 
	 */
	private void 
	authenticateUser(
		HttpServletRequest request,
		HttpServletResponse response) throws 
			IOException
	{
		s_log.info("IN EMLoginServlet.authenticateUser");

		HttpSession session = request.getSession();

		EMBaseLoginAdapterImpl thisInstance = (EMBaseLoginAdapterImpl) instance();
		String userName = request.getParameter("userName");
		String userPassword = request.getParameter("userPassword");
		String userRole = request.getParameter("userRole");
						
		// Check if we have where to redirect
		String redirectURL = request.getParameter(REDIRECT_URL_PROPERTY);
	
		// If not, go to the session to fetch it
		if (redirectURL == null)
		{
			redirectURL = (String) session.getAttribute("EM_redirectURL");
		}
	
		// Set default in case we don't have one
		if (redirectURL == null)
		{
			redirectURL = thisInstance.getHomeUrl(request);
		}
		
		String requestType = (String) session.getAttribute("EM_requestType");
		if (s_log.isInfoEnabled())
		{
			s_log.info("Request type is "+requestType);
		}
		// In case the request was a post we will check if this 
		// is valid - If not we'll set this to the home url
		if ((requestType != null) 
			&& requestType.equals(POST_REQUEST_METHOD))
		{
			redirectURL = thisInstance.getHomeUrl(request);
		}
		
		String redirectFile = null;
		if (!redirectURL.startsWith("http:") && !redirectURL.startsWith("https:"))
		{
			// this is "just" a file but it may be behind the authviewer
			// so we have to extract under the / so that the authviewer
			// will work properly for the redirectURL.
			redirectFile = redirectURL;
		}
		else
		{
			// this could be a URL that belongs to the authviewer context
			// so it must be extracted
			redirectFile = URLUtil.getURL(redirectURL).getFile();
		}
		
		String actualReferURL = getUrlPrefix(request) + redirectFile;

		String			outName;
		String			outValue;
		Enumeration 	parameterNames = request.getParameterNames();

		// Put the login form's other input parameters in the session.
		while (parameterNames.hasMoreElements())
		{
			outName = (String) parameterNames.nextElement();
			if (outName.equals("userName") == true)
			{
				continue;
			}

			if (outName.equals("userPassword") == true)
			{
				continue;
			}
			if (outName.equals("redirectURL") == true)
			{
				continue;
			}
			// the session's own attributes are not the client's to set
			if (!outName.equals("userRole") && !outName.equals("svgVersion")
				&& !outName.equals("browserTimezoneOffset") && !outName.equals("logon"))
			{
				continue;
			}

			outValue = request.getParameter(outName);
			session.setAttribute(outName, outValue);
		}
		try
		{
			if (userRole != null)
			{
				LoginUtil.setLogonRole(session, userRole);
			}

			getServletConfig();
			
			// this is the username obtained from the form
			s_log.info("EMLoginServlet: Authenticating user " + userName);
			String errors[] = new String[1];
			
			// Check if the user name and the password are valid first
			if (authenticate(userName, userPassword, userRole, errors))
			{
				s_log.info("authentication succeeded ...");
				// a session id given out before the login is not the logged in user's
				request.changeSessionId();
				
				try
				{
					// Attempt to set the m_userName 
					// here so that the EM user's info can be cached
					setUserInfo(request,userName);
				}
				catch (InvalidEMUserException iue)
				{
					ResourceBundle bundle = 
						NLSUtil.getBundle(
							oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), 
								request);
					
					String errorStr = bundle.getString("INVALID_EM_USER");
					// set the userName str so it can be prefilled
					session.setAttribute(USERNAME_STR_ATTRIBUTE,userName);
					// set the intro str to be reported back to the user
					session.setAttribute(INTRO_STR_ATTRIBUTE,errorStr);
					
					String loginURL = getLoginUrl(request);
					
					//  - we'll go back to the login page with this error
					response.sendRedirect(response.encodeRedirectURL(loginURL));
					return;	
				}
				// Trap any exception as a case of un-authrorized EM user:
				catch (RuntimeException re)
				{
					// Check for Embedded iSQL*Plus console mode first:
					if (EMServletUtil.isEmbeddedDBConsoleMode(thisInstance.getAppServletContext()))
					{
						// Not authorized as EM user - display appropriate message to the user:
						ResourceBundle bundle = 
							NLSUtil.getBundle(
								oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), 
									request);
						
						// create the exception message to be displayed
						String msgStr = bundle.getString("UN_PRIVILEGED_USER");
						// set the userName str so it can be prefilled
						session.setAttribute(USERNAME_STR_ATTRIBUTE,userName);
						// set the intro str to be reported back to the user
						session.setAttribute(INTRO_STR_ATTRIBUTE,msgStr);
						
						String loginURL = getLoginUrl(request);
						
						//  - we'll go back to the login page with this error
						response.sendRedirect(response.encodeRedirectURL(loginURL));
					}
					else
					{
						// elsewhere it fails the login as any other error during authentication
						throw re;
					}

					return;
		    	}
			
				// add cookie user name						
				setAppCookie(request,response,userName);
			
				// We have to perform our "do we have cookies check" well before we redirect to the referer
				// since the referer may not exist (eg. NO jsps etc).
				
				// remove the intro from the session
				session.removeAttribute(INTRO_STR_ATTRIBUTE);
				// remove the username set for prefill
				session.removeAttribute(USERNAME_STR_ATTRIBUTE);
				
				// we're now in the login process with cookie checking
				session.setAttribute(COOKIE_CHECK_ATTRIBUTE,"true");

				// set forced singel sign on flag
				if (OSSOLogin.isReuseLogonPassword(getAppServletContext()))
				{
					OSSOLogin.setLogonPassword(session, userPassword);
				}
			
				if ((actualReferURL != null) && (actualReferURL.length() > 0))
				{
					response.sendRedirect(response.encodeRedirectURL(actualReferURL));
				}
			}
			else
			{
				s_log.info("authentication failed: " + errors[0]);
				
				ResourceBundle bundle = 
					NLSUtil.getBundle(
						oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), 
							request);
					
				String errorStr = bundle.getString("INVALID_USERNAME_PASSWD");
	
				// change the error string if a message was specified
				if ((errors[0]!=null) && (!errors[0].equals("")) 
					&& (errors[0].indexOf("1017") == -1))
				{
					errorStr = errors[0];
				}
					
				// set the userName str so it can be prefilled
				session.setAttribute(USERNAME_STR_ATTRIBUTE,userName);
				// set the intro string
				session.setAttribute(INTRO_STR_ATTRIBUTE,errorStr);
				
				// Mozilla browsers get the login page directly
				if (UserAgentUtil.getBrowserName(request).equalsIgnoreCase("MOZILLA")
					|| UserAgentUtil.getBrowserName(request).equalsIgnoreCase("NETSCAPE6"))
				{
					doGet(request, response);
				}
				else
				{
					String loginURL = getLoginUrl(request);
							
					//  - we'll go back to the login page with this error
					response.sendRedirect(response.encodeRedirectURL(loginURL));
				}
			}
		}			
		catch (Exception e)
		{
			s_log.error("Error during authentication:", e);
			throw new IOException(e.getMessage());
		}
	}

	
	// Redirects to the canonical host name if required before showing the login page
	
	public void 
	doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		if (redirectToCanonicalUrl()
			&& (!request.getServerName().equalsIgnoreCase(HostNameResolution.GetCanonicalHostName())))
		{
			response.sendRedirect(response.encodeRedirectURL(getUrlPrefix(request)+getURIString(request)));
				
			return;
		}
		
		request.getSession();
		super.doGet(request, response);
	}
	
	public void 
	doPost(HttpServletRequest request, HttpServletResponse response) throws 
		IOException, ServletException
	{
		s_log.info("IN EMLoginServlet.doPost()");
		
		try { request.setCharacterEncoding("UTF-8"); }
		catch (UnsupportedEncodingException use) 
		{s_log.error("UnsupportedEncodingException message: " + use.getMessage(), use); }
		// Setting SVG version in session 
        String svgVersion = request.getParameter("svgVersion");
        if (svgVersion != null)
        {
        	request.getSession().setAttribute("svgVersion", svgVersion);
        	if (s_log.isDebugEnabled())
        	{
        		s_log.debug("Login: svgVersion = "+svgVersion);
        	}
        }
        
        // also set the users timezone offset
        UserAgentUtil.setBrowserTimezoneOffset(request.getSession(),request.getParameter("browserTimezoneOffset"));
        if (s_log.isDebugEnabled())
    	{
    		s_log.debug("Login: browserTimezoneOffset = "+request.getParameter("browserTimezoneOffset"));
    	}
        
		// if using OSSO Login - set a backdoor hatch for this "special" request
		if (isOssoEnabled())
		{
			OSSOLogin.setBackdoorLogin(request);
		}

		try
		{
	    	// try to authenticate the user
			authenticateUser(request, response);
		}

		catch (Exception e)
		{
			try
			{
				s_log.error("Error during authentication: ", e);
				response.getWriter().println("Authentication failed!" + e.getMessage());
			}
			catch (Exception se)
			{
				throw new ServletException(se.toString());
			}
		}
		finally
		{
				
			ConnectionService connSrv = (ConnectionService) ServiceUtil.getService
			(
				getServletContext(),
				ConnectionService.class.getName()
			);
			s_log.info("EMLoginServlet.doPost(): connSrv==null: " + (connSrv==null ? "true" : "false"));
			if (connSrv != null)
			{
				s_log.info("Returning the connection back to the pool");
				ConnectionService.returnConnection(request);
			}
		}
		s_log.info("IN EMLoginServlet.doPost(): OUT");
	}


	/**
	 * Create new cookie to be used by an external application.
	 * Authenticates the username/password;
	 * After this, the resulting cookie can be used for a following call to
	 * extAppLogin() for a specific user id.
	 *
	 * @param userName		user name
	 * @param password		password
	 * @param values		receives the AUTH_SEED value
	 * @return				cookie to send back to browser
	 */
	public final Cookie[]
	getExtAppCookie(String userName, String password, HashMap values) throws
		SQLException
	{
		s_log.debug("EMLoginServlet.getExtAppCookie(): IN");

		try
		{
			authenticateExtAppUser(userName, password);
		}
		catch (SQLException e)
		{
			
			s_log.error("EMLoginServlet.getExtAppCookie(): failed");
			if (e.getErrorCode() == 1017)
		  		throw new SQLException(e.getMessage(), e.getSQLState(), e.getErrorCode());
			return null;
		}

		String[] authSeed = new String[1];
		Cookie cookie = newExtAppCookie(userName, true, authSeed);
		values.put("AUTH_SEED", authSeed[0]);

		s_log.debug("EMLoginServlet.getExtAppCookie(): OUT");
		return (new Cookie[] {cookie});
	}

	/**
	 * Authenticate an external application user
	 *
	 * @param userName		user name
	 * @param password		password
	 * @exception SQLException		if authentication failed
	 */
	private final void
	authenticateExtAppUser(String userName, String password) throws
		SQLException
	{
		String errors[] = new String[1];
		if (!authenticate(userName, password, errors))
			throw new SQLException(errors[0]);
	}


	/**
	 * Creates a new cookie to be used by an external application. The new
	 * cookie consists of an user id.
	 *
	 * @param userId		user id
	 * @param persistent	create a persistent cookie
	 * @param authSeed		receives the auth seed of the cookie
	 * @return New user id cookie
	 */
	private Cookie
	newExtAppCookie(String userId, boolean persistent, String[] authSeed)
	{
		Cookie cookie = newAppCookie
			(
				"EM_AUTH_USERID",
				userId,
				persistent,
				authSeed
			);

		s_log.debug("EMLoginServlet.newExtAppCookie: " + cookie.getValue());
		return cookie;
	}


	/**
	 * Login an external application user using "userid" stored in a cookie. The
	 * userid cookie should be valid as it is created after password has been
	 * authenticated during login.
	 *
	 * @param request		to retrieve userid from cookie
	 * @return User name. Null if no user found.
	 */
	public final String
	extAppLogin(HttpServletRequest request)
	{
		int[] cookieInfo = new int[1];
		request.getSession();
		s_log.debug("EMLoginServlet.extAppLogin(): IN");

		try
		{
			String userName;
			if ((userName = unbakeCookie(request, "EM_AUTH_USERID", cookieInfo, true)) == null)
			{
				s_log.error("EMLoginServlet.extAppLogin: failed (no username)");
				return null;
			}
			s_log.debug("EMLoginServlet.extAppLogin userName: " + userName + "  (from cookie)");
			setUserInfo(request,userName);
			s_log.debug("EMLoginServlet.extAppLogin(): OUT");
			return userName;
		}
		catch (Exception e)
		{
			s_log.error("EMLoginServlet.extAppLogin: failed");
			return null;
		}
	}

	
	/**
	 * Load information about all login assistants
	 */ 
	private static synchronized void
	loadLoginAssistants()
	{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String sql = "SELECT login_asst_name, login_asst_classname FROM " +
					 " MGMT_LOGIN_ASSISTANTS WHERE login_index > 0 ORDER BY login_index ";
		try
		{
			conn = ((ConnectionService)ServiceUtil.getService
					( ((EMBaseLoginAdapterImpl)instance()).getAppServletContext(), 
					ConnectionService.class.getName() 
					)).getPrivateConnection();
			stmt = conn.prepareStatement(sql);
			rset = stmt.executeQuery();
			Vector loginAssistants = new Vector();
			while (rset.next())
			{
				String name = rset.getString(1);
				String classname = rset.getString(2);
				try
				{
					LoginAssistant la = (LoginAssistant) Class.forName(classname).newInstance();
					if (la.init() == true)
					{
						loginAssistants.addElement(la);
					}
					else
					{
						s_log.warn("Could not initialize login assistant " + name);
					}
				}
				catch (Exception e)
				{
					s_log.warn("Could not load login assistant " + name + ":", e);
				}
			}

			s_loginAssistants = new LoginAssistant[loginAssistants.size()];
			loginAssistants.copyInto(s_loginAssistants);
		}
		catch (SQLException se)
		{
			s_log.warn("Could not load login assistant information", se);
		}
		finally
		{
			JDBCUtil.close(conn,stmt,rset);
		}
	}


	/**
	 * Authenticate the credentials given by the user. It tries each login
	 * assistant in turn.
	 *
	 * @param userName      User name
	 * @param password      Password
	 * @param errors        to return all errors - both SQL and EM Errors are returned in this array
	 * @return              <code>true</code> if the credentials are valid; <code>false</code> otherwise.
	 */
	private static boolean
	authenticate(String userName, String password, String[] errors)
	{
		return authenticate(userName, password, null, errors);
	}


	/**
	 * Authenticate the credentials given by the user. It tries each login
	 * assistant in turn.
	 *
	 * @param userName      User name
	 * @param password      Password
	 * @param role			role that the user is logging in as
	 * @param errors        to return all errors - both SQL and EM Errors are returned in this array
	 * @return              <code>true</code> if the credentials are valid; <code>false</code> otherwise.
	 */
	private static boolean
	authenticate(String userName, String password, String role, String[] errors)
	{		
		if (s_loginAssistants == null)
		{
			loadLoginAssistants();
		}
		
		for (int i=0; i<s_loginAssistants.length; i++)
		{
			if (s_loginAssistants[i].authenticate(userName, password, role, errors))
				return true;
		}

		return false;
	}

}
