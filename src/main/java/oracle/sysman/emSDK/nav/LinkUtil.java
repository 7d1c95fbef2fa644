package oracle.sysman.emSDK.nav;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.Page;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class provides a list of helper/utility functions that need Link/LinkFactory
 * knowledge.  Individual link factories may not always be accessible (and
 * it is rather inefficient to do so) which makes it easier to provide
 * convenience layer on top of LinkFactory implementation to access
 * navigator links
 *
 */

public class LinkUtil
{

  /**
   * Logger for this class
   */
  private static final Category s_log = Category.getInstance(
			                                                         "emSDK.nav");

  /**
   * The Attribute name for attribute containing product logo link.
   */
  public static final String PRODUCT_BRANDING_ATTRIBUTE_NAME =
          "oracle_sysman_emSDK_eml_nav_ProductBranding";
  /**
   * The Attribute name for attribute containing global header link.
   */
  public static final String GLOBAL_HEADER_ATTRIBUTE_NAME =
          "oracle_sysman_emSDK_eml_nav_GlobalHeader";
  /**
   * The Attribute name for attribute containing global tabs links.
   */
  public static final String GLOBAL_TABS_ATTRIBUTE_NAME =
          "oracle_sysman_emSDK_eml_nav_GlobalTabs";
  /**
   * The Attribute name for attribute containing global buttons links.
   */
  public static final String GLOBAL_BUTTONS_ATTRIBUTE_NAME =
          "oracle_sysman_emSDK_eml_nav_GlobalButtons";
  /**
   * The Attribute name for attribute containing page breadcrumbs links.
   */
  public static final String PAGE_BREAD_CRUMBS_ATTRIBUTE_NAME =
          "oracle_sysman_emSDK_eml_nav_PageBreadCrumbs";
  /**
   * The Attribute name for attribute containing about application links.
   */
  public static final String ABOUT_APPLICATION_ATTRIBUTE_NAME =
          "oracle_sysman_emSDK_eml_nav_AboutApplication";
  /**
   * Special target name
   */
  public  static final String ALL_TARGETS_ID = "All Targets";

  /**
   * Help global button name
   */
  public static final String HELP_GLOBAL_BUTTON_NAME = "help";

  /**
   * Logout global button name
   */
  public static final String LOGOUT_GLOBAL_BUTTON_NAME = "logout";

  /**
   * Don't construct. All methods are static
   */
  private LinkUtil()
  {
  }

  /**
   * This method is to be used when it is desired to get the existing
   * cached data (if any) from either the ServletContext or the
   * ServletRequest. It first tries to get the cache data from the
   * request, else if it not found, it gets the data from the context.
   * If that's not found either, it returns null. Otherwise, the
   * data from context is cloned for this request, and stored in
   * the request.
   *
   * @param context The ServletContext corresponding to the application.
   * @param request The ServletRequest associated with the session.
   * @param id The id for the cached data being requested.
   *
   * @return The cached constructed data using the specified "id", directly
   *         if constructed during this request, else cloned from the data
   *         available in the context. Null, if no data found.
   *
   */
  private static Object getCachedData(ServletContext context,
                                      HttpServletRequest request, String id)
  {
    Object data = null;

    // first try request
    if (request != null)
    {
      // Data already placed on the request during this request is returned as is, without cloning.
      data = request.getAttribute(id);
    }
    if (data == null)
    {
      // try context
      if ((data = context.getAttribute(id)) != null)
      {
        // clone data
        data = cloneData(data);

        // set data on request
        if (request != null)
        {
          request.setAttribute(id, data);
        }
      }
    }

    return data;
  }

  /**
   * This method is to be used when it is desired to get the existing
   * cached data (if any) from either the session or the
   * ServletRequest. It first tries to get the cache data from the
   * request, else if it not found, it gets the data from the session
   * If that's not found either, it returns null. Otherwise, the
   * data from session is cloned for this request, and stored in
   * the request.
   *
   * @param request The ServletRequest associated with the session.
   * @param id The id for the cached data being requested.
   *
   * @return The cached constructed data using the specified "id", directly
   *         if constructed during this request, else cloned from the data
   *         available in the session. Null, if no data found.
   *
   */
  private static Object getCachedData(HttpServletRequest request, String id)
  {
    Object data = null;

    // first try request
    if (request != null)
    {
      data = request.getAttribute(id);
    }
    if (data == null)
    {
      // try session
      if ((data = request.getSession().getAttribute(id)) != null)
      {
        // clone data
        data = cloneData(data);

        // set data on request
        if (request != null)
        {
          request.setAttribute(id, data);
        }
      }
    }

    return data;
  }


  /**
   * This method clones navigation link objects.
   *
   * @param data The data object to be cloned. Both the source and the resulting
   *             objects are not modified.
   *
   * @return Cloned object, if the type of "data" object is supported by this
   *         implementation else, the same object back.
   *
   */
  private static Object cloneData(Object data)
  {
    Object clone = null;

    // check for link
    if (data instanceof Link)
    {
      clone = ((Link) data).clone();
    }
    // else check for link array
    else if (data instanceof Link[])
    {
      Link[] source = (Link[]) data;
      Link[] dest = new Link[source.length];
      for (int i = 0; i < source.length; i ++)
      {
        // Every element must be non-null, or the clone call throws.
        dest[i] = (Link) source[i].clone();
      }
      clone = dest;
    }
    // else clone vector of links
    else if (data instanceof java.util.Vector)
    {
      java.util.Vector source = (java.util.Vector) data;
      java.util.Vector dest = new java.util.Vector(source.size());
      // Elements that are not Links are copied by reference into the new vector.
      for (int i = 0; i < source.size(); i ++)
      {
        Object elem = null;
        if ((elem = source.elementAt(i)) instanceof Link)
        {
          // clone the link object
          elem = ((Link) elem).clone();
        }

        // add to cloned vector
        dest.addElement(elem);
      }
      clone = dest;
    }
    else
    {
      // Unsupported types are returned as they are, so the cache and the caller then share the
      // same object.
      clone = data;
    }

    return clone;
  }


