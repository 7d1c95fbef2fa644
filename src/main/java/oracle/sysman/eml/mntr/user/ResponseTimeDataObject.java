/*
 * Builds the data objects and handles the events behind the user response-time monitoring pages.
 * These cover a watch-list table, performance and load tables broken down by URL, domain, region
 * or visitor, a per-webserver summary with charts, a filter form and a standalone website page.
 * The table builders read target, type, pageType, metric, objType and statType from the page
 * properties and call emd_mntr_user PL/SQL procedures over a ConnectionService connection. They
 * turn each returned row into a Hashtable keyed by positional key arrays, add bar widths and
 * drill-down links, and keep results in the per-session CacheManager. The event handlers rewrite
 * page properties and re-enter doLoad, and doGoTo pages through a cached table by its key.
 */
package oracle.sysman.eml.mntr.user;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.chronos.admin.MetaDataException;
import oracle.sysman.eml.chronos.admin.MetaDataUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.CommonDataObject;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.eum.ctrl.AnalyzeLinksController;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * All members are static, so the class holds no per-instance state; anything that lasts between
 * requests lives in the session cache through CacheManager.
 */
public class ResponseTimeDataObject {
    /**
     * Position i names the key for attribute i of each stats STRUCT returned by getWatchListStats,
     * as read by getObjRow. A null entry drops that attribute, so attributes 8 and 12 are never
     * copied. The order must stay in step with the database type, because shifting one entry
     * renames every later column.
     */
    private static final String[] watchListQueryKeys =
            { "urlNameKey", "displayNameKey", "urlAvgKey", "urlServAvgKey", "urlHitsKey", "urlMinKey", "urlMaxKey",
                    "urlStdDevKey", null, "urlCritThresholdKey", "urlWarnThresholdKey", "urlAddressKey", null };

    /**
     * log4j category shared by all methods; each PL/SQL call logs a banner and its elapsed seconds
     * at info level, and failures are logged at error level with their exception.
     */
    private static final Category m_log =
            Category.getInstance("eml.mntr.user.ResponseTimeDataObject");

    /**
     * Positional key map in the same layout as watchListQueryKeys, but it drops attributes 8 to 10
     * and keeps attribute 12 under mostFavorite.
     */
    public static String[] urlQueryKeys =
            { "urlNameKey", "displayNameKey", "urlAvgKey", "urlServAvgKey", "urlHitsKey",
                    "urlMinKey", "urlMaxKey", "urlStdDevKey", null, null, null, "urlAddressKey",
                    "mostFavorite" };

    /**
     * Positional key map with 14 slots in which only positions 1 to 7 carry keys, so getObjRow
     * skips the value at position 0 and everything from position 8 on.
     */
    public static String[] displayQueryKeys =
            { null, "displayNameKey", "urlAvgKey", "urlServAvgKey", "urlHitsKey", "urlMinKey",
                    "urlMaxKey", "urlStdDevKey", null, null, null, null, null, null };

    /**
     * Column order of the getRowsByObjAndStat cursor when objType is byUrl: cursor column i+1 is
     * stored under key i, so the byUrl cursor must return at least these 11 columns in this order.
     */
    public static String[] urlMetricsQueryKeys =
            { "displayNameKey", "urlNameKey", "urlAddressKey", "urlHitsKey", "urlAvgKey",
                    "urlServAvgKey", "urlMinKey", "urlMaxKey", "urlStdDevKey", "urlTotalTimeKey",
                    "websiteNameKey" };

    /**
     * Column order used for every objType other than byUrl. It has no URL name or address, so
     * those rows fall back to the display name for analyzeCompKey and get no go-to-page link.
     */
    public static String[] commMetricsQueryKeys =
            { "displayNameKey", "urlHitsKey", "urlAvgKey", "urlServAvgKey", "urlMinKey",
                    "urlMaxKey", "urlStdDevKey", "urlTotalTimeKey", "websiteNameKey" };

    /**
     * The four cursor columns of getOverallWebfarmPerf, read by position into each webserver row
     * and matched one for one by the four column headers built in getWebserverPerf.
     */
    public static String[] overallWebserverPerfQueryKeys =
            { "displayNameKey", "urlAvgKey", "urlServAvgKey", "urlHitsKey" };

    /**
     * Key layout for raw URL samples: display name, elapsed and server time, submit and collection
     * timestamps, client OS and browser name and version, then the URL query name and address.
     */
    public static final String[] rawUrlQueryKeys =
            { "displayNameKey", "elapsedTime", "serverTime", "submitTime", "collectionTimestamp",
                    "osName", "osVersion", "browserName", "browserVersion", "urlQueryNameKey",
                    "urlAddressKey" };

    /**
     * 1000 * 60 * 30 = 1,800,000 milliseconds. The cache writes in this class take their timeout
     * from UserMntrUtil.getCacheTimeoutMS.
     */
    private static final int CACHE_TIMEOUT_MS = 1000 * 60 * 30; // 30 minutes

    /**
     * Base name of the resource bundle used by getStr: the fully qualified name of UserMntrMsg, so
     * the localized strings here come from that bundle and not from one named after this class.
     */
    private final static String CLASS_NAME =
            UserMntrMsg.class.getName();

    /**
     * Looks up key in the CLASS_NAME bundle for the locale of the given LocaleContext. A missing
     * bundle or key raises MissingResourceException, which is logged with the key and turned into
     * a null return, so callers can store null into dictionaries and titles without failing here.
     */
    private static String getStr(LocaleContext lc, String key) {
        String rval = null;

        Locale locale = lc.getLocale();
        try {
            rval = (ResourceBundle.getBundle(CLASS_NAME, locale)).getString(key);
        } catch (MissingResourceException e) {
            m_log.error("Missing Resource: " + key, e);
        }

        return rval;
    }

    /**
     * Overload for event handlers and helpers that hold a BajaContext; it resolves the same bundle
     * through that context's locale.
     */
    private static String getStr(BajaContext bc, String key) {
        return getStr(bc.getLocaleContext(), key);
    }

    /**
     * Overload for data-provider methods that only hold the RenderingContext; the lookup is the
     * same as the other two.
     */
    private static String getStr(RenderingContext rc, String key) {
        return getStr(rc.getLocaleContext(), key);
    }

    /**
     * Supplies the page header: text from CommonDataObject.getOverviewPageHeader for this page and
     * request, plus the localized main and performance sub-headers under header2 and header3. The
     * name and value arguments are not read.
     */
    public static DataObject getAppHeader(RenderingContext ctx, String name, String value) {
        Page page = BajaRenderingContext.getPage(ctx);
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        HttpServletRequest req = bc.getServletRequest();

        DictionaryData dict = new DictionaryData();
        ServletContext context =
                (ServletContext) bc.getService(ServletContext.class, null);
        dict.put("text", CommonDataObject.getOverviewPageHeader(context, req, page));

        dict.put("header2", getStr(ctx, "MAIN_PAGE_HEADER"));
        dict.put("header3", getStr(ctx, "PERFORMANCE_HEADER"));

        return dict;
    }

