package oracle.sysman.eml.ecm.policy;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.TrackComparator;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The page handler class for the Manage Policy Violations page. Contains the event handlers and helper
 * methods for this page. Most of the core methods will call one or more of the other methods in the
 * class to simplify the code flow. For example, doSearch calls out to
 * getOrCreateDataAndViolationList to get the page data and row data in one shot.
 *
 */
public class ManagePolicyViolationsHandler implements Constants
{

  /** The Constant dateTip. */
  public static final String S_DATETIP = "dateTip";
  
  /** The Constant USERNAME_SIZE. */
  public static final int USERNAME_SIZE = 64;

  /** The Constant DISPLAY_ID_SIZE. */
  public static final int DISPLAY_ID_SIZE = 128;

  /** The Constant PRIORITY_SIZE. */
  public static final int PRIORITY_SIZE = 0;

  /** The Constant RULENAME_SIZE. */
  public static final int RULENAME_SIZE = 128;

  /** The Constant CATEGORY_SIZE. */
  public static final int CATEGORY_SIZE = 100;

  /** The Constant COLUMNNAME_SIZE. */
  public static final int COLUMNNAME_SIZE = 31;

  /** The Constant DISPLAYNAME_SIZE. */
  public static final int DISPLAYNAME_SIZE = 15+16;

  /** The Constant URL_SIZE. */
  public static final int URL_SIZE = 2000;

  /** The Constant COLUMNVALUE_SIZE. */
  public static final int COLUMNVALUE_SIZE = 1024;

  /** The Constant IGNOREDFLAG_SIZE. */
  public static final int IGNOREDFLAG_SIZE = 1;

  /** The Constant IGNOREDBY_SIZE. */
  public static final int IGNOREDBY_SIZE = 128;

  /** The Constant PRIORITY_T. */
  public static String PRIORITY_T = "resultImage";
  
  /** The Constant PRIORITY_T_TOOLTIP. */
  public static String PRIORITY_T_TOOLTIP = "resultImageToolTip";

  /** The Constant TARGET_NAME_T. */
  public static String TARGET_NAME_T = "targetNameT";
  
  /** The Constant TARGET_DEST_T. */
  public static String TARGET_DEST_T = "targetDestinationT";
  
  /** The Constant TARGET_TYPE_T. */
  public static String TARGET_TYPE_T = "targetTypeT";

  /** The Constant POLICY_RULE_T. */
  public static String POLICY_RULE_T = "policyRuleT";
  
  /** The Constant POLICY_RULEDEST_T. */
  public static String POLICY_RULEDEST_T = "policyRuleDestinationT";

  /** The Constant CATEGORY_T. */
  public static String CATEGORY_T = "categoryT";

  /** The Constant VIOLATIONNAME_T. */
  public static String VIOLATIONNAME_T = "violationNameT";
  
  /** The Constant VIOLATION_T. */
  public static String VIOLATION_T = "violationT";
  
  /** The Constant VIOLATION_DEST_T. */
  public static String VIOLATION_DEST_T = "violationDestinationT";

  /** The Constant LAST_EVAL_T. */
  public static String LAST_EVAL_T = "lastEvaluationT";

  /** The Constant NON_COMPLIANCESINCE_T. */
  public static String NON_COMPLIANCESINCE_T = "nonCompliantSinceT";

  /** The Constant IGNORE_T. */
  public static String IGNORE_T = "ignoreT";

  /** The Constant IGNOREDBY_T. */
  public static String IGNOREDBY_T = "ignoredByT";

  /** The Constant VIOLATION_ID_HIDDEN. */
  public static String VIOLATION_ID_HIDDEN = "violationIdHidden";

  /** The Constant ROW_ID_HIDDEN. */
  public static String ROW_ID_HIDDEN = "rowIdHidden";

  /** The Constant ORIG_IGNORE_HIDDEN. */
  public static String ORIG_IGNORE_HIDDEN = "originalIgnoreHidden";

  /** The Constant ORIG_USERNAME. */
  public static String ORIG_USERNAME = "originalUserName";

  /** The Constant LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME. */
  public static final String LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME = "violationRows";

  /**
   * the SQL string to get all the violations this part formats the results
   */
  public static final String outerPolicyViolationsSQL =
                                           " SELECT "
                                           + "         tn,"
                                           + "         tt,"
                                           + "         tdn,"
                                           + "        di,"
                                           + "         pr,"
                                           + "         rn,"
                                           + "         ct,"
                                           + "         cn,"
                                           + "         dn,"
                                           + "         url,"
                                           + "        cv,"
                                           + "         ld,"
                                           + "         id,"
                                           + "         if,"
                                           + "         ib,"
                                           + "         vid,"
                                           + "        rid"
                                           + " FROM (";

  /**
   * the SQL string to get all the violations this part gets the actual data
   */
  public static final String innerPolicyViolationsSQL =
                                           " SELECT "
                                           + "         t.target_name as tn,"
                                           + "         t.target_type as tt,"
                                           + "         t.type_display_name as tdn,"
                                           + "         r.display_id as di,  "
                                           + "         r.priority as pr, "
                                           + "         r.rule_name as rn, "
                                           + "         r.category as ct,  "
                                           + "         c.column_name as cn,  "
                                           + "                   c.display_name as dn, "
                                           + "         c.url as url,"
                                           + "         vv.column_value as cv,"
                                           + "         vr.last_date as ld,"
                                           + "         vr.initial_date as id,"
                                           + "         nvl(vr.ignored_flag, 'N') as if,"
                                           + "         vr.ignored_by as ib,"
                                           + "         v.violation_id as vid,"
                                           + "        vr.row_id as rid "
                                           + " FROM"
                                           + "          mgmt_targets t,"
                                           + "         mgmt_policy_rule r,"
                                           + "         mgmt_policy_rule_def_columns c,"
                                           + "         (SELECT rule_id, min(column_position) first_key_position "
                                           + "                    FROM mgmt_policy_rule_def_columns "
                                           + "                   WHERE is_key = 'Y' and is_visible = 'Y'"
                                           + "                    GROUP BY rule_id) k,"
                                           + "         mgmt_policy_violations v,   "
                                           + "          mgmt_policy_violation_rows vr,"
                                           + "         mgmt_policy_violation_values vv "
                                           + "       WHERE  "
                                           + "                 v.target_guid = t.target_guid and"
                                           + "         v.rule_id = r.rule_id and"
                                           + "         v.rule_id = k.rule_id and"
                                           + "        v.rule_id = c.rule_id and"
                                           + "        c.column_position = k.first_key_position and"
                                           + "        v.violation_id = vr.violation_id and"
                                           + "         vr.row_id = vv.row_id and"
                                           + "         vv.column_name = c.column_name  "
                                           + " ORDER BY r.priority desc ";

  /**
   * the SQL to get all the categories (distinct) from the policy rules table
   */
  public static final String categoriesSQL =
                                           "SELECT distinct(category)"
                                           + " FROM mgmt_policy_rule";

  /**
   * the SQL to get all the policy rules from the policy rules table
   */
  public static final String policyrulesSQL = "SELECT display_id, rule_name"
                                              + " FROM mgmt_policy_rule";

  /**
   * the SQL to get all the target types (distinct) from the policy rules table
   */
  public static final String targetTypesSQL =
                                            "SELECT distinct(target_type)"
                                            + " FROM mgmt_policy_rule";

  /** select ALL values. */
  public static final String S_ALL_VALUES = "-1";

  /** The Constant S_TRUE. */
  private static final String S_TRUE = "true";

  /** The Constant S_FALSE. */
  private static final String S_FALSE = "false";

  /** The Constant EMPTY_STRING. */
  private static final String EMPTY_STRING = "";

  /**
   * Load the data for the Manage Policy Violations page.
   * 
   * @param ctx
   *          The BajaContext for the request
   * @param page
   *          The current page
   * @param ev
   *          The PageEvent
   * 
   * 
   * @return A UIEventResult containing the data object
   */
  public static EventResult doLoad(final BajaContext ctx, final Page page, final PageEvent ev)
  {
    OnlineHelp.setHelpTopic(ctx, page);
    String errorText;
    String errorSubtext;

    final DictionaryData dd = new DictionaryData();
    
    final HttpServletRequest request = ctx.getServletRequest();

    String libTitle =
                EcmUIUtil.getResourceString(
                                            ctx,
                                            oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),
                                            "LIBRARY_HEADER", null);