  /**
   * This method is used to set the cached data.
   *
   * @param context The ServletContext for this application.
   * @param request The ServletRequest for the corresponding request.
   * @param id The id for the data being cached.
   * @param data The data being cached.
   *
   */
  private static void setCachedData(ServletContext context,
                                    HttpServletRequest request,
                                    String id, Object data)
  {
    // set it on the context
    if (context != null)
    {
      // The context receives a clone while the request keeps the original, so per-request changes
      // such as locale, selection or rendering never reach the copy shared by all requests.
      context.setAttribute(id, cloneData(data));
    }

    // set it on the request too
    if (request != null)
    {
      request.setAttribute(id, data);
    }
  }

  /**
   * This method is used to set the cached data.
   *
   * @param request The ServletRequest for the corresponding request.
   * @param id The id for the data being cached.
   * @param data The data being cached.
   *
   */
  private static void setCachedData(
                       HttpServletRequest request,
                       String id,
                       Object data)
  {
    // set it on the session
    HttpSession session = request.getSession();
    if (session != null)
    {
      // As with the context, the session keeps a clone and the request keeps the original.
      session.setAttribute(id, cloneData(data));
    }

    // set it on the request too
    if (request != null)
    {
      request.setAttribute(id, data);
    }
  }

  /**
   * This method is used to reset the cached data.
   *
   * @param context The ServletContext for this application.
   * @param request The ServletRequest for the corresponding request.
   * @param id The id for the data being cached.
   *
   */
  public static void resetCachedData(ServletContext context,
                                    HttpServletRequest request,
                                    String id)
  {
    // remove it from the context
    if (context != null)
    {
      // The attribute is removed from all three scopes, so the next getter call rebuilds the data.
      context.removeAttribute(id);
    }
    // remove it from the session too
    HttpSession session = request.getSession();
    if (session != null)
    {
      session.removeAttribute(id);
    }
    // remove it from the request too
    if (request != null)
    {
      request.removeAttribute(id);
    }
  }

