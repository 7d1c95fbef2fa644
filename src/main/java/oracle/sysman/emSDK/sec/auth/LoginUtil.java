package oracle.sysman.emSDK.sec.auth;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.EMResponseWrapper;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * This Enterprise Manager Login Utility class
 */
public class LoginUtil
{

  // -------------------------------------------------------------
  // PUBLIC METHODS
  // -------------------------------------------------------------


  /**
   * Return the username.
   *
   * @param ctx RenderingContext object of the current request.
   * @return the current user name.
   */
  public static String getUserName(RenderingContext ctx)
  {
    if(ctx==null)
    {
      return "";
    }

    return getUserName(BajaRenderingContext.getBajaContext(ctx));
  } // end getUserName(RenderingContext ctx)


  /**
   * Return the username.
   *
   * @param baja BajaContext of the current request.
   * @return the current user name.
   */
  public static String getUserName(BajaContext baja)
  {
    if(baja==null)
    {
      return "";
    }

    return getUserName(baja.getServletRequest());
  } // end getUserName(BajaContext baja)

  /**
   * Query the user_name property.
   *
   * @param req HttpServletRequest of the current request.
   * @return the current user name.
   */

  public static String getUserName( HttpServletRequest req )
  {
    if ( req == null )
      return "";

    return getUserName(req.getSession());
  } // end getUserName( HttpServletRequest req )

  /**
   * Query the user_name property.
   *
   * @param session HttpSession of the current request.
   * @return the current user name.
   */

  public static String getUserName( HttpSession session )
  {
    if ( session == null )
      return "";
    // Null and empty inputs give "", but a session without this attribute gives null, so callers
    // must handle both.
    String userName = (String)session.getAttribute("oracle.sysman.signon.username");
    return userName;
  } // end getUserName( HttpSession session )

  /**
   * get a client id string based on the request parameters
   *
   *
   */
  public static String getClientId(HttpServletRequest request)
  {
    // Example result: "SYSMAN@host1@Mozilla/5.0". A missing user name or user-agent header appears
    // as "null" in the string.
    return getUserName(request) +
      "@" + request.getRemoteHost() + "@" +
      request.getHeader("user-agent");
  }

  /**
   * Returns whether the current user has admin privileges.
   *
   * @param ctxt RenderingContext object of the current request.
   * @return boolean status flag indicating whether the user is in admin role or not
   */

  public static boolean isUserPrivileged(RenderingContext ctxt)
  {
    if(ctxt==null)
    {
    	return false;
    }

	return isUserPrivileged(BajaRenderingContext.getBajaContext(ctxt));
  } // end isUserPrivileged(.. RenderingContext ctxt)

  /**
   * Returns whether the current user has admin privileges.
   *
   * @param baja BajaContext of the current request.
   * @return boolean status flag indicating whether the user is in admin role or not
   */

  public static boolean isUserPrivileged(BajaContext baja)
  {
    if(baja==null)
    {
    	return false;
    }

	return isUserPrivileged(baja.getServletRequest());
  } // end isUserPrivileged(.. BajaContext baja)


    /**
    * Query the privilege
    *
    * @param req HttpServletRequest of the current request.
    * @return the status of whether the user has admin privileges or not
    */

  public static boolean isUserPrivileged( HttpServletRequest req )
  {
    if ( req == null )
    {
    	return false;
    }

	 // getSession() creates a session when none exists. A missing attribute counts as not
	 // privileged.
	 Boolean st =(Boolean) req.getSession().getAttribute("oracle.sysman.signon.username.privilege");
	 if(st == null)
	{
		return false;
	}

    return st.booleanValue();
  } // end isUserPrivileged( HttpServletRequest req )

  /**
  * This method checks if user has emrep view/role.
  * @param req HttpServletRequest of the current request.
  * @return boolean, true if user has emrep view/role.
  */
  public static boolean isUserEmrepView( HttpServletRequest req )
  {
    if ( req == null )
      return false;

    // A missing "emrep" attribute counts as not having the role.
    Boolean st =(Boolean) req.getSession().getAttribute("emrep");
    if(st == null)
    {
      return false;
    }

    return st.booleanValue();
  }

  /**
  * This method checks if user has emd view role.
  * @param req HttpServletRequest of the current request.
  * @return boolean true if user has emd_view.
  */
  public static boolean isUserEmdView( HttpServletRequest req )
  {
    if ( req == null )
      return false;

    // A missing "emd_view" attribute counts as not having the role.
    Boolean st =(Boolean) req.getSession().getAttribute("emd_view");
    if(st == null)
    {
      return false;
    }

    return st.booleanValue();
  }

  /**
   * This method exposes the functionality of the computeRedirectPrefix()
   * method.
   *
   * @param request HttpServletRequest of the current request.
   * @return redirect prefix, or null if it cannot be computed
   */
  public static String getUrlPrefix(HttpServletRequest request)
  {
    try
    {
      // A ServletException is swallowed, and null is returned instead.
      return EMResponseWrapper.computeRedirectPrefix( request );
    }
    catch ( ServletException e)
    {}
    return null;
  }

  /**
  * This method checks if the user is an emrep user.
  *
  * @param req HttpServletRequest of the current request.
  * @return boolean, true if user  emrep user
  */

  public static boolean isEMRepositoryUser( HttpServletRequest req )
  {
    if ( req == null )
      return false;

    // A missing attribute counts as not being a repository user.
    Boolean st =(Boolean) req.getSession().getAttribute("oracle.sysman.signon.isEMRepositoryUser");
    if(st == null)
    {
      return false;
    }

    return st.booleanValue();
  } // end isEMRepositoryUser


  /**
   * pageInfo must be non-null.
   */
  public static boolean isDBAdminOnly(PageInfo pageInfo)
  {
    return isDBAdminOnly(pageInfo.getServletContext(),
                         pageInfo.getServletRequest());
  }

  public static boolean isDBAdminOnly(
          ServletContext ctx,
          HttpServletRequest req)
  {
      // Enterprise mode is checked first, so it wins over the standalone check. Only DB standalone
      // mode yields true.
      if (EMServletUtil.isEnterpriseMode(ctx))
          return false;
      if(EMServletUtil.isDBStandaloneMode(ctx))
          return true;
      else if (EMServletUtil.isEmbeddedDBConsoleMode(ctx))
          return false;
      else
          return false;
  }



  /**
   * Store in session the logon role
   *
   * @param role
   */
  public static void setLogonRole(HttpSession session, String role)
  {
    // session must be non-null. A null role is stored as given.
    session.setAttribute("oracle.sysman.signon.userRole", role);
  }


  /**
   * Return the logon role stored in session
   *
   * @param req
   * @return the logon role, might be null
   */
  public static String getLogonRole(HttpServletRequest req)
  {
    // getSession(false) does not create a session, so null is returned when none exists.
    HttpSession session = req.getSession(false);
    if (session != null)
      return (String)session.getAttribute("oracle.sysman.signon.userRole");

    return null;
  }

  /**
   * Get Home URL assoicated with this request, this can be static, or
   * dynamic based on the current OR runtime configuration.
   *
   * @param req HttpServletRequest object.
   * @return URL of home page
   */
  public static String getHomeUrl(HttpServletRequest req)
  {
    // Takes the home URL from the adapter singleton, which must be an EMBaseLoginAdapterImpl.
    EMBaseLoginAdapterImpl orCfg = (EMBaseLoginAdapterImpl)
                                    EMBaseLoginAdapterImpl.instance();

    return orCfg.getHomeUrl(req);
  } // end getHomeUrl


} // end public class LoginUtil
