/*
 * Builds the data dictionary that a mobile metric detail page renders, and handles that page's
 * view-choice event. getDetailData reads the target, type, metric, column and key from the page
 * properties. It calls one repository procedure that returns scalar outputs plus six cursors, and
 * turns them into the latest value, thresholds, statistics, chart URL, string history, sortable
 * severity rows, refresh choices and related links. goToPage rebuilds the page parameters for the
 * chosen view. For the real-time views it first ages a session cache entry, which can divert the
 * user to a confirmation page. Both methods key session cache entries through getCacheName, so the
 * name format it produces must stay the same for every caller.
 */
package oracle.sysman.eml.mntr.metrics.em2go;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.eml.mntr.metrics.MetricDetailDataObject;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds no instance state: the logger, the constant and every method are static, so the methods
 * can be called without an instance.
 */
public class MetricDetailDataObjectEm2go implements Constants {

    /**
     * Shared logger; the larger debug blocks check isDebugEnabled before building their strings.
     */
    private static final Category m_log = Category.getInstance(MetricDetailDataObjectEm2go.class);

    /**
     * Compared with the metricType argument of setRefreshChoices; when the two are equal, the four
     * real-time refresh choices are left out. getDetailData passes metricTypeCode, which can hold
     * the repository's numeric metric_type as text.
     */
    private static final String REPOSITORY_TABLE = "5";

    /**
     * Returns a DictionaryData for the page in context. If an exception occurs, the result carries
     * node errNode and errMsg. If the repository reports no type for the column, it returns early
     * with metricType "null" and metricDetailError set, and no node key. Otherwise node is okNode,
     * with data availability, severities and related links filled in. Values come from page
     * properties, the column metadata and the emd_mntr.get_metric_details call.
     */
    public static DataObject getDetailData(RenderingContext context, String dataType, String rowKey) {

        String pageURL;
        String servletPageURL;
        String pageName;
        String hiWatermark;
        String loWatermark;
        String metricLabel = "";
        String metricLabelNLSId = null;
        String keyLabelStr = "";
        String metricType = "";
        String metricTypeCode = "";
        String keyValueStr = "";
        String metricLatestValue = "";
        String latestTSStr = null;
        String warning = "";
        String critical = "";
        String collectionDate = null;
        String occurrences = "";
        OracleCallableStatement callableStmt = null;
        double avgVal = 0;
        double latestVal = 0;
        double highWaterMarkVal = 0;
        double lowWaterMarkVal = 0;
        int numKeys = 0;
        int metricRow = -1;
        String colLabel = null;
        String colLabel_NLSId = null;
        String keyColLabel = null;
        String keyColLabel_NLSId = null;
        // The four key arrays have five slots each, matching the five key_partN_value columns of
        // cursor 14; key_order values from the repository index them as key_order - 1.
        String[] keyValue = new String[5];
        String[] keyColLabelList = new String[5];
        String[] keyColLabel_NLSIdList = new String[5];
        String[] keyColName = new String[5];
        ResourceBundle bundle = null;
        boolean hasCurrVal = true;
        boolean hasAvgVal = true;
        boolean hasLoVal = true;
        boolean hasHiVal = true;
        boolean hasWarningVal = true;
        boolean hasCriticalVal = true;
        boolean hasKey = true;
        boolean hasCompareTargets = true;
        boolean hasCompareKeys = true;

        // The servlet context, request, session and page all come from the rendering context.
        // HttpServletRequest.getSession() creates a session if none exists yet.
        BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
        ServletContext servletCtx = (ServletContext) bajaCtx.getService(ServletContext.class, null);
        HttpServletRequest request = bajaCtx.getServletRequest();
        HttpSession session = request.getSession();
        Page page = BajaRenderingContext.getPage(context);
        // The parent navigation context is copied into every parameter map built below, so links
        // keep the caller's context.
        Map parentContext = ContextUtil.getContext(page);
        pageURL = EMServletUtil.getContextPath(servletCtx) + "/";
        servletPageURL = EMServletUtil.getConsoleServletPath(servletCtx) + "/";
        pageName = page.getName();

        ResourceBundle comBundle = NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
        ResourceBundle mntrBundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
        ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

        // Every label lookup in this method goes through the monitoring bundle; the SDK bundle is
        // used only inside setRefreshChoices.
        bundle = mntrBundle;

        // Any of these page properties can be null; the code below defaults some of them to ""
        // before they reach the procedure, the URLs or string comparisons.
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");
        String metricName = page.getProperty("metric");
        String metricColumn = page.getProperty("metricColumn");
        String keyValue0 = page.getProperty("keyValue");
        String pageType = page.getProperty("pageType");
        String compareTargets = page.getProperty("compareTargets");
        String compareKeys = page.getProperty("compareKeys");
        String severityCounter = page.getProperty("severityCounter");
       
	// Fetches the session-cached dictionary under the default name from getCacheName, which starts
	// with monitoring/metricDetail and holds the page's target, type, metric, column and key.
	CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bajaCtx,
                                                                          "oracle.sysman.emSDK.svc.cache.CacheManager");
        String cacheName = getCacheName(page, null);
        DictionaryData whDD = (DictionaryData) cacheManager.getCachedObject(session, cacheName);

        if (m_log.isDebugEnabled()) {
            m_log.debug("page name: " + page.getName());
            m_log.debug("targetName: " + targetName);
            m_log.debug("targetType: " + targetType);
            m_log.debug("metricName: " + metricName);
            m_log.debug("metricColumn: " + metricColumn);
            m_log.debug("keyValue: " + keyValue0);
            m_log.debug("pageType: " + pageType);
            m_log.debug(">>>>>>>>>>>>>>>>>>>>compareTargets: " + compareTargets);
            m_log.debug(">>>>>>>>>>>>>>>>>>>>compareKeys: " + compareKeys);
        }

        // A null or blank key is normalized to "", so the procedure gets an empty string rather
        // than null. hasKey false keeps the key out of the title and skips the compare-keys URL.
        if (keyValue0 == null || keyValue0.trim().length() == 0) {
            hasKey = false;
            keyValue0 = "";
        }

        m_log.debug("hasKey: " + hasKey);

        // Only the exact text "true" enables each compare flag; null, "TRUE" or any other value
        // leaves it false.
        if (!"true".equals(compareTargets)) {
            hasCompareTargets = false;
        }

        if (!"true".equals(compareKeys)) {
            hasCompareKeys = false;
        }

        // Help topic id: type host, metric "Disk Activity", column busy gives host_Disk
        // Activity_busy, which becomes host_disk_activity_busy after spaces turn into underscores
        // and the text is lowercased.
        String pageInContext = targetType + "_" + metricName + "_" + metricColumn;
        Help.setHelpTopic(bajaCtx, pageInContext.replace(' ', '_').toLowerCase());
        // metricsDOArr collects STRING history rows and violationsDOArr collects severity rows;
        // each is attached to the result only when it has data.
        GenDataObjectList metricsDOArr = new GenDataObjectList(false);
        GenDataObjectList violationsDOArr = new GenDataObjectList(false);
        DictionaryData resultDD = new DictionaryData();

