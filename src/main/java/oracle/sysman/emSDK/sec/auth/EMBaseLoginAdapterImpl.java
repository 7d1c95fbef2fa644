/*
 * Authenticates servlet requests with a signed cookie and caches the user's identity and privilege
 * flags in the HTTP session. login() runs the checks in a fixed order: a one-time
 * browser-compatibility check that redirects to an incompatible page; delegation to OSSOLogin when
 * it is enabled and the request is not a backdoor login; a configured no-authentication user; an
 * optional redirect to the canonical host; and finally validation of the auth cookie. The cookie
 * carries the encoded user name, a millisecond timestamp and a hash of the user name with a
 * per-session seed kept in the session under SEED_ATTR. A valid cookie leads to setUserInfo and a
 * refreshed cookie; a missing or bad one leads to logoff and the subclass's doLogon. The static
 * s_adapter is set in init and is used by instance() and by the static database helpers, so init
 * must run before those helpers are used.
 */
package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.UIXServlet;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.license.LicenseManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.migration.v41.v92.util.HostNameResolution;

import org.apache.log4j.Category;

/**
 * Abstract servlet base class: subclasses must supply doLogon and may override doInit, doLogoff
 * and isOssoEnabled; the login and logoff entry points and the URL builders are final.
 */
public abstract class EMBaseLoginAdapterImpl 
  extends UIXServlet 
  implements EMLoginAdapter
{
   /**
    * Servlet init parameter read by getBaseAppURI; when it is absent the default "/console" is
    * used.
    */
   private static final String BASE_URI_PROP = "oracle.sysman.signon.baseURI";
   /**
    * Home page init parameter for the normal console mode; getHomeUrl defaults it to
    * "/console/home".
    */
   private static final String HOME_URI_PROP = "oracle.sysman.signon.homeURI";
   /**
    * Home page init parameter used in embedded DB console or DB standalone mode; the default is
    * "/console/database/home".
    */
   private static final String DB_HOME_URI_PROP = "oracle.sysman.signon.dbHomeURI";
   private static final String AUTH_ADAPTER_PROP = "oracle.sysman.signon.adapter";
   /**
    * Read from ConfigManager, not from servlet init parameters; only a case-insensitive "true"
    * turns on the canonical host redirect.
    */
   private static final String REDIRECT_TO_CANONICAL_URL_PROP = "oracle.sysman.signon.redirectToCanonicalUrl";
   /**
    * ConfigManager property giving the idle timeout in minutes; getMaxInactiveTime converts it to
    * seconds.
    */
   private static final String EM_MAX_INACTIVE_TIME = "oracle.sysman.eml.maxInactiveTime";
   /**
    * Default idle time in minutes, so 45 becomes 2700 seconds for the session and 2,700,000 ms for
    * the cookie age check.
    */
   private static final int EM_DEFAULT_MAX_INACTIVE_TIME = 45; 
   /**
    * Separates the three cookie fields; unbakeCookie splits on the same character.
    */
   private static final String COOKIE_DELIM = "|";
   /**
    * Session attribute holding the original request URI, saved before the redirect to the
    * incompatible-browser page.
    */
   protected static final String REDIRECT_URL_ATTRIBUTE =  "EM_redirectURL";
   /**
    * Session attribute holding the original HTTP method (GET or POST) saved next to the redirect
    * URL.
    */
   protected static final String REQUEST_TYPE_ATTRIBUTE = "EM_requestType";
   /**
    * Session attribute set to "true" when an incompatible browser is redirected.
    */
   private static final String KEEP_INCOMP_COOKIE_ATTRIBUTE = "EM_keepIncompCookie";
   
  
   /**
    * Shared logger; most messages are guarded by isInfoEnabled or isDebugEnabled checks so the
    * strings are built only when needed.
    */
   protected static Category s_log = Category.getInstance("em.sec.auth");

   /**
    * Session attribute that holds the per-session seed mixed into the cookie hash; a new session
    * gets a new seed.
    */
   public static final String     SEED_ATTR   = "AUTH_SEED";
   /**
    * Set by init to the most recently initialised servlet; it stays null until then, and
    * instance() and the static privilege helpers depend on it.
    */
   private   static EMBaseLoginAdapterImpl s_adapter = null;
   
   // Dummy one element array used by calc hash in order to circumvent 
   // need to use new each time
   private static String[]        dummy       =  new String[1];

   // Status codes set by unbakeCookie when no user name is returned
   protected static final int COOKIE_NOT_FOUND = 1;
   /**
    * Used for every parse failure, every hash computation failure and every hash mismatch, so
    * doLogon cannot tell these cases apart.
    */
   protected static final int COOKIE_MALFORMED= 2;
   /**
    * Set when the cookie timestamp is older than getMaxInactiveTime, unless expiry is ignored.
    */
   protected static final int COOKIE_EXPIRED = 3;

   /**
    * Name of the authentication cookie; its path is set to the base app URI, so both setting and
    * clearing must use the same path.
    */
   protected static final String COOKIE_NAME = "EM_AUTH_USERID";
   /**
    * Marker cookie; while it is present, login skips the browser-compatibility check.
    */
   private static final String COOKIE_INCOMP_NAME = "EM_BROWSER_INCOMP";

   // Default constructor
   protected EMBaseLoginAdapterImpl()
   {
   }

   
   // Login
   protected abstract void   doLogon(HttpServletRequest request, HttpServletResponse response, int cookieStatus)
     throws IOException, ServletException;

   // Logout
   protected void   doLogoff(HttpServletRequest request, HttpServletResponse response)
     throws IOException, ServletException
   {
      // Default logoff only clears the auth cookie; the session is invalidated by the public
      // logoff before this runs.
      if(s_log.isInfoEnabled()) {
          s_log.info("EMBaseLoginAdapterImpl.doLogoff() called");
      }
     
     // Removal sends an empty cookie with max age 0; any failure is logged and rethrown as a
     // ServletException that carries only the exception text.
     try {
       removeAppCookie(request, response);
     }
     catch(Exception e) {
       s_log.error("Exception during logoff: ", e);
       throw new ServletException(e.toString());
     }
   }

   // Init
   protected void   doInit(ServletConfig config)
     throws ServletException
   {
   }

   /**
    * Looks up the servlet context that serves the base app URI; the static helpers use it, through
    * s_adapter, to find the ConnectionService.
    */
   protected final ServletContext getAppServletContext()
   {
     return  getServletContext().getContext(getBaseAppURI());
   }

   /**
    * Builds the absolute or relative home URL as prefix + context path + home URI, choosing the DB
    * home URI in either database mode.
    */
   protected final String getHomeUrl(HttpServletRequest request)
   {
     ServletContext servletContext = getServletConfig().getServletContext();
     String contextURI = (String) servletContext.
       getAttribute("oracle.sysman.emSDK.svlt.ContextPath");
     String homeURI = "";

     // Example: context path "/em", normal mode, no init parameter and canonical redirect off
     // gives "" + "/em" + "/console/home" = "/em/console/home".
     if( EMServletUtil.isEmbeddedDBConsoleMode(servletContext) ||
         EMServletUtil.isDBStandaloneMode(servletContext) )
     {
       homeURI = getStringParameter(getServletConfig(), 
			DB_HOME_URI_PROP, 
			"/console/database/home"); 
     }
     else
     {
       homeURI = getStringParameter(getServletConfig(), 
			HOME_URI_PROP, 
			"/console/home"); 
     }
     return getUrlPrefix(request) + contextURI + homeURI;
   }

   /**
    * Login page URL; em2go requests get the extra "/em2go" segment, for example
    * "/em/console/logon/em2go/logon" against "/em/console/logon/logon".
    */
   protected final String getLoginUrl(HttpServletRequest request)
   {
     if( EMServletUtil.isEm2goApp(request))
     {
       return getUrlPrefix(request) + getBaseAppURI() + "/logon" + "/em2go" + "/logon";
     }
     else
     {
       return getUrlPrefix(request) + getBaseAppURI() + "/logon/logon";
     }
   }

   /**
    * Logoff page URL built the same way, for example "/em/console/logon/logoff".
    */
   protected final String getLogoutUrl(HttpServletRequest request)
   {
     return (getUrlPrefix(request) + getBaseAppURI() + "/logon/logoff");
   }

   /**
    * Binding helper: returns a DictionaryData with "userInfoStr" and "userInfoAvailable"; a null
    * session user gives "" and FALSE, so bindings never see a null string.
    */
   public static DataObject getUserInfo(RenderingContext rc, String srcAttr, String attr)
   {
       String userInfoStr = LoginUtil.getUserName(BajaRenderingContext.getBajaContext(rc));

       DictionaryData dictData = new DictionaryData();
       if (userInfoStr == null) {
	   dictData.put("userInfoStr", "");
        dictData.put("userInfoAvailable", Boolean.FALSE);
       } else {
	   dictData.put("userInfoStr", userInfoStr);
	   dictData.put("userInfoAvailable", Boolean.TRUE);
       }
       if (s_log.isInfoEnabled())
	   s_log.info("OUT getUserInfo()");
       return dictData;
   }

   /**
    * Method used by binding to get helpDest
    **/
   public static DataObject getHelpDestination(
     RenderingContext rc, String srcAttr, String attr)
   {
       // The cast requires the rendering context to be a BajaRenderingContext; the servlet context
       // it holds supplies both the help configuration and the mode check.
       BajaRenderingContext bRc = (BajaRenderingContext)rc;
       BajaRenderingContext.getBajaContext(rc);
       ServletContext servletContext = bRc.getServletContext();
       // The help Configuration is taken from a servlet context attribute, and the help provider
       // comes from its HELP_PROVIDER property.
       Configuration configuration = (Configuration)
         servletContext.getAttribute("ORACLE_HELP");
       OracleHelpProvider helpProvider = (OracleHelpProvider)
         configuration.getProperty(Configuration.HELP_PROVIDER);

       String helpDest = null;
       // In either database mode a specific help topic for the database login page is chosen;
       // otherwise the help system's "frontPage" value is used.
       if( EMServletUtil.isEmbeddedDBConsoleMode(servletContext) ||
           EMServletUtil.isDBStandaloneMode(servletContext) )
       {
         helpDest = (String) helpProvider.selectHelpTopicsValue(rc, 
			"oemdba_consens_database_login_page");
       }
       else
       {
         helpDest = (String) helpProvider.selectHelpSystemValue(rc, "frontPage");
       }
       // The result is returned under the single key "helpDest" and may be null if the provider
       // finds nothing.
       DictionaryData dictData = new DictionaryData();
       dictData.put("helpDest", helpDest);
       return dictData;
   }

    /**
     * Returns the servlet registered by the last init call, or null before any init.
     */
    public static EMLoginAdapter instance()
    {
       return s_adapter;
    }

    /**
     * Authentication is on only when no "oracle.sysman.signon.username" property is configured; a
     * configured name makes every request run as that user.
     */
    public final boolean isAuthenticationEnabled()
    {
       ServletConfig config    	= getServletConfig();

       return (ConfigManager.getInstance(config.getServletContext()).getProperty("oracle.sysman.signon.username") == null);
    }

    /**
     * Decides whether URLs are made absolute on the canonical host name.
     */
    protected final boolean redirectToCanonicalUrl()
    {
        final ServletConfig config  = getServletConfig();
        String rstr =  ConfigManager.getInstance(config.getServletContext()).getProperty(REDIRECT_TO_CANONICAL_URL_PROP);
        // A missing property means false.
        if( rstr == null )
        {
           return false; // current default is false;
        }
        else
        {
           return rstr.equalsIgnoreCase("true");
        }
    }

    /**
     * With the canonical redirect off this returns "", so every built URL stays relative to the
     * host the client used.
     */
    String getUrlPrefix(HttpServletRequest request)
    {
       if( !redirectToCanonicalUrl() )
       {
           return "";
       }
       // The host part always comes from HostNameResolution, while the port comes from the current
       // request.
       String canonicalHostName = HostNameResolution.GetCanonicalHostName();

       int port = request.getServerPort();
       String url = request.getRequestURL().toString();
       String protocol = null;
       if (url.substring(0, 5).equalsIgnoreCase("https"))
       {
           protocol = "https";
       }
       else
       {
           protocol = "http";
       }
       return protocol + "://" + canonicalHostName + ":" + port;
    }

    // Maximum time in seconds that a session can be inactive before 
    // session will expire (even without logoff), and EM cookie expires.  
    // Modifiable using servlet parameter.
    public int getMaxInactiveTime(HttpServletRequest request)
    {
         // The same value drives both the session timeout and the cookie age limit, so changing it
         // affects both.
         ServletConfig servletconfig = getServletConfig();
         ServletContext servletcontext = servletconfig.getServletContext();
         // Minutes times 60 gives seconds; for example a configured 30 becomes 1800 and the
         // default 45 becomes 2700.
         return ConfigManager.getInstance(servletcontext).getIntProperty(EM_MAX_INACTIVE_TIME,EM_DEFAULT_MAX_INACTIVE_TIME)*60;
    }
   
    // Reconstruct full URI including app subdirectory
    public final String getBaseAppURI()
    {
       ServletConfig config    	= null;
       ServletContext servletContext    = null;
       String contextURI = "";

       config = getServletConfig();

       // Before init there is no config, so an empty base URI is returned instead of failing.
       if(config == null) 
       {
          return "";
       }

       servletContext = config.getServletContext();
       if(servletContext == null) 
       {
          return "";
       }

       // The context path is read from a servlet context attribute that must already be set; it is
       // not computed here.
       contextURI = (String) servletContext.
       getAttribute("oracle.sysman.emSDK.svlt.ContextPath");

       // For example, context path "/em" with no init parameter gives "/em/console", which is also
       // the cookie path.
       String baseURI = getStringParameter(getServletConfig(), BASE_URI_PROP, "/console"); 
       return (contextURI + baseURI);
    }

    /**
     * Returns the path plus the query string without scheme or host, for example
     * "/em/console/x?a=1"; login prefixes it with getUrlPrefix for redirects.
     */
    protected String getURIString(HttpServletRequest request)
    {
        String reference = request.getRequestURI();
        String query = request.getQueryString();
        if(query != null) reference = reference + "?" + query;

        return reference;
    }

    /**
     * Full request URL including scheme and host, with the query string appended when present.
     */
    protected String getURLString(HttpServletRequest request)
    {
        StringBuffer url = request.getRequestURL();
        String query = request.getQueryString();
        if(query != null) 
	{
	  url.append("?"); 
	  url.append(query);
	}
        return url.toString();
    }

    /**
     * Returns the user name when the request may go on; returns null whenever the response has
     * already been redirected, handed to doLogon or filled with an error, so callers must stop
     * processing on null.
     */
    public final String login(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
    {
       String uri = getURIString(request);
       if(s_log.isInfoEnabled()) 
       {
          s_log.info("EMBaseLoginAdapterImpl.login(): IN, url is "+uri);
       }
   
       // Set session maxInactiveInterval
       int maxTime = getMaxInactiveTime(request);

       // Creates the session if needed so the idle interval applies from the first request.
       HttpSession session = request.getSession();

       // The interval is only changed when it differs from the configured value.
       if (session.getMaxInactiveInterval() != maxTime)
           session.setMaxInactiveInterval(maxTime);

	   int[] cookieStatus = new int[1];
       
	   // incompatibility check
	
	   final String IPROP_INTRO = "EM_introStr";
	
	   // The browser check runs only while the marker cookie is absent; once it is set, later
	   // requests skip the check.
	   if (_getCookieValue(request, COOKIE_INCOMP_NAME) == null)
	   { 
	       if (s_log.isInfoEnabled()) // DEBUGGING
	           s_log.info("incompatibility cookie was not set, checking version..."); 
	       boolean checked = false;
	       try {
	           // Any exception from the user-agent check leaves checked false, so an error is
	           // treated like an incompatible browser.
	           if (UserAgentUtil.isUserAgentCompatible(request))
	           {
	               if (s_log.isInfoEnabled()) // DEBUGGING
	                   s_log.info("checking - true"); 
	               checked = true;
	           }
	       }
	       catch(Exception ex) {
	           if (s_log.isInfoEnabled()) // DEBUGGING
	               s_log.info("checking - error e=" + ex); 
	       }
	       
	       if (s_log.isInfoEnabled()) // DEBUGGING
	           s_log.info("checked compatible=" + checked); 
	       if (!checked)
	       {
	           // The marker cookie is set before redirecting so the next request from this browser
	           // skips the check.
	           setIncompCookie(request, response, true);

	           // Redirect to URL using canonical server if config parameter set.
	           // This is to facilitate cookie authentication usage (cookies valid for 
	           // single server name only)
	           if( redirectToCanonicalUrl() && 
	               !(request.getServerName().equalsIgnoreCase(HostNameResolution.GetCanonicalHostName())) )
	           {
	               // When the canonical redirect applies and the host differs, the client is sent
	               // to the same URI on the canonical host first, before the incompatible page.
	               String rqusturi = getURIString(request);
	               String tempurl = getUrlPrefix(request) + rqusturi;
	               tempurl = response.encodeRedirectURL(tempurl);
	               response.sendRedirect(tempurl);
	               return null;
	           }
	           // For example, base URI "/em/console" gives "/em/console/logon/sdk/incompatible".
	           String tempURL = getUrlPrefix(request) + getBaseAppURI()  + "/logon" 
	               + "/sdk"+ "/incompatible";

	           HttpSession emSession = request.getSession();

	           // The original URI and method are stored in the session under the attributes
	           // declared above, and the keep flag is set to "true".
	           emSession.setAttribute(REDIRECT_URL_ATTRIBUTE, uri);
	           emSession.setAttribute(REQUEST_TYPE_ATTRIBUTE, request.getMethod()); // POST or GET
	           emSession.setAttribute(KEEP_INCOMP_COOKIE_ATTRIBUTE, "true");
	           tempURL = response.encodeRedirectURL(tempURL);
	           response.sendRedirect(tempURL);
	           return null;
	       }
	   }

       // Check oracleSSO first
       if( isOssoEnabled() )
       {
           // Non-backdoor requests are fully delegated to OSSOLogin and its result is returned;
           // backdoor requests fall through to the normal cookie checks below.
           if( !OSSOLogin.isBackdoorLogin(request) )
           {
             return OSSOLogin.login(request, response);
           }
           else
           {
              if(s_log.isDebugEnabled()) {
                  s_log.debug("OSSO Backdoor login:");
              }
           }
       }
           
       // The no-authentication path never reads or sets the auth cookie.
       if(!isAuthenticationEnabled())
       {
          // Authentication is disabled: use the configured user name
          // and set it up as the session user
          request.getSession();
          // The configured name becomes the session user even if it fails the checks below.
          String userName = ConfigManager.getInstance(getServletConfig().getServletContext()).getProperty("oracle.sysman.signon.username");
          try {
            // InvalidEMUserException (not a repository user outside embedded mode) and
            // RuntimeException (too few system privileges) are only logged, and the name is still
            // returned.
            setUserInfo(request, userName);
          } catch(InvalidEMUserException invalidUserException) {
             if(s_log.isDebugEnabled()) {
                s_log.debug("EMBaseLoginAdapterImpl: warning: noauth user "+userName+" is not a valid em user");
             }
          } catch(RuntimeException runtimeException) {
             if(s_log.isDebugEnabled()) {
                s_log.debug("EMBaseLoginAdapterImpl: warning: noauth user "+userName+" is not a priviledged db user");
             }
         }
	 if(s_log.isInfoEnabled()) {
	     s_log.info("EMBaseLoginAdapterImpl.login(): OUT");
	 }
         return userName;
       }

       // If authentication enabled, check for auth cookie
       try {
	   // The canonical host redirect happens before the cookie is read because the auth cookie is
	   // set per host.
	   if( redirectToCanonicalUrl() )
           {
              String canonicalServerName = HostNameResolution.GetCanonicalHostName();
              if( !request.getServerName().equalsIgnoreCase(canonicalServerName) )
              {
                  // Redirect session to canonical url;
	          String uristr = getURIString(request);   
                  String tempurl = getUrlPrefix(request) + uristr ;
                  tempurl = response.encodeRedirectURL(tempurl);
                  response.sendRedirect(tempurl);
                  // dont allow anything more to be done
	          if(s_log.isInfoEnabled()) {
		      s_log.info("EMBaseLoginAdapterImpl.login(): OUT");
		  }
                  return null;
              }
            }
           
            // check for auth cookie
            int[] err = new int[1];
            // err[0] receives COOKIE_NOT_FOUND, COOKIE_MALFORMED or COOKIE_EXPIRED when no name is
            // returned.
            String userName = unbakeCookie(request, COOKIE_NAME, err);

            // Any cookie failure leads to a full logoff followed by doLogon.
            if( userName == null )  // check for auth cookie
            {   
            /////////////// From here on, the user is still not authenticated

                // Carry the intro string from the session over to the request
                // before the session is invalidated by logoff().
  	        request.setAttribute(IPROP_INTRO, 
			     request.getSession(false).getAttribute(IPROP_INTRO));

                // Any cookie present may be in a bad state, remove for now
	        logoff(request, response);

                // The subclass gets the cookie status so it can react differently to a missing,
                // bad or expired cookie; it owns the response from here on.
                doLogon(request, response, err[0]);
                return null; // control of request/response given to callee
            }

            
            //////////////// From here on, the user is authenticated,
            //////////////// But may not be valid EM user

            request.getSession();
            // setUserInfo runs before the cookie refresh, so an InvalidEMUserException skips
            // setAppCookie and goes to the error handler below.
            setUserInfo(request,userName);
           
          
            // Reset/refresh the app cookie so that 
            // session and cookie idle expiration times 
            // now depend on last activity time
            setAppCookie(request, response, userName);
            // Each authenticated request re-stamps the cookie, which makes the expiry an idle
            // timeout, not a fixed lifetime.
            return userName;
       }catch(Exception e) {
          // Any exception, including an invalid EM user, is written to the response as "Error ..."
          // text and login returns null; only a failure to write becomes a ServletException.
          s_log.error("Exception during login: ", e);
          try {
              response.getWriter().println("Error "+e.toString());
          } catch(Exception ee) {
              throw new ServletException(ee.toString());
          }
	  if(s_log.isInfoEnabled()) {
	      s_log.info("EMBaseLoginAdapterImpl.login(): OUT");
	  }
          return null;
      }
    }

    /**
     * Called directly and on the failed-cookie path of login.
     */
    public final void logoff(HttpServletRequest request, HttpServletResponse response)
       throws IOException, ServletException
    {
       // invoked manually, or by Session Listener on session expiration

       boolean isOssoBackdoorLogin = false;
       // The backdoor status is read before the session is invalidated and the cookie cleared;
       // afterwards it decides whether OSSOLogin.logout runs.
       if( isOssoEnabled() )
       {
           isOssoBackdoorLogin = OSSOLogin.isBackdoorLogin(request);
       }

       // getSession(false) avoids creating a session just to invalidate it.
       HttpSession session = request.getSession(false);
       if(session!=null)
       {
         // Invalidation drops the seed, so any old auth cookie hash will not match the seed of the
         // next session and is rejected as malformed.
         session.invalidate();
       }

       // Clear the user-authentication cookie
       doLogoff(request, response);


       if( isOssoEnabled() )
       {
          if( !isOssoBackdoorLogin )
          {
             OSSOLogin.logout(request, response);
          }
       }
    }

    /**
     * A null init parameter and any exception both give the default; an empty string is returned
     * as is.
     */
    private String getStringParameter(ServletConfig config, String key, String defaultValue)
    {
      try
      {
        String sValue = config.getInitParameter(key);
        if((sValue == null)) 
        {
           return defaultValue;
        }
        else
        {
           return sValue;
        }
      }
      catch(Exception e)
      {
        return defaultValue;
      }
    }

    // Store user principal and priv info in session until logoff
    protected void setUserInfo(HttpServletRequest request, String userName)
    throws InvalidEMUserException
    {
        // Stays as EMLoginAdapter.DEFAULT_PRIV when the privilege attribute is already in the
        // session; in that case it only feeds emrep or emd_view if those attributes are still
        // missing.
        boolean[] privs = EMLoginAdapter.DEFAULT_PRIV;

	if(s_log.isInfoEnabled()) {
	    s_log.info("EMBaseLoginAdapterImpl.setUserInfo(): IN");
	}

	// The user name is stored in upper case, so "scott" and "SCOTT" map to the same session user.
	HttpSession session = request.getSession();

        // Store the user name uppercased
	session.
           setAttribute("oracle.sysman.signon.username", 
               userName.toUpperCase());

        // determine and set em repository user priv  and isPrivileged user info.
        Boolean privilegedAttr = null;

        // Privileges are looked up in the database once per session; the privilege attribute
        // serves as the cache marker.
        if (((privilegedAttr = (Boolean)session.getAttribute("oracle.sysman.signon.username.privilege"))) == null) {
            privs = isUserPrivileged(request);
                // Index 3 of the privilege array decides repository-user status; everything that
                // is not a repository user takes the else branch.
                if (privs[3]) {
                        //User is a rep user
                        session.setAttribute("oracle.sysman.signon.isEMRepositoryUser", 
                                                        new Boolean(privs[3]));
                        if(s_log.isInfoEnabled()) {
                                s_log.info("User: "+userName + " is an EM repository user");
                        }
                }
                else {
                        // Not a repository user: only allowed in embedded DB console mode
                        if (EMServletUtil.isEmbeddedDBConsoleMode(getServletContext())) 
                        {
                           if(s_log.isInfoEnabled()) {
                              s_log.info("User: "+userName+" is not an EM repository user");
                           }
                           session.setAttribute("oracle.sysman.signon.isEMRepositoryUser", 
                                                new Boolean(privs[3]));
			   
			   // The user needs sufficient database system privileges
			   if (!checkUserSysPrivs(request, userName)) 
			   {
                               if(s_log.isInfoEnabled()) {
                                   s_log.info("User "+userName+" doesn't have enough privileges");
				   }
			       // Thrown before the privilege attribute is stored, so the next request repeats
			       // the database lookup.
			       throw new RuntimeException();
			   }
                        }
                        else {
                                if(s_log.isInfoEnabled()) {
                                   s_log.info("User "+userName+" is not a valid EM user, failing login");
                                }
                                // Outside embedded mode the login fails here, also before the
                                // privilege attribute is cached.
                                throw new InvalidEMUserException(userName);
                        }
                }
                if(privs[0]) {
                  if(s_log.isInfoEnabled()) {
                     s_log.info("User: "+userName+" is a privileged user");
                  }
                }
                else {
                  if(s_log.isInfoEnabled()) {
                     s_log.info("User: "+userName+" is not a privileged user");
                  }
                }
                if(s_log.isInfoEnabled()) {
                    s_log.info("Setting user priv property to: "+privs[0]);
                }
		
		// Storing this attribute marks the privileges as computed for the rest of the session.
		session.setAttribute("oracle.sysman.signon.username.privilege", new Boolean(privs[0]));
        }

        else {
            if(s_log.isInfoEnabled()) {
                s_log.info("Not recomputing isPrivileged for user "+userName+", currently set to "+privilegedAttr);
            }
        }

        // Set the accompanying attributes.
        Boolean emrepAttr = null;
        // emrep and emd_view are set only when they are missing, so an existing session value is
        // never overwritten.
        if ((emrepAttr = 
	     (Boolean) session.getAttribute("emrep")) == null) {
            session.setAttribute("emrep", 
		 new Boolean(privs[1]));
        }

        Boolean emd_viewAttr = null;
        if ((emd_viewAttr = 
	     (Boolean) session.getAttribute("emd_view")) == null) {
            session.setAttribute("emd_view", 
		 new Boolean(privs[2]));
        }

	// initialize license manager
	 
	if ((session.getAttribute("licenseSetupDetails")) == null) {
                // License data is initialised while "licenseSetupDetails" is missing from the
                // session; SQL errors are logged and the login continues.
                try {
	           LicenseManager lm = LicenseManager.getInstance(getServletConfig().getServletContext());
                   lm.initRepositoryData(request);
                } catch (SQLException se) {
                    s_log.error("EMLoginServlet : Unable to setup licensing data");
                    s_log.error("Exception Message: "+se.getMessage(),se);
                }
	 }
                
        if(s_log.isInfoEnabled()) {
            s_log.info("EMBaseLoginAdapterImpl.setUserInfo(): OUT");
        }
    }

    /**
     * Asks the EMConnection for the request whether the user has the needed system privileges; it
     * needs s_adapter, and any SQLException counts as false.
     */
    private boolean checkUserSysPrivs(HttpServletRequest request, 
				      String userName)
    {
        boolean retCode = false;
	ConnectionService service    	= null;

	service = (ConnectionService) ServiceUtil.
           getService(s_adapter.getAppServletContext(), 
                      ConnectionService.class.getName());

	
	try 
        {
	    retCode = ((EMConnection)service.getConnection(request)).
                                                checkUserSysPrivs(userName);
	}
	catch(SQLException sqle) 
        {
	    retCode = false;
	}
	
	return retCode;
    }

    /**
     * super.init runs first, then s_adapter is set before doInit, so a subclass's doInit can
     * already use instance(); any exception is wrapped in a ServletException.
     */
    public void init(ServletConfig config)
      throws ServletException
    {
       try {
       if(s_log.isInfoEnabled()) {
              s_log.info("EMBaseLoginAdapterImpl.INIT called");
       }
         super.init(config);
	 s_adapter = this;
         doInit(config);
         if(s_log.isInfoEnabled()) {
            s_log.info("EMBaseLoginAdapterImpl.INIT done");
         }
       }
       catch(Exception e) {
          s_log.error("Error during initialization:", e);
          throw new ServletException(e.getMessage());
       }
    }

    /**
     * Builds the cookie value "encodedName|millis|hash"; seed[0] returns the seed used in the
     * hash.
     */
    private static String bakeCookie(HttpServletRequest request,
                                     String userName, String[] seed)
    {
       String hashStr = null;
       String value = null;
       // The timestamp is the epoch time in milliseconds at baking time; unbakeCookie compares it
       // with the current time.
       final String cookieDate = (new Date()).getTime()+"";
       
       try 
       {
           // seed[0] is cleared first, then filled by getCookieHash with the seed actually used.
           seed[0] = "" ;
           hashStr = getCookieHash(request, userName, seed);
       }
       catch(Exception e)
       {
          if(s_log.isDebugEnabled()) {
             s_log.debug("Exception getting hash value: "+e,e);
          }
          // A hash failure gives an empty third field; StringTokenizer then finds only two tokens
          // and unbakeCookie reports the cookie as malformed.
          hashStr = "";
       }
        
       // The name is encoded here and decoded with URLUtil in unbakeCookie.
       String tmpUserName = URLUtil.encode(userName);
       // For example, user "U1" at time 5000 with hash "ab" gives "U1|5000|ab".
       value = tmpUserName+COOKIE_DELIM+cookieDate+COOKIE_DELIM+hashStr;

       if(s_log.isInfoEnabled()) {
           s_log.info("Setting Cookie ---> user "+tmpUserName+", date "+cookieDate);
       }

       return value;
    }

    /**
     * Convenience overload that passes the shared dummy array, so the returned seed is ignored.
     */
    private static String bakeCookie(HttpServletRequest request,
                                     String userName)
    {
      return bakeCookie(request, userName, dummy);
    }

    /**
     * Returns the user name only when the cookie is present, parses into three fields, matches a
     * freshly computed hash and, unless ignoreExpiry is set, is not too old.
     */
    protected String unbakeCookie(HttpServletRequest request, 
    				  String cookieName,
                                  int[] status,
				  boolean ignoreExpiry)
    {
        // Only the first cookie with this name is read.
        String value = _getCookieValue(request, cookieName); 
        String oldHash = null;
        String userName = null;
        String cookieDate = null;
        long cookieDateLong = 0;

        final long now = (new Date()).getTime();

        if( value == null )
        {
	   if(s_log.isInfoEnabled()) {
	       s_log.info("unbakeCookie: cookie not found");
	   }
           status[0] = COOKIE_NOT_FOUND;
           return null;
        }

        String cookieHash = null;
        
        try 
        {
            // StringTokenizer skips empty fields, so "U1||ab" yields two tokens and the third
            // nextToken throws, which counts as malformed.
            StringTokenizer tokenizer    = new StringTokenizer(value, COOKIE_DELIM);
            userName     = tokenizer.nextToken();
            userName = URLUtil.decode(userName);

            cookieDate   = tokenizer.nextToken();
            value        = null;
            // A non-numeric timestamp throws NumberFormatException and is also reported as
            // malformed.
            cookieDateLong = Long.parseLong(cookieDate);
            oldHash      = tokenizer.nextToken();
        }
        catch (Exception e)
        {
            if(s_log.isInfoEnabled()) {
                s_log.info("unbakeCookie: error decoding cookie", e);
            }
            status[0] = COOKIE_MALFORMED;
            return null;
        }
        
        try {
            // The hash is recomputed from the decoded name and the current session seed;
            // getAppSeed creates a new seed if the session has none, which makes a cookie from an
            // earlier session fail.
            cookieHash = getCookieHash(request, userName);
        }
        catch (Exception e)
        {
            if(s_log.isInfoEnabled()) {
                s_log.info("unbakeCookie: error decoding cookie", e);
            }
            status[0] = COOKIE_MALFORMED;
            return null;
        }
                
	if(s_log.isInfoEnabled()) {
	    s_log.info("calcHashValue computed");
	}
	
        // check hashed value
        if( !cookieHash.equals(oldHash) )
        {
	    if(s_log.isInfoEnabled()) {
	        s_log.info("unbakeCookie: cookie Hashvalues dont match");
	    }
            // A hash mismatch is reported with the same status as a parse error.
            status[0] = COOKIE_MALFORMED;
            return null;
        }

        // check expiration date
        if(!ignoreExpiry && (now-cookieDateLong) > (getMaxInactiveTime(request)*1000) )
        {
	    if(s_log.isInfoEnabled()) {
	        s_log.info("unbakeCookie: cookie expired");
	    }
            // Example: a 45-minute limit gives 2,700,000 ms; a cookie stamped 3,000,000 ms ago is
            // older than that, so it is reported as expired.
            status[0] = COOKIE_EXPIRED;
            return null;
        }

        return userName;
    }

    /*Get cookie value*/
    private String _getCookieValue(HttpServletRequest request, String cookieName)
    {
        // Returns null when the request has no cookies or the name is null.
        String retVal = null;
        Cookie cookies[] = request.getCookies();

	if((cookies != null) && (cookieName != null)) 
        {
           for( int i = 0; i< cookies.length; i++)
           {
              if( cookies[i].getName().equals(cookieName))
              {
                 retVal = cookies[i].getValue();
                 break;
              }
           }
         }
      return retVal;
    }

    protected String unbakeCookie(HttpServletRequest request, 
    				  String cookieName,
                                  int[] status)
    {
        // The three-argument overload always enforces expiry.
        return unbakeCookie(request, cookieName, status, false);
    }
    
    // Hash of the user name and the session seed; the seed used is
    // returned in seed[0].
    private static String getCookieHash(HttpServletRequest request,
                                        String userName,
                                        String[] seed)
    throws Exception
    {
        // The hash input is the two-element array {userName, seed}; the timestamp is not part of
        // it.
        String[] cookieCalc = new String[2];
        String hashStr = null;
        cookieCalc[0] = userName;
        // With a request the seed is the session's SEED_ATTR; with a null request getAppSeed
        // generates a new seed on every call.
        seed[0] = getAppSeed(request);
        cookieCalc[1] = seed[0];
        if(s_log.isInfoEnabled()) {
            s_log.info("Generating cookie hash from " + 
			" userName -"+cookieCalc[0]+"-");
        }

        try
        {
            // NoSuchAlgorithmException is rethrown as a plain Exception, which callers treat as a
            // hash failure.
            hashStr = Verifier.getMD5String(cookieCalc);
        }
        catch (NoSuchAlgorithmException nsa)
        {
            throw new Exception("Hash Algorithm not defined");
        }

        return(hashStr);
    }

    private static String getCookieHash(HttpServletRequest request,
                                        String userName)
    throws Exception
    { 
      // Uses the shared dummy array because the caller does not need the seed.
      return getCookieHash(request, userName, dummy);
    }

    /**
     * Returns the session's seed, creating and storing one on first use.
     */
    private static String getAppSeed(HttpServletRequest request)
    {
     // With no request there is no session, so a new random seed is returned and not stored
     // anywhere.
     if(null == request){ return Verifier.generateSeedStr();}	
      HttpSession session = request.getSession();
        String seed = (String)session.getAttribute(SEED_ATTR);

        // Double-checked under the session lock so that two parallel first requests in one session
        // cannot store different seeds.
        if (seed == null) {
           // Note - Synchronize on session object to control seed assignment
           // when session-replication involved.
           synchronized(session) {
              seed = (String)session.getAttribute(SEED_ATTR);
              if (seed == null) {
                // only one thread can eval this 
                seed = Verifier.generateSeedStr();
                // The seed lives as long as the session; invalidation discards it.
                session.setAttribute(SEED_ATTR, seed);
              }
           }
        }
        return seed;
     }

     /**
      * Sets the persistent marker cookie with value "true" and the largest max age, so the
      * compatibility check is not repeated for this browser.
      */
     public void setIncompCookie(HttpServletRequest request, HttpServletResponse response, boolean value)
     {
       Cookie incompCookie = new Cookie(COOKIE_INCOMP_NAME, "true");
       // Set to the maximum age.
       incompCookie.setMaxAge(Integer.MAX_VALUE);
       response.addCookie(incompCookie);
     }

    private void setCookie(HttpServletRequest request, HttpServletResponse response, String cookieName, String userName, boolean setCookie)
    {
        Cookie appcookie = newAppCookie(request, cookieName, userName, setCookie);
        response.addCookie(appcookie);
    }

    /**
     * The same path and max-age rules apply to both setting and clearing, which lets a clearing
     * cookie replace the one set earlier.
     */
    private final void setCookieAttrs(Cookie appcookie, boolean setCookie)
    {
      // Set expiry to make it session-only cookie

      int expiry = setCookie ? -1 : 0;                        // 0 clears the cookie
      // -1 makes a browser-session cookie that is discarded when the browser closes; 0 tells the
      // browser to delete it now.
      appcookie.setMaxAge(expiry);

      // The cookie path is the app base URI
      appcookie.setPath(getBaseAppURI());      

      // The cookie path is the base app URI, for example "/em/console", so the cookie is sent only
      // for requests under it.
      appcookie.setComment("EM cookie");
    }

    protected final Cookie newAppCookie(
       HttpServletRequest request, String cookieName, 
       String userName, boolean setCookie)
    {
        // When clearing, the value is empty and no hash is computed.
        Cookie appcookie = new Cookie(cookieName, setCookie ? bakeCookie(request, userName) : "");
        setCookieAttrs(appcookie, setCookie);
        return appcookie;
    }

    protected final Cookie newAppCookie(
        String cookieName, 
        String userName, 
        boolean setCookie,
        String[] seed)
    {
        // The null request makes getCookieHash use a newly generated seed returned in seed[0];
        // such a cookie validates only in a session whose SEED_ATTR equals that seed.
        Cookie appcookie = new Cookie(cookieName, setCookie ? bakeCookie(null, userName, seed) : "");
        setCookieAttrs(appcookie, setCookie);
        return appcookie;
    }

    // Maintains/refreshes/resets the authentication cookie expiration date
    // by resending it to the client with a new expiration date.
    protected final void setAppCookie(
      HttpServletRequest request, 
      HttpServletResponse response, String userName)
    {
      // Re-bakes the cookie with the current time, so the idle timer restarts on each
      // authenticated request.
      setCookie(request, response, COOKIE_NAME, userName, true);
      if(s_log.isInfoEnabled())
      {
         s_log.info("Set app cookie on domain "+request.getServerName());
      }
    }

    // Clears the authentication cookie.
    protected final void removeAppCookie(
      HttpServletRequest request, HttpServletResponse response)
    {
      // Sends an empty auth cookie with max age 0 on the base app path.
      setCookie(request, response, COOKIE_NAME, "", false);
      if(s_log.isInfoEnabled())
      {
         s_log.info("Removed cookie on domain "+request.getServerName());
      }
    }

    //returns boolean [] privs
    //priv[0] = privileged user priv
    //priv[1] = emrep priv
    //priv[2] = emd_view priv
    //priv[3] = racrep priv
    private static boolean[] isUserPrivileged(HttpServletRequest request)
    {
       // All four flags start false; only a successful call sets them.
       boolean[] privs = new boolean[4];	
       int ii = 0;
       int numInteger = 0;
       long t1 = 0;
       long t2 = 0;	
     
       if(s_log.isInfoEnabled()) {
           s_log.info("EMBaseLoginAdapterImpl.isUserPrivileged(): IN");
       }

       int[] privResults = new int[4];

       Connection conn = null;
       OracleCallableStatement ps = null;
        
       ConnectionService service    	= null;

       // Needs s_adapter, so init must have run before the lookup.
       service = (ConnectionService) ServiceUtil.
               getService(s_adapter.getAppServletContext(), 
                          ConnectionService.class.getName());

       try
       {

            String adminPriv = "";
             //Get database connection
 
            conn = service.getConnection(request);
            
            if(s_log.isInfoEnabled()) {
                t1 = System.currentTimeMillis();
            }
            
             //Call get admin priv stored procedure
            ps = (OracleCallableStatement)conn.
                prepareCall(" begin mgmt_user.get_mgmt_privs(?,?,?,?); end;");

            // Four INTEGER OUT parameters map in order to the four flags described above the
            // method.
            ps.clearParameters();
            ps.registerOutParameter(1,java.sql.Types.INTEGER);
            ps.registerOutParameter(2,java.sql.Types.INTEGER);  
            ps.registerOutParameter(3,java.sql.Types.INTEGER);
            ps.registerOutParameter(4,java.sql.Types.INTEGER);  
            ps.execute();

            privResults[0] = 
            		ps.getInt(1);

            privResults[1] = 
            		ps.getInt(2);

            privResults[2] = 
            		ps.getInt(3);

            privResults[3] =
            		ps.getInt(4);
		
            // Any non-zero value means true; for example results {1, 0, 0, 2} give {true, false,
            // false, true}.
            for (ii=0; ii<privResults.length; ii++)
            {
               if (privResults[ii] == 0)    // false 
               {
                 privs[ii] = false;
               } 
               else 
               {
                 privs[ii] = true;
		
               }
            }	

            if(s_log.isInfoEnabled()) {
               t2 = System.currentTimeMillis();

               for(ii=0;ii<privs.length;ii++) {
                  s_log.info("privs= "+privs[ii]);
               }
            }
         }catch(Exception e) {
                // Errors are logged and swallowed, and the flags set so far are returned; a
                // failure before execute leaves all four false.
                s_log.error("Exception while getting priv information: ",e );
         } finally {
                //connection cleanup
                JDBCUtil.close(conn, ps);
         }

         if(s_log.isInfoEnabled()) {
             // t1 and t2 are only set when info logging is enabled, so the logged duration is
             // measured only then.
             s_log.info("No.of milliseconds for executing query: "+(t2-t1));
         }

         if(s_log.isInfoEnabled()) {
            s_log.info( "EMBaseLoginAdapterImpl.isUserPrivileged(): OUT");
         }

	 return privs;


    }


    /**
     * Subclasses can override this to turn off every OSSOLogin path in login and logoff.
     */
    protected boolean isOssoEnabled()
    {
      return OSSOLogin.isOssoEnabled();
    }

}
