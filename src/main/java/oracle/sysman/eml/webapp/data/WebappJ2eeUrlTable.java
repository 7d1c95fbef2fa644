/*
 * Builds the page model for a table of J2EE URLs of one webapp, with hits, average processing
 * time, per-component times and a stacked breakdown chart for each URL. The constructor runs in a
 * fixed order. It loads a PageSettings object from a cache and drops it if the request parameters
 * differ. It then builds or reuses the table rows and builds the component choice list. Last, it
 * stores the settings back so the next request can reuse the rows, page position and sort state.
 * Paging and sorting come from "goto" and "sort" query events aimed at this table, otherwise from
 * the cached settings, and are always written back into PageSettings. The getters expose the
 * results, and the string flags "true", "false" and "error" report the data state.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.FormattedNumber;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappDataAccessException;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.chronos.CacheHelper;

import org.apache.log4j.Category;

/**
 * Every field is filled by the constructor, so the getters return meaningful values only after
 * construction; after an early return in prepareUrlTableData, several fields keep their defaults.
 */
public class WebappJ2eeUrlTable implements WebappConstants
{
    private static final Category s_log = Category.getInstance(WebappJ2eeUrlTable.class);
    /**
     * Holds the cached state for this page. It is loaded or created in getCachedPageSettings,
     * changed by prepareUrlTableData and the sort helpers, and saved by setCachedPageSettings.
     */
    private PageSettings pageSettings;
    private String pageHeader;
    /**
     * Set to "true" only as the very last step of prepareUrlTableData, so any early return leaves
     * "false".
     */
    private String j2eeURLData;
    /**
     * Set from the exception message when the data access fails, or from getCollectionStatus when
     * no URLs come back; otherwise null.
     */
    private String noJ2eeURLDataMessage;
    private GenDataObjectList urlTableData;
    private DictionaryData urlTableInfo;
    private GenDataObjectList columnFormatsData;
    private UINode urlTableLegend;
    private ListDataObjectList componentChoiceData;
    /**
     * Index into componentChoiceData of the entry matching the filter; stays 0 when no entry
     * matches.
     */
    private int componentChoiceSelection;
    private boolean showSelectColumn;
    private String showAllUrls;
    private String applyURIFilterLink;
    /**
     * Set to "false" when there are no J2EE containers, "error" for any other data access failure,
     * and "true" once URL data was fetched or found in the cache.
     */
    private String j2eeMembers = "false";
    private String confOC4JLink = null;
    /**
     * 1-based index of the first row shown; urlTableMaxValue is the total row count, and
     * urlTableBlockSize is the number of rows per block.
     */
    private int urlTableValue;
    private int urlTableMaxValue;
    private int urlTableBlockSize;
    /**
     * Holds 5 entries in top-URL mode and 8 in all-URLs mode; getSortAsc reads the ascending flag
     * of an entry by sort index.
     */
    private ColumnInfo[] urlColumnInfo;
    private int minHits;
    /**
     * Stays null if prepareUrlTableData returns before its max-rows check.
     */
    private Boolean  showMaxRowsMessage;
    private String maxRowsMessage;

    /**
     * Column positions in the top-URL layout; getSortIndex uses the process time, hits and select
     * column positions as its default sort columns.
     */
    private static final int URL_COL_IDX = 0;
    private static final int HITS_COL_IDX = 1;
    private static final int PROCESS_TIME_COL_IDX = 2;
    private static final int SELECT_COLUMN_TIME_COL_IDX = 3;
    private static final int CIGAR_COL_IDX = 4;

    /**
     * Column positions in the all-URLs layout. The component time columns go at these values plus
     * 3, giving servlet 4, jsp 5, ejb 6 and jdbc 7, after the breakdown column at 3.
     */
    private static final int URLDATA_URLIDX = 0;
    private static final int URLDATA_SERVLETIDX = URLDATA_URLIDX + 1;
    private static final int URLDATA_JSPIDX = URLDATA_URLIDX + 2;
    private static final int URLDATA_EJBIDX = URLDATA_URLIDX + 3;
    private static final int URLDATA_JDBCIDX = URLDATA_URLIDX + 4;


    /**
     * Keys of each row's DictionaryData; the same strings name the comparators, so a row key and
     * its column comparator must match.
     */
    protected static final String URL = "url";
    private static final String URL_DEST = "urlDest";
    private static final String URL_DESC = "urlDesc";

    protected static final String HITS = "hits";
    protected static final String PROCESS_TIME = "processTime";
    protected static final String SELECT_COLUMN_TIME = "selectColumn";
    protected static final String CIGAR = "cigar";

    /**
     * Row limit passed to getJ2eeUrls in top-URL mode; all-URLs mode passes 0 instead.
     */
    private static final int TOP_URL_COUNT = 10;

