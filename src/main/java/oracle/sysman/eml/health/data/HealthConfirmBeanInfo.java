/*
 * Builds the header, message and OK/Cancel destinations for a confirmation page in the system
 * health area. getData scans the query parameters and then the page properties for a non-empty
 * "value" entry, and counts non-empty "errorsTable:selected:" entries along the way. It then takes
 * one of three branches: "purgeErrors", "systemError" or "omsDetails". For "omsDetails" it reads
 * the selected row from the session's cached "services" table. It ends by publishing four request
 * attributes, which stay empty strings when "value" matches no branch.
 */
package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;

import org.apache.log4j.Category;

public class HealthConfirmBeanInfo
  extends SystemHealthBeanBase
  implements Constants, HealthConstants
{
  /**
   * The Class object comes from loadClass and is cached in the static field below. That field has
   * no initializer, so the value assigned here is not reset when the field's declaration is
   * reached.
   */
  private static final Category m_log = Category.getInstance(
    (HealthConfirmBeanInfo.healthConfirmBeanInfoClass == null ?
     (HealthConfirmBeanInfo.healthConfirmBeanInfoClass = 
      loadClass(
       "oracle.sysman.eml.health.data.HealthConfirmBeanInfo")) :
     HealthConfirmBeanInfo.healthConfirmBeanInfoClass));
  static Class
    healthConfirmBeanInfoClass;
  /**
   * Filled on the first getData call that finds it null; later calls reuse it.
   */
  static Class
    healthResourceBundleClass;

  /**
   * Constructor for HealthConfirmBeanInfo.
   */
  public HealthConfirmBeanInfo(HttpServletRequest request)
  {
    // Kept in the inherited m_request field for use by base-class code.
    m_request = request;
    if (m_log.isInfoEnabled())
    {
      m_log.info("Entry ");
    }
  }

  /**
   * Populate the layout interface
   *                 
   * @param request
   * @param context
   * @param connection
   * @param pageInfo 
   */
  public void getData(HttpServletRequest request,
                      ServletContext context,
                      Connection connection,
                      PageInfo pageInfo)
  {
    //
    // Get  QueryParams and Properties from pageInfo
    //
    Map queryP = pageInfo.getQueryParams();
    Map propP = pageInfo.getProperties();
    // Copies into Hashtables so the keys can be enumerated. Hashtable refuses null keys and
    // values, so a null entry in either source map makes this throw NullPointerException.
    Hashtable qParams = new Hashtable(queryP);
    Hashtable pParams = new Hashtable(propP);
    Enumeration queryE = qParams.keys();
    Enumeration propE = pParams.keys();
    String parameter;
    // Starting at "" keeps the equals checks on valueParm below free of null even when no "value"
    // is supplied.
    String valueParm="";
    String cancelButtonDest = "";
    String message = "";
    String confirmHeader = "";
    int totalCt = 0;
    int k = 0;
    String okButtonDest = "";
    HttpSession pageSession = request.getSession();
    // The session cache entry is needed only by the "omsDetails" branch, which looks up
    // "tableData" in it.
    Hashtable tableCacheService = 
      (Hashtable)
      ((oracle.sysman.emSDK.svc.cache.CacheManager) oracle.sysman.emSDK.svc.ServiceUtil.getService(
        context,
        "oracle.sysman.emSDK.svc.cache.CacheManager"))
      .getCachedObject(pageSession, "services");
    if (m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }
    // The bundle is looked up by class name and localized for the request; every header and
    // message string below comes from it.
    ResourceBundle nlsrb =
      oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
        (healthResourceBundleClass == null ?
         (healthResourceBundleClass = 
          loadClass(
           "oracle.sysman.resources.health.HealthResourceBundle")) :
         healthResourceBundleClass).getName(),
        request);
    // Each value is normalised to a String array: a single String becomes a one-element array, and
    // any other type is skipped.
    while (queryE.hasMoreElements())
    {
      String[] valArray = new String[0];
      parameter = (String) queryE.nextElement();
      Object valObj = qParams.get(parameter);
      if (valObj instanceof String)
      {
        valArray = new String[]
          {
            (String) valObj
          };
      }
      else
      {
        if (valObj instanceof String[])
        {
          valArray = (String[]) valObj;
        }
        else
        {
          continue;
        }
      }
      if (m_log.isInfoEnabled())
      {
        m_log.info("valArray.length=" + valArray.length);
      }
      // The trim is written back into the array. For String[] values that is the same array object
      // held in the query map.
      for (int i = 0; i < valArray.length; i++)
      {
        if (valArray[i] != null)
        {
          valArray[i] = valArray[i].trim();
          if (m_log.isInfoEnabled())
          {
            m_log.info("parameter=" + parameter + " valArray=" + valArray[i]);
          }
          // Within one array, each non-empty element overwrites valueParm, so the last non-empty
          // one wins.
          if ((valArray[i].length() > 0) && parameter.equals("value"))
          {
            if (m_log.isInfoEnabled())
            {
              m_log.info("setting valueParm to \'" + valArray[i] +
                "\'");
            }
            valueParm = valArray[i];
          }
          else
          {
            // Each non-empty element counts once. For example, "errorsTable:selected:0"="1" plus
            // "errorsTable:selected:3"="1" gives totalCt 2, and a two-element array under one key
            // also adds 2.
            if ((valArray[i].length() > 0) &&
                parameter.startsWith("errorsTable:selected:"))
            {
              totalCt++;
            }
          } // end else
        } // end if
      }
    } // end while
    // Properties are scanned after query parameters, so a non-empty "value" property replaces any
    // "value" taken from the query.
    while (propE.hasMoreElements())
    {
      String pParam = (String) propE.nextElement();
      String[] valArray = new String[0];
      Object valObj = pParams.get(pParam);
      if (valObj instanceof String)
      {
        valArray = new String[]
          {
            (String) valObj
          };
      }
      else
      {
        if (valObj instanceof String[])
        {
          valArray = (String[]) valObj;
        }
        else
        {
          continue;
        }
      }
      if (m_log.isInfoEnabled())
      {
        m_log.info("valArray.length=" + valArray.length);
      }
      for (int i = 0; i < valArray.length; i++)
      {
        if (valArray[i] != null)
        {
          valArray[i] = valArray[i].trim();
          if (m_log.isInfoEnabled())
          {
            m_log.info("property=" + pParam + " valArray=" + valArray[i]);
          }
          if (pParam.equals("value") && (valArray[i].length() > 0))
          {
            valueParm = valArray[i];
            if (m_log.isInfoEnabled())
            {
              m_log.info("Found value " + valueParm);
            }
          }
        }
      } // end for
    } // end while

    // Purge: OK posts event=confirm and Cancel posts event=Refresh. Both go to
    // health/healthSystemError with no page parameters.
    if (valueParm.equals("purgeErrors"))
    {
      if (m_log.isInfoEnabled())
      {
        m_log.info("Purge errors found");
      }
      confirmHeader = nlsrb.getString("CONFIRM_HEADER_1");
      message = nlsrb.getString("CONFIRM_MESSAGE_1");
      HashMap eventParms = new HashMap();
      eventParms.put("event", "confirm");
      HashMap pageParams = new HashMap();
      okButtonDest = URLUtil
        .getURL(
          EMServletUtil.getConsoleServletPath(context) +
          "/" + "health/healthSystemError",
          pageParams,
          eventParms);
      HashMap cancelParms = new HashMap();
      cancelParms.put("event", "Refresh");
      HashMap pageParams2 = new HashMap();
      cancelButtonDest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +
        "/" + "health/healthSystemError",
        pageParams2,
        cancelParms);
    }
    else if (valueParm.equals("systemError"))
    {
      if (m_log.isInfoEnabled())
      {
        m_log.info("Delete errrors found");
      }
      // Forwards every query parameter, including the errorsTable selections, with "value" removed
      // and any incoming "event" replaced by "Delete". Properties become the page parameters.
      qParams.remove("value");
      qParams.put("event", "Delete");
      okButtonDest =
        URLUtil.getURL(
          EMServletUtil.getConsoleServletPath(context) +
          "/" + "health/healthSystemError",
          pParams,
          qParams);
      HashMap cancelParms = new HashMap();
      cancelParms.put("event", "Refresh");
      cancelButtonDest =
        URLUtil.getURL(
          EMServletUtil.getConsoleServletPath(context) +
          "/" + "health/healthSystemError",
          pParams,
          cancelParms);
      // The count is passed as a String, so it is inserted as-is. For example, totalCt 3 puts "3"
      // into the {0} placeholder of CONFIRM_HEADER_2.
      confirmHeader =
        MessageFormat.format(
          nlsrb.getString("CONFIRM_HEADER_2"),
          new Integer(totalCt).toString());
      message = nlsrb.getString("CONFIRM_MESSAGE_2");
    }
    else if (valueParm.equals("omsDetails"))
    {
      if (m_log.isInfoEnabled())
      {
        m_log.info("Delete oms found");
      }
      int i = 0;
      String selectedRow = "";
      String omsName = "";
      oracle.cabo.ui.data.ListDataObjectList tableData =
        (oracle.cabo.ui.data.ListDataObjectList) tableCacheService
          .get("tableData");
      // Every query parameter is copied into eventP for the OK link. If several keys start with
      // "omsTable:selected", the one Hashtable enumerates last sets selectedRow.
      Enumeration allParms = qParams.keys();
      HashMap eventP = new HashMap();
      String key;
      while (allParms.hasMoreElements())
      {
        key = (String) allParms.nextElement();
        Object parmValue = qParams.get(key);
        if (key.startsWith("omsTable:selected"))
        {
          selectedRow = (String) parmValue;
        }
        eventP.put(key, parmValue);
      }
      // An empty or non-numeric selectedRow, a missing item or a missing "servicename" lands in
      // the catch. There the OMS name becomes UNKNOWN_OMS and the inherited errorMessage gets the
      // exception text.
      try
      {
        Integer selectedOMS = new Integer(selectedRow);
        MapDataObject oms;
        oms =
          (MapDataObject) tableData.getItem(selectedOMS);
        omsName = (String) oms.get("servicename");
      }
      catch (Exception e)
      {
        m_log.error("Error " + e.getMessage() +
          " retrieving oms from cache");
        errorMessage = e.getMessage();
        omsName = nlsrb.getString("UNKNOWN_OMS");
      }
      //
      // Add the event parameter
      //
      eventP.put("event", "Delete");
      okButtonDest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +
        "/" + "health/healthServices",
        propP,
        eventP);
      HashMap cancelParms = new HashMap();
      cancelParms.put("event", "Refresh");
      cancelButtonDest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +
        "/" + "health/healthServices",
        propP,
        cancelParms);
      confirmHeader =
        MessageFormat.format(
          nlsrb.getString("CONFIRM_HEADER_3"),
          omsName);
      message = nlsrb.getString("CONFIRM_MESSAGE_3");
    }
    else
    {
      // All four attributes stay empty strings in this case.
      if (m_log.isInfoEnabled())
      {
        m_log.info("Invalid event found");
      }
    } // if-else
    request.setAttribute("confirmMsg", message);
    request.setAttribute("confirmHeader", confirmHeader);
    request.setAttribute("okDest", okButtonDest);
    request.setAttribute("cancelDest", cancelButtonDest);
    if (m_log.isInfoEnabled())
    {
      m_log.info("message=" + message +
        "confirmHeader=" + confirmHeader +
        "okButtonDest=" + okButtonDest +
        "cancelButtonDest=" + cancelButtonDest);
    }
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so it can be
   * called from the static initializer of m_log.
   */
  static Class loadClass(String className)
  {
    try
    {
      Class c;
      return (c = Class.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
