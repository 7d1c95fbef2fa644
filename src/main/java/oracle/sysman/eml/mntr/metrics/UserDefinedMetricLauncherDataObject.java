package oracle.sysman.eml.mntr.metrics;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.FixitJob;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MonthSchedule;
import oracle.sysman.emSDK.emd.dtd.Property;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.WeekSchedule;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.search.util.SearchResourceBundle;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Every member is static, so nothing is held per instance; all per-request state travels through
 * HttpServletRequest attributes, Page properties and the DictionaryData returned to the renderer.
 */
public class UserDefinedMetricLauncherDataObject implements Constants {

    /**
     * Starting values for a new metric, and the fallbacks that getUserDefinedMetricData and
     * handleOk assign to their locals before overwriting them with agent data or form parameters.
     * The registration and frequency defaults are the same radio values that setData and getErrors
     * compare against.
     */
    private static String DEFAULT_METRIC_TYPE     = "NUMBER";
    private static String DEFAULT_OPERATOR        = "EQ";
    private static String DEFAULT_OCCURRENCES     = "1";
    private static String DEFAULT_SCRIPT_ERROR    = "scriptErrorWarning";
    private static String DEFAULT_REGISTRATION_TYPE = "immediateType";
    /**
     * A default start time of 12 with "am" means midnight; registerMetricWithEMD turns hour "12"
     * with "am" into "00" when it builds the HH:mm:ss start time.
     */
    private static String DEFAULT_HOURS           = "12";
    private static String DEFAULT_MINUTES         = "00";
    private static String DEFAULT_AM_PM           = "am";
    private static String DEFAULT_FREQUENCY_TYPE    = "intervalType";
    private static String DEFAULT_INTERVAL        = "1";
    /**
     * This is the form value for the unit list, not the agent's unit; registerMetricWithEMD maps
     * "intervalHours" to "Hr" and "intervalMinutes" to "Min" before sending.
     */
    private static String DEFAULT_INTERVAL_UNIT   = "intervalHours";
    /**
     * Flags are kept as the strings "true" and "false" in dictionaries, page properties and
     * attributes, so every test compares with equals against these two constants rather than using
     * booleans.
     */
    private static String TRUE_VALUE               = "true";
    private static String FALSE_VALUE              = "false";


  /**
   * Debug messages are wrapped in isDebugEnabled checks so their string concatenation is skipped
   * when debug logging is off.
   */
  private static final Category m_log =  Category.getInstance(UserDefinedMetricLauncherDataObject.class);

  // We get the information on the initial page that will determine
  // what mode we are in so we can set messages as needed
  public static EventResult doLoad(BajaContext context, Page page,
                                   PageEvent event)
      throws Throwable {

    // Start with empty values
    Page errorPage = null;
    // Either a plain EventResult for the requested page or a UIEventResult for the error page,
    // chosen by the property check below.
    EventResult eventResult = null;

    // Validate the properties we are expecting and display the error
    // page if we have problems.
    final String[] expectedProperties = {"mode", "target", "type" };
    // Collects the messages PageUtil.checkParams writes for missing properties, so they can become
    // the error page's data.
    MessageData messages = new MessageData();
    // A true result from checkParams is handled as a failure: the collected messages are attached
    // through a data provider and the "error" page is returned instead of the requested one.
    if (PageUtil.checkParams(page, expectedProperties, messages)) {
      m_log.error("Error occured in initial message page property validation ");
      errorPage = new Page("error");
      UIEventResult uiEventResult = new UIEventResult(errorPage);
      uiEventResult.setDataProvider(messages.toDataProvider());
      eventResult = uiEventResult;
    }
    else {
      if (m_log.isDebugEnabled()) m_log.debug("No error occured in initial message page property validation");
      eventResult = new EventResult(page);
    }

    // The help topic is set whatever the validation outcome; database targets get the SQL variant,
    // every other type the script variant, and handleOk repeats the same choice on submit.
    HttpServletRequest httpRequest = context.getServletRequest();
    if (page.getProperty("type").equals("oracle_database")) {
      Help.setHelpTopic(httpRequest, "udm_cs_metric_sql");
    }
    else {
      Help.setHelpTopic(httpRequest, "udm_cs_metric");
    }

    // The page itself is rendered later; its data comes from getUserDefinedMetricLauncherData
    // through the renderer.
    return eventResult;

  } // doLoad()

  //***************************************************************************

  // The main workhorse routine for getting all the data need to generate the
  // page
  public static DataObject getUserDefinedMetricLauncherData(
                               RenderingContext context,
                               String userName, String selectTargetName) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getUserDefinedMetricLauncherData(): IN");

    // Need to get the target name/type initially
    String targetType = "";
    String targetName = "";

    // Need to get the information about the mode we are in
    String mode = "";

    // Need to get the information about the restricted mode
    String restricted = "";

    // Page properties carry the request's target, type, mode and restricted flag; they are read
    // from the page bound to the rendering context rather than from request parameters.
    Page page = BajaRenderingContext.getPage(context);
    BajaContext bContext = (BajaContext)(BajaRenderingContext.getBajaContext(context));
    HttpServletRequest request = bContext.getServletRequest();

    DictionaryData dictionary = new DictionaryData();

    targetName = page.getProperty("target");
    targetType = page.getProperty("type");
    mode = page.getProperty("mode");
    restricted = page.getProperty("restricted");

    if (m_log.isDebugEnabled()) m_log.debug("targetName="+targetName);
    if (m_log.isDebugEnabled()) m_log.debug("targetType="+targetType);
    if (m_log.isDebugEnabled()) m_log.debug("LAUNCHER MODE IS : " +mode);

    // restricted and targetType go into the dictionary in both branches so the page can switch
    // layout and show database-specific fields.
    dictionary.put("restricted", restricted);
    dictionary.put("targetType", targetType);

    // Save these values for later
    request.setAttribute("targetName",targetName);
    // These attributes are the channel to setData, getRestrictedModeData and getButtonDestination,
    // which read them back instead of taking parameters, so they must be written before either
    // branch below runs.
    request.setAttribute("targetType",targetType);
    request.setAttribute("mode", mode);
    request.setAttribute("page", page);

