/*
 * Serves the login page. doNull sends a user who is already signed on to the home URL and
 * otherwise renders the login page. getParams builds the dictionary the page binds to: localized
 * prompts, the role choices in embedded DB console mode, an intro message taken from the session,
 * and, for single sign-on, a formatted error message with logout and local-login links. The two
 * handlers share state only through HttpSession attributes such as EM_introStr, EM_introStrType,
 * EM_userNameStr and IS_SSO_LOGIN.
 */
package oracle.sysman.emSDK.sec.auth;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/*
    DESCRIPTION

    perform login operation against userName/userPassword or
    redirect user to sso page

*/

public class Login
{
    /**
     * Logs under the shared category "em.sec.auth" rather than under a name derived from this
     * class.
     */
    private final static Category m_log =
      Category.getInstance("em.sec.auth");

    // -------------------------------------------------------------
    // DEFINES AND CONSTANTS
    // -------------------------------------------------------------

    static private final String USER_NAME_PROPERTY = "userName";
    static private final String USER_PASSWORD_PROPERTY = "userPassword";
    static final String USER_ROLE_PROPERTY = "userRole";
        
    // Create a constant that defines user name property itself
    public static final String USERNAME_STR_PARAM = "EM_userNameStr";
    
    /**
     * Session attribute key for a Boolean that getParams reads; only a TRUE value turns on the
     * single sign-on error handling.
     */
    public static final String IS_SSO_LOGIN = "EM_isSSOLoginStr";


    // -------------------------------------------------------------
    // PUBLIC CONSTRUCTORS
    // -------------------------------------------------------------

    public Login()
    {
    }

   // -------------------------------------------------------------
   // EVENT HANDLERS
   // -------------------------------------------------------------

    public static EventResult doNull(
        BajaContext baja,
        Page page,
        PageEvent event)
    {
        // If the current user is already logged in, redirect to home.
        if (m_log.isDebugEnabled())
            m_log.debug("Login.doNull: IN");
        
        // The name is "" when there is no Baja context and null when the session has no sign-on
        // name, so both cases count as not logged in.
        String userName = LoginUtil.getUserName(baja);
        if (userName  != null && userName.length() > 0)
        {
            HttpServletRequest req = baja.getServletRequest();
            String homeUrl = LoginUtil.getHomeUrl(req);
            if (m_log.isDebugEnabled())
            m_log.debug("already logged in as " + userName + ", redirect to " + homeUrl);
            // A redirect is returned instead of the login page, so a signed-on user never sees the
            // login form again.
            return new EventResult(RedirectUtils.getRedirectPage(homeUrl));
        }
        else
            return new EventResult(page);
    }

