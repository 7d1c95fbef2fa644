/*
 * Collects static helpers shared by the web application pages: checking required page properties
 * and routing to an error page, locale-aware number formatting, building links and current-page
 * URLs from query parameters, hex digests, a session cache reached through the CacheManager
 * service, choice list items, and mapping a connect string to a known database target. Most
 * helpers read the request, session and servlet context through PageInfo. The number formatter and
 * the connect-string table are static and shared by all requests, which is why formatNumber is
 * synchronized.
 */
package oracle.sysman.eml.webapp;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.security.ssl.CryptoUtils;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.data.WebappGenericComponent;
import oracle.sysman.eml.webapp.data.WebappKeyMetric;
import oracle.sysman.util.jdbc.JDBCUtil;

public class WebappUtil
{
  /**
   * An empty or null list passes at once. A name counts as missing only when both maps exist and
   * neither contains it, and the first such name stops the scan; if both maps are null the first
   * required name is reported. A missing name also switches the page to the error view, with
   * ERR_MISSING_PROP filled with that name.
   */
  public static boolean validateProperties(PageInfo pageInfo, String[] requiredNames)
  {
    if ((requiredNames == null) || (requiredNames.length == 0)) {
      return true;
    }

    Map properties = pageInfo.getProperties();
    Map queryParams = pageInfo.getQueryParams();

    String missingName = null;

    if ((properties != null) || (queryParams != null))
    {
      int i = 0;

      while (i < requiredNames.length)
      {
        if ((properties != null) && (!properties.containsKey(requiredNames[i])) && (queryParams != null) && (!queryParams.containsKey(requiredNames[i])))
        {
          missingName = requiredNames[i];
          break;
        }

        i++;
      }

    }
    else
    {
      missingName = requiredNames[0];
    }

    if (missingName != null)
    {
      setErrorMessage(pageInfo, WebappStr.getMessage(pageInfo, "ERR_MISSING_PROP", new String[] { missingName }));
    }

    return missingName == null;
  }

  private static NumberFormat formatter = null;
  private static Locale formatterLocale = null;
  private static DateFormat dateFormatter = null;
  private static Locale dateFormatterLocale = null;
  private static DateFormat timeFormatter = null;
  private static Locale timeFormatterLocale = null;
  private static int formatterPrecision = -1;

  public static String formatNumber(PageInfo pageInfo, double value)
  {
    return formatNumber(pageInfo.getServletRequest().getLocale(), value, FormattedNumber.DEFAULT_PRECISION);
  }

  public static String formatNumber(Locale locale, double value)
  {
    return formatNumber(locale, value, FormattedNumber.DEFAULT_PRECISION);
  }

  public static String formatNumber(PageInfo pageInfo, double value, int precision)
  {
    return formatNumber(pageInfo.getServletRequest().getLocale(), value, precision);
  }

  /**
   * Rebuilds the shared formatter on the first call or when a different Locale object or precision
   * arrives. Setting both minimum and maximum fraction digits fixes the digit count: an English US
   * locale with precision 2 formats 1234.5 as 1,234.50 and 3 as 3.00.
   */
  public static synchronized String formatNumber(Locale locale, double value, int precision)
  {
    // Reuse the shared formatter unless locale or precision changed
    if ((formatterLocale == null) || (locale != formatterLocale) || (precision != formatterPrecision))
    {
      formatterLocale = locale;
      formatterPrecision = precision;
      formatter = NumberFormat.getInstance(formatterLocale);
      formatter.setMaximumFractionDigits(formatterPrecision);
      formatter.setMinimumFractionDigits(formatterPrecision);
    }

    return formatter.format(value);
  }

  /**
   * Builds the metric details page URL for one component metric, passing its name and type as
   * target and type, the metric name and column, and a daily time period.
   */
  public static String getMetricDetail(PageInfo pageInfo, WebappGenericComponent component, WebappKeyMetric metric)
    throws ServletException
  {
    HashMap params = new HashMap();
    params.put("target", component.getName());
    params.put("type", component.getType());
    params.put("metric", metric.getMetricName());
    params.put("metricColumn", metric.getColumnName());
    params.put("timePeriod", "byDay");

    IntegrationManager.getInstance(pageInfo.getServletContext());
    return IntegrationManager.getPageURL(pageInfo.getServletContext(), pageInfo.getServletRequest(), "METRIC_DETAILS", params);
  }

