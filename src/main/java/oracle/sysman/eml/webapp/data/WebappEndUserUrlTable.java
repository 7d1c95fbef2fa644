package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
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
 * Encapsulates data to display information in the end user URL table
 * including the cigar meter for comparing server time to total time.
 */
public class WebappEndUserUrlTable implements WebappConstants
{
  private static final Category s_log = Category.getInstance(WebappEndUserUrlTable.class);

  private PageSettings pageSettings;

  // Holds the column info and row data for the table.
  private GenDataObjectList urlTableData;

  // urls table header columns.
  private DictionaryData urlTableInfo;

  // Holds the column formats for the table.
  private GenDataObjectList columnFormatsData;

  // Holds the data for the cigar "legend".
  private UINode urlTableLegend;

  // Legend to go in the time choice section.
  private ListDataObjectList timeChoiceData;

  // Index for the choice selection. Values should match indexes of options
  // in timeChoiceData.
  private int timeChoiceSelection;

  // Determines whether or not to show the column to select between client and
  // server side time. If false, just show "time".
  private boolean showSelectColumn;

  // true - URL data; false - no URL data; error - data access failed
  private String endUserURLData;
  /**
   * Message shown instead of the table when there is no URL data or the data access failed; null
   * when rows exist.
   */
  private String noEndUserURLDataMessage;

  /**
   * TRUE only once the table has been built from a non-empty URL list.
   */
  private Boolean showEndUserLinks;

  // Destination of the link for configuring Webcache.
  private String confWebcacheLink = null;

  // Determines whether we show the data for the watch list or the end user URLs
  private boolean isWatchList;

  // Column indexes for the users table data unsorted.
  private static final int URL_COL_IDX = 0;
  /**
   * These indexes follow the order of the ColumnInfo array built in prepareUrlTableData;
   * reordering either breaks sort-by-index.
   */
  private static final int HITS_COL_IDX = 1;
  private static final int PROCESS_TIME_COL_IDX = 2;
  private static final int SELECT_COLUMN_TIME_COL_IDX = 3;
  private static final int CIGAR_COL_IDX = 4;

    //urls
    protected static final String URL = "url";
    private static final String URL_DEST = "urlDest";
    private static final String URL_DESC = "urlDesc";
    private static final String VISIT_URL_ICON = "visitUrlIcon";
    protected static final String HITS = "hits";
    protected static final String PROCESS_TIME = "processTime";
    protected static final String SELECT_COLUMN_TIME = "selectColumn";
    protected static final String CIGAR = "cigar";
    // client & server side
    private static final String CLIENT_TIME = "client";
    private static final String SERVER_TIME = "server";
    // table IDs
    private static final String EUM_TABLE_ID = "endUserUrlTableId";
    private static final String WATCHLIST_TABLE_ID = "watchListUrlTableId";       

    /**
   * Constructer to do most of the data collection for the end user URL table
   * and store the data so it can be displayed later.
   *
   * @param info pageInfo object
   * @param webapp Webapp to use for the data.
   * @param timeChoice Which column to show for the time of processing.
   * @param timeContext Time context object to use for the data.
   *
   * @exception javax.servlet.ServletException If there is a servlet-related
   * issue.
   * @exception java.io.IOException If there is an I/O issue with underlying
   * webapp.
   */
  public WebappEndUserUrlTable(PageInfo info, Webapp webapp, String timeChoice,
                               WebappTimeContext timeContext, boolean isWatchList)
    throws ServletException, IOException
  {
    // Set before anything else because the cache key and the table ID used for sorting both depend
    // on it.
    this.isWatchList = isWatchList;

    // compute the destination link for the "configure webcache" link
    HashMap parameters = new HashMap(1);
    parameters.put("compType", "oracle_webcache");
    confWebcacheLink = HomeUtil.getPageLink("webapp/webappURLConf", info,
                                            parameters);
    // If we should have the page settings available if we've been to the page
    // before.
    getCachedPageSettings(info, webapp, timeContext, isWatchList);

    // Prepare the table data: urls and cigar item.
    prepareUrlTableData(info, webapp, timeContext, timeChoice, isWatchList);

    // Prepare time choices
    prepareTimeChoices(info, timeChoice);

    // Saved last so that the sort index and direction chosen during table preparation are what
    // gets cached.
    setCachedPageSettings(info, webapp, isWatchList);

  }

