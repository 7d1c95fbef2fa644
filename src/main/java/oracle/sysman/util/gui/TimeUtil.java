package oracle.sysman.util.gui;

import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * Utility class to set some common attributes for a jsp page.
 * 
 */
public class TimeUtil
{
  /**
   * Sets the refresh image, formatted time, destination and message text.
   *
   * @param request
   * @param refreshTime
   * @param refreshDest
   * @param textKey
   */
  public static void mainSetup(HttpServletRequest request, Date refreshTime,String refreshDest,String textKey) 
  {
    // set the SDKUI message bundle.
    ResourceBundle bundle =
    NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);
    // The bundle is exposed to the page as a data object as well as used here for the refresh
    // text.
    request.setAttribute("SDKBundle", new BundleDataObject(bundle));
    request.setAttribute("refreshImage", 
      ServletUtil.getContextPath(request, "images/refresh.gif"));
    // Formatted with the client's locale, medium date and medium time, so the text follows the
    // browser's language rather than the server's.
    request.setAttribute("refreshTime", 
      DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM, 
        DateFormat.MEDIUM, 
        request.getLocale()).format(refreshTime));
    request.setAttribute("refreshDest",refreshDest);
    // Throws MissingResourceException if textKey is not in the bundle, after the other attributes
    // are already set.
    request.setAttribute("refreshText", bundle.getString(textKey));

  }

  /**
   * Passing an HttpServletRequest object, from and to dates 
   *
   * @param request
   * @param collectedTo
   */
  public static void setCollectedFromTo(HttpServletRequest request,Date collectedFrom,  Date collectedTo,String refreshDest) {
    // The three-argument mainSetup with Date as its second and third arguments resolves to the
    // from/to overload, not the refresh-text one.
    mainSetup(request,collectedFrom,collectedTo,refreshDest);
  }
    /**
   * Passing an HttpServletRequest object, from and to dates 
   *
   * @param request
   * @param collectedTo
   */
  public static void mainSetup(HttpServletRequest request,Date collectedFrom,  Date collectedTo,String refreshDest) 
  {
    // set the SDKUI message bundle.
    ResourceBundle bundle =
    NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);
    request.setAttribute("SDKBundle", new BundleDataObject(bundle));
    request.setAttribute("refreshImage", 
      ServletUtil.getContextPath(request, "images/refresh.gif"));
    
    // Unlike the refresh overload, the label keys here are fixed, so no "refreshTime" or
    // "refreshText" attribute is set.
    request.setAttribute("fromText", bundle.getString("COLLECTED_FROM"));
    request.setAttribute("toText", bundle.getString("COLLECTED_TO"));
    request.setAttribute("fromDate", 
      DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM, 
        DateFormat.MEDIUM, 
        request.getLocale()).format(collectedFrom));
    request.setAttribute("toDate", 
      DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM, 
        DateFormat.MEDIUM, 
        request.getLocale()).format(collectedTo));
    request.setAttribute("refreshDest",refreshDest);

  }
  /** 
   * Passing an HttpServletRequest object, and page refresh time.
   *
   * @param request
   * @param refreshTime
   */
  public static void setRefreshTime(HttpServletRequest request, Date refreshTime,String refreshDest) 
  {
      mainSetup(request, refreshTime,refreshDest,"PAGE_REFRESHED_TIME");
  }

  /** 
   * Passing an HttpServletRequest object, and page refresh time.
   *
   * @param request
   * @param refreshTime
   */
  public static void setCollectedFromTarget(HttpServletRequest request, Date refreshTime,String refreshDest) 
  {
        mainSetup(request, refreshTime,refreshDest,"COLL_FROM_TARGET");

  }


  /**
   * Passing an HttpServletRequest object, and page refresh time.
   *
   * @param request
   * @param refreshTime
   */
  public static void setLatestFromTarget(HttpServletRequest request, Date refreshTime,String refreshDest) 
  {
    mainSetup(request, refreshTime,refreshDest,"LATEST_FROM_TARGET");
 
}

  
  private TimeUtil() { }
}
