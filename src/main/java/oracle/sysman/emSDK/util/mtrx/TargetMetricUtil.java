/*
 * Turns target types, message ids and encoded parameter strings into display text localized for
 * the client's locale. getResourceBundleFromRep loads, once per HTTP session, a map from each
 * target type to its display name, NLS id and bundle package. The label and severity-message
 * methods use that map to build two bundle names per type, a generic one and an "_Ext" one. They
 * try the generic bundle first and fall back to the extension bundle, then to the non-localized
 * text. Bundle loads that failed are remembered in a miss list, kept per session in development
 * mode and otherwise shared through the servlet context, so later requests skip them.
 */
package oracle.sysman.emSDK.util.mtrx;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetMetricUtil
{
  private static final Category m_log = Category.getInstance(TargetMetricUtil.class);
  /**
   * Suffix that turns a generic bundle name into the extension bundle name, e.g. "pkg.hostMsg"
   * becomes "pkg.host_ExtMsg".
   */
  private static final String EXT = "_Ext";
  /**
   * Attribute name under which the miss list is stored, either in the session or in the servlet
   * context depending on development mode.
   */
  private static final String CLASS_MISS_LIST = "oracle.sysman.emSDK.util.mtrx.nlslookupClassMissList";

  /**
   * Returns the "resBundle" entry that the repository map holds for the target type; null when the
   * repository query failed, the type is unknown, or the row had no bundle package.
   */
  public static String getPackageName(HttpServletRequest request,
                                      String targetType)
  {
    HashMap resMap = getResourceBundleFromRep(request);

    if (resMap == null) {
      // The attempt to get data from SQL failed.

      return null;
    }

    HashMap targetMap = (HashMap) resMap.get(targetType);

    if (targetMap == null)
    {
      return null; // PackageName not found in repository
    }

    String resBundle = (String) targetMap.get("resBundle");
    if (resBundle == null)
      return null;
    else
      return resBundle;
  }

  /**
   * Builds package + "." + type + "Msg"; for package "a.b" and type "host" this gives
   * "a.b.hostMsg".
   */
  public static String getGenResourceBundleName(HttpServletRequest request,
                                                String targetType)
  {
    String packageName = getPackageName(request, targetType);

    return packageName + "." + targetType + "Msg";
  }

  /**
   * Same as the generic name with "_Ext" inserted before "Msg"; for package "a.b" and type "host"
   * this gives "a.b.host_ExtMsg".
   */
  public static String getExtResourceBundleName(HttpServletRequest request,
                                                String targetType)
  {
    String packageName = getPackageName(request, targetType);

    return packageName + "." + targetType + EXT + "Msg";
  }

  /**
   * Looks up the type's NLS id first in the generic bundle and then in the extension bundle, and
   * falls back to the repository display name if neither yields a string.
   */
  public static String getLocalizedTargetTypeLabel(HttpServletRequest request,
                                                   String targetType)
  {
    HttpSession session = request.getSession();
    Locale clientLocale = NLSUtil.getClientLocale(request);

    HashMap resMap = getResourceBundleFromRep(request);
    if (resMap == null)
      return null;

    HashMap targetMap = (HashMap) resMap.get(targetType);
    if (targetMap == null)
      return null;

    String typeResBundle   = (String) targetMap.get("resBundle");
    String typeDispNLSID   = (String) targetMap.get("typeNlsId");
    String typeDispName    = (String) targetMap.get("typeDisplayName");


    String retValue        = null;

    ResourceBundle bundle  = null;

    // Without both an NLS id and a bundle package there is nothing to look up, so the repository
    // display name is returned as is, which may itself be null.
    if (typeDispNLSID == null || typeResBundle == null)
      return typeDispName;

    Map classMissList  = TargetMetricUtil.getClassMissList(request);
    // Built directly from the map entry rather than through getGenResourceBundleName, so the
    // repository map is not read a second time, but the format is the same.
    String resBundleName   = typeResBundle + "." + targetType + "Msg";


    // Miss-list keys are the bundle name with the locale string appended, e.g. "a.b.hostMsg" +
    // "en_US" gives "a.b.hostMsgen_US", so a bundle missing for one locale is still tried for
    // others.
    if (classMissList.get(resBundleName + clientLocale.toString()) == null)
    {

      try
      {
        bundle = NLSUtil.getBundle(resBundleName,request);
      }
      catch (MissingResourceException x)
      {
        // Records the failed load so later calls for this bundle and locale skip NLSUtil.getBundle
        // entirely.
        classMissList.put(resBundleName + clientLocale.toString(),Boolean.TRUE);
        if (m_log.isDebugEnabled())
          m_log.debug(x.toString());
      }

      if (bundle != null)
      {
        try
        {
          retValue = bundle.getString(typeDispNLSID);
        }
        catch (MissingResourceException x)
        {
          if (m_log.isDebugEnabled())
            m_log.debug(x.toString());
        }
      }
    }

    // The extension bundle is tried when the generic bundle is on the miss list, failed to load,
    // or lacks the key.
    if (bundle == null || retValue == null)
    {

      String extResBundleName = typeResBundle +"." + targetType + EXT + "Msg" ;

      if (classMissList.get(extResBundleName + clientLocale.toString()) == null)
      {

        try
        {
          bundle = NLSUtil.getBundle(extResBundleName,request);
        }
        catch (MissingResourceException x)
        {
          classMissList.put(extResBundleName + clientLocale.toString(),Boolean.TRUE);
          if (m_log.isDebugEnabled())
            m_log.debug(x.toString());
        }

        if (bundle != null)
        {
          try
          {
            retValue = bundle.getString(typeDispNLSID);
          }
          catch (MissingResourceException x)
          {
            if (m_log.isDebugEnabled())
              m_log.debug(x.toString());
          }
        }
      }
    }
    // Stores the map back, because getClassMissList returns a fresh, unattached map when none
    // exists yet.
    TargetMetricUtil.setClassMissList(request,classMissList);

    return (retValue != null ? retValue : typeDispName);
  }

  /**
   * Resolves ebLabelMsgId through the generic and then the extension bundle for the target type,
   * returning ebLabel when no bundle supplies the key.
   */
  public static String getLocalizedLabel(
    HttpServletRequest request,
    String targetType,
    String ebLabel,
    String ebLabelMsgId)
  {
    // A label without a message id cannot be localized, so the plain label is returned without
    // touching the session or the repository.
    if (ebLabelMsgId == null)
    {
      return ebLabel;
    }

    HttpSession session = request.getSession();

    Locale clientLocale = NLSUtil.getClientLocale(request);

    String retValue = null;
    ResourceBundle bundle = null;

    // The bundle name comes through getPackageName, which reads the session-cached type map; after
    // the first call in a session this needs no database round trip.
    String resBundleName = getGenResourceBundleName(request, targetType);

    Map classMissList = TargetMetricUtil.getClassMissList(request);

    if (classMissList.get(resBundleName + clientLocale.toString()) == null)
    {

      try
      {
        bundle = NLSUtil.getBundle(resBundleName, request);
      }
      catch (MissingResourceException x)
      {
        classMissList.put(resBundleName + clientLocale.toString(), Boolean.TRUE);
        if (m_log.isDebugEnabled())
          m_log.debug(x.toString());
      }

      if (bundle != null)
      {
        try
        {
          retValue = bundle.getString(ebLabelMsgId);
        }
        catch (MissingResourceException x)
        {
          if (m_log.isDebugEnabled())
            m_log.debug(x.toString());
        }
      }
    }

    if (bundle == null || retValue == null)
    {
      String extResBundleName = getExtResourceBundleName(request, targetType);

      if (classMissList.get(extResBundleName + clientLocale.toString()) == null)
      {

        try
        {
          bundle = NLSUtil.getBundle(extResBundleName, request);
        }
        catch (MissingResourceException x)
        {
          classMissList.put(extResBundleName + clientLocale.toString(), Boolean.TRUE);
          if (m_log.isDebugEnabled())
            m_log.debug(x.toString());
        }

        if (bundle != null)
        {
          try
          {
            retValue = bundle.getString(ebLabelMsgId);
          }
          catch (MissingResourceException x)
          {
            if (m_log.isDebugEnabled())
              m_log.debug(x.toString());
          }
        }
      }
    }

    TargetMetricUtil.setClassMissList(request, classMissList);

    return (retValue != null ? retValue : ebLabel);
  }

  /**
   * Formats the localized template for severityMsgId with arguments parsed from an '&'-separated
   * parameter string. A field of the form "value;key" is replaced by the string for key when
   * either bundle has one.
   */
  public static String getLocalizedSeverityMessage(
    HttpServletRequest request,
    String targetType,
    String severityMessage, // Non-Localized version of the Message
    String severityMsgId,
    String severityMsgParameters)
  {

    // Without a target type there is no bundle to look in, and without a message id there is no
    // template, so the plain message is returned.
    if (targetType != null && severityMsgId != null)
    {

      if (severityMsgParameters == null) severityMsgParameters = "";

      Locale clientLocale = NLSUtil.getClientLocale(request);

      ResourceBundle bundle = null;
      ResourceBundle bundle_ext = null;
      String retValue = null;
      Object val = "";
      String prevVal = "";
      ArrayList args = null;

      // Delimiters are returned as tokens so that two adjacent '&' can be seen and turned into an
      // empty argument.
      StringTokenizer toks = new StringTokenizer(severityMsgParameters, "&", true);
      // StringTokenizer yields no token for an empty leading or trailing field; these flags let
      // the code restore those empty arguments after the loop.
      boolean endsWithAmp = severityMsgParameters.endsWith("&");
      boolean startsWithAmp = severityMsgParameters.startsWith("&");

      args = new ArrayList();

      Map classMissList = null;

      String resBundleName = getGenResourceBundleName(request, targetType);
      String resBundleExtName = getExtResourceBundleName(request, targetType);

      classMissList = TargetMetricUtil.getClassMissList(request);

      // Unlike the label methods, both bundles are loaded up front, because each parameter key and
      // the message id may each live in either bundle.
      if (classMissList.get(resBundleName + clientLocale.toString()) == null)
      {

        try
        {
          bundle = NLSUtil.getBundle(resBundleName, request);
        }
        catch (MissingResourceException x)
        {
          classMissList.put(resBundleName + clientLocale.toString(), Boolean.TRUE);
          if (m_log.isDebugEnabled())
            m_log.debug(x.toString());
        }
      }

      if (classMissList.get(resBundleExtName + clientLocale.toString()) == null)
      {

        try
        {
          bundle_ext = NLSUtil.getBundle(resBundleExtName, request);
        }
        catch (MissingResourceException x)
        {

          classMissList.put(resBundleExtName + clientLocale.toString(), Boolean.TRUE);
          if (m_log.isDebugEnabled())
            m_log.debug(x.toString());
        }
      }

      // All bundles are missing
      if (bundle == null && bundle_ext == null)
        return severityMessage;

      // Trace for "a&&b;K": tokens "a", "&", "&", "b;K" give args ["a", "", x], where x is the
      // bundle string for K or else "b".
      while (toks.hasMoreTokens())
      {
        String key = null;
        String nlsVal = null;

        val = toks.nextToken();

        // An '&' right after an '&' marks an empty field, so an empty argument is added instead of
        // skipping the token.
        if ("&".equals(prevVal) && "&".equals(val))
        {
          val = "";
        } // Two consecutive "&"s' => empty string
        else if ("&".equals(val))
        {
          prevVal = (String) val;
          continue;
        }

        prevVal = (String) val;
        // Only a ';' after the first character splits the token; a token starting with ';' is kept
        // whole as the value with no key.
        int index = ((String) val).indexOf(';');
        if (index > 0)
        {
          String dataValue = ((String) val).substring(0, index);
          key = ((String) val).substring(index + 1, ((String) val).length());
          // Set the data value to be the part before ";" , the key is the
          // substring after ";"

          val = dataValue;
        }

        // Decoding happens after splitting, so an encoded "%26" or "%3b" inside a value never acts
        // as a separator.
        val = decodeParameter((String) val);

        if (key != null)
        {

          // The generic bundle wins; the extension bundle is consulted only when the generic one
          // is absent or lacks the key.
          if (bundle != null)
          {
            try
            {
              nlsVal = bundle.getString(key);
            }
            catch (MissingResourceException x)
            {
              if (m_log.isDebugEnabled())
                m_log.debug(x.toString());
            }
          }

          if (bundle_ext != null && nlsVal == null)
          {
            try
            {
              nlsVal = bundle_ext.getString(key);
            }
            catch (MissingResourceException x)
            {
              if (m_log.isDebugEnabled())
                m_log.debug(x.toString());
            }
          }

          if (nlsVal != null)
          {
            val = nlsVal;
          }
        }

        args.add(val);
      }

      // "a&" tokenizes to "a", "&", so this adds the trailing empty argument, giving ["a", ""].
      if (endsWithAmp)
        args.add("");

      // "&b" tokenizes to "&", "b"; inserting at index 0 gives ["", "b"] so argument positions
      // still line up with the template.
      if (startsWithAmp)
        args.add(0, "");

      if (bundle != null)
      {
        try
        {
          retValue = bundle.getString(severityMsgId);
        }
        catch (MissingResourceException x)
        {
          if (m_log.isDebugEnabled())
            m_log.debug(x.toString());
        }
      }

      if (bundle_ext != null && retValue == null)
      {
        try
        {
          retValue = bundle_ext.getString(severityMsgId);
        }
        catch (MissingResourceException x)
        {
          if (m_log.isDebugEnabled())
            m_log.debug(x.toString());
        }
      }

      // A missing template leaves the parsed arguments unused and falls back to the non-localized
      // message.
      if (retValue == null)
        return severityMessage;

      TargetMetricUtil.setClassMissList(request, classMissList);
      // MessageFormat fills placeholders by position, e.g. template "{0} exceeded {1}" with args
      // ["CPU", "90"] gives "CPU exceeded 90".
      return MessageFormat.format(retValue, args.toArray());
    }
    else
    {
      return severityMessage;
    }
  }

  /**
   * Returns the map from target type to its display name, NLS id and bundle package. The map is
   * built from a repository cursor the first time in a session and cached under "resBundleCache".
   */
  public static HashMap getResourceBundleFromRep(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    HashMap targetResBundles = (HashMap) session.getAttribute("resBundleCache");

    // A cached map is returned even if it is empty; the query runs only when no map is stored yet.
    if (targetResBundles != null)
      return targetResBundles;

    ServletContext context = session.getServletContext();

    OracleCallableStatement stmt = null;
    ResultSet rsTypes = null;
    SQLException saveEx = null;

    ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(context,ConnectionService.class.getName());

    // Outside a webapp that registers a ConnectionService, there is no way to reach the
    // repository, so this fails immediately instead of returning null.
    if (connSvc == null)
    {
      //Error out
      throw new NullPointerException("DB Connection is null. Caller must call this function from an EM webapp");
    }

    HashMap resultObject = new HashMap();

    try
    {
      LoginUtil.getUserName(request);
      Connection sqlConn = connSvc.getConnection(request);
      // The PL/SQL procedure returns its rows through a single REF CURSOR OUT parameter,
      // registered below as OracleTypes.CURSOR.
      stmt = (OracleCallableStatement) ((OracleConnection)sqlConn).prepareCall("BEGIN emd_mntr.get_types_resource_bundles(?); END;");

      stmt.clearParameters();

      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.execute();

      rsTypes = stmt.getCursor(1);

      // Each row becomes a three-entry map keyed by target_type; if a type appears twice, the
      // later row replaces the earlier one.
      while (rsTypes.next())
      {
        HashMap valueObject = new HashMap();

        String targetType = rsTypes.getString(rsTypes.findColumn("target_type"));
        String typeDispName = rsTypes.getString(rsTypes.findColumn("type_display_name"));
        String typeDispNlsId = rsTypes.getString(rsTypes.findColumn("type_display_nlsid"));
        String typeResBundle = rsTypes.getString(rsTypes.findColumn("type_resource_bundle"));

        valueObject.put("typeDisplayName",typeDispName);
        valueObject.put("typeNlsId",typeDispNlsId);
        valueObject.put("resBundle",typeResBundle);

        resultObject.put(targetType, valueObject);
      }

    }
    catch (SQLException sqlEx)
    {
      saveEx = sqlEx;
      if (m_log.isDebugEnabled())
        m_log.debug(saveEx.getMessage());
    }
    finally
    {
      // Runs on both success and failure, so the statement and cursor are released before the
      // result is decided.
      JDBCUtil.close(stmt,rsTypes);
    }

    // A failed query caches nothing, so the next call in the session tries the repository again.
    if (saveEx != null) return null;

    session.setAttribute("resBundleCache",resultObject);

    return resultObject;
  }

  /**
   * True only when the developmentMode property equals "true" ignoring case; an absent property
   * counts as false.
   */
  private static boolean isDevelopmentMode(ServletContext context)
  {
    ConfigManager conf = ConfigManager.getInstance(context);
    String devProp = conf.getProperty("oracle.sysman.emSDK.svlt.developmentMode");
    String boolVal = null ;

    if(devProp == null) return false ;

    boolVal = devProp.toUpperCase();

    if ("TRUE".equals(boolVal))
      return true;
     else
      return false;
  }

  /**
   * In development mode the miss list lives in the session, so a newly added bundle is retried in
   * a new session. Otherwise it is shared by every session in the servlet context through a
   * ConcurrentHashMap.
   */
  private static Map getClassMissList(HttpServletRequest request)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    boolean isDevelopMode = isDevelopmentMode(context);
    Map mapClassMissList = null;

    if (isDevelopMode)
    {
      mapClassMissList = (Map) session.getAttribute(CLASS_MISS_LIST);
    }
    else
    {
      mapClassMissList = (Map) context.getAttribute(CLASS_MISS_LIST);
    }

    // The new map is not attached anywhere until setClassMissList is called with it.
    if (mapClassMissList == null)
      mapClassMissList = new ConcurrentHashMap();

    return mapClassMissList;

  }

  /**
   * Attaches the miss list to the session or the servlet context under CLASS_MISS_LIST, using the
   * same development-mode choice as getClassMissList so later reads find it.
   */
  private static void setClassMissList(HttpServletRequest request,
                                       Map classMissList)
  {
    HttpSession session = null;
    ServletContext context = null;

    if (classMissList == null)
      return;

    if (request == null)
      return;

    session = request.getSession();
    context = session.getServletContext();

    if (isDevelopmentMode(context))
    {
      session.setAttribute(CLASS_MISS_LIST, classMissList);
    }
    else
    {
      context.setAttribute(CLASS_MISS_LIST, classMissList);
    }
  }
  /**
  * Decodes the incoming String and converts its escape sequences to their
  * Java Character Equivalents.
  * @param incoming - String to decode
  * @return String - An incoming String that has been decoded.
  **/

  private static String decodeParameter(String incoming)
  {
    // Only %, ; and & are decoded (from %25, %3b, %26 respectively).

    int pos = incoming.indexOf('%');
    // A string without '%' cannot contain escapes and is returned unchanged.
    if (pos < 0) return(incoming);

    int length = incoming.length();

    StringBuffer newstr = new StringBuffer(length);

    // Copying the whole input and cutting it back to pos keeps the prefix before the first '%'
    // without scanning it character by character.
    newstr.append(incoming);

    newstr.setLength(pos);



    for (int i = pos; i < length; i++)
    {
      char c = incoming.charAt(i);

      if (c != '%')
      {
        newstr.append(c);
      }
      else if (i+2 < length)
      {
        // Three characters are compared as one unit; for "x%26y", pos is 1, the prefix is "x",
        // "%26" appends '&' and i skips "26", and "y" is then copied, giving "x&y".
        String substr = incoming.substring(i,(i+3));

        if (substr.equals("%26"))
        {
          newstr.append('&');
          i+=2;
        }
        else if (substr.equals("%3b"))
        {
          newstr.append(';');
          i+=2;
        }
        else if (substr.equals("%25"))
        {
          newstr.append('%');
          i+=2;
        }
        else
        {
          // For an unrecognised escape only the '%' is appended here; the characters after it are
          // copied on the following iterations.
          newstr.append(c);
        }
      }
    }

    return(new String(newstr));
  }
}
