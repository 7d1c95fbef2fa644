/*
 * Supports the web controllers of a monitoring console. It gets database connections from the
 * connection service, reads localized strings, sorts request and multipart parameters into maps,
 * fills a MetricBaseObject from page properties and query parameters, and checks warning/critical
 * threshold pairs. Every getPrepareDataException overload reports errors the same way: it builds a
 * Hashtable with "titleText" and "mainText", stores it as the request attribute "errorTable", and
 * returns a ServletException carrying the title, which the caller must throw. Every field and
 * method is static, so callers share only the logger and the Class objects loaded while the class
 * initializes.
 */
package oracle.sysman.util.chronos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.beacon.BeaconConstants;
import oracle.sysman.eml.chronos.admin.InvalidArgumentException;
import oracle.sysman.eml.chronos.data.MetricBaseObject;

import org.apache.log4j.Category;

//---------------------------------------------------------------------------
// ControllerUtil
//
// This class contains methods that can be used in web controllers.
//---------------------------------------------------------------------------

public class ControllerUtil
  {
    /**
     * Shared log4j category for the whole class; debug output is guarded by isDebugEnabled so that
     * the string concatenation is skipped when debug logging is off.
     */
    private static final Category m_log;

    static
      {
        m_log = Category.getInstance ("console.csm.target");
      }

    /**
     * Resolved while the class initializes, through loadClass; if that class cannot be found, the
     * NoClassDefFoundError ends the initialization of ControllerUtil itself.
     */
    public static final String bcnBundleClass = loadClass ("oracle.sysman.resources.beacon.BeaconResourceBundle").getName();

    //---------------------------------------------------------------------------
    // getConnection
    //
    // This method returns an OracleConnection that the application can use to
    // access the database.
    //---------------------------------------------------------------------------
    public static OracleConnection getConnection (PageInfo info) throws SQLException
      {
        // The servlet context locates the service and the request is handed to it, so the
        // connection is obtained in the context of the current request.
        ServletContext servletContext = info.getServletContext();
        HttpServletRequest servletRequest = info.getServletRequest();
        // The service is looked up by the fully qualified class name held in
        // connectionServiceClass, which is assigned later in the source but before any call can
        // run.
        ConnectionService connecService = (ConnectionService) ServiceUtil.getService (servletContext, connectionServiceClass.getName());

        return (OracleConnection) connecService.getConnection (servletRequest);
      }

    /**
     * Same lookup as the PageInfo overload, for callers that hold the raw context and request
     * instead of a PageInfo.
     */
    public static OracleConnection getConnection (ServletContext sc, HttpServletRequest req) throws SQLException
      {
        ConnectionService conSvc = (ConnectionService) ServiceUtil.getService (sc, connectionServiceClass.getName());
        return (OracleConnection) conSvc.getConnection (req);
      }

    /**
     * Loaded while the class initializes, like the other Class fields; only its name is used, as
     * the base name of a resource bundle.
     */
    static Class mntrResourceBundleClass = loadClass ("oracle.sysman.resources.MntrResourceBundle");
    static Class connectionServiceClass = loadClass ("oracle.sysman.emSDK.svc.conn.ConnectionService");
    /**
     * Uses an error table the caller has already filled; the returned exception's message is
     * whatever is stored under "titleText", which may be null if that key is absent.
     */
    public static ServletException getPrepareDataException (PageInfo info, Hashtable errTable)
      {
        // Pull up error table data...
        String title = (String) errTable.get ("titleText");
        // The page that renders the error reads this request attribute, so it must be set before
        // the returned exception is thrown.
        info.getServletRequest().setAttribute ("errorTable", errTable);
        return new ServletException (title);
      }

    /**
     * Wraps an unexpected Throwable: the title is the beacon bundle's INTERNAL_ERR text, and the
     * main text is the ERR_GET_DATA pattern with {0} set to the page's target and {1} set to
     * t.toString().
     */
    public static ServletException getPrepareDataException (PageInfo info, Throwable t)
      {
        Hashtable errTable = new Hashtable();
        String title = getString ("INTERNAL_ERR", BeaconConstants.BEACON_RESOURCE_BUNDLE, info);
        errTable.put ("titleText", title);

        String outPattern = getString ("ERR_GET_DATA", mntrResourceBundleClass.getName(), info);
        // MessageFormat fills the pattern's placeholders in array order, for example a pattern
        // "Could not get data for {0}: {1}" with target "db1" would give "Could not get data for
        // db1: " followed by the exception text.
        errTable.put ("mainText", MessageFormat.format (outPattern, new String[] { getTarget (info), t.toString() }));

        info.getServletRequest().setAttribute ("errorTable", errTable);
        return new ServletException (title);
      }

    /**
     * Reads the "target" entry of the page properties, the same key setRequestProperties uses for
     * the target name.
     */
    private static String getTarget (PageInfo info)
      {
        return (String) info.getProperties().get ("target");
      }

    /**
     * The title is always the website bundle's ERROR_TEXT, looked up for the request's client; a
     * null message becomes an empty main text because Hashtable rejects null values.
     */
    public static ServletException getPrepareDataException (PageInfo info, String errMessage)
      {
        String title = NLSUtil.getBundle (websiteResourceBundleClass.getName(), info.getServletRequest()).getString ("ERROR_TEXT");

        if (errMessage == null)
          {
            errMessage = "";
          }

        Hashtable errTable = new Hashtable();

        errTable.put ("titleText", title);
        errTable.put ("mainText", errMessage);

        info.getServletRequest().setAttribute ("errorTable", errTable);
        return new ServletException (title);
      }

    static Class websiteResourceBundleClass = loadClass ("oracle.sysman.resources.website.WebsiteResourceBundle");
    /**
     * Maps a numeric error code to localized title and body texts from the website bundle. Codes
     * 6, 23 and 4 set their own title; the other known codes keep the empty-string title; any
     * unlisted code uses ERROR_TEXT as the title and errMsg as the body, or INTERNAL_ERR when
     * errMsg is null.
     */
    public static ServletException getPrepareDataException (PageInfo info, int errCode, String errMsg)
      {
        String titleMsg = "";
        String mainMsg = "";

        switch (errCode)
          {
            case 6:
              titleMsg = getString ("TXN_ERR_TITLE", websiteResourceBundleClass.getName(), info);
              mainMsg = getString (
                  "AVAIL_TXN_NOT_FOUND_MSG",
                  websiteResourceBundleClass.getName(),
                  info);
              break;

            case 23:
              titleMsg = getString ("PRIV_ERR_TITLE", websiteResourceBundleClass.getName(), info);
              mainMsg = getString ("VIEW_PRIV_REQ_MSG_2", websiteResourceBundleClass.getName(), info);
              break;

            case 7:
              mainMsg = getString ("BCN_NOT_FOUND_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 10:
              mainMsg = getString ("TXN_NOT_MONITORING_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 15:
              mainMsg = getString ("TXN_OUTOF_SYNC_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 8:
              mainMsg = getString ("REP_TXN_ERR_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 21:
              mainMsg = getString ("USE_BCN_PRIV_REQ_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 22:
              mainMsg = getString ("OPERATOR_PRIV_REQ_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 14:
              mainMsg = getString ("INVALID_METRIC_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 3:
              mainMsg = getString ("DUPLICATE_TXN_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 2:
              mainMsg = getString ("INVALID_PARAMS_MSG", websiteResourceBundleClass.getName(), info);
              // Code 2 appends the caller's detail, so for errMsg "rowCount" the body is the
              // INVALID_PARAMS_MSG text directly followed by "rowCount"; a null errMsg is appended
              // as the text "null".
              mainMsg = mainMsg + errMsg;
              break;

            case 5:
              mainMsg = getString ("TARGET_IN_USE_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 4:
              titleMsg = getString ("TARGET", websiteResourceBundleClass.getName(), info);
              mainMsg = getString ("TARGET_NAME_TYPE_FOUND_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 1:
              String txt = getString ("ORACLE_ERROR_MSG", websiteResourceBundleClass.getName(), info);
              // Code 1 likewise appends errMsg to the ORACLE_ERROR_MSG prefix, with no separator
              // added.
              mainMsg = txt + errMsg;
              break;

            case 9:
              mainMsg = getString ("TXN_MONITORING_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 11:
              mainMsg = getString ("TXN_DELETING_MSG", websiteResourceBundleClass.getName(), info);
              break;

            case 24:
              mainMsg = getString ("UNKNOWN_FUNCTION_MSG", websiteResourceBundleClass.getName(), info);
              break;

            default:
              titleMsg = getString ("ERROR_TEXT", websiteResourceBundleClass.getName(), info);
              mainMsg = errMsg;
              if (mainMsg == null)
                {
                  // Hashtable.put would throw on a null value, so the default case must replace a
                  // null message before the table is built.
                  mainMsg = getString ("INTERNAL_ERR", websiteResourceBundleClass.getName(), info);
                }
              break;
          }
        // for unchecked title, set to general error
        if (titleMsg == null)
          {
            // Only a null title is replaced here; the empty-string titles left by most cases are
            // kept as they are.
            titleMsg = getString ("ERROR_TEXT", websiteResourceBundleClass.getName(), info);
          }

        Hashtable errTable = new Hashtable();

        errTable.put ("titleText", titleMsg);
        errTable.put ("mainText", mainMsg);

        // Same contract as the other overloads: the error table goes into the request and the
        // exception is returned for the caller to throw.
        info.getServletRequest().setAttribute ("errorTable", errTable);
        return new ServletException (titleMsg);
      }

    /**
     * Only this class's name is used, as the bundle base name that setSessionBundle stores in the
     * session.
     */
    static Class userMntrMsgClass = loadClass ("oracle.sysman.eml.mntr.user.UserMntrMsg");
    /**
     * Copies the target identity from the page properties ("target", "type", "ctxType") and the
     * optional metric settings from the query parameters ("metric", "statType", "objType",
     * "rowCount") into the MetricBaseObject, then adds the client locale and the request's context
     * and servlet paths.
     */
    public static void setRequestProperties (MetricBaseObject mbo, PageInfo info) throws ServletException
      {

        if (m_log.isDebugEnabled())
          {
            m_log.debug ("Inside setRequestProperties***");
          }

        // Properties and query parameters are separate maps: the target identity always comes from
        // the properties, the metric options from the query string.
        Map pInfoPropertyHash = info.getProperties();
        Map pInfoQueryHash = info.getQueryParams();
        HttpServletRequest req = info.getServletRequest();

        if (pInfoPropertyHash == null)
          {
            if (m_log.isDebugEnabled())
              {
                m_log.debug ("PROPERTIES NULL!!!");
              }
          }

        String targetName = (String) pInfoPropertyHash.get ("target");
        String targetType = (String) pInfoPropertyHash.get ("type");
        String contextType = (String) pInfoPropertyHash.get ("ctxType");
        String metricName = (String) pInfoQueryHash.get ("metric");

        String statType = (String) pInfoQueryHash.get ("statType");
        String metricAxis = (String) pInfoQueryHash.get ("objType");
        String resultCount = (String) pInfoQueryHash.get ("rowCount");

        if (m_log.isDebugEnabled())
          {
            m_log.debug ("Target Name = " + targetName);
            m_log.debug ("Target Type = " + targetType);
            m_log.debug ("Ctx Type    = " + contextType);
            m_log.debug ("Metric Name = " + metricName);
            m_log.debug ("TimePeriod = " + statType);
            m_log.debug ("Metric Axis = " + metricAxis);
            m_log.debug ("Result Count = " + resultCount);
          }

        try
          {
            // These three setters may reject their values; the rejection is logged and turned into
            // a ServletException carrying the localized INTERNAL_ERR text from the beacon bundle.
            mbo.setTargetName (targetName);
            mbo.setTargetType (targetType);
            mbo.setContextType (contextType);
          }
        catch (InvalidArgumentException iae)
          {
            m_log.error ("Invalid target name or type.", iae);
            throw new ServletException (getString ("INTERNAL_ERR", bcnBundleClass, info));
          }

        // Optional query values are applied only when present, so an absent parameter leaves the
        // object's existing value unchanged.
        if (metricName != null)
          {
            mbo.setMetricName (metricName);
          }

        if (statType != null)
          {
            mbo.setTimePeriod (statType);
          }

        if (metricAxis != null)
          {
            mbo.setMetricAxis (metricAxis);
          }

        if (resultCount != null)
          {
            mbo.setResultCount (resultCount);
          }

        Locale loc = NLSUtil.getClientLocale (req);

        // The locale is set only when NLSUtil reports one; otherwise the object keeps its current
        // locale.
        if (loc != null)
          {
            mbo.setLocale (loc);
          }

        mbo.setContextPath (req.getContextPath());
        if (m_log.isDebugEnabled())
          {
            m_log.debug ("Context path: " + req.getContextPath());
          }

        mbo.setServletPath (req.getServletPath());
        if (m_log.isDebugEnabled())
          {
            m_log.debug ("Serlvet path: " + req.getServletPath());
          }

      }

    /**
     * Same effect as setRequestProperties; it gives controllers an initialization entry point with
     * the same arguments.
     */
    public static void initialize (MetricBaseObject mbo, PageInfo info) throws ServletException
      {
        ControllerUtil.setRequestProperties (mbo, info);
      }

    //---------------------------------------------------------------------------
    // getBasePath
    //
    // This method gets the base path for the application.
    //---------------------------------------------------------------------------
    public static String getBasePath (PageInfo info)
      {
        // Joins the context path and the servlet path, for example "/em" and "/console" give
        // "/em/console"; when the context path is null only the servlet path is returned.
        HttpServletRequest req = info.getServletRequest();
        String contextPath = req.getContextPath();
        String servletPath = req.getServletPath();

        if (contextPath != null)
          {
            return contextPath + servletPath;
          }
        else
          {
            return servletPath;
          }
      }

    /**
     * Stores the client-localized UserMntrMsg bundle in the session under the attribute name given
     * by xlBundle; a null request or a null or empty name does nothing.
     */
    public static void setSessionBundle (HttpServletRequest req, String xlBundle)
      {
        if (req == null || xlBundle == null || xlBundle.length() == 0)
          {
            return;
          }

        // getSession(true) creates a session if the request has none, so the bundle is always
        // stored once the guard passes.
        HttpSession session = req.getSession (true);
        session.setAttribute (xlBundle, NLSUtil.getBundle (userMntrMsgClass.getName(), req));

      }

    /**
     * Copies only the entry keyed "event" into a new map, so the result holds at most one entry;
     * it returns null both for a null input and when there is no "event" key. Every key is cast to
     * String, so a non-String key raises ClassCastException.
     */
    public static HashMap getEventParameters (Map generalParams)
      {
        if (generalParams == null)
          {
            return null;
          }

        HashMap eventParameters = null;

        for (Iterator it = generalParams.entrySet().iterator(); it.hasNext();)
          {
            Map.Entry entry = (Map.Entry) it.next();

            if (((String) entry.getKey()).equals ("event"))
              {
                if (eventParameters == null)
                  {
                    eventParameters = new HashMap();
                  }

                eventParameters.put (entry.getKey(), entry.getValue());
              }
          }

        return eventParameters;
      }

    /**
     * Sorts every request parameter into one of three caller-supplied maps: "event" goes to
     * eventParameters; "target", "type" and any name starting with "ctxType" or "ctxName" go to
     * targetParameters; everything else goes to mainParameters. It returns silently, filling
     * nothing, if the request or any map is null.
     */
    public static void parseParams (HttpServletRequest request, HashMap mainParameters, HashMap eventParameters, HashMap targetParameters)
      {
        if (request == null)
          {
            return;
          }

        if (mainParameters == null || eventParameters == null || targetParameters == null)
          {
            return;
          }

        String paramName;
        String[] paramValues;
        HashMap tempParams;

        for (Enumeration params = request.getParameterNames(); params != null && params.hasMoreElements();)
          {
            paramName = (String) params.nextElement();
            paramValues = request.getParameterValues (paramName);
            tempParams = null;

            if (paramName.equals ("event"))
              {
                tempParams = eventParameters;
              }
            else if (paramName.equals ("target") || paramName.equals ("type") || paramName.startsWith ("ctxType") || paramName.startsWith ("ctxName"))
              {
                tempParams = targetParameters;
              }
            else
              {
                tempParams = mainParameters;
              }

            // Parameters with no values are skipped; a single value is stored as a String and
            // several as the String[] itself, so readers must check the value's type.
            if (paramValues == null || paramValues.length == 0)
              {
                continue;
              }
            else if (paramValues.length == 1)
              {
                tempParams.put (paramName, paramValues[0]);
              }
            else
              {
                tempParams.put (paramName, paramValues);
              }
          }
      }

    /**
     * Returns null when the pair is valid, or the localized messages of the first failing check.
     * Checks run in order: exactly one blank field, a non-numeric value, a negative value, then
     * warning above critical. For example warn "8" and crit "5" yield WARN_LESS_THAN_CRIT_MSG,
     * while two blanks both become 0 and pass.
     */
    public static String validateThresholds (String warnThresh, String critThresh)
      {
        // Leaving exactly one of the two thresholds blank is an invalid combination
        String errMsg = "";

        if ((warnThresh == null || warnThresh.trim().length() == 0) && (critThresh != null && critThresh.trim().length() > 0))
          {
            // This overload takes the bundle name first and the key second, the reverse of the
            // three-argument getString.
            errMsg += getString (websiteResourceBundleClass.getName(), "INVALID_THRESHOLD_COMBINATIONS");
          }

        if ((critThresh == null || critThresh.trim().length() == 0) && (warnThresh != null && warnThresh.trim().length() > 0))
          {
            errMsg += getString (websiteResourceBundleClass.getName(), "INVALID_THRESHOLD_COMBINATIONS");
          }

        if (errMsg.length() > 0)
          {
            return errMsg;
          }

        // -1 is the starting value; a field that fails to parse keeps it, but that case returns
        // before the sign check.
        float warnThreshold = -1, critThreshold = -1;

        try
          {
            if (warnThresh != null && warnThresh.trim().length() > 0)
              {
                warnThreshold = Float.parseFloat (warnThresh);
              }
            else
              {
                // A blank field counts as 0 so that the remaining checks can compare it; the
                // combination check above already guarantees that both fields are blank here.
                warnThreshold = 0; // user did not enter warn threshold
              }
          }
        catch (NumberFormatException nfe1)
          {
            errMsg += getString (websiteResourceBundleClass.getName(), "INVALID_WARN_THRESHOLD_VALUE_MSG");
          }

        try
          {
            if (critThresh != null && critThresh.trim().length() > 0)
              {
                critThreshold = Float.parseFloat (critThresh);
              }
            else
              {
                critThreshold = 0; // user did not enter critical threshold
              }
          }
        catch (NumberFormatException nfe2)
          {
            errMsg += getString (websiteResourceBundleClass.getName(), "INVALID_CRIT_THRESHOLD_VALUE_MSG");
          }

        // Both parse checks run before returning, so two bad numbers produce both messages joined
        // together.
        if (errMsg.length() > 0)
          {
            return errMsg;
          }

        if (warnThreshold < 0)
          {
            errMsg += getString (websiteResourceBundleClass.getName(), "POSITIVE_THRESHOLD_VALUES");
          }

        if (critThreshold < 0)
          {
            errMsg += getString (websiteResourceBundleClass.getName(), "POSITIVE_THRESHOLD_VALUES");
          }

        if (errMsg.length() > 0)
          {
            return errMsg;
          }

        // Equal thresholds pass; only a warning strictly greater than the critical value fails,
        // for example 5 and 5 pass while 6 and 5 fail.
        if (warnThreshold > critThreshold)
          {
            errMsg += getString (websiteResourceBundleClass.getName(), "WARN_LESS_THAN_CRIT_MSG");
          }

        if (errMsg.length() > 0)
          {
            return errMsg;
          }

        return null;
      }

    /**
     * Looks up key in the named bundle for the server's default locale, not the client's. A
     * missing bundle or key is logged and yields null instead of an exception.
     */
    public static String getString (String bundleName, String key)
      {
        String stringValue = null;

        try
          {
            String bundleName_lastused = "";
            ResourceBundle respBundle_lastused = null;
            Locale locale = Locale.getDefault();
            // The last-used name is reset to an empty string on each call, so the bundle is
            // fetched from ResourceBundle.getBundle every time; ResourceBundle keeps its own
            // cache.
            respBundle_lastused = bundleName.equals (bundleName_lastused) ? respBundle_lastused : ResourceBundle.getBundle (bundleName, locale);
            stringValue = respBundle_lastused.getString (key);
          }
        catch (MissingResourceException e)
          {
            m_log.error ("MissingResourceException", e);
          }

        return stringValue;
      }

    /**
     * Resolves key in the bundle chosen by NLSUtil for this request's client. Unlike the
     * two-argument overload, a missing key here lets ResourceBundle's MissingResourceException
     * reach the caller.
     */
    public static String getString (String key, String strBundle, PageInfo info)
      {
        HttpServletRequest request = info.getServletRequest();
        ResourceBundle respBundle_lastused = null;
        String str = null;

        respBundle_lastused = NLSUtil.getBundle (strBundle, request);
        str = respBundle_lastused.getString (key);

        return str;
      }

    public static void traceParams (PageInfo info)
      {
      }

    /**
     * Uses "TblForm" as the form name when the caller gives none.
     */
    public static String getSelectedTblVal (Map params, String tblName)
      {
        return getSelectedTblVal (params, tblName, "TblForm");
      }

    /**
     * Reads the row chosen in a table: with tblName "jobs" and "jobs:selected" set to "2", it
     * returns the value stored under "jobs:TblForm:2" for the default form. It returns null when
     * nothing is selected or when that row key is absent.
     */
    public static String getSelectedTblVal (Map params, String tblName, String formName)
      {
        // Return the value for [tblName]:[formName]:[selected-value].
        String selected = (String) params.get (tblName + ":selected");
        if (selected == null)
          {
            return null;
          }

        String val = (String) params.get (tblName + ":" + formName + ":" + selected);
        return val;
      }

    /**
     * Checks for "MSIE" anywhere in the User-Agent header, ignoring case because the header is
     * upper-cased first; a null request or a missing header counts as not that browser.
     */
    public static boolean isIEBrowser (HttpServletRequest req)
      {
        if (req == null)
          {
            return false;
          }

        String agent = req.getHeader ("User-Agent");

        if (agent == null)
          {
            return false;
          }

        if (agent.toUpperCase().indexOf ("MSIE") == -1)
          {
            return false;
          }

        return true;
      }

    /**
     * Parses a multipart upload: plain form fields are copied into params, and each file with a
     * non-empty filename is buffered in memory and mapped by filename to an InputStream. It
     * returns null for a null request or params and for requests that are not multipart.
     */
    public static HashMap processMultiPartForm (HttpServletRequest request, Map params) throws java.io.IOException
      {
        HashMap xlFiles = null;
        MultipartFormItem fileItem = null;

        if (request == null || params == null)
          {
            return xlFiles;
          }

        // --------------------Get files ------------------------------------
        xlFiles = new HashMap();
        MultipartFormHandler formReq;

        if (MultipartFormHandler.isMultipartRequest (request))
          {
            formReq = new MultipartFormHandler (request);
          }
        else
          {
            // not a MultiPart request
            return null;
          }

        // get form variables
        while ((fileItem = formReq.getNextPart()) != null)
          {
            String name = fileItem.getName();

            // A part with no filename is an ordinary field; its value overwrites any entry of the
            // same name in params.
            if (fileItem.getFilename() == null)
              {
                // parameters
                if (m_log.isDebugEnabled())
                  {
                    m_log.debug ("This item is parameter. " + name + "=" + fileItem.getValue());
                  }

                params.put (name, fileItem.getValue());
              }
            else
              {
                // file
                if (m_log.isDebugEnabled())
                  {
                    m_log.debug ("This item is FILE. " + name);
                  }

                // A file field submitted with nothing chosen has an empty filename; it is skipped
                // and no params entry is made for it.
                if (fileItem.getFilename().length() > 0)
                  {
                    InputStream is = readFileInputStream (fileItem);
                    // Keys are filenames, so two uploads with the same filename keep only the last
                    // stream.
                    xlFiles.put (fileItem.getFilename(), is);

                    if (m_log.isDebugEnabled())
                      {
                        m_log.debug ("FILE " + fileItem.getFilename());
                      }

                    // The field's params entry holds the filename, which is also the key into the
                    // returned map.
                    params.put (name, fileItem.getFilename());
                  }
              }
          }

        return xlFiles;
      }

    /**
     * Reads the uploaded file item into an in-memory InputStream.
     */
    private static InputStream readFileInputStream (MultipartFormItem file) throws java.io.IOException
      {
        // The entire file is copied into a byte array, so memory use grows with the size of the
        // upload.
        ByteArrayOutputStream sw = new ByteArrayOutputStream();

        // After writeFile has filled the buffer, the returned ByteArrayInputStream reads a copy of
        // those bytes and is independent of the request stream.
        file.writeFile (sw);

        ByteArrayInputStream bin = new ByteArrayInputStream (sw.toByteArray());
        sw.close(); // not needed

        return bin;
      }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the static fields that
     * call this need no try block and a missing class fails loudly while ControllerUtil
     * initializes.
     */
    static Class loadClass (String sCls)
      {
        try
          {
            return Class.forName (sCls);
          }
        catch (ClassNotFoundException e)
          {
            throw new NoClassDefFoundError (e.getMessage());
          }
      }
  }