    /**
     * Loads per-session sort settings, discarding them if the time context or webapp name changed.
     * A null webapp skips the lookup but then fails when defaults are built, so callers must pass
     * a webapp.
     */
    private void getCachedPageSettings(PageInfo info, Webapp webapp, WebappTimeContext timeContext, boolean isWatchList)
    {
        if( webapp != null)
        {
            pageSettings = (PageSettings)CacheHelper.getCachedObject(info.getServletContext(), info.getServletRequest(), getCachedPageSettingsKey(webapp, isWatchList));
        }

        // But only if it's the same time
        if(pageSettings != null)
        {
            // Cached settings belong to one time context and one webapp; reusing them across
            // either would apply a stale sort.
            if(!pageSettings.timeContextId.equals(timeContext.getId()) ||
               !pageSettings.webapp.equals(webapp.getName()))

            {
                pageSettings = null;
            }
        }

        // If no saved settings, then default.
        if(pageSettings == null)
        {
            pageSettings = new PageSettings();
            pageSettings.timeContextId = timeContext.getId();
            pageSettings.webapp = webapp.getName();
        }
    }

    /**
     * The key is the PageSettings class name plus the list flag, e.g.
     * "...WebappEndUserUrlTable$PageSettings:true", so the watch list and end user tables keep
     * separate settings; the webapp is not part of the key.
     */
    private String getCachedPageSettingsKey(Webapp webapp, boolean isWatchList)
    {
        return new StringBuffer().append(
            PageSettings.class
              .getName()).append(":").append(isWatchList).toString();
    }

    private void setCachedPageSettings(PageInfo info, Webapp webapp, boolean isWatchList)
    {
        if( webapp == null)
        {
            return;
        }

        // Settings live for 300000 ms, i.e. five minutes.
        CacheHelper.setCachedObject(info.getServletContext(), info.getServletRequest(), getCachedPageSettingsKey(webapp, isWatchList),
            pageSettings, 300000L);
    }

    /**
     * Option order fixes the indexes: server time is 0, total time "$ALL$" is 1. With any other
     * choice the selection keeps its default of 0.
     */
    private void prepareTimeChoices(PageInfo info, String timeChoice)
  {
    timeChoiceData = new ListDataObjectList(new ArrayList());
    WebappUtil.addChoiceItem(timeChoiceData,
                             WebappStr.getMessage(info, "SERVER_TIME"),
                             SERVER_TIME);

      // This test repeats the one below, so for "$ALL$" the value is always overwritten with 1 and
      // this branch has no lasting effect.
      if ("$ALL$".equals(timeChoice))
      {
          timeChoiceSelection = 0;
      }

    WebappUtil.addChoiceItem(timeChoiceData,
                             WebappStr.getMessage(info, "TOTAL_TIME"),
                             "$ALL$");

      if ("$ALL$".equals(timeChoice))
      {
          timeChoiceSelection = 1;
      }

  }

