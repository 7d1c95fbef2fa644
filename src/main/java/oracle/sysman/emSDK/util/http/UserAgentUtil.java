package oracle.sysman.emSDK.util.http;

import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * What the console needs to know of the browser: its kind (from the
 * User-Agent header) and its time zone (sent by the login page).
 */
public class UserAgentUtil
{
  private static final String TIMEZONE_OFFSET_ATTR =
    "oracle.sysman.emSDK.util.http.browserTimezoneOffset";

  private UserAgentUtil()
  {
  }

  /**
   * "IE", "NETSCAPE6", "MOZILLA", "WINDOWSCE" or "UNKNOWN".
   */
  public static String getBrowserName(HttpServletRequest request)
  {
    String agent = request.getHeader("User-Agent");
    if (agent == null)
      return "UNKNOWN";
    if (agent.indexOf("Windows CE") >= 0)
      return "WINDOWSCE";
    if (agent.indexOf("MSIE") >= 0 || agent.indexOf("Trident/") >= 0)
      return "IE";
    if (agent.indexOf("Netscape6") >= 0)
      return "NETSCAPE6";
    if (agent.startsWith("Mozilla/5"))
      return "MOZILLA";
    return "UNKNOWN";
  }

  /** True for a browser on a handheld running Windows CE. */
  public static boolean isUserAgentWindowsCE(HttpServletRequest request)
  {
    return "WINDOWSCE".equals(getBrowserName(request));
  }

  /** True for a browser that the console's pages work with. */
  public static boolean isUserAgentCompatible(HttpServletRequest request)
  {
    return !"UNKNOWN".equals(getBrowserName(request));
  }

  /**
   * Keeps the browser's time zone offset (minutes behind UTC, as the
   * browser's Date.getTimezoneOffset gives it) in the session.
   */
  public static void setBrowserTimezoneOffset(HttpSession session, String offset)
  {
    if (offset == null || offset.trim().length() == 0)
      return;
    try
    {
      session.setAttribute(TIMEZONE_OFFSET_ATTR, Integer.valueOf(offset.trim()));
    }
    catch (NumberFormatException e)
    {
    }
  }

  /**
   * The browser's time zone that setBrowserTimezoneOffset kept, or null.
   */
  public static TimeZone getBrowserTimeZone(HttpSession session)
  {
    Integer offset = (Integer)session.getAttribute(TIMEZONE_OFFSET_ATTR);
    if (offset == null)
      return null;
    int minutes = -offset.intValue();
    return new java.util.SimpleTimeZone(minutes * 60000, "GMT" + (minutes < 0 ? "-" : "+")
      + Math.abs(minutes) / 60 + ":" + (Math.abs(minutes) % 60 < 10 ? "0" : "") + Math.abs(minutes) % 60);
  }
}
