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
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.controller.WebappCorrelationPageHandler;
import oracle.sysman.util.chronos.CacheHelper;

import org.apache.log4j.Category;

public class WebappURLComponentPerfData implements WebappConstants {

  // Message logger.
  private static final Category s_log = Category.getInstance(WebappURLComponentPerfData.class);

  private PageSettings pageSettings;

  // Table information.
  private static final String INVOC_TABLE_ID = "invocationTableId";
  private static final String CALLS_TABLE_ID = "callsTableId";

  private GenDataObjectList invocationTableData;
  private DictionaryData invocationTableInfo;
  private GenDataObjectList columnFormatsData;
  private UINode invocationTableLegend;
  private int invocTableValue;
  private int invocTableMaxValue;
  private int invocTableBlockSize;
  private ColumnInfo invocColumnInfo[];
  private GenDataObjectList callsTableData;
  private DictionaryData callsTableInfo;
  private GenDataObjectList callsColumnFormatsData;
  private UINode callsTableLegend;
  private int callsTableValue;
  private int callsTableMaxValue;
  private int callsTableBlockSize;
  private ColumnInfo callsColumnInfo[];
  private String component;

  private String pageHeader;
  private String correlateLink;
  private String processingDetailsLink;
  private String processingBreakdownHeader;
  private String processingTimeDesc;
  private String processingChartTitle;
  private String processingDesc;

  // Pie chart and map for details breakdown information.
  private SimpleChartDataSource urlResponseHistoryData;
  private SimpleChartDataSource urlResponsePieDataSource;
  private EmChartImageMapDataSource urlResponsePieImageMap;


  // The following are the few details required only for EJB
  // method components (like: ejb method name)
  private Boolean showAdditionalContext;
  private String additionalContextLabel;
  private String additionalContext;

  private String componentDetailsLink;
  private String subComponentDetailsLink;
  private String componentLabel;
  private String subComponentLabel;
  private String componentChip;
  private String subComponentChip;

  private String componentTimeLabel;
  private String subcomponentTimeLabel;
  private String totalTimeLabel;

  private String componentTime;
  private String subComponentTime;
  private String totalTime;

  private String otherDetailsLink;
  private String fetchDetailsLink;
  private String execDetailsLink;
  private String otherLabel;
  private String fetchLabel;
  private String execLabel;
  private String otherChip;
  private String fetchChip;
  private String execChip;

  private String otherTimeLabel;
  private String fetchTimeLabel;
  private String execTimeLabel;

  private String otherTime;
  private String fetchTime;
  private String execTime;
  private String fetchCount;
  private String execCount;
  private String hitsLabel;

  private ListDataObjectList detailsAdvice;
  private String detailsAdviceLinkText;
  private String detailsAdviceLinkDestination;
  private Boolean haveAdvice;

  // Per-request totals for the details breakdown.
  private String totalTimePerRequest;
  private String invocationsPerRequest;
  private String sqlAnalysisLink;

  // Invocation filter choice information.
  private String invocationContext;
  private boolean showInvocation;
  private boolean singleInvocation;
  private String rankString;
  private int invocationChoiceIndex;
  public ListDataObjectList invocationChoiceData;
  private String callsMadeHeader;

  // Indexes into the pie chart data.
  private static final int COMPONENT_IDX       = 0;
  private static final int SUBCOMPONENT_IDX    = 1;

  private static final int EXEC_IDX       = 0;
  private static final int FETCH_IDX      = 1;
  private static final int OTHER_IDX      = 2;

  private static final int INVOCATION_COL_IDX         = 0;
  private static final int HITS_COL_IDX               = 1;
  private static final int TOTAL_TIME_COL_IDX         = 2;
  private static final int EXCLUSIVE_TIME_COL_IDX     = 3;
  private static final int CALLOUT_TIME_COL_IDX       = 4;
  private static final int CIGAR_COL_IDX              = 5;

  private static final int COMPONENT_CIGAR_IDX    = 0;
  private static final int SUBCOMPONENT_CIGAR_IDX = 1;

  // Name of the label id in the invocation table.
  protected static final String INVOCATION         = "invocation";
  private static final String INVOCATION_DEST    = "invocationDest";
  private static final String INVOCATION_DESC    = "invocationDesc";
  protected static final String HITS               = "hits";
  protected static final String TOTAL_TIME         = "totalTime";
  protected static final String EXCLUSIVE_TIME     = "exclusiveTime";
  protected static final String CALLOUT_TIME       = "calloutTime";
  protected static final String CIGAR              = "cigar";

  // Indexes into array of table columns.
  private static final int ITEM_NAME_COL_IDX = 0;
  private static final int ITEM_TYPE_COL_IDX = 1;
  private static final int RANK_COL_IDX = 2;
  private static final int INVOCATIONS_COL_IDX = 3;
  private static final int CALLS_EXCLUSIVE_TIME_COL_IDX = 4;
  private static final int CALLS_CALLOUT_TIME_COL_IDX = 5;
  private static final int CALLS_CIGAR_COL_IDX = 6;

  // Name of the label id in the calls table.
  private static final String ITEM_NAME = "itemName";
  private static final String ITEM_DESC = "itemDesc";
  private static final String ITEM_DEST = "itemDest";
  private static final String ITEM_TYPE = "itemType";
  private static final String RANK = "rank";
  private static final String RANK_RAW = "rankRaw";
  protected static final String INVOCATIONS = "invocations";


  // ---------------------------------------------------------------------------
  //
  // Constructor.
  //
  // ---------------------------------------------------------------------------
  public WebappURLComponentPerfData(PageInfo pageInfo, WebappJ2eeUrlComponent urlComponent, WebappTimeContext context, WebappCorrelateChartDataProvider correlateChartDataProvider, WebappCorrelateChartData correlateChartData, boolean reinit) throws IOException, ServletException {
    // Get parameters from the request.
    pageInfo.getQueryParams();
    // Read the invocation key first, before anything else touches the query map.
    // getInvocationKeyProperty rewrites "invKeyPost" to "invKey" as a side effect.
    String invocationKey = getInvocationKeyProperty(pageInfo);
    // Get any cached page settings.
    getCachedPageSettings(pageInfo, urlComponent, context, reinit);
    // Prepare all labels for the component details.
    prepareHeaderLabels(pageInfo, urlComponent, context);
    // Initialize all associated links.
    prepareLinks(pageInfo, urlComponent, correlateChartDataProvider, correlateChartData);
    initAdvice(pageInfo, urlComponent);
    // Prepare chart data source and image map for breakdown of response
    // time for this URL.
    ArrayList invocations = null;
    if (urlComponent != null)
      invocations = urlComponent.getInvocations(pageInfo, null);
    // The invocation table is built only when there are two or more invocations. Zero, one or a
    // null list all count as a single invocation.
    if (invocations != null && invocations.size() > 1) {
      // Initialize data that goes into the table showing invocations
      // for the selected time window and query parameters.
      singleInvocation = false;
      prepareInvocationTableData(pageInfo, urlComponent, context);
    }
    else {
      singleInvocation = true;
    }
    // Get the additional detail component if any.
    WebappJ2eeUrlComponentInvocation detailComp = null;
    // With exactly one invocation, that invocation serves as the detail without the user picking
    // it.
    if (invocations != null && invocations.size() == 1) {
      // There is only one invocation, which we can use as our component detail.
      detailComp = (WebappJ2eeUrlComponentInvocation) invocations.get(0);
    }
    // An explicit invocation key overrides the single-invocation default. The lookup result may be
    // null, which turns off the calls table below.
    if (urlComponent != null && invocationKey != null) {
      // The user has displayed details for a specific invocation.
      detailComp = urlComponent.getInvocation(invocationKey);
    }
    // Initialize all data sources for the details breakdown, which
    // shows request time spent in various sub components.
    initDetailsChartDataSource(pageInfo, urlComponent, detailComp);
    // Initialize data that goes into the table showing calls and times
    // for the selected invocation.
    if (detailComp != null) {
      showInvocation = true;
      prepareCallsTableData(pageInfo, detailComp, context);
    }
    else {
      showInvocation = false;
    }
    // Cache the PageSettings if we have a component.
    setCachedPageSettings(pageInfo, urlComponent, context);
  }

