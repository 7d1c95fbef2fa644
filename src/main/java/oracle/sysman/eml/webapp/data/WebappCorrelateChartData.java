/*
 * Collects the settings, columns and data rows for a correlate time-series chart and turns them
 * into a UI node. Both public constructors start from the presentation defaults set by the private
 * constructor and build the chart-load error text. One takes a time context directly; the other
 * looks it up from the page. Callers then set the columns, data, legend and axis options through
 * setters before calling getChartNode, which builds an EmChartBean once and caches it. An
 * exception during that build produces an error message box in place of the chart.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.ServletException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.ChartExternalLegend;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean;
import oracle.sysman.emSDK.chart.EmChartColumnBean;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.EmChartTimeSelectorBean;
import oracle.sysman.emSDK.chart.EmChartUtils;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;

public class WebappCorrelateChartData implements WebappConstants {

   public WebappCorrelateChartData(PageInfo pageInfo, WebappTimeContext timeContext) {
      this();
      // The error message is formatted once, with whatever title is set at construction time. The
      // private constructor sets no title, so a later setTitle call does not change this text.
      chartLoadError = WebappStr.getMessage(pageInfo, "ERR_LOADING_CHART", new Object[]{title});
      this.timeContext = timeContext;
      showTimeSelector = true;
      // SVG needs both conditions: an "SVG" query parameter is present (its value is not examined)
      // and the session reports an SVG plugin.
      showSvg = pageInfo.getQueryParams().get("SVG") != null && 
                EmChartUtils.hasSvgPlugin(pageInfo.getServletRequest().getSession());
   }


   public WebappCorrelateChartData(WebappCorrelateChartDataProvider dataProvider, PageInfo pageInfo, 
                                   Webapp webapp, boolean showTimeSelector) 
                                   throws ServletException, IOException {
      this();
      chartLoadError = WebappStr.getMessage(pageInfo,"ERR_LOADING_CHART", new Object[]{title});

      // Unlike the other constructor, the time context is looked up from the page and webapp here
      // rather than passed in.
      timeContext = WebappTimeContext.getTimeContext(pageInfo, webapp);
      this.showTimeSelector = showTimeSelector;
      showSvg = pageInfo.getQueryParams().get("SVG") != null && 
                EmChartUtils.hasSvgPlugin(pageInfo.getServletRequest().getSession());
   }


   /**
    * Sets the default chart properties.
    */
   private WebappCorrelateChartData() {
      // These values are kept as strings and passed unchanged to the EmChartBean setters in
      // getChartNode. By default the legend is hidden and the title shown.
      showKeyInLegend = "true";
      fill            = "none";
      legendVisible   = "false";
      width           = "500";
      height  =        "200"; 
      legendPosition  = "south";
      titleVisible    = "true";
      // A null chartNode means getChartNode has not built the chart yet.
      chartNode       = null;
      subChartHeight = null;
   }


   public UINode getChartNode() {
      // Once built, whether it is the chart or the error box, the node is returned as is. Setter
      // calls made after the first getChartNode call do not affect it.
      if (chartNode != null) {
         return chartNode;
      }

      // Any exception thrown by the getters or chart beans below is caught and shown as an error
      // box.
      try {
         EmChartBean correlateChart = new EmChartBean();
         correlateChart.setTitle(getCorrelateChartTitle());
         correlateChart.setSubtitle(getSubtitle());
         correlateChart.setChartType("timeSeriesChart");
      	
         correlateChart.setWidth(getWidth());
         correlateChart.setHeight(getHeight());
         correlateChart.setTitleVisible(getTitleVisible());
         correlateChart.setLegendVisible(getLegendVisible());
         correlateChart.setLegendPosition(getLegendPosition());
         correlateChart.setExternalLegendOrientation(getExternalLegendOrientation());
         correlateChart.setFill(getFill());
         correlateChart.setSubChartHeight(getSubChartHeight());
         correlateChart.setShowKeyInLegend(getShowKeyInLegend());
         // An explicitly set granularity wins. Otherwise it comes from the time context, which
         // must be non-null in that case.
         if(getTimeGranularity()!=null)
            correlateChart.setTimeGranularity(getTimeGranularity());
         else
            correlateChart.setTimeGranularity(timeContext.getChartTimeGranularity());
         // Axis bounds are applied only when set; otherwise the chart bean's own range applies.
         if(xAxisMin!=null) {
            correlateChart.setXAxisMin(xAxisMin);
         }
         if(xAxisMax!=null) {
            correlateChart.setXAxisMax(xAxisMax);
         }
         // The Y axis width is fixed at 50, whatever the chart size.
         correlateChart.setYAxisWidth(new Integer(50));
      	
         EmChartBoundDataSourceBean dataSource = new EmChartBoundDataSourceBean();
         // The source is either set directly with setCorrelateChartDataSource or built from rows
         // by setCorrelateChartData.
         dataSource.setChartDataSource(getCorrelateChartDataSource());
         correlateChart.addIndexedChild(dataSource);

         //  with the time selector shown, render the main chart as svg if the browser
         //  supports it and svg is turned on in the query params

         if (showTimeSelector) {
            if (showSvg)
               correlateChart.setChartFormat("svg");
               
            // The selector spans the time context's full start-to-end range and marks the selected
            // window within it. Its width equals the chart width, with a fixed height of "15".
            EmChartTimeSelectorBean timeSelector =  new EmChartTimeSelectorBean();
            timeSelector.setHeight("15");
            timeSelector.setWidth(getWidth());
         
            timeSelector.setSelectionDest(getTimeSelectorDestination());
            timeSelector.setXAxisMin(timeContext.getStartDate());
            timeSelector.setXAxisMax(timeContext.getEndDate());
            timeSelector.setSelectedIndex(timeContext.getTimeSelection());
            timeSelector.setSelectedMinDate(timeContext.getSelectedTimeStart());
            timeSelector.setSelectedMaxDate(timeContext.getSelectedTimeEnd());
            timeSelector.setIntervalTimeSec(timeContext.getHiglightSecStr());
            timeSelector.setDynamicTimeSelector("true");
            // The destination set through setTimeSelectorDestination is treated as a URL.
            timeSelector.setSelectionDestType("URL");
            correlateChart.addIndexedChild(timeSelector);
         }
         EmChartColumnBean keyCol = null;
         // The key and time columns are added only when their index is 0 or more; the default of
         // -1 leaves them out. The chart's children end up in this order: data source, time
         // selector, key column, time column, data columns, legend.
         if (getKeyColumnIdx() >=0) {
            keyCol = new EmChartColumnBean();
            keyCol.setIsKey("true");
            keyCol.setSourceIndex(Integer.toString(getKeyColumnIdx()));
            correlateChart.addIndexedChild(keyCol);
         }
         EmChartColumnBean timeCol = null;
         if (getTimeSeriesColumnIdx() >= 0) {
            timeCol = new EmChartColumnBean();
            timeCol.setIsTimeColumn("true");
            timeCol.setSourceIndex(Integer.toString(getTimeSeriesColumnIdx()));
            correlateChart.addIndexedChild(timeCol);
         }
			// Every element of the column list must be an EmChartColumnBean, or the cast throws.
			if((getChartColumns() != null) && getChartColumns().size() > 0) {
            Iterator columns = getChartColumns().iterator();
            EmChartColumnBean column = null;
            while(columns.hasNext()) {
               column = (EmChartColumnBean)columns.next();
               correlateChart.addIndexedChild(column);
            }
         }
         // The legend is added last, and only if one was set, for example through
         // setExternalLegend.
         if (getCorrelateChartLegend() != null) {
            correlateChart.addIndexedChild(getCorrelateChartLegend());   
         }                                        
         // Both the success and the error path wrap their result in a StackLayoutBean, so callers
         // always get the same node type.
         chartNode = new StackLayoutBean();
         chartNode.addIndexedChild(correlateChart);
      } catch (Exception ex) {
         // The error text is chartLoadError followed directly by the exception's toString, with no
         // separator.
         MessageBoxBean errBox = new MessageBoxBean("error", 
                                                    this.chartLoadError+ex.toString());
         chartNode = new StackLayoutBean();
         chartNode.addIndexedChild(errBox);
      }
      return chartNode;
   }


   /**
    * Returns a date within the chart's data range when time selection needs to be done.
    * Default implementation returns the time of first row of data. 
    * Subclasses should override this method 
    */
   public Date getDefaultSelectionTime(PageInfo pageInfo) {
      Date selectTime = null;
      // This requires timeSeriesColumnIdx to be a valid index into each row array and that cell to
      // hold a Date. Rows are Object[] as stored by setCorrelateChartData. With no rows the result
      // is null.
      ArrayList chartData = getRawChartData();
      if (chartData != null && chartData.size() > 0) {
         Object[] oneObjArr = (Object[])chartData.get(0);
         selectTime = (Date)oneObjArr[getTimeSeriesColumnIdx()];
      }
       return selectTime;
   }  



   /**
    * Returns the time when the chart was refreshed.
    */
   public Date getLoadTime(PageInfo pageInfo, WebappTimeContext timeContext) 
                throws ServletException, IOException {
      // The arguments are ignored and the current time is returned.
      return new Date();
   }


   /**
    * This shares the title field with getTitle and setTitle.
    */
   public String getCorrelateChartTitle() {
      return title;
   }
    
   public void setCorrelateChartTitle(String title) {
      this.title = title;
   }
  
   public String getSubtitle() {
      return subtitle;
   }
   
   public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
   }
   
   public String getTimeGranularity() {
      return timeGranularity;
   }
   
   public void setTimeGranularity(String timeGranularity) {
      this.timeGranularity=timeGranularity;
   }
   
   public void setSubChartHeight(String subChartHeight) {
      this.subChartHeight = subChartHeight;
   }
   
   public String getSubChartHeight() {
      return this.subChartHeight;
   }
   
   /**
    * Get the data columns shown in the chart.
    */
   public ArrayList getChartColumns() {
      return columns;
   }

   public void setChartColumns(ArrayList columns) {
      this.columns = columns;
   }
   
   /**
    * The column list is created on first use, so a null list means no column has been added.
    */
   public void addChartColumn(EmChartColumnBean columnData) {
      if (columns == null) {
         columns = new ArrayList();
      }
      columns.add(columnData);
   }


   /**
    * The int overloads convert the index to a string, and isSubChartCol defaults to false. For
    * example, addColumn(2, "CPU") adds a column with source index "2" that is not a sub-chart
    * column.
    */
   public void addColumn(int columnIdx, String displayLabel) {
      addColumn(Integer.toString(columnIdx), displayLabel, false);
   }
   
   public void addColumn(int columnIdx, String displayLabel, boolean isSubChartCol) {
      addColumn(Integer.toString(columnIdx), displayLabel, isSubChartCol);
   }
   
   public void addColumn(String columnIdx, String displayLabel) {
      addColumn(columnIdx, displayLabel, false);
   }
   
	public void addColumn(String columnIdx, String displayLabel, boolean isSubChartCol) {
      EmChartColumnBean col = new EmChartColumnBean();
      col.setSourceIndex(columnIdx);
      col.setDisplayLabel(displayLabel);
      // The sub-chart flag is set only when true; otherwise the bean's own default is left in
      // place.
      if(isSubChartCol)
         col.setIsSubchart("true");
      addChartColumn(col);
   }
   /**
    * Get the index of the optional Time series column in the column collection
    */
   public int getTimeSeriesColumnIdx() {
      return timeSeriesColumnIdx;
   }

   public void setTimeSeriesColumnIdx(int timeSeriesColumnIdx) {
      this.timeSeriesColumnIdx = timeSeriesColumnIdx;
   }
   
   /**
    * Set the Time Series column's index; the label is not used.
    */
   public void setTimeSeriesColumn(int colIdx, String label) {
      setTimeSeriesColumnIdx(colIdx);
   }

   /**
    * Get the index of the optional Key column in the column collection
    */
   public int getKeyColumnIdx() {
      return keyColumnIdx;
   }

   public void setKeyColumnIdx(int keyColumnIdx) {
      this.keyColumnIdx = keyColumnIdx;
   }
   
   /**
    *  Set the Key column's index; the label is not used.
    */
   public void setKeyColumn(int colIdx, String label) {
      setKeyColumnIdx(colIdx);
   }
   
   /**
    * Get the chart legend associated with the chart. See 
    * oracle.sysman.emSDK.chart.ChartExternalLegend for an example of how to
    * build external legend on the server side
    */
   public UINode getCorrelateChartLegend() {
      return chartLegend;
   }

   public void setCorrelateChartLegend(UINode chartLegend) {
      this.chartLegend = chartLegend;
   }
   
   /**
    * Create external legend based on chart columns.
    */
   public void setExternalLegend(String extLgndId, String extLgndOrient) {
      // extLgndId is not used. The legend is built from the columns and image map items present at
      // call time, so call this after adding them.
      setCorrelateChartLegend(getExternalLegend(extLgndOrient));
   }
   
   
   /**
    * Set image map items
    */
   protected void setImageMapItems(ArrayList imageMapItems) {
      this.imageMapItems = imageMapItems;
   }
   
   
   /**
    * Get image map items
    */
   protected ArrayList getImageMapItems() {
      return this.imageMapItems;
   }   
   

   private UINode getExternalLegend(String orientation) {
      // Only the exact string "horizontal" sets isHorz. Null or any other value leaves it false.
      boolean isHorz = false;
      if(orientation != null) {
         if(orientation.equals("horizontal"))
            isHorz = true;
         else
            isHorz = false;
      }
      ArrayList lgndItems = new ArrayList();
      EmChartColumnBean column = null;
      if((getChartColumns() != null) && getChartColumns().size() > 0) {
         Iterator columns = getChartColumns().iterator();
         while(columns.hasNext()) {
            column = (EmChartColumnBean)columns.next();
            // There is one legend entry per column, in column order, labelled with the column's
            // display label.
            lgndItems.add(new ChartLegendEntry(column.getDisplayLabel(), null, null));
         }
      }
      //Now collect image map items if any and set them on legend items
      EmChartImageMapItem imapItem = null;
      ChartLegendEntry chartLegEntry = null;
      if(getImageMapItems() != null) {
         // Image map items are matched to legend entries by position: item 0 goes to the first
         // column, and so on. There must be no more items than columns, or lgndItems.get throws.
         int rowIdx = 0;
         Iterator imapItemItr = getImageMapItems().iterator();
         while(imapItemItr.hasNext()) {
            imapItem = (EmChartImageMapItem)imapItemItr.next();
            chartLegEntry = (ChartLegendEntry)lgndItems.get(rowIdx);
            if(chartLegEntry != null)
               chartLegEntry.update(imapItem.getDescription(), imapItem.getDestination());
            rowIdx++;
         }
      }

      // With no columns the result is null, so getChartNode adds no legend when this is its
      // source.
      if(lgndItems.size() > 0) {
         return ChartExternalLegend.getLegend(null, lgndItems, isHorz);
      }
      else
         return null;
   }

   
   public ChartDataSource getCorrelateChartDataSource() {
      return chartData;
   }

   public void setCorrelateChartDataSource(ChartDataSource chartData) {
      this.chartData = chartData;
   }
   

   /*
    * Set the underlying data used to render the chart
    */
   protected void setCorrelateChartData(ArrayList chartDataRows) throws Exception {
      // The raw rows are stored even when null, but the data source is replaced only for non-null
      // rows. Passing null therefore keeps the previous chart data source.
      this.rawChartData = chartDataRows;
      if (this.rawChartData != null) {
         this.chartData = new SimpleChartDataSource(this.rawChartData);
      }
   }

   /**
    * Get the raw data collected for building this chart
    */
   protected ArrayList getRawChartData() {
      return rawChartData;
   }
   
   /**
    * Specifies if the user friendly name of the key value will be in the legend or not.
    * Should be true or false.Default is true.
    */
   public void setShowKeyInLegend(String show) {
      this.showKeyInLegend = show;
   }

   public String getShowKeyInLegend() {
      return showKeyInLegend;
   }

   public void setFill(String fill) {
      this.fill = fill;
   }

   public String getFill() {
      return fill;
   }

   public void setLegendVisible(String legendVisible) {
      this.legendVisible = legendVisible;
   }

   public String getLegendVisible() {
      return legendVisible;
   }

   public void setExternalLegendOrientation(String orient) {
      this.extLegendOrient = orient;
   }

   public String getExternalLegendOrientation() {
      return extLegendOrient;
   }


   public void setHeight(String height) {
      this.height = height;
   }

   public String getHeight() {
      return height;
   }

   public void setWidth(String width) {
      this.width = width;
   }

   public String getWidth() {
      return this.width;
   }

   public void setLegendPosition(String legendPosition) {
      this.legendPosition = legendPosition;
   }

   public String getLegendPosition() {
      return legendPosition;
   }


   public void setTitleVisible(String titleVisible) {
      this.titleVisible = titleVisible;
   }

   public String getTitleVisible() {
      return titleVisible;
   }


   public void setTitle(String title) {
      this.title = title;
   }

   public String getTitle() {
      return title;
   }

   public void setShowSplitCombine(Boolean showSplitCombine) {
      this.showSplitCombine = showSplitCombine;
   }

   public Boolean getShowSplitCombine() {
      return showSplitCombine;
   }

   /**
    * The default implementation returns no summary data.
    */
   public ArrayList getSummaryData(PageInfo pageInfo, Date selectedTime) {
   	return null;
   }

   /**
    * The default implementation returns no summary title.
    */
   public String getSummaryDataTitle(PageInfo pageInfo) {
   	return null;
   }
         
    
   /**
    * Set the minimum x axis value of the chart; used only when not null.
    */
   public void setXAxisMin(Date xAxisMin) {
      this.xAxisMin = xAxisMin;
   }

   public Date getXAxisMin() {
      return xAxisMin;
   }

   /**
    * Set the maximum x axis value of the chart; used only when not null.
    */
   public void setXAxisMax(Date xAxisMax) {
      this.xAxisMax = xAxisMax;
   }

   public Date getXAxisMax() {
      return xAxisMax;
   }
    
   public void setSelectedTime(Date[] selectedTime) {
      this.selectedTime = selectedTime;
   }

   public Date[] getSelectedTime() {
      return selectedTime;
   }

   public void setTimeSelectorDestination(String timeSelectorDestination) {
      this.timeSelectorDestination = timeSelectorDestination;
   }

   public String getTimeSelectorDestination() {
      return this.timeSelectorDestination;
   }


   private String title;
   private String subtitle;
   private Boolean showSplitCombine;
   private ChartDataSource chartData;
   private ArrayList columns;
   private String showKeyInLegend; 
   private String fill; 
   private String height;
   private String width;
   private String legendVisible; 
   private String legendPosition; 
   private String extLegendOrient; 
   private String titleVisible;
   private String timeGranularity;
   private UINode chartLegend;
   private StackLayoutBean chartNode;
   private ArrayList rawChartData;
   
   /**
    * Indexes of the time series and key columns; -1 when not set.
    */
   private int timeSeriesColumnIdx = -1;
   private int keyColumnIdx = -1;
   
   private Date xAxisMin;
   private Date xAxisMax;
   private Date[] selectedTime;
   private String chartLoadError;
	private WebappTimeContext timeContext;
   private String timeSelectorDestination;
   /**
    * Both constructors overwrite this default.
    */
   private boolean showTimeSelector = true;
   private boolean showSvg = false;
   private ArrayList imageMapItems;
   public static final String CORRELATE_CHART_DATA = "correlateChartData";
   public static final String DEFAULT_CHART_HEIGHT = "200";
   private String subChartHeight = null;
}