    /**
     * Builds the watch-list table. It needs the target and type page properties and returns null
     * without them. A session-cached copy is served unless caching is bypassed; otherwise
     * getWatchListStats is called and each returned STRUCT becomes a row with links and a relative
     * bar. The table is finished with paging keys, column titles, view-by links and the watch-list
     * admin link.
     */
    public static DataObject getFavoriteUrlRows(RenderingContext ctx, String name,
                                                String value) {
        // *******************************************************
        // *******************************************************
        // This routine gets the rows for the watch list page
        // *******************************************************
        // *******************************************************

        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        // The page and its navigation context come from the rendering context; bajaCtx is passed
        // into every destination built below so drill-down links keep it.
        Page page = BajaRenderingContext.getPage(ctx);
        Map bajaCtx = ContextUtil.getContext(page);
        String target = PageUtil.getDecodedProperty(page, "target");
        ServletContext context =
                (ServletContext) bc.getService(ServletContext.class, null);

        // Without a target or a type no query can be formed, so the data provider yields null and
        // the bound region gets nothing.
        if (target == null)
            return null;

        String type = PageUtil.getDecodedProperty(page, "type");
        if (type == null)
            return null;

        // pageType falls back to byDay and metric to latency; each method here that reads them
        // applies the same defaults, so links, cache names and procedure calls agree across pages.
        String pageType = PageUtil.getDecodedProperty(page, "pageType");
        if (pageType == null)
            pageType = "byDay";

        String metric = PageUtil.getDecodedProperty(page, "metric");
        if (metric == null)
            metric = "latency";

        // Retrieve avoid cache flag
        String noUseCache = PageUtil.getDecodedProperty(page, "noUseCache");

        // Retrieve part of the automatic drill down link
        Page perfPage =
                new Page(BajaUtil.getServletContextPath(bc, "monitoring/userPerfDetail"));
        // Template for the drill-down link to monitoring/userPerfDetail. The properties shared by
        // all rows are set once here, and the per-row ones are overwritten inside the row loop.
        perfPage.setProperty("target", target);
        perfPage.setProperty("type", type);
        perfPage.setProperty("pageType", pageType);
        perfPage.setProperty("metric", metric);
        // for now, we will only handle by Url objects
        perfPage.setProperty("objType", "byUrl");

        // Retrieve the cache name and return cached object if ok
        String cacheName =
                UserMntrUtil.getCleanFilename(page.getName() + target + type + pageType + metric
                        + "byUrl" + "showFavs");
        // The cache name built just above concatenates page name, target, type, pageType, metric
        // and the fixed byUrl and showFavs. For example monitoring/userPerfBy, shop, website,
        // byDay and latency give monitoring/userPerfByshopwebsitebyDaylatencybyUrlshowFavs before
        // getCleanFilename, so any change in these values gives a different input string. Entries
        // are stored per HTTP session.
        CacheManager cm =
                (CacheManager) ServiceUtil.getService(ctx,
                        "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = bc.getServletRequest().getSession();

        // Only the exact value "noUseCache", which doRefreshToOption sets, skips the cache read;
        // any other value, or none, lets a cached table be returned. A freshly built table can
        // still be written back below.
        if (noUseCache == null || !noUseCache.equals("noUseCache")) {
            DictionaryData cachedDict =
                    (DictionaryData) cm.getCachedObject(session, cacheName);
            // A cache hit returns the stored DictionaryData straight away, without opening a
            // connection or calling the procedure.
            if (cachedDict != null)
                return cachedDict;
        }

        // Watch-list rows are grouped in blocks of ten; the block size later decides whether
        // paging keys are emitted and whether the table is cached at all.
        GenDataObjectList rows = new GenDataObjectList(true, 10);
        // Stays 0 unless the procedure runs and returns its status; only status 1 lets the rows
        // below be built and makes showFavoriteUrl true.
        int returnCode = 0;

        Object[] buffer = null;

        // Execute PL/SQL procedure
        ConnectionService cs =
                (ConnectionService) ServiceUtil.getService(bc,
                        ConnectionService.class.getName());
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        Connection con = null;
        String cursor = null;

        try {
            con = cs.getConnection(bc.getServletRequest());

            // Six bind positions: IN 1 to 4 are target, type, pageType and metric, OUT 5 is an
            // integer status and OUT 6 a MGMT_MNTR_USER_STATS_ARRAY collection.
            cursor = "begin emd_mntr_user.getWatchListStats(?,?,?,?,?,?); end; ";
            stmt = (OracleCallableStatement) con.prepareCall(cursor);

            // Input Params
            // target name, target type, page type
            stmt.clearParameters();
            // cnt walks the bind positions, so after the four inputs it stands at 5, the first OUT
            // position.
            int cnt = 1;
            stmt.setString(cnt++, target);
            stmt.setString(cnt++, type);
            stmt.setString(cnt++, pageType);
            stmt.setString(cnt++, metric);

            // Output params
            stmt.registerOutParameter(cnt++, Types.INTEGER);
            // The collection type name passed here must match the database type exactly for the
            // driver to bind the OUT array.
            stmt.registerOutParameter(cnt++, OracleTypes.ARRAY, "MGMT_MNTR_USER_STATS_ARRAY");

            // Execute Statement
            Date starttime = new Date(System.currentTimeMillis());
            m_log.info("==================================");
            m_log.info("PL/SQL statment getWatchListStats:  " + cursor);
            stmt.execute();

            // Elapsed Time Processing
            Date endtime = new Date(System.currentTimeMillis());
            // Elapsed seconds as a float: for example 1250 ms between the two Date values logs as
            // 1.25 seconds.
            float elapsedTime =
                    ((endtime.getTime() - starttime.getTime())) / 1000.0f;
            m_log.info("   Elapsed Time:  " + elapsedTime + " seconds");
            m_log.info("==================================");

            // Extract output values
            cnt = 5;
            // cnt is reset to 5 because the OUT values follow the four inputs: position 5 is the
            // status, position 6 the stats array.
            returnCode = stmt.getInt(cnt++);
            ARRAY statsArray = stmt.getARRAY(cnt++);
            // A null array leaves buffer null, which the status check below treats the same as
            // having no rows.
            if (statsArray != null)
                buffer = (Object[]) statsArray.getArray();

            // Cleanup local resources
            stmt.close();

            // Loop through rows returned
            if (returnCode == 1 && buffer != null) {
                ArrayList watchList = new ArrayList();
                // getObjRows turns every STRUCT into a Hashtable of strings keyed by
                // watchListQueryKeys, keeping database order; attributes that are null leave their
                // key absent.
                getObjRows(buffer, watchListQueryKeys, watchList);

                String newUrl = null;
                int numAlarms = 0;
                for (int i = 0; i < watchList.size(); i++) {
                    // numHits restarts at 0 for each row, so a row whose urlHitsKey is absent
                    // counts as having no hits and gets no drill-down link.
                    int numHits = 0;
                    Hashtable map = (Hashtable) watchList.get(i);

                    // Convert Urlhits from string to Integer if present
                    String hits = (String) map.get("urlHitsKey");
                    if (hits != null) {
                        numHits = UserMntrUtil.convertToInt(hits);
                    }

                    // Set the Go To Page link
                    map.put("urlAddressImage", BajaUtil.getContextPath(bc,
                            "/images/gotopage.gif"));
                    // Every watch-list row gets the go-to-page icon and tooltip, whether or not it
                    // has hits.
                    map.put("urlAddressText", getStr(ctx, "VISIT_PAGE_TIP"));

                    // Only rows with hits get a drill-down link. perfPage is shared by all rows,
                    // so dispName, queryName and statType are overwritten before each
                    // getDestination call, and each row's link carries its own display name.
                    if (numHits > 0) {
                        // There are hits for this watchlist url,  set automatic drill down link
                        perfPage.setProperty("dispName", (String) map.get("displayNameKey"));
                        perfPage.setProperty("queryName", (String) map.get("displayNameKey"));
                        perfPage.setProperty("statType", "showPerf");
                        String montypeLink = TargetUtil.getDestination(page, perfPage, bajaCtx);
                        map.put("urlPerfDestKey", montypeLink);
                        map.put("urlPerfDestText", getStr(ctx, "DRILL_TO_DETAILS_TIP"));
                    }
                    else {
                        // Here when there are no hits to this watch list url
                        if (newUrl != null) {
                            String qName = (String) map.get("urlNameKey");
                            if (qName != null) {
                                String address;

                                // Query Name has no address, set a address from the previous url
                                // Check to see if the Query Name starts with a slash. if it does then just append
                                // url the query Address, if it does not then append a slash then the query
                                // Address.
                                if (qName.startsWith("/"))
                                    address = newUrl + qName;
                                else
                                    address = newUrl + "/" + qName;

                                map.put("urlAddressKey", address);
                            }
                        }
                    }

                    // Add this row to the list of rows
                    rows.addItem(new DictionaryData(map));
                }
            }
        } catch (SQLException e) {
            // Database and other failures are only logged. The method carries on with the rows
            // added before the failure, and showFavoriteUrl stays false unless status 1 had
            // already been read.
            m_log.error("SQLException message: " + e.getMessage(), e);
        } catch (Throwable t) {
            m_log.error("Exception message: " + t.getMessage(), t);
        } finally {
            // The finally block hands the connection, statement and result set to JDBCUtil.close
            // on every path, including after an early failure.
            JDBCUtil.close(con, stmt, rs);
        }

        // Get the max avg to compute relative bar width
        float maxAvg = 0.0f;
        // The first pass finds the largest average time, which becomes the 150-pixel reference for
        // every bar. Starting from 0 keeps the reference non-negative, and rows whose average does
        // not parse are skipped.
        for (int i = 0; i < rows.getMax(); i++) {
            DictionaryData urlRow = (DictionaryData) rows.getItem(i);
            String curStr = (String) urlRow.selectValue(ctx, "urlAvgKey");
            if (curStr != null) {
                try {
                    float curAvg = Float.parseFloat(curStr);
                    if (curAvg > maxAvg)
                        maxAvg = curAvg;
                } catch (NumberFormatException nfe) {
                    // ok to just ignore entries without avg. bar just won't be drawn
                }
            }
        }

        float barLength;
        // The second pass sets width = avg / maxAvg * 150. For example avg 0.6 with maxAvg 2.4
        // gives 37.5, which truncates to 37 pixels.
        for (int i = 0; i < rows.getMax(); i++) {
            boolean hasAvgThreshLevel = false;
            DictionaryData urlRow = (DictionaryData) rows.getItem(i);
            try {
                float avg = Float.parseFloat((String) urlRow.selectValue(ctx, "urlAvgKey"));

                barLength = avg / maxAvg * 150.0f;

                // make sure this is not a tiny little speck, that is if the row has
                // an avgtime then display a bar for it.	
                if ((int) barLength <= 0) {
                    // A width that truncates to 0, such as avg 0.001 against maxAvg 1.0 giving
                    // 0.15, ends this iteration early, so that row gets no bar keys and no
                    // hasAvgThreshLevel entry.
                    continue;
                }
                // Rows that do get a bar have urlCritThresholdKey replaced by "none" and receive
                // the bar image, its width and a fixed 15-pixel height.
                urlRow.put("urlCritThresholdKey", "none");
                urlRow.put("img0Src", BajaUtil.getContextPath(bc, "images/bar2.gif"));
                urlRow.put("img0Width", "" + (int) barLength);
                urlRow.put("img0Height", "15");
                hasAvgThreshLevel = true;
            } catch (NumberFormatException nfe) {
                // ok to just ignore entries without avg. bar just won't be drawn
            }

            // Add in the hasAvgThreshLevel value
            if (hasAvgThreshLevel)
                urlRow.put("hasAvgThreshLevel", "true");
            else
                urlRow.put("hasAvgThreshLevel", "false");
        }

        // The result exposes the row list under "row"; every key added after this point is
        // table-level data for the page.
        DictionaryData rv = new DictionaryData("row", rows);

        // Set the alternate text; it is rendered only if there are no rows.
        String alt = UserMntrUtil.getNoResultsString(bc);
        rv.put("alternateText", alt);

        // Paging keys and the cache write happen only when there are more rows than one block of
        // ten, so a watch list of ten rows or fewer is rebuilt on every request. The "name" entry
        // records the cache key so the table can be found again, and doGoTo looks tables up in the
        // same cache by key.
        if (rows.getMax() > rows.getBlockSize()) {
            rv.put("blockSize", Integer.toString(rows.getBlockSize()));
            rv.put("minValue", "1");
            rv.put("maxValue", Integer.toString(rows.getMax()));
            rv.put("value", "1");
            rv.put("anchor", "table_top");
            // Destination of this same page with the table_top fragment, so paging brings the
            // browser back to the table.
            rv.put("tableDestination", BajaUtil.getServletContextPath(bc, PageUtil
                    .getDestination(page))
                    + "#" + "table_top");

            // save the rv object to the cache then set the name key for retrieval later
            cm.setCachedObject(session, cacheName, rv, UserMntrUtil.getCacheTimeoutMS(context));
            rv.put("name", cacheName);
        }

        // Watch-list columns use the showFavs layout, which is average, bar, hits and server time
        // without the total-time column, followed by stddev.
        getColumnTitles(bc, target, rv, "showFavs", "byUrl");
        rv.put("tableTitle", getStr(ctx, "WATCH_LIST_HEADER"));
        rv.put("statType", "showFavs");
        rv.put("objType", "byUrl");

        // Set the keys for changing the sort by and table views by type
        setPerfByDestKeys(bc, page, rv);

        // showFavoriteUrl is true only when the procedure returned status 1, even if that produced
        // an empty list.
        if (returnCode == 1)
            rv.put("showFavoriteUrl", "true");
        else
            rv.put("showFavoriteUrl", "false");

        // Set the link to the Watch List Administration Page
        String pgfLink = "monitoring/watchlistmain";
        // Link to the watch-list administration page monitoring/watchlistmain, carrying target,
        // type, pageType and the navigation context.
        String montypeLink =
                TargetUtil.getDestination(bc.getServletRequest(), page, target, type,
                        bajaCtx, pgfLink, pageType, true);
        rv.put("wlistAdminPageText", getStr(ctx, "EDIT"));
        rv.put("wlistAdminPageDest", montypeLink);

        // Get Watch List and Performace String
        rv.put("watchList", WebappStr.getMessage(bc.getServletRequest(), "EDIT_WATCHLIST"));
        rv.put("perfDetails", getStr(ctx, "PERFORMANCE_HEADER"));

        return rv;
    }

    // Get the table rows for the "showPerfTotalTime" or, by default, the "showPerf" stat type.
    public static DataObject getPerfRows(RenderingContext ctx, String name, String value) {
        // Any statType other than showPerfTotalTime, including none, is treated as showPerf, so
        // this provider never yields load or server-time tables. Without objType it returns null.
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        Page page = BajaRenderingContext.getPage(ctx);
        String objType = PageUtil.getDecodedProperty(page, "objType");
        String statType = PageUtil.getDecodedProperty(page, "statType");

        if (objType == null)
            return null;

        if (statType != null && statType.equals("showPerfTotalTime"))
            return getRowsByObjTypeAndStat(ctx, name, value, objType, "showPerfTotalTime");
        else
            return getRowsByObjTypeAndStat(ctx, name, value, objType, "showPerf");
    }

    // Metrics data object without time series data
    public static DataObject getLoadRows(RenderingContext ctx, String name, String value) {
        // Always asks for the showLoad table of the page's objType, and returns null when objType
        // is absent.
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        Page page = BajaRenderingContext.getPage(ctx);
        String objType = PageUtil.getDecodedProperty(page, "objType");

        if (objType == null)
            return null;

        return getRowsByObjTypeAndStat(ctx, name, value, objType, "showLoad");
    }

    // *******************************************************
    // *******************************************************
    // This routine initiates the processing of retrieving the
    // table rows based on the object type and stat type
    // *******************************************************
    // *******************************************************
    public static DataObject getRows(RenderingContext ctx, String name, String value) {
        // Dispatches on statType, which defaults to showPerf. showFavs is served only for byUrl
        // through getFavoriteUrlRows and yields null for any other objType; every other statType
        // goes unchanged to getRowsByObjTypeAndStat.
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        Page page = BajaRenderingContext.getPage(ctx);
        String statType = PageUtil.getDecodedProperty(page, "statType");
        // By default showPerf is chosen as stat type
        if (statType == null)
            statType = "showPerf";

        String objType = PageUtil.getDecodedProperty(page, "objType");
        if (objType == null)
            return null;

        if (statType.equals("showFavs")) {
            // Only ojbType is setup for Favorite URL Stat Type
            if (objType.equals("byUrl")) {
                return getFavoriteUrlRows(ctx, name, value);
            }
            else {
                return null;
            }
        }
        else {
            return getRowsByObjTypeAndStat(ctx, name, value, objType, statType);
        }
    }

    /**
     * Builds the per-webserver summary: two time-series charts for webfarm response time and hits,
     * a table from getOverallWebfarmPerf and, when more than one webserver is listed, a pie chart
     * of hits and a bar chart of averages. The result is never cached. The node key is okNode on
     * success and errNode with errMsg when any exception escapes.
     */
    public static DataObject getWebserverPerf(RenderingContext ctx, String name, String value) {
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        Page page = BajaRenderingContext.getPage(ctx);
        String target = PageUtil.getDecodedProperty(page, "target");

        if (target == null)
            return null;

        String type = PageUtil.getDecodedProperty(page, "type");
        if (type == null)
            return null;

        String pageType = PageUtil.getDecodedProperty(page, "pageType");
        if (pageType == null)
            pageType = "byDay";

        String metric = PageUtil.getDecodedProperty(page, "metric");
        if (metric == null)
            metric = "latency";

        ConnectionService cs =
                (ConnectionService) ServiceUtil.getService(ctx,
                        ConnectionService.class.getName());
        Connection con = null;
        DictionaryData rv = new DictionaryData();
        String cursor = null;
        String alt = null;

        // okNode and the no-data text are set up front so the dictionary is usable even if the
        // query never runs; the alternate text is replaced once the rows have been read.
        rv.put("node", "okNode");
        alt = getStr(ctx, "NO_DATA_ALT_TEXT");
        rv.put("alternateText", alt);
        rv.put("target", target);
        rv.put("type", type);
        ServletContext context =
                (ServletContext) bc.getService(ServletContext.class, null);
        rv.put("analyzeLink", AnalyzeLinksController.getAnalyzeLink(context));
        // The contextual analyze link is flagged for rendering only for the byDay period; for
        // other periods renderAnalyze stays absent.
        if (pageType.equals("byDay"))
            rv.put("renderAnalyze", "true");

        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        // This list is built without a block size, and no paging keys are set for this table.
        GenDataObjectList rows = new GenDataObjectList(false);
        try {
            con = cs.getConnection(bc.getServletRequest());

            // Generate the time series images for the perf and load
            String objType = "byWebserver";
            String statType = "showWebfarmPerf";
            String objName = null;
            // getTimeSeries reads target, type, pageType and metric from the page itself and
            // stores its chart data under imageStr + "Data", here perfImageData, with objName,
            // filterString and rptType all null.
            getTimeSeries(con, ctx, objName, statType, objType, null, null, false, rv,
                    "perfImage", "perfImageText");

            // Generate the time series images for the perf and load
            statType = "showWebfarmLoad";
            // Same call for hits, stored under loadImageData. Both run before the table query, so
            // an exception from either skips the table and lands in the catch blocks.
            getTimeSeries(con, ctx, objName, statType, objType, null, null, false, rv,
                    "loadImage", "loadImageText");

            // Build the list of dictionary data objects that are passed to the page for display.
            cursor =
                    "begin emd_mntr_user.getOverallWebfarmPerf(?,?,?,?,?); end; ";
            // Five bind positions: four IN strings and OUT 5, a ref cursor with one row per
            // webserver.
            stmt = (OracleCallableStatement) con.prepareCall(cursor);

            // Input Params
            // target name, target type, page type
            stmt.clearParameters();
            int cnt = 1;
            stmt.setString(cnt++, target);
            stmt.setString(cnt++, type);
            stmt.setString(cnt++, pageType);
            stmt.setString(cnt++, metric);

            // Output Cursor
            stmt.registerOutParameter(cnt++, OracleTypes.CURSOR);

            // Execute Statement
            Date starttime = new Date(System.currentTimeMillis());
            m_log.info("==================================");
            m_log.info("PL/SQL statment getOverallWebfarmPerf:  ");
            stmt.execute();

            // Elapsed Time Processing
            Date endtime = new Date(System.currentTimeMillis());
            float elapsedTime =
                    ((endtime.getTime() - starttime.getTime())) / 1000.0f;
            m_log.info("   Elapsed Time:  " + elapsedTime + " seconds");
            m_log.info("==================================");

            // Extract output cursor
            cnt = 5;
            // Position 5 is the cursor; cnt is reset because the binding step left it at 6.
            rs = (ResultSet) stmt.getCursor(cnt++);

            int returnCode = 1;
            String[] queryKeys = overallWebserverPerfQueryKeys;
            float absMaxUrlAvg = -1.0f;
            // Each cursor row becomes a Hashtable keyed by overallWebserverPerfQueryKeys in column
            // order. Database nulls become empty strings, because a Hashtable cannot hold a null
            // value.
            while (rs.next()) {
                Hashtable urlData = new Hashtable(queryKeys.length);
                for (int i = 0; i < queryKeys.length; i++) {
                    String data = rs.getString(i + 1);
                    if (data == null)
                        data = "";
                    urlData.put(queryKeys[i], data);
                }

                rows.addItem(new DictionaryData(urlData));
            }

            // The result set and statement are closed and set to null here, so the finally block
            // receives null for both and has only the connection left.
            rs.close();
            rs = null;

            stmt.close();
            stmt = null;

            rv.put("row", rows);

            // Set the alternate text; it is rendered only if there are no rows.
            alt = UserMntrUtil.getNoResultsString(bc);
            rv.put("alternateText", alt);

            // Set the kinds of columns in this table
            GenDataObjectList columns = new GenDataObjectList(false);
            Object colName = null;
            DictionaryData dd = new DictionaryData();
            // Four column headers in the same order as the row keys: webserver, overall average,
            // average server time and overall hits.
            dd.put("columnName", getStr(ctx, "WEBSERVER_COL"));
            columns.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(ctx, "OVERALL_AVG_COL"));
            columns.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(ctx, "AVG_SERVER_TIME"));
            columns.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(ctx, "OVERALL_HITS_COL"));
            columns.addItem(dd);

