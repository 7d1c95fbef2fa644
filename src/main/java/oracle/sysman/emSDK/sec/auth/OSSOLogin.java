/*
 * Decides, per HTTP request, whether a single sign-on user already authenticated by the web server
 * may enter the console, and records the outcome in the HttpSession. login reads the remote user
 * and returns early when the session already holds the same SSO name or a public-user mapping.
 * Otherwise it loads user info and the app cookie through the login adapter singleton, then
 * validateUser either accepts the name as a repository SSO user, maps it to a configured public
 * user, or redirects to the login page with an error code. Settings come from ConfigManager
 * through the getSsoProperty overloads, repository lookups share one query, and the session
 * attribute keys are the state that the getters, isOssoUser and isBackdoorLogin read back.
 */
package oracle.sysman.emSDK.sec.auth;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * // This class handles:
 * // a) em user vs osso user, discover which user is associated with each session
 * // b) If an osso user can enter em console
 * // c) If an osso login user can enter em console
 */
public class OSSOLogin
{

  /**
   * Single static logger for every method here; debug output is guarded by isDebugEnabled so
   * message strings are only built when debug is on.
   */
  private static Category s_log = Category.getInstance("em.sec.auth");

  // Session attribute keys for the sso user
  private static final String SSO_USERNAME_ATTR      = "em.sec.sso.Username";
  /**
   * Filled from the Osso-Subscriber request header by login only after validateUser succeeds; the
   * DN and GUID keys below are filled the same way from their matching headers.
   */
  private static final String SSO_SUBSCRIBER_ATTR    = "em.sec.sso.Subscriber";
  private static final String SSO_USER_DN_ATTR       = "em.sec.sso.UserDN";
  private static final String SSO_USER_GUID_ATTR     = "em.sec.sso.UserGUID";
  private static final String SSO_SUBSCRIBER_DN_ATTR = "em.sec.sso.SubscriberDN";
  private static final String SSO_SUBSCRIBER_GUID_ATTR = "em.sec.sso.SubscriberGUID";

  // This is the logon password stored in session
  private static final String EM_PASSWORD_ATTR  = "em.sec.sso.EM_password";

  // Store the em public user in session
  private static final String EMPUBLIC_USER_ATTR = "em.sec.sso.publicUser";
  // Identify if the em user is login via backdoor
  private static final String IS_BACKDOOR_LOGIN_ATTR = "em.sec.sso.isBackdoor";

  /**
   * Shared by isEmSsoUser, isUserExisted and getUserType; each caller upper-cases the name before
   * binding and reads only the first row's integer column as the user type.
   */
  private static final String QUERY_GET_USER = "SELECT system_user FROM " +
    "mgmt_created_users WHERE user_name=?";



  /**
   * Value selects the external authentication mode; getExternalAuthType matches it
   * case-insensitively against the EXTERN_AUTH_* names.
   */
  private static final String EXTERNAL_AUTH_TYPE_PROPERTY = "oracle.sysman.emSDK.sec.DirectoryAuthenticationType";
  private static final String DAS_URL_PROPERTY  = "oracle.sysman.emSDK.sec.sso.DASHostUrl";
  private static final String DOMAIN_PROPERTY   = "oracle.sysman.emSDK.sec.sso.Domain";
  private static final String PUBLIC_USER_PROPERTY = "oracle.sysman.emSDK.sec.sso.PublicUser";
  private static final String REUSE_LOGON_PASSWORD_PROPERTY = "oracle.sysman.emSDK.sec.ReuseLogonPassword";
  private static final String EM_SUPER_USER_PROPERTY = "oracle.sysman.eml.mntr.emdRepUser";
  /**
   * getDASSearchUrl joins these as redirect page, optional DAS host, search path, domain, then
   * title, so their order in the final URL follows that concatenation.
   */
  private static final String DAS_FRAME_REDIRECT ="/em/dasFrameRedirect.jsp?redirect=";
  private static final String DAS_SEARCH_URL ="/oiddas/ui/oracle/ldap/das/search/LOVUserSearch?dasdomain=";
  private static final String DAS_SEARCH_TITLE ="&amp;title=User";