    /**
     * Compared with the "source" query parameter to tell whether a goto or sort event targets this
     * table.
     */
    private static final String URL_TABLE_ID = "urlTableId";
    /**
     * Creates an instance of the class WebappJ2eeURLTable and populates attributes using specific components
     * @param pageInfo the pageInfo created when the page is invoked
     * @param webapp   the webapp the componentchoice is set with URL's for that webapp
     * @param filter   the selected component filter
     * @param tc       the TimeContext the componentchoice is set for
     * @param minHits  minimum hits value applied to the results.
     * @param allUrls  the boolean indicating whether all URLs (or only the top 10 urls) are to be collected.
     * @param clearPageSettings whether the cached page settings are to be discarded
     */
    public WebappJ2eeUrlTable(PageInfo pageInfo, Webapp webapp, String filter, WebappTimeContext tc,
                              int minHits, boolean allUrls, boolean clearPageSettings)
                       throws ServletException, IOException
    {
        // Extra parameter for the configuration link only, so that page opens for the oc4j
        // component type.
        HashMap params = new HashMap(1);
        //add the component type field to params
        params.put("compType", "oc4j");
        confOC4JLink = HomeUtil.getPageLink("webapp/webappURLConf", pageInfo, params);
        showAllUrls = HomeUtil.getPageLink("webapp/webappAllJ2EEURLs", pageInfo );
        applyURIFilterLink = HomeUtil.getPageLink("webapp/filterUri", pageInfo );
        this.minHits = minHits;
        // getCachedPageSettings must run first because prepareUrlTableData and the sort helpers
        // dereference pageSettings. setCachedPageSettings must run last so it saves the paging and
        // sort values those steps wrote.
        getCachedPageSettings(pageInfo, webapp, filter, tc, allUrls, this.minHits, clearPageSettings);
        prepareUrlTableData(pageInfo, webapp, filter, tc, allUrls, this.minHits, clearPageSettings);
        prepareComponentChoices(pageInfo, filter);
        pageHeader = getPageHeader(pageInfo);
        setCachedPageSettings(pageInfo, webapp);
    }

    /**
     * Reuses the cached settings only if all five stored values still match the request. For
     * example, a cached entry built with allUrls false is dropped when allUrls is true, so the
     * URLs are queried again.
     */
    private void getCachedPageSettings(PageInfo pageInfo, Webapp webapp, String filter, WebappTimeContext tc, boolean allUrls,
                                       int minHits, boolean clearPageSettings)
    {
        if (webapp != null)
            pageSettings = (PageSettings)CacheHelper.getCachedObject(pageInfo.getServletContext(),
                                                                     pageInfo.getServletRequest(),
                                                                     getCachedPageSettingsKey(webapp));
        // Forces a rebuild even when the cached entry would match.
        if (clearPageSettings)
            pageSettings = null;
        if (pageSettings != null &&
            (pageSettings.allUrls != allUrls ||
             !pageSettings.timeContextId.equals(tc.getId()) ||
             !pageSettings.webapp.equals(webapp.getName()) ||
             !pageSettings.filter.equals(filter) ||
             pageSettings.minHits != minHits))
        {
            pageSettings = null;
        }
        // A fresh entry has null urlTableData; that null is what makes prepareUrlTableData query
        // the URLs instead of reusing rows.
        if (pageSettings == null)
        {
            pageSettings = new PageSettings();
            pageSettings.timeContextId = tc.getId();
            pageSettings.allUrls = allUrls;
            pageSettings.webapp = webapp.getName();
            pageSettings.filter = filter;
            pageSettings.minHits = minHits;
            pageSettings.urlTableData = null;
            pageSettings.urlTableLegend = null;
            pageSettings.maxRowsReached = false;
        }
    }

    /**
     * Every webapp gets the same key, so one PageSettings is kept in each cache scope. A change of
     * webapp is caught by the name check in getCachedPageSettings, not by the key.
     */
    private String getCachedPageSettingsKey(Webapp webapp)
    {
        return PageSettings.class.getName();
    }

    /**
     * Stores the cached PageSettings to global cache
     *
     */
    private void setCachedPageSettings(PageInfo pageInfo, Webapp webapp)
    {
        // Nothing is stored without a webapp, which matches the skipped lookup in
        // getCachedPageSettings.
        if (webapp == null)
            return;
        // Saves the same object that was changed during this request, including rows, legend, page
        // position and sort state.
        CacheHelper.setCachedObject(pageInfo.getServletContext(),
                                    pageInfo.getServletRequest(),
                                    getCachedPageSettingsKey(webapp),
                                    pageSettings,
                                    300000L);
    }

    /**
     * Gets the page header.
     */
    public static String getPageHeader(PageInfo pageInfo)
    {
        return WebappStr.getMessage(pageInfo, "ALL_J2EE_URLS_PAGE_HEADER");
    }

