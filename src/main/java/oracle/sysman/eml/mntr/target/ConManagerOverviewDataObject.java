/*
 * Builds the display data for a monitoring overview page of a concurrent-manager target. doLoad
 * checks that the request carries the target and type properties and either returns the page or
 * substitutes an error page. getCMInfo then fills a DictionaryData in stages. It first calls the
 * repository procedure emd_mntr.get_cmanager_sitemap_info for status, availability, alert and
 * request counts. It then asks the agent that monitors the target for live form-session and
 * request figures, which replace the database values when present. Last it adds formatted
 * percentages, drill-down links, a chart image URL and a node key that selects the ok or error
 * view, while getMetricRealTimeUrl builds the real-time request links from the same page
 * properties.
 */
package oracle.sysman.eml.mntr.target;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataProvider;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.host.HostUtil;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

/** This class gets and formats the data that is rendered in the ConManager
    Overview Page of the Conmanager target.

    Attribute information:

    type       - the target type (required) 

    target     - the target name (required) */
public class ConManagerOverviewDataObject implements Constants {

    // Members -----------------------------------------------------------------

    // Marker value for metric values that are not available
    private static int NUM_UNAVAILABLE = -1;
    // Logging category
    private static final org.apache.log4j.Category m_log = org.apache.log4j.Category.getInstance(ConManagerOverviewDataObject.class);


    // Methods -----------------------------------------------------------------

    // Method doLoad checks that the target and type parameters are present
    // and decodes the page properties; otherwise it shows the error page.
    public static EventResult doLoad(BajaContext cntxt, Page page, PageEvent event) {

        // The entry and exit messages are written only when debug logging is enabled for this
        // class's category, as with every log call below.
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("ConManagerOverviewDataObject.doLoad: IN");
        }

        // page data provider
        DataProvider dP = null;

        // declare and initialize EventResult variable
        EventResult evResult;

