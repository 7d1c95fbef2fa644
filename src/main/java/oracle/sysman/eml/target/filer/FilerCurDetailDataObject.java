package oracle.sysman.eml.target.filer;

import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.state.MutableState;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.rsc.target.filer.FilerResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;
import oracle.bali.share.collection.ArrayMap;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.NamedNumericComparator;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import java.util.HashMap;
import java.util.Map;
import oracle.sysman.eml.mntr.util.Cigar;
import oracle.sysman.util.cabo.BajaUtil;
import java.sql.Connection;

/**
 * This class provides the functionality for retrieving and formatting
 * data for Filer detail pages
 *
 * Data provider for the Filer detail pages (volume allocation, qtrees and
 * RAID configuration).
 *
 * <p> Baja has a standard way of packaging data into a DictionaryData object.
 *
 * Builds the UIX data objects for a filer target's spare-disk table and current-alert table. Both
 * methods cache their result in the session and reuse it on later renders.
 *
 * Builds the data objects for the filer NFS statistics page. Every method is static, and the
 * logger is the m_log taken from the implemented constant interfaces.
 *
 * Builds the data objects behind the filer disk summary and RAID configuration tables from agent
 * metrics. Each method returns a dictionary whose "node" key is "okNode" or "errNode", and only
 * "errNode" carries "errMsg".
 */
public class FilerCurDetailDataObject implements FilerConstants, Constants
{

    /**
     * Logger shared by every static method here. Debug messages are built only after an
     * isDebugEnabled check, so the string concatenation is skipped when debug is off. Errors are
     * always logged with their stack trace.
     */
    private static final Category m_log = Category.getInstance(FilerCurDetailDataObject.class);

    // A status left at -1 (no thresholds set) is labelled as unknown, as getSeverityLabel takes no -1
    private static String _getSeverityLabel(HttpServletRequest request, int severity)
    {
        // Every other value, such as 15, 20 or 25 chosen by the threshold checks in the populate
        // helpers, goes straight to MetricUtil.getSeverityLabel. The result is used as the hover
        // text stored under statusContextHelp.
        return severity == -1 ? NLSUtil.getBundle(MntrResourceBundle.class.getName(), request).getString("UNKNOWN_STATUS")
                              : MetricUtil.getSeverityLabel(request, severity);
    }

    /**
     * Load event handler for the filer pages. It checks that the page carries both a target and a
     * type property. On success it drops this page's session cache entry, so the next data getter
     * sees a cache miss and fetches fresh rows from the agent instead of reusing stale tables.
     */
    public static EventResult doLoad(BajaContext context,
            Page page,
            PageEvent event)
        throws Throwable {
        if(m_log.isDebugEnabled()) {
            m_log.debug("FilerCurDetailDataObject.doLoad: IN");
        }
        EventResult result = null;
        String params [] = {
            "target", "type"
        };
        MessageData error = new MessageData();
        // When PageUtil.checkParams returns true, the request is sent to a page named "error", and
        // the MessageData filled by checkParams becomes that page's data provider. The requested
        // page itself is not returned.
        if(PageUtil.checkParams(page, params, error)) {
            Page errorPage = new Page("error");
            UIEventResult errorResult = new UIEventResult(errorPage);
            errorResult.setDataProvider(error.toDataProvider());
            result = errorResult;
        } else {
            String target = (String) page.getProperty("target");
            CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
            String pageName = page.getName();
            // The cache key is the page name, an underscore, the target, an underscore and the
            // target again. For page "filerQtrees" and target "f1" it is "filerQtrees_f1_f1".
            // Every handler and getter in this class builds it the same way, so a change here must
            // be made everywhere, or the handlers stop finding the getters' entries.
            String cacheKey = (new StringBuffer()).append(pageName).append("_").append(target).append("_").append(target).toString();
            // The entry is removed rather than rebuilt here. The agent query is left to the page's
            // data getter, which runs during rendering and repopulates the cache.
            cacheManager.removeCachedObject(context.getServletRequest().getSession(), cacheKey);
            result = new EventResult(page);
        }
        if(m_log.isDebugEnabled()) {
            m_log.debug("FilerCurDetailDataObject.doLoad: OUT");
        }
        return result;
    }

    /**
     * Sort event handler for pages that show a single table. It re-sorts the cached row list in
     * place and refreshes the paging and column keys on the cached dictionary. The list object is
     * shared with the cache entry, so the new order persists without writing the dictionary back.
     */
    public static EventResult doSort(BajaContext context,
            Page page,
            PageEvent event)
        throws Throwable {
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        String target = (String) page.getProperty("target");
        page.getProperty("type");
        String pageName = page.getName();
        String cacheKey = (new StringBuffer()).append(pageName).append("_").append(target).append("_").append(target).toString();
        // A null result means the getter has not cached anything for this page yet, for example
        // right after doLoad removed the entry.
        DictionaryData info = (DictionaryData) cacheManager.getCachedObject(context.getServletRequest().getSession(), cacheKey);
        String value = (String) event.getParameter("value");
        String state = (String) event.getParameter("state");
        if(info != null) {
            // The event's value parameter identifies the clicked column and state carries its
            // current sort state. FilerUtil turns them into a column index and a direction.
            int column = FilerUtil.getSortColumn(value);
            // The direction passed to sort is the negation of what FilerUtil.getAscending reports
            // for the incoming state.
            boolean ascending = !FilerUtil.getAscending(state);
            GenDataObjectList row = (GenDataObjectList) info.selectValue(null, "row");
            // A blank or missing state means no direction was supplied, so the one-argument sort
            // is used and GenDataObjectList chooses the direction for that column.
            if(state != null && !"".equals(state.trim())) {
                row.sort(column, ascending);
            } else {
                row.sort(column);
            }
            int maxValue = row.getMax();
            int blockSize = row.getBlockSize();
            // Paging keys are written only when there are more rows than fit in one block. With 25
            // rows and a block size of 10, blockSize becomes "10", maxValue "25" and value
            // start+1, the 1-based first visible row.
            if(maxValue > blockSize) {
                info.put("blockSize", (new StringBuffer()).append(blockSize).append("").toString());
                info.put("maxValue", (new StringBuffer()).append(maxValue).append("").toString());
                info.put("value", (new StringBuffer()).append(row.getStart() + 1).append("").toString());
            }
            // The column header data is read again from the list after the sort.
            info.put("column", row.getColumnData());
        } else {
            // With no cached table there is nothing to sort yet. The requested value and state are
            // kept as page properties, and the page is later handed to FilerUtil.sort when a
            // getter builds the table.
            page.setProperty("value", value);
            page.setProperty("state", state);
        }
        return new EventResult(page);
    }

    /**
     * Sort handler for pages that cache several tables in one dictionary, such as the volumes page
     * (volumeRowKey, snapshotRowKey, volumeAllocRowKey). The event's source parameter names the
     * sub-dictionary whose row list is sorted. The result is written back into the session cache.
     */
    public static EventResult doSortMultipleTables(BajaContext context,
            Page page,
            PageEvent event)
        throws Throwable {
        GenDataObjectList row = null;
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        String target = (String) page.getProperty("target");
        page.getProperty("type");
        String pageName = page.getName();
        String cacheKey = (new StringBuffer()).append(pageName).append("_").append(target).append("_").append(target).toString();
        HttpSession session = context.getServletRequest().getSession();
        DictionaryData info = (DictionaryData) cacheManager.getCachedObject(session, cacheKey);
        String value = (String) event.getParameter("value");
        String state = (String) event.getParameter("state");
        String table = event.getParameter("source");
        if(info != null) {
            // The table name from the event is used as the key into the cached dictionary, so the
            // source parameter must match a key under which the getter stored a sub-dictionary.
            DictionaryData tableData = (DictionaryData) info.selectValue(null, table);
            int column = FilerUtil.getSortColumn(value);
            boolean ascending = !FilerUtil.getAscending(state);
            row = (GenDataObjectList) tableData.selectValue(null, "row");
            if(row != null) {
                if(state != null && !"".equals(state.trim())) {
                    row.sort(column, ascending);
                } else {
                    row.sort(column);
                }
                int maxValue = row.getMax();
                int blockSize = row.getBlockSize();
                if(maxValue > blockSize) {
                    tableData.put("blockSize", (new StringBuffer()).append(blockSize).append("").toString());
                    tableData.put("maxValue", (new StringBuffer()).append(maxValue).append("").toString());
                    tableData.put("value", (new StringBuffer()).append(row.getStart() + 1).append("").toString());
                }
                tableData.put("column", row.getColumnData());
                // The updated sub-dictionary is put back under its table name, and the whole
                // dictionary is stored again under the page key.
                info.put(table, tableData);
                cacheManager.setCachedObject(session, cacheKey, info);
            }
        } else {
            page.setProperty("value", value);
            page.setProperty("state", state);
        }
        return new EventResult(page);
    }

    /**
     * Block navigation for single-table pages. The event's value is the 1-based number of the
     * first row to show. It moves the cached list's start position and refreshes the paging keys
     * the table control reads.
     */
    public static EventResult doGoto(BajaContext context,
            Page page,
            PageEvent event) {
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = context.getServletRequest().getSession();
        String target = (String) page.getProperty("target");
        page.getProperty("type");
        String pageName = page.getName();
        String cacheKey = (new StringBuffer()).append(pageName).append("_").append(target).append("_").append(target).toString();
        DictionaryData info = (DictionaryData) cacheManager.getCachedObject(session, cacheKey);
        if(info != null) {
            int value;
            try {
                // A missing or non-numeric value makes parseInt throw NumberFormatException,
                // including for null. The value then becomes 0, and the position is left unchanged
                // below.
                value = Integer.parseInt((String) event.getParameter("value"));
            }
            catch(NumberFormatException nfe) {
                value = 0;
            }
            GenDataObjectList row = (GenDataObjectList) info.selectValue(null, "row");
            if(row != null) {
                if(value > 0) {
                    // setStart takes a 0-based index. A request for value 11 moves the start to
                    // 10, and the value key is published back as "11".
                    row.setStart(value - 1);
                    // Unlike the getters and sort handlers, these keys are written even when all
                    // rows fit in one block.
                    info.put("blockSize", (new StringBuffer()).append(row.getBlockSize()).append("").toString());
                    info.put("maxValue", (new StringBuffer()).append(row.getMax()).append("").toString());
                    info.put("value", (new StringBuffer()).append(row.getStart() + 1).append("").toString());
                }
            }
        }
        return new EventResult(page);
    }

    /**
     * Block navigation for one table inside a multi-table cached dictionary. The source parameter
     * picks the table, and the value parameter gives the 1-based first row. The changed table is
     * stored back into the dictionary, and the dictionary is stored back into the session cache.
     */
    public static EventResult doGotoMultipleTables(BajaContext context,
            Page page,
            PageEvent event) {
        String target = (String) page.getProperty("target");
        page.getProperty("type");
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = context.getServletRequest().getSession();
        String pageName = page.getName();
        String cacheKey = (new StringBuffer()).append(pageName).append("_").append(target).append("_").append(target).toString();
        DictionaryData info = (DictionaryData) cacheManager.getCachedObject(session, cacheKey);
        String table = event.getParameter("source");
        if(info != null) {
            DictionaryData tableData = (DictionaryData) info.selectValue(null, table);
            if(tableData != null) {
                int value;
                try {
                    // The parameter is appended to an empty buffer first, so a null becomes the
                    // text "null". That text fails to parse and falls back to 0, which skips the
                    // update.
                    value = Integer.parseInt((new StringBuffer()).append("").append(event.getParameter("value")).toString());
                }
                catch(NumberFormatException nfe) {
                    value = 0;
                }
                GenDataObjectList row = (GenDataObjectList) tableData.selectValue(null, "row");
                if(row != null) {
                    // Only a positive row number moves the list. A value of 0, whether from bad
                    // input or the fallback above, leaves the cached table exactly as it was.
                    if(value > 0) {
                        row.setStart(value - 1);
                        tableData.put("row", row);
                        tableData.put("blockSize", (new StringBuffer()).append("").append(row.getBlockSize()).toString());
                        tableData.put("maxValue", (new StringBuffer()).append("").append(row.getMax()).toString());
                        tableData.put("value", (new StringBuffer()).append("").append(row.getStart() + 1).toString());
                        info.put(table, tableData);
                        cacheManager.setCachedObject(session, cacheKey, info);
                    }
                }
            }
        }
        return new EventResult(page);
    }

    /**
     * Refresh-control event handler. It stores the chosen refresh mode in the page's mutable
     * state, then delegates to doLoad. The same parameter validation and cache removal therefore
     * apply, and the next render queries the agent again.
     */
    public static EventResult doRefresh(BajaContext context,
            Page page,
            PageEvent event)
        throws Throwable {
        String refChoice = (String) event.getParameter("refChoice");
        MutableState state = (MutableState) PageUtil.getPageState(context, page, true);
        // getRefreshData reads this refreshMode value on the next render to set the refresh
        // control.
        state.putValue("refreshMode", refChoice);
        return doLoad(context, page, event);
    }

    /**
     * Translates the stored refreshMode into the two keys the refresh control reads. refreshRate
     * is "30" for auto and "-1" for manual, and refreshSelection is "0" for auto and "1" for
     * manual.
     */
    public static DataObject getRefreshData(RenderingContext context,
            String space,
            String name) {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        DictionaryData info = new DictionaryData();
        MutableState state = (MutableState) PageUtil.getPageState(bajaContext, page, true);
        String refreshMode = (String) state.getValue("refreshMode");
        String ref = "30";
        String refChoice = "1";
        // A page with no stored mode is treated as manual, and "manual" is written into the state
        // so later renders take the manual branch directly.
        if(refreshMode == null) {
            ref = "-1";
            state.putValue("refreshMode", "manual");
        } else
        if(refreshMode.equals("auto")) {
            refChoice = "0";
            ref = "30";
            state.putValue("refreshMode", "auto");
        } else
        if(refreshMode.equals("manual")) {
            refChoice = "1";
            ref = "-1";
            state.putValue("refreshMode", "manual");
        }
        // For a stored mode other than auto or manual, for example "x", neither branch runs. The
        // defaults "30" and "1" are published, and the stored mode stays "x".
        info.put("refreshRate", ref);
        info.put("refreshSelection", refChoice);
        return info;
    }

