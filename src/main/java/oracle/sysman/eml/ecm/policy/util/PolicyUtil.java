package oracle.sysman.eml.ecm.policy.util;

import java.beans.IntrospectionException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.policy.LibraryBean;
import oracle.sysman.eml.ecm.policy.RuleDrilldownBean;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Utility library for Policy JSP pages. This consists of common code shared
 * across JSP pages. Only static methods are included.
 */
public final class PolicyUtil
{
  // Priority levels used in displaying violation counts. Must be within 0 to 4.
  public static final int HIGH_PRIORITY = 4;
  public static final int MEDIUM_PRIORITY = 3;
  public static final int LOW_PRIORITY = 2;
  public static final int INFO_PRIORITY = 1;
  public static final int CLEAR_PRIORITY = 0;

  // Common images used in displaying violation priority and counts.
  private static final String BLANK_PRIORITY_SRC = "/em/images/blank.gif";
  private static final String HIGH_PRIORITY_SRC = "/em/images/critical.gif";
  private static final String MEDIUM_PRIORITY_SRC = "/em/images/warning.gif";
  /**
   * Low and medium priority share one image, so only the alt text tells them apart.
   */
  private static final String LOW_PRIORITY_SRC = "/em/images/warning.gif";
  private static final String INFO_PRIORITY_SRC = "/em/images/infoicon_active.gif";
  private static final String CLEAR_PRIORITY_SRC = "/em/images/ok.gif";

  // Options for retrieving information for the rollup violation count
  // getRollupViolationInfo method.
  private static final int COUNT_MODE = 0;
  private static final int PRIORITY_MODE = 1;

  private static Category logger =
    Category.getInstance("em.ecm.policy.util");


  /**
   * Get image source path based on the severity priority passed in.
   * @param priority  Priority code to determine image file to be retrieved.
   *  Valid values are: HIGH_PRIORITY, MEDIUM_PRIORITY, LOW_PRIORITY,
   *  INFO_PRIORITY, CLEAR_PRIORITY.
   */
  public static String getPriorityImageSrc(int priority)
  {
    String imageSrc;

    switch (priority)
    {
    case HIGH_PRIORITY:
      imageSrc = HIGH_PRIORITY_SRC;
      break;

    case MEDIUM_PRIORITY:
      imageSrc = MEDIUM_PRIORITY_SRC;
      break;

    case LOW_PRIORITY:
      imageSrc = LOW_PRIORITY_SRC;
      break;

    case INFO_PRIORITY:
      imageSrc = INFO_PRIORITY_SRC;
      break;

    case CLEAR_PRIORITY:
      imageSrc = CLEAR_PRIORITY_SRC;
      break;

    // Codes outside 0 to 4, for example 5 or -1, fall back to the blank image instead of failing.
    default:
      imageSrc = BLANK_PRIORITY_SRC;
      break;
    }

    return imageSrc;
  }

  /**
   * Get image alternate text based on the severity priority passed in.
   * @param priority  Priority code to determine the alternate text.
   *  Valid values are: HIGH_PRIORITY, MEDIUM_PRIORITY, LOW_PRIORITY,
   *  INFO_PRIORITY, CLEAR_PRIORITY.
   * @param locale  Locale information for retrieving the internationalized
   *  prompt text.
   */
  public static String getPriorityImageAltText(int priority, Locale locale)
  {
    String alt;
    // A key missing from the bundle throws MissingResourceException, which this method does not
    // catch.
    ResourceBundle rsBundle =
      ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);

    switch (priority)
    {
    case HIGH_PRIORITY:
      alt = rsBundle.getString("HIGH_PRIORITY");
      break;

    case MEDIUM_PRIORITY:
      alt = rsBundle.getString("MEDIUM_PRIORITY");
      break;

    case LOW_PRIORITY:
      alt = rsBundle.getString("LOW_PRIORITY");
      break;

    case INFO_PRIORITY:
      alt = rsBundle.getString("INFO_PRIORITY");
      break;

    case CLEAR_PRIORITY:
      alt = rsBundle.getString("CLEAR_PRIORITY");
      break;

    // Any value outside 0 to 4 uses the BLANK_PRIORITY text, matching the blank image that
    // getPriorityImageSrc returns for the same value.
    default:
      alt = rsBundle.getString("BLANK_PRIORITY");
      break;
    }