        resultDD.put("pageType", pageType);

        // Flags are stored as the strings "true" or "false", the same form used for every other
        // flag in the dictionary.
        resultDD.put("hasKey", new String(hasKey + ""));

        resultDD.put("hasCompareTargets", new String(hasCompareTargets + ""));
        resultDD.put("hasCompareKeys", new String(hasCompareKeys + ""));

        // set the popup-labels
        String strSgfLastHour = bundle.getString("STATISTICS_FOR_LAST_DAY");
        String strAhLastHour = bundle.getString("ALERT_HISTORY_FOR_LAST_DAY");
        // Any pageType other than byWeek or byMonth, including null, byDay or a refresh choice,
        // keeps the last-day headers.
        if (pageType != null && pageType.equals("byWeek")) {
            strSgfLastHour = bundle.getString("STATISTICS_FOR_LAST_WEEK");
            strAhLastHour = bundle.getString("ALERT_HISTORY_FOR_LAST_WEEK");
        } else if (pageType != null && pageType.equals("byMonth")) {
            strSgfLastHour = bundle.getString("STATISTICS_FOR_LAST_MONTH");
            strAhLastHour = bundle.getString("ALERT_HISTORY_FOR_LAST_MONTH");
        }
        resultDD.put("statisticsHeader", strSgfLastHour);
        resultDD.put("alertHistoryHeader", strAhLastHour);

        String cnHeader = "";

        MetricColumnMetadata metricColMetadata = null;
        int maxRow = -1;

        // If metadata is null, numKeys stays 0 and keyLabelStr and metricTypeCode stay "", so the
        // title gets no key label. The repository cursor read below can still set numKeys,
        // metricTypeCode and the metric label.
        metricColMetadata = MetricDetailUtil.getMetricColumnMetadata(servletCtx, request, targetName, targetType,
                metricName, metricColumn);

        if (metricColMetadata != null) {
            numKeys = metricColMetadata.getNumKeys();
            int type = metricColMetadata.getType();
            String metricLabel_db = metricColMetadata.getMetricLabel();
            String metricLabelNLSId_db = metricColMetadata.getMetricLabelNLSId();
            metricLabel = metricColMetadata.getLabel();
            metricLabelNLSId = metricColMetadata.getLabelNLSId();
            // type 0 is a number column, type 1 a string column
            if (type == 0) {
                metricTypeCode = "NUMBER";
            } else if (type == 1) {
                metricTypeCode = "STRING";
            }

            // Joins the key labels with "/" and adds a trailing space; keys Mount Point and Device
            // give "Mount Point/Device ". The separator depends only on j > 1, so a null first key
            // still leaves a leading "/" before the second.
            StringBuffer sb = new StringBuffer();
            for (int j = 1; j <= numKeys; j++) {
                MetricColumnMetadata keymetR = metricColMetadata.getKeyColumnMetadata(j);
                if (keymetR != null) {
                    if (j > 1) {
                        sb.append("/");
                    }
                    sb.append(keymetR.getLabel());
                }
            }
            sb.append(" ");
            keyLabelStr = sb.toString();
        } else {
            m_log.error("Unable to obtain metric column metadata");
        }

        // All six cursors are declared outside the try so the finally block can close each one
        // whether or not it was opened.
        ResultSet cursor10g = null;
        ResultSet cursor10g2 = null;
        ResultSet cursor10g3 = null;
        ResultSet cursor10g4 = null;
        ResultSet cursor10g5 = null;
        ResultSet cursor10g6 = null;
        // These flags start true and are cleared only by empty outputs. After the try, they decide
        // whether a NUMBER metric counts as having no data.
        boolean hasLatestCurrVal = true;
        boolean hasLatestAvgVal = true;
        boolean hasLatestLowVal = true;
        boolean hasLatestHighVal = true;
        boolean hasWarning = true;
        boolean hasCritical = true;
        String warningVal = "";
        String criticalVal = "";
        String collectionTS;
        String strValue = "";
        String latestValue = "";
        String occStr = "";
        String alertLevel = "";
        String alertDescEnc = "";
        int rownum = 0;
        int occur = 0;
        int keyPos = 1;
        int alertCount = 15;
        int violationRow = 0;
        String guidStr = "";
        String occurStr = "";
        OracleConnection conn = null;
        OracleCallableStatement dbCallStmt = null;
        ConnectionService dbmgr;

        dbmgr = (ConnectionService) ServiceUtil.getService(bajaCtx, ConnectionService.class.getName());

        // severityRowCount counts cursor 17 rows. metricStringRowCount serves both paths: it marks
        // that a statistics row was read for NUMBER, and it counts history rows for STRING.
        int severityRowCount = 0;
        int metricRowCount = 0;
        int metricStringRowCount = 0;
        Exception emex = null;