    /**
     * Get and handle the login parameters.
     *
     * @param  ctx   RenderingContext of the current login page.
     * @param  id    Name of the parameter (Not used).
     * @param  theme Id of the active theme.
     * @return       DataObject.
     */
    public static DataObject getParams(RenderingContext ctx,
                                       String id,
                                       String theme)
    {
    // The try only catches RuntimeException so it can be logged and then rethrown.
    try
    {
        if (m_log.isDebugEnabled())
        m_log.debug("IN Login.getParams()");
        DictionaryData dctnry = new DictionaryData();

        BajaContext baja = BajaRenderingContext.getBajaContext(ctx);
        HttpServletRequest req = baja.getServletRequest();
        // Prompts come from this bundle, chosen for the current request, so every text placed in
        // the dictionary is localized.
        ResourceBundle bundle = NLSUtil.getBundle(
            AuthResourceBundle.class.getName(), req);
        ServletContext servletContext = (ServletContext)baja.getService(ServletContext.class, null);

        dctnry.put("userNamePrompt", bundle.getString("USER_NAME"));
        dctnry.put("userPasswordPrompt", bundle.getString("PASSWORD"));
        dctnry.put("signOnText", bundle.getString("LOGON_HEADER"));
        dctnry.put("logonText", bundle.getString("LOGON"));

        // This defaults to "none" so no intro message shows unless the session supplies one below.
        dctnry.put("introTextType", "none");

        dctnry.put("userNamePrompt", bundle.getString("USER_NAME"));
        dctnry.put("userPasswordPrompt", bundle.getString("PASSWORD"));
        dctnry.put("userRolePrompt", bundle.getString("USER_ROLE"));

        // A role chooser (Normal, SYSOPER, SYSDBA) is rendered only in embedded DB console mode;
        // every other mode hides it.
        if ( !EMServletUtil.isEmbeddedDBConsoleMode(servletContext) ){
            dctnry.put ("signOnText", bundle.getString("LOGON_HEADER"));
            dctnry.put ("renderRole", "false");
        }
        else {
            ConfigManager cfgMgr = ConfigManager.getInstance(servletContext);
            String dbName = cfgMgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");
            String logonHeaderStr = "";
            // The repository database name is appended when set. For example, "orcl" gives the
            // LOGON_HEADER_EMBEDDED_DB text followed by ":orcl". An empty or null name leaves the
            // plain header.
            if( dbName != null && ! dbName.equals("")) {
                    logonHeaderStr = bundle.getString("LOGON_HEADER_EMBEDDED_DB") + ":" + dbName ;
            }
            else
                   logonHeaderStr = bundle.getString("LOGON_HEADER_EMBEDDED_DB");
            dctnry.put ("signOnText", logonHeaderStr);
            dctnry.put ("renderRole", "true");

            dctnry.put ("NormalRole", "Normal");
            dctnry.put ("SYSOPERRole", "SYSOPER");
            dctnry.put ("SYSDBARole", "SYSDBA");
            // getLogonRole does not create a session, so the role is preselected only when one was
            // stored earlier.
            String usrRole = LoginUtil.getLogonRole(req);
            if( usrRole != null )
                   dctnry.put ("currentUserRole", usrRole );
        }
    HttpSession session = req.getSession();
    if( session != null )
    {
        String introText = (String)session.getAttribute("EM_introStr");
        if( introText != null )
        {
            dctnry.put("introText", introText );
            String introTextType = (String)session.getAttribute("EM_introStrType");
            // A message stored without a type is shown as an error.
            if( introTextType == null )
              introTextType = "error";
            dctnry.put("introTextType", introTextType);
        }
        String userNameStr=null;
        // This refills the user name field with the name kept in the session, so the user does not
        // have to retype it.
        if ( (userNameStr=(String)session.getAttribute("EM_userNameStr"))!= null )
            dctnry.put(USER_NAME_PROPERTY, userNameStr);

      if (OSSOLogin.isOssoEnabled(ctx))
      {
        Boolean sso = (Boolean)session.getAttribute(IS_SSO_LOGIN);
        if (m_log.isDebugEnabled())
            m_log.debug("Login:getParams: IS_SSO_LOGIN=" + sso);
        // The SSO error block runs only when OSSO is enabled and the session flag is Boolean TRUE;
        // a missing flag counts as false.
        if (sso != null && sso.booleanValue())
        {
            dctnry.put("isSsoLogin", "true");

            String errcode = OSSOLogin.getLoginError(session);
            if (m_log.isDebugEnabled())
                m_log.debug("Login: errcode=" + errcode);
            // A null code means there was no SSO failure, so any intro text already taken from the
            // session stays in place.
            if (errcode != null)
            {
                EMBaseLoginAdapterImpl orCfg = (EMBaseLoginAdapterImpl)
                                               EMBaseLoginAdapterImpl.instance(); 
                dctnry.put("ssoLogoutUrl",
                           orCfg.getLogoutUrl(req) + "?event=load");
                dctnry.put("ssoLogoutText",
                           bundle.getString("LOGOUT_SSO_LINK_TEXT"));

                dctnry.put("LocalLoginText",
                           bundle.getString("LOGIN_AS_LOCAL_USER"));

                String errMsg = null;
                
                // Code "1", "2" or "3" selects a bundle message. Any other code gets a fixed
                // English text that is not localized.
                if (errcode.equals("1"))
                    errMsg = bundle.getString("CANNOT_LOGON_AS_SUPERUSER");
                else if (errcode.equals("2"))
                    errMsg = bundle.getString("EMPUBLIC_USER_NOT_FOUND");
                else if (errcode.equals("3"))
                    errMsg = bundle.getString("EMPUBLIC_USER_NOT_ENABLED");
                else
                    errMsg = "Error code not defined.";

                String user = OSSOLogin.getSSOUsername(session);
                // MessageFormat fills {0} with the SSO user name. For example, "User {0} not
                // found" with user1 becomes "User user1 not found".
                String formatMsg = MessageFormat.format(errMsg, new Object[]{user});
                if (m_log.isDebugEnabled())
                {
                m_log.debug("errMsg=" + errMsg);
                m_log.debug("format msg=" + formatMsg);
                }
                // This overwrites any intro text from the session, while introTextType keeps its
                // earlier value ("none" or the session's type).
                dctnry.put("hasIntroText", "true");
                dctnry.put("introText", formatMsg);
            }
        }
      }
    }

    if (m_log.isDebugEnabled())
        m_log.debug("OUT Login.getParams()");

    return dctnry;

    }
    catch(RuntimeException e)
    {
        // The exception is rethrown after logging so the rendering framework still sees the
        // failure.
        m_log.error(e.getMessage(), e);
        throw e;
    }


    } // end getParams


} // end class Login
