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
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class FilerCurDetailDataObject implements FilerConstants, Constants
{

    private static final Category m_log = Category.getInstance(FilerCurDetailDataObject.class);

    /**
     * Clears the cached tables for this page and target so the next render fetches fresh metric
     * data; when the target or type parameter is missing, it shows the error page instead.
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
        // checkParams returns true when a required parameter is missing and fills error with the
        // message to show.
        if(PageUtil.checkParams(page, params, error)) {
            Page errorPage = new Page("error");
            UIEventResult errorResult = new UIEventResult(errorPage);
            errorResult.setDataProvider(error.toDataProvider());
            result = errorResult;
        } else {
            String target = (String) page.getProperty("target");
            CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
            String pageName = page.getName();
            String cacheKey = (new StringBuffer()).append(pageName).append("_").append(target).append("_").append(target).toString();
            cacheManager.removeCachedObject(context.getServletRequest().getSession(), cacheKey);
            result = new EventResult(page);
        }
        if(m_log.isDebugEnabled()) {
            m_log.debug("FilerCurDetailDataObject.doLoad: OUT");
        }
        return result;
    }

    /**
     * Re-sorts the cached single table in place. With no cached data, value and state are kept on
     * the page for the next render to use.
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
        DictionaryData info = (DictionaryData) cacheManager.getCachedObject(context.getServletRequest().getSession(), cacheKey);
        String value = (String) event.getParameter("value");
        String state = (String) event.getParameter("state");
        if(info != null) {
            int column = FilerUtil.getSortColumn(value);
            // The requested direction is the reverse of the current state, so each click on a
            // header toggles between ascending and descending.
            boolean ascending = !FilerUtil.getAscending(state);
            GenDataObjectList row = (GenDataObjectList) info.selectValue(null, "row");
            // A blank or missing state means no direction has been chosen yet, so the list's
            // default sort order is used.
            if(state != null && !"".equals(state.trim())) {
                row.sort(column, ascending);
            } else {
                row.sort(column);
            }
            int maxValue = row.getMax();
            int blockSize = row.getBlockSize();
            if(maxValue > blockSize) {
                info.put("blockSize", (new StringBuffer()).append(blockSize).append("").toString());
                info.put("maxValue", (new StringBuffer()).append(maxValue).append("").toString());
                info.put("value", (new StringBuffer()).append(row.getStart() + 1).append("").toString());
            }
            // Sorting changes which column is marked as sorted, so the column data is stored again
            // even when no paging fields are written.
            info.put("column", row.getColumnData());
        } else {
            page.setProperty("value", value);
            page.setProperty("state", state);
        }
        return new EventResult(page);
    }

    /**
     * Same as doSort, but the "source" event parameter names which table inside the cached
     * dictionary is sorted, and the result is written back to the cache.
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
            // tableData is not checked for null here, so a source that names no cached table
            // throws a NullPointerException on the next access.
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
     * Moves the cached single table to the 1-based row given in "value".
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
                // A missing or non-numeric value becomes 0, and the check below then leaves the
                // paging state unchanged.
                value = Integer.parseInt((String) event.getParameter("value"));
            }
            catch(NumberFormatException nfe) {
                value = 0;
            }
            GenDataObjectList row = (GenDataObjectList) info.selectValue(null, "row");
            if(row != null) {
                if(value > 0) {
                    // Converts the 1-based position from the request into the list's 0-based
                    // start, e.g. "21" becomes 20.
                    row.setStart(value - 1);
                    info.put("blockSize", (new StringBuffer()).append(row.getBlockSize()).append("").toString());
                    info.put("maxValue", (new StringBuffer()).append(row.getMax()).append("").toString());
                    info.put("value", (new StringBuffer()).append(row.getStart() + 1).append("").toString());
                }
            }
        }
        return new EventResult(page);
    }

    /**
     * Paging for one table named by "source"; the updated table is written back to the cache so
     * the next render's cache path picks it up.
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
                    // Prefixing "" turns a null parameter into the text "null", which fails to
                    // parse and falls back to 0 like any other bad input.
                    value = Integer.parseInt((new StringBuffer()).append("").append(event.getParameter("value")).toString());
                }
                catch(NumberFormatException nfe) {
                    value = 0;
                }
                GenDataObjectList row = (GenDataObjectList) tableData.selectValue(null, "row");
                if(row != null) {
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
     * Stores the chosen refresh mode in page state and then reloads, which also clears the cached
     * data.
     */
    public static EventResult doRefresh(BajaContext context,
            Page page,
            PageEvent event)
        throws Throwable {
        String refChoice = (String) event.getParameter("refChoice");
        MutableState state = (MutableState) PageUtil.getPageState(context, page, true);
        state.putValue("refreshMode", refChoice);
        return doLoad(context, page, event);
    }

    public static DataObject getRefreshData(RenderingContext context,
            String space,
            String name) {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        Page page = BajaRenderingContext.getPage(context);
        DictionaryData info = new DictionaryData();
        MutableState state = (MutableState) PageUtil.getPageState(bajaContext, page, true);
        String refreshMode = (String) state.getValue("refreshMode");
        // A refreshRate of "30" means automatic refresh and "-1" means manual; refreshSelection
        // "0" marks auto and "1" marks manual.
        String ref = "30";
        String refChoice = "1";
        // With no stored mode, manual is used and saved to state. Any value other than "auto" or
        // "manual" keeps the defaults of rate "30" and selection "1" and is not rewritten.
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
        info.put("refreshRate", ref);
        info.put("refreshSelection", refChoice);
        return info;
    }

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
        // The display flags are copied onto the page as they are, so they carry into links built
        // from this page, while volumeName is cleared.
        page.setProperty("checkCIFSEnabled", page.getProperty("checkCIFSEnabled"));
        String filerShowCapacityTemp = (String) page.getProperty("filerShowCapacity");
        page.setProperty("filerShowCapacity", filerShowCapacityTemp);
        String filerPageTypeTemp = (String) page.getProperty("pageType");
        page.setProperty("pageType", filerPageTypeTemp);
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
        // The cache key is page name, target, then target again, e.g. page "p" and target "f1"
        // give "p_f1_f1"; every handler here builds the same string, so changing it in one place
        // orphans the cached tables for the others.
        String cacheKey = (new StringBuffer()).append(pageName).append("_").append(target).append("_").append(target).toString();
        HttpSession session = bajaContext.getServletRequest().getSession();
        // A cached entry is reused only when all three tables still hold a row list; if any is
        // missing, the code falls through and queries the agent again.
        DictionaryData previousInfo = (DictionaryData) cacheManager.getCachedObject(session, cacheKey);
        // Reuse the cached tables so that paging and sorting survive a re-render
        if(previousInfo != null) {
            DictionaryData volTableDataPrevious = (DictionaryData) previousInfo.selectValue(null, "volumeRowKey");
            GenDataObjectList volRowList = volTableDataPrevious == null ? null
                    : (GenDataObjectList) volTableDataPrevious.selectValue(null, "row");
            if(volRowList != null) {
                volTableData.put("row", volRowList);
                int maxValue = volRowList.getMax();
                int valueStart = 0;
                int blockSize = volRowList.getBlockSize();
                // Paging fields are written only when the row count exceeds one block, e.g. 45
                // rows with block size 20 get blockSize "20", maxValue "45" and a 1-based value;
                // 20 rows or fewer get no navigation fields.
                if(maxValue > blockSize) {
                    volTableData.put("blockSize", (new StringBuffer()).append("").append(blockSize).toString());
                    volTableData.put("maxValue", (new StringBuffer()).append("").append(maxValue).toString());
                    valueStart = volRowList.getStart();
                    // The row list keeps a 0-based start, while the page shows a 1-based position,
                    // so a start of 20 is shown as "21".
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
            // Returning early here skips the agent query and the timestamp update, so the cached
            // tables and refresh settings are shown as they were stored.
            if(volRowList != null && snapRowList != null && volAllocRowList != null) {
                cacheManager.setCachedObject(session, cacheKey, previousInfo);
                return previousInfo;
            }
        } else
        if(m_log.isDebugEnabled()) {
            m_log.debug("Volumes Details not in cache\n");
        }
        try {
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
        // Each stage runs only if the previous one set no error, so an agent lookup failure leaves
        // res null and the error message names the missing agent rather than a query failure.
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
                    // The result indexes follow the order the queries were added: 0 is Volumes, 1
                    // is Snapshots, 2 is VolumeAllocation; reordering the addElement calls above
                    // must be matched here.
                    volMetricResult = res.getResult(0);
                    snapMetricResult = res.getResult(1);
                    volAllocMetricResult = res.getResult(2);
                }
                if(volMetricResult != null) {
                    volTableData = _populateVolumeData(context, bajaContext, request, bundle, target, type, page, volMetricResult);
                    eventTime = volMetricResult.getComputeDate();
                }
                if(snapMetricResult != null) {
                    snapTableData = _populateSnapshotData(context, bajaContext, request, bundle, target, type, page, snapMetricResult);
                    // The timestamp shown comes from the last non-null result, so when all three
                    // return it is the VolumeAllocation compute date.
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
        if(eventTime == null) {
            info.put("showtime", "false");
        } else {
            info.put("showtime", "true");
            String fmtTime = NLSUtil.getFormattedDate(webapp, request, eventTime);
            info.put("timestamp", fmtTime);
        }
        // On error the three table entries are left out and only errMsg is stored, yet that entry
        // is still cached; the next render then finds no row lists and queries again.
        if(err == null) {
            info.put("node", "okNode");
            info.put("volumeRowKey", volTableData);
            info.put("snapshotRowKey", snapTableData);
            info.put("volumeAllocRowKey", volAllocTableData);
        } else {
            info.put("node", "errNode");
            info.put("errMsg", errorMsg);
        }
        cacheManager.setCachedObject(session, cacheKey, info);
        if(m_log.isDebugEnabled()) {
            m_log.debug("FilerCurDetailDataObject.getFilerVolumeInfo: OUT");
        }
        return info;
    }
}