    /**
     * Create a list of field objects and add to the componentchoice.
     * @param pageInfo the pageInfo
     * @param filter the requested filter param
     */
    private void prepareComponentChoices(PageInfo pageInfo, String filter)
    {
        // Adds one choice per entry of COMPONENT_TYPES, then HITS, then "$ALL$". With N component
        // types, HITS sits at index N and "$ALL$" at N+1.
        String sItem;
        componentChoiceData = new ListDataObjectList();
        int i = 0;
        for (; i < WebappJ2eeUrlComponent.COMPONENT_TYPES.length; i++)
        {
            String component = WebappJ2eeUrlComponent.COMPONENT_TYPES[i];
            sItem = WebappStr.getMessage(pageInfo, "ITEM_TIME_NOUNITS",
                                    new Object[]{WebappJ2eeUrlComponent.getTypeString(pageInfo, component)});
            WebappUtil.addChoiceItem(componentChoiceData,
                                     sItem,
                                     component);
            // If more than one entry matched, the later one would win; with no match, the
            // selection keeps its earlier value.
            if (component.equals(filter))
                componentChoiceSelection = i;
        }
        WebappUtil.addChoiceItem(componentChoiceData,
                                 WebappStr.getMessage(pageInfo, "HITS"),
                                 HITS);
        if (HITS.equals(filter))
            componentChoiceSelection = i;
        // After the loop i equals the number of component types, which is the HITS index; the
        // increment moves it to the "$ALL$" index.
        i++;
        WebappUtil.addChoiceItem(componentChoiceData,
                                 WebappStr.getMessage(pageInfo, "TOTAL_TIME"),
                                 "$ALL$");
        if ("$ALL$".equals(filter))
           componentChoiceSelection = i;

    }