    /**
     * Builds rows, column headers, cigar meters and the status fields. A data access error leaves
     * the table unset and reports the error text.
     */
    private void prepareUrlTableData(PageInfo info, Webapp webapp,
                                   WebappTimeContext timeContext,
                                   String timeChoice, boolean isWatchList)
    throws ServletException, IOException
    {
        // Defaults for the no-data path; replaced only when rows are built.
        endUserURLData = "false";
        showEndUserLinks = Boolean.FALSE;
        noEndUserURLDataMessage = null;

        // "$ALL$" is treated the same as no choice.
        if (timeChoice == null || timeChoice.equals("$ALL$"))
        {
            timeChoice = null;
        }

        ArrayList endUserURLs = null;
        WebappDataAccessException exception = null;

        try
        {
            if (!isWatchList)
            {
                endUserURLs = webapp.getEndUserUrls(info, timeContext);
            }
            else
            {
                endUserURLs = webapp.getWatchListUrls(info, timeContext);
            }
        }
        catch (WebappDataAccessException e)
        {
            exception = e;
        }

        if (exception != null)
        {
            noEndUserURLDataMessage = exception.getMessage();
            // A missing web cache member keeps the status "false" rather than "error", while still
            // showing the exception message.
            if (!exception.getReason().equals("NO_WEBCACHE_MEMBERS"))
            {
                endUserURLData = "error";
            }
        }
        else
        {
            // A null or empty list falls through to the collection status message.
            if (endUserURLs != null && endUserURLs.size() != 0)
            {
                // Is the time set at server or client?
                String timeColumn = SERVER_TIME;
                showSelectColumn = false;
                String timeColumnName = " ";
                if (timeColumn != null)
                {
                    showSelectColumn = true;
                    if (timeColumn.equals(SERVER_TIME))
                    {
                        timeColumnName =
                                WebappStr.getMessage(info, "AVERAGE_SERVER_TIME");
                    }
                }

                // pre-init column headers
                urlTableData = new GenDataObjectList();

                ColumnInfo[] columnInfo = new ColumnInfo[]{
                    new ColumnInfo(WebappStr.getMessage(info, "URL_HDR"),
                                   WebappUtil.getComparator(URL, true), true),
                    new ColumnInfo(WebappStr.getMessage(info, "SAMPLES"),
                                   FormattedNumber.getComparator(HITS), false),
                    new ColumnInfo(WebappStr.getMessage(info,
                                                        "AVG_RESPONSE_TIME"),
                                   FormattedNumber.getComparator(PROCESS_TIME),
                                   false),
                    new ColumnInfo(timeColumnName,
                                   FormattedNumber.getComparator(
                                       SELECT_COLUMN_TIME), false),
                    new ColumnInfo(WebappStr.getMessage(info,
                                                        "RESPONSE_TIME_DETAILS"),
                                   FormattedNumber.getComparator(
                                       SELECT_COLUMN_TIME), false)};

                urlTableData.setColumnInfo(columnInfo);

                String legends[] = new String[2];
                legends[0] = WebappStr.getMessage(info, "AVERAGE_SERVER_TIME");
                legends[1] = WebappStr.getMessage(info, "AVG_RESPONSE_TIME");

                // One row per URL and one descriptor per legend entry; segmentCount indexes the
                // row.
                EmChartImageMapItem[][] emChartImageMapItems =
                        new EmChartImageMapItem[endUserURLs.size()][legends.
                        length];
                int segmentCount = 0;
                DictionaryData dictionaryData = null;

                ArrayList serverClientTimes = new ArrayList();
                ArrayList dictionaryDataList = new ArrayList();
                // fill table values
                HashMap parameters = new HashMap();
                parameters.put("metric", "latency");
                // Shared map reused for every row; queryName and dispName are overwritten on each
                // iteration before the link is built.
                parameters.put("pageType", timeContext.getSelectedContext());
                parameters.put("objType", "byUrl");
                parameters.put("statType", "showPerf");

                Iterator it = endUserURLs.iterator();
                while (it.hasNext())
                {
                    WebappEndUserURL url = (WebappEndUserURL)it.next();
                    dictionaryData = new DictionaryData();

                    urlTableData.addItem(dictionaryData);
                    dictionaryDataList.add(dictionaryData);

                    dictionaryData.put(URL,
                                       url.getShortURL());
                    dictionaryData.put(URL_DESC, url.getURL());

                    // setup the link that will take the user to a detail page
                    parameters.put("queryName", url.getQueryString());
                    parameters.put("dispName", url.getURL());
                    String urlDest =
                            HomeUtil.getUIXPageLink("monitoring/userPerfDetail",
                            info, parameters, null);
                    dictionaryData.put(URL_DEST, urlDest);

                    // save query string for detailed table
                    dictionaryData.put("analyzeCompKey",
                                       url.getQueryString());

                    dictionaryData.put(VISIT_URL_ICON,
                                       getVisitUrlImage(info, url));

                    dictionaryData.put(HITS,
                                       new FormattedNumber(info,
                            url.getHitCount(), 0));
                    dictionaryData.put(PROCESS_TIME,
                                       new FormattedNumber(info,
                            url.getAvgTime()));
                    if (timeColumn == null)
                    {
                        dictionaryData.put(SELECT_COLUMN_TIME,
                                           new FormattedNumber(info,
                                url.getAvgTime()));
                    }
                    else
                    {
                        if (timeColumn.equals(CLIENT_TIME))
                        {
                            dictionaryData.put(SELECT_COLUMN_TIME,
                                               new FormattedNumber(info,
                                    url.getAvgClientTime()));
                        }
                        else
                        {
                            if (timeColumn.equals(SERVER_TIME))
                            {
                                dictionaryData.put(SELECT_COLUMN_TIME,
                                                   new FormattedNumber(info,
                                        url.getAvgServerTime()));
                            }
                        }
                    }

                    emChartImageMapItems[segmentCount][0] =
                            new EmChartImageMapItem(legends[0] + ": " +
                                                    WebappUtil.formatNumber(
                                                        info,
                                                        url.
                                                        getAvgServerTime()) +
                                                    WebappStr.getMessage(info,
                            "UNIT_SEC"), null);

                    emChartImageMapItems[segmentCount][1] =
                            new EmChartImageMapItem(legends[1] + ": " +
                                                    WebappUtil.formatNumber(
                                                        info,
                                                        url.getAvgTime()) +
                                                    WebappStr.getMessage(info,
                            "UNIT_SEC"), null);

                    // Add server and client time
                    double[] values =
                            {url.getAvgServerTime(), url.getAvgClientTime() };
                    // Each row's pair is server time then client time, matching the legend and
                    // color chip order.
                    serverClientTimes.add(values);
                    segmentCount++;
                }

                // set stacked cigar meter data
                String segmentColorChips[] = new String[2];
                // Set the order of lines such that server and real time are shown in the correct order
                segmentColorChips[0] =
                        ChartColorTable.getDefault().getOverlayColorChip(0);
                segmentColorChips[1] =
                        ChartColorTable.getDefault().getColorChip(0);

                // This is the single StackedCigar object we'll use for each row in our table.
                StackedCigar stackedCigar =
                        new StackedCigar(serverClientTimes);

                ArrayList legendEntries = new ArrayList();
                // set up the legend names
                for (int i = 0; i < legends.length; i++)
                {
                    legendEntries.add(new ChartLegendEntry(legends[i], null,
                            null, segmentColorChips[i]));
                }

                stackedCigar.setColumns(legendEntries);
                stackedCigar.setSegmentDescriptors(emChartImageMapItems);
                // Color chips here should match colors defined in segments in values passed into the stacked cigar object.
                stackedCigar.setSegmentColorChips(segmentColorChips);
                // Fixed cigar width in pixels, shared by all rows.
                stackedCigar.setColumnWidth(250);

                // Insert the data into the html table.
                int rowIdx = 0;
                // Rows are given cigars in insertion order, so rowIdx matches the index of
                // serverClientTimes; this must run before sorting.
                it = dictionaryDataList.iterator();
                while (it.hasNext())
                {
                    dictionaryData = (DictionaryData)it.next();
                    // Retrieve the cigar component for the row.
                    UINode cigarValue = stackedCigar.getCigar(rowIdx);
                    // Populate the stacked cigar's cigar values.
                    dictionaryData.put(CIGAR, cigarValue);

                    rowIdx += 1;
                }
                // Populate the urls table data.
                urlTableInfo =
                        new DictionaryData("tableData", urlTableData);

                // Populate the stacked cigar legend.
                urlTableLegend = stackedCigar.getLegend();

                // Sorting uses the table ID so sort events from one table do not reorder the
                // other.
                if( isWatchList)
                {
                    sortUrlData(info, WATCHLIST_TABLE_ID);
                }
                else
                {
                    sortUrlData(info, EUM_TABLE_ID);
                }

                endUserURLData = "true";
                showEndUserLinks = Boolean.TRUE;
            }
            else
            {
                // either the component is being collected but no data has been
                // aggregated or the collection has not been enabled
                noEndUserURLDataMessage =
                        getCollectionStatus(info, webapp, timeContext);
            }
        }
    }

