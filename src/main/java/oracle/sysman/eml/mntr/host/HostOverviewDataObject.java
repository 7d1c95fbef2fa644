/*
 * Builds the data and handles the events behind a set of host monitoring pages: a host overview,
 * its target list, its alert table, folder tabs and hardware details. The `get*` methods run
 * database calls and fill `DictionaryData` results for the templates. The `do*` methods react to
 * page events such as load, paging, sorting, refresh and removal. The target list and alert table
 * are cached per session under the page name, target and type. Sorting and paging either change
 * the cached list in place or are kept as page properties, so a rebuilt list comes back the same
 * way. Refresh and removal drop the cached entry so the next render queries again.
 */
package oracle.sysman.eml.mntr.host;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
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
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.DateTimeParser;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.admin.rep.emdConfig.TargetConfigEvents;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Every member is static, so the class is never instantiated for its work. Each call gets
 * everything it needs from the rendering or servlet context, the page properties, the session
 * cache and a connection obtained for that call.
 */
public class HostOverviewDataObject implements Constants
{
    /**
     * Apache log4j Logger
     */
    private static final Category m_log =
        Category.getInstance(HostOverviewDataObject.class);

    /**
     * Marks a numeric value as absent. `getHostInfo` starts the availability percentage and the
     * usable diskgroup space at this value, and compares against it before formatting either one.
     */
    private static int NUM_UNAVAILABLE = -1;

    /**
     * These are the positions of the first ten columns in the alert query's select list, in order.
     * `getAlertData` looks the same columns up by name with `findColumn`, into locals that carry
     * these names.
     */
    private static final int T_LABEL_INDEX = 1;
    private static final int T_KEY_INDEX = 2;
    private static final int T_SEVERITY_INDEX = 3;
    private static final int T_OPEN_SINCE_INDEX = 4;
    private static final int T_VALUE_NUMBER_INDEX = 5;
    private static final int T_VALUE_STRING_INDEX = 6;
    private static final int T_LAST_CHECKED_INDEX = 7;
    private static final int T_METRIC_NAME_INDEX = 8;
    private static final int T_METRIC_COL_NAME_INDEX = 9;
    private static final int T_LABEL_NLSID_INDEX = 10;

    /**
     * Page property that holds the last table navigation choice: a page number as text, or "all".
     * `doGoto` writes it, and `getTargetListInfo` and `getAlertData` read it back to restore
     * paging when they rebuild a list.
     */
    private static final String TABLE_NAVIGATION_VALUE = "tableNavValue";

    /**
     * Compared with the platform family returned by the host query. It decides the `ntHost` flag
     * and whether a telnet link is added to the related links.
     */
    private static final String NT_PLATFORM = "Windows";

    /**
     * Common load handler; `doSort` also ends by calling it. It sends the user to an error page
     * when the required target and type properties are missing, and otherwise picks a help topic
     * from the page name and reloads the page.
     */
    public static EventResult doLoad(BajaContext context, Page page, PageEvent event)
    {
        if(m_log.isDebugEnabled())
            m_log.debug("HostOverviewDataObject.doLoad: IN"); //$NON-NLS-1$

        EventResult result = null;
        String requiredParams[] =
        { "target", "type" }; //$NON-NLS-1$ //$NON-NLS-2$
        MessageData errors = new MessageData();

        // When `checkParams` returns true, the collected messages are handed to a page named
        // "error" as its data provider, and the requested page is not shown.
        if(PageUtil.checkParams(page, requiredParams, errors))
        {
            Page errPage = new Page("error");
            UIEventResult uiRes = new UIEventResult(errPage);
            uiRes.setDataProvider(errors.toDataProvider());
            result = uiRes;
        }
        else
        {
            String pageName = page.getName();
            // Only the overview page and the target list page get a help topic here; any other
            // page name keeps whatever topic is already set.
            if ("monitoring/hostOverview".equals(pageName))
            {
                Help.setHelpTopic(context, "host_overview_page");   //$NON-NLS-1$
            }
            else if ("monitoring/hostTargetList".equals(pageName))
            {
               Help.setHelpTopic(context, "host_common_cs_host_targets_page");  //$NON-NLS-1$
            }
            result = new EventResult(page);
        }

        if(m_log.isDebugEnabled())
            m_log.debug("HostOverviewDataObject.doLoad: OUT"); //$NON-NLS-1$

        return result;
    }