        // check for TYPE and TARGET
        String[] mustHave = {"target", "type"};
        MessageData msgData = new MessageData();
        // A true result sends the request to the page named error instead of the requested one;
        // the properties checked are target and type.
        if (PageUtil.checkParams(page, mustHave, msgData)) {
            Page errPage = new Page("error");
            UIEventResult uiEvRes = new UIEventResult(errPage);
            // The message data collected by checkParams becomes the error page's data provider, so
            // whatever it holds is what that page receives.
            dP = msgData.toDataProvider();
            uiEvRes.setDataProvider(dP);
            evResult = uiEvRes;
        }
        else {
            // Page properties are decoded here, before the page is returned in a plain
            // EventResult; getCMInfo later reads target and type from those properties.
            PageUtil.decodePageProperties(page);
            evResult = new EventResult(page);
        }

        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("ConManagerOverviewDataObject.doLoad: OUT");
        }

        return evResult;
    }


    // Method getCMInfo gets and formats the data that is rendered in the
    // Conmanager Overview Page. The target and type are taken from the
    // page properties.
    public static DataObject getCMInfo(RenderingContext rContext, String targetName,
                                       String targetTypeName) {

        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("ConManagerOverviewDataObject.getCMInfo: IN");
        }

        // Get the BajaContext
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(rContext);

        // Get the ServletContext & HTTP request    
        ServletContext servletContext = (ServletContext )bajaContext.getService(ServletContext.class, null);
        // The request is passed to the bundle lookups, the connection service, and the URL and
        // icon helpers below.
        HttpServletRequest request = bajaContext.getServletRequest();    

        // Get the current page and the context
        Page page = BajaRenderingContext.getPage(rContext);    
        // The context map is copied into the all-metrics link parameters here and into every
        // real-time link built by getMetricRealTimeUrl.
        Map context = ContextUtil.getContext(page);

        // Declare and initialize the dictionary data and
        // html request string buffer variables
        DictionaryData dictData = new DictionaryData();
        StringBuffer query = null;

        // target and type come from the page properties, not from the targetName and
        // targetTypeName arguments, which this method does not read.
        String target = page.getProperty("target");
        String targetType = page.getProperty("type");

        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("target name: " + target);
            m_log.debug("target type: " + targetType);
        }

        // Link to all metrics of this target
        HashMap targetParams = new HashMap(context);
        // A copy of the context is used, so adding target and type does not change the map
        // returned by ContextUtil.
        targetParams.put("target", target);
        targetParams.put("type", targetType);
        // The all-metrics link is added before any database work, so it is also present in the
        // dictionary returned on the database error path.
        dictData.put("targetDest",
                     URLUtil.getURL(ServletUtil.getServletContextPath(request, "metrics/allMetrics"),
                                    targetParams));

        // Declare and initialize database access variables
        OracleConnection conn       = null;
        // Both start null so they are defined when the finally block passes them to
        // JDBCUtil.close, even if getConnection or prepareCall fails first.
        OracleCallableStatement conCodeStmt = null;

        // Default resource bundles
        ResourceBundle mntrRb = null;
        ResourceBundle sdkUiMsgRb = null;
        // Text shown in place of the alert count when numAlerts or severityCode still equals the
        // -1 marker.
        String naProperty = "";

        // Data retrieved from DB
        double pctUp = NUM_UNAVAILABLE;
        // pctUp, numAlerts and severityCode start at NUM_UNAVAILABLE (-1); the status and alert
        // sections compare against that value to choose the not-applicable or not-available text,
        // and a procedure output of -1 leads to the same choice.
        int numAlerts = NUM_UNAVAILABLE;
        int severityCode = NUM_UNAVAILABLE;

        // An empty or null lastLoadTime hides the timestamp, and a status that is not an integer
        // falls back to status code 6.
        String lastLoadTime = "";
        String status = "";
        Exception exception = null;
        long begQueryTime = 0, endQueryTime = 0;

        // Target display name prefix for the header
        String targetXMLFile = "cmanager";

        // Data retrieved from DB and EMD
        int reqSuccessful = 0;
        // The request counters default to 0 and are filled in two stages: first by procedure
        // outputs 9 to 15, then the form, standby, pending and running counts again by the agent's
        // metric columns when those are present and non-blank.
        int reqWarning = 0;
        int reqError = 0;
        int forms = 0;
        int standbyReq = 0;
        int pendingReq = 0;
        int runningReq = 0;

        // Load the resource bundles for the request
        mntrRb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
        sdkUiMsgRb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        // NOT_AVAILABLE comes from the monitoring bundle, while the availability text below uses
        // NOT_APPLICABLE from the SDK bundle.
        naProperty = mntrRb.getString("NOT_AVAILABLE");

        //-------------------------------------------------------------------
        /**
         * Get connection to emrep 
         */
        //-------------------------------------------------------------------
        ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(bajaContext,
                                                       ConnectionService.class.getName());

        // Any exception from getting the connection through reading the last output parameter ends
        // the method early with the error node; the finally block still closes the connection and
        // statement first.
        try {
            // Get a connection from the connection service.        
            conn = (OracleConnection)connSvc.getConnection(bajaContext.getServletRequest());

            // The two timestamps bracket prepare, bind and execute; their difference is only
            // reported in the debug log.
            begQueryTime = System.currentTimeMillis();

            // Call the emrep procedure for retrieving the status & request info
            query = new StringBuffer("begin emd_mntr.get_cmanager_sitemap_info(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
            // The PL/SQL block has 15 placeholders: 1 and 2 are the target name and type inputs, 3
            // to 15 are outputs registered below, and their positions must match the procedure's
            // parameter order and the reads after execute.
            conCodeStmt = (OracleCallableStatement)conn.prepareCall(query.toString());

            if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
                m_log.debug("Query: " + query);
            }

            // Any earlier bindings are cleared before the two inputs are set.
            conCodeStmt.clearParameters();

            conCodeStmt.setString(1, target);
            conCodeStmt.setString(2, targetType);

            // Outputs 3 and 4 are text, 5 to 8 are numbers and 9 to 15 are integers; each read
            // after execute uses the same index, so adding or reordering a parameter means
            // changing both lists.
            conCodeStmt.registerOutParameter(3, OracleTypes.VARCHAR);
            conCodeStmt.registerOutParameter(4, OracleTypes.VARCHAR);
            conCodeStmt.registerOutParameter(5, OracleTypes.NUMBER);
            conCodeStmt.registerOutParameter(6, OracleTypes.NUMBER);
            conCodeStmt.registerOutParameter(7, OracleTypes.NUMBER);
            conCodeStmt.registerOutParameter(8, OracleTypes.NUMBER);
            conCodeStmt.registerOutParameter(9, OracleTypes.INTEGER);
            conCodeStmt.registerOutParameter(10, OracleTypes.INTEGER);
            conCodeStmt.registerOutParameter(11, OracleTypes.INTEGER);
            conCodeStmt.registerOutParameter(12, OracleTypes.INTEGER);
            conCodeStmt.registerOutParameter(13, OracleTypes.INTEGER);
            conCodeStmt.registerOutParameter(14, OracleTypes.INTEGER);
            conCodeStmt.registerOutParameter(15, OracleTypes.INTEGER);

            // Execute the query
            boolean ignore = conCodeStmt.execute();
            // execute returns whether the first result is a result set; for this block the values
            // come from the output parameters instead, so the flag is only logged.
            if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
                m_log.debug("ignore: " + ignore);
            }

            endQueryTime = System.currentTimeMillis();

            // Get the results of the above query into the corresponding variables
            targetXMLFile = conCodeStmt.getString(3);
            lastLoadTime = conCodeStmt.getString(4);
            // Output 5 is registered as a NUMBER but read as text here; it is turned into an
            // integer status code further down.
            status = conCodeStmt.getString(5);
            // getDouble and getInt return 0 for an SQL NULL, so a NULL output reaches the later
            // checks as 0 rather than as the -1 marker.
            pctUp = conCodeStmt.getDouble(6);
            severityCode = conCodeStmt.getInt(7);
            numAlerts = conCodeStmt.getInt(8);

            reqSuccessful = conCodeStmt.getInt(9);
            reqWarning = conCodeStmt.getInt(10);
            reqError = conCodeStmt.getInt(11);
            forms = conCodeStmt.getInt(12);
            standbyReq = conCodeStmt.getInt(13);
            pendingReq = conCodeStmt.getInt(14);
            runningReq = conCodeStmt.getInt(15);
        }
        catch (Exception e) {
            if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR)) {
                m_log.error(e.getMessage(), e);
            }

            // errNode selects the error view; on this path the dictionary holds only targetDest,
            // node and errMsg.
            dictData.put("node", "errNode" );

            dictData.put("errMsg", "Error retrieving information from database." + 
                                   "\n" + " Exception: " + e.toString());
            // Because the return is inside try-catch, the finally block closes the connection and
            // statement before the caller gets dictData.
            return dictData;
        }
        finally {
            // close the db connection
            JDBCUtil.close(conn, conCodeStmt);
        }

        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("End database access ...");

            // Print the retrieved values
            m_log.debug("lastLoadTime: " + lastLoadTime);
            m_log.debug("currentStatus: " + status);
            m_log.debug("availInfo: " + pctUp);
            m_log.debug("severityCode: " + severityCode);
            m_log.debug("numAlerts: " + numAlerts);
            m_log.debug("tdName: " + targetXMLFile);
            m_log.debug("reqSuccessful: " + reqSuccessful);
            m_log.debug("reqWarning: " + reqWarning);
            m_log.debug("reqError: " + reqError);
            m_log.debug("forms: " + forms);
            m_log.debug("standbyReq: " + standbyReq);
            m_log.debug("pendingReq: " + pendingReq);
            m_log.debug("runningReq: " + runningReq);
            m_log.debug("No.of milliseconds for executing query: " + (endQueryTime - begQueryTime));
        }

        //-------------------------------------------------------------------
        /**
         * Get performance info from emd
         */
        //-------------------------------------------------------------------
        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("Begin EMD Access..");
        }

        // Get the URL of the emd that is used to monitor this target       
        String collectedFrom = null;
        try {
            // locateEMD gives the agent URL used below; if it throws, collectedFrom stays null and
            // exception is set, which makes the metric request below be skipped.
            collectedFrom = EMDLocator.locateEMD(bajaContext, target, targetType);
        }
        catch (Exception e1) {
            if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR)) {
                m_log.error(e1.getMessage(), e1);
            }
            exception = e1;
        }

        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("Using EMD: " + collectedFrom);
        }

        // Connect to the desired EMD
        EMDClient emdClient = EMDClient.createRemoteEMDClient(collectedFrom);

        // Create the queries for the metrics desired
        Vector queryVec = new Vector();
        // Only one MetricQuery is queued, so getResult(0) below picks its result; the same metric
        // name is used for four of the drill-down links further on.
        queryVec.addElement(new MetricQuery(targetType, target, "Form Sessions and Concurrent Requests"));

        // Ask the emd for the current metric values
        if (exception == null) {
            // The agent is asked only when locating it succeeded; otherwise the form and request
            // counts keep the values from the procedure.
            try {
                // Form Sessions results
                MetricResult metricRslt = (emdClient.getMetrics(queryVec, false)).getResult(0);
                // A null result leaves all four counts as the database gave them.
                if (metricRslt != null) {

                    String fSess = "";
                    String reqPend = "";
                    String reqRun = "";
                    String reqStby = "";

                    // Each of the four columns below is applied only when its key exists and its
                    // trimmed text is non-empty, so a missing or blank column never overwrites the
                    // database value.
                    Hashtable colValues = HostUtil.getMetricColumnValues(metricRslt);

                    if (colValues.containsKey("Number of Current Form Sessions")) {
                        fSess = (String )colValues.get("Number of Current Form Sessions");

                        if (!fSess.trim().equals("")) {
                            // Values are parsed as double and then truncated to int, so "12.0"
                            // becomes 12 and "3.7" becomes 3; text that is not a number throws to
                            // the catch below, and counts not yet assigned keep their database
                            // values.
                            forms = (int )java.lang.Double.parseDouble(fSess);
                        }
                    }

                    if (colValues.containsKey("Pending Requests")) {
                        reqPend = (String )colValues.get("Pending Requests");

                        if (!reqPend.trim().equals("")) {
                            pendingReq = (int )java.lang.Double.parseDouble(reqPend);
                        }
                    }

                    if (colValues.containsKey("Running Requests")) {
                        reqRun = (String )colValues.get("Running Requests");

                        if (!reqRun.trim().equals("")) {
                            runningReq = (int )java.lang.Double.parseDouble(reqRun);
                        }
                    }

                    if (colValues.containsKey("Standby Requests")) {
                        reqStby = (String )colValues.get("Standby Requests");

                        if (!reqStby.trim().equals("")) {
                            standbyReq = (int )java.lang.Double.parseDouble(reqStby);
                        }
                    }
                }
            }
            catch (Exception e2) {
                if (m_log.isEnabledFor(org.apache.log4j.Priority.ERROR)) {
                    m_log.error(e2.getMessage(), e2);
                }
                // An agent failure is logged and recorded but does not stop the page: the
                // remaining sections still render with the database values.
                exception = e2;
            }
        }

        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("End EMD Access..");

            // Print the retrieved values
            m_log.debug("forms: " + forms);
            m_log.debug("standbyReq: " + standbyReq);
            m_log.debug("pendingReq: " + pendingReq);
            m_log.debug("runningReq: " + runningReq);
        }

        //-------------------------------------------------------------------
        /**
         * Processing header info
         */
        //-------------------------------------------------------------------

        // Inserting values into the dictionary
        if ((targetXMLFile != null) && !(targetXMLFile.trim().equals(""))) {
            // The header is procedure output 3, a colon and the target name, e.g. prefix X and
            // target T give "X: T". The initial "cmanager" value is always replaced by output 3
            // before this point, because the error path returns early, and a null or blank output
            // leaves only the target name.
            dictData.put("header", targetXMLFile + ": " + target);
        }
        else {
            dictData.put("header", target);
        }


        // Inserting last load time
        if ((lastLoadTime != null) && !(lastLoadTime.trim().length() == 0)) {
            // showtime tells the page whether a timestamp exists; the timestamp key is only set
            // when it does.
            dictData.put("showtime", "true");

            dictData.put("timestamp", lastLoadTime);


        }
        else {
            // With showtime false no timestamp key is put into the dictionary at all.
            dictData.put("showtime", "false");
        }

        //-------------------------------------------------------------------
        /**
         * Processing status info
         */
        //-------------------------------------------------------------------

        int stat = 6;
        try {
            // parseInt throws for null, empty or non-integer text: a status of "1" gives 1, but
            // "", null or "1.0" gives the fallback 6, which then feeds both availability lookups.
            stat = Integer.parseInt(status);
        }
        catch (Exception n) {
            stat = 6;
        }

        // Display the current status realted information
        dictData.put("trafficStatusStr", MetricUtil.getAvailabilityLabel(request, stat));
        // The label and the traffic icon are both chosen by MetricUtil from the same integer code.
        dictData.put("trafficImage", MetricUtil.getAvailTrafficIconDest(request, stat));
        // pctUp is compared exactly with the -1 marker; any other value, including 0 from a NULL
        // output, is shown as a percentage.
        if (pctUp == NUM_UNAVAILABLE) {
            dictData.put("trafficAvailStr", "(" + sdkUiMsgRb.getString("NOT_APPLICABLE") + ")");
        }
        else {
            // Convert it to an integer. There is no need to display a fraction.
            if (((int )(pctUp * 100) % 100) == 0) {
                // The check multiplies by 100 and truncates: 99.0 gives 9900 with remainder 0, so
                // "(99 %)" is shown; 99.5 gives 9950 with remainder 50, so "(99.5 %)" is shown;
                // 99.004 truncates to 9900 and also shows as 99.
                dictData.put("trafficAvailStr", "(" + (int )pctUp + " %" + ")");
            }
            else {
                dictData.put("trafficAvailStr", "(" + pctUp + " %" + ")");
            }
        }

        // Setting the availability destination
        String availDest = TargetUtil.getDestination(request, page, target, targetType, context,
                                                     "monitoring/availOverview", "byDay");
        // The availability link uses the availOverview page with the byDay argument and the same
        // target, type and context as the other links.
        dictData.put("availDest", availDest);

        //-------------------------------------------------------------------
        /**
         * Processing alert info
         */
        //-------------------------------------------------------------------

        if (severityCode == 000) {
            // The literal 000 is an octal zero, so a severity code of 0, which is also what a NULL
            // output yields, is replaced by 15 before the icon lookup.
            severityCode = 15;
        }
        // Both the count and the code must differ from -1 for the icon, status link, count and
        // count link to be set; otherwise only severity is set, and statusSrc, statusDest and
        // severityDest are left out.
        if ((numAlerts != NUM_UNAVAILABLE) && (severityCode != NUM_UNAVAILABLE)) {
            dictData.put("statusSrc", MetricUtil.getSeverityIconDest(request, severityCode));
            // statusDest and severityDest are built with identical arguments, so both lead to the
            // same current-status page.
            dictData.put("statusDest", TargetUtil.getDestination(request, page, target, targetType,
                                                                 context, "monitoring/statusCurrent",
                                                                 null));
            dictData.put("severity", numAlerts + "");
            dictData.put("severityDest",
                         TargetUtil.getDestination(request, page, target, targetType, context,
                                                   "monitoring/statusCurrent", null));
        }
        else {
            // In this branch the count is replaced by the localized not-available text rather than
            // the -1 value.
            dictData.put("severity", naProperty);
        }

        //-------------------------------------------------------------------
        /**
         * Processing Rate info
         */
        //-------------------------------------------------------------------
        double rateDenominator = reqSuccessful + reqWarning + reqError;
        // A zero total would make each rate 0/0, which is NaN for doubles; using 1 turns every
        // rate into 0%. rateDenominator being a double keeps the divisions below in floating point
        // although the counts are ints.
        if (rateDenominator == 0) {
            rateDenominator = 1;
        }
        NumberFormat numFormatter = NumberFormat.getInstance();
        // At most two fraction digits are kept: counts 1, 1, 1 give a total of 3 and rates of
        // 33.33% each, while 3, 1, 0 give 75%, 25% and 0%.
        numFormatter.setMaximumFractionDigits(2);
        dictData.put("reqSuccessfulRate",
                     "(" + numFormatter.format((reqSuccessful / rateDenominator * 100)) + "%)");
        dictData.put("reqWarningRate", "(" + numFormatter.format(reqWarning / rateDenominator * 100) + "%)");
        dictData.put("reqErrorRate", "(" + numFormatter.format(reqError / rateDenominator * 100) + "%)");

        dictData.put("reqSuccessful", reqSuccessful + "");
        dictData.put("reqWarning", reqWarning + "");
        dictData.put("reqError", reqError + "");

        // These four values are the agent's readings when it answered, otherwise the procedure's
        // outputs.
        dictData.put("forms", forms + "");
        dictData.put("standbyReq", standbyReq + "");
        dictData.put("pendingReq", pendingReq + "");
        dictData.put("runningReq", runningReq + "");

        //-------------------------------------------------------------------
        /**
         * Processing the drill down url
         */
        //-------------------------------------------------------------------

        //Drill Down URLs : form sessions and concurrent requests
        dictData.put("formsUrl", HostUtil.getMetricDetailUrl(rContext, "Form Sessions and Concurrent Requests",
                                                             "Number of Current Form Sessions"));
        // Each drill-down link names a metric and one of its columns; HostUtil builds the URL from
        // the rendering context together with these two names.
        dictData.put("pendingReqUrl", HostUtil.getMetricDetailUrl(rContext, "Form Sessions and Concurrent Requests",
                                                                  "Pending Requests"));
        dictData.put("runningReqUrl", HostUtil.getMetricDetailUrl(rContext, "Form Sessions and Concurrent Requests",
                                                                  "Running Requests"));
        dictData.put("standbyReqUrl", HostUtil.getMetricDetailUrl(rContext, "Form Sessions and Concurrent Requests",
                                                                  "Standby Requests"));

        //Drill Down URLs : hourly completed requests
        dictData.put("reqSuccessfulUrl", HostUtil.getMetricDetailUrl(rContext, "Hourly Completed Requests",
                                                                     "Completed Successfully"));
        // The hourly links read one metric, with separate columns for the counts and for the
        // rates.
        dictData.put("reqWarningUrl", HostUtil.getMetricDetailUrl(rContext, "Hourly Completed Requests",
                                                                  "Completed With Warning"));
        dictData.put("reqErrorUrl", HostUtil.getMetricDetailUrl(rContext, "Hourly Completed Requests",
                                                                "Completed With Error"));

        dictData.put("reqSuccessfulRateUrl", HostUtil.getMetricDetailUrl(rContext, "Hourly Completed Requests",
                                                                         "Successful Requests Rate"));
        dictData.put("reqWarningRateUrl", HostUtil.getMetricDetailUrl(rContext, "Hourly Completed Requests",
                                                                      "Requests Warning Rate"));
        dictData.put("reqErrorRateUrl", HostUtil.getMetricDetailUrl(rContext, "Hourly Completed Requests",
                                                                    "Requests Error Rate"));

        //URLs to the metrics drilled down view
        dictData.put("growthReqSuccessfulUrl", HostUtil.getMetricDetailUrl(rContext, "Completed Requests by Status",
                                                                           "Completed Successfully"));
        dictData.put("growthReqWarningUrl", HostUtil.getMetricDetailUrl(rContext, "Completed Requests by Status",
                                                                        "Completed With Warning"));
        dictData.put("growthReqErrorUrl", HostUtil.getMetricDetailUrl(rContext, "Completed Requests by Status",
                                                                      "Completed With Error"));

        // URLs to the metric average views
        dictData.put("reqByUserUrl",
                     HostUtil.getMetricAvgUrl(rContext, "Active Requests by User", "Active Requests", "byDay",
                                              "User Name", false));
        // Each average link passes the metric, the value column, the byDay period, the column that
        // groups the values and false as the last flag, in the same argument order for all seven
        // links.
        dictData.put("reqByAppUrl",
                     HostUtil.getMetricAvgUrl(rContext, "Active Requests by Application", "Active Requests",
                                              "byDay", "Application Name", false));
        dictData.put("reqByRespUrl",
                     HostUtil.getMetricAvgUrl(rContext, "Active Requests by Responsibility", "Active Requests",
                                              "byDay", "Responsibility Name", false));

        dictData.put("pendingPerManagerUrl",
                     HostUtil.getMetricAvgUrl(rContext, "Pending Requests per Manager", "Pending Requests",
                                              "byDay", "Concurrent Managers", false));
        dictData.put("standbyPerManagerUrl",
                     HostUtil.getMetricAvgUrl(rContext, "Standby Requests per Manager", "Standby Requests",
                                              "byDay", "Concurrent Managers", false));
        dictData.put("runningPerManagerUrl",
                     HostUtil.getMetricAvgUrl(rContext, "Running Requests per Manager", "Running Requests",
                                              "byDay", "Concurrent Managers", false));
        dictData.put("processesPerManagerUrl",
                     HostUtil.getMetricAvgUrl(rContext, "Processes per Manager", "Processes", "byDay",
                                              "Concurrent Managers", false));

        //URLs to the metrics real time view
        dictData.put("allInactiveReqUrl", getMetricRealTimeUrl(rContext, "All Inactive Requests"));
        // These go through the short form of getMetricRealTimeUrl, so caching is allowed and no
        // cache parameter is added to any of them.
        dictData.put("allPendingReqUrl", getMetricRealTimeUrl(rContext, "All Pending Requests"));
        dictData.put("allRunaloneReqUrl", getMetricRealTimeUrl(rContext, "All Runalone Requests"));
        dictData.put("allRunningReqUrl", getMetricRealTimeUrl(rContext, "All Running Requests"));
        dictData.put("allStandbyReqUrl", getMetricRealTimeUrl(rContext, "All Standby Requests"));
        dictData.put("reqWaitingUrl", getMetricRealTimeUrl(rContext, "Requests Waiting on Locks"));

        dictData.put("reqWithWarningUrl", getMetricRealTimeUrl(rContext, "Completed With Warning"));
        dictData.put("reqWithErrorUrl", getMetricRealTimeUrl(rContext, "Completed With Error"));

        dictData.put("sessBlockICMUrl", getMetricRealTimeUrl(rContext, "Sessions Blocking CRM ICM Activity"));

        dictData.put("boldStyle", HostUtil.getBoldStyle());

        //-------------------------------------------------------------------
        /**
         * Create the chart.
         */
        //-------------------------------------------------------------------

        // Set the data section for the chart
        Hashtable typeParams = new Hashtable();
        // The image name and the three counts, as strings, become the query of the chart URL
        // below, so the chart is drawn from the same pending, running and standby values shown as
        // counts.
        typeParams.put("imageName", "requestChart");
        typeParams.put("pendingReq", java.lang.Integer.toString(pendingReq));
        typeParams.put("runningReq", java.lang.Integer.toString(runningReq));
        typeParams.put("standbyReq", java.lang.Integer.toString(standbyReq));

        // On this path the chart flag is always okNode; no branch marks the chart as unavailable.
        dictData.put("requestChartAvailable", "okNode");
        ServletContext context1 = (ServletContext )bajaContext.getService(ServletContext.class, null);
        StringBuffer reqImageBuf = new StringBuffer();
        // The chart URL is the image servlet path followed by "/monitoring/host";
        // PageUtil.getDestination then combines it with typeParams.
        reqImageBuf.append(ImageUtil.getImageServletPath(context1, bajaContext.getServletRequest()));
        reqImageBuf.append("/");
        reqImageBuf.append("monitoring/host");

        String reqChartUrl = reqImageBuf.toString();

        String destination = PageUtil.getDestination(reqChartUrl, null, typeParams);

        dictData.put("reqImage", destination);

        // Set the node
        dictData.put("node", "okNode");

        if (m_log.isEnabledFor(org.apache.log4j.Priority.DEBUG)) {
            m_log.debug("ConManagerOverviewDataObject.getCMInfo: OUT");
        }

        // On this path node is okNode, while the database-failure path returned earlier with
        // errNode, so every returned dictionary carries a node value.
        return dictData;
    }

    // Method getMetricRealTimeUrl constructs the URL of the real time view of a metric.
    /** 
        * @param metricName - name of metric
    **/
    public static String getMetricRealTimeUrl(RenderingContext rContext, String metricName) {
        // The short form always allows cached values, which is how every real-time link on the
        // overview is built.
        return getMetricRealTimeUrl(rContext, metricName, true);
    }

    /** 
        * @param metricName - name of metric
        * @param useCache - whether cached metric values may be shown
    **/
    public static String getMetricRealTimeUrl(RenderingContext rContext, String metricName,
                                              boolean useCache) {
        // Get the BajaContext
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(rContext);
        // target and type are read from the current page's properties, so the link always points
        // at the page's own target whatever metricName is.
        Page page = BajaRenderingContext.getPage(rContext);
        Map context = ContextUtil.getContext(page);

        String target = page.getProperty("target");
        String type = page.getProperty("type");

        // params holds only the event name doLoad and is passed to PageUtil.getDestination
        // separately from metricParams.
        ArrayMap params = new ArrayMap(1);          // small map
        params.put("event", "doLoad");            // get the event

        // size is a capacity hint for metricParams, with one more slot when cache=false must be
        // added; for example, a context of 2 entries with useCache false gives 7.
        int size = 4;
        if (! useCache) size = 5;
        ArrayMap metricParams = new ArrayMap(size + context.size());
        // The context entries go in first, followed by the metric name and the page's type and
        // target.
        ContextUtil.setContext(metricParams, context);
        metricParams.put("metric", metricName);
        metricParams.put("type", type);
        metricParams.put("target", target);    

        if (! useCache) {
            // cache=false is only added when caching is refused; otherwise the parameter is left
            // out rather than set to true.
            metricParams.put("cache", "false");
        }    

        // Every real-time link targets the monitoring/cmRequests page, whatever metric it names.
        String queryDestination = 
                    BajaUtil.getServletContextPath(bajaContext, "monitoring/cmRequests");

        String url = 
                PageUtil.getDestination(queryDestination, metricParams, params);

        // The returned URL carries the doLoad event plus the context, metric, type, target and,
        // when requested, cache parameters.
        return url;
    }

   
}
