/*
 * Builds the dictionary data behind a filer performance summary page. It covers CIFS and NFS call
 * rates and bad-call percentages, CPU busy percentage and CPU count, plus a sortable, paged table
 * of network interfaces. doSummaryRefresh handles the refresh-choice event by setting the page's
 * pageType and storing a refresh mode in page state; getFilerPerformanceSummary later reads
 * pageType, and getSummaryRefreshData turns that stored mode into refresh selection and rate
 * values. Thresholds, severities and a snapshot time come from a repository procedure, except on a
 * live page in single-node mode, while live values come from six EMD metric queries.
 * _populateNetworkIOData turns one interface metric result into table rows, and a finished live
 * result is cached in the HTTP session.
 */
package oracle.sysman.eml.target.filer;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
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
import oracle.cabo.servlet.state.MutableState;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.DATE;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedNumericComparator;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class FilerSummaryDataObject implements FilerConstants, Constants {
    /**
     * Shared logger. Every debug call in this class is guarded by isDebugEnabled, so debug strings
     * are only concatenated when debug logging is on.
     */
    private static final Category m_log = 
    Category.getInstance(FilerSummaryDataObject.class);


    /**
     * Event handler for the refresh choice. It writes the chosen view into the page's pageType
     * property and the refresh mode into page state, then returns an EventResult for the same
     * page. The next render calls getFilerPerformanceSummary, which reads pageType back; when it
     * is current, getSummaryRefreshData reads the stored refreshMode. For example, refChoice
     * "byWeek" leaves pageType byWeek and stores refreshMode "manual".
     */
    public static EventResult doSummaryRefresh(BajaContext context, 
                                               Page page, PageEvent event) {

        String refreshString = event.getParameter("refChoice");
        // Every choice except "auto" stores "manual", including the byDay, byWeek and byMonth
        // views.
        String refreshedState = "manual";


        // auto or manual switches to the current page;
        // any other choice becomes the page type;
        // no choice means the current page in manual mode
        if ((refreshString != null) && (refreshString.equals("auto"))) {
            refreshedState = "auto";
            page.setProperty("pageType", "current");
        } else if ((refreshString != null) && 
                   (refreshString.equals("manual"))) {
            page.setProperty("pageType", "current");
        } else if (refreshString != null)
            page.setProperty("pageType", refreshString);
        else {
            refreshedState = "manual";
            page.setProperty("pageType", "current");
        }

        // The value stored here is read back by getSummaryRefreshData only when the page is
        // rendered with pageType "current".
        MutableState state = 
            (MutableState)PageUtil.getPageState(context, page, true);

        // Stored after pageType is set, so the render triggered by the returned EventResult sees
        // both values together.
        state.putValue("refreshMode", refreshedState);
        return new EventResult(page);
    }

    /**
     * Fills refreshSelection and, for the current page only, refreshRate in the given dictionary.
     * The selection codes are: current auto gives "0", current manual or unset gives "1", byDay
     * gives "2", byWeek "3" and byMonth "4". Any other pageChoice, including null, keeps the
     * default "1" and puts no refreshRate. It is called with the pageType that
     * getFilerPerformanceSummary ends up with, so a failed live fetch that switched to byDay
     * yields "2".
     */
    private static void getSummaryRefreshData(BajaContext bContext, 
                                              Page page, 
                                              DictionaryData data, 
                                              String pageChoice) {

        // Default for the current page in manual mode and for any unrecognised page choice.
        String refreshSelection = "1";

        // for the current page
        // We need to check the state to see how the page 
        // was refreshed last.
        // if value is null that means the state was reset
        // so we need to set the refresh mode and the interval
        if ("current".equals(pageChoice)) {

            MutableState state = 
                (MutableState)PageUtil.getPageState(bContext, page, true);

            String refreshedValue = 
                (String)state.getValue("refreshMode");

            // A value of "-1" is what manual or unknown modes publish as refreshRate. A stored
            // mode other than auto or manual also keeps "-1" and selection "1", and leaves page
            // state unchanged.
            String interval = "-1";

            if (refreshedValue == null) {
                interval = "-1";
                state.putValue("refreshMode", "manual");
            } else if (refreshedValue.equals("auto")) {
                // Auto mode is the only path that publishes a positive refreshRate, 30, together
                // with selection "0".
                refreshSelection = "0";
                interval = "30";
                // if we switched back to auto mode , 
                //put back the refresh mode string
                state.putValue("refreshMode", "auto");
            } else if (refreshedValue.equals("manual")) {
                refreshSelection = "1";
                interval = "-1";
                // if we switched back to manual mode , 
                //put back the refresh mode string
                state.putValue("refreshMode", "manual");
            }

            // refreshRate is put only on this branch; historical views carry refreshSelection
            // alone.
            data.put("refreshRate", interval);

        } else if ("byDay".equals(pageChoice))
            refreshSelection = "2";
        else if ("byWeek".equals(pageChoice))
            refreshSelection = "3";
        else if ("byMonth".equals(pageChoice))
            refreshSelection = "4";

        data.put("refreshSelection", refreshSelection);
    }

    /**
     * Produces the whole summary dictionary in a fixed order. It first returns a session-cached
     * copy if one holds a row list. Otherwise it loads thresholds and severities from the
     * repository (or only an EMD client for a live single-node page) and, for a live page, fetches
     * and parses six EMD metric results. It then adds refresh settings, per-metric chart links,
     * values and severity icons, header, timestamp and node status. A failure in the live fetch
     * does not abort: the page falls back to the byDay view with an error message and the rest of
     * the dictionary is still built.
     */
    public static DataObject getFilerPerformanceSummary(RenderingContext context, 
                                                        String name, 
                                                        String path) {
        if (m_log.isDebugEnabled())
            m_log.debug(
                         "FilerSummaryDataObject.getFilerPerformanceSummary: IN");

        // The Baja context supplies the servlet context, request and session used for the
        // services, resource bundle, cache and date formatting below.
        BajaContext bContext   = BajaRenderingContext.getBajaContext(context);
        ServletContext svContext = 
            (ServletContext)bContext.getService(ServletContext.class, 
                                                null);
        HttpServletRequest httpServletRequest = 
            bContext.getServletRequest();

        Page page       = BajaRenderingContext.getPage(context);
        ContextUtil.getContext(page);

        DictionaryData data = new DictionaryData();

        // target and type identify the monitored filer in every repository call, metric query and
        // link built below.
        String target   = page.getProperty("target");
        String type     = page.getProperty("type");
        // Taken from the page property written by doSummaryRefresh; this can later be replaced by
        // "byDay" when a live fetch fails.
        String pageType = page.getProperty("pageType");

        EMDClient emdClient = null;

        Exception exception          = null;
        String errMsg                = "";
        DATE snaptime                = null;
        Date timestamp               = null;

        // These three tables are keyed "category|column", for example "CPU|PctBusy". The warning
        // and critical tables are filled from the first repository cursor and the severity table
        // from the second. All three stay empty when the repository is not queried or fails, which
        // leaves hasThreshold false for every metric.
        Hashtable severityDataHsh  = new Hashtable();
        Hashtable warningDataHsh   = new Hashtable();
        Hashtable criticalDataHsh  = new Hashtable();
        // Collects the interface rows added by _populateNetworkIOData, together with the column
        // definitions, sort order and paging position published under "row" and "column".
        GenDataObjectList filerPerformanceSumList = 
            new GenDataObjectList(true, 10);
        // These hold the interface results at positions 3, 4 and 5 of the metric result set; each
        // stays null unless the live fetch reaches that point.
        MetricResult gigNetIntRow = null;
        MetricResult hnd100NetIntRow = null;
        MetricResult tenNetIntRow = null;
        ResourceBundle filerRsrcBundle = 
            NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), 
                              httpServletRequest);


        // True only for pageType "current". It is set to false again if the EMD fetch or parsing
        // fails, which turns the page into a byDay chart view.
        boolean isReal = 
            "current".equals(pageType);

        // check the mode
        boolean localMode =
            EMServletUtil.isSingleNodeMode(svContext);

        int icon = -1;
        // A value of -1 means no live value was obtained. The display blocks below skip the value
        // and severity keys for any metric still at -1, which is always the case on historical
        // views.
        int CifsBadCalls = -1, CifsCalls = -1, NfsBadCalls = -1, NfsCalls = -1;

        // checkCIFSEnabled is read case-insensitively as "true" to decide whether CIFS is fetched
        // and displayed. It is written back to the page and the dictionary so the next request and
        // the rendered page see the same setting.
        String checkValue = 
            page.getProperty("checkCIFSEnabled");

        page.setProperty("checkCIFSEnabled", checkValue);
        page.setProperty("pageType", pageType);
        data.put("checkCIFSEnabled", checkValue);
        CacheManager CacheManager = 
            (CacheManager)ServiceUtil.getService(bContext, 
                                                 "oracle.sysman.emSDK.svc.cache.CacheManager");


        // The key is page name, target and target again, for example
        // "target/filer/filerPerformanceSummary_f1_f1" for target f1. pageType is not part of the
        // key.
        String cacheHashKey = null;
        StringBuffer keyBuf = new StringBuffer();
        keyBuf.append(page.getName());
        keyBuf.append("_");
        keyBuf.append(target);
        String instanceName = target;
        keyBuf.append("_");
        keyBuf.append(instanceName);
        cacheHashKey = keyBuf.toString();

        HttpSession httpSession = bContext.getServletRequest().getSession();
        DictionaryData cachedObject = (DictionaryData)null;

        // The lookup is per HTTP session, so each session gets its own cached summary for a page
        // and target.
        cachedObject = 
            (DictionaryData)CacheManager.getCachedObject(httpSession, cacheHashKey);

        // IF THE BEAN IS NOT NULL, DON'T FETCH THE DATA; JUST USE THE BEAN
        if (cachedObject != null) {

            GenDataObjectList genDataObjectList = 
                (GenDataObjectList)cachedObject.selectValue(null, "row");
            // A cached entry without a "row" list falls through and the data is fetched again.
            if (genDataObjectList != null) {
                cachedObject.put("row", genDataObjectList);
                int currCount = genDataObjectList.getMax();
                int pageSize = genDataObjectList.getBlockSize();

                // Paging keys are added only when the rows do not fit one block. For example, 25
                // rows with block size 10 and start 0 give blockSize "10", maxValue "25" and value
                // "1", because the value is 1-based.
                if (currCount > pageSize) {
                    cachedObject.put("blockSize", pageSize + "");
                    cachedObject.put("maxValue", currCount + "");
                    cachedObject.put("value", 
                                     genDataObjectList.getStart() + 1 + 
                                     "");
                }

                // Early return: none of the repository, EMD, refresh, chart or status steps below
                // run for a cache hit.
                return cachedObject;
            }
        } else {
            if (m_log.isDebugEnabled())
                m_log.debug("Network I/O table not in cache\n");
        }

        boolean condt;
        // The repository is queried in every case except a live page in single-node mode. In that
        // case no thresholds are loaded and only the EMD client is obtained.
        if (isReal && localMode) {
            condt = false;
            try {
                emdClient = FilerUtil.getEMDClient(target, type, bContext);
            } catch (Exception e) {
                m_log.error(e.getMessage(), e);
                exception = e;
                errMsg = 
                        MessageFormat.format(filerRsrcBundle.getString("FILER_AGENT_NOT_FOUND"), 
                                             new Object[] { target });
            }
        } else
            condt = true;

        // This runs for every historical view and for a live page when not in single-node mode.
        // Besides the thresholds, it also obtains the EMD client that the live fetch needs.
        if (condt) {
            ConnectionService connectionService = 
                (ConnectionService)ServiceUtil.getService(context, 
                                                          ConnectionService.class.getName());
            OracleConnection oraConn = null;
            OracleCallableStatement statement = null;
            ResultSet rsMetricWarning = null;
            ResultSet rsMetricCritical = null;


            // get the connection and set up the query


            String query = 
                "begin emd_mntr_filer.getFilerSummaryInfo(?,?,?,?,?,?,?); end;";
            if (m_log.isDebugEnabled())
                m_log.debug(">>> sql = " + query);

            try {
                // get the connection 
                oraConn = 
(OracleConnection)connectionService.getConnection(httpServletRequest);

                // The callable block takes target and type as inputs and returns three scalars and
                // two cursors. Outputs 4 and 5 are the snapshot date and the name of the EMD being
                // used; output 3 is read and discarded.
                statement = 
(OracleCallableStatement)oraConn.prepareCall(query);
                  statement.clearParameters();
                
                // The bind positions must match the procedure's parameter order. Cursors come back
                // in positions 6 and 7 and are read only after execute.
                statement.setString(1, target);
                statement.setString(2, type);
                statement.registerOutParameter(3, OracleTypes.VARCHAR);
                statement.registerOutParameter(4, OracleTypes.DATE);
                statement.registerOutParameter(5, OracleTypes.VARCHAR);
                statement.registerOutParameter(6, OracleTypes.CURSOR);
                statement.registerOutParameter(7, OracleTypes.CURSOR);

                boolean stmtReturnValue = 
                    statement.execute();
                if (m_log.isDebugEnabled())
                    m_log.debug("ignore: " + stmtReturnValue);

                statement.getString(3);
                // snaptime is the fallback source of the displayed timestamp when no live compute
                // date is available.
                snaptime = statement.getDATE(4);
                String emdNameStr = statement.getString(5);

                rsMetricWarning = 
                    ((OracleCallableStatement)statement).getCursor(6);
                // Each row of this cursor gives category, column, warning and critical. A null
                // threshold leaves no entry, so that side does not count toward hasThreshold
                // later.
                while ((rsMetricWarning != null) && 
                       (rsMetricWarning.next())) {
                    String catRowStr = rsMetricWarning.getString(1);
                    String columnStr = rsMetricWarning.getString(2);
                    String warningStr = rsMetricWarning.getString(3);
                    if (warningStr != null)
                        warningDataHsh.put(catRowStr + "|" + columnStr, 
                                           warningStr);
                    String criticalStr = rsMetricWarning.getString(4);
                    if (criticalStr != null)
                        criticalDataHsh.put(catRowStr + "|" + columnStr, 
                                            criticalStr);
                    if (m_log.isDebugEnabled())
                        m_log.debug("-" + columnStr + "-" + 
                                                       warningStr + "-" + 
                                                       criticalStr + "-");
                }
                rsMetricCritical = 
                        ((OracleCallableStatement)statement).getCursor(7);
                // Each row gives category, column and a severity string. The severity is later
                // parsed as an int to pick the status icon; a null severity adds no entry.
                while ((rsMetricCritical != null) && 
                       (rsMetricCritical.next())) {
                    String catRowStr = rsMetricCritical.getString(1);
                    String columnStr = rsMetricCritical.getString(2);
                    String warningStr = rsMetricCritical.getString(3);;

                    if (warningStr != null)
                        severityDataHsh.put(catRowStr + "|" + columnStr, 
                                            warningStr);
                }

                // This runs only after both cursors were read without error. If the repository
                // call throws first, emdClient stays null and the exception set below keeps the
                // live fetch from running.
                emdClient = 
                        FilerUtil.getEMDClient(target, type, bContext);
                if (m_log.isDebugEnabled())
                    m_log.debug("Using EMD: " + emdNameStr);
            } catch (Exception e) {

                // Any repository or client failure gets the same agent-not-found message. The
                // exception recorded here makes the page render as errNode and skips the live
                // fetch.
                m_log.error(e.getMessage(), e);
                exception = e;
                errMsg = 
                        MessageFormat.format(filerRsrcBundle.getString("FILER_AGENT_NOT_FOUND"), 
                                             new Object[] { target });
            } finally {
                // Cursors are closed before the statement and connection. The timestamp put here
                // from snaptime is replaced later by the final timestamp selection.
                JDBCUtil.close(rsMetricCritical);
                JDBCUtil.close(rsMetricWarning);
                JDBCUtil.close(oraConn, statement);

                // set the timestamp for the current page
                if (snaptime != null)
                    data.put("timestamp", 
                             NLSUtil.getFormattedDate(svContext, 
                                                      httpServletRequest, 
                                                      snaptime.timestampValue()));

            }
        }

        // Eight table columns. Each comparator is keyed to a field name that
        // _populateNetworkIOData puts into every row, so renaming a field there requires the same
        // change here. Index 6 is the sent-rate column.
        ColumnInfo columnInfo[] = new ColumnInfo[8];

        columnInfo[0] = 
                new ColumnInfo(filerRsrcBundle.getString("FILER_NETWORK_IO_STATUS_COL"), 
                               new AlertComparator(), false);
        columnInfo[1] = 
                new ColumnInfo(filerRsrcBundle.getString("FILER_NETWORK_IO_INDEX_COL"), 
                               new NamedValueComparator("networkIndex"), 
                               true);
        columnInfo[2] = 
                new ColumnInfo(filerRsrcBundle.getString("FILER_NETWORK_IO_NAME_COL"), 
                               new NamedStringComparator("filerNetworkName"), 
                               true);
        columnInfo[3] = 
                new ColumnInfo(filerRsrcBundle.getString("FILER_NETWORK_IO_TYPE_COL"), 
                               new NamedStringComparator("filerNetworkType"), 
                               true);
        columnInfo[4] = 
                new ColumnInfo(filerRsrcBundle.getString("FILER_NETWORK_IO_IPADDRESS_COL"), 
                               new NamedStringComparator("filerNetworkIpAddress"), 
                               true);
        columnInfo[5] = 
                new ColumnInfo(filerRsrcBundle.getString("FILER_NETWORK_IO_BANDWIDTH_COL"), 
                               new NamedValueComparator("filerNetworkBandwidth"), 
                               false);
        columnInfo[6] = 
                new ColumnInfo(filerRsrcBundle.getString("FILER_NETWORK_IO_SENT_RATE_COL"), 
                               new NamedNumericComparator("filerNetworkSent"), 
                               true);
        columnInfo[7] = 
                new ColumnInfo(filerRsrcBundle.getString("FILER_NETWORK_IO_RECD_RATE_COL"), 
                               new NamedNumericComparator("filerNetworkRecd"), 
                               false);
        filerPerformanceSumList.setColumnInfo(columnInfo);

        // raw metric values for CIFS and NFS
        String CifsCallsRateStr = "";
        String CifsPercentBadCallsStr = "";

        String NfsCallsRateStr = "";
        String NfsServPercentBadCallsStr = "";

        // values for CPU
        int NumOfCpu = -1;
        String NumOfCpuStr = "";
        int CpuBusy = -1;
        String CpuBusyStr = "";

        // The live fetch runs only for the current page and only when obtaining the repository
        // data or EMD client did not fail.
        if ((isReal) && (exception == null)) {

            if (m_log.isDebugEnabled())
                m_log.debug("Begin EMD Access..");

            Vector metricQueriesCV = new Vector();

            // The results are read back by position: 0 CIFS, 1 NFS, 2 CPU, 3 gigabit cards, 4
            // 100-megabit cards and 5 10-megabit cards. Reordering these queries requires the same
            // change to every getResult index below.
            metricQueriesCV.addElement(new MetricQuery(type, target, 
                                                       "CifsOperations"));
            metricQueriesCV.addElement(new MetricQuery(type, target, 
                                                       "NfsOperations"));
            metricQueriesCV.addElement(new MetricQuery(type, target, 
                                                       "CPU"));
            metricQueriesCV.addElement(new MetricQuery(type, target, 
                                                       "GigabitCards"));
            metricQueriesCV.addElement(new MetricQuery(type, target, 
                                                       "100_MegabitCards"));
            metricQueriesCV.addElement(new MetricQuery(type, target, 
                                                       "10_MegabitCards"));


            MetricResultSet resultSet = null;

            try {
                // One request fetches all six metrics. If it throws, the parsing block below is
                // skipped because the exception is now set.
                resultSet = emdClient.getMetrics(metricQueriesCV, false);
            } catch (Exception e) {
                m_log.error(e.getMessage(), e);
                exception = e;
                errMsg = 
                        MessageFormat.format(filerRsrcBundle.getString("ERR_GET_DATA"), 
                                             new Object[] { target, exception.toString() });
                // The hint to switch to the 24-hour view is appended only when not in single-node
                // mode.
                if (!localMode)
                    errMsg = 
                            MessageFormat.format("{0} {1}", errMsg, 
                                                 filerRsrcBundle.getString("ERR_SWITCH_24H_VIEW"));
                // handle the exceptions and set the node status 
                data.put("error", "true");
                data.put("errMsg", errMsg);
                // realtime bean fetch failed, switch to the 24h view
                pageType = "byDay";
                // From here the rest of the method treats the page as historical: charts are
                // built, refreshSelection becomes "2", and no live values are shown.
                isReal = false;
            }


            // Parsing follows one pattern for each metric: find column positions by name in the
            // type header, then read those positions from each value row.
            if (exception == null) {
                try {
                    MetricResult restult;
                    // The CIFS result is read only when checkCIFSEnabled is "true"; otherwise
                    // CifsCalls and CifsBadCalls stay at -1 and the CIFS rows below are left out.
                    if ("true".equalsIgnoreCase(checkValue)) {
                        // CIFS is result 0. Its compute date becomes the timestamp, and later
                        // results overwrite it.
                        restult = resultSet.getResult(0);
                        timestamp = restult.getComputeDate();
                        Vector colTypes = 
                            restult.getTypeHdr().getColTypes();

                        int RealCount;
                        if (colTypes == null)
                            RealCount = 0;
                        else
                            RealCount = colTypes.size();
                        // Both indexes stay -1 when the header lacks the named column; they are
                        // matched by exact name.
                        int CallsRate_COL = -1, PercentBadCalls_COL = -1;
                        for (int ix = 0; ix < RealCount; ix++) {
                            ColType ec = 
                                (ColType)colTypes.elementAt(ix);
                            String colName = ec.getName();
                            if (m_log.isDebugEnabled())
                                m_log.debug("Col name : " + 
                                                               colName);
                            if ("CifsCallsRate".equals(colName))
                                CallsRate_COL = ix;
                            else if ("CifsPercentBadCalls".equals(colName))
                                PercentBadCalls_COL = ix;
                        }
                        Vector valueRows = 
                            restult.getValueRows();
                        RealCount = valueRows.size();
                        ValueRow vr = null;
                        // Each row overwrites the strings, so with several rows only the last
                        // row's values are kept. A null cell becomes "0".
                        for (int ix = 0; ix < RealCount; ix++) {
                            vr = 
                                    (ValueRow)valueRows.elementAt(ix);
                            // extracting the required values
                            // per column
                            CifsCallsRateStr = 
                                    vr.getValue(CallsRate_COL);
                            if (CifsCallsRateStr == null)
                                CifsCallsRateStr = "0";
                            CifsPercentBadCallsStr = 
                                    vr.getValue(PercentBadCalls_COL);
                            if (CifsPercentBadCallsStr == null)
                                CifsPercentBadCallsStr = 
                                        "0";
                        }
                        // The values are parsed as doubles and truncated toward zero by intValue,
                        // so "12.7" becomes 12 and "0.4" becomes 0.
                        CifsCalls = 
                                Double.valueOf(CifsCallsRateStr).intValue();
                        CifsBadCalls = 
                                Double.valueOf(CifsPercentBadCallsStr).intValue();
                    }
                    // NFS, result 1, is parsed whatever the CIFS setting is, using the same
                    // last-row-wins and truncation rules.
                    restult = resultSet.getResult(1);
                    timestamp = restult.getComputeDate();
                    Vector colTypes = 
                        restult.getTypeHdr().getColTypes();
                    int RealCount;
                    if (colTypes == null)
                        RealCount = 0;
                    else
                        RealCount = colTypes.size();
                    int CallsRate_COL = -1, PercentBadCalls_COL = -1;
                    for (int ix = 0; ix < RealCount; ix++) {
                        ColType ec = 
                            (ColType)colTypes.elementAt(ix);
                        String colName = ec.getName();
                        if (m_log.isDebugEnabled())
                            m_log.debug("Col name : " + 
                                                           colName);
                        if ("NfsCallsRate".equals(colName))
                            CallsRate_COL = ix;
                        else if ("NfsServPercentBadCalls".equals(colName))
                            PercentBadCalls_COL = ix;
                    }
                    Vector valueRows = 
                        restult.getValueRows();
                    RealCount = valueRows.size();
                    ValueRow vr = null;
                    for (int ix = 0; ix < RealCount; ix++) {
                        vr = (ValueRow)valueRows.elementAt(ix);
                        // extracting the required values
                        // per column
                        NfsCallsRateStr = 
                                vr.getValue(CallsRate_COL);
                        if (NfsCallsRateStr == null)
                            NfsCallsRateStr = "0";
                        NfsServPercentBadCallsStr = 
                                vr.getValue(PercentBadCalls_COL);
                        if (NfsServPercentBadCallsStr == null)
                            NfsServPercentBadCallsStr = 
                                    "0";
                    }

                    NfsCalls = 
                            Double.valueOf(NfsCallsRateStr).intValue();
                    NfsBadCalls = 
                            Double.valueOf(NfsServPercentBadCallsStr).intValue();

                    //      For a CPU

                    restult = resultSet.getResult(2);
                    timestamp = restult.getComputeDate();
                    colTypes = restult.getTypeHdr().getColTypes();

                    if (colTypes == null)
                        RealCount = 0;
                    else
                        RealCount = colTypes.size();
                    // CPU is result 2. Unlike the other metrics, a null NumCpu becomes "" rather
                    // than "0", so it fails parsing at the Double.valueOf below and sends control
                    // to the catch.
                    int NUMCPU_COL = -1, PCTBUSY_COL = -1;
                    for (int ix = 0; ix < RealCount; ix++) {
                        ColType ec = 
                            (ColType)colTypes.elementAt(ix);
                        String colName = ec.getName();
                        if (m_log.isDebugEnabled())
                            m_log.debug("Col name : " + 
                                                           colName);
                        if ("NumCpu".equals(colName))
                            NUMCPU_COL = ix;
                        else if ("PctBusy".equals(colName))
                            PCTBUSY_COL = ix;
                    }
                    valueRows = restult.getValueRows();
                    RealCount = valueRows.size();
                    ValueRow vr2 = null;
                    for (int ix = 0; ix < RealCount; ix++) {
                        vr2 = (ValueRow)valueRows.elementAt(ix);
                        // extracting the required values
                        // per column
                        NumOfCpuStr = vr2.getValue(NUMCPU_COL);
                        CpuBusyStr = vr2.getValue(PCTBUSY_COL);
                        if (NumOfCpuStr == null)
                            NumOfCpuStr = "";
                        if (CpuBusyStr == null)
                            CpuBusyStr = "0";
                    }

                    // Both CPU values are truncated to whole numbers; for example "87.9" percent
                    // busy becomes 87.
                    NumOfCpu = 
                            Double.valueOf(NumOfCpuStr).intValue();
                    CpuBusy = 
                            Double.valueOf(CpuBusyStr).intValue();
                    
            

                    double totalOutputVal[] = new double[2];
                        

                    if (resultSet != null) {

                        // Interface statistics for the three card speeds. A null result for a
                        // speed simply adds no rows for it.
                        gigNetIntRow = resultSet.getResult(3);
                        hnd100NetIntRow = 
                                resultSet.getResult(4);
                        tenNetIntRow = resultSet.getResult(5);
                    }


                    if (gigNetIntRow != null) {

                        // Each call appends that speed's interface rows to the shared list and
                        // returns that result's compute date. As a result, the timestamp ends up
                        // as the date of the last non-null interface result.
                        timestamp = 
                                _populateNetworkIOData(context, bContext, 
                                                       httpServletRequest, 
                                                       filerRsrcBundle, 
                                                       target, type, 
                                                       totalOutputVal, 
                                                       false, 
                                                       "GigabitCardStats", 
                                                       gigNetIntRow, 
                                                       filerPerformanceSumList);
                    }
                    if (hnd100NetIntRow != null) {

                        timestamp = 
                                _populateNetworkIOData(context, bContext, 
                                                       httpServletRequest, 
                                                       filerRsrcBundle, 
                                                       target, type, 
                                                       totalOutputVal, 
                                                       false, 
                                                       "100_MegabitCardStats", 
                                                       hnd100NetIntRow, 
                                                       filerPerformanceSumList);

                    }
                    if (tenNetIntRow != null) {

                        timestamp = 
                                _populateNetworkIOData(context, bContext, 
                                                       httpServletRequest, 
                                                       filerRsrcBundle, 
                                                       target, type, 
                                                       totalOutputVal, 
                                                       false, 
                                                       "10_MegabitCardStats", 
                                                       tenNetIntRow, 
                                                       filerPerformanceSumList);

                    }



                    // get the current max count for metrics and page size
                    int maxCount = 
                        filerPerformanceSumList.getMax();
                    int pageSize = 
                        filerPerformanceSumList.getBlockSize();

                    // paging info only when the items do not fit on one page
                    if (maxCount > pageSize) {
                        data.put("blockSize", 
                                 pageSize + "");
                        data.put("maxValue", 
                                 maxCount + "");
                                 // start from value of 1 not 0
                        data.put("value", 
                                 filerPerformanceSumList.getStart() + 
                                 1 + "");
                    }
                    data.put("column", 
                             filerPerformanceSumList.getColumnData());
                    // The sort uses column index 6, the sent-rate entry in columnInfo, with
                    // "descending", and is applied before the list is published and cached.
                    FilerUtil.sort(page, filerPerformanceSumList, 
                                   6, "descending");
                    // The dictionary is cached only here, after a complete live fetch. Historical
                    // views and failed fetches are never cached, so they are rebuilt on every
                    // request.
                    data.put("row", filerPerformanceSumList);

                    // cache the dictionary data for this session
                    CacheManager.setCachedObject(httpSession, 
                                                 cacheHashKey, data);


                } catch (Exception e) {
                    // This catches parse failures, such as an empty or non-numeric value or an
                    // exception rethrown from _populateNetworkIOData. They get the same message
                    // and byDay fallback as a failed getMetrics call.
                    m_log.error(e.getMessage(), e);
                    exception = e;
                    errMsg = 
                            MessageFormat.format(filerRsrcBundle.getString("ERR_GET_DATA"), 
                                                 new Object[] { target, 
                                                               exception.toString() });
                    if (!localMode)
                        errMsg = 
                                MessageFormat.format("{0} {1}", errMsg, 
                                                     filerRsrcBundle.getString("ERR_SWITCH_24H_VIEW"));
                    // handle the exceptions and set the node status 

                    data.put("error", "true");
                    data.put("errMsg", errMsg);
                    // realtime fetch failed due to some EMD exception switch to the 24h view
                    pageType = "byDay";
                    isReal = false;
                }

            }
        } // END of All GET Method of EMD if isReal 

        // get the metric refresh rate information
        getSummaryRefreshData(bContext, page, data, pageType);

        // FOR THE FIRST METRIC, CIFS CALLS, USE THE WARNING & CRITICAL VALUES TO DRAW THE CHART


        if ("true".equalsIgnoreCase(checkValue)) {
            // The CIFS display keys are produced only when CIFS checking is enabled. Without it,
            // the page receives no CIFS chart, link, value or severity entries.
            boolean hasThreshold = false;
            ArrayMap warningApamMap = new ArrayMap(9);

            // Threshold lookups use the same "category|column" key format as the repository cursor
            // rows.
            String warningKey = 
                (String)warningDataHsh.get("CifsOperations|CifsCallsRate");

            if (warningKey != null) {
                warningApamMap.put("warning", 
                                   warningKey);
                hasThreshold = true;
            }
            String criticalKey = 
                (String)criticalDataHsh.get("CifsOperations|CifsCallsRate");
            if (criticalKey != null) {
                warningApamMap.put("critical", 
                                   criticalKey);
                hasThreshold = true;
            }
            // A chart is linked on every historical view, or on a live page only when it is the
            // filerPerformanceSummary page itself.
            if (isReal == false || 
                page.getName().equals("target/filer/filerPerformanceSummary")) {
                warningApamMap.put("type", 
                                   type);
                warningApamMap.put("target", 
                                   target);
                warningApamMap.put("pageType", 
                                   pageType);
                warningApamMap.put("imageName", 
                                   "filerSummaryImage");
                // selChoice names the chart and imageName the image to the image servlet under
                // target/filer. Warning and critical, when present, go in the same parameter map.
                warningApamMap.put("selChoice", 
                                   "filerCallsRateChart");
                    
                // put the current timestamp and the calls rate
                // while getting the realbean
                if (isReal) {
                    // set the timestamp for the graph
                    warningApamMap.put("timestamp", 
                                       NLSUtil.getFormattedDate(bContext, 
                                                                timestamp));
                    warningApamMap.put("CifsCallsRate", 
                                       CifsCalls + "");
                }
                // The destination is the image servlet path plus "/target/filer", with the
                // parameter map as request parameters.
                Object chartDest = 
                    PageUtil.getDestination((ImageUtil.getImageServletPath(svContext, 
                                                                           bContext.getServletRequest()) + 
                                             "/" + 
                                             "target/filer"), 
                                            null, warningApamMap);

                data.put("filerCallsRateChart", 
                         chartDest);
            }
            
            // put the link to other pages of realtime metric
            Object linkDest = 
                FilerUtil.getMetricDetailUrl(context, "CifsOperations", 
                                             "CifsCallsRate");

            // The detail link is published whether or not a value was fetched.
            data.put("filerCifsCallsRateUrl", 
                     linkDest);
            // This is reached only after a live CIFS fetch, because historical views leave
            // CifsCalls at -1.
            if (CifsCalls != -1) {

                data.put("CifsCallsRate", 
                         CifsCalls + "");

                if (hasThreshold) {
                        
                    String severityKey = 
                        (String)severityDataHsh.get("CifsOperations|CifsCallsRate");
                    // if the collected severity is null, we get BLACKOUT color(15)
                    icon = 15;
                    // The severity string is parsed as an int. For example, "20" gives icon 20 and
                    // adds a status link, while a null or non-numeric value keeps 15 and no status
                    // link is added.
                    if (severityKey != null)
                        try {
                            icon = 
                                    Integer.parseInt(severityKey);
                        } catch (Exception e) {
                            icon = 15;
                        }
                    data.put("filerCifsCallsRateSevKey", 
                             MetricUtil.getSeverityIconDest(httpServletRequest, 
                                                            icon));
                    data.put("cifsCallsStatusContextHelp", 
                             MetricUtil.getSeverityLabel(httpServletRequest, 
                                                         icon));
                    // get the link destination from the object and place it in the DictionaryData
                    // only if there the color is not  blackOut
                    if (icon != 15) {

                        // The status destination is built only for icons other than 15, so the
                        // rendered icon is not clickable in that case.
                        Object dest = 
                            FilerUtil.getMetricStatusDest(context, 
                                                          "CifsOperations", 
                                                          "CifsCallsRate", 
                                                          null);
                        data.put("filerCifsCallsRateSevDestKey", 
                                 dest);
                    }
                }
            }

            ArrayMap badCallsApamMap = new ArrayMap(9);

            warningKey = 
                    (String)warningDataHsh.get("CifsOperations|CifsPercentBadCalls");
            hasThreshold = false;
            if (warningKey != null) {
                badCallsApamMap.put("warning", 
                                    warningKey);
                hasThreshold = true;
            }
            criticalKey = 
                    (String)criticalDataHsh.get("CifsOperations|CifsPercentBadCalls");
            if (criticalKey != null) {
                badCallsApamMap.put("critical", 
                                    criticalKey);
                hasThreshold = true;
            }

            // put the current timestamp and the bad calls percentage
            // while getting the realbean
            if (isReal) {
                // set the timestamp for the graph
                badCallsApamMap.put("timestamp", 
                                    NLSUtil.getFormattedDate(bContext, 
                                                             timestamp));

                badCallsApamMap.put("CifsPercentBadCalls", 
                                    CifsBadCalls + "");
            }

            // put the link to other pages of realtime metric
            linkDest = 
                    FilerUtil.getMetricDetailUrl(context, "CifsOperations", 
                                                 "CifsPercentBadCalls");
            data.put("filerCifsBadCallsRateUrl", 
                     linkDest);
            // This follows the same rules as the calls-rate block: a value only from a live fetch,
            // and an icon and status link only when a warning or critical threshold exists.
            if (CifsBadCalls != -1) {

                data.put("CifsPercentBadCalls", 
                         CifsBadCalls + "");

                if (hasThreshold) {
                    String severityKey = 
                        (String)severityDataHsh.get("CifsOperations|CifsPercentBadCalls");
                    // if the collected severity is null, we get BLACKOUT color(15)
                    icon = 15;
                    if (severityKey != null)
                        try {
                            icon = 
                                    Integer.parseInt(severityKey);
                        } catch (Exception e) {
                            icon = 15;
                        }
                    data.put("filerCifsBadCallsRateSevKey", 
                             MetricUtil.getSeverityIconDest(httpServletRequest, 
                                                            icon));
                    data.put("cifsBadCallsStatusContextHelp", 
                             MetricUtil.getSeverityLabel(httpServletRequest, 
                                                         icon));
                    // get the link destination from the object and place it in the DictionaryData
                    // only if there the color is not  blackOut
                    if (icon != 15) {

                        Object dest = 
                            FilerUtil.getMetricStatusDest(context, 
                                                          "CifsOperations", 
                                                          "CifsPercentBadCalls", 
                                                          null);
                        data.put("filerCifsBadCallsRateSevDestKey", 
                                 dest);
                    }
                }
            }
        }


        // FOR THE SECOND METRIC

        boolean hasThreshold = false;
        // NFS calls rate, handled like the CIFS calls rate but always, whatever the CIFS setting
        // is.
        ArrayMap warningApamMap = new ArrayMap(9);

        String warningKey = 
            (String)warningDataHsh.get("NfsOperations|NfsCallsRate");
        if (warningKey != null) {
            warningApamMap.put("warning", 
                               warningKey);
            hasThreshold = true;
        }
        String criticalKey = 
            (String)criticalDataHsh.get("NfsOperations|NfsCallsRate");
        if (criticalKey != null) {
            warningApamMap.put("critical", 
                               criticalKey);
            hasThreshold = true;
        }
        // The chart condition is the same as for CIFS: every historical view, or the live
        // filerPerformanceSummary page.
        if (isReal == false || 
            page.getName().equals("target/filer/filerPerformanceSummary")) {
            warningApamMap.put("type", 
                               type);
            warningApamMap.put("target", 
                               target);
            warningApamMap.put("pageType", 
                               pageType);
            warningApamMap.put("imageName", 
                               "filerSummaryImage");
            warningApamMap.put("selChoice", 
                               "filerNfsCallsRateChart");
            if (isReal) {
                // set the timestamp for the graph
                warningApamMap.put("timestamp", 
                                   NLSUtil.getFormattedDate(bContext, 
                                                            timestamp));
                warningApamMap.put("NfsCallsRate", 
                                   NfsCalls + "");
            }
            Object chartDest = 
                PageUtil.getDestination((ImageUtil.getImageServletPath(svContext, 
                                                                       bContext.getServletRequest()) + 
                                         "/" + 
                                         "target/filer"), 
                                        null, warningApamMap);

            data.put("filerNfsCallsRateChart", 
                     chartDest);
        }
        Object linkDest = 
            FilerUtil.getMetricDetailUrl(context, "NfsOperations", 
                                         "NfsCallsRate");
        data.put("filerNfsCallsRateUrl", 
                 linkDest);
        // A live NFS value exists only if the NFS parsing step completed, which also means that
        // every later metric parsed without error.
        if (NfsCalls != -1) {

            data.put("NfsCallsRate", 
                     NfsCalls + "");

            if (hasThreshold) {

                String severityKey = 
                    (String)severityDataHsh.get("NfsOperations|NfsCallsRate");
                // The default icon is 15. A parseable severity string replaces it; a null or
                // non-numeric one does not.
                icon = 15;
                if (severityKey != null)
                    try {
                        icon = 
                                Integer.parseInt(severityKey);
                    } catch (Exception e) {
                        icon = 15;
                    }
                data.put("filerNfsCallsRateSevKey", 
                         MetricUtil.getSeverityIconDest(httpServletRequest, 
                                                        icon));
                data.put("nfsCallsStatusContextHelp", 
                         MetricUtil.getSeverityLabel(httpServletRequest, 
                                                     icon));
                // get the link destination from the object and place it in the DictionaryData
                // only if there the color is not  blackOut
                if (icon != 15) {
                    Object dest = 
                        FilerUtil.getMetricStatusDest(context, 
                                                      "NfsOperations", 
                                                      "NfsCallsRate", null);
                    data.put("filerNfsCallsRateSevDestKey", 
                             dest);
                }
            }
        }

        // FOR THE THIRD METRIC


        ArrayMap badCallsApamMap = new ArrayMap(9);

        warningKey = 
                (String)warningDataHsh.get("NfsOperations|NfsServPercentBadCalls");
        hasThreshold = false;
        if (warningKey != null) {
            badCallsApamMap.put("warning", 
                                warningKey);
            hasThreshold = true;
        }
        criticalKey = 
                (String)criticalDataHsh.get("NfsOperations|NfsServPercentBadCalls");

        if (criticalKey != null) {
            badCallsApamMap.put("critical", 
                                criticalKey);
            hasThreshold = true;
        }

        // put the current timestamp and the bad calls percentage
        // while getting the realbean
        if (isReal) {
            // set the timestamp for the graph
            badCallsApamMap.put("timestamp", 
                                NLSUtil.getFormattedDate(bContext, 
                                                         timestamp));

            badCallsApamMap.put("NfsServPercentBadCalls", 
                                NfsBadCalls + "");
        }


        // put the link to other pages of realtime metric
        linkDest = 
                FilerUtil.getMetricDetailUrl(context, "NfsOperations", 
                                             "NfsServPercentBadCalls");

        data.put("filerNfsBadCallsRateUrl", 
                 linkDest);
        // This uses the same value and severity rules, keyed on
        // NfsOperations|NfsServPercentBadCalls.
        if (NfsBadCalls != -1) {


            data.put("NfsServPercentBadCalls", 
                     NfsBadCalls + "");

            if (hasThreshold) {


                String severityKey = 
                    (String)severityDataHsh.get("NfsOperations|NfsServPercentBadCalls");
                // if the collected severity is null, we get BLACKOUT color(15)
                icon = 15;
                if (severityKey != null)
                    try {
                        icon = 
                                Integer.parseInt(severityKey);
                    } catch (Exception e) {
                        icon = 15;
                    }
                data.put("filerNfsBadCallsRateSevKey", 
                         MetricUtil.getSeverityIconDest(httpServletRequest, 
                                                        icon));
                data.put("nfsBadCallsStatusContextHelp", 
                         MetricUtil.getSeverityLabel(httpServletRequest, 
                                                     icon));
                // get the link destination from the object and place it in the DictionaryData
                // only if there the color is not  blackOut
                if (icon != 15) {

                    Object dest = 
                        FilerUtil.getMetricStatusDest(context, 
                                                      "NfsOperations", 
                                                      "NfsServPercentBadCalls", 
                                                      null);
                    data.put("filerNfsBadCallsRateSevDestKey", 
                             dest);
                }
            }
        }

        // For CPU


        hasThreshold = false;
        // CPU busy percentage: thresholds, chart and severity follow the same pattern, using the
        // "CPU|PctBusy" keys.
        ArrayMap apamMap = new ArrayMap(9);

        warningKey = (String)warningDataHsh.get("CPU|PctBusy");

        if (warningKey != null) {
            apamMap.put("warning", warningKey);
            hasThreshold = true;
        }
        criticalKey = 
                (String)criticalDataHsh.get("CPU|PctBusy");
        if (criticalKey != null) {
            apamMap.put("critical", 
                        criticalKey);
            hasThreshold = true;
        }
        // The chart condition is the same as for the other metrics; on a live page the current
        // PctBusy value rides along with the timestamp.
        if (isReal == false || 
            page.getName().equals("target/filer/filerPerformanceSummary")) {
            apamMap.put("type", type);
            apamMap.put("target", target);
            apamMap.put("pageType", pageType);
            apamMap.put("imageName", 
                        "filerSummaryImage");
            apamMap.put("selChoice", 
                        "filerCpuPercentChart");
            // put the current timestamp and the CPU busy
            // while getting the realbean
            if (isReal) {
                // set the timestamp for the graph
                apamMap.put("timestamp", 
                            NLSUtil.getFormattedDate(bContext, 
                                                     timestamp));

                apamMap.put("PctBusy", 
                            CpuBusy + "");
            }

            Object chartDest = 
                PageUtil.getDestination((ImageUtil.getImageServletPath(svContext, 
                                                                       bContext.getServletRequest()) + 
                                         "/" + 
                                         "target/filer"), 
                                        null, apamMap);

            data.put("filerCpuPercentChart", 
                     chartDest);
        }

        // This is put unconditionally, so views without a live CPU result publish "-1".
        data.put("filerNumberOfCPUs", 
                 NumOfCpu + "");
        // put the link to other pages of realtime metric
        linkDest = 
                FilerUtil.getMetricDetailUrl(context, "CPU", "PctBusy");
        data.put("filerCpuPercentUrl", linkDest);

        // PctBusy and its severity keys appear only after a successful live CPU parse.
        if (CpuBusy != -1) {
            data.put("PctBusy", 
                     CpuBusy + "");

            if (hasThreshold) {

                String severityKey = 
                    (String)severityDataHsh.get("CPU|PctBusy");
                // if the collected severity is null, we get BLACKOUT color(15)
                icon = 15;
                if (severityKey != null)
                    try {
                        icon = 
                                Integer.parseInt(severityKey);
                    } catch (Exception e) {
                        icon = 15;
                    }
                data.put("filerCpuPercentSevKey", 
                         MetricUtil.getSeverityIconDest(httpServletRequest, 
                                                        icon));
                data.put("cpuStatusContextHelp", 
                         MetricUtil.getSeverityLabel(httpServletRequest, 
                                                     icon));
                // get the link destination from the object and place it in the DictionaryData
                // only if there the color is not  blackOut
                if (icon != 15) {

                    Object dest = 
                        FilerUtil.getMetricStatusDest(context, "CPU", 
                                                      "PctBusy", null);
                    data.put("filerCpuPercentSevDestKey", 
                             dest);
                }
            }
        }

        /*      put all the context information */
        data.put("header", 
                 FilerUtil.getHeaderString(httpServletRequest, target, 
                                           NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), 
                                                             httpServletRequest).getString("FILER_PERFORMANCE_TITLE")));

        // This reflects the final state, so a live request that fell back to byDay reports
        // "false".
        data.put("realtime", 
                 isReal + "");
        // put the realtime info
        // if both time values(realtime, snaptime) are null don't show up timestamp
        if (timestamp == null && snaptime == null) {
            // showtime is false only when neither a live compute date nor a repository snapshot
            // time was obtained.
            data.put("showtime", "false");
        } else {
            data.put("showtime", "true");
            // A live compute date takes precedence over the repository snapshot time for the
            // displayed timestamp.
            if (timestamp != null) {
                data.put("timestamp", 
                         NLSUtil.getFormattedDate(bContext, 
                                                  timestamp));
            } else {
                data.put("timestamp", 
                         NLSUtil.getFormattedDate(svContext, 
                                                  httpServletRequest, 
                                                  snaptime.timestampValue()));
            }
        }

        /*      set the node status */

        if (exception == null) {
            // The node status depends only on whether any step recorded an exception. The error
            // keys here repeat those already set by the live-fetch catch blocks.
            data.put("node", "okNode");
        } else {

            data.put("node", "errNode");
            data.put("error", "true");
            data.put("errMsg", errMsg);
        }


        // send it back
        if (m_log.isDebugEnabled())
            m_log.debug("FilerSummaryDataObject.getFilerPerformanceSummary: OUT");
        return data;

    }


    // population of network io data

    private static Date _populateNetworkIOData(RenderingContext cContext, 
                                               BajaContext bContext, 
                                               HttpServletRequest httpServletRequest, 
                                               ResourceBundle filerRsrcBundle, 
                                               String target, String type, 
                                               double totalOutputVal[], 
                                               boolean bool, 
                                               String keyName, 
                                               MetricResult dbt, 
                                               GenDataObjectList filrPccerfrmanceSumList) throws Exception {
        // Converts one interface metric result into table rows, one DictionaryData per value row,
        // and appends them to the given list. It returns the result's compute date. Any failure is
        // logged and rethrown, so a bad row aborts the whole page's live data rather than only
        // this speed.
        String dateStr = null;


        double oldTotalIn = totalOutputVal[0];
        double oldTotalOut = totalOutputVal[1];


        Date timestamp1 = null;

        if (dateStr == null) {
            try {

                Vector colTypes = 
                    dbt.getTypeHdr().getColTypes();

                int RealCount;
                if (colTypes == null)
                    RealCount = 0;
                else
                    RealCount = colTypes.size();
                // Each column position is found by exact name in the type header and stays -1 when
                // that column is absent.
                int INDEX_COL = -1, NAME_COL = -1, TYPE_COL = -1, 
                    IPADDR_COL = -1, BANDW_COL = 
                    -1, NTWKRCV_COL = -1, NTWKSNT_COL = 
                    -1, DSRSTS_COL = -1, ACTSTS_COL = -1;
                double dCurrInVal = -1;
                double dCurrOutVal = -1;
                double dCurrBndwVal = -1;
                for (int ix = 0; ix < RealCount; ix++) {
                    ColType ec = 
                        (ColType)colTypes.elementAt(ix);
                    String colName = ec.getName();
                    if (m_log.isDebugEnabled())
                        m_log.debug("Col name : " + 
                                                       colName);
                    if ("Index".equals(colName))
                        INDEX_COL = ix;
                    else if ("Name".equals(colName))
                        NAME_COL = ix;
                    else if ("Type".equals(colName))
                        TYPE_COL = ix;
                    else if ("IpAddress".equals(colName))
                        IPADDR_COL = ix;
                    else if ("Bandwidth".equals(colName))
                        BANDW_COL = ix;
                    else if ("NetworkRecdRate".equals(colName))
                        NTWKRCV_COL = ix;
                    else if ("NetworkSentRate".equals(colName))
                        NTWKSNT_COL = ix;
                    else if ("DesiredStatus".equals(colName))
                        DSRSTS_COL = ix;
                    else if ("ActualStatus".equals(colName))
                        ACTSTS_COL = ix;
                }
                Vector valueRows = dbt.getValueRows();
                ValueRow vr = null;
                // A null row vector is treated as no rows, so nothing is added and only the
                // compute date is returned.
                if (valueRows == null)
                    RealCount = 0;
                else
                    RealCount = valueRows.size();
                for (int ix = 0; ix < RealCount; ix++) {
                    vr = (ValueRow)valueRows.elementAt(ix);
                    // extracting the required values per column
                    String indx = vr.getValue(INDEX_COL);
                    // Missing text cells become empty strings. Missing rate cells become "0" so
                    // they still parse as numbers.
                    if (indx == null)
                        indx = "";
                    String name = vr.getValue(NAME_COL);
                    if (name == null)
                        name = "";
                    String intfType = vr.getValue(TYPE_COL);
                    if (intfType == null)
                        intfType = "";
                    String iPAdd = vr.getValue(IPADDR_COL);
                    if (iPAdd == null)
                        iPAdd = "";
                    String bndw = vr.getValue(BANDW_COL);
                    if (bndw == null)
                        bndw = "";
                    String recdr = vr.getValue(NTWKRCV_COL);
                    if (recdr == null)
                        recdr = "0";
                    String sentr = vr.getValue(NTWKSNT_COL);
                    if (sentr == null)
                        sentr = "0";
                    String desSts = vr.getValue(DSRSTS_COL);
                    if (desSts == null)
                        desSts = "";
                    String actSts = vr.getValue(ACTSTS_COL);
                    if (actSts == null)
                        actSts = "";
                    // The three values are parsed only to check they are numeric. An empty
                    // bandwidth, for example, throws here and aborts the row loop.
                    try {
                        dCurrOutVal = 
                                Double.valueOf(sentr).doubleValue();
                        dCurrInVal = 
                                Double.valueOf(recdr).doubleValue();
                        dCurrBndwVal = 
                                Double.valueOf(bndw).doubleValue();
                   
                    } catch (NumberFormatException nFEx) {
                        if (m_log.isDebugEnabled())
                            m_log.debug("Number format Exception" + 
                                                           nFEx.getMessage());
                        throw nFEx;
                    }

                    DictionaryData apamMap = 
                        new DictionaryData();

                    String severityDestKey = null;

                    // if there is a mismatch( online but down/unplugged) show red
                    int severityConst = -1;
                    // Status 25 is used only for the two desired/actual pairs ("1","2") and
                    // ("3","2"); every other combination, including empty strings, gets 15.
                    if ((desSts.equals("1") && 
                         actSts.equals("2")) || 
                        (desSts.equals("3") && 
                         actSts.equals("2"))) {

                        severityDestKey = 
                                MetricUtil.getSeverityIconDest(httpServletRequest, 
                                                               25);
                        severityConst = 25;
                    } else {

                        severityDestKey = 
                                MetricUtil.getSeverityIconDest(httpServletRequest, 
                                                               15);
                        severityConst = 15;
                    }
                   
                    // These keys must match the comparator field names in the caller's columnInfo
                    // for sorting to work.
                    apamMap.put("networkIndex", 
                                indx);
                    apamMap.put("filerNetworkStatus", 
                                severityDestKey);
                    apamMap.put("statusContextHelp", 
                                MetricUtil.getSeverityLabel(httpServletRequest, 
                                                            severityConst));
                    apamMap.put("filerNetworkName", 
                                name);
                    // The displayed type is derived by FilerUtil from both the raw type code and
                    // the bandwidth string.
                    apamMap.put("filerNetworkType", 
                                FilerUtil.getNetworkIntType(httpServletRequest, 
                                                            intfType, bndw));
                    apamMap.put("filerNetworkBandwidth", 
                                bndw);
                    apamMap.put("filerNetworkIpAddress", 
                                iPAdd);
                    // Each rate links to the byDay detail page of this card-speed metric, selected
                    // by the interface index.
                    Object dstn = 
                        FilerUtil.getMetricDetailUrl(cContext, keyName, 
                                                     "NetworkSentRate", 
                                                     "byDay", indx, 
                                                     true, false);

                    apamMap.put("filerNetworkSentRateDest", 
                                dstn);
                    dstn = 
                            FilerUtil.getMetricDetailUrl(cContext, keyName, 
                                                         "NetworkRecdRate", 
                                                         "byDay", indx, 
                                                         true, false);
                    apamMap.put("filerNetworkRecdRateDest", 
                                dstn);

                    apamMap.put("filerNetworkRecd", 
                                recdr);
                    apamMap.put("filerNetworkSent", 
                                sentr);
                    // Rows whose Type value is "24" are built but not added to the table.
                    if (!intfType.equals("24"))
                        filrPccerfrmanceSumList.addItem(apamMap);

                }
                // get the timestamp for this target
                timestamp1 = dbt.getComputeDate();


            } catch (Exception e) {
                m_log.error(e.getMessage(), e);
                MessageFormat.format(filerRsrcBundle.getString("ERR_GET_DATA"), 
                                     new Object[] { target, 
                                                   e.toString() });
                // Rethrowing lets the caller's parsing catch apply the byDay fallback and error
                // message.
                throw e;
            }
        }
        // This is the compute date of the given metric result, which the caller uses as the page
        // timestamp.
        return timestamp1;
    }
}