    /**
     * Handles table navigation. It parses the requested page, applies the request's checkbox
     * selections to the cached list, moves the cached list's start or switches it to show-all, and
     * refreshes the paging entries the template reads.
     */
    public static EventResult doGoto(BajaContext context, Page page, PageEvent event)
    {
        HttpServletRequest req = context.getServletRequest();
        int pageToGo = 0;
        int showAll = 0;
        // A null or non-numeric value makes `Integer.parseInt` throw `NumberFormatException`,
        // which leaves `pageToGo` at 0. In that case nothing about paging changes unless the value
        // is "all".
        String pageStr = event.getParameter("value");
        if (pageStr != null && pageStr.equals("all"))
        {
            showAll = 1;
        }
        else
        {
            try
            {
                pageToGo = Integer.parseInt(pageStr);
            }
            catch (NumberFormatException nfe)
            {
                pageToGo = 0;
            }
        }
        // The raw value is kept on the page so that a list rebuilt after a cache reset opens on
        // the same page or in show-all mode.
        page.setProperty(TABLE_NAVIGATION_VALUE, pageStr);

        // get row list from cache
        CacheManager cacheSvc = (CacheManager) ServiceUtil.getService(context,
            "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = context.getServletRequest().getSession();
        // in the case of CS, the target/type will be different for each target
        // query, so we have to store data per target/type.
        String target = page.getProperty("target");
        String type = page.getProperty("type");
        // Same key that `getTargetListInfo` caches under. For example, page
        // "monitoring/hostTargetList", target "h1" and type "host" give
        // "monitoring/hostTargetList_h1_host".
        String hostDataKey = getCachedHostTargetsDataName(page);
        DictionaryData dd = (DictionaryData)cacheSvc.getCachedObject(session, hostDataKey);

        if (dd != null)
        {
            // Get data model
            GenDataObjectList row = (GenDataObjectList) dd.selectValue(null, "row");
            if (row != null)
            {
                // Selections are copied into the rows before paging moves. This keeps checkbox
                // choices made on the current page when the user goes to another page.
                setSelections(req, event, row);

                // A value of "3" calls `setStart(2)`. The "value" entry below is written back as
                // `getStart() + 1`. Zero and negative numbers leave the start unchanged.
                if (pageToGo > 0)
                {
                    row.setStart(pageToGo - 1);

                    // reset it to piecemeal so that the template can update
                    // data in next range as page navigating
                    row.setPieceMeal(true);
                }
                else
                {
                    if (showAll != 0)
                        row.setShowAll(true);
                }
                // Unlike the data providers, this writes the paging entries every time, whether or
                // not the list holds more rows than one block.
                dd.put("blockSize", "" + row.getBlockSize());
                dd.put("minValue", "1");
                dd.put("maxValue", "" + row.getMax());
                dd.put("value", (row.getStart() + 1) + "");
            }
        }

        // return new result for template update
        return new EventResult(page);
    }

    /**
     * Handles a column header click. With a cached list, it sorts that list in place and goes back
     * to the first page. Without one, it stores the sort request on the page so the next rebuild
     * applies it. Either way it finishes through `doLoad`.
     */
    public static EventResult doSort(BajaContext context, Page page, PageEvent event)
        throws Throwable
    {
        CacheManager cacheSvc = (CacheManager) ServiceUtil.getService(context,
            "oracle.sysman.emSDK.svc.cache.CacheManager");
        String target = page.getProperty("target");
        String type = page.getProperty("type");
        // in the case of CS, the target/type will be different for each target
        // query, so we have to store data per target/type.
        String key = page.getName() + "_" + target + "_" + type;
        DictionaryData dd = (DictionaryData)cacheSvc.getCachedObject(context.getServletRequest().getSession(), key);
        String value = event.getParameter("value");
        String state = event.getParameter("state");

        if (dd != null)
        {
            // get column to sort and the ascending parameter
            int column = getSortColumn(value);
            // `getAscending` is true only for the exact text "ascending", so a null or any other
            // state gives `descending == true`.
            boolean descending = !getAscending(state);

            // Get data model and sort data below
            GenDataObjectList row = (GenDataObjectList) dd.selectValue(null, "row");

            // set the sorting and reset paging
            if (state == null || "".equals(state.trim()))
                row.sort(column);

            else
                row.sort(column, descending);

            // The list goes back to its first block after every sort, so the user never stays on a
            // page whose rows have been reordered.
            row.setStart(0);

            // Paging entries are refreshed only when the rows do not fit in one block. For
            // example, with a block size of 25, 30 rows set them and 20 rows leave them unchanged.
            if (row.getMax() > row.getBlockSize())
            {
                dd.put("blockSize", "" + row.getBlockSize());
                dd.put("minValue", "1");
                dd.put("maxValue", "" + row.getMax());
                dd.put("value", (row.getStart() + 1) + "");
            }
            // Replaces the column data so the template shows the new sort indicator.
            dd.put("column", row.getColumnData());
        }
        else
        {
            // These become the "value" and "state" page properties that the data providers read
            // when they build the list from the database.
            page.setProperty( "value", value);
            page.setProperty( "state", state);
        }

        return doLoad(context, page, event);

    }

    /**
     * Drops the cached target list for this page, target and type. The next render of
     * `getTargetListInfo` then queries the database again.
     */
    public static EventResult doRefresh(BajaContext context, Page page, PageEvent event)
    {
        // get the cached object from the current application context
        ServletContext res = (ServletContext) context.getService(ServletContext.class, null);
        HttpServletRequest req = context.getServletRequest();
        CacheManager cacheSvc = (CacheManager) ServiceUtil.getService(res, "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = req.getSession();
        String hostDataKey = getCachedHostTargetsDataName(page);

        cacheSvc.resetCachedObject(session, hostDataKey);
        return new EventResult(page);
    }

    /**
     * Collects the selected targets and starts their removal. Selections come from the cached list
     * when there is one, or straight from the request's "hostTargets" table otherwise. One target
     * goes to its type's delete page, unless a privilege or agent check sends it to an error page.
     * Several targets go to a confirmation page. The cached list is dropped after any removal is
     * started.
     */
    public static EventResult doRemove(BajaContext context, Page page, PageEvent event)
    {
        // get the cached object from the current application context
        ServletContext res = (ServletContext) context.getService(ServletContext.class, null);
        HttpServletRequest req = context.getServletRequest();
        CacheManager cacheSvc = (CacheManager) ServiceUtil.getService(res, "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = req.getSession();
        String hostDataKey = getCachedHostTargetsDataName(page);
        DataObject dd = (DataObject) cacheSvc.getCachedObject(session, hostDataKey);
        Vector directRemovalTargetList = new Vector();

        if (dd != null)
        {
            // Get data model
            GenDataObjectList row = (GenDataObjectList) dd.selectValue(null, "row");

            if (row != null)
            {
                // The request's current checkbox state is copied into the cached rows first, so
                // rows chosen on the visible page count together with choices kept from earlier
                // pages.
                setSelections(req, event, row);
            }
            // collect all selected targets
            for (int i = 0; i < row.getMax(); i++)
            {
                // The loop runs over `getMax()` with `getActualItem`, which covers every row in
                // the list and not only the block on screen.
                DictionaryData dd2 = (DictionaryData) row.getActualItem(i);
                String selected = (String) dd2.selectValue(null, "msSelected");

                // The flag is stored as the text "true" or "false" by `setSelections`, so it is
                // compared as a string.
                if (selected != null && selected.equals("true"))
                {
                    String guid = (String) dd2.selectValue(null, "targetGuid");
                    String targetName = (String) dd2.selectValue(null, "targetName");
                    String targetType = (String) dd2.selectValue(null, "type");
                    String emdUrl = (String) dd2.selectValue(null, "emdUrl");
                    String agentUrl = (String) dd2.selectValue(null, "agent");

                    // Both selection paths build maps with the same five keys, so the code below
                    // and the confirmation page read them the same way. Note that the name comes
                    // from "targetName" here but from "target" in the request data set.
                    HashMap selTarget = new HashMap();
                    selTarget.put("targetGuid", guid);
                    selTarget.put("target", targetName);
                    selTarget.put("type", targetType);
                    selTarget.put("emdUrl", emdUrl);
                    selTarget.put("agent", agentUrl);
                    directRemovalTargetList.add(selTarget);
                }
            }
        }
        else
        {
            // Without a cached list, the selected indices and values come from the request
            // parameters of the "hostTargets" table. A null index array adds nothing to the list.
            ServletRequestDataSet ds = new ServletRequestDataSet(req, "hostTargets");
            int selectedEntries[] = SelectionUtils.getSelectedIndices(ds);
            if (selectedEntries != null)
            {
                for (int i = 0; i < selectedEntries.length; i++)
                {
                    String guid = (String) ds.getItem(selectedEntries[i]).selectValue(null, "targetGuid");
                    String targetName = (String) ds.getItem(selectedEntries[i]).selectValue(null, "target");
                    String targetType = (String) ds.getItem(selectedEntries[i]).selectValue(null, "type");
                    String emdUrl = (String) ds.getItem(selectedEntries[i]).selectValue(null, "emdUrl");
                    String agentUrl = (String) ds.getItem(selectedEntries[i]).selectValue(null, "agent");

                    HashMap selTarget = new HashMap();
                    selTarget.put("targetGuid", guid);
                    selTarget.put("target", targetName);
                    selTarget.put("type", targetType);
                    selTarget.put("emdUrl", emdUrl);
                    selTarget.put("agent", agentUrl);
                    directRemovalTargetList.add(selTarget);
                }
            }
        }

        // With nothing selected, the page is simply shown again, and the cached list is left as it
        // is.
        if (directRemovalTargetList.size() == 0)
            return new EventResult(page);

        // The address of the current page. The delete and error pages use it to send the user back
        // here, and it forms part of the confirmation cache key.
        String returnURL = URLUtil.getUixURL(context, page);
        Page rPage = null;
        // A single target skips the confirmation page. It is redirected to the delete address
        // given by the configuration handler registered for its type.
        if (directRemovalTargetList.size() == 1)
        {
            HashMap params = new HashMap();
            boolean hasPrivileges = true;
            HashMap selTarget = (HashMap) directRemovalTargetList.get(0);
            String targetName = (String) selTarget.get("target");
            String targetType = (String) selTarget.get("type");

            params.put("returnUrl", returnURL);
            params.put("target", targetName);
            params.put("type", targetType);

            if (m_log.isDebugEnabled())
            {
                m_log.debug("only one target to be deleted: " + targetName + ":" + targetType);
            }

            // The delete address is resolved first. The checks below can replace it with the error
            // page, and they add to `params` after this call has already received the map.
            rPage = RedirectUtils.getRedirectPage(ConfigHandlerManager.getInstance(res)
                .getConfigHandler(targetType).getDeleteURL(res, req, params));

            // Without the FULL_TARGET privilege on the target, the delete is replaced by an error
            // page with message id DEL_NOPRIV.
            if (!TargetConfigEvents.hasPrivOnTarget(context, targetName, targetType, "FULL_TARGET"))
            {
                hasPrivileges = false;
                params.put("errMsgID", "DEL_NOPRIV");
            }

            // An agent target is only offered for deletion when its agent does not answer a ping.
            // If the ping throws `CommException`, `isAgentUp` stays false and the delete goes
            // ahead.
            if ("oracle_emd".equals(targetType))
            {
                // Find out if the Host's agent is up
                EMDClient emdClient = EMDClient.createRemoteEMDClient((String)selTarget.get("emdUrl"));
                boolean isAgentUp = false;
                try
                {
                    isAgentUp = emdClient.ping();
                }
                catch (CommException e)
                {
                    // Ignore it, just means we failed to ping the EM Agent
                }
                // When both checks fail, this later assignment wins, so the error page shows
                // DEL_HOSTAGENT.
                if (isAgentUp)
                {
                    hasPrivileges = false;
                    params.put("errMsgID", "DEL_HOSTAGENT");
                }
            }

            // The error page address is the context path plus servlet path plus
            // "/admin/rep/emdConfig/targetConfigError", with `params` encoded as its query.
            if (!hasPrivileges)
            {
                rPage =
                    RedirectUtils.getRedirectPage(URLUtil.getURL(new StringBuffer(req.getContextPath()).append(req.getServletPath()).append("/").append("admin/rep/emdConfig/targetConfigError").toString(), params, null, false));
            }
        }
        else
        {
            // The confirmation page copies this page's properties and records where to return and
            // which page started the delete.
            rPage = new Page("monitoring/targetsDeleteConfirm", page.getProperties());
            rPage.setProperty("returnUrl", returnURL);
            rPage.setProperty("pageName", page.getName());

            // set this going into cache so that the delete confirmation page can access it
            DictionaryData cacheData = new DictionaryData();
            cacheData.put("rows", directRemovalTargetList);
            // The key is the confirmation page id followed by the return address.
            // `getTargetListInfo` reads the same key to find any inline confirmation text and then
            // clears it. `Long.MAX_VALUE` is passed as the fourth argument.
            cacheSvc.setCachedObject(
                session, "monitoring/targetsDeleteConfirm" + returnURL, cacheData, java.lang.Long.MAX_VALUE);
        }

        // reset data cache
        cacheSvc.resetCachedObject(session, hostDataKey);

        // Ends with a redirect rather than a direct render.
        return new EventResult(RedirectUtils.getRedirectPage(context, rPage));
    }

    /**
     * Data provider for the host's target list table. A cached result is returned after its paging
     * entries are refreshed. Otherwise it calls the target list procedure, builds one dictionary
     * per target with links, counts and flags, attaches column and sort settings, restores paging,
     * and caches the result. Pending inline delete confirmation text is attached and then cleared.
     */
    public static DataObject getTargetListInfo(RenderingContext context, String id,
        String aboutThis)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("HostOverviewDataObject.getTargetListInfo: IN");

        // get the cached object from the current application context
        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        ServletContext res = (ServletContext) bc.getService(ServletContext.class, null);

        // get Request
        HttpServletRequest req = bc.getServletRequest();

        // get locale
        Locale locale = NLSUtil.getClientLocale(req);

        // get properties from page
        Page page = BajaRenderingContext.getPage(context);
        CacheManager cacheSvc = (CacheManager) ServiceUtil.getService(bc,
            "oracle.sysman.emSDK.svc.cache.CacheManager");
        // in the case of CS, the target/type will be different for each target
        // query, so we have to store data per target/type.
        String target = page.getProperty("target");
        String type = page.getProperty("type");
        String hostDataKey = getCachedHostTargetsDataName(page);
        HttpSession session = bc.getServletRequest().getSession();
        DictionaryData crntData = (DictionaryData)cacheSvc.getCachedObject(session, hostDataKey);

        // The cache hit returns before anything else, including the inline confirmation check at
        // the end. That text is only picked up when the list is rebuilt, which follows a removal
        // because `doRemove` resets this cache entry.
        if (crntData != null)
        {
            GenDataObjectList row = (GenDataObjectList) crntData.selectValue(null, "row");
            crntData.put("row", row);

            // Paging entries exist only when the rows overflow one block. A list that fits in one
            // block gets no navigation values.
            if (row.getMax() > row.getBlockSize())
            {
                crntData.put("blockSize", "" + row.getBlockSize());
                crntData.put("minValue", "1");
                crntData.put("maxValue", "" + row.getMax());
                crntData.put("value", (row.getStart() + 1) + "");
            }
            return crntData;
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("Host target list not in cache\n");
        }

        Map extraParams = ContextUtil.getContext(page);
        Dictionary dctnry = page.getProperties();

        DictionaryData result = new DictionaryData();

        // check node parameter in page
        String node = page.getProperty("showLast");
        // if no node paramter in property
        if (node == null)
        {
            // else default
            node = "";
        }
        if (m_log.isDebugEnabled())
        {
            m_log.debug("target name: " + target);
            m_log.debug("target type: " + type);
        }
        // The selection checkboxes are turned on only when `EMServletUtil` reports enterprise
        // mode.
        if (EMServletUtil.isEnterpriseMode(res))
        {
            result.put("showSelection", Boolean.TRUE);
        }
        else
        {
            result.put("showSelection", Boolean.FALSE);
        }

        String MntrRes = oracle.sysman.resources.MntrResourceBundle.class.getName();
        ResourceBundle mntrRes = NLSUtil.getBundle(MntrRes, req);
        String hostRes = oracle.sysman.eml.host.HostResourceBundle.class.getName();
        ResourceBundle hostbundle = NLSUtil.getBundle(hostRes, req);
        ResourceBundle trackbundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(), req);
        ResourceBundle sdkBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), req);

        String notAvail = mntrRes.getString("NOT_AVAILABLE");         // Get Not Available string for empty info

        IntegrationManager integrationMgr = IntegrationManager.getInstance(res);

        // database access setup
        OracleConnection dbCon = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(bc,
            ConnectionService.class.getName());
        String query = null;
        ResultSet rset = null;
        long t1 = 0;
        long t2 = 0;

        // The list is the table's data model. Sorting, block paging and show-all mode are all set
        // on it further down.
        GenDataObjectList hostTargetsList = new GenDataObjectList(true);