    /**
     * Create a list data items(URL, Hits, Processing time, time for selcted component,Processing time breakdown)
     * @param pageInfo the pageInfo
     * @param webapp the requested webapp
     * @param filter the requested filter param
     * @param tc the requested timeContext
     * @param allUrls boolean indicating whether all URLs are to be shown.
     * @param minHits minimum number of hits.
     * @param clearPageSettings whether the cached page settings were discarded
     * @throws ServletException for servlet errors
     * @throws IOException for IO errors
     */
    private void prepareUrlTableData(PageInfo pageInfo, Webapp webapp, String filter, WebappTimeContext tc, boolean allUrls,
                                     int minHits, boolean clearPageSettings)
                              throws ServletException, IOException
    {
        // Resets the flags first so that every early return below leaves a consistent "no data"
        // state.
        j2eeMembers = "false";
        j2eeURLData = "false";
        noJ2eeURLDataMessage = null;
        String selectedComponentType = filter;

        // Both null and "$ALL$" mean no component restriction, and getJ2eeUrls receives null. The
        // raw filter, not this value, is later passed to sortUrlData.
        if ((selectedComponentType == null) || selectedComponentType.equals("$ALL$"))
            selectedComponentType = null;

        ArrayList urls = null;
        WebappDataAccessException wDae = null;
        boolean useCache = false;
        boolean maxRowsReached = false;
        // The rows come from the cache when present; only a fresh or discarded PageSettings
        // triggers a query.
        if (pageSettings.urlTableData == null)
        {
            useCache = false;
            try
            {
                WebappJ2eeUrlList urlList;
                // All-URLs mode passes a limit of 0, top-URL mode passes TOP_URL_COUNT; both pass
                // minHits and clearPageSettings through.
                if (allUrls)
                    urlList = webapp.getJ2eeUrls(pageInfo, selectedComponentType, tc, 0, minHits, clearPageSettings);
                else
                    urlList = webapp.getJ2eeUrls(pageInfo, selectedComponentType, tc, TOP_URL_COUNT, minHits, clearPageSettings);
                urls = urlList.urlsList;
                maxRowsReached = urlList.maxRowsReached;
            }
            catch (WebappDataAccessException ex)
            {
                wDae = ex;
            }
            // Returns before any table field is set. Only the reason "NO_J2EE_CONTAINERS" leaves
            // j2eeMembers at "false"; every other reason marks it "error".
            if (wDae != null)
            {
                noJ2eeURLDataMessage = wDae.getMessage();
                if (!wDae.getReason().equals("NO_J2EE_CONTAINERS"))
                    j2eeMembers = "error";
                return;
            }
        }
        else
        {
            useCache = true;
            maxRowsReached = pageSettings.maxRowsReached;
        }
        j2eeMembers = "true";
        // An empty fresh result yields an explanatory message and keeps j2eeURLData "false".
        // Cached rows skip this check.
        if (!useCache && (urls == null || urls.size() == 0))
        {
            noJ2eeURLDataMessage = getCollectionStatus(pageInfo, webapp, tc);
            return;
        }
        // Uses the flag from the fresh query or from the cache, so the message shows again when
        // cached rows are reused.
        if (maxRowsReached)
        {
            showMaxRowsMessage = Boolean.TRUE;
            maxRowsMessage = SearchUtil.getMaxRowsExceededMsg(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                                                              WebappStr.getMessage(pageInfo, "NUMBER_OF_URLS_HDR"), false);
        }
        else
            showMaxRowsMessage = Boolean.FALSE;
        // Fixed rows per block; the same value sizes the GenDataObjectList built below.
        urlTableBlockSize = 25;
            // A fresh result counts its URLs; cached rows report their size through getMax.
            if (!useCache)
                urlTableMaxValue = urls.size();
            else
                urlTableMaxValue = pageSettings.urlTableData.getMax();
            urlTableValue = 1;
            int urlTableStart = 0;
            int urlTableSize = urlTableBlockSize;
            Map params = pageInfo.getQueryParams();
            String ev = (String)params.get("event");
            // A goto event sets a 1-based first row and a block size. For example, value 26 and
            // size 25 give start 25, so rows 26 to 50 are shown.
            if ("goto".equals(ev) && params.get("source").equals(URL_TABLE_ID))
            {
                urlTableValue = Integer.parseInt((String)params.get("value"));
                urlTableSize = Integer.parseInt((String)params.get("size"));
                urlTableStart = urlTableValue - 1;
            }
            else if (!("sort".equals(ev) && params.get("source").equals(URL_TABLE_ID)))
            {
                if (pageSettings.urlTableValue != null)
                {
                    urlTableValue = pageSettings.urlTableValue.intValue();
                    urlTableSize = pageSettings.urlTableSize.intValue();
                    urlTableStart = urlTableValue - 1;
                }
            }
            int urlTableEnd = urlTableStart + urlTableSize;
            // Saved so the next request without a table event reopens at the same position.
            pageSettings.urlTableValue = new Integer(urlTableValue);
            pageSettings.urlTableSize = new Integer(urlTableSize);

        // prepare the column headers for the list data objects
        showSelectColumn = false;
        // A single-space header is used when no specific component is selected; the select column
        // is shown only for a component filter, not for HITS or "$ALL$".
        String selectColumn = " ";
        if (selectedComponentType != null && !selectedComponentType.equals(HITS))
        {
            showSelectColumn = true;
            selectColumn = WebappStr.getMessage(pageInfo, "ITEM_TIME",
                                                   new Object[]{WebappJ2eeUrlComponent.getTypeString(pageInfo, selectedComponentType)});
        }
        // Builds the format list for the same mode, so formats line up with the columns built
        // next.
        createColumnFormats(pageInfo, allUrls);
        urlColumnInfo = null;
        // Top-URL layout of 5 columns. The breakdown column sorts with the process time comparator
        // because its cigar value has no comparator of its own.
        if (!allUrls)
        {
            urlColumnInfo = new ColumnInfo[5];
            urlColumnInfo[URL_COL_IDX] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo, "URL_HDR"), WebappUtil.getComparator(URL, true), true);
            urlColumnInfo[HITS_COL_IDX] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo, "HITS"), FormattedNumber.getComparator(HITS), false);
            urlColumnInfo[PROCESS_TIME_COL_IDX] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_PROCESSING_TIME"), FormattedNumber.getComparator(PROCESS_TIME), false);
            urlColumnInfo[SELECT_COLUMN_TIME_COL_IDX] =
                    new ColumnInfo(selectColumn, FormattedNumber.getComparator(SELECT_COLUMN_TIME), false);
            urlColumnInfo[CIGAR_COL_IDX] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo, "PROCESSING_TIME_BREAKDOWN"),
                                   FormattedNumber.getComparator(PROCESS_TIME), false);
        }
        else
        {
            // All-URLs layout of 8 columns: URL, hits, average time and breakdown, then one time
            // column each for servlet, jsp, ejb and jdbc.
            urlColumnInfo = new ColumnInfo[8];
            urlColumnInfo[URLDATA_URLIDX] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo,"URL_HDR"), WebappUtil.getComparator(URL, true), true);
            urlColumnInfo[URLDATA_URLIDX + 1] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo,"HITS"), FormattedNumber.getComparator(HITS), false);
            urlColumnInfo[URLDATA_URLIDX + 2] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo,"AVG_PROCESSING_TIME"), FormattedNumber.getComparator(PROCESS_TIME), false);
            urlColumnInfo[URLDATA_URLIDX + 3] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo,"PROCESSING_TIME_BREAKDOWN"),
                                   FormattedNumber.getComparator(PROCESS_TIME), false);
            urlColumnInfo[URLDATA_SERVLETIDX + 3] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo,"ITEM_TIME", new Object[]{WebappJ2eeUrlComponent.getTypeString(pageInfo,
                                                        "servlet")}),
                                   FormattedNumber.getComparator("servlet"), false);
            urlColumnInfo[URLDATA_JSPIDX + 3] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo,"ITEM_TIME", new Object[]{WebappJ2eeUrlComponent.getTypeString(pageInfo,
                                                        "jsp")}),
                                   FormattedNumber.getComparator("jsp"), false);
            urlColumnInfo[URLDATA_EJBIDX + 3] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo,"ITEM_TIME", new Object[]{WebappJ2eeUrlComponent.getTypeString(pageInfo,
                                                        "ejb")}),
                                   FormattedNumber.getComparator("ejb"), false);
            urlColumnInfo[URLDATA_JDBCIDX + 3] =
                    new ColumnInfo(WebappStr.getMessage(pageInfo,"ITEM_TIME", new Object[]{WebappJ2eeUrlComponent.getTypeString(pageInfo,
                                                        "jdbc")}),
                                   FormattedNumber.getComparator("jdbc"), false);
        }
        // Reused rows already carry their cigar cells, so neither the chart nor the legend is
        // rebuilt.
        if (useCache)
        {
            urlTableData = pageSettings.urlTableData;
            urlTableLegend = pageSettings.urlTableLegend;
        }
        else
        {
        // create the data object list
        urlTableData = new GenDataObjectList(true, urlTableBlockSize);
        urlTableData.setColumnInfo(urlColumnInfo);

        // build cigar info
        int numItemTypes = WebappJ2eeUrlComponent.COMPONENT_TYPES.length;
        String[] itemTypeNames = new String[numItemTypes];
        for (int i = 0; i < numItemTypes; i++)
            itemTypeNames[i] = WebappStr.getMessage(pageInfo, "ITEM_TIME_NOUNITS",
                                                       new Object[]{WebappJ2eeUrlComponent.getTypeString(pageInfo,
                                                               WebappJ2eeUrlComponent.COMPONENT_TYPES[i])});
        // One row per URL and one column per component type, filled in step with the rows so that
        // row j's segments match row j's data.
        EmChartImageMapItem segments[][] = new EmChartImageMapItem[urls.size()][itemTypeNames.length];

        // The first pass builds the rows and the cigar stacks; the second pass attaches each row's cigar.
        DictionaryData urlInfo = null;
        int j = 0;
        ArrayList dataList = new ArrayList();
        ArrayList stackArrLst = new ArrayList();
        // The rows go into both urlTableData and dataList; dataList keeps insertion order for the
        // second pass, unaffected by later sorting of the table.
        for (Iterator it = urls.iterator(); it.hasNext();)
        {
            WebappJ2eeUrl url = (WebappJ2eeUrl)it.next();
            urlInfo = new DictionaryData();
            urlTableData.addItem(urlInfo);

            dataList.add(urlInfo);

            // The short URL is displayed; the full URL is kept as the description and is also the
            // value encoded into the details link.
            urlInfo.put(URL, url.getShortURL());
            urlInfo.put(URL_DESC, url.getURL());

            String destURL =
                HomeUtil.getPageLink("webapp/webappURLPerfDetails", pageInfo);
    
            // Appends the encoded full URL as the url parameter of the details link, giving the
            // form link&url=encodedURL.
            destURL += "&" + URL + "=" + URLUtil.encode(url.getURL());

            urlInfo.put(URL_DEST, destURL);
            urlInfo.put(HITS, new FormattedNumber(pageInfo, url.getTotalHits(), 0));
            urlInfo.put(PROCESS_TIME, new FormattedNumber(pageInfo, url.getAvgTime()));
            // Top-URL mode fills the single select column from the chosen component. A null type
            // uses the overall average, and the HITS filter matches no branch, so those rows get
            // no select column value.
            if (!allUrls)
            {
                if (selectedComponentType == null)
                    urlInfo.put(SELECT_COLUMN_TIME, new FormattedNumber(pageInfo, url.getAvgTime()));
                else if (selectedComponentType.equals("servlet"))
                    urlInfo.put(SELECT_COLUMN_TIME, new FormattedNumber(pageInfo, url.getAvgServletTime()));
                else if (selectedComponentType.equals("jsp"))
                    urlInfo.put(SELECT_COLUMN_TIME, new FormattedNumber(pageInfo, url.getAvgJSPTime()));
                else if (selectedComponentType.equals("jdbc"))
                    urlInfo.put(SELECT_COLUMN_TIME, new FormattedNumber(pageInfo, url.getAvgJDBCTime()));
                else if (selectedComponentType.equals("ejb"))
                    urlInfo.put(SELECT_COLUMN_TIME, new FormattedNumber(pageInfo, url.getAvgEJBTime()));
            }
            else
            {
                // All-URLs mode fills four keys named after the components; these match the
                // comparators given to the extra columns.
                urlInfo.put("servlet", new FormattedNumber(pageInfo, url.getAvgServletTime()));
                urlInfo.put("jsp", new FormattedNumber(pageInfo, url.getAvgJSPTime()));
                urlInfo.put("jdbc", new FormattedNumber(pageInfo, url.getAvgJDBCTime()));
                urlInfo.put("ejb", new FormattedNumber(pageInfo, url.getAvgEJBTime()));
            }

            // Segment order is servlet, jsp, ejb, jdbc, while the labels are taken from
            // itemTypeNames by position. The labels are correct only when COMPONENT_TYPES lists
            // the types in this same order.
            int i = 0;
            segments[j][i++] = new EmChartImageMapItem(itemTypeNames[0] + ": " +
                                                       WebappUtil.formatNumber(pageInfo, url.getAvgServletTime()) +
                                                       WebappStr.getMessage(pageInfo, "UNIT_MS"),
                                                       destURL + "&" + "detailBy" + "=" + "servlet");
            segments[j][i++] = new EmChartImageMapItem(itemTypeNames[1] + ": " +
                                                       WebappUtil.formatNumber(pageInfo, url.getAvgJSPTime()) +
                                                       WebappStr.getMessage(pageInfo, "UNIT_MS"),
                                                       destURL + "&" + "detailBy" + "=" + "jsp");

            segments[j][i++] = new EmChartImageMapItem(itemTypeNames[2] + ": " +
                                                       WebappUtil.formatNumber(pageInfo, url.getAvgEJBTime()) +
                                                       WebappStr.getMessage(pageInfo, "UNIT_MS"),
                                                       destURL + "&" + "detailBy" + "=" + "ejb");
            segments[j][i++] = new EmChartImageMapItem(itemTypeNames[3] + ": " +
                                                       WebappUtil.formatNumber(pageInfo, url.getAvgJDBCTime()) +
                                                       WebappStr.getMessage(pageInfo, "UNIT_MS"),
                                                       destURL + "&" + "detailBy" + "=" + "jdbc");

            // Stack values use the same order as the segments so that each bar part and its
            // tooltip and link describe the same component.
            double[] stack = new double[4];
            stack[0] = url.getAvgServletTime();
            stack[1] = url.getAvgJSPTime();
            stack[2] = url.getAvgEJBTime();
            stack[3] = url.getAvgJDBCTime();
            stackArrLst.add(stack);
            j++;
        }
        // Built once from all rows' stacks; getCigar(j) below returns row j's bar.
        StackedCigar urlStackedCigar = new StackedCigar(stackArrLst);
        Iterator iter;
        ArrayList itemTypeNameList = new ArrayList();
        for (int k = 0; k < itemTypeNames.length; k++)
            itemTypeNameList.add(new ChartLegendEntry(itemTypeNames[k], null, null));
        urlStackedCigar.setColumns(itemTypeNameList);
        urlStackedCigar.setSegmentDescriptors(segments);
        urlStackedCigar.setColumnWidth(250);

        // Second pass: resets the counter so each row in dataList gets the cigar at its own index.
        j = 0;
        iter = dataList.iterator();
        DictionaryData row;
        while (iter.hasNext())
        {
            row = (DictionaryData)iter.next();
            row.put(CIGAR, urlStackedCigar.getCigar(j));
            j++;
        }
        urlTableLegend = urlStackedCigar.getLegend();

            // Stores the freshly built rows, legend and max-rows flag so later requests with the
            // same settings skip the query.
            pageSettings.urlTableData = urlTableData;
            pageSettings.urlTableLegend = urlTableLegend;
            pageSettings.maxRowsReached = maxRowsReached;
        }
        // Applied to both fresh and cached lists, so the requested block is shown either way.
        urlTableData.setStart(urlTableStart);

        // getColumnHeaderData reads the list back under the "tableData" key.
        urlTableInfo = new DictionaryData("tableData", urlTableData);

        // sort the table data obj
        sortUrlData(pageInfo, showSelectColumn, filter);

        j2eeURLData = "true";
    }

    /*
     * Gets collected repository status e.g. whether collection is on or data available in repository and form an appropriate message
     * to be displayed in url table page when data is not available.
     * @param pageInfo the pageinfo object
     * @param webapp  the webapp
     * @param tc  time context
     */
    private String getCollectionStatus(PageInfo pageInfo, Webapp webapp, WebappTimeContext tc)
                                throws ServletException, IOException
    {
        //first check if any data is available at lower aggregates. Aggregate page needs to be drilled down for J2EE URL data.
        if (webapp.isE2EDataInLowerAggregate(pageInfo,tc))
            return WebappStr.getMessage(pageInfo, "AGG_DATA_AT_LOWER_LEVEL" );
	
        //Further check if collection is turned ON for this webapp application.Get collection setting.
        Object[] collStatus = WebappE2EConfig.getCollectionSettings(pageInfo, webapp, "oc4j");

        //iterate over collection status for all oc4j instances of this webapp check whether any of them is collecting.
        HashMap currStatus ;
        // Reached only after the lower aggregate check found nothing. A single oc4j instance with
        // collect true is enough for the "collection on, no data" message; an empty array yields
        // "not enabled".
        boolean isCollecting = false;
        for (int i = 0; i < collStatus.length; i++)
        {
            currStatus = (HashMap)collStatus[i];
            // Each settings entry must hold a Boolean under "collect".
            if (((Boolean)currStatus.get("collect")).booleanValue())
            {
            isCollecting = true;
            break;
            }
        }
        if(isCollecting)
            return WebappStr.getMessage(pageInfo, "COLL_ON_NO_REPOS_DATA");
        else
            return WebappStr.getMessage(pageInfo, "COLL_NOT_ENABLED");
    }

    /**
     * Returns the index for sorting, using the request parameters, or
     * sort information stored in cache, or defaults to column
     * "Processing Time" when showing total time, to column "Hits"
     * when filtering by hits, otherwise to the selected component column.
     * @param  pageInfo     the request's pageInfo
     * @param  selectedComponentType the selected component type
     * @return index to the column on which to sort
     */
    private int getSortIndex(PageInfo pageInfo, String selectedComponentType)
    {
        // Priority is a sort event on this table, then the cached index, then a default from the
        // filter. For example, filter "jsp" with nothing cached gives SELECT_COLUMN_TIME_COL_IDX,
        // which is 3.
        int index = 0;
        Map params = pageInfo.getQueryParams();
        if (params.get("event") != null &&
           params.get("event").equals("sort") &&
           params.get("source").equals(URL_TABLE_ID))
        {
            // The event's value is taken as the column index.
            index = Integer.parseInt((String)params.get("value"));
        }
        else if (pageSettings.urlTableSortIndex != null)
            index = pageSettings.urlTableSortIndex.intValue();
        else if (selectedComponentType.equals("$ALL$"))
            index = PROCESS_TIME_COL_IDX;
        else if (selectedComponentType.equals(HITS))
            index = HITS_COL_IDX;
        else
            index = SELECT_COLUMN_TIME_COL_IDX;
        // Written back on every call, so later requests keep the chosen column.
        pageSettings.urlTableSortIndex = new Integer(index);
        return index;
    }

    /**
     * Returns the sort order (true for ascending), using the request
     * parameters, or sort order stored in cache, or defaults to the
     * default set in ColumnInfo.
     * @param  pageInfo     the request's pageInfo
     * @param  selectedComponentType the selected component type
     * @return boolean set to true when sorting in ascending order
     */
    private boolean getSortAsc(PageInfo pageInfo, String selectedComponentType)
    {
        // Also writes the sort index into the cache as a side effect.
        int index = getSortIndex(pageInfo, selectedComponentType);
        String state;
        boolean asc = false;
        Map params = pageInfo.getQueryParams();
        if (params.get("event") != null &&
           params.get("event").equals("sort") &&
           params.get("source").equals(URL_TABLE_ID))
        {
            // A state of "descending" yields ascending and any other non-null state yields
            // descending, so the result is the reverse of the state named.
            state = (String)params.get("state");
            // With no state, the column's own ascending flag decides.
            if (state == null)
                asc = urlColumnInfo[index].ascending;
            else if (state.equals("descending"))
                asc = true;
            else
                asc = false;
        }
        else if (pageSettings.urlTableSortAsc != null)
            asc = pageSettings.urlTableSortAsc.booleanValue();
        else
            asc = urlColumnInfo[index].ascending;
        // Written back so later requests without a sort event keep this order.
        pageSettings.urlTableSortAsc = new Boolean(asc);
        return asc;
    }

    /**
     * Sort the data in the url data object.
     * @param showSelectColumn  indicates whether we are showing "time for X" column
     */
    private void sortUrlData(PageInfo pageInfo, boolean showSelectColumn, String selectedComponentType)
    {
        // Must be read before getSortAsc runs, because getSortAsc fills urlTableSortAsc. It is
        // true only when no sort order has been recorded yet.
        boolean emptySort = false;
        if (pageSettings.urlTableSortAsc == null) emptySort = true;
        int sortIndex = getSortIndex(pageInfo, selectedComponentType);
        boolean sortAsc = getSortAsc(pageInfo, selectedComponentType);
        String ev = (String)pageInfo.getQueryParams().get("event");
        // The list is actually sorted on a first build or on a sort event for this table.
        // Otherwise only the sort state is set, and the cached list is taken as already sorted in
        // that order.
        if (emptySort || (ev != null && ev.equals("sort") && pageInfo.getQueryParams().get("source").equals(URL_TABLE_ID)))
            urlTableData.sort(sortIndex, sortAsc);
        else
            urlTableData.setSortState(sortIndex, sortAsc);
        return;
    }

    /**
     * Sets up the column header for the table
     */
    public DataObjectList getColumnHeaderData()
    {
        // Stays null until prepareUrlTableData completes, so this returns null when there is no
        // URL data.
        if (urlTableInfo != null)
        {
            GenDataObjectList tableData = (GenDataObjectList) urlTableInfo.selectValue(null, "tableData");
            return tableData.getColumnData();
        }
        return null;
    }

    /**
     * Creates the column data formats
     */
    private void createColumnFormats(PageInfo pageInfo, boolean showAllUrls)
    {
        // One format entry per column, in column order, each with a data format and a width
        // string.
        columnFormatsData = new GenDataObjectList(false);
        DictionaryData urlData = new DictionaryData();
        urlData.put("columnDataFormat","textFormat");
        urlData.put("width","40%");
        columnFormatsData.addItem(urlData);
        DictionaryData hitsData = new DictionaryData();
        hitsData.put("columnDataFormat","numberFormat");
        hitsData.put("width","15%");
        columnFormatsData.addItem(hitsData);
        DictionaryData processingTimeData = new DictionaryData();
        processingTimeData.put("columnDataFormat","numberFormat");
        processingTimeData.put("width","15%");
        columnFormatsData.addItem(processingTimeData);
        // The select column format is only added in top-URL mode, matching the 5-column layout.
        if (!showAllUrls)
        {
            DictionaryData selectColumnData = new DictionaryData();
            selectColumnData.put("columnDataFormat","numberFormat");
            selectColumnData.put("width","15%");
            columnFormatsData.addItem(selectColumnData);
        }
        DictionaryData breakdownData = new DictionaryData();
        breakdownData.put("columnDataFormat","textFormat");
        breakdownData.put("width","30%");
        columnFormatsData.addItem(breakdownData);

        // All-URLs mode adds four more number formats after the breakdown column.
        if (showAllUrls)
        {
            DictionaryData servletData = new DictionaryData();
            servletData.put("columnDataFormat","numberFormat");
            servletData.put("width","15%");
            columnFormatsData.addItem(servletData);
            DictionaryData jsData = new DictionaryData();
            jsData.put("columnDataFormat","numberFormat");
            jsData.put("width","15%");
            columnFormatsData.addItem(jsData);
            DictionaryData jdbcData = new DictionaryData();
            jdbcData.put("columnDataFormat","numberFormat");
            jdbcData.put("width","15%");
            columnFormatsData.addItem(jdbcData);
            DictionaryData ejbData = new DictionaryData();
            ejbData.put("columnDataFormat","numberFormat");
            ejbData.put("width","15%");
            columnFormatsData.addItem(ejbData);
        }
    }

    /**
     * Returns the list column formats
     */
    public DataObjectList getColumnFormats()
    {
        return columnFormatsData;
    }

    /**
     * Returns "true" when there's url data available, otherwise "false".
     */
    public String getJ2eeURLData()
    {
        // Returned as a string flag instead of a boolean.
        return j2eeURLData;
    }

    /**
     * Returns the message to be shown when there is are no urls available
     */
    public String getNoJ2eeURLDataMessage()
    {
        return noJ2eeURLDataMessage;
    }

    /**
     * Method returns the DataObjectList for the urls
     */
    public DataObjectList getUrlTableData()
    {
        return urlTableData;
    }
    /**
     * Null when no URL data was built.
     */
    public UINode getUrlTableLegend()
    {
        return urlTableLegend;
    }

    /**
     * Method returns the component choice data
     */
    public ListDataObjectList getComponentChoiceData()
    {
        return componentChoiceData;
    }

    /**
     * Index into the list from getComponentChoiceData.
     */
    public int getComponentChoiceSelection()
    {
        return componentChoiceSelection;
    }

    public String getShowAllUrls()
    {
        return showAllUrls;
    }
    public String getApplyURIFilterLink()
    {
        return applyURIFilterLink;
    }
    /**
     * Returns "true", "false" or "error" as set by prepareUrlTableData.
     */
    public String getJ2eeMembers()
    {
        return j2eeMembers;
    }

    /**
     * Converts the primitive flag to a Boolean object.
     */
    public Boolean getShowSelectColumn()
    {
        if (showSelectColumn)
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }
    public String getPageHeader()
    {
        return pageHeader;
    }
    public String getConfOC4JDest()
    {
        return confOC4JLink;
    }

    /**
     * 1-based index of the first row shown.
     */
    public int getUrlTableValue()
    {
        return urlTableValue;
    }
    public int getUrlTableMaxValue()
    {
        return urlTableMaxValue;
    }
    public int getUrlTableBlockSize()
    {
        return urlTableBlockSize;
    }
    public int getMinHits()
    {
        return minHits;
    }
    /**
     * Null when prepareUrlTableData returned before its max-rows check.
     */
    public Boolean getShowMaxRowsMessage()
    {
        return showMaxRowsMessage;
    }
    public String getMaxRowsMessage()
    {
        return maxRowsMessage;
    }

    /**
     * An inner class, so each instance is tied to a WebappJ2eeUrlTable instance. The first five
     * fields identify the request the entry was built for; the rest hold cached results and the
     * table's page position and sort state.
     */
    class PageSettings
    {
        String timeContextId;
        boolean allUrls;
        String webapp;
        String filter;
        int minHits;
        boolean maxRowsReached;
        /**
         * Null means the rows must be queried; otherwise they are reused together with the legend.
         */
        GenDataObjectList urlTableData;
        UINode urlTableLegend;
        /**
         * Null until a table has been built once; restoring the page position also reads
         * urlTableSize whenever this is set.
         */
        Integer urlTableValue;
        Integer urlTableSize;
        /**
         * Both sort fields stay null until the first sort decision, which is how sortUrlData knows
         * a fresh list still needs sorting.
         */
        Integer urlTableSortIndex;
        Boolean urlTableSortAsc;
    }
}