  /**
   * Retrieves the product branding (product logo) link for the
   * given servlet context and the servlet request.
   *
   * @param context Servlet context
   * @param request Servlet request
   *
   * @return Product branding link
   *
   */
  public static Link getProductBranding(ServletContext context,
                                        HttpServletRequest request)
  {
    // get cached object, if any
    Link productBranding = (Link) LinkUtil.getCachedData(context, request,
                         PRODUCT_BRANDING_ATTRIBUTE_NAME);

    // not cached yet, build it
    if (productBranding == null)
    {
      productBranding = new Link();

      productBranding.setName(
        "http://portal.example/products/manager/");
      productBranding.setDestination(
        "http://portal.example/products/manager/");

      productBranding.setProperty("bundleClass",
                                    oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

      // the product image depends on the console mode
      if (EMServletUtil.isSingleNodeMode(context))
      {
        // The banner text key and image depend on the console mode. The image path is made
        // relative to the request's context path.
        productBranding.setProperty("textKey",
                                      "OEM_IAS");
        productBranding.setProperty("image",
                                      request.getContextPath() +
                                      "/images/bannerOemLightIas.gif");
      }
      else if (EMServletUtil.isEmbeddedDBConsoleMode(context))
      {
        productBranding.setProperty("textKey",
                                      "0");
        productBranding.setProperty("image",
                                      request.getContextPath() +
                                      "/images/EM_DC_banner.gif");
      }
      else
      {
        productBranding.setProperty("textKey",
                                      "0");
        productBranding.setProperty("image",
                                      request.getContextPath() +
                                      "/images/bannerOemLight.gif");
      }

      // cache the object
      LinkUtil.setCachedData(context,
                             request,
                             PRODUCT_BRANDING_ATTRIBUTE_NAME,
                             productBranding);
    }

    // reset the locale
    productBranding.setLocale( NLSUtil.getClientLocale(request) );

    // The locale is reset before each return, because the cached copy may carry another request's
    // locale.
    return productBranding;
  }

  /**
   * Retrieves global button links
   *
   * @param context Servlet context
   * @param request Servlet request
   * @param response Servlet response
   *
   * @return Array of global button links for the application
   *
   */
  public static Link[] getGlobalButtons(
                                ServletContext context,
                                HttpServletRequest request,
                                HttpServletResponse response)
  {
    // get cached object, if any
    Link[] globalButtons = (Link[]) LinkUtil.getCachedData(request,
                         GLOBAL_BUTTONS_ATTRIBUTE_NAME);

    // not cached yet, build them
    if (globalButtons == null)
    {
      // Global buttons are cached per session rather than per context, because the Admin
      // destination depends on the user.
      String consolePath = EMServletUtil.getConsoleServletPath(context);

      if (EMServletUtil.isDBStandaloneMode(context))
      {
        // Global Buttons
        globalButtons = new Link[2];

        // "Help"
        globalButtons[0] = new Link();
        globalButtons[0].setName(HELP_GLOBAL_BUTTON_NAME);
        globalButtons[0].setDestination(consolePath + "/help");

        globalButtons[0].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

        globalButtons[0].setProperty("textKey", "3");
        globalButtons[0].setProperty("image", "images/globalHelp.gif");

        // "Logout"
        globalButtons[1] = new Link();
        globalButtons[1].setName(LOGOUT_GLOBAL_BUTTON_NAME);
        globalButtons[1].setDestination(
          consolePath + "/logon/logoff?event=load");

        globalButtons[1].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

        globalButtons[1].setProperty("textKey", "2");

        globalButtons[1].setProperty("image", "images/globalhelp.gif");
      }
      else if (EMServletUtil.isEnterpriseMode(context) ||
               EMServletUtil.isEmbeddedDBConsoleMode(context))     // EM DB Console
      {
        // Global Buttons
        globalButtons = new Link[4];

        // "Admin"
        globalButtons[0] = new Link();
        globalButtons[0].setName(consolePath + "/admin/rep/main");
        // The embedded DB console sends Admin to user administration; the other modes send it to
        // role privileges.
        if (!EMServletUtil.isEmbeddedDBConsoleMode(context))
        {
          globalButtons[0].setDestination(
            consolePath + "/admin/rep/rolePrivsAdmin");
        }
        else
        {
          // embedded dbconsole
          globalButtons[0].setDestination(
            consolePath + "/admin/rep/userAdmin");
        }

        globalButtons[0].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

        globalButtons[0].setProperty("textKey", "10");
        globalButtons[0].setProperty("image", "images/globaladmin.gif");

        // "Preferences"
        globalButtons[1] = new Link();
        globalButtons[1].setName(consolePath + "/pref/userPreferences");
        globalButtons[1].setDestination(consolePath + "/pref/userPreferences");

        globalButtons[1].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

        globalButtons[1].setProperty("textKey", "1");
        globalButtons[1].setProperty("image", "images/globalprefs.gif");

        // "Help"
        globalButtons[2] = new Link();
        globalButtons[2].setName(HELP_GLOBAL_BUTTON_NAME);
        globalButtons[2].setDestination(HELP_GLOBAL_BUTTON_NAME);

        globalButtons[2].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

        globalButtons[2].setProperty("textKey", "3");
        globalButtons[2].setProperty("image", "images/globalhelp.gif");

        // "Logout"
        globalButtons[3] = new Link();
        globalButtons[3].setName(LOGOUT_GLOBAL_BUTTON_NAME);
        globalButtons[3].setDestination(
          consolePath + "/logon/logoff?event=load");
        // For an em2go app, the alternative logout path is passed on through a request attribute.
        // The button destination stays unchanged.
        if (EMServletUtil.isEm2goApp(request))
        {
          // the em2go logout path is passed on through the request
          request.setAttribute("em2go_logout", consolePath + "/logon/em2go/logoff?event=load");
        }

        globalButtons[3].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

        globalButtons[3].setProperty("textKey", "2");
        globalButtons[3].setProperty("image", "images/globalhelp.gif");
      }
      else if (EMServletUtil.isSingleNodeMode(context))
      {
        // Global Buttons
        globalButtons = new Link[3];

        // "Logs..."
        globalButtons[0] = new Link();
        globalButtons[0].setName("Logs");

        globalButtons[0].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.util.iAS.IASSDKMsg.class.getName());

        globalButtons[0].setProperty("textKey", "LOGS_LINK_TEXT");

        // "Configure"
        globalButtons[1] = new Link();
        globalButtons[1].setName("configure");
        globalButtons[1].setDestination(
          consolePath + "/admin/security/changePassword");

        globalButtons[1].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

        globalButtons[1].setProperty("textKey", "1");
        globalButtons[1].setProperty("image", "images/globalprefs.gif");


        // "Help"
        globalButtons[2] = new Link();
        globalButtons[2].setName(HELP_GLOBAL_BUTTON_NAME);
        globalButtons[2].setDestination(consolePath + "/help");

        globalButtons[2].setProperty("bundleClass",
                                       oracle.sysman.emSDK.eml.SDKUIMsg.class.getName());

        globalButtons[2].setProperty("textKey", "3");
        globalButtons[2].setProperty("image", "images/globalHelp.gif");
      }

      // recompute the config link
      if (EMServletUtil.isEnterpriseMode(context))
      {
        // In enterprise mode the Admin button is found by its name, consolePath +
        // "/admin/rep/main". Its destination is then replaced according to the user's privileges,
        // so that name must stay in step with the button setup above.
        globalButtons = recomputeConfigLink(context, request,
                                            globalButtons);
      }

      // cache the object
      LinkUtil.setCachedData(request,
                             GLOBAL_BUTTONS_ATTRIBUTE_NAME,
                             globalButtons);
    }

    // if ias, retrieve destination for Logs
    if (EMServletUtil.isSingleNodeMode(context) &&
        !EMServletUtil.isDBStandaloneMode(context))
    {
      // The Logs destination is resolved on every call and is never cached, because it is computed
      // from the current request and response. A null or empty result hides the Logs button for
      // this request.
      String viewLogsURL = getViewLogsURLViaReflection(context, request, response);
      if (viewLogsURL != null && viewLogsURL.length() > 0)
      {
        // Index 0 is the Logs button in the three-button single-node layout.
        globalButtons[0].setRendered(true);
        globalButtons[0].setDestination(viewLogsURL);
      }
      else
        globalButtons[0].setRendered(false);
    }

    /*
     * Hide Logout button in case of DbConsole's Login Mode(Console Not Setup)
     */
    if (EMServletUtil.isEmbeddedDBConsoleMode(context))
    {
      String status = (String)context.getAttribute(
                  "oracle.sysman.emSDK.svlt.ConsoleInitStatus");

      // Index 3 is Logout in the four-button layout used by embedded DB console mode. A console
      // init status of "2" hides it.
      if (status != null && status.equals("2"))
        globalButtons[3].setRendered(false); // logout

      if (LoginUtil.isEMRepositoryUser(request) == false)
      {
        // Admin and Preferences are indices 0 and 1 in the same four-button layout.
        globalButtons[0].setRendered(false); // admin
        globalButtons[1].setRendered(false); // preferences
      }
    }

   // set the locale for global buttons
    for (int idx=0; globalButtons != null && idx < globalButtons.length; idx++)
      globalButtons[idx].setLocale( NLSUtil.getClientLocale(request) );

    return globalButtons;
  }

  // reflective access to view logs
  private static String getViewLogsURLViaReflection(
                           ServletContext context,
                           HttpServletRequest request,
                           HttpServletResponse response)
  {
    String viewLogsURL = null;

    try
    {
      // The log configuration class is reached through reflection, so this class has no
      // compile-time dependency on it. Any failure, including a missing class, is logged and
      // yields null.
      Class logConfig = Class.forName(
                              "oracle.sysman.emSDK.eml.util.iAS.IASLogConfig");
      Class[] parameterTypes = new Class[3];
      parameterTypes[0] = ServletContext.class;
      parameterTypes[1] = HttpServletRequest.class;
      parameterTypes[2] =  HttpServletResponse.class;
      Method getViewLogsURL = logConfig.getMethod("getViewLogsURL",
                                parameterTypes
                              );

      Object[] args = {context, request, response};

      viewLogsURL = (String)getViewLogsURL.invoke(null, args);
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("couldn't execute IASLogConfig.getViewLogsURL via reflection", e);
    }

    return viewLogsURL;
  }

