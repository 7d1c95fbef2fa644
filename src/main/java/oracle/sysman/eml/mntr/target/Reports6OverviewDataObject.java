/*
 * Supplies a Reports6 target overview page with its data. doLoad runs first: it checks that the
 * page carries "target" and "type" and sends the user to an "error" page if not. getInfo then
 * reads those two page properties and calls the stored procedure
 * emd_mntr.get_reports6_sitemap_info once, with two IN and nine OUT parameters. It turns the
 * results into a DictionaryData of labels, icons and links, with "node" set to "okNode" on success
 * or "errNode" when the database step fails. The only shared state is the static logger and the
 * NUM_UNAVAILABLE sentinel.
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

public class Reports6OverviewDataObject implements Constants {

    private static final Category m_log = Category.getInstance(
                Reports6OverviewDataObject.class);
    /**
     * Sentinel for "no value": it seeds the availability percentage, max severity and violation
     * count, and later checks compare against it. Per the JDBC standard, getInt and getDouble
     * return 0 for SQL NULL, so after a successful call these values equal -1 only when the
     * procedure itself returns -1.
     */
    private static int NUM_UNAVAILABLE = -1;

    /**
     * This method redirects the error page on any missing required parameter.
     * It also decodes the page properties.
     */
    public static EventResult doLoad(BajaContext context, Page page,
                                     PageEvent event) {
        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("Reports6OverviewDataObject.doLoad: IN");
        EventResult eventres = null;
        MessageData errData = null;
        // Page property names that must be present; getInfo reads these same two properties.
        String[] requiredp = { "target", "type" };

        errData = new MessageData();

        // A true result takes the error branch. The messages that checkParams put into errData
        // reach the "error" page through its data provider, and the original page is not loaded.
        if (PageUtil.checkParams(page, requiredp, errData)) {
            Page newpage = new Page("error");
            UIEventResult newUIer = new UIEventResult(newpage);
            newUIer.setDataProvider(errData.toDataProvider());
            eventres = newUIer;
        } else {
            // Property decoding happens only when all required parameters are present.
            PageUtil.decodePageProperties(page);
            eventres = new EventResult(page);
        }
        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("Reports6OverviewDataObject.doLoad: OUT");
        return eventres;

    }

    /**
     * Returns a DictionaryData built from one stored procedure call. spMetricName and tabName are
     * not read in this body.
     */
    public static DataObject getInfo(RenderingContext context,
                                     String spMetricName, String tabName) {
        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("Reports6OverviewDataObject.getInfo: IN");

        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest req = bc.getServletRequest();
        Page currentPage = BajaRenderingContext.getPage(context);
        Map curCtxMap = ContextUtil.getContext(currentPage);

        DictionaryData dict = new DictionaryData();

        String targetName = currentPage.getProperty("target");
        String targetType = currentPage.getProperty("type");
        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("target name: " + targetName);
        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("target type: " + targetType);

        // Copies the navigation context so that adding target and type for the all-metrics link
        // leaves curCtxMap unchanged. Later destination builders still receive that unchanged map.
        HashMap map = new HashMap(curCtxMap);
        map.put("target", targetName);
        map.put("type", targetType);
        dict.put("targetDest",
                 URLUtil.getURL(ServletUtil.getServletContextPath(req, "metrics/allMetrics"),
                                map));

        // Only each bundle class's name is passed on, so NLSUtil picks the locale from the request.
        ResourceBundle mntrBundle =
            NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(),
                              req);
        ResourceBundle sdkBundle =
            NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                              req);
        // Label shown as the "severity" value when the alert count or severity is the sentinel.
        String NOT_AVAILABLE =
            mntrBundle.getString("NOT_AVAILABLE");

        OracleConnection conn = null;
        OracleCallableStatement st = null;
        ConnectionService connService =
            (ConnectionService)ServiceUtil.getService(bc, ConnectionService.class.getName());

        int status = 0;

        String sqlTDName = new String();
        String sqlLastUpdTime = new String();
        String sqlTrafficStatus = new String();
        String sqlTrafficAvail = new String();
        // These three start at the sentinel; the other numeric results start at 0.
        double sqlTrafficAvailPct = NUM_UNAVAILABLE;
        int sqlMaxSeverity = NUM_UNAVAILABLE;
        int sqlTotalNumberOfViolations = NUM_UNAVAILABLE;
        String sqlForecast = "";
        long sqlTotalUsers = 0;
        long sqlFrontEnds = 0;
        int sqlAppServers = 0;
        double sqlMemoryUtil = 0.0;
        double sqlCpuUtil = 0.0;

        long start_time = 0;
        long end_time = 0;
        try {
            String dateString = new String();

            // The connection comes from the ConnectionService tied to this request and is released
            // in the finally block.
            conn = (OracleConnection)connService.getConnection(bc.getServletRequest());

            start_time = System.currentTimeMillis();

            // Eleven placeholders: 1–2 are target name and type, 3–11 are outputs read back after
            // execute.
            String sqlStr ="begin emd_mntr.get_reports6_sitemap_info(?,?,?,?,?,?,?,?,?,?,?); end; ";
            st = (OracleCallableStatement)conn.prepareCall(sqlStr);
            if (m_log.isEnabledFor(Priority.DEBUG))
                m_log.debug("Query: " + sqlStr);

            st.clearParameters();
            st.setString(1, targetName);
            st.setString(2, targetType);
            // OUT types must match the procedure signature: 3–4 VARCHAR, 5–8 NUMERIC, 9 INTEGER,
            // 10–11 DOUBLE.
            st.registerOutParameter(3, java.sql.Types.VARCHAR);
            st.registerOutParameter(4, java.sql.Types.VARCHAR);
            st.registerOutParameter(5, java.sql.Types.NUMERIC);
            st.registerOutParameter(6, java.sql.Types.NUMERIC);
            st.registerOutParameter(7, java.sql.Types.NUMERIC);
            st.registerOutParameter(8, java.sql.Types.NUMERIC);
            st.registerOutParameter(9, java.sql.Types.INTEGER);
            st.registerOutParameter(10, java.sql.Types.DOUBLE);
            st.registerOutParameter(11, java.sql.Types.DOUBLE);
            boolean ignore = st.execute();
            if (m_log.isEnabledFor(Priority.DEBUG))
                m_log.debug("ignore: " + ignore);

            end_time = System.currentTimeMillis();

            //
            // don't change order
            //
            sqlTDName = st.getString(3);
            sqlLastUpdTime = st.getString(4);
            // Status is read as text from a NUMERIC parameter and parsed later, so a NULL arrives
            // here as null rather than 0.
            sqlTrafficStatus = st.getString(5);
            sqlTrafficAvailPct = st.getDouble(6);
            sqlMaxSeverity = st.getInt(7);
            sqlTotalNumberOfViolations = st.getInt(8);
            // Read with getInt and widened into a long.
            sqlTotalUsers = st.getInt(9);
            sqlMemoryUtil = st.getDouble(10);
            sqlCpuUtil = st.getDouble(11);

        } catch (Exception e) {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error(e.getMessage(), e);
            // Any exception from getting the connection, preparing, executing or reading results
            // lands here. The method then returns only "node" and "errMsg", with none of the
            // display keys.
            dict.put("node", "errNode");
            dict.put("errMsg", e.toString());
            return dict;
        } finally {
            // Runs on both the normal path and the early return from the catch block.
            JDBCUtil.close(conn, st);
        }

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("End database access ...");

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("lastLoadTime: " + sqlLastUpdTime);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("currentStatus: " + sqlTrafficStatus);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("availInfo: " + sqlTrafficAvailPct);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("severityCode: " + sqlMaxSeverity);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("numAlerts: " + sqlTotalNumberOfViolations);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("tdName: " + sqlTDName);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("numUsers: " + sqlTotalUsers);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("memUtil: " + sqlMemoryUtil);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("cpuUtil: " + sqlCpuUtil);

        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("No.of milliseconds for executing query: " +
                        (end_time - start_time));

        // Example: tdName "Prod" with target "rep1" gives the header "Prod: rep1". A null or blank
        // tdName gives just "rep1".
        if (sqlTDName == null || sqlTDName.trim().equals("")) {
            dict.put("header", targetName);
        } else {
            dict.put("header", sqlTDName + ": " + targetName);
        }

        // "showtime" is the string "true" or "false"; "timestamp" is set only when a non-blank
        // time came back.
        if (sqlLastUpdTime == null || sqlLastUpdTime.trim().length() == 0) {
            dict.put("showtime", "false");
        } else {
            dict.put("showtime", "true");
            dict.put("timestamp", sqlLastUpdTime);
        }

        // unparsable status falls back to 6
        status = 6;
        try {
            // A null status string also throws NumberFormatException here, so a missing status
            // ends up as 6, like text that cannot be parsed.
            status = Integer.parseInt(sqlTrafficStatus);
        } catch (Exception e) {
            status = 6;
        }

        // The same status value drives both the text label and the icon, so they always agree.
        dict.put("trafficStatusStr",
                 MetricUtil.getAvailabilityLabel(req, status));
        dict.put("trafficImage",
                 MetricUtil.getAvailTrafficIconDest(req, status));

        // Exact comparison with -1; any other value, including 0, is formatted as a number.
        if (sqlTrafficAvailPct == NUM_UNAVAILABLE) {
            dict.put("trafficAvailStr", sdkBundle.getString("NOT_APPLICABLE"));
        } else {
            // show whole numbers without fraction digits
            if ((((int)(sqlTrafficAvailPct * 100.0)) % 100) == 0) {
                // Example: 100.0 × 100 = 10000, and 10000 % 100 = 0, so this gives "100". 99.5
                // gives 9950 % 100 = 50, so the value prints as "99.5". Truncation means 99.004
                // yields 9900 and displays as "99".
                dict.put("trafficAvailStr", (int)sqlTrafficAvailPct + "");
            } else {
                dict.put("trafficAvailStr", sqlTrafficAvailPct + "");
            }
        }

        // The link to the availability overview for the "byDay" period.
        dict.put("availDest",
                 TargetUtil.getDestination(req, currentPage, targetName,
                                           targetType, curCtxMap,
                                           "monitoring/availOverview",
                                           "byDay"));

        // A severity of 0 is replaced by 15 before the icon lookup, so getSeverityIconDest never
        // receives 0.
        if (sqlMaxSeverity == 0)
            sqlMaxSeverity = 15;

        // If either value is the sentinel, only the "severity" text is set; statusSrc, statusDest
        // and severityDest stay absent.
        if (sqlTotalNumberOfViolations == NUM_UNAVAILABLE ||
            sqlMaxSeverity == NUM_UNAVAILABLE) {
            dict.put("severity", NOT_AVAILABLE);
        } else {
            dict.put("statusSrc",
                     MetricUtil.getSeverityIconDest(req, sqlMaxSeverity));
            // The status icon link and the count link both point to monitoring/statusCurrent.
            dict.put("statusDest",
                     TargetUtil.getDestination(req, currentPage, targetName,
                                               targetType, curCtxMap,
                                               "monitoring/statusCurrent", null));

            dict.put("severity", sqlTotalNumberOfViolations + "");
            dict.put("severityDest",
                     TargetUtil.getDestination(req, currentPage, targetName,
                                               targetType, curCtxMap,
                                               "monitoring/statusCurrent", null));
        }

        // Values are converted with plain string concatenation, so a double shows its Java form,
        // for example 0.0 becomes "0.0".
        dict.put("numUsers", sqlTotalUsers + "");
        dict.put("memUtil", sqlMemoryUtil + "");
        dict.put("cpuUtil", sqlCpuUtil + "");

        // Each detail link uses metric "Load" with its own column (totalCount, totalMem, totalCPU)
        // and the "byDay" period.
        dict.put("numUsersUrl",
                 TargetUtil.getMetricDetailDest(req, currentPage, targetName,
                                                targetType, curCtxMap,
                                                "Load",
                                                "totalCount",
                                                "byDay"));
        dict.put("memUtilUrl",
                 TargetUtil.getMetricDetailDest(req, currentPage, targetName,
                                                targetType, curCtxMap,
                                                "Load",
                                                "totalMem",
                                                "byDay"));
        dict.put("cpuUtilUrl",
                 TargetUtil.getMetricDetailDest(req, currentPage, targetName,
                                                targetType, curCtxMap,
                                                "Load",
                                                "totalCPU",
                                                "byDay"));
        // Real-time links are built by ConManagerOverviewDataObject's helper from the same
        // rendering context.
        dict.put("currentSessionsUrl",
                 ConManagerOverviewDataObject.getMetricRealTimeUrl(context,
                                                                   "User_Session"));
        dict.put("activeJobsUrl",
                 ConManagerOverviewDataObject.getMetricRealTimeUrl(context,
                                                                   "activeJobs"));
        dict.put("failedJobsUrl",
                 ConManagerOverviewDataObject.getMetricRealTimeUrl(context,
                                                                   "failedJobs"));
        dict.put("boldStyle", TargetData.getBoldStyle());

        // Set last, so "okNode" is returned only after every display key has been filled in.
        dict.put("node", "okNode");
        if (m_log.isEnabledFor(Priority.DEBUG))
            m_log.debug("Reports6OverviewDataObject.getInfo: OUT");
        return dict;
    }
}