    /**
     * Explains why there are no rows: data only at a lower aggregation, collection on but not yet
     * summarized, or collection off.
     */
    private String getCollectionStatus(PageInfo info, Webapp webapp,
                                     WebappTimeContext timeContext) throws
        ServletException, IOException
    {
    // check if the data is only available at a lower aggregation level
        if (webapp.isEUMDataInLowerAggregate(info, timeContext))
        {
            return WebappStr.getMessage(info, "WC_AGG_DATA_AT_LOWER_LEVEL");

        }
        else
      {
        boolean beingCollected = false;

        // check if collection has been enabled for this component

        Object[] trxScheduleList =
            WebappE2EConfig.getCollectionSettings(info, webapp,
                                                  "oracle_webcache");

        for (int i = 0; i < trxScheduleList.length; i++)
        {
          HashMap current = (HashMap)trxScheduleList[i];
          // Assumes every schedule entry has a non-null Boolean "collect" value; any true entry
          // counts as collecting.
          if (((Boolean)current.get("collect")).booleanValue())
          {
            beingCollected = true;
            break;
          }
        }

        if (beingCollected)
        {
          // collection is enabled but no data has been summarized yet
          return WebappStr.getMessage(info, "WC_COLL_ON_NO_REPOS_DATA");
        }
        else
        {
          // collection from the component has not been enabled
          return WebappStr.getMessage(info, "WC_COLL_NOT_ENABLED");
        }
      }
    }