    /**
     * Builds the volumes page: three tables, each a sub-dictionary under volumeRowKey,
     * snapshotRowKey or volumeAllocRowKey, holding a row list and paging keys. A cache hit that
     * still holds all three row lists is returned at once. Otherwise the Volumes, Snapshots and
     * VolumeAllocation metrics are fetched in one agent call, and each result is handed to its
     * _populate helper, which also reads thresholds from the repository.
     */
    public static DataObject getFilerVolumeInfo(RenderingContext context,
            String space,
            String name) {
        if(m_log.isDebugEnabled()) {
            m_log.debug("FilerCurDetailDataObject.getFilerVolumeInfo: IN");
        }
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext webapp = (ServletContext) bajaContext.getService(ServletContext.class, null);
        HttpServletRequest request = bajaContext.getServletRequest();
        Page page = BajaRenderingContext.getPage(context);
        ContextUtil.getContext(page);
        DictionaryData info = new DictionaryData();
        String target = (String) page.getProperty("target");
        String type = (String) page.getProperty("type");
        page.setProperty("checkCIFSEnabled", page.getProperty("checkCIFSEnabled"));
        String filerShowCapacityTemp = (String) page.getProperty("filerShowCapacity");
        page.setProperty("filerShowCapacity", filerShowCapacityTemp);
        String filerPageTypeTemp = (String) page.getProperty("pageType");
        page.setProperty("pageType", filerPageTypeTemp);
        // No volume is selected on this page, so volumeName is cleared. The populate helpers clear
        // it again on the same page.
        page.setProperty("volumeName", null);
        if(m_log.isDebugEnabled()) {
            m_log.debug((new StringBuffer()).append("target name: ").append(target).toString());
            m_log.debug((new StringBuffer()).append("target type: ").append(type).toString());
        }
        EMDClient emdClient = null;
        Exception err = null;
        String errorMsg = "";
        Date eventTime = null;
        MetricResult volMetricResult = null;
        MetricResult snapMetricResult = null;
        MetricResult volAllocMetricResult = null;
        DictionaryData volTableData = new DictionaryData();
        DictionaryData snapTableData = new DictionaryData();
        DictionaryData volAllocTableData = new DictionaryData();
        ResourceBundle bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), request);
        String header = FilerUtil.getHeaderString(request, target, bundle.getString("FILER_VOLUMES"));
        info.put("header", header);
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        String pageName = page.getName();
        // Same key format as doLoad and the event handlers, so a sort or goto on this page changes
        // the lists found here.
        String cacheKey = (new StringBuffer()).append(pageName).append("_").append(target).append("_").append(target).toString();
        HttpSession session = bajaContext.getServletRequest().getSession();
        DictionaryData previousInfo = (DictionaryData) cacheManager.getCachedObject(session, cacheKey);
        // Reuse the cached tables so that paging and sorting survive a re-render
        if(previousInfo != null) {
            // For each table, a fresh sub-dictionary receives the cached row list, and its paging
            // keys are recomputed from the list's current start. That start may have been moved by
            // doGotoMultipleTables. The sub-dictionary then replaces the cached one.
            DictionaryData volTableDataPrevious = (DictionaryData) previousInfo.selectValue(null, "volumeRowKey");
            GenDataObjectList volRowList = volTableDataPrevious == null ? null
                    : (GenDataObjectList) volTableDataPrevious.selectValue(null, "row");
            if(volRowList != null) {
                volTableData.put("row", volRowList);
                int maxValue = volRowList.getMax();
                int valueStart = 0;
                int blockSize = volRowList.getBlockSize();
                // With 23 volumes and a block size of 10, after a goto to row 11 the list start is
                // 10, so value is "11", blockSize "10" and maxValue "23".
                if(maxValue > blockSize) {
                    volTableData.put("blockSize", (new StringBuffer()).append("").append(blockSize).toString());
                    volTableData.put("maxValue", (new StringBuffer()).append("").append(maxValue).toString());
                    valueStart = volRowList.getStart();
                    volTableData.put("value", (new StringBuffer()).append("").append(valueStart + 1).toString());
                }
                previousInfo.put("volumeRowKey", volTableData);
            }
            DictionaryData snapTableDataPrevious = (DictionaryData) previousInfo.selectValue(null, "snapshotRowKey");
            GenDataObjectList snapRowList = snapTableDataPrevious == null ? null
                    : (GenDataObjectList) snapTableDataPrevious.selectValue(null, "row");
            if(snapRowList != null) {
                snapTableData.put("row", snapRowList);
                int maxValue = snapRowList.getMax();
                int valueStart = 0;
                int blockSize = snapRowList.getBlockSize();
                if(maxValue > blockSize) {
                    snapTableData.put("blockSize", (new StringBuffer()).append("").append(blockSize).toString());
                    snapTableData.put("maxValue", (new StringBuffer()).append("").append(maxValue).toString());
                    valueStart = snapRowList.getStart();
                    snapTableData.put("value", (new StringBuffer()).append("").append(valueStart + 1).toString());
                }
                previousInfo.put("snapshotRowKey", snapTableData);
            }
            DictionaryData volAllocTableDataPrevious = (DictionaryData) previousInfo.selectValue(null, "volumeAllocRowKey");
            GenDataObjectList volAllocRowList = volAllocTableDataPrevious == null ? null
                    : (GenDataObjectList) volAllocTableDataPrevious.selectValue(null, "row");
            if(volAllocRowList != null) {
                volAllocTableData.put("row", volAllocRowList);
                int maxValue = volAllocRowList.getMax();
                int valueStart = 0;
                int blockSize = volAllocRowList.getBlockSize();
                if(maxValue > blockSize) {
                    volAllocTableData.put("blockSize", (new StringBuffer()).append("").append(blockSize).toString());
                    volAllocTableData.put("maxValue", (new StringBuffer()).append("").append(maxValue).toString());
                    valueStart = volAllocRowList.getStart();
                    volAllocTableData.put("value", (new StringBuffer()).append("").append(valueStart + 1).toString());
                }
                previousInfo.put("volumeAllocRowKey", volAllocTableData);
            }
            // The cached dictionary is returned only when all three tables held row lists. An
            // errNode entry holds no tables, so it always falls through to a fresh fetch. A table
            // refreshed above is replaced below only when its metric result is non-null.
            if(volRowList != null && snapRowList != null && volAllocRowList != null) {
                cacheManager.setCachedObject(session, cacheKey, previousInfo);
                return previousInfo;
            }
        } else
        if(m_log.isDebugEnabled()) {
            // This debug line sits under the else of the cache check, so it runs only on a cache
            // miss.
            m_log.debug("Volumes Details not in cache\n");
        }
        try {
            // An agent lookup failure is recorded instead of thrown. Every later step checks err,
            // so the page ends as errNode with the FILER_AGENT_NOT_FOUND message naming the
            // target.
            emdClient = FilerUtil.getEMDClient(target, type, bajaContext);
        }
        catch(Exception ex) {
            m_log.error(ex.getMessage(), ex);
            err = ex;
            errorMsg = MessageFormat.format(bundle.getString("FILER_AGENT_NOT_FOUND"), new String[] {
                target
            });
        }
        String refreshUrl = FilerUtil.getDestination(request, page, "target/filer/filerVolumeDetails");
        info.put("refreshUrl", refreshUrl);
        String refreshIcon = (new StringBuffer()).append(request.getContextPath()).append("/").append("images/refresh.gif").toString();
        info.put("refreshIcon", refreshIcon);
        // The queries are added in a fixed order. The getResult(0), getResult(1) and getResult(2)
        // calls below rely on that order being Volumes, Snapshots, VolumeAllocation.
        Vector emdQuery = new Vector();
        MetricQuery volQuery = new MetricQuery(type, target, "Volumes");
        emdQuery.addElement(volQuery);
        MetricQuery snapQuery = new MetricQuery(type, target, "Snapshots");
        emdQuery.addElement(snapQuery);
        MetricQuery volAllocQuery = new MetricQuery(type, target, "VolumeAllocation");
        emdQuery.addElement(volAllocQuery);
        if(m_log.isDebugEnabled()) {
            m_log.debug("Begin EMD Access..");
        }
        MetricResultSet res = null;
        if(err == null) {
            try {
                res = emdClient.getMetrics(emdQuery, false);
            }
            catch(Exception ex) {
                m_log.error(ex.getMessage(), ex);
                err = ex;
                errorMsg = MessageFormat.format(bundle.getString("ERR_GET_DATA"), new String[] {
                    target, err.toString()
                });
            }
        }
        if(err == null) {
            try {
                if(res != null) {
                    // res is null only if the getMetrics call threw, and that case already set
                    // err, so this check guards the index lookups.
                    volMetricResult = res.getResult(0);
                    snapMetricResult = res.getResult(1);
                    volAllocMetricResult = res.getResult(2);
                }
                // Each table is filled only when its result exists, and a missing result leaves
                // that table's earlier sub-dictionary in place. eventTime ends as the compute date
                // of the last non-null result, in the order volumes, snapshots, allocation.
                if(volMetricResult != null) {
                    // A helper that throws, for example because a metric column is missing, skips
                    // the remaining tables. The whole page then becomes errNode with the
                    // ERR_GET_DATA message.
                    volTableData = _populateVolumeData(context, bajaContext, request, bundle, target, type, page, volMetricResult);
                    eventTime = volMetricResult.getComputeDate();
                }
                if(snapMetricResult != null) {
                    snapTableData = _populateSnapshotData(context, bajaContext, request, bundle, target, type, page, snapMetricResult);
                    eventTime = snapMetricResult.getComputeDate();
                }
                if(volAllocMetricResult != null) {
                    volAllocTableData = _populateVolumeAllocData(context, bajaContext, request, bundle, target, type, page, volAllocMetricResult);
                    eventTime = volAllocMetricResult.getComputeDate();
                }
            }
            catch(Exception ex) {
                m_log.error(ex.getMessage(), ex);
                err = ex;
                errorMsg = MessageFormat.format(bundle.getString("ERR_GET_DATA"), new String[] {
                    target, err.toString()
                });
            }
        }
        // showtime tells the page whether to display the collection timestamp. It is "false" when
        // no metric result was read.
        if(eventTime == null) {
            info.put("showtime", "false");
        } else {
            info.put("showtime", "true");
            String fmtTime = NLSUtil.getFormattedDate(webapp, request, eventTime);
            info.put("timestamp", fmtTime);
        }
        // On error none of the three table keys are set, and the page reads errMsg.
        if(err == null) {
            info.put("node", "okNode");
            info.put("volumeRowKey", volTableData);
            info.put("snapshotRowKey", snapTableData);
            info.put("volumeAllocRowKey", volAllocTableData);
        } else {
            info.put("node", "errNode");
            info.put("errMsg", errorMsg);
        }
        // The dictionary is cached even on error. Because an errNode entry has no table keys, the
        // next render's cache check finds no row lists and fetches again.
        cacheManager.setCachedObject(session, cacheKey, info);
        if(m_log.isDebugEnabled()) {
            m_log.debug("FilerCurDetailDataObject.getFilerVolumeInfo: OUT");
        }
        return info;
    }

  /**
   * Builds the spare disks table from the Sparedisks metric and caches it under the page key. A
   * cached dictionary that still has a row list is returned after its paging keys are refreshed.
   * Otherwise the metric is read, the six columns are located by name, and rows lacking an index,
   * disk name, status or size are dropped. The table is then sorted on its first column.
   */
  public static DataObject getFilerSpareDisksInfo(RenderingContext context, String namespace, String name)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getFilerSpareDisksInfo: IN");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page);
    DictionaryData data = new DictionaryData();
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    if(m_log.isDebugEnabled())
    {
      m_log.debug((new StringBuffer("target name: ")).append(targetName).toString());
      m_log.debug((new StringBuffer("target type: ")).append(targetType).toString());
    }
    EMDClient emdClient = null;
    MetricResult metricResult = null;
    GenDataObjectList rowList = new GenDataObjectList(true);
    Exception error = null;
    String errorMessage = "";
    Date date = null;
    ResourceBundle resourceBundle = null;
    resourceBundle = NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), request);
    ResourceBundle messageBundle = null;
    messageBundle = NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), request);
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheKey = (new StringBuffer(String.valueOf(page.getName()))).append("_").append(targetName).append("_").append(targetName).toString();
    HttpSession session = bajaContext.getServletRequest().getSession();
    DictionaryData cachedData = (DictionaryData)cacheManager.getCachedObject(session, cacheKey);
    if(cachedData == null && m_log.isDebugEnabled())
      m_log.debug("Spare Disks table not in cache\n");
    // Only a cached dictionary that still has a row list is reused. An errNode entry has no row
    // list and falls through to a fresh agent call.
    if(cachedData != null)
    {
      GenDataObjectList cachedRows = (GenDataObjectList)cachedData.selectValue(null, "row");
      if(cachedRows != null)
      {
        cachedData.put("row", cachedRows);
        int max = cachedRows.getMax();
        int blockSize = cachedRows.getBlockSize();
        // Paging keys are refreshed from the list's current start, which doGoto may have moved
        // since the last render.
        if(max > blockSize)
        {
          cachedData.put("blockSize", (new StringBuffer(String.valueOf(""))).append(blockSize).toString());
          cachedData.put("maxValue", (new StringBuffer(String.valueOf(""))).append(max).toString());
          cachedData.put("value", (new StringBuffer(String.valueOf(""))).append(cachedRows.getStart() + 1).toString());
        }
        return cachedData;
      }
    }
    try
    {
      // If the agent cannot be found, err stays set, the metric is not requested, and the
      // dictionary ends as errNode with FILER_AGENT_NOT_FOUND.
      emdClient = FilerUtil.getEMDClient(targetName, targetType, bajaContext);
    }
    catch(Exception exception)
    {
      m_log.error(exception.getMessage(), exception);
      error = exception;
      errorMessage = MessageFormat.format(messageBundle.getString("FILER_AGENT_NOT_FOUND"), new Object[] {
        targetName
      });
    }
    // The refresh link and icon are set whether or not an error occurred, so the error view can
    // still offer a refresh.
    data.put("refreshUrl", FilerUtil.getDestination(request, page, "target/filer/filerSpareDisks"));
    data.put("refreshIcon", (new StringBuffer(String.valueOf(request.getContextPath()))).append("/").append("images/refresh.gif").toString());
    if(error == null)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      try
      {
        metricResult = emdClient.getMetric(new MetricQuery(targetType, targetName, "Sparedisks"), false);
      }
      catch(Exception exception)
      {
        m_log.error(exception.getMessage(), exception);
        error = exception;
        errorMessage = MessageFormat.format(messageBundle.getString("ERR_GET_DATA"), new Object[] {
          targetName, error.toString()
        });
      }
      if(error == null)
        try
        {
          // The array position is the column index used when sorting. The default sort below uses
          // position 0, the serial-number column. The third argument is false for serial number
          // and size and true for the others; its meaning is defined by ColumnInfo.
          ColumnInfo columnInfos[] = new ColumnInfo[6];
          columnInfos[0] = new ColumnInfo(resourceBundle.getString("FILER_FD_SRNO_COL"), new NamedValueComparator("filerSDSrno"), false);
          columnInfos[1] = new ColumnInfo(resourceBundle.getString("FILER_FD_DISK_NAME_COL"), new NamedStringComparator("filerSDDiskName"), true);
          columnInfos[2] = new ColumnInfo(resourceBundle.getString("FILER_FD_SPARE_STATUS_COL"), new NamedStringComparator("filerSDSpareStatus"), true);
          columnInfos[3] = new ColumnInfo(resourceBundle.getString("FILER_FD_TOTALMB_COL"), new NamedNumericComparator("filerSDTotalGB"), false);
          columnInfos[4] = new ColumnInfo(resourceBundle.getString("FILER_FD_SPARE_SHELF_COL"), new NamedValueComparator("filerSDSpareShelf"), true);
          columnInfos[5] = new ColumnInfo(resourceBundle.getString("FILER_FD_SPARE_BAY_COL"), new NamedValueComparator("filerSDSpareBay"), true);
          rowList.setColumnInfo(columnInfos);
          Vector colTypes = metricResult.getTypeHdr().getColTypes();
          int colCount = colTypes != null ? colTypes.size() : 0;
          int indexCol = -1;
          int diskNameCol = -1;
          int spareStatusCol = -1;
          int totalGbCol = -1;
          int spareShelfCol = -1;
          int spareBayCol = -1;
          // Columns are found by name, not by position, so the agent may order them freely. An
          // unknown name is ignored, and a repeated name keeps the index of its last occurrence.
          for(int col = 0; col < colCount; col++)
          {
            ColType colType = (ColType)colTypes.elementAt(col);
            if("Index".equals(colType.getName()))
              indexCol = col;
            else
            if("Diskname".equals(colType.getName()))
              diskNameCol = col;
            else
            if("SpareStatus".equals(colType.getName()))
              spareStatusCol = col;
            else
            if("TotalGb".equals(colType.getName()))
              totalGbCol = col;
            else
            if("SpareShelf".equals(colType.getName()))
              spareShelfCol = col;
            else
            if("SpareBay".equals(colType.getName()))
              spareBayCol = col;
          }

          // A missing column throws inside the try, so it is reported through the catch as
          // ERR_GET_DATA with this message in the exception text.
          if(indexCol == -1 || diskNameCol == -1 || spareStatusCol == -1 || totalGbCol == -1 || spareShelfCol == -1 || spareBayCol == -1)
            throw new RuntimeException("All required columns not found in metric result.");
          Vector valueRows = metricResult.getValueRows();
          // A null row vector returns straight away as okNode. The dictionary then holds only the
          // refresh keys and node, with no row, column or showtime keys, and it is not cached.
          if(valueRows == null)
          {
            date = metricResult.getComputeDate();
            data.put("node", "okNode");
            return data;
          }
          ValueRow valueRow = null;
          int rowCount = valueRows.size();
          for(int row = 0; row < rowCount; row++)
          {
            valueRow = (ValueRow)valueRows.elementAt(row);
            if(valueRow != null)
            {
              String index = valueRow.getValue(indexCol);
              String diskName = valueRow.getValue(diskNameCol);
              String spareStatus = valueRow.getValue(spareStatusCol);
              String totalGb = valueRow.getValue(totalGbCol);
              String spareShelf = valueRow.getValue(spareShelfCol);
              String spareBay = valueRow.getValue(spareBayCol);
              // Spare status codes: 1 = spare, 2 = being added as spare
              String spareStatusLabel = "";
              // Any status code other than "1" or "2" leaves the label empty.
              if("1".equals(spareStatus))
                spareStatusLabel = "Spare";
              else
              if("2".equals(spareStatus))
                spareStatusLabel = "Adding Spare";
              // The four core values must all be present or the row is skipped. Shelf and bay are
              // optional and are simply left out of the row when absent.
              if(index != null && diskName != null && spareStatus != null && totalGb != null)
              {
                DictionaryData rowData = new DictionaryData();
                rowData.put("filerSDSrno", index);
                rowData.put("filerSDDiskName", diskName);
                rowData.put("filerSDSpareStatus", spareStatusLabel);
                rowData.put("filerSDTotalGB", totalGb);
                if(spareShelf != null)
                  rowData.put("filerSDSpareShelf", spareShelf);
                if(spareBay != null)
                  rowData.put("filerSDSpareBay", spareBay);
                rowList.addItem(rowData);
              }
            }
          }

          // The timestamp is taken only after every row has been processed, so an exception in the
          // loop leaves date null and showtime "false".
          date = metricResult.getComputeDate();
        }
        catch(Exception exception)
        {
          m_log.error(exception.getMessage(), exception);
          error = exception;
          errorMessage = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA"), new Object[] {
            targetName, error.toString()
          });
        }
    }
    if(date == null)
    {
      data.put("showtime", "false");
    } else
    {
      data.put("showtime", "true");
      data.put("timestamp", NLSUtil.getFormattedDate(servletContext, request, date));
    }
    if(error == null)
    {
      data.put("node", "okNode");
      // Same paging rule as the event handlers: 14 spare disks with a block size of 10 publish
      // blockSize "10", maxValue "14" and value "1".
      int max = rowList.getMax();
      int blockSize = rowList.getBlockSize();
      if(max > blockSize)
      {
        data.put("blockSize", (new StringBuffer(String.valueOf(""))).append(blockSize).toString());
        data.put("maxValue", (new StringBuffer(String.valueOf(""))).append(max).toString());
        data.put("value", (new StringBuffer(String.valueOf(""))).append(rowList.getStart() + 1).toString());
      }
      data.put("column", rowList.getColumnData());
      // The default order is column 0 ascending, applied through FilerUtil together with the page.
      FilerUtil.sort(page, rowList, 0, "ascending");
      data.put("row", rowList);
    } else
    {
      data.put("node", "errNode");
      data.put("errMsg", errorMessage);
    }
    // Cached on both paths. The error dictionary carries no row list, so the cache check at the
    // top ignores it and the next render queries again.
    cacheManager.setCachedObject(session, cacheKey, data);
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getFilerSpareDisksInfo: OUT");
    return data;
  }

  /**
   * Builds the current-alert table for the target from the repository rather than the agent. One
   * joined query returns every current severity with its metric label, message and timestamps.
   * Each row becomes an entry with a severity icon and a link to the metric detail page. The
   * dictionary is cached under the page key like the other table getters.
   */
  public static DataObject getAlertInfo(RenderingContext context, String namespace, String name)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getAlertInfo: IN");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page);
    page.getProperties();
    DictionaryData data = new DictionaryData();
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    page.getProperty("showLast");
    Exception error = null;
    String errorMessage = "";
    Locale locale = null;
    // The client locale is used below to format the triggered and last-checked times with MEDIUM
    // date and time styles.
    locale = NLSUtil.getClientLocale(request);
    if(m_log.isDebugEnabled())
    {
      m_log.debug((new StringBuffer("Target Name: ")).append(targetName).toString());
      m_log.debug((new StringBuffer("Target Type: ")).append(targetType).toString());
    }
    ResourceBundle resourceBundle = null;
    resourceBundle = NLSUtil.getBundle(oracle.sysman.eml.rsc.target.filer.FilerResourceBundle.class.getName(), request);
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheKey = (new StringBuffer(String.valueOf(page.getName()))).append("_").append(targetName).append("_").append(targetName).toString();
    HttpSession session = bajaContext.getServletRequest().getSession();
    DictionaryData cachedData = (DictionaryData)cacheManager.getCachedObject(session, cacheKey);
    if(cachedData == null && m_log.isDebugEnabled())
      m_log.debug("target alert table not in cache\n");
    if(cachedData != null)
    {
      GenDataObjectList cachedRows = (GenDataObjectList)cachedData.selectValue(null, "row");
      // An error result is cached without rows; rebuild it in that case
      if(cachedRows != null)
      {
        cachedData.put("row", cachedRows);
        int max = cachedRows.getMax();
        int blockSize = cachedRows.getBlockSize();
        if(max > blockSize)
        {
          cachedData.put("blockSize", (new StringBuffer(String.valueOf(""))).append(blockSize).toString());
          cachedData.put("maxValue", (new StringBuffer(String.valueOf(""))).append(max).toString());
          cachedData.put("value", (new StringBuffer(String.valueOf(""))).append(cachedRows.getStart() + 1).toString());
        }
        return cachedData;
      }
    }
    OracleConnection connection = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    int warningCount = 0;
    int criticalCount = 0;
    GenDataObjectList rowList = new GenDataObjectList(true, 10);
    ConnectionService connectionService = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    try
    {
      connection = (OracleConnection)connectionService.getConnection(bajaContext.getServletRequest());
      FilerUtil.getFilerErrorCount(connection, targetName, targetType);
      // Joins current severities to current metric values, metric metadata and the target, all on
      // GUIDs. Name and type are bound parameters. The ordering puts the highest severity code
      // first and, within a code, the newest collection first, so the table opens with the most
      // severe and most recent alerts.
      String query = " SELECT mm.column_label column_label, cs.key_value key_value, cs.severity_code severity_code,  cs.collection_timestamp collection_timestamp, cs.message message, cm.value value, cm.string_value string_value, cm.collection_timestamp last_collection_timestamp,  mm.metric_name metric_name, mm.metric_column metric_column FROM    mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, mgmt_targets tg  WHERE   tg.target_name = ? AND          tg.target_type = ? AND          cs.target_guid = tg.target_guid AND          cs.target_guid = cm.target_guid AND          cs.metric_guid = cm.metric_guid AND          cm.metric_guid = mm.metric_guid AND          cm.key_value = cs.key_value   ORDER BY cs.severity_code desc, cs.collection_timestamp desc";
      statement = connection.prepareStatement(query);
      statement.clearParameters();
      statement.setString(1, targetName);
      statement.setString(2, targetType);
      if(m_log.isDebugEnabled())
        m_log.debug((new StringBuffer("Query: ")).append(query).toString());
      long startTime = System.currentTimeMillis();
      resultSet = statement.executeQuery();
      int columnCount = resultSet.getMetaData().getColumnCount();
      if(m_log.isDebugEnabled())
        m_log.debug((new StringBuffer("Column count : ")).append(columnCount).toString());
      // Columns are looked up by alias once, before the loop, so the select list can be reordered
      // without touching the row code.
      int columnLabelCol = resultSet.findColumn("column_label");
      int severityCol = resultSet.findColumn("severity_code");
      int metricNameCol = resultSet.findColumn("metric_name");
      int metricColumnCol = resultSet.findColumn("metric_column");
      int keyValueCol = resultSet.findColumn("key_value");
      int collectionTimeCol = resultSet.findColumn("collection_timestamp");
      int messageCol = resultSet.findColumn("message");
      int lastCollectionTimeCol = resultSet.findColumn("last_collection_timestamp");
      while(resultSet.next()) 
      {
        String metricName = resultSet.getString(metricNameCol);
        // Null strings become empty strings, so the labels, the message and the link parameters
        // built below never hold null.
        if(metricName == null)
          metricName = "";
        String metricColumn = resultSet.getString(metricColumnCol);
        if(metricColumn == null)
          metricColumn = "";
        String columnLabel = resultSet.getString(columnLabelCol);
        if(columnLabel == null)
          columnLabel = "";
        String keyValue = resultSet.getString(keyValueCol);
        if(keyValue == null)
          keyValue = "";
        // The codes follow the same scale as getSeverityValue: 25 is critical and 20 is warning.
        // Any other code increments neither counter.
        int severity = resultSet.getInt(severityCol);
        if(severity == 20)
          warningCount++;
        else
        if(severity == 25)
          criticalCount++;
        Timestamp triggeredTime = resultSet.getTimestamp(collectionTimeCol);
        Timestamp lastCheckedTime = resultSet.getTimestamp(lastCollectionTimeCol);
        String message = resultSet.getString(messageCol);
        if(message == null)
          message = "";
        DictionaryData rowData = new DictionaryData();
        rowData.put("alertMetricName", columnLabel);
        // The icon path and the hover label both come from MetricUtil, keyed by the numeric
        // severity code of the row.
        rowData.put("alertStatus", MetricUtil.getSeverityIconDest(request, severity));
        rowData.put("statusContextHelp", MetricUtil.getSeverityLabel(request, severity));
        // A new DateFormat is created for each value, so no formatter state is shared between rows
        // or requests.
        rowData.put("alertTriggered", DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(triggeredTime));
        rowData.put("alertLastChecked", DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(lastCheckedTime));
        rowData.put("alertMessage", message);
        // The link parameters identify the target, metric, column and key value of this alert. The
        // metric detail page therefore opens on the exact series that raised it, with pageType
        // fixed to "byDay" and the doLoad event.
        ArrayMap params = new ArrayMap();
        params.put("target", targetName);
        params.put("type", targetType);
        params.put("metric", metricName);
        params.put("metricColumn", metricColumn);
        params.put("keyValue", keyValue);
        params.put("pageType", "byDay");
        String servletContextPath = ServletUtil.getServletContextPath(request, "monitoring/metricDetail");
        ArrayMap eventParams = new ArrayMap();
        eventParams.put("event", "doLoad");
        rowData.put("alertDest", PageUtil.getDestination(servletContextPath, params, eventParams));
        rowList.addItem(rowData);
      }
      long endTime = System.currentTimeMillis();
    }
    catch(Exception exception)
    {
      error = exception;
      m_log.error(exception.getMessage(), exception);
      // SQL errors are split by vendor code. Code 20206 gives ERR_TARGET_DOES_NOT_EXIST naming
      // only the target. Any other code, like any non-SQL failure, gives ERR_GET_DATA_FROM_REPOS
      // with the target and the exception text.
      if(exception instanceof SQLException)
      {
        int errorCode = ((SQLException)exception).getErrorCode();
        m_log.error((new StringBuffer("SQL Error Code: ")).append(errorCode).toString());
        if(errorCode == 20206)
          errorMessage = MessageFormat.format(resourceBundle.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[] {
            targetName
          });
        else
          errorMessage = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] {
            targetName, exception.toString()
          });
      } else
      {
        errorMessage = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] {
          targetName, exception.toString()
        });
      }
      // showNormal "false" is written only on this failure path. node and errMsg are written again
      // after the finally block.
      data.put("node", "errNode");
      data.put("errMsg", errorMessage);
      data.put("showNormal", "false");
    }
    finally
    {
      // Runs on success and on failure, handing the connection, statement and result set to
      // JDBCUtil.close.
      JDBCUtil.close(connection, statement, resultSet);
    }
    if(error == null)
    {
      // Column info is attached after the rows are loaded. Position 0, the severity column, is the
      // column the default sort below uses ascending.
      ColumnInfo columnInfos[] = new ColumnInfo[5];
      columnInfos[0] = new ColumnInfo(resourceBundle.getString("SEVERITY"), new AlertComparator(), false);
      columnInfos[1] = new ColumnInfo(resourceBundle.getString("METRIC_NAME"), new NamedStringComparator("alertMetricName"), true);
      columnInfos[2] = new ColumnInfo(resourceBundle.getString("ALERT_TRIGGERED"), new TimestampComparator(), true);
      columnInfos[3] = new ColumnInfo(resourceBundle.getString("LAST_CHECKED"), new TimestampComparator(), true);
      columnInfos[4] = new ColumnInfo(resourceBundle.getString("MESSAGE"), new NamedStringComparator("alertMessage"), true);
      rowList.setColumnInfo(columnInfos);
      int max = rowList.getMax();
      int blockSize = rowList.getBlockSize();
      if(max > blockSize)
      {
        data.put("blockSize", (new StringBuffer(String.valueOf(""))).append(blockSize).toString());
        data.put("maxValue", (new StringBuffer(String.valueOf(""))).append(max).toString());
        data.put("value", (new StringBuffer(String.valueOf(""))).append(rowList.getStart() + 1).toString());
      }
      data.put("column", rowList.getColumnData());
      FilerUtil.sort(page, rowList, 0, "ascending");
      data.put("node", "okNode");
      data.put("row", rowList);
    } else
    {
      data.put("node", "errNode");
      data.put("errMsg", errorMessage);
    }
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getAlertInfo: OUT");
    // Cached after the debug message, on both paths. An errNode dictionary has no row list, so the
    // next render re-queries the repository.
    cacheManager.setCachedObject(session, cacheKey, data);
    return data;
  }

  /**
   * Get severity value
   * @param curValueStr current value
   * @param warningValueStr warning threshold
   * @param criticalValueStr critical threshold
   * @return severity constant
   */
  public static int getSeverityValue(String curValueStr, String warningValueStr, String criticalValueStr)
  {
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getSeverityValue: IN");

    int iSev = -1;
    double dCurValue, dWarningValue, dCriticalValue = -1;
    int iCurValue, iWarningValue, iCriticalValue;
    String sSeverity = "";

    // Each string is parsed as a double and then truncated toward zero. For example, "85.9"
    // against a warning of "85" compares 85 with 85 and is not above it. A null string throws
    // NullPointerException and a non-numeric one throws NumberFormatException, both to the caller.
    dCurValue = Double.parseDouble(curValueStr);
    iCurValue = (int) dCurValue;

    dWarningValue = Double.parseDouble(warningValueStr);
    iWarningValue = (int) dWarningValue;

    dCriticalValue = Double.parseDouble(criticalValueStr);
    iCriticalValue = (int) dCriticalValue;

    // Critical is tested first and both tests are strictly greater. With warning 80 and critical
    // 90, a current value of 95 gives 25, 85 gives 20, and 90 gives 20, because 90 is not above
    // 90. Anything at or below 80 gives 15.
    if (iCurValue > iCriticalValue)
    {
      iSev = 25;
    } else if (iCurValue > iWarningValue)
    {
      iSev = 20;
    } else
    {
      iSev = 15;
    }
    if(m_log.isDebugEnabled())
      m_log.debug("FilerCurDetailDataObject.getSeverityValue: OUT");

    return iSev;
  }

  /**
   * Method to get NFS stats info
   *
   * @param context <code>RenderingContext</code>
   * @param targetName <code>String</code>
   * @param targetType <code>String</code>
   * @return DataObject
   */
  public static DataObject getFilerNfsStatInfo(RenderingContext context, String targetName, String targetType)
  {
    // Builds a one-row table of NFS call shares from three agent metrics: NfsV2Stats, and NFS V3
    // split over NfsV3StatsPartOne and NfsV3StatsPartTwo. Target name and type are read from the
    // page properties, not from the arguments. Each cell is a count followed by its percentage of
    // the matching version's total. Nothing here reads or writes the session cache.
    final String METHOD_NAME = "FilerCurDetailDataObject.getFilerNfsStatInfo";
    if(m_log.isDebugEnabled())
      m_log.debug(METHOD_NAME+": IN");
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(context);
    ServletContext servletCtx  = (ServletContext) bajaCtx.getService(ServletContext.class,null);
    HttpServletRequest servletReq = bajaCtx.getServletRequest();
    final String METRIC_NAME_V2 = "NfsV2Stats";
    final String METRIC_NAME_V3PART1 = "NfsV3StatsPartOne";
    final String METRIC_NAME_V3PART2 = "NfsV3StatsPartTwo";

    Page page = BajaRenderingContext.getPage(context);
    ContextUtil.getContext(page);

    DictionaryData dictData = new DictionaryData();
    String co_target_name = page.getProperty("target");
    String co_target_type = page.getProperty("type");
    if (m_log.isDebugEnabled())
    {
      m_log.debug("target name: "+ co_target_name);
      m_log.debug("target type: "+ co_target_type);
    }

    ResourceBundle filerRB = NLSUtil.getBundle(FilerResourceBundle.class.getName(),servletReq);
    ResourceBundle rb = NLSUtil.getBundle(FilerResourceBundle.class.getName(),servletReq);

    EMDClient client = null;
    DictionaryData dict = null;

    GenDataObjectList li = new GenDataObjectList(false);
    Exception exError = null;
    String errMsg = "";
    Date computeDate = null;

    // Step 1. Try to get the EMD Client object
    try
    {
      // Like the other getters, a failed agent lookup is recorded, not thrown. The metric calls
      // are then skipped and the page ends as errNode with FILER_AGENT_NOT_FOUND.
      client = FilerUtil.getEMDClient(co_target_name, co_target_type, bajaCtx);
    } catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      exError  = e;
      errMsg = MessageFormat.format(rb.getString("FILER_AGENT_NOT_FOUND"), co_target_name);
    }

    String METHOD_PATH = "target/filer/filerNfsStats";
    
    if (exError == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("Begin EMD Access..");
      // Step 2. Try to execute the metric query
      MetricResult respMetr = null;
      MetricResult respMetrList =null;
      MetricResult respMetrList2 =null;

      try
      {
        // Three separate agent calls are made in sequence. If any of them throws, the later ones
        // are skipped and the page shows ERR_GET_DATA with the exception text.
        respMetr = client.getMetric(new MetricQuery(co_target_type, co_target_name, METRIC_NAME_V2), false);
        respMetrList = client.getMetric(new MetricQuery(co_target_type, co_target_name, METRIC_NAME_V3PART1), false);
        respMetrList2 = client.getMetric(new MetricQuery(co_target_type, co_target_name, METRIC_NAME_V3PART2), false);
      } catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        exError  = e;
        errMsg = MessageFormat.format(rb.getString("ERR_GET_DATA"), co_target_name,exError.toString());
      }

      if(exError == null)
      {
        try
        {
          // If any result came back null, this getTypeHdr call throws inside the try, and the
          // catch reports it as ERR_GET_DATA.
          TypeHeader thead = respMetr.getTypeHdr();
          TypeHeader thead1 = respMetrList.getTypeHdr();
          TypeHeader thead2 = respMetrList2.getTypeHdr();
          Vector colTypes  = thead.getColTypes();
          Vector colTypesList = thead1.getColTypes();
          Vector colTypesList2 = thead2.getColTypes();
          int v2ColCount = (colTypes != null)?colTypes.size() : 0;
          int v3PartOneColCount = (colTypesList != null)?colTypesList.size():0;
          int v3PartTwoColCount = (colTypesList2 != null)? colTypesList2.size(): 0;

          int ColIndexV2Null = -1, ColIndexV2Getattr = -1, ColIndexV2Setattr = -1, ColIndexV2Roots = -1, ColIndexV2Lookups = -1;
          int ColIndexV2Readlinks = -1, ColIndexV2Reads = -1, ColIndexV2Wrcaches =-1, ColIndexV2Writes = -1, ColIndexV2Creates =-1;
          int ColIndexV2Removes = -1, ColIndexV2Renames = -1, ColIndexV2Links = -1, ColIndexV2Symlinks = -1, ColIndexV2Mkdirs = -1;
          int ColIndexV2Rmdirs = -1, ColIndexV2Readdirs = -1, ColIndexV2Statfss = -1;
          int ColIndexV2TotV2C = -1; //Total V2 Count

          int ColIndexV3Null = -1, ColIndexV3Getattr =-1, ColIndexV3Setattr =-1, ColIndexV3Lookups = -1, ColIndexV3Access= -1;
          int ColIndexV3Readlinks = -1, ColIndexV3Reads = -1, ColIndexV3Writes =-1, ColIndexV3Creates =-1, ColIndexV3Mkdirs = -1;
          int ColIndexV3Symlinks = -1, ColIndexV3Mknods = -1, ColIndexV3Removes = -1, ColIndexV3Rmdirs = -1, ColIndexV3Renames = -1;
          int ColIndexV3Links = -1, ColIndexV3Readdirs = -1, ColIndexV3Readdirpluss = -1, ColIndexV3Fsstats =-1, ColIndexV3Fsinfos = -1;
          int ColIndexV3Pathconfs = -1, ColIndexV3Commits = -1;

          int ColIndexV3PartOneCount = -1;
          int ColIndexV3PartTwoCount = -1;

          // Each V2 column index is taken from the header by name. Names not listed are ignored,
          // and a repeated name keeps the index of its last occurrence.
          for (int i =0; i < v2ColCount; i++)
          {
            ColType ct = (ColType)colTypes.elementAt(i);
            if ("v2cNulls".equals(ct.getName()))
            {
              ColIndexV2Null = i;
            } else if ("v2cGetattrs".equals(ct.getName()))
            {
              ColIndexV2Getattr = i;
            }else if ("v2cSetattrs".equals(ct.getName()))
            {
              ColIndexV2Setattr = i;
            }else if ("v2cRoots".equals(ct.getName()))
            {
              ColIndexV2Roots = i;
            }else if ("v2cLookups".equals(ct.getName()))
            {
              ColIndexV2Lookups = i;
            }else if ("v2cReadlinks".equals(ct.getName()))
            {
              ColIndexV2Readlinks = i;
            } else if ("v2cReads".equals(ct.getName()))
            {
              ColIndexV2Reads = i;
            }else if ("v2cWrcaches".equals(ct.getName()))
            {
              ColIndexV2Wrcaches = i;
            }else if ("v2cWrites".equals(ct.getName()))
            {
              ColIndexV2Writes = i;
            }else if ("v2cCreates".equals(ct.getName()))
            {
              ColIndexV2Creates = i;
            }else if ("v2cRemoves".equals(ct.getName()))
            {
              ColIndexV2Removes = i;
            }else if ("v2cRenames".equals(ct.getName()))
            {
              ColIndexV2Renames = i;
            }else if ("v2cLinks".equals(ct.getName()))
            {
              ColIndexV2Links = i;
            }else if ("v2cSymlinks".equals(ct.getName()))
            {
              ColIndexV2Symlinks = i;
            }else if ("v2cMkdirs".equals(ct.getName()))
            {
              ColIndexV2Mkdirs = i;
            }else if ("v2cRmdirs".equals(ct.getName()))
            {
              ColIndexV2Rmdirs = i;
            }else if ("v2cReaddirs".equals(ct.getName()))
            {
              ColIndexV2Readdirs = i;
            }else if ("v2cStatfss".equals(ct.getName()))
            {
              ColIndexV2Statfss = i;
            }else if ("TotalNfsV2Calls".equals(ct.getName()))
            {
              ColIndexV2TotV2C = i;
            }

          }

          // Part one carries the first group of V3 call counters plus the column
          // NfsV3CallsSubTotal1, which is used below as half of the V3 total.
          for (int i =0; i< v3PartOneColCount; i++)
          {
            ColType ct = (ColType)colTypesList.elementAt(i);

            if ("v3cNulls".equals(ct.getName())) // NFS V3 call Null
            {
              ColIndexV3Null = i;
            } else if ("v3cGetattrs".equals(ct.getName())) // NFS V3 call Getattr
            {
              ColIndexV3Getattr = i;
            } else if ("v3cSetattrs".equals(ct.getName())) // NFS V3 call Setattr
            {
              ColIndexV3Setattr = i;
            } else if ("v3cLookups".equals(ct.getName())) // NFS V3 call Lookup
            {
              ColIndexV3Lookups = i;
            } else if ("v3cAccesss".equals(ct.getName())) // NFS V3 call Access
            {
              ColIndexV3Access = i;
            } else if ("v3cReadlinks".equals(ct.getName())) // NFS V3 call Readlink
            {
              ColIndexV3Readlinks = i;
            } else if ("v3cReads".equals(ct.getName())) // NFS V3 call Reads
            {
              ColIndexV3Reads = i;
            } else if ("v3cWrites".equals(ct.getName())) // NFS V3 call Writes
            {
              ColIndexV3Writes = i;
            } else if ("v3cCreates".equals(ct.getName())) // NFS V3 call Creates
            {
              ColIndexV3Creates = i;
            } else if ("v3cMkdirs".equals(ct.getName())) // NFS V3 call Mkdirs
            {
              ColIndexV3Mkdirs = i;
            } else if ("v3cSymlinks".equals(ct.getName())) // NFS V3 call Symlinks
            {
              ColIndexV3Symlinks = i;
            } else if ("NfsV3CallsSubTotal1".equals(ct.getName())) // NFS V3 call Sub Total 1st part
            {
              ColIndexV3PartOneCount = i;
            }
          }
          // Part two carries the remaining V3 counters plus NfsV3CallsSubTotal2, the other half of
          // the V3 total.
          for (int i =0; i< v3PartTwoColCount; i++)
          {
            ColType ct = (ColType)colTypesList2.elementAt(i);

            if ("v3cMknods".equals(ct.getName())) // NFS V3 call Mknods
            {
              ColIndexV3Mknods = i;
            } else if ("v3cRemoves".equals(ct.getName())) // NFS V3 call Removes
            {
              ColIndexV3Removes = i;
            } else if ("v3cRmdirs".equals(ct.getName())) // NFS V3 call Rmdirs
            {
              ColIndexV3Rmdirs = i;
            } else if ("v3cRenames".equals(ct.getName())) // NFS V3 call Renames
            {
              ColIndexV3Renames = i;
            } else if ("v3cLinks".equals(ct.getName())) // NFS V3 call Links
            {
              ColIndexV3Links = i;
            } else if ("v3cReaddirs".equals(ct.getName())) // NFS V3 call Readdirs
            {
              ColIndexV3Readdirs = i;
            } else if ("v3cReaddirPluss".equals(ct.getName())) // NFS V3 call Readdirplus
            {
              ColIndexV3Readdirpluss = i;
            } else if ("v3cFsstats".equals(ct.getName())) // NFS V3 call Fsstats
            {
              ColIndexV3Fsstats = i;
            } else if ("v3cFsinfos".equals(ct.getName())) // NFS V3 call Fsinfos
            {
              ColIndexV3Fsinfos = i;
            } else if ("v3cPathconfs".equals(ct.getName())) // NFS V3 call Pathconfs
            {
              ColIndexV3Pathconfs = i;
            } else if ("v3cCommits".equals(ct.getName())) // NFS V3 call Commits
            {
              ColIndexV3Commits = i;
            } else if ("NfsV3CallsSubTotal2".equals(ct.getName())) // NFS V3 call Sub Total 2nd part
            {
              ColIndexV3PartTwoCount = i;
            }
          }
          // Check that the required columns are present.
          if (ColIndexV2Null == -1 || ColIndexV2Getattr == -1 || ColIndexV2Setattr == -1 || ColIndexV2Roots == -1
            || ColIndexV2Lookups == -1 || ColIndexV2Readlinks == -1 || ColIndexV2Reads == -1 || ColIndexV2Wrcaches == -1
            || ColIndexV2Writes == -1 || ColIndexV2Writes == -1 || ColIndexV2Removes == -1 || ColIndexV2Renames == -1
            || ColIndexV2Lookups == -1 || ColIndexV2Readlinks == -1 || ColIndexV2Links == -1
            || ColIndexV2Symlinks == -1 || ColIndexV2Mkdirs == -1 || ColIndexV2Rmdirs == -1 || ColIndexV2Readdirs == -1
            || ColIndexV2Statfss == -1)
          {
            m_log.error("All required columns not found in NFS V2 metric result.");
            throw new RuntimeException("All required columns not found in NFS V2 metric result.");
          }
          // These V3 checks, like the V2 check above, cover only the per-call columns. The columns
          // TotalNfsV2Calls, NfsV3CallsSubTotal1 and NfsV3CallsSubTotal2 are located but never
          // verified.
          if (ColIndexV3Null == -1 || ColIndexV3Getattr == -1 || ColIndexV3Setattr == -1 || ColIndexV3Lookups == -1
            || ColIndexV3Access == -1 || ColIndexV3Readlinks== -1 || ColIndexV3Reads == -1 || ColIndexV3Writes == -1
            || ColIndexV3Creates == -1 || ColIndexV3Mkdirs == -1 || ColIndexV3Symlinks == -1)
          {
            m_log.error("All required columns not found in NFS V3 first metric result.");
            throw new RuntimeException("All required columns not found in NFS V3 first metric result.");
          }
          if (ColIndexV3Mknods == -1 || ColIndexV3Removes == -1 || ColIndexV3Rmdirs == -1 || ColIndexV3Renames == -1
            || ColIndexV3Links == -1 || ColIndexV3Readdirs== -1 || ColIndexV3Readdirpluss == -1 || ColIndexV3Fsstats == -1
            || ColIndexV3Fsinfos == -1 || ColIndexV3Pathconfs == -1 || ColIndexV3Commits == -1)
          {
            m_log.error("All required columns not found in NFS V3 second metric result.");
            throw new RuntimeException("All required columns not found in NFS V3 second metric result.");
          }

          Vector rowList = respMetr.getValueRows();
          Vector rowListPart1 = respMetrList.getValueRows();
          Vector rowListPart2 = respMetrList2.getValueRows();
          ValueRow valRow =null, valRowPartOne = null, valRowPartTwo = null;
          String nfsv2percentCalls = null, nfsv3percentCallsPartOne = null, nfsv3percentCallsPartTwo = null;
          String allNfsV3Calls = "";

          // Only the first row of each metric result is used.
          valRow    = (ValueRow)rowList.elementAt(0);
          // elementAt(0) throws when a result has no rows or a null row vector. That exception is
          // caught below and the page becomes errNode with ERR_GET_DATA.
          valRowPartOne   = (ValueRow)rowListPart1.elementAt(0);
          valRowPartTwo   = (ValueRow)rowListPart2.elementAt(0);

          DictionaryData nfsStatRow = new DictionaryData();

          // Populate the row with V2 NFS stats.
          if(valRow != null)
          {
            // V2 shares are relative to the agent's own TotalNfsV2Calls value. V3 shares below use
            // a total summed from the two subtotals instead.
            String totalNfsv2Calls = valRow.getValue(ColIndexV2TotV2C);
            nfsv2percentCalls = getNFSv2v3Percents(valRow.getValue(ColIndexV2Null),totalNfsv2Calls); //null
            String nfsv2percentCalls2Getattr = getNFSv2v3Percents(valRow.getValue(ColIndexV2Getattr),totalNfsv2Calls); //Getattr
            String nfsv2percentCalls2Setattr = getNFSv2v3Percents(valRow.getValue(ColIndexV2Setattr),totalNfsv2Calls);//Setattr
            String nfsv2percentCalls2Roots = getNFSv2v3Percents(valRow.getValue(ColIndexV2Roots),totalNfsv2Calls); //Roots
            String nfsv2percentCalls2Lookups = getNFSv2v3Percents(valRow.getValue(ColIndexV2Lookups),totalNfsv2Calls);//Lookups
            String nfsv2percentCalls2Readlinks = getNFSv2v3Percents(valRow.getValue(ColIndexV2Readlinks),totalNfsv2Calls);//Readlinks
            String nfsv2percentCalls2Reads = getNFSv2v3Percents(valRow.getValue(ColIndexV2Reads),totalNfsv2Calls);//Reads
            String nfsv2percentCalls2Wrcaches = getNFSv2v3Percents(valRow.getValue(ColIndexV2Wrcaches),totalNfsv2Calls);//Wrcaches
            String nfsv2percentCalls2Writes = getNFSv2v3Percents(valRow.getValue(ColIndexV2Writes),totalNfsv2Calls);//Writes

            String nfsv2percentCalls2Creates = getNFSv2v3Percents(valRow.getValue(ColIndexV2Creates),totalNfsv2Calls);//Creates
            String nfsv2percentCalls2Removes = getNFSv2v3Percents(valRow.getValue(ColIndexV2Removes),totalNfsv2Calls);//Removes
            String nfsv2percentCalls2Renames = getNFSv2v3Percents(valRow.getValue(ColIndexV2Renames),totalNfsv2Calls);//Renames
            String nfsv2percentCalls2Links = getNFSv2v3Percents(valRow.getValue(ColIndexV2Links),totalNfsv2Calls);//Links
            String nfsv2percentCalls2Symlinks = getNFSv2v3Percents(valRow.getValue(ColIndexV2Symlinks),totalNfsv2Calls);//Symlinks
            String nfsv2percentCalls2Mkdirs = getNFSv2v3Percents(valRow.getValue(ColIndexV2Mkdirs),totalNfsv2Calls);//Mkdirs
            String nfsv2percentCalls2Rmdirs = getNFSv2v3Percents(valRow.getValue(ColIndexV2Rmdirs),totalNfsv2Calls);//Rmdirs
            String nfsv2percentCalls2Readdirs = getNFSv2v3Percents(valRow.getValue(ColIndexV2Readdirs),totalNfsv2Calls);//Readdirs
            String nfsv2percentCalls2Statfss = getNFSv2v3Percents(valRow.getValue(ColIndexV2Statfss),totalNfsv2Calls);//Statfss

            // The V2 block is published only if the first four cells are non-null.
            // getNFSv2v3Percents returns a string for any parseable input and throws otherwise, so
            // in practice the block appears whenever all cells parse.
            if (nfsv2percentCalls == null || nfsv2percentCalls2Getattr == null || nfsv2percentCalls2Setattr == null || nfsv2percentCalls2Roots == null)
            {
// do nothing
            }
            else
            {
              // The heading has the form "{0} ({1} {2})": {0} is the FILER_NFS_STATISTICS_NFS_V2
              // text, {1} is the total exactly as the agent sent it, and {2} is the
              // FILER_NFS_STATISTICS_CALLS text. With total "1200" the middle reads "(1200 "
              // followed by the calls text and ")".
              Object [] origArgs={rb.getString("FILER_NFS_STATISTICS_NFS_V2"), totalNfsv2Calls, rb.getString("FILER_NFS_STATISTICS_CALLS")};
              dictData.put("filerNFSTotalV2Calls", MessageFormat.format("{0} ({1} {2})", origArgs));


              nfsStatRow.put("filerNFSV2null", nfsv2percentCalls);
              nfsStatRow.put("filerNFSV2getattr", nfsv2percentCalls2Getattr);
              nfsStatRow.put("filerNFSV2setattr", nfsv2percentCalls2Setattr);
              nfsStatRow.put("filerNFSV2root", nfsv2percentCalls2Roots);
              nfsStatRow.put("filerNFSV2lookup", nfsv2percentCalls2Lookups);
              nfsStatRow.put("filerNFSV2readlink", nfsv2percentCalls2Readlinks);
              nfsStatRow.put("filerNFSV2read", nfsv2percentCalls2Reads);
              nfsStatRow.put("filerNFSV2wrcache", nfsv2percentCalls2Wrcaches);
              nfsStatRow.put("filerNFSV2write", nfsv2percentCalls2Writes);
              nfsStatRow.put("filerNFSV2create", nfsv2percentCalls2Creates);
              nfsStatRow.put("filerNFSV2remove", nfsv2percentCalls2Removes);
              nfsStatRow.put("filerNFSV2rename", nfsv2percentCalls2Renames);
              nfsStatRow.put("filerNFSV2link", nfsv2percentCalls2Links);
              nfsStatRow.put("filerNFSV2symlink", nfsv2percentCalls2Symlinks);
              nfsStatRow.put("filerNFSV2mkdir", nfsv2percentCalls2Mkdirs);
              nfsStatRow.put("filerNFSV2rmdir", nfsv2percentCalls2Rmdirs);
              nfsStatRow.put("filerNFSV2readdir", nfsv2percentCalls2Readdirs);
              nfsStatRow.put("filerNFSV2statfs", nfsv2percentCalls2Statfss);
            }

          }

          // Populate the row with V3 NFS stats.
          if(valRowPartOne != null)
          {
            // The V3 total is the sum of the two subtotals, rounded with Math.rint. For example,
            // 300 + 450 gives 750.0. Because the total is a double, its string form is "750.0",
            // which getNFSv2v3Percents parses back as the denominator and which appears with its
            // ".0" in the V3 heading.
            String v3CallsPartOne = valRowPartOne.getValue(ColIndexV3PartOneCount);
            String v3CallsPartTwo = valRowPartTwo.getValue(ColIndexV3PartTwoCount);
            double dPartOne = Double.parseDouble(v3CallsPartOne);
            double dPartTwo = Double.parseDouble(v3CallsPartTwo);
            double dAllV3Calls = dPartOne + dPartTwo;
            double dAllNfsV3Calls = Math.rint(dAllV3Calls);
            allNfsV3Calls = dAllNfsV3Calls+"";

            nfsv3percentCallsPartOne = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Null),allNfsV3Calls);//Null
            String nfsv3percentCallsPartOneGetattr = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Getattr),allNfsV3Calls); //Getattr
            String nfsv3percentCallsPartOneSetattr = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Setattr),allNfsV3Calls);//Setattr
            String nfsv3percentCallsPartOneLookups = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Lookups),allNfsV3Calls);//Lookups
            String nfsv3percentCallsPartOneAccess = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Access),allNfsV3Calls);//Access
            String nfsv3percentCallsPartOneReadlinks = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Readlinks),allNfsV3Calls);//Readlinks
            String nfsv3percentCallsPartOneReads = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Reads),allNfsV3Calls);//Reads
            String nfsv3percentCallsPartOneWrites = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Writes),allNfsV3Calls);//Writes

            String nfsv3percentCallsPartOneCreates = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Creates),allNfsV3Calls);//Creates
            String nfsv3percentCallsPartOneMkdirs = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Mkdirs),allNfsV3Calls);//Mkdirs
            String nfsv3percentCallsPartOneSymlinks = getNFSv2v3Percents(valRowPartOne.getValue(ColIndexV3Symlinks),allNfsV3Calls);//Symlinks

            // As with V2, the V3 part-one cells are published only when the first four results are
            // non-null, which holds whenever parsing succeeded.
            if (nfsv3percentCallsPartOne == null || nfsv3percentCallsPartOneGetattr == null
                || nfsv3percentCallsPartOneSetattr == null || nfsv3percentCallsPartOneLookups == null)
            {
// do nothing
            }
            else
            {
              Object [] origArgs={rb.getString("FILER_NFS_STATISTICS_NFS_V3"),allNfsV3Calls,rb.getString("FILER_NFS_STATISTICS_CALLS")};
              dictData.put("filerNFSTotalV3Calls",  MessageFormat.format("{0} ({1} {2})", origArgs));

              nfsStatRow.put("filerNFSV3null", nfsv3percentCallsPartOne);
              nfsStatRow.put("filerNFSV3getattr", nfsv3percentCallsPartOneGetattr);
              nfsStatRow.put("filerNFSV3setattr", nfsv3percentCallsPartOneSetattr);
              nfsStatRow.put("filerNFSV3lookup", nfsv3percentCallsPartOneLookups);
              nfsStatRow.put("filerNFSV3access", nfsv3percentCallsPartOneAccess);
              nfsStatRow.put("filerNFSV3readlink", nfsv3percentCallsPartOneReadlinks);
              nfsStatRow.put("filerNFSV3read", nfsv3percentCallsPartOneReads);
              nfsStatRow.put("filerNFSV3write", nfsv3percentCallsPartOneWrites);
              nfsStatRow.put("filerNFSV3create", nfsv3percentCallsPartOneCreates);
              nfsStatRow.put("filerNFSV3mkdir", nfsv3percentCallsPartOneMkdirs);
              nfsStatRow.put("filerNFSV3symlink", nfsv3percentCallsPartOneSymlinks);

            }

          }

          if(valRowPartTwo != null)
          {
            // Part-two shares are divided by the same combined V3 total, so the V3 percentages
            // across both parts add up to about 100.
            String nfsv3percentCallsPartTwoMknodss = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Mknods),allNfsV3Calls);//Mknods
            String nfsv3percentCallsPartTwoRemoves = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Removes),allNfsV3Calls);//Removes
            String nfsv3percentCallsPartTwoRmdirs = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Rmdirs),allNfsV3Calls);//Rmdirs
            String nfsv3percentCallsPartTwoRenames = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Renames),allNfsV3Calls);//Renames
            String nfsv3percentCallsPartTwoLinks = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Links),allNfsV3Calls);//Links
            String nfsv3percentCallsPartTwoReaddirs = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Readdirs),allNfsV3Calls);//Readdirs
            String nfsv3percentCallsPartTwoReaddirplus = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Readdirpluss),allNfsV3Calls);//Readdirpluss
            String nfsv3percentCallsPartTwoFsstats = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Fsstats),allNfsV3Calls);//Fsstats
            String nfsv3percentCallsPartTwoFsinfos = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Fsinfos),allNfsV3Calls);//Fsinfos
            String nfsv3percentCallsPartTwoPathconfs = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Pathconfs),allNfsV3Calls);//Pathconfs
            String nfsv3percentCallsPartTwoCommits = getNFSv2v3Percents(valRowPartTwo.getValue(ColIndexV3Commits),allNfsV3Calls);//Commits

            if (nfsv3percentCallsPartTwoMknodss == null || nfsv3percentCallsPartTwoRemoves == null || nfsv3percentCallsPartTwoRmdirs == null || nfsv3percentCallsPartTwoRenames == null)
            {
// do nothing
            }
            else
            {
              nfsStatRow.put("filerNFSV3mknod", nfsv3percentCallsPartTwoMknodss);
              nfsStatRow.put("filerNFSV3remove", nfsv3percentCallsPartTwoRemoves);
              nfsStatRow.put("filerNFSV3rmdir", nfsv3percentCallsPartTwoRmdirs);
              nfsStatRow.put("filerNFSV3rename", nfsv3percentCallsPartTwoRenames);
              nfsStatRow.put("filerNFSV3link", nfsv3percentCallsPartTwoLinks);
              nfsStatRow.put("filerNFSV3readdir", nfsv3percentCallsPartTwoReaddirs);
              nfsStatRow.put("filerNFSV3readdirplus", nfsv3percentCallsPartTwoReaddirplus);
              nfsStatRow.put("filerNFSV3fsstat", nfsv3percentCallsPartTwoFsstats);
              nfsStatRow.put("filerNFSV3fsinfo", nfsv3percentCallsPartTwoFsinfos);
              nfsStatRow.put("filerNFSV3pathconf", nfsv3percentCallsPartTwoPathconfs);
              nfsStatRow.put("filerNFSV3commit", nfsv3percentCallsPartTwoCommits);
            }
          }

          // All V2 and V3 keys go into a single DictionaryData, so the table always has exactly
          // one row.
          li.addItem(nfsStatRow);
          // The displayed timestamp comes from the V2 result only, even though three metrics were
          // read.
          computeDate = respMetr.getComputeDate();
        } catch (Exception e)
        {
          m_log.error(e.getMessage(), e);
          exError  = e;
          errMsg = MessageFormat.format(filerRB.getString("ERR_GET_DATA"), co_target_name,exError.toString());
        }
      }
    }

    // Set the last updated time stamp
    if (computeDate == null)
    {
      dictData.put("showtime", "false");
    }
    else
    {
      dictData.put("showtime", "true");
      dictData.put("timestamp", NLSUtil.getFormattedDate(servletCtx, servletReq, computeDate));
    }

    // When there is no error the row list is published as is: there is no column info, no paging
    // and no sorting.
    if (exError == null) // If there is no error, show data...
    {
      dictData.put("node", "okNode");
      dictData.put("row", li);
    }
    else                 // Otherwise show the error message.
    {
      dictData.put("node", "errNode");
      dictData.put("errMsg", errMsg);
    }

    // Return the datapage.
    if(m_log.isDebugEnabled())
      m_log.debug(METHOD_NAME+": OUT");
    return dictData;

  }

  /**
   * Formats one call count with its share of a total. Zero or negative counts skip the division
   * and return the original text followed by padding and "0%". Otherwise, value "150" with total
   * "600" gives ratio 0.25, and the result is "150", a tab, "25.0" and "%". A null argument throws
   * NullPointerException and a non-numeric one throws NumberFormatException.
   */
  public static String getNFSv2v3Percents(String value, String SumOfAllCalls)
  {
    double dCallsValue = Double.parseDouble(value);
    double dallCallsValue = Double.parseDouble(SumOfAllCalls);
    double ratio = -1;
    String percentage = "";
    if (dCallsValue <= 0)
    {
      // concat keeps the caller's text as given, so "0" and "0.0" are shown exactly as the agent
      // sent them.
      return  value.concat("    ").concat("         0%");
    }
    else
    {
      ratio = dCallsValue/dallCallsValue;
      // Math.rint rounds to the nearest whole number, with halves going to the even neighbour. A
      // share of 12.5 shows "12.0%" and 13.5 shows "14.0%". Being a double, the number always
      // carries ".0".
      return value+"\t"+Math.rint(ratio * 100)+ "%";
    }

  }

    /**
     * Builds the disk summary table from the DiskSummary metric, one row per value row with nine
     * disk counts: total, active, reconstructing, reconstructing parity, verifying parity,
     * scrubbing, failed, spare and adding spare. The rows get no column info, sorting or paging,
     * and nothing is cached, so every render queries the agent.
     */
    public static DataObject getFilerDiskSummaryInfo(RenderingContext rc, String a1, String a2)
    {
        if( m_log.isDebugEnabled() ) m_log.debug("FilerCurDetailDataObject.getFilerDiskSummaryInfo: IN");

        // Get the system JSP page and the ServletContext from the BajaContext
        BajaContext b = BajaRenderingContext.getBajaContext(rc);
        ServletContext servletContext = 
            (ServletContext)b.getService(ServletContext.class,null);
        HttpServletRequest request = b.getServletRequest();
        Page page = BajaRenderingContext.getPage(rc);


        DictionaryData returnValue = new DictionaryData();
        Object client = null;
        MetricQuery query = null;

        String target = page.getProperty("target");
        String type   = page.getProperty("type");

        if( m_log.isDebugEnabled() ) { m_log.debug("target name: " + target); m_log.debug("target type: " + type); }

        ResourceBundle bundle = null;
        ResourceBundle myBundle = null;

        bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(),request);
        myBundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(),request);
 
        Exception err = null;
        String errMsg = "";
        GenDataObjectList tableData = new GenDataObjectList(false);
        java.util.Date collectTime = null;

        //get the appropriate instance for making the EMD interface calls.
        try {
            // The client is held as Object and cast to EMDClient where the metric is requested. A
            // lookup failure sets err so the metric call is skipped.
            client = FilerUtil.getEMDClient(target, type, b);
        } catch (Exception e){
            m_log.error( e.getMessage(), e );
            err    = e;
            errMsg = MessageFormat.format( myBundle.getString( "FILER_AGENT_NOT_FOUND" ),
                                           new Object[] { target } ); 
        }

        // Set the destination URL for the refresh
        returnValue.put("refreshUrl", FilerUtil.getDestination(request, page, "target/filer/filerDiskSummary"));
        // The refresh link and icon are published on both the success and the error path.
        returnValue.put("refreshIcon", request.getContextPath()+"/"+"images/refresh.gif");


        if (err == null ) {
            if( m_log.isDebugEnabled() ) m_log.debug("Begin EMD Access..");
            MetricResult result = null;
            try {
                result = ((EMDClient)client).getMetric(new MetricQuery(type, target,"DiskSummary"),false);
            } catch(Exception e) {
                m_log.error( e.getMessage(), e );
                err    = e;
                errMsg = MessageFormat.format( myBundle.getString( "ERR_GET_DATA" ),
                                               new Object[] { target, err.toString() } ); 
            }

            if (err == null ) try 
            {
                Vector columnTypes = result.getTypeHdr().getColTypes();
                int columnCount = (columnTypes!=null ? columnTypes.size() : 0); 
                int columnFilerTotalDisks = -1;
                int columnFilerActiveDisks = -1;
                int columnFilerRecontructingDisk = -1;
                int columnFilerReconstructingParityDisk = -1;
                int columnFilerVerifyingParityDisks = -1;
                int columnFilerScrubbingDisk = -1;
                int columnFilerFailedDisk = -1;
                int columnFilerSpareDisk = -1;
                int columnFilerAddingSpareDisk = -1;
                

                for (int i=0; i<columnCount; i++)
                {
                    ColType type1 = (ColType)columnTypes.elementAt(i);
                    if( "TotalCount".equals(type1.getName()) )
                         columnFilerTotalDisks = i;
                    else if( "ActiveDisks".equals(type1.getName()) )
                         columnFilerActiveDisks = i;
                    else if( "Reconstructing".equals(type1.getName()) )
                         columnFilerRecontructingDisk = i;
                    else if( "ReconstructingParity".equals(type1.getName()) )
                         columnFilerReconstructingParityDisk = i;
                    else if( "VerifyingParity".equals(type1.getName()) )
                         columnFilerVerifyingParityDisks = i;
                    else if( "Scrubbing".equals(type1.getName()) )
                         columnFilerScrubbingDisk = i;
                    else if( "Failed".equals(type1.getName()) )
                         columnFilerFailedDisk = i;
                    else if( "SpareTotal".equals(type1.getName()) )
                         columnFilerSpareDisk = i;
                    else if( "AddingSpare".equals(type1.getName()) )
                         columnFilerAddingSpareDisk = i;
                     
                }

                // All nine columns are required. A missing column throws inside the try and turns
                // the page into errNode with ERR_GET_DATA.
                if( (columnFilerTotalDisks==-1) || 
                    (columnFilerActiveDisks==-1) || 
                    (columnFilerRecontructingDisk==-1) || 
                    (columnFilerReconstructingParityDisk==-1) || 
                    (columnFilerVerifyingParityDisks==-1) || 
                    (columnFilerScrubbingDisk==-1) ||
                    (columnFilerFailedDisk==-1) ||
                    (columnFilerSpareDisk==-1) ||
                    (columnFilerAddingSpareDisk==-1) )
                    throw new RuntimeException( "All required columns not found in metric result." );

                Vector rows = result.getValueRows();
                // The early return marks the page okNode but publishes no row or showtime keys, so
                // the page shows no table and no timestamp.
                if( rows == null) 
                {
                    // No rows, return without table data
                    collectTime = result.getComputeDate();
                    returnValue.put("node", "okNode");
                    return returnValue;
                }

                ValueRow row = null;
                int rowCount = rows.size();
                for (int i=0; i<rowCount; i++)
                {
                    row = (ValueRow)rows.elementAt(i);
                    if (row != null) {
                        String filerTotalDisks = row.getValue(columnFilerTotalDisks);
                        String filerActiveDisks = row.getValue(columnFilerActiveDisks);
                        String filerRecontructingDisks = row.getValue(columnFilerRecontructingDisk);
                        String filerReconstructingParityDisks = row.getValue(columnFilerReconstructingParityDisk);
                        String filerVerifyingParityDisks = row.getValue(columnFilerVerifyingParityDisks);
                        String filerScrubbingDisks = row.getValue(columnFilerScrubbingDisk);
                        String filerFailedDisks = row.getValue(columnFilerFailedDisk);
                        String filerSpareDisks = row.getValue(columnFilerSpareDisk);
                        String filerAddingSpareDisks = row.getValue(columnFilerAddingSpareDisk);

                        // A row is added only when all nine values are present. A single null
                        // drops the whole row.
                        if( (filerTotalDisks != null)  &&
                            (filerActiveDisks != null)  && 
                            (filerRecontructingDisks  != null) &&
                            (filerReconstructingParityDisks  != null) &&
                            (filerVerifyingParityDisks  != null) &&
                            (filerScrubbingDisks  != null) &&
                            (filerFailedDisks  != null) &&
                            (filerSpareDisks  != null) &&
                            (filerAddingSpareDisks  != null) ) {
                            DictionaryData rowData = new DictionaryData();
                            // The row keys are stored with these exact spellings, so anything
                            // reading a row must use the same strings.
                            rowData.put("filerTotalDiskskey", filerTotalDisks);
                            rowData.put("filerActiveDisks", filerActiveDisks);
                            rowData.put("fileRresconsuructingDisks", filerRecontructingDisks);
                            rowData.put("filerResconsuructingParityDisks", filerReconstructingParityDisks);
                            rowData.put("filerVerifyingParityDisks", filerVerifyingParityDisks);
                            rowData.put("filerScrubbingDisks", filerScrubbingDisks);
                            rowData.put("filerFailedDisks", filerFailedDisks);
                            rowData.put("filerSpareDisks", filerSpareDisks);
                            rowData.put("filerAddingSpareDisks", filerAddingSpareDisks);
                            tableData.addItem(rowData);
                        }
                    }
                }

                // Take the timestamp from the collect (compute) date
                collectTime = result.getComputeDate();
            } 
            catch(Exception e) 
            {
                m_log.error( e.getMessage(), e );
                err    = e;
                errMsg = MessageFormat.format( bundle.getString( "ERR_GET_DATA" ),
                                               new Object[] { target, err.toString() } ); 
            }
        }
 
 // collectTime is set only when the loop finished, so any exception inside the try leaves showtime
 // "false".
 if( collectTime == null )
        {
            returnValue.put("showtime", "false");
        }
        else
        {
            returnValue.put("showtime", "true");
            String timeStr = NLSUtil.getFormattedDate(servletContext,request, collectTime);
            returnValue.put("timestamp", timeStr);
        }

        
        if (err == null) {
            returnValue.put("node", "okNode");
            returnValue.put("row", tableData);
        } else {
            returnValue.put("node", "errNode");
            returnValue.put("errMsg", errMsg);
        }
        if( m_log.isDebugEnabled() ) 
            m_log.debug("FilerCurDetailDataObject.getFilerDiskSummaryInfo: OUT");
        return returnValue;
    }

    /**
     * Builds the RAID configuration table from the RaidConfig metric, one row per disk. The driver
     * type and name are split out of the disk name, and the volume name is cut from the plex path.
     * The numeric status becomes a bundle label. When the page has a volumeName, only that
     * volume's disks are listed, with fewer keys. The result is cached under the page key and
     * sorted on the volume column.
     */
    public static DataObject getFilerRaidConfigurationInfo(RenderingContext rc, String a1, String a2)
    {
        if( m_log.isDebugEnabled() ) m_log.debug("FilerCurDetailDataObject.getFilerRaidConfigurationInfo: IN");

        // Get the system JSP page and the ServletContext from the BajaContext
        BajaContext b = BajaRenderingContext.getBajaContext(rc);
        ServletContext servletContext = 
            (ServletContext)b.getService(ServletContext.class,null);
        HttpServletRequest request = b.getServletRequest();
        Page page = BajaRenderingContext.getPage(rc);

        DictionaryData returnValue = new DictionaryData();
        Object client = null;
        MetricQuery query = null;

        String target = page.getProperty("target");
        String type   = page.getProperty("type");
        String volumeName = page.getProperty("volumeName");
        String checkCIFSEnabled = page.getProperty("checkCIFSEnabled");
        // filerShowCapacity and checkCIFSEnabled are read from the page and set back unchanged.
        page.setProperty("filerShowCapacity", page.getProperty("filerShowCapacity"));
        page.setProperty("checkCIFSEnabled",checkCIFSEnabled);

        returnValue.put("boldStyle", FilerUtil.getBoldStyle());

        // A missing filerShowCapacity is published as "false", so the page always receives a
        // value.
        if (page.getProperty("filerShowCapacity") == null)
            returnValue.put("filerShowCapacity","false");
        else
            returnValue.put("filerShowCapacity", page.getProperty("filerShowCapacity"));


        if( m_log.isDebugEnabled() ) { m_log.debug("target name: " + target); m_log.debug("target type: " + type); }

        ResourceBundle bundle = null;
        ResourceBundle myBundle = null;

        bundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(),request);
        myBundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(),request);
 



        Exception err = null;
        String errMsg = "";
        GenDataObjectList tableData = new GenDataObjectList(true);
        java.util.Date collectTime = null;

        String message = "";

        // Set the destination URL for the refresh
        returnValue.put("refreshUrl", FilerUtil.getDestination(request, page, "target/filer/filerRaidConfiguration"));
        returnValue.put("refreshIcon", request.getContextPath()+"/"+"images/refresh.gif");

        // The header is set only when a volume is selected. It reads the FILER_VOLUME_COL label, a
        // colon and the volume name.
        if(volumeName != null) {
            message = MessageFormat.format("{0}: {1}", new Object[] { myBundle.getString("FILER_VOLUME_COL"), volumeName });
            String volumePagePath = "target/filer/filerDiskQtrees";
            returnValue.put("headerKey", message);
        }
        // check cache manager first for a cached object
        CacheManager  cacheMgr  = (CacheManager)ServiceUtil.getService(b, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Same key format as doLoad, doSort and doGoto: page name, underscore, target, underscore,
        // target.
        String oid = page.getName() + "_" + target + "_" + target;
        DictionaryData cached_returnValue = (DictionaryData) cacheMgr.getCachedObject(b.getServletRequest().getSession(),oid);

        // Return it directly if it exists.
        if(cached_returnValue!=null)
        {
            GenDataObjectList cached_tableData = (GenDataObjectList) cached_returnValue.selectValue(null, "row");
            if( cached_tableData != null ) 
            {

                // put the cached table data back into the cached object
                cached_returnValue.put("row", cached_tableData); 
               
                // Set the pagination values when the table spans more than one block
                int max   = cached_tableData.getMax();
                int bSize = cached_tableData.getBlockSize();
                if( max > bSize ) {
                    cached_returnValue.put("blockSize", ""+bSize);
                    cached_returnValue.put("maxValue", ""+max);
                    cached_returnValue.put("value", ""+(cached_tableData.getStart()+1));
                }
                // A cached dictionary is reused only if it still has a row list. An errNode entry
                // has none, so the code below runs and queries the agent again.
                return (DataObject)cached_returnValue;
            }
        }

        else if( m_log.isDebugEnabled() )
        {
            // This else pairs with the null check on the cached dictionary, so the message is
            // logged only when nothing was cached.
            m_log.debug("Raid Configuration table not in cache\n");
        }
         
        //get the appropriate instance for making the EMD interface calls.
        try {
            client = FilerUtil.getEMDClient(target, type, b);
        } catch (Exception e){
            m_log.error( e.getMessage(), e );
            err    = e;
            errMsg = MessageFormat.format( myBundle.getString( "FILER_AGENT_NOT_FOUND" ),
                                           new Object[] { target } ); 
        }



        if (err==null) {
            if( m_log.isDebugEnabled() ) m_log.debug("Begin EMD Access..");

            MetricResult result = null;
            try {
                result = ((EMDClient)client).getMetric(new MetricQuery(type, target,"RaidConfig"),false);
            } catch(Exception e) {
                m_log.error( e.getMessage(), e );
                err    = e;
                errMsg = MessageFormat.format( myBundle.getString( "ERR_GET_DATA" ),
                                               new Object[] { target, err.toString() } ); 
            }

            if (err == null ) try 
            {
                // Array positions are the sort column indexes. The default sort at the end uses
                // position 2, the volume column. Size columns use numeric comparators and the
                // others string or value comparators.
                ColumnInfo[] colsInfo = new ColumnInfo[9];
                colsInfo[0] = new ColumnInfo(bundle.getString("FILER_RC_DISK_DRIVER_NAME_COL"), new NamedStringComparator("filerDiskDriverName"), true);
                colsInfo[1] = new ColumnInfo(bundle.getString("FILER_RC_DISK_DRIVER_TYPE_COL"), new NamedStringComparator("filerDiskDriverType"), true);
                colsInfo[2] = new ColumnInfo(bundle.getString("FILER_RC_VOLUME_COL"), new NamedStringComparator("filerVolume"), true);
                colsInfo[3] = new ColumnInfo(bundle.getString("FILER_RC_RAID_GROUP_COL"), new NamedValueComparator("filerRaidGroup"), true);
                colsInfo[4] = new ColumnInfo(bundle.getString("FILER_RC_RAID_STATUS_COL"), new NamedStringComparator("filerRaidStatus"), true);
                colsInfo[5] = new ColumnInfo(bundle.getString("FILER_RC_TOTALMB_COL"), new NamedNumericComparator("filerTotalGB"), false);
                colsInfo[6] = new ColumnInfo(bundle.getString("FILER_RC_USEDMB_COL"), new NamedNumericComparator("filerUsedGB"), false);
                colsInfo[7] = new ColumnInfo(bundle.getString("FILER_RC_SHELF_COL"), new NamedValueComparator("filerShelf"), true);
                colsInfo[8] = new ColumnInfo(bundle.getString("FILER_RC_BAY_COL"), new NamedValueComparator("filerBay"), true);
                tableData.setColumnInfo(colsInfo);

                  // Figure out the column indexes for the data we need..
                Vector columnTypes = result.getTypeHdr().getColTypes();
                int columnCount = (columnTypes!=null ? columnTypes.size() : 0); 

                int columnDiskname = -1;
                int columnRaidVPlex = -1; 
                int columnRaidGroup = -1;
                int columnRaidStatus = -1;
                int columnTotalGb = -1;
                int columnUsedGb = -1;
                int columnShelf = -1;
                int columnBay = -1;
               


                // Column indexes are found by header name, as in the other getters. An unknown
                // name is ignored, and a repeated name keeps its last index.
                for (int i=0; i<columnCount; i++)
                {
                    ColType type1 = (ColType)columnTypes.elementAt(i);
                    if("Diskname".equals(type1.getName()) )
                        columnDiskname = i;
                    else if("RaidVPlex".equals(type1.getName()) )
                        columnRaidVPlex = i;
                    else if("RaidGroup".equals(type1.getName()) )
                        columnRaidGroup = i;
                    else if("RaidStatus".equals(type1.getName()) )
                        columnRaidStatus = i;
                    else if("TotalGb".equals(type1.getName()) )
                        columnTotalGb = i;
                    else if("UsedGb".equals(type1.getName()) )
                        columnUsedGb = i;
                    else if( "Shelf".equals(type1.getName()) )
                        columnShelf = i;
                    else if( "Bay".equals(type1.getName()) )
                        columnBay = i;
                }

                if( (columnDiskname==-1) || 
                    (columnRaidVPlex==-1) ||
                    (columnRaidGroup==-1) || 
                    (columnRaidStatus==-1) ||
                    (columnTotalGb==-1) ||
                    (columnUsedGb==-1) ||
                    (columnShelf==-1) ||
                    (columnBay==-1) )
                    throw new RuntimeException( "All required columns not found in metric result." );

                Vector rows = result.getValueRows();
                // With no rows the page is okNode but gets no row, column, paging or showtime
                // keys, and nothing is cached.
                if( rows == null) {
                    // No rows, return without table data
                    collectTime = result.getComputeDate();
                    returnValue.put("node", "okNode");
                    return (DataObject) returnValue; 
                }

                ValueRow row = null;
                String volName = ""; 
                String task = "";
                int rowCount = rows.size();
                for (int i=0; i<rowCount; i++) {
                    row = (ValueRow)rows.elementAt(i);
                    if (row != null) {
                        String diskName = row.getValue(columnDiskname);
                        String raidVPlex =  row.getValue(columnRaidVPlex);
                        // The volume name is the text between the first character and the last
                        // "/". For "/vol1/plex0", lastIndexOf gives 5 and substring(1, 5) yields
                        // "vol1".
                        int raidVPlex_len  = raidVPlex.lastIndexOf("/");
                        if (raidVPlex_len != -1)
                            volName = raidVPlex.substring(1, raidVPlex_len);
                        String  raidGroup    = row.getValue(columnRaidGroup);
                        String  raidStatus = row.getValue(columnRaidStatus);
                        String raidTotalGb = row.getValue(columnTotalGb);
                        String raidUsedGb = row.getValue(columnUsedGb);
                        String raidShelf = row.getValue(columnShelf);
                        String raidBay  = row.getValue(columnBay);

                        if( (diskName != null) && (raidVPlex!=null) && (raidGroup!=null) &&  (raidStatus!=null) &&  (raidTotalGb!=null) && (raidUsedGb!=null)) {
                            
                            // Status codes "1" to "6" map to the active, reconstruction, parity
                            // reconstruction, parity verification, scrubbing and failed labels in
                            // the filer bundle.
                            if( (raidStatus.equals("1")) )
                                task = myBundle.getString("FILER_RC_ACTIVE");
                            else if( (raidStatus.equals("2"))  )
                                 task = myBundle.getString("FILER_RC_RECONSTRUCTION_IN_PROGRESS");
                            else if ( (raidStatus.equals("3")) )
                                 task = myBundle.getString("FILER_RC_PARITY_RECONSTRUCTION_IN_PROGRESS");
                            else if( (raidStatus.equals("4"))  )
                                 task = myBundle.getString("FILER_RC_PARITY_VERIFICATION_IN_PROGRESS");  
                            else if( (raidStatus.equals("5"))  )
                                 task = myBundle.getString("FILER_RC_SCRUBBING_IN_PROGRESS");
                            else  if(raidStatus.equals("6"))
                                 task = myBundle.getString("FILER_RC_FAILED");

                            DictionaryData dict = null;

                            // The disk name is split at the first "disk". For "abcdisk12", indexOf
                            // gives 3, so the driver type is "abc", and the driver name starts
                            // four characters later, giving "12".
                            int pos = diskName.indexOf("disk");
                            String diskDriverType = diskName.substring(0, pos);
                            pos = diskName.indexOf("disk") + 4 ;
                            String diskDriverName = diskName.substring(pos);
                            dict = new DictionaryData();
                                
                            // With no volume selected, every disk is listed with all keys,
                            // including the optional shelf and bay. With a volume selected, only
                            // disks on that volume are added, and their rows carry neither the
                            // volume, shelf nor bay keys.
                            if (volumeName == null)
                            {
                                dict.put("filerDiskDriverName", diskDriverName);
                                dict.put("filerDiskDriverType", diskDriverType);
                                dict.put("filerVolume", volName);
                                dict.put("filerRaidGroup",raidGroup);
                                dict.put("filerRaidStatus",task);
                                dict.put("filerTotalGB",raidTotalGb);
                                dict.put("filerUsedGB",raidUsedGb);
                                if(raidShelf!=null)
                                    dict.put("filerShelf",raidShelf);
                                if(raidBay!=null)
                                    dict.put("filerBay",raidBay);
                                 tableData.addItem(dict);
                            } else if(volumeName.equals(volName)){
                                dict.put("filerRaidGroup",raidGroup);
                                dict.put("filerRaidStatus",task);
                                dict.put("filerDiskDriverName", diskDriverName);
                                dict.put("filerDiskDriverType", diskDriverType);
                                dict.put("filerTotalGB",raidTotalGb);
                                dict.put("filerUsedGB",raidUsedGb);
                                tableData.addItem(dict);
                            }
                        }
                    } 
                }
                // The timestamp is set only after the loop completes. An exception thrown while
                // building rows leaves showtime "false" and switches to errNode.
                collectTime = result.getComputeDate();
            } 
            catch(Exception e) 
            {
                m_log.error( e.getMessage(), e );
                err    = e;
                errMsg = MessageFormat.format( bundle.getString( "ERR_GET_DATA" ),
                                               new Object[] { target, err.toString() } ); 

            }
        } 

        if( collectTime == null )
            returnValue.put("showtime", "false");
        else
        {
            returnValue.put("showtime", "true");
            String timeStr = NLSUtil.getFormattedDate(servletContext, request, collectTime);
            returnValue.put("timestamp", timeStr);
        }
        // Same paging rule as elsewhere: with more disks than one block holds, the blockSize,
        // maxValue and 1-based value keys are published.
        if (err == null) {
          // Set the pagination values when the table spans more than one block
          int max   = tableData.getMax();
          int bSize = tableData.getBlockSize();
          if( max > bSize ) {
              returnValue.put("blockSize", ""+bSize);
              returnValue.put("maxValue", ""+max);
              returnValue.put("value", ""+(tableData.getStart()+1));
          }
          returnValue.put("column" , tableData.getColumnData() );
          // The initial order is column 2, the volume, ascending, so disks are grouped by volume.
          FilerUtil.sort( page, tableData, 2, "ascending" );
          returnValue.put("node", "okNode");
          returnValue.put("row", tableData);
        } else {
          returnValue.put("node", "errNode");
          returnValue.put("errMsg", errMsg);
        }
        if( m_log.isDebugEnabled() ) 
            m_log.debug("FilerCurDetailDataObject.getFilerRapidConfigurationInfo: OUT");

 
        // The session comes from the request here rather than from the BajaContext, but it is the
        // same request and so the same entry doSort and doGoto read.
        cacheMgr.setCachedObject(request.getSession(), oid, returnValue);

        return (DataObject)returnValue;
    }
	/**
	* Gets a list of qtrees related to the selected volume.
	*
	* @param context	the rendering context
	* @param leftDef	default
	* @param rightDef	default
	*/
	public static DataObject getFilerQtreeInfo( RenderingContext context, String leftDef,
	                                            String rightDef             )
	{
	    // Builds the qtree table from the Qtrees metric. Each qtree gets a status icon from the
	    // repository thresholds on QtreePercentUsed, a link to the volume detail page, a link to
	    // the metric detail page for its percentage, and Cigar data built from used and total.
	    // With a volumeName property only that volume's qtrees appear. The table is cached under
	    // the page key and first sorted on percent used, descending.
	    if ( m_log.isDebugEnabled() )      m_log.debug( "FilerCurDetailDataObject.getFilerQtreeInfo: IN" );

		BajaContext bajaContext = BajaRenderingContext.getBajaContext( context );
        ServletContext context0 = (ServletContext)bajaContext.getService(ServletContext.class, null);
		HttpServletRequest request = bajaContext.getServletRequest();
		Page page = BajaRenderingContext.getPage(context);
		// The page context map is copied into every volume link below, so those links keep the
		// caller's navigation context.
		Map map = ContextUtil.getContext(page);

		DictionaryData data = new DictionaryData();

		String tgtName      =  page.getProperty( "target"     );
		String tgtType      =  page.getProperty( "type"       );
		String volumeName   =  page.getProperty( "volumeName" );

        page.setProperty("filerShowCapacity", page.getProperty("filerShowCapacity"));

        page.setProperty("pageType", page.getProperty("pageType"));

        ResourceBundle     msgBundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), request);

		ResourceBundle  resourceBundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), request);

		if ( m_log.isDebugEnabled() )
		{
		    m_log.debug("target name: " + tgtName);
		    m_log.debug("target type: " + tgtType);
		}

		EMDClient emdClient            =  null;

		GenDataObjectList dataList = new GenDataObjectList( true );
		Exception err = null;
		String errMsg = "";

		Date tempDate = null;

		new HashMap();

		// This one link-parameter map is reused for every row. Each row overwrites the same five
		// keys before its metric detail link is built.
		ArrayMap arrmapDest= new ArrayMap(3 + map.size());
		ArrayMap parameters = new ArrayMap();

        String  destination = "target/filer/filerQtrees";

        // The header and refresh keys are set before the cache check, but a cache hit returns the
        // cached dictionary, not this one.
        data.put( "header"     , FilerUtil.getHeaderString( request, tgtName, msgBundle.getString("FILER_QTREES")) );
        data.put( "refreshIcon", request.getContextPath() + "/" + "images/refresh.gif"                             );
        data.put( "refreshUrl" , FilerUtil.getDestination( request, page, destination )                       );

        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(bajaContext,
                        "oracle.sysman.emSDK.svc.cache.CacheManager");
        String cacheKey = page.getName() + "_" + tgtName + "_" + tgtName;
        HttpSession httpSession = bajaContext.getServletRequest().getSession();
        DictionaryData dictCachedObject =
                (DictionaryData) cacheManager.getCachedObject(httpSession, cacheKey);

        if (dictCachedObject != null)
        {

          GenDataObjectList genDataObjectList =
                (GenDataObjectList) dictCachedObject.selectValue(null, "row");
            
          // Only a cached dictionary with rows is reused. Error entries have no row list and lead
          // to a fresh query.
          if (genDataObjectList != null)
          {
            dictCachedObject.put("row", genDataObjectList);
            int lMax       = genDataObjectList.getMax();
            int lBlockSize = genDataObjectList.getBlockSize();

            if (lMax > lBlockSize)
            {
              dictCachedObject.put("blockSize", "" + lBlockSize);
              dictCachedObject.put("maxValue",  "" + lMax);
              dictCachedObject.put("value",     "" + (genDataObjectList.getStart() + 1));
            }
                        
            return dictCachedObject;
          }
        }
        else
        {
          if ( m_log.isDebugEnabled() )
            m_log.debug("Qtrees table not in cache\n");
        }
        
		try {
			// As in the other getters, a failed agent lookup is kept in err, and the metric call
			// is skipped.
			emdClient = FilerUtil.getEMDClient(tgtName, tgtType, bajaContext);
		} catch (Exception exObj) {
			m_log.error(exObj.getMessage(), exObj);
			err = exObj;
			errMsg = MessageFormat.format(msgBundle.getString("FILER_AGENT_NOT_FOUND"), tgtName);
		}

		//SQL to find thresholds
		double warnVal = 0.0;
		// Thresholds are queried even when the agent lookup failed. A query failure is only logged
		// and leaves thrSet false, so the rows show the unknown icon.
		double critVal = 0.0;
		boolean thrSet = false;

		PreparedStatement pstmt = null;
		ResultSet rset = null;

		ConnectionService cs = null;
		cs = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());

		try {
			pstmt = cs.getConnection(bajaContext.getServletRequest()).prepareStatement(
					"select thr.warning_threshold, thr.critical_threshold, "
					+ "thr.num_occurences "
					+ " from mgmt_metrics met, mgmt_targets tgt, "
					+ "mgmt_metric_thresholds thr where "
					+ " tgt.target_name= ? and tgt.target_type=? and "
					+ " tgt.target_type = met.target_type and "
					+ " met.metric_name = ? and met.metric_column = ? and "
					+ " met.metric_guid = thr.metric_guid and "
					+ " tgt.target_guid = thr.target_guid ");

			pstmt.setString(1, tgtName);
			pstmt.setString(2, tgtType);
			pstmt.setString(3, "Qtrees");
			pstmt.setString(4, "QtreePercentUsed");

			rset = pstmt.executeQuery();
			int colCount = rset.getMetaData().getColumnCount();

			if (m_log.isDebugEnabled())
				m_log.debug("Column count - Qtrees-Percent_Used: " + colCount);

			int warnValCol = rset.findColumn("warning_threshold");
			int critValCol = rset.findColumn("critical_threshold");

			// Only the first threshold row is read.
			if (rset.next()) {
				try {
					// getDouble returns 0 for a SQL NULL, so an unset threshold reads as 0 rather
					// than -1. The -1 fallback applies only when the read itself throws.
					warnVal = rset.getDouble(warnValCol);
				} catch (Exception ex) {
					warnVal = -1.0;
				}

				try {
					critVal = rset.getDouble(critValCol);
				} catch (Exception ex) {
					critVal = -1.0;
				}

				// Status is enabled when either threshold is positive. With warning 80 and
				// critical 0, only the warning test below can fire, because the critical test also
				// requires a positive critical value.
				if (warnVal > 0.0 || critVal > 0.0)
					thrSet = true;
			}
		} catch (Exception ex) {
			m_log.error(ex.getMessage(), ex);
		} finally {
			JDBCUtil.close(pstmt, rset);
		}

		if ( err == null )
		{
		    if ( m_log.isDebugEnabled() )
		        m_log.debug("Begin EMD Access..");

		    MetricResult metricResult = null;
		    
		    try {
		        metricResult = emdClient.getMetric(new MetricQuery(tgtType, tgtName, "Qtrees"), false);
		    } catch (Exception exObj) {
		        m_log.error(exObj.getMessage(), exObj);
		        err    = exObj;
		        errMsg = MessageFormat.format(msgBundle.getString("ERR_GET_DATA"), tgtName, err.toString());
		    }

		    if ( err == null )
		    {
		        try 
		        {
		            // Positions are sort column indexes. Position 0 sorts by alert severity, and
		            // position 5, percent used, is the default sort applied descending at the end.
		            ColumnInfo colInfo[] = new ColumnInfo[6];
		            colInfo[0] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_STATUS_COL"),   new AlertComparator(),         false);
		            colInfo[1] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_NAME_COL"),     new NamedStringComparator("qtreeName"),   true);  
		            colInfo[2] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_VOLUME_COL"),   new NamedStringComparator("qtreeVolume"), true);
		            colInfo[3] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_TOTAL_COL"),    new NamedValueComparator("qtreeTotal"),   false);
		            colInfo[4] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_USED_COL"),     new NamedValueComparator("qtreeUsed"),    false);
		            colInfo[5] = new ColumnInfo(resourceBundle.getString("FILER_QTREE_PCT_USED_COL"), new NamedValueComparator("qtreePctUsed"), false);
		            dataList.setColumnInfo( colInfo );

		            Vector metricDataList;
		            metricDataList = metricResult.getTypeHdr().getColTypes();
		            int columnCount = (metricDataList != null)?metricDataList.size():0;
		            int qTreePathIdx = -1, qTreeNameIdx = -1, qTreeTotalSizeIdx = -1, qTreeUsedSizeIdx = -1, qTreePercentUsedIdx = -1;
		            String qTreePathName = "",  qTreeName = "", qTreeVolume = "", qTreeTotal = "", qTreeUsed = "", qTreePercentUsed = "";

		            // locate the required columns in the metric header
		            for(int rowIndx = 0; rowIndx < columnCount; rowIndx++)
		            {
		                // The nested negations act as a name lookup. Each column index is stored
		                // under whichever of PathName, QtreeName, QtreeTotalGb, QtreeUsedGb or
		                // QtreePercentUsed its name equals, and other names are ignored.
		                ColType colType = (ColType) metricDataList.elementAt(rowIndx);
		                if(!"PathName".equals(colType.getName()))
		                {
		                    if(!"QtreeName".equals(colType.getName()))
		                    {
		                        if(!"QtreeTotalGb".equals(colType.getName()))
		                        {
		                            if(!"QtreeUsedGb".equals(colType.getName()))
		                            {
		                                if("QtreePercentUsed".equals(colType.getName()))
		                                    qTreePercentUsedIdx = rowIndx;
		                            } else
		                            {
		                                qTreeUsedSizeIdx = rowIndx;
		                            }
		                        } else
		                        {
		                            qTreeTotalSizeIdx = rowIndx;
		                        }
		                    } else
		                    {
		                        qTreeNameIdx = rowIndx;
		                    }
		                } else
		                {
		                    qTreePathIdx = rowIndx;
		                }
		            }

		            if(qTreePathIdx == -1 || qTreeNameIdx == -1 || qTreeTotalSizeIdx == -1 || qTreeUsedSizeIdx == -1 || qTreePercentUsedIdx == -1)
		            {
		                if ( m_log.isDebugEnabled() )
		                    m_log.debug("All required columns not found in metric result.");
		                throw new RuntimeException("All required columns not found in metric result.");
		            } else
		            {
		                Vector<ValueRow> valueRows = metricResult.getValueRows();
		                // With no rows the timestamp is published here, because this return skips
		                // the common timestamp code. The page is okNode with no row or column keys
		                // and is not cached.
		                if(valueRows == null)
		                {
		                    tempDate = metricResult.getComputeDate();
		                    if(tempDate == null)
		                    {
		                        data.put("showtime", "false");
		                    } else
		                    {
		                        data.put("showtime", "true");
		                        data.put("timestamp", NLSUtil.getFormattedDate(context0, request, tempDate));
		                    }
		                    data.put("node", "okNode");
		                    return data;
		                }
		            DictionaryData rowData = null;
		            int rows = valueRows.size();
		            qTreePathName = "";
	                qTreeVolume = "";
	                qTreeTotal = "";
	                qTreeUsed = "";
	                qTreePercentUsed = "";
		            for(int rowIndx = 0; rowIndx < rows; rowIndx++)
		            {
		                ValueRow valueRow = valueRows.elementAt(rowIndx);
		                if(valueRow != null)
		                {
		                    double qPercentUsed = 0.0D;
		                    qTreePathName = valueRow.getValue(qTreePathIdx);
		                    qTreeName = valueRow.getValue(qTreeNameIdx);
		                    // The volume is the path from index 5 up to the last "/". For
		                    // "abcd/vol1/q1" the last "/" is at 9, so substring(5, 9) yields
		                    // "vol1". The first five characters are always skipped.
		                    int startIndx = qTreePathName.lastIndexOf("/");
		                    if(startIndx != -1)
		                        qTreeVolume = qTreePathName.substring(5, startIndx);
		                    qTreeTotal = valueRow.getValue(qTreeTotalSizeIdx);
		                    qTreeUsed = valueRow.getValue(qTreeUsedSizeIdx);
		                    qTreePercentUsed = valueRow.getValue(qTreePercentUsedIdx);
		                   
		                    if(qTreePathName == null || qTreeName == null || qTreeVolume == null || qTreeTotal == null || qTreeUsed == null || qTreePercentUsed == null)
		                        continue;
		                    // The percentage is parsed before the conversion try, so a non-numeric
		                    // percent throws NumberFormatException straight to the outer catch. A
		                    // non-numeric total or used value raises the "Negative values"
		                    // RuntimeException instead. Either way the page ends as errNode with
		                    // ERR_GET_DATA.
		                    qPercentUsed = Double.parseDouble(qTreePercentUsed);
		                    try
		                    {
		                        // Math.round returns a long, so "12.6" is displayed as "13" and
		                        // "12.4" as "12".
		                        qTreeTotal = Math.round(Double.parseDouble(qTreeTotal)) + "";
		                        qTreeUsed = Math.round(Double.parseDouble(qTreeUsed)) + "";
		                        qTreePercentUsed = Math.round(Double.parseDouble(qTreePercentUsed)) + "";
		                    }
		                    catch(NumberFormatException nfe)
		                    {
		                        if(m_log.isDebugEnabled())
		                            m_log.debug("Conversion from String to double: Set to negative");
		                        throw new RuntimeException("Negative values found for Qtree Total/Used in metric result.");
		                    }           	
		            	
		            	String sevImg = null;
		                    // -1 marks the status as unknown. It stays -1 when no thresholds are
		                    // set, and is labelled as unknown.
		                    int severity = 0xffffffff;
		                    rowData = new DictionaryData();
		                    // Critical is tested first, each test requiring its threshold to be
		                    // positive. With warning 80 and critical 90, 95% is marked 25 (0x19),
		                    // 85% is marked 20 (0x14), and 80% is marked 15 (0xf), since a value
		                    // equal to a threshold is not above it.
		                    if(thrSet)
		                    {
		                        if(qPercentUsed > critVal && critVal > 0.0D)
		                        {
		                            sevImg = MetricUtil.getSeverityIconDest(request, 25);
		                            severity = 0x19;
		                        } else
		                        if(qPercentUsed > warnVal && warnVal > 0.0D)
		                        {
		                            sevImg = MetricUtil.getSeverityIconDest(request, 20);
		                            severity = 0x14;
		                        } else
		                        {
		                            sevImg = MetricUtil.getSeverityIconDest(request, 15);
		                            severity = 0xf;
		                        }
		                    } else
		                    {
		                        sevImg = BajaUtil.getContextPath(bajaContext, "images/unknown.gif");
		                    }
		                
		                
			                // Without a selected volume every qtree is listed. Otherwise only
			                // qtrees whose parsed volume equals volumeName are added. The severity
			                // work above is still done for rows that are filtered out here.
			                if (volumeName == null || qTreeVolume.equals(volumeName)) 
			                {
	
			                    rowData.put("qtreeName",     qTreeName);
			                    rowData.put("qtreeVolume",   qTreeVolume);
			                    rowData.put("qtreeTotal",    qTreeTotal);
			                    rowData.put("qtreeUsed",     qTreeUsed);
	
                                rowData.put("qtreeStatus",   sevImg); 
                                rowData.put("statusContextHelp", _getSeverityLabel(request, severity) );
			                    
					            // Each volume link starts from the page context and adds the
					            // target, type and this qtree's volume, plus the CIFS and capacity
					            // flags, so the volume details page opens with the same settings.
					            ArrayMap arrmapVol = new ArrayMap(3 + map.size());
					            // The same event map, holding only doLoad, is shared by the volume
					            // link and the metric detail link of every row.
					            parameters.put("event", "doLoad" );
					            ContextUtil.setContext(arrmapVol,map);
					            arrmapVol.put("type", tgtType);
					            arrmapVol.put("target", tgtName);
					            arrmapVol.put("volumeName",qTreeVolume);
					            arrmapVol.put("checkCIFSEnabled", page.getProperty( "checkCIFSEnabled" ));
					            arrmapVol.put("filerShowCapacity", page.getProperty( "filerShowCapacity" ));
					            
					            String volDetailDestination = "target/filer/filerDiskQtrees";
					            String destKey = BajaUtil.getServletContextPath(bajaContext, volDetailDestination);
					            
					            String volDestKey = PageUtil.getDestination(destKey,arrmapVol,parameters);
					            rowData.put("volDestKey",volDestKey);
                                
					            // The metric detail link uses the full path as keyValue, not the
					            // shorter qtree name, so it points at this qtree's
					            // QtreePercentUsed series.
					            arrmapDest.put("pageType","byDay");
					            arrmapDest.put("type", tgtType);
					            arrmapDest.put("target", tgtName);
					            arrmapDest.put("metric", "Qtrees");
					            arrmapDest.put("keyValue", qTreePathName);
				                String metricDetailDestination = "monitoring/metricDetail";            
                                String qPercentUsedDest = null;
					            String servletDestKey = ServletUtil.getServletContextPath(request, metricDetailDestination);
					            arrmapDest.put("metricColumn", "QtreePercentUsed");					            
					            qPercentUsedDest = PageUtil.getDestination(servletDestKey, arrmapDest, parameters);
					            rowData.put("qtreePctUsedDest", qPercentUsedDest);
                                
					            rowData.put("qtreePctUsed", qTreePercentUsed);

					            // Cigar.getCigarData receives the rounded used and total values
					            // and adds its entries to this row.
					            Cigar.getCigarData(bajaContext, rowData, qTreeUsed, qTreeTotal);
                        
					            dataList.addItem(rowData);                         			     
			
			                }
		                }
		            }

		            // The timestamp is taken once all rows are built. It stays null if an
		            // exception occurred while building them.
		            tempDate = metricResult.getComputeDate();
		            }
		        } catch (Exception exObj1) 
		        {
		            m_log.error(exObj1.getMessage(), exObj1);
		            err = exObj1;

		            errMsg = MessageFormat.format(resourceBundle.getString("ERR_GET_DATA"), tgtName, err.toString());                                                    
                    
		        }
		    }
		}

		if (tempDate == null) {
		    data.put("showtime", "false");
		} else {
		    data.put("showtime", "true");

		    data.put("timestamp", NLSUtil.getFormattedDate(context0, request, tempDate));
		}

		if ( err == null )
		{
		    data.put("node", "okNode");

		    int lMax       = dataList.getMax();
		    int lBlockSize = dataList.getBlockSize();

		    if (lMax > lBlockSize)
		    {
		        data.put("blockSize", "" + lBlockSize);
		        data.put("maxValue",  "" + lMax);
		        data.put("value",     "" + (dataList.getStart() + 1));
		    }

		    data.put("column", dataList.getColumnData());
		    // The initial order is column 5, percent used, descending, so the fullest qtrees come
		    // first.
		    FilerUtil.sort(page, dataList, 5, "descending");
		    data.put("row", dataList);
		}
		else
		{
		    data.put("node", "errNode");
		    data.put("errMsg", errMsg);
		}

		if ( m_log.isDebugEnabled() )      m_log.debug( "FilerCurDetailDataObject.getFilerQtreeInfo: OUT" );

        
        // Cached on both paths. An error dictionary has no row list, so the next render queries
        // again.
        cacheManager.setCachedObject(httpSession, cacheKey, data);

		return data;
	}


	/**
	* Gets the title bar strings of the Filer pages.
	*
	* @param context	the rendering context
	* @param leftDef	default
	* @param rightDef	default
	*/
	public static DataObject getFilerPageTitles( RenderingContext context, String leftDef, String rightDef )
	{
	    // Builds the title bar strings for the nine filer pages from the target name and each
	    // page's bundle label. Nothing is fetched from the agent or the repository, and nothing is
	    // cached.
	    if ( m_log.isDebugEnabled() )      m_log.debug( "FilerCurDetailDataObject.getPageTitles: IN" );

		BajaContext    bajaContext    = BajaRenderingContext.getBajaContext( context );
        ServletContext servletContext = (ServletContext)bajaContext.getService( ServletContext.class , null );
		HttpServletRequest request = bajaContext.getServletRequest();
		Page               page    = BajaRenderingContext.getPage(context);

		DictionaryData data = new DictionaryData();

		String tgtName =  page.getProperty("target"  );
		String tgtType =  page.getProperty("type"    );

		ResourceBundle  resourceBundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), request);

		if ( m_log.isDebugEnabled() )
		{
		    m_log.debug("target name: " + tgtName);
		    m_log.debug("target type: " + tgtType);
		}
		                              																				     
		data.put( "FILER_OVERVIEW_PAGE_TITLE"         , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_OVERVIEW")         ) );
		data.put( "FILER_PERFORMANCE_PAGE_TITLE"      , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_PERFORMANCE")      ) );
		data.put( "FILER_VOLUMES_PAGE_TITLE"          , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_VOLUMES")          ) );
		// The volume details title uses the FILER_DISK_QTREE_DETAILS_TITLE bundle key.
		data.put( "FILER_VOLUME_DETAILS_PAGE_TITLE"   , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_DISK_QTREE_DETAILS_TITLE") ) );
		data.put( "FILER_QTREES_PAGE_TITLE"           , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_QTREES")           ) );
		data.put( "FILER_SPARE_DISKS_PAGE_TITLE"      , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_SPARE_DISKS")      ) );
		data.put( "FILER_DISK_SUMMARY_PAGE_TITLE"     , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_DISK_SUMMARY")     ) );
		data.put( "FILER_RAID_CONFIGURATION_PAGE_TITLE" , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_RAID_CONFIGURATION") ) );
		data.put( "FILER_NFS_STATISTICS_PAGE_TITLE"   , FilerUtil.getTitleBarString( request, tgtName, resourceBundle.getString("FILER_NFS_STATISTICS")   ) );
 		
		if ( m_log.isDebugEnabled() )      m_log.debug( "FilerCurDetailDataObject.getPageTitles: OUT" );

		return data;
	}
      /**
       * Turns the Volumes metric into the volumes table sub-dictionary: a row list ordered by used
       * percent, plus paging keys. Each volume's status combines two repository thresholds,
       * VolumePercentUsed for space and VolumePercentFiles for files. Both are read with one
       * prepared statement executed twice. A metric-processing exception is logged and rethrown so
       * getFilerVolumeInfo reports errNode.
       */
      private static DictionaryData _populateVolumeData(RenderingContext rc,
                                         BajaContext context,
                                         HttpServletRequest request,
                                         ResourceBundle vRb,
                                         String targetName, String targetType, Page pageParam,
                                         MetricResult mr) throws Exception {

		if (m_log.isDebugEnabled())
			m_log.debug("FilerCurDetailDataObject._populateVolumeData: IN");
                  // m is the empty string the blank-field checks below compare trimmed values
                  // against.
                  final String m="";
                  Exception ex = null;
                  String errMsg="";
                  Object refreshTime=null;
                  Vector tvec = new Vector();
                  Map map = ContextUtil.getContext(pageParam);
                  ArrayMap aMap = new ArrayMap();       // EVENT parameters
                  // Clears any selected volume on the page, as getFilerVolumeInfo also does.
                  pageParam.setProperty("volumeName", null);

                  int fwthresEnabled = 0;
                  double vwarn = 0;
                  double vcrit = 0;
                  double fwarn = 0;
                  double fcrit = 0;

                  GenDataObjectList retVal = null;
                  DictionaryData dictData = null;
                  retVal = new GenDataObjectList(true, 10);

                  DictionaryData returnData = new DictionaryData();
                  PreparedStatement  pStmt  = null;
                  ResultSet          resultSet = null;

                  //get alert threshold for disk usage and % file usage
                  ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

	    	try {
                          // The same prepared statement is used for both thresholds. Only the
                          // metric column bound at parameter 4 changes between the two executions.
                          pStmt = connSvc.getConnection(context.getServletRequest()).prepareStatement("select thr.warning_threshold, thr.critical_threshold, thr.num_occurences  " +
                                                                                                      "from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr " +
                                                                                                      "where  tgt.target_name= ? and tgt.target_type=? and  " +
                                                                                                      "tgt.target_type = met.target_type and  " +
                                                                                                      "met.metric_name = ? and met.metric_column = ? " +
                                                                                                      "and  met.metric_guid = thr.metric_guid " +                                
                                                                                                      "and  tgt.target_guid = thr.target_guid ");

                         pStmt.setString(1,targetName);
                         pStmt.setString(2,targetType);
                         pStmt.setString(3,"Volumes");
                         pStmt.setString(4,"VolumePercentUsed");

                        resultSet = pStmt.executeQuery();

                        int columnNum = resultSet.getMetaData().getColumnCount();
                        if (m_log.isDebugEnabled()) m_log.debug("Column count - Volumes+Percent_Used: " + columnNum);

                        int warningThresholdColNum  = resultSet.findColumn("warning_threshold");
                        int criticalThresholdColNum = resultSet.findColumn("critical_threshold");

                        // Only the first threshold row is read. getDouble gives 0 for a SQL NULL,
                        // and -1 only when the read throws.
                        if (resultSet.next()) {
                             try {
                                 vwarn = resultSet.getDouble(warningThresholdColNum);
                             } catch (Exception e) { vwarn=-1;}   try {
                                 vcrit = resultSet.getDouble(criticalThresholdColNum);
                             } catch (Exception e) { vcrit=-1;}
                             // fwthresEnabled becomes 1 as soon as either space threshold is
                             // positive. The file thresholds below can also set it, so one
                             // positive threshold of the four is enough to compute status.
                             if ((vwarn > 0) || (vcrit > 0)) {
                                 fwthresEnabled = 1;
                             }
                        }

                       // Now get file threshold thresholds
                        JDBCUtil.close(resultSet);

                         // The first result set was closed just before, and the statement is
                         // rebound for VolumePercentFiles. A positive file threshold alone also
                         // enables status.
                         pStmt.setString(1,targetName);
                         pStmt.setString(2,targetType);
                         pStmt.setString(3,"Volumes");
                         pStmt.setString(4,"VolumePercentFiles");

                        resultSet = pStmt.executeQuery();

                         columnNum = resultSet.getMetaData().getColumnCount();
                        if (m_log.isDebugEnabled()) m_log.debug("Column count - Volumes+Percent_Files: " + columnNum);
                       
                         warningThresholdColNum  = resultSet.findColumn("warning_threshold");
                         criticalThresholdColNum = resultSet.findColumn("critical_threshold");

                        if (resultSet.next()) {
                            try {
                                 fwarn = resultSet.getDouble(warningThresholdColNum);
                            } catch (Exception e) { fwarn =-1;   }
                            try {
                                    fcrit = resultSet.getDouble(criticalThresholdColNum);
                            } catch (Exception e) { fcrit=-1; }

                             if ((fwarn > 0) || (fcrit > 0)) {
                                        fwthresEnabled = 1;
                            }
                        }

        } catch (Exception e) {
                        // If the threshold lookup throws, ex is set and all metric processing
                        // below is skipped. The helper then returns an empty row list rather than
                        // an error.
                        ex = e;
                        m_log.error(e.getMessage(), e);
        } finally {
                        // Close and free allocated resources
                        JDBCUtil.close(pStmt, resultSet);
        }

                if (ex == null) {
                              try {
                                  Vector colTypes = mr.getTypeHdr().getColTypes();
                                  ColType contentTypeColumn = null;
                                  int colTypesNumber = colTypes != null ? colTypes.size() : 0;

				  int volCol = -1, totCol = -1, useCol = -1, availCol = -1; int used_pctCol =-1;
                                  int maxFilesCol   = -1, FilesUsedCol   = -1;  int filesAvaCol =-1; int filesPctCol=-1;

                                  // Nine columns are located by name. A missing one throws the
                                  // RuntimeException below, which is logged and rethrown to the
                                  // caller.
                                  for(int i = 0; i < colTypesNumber; i++) {
                                        contentTypeColumn = (ColType)colTypes.elementAt(i);

                              			if ("Volume".equals(contentTypeColumn.getName())){
                                        	      volCol = i;
						}
                              			else if ("VolumeTotalGb".equals(contentTypeColumn.getName())){
                                        	      totCol = i;
						}else if ("VolumeUsedGb".equals(contentTypeColumn.getName())){
                                        	      useCol = i;
						}else if ("VolumeAvailGb".equals(contentTypeColumn.getName())){
                                        	      availCol = i;
						}
                                                else if ("VolumePercentUsed".equals(contentTypeColumn.getName())){
                                                      used_pctCol = i;
        					}
						else if ("VolumeMaxFiles".equals(contentTypeColumn.getName())){
                                                     maxFilesCol = i;
						}
                                                else if ("VolumeFilesUsed".equals(contentTypeColumn.getName())){
                                                      FilesUsedCol = i;
                                                }else if ("VolumeFilesAvailable".equals(contentTypeColumn.getName())){
                                                      filesAvaCol = i;
                                                }

                                                else if ("VolumePercentFiles".equals(contentTypeColumn.getName())){
                                                      filesPctCol = i;
                                                }

                                             }

				              if ((volCol == -1) || (totCol == -1) || (useCol == -1) || (availCol == -1) || (used_pctCol == -1)|| maxFilesCol == -1||
                                                    FilesUsedCol == -1||filesAvaCol == -1 ||filesPctCol == -1 )  {
                                                   if (m_log.isDebugEnabled())m_log.debug("All required columns not found in metric result.");
				                   throw new RuntimeException("All required columns not found in metric result.");
				              }

                 	        // A null row vector returns a dictionary without a row key.
                 	        // getFilerVolumeInfo still puts it under volumeRowKey, and the next
                 	        // cache check treats that table as missing.
                 	        Vector valRows = mr.getValueRows();
                                if (valRows == null) {
                                  return returnData;
                                }
  				int valRowsCount = valRows.size();
  				for(int i = 0; i < valRowsCount; i++) {
    					ValueRow valueRow = (ValueRow)valRows.elementAt(i);
    					if (valueRow != null){

				              String metVolume = valueRow.getValue(volCol);
    					      String metTotal = valueRow.getValue(totCol);
                				String metUsed = valueRow.getValue(useCol);
                				String metAvail = valueRow.getValue(availCol);
                                                String metVolumePercentUsed = valueRow.getValue(used_pctCol);

                                                String metMaxFiles      = valueRow.getValue(maxFilesCol);
                                                String metFilesUsed     = valueRow.getValue(FilesUsedCol);
                                                String  metFilesAvail   = valueRow.getValue(filesAvaCol);
                                                String metVolumePercentFiles = valueRow.getValue(filesPctCol);



				              // A row is skipped when any of the nine values is null, or when any
				              // of them except the available size is blank after trimming.
				              if (
				                   (metVolume == null) || (metTotal == null)||(metVolumePercentUsed == null) ||
				            	    (metUsed == null) || (metAvail == null)||(metMaxFiles == null) ||
				            	    (metFilesUsed== null) || (metFilesAvail== null)||(metVolumePercentFiles == null) ||
				            	     (metVolume.trim().equals(m)) ||
                                                 (metTotal.trim().equals(m))||(metVolumePercentUsed.trim().equals(m)) || (metUsed.trim().equals(m))||
                                                  (metMaxFiles.trim().equals(m))|| (metFilesUsed.trim().equals(m))||
                                                   (metFilesAvail.trim().equals(m))||(metVolumePercentFiles.trim().equals(m))
				                 	      )
				             continue;

                                               // The -1 sentinels mark a failed conversion. The
                                               // check after the catch drops the row if total, used
                                               // or percent stayed at -1.
                                               double  dvalTotal= -1;	       double dvalAvail=-1;
                                               double dvalUsed=-1;    double dvalPercentUsed=-1;
                                               String svalTotal = "";	       String svalUsed="";  String svalAvail="";

					      try {

                                                    // The sizes are rounded to whole numbers for
                                                    // display, so a total of "10.4" shows "10". A
                                                    // non-numeric available size also lands in the catch
                                                    // and drops the row, because the other sentinels are
                                                    // reset there.
                                                    dvalTotal = Double.parseDouble(metTotal);
                                                    dvalUsed = Double.parseDouble(metUsed);
                                                    double dvalAvial = Double.parseDouble(metAvail);
						    dvalPercentUsed = Double.parseDouble(metVolumePercentUsed);

                                                   long dmetUsed = Math.round(dvalUsed);
                                                   svalUsed = dmetUsed + "";

                                                   long dvalTotal1 = Math.round(dvalTotal);
						   svalTotal = dvalTotal1 + "";


                                                   long dvalAvial1 = Math.round(dvalAvial);
                                                  
                                                   svalAvail = dvalAvial1 + "";

                                                    long n =Math.round(dvalPercentUsed);
						   String QQ = n + "";
                  	         } catch (NumberFormatException e) {
						 if (m_log.isDebugEnabled()) m_log.debug("Conversion from String to double: Set to negative");
                   			         dvalTotal = -1; dvalPercentUsed = -1; dvalUsed = -1;
                       		    }
                                    // When this check fails, the row is left out of the table.
                                    if ((dvalTotal != -1) && (dvalPercentUsed != -1) && (dvalUsed != -1)){

					       dictData = new DictionaryData();
                                               Object tagName= null;String type1="byDay";//for metric detail page
                           
                                               // Both percentages are parsed again for the
                                               // threshold tests. The files percentage was only
                                               // checked for blank, so a non-numeric value throws
                                               // here, outside the conversion catch, and the
                                               // exception is rethrown to the caller.
                                               double vColUsed = Double.parseDouble(metVolumePercentUsed);
                                               double fFilesUsed = Double.parseDouble(metVolumePercentFiles);
                                              
           
                                               int svLvlVol = -1;

                                               String retele = "";
						if (fwthresEnabled == 1) {

                                                        // Critical wins if either percentage exceeds its
                                                        // positive critical threshold. For example, used 70
                                                        // with space critical 90, but files 96 with file
                                                        // critical 95, gives 25. Warning applies on the same
                                                        // either-or rule. Otherwise the status is 15.
                                                        if( ((vColUsed > vcrit) && (vcrit>0)) || ((fFilesUsed > fcrit)&& (fcrit >0))){

                                                            retele = MetricUtil.getSeverityIconDest(request, 25);
							     svLvlVol= 25;
                                                        }
                                                         else if (((vColUsed > vwarn) && (vwarn >0)) || ((fFilesUsed > fwarn) && (fwarn >0))){

                                                            retele = MetricUtil.getSeverityIconDest(request, 20);
							     svLvlVol= 20;
                                                       }else{
                                                             retele = MetricUtil.getSeverityIconDest(request, 15);
							    svLvlVol= 15;
                                                      }

                                         } else {
                                                  // With no thresholds set, the generic unknown image
                                                  // is used and svLvlVol stays -1, labelled as unknown.
                                                  retele=BajaUtil.getContextPath(context, "images/unknown.gif");
                                         }





                                             dictData.put("volSeverity", retele);
                                             dictData.put("statusContextHelp",_getSeverityLabel(request, svLvlVol));
                                             int volnamelen = metVolume.length();
					     // The display name drops the first five characters and the last one.
					     // "abcd/vol1/" has length 10, so substring(5, 9) yields "vol1".
					     String volumeName = metVolume.substring(5,volnamelen-1);
                                              dictData.put("volKey", volumeName);
                                              // This event map is shared by all rows, and each row
                                              // puts the same doLoad entry into it again.
                                              aMap.put("event", "doLoad");
                                              // Each row's link to the volume details page carries
                                              // the page context, the target and type, the trimmed
                                              // volume name, and the CIFS and capacity flags.
                                              ArrayMap aMap2 = new ArrayMap(3 + map.size());
                                              ContextUtil.setContext(aMap2, map);
                                              aMap2.put("type", targetType);
                                              aMap2.put("target", targetName);
                                              aMap2.put("volumeName", volumeName);
                                              aMap2.put("checkCIFSEnabled", pageParam.getProperty("checkCIFSEnabled"));
                                              aMap2.put("filerShowCapacity",
                                              pageParam.getProperty("filerShowCapacity"));
                                              dictData.put("volDestKey", PageUtil.getDestination(BajaUtil.getServletContextPath(context, "target/filer/filerDiskQtrees"),aMap2, aMap));

                                              dictData.put("volSize", svalTotal);
                                              dictData.put("volUsed", svalUsed);
                                              dictData.put("volAvailable", svalAvail);
                                              dictData.put("volMaxFiles", metMaxFiles);
                                              dictData.put("volUsedFiles", metFilesUsed);                                              
                                              dictData.put("volAvaiFiles", metFilesAvail);
                                              // Both metric detail links use the untrimmed
                                              // metVolume as key value, since that is the key the
                                              // metric was collected under.
                                              dictData.put("filerAvailPctDest", FilerUtil.getMetricDetailUrl(rc, "Volumes", "VolumePercentUsed", type1, metVolume, true, false));
                                              dictData.put("filerPercentDest", FilerUtil.getMetricDetailUrl(rc, "Volumes", "VolumePercentFiles", type1, metVolume, true, false));

					      dictData.put("volUsedPercent", metVolumePercentUsed);
					      Cigar.getCigarData(context, dictData, svalUsed, svalTotal);
                                              dictData.put("volPercentFiles", metVolumePercentFiles);

					  // FilerUtil.sortInsert places each row into tvec by its volUsedPercent value
					  // as it is built, instead of sorting at the end.
					  FilerUtil.sortInsert(tvec, dictData, "volUsedPercent", true) ;
                                        }

                         	     } //end of check the vector item is not null
                  	      }//for
                            } catch (Exception e) {
                                  // The exception is logged and rethrown. getFilerVolumeInfo then
                                  // marks the page errNode with its own ERR_GET_DATA message.
                                  m_log.error(e.getMessage(), e);
                                        String key = "ERR_GET_DATA";
                                        String errMsgTxt = vRb.getString(key);
                                        String errMsgReplaced = MessageFormat.format(errMsgTxt , targetName, e.toString());
					throw e;
                            }

                 }

		 // The sorted rows are copied in order into the GenDataObjectList, which provides the
		 // paging.
		 int size = tvec.size();
                 for (int i = 0; i < size; i++) {
                        DictionaryData dict = (DictionaryData) tvec.elementAt(i);
                        retVal.addItem(dict);
                 }

		 // With more volumes than fit in one block, the paging keys are published. The row list is
		 // always published, even when empty.
		 int max = retVal.getMax();
          	 int blocksize = retVal.getBlockSize();
	         if (max > blocksize) {
        	  	returnData.put("blockSize", "" + blocksize);
	          	returnData.put("maxValue", "" + max);
          		returnData.put("value", "" + (retVal.getStart() + 1));
    	        }
		returnData.put("row", retVal);

		if (m_log.isDebugEnabled())
			m_log.debug("FilerCurDetailDataObject._populateVolumeData: OUT");
  		return returnData;
     } //end of _populateVolumeData method




  /**
   * Builds the snapshots table sub-dictionary from the Snapshots metric, following the same steps
   * as _populateVolumeData but with a single threshold, SnapshotPercentUsed. Rows are inserted in
   * order of used percent, and a processing exception is logged and rethrown to
   * getFilerVolumeInfo.
   */
  private static DictionaryData _populateSnapshotData(RenderingContext rc, BajaContext context, HttpServletRequest request, ResourceBundle rb, String targetName, String targetType, Page page, MetricResult mr_new) throws Exception{

                if (m_log.isDebugEnabled()) m_log.debug("FilerCurDetailDataObject._populateSnapshotData: IN");

                  final String m="";
                  Exception  ex = null;
                  String   errMsg="";
                  Vector tvec = new Vector();
                  // Clears the selected volume on the page, as the other volume-page helpers do.
                  page.setProperty("volumeName", null);

                  int fwthresEnabled = 0;
                  double vwarn = 0;
                  double vcrit = 0;

                  GenDataObjectList retVal = null;
                  DictionaryData dictData = null;
                  retVal = new GenDataObjectList(true, 10);

                  DictionaryData returnData = new DictionaryData();
                  PreparedStatement  pStmt  = null;
                  ResultSet          resultSet = null;

                  ConnectionService connSvc = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());


                  //get alert threshold for disk usage
                  try {
                          // The threshold query has the same shape as in the other helpers, bound
                          // to the Snapshots metric and the SnapshotPercentUsed column.
                          pStmt = connSvc.getConnection(context.getServletRequest()).prepareStatement("select thr.warning_threshold, thr.critical_threshold, thr.num_occurences  " +
                                                                                                      "from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr " +
                                                                                                      "where  tgt.target_name= ? and tgt.target_type=? and  " +
                                                                                                      "tgt.target_type = met.target_type and  " +
                                                                                                      "met.metric_name = ? and met.metric_column = ? " +
                                                                                                      "and  met.metric_guid = thr.metric_guid " +
                                                                                                      "and  tgt.target_guid = thr.target_guid ");


                        pStmt.setString(1,targetName);
                         pStmt.setString(2,targetType);
                         pStmt.setString(3,"Snapshots");
                         pStmt.setString(4,"SnapshotPercentUsed");

			resultSet = pStmt.executeQuery();

                        int  columnNum = resultSet.getMetaData().getColumnCount();


			if (m_log.isDebugEnabled()) m_log.debug("Column count - Snapshot+Percent_Used: " + columnNum);


                        int warningThresholdColNum  = resultSet.findColumn("warning_threshold");
                        int criticalThresholdColNum = resultSet.findColumn("critical_threshold");

			// Only the first threshold row counts. A SQL NULL reads as 0, and a read that throws
			// gives -1; either leaves status disabled unless the other threshold is positive.
			if (resultSet.next()) {
                            try {
                               	vwarn = resultSet.getDouble(warningThresholdColNum);
                            }
                            catch (Exception e)
                            { vwarn=-1; }

                            try {
                                vcrit = resultSet.getDouble(criticalThresholdColNum);
                            }catch (Exception e)
                            { vcrit=-1;}
                            if ((vwarn > 0) || (vcrit > 0)) {
				fwthresEnabled = 1;
			    }
                        }
                } catch (Exception e)
                {
                      // Unlike _populateVolumeData, a failed threshold lookup is only logged here.
                      // ex stays null, so the rows are still built and show the unknown icon.
                      m_log.error(e.getMessage(), e);
		}
                finally
                {
                      // Close and free allocated resources
                       JDBCUtil.close(pStmt, resultSet);
                }
                   if (ex == null) {

                            try {
                                  Vector colTypes = mr_new.getTypeHdr().getColTypes();
                                  ColType contentTypeColumn = null;
                                  int colTypesNumber = colTypes != null ? colTypes.size() : 0;

				  int snCol =-1, total_kbCol =-1, used_kbCol=-1, avail_kbCol =-1;  int pct_used =-1;

				  // Five columns are located by name. A missing one throws the RuntimeException
				  // below, which is rethrown to the caller.
				  for(int i = 0; i < colTypesNumber; i++) {
                                        contentTypeColumn = (ColType)colTypes.elementAt(i);

					if ("Snapshot".equals(contentTypeColumn.getName())){

                                                snCol = i;
					}

					else if ("SnapshotTotalGb".equals(contentTypeColumn.getName())){

                                      		total_kbCol = i;
                                        }
					else if ("SnapshotUsedGb".equals(contentTypeColumn.getName())){

                                      		used_kbCol = i;

                                         }
					else if ("SnapshotAvailGb".equals(contentTypeColumn.getName())){

                                      		avail_kbCol = i;
                                         }
					else if ("SnapshotPercentUsed".equals(contentTypeColumn.getName())){

                                      		pct_used = i;
                                        }
                                   }

					if ((snCol == -1) || (total_kbCol == -1) || (used_kbCol == -1) || (avail_kbCol == -1)|| (pct_used == -1))  {

                                        	if (m_log.isDebugEnabled()) m_log.debug("All required columns not found in metric result.");
				  		throw new RuntimeException("All required columns not found in metric result.");
					}

                 	        Vector valRows = mr_new.getValueRows();
                                if (valRows == null) {
                                   return returnData;
                                }
  				int valRowsCount = valRows.size();
  				for(int i = 0; i < valRowsCount; i++) {

    				          ValueRow valueRow = (ValueRow)valRows.elementAt(i);
    					  if (valueRow != null){

    						String metSnapshot = valueRow.getValue(snCol);
						String metTotal_kb = valueRow.getValue(total_kbCol);
                                                String metPct_used    = valueRow.getValue(pct_used);
                				String metUsed_kb = valueRow.getValue(used_kbCol);
						String metAvail_kb = valueRow.getValue(avail_kbCol);

       		       			        int sevLevel = -1;

                             			// A row is skipped when any value is null, or when any
                             			// value except the available size is blank after trimming.
                             			if ( (metSnapshot == null) || (metTotal_kb == null) || (metPct_used == null) || (metUsed_kb == null) || (metAvail_kb == null ) ||
					                           (metSnapshot.trim().equals(m)) || (metTotal_kb.trim().equals(m)) ||
					                           (metPct_used.trim().equals(m)) || (metUsed_kb.trim().equals(m))
                                                  )

					     continue;

                 			double  dvalTotal_kb =-1;	double dvalUsed_kb=-1;  double dvalAvail_kb=-1; double dvalPct_used=-1;
                                        String svalTotal_kb = "",	svalUsed_kb = "", svalAvail_kb = "";
				  	        String snapshotName = "", percentUsed ="";

					        try {

                    		           	  // Sizes and the percentage are rounded for display. Any
                    		           	  // value that does not parse, including the available
                    		           	  // size, drops the row through the -1 sentinels.
                    		           	  dvalTotal_kb = Double.parseDouble(metTotal_kb);
			                          dvalUsed_kb = Double.parseDouble(metUsed_kb);
						  double dvalAvail = Double.parseDouble(metAvail_kb);
                                                  dvalPct_used  = Double.parseDouble(metPct_used);

                                                  long dmetUsed = Math.round(dvalUsed_kb);
                                                  svalUsed_kb = dmetUsed + "";

                                                  long dvalTotal1 = Math.round(dvalTotal_kb);
                                                  svalTotal_kb = dvalTotal1 + "";

                                                  long dvalAvial1 = Math.round(dvalAvail);
                                                  svalAvail_kb = dvalAvial1 + "";

                                                  long n =Math.round(dvalPct_used);
                                                  percentUsed = n + "";

                  	        		} catch (NumberFormatException e)  {
											 if (m_log.isDebugEnabled()) m_log.debug("Conversion from String to double error..set to negative");
                   			                                 dvalTotal_kb = -1; dvalPct_used = -1; dvalUsed_kb = -1;
                       		    				 }
                                 if ((dvalTotal_kb != -1) && (dvalPct_used != -1) && (dvalUsed_kb != -1)){
				 		     dictData = new DictionaryData();


                              		     // The raw percentage is parsed again for the threshold
                              		     // tests. It already parsed once above, so this cannot
                              		     // fail here.
                              		     double dPercentusage = Double.parseDouble(metPct_used);
                                             String retele = "";
					     // Critical is tested before warning, each only when positive. With
					     // warning 80 and critical 90, a value of 92 gives 25, 85 gives 20, and 80
					     // gives 15.
					     if (fwthresEnabled == 1) {

                                                if (((dPercentusage > vcrit) && (vcrit>0))){
						retele = MetricUtil.getSeverityIconDest(request, 25);
                                                sevLevel = 25;
                                                }
                                                else if ((dPercentusage > vwarn) && (vwarn >0)){
                                                 retele = MetricUtil.getSeverityIconDest(request, 20);
                                                 sevLevel = 20;
                                               }
                                               else{
                                                  retele = MetricUtil.getSeverityIconDest(request, 15);
                                                  sevLevel = 15;
                                              }

                                          } else {
                                                  retele=BajaUtil.getContextPath(context, "images/unknown.gif");
                                          }
                                              dictData.put("snapSeverity", retele);
                                              dictData.put("statusContextHelp", _getSeverityLabel(request, sevLevel));
					      dictData.put("snapKey", metSnapshot);

					      // This second put replaces the full snapshot name with the name minus
					      // its first five characters. The metric detail link below still uses the
					      // full name.
					      dictData.put("snapKey", metSnapshot.substring(5));
					      dictData.put("snapSize", svalTotal_kb);
                                              dictData.put("snapUsed", svalUsed_kb);
					      dictData.put("snapAvailable", svalAvail_kb);
                                              dictData.put("filerAvailPctDest", FilerUtil.getMetricDetailUrl(rc, "Snapshots", "SnapshotPercentUsed", "byDay", metSnapshot, true, false));
                                              dictData.put("snapUsedPercent", percentUsed);
					      Cigar.getCigarData(context, dictData, svalUsed_kb, svalTotal_kb);

                                        // Rows are inserted into tvec in order of their
                                        // snapUsedPercent value.
                                        FilerUtil.sortInsert(tvec, dictData,"snapUsedPercent", true);
                                        }

                     	    } //end of check the vector item is not null
                 	  } //for
			  } catch (Exception e) {
				  m_log.error(e.getMessage(), e);
				        String key = "ERR_GET_DATA";
                                        String errMsgTxt = rb.getString(key);
                                        String errMsgReplaced = MessageFormat.format(errMsgTxt , targetName, e.toString());
					throw e;
			}
                 }

                     // The sorted rows are copied into the paged list, and paging keys are
                     // published only when more than one block is needed.
                     int size = tvec.size();
                     for (int i = 0; i < size; i++) {
                         DictionaryData dict = (DictionaryData) tvec.elementAt(i);
                         retVal.addItem(dict);
                      }

                     int max = retVal.getMax();
                     int blocksize = retVal.getBlockSize();
	             if (max > blocksize) {
        	          returnData.put("blockSize", "" + blocksize);
	                  returnData.put("maxValue", "" + max);
                          returnData.put("value", "" + (retVal.getStart() + 1));
    	             }

		returnData.put("row", retVal);

	        if (m_log.isDebugEnabled()) m_log.debug("FilerCurDetailDataObject._populateSnapshotData: OUT");

		return returnData;
       } //end of _populateSnapshotData

   /**
    * Builds the volume allocation table from the VolumeAllocation metric. Each volume shows total,
    * allocated and unallocated sizes. Its status comes from thresholds on VolumePercentAllocated,
    * and rows are ordered by that percentage. A processing exception is logged and rethrown to
    * getFilerVolumeInfo.
    */
   private static DictionaryData _populateVolumeAllocData(RenderingContext rc,
                                                          BajaContext bc,
                                                          HttpServletRequest req,
                                                          ResourceBundle res,
                                                          String targetName,
                                                          String targetType,
                                                          Page pge,
                                                          MetricResult mr)
                    throws java.lang.Exception
    {
        if (m_log.isDebugEnabled())
          m_log.debug("FilerCurDetailDataObject._populateVolumeAllocData: IN");

        DictionaryData errEvt = null;
        String errorMsg = "";

        Vector cachInvalEvts = null;
        Vector sortedGlbDetails  = new Vector();

        Map tabCxt = ContextUtil.getContext(pge);
        ArrayMap paramMap = new ArrayMap();
        // Clears the selected volume on the page, like the other volume-page helpers.
        pge.setProperty("volumeName", null);   

        double warningThreshold = 0;
        double criticalThreshold = 0;    
        boolean isThreshRetrieved = false;

       
        GenDataObjectList rows = new GenDataObjectList(true, 10);
        DictionaryData objs = new DictionaryData();
       
    
        PreparedStatement stmt = null;
        ResultSet rs = null;

        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(bc, ConnectionService.class.getName());
        Connection connection = null;


        try
        {

          // The connection comes from the ConnectionService for this request, and only the
          // statement and result set are handed to JDBCUtil.close in the finally block.
          connection = connSvc.getConnection(bc.getServletRequest());

          stmt = connection.prepareStatement
              ("select thr.warning_threshold, thr.critical_threshold, thr.num_occurences " +
               " from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr where " +
               " tgt.target_name= ? and tgt.target_type=? and " +
               " tgt.target_type = met.target_type and " +
               " met.metric_name = ? and met.metric_column = ? and " +
               " met.metric_guid = thr.metric_guid and  tgt.target_guid = thr.target_guid ");

          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          stmt.setString(3, "VolumeAllocation");
          stmt.setString(4, "VolumePercentAllocated");
          rs = stmt.executeQuery();
          
          int thrCount = rs.getMetaData().getColumnCount();
          if (m_log.isDebugEnabled())
            m_log.debug("Column count - Volume Percent Allocated: " +thrCount);
          
          int warnIdx = rs.findColumn("warning_threshold");
          int critIdx = rs.findColumn("critical_threshold");
          // Only the first threshold row is read. getDouble yields 0 for SQL NULL and -1 only if
          // the read throws.
          if(rs.next())
          {

            try
            {
              warningThreshold = rs.getDouble(warnIdx);
            }
            catch(Exception e)
            {
              warningThreshold = -1;
            }

            try
            {
              criticalThreshold = rs.getDouble(critIdx);
            }
            catch(Exception e)
            {
              criticalThreshold = -1;
            }

            if(warningThreshold > 0 || criticalThreshold > 0)
              isThreshRetrieved = true;
          }
        }
        catch (Exception e)
        {
          // A threshold failure is only logged. isThreshRetrieved stays false and every row gets
          // the unknown icon.
          m_log.error(e.getMessage(), e);

        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }   
        
        if ((errEvt == null) )
        {     
          try
          {
              Vector typeHdr = mr.getTypeHdr().getColTypes();
              int typeHdrSize = typeHdr != null ? typeHdr.size() : 0;

              int volId = -1;
              int sizeId = -1;
              int allocId = -1;
              int avail_gbId = -1;
              int usedId = -1;

              // Five columns are located by header name. A missing one throws the RuntimeException
              // below, which is rethrown to the caller.
              for(int idx = 0 ; idx < typeHdrSize; ++idx)
              {
                ColType ctype = (ColType) typeHdr.elementAt(idx);
                if ("Volume".equals(ctype.getName()))
                {
                  volId = idx;
                }
                else if ("VolumeTotalGb".equals(ctype.getName()))
                {
                  sizeId = idx;
                }
                else if ("VolumeAllocGb".equals(ctype.getName()))
                {
                  allocId = idx;
                } 
                else if ("VolumeUnallocGb".equals(ctype.getName()))
                {
                  avail_gbId = idx;
                }                     
                else if ("VolumePercentAllocated".equals(ctype.getName()))
                {
                  usedId = idx;
                }        
              }

              if(volId == -1 || sizeId == -1 || allocId == -1 || avail_gbId == -1 || usedId == -1)
              {
                if (m_log.isDebugEnabled())
                    m_log.debug("All required columns not found in metric result.");
                  throw new RuntimeException("All required columns not found in metric result.");
              }
    
              Vector valRows = (Vector) mr.getValueRows();
    
              // A null row vector returns a dictionary without a row key, which getFilerVolumeInfo
              // stores under volumeAllocRowKey as an empty table.
              if (valRows == null)
                  return objs;

              DictionaryData valRow = null;
              
              int rowSize = valRows.size();
              for (int i = 0; i < rowSize; ++i)
              {
                  ValueRow vRow = (ValueRow) valRows.elementAt(i);
    
                  if (vRow == null)
                  {
                     continue;
                  }
          
                  String volVal           = vRow.getValue(volId);      
                  String sizeVal          = vRow.getValue(sizeId);      
                  String allocVal         = vRow.getValue(allocId);         
                  String availVal         = vRow.getValue(avail_gbId);                
                  String usedVal          = vRow.getValue(usedId);
      
                  int severity = -1;
                  
                  // A missing allocated value counts as nothing allocated. Allocated and percent
                  // become "0" and available becomes the total, so a volume with total "100" shows
                  // 0 allocated and 100 available.
                  if (allocVal == null)
                  {
                      allocVal = "0";
                      availVal = sizeVal;
                      usedVal = "0";
                  }

                  // Checked after those defaults, so a row with no allocation is kept, while a
                  // missing volume, total or available value, or a blank percent, drops it.
                  if (null == volVal || null == sizeVal ||
                          null == usedVal ||
                          null == allocVal ||
                          null == availVal ||
                          usedVal.trim().equals(""))
                  {
                      continue;
                  }
    
                  double volumeSize = (double) -1;
                  double used = (double) -1;
                  double allocated = (double) -1;
                  double avail_gb = (double) -1; 
    
                  try
                  {
                      // All four values must parse. Any failure resets the three sentinels and
                      // drops the row. Otherwise the displayed values are rounded, so "45.5" shows
                      // "46".
                      volumeSize = Double.parseDouble(sizeVal);
                      allocated = Double.parseDouble(allocVal);
                      avail_gb  = Double.parseDouble(availVal);
                      used = Double.parseDouble(usedVal);

                      // show the values rounded to whole numbers
                      allocVal = Math.round(allocated) + "";
                      sizeVal = Math.round(volumeSize) + "";
                      availVal = Math.round(avail_gb) + "";
                      usedVal = Math.round(used) + "";
    
                  }
                  catch (NumberFormatException e)
                  {
                      if (m_log.isDebugEnabled())
                      {
                        m_log.debug("Conversion from String to double: Set to negative");
                      }
    
                      volumeSize = -1;
                      used = -1;
                      allocated = -1;
                 }
    
                 if (volumeSize == -1 || used == -1 || allocated == -1)
                 {
                     continue;
                 }
    
                 valRow = new DictionaryData();
                 String statusIcon = null;
                 String statusTxt = null;

                 // Without a positive threshold, the unknown icon is shown and severity stays -1,
                 // labelled as unknown.
                 if (isThreshRetrieved == false)
                 {
                   statusIcon = BajaUtil.getContextPath(bc, "images/unknown.gif");
                 }
                 else
                 {
                   // The allocated percentage is compared, critical first and each threshold only
                   // when positive. With warning 80 and critical 90, a value of 95 gives 25, 85
                   // gives 20, and 90 gives 20.
                   if (used > criticalThreshold && criticalThreshold > 0)
                   {
                     statusIcon = MetricUtil.getSeverityIconDest(req, 25);
                     severity = 25;
                   }
                   else if (used > warningThreshold && warningThreshold > 0)
                   {
                     statusIcon = MetricUtil.getSeverityIconDest(req, 20);
                     severity = 20; 
                   }
                   else
                   {
                     statusIcon = MetricUtil.getSeverityIconDest(req, 15);
                     severity = 15;
                   }
                 }

                 valRow.put("volumeAllocSeverity", statusIcon);

                 statusTxt = _getSeverityLabel(req, severity);      
                    

                 valRow.put("statusContextHelp", statusTxt);
    
                 // Build the link corresponding to this value
                 String v_val = volVal.substring(5, volVal.length() - 1);

                 // v_val is the volume name without its first five characters and its last one,
                 // the same trimming used in _populateVolumeData. It labels the row and is passed
                 // to the volume details page.
                 valRow.put("volKey", v_val);
                 
                 // This event map is shared by all rows, and each row writes the same doLoad entry
                 // into it.
                 paramMap.put("event", "doLoad");

                 ArrayMap params = new ArrayMap(3 + tabCxt.size());
                 ContextUtil.setContext(params, tabCxt);
                 params.put("type", targetType);
                 params.put("target", targetName);
                 params.put("volumeName", v_val);
                 params.put("checkCIFSEnabled", pge.getProperty("checkCIFSEnabled"));
                 params.put("filerShowCapacity", pge.getProperty("filerShowCapacity"));

                 // The link to the volume details page carries the page context, target, type,
                 // trimmed volume name and the CIFS and capacity flags.
                 String volDest = PageUtil.getDestination
                         (BajaUtil.getServletContextPath
                                 (bc, "target/filer/filerDiskQtrees"), params, paramMap);

                 valRow.put("volDestKey", volDest);
                 valRow.put("volSize", sizeVal);
                 valRow.put("volAllocated", allocVal);                
                 valRow.put("volAvailable", availVal);

                 String availPctMetricUrl = FilerUtil.getMetricDetailUrl
                         (rc, "VolumeAllocation", "VolumePercentAllocated", "byDay", volVal, true, false);
                 valRow.put("filerAvailPctDest", availPctMetricUrl);               
    
                 valRow.put("volUsedPercent", usedVal);
                 
    
                 // Cigar.getCigarData receives the allocated and total values, not used space, so
                 // this table's Cigar data reflects allocation.
                 Cigar.getCigarData(bc, valRow, allocVal, sizeVal);
    
                 // insert the row sorted by used percent
                 FilerUtil.sortInsert(sortedGlbDetails, valRow, "volUsedPercent", true);
                }

          }   
          catch (Exception e)
          { 
            // The message is formatted and the exception rethrown. The caller then turns the page
            // into errNode with its own ERR_GET_DATA text.
            m_log.error(e.getMessage(), e);
            errorMsg = MessageFormat.format(res.getString("ERR_GET_DATA"), targetName, e.toString());
            throw e;
          }
        }  

        // The sorted rows are copied into the paged list, and paging keys are published only when
        // more than one block is needed.
        int sz = sortedGlbDetails.size();
        for(int i = 0; i < sz; ++i)
        {
          rows.addItem( (DictionaryData)sortedGlbDetails.elementAt(i) );
        }

        int gathered = rows.getMax();
        int limit = rows.getBlockSize();
        if (gathered > limit)
        {
           objs.put("blockSize", "" + limit);
           objs.put("maxValue", "" + gathered);
           objs.put("value", "" + (rows.getStart() + 1));
        }

        objs.put("row", rows);

        if (m_log.isDebugEnabled())
           m_log.debug("FilerCurDetailDataObject._populateVolumeAllocData: OUT");

        return objs;

    }


    /**
     * Returns Dictionary of disk and Qtree data.
     * <p>
     * @param   rc          presentation context
     * @param   targetName  not used; the target is read from the page
     * @param   targetType  not used; the target type is read from the page
     * @return  DataObject containing metric related information
     */
    public static DataObject getFilerDiskQtrees(RenderingContext rc,
                                           String targetName,
                                           String targetType)
    {
      // Builds the volume details page for the page's volumeName. It has a qtree table under
      // filerQtreeRowKey and a disk table under filerRaidConfigRowKey, fetched together from the
      // Qtrees and RaidConfig metrics in one agent call. The dictionary is cached, and a cache hit
      // holding both row lists is reused after its paging keys are refreshed.
      if (m_log.isDebugEnabled())
          m_log.debug("FilerCurDetailDataObject.getFilerDiskQtrees: IN");

      BajaContext bc = BajaRenderingContext.getBajaContext(rc);
      ServletContext sc = (ServletContext)bc.getService(ServletContext.class, null);
      HttpServletRequest req = bc.getServletRequest();
      Page pge = BajaRenderingContext.getPage(rc);

      DictionaryData data = new DictionaryData();
      String tname = pge.getProperty("target"), ttype = pge.getProperty("type");
      String vname = pge.getProperty("volumeName");
      pge.setProperty("checkCIFSEnabled", pge.getProperty("checkCIFSEnabled"));
      pge.setProperty("filerShowCapacity", pge.getProperty("filerShowCapacity"));
      pge.setProperty("pageType", pge.getProperty("pageType"));

      if (m_log.isDebugEnabled())
      {
        m_log.debug("target name: " + tname);
        m_log.debug("target type: " + ttype);
      }

      EMDClient emdClient = null;
      String randomString = null;
      Exception loadExcept = null;
      String clSideExpMsg = "";
      Date computeDate = null;

      DictionaryData rowVolQtreesData = new DictionaryData();
      DictionaryData rowRaidConfigData = new DictionaryData();

      ResourceBundle rb = NLSUtil.getBundle(FilerResourceBundle.class.getName(),req);

      // The header is the FILER_VOLUME_COL text, a colon and the volume name. With no volumeName
      // property MessageFormat prints the word "null".
      String volNameStr = MessageFormat.format
        ("{0}: {1}", rb.getString("FILER_VOLUME_COL"), vname);

      data.put("header", volNameStr);
      
      // Data of this page kept in the session cache
      CacheManager cm = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
      
      // Same key format as the event handlers, so doSortMultipleTables and doGotoMultipleTables
      // find these tables by their row keys.
      String key = pge.getName() + "_" + tname + "_" + tname;
      HttpSession hs = bc.getServletRequest().getSession();

      DictionaryData data_ = (DictionaryData)cm.getCachedObject(hs, key);
      if ( data_ != null )
      {
        GenDataObjectList vqtrees = null;
        // Each table is looked up as a sub-dictionary first and then its row list. Either level
        // may be missing, for example in an errNode entry.
        DictionaryData  tmp =(DictionaryData) data_.selectValue(null, "filerQtreeRowKey");
        if(tmp != null)
          vqtrees = (GenDataObjectList) tmp.selectValue(null, "row");
        if ( vqtrees != null )
        {
          rowVolQtreesData.put("row", vqtrees);

          int gathered = vqtrees.getMax();
          int limit = vqtrees.getBlockSize();
          if (gathered > limit)
          {
            rowVolQtreesData.put("blockSize", "" + limit);
            rowVolQtreesData.put("maxValue", "" + gathered);
            rowVolQtreesData.put("value", "" + (vqtrees.getStart() + 1));
          }

          data_.put("filerQtreeRowKey", rowVolQtreesData);
        }

        GenDataObjectList raidConfigs = null;
        tmp = (DictionaryData)data_.selectValue(null, "filerRaidConfigRowKey");
        if(tmp != null)
          raidConfigs = (GenDataObjectList) tmp.selectValue(null, "row");
        if(raidConfigs != null )
        {
          rowRaidConfigData.put("row", raidConfigs);

          int gathered = raidConfigs.getMax();
          int limit = raidConfigs.getBlockSize();
          if (gathered > limit)
          {
            rowRaidConfigData.put("blockSize", "" + limit);
            rowRaidConfigData.put("maxValue", "" + gathered);
            rowRaidConfigData.put("value", "" + (raidConfigs.getStart() + 1));
          }

          data_.put("filerRaidConfigRowKey", rowRaidConfigData);
        }

        // The cache is reused only when both tables were found. If one is missing, the code
        // continues to a fresh fetch, and a table refreshed above is replaced only if its metric
        // result is non-null.
        if( vqtrees != null && raidConfigs != null)
        {
          cm.setCachedObject(hs, key, data_);
          return data_;
        }
      }
      else
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Qtree and Disk details for Volume " +vname+ " not in cache\n");
      }
      
      try
      {
        emdClient = FilerUtil.getEMDClient(tname, ttype, bc);
      }
      catch (Exception e)
      {
        m_log.error(e.getMessage(), e);
        loadExcept = e;
        clSideExpMsg = MessageFormat.format(rb.getString("FILER_AGENT_NOT_FOUND"), tname);
      }

      data.put("refreshUrl", FilerUtil.getDestination(req, pge, "target/filer/filerDiskQtrees"));
      data.put("refreshIcon", req.getContextPath()+"/"+"images/refresh.gif");

      // Query order matters. getResult(0) below is taken as the Qtrees result and getResult(1) as
      // the RaidConfig result.
      Vector metricQueries = new Vector();
      MetricQuery mquery = new MetricQuery(ttype, tname, "Qtrees");
      metricQueries.addElement(mquery);
      mquery = new MetricQuery(ttype, tname, "RaidConfig");
      metricQueries.addElement(mquery);      


      if (m_log.isDebugEnabled())
          m_log.debug("Begin EMD Access..");

      MetricResultSet metricResultSet = null;
      MetricResult qtreeResult = null;
      MetricResult raidConfigResult_ = null;
      try
      {
        // keep the agent lookup error if the client could not be obtained
        if (loadExcept == null)
          metricResultSet = emdClient.getMetrics(metricQueries, false);
      }
      catch(Exception e)
      {
        m_log.error(e.getMessage(), e);
        loadExcept = e;
        clSideExpMsg = MessageFormat.format(rb.getString("ERR_GET_DATA"), tname, loadExcept.toString());
      }
      
      if(loadExcept == null)
      {
        try
        {
          if (metricResultSet != null)
          { 
            qtreeResult = metricResultSet.getResult(0);

            raidConfigResult_ = metricResultSet.getResult(1);
          }

          // Each table is built only when its result exists. A helper exception skips the other
          // table and makes the page errNode.
          if ( qtreeResult != null)
          {
            rowVolQtreesData = _populateVolumeDetailsQtreeData(rc, 
                                                               bc , 
                                                               req, 
                                                               rb, 
                                                               tname, 
                                                               ttype ,  
                                                               pge, 
                                                               qtreeResult);
            computeDate = qtreeResult.getComputeDate();
          }

          if( raidConfigResult_ != null)
          {
            rowRaidConfigData = _populateVolumeDetailsRaidConfigData(rc, 
                                                                     bc , 
                                                                     req, 
                                                                     rb, 
                                                                     tname, 
                                                                     ttype ,  
                                                                     pge, 
                                                                     raidConfigResult_);
            // When both results exist, the timestamp shown is the RaidConfig compute date, since
            // it is assigned last.
            computeDate = raidConfigResult_.getComputeDate();
          }

        }
        catch(java.lang.Exception e)
        {
          m_log.error(e.getMessage(), e);
          loadExcept = e;
          clSideExpMsg = MessageFormat.format(rb.getString("ERR_GET_DATA"), tname, loadExcept.toString());
        }
      }

      if (computeDate == null)
      {
        data.put("showtime", "false");
      }
      else
      {
        data.put("showtime", "true");
        data.put("timestamp", NLSUtil.getFormattedDate(sc,req,computeDate));
      }

      if (loadExcept == null)
      {
        data.put("node", "okNode");
        data.put("filerQtreeRowKey", rowVolQtreesData);
        data.put("filerRaidConfigRowKey", rowRaidConfigData);
      }
      else
      {
        data.put("node", "errNode");
        data.put("errMsg", clSideExpMsg);
      }
      
      // Cached on both paths. An errNode entry has no table keys, so the next render's cache check
      // falls through to a new fetch.
      cm.setCachedObject(hs, key, data);

      if (m_log.isDebugEnabled())
        m_log.debug("FilerCurDetailDataObject.getFilerDiskQtrees: OUT");

       return data;
    }

    
   

   /**
    * Lists the disks of the page's volumeName from a RaidConfig result, with RAID group, status
    * label, driver name and type, and total and used sizes. Any exception, including a missing
    * column, is logged and not rethrown. The caller therefore always receives a row list, holding
    * whatever rows were added before the failure.
    */
   private static DictionaryData _populateVolumeDetailsRaidConfigData(RenderingContext rc,
                                 BajaContext bc,
                                 HttpServletRequest req,
                                 ResourceBundle res,
                                 String targetName,
                                 String targetType,
                                 Page pge,
                                 MetricResult result)
                             throws java.lang.Exception
    {
        if (m_log.isDebugEnabled())
          m_log.debug("FilerCurDetailDataObject._populateVolumeDetailsRaidConfigData: IN");

        DictionaryData errEvt = null;
        String errorMsg = "";
        
        GenDataObjectList rows = new GenDataObjectList(true, 10);
        DictionaryData objs = new DictionaryData();

        // The page's selected volume is the only volume whose disks are listed.
        String volName = (String) pge.getProperty("volumeName");

        try
        {
            Vector typeHdr = result.getTypeHdr().getColTypes();
            int typeHdrSize = typeHdr != null ? typeHdr.size() : 0;

            int nameId = -1;
            int vplexID = -1;
            int groupId = -1;
            int statusId = -1;
            int sizeId = -1;
            int allocId = -1;
            int id_shelf   = -1;
            int id_bay   = -1;

            //volume attributes
            String name = "";
            String volName_ = ""; 
            String raidGroup = "";
            String raidStatus = "";
            String totalGb = "";
            String usedGb = "";
            String shelf = "";
            String bay = "";

            String diskName = "";
            String volume = "";
            String group = "";
            String rdType = "";
            String total = "";
            String used = "";
            String status = "";
            String shelf_id = "";
            String bay_id = "";

            // Eight columns are located by header name, and all eight are required by the check
            // that follows.
            for(int idx = 0 ; idx < typeHdrSize; ++idx)
            {
              ColType ctype = (ColType) typeHdr.elementAt(idx); 
              if ("Diskname".equals(ctype.getName()))
              {
                nameId = idx;
              }
              else if ("RaidVPlex".equals(ctype.getName()))
              {
                vplexID = idx;
              }
              else if ("RaidGroup".equals(ctype.getName()))
              {
                groupId = idx;
              } 
              else if ("RaidStatus".equals(ctype.getName()))
              {
                statusId = idx;
              }                     
              else if ("TotalGb".equals(ctype.getName()))
              {
                sizeId = idx;
              }                     
              else if ("UsedGb".equals(ctype.getName()))
              {
                allocId = idx;
              }
              else if ("Shelf".equals(ctype.getName()))
              {
                id_shelf = idx;
              }
              else if ("Bay".equals(ctype.getName()))
              {
                id_bay = idx;
              }    
            }

            if(nameId == -1 || vplexID == -1 || groupId == -1 || statusId == -1 || sizeId == -1  || allocId == -1 || id_shelf == -1 || id_bay == -1)
            {
                throw new RuntimeException("All required columns not found in metric result.");
            }
 
            Vector valRows = (Vector) result.getValueRows();

            // With no rows an empty dictionary without a row key is returned, which
            // getFilerDiskQtrees stores as the RAID table.
            if (valRows == null)
            {      
              return objs;
            }

            DictionaryData valRow = null;
            int rowSize = valRows.size();
            for (int i = 0; i < rowSize; ++i)
            {
                ValueRow vRow = (ValueRow) valRows.elementAt(i);

                if (vRow == null)
                    continue;

                name  = vRow.getValue(nameId);      
                volName_ = vRow.getValue(vplexID);   
                // the volume name is the part between the leading character and the last '/'
                int volNameEnd = volName_.lastIndexOf("/");
                // For "/vol1/plex0" the last "/" is at 5, giving "vol1". Without a "/" the volume
                // variable keeps its previous value.
                if (volNameEnd != -1)
                    volume = volName_.substring(1, volNameEnd);
                raidGroup = vRow.getValue(groupId);      
                raidStatus = vRow.getValue(statusId);  
                totalGb = vRow.getValue(sizeId);      
                usedGb = vRow.getValue(allocId);  
                shelf = vRow.getValue(id_shelf);      
                bay = vRow.getValue(id_bay);      

                if (null == name || null == volName_ ||
                        null == raidGroup ||
                        null == raidStatus ||
                        null == totalGb ||
                        null == usedGb)
                {
                    continue;
                }   

                // Status codes "1" to "6" map to the same bundle labels used by
                // getFilerRaidConfigurationInfo. The label variable is declared outside the loop.
                if (raidStatus.equals("1"))
                    status = res.getString("FILER_RC_ACTIVE");
                else if(raidStatus.equals("2"))
                    status = res.getString("FILER_RC_RECONSTRUCTION_IN_PROGRESS");
                else if(raidStatus.equals("3"))
                    status = res.getString("FILER_RC_PARITY_RECONSTRUCTION_IN_PROGRESS");
                else if(raidStatus.equals("4"))
                    status = res.getString("FILER_RC_PARITY_VERIFICATION_IN_PROGRESS");
                else if(raidStatus.equals("5"))
                    status = res.getString("FILER_RC_SCRUBBING_IN_PROGRESS"); 
                else if(raidStatus.equals("6"))
                    status = res.getString("FILER_RC_FAILED");

                // The name is split at the first "disk". "abcdisk12" gives driver type "abc" and
                // driver name "12".
                int name_end = name.indexOf("disk");
                rdType = name.substring(0, name_end);
                name = name.substring(name_end+4);

                valRow = new DictionaryData();
                

                 // Only disks whose parsed volume equals volumeName are added. The rows are
                 // appended in metric order, not sorted.
                 if (volName.equals(volume))
                 {                
                   valRow.put("filerRaidGroup", raidGroup);
                   valRow.put("filerRaidStatus", status);
                   valRow.put("filerDiskDriverName", name);
                   valRow.put("filerDiskDriverType", rdType);
                   valRow.put("filerTotalGB", totalGb);
                   valRow.put("filerUsedGB", usedGb);
                   
                   rows.addItem ( valRow ); 
                 }          
            } 
        }
        catch (Exception e)
        { 
          m_log.error(e.getMessage(), e);
          // The error message is only formatted and logged. The rows gathered so far are still
          // returned with paging keys.
          errorMsg = MessageFormat.format(res.getString("ERR_GET_DATA"), targetName, e.toString());
        }

        // Paging keys are published when the disks of this volume need more than one block.
        int gathered = rows.getMax();
        int limit = rows.getBlockSize();
        if (gathered > limit)
        {
           objs.put("blockSize", "" + limit);
           objs.put("maxValue", "" + gathered);
           objs.put("value", "" + (rows.getStart() + 1));
        }

        objs.put("row", rows);

        if (m_log.isDebugEnabled())
           m_log.debug("FilerCurDetailDataObject._populateVolumeDetailsRaidConfigData: OUT");

        return objs;

    }

	/**
	 * This routine fetches the thresholds of qtrees-Percent_used from the repository and builds the qtree rows
	 * of the selected volume from the metric result.
	 * Based on whether the qtrees-Percent_used is exceeding the threshold or not appropriate status is deduced from it.
     *
	 * @param gtx        Server Session information.
	 * @param request        HttpServletRequest request object
	 * @param target         Filer target selected by the user
	 * @param targetType     Type of Filer target chosen
	 * @param page           Page from which user was directed to this page.
	 * @param mresult        metric result for the qtree
	 */

	private static DictionaryData _populateVolumeDetailsQtreeData(RenderingContext bctx, BajaContext gtx, HttpServletRequest request, ResourceBundle rb, String target, String targetType, Page page, MetricResult mresult) throws Exception {
        // Builds the qtree table for the page's volumeName on the volume details page. It reads
        // the QtreePercentUsed thresholds, computes a status per qtree, and inserts rows in order
        // of percent used. Processing errors are logged and not rethrown, so the caller still gets
        // a row list.
        if(m_log.isDebugEnabled()){
            m_log.debug("FilerCurDetailDataObject._populateVolumeDetailsQtreeData: IN");
        }
		
		 //Following variables are utilized for populating the values to the Data Object.
		Exception master_exception = null;
		String message = "";
	    int valueCount;
		Vector qtreeColValues;
        Vector v= new Vector();
		GenDataObjectList qtreesList = new GenDataObjectList(true, 10);
		
		//Data Object returned, holding the qtree rows and paging info.
		DictionaryData detailQtreesCriticalData = new DictionaryData();
		// Only qtrees on this volume are added to the table.
		String volumeName = page.getProperty("volumeName");
		//used in retrieving context information
        Map context = ContextUtil.getContext(page);
       //ArrayMap which will hold the params of the metric detail link.
		ArrayMap params = new ArrayMap(3 + context.size()); 
        // One parameter map and one empty event map are shared by every row's metric detail link.
        // Each row overwrites the same keys.
        ArrayMap overrideParams = new ArrayMap();

		double warningThreshold = 0;
		double criticalThreshold = 0;

		boolean thresholdExists = false;

		PreparedStatement stmt1 = null;
        ResultSet rs1 = null;
		ConnectionService cs = (ConnectionService)ServiceUtil.getService(gtx, ConnectionService.class.getName());
		
		try{
		    Connection con = cs.getConnection(gtx.getServletRequest());
			int columnCount;

		   	//SQL query to fetch qtree threshold details
			String SQL_THRESHOLD =  "select thr.warning_threshold, thr.critical_threshold, thr.num_occurences " +
								" from mgmt_metrics met, mgmt_targets tgt, mgmt_metric_thresholds thr" +
								" where  tgt.target_name= ? and tgt.target_type=?" +
									" and  tgt.target_type = met.target_type and  met.metric_name = ? and met.metric_column = ?" +
									" and  met.metric_guid = thr.metric_guid and  tgt.target_guid = thr.target_guid ";

			// The query is bound to the Qtrees metric and the QtreePercentUsed column, the same
			// lookup getFilerQtreeInfo uses.
			stmt1 = con.prepareStatement(SQL_THRESHOLD);
			stmt1.setString(1, target);
			stmt1.setString(2, targetType);
			stmt1.setString(3, "Qtrees");
			stmt1.setString(4, "QtreePercentUsed");
			
			rs1 = stmt1.executeQuery();
			columnCount = rs1.getMetaData().getColumnCount();

            if (m_log.isDebugEnabled())
                m_log.debug("Column count - Qtrees-Percent_Used: " + columnCount);

			//column positions of the thresholds
			int index1 = rs1.findColumn("warning_threshold");
			// Only the first threshold row is used. SQL NULL reads as 0, and a read that throws
			// gives -1.
			int index2 = rs1.findColumn("critical_threshold");
			if(rs1.next()){
				try{
			            warningThreshold = rs1.getDouble(index1);
				}catch(Exception ex){
					warningThreshold = -1;
				}
				try{
			            criticalThreshold = rs1.getDouble(index2);
				}catch(Exception ex){
					criticalThreshold = -1;
				}
                // Status is computed when either threshold is positive. Otherwise every row shows
                // the unknown icon.
                if (warningThreshold >0  || criticalThreshold >0 )
					thresholdExists = true;
			 }
		}catch(Exception e){
			// A threshold query failure is only logged and the rows are still built, all with the
			// unknown status.
			m_log.error(e.getMessage(), e);
		}
	    finally
        {
            JDBCUtil.close(stmt1, rs1);
        }

        if(master_exception == null){
			try{
			      int size = 0;
                                qtreeColValues = mresult.getTypeHdr().getColTypes();
                                if (qtreeColValues != null)
                                      size = qtreeColValues.size();
                                int pathNamePos = -1;
                                int qtreeNamePos = -1;
                                int qtreeTotalPos = -1;
                                int qtreeUsedPos = -1;
                                int qtreePctUsedPos = -1;
                        		String pathName="";
                        		String qtreeName="";
                        		String volName="";
                        		String qtreeTotal="";
                        		String qtreeUsed="";
                        		String qtreePctUsed="";
                        		double pctUsed = 0;

                                // get which position.
                                for (int i = 0; i < size; i++) {
				     // Five columns are located by name. A missing one throws, and the catch below
				     // logs it and returns an empty table.
				     ColType coltype = (ColType) qtreeColValues.elementAt(i);
			             if ("PathName".equals(coltype.getName()))
					     pathNamePos = i;
			             else if ("QtreeName".equals(coltype.getName()))
					     qtreeNamePos = i;
			             else if ("QtreeTotalGb".equals(coltype.getName()))
					     qtreeTotalPos = i;
			             else if ("QtreeUsedGb".equals(coltype.getName()))
					     qtreeUsedPos = i;
			             else if ("QtreePercentUsed".equals(coltype.getName()))
					     qtreePctUsedPos = i;
                                }
			        if (pathNamePos == -1 || qtreeNamePos == -1 || qtreeTotalPos == -1 ||qtreeUsedPos == -1
								|| qtreePctUsedPos == -1) {
								if (m_log.isDebugEnabled())
									m_log.debug("All required columns not found in metric result.");
                                RuntimeException rte = new RuntimeException(
												"All required columns not found in metric result."
											);
								throw rte;
					}

			        Vector rows = mresult.getValueRows();
                                // A null row vector returns a dictionary without a row key, which
                                // the caller still stores as the qtree table.
                                if (rows == null)
                                    return detailQtreesCriticalData;

				size = rows.size();
				for (int j = 0; j < size; j ++) {
                                    ValueRow currRow = (ValueRow) (rows.elementAt(j));
                                    if (currRow == null)
                                          continue;
									pathName = currRow.getValue(pathNamePos);
									qtreeName = currRow.getValue(qtreeNamePos);
									// A null path leaves pos at -1 and skips the volume parsing.
									// The null check that follows then drops the row.
									int pos = pathName != null ? pathName.lastIndexOf("/") : -1;
									if(pos != -1)
										volName = pathName.substring(5, pos);
									qtreeTotal = currRow.getValue(qtreeTotalPos);
									qtreeUsed = currRow.getValue(qtreeUsedPos);
									qtreePctUsed = currRow.getValue(qtreePctUsedPos);

									if(pathName == null || qtreeName == null || volName == null || qtreeTotal == null || qtreeUsed == null
											|| qtreePctUsed == null) {
											continue;
			                        } else {
										// The percent is parsed before the conversion try, so a
										// non-numeric percent throws past it. Like the "Negative
										// values" exception, it reaches the outer catch and stops
										// the loop, keeping the rows already inserted.
										pctUsed = Double.parseDouble(qtreePctUsed);
										try {
											qtreeTotal = Math.round(Double.parseDouble(qtreeTotal)) + "";
											qtreeUsed = Math.round(Double.parseDouble(qtreeUsed)) + "";
											qtreePctUsed = Math.round(Double.parseDouble(qtreePctUsed)) + "";
										} catch(NumberFormatException nfe) {
											if (m_log.isDebugEnabled())
												m_log.debug("Conversion from String to double: Set to negative");
			                                RuntimeException rte = new RuntimeException(
				              									"Negative values found for Qtree Total/Used in metric result."
			                                ); 
			                                throw rte;
				       					}
			                   	
									DictionaryData qtreeData = new DictionaryData();
									Object icon=null;
							        int severity = -1;
									// severities: 25 critical, 20 warning, 15 clear
									if(thresholdExists){
										// Critical is tested first and each threshold only when
										// positive. With warning 80 and critical 90, 95% gives 25,
										// 85% gives 20, and 80% gives 15.
										if( pctUsed > criticalThreshold &&
										    criticalThreshold > 0 ){
											icon = MetricUtil.getSeverityIconDest(request, 25);
											severity = 25;
									    }else if(pctUsed > warningThreshold &&
										    warningThreshold > 0) {
											icon = MetricUtil.getSeverityIconDest(request, 20);
											severity = 20;
										}else{
											icon = MetricUtil.getSeverityIconDest(request, 15);
									        severity = 15;
										}
									}else{
											// With no thresholds, severity stays -1 and is
											// labelled as unknown below.
											icon = BajaUtil.getContextPath(gtx, "images/unknown.gif");
									}
									//only qtrees of the selected volume are listed
									if (volName.equals(volumeName)){
										// The row gets name, volume, rounded sizes, the status
										// icon, its hover label, the metric detail link and the
										// rounded percent.
										qtreeData.put("qtreeName", qtreeName);
								        
										qtreeData.put("qtreeVolume", volName);
										qtreeData.put("qtreeTotal", qtreeTotal);
										qtreeData.put("qtreeUsed", qtreeUsed);
            								qtreeData.put("qtreeStatus", icon);
										String _severityMsg = _getSeverityLabel(request, severity);
										qtreeData.put("statusContextHelp", _severityMsg);
								
										params.put("pageType", "byDay");
										params.put("type", targetType);
										params.put("target", target);
										params.put("metric", "Qtrees");
										// keyValue is the full path, which is the key the Qtrees
										// metric is collected under.
										params.put("keyValue", pathName);
										String str = ServletUtil.getServletContextPath(request,"monitoring/metricDetail");
										params.put("metricColumn", "QtreePercentUsed");
										qtreeData.put("qtreePctUsedDest", PageUtil.getDestination(str, params, overrideParams));
										qtreeData.put("qtreePctUsed", qtreePctUsed);
                            			
											Cigar.getCigarData(gtx, qtreeData, qtreeUsed, qtreeTotal);
										// Rows go into v in order of their qtreePctUsed value, and
										// are copied into the paged list once the loop ends.
										FilerUtil.sortInsert(v, qtreeData, "qtreePctUsed", true);
										}	
					    		}
			       			}//for
                        }

			    catch(Exception e){
						// The exception is logged and not rethrown, so the rows inserted before
						// the failure are still returned.
						m_log.error(e.getMessage(), e);
						message = MessageFormat.format(rb.getString("ERR_GET_DATA"), target, e.toString());
			    }
			}
			
		// The sorted rows are copied in order into the paged list.
		valueCount = v.size();
		for(int i = 0; i < valueCount; i++)
        {
				qtreesList.addItem((DictionaryData)v.elementAt(i));
		}
		
		int max = qtreesList.getMax();
		int blockSize = qtreesList.getBlockSize();

		// With more qtrees than one block holds, the paging keys are published. With 12 rows and a
		// block size of 10, value is "1" and maxValue "12".
		if(max > blockSize)
		{
			detailQtreesCriticalData.put("blockSize", blockSize+"");
			detailQtreesCriticalData.put("maxValue", max+"");
			detailQtreesCriticalData.put("value", (qtreesList.getStart()+1)+"");
		}
		detailQtreesCriticalData.put("row", qtreesList);
								
		if(m_log.isDebugEnabled()){
			m_log.debug("FilerCurDetailDataObject._populateVolumeDetailsQtreeData: OUT");
		}
		return detailQtreesCriticalData;
	}
}