  /**
   * Retrieves global tab links
   *
   * @param context Servlet context
   * @param request Servlet request
   *
   * @return Array of global tab links for the application
   *
   */
  public static Link[] getGlobalTabs(ServletContext context,
                                     HttpServletRequest request)
  {
    // Single-node mode has no global tabs. A new empty array is returned every time and is never
    // cached.
    if (EMServletUtil.isSingleNodeMode(context))
    {
      return (new Link[0]); // there is no global tabs!
    }

    // get cached object, if any
    Link[] globalTabs = (Link[]) LinkUtil.getCachedData(context, request,
                         GLOBAL_TABS_ATTRIBUTE_NAME);

    // The manager is looked up even on a cache hit, because the management tab handling below
    // needs it.
    LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil.getService(
      context, oracle.sysman.emSDK.nav.LinkFactoryManager.class.getName());

    // not cached yet, build them
    if (globalTabs == null)
    {
      // Create the tab structure from the root link factory.
      LinkFactory linkFactory = lfm.getLinkFactory("/");
      // link for the top level
      Link topLink = new Link();
      topLink.setName("/");
      // child links of the top level
      globalTabs = linkFactory.getChildLinks(context, null, topLink);

      // cache the object
      LinkUtil.setCachedData(context,
                             request,
                             GLOBAL_TABS_ATTRIBUTE_NAME,
                             globalTabs);
    }

    // if globalTabs and its address are same as in context, its a bug!
    if (globalTabs != null && globalTabs ==
        context.getAttribute(GLOBAL_TABS_ATTRIBUTE_NAME))
      throw new RuntimeException("Panic! Not cloned.");

    // if this is a db admin only user
    // hide all the tabs
    for (int idx=0; globalTabs != null && idx < globalTabs.length; idx++)
    {
      // This check runs for every tab. A DB-admin-only user has all tabs hidden. For any other
      // user, the loop stops right after the "management" tab, and tabs after it are left
      // untouched.
      if (LoginUtil.isDBAdminOnly(context, request))
      {
        globalTabs[idx].setRendered(false);
      }
      else
      {

        // the "management" tab is only shown to emd|emrep viewers,
        // its destination depends on which of the views the user has
        if ("management".equals(globalTabs[idx].getName()))
        {
          if (LoginUtil.isUserEmdView(request) || LoginUtil.isUserEmrepView(request))
          {
            if (LoginUtil.isUserEmrepView(request)) // emrep
              globalTabs[idx].setDestination(EMServletUtil.getConsoleServletPath(context) + "/" + "health/healthHome");
            else
            {
              // emd
              globalTabs[idx].setDestination(EMServletUtil.getConsoleServletPath(context) + "/" + "admin/rep/emdList");
            }

            // only in EMD_VIEW, allow list of targets link in menu to drop through
            Link emdListLink = ((SimpleLinkFactory)lfm.getLinkFactory("admin/rep/emdList")).getLink();
            emdListLink.removeProperty("text");
            emdListLink.setLocale(request.getLocale());
            if (!LoginUtil.isUserEmdView(request))
              emdListLink.setRendered(false);
            else
              emdListLink.setRendered(true);

            globalTabs[idx].setRendered(true);
          }
          else
          {
              globalTabs[idx].setRendered(false);
          }

          // break in any case
          break;
        }
      }
    }

    // set the locale for global tabs
    for (int idx=0; globalTabs != null && idx < globalTabs.length; idx++)
      globalTabs[idx].setLocale( NLSUtil.getClientLocale(request) );

    return globalTabs;
  }

  /**
   * Retrieves global header links
   *
   * @param context Servlet context
   * @param request Servlet request
   * @param currLink The current link
   *
   * @return Array of global header links for the application based on
   *         the current selection
   *
   */
  public static Link[] getGlobalHeaders(ServletContext context,
                                        HttpServletRequest request,
                                        Link currLink)
  {
    // get cached object, if any
    Link[] globalHeader = (Link[]) request.getAttribute(
                         GLOBAL_HEADER_ATTRIBUTE_NAME);
    // Headers are cached only on the request, because they depend on the current link.
    if (globalHeader == null)
    {
      // get the global tabs
      Link[] tabs = getGlobalTabs(context, request);
      // if no global tabs, return null
      if (tabs==null)
        return null;

      // find the selected global tab
      Link parentLink = null;
      for (int i = 0; i < tabs.length; i ++)
      {
        if (tabs[i].isSelected())
        {
          parentLink = tabs[i];
          break;
        }
      }
      // else determine selected global tab based on current navigator path
      if (parentLink == null)
      {
        // get/create navigator path for this page
        Link[] naviPath = getBreadCrumbs(context, request, currLink);
        // if there is any path information and upto 3 levels, mark the global tab
        // this assumes that the initial path should uniquely determine the page
        // selection etc... if otherwise, it would just find the first-matched
        // tab and settle with that!
        if (naviPath != null && naviPath.length > 0)
        {
          // 1st/:0 level is /, 2nd: not the tab, 3rd/:2 level
          selectGlobalTab(tabs, naviPath);
        }
        // find the selected global tab
        for (int i = 0; i < tabs.length; i ++)
        {
          if (tabs[i].isSelected())
          {
            parentLink = tabs[i];
            break;
          }
        }
      }

      // if a selected tab, get its children
      if (parentLink != null)
      {
        // lookup factory for this link
        LinkFactoryManager lfm =
                (LinkFactoryManager) ServiceUtil.getService(
                  context, oracle.sysman.emSDK.nav.LinkFactoryManager.class.getName());
        LinkFactory lf = lfm.getLinkFactoryOfLink(parentLink.getName());
        // get children
        Link[] childLinks = lf.getChildLinks(context, request, parentLink);
        // clone and return
        if (childLinks == null)
        {
          // A tab without children still yields a non-null empty array, so the code below can rely
          // on a length.
          globalHeader = new Link[0];
        }
        else
        {
          globalHeader = (Link[]) LinkUtil.cloneData(childLinks);
        }

        // select the tab that should be selected!
        int selIdx = -1;
        // get/create navigator path for this page
        Link[] naviPath = getBreadCrumbs(context, request, currLink);
        Link selLink = null;
        // find the first selection link after the first non-root selection
        // link, within the first 3 levels
        boolean foundSel = false; // found the first sel link
        boolean foundNonRoot = false; // found base of selection (not root)
        // Only the first three crumbs are scanned. For example, with [/ (selection), targets
        // (selection), host (selection)], index 1 sets foundNonRoot and index 2 becomes selLink.
        // If only the root is a selection link, foundSel is true but selLink stays null, and the
        // fallback below does not apply.
        for (int i = 0; naviPath != null && i < naviPath.length && i < 3; i ++)
        {
          if (naviPath[i] instanceof SelectionLink)
          {
            if (!foundNonRoot)
            {
              if (!"/".equals(naviPath[i].getName()))
              {
                foundNonRoot = true;
              }
              // store 1st sel link found
              foundSel = true;
            }
            else // already found the non-root selection link, hence stop at first
            {
              selLink = naviPath[i];
              break;
            }
          }
        }
        // if no selection link was found at all, fall back on naviPath[2]
        if (!foundSel && naviPath != null && naviPath.length >= 3)
        {
          selLink = naviPath[2];
        }
        // the selLink is navigator path link that we need to
        // set the selected on the global header item
        for (int i = 0; selLink != null && i < globalHeader.length; i ++)
        {
          if (globalHeader[i].getName().equals(selLink.getName()))
          {
            selIdx = i;
            // Selection is set on a further copy, so the link object taken from the child links is
            // not itself marked as selected.
            globalHeader[i] = (Link) globalHeader[i].clone();
            globalHeader[i].setSelected(true);
            break;
          }
        }
        // if nothing found to select, select the derived target if any
        if (selIdx == -1 && globalHeader.length > 0)
        {
          // The ctxType property of the current link names the header item to select when no crumb
          // matched.
          String selName = currLink.getProperty("ctxType");
          // for targets tab, mark "All Targets" by default as selected
          if (selName == null &&
              parentLink.getName().equals("targets"))
            selName = ALL_TARGETS_ID;

          if (selName != null)
          {
            boolean found = false;
            // at most two passes: the second one with the fallback name
            for (int idx=0; !found && idx<2; idx++)
            {
              for (int ii = 0; ii < globalHeader.length; ii ++)
              {
                if (globalHeader[ii].getName().equals(selName))
                {
                  globalHeader[ii] = (Link) globalHeader[ii].clone();
                  globalHeader[ii].setSelected(true);
                  found = true;
                  break;
                }
              }
              // if not found, and target tab, fall back on default
              if (!found)
              {
                if (parentLink.getName().equals("targets"))
                  selName = ALL_TARGETS_ID;
              }
            }
          }
          // still no selection! select the first one
          else
          {
            // When there is no ctxType and the parent is not "targets", the first header item is
            // selected by default.
            globalHeader[0] = (Link) globalHeader[0].clone();
            globalHeader[0].setSelected(true);
          }
        }
      }
      // if no globalHeader found, initialize empty array
      else
      {
        // The empty array is cached too, so later calls in the same request skip the rebuild.
        globalHeader = new Link[0];
      }

      // cache the object
      request.setAttribute(
        GLOBAL_HEADER_ATTRIBUTE_NAME, globalHeader);
    }
    // set the locale for global headers, it may have changed due to user preferences
    // within the same request
    for (int idx=0; globalHeader != null && idx < globalHeader.length; idx++)
      globalHeader[idx].setLocale( NLSUtil.getClientLocale(request) );

    return globalHeader;
  }