        try {
            // get data from repository
            String stmt = "begin emd_mntr.get_metric_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
            conn = (OracleConnection) dbmgr.getConnection(bajaCtx.getServletRequest());
            dbCallStmt = (OracleCallableStatement) conn.prepareCall(stmt);
            dbCallStmt.clearParameters();
            dbCallStmt.setString(1, targetName);
            dbCallStmt.setString(2, targetType);
            dbCallStmt.setString(3, metricName);
            dbCallStmt.setString(4, metricColumn);
            // keyValue0 is never null here, because a missing key was replaced with "" above.
            dbCallStmt.setString(5, keyValue0);
            dbCallStmt.setString(6, pageType);
            dbCallStmt.registerOutParameter(7, Types.VARCHAR);
            dbCallStmt.registerOutParameter(8, Types.DATE);
            dbCallStmt.registerOutParameter(9, Types.VARCHAR);
            dbCallStmt.registerOutParameter(10, Types.VARCHAR);
            dbCallStmt.registerOutParameter(11, Types.VARCHAR);
            dbCallStmt.registerOutParameter(12, Types.NUMERIC);
            dbCallStmt.registerOutParameter(13, OracleTypes.CURSOR);
            dbCallStmt.registerOutParameter(14, OracleTypes.CURSOR);
            dbCallStmt.registerOutParameter(15, OracleTypes.CURSOR);
            dbCallStmt.registerOutParameter(16, OracleTypes.CURSOR);
            dbCallStmt.registerOutParameter(17, OracleTypes.CURSOR);
            dbCallStmt.registerOutParameter(18, OracleTypes.CURSOR);
            dbCallStmt.execute();

            // Obtaining a list of metric column info like metrics column
            // labels and metric type
            int metric_opcode = dbCallStmt.getInt(12);
            // Cursor 13 has one row per metric column. findColumn throws SQLException if a named
            // column is absent; the outer catch turns that into the error node.
            cursor10g = (ResultSet) dbCallStmt.getCursor(13);

            int metric_labelIdx = cursor10g.findColumn("metric_label");
            int metric_label_nlsidIdx = cursor10g.findColumn("metric_label_nlsid");
            int column_labelIdx = cursor10g.findColumn("column_label");
            int metric_columnIdx = cursor10g.findColumn("metric_column");
            int column_label_nlsidIdx = cursor10g.findColumn("column_label_nlsid");
            int key_columnIdx = cursor10g.findColumn("key_column");
            int key_orderIdx = cursor10g.findColumn("key_order");
            int num_keysIdx = cursor10g.findColumn("num_keys");
            int metric_typeIdx = cursor10g.findColumn("metric_type");
            int metric_type_strIdx = cursor10g.findColumn("metric_type_str");
            int statefullIdx = cursor10g.findColumn("statefull");

            cursor10g2 = (ResultSet) dbCallStmt.getCursor(14);

            int[] key_part_valueIdx = new int[5];

            // Cursor 14 must expose key_part1_value through key_part5_value, and their positions
            // are resolved once before any row is read.
            for (int j = 0; j < 5; j++) {
                key_part_valueIdx[j] = cursor10g2.findColumn("key_part" + (j + 1) + "_value");
            }

            // look for the metric column name inside cursor10g, if found set
            // the metric label and type
            while (cursor10g != null && cursor10g.next()) {
                String metric_label = cursor10g.getString(metric_labelIdx);
                String metric_label_nlsid = cursor10g.getString(metric_label_nlsidIdx);
                colLabel = cursor10g.getString(column_labelIdx);
                String metric_column = cursor10g.getString(metric_columnIdx);
                String column_label_nlsid = cursor10g.getString(column_label_nlsidIdx);
                String key_column = cursor10g.getString(key_columnIdx);
                int key_order = cursor10g.getInt(key_orderIdx);
                numKeys = cursor10g.getInt(num_keysIdx);
                int metric_type = cursor10g.getInt(metric_typeIdx);
                String metric_type_str = cursor10g.getString(metric_type_strIdx);
                if (metric_column == null || metric_column.trim().length() == 0) {
                    metricTypeCode = metric_type + "";
                } else if (metric_column.equals(metricColumn)) {
                    metricLabel = colLabel;
                    metricType = metric_type_str;
                    cursor10g.getInt(statefullIdx);
                } else if (numKeys == 1) {
                    if (key_order == 1) {
                        keyColName[0] = metric_column;
                        keyColLabel = colLabel;
                        keyColLabelList[0] = colLabel;
                        keyValue[0] = keyValue0;
                    }
                } else if (numKeys > 1 && key_order > 0) {
                    keyColName[key_order - 1] = metric_column;
                    keyColLabel = colLabel;
                    keyColLabelList[key_order - 1] = keyColLabel;
                    while (cursor10g2 != null && cursor10g2.next()) {
                        for (int j = 0; j < 5; j++) {
                            keyValue[j] = cursor10g2.getString(key_part_valueIdx[j]);
                        }
                    }
                }
            }

            // Builds one keyRow entry per key and joins the values with ";"; values "C:" and
            // "disk0" give "C:;disk0". A null slot adds the text null to the joined string but no
            // keyValue entry to its row.
            if (numKeys > 0) {
                GenDataObjectList keysList = new GenDataObjectList(false);
                for (int j = 0; j < numKeys; j++) {
                    DictionaryData keyListDD = new DictionaryData();
                    keyColLabelList[j] = TargetMetricUtil.getLocalizedLabel(request, targetType,
                            keyColLabelList[j], keyColLabel_NLSIdList[j]);
                    if (keyColLabelList[j] != null) {
                        keyListDD.put("keyColumnLabel", keyColLabelList[j]);
                    }
                    if (keyValue[j] != null) {
                        keyListDD.put("keyValue", keyValue[j]);
                    }
                    keysList.addItem(keyListDD);
                    if (j != 0)
                        keyValueStr += ";";
                    keyValueStr += keyValue[j];
                }
                resultDD.put("keyRow", keysList);
            }

            String localizedMetricLabel = TargetMetricUtil.getLocalizedLabel(request, targetType,
                    metricLabel, metricLabelNLSId);

            String text = localizedMetricLabel;
            // If there are keys, indicate which key is selected for display in
            // the chart.
            if (hasKey) {
                if (numKeys == 1) {
                    text = text + ": " + keyLabelStr + " " + keyValue0;
                } else if (numKeys > 1) {
                    String strIndex = bundle.getString("METRIC_INDEX");
                    text = text + ": " + keyLabelStr + " " + strIndex;
                }
            }
            // set data for the metric detail los page
            resultDD.put("text", text);
            resultDD.put("title", text);

            // metricType comes only from the cursor row whose metric_column equals the requested
            // column. If no such row exists, metricType stays "" and the else branch below returns
            // METRIC_UNAVAILABLE.
            if (metricType != null && metricType.trim().length() > 0) {
                resultDD.put("metricType", metricType);
                m_log.debug(">>>>>>>METRIC TYPE IS : " + metricType);
                if (metricType.equals("NUMBER")) {
                    // get the latest value of the metric
                    latestValue = dbCallStmt.getString(7);
                    Timestamp latestTS = dbCallStmt.getTimestamp(8);
                    m_log.debug("----------->LATEST VALUE = " + latestValue);
                    m_log.debug("----------->TIME STAMP = " + latestTS);
                    // if the latest value is null
                    if (latestValue == null || latestValue.trim().length() == 0) {
                        hasLatestCurrVal = false;
                    }
                    if (hasLatestCurrVal) {
                        resultDD.put("latestValue", latestValue);
                        // Double.parseDouble throws NumberFormatException on non-numeric text,
                        // which the outer catch turns into the error node.
                        latestVal = Double.parseDouble(latestValue);
                    } else {
                        resultDD.put("latestValue", bundle.getString("NO_DATA_STR"));
                    }
                    // get warning and critical
                    warning = dbCallStmt.getString(9);
                    critical = dbCallStmt.getString(10);
                    m_log.debug(">>>>>>WARNING = " + warning);
                    m_log.debug(">>>>>>CRITICAL = " + critical);
                    // A threshold counts as undefined when it is null, blank, or exactly the "±"
                    // sign; the page then shows NOT_DEFINED and the flag goes to false.
                    if (warning == null || warning.trim().length() <= 0 || warning.equals("\u00B1")) {
                        hasWarning = false;
                        resultDD.put("warning", bundle.getString("NOT_DEFINED"));
                    } else {
                        resultDD.put("warning", warning);
                    }
                    resultDD.put("hasWarningThreshold", new String(hasWarning + ""));

                    if (critical == null || critical.trim().length() <= 0 || critical.equals("\u00B1")) {
                        hasCritical = false;
                        resultDD.put("critical", bundle.getString("NOT_DEFINED"));
                    } else {
                        resultDD.put("critical", critical);
                    }
                    resultDD.put("hasCriticalThreshold", new String(hasCritical + ""));

                    // get alert count
                    occurrences = dbCallStmt.getString(11);
                    if (occurrences == null || occurrences.trim().length() <= 0) {
                        resultDD.put("occurences", bundle.getString("NO_DATA_STR"));
                    } else {
                        resultDD.put("occurences", occurrences);
                    }
                    // statistics: average, low and high watermark
                    cursor10g4 = (ResultSet) dbCallStmt.getCursor(15);
                    while (cursor10g4 != null && cursor10g4.next() && metricStringRowCount < 1) {
                        metricStringRowCount++;
                        double warningValue = 0;
                        double criticalValue = 0;
                        String avg = cursor10g4.getString(1);
                        String low = cursor10g4.getString(2);
                        String high = cursor10g4.getString(3);
                        m_log.debug("********CRITICAL: " + critical);
                        m_log.debug("********LOW WATERMARK: " + low);
                        m_log.debug("********HIGH WATERMARK: " + high);
                        if (avg == null || avg.trim().length() <= 0) {
                            hasAvgVal = false;
                            resultDD.put("average", bundle.getString("NO_DATA_STR"));
                        } else {
                            resultDD.put("average", avg);
                        }
                        if (high == null || high.trim().length() <= 0) {
                            hasHiVal = false;
                            resultDD.put("hiWatermark", bundle.getString("NO_DATA_STR"));
                        } else {
                            highWaterMarkVal = Double.parseDouble(high);
                            // The displayed high watermark is raised to the latest value when the
                            // latest is higher: high 80 and latest 92 show 92. The low watermark
                            // works the same way in reverse, so low 10 and latest 4 show 4.
                            if (hasLatestCurrVal && latestVal > highWaterMarkVal) {
                                resultDD.put("hiWatermark", latestValue);
                            } else {
                                resultDD.put("hiWatermark", high);
                            }
                        }
                        if (low == null || low.trim().length() <= 0) {
                            hasLoVal = false;
                            resultDD.put("loWatermark", bundle.getString("NO_DATA_STR"));
                        } else {
                            lowWaterMarkVal = Double.parseDouble(low);
                            if (hasLatestCurrVal && latestVal < lowWaterMarkVal) {
                                resultDD.put("loWatermark", latestValue);
                            } else {
                                resultDD.put("loWatermark", low);
                            }
                        }
                    }

                    // get the chart
                    ArrayMap cparams = new ArrayMap();
                    // Nulls become "" so every chart and URL parameter below is a non-null string.
                    if (pageType == null) {
                        pageType = "";
                    }
                    if (targetName == null) {
                        targetName = "";
                    }
                    if (targetType == null) {
                        targetType = "";
                    }
                    if (latestValue == null) {
                        latestValue = "";
                    }
                    if (localizedMetricLabel == null) {
                        localizedMetricLabel = "";
                    }
                    if (metricName != null) {
                        cparams.put("metric", metricName);
                    } else {
                        cparams.put("metric", "");
                    }
                    if (metricColumn != null) {
                        cparams.put("metricColumn", metricColumn);
                    } else {
                        cparams.put("metricColumn", "");
                    }
                    if (keyValue0 != null) {
                        cparams.put("keyValue", keyValue0);
                    } else {
                        cparams.put("keyValue", "");
                    }
                    if (warning != null) {
                        cparams.put("warning", warning);
                    } else {
                        cparams.put("warning", "");
                    }
                    if (critical != null) {
                        cparams.put("critical", critical);
                    } else {
                        cparams.put("critical", "");
                    }
                    if (latestTS != null) {
                        cparams.put("collectionTime", latestTS.toString());
                    } else {
                        cparams.put("collectionTime", "");
                    }

                    cparams.put("target", targetName);
                    cparams.put("type", targetType);
                    cparams.put("pageType", pageType);
                    cparams.put("metricLatestValue", latestValue);
                    cparams.put("keyValueStr", keyValueStr);
                    // The chart type, together with width 200 and height 150, tells the image
                    // servlet to draw the time-series chart for this metric.
                    cparams.put("chartType", "metricDetailTimeSeries");
                    if (compareTargets != null) {
                        cparams.put("compareTargets", compareTargets);
                    }
                    if (compareKeys != null) {
                        cparams.put("compareKeys", compareKeys);
                    }
                    cparams.put("width", "200");
                    cparams.put("height", "150");

                    resultDD.put("metricDetailChart", "metricDetailTimeSeries");
                    // The image URL is the image servlet path plus /monitoring/metricDetail, with
                    // cparams added as request parameters.
                    resultDD.put("image", PageUtil.getDestination(ImageUtil.getImageServletPath(servletCtx, request)
                            + "/" + "monitoring/metricDetail", null, cparams));
                    // The compare-targets link carries the parent context and the page's identity.
                    // The compare flags are added only when they are exactly "true", unlike the
                    // chart parameters, which pass any non-null value.
                    String compareTargetsPage = BajaUtil.getServletContextPath(bajaCtx,
                            "monitoring/targetListForMetricDetails");
                    ArrayMap cpar = new ArrayMap(15 + parentContext.size());
                    ContextUtil.setContext(cpar, parentContext);
                    cpar.put("pageType", pageType);
                    cpar.put("target", targetName);
                    cpar.put("type", targetType);
                    cpar.put("metric", metricName);
                    cpar.put("metricColumn", metricColumn);
                    cpar.put("keyValue", keyValue0);
                    if ("true".equals(compareTargets)) {
                        cpar.put("compareTargets", compareTargets);
                    }
                    if ("true".equals(compareKeys)) {
                        cpar.put("compareKeys", compareKeys);
                    }
                    resultDD.put("compareTargetsUrl",
                            PageUtil.getDestination(compareTargetsPage, cpar, null));

                    // for keys
                    if (hasKey) {
                        m_log.debug("+++++++++++++++Start Compare Key");
                        String compareKeysPage = BajaUtil.getServletContextPath(bajaCtx,
                                "monitoring/keyListForMetricDetails");
                        ArrayMap cparK = new ArrayMap(15 + parentContext.size());
                        ContextUtil.setContext(cparK, parentContext);
                        cparK.put("pageType", pageType);
                        cparK.put("target", targetName);
                        cparK.put("type", targetType);
                        cparK.put("metric", metricName);
                        cparK.put("metricColumn", metricColumn);
                        cparK.put("keyValue", keyValue0);
                        if ("true".equals(compareTargets)) {
                            cparK.put("compareTargets", compareTargets);
                        }
                        if ("true".equals(compareKeys)) {
                            cparK.put("compareKeys", compareKeys);
                        }
                        resultDD.put("compareKeysUrl",
                                PageUtil.getDestination(compareKeysPage, cparK, null));
                    }
                } else if (metricType.equals("STRING")) {
                    String metricValue = "";
                    Timestamp metric_labelTS = null;
                    cursor10g5 = (ResultSet) dbCallStmt.getCursor(16);

                    while (cursor10g5 != null && cursor10g5.next()) {
                        metricValue = cursor10g5.getString(1);
                        metric_labelTS = cursor10g5.getTimestamp(2);
                        DictionaryData rowDD = new DictionaryData();
                        rowDD.put("collectionTSString", NLSUtil.getFormattedDate(bajaCtx, metric_labelTS)); // String
                        // value
                        // date
                        // to
                        // be
                        // displayed
                        // in
                        // page
                        rowDD.put("stringValue", metricValue);
                        metricStringRowCount++;
                        metricsDOArr.addItem(rowDD);
                    }
                }

                // Cursor 17 holds the severity history and is read for both NUMBER and STRING
                // metrics. The annotation_count lookup only requires that column to exist.
                cursor10g3 = (ResultSet) dbCallStmt.getCursor(17);
                int severity_guidIdx = cursor10g3.findColumn("severity_guid");
                int severity_codeIdx = cursor10g3.findColumn("severity_code");
                int systimestampIdx = cursor10g3.findColumn("collection_timestamp");
                int user_nameIdx = cursor10g3.findColumn("user_name");
                int messageIdx = cursor10g3.findColumn("message");
                int message_nlsidIdx = cursor10g3.findColumn("message_nlsid");
                int message_paramsIdx = cursor10g3.findColumn("message_params");
                cursor10g3.findColumn("annotation_count");

                int rowIndex = 0;
                int ttlRow = 0;
                String guid = null;
                String defaultText = "";

                while (cursor10g3 != null && cursor10g3.next()) {
                    severityRowCount++;
                    DictionaryData violationDD = new DictionaryData();
                    guid = cursor10g3.getString(severity_guidIdx);
                    if (rowIndex == 0) {
                        guidStr = guid;
                    }

                    int severity_code = cursor10g3.getInt(severity_codeIdx);
                    String severityIconDest = null;
                    // severity code 10 gets no icon
                    if (severity_code != 10) {
                        severityIconDest = MetricUtil.getSeverityIconDest(request, severity_code);
                    }

                    Timestamp systemTimeStamp = cursor10g3.getTimestamp(systimestampIdx);
                    String timeStampStr = NLSUtil.getFormattedDate(bajaCtx, systemTimeStamp);

                    String user_name = cursor10g3.getString(user_nameIdx);
                    if (user_name == null) {
                        user_name = "";
                    }
                    String message = cursor10g3.getString(messageIdx);
                    String message_nlsid = cursor10g3.getString(message_nlsidIdx);
                    String message_params = cursor10g3.getString(message_paramsIdx);

                    String localizedSeverityMessage = TargetMetricUtil.getLocalizedSeverityMessage(request, targetType, message, message_nlsid, message_params);

                    // If the message length is too big, show only the first 90 characters

                    final int maxMessageLength = 90;
                    boolean overridePatternMatched = false;
                    boolean patternMatched = false;

                    if (localizedSeverityMessage != null) {
                        if (localizedSeverityMessage.length() > maxMessageLength) {
                            patternMatched = true;
                            localizedSeverityMessage = localizedSeverityMessage.substring(0, maxMessageLength) + "...";
                        }
                    } else {
                        localizedSeverityMessage = "";
                    }

                    // set data for this particular row in the GenDataObjectList
                    violationDD.put("severityCode", severity_code + "");
                    if (severityIconDest != null) {
                        violationDD.put("severity", severityIconDest); // add in
                                                                       // icon
                                                                       // image
                                                                       // name
                        violationDD.put("severityDesc", MetricUtil.getSeverityLabel(request, severity_code));
                    }
                    violationDD.put("timeStampDate", systemTimeStamp); // add
                                                                       // timestamp
                                                                       // in
                                                                       // date
                                                                       // to be
                                                                       // processed
                                                                       // for
                                                                       // sorting
                    violationDD.put("timestamp", timeStampStr); // add string
                                                                // version of
                                                                // timestamp
                    violationDD.put("userName", user_name);

                    {
                        violationDD.put("message", localizedSeverityMessage);
                        // Each row's popup link below passes the row's 1-based count as
                        // severityCounter. A request carrying that value therefore finds its row
                        // here and stores the row's message, after the 90-character cut, in the
                        // session.
                        if (severityCounter != null
                                && severityCounter.equals(String.valueOf(severityRowCount)))
                            session.setAttribute("message", localizedSeverityMessage);

                        // The event parameter asks the popup page to run its doLoad handler.
                        ArrayMap messPE = new ArrayMap(1);
                        messPE.put("event", "doLoad");

                        ArrayMap messPC = new ArrayMap(8, 8);
                        messPC.put("target", targetName);
                        messPC.put("type", targetType);
                        messPC.put("metric", metricName);
                        messPC.put("severityCounter", String.valueOf(severityRowCount));
                        messPC.put("metricColumn", metricColumn);

                        if (keyValue0 != null) {
                            messPC.put("keyValue", keyValue0);
                        }

                        // The popup link always requests byDay, whatever the current pageType is.
                        messPC.put("pageType", "byDay");

                        // The table cell shows at most 20 characters, overwriting the message
                        // entry set above. Any message of 20 or more characters gets "...", so a
                        // 20-character message becomes 23 characters.
                        if (localizedSeverityMessage.length() >= 20) {
                            localizedSeverityMessage = localizedSeverityMessage.substring(0, 20) + "...";
                        }
                        violationDD.put("message", localizedSeverityMessage);
                        violationDD.put("messageDest", PageUtil.getDestination(BajaUtil.getServletContextPath(
                                bajaCtx, "monitoring/em2go/metricDetailContentPopup"), messPC, messPE));
                    }
                    violationsDOArr.addItem(violationDD);
                }

                // Cursor 18 holds action messages. Rows with severity code 10 or 15 are skipped,
                // and among the others the last row read sets severitycode and messageJsn.
                cursor10g6 = (ResultSet) dbCallStmt.getCursor(18);
                int severity_code_jsnIdx = cursor10g6.findColumn("severity_code");
                int action_messageIdx = cursor10g6.findColumn("action_message");
                int action_nlsidIdx = cursor10g6.findColumn("action_nlsid");
                int action_message_paramsIdx = cursor10g6.findColumn("action_message_params");
                int advisory_idIdx = cursor10g6.findColumn("advisory_id");

                String messageJsn = "";
                String action_message = "";
                int severitycode = 0;

                while (cursor10g6 != null && cursor10g6.next()) {
                    int severity_code_jsn = cursor10g6.getInt(severity_code_jsnIdx);
                    action_message = cursor10g6.getString(action_messageIdx);
                    String action_nlsid = cursor10g6.getString(action_nlsidIdx);
                    String action_message_params = cursor10g6.getString(action_message_paramsIdx);
                    cursor10g6.getString(advisory_idIdx);
                    if (severity_code_jsn != 10 && severity_code_jsn != 15) {
                        severitycode = severity_code_jsn;
                        messageJsn = TargetMetricUtil.getLocalizedSeverityMessage(request, targetType,
                                action_message, action_nlsid, action_message_params);
                    }
                }

                // The refresh choices use metricTypeCode, which is "NUMBER", "STRING", a numeric
                // code from cursor 13, or "".
                setRefreshChoices(page, resultDD, metricTypeCode, request);
            } else {
                // This early return still runs the finally block, so the cursors and connection
                // are closed, but no node key is set.
                resultDD.put("metricType", "null");
                resultDD.put("metricDetailError", bundle.getString("METRIC_UNAVAILABLE"));
                return resultDD;
            }
        } catch (Exception ex) {
            m_log.error(ex.getMessage(), ex);
            emex = ex;

        } finally {
            // Cursors are closed before the statement and connection that produced them.
            JDBCUtil.close(cursor10g);
            JDBCUtil.close(cursor10g2);
            JDBCUtil.close(cursor10g3);
            JDBCUtil.close(cursor10g4);
            JDBCUtil.close(cursor10g5);
            JDBCUtil.close(cursor10g6);
            JDBCUtil.close(conn, dbCallStmt);
        }

