/*
 * Resolves localized UI text for the web application pages from the WebappMsg resource bundle
 * chosen for each request. The PageInfo overloads only pass on the servlet request, and the
 * argument overloads fill the looked-up pattern with MessageFormat.
 */
package oracle.sysman.eml.webapp;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class WebappStr implements WebappMsgID
{
  public static final String getMessage(PageInfo pageInfo, String key)
  {
    return getMessage(pageInfo.getServletRequest(), key);
  }

  public static final String getMessage(HttpServletRequest request, String key)
  {
    try
    {
      return getBundle(request).getString(key);
    }
    catch (MissingResourceException e)
    {
      // A missing key yields the key itself, so a page shows the key instead of failing, and the
      // argument overloads then format the key text.
      return key;
    }
  }

  public static final String getMessage(PageInfo pageInfo, String key, Object[] arguments)
  {
    return getMessage(pageInfo.getServletRequest(), key, arguments);
  }

  public static final String getMessage(HttpServletRequest request, String key, Object[] arguments)
  {
    return MessageFormat.format(getMessage(request, key), arguments);
  }

  private static final ResourceBundle getBundle(HttpServletRequest request)
  {
    return NLSUtil.getBundle(WebappMsg.class.getName(), request);
  }
}
