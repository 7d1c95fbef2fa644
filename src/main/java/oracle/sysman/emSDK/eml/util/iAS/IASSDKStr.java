/*
 * Looks up localized text in the IASSDKMsg resource bundle for a locale taken from a servlet
 * request, given explicitly, or the JVM default, and can fill MessageFormat placeholders. Every
 * overload ends in one of the two-argument getMessage lookups, which return the key itself when
 * the bundle or key cannot be found.
 */
package oracle.sysman.emSDK.eml.util.iAS;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * <b>Description</b> IAS SDK internationalized message/NLS utility class
 */

public class IASSDKStr implements IASSDKMsgID
{

  public final static String getMessage(String key, HttpServletRequest request)
  {
    String strVal = null;
    try
    {
      Locale l = NLSUtil.getClientLocale(request);
      // Only the class's name is used.
      ResourceBundle iasSdkMsgBundle = ResourceBundle.getBundle (IASSDKMsg.class.getName(), l);
      // Both getBundle and getString signal absence with MissingResourceException, so one catch
      // covers a missing bundle and a missing key.
      strVal = iasSdkMsgBundle.getString(key);
    }
    catch (MissingResourceException mre)
    {
      // return the key itself
      strVal = key;
    }

    return strVal;
  }

  public final static String getMessage(String key, Locale l)
  {
    String strVal = null;
    try
    {
      ResourceBundle iasSdkMsgBundle = ResourceBundle.getBundle(IASSDKMsg.class.getName(), l);
      strVal = iasSdkMsgBundle.getString(key);
    }
    catch (MissingResourceException mre)
    {
      // return the key itself
      strVal = key;
    }

    return strVal;
  }


  public final static String getMessage(String resKey, Object[] args, HttpServletRequest request)
  {
    // If the lookup fell back, the key text itself becomes the MessageFormat pattern, e.g. key "X"
    // with any args yields "X".
    return MessageFormat.format(IASSDKStr.getMessage(resKey, request), args); 
  }

  public final static String getMessage(String resKey, Object[] args, Locale l)
  {
    return MessageFormat.format(IASSDKStr.getMessage(resKey, l), args); 
  }

  public final static String getMessage(String resKey, Object[] args)
  {
    // Uses the server JVM's default locale, not the client's.
    return MessageFormat.format(IASSDKStr.getMessage(resKey, Locale.getDefault()), args); 
  }

  public final static String formatMessage(String key, Object[] params, HttpServletRequest request)
  {
    String msgStr = IASSDKStr.getMessage(key, request);
    
    return MessageFormat.format(msgStr, params);
  }


  /**
   * Does no formatting despite its name.
   */
  public final static String formatMessage(String resKey, HttpServletRequest request)
  {
    return IASSDKStr.getMessage(resKey, request);
  }
  
} // end of public class IASSDKStr
