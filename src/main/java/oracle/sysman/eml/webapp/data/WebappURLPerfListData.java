package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartExternalLegend;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.FormattedNumber;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.chronos.CacheHelper;

import org.apache.log4j.Category;

/**
 *  Backing object for the webapp Request Performance page.<br>
 *  Gathers and provides data needed by the Request Performance page.<br>
 **/
public class WebappURLPerfListData implements WebappConstants {
    /**
     * Session-cached state that keeps table paging, sort order and the JDBC connection selection
     * across reloads of this page; rebuilt whenever it no longer matches the current detailBy,
     * time context or URL.
     */
    private PageSettings pageSettings;

    // Preferences which are persisted between page loads (through cache).
    class PageSettings {
        String timeContextId;
        String url;
        String detailBy;
        Integer detailsValue;
        Integer detailsSize;
        Integer detailsSortIndex;
        Boolean detailsSortAsc;
        Integer connValue;
        Integer connSize;
        Integer connSortIndex;
        Boolean connSortAsc;
        ArrayList connSelectionList; // Selected connections; used to filter the details table.
    }

    private static final Category s_log = Category.getInstance(WebappURLPerfListData.class);
        // Page data:
    private String[] componentTypes = { "servlet", "jsp", "jdbc", "ejb" };
    private PageInfo _pageInfo;
    private WebappJ2eeUrl _urlObject;
    private String detailBy;
    private ListDataObjectList timeSliceChoiceData;
    private ListDataObjectList componentChoiceData;
    private int componentChoiceSelection;
    private String url;
    private String pageHeader;

        // Links to other pages:
    private String correlateLink;
    private String processingDetailsLink;
    private String servletDetailsLink;
    private String jspDetailsLink;
    private String jdbcDetailsLink;
    private String ejbDetailsLink;

        // Details bar chart:
    private String servletLabel;
    private String jspLabel;
    private String jdbcLabel;
    private String ejbLabel;
    private String otherLabel;
    private String servletChip;
    private String jspChip;
    private String jdbcChip;
    private String ejbChip;
    private String otherChip;
    private SimpleChartDataSource urlResponseBarDataSource;
    private EmChartImageMapDataSource urlResponseBarImageMap;
    private UINode barChartLegend;
    private UINode cigarComponent;

        // Summary data section:
    private TableLayoutBean summarySection;
    private Boolean haveSummary;

        // Summary data section for connections table:
    private TableLayoutBean connectionsSummarySection;
    private Boolean haveConnectionsSummary;

        // Details table:
    private GenDataObjectList detailsTableData;  // *the data* providing the rows
    private DictionaryData detailsTableInfo;     // information about how to use the data
    private GenDataObjectList columnFormatsData; // data formats for columns
    private UINode detailsTableLegend;
    private String detailsHeader;
    private GenDataObjectList connectionsTableData;  // *the data* providing the rows
    private DictionaryData connectionsTableInfo;     // information about how to use the data
    private GenDataObjectList connectionsColumnFormatsData; // data formats for columns
    private String connectionsHeader;
    private Boolean showConnectionsTable;
    private Boolean showCalloutDetails;
    private int detailsTableValue;
    private int detailsTableMaxValue;
    private int detailsTableBlockSize;
    private ColumnInfo[] detailsColumnInfo;
    private int connTableValue;
    private int connTableMaxValue;
    private int connTableBlockSize;
    private ColumnInfo[] connColumnInfo;
    private Boolean showMaxRowsMessage;
    private String maxRowsMessage;
    

    // Number of color components we need:
    private static final int NUM_COMPONENTS = 5;
    // Indexes for the 5 color components:
    private static final int SERVLET_IDX = 0;
    private static final int JSP_IDX = 1;
    private static final int EJB_IDX = 2;
    private static final int JDBC_IDX = 3;
    private static final int OTHER_IDX = 4;

    public static final String URL_PERF_DETAILS_DATA = "urlPerfDetailsData";

    // Indexes for the details table columns:
    private static final int ITEM_NAME_COL_IDX = 0;
    private static final int ITEM_TYPE_COL_IDX = ITEM_NAME_COL_IDX + 1;
    private static final int RANK_COL_IDX = ITEM_TYPE_COL_IDX + 1;
    private static final int INVOCATIONS_COL_IDX = RANK_COL_IDX + 1;
    private static final int EXCLUSIVE_TIME_COL_IDX = INVOCATIONS_COL_IDX + 1;
    private static final int CALLOUT_TIME_COL_IDX = EXCLUSIVE_TIME_COL_IDX + 1;
    private static final int CIGAR_COL_IDX = CALLOUT_TIME_COL_IDX + 1;

    // Column indexes for the 3D bar chart cigar:
    private static final int COMPONENT_CIGAR_IDX = 0;
    private static final int SUBCOMPONENT_CIGAR_IDX = 1;

    // Details table column names.
    private static final String ITEM_NAME = "itemName";
    private static final String ITEM_DATA_SOURCE = "itemDataSource";
    private static final String SHORT_ITEM_DATA_SOURCE = "shortItemDataSource";
    private static final String ITEM_DESC = "itemDesc";
    private static final String ITEM_DEST = "itemDest";
    private static final String ITEM_TYPE = "itemType";
    private static final String RANK = "rank";
    protected static final String INVOCATIONS = "invocations";
    protected static final String TOTAL_TIME = "totalTime";
    protected static final String EXCLUSIVE_TIME = "exclusiveTime";
    protected static final String CALLOUT_TIME = "calloutTime";
    protected static final String CIGAR = "cigar";

    // UI details table.
    private static final String DETAILS_TABLE_ID = "detailsTableId";
    private static final int DEFAULT_DETAILS_TABLE_SORT_IDX = 3;

    // Extra column name used by the connections table:
    private static final String SCHEMA = "schema";

    // Connections table keys.
    private static final String CONNECTIONS_TABLE_DATA = "connectionsTableData";
    private static final String CONNECTIONS_TABLE_ID = "connectionsTableId";
    private static final int DEFAULT_CONNECTIONS_TABLE_SORT_IDX = 2;

    /**
     * Builds all page data in a fixed order. Cached settings are loaded first, links come before
     * the chart because the chart's image map uses them, and the details tables come before the
     * summary, which is computed from the displayed components. When urlObject is null the charts
     * show zeros and the tables are empty.
     */
    public WebappURLPerfListData(PageInfo pageInfo, WebappJ2eeUrl urlObject,
                                 WebappTimeContext timeContext, boolean clearPageSettings)
        throws IOException, ServletException
    {
        _pageInfo = pageInfo;
        _urlObject = urlObject;
        Map params = pageInfo.getQueryParams();
        // Without a detailBy parameter the page details JDBC statements.
        detailBy = (String)params.get("detailBy");
        if (detailBy == null) {
            detailBy = "jdbc";
        }

        // If we have page settings cached, use them:
        getCachedPageSettings(pageInfo, urlObject, timeContext, clearPageSettings);

        // Set up components selector dropdown:
        prepareComponentChoices(pageInfo);

        // Set up simple stuff:
        url = (String)params.get("url");
        pageHeader = getPageHeader(pageInfo, detailBy);

        // Set up links to other pages:
        prepareLinks(pageInfo, urlObject);

        // Prepare chart data:
        initDetailsChartDataSource(pageInfo, urlObject);

        // Prepare table data:
        ArrayList details = prepareDetailsTableData(pageInfo, urlObject, timeContext);

        // And create the summary section:
        createSummaryDataSection(pageInfo, urlObject, details);

        // Cache our page settings:
        setCachedPageSettings(pageInfo, urlObject, timeContext);
    }