        if (emex != null) {
            m_log.debug("Exception occurred for getMetricDetails : " + emex.toString());
            resultDD.put("node", "errNode");
            // errMsg holds the exception's toString text, which is the class name plus its
            // message.
            resultDD.put("errMsg", emex.toString());
        } else {
            resultDD.put("node", "okNode");

            String metricDateNoDataStr = null;

            // pageType may be null here; it is only defaulted to "" on the NUMBER path, so a
            // STRING metric with no pageType falls through to the unknown page type text.
            if ("byDay".equals(pageType)) {
                metricDateNoDataStr = bundle.getString("NO_DATA_24_HOUR");
            } else if ("byWeek".equals(pageType)) {
                metricDateNoDataStr = bundle.getString("NO_DATA_7_DAYS");
            } else if ("byMonth".equals(pageType)) {
                metricDateNoDataStr = bundle.getString("NO_DATA_31_DAYS");

            } else {
                metricDateNoDataStr = "Unknown page type";
            }

            // This branch runs only when no exception occurred, so metricType is non-empty here. A
            // type other than NUMBER or STRING leaves dataAvailable unset.
            if (metricType.equals("NUMBER")) {
                // check if there is any data available
                resultDD.put("dataAvailable", "true");
                // With no statistics row, a latest value stands in for the average and both
                // watermarks; latest 42 shows 42 for all three. With no latest value either, the
                // page shows the no-data text for the period.
                if (metricStringRowCount == 0) {
                    if (hasLatestCurrVal) {
                        m_log.debug("\n\n\n\n\n\n>>>>> Latest value not NULL");
                        resultDD.put("average", latestValue);
                        resultDD.put("hiWatermark", latestValue);
                        resultDD.put("loWatermark", latestValue);
                    } else {
                        m_log.debug("\n\n\n\n\n\n>>>>> Latest value NULL");
                        resultDD.put("dataAvailable", "false");
                        resultDD.put("metricDetailError", metricDateNoDataStr);
                    }
                } else {
                    // When a statistics row was read, the page reports no data only if all six
                    // flags are false. Undefined thresholds count as missing here.
                    if (!hasLatestCurrVal && !hasAvgVal && !hasLoVal && !hasHiVal && !hasWarning
                            && !hasCritical) {
                        resultDD.put("dataAvailable", "false");
                        resultDD.put("metricDetailError", metricDateNoDataStr);
                    }
                }

            } else if (metricType.equals("STRING")) {
                // check if there are STRING values available
                if (metricStringRowCount == 0) {
                    resultDD.put("dataAvailable", "false");
                    resultDD.put("metricDetailError", metricDateNoDataStr);
                } else {
                    resultDD.put("dataAvailable", "true");
                    resultDD.put("stringMetricRow", metricsDOArr);
                }
            }

            // check if there is any data returned from get_metric_details
            if (severityRowCount == 0) {
                m_log.debug(">>>>>>>THERE ARE NO SEVERITIES");
                resultDD.put("metricDetailSeverities", "noRows");
            } else {
                m_log.debug(">>>>>>>THERE ARE SEVERITIES");
                resultDD.put("metricDetailSeverities", "rows");
                resultDD.put("row", violationsDOArr);
                m_log.debug("OBJECT CACHE: in getDetails(), list max = "
                        + violationsDOArr.getMax() + ", blocksize = "
                        + violationsDOArr.getBlockSize() + ", start = "
                        + violationsDOArr.getStart());

                {
                    // Columns 0 to 3 are severity, timestamp, user and message. Timestamp sorting
                    // uses the Timestamp object stored under timeStampDate, not the formatted
                    // string. The default sort state is column 1, the timestamp.
                    ColumnInfo ci[] = new ColumnInfo[4];
                    ci[0] = new ColumnInfo("", new SeverityComparator(), true);
                    ci[1] = new ColumnInfo(bundle.getString("TIMESTAMP"), new TimestampComparator(
                            "timeStampDate"), false);
                    ci[2] = new ColumnInfo(bundle.getString("USER_NAME"), new NamedStringComparator(
                            "userName"), true);
                    ci[3] = new ColumnInfo(bundle.getString("MESSAGE"), new NamedStringComparator(
                            "message"), true);
                    violationsDOArr.setColumnInfo(ci);
                    violationsDOArr.setSortState(1, false);

                    // Page property value picks the sort column, and text that is not a number
                    // keeps column 1. State "ascending" calls sort with false, any other non-blank
                    // state calls it with true, and a blank or missing state uses the one-argument
                    // sort.
                    String columnNbrStr = page.getProperty("value"); // get
                                                                     // column
                                                                     // number
                                                                     // from
                                                                     // property
                    String stateStr = page.getProperty("state");
                    if (columnNbrStr != null) {
                        int colNbr = 1;
                        try {
                            colNbr = Integer.parseInt(columnNbrStr);
                        } catch (NumberFormatException e) {
                        }

                        if (stateStr != null && !stateStr.trim().equals("")) {
                            boolean descSort = false;
                            if (stateStr.equals("ascending"))
                                descSort = true;
                            violationsDOArr.sort(colNbr, !descSort);
                        } else {
                            violationsDOArr.sort(colNbr);
                        }
                    }
                    // Column data is read after any sort, so the header reflects the current sort
                    // state.
                    resultDD.put("column", violationsDOArr.getColumnData());
                }

                m_log.debug("End database access for violation data ...\n");
            }

            // The current pageType is sent both as timePeriod and as pageType to the related-link
            // providers. keyValue is added only when it is non-blank.
            Map relParams = new HashMap(8 + parentContext.size());
            ContextUtil.setContext(relParams, parentContext);
            relParams.put("target", targetName);
            relParams.put("type", targetType);
            relParams.put("metric", metricName);
            relParams.put("metricColumn", metricColumn);
            relParams.put("timePeriod", pageType);
            relParams.put("pageType", pageType);

            if (keyValue0 != null && keyValue0.trim().length() > 0) {
                relParams.put("keyValue", keyValue0);
            }

            Link[] relatedLinks = null;

            relatedLinks = IntegrationManager.getRelatedLinks(servletCtx, request,
                    "EM2GO_METRIC_DETAILS", relParams);

            ArrayList relatedLinksList = new ArrayList();
            if (relatedLinks != null) {
                relatedLinksList.addAll(Arrays.asList(relatedLinks));
            }

            int numLinks = relatedLinksList.size();

            // Links are laid out three per row under text0 to text2 and destination0 to
            // destination2; seven links give three rows, the last holding only text0. A row is
            // added to the list at its first link and filled in place by the next two.
            if (numLinks > 0) {
                relatedLinks = new Link[numLinks];
                relatedLinksList.toArray(relatedLinks);
                IntegrationManager.sortRelatedLinks(servletCtx, request, relatedLinks);

                GenDataObjectList linkRows = new GenDataObjectList(false);
                final int maxCol = 3;
                DictionaryData linksRowDD = null;
                for (int j = 0; j < numLinks; j++) {
                    int itemPerRow = (j % maxCol);
                    if (itemPerRow == 0) // start a new links DD for this row
                    {
                        linksRowDD = new DictionaryData();
                    }
                    linksRowDD.put("text" + itemPerRow, relatedLinks[j].getText());
                    String dest = relatedLinks[j].getDestination();
                    if (dest != null) {
                        linksRowDD.put("destination" + itemPerRow, dest);
                    }

                    if (itemPerRow == 0) // this row is a DD for the row, add it
                                         // to the list for this row
                    {
                        linkRows.addItem(linksRowDD);
                    }
                }
                resultDD.put("relatedLinks", linkRows);
                resultDD.put("showRelatedLinks", "true");
            } else {
                resultDD.put("showRelatedLinks", "false");
            }
        }
        return resultDD;
    }

    /**
     * Routes the viewChoice event. The four real-time choices go to the current-value page after a
     * cache expiry check, and any other choice goes to the history page. viewChoice must be
     * present, since it is dereferenced with equals. The chosen page is loaded through
     * MetricDetailDataObject.doLoad, except when the confirmation page is returned.
     */
    public static EventResult goToPage(BajaContext bajaCtx, Page page, PageEvent pe)
            throws Throwable {
        String target = null;
        String type = null;
        String metric = null;
        String metricColumn = null;
        String keyValue = null;
        String viewChoice = pe.getParameter("viewChoice");

        String cacheName = getCacheName(page, null);

        Map parentContext = ContextUtil.getContext(page);
        ArrayMap cpar = new ArrayMap(11 + parentContext.size());
        ContextUtil.setContext(cpar, parentContext);

        target = page.getProperty("target");
        type = page.getProperty("type");
        metric = page.getProperty("metric");
        metricColumn = page.getProperty("metricColumn");
        keyValue = page.getProperty("keyValue");
        String pageType = page.getProperty("pageType");
        String compareTargets = page.getProperty("compareTargets");
        String compareKeys = page.getProperty("compareKeys");

        // keyValue is defaulted to "", so the new page always gets a keyValue parameter, possibly
        // empty.
        if (keyValue == null) {
            keyValue = "";
        }

		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bajaCtx,
                                                                          "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = bajaCtx.getServletRequest().getSession();

        // The new page's pageType is the chosen view, not the current page's pageType.
        cpar.put("pageType", viewChoice);
        m_log.debug("----GO TO PAGE, page type is" + viewChoice);

        if (target != null) {
            cpar.put("target", target);
        }
        if (type != null) {
            cpar.put("type", type);
        }
        if (metric != null) {
            cpar.put("metric", metric);
        }
        if (metricColumn != null) {
            cpar.put("metricColumn", metricColumn);
        }
        if (keyValue != null) {
            cpar.put("keyValue", keyValue);
        }
        if (compareTargets != null) {
            cpar.put("compareTargets", compareTargets);
        }
        if (compareKeys != null) {
            cpar.put("compareKeys", compareKeys);
        }

        Page newPage;
        m_log.debug(">>>>>>>>>>>>>>>>VIEW CHOICE = " + viewChoice);
        m_log.debug(">>>>>>>>>>>>>>>>PAGE NAME = " + page.getName());
        if (viewChoice.equals("refreshManual") || viewChoice.equals("refresh30secs")
                || viewChoice.equals("refresh1min") || viewChoice.equals("refresh5mins")) {
            // The cached entry must be an Object[] holding an Integer expiry count, a Long cache
            // time in milliseconds and a Vector; other element types would throw
            // ClassCastException.
            String metricDetCurrCache = getCacheName(page, "monitoring/metricDetailCurrent");
	    Object[] cachedDO = (Object[]) cacheManager.getCachedObject(session,
									metricDetCurrCache);

            if (cachedDO != null) {
                int expCount = ((Integer) cachedDO[0]).intValue();
                long timeCached = ((Long) cachedDO[1]).longValue();
                Vector violationsVec = (Vector) cachedDO[2];

                long currMillis = System.currentTimeMillis();

                // check if still in cache or not (two hours)
                if (currMillis - timeCached > 7200000L) {
                    expCount++;
                    if (m_log.isDebugEnabled()) {
                        m_log.debug(">>>>>>>>>>>> expCount = " + expCount);
                    }

                    if (expCount == 3) {
                        cacheManager.resetCachedObject(session, metricDetCurrCache);
                        Page confirmationPage = new Page(Em2goUtil.getEm2goPathForLink("monitoring/metricDetailConfirm"), cpar);
                        return new EventResult(confirmationPage);
                    }

                    else {
                        // Below the limit, the entry is stored again with the new count, the
                        // current time and an empty Vector, with 600000 ms (ten minutes) passed to
                        // setCachedObject.
                        cachedDO[0] = new Integer(expCount);
                        cachedDO[1] = new Long(currMillis);
                        cachedDO[2] = new Vector();
                        cacheManager.setCachedObject(session, metricDetCurrCache, cachedDO,
                                600000L);
                    }
                }
            }
            newPage = new Page (Em2goUtil.getEm2goPathForLink("monitoring/metricDetailCurrent"), cpar);
        } else {
            newPage = new Page (Em2goUtil.getEm2goPathForLink("monitoring/metricDetail"), cpar);
        }

        return MetricDetailDataObject.doLoad(bajaCtx, newPage, pe);
    }

    /**
     * Adds refresh options to pageDO under refOption. The four real-time options come first unless
     * targetType is composite or metricType equals REPOSITORY_TABLE; the day, week and month
     * options are always added. targetType and metricType must be non-null. For type host, type
     * code NUMBER and pageType byWeek, seven options result and only byWeek is marked selected.
     */
    public static void setRefreshChoices(Page page, DictionaryData pageDO, String metricType,
            HttpServletRequest request) {
        String targetType = page.getProperty("type");

        String pageType = page.getProperty("pageType");

        GenDataObjectList refOptionList = new GenDataObjectList(false);
        DictionaryData refChoiceDO;

        ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

        ResourceBundle bundle = null;
        bundle = sdkBundle;
        // Both conditions must hold to offer real-time refresh, so a composite target or a metric
        // type matching REPOSITORY_TABLE leaves only the three history periods.
        if (!targetType.equals("composite") && !(metricType.equals(REPOSITORY_TABLE))) {
            refChoiceDO = new DictionaryData();
            refChoiceDO.put("name", bundle.getString("VIEWDATA_REALTIME_MANUAL_MOBILE"));
            refChoiceDO.put("value", "refreshManual");
            if ("refreshManual".equals(pageType)) {
                refChoiceDO.put("selected", "true");
            } else {
                refChoiceDO.put("selected", "false");
            }
            refOptionList.addItem(refChoiceDO);

            refChoiceDO = new DictionaryData();
            refChoiceDO.put("name", bundle.getString("VIEWDATA_REALTIME_30SEC_MOBILE"));
            refChoiceDO.put("value", "refresh30secs");
            if ("refresh30secs".equals(pageType)) {
                refChoiceDO.put("selected", "true");
            } else {
                refChoiceDO.put("selected", "false");
            }
            refOptionList.addItem(refChoiceDO);

            refChoiceDO = new DictionaryData();
            refChoiceDO.put("name", bundle.getString("VIEWDATA_REALTIME_1MIN_MOBILE"));
            refChoiceDO.put("value", "refresh1min");
            if ("refresh1min".equals(pageType)) {
                refChoiceDO.put("selected", "true");
            } else {
                refChoiceDO.put("selected", "false");
            }
            refOptionList.addItem(refChoiceDO);

            refChoiceDO = new DictionaryData();
            refChoiceDO.put("name", bundle.getString("VIEWDATA_REALTIME_5MIN_MOBILE"));
            refChoiceDO.put("value", "refresh5mins");
            if ("refresh5mins".equals(pageType)) {
                refChoiceDO.put("selected", "true");
            } else {
                refChoiceDO.put("selected", "false");
            }
            refOptionList.addItem(refChoiceDO);
        }

        // The history options are added for every target and metric type; an option's selected
        // flag is "true" only when pageType equals its value.
        refChoiceDO = new DictionaryData();
        refChoiceDO.put("name", bundle.getString("LAST_DAY"));
        refChoiceDO.put("value", "byDay");
        if ("byDay".equals(pageType)) {
            refChoiceDO.put("selected", "true");
        } else {
            refChoiceDO.put("selected", "false");
        }
        refOptionList.addItem(refChoiceDO);

        refChoiceDO = new DictionaryData();
        refChoiceDO.put("name", bundle.getString("LAST_WEEK"));
        refChoiceDO.put("value", "byWeek");
        if ("byWeek".equals(pageType)) {
            refChoiceDO.put("selected", "true");
        } else {
            refChoiceDO.put("selected", "false");
        }
        refOptionList.addItem(refChoiceDO);

        refChoiceDO = new DictionaryData();
        refChoiceDO.put("name", bundle.getString("LAST_MONTH"));
        refChoiceDO.put("value", "byMonth");
        if ("byMonth".equals(pageType)) {
            refChoiceDO.put("selected", "true");
        } else {
            refChoiceDO.put("selected", "false");
        }
        refOptionList.addItem(refChoiceDO);

        pageDO.put("refOption", refOptionList);
    }

    /**
     * Stores the text as an annotation for the page's target, type, metric, column and key through
     * emd_mntr.add_metric_annotation. keyValue is passed as read, so it can be null. On failure it
     * logs, sets the request attribute showSaveCommentError, rolls back and does not rethrow.
     */
    private static void saveComment(ServletContext context, HttpServletRequest request, Page page,
            String text) {
        String target = page.getProperty("target");
        String type = page.getProperty("type");
        String metric = page.getProperty("metric");
        String metricColumn = page.getProperty("metricColumn");
        String keyValue = page.getProperty("keyValue");

        ConnectionService dbManager;
        // The connection service here is looked up from the servlet context rather than from a
        // Baja context.
        dbManager = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        OracleConnection conn = null;
        OracleCallableStatement DB_CallStmt = null;

        try {
            // get data from repository
            String stmt = "begin emd_mntr.add_metric_annotation(?,?,?,?,?,?); end;";
            conn = (OracleConnection) dbManager.getConnection(request);
            DB_CallStmt = (OracleCallableStatement) conn.prepareCall(stmt);
            DB_CallStmt.clearParameters();
            DB_CallStmt.setString(1, target);
            DB_CallStmt.setString(2, type);
            DB_CallStmt.setString(3, metric);
            DB_CallStmt.setString(4, metricColumn);
            DB_CallStmt.setString(5, keyValue);
            DB_CallStmt.setString(6, text);
            DB_CallStmt.execute();
            // The commit is explicit, so the annotation persists only after the procedure
            // succeeds; the catch block rolls back otherwise.
            conn.commit();

        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
            m_log.error("Error saving data into the repository: " + e.getMessage());
            request.setAttribute("showSaveCommentError", Boolean.TRUE);
            // A failed rollback is ignored, so the caller sees only the request attribute set
            // above.
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException s) {
            }
        } finally {
            JDBCUtil.close(conn, DB_CallStmt);
        }
    }

    /**
     * Takes all five identity values from the page properties, so pages with the same target,
     * type, metric, column and key share cache names for a given prefix.
     */
    public static String getCacheName(Page page, String c) {
        return getCacheName(c, page.getProperty("target"), page.getProperty("type"), page.getProperty("metric"), page.getProperty("metricColumn"), page.getProperty("keyValue"));
    }

    /**
     * Starts with c, or with monitoring/metricDetail when c is null or empty. It then appends
     * $name=value for target, type, metric and column, where a null becomes the text null, and
     * adds $keyValue only for a non-blank key. For example, prefix monitoring/metricDetailCurrent,
     * target db1, type host, metric Load, column cpu and no key give
     * monitoring/metricDetailCurrent$target=db1$type=host$metric=Load$metricColumn=cpu.
     */
    static String getCacheName(String c, String target, String type, String metric, String metricColumn, String keyValue) {

        StringBuffer cacheName = new StringBuffer();
        if (c != null && c.length() > 0) {
            cacheName.append(c);
        } else {
            cacheName.append("monitoring/metricDetail");
        }
        cacheName.append("$target=" + target);
        cacheName.append("$type=" + type);
        cacheName.append("$metric=" + metric);
        cacheName.append("$metricColumn=" + metricColumn);

        if (keyValue != null && keyValue.trim().length() > 0) {
            cacheName.append("$keyValue=" + keyValue);
        }
        return cacheName.toString();
    }
}