  /**
   * getChangePasswordUrl appends doneURL, homeURL and cancelURL parameters to this path,
   * optionally prefixed by the DAS host.
   */
  private static final String DAS_CHANGE_PASSWD_URL = "/oiddas/ui/oracle/ldap/das/mypage/AppChgPwdMyPage?";

  /**
   * Canonical values returned by getExternalAuthType; callers compare with equals, so they must
   * use these constants rather than the raw configuration text.
   */
  public static final String EXTERN_AUTH_NONE   = "None";
  public static final String EXTERN_AUTH_SSO    = "SSO";
  public static final String EXTERN_AUTH_EUSER  = "EnterpriseUser";

  /**
   * String codes returned by getUserType; repository types 0 and 1 both map to USER_TYPE_OMS.
   */
  public static final String USER_TYPE_OMS  = "0";
  public static final String USER_TYPE_SSO  = "2";
  public static final String USER_TYPE_EUSER  = "3";


  // Attribute for identifying how osso user aunthenticated
  public static final String SSO_LOGIN_ERR_ATTR = "em.sec.sso.err";
  /**
   * Stored under SSO_LOGIN_ERR_ATTR by validateUser and read back through getLoginError; login
   * removes the attribute once a user validates.
   */
  public static final String SSO_LOGIN_ERR_SUPERUSER = "1";
  public static final String SSO_LOGIN_ERR_EMPUBLIC_NOT_FOUND = "2";
  public static final String SSO_LOGIN_ERR_EMPUBLIC_NOT_ENABLED = "3";

  /**
   * All members are static; creating an instance is blocked and logged at error level.
   */
  private OSSOLogin()
  {
    s_log.error("should not be init");
  }


  /**
   * Uses getSession(false) so no session is created just to be destroyed; invalidation discards
   * every attribute set by this class, including the stored logon password.
   */
  public static void cleanUpSession(
      HttpServletRequest request,
      HttpServletResponse response )
    throws IOException, ServletException
  {
    HttpSession session = request.getSession(false);
    if( session != null )
    {
      session.invalidate();
    }
  }

  /**
   * Check whethr if osso user
   */
  public static boolean isOssoUser( HttpServletRequest request )
  {
    // Returns false for a backdoor login or when a public user is mapped, true otherwise, which
    // includes a fresh session with no SSO data; any exception also yields false.
    try
    {
      if( isBackdoorLogin(request) )
        return false;

      // Unlike isBackdoorLogin, this call creates a session when none exists.
      HttpSession session = request.getSession();
      String publicUser = (String)session.getAttribute(EMPUBLIC_USER_ATTR);
      if( publicUser != null )
      {
        return false;
      }
      else
      {
        return true;
      }

    }catch( Exception x ){
      s_log.error( "isOssoUser error" );
      return false;
    }
  }


  public static boolean isBackdoorLogin( HttpServletRequest request )
    throws IOException, ServletException
  {
    // A missing session, a missing attribute or Boolean.FALSE all count as not backdoor.
    HttpSession session = request.getSession(false);
    if( session != null )
    {
      Boolean isBackdoor = (Boolean)session.getAttribute(IS_BACKDOOR_LOGIN_ATTR);
      if( isBackdoor != null && isBackdoor.booleanValue() )
        return true;
    }

    return false;
  }

  public static void setBackdoorLogin( HttpServletRequest request )
    throws IOException, ServletException
  {
    // Creates the session if needed; the flag makes isOssoUser report false until cleanUpSession
    // invalidates the session.
    HttpSession session = request.getSession();
    session.setAttribute(IS_BACKDOOR_LOGIN_ATTR, Boolean.TRUE);
  }

