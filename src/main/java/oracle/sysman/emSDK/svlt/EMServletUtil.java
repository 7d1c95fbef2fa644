/*
 * Reads the console mode setting and a few other properties through ConfigManager for a servlet
 * context. It also reads back the context and console paths that EMServlet.initialize stores as
 * context attributes, falling back to defaults when they are absent.
 */
package oracle.sysman.emSDK.svlt;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.http.UserAgentUtil;

/**
 * Utility Class to interact with ServletContext object
 * related to EnterpriseManager.
 */
public class EMServletUtil
{
  /**
   * True only when the ConsoleMode property is exactly "singleNode"; a missing property yields
   * false.
   */
  public static boolean isSingleNodeMode(ServletContext servletContext)
  {
    boolean isSingleNodeMode = false;

    String cfgMode =
      ConfigManager.getInstance(servletContext).getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");

    if ((cfgMode != null) && (cfgMode.equals("singleNode")))
      isSingleNodeMode = true;

    return isSingleNodeMode;
  }

  /**
   * Unlike the other mode checks, this defaults to true: a missing ConsoleMode property counts as
   * enterprise, and only a set value other than "enterprise" yields false.
   */
  public static boolean isEnterpriseMode(ServletContext servletContext)
  {
    boolean isEnterpriseMode = true;

    String cfgMode = ConfigManager.getInstance(servletContext).getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");

    if ((cfgMode != null) && !(cfgMode.equals("enterprise")))
      isEnterpriseMode = false;

    return isEnterpriseMode;
  }

  /**
   * True only for the exact value "dbStandalone"; a null property gives false.
   */
  public static boolean isDBStandaloneMode(ServletContext servletContext)
  {
    boolean isDBStandaloneMode = false;

    String cfgMode =
      ConfigManager.getInstance(servletContext).getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");

    if ((cfgMode != null) && (cfgMode.equals("dbStandalone")))
      isDBStandaloneMode = true;

    return isDBStandaloneMode;
  }

  /**
   * Embedded DB console mode is recognised by the value "standalone", not "dbStandalone", so this
   * and isDBStandaloneMode never both return true for one value.
   */
  public static boolean isEmbeddedDBConsoleMode(ServletContext servletContext)
  {
    boolean isEmbeddedDBConsoleMode = false;

    String cfgMode = ConfigManager.getInstance(servletContext).getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");

    if ((cfgMode != null) && (cfgMode.equals("standalone")))
      isEmbeddedDBConsoleMode = true;

    return isEmbeddedDBConsoleMode;
  }

  /**
   * Uses the stored attribute if present; otherwise it rebuilds the path from the context path, so
   * with no attributes set the result is "/console".
   */
  public static String getConsoleServletPath(ServletContext svltCtx)
  {
    String consoleServletPath =
      (String)svltCtx.getAttribute("oracle.sysman.emSDK.svlt.ConsoleServletPath");

    if (consoleServletPath == null)
      consoleServletPath = getContextPath(svltCtx ) + "/console";

    return consoleServletPath;
  }

  /**
   * Never returns null; an absent attribute becomes the empty string, which keeps the
   * concatenation above from producing "null/console".
   */
  public static String getContextPath(ServletContext svltCtx)
  {
    String contextPath =
      (String)svltCtx.getAttribute("oracle.sysman.emSDK.svlt.ContextPath");
    if (contextPath == null)
      contextPath = "";
    return contextPath;
  }

  public static boolean isEm2goApp(HttpServletRequest request)
  {
    return (UserAgentUtil.isUserAgentWindowsCE(request));
  }

  /**
   * Returns the raw property, which may be null when it is not configured; the DBA variant below
   * behaves the same way.
   */
  public static String getIsqlplusURL(ServletContext ctx)
  {
    String isqlplusUrl =
      ConfigManager.getInstance(ctx).getProperty("oracle.sysman.db.isqlplusUrl");
    return isqlplusUrl;
  }

  public static String getIsqlplusDBAURL(ServletContext ctx)
  {
    String isqlplusWebDBAUrl =
      ConfigManager.getInstance(ctx).getProperty("oracle.sysman.db.isqlplusWebDBAUrl");
    return isqlplusWebDBAUrl;
  }

}
