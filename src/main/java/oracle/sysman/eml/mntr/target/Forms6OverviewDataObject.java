/*
 * Builds the data for a Forms 6 target overview page. doLoad checks the "target" and "type" page
 * parameters first: on a problem it sends the request to an "error" page carrying the messages,
 * otherwise it decodes the page properties and stays on the page. getInfo then calls the
 * emd_mntr.get_forms6_sitemap_info stored procedure once over a connection from ConnectionService.
 * It turns the procedure's ten outputs into header, availability, alert, load and link entries of
 * a DictionaryData. Its "node" entry is "errNode" with an "errMsg" when the database call throws,
 * and "okNode" once every entry has been filled.
 */
package oracle.sysman.eml.mntr.target;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class Forms6OverviewDataObject implements Constants
{
  private static final Category m_log = Category.getInstance(Forms6OverviewDataObject.class);
  /**
   * Sentinel for an output that came back SQL NULL; it is compared against both int and double
   * values, so -1 is assigned to doubles as -1.0.
   */
  private static int NUM_UNAVAILABLE = -1;

  /**
   * A true result from checkParams is treated as "problems found", and the errors page gets
   * messageData as its data provider; otherwise the same page is returned as a plain EventResult.
   */
  public static EventResult doLoad(BajaContext context, Page page, PageEvent event)
  {
    if (m_log.isEnabledFor(Priority.DEBUG))
      m_log.debug("Forms6OverviewDataObject.doLoad: IN");
    EventResult eventResult = null;
    String[] paramNames = { "target", "type" };
    MessageData messageData = new MessageData();
    // checkParams collects problems with the required parameters into messageData
    if (PageUtil.checkParams(page, paramNames, messageData))
    {
      Page errorPage = new Page("error");
      UIEventResult errorResult = new UIEventResult(errorPage);
      errorResult.setDataProvider(messageData.toDataProvider());
      eventResult = errorResult;
    }
    else
    {
      PageUtil.decodePageProperties(page);
      eventResult = new EventResult(page);
    }

    if (m_log.isEnabledFor(Priority.DEBUG))
      m_log.debug("Forms6OverviewDataObject.doLoad: OUT");
    return eventResult;
  }

  /**
   * Reads target name and type from the page properties, makes one stored-procedure round trip,
   * then derives every display string and link from the returned values; on any exception it
   * returns early with only the link entry, "node" and "errMsg" set.
   */
  public static DataObject getInfo(RenderingContext context, String namespace, String name)
  {
    if (m_log.isEnabledFor(Priority.DEBUG))
      m_log.debug("Forms6OverviewDataObject.getInfo: IN");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    Map pageContext = ContextUtil.getContext(page);
    DictionaryData dictionaryData = new DictionaryData();
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    if (m_log.isEnabledFor(Priority.DEBUG))
    {
      m_log.debug("target name: " + targetName);
      m_log.debug("target type: " + targetType);
    }
    // The HashMap copy lets target and type be added for this link without writing into the page
    // context map that later destination builders also receive.
    HashMap urlParams = new HashMap(pageContext);
    urlParams.put("target", targetName);
    urlParams.put("type", targetType);
    dictionaryData.put("targetDest", URLUtil.getURL(ServletUtil.getServletContextPath(request, "metrics/allMetrics"), urlParams));
    String mntrBundleName = oracle.sysman.resources.MntrResourceBundle.class.getName(); ResourceBundle mntrBundle = NLSUtil.getBundle(mntrBundleName, request);
    String sdkBundleName = oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(); ResourceBundle sdkBundle = NLSUtil.getBundle(sdkBundleName, request);
    // Text used for the severity entry when either the alert count or the severity code is
    // unknown.
    String notAvailable = mntrBundle.getString("NOT_AVAILABLE");
    OracleConnection connection = null;
    OracleCallableStatement statement = null;
    ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    // These defaults are only seen on the success path; the catch block returns before any of them
    // is used.
    String typeDisplayName = "";
    String lastLoadTime = "";
    double availInfo = NUM_UNAVAILABLE;
    int severityCode = NUM_UNAVAILABLE;
    int numAlerts = NUM_UNAVAILABLE;
    String currentStatus = "";
    long startTime = 0L;
    long endTime = 0L;
    int numForms = 0;
    double memUtil = 0.0;
    double cpuUtil = 0.0;
    String appsContext = "";
    try
    {
      connection = (OracleConnection)connectionService.getConnection(bajaContext.getServletRequest());

      // startTime and endTime bracket prepare, bind and execute, and their difference is only
      // logged at debug level.
      startTime = System.currentTimeMillis();
      String query = "begin emd_mntr.get_forms6_sitemap_info(?,?,?,?,?,?,?,?,?,?,?,?); end; ";
      statement = (OracleCallableStatement)connection.prepareCall(query);
      if (m_log.isEnabledFor(Priority.DEBUG))
        m_log.debug("Query: " + query);
      statement.clearParameters();

      // Inputs 1 and 2 are the target name and type; the remaining ten placeholders are outputs.
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      // Indexes 3 to 12 must match the order read back after execute.
      statement.registerOutParameter(3, OracleTypes.VARCHAR);
      statement.registerOutParameter(4, OracleTypes.VARCHAR);
      statement.registerOutParameter(5, OracleTypes.NUMBER);
      statement.registerOutParameter(6, OracleTypes.NUMBER);
      statement.registerOutParameter(7, OracleTypes.NUMBER);
      statement.registerOutParameter(8, OracleTypes.NUMBER);
      statement.registerOutParameter(9, OracleTypes.INTEGER);
      statement.registerOutParameter(10, OracleTypes.DOUBLE);
      statement.registerOutParameter(11, OracleTypes.DOUBLE);
      statement.registerOutParameter(12, OracleTypes.VARCHAR);

      // For a PL/SQL block the results come back through the registered out parameters, so the
      // boolean from execute is only logged.
      boolean ignore = statement.execute();
      if (m_log.isEnabledFor(Priority.DEBUG))
        m_log.debug("ignore: " + ignore);

      endTime = System.currentTimeMillis();
      typeDisplayName = statement.getString(3);
      lastLoadTime = statement.getString(4);
      currentStatus = statement.getString(5);
      // A NUMERIC read as int or double gives 0 for SQL NULL, so wasNull maps a null output to
      // NUM_UNAVAILABLE.
      availInfo = statement.getDouble(6);
      if (statement.wasNull())
        availInfo = NUM_UNAVAILABLE;
      severityCode = statement.getInt(7);
      if (statement.wasNull())
        severityCode = NUM_UNAVAILABLE;
      numAlerts = statement.getInt(8);
      if (statement.wasNull())
        numAlerts = NUM_UNAVAILABLE;
      // No wasNull check follows these three reads, so a NULL count or utilisation shows up as 0
      // or 0.0 rather than the sentinel.
      numForms = statement.getInt(9);
      memUtil = statement.getDouble(10);
      cpuUtil = statement.getDouble(11);
      // getString can return null here; a null output is kept as the empty string.
      String appsOut = statement.getString(12);
      appsContext = (appsOut == null) ? "" : appsOut.trim();
    } catch (Exception exception) {
      if (m_log.isEnabledFor(Priority.ERROR))
        m_log.error(exception.getMessage(), exception);
      dictionaryData.put("node", "errNode");
      dictionaryData.put("errMsg", exception.toString());
      return dictionaryData;
    }
    finally
    {
      // Runs on the success path and on the early return from catch, so the connection and
      // statement are released either way.
      JDBCUtil.close(connection, statement);
    }

    if (m_log.isEnabledFor(Priority.DEBUG))
    {
      m_log.debug("End database access ...");
      m_log.debug("lastLoadTime: " + lastLoadTime);
      m_log.debug("currentStatus: " + currentStatus);
      m_log.debug("availInfo: " + availInfo);
      m_log.debug("severityCode: " + severityCode);
      m_log.debug("numAlerts: " + numAlerts);
      m_log.debug("tdName: " + typeDisplayName);
      m_log.debug("numForms: " + numForms);
      m_log.debug("memUtil: " + memUtil);
      m_log.debug("cpuUtil: " + cpuUtil);
      m_log.debug("appsContext: " + appsContext);
      m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));
    }

    // A blank or null type display name drops the "Type: " prefix, e.g. "Forms: f1" versus just
    // "f1".
    if ((typeDisplayName != null) && (!typeDisplayName.trim().equals("")))
      dictionaryData.put("header", typeDisplayName + ": " + targetName);
    else {
      dictionaryData.put("header", targetName);
    }
    // The "timestamp" entry is added only when "showtime" is "true", so the page must not expect
    // it otherwise.
    if ((lastLoadTime == null) || (lastLoadTime.trim().length() == 0))
    {
      dictionaryData.put("showtime", "false");
    }
    else
    {
      dictionaryData.put("showtime", "true");

      dictionaryData.put("timestamp", lastLoadTime);
    }

    // currentStatus arrives as text; Integer.parseInt throws NumberFormatException on null or
    // non-numeric text, which the catch below absorbs.
    int status = 6;
    try
    {
      status = Integer.parseInt(currentStatus);
    }
    catch (Exception exception)
    {
      // unparsable status keeps the default of 6
    }

    // Label and icon are derived from the same status code so they always agree.
    dictionaryData.put("trafficStatusStr", MetricUtil.getAvailabilityLabel(request, status));
    dictionaryData.put("trafficImage", MetricUtil.getAvailTrafficIconDest(request, status));
    String value = null;
    // Availability keeps two decimals' worth of precision when testing for a whole number: 100.0
    // gives 10000 % 100 = 0 and shows "100"; 99.5 gives 9950 % 100 = 50 and shows "99.5"; 99.004
    // gives 9900 % 100 = 0 and shows "99".
    if (availInfo == NUM_UNAVAILABLE)
    {
      value = sdkBundle.getString("NOT_APPLICABLE");
    }
    else if ((int)(availInfo * 100.0D) % 100 == 0)
      value = "" + (int)availInfo;
    else
    {
      value = "" + availInfo;
    }
    dictionaryData.put("trafficAvailStr", value);
    value = TargetUtil.getDestination(request, page, targetName, targetType, pageContext, "monitoring/availOverview", "byDay");
    dictionaryData.put("availDest", value);
    String severityIcon = null;
    String severityText = null;
    // a severity code of 0 is shown with the icon for code 15
    if (severityCode == 0)
    {
      severityCode = 15;
    }
    // The alert block needs both values known; note that the "severity" entry holds the alert
    // count, not a severity name, and both status and severity links point at
    // monitoring/statusCurrent.
    if ((numAlerts != NUM_UNAVAILABLE) && (severityCode != NUM_UNAVAILABLE))
    {
      severityIcon = MetricUtil.getSeverityIconDest(request, severityCode);
      dictionaryData.put("statusSrc", severityIcon);

      value = TargetUtil.getDestination(request, page, targetName, targetType, pageContext, "monitoring/statusCurrent", null);
      dictionaryData.put("statusDest", value);

      severityText = numAlerts + "";
      dictionaryData.put("severity", severityText);
      value = TargetUtil.getDestination(request, page, targetName, targetType, pageContext, "monitoring/statusCurrent", null);
      dictionaryData.put("severityDest", value);
    }
    else
    {
      // Only "severity" is set here, so statusSrc, statusDest and severityDest are absent when
      // alerts are unknown.
      value = "" + notAvailable;
      dictionaryData.put("severity", value);
    }

    // Plain concatenation is used here, unlike availability: a memUtil of 3.0 shows as "3.0" and
    // 12.5 as "12.5".
    value = "" + numForms;
    dictionaryData.put("numForms", value);

    value = "" + memUtil;
    dictionaryData.put("memUtil", value);

    value = "" + cpuUtil;
    dictionaryData.put("cpuUtil", value);

    // Each link goes to the "Load" metric detail for one column (count, memory, CPU) over the
    // byDay period.
    value = TargetUtil.getMetricDetailDest(request, page, targetName, targetType, pageContext, "Load", "totalCount", "byDay");
    dictionaryData.put("numFormsUrl", value);

    value = TargetUtil.getMetricDetailDest(request, page, targetName, targetType, pageContext, "Load", "totalMem", "byDay");
    dictionaryData.put("memUtilUrl", value);

    value = TargetUtil.getMetricDetailDest(request, page, targetName, targetType, pageContext, "Load", "totalCPU", "byDay");
    dictionaryData.put("cpuUtilUrl", value);

    // Real-time links are built from the rendering context by the shared helper, one per metric
    // name.
    value = ConManagerOverviewDataObject.getMetricRealTimeUrl(context, "User_Session");
    dictionaryData.put("currentFormSessionsUrl", value);

    value = ConManagerOverviewDataObject.getMetricRealTimeUrl(context, "dbFormsSessionsDetails");
    dictionaryData.put("curDBSessionsUrl", value);

    value = ConManagerOverviewDataObject.getMetricRealTimeUrl(context, "dbFormsSessionsWaitingOnLocks");
    dictionaryData.put("curDBSessionsWaitLockUrl", value);

    // appsContext was trimmed when read, so " yes " and "Y" both yield "true"; empty or any other
    // value yields "false".
    if ((!appsContext.toUpperCase().equals("Y")) && (!appsContext.toUpperCase().equals("YES")))
    {
      dictionaryData.put("isAppsContext", "false");
    }
    else
    {
      dictionaryData.put("isAppsContext", "true");
    }

    // The three links differ only in metric name and key column (application, responsibility,
    // user), all averaging the FormsSes column by day.
    value = TargetUtil.getAvgMetricColumnDest(request, page, targetName, targetType, pageContext, "dbFormsSessionsApplication", "FormsSes", "byDay", "ApplicationName", false);
    dictionaryData.put("formsPerAppUrl", value);

    value = TargetUtil.getAvgMetricColumnDest(request, page, targetName, targetType, pageContext, "dbFormsSessionsResponsibility", "FormsSes", "byDay", "Responsibility", false);
    dictionaryData.put("formsPerRespUrl", value);

    value = TargetUtil.getAvgMetricColumnDest(request, page, targetName, targetType, pageContext, "dbFormsSessionsUser", "FormsSes", "byDay", "UserName", false);
    dictionaryData.put("formsPerUserUrl", value);

    dictionaryData.put("boldStyle", TargetData.getBoldStyle());

    // "okNode" is set last and only on the success path, after every display entry is in place.
    dictionaryData.put("node", "okNode");
    if (m_log.isEnabledFor(Priority.DEBUG))
      m_log.debug("Forms6OverviewDataObject.getInfo: OUT");
    return dictionaryData;
  }
}