    // The restricted property is required here. "true" builds only an information message and OK
    // destination; any other value builds the full editable form with a cancel destination and the
    // required-field marker.
    if (restricted.equals(TRUE_VALUE)) {
      getRestrictedModeData(bContext, page, dictionary);
    }
    else {

      // Set up the destinations for the cancel and ok buttons
      dictionary.put("cancelButtonDestination",getButtonDestination(bContext));

      // Need to set up the required text message
      dictionary.put("required", "uiOnly");

      // Set all the data
      setData(bContext, dictionary, mode);
    }

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getUserDefinedMetricLauncherData(): OUT");
    return dictionary;

  } // getUserDefinedMetricLauncherData()

  //***************************************************************************

  public static DataObject getUserDefinedMetricViewerData(
                               RenderingContext context,
                               String userName, String selectTargetName) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getUserDefinedMetricViewerData(): IN");

    Page page = BajaRenderingContext.getPage(context);
    BajaContext bContext = (BajaContext)(BajaRenderingContext.getBajaContext(context));
    HttpServletRequest request = bContext.getServletRequest();

    DictionaryData dictionary = new DictionaryData();

    // Need to get the target name/type initially
    String targetType = "";
    String targetName = "";
    String metricName = "";

    targetName = page.getProperty("target");
    targetType = page.getProperty("type");
    // Unlike the launcher, the viewer is fixed to "view" mode and also stores metricName;
    // setData's view branch reads the name from the page again and getUserDefinedMetricData uses
    // it to find the metric on the agent.
    metricName = page.getProperty("metric");

    // Save these values for later
    request.setAttribute("targetName",targetName);
    request.setAttribute("targetType",targetType);
    request.setAttribute("metricName", metricName);
    request.setAttribute("page", page);

    // The dictionary only gets targetType here; setData adds the form values, the masked passwords
    // and the operator symbol for view mode.
    dictionary.put("targetType", targetType);

    // Set all the data
    setData(bContext, dictionary, "view");

    // Set the page title and header
    setPageTitleAndHeader(request, dictionary, metricName, "view");

    // Set up the destination for the ok button
    dictionary.put("okButtonDestination",getButtonDestination(bContext));

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getUserDefinedMetricViewerData(): OUT");

    return dictionary;

  } // getUserDefinedMetricViewerData()

  //***************************************************************************

  public static void getRestrictedModeData(BajaContext bContext,
                               Page page, DictionaryData dictionary) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getRestrictedModeData(): IN");

    // Reads the attributes stored by getUserDefinedMetricLauncherData; that method does not set
    // metricName, so the page property read below is what supplies the name outside create mode.
    HttpServletRequest request = bContext.getServletRequest();

    // Need to get the target name/type initially
    String targetType = "";
    String targetName = "";

    // Need to get the information about the mode we are in
    String mode = "";

    String metricName = "";

    // Read back the saved values
    targetName = (String)(request.getAttribute("targetName"));
    targetType = (String)(request.getAttribute("targetType"));
    mode = (String)(request.getAttribute("mode"));
    metricName = (String)(request.getAttribute("metricName"));

    ResourceBundle resBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    // Overwritten at once by the authorizedUser page property; values other than "true" or "false"
    // leave the information message empty.
    String authorizedUser = FALSE_VALUE;
    String hostUp = "";
    String actionName = "";
    String informationMessage = "";
    String statusCode = "";

    if (!mode.equals("create")) {
      metricName = page.getProperty("metric");
    }
    authorizedUser = page.getProperty("authorizedUser");

    if (m_log.isDebugEnabled()) m_log.debug("authorizedUser = " +authorizedUser);

    // The localized verb that is substituted into the messages below; create mode needs none
    // because its messages name only the target.
    if (mode.equals("createLike")) {
      actionName = resBundle.getString("CREATE_LIKE");
    }
    else if (mode.equals("edit")) {
      actionName = resBundle.getString("EDIT");
    }
    else if (mode.equals("delete")) {
      actionName = resBundle.getString("DELETE");
    }

    // An unauthorized user gets a privileges message; an authorized one gets a message only when
    // the host is reported down, otherwise the message stays empty.
    if (authorizedUser.equals(FALSE_VALUE)) {
      if (mode.equals("create")) {
        // The create message takes the target name as its only argument, {0}.
        informationMessage = MessageFormat.format(resBundle.getString("PRIVILEGES_CREATE_INFORMATION_MESSAGE"), new Object[] {targetName});
      }
      else {
        // Argument order for this message is {0} target, {1} action, {2} metric; for example edit
        // of metric "diskCheck" on target "host1" fills them as host1, the EDIT text, diskCheck.
        informationMessage = MessageFormat.format(resBundle.getString("PRIVILEGES_INFORMATION_MESSAGE_CONFIRM"), new Object[] {targetName, actionName, metricName});
      }
    }
    else if (authorizedUser.equals(TRUE_VALUE)) {
        // hostStatus is only read for authorized users; a status other than "hostDown" produces no
        // message.
        statusCode = page.getProperty("hostStatus");

        if (m_log.isDebugEnabled()) m_log.debug("status code = " +statusCode);

        if (statusCode.equals("hostDown")) {
          if (mode.equals("create")) {
            informationMessage = MessageFormat.format(resBundle.getString("HOST_DOWN_CREATE_INFORMATION_MESSAGE"), new Object[] {targetName});
          }
          else {
            // The host-down message uses a different order from the privileges message: {0}
            // action, {1} metric, {2} target.
            informationMessage = MessageFormat.format(resBundle.getString("HOST_DOWN_INFORMATION_MESSAGE_CONFIRM"), new Object[] {actionName, metricName, targetName});
          }
        }
    }
    // Written even when empty so the page always finds the key.
    dictionary.put("informationMessage", informationMessage);

    // Set the page title and header
    setPageTitleAndHeader(request, dictionary, metricName, mode);

    // Set up the destination for the ok button
    dictionary.put("okButtonDestination",getButtonDestination(bContext));

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getRestrictedModeData(): OUT");

  } // getRestrictedModeData()

  // ***************************************************************************

  private static void setData(BajaContext bContext,
    DictionaryData dictionary, String mode) {

    // Fills the full form. Every non-create mode reads its values from request attributes, so
    // those attributes must exist before the reads below: getUserDefinedMetricData writes them for
    // createLike, edit and view, and handleOk writes them before an error mode is shown.
    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.setData(): IN");

    HttpServletRequest request = bContext.getServletRequest();

    // Need to keep the target name and type available
    String targetType = "";
    String targetName = "";

    Page page = null;

    // Need to setup all the data for one or
    // both modes
    String metricName = "";

    Vector instanceProperties = null;

    // MntrResourceBundle holds the form's labels; the SDK bundle holds the shared date input tip.
    ResourceBundle resBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
    ResourceBundle commonBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    targetName = (String)(request.getAttribute("targetName"));
    // These attributes come from getUserDefinedMetricLauncherData or
    // getUserDefinedMetricViewerData; metricName may still be null here and is filled from the
    // page in the modes below.
    targetType = (String)(request.getAttribute("targetType"));
    page = (Page)(request.getAttribute("page"));
    metricName = (String)(request.getAttribute("metricName"));
    // May be null; the create branch replaces it with the instance properties read from the
    // agent's target metadata.
    instanceProperties = (Vector)(request.getAttribute("instProps"));

    // The page reads this flag; edit and editError switch it to "true", all other modes leave it
    // "false".
    dictionary.put("disabled", FALSE_VALUE);

    // "create" builds fresh defaults in the else branch; every other mode redisplays values stored
    // under request attributes.
    if (!mode.equals("create")) {
      // These three modes load the existing metric from the agent. The name must be stored first
      // because getUserDefinedMetricData looks it up from the metricName attribute, and that call
      // must finish before the attribute reads below because it is what fills them.
      if (mode.equals("createLike") || mode.equals("edit") || mode.equals("view")) {
        metricName = page.getProperty("metric");
        request.setAttribute("metricName", metricName);
        getUserDefinedMetricData(bContext);
        if (mode.equals("edit")) {
          dictionary.put("disabled", TRUE_VALUE);
        }
      }
      // Need to catch this in the case that we need to display
      // errors.
      if (mode.equals("createError") || mode.equals("createLikeError") || mode.equals("editError")) {
        // Just pass in the objects as they are already set.
        displayErrors(bContext, dictionary);
        // Error modes skip the agent load because handleOk already stored the submitted values,
        // and displayErrors turns the tip flags that getErrors set into error entries. editError
        // keeps the locked state of edit and takes the name from the page property that getErrors
        // set when it rebuilt the page.
        if (mode.equals("editError")) {
          dictionary.put("disabled", TRUE_VALUE);
          metricName = page.getProperty("metric");
          request.setAttribute("metricName", metricName);
        }
      }
      // createLike leaves the name out so the copy starts with an empty name field; every other
      // mode shows the stored name.
      if (!mode.equals("createLike")) {
        dictionary.put("metricName", metricName);
      }

      String userName = "";
      String userPassword = "";
      String dbUser = "";
      String dbPassword = "";
      String script = "";
      String scriptArguments = "";

      String metricType = "";
      String operator = "";

      String warningThreshold = "";
      String criticalThreshold = "";
      String occurrences = "";
      String responseAction = "";
      String scriptError = "";
      String version40 = "";

      String registrationType = "";
      String startDate = "";
      String startTime = "";
      String hours = "";
      String minutes = "";
      String ampm = "";
      String frequencyType = "";
      String interval = "";
      String intervalUnit = "";
      String mondayCheckbox = "";
      String tuesdayCheckbox = "";
      String wednesdayCheckbox = "";
      String thursdayCheckbox = "";
      String fridayCheckbox = "";
      String saturdayCheckbox = "";
      String sundayCheckbox = "";
      String daysOfMonth = "";
      String daysOfWeek = "";

      // Need to get all the saved form values that could exist.

      userName = (String)(request.getAttribute("userName"));
      // All of these reads depend on the writer having stored every attribute, including the two
      // Boolean threshold attributes, which are cast and unboxed without a null check.
      userPassword = (String)(request.getAttribute("userPassword"));
      script = (String)(request.getAttribute("script"));
      scriptArguments = (String)(request.getAttribute("scriptArguments"));

      metricType = (String)(request.getAttribute("metricType"));

      // Database credentials are only read for database targets; for other types dbUser and
      // dbPassword stay empty.
      if (targetType.equals("oracle_database")) {
        dbUser = (String)(request.getAttribute("dbUser"));
        dbPassword = (String)(request.getAttribute("dbPassword"));
      }

      operator = (String)(request.getAttribute("operator"));
      warningThreshold = (String)(request.getAttribute("warningThreshold"));
      boolean hasWarningThreshold = ((Boolean)(request.getAttribute("hasWarningThreshold"))).booleanValue();
      criticalThreshold = (String)(request.getAttribute("criticalThreshold"));
      boolean hasCriticalThreshold = ((Boolean)(request.getAttribute("hasCriticalThreshold"))).booleanValue();
      occurrences = (String)(request.getAttribute("occurrences"));
      responseAction = (String)(request.getAttribute("responseAction"));
      scriptError = (String)(request.getAttribute("scriptError"));
      version40 = (String)(request.getAttribute("version40"));

      registrationType = (String)(request.getAttribute("registrationType"));
      startDate = (String)(request.getAttribute("startDate"));
      startTime = (String)(request.getAttribute("startTime"));
      hours = (String)(request.getAttribute("hours"));
      minutes = (String)(request.getAttribute("minutes"));
      ampm = (String)(request.getAttribute("ampm"));
      frequencyType = (String)(request.getAttribute("frequencyType"));
      interval = (String)(request.getAttribute("intervalValue"));
      intervalUnit = (String)(request.getAttribute("intervalUnit"));
      mondayCheckbox = (String)(request.getAttribute("mondayChecked"));
      tuesdayCheckbox = (String)(request.getAttribute("tuesdayChecked"));
      wednesdayCheckbox = (String)(request.getAttribute("wednesdayChecked"));
      thursdayCheckbox = (String)(request.getAttribute("thursdayChecked"));
      fridayCheckbox = (String)(request.getAttribute("fridayChecked"));
      saturdayCheckbox = (String)(request.getAttribute("saturdayChecked"));
      sundayCheckbox = (String)(request.getAttribute("sundayChecked"));
      daysOfWeek = (String)(request.getAttribute("daysOfWeek"));
      daysOfMonth = (String)(request.getAttribute("daysOfMonth"));

      // Stuff everything into the dictionary for display in the view mode.
      // Some of this is only going to be for the view mode
      dictionary.put("script", script);
      dictionary.put("scriptArguments", scriptArguments);

      // The Extra Properties list is built from whatever instProps holds at this point, plus the
      // fixed placeholders that getAvailableProperties always adds.
      getAvailableProperties(dictionary, instanceProperties, resBundle);

      // A copy does not carry over the original's user names; every other mode shows them.
      if (mode.equals("createLike")) {
        dictionary.put("userName", "");
        dictionary.put("dbUser", "");
      }
      else {
        dictionary.put("userName", userName);
        dictionary.put("dbUser", dbUser);
      }

      // Stored passwords are never put in the dictionary: view mode shows a fixed mask, and
      // editable modes show an empty field that the user must fill again, which getErrors
      // enforces.
      if (mode.equals("view")) {
        dictionary.put("userPassword", "**********");
        dictionary.put("dbPassword", "**********");
      }
      else {
        dictionary.put("userPassword", "");
        dictionary.put("dbPassword", "");
      }

      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
      HttpSession session = request.getSession();

      // Use booleans to simplify the display logic in the HTML.
      if (metricType.equals("NUMBER")) {
        dictionary.put("valueSelected", TRUE_VALUE);
        dictionary.put("stringSelected", FALSE_VALUE);
      }
      else if (metricType.equals("STRING")) {
        dictionary.put("valueSelected", FALSE_VALUE);
        dictionary.put("stringSelected", TRUE_VALUE);
      }
      // The raw type is kept as well; a type other than NUMBER or STRING leaves both selection
      // flags unset.
      dictionary.put("metricType", metricType);

      // The choice list marks the stored operator as selected. View mode shows the symbol instead
      // of the code, for example "GE" becomes ">=", while CONTAINS and MATCH pass through
      // unchanged.
      getOperatorChoices(dictionary, operator);
      if (mode.equals("view")) {
        dictionary.put("operator", getSymbol(operator));
      }
      else {
        dictionary.put("operator", operator);
      }

      dictionary.put("warningThreshold", warningThreshold);
      dictionary.put("criticalThreshold", criticalThreshold);
      dictionary.put("occurrences",occurrences);

      dictionary.put("responseAction", responseAction);
      // Unprivileged users see the response action greyed out, and on submit handleOk replaces
      // whatever they sent with the value stored on the agent.
      if (LoginUtil.isUserPrivileged(request)) {
        dictionary.put("grayResponse", FALSE_VALUE);
      }
      else {
        dictionary.put("grayResponse", TRUE_VALUE);
      }

      // An agent or form that supplied no script error value leaves the attribute null; an empty
      // string is shown instead.
      if (scriptError == null) scriptError = "";
      dictionary.put("scriptError", scriptError);
      dictionary.put("version40", version40);

      // The hint shows the expected date input format built from a sample date in the client's
      // standard format.
      dictionary.put("dateFormat", MessageFormat.format(
        commonBundle.getString("DATE_INPUT_TIP_CUSTOM"),
        new Object[] {MntrUtil.getStandardNLSDate(request)}));

      // Immediate registration ignores any stored start time and shows the default 12:00 am; a
      // start-date registration shows the stored date, time, hours, minutes and am/pm. Any other
      // value sets neither branch's keys.
      if (registrationType.equals("immediateType")) {
        dictionary.put("registrationType", "immediateType");
        dictionary.put("immediateSelected", TRUE_VALUE);
        dictionary.put("startDateSelected", FALSE_VALUE);
        getStartTimeChoices(dictionary, DEFAULT_HOURS, DEFAULT_MINUTES, DEFAULT_AM_PM);
      }
      else if (registrationType.equals("startDateType")) {
        // The date shown is already in the client's MEDIUM format, the same format getErrors
        // parses on submit.
        dictionary.put("registrationType", "startDateType");
        dictionary.put("immediateSelected", FALSE_VALUE);
        dictionary.put("startDateSelected", TRUE_VALUE);
        dictionary.put("startDate", startDate);
        dictionary.put("startTime", startTime);
        getStartTimeChoices(dictionary, hours, minutes, ampm);
      }

      // Exactly one of the three frequency flags is set to "true" for the stored frequency; the
      // other branches pass the default unit so the unit list still has a selected entry.
      if (frequencyType.equals("intervalType")) {
        dictionary.put("intervalSelected", TRUE_VALUE);
        getIntervalUnitChoices(request, dictionary, intervalUnit);
        dictionary.put("weeklySelected", FALSE_VALUE);
        dictionary.put("monthlySelected", FALSE_VALUE);
        dictionary.put("frequencyType", "intervalType");
        dictionary.put("interval", interval);
        // The stored unit may be an agent unit such as "Min" or "Hr", or a form value.
        // "intervalMinutes" lower-cases to a string starting with "i", so it needs its own
        // equality test; for example interval "5" with unit "Min" shows "5" plus the MINUTES text,
        // and anything else, including "intervalHours", shows hours.
        dictionary.put("intervalUnit", intervalUnit);

        // The unit may be an agent unit (starting with m/h) or a form value
        if (intervalUnit.toLowerCase().startsWith("m") || (intervalUnit.equals("intervalMinutes"))) 
                dictionary.put("intervalString", interval +" " +resBundle.getString("MINUTES"));
        else dictionary.put("intervalString", interval +" " +resBundle.getString("HOURS"));

        if (m_log.isDebugEnabled()) m_log.debug("^^^^^^^ interval type ^^^^^");
      }
      else if (frequencyType.equals("weeklyType")) {
        dictionary.put("intervalSelected", FALSE_VALUE);
        getIntervalUnitChoices(request, dictionary, DEFAULT_INTERVAL_UNIT);
        dictionary.put("weeklySelected", TRUE_VALUE);
        dictionary.put("monthlySelected", FALSE_VALUE);
        // Checkbox values are "true" or empty after an agent load, and "true" or "false" after a
        // submit; the page treats them as text.
        dictionary.put("mondayCheckbox", mondayCheckbox);
        dictionary.put("tuesdayCheckbox", tuesdayCheckbox);
        dictionary.put("wednesdayCheckbox", wednesdayCheckbox);
        dictionary.put("thursdayCheckbox", thursdayCheckbox);
        dictionary.put("fridayCheckbox", fridayCheckbox);
        dictionary.put("saturdayCheckbox", saturdayCheckbox);
        dictionary.put("sundayCheckbox", sundayCheckbox);
        dictionary.put("frequencyType", "weeklyType");
        dictionary.put("daysOfWeek", daysOfWeek);

        if (m_log.isDebugEnabled()) m_log.debug("^^^^^^^ weekly type ^^^^^");
      }
      else if (frequencyType.equals("monthlyType")) {
        dictionary.put("frequencyType", "monthlyType");
        dictionary.put("intervalSelected", FALSE_VALUE);
        getIntervalUnitChoices(request, dictionary, DEFAULT_INTERVAL_UNIT);
        dictionary.put("weeklySelected", FALSE_VALUE);
        dictionary.put("monthlySelected", TRUE_VALUE);
        // A monthly schedule keeps its days as a single string: the agent's daysToString output
        // after a load, or the raw text typed into the form after a submit.
        dictionary.put("daysOfMonth", daysOfMonth);
        dictionary.put("frequencyType", "monthlyType");

        if (m_log.isDebugEnabled()) m_log.debug("^^^^^^^ monthly type ^^^^^");
      }
    } // if it is some other mode
    else {

      // Initial creation - be nice and set up reasonable defaults

      dictionary.put("disabled", FALSE_VALUE);

      // Top section

      // Use booleans to simplify the display logic in the HTML.
      dictionary.put("valueSelected", TRUE_VALUE);
      // A new metric starts as a numeric metric with the EQ operator selected and one occurrence.
      dictionary.put("stringSelected", FALSE_VALUE);

      getOperatorChoices(dictionary, DEFAULT_OPERATOR);

      dictionary.put("occurrences", DEFAULT_OCCURRENCES);

      // Need to have a reasonable default for the scriptErrorWarning radio button
      dictionary.put("scriptErrorWarningSelected", TRUE_VALUE);
      // The script error radio defaults to the warning option.
      dictionary.put("scriptErrorCriticalSelected", FALSE_VALUE);

      // Same privilege rule as the other branch: unprivileged users get the response action greyed
      // out.
      if (LoginUtil.isUserPrivileged(request)) {
        dictionary.put("grayResponse", FALSE_VALUE);
      }
      else {
        dictionary.put("grayResponse", TRUE_VALUE);
      }

      // Locate the host EMD
      String serverURL=EMDLocator.locateEMD(bContext, targetName, targetType);

      // The agent serving this target is located first; its metadata and version feed the Extra
      // Properties list and the version40 flag.
      if (m_log.isDebugEnabled()) m_log.debug("Using EMD: " + serverURL);

      EMDClient emdClient = EMDClient.createRemoteEMDClient(serverURL);
      String version40String = FALSE_VALUE;

      try {
        // Instance properties from the target metadata become extra entries in the Extra
        // Properties list.
        TargetMetadata targetMetadata = emdClient.getTargetMetadata(targetType, targetName);
        instanceProperties = targetMetadata.getInstanceProperties();
        String agentVersion = emdClient.getAgentVersion();
        // indexOf equal to 0 means the version string begins with "4.0": "4.0.1" sets the flag,
        // "10.4.0" does not. The flag decides whether the script error field is validated and
        // sent.
        if (agentVersion.indexOf("4.0") == 0) version40String = TRUE_VALUE;

      } catch (Exception e) {
        // Any failure, such as an unreachable agent, is logged and the form still renders with
        // version40 "false" and only the fixed placeholder properties.
        m_log.error(e);
      }
      // Stored in the dictionary so the page can carry the flag back; handleOk reads it as the
      // "version40" parameter.
      dictionary.put("version40", version40String);

      dictionary.put("dateFormat", MessageFormat.format(
        commonBundle.getString("DATE_INPUT_TIP_CUSTOM"),
        new Object[] {MntrUtil.getStandardNLSDate(request)}));

      // Extra Properties section
      getAvailableProperties(dictionary, instanceProperties, resBundle);

      // Registration information
      dictionary.put("immediateSelected", TRUE_VALUE);
      // New metrics default to immediate registration with the 12:00 am time list.
      dictionary.put("startDateSelected", FALSE_VALUE);

      getStartTimeChoices(dictionary, DEFAULT_HOURS, DEFAULT_MINUTES, DEFAULT_AM_PM);

      // Frequency information
      dictionary.put("intervalSelected", TRUE_VALUE);

      // The unit list defaults to hours, so together with the interval below a new metric is
      // collected once an hour.
      getIntervalUnitChoices(request, dictionary, DEFAULT_INTERVAL_UNIT);

      dictionary.put("interval", DEFAULT_INTERVAL);

      dictionary.put("weeklySelected", FALSE_VALUE);

      dictionary.put("monthlySelected", FALSE_VALUE);

    }

    // Set the page title and header
    setPageTitleAndHeader(request, dictionary, metricName, mode);

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.setData(): OUT");
  } // setData()

  //***************************************************************************

  private static void getUserDefinedMetricData(BajaContext bContext) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getUserDefinedMetricData(): IN");

    HttpServletRequest request = bContext.getServletRequest();

    // Need to get the target name/type initially
    String targetType = "";
    String targetName = "";

    Page page = null;

    String metricName = "";

    String userName = "";
    String userPassword = "";
    String dbUser = "";
    String dbPassword = "";
    String script = "";
    String scriptArguments = "";

    // Locals start at the same defaults as a new metric, so fields the agent does not have, or all
    // fields if the lookup fails, fall back to these values.
    String metricType = DEFAULT_METRIC_TYPE;

    Vector instanceProperties = null;

    String operator = DEFAULT_OPERATOR;
    String warningThreshold = "";
    boolean hasWarningThreshold = false;
    String criticalThreshold = "";
    boolean hasCriticalThreshold = false;
    String occurrences = DEFAULT_OCCURRENCES;
    String responseAction = "";
    String scriptError = "";
    // Stays "false" unless the agent version begins with "4.0".
    String version40String = "false";

    String registrationType = DEFAULT_REGISTRATION_TYPE;
    String startDate = "";
    String startTime = "";
    String hours = DEFAULT_HOURS;
    String minutes = DEFAULT_MINUTES;
    String ampm = DEFAULT_AM_PM;
    String frequencyType = DEFAULT_FREQUENCY_TYPE;
    String interval = DEFAULT_INTERVAL;
    String intervalUnit = DEFAULT_INTERVAL_UNIT;
    String mondayCheckbox = "";
    String tuesdayCheckbox = "";
    String wednesdayCheckbox = "";
    String thursdayCheckbox = "";
    String fridayCheckbox = "";
    String saturdayCheckbox = "";
    String sundayCheckbox = "";
    String daysOfWeek = "";
    String daysOfMonth = "";

    targetName = (String)(request.getAttribute("targetName"));
    targetType = (String)(request.getAttribute("targetType"));
    page = (Page)(request.getAttribute("page"));
    // The name was stored by setData just before this call; it is what the loop below compares
    // against.
    metricName = (String)(request.getAttribute("metricName"));

    try {
    	ArrayMap ec = new ArrayMap(1);
      ec.put("event","doLoad");
	    MetricColl myMetricColl = null;

      // The agent is located per request from target name and type; EMDLocator is given the
      // BajaContext to do so.
      String serverURL = EMDLocator.locateEMD(bContext, targetName, targetType);

      if (m_log.isDebugEnabled()) m_log.debug("Using EMD: " + serverURL);

      EMDClient emdClient = EMDClient.createRemoteEMDClient(serverURL);

      TargetMetadata targetMetadata = emdClient.getTargetMetadata(targetType, targetName);

      String agentVersion = emdClient.getAgentVersion();
      System.out.println("Agent version is "+agentVersion);
      // Same prefix test as in setData's create branch.
      if (agentVersion.indexOf("4.0") == 0) version40String = TRUE_VALUE;

	    // Walks the agent's active collections for the target, looking for the item named like the
	    // metric.
	    Enumeration e = emdClient.getActiveTargetCollection(targetType, targetName).getCollections();

	    while (e.hasMoreElements()) {
	    	CollectionItem item = (CollectionItem)e.nextElement();
		  	if ( item.getCollName().equals(metricName)) {
          // A same-named item only counts if it carries the collection kind this target type uses,
          // SQLUDM for databases and UDM otherwise; otherwise the loop continues to the next item.
          if ((targetType.equals("oracle_database") && item.getMetricColl("SQLUDM") != null) ||
              (!targetType.equals("oracle_database") && item.getMetricColl("UDM") != null)) {
            if (targetType.equals("oracle_database")) {
              myMetricColl = item.getMetricColl("SQLUDM");
            }
            else {
              myMetricColl = item.getMetricColl("UDM");
            }
            // valuetype holds NUMBER or STRING as written by registerMetricWithEMD.
            metricType = ((ItemProperty)(myMetricColl.getItemProperty("valuetype"))).getValue();

            if (targetType.equals("oracle_database")) {
              script = ((ItemProperty)(myMetricColl.getItemProperty("sqlstmt"))).getValue();
            }
            else {
              script = ((ItemProperty)(myMetricColl.getItemProperty("command"))).getValue();
            }

            // Arguments are stored in braced form, for example "{a=1}{b=2}". Dropping the outer
            // braces gives "a=1}{b=2", splitting on brace characters gives "a=1" and "b=2", and
            // joining with spaces gives "a=1 b=2 ", whose trailing space is cut below, giving the
            // space-separated form getErrors expects back.
            if (myMetricColl.getItemProperty("args") != null) {
              String args = ((ItemProperty)(myMetricColl.getItemProperty("args"))).getValue();
              args = args.substring(1, args.length()-1);
              StringTokenizer argSt = new StringTokenizer(args, "}{");
              while (argSt.hasMoreElements()) {
                scriptArguments = scriptArguments +argSt.nextToken() +" ";
              }
              // Remove stray trailing space character
              scriptArguments = scriptArguments.substring(0, scriptArguments.length() - 1);
            }

            // OS targets store the user under "username"; database targets store it under
            // "UserName". Both store the password under "password", and the value read here is
            // what registerMetricWithEMD sent.
            if (!targetType.equals("oracle_database")) {
              userName = ((ItemProperty)(myMetricColl.getItemProperty("username"))).getValue();
              userPassword = ((ItemProperty)(myMetricColl.getItemProperty("password"))).getValue();
            }

            if (targetType.equals("oracle_database")) {
              dbUser = ((ItemProperty)(myMetricColl.getItemProperty("UserName"))).getValue();
              dbPassword = ((ItemProperty)(myMetricColl.getItemProperty("password"))).getValue();
            }

            // The script error value exists only on metrics registered through a 4.0 agent path,
            // so its absence is allowed.
            if (myMetricColl.getItemProperty("scriptErrorValue") != null) {
              scriptError = ((ItemProperty)(myMetricColl.getItemProperty("scriptErrorValue"))).getValue();
            }

            instanceProperties = targetMetadata.getInstanceProperties();

            // Only the first condition is read; registerMetricWithEMD adds at most one.
            Vector conds = myMetricColl.getConditions();

            if (conds != null && conds.size() > 0) {
              Condition cond = (Condition)conds.get(0);
              // The condition's operator is an index into Condition.OPERATORS, which turns it back
              // into the operator code used by the form.
              operator = Condition.OPERATORS[cond.getOperator()];
              if (cond.getWarning() != null) {
                hasWarningThreshold = true;
                warningThreshold = cond.getWarning();
              }
              if (cond.getCritical() != null) {
                hasCriticalThreshold = true;
                criticalThreshold = cond.getCritical();
              }
              // A null warning or critical value means that threshold was not set, so its flag
              // stays false.
              occurrences = Integer.toString(cond.getOccurrence());

              FixitJob fixitJob = cond.getFixitJob();
              if (fixitJob != null) {
                Enumeration propEn = fixitJob.getProperties();
                while (propEn.hasMoreElements()) {
                  Property prop = (Property)propEn.nextElement();
                  // Matching ignores case because registerMetricWithEMD names the property
                  // "COMMAND"; the first matching property wins.
                  if (prop.getName().equalsIgnoreCase("command")) {
                    responseAction = prop.getContents();
                    break;
                  }
                }
              }
            }

            // No schedule leaves the defaults: immediate registration every 1 hour.
            Schedule schedule = item.getSchedule();
            if (schedule != null) {
              startDate = schedule.getStartDateStr();
              startTime = schedule.getStartTimeStr();
              // An empty start date means the metric was registered to start immediately.
              if (startDate == null || startDate.length() == 0) {
                registrationType = "immediateType";
              }
              else {
                // The agent keeps dates as yyyy-MM-dd and times as HH:mm:ss. The date is
                // reformatted in the client's MEDIUM format, which getErrors and
                // registerMetricWithEMD parse back on submit.
                SimpleDateFormat myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat myTimeFormat = new SimpleDateFormat("HH:mm:ss");
                Date parseDate  = myDateFormat.parse(startDate);
                startDate = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(request)).format(parseDate);
                Date parseTime = myTimeFormat.parse(startTime);
                Calendar myCal = new GregorianCalendar();
                myCal.setTime(parseTime);
                // Converts 24-hour time to the form's 12-hour fields: "14:05:00" gives hours "2",
                // minutes "5", pm; "00:30:00" gives HOUR 0, shown as "12", with am. Minutes stay
                // unpadded, which getStartTimeChoices expects.
                hours = (myCal.get(Calendar.HOUR) == 0 ? 12 : myCal.get(Calendar.HOUR))+"";
                minutes = (myCal.get(Calendar.MINUTE))+"";
                if (myCal.get(Calendar.AM_PM) == Calendar.AM) {
                  ampm = "am";
                }
                else {
                  ampm = "pm";
                }
                registrationType = "startDateType";
              }

              Scheduleable myScheduleable = null;
              myScheduleable = schedule.getScheduleable();
              if (myScheduleable instanceof IntervalSchedule) {
                frequencyType = "intervalType";
                // Interval length and unit are kept as the agent stores them, for example 5 and
                // "Min"; setData and getIntervalUnitChoices accept agent units as well as form
                // values.
                interval = Integer.toString(((IntervalSchedule)myScheduleable).getTimeLength());
                intervalUnit = ((IntervalSchedule)myScheduleable).getTimeUnit();
              }
              else if (myScheduleable instanceof WeekSchedule) {
                frequencyType = "weeklyType";
                // Each day is tested with the Calendar day constants; daysToString is kept as
                // well, since registerMetricWithEMD sends the days string.
                if (((WeekSchedule)myScheduleable).isScheduleOnDay(Calendar.MONDAY)) {
                  mondayCheckbox = TRUE_VALUE;
                }
                if (((WeekSchedule)myScheduleable).isScheduleOnDay(Calendar.TUESDAY)) {
                  tuesdayCheckbox = TRUE_VALUE;
                }
                if (((WeekSchedule)myScheduleable).isScheduleOnDay(Calendar.WEDNESDAY)) {
                  wednesdayCheckbox = TRUE_VALUE;
                }
                if (((WeekSchedule)myScheduleable).isScheduleOnDay(Calendar.THURSDAY)) {
                  thursdayCheckbox = TRUE_VALUE;
                }
                if (((WeekSchedule)myScheduleable).isScheduleOnDay(Calendar.FRIDAY)) {
                  fridayCheckbox = TRUE_VALUE;
                }
                if (((WeekSchedule)myScheduleable).isScheduleOnDay(Calendar.SATURDAY)) {
                  saturdayCheckbox = TRUE_VALUE;
                }
                if (((WeekSchedule)myScheduleable).isScheduleOnDay(Calendar.SUNDAY)) {
                  sundayCheckbox = TRUE_VALUE;
                }
                daysOfWeek = ((WeekSchedule)myScheduleable).daysToString();
              }
              else if (myScheduleable instanceof MonthSchedule) {
                frequencyType = "monthlyType";
                // Monthly schedules keep only the days string.
                daysOfMonth = ((MonthSchedule)myScheduleable).daysToString();
              }
            } // if schedule != null
		        // The first matching UDM or SQLUDM item ends the search.
		        break;
          } // End if this is a UDM metric collection
		    } // end if item.getCollName().equals(metricName)
	    } // while (e.hasMoreElements())

    }
    catch (Exception ex) {
      // Any failure, such as an unreachable agent, a missing item property or an unparsable date,
      // is logged; values filled before the failure are kept and the rest keep their defaults.
      m_log.error(ex);
    }

    request.setAttribute("userName", userName);
    // The attributes are written even after a failure, so setData's reads, including the Boolean
    // casts, find a value.
    request.setAttribute("userPassword", userPassword);
    request.setAttribute("script", script);
    request.setAttribute("scriptArguments", scriptArguments);

    request.setAttribute("metricType", metricType);

    // Remains null when no matching item was found, so setData then lists only the fixed
    // placeholders.
    request.setAttribute("instProps", instanceProperties);

    request.setAttribute("dbUser", dbUser);
    request.setAttribute("dbPassword", dbPassword);
    request.setAttribute("operator", operator);
    request.setAttribute("warningThreshold", warningThreshold);
    request.setAttribute("hasWarningThreshold", new Boolean(hasWarningThreshold));
    request.setAttribute("criticalThreshold", criticalThreshold);
    request.setAttribute("hasCriticalThreshold", new Boolean(hasCriticalThreshold));
    request.setAttribute("occurrences", occurrences);
    request.setAttribute("responseAction", responseAction);
    request.setAttribute("scriptError", scriptError);
    request.setAttribute("version40", version40String);
    request.setAttribute("registrationType", registrationType);
    request.setAttribute("startDate", startDate);
    request.setAttribute("startTime", startTime);
    request.setAttribute("hours", hours);
    request.setAttribute("minutes", minutes);
    request.setAttribute("ampm", ampm);
    request.setAttribute("frequencyType", frequencyType);
    request.setAttribute("intervalValue", interval);
    request.setAttribute("intervalUnit", intervalUnit);
    request.setAttribute("mondayChecked", mondayCheckbox);
    request.setAttribute("tuesdayChecked", tuesdayCheckbox);
    request.setAttribute("wednesdayChecked", wednesdayCheckbox);
    request.setAttribute("thursdayChecked", thursdayCheckbox);
    request.setAttribute("fridayChecked", fridayCheckbox);
    request.setAttribute("saturdayChecked", saturdayCheckbox);
    request.setAttribute("sundayChecked", sundayCheckbox);
    request.setAttribute("daysOfWeek", daysOfWeek);
    request.setAttribute("daysOfMonth", daysOfMonth);

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getUserDefinedMetricData(): OUT");

  } // getUserDefinedMetricData()

  //***************************************************************************

  public static EventResult handleOk(BajaContext bContext, Page page, PageEvent pageEvent) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.handleOk(): IN");

    Page errorPage = null;
    EventResult eventResult = null;

    HttpServletRequest request = bContext.getServletRequest();

    // The target, type and mode come from the submitted page's properties, not from form fields.
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String mode = page.getProperty("mode");

    if (m_log.isDebugEnabled()) m_log.debug("handleOk: targetName = " +targetName);
    if (m_log.isDebugEnabled()) m_log.debug("handleOk: targetType = " +targetType);
    if (m_log.isDebugEnabled()) m_log.debug("handleOk: mode = " +mode);

    String metricName = "";
    String userName = "";

    // edit and editError keep the existing name from the page property, because the name is not
    // editable there; other modes take what the user typed.
    if (!(mode.equals("edit") || mode.equals("editError"))) {
      metricName = pageEvent.getParameter("metricName");
    }
    else {
      metricName = page.getProperty("metric");
    }

    // Keep the help topic correct
    if (targetType.equals("oracle_database")) {
      Help.setHelpTopic(request, "udm_cs_metric_sql");
    }
    else {
      Help.setHelpTopic(request, "udm_cs_metric");
    }

    String userPassword = "";
    String script = "";
    String scriptArguments = "";

    // These defaults are overwritten below by getParameter, so a parameter missing from the submit
    // becomes null, which getErrors treats as blank.
    String metricType = DEFAULT_METRIC_TYPE;

    Vector instanceProperties = null;

    String dbUser = "";
    String dbPassword = "";
    String operator = DEFAULT_OPERATOR;
    String warningThreshold = "";
    boolean hasWarningThreshold = false;
    String criticalThreshold = "";
    boolean hasCriticalThreshold = false;
    String occurrences = DEFAULT_OCCURRENCES;
    String responseAction = "";
    String scriptError = "";
    String version40String = "false";

    String registrationType = DEFAULT_REGISTRATION_TYPE;
    String startDate = "";
    String startTime = "";
    String hours = DEFAULT_HOURS;
    String minutes = DEFAULT_MINUTES;
    String ampm = DEFAULT_AM_PM;
    String frequencyType = DEFAULT_FREQUENCY_TYPE;
    String interval = DEFAULT_INTERVAL;
    String intervalUnit = DEFAULT_INTERVAL_UNIT;
    String mondayCheckbox = "";
    String tuesdayCheckbox = "";
    String wednesdayCheckbox = "";
    String thursdayCheckbox = "";
    String fridayCheckbox = "";
    String saturdayCheckbox = "";
    String sundayCheckbox = "";
    String daysOfWeek = "";
    String daysOfMonth = "";

    // Get whatever has been entered. No point in doing anything without it.
    userName = pageEvent.getParameter("userName");
    userPassword = pageEvent.getParameter("userPassword");
    script = pageEvent.getParameter("script");
    scriptArguments = pageEvent.getParameter("scriptArguments");

    // The metric type comes from the selectMetricType radio, not from a field named metricType.
    metricType = pageEvent.getParameter("selectMetricType");

    if (targetType.equals("oracle_database")) {
      dbUser = pageEvent.getParameter("dbUser");
      dbPassword = pageEvent.getParameter("dbPassword");
    }

    operator = pageEvent.getParameter("operator");
    warningThreshold = pageEvent.getParameter("warningThreshold");
    criticalThreshold = pageEvent.getParameter("criticalThreshold");
    occurrences = pageEvent.getParameter("occurrences");

    // The response action comes from responseAction, then oldResponseAction, then "". For an
    // unprivileged user the value is replaced by the one stored on the agent for the page's metric
    // property, so such users cannot change it; with no metric property, as in create mode, no
    // item matches and the result is "".
    responseAction = pageEvent.getParameter("responseAction");
    if (responseAction == null) responseAction = pageEvent.getParameter("oldResponseAction");
    if (responseAction == null) responseAction = "";
    if (!LoginUtil.isUserPrivileged(request)) responseAction = getStoredResponseAction(bContext, targetName, targetType, page.getProperty("metric"));

    scriptError = pageEvent.getParameter("scriptError");
    version40String = pageEvent.getParameter("version40");

    // A threshold counts as entered only if it has non-blank text; "  " counts as absent.
    if (warningThreshold != null && warningThreshold.trim().length() > 0) {
      hasWarningThreshold = true;
    }
    if (criticalThreshold != null && criticalThreshold.trim().length() > 0) {
      hasCriticalThreshold = true;
    }

    // With no registration radio sent, immediate registration is assumed.
    registrationType = pageEvent.getParameter("selectRegistration");

    if (registrationType == null) registrationType = "immediateType";

    // Date, hours and minutes are read only for a start-date registration; otherwise the date
    // stays "" and hours and minutes keep their defaults.
    if (registrationType.equals("startDateType")) {
      startDate = pageEvent.getParameter("startDate");
      hours = pageEvent.getParameter("hours");
      minutes = pageEvent.getParameter("minutes");
    }
    // am/pm is read for both registration types and may be null if the control was not sent.
    ampm = pageEvent.getParameter("selectampm");

    frequencyType = pageEvent.getParameter("selectFrequency");

    if (frequencyType == null) frequencyType = "intervalType";

    if (frequencyType.equals("intervalType")) {
      interval = pageEvent.getParameter("interval");
      intervalUnit = pageEvent.getParameter("intervalUnit");
    }
    else if (frequencyType.equals("weeklyType")) {
      // Builds the comma list of checked days in Monday-to-Sunday order; a checkbox is checked
      // whenever its parameter is present. For example Tuesday and Friday checked give "TUE,FRI",
      // which registerMetricWithEMD passes to WeekSchedule.setScheduleOnDays.
      StringBuffer mondayString = new StringBuffer();
      if (pageEvent.getParameter("mondayCheckbox") == null) {
        mondayCheckbox = FALSE_VALUE;
      }
      else {
        mondayCheckbox = TRUE_VALUE;
        mondayString.append("MON");
      }
      if (pageEvent.getParameter("tuesdayCheckbox") == null) {
        tuesdayCheckbox = FALSE_VALUE;
      }
      else {
        tuesdayCheckbox = TRUE_VALUE;
        if (mondayString.length() > 0) mondayString.append(",");
        mondayString.append("TUE");
      }
      if (pageEvent.getParameter("wednesdayCheckbox") == null) {
        wednesdayCheckbox = FALSE_VALUE;
      }
      else {
        wednesdayCheckbox = TRUE_VALUE;
        if (mondayString.length() > 0) mondayString.append(",");
        mondayString.append("WED");
      }
      if (pageEvent.getParameter("thursdayCheckbox") == null) {
        thursdayCheckbox = FALSE_VALUE;
      }
      else {
        thursdayCheckbox = TRUE_VALUE;
        if (mondayString.length() > 0) mondayString.append(",");
        mondayString.append("THU");
      }
      if (pageEvent.getParameter("fridayCheckbox") == null) {
        fridayCheckbox = FALSE_VALUE;
      }
      else {
        fridayCheckbox = TRUE_VALUE;
        if (mondayString.length() > 0) mondayString.append(",");
        mondayString.append("FRI");
      }
      if (pageEvent.getParameter("saturdayCheckbox") == null) {
        saturdayCheckbox = FALSE_VALUE;
      }
      else {
        saturdayCheckbox = TRUE_VALUE;
        if (mondayString.length() > 0) mondayString.append(",");
        mondayString.append("SAT");
      }
      if (pageEvent.getParameter("sundayCheckbox") == null) {
        sundayCheckbox = FALSE_VALUE;
      }
      else {
        sundayCheckbox = TRUE_VALUE;
        if (mondayString.length() > 0) mondayString.append(",");
        mondayString.append("SUN");
      }
      daysOfWeek = mondayString.toString();
    }
    else if (frequencyType.equals("monthlyType")) {
      daysOfMonth = pageEvent.getParameter("daysOfMonth");
    }

    // Need to save the information
    request.setAttribute("targetName",targetName);
    // The attribute names match those written by getUserDefinedMetricData, so setData and
    // getErrors read a submit and an agent load the same way.
    request.setAttribute("targetType",targetType);
    request.setAttribute("metricName", metricName);
    request.setAttribute("mode", mode);

    request.setAttribute("userName", userName);
    request.setAttribute("userPassword", userPassword);
    request.setAttribute("script", script);
    request.setAttribute("scriptArguments", scriptArguments);

    request.setAttribute("metricType", metricType);

    // Always null here, because no agent metadata is read on submit.
    request.setAttribute("instProps", instanceProperties);

    request.setAttribute("dbUser", dbUser);
    request.setAttribute("dbPassword", dbPassword);
    request.setAttribute("operator", operator);
    request.setAttribute("warningThreshold", warningThreshold);
    request.setAttribute("hasWarningThreshold", new Boolean(hasWarningThreshold));
    request.setAttribute("criticalThreshold", criticalThreshold);
    request.setAttribute("hasCriticalThreshold", new Boolean(hasCriticalThreshold));
    request.setAttribute("occurrences", occurrences);
    request.setAttribute("responseAction", responseAction);
    request.setAttribute("scriptError", scriptError);
    request.setAttribute("version40", version40String);
    request.setAttribute("registrationType", registrationType);
    request.setAttribute("startDate", startDate);
    // Stays "" on submit; registerMetricWithEMD builds the start time from hours, minutes and
    // am/pm.
    request.setAttribute("startTime", startTime);
    request.setAttribute("hours", hours);
    request.setAttribute("minutes", minutes);
    request.setAttribute("ampm", ampm);
    request.setAttribute("frequencyType", frequencyType);
    request.setAttribute("intervalValue", interval);
    request.setAttribute("intervalUnit", intervalUnit);
    request.setAttribute("mondayChecked", mondayCheckbox);
    request.setAttribute("tuesdayChecked", tuesdayCheckbox);
    request.setAttribute("wednesdayChecked", wednesdayCheckbox);
    request.setAttribute("thursdayChecked", thursdayCheckbox);
    request.setAttribute("fridayChecked", fridayCheckbox);
    request.setAttribute("saturdayChecked", saturdayCheckbox);
    request.setAttribute("sundayChecked", sundayCheckbox);
    request.setAttribute("daysOfWeek", daysOfWeek);
    request.setAttribute("daysOfMonth", daysOfMonth);

    // getErrors decides the next page: the launcher again with error tips, the error page if the
    // agent refused the metric, or a redirect to the metric list.
    eventResult = getErrors(bContext);
    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.handleOk(): OUT");
    return eventResult;

  } // handleOk()

  //***************************************************************************

  // Validate the entered values; either register the metric or return to the
  // launcher page with the error tips set.
  private static EventResult getErrors(BajaContext bContext) {

    // Reads back every attribute handleOk stored, computes one flag per validation rule, and
    // either rebuilds the launcher page with tip attributes or registers the metric.
    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getErrors(): IN");

    Page errorPage = null;
    EventResult eventResult = null;

    HttpServletRequest request = bContext.getServletRequest();

    // Need to keep the target name/type available
    String targetType = "";
    String targetName = "";

    // Need to setup all the data for both modes
    String metricName = "";

    String mode = "";
    String userName = "";
    String userPassword = "";
    String dbUser = "";
    String dbPassword = "";
    String script = "";
    String scriptArguments = "";
    String operator = "";
    String warningThreshold = "";
    boolean hasWarningThreshold = false;
    String criticalThreshold = "";
    boolean hasCriticalThreshold = false;
    String occurrences = "";
    String responseAction = "";
    String scriptError = "";
    String version40 = "";

    String registrationType = "";
    String startDate = "";
    String startTime = "";
    String hours = "";
    String minutes = "";
    String ampm = "";

	  String frequencyType = "";
    String interval = "";
    String intervalUnit = "";
    String mondayCheckbox = "";
    String tuesdayCheckbox = "";
    String wednesdayCheckbox = "";
    String thursdayCheckbox = "";
    String fridayCheckbox = "";
    String saturdayCheckbox = "";
    String sundayCheckbox = "";
    String daysOfWeek = "";
    String daysOfMonth = "";
    String metricType = "";
    Vector instanceProperties = null;

    Page page = null;

    targetName = (String)(request.getAttribute("targetName"));
    // targetType must be present because it selects which credentials are read and checked.
    targetType = (String)(request.getAttribute("targetType"));
    page = (Page)(request.getAttribute("page"));
    metricName = (String)(request.getAttribute("metricName"));
    mode = (String)(request.getAttribute("mode"));

    userName = (String)(request.getAttribute("userName"));
    userPassword = (String)(request.getAttribute("userPassword"));
    script = (String)(request.getAttribute("script"));
    scriptArguments = (String)(request.getAttribute("scriptArguments"));

    metricType = (String)(request.getAttribute("metricType"));
    instanceProperties = (Vector)(request.getAttribute("instProps"));

    if (targetType.equals("oracle_database")) {
      dbUser = (String)(request.getAttribute("dbUser"));
      dbPassword = (String)(request.getAttribute("dbPassword"));
    }

    operator = (String)(request.getAttribute("operator"));
    warningThreshold = (String)(request.getAttribute("warningThreshold"));
    hasWarningThreshold = ((Boolean)(request.getAttribute("hasWarningThreshold"))).booleanValue();
    criticalThreshold = (String)(request.getAttribute("criticalThreshold"));
    hasCriticalThreshold = ((Boolean)(request.getAttribute("hasCriticalThreshold"))).booleanValue();
    occurrences = (String)(request.getAttribute("occurrences"));
    responseAction = (String)(request.getAttribute("responseAction"));
    scriptError = (String)(request.getAttribute("scriptError"));
    version40 = (String)(request.getAttribute("version40"));

    registrationType = (String)(request.getAttribute("registrationType"));
    startDate = (String)(request.getAttribute("startDate"));
    startTime = (String)(request.getAttribute("startTime"));
    hours = (String)(request.getAttribute("hours"));
    minutes = (String)(request.getAttribute("minutes"));
    ampm = (String)(request.getAttribute("ampm"));

    frequencyType = (String)(request.getAttribute("frequencyType"));
    interval = (String)(request.getAttribute("intervalValue"));
    intervalUnit = (String)(request.getAttribute("intervalUnit"));
    mondayCheckbox = (String)(request.getAttribute("mondayChecked"));
    tuesdayCheckbox = (String)(request.getAttribute("tuesdayChecked"));
    wednesdayCheckbox = (String)(request.getAttribute("wednesdayChecked"));
    thursdayCheckbox = (String)(request.getAttribute("thursdayChecked"));
    fridayCheckbox = (String)(request.getAttribute("fridayChecked"));
    saturdayCheckbox = (String)(request.getAttribute("saturdayChecked"));
    sundayCheckbox = (String)(request.getAttribute("sundayChecked"));
    daysOfWeek = (String)(request.getAttribute("daysOfWeek"));
    daysOfMonth = (String)(request.getAttribute("daysOfMonth"));

    DictionaryData dictionary = null;

    // Validate all of the parameters

    // Need to check the daysOfWeek checkboxes
    boolean daysOfWeekCheckbox = false;
    // Each flag names one failed rule and is also used to choose the tip attribute set below.
    boolean duplicateMetricName = false;
    boolean occurrencesFail = false;
    boolean arguments = false;
    boolean argumentNotAvailable = false;
    String argument = "";
    boolean parameters = false;
    boolean thresholds = false;
    boolean scriptErrorValue = false;

    double warningNumericValue = 0;
    double criticalNumericValue = 0;
    boolean isWarningNumeric = false;
    boolean isCriticalNumeric = false;

    boolean intervalTooShort = false;
    boolean intervalInvalid = false;
    boolean startDateInvalid = false;

    // At least one day must be "true"; the flag only matters for a weekly frequency.
    if (mondayCheckbox.equals(TRUE_VALUE) || tuesdayCheckbox.equals(TRUE_VALUE) ||
        wednesdayCheckbox.equals(TRUE_VALUE) || thursdayCheckbox.equals(TRUE_VALUE) ||
        fridayCheckbox.equals(TRUE_VALUE) || saturdayCheckbox.equals(TRUE_VALUE) ||
        sundayCheckbox.equals(TRUE_VALUE)) {
          daysOfWeekCheckbox = true;
    }

    // Edits skip the duplicate check because the metric's own name would always match itself on
    // the agent.
    if (!(mode.equals("edit") || mode.equals("editError"))) {
      boolean dup = isDuplicate(bContext, metricName);
      if (dup) duplicateMetricName = true;
    }

    // With no threshold at all, only the thresholds flag is set and the operator, number and
    // occurrence checks are skipped.
    if (hasWarningThreshold == false && hasCriticalThreshold == false) {
  	  thresholds = true;
    }
    else {
      // CONTAINS and MATCH require a STRING metric; every other operator requires a NUMBER metric.
      // For example GT with STRING, or MATCH with NUMBER, sets the mismatch flag.
      if (operator.equals("CONTAINS") || operator.equals("MATCH")) {
        if (metricType.equals("NUMBER")) parameters = true;
      }
      else {
        if (metricType.equals("STRING")) parameters = true;
      }
      // For numeric metrics each entered threshold must parse as a double: "90" and "1.5" pass,
      // "ninety" sets the mismatch flag. The parsed values feed the script error comparison below.
      if (hasWarningThreshold) {
        if (metricType.equals("NUMBER")) {
          try {
            warningNumericValue = Double.parseDouble(warningThreshold);
            isWarningNumeric = true;
          } catch (Exception e) {
            parameters = true;
          }
        }
      }
      if (hasCriticalThreshold) {
        if (metricType.equals("NUMBER")) {
          try {
            criticalNumericValue = Double.parseDouble(criticalThreshold);
            isCriticalNumeric = true;
          } catch (Exception e) {
            parameters = true;
          }
        }
      }
      // Occurrences must be an integer of at least 1: "0" and "abc" fail, and a null value also
      // fails because parseInt throws on it.
      try {
	      if (Integer.parseInt(occurrences) < 1) {
	        occurrencesFail = true;
	      }
      } catch (Exception e) {
		    occurrencesFail = true;
      }
    }

// Check the validity of the Extra Properties and save the correct string for future use
    if (scriptArguments != null && scriptArguments.length() > 0) {
        // Each whitespace-separated token must be name=value with non-empty parts: "a=1" passes,
        // "a", "=1" and "a=" fail. Valid tokens are rewritten in braced form, so "a=1 b=2" becomes
        // "{a=1}{b=2}".
        String newScriptArguments = "";
        StringTokenizer st = new StringTokenizer(scriptArguments);
        boolean found = false;
        while (st.hasMoreTokens()) {
          String param = st.nextToken();
          // Make sure the equal sign exists, is not the first character, and
          // is not the last character
          int equalSignPos = param.indexOf('=');
          // The first bad token stops the scan and sets the format flag.
          if (equalSignPos == -1 || equalSignPos == 0 || equalSignPos == param.length()-1) {
            arguments = true;
            break;
          }
          String argtmp = param.substring(0, equalSignPos).trim();
          String value = param.substring(equalSignPos+1).trim();
          // Check for a blank string on the value
          if (argtmp.length() == 0 || value.length() == 0) {
            arguments = true;
            break;
          }
          // If %scriptsDir% or %perlBin% encountered - just pass it on to the
          // agent to deal with even if it isn't correct for the 4.0x agent.
          if (!(value.equals("%scriptsDir%") || value.equals("%perlBin%"))) {
            // A value wrapped in percent signs, other than the two agent placeholders above, must
            // equal the name of one of instanceProperties; otherwise it is recorded for the
            // unavailable-argument message. With instanceProperties null, no value is found.
            if (value.startsWith("%") && value.endsWith("%")) {
              found = false;
              if (instanceProperties != null) {
                for (Enumeration e=instanceProperties.elements(); e.hasMoreElements();) {
                  if (value.equals(((InstanceProperty)e.nextElement()).getName())) {
                    found = true;
                    break;
                  }
                }
              }
              if (!found) {
                argument = value;
                argumentNotAvailable = true;
                break;
              }
            }
          }
          newScriptArguments = newScriptArguments +"{"+argtmp +"=" +value +"}";
        }
        // The braced form replaces the input only when every token passed; otherwise the original
        // text is kept so the form shows what the user typed.
        if (argumentNotAvailable == false && arguments == false) scriptArguments = newScriptArguments;
    }

    // The script error value is only checked for agents whose version begins with "4.0".
    if (version40.equals(TRUE_VALUE)) { // If we are supporting a 4.0x agent
// Check script error value. Don't make necessary checks if not critical or warning
// threshold entered.
      if (parameters == false && thresholds == false) {
        // The script error value must itself trigger at least one threshold under the chosen
        // operator. For example with GT and critical 90, a value of 100 passes since 100 > 90;
        // with warning 80 and no critical, a value of 50 fails.
        if (scriptError != null && scriptError.length() > 0) {
	        if (metricType.equals("NUMBER")) {
	          try {
	            double scriptErrorNumericValue = Double.parseDouble(scriptError);
              // Critical is tested before warning; either one being met clears the flag. A
              // non-numeric script error value sets it in the catch below.
              if (operator.equals("EQ")) {
                if (isCriticalNumeric && criticalNumericValue == scriptErrorNumericValue) scriptErrorValue = false;
                else if (isWarningNumeric && warningNumericValue == scriptErrorNumericValue) scriptErrorValue = false;
                else scriptErrorValue = true;
              }
              else if (operator.equals("GT")) {
                if (isCriticalNumeric && scriptErrorNumericValue > criticalNumericValue) scriptErrorValue = false;
                else if (isWarningNumeric && scriptErrorNumericValue > warningNumericValue) scriptErrorValue = false;
                else scriptErrorValue = true;
              }
              else if (operator.equals("LT")) {
                if (isCriticalNumeric && scriptErrorNumericValue < criticalNumericValue) scriptErrorValue = false;
                else if (isWarningNumeric && scriptErrorNumericValue < warningNumericValue) scriptErrorValue = false;
                else scriptErrorValue = true;
              }
              else if (operator.equals("GE")) {
                if (isCriticalNumeric && scriptErrorNumericValue >= criticalNumericValue) scriptErrorValue = false;
                else if (isWarningNumeric && scriptErrorNumericValue >= warningNumericValue) scriptErrorValue = false;
                else scriptErrorValue = true;
              }
              else if (operator.equals("LE")) {
                if (isCriticalNumeric && scriptErrorNumericValue <= criticalNumericValue) scriptErrorValue = false;
                else if (isWarningNumeric && scriptErrorNumericValue <= warningNumericValue) scriptErrorValue = false;
                else scriptErrorValue = true;
              }
              else {
                 // Reached for an operator code outside the five numeric ones, which is always
                 // flagged.
                 scriptErrorValue = true;
              }
	          }
	          catch (Exception e) {
              // Not a number
	            scriptErrorValue = true;
	          }
	        }
	        else if (metricType.equals("STRING")) {
  	        // For string metrics, CONTAINS passes when the script error text contains a threshold,
  	        // for example critical "ERR" and value "ERROR 5"; MATCH needs an exact match.
  	        String scriptErrorStringValue = scriptError;
            if (operator.equals("CONTAINS")) {
              if (hasCriticalThreshold && scriptErrorStringValue.indexOf(criticalThreshold) >= 0) scriptErrorValue = false;
              else if (hasWarningThreshold && scriptErrorStringValue.indexOf(warningThreshold) >= 0) scriptErrorValue = false;
              else scriptErrorValue = true;
            }
            else if (operator.equals("MATCH")) {
              if (hasCriticalThreshold && scriptErrorStringValue.equals(criticalThreshold)) scriptErrorValue = false;
              else if (hasWarningThreshold && scriptErrorStringValue.equals(warningThreshold)) scriptErrorValue = false;
              else scriptErrorValue = true;
            }
            else {
                 scriptErrorValue = true;
            }
	        }
        }
      } // if threshold entry was bad, don't make checks
      else {
        // When the thresholds themselves are wrong, the script error is not flagged here, so the
        // threshold tips are shown instead.
        scriptErrorValue = false;
      }
      // There must be a script error value to be entered even if other checks are bad -
      // So don't make part of group if above
      if (scriptError == null || scriptError.equals("")) {
        scriptErrorValue = true;
      }
    } // if version40

    // Only interval frequencies are checked, and only when an interval was entered; a blank one is
    // caught by the required-field test below. The unit here is still the form value: "3" with
    // intervalMinutes is too short, "3" with intervalHours passes, and "1.5" is invalid.
    if (frequencyType.equals("intervalType") && interval != null && interval.trim().length() > 0) {
      try {
        int intervalNumber = Integer.parseInt(interval);
        if (intervalUnit.equals("intervalMinutes") && intervalNumber < 5) {
          intervalTooShort = true;
        }
      } catch (Exception e) {
        // Not a number
        intervalInvalid = true;
      }
    }

    // The start date must parse in the client's MEDIUM format, the format setData shows and
    // registerMetricWithEMD converts to yyyy-MM-dd.
    if (registrationType.equals("startDateType") && startDate != null && startDate.trim().length() > 0) {
      try {
        DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(request)).parse(startDate);
      } catch (ParseException pe) {
        startDateInvalid = true;
      }
    }

    // Any failed rule or any blank required field sends the launcher page back. Required are the
    // name and script, OS user and password for other targets or database user and password for
    // databases, a start date for start-date registration, an interval for interval frequency, at
    // least one day for weekly and days text for monthly.
    if (duplicateMetricName || parameters || occurrencesFail || arguments || argumentNotAvailable || thresholds
    || scriptErrorValue || intervalTooShort || intervalInvalid || startDateInvalid ||
        metricName == null || metricName.trim().length() == 0 ||
        (!targetType.equals("oracle_database") && (userName == null || userName.trim().length() == 0)) ||
        (!targetType.equals("oracle_database") && (userPassword == null || userPassword.trim().length() == 0)) ||
        script == null || script.trim().length() == 0 ||
        (registrationType.equals("startDateType") && (startDate == null || startDate.trim().length() == 0)) ||
        (frequencyType.equals("intervalType") && (interval == null || interval.trim().length() == 0)) ||
        (frequencyType.equals("weeklyType") && !daysOfWeekCheckbox) ||
        (frequencyType.equals("monthlyType") && (daysOfMonth == null || daysOfMonth.trim().length() == 0)) ||
        (targetType.equals("oracle_database") && (dbUser == null || dbUser.trim().length() == 0)) ||
        (targetType.equals("oracle_database") && (dbPassword == null || dbPassword.trim().length() == 0))
        ) {
      // Go back to the launcher page to show the errors
      page = new Page("monitoring/userDefinedMetricLauncher");

      // The launcher is rebuilt unrestricted for the same target, with its mode moved to the
      // matching error mode: create becomes createError, createLike becomes createLikeError, edit
      // becomes editError with the metric name kept; error modes keep their mode.
      page.setProperty("restricted", FALSE_VALUE);
      page.setProperty("target", targetName);
      page.setProperty("type", targetType);
      if (mode.equals("create")) page.setProperty("mode", "createError");
      else if (mode.equals("createLike")) page.setProperty("mode", "createLikeError");
      else if (mode.equals("edit")) {
        page.setProperty("mode", "editError");
        page.setProperty("metric", metricName);
      }
      else {
        // A mode that is already an error mode is kept, and editError again carries the metric
        // name setData needs.
        page.setProperty("mode", mode);
        if (mode.equals("editError")) {
          page.setProperty("metric", metricName);
        }
      }

      // Set tips
      if (duplicateMetricName) {
            // These attributes are the flags displayErrors names in its fields list; each one
            // present turns on the matching error entry.
            request.setAttribute("enterNonDuplicateMetricNameTip", Boolean.TRUE);
      }
      else {
          // The name-empty tip is only set when the duplicate tip is not, since both point at the
          // name field.
          if (metricName == null || metricName.trim().length() == 0) {
              request.setAttribute("enterMetricNameTip", Boolean.TRUE);
          }
      }
      // Only the credential tips for the target's own kind are set, matching the required-field
      // test above.
      if (!targetType.equals("oracle_database")) {
        if (userName == null || userName.trim().length() == 0) {
            request.setAttribute("enterUserNameTip", Boolean.TRUE);
        }
        if (userPassword == null || userPassword.trim().length() == 0) {
            request.setAttribute("enterUserPasswordTip", Boolean.TRUE);
        }
      }
      else {
        if (dbUser == null || dbUser.trim().length() == 0) {
            request.setAttribute("enterDbUserNameTip", Boolean.TRUE);
        }
        if (dbPassword == null || dbPassword.trim().length() == 0) {
            request.setAttribute("enterDbPasswordTip", Boolean.TRUE);
        }
      }

      if (script == null || script.trim().length() == 0) {
        request.setAttribute("enterScriptTip", Boolean.TRUE);
      }
      if (registrationType.equals("startDateType") && (startDate == null || startDate.trim().length() == 0)) {
        request.setAttribute("enterStartDateTip", Boolean.TRUE);
      }
      if (frequencyType.equals("intervalType") && (interval == null || interval.trim().length() == 0)) {
        request.setAttribute("enterIntervalTip", Boolean.TRUE);
      }
      if (frequencyType.equals("weeklyType") && !daysOfWeekCheckbox) {
        request.setAttribute("checkWeekDaysTip", Boolean.TRUE);
      }
      if (frequencyType.equals("monthlyType") && (daysOfMonth == null || daysOfMonth.trim().length() == 0)) {
        request.setAttribute("enterDaysOfMonthTip", Boolean.TRUE);
      }

      // The flags from the rule checks each set their own tip attribute.
      if (occurrencesFail) {
        request.setAttribute("enterOccurrencesTipProperty",Boolean.TRUE);
      }

      if (thresholds) {
        request.setAttribute("enterThresholdTipProperty", Boolean.TRUE);
      }

      if (parameters) {
        request.setAttribute("enterThresholdInfoTip", Boolean.TRUE);
      }

     // A format error takes precedence over an unavailable argument; badArgument carries the
     // offending value into displayErrors' message.
     if (arguments) {
        request.setAttribute("enterFormatTip", Boolean.TRUE);
      }
      else if (argumentNotAvailable) {
        request.setAttribute("badArgument", argument);
        request.setAttribute("enterArgTipProperty", Boolean.TRUE);
      }
      if (scriptErrorValue) {
        request.setAttribute("enterScriptErrorTipProperty", Boolean.TRUE);
      }

      if (intervalTooShort) {
        request.setAttribute("enterLongerIntervalTip", Boolean.TRUE);
      }
      // An invalid interval reuses the blank-interval tip, and an invalid start date reuses the
      // blank-date tip.
      if (intervalInvalid) {
        request.setAttribute("enterIntervalTip", Boolean.TRUE);
      }
      if (startDateInvalid) {
        request.setAttribute("enterStartDateTip", Boolean.TRUE);
      }
    }
    else {

      // Register the metric
      request.setAttribute("scriptArguments", scriptArguments);
      // The braced argument form is written back first because registerMetricWithEMD reads
      // scriptArguments from the attributes.
      page = registerMetricWithEMD(bContext);

    } // if no problems with entries

    // A registration the agent refused hands its messages to the error page.
    MessageData messages = (MessageData)(request.getAttribute("registerMessages"));
    // registerMetricWithEMD sets this attribute only when the agent rejected the metric; otherwise
    // the chosen page is returned as is.
    if (messages != null) {
      UIEventResult uiEventResult = new UIEventResult(page);
      uiEventResult.setDataProvider(messages.toDataProvider());
      eventResult = uiEventResult;
    }
    else eventResult = new EventResult(page);
    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getErrors(): OUT");

    return eventResult;

  } // getErrors()

  //***************************************************************************

  // Time to register the metric with the EMD
  private static Page registerMetricWithEMD(BajaContext bContext) {

    // Builds a CollectionItem with a schedule and one metric collection from the validated
    // attributes, sends it to the agent, and returns either a redirect to the metric list or the
    // error page.
    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.registerMetricWithEMD(): IN");

    HttpSession session = null;
    TargetMetadata targetMetadata = null;
    MetricColl myMetricColl = null;
    Page page = null;
    Scheduleable myScheduleable = null;
    EMDClient emdClient = null;
    Exception exc = null;
    CommException ce = null;
    String serverURL= null;
    boolean acceptable = false;

	  // Set up the metric collection arguments
    String targetName = null;
    String targetType = null;
    String metricName = null;
    String mode = null;
    String userName = null;
    String userPassword = null;
    String script = null;
    String scriptArguments = null;
    String metricType = null;
    Vector instanceProperties = null;
    String dbUser = "";
    String dbPassword = "";
    String operator = null;
    String warningThreshold = null;
    boolean hasWarningThreshold = false;
    String criticalThreshold = null;
    boolean hasCriticalThreshold = false;
    String occurrences = null;
    String responseAction = null;
    String scriptError = null;
    String version40 = null;

    String registrationType = null;
    String startDate = null;
    String startTime = null;
    String hours = null;
    String minutes = null;
    String ampm = null;
    String frequencyType = null;
    String interval = null;
    String intervalUnit = null;
    String mondayCheckbox = null;
    String tuesdayCheckbox = null;
    String wednesdayCheckbox = null;
    String thursdayCheckbox = null;
    String fridayCheckbox = null;
    String saturdayCheckbox = null;
    String sundayCheckbox = null;
    String daysOfWeek = null;
    String daysOfMonth = null;

    HttpServletRequest request = bContext.getServletRequest();

    // Same attribute set as getErrors reads; scriptArguments is now in braced form.
    targetName = (String)(request.getAttribute("targetName"));
    targetType = (String)(request.getAttribute("targetType"));
    metricName = (String)(request.getAttribute("metricName"));
    mode = (String)(request.getAttribute("mode"));

    userName = (String)(request.getAttribute("userName"));
    userPassword = (String)(request.getAttribute("userPassword"));
    script = (String)(request.getAttribute("script"));
    scriptArguments = (String)(request.getAttribute("scriptArguments"));

    metricType = (String)(request.getAttribute("metricType"));
    instanceProperties = (Vector)(request.getAttribute("instProps"));

    if (targetType.equals("oracle_database")) {
      dbUser = (String)(request.getAttribute("dbUser"));
      dbPassword = (String)(request.getAttribute("dbPassword"));
    }

    operator = (String)(request.getAttribute("operator"));
    warningThreshold = (String)(request.getAttribute("warningThreshold"));
    hasWarningThreshold = ((Boolean)(request.getAttribute("hasWarningThreshold"))).booleanValue();
    criticalThreshold = (String)(request.getAttribute("criticalThreshold"));
    hasCriticalThreshold = ((Boolean)(request.getAttribute("hasCriticalThreshold"))).booleanValue();
    occurrences = (String)(request.getAttribute("occurrences"));
    responseAction = (String)(request.getAttribute("responseAction"));
    scriptError = (String)(request.getAttribute("scriptError"));
    version40 = (String)(request.getAttribute("version40"));

    registrationType = (String)(request.getAttribute("registrationType"));
    startDate = (String)(request.getAttribute("startDate"));
    startTime = (String)(request.getAttribute("startTime"));
    hours = (String)(request.getAttribute("hours"));
    minutes = (String)(request.getAttribute("minutes"));
    ampm = (String)(request.getAttribute("ampm"));

    frequencyType = (String)(request.getAttribute("frequencyType"));
    interval = (String)(request.getAttribute("intervalValue"));
    intervalUnit = (String)(request.getAttribute("intervalUnit"));
    mondayCheckbox = (String)(request.getAttribute("mondayChecked"));
    tuesdayCheckbox = (String)(request.getAttribute("tuesdayChecked"));
    wednesdayCheckbox = (String)(request.getAttribute("wednesdayChecked"));
    thursdayCheckbox = (String)(request.getAttribute("thursdayChecked"));
    fridayCheckbox = (String)(request.getAttribute("fridayChecked"));
    saturdayCheckbox = (String)(request.getAttribute("saturdayChecked"));
    sundayCheckbox = (String)(request.getAttribute("sundayChecked"));
    daysOfWeek = (String)(request.getAttribute("daysOfWeek"));
    daysOfMonth = (String)(request.getAttribute("daysOfMonth"));

    // No registration type means nothing can be built and no page is returned.
    if (registrationType == null) return null;

    // Immediate registration sends no start date or time.
    if (registrationType.equals("immediateType")) {
      startDate = "";
      startTime = "";
    }
    else if (registrationType.equals("startDateType")) {
      StringBuffer hourString = new StringBuffer("");
      // Converts the 12-hour form fields to 24-hour time: hours "12" am becomes "00", "3" pm
      // becomes "15", and "12" pm stays "12". With minutes "05", "3" pm gives "15:05:00".
      if (ampm.equals("am") && hours.equals("12")) hours = "00";
	    if (ampm.equals("pm") && !hours.equals("12")) {
        int h = Integer.parseInt(hours);
        h = h + 12;
        hours = (new Integer(h)).toString();
      }
      hourString.append(hours).append(":").append(minutes).append(":").append("00");
      startTime = hourString.toString();
    }

	  // The next step is to create a new CollectionItem and register it with the EMD
	  // Also need a new MetricCollection and add it to the new CollectionItem

	  CollectionItem newItem = new CollectionItem(targetType, metricName);

	  // Tests for specific frequency types done here . . .
    try {
      // Form units are mapped to agent units, "intervalHours" to "Hr" and "intervalMinutes" to
      // "Min"; the interval text must parse as an integer.
      if (frequencyType.equals("intervalType")) {
        if (intervalUnit.equals("intervalHours")) intervalUnit = "Hr";
        else if (intervalUnit.equals("intervalMinutes")) intervalUnit = "Min";
        int timeLength = Integer.parseInt(interval);
        myScheduleable = new IntervalSchedule();
        ((IntervalSchedule)myScheduleable).setTimeLength(timeLength);
        ((IntervalSchedule)myScheduleable).setTimeUnit(intervalUnit);
      }
      else if (frequencyType.equals("weeklyType")) {
        // Weekly schedules take the comma list built by handleOk, for example "TUE,FRI"; monthly
        // schedules take the days text as typed.
        myScheduleable = new WeekSchedule();
        ((WeekSchedule)myScheduleable).setScheduleOnDays(daysOfWeek);
      }
      else if (frequencyType.equals("monthlyType")) {
        myScheduleable = new MonthSchedule();
        ((MonthSchedule)myScheduleable).setScheduleOnDays(daysOfMonth);
      }
    }
    catch (Exception ex) {
      // A failure here is logged and the steps below still run.
      m_log.error(ex);
    }

	  // Create the schedule
	  Schedule schedule = new Schedule();
	  // The schedule is attached to the item inside the try below, so a start date that fails to
	  // parse skips setSchedule and the item is sent without a schedule.
	  schedule.setScheduleable(myScheduleable);
	  try {
	    // A start date and time are set only when both are non-empty; the client's MEDIUM date is
	    // converted to yyyy-MM-dd and paired with the HH:mm:ss time built above.
	    if (startDate != null && startTime != null && startDate.length() != 0 && startTime.length() > 0) schedule.setStartDateTime(new SimpleDateFormat("yyyy-MM-dd").format(DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(request)).parse(startDate)), startTime);
	    newItem.setSchedule(schedule);
	  }
	  catch (ParseException pe) {
	    m_log.error(pe.getMessage());
    }

    // Databases use the SQLUDM collection kind and other targets UDM, the same kinds
    // getUserDefinedMetricData, isDuplicate and getStoredResponseAction look for.
    if (targetType.equals("oracle_database")) {
      myMetricColl = new MetricColl(targetType, metricName, "SQLUDM");
    }
    else {
      myMetricColl = new MetricColl(targetType, metricName, "UDM");
    }
    try {
      // A condition is added only when at least one threshold was entered; the missing threshold
      // is left unset on it.
      if (hasWarningThreshold || hasCriticalThreshold) {
        Condition cond = new Condition();
        if (hasWarningThreshold) cond.setWarning(warningThreshold);
        if (hasCriticalThreshold) cond.setCritical(criticalThreshold);
        // Placeholder message
        cond.setMessage("%Message%");
        // The key column ties the condition to the row whose ID equals the metric name, the same
        // value given to the ID item property below.
        KeyColumn key = new KeyColumn();
        key.setName("ID");
        key.setValue(metricName);
        cond.addKeyColumn(key);
        cond.setOperator(operator);
        cond.setOccurrence(occurrences);
        // String metrics are checked against the StrValue column with type 1, numeric metrics
        // against NumValue with type 0.
        if (metricType.equals("STRING")) {
          cond.setColumnName("StrValue");
          cond.setCondColumnType(1);
        }
        else {
          cond.setColumnName("NumValue");
          cond.setCondColumnType(0);
        }
        // A non-empty response action becomes an OS command fixit job whose property "COMMAND"
        // holds the text; readers match this name ignoring case.
        if (responseAction != null && responseAction.length() > 0) {
          FixitJob fixit = new FixitJob("OSCommand");
          Property command = new Property("COMMAND", 0);
          command.setContents(responseAction);
          fixit.addProperty(command);
          cond.setFixitJob(fixit);
        }
        myMetricColl.addCondition(cond);
      }

      ItemProperty ip = new ItemProperty();
      ip.setName("ID");
      ip.setValue(metricName);
      myMetricColl.addItemProperty(ip);
      // Script metrics store the command, user and an encrypted password; database metrics store
      // the SQL statement, the user under "UserName" and an encrypted password. The names must
      // match what getUserDefinedMetricData reads.
      if (!targetType.equals("oracle_database")) {
        ip = new ItemProperty();
        ip.setName("command");
        ip.setValue(script);
        myMetricColl.addItemProperty(ip);
        ip = new ItemProperty();
        ip.setName("username");
        ip.setValue(userName);
        myMetricColl.addItemProperty(ip);
        ip = new ItemProperty();
        ip.setEncrypted(true);
        ip.setName("password");
        ip.setValue(userPassword);
        myMetricColl.addItemProperty(ip);
      }

      if (targetType.equals("oracle_database")) {
        ip = new ItemProperty();
        ip.setName("sqlstmt");
        ip.setValue(script);
        myMetricColl.addItemProperty(ip);
        ip = new ItemProperty();
        ip.setName("UserName");
        ip.setValue(dbUser);
        myMetricColl.addItemProperty(ip);
        ip = new ItemProperty();
        ip.setEncrypted(true);
        ip.setName("password");
        ip.setValue(dbPassword);
        myMetricColl.addItemProperty(ip);
      }
      // Need these for all types of agent
      ip = new ItemProperty();
      // valuetype is read back by getUserDefinedMetricData to restore the metric type.
      ip.setName("valuetype");
      ip.setValue(metricType);
      myMetricColl.addItemProperty(ip);
      // Arguments are sent only when present, in the braced form getUserDefinedMetricData splits
      // on load.
      if (scriptArguments != null && scriptArguments.length() > 0) {
        ip = new ItemProperty();
        ip.setName("args");
        ip.setValue(scriptArguments);
        myMetricColl.addItemProperty(ip);
      }
      // The script error value is only sent for agents whose version begins with "4.0", matching
      // the validation in getErrors.
      if (version40.equals(TRUE_VALUE)) { // If we are supporting a 4.0x agent
        if (scriptError != null && scriptError.length() > 0) {
          ip = new ItemProperty();
          ip.setName("scriptErrorValue");
          ip.setValue(scriptError);
          myMetricColl.addItemProperty(ip);
        }
      }
    }
    catch (SAXException saxe) {
		  // A parse failure while building the properties is logged and the collection is still
		  // added with whatever was set.
		  m_log.error(saxe);
    }

	  // If the collection is not accepted by the item, nothing is sent to the agent and only a log
	  // entry records it.
	  acceptable = newItem.addMetricColl(myMetricColl);
	  if (acceptable) {
    	 CacheManager cacheManager = null;
    	 serverURL = null;
    	 try {
         // Locate the host EMD
         serverURL=EMDLocator.locateEMD(bContext, targetName, targetType);

         if (m_log.isDebugEnabled()) m_log.debug("Using EMD: " + serverURL);

         emdClient = EMDClient.createRemoteEMDClient(serverURL);
         // Sends the item to the agent for this target; CommException, SetCollectionException and
         // any other failure are caught separately and kept in ce or exc.
         emdClient.setCollectionItem(targetType, targetName, newItem);
     }
     catch (CommException commException)  {
         m_log.error("Unable to set Collection Item");
         ce = commException;
     }
     catch (SetCollectionException setException) {
         m_log.error("SetCollectionException: ItemName=" + setException.getItemName());
         m_log.error("Error message: " + setException.getMessage());
         exc = setException;
     }
     catch (Exception eee)  {
         if (eee.getMessage() != null) m_log.error("message: " + eee.getMessage());
         else  m_log.error("no error message");
         m_log.error("Unable to obtain the EMD URL for target: " + targetName);
         exc = eee;
     }
     // After a successful send the cached "monitoring/userDefinedMetrics" object is removed from
     // the session, so the list page does not reuse a copy cached before the change.
     if (ce == null && exc == null) {
        cacheManager = (CacheManager)ServiceUtil.getService(bContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        session = request.getSession();
        cacheManager.removeCachedObject(session, "monitoring/userDefinedMetrics");
    	 }
	  }
	  else m_log.error("Problem with adding metric collection object!");

    // A metric the agent did not take is not shown as saved: the error page gives the reason.
    if (ce != null || exc != null) {
      // A communication failure is reported in preference to any other failure.
      Exception failure = (ce != null) ? ce : exc;
      MessageData messages = new MessageData();
      // The metric name is the message's key, with the exception's message and its toString as the
      // two texts.
      messages.addError(metricName, failure.getMessage(), failure.toString());
      // getErrors picks this attribute up and attaches the messages to the error page through a
      // UIEventResult.
      request.setAttribute("registerMessages", messages);
      return new Page("error");
    }

	  // On success the list page for the same target is returned through a redirect, so a reload
	  // of the result does not resubmit the form.
	  page = new Page("monitoring/userDefinedMetrics");
	  page.setProperty("target", targetName);
	  page.setProperty("type", targetType);

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.registerMetricWithEMD(): OUT");

    return RedirectUtils.getRedirectPage(bContext, page);

  } // registerMetricWithEMD()

  //***************************************************************************

  private static void displayErrors(BajaContext bContext, DictionaryData dictionary) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.displayErrors(): IN");

    // Builds one ErrorData per possible tip and hands both arrays to ErrorUtil; fields[i] is the
    // request flag for errorData[i], so the two arrays must keep the same order and length.
    if (bContext == null || dictionary == null) return;

    HttpServletRequest request = bContext.getServletRequest();

    String metricType = (String)(request.getAttribute("metricType"));
    String badArgument = (String)(request.getAttribute("badArgument"));
    String version40 = (String)(request.getAttribute("version40"));
    String targetType = (String)(request.getAttribute("targetType"));

    ResourceBundle resBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    ResourceBundle jobsResBundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    ResourceBundle genericBundle = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
    ResourceBundle sqlResBundle = NLSUtil.getBundle(SearchResourceBundle.class.getName(), request);

    ErrorData errorData[];

    // The 4.0 agent path adds an 18th entry, the script error value; other agents get 17.
    if (version40.equals(TRUE_VALUE)) { // If we are supporting a 4.0x agent
      errorData = new ErrorData[18];
    }
    else {
      errorData = new ErrorData[17];
    }
    ErrorData tempData = null;

    String fields[];

    // Need to load up a different set of fields for some versions of the agent
    if (version40.equals(TRUE_VALUE)) { // If we are supporting a 4.0x agent
      // Index order here defines the pairing: for example fields[11], "enterArgTipProperty", goes
      // with errorData[11], the unavailable-argument entry.
      fields = new String[] {"enterMetricNameTip","enterNonDuplicateMetricNameTip","enterScriptTip","enterUserNameTip",
                   "enterUserPasswordTip","enterStartDateTip","enterIntervalTip","checkWeekDaysTip",
                   "enterDaysOfMonthTip","enterThresholdInfoTip","enterFormatTip",
                   "enterArgTipProperty","enterOccurrencesTipProperty", "enterThresholdTipProperty",
                   "enterDbUserNameTip", "enterDbPasswordTip", "enterLongerIntervalTip", "enterScriptErrorTipProperty"};
    }
    else {
      fields = new String[] {"enterMetricNameTip","enterNonDuplicateMetricNameTip","enterScriptTip","enterUserNameTip",
                   "enterUserPasswordTip","enterStartDateTip","enterIntervalTip","checkWeekDaysTip",
                   "enterDaysOfMonthTip","enterThresholdInfoTip","enterFormatTip",
                   "enterArgTipProperty","enterOccurrencesTipProperty", "enterThresholdTipProperty",
                   "enterDbUserNameTip", "enterDbPasswordTip", "enterLongerIntervalTip"};
    }
    String headerString = resBundle.getString("METRIC_NAME");
    String enter = resBundle.getString("NO_METRIC_NAME_ENTERED");
    String enterTip = resBundle.getString("ENTER_VALID_METRIC_NAME");
    // Entries 0 and 1 share the metric name header, anchor and tip; only their message and field
    // id differ.
    tempData = new ErrorData(false, headerString, enter, "metricNameAnchor", "metricname", "metricNameInlineMessage", enterTip, "metricNameMessageType");
    errorData[0] = tempData;

    enter = resBundle.getString("DUPLICATE_METRIC_NAME_ENTERED");
    tempData = new ErrorData(false, headerString, enter, "metricNameAnchor", "metricname2", "metricNameInlineMessage", enterTip, "metricNameMessageType");
    errorData[1] = tempData;

    // The header for the script entry is the SQL query label for databases and the script label
    // otherwise.
    if (targetType.equals("oracle_database")) {
      headerString = sqlResBundle.getString("HDR_SQLQUERY");
    }
    else {
      headerString = resBundle.getString("SCRIPT");
    }
    enter = resBundle.getString("NO_SCRIPT_ENTERED");
    enterTip = resBundle.getString("ENTER_VALID_SCRIPT");
    tempData = new ErrorData(false, headerString, enter, "scriptAnchor", "script", "scriptInlineMessage", enterTip, "scriptMessageType");
    errorData[2] = tempData;

    headerString = resBundle.getString("OS_CREDENTIALS");
    enter = resBundle.getString("NO_USER_NAME_ENTERED");
    enterTip = resBundle.getString("ENTER_VALID_USER_NAME");
    tempData = new ErrorData(false, headerString, enter, "userNameAnchor", "username", "userNameInlineMessage", enterTip, "userNameMessageType");
    errorData[3] = tempData;

    enter = resBundle.getString("NO_USER_PASSWORD_ENTERED");
    enterTip = resBundle.getString("ENTER_VALID_USER_PASSWORD");
    tempData = new ErrorData(false, headerString, enter, "userPasswordAnchor", "userpassword", "userPasswordInlineMessage", enterTip, "userPasswordMessageType");
    errorData[4] = tempData;

    headerString = resBundle.getString("DATE");
    enter = resBundle.getString("NO_DATE_ENTERED");
    enterTip = resBundle.getString("ENTER_VALID_DATE");
    tempData = new ErrorData(false, headerString, enter, "startDateAnchor", "startdate", "startDateInlineMessage", enterTip, "startDateMessageType");
    errorData[5] = tempData;

    headerString = resBundle.getString("INTERVAL");
    enter = resBundle.getString("NO_INTERVAL_ENTERED");
    enterTip = resBundle.getString("ENTER_VALID_INTERVAL");
    tempData = new ErrorData(false, headerString, enter, "intervalAnchor", "interval", "intervalInlineMessage", enterTip, "intervalMessageType");
    errorData[6] = tempData;

    headerString = resBundle.getString("DAYS_OF_WEEK");
    enter = resBundle.getString("NO_WEEK_DAYS_CHECKED");
    enterTip = resBundle.getString("CHECK_WEEK_DAYS");
    tempData = new ErrorData(false, headerString, enter, "daysOfWeekAnchor", "daysofweek", "daysOfWeekInlineMessage", enterTip, "daysOfWeekMessageType");
    errorData[7] = tempData;

    headerString = resBundle.getString("DAYS_OF_MONTH");
    enter = resBundle.getString("NO_DAYS_OF_MONTH_ENTERED");
    enterTip = resBundle.getString("ENTER_DAYS_OF_MONTH");
    tempData = new ErrorData(false, headerString, enter, "daysOfMonthAnchor", "daysofmonth", "daysOfMonthInlineMessage", enterTip, "daysOfMonthMessageType");
    errorData[8] = tempData;

    headerString = resBundle.getString("COMPARISON_OPERATOR");
    enter = resBundle.getString("OPERATOR_THRESHOLD_MISMATCH");
    enterTip = resBundle.getString("ENTER_THRESHOLD_INFO");
    tempData = new ErrorData(false, headerString, enter, "operatorAnchor", "comparisonoperator", "operatorInlineMessage", enterTip, "operatorMessageType");
    errorData[9] = tempData;


    headerString = resBundle.getString("SCRIPT_ARGUMENTS");
    enter = resBundle.getString("ARGUMENT_FORMAT_ERROR");
    enterTip = resBundle.getString("ENTER_CORRECT_FORMAT");
    tempData = new ErrorData(false, headerString, enter, "scriptArgumentsAnchor", "scriptarguments", "scriptArgumentsInlineMessage", enterTip, "scriptArgumentsMessageType");
    errorData[10] = tempData;

    // The unavailable-argument message ends with the offending value that getErrors stored as
    // badArgument.
    enter = resBundle.getString("ARGUMENT_NOT_AVAILABLE") + badArgument;
    enterTip = resBundle.getString("ENTER_AVAILABLE_ARGUMENT");
    tempData = new ErrorData(false, headerString, enter, "scriptArgumentsAnchor", "scriptarguments", "scriptArgumentsInlineMessage", enterTip, "scriptArgumentsMessageType");
    errorData[11] = tempData;

    headerString = resBundle.getString("OCCURRENCES");
    enter = resBundle.getString("INVALID_OCCURRENCES");
    enterTip = resBundle.getString("ENTER_VALID_OCCURRENCES");
    tempData = new ErrorData(false, headerString, enter, "occurrencesAnchor", "occurrences", "occurrencesInlineMessage", enterTip, "occurrencesMessageType");
    errorData[12] = tempData;

    headerString = resBundle.getString("THRESHOLDS");
    enter = resBundle.getString("NO_THRESHOLD");
    enterTip = resBundle.getString("ENTER_THRESHOLD");
    tempData = new ErrorData(false, headerString, enter, "thresholdAnchor", "thresholds", "thresholdInlineMessage", enterTip, "thresholdMessageType");
    errorData[13] = tempData;

    // Database credential entries take their header and tips from the jobs bundle, while reusing
    // the user name and password messages from the monitoring bundle.
    headerString = jobsResBundle.getString("CREATE_JOB_DB_CREDENTIALS");
    enter = resBundle.getString("NO_USER_NAME_ENTERED");
    enterTip = jobsResBundle.getString("INVALID_DB_CREDS_USERNAME");
    tempData = new ErrorData(false, headerString, enter, "dbUserNameAnchor", "dbUser", "dbUserNameInlineMessage", enterTip, "dbUserNameMessageType");
    errorData[14] = tempData;

    enter = resBundle.getString("NO_USER_PASSWORD_ENTERED");
    enterTip = jobsResBundle.getString("INVALID_DB_CREDS_PASSWORD");
    tempData = new ErrorData(false, headerString, enter, "dbUserPasswordAnchor", "dbPassword", "dbUserPasswordInlineMessage", enterTip, "dbUserPasswordMessageType");
    errorData[15] = tempData;

    headerString = resBundle.getString("INTERVAL");
    enter = "Interval must be at least 5 minutes.";
    enterTip = resBundle.getString("ENTER_VALID_INTERVAL");
    tempData = new ErrorData(false, headerString, enter, "intervalAnchor", "interval", "intervalInlineMessage", enterTip, "intervalMessageType");
    errorData[16] = tempData;

    if (version40.equals(TRUE_VALUE)) { // If we are supporting a 4.0x agent
      headerString = resBundle.getString("SCRIPT_ERROR_VALUE");
      enter = resBundle.getString("SCRIPT_ERROR_VALUE_TYPE_MISMATCH");
      enterTip = resBundle.getString("ENTER_VALID_SCRIPT_ERROR_VALUE");
      tempData = new ErrorData(false, headerString, enter, "scriptErrorAnchor", "scripterror", "scriptErrorInlineMessage", enterTip, "scriptErrorMessageType");
      errorData[17] = tempData;
    }

    // ErrorUtil receives the request together with the paired arrays, so it can see which tip
    // flags getErrors set, and writes its output under the "errorData" and "errorOccurred" keys of
    // the dictionary.
    ErrorUtil.getErrorData(dictionary, request, fields, errorData, "errorData", "errorOccurred");

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.displayErrors(): OUT");

  } // displayErrors()

  //***************************************************************************

  private static boolean isDuplicate(BajaContext bContext, String name) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.isDuplicate(): IN");

    // Target name and type come from the attributes handleOk stored before getErrors called this
    // method.
    HttpServletRequest request = bContext.getServletRequest();
    String targetName = (String)(request.getAttribute("targetName"));
    String targetType = (String)(request.getAttribute("targetType"));
    try {

      // Locate the host EMD
      String serverURL=EMDLocator.locateEMD(bContext, targetName, targetType);

      if (m_log.isDebugEnabled()) m_log.debug("Using EMD: " + serverURL);

      EMDClient emdClient = EMDClient.createRemoteEMDClient(serverURL);
	    Enumeration e = emdClient.getActiveTargetCollection(targetType, targetName).getCollections();
	    while (e.hasMoreElements()) {
	    	CollectionItem item = (CollectionItem)e.nextElement();
		    // A name counts as taken only when the same-named item also has this target type's UDM
		    // or SQLUDM collection; items of other kinds may share the name.
		    if (item.getCollName().equals(name)) {
          if ((targetType.equals("oracle_database") && item.getMetricColl("SQLUDM") != null) ||
              !targetType.equals("oracle_database") && item.getMetricColl("UDM") != null) {
		        return true;
          }
        }
	    }
    }
    catch (Exception ex) {
      // If the agent cannot be reached, the failure is logged and the name is reported as not
      // taken.
      m_log.error(ex);
    }

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.isDuplicate(): OUT");

    return false;

  } // isDuplicate()

  //***************************************************************************

  // Reads the response action stored on the agent for the named metric.
  private static String getStoredResponseAction(BajaContext bContext, String targetName, String targetType, String name) {
    try {
      // Looks up the agent's copy of the metric on each call, independent of anything in the
      // request.
      EMDClient emdClient = EMDClient.createRemoteEMDClient(EMDLocator.locateEMD(bContext, targetName, targetType));
      Enumeration e = emdClient.getActiveTargetCollection(targetType, targetName).getCollections();
      while (e.hasMoreElements()) {
        CollectionItem item = (CollectionItem)e.nextElement();
        MetricColl coll = item.getMetricColl(targetType.equals("oracle_database") ? "SQLUDM" : "UDM");
        // Items with another name, or without this type's collection kind, are skipped; the first
        // match decides the result.
        if (!item.getCollName().equals(name) || coll == null) continue;
        Vector conds = coll.getConditions();
        // Only the first condition is consulted; no condition, or no fixit job on it, gives "".
        FixitJob fixitJob = (conds != null && conds.size() > 0) ? ((Condition)conds.get(0)).getFixitJob() : null;
        if (fixitJob == null) return "";
        Enumeration propEn = fixitJob.getProperties();
        while (propEn.hasMoreElements()) {
          Property prop = (Property)propEn.nextElement();
          // The first property named "command", ignoring case, supplies the stored action.
          if (prop.getName().equalsIgnoreCase("command")) return prop.getContents();
        }
        return "";
      }
    }
    catch (Exception ex) {
      m_log.error(ex);
    }
    // No matching item, no command property or any failure gives "".
    return "";
  } // getStoredResponseAction()

  //***************************************************************************

  // Creates and passes back the correct destination URL to the go back button.

  private static String getButtonDestination(BajaContext bContext) {

    HttpServletRequest request = bContext.getServletRequest();
    // Target name and type are read from the attributes that the entry methods store before
    // calling this.
    String targetName = (String)(request.getAttribute("targetName"));
    String targetType = (String)(request.getAttribute("targetType"));
    String destination = "";

    ArrayMap params = new ArrayMap(2);

    params.put("target", targetName);
    params.put("type", targetType);

    // The destination is the metric list page for the same target and type, passed as the target
    // and type parameters.
    return PageUtil.getDestination(BajaUtil.getServletContextPath(bContext, "monitoring/userDefinedMetrics"), params, null);

  } // getButtonDestination()

  //***************************************************************************

  // This one contains the Extra Properties
  public static void getAvailableProperties(DictionaryData data, Vector instanceProperties, ResourceBundle resBundle) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getAvailableProperties(): IN");

    // Six fixed placeholders come first: %perlBin% and %scriptsDir%, then the target name, type
    // and their display forms; instance properties follow.
    GenDataObjectList allAvailableData = new GenDataObjectList(false);

    DictionaryData properties = new DictionaryData();
    properties.put("propName", "%perlBin%");
    properties.put("propDisplay", resBundle.getString("PERL_BIN_DESC"));
    allAvailableData.addItem(properties);

    properties = new DictionaryData();
    properties.put("propName", "%scriptsDir%");
    properties.put("propDisplay", resBundle.getString("SCRIPTS_DIR_DESC"));
    allAvailableData.addItem(properties);

    properties = new DictionaryData();
    properties.put("propName", "%NAME%");
    properties.put("propDisplay", resBundle.getString("TARGET_INSTANCE_DESC"));
    allAvailableData.addItem(properties);

    properties = new DictionaryData();
    properties.put("propName", "%TYPE%");
    properties.put("propDisplay", resBundle.getString("TARGET_TYPE_DESC"));
    allAvailableData.addItem(properties);

    properties = new DictionaryData();
    properties.put("propName", "%DISPLAY_NAME%");
    properties.put("propDisplay", resBundle.getString("INSTANCE_DISPLAY_DESC"));
    allAvailableData.addItem(properties);

    properties = new DictionaryData();
    properties.put("propName", "%TYPE_DISPLAY_NAME%");
    properties.put("propDisplay", resBundle.getString("TYPE_DISPLAY_DESC"));
    allAvailableData.addItem(properties);

    if (instanceProperties != null) {
      for (Enumeration e=instanceProperties.elements(); e.hasMoreElements();) {
        properties = new DictionaryData();
        InstanceProperty instanceProp = (InstanceProperty)e.nextElement();
        // Instance property names are wrapped in percent signs for display, so a property named
        // "PORT" is listed as "%PORT%".
        properties.put("propName", "%" +instanceProp.getName() +"%");
        properties.put("propDisplay", instanceProp.getDisplayLabel());
        allAvailableData.addItem(properties);
      }
    }

    data.put("availableProperties", allAvailableData);

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getAvailableProperties(): OUT");

  } // getAvailableProperties()

  //***************************************************************************

  private static void getOperatorChoices(DictionaryData dictionary, String operator) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getOperatorChoices(): IN");

    GenDataObjectList operatorChoices = new GenDataObjectList(false);
    DictionaryData choice = null;

    // A missing or blank operator selects EQ.
    if (operator == null || operator.trim().length() == 0) {
      operator = DEFAULT_OPERATOR;
    }

    // Seven entries in a fixed order: five comparison operators shown as symbols, then CONTAINS
    // and MATCH shown as words. Exactly one is marked selected when the operator is one of these
    // codes, none otherwise.
    choice = new DictionaryData();
    choice.put("name","=");
    choice.put("value","EQ");
    if ("EQ".equals(operator)) {
       choice.put("selected", TRUE_VALUE);
    }
    else {
       choice.put("selected", FALSE_VALUE);
    }
    operatorChoices.addItem(choice);

    choice = new DictionaryData();
    choice.put("name",">");
    choice.put("value","GT");
    if ("GT".equals(operator)) {
       choice.put("selected", TRUE_VALUE);
    }
    else {
       choice.put("selected", FALSE_VALUE);
    }
    operatorChoices.addItem(choice);


    choice = new DictionaryData();
    choice.put("name","<");
    choice.put("value","LT");
    if ("LT".equals(operator)) {
       choice.put("selected", TRUE_VALUE);
    }
    else {
       choice.put("selected", FALSE_VALUE);
    }
    operatorChoices.addItem(choice);


    choice = new DictionaryData();
    choice.put("name",">=");
    choice.put("value","GE");
    if ("GE".equals(operator)) {
       choice.put("selected", TRUE_VALUE);
    }
    else {
       choice.put("selected", FALSE_VALUE);
    }
    operatorChoices.addItem(choice);


    choice = new DictionaryData();
    choice.put("name","<=");
    choice.put("value","LE");
    if ("LE".equals(operator)) {
       choice.put("selected", TRUE_VALUE);
    }
    else {
       choice.put("selected", FALSE_VALUE);
    }
    operatorChoices.addItem(choice);


    choice = new DictionaryData();
    choice.put("name","CONTAINS");
    choice.put("value","CONTAINS");
    if ("CONTAINS".equals(operator)) {
       choice.put("selected", TRUE_VALUE);
    }
    else {
       choice.put("selected", FALSE_VALUE);
    }
    operatorChoices.addItem(choice);

    choice = new DictionaryData();
    choice.put("name","MATCH");
    choice.put("value","MATCH");
    if ("MATCH".equals(operator)) {
       choice.put("selected", TRUE_VALUE);
    }
    else {
       choice.put("selected", FALSE_VALUE);
    }
    operatorChoices.addItem(choice);

    dictionary.put("operators", operatorChoices);

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getOperatorChoices(): OUT");

  } // getOperatorChoices()