        // Maps an agent's URL to the agent's target name. A second pass uses it to tag every row
        // with the name of the agent that monitors it.
        Hashtable emdUrlToAgentMap = new Hashtable();
        try
        {
            dbCon = (OracleConnection) connSvc.getConnection(bc.getServletRequest());

            t1 = System.currentTimeMillis();

            // SQL to get target information
            query = "begin emd_mntr_host.getHostTargetListInfo(?,?,?,?); end;";
            // The procedure takes the host's name and type as parameters 1 and 2. It returns the
            // host type's display name in parameter 3 and a cursor over the host's targets in
            // parameter 4.
            stmt = (OracleCallableStatement) dbCon.prepareCall(query);

            if (m_log.isDebugEnabled())
                m_log.debug("Query: " + query);
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);
            stmt.registerOutParameter(3, Types.VARCHAR); // Target type name
            stmt.registerOutParameter(4, OracleTypes.CURSOR); // TargetList resultset

            boolean ret = stmt.execute();
            if (m_log.isDebugEnabled())
                m_log.debug("ignore: " + ret);

            // target/type parameters for the target homepage URL
            HashMap targetParams = new HashMap();

            // A null cursor is treated like an empty one: the loop never runs, and the list stays
            // empty.
            rset = (ResultSet) stmt.getCursor(4);
            int targetCount = 0;
            int agentCount = 0;

            // loop through the targets and load the targets into a list
            while (rset != null && rset.next())
            {
                // `targetCount` and `agentCount` are compared after the loop to decide whether
                // every row is an agent.
                targetCount++;
                DictionaryData dd = new DictionaryData();
                String targetName, targetTypeName, targetTypeDisplayName;
                int bitAvail;
                int currStatus;
                int warningAlertCount;
                int criticalAlertCount;
                String oracleHome;
                int policyViolationCount;
                String emdUrl, targetGuid;
                boolean hasPA;

                // Cursor columns in order: name, type, type display name, bit availability,
                // current status, warning count, last load time, critical count, home directory,
                // policy violation count, patch advisory flag, GUID and agent URL.
                targetName = rset.getString(1);
                targetTypeName = rset.getString(2);    // target_type
                targetTypeDisplayName = rset.getString(3);

                // check the Bit Availability
                bitAvail = rset.getInt(4);

                currStatus = rset.getInt(5);
                warningAlertCount = rset.getInt(6);

                // A null load time shows the Not Available text and puts no `timeStampDate`, which
                // is the key the last load time column sorts on.
                java.sql.Timestamp upSince = rset.getTimestamp(7);
                if (upSince == null) {
                    dd.put("lastLoadTime", mntrRes.getString("NOT_AVAILABLE"));
                } else {
                    dd.put("lastLoadTime",
                           NLSUtil.getFormattedDate(bc, upSince));
                    dd.put("timeStampDate", upSince);
                }

                criticalAlertCount = rset.getInt(8);
                oracleHome = rset.getString(9);
                policyViolationCount = rset.getInt(10);
                hasPA = rset.getBoolean(11);
                targetGuid = rset.getString(12);
                emdUrl = rset.getString(13);

                // set the host Name to Name Attribute
                dd.put("targetName", targetName);

                //check for and load the displayed Target type.  If the type is empty
                //it is changed to the correct metric type representation
                String displayTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(req, targetTypeName);
                // A localized label for the type takes precedence, and the display name from the
                // database is used only when no label is found.
                dd.put("typeName", displayTypeName != null?displayTypeName:targetTypeDisplayName);
                // set the type to Type Attribute
                dd.put("type", targetTypeName);

                // Availability and counts are stored as text; sorting uses the comparators set on
                // the columns below.
                dd.put("availName", bitAvail + ""); // available status

                dd.put("warningCountName", warningAlertCount + "");
                dd.put("warningDesc", MessageFormat.format(hostbundle.getString("WARNING_ALERT"), warningAlertCount + ""));

                dd.put("criticalCountName", criticalAlertCount + "");
                dd.put("criticalDesc", MessageFormat.format(hostbundle.getString("CRITICAL_ALERT"), criticalAlertCount + ""));

                // The policy violation link points to the rollup page for this row's name and
                // type, under the "/console/" path of the application.
                dd.put("policyViolationsCountName", policyViolationCount + "");
                dd.put( "policyViolationsShortDesc", MessageFormat.format( sdkBundle.getString( "POLICY_VIOLATIONS_SHORT_DESC"), policyViolationCount + ""));

                //dest parameters for policyviolationcount
                dd.put("policyViolationsDest", req.getContextPath() + "/console/" + PolicyUtil.getRollupURL( targetName, targetTypeName) );

                // A row without a home directory shows the Not Applicable text and gets no home
                // page link or patch advisory warning. Those two appear only when a home directory
                // is present, and the warning only when the advisory flag is set.
                if (oracleHome == null) {
                    oracleHome = mntrRes.getString("NOT_APPLICABLE");
                } else {
                   dd.put( "targetOracleHomeDest", SnapshotUrls.getOracleHomePageURL(bc, target, type, null, null, oracleHome) );

                    if(hasPA) {

                    dd.put("patchadvwarning" , req.getContextPath() + "/" + "images/warning.gif" );
                    dd.put("warningdesc", hostbundle.getString("PATCHADV_WARNING"));
                    }
                }
                dd.put("targetOracleHome", oracleHome);

                // The status icon and its label both come from the current status code in column
                // 5.
                dd.put("currentStatusSrc",MetricUtil.getAvailClickableShortIconDest(req, currStatus));

                dd.put("statusDesc", MetricUtil.getAvailabilityLabel(req, currStatus));

                // One `targetParams` map is shared by every row; its target and type are
                // overwritten before each homepage address is built.
                targetParams.put("target", targetName);
                targetParams.put("type", targetTypeName);
                dd.put("targetDest", IntegrationManager.getTargetHomepageURL(res, req, targetTypeName, targetParams));

                // Warning and critical links lead to the same current status page and differ only
                // in the `alertType` parameter.
                HashMap paramList = new HashMap();
                paramList.put("alertType", "warning");
                HashMap criticalParamList = new HashMap();
                criticalParamList.put("alertType", "critical");
                dd.put("warningDest", TargetUtil.getDestination(req, page, targetName, targetTypeName, paramList, "monitoring/statusCurrent",
                                                  "current"));

                dd.put("criticalDest", TargetUtil.getDestination(req, page, targetName, targetTypeName, criticalParamList, "monitoring/statusCurrent",
                                                  "current"));
                         //availability
                         dd.put("availDest", TargetUtil.getDestination(req, page, targetName, targetTypeName, null, "monitoring/availOverview",
                                                  "byDay"));

                // A host row is disabled when its name equals the page's target, so the host being
                // viewed cannot be selected for removal.
                boolean disabled = false;
                // do not allow removing the current host from web console
                if ("host".equals(targetTypeName))
                    disabled = target.equals(targetName);

                // Agent and cluster rows are disabled too. The check after the loop can enable
                // them again.
                if(disabled || "oracle_emd".equals(targetTypeName) || "cluster".equals(targetTypeName)){
                    dd.put("msDisabled", Boolean.TRUE);
                }
                else {
                    dd.put("msDisabled", Boolean.FALSE);
                }

                dd.put("targetGuid", targetGuid);
                // A null agent URL is stored as "", so the `Hashtable` put below never receives a
                // null key, which `Hashtable` rejects. Every row then reads back a non-null
                // "emdUrl".
                if ((emdUrl == null))
                    emdUrl = "";
                dd.put("emdUrl", emdUrl);

                // Add the dd dictionary to hostTargetsList
                hostTargetsList.addItem(dd);
                // Only agent rows are added to the map, keyed by their own agent URL.
                if("oracle_emd".equals(targetTypeName)){
                    agentCount ++;
                    // populate the url -> agent map
                    emdUrlToAgentMap.put(emdUrl, targetName);
                }
            } // End rset while loop

            // A row whose agent URL matches an agent row gets that agent's name under "agent",
            // which `doRemove` passes on. Rows with no matching agent get no "agent" entry.
            for (int idx = 0; idx < hostTargetsList.getMax(); idx++)
            {
                DictionaryData dd = (DictionaryData)hostTargetsList.getItem(idx);
                String eu = (String)dd.selectValue(null, "emdUrl");
                String agent = (String)emdUrlToAgentMap.get(eu);
                if (agent != null) dd.put("agent", agent);
            }

            // if all targets have agent, target list is supposed to include
            // only agents

            if (agentCount == targetCount) {

                // When every row is an agent, all rows are enabled again, including any that the
                // host and cluster rules disabled. An empty list also passes the 0 == 0 test, and
                // the loop simply has nothing to do.
                for (int i = 0; i < hostTargetsList.getLength(); i++) {

                     ((DictionaryData)hostTargetsList.getItem(i)).put("msDisabled",
                         Boolean.FALSE);
                }
            }

            // Now add the ColumnInfo items for the list
            ColumnInfo cols[] =
                  new ColumnInfo[]
                  {
                     new ColumnInfo(hostbundle.getString("NAME"), // Host name
                                    new NamedStringComparator("targetName"), true),
                     new ColumnInfo( trackbundle.getString( "OHOME"),
                                   new NamedStringComparator("targetOracleHome"), true),
                     new ColumnInfo(mntrRes.getString( "AVAILABILITY"),//availability
                                    new AvailabilityComparator(), true),
                     new ColumnInfo(hostbundle.getString("ALERTS"),
                    		 		new AlertComparator(), true),
                     new ColumnInfo(mntrRes.getString( "POLICY_VIOLATIONS"),
                 			new NamedValueComparator("policyViolationsCountName"),
                 			true),
                     new ColumnInfo(hostbundle.getString("TYPE"), // Host type
                                    new NamedStringComparator("typeName"),
                                    false),
                     new ColumnInfo(mntrRes.getString("LAST_LOAD_TIME"),
                                    new TimestampComparator("timeStampDate"), true)
                  };
            // The seven entries in `cols` run Name, Home, Availability, Alerts, Policy Violations,
            // Type and Last Load Time. Sort indices used in this class are positions in this
            // array.
            hostTargetsList.setColumnInfo(cols);

            // perform sort
            String value = page.getProperty("value");
            String state = page.getProperty("state");
            // A stored "value" property is sorted like `doSort` does: one argument for a blank
            // state, with a direction otherwise. Without one, the sort state is set to index 5
            // (the Type entry of `cols`) with true.
            if (value != null)
            {
                // get column to sort and the ascending parameter
                int column = getSortColumn(value);
                boolean descending = !getAscending(state);

                // Get data model and sort data below
                GenDataObjectList row = hostTargetsList;
                // set the sorting and reset paging
                if (state == null || "".equals(state.trim()))
                    row.sort(column);
                else
                    row.sort(column, descending);
            }
            else
            {
                // set default sorting
                hostTargetsList.setSortState(5, true);
            }

            // check to see if the start parameter is set
            String pageNum = (String) page.getProperty(TABLE_NAVIGATION_VALUE);

            // Same parsing as `doGoto`: "all" means show-all, a number N calls `setStart(N - 1)`,
            // and null or other text leaves paging alone.
            int showAll = 0;
            int pageToGo = 0;
            if (pageNum != null && pageNum.equals("all"))
                showAll = 1;
            else
            {
                try
                {
                    pageToGo = Integer.parseInt(pageNum);
                }
                catch (NumberFormatException nfe)
                {
                    pageToGo = 0;
                }
            }