            rv.put("column", columns);
            rv.put("tableTitle", getStr(ctx, "OVERALL_PERF_BY_WEBSERVER_TITLE"));

            // check to see if we will display pie and other stat charts
            // only do this if there is more than one webserver	
            if (rows.getMax() > 1) {
                // Create Pie chart for overall hits
                // build the list of name/value pairs for the images to graph
                ArrayList graphList = new ArrayList();
                // Charts need at least two webservers. graphList pairs each display name with its
                // hit count for the pie chart, and graphAvgList pairs it with its average time for
                // the bar chart, both in row order.
                ArrayList graphAvgList = new ArrayList();
                for (int i = 0; i < rows.getMax(); i++) {
                    DictionaryData row = (DictionaryData) rows.getItem(i);
                    String displayName = (String) row.selectValue(ctx, "displayNameKey");
                    String hits = (String) row.selectValue(ctx, "urlHitsKey");
                    String avgSize = (String) row.selectValue(ctx, "urlAvgKey");
                    Object[] rowArray = { displayName, hits };
                    graphList.add(rowArray);

                    // average list
                    Object[] rowAvgArray2 = { displayName, avgSize };
                    graphAvgList.add(rowAvgArray2);
                }

                // generate load table data for image
                context =
                        (ServletContext) bc.getService(ServletContext.class,
                                null);
                // Pie chart of hits per webserver, 300 by 200 pixels, stored under loadImage1Data.
                // The average-time bar chart below uses the same size and the seconds unit label.
                DictionaryData dict =
                        UserMntrImageFactory.getPieChartData(context, bc.getServletRequest(),
                                graphList, target, type, pageType,
                                getStr(ctx, "LOAD_BY_WEBSERVER_TITLE"), 300, 200, true);
                rv.put("loadImage1Data", dict);

                // generate perf table data for image
                dict =
                        UserMntrImageFactory.getBarChartData(context, bc.getServletRequest(),
                                graphAvgList, getStr(ctx, "UNITS_SEC"), target, type, pageType,
                                getStr(ctx, "PERF_BY_WEBSERVER_TITLE"), 300, 200, true);
                rv.put("perfImage1Data", dict);
            }
            else {
                // flag for not using image
                String keyValue = "loadImage1Data";
                // With one webserver or none, both chart slots still exist but carry showChart
                // false, so the page can test a flag and does not depend on a missing key.
                DictionaryData dict = new DictionaryData();
                dict.put("showChart", "false");
                rv.put(keyValue, dict);
                keyValue = "perfImage1Data";
                dict = new DictionaryData();
                dict.put("showChart", "false");
                rv.put(keyValue, dict);
            }