  /**
   * Retrieves bread crumb links
   *
   * @param context Servlet context
   * @param request Servlet request
   * @param currLink The current link
   *
   * @return Array of bread crumb links for the given link
   *
   */
  public static Link[] getBreadCrumbs(ServletContext context,
                                      HttpServletRequest request,
                                      Link currLink)
  {
    // get cached object, if any
    Link[] naviPath = (Link[]) request.getAttribute(
                         PAGE_BREAD_CRUMBS_ATTRIBUTE_NAME);
    // if null or size()==0, recompute
    if (naviPath == null || naviPath.length == 0)
    {
      // get/create navigator path for this page
      LinkFactoryManager lfm =
                (LinkFactoryManager) ServiceUtil.getService(
                  context, oracle.sysman.emSDK.nav.LinkFactoryManager.class.getName());
      LinkFactory lf = lfm.getLinkFactoryOfLink(currLink.getName());
      // With no factory for the current link, the path stays null, and null is cached and
      // returned.
      if (lf != null)
      {
        naviPath = lf.getNavigatorPath(context, request, currLink);
      }
      // hide the bread crumbs before the first Selection Link (up to 3 levels)
      for (int i = 0; naviPath != null && i < naviPath.length && i < 3; i ++)
      {
        // Leading crumbs that are not SelectionLinks are hidden, up to the first three positions.
        // Scanning stops at the first SelectionLink, so later crumbs keep their rendering.
        if (! (naviPath[i] instanceof SelectionLink))
        {
          naviPath[i].setRendered(false);
        }
        else
        {
          break;
        }
      }
      // cache the object
      request.setAttribute(
        PAGE_BREAD_CRUMBS_ATTRIBUTE_NAME, naviPath);
    }

    // set the locale for navi path, it may have changed due to user preferences
    // within the same request
    for (int idx=0; naviPath != null && idx < naviPath.length; idx++)
      naviPath[idx].setLocale( NLSUtil.getClientLocale(request) );

    // The locale is reapplied on every call, because a user preference may have changed it within
    // the request.
    return naviPath;
  }