    return alt;
  }

  /**
   * Get policy text prompt based on the policy resource bundle. This method
   * returns the resource bundle text for the key made of prefix and postfix.
   * @param text    Default text returned when no matching key is found.
   * @param prefix  First portion of key to find the display text. If null,
   *  this method will return the passed in text.
   * @param postfix Second portion of key to find the display text. If null,
   *  only prefix search will be done.
   * @param locale  Locale information for retrieving the internationalized
   *  prompt text.
   */
  public static String getPolicyDisplayText(String text,
                                            String prefix, String postfix,
                                            Locale locale)
  {
    ResourceBundle rsBundle =
      ResourceBundle.getBundle(PolicyResourceBundle.class.getName(), locale);
    // A null text becomes "", so this method never returns null.
    String resultStr = checkNull(text); // use String if no match found

    // No key specified, return the passed in text.
    if (prefix == null)
    {
      return resultStr;
    }

    // Attempt to retrieve corresponding display text.
    try
    {
      // The key is the plain concatenation of prefix and postfix, with no separator. For example,
      // prefix "RULE_" and postfix "NAME" look up "RULE_NAME". A missing key keeps the default
      // text.
      resultStr = (postfix == null ?
                   rsBundle.getString(prefix) :
                   rsBundle.getString(prefix + postfix));
    }
    catch (MissingResourceException e)
    {
      // Leave resultStr as the passed in text.
    }

    return resultStr;
  }

  /**
   * Sets a UIX table property from request string in generic form. This
   * method is called from
   * {@link #setUixTablePropertiesFromRequest(Object, ServletRequest, Hashtable, Vector, String) setUixTablePropertiesFromRequest}
   * for each extra cell parameter in the jsp page.
   * @param bean        A standard JavaBean.
   * @param parameterName   The parameter key name.
   * @param strValue    The parameter value retrieved from request.
   * @param failedSets  Bundling errors while attempting to set properties.
   */
  public static void setUixTableCellValue(Object bean, String parameterName,
                                          String strValue, Hashtable failedSets)
       throws IntrospectionException, InvocationTargetException,
              IllegalAccessException
  {
    // The parameter name is expected as "viewRoot:row:cell", for example "form:3:7" for cell 7 of
    // row 3. A name with fewer tokens makes nextToken throw NoSuchElementException. That falls
    // into the generic handler of the caller and is recorded in failedSets.
    StringTokenizer parser =
      new StringTokenizer(parameterName, ":");

    parser.nextToken(); // the viewRoot ignored
    String tableId = parser.nextToken();
    // Table bookkeeping parameters such as "form:length" carry no cell data and are skipped before
    // any number parsing.
    if (tableId.equals("length") ||
        tableId.equals("selected") ||
        tableId.equals("selectMode"))
    {
      if (logger.isDebugEnabled())
        logger.debug("## BeanUtil: skipping cabo parameter \"" + parameterName +
                     "\"");

      return;
    }

    // The row value is parsed only to reject a non-numeric row with NumberFormatException. The row
    // number itself is not used.
    Integer.parseInt(tableId); // the row must be numeric
    int cellNumber = Integer.parseInt(parser.nextToken()); // the cell position

    // Call the processCheckbox method based on the current bean type.
    if (bean instanceof RuleDrilldownBean)
    {
      ((RuleDrilldownBean) bean).processCheckBoxAt(cellNumber, strValue);
    }
    else if (bean instanceof LibraryBean)
    {
      ((LibraryBean) bean).processCheckBoxAt(cellNumber, strValue);
    }
  }

  /**
   * Sets properties of a given bean from tokens contained in the servletRequest
   * and all its table beans based onto form all parameters received.
   * <p>E.g : if a bean has to be initialized with a property:name and a value
   * abc, then the servletRequest has to contain name=abc. This assumes
   * that such a parameter exists. If not, then this utility method ignores
   * that parameter setting. Errors may occur while doing such an assignment as
   * we do type conversion. All such errors are logged in the failedSets
   * hashtable for every parameter key for which such a failure occurs.
   * <p>User defined table cells are encoded in the parameterName.
   * @param bean        A standard JavaBean.
   * @param sr          The http request object containing the specific form
   *  parameter key=value pairs.
   * @param failedSets  Bundling errors while attempting to set properties.
   * @param extraCellRequests   Extra cell parameter names; each is set to
   *  true if present in the request and false otherwise. Or null to skip.
   * @param encoding        Properties subgroup encoding to be set. Or null
   *  if not using sub grouping but all properties are defined at top level.
   */
  public static void setUixTablePropertiesFromRequest(Object bean,
                                                      ServletRequest sr,
                                                      java.util.Hashtable failedSets,
                                                      Vector extraCellRequests,
                                                      String encoding)
  {
    String parameterName = null;
    // i is declared outside the loop so the catch blocks can name the parameter that failed. The
    // first failure ends the loop, so later extra cells are not processed.
    int i = 0;

    // Ordinary bean properties are set first, and the extra cell values are applied afterwards.
    BeanUtil.setPropertiesFromRequest(bean, sr, failedSets, encoding);

    if (extraCellRequests != null)
    {
      int limit = extraCellRequests.size();

      try
      {
        for (i = 0; i < limit; i++)
        {
          parameterName = (String) extraCellRequests.elementAt(i);

          // A checkbox that is unchecked is absent from the request, so absence maps to "false".
          if (sr.getParameter(parameterName) == null)
          {
            setUixTableCellValue(bean, parameterName, "false", failedSets);
          }
          else
          {
            setUixTableCellValue(bean, parameterName, "true", failedSets);
          }
        }
      }
      catch (InvocationTargetException ite)
      {
        // The exception thrown inside the bean is recorded instead of the reflection wrapper. Its
        // toString() is used when it has no message.
        Throwable realex = ite.getTargetException();
        String message = realex.getMessage();

        if (message == null)
          message = realex.toString();

        // failedSets is keyed by the full parameter name, for example "form:3:7".
        failedSets.put((String) extraCellRequests.elementAt(i), message);
      }
      catch (Exception ex)
      {
        if (logger.isDebugEnabled())
          logException(ex);

        failedSets.put((String) extraCellRequests.elementAt(i), ex.toString());
      }
    }
  }

  /**
   * Return a non-null string for the string argument given. If input String is
   * null, returns an empty String. Otherwise, returns the input argument.
   */
  public static String checkNull(String in)
  {
    return (in == null ? "" : in);
  }

  /**
   * Get the image source of the highest rollup violation priority for the
   * target passed in. The search is limited to those violations belonging to
   * policy rules with the specified category.
   * @param pageInfo    The PageInfo class passed in by the page beans.
   * @param targetName  Name of target to retrieve the violation priority.
   * @param targetType  Type of target to retrieve the violation priority.
   * @param category    The search category type. If not null, the search
   *  is limited to those violations belonging to the category.
   */
  public static String getRollupViolationPriority(PageInfo pageInfo,
                                                  String targetName,
                                                  String targetType,
                                                  String category)
  {
    String priority = null;

    // Missing inputs yield null instead of an image path, so the caller must handle null.
    if ((pageInfo == null) || (targetName == null) || (targetType == null))
    {
      return priority;
    }

    ServletContext ctx = pageInfo.getServletContext();
    HttpServletRequest req = pageInfo.getServletRequest();

    try
    {
      priority = getRollupViolationPriority(TrackUtilities.getConnection(ctx, req),
                                            targetName, targetType, category);
    }
    catch (RepositoryOperationException roe)
    {
      // If no connection can be obtained, the clear image is shown instead of propagating the
      // error.
      priority = getPriorityImageSrc(CLEAR_PRIORITY);
      logException(roe);
    }

    return priority;
  }

  /**
   * Get the image source of the highest rollup violation priority for the
   * target passed in.
   * @param pageInfo    The PageInfo class passed in by the page beans.
   * @param targetName  Name of target to retrieve the violation priority.
   * @param targetType  Type of target to retrieve the violation priority.
   */
  public static String getRollupViolationPriority(PageInfo pageInfo,
                                                  String targetName,
                                                  String targetType)
  {
    return getRollupViolationPriority(pageInfo, targetName, targetType, null);
  }

  /**
   * Get the image source of the highest rollup violation priority for the
   * target passed in. The search is limited to those violations belonging to
   * policy rules with the specified category.
   * @param con   Repository connection object.
   * @param targetName  Name of target to retrieve the violation priority.
   * @param targetType  Type of target to retrieve the violation priority.
   * @param category    The search category type. If not null, the search
   *  is limited to those violations belonging to the category.
   */
  public static String getRollupViolationPriority(OracleConnection con,
                                                  String targetName,
                                                  String targetType,
                                                  String category)
  {
    return getRollupViolationInfo(con, targetName, targetType, category,
                                  PRIORITY_MODE);
  }

  /**
   * Get the image source of the highest rollup violation priority for the
   * target passed in.
   * @param con   Repository connection object.
   * @param targetName  Name of target to retrieve the violation priority.
   * @param targetType  Type of target to retrieve the violation priority.
   */
  public static String getRollupViolationPriority(OracleConnection con,
                                                  String targetName,
                                                  String targetType)
  {
    return getRollupViolationPriority(con, targetName, targetType, null);
  }

  /**
   * Get the rollup violation count for the target passed in. The search is
   * limited to those violations belonging to policy rules with the specified
   * category.
   * @param pageInfo    The PageInfo class passed in by the page beans.
   * @param targetName  Name of target to retrieve the violation count.
   * @param targetType  Type of target to retrieve the violation count.
   * @param category    The search category type. If not null, the search
   *  is limited to those violations belonging to the category.
   */
  public static String getRollupViolationCount(PageInfo pageInfo,
                                               String targetName,
                                               String targetType,
                                               String category)
  {
    String count = null;

    // Missing inputs yield null, not "0".
    if ((pageInfo == null) || (targetName == null) || (targetType == null))
    {
      return count;
    }

    ServletContext ctx = pageInfo.getServletContext();
    HttpServletRequest req = pageInfo.getServletRequest();

    try
    {
      count = getRollupViolationCount(TrackUtilities.getConnection(ctx, req),
                                      targetName, targetType, category);
    }
    catch (RepositoryOperationException roe)
    {
      // If no connection can be obtained, the count is reported as "0".
      count = "0";
      logException(roe);
    }

    return count;
  }

  /**
   * Get the rollup violation count for the target passed in.
   * @param pageInfo    The PageInfo class passed in by the page beans.
   * @param targetName  Name of target to retrieve the violation count.
   * @param targetType  Type of target to retrieve the violation count.
   */
  public static String getRollupViolationCount(PageInfo pageInfo,
                                               String targetName,
                                               String targetType)
  {
    return getRollupViolationCount(pageInfo, targetName, targetType, null);
  }

  /**
   * Get the rollup violation count for the target passed in. The search is
   * limited to those violations belonging to policy rules with the specified
   * category.
   * @param con   Repository connection object.
   * @param targetName  Name of target to retrieve the violation count.
   * @param targetType  Type of target to retrieve the violation count.
   * @param category    The search category type. If not null, the search
   *  is limited to those violations belonging to the category.
   */
  public static String getRollupViolationCount(OracleConnection con,
                                               String targetName,
                                               String targetType,
                                               String category)
  {
    return getRollupViolationInfo(con, targetName, targetType, category,
                                  COUNT_MODE);
  }

  /**
   * Get the rollup violation count for the target passed in.
   * @param con   Repository connection object.
   * @param targetName  Name of target to retrieve the violation count.
   * @param targetType  Type of target to retrieve the violation count.
   */
  public static String getRollupViolationCount(OracleConnection con,
                                               String targetName,
                                               String targetType)
  {
    return getRollupViolationCount(con, targetName, targetType, null);
  }

  /**
   * Get rollup violation information for a given target, optionally limited
   * to the specified category.
   * @param con   Repository connection object.
   * @param targetName  Name of target to retrieve the violation count.
   * @param targetType  Type of target to retrieve the violation count.
   * @param category    The search category type. If not null, the search
   *  is limited to those violations belonging to the category.
   * @param mode        The search mode. COUNT_MODE returns the violation
   *  count and PRIORITY_MODE returns the image source of the maximum
   *  priority level.
   */
  private static String getRollupViolationInfo(OracleConnection con,
                                               String targetName,
                                               String targetType,
                                               String category, int mode)
  {
    // With a null argument, both modes return null instead of a default image or count.
    if ((con == null) || (targetName == null) || (targetType == null))
    {
      return null;
    }

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    int violationCount = 0;
    int priority = CLEAR_PRIORITY;
    String countSql;

    try
    {
      // These three types are treated as groups. Their violations are summed over all flattened
      // member targets, not read from the group target itself.
      boolean isGroup = (targetType.equals("oracle_database_group") ||
                         targetType.equals("host_group") ||
                         targetType.equals("composite"));
      boolean hasCategory = (category != null);

      // Create the sql statement.
      if (isGroup)
      {
        if (hasCategory)
        {
          // A row counts as a violation when ignored_flag is 'N' or null, and as ignored when it
          // is 'Y'. The ignored_count column is selected but never read. The priority is the
          // highest rule priority among all joined rows, ignored ones included.
          countSql = "SELECT max(r.priority), " +
            "sum(decode(nvl(vr.ignored_flag, 'N'), 'N', 1, 0)) as violation_count, " +
            "sum(decode(nvl(vr.ignored_flag, 'N'), 'Y', 1, 0)) as ignored_count " +
            "FROM mgmt_policy_violations v, mgmt_policy_violation_rows vr, " +
            "mgmt_policy_rule r, mgmt$group_flat_memberships t " +
            "WHERE t.composite_target_name = ? and " +
            "t.composite_target_type = ? and " +
            "r.category = ? and " +
            "v.target_guid = t.member_target_guid and " +
            "v.violation_id = vr.violation_id and " +
            "v.rule_id = r.rule_id ";
        }
        else
        {
          countSql = "SELECT max(r.priority), " +
            "sum(decode(nvl(vr.ignored_flag, 'N'), 'N', 1, 0)) as violation_count, " +
            "sum(decode(nvl(vr.ignored_flag, 'N'), 'Y', 1, 0)) as ignored_count " +
            "FROM mgmt_policy_violations v, mgmt_policy_violation_rows vr, " +
            "mgmt_policy_rule r, mgmt$group_flat_memberships t " +
            "WHERE t.composite_target_name = ? and " +
            "t.composite_target_type = ? and " +
            "v.target_guid = t.member_target_guid and " +
            "v.violation_id = vr.violation_id and " +
            "v.rule_id = r.rule_id ";
        }
      }
      else
      {
        if (hasCategory)
        {
          countSql = "SELECT max(r.priority), " +
            "sum(decode(nvl(vr.ignored_flag, 'N'), 'N', 1, 0)) as violation_count, " +
            "sum(decode(nvl(vr.ignored_flag, 'N'), 'Y', 1, 0)) as ignored_count " +
            "FROM mgmt_policy_violations v, mgmt_policy_violation_rows vr, " +
            "mgmt_policy_rule r, mgmt_targets t " +
            "WHERE t.target_name = ? and t.target_type = ? and " +
            "r.category = ? and " +
            "v.target_guid = t.target_guid and " +
            "v.violation_id = vr.violation_id and " +
            "v.rule_id = r.rule_id";
        }
        else
        {
          countSql = "SELECT max(r.priority), " +
            "sum(decode(nvl(vr.ignored_flag, 'N'), 'N', 1, 0)) as violation_count, " +
            "sum(decode(nvl(vr.ignored_flag, 'N'), 'Y', 1, 0)) as ignored_count " +
            "FROM mgmt_policy_violations v, mgmt_policy_violation_rows vr, " +
            "mgmt_policy_rule r, mgmt_targets t " +
            "WHERE t.target_name = ? and t.target_type = ? and " +
            "v.target_guid = t.target_guid and " +
            "v.violation_id = vr.violation_id and " +
            "v.rule_id = r.rule_id ";
        }
      }

      // Retrieve the number.
      pStmt = con.prepareStatement(countSql);
      // Bind positions 1 and 2 are the name and type in every variant of the query.
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);

      // Only the category variants contain a third placeholder. Binding it in the other variants
      // would fail with SQLException.
      if (hasCategory)
      {
        pStmt.setString(3, category);
      }

      rSet = pStmt.executeQuery();

      // An aggregate query without GROUP BY always returns exactly one row. When nothing matches,
      // MAX and SUM are SQL NULL, and getInt returns 0 for them. That gives CLEAR_PRIORITY and a
      // count of 0. For example, a target with three non-ignored rows of priorities 2, 4 and 4
      // yields priority 4 and count 3.
      if (rSet.next())
      {
        priority = rSet.getInt(1);
        violationCount = rSet.getInt(2);
      }
    }
    catch (SQLException se)
    {
      logException(se);
    }
    finally
    {
      // Runs on both success and failure, so the statement and result set are released either way.
      // The connection belongs to the caller and is not closed here.
      JDBCUtil.close(pStmt, rSet);
    }

    String returnValue;

    // Any unknown mode falls back to returning the count.
    switch (mode)
    {
    case PRIORITY_MODE:
      returnValue = getPriorityImageSrc(priority);
      break;

    case COUNT_MODE: // fall through
    default:
      returnValue = String.valueOf(violationCount);
      break;
    }

    return returnValue;
  }

  /**
   * Generate the URL link for the uix violation rollup page.
   * @param targetName  String representation of targetName
   * @param targetType  String representation of targetType
   */
  public static String getRollupURL(String targetName, String targetType)
  {
    return getRollupURL(targetName, targetType, null);
  }

  /**
   * Generate the URL link for the uix violation rollup page.
   * @param targetName    String representation of targetName
   * @param targetType    String representation of targetType
   * @param category      String representation of category name
   */
  public static String getRollupURL(String targetName, String targetType,
                                    String category)
  {
    // The literal string "null" is treated like a missing value, the same as null or "". In those
    // cases an empty URL is returned instead of a link.
    if ((targetName == null) || targetName.equals("null") ||
        (targetName.length() == 0))
    {
      return "";
    }

    if ((targetType == null) || targetType.equals("null") ||
        (targetType.length() == 0))
    {
      return "";
    }

    String module = "ecm/policy";
    HashMap param = new HashMap();
    param.put("pageName", "/ecm/policy/rollup");
    // The rollup page is always opened with ignored violations excluded.
    param.put("ignored", "N");
    param.put("event", "rollup");
    param.put("target", targetName);
    param.put("type", targetType);

    // The category parameter is added only when given. Without it, the rollup covers all
    // categories.
    if (category != null)
    {
      param.put("category", category);
    }

    return URLUtil.getURL(module, param);
  }

  protected static void logException(Throwable ex)
  {
    // The full stack trace is written into a string so it goes to the log as a single error entry.
    StringWriter sw = new StringWriter(1000);
    PrintWriter pw = new PrintWriter(sw);
    ex.printStackTrace(pw);
    logger.error(sw.toString());
  }
}