    /**
     * Restores persistent user settings (things like sort order & current page for tables) from cache,
     * if present and valid.<br>
     * @param pageInfo PageInfo holding request info.
     * @param timeContext WebappTimeContext holding information about selected time slice.
     * @param clearPageSettings if true, we don't look for a cached settings object.
     **/
    private void getCachedPageSettings(PageInfo pageInfo, WebappJ2eeUrl urlObject,
                                       WebappTimeContext timeContext, boolean clearPageSettings)
    {
        // Try to pick up a cached copy of our page settings so we keep the user's table sort order, etc.
        if (urlObject != null) {
            pageSettings = (PageSettings)CacheHelper.getCachedObject(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), getCachedPageSettingsKey(urlObject));
        }

        // If requested, clear out the cached settings before starting:
        if (clearPageSettings) {
            pageSettings = null;
        }

        // If page settings are present, delete the object if it's not valid for the current URL
        // and time context.
        if (pageSettings != null) {
            // Validation must happen because of the shared cache key. url is only compared when
            // urlObject is non-null, since the cache is read only in that case and otherwise
            // pageSettings is still null here. The check relies on detailBy having been set in the
            // constructor first.
            if (!pageSettings.detailBy.equals(detailBy) ||
                !pageSettings.timeContextId.equals(timeContext.getId()) ||
                !pageSettings.url.equals(urlObject.getURL())) {
                pageSettings = null;
            }
        }