  /**
   * Moves a posted "invKeyPost" value into "invKey" and drops the posted entry, so later calls in
   * the same request find the key under "invKey". This is why the constructor and
   * prepareInvocationTableData can both call this and get the same key back. Returns null when
   * neither parameter is present, which callers treat as "all invocations".
   */
  public static String getInvocationKeyProperty(PageInfo pageInfo) {
    Map event = pageInfo.getQueryParams();
    // Get the invocation key if one is specified.
    String invocationKey = (String)event.get("invKeyPost");
    if (invocationKey != null) {
      event.put("invKey", invocationKey);
      event.remove("invKeyPost");
    }
    else {
      invocationKey = (String)event.get("invKey");
    }
    return invocationKey;
  }


  // ---------------------------------------------------------------------------
  //
  // Method to get any cached page settings for the passed URL.
  //
  // ---------------------------------------------------------------------------
  private void getCachedPageSettings(PageInfo pageInfo, WebappJ2eeUrlComponent urlComponent, WebappTimeContext context, boolean reinit) {
    // A cached object is fetched only when there is a component. So when the comparison below
    // runs, urlComponent is known to be non-null.
    if (urlComponent != null)
      pageSettings = (PageSettings)CacheHelper.getCachedObject(pageInfo.getServletContext(), 
                                                               pageInfo.getServletRequest(), 
                                                               getCachedPageSettingsKey(urlComponent));
    // reinit overrides any cache hit. The check comes after the lookup so a fresh PageSettings is
    // always built below.
    if (reinit) {
      // Reinitialization was requested, so drop any cached settings.
      pageSettings = null;
    }
    // A cached entry counts only if the time context, component id and parent URL all match. A
    // null stored URL never matches, so it forces a rebuild.
    if (pageSettings != null) {
      // Make sure that time context, the method, and the ejb URL are the same.
      if (!(pageSettings.timeContextId.equals(context.getId()) &&
            pageSettings.urlComponent.equals(urlComponent.getId()) &&
            pageSettings.url != null &&
            pageSettings.url.equals(urlComponent.getURLParent().getURL()))) {
        // Not the same method or the same context, so reinitialize.
        pageSettings = null;
      }
    }
    // Every later step reads and writes pageSettings without a null check, so this branch
    // guarantees it is set before the constructor continues.
    if (pageSettings == null) {
      pageSettings = new PageSettings();
      pageSettings.timeContextId = context.getId();
      if (urlComponent != null) {
        pageSettings.urlComponent = urlComponent.getId();
        pageSettings.url = urlComponent.getURLParent().getURL();
      }
    }
  }

  /**
   * The key is the PageSettings class name alone, so one settings object is kept per cache scope
   * whatever component is shown. getCachedPageSettings tells components apart by comparing the
   * stored time context, component id and URL, not by this key.
   */
  private String getCachedPageSettingsKey(WebappJ2eeUrlComponent component) {
    return PageSettings.class.getName();
  }


  // ---------------------------------------------------------------------------
  //
  // Method to cache the page settings for the passed URL.
  //
  // ---------------------------------------------------------------------------
  private void setCachedPageSettings(PageInfo pageInfo, WebappJ2eeUrlComponent component, WebappTimeContext context) {
    if (component == null)
      return;

    // The lifetime is 5 * 60 * 1000 = 300000 ms, or five minutes. This call runs last in the
    // constructor, so the paging and sort state written during table preparation is what gets
    // stored.
    CacheHelper.setCachedObject(pageInfo.getServletContext(), 
                                pageInfo.getServletRequest(),
                                getCachedPageSettingsKey(component), 
                                pageSettings,
                                5 * 60 * 1000L);
  }


  // ---------------------------------------------------------------------------
  //
  // Method to initialize all of the labels used in the URL page.
  //
  // ---------------------------------------------------------------------------
  private void prepareHeaderLabels(PageInfo pageInfo, WebappJ2eeUrlComponent urlComponent, WebappTimeContext context) throws ServletException, IOException {
    String compId = null;
    String compType = null;
    if (urlComponent != null) {
      compId = urlComponent.getDisplayLabel(pageInfo);
      compType = urlComponent.getTypeString(pageInfo);
      // SQL components use the "SQL_STATEMENT" label instead of their type string. The connect
      // string is fetched here, but its result is not kept.
      if (compType.equals(WebappJ2eeUrlComponent.getTypeString(pageInfo, "jdbc"))) {
        compType = WebappStr.getMessage(pageInfo, "SQL_STATEMENT");
        ((WebappJ2eeUrlSql)urlComponent).getConnectString(pageInfo);
      }
      // Only "ejb" components show the extra context line, and they are cast to
      // WebappJ2eeUrlEjbMethod for the long method name. For every other known type the flag is
      // FALSE. With no component it stays null.
      if (urlComponent.getType().equals("ejb")) {
        showAdditionalContext = Boolean.TRUE;
        additionalContextLabel = WebappStr.getMessage(pageInfo, "EJB_METHOD_HDR");
        additionalContext = ((WebappJ2eeUrlEjbMethod)urlComponent).getLongName();
      }
      else {
        showAdditionalContext = Boolean.FALSE;
      }
    }
    else {
      // With no component, both the id and the type show the unknown-type message.
      compId = WebappStr.getMessage(pageInfo, "UNKNOWN_COMP_TYPE");
      compType = compId;
    }
    pageHeader = getPageHeader(pageInfo, compType, compId, false);

    // Initialize chart and label strings.
    processingChartTitle = WebappStr.getMessage(pageInfo, "PROCESSING_TIME_BREAKDOWN_WITH_TIME", new Object[]{context.getSelectedTimeString(pageInfo)});
    processingBreakdownHeader = WebappStr.getMessage(pageInfo, "COMPONENT_PROCESSING_TIME", new Object[] {compType,
                                                                                                 context.getSelectedTimeString(pageInfo)});
    // The "byDay" selection uses the plain descriptions. Every other selection uses the "_DAY"
    // variants, which take the number of days as an argument.
    if (context.getSelectedContext().equals("byDay")) {
      processingDesc = WebappStr.getMessage(pageInfo, "PROCESSING_DESC");
      processingTimeDesc = WebappStr.getMessage(pageInfo, "COMPONENT_PROCESSING_TIME_DESC", new Object[] {compType});
    }
    else {
      processingDesc = WebappStr.getMessage(pageInfo, "PROCESSING_DESC_DAY", new Object[] {Integer.toString(context.getNumDays())});
      processingTimeDesc = WebappStr.getMessage(pageInfo, "COMPONENT_PROCESSING_TIME_DESC_DAY", new Object[] {compType, Integer.toString(context.getNumDays())});
    }
  }

  /**
   * A "jdbc" type string is first replaced by the SQL statement label. The "jdbcConn" check that
   * follows still compares against the original jdbcConn type string. The invocation flag picks
   * the header without the component id.
   */
  public static String getPageHeader(PageInfo pageInfo, String compType, String compId, boolean invocation) {
    if (compType != null && compType.equals(WebappJ2eeUrlComponent.getTypeString(pageInfo, "jdbc"))) {
      compType = WebappStr.getMessage(pageInfo, "SQL_STATEMENT");
    }
    if (compType != null && compType.equals(WebappJ2eeUrlComponent.getTypeString(pageInfo, "jdbcConn"))) {
      // if we are viewing jdbc connections then we provide a different page header.
      return WebappStr.getMessage(pageInfo, "JDBC_CONNECT_DETAIL_HEADER", new Object[] {compId});
    }
    else if (invocation) {
      return WebappStr.getMessage(pageInfo, "INVOCATION_DETAILS_HDR", new Object[] {compType});
    }
    else {
      return WebappStr.getMessage(pageInfo, "INVOCATION_DETAILS_HDR_ID", new Object[] {compType, compId});
    }
  }