  /**
   * Retrieves the About Application link
   *
   * @param context Servlet context
   * @param request Servlet request
   *
   * @return About Application link for the application
   *
   */
  public static Link getAboutApplication(ServletContext context,
                                         HttpServletRequest request)
  {
    // get cached object, if any
    Link about = (Link) LinkUtil.getCachedData(context, request,
                         ABOUT_APPLICATION_ATTRIBUTE_NAME);
    String aboutAppTree = "/aboutApplication";

    // not cached yet, build it
    if (about == null)
    {
      // Destination ends with the aboutAppTree string
      String dest = EMServletUtil.getConsoleServletPath(context) + aboutAppTree;

      // create link
      about = new Link();
      about.setName(dest);
      about.setDestination(dest);

      // cache the object
      LinkUtil.setCachedData(context,
                             request,
                             ABOUT_APPLICATION_ATTRIBUTE_NAME,
                             about);
    }

    // The text is recomputed on every call from the request's bundle, because the cached link is
    // shared across locales.
    ResourceBundle bundle = NLSUtil.getBundle(
      oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                                              request);

    // populate the text
    if (EMServletUtil.isEnterpriseMode(context))
    {
      about.setText(MessageFormat.format(bundle.getString("ABOUT_APPLICATION"),
                                         bundle.getString("0")));
    }
    else if (EMServletUtil.isEmbeddedDBConsoleMode(context))
    {
      about.setText(MessageFormat.format(bundle.getString("ABOUT_APPLICATION"),
                                         bundle.getString("ABOUT_DBC_APPLICATION")));
    }
    else if (EMServletUtil.isDBStandaloneMode(context) )
    {
      about.setText(MessageFormat.format(bundle.getString("ABOUT_APPLICATION"),
                                         bundle.getString("ABOUT_DB_APPLICATION")));
    }
    else if (EMServletUtil.isSingleNodeMode(context))
    {
      about.setText(MessageFormat.format(bundle.getString("ABOUT_APPLICATION"),
                                         bundle.getString("ABOUT_IAS_APPLICATION")));
    }

    String path = (request.getPathInfo() != null) ? request.getPathInfo() : "";
    // Anything from the first "$" onward is dropped, so "/aboutApplication$x" compares equal to
    // the about tree. A "$" at position 0 is not stripped.
    int index = path.indexOf("$"); // for filter
    if (index > 0)
      path = path.substring(0, index);

    // if about application
    if (path.equals(aboutAppTree)) // nav path of aboutApplication
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("font-family", "Arial, Helvetica, sans-serif");
      style.setProperty("font-weight", "bold");
      style.setProperty("font-size", "10pt");
      style.setProperty("color", "#000000");

      about.setInlineStyle(style);
      // On its own page, the about link has its inline style set and its destination removed.
      about.removeProperty("destination");
    }