  public static void logout(
      HttpServletRequest request,
      HttpServletResponse response )
    throws IOException, ServletException
  {
    // The session is invalidated before the response is built, and the Osso-Return-Url header must
    // be set before sendError, which commits the response and hands control back to the web tier.
    if( s_log.isInfoEnabled() )
      s_log.info("SSO:logout:");
    cleanUpSession(request, response);
    response.setHeader("Osso-Return-Url", ((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getHomeUrl(request) );
    response.sendError(
      470,
      "Oracle SSO" );
  }

  /**
   * Preconditions for osso login page:
   * 1. OSSO enabled.
   * 2. Em user: as em public user for non-authenticated user; Em user
   *    or Em osso user for valid user.
   *
   * @return: 1) null for either osso not enabled or not authenticated.
   * 2) username for authenticated Em user
   *
   * TBD
   * 1. check if omslogin.permission if this user is not allowed, flush cookie
   * 2. setAppCookie(remoteUser?) or emuser?
   */
  public static String login(
      HttpServletRequest request,
      HttpServletResponse response )
    throws IOException, ServletException
  {
    // step 1, Check with web server about the remote user
    String remoteUser = request.getRemoteUser();
    // No remote user means the web tier has not authenticated this request; status 499 with
    // Osso-Paranoid set to false hands it back, and null tells the caller to stop processing.
    if( remoteUser == null )
    {
      // 1st invocation or not authenticated yet. So send back
      // to Web server to authenticate
      response.setHeader("Osso-Paranoid", "false");
      response.sendError(499, "Oracle SSO");

      if( s_log.isDebugEnabled() )
        s_log.debug("SSO:login: redirect to sso for login");
      return null;
    }

    // step 2: something we need in session
    HttpSession session = request.getSession();
    if( s_log.isDebugEnabled() )
      s_log.debug( "SSO:login: session createed: " +
          new Date(session.getCreationTime()));


    // step 3: Already authenticate? If last ome is authenticated user
    // this one should still be the same one
    String emssoUser = (String)session.getAttribute(SSO_USERNAME_ATTR);
    if( s_log.isDebugEnabled() )
    {
      s_log.debug( "SSO:login: emssoUser=" + emssoUser );
    }
    EMBaseLoginAdapterImpl emC = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
    String emUser = LoginUtil.getUserName(request);
    if( s_log.isDebugEnabled() )
    {
      s_log.debug( "SSO:login: emUser=" + emUser );
    }
    // Fast path needs both checks: the stored SSO name equals the remote user exactly, and the
    // console user equals it ignoring case. Example: stored "jdoe", remote "jdoe", console user
    // "JDOE" returns "jdoe" with no repository query.
    if( (emssoUser!= null && emssoUser.equals(remoteUser)) &&
       (emUser!=null && emUser.equalsIgnoreCase(remoteUser)) )
    {
      // Yes, user is authenticated already.
      if( s_log.isDebugEnabled() )
        s_log.debug( "SSO:login: already authenticated: " + remoteUser);
      return remoteUser;
    }

    // step 4: authenticated as a public user?
    String publicUser = (String)session.getAttribute(EMPUBLIC_USER_ATTR);
    // A previous validateUser mapped this session to the public user; when the console user is
    // that public user, the public name is returned instead of the remote SSO name.
    if( publicUser != null && publicUser.equalsIgnoreCase(emUser) )
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug( "SSO:login: authenticated as public user: " +
            publicUser );
      }
      return publicUser;
    }

    // step 4: do authentication.
    if( s_log.isDebugEnabled() )
      s_log.debug( "SSO:login: Try to authenticate user: " + remoteUser );

    // Loads console user data for the remote SSO name; InvalidEMUserException is expected for
    // names the console does not know and is only logged, since validateUser decides acceptance
    // below.
    try
    {
      emC.setUserInfo(request,remoteUser);
    }
    catch( InvalidEMUserException inv )
    {
      // ignore inv user case
      if ( s_log.isDebugEnabled())
        s_log.debug( "sso user: not a valid em user from setUserInfo()");
    }

    // setUserInfo() may raise exception, so emp user cookie may be removed
    // and we add it anyway here
    emC.setAppCookie(request,response,remoteUser);

    // Recorded before validateUser and left in place if validation fails; the fast path above
    // additionally requires a matching console user name.
    session.setAttribute(SSO_USERNAME_ATTR, remoteUser);

    // On failure validateUser has already stored the error code and sent the redirect; here the
    // console identity attributes and app cookie are cleared and null tells the caller not to
    // proceed.
    if( !validateUser( request, response, remoteUser) )
    {
      if( s_log.isDebugEnabled() )
        s_log.debug( "SSO:login: not validated: " + remoteUser );
      // flush the session
      session.removeAttribute("oracle.sysman.signon.username");
      session.removeAttribute("oracle.sysman.signon.username.privilege");
      session.removeAttribute("emrep");
      session.removeAttribute("emd_view");
      emC.removeAppCookie(request,response);
      return null;
    }

    // clean up the err attr
    session.removeAttribute(SSO_LOGIN_ERR_ATTR);
    // Both error markers that validateUser sets on failure are cleared, so a successful login
    // leaves no stale error for the login page.
    session.removeAttribute("EM_isSSOLoginStr"); // clean up the login error

    // Store user udn/guid into session
    session.setAttribute(
        SSO_USER_DN_ATTR,
        request.getHeader("Osso-User-Dn") );
    // Identity headers are copied into the session so later requests can read them there; per the
    // servlet API, setting a null value from a missing header removes the attribute instead.
    session.setAttribute(
        SSO_USER_GUID_ATTR,
        request.getHeader("Osso-User-Guid") );
    session.setAttribute(
        SSO_SUBSCRIBER_ATTR,
        request.getHeader("Osso-Subscriber") );
    session.setAttribute(
        SSO_SUBSCRIBER_DN_ATTR,
        request.getHeader("Osso-Subscriber-Dn") );
    session.setAttribute(
        SSO_SUBSCRIBER_GUID_ATTR,
        request.getHeader("Osso-Subscriber-GUID") );

    // Re-read because validateUser may have just mapped this session to the public user, in which
    // case that name is returned rather than the remote SSO name.
    publicUser = (String)session.getAttribute(EMPUBLIC_USER_ATTR);
    if( publicUser != null )
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug( "SSO:login: public user: " +
            publicUser );
      }
      return publicUser;
    }
    else
    {
      if( s_log.isDebugEnabled() )
        s_log.debug( "SSO:login: return username=" + remoteUser );
      return remoteUser;
    }
  }


  /**
   * Normally this method will return true for authenticated user.
   * If not, it means no real em user, redirect to em login page with needed
   * parameters
   * Current authentication supports: em super user/sso em public user/ sso em user
   */
  private static boolean validateUser(
      HttpServletRequest  request,
      HttpServletResponse response,
      String              username )
    throws IOException, ServletException
  {

    // Stays null for accepted users; any non-null code sends control into the redirect branch at
    // the end.
    String errCode = null;

    // check: em super user?
    HttpSession session = request.getSession();
    // The super user name comes from configuration and is compared ignoring case; a match is
    // refused with SSO_LOGIN_ERR_SUPERUSER even if the repository lists the name. A null
    // configured name never matches.
    if( username.equalsIgnoreCase(getEmSuperUserName()) )
    {
      // forbid super user
      errCode = SSO_LOGIN_ERR_SUPERUSER;
    }
    else if( isEmSsoUser( request, username ) )
    {
      // sso em user
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("SSO:validateUser: is em-sso user:" + username);
      }
    }
    else
    {
      // public sso between AS
      String publicSsoUser = getPublicUser(request);
      // Names not registered as SSO users fall back to the configured public user, which must
      // exist in the repository. Example: SSO user "alice" has no row, the public user property
      // names one that has a row, so the session is mapped to it and login returns that name.
      if( publicSsoUser != null )
      {
        if( isUserExisted( request, publicSsoUser ) )
        {
          if( s_log.isDebugEnabled() )
          {
            s_log.debug("SSO:validateUsre: public sso user enabled:" +
                  publicSsoUser);
          }
          // Stored before setUserInfo so the mapping survives if setUserInfo throws; isOssoUser
          // and login's public-user path both key on this attribute.
          session.setAttribute(EMPUBLIC_USER_ATTR, publicSsoUser);

          // set public user info in session
          EMBaseLoginAdapterImpl emC =
            (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();

          try
          {
            emC.setUserInfo(request,publicSsoUser);
          }
          catch( InvalidEMUserException inv )
          {
            // ignore inv user case
            s_log.error( "sso user: InvalidEMUserException thrown from setUserInfo()", inv);
          }
          emC.setAppCookie(request,response,publicSsoUser);
        }
        else
        {
          errCode = SSO_LOGIN_ERR_EMPUBLIC_NOT_FOUND;
        }
      }
      else
      {
        errCode = SSO_LOGIN_ERR_EMPUBLIC_NOT_ENABLED;
      }
    }

    // Failure path stores the error code and a login-page flag, removes the app cookie and
    // redirects; encodeRedirectURL keeps the session id in the URL when cookies are unavailable.
    // Returning false is what makes login clear the remaining identity state.
    if( errCode != null )
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("SSO:validateUser: not valid: " + errCode );
      }

      // Not valid use, redirect to default em login page.
      session.setAttribute(SSO_LOGIN_ERR_ATTR, errCode);
      session.setAttribute("EM_isSSOLoginStr", Boolean.TRUE);
      ((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).removeAppCookie(request,response);
      response.sendRedirect(
          response.encodeRedirectURL( ((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getLoginUrl(request)) );
      return false;
    }

    return true;
  }

  public static String getExternalAuthType()
  {
    // None is the default when the property is missing; unrecognized values, including an empty
    // string from a failed read, are logged and also fall back to None.
    String retVal = EXTERN_AUTH_NONE;
    String val = getSsoProperty(EXTERNAL_AUTH_TYPE_PROPERTY);
    if (val != null )
    {
      if( val.equalsIgnoreCase(EXTERN_AUTH_NONE)  )
        retVal = EXTERN_AUTH_NONE;
      else if( val.equalsIgnoreCase(EXTERN_AUTH_SSO) )
        retVal =EXTERN_AUTH_SSO;
      else if( val.equalsIgnoreCase(EXTERN_AUTH_EUSER) )
        retVal =EXTERN_AUTH_EUSER;
      else
      {
        s_log.error("getExternalAuthType: unknown type:" + val);
      }
    }
    if( s_log.isDebugEnabled() )
    {
      s_log.debug("getExternalAuthType: " + retVal);
    }
    return retVal;
  }

  public static boolean isExternAuthEnabled()
  {
    String isAuthType = getExternalAuthType();
    // True for SSO or EnterpriseUser; isOssoEnabled is narrower and is true only for SSO.
    if(
        isAuthType.equals(EXTERN_AUTH_SSO ) ||
        isAuthType.equals(EXTERN_AUTH_EUSER ) )
      return true;
    else
      return false;

  }

  public static boolean isOssoEnabled()
  {
    boolean flag = false;
    // This property can be a DIRECT value
    String val = getSsoProperty(EXTERNAL_AUTH_TYPE_PROPERTY);
    // Reads the raw property rather than calling getExternalAuthType, so unknown values are not
    // logged; only a case-insensitive "SSO" enables it.
    if( val != null && val.equalsIgnoreCase(EXTERN_AUTH_SSO) )
      flag = true;

    return flag;
  }

  /**
   * These overloads ignore their argument and read configuration through the adapter's servlet
   * context.
   */
  public static boolean isOssoEnabled(ServletContext c1)
  {
    return isOssoEnabled();
  }
  public static boolean isOssoEnabled(RenderingContext rc)
  {
    return isOssoEnabled();
  }
  public static boolean isOssoEnabled(BajaContext bc)
  {
    return isOssoEnabled();
  }

  /**
   *  Precondition: osso enabled
   *
   * @return: internal em public user, no matter if it's enabled
   * or not in em repository: null not configured.
   */
  private static String getPublicUser( HttpServletRequest requestIn )
  {
    // Any non-null value, including an empty string from a failed configuration read, is returned
    // unchanged; whether the user exists is checked later by isUserExisted.
    String value = getSsoProperty(PUBLIC_USER_PROPERTY);
    if( value != null )
    {
      return value;
    }
    else
      return null;
  }

  /**
   * return em dassearch url(must include http scheme).
   * if dashosturl is on local:  /em/dasFrameRedirect
   * if dashosturl is on remote: [http...]/em/dasFrameRedirect
   */
  public static String getDASSearchUrl(RenderingContext rc)
  {
    // Default when the DAS host is unset or "localhost": a relative URL, e.g.
    // "/em/dasFrameRedirect.jsp?redirect=/oiddas/...&dasdomain=" followed by the domain and
    // "&amp;title=User".
    String searchUrl = DAS_FRAME_REDIRECT + DAS_SEARCH_URL;;
    try
    {
      // A DAS host other than "localhost" is inserted between the redirect page and the search
      // path, so host value H yields redirect page, then H, then search path; an exception keeps
      // whatever URL had been built so far.
      String dashost = getSsoProperty(rc,DAS_URL_PROPERTY);
      if( dashost != null && !dashost.equalsIgnoreCase("localhost") )
      {
        searchUrl = DAS_FRAME_REDIRECT + dashost + DAS_SEARCH_URL;
      }

      String domain = getSsoProperty(rc,DOMAIN_PROPERTY);
      if( domain != null )
      {
        searchUrl += domain;
      }
      // The title parameter is appended after the optional domain, so the result always ends with
      // it unless an earlier step threw.
      searchUrl += DAS_SEARCH_TITLE;

    } catch ( Exception  x) {
      s_log.error("getDASSearchUrl err");
    }

    if( s_log.isDebugEnabled() )
    {
      s_log.debug("getdassearch: searchUrl="+searchUrl);
    }
    return searchUrl;
  }

  /**
   * return change password url (must include http scheme)
   */
  public static String getChangePasswordUrl( RenderingContext rc, String emhomeurl )
  {
    // The same home URL is used as the done, home and cancel target; a DAS host that is set and
    // not "localhost" is prefixed, otherwise the URL stays relative.
    String changePasswordUrl = DAS_CHANGE_PASSWD_URL +
                              "doneURL=" + emhomeurl +
                              "&homeURL=" + emhomeurl +
                              "&cancelURL=" + emhomeurl ;

    try
    {
      String dashost = getSsoProperty(rc,DAS_URL_PROPERTY);
      if( dashost != null && !dashost.equalsIgnoreCase("localhost") )
      {
        changePasswordUrl = dashost + changePasswordUrl;
      }

    } catch ( Exception  x) {
      s_log.error("getChangePasswordUrl err");
    }
    if( s_log.isDebugEnabled() )
    {
      s_log.debug("getChangePasswordUrl url="+changePasswordUrl);
    }
    return changePasswordUrl;
  }
  /**
   * The rendering context is ignored; the domain comes from the adapter's configuration.
   */
  public static String getHostDomain( RenderingContext rc )
  {
    return getHostDomain();
  }
  public static String getHostDomain()
  {
    return getSsoProperty(DOMAIN_PROPERTY);
  }

  /**
   * Get sso property from em config
   */
  private static String getSsoProperty( String key )
  {
    // A failed lookup is logged and yields "", while a successful one returns whatever
    // ConfigManager gives, so callers must handle both null and empty values.
    String propertyValue = "";

    try
    {
      EMBaseLoginAdapterImpl emC = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
      propertyValue = getSsoProperty( emC.getAppServletContext(), key );
    }catch( Exception x ){
      s_log.error( "SSO:getSsoProperty err", x );
    }

    return propertyValue;
  }

  private static String getSsoProperty( ServletContext ctx, String key)
  {
    String tagValue = "";

    try
    {
      ConfigManager configMgr = ConfigManager.getInstance(ctx);
      // ConfigManager is obtained per call from the given servlet context; any exception is logged
      // and the empty default is returned.
      tagValue = configMgr.getProperty(key);
    }catch( Exception x ){
      s_log.error( "SSO:getSsoProperty err", x );
    }

    return tagValue;
  }

  private static String getSsoProperty( RenderingContext rc, String key )
  {
    String propertyValue = "";

    try
    {
      // The cast requires a BajaRenderingContext; any other type throws ClassCastException, which
      // is caught so "" is returned.
      ServletContext ctxt = ((BajaRenderingContext)rc).getServletContext();
      propertyValue = getSsoProperty( ctxt, key );
    }catch( Exception x ){
      s_log.error( "SSO:getSsoProperty err", x );
    }

    return propertyValue;
  }


  private static String getSsoProperty( BajaContext bc, String key )
  {
    String propertyValue = "";

    try
    {
      // The servlet is looked up as a service from the Baja context to reach its servlet context;
      // any failure on the way yields "".
      Servlet servlet = (Servlet)bc.getService(Servlet.class, null);
      ServletContext ctxt = servlet.getServletConfig().getServletContext();
      propertyValue = getSsoProperty( ctxt, key );
    }catch( Exception x ){
      s_log.error( "SSO:getSsoProperty err", x );
    }

    return propertyValue;
  }

  private static String getEmSuperUserName()
  {
    // The super user name used by validateUser is read from configuration, not from the
    // repository.
    String repUser = getSsoProperty(EM_SUPER_USER_PROPERTY);
    return repUser;
  }

  /**
   * Get em super user info from repository
   */
  private static String getEmSuperUserName( HttpServletRequest request )
  {
    // Takes the name from the repository connection's metadata instead of configuration; the
    // connection is closed in finally and null is returned on any failure.
    String repUser = null;

    Connection rconn = null;
    try
    {
      EMBaseLoginAdapterImpl emC = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
          emC.getAppServletContext(),
          ConnectionService.class.getName() );
      rconn = connSrv.getConnection(request);

      repUser = rconn.getMetaData().getUserName();
    }catch( Exception x ){
      s_log.error( "SSO:getEmSuperUserName err", x );
    }
    finally
    {
      JDBCUtil.close(rconn);
    }

    if( s_log.isDebugEnabled() )
      s_log.debug("SSO:getEmSuperUserName: return: " + repUser );

    return repUser;
  }


  /**
   * @return
   * true if this user can enter em
   * false otherwise
   */
  public static boolean isEmSsoUser( HttpServletRequest request, String user )
  {
    // Null or empty names are rejected before any database work.
    if( user == null || user.length() <=0 )
      return false;

    boolean ret = false;

    Connection rconn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      EMBaseLoginAdapterImpl emC = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
          emC.getAppServletContext(),
          ConnectionService.class.getName() );
      // Upper-cased before binding, so "jdoe" is queried as "JDOE".
      user = user.toUpperCase();
      rconn = connSrv.getConnection(request);

      ps = rconn.prepareStatement(QUERY_GET_USER);
      ps.setString(1, user);
      rs = ps.executeQuery();


      // Only the first row counts: the loop always breaks after it, and the result is true only
      // when its type column equals 2.
      while( rs.next() )
      {
        int utype = rs.getInt(1);
        if( utype == 2 )
          ret = true;
        break;
      }
      rs.close();

    } catch ( SQLException  x) {
      s_log.error("isEmSsoUser err", x);
    } finally {
      // Connection and statement are released on every path; only SQLException is caught, so other
      // exceptions, such as from the service lookup, reach the caller.
      JDBCUtil.close(rconn,ps);
    }
    if( s_log.isDebugEnabled() )
    {
      s_log.debug("isEmSsoUser return: " + ret);
    }
    return ret;
  }


  /**
   * Any matching row means the user exists, whatever its type; validateUser uses this to confirm
   * the configured public user is in the repository.
   */
  private static boolean isUserExisted( HttpServletRequest request, String user )
  {
    boolean ret = false;
    Connection rconn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      EMBaseLoginAdapterImpl emC = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
          emC.getAppServletContext(),
          ConnectionService.class.getName() );
      user = user.toUpperCase();
      rconn = connSrv.getConnection(request);

      ps = rconn.prepareStatement(QUERY_GET_USER);
      ps.setString(1, user);
      rs = ps.executeQuery();


      while( rs.next() )
      {
        ret = true;
        break;
      }
      rs.close();

    } catch ( SQLException  x) {
      s_log.error("isUserExisted err", x);
    } finally {
      JDBCUtil.close(rconn,ps);
    }

    if( s_log.isDebugEnabled() )
    {
      s_log.debug("isUserExisted: " + ret);
    }
    return ret;
  }


  /**
   * Null or empty names yield null with an error log; no row, an unrecognized type or an SQL error
   * all yield USER_TYPE_OMS.
   */
  public static String getUserType( HttpServletRequest request, String user )
  {
    if( user == null || user.length() <=0 )
    {
      s_log.error( "username null or empty" );
      return null;
    }

    String usertype = USER_TYPE_OMS;
    Connection rconn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      EMBaseLoginAdapterImpl emC = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
          emC.getAppServletContext(),
          ConnectionService.class.getName() );
      user = user.toUpperCase();
      rconn = connSrv.getConnection(request);

      ps = rconn.prepareStatement(QUERY_GET_USER);
      ps.setString(1, user);
      rs = ps.executeQuery();


      while( rs.next() )
      {
        int utype = rs.getInt(1);

        if( s_log.isDebugEnabled() )
        {
          s_log.debug("SSO:getUserType uType=" + utype );
        }

        // Maps the first row's type: 0 or 1 gives "0", 2 gives "2", 3 gives "3"; any other value
        // keeps the default "0".
        switch( utype )
        {
          case 0:
          case 1:
            usertype = USER_TYPE_OMS;
            break;
          case 2:
            usertype = USER_TYPE_SSO;
            break;
          case 3:
            usertype = USER_TYPE_EUSER;
            break;
          default:
            ;
        }
        break;
      }
      rs.close();

    } catch ( SQLException  x) {
      s_log.error("SSO:getUserType err", x );
      usertype = USER_TYPE_OMS;
    } finally {
      JDBCUtil.close(rconn,ps);
    }

    if( s_log.isDebugEnabled() )
    {
      s_log.debug("SSO:getUserType userType=" + usertype );
    }
    return usertype;
  }


  public static boolean isUserTypeSSO( BajaContext bajaContext, String user )
  {
    // Delegates with the request carried by the Baja context, so the result is true only for a
    // first row of type 2.
    return isEmSsoUser(
        bajaContext.getServletRequest(),
        user);
  }




  private static ServletContext getServletContext()
  {
    // Returns the adapter's servlet context, or null when the adapter cannot supply it.
    ServletContext ctx = null;
    try
    {
      EMBaseLoginAdapterImpl emC = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();
      ctx = emC.getAppServletContext();
    }catch( Exception x ){
      s_log.error( "getServletContext err",x);
    }

    return ctx;
  }

  public static boolean isReuseLogonPassword( ServletContext ctx )
  {
    boolean isReuseLogonPassword = false;
    // Reuse is on when the property is "true" ignoring case; otherwise the EnterpriseUser mode
    // turns it on. The given context is used only for this property, while the mode is read
    // through the adapter's context.
    String val = getSsoProperty( ctx, REUSE_LOGON_PASSWORD_PROPERTY );
    if( val != null && val.equalsIgnoreCase("true") )
    {
      isReuseLogonPassword = true;
    }
    else
    {
      if (
          EXTERN_AUTH_EUSER.equals( getExternalAuthType() ) )
        isReuseLogonPassword = true;
    }
    return isReuseLogonPassword;
  }


  public static void setLogonPassword( HttpSession session, String password )
  {
    // Stored in the session, so it lasts until the session is invalidated, for example by
    // cleanUpSession during logout; getLogonPassword reads it back.
    session.setAttribute( EM_PASSWORD_ATTR, password);
  }

  public static String getLogonUsername( HttpServletRequest request )
  {
    return LoginUtil.getUserName(request);
  }

  public static String getLogonPassword( HttpServletRequest request )
  {
    // getSession(false) avoids creating a session; null is returned when there is no session or no
    // password was stored.
    HttpSession session = request.getSession(false);
    if( session != null )
    {
      return (String)session.getAttribute(EM_PASSWORD_ATTR);
    }
    else
      return null;
  }

  /**
   * Save some time to avoid usage of request.getHearder(...)
   */
  public static String getSSOUsername( HttpSession session )
  {
    // login stores this name before validation and does not remove it on failure, so it can be set
    // even when the user was not accepted.
    return (String)session.getAttribute(SSO_USERNAME_ATTR);
  }

  public static String getLoginError( HttpSession session )
  {
    // Returns one of the SSO_LOGIN_ERR_* codes set by validateUser, or null after a successful
    // login or when no failure occurred.
    return (String)session.getAttribute(SSO_LOGIN_ERR_ATTR);
  }

}