            rv.put("node", "okNode");
        } catch (SQLException e) {
            // On failure the dictionary switches to errNode with the localized internal-error
            // text; rows are only under "row" if that step was reached before the exception.
            String alt3 = getStr(ctx, "INTERNAL_ERROR_MSG");
            rv.put("node", "errNode");
            rv.put("errMsg", alt3);
            m_log.error("SQLException message: " + e.getMessage(), e);
        } catch (Throwable t) {
            String alt3 = getStr(ctx, "INTERNAL_ERROR_MSG");
            rv.put("node", "errNode");
            rv.put("errMsg", alt3);
            m_log.error("Exception message: " + t.getMessage(), t);
        } finally {
            JDBCUtil.close(con, stmt, rs);
        }

        return rv;
    }

    /**
     * Core table builder for one objType and statType. After reading page properties, filters and
     * the cache, it checks VIEW_TARGET privilege and calls getRowsByObjAndStat. It keeps at most
     * rowCount rows that reach the procedure's minimum hits and sizes bars against the largest
     * value of the column that statType sorts by. Titles, links, filter echoes and paging are then
     * added, and non-empty results are cached in the session.
     */
    private final static DataObject getRowsByObjTypeAndStat(RenderingContext ctx, String name,
                                                            String value, String objType,
                                                            String statType) {
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        Page page = BajaRenderingContext.getPage(ctx);
        Map bajaCtx = ContextUtil.getContext(page);
        String target = PageUtil.getDecodedProperty(page, "target");
        ServletContext context =
                (ServletContext) bc.getService(ServletContext.class, null);

        if (target == null)
            return null;

        String type = PageUtil.getDecodedProperty(page, "type");
        if (type == null)
            return null;

        String pageType = PageUtil.getDecodedProperty(page, "pageType");
        if (pageType == null)
            pageType = "byDay";

        String metric = PageUtil.getDecodedProperty(page, "metric");
        if (metric == null)
            metric = "latency";

        // Retrieve avoid cache flag
        String noUseCache = PageUtil.getDecodedProperty(page, "noUseCache");

        // Retrieve part of the automatic drill down link
        Page perfPage =
                new Page(BajaUtil.getServletContextPath(bc, "monitoring/userPerfDetail"));
        perfPage.setProperty("target", target);
        perfPage.setProperty("type", type);
        perfPage.setProperty("pageType", pageType);
        perfPage.setProperty("metric", metric);
        // Drill-down links keep the current objType; only the row-specific properties change
        // inside the row loop.
        perfPage.setProperty("objType", objType);

        // Get the filtering parameters. If they are not included then use default values
        int rowCount = UserMntrUtil.getDisplayRowCount(page);
        String filterType = PageUtil.getDecodedProperty(page, "filterType");
        // A missing filterType or filterName becomes an empty string so the cache name is always
        // well defined; an empty filterName is later bound as SQL NULL.
        if (filterType == null)
            filterType = "";
        String filterName = UserMntrUtil.getFilterName(page);
        if (filterName == null)
            filterName = "";

        String filterMinHitsString = PageUtil.getDecodedProperty(page, "filterMinHits");
        boolean isMinHitsStringPresent = true;
        // isMinHitsStringPresent tells an absent prompt apart from one the user left blank. Both
        // end with filterMinHits 0, but only a present, non-empty value is parsed.
        if (filterMinHitsString == null) {
            isMinHitsStringPresent = false;
            filterMinHitsString = "";
        }

        // only compute minHit if filter min hits prompt is present in page
        // the minhit can be "" if user enter all blank prompt.
        int filterMinHits = 0;
        // Any exception from the conversion is swallowed, leaving filterMinHits at 0, so a bad
        // prompt value does not stop the table from loading.
        if (isMinHitsStringPresent) {
            try {
                if (filterMinHitsString.length() > 0)
                    filterMinHits = UserMntrUtil.convertToInt(filterMinHitsString);
            } catch (Exception e) {
            }
        }

        // Retrieve the cache name and return cached object if ok
        String cacheName =
                UserMntrUtil.getCleanFilename(page.getName() + target + type + pageType + metric
                        + objType + statType + Integer.toString(rowCount) + filterType
                        + filterName + filterMinHitsString);
        // The cache name input is page name, target, type, pageType, metric, objType, statType,
        // rowCount and the three filter strings concatenated, for example …byUrlshowPerf25
        // followed by the filter text. Changing any filter or the row count therefore produces a
        // separate entry.
        CacheManager cm =
                (CacheManager) ServiceUtil.getService(ctx,
                        "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = bc.getServletRequest().getSession();

        ConnectionService cs =
                (ConnectionService) ServiceUtil.getService(bc,
                        ConnectionService.class.getName());
        OracleCallableStatement stmt = null;
        Connection con = null;

        // The cache can be disabled with the noUseCache property
        if (noUseCache == null || !noUseCache.equals("noUseCache")) {
            // A cache hit returns before the privilege check and before any connection is opened.
            DictionaryData cachedDict =
                    (DictionaryData) cm.getCachedObject(session, cacheName);

            if (cachedDict != null)
                return cachedDict;
        }
        {
            // Check to see if the user really has VIEW_TARGET privileges on this target
            boolean viewFailed = false;
            // The connection opened for the privilege check stays open on success and is reused
            // for the main query below; the finally block closes it only when viewFailed is set.
            try {
                con = cs.getConnection(bc.getServletRequest());
                int hasView =
                        MetaDataUtil.getHasUserPrivilege(bc.getServletRequest(), target,
                                type, "VIEW_TARGET", con);
                // Any result other than 1 counts as no privilege and returns an errNode dictionary
                // with the website bundle's VIEW_PRIV_REQ_MSG. viewFailed makes the finally block
                // close the connection.
                if (hasView != 1) {
                    String alt6;
                    alt6 =
                            UserMntrUtil.getStr(bc,
                                    oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),
                                    "VIEW_PRIV_REQ_MSG");
                    DictionaryData dict = new DictionaryData();
                    dict.put("node", "errNode");
                    dict.put("errMsg", alt6);
                    viewFailed = true;
                    return dict;
                }
            } catch (MetaDataException e) {
                viewFailed = true;
                m_log.error("MetaDataException message: " + e.getMessage(), e);
                String alt6;
                int numProblems = e.getErrorCode();
                // Error code 3 shows the database message itself when one is present and
                // ORACLE_ERROR_MSG otherwise; any other code shows INTERNAL_ERR.
                if (numProblems == 3) {
                    // Use the Oracle Error Message if one was returned
                    if (e.getMessage() != null)
                        alt6 = e.getMessage();
                    else
                        alt6 =
                                UserMntrUtil.getStr(bc,
                                        oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),
                                        "ORACLE_ERROR_MSG");
                }
                else {
                    alt6 =
                            UserMntrUtil.getStr(bc,
                                    oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),
                                    "INTERNAL_ERR");
                }

                DictionaryData dict = new DictionaryData();
                dict.put("node", "errNode");
                dict.put("errMsg", alt6);

                return dict;
            } catch (SQLException e) {
                viewFailed = true;
                m_log.error("SQLException message: " + e.getMessage(), e);
                String alt6 =
                        UserMntrUtil.getStr(bc,
                                oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),
                                "ORACLE_ERROR_MSG");
                // The database message is appended directly after the ORACLE_ERROR_MSG text, with
                // nothing between them.
                if (e.getMessage() != null)
                    alt6 += e.getMessage();

                DictionaryData dict = new DictionaryData();
                dict.put("node", "errNode");
                dict.put("errMsg", alt6);

                return dict;
            } finally {
                // Closing only on failure matters: a successful check leaves con open for the main
                // query, while each early return above would otherwise keep its connection open.
                if (viewFailed == true) {
                    if (con != null)
                        JDBCUtil.close(con);
                }
            }
        }

        // Page size comes from UserMntrUtil.getBlockSize for this page and later decides whether
        // paging keys and a cache name are added.
        GenDataObjectList rows =
                new GenDataObjectList(true, UserMntrUtil.getBlockSize(page));
        int returnCode = 0;
        ResultSet rs = null;
        String cursor = null;
        // Filled from OUT position 9; rows with fewer hits than this value are dropped while the
        // cursor is read.
        int mostHitsFlag = 0;

        String objTypeName = getObjectTypeName(bc, objType);

        try {
            // Normally the connection is still open from the privilege check; a new one is
            // requested only if con is null here.
            if (con == null) {
                con = cs.getConnection(bc.getServletRequest());
            }

            cursor =
                    "begin emd_mntr_user.getRowsByObjAndStat(?,?,?,?,?,?,?,?,?,?); end; ";
            // Ten bind positions: IN 1 to 4 are target, type, pageType and metric, IN 5 objType,
            // IN 6 statType, IN 7 the filter name or NULL, IN 8 the minimum hits, OUT 9 an integer
            // and OUT 10 the row cursor.
            stmt = (OracleCallableStatement) con.prepareCall(cursor);

            // Input Params
            // target name, target type, page type
            stmt.clearParameters();
            int cnt = 1;
            stmt.setString(cnt++, target);
            stmt.setString(cnt++, type);
            stmt.setString(cnt++, pageType);
            stmt.setString(cnt++, metric);

            // url, domain, region, or visitor
            stmt.setString(cnt++, objType);
            // stats type
            stmt.setString(cnt++, statType);

            // Optional query name
            if (filterName.length() == 0)
                stmt.setString(cnt++, null);
            else
                stmt.setString(cnt++, filterName);

            // minimum hits parameter
            stmt.setInt(cnt++, filterMinHits);

            // return params
            // minimum hits before filtering, select cursor
            stmt.registerOutParameter(cnt++, Types.INTEGER);
            stmt.registerOutParameter(cnt++, OracleTypes.CURSOR);

            // Execute Statement
            Date starttime = new Date(System.currentTimeMillis());
            m_log.info("==================================");
            m_log.info("PL/SQL statment getRowsByObjAndStat:  ");
            stmt.execute();

            // Elapsed Time Processing
            Date endtime = new Date(System.currentTimeMillis());
            float elapsedTime =
                    ((endtime.getTime() - starttime.getTime())) / 1000.0f;
            m_log.info("   Elapsed Time:  " + elapsedTime + " seconds");
            m_log.info("==================================");

            // Extract output cursor and values
            cnt = 9;
            // cnt is reset to 9, the first OUT position after the eight inputs.
            mostHitsFlag = stmt.getInt(cnt++);
            rs = (ResultSet) stmt.getCursor(cnt++);

            // which query keys will we use?
            String[] queryKeys =
                    objType.equals("byUrl") ? urlMetricsQueryKeys
                            : commMetricsQueryKeys;
            // returnCode marks that the call succeeded; counter counts rows kept, not rows read.
            returnCode = 1;
            int counter = 0;
            float absMaxUrlAvg = -1.0f;
            // rs.next() runs before the counter test, so once rowCount rows are kept one more row
            // is fetched and dropped; with rowCount 15, up to 16 rows are read. Rows below
            // mostHitsFlag do not count toward the limit.
            while (rs.next() && counter < rowCount) {
                Hashtable urlData = new Hashtable(queryKeys.length);
                for (int i = 0; i < queryKeys.length; i++) {
                    String data = rs.getString(i + 1);
                    if (data == null)
                        data = "";
                    urlData.put(queryKeys[i], data);
                }

                // extract out the hits, if less than the min hits,  then don't add.
                int numHits = 0;
                Object hitsObj = urlData.get("urlHitsKey");
                if (hitsObj != null) {
                    numHits = UserMntrUtil.convertToInt(hitsObj);
                }
                // Rows under the procedure's minimum are skipped before counter is incremented, so
                // they never use up the rowCount limit; a missing hits value counts as 0.
                if (numHits < mostHitsFlag)
                    continue;

                // From here on the row is kept. counter counts it, and analyzeCompKey is set to
                // the URL name for byUrl or to the display name for the other object types.
                counter++;

                // Add in the analyzeCompKey variable that defaults to the name.
                if (objType.equals("byUrl"))
                    urlData.put("analyzeCompKey", urlData.get("urlNameKey"));
                else
                    urlData.put("analyzeCompKey", urlData.get("displayNameKey"));

                // Set the Go To Page link
                if (objType.equals("byUrl")) {
                    // Only byUrl rows carry an address, so only they get the go-to-page icon and
                    // tooltip.
                    urlData.put("urlAddressImage", BajaUtil.getContextPath(bc,
                            "/images/gotopage.gif"));
                    urlData.put("urlAddressText", getStr(ctx, "VISIT_PAGE_TIP"));
                }

                // Set automatic drill down link
                perfPage.setProperty("dispName", (String) urlData.get("displayNameKey"));
                // Unlike the watch list, every kept row gets a drill-down link with statType
                // forced to showPerf. The shared perfPage is updated before each getDestination
                // call, so each link carries this row's display name.
                perfPage.setProperty("queryName", (String) urlData.get("displayNameKey"));
                perfPage.setProperty("statType", "showPerf");
                String montypeLink = TargetUtil.getDestination(page, perfPage, bajaCtx);
                urlData.put("urlPerfDestKey", montypeLink);
                urlData.put("urlPerfDestText", getStr(ctx, "DRILL_TO_DETAILS_TIP"));

                rows.addItem(new DictionaryData(urlData));
            }
        } catch (SQLException e) {
            // Failures are logged and the method continues with the rows read so far, so a failed
            // query shows as an empty table and not as an error node.
            m_log.error("SQLException message: " + e.getMessage(), e);
        } catch (Throwable t) {
            m_log.error("Exception message: " + t.getMessage(), t);
        } finally {
            JDBCUtil.close(con, stmt, rs);
        }

        // Get the max value to compute relative bar width
        float maxValue = 0.0f;
        // The first pass finds the maximum of the column that statType sorts by: urlAvgKey for
        // showPerf, urlServAvgKey for showServTime, urlTotalTimeKey for showPerfTotalTime and
        // urlHitsKey for any other. Empty strings, which replaced database nulls during the read,
        // are skipped.
        for (int i = 0; i < rows.getMax(); i++) {
            DictionaryData urlRow = (DictionaryData) rows.getItem(i);
            if (statType.equals("showPerf")) {
                // This is for average response time bars
                String curStr = (String) urlRow.selectValue(ctx, "urlAvgKey");
                if (curStr != null && curStr.length() > 0) {
                    float curValue = Float.parseFloat(curStr);
                    if (curValue > maxValue)
                        maxValue = curValue;
                }
            }
            else if (statType.equals("showServTime")) {
                // This is for average server response time bars
                String curStr = (String) urlRow.selectValue(ctx, "urlServAvgKey");
                if (curStr != null && curStr.length() > 0) {
                    float curValue = Float.parseFloat(curStr);
                    if (curValue > maxValue)
                        maxValue = curValue;
                }
            }
            else if (statType.equals("showPerfTotalTime")) {
                // This is for total response time bars
                String curStr = (String) urlRow.selectValue(ctx, "urlTotalTimeKey");
                if (curStr != null && curStr.length() > 0) {
                    float curValue = Float.parseFloat(curStr);
                    if (curValue > maxValue)
                        maxValue = curValue;
                }
            }
            else {
                // This is for load bars
                String curStr = (String) urlRow.selectValue(ctx, "urlHitsKey");
                if (curStr != null && curStr.length() > 0) {
                    float curValue = Float.parseFloat(curStr);
                    if (curValue > maxValue)
                        maxValue = curValue;
                }
            }
        }

        float barLength;
        // The second pass gives each row a bar of value / max * 150 pixels; for example 300 hits
        // against a maximum of 1200 gives 37.5, a width of 37. These keys end in 0 (img0Src0 and
        // so on), unlike the watch list, and a width of 0 is still written.
        for (int i = 0; i < rows.getMax(); i++) {
            boolean hasAvgThreshLevel = false;
            DictionaryData urlRow = (DictionaryData) rows.getItem(i);
            try {
            if (statType.equals("showPerf")) {
                // This is for average response time bars
                float avg = Float.parseFloat((String) urlRow.selectValue(ctx, "urlAvgKey"));
                barLength = avg / maxValue * 150.0f;
                urlRow.put("img0Src0", BajaUtil.getContextPath(bc, "images/bar2.gif"));
                urlRow.put("img0Width0", "" + (int) barLength);
                urlRow.put("img0Height0", "15");
            }
            else if (statType.equals("showServTime")) {
                // This is for average server time bars
                float avg =
                        Float.parseFloat((String) urlRow.selectValue(ctx, "urlServAvgKey"));
                barLength = avg / maxValue * 150f;
                urlRow.put("img0Src0", BajaUtil.getContextPath(bc, "images/bar2.gif"));
                urlRow.put("img0Width0", "" + (int) barLength);
                urlRow.put("img0Height0", "15");
            }
            else if (statType.equals("showPerfTotalTime")) {
                // This is for total response time bars
                float avg =
                        Float
                                .parseFloat((String) urlRow.selectValue(ctx, "urlTotalTimeKey"));
                barLength = avg / maxValue * 150f;
                urlRow.put("img0Src0", BajaUtil.getContextPath(bc, "images/bar2.gif"));
                urlRow.put("img0Width0", "" + (int) barLength);
                urlRow.put("img0Height0", "15");
            }
            else {
                // This is for load bars
                float hits = Float.parseFloat((String) urlRow.selectValue(ctx, "urlHitsKey"));
                barLength = hits / maxValue * 150.0f;
                urlRow.put("img0Src0", BajaUtil.getContextPath(bc, "images/bar2.gif"));
                urlRow.put("img0Width0", "" + (int) barLength);
                urlRow.put("img0Height0", "15");
            }
            } catch (NumberFormatException nfe) {
                // ok to just ignore entries without a value. bar just won't be drawn
            }
        }

        // The row list goes under "row", followed by the analyze link, target, type and the
        // no-results text that is shown when there are no rows.
        DictionaryData rv = new DictionaryData("row", rows);

        // Add the contextual analyze link data
        rv.put("analyzeLink", AnalyzeLinksController.getAnalyzeLink(context));
        // renderAnalyze is set only for byDay, matching the webserver summary.
        if (pageType.equals("byDay"))
            rv.put("renderAnalyze", "true");

        rv.put("target", target);
        rv.put("type", type);
        // Set the No Data Alternate Text; it is rendered only if there are no rows.
        String alt = UserMntrUtil.getNoResultsString(bc);
        rv.put("alternateText", alt);

        // Depending on the displayed page, select the column widths and field contents accordingly
        String pageTyp = PageUtil.getDecodedProperty(page, "websitePage");
        // websitePage "true" selects the website-page layout, which adds a website column when the
        // target is blank and omits stddev; an absent or other value gives the standard layout.
        if (pageTyp == null)
            getColumnTitles(bc, target, rv, statType, objType);
        else if (pageTyp.equals("true"))
            getColumnTitles(bc, target, rv, statType, objType, true);
        else
            getColumnTitles(bc, target, rv, statType, objType);

        // Default for webpage table is show performance, else is show load
        String chartTitle = null;
        // Title text follows the same statType mapping as the bar column; any statType not listed
        // falls back to MOST_HITS_TITLE.
        if (statType.equals("showPerf"))
            chartTitle = getStr(ctx, "SLOWEST_RESPONSE_TITLE");
        else if (statType.equals("showServTime"))
            chartTitle = getStr(ctx, "SLOWEST_SERVER_TIME");
        else if (statType.equals("showPerfTotalTime"))
            chartTitle = getStr(ctx, "SLOWEST_TOTAL_RESPONSE_TITLE");
        else
            chartTitle = getStr(ctx, "MOST_HITS_TITLE");

        // The title joins the stat title and the object type name with " : ", for example the
        // slowest-response text followed by the URL-metrics text for showPerf with byUrl.
        rv.put("tableTitle", chartTitle + " : " + objTypeName);
        rv.put("statType", statType);
        rv.put("objType", objType);
        rv.put("rowCount", Integer.toString(rowCount));
        // save the filtering values into the returned data object
        String retFilterName = PageUtil.getDecodedProperty(page, "filterName");
        // The raw filter values are echoed back, not their defaulted forms, so doGoTo can restore
        // exactly what was entered; absent values stay absent.
        if (retFilterName != null)
            rv.put("filterName", retFilterName);
        String retFilterType = PageUtil.getDecodedProperty(page, "filterType");
        if (retFilterType != null)
            rv.put("filterType", retFilterType);
        String retFilterMinHits = PageUtil.getDecodedProperty(page, "filterMinHits");
        if (retFilterMinHits != null)
            rv.put("filterMinHits", retFilterMinHits);

        // If there is data in the table, then process
        if (rows.getMax() > 0) {
            // Setup the keys to the page destinations
            setPageDestKeys(bc, page, rv, statType, objType);

            // The top-25, all-rows and filter links are added only for a non-empty table. With
            // more rows than one block, paging keys are set and "name" records the cache key; with
            // one block or less the table is cached without a name.
            if (rows.getMax() > rows.getBlockSize()) {
                rv.put("blockSize", Integer.toString(rows.getBlockSize()));
                rv.put("minValue", "1");
                rv.put("maxValue", Integer.toString(rows.getMax()));
                rv.put("value", "1");
                rv.put("anchor", "table_top");
                rv.put("tableDestination", BajaUtil.getServletContextPath(bc, PageUtil
                        .getDestination(page))
                        + "#" + "table_top");

                // save the rv object to the cache then set the name key for retrieval later
                cm.setCachedObject(session, cacheName, rv, UserMntrUtil
                        .getCacheTimeoutMS(context));
                rv.put("name", cacheName);
            }
            else {
                // save the rv object to the cache
                cm.setCachedObject(session, cacheName, rv, UserMntrUtil
                        .getCacheTimeoutMS(context));
            }
        }

        // Set variables for the Manage Regions Link
        if (objType.equals("byReg")) {
            // put in string for link and the link to create regions.
            addDataForManageRegionsLink(bc, rv, bajaCtx, target, type, pageType, metric,
                    objType);
        }

        // Set the Sort By and table views by type
        setPerfByStatTypes(bc, page, rv);
        return rv;
    }

    /**
     * Paging event for cached tables. The value parameter is the 1-based row to start at and
     * source is the cache key. The handler repositions the cached row list, refreshes its paging
     * keys and copies the retained filter, row-count, sort-order and query-name values back onto
     * the page before showing it again.
     */
    public static EventResult doGoTo(BajaContext bc, Page page, PageEvent pe) throws Throwable {
        PageUtil.decodePageProperties(page);
        int rowNumber = UserMntrUtil.convertToInt(pe.getParameter("value"));
        String cacheKey = pe.getParameter("source");

        DictionaryData dict = null;
        try {
            // Retrieve the object from the cache
            CacheManager cm =
                    (CacheManager) ServiceUtil.getService(bc,
                            "oracle.sysman.emSDK.svc.cache.CacheManager");
            HttpSession session = bc.getServletRequest().getSession();
            dict = (DictionaryData) cm.getCachedObject(session, cacheKey);
            // check if dict was found in the cache
            if (dict != null) {
                GenDataObjectList table = (GenDataObjectList) dict.selectValue(null, "row");
                // Set all the reqired values
                if (table != null) {
                    // The rowNumber are 1 based where getStart is 0 based
                    if (rowNumber > 0) {
                        // Rows are 1-based in the event but 0-based in the list: value 11 gives
                        // setStart(10), and the value key is written back as getStart() + 1, which
                        // is 11 again.
                        table.setStart(rowNumber - 1);
                        dict.put("blockSize", "" + table.getBlockSize());
                        dict.put("minValue", "1");
                        dict.put("maxValue", "" + table.getMax());
                        dict.put("value", "" + (table.getStart() + 1));
                        dict.put("anchor", "table_top");
                        dict.put("tableDestination", BajaUtil.getServletContextPath(bc,
                                PageUtil.getDestination(page))
                                + "#" + "table_top");
                    }
                }
            }

            // Handle the filtering.  Retrieve the retained filtering
            // values from the table dictionary
            String filterNameString = (String) dict.selectValue(null, "filterName");
            // Restoring these values onto the page keeps the filters and row count in effect for
            // the shown table, since the cache name built in getRowsByObjTypeAndStat depends on
            // them. When no cached dictionary was found these reads throw, the catch absorbs it,
            // and the page is shown with its current properties.
            if (filterNameString != null)
                page.setProperty("filterName", filterNameString);
            String filterTypeString = (String) dict.selectValue(null, "filterType");
            if (filterTypeString != null)
                page.setProperty("filterType", filterTypeString);
            String filterMinHitsString = (String) dict.selectValue(null, "filterMinHits");
            if (filterMinHitsString != null)
                page.setProperty("filterMinHits", filterMinHitsString);
            String rowCountString = (String) dict.selectValue(null, "rowCount");
            if (rowCountString != null)
                page.setProperty("rowCount", rowCountString);
            String sortOrderString = (String) dict.selectValue(null, "sortOrder");
            if (sortOrderString != null)
                page.setProperty("sortOrder", sortOrderString);
            String queryString = (String) dict.selectValue(null, "queryNameKey");
            if (queryString != null)
                page.setProperty("queryName", queryString);
        } catch (Exception e) {
            // ignored, the page is shown with its current properties
        }

        // Returning the same page shows it again; its data providers then run and consult the
        // cache under their own key.
        return new EventResult(page);
    }

    /**
     * Adds three links to a table dictionary: top 25 rows, all rows and the filter page, each
     * carrying target, type, pageType, metric, objType, statType and the navigation context. A
     * link to the row count already shown is left out, but its text is always set.
     */
    private static void setPageDestKeys(BajaContext bc, Page page, DictionaryData dict,
                                        String statType, String objType) {
        // Get the context values to be passed to the destination
        // using the page, the event and dictionary data
        Map bajaCtx = ContextUtil.getContext(page);

        String target = PageUtil.getDecodedProperty(page, "target");
        String type = PageUtil.getDecodedProperty(page, "type");
        String pageType = PageUtil.getDecodedProperty(page, "pageType");
        if (pageType == null)
            pageType = "byDay";
        String metric = PageUtil.getDecodedProperty(page, "metric");
        if (metric == null)
            metric = "latency";

        // rowCount maps "AllRows" to -1, "25" to 25 and anything else, including absent, to 15; it
        // only decides which link to leave out. The raw property is read here, not the decoded
        // one.
        String rowCountString = page.getProperty("rowCount");
        int rowCount = 15;
        if (rowCountString != null) {
            if (rowCountString.equals("AllRows"))
                rowCount = -1;
            else if (rowCountString.equals("25"))
                rowCount = 25;
        }

        // Build part of the request for the Top/Bottom 25 link
        Page montypePage =
                new Page(BajaUtil.getServletContextPath(bc, "monitoring/userPerfTable"));
        montypePage.setProperty("target", target);
        montypePage.setProperty("type", type);
        montypePage.setProperty("pageType", pageType);
        montypePage.setProperty("metric", metric);
        montypePage.setProperty("objType", objType);
        montypePage.setProperty("statType", statType);
        // montypePage serves both links: rowCount 25 first, then AllRows with filterMinHits 1, so
        // the 25-row destination must be built before those properties change.
        montypePage.setProperty("rowCount", "25");

        // Get the top 25 link text
        String linkText = null;
        // showPerf and showServTime get the slowest-items text and every other statType the
        // top-items text; objType values other than byUrl, byDom and byReg get the visitor
        // wording.
        if (objType.equals("byUrl")) {
            if (statType.equals("showPerf") || statType.equals("showServTime"))
                linkText = getStr(bc, "SLOWEST_URLS");
            else
                linkText = getStr(bc, "TOP_URLS");
        }
        else if (objType.equals("byDom")) {
            if (statType.equals("showPerf") || statType.equals("showServTime"))
                linkText = getStr(bc, "SLOWEST_DOMAINS");
            else
                linkText = getStr(bc, "TOP_DOMAINS");
        }
        else if (objType.equals("byReg")) {
            if (statType.equals("showPerf") || statType.equals("showServTime"))
                linkText = getStr(bc, "SLOWEST_REGIONS");
            else
                linkText = getStr(bc, "TOP_REGIONS");
        }
        else {
            if (statType.equals("showPerf") || statType.equals("showServTime"))
                linkText = getStr(bc, "SLOWEST_VISTORS");
            else
                linkText = getStr(bc, "TOP_VISITORS");
        }

        dict.put("25RowsText", linkText);
        // Left out when exactly 25 rows are already shown.
        if (rowCount != 25) {
            // Add the drilldown link to the data object
            String montypeLink = TargetUtil.getDestination(page, montypePage, bajaCtx);
            dict.put("25RowsDest", montypeLink);
        }

        // Build part of the request for the All URLs link
        montypePage.setProperty("rowCount", "AllRows");
        // The all-rows link also sets a minimum of 1 hit, so rows with no hits are dropped from
        // that view.
        montypePage.setProperty("filterMinHits", "1");

        // Get all link text
        if (objType.equals("byUrl")) {
            linkText = getStr(bc, "ALL_URLS");
        }
        else if (objType.equals("byDom")) {
            linkText = getStr(bc, "ALL_DOMAINS");
        }
        else if (objType.equals("byReg")) {
            linkText = getStr(bc, "ALL_REGIONS");
        }
        else {
            linkText = getStr(bc, "ALL_VISITORS");
        }

        dict.put("allRowsText", linkText);
        // Left out when all rows are already shown, which is rowCount -1.
        if (rowCount != -1) {
            // Add the drilldown link to the data object
            String montypeLink = TargetUtil.getDestination(page, montypePage, bajaCtx);
            dict.put("allRowsDest", montypeLink);
        }

        // Get the Filter Link destination
        Page montypePage2 =
                new Page(BajaUtil.getServletContextPath(bc, "monitoring/userFilter"));
        // The filter link goes to monitoring/userFilter with the same view properties but no
        // rowCount.
        montypePage2.setProperty("target", target);
        montypePage2.setProperty("type", type);
        montypePage2.setProperty("pageType", pageType);
        montypePage2.setProperty("metric", metric);
        montypePage2.setProperty("objType", objType);
        montypePage2.setProperty("statType", statType);

        // Get the filter link text
        linkText = getStr(bc, "APPLY_FILTER");

        dict.put("filterText", linkText);

        // Add the filter link to the data object
        String montypeLink2 = TargetUtil.getDestination(page, montypePage2, bajaCtx);

        dict.put("filterDest", montypeLink2);
    }

    /**
     * Adds the view-by links shown with the watch list: per URL, domain, region and visitor on
     * monitoring/userPerfBy, and per webserver on monitoring/userPerfWebserver, each with its
     * text, destination and an icon with a fixed size.
     */
    private static void setPerfByDestKeys(BajaContext bc, Page page, DictionaryData dict) {
        // Get the context values to be passed to the destination
        // using the page, the event and dictionary data
        Map bajaCtx = ContextUtil.getContext(page);

        String target = PageUtil.getDecodedProperty(page, "target");
        String type = PageUtil.getDecodedProperty(page, "type");
        String pageType = PageUtil.getDecodedProperty(page, "pageType");
        if (pageType == null)
            pageType = "byDay";
        String metric = PageUtil.getDecodedProperty(page, "metric");
        if (metric == null)
            metric = "latency";

        String rowCountString = page.getProperty("rowCount");
        int rowCount = 15;
        if (rowCountString != null) {
            if (rowCountString.equals("AllRows"))
                rowCount = -1;
            else if (rowCountString.equals("25"))
                rowCount = 25;
        }

        // Build part of the request for the create view links
        Page montypePage =
                new Page(BajaUtil.getServletContextPath(bc, "monitoring/userPerfBy"));
        montypePage.setProperty("target", target);
        montypePage.setProperty("type", type);
        montypePage.setProperty("pageType", pageType);
        montypePage.setProperty("metric", metric);

        // Get the byUrl link
        montypePage.setProperty("objType", "byUrl");
        // One page object serves all four views. objType is changed before each getDestination
        // call, so each destination must be computed before the next change.
        dict.put("perfByUrlText", getStr(bc, "URL_METRICS"));

        // Add the drilldown link to the data object
        String montypeLink = TargetUtil.getDestination(page, montypePage, bajaCtx);
        dict.put("perfByUrlDest", montypeLink);

        // Icon paths are context-relative strings with pixel sizes as strings, for example 16 by
        // 16 for the URL view and 26 wide by 16 high for the domain view.
        dict.put("urlImage", "/images/byurl.gif");
        dict.put("urlImageHeight", "16");
        dict.put("urlImageWidth", "16");

        // Get the byDom link
        montypePage.setProperty("objType", "byDom");
        dict.put("perfByDomText", getStr(bc, "DOMAIN_METRICS"));

        // Add the drilldown link to the data object
        montypeLink = TargetUtil.getDestination(page, montypePage, bajaCtx);
        dict.put("perfByDomDest", montypeLink);

        dict.put("domainImage", "/images/bydomain.gif");
        dict.put("domainImageHeight", "16");
        dict.put("domainImageWidth", "26");

        // Get the byReg link
        montypePage.setProperty("objType", "byReg");
        dict.put("perfByRegText", getStr(bc, "REGION_METRICS"));

        // Add the drilldown link to the data object
        montypeLink = TargetUtil.getDestination(page, montypePage, bajaCtx);
        dict.put("perfByRegDest", montypeLink);

        dict.put("regionImage", "/images/byregion.gif");
        dict.put("regionImageHeight", "15");
        dict.put("regionImageWidth", "15");

        // Get the byIp link
        montypePage.setProperty("objType", "byIp");
        dict.put("perfByIpText", getStr(bc, "VISITOR_METRICS"));

        // Add the drilldown link to the data object
        montypeLink = TargetUtil.getDestination(page, montypePage, bajaCtx);
        dict.put("perfByIpDest", montypeLink);

        dict.put("visitorImage", "/images/byvisitor.gif");
        dict.put("visitorImageHeight", "13");
        dict.put("visitorImageWidth", "13");

        // Get the Webserver link
        montypePage =
                new Page(BajaUtil.getServletContextPath(bc, "monitoring/userPerfWebserver"));
        // The webserver view uses a new page object, so the last objType set above (byIp) does not
        // carry over into its link.
        montypePage.setProperty("target", target);
        montypePage.setProperty("type", type);
        montypePage.setProperty("pageType", pageType);
        montypePage.setProperty("metric", metric);
        dict.put("perfByWebserverText", getStr(bc, "WEBSERVER_METRICS"));

        // Add the drilldown link to the data object
        montypeLink = TargetUtil.getDestination(page, montypePage, bajaCtx);
        dict.put("perfByWebserverDest", montypeLink);

        dict.put("webserverImage", "/images/bywebserver.gif");
        dict.put("webserverImageHeight", "16");
        dict.put("webserverImageWidth", "16");
    }

    /**
     * Standard layout: delegates with isWebsitePage false, so the stddev column is included and no
     * website column is added.
     */
    private static void getColumnTitles(BajaContext bc, String target, DictionaryData dict,
                                        String statType, String objType) {
        // Set the kinds of columns in this table
        getColumnTitles(bc, target, dict, statType, objType, false);
    }

    /**
     * Builds two parallel lists, column for header names and columnFormats for data format and
     * width, and stores both in dict. The first data column is the object name at 40%. The sort
     * statistic comes next at 10%, then an empty-header bar column at 30%, then the remaining
     * numbers at 10% each; the standard layout ends with a stddev column.
     */
    private static void getColumnTitles(BajaContext bc, String target, DictionaryData dict,
                                        String statType, String objType,
                                        boolean isWebsitePage) {
        GenDataObjectList columns = new GenDataObjectList(false);
        GenDataObjectList columnFormats = new GenDataObjectList(false);
        Object colName = null;
        DictionaryData dd = new DictionaryData();

        // First column by is the website by table by default only if the target is empty
        if (isWebsitePage && target.trim().length() == 0) {
            // The website column is added only on the website page when the target is blank, which
            // is the view covering all websites together.
            dd.put("columnDataFormat", "textFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "WEBSITE_TEXT"));
            columns.addItem(dd);
        }
        // Next is the object column
        // make object by 40 ready for wide url string
        dd.put("columnDataFormat", "textFormat");
        dd.put("width", "40%");
        columnFormats.addItem(dd);

        if (objType.equals("byDom")) {
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "DOMAIN_COL"));
            columns.addItem(dd);
        }
        else if (objType.equals("byReg")) {
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "REGION_COL"));
            columns.addItem(dd);
        }
        else if (objType.equals("byIp")) {
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "VISITOR_COL"));
            columns.addItem(dd);
        }
        else {
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "NAME_COL"));
            columns.addItem(dd);
        }

        // This is the sort stat column, this is either response time, hits, or load
        if (statType.equals("showPerf") || statType.equals("showFavs")) {
            // showPerf and showFavs share the average-first layout of average, bar, hits and
            // server time; only showPerf adds the total-time column.
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "AVG_SEC_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            // This is the graphical column
            dd = new DictionaryData();
            dd.put("columnName", "");
            columns.addItem(dd);
            // Set widths to 30% to make room for stdDev as last column
            dd = new DictionaryData();
            dd.put("columnDataFormat", "textFormat");
            dd.put("width", "30%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "HITS_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "AVG_SERVER_TIME"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            // The total time column is only shown for the performance view
            if (statType.equals("showPerf")) {
                dd = new DictionaryData();
                dd.put("columnName", getStr(bc, "TOTAL_TIME_SEC_COL"));
                columns.addItem(dd);
                dd = new DictionaryData();
                dd.put("columnDataFormat", "numberFormat");
                dd.put("width", "10%");
                columnFormats.addItem(dd);
            }
        }
        else if (statType.equals("showServTime")) {
            // showServTime puts server time first, then the bar, average, hits and total time.
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "AVG_SERVER_TIME"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            // This is the graphical column
            dd = new DictionaryData();
            dd.put("columnName", "");
            columns.addItem(dd);
            // Set widths to 30% to make room for stdDev as last column
            dd = new DictionaryData();
            dd.put("columnDataFormat", "textFormat");
            dd.put("width", "30%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "AVG_SEC_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "HITS_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "TOTAL_TIME_SEC_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

        }
        else if (statType.equals("showPerfTotalTime")) {
            // showPerfTotalTime leads with total time, then the bar, average, hits and server
            // time.
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "TOTAL_TIME_SEC_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            // This is the graphical column
            dd = new DictionaryData();
            dd.put("columnName", "");
            columns.addItem(dd);
            // Set widths to 30% to make room for stdDev as last column
            dd = new DictionaryData();
            dd.put("columnDataFormat", "textFormat");
            dd.put("width", "30%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "AVG_SEC_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "HITS_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "AVG_SERVER_TIME"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

        }
        else {
            // Any other statType, such as showLoad, leads with hits, then the bar, average, server
            // time and total time.
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "HITS_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            // This is the graphical column
            dd = new DictionaryData();
            dd.put("columnName", "");
            columns.addItem(dd);
            // Set widths to 30% to make room for stdDev as last column
            dd = new DictionaryData();
            dd.put("columnDataFormat", "textFormat");
            dd.put("width", "30%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "AVG_SEC_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "AVG_SERVER_TIME"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "TOTAL_TIME_SEC_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");
            columnFormats.addItem(dd);

        }

        // This is the stdDev column
        // Don't show this for standalone page
        if (!isWebsitePage) {
            // The stddev column is left out on the website page, so those tables have one column
            // fewer.
            dd = new DictionaryData();
            dd.put("columnName", getStr(bc, "STDDEV_SEC_COL"));
            columns.addItem(dd);
            dd = new DictionaryData();
            dd.put("columnDataFormat", "numberFormat");
            dd.put("width", "10%");

            columnFormats.addItem(dd);
        }

        dict.put("column", columns);
        dict.put("columnFormats", columnFormats);
    }

    /**
     * Requests time-series chart data from UserMntrImageFactory for the current page's target,
     * type, pageType and metric, and stores it in rv under imageStr + "Data". The chart label
     * depends on statType and period: byMonth uses the daily titles and any other pageType the
     * hourly ones.
     */
    private static void getTimeSeries(Connection con, RenderingContext ctx, String objName,
                                      String statType, String objType, String filterString,
                                      String rptType, boolean display, DictionaryData rv,
                                      String imageStr, String imageTxt) {
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        Page page = BajaRenderingContext.getPage(ctx);
        String target = PageUtil.getDecodedProperty(page, "target");
        String type = PageUtil.getDecodedProperty(page, "type");
        String pageType = PageUtil.getDecodedProperty(page, "pageType");
        if (pageType == null)
            pageType = "byDay";
        String metric = PageUtil.getDecodedProperty(page, "metric");
        if (metric == null)
            metric = "latency";

        // Charts are 600 pixels wide and 200 high, or 275 high for showPerf and showServTime.
        int height = 200;
        String barGraphLabel = null;
        if (statType.equals("showPerf") || statType.equals("showServTime")) {
            if (pageType.equals("byMonth")) {
                barGraphLabel = getStr(ctx, "DAILY_RESPONSE_TITLE");
            }
            else {
                barGraphLabel = getStr(ctx, "HOURLY_RESPONSE_TITLE");
            }
            height += 75;
        }
        else if (statType.equals("showMetrics"))
            barGraphLabel = null;
        else if (statType.equals("showWebfarmPerf")) {
            if (pageType.equals("byMonth")) {
                barGraphLabel = getStr(ctx, "DAILY_WEBSERVER_RESPONSE_TITLE");
            }
            else {
                barGraphLabel = getStr(ctx, "HOURLY_WEBSERVER_RESPONSE_TITLE");
            }
        }
        else if (statType.equals("showLoad")) {
            if (pageType.equals("byMonth")) {
                barGraphLabel = getStr(ctx, "DAILY_HITS_TITLE");
            }
            else {
                barGraphLabel = getStr(ctx, "HOURLY_HITS_TITLE");
            }
        }
        else if (statType.equals("showWebfarmLoad")) {
            if (pageType.equals("byMonth")) {
                barGraphLabel = getStr(ctx, "DAILY_WEBSERVER_HITS_TITLE");
            }
            else {
                barGraphLabel = getStr(ctx, "HOURLY_WEBSERVER_HITS_TITLE");
            }
        }
        else if (statType.equals("showDist"))
            barGraphLabel = getStr(ctx, "RESPONSE_DIST_TITLE");

        // get data for image
        ServletContext context =
                (ServletContext) bc.getService(ServletContext.class, null);

        // showMetrics and any statType not listed above leave the label null.
        DictionaryData dict =
                UserMntrImageFactory.getTimeSeriesChartData(context, bc.getServletRequest(),
                        target, type, pageType, metric, statType, objType, " ", objName,
                        filterString, rptType, barGraphLabel, 600, height, true, true,
                        display);

        // For example imageStr "perfImage" stores the chart data under perfImageData.
        String keyValue = imageStr + "Data";
        rv.put(keyValue, dict);
    }

    // Get Filter Text Data for Filter Text and Button text
    public static DataObject getFilterText(RenderingContext ctx, String name, String value) {
        // Labels for the filter form. The filter prompt and minimum-hits prompt depend on objType
        // (byUrl when absent, generic wording for other types), and the remaining labels are
        // shared. The form defaults to 25 rows and a minimum of 10 hits.
        DictionaryData dict = new DictionaryData();

        Page page = BajaRenderingContext.getPage(ctx);
        String objType = PageUtil.getDecodedProperty(page, "objType");
        if (objType == null)
            objType = "byUrl";

        if (objType.equals("byUrl")) {
            dict.put("filterString", getStr(ctx, "URL_FILTER_STRING"));
            dict.put("filterMinHitsPrompt", getStr(ctx, "URL_MIN_HITS_FILTER"));
        }
        else if (objType.equals("byDom")) {
            dict.put("filterString", getStr(ctx, "DOMAIN_FILTER_STRING"));
            dict.put("filterMinHitsPrompt", getStr(ctx, "DOMAIN_MIN_HITS_FILTER"));
        }
        else if (objType.equals("byReg")) {
            dict.put("filterString", getStr(ctx, "REGION_FILTER_STRING"));
            dict.put("filterMinHitsPrompt", getStr(ctx, "REGION_MIN_HITS_FILTER"));
        }
        else if (objType.equals("byIp")) {
            dict.put("filterString", getStr(ctx, "VISITOR_FILTER_STRING"));
            dict.put("filterMinHitsPrompt", getStr(ctx, "VISITOR_MIN_HITS_FILTER"));
        }
        else {
            dict.put("filterString", getStr(ctx, "FILTER_STRING"));
            dict.put("filterMinHitsPrompt", getStr(ctx, "MIN_HITS_FILTER"));
        }

        dict.put("filterOptionsPrompt", getStr(ctx, "FILTERING_OPTION"));
        dict.put("filterInfixText", getStr(ctx, "FILTER_CONTAIN_STRING"));
        dict.put("filterPrefixText", getStr(ctx, "FILTER_BEGIN_STRING"));
        dict.put("filterPostfixText", getStr(ctx, "FILTER_END_STRING"));
        dict.put("filterMaxRowsPrompt", getStr(ctx, "FILTER_MAX_ROWS"));
        dict.put("defaultNumRows", "25");
        dict.put("defaultMinHits", "10");
        dict.put("showResultsText", getStr(ctx, "SHOW_RESULTS"));

        return dict;
    }

    // Get Filter Properties Data for Table
    public static DataObject getFilterProps(RenderingContext ctx, String name, String value) {
        // Getting the page properties
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        // Gives the filter form its destination, a userPerfTable page carrying a decoded copy of
        // every current page property. It also builds a sub-heading from the stat title and the
        // object type name, using the same statType mapping as the table titles.
        Page page = BajaRenderingContext.getPage(ctx);

        // Copying Page Properties to Destination Page
        Page newPage = new Page("userPerfTable");
        // Properties are copied in decoded form, so the destination is built from plain values.
        Enumeration propsEnum = page.getProperties().keys();
        while (propsEnum.hasMoreElements()) {
            String keyword = (String) propsEnum.nextElement();
            String keyValue = PageUtil.getDecodedProperty(page, keyword);
            newPage.setProperty(keyword, keyValue);
        }

        DictionaryData dict = new DictionaryData();
        dict.put("destination", PageUtil.getDestination(newPage));

        // Retrieve the stat type and page type
        String statType = PageUtil.getDecodedProperty(page, "statType");
        String objType = PageUtil.getDecodedProperty(page, "objType");
        // Default for webpage table is show performance, else is show load
        String chartTitle = null;
        if (statType.equals("showPerf"))
            chartTitle = getStr(bc, "SLOWEST_RESPONSE_TITLE");
        else if (statType.equals("showServTime"))
            chartTitle = getStr(bc, "SLOWEST_SERVER_TIME");
        else if (statType.equals("showPerfTotalTime"))
            chartTitle = getStr(bc, "SLOWEST_TOTAL_RESPONSE_TITLE");
        else
            chartTitle = getStr(bc, "MOST_HITS_TITLE");

        dict.put("subHeaderText", chartTitle + " : " + getObjectTypeName(bc, objType));

        return dict;
    }

    // Copies the event parameters into the page properties and shows the filtered table
    public static EventResult showFilterResults(BajaContext bc, Page page, PageEvent pe)
            throws Throwable {
        // Every event parameter overwrites the page property of the same name, so submitted filter
        // fields become the properties the table builder reads; the help topic is then reset and
        // the page shown.
        Enumeration parmsEnum = pe.getParameterNames();

        while (parmsEnum.hasMoreElements()) {
            String keyword = (String) parmsEnum.nextElement();
            String keyValue = pe.getParameter(keyword);
            page.setProperty(keyword, keyValue);
        }

        setHelpTopic(bc, page);
        UIEventResult uieResult = new UIEventResult(page);

        return uieResult;
    }

    // Setup the view types which are used in the manage regions link dests
    private static void addDataForManageRegionsLink(BajaContext bc, DictionaryData rv,
                                                    Map bajaCtx, String target, String type,
                                                    String pageType, String metric,
                                                    String objType) {
        // Adds manageRegionText, a manageRegionDest link to monitoring/regionmain with event
        // doLoad, and reportType region. A null bc or rv makes it return without changes.
        if (bc == null) {
            return;
        }
        if (rv == null) {
            return;
        }

        // Set the manage regions link
        rv.put("manageRegionText", getStr(bc, "MANAGE_REGIONS_TEXT"));

        // Load these values in a bajaContext
        Hashtable dictionary = null;
        // The link parameters start from the navigation context when one exists and are then
        // overlaid with the current view values; each is added only when non-null, because a
        // Hashtable cannot hold a null value.
        if (bajaCtx == null) {
            dictionary = new Hashtable(5);
        }
        else {
            dictionary = new Hashtable(5 + bajaCtx.size());
            ContextUtil.setContext((Dictionary) dictionary, bajaCtx);
        }
        if (target != null)
            dictionary.put("target", target);
        if (type != null)
            dictionary.put("type", type);
        if (pageType != null)
            dictionary.put("pageType", pageType);
        if (metric != null)
            dictionary.put("metric", metric);
        if (objType != null)
            dictionary.put("objType", objType);

        Hashtable hash = new Hashtable();
        hash.put("event", "doLoad");
        String pageDest =
                ServletUtil.getServletContextPath(bc.getServletRequest(),
                        "monitoring/regionmain");

        // getDestination combines the region page path, the context dictionary and the event
        // parameter into one link.
        String montypeLink = PageUtil.getDestination(pageDest, dictionary, hash);

        // Set the object keys
        rv.put("manageRegionDest", montypeLink);
        rv.put("reportType", "region");
    }

    // The event that is called when a new table display is created. This is the
    // initial display.
    public static EventResult doLoad(BajaContext bc, Page page, PageEvent pe) {
        // make sure required parameters are given
        String[] params = { "target", "type" };
        // Entry event for a table page. When PageUtil.checkParams returns true for the required
        // target and type, the result is the "error" page with mData as its data provider.
        // Otherwise the page properties are decoded in place, the help topic is set and the same
        // page is shown.
        MessageData mData = new MessageData();
        EventResult rv = null;
        if (PageUtil.checkParams(page, params, mData)) {
            Page pg = new Page("error");
            UIEventResult uier = new UIEventResult(pg);
            uier.setDataProvider(mData.toDataProvider());
            rv = uier;
        }
        else {
            // Decode the properties into the page dictionary
            PageUtil.decodePageProperties(page);
            rv = new EventResult(page);
            // Setup Help Topic
            setHelpTopic(bc, page);
        }

        return rv;
    }

    /**
     * The help topic is the page name, with objType appended for the two view pages; for example
     * monitoring/userPerfTable with byDom gives monitoring/userPerfTablebyDom.
     */
    private static void setHelpTopic(BajaContext bc, Page page) {
        String cm = page.getName();
        if (page.getName().equals("monitoring/userPerfBy")
                || page.getName().equals("monitoring/userPerfTable")) {
            String objType = PageUtil.getDecodedProperty(page, "objType");
            if (objType != null)
                cm = cm + objType;
        }
        WebappHelpTopics.setHelpTopic(bc.getServletRequest(), cm);

    }

    // The event that is called when a new data view is needed with current properties
    public static EventResult doNull(BajaContext bc, Page page, PageEvent pe) throws Throwable {
        // Setup Help Topic
        setHelpTopic(bc, page);
        // Shows the page again with its current properties after resetting the help topic; no
        // properties are decoded here.
        return new EventResult(page);
    }

    // The event that is called when a RefreshToCallback is invoked.
    public static EventResult doRefreshToOption(BajaContext bc, Page page, PageEvent pe)
            throws Throwable {
        // Builds the refresh target page and marks it noUseCache so the table providers skip their
        // cache reads, then runs it through doLoad.
        Page refreshPage = CommonDataObject.getRefreshToPage(page, pe);
        refreshPage.setProperty("noUseCache", "noUseCache");

        return doLoad(bc, refreshPage, pe);
    }

    // Return the appropriate name based on the object type
    private static String getObjectTypeName(BajaContext bc, String objType) {
        // Maps byUrl, byDom, byReg and byIp to their localized metrics names; any other objType
        // yields null.
        String objectTypeName = null;

        if (objType.equals("byUrl"))
            objectTypeName = getStr(bc, "URL_METRICS");
        else if (objType.equals("byDom"))
            objectTypeName = getStr(bc, "DOMAIN_METRICS");
        else if (objType.equals("byReg"))
            objectTypeName = getStr(bc, "REGION_METRICS");
        else if (objType.equals("byIp"))
            objectTypeName = getStr(bc, "VISITOR_METRICS");

        return objectTypeName;
    }

    // Put the contents of an sql structure object passed back from database into
    // a dictionary
    public static void getObjRows(Object[] objRows, String[] queryKeys, ArrayList rows)
            throws SQLException {
        // Converts an array of STRUCT rows into Hashtables appended to rows in array order, one
        // for each element, so every element must be a STRUCT. A SQLException from reading
        // attributes propagates to the caller.
        Object[][] valuesRows = new Object[objRows.length][];
        STRUCT row = null;
        for (int i = 0; i < objRows.length; i++) {
            // Get the row value to extract
            Hashtable urlData = new Hashtable();
            row = (STRUCT) objRows[i];
            getObjRow(row, queryKeys, urlData);

            // add to the output list
            rows.add(urlData);
        }
    }

    /**
     * Copies attribute i of the STRUCT under queryKeys[i] as its toString value. Null keys and
     * null attributes are skipped, so absent data shows as a missing key and not as an empty
     * string. The STRUCT needs at least as many attributes as the position of the last non-null
     * key plus one.
     */
    public static void getObjRow(STRUCT row, String[] queryKeys, Hashtable urlData)
            throws SQLException {
        // Extract all the fields on the next table row, keyed by the non-null query keys
        Object[] values = null;
        values = row.getAttributes();

        for (int i = 0; i < queryKeys.length; i++) {
            Object data = null;
            if (queryKeys[i] == null)
                continue;

            // Position, not name, links an attribute to its key: with watchListQueryKeys,
            // attribute 2 is stored as urlAvgKey.
            data = values[i];
            if (data != null)
                urlData.put(queryKeys[i], data.toString());
        }
    }

    /**
     * The displayChoice parameter becomes the statType property, and the page is reloaded through
     * doLoad, which checks target and type and decodes the properties.
     */
    public static EventResult changeChoiceType(BajaContext bc, Page page, PageEvent pEvent) {
        // Set the new search type into the page
        String parmName = "displayChoice";
        String parmValue = pEvent.getParameter(parmName);
        page.setProperty("statType", parmValue);

        // now return the destination of this page
        return doLoad(bc, page, pEvent);
    }

    /**
     * Builds the standalone website page from the websiteChoice, displayChoice and timeChoice
     * parameters. A blank website choice selects monitoring/userPerfWebsiteAll and any other
     * choice monitoring/userPerfWebsite.
     */
    public static EventResult changeStandaloneChoiceType(BajaContext bc, Page page,
                                                         PageEvent pEvent) {
        Page nPage = null;
        // Retrieve the new parameter values
        String targetChoice = pEvent.getParameter("websiteChoice");

        // The standalone page is parameterized by the targetChoice and the displayChoice parameters
        // another extra parameter is the time choice parameter, this needs to be created in the resulting
        // page if it does not exist
        if (targetChoice.trim().length() > 0) {
            nPage = new Page("monitoring/userPerfWebsite");
        }
        else {
            nPage = new Page("monitoring/userPerfWebsiteAll");
        }
        if (page.getProperties() != null) {
            // The existing properties are copied decoded first, so the values set afterwards
            // override them.
            Enumeration keys = page.getProperties().keys();
            while (keys.hasMoreElements()) {
                String keyVal = (String) keys.nextElement();
                nPage.setProperty(keyVal, PageUtil.getDecodedProperty(page, keyVal));
            }
        }

        // now add the new target
        nPage.setProperty("target", targetChoice);

        // now add the new parameters that may be different
        String parmName = "displayChoice";
        String parmValue = pEvent.getParameter(parmName);
        nPage.setProperty("statType", parmValue);
        nPage.setProperty("type", "website");
        nPage.setProperty("objType", "byUrl");
        // websitePage true switches getRowsByObjTypeAndStat to the website column layout.
        nPage.setProperty("websitePage", "true");
        // If not set already by a bookmark then set the default
        // to 25 rows (this is the maximum number displayed on
        // standalone page)
        if (page.getProperty("rowCount") == null)
            nPage.setProperty("rowCount", "25");

        // make sure we have the pageType
        parmName = "timeChoice";
        // pageType comes from timeChoice; the rowCount default of 25 applies only when the
        // previous page had no rowCount.
        parmValue = pEvent.getParameter(parmName);
        nPage.setProperty("pageType", parmValue);
        nPage.setProperty("websiteStandalonePage", "true");

        return doLoad(bc, nPage, pEvent);
    }

    /**
     * Supplies the standalone page's controls: the sort-by choices, a fixed three-entry period
     * list labelled from MntrResourceBundle, and a list of website targets. That list is cached
     * per session under one fixed name and rebuilt when it is absent or noUseCache is set.
     */
    public static DataObject getStandalonePage(RenderingContext ctx, String name,
                                               String value) {
        DictionaryData dict = new DictionaryData();
        // get load graph options
        BajaContext bc = BajaRenderingContext.getBajaContext(ctx);
        Page page = BajaRenderingContext.getPage(ctx);
        HttpServletRequest req = bc.getServletRequest();
        ServletContext context =
                (ServletContext) bc.getService(ServletContext.class, null);

        String pageType = PageUtil.getDecodedProperty(page, "pageType");
        if (pageType == null)
            pageType = "byDay";

        // Retrieve avoid cache flag
        String noUseCache = PageUtil.getDecodedProperty(page, "noUseCache");

        String ptyp = null;
        GenDataObjectList timeChoice = new GenDataObjectList(false);

        // Fill the choices drop down list
        setPerfByStatTypes(bc, page, dict);

        // Fill in the time period choice drop down
        // first fill in the list for this target
        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req);
        // Get all possible time periods for this target
        DictionaryData tmChoice = new DictionaryData();
        // The period ids byDay, byWeek and byMonth match the pageType values the table builders
        // read; the selected one is the page's pageType, which defaults to byDay.
        tmChoice.put("typeName", bundle.getString("LAST_DAY"));
        tmChoice.put("id", "byDay");
        timeChoice.addItem(tmChoice);
        tmChoice = new DictionaryData();
        tmChoice.put("typeName", bundle.getString("LAST_WEEK"));
        tmChoice.put("id", "byWeek");
        timeChoice.addItem(tmChoice);
        tmChoice = new DictionaryData();
        tmChoice.put("typeName", bundle.getString("LAST_MONTH"));
        tmChoice.put("id", "byMonth");
        timeChoice.addItem(tmChoice);

        // now get default time choice display and save things in the DictionaryData obejct
        dict.put("timeChoiceDisplay", pageType);
        dict.put("timeChoiceList", timeChoice);

        // Retrieve the cache name and return cached object if ok
        String cacheName = UserMntrUtil.getCleanFilename("monitoring/userPerfWebsiteWEBSITE_TARGET_LIST");
        CacheManager cm =
                (CacheManager) ServiceUtil.getService(ctx,
                        "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = bc.getServletRequest().getSession();
        GenDataObjectList webTargetList = null;
        if (noUseCache == null || !noUseCache.equals("noUseCache")) {
            webTargetList =
                    (GenDataObjectList) cm.getCachedObject(session, cacheName);
        }

        if (webTargetList == null) {
            // Now get the drop down list of website targets
            webTargetList = new GenDataObjectList(false);
            // The first entry, "All", has an empty id, which changeStandaloneChoiceType treats as
            // a request for the all-websites page.
            DictionaryData targetChoice = new DictionaryData();
            targetChoice.put("typeName", "All");
            targetChoice.put("id", "");
            webTargetList.addItem(targetChoice);

            // now run the jdbc query to get the defaults from the passed in variables
            OracleCallableStatement stmt = null;
            ResultSet rs = null;
            OracleConnection con = null;
            ConnectionService cs =
                    (ConnectionService) ServiceUtil.getService(bc,
                            ConnectionService.class.getName());
            try {
                // Getting connection
                con = (OracleConnection) cs.getConnection(bc.getServletRequest());

                // Statement
                String cursor =
                        "select distinct composite_target_name "
                                + " from  mgmt_rt_url_1day d,  mgmt_target_memberships m " + " where  m.composite_target_type = 'website' "
                                + " and d.target_guid = m.member_target_guid";
                // Lists each distinct website composite target that has a member with rows in
                // mgmt_rt_url_1day; each name is both the label and the id of its entry.
                stmt = (OracleCallableStatement) con.prepareCall(cursor);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    // Get the website target name
                    String tarStr = rs.getString(1);
                    targetChoice = new DictionaryData();
                    targetChoice.put("typeName", tarStr);
                    targetChoice.put("id", tarStr);
                    webTargetList.addItem(targetChoice);

                }

            } catch (SQLException e) {
                // A query failure is only logged at debug level; the list keeps the entries read
                // so far and is still cached.
                m_log.debug("Error getting website target list", e);
            } finally {
                JDBCUtil.close(con, stmt, rs);
            }
            // save this list in the cache
            cm.setCachedObject(session, cacheName, webTargetList, UserMntrUtil.getCacheTimeoutMS(context));
        }

        // Fill target choice drop down list
        dict.put("text", getStr(ctx, "WEBSITE_PERFORMANCE_TITLE"));

        String targetChoice = PageUtil.getDecodedProperty(page, "target");
        // targetChoiceDisplay is set only for a non-blank target and is left absent otherwise.
        if (targetChoice != null && targetChoice.trim().length() > 0)
            dict.put("targetChoiceDisplay", targetChoice);
        dict.put("targetChoiceList", webTargetList);

        // now fill in the text "from"
        dict.put("targetChoiceLabel", "from");

        return dict;
    }

    // Set the options in the "Sort by" drop down
    private static void setPerfByStatTypes(BajaContext bc, Page page, DictionaryData dict) {
        // Retrieve the object type
        PageUtil.getDecodedProperty(page, "objType");

        // Retrieve the stats type
        String statType = PageUtil.getDecodedProperty(page, "statType");
        // If statType is null then set it to the def of show performance
        if (statType == null)
            statType = "showPerf";

        // Builds the four sort-by choices showPerf, showServTime, showPerfTotalTime and showLoad
        // with their localized titles, and marks the page's statType as selected, defaulting to
        // showPerf.
        GenDataObjectList selTypeList = new GenDataObjectList(false);

        DictionaryData choices = new DictionaryData();
        choices.put("typeName", getStr(bc, "SLOWEST_RESPONSE_TITLE"));
        choices.put("id", "showPerf");
        selTypeList.addItem(choices);

        choices = new DictionaryData();
        choices.put("typeName", getStr(bc, "SLOWEST_SERVER_TIME"));
        choices.put("id", "showServTime");
        selTypeList.addItem(choices);

        choices = new DictionaryData();
        choices.put("typeName", getStr(bc, "SLOWEST_TOTAL_RESPONSE_TITLE"));
        choices.put("id", "showPerfTotalTime");
        selTypeList.addItem(choices);

        choices = new DictionaryData();
        choices.put("typeName", getStr(bc, "MOST_HITS_TITLE"));
        choices.put("id", "showLoad");
        selTypeList.addItem(choices);

        dict.put("choiceDisplay", statType);
        dict.put("selTypeList", selTypeList);

        // now fill in the "Sort by" label
        dict.put("choiceLabel", getStr(bc, "SORT_BY_TEXT"));
    }
}