    return about;
  }

  /**
   * Determines the selected tab based on breadcrumbs.
   *
   * @param tabs Array of global tabs
   * @param naviPath Array of navigator links (breadcrumbs)
   *
   */
  public static void selectGlobalTab(Link[] tabs, Link[] naviPath)
  {
    // select the navigation path that is not root ("/")
    Link naviPathSel = null;
    // The first non-root SelectionLink among the first three crumbs picks the tab. For example, [/
    // , targets(selection)] selects the tab named "targets".
    for (int i = 0; i < naviPath.length && i < 3; i ++)
    {
      if (naviPath[i] instanceof SelectionLink &&
          !"/".equals(naviPath[i].getName()))
      {
        naviPathSel = naviPath[i];
        break;
      }
    }
    // When no such selection link exists, the second crumb is used. A path with only one crumb
    // leaves every tab unselected.
    if (naviPathSel == null && naviPath.length >= 2)
    {
      naviPathSel = naviPath[1];
    }
    // select the global tab, corresponding to the current link
    for (int i = 0; i < tabs.length; i ++)
    {
      // Every non-matching tab has its "selected" property removed. This clears any earlier
      // selection left on a cloned cached tab.
      if (naviPathSel != null &&
          tabs[i].getName().equals(naviPathSel.getName()))
      {
        tabs[i].setSelected(true);
      }
      else
      {
        tabs[i].removeProperty("selected");
      }
    }
  }

  /**
   * This method creates DataObjectList from array of Links.
   *
   * @param links The Links array from which DataObjectList is created
   * @param rowIndex The starting index (inclusive) of the subset of links
   * @param numRows The number of rows to be populated in the DataObjectList
   *
   * @return The DataObjectList containing the subset of Links
   *
   */
  public static final DataObjectList toDataObjectList(Link[] links,
                                            int rowIndex, int numRows)
  {
    ArrayDataSet dataObjectList = null;
    if (links != null)
    {
      // The caller must ensure that rowIndex + numRows does not exceed links.length; otherwise the
      // array access throws.
      DataObject[] rows = new DataObject[numRows];
      for (int i = 0; i < numRows; i ++)
        rows[i] = links[rowIndex+i].toDataObject();

      dataObjectList = new ArrayDataSet(rows);
    }

    return dataObjectList;
  }

  /**
   * This method creates DataObjectList from array of Links.
   *
   * @param links The Links array from which DataObjectList is created
   *
   * @return The DataObjectList containing the subset of Links, or null when links is null
   *
   */
  public static final DataObjectList toDataObjectList(Link[] links)
    {
    DataObjectList dataObjectList = null;
    if (links != null)
        dataObjectList = toDataObjectList(links, 0, links.length);

    return dataObjectList;
    }

  /**
   * Constructs a link object from the passed in Page object.
   *
   * @param page The Page object
   *
   * @return The corresponding Link object
   *
   */
  public static final Link getLinkForPage(Page page)
              {
    // construct link from page information
    String pageName = page.getName();
    Link link = new Link();
      link.setName(pageName);
    link.setDestination(pageName);

    // copy page properties
    Dictionary props = page.getProperties();
    if (props != null)
      {
      Enumeration keys = props.keys();
      if (keys != null)
        {
        while (keys.hasMoreElements())
          {
          String key = (String)keys.nextElement();
          // Every page property value must be a String, or the cast throws ClassCastException.
          link.setProperty(key, (String)props.get(key));
        }
      }
    }

    // return link
    return link;
    }

  /**
   * Adds a link to the specified vector with specified text (as opposed
   * to the link object's text if any) and the name of the given link.
   *
   * @param destLink The Link whose description is being added
   * @param links The Vector of Link objects to which the link object is added
   * @param text The text to display for the link
   *
   */
  public static final void addLink(Link destLink, Vector links, String text)
  {
    Link simpleLink = new Link();
        simpleLink.setName(destLink.getName());
    simpleLink.setText(text);
    // Only the name and the given text are copied; the destination and other properties of
    // destLink are not.
    links.addElement(simpleLink);
      }

  /**
   * Returns the destination link for the specified page with
   * specified target name and target type.
   *
   * @param req The servlet request
   * @param page The destination page to which link is being provided
   * @param targetName The target name with respect to which the link is being determined
   * @param targetType The target type for the corresponding target
   * @param context Additional context information as a Map
   * @param resource The resource name
   *
   * @return The destination link
   *
   */
  public static String getDestination(HttpServletRequest req, Page page,
      String targetName, String targetType, Map context,
      String resource)
  {
    // validate
    if (req == null || targetName == null || targetType == null ||
        resource == null)
      return null;

    // get resource path
    String path = ServletUtil.getServletContextPath(req, resource);

    // construct parameters
    ArrayMap parameters = null;
    // The capacity leaves room for target and type plus the context entries and the two extra
    // context keys.
    if (context == null)
        parameters = new ArrayMap(3);
    else
        parameters = new ArrayMap(5 + context.size());

    // add the context
    if (context != null)
    {
      // set the context on the destination
      ContextUtil.setContext(parameters, context);

      // if page is specified, provide context information as applicable
      if (page != null)
      {
        String pageTargetName = page.getProperty("target"),
                 pageTargetType = page.getProperty("type");

        // add context if this page to navigate to is not the same as the target navigated from
        if (pageTargetName != null && pageTargetType != null &&
           (!pageTargetName.equals(targetName) || !pageTargetType.equals(targetType)))
        {
          // The page target is added as the next context level. For example, a context holding
          // ctxName1 and ctxName2 gets ctxName3 and ctxType3.
          int ctxTypeNum = ContextUtil.getNumCtxTarget(context) + 1;
          parameters.put("ctxName" + ctxTypeNum, pageTargetName);
          parameters.put("ctxType" + ctxTypeNum, pageTargetType);
        }
      }
    }

    // add parameters for explicit target as well
    parameters.put("target", targetName);
    parameters.put("type", targetType);

    // get page URL
    path = PageUtil.getDestination(path, parameters, null);

    return path;
  }

  /**
   * This method returns a URL for the target specified,
   * using the URL from the integrated target factory if
   * there is any, otherwise using the getDestination call
   *
   */
  public static String getTargetDest(ServletContext context,
                                     HttpServletRequest request,
                                     Page page, String targetName,
                                     String targetType, Map ctx)
  {
    Map params = null;
    String destination = null;

    // get target generator
    URLGenerator targetURLGen;
    if ((targetURLGen =
         IntegrationManager.getInstance(context).getTargetURLGenerator(
           targetType)) != null)
    {
      // context present
      if (ctx == null)
        params = new HashMap(3);
      else
      {
        params = new HashMap(5 + ctx.size());
        // set the context on the destination
        ContextUtil.setContext(params, ctx);

        // if page is specified, provide context information as applicable
        if (page != null)
        {
          String pageTargetName = page.getProperty("target"),
                   pageTargetType = page.getProperty("type");
          // add context if the page to navigate to is not the same as the target navigated from
          if (pageTargetName != null &&
              pageTargetType != null &&
              (!pageTargetName.equals(targetName) || !pageTargetType.equals(
            targetType)))
          {
            // This uses the same numbering as in getDestination: one past the current number of
            // context targets.
            int ctxTypeNum = ContextUtil.getNumCtxTarget(ctx) + 1;
            params.put("ctxName" + ctxTypeNum, pageTargetName);
            params.put("ctxType" + ctxTypeNum, pageTargetType);
          }
        }
      }

      // now put on specific target
      params.put("target", targetName);
      params.put("type", targetType);

      // fall to generator
      destination = targetURLGen.getURL(context, request, params);
    }
    // no integrated target, use old destination
    else
    {
      // return resolved path
      destination = LinkUtil.getDestination(request, page, targetName,
                                            targetType, ctx, "targets");
    }

    return destination;
  }

  /**
   * This method adds the target information to the bread-crums for the
   * specified context information.
   * The context targets are added in front of the target link; the
   * outermost context target, or the target itself when there is no
   * context, is shown as "type: target".
   *
   * @param context The servlet context
   * @param request The servlet request
   * @param destination The destination link
   * @param links The vector of Links corresponding to the hyper links
   *
   */
  public static void addTargetLinks(ServletContext context,
                                    HttpServletRequest request,
                                    Link destination, Vector links)
  {
    Map ctx = null;

    String target = destination.getProperty("target");
    String type = destination.getProperty("type");

    // fetch the display name and type
    String targetDisplayName = target, targetTypeDisplayName = type;
    // lookup display name, if any
    if (EMServletUtil.isDBStandaloneMode(context))
    {
      EMDClient emd = EMDClient.getLocalInstance();

      // get target itself
      TargetInstance targetInst = null;
      try
      {
        // Lookup failures are ignored. The crumb then falls back to the raw target name.
        targetInst = emd.getTarget(type, target);
      }
      catch (Exception ignore)
      {
      }
      // check display name
      if (targetInst != null)
      {
        targetDisplayName = targetInst.getDisplayName();
      }
    }


    // construct resolved path for the current page
    ctx = ContextUtil.getContext(destination);
    Link targetLink = new Link();

    String destPageName = destination.getName();
    targetLink.setName(destPageName);
    String dest = getTargetDest(context, request,
                  null, target, type, ctx);
    targetLink.setDestination(dest);

    // start from the end and go back
    int indexTarget = links.size();

    // add target link
    int numCtxTarget = ContextUtil.getNumCtxTarget(ctx);
    if (numCtxTarget > 0)
    {
      // empty text will give name as text, hence set text always!
      targetLink.setText(targetDisplayName);
      // add to vector
      links.addElement(targetLink);
      // This records where the target link sits, so that the context links are inserted just
      // before it.
      indexTarget = links.size() - 1;

      // add context links
      for (int idx = numCtxTarget; idx > 0; idx --)
      {
        // get target for the page
        String ctxTarget = (String) ctx.get("ctxName" + idx);
        String ctxType = (String) ctx.get("ctxType" + idx);

        String ctxTargetDisplayName = ctxTarget;
        // lookup display name, if any
        if (EMServletUtil.isDBStandaloneMode(context))
        {
          EMDClient emd = EMDClient.getLocalInstance();

          // get target itself
          TargetInstance targetInst = null;
          try
          {
            targetInst = emd.getTarget(ctxType, ctxTarget);
          }
          catch (Exception ignore)
          {
          }
          // check display name
          if (targetInst != null)
          {
            ctxTargetDisplayName = targetInst.getDisplayName();
          }
        }

        Link ctxTargetLink = new Link();

        // the outermost context target shows "type: target"
        if (idx == 1)
        {
          // for db target (in standalone mode) it will be "db : target"
          String ctxTypeDisplayName = ctxType;
          if (EMServletUtil.isDBStandaloneMode(context))
          {
            EMDClient emd = EMDClient.getLocalInstance();

            // get target metadata itself
            TargetMetadata targetMetaData = null;
            try
            {
              // If no metadata is found, the raw type name is used as the label.
              targetMetaData = emd.getTargetMetadata(ctxType, ctxTarget);
            }
            catch (Exception ignore)
            {
            }

            // check display label
            if (targetMetaData != null)
            {
              ctxTypeDisplayName = targetMetaData.getDisplayLabel();
            }
          }

          // Only the outermost context target (number 1) carries the type label prefix.
          ctxTargetLink.setText(ctxTypeDisplayName + ": " + ctxTargetDisplayName);
        }
        else
        {
          // default
          ctxTargetLink.setText(ctxTargetDisplayName);
        }

        // remove the innermost remaining context, so that the destination of
        // this link only carries the outer levels of target context
        ctx.remove("ctxName" + idx);
        ctx.remove("ctxType" + idx);

        // set destination if any
        ctxTargetLink.setDestination(
          getTargetDest(context, request, null, ctxTarget, ctxType, ctx));

        // add to vector
        links.insertElementAt(ctxTargetLink, indexTarget);
      }
    }
    else
    {
      // for db target (in standalone mode) it will be "db : target"
      if (EMServletUtil.isDBStandaloneMode(context))
      {
        EMDClient emd = EMDClient.getLocalInstance();

        // get target metadata itself
        TargetMetadata targetMetaData = null;
        try
        {
          targetMetaData = emd.getTargetMetadata(type, target);
        }
        catch (Exception ignore)
        {
        }

        // check display label
        if (targetMetaData != null)
        {
          targetTypeDisplayName = targetMetaData.getDisplayLabel();
        }
      }

      // With no context, the target link itself shows the type label followed by the raw target
      // name.
      targetLink.setText(targetTypeDisplayName + ": " + target);

      // add to vector
      links.addElement(targetLink);
    }
  }


  /**
   * Adjust Config link according to the application context.
   *
   * @param context servletContext.
   * @param request HttpServletRequest.
   * @param menu this argument of Link-Array type represent the global buttons.
   *
   * @return link
   */
   private static Link[] recomputeConfigLink(ServletContext context,
					     HttpServletRequest request,
					     Link[] menu)
   {
     String consolePath = EMServletUtil.getConsoleServletPath(context);
     Link[] mymenu = menu;

     // null check
     if(mymenu == null)
      return mymenu;

     // check if name matches certain criteria and compute the link
     for (int idx=0; idx < mymenu.length; idx++) {
       // compute based on the user's access privileges
       if ( mymenu[idx].getName().equals(consolePath + "/admin/rep/main")) {
	 // The destination depends on the user's privilege, which is why these buttons are cached per
	 // session.
	 String mylink  =  getConfigLink(context, request);
         mymenu[idx].setDestination(mylink);

       }
      }

     return mymenu;

   }

  /**
   * Get the Config link based on the user's privileges.
   *
   * @param context servletContext.
   * @param request HttpServletRequest.
   *
   * @return link
   */
  private static String getConfigLink(ServletContext context,
                                      HttpServletRequest request)
  {
    String mylink  = "";
    String consolePath = EMServletUtil.getConsoleServletPath(context);
    String currentUser = LoginUtil.getUserName(request);

    // privileged users get roleprivs, else blackouts
    if (LoginUtil.isUserPrivileged(request)) {
      // Privileged users get the role privileges page; all others get the blackouts page.
      mylink = consolePath + "/admin/rep/rolePrivsAdmin";
    }
    else {
      mylink = consolePath + "/admin/rep/blackout/blackoutsMain";
    }

    // done
    return mylink;
  }


  /**
  * Adds a global link, basically a SimpleLinkFactory to the
  * application navigation hierarchy.
  * <p> All the methods that add to the link factory put the responsibility
  * with the service to provide only the Links/LinkFactories that
  * user does have access to. This method does *not* add any link
  * if the user doesn't have access to it! *
  *
  * @param context The servlet context to retrieve services and the navigation info
  * @param linkName The name of the link factory to add (should be unique across this application)
  * @param bundleClass The name of the message bundle class for the link or link factory
  * @param messageKey The message key to look up for the link or link factory
  * @param destination The destination for the link
  * @param globalLinkName The name of the global navigation link under which this link should be added.
  * @param priority The priority for the link. (higher the value, lower in the sorting order)
  *
  */
  public static void addGlobalLink(ServletContext context, String linkName,
                                   String bundleClass, String messageKey,
                                   String destination, String globalLinkName,
                                   int priority)
  {
    // first add the link factory
    LinkFactoryManager lfmgr = LinkFactoryManager.getInstance(context);
    SimpleLinkFactory link = new SimpleLinkFactory();
    link.setName(linkName);
    // The text is resolved later from the bundle class and message key, not stored directly on the
    // link.
    link.getLink().setProperty("bundleClass", bundleClass);
    link.getLink().setProperty("textKey", messageKey);

    // set destination
    link.getLink().setDestination(EMServletUtil.getConsoleServletPath(context)
                                  + destination);
    // add link factory
    lfmgr.addLinkFactory(link);

    // assist in the link hierarchy
    lfmgr.addIntegratedFactory(globalLinkName, linkName, priority);
  }

  /**
   * Adds a link to the application navigation hierarchy.
   * <p> All the methods that add to the link factory put the responsibility
   * with the service to provide only the Links/LinkFactories that
   * user does have access to. This method does *not* add any link
   * if the user doesn't have access to it! *
   *
   * @param context The servlet context to retrieve services and the navigation info
   * @param linkName The name of the link factory to add (should be unique across this application)
   * @param linkText The text to display for this link
   * @param destination The destination for the link
   * @param globalLinkName The name of the global navigation link under which this link should be added.
   *
   */
  public static void addSimpleLinkFactory(ServletContext context,
                                          String linkName,
                                          String linkText,
                                          String destination,
                                          String globalLinkName)
  {
    // first add the link factory
    LinkFactoryManager lfmgr = LinkFactoryManager.getInstance(context);
    SimpleLinkFactory link = new SimpleLinkFactory();
    link.setName(linkName);

    // set link text
    link.getLink().setText(linkText);

    // set destination
    link.getLink().setDestination(EMServletUtil.getConsoleServletPath(context)
                                  + destination);
    // add link factory
    lfmgr.addLinkFactory(link);

    // assist in the link hierarchy
    lfmgr.addIntegratedFactory(globalLinkName, linkName);
  }
}