//***************************************************************************

  private static String getSymbol(String operator) {

    // Maps an operator code to the symbol shown in view mode: a blank code gives "=", EQ gives
    // "=", GE gives ">=".
    if (operator == null || operator.trim().length() == 0) return "=";

    if (operator.equals("EQ")) return "=";

     if (operator.equals("GT")) return ">";

    if (operator.equals("LT")) return "<";

    if (operator.equals("GE")) return ">=";

    if (operator.equals("LE")) return "<=";

    // CONTAINS, MATCH and any other code are returned unchanged.
    return operator;

  } // getSymbol();

//***************************************************************************

  private static void getStartTimeChoices(DictionaryData dictionary, String hours, String minutes, String ampm) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getStartTimeChoices(): IN ");

    GenDataObjectList hoursChoices = new GenDataObjectList(false);
    GenDataObjectList minutesChoices = new GenDataObjectList(false);
    DictionaryData choice = null;

    // Blank hours or minutes fall back to the defaults, 12 and "00".
    if (hours == null || hours.trim().length() == 0) {
      hours = DEFAULT_HOURS;
    }

    if (minutes == null || minutes.trim().length() == 0) {
      minutes = DEFAULT_MINUTES;
    }

    String temp;
    // Hour entries run from 1 to 12 and are matched by string, so the stored "2" selects the entry
    // "2".
    for (int hr=1; hr <=12; hr++) {

      temp = (new Integer(hr)).toString();
      choice = new DictionaryData();
      if (temp.equals(hours)) {
        choice.put("selected", TRUE_VALUE);
      }
      else
        choice.put("selected", FALSE_VALUE);
      choice.put("name", temp);
      choice.put("value", temp);
      hoursChoices.addItem(choice);
    }

    dictionary.put("hours", hoursChoices);

    // Minutes run from 0 to 59 and are matched before padding, so a stored minutes value of "5"
    // selects the entry labelled "05".
    for (int min=0; min <= 59; min++) {
      temp = (new Integer(min)).toString();
      choice = new DictionaryData();
      if (temp.equals(minutes)) {
        choice.put("selected", TRUE_VALUE);
      }
      else {
        choice.put("selected", FALSE_VALUE);
      }
      // Names and values are padded to two digits, which is why the form submits minutes such as
      // "05" that registerMetricWithEMD puts straight into the time.
      if (temp.length() == 1) temp = "0" +temp;
      choice.put("name", temp);
      choice.put("value", temp);
      minutesChoices.addItem(choice);
    }

    dictionary.put("minutes", minutesChoices);

    // An am/pm value other than "am" or "pm" leaves both flags unset.
    if (ampm.equals("am")) {
      dictionary.put("amSelected", TRUE_VALUE);
      dictionary.put("pmSelected", FALSE_VALUE);
    }
    else if (ampm.equals("pm")) {
      dictionary.put("amSelected", FALSE_VALUE);
      dictionary.put("pmSelected", TRUE_VALUE);
    }

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getStartTimeChoices(): OUT ");

  } // getStartTimeChoices()

  // **************************************************************************

  private static void getIntervalUnitChoices(HttpServletRequest request, DictionaryData dictionary, String interval) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getIntervalUnitChoices(): IN ");

    ResourceBundle resBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    GenDataObjectList intervalChoices = new GenDataObjectList(false);
    DictionaryData choice = null;

    // A missing or blank unit falls back to intervalHours.
    if (interval == null || interval.trim().length() == 0) {
      interval = DEFAULT_INTERVAL_UNIT;
    }

    choice = new DictionaryData();
    choice.put("name",resBundle.getString("MINUTES"));
    choice.put("value","intervalMinutes");
    
    // Accept agent units (starting with m/h) as well as the form values
    if (interval.toLowerCase().startsWith("m") || ("intervalMinutes".equals(interval)))
        choice.put("selected", TRUE_VALUE);
    else choice.put("selected", FALSE_VALUE);
    
    intervalChoices.addItem(choice);

    choice = new DictionaryData();
    choice.put("name",resBundle.getString("HOURS"));
    choice.put("value","intervalHours");
    
    // Agent units are matched by first letter, so "Hr" selects hours and "Min" selects minutes;
    // form values lower-case to a string starting with "i" and need the equality tests.
    if (interval.toLowerCase().startsWith("h") || ("intervalHours".equals(interval)))
        choice.put("selected", TRUE_VALUE);
    else choice.put("selected", FALSE_VALUE);

    intervalChoices.addItem(choice);

    dictionary.put("intervalUnits", intervalChoices);

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.getIntervalUnitChoices(): OUT ");

  } // getIntervalUnitChoices()

  // **************************************************************************

  private static void setPageTitleAndHeader(HttpServletRequest request, DictionaryData data, String metricName, String mode) {

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.setPageTitleAndHeader(): IN ");

    String title = "";
    ResourceBundle resBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

    // Error modes share the titles of their base modes; for modes such as delete the title stays
    // empty.
    if (mode.equals("create") || mode.equals("createError")) {
      title =  resBundle.getString("CREATE_USER_DEFINED_METRIC");
    }
    else if (mode.equals("createLike") || mode.equals("createLikeError")) {
      title = MessageFormat.format(resBundle.getString("CREATE_LIKE_USER_DEFINED_METRIC"), new Object[] {metricName});
    }
    else if (mode.equals("edit") || mode.equals("editError")) {
      title = MessageFormat.format(resBundle.getString("EDIT_USER_DEFINED_METRIC"), new Object[] {metricName});
    }
    else if (mode.equals("view")) {
      title = MessageFormat.format(resBundle.getString("VIEW_USER_DEFINED_METRIC"), new Object[] {metricName});
    }

    // The browser title is the formatted version of the header text; the header holds the bare
    // title.
    data.put("browserTitle", MntrUtil.getFormattedPageTitle(request, title));
    data.put("header", title);

    if (m_log.isDebugEnabled()) m_log.debug("UserDefinedMetricLauncherDataObject.setPageTitleAndHeader(): OUT ");

  } // setPageTitleAndHeader()

}