    // Setup up the intro help message with library link and text
    final StringBuffer theLinkCommand = new StringBuffer();
    theLinkCommand.append("<a href=");
    final String libLink = PolicyController.getLibraryPageURL(request);
    theLinkCommand.append(libLink);
    theLinkCommand.append(">");
    theLinkCommand.append(libTitle);
    theLinkCommand.append("</a>");
    final String theInsert = theLinkCommand.toString();
    // The link is the single substitution argument of the intro help message.
    final String[] foo = {theInsert};
    // Now the intro help
    final String introHelp =
                           EcmUIUtil.getResourceString(
                                                       ctx,
                                                       oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),
                                                       "MANAGE_POLICY_VIOLATIONSPAGE_HELP", foo);

    dd.put("IntroHelp", introHelp);

    // Put in the data object in the handler for the title of the page
    dd.put(
           "title_str",
           EcmUIUtil.getPageTitle(
                                  ctx,
                                  EcmUIUtil.getResourceString(
                                                              ctx,
                                                              oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),
                                                              "MANAGE_POLICY_VIOLATIONS_HDR", null)));

    final SimpleDataObjectList tableColumns = new SimpleDataObjectList();
    // 25 rows per block, the same as the table that doSearch builds.
    tableColumns.setBlockingSize(25);

    // The column set follows the ignore checkbox in ev. On the first load there is no such
    // parameter, so the short set is used.
    final ColumnInfo ci = createTableColumns(ctx, ev);

    tableColumns.setColumnInfo(ci);
    tableColumns.sort("0", true);

    dd.put(LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME, tableColumns);

    // set up the date tip
    dd.put(S_DATETIP, Formatter.getDateTip(ctx));

    // Each list load returns an error page on failure, before the page data reach the session, so
    // the next event runs doLoad again.
    try
    {
      // get the category list for the popup
      final SimpleDataObjectList theCategories = getCategories(ctx);
      dd.put("categoryList", theCategories);
    }
    // catch real exceptions
    catch (final Throwable e)
    {
      // make error message
      // put it into the page
      errorText =
                  EcmUIUtil.getResourceString(
                                              ctx,
                                              oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(), "ERR_SEARCH", null);
      errorSubtext = EcmUtil.getWhy(e, ctx.getServletRequest());
      OnlineHelp.setHelpTopic(ctx, page);
      return EcmSessionUtil.createErrorMessage(page, null, errorText,
                                               errorSubtext, null);

    }
    try
    {
      // get the policy rule list for the popup
      final SimpleDataObjectList thePolicyRules = getPolicyRules(ctx);
      dd.put("policyrulesList", thePolicyRules);

    }
    // catch real exceptions
    catch (final Throwable e)
    {
      // make error message
      // put it into the page
      errorText =
                  EcmUIUtil.getResourceString(
                                              ctx,
                                              oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(), "ERR_SEARCH", null);
      errorSubtext = EcmUtil.getWhy(e, ctx.getServletRequest());
      OnlineHelp.setHelpTopic(ctx, page);
      return EcmSessionUtil.createErrorMessage(page, null, errorText,
                                               errorSubtext, null);

    }
    try
    {
      // get the TargetType list for the popup
      final SimpleDataObjectList theTargetTypes = getTargetTypes(ctx);
      dd.put("targettypesList", theTargetTypes);

    }
    // catch real exceptions
    catch (final Throwable e)
    {
      // make error message
      // put it into the page
      errorText =
                  EcmUIUtil.getResourceString(
                                              ctx,
                                              oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(), "ERR_SEARCH", null);
      errorSubtext = EcmUtil.getWhy(e, ctx.getServletRequest());
      OnlineHelp.setHelpTopic(ctx, page);
      return EcmSessionUtil.createErrorMessage(page, null, errorText,
                                               errorSubtext, null);

    }

    // Stick our hash map into the session
    CommonUtility.setSessionData(ctx, "dataHandlerResult" + page.getName(),
                                 dd);

    // Put the event result in the response object
    final UIEventResult theUIEventResult = new UIEventResult(page);
    // The data are not returned here. Callers read them from the session under "dataHandlerResult"
    // plus the page name.
    return theUIEventResult;
  }
  
  
  /**
   * Creates the table columns.
   * 
   * @param ctx the ctx
   * @param ev the PageEvent; decides whether the "ignored by" column is shown
   * 
   * @return the column info
   */
  private static ColumnInfo createTableColumns(BajaContext ctx, PageEvent ev)
  {

    // set up the table

    // {internal name, resource bundle name, resource key, sort is supported}

    String[][] longColumns =
                           {{PRIORITY_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "PRIORITY", "yes"},
                            {TARGET_NAME_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "TARGET_NAME", "yes"},
                            {TARGET_TYPE_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "TARGET_TYPE", "yes"},
                            {POLICY_RULE_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "POLICY_RULE", "yes"},
                            {CATEGORY_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "CATEGORY", "yes"},
                            {VIOLATIONNAME_T,
                                           oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(), "VIOLATION_NAME", "yes"},
                            {VIOLATION_T,
                                           oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(), "VIOLATION_VALUE", "yes"},
                            {LAST_EVAL_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "LAST_EVALUATION", "yes"},
                            {NON_COMPLIANCESINCE_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "NON_COMPLIANT_SINCE", "yes"},
                            {IGNORE_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "IGNORE", "yes"},
                            {IGNOREDBY_T,
                                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "IGNORED_BY", "yes"}};

    String[][] shortColumns =
                            {{PRIORITY_T,
                                            oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "PRIORITY", "yes"},
                             {TARGET_NAME_T,
                                            oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "TARGET_NAME", "yes"},
                             {TARGET_TYPE_T,
                                            oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "TARGET_TYPE", "yes"},
                             {POLICY_RULE_T,
                                            oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "POLICY_RULE", "yes"},
                             {CATEGORY_T,
                                            oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "CATEGORY", "yes"},
                             {VIOLATIONNAME_T,
                                            oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(), "VIOLATION_NAME", "yes"},
                             {VIOLATION_T,
                                            oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(), "VIOLATION_VALUE", "yes"},
                             {LAST_EVAL_T,
                                            oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "LAST_EVALUATION", "yes"},
                             {NON_COMPLIANCESINCE_T,
                                            oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "NON_COMPLIANT_SINCE",
                              "yes"},
                             {IGNORE_T,
                                            oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "IGNORE", "yes"}};

    ColumnInfo ci;

    // Both arrays share their first ten entries, so the comparator indexes below fit either one.
    // The long set only adds IGNOREDBY_T at index 10.
    boolean isIgnored = getIgnoredValue(ev);

    if (isIgnored)
    {
      ci = ColumnInfo.createColumnInfo(longColumns);
    }
    else
    {
      ci = ColumnInfo.createColumnInfo(shortColumns);
    }

    // Index 0 is PRIORITY_T, which holds the priority image source, so sorting compares that
    // string.
    ci.setColumnComparator(0,
                                          new NamedStringComparator(PRIORITY_T));

    // Indexes 7 and 8 are the two date columns and 9 is the ignore checkbox. Adding a column
    // before index 10 shifts all of these.
    ci.setColumnComparator(7, new TrackComparator(2,
                                                                 LAST_EVAL_T,
                                                                 ctx));
    ci.setColumnComparator(8, new TrackComparator(2,
                                                                 NON_COMPLIANCESINCE_T,
                                                                 ctx));
    ci.setColumnComparator(9, new NamedStringComparator(
                                                                        IGNORE_T));
    return ci;
  }

  /**
   * Gets or create the data and violation list. This is also used by doSearch to make sure
   * that everything exists
   * 
   * @param ctx
   *          The Bajacontext for the current request
   * @param page
   *          The Page for the current request
   * @param ev
   *          The PageEvent for the current page
   * 
   * 
   * @return The DictionaryData object and the SimpleDataObjectList of tables data
   */
  private static Object[] getOrCreateDataAndViolationList(
                                                          final BajaContext ctx,
                                                          final Page page,
                                                          final PageEvent ev)
  {

    // Return an array of objects. The first object is a DictionaryData.
    // The second object is a SimpleDataObjectList of the table rows

    final Object[] theDataItems = new Object[2];

    DictionaryData theDict = null;
    SimpleDataObjectList tableData = null;

    // Get the map of the elements and extract back into data we know about
    // i.e. the dictionary data and the table data
    theDict =
              (DictionaryData) CommonUtility.getSessionData(ctx, "dataHandlerResult"
                                                                 + page.getName());
    tableData =
                EcmUIUtil.getTableDataFromSession(
                                                  LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME,
                                                  ctx, page, ev);

    // If either the page data or the table is missing from the session, doLoad rebuilds them with
    // an empty table. Its result is discarded, and the data are read back from the session.
    if ((theDict == null) || (tableData == null))
    {
      doLoad(ctx, page, ev);
      theDict =
                (DictionaryData) CommonUtility.getSessionData(ctx,
                                                              "dataHandlerResult"
                                                                  + page.getName());

      // and also grab the table data from the session
      tableData =
                  EcmUIUtil.getTableDataFromSession(
                                                    LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME,
                                                    ctx, page, ev);
    }
    // Callers rely on the positions: index 0 is the DictionaryData and index 1 is the table.
    theDataItems[0] = theDict;
    theDataItems[1] = tableData;

    return theDataItems;
  }

  /**
   * Event handler for the search. Runs the search and replaces the old rows with the new results.
   * 
   * @param ctx
   *          the ctx
   * @param page
   *          the page
   * @param ev
   *          the ev
   * 
   * @return the event result
   */
  public static EventResult doSearch(final BajaContext ctx,
                                     final Page page,
                                     final PageEvent ev)
  {

    String errorText = "";
    String errorSubtext = "";
    String categoryID = "";
    String policyruleID = "";
    String violationID = "";
    String priorityID = "";
    String violationValueID = "";
    String since = "";
    String targettypeID = "";
    String targetnameID = "";
    String targetnameValueID = "";
    String groupmemberID = "";
    String groupmemberValueID = "";
    String ignoreflagID = "";
    String ignoreflagIDValue = "";

    try {
    categoryID = ev.getParameter("catvalname");
    policyruleID = ev.getParameter("prulevalname");
    targettypeID = ev.getParameter("ttypeName");
    priorityID = ev.getParameter("pcvalname");
    violationID = ev.getParameter("violname");
    violationValueID = ev.getParameter("violvalname");
    since = ev.getParameter("sincevalname");
    targetnameID = ev.getParameter("tname");
    targetnameValueID = ev.getParameter("tnamevalname");
    groupmemberID = ev.getParameter("grpmbrname");
    groupmemberValueID = ev.getParameter("grpmbrvalname");
    ignoreflagID = ev.getParameter("ignorename");
    ignoreflagIDValue = ev.getParameter("ignorename");
    final boolean isIgnored = getIgnoredValue(ev);

    // "-1" matches any ignore flag, "N" only unignored rows
    ignoreflagIDValue = isIgnored ? "-1" : "N";

    final StringBuffer theGroupMemberSQLClause = new StringBuffer();
    final StringBuffer theTargetNameSQLClause = new StringBuffer();
    final StringBuffer thePriorityCodeClause = new StringBuffer();
    final StringBuffer theCategoryClause = new StringBuffer();
    final StringBuffer thePolicyRuleClause = new StringBuffer();
    final StringBuffer theViolationValueClause = new StringBuffer();
    final StringBuffer ignoreFlagClause = new StringBuffer();
    final StringBuffer grpMbrClause = new StringBuffer();
    final StringBuffer theSinceClause = new StringBuffer();
    final StringBuffer theTargetTypeSQLClause = new StringBuffer();

    
    // the priority (pr) must match exactly
    thePriorityCodeClause.append(createSubQuery(null, "pr", priorityID));
    // the category (ct) must match exactly
    theCategoryClause.append(createSubQuery(null, "ct", categoryID));

    // the rule name (rn) must match exactly
    thePolicyRuleClause.append(createSubQuery(null, "rn", policyruleID));

    // The violation value is matched against the column value (cv) using the option
    // chosen in violationID: OPT_CONTAINS, OPT_NOTCONTAINS, OPT_EXACT or OPT_NOTEXACT
    theViolationValueClause.append(createSubQuery(violationID, "cv",
                                                  violationValueID));

    // The initial date (id) must be on or before the 'since' date
    // passed in the form element
    final HttpServletRequest theReq = ctx.getServletRequest();
    final Locale loc = NLSUtil.getClientLocale(theReq);
    // A date that cannot be parsed throws here and ends the search in the error branch before any
    // query runs.
    theSinceClause.append(createTimeSubQuery("id", since, ctx, loc));

    // the target type (tt) must match exactly; "any" is -1
    theTargetTypeSQLClause.append(createSubQuery(null, "tt", targettypeID));

    // The target name (tn) uses the same options as the violation value
    theTargetNameSQLClause.append(createSubQuery(targetnameID, "tn",
                                                 targetnameValueID));

    // The ignore criterion always goes through the exact-match form on the "if" alias.
    ignoreFlagClause.append(createSubQuery(null, "if", ignoreflagIDValue));

    // The group membership stuff
    grpMbrClause.append(createGroupSubQuery(groupmemberID, groupmemberValueID,
                                            targettypeID));

    // The order here is the order of the AND terms in the final WHERE. Each element must be a
    // StringBuffer for getFinalSQL.
    final Object[] theinitialClauses =
                                     {
                                         thePriorityCodeClause,
                                         theCategoryClause,
                                         thePolicyRuleClause,
                                         theViolationValueClause,
                                         theSinceClause,
                                         theTargetTypeSQLClause,
                                         theTargetNameSQLClause,
                                         ignoreFlagClause,
                                         grpMbrClause};

    final StringBuffer theResultPrepSQL = getFinalSQL(theinitialClauses);

    final String theSQL = theResultPrepSQL.toString();
    // now, grab all the data
    final Object[] theDataItems =
                                  getOrCreateDataAndViolationList(ctx, page,
                                                                  ev);

    final DictionaryData dd = (DictionaryData) theDataItems[0];
    final SimpleDataObjectList oldTableData =
                                              (SimpleDataObjectList) theDataItems[1];

    // replace the table data

    final SimpleDataObjectList tableData2 = new SimpleDataObjectList();
    tableData2.setBlockingSize(25);
    // The column set is chosen again from the ignore checkbox, so the ignored-by column appears
    // only when ignored rows are shown.
    final ColumnInfo ci = createTableColumns(ctx, ev);

    tableData2.setColumnInfo(ci);
    tableData2.sort("0", true);
    dd.put(LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME, tableData2);

    CommonUtility.setSessionData(ctx, "dataHandlerResult" + page.getName(),
                                 dd);

    // set the choices we made
    if (categoryID != null)
    {
      // The chosen criteria are stored back into the page data so the search form shows them again
      // after the redirect.
      dd.put("catIdSel", categoryID);
    }
    if (policyruleID != null)
    {
      dd.put("prIdSel", policyruleID);
    }
    if (priorityID != null)
    {
      dd.put("priorityChoiceIdSel", priorityID);
    }
    if (violationID != null)
    {
      dd.put("violationChoiceIdSel", violationID);
    }
    if (violationValueID != null)
    {
      dd.put("violationValueTxt", violationValueID);
    }
    if (since != null)
    {
      dd.put("since", since);
    }
    if (targettypeID != null)
    {
      dd.put("ttypeChoiceIdSel", targettypeID);
    }
    if (targetnameID != null)
    {
      dd.put("targetNameChoiceIdSel", targetnameID);
    }
    if (targetnameValueID != null)
    {
      dd.put("targetNameIdTxt", targetnameValueID);
    }
    if (isIgnored)
    {

      dd.put("ignoreSelectedVal", S_TRUE);
    }
    else
    {
      dd.put("ignoreSelectedVal", S_FALSE);
    }
    if (groupmemberID != null)
    {
      dd.put("groupMembershipChoiceIdSel", groupmemberID);
    }
    if (groupmemberValueID != null)
    {
      dd.put("groupMembershipValueTxt", groupmemberValueID);
    }

      int maxRows = -1;
      boolean isMaxRowsExceeded = false;

      tableData2.clear();
      
      // Search for all potential violations and grab the data
      final ArrayList theViolationList = new ArrayList(1);
      // Entry i describes column i of the select, tn through rid (17 in all). The casts below
      // (Integer at 4, Timestamp at 11 and 12, RAW at 15 and 16) depend on these entries, so a
      // change to the select list must change this array, theColumnSizes and the row indexes
      // together.
      int[] theColumnDataTypes =
      {1, 1, 1, 1, 2,
      1, 1, 1, 1, 1, 1,
      4, 4, 1, 1, 5, 5};

      // Sizes follow the same 17-column order. The first three literals are for tn, tt and tdn,
      // and entries of 0 sit on the priority, date and id columns.
      int[] theColumnSizes =
      {256, 64, 128, DISPLAY_ID_SIZE, PRIORITY_SIZE, RULENAME_SIZE, CATEGORY_SIZE, COLUMNNAME_SIZE,
       DISPLAYNAME_SIZE, URL_SIZE, COLUMNVALUE_SIZE, 0,
       0, IGNOREDFLAG_SIZE, IGNOREDBY_SIZE, 0, 0};

      // No bind values are passed, because every criterion is already written into theSQL.
      ArrayList theSearchResults =
                                   TrackUtilities.executePreparedStatement(
                                                                           TrackUtilities.getConnection(ctx),
                                                                           theSQL,
                                                                           null,
                                                                           null,
                                                                           theColumnDataTypes,
                                                                           theColumnSizes,
                                                                           false);

      final ServletContext theServletContext = 
          ((ServletContext) ctx.getService(ServletContext.class, null));

      maxRows = SearchUtil.getMaxNumRows(theServletContext);

      if (theSearchResults != null)
      {
        for (int i = 0; i < theSearchResults.size(); i++)
        {

          // Only the first maxRows rows are added to the table. Reaching the limit sets the flag
          // that replaces the redirect with the max-rows message.
          if (i >= maxRows)
          {
            isMaxRowsExceeded = true;
            break;
          }

          Object[] theRow = (Object[]) theSearchResults.get(i);

          // Use the targetName, targetType as parameters for IntegrationManager API
          final String theTargetName = (String) theRow[0];
          final String theTargetType = (String) theRow[1];

          final String theTypeDisplayName = (String) theRow[2];

          // If there is no localized label for the type, fall back to the
          // type display name from the query.
          String theTypeName =
                               TargetMetricUtil.getLocalizedTargetTypeLabel(
                                                                            theReq,
                                                                            theTargetType);
          // A null localized label falls back to the type display name from the query, so this
          // column is empty only if both are null.
          if (theTypeName == null)
          {
            theTypeName = theTypeDisplayName;
          }
          final String theRuleDislpayID = (String) theRow[3];
          // The priority number is used only to choose the image and its tooltip. The table keeps
          // the image source under PRIORITY_T.
          final Integer theCodedPriority = (Integer) theRow[4];
          final String theID = PolicyUtil.getPriorityImageSrc(theCodedPriority);
          final String theName = PolicyUtil.getPriorityImageAltText(theCodedPriority, loc);

          final String rulenameID = (String) theRow[5];
          final String theRuleName = PolicyUtil.getPolicyDisplayText(rulenameID, theRuleDislpayID, "_NAME", loc);
          
          final String ruleCategory = (String) theRow[6];
          // The category must not be null here. A category of "security" looks up the key
          // CATEGORY_SECURITY and falls back to the raw category.
          final String getCatID = "CATEGORY_" + ruleCategory.toUpperCase();
          final String theCategoryName =  PolicyUtil.getPolicyDisplayText(ruleCategory, getCatID, null, loc);

          final String theColumnName = (String) theRow[7];
          final String theColumnDisplayName = (String) theRow[8];
          final String theDisplayName =
                                        PolicyUtil.getPolicyDisplayText(
                                                                        theColumnDisplayName,
                                                                        theColumnName,
                                                                        null, loc);
          final String theUrl = (String) theRow[9];
          final String theColumnValue = (String) theRow[10];

          boolean haveBroken = false;
          Timestamp theLastEvaluation = (Timestamp) theRow[11];
          Timestamp theNonCompliantSince = (Timestamp) theRow[12];
          String ignoredFlagFromDB = (String) theRow[13];
          String ignoredBy = (String) theRow[14];
          // The string form of the RAW keys. ROW_ID_HIDDEN is later bound as the row_id key of the
          // UPDATE in onApply.
          final String violationIdHiddenValue = ((RAW)(theRow[15])).stringValue();
          final String rowIdHiddenValue = ((RAW)(theRow[16])).stringValue();
          // here we use IntegrationManager API to get target layered detail page url
          final HashMap theParams = new HashMap();
          theParams.put("type", theTargetType);
          theParams.put("target", theTargetName);
          final String theTargetDestinationURL =
                                                 IntegrationManager.getTargetHomepageURL(
                                                                                         theServletContext,
                                                                                         theReq,
                                                                                         theTargetType,
                                                                                         theParams);

          // This is the state that saveSelections, markAll, unmarkAll, revert and onApply update
          // later. They read its keys by the same constant names.
          final Hashtable dataRow = new Hashtable();

          // put in the violationIdHidden and rowIdHidden as they never
          // appear in our list of columns to display

          dataRow.put(VIOLATION_ID_HIDDEN, violationIdHiddenValue);
          dataRow.put(ROW_ID_HIDDEN, rowIdHiddenValue);

          if (theTargetName != null)
          {
            dataRow.put(TARGET_NAME_T, theTargetName);
          }
          if (theTargetDestinationURL != null)
          {
            dataRow.put(TARGET_DEST_T, theTargetDestinationURL);
          }
          if (theTypeName != null)
          {
            dataRow.put(TARGET_TYPE_T, theTypeName);
          }
          if (theRuleName != null)
          {
            dataRow.put(POLICY_RULE_T, theRuleName);
          }
          if (theID != null)
          {
            dataRow.put(PRIORITY_T, theID);
          }

          if (theName != null)
          {
            dataRow.put(PRIORITY_T_TOOLTIP, theName);
          }
          if (theCategoryName != null)
          {
            dataRow.put(CATEGORY_T, theCategoryName);
          }

          if (theDisplayName != null)
          {
            dataRow.put(VIOLATIONNAME_T, theDisplayName);
          }

          final int theBreakLength = 25;

          // insert a soft hyphen every 25 characters so long values can wrap
          if (theColumnValue != null)
          {

            final StringBuffer theViolationValueBuffer = new StringBuffer();

            int startIndex = 0;
            // 173 is the soft hyphen character, which is invisible unless the browser breaks the
            // line at that point.
            int shyChar = 173;
            boolean justHaveShy = false;

            // Values of 25 characters or fewer are shown unchanged. A 26-character value becomes
            // 25 characters, a soft hyphen, then 1 character. A 60-character value becomes 25 +
            // hyphen + 25 + hyphen + 10, which is 62 characters.
            if (theColumnValue.length() > theBreakLength)
            {

              while (true)
              {
                haveBroken = true;
                theViolationValueBuffer.append(theColumnValue.substring(
                                                                        startIndex,
                                                                        startIndex
                                                                            + theBreakLength));
                theViolationValueBuffer.append((char) shyChar);
                startIndex = startIndex + theBreakLength;
                // The loop continues while a full 25-character chunk remains. For a value of
                // exactly 50 characters the remainder is empty, so the text ends with a soft
                // hyphen.
                if (theColumnValue.length() - startIndex >= theBreakLength)
                {
                  continue;
                }
                else
                {
                  justHaveShy = true;
                  break;
                }
              }
              // The break above is the only way out of the loop, so the remaining tail is always
              // appended here.
              if (justHaveShy)
              {
                theViolationValueBuffer.append(theColumnValue.substring(
                                                                        startIndex,
                                                                        theColumnValue.length()));
              }

            }
            if (haveBroken)
            {
              dataRow.put(VIOLATION_T, theViolationValueBuffer.toString());
            }
            else
            {
              dataRow.put(VIOLATION_T, theColumnValue);
            }
          }

          // True only when the stored flag is exactly "Y", the value onApply writes when a row is
          // ignored.
          final boolean additionalXLC = "Y".equals(ignoredFlagFromDB);
          final String policy_rulename = (String) theRow[5];
          final String target_name = (String) theRow[0];
          final String target_type = (String) theRow[1];
          final String theFullLink =
                                     RollupBean.getViolationCountUrlDest(policy_rulename,
                                                                         target_name,
                                                                         target_type,
                                                                         additionalXLC,
                                                                         ctx);

          dataRow.put(POLICY_RULEDEST_T, theFullLink);

          // format the dates for the client locale

          final String last_evalValue =
                                        NLSUtil.getFormattedDate(loc,
                                                                                  theLastEvaluation);
          // Rows with no timestamp leave the key unset, so the cell is blank.
          if (theLastEvaluation != null)
          {
              dataRow.put(LAST_EVAL_T, last_evalValue);
          }

          final String nonCompValueForDisplay =
                                                NLSUtil.getFormattedDate(loc,
                                                                                          theNonCompliantSince);
          if (theNonCompliantSince != null)
          {
              dataRow.put(NON_COMPLIANCESINCE_T, nonCompValueForDisplay);
          }

          // The inner query maps a null ignored_flag to 'N', so this is set on every row. The
          // original value is kept in a hidden key so that revert and onApply can tell whether the
          // checkbox was changed.
          if (ignoredFlagFromDB != null)
          {
            final String ignoreString =
                                        "Y".equalsIgnoreCase(ignoredFlagFromDB) ? "true"
                                                                               : "false";
            final String origIgnoreString =
                                            "Y".equalsIgnoreCase(ignoredFlagFromDB) ? "true"
                                                                                   : "false";
            dataRow.put(IGNORE_T, ignoreString);
            dataRow.put(ORIG_IGNORE_HIDDEN, origIgnoreString);
          }
          
          // A null ignoredBy is stored as "", so revert and markAll never find a null user here.
          if(ignoredBy != null)
          {
            dataRow.put(IGNOREDBY_T, ignoredBy);
            dataRow.put(ORIG_USERNAME, ignoredBy);
          }
          else
          {
            dataRow.put(IGNOREDBY_T, EMPTY_STRING);
            dataRow.put(ORIG_USERNAME, EMPTY_STRING);
          }
          tableData2.addItem(new KeyedDisplayItem(dataRow));

        }
      }
      // Null and empty results both give the "no results" message. The table has already been
      // cleared, so no earlier rows stay on the page.
      if ((theSearchResults == null)
          || ((theSearchResults != null) && (theSearchResults.size() == 0)))
      {

        final String infoSummary =
                                   EcmUIUtil.getResourceString(
                                                               ctx,
                                                               oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(),
                                                               "MSG_EMPTYSEARCH", null);
        final String infoDetail =
                                  EcmUIUtil.getResourceString(
                                                              ctx,
                                                              oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(),
                                                              "INFO_NORESULTS", null);
        OnlineHelp.setHelpTopic(ctx, page);
        return EcmSessionUtil.createInfoMessage(page, null, infoSummary,
                                                infoDetail, null);

      }
      else if (isMaxRowsExceeded)
      {
        // The summary is empty and only the detail text carries the limit message. The rows up to
        // the limit are already in the table.
        String maxRowExceededString = SearchUtil.getMaxRowsExceededMsg(theServletContext, theReq, null);
        OnlineHelp.setHelpTopic(ctx, page);
        return EcmSessionUtil.createInfoMessage(page, null, "", maxRowExceededString, null);
      }
    }
    // catch real exceptions
    catch (final Throwable e)
    {
      // make error message
      // put it into the page
      errorText =
                  EcmUIUtil.getResourceString(ctx,
                                              oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(), "ERR_SEARCH", null);
      errorSubtext = EcmUtil.getWhy(e, ctx.getServletRequest());
      OnlineHelp.setHelpTopic(ctx, page);
      return EcmSessionUtil.createErrorMessage(page, null, errorText,
                                               errorSubtext, null);

    }
    // A successful search redirects to the page, which reads the rows from the page data in the
    // session.
    return redirectToManagePolicyViolationsPage(ctx);
  }

  /**
   * Redirect to the Manage Policy Violations page.
   * 
   * @param ctx
   *          The BajaContext for the current request
   * @return the event result
   */
  private static EventResult redirectToManagePolicyViolationsPage(final BajaContext ctx)
  {

    final Page searchPage =
                            EcmUIUtil.constructPage(ctx,
                                                    "ecm/search/managePolicyViolations",
                                                    (Dictionary) null, null);
    final UIEventResult er = new UIEventResult(searchPage);
    return er;
  }

  /**
   * A routine that generates the code/clause for a column = ___ style clause. The clauses are
   * joined with AND by getFinalSQL.
   * 
   * @param field
   *          The select element selection (may be null)
   * @param theTableColumnName
   *          The name of the column
   * @param theCriteriaValue
   *          The result from the form element or text field (may be null)
   * 
   * 
   * @return A string buffer containing the relevant SQL clause, empty if there is no criteria
   */
  private static StringBuffer createSubQuery(final String field,
                                             final String theTableColumnName,
                                             String theCriteriaValue)
  {
    // if "all" (-1) or blank, we ignore the value (i.e. any value works)

    final StringBuffer irep = new StringBuffer();
    // Null, "" or "-1" (the value of the "any" entry in each drop-down list) adds no clause, so
    // every value of the column matches.
    if ((theCriteriaValue == null) || (theCriteriaValue.equals("-1"))
        || theCriteriaValue.equals(""))
    {
      return irep;
    }

    // With a non-null option that is none of the four below, irep stays empty and the criterion is
    // dropped.
    if (field != null)
    {
      if (field.equals("OPT_CONTAINS"))
      {
        if (theCriteriaValue != null)
        {
          // The true flag is passed only for the LIKE forms, and they are the ones that declare
          // '#' as their escape character.
          theCriteriaValue = EcmUtil.getStringWithEscapeChars(theCriteriaValue, true);
        }
        irep.append(" NLS_UPPER (");
        irep.append(theTableColumnName);
        irep.append(" ) ");
        irep.append(" like ");
        irep.append(" NLS_UPPER('%");
        irep.append(theCriteriaValue);
        irep.append("%') ");
        // JDBC escape syntax that makes '#' the LIKE escape character. For column cv the clause
        // reads NLS_UPPER (cv ) like NLS_UPPER('%<escaped value>%') {escape '#'}.
        irep.append(" {escape '#'} ");
      }
      else if (field.equals("OPT_NOTCONTAINS"))
      {
        if (theCriteriaValue != null)
        {
          theCriteriaValue = EcmUtil.getStringWithEscapeChars(theCriteriaValue, true);
        }
        irep.append(" NOT NLS_UPPER (");
        irep.append(theTableColumnName);
        irep.append(" ) ");
        irep.append(" like ");
        irep.append(" NLS_UPPER('%");
        irep.append(theCriteriaValue);
        irep.append("%') ");
        irep.append(" {escape '#'} ");
      }
      else if (field.equals("OPT_EXACT"))
      {
        if (theCriteriaValue != null)
        {
          theCriteriaValue = EcmUtil.getStringWithEscapeChars(theCriteriaValue, false);
        }
        irep.append(theTableColumnName);
        irep.append("= ");
        irep.append("'");
        irep.append(theCriteriaValue);
        irep.append("'");
      }
      else if (field.equals("OPT_NOTEXACT"))
      {
        if (theCriteriaValue != null)
        {
          theCriteriaValue = EcmUtil.getStringWithEscapeChars(theCriteriaValue, false);
        }
        irep.append(theTableColumnName);
        irep.append(" <> ");
        irep.append("'");
        irep.append(theCriteriaValue);
        irep.append("'");
      }

    }
    else
    {
      // A null option means an exact match. All the drop-down lists (priority, category, rule,
      // target type, ignore flag) are filtered this way.
      if (theCriteriaValue != null)
      {
        theCriteriaValue = EcmUtil.getStringWithEscapeChars(theCriteriaValue, false);
      }
      irep.append(theTableColumnName);
      irep.append("= ");
      irep.append("'");
      irep.append(theCriteriaValue);
      irep.append("'");
    }

    return irep;
  }

  
  /**
   * A routine that generates the code/clause for a 'since' clause. The clauses are joined with
   * AND by getFinalSQL.
   * 
   * @param theTableColumnName the column to compare against
   * @param theCriteriaValue the value the user entered as the 'since date'
   * @param ctx The BajaContext for this request
   * @param loc The locale for this request
   * 
   * 
   * @return a string template that represents the SQL data generated for the provided criteria value
   * 
   * @throws Exception the exception
   */
  private static StringBuffer createTimeSubQuery(final String theTableColumnName,
                                                 final String theCriteriaValue,
                                                 final BajaContext ctx,
                                                 final Locale loc)
      throws Exception
  {

    final StringBuffer irep = new StringBuffer();
    // An empty, null or "-1" date adds no time restriction.
    if ((theCriteriaValue == null) || (theCriteriaValue.equals("-1"))
        || theCriteriaValue.equals(""))
    {
      return irep;
    }

    // parse the short date entered in the client locale
    final DateFormat df =
                          DateFormat.getDateInstance(DateFormat.SHORT, loc);
    // Strict parsing, so an input such as month 13 fails instead of rolling into the next year.
    // The ParseException goes to the catch block in doSearch and is shown as a search error.
    df.setLenient(false);

    // The date is read in the short style of the client locale, the same locale used when dates
    // are formatted for the table.
    final Date theDate = df.parse(theCriteriaValue);

    // Copy the date to a calendar instance.
    final Calendar theDateCal = Calendar.getInstance(loc);
    theDateCal.setTime(theDate);

    // Set the time of the date to 23:59:59, the end of the day, since
    // the UI takes only a date as the input
    theDateCal.set(Calendar.HOUR_OF_DAY, 23);
    theDateCal.set(Calendar.MINUTE, 59);
    theDateCal.set(Calendar.SECOND, 59);
    // The parsed date is midnight, so after the fields above it is that day at 23:59:59.0, and
    // violations first seen at any time on the chosen day still match.
    long theTimeInMillis = theDateCal.getTime().getTime();

    // convert it to a SQL timestamp
    String theDateFromNLSInSQLFormat =
                                       Formatter.toDateSQL(ctx,
                                                           new Timestamp(
                                                                         theTimeInMillis).toString());

    // Then generate the table.col <= date SQL
    irep.append(theTableColumnName);
    // "id" here is the alias of vr.initial_date, not the violation id (that one is vid). The rows
    // kept are those non-compliant on or before the chosen day.
    irep.append(" <= ");
    irep.append(theDateFromNLSInSQLFormat);

    return irep;

  }
  
  /**
   * Generates the group membership clause. The string contains SQL to check whether the target is
   * a member of a group whose name matches the given input parameter.
   *
   * @param optionSelected - The group member option selected, which can be and typically is one of the folowing: 
   * OPT_CONTAINS, OPT_NOTCONTAINS, OPT_EXACT, OPT_NOTEXACT
   * @param groupName - The string to match against the group name
   * @param targetType - The target type to restrict the members to (may be null or -1 for any)
   *
   * @return a string template that represents the SQL data generated for the provided criteria value
   */
 
  private static StringBuffer createGroupSubQuery(String optionSelected, String groupName, String targetType)
  {
    final StringBuffer irep = new StringBuffer();
    // Null, "" or the "-1" any value means no group restriction. The empty buffer is then dropped
    // by getFinalSQL.
    if ((groupName == null) || (groupName.equals("-1"))
        || groupName.equals(""))
    {
      return irep;
    }
    // A null or unrecognised option also returns an empty buffer, so no group filter is applied.
    if (optionSelected != null)
    {
      StringBuffer targetTypePart = new StringBuffer();
      // If the targetType is not specified, check only that the member name matches one of the group names. If the
      // targetType is specified, then check that the member name matches one of the group names for the given type.
      if((targetType != null) && !targetType.equals("-1") && !targetType.equals("")){
        // The type is matched exactly, with the same escaping as an exact match, and is appended
        // inside each EXISTS subquery below.
        targetTypePart.append(" AND member_target_type = ");
        targetTypePart.append("'");
        targetTypePart.append(EcmUtil.getStringWithEscapeChars(targetType, false));
        targetTypePart.append("'");
      }
      // Contains and not-contains use a case-insensitive LIKE with '#' as the escape character.
      // Exact and not-exact use a plain comparison on the unchanged group name.
      if (optionSelected.equals("OPT_CONTAINS"))
      {
        if (groupName != null)
        {
          groupName = EcmUtil.getStringWithEscapeChars(groupName, true);
        }
        irep.append(" EXISTS (SELECT * FROM mgmt$group_flat_memberships WHERE nls_upper(composite_target_name) LIKE ");
        irep.append("nls_upper('%");
        irep.append(groupName);
        irep.append("%') ");
        irep.append(" {escape '#'} ");
        // tn is the alias from the inner violations select, so this clause only works inside the
        // outer wrapper that getFinalSQL puts around the query.
        irep.append(" and member_target_name = tn ");
        // The (optional) target type qualifier
        irep.append(targetTypePart.toString());
        irep.append(" ) ");
      }
      else if (optionSelected.equals("OPT_NOTCONTAINS"))
      {
        if (groupName != null)
        {
          groupName = EcmUtil.getStringWithEscapeChars(groupName, true);
        }
        irep.append(" NOT EXISTS (SELECT * FROM mgmt$group_flat_memberships WHERE nls_upper(composite_target_name) LIKE ");
        irep.append("nls_upper('%");
        irep.append(groupName); 
        irep.append("%') ");
        irep.append(" {escape '#'} ");
        irep.append(" and member_target_name = tn ");
        // The (optional) target type qualifier
        irep.append(targetTypePart.toString());
        irep.append(" ) ");
      }
      else if (optionSelected.equals("OPT_EXACT"))
      {
        if (groupName != null)
        {
          groupName = EcmUtil.getStringWithEscapeChars(groupName, false);
        }
        // The NOT EXISTS branches below keep a target only when no group membership row matches.
        irep.append(" EXISTS (SELECT * FROM mgmt$group_flat_memberships WHERE composite_target_name = ");
        irep.append("'");
        irep.append(groupName);
        irep.append("'");
        irep.append(" and member_target_name = tn ");
        // The (optional) target type qualifier
        irep.append(targetTypePart.toString());
        irep.append(" ) ");
      }
      else if (optionSelected.equals("OPT_NOTEXACT"))
      {
        if (groupName != null)
        {
          groupName = EcmUtil.getStringWithEscapeChars(groupName, false);
        }
        irep.append(" NOT EXISTS (SELECT * FROM mgmt$group_flat_memberships WHERE composite_target_name = ");
        irep.append("'");
        irep.append(groupName);
        irep.append("'");
        irep.append(" and member_target_name = tn ");
        // The (optional) target type qualifier
        irep.append(targetTypePart.toString());
        irep.append(" ) ");
      }
    }

    return irep;
  }
  
  /**
   * Builds the complete search SQL, joining the non-empty search clauses with AND.
   *
   * @param input array of StringBuffers, of size 9 - Each StringBuffer represents an additional search
   * criteria.
   *
   * @return a StringBuffer containing the complete SQL
   */
  private static StringBuffer getFinalSQL(Object[] input)
  {

    StringBuffer returnString = new StringBuffer();
    boolean addedTo = false;
    boolean leadoff = false;

    // Each entry must be a StringBuffer or the cast fails. Clauses are joined in array order, and
    // empty buffers are skipped so that no dangling AND is left.
    for (int i = 0; i < input.length; i++)
    {
      // get the string
      StringBuffer temp = (StringBuffer) input[i];
      // If empty string, skip it, to prevent extra ANDs showing up
      if ((temp.length() > 0) && (!temp.toString().equals("")))
      {
        // if first time through, add the initial query string
        if (leadoff == true)
        {
          returnString.append(" AND ");
        }
        else if (leadoff == false)
        {
          // The first non-empty clause opens the query; every later one is prefixed with AND.
          leadoff = true;
          returnString.append(outerPolicyViolationsSQL);
          returnString.append(innerPolicyViolationsSQL);
          // Every clause names the aliases of the inner select (pr, ct, rn, cv, id, tt, tn, if),
          // so the outer wrapper is needed once any clause is present. With only a priority of 3
          // the text reads "SELECT tn,... FROM ( SELECT ... ORDER BY r.priority desc ) WHERE pr=
          // '3'".
          returnString.append(") WHERE ");
        }
        returnString.append(temp.toString());
        addedTo = true;
      }
    }
    // if none of the fields has search restriction parameters, nether do we.
    // i.e. all of the above return just ""
    if (!addedTo)
    {
      // No clause was added, so the inner select runs on its own, without the wrapper and without
      // a WHERE.
      returnString.append(innerPolicyViolationsSQL);
    }
    return returnString;
  }

  /**
   * Handler to handle the table update. This updates the ignore flag variable in the data objects.
   * Does not write back to the database.
   * 
   * @param ctx the ctx
   * @param page the page
   * @param pe the pe
   * 
   * @return the event result
   */
  public static EventResult handleUITableBlockingEvent(final BajaContext ctx,
                                                               final Page page,
                                                               final PageEvent pe)
  {

    // The checkbox state of the block being left is saved before the table changes to another
    // block, otherwise those changes would be lost.
    saveSelections(ctx, page, pe);
    return EcmUIUtil.handleUITableBlockingEvent(ctx, page, pe);
  }

  /**
   * Save the state of the ignore checkboxes. Doesn't write to database.
   * 
   * @param ctx the ctx
   * @param page the page
   * @param ev the PageEvent
   */
  private static void saveSelections(final BajaContext ctx, final Page page,
                                     final PageEvent ev)
  {

    SimpleDataObjectList tableDataObjectList = null;
    int rowsInCurrentBlock = 0;
    int rowStart = 0;
    int i = 0;
    boolean checked;

    tableDataObjectList =
                          EcmUIUtil.getTableDataFromSession(
                                                            LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME,
                                                            ctx, page, ev);
    
    String rowStartStr = null;
    if( page.getProperty("rowNum") != null){
      rowStartStr = page.getProperty("rowNum");
    }
    else{
      rowStartStr = "1";
    }
    
    String rowCount = ev.getParameter(LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME + ":length");
    // Grab the 'rowCount' and 'rowStart' as needed.
    if (rowCount != null)
    {
       // When the length parameter is missing no row is updated. A value that is not a number
       // throws NumberFormatException.
       rowsInCurrentBlock = Integer.parseInt(ev.getParameter(LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME + ":length"));
    }

    if (rowStartStr != null)
    {
      // rowNum is 1-based and defaults to 1. With rowNum 26 and a length of 25 the loop updates
      // items 25 to 49.
      rowStart = Integer.parseInt(rowStartStr) - 1;
    }

    for (i = 0; i < rowsInCurrentBlock; i++)
    {
      String isRowChecked = LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME + ":tableignrname:" + i;

      // A checkbox sends its parameter only when it is checked, so a missing parameter means
      // unchecked.
      if (ev.getParameter(isRowChecked) != null)
      {
        checked = true;
      }
      else
      {
        checked = false;
      }

      String checkedStr = checked ? "true" : "false";

      // This indexes the full list. It relies on the submitted block matching rowNum and the
      // length parameter.
      KeyedDisplayItem item = (KeyedDisplayItem)tableDataObjectList.getItem(rowStart + i);
      item.updateItem(IGNORE_T, checkedStr);
    }
  }

  /**
   * Event handler to invoked on Ignore Apply. This will write the selections to the database and switch
   * back to the Manage Policy Violations page.
   * 
   * @param ctx The Bajacontext for the request
   * @param page The Page object for the request
   * @param ev The PageEvent for the request
   * 
   * @return An Event Result object
   */
  public static EventResult onApply(final BajaContext ctx,
                                    final Page page,
                                    final PageEvent ev)
  {

    boolean isIgnored = getIgnoredValue(ev);

    SimpleDataObjectList tableDataObjectList = null;
    int i = 0;

    String currentUser = null;

    ArrayList ignoredRows = new ArrayList();

    // Grab the table data from the session

    final Object[] theDataItems =
                                  getOrCreateDataAndViolationList(ctx, page,
                                                                  ev);

    final DictionaryData dd = (DictionaryData) theDataItems[0];
    tableDataObjectList = (SimpleDataObjectList) theDataItems[1];

    // The checkboxes of the visible block are saved into the rows first, otherwise the changes on
    // the current page would not be written.
    saveSelections(ctx, page, ev);
    final HttpServletRequest request = ctx.getServletRequest();
    request.getSession(true);

    OracleConnection con = null;
    OraclePreparedStatement ps = null;
    OracleCallableStatement theGetUserNameCallableStmnt = null;

    try
    {
      con = TrackUtilities.getConnection(ctx);

      // look up the current EM user
      theGetUserNameCallableStmnt =
                                    (OracleCallableStatement) con.prepareCall("begin ? := mgmt_user.get_current_em_user(); end; ");

      theGetUserNameCallableStmnt.clearParameters();
      theGetUserNameCallableStmnt.registerOutParameter(1, Types.VARCHAR);

      theGetUserNameCallableStmnt.execute();
      currentUser = theGetUserNameCallableStmnt.getString(1);
      
      theGetUserNameCallableStmnt.close();

     
      ps =
          (OraclePreparedStatement) con.prepareStatement("UPDATE mgmt_policy_violation_rows "
                                             + "SET ignored_flag = ?, ignored_by = ? " + "WHERE row_id = ? ");
      // batch the updates
      ps.setExecuteBatch(30);

      for (i = 0; i < tableDataObjectList.getSize(); i++)
      {

        KeyedDisplayItem row = (KeyedDisplayItem)tableDataObjectList.getActualItem(i);

        Boolean ignoredNow = new Boolean((String) row.selectValue(IGNORE_T));
        Boolean ignoredThen =
                              new Boolean(
                                          (String) row.selectValue(ORIG_IGNORE_HIDDEN));
        // Only rows whose checkbox differs from the value last loaded or applied are written. new
        // Boolean(String) is true only for "true", ignoring case, and false for null.
        if (ignoredNow.equals(ignoredThen))
        {
          continue;
        }

        // Put this in for convenience because of long comparisons below
        final boolean ignored = ignoredNow.booleanValue();

        // When ignored rows are not shown, newly ignored rows are
        // removed from the table below
        final String rowID = (String) row.selectValue(ROW_ID_HIDDEN);

        // set the parameters for the prepared statement
        ps.clearParameters();

        // Ignoring a row records the current EM user. Unignoring stores "N" and clears ignored_by
        // to null.
        ps.setString(1, ignored == true ? "Y" : "N");
        if (ignored == true)
        {
          ps.setString(2, currentUser);
        }
        else
        {
          ps.setString(2, null);
        }
        ps.setString(3, rowID);

        ps.execute();

        // When only unignored rows are shown, a newly ignored row must leave the table after the
        // commit.
        if (ignored == true && isIgnored == false)
        {
          ignoredRows.add(row);
        }
      }
      ps.close();
      con.commit();

      // Removal must run before the loop below resets ORIG_IGNORE_HIDDEN. After that reset the
      // changed check would no longer find these rows.
      if (isIgnored == false)
      {
        for (i = 0; i < ignoredRows.size(); i++)
        {
          KeyedDisplayItem row = (KeyedDisplayItem) ignoredRows.get(i);

          Boolean ignoredNow = new Boolean((String) row.selectValue(IGNORE_T));
          Boolean ignoredThen =
                                new Boolean(
                                            (String) row.selectValue(ORIG_IGNORE_HIDDEN));
          if (ignoredNow.equals(ignoredThen) == false && ignoredNow == true)
          {
            tableDataObjectList.removeItem(tableDataObjectList.indexOf(row));
          }

        }
      }


      // Applied rows take the new user and a matching ORIG_IGNORE_HIDDEN, so a later apply skips
      // them and revert returns to this applied state.
      for (i = 0; i < tableDataObjectList.getSize(); i++)
      {
        KeyedDisplayItem row = (KeyedDisplayItem)tableDataObjectList.getActualItem(i);
        Boolean ignoredNow = new Boolean((String) row.selectValue(IGNORE_T));
        Boolean ignoredThen =
                              new Boolean(
                                          (String) row.selectValue(ORIG_IGNORE_HIDDEN));
        if (ignoredNow.equals(ignoredThen) == false)
        {
          if (ignoredNow.booleanValue())
          {
            row.updateItem(IGNOREDBY_T, currentUser);
            row.updateItem(ORIG_USERNAME, currentUser);          
          }
          else
          {
            row.updateItem(IGNOREDBY_T, "");
            row.updateItem(ORIG_USERNAME, "");
          }
          row.updateItem(ORIG_IGNORE_HIDDEN, (String) row.selectValue(IGNORE_T));
        }
      }
    } 
    catch (SQLException se)
    {
      // Only database errors roll back the updates. Any other exception returns the error page
      // without a rollback.
      JDBCUtil.forceTransactionRollback(con);
      
      final String errorText =
                               EcmUIUtil.getResourceString(
                                                           ctx,
                                                           oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(),
                                                           "ERR_SEARCH", null);

      final String errorSubtext = EcmUtil.getWhy(se, ctx.getServletRequest());
      OnlineHelp.setHelpTopic(ctx, page);
      return EcmSessionUtil.createErrorMessage(page, null, errorText,
                                               errorSubtext, null);

    }
    catch (Exception se)
    {
      final String errorText =
                               EcmUIUtil.getResourceString(
                                                           ctx,
                                                            oracle.sysman.eml.ecm.search.util.SearchResourceBundle.class.getName(),
                                                           "ERR_SEARCH", null);

      final String errorSubtext = EcmUtil.getWhy(se, ctx.getServletRequest());
      OnlineHelp.setHelpTopic(ctx, page);
      return EcmSessionUtil.createErrorMessage(page, null, errorText,
                                               errorSubtext, null);

    }
    finally
    {

      JDBCUtil.close(theGetUserNameCallableStmnt);
      JDBCUtil.close(ps);
      JDBCUtil.close(con);
    }

    // The changed table is stored again under the same session key that
    // getOrCreateDataAndViolationList reads.
    dd.put(LIST_OF_ROWS_CUSTOMMULTISEL_UI_TABLE_NAME, tableDataObjectList);
    CommonUtility.setSessionData(ctx, "dataHandlerResult" + page.getName(),
                                 dd);
    return redirectToManagePolicyViolationsPage(ctx);
  }

  /**
   * Get whether to display all rows or just unignored ones (this is the 'Ignored' check).
   * 
   * @param ev The PageEvent for the current request
   * 
   * @return The correct ignored value
   */
  private static boolean getIgnoredValue(final PageEvent ev)
  {

    boolean rep = false;

    if (ev == null)
    {
      return rep;
    }

    String targetValue =  ev.getParameter("ignorename");

    if (targetValue != null)
    {
      // "on" is the value a browser sends for a checked checkbox that has no value attribute.
      // Anything else, or no event, means only unignored rows.
      if (targetValue.equals("on"))
      {
        rep = true;
      }
      else
      {
        rep = false;
      }
    }

    return rep;
  }

  /**
   * Set the ignore checkboxes for all rows to true but don't persist.
   * 
   * @param ctx
   *          The current request
   * @param page
   *          The current page
   * @param pe
   *          The current pageevent
   * 
   * @return An event result
   */
  public static EventResult markAll(final BajaContext ctx, final Page page,
                                    final PageEvent pe)
  {

    // Asserts Ignore for all

    final Object[] theDataItems =
                                  getOrCreateDataAndViolationList(ctx, page,
                                                                  pe);

    final DictionaryData dd = (DictionaryData) theDataItems[0];
    final SimpleDataObjectList tableData = (SimpleDataObjectList) theDataItems[1];

    int i = 0;

    String currentUser = null;

    for (i = 0; i < tableData.getSize(); i++)
    {

      final KeyedDisplayItem row = (KeyedDisplayItem)tableData.getActualItem(i);
      // Mark checked
      row.updateItem(IGNORE_T, "true");
      // The ignored-by cell shows the previously stored user, which is "" for rows never ignored.
      // The real current user is filled in only by onApply.
      currentUser = (String) row.selectValue(ORIG_USERNAME);
      row.updateItem(IGNOREDBY_T, currentUser);
    }
      
    return redirectToManagePolicyViolationsPage(ctx);
  }

  /**
   * Clear the ignore checkbox for all rows (but don't send to the database).
   * 
   * @param ctx
   *          The current request
   * @param page
   *          The current page
   * @param pe
   *          The current Pageevent
   * 
   * @return An Event Result
   */
  public static EventResult unmarkAll(final BajaContext ctx, final Page page,
                                      final PageEvent pe)

  {

    // Clears Ignore for all

    final Object[] theDataItems =
                                  getOrCreateDataAndViolationList(ctx, page,
                                                                  pe);

    final DictionaryData dd = (DictionaryData) theDataItems[0];
    final SimpleDataObjectList tableData = (SimpleDataObjectList) theDataItems[1];

    int i = 0;

    for (i = 0; i < tableData.getSize(); i++)
    {

      final KeyedDisplayItem row = (KeyedDisplayItem)tableData.getActualItem(i);
      // Mark unchecked
      row.updateItem(IGNORE_T, "false");
      // ORIG_USERNAME and ORIG_IGNORE_HIDDEN are left alone, so revert can still restore the
      // earlier values.
      row.updateItem(IGNOREDBY_T, "");

    }

    return redirectToManagePolicyViolationsPage(ctx);

  }

  /**
   * Handler for the revert button. Restores the ignore checkbox and ignored-by values from the
   * original values kept in each row (so will undo any changes made since the last apply)
   * 
   * @param ctx
   *          The current request
   * @param page
   *          The current page
   * @param pe
   *          The current page event
   * 
   * @return An Event Result
   */
  public static EventResult revert(final BajaContext ctx, final Page page,
                                   final PageEvent pe)
  {

    // Only the ignore fields are reset
    
    final Object[] theDataItems =
                                  getOrCreateDataAndViolationList(ctx, page,
                                                                  pe);

    final DictionaryData dd = (DictionaryData) theDataItems[0];
    final SimpleDataObjectList tableData = (SimpleDataObjectList) theDataItems[1];

    int i = 0;

    for (i = 0; i < tableData.getSize(); i++)
    {
      final KeyedDisplayItem row = (KeyedDisplayItem)tableData.getActualItem(i);
      
      // Both values are restored only when present. The search fills ORIG_USERNAME on every row.
      String previousIgnoreValue = (String) row.selectValue(ORIG_IGNORE_HIDDEN);
      if (previousIgnoreValue != null)
        row.updateItem(IGNORE_T, (String)row.selectValue(ORIG_IGNORE_HIDDEN));
      
      String previousUserValue = (String) row.selectValue(ORIG_USERNAME);
      if (previousUserValue != null)
        row.updateItem(IGNOREDBY_T, (String)row.selectValue(ORIG_USERNAME));
    }

    return redirectToManagePolicyViolationsPage(ctx);
  }

  /**
   * Helper method that reads the distinct policy rule categories
   * 
   * @param ctx
   *          The bajaContext for the current request
   * 
   * @return A list of the current categories for display on the drop down box
   * @exception Exception
   *              On a fatal database error
   */
  public static SimpleDataObjectList getCategories(final BajaContext ctx) throws Exception
  {

    final SimpleDataObjectList categoryDataObjectList =
                                                        new SimpleDataObjectList();

    final HttpServletRequest request = ctx.getServletRequest();
    final Locale loc = NLSUtil.getClientLocale(request);

    OracleConnection con = null;
    ArrayList categoryList = new ArrayList(1);

    // initialize
    con = TrackUtilities.getConnection(ctx);

    int[] theColumnDataTypes = new int[]{1};
    int[] theColumnSizes = new int[]{CATEGORY_SIZE};
    
    
    categoryList =
                   TrackUtilities.executePreparedStatement(con, categoriesSQL,
                                                           null, null,
                                                           theColumnDataTypes,
                                                           theColumnSizes,
                                                           false);

    if (categoryList != null)
    {
      DictionaryData dObj = null;
      dObj = new DictionaryData();
      // The "any" entry uses "-1", which createSubQuery treats as no restriction. It is added only
      // when the query returns a list.
      dObj.put("categoryName", "any");
      dObj.put("categoryValue", "-1");
      categoryDataObjectList.addItem(dObj);

      for (int i = 0; i < categoryList.size(); i++)
      {
        final Object[] theRow = (Object[]) categoryList.get(i);

        final String categoryID = (String) theRow[0];
        // Each category is upper-cased into the key CATEGORY_<NAME> for the localized label, the
        // same lookup doSearch uses.
        final String getCatID = "CATEGORY_" + categoryID.toUpperCase();
     
        final String theCategoryName =  PolicyUtil.getPolicyDisplayText(categoryID, getCatID, null, loc);


        dObj = new DictionaryData();
        dObj.put("categoryName", theCategoryName);
        dObj.put("categoryValue", categoryID);
        categoryDataObjectList.addItem(dObj);

      }

    }
    // create the ColumnInfo and columns
    String[][] columns =
                         {{"categoryName",
                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "CATEGORY", "yes"},
                          {"categoryValue",
                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "CATEGORY", "yes"}};

    ColumnInfo ci = ColumnInfo.createColumnInfo(columns);

    ci.setColumnComparator(0, new NamedStringComparator(
                                                                       "categoryName"));
    categoryDataObjectList.setColumnInfo(ci);
    // The list is sorted by display name after "any" is added, so "any" takes its alphabetical
    // place.
    categoryDataObjectList.sort("0", true);
    return categoryDataObjectList;

  }

  /**
   * Helper method that reads the policy rules
   * 
   * @param ctx
   *          The bajaContext for the current request
   * @return List of the policy rules for display on the drop down box
   * @exception Exception
   *              On a fatal database error
   */
  public static SimpleDataObjectList getPolicyRules(final BajaContext ctx) 
      throws Exception
  {
    final SimpleDataObjectList policyruleDataObjectList = new SimpleDataObjectList();
    policyruleDataObjectList.setBlockingSize(100);
    final HttpServletRequest request = ctx.getServletRequest();
    final Locale loc = NLSUtil.getClientLocale(request);

    OracleConnection con = null;
    ArrayList policyruleList = new ArrayList(1);

    // initialize
    con = TrackUtilities.getConnection(ctx);
    
    // Setup the data types for the returned table data
    int[] theColumnDataTypes = new int[]{1, 1};
    int[] theColumnSizes = new int[]{DISPLAY_ID_SIZE, RULENAME_SIZE};

    policyruleList =
                     TrackUtilities.executePreparedStatement(con, policyrulesSQL,
                                                             null, null,
                                                             theColumnDataTypes,
                                                             theColumnSizes,
                                                             false);

    if (policyruleList != null)
    {
      // now make DataObjects out of all the policyrules
      DictionaryData dObj = new DictionaryData();
      dObj.put("policyruleName", "any");
      dObj.put("policyruleValue", "-1");
      policyruleDataObjectList.addItem(dObj);

      for (int i = 0; i < policyruleList.size(); i++)
      {
        final Object[] theRow = (Object[])policyruleList.get(i);
     
        final String displayID = (String)theRow[0];
        final String policyruleRuleName = (String)theRow[1];
        final String theRuleName = PolicyUtil.getPolicyDisplayText(policyruleRuleName, displayID, "_NAME", loc);
        dObj = new DictionaryData();
        dObj.put("policyruleName", theRuleName);
        // The value is the rule_name, which the search matches exactly against the rn alias. The
        // localized display text is shown only as the label.
        dObj.put("policyruleValue", policyruleRuleName);
        policyruleDataObjectList.addItem(dObj);

      }

    }
    // create the ColumnInfo and columns
    String[][] columns =
                         {{"policyruleName",
                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "POLICY_RULE", "yes"},
                          {"policyruleValue",
                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "POLICY_RULE", "yes"}};

    ColumnInfo ci = ColumnInfo.createColumnInfo(columns);

    ci.setColumnComparator(0, new NamedStringComparator(
                                                                       "policyruleName"));
    policyruleDataObjectList.setColumnInfo(ci);
    policyruleDataObjectList.sort("0", true);
    return policyruleDataObjectList;

  }

  /**
   * Helper method that reads the distinct target types of the policy rules
   * 
   * @param ctx
   *          The bajaContext for the current request
   * 
   * @return A list of the target types for display on the drop down box
   * @exception Exception
   *              On a fatal database error
   */
  public static SimpleDataObjectList getTargetTypes(final BajaContext ctx) throws Exception
  {

    final SimpleDataObjectList targettypeDataObjectList = new SimpleDataObjectList();

    final HttpServletRequest request = ctx.getServletRequest();
    final Locale loc = NLSUtil.getClientLocale(request);

    OracleConnection con = null;
    ArrayList targettypeList = new ArrayList(1);

    // initialize
    con = TrackUtilities.getConnection(ctx);

    String sql;

    sql = targetTypesSQL;

    final int[] theColumnDataTypes = {1};

    // 64 matches the size doSearch uses for the tt column.
    final int[] theColumnSizes = {64};

    targettypeList =
                     TrackUtilities.executePreparedStatement(con, sql, null,
                                                             null,
                                                             theColumnDataTypes,
                                                             theColumnSizes,
                                                             false);

    if (targettypeList != null)
    {
      DictionaryData dObj = null;
      dObj = new DictionaryData();
      dObj.put("targettypeName", "any");
      dObj.put("targettypeValue", "-1");
      targettypeDataObjectList.addItem(dObj);

      for (int i = 0; i < targettypeList.size(); i++)
      {
        final Object[] theRow = (Object[])targettypeList.get(i);
        final String targettypeTargetType = (String)theRow[0];
        final String theTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targettypeTargetType);

        dObj = new DictionaryData();
        dObj.put("targettypeName", theTypeName);
        // The raw target_type is the value that the search compares exactly with tt and that the
        // group clause uses for member_target_type.
        dObj.put("targettypeValue", targettypeTargetType);
        targettypeDataObjectList.addItem(dObj);

      }

    }

    String[][] columns =
                         {{"targettypeName",
                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "TARGET_TYPE", "yes"},
                          {"targettypeValue",
                           oracle.sysman.eml.ecm.policy.util.PolicyMsg.class.getName(), "TARGET_TYPE",
                           "yes"}};

    final ColumnInfo ci = ColumnInfo.createColumnInfo(columns);

    ci.setColumnComparator(0, new NamedStringComparator(
                                                                       "targettypeName"));
    targettypeDataObjectList.setColumnInfo(ci);
    targettypeDataObjectList.sort("0", true);
    return targettypeDataObjectList;

  }
}
