package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartExternalLegend;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class WebappComponentPerfData implements WebappConstants
{
  // Logger 
  private static final Category s_log =
  Category.getInstance(WebappComponentPerfData.class);

  /**
   * MessageFormat fills {0} with the rollup table name and {1} with the guid placeholder list.
   * Each doubled quote '' becomes one literal quote, so the SQL compares against ' '. Bind order
   * is the look-back in days, then one value per guid, then six name/column values.
   */
  private static final String GET_PERF_SQL =
    "SELECT   d.target_guid, met.metric_name, met.metric_column, d.key_value, d.rollup_timestamp, d.value_average" +
     " FROM     {0} d, mgmt_metrics met, mgmt_targets t" +
     " WHERE    d.rollup_timestamp >= (sysdate-?)" +
     "   AND    d.target_guid in ({1})" +
     "   AND    t.target_guid = d.target_guid" +
     "   AND    ((met.metric_name = ? AND met.metric_column = ?)" +
     "       OR     (met.metric_name = ? AND met.metric_column = ?)" +
     "       OR     (met.metric_name = ? and met.metric_column = ?))" +
     "   AND    t.target_type = met.target_type" +
     "   AND    t.type_meta_ver = met.type_meta_ver" +
     "   AND    (t.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = '' '')" +
     "   AND    (t.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = '' '')" +
     "   AND    (t.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = '' '')" +
     "   AND    (t.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = '' '')" +
     "   AND    (t.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = '' '')" +
     "   AND    d.metric_guid = met.metric_guid" +
     " ORDER BY d.rollup_timestamp asc, met.metric_name desc, met.metric_column desc, d.target_guid desc ";

  /**
   * This has the same shape as GET_RAW_PERF_SQL, but it reads mgmt_metrics_raw. Its only
   * placeholder is {0} for the guids, so it needs no table argument.
   */
  private static final String GET_RAW_PERF_SQL =
    "SELECT   d.target_guid, met.metric_name, met.metric_column, d.key_value, d.collection_timestamp, d.value" +
     " FROM     mgmt_metrics_raw d, mgmt_metrics met, mgmt_targets t" +
     " WHERE    d.collection_timestamp >= (sysdate-?)" +
     "   AND    d.target_guid in ({0})" +
     "   AND    t.target_guid = d.target_guid" +
     "   AND    ((met.metric_name = ? AND met.metric_column = ?)" +
     "       OR     (met.metric_name = ? AND met.metric_column = ?)" +
     "       OR     (met.metric_name = ? and met.metric_column = ?))" +
     "   AND    t.target_type = met.target_type" +
     "   AND    t.type_meta_ver = met.type_meta_ver" +
     "   AND    (t.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = '' '')" +
     "   AND    (t.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = '' '')" +
     "   AND    (t.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = '' '')" +
     "   AND    (t.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = '' '')" +
     "   AND    (t.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = '' '')" +
     "   AND    d.metric_guid = met.metric_guid" +
     " ORDER BY d.collection_timestamp asc, met.metric_name desc, met.metric_column desc, d.target_guid desc ";


  // =================================================================================
  // ============================== CONST DEFINITION =================================
  // =================================================================================
  private static final int TARGET_GUID_IDX   = 1;
  private static final int METRIC_NAME_IDX   = 2;
  private static final int METRIC_COLUMN_IDX = 3;
  /**
   * These are 1-based JDBC column positions that must follow the select list order. KEY_VALUE is
   * selected but never read here.
   */
  private static final int KEY_VALUE         = 4;
  private static final int TIMESTAMP_IDX     = 5;
  private static final int VALUE_IDX         = 6;
  /**
   * The query has three (metric_name, metric_column) pairs, so six binds follow the guids. Unused
   * pairs are filled with NO_METRIC_TOKEN.
   */
  private static final int MET_PARAMS        = 6;


  // Special token used for SQL VALUE param
  private static final String NO_METRIC_TOKEN = "$NOMETRIC$";


  // =================================================================================
  // ============================ INSTANCE MEMBERS ===================================
  // =================================================================================


  // ======================== Metric Chart Data ===========================
  private int                        metricCount;
  private SimpleChartDataSource[]    metricChartDataSources;
  private ArrayList                  metricChartDataList  = new ArrayList();
  private HashMap                    metricChartDataTable = new HashMap();

  // ======================== Target Perf Table Data ===========================

  // Key metric count
  private int keyMetricCount;

  // Target perf table data
  private GenDataObjectList  targetPerfTableData;
  private DictionaryData     targetPerfTableInfo;
  private GenDataObjectList  targetPerfColumnFormats;
  private TableBean          targetPerfTable;
  private UINode             targetPerfLegend;

  // String indicating that there is perf data to show
  private String isTargetPerfData          = "false";
  private String noTargetPerfDataMessage;

  // Header and disclosed flag for disclosure node
  private String   compPerfHeaderText;
  private Boolean  compHeaderDisclosed;

  // Component type for this data
  private String componentType;

  // 
  // Required Parameters
  // 
  public static final String COMPONENT_PERF_DATA    = "componentPerfData";
  public static final String COMPONENT_PERF_HEADER_ID = "compHeaderId";
  private static final String   TARGET_NAME             = "targetName";
  private static final String   TARGET_NAME_DEST        = "targetNameDest";
  private static final String   TARGET_PERF_TABLE       = "targetPerfTable";
  private static final int      LEGEND_ITEM_COL_IDX   = 0;
  private static final int      TARGET_NAME_COL_IDX   = 1;
  private static final String   LEGEND_ITEM           = "legendItem";
  private static final String   METRIC_DEST_EXT         = "Dest";
  private static final String   METRIC_SEV_EXT          = "Sev";

  // =================================================================================
  // ================================= CONSTRUCTOR ===================================
  // =================================================================================
  public WebappComponentPerfData(PageInfo pageInfo, Webapp app,
                                 String componentType, String componentListName,
                                 boolean isQueryPage, WebappTimeContext tc)
    throws ServletException, IOException
  {
    // Store component type
    this.componentType = componentType;

    compPerfHeaderText = WebappStr.getMessage(pageInfo, "COMP_PERFORMANCE", 
                                              new Object[] {app.getTypeLabel(pageInfo, this.componentType)});
    // The component perf header always starts expanded.
    compHeaderDisclosed = Boolean.TRUE;

    //----------------------------------------------------------------------
    // Prepare Target Perf Data and link it into the data structures
    //----------------------------------------------------------------------
    // Get chart data for this component type
    boolean targetPerfData = prepareTargetPerfChartData(
      pageInfo, componentType, componentListName, app, tc);

    // If there is target perf data, we need the legend
    if (targetPerfData)
    {
      // Prepare perf legend
      prepareTargetPerfLegend(pageInfo, componentType, app);
    }
  }

  //
  // Workhorse method - prepare key metric data.
  //
  private boolean prepareTargetPerfChartData(PageInfo pageInfo,
                                             String componentType,
                                             String componentListName,
                                             Webapp app,
                                             WebappTimeContext tc)
    throws ServletException
  {
    // Perf data table
    OracleConnection   perfConnection     = null;
    OraclePreparedStatement perfPs             = null;
    String             sql                = null;
    ResultSet          perfRs             = null;
    Exception          except             = null;

    // Clear target perf data
    metricCount = 0;
    metricChartDataTable = new HashMap();
    metricChartDataList = new ArrayList();

    try
    {
      // Get Connection
      perfConnection = HomeUtil.getConnection(pageInfo);

      // Get the guid placeholder list (first entry) and the guids to bind
      // for the component list given
      String[] guidArray = app.getGuidsInList(componentType,
                                              componentListName);

      // Form the SQL to retrieve the data
      if (tc.getSelectedContext().equals("byDay"))
      {
        sql = MessageFormat.format(GET_PERF_SQL,
                              new Object[] {"mgmt_metrics_1hour",
                                            guidArray[0] });
      }
      else if (tc.getSelectedContext().equals("byWeek"))
      {
        sql = MessageFormat.format(GET_PERF_SQL,
                              new Object[] {"mgmt_metrics_1hour",
                                            guidArray[0] });
      }
      else if (tc.getSelectedContext().equals("byMonth"))
      {
        sql = MessageFormat.format(GET_PERF_SQL,
                              new Object[] {"mgmt_metrics_1day",
                                            guidArray[0] });
      }

      // Perpare the Sql Statement
      perfPs = (OraclePreparedStatement) perfConnection.prepareStatement(sql);

      // Start var counter
      int paramIdx = 0;

      // Bind the time span to look back
      paramIdx++;
      // This is the number of days subtracted from sysdate, the look-back window for
      // rollup_timestamp.
      perfPs.setInt(paramIdx, Webapp.getDeltaTime(tc));

      // Bind each target guid in the component list
      for (int i = 1 ; i < guidArray.length ; i++)
      {
        paramIdx++;
        perfPs.setString(paramIdx, guidArray[i]);
      }

      // Get list of key metrics for this target type
      ArrayList keyMetrics = app.getTargetType(componentType).getComponentSummaryMetrics(pageInfo);

      // IF there are no metrics for this comp type, that's bad
      if ((keyMetrics == null) || (keyMetrics.size() == 0))
      {
        noTargetPerfDataMessage = WebappStr.getMessage(pageInfo, "NO_KEY_METRICS", new Object[] {componentType});
        // This returns before the query runs. The finally block still closes the connection, and
        // the chart list stays empty.
        return false;
      }

      // Get the starting paramIndex for the metrics
      int firstMetricParam = paramIdx;
      // With two guids, paramIdx is 3 here, so the metric binds are parameters 4 through 9.
      int lastMetricParam  = firstMetricParam + MET_PARAMS;

      // Bind the key metrics and create their datastructures
      WebappKeyMetricChartData metricData;
      WebappKeyMetric          metric;
      Iterator                 metricIt;
      for (metricIt = keyMetrics.iterator() ; metricIt.hasNext() ; )
      {
        metric     = (WebappKeyMetric)metricIt.next();
        metricData = new WebappKeyMetricChartData(metric);
        metricChartDataList.add(metricData);
        metricChartDataTable.put(metric.getId(), metricData);

        // Bind metric and column
        paramIdx++;
        perfPs.setString(paramIdx, metric.getMetricName());
        paramIdx++;
        perfPs.setString(paramIdx, metric.getColumnName());
      }

      // Bind remaining metric params with No_Metric_name
      while (paramIdx < lastMetricParam)
      {
        paramIdx++;
        perfPs.setString(paramIdx, NO_METRIC_TOKEN);
      }

      // We have completed binding all params for statement
      perfRs = perfPs.executeQuery();

      // Step through result arry and add data to the chart data sources
      String metricId;
      // Rows arrive in ascending timestamp order, so each metric's point list is built in time
      // order.
      while (perfRs.next())
      {
        // Get each component
        WebappGenericComponent metricSourceComp = app.getComponentByGuid(
          perfRs.getString(TARGET_GUID_IDX));

        // Get the metrichId
        metricId = WebappKeyMetric.getMetricId(perfRs.getString(METRIC_NAME_IDX),
                                               perfRs.getString(METRIC_COLUMN_IDX));

        // Look up the chart data for this metric
        metricData = (WebappKeyMetricChartData)metricChartDataTable.get(metricId);

        // Add data point
        metricData.getData().add(new Object[] {
                                         metricSourceComp.getName() ,
                                         perfRs.getTimestamp(TIMESTAMP_IDX),
                                         new Double(perfRs.getDouble(VALUE_IDX))
                                         });
      }

      // Init the metric count
      metricCount = metricChartDataList.size();

      // Now, bind the data sets and metric info to each of the chart
      // datasources
      for (metricIt = metricChartDataList.iterator() ; metricIt.hasNext() ; )
      {
        metricData = (WebappKeyMetricChartData)metricIt.next();
        metricData.setupChartDataSource();
      }
    }
    catch (Exception e)
    {
      // The exception is kept so JDBCUtil.close runs first. It is then rethrown as a
      // ServletException that carries only the message text.
      except = e;
    }
    finally
    {
      JDBCUtil.close(perfConnection, perfPs, perfRs);
    }
    if (except != null)
    {
      throw new ServletException(WebappStr.getMessage(pageInfo,
        "ERR_LOADING_COMP_PERF", new Object[] {except.toString()}));
    }
    return true;
  }

  // ====================================================================
  // Prepare the local legend key. 
  // ====================================================================
  private void prepareTargetPerfLegend(PageInfo pageInfo,
                                     String componentType,
                                     Webapp app                           )
    throws ServletException, IOException
  {
    // Clear state
    isTargetPerfData = "false";

    // Grab component list for this type
    ArrayList components = app.getComponentsOfType(pageInfo, componentType);
    if ((components == null) || (components.size() == 0))
    {
      noTargetPerfDataMessage = WebappStr.getMessage(pageInfo, "NO_WEBAPP_COMP_OF_TYPE");
      return;
    }

    // Prepare legend entry list
    ArrayList legendItemList    = new ArrayList();
    ChartLegendEntry legendEntry        = null;

    // Loop over all components, adding them to the legend
    WebappGenericComponent   component;
    int                      row       = 0;
    Iterator                 compListIt;
    for (compListIt = components.iterator() ;
         compListIt.hasNext() ;
         row++)
    {
      // Get target info
      component = (WebappGenericComponent)compListIt.next();

      // Form legend and add link
      legendEntry = new ChartLegendEntry(component.getName(), 
                              component.getName(),
                              HomeUtil.getHomePageLink(pageInfo,
                                                       component.getName(),
                                                       component.getType()) );

      // Add legend entry to the list
      legendItemList.add(legendEntry);
    }

    // Create Legend
    targetPerfLegend = ChartExternalLegend.getLegend(null, legendItemList, false);

    // Set success!
    isTargetPerfData = "true";
  }

  // ====================================================================
  // Called to prepare data for target perf table. 
  // ====================================================================
  private void prepareTargetPerfTableData(PageInfo pageInfo,
                                          String componentType,
                                          Webapp app,
                                          WebappTimeContext tc)
    throws ServletException, IOException
  {
    // Clear state
    isTargetPerfData = "false";
    // This resets the state so an early return below reports no data instead of stale values.
    keyMetricCount = 0;

    // Grab component list for this type
    ArrayList components = app.getComponentsOfType(pageInfo, componentType);
    if ((components == null) || (components.size() == 0))
    {
      noTargetPerfDataMessage = WebappStr.getMessage(pageInfo, "NO_WEBAPP_COMP_OF_TYPE");
      return;
    }

    // Get list of key metrics for this target type
    WebappTargetType type = app.getTargetType(componentType);
    ArrayList keyMetrics = type.getComponentSummaryMetrics(pageInfo);

    // IF there are no metrics for this comp type, that's bad
    if ((keyMetrics == null) || (keyMetrics.size() == 0))
    {
      noTargetPerfDataMessage = WebappStr.getMessage(pageInfo, "NO_KEY_METRICS", new Object[] {componentType});
      return;
    }
    keyMetricCount = keyMetrics.size();

    // Create the table data structure and the column format list
    targetPerfTableData = new GenDataObjectList(true);
    targetPerfColumnFormats = new GenDataObjectList(false);

    // Get key metric data for the targetType and componentlist here
    WebappKeyMetricList mList = type.getKeyMetricData(pageInfo, null, null);

    // Construct and set columnInfo array
    // Add one column for target name and legend color chip
    ColumnInfo[] colInfo = new ColumnInfo[2 + keyMetricCount];
    // Create Chart Column
    colInfo[LEGEND_ITEM_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "CHART"),
                                                  null, false);
    // Component name column
    colInfo[TARGET_NAME_COL_IDX] = new ColumnInfo(WebappStr.getMessage(pageInfo, "MEMBER_NAME"),
                                                  WebappUtil.getComparator(
                                                    TARGET_NAME, true),
                                                  true);

    // Add all key metrics
    WebappKeyMetric          metric;
    Iterator                 keyMetricIt;
    int i;
    // Metric columns start right after the two fixed columns, in the order of keyMetrics.
    for (keyMetricIt = keyMetrics.iterator(), i = 2 ;
         keyMetricIt.hasNext() ;
         i++)
    {
      metric  = (WebappKeyMetric)keyMetricIt.next();
      colInfo[i] = new ColumnInfo(metric.getDisplayLabel(pageInfo, false),
                                                         WebappUtil.getComparator(metric.getId(), false), false);
    }

    // Set the column data
    targetPerfTableData.setColumnInfo(colInfo);

    // Get chart data for metricdata
    int                 componentIdx    = 0;
    WebappGenericComponent   component;
    Iterator            compListIt;
    DictionaryData      rowData;
    ArrayList           dataIds         = new ArrayList();
    ArrayList           data            = new ArrayList();
    ChartColorTable         colorTable     = ChartColorTable.getDefault();
    WebappKeyMetricData mData;
    for (compListIt = components.iterator() ;
         compListIt.hasNext() ;
         componentIdx++)
    {
      // Get component
      component = (WebappGenericComponent)compListIt.next();

      // Create data object in table
      rowData = new DictionaryData();
      targetPerfTableData.addItem(rowData);

      // Construct Legend Chip button data object and add to table data
      rowData.put(LEGEND_ITEM, colorTable.getColorChip(componentIdx));
      rowData.put(TARGET_NAME, component.getName());
      rowData.put(TARGET_NAME_DEST, HomeUtil.getHomePageLink(pageInfo, component.getName(), component.getType()));

      // Add metrics!
      for (keyMetricIt = keyMetrics.iterator() ; keyMetricIt.hasNext() ; )
      {
        // Get data for the metric
        metric  = (WebappKeyMetric)keyMetricIt.next();
        mData = mList.getDataForTargetMetric(component, metric);

        // IF no data present, set missing data indicator.
        if (mData == null)
        {
          // This puts "N/A" under the metric id, so the column still shows a value when there is
          // no data. No Dest or Sev keys are set in that case.
          rowData.put(metric.getId(), "N/A");
        }
        // otherwise, show!
        else
        {
          rowData.put(mData.getMetric().getId(), 
                      WebappUtil.formatNumber(pageInfo, mData.getValue()));
          // Set Destination metric data id
          rowData.put(mData.getMetric().getId() + METRIC_DEST_EXT,
                      WebappUtil.getMetricDetail(pageInfo, component, mData.getMetric()));
          // Now, set severity icon IF data present
          if (mData.getSeverity() != null)
          {
            rowData.put(mData.getMetric().getId() + METRIC_SEV_EXT,
                        MetricUtil.getSeverityIconDest(pageInfo.getServletRequest(),
                                                       mData.getSeverity()));
          }
        }
      }
    }
    // Create target perf table
    targetPerfTable = new TableBean(TARGET_PERF_TABLE, 
                                    targetPerfTableData);

    // Set blocksize, value, minvalue, maxvalue
    // Added pagination support here - if the list size is greater tha the blocksize
    if (targetPerfTableData.getMax() > targetPerfTableData.getBlockSize())
    {
      // Figure out page number! Page numbers go from 1 to n, blocks go from 0 to n-1.
      int page = 1;
      String pageParam = null;
      if (pageParam != null)
      {
        try
        {
          page = Integer.parseInt(pageParam);
        }
        catch (NumberFormatException e)
        {
          // Nothing
        }
      }
      targetPerfTableData.setStart(page - 1);
      targetPerfTable.setBlockSize(targetPerfTableData.getBlockSize());
      targetPerfTable.setMaxValue(targetPerfTableData.getMax());
      targetPerfTable.setMinValue(1);
      targetPerfTable.setValue(page);
    }

    // Set header format, alternateText to a message
    // (this is displayed if data is null)
    TableStyle tableFormat = TableStyle.getRowBandingFormat();
    targetPerfTable.setTableFormat(tableFormat);
    targetPerfTable.setAlternateText(
      WebappStr.getMessage(pageInfo, "NO_WEBAPP_COMP_OF_TYPE"));

    // Set column header and column header stamp
    targetPerfTable.setColumnHeaderData(targetPerfTableData.getColumnData());
    SortableHeaderBean columnHeader = new SortableHeaderBean();
    columnHeader.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
    columnHeader.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
    targetPerfTable.setColumnHeaderStamp(columnHeader);

    // Create legend color chip image
    ImageBean legendImage = new ImageBean();
    legendImage.setSourceBinding(LEGEND_ITEM);
    legendImage.setWidth(10);
    legendImage.setHeight(10);
    // Indexed children must be added in column order: chip, name, then one flow per metric. They
    // line up with colInfo and the column formats.
    targetPerfTable.addIndexedChild(legendImage);

    // Add target Name column
    LinkBean linkBean = new LinkBean();
    linkBean.setTextBinding(TARGET_NAME);
    linkBean.setDestinationBinding(TARGET_NAME_DEST);
    targetPerfTable.addIndexedChild(linkBean);

    // Add bindings for all key metrics
    // Used to display Icon/Name
    FlowLayoutBean flowBean;
    String         sevId;

    // Specify widths for legend and component name these are the only columns
    // that need this special columnDataFormat
    DictionaryData dict = new DictionaryData();
    dict.put("columnDataFormat","iconButtonFormat");
    dict.put("width","10%");
    targetPerfColumnFormats.addItem(dict);

    dict = new DictionaryData();
    dict.put("columnDataFormat","textFormat");
    dict.put("width","45%");
    targetPerfColumnFormats.addItem(dict);
    

    // The order here must match the keyMetrics order used for colInfo and the row keys.
    for (keyMetricIt = keyMetrics.iterator() ; keyMetricIt.hasNext() ; )
    {
      // Get next metric
      metric  = (WebappKeyMetric)keyMetricIt.next();

      // Create a new flow layout
      flowBean = new FlowLayoutBean();

      // Create Linkbean
      linkBean = new LinkBean();
      linkBean.setTextBinding(metric.getId());
      linkBean.setDestinationBinding(metric.getId() + METRIC_DEST_EXT);
      flowBean.addIndexedChild(linkBean);

      // Separation spacer
      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(5);
      flowBean.addIndexedChild(spacer);

      // Create severity image
      ImageBean imgBean = new ImageBean();
      sevId = metric.getId();
      imgBean.setSourceBinding(sevId + METRIC_SEV_EXT);
      flowBean.addIndexedChild(imgBean);

      // Add flowbean to table
      targetPerfTable.addIndexedChild(flowBean);

      // Add dictionary for columndataFormat for numberformat
      dict = new DictionaryData();
      dict.put("columnDataFormat","numberFormat");
      dict.put("width","15%");
      targetPerfColumnFormats.addItem(dict);
    }

    // Set the column formats
    targetPerfTable.setColumnFormats(targetPerfColumnFormats); 

    // Set width
    targetPerfTable.setWidth("100%");

    // Sort output
    sortTargetPerfData(pageInfo);

    // Set success!
    isTargetPerfData = "true"; 
  }

  // ====================================================================
  // Sort the target perf data
  // ====================================================================
  private void sortTargetPerfData(PageInfo pageInfo)
  {
    // See if a sort is in the URL
    // get sortKey from page request
    // Get sort request data
    Map queryParams = pageInfo.getQueryParams();
    String valueString = (String) queryParams.get("value");
    String stateString = (String) queryParams.get("state");
    String eventString = (String) queryParams.get("event");

    // Handle defaults
    if (valueString == null) valueString = Integer.toString(TARGET_NAME_COL_IDX);
    int sortField = TARGET_NAME_COL_IDX;
    // A value that does not parse keeps the member name column as the sort field.
    try {
      sortField = Integer.parseInt(valueString);
    } catch (Exception e) {
      // ignore
    }
    if (stateString == null)
    {
      if (sortField == TARGET_NAME_COL_IDX) stateString = "ascending";
      else                                  stateString = "descending";
    }
    // Swap state variable
    boolean descending = true;
    if (stateString.equals("ascending")) descending = false;

    // if a sort event is in there, then sort now. If not, then just
    // set the initial sort state
    if ((eventString != null) && eventString.equals("sort"))
    {
      targetPerfTableData.sort(sortField, descending);
    }
    // otherwise, initialize sort state
    else
    {
      targetPerfTableData.setSortState(sortField, descending);
    }
  }

  // ===========================================================================
  // ======================== GET/SET METHODS ==================================
  // ===========================================================================

  // Metric count and chart data list
  public int getMetricCount()                            { return metricCount; }
  public ArrayList  getMetricChartDataList()       { return metricChartDataList; }

  // Is target perf data present?
  public String getIsTargetPerfData()                   { return isTargetPerfData; }
  // Get no perf data message
  public String getNoTargetPerfDataMessage()            { return noTargetPerfDataMessage; }

  // Get key metric table
  public UINode getTargetPerfTable()                    { return targetPerfTable; }
  
  // Get key metric legend
  public UINode getTargetPerfLegend()                   { return targetPerfLegend; }

  // Get component perf header text
  public String getCompPerfHeaderText()                 { return compPerfHeaderText; }

  // Get component disclosure flag
  public Boolean getCompHeaderDisclosed()               { return compHeaderDisclosed; }

  // Get component type
  public String getComponentType()                      { return componentType; }

  // Get Component Header Id
  public String getCompHeaderId()                       { return COMPONENT_PERF_HEADER_ID + componentType; }
}