            if (pageToGo > 0)
            {
                hostTargetsList.setStart(pageToGo - 1);
            }
            else
            {
                if (showAll != 0)
                {
                    // for showAll, just set the showAll flag to true
                    hostTargetsList.setShowAll(true);
                }
            }

            // When the rows do not fit in one block, the navigation entries are written. Their
            // "value" is `getStart() + 1`, matching `doGoto`.
            if (hostTargetsList.getMax() > hostTargetsList.getBlockSize())
            {
                result.put("blockSize", "" + hostTargetsList.getBlockSize());
                result.put("minValue", "1");
                result.put("maxValue", "" + hostTargetsList.getMax());
                result.put("value", (hostTargetsList.getStart() + 1) + "");
            }

            // Column data carries the headers and the sort indicator for the template.
            result.put("column", hostTargetsList.getColumnData());

            // setup header string
            String hostType = stmt.getString(3);
            // The header prefers the localized label of the page's type and falls back to out
            // parameter 3.
            String localizedHostType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, type);
            String typeString = localizedHostType != null?localizedHostType:hostType;

            String whereParam = target;
            // For example, type label "Host" and target "h1" give the header "Host: h1". A null or
            // blank label leaves just "h1".
            if (typeString != null && !typeString.trim().equals(""))
                whereParam = typeString + ": " + target;
            result.put("header", whereParam);
            String pageTitleStr = MntrUtil.getFormattedPageTitle(req, whereParam);

            result.put("title", pageTitleStr);


            // put data in cache
            cacheSvc.setCachedObject(session, hostDataKey, result);

        }
        catch (Exception e)
        {
            // error getting data
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error(e.getMessage(), e);
            // On any failure the result holds only the error node and a message naming the target.
            // It is returned without being cached, so the next render tries the database again.
            String formattedErrMsg =
                MessageFormat.format(mntrRes.getString("ERR_GET_DATA_FROM_REPOS"), target,
                    e.toString());
            // The template switches on "node": "errNode" here, and `getHostInfo` uses "okNode" for
            // success.
            result.put("node", "errNode");
            result.put("errMsg", formattedErrMsg);
            return result;
        }
        finally
        {
            // close resources
            JDBCUtil.close(rset);
            // The `finally` block runs on both the success and the error path, so the cursor,
            // statement and connection are released either way.
            JDBCUtil.close(dbCon, stmt);

        } // End of Try-Catch

        // All other fields are known by here...
        result.put( "refreshIcon", req.getContextPath() + "/" + "images/refresh.gif" );
        // Now set the GenDataObjectList to 'row'
        result.put("row", hostTargetsList);

        result.put( "telnetDest", "telnet://" + target );

        // Rebuilds the key `doRemove` used for the confirmation data. It only matches when this
        // page's address equals the return address used then.
        String returnURL = URLUtil.getUixURL(bc, page);

        // the page when all selected targets will be removed
        String rPageId = "monitoring/targetsDeleteConfirm";
        String key =  rPageId + returnURL;
        DictionaryData cacheData = (DictionaryData) cacheSvc.getCachedObject(session, key);
        // if we have some inline confirmation text to display to user.
        if (cacheData != null)
        {
            // Confirmation text is shown once: it is attached when present and not empty, and the
            // cache entry is cleared whether or not any text was found.
            String inlineConfText = (String) cacheData.selectValue(null, "inlineConfirm");
            if (inlineConfText != null && inlineConfText.length() > 0)
            {
                result.put("inlineConfirm", inlineConfText);
                result.put("showDeleteConfirm", Boolean.TRUE);
            }
            // Now clear the cache.
            cacheSvc.resetCachedObject(session, key);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("HostOverviewDataObject.getTargetListInfo: OUT"); //$NON-NLS-1$
        return result;


    }

    /**
     * Data provider for the host overview. It first builds the detail links from the page's target
     * and type. It then calls the host summary procedure, which returns 17 out values including a
     * property cursor. Those values become display entries: availability, boot time, OS, platform,
     * IP address, disk and diskgroup space, related links, policy violations and cluster
     * membership. Any failure during the call returns an error result before the display entries
     * are built.
     */
    public static DataObject getHostInfo(RenderingContext context, String id, String aboutThis)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("HostOverviewDataObject.getHostInfo: IN"); //$NON-NLS-1$

        // get the cached object from the current application context
        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        ServletContext res = (ServletContext) bc.getService(ServletContext.class, null);

        // get Request
        HttpServletRequest req = bc.getServletRequest();

        // get locale
        Locale locale = NLSUtil.getClientLocale(req);

        // get properties from page
        Page page = BajaRenderingContext.getPage(context);
        Map extraParams = ContextUtil.getContext(page);
        Dictionary pageParams = page.getProperties();

        DictionaryData result = new DictionaryData();

        String target = page.getProperty("target");
        String type = page.getProperty("type");
        // check node parameter in page
        String node = page.getProperty("showLast");

        if (m_log.isDebugEnabled())
        {
            m_log.debug("target name: " + target);
            m_log.debug("target type: " + type);
        }

        String MntrRes =
            oracle.sysman.resources.MntrResourceBundle.class.getName();
        ResourceBundle mntrRes = NLSUtil.getBundle(MntrRes, req);
        String sdkUiMsgBundle = oracle.sysman.emSDK.eml.SDKUIMsg.class.getName();
        ResourceBundle sdkBundle = NLSUtil.getBundle(sdkUiMsgBundle, req);

        String notAvail = mntrRes.getString("NOT_AVAILABLE");         // Get Not Available string for empty info

        // The memory and CPU top process links both point to one detail page and differ only in
        // their anchor.
        String hostTopProcsFullPath =
            TargetUtil.getDestination(req, page, target,
                type, extraParams, "monitoring/hostTopProcDetail", null);
        // set the top cpu cosumers link to the target hostTopProcessesDest attribute
        result.put("memTopProcsDest", hostTopProcsFullPath + "#TOP_MEM_PROCS");
        result.put("cpuTopProcsDest", hostTopProcsFullPath + "#TOP_CPU_PROCS");

        result.put("fsDetailsDest", TargetUtil.getDestination(req, page, target, type, extraParams,
            "monitoring/hostFileSystemDetail", null));

        // set the Diskdetails link to the target diskDetailsDest attribute
        result.put("diskDetailsDest", TargetUtil.getDestination(req, page, target, type, extraParams,
            "monitoring/hostDiskDetail", null));


        result.put("cpuImageDest", TargetUtil.getDestination(req, page, target, type,
            extraParams, "monitoring/hostCPUDetail" ,null));

        // database access setup
        OracleConnection dbCon = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(bc,
            ConnectionService.class.getName());
        String query = null;
        ResultSet rset = null;

        // host attributes
        String nodeStatus = "";
        String availInfo = "";
        String timeZone = "";
        String os = "";
        String platform = "";
        String tName = "";
        String tType = "";
        String dName = "";
        String hostTargetTypeDisplayName = "";
        String tAvail = "0";
        int tStatus = 2;
        int wAlert = 0; // warning alert
        int cAlert = 0; // critical alert
        String upSince = "";
        String ipAddress = "";
        int violationCount = 0;
        String platformFamily="";
        int hwCpuCount = 0;
        int hwMemorySize = 0;

        // disk space
        String hwDiskSpace = "";


        String sinceTime = "";
        String availStatus = "";

        // Starts at `NUM_UNAVAILABLE`, and parameter 5 overwrites it. The display section tests
        // for that value to pick between a percentage and Not Applicable.
        double availPerc = HostOverviewDataObject.NUM_UNAVAILABLE;

        ResultSet rset4Target1 = null;
        Exception lastException = null;
        long t1 = 0;
        long t2 = 0;
        String osmTargetName = null;
        double usableDiskSpaceOnDiskgroups = HostOverviewDataObject.NUM_UNAVAILABLE;
        String clusterName = null;
        String clusterTypeName = null;

        try
        {
            dbCon = (OracleConnection) connSvc.getConnection(bc.getServletRequest());

            t1 = System.currentTimeMillis();

            // SQL to get host information
            query =
              "begin emd_mntr_host.getHostSitemapInfo(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
            // The procedure takes the target name and type as parameters 1 and 2. It registers
            // parameters 3 to 19 as outputs with the JDBC types listed, including a cursor at 10.
            stmt = (OracleCallableStatement) dbCon.prepareCall(query);

            if (m_log.isDebugEnabled())
                m_log.debug("Query: " + query);
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);
            stmt.registerOutParameter(3,Types.VARCHAR);
            stmt.registerOutParameter(4,Types.NUMERIC);
            stmt.registerOutParameter(5,Types.NUMERIC);
            stmt.registerOutParameter(6,Types.VARCHAR);
            stmt.registerOutParameter(7,Types.VARCHAR);
            stmt.registerOutParameter(8,Types.VARCHAR);
            stmt.registerOutParameter(9,Types.DATE);
            stmt.registerOutParameter(10,OracleTypes.CURSOR);
            stmt.registerOutParameter(11,Types.VARCHAR);

            stmt.registerOutParameter(12,Types.NUMERIC);
            stmt.registerOutParameter(13,Types.NUMERIC);
            stmt.registerOutParameter(14,Types.VARCHAR);
            stmt.registerOutParameter(15,Types.NUMERIC);
            stmt.registerOutParameter(16,Types.NUMERIC);
            stmt.registerOutParameter(17,Types.NUMERIC);
            stmt.registerOutParameter(18,Types.VARCHAR);
            stmt.registerOutParameter(19,Types.VARCHAR);

            boolean ret = stmt.execute();
            if (m_log.isDebugEnabled()) {
                m_log.debug("ignore: " + ret);
            }

          // Out parameters read here: 3 type display name, 4 availability status, 5 availability
          // percent, 6 time zone, 7 OS, 8 platform, 9 status change time, 10 property cursor, 11
          // storage target name, 12 usable diskgroup space, 13 policy violation count, 14 platform
          // family, 15 CPU count, 16 memory size, 17 local disk space, 18 cluster name and 19
          // cluster type name.
          hostTargetTypeDisplayName = stmt.getString(3);
          availStatus = stmt.getString(4);
          availPerc = stmt.getDouble(5);
          timeZone = stmt.getString(6);
          // A null or blank time zone is replaced at once with the Not Available text.
          if (timeZone == null || timeZone.trim().equals("")) {
        	  timeZone = mntrRes.getString("NOT_AVAILABLE");
          }
          os = stmt.getString(7);
          platform = stmt.getString(8);

          // The status change time is formatted with the client locale. It stays "" when null, and
          // is later replaced by Not Available.
          Timestamp sTime = stmt.getTimestamp(9);
          if (sTime != null)
              sinceTime = NLSUtil.getFormattedDate(locale, sTime);

          // Each cursor row is a name and value pair. Only the "Boottime" and "IP_address" names
          // are kept; any other name is ignored, and a later duplicate overwrites an earlier one.
          rset4Target1 = (ResultSet) stmt.getCursor(10);

          while (rset4Target1 != null &&  rset4Target1.next()) {
              String keyItem = rset4Target1.getString(1);
              String keyValue = rset4Target1.getString(2);
              if ("Boottime".equals(keyItem)) {
                  upSince = keyValue;
              } else if ("IP_address".equals(keyItem)) {
                  ipAddress = keyValue;
              }
          }

          osmTargetName = stmt.getString(11);
          usableDiskSpaceOnDiskgroups = stmt.getDouble(12);
          violationCount = stmt.getInt(13);
          t2 = System.currentTimeMillis();

          // A non-null cluster name later turns on the cluster section and its link.
          clusterName =  stmt.getString(18);
          clusterTypeName = stmt.getString(19);

          platformFamily = stmt.getString(14);
          hwCpuCount = stmt.getInt(15);
          hwMemorySize = stmt.getInt(16);

          try {
              hwDiskSpace = normalizeNumStr(stmt.getDouble(17));
          }
          catch (NumberFormatException e) {
              result.put("hwDiskSpace", mntrRes.getString("NOT_AVAILABLE"));
          }

        }
        catch (Exception e)
        {
            // Keeping the exception tells the code after `finally` to return the error result
            // instead of building the normal display.
            lastException = e;
            String formattedErrMsg;
            if (e instanceof java.sql.SQLException) {
                int oraErrCode = ((SQLException)e).getErrorCode();
                if (m_log.isEnabledFor(Priority.ERROR)) {
                    m_log.error("SQL Error Code: " + oraErrCode);
                }
                // SQL error code 20206 is reported as a missing target, with a message that names
                // it. Every other failure gets the generic message with the exception text, and is
                // logged with its stack trace.
                if (oraErrCode == 20206) {
                    // Target does not exist
                    formattedErrMsg =
                        MessageFormat.format(mntrRes.getString("ERR_TARGET_DOES_NOT_EXIST"), target);
                } else {
                    if (m_log.isEnabledFor(Priority.ERROR)) {
                        m_log.error(e.getMessage(), e);
                    }
                    formattedErrMsg =
                        MessageFormat.format(mntrRes.getString("ERR_GET_DATA_FROM_REPOS"), target,
                            e.toString());
                }
            } else {
                if (m_log.isEnabledFor(Priority.ERROR))
                    m_log.error(e.getMessage(), e);
                formattedErrMsg =
                    MessageFormat.format(mntrRes.getString("ERR_GET_DATA_FROM_REPOS"), target,
                        e.toString());
            }

            // The error result also switches off the normal and diskgroup sections, so the
            // template shows only the message.
            result.put("node", "errNode");
            result.put("errMsg", formattedErrMsg);
            result.put("showNormal", "false");
            result.put("showOsmUsage", "false");
        }
        finally
        {
            // close resources
            JDBCUtil.close(rset);
            // Both the unused `rset` and the property cursor are closed here; the connection and
            // statement are released last.
            JDBCUtil.close(rset4Target1);

            JDBCUtil.close(dbCon, stmt);
        } // End of Try-Catch

        // Prepare for the output
        if (lastException !=null)
        {
            // The error path returns here, so nothing below runs unless the database call
            // succeeded.
            return result;
        }
        if (m_log.isDebugEnabled())
        {
            m_log.debug("End database access ...");
            m_log.debug("OS: " + os);
            m_log.debug("Platform: " + platform);
            m_log.debug("Up Since: " + upSince);
            m_log.debug("IP Address: " + ipAddress);
            m_log.debug("nodeStatus: " + nodeStatus);
            m_log.debug("availInfo: " + availInfo);
            m_log.debug("time zone: " + timeZone);
            m_log.debug("tName: " + tName);
            m_log.debug("tType: " + tType);
            m_log.debug("dName: " + dName);
            m_log.debug("hostTypeDisplayName: " + hostTargetTypeDisplayName);
            m_log.debug("tAvail: " + tAvail);
            m_log.debug("tStatus: " + tStatus);
            m_log.debug("wAlert: " + wAlert);
            m_log.debug("cAlert: " + cAlert);
            m_log.debug("osmTargetName: " + osmTargetName);
            m_log.debug("diskgroupGB: " + usableDiskSpaceOnDiskgroups);
            m_log.debug("clusterName: " + clusterName);
            m_log.debug("No.of milliseconds for executing query: " + (t2-t1));
        }


        // "ntHost" is the text "true" only when the platform family equals "Windows".
        if (platformFamily.equals(NT_PLATFORM)) {
            result.put("ntHost", "true");
        } else {
            result.put("ntHost", "false");
        }

        result.put("hwMemorySize", Integer.toString(hwMemorySize));
        result.put("hwDiskSpace", hwDiskSpace);
        result.put("hwCpuCount", Integer.toString(hwCpuCount));

        // By this time all the data is there
        // Prepare the sequence for putting into the result dictionary

        result.put("showNormal", "true");

        // An empty status change time shows the shared Not Available text.
        if (sinceTime == null || sinceTime.trim().equals("")) {
            result.put("sinceTime", notAvail);
        } else {
            result.put("sinceTime", sinceTime);
        }

        // The header is built as in `getTargetListInfo`: the localized type label, or the type
        // display name, then ": " and the target name.
        String whereParam = target;
        String localizedTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, type);
        String localizedHostTargetTypeDisplayName = localizedTargetType != null?localizedTargetType:hostTargetTypeDisplayName;

        if (localizedHostTargetTypeDisplayName != null && !localizedHostTargetTypeDisplayName.trim().equals(""))
            whereParam = localizedHostTargetTypeDisplayName + ": " + target;
        result.put("header", whereParam);

        // set the title
        result.put("title", MntrUtil.getFormattedPageTitle(req, whereParam));

        // Showlast attribute will be set if the target is not up
        int nodeAvail = 6;
        try {
          // If the status text does not parse, including when it is null, `nodeAvail` stays 6 and
          // the error is logged.
          nodeAvail = Integer.parseInt(availStatus);
        } catch (Exception e) {
          if (m_log.isEnabledFor(Priority.ERROR))
            m_log.error(e.getMessage(), e);
        }

        // Boot time is shown only when the status is 1. For any other status the normal section is
        // hidden, unless the page was opened with showLast set to "true", which the
        // "lastStateDest" link below does.
        if (nodeAvail == 1)
        {
            if (upSince == null || upSince.trim().equals("")) {
                result.put("bootTime", notAvail);
            } else {
                Date upSinceDate = null;
                try {
                    // The boot time text is parsed so it can be shown in the client's locale. If
                    // parsing fails, the raw text is shown.
                    upSinceDate = DateTimeParser.parseDateTime(upSince);
                } catch(Exception e) {
                }
                if (upSinceDate != null)
                    result.put("bootTime", NLSUtil.getFormattedDate(locale, upSinceDate));
                else
                    result.put("bootTime", upSince);
            }
        }
        else if (node == null || !node.equals("true"))
        {
            result.put("showNormal", "false");
        }

        result.put("timeZone", timeZone);
        // The since label, traffic icon and status label are all derived from `nodeAvail`, so an
        // unparsed status uses 6 for all three.
        result.put("sinceText", MntrUtil.getAvailableSinceLabel(req, nodeAvail));
        result.put("trafficImage", MetricUtil.getAvailTrafficIconDest(req, nodeAvail));
        result.put("trafficStatusStr", MetricUtil.getAvailabilityLabel(req, nodeAvail));

        // A whole percentage drops its decimals. For example, 100.0 gives 10000 % 100 == 0 and
        // shows "(100 %)", while 99.5 gives 9950 % 100 == 50 and shows "(99.5 %)".
        if (availPerc != HostOverviewDataObject.NUM_UNAVAILABLE)
        {
           // Need to display the percentage
           if (((int) (availPerc * 100)) % 100 == 0)
           {
              result.put("trafficAvailStr", "(" + (int)(availPerc) + " %)");
              result.put("availPercent", "" + (int)availPerc + "");
           }
           else
           {
              result.put("trafficAvailStr", "(" + availPerc + " %)");
              result.put("availPercent", "" + availPerc + "");
           }
           result.put("showAvailPercent", Boolean.TRUE);
        }
        else
        {
          // At `NUM_UNAVAILABLE`, the text is the SDK bundle's Not Applicable in parentheses, and
          // the percentage is hidden.
          result.put("trafficAvailStr", "(" + sdkBundle.getString("NOT_APPLICABLE") + ")");
          result.put("showAvailPercent", Boolean.FALSE);
       }

        // create a temporary ArrayMap to put all the parameters
        // for PageUtil.getDestination() method
        ArrayMap urlParams = new ArrayMap(3 + extraParams.size());
        // The page's context parameters go in first, and then `pageType`, type and target are set.
        // The map is sized for exactly those three extra keys.
        ContextUtil.setContext(urlParams, extraParams);
        urlParams.put("pageType", "current");
        urlParams.put("type", type);
        urlParams.put("target", target);
        // The summary, filesystem overview and diskgroup overview links all share `urlParams`, so
        // they carry the same target, type and context.
        result.put("summaryDest", PageUtil.getDestination(
            BajaUtil.getServletContextPath(bc, "monitoring/hostSummary"), urlParams, null));

        // place the availability object
        result.put("availDest",HostUtil.getAvailDest(context));

        if ((os != null) && (!os.trim().equals("")))
        {
            result.put("hostOS", os);
            result.put("osAvail", "true");
        }
        else
        {
            result.put("hostOS", notAvail);
            result.put("osAvail", "false");
        }

        if ((platform != null) && (!platform.trim().equals("")))
        {
            result.put("platform", platform);
            result.put("hwAvail", "true");
        }
        else
        {
            result.put("platform", notAvail);
            result.put("hwAvail", "false");
        }

        if (ipAddress != null && !ipAddress.trim().equals("")) {
            result.put("ipAddress", ipAddress);
        } else {
            result.put("ipAddress", notAvail);
        }

        // Start: Code to place the overall severity on target link for filesystems overview
        String hostFileSystemOverviewDestination =
            BajaUtil.getServletContextPath(bc, "monitoring/hostFilesystemOverview");

        // The filesystem overview link is always present; the diskgroup link below depends on a
        // storage target.
        result.put(
            "spaceOverallSevDest",
            PageUtil.getDestination(hostFileSystemOverviewDestination, urlParams, null));
        // End: Code to place the overall severity on target link for filesystems overview

        // Start: Code to place the overall severity on target link for Diskgroups overview
        if (osmTargetName != null && !osmTargetName.trim().equals(""))
        {
            // The diskgroup link also carries `event=doLoad`, so the destination page runs its
            // load handler.
            ArrayMap eventParams = new ArrayMap(1);
            eventParams.put("event", "doLoad");

            String hostDiskgroupsOverviewDestination =
                BajaUtil.getServletContextPath(bc, "monitoring/hostDiskgroupsOverview");
            result.put("showOsmUsage", "true");
            result.put(
                "diskgroupsSpaceOverallSevDest",
                PageUtil.getDestination(hostDiskgroupsOverviewDestination, urlParams, eventParams));


            // Usable diskgroup space is formatted with two decimals by `normalizeNumStr`, unless
            // it is still `NUM_UNAVAILABLE`.
            if (usableDiskSpaceOnDiskgroups != HostOverviewDataObject.NUM_UNAVAILABLE)
                result.put( "hwDiskgroupsSpace", normalizeNumStr( usableDiskSpaceOnDiskgroups ) );
            else
               result.put("hwDiskgroupsSpace", mntrRes.getString("NOT_AVAILABLE"));
       }
        else
       {
           result.put("showOsmUsage", "false");
           result.put("hwDiskgroupsSpace", mntrRes.getString("NOT_AVAILABLE"));
       }
        // End: Code to place the overall severity on target link for Diskgroups overview

        pageParams.put("showLast", "true");
        // This link leads back to the overview with showLast set to "true", so a host that is not
        // up still shows its last known details. It is built from `pageParams` after the showLast
        // entry has been added.
        Page lastStatPage = new Page(ServletUtil.getServletContextPath(req, "monitoring/hostOverview"), pageParams);
        result.put("lastStateDest", TargetUtil.getDestination(null, lastStatPage, extraParams));

        // Refresh host config destination for host only status.
        result.put("updateInventoryCache", SnapshotUrls.getRefreshHostConfigURL( bc, target, type ) );
        // Configuration refresh and export addresses come from `SnapshotUrls` for this target and
        // type.
        result.put("exportInventoryData", SnapshotUrls.getExportConfigURL(bc, target, type));
        // Related links are requested for "host_homepage" with the context parameters plus target,
        // type and `pageType` "byDay".
        HashMap extraParams2 = new HashMap(4 + extraParams.size());
        ContextUtil.setContext(extraParams2, extraParams);
        extraParams2.put("target", target);
        extraParams2.put("type", type);
        extraParams2.put("pageType", "byDay");
        Link[] genLinks = IntegrationManager.getRelatedLinks(res, req,
                                                             "host_homepage", extraParams2);

        Link[] links = null;

        // A non-Windows host gets a telnet link added after the generated links. For example, 4
        // generated links give an array of 5, with telnet at index 4; no generated links give an
        // array of 1.
        if (!platformFamily.equals(NT_PLATFORM)) {
            Link telnetLink = new Link();
            telnetLink.setLocale(locale);
            telnetLink.setName("Open Telnet Session");
            telnetLink.setProperty("bundleClass", "oracle.sysman.eml.host.HostResourceBundle");
            telnetLink.setProperty("textKey", "TELNET");
            telnetLink.setDestination("telnet://" + target);
            int count = 0;
            if (genLinks == null) {
                count = 0;
            } else {
                count = genLinks.length;
            }
            links = new Link[count + 1];
            if (genLinks != null) {
                System.arraycopy(genLinks, 0, links, 0, count);
            }
            links[count] = telnetLink;
        } else {
            // On Windows the generated links are used as they are, and null becomes an empty array
            // so the loop below can run.
            links = (genLinks != null) ? genLinks : new Link[0];
        }
        // On Windows with no generated links, links is an empty array.
        IntegrationManager.sortRelatedLinks(res, req, links);
        // three menu items per row
        DictionaryData linksMap = null;
        // Each item of this list is one menu row holding up to three links, under the keys text0
        // to text2 and destination0 to destination2.
        GenDataObjectList linksList = new GenDataObjectList(false /*
                                                           * don't get actual
                                                           * data objects
                                                           */);
        // copy the links for translation evaluation.
        int j = 0;
        for (int i = 0; i < links.length; i++)
        {
           // in embedded DB console mode, skip the functions link for a host
           // that is not in a cluster
           if (EMServletUtil.isEmbeddedDBConsoleMode(res) && clusterName == null &&
               links[i].getName().equals("functions"))
           {
              // In embedded DB console mode, a host with no cluster name skips the "functions"
              // link. `j` is not advanced, so the row layout closes up with no gap.
              continue;
           }

           // `j` counts only the links kept. For example, five kept links fill one row with
           // indices 0 to 2 and a second row with 0 and 1, and a new row starts whenever `j % 3`
           // returns to 0.
           int idx = j % 3;
           if (idx == 0)
           {
              // create the map used to hold the item
              linksMap = new DictionaryData();
              linksList.addItem(linksMap);
           }
           Link lnk = links[i];
           linksMap.put("text" + idx, lnk.getText());
           String dest = lnk.getDestination();
           // A link with no destination still shows its text, but gets no destination key.
           if (dest != null)
           {
              linksMap.put("destination" + idx, dest);
           }
           j++;
        }
        result.put("relatedLinks", linksList);

        result.put("boldStyle", HostUtil.getBoldStyle());

        // refresh host status
        result.put( "refreshIcon", req.getContextPath() + "/" + "images/refresh.gif" );

        //to display the rollup violation count
        result.put("violationCount", violationCount+"");
        // The violation count and its rollup link use the page's own target and type.
        result.put("violationLink", req.getContextPath() + "/console/" + PolicyUtil.getRollupURL(target,type));

        if (m_log.isDebugEnabled())
            m_log.debug("HostOverviewDataObject.getHostInfo: OUT"); //$NON-NLS-1$

        // Set only on success, after every display entry is in place; the error path sets
        // "errNode" instead.
        result.put("node", "okNode");

        // For a host in a cluster, the localized "cluster" label takes precedence over the type
        // name from parameter 19, and a link to the cluster target is added.
        if (clusterName != null)
        {
            result.put("isInCluster", Boolean.TRUE);
            result.put("clusterName", clusterName);
            String localizedTypeStr = TargetMetricUtil.getLocalizedTargetTypeLabel(req, "cluster");

            // don't get the displayable type from db if we were able to get cluster
            // type from metric band table.
            if (localizedTypeStr != null)
            {
               clusterTypeName = localizedTypeStr;
            }
            result.put("clusterTypeName", clusterTypeName);
            result.put( "clusterLink", TargetUtil.getTargetDest(res, req, page, clusterName, "cluster", extraParams));
        }
        else
        {
           result.put( "isInCluster", Boolean.FALSE);
        }
        return result;
    }

    /**
     * Works out which host tab is selected and builds the addresses for the overview, performance
     * summary and target list tabs. No database access is involved.
     */
    public static DataObject getFoldersInfo(RenderingContext context, String id, String aboutThis)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("HostOverviewDataObject.getFolderInfo: IN"); //$NON-NLS-1$

        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        ServletContext res = (ServletContext) bc.getService(ServletContext.class, null);

        // get Request
        HttpServletRequest req = bc.getServletRequest();

        // get properties from page
        Page page = BajaRenderingContext.getPage(context);

        Map extraParams = ContextUtil.getContext(page);

        DictionaryData result = new DictionaryData();

        String target = page.getProperty("target");
        String type = page.getProperty("type");
        // An explicit `selTab` property wins. Otherwise the tab comes from the page name: target
        // list 2, summary 1, configuration summary 3, and anything else 0.
        String selectedTab = page.getProperty("selTab");
        /*
         * Derive the selected tab from the page name when selTab is not set
         */
        if (selectedTab == null)
        {
            String pageId = page.getName();
            if ("monitoring/hostTargetList".equals(pageId))
            {
                selectedTab = "2";
            }
            else if ("monitoring/hostSummary".equals(pageId))
            {
                selectedTab = "1";
            }
            else if ("ecm/track/view/hostConfigSummary".equals(pageId))
            {
                selectedTab = "3";
            }
            else
            {
                selectedTab = "0";
            }
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("target name: " + target);
            m_log.debug("target type: " + type);
        }

        // One map is reused for all three tab addresses, so the order of changes matters: `selTab`
        // 2 for the list; then `selTab` 1 with `pageType` "current" for the summary; then `selTab`
        // 0 with `pageType` removed for the overview.
        ArrayMap urlParams = new ArrayMap(4 + extraParams.size());
        urlParams.put("type", type);
        urlParams.put("target", target);
        urlParams.put("selTab", "2");

        String targListPage = TargetUtil.getDestination(req, page, "monitoring/hostTargetList", urlParams, null,
                extraParams);

        // The target list address is already built by this point, so changing the map does not
        // affect it.
        urlParams.put("selTab", "1");
        urlParams.put("pageType", "current");

        String summaryPage = TargetUtil.getDestination(req, page, "monitoring/hostSummary", urlParams, null,
                extraParams);

        result.put("selectedTab", selectedTab);

        result.put("targetListDest", targListPage);
        result.put("perfOverviewDest", summaryPage);

        // `pageType` is removed so the overview link does not inherit the summary's "current"
        // value.
        urlParams.put("selTab", "0");
        urlParams.remove("pageType");
        String hostOverviewPageFullPath = BajaUtil.getServletContextPath(bc, "monitoring/hostOverview");
        // Pass the page to make sure that additional parameters to page are preserved
        result.put("targetDest", TargetUtil.getDestination(req, page, "monitoring/hostOverview", urlParams, null, extraParams));

        if (m_log.isDebugEnabled())
            m_log.debug("HostOverviewDataObject.getFolderInfo: OUT"); //$NON-NLS-1$

        return result;
    }

    /**
     * Data provider for the host's current alert table. A cached table is returned after its
     * paging entries are refreshed. Otherwise it counts metric collection errors, queries the
     * current severities with their metric values, and builds one row per alert with a label,
     * icon, value and metric detail link. It then sorts and pages the rows and caches the result
     * when a row list was built.
     */
    public static DataObject getAlertData(RenderingContext context, String id, String aboutThis)
    {

        // get the cached object from the current application context
        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        ServletContext res = (ServletContext) bc.getService(ServletContext.class, null);

        // get Request
        HttpServletRequest req = bc.getServletRequest();
        HttpSession session = bc.getServletRequest().getSession();

        // get locale
        Locale locale = NLSUtil.getClientLocale(req);

        // get properties from page
        Page page = BajaRenderingContext.getPage(context);
        CacheManager cacheSvc = (CacheManager) ServiceUtil.getService(bc,
            "oracle.sysman.emSDK.svc.cache.CacheManager");
        // in the case of CS, the target/type will be different for each target
        // query, so we have to store data per target/type.
        String target = page.getProperty("target");
        String type = page.getProperty("type");
        // The key uses the same name_target_type format as the target list, but under the alert
        // page's name, and `doSort` on that page reaches it.
        String key = page.getName() + "_" + target + "_" + type;
        DictionaryData crntData = (DictionaryData)cacheSvc.getCachedObject(session, key);
        // A cached table is reused with only its paging entries rewritten; the error count and
        // alert rows are not read again.
        if (crntData != null)
        {
            GenDataObjectList row = (GenDataObjectList) crntData.selectValue(null, "row");
            crntData.put("row", row);

            if (row.getMax() > row.getBlockSize())
            {
                crntData.put("blockSize", "" + row.getBlockSize());
                crntData.put("minValue", "1");
                crntData.put("maxValue", "" + row.getMax());
                crntData.put("value", (row.getStart() + 1) + "");
            }
            return crntData;
        }

        if (m_log.isDebugEnabled())
        {
            m_log.debug("target alert table not in cache\n");
        }

        Map extraParams = ContextUtil.getContext(page);
        Dictionary dctnry = page.getProperties();

        DictionaryData result = new DictionaryData();

        // check node parameter in page
        String node = page.getProperty("showLast");
        // if no node paramter in property
        if (node == null)
        {
            // else default
            node = "";
        }

        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req);

        if (m_log.isDebugEnabled())
        {
            m_log.debug("target name: " + target);
            m_log.debug("target type: " + type);
        }

        // database access setup
        OracleConnection dbCon = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(bc,
            ConnectionService.class.getName());
        try
        {
            // A failure to get a connection is only logged here; the error count and alert query
            // below then run with whatever connection value is held.
            dbCon = (OracleConnection) connSvc.getConnection(bc.getServletRequest());
        }
        catch (java.sql.SQLException e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("ERROR getting alerts for " + target + " " + type + " : ", e);
        }

        IntegrationManager integrationMgr = IntegrationManager.getInstance(res);
        // The metric details generator builds each row's value link; the metric errors generator
        // builds the error count link.
        URLGenerator metricUrlGen = integrationMgr.getPageURLGenerator("METRIC_DETAILS");

        URLGenerator metricErrUrlGen = integrationMgr.getPageURLGenerator("METRIC_ERRORS");

        HashMap mdParams;
        Map metricErrDestParams = null;
        // Counted before the alerts. The count shows only when it is above zero, and -1 from a
        // failed count is treated as none.
        int iErrCount = getErrorCount(dbCon, target, type);
        int warningAlertcount = 0;
        int criticalAlertCount = 0;
        ResultSet rset = null;

        // The query joins current severities with current metric values, metric metadata, the
        // target and optional composite key parts. Metric metadata must match the target's type,
        // meta version and category properties, where a single space in metadata means any.
        // Response/Status is excluded, and rows come back with the highest severity code first,
        // then the newest.
        try
        {
            // SQL to get host information
            stmt =
                (OracleCallableStatement) dbCon.prepareCall(" SELECT  mm.column_label, cs.key_value, cs.severity_code," + "          cs.collection_timestamp AS severity_timestamp," + "          cm.value, cm.string_value, cm.collection_timestamp," +
                "          mm.metric_name, mm.metric_column, mm.column_label_nlsid," + "          mm.num_keys, ck.* " + "FROM    mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm," +
                "          mgmt_targets tg, mgmt_metrics_composite_keys ck" + "   WHERE   tg.target_name = ? AND" + "          tg.target_type = ? AND" +
                "          cs.target_guid = tg.target_guid AND" + "          cs.target_guid = cm.target_guid AND" + "          cs.metric_guid = cm.metric_guid AND" +
                "          cm.metric_guid = mm.metric_guid AND" + "          cm.key_value = cs.key_value AND" + "          cm.target_guid = ck.target_guid(+) AND" +
                "          cm.key_value = ck.composite_key(+) AND" + "          mm.target_type = tg.target_type AND" + "          mm.metric_guid = cm.metric_guid AND" +
                "          mm.type_meta_ver = tg.type_meta_ver AND" +

                // Exclude the Response/Status metric
                "          NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') AND" +

                "          mm.type_meta_ver = tg.type_meta_ver AND" + "          (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') AND" +
                "          (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') AND" + "          (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') AND" +
                "          (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') AND" + "          (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') " +

                // Sort by severity code, then collection timestamp
                    "ORDER BY cs.severity_code desc, cs.collection_timestamp desc"
            );
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);
            rset = stmt.executeQuery();

            // Get the number of columns expected in result
            int T_LABEL_INDEX = rset.findColumn("column_label");
            // Columns are found by name because the select list ends with `ck.*`, whose positions
            // are not fixed by this code.
            int T_KEY_INDEX = rset.findColumn("key_value");
            int T_SEVERITY_INDEX = rset.findColumn("severity_code");
            int T_OPEN_SINCE_INDEX = rset.findColumn("severity_timestamp");
            int T_VALUE_NUMBER_INDEX = rset.findColumn("value");
            int T_VALUE_STRING_INDEX = rset.findColumn("string_value");
            int T_LAST_CHECKED_INDEX = rset.findColumn("collection_timestamp");
            int T_METRIC_NAME_INDEX = rset.findColumn("metric_name");
            int T_METRIC_COL_NAME_INDEX = rset.findColumn("metric_column");
            int T_NUM_KEYS_INDEX = rset.findColumn("num_keys");
            int T_LABEL_NLSID_INDEX = rset.findColumn("column_label_nlsid");

            // Holds the column positions of key_part1_value to key_part5_value from the composite
            // key table.
            int[] T_KEY_PART_COL_INDEX = new int[5];
            for (int i = 0; i < 5; i++)
            {
                T_KEY_PART_COL_INDEX[i] = rset.findColumn("key_part" + (i + 1) + "_value");
            }

            // Piecemeal loading is turned off for this list.
            GenDataObjectList hostJobList = new GenDataObjectList(true);
            hostJobList.setPieceMeal(false);

            while (rset != null && rset.next())
            {
                DictionaryData dd = new DictionaryData();
                String name, metricKey, metricColumn;

                name = "";
                metricKey = "";
                metricColumn = "";

                String labelNlsId;
                String localizedLabel;

                // The label is localized from the metric's label and NLS id for the page's target
                // type.
                name = rset.getString(T_LABEL_INDEX);
                labelNlsId = rset.getString(T_LABEL_NLSID_INDEX);
                localizedLabel = TargetMetricUtil.getLocalizedLabel(bc.getServletRequest(), type, name, labelNlsId);

                String keyValue = rset.getString(T_KEY_INDEX);
                metricKey = keyValue;

                // For a metric with more than one key, the shown key is rebuilt from the non-null
                // key parts; a single-key metric uses key_value as stored.
                if (rset.getInt(T_NUM_KEYS_INDEX) > 1)
                { /* Composite Keys */

                    StringBuffer compositeKeys = new StringBuffer();
                    String[] keyPartValues = new String[5];

                    for (int i = 0; i < 5; i++)
                    {
                        keyPartValues[i] = rset.getString(T_KEY_PART_COL_INDEX[i]);
                        if (keyPartValues[i] != null)
                        {
                            // A "/" goes before every non-null part after position 0. For example,
                            // parts "disk1", null, "c" give "disk1/c".
                            if (i > 0)
                            {
                                compositeKeys.append("/");
                            }
                            compositeKeys.append(keyPartValues[i]);
                        }
                    }
                    metricKey = compositeKeys.toString();
                }

                // A non-blank key is combined with the label through the FOR_KEY message;
                // otherwise the label alone is shown.
                if (metricKey != null && metricKey.trim().length() > 0)
                {
                    dd.put("name", MessageFormat.format(bundle.getString("FOR_KEY"), new String[]
                    { localizedLabel, metricKey }));
                }
                else
                {
                    dd.put("name", localizedLabel);
                }

                // Severity codes 20 and 25 are tallied in the warning and critical counters; other
                // codes are not counted.
                int severityCode = rset.getInt(T_SEVERITY_INDEX);
                if(severityCode == 20)
                {
                	warningAlertcount++;
                }
                else if(severityCode == 25)
                {
                	criticalAlertCount++;
                }
                dd.put("severity", MetricUtil.getSeverityIconDest(req, severityCode));
                dd.put("severityDesc", MetricUtil.getSeverityLabel(req, severityCode));

                // The formatted open time is for display, and the raw timestamp is kept under
                // "timeStampDate" for the sort comparator.
                Timestamp openSinceTime = rset.getTimestamp(T_OPEN_SINCE_INDEX);
                dd.put("openSince", NLSUtil.getFormattedDate(bc, openSinceTime));
                dd.put("timeStampDate", openSinceTime);

                // The numeric column is read as text first; when it was SQL NULL, the string
                // column is used instead.
                String value1 = rset.getString(T_VALUE_NUMBER_INDEX);
                if (rset.wasNull()) // value not a number
                {
                    value1 = rset.getString(T_VALUE_STRING_INDEX);
                }

                if (value1 == null)
                {
                    value1 = bundle.getString("UNKNOWN");
                }
                else
                {
                    // Text that parses as a number is shown with at most two decimals, so "85.678"
                    // becomes "85.67".
                    try
                    {
                        // Number
                        double dval = Double.parseDouble(value1);
                        dd.put("value", normalizeNumStr(dval));
                    }
                    catch (NumberFormatException nfe)
                    {
                        // String -- limit char to 128 chars
                        if (value1.length() > 132)
                        {
                            // Only text longer than 132 characters is cut, to its first 128
                            // characters plus "...". For example, 140 characters become 131, while
                            // 130 characters are kept whole.
                            value1 = value1.substring(0, 128) + "...";
                        }
                        dd.put("value", value1);
                    }
                }

                Timestamp lastCollected = rset.getTimestamp(T_LAST_CHECKED_INDEX);
                dd.put("lastChecked", NLSUtil.getFormattedDate(bc, lastCollected));
                dd.put("timestamp", lastCollected);

                // metric details page URL parameters
                mdParams = new HashMap();
                // Each row links to its metric's detail page with target, type, metric, metric
                // column and `pageType` "byDay".
                mdParams.put( "target", target );
                mdParams.put( "type", type );
                mdParams.put( "metric", rset.getString( T_METRIC_NAME_INDEX ) );
                metricColumn = rset.getString(T_METRIC_COL_NAME_INDEX);
                mdParams.put( "metricColumn", metricColumn );
                // A key value that is null or a single space gets no "keyValue" parameter.
                if (keyValue != null && !keyValue.equals(" "))
                {
                    mdParams.put( "keyValue", keyValue );
                }
                mdParams.put( "pageType", "byDay" );
                dd.put( "valueDest", metricUrlGen.getURL( res, req, mdParams ) );

                hostJobList.addItem(dd);
            }

            // Five columns, in order: metric name, severity, alert triggered time, value and last
            // checked time. Triggered time and last checked time sort on the raw timestamps stored
            // with each row.
            ColumnInfo cols[] =
                  new ColumnInfo[]
                  {
                     new ColumnInfo(bundle.getString("METRIC_NAME"),
                                    new NamedStringComparator("name"), true),
                     new ColumnInfo(bundle.getString("SEVERITY"),
                                    new AlertComparator(), false),
                     new ColumnInfo(bundle.getString("ALERT_TRIGGERED"),
                                    new TimestampComparator("timeStampDate"),
                                    true),
                     new ColumnInfo(bundle.getString("VALUE"),
                                    new NamedStringComparator("value"), true),
                     new ColumnInfo(bundle.getString("LAST_CHECKED"),
                                    new TimestampComparator("timestamp"), true) };

            hostJobList.setColumnInfo(cols);

            // perform sort
            String value1 = page.getProperty("value");
            String state = page.getProperty("state");
            // Same sort rules as the target list. The default here sorts index 2 of `cols`, the
            // alert triggered column, with true.
            if (value1 != null)
            {
                // get column to sort and the ascending parameter
                int column = getSortColumn(value1);
                boolean descending = !getAscending(state);

                // Get data model and sort data below
                GenDataObjectList row = hostJobList;
                // set the sorting and reset paging
                if (state == null || "".equals(state.trim()))
                    row.sort(column);
                else
                    row.sort(column, descending);
            }
            else
            {
                // default sorting
                hostJobList.sort(2, true);
            }

            // Paging is restored from the stored navigation value exactly as in
            // `getTargetListInfo`.
            String pageNum = (String) page.getProperty(TABLE_NAVIGATION_VALUE);

            int showAll = 0;
            int pageToGo = 0;
            if (pageNum != null && pageNum.equals("all"))
                showAll = 1;
            else
            {
                try
                {
                    pageToGo = Integer.parseInt(pageNum);
                }
                catch (NumberFormatException nfe)
                {
                    pageToGo = 0;
                }
            }

            if (pageToGo > 0)
            {
                hostJobList.setStart(pageToGo - 1);
            }
            else
            {
                if (showAll != 0)
                {
                    // for showAll, just set the showAll flag to true
                    hostJobList.setShowAll(true);
                }
            }

            // Navigation entries are written only when the alerts overflow one block.
            if (hostJobList.getMax() > hostJobList.getBlockSize())
            {
                result.put("blockSize", "" + hostJobList.getBlockSize());
                result.put("minValue", "1");
                result.put("maxValue", "" + hostJobList.getMax());
                result.put("value", (hostJobList.getStart() + 1) + "");
            }

            // Now set the GenDataObjectList to 'row'
            result.put("column", hostJobList.getColumnData());
            result.put("row", hostJobList);

        }
        catch (java.sql.SQLException e)
        {
            // Query failures are logged and leave "row" unset, so the result is not cached, but
            // the error count section still runs.
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("ERROR getting alerts for " + target + " " + type + " : ", e);
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("ERROR getting alerts for " + target + " " + type + " : ", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        // Runs even when the alert query failed. A result without a "row" entry is not cached,
        // so the next render queries again.
        if (iErrCount > 0)
        {
            result.put("showErrorCount", Boolean.TRUE);
            result.put("errorCount", Integer.toString(iErrCount));
            metricErrDestParams = new HashMap();
            metricErrDestParams.put("target", target);
            metricErrDestParams.put("type", type);
            result.put("errorDest", metricErrUrlGen.getURL(res, req, metricErrDestParams));
            result.put("metricErrorImage", MetricUtil.getSeverityIconDest(req,325));

        }
        else
        {
            result.put("showErrorCount", Boolean.FALSE);
        }

        // put data in cache
        if (result.selectValue(null, "row") != null)
            cacheSvc.setCachedObject(session, key, result);

        return result;
    }

    /**
     * Counts this target's current metric collection errors that have a message. It returns -1
     * when the query fails or gives no row.
     */
    private static int getErrorCount(OracleConnection dbCon, String target, String type)
    {
        ResultSet rset = null;
        OracleCallableStatement stmt = null;
        // -1 lets callers tell a failed count from a real zero, though `getAlertData` shows the
        // count only when it is above zero.
        int iErrCount = -1;
        try
        {
            stmt =
                (OracleCallableStatement) dbCon.prepareCall(" SELECT count(metric_guid) " + " FROM   mgmt_current_metric_errors err, mgmt_targets tgt " +
                    " WHERE  tgt.target_guid = err.target_guid AND " + "        tgt.target_name = ? AND " + "        tgt.target_type = ? AND " +
                    "        err.metric_error_message IS NOT NULL");
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);
            rset = stmt.executeQuery();
            // A COUNT query returns exactly one row, so `next()` is normally true.
            if(rset.next())
              iErrCount = rset.getInt(1);
        }
        catch (java.sql.SQLException e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("ERROR getting collection error count for " + target + " " + type + " : ", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        return iErrCount;
    }

    /**
     * Data provider for the host's hardware details, read from the current host configuration
     * snapshot. With no snapshot row, every field is filled with the Not Available text. A failure
     * is logged and returns whatever was already put in the result.
     */
    public static DataObject getDetailedHardwareInfo(RenderingContext context, String id,
        String aboutThis)
    {

        // get Request and Servlet Context
        BajaContext bc = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest req = bc.getServletRequest();

        // get properties from page
        Page page = BajaRenderingContext.getPage(context);

        DictionaryData result = new DictionaryData();

        String target = page.getProperty("target");
        String type = page.getProperty("type");
        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req);

        // database access setup
        OracleConnection dbCon = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(bc,
            ConnectionService.class.getName());
        try
        {
            dbCon = (OracleConnection) connSvc.getConnection(bc.getServletRequest());
        }
        catch (java.sql.SQLException e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("ERROR getting hardware info for " + target + " " + type + " : ", e);
        }

        ResultSet rset = null;
        // Positions of the six columns in the select list below, in order.
        int T_CONFIG = 1, T_ARCHITECT = 2, T_CPU_CLOCK = 3, T_MEM_SIZE = 4, T_DISK_SPACE = 5, T_CPU_COUNT = 6;

        try
        {
            // SQL to get host information
            stmt =
                (OracleCallableStatement) dbCon.prepareCall("select hw.system_config, "
                    + " machine_architecture, clock_freq_in_mhz, memory_size_in_mb, local_disk_space_in_gb, cpu_count"
                    + " from mgmt_hc_hardware_master hw, mgmt_ecm_snapshot s"
                    + " where s.snapshot_guid = hw.snapshot_guid"
                    + " and s.is_current = 'Y'"
                    + " and s.snapshot_type = 'host_configuration'"
                    + " and s.target_name = ?"
                    + " and s.target_type = ? ");
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);
            rset = stmt.executeQuery();

            // Only the first row is used; if there are more current snapshots, the rest are
            // ignored.
            if (rset != null && rset.next())
            {
                result.put("hwConfig", rset.getString(T_CONFIG));
                result.put("hwArchitect", rset.getString(T_ARCHITECT));
                result.put("hwCpuClockSpeed", rset.getString(T_CPU_CLOCK));
                result.put("hwMemorySize", rset.getString(T_MEM_SIZE));
                try {
                    // Disk space is shown with at most two decimals; text that is not a number
                    // shows Not Available instead.
                    result.put("hwDiskSpace", normalizeNumStr(Double.parseDouble(rset.getString(T_DISK_SPACE))));
                }
                catch (NumberFormatException e) {
                    result.put("hwDiskSpace", bundle.getString("NOT_AVAILABLE"));
                }
                result.put("hwCpuCount", rset.getString(T_CPU_COUNT));
            }
            else
            {
                result.put("hwConfig", bundle.getString("NOT_AVAILABLE"));
                result.put("hwArchitect", bundle.getString("NOT_AVAILABLE"));
                result.put("hwCpuClockSpeed", bundle.getString("NOT_AVAILABLE"));
                result.put("hwMemorySize", bundle.getString("NOT_AVAILABLE"));
                result.put("hwDiskSpace", bundle.getString("NOT_AVAILABLE"));
                result.put("hwCpuCount", bundle.getString("NOT_AVAILABLE"));
            }
        }
        catch (java.sql.SQLException e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("ERROR getting hardware info for " + target + " " + type + " : ", e);
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("ERROR getting hardware info for " + target + " " + type + " : ", e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        return result;
    }

    /**
     * Formats a number with at most two decimals, truncating rather than rounding. For example,
     * 12.345 gives 1234.5, which truncates to 1234, giving "12.34"; 40.004 gives 4000, a multiple
     * of 100, giving "40".
     */
    private static String normalizeNumStr( double d )
    {
        // precision -- two decimal digits
        if( ( ( int )( d * 100 ) ) % 100 == 0 )
        {
            // When the first two decimals are zero, the integer part alone is returned, so no ".0"
            // appears.
            return Integer.toString( ( int )d );
        }
        else
        {
            // The value is truncated to hundredths and printed with `Double.toString`, so 12.3
            // shows as "12.3", not "12.30".
            return Double.toString( ( ( int )( d * 100 ) ) / 100.00 );
        }
    }

    /**
     * Parses a sort column index; null or non-numeric text gives -1.
     */
    private static int getSortColumn(String colIndex)
    {
        int column = -1;
        try
        {
            column = Integer.parseInt(colIndex);
        }
        catch (NumberFormatException nfe)
        {
        }
        return column;
    }

    /**
     * True only for the exact, case-sensitive text "ascending"; null, "descending" and any other
     * text give false.
     */
    private static boolean getAscending(String stateStr)
    {
        boolean isAsc = false;
        if ("ascending".equals(stateStr))
            isAsc = true;
        return isAsc;
    }

    // helper methods for table multi-row selection
    private static void setSelections(HttpServletRequest req, PageEvent event, GenDataObjectList row)
    {
        // Reads the checkbox state of the "hostTargets" table from the current request's
        // parameters.
        ServletRequestDataSet ds = new ServletRequestDataSet(req, "hostTargets");

        int[] selItems = SelectionUtils.getSelectedIndices(ds);

        // A null index array leaves every row's flag untouched. This is what keeps choices from
        // other pages when the request carries no selection data.
        if (selItems != null)
        {
            // Every visible row is cleared to "false" first, so rows the user unchecked do not
            // stay selected.
            for (int i = 0; i < row.getLength(); i++)
            {
                DictionaryData hostIdMap = (DictionaryData) row.getItem(i);
                hostIdMap.put("msSelected", "false");
            }

            // Indices from the request are used directly as positions for `getItem` on the list.
            for (int i = 0; i < selItems.length; i++)
            {
                DictionaryData ddi = (DictionaryData) row.getItem(selItems[i]);
               ddi.put("msSelected", "true");
            }
        }
    }

    /**
     * Builds the session cache key for a page's table as page name, target and type joined by "_".
     * It is used by `doGoto`, `doRefresh`, `doRemove` and `getTargetListInfo`.
     */
    private static String getCachedHostTargetsDataName(Page page)
    {
        // in the case of CS, the target/type will be different for each target
        // query, so we have to store data per target/type.
        String target = page.getProperty("target");
        String type = page.getProperty("type");
        String hostDataKey = page.getName() + "_" + target + "_" + type;
        return hostDataKey;
    }


    /**
     * Equals the number of `ColumnInfo` entries that `getTargetListInfo` builds for the target
     * list.
     */
    private static final int TARGET_LIST_BASE_COLUMNS = 7;


}