  // ---------------------------------------------------------------------------
  //
  // Method to initialize all the associated links.
  //
  // ---------------------------------------------------------------------------
  private void prepareLinks(PageInfo pageInfo, WebappJ2eeUrlComponent urlComponent, WebappCorrelateChartDataProvider correlateChartDataProvider, WebappCorrelateChartData correlateChartData) throws ServletException {
    // Only the "url" query parameter is passed on to the call-stack page link.
    HashMap args = new HashMap();
    args.put("url", pageInfo.getQueryParams().get("url"));
    // The correlate link is set only when a provider is given. Otherwise it stays null.
    if (correlateChartDataProvider != null)
      correlateLink = WebappCorrelationPageHandler.getCorrelatePageLink(pageInfo, correlateChartDataProvider);

    processingDetailsLink = HomeUtil.getPageLink("webapp/webappURLCallStack", pageInfo, args);
  }


  // ---------------------------------------------------------------------------
  //
  // Methods shared by component and subcomponent details.
  //
  // ---------------------------------------------------------------------------
  private void initDetailsChartDataSource(PageInfo pageInfo, WebappJ2eeUrlComponent urlComponent,  WebappJ2eeUrlComponentInvocation detailsComponent) {

    pageInfo.getServletRequest();
    componentTimeLabel = null;
    if (urlComponent != null) {
      componentTimeLabel = WebappStr.getMessage(pageInfo, "COMPONENT_TIME_PER_REQUEST", new Object[]{urlComponent.getTypeString(pageInfo)});
    }
    else {
      componentTimeLabel = WebappStr.getMessage(pageInfo, "COMPONENT_TIME_PER_REQUEST", new Object[]{WebappStr.getMessage(pageInfo, "UNKNOWN_COMP_TYPE")});
    }
    subcomponentTimeLabel = WebappStr.getMessage(pageInfo, "AVG_CALLOUT_PER_REQUEST");
    hitsLabel = WebappStr.getMessage(pageInfo, "AVG_INVOCATIONS_PER_REQUEST");
    totalTimeLabel = WebappStr.getMessage(pageInfo, "AVG_TOTAL_TIME_PER_REQUEST");

    // The exec, fetch and other labels are set only for "jdbc" components. For other types they
    // stay null.
    if (urlComponent != null && urlComponent.getType().equals("jdbc")) {
      otherTimeLabel = WebappStr.getMessage(pageInfo, "AVG_OTHER_TIME_PER_REQUEST");
      execTimeLabel = WebappStr.getMessage(pageInfo, "AVG_EXEC_TIME_PER_REQUEST");
      fetchTimeLabel = WebappStr.getMessage(pageInfo, "AVG_FETCH_TIME_PER_REQUEST");
    }

    // The pie has three slices (exec, fetch, other) for "jdbc" and two (component, subcomponent)
    // otherwise. EXEC_IDX and COMPONENT_IDX are both 0, and FETCH_IDX and SUBCOMPONENT_IDX are
    // both 1, so the same array slots are reused under either scheme.
    int size = 2;
    if (urlComponent != null && urlComponent.getType().equals("jdbc"))
      size = 3;
    ChartColorTable colorTable = ChartColorTable.getDefault();

    // Each data row is {label, value}. The image map is one row with one item per slice, so
    // descriptorMapGridArray is [1][size].
    Object data[][] = new Object[size][2];
    EmChartImageMapItem descriptorMapItemArray[] = new EmChartImageMapItem[size];
    EmChartImageMapItem descriptorMapGridArray[][] = new EmChartImageMapItem[1][size];
    // The per-request totals come from the whole component unless an invocation was chosen. With
    // no component, both show "0".
    if (urlComponent == null) {
      invocationsPerRequest = "0";
      totalTimePerRequest = "0";
    }
    else if (detailsComponent == null) {
      invocationsPerRequest = WebappUtil.formatNumber(pageInfo, urlComponent.getInvocationsPerHit());
      totalTimePerRequest = WebappUtil.formatNumber(pageInfo, urlComponent.getTotalTimePerHit());
    }
    else {
      invocationsPerRequest = WebappUtil.formatNumber(pageInfo, detailsComponent.getAvgInvocationsPerHit());
      totalTimePerRequest = WebappUtil.formatNumber(pageInfo, detailsComponent.getAvgTotalTimePerHit());
    }

    String units = WebappStr.getMessage(pageInfo, "UNIT_MS");
    // The cast to WebappJ2eeUrlSql relies on every "jdbc" component being of that class.
    if (urlComponent != null && urlComponent.getType().equals("jdbc")) {     
      WebappJ2eeUrlSql jdbcComponent = (WebappJ2eeUrlSql)urlComponent;
      // This url component is a dbms query, so use slightly
      // different labels.
      // Set up the labels and data for the time per request breakdown
      // pie chart below.
      data[EXEC_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_EXEC_TIME_PER_REQUEST");
      data[FETCH_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_FETCH_TIME_PER_REQUEST");
      data[OTHER_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_OTHER_TIME_PER_REQUEST");
      if (detailsComponent == null) {
        data[EXEC_IDX][1] = new Double(jdbcComponent.getAvgExecTimePerHit());
        data[FETCH_IDX][1] = new Double(jdbcComponent.getAvgFetchTimePerHit());
        data[OTHER_IDX][1] = new Double(jdbcComponent.getAvgOtherTimePerHit());
        execTime = WebappUtil.formatNumber(pageInfo, jdbcComponent.getAvgExecTimePerHit());
        fetchTime = WebappUtil.formatNumber(pageInfo, jdbcComponent.getAvgFetchTimePerHit());
        otherTime = WebappUtil.formatNumber(pageInfo, jdbcComponent.getAvgOtherTimePerHit());
        // Hover text is label, a space, the formatted time, then the unit. For example, "Avg Exec"
        // with 12.5 and "ms" gives "Avg Exec 12.5ms".
        descriptorMapItemArray[EXEC_IDX] = new EmChartImageMapItem((String)(data[EXEC_IDX][0]) + " " + execTime + units, execDetailsLink);
        descriptorMapItemArray[FETCH_IDX] = new EmChartImageMapItem((String)(data[FETCH_IDX][0]) + " " + fetchTime + units, fetchDetailsLink);
        descriptorMapItemArray[OTHER_IDX] = new EmChartImageMapItem((String)(data[OTHER_IDX][0]) + " " + otherTime + units, otherDetailsLink);
        execCount = WebappUtil.formatNumber(pageInfo, jdbcComponent.getAvgExecCountPerHit());
        fetchCount = WebappUtil.formatNumber(pageInfo, jdbcComponent.getAvgFetchCountPerHit());
      }
      else {
        // With a chosen invocation on a jdbc component, the invocation is cast to
        // WebappJ2eeUrlSqlInvocation. Counts then come from the invocation's average counts, not
        // the per-hit averages.
        WebappJ2eeUrlSqlInvocation detailsSql = (WebappJ2eeUrlSqlInvocation)detailsComponent;
        // An invocation was selected, so use the details for that invocation.
        data[EXEC_IDX][1] = new Double(detailsSql.getAvgExecTimePerHit());
        data[FETCH_IDX][1] = new Double(detailsSql.getAvgFetchTimePerHit());
        data[OTHER_IDX][1] = new Double(detailsSql.getAvgOtherTimePerHit());
        execTime = WebappUtil.formatNumber(pageInfo, detailsSql.getAvgExecTimePerHit());
        fetchTime = WebappUtil.formatNumber(pageInfo, detailsSql.getAvgFetchTimePerHit());
        otherTime = WebappUtil.formatNumber(pageInfo, detailsSql.getAvgOtherTimePerHit());
        descriptorMapItemArray[EXEC_IDX] = new EmChartImageMapItem((String)(data[EXEC_IDX][0]) + " " + execTime + units, execDetailsLink);
        descriptorMapItemArray[FETCH_IDX] = new EmChartImageMapItem((String)(data[FETCH_IDX][0]) + " " + fetchTime + units, fetchDetailsLink);
        descriptorMapItemArray[OTHER_IDX] = new EmChartImageMapItem((String)(data[OTHER_IDX][0]) + " " + otherTime + units, otherDetailsLink);
        execCount = WebappUtil.formatNumber(pageInfo, detailsSql.getAvgExecCount());
        fetchCount = WebappUtil.formatNumber(pageInfo, detailsSql.getAvgFetchCount());
      }
      execLabel = (String)(data[EXEC_IDX][0]);
      fetchLabel = (String)(data[FETCH_IDX][0]);
      otherLabel = (String)(data[OTHER_IDX][0]);
      // Color chips are taken by slice index, so the legend chips match the pie slice colors.
      execChip = colorTable.getColorChip(EXEC_IDX);
      fetchChip = colorTable.getColorChip(FETCH_IDX);
      otherChip = colorTable.getColorChip(OTHER_IDX);
    }
    else {
      // Basic URLs need component and sub-component breakdown.
      // Set up labels and data for the time per request breakdown
      // pie chart below.
      data[COMPONENT_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_COMPONENT");
      data[SUBCOMPONENT_IDX][0] = WebappStr.getMessage(pageInfo, "AVG_SUBCOMPONENT");
      // With no component, both slices are zero and all three time strings are "0".
      if (urlComponent == null) {
        // Without a component, assume an unknown request.
        data[COMPONENT_IDX][1] = new Double(0);
        data[SUBCOMPONENT_IDX][1] = new Double(0);
        componentTime = "0";
        subComponentTime = "0";
        totalTime = "0";
      }
      else if (detailsComponent == null) {
        // No invocation has been picked, so show the time for the entire component.
        data[COMPONENT_IDX][1] = new Double(urlComponent.getComponentTimePerHit());
        data[SUBCOMPONENT_IDX][1] = new Double(urlComponent.getSubComponentTimePerHit());
        componentTime = WebappUtil.formatNumber(pageInfo, urlComponent.getComponentTimePerHit());
        subComponentTime = WebappUtil.formatNumber(pageInfo, urlComponent.getSubComponentTimePerHit());
        totalTime = WebappUtil.formatNumber(pageInfo, urlComponent.getTotalTimePerHit());
      }
      else {
        // An invocation has been picked, so show the details for this invocation.
        data[COMPONENT_IDX][1] = new Double(detailsComponent.getAvgComponentTimePerHit());
        data[SUBCOMPONENT_IDX][1] = new Double(detailsComponent.getAvgSubComponentTimePerHit());
        componentTime = WebappUtil.formatNumber(pageInfo, detailsComponent.getAvgComponentTimePerHit());
        subComponentTime = WebappUtil.formatNumber(pageInfo, detailsComponent.getAvgSubComponentTimePerHit());
        totalTime = WebappUtil.formatNumber(pageInfo, detailsComponent.getAvgTotalTimePerHit());
      }      
      descriptorMapItemArray[COMPONENT_IDX] = new EmChartImageMapItem((String)(data[COMPONENT_IDX][0])  + " " + componentTime + units, componentDetailsLink);
      descriptorMapItemArray[SUBCOMPONENT_IDX] = new EmChartImageMapItem((String)(data[SUBCOMPONENT_IDX][0]) + " " + subComponentTime + units, subComponentDetailsLink);
      componentLabel = (String)(data[COMPONENT_IDX][0]);
      subComponentLabel  = (String)(data[SUBCOMPONENT_IDX][0]);
      componentChip = colorTable.getColorChip(COMPONENT_IDX);
      subComponentChip = colorTable.getColorChip(SUBCOMPONENT_IDX);
    }
    // The grid is filled after the data source is built. Its items are in the same order as the
    // data rows.
    urlResponsePieDataSource = new SimpleChartDataSource(data);
    for (int i = 0; i < size; i++) {
      descriptorMapGridArray[0][i] = descriptorMapItemArray[i];
    }
    urlResponsePieImageMap = new EmChartImageMapDataSource(descriptorMapGridArray);
  }

  // ---------------------------------------------------------------------------
  //
  // Method to create the advice information for the sub-component details <i>
  // box below the chart.
  //
  // ---------------------------------------------------------------------------
  private void initAdvice(PageInfo pageInfo, WebappJ2eeUrlComponent urlComponent) {

    // Retrieve any advice text.
    haveAdvice = Boolean.FALSE;
    String adviceList[] = null;
    if (urlComponent != null)
      adviceList = urlComponent.getComponentAdvice(pageInfo);

    if (adviceList != null) {
      haveAdvice = Boolean.TRUE;
      detailsAdvice = new ListDataObjectList();
      // Each advice string becomes its own row under "detailsAdviceItem". An empty array still
      // sets haveAdvice but adds no rows.
      for (int i = 0; i < adviceList.length; i ++) {
        DictionaryData item = new DictionaryData();
        item.put("detailsAdviceItem", adviceList[i]);
        detailsAdvice.addItem(item);
      }
    }

    // Retrieve any advice link.
    String advice[] = null;
    if (urlComponent != null)
      advice = urlComponent.getAdviceLink(pageInfo);
    // The advice link array is read as {text, destination}, so it needs at least two entries.
    if (advice != null) {
      haveAdvice = Boolean.TRUE;
      detailsAdviceLinkText = advice[0];
      detailsAdviceLinkDestination = advice[1];
    }
  }  

  // ---------------------------------------------------------------------------
  //
  // Methods for the invocation table.
  //
  // ---------------------------------------------------------------------------

  private void prepareInvocationTableData(PageInfo pageInfo, WebappJ2eeUrlComponent urlComponent, WebappTimeContext context) throws ServletException, IOException {

    // Retrieve the data and set in the table. The PageSettings contains a cache of the invocation
    // table data, legend and choice data. The reinit flag determines if the cache is used.
    boolean cachedDataFound = true;
    // The invocation list is needed for the choice label and the map grid even when cached.
    ArrayList invocations = urlComponent.getInvocations(pageInfo, null);
    if (pageSettings.invocTableData == null) {
      // There is no cache.
      cachedDataFound = false;
    }

    // Compute sizes for checking display limits.
    invocTableBlockSize = 25;

    if (cachedDataFound == false) {
      // There is no cache, so this query is being run for the first time.
      invocTableMaxValue = invocations.size();
    }
    else {
      // There were cached results, so reuse the max size.
      invocTableMaxValue = pageSettings.invocTableData.getMax();
    }
    invocTableValue = 1;
    int blockSize = invocTableBlockSize;
    int start = 0;

    // Check to see if we are coming to the page from the user pressing
    // a Next link or sorting a column.
    Map event = pageInfo.getQueryParams();
    String perfEvent = (String)event.get("event");
    // A "goto" event carries a 1-based start row in "value". For example, value 26 with size 25
    // gives start 25. When the event source is another table, a cached position is restored
    // instead, unless this is a sort.
    if ("goto".equals(perfEvent) && event.get("source").equals(INVOC_TABLE_ID)) {
      // The user requested a next/prev block of data from the table, so figure
      // out where to start.
      invocTableValue = Integer.parseInt((String)event.get("value"));
      blockSize = Integer.parseInt((String)event.get("size"));
      start = invocTableValue - 1;
    }
    else if (!"sort".equals(perfEvent) && pageSettings.invocTableValue != null) {
      // This is not a sort event and we have a cached value for this table,
      // so restore the value and block size from the cache. 
      invocTableValue = pageSettings.invocTableValue.intValue();
      blockSize = pageSettings.invocTableSize.intValue();
      start = invocTableValue - 1;
    }
    int end = start + blockSize;
    // The position is written back on every request so the next visit restores it.
    pageSettings.invocTableValue = new Integer(invocTableValue);
    pageSettings.invocTableSize = new Integer(blockSize);

    rankString = WebappStr.getMessage(pageInfo, "FULL_RANK_STRING", 
                                      new Object[]{urlComponent.getRankString(pageInfo, context),
                                                   WebappUtil.formatNumber(pageInfo, urlComponent.getPercentOfRequest()),
                                                   WebappUtil.formatNumber(pageInfo, urlComponent.getURLParent().getAvgTime())});

    invocationContext = WebappStr.getMessage(pageInfo, "ALL_INVOCATIONS_CHOICE", new Object[]{Integer.toString(invocations.size())});

    // Set up the selected value in the invocation pull down. If there is
    // no key, then we are viewing all invocations.
    pageInfo.getQueryParams();
    // The second call returns the same key, because the first call already moved "invKeyPost" to
    // "invKey". A null key is mapped to the "$ALL$" sentinel used by the choice list.
    String invocKey = getInvocationKeyProperty(pageInfo);
    if (invocKey == null) {
      invocKey = "$ALL$";
    }

    // Set up the column headers for the table, including the
    // sort comparators to use for each column.
    invocColumnInfo = new ColumnInfo[5];
    invocColumnInfo[INVOCATION_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "CALL_STACK_HDR"), WebappUtil.getComparator(INVOCATION, true), true);
    invocColumnInfo[HITS_COL_IDX] =  new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_INVOCATIONS"), WebappUtil.getComparator(HITS, false), false);
    invocColumnInfo[2] =  new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_EXCLUSIVE_TIME"), WebappUtil.getComparator(EXCLUSIVE_TIME, false), false);
    invocColumnInfo[3] =  new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_CALLOUT_TIME"), WebappUtil.getComparator(CALLOUT_TIME, false), false);
    invocColumnInfo[4] =  new ColumnInfo(WebappStr.getMessage(pageInfo, "CALL_TIME_BREAKDOWN"), WebappUtil.getComparator(TOTAL_TIME, false), false);

    String segmentNames[] = new String[2];
    segmentNames[COMPONENT_CIGAR_IDX]    = WebappStr.getMessage(pageInfo, "AVG_EXCLUSIVE_TIME");
    segmentNames[SUBCOMPONENT_CIGAR_IDX] = WebappStr.getMessage(pageInfo, "AVG_CALLOUT_TIME");
    // The grid holds one row per invocation and one column per cigar segment. It is passed to the
    // cigar but never filled here.
    EmChartImageMapItem mapDescriptorGrid[][] = new EmChartImageMapItem[invocations.size()][segmentNames.length];

    if (cachedDataFound) {
      invocationTableData = pageSettings.invocTableData;
      invocationTableLegend = pageSettings.invocTableLegend;
      invocationChoiceData = pageSettings.invocChoiceData;
      for (int k = 0; k < invocations.size(); k++) {
        if (invocKey.equals(((WebappJ2eeUrlComponentInvocation) invocations.get(k)).getKey())) {
          invocationChoiceIndex = k;
        }
      }
      if (invocKey.equals("$ALL$")) {
        invocationChoiceIndex = invocations.size();
      }
    }
    else {
      // No data is cached, so create the tabular data, the cigar chart,
      // the legend for the table, the ui grouping for the table, and the
      // map descriptor for all the invocation data points.
      invocationTableData = new GenDataObjectList(true, invocTableBlockSize);
      invocationChoiceData = new ListDataObjectList();
      invocationTableData.setColumnInfo(invocColumnInfo);

      int idx = 0;
      ArrayList segmentDataArray = new ArrayList();
      ArrayList tableRows = new ArrayList();

      // idx counts every invocation, so the choice index matches the position in
      // invocationChoiceData.
      for (Iterator i = invocations.iterator(); i.hasNext(); idx++) {

        // Add a choice item for each invocation.
        WebappJ2eeUrlComponentInvocation invocation = (WebappJ2eeUrlComponentInvocation) i.next();
        WebappUtil.addChoiceItem(invocationChoiceData, invocation.getDisplayPath(pageInfo), invocation.getKey());
        if (invocKey.equals(invocation.getKey())) {
          // Make this the selected item.
          invocationChoiceIndex = idx;
        }

        DictionaryData tableRow = new DictionaryData();
        // Each row is added to the table before its fields are set. tableRows keeps the same order
        // so the cigar images can be attached by index later.
        invocationTableData.addItem(tableRow);
        tableRows.add(tableRow);

        // Insert data into row.
        tableRow.put(INVOCATION, invocation.getShortPath(pageInfo));
        tableRow.put(INVOCATION_DESC, invocation.getDisplayPath(pageInfo));
        tableRow.put(INVOCATION_DEST, WebappURLPerfDetailsData.getDetailsLink(pageInfo, 
                                                                              invocation.getComponent().getURLParent(), 
                                                                              invocation.getComponent().getType(), 
                                                                              invocation.getComponent().getKey(),
                                                                              invocation.getKey()));
        String total = WebappUtil.formatNumber(pageInfo, invocation.getAvgTotalTimePerHit());
        String exclusive = WebappUtil.formatNumber(pageInfo, invocation.getAvgComponentTimePerHit());
        String callout = WebappUtil.formatNumber(pageInfo, invocation.getAvgSubComponentTimePerHit());
        tableRow.put(HITS, WebappUtil.formatNumber(pageInfo, invocation.getAvgInvocationsPerHit()));
        tableRow.put(TOTAL_TIME, total);
        tableRow.put(EXCLUSIVE_TIME, exclusive);
        tableRow.put(CALLOUT_TIME, callout);

        // Segment 0 is the exclusive (component) time and segment 1 is the callout (subcomponent)
        // time. These match the order of segmentNames.
        double arr[] = new double[2];
        arr[COMPONENT_CIGAR_IDX] = invocation.getAvgComponentTimePerHit();
        arr[SUBCOMPONENT_CIGAR_IDX] = invocation.getAvgSubComponentTimePerHit();
        segmentDataArray.add(arr);
      }

      // Create the cigar.
      StackedCigar cigar = new StackedCigar(segmentDataArray);

      // Now set up the column info for the cigar.
      ArrayList cigarColumnInfo = new ArrayList();

      for (int i = 0; i < segmentNames.length; i++) {
        cigarColumnInfo.add(new ChartLegendEntry(segmentNames[i], null, null));
      }

      cigar.setColumns(cigarColumnInfo);

      // Draw the cigar and replace the cigar area in the table with the image
      // tag and map section for the cigar.
      cigar.setSegmentDescriptors(mapDescriptorGrid);
      cigar.setColumnWidth(250);
      idx = 0;
      // After the loop idx counts the rows. For example, with 3 invocations idx ends at 3, and
      // that becomes the index of the "$ALL$" choice added below.
      for (Iterator i = tableRows.iterator(); i.hasNext(); idx++) {
        DictionaryData tableRow = (DictionaryData)i.next();
        tableRow.put(CIGAR, cigar.getCigar(idx));
      }

      // Store the UIList of cigar table legend items into the invocation 
      // UI grouping. Also store it in the cache.
      invocationTableLegend = cigar.getLegend();

      // Add an extra data item for all invocations.
      WebappUtil.addChoiceItem(invocationChoiceData, invocationContext, "$ALL$");
      if (invocKey.equals("$ALL$")) {
        // Make this the selected item.
        invocationChoiceIndex = idx;
      }

      // Cache the chart for this component.
      pageSettings.invocTableData = invocationTableData;
      pageSettings.invocTableLegend = invocationTableLegend;
      pageSettings.invocChoiceData = invocationChoiceData;
    }

    // Now that we have all the data for the table, set the first row of the page
    // to display.
    invocationTableData.setStart(start);

    invocationTableInfo = new DictionaryData("tableData", invocationTableData);

    sortInvocationData(pageInfo);
   }

  /**
   * Sorts the invocation table only when no sort state was stored yet, or when a sort event
   * arrived. Otherwise it just marks the stored sort on the table.
   */
  private void sortInvocationData(PageInfo pageInfo) {
    boolean cachedSort = false;
    // This check must come before getSortAsc, because getSortAsc stores invocTableSortAsc and
    // would hide that nothing was cached.
    if (pageSettings.invocTableSortAsc == null) {
      // No sort state was cached, so the data has to be sorted.
      cachedSort = true;
    }
    // Get the sort index and direction based on data relative to columns selected on UI
    int sortIndex = getSortIndex(pageInfo, INVOC_TABLE_ID);
    boolean sortAsc = getSortAsc(pageInfo, INVOC_TABLE_ID);
    // Sort when no sort state was cached or when a sort event was sent;
    // otherwise only restore the sort state.
    String perfEvent = (String)pageInfo.getQueryParams().get("event");
    if (cachedSort || (perfEvent != null && perfEvent.equals("sort"))) {
      invocationTableData.sort(sortIndex, sortAsc);
    }
    else {
      invocationTableData.setSortState(sortIndex, sortAsc);
    }
  }

  /**
   * Resolves a table's sort column and stores it in pageSettings. A sort event for this table
   * takes the column from "value". Otherwise the stored column is used, falling back to 4 for
   * invocations or RANK_COL_IDX for calls.
   */
  private int getSortIndex(PageInfo pageInfo, String tableId) {      
    int sortIndex = 0;
    // A sort has been requested.
    Map event = pageInfo.getQueryParams();
    if (event.get("event") != null && event.get("event").equals("sort") && event.get("source").equals(tableId)) {
      sortIndex = Integer.parseInt((String)event.get("value"));
    }
    // A new table has been requested and nothing was already cached, so sort by
    // the default column.
    else if (tableId.equals(INVOC_TABLE_ID)) {
      sortIndex = (pageSettings.invocTableSortIndex != null ? pageSettings.invocTableSortIndex.intValue() : 4);
    }
    else {
      sortIndex = (pageSettings.callsTableSortIndex != null ? pageSettings.callsTableSortIndex.intValue() : RANK_COL_IDX);
    }
    if (tableId.equals(INVOC_TABLE_ID)) {
      pageSettings.invocTableSortIndex = new Integer(sortIndex);
    }
    else {
      pageSettings.callsTableSortIndex = new Integer(sortIndex);
    }
    return sortIndex;
  }

  /**
   * Resolves a table's sort direction and stores it. It calls getSortIndex again to index the
   * column defaults, so the matching ColumnInfo array must already be built.
   */
  private boolean getSortAsc(PageInfo pageInfo, String tableId) {
    int sortIndex = getSortIndex(pageInfo, tableId);
    boolean sortAsc = false;
    // Check if the state is specified in URL as it may not be if choice UI on this
    // page was the trigger for a sort refresh
    Map event = pageInfo.getQueryParams();
    if (event.get("event") != null && event.get("event").equals("sort") && event.get("source").equals(tableId)) {
      // A table sort was requested.
      // Convert the state to a boolean that we understand.
      String sortState = (String)event.get("state");
      // A sort event without "state" falls back to the column's default direction.
      if (sortState == null) {
        // The sort state has not been provided, which means that this is being sorted
        // on different criteria. Use the default column sort direction.
        sortAsc = (tableId.equals(INVOC_TABLE_ID) ?  invocColumnInfo[sortIndex].ascending : callsColumnInfo[sortIndex].ascending);
      }
      else {
        // This is an actual sort and we use the direction passed from the sort link.
        sortAsc = (sortState.equals("descending") ? true : false);
      }
    }
    else {
      // Without a sort event for this table, the stored direction is used, falling back to the
      // column default.
      sortAsc = (tableId.equals(INVOC_TABLE_ID) ?  (pageSettings.invocTableSortAsc != null ? pageSettings.invocTableSortAsc.booleanValue() : invocColumnInfo[sortIndex].ascending)
                                                : (pageSettings.callsTableSortAsc != null ? pageSettings.callsTableSortAsc.booleanValue() : callsColumnInfo[sortIndex].ascending));
    }
    if (tableId.equals(INVOC_TABLE_ID)) {
      pageSettings.invocTableSortAsc = new Boolean(sortAsc);
    }
    else {
      pageSettings.callsTableSortAsc = new Boolean(sortAsc);
    }
    return sortAsc;
  }
  
  /**
   * Returns null until the invocation table has been built. That happens only when there are two
   * or more invocations.
   */
  public DataObjectList getColumnHeaderData() {

    if (invocationTableInfo != null) {
      GenDataObjectList tableData = (GenDataObjectList) invocationTableInfo.selectValue(null, "tableData");
      return tableData.getColumnData();
    }
    else {
      return null;
    }
  }
  
  /**
   * Built once and reused. The five entries follow the invocColumnInfo order. Widths add up to 25
   * + 10 + 15 + 15 + 20 = 85%.
   */
  public  DataObjectList getColumnFormats() {

    if (columnFormatsData == null) {
      columnFormatsData = new GenDataObjectList(false); // Does not need start/end markers.
      DictionaryData col;

      col = new DictionaryData();
      col.put("columnDataFormat", "textFormat");
      col.put("width", "25%");
      columnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "numberFormat");
      col.put("width", "10%");
      columnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "numberFormat");
      col.put("width", "15%");
      columnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "numberFormat");
      col.put("width", "15%");
      columnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "textFormat");
      col.put("width", "20%");
      columnFormatsData.addItem(col);
    }
    return columnFormatsData;
  }


  // ---------------------------------------------------------------------------
  //
  // Methods for the calls table.
  //
  // ---------------------------------------------------------------------------
  private void prepareCallsTableData(PageInfo pageInfo, WebappJ2eeUrlComponentInvocation invocation, WebappTimeContext context) throws ServletException, IOException {
    if (invocation.getComponent().getType().equals("jdbcConn"))
      callsMadeHeader = WebappStr.getMessage(pageInfo, "AVG_SQL_INVOCATIONS");
    else
      callsMadeHeader = WebappStr.getMessage(pageInfo, "CALLS_MADE");      

    invocationContext = invocation.getDisplayPath(pageInfo);
    // Create the tabular data.
    rankString = WebappStr.getMessage(pageInfo, "FULL_RANK_STRING", 
                                      new Object[]{invocation.getRankString(pageInfo, context),
                                                   WebappUtil.formatNumber(pageInfo, invocation.getPercentOfRequest()),
                                                   WebappUtil.formatNumber(pageInfo, invocation.getComponent().getURLParent().getAvgTime())});

    // The column order must match getCallsColumnFormats and the *_COL_IDX constants. RANK_COL_IDX
    // is the default sort.
    callsColumnInfo = new ColumnInfo[7];
    callsColumnInfo[ITEM_NAME_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "NAME_HDR"), WebappJ2eeUrlComponentInvocation.getComparator(WebappJ2eeUrlComponentInvocation.ID_KEY), true);
    callsColumnInfo[ITEM_TYPE_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "TYPE"), WebappJ2eeUrlComponentInvocation.getComparator(WebappJ2eeUrlComponentInvocation.TYPE_KEY), true);
    callsColumnInfo[RANK_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "REQUEST_PERCENT"), WebappJ2eeUrlComponentInvocation.getComparator(WebappJ2eeUrlComponentInvocation.RANK_PERC_KEY), false);
    callsColumnInfo[INVOCATIONS_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_INVOCATIONS"), WebappJ2eeUrlComponentInvocation.getComparator(WebappJ2eeUrlComponentInvocation.HITS_KEY), false);
    callsColumnInfo[CALLS_EXCLUSIVE_TIME_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_EXCLUSIVE_TIME"), WebappJ2eeUrlComponentInvocation.getComparator(WebappJ2eeUrlComponentInvocation.EXCLUSIVE_KEY), false);
    callsColumnInfo[CALLS_CALLOUT_TIME_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "AVG_CALLOUT_TIME"), WebappJ2eeUrlComponentInvocation.getComparator(WebappJ2eeUrlComponentInvocation.CALLOUT_KEY), false);
    callsColumnInfo[CALLS_CIGAR_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "CALL_TIME_BREAKDOWN"), WebappJ2eeUrlComponentInvocation.getComparator(WebappJ2eeUrlComponentInvocation.TOTAL_TIME_KEY), false);


    // Now sort the calls.
    ArrayList calls = invocation.getInvocations((WebappJ2eeUrlInvocationComparator)callsColumnInfo[getSortIndex(pageInfo, CALLS_TABLE_ID)].comparator, getSortAsc(pageInfo, CALLS_TABLE_ID));
    // With no calls, callsTableData and callsTableInfo stay null. getCallsColumnHeaderData then
    // returns null.
    if (calls == null || calls.size() == 0)
      return;

    callsTableData = new GenDataObjectList();
    callsTableData.setColumnInfo(callsColumnInfo);

    callsTableBlockSize = 25;
    if (calls != null)
      callsTableMaxValue = calls.size();
    else
      callsTableMaxValue = 0;
    callsTableValue = 1;
    int blockSize = callsTableBlockSize;
    int start = 0;

    // Check to see if we are coming to the page from the user pressing
    // a Next link or sorting a column.
    Map event = pageInfo.getQueryParams();
    String perfEvent = (String)event.get("event");
    // Same paging rules as the invocation table: "value" is a 1-based start row, and a sort resets
    // to the first page.
    if ("goto".equals(perfEvent) && event.get("source").equals(CALLS_TABLE_ID)) {
      // The user requested a next/prev block of data from the table, so figure
      // out where to start.
      callsTableValue = Integer.parseInt((String)event.get("value"));
      blockSize = Integer.parseInt((String)event.get("size"));
      start = callsTableValue - 1;
    }
    else if (!"sort".equals(perfEvent) && pageSettings.callsTableValue != null) {
      // This is not a sort event and we have a cached value for this table,
      // so restore the value and block size from the cache. 
      callsTableValue = pageSettings.callsTableValue.intValue();
      blockSize = pageSettings.callsTableSize.intValue();
      start = callsTableValue - 1;
    }
    int end = start + blockSize;
    pageSettings.callsTableValue = new Integer(callsTableValue);
    pageSettings.callsTableSize = new Integer(blockSize);

    // If the calls don't fit into one block then disable
    // sorting on the first column.
    if (calls.size() > callsTableBlockSize)
      callsColumnInfo[0].comparator = null;

    // Set up the segment names for the calls cigar chart.
    String segmentNames[] = new String[2];
    segmentNames[COMPONENT_CIGAR_IDX]    = WebappStr.getMessage(pageInfo, "AVG_EXCLUSIVE_TIME");
    segmentNames[SUBCOMPONENT_CIGAR_IDX] = WebappStr.getMessage(pageInfo, "AVG_CALLOUT_TIME");
    // The grid has one row per call, not per page. It is indexed by the row's position on the
    // page.
    EmChartImageMapItem mapDescriptorGrid[][] = new EmChartImageMapItem[calls.size()][segmentNames.length];

    // Create the tabular data, the cigar chart, the legend for the
    // table, the ui grouping for the table, and the map descriptor for all the calls 
    // data points.
    int idx = 0;
    ArrayList segmentDataArray = new ArrayList();
    ArrayList tableRows = new ArrayList();

    String label = null;
    String total = null;
    String exclusive = null;
    String callout = null;
    WebappJ2eeUrlComponent c = null;
    // idx is the position in the full sorted list. Rows outside start..end are skipped, but idx
    // still advances.
    for (Iterator i = calls.iterator(); i.hasNext(); idx++) {
      WebappJ2eeUrlComponentInvocation invoc = (WebappJ2eeUrlComponentInvocation) i.next();
      // Only add data that goes on this page.
      if (idx < start || idx >= end) continue;
      
      c = invoc.getComponent();
      DictionaryData dd = new DictionaryData();
      callsTableData.addItem(dd);
      tableRows.add(dd);

      String dispName = c.getTypeString(pageInfo);
      String id = null;
      String displayPath = null;

      // SQL components show short SQL text as the name and full text as the description, under the
      // SQL statement label. Their invocation connect details are resolved here.
      if (invoc.getComponent() instanceof WebappJ2eeUrlSql) {
        // This is an SQL component, so use the short SQL text as the id
        // and the full SQL text as the description on the UI.
        WebappJ2eeUrlSql dbmsSql = (WebappJ2eeUrlSql)invoc.getComponent();
        id = dbmsSql.getShortSqlText(pageInfo);
        displayPath = dbmsSql.getSqlText(pageInfo);
        dispName = WebappStr.getMessage(pageInfo, "SQL_STATEMENT");
        dbmsSql.resolveInvocationConnectDetails(pageInfo);
      }
      else if (invoc.getComponent() instanceof WebappJ2eeUrlJDBCConnection) {
        // This is a JDBC connection component, so use the connection
        // string for the id and display path.
        WebappJ2eeUrlJDBCConnection dbConnect = (WebappJ2eeUrlJDBCConnection)invoc.getComponent();
        id = dbConnect.getShortConnectString(pageInfo);
        displayPath = dbConnect.getConnectString(pageInfo);
      }
      else {
        // There is no connect string for this component, so use
        // the component name as the display name.
        id = c.getId();
        displayPath = c.getId();
      }

      String link = WebappURLPerfDetailsData.getDetailsLink(pageInfo, 
                                                            c.getURLParent(), 
                                                            c.getType(), 
                                                            c.getKey(), 
                                                            invoc.getKey());

      dd.put(ITEM_NAME, id);
      // The description is stored only when a display path exists.
      if (displayPath != null)
        dd.put(ITEM_DESC, displayPath);
      dd.put(ITEM_DEST, link);
      dd.put(ITEM_TYPE, dispName);
      dd.put(RANK, WebappUtil.formatNumber(pageInfo, invoc.getPercentOfRequest()) + WebappStr.getMessage(pageInfo, "PERCENT_UNIT"));
      // RANK_RAW holds the component rank as an Integer, next to the formatted percentage in RANK.
      dd.put(RANK_RAW, new Integer(c.getRank()));

      total = WebappUtil.formatNumber(pageInfo, invoc.getAvgTotalTimePerHit());
      exclusive = WebappUtil.formatNumber(pageInfo, invoc.getAvgComponentTimePerHit());
      callout = WebappUtil.formatNumber(pageInfo, invoc.getAvgSubComponentTimePerHit());
      dd.put(INVOCATIONS, WebappUtil.formatNumber(pageInfo, invoc.getAvgInvocationsPerHit()));
      dd.put(TOTAL_TIME, total);
      dd.put(EXCLUSIVE_TIME, exclusive);
      dd.put(CALLOUT_TIME, callout);

      // Build map descriptor.
      label = segmentNames[COMPONENT_CIGAR_IDX] + ": " + exclusive + WebappStr.getMessage(pageInfo, "UNIT_MS") ;
      mapDescriptorGrid[tableRows.size() - 1][COMPONENT_CIGAR_IDX] = new EmChartImageMapItem(label, link);
      label = segmentNames[SUBCOMPONENT_CIGAR_IDX] + ": " + callout + WebappStr.getMessage(pageInfo, "UNIT_MS");
      mapDescriptorGrid[tableRows.size() - 1][SUBCOMPONENT_CIGAR_IDX] = new EmChartImageMapItem(label, link);
      double arr[] = new double[2];
      arr[COMPONENT_CIGAR_IDX]    = invoc.getAvgComponentTimePerHit();
      arr[SUBCOMPONENT_CIGAR_IDX] = invoc.getAvgSubComponentTimePerHit();
      segmentDataArray.add(arr);
    }

    // Create the cigar.
    StackedCigar cigar = new StackedCigar(segmentDataArray);

    // Now set up the column info for the cigar.
    ArrayList cigarColumnInfo = new ArrayList();

    for (int i = 0; i < segmentNames.length; i++) {
      cigarColumnInfo.add(new ChartLegendEntry(segmentNames[i], null, null));
    }

    cigar.setColumns(cigarColumnInfo);

    // Draw the cigar and replace the cigar area in the table with the image
    // tag and map section for the cigar.
    cigar.setSegmentDescriptors(mapDescriptorGrid);
    cigar.setColumnWidth(175);
    idx = 0;
    // Cigar images are attached by page-row position, matching the order rows were added to
    // segmentDataArray.
    for (Iterator i = tableRows.iterator(); i.hasNext(); idx++) {
      DictionaryData tableRow = (DictionaryData)i.next();
      tableRow.put(CIGAR, cigar.getCigar(idx));
    }
    callsTableInfo = new DictionaryData("tableData", callsTableData);

    // Store the UIList of cigar table legend items into the calls 
    // UI grouping.
    callsTableLegend = cigar.getLegend();

    // Sort state is only marked here, not applied, because the calls were already fetched in
    // sorted order.
    setCallsSortState(pageInfo);
 }

  private void setCallsSortState(PageInfo pageInfo) {
    // Get the sort index and direction based on data relative to columns selected on UI
    int sortIndex = getSortIndex(pageInfo, CALLS_TABLE_ID);
    boolean sortAsc = getSortAsc(pageInfo, CALLS_TABLE_ID);
    callsTableData.setSortState(sortIndex, sortAsc);
  } 

  public DataObjectList getCallsColumnHeaderData() {

    if (callsTableInfo != null) {
      GenDataObjectList tableData = (GenDataObjectList)callsTableInfo.selectValue(null, "tableData");
      return tableData.getColumnData();
    }
    else {
      return null;
    }
  }

  /**
   * Built once. The seven entries follow the callsColumnInfo order. Widths add up to 25 + 15 + 10
   * × 4 + 20 = 100%.
   */
  public  DataObjectList getCallsColumnFormats() {

    if (callsColumnFormatsData == null) {
      callsColumnFormatsData = new GenDataObjectList(false); // Does not need start/end markers.
      DictionaryData col;

      col = new DictionaryData();
      col.put("columnDataFormat", "textFormat");
      col.put("width", "25%");
      callsColumnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "textFormat");
      col.put("width", "15%");
      callsColumnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "numberFormat");
      col.put("width", "10%");
      callsColumnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "numberFormat");
      col.put("width", "10%");
      callsColumnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "numberFormat");
      col.put("width", "10%");
      callsColumnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "numberFormat");
      col.put("width", "10%");
      callsColumnFormatsData.addItem(col);
      col = new DictionaryData();
      col.put("columnDataFormat", "textFormat");
      col.put("width", "20%");
      callsColumnFormatsData.addItem(col);
    }
    return callsColumnFormatsData;
  }

  // ---------------------------------------------------------------------------
  //
  // Functions for retrieving information.
  //
  // ---------------------------------------------------------------------------
  private String getComponent() { return component; }
  public String getPageHeader() { return pageHeader; }
  public String getCorrelateLink() { return correlateLink; }

  public SimpleChartDataSource getUrlResponseHistoryData() { return urlResponseHistoryData; }
  public SimpleChartDataSource getUrlResponsePieDataSource() { return urlResponsePieDataSource; }
  public EmChartImageMapDataSource getUrlResponsePieImageMap() { return urlResponsePieImageMap; }
  public String getProcessingDetailsLink() { return processingDetailsLink; }

  public String getComponentDetailsLink() { return componentDetailsLink; }
  public String getSubComponentDetailsLink() { return subComponentDetailsLink; }
  public String getComponentLabel() { return componentLabel; }
  public String getSubComponentLabel() { return subComponentLabel; }
  public String getComponentChip() { return componentChip; }
  public String getSubComponentChip() { return subComponentChip; }

  public String getComponentTimeLabel() { return componentTimeLabel; }
  public String getSubComponentTimeLabel() { return subcomponentTimeLabel; }
  public String getTotalTimeLabel() { return totalTimeLabel; }

  public String getComponentTime() { return componentTime; }
  public String getSubComponentTime() { return subComponentTime; }
  public String getTotalTime() { return totalTime; }

  public String getOtherDetailsLink() {return otherDetailsLink;}
  public String getExecDetailsLink() {return execDetailsLink;}
  public String getFetchDetailsLink() {return fetchDetailsLink;}
  public String getOtherLabel() {return otherLabel;}
  public String getExecLabel() {return execLabel;}
  public String getFetchLabel() {return fetchLabel;}
  public String getOtherChip() {return otherChip;}
  public String getExecChip() {return execChip;}
  public String getFetchChip() {return fetchChip;}
  public String getOtherTimeLabel() {return otherTimeLabel;}
  public String getExecTimeLabel() {return execTimeLabel;}
  public String getFetchTimeLabel() {return fetchTimeLabel;}
  public String getOtherTime() {return otherTime;}
  public String getExecTime() {return execTime;}
  public String getFetchTime() {return fetchTime;}
  public String getExecCount() {return execCount;}
  public String getFetchCount() {return fetchCount;}
  public String getHitsLabel() {return hitsLabel;}

  public ListDataObjectList getDetailsAdvice() { return detailsAdvice; }
  public String getDetailsAdviceLinkText() {return detailsAdviceLinkText;}
  public String getDetailsAdviceLinkDestination() {return detailsAdviceLinkDestination;}
  public Boolean getHaveAdvice() {return haveAdvice;}
  public Boolean getShowAdditionalContext() {return showAdditionalContext;}
  public String getAdditionalContextLabel() { return additionalContextLabel; }
  public String getAdditionalContext() {return additionalContext;}

  public String getTotalTimePerRequest() {return totalTimePerRequest;}
  public String getInvocationsPerRequest() {return invocationsPerRequest;}
  public String getSqlAnalysisLink() { return sqlAnalysisLink; }

  public DataObjectList getInvocationTableData() {return invocationTableData;}
  public UINode getInvocationTableLegend() { return invocationTableLegend; }
  public DataObjectList getCallsTableData() {return callsTableData;}
  public UINode getCallsTableLegend() { return callsTableLegend; }
  public int getInvocTableValue() { return invocTableValue; }
  public int getInvocTableMaxValue() { return invocTableMaxValue; }
  public int getInvocTableBlockSize() { return invocTableBlockSize; }
  public int getCallsTableValue() { return callsTableValue; }
  public int getCallsTableMaxValue() { return callsTableMaxValue; }
  public int getCallsTableBlockSize() { return callsTableBlockSize; }
  public String getInvocationContext() { return invocationContext; }
  /**
   * These expose the primitive flags as Boolean. Each pair is always opposite.
   */
  public Boolean getSingleInvocation() { return singleInvocation == true ? Boolean.TRUE : Boolean.FALSE; }
  public Boolean getMultiInvocation() { return singleInvocation == true ? Boolean.FALSE : Boolean.TRUE; }
  public Boolean getShowInvocation() { return showInvocation == true ? Boolean.TRUE : Boolean.FALSE; }
  public Boolean getShowComponent() { return showInvocation == true ? Boolean.FALSE : Boolean.TRUE; }
  public int getInvocationChoiceIndex() { return invocationChoiceIndex; }
  public ListDataObjectList getInvocationChoiceData() { return invocationChoiceData; }
  public String getRankString() { return rankString; }
  public String getProcessingBreakdownHeader() { return processingBreakdownHeader; }
  public String getProcessingTimeDesc() { return processingTimeDesc; }
  public String getProcessingChartTitle() { return processingChartTitle; }
  public String getProcessingDesc() { return processingDesc; }
  public String getCallsMadeHeader() { return callsMadeHeader; }

  ///////////////////////////////////////////////////////////////////////////
  //
  // Inner class.
  //
  ///////////////////////////////////////////////////////////////////////////
  class PageSettings {

    // Constructor.
    PageSettings() {
    }

    // Values used to detect changes between the last time the page
    // was displayed and the time now.
    String timeContextId;
    String urlComponent;
    String url;

    // Info about the currently selected calls table.
    Integer callsTableValue;
    Integer callsTableSize;
    Integer callsTableSortIndex;
    Boolean callsTableSortAsc;

    // Info about the currently selected invocation table. 
    Integer invocTableValue;
    Integer invocTableSize;
    Integer invocTableSortIndex;
    Boolean invocTableSortAsc;
    GenDataObjectList invocTableData;
    UINode invocTableLegend;
    ListDataObjectList invocChoiceData;
  }

}