    /**
     * Opens the full URL in a new window using the gotopage image, with the URL as its tooltip.
     */
    protected final static UINode getVisitUrlImage(PageInfo info,
   WebappEndUserURL item)
  {
    // setup the image for visiting url button
    LinkBean theDest = new LinkBean();
    theDest.setTargetFrame("_blank");
    theDest.setDestination(item.getFullyQualifiedURL());

    ImageBean theImage = new ImageBean();
    theImage.setSource(info.getServletRequest().getContextPath() +
                       "/images/gotopage.gif");
    theImage.setShortDesc(item.getFullyQualifiedURL());
    theDest.addIndexedChild(theImage);

    return theDest;
  }

  /**
   * Takes the column from a sort event aimed at this table, otherwise the cached index, otherwise
   * average response time. The result is written back to the page settings.
   */
  private int getSortIndex(PageInfo info, String srcId)
  {
    int sortIndex = 0;

    // Pre-comp's column sort.
    Map queryParams = info.getQueryParams();
    if (queryParams.get("event") !=
        null && queryParams.get("event").equals("sort") &&
        queryParams.get("source").equals(srcId))
    {
      // A non-numeric "value" parameter throws NumberFormatException.
      sortIndex = Integer.parseInt( (String)queryParams.get("value"));
    }
    else
    {
      if( pageSettings.urlTableSortIndex != null)
      {
        sortIndex = pageSettings.urlTableSortIndex.intValue();
      }
      else
      {
        sortIndex = PROCESS_TIME_COL_IDX;
      }
    }

    pageSettings.urlTableSortIndex = new Integer(sortIndex);

    return sortIndex;
  }