  /**
   * Switches the page file to error and puts the localized title and the given text in the
   * errorTable request attribute for that view.
   */
  public static void setErrorMessage(PageInfo pageInfo, String message)
  {
    Hashtable errorTable = new Hashtable();
    errorTable.put("titleText", WebappStr.getMessage(pageInfo, "ERROR"));
    errorTable.put("mainText", message);

    pageInfo.setFileName("error");
    pageInfo.getServletRequest().setAttribute("errorTable", errorTable);
  }

  public static Comparator getComparator(String key, boolean ascending)
  {
    return new WebappComparator(key, ascending);
  }

  public static Comparator getComparator(String key, int order)
  {
    return new WebappComparator(key, order);
  }

  /**
   * Stores in the currentUrl request attribute a link back to the current page with all its query
   * parameters reduced to single values.
   */
  public static void setCurrentUrlAttribute(PageInfo pageInfo)
  {
    pageInfo.getServletRequest().setAttribute("currentUrl", HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, filterQueryParams(pageInfo.getQueryParams())));
  }

  public static void setCurrentUrlAttribute(PageInfo pageInfo, String[] paramNames)
  {
    pageInfo.getServletRequest().setAttribute("currentUrl", HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, filterQueryParams(pageInfo.getQueryParams(), paramNames)));
  }

  /**
   * With a null name list the input map itself is returned; otherwise a new map holds only listed
   * names whose values are non-null.
   */
  public static Map filterQueryParams(Map params, String[] paramNames)
  {
    if (paramNames == null) return params;

    HashMap filtered = new HashMap(23);

    for (int i = 0; i < paramNames.length; i++)
    {
      String name = paramNames[i];
      String value = (String)params.get(name);
      if (value != null)
        filtered.put(name, value);
    }
    return filtered;
  }

  // Flattens multi-valued parameters to their first value
  private static Map filterQueryParams(Map params)
  {
    // Each String[] value keeps only its first element, so a parameter sent as a=1&a=2 becomes
    // a=1; String values are copied as they are.
    HashMap filtered = new HashMap(23);

    Iterator iterator = params.entrySet().iterator();

    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      String key = (String)entry.getKey();
      Object rawValue = entry.getValue();
      String value;
      if ((rawValue instanceof String[]))
        value = ((String[])rawValue)[0];
      else
        value = (String)rawValue;
      filtered.put(key, value);
    }

    return filtered;
  }

  /**
   * Hashes the text's bytes, taken in the platform default charset, with CryptoUtils and returns
   * the digest as lowercase hex, two characters per byte.
   */
  public static String getDigest(String text)
  {
    byte[] digest = CryptoUtils.getMessageDigest(text.getBytes());
    StringBuffer hex = new StringBuffer(digest.length * 2);
    int i = 0;
    while (i < digest.length)
    {
      // The byte is sign-extended before the shift, so the mask keeps only its high four bits; for
      // a byte 0xAB the two appends give a then b.
      hex.append(Character.forDigit(digest[i] >>> 4 & 0xF, 16));

      hex.append(Character.forDigit(digest[i] & 0xF, 16));

      i++;
    }
    return hex.toString();
  }

  /**
   * Returns null when pageInfo is null, the name is absent or the value is neither String nor
   * String[]; for an array, its first element.
   */
  public static String getQueryParam(PageInfo pageInfo, String name)
  {
    String value = null;
    if (pageInfo != null)
    {
      Map queryParams = pageInfo.getQueryParams();
      Object rawValue = queryParams.get(name);
      if (rawValue != null)
      {
        if ((rawValue instanceof String))
          value = (String)rawValue;
        else if ((rawValue instanceof String[]))
          value = ((String[])rawValue)[0];
      }
    }
    return value;
  }

  public static Object getCachedObject(PageInfo pageInfo, String key)
    throws ServletException
  {
    return getCachedObject(pageInfo, key, false, null);
  }

  /**
   * Looks up key in the CacheManager service against the current session, which getSession(false)
   * never creates. On a miss with create set, a new instance from objectClass's no-argument
   * constructor is stored with the same lifetime value as setCachedObject; any failure to
   * instantiate becomes a ServletException naming the class and key.
   */
  public static Object getCachedObject(PageInfo pageInfo, String key, boolean create, Class objectClass)
    throws ServletException
  {
    if ((pageInfo == null) || (key == null) || ((create) && (objectClass == null)))
    {
      return new Object[] { Boolean.FALSE, null };
    }

    HttpSession session = pageInfo.getServletRequest().getSession(false);

    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");

    Object cachedObject = cacheManager.getCachedObject(session, key);
    if ((cachedObject == null) && (create))
    {
      try
      {
        cachedObject = objectClass.newInstance();
        cacheManager.setCachedObject(session, key, cachedObject, 300000L);
      }
      catch (Exception e)
      {
        throw new ServletException(new StringBuffer().append("Unable to create a new instance of :").append(objectClass).append(" for caching by key: ").append(key).toString());
      }

    }

    return cachedObject;
  }

  /**
   * A null pageInfo or key is ignored; no session is created to remove from.
   */
  public static void removeCachedObject(PageInfo pageInfo, String key)
  {
    if ((pageInfo == null) || (key == null))
    {
      return;
    }

    HttpSession session = pageInfo.getServletRequest().getSession(false);

    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");

    cacheManager.removeCachedObject(session, key);
  }

  /**
   * Null arguments are ignored; the value is stored with the lifetime value 300000 used by the
   * other cache helpers here.
   */
  public static void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    if ((pageInfo == null) || (key == null) || (value == null))
    {
      return;
    }

    HttpSession session = pageInfo.getServletRequest().getSession(false);

    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");

    cacheManager.setCachedObject(session, key, value, 300000L);
  }

  /**
   * Nothing is added if the list, text or value is null.
   */
  public static void addChoiceItem(ListDataObjectList list, String text, String value)
  {
    if ((list == null) || (text == null) || (value == null))
    {
      return;
    }
    DictionaryData item = new DictionaryData();
    item.put("textKey", text);
    item.put("valueKey", value);
    list.addItem(item);
  }

  /**
   * Matches the whole descriptor exactly against each target's ConnectDescriptor property, used
   * when host, port and SID are not all known.
   */
  private static final String GET_DB_BY_CONNECTDESC_SQL = new StringBuffer().append("SELECT  t.target_guid, t.target_name ").append("FROM    mgmt_targets t, mgmt_target_properties p ").append("WHERE   p.property_name = 'ConnectDescriptor'  ").append("  AND   p.property_value = ? ").append("  AND   p.target_guid = t.target_guid").toString();

  /**
   * Finds a target holding MachineName, Port and SID properties with the given values, bound in
   * that order.
   */
  private static final String GET_DB_BY_HOSTPORTSID_SQL = new StringBuffer().append("SELECT t.target_guid, t.target_name ").append("FROM   mgmt_targets t, ").append("      (SELECT   target_guid ").append("       FROM     mgmt_target_properties ").append("       WHERE    property_name='MachineName' ").append("         AND    property_value=?) p1, ").append("      (SELECT   target_guid ").append("       FROM     mgmt_target_properties ").append("       WHERE    property_name='Port' ").append("         AND    property_value=?) p2, ").append("      (SELECT   target_guid ").append("       FROM     mgmt_target_properties ").append("       WHERE    property_name='SID' ").append("         AND    property_value=?) p3 ").append("WHERE t.target_guid = p1.target_guid ").append("  AND p2.target_guid = p1.target_guid ").append("  AND p3.target_guid = p2.target_guid").toString();

  // Returns { target name (or the connect descriptor if unknown), Boolean found }; results are cached per connect string
  public static Object[] getDatabaseByConnectString(PageInfo pageInfo, String connectString)
    throws ServletException
  {
    // A null connect string returns null and is not cached; a cached array is returned as is,
    // including one whose found flag is FALSE.
    if (connectString == null) return null;
    String host = null;
    String port = null;
    String sid = null;
    Boolean found = Boolean.FALSE;

    Object[] result = (Object[])dbConnectStringTable.get(connectString);
    if (result != null)
    {
      return result;
    }
    // Only text after the first @ is used when @ is past the start, so user@host1:1521:db1 yields
    // the descriptor host1:1521:db1.
    int atIndex = connectString.indexOf("@");
    String descriptor;
    if (atIndex > 0)
    {
      descriptor = connectString.substring(atIndex + 1, connectString.length());
    }
    else
    {
      descriptor = connectString;
    }

    // A colon past the first character means the host:port:sid form, so host1:1521:db1 gives
    // host1, 1521 and db1, and missing tokens stay null; otherwise the values come from
    // (HOST=...), (PORT=...) and (SID=...) pairs.
    if (descriptor.indexOf(":") > 0)
    {
      StringTokenizer tokenizer = new StringTokenizer(descriptor, ":");
      if (tokenizer.hasMoreTokens())
      {
        host = tokenizer.nextToken();
      }
      if (tokenizer.hasMoreTokens())
      {
        port = tokenizer.nextToken();
      }
      if (tokenizer.hasMoreTokens())
      {
        sid = tokenizer.nextToken();
      }
    }
    else
    {
      host = locateParameter("HOST", descriptor);
      port = locateParameter("PORT", descriptor);
      sid = locateParameter("SID", descriptor);
    }

    OracleConnection connection = null;
    OraclePreparedStatement statement = null;
    ResultSet resultSet = null;
    Object error = null;

    String targetName = null;
    try
    {
      connection = HomeUtil.getConnection(pageInfo);
      if ((host != null) && (port != null) && (sid != null))
      {
        statement = (OraclePreparedStatement)connection.prepareStatement(GET_DB_BY_HOSTPORTSID_SQL);

        statement.setString(1, host);
        statement.setString(2, port);
        statement.setString(3, sid);
      }
      else
      {
        statement = (OraclePreparedStatement)connection.prepareStatement(GET_DB_BY_CONNECTDESC_SQL);

        statement.setString(1, descriptor);
      }
      // The descriptor is the name returned when no row matches; only the first row is read when
      // several match.
      targetName = descriptor;
      resultSet = statement.executeQuery();
      if (resultSet.next())
      {
        resultSet.getString(1);
        targetName = resultSet.getString(2);
        found = Boolean.TRUE;
      }
    }
    catch (SQLException e)
    {
      // The error is held until finally has closed the connection, statement and result set, then
      // thrown as a ServletException carrying only its text, so failed lookups are not cached.
      error = e;
    }
    finally
    {
      JDBCUtil.close(connection, statement, resultSet);
    }

    if (error != null)
    {
      throw new ServletException(error.toString());
    }

    result = new Object[] { targetName, found };
    // This class only adds to the table, so each distinct connect string keeps its result for the
    // life of the class.
    dbConnectStringTable.put(connectString, result);
    return result;
  }

  private static Hashtable dbConnectStringTable = new Hashtable();

  // Extracts the value of a "(NAME=value)" pair from a connect descriptor
  private static String locateParameter(String name, String descriptor)
  {
    // The search ignores case, but the value is cut from the original descriptor and keeps its
    // case. For (ADDRESS=(HOST=h1)(PORT=1521)) and HOST, the prefix (HOST= is found at 9 and the
    // value runs to the next closing parenthesis, giving h1; a name not found yields null.
    String upperDescriptor = descriptor.toUpperCase();
    String prefix = new StringBuffer().append("(").append(name.toUpperCase()).append("=").toString();
    String value = null;
    int index = upperDescriptor.indexOf(prefix);
    if (index > 0)
    {
      String rest = descriptor.substring(index + prefix.length(), descriptor.length());
      int endIndex = rest.indexOf(")");
      value = rest.substring(0, endIndex);
    }
    return value;
  }
}