        // If we don't have cached settings, create a new object to store things in:
        if (pageSettings == null) {
            pageSettings = new PageSettings();
            pageSettings.timeContextId = timeContext.getId();
            pageSettings.detailBy = detailBy;
            if (urlObject != null) {
                pageSettings.url = urlObject.getURL();
            }
        }
    }

    /**
     * Constructs the key used to attempt to cache/retrieved page settings object in
     * this page (uses the class name which is unique to this page).<br>
     * @param urlObject WebappJ2eeUrlObject for the page; unused.
     * @return Object to use as key.
     **/
    private String getCachedPageSettingsKey(WebappJ2eeUrl urlObject) {
        // The key is the same for every URL, time slice and detailBy, so settings for one URL
        // overwrite those of another; the check in getCachedPageSettings throws away a cached
        // object that belongs to a different view.
        String key = PageSettings.class.getName();
        return key;
    }

    /**
     * Saves persistent user settings (things like sort order & current page for tables) to cache.<br>
     * @param pageInfo PageInfo holding request info.
     * @param timeContext WebappTimeContext holding information about selected time slice.
     **/
    private void setCachedPageSettings(PageInfo pageInfo, WebappJ2eeUrl urlObject,
                                       WebappTimeContext timeContext)
    {
        if (urlObject == null) {
            return;
        }

        // The same PageSettings instance that was modified during this request is stored back. The
        // last argument is passed through to CacheHelper unchanged.
        CacheHelper.setCachedObject(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                                    getCachedPageSettingsKey(urlObject), pageSettings, 300000L);
    }

    /**
     * Returns the page header for the page given an item type.<br>
     * @param type An application item type, such as JSP.
     * @return A string in the locale's language.
     **/
    public static String getPageHeader(PageInfo pageInfo, String type) {
        if (type.equals("servlet")) {
            return WebappStr.getMessage(pageInfo, "SERVLET_INVOCATIONS_HDR");
        }
        else if (type.equals("jsp")) {
            return WebappStr.getMessage(pageInfo, "JSP_INVOCATIONS_HDR");
        }
        else if (type.equals("ejb")) {
            return WebappStr.getMessage(pageInfo, "EJB_INVOCATIONS_HDR");
        }
        else if (type.equals("jdbc") || type.equals("jdbcConn")) {
            return WebappStr.getMessage(pageInfo, "JDBC_INVOCATIONS_HDR");
        }
        else {
            return WebappStr.getMessage(pageInfo, "URL_ALLCOMP_PERF_HDR");
        }
    }

    /**
     * Sets up the internal data needed for the components menu and selects
     * the entry matching the current detailBy value.
     */
    private void prepareComponentChoices(PageInfo pageInfo) {
        componentChoiceData = new ListDataObjectList();
        int i;
        for (i = 0; i < componentTypes.length; i++) {
            String componentType = componentTypes[i];
            WebappUtil.addChoiceItem(componentChoiceData,
                WebappJ2eeUrlComponent.getPluralTypeString(pageInfo, componentType),
                componentType);
            if (componentType.equals(detailBy)) {
                componentChoiceSelection = i;
            }
        }

        // Add "All".
        WebappUtil.addChoiceItem(componentChoiceData, WebappStr.getMessage(pageInfo, "ALL"),
            "$ALL$");
        if ("$ALL$".equals(detailBy)) {
            // After the loop, i equals componentTypes.length (4), which is the index of the "All"
            // entry added just above. If detailBy matches no entry, the selection stays 0.
            componentChoiceSelection = i;
        }
    }

    private void prepareLinks(PageInfo pageInfo, WebappJ2eeUrl urlObject)
        throws ServletException
    {
        // One map is reused for every link. Each put replaces detailBy, so every link carries only
        // its own type plus the url.
        HashMap params = new HashMap();
        params.put("url",
            pageInfo.getQueryParams().get("url"));

        processingDetailsLink =
            HomeUtil.getPageLink("webapp/webappURLCallStack", pageInfo, params);

        // A component type with zero or negative average time gets no link. Its field stays null,
        // and the chart's image map item for it has no destination.
        if (urlObject != null) {
            if (urlObject.getAvgServletTime() > 0) {
                params.put("detailBy", "servlet");
                servletDetailsLink = HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, params);
            }
            if (urlObject.getAvgJSPTime() > 0) {
                params.put("detailBy", "jsp");
                jspDetailsLink = HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, params);
            }
            if (urlObject.getAvgJDBCTime() > 0) {
                params.put("detailBy", "jdbc");
                jdbcDetailsLink = HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, params);
            }
            if (urlObject.getAvgEJBTime() > 0) {
                params.put("detailBy", "ejb");
                ejbDetailsLink = HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, params);
            }
        }
    }

    private void initDetailsChartDataSource(PageInfo pageInfo, WebappJ2eeUrl urlObject) {
        pageInfo.getServletRequest();

        // One chart row with five time columns plus a trailing label cell. SERVLET_IDX (0) doubles
        // as the row index.
        Object[][] data = new Object[1][NUM_COMPONENTS + 1];
        if (urlObject != null) {
            data[SERVLET_IDX][SERVLET_IDX] = new Double(urlObject.getAvgServletTime());
            data[SERVLET_IDX][JSP_IDX] = new Double(urlObject.getAvgJSPTime());
            data[SERVLET_IDX][EJB_IDX] = new Double(urlObject.getAvgEJBTime());
            data[SERVLET_IDX][JDBC_IDX] = new Double(urlObject.getAvgJDBCTime());
            data[SERVLET_IDX][OTHER_IDX] = new Double(urlObject.getAvgOtherTime());
            data[SERVLET_IDX][OTHER_IDX + 1] = " ";
        }
        else {
            data[SERVLET_IDX][SERVLET_IDX] = new Double(0);
            data[SERVLET_IDX][JSP_IDX] = new Double(0);
            data[SERVLET_IDX][EJB_IDX] = new Double(0);
            data[SERVLET_IDX][JDBC_IDX] = new Double(0);
            data[SERVLET_IDX][OTHER_IDX] = new Double(0);
            data[SERVLET_IDX][OTHER_IDX + 1] = " ";
        }

        //Set up "display" info
        servletLabel = WebappStr.getMessage(pageInfo, "AVG_SERVLET");
        jspLabel = WebappStr.getMessage(pageInfo, "AVG_JSP");
        ejbLabel = WebappStr.getMessage(pageInfo, "AVG_EJB");
        jdbcLabel = WebappStr.getMessage(pageInfo, "AVG_JDBC");
        otherLabel = WebappStr.getMessage(pageInfo, "AVG_DISPATCH_TIME");

        // Bar chart data source.
        urlResponseBarDataSource = new SimpleChartDataSource(data);

        // Bar chart image map.
        EmChartImageMapItem[][] imageMapData = new EmChartImageMapItem[1][];
        // Uses the links from prepareLinks, which must run first or every segment is left without
        // a link. The "other" segment never has one.
        EmChartImageMapItem[] row0 = new EmChartImageMapItem[NUM_COMPONENTS];
        row0[SERVLET_IDX] = new EmChartImageMapItem(servletLabel + " " + getAvgServletTime(),
            servletDetailsLink);
        row0[JSP_IDX] = new EmChartImageMapItem(jspLabel + " " + getAvgJspTime(), jspDetailsLink);
        row0[EJB_IDX] = new EmChartImageMapItem(ejbLabel + " " + getAvgEjbTime(), ejbDetailsLink);
        row0[JDBC_IDX] = new EmChartImageMapItem(jdbcLabel + " " + getAvgJdbcTime(), jdbcDetailsLink);
        row0[OTHER_IDX] = new EmChartImageMapItem(otherLabel + " " + getAvgOtherTime(), null);
        imageMapData[0] = row0;
        urlResponseBarImageMap = new EmChartImageMapDataSource(imageMapData);

        // Chip info.
        ChartColorTable colorTable = ChartColorTable.getDefault();
        // Chips come from the same color indexes as the bar segments, so each chip matches its
        // segment color.
        servletChip = colorTable.getColorChip(SERVLET_IDX);
        jspChip = colorTable.getColorChip(JSP_IDX);
        ejbChip = colorTable.getColorChip(EJB_IDX);
        jdbcChip = colorTable.getColorChip(JDBC_IDX);
        otherChip = colorTable.getColorChip(OTHER_IDX);

        // Legend info.
        String[] legendItems = new String[NUM_COMPONENTS];
        legendItems[SERVLET_IDX] = servletLabel;
        legendItems[JSP_IDX] = jspLabel;
        legendItems[EJB_IDX] = ejbLabel;
        legendItems[JDBC_IDX] = jdbcLabel;
        legendItems[OTHER_IDX] = otherLabel;
        ArrayList legendEntries = new ArrayList();
        for (int r = 0; r < legendItems.length; r++) {
            legendEntries.add(new ChartLegendEntry(legendItems[r], null, null));
        }
        barChartLegend = ChartExternalLegend.getLegend(null, legendEntries, true);
    }

    /**
     * Returns the details table data, filtered and sorted by order and based on the
     * user's selections.<br>
     * @param pageInfo PageInfo for the current request.
     * @return ArrayList of WebappJ2eeUrlComponent objects.
     */
    private ArrayList prepareDetailsTableData(PageInfo pageInfo, WebappJ2eeUrl urlObject,
                                              WebappTimeContext timeContext)
        throws ServletException, IOException
    {
        boolean showingAll = detailBy.equals("$ALL$");
        // if detailBy is jdbc, show connections table; else, hide it.
        ArrayList jdbcConns = null;
        // The connections table and its summary are built only in jdbc mode. Their fields stay
        // null in every other mode.
        if (detailBy.equals("jdbc")) {
            showConnectionsTable = Boolean.TRUE;
            showCalloutDetails = Boolean.FALSE;

            // conns[0] holds every connection for the URL and conns[1] only the checked ones. A
            // null result means there were no connections; both locals then stay null.
            ArrayList[] conns = prepareConnectionsTableData(pageInfo, urlObject, timeContext);
            ArrayList allConns = null;
            if (conns != null) {
                jdbcConns = conns[1];
                allConns = conns[0];
            }

            // Create the summary block for the JDBC connections table:
            createConnectionsSummaryDataSection(pageInfo, urlObject, allConns);
        }
        else {
            showConnectionsTable = Boolean.FALSE;
            showCalloutDetails = Boolean.TRUE;
        }

        //Get details table info
        detailsTableData = new GenDataObjectList();

        // Create column names for the current display.
        String firstColName = null;
        String applicationLabel, componentTime, avgTimeLabel;
        if (showingAll) {
            firstColName = WebappStr.getMessage(pageInfo, "NAME_HDR");
            applicationLabel = WebappStr.getMessage(pageInfo, "TYPE");
            avgTimeLabel = WebappStr.getMessage(pageInfo, "AVG_EXCLUSIVE_TIME");
            componentTime = WebappStr.getMessage(pageInfo, "COMPONENT_TIME_HDR");
            detailsHeader = WebappStr.getMessage(pageInfo, "ALL_INVOCATIONS_MSG");
        }
        else {
            if (detailBy.equals("jdbc")) {
                avgTimeLabel = WebappStr.getMessage(pageInfo, "SQL_EXEC_TIME_PER_REQUEST");
                firstColName = WebappStr.getMessage(pageInfo, "SQL_STATEMENT");
                applicationLabel = WebappStr.getMessage(pageInfo, "SCHEMA_HDR");
                detailsHeader = WebappStr.getMessage(pageInfo, "AVG_SQL_INVOC_FOR_SELECTED");
            }
            else {
                firstColName = WebappJ2eeUrlComponent.getTypeString(pageInfo, detailBy);
                applicationLabel = WebappStr.getMessage(pageInfo, "APPLICATION");
                avgTimeLabel = WebappStr.getMessage(pageInfo, "AVG_EXCLUSIVE_TIME");
                detailsHeader = WebappStr.getMessage(pageInfo, "INVOCATIONS_HDR",
                    new Object[] { WebappJ2eeUrlComponent.getTypeString(pageInfo, detailBy) });
            }
            componentTime = WebappStr.getMessage(pageInfo, "ITEM_TIME",
                new Object[] { WebappJ2eeUrlComponent.getTypeString(pageInfo, detailBy) });
        }
        detailsColumnInfo = new ColumnInfo[] {
            new ColumnInfo(firstColName,
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.ID_KEY),
                true),  // ITEM_NAME_COL_IDX
            new ColumnInfo(WebappStr.getMessage(pageInfo, "DATASOURCE_HDR"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.APPLICATION_KEY),
                false),  // data source
            new ColumnInfo(applicationLabel,
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.TYPE_KEY),
                false),  // item type
            new ColumnInfo(WebappStr.getMessage(pageInfo, "REQUEST_PERCENT"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.PERC_RANK_KEY),
                false),  // rank
            new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_INVOCATIONS"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.HITS_KEY),
                false),                         // invocations
            new ColumnInfo(avgTimeLabel,
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.COMPONENT_TIME_KEY),
                false),                         // exclusive time
            new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_CALLOUT_TIME"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.SUBCOMPONENT_TIME_KEY),
                false),                         // callout time
            new ColumnInfo(
                WebappStr.getMessage(pageInfo, "CALL_TIME_BREAKDOWN"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.TOTAL_TIME_KEY),
                false)                          // cigar
        };
        detailsTableData.setColumnInfo(detailsColumnInfo);

        ArrayList callTree = null;
        if (urlObject != null) {
            if (showingAll) {
                //Get subComponents for a URL
                callTree = urlObject.getComponentsByType(pageInfo, null, timeContext,
                    (WebappJ2eeUrlComponentComparator)detailsColumnInfo[getSortIndex(pageInfo, DETAILS_TABLE_ID)].comparator,
                    getSortAsc(pageInfo, DETAILS_TABLE_ID));
            }
            else {
                callTree = urlObject.getComponentsByType(pageInfo, detailBy, timeContext,
                    (WebappJ2eeUrlComponentComparator)detailsColumnInfo[getSortIndex(pageInfo, DETAILS_TABLE_ID)].comparator,
                    getSortAsc(pageInfo, DETAILS_TABLE_ID));
            }
        }

        // If the query returned too many rows, show a message that tells the user
        // the result set was truncated.
        if (urlObject != null && urlObject.isCallTreeMaxRows(pageInfo, timeContext)) {
            showMaxRowsMessage = Boolean.TRUE;
            maxRowsMessage = SearchUtil.getMaxRowsExceededMsg(
                pageInfo.getServletContext(), pageInfo.getServletRequest(),
                WebappStr.getMessage(pageInfo, "COMPONENTS"), false);
        }
        else {
            showMaxRowsMessage = Boolean.FALSE;
        }

        detailsTableBlockSize = 25;
        if (callTree != null) {
            detailsTableMaxValue = callTree.size();
        }
        else {
            detailsTableMaxValue = 0;
        }
        detailsTableValue = 1;

        // Figure out the range of rows to show on the current page; rows outside
        // that range are skipped below.
        int blockSize = detailsTableBlockSize;
        int start = 0;
        int end = blockSize;
        Map params = pageInfo.getQueryParams();
        String event = (String)params.get("event");
        // A "goto" event is assumed to carry "source", "value" and "size"; a missing source throws
        // NullPointerException, and a non-numeric value or size throws NumberFormatException.
        if ("goto".equals(event) && params.get("source").equals(DETAILS_TABLE_ID)) {
            // "value" is the 1-based first row of the requested page, while start is 0-based. For
            // example, value=26 and size=25 give start=25 and end=50.
            detailsTableValue = Integer.parseInt((String)params.get("value"));
            blockSize = Integer.parseInt((String)params.get("size"));
            start = detailsTableValue - 1;
            end = start + blockSize;
        }
        else {
            // A sort request restarts the table at its first page instead of restoring the cached
            // position. detailsSize is assumed to be set whenever detailsValue is, which holds
            // because both are always written together below.
            if (!"sort".equals(event) && (pageSettings.detailsValue != null)) {
                detailsTableValue = pageSettings.detailsValue.intValue();
                blockSize = pageSettings.detailsSize.intValue();
                start = detailsTableValue - 1;
            }
            end = start + blockSize;
        }
        // Record the current paging so a later reload without a goto event returns to the same
        // page.
        pageSettings.detailsValue = new Integer(detailsTableValue);
        pageSettings.detailsSize = new Integer(blockSize);

        // If the user has selected JDBC sub-queries, keep only the SQL statements
        // that use one of the selected connections.
        if (detailBy.equals("jdbc")) {
            ArrayList tempList = new ArrayList();
            // Only SQL statements that run over at least one selected connection are kept. With no
            // selected connections, or no call tree, the list becomes empty and the method returns
            // null below, leaving the details table without rows.
            if (jdbcConns != null && jdbcConns.size() > 0 && callTree != null) {
              for (Iterator it = callTree.iterator(); it.hasNext(); ) {
                // In jdbc mode every component in the call tree is assumed to be a
                // WebappJ2eeUrlSql; any other type throws ClassCastException.
                WebappJ2eeUrlSql sqlComp = (WebappJ2eeUrlSql)it.next();
                ArrayList sqlDatasources = sqlComp.getJDBCConnections(pageInfo);
                if (sqlDatasources != null) {
                  for (Iterator dsIt = sqlDatasources.iterator(); dsIt.hasNext(); ) {
                    WebappJ2eeUrlJDBCConnection ds = (WebappJ2eeUrlJDBCConnection)dsIt.next();
                    // A statement that uses several selected connections is added once, because of
                    // the contains check on tempList.
                    if (jdbcConns.contains(ds) && !tempList.contains(sqlComp)) {
                      tempList.add(sqlComp);
                    }
                  }
                }
              }
            }
            callTree = tempList;
        }

        String[] legendItems = new String[2];
        legendItems[COMPONENT_CIGAR_IDX] = componentTime;
        legendItems[SUBCOMPONENT_CIGAR_IDX] = WebappStr.getMessage(pageInfo, "AVG_CALLOUT_TIME");

        // An empty result returns before setSortState and before detailsTableInfo is assigned, so
        // getColumnHeaderData then returns null while detailsTableData holds only column info.
        if (callTree == null || callTree.size() == 0){
            return null;
        }

        // Disable sorting on the name column when the list spans more than one page:
        if (callTree.size() > detailsTableBlockSize) {
            // With more than one page of rows the name column gets no comparator. This change is
            // made after the sort above, so it only affects the header's sort control.
            detailsColumnInfo[ITEM_NAME_COL_IDX].comparator = null;
        }

        EmChartImageMapItem[][] cigarMapData = new EmChartImageMapItem[callTree.size()][legendItems.length];
        double[] cigarData;

        //build data for 3D bar chart (used to generate image for Cigar column)
        ArrayList cigarDataList = new ArrayList();
        ArrayList rows = new ArrayList();  // of DictionaryData objects; used when setting the cigar image
        WebappJ2eeUrlComponent xj;
        String subComponentShortName = null;
        String longName=null, shortName=null,componentLink=null,application=null;
        String subComponentApplication=null;
        String itemType;

        int i = 0;  // row counter
        for (Iterator it = callTree.iterator(); it.hasNext(); i++) {
            xj = (WebappJ2eeUrlComponent)it.next();
            //check if the row is within the current page block. If not, skip it ;
            if ((i < start) || (i >= end)) {
                continue;
            }

            DictionaryData detail = new DictionaryData();
            detailsTableData.addItem(detail);
            rows.add(detail);

            // Data source info only applies to the row it was read for.
            subComponentApplication = null;
            subComponentShortName = null;

            if (xj instanceof WebappJ2eeUrlSql) {
                WebappJ2eeUrlSql webappSql = (WebappJ2eeUrlSql)xj;
                shortName = webappSql.getShortSqlText(pageInfo);
                longName = webappSql.getSqlText(pageInfo);
                application = webappSql.getSchema(pageInfo);
                subComponentApplication = webappSql.getConnectString(pageInfo);
                subComponentShortName = webappSql.getShortConnectString(pageInfo);
            }
            else if (xj instanceof WebappJ2eeUrlJDBCConnection) {
                WebappJ2eeUrlJDBCConnection jdbcConn = (WebappJ2eeUrlJDBCConnection)xj;
                shortName = jdbcConn.getShortConnectString(pageInfo);
                longName = jdbcConn.getConnectString(pageInfo);
                application = jdbcConn.getSchema(pageInfo);
            }
            else if (xj.getType().equals("ejb")) {
                // Components of type "ejb" are assumed to be WebappJ2eeUrlEjbMethod instances; the
                // cast throws otherwise.
                WebappJ2eeUrlEjbMethod ejb = (WebappJ2eeUrlEjbMethod)xj;
                shortName = ejb.getShortId();
                longName = ejb.getLongName();
                application = ejb.getApplication();
            } else{
                shortName = xj.getShortId();
                longName = xj.getId();
                application = xj.getApplication();
            }
            // In "All" mode the second column shows the component type, with SQL statements given
            // their own label. In every other mode it shows the application or, for SQL, the
            // schema.
            if (showingAll) {
                itemType = xj.getTypeString(pageInfo);
                if (xj.getType().equals("jdbc")) {
                    itemType = WebappStr.getMessage(pageInfo, "SQL_STATEMENT");
                }
            }
            else {
                itemType = application;
            }

            //Add the data to detailsTableData
            componentLink = WebappURLPerfDetailsData.getDetailsLink(pageInfo, urlObject, xj.getType(), xj.getKey());

            detail.put(ITEM_NAME, shortName);
            // A component without a long name gets the localized unknown-type text as its
            // description.
            if (longName != null) {
               detail.put(ITEM_DESC, longName);
            } else {
               detail.put(ITEM_DESC, WebappStr.getMessage(pageInfo, "UNKNOWN_COMP_TYPE"));
            }
            detail.put(ITEM_DEST, componentLink);
            detail.put(ITEM_TYPE, itemType);

            if (subComponentApplication != null) {
               detail.put(ITEM_DATA_SOURCE, subComponentApplication);
            }

            if (subComponentShortName != null) {
               detail.put(SHORT_ITEM_DATA_SOURCE, subComponentShortName);
            }

            detail.put(RANK, new FormattedNumber(pageInfo, xj.getPercentOfRequest()));

            FormattedNumber totalTime = new FormattedNumber(pageInfo, xj.getTotalTimePerHit());
            FormattedNumber exclusiveTime = new FormattedNumber(pageInfo, xj.getComponentTimePerHit());
            FormattedNumber calloutTime = new FormattedNumber(pageInfo, xj.getSubComponentTimePerHit());

            detail.put(INVOCATIONS, new FormattedNumber(pageInfo, xj.getInvocationsPerHit()));
            detail.put(TOTAL_TIME, totalTime);
            detail.put(EXCLUSIVE_TIME, exclusiveTime);
            detail.put(CALLOUT_TIME, calloutTime);

            //Prepare data for 3D bar chart
            cigarMapData[cigarDataList.size()][COMPONENT_CIGAR_IDX] =
                new EmChartImageMapItem(legendItems[COMPONENT_CIGAR_IDX] + ": " +
                    exclusiveTime + WebappStr.getMessage(pageInfo, "UNIT_MS"),
                    componentLink);
            cigarMapData[cigarDataList.size()][SUBCOMPONENT_CIGAR_IDX] =
                new EmChartImageMapItem(legendItems[SUBCOMPONENT_CIGAR_IDX] + ": " +
                    calloutTime + WebappStr.getMessage(pageInfo, "UNIT_MS"),
                    componentLink);

            // Two values per row: exclusive time and callout time, in the order given by the cigar
            // column indexes.
            cigarData = new double[legendItems.length];
            cigarData[COMPONENT_CIGAR_IDX] = xj.getComponentTimePerHit();
            cigarData[SUBCOMPONENT_CIGAR_IDX] = xj.getSubComponentTimePerHit();
            cigarDataList.add(cigarData);
        }

        StackedCigar cigar = new StackedCigar(cigarDataList);

        //Assign Legend for the bar chart
        ArrayList legendArrayList = new ArrayList();
        for (i = 0; i < legendItems.length; i++) {
            legendArrayList.add(new ChartLegendEntry(legendItems[i], null, null));
        }
        cigar.setColumns(legendArrayList);

        // set non image data
        cigar.setSegmentDescriptors(cigarMapData);

        // set for column
        cigar.setColumnWidth(175);
        i = 0;
        for (Iterator it = rows.iterator(); it.hasNext(); i++) {
            DictionaryData row = (DictionaryData)it.next();
            // cigarDataList and rows gain one entry per displayed row in the same order, so index
            // i of the cigar matches row i of the table.
            row.put(CIGAR, cigar.getCigar(i));
        }
        detailsTableLegend = cigar.getLegend();
        
        setSortState(pageInfo, DETAILS_TABLE_ID);
        detailsTableInfo =
            new DictionaryData("tableData", detailsTableData);
        return callTree;
    }

    /**
     * Prepares the data for the connections table.<br>
     * This is locally equivalent to prepareDetailsTableData().<br>
     * @param pageInfo PageInfo for the current request.
     * @param urlObject WebappJ2eeUrl for the current URL.
     * @param timeContext WebappTimeContext for current time slice selection.
     * @return An array containing 2 ArrayLists of WebappJ2eeUrlJDBCConnection objects:
     *   0: 0th element is the full list of connections for this URL.
     *   1: 1st element is the list of selected connections.
     **/
    private ArrayList[] prepareConnectionsTableData(PageInfo pageInfo,
                                                    WebappJ2eeUrl urlObject,
                                                    WebappTimeContext timeContext)
        throws ServletException, IOException
    {
        // Look for a cached selection list, which may be present if we have saved page settings:
        ArrayList cachedConns = pageSettings.connSelectionList;
        // A saved selection is only kept for the same time slice, because connections from another
        // slice may not exist in this one.
        if (cachedConns != null && !pageSettings.timeContextId.equals(timeContext.getId())) {
            cachedConns = null;
            pageSettings.connSelectionList = null;
        }

        // If the user has checked/unchecked any items, reflect that in the list of selected
        // datasources (connSelectionList); and remove the saved details table value since
        // the number of showable rows in the table may have changed.
        int numSelected = ServletRequestDataSet.getDataSetLength(pageInfo.getServletRequest(), CONNECTIONS_TABLE_ID);
        boolean isItemChecked = numSelected > 0;
        ArrayList selectedConns = new ArrayList();
        int[] selItems = null;
        if (isItemChecked) {
            selItems = MultipleSelectionBean.getSelectedIndices(
                new ServletRequestDataSet(pageInfo.getServletRequest(), CONNECTIONS_TABLE_ID));
            // Any checkbox change alters which SQL rows the details table shows, so its saved page
            // position is dropped and it starts from its first page.
            pageSettings.detailsValue = null;
        }

        // Get the list of connections:
        ArrayList[] retVal = new ArrayList[2];
        ArrayList conns = null;
        if (urlObject != null) {
            conns = urlObject.getComponentsByType(pageInfo, "jdbcConn",
                                                  timeContext);
        }

        connTableBlockSize = 10;
        if (conns != null) {
            connTableMaxValue = conns.size();
        }
        else {
            connTableMaxValue = 0;
        }
        connTableValue = 1;

        // Since we let the user check/uncheck arbitrary items on this page, we do all our
        // "first page second page" logic and so on in software.
        int blockSize = connTableBlockSize;
        int start = 0;
        int end = blockSize;
        Map params = pageInfo.getQueryParams();
        // The check guards against a missing event, but "source" is still assumed present whenever
        // the event is "goto".
        if (params.get("event") != null && params.get("event").equals("goto") &&
            params.get("source").equals(CONNECTIONS_TABLE_ID))
        {
            connTableValue = Integer.parseInt((String)params.get("value"));
            blockSize = Integer.parseInt((String)params.get("size"));
            start = connTableValue - 1;
            end = start + blockSize;
        }
        else {
            // Recover the paging state from the cached page settings:
            if (pageSettings.connValue != null) {
                // connSize is assumed to be set whenever connValue is, which holds because both
                // are written together below.
                connTableValue = pageSettings.connValue.intValue();
                blockSize = pageSettings.connSize.intValue();
                start = connTableValue - 1;
            }
            end = start + blockSize;
        }
        // Remember where the user's paged to:
        pageSettings.connValue = new Integer(connTableValue);
        pageSettings.connSize = new Integer(blockSize);


        // Create column names - connColumnInfo entries.
        connectionsTableData = new GenDataObjectList();
        connectionsHeader = WebappStr.getMessage(pageInfo, "JDBC_CONN_COMP_PLURAL");
        connColumnInfo = new ColumnInfo[] {
            new ColumnInfo(WebappStr.getMessage(pageInfo, "DATASOURCE_HDR"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.ID_KEY), true),
            new ColumnInfo(WebappStr.getMessage(pageInfo, "SCHEMA_HDR"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.SCHEMA_KEY), false),
            new ColumnInfo(WebappStr.getMessage(pageInfo, "REQUEST_PERCENT"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.PERC_RANK_KEY), false),
            new ColumnInfo(WebappStr.getMessage(pageInfo, "CONNECTS_PER_REQUEST"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.HITS_KEY), false),
            new ColumnInfo(WebappStr.getMessage(pageInfo, "CONNECT_TIME_PER_REQUEST"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.COMPONENT_TIME_KEY), false),
            new ColumnInfo(WebappStr.getMessage(pageInfo, "SQL_TIME_HDR"),
                WebappJ2eeUrlComponent.getComparator(WebappJ2eeUrlComponent.SUBCOMPONENT_TIME_KEY), false),
        };
        connectionsTableData.setColumnInfo(connColumnInfo);

        if (conns == null || conns.size() == 0) {
            return null;
        }
        // Set up the current sort order for the connections table
        Collections.sort(conns, connColumnInfo[getSortIndex(pageInfo, CONNECTIONS_TABLE_ID)].comparator);
        if (!getSortAsc(pageInfo, CONNECTIONS_TABLE_ID)) {
            Collections.reverse(conns);
        }

        //Add connections
        int i = 0;
        Boolean checked;
        for (Iterator it = conns.iterator(); it.hasNext(); i++) {
            WebappJ2eeUrlJDBCConnection conn = (WebappJ2eeUrlJDBCConnection)it.next();

            //check if the row is within the current page block. If not, skip it ;)
            if ((i < start) || (i >= end)) {
                continue;
            }

            DictionaryData details = new DictionaryData();
            connectionsTableData.addItem(details);

            checked = Boolean.FALSE;
            if (selItems != null && selItems.length > 0) {
                // The user has made a selection.
                for (int j = 0; j < selItems.length; j++) {
                    // Selected indices are compared with the row's position on the page, not
                    // its position in the full sorted list.
                    if (selItems[j] == i - start) {
                        checked = Boolean.TRUE;
                        break;
                    }
                }
            }
            else {
                if (cachedConns == null) {
                    // The user hasn't made a selection, and we have no cached selection list, so
                    // come up with the default - all items selected.
                    checked = Boolean.TRUE;
                }
                else {
                    // We have a cached selection list:
                    if (isItemChecked == false) {
                        // No selection data came with this request, so restore the
                        // previous selection:
                        if (cachedConns.contains(conn)) {
                            checked = Boolean.TRUE;
                        }
                        else {
                            checked = Boolean.FALSE;
                        }
                    }
                    else {
                        // Selection data came with this request without this item selected:
                        checked = Boolean.FALSE;
                    }
                }
            }

            // Update our selection list to match:
            if (checked.booleanValue()) {
                selectedConns.add(conn);
            }
            details.put("selected", checked);
            details.put(ITEM_NAME, conn.getShortConnectString(pageInfo));  // column 1: data source
            details.put(ITEM_DESC, conn.getConnectString(pageInfo));  // column 1: long description
            details.put(ITEM_DEST,
                WebappURLPerfDetailsData.getDetailsLink(pageInfo, urlObject, conn.getType(), conn.getKey()));
            details.put(SCHEMA, conn.getSchema(pageInfo));

            details.put(RANK, new FormattedNumber(pageInfo, conn.getPercentOfRequest()));
            FormattedNumber totalTime = new FormattedNumber(pageInfo, conn.getTotalTimePerHit());
            FormattedNumber connTime = new FormattedNumber(pageInfo, conn.getComponentTimePerHit());
            FormattedNumber sqlTime = new FormattedNumber(pageInfo, conn.getSubComponentTimePerHit());
            details.put(INVOCATIONS, new FormattedNumber(pageInfo, conn.getInvocationsPerHit()));
            details.put(TOTAL_TIME, totalTime);
            details.put(EXCLUSIVE_TIME, connTime);
            details.put(CALLOUT_TIME, sqlTime);
        }
        // Only connections on the current page can end up in this list, since rows outside the
        // page range are skipped before selection is decided.
        pageSettings.connSelectionList = selectedConns;
        setSortState(pageInfo, CONNECTIONS_TABLE_ID);
        connectionsTableInfo =
            new DictionaryData(CONNECTIONS_TABLE_DATA, connectionsTableData);
        retVal[0] = conns;
        retVal[1] = selectedConns;
        return retVal;
    }

    /**
     * Returns the index that should be used as the sort index for the requested
     * table.<br>
     * If the current request is a sort request, then we change the sort index to match;
     * otherwise, we retrieve the sort index from the cached PageSettings.<br>
     * The sort index is saved in the PageSettings.<br>
     *
     * @param pageInfo PageInfo for the current page request.
     * @param tableId String, one of DETAILS_TABLE_ID or CONNECTIONS_TABLE_ID.<br>
     * @return An index into the list of column headers for the table indicated by tableId
     *   which should be used to initialize the table with.
     **/
    private int getSortIndex(PageInfo pageInfo, String tableId) {
        // A sort request takes the clicked column index from the request. Otherwise the cached
        // index is used, or the table's default (3 for details, 2 for connections). The result is
        // always written back to pageSettings.
        int sortIndex = 0;
        Map params = pageInfo.getQueryParams();
        if (params.get("event") != null && params.get("event").equals("sort") &&
            params.get("source").equals(tableId)) {
            // This request is a sort request. Let it have its way with us:
            sortIndex = Integer.parseInt((String)params.get("value"));
        }
        else {
            // This is not a sort request, so our page might have reloaded since the last sort request.
            // See if we can recover the last-recorded sort order for either table:
            if (tableId.equals(CONNECTIONS_TABLE_ID)) {
                if (pageSettings.connSortIndex != null) {
                    sortIndex = pageSettings.connSortIndex.intValue();
                }
                else {
                    sortIndex = DEFAULT_CONNECTIONS_TABLE_SORT_IDX;
                }
            }
            else {
                if (pageSettings.detailsSortIndex != null) {
                    sortIndex = pageSettings.detailsSortIndex.intValue();
                }
                else {
                    sortIndex = DEFAULT_DETAILS_TABLE_SORT_IDX;
                }
            }
        }

        // Record the clicked-on sort value so we can remember it later:
        if (tableId.equals(CONNECTIONS_TABLE_ID)) {
            pageSettings.connSortIndex = new Integer(sortIndex);
        }
        else {
            pageSettings.detailsSortIndex = new Integer(sortIndex);
        }
        return sortIndex;
    }

    /**
     * Returns the sort ascending (true) or descending (false) flag for the given table.<br>
     * If the current request is a sort request, then we change that to match;
     * otherwise, we retrieve the sort flag from the cached PageSettings.<br>
     * The sort flag is saved in the PageSettings.<br>
     * @param pageInfo PageInfo for the current page request.
     * @param tableId String, one of DETAILS_TABLE_ID or CONNECTIONS_TABLE_ID.<br>
     * @return true if the table given by tableId should be initialized in ascending order.
     **/
    private boolean getSortAsc(PageInfo pageInfo, String tableId) {
        // Get the sort index - maybe the sort index is being changed, or maybe not:
        int sortIndex = getSortIndex(pageInfo, tableId);
        // Like getSortIndex, this records the chosen direction in pageSettings, so repeated calls
        // within one request agree.
        boolean sortAsc = false;

        Map params = pageInfo.getQueryParams();
        if (params.get("event") != null && params.get("event").equals("sort") &&
            params.get("source").equals(tableId)) {
            // This request is a sort request. Find out what order we should use:
            String state = (String)params.get("state");
            if (state == null) {
                // No state given - look up the column info for the sort order
                if (tableId.equals(DETAILS_TABLE_ID)) {
                    // With no state given, the column's own default direction from its ColumnInfo
                    // is used. This requires the ColumnInfo array for the table to be built before
                    // this call.
                    sortAsc = detailsColumnInfo[sortIndex].ascending;
                }
                else {
                    sortAsc = connColumnInfo[sortIndex].ascending;
                }
            }
            else if (state.equals("descending")) {
                // The "state" parameter reports the column's current sort state, so a click on a
                // descending column yields ascending order and anything else yields descending.
                sortAsc = true;
            }
            else {
                sortAsc = false;
            }
        }
        else {
            // We're not re-sorting, we're just re-loading the page. Recover the user's last
            // saved sort order:
            if (tableId.equals(CONNECTIONS_TABLE_ID)) {
                if (pageSettings.connSortAsc != null) {
                    sortAsc = pageSettings.connSortAsc.booleanValue();
                }
                else {
                    sortAsc = connColumnInfo[sortIndex].ascending;
                }
            }
            if (tableId.equals(DETAILS_TABLE_ID)) {
                if (pageSettings.detailsSortAsc != null) {
                    sortAsc = pageSettings.detailsSortAsc.booleanValue();
                }
                else {
                    sortAsc = detailsColumnInfo[sortIndex].ascending;
                }
            }
        }

        // Record the clicked-on sort value so we can remember it later:
        if (tableId.equals(CONNECTIONS_TABLE_ID)) {
            pageSettings.connSortAsc = new Boolean(sortAsc);
        }
        else {
            pageSettings.detailsSortAsc = new Boolean(sortAsc);
        }
        return sortAsc;
    }

    /**
     * Sets the sort state of the current table.<br>
     * @param pageInfo PageInfo for the current page request.
     * @param tableId String, one of DETAILS_TABLE_ID or CONNECTIONS_TABLE_ID.<br>
     **/
    private void setSortState(PageInfo pageInfo, String tableId) {
        if (tableId.equals(DETAILS_TABLE_ID)) {
            // getSortIndex and getSortAsc run again here. On a sort request they reread the same
            // request parameters, so they record the same values in pageSettings as the earlier
            // calls did.
            detailsTableData.setSortState(
                getSortIndex(pageInfo, tableId), getSortAsc(pageInfo, tableId));
        }
        else {
            connectionsTableData.setSortState(
                getSortIndex(pageInfo, tableId), getSortAsc(pageInfo, tableId));
        }
    }

    /**
     * Returns the labels to show on the column headers.<br>
     * @return DataObjectList of column headers based on the user's context.
     */
    public DataObjectList getColumnHeaderData() {
        if (detailsTableInfo != null) {
            GenDataObjectList tableData = (GenDataObjectList)detailsTableInfo.selectValue(
                null, "tableData");
            return tableData.getColumnData();
        }
        return null;
    }

    /**
     * Returns a set of formats to apply to each column.  There must be one entry for each
     * column in the table.<br>
     * @return DataObjectList for the column formats, containing 1 item for each column.
     */
    public DataObjectList getColumnFormats() {
        // Built once and reused. There are three text columns, four number columns and one text
        // column, eight entries in all, matching the eight details columns in order.
        if (columnFormatsData == null) {
            columnFormatsData = new GenDataObjectList(false);
            DictionaryData data;
            // first column is name
            data = new DictionaryData();
            data.put("columnDataFormat", "textFormat");
            data.put("width", "25%");
            columnFormatsData.addItem(data);

            // second column is data source
            data = new DictionaryData();
            data.put("columnDataFormat", "textFormat");
            data.put("width", "15%");
            columnFormatsData.addItem(data);

            // third column is type
            data = new DictionaryData();
            data.put("columnDataFormat", "textFormat");
            data.put("width", "15%");
            columnFormatsData.addItem(data);
            for (int i = 0; i < 4; i++) {
                // columns 4-7 are numbers
                data = new DictionaryData();
                data.put("columnDataFormat", "numberFormat");
                data.put("width", "10%");
                columnFormatsData.addItem(data);
            }
            // last column is the call time breakdown
            data = new DictionaryData();
            data.put("columnDataFormat", "textFormat");
            data.put("width", "20%");
            columnFormatsData.addItem(data);
        }
        return columnFormatsData;
    }

    /**
     * Returns the labels to show on the column headers in the Connections table.<br>
     * @return DataObjectList of column headers based on the user's context.
     */
    public DataObjectList getConnectionsColumnHeaderData() {
        if (connectionsTableInfo != null) {
            GenDataObjectList tableData = (GenDataObjectList)connectionsTableInfo.selectValue(
                null, CONNECTIONS_TABLE_DATA);
            return tableData.getColumnData();
        }
        return null;
    }

    /**
     * Returns a set of formats to apply to each column in the connections table.
     * There must be one entry for each column in the table.<br>
     * @return DataObjectList for the column formats, containing 1 item for each column.
     */
    public DataObjectList getConnectionsColumnFormats() {
        // Six entries, two text and four number, matching the six connection columns in order.
        if (connectionsColumnFormatsData == null) {
            connectionsColumnFormatsData = new GenDataObjectList(false);
            DictionaryData data;
            // First column is name
            data = new DictionaryData();
            data.put("columnDataFormat", "textFormat");
            data.put("width", "25%");
            connectionsColumnFormatsData.addItem(data);
        
            // Second column is schema
            data = new DictionaryData();
            data.put("columnDataFormat", "textFormat");
            data.put("width", "15%");
            connectionsColumnFormatsData.addItem(data);
            for (int i = 0; i < 3; i++) {
                // columns 3-5 are numbers
                data = new DictionaryData();
                data.put("columnDataFormat", "numberFormat");
                data.put("width", "10%");
                connectionsColumnFormatsData.addItem(data);
            }
            data = new DictionaryData();
            data.put("columnDataFormat", "numberFormat");
            data.put("width", "10%");
            connectionsColumnFormatsData.addItem(data);
        }
        return connectionsColumnFormatsData;
    }

    /**
     * Builds the summary data section for this page.<br>
     * @param details ArrayList containing the set of WebappJ2eeUrlComponent objects
     *   displayed in the details table.
     **/
    private void createSummaryDataSection(PageInfo pageInfo, WebappJ2eeUrl urlObject, ArrayList details)
        throws ServletException
    {
        haveSummary = Boolean.FALSE;
        if (urlObject == null) {
            return;
        }
        // Metrics are computed from the rows returned for the details table, which may be null
        // when the table is empty.
        Object data[][] = urlObject.getSummaryMetrics(pageInfo, detailBy, details);
        if (data == null || data.length == 0) {
            return;
        }

        String label = null;
        String value = null;
        String legend = null;
        String chip = null;

        summarySection = new TableLayoutBean();
        RowLayoutBean row = new RowLayoutBean();
        summarySection.addIndexedChild(row);

        TableLayoutBean sectionTable;

        CellFormatBean cellFormat;
        SpacerBean spacer;
        // Each pass lays out up to two metrics in one column followed by a 10-pixel spacer. For
        // example, five metrics give three columns, the last holding a single metric.
        for (int i = 0; i < data.length; i += 2) {
            // One pass through this loop lays out 2 items.
            cellFormat = new CellFormatBean();
            cellFormat.setHAlign("left");
            cellFormat.setVAlign("top");
            row.addIndexedChild(cellFormat);
            sectionTable = new TableLayoutBean();
            sectionTable.addIndexedChild(createMetricRow(data[i]));
            if ((i + 1) < data.length) {
                sectionTable.addIndexedChild(createMetricRow(data[i + 1]));
            }
            cellFormat.addIndexedChild(sectionTable);

            spacer = new SpacerBean();
            spacer.setWidth("10");
            row.addIndexedChild(spacer);
        }
        haveSummary = Boolean.TRUE;
    }

    /**
     * Creates the "summary" section for the Connections table.<br>
     * This data is *supposed* to show details for all connections in the set, so we
     * use all connections, not only the selected ones.<br>
     *
     * @param pageInfo PageInfo for the page.
     * @param urlObject WebappJ2eeUrl for the current URL.
     * @param conns ArrayList of WebappJ2eeUrlJDBCConnection objects to deal with.
     **/
    private void createConnectionsSummaryDataSection(PageInfo pageInfo,
                                                     WebappJ2eeUrl urlObject,
                                                     ArrayList conns)
        throws ServletException
    {
        haveConnectionsSummary = Boolean.FALSE;
        // No summary is shown when there are no connections.
        if (urlObject == null || conns == null) {
            return;
        }
        Object data[][] = urlObject.getSummaryMetrics(pageInfo,
            "jdbcConn", conns);

        if (data == null || data.length == 0) {
            return;
        }

        String label = null;
        String value = null;
        String legend = null;
        String chip = null;

        connectionsSummarySection = new TableLayoutBean();
        RowLayoutBean row = new RowLayoutBean();
        connectionsSummarySection.addIndexedChild(row);

        TableLayoutBean sectionTable;

        CellFormatBean cellFormat;
        SpacerBean spacer;

        for (int i = 0; i < data.length; i += 2) {
            // One pass through this loop lays out 2 items.
            cellFormat = new CellFormatBean();
            cellFormat.setHAlign("left");
            cellFormat.setVAlign("top");
            row.addIndexedChild(cellFormat);
            sectionTable = new TableLayoutBean();
            sectionTable.addIndexedChild(createMetricRow(data[i]));
            if ((i + 1) < data.length) {
                sectionTable.addIndexedChild(createMetricRow(data[i + 1]));
            }
            cellFormat.addIndexedChild(sectionTable);

            spacer = new SpacerBean();
            spacer.setWidth("10");
            row.addIndexedChild(spacer);
        }
        haveConnectionsSummary = Boolean.TRUE;
    }

    /**
     * Creates a row to hold data in one of the summary section columns.<br>
     * The data param should contain a string label at slot 0 and a string value
     * at slot 1.<br>
     * @param data Array of Object to display in the cell; may be null.
     * @return RowLayoutBean containing the data.
     **/
    private RowLayoutBean createMetricRow(Object data[]) {
        SpacerBean spacer;
        CellFormatBean cellFormat1, cellFormat2;

        String label = null;
        String value = null;
        RowLayoutBean sectionItem = new RowLayoutBean();
        sectionItem.setVAlign("top");
        StyledTextBean styledText;
        // Null or empty data yields an empty row, so the caller can add it unconditionally.
        // Otherwise slot 0 must hold the label and slot 1 the value, both as Strings.
        if (data == null || data.length == 0) {
            return sectionItem;
        }

        cellFormat1 = new CellFormatBean();
        cellFormat1.setHAlign("right");
        sectionItem.addIndexedChild(cellFormat1);
        styledText = new StyledTextBean();
        styledText.setStyleClass("OraPromptText");
        styledText.setText((String)data[0]);
        cellFormat1.addIndexedChild(styledText);

        spacer = new SpacerBean();
        spacer.setWidth("8");
        sectionItem.addIndexedChild(spacer);

        cellFormat2 = new CellFormatBean();
        cellFormat2.setWrappingDisabled(true);
        sectionItem.addIndexedChild(cellFormat2);
        styledText = new StyledTextBean();
        styledText.setStyleClass("OraDataText");
        styledText.setText((String)data[1]);
        cellFormat2.addIndexedChild(styledText);

        spacer = new SpacerBean();
        spacer.setWidth("8");
        sectionItem.addIndexedChild(spacer);
        return sectionItem;
    }

    public String getUrl() {
        return url;
    }
    public String getPageHeader() {
        return pageHeader;
    }
    public String getCorrelateLink() {
        return correlateLink;
    }
    public String getProcessingDetailsLink() {
        return processingDetailsLink;
    }
    public String getServletDetailsLink() {
        return servletDetailsLink;
    }
    public String getJspDetailsLink() {
        return jspDetailsLink;
    }
    public String getJdbcDetailsLink() {
        return jdbcDetailsLink;
    }
    public String getEjbDetailsLink() {
        return ejbDetailsLink;
    }
    public String getServletLabel() {
        return servletLabel;
    }
    public String getJspLabel() {
        return jspLabel;
    }
    public String getJdbcLabel() {
        return jdbcLabel;
    }
    public String getEjbLabel() {
        return ejbLabel;
    }
    public String getOtherLabel() {
        return otherLabel;
    }
    public String getServletChip() {
        return servletChip;
    }
    public String getJspChip() {
        return jspChip;
    }
    public String getJdbcChip() {
        return jdbcChip;
    }
    public String getEjbChip() {
        return ejbChip;
    }
    public String getOtherChip() {
        return otherChip;
    }
    public SimpleChartDataSource getUrlResponseBarDataSource() {
        return urlResponseBarDataSource;
    }
    public EmChartImageMapDataSource getUrlResponseBarImageMap() {
        return urlResponseBarImageMap;
    }
    public UINode getBarChartLegend() {
        return barChartLegend;
    }
    public UINode getCigarComponent() {
        return cigarComponent;
    }
    public Boolean getHaveSummary() {
        return haveSummary;
    }
    public UINode getSummarySection() {
        return summarySection;
    }
    public Boolean getHaveConnectionsSummary() {
        return haveConnectionsSummary;
    }
    public UINode getConnectionsSummarySection() {
        return connectionsSummarySection;
    }
    /**
     * Hits are formatted with no decimal places. Every metric getter here returns "0" when there
     * is no URL object.
     */
    public String getHits() {
        return _urlObject == null ? "0" :
            WebappUtil.formatNumber(_pageInfo, _urlObject.getTotalHits(), 0);
    }
    public String getAvgTime() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgTime());
    }
    public String getAvgServletTime() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgServletTime());
    }
    public String getAvgJspTime() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgJSPTime());
    }
    public String getAvgJdbcTime() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgJDBCTime());
    }
    public String getAvgEjbTime() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgEJBTime());
    }
    public String getAvgOtherTime() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgOtherTime());
    }
    public String getAvgServletExecs() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgServletCount());
    }
    public String getAvgJspExecs() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgJSPCount());
    }
    public String getAvgEjbExecs() {
        return _urlObject == null ? "0" :
                WebappUtil.formatNumber(_pageInfo, _urlObject.getAvgEJBCount());
    }
    public ListDataObjectList getTimeSliceChoiceData() {
        return timeSliceChoiceData;
    }
    public ListDataObjectList getComponentChoiceData() {
        return componentChoiceData;
    }
    public int getComponentChoiceSelection() {
        return componentChoiceSelection;
    }
    public String getDetailsHeader() {
        return detailsHeader;
    }
    public DataObjectList getDetailsTableData() {
        return detailsTableData;
    }
    public UINode getDetailsTableLegend() {
        return detailsTableLegend;
    }
    public DataObjectList getConnectionsTableData() {
        return connectionsTableData;
    }
    public String getConnectionsHeader() {
        return connectionsHeader;
    }
    public Boolean getShowConnectionsTable() {
        return showConnectionsTable;
    }
    public Boolean getShowCalloutDetails() {
        return showCalloutDetails;
    }
    public int getDetailsTableValue() {
        return detailsTableValue;
    }
    public int getDetailsTableMaxValue() {
        return detailsTableMaxValue;
    }
    public int getDetailsTableBlockSize() {
        return detailsTableBlockSize;
    }
    public int getConnTableValue() {
        return connTableValue;
    }
    public int getConnTableMaxValue() {
        return connTableMaxValue;
    }
    public int getConnTableBlockSize() {
        return connTableBlockSize;
    }
    public Boolean getShowMaxRowsMessage() {
        return showMaxRowsMessage;
    }
    public String getMaxRowsMessage() {
        return maxRowsMessage;
    }
}