  /**
   * Runs getSortIndex first only for its side effect of storing the index. With no event and no
   * cached value the sort is descending.
   */
  private boolean getSortAsc(PageInfo info, String srcId )
  {
    getSortIndex(info, srcId);
    boolean sortAsc = false;

    Map queryParams = info.getQueryParams();
    if (queryParams.get("event") !=
        null && queryParams.get("event").equals("sort") &&
        queryParams.get("source").equals(srcId))
    {
      String state = (String)queryParams.get("state");
      if (state == null)
      {
        sortAsc = false;
      }
      else
      {
        // A "descending" state from the event yields ascending, i.e. each click toggles the
        // current direction.
        if (state.equals("descending"))
        {
          sortAsc = true;
        }
        else
        {
          sortAsc = false;
        }
      }
    }
    else
    {
      if( pageSettings.urlTableSortAsc != null)
      {
        sortAsc = pageSettings.urlTableSortAsc.booleanValue();
      }
    }

    pageSettings.urlTableSortAsc = new Boolean(sortAsc);

    return sortAsc;
  }

  private void sortUrlData(PageInfo info, String tableId)
  {
    // Sorting happens only on first use (no cached direction) or on a sort event for this table;
    // otherwise only the displayed state is set, leaving rows in build order.
    boolean performSort = false;
    if( pageSettings.urlTableSortAsc == null)
    {
      performSort = true;
    }

    int sortCol = getSortIndex(info, tableId);
    boolean sortAsc = getSortAsc(info, tableId);

    String event = (String)info.getQueryParams().get("event");
    if (performSort || event != null && event.equals("sort") &&
        info.getQueryParams().get("source").equals(
            tableId))
    {
      urlTableData.sort(sortCol, sortAsc);
    }
    else
    {
      urlTableData.setSortState(sortCol, sortAsc);
    }
  }

  public DataObjectList getColumnHeaderData()
  {
    if (urlTableInfo != null)
    {
      GenDataObjectList dol = (GenDataObjectList)urlTableInfo.selectValue(null,
          "tableData");
      return dol.getColumnData();
    }
    return null;
  }

  /**
   * Built lazily once; the five entries match the five table columns and their widths add up to
   * 115%.
   */
  public DataObjectList getColumnFormats()
  {
    if (columnFormatsData == null)
    {
      columnFormatsData = new GenDataObjectList(false);

      DictionaryData tempData = new DictionaryData();
      tempData.put("columnDataFormat", "textFormat");
      tempData.put("width", "40%");
      columnFormatsData.addItem(tempData);

      tempData = new DictionaryData();
      tempData.put("columnDataFormat", "numberFormat");
      tempData.put("width", "15%");
      columnFormatsData.addItem(tempData);

      tempData = new DictionaryData();
      tempData.put("columnDataFormat", "numberFormat");
      tempData.put("width", "15%");
      columnFormatsData.addItem(tempData);

      tempData = new DictionaryData();
      tempData.put("columnDataFormat", "numberFormat");
      tempData.put("width", "15%");
      columnFormatsData.addItem(tempData);

      tempData = new DictionaryData();
      tempData.put("columnDataFormat", "textFormat");
      tempData.put("width", "30%");
      columnFormatsData.addItem(tempData);
    }
    return columnFormatsData;
  }

  public String getEndUserURLData()
  {
    return endUserURLData;
  }

  public String getNoEndUserURLDataMessage()
  {
    return noEndUserURLDataMessage;
  }

  public Boolean getShowEndUserLinks()
  {
    return showEndUserLinks;
  }

  public Boolean getShowSelectColumn()
  {
    if (showSelectColumn)
    {
      return Boolean.TRUE;
    }
    else
    {
      return Boolean.FALSE;
    }
  }

  public DataObjectList getUrlTableData()
  {
    return urlTableData;
  }

  public UINode getUrlTableLegend()
  {
    return urlTableLegend;
  }

  public ListDataObjectList getTimeChoiceData()
  {
    return timeChoiceData;
  }

  public int getTimeChoiceSelection()
  {
    return timeChoiceSelection;
  }

  public String getConfWebcacheDest()
  {
    return confWebcacheLink;
  }

    /**
     * Per-session sort state, valid only for the stored time context ID and webapp name.
     */
    class PageSettings
    {
        String timeContextId;
        String webapp;
        Integer urlTableSortIndex;
        Boolean urlTableSortAsc;
    }
}
