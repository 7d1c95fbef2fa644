package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.charts.Chart;
import oracle.charts.axischart.AxisChart;
import oracle.charts.axischart.AxisChartInteractive;
import oracle.charts.svg.SVGXLinkArrayDesc;
import oracle.charts.svg.SVGXLinkDesc;
import oracle.charts.types.AreaDesc;
import oracle.charts.types.BarDesc;
import oracle.charts.types.ButtonDesc;
import oracle.charts.types.ChartException;
import oracle.charts.types.FillEdgeDesc;
import oracle.charts.types.GridDesc;
import oracle.charts.types.ImageMapAreaDesc;
import oracle.charts.types.LegendDesc;
import oracle.charts.types.LineDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.charts.types.SubChartSeparatorStyleDesc;
import oracle.charts.types.TimeAxisDesc;
import oracle.charts.types.TimeBandDesc;
import oracle.charts.types.TimeIntervalDesc;
import oracle.charts.types.TimeIntervalVisualDesc;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.viz.util.svg.internal.Util;

import org.apache.log4j.Category;

/** A time-series chart, that tracks a series over time
 */
public class EMTimeSeriesChart extends EMBarChart implements EmChartConstants
{
  private static final Category s_log = Category.getInstance(EMTimeSeriesChart.class);
  
  // side of chart
  public static final int
    BAR      = 4,
    YAXIS    = 2,
    XAXIS    = 1;
  // symbols for marking points
  public static final int 
    MARKER_NONE    = 0,
    MARKER_CIRCLE  = 1,
    MARKER_SQUARE  = 2,
    MARKER_DIAMOND = 3,
    MARKER_PLUS    = 5,
    MARKER_X       = 6;

  /** chart for this object */
  private AxisChartInteractive      m_chart;

  private Date                      timeBandStart;
  private Date                      timeBandEnd;
  
  private Color                     m_timebandColor = ChartColorTable.TIME_BAND_COLOR;
  private Color                     m_timebandEdgeColor = ChartColorTable.TIME_BAND_EDGE_COLOR;
  
  private Integer                   yAxisWidth;
  private int                       m_borderRight;
  private boolean                   showTimeSelector = false;
  private int                       m_lineWidth = 2;
  private int                       m_granularity = 10;
  private String                    m_chartType = "timeSeriesChart";
  // (key,column) --> EMTimeSeriesAttributes
  private Hashtable                 m_seriesAttributes;
  // whether a series whose color is not already set should get a color from the color table
  private boolean                   m_colorsAutomatic = false;
  
  // used to format times on interactive html hover text
  protected static DateFormat       s_dateFormatter = null;
  private boolean                   m_showKeyInLegend = true;
  // a subchart is a additional section (optional colored background) applied
  // to the main chart, spanning the full width
  private double                    m_subChartHeight = 0;
   
  // when using ACTION tags, we can optionally use our own image map. In that case, a bean is set by the tag
  private EmChartImageMapBean   m_imageMapBean = null;

  /** default subchart height fraction when using subcharts */
  private static final double DEFAULT_SUBCHART_HEIGHT_FRACTION = 0.3;

  // range of values to use for x axis when explicitly set
  private Date m_xAxisMin = null;
  private Date m_xAxisMax = null;
  
  static
  {
    s_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
  }
  
  /** Create a new EMTimeSeriesChart 
   *  
   *  @param  data TimeSeries data 
   *  @param  format DateFormat
   *  @throws Exception
   */
  public EMTimeSeriesChart(ChartDataSource data, DateFormat format) throws Exception
  { 
    this(data);
  }

  public EMTimeSeriesChart(ChartDataSource data, int granularity) throws Exception
  {
    this(data);
    m_granularity = granularity;
  }
 
  /**
   * Rejects any data source that is not a time series, and sets the default legend position before
   * the base init runs.
   */
  private EMTimeSeriesChart(ChartDataSource data) throws Exception
  {
    super(data, true);

    if (!data.isTimeSeries())
      throw new Exception("EMTimeSeriesChart.<init> DataSource must be TimeSeries.");
    if (s_log.isDebugEnabled()) s_log.debug("EMTimeSeriesChart.<init>");
    m_chart = new AxisChartInteractive();

    // default legend location to east
    if (getLegendPosition().compareTo("default")==0 ||
        getLegendPosition().compareTo("east")==0)
      setLegendPosition("east");

    super.init();
  }
  
  public Chart getChart()
  {
    return m_chart;
  }

  /**
   * sets the locale for the chart. 
   */
  public void setLocale(Locale l)
  {
    m_chart.setChartLocale(l);
  }
  /** 
   * Has no effect on this chart.
   * 
   *  @param  staggerOn ignored
   */
  public void setStaggerLabels(boolean staggerOn)
  {
  }
  public void setChartType(String type)
  {
    // valid types: "timeSeriesChart", "timeSeriesBarChart"
    if (type==null)
      m_chartType = "timeSeriesChart";
    else if (type.compareTo("timeSeriesBarChart")==0)
      m_chartType = "timeSeriesBarChart";
    else 
      m_chartType = "timeSeriesChart";
  }
  public String getChartType()
  {
    return m_chartType;
  }

  /** if we want to automatically assign colors to series instead of 
   *  having the calling program do it.
   *  automatically applied whenever we get a series attributes, unless series color
   *  already set
   */
  public void setSeriesColorsAutomatic(boolean on)
  {
      m_colorsAutomatic = on;
  }

  // set .. for use from JSP tags
  protected void setShowKeyInLegend(String v)
  {
    // Any text other than "true", ignoring case, turns the key off in series ids.
    m_showKeyInLegend = new Boolean(v).booleanValue(); }

  private boolean isShowKeyInLegend()
  { return m_showKeyInLegend; }
  
  // set .. for use from JSP tags
  protected void setSubChartHeight(String d)
  {
    if (d == null)
      return;
    try
    {
      // A value that cannot be parsed is logged and treated as 0, which means the default subchart
      // height.
      m_subChartHeight = Double.parseDouble(d);
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      m_subChartHeight = 0;
    }
  }
  
  private double getSubChartHeight()
  { return m_subChartHeight; }

  /**
   * sets color and fill of the series for the given key and column.
   * 
   * @param   key
   * @param   columnName the name of the data set to add
   * @param   color the color of the data set to add
   * @param   fill whether to fill the data set to add
   */
  public void setSeriesColor(String key, String columnName, Color color, boolean fill)
  {
    String seriesId = getSeriesKey(key, columnName);
    if (m_seriesAttributes == null)
      m_seriesAttributes = new Hashtable();
    // Entries are keyed by series id, so a later call for the same key and column replaces the
    // color and fill but keeps the label.
    EMTimeSeriesAttributes attr = (EMTimeSeriesAttributes) m_seriesAttributes.get(seriesId);
    if (attr == null)
      attr = new EMTimeSeriesAttributes(key, columnName, color, fill, seriesId);
    else
    {
      // override existing
      attr._color = color;
      attr._fill = fill;
    }
    m_seriesAttributes.put(seriesId, attr);
  }

  /** used to convert key series key and column name into a lable, used for 
   * the color table
   */
  private EMTimeSeriesAttributes getSeriesAttributes(Object key, String columnName)
  {
    if (s_log.isDebugEnabled()) s_log.debug("EMTimeSeriesChart.getSeriesAttributes: " + key + " " + columnName);
    EMTimeSeriesAttributes attr = null;
    if (m_seriesAttributes != null)
      attr = (EMTimeSeriesAttributes) m_seriesAttributes.get(getSeriesKey(key, columnName));
    // A series seen for the first time is stored so that later lookups, including by the image map
    // code, return the same color and label.
    if (attr == null)
    {
      // in case the caller hasn't assigned the color yet, create a color
      Color c = null;
      // Each automatic color takes the next table entry, so the order in which series are first
      // looked up decides their colors.
      if (m_colorsAutomatic)
        c = getChartColorTable().get();
      
      // The key is cast to String, so a data key of any other type makes this throw a
      // ClassCastException.
      attr = new EMTimeSeriesAttributes((String) key, columnName, c, m_defaultFill, getSeriesKey(key, columnName));
      if (m_seriesAttributes == null)
        m_seriesAttributes = new Hashtable();
      m_seriesAttributes.put(getSeriesKey(key, columnName), attr);
    }
    if (s_log.isDebugEnabled()) 
    {
      s_log.debug("  * attr._color = " + attr._color);
      s_log.debug("  * attr._fill = " + attr._fill);
    }
    return attr;
  }

  // the legend only displays if we have assigned a color from the
  // color table. this resolves the case when we have not: the column color
  // is used, else the next color of the color table.
  // must call before calling addLegendEntry
  private Color resolveColor(Color c, ChartColumn cc)
  {
    if (c == null)
    {
      c = cc.getColor();
      if (c == null)
        c = getChartColorTable().get();
    }
    return c;
  }

  /**
   * sets the start and end of the time band drawn on the chart
   */
  public void setTimeBand(Date start, Date end)
  {
    timeBandStart = start;
    timeBandEnd = end;
  }
  
  // null colors keep the current ones
  public void setTimeBandSliderColor(Color c, Color ce)
  {
    if (c != null)
      m_timebandColor = c;
    if (ce != null)
      m_timebandEdgeColor = ce;
  }

  public void setYAxisWidth(Integer in)
  {
    yAxisWidth = in;
  }
  
  public void setBorderRight(int pixels)
  {
    m_borderRight = pixels;
  }

  public void setShowTimeSelector(boolean show)
  {
    showTimeSelector = show;
  }

  /**
   * setter for interactive labels series.
   * 
   * @param  key    the interactive series to get this label
   * @param  column the interactive series to get this label
   * @param  label  the new label
   */
  public void setSeriesLabel(String key, String column, String label)
  {
    String seriesId = getSeriesKey(key, column);
    if (m_seriesAttributes == null)
      m_seriesAttributes = new Hashtable();
    EMTimeSeriesAttributes attr = (EMTimeSeriesAttributes) m_seriesAttributes.get(seriesId);
    // A label set before any color creates attributes with a null color, which resolveColor fills
    // in when the chart is drawn.
    if (attr == null)
      attr = new EMTimeSeriesAttributes(key, column, label, m_defaultFill);
    else
    {
      // override existing
      attr._label = label;
    }
    m_seriesAttributes.put(seriesId, attr);
  }
  
  // loads the data and tells whether there is any
  protected boolean isDataAvailable(ServletContext ctx, HttpServletRequest request) throws Exception
  {
    getDataSource().getData(ctx, request);
    if (getDataSource().getFirstDate() == null)
      return false;
    else
      return true;
  }

  // get description of the data (parameters and actual data)
  // prints a header row with the series labels, then one row per time
  // with the time followed by the values
  protected void getDetailedDescription(XmlPrintWriter writer, ServletContext ctx, HttpServletRequest request) throws Exception
  {
    // The first date is read before getData loads the data, so this depends on the data having
    // been loaded earlier.
    if (getDataSource().getFirstDate() == null) 
    {
      // not data available
      writer.printAttr("dataAvailable", "false");
      return;
    }
    else
    {
      writer.printAttr("dataAvailable", "true");     
    }
    
    Vector data = getDataSource().getData(ctx, request);
    
    Locale l = ((AxisChartInteractive) getChart()).getChartLocale();
    DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, l);
    ResourceBundle rb = ResourceBundle.getBundle(ChartMsg.class.getName(), l);
    
    // print header: "Key column1,Key column2,Key,column3"
    writer.startTag("chartColumn");
    // add the header row
    printTagAttr(writer, "columnHeader", "displayLabel", rb.getString("5004"));
    for (int k=0; k<data.size(); k++)
    {
      ChartDataByKey cdbk = (ChartDataByKey) data.elementAt(k);
      for (int index = 0; index < getDataSource().getColumnCount(); index++)
      {
        ChartColumn column = getDataSource().getColumn(index);
        EMTimeSeriesAttributes a = getSeriesAttributes(cdbk.getKey(), column.getName());
        // Both tests check _label, so any null label prints a single space as the header.
        if (a._label == null || a._label == null)
          printTagAttr(writer, "columnHeader", "displayLabel", " ");
        else
          printTagAttr(writer, "columnHeader", "displayLabel", a._label);
      }
    }
    writer.endTag("chartColumn");

    // convert to an array of TimeRow objects (this forces same times for each series)
    ArrayList times = getDataSource().get2DTimeSeries(data);

    for (int timeRow=0; timeRow<times.size(); timeRow++)
    {
        ChartTimeRow r = (ChartTimeRow) times.get(timeRow);
        writer.startTag("rowData");
        // add the first column
        printTagAttr(writer, "columnData", "value", dateFormatter.format(r.getTime()));
        Object [] p = r.getData();
        for (int timePosition = 0; timePosition < p.length; timePosition++)
        {
            printTagAttr(writer, "columnData", "value", formatNumber(p[timePosition], 2));
        }
        writer.endTag("rowData");
    }

    // add thresholds
    getThresholdDescriptions(writer);
  } // getDetailedDescription

  public void getData() throws Exception
  { getData(null, null); }

  // builds the chart series from the data source
  protected void getData(ServletContext ctx, HttpServletRequest request) throws Exception
  {
      /**
       * Purpose: constructs the data info that is to be passed to chart API
       *   as used by both JSP and servlet versions.
       */
	  setLastSampleTime();

      // The legend text attributes are rebuilt from the current legend foreground and font before
      // drawing.
      if(m_chart.getLegendDesc()!=null)
      {
		  Hashtable legendTextAttributes = new Hashtable();
		  legendTextAttributes.put(TextAttribute.FOREGROUND, 
			  m_chart.getLegendDesc().getLegendForeground()); 
		  legendTextAttributes.put(TextAttribute.FONT, 
			  m_chart.getLegendDesc().getLegendFont());

		  m_chart.getLegendDesc().setLegendTextAttributes(legendTextAttributes);
      }

      Locale l = ((AxisChartInteractive) getChart()).getChartLocale();
      ResourceBundle rb = ResourceBundle.getBundle(ChartMsg.class.getName(), l);
      
      Vector data = getDataSource().getData(ctx, request);
      boolean isYAxis2 = false;

      if (data != null && data.size() > 0 && getDataSource().getFirstDate() != null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("  * setting X date range = " + getDataSource().getFirstDate().toString() + " " + getDataSource().getLastDate().toString());
      }

      // The band is drawn only when both ends are set.
      if (timeBandStart != null && timeBandEnd != null)
      {
        TimeBandDesc tbDescTest = new TimeBandDesc();
          tbDescTest.setRenderInForeground(true);
        TimeIntervalDesc tid = new TimeIntervalDesc(timeBandStart, timeBandEnd);
        TimeIntervalVisualDesc [] tItem = { new TimeIntervalVisualDesc(tid) };
        FillEdgeDesc fillEdgeTest = new FillEdgeDesc();
        fillEdgeTest.setColor(m_timebandColor);
        fillEdgeTest.setEdgeColor(m_timebandEdgeColor);
        tItem[0].getBevelRectIconDesc().setFillEdgeDesc(fillEdgeTest);
        tbDescTest.setTimeBandIntervalsVisual(tItem);
        m_chart.setChartAttributes(tbDescTest);
      }

      if (m_borderRight > 0)
        m_chart.setBorderRight(m_borderRight);      

      if (yAxisWidth != null)
      {
        NumAxisDesc numAxisDesc = new NumAxisDesc();
        numAxisDesc.setFixedColumnWidthPixels(yAxisWidth);
        m_chart.setChartAttributes(numAxisDesc);
      }

      // this condition check must include the null checks of getDataSource().getFirstDate
      if (data == null || data.size() == 0 || getDataSource().getFirstDate() == null)
      {
          // data not present, so print the not-found message
          // on the chart.
          //
          String [] labels = { "" };
          m_chart.setXSeries(labels);
          
          double [] vals = { 0 };
          m_chart.setYSeries("series1", vals);
          m_chart.getLegendDesc().setLegendDisable();
          Chart.ChartLabel footnote = m_chart.getFootnote();
          footnote.setText(rb.getString("5001"));
          footnote.setAlignment(1);
          footnote.setFont(m_defaultFont);
          return;
      }
      else
      {
        // set the start and end times on the x axis
        Date firstTime = null, lastTime = null;
        // When the first and last dates are equal the axis would have zero width, so the start
        // moves back two units of the calendar field held in m_granularity. For example, with
        // granularity 10, a single sample at 12:00 gives an axis from 10:00 to 12:00.
        if (getDataSource().getFirstDate().getTime() == getDataSource().getLastDate().getTime())
        {
          // a single time: start the axis two granularity units earlier
          GregorianCalendar gc = new GregorianCalendar();
          gc.setTime(getDataSource().getFirstDate());
          // m_granularity is passed as a GregorianCalendar field number, so the constructor
          // argument must be a valid Calendar field constant.
          gc.add(m_granularity, -2);
          Date xaxismindate = getXAxisMinDate();
          Date xaxismaxdate = getXAxisMaxDate();
          // An explicit x axis range from setXAxisExtents overrides the data range at either end
          // on its own.
          if (xaxismindate == null)
            firstTime = gc.getTime();
          else
            firstTime = xaxismindate;

          if (xaxismaxdate == null)
            lastTime = getDataSource().getLastDate();
          else
            lastTime = xaxismaxdate;

          m_chart.setXSeries(firstTime, lastTime);
        }
        else
        {
          if (s_log.isInfoEnabled())
            s_log.info("EMTimeSeriesChart.getData: setXSeries(" + m_granularity + ", " +  getDataSource().getFirstDate() + ", " + getDataSource().getLastDate() + ")");
          Date xaxismindate = getXAxisMinDate();
          Date xaxismaxdate = getXAxisMaxDate();
          if (xaxismindate == null)
            firstTime = getDataSource().getFirstDate();
          else
            firstTime = xaxismindate;

          if (xaxismaxdate == null)
            lastTime = getDataSource().getLastDate();
          else
            lastTime = xaxismaxdate;

          m_chart.setXSeries(firstTime, lastTime);
        }

        // Thresholds are placed over the data's first and last dates, not over an explicit x axis
        // range.
        addThresholdsToChart(2, getDataSource().getFirstDate(), getDataSource().getLastDate());

        boolean areaDataNotPresent = true;
        int subchartCount = 0;
        // sizeRequired starts at the current height and grows with every subchart series; setSize
        // applies it after all keys are processed.
        int sizeRequired = getSize().height;
        for (int c=0; c<data.size(); c++)
        {
          ChartDataByKey cdbk = (ChartDataByKey) data.elementAt(c);
          
          // set up the time and data arrays
          Date [] removeDups = getDataSource().getTimes(cdbk.getTimeRows());
          int veclength = removeDups.length;
          Double [][] vecToArr = getDataSource().getDataObjectsByColumn(cdbk.getTimeRows(),true);
          
          if (s_log.isInfoEnabled())
            s_log.info("EMTimeSeriesChart.getData, calling getCleanedData with " + veclength + " samples, and " + removeDups.length + " times...");
          
          // remove the points whose times are not strictly increasing
          EmChartTimeDataContainer chartTimeData;

          boolean [] isPointInUse = new boolean[veclength];
          chartTimeData = getCleanedData(vecToArr, veclength, removeDups, isPointInUse);
          
          int maxNumSeries = getDataSource().getColumnCount();

          // this is code to handle an entire set of missing data points
          for (int columnIndex = 0; columnIndex < maxNumSeries; columnIndex++)
          {
            getDataSource().getColumn(columnIndex);
            // A fresh boolean array is passed on each call, so this loop only tests for data and
            // keeps none of the flags.
            EmChartTimeDataContainer chartTimeData1 = chartTimeData.getChartable(columnIndex, new boolean[chartTimeData.times.length]);
            if (chartTimeData1.data[0].length != 0)
            {
                // if there is data, display all columns (even if missing data).
                areaDataNotPresent = false;
            }
          }

          // areaDataNotPresent is never reset for later keys, so this return can only happen while
          // the first key has no data in any column, and later keys are then never charted.
          if (areaDataNotPresent)
          {
            // all data points missing: show the no-data message
            double [] vals = { 0 };
            Date [] labelDates = { firstTime }; // set 0 at first time
            m_chart.setYSeriesSparse("series1", labelDates, vals);

            m_chart.getLegendDesc().setLegendDisable();
            Chart.ChartLabel footnote = m_chart.getFootnote();
            footnote.setText(rb.getString("5001"));
            footnote.setAlignment(1);
            footnote.setFont(m_defaultFont);
            return;
          }

          // look for drill-down labels from the image map bean
          boolean drilldownOn = false;
          EmChartImageMapItem drilldownItem[] = null;
          if (m_imageMapBean != null)
          {
            if (m_imageMapBean.getResolvedImageMapDataSource() != null)
              drilldownItem = m_imageMapBean.getResolvedImageMapDataSource().getLegendItems();
            if (drilldownItem != null)
            {
              if (m_imageMapBean.getOverwriteLabels()!= null)
                drilldownOn = Boolean.valueOf(m_imageMapBean.getOverwriteLabels()).booleanValue();
            }
          }

          int totalSeries = getDataSource().getColumnCount();
            
          String legendLabel;
          for (int index = 0; index < totalSeries; index++)
          {
              ChartColumn column1 = getDataSource().getColumn(index);
              
              if (drilldownOn)
              {
                // the image map label replaces the series label
                legendLabel = drilldownItem[c*totalSeries + index].getDescription();
                setSeriesLabel((String)cdbk.getKey(), column1.getName(), legendLabel);
              }
          }

          for (int index = 0; index < totalSeries; index++)
          {
            boolean [] isPointInUse1 = new boolean[chartTimeData.times.length];
            EmChartTimeDataContainer chartTimeData1 = chartTimeData.getChartable(index, isPointInUse1);

            ChartColumn column1 = getDataSource().getColumn(index);

            double [] minValues = null;
            double [] maxValues = null;

            if (column1.showMinMax())
            {
              minValues = ChartDataSource.toDouble(cdbk.getMinDataByColumn(index));
              maxValues = ChartDataSource.toDouble(cdbk.getMaxDataByColumn(index));

              // adjust size of min value points if there is a mismatch with the time points.
              if (chartTimeData.times.length != minValues.length)
              {
                if (s_log.isDebugEnabled()) s_log.debug("Cleaning TIMESERIES data points from min and max arrays");
                // not the same size -- some points must have been deleted due to duplicate time point.
                double [] mins = new double[chartTimeData.times.length];
                double [] maxs = new double[chartTimeData.times.length];
                int index1 = 0;
                for (int index2 = 0; index2 < isPointInUse.length; index2++)
                {
                  if (isPointInUse[index2] == true)
                  {
                    mins[index1] = minValues[index2];
                    maxs[index1] = maxValues[index2];
                    index1++;
                  }
                }
                minValues = mins;
                maxValues = maxs;
              }
            }

            if (s_log.isDebugEnabled()) s_log.debug("  * setting series for key-column: " + cdbk.getKey() + " " + column1.toString());

            EMTimeSeriesAttributes attr = getSeriesAttributes(cdbk.getKey(), column1.getName());

            Color c2d = attr._color;
            c2d = resolveColor(c2d, column1);
            String label = attr._label;
            
            ChartSymbol symbol = null;
            if (m_symbolsAutomatic)
              symbol = m_symbols.get();

            addLegendEntry(label, c2d);

            if (s_log.isDebugEnabled()) s_log.debug("  * setting series : " + label);
            // set the subcharts, and grow the chart height for them
            if (column1.getSubChart() != null && column1.getSubChart().length() > 0)
            {
                if (column1.getSubChart().equals("lineEachSeries"))
                {
                    // show each series in its own subchart
                    if (subchartCount > 0)
                    {
                        String subChartLabel = "TaglibSubchartLine" + subchartCount;
                        m_chart.setSubChart(subChartLabel);
                        setTaglibSubchart(subChartLabel, 0.0f);
                    }
                    // A subchart height above 1 counts as pixels, a value in (0, 1] as a fraction
                    // of the chart height, and 0 as the default fraction. For example, with a 200
                    // pixel chart, 0.5 adds 100 pixels and 0 adds 60.
                    if (getSubChartHeight() > 1.0f)
                        sizeRequired += getSubChartHeight();
                    else if (getSubChartHeight() > 0.0f)
                        sizeRequired += getSize().height * getSubChartHeight();
                    else
                        sizeRequired += getSize().height * DEFAULT_SUBCHART_HEIGHT_FRACTION;
                }
                else // other, user specified name
                {
                    // For a named subchart, a height of 0 or of 1 and above falls back to the
                    // default fraction of 0.3.
                    if (subchartCount > 0)
                    {
                        m_chart.setSubChart(column1.getSubChart());
                        // look for height fraction
                        double height = getSubChartHeight();
                        if (height == 0.0 || height >= 1)
                            height = DEFAULT_SUBCHART_HEIGHT_FRACTION;
                        if (column1.getSubChart().equals("TaglibSubchart") ||
                            column1.getSubChart().equals("TaglibSubchartLine"))
                                setTaglibSubchart(column1.getSubChart(), height);
                    }
                }
            }
            subchartCount++;

            // this is the graph data used when not showing the min/max option (which generates Hi/Lo/Close
            // instead).
            if (!column1.showMinMax())
            {
              if (chartTimeData1.data[0].length == 0)
              {
                // there are no data points for this column: plot a single 0 at the first time
                double [] vals = { 0 };
                Date [] labelDates = { firstTime }; // set 0 at first time
                m_chart.setYSeriesSparse(label, labelDates, vals);
                m_chart.setSeriesColor(label, c2d);
              }
              else
              {
                // just drawing the line or area graphs
                m_chart.setYSeriesSparse(label, chartTimeData1.times, chartTimeData1.data[0]);
              }

              // getSubChart() may return null here, so the subchart name is compared from the
              // constant side.
              if (getChartType().compareTo("timeSeriesBarChart") == 0 || "TaglibSubchart".equals(column1.getSubChart()))
              {
                  if (!isStacked())
                      m_chart.setSeriesGraphType(label, 4);
                  else
                      m_chart.setSeriesGraphType(label, 5);
                  setSeriesBarAttributes(label);
              }
              else if ("TaglibSubchartLine".equals(column1.getSubChart()) || (!getFill().equals("cumulative") && !getFill().equals("absolute")))
              {
                if (chartTimeData1.data[0].length == 1)
                {
                    // special case for just one data point; otherwise the chart 
                    // looks like nothing got displayed
                    LineDesc lineDesc = new LineDesc();
                    lineDesc.setMarkerType(EMTimeSeriesChart.MARKER_CIRCLE); 
                    lineDesc.setMarkerScale(0.75f);
                    lineDesc.setMarkerColor(c2d);
                    m_chart.setSeriesGraphic(label, lineDesc);
                }
                m_chart.setSeriesGraphType(label, 1);
              }
              else
              {
                if (chartTimeData1.data[0].length == 1)
                {
                    // special case for just one data point: draw it as a bar
                    if (getFill().equals("cumulative"))
                        m_chart.setSeriesGraphType(label, 5); 
                    else
                        m_chart.setSeriesGraphType(label, 4);
                    setSeriesBarAttributes(label);
                }
                else
                {
                    AreaDesc grAtt = new AreaDesc();
                    grAtt.setLineColor(c2d);
                    grAtt.setAreaColor(c2d);
                    m_chart.setSeriesGraphic(label, grAtt);
                    
                    if (getFill().equals("cumulative"))
                        m_chart.setSeriesGraphType(label, 3); 
                    else
                        m_chart.setSeriesGraphType(label, 2);
                    
                    // a single key and column area chart is always filled
                    if (data.size() == 1 && getDataSource().getColumnCount() == 1)
                    {
                        attr._fill = true;
                        if (s_log.isDebugEnabled()) s_log.debug(" * single key column area chart - set attr._fill to true");
                    }
                }
              }
            }
            else 
            {  
              // adjust size of min value points if there is a mismatch with the time points.
              if (chartTimeData1.times.length != minValues.length)
              {
                if (s_log.isDebugEnabled()) s_log.debug("Cleaning COLUMN data points from min and max arrays");
                // not the same size -- some points must have been deleted due to duplicate time point.
                double [] mins = new double[chartTimeData1.times.length];
                double [] maxs = new double[chartTimeData1.times.length];
                int index2 = 0;
                for (int index3 = 0; index3 < isPointInUse1.length; index3++)
                {
                  if (isPointInUse1[index3] == true)
                  {
                    mins[index2] = minValues[index3];
                    maxs[index2] = maxValues[index3];
                    index2++;
                  }
                }
                minValues = mins;
                maxValues = maxs;
              }
              
              m_chart.setHiLoCloseSeriesSparse(label, chartTimeData1.times, maxValues, minValues, chartTimeData1.data[0]);
            }
            
            if (column1.isYAxis2())
            {
              m_chart.setYSeriesAxis2(label);
              isYAxis2 = true;
            }

            // do this last, as it changes the graph attributes
            if (symbol != null && m_chart.getSeriesGraphType(label) == 1)
            {
                LineDesc grAtt = new LineDesc();
                grAtt.setLineColor(c2d);
                grAtt.setMarkerColor(c2d);
                grAtt.setMarkerType(symbol.symbol);
                m_chart.setSeriesGraphic(label, grAtt);
            }
            else
                m_chart.setSeriesColor(label, c2d);

            if (getSvgHighlightLegend())
            {
                m_chart.setSVGScriptLegend(label, getSvgHighlightScript(label, c2d));
                m_chart.setSVGScriptSeries(label, getSvgHighlightScript(label, c2d));
            }
            if (getChartType().compareTo("timeSeriesBarChart") != 0)
                m_chart.setSeriesWidth(label, getLineWidth());

            // Fill wins over the line graphic set earlier: a filled, non-bar series without min
            // and max is redrawn as an area with a 2 pixel line.
            boolean showingArea = attr._fill;
            if (showingArea && getChartType().compareTo("timeSeriesBarChart") != 0 && !column1.showMinMax())
            {
                AreaDesc grAtt = new AreaDesc();
                grAtt.setLineColor(c2d);
                grAtt.setAreaColor(c2d);
                grAtt.setLineWidth(2);
                m_chart.setSeriesGraphic(label, grAtt);
            }
          }
        } // key loop

        if (showTimeSelector)
          m_chart.setBorderTop(5);
        else if (getBorderTop() != null)
          m_chart.setBorderTop(getBorderTop());
        setSize(getSize().width, sizeRequired);
        setGridAndAxis(isYAxis2);
        setFonts();
        setAnnotations();
      }
  } // getData()

  protected String getDefaultXAxisLabel()
  {
      Locale l = ((AxisChartInteractive) getChart()).getChartLocale();
      ResourceBundle rb = ResourceBundle.getBundle(ChartMsg.class.getName(), l);
      // the axis label depends on the granularity
      String tname;
      // The axis label follows the Calendar field in m_granularity; an unlisted field gives a null
      // label.
      switch (m_granularity)
      {
          case 10:
              tname = rb.getString("5010");
              break;
          case 12:
              tname = rb.getString("5009");
              break;
          case 13:
              tname = rb.getString("5008");
              break;
          case 1:
              tname = rb.getString("5013");
              break;
          case 5:
              tname = rb.getString("5011");
              break;
          case 2:
              tname = rb.getString("5012");
              break;
          default:
              tname = null;
              break;
      }
      return tname;
  }

  /** removes any samples whose times are not strictly increasing;
   *  isPointInUse marks the samples that are kept
   */
  private EmChartTimeDataContainer getCleanedData(Double [][] vecToArr, int veclength, Date [] removeDups, boolean [] isPointInUse)
  {
      // Starting previousTime at 0 means a sample at or before the epoch is always dropped.
      long currentTime = 0;
      long previousTime = 0;
      int dropCount = 0;
      
      String dateText = "Data point at %s ignored - previous time %s";
      
      getTimeSeparation(m_granularity);
      // A sample is kept only when its time is strictly later than the last kept time, so equal or
      // earlier times are dropped. Example: times 10, 20, 20, 15, 30 keep 10, 20 and 30, giving
      // isPointInUse true, true, false, false, true and dropCount 2.
      for (int index = 0; index < veclength; index++)
      {
        currentTime = removeDups[index].getTime() ;
        if ( currentTime > previousTime )
        {
          isPointInUse[index] = true;
          previousTime = currentTime;
        }
        else
        {
          isPointInUse[index] = false;
          dropCount++;
        }
      }
 
      Date [] newRemoveDups = null;
      Double [][] newVecToArr = null;
 
      int sizeOfOldVecToArr = getDataSource().getColumnCount();
      // When nothing is dropped, the caller's arrays go into the container as they are; otherwise
      // new arrays of veclength minus dropCount are filled in order.
      if (dropCount > 0)
      {
        // the dates vector size minus the dups
        newRemoveDups = new Date[veclength - dropCount];
        // the vectoroarr size minus the dropcount
        newVecToArr = new Double[sizeOfOldVecToArr][veclength - dropCount];
        
        // get the subset without the duplicate times
        int jindex = 0;
        for (int p = 0; p < veclength; p++)
        {
          if (isPointInUse[p] == true)
          {
            newRemoveDups[jindex] = removeDups[p];
            // The loop index here runs over columns, not times: row timePosition of newVecToArr is
            // one column's values.
            for (int timePosition = 0; timePosition < sizeOfOldVecToArr; timePosition++)
            {
              newVecToArr[timePosition][jindex] = vecToArr[timePosition][p];
            }
            jindex++;
          }
          else if (p > 0 && s_log.isDebugEnabled())
          {
            s_log.debug(String.format(dateText, removeDups[p], removeDups[p-1]));
          }
        }
      }
      else
      {
        newRemoveDups = removeDups;
        newVecToArr = vecToArr;
      }
      EmChartTimeDataContainer chartTimeData = new EmChartTimeDataContainer(newRemoveDups, newVecToArr);
      return chartTimeData;
  }

  protected void addThresholdsToChart(int axisIndex, Date fromDate, Date toDate) throws Exception
  {
      super.addThresholdsToChart(axisIndex, fromDate, toDate);
  }

  /** the time in seconds since the epoch
   */
  private int getPlotTime(Date d)
  {
    // Seconds are cast to int, which overflows for dates after January 2038.
    return (int) (d.getTime() / 1000);
  } 

  /** the series id: the key and the column name when the key is shown
   * in the legend, otherwise the column name
   */
  private String getSeriesKey(Object key, String columnName)
  {
    if (isShowKeyInLegend())
      return key + " " + columnName;
    else
      return columnName;
  }
  /**
   * Falls back to the series id when no attributes exist; the stored label is returned even if it
   * is null.
   */
  private String getSeriesLabel(String key, String columnName)
  {
    String label = getSeriesKey(key, columnName);
    EMTimeSeriesAttributes attr = null;
    if (m_seriesAttributes != null)
      attr = (EMTimeSeriesAttributes) m_seriesAttributes.get(getSeriesKey(key, columnName));
    if (attr != null)
      label = attr._label;
    return label;
  }

  public void setLineWidth(int lineWidth)
  { m_lineWidth = lineWidth; }
  public int getLineWidth()
  { return m_lineWidth; }

  public void setYAxisScaleMax(boolean max)
  {
  }

  public void setYAxisScaleMin(boolean min)
  {
  }
  
  protected void setXAxisExtents(Object min, Object max)
  {
      // also see EMBarChart.setXAxisExtents
      if (min != null && min instanceof Date) m_xAxisMin = (Date) min;
      if (max != null && max instanceof Date) m_xAxisMax = (Date) max;
  }

  protected Date getXAxisMinDate()
  {
      return m_xAxisMin;
  }
  protected Date getXAxisMaxDate()
  {
      return m_xAxisMax;
  }

   // builds the html image map for the legend, the data points and the legend buttons
  protected String substituteImageMap(EmChartImageMapBean imageMapBean, EmChartImageMapDataSource imageMapData,
                               ServletContext ctx, HttpServletRequest request)
                                 throws Exception
  {
      EmChartBean emChartBean = imageMapBean.getChartBean();

      boolean doLabel = Boolean.valueOf(imageMapBean.getDefaultLabelling()).booleanValue();

      Vector data = emChartBean.getDataSource().getChartDataSource().getData(ctx, request);
    
      // this condition check must include the null checks of getDataSource().getFirstDate
      if (data != null && data.size() != 0 && getDataSource().getFirstDate() != null)
      {
        StringBuffer imageMapBuffer = new StringBuffer(5000);
        EmChartImageMapBean.startMap(imageMapBuffer, emChartBean.getBeanId());
        int[][] legDesc = null;
        String legShape = null;
        
        // legend
        EmChartImageMapItem[] legendItems = null;
        
        if(imageMapData != null && imageMapData.getLegendItems() != null)
        {
          legendItems = imageMapData.getLegendItems();
          ImageMapAreaDesc legDescObj = m_chart.getLegendDesc().getLegendImageMapAreaDesc();
          legDesc = legDescObj.getCoords();
          legShape = EmChartImageMapBean.getImageMapShape(legDescObj.getShape());
        }
    
        EmChartImageMapItem[][] dataItems = null;
        if (imageMapData != null)
          dataItems = imageMapData.getDataItems();

        // one legend index per (key, column) series
        int legendindex = 0;
        for (int handlerindex = 0; handlerindex < data.size(); handlerindex++)
        {
            ChartDataByKey cdbk = (ChartDataByKey) data.elementAt(handlerindex);
            for (int index = 0; index < getDataSource().getColumnCount(); index++)
            {
                ChartColumn column1 = getDataSource().getColumn(index);
                EMTimeSeriesAttributes attr = getSeriesAttributes(cdbk.getKey(), column1.getName());
                String label = attr._label;

                if (legDesc != null && legendindex < legDesc.length) 
                {
                    if (legDesc[legendindex] != null) 
                    {
                        EmChartImageMapBean.addArea(imageMapBuffer, 
                                legDesc[legendindex], legShape, legendItems, legendindex);
                    }
                }

                // series label maps into the legend.
                ImageMapAreaDesc imageMapAreaDesc;
                // A series with no plotted data has no image map area, so it is skipped, and
                // legendindex is still advanced for it.
                try {
                    imageMapAreaDesc = m_chart.getSeriesImageMapAreaDesc(label);
                } catch (ChartException ce) {
                    // we get here when the series is not defined.
                    legendindex++;
                    continue;
                }
                String shape = EmChartImageMapBean.getImageMapShape(imageMapAreaDesc.getShape());
                int [][] coords = imageMapAreaDesc.getCoords();
                String destination = null;
                String description = null;
                EmChartImageMapItem item = null;
                int row = -1;
                long previousTime = 0;
                // Data items are indexed by legend series and point; a missing row or column
                // leaves the item from the previous point in place.
                for (int index2 = 0; index2 < coords.length; index2++) {
                    try {
                        if (dataItems != null) item = dataItems[legendindex][index2];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // no data item for this point
                    }
                    if (doLabel) {
                        // The hover text skips the time rows that getCleanedData dropped (times
                        // not later than the last kept one), so it reads the plotted sample.
                        ChartTimeRow cdata;
                        do {
                            cdata = (ChartTimeRow) cdbk.getTimeRows().get(++row);
                        } while (cdata.getTime().getTime() <= previousTime);
                        previousTime = cdata.getTime().getTime();
                        String timeDesc = ((DateFormat) s_dateFormatter.clone()).format(cdata.getTime());
                        Object [] p = cdata.getData();
                        for (int p2 = 0; p2 < p.length; p2++) {
                            timeDesc = timeDesc + " " + formatNumber(p[p2], 2);
                        }
                        description = cdbk.getKey() + ":" + column1.getName() + ": " + timeDesc;
                    }
                    
                    if (item != null) {
                        if (item.isDefaultDescription() == false) {
                            // set the determined label
                            description = item.getDescription();
                        }
                        // set the links and label
                        destination = item.getDestination();
                    }
                    EmChartImageMapBean.addArea(imageMapBuffer, coords[index2], shape, description, destination);
                }
                legendindex++;
            }
        } // k (keyvalue) loop
        
        try {
            if (emChartBean.getButtons()) {
                ImageMapAreaDesc imageMapAreaDesc = m_chart.getLegendDesc().getLegendButtonImageMapAreaDesc();
                int[][] coords = imageMapAreaDesc.getCoords();
                String shape = EmChartImageMapBean.getImageMapShape(imageMapAreaDesc.getShape());
                if (coords != null) {
                    EmChartImageMapItem[] buttonItems1 = emChartBean.getButtonImageMapItems();
                    String description = null;
                    String destination = null;
                    // The button items must be at least as many as the button areas; any failure
                    // here is caught so the map is still closed and returned.
                    for (int buttonIndex = 0; buttonIndex < coords.length; buttonIndex++) {
                        description = buttonItems1[buttonIndex].getDescription();
                        destination = buttonItems1[buttonIndex].getDestination();
                        EmChartImageMapBean.addArea(imageMapBuffer, coords[buttonIndex], shape, description, destination);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return EmChartImageMapBean.endMap(imageMapBuffer);
      } else {
        return null; // no data, no map
      }
  }

  // svg event script highlighting a legend button and opening its url on click
  private static String getHighlightButtonScript(String label, Color c, String url) {
      
      Color butdownColor = new Color(204, 204, 153);
      
      return
      "\n" +
      "    onmouseover=\"setFillColor('" + label + "_button_highlight" + "', '" + Util.colorToString(butdownColor) + "');\"\n" + 
      "    onmouseout= \"setFillColor('" + label + "_button_highlight" + "', '" + Util.colorToString(c) + "');\"\n" +
      "    onclick= \"open('" + url + "', '_self');\"\n";
  }

  protected void addButtons(EmChartImageMapItem[] ids)
  {
      ButtonDesc [] buttonDesc = new ButtonDesc[ids.length];
      Color btnColor = new Color(247, 247, 231);
      Locale l = ((AxisChartInteractive) getChart()).getChartLocale();
      for (int index = 0; index < ids.length; index++)
      {
          buttonDesc[index] = new ButtonDesc();
          buttonDesc[index].setBackgroundColor(btnColor);
          buttonDesc[index].getLabelDesc().setText(ids[index].getDescription());
          
          // For Chinese, Japanese and Korean locales the button text gets trailing spaces, and
          // that padded text is also the id used in the highlight script.
          if ( (l.getLanguage().equals("zh")) || (l.getLanguage().equals("ja")) 
                          || (l.getLanguage().equals("ko")) )
          {
              buttonDesc[index].getLabelDesc().setText(ids[index].getDescription() + "     ");
          }

          buttonDesc[index].setSVGScript(getHighlightButtonScript(buttonDesc[index].getLabelDesc().getText(),
                  buttonDesc[index].getBackgroundColor(), ids[index].getDestination()));
      }
      getChart().getLegendDesc().setLegendButtons(buttonDesc);
  }

  protected void substituteSeriesDesc(EmChartImageMapBean imageMapBean, EmChartImageMapDataSource imageMapData,
                               ServletContext ctx, HttpServletRequest request)
                                 throws Exception
  {
      if (imageMapBean == null || imageMapData == null) return;
      EmChartBean emChartBean = imageMapBean.getChartBean();

      Vector data = emChartBean.getDataSource().getChartDataSource().getData(ctx, request);
    
      // this condition check must include the null checks of getDataSource().getFirstDate
      if (data == null || data.size() == 0 || getDataSource().getFirstDate() == null) return;
        
        // legend links
        EmChartImageMapItem drilldownItem[] = null;
        if (imageMapData != null)
        {
            if (imageMapData.getLegendItems() != null)
            {
                drilldownItem = imageMapData.getLegendItems();
            }
        }
    
      // items to drilldown to (for *data* points, not legend)
      EmChartImageMapItem[][] dataItems = null;
      if(imageMapData != null)
        dataItems = imageMapData.getDataItems();

      int legendindex = 0;
      for (int handlerindex = 0; handlerindex < data.size(); handlerindex++)
      {
          ChartDataByKey cdbk = (ChartDataByKey) data.elementAt(handlerindex);
          for (int index = 0; index < getDataSource().getColumnCount(); index++)
          {
              ChartColumn column1 = getDataSource().getColumn(index);
              EMTimeSeriesAttributes attr = getSeriesAttributes(cdbk.getKey(), column1.getName());
              String label = attr._label;

              // Legend and data links are matched to series by one running index over keys, then
              // columns, the same order used when building the chart.
              if (drilldownItem != null && drilldownItem.length > legendindex)
              {
                  // add a link to the entire svg ("a") of the legend symbol/label to a url
                  SVGXLinkDesc xlink = new SVGXLinkDesc(XmlPrintWriter.encodeChars(drilldownItem[legendindex].getDestination()));
                  ((AxisChart) emChartBean.getChart().getChart()).setSVGAttributesSeries(label, xlink);
              }

              // links on the data points are added through SVG attributes
              if (dataItems != null)
              {
                  String [] linkVal = new String[cdbk.getTimeRows().size()];
                  try 
                  {
                      // A shorter data item table ends the loop early; links for the remaining
                      // points stay null.
                      for (int p2 = 0; p2 < cdbk.getTimeRows().size(); p2++)
                      {
                          String destination = null;
                          if (dataItems != null) 
                          {
                              EmChartImageMapItem item = dataItems[legendindex][p2];
                              if (item != null && item.isDefaultDescription() == false) 
                              {
                                  destination = XmlPrintWriter.encodeChars(item.getDestination());
                              }
                          }
                          linkVal[p2] = destination;
                      }
                  } 
                  catch (ArrayIndexOutOfBoundsException e) 
                  {
                      // fewer data items than points; the remaining links stay empty
                  }

                  SVGXLinkArrayDesc xlink;
                  xlink = new SVGXLinkArrayDesc();
                  xlink.setHRef(linkVal);
                  ((AxisChart) emChartBean.getChart().getChart()).setSVGAttributesSeries(label, xlink);
              }
              legendindex++;
          }
      } // k (keyvalue) loop
  }
  
  protected int getGranularity()
  { return m_granularity; }

  public void setSubChart(String name, double d) throws Exception
  {
    m_chart.setSubChartHeightFraction(name, d);
    m_chart.getGridDesc(name).setColor(Color.black);
    SubChartSeparatorStyleDesc subChartSeparator = new SubChartSeparatorStyleDesc();
    subChartSeparator.setBackgroundColor((new Color(230, 230, 230)));
    subChartSeparator.setEdgeColor(m_defaultAxisColor);
    m_chart.setSubChartSeparatorStyleDesc(subChartSeparator);
  }

  private void setTaglibSubchart(String name, double d) throws Exception
  {
    // A height of 0 or less leaves the subchart height fraction unchanged.
    if (d > 0)
      m_chart.setSubChartHeightFraction(name, d);
    m_chart.getGridDesc(name).setColor(ChartColorTable.getColorFromString("gridColor"));
    SubChartSeparatorStyleDesc subChartSeparator = new SubChartSeparatorStyleDesc();
    subChartSeparator.setBackgroundColor((new Color(230, 230, 230)));
    subChartSeparator.setEdgeColor(m_defaultAxisColor);
    m_chart.setSubChartSeparatorStyleDesc(subChartSeparator);
    setChartAttributes(name, null, null, null);
  }
  
  public void setTimeAxisGranularity(int gran) throws Exception
  {
    // sets the min and max dimensions of the time axis tick labels
    TimeAxisDesc tad = m_chart.getTimeAxisDesc();
    if (tad == null)
      tad = new TimeAxisDesc();
    // Other granularities keep the current tick label dimensions.
    if (gran == 5)
    {
        tad.setMinDimension(1);
        tad.setMaxDimension(4);
    }
    else if (gran == 4)
    {
        tad.setMinDimension(2);
        tad.setMaxDimension(4);
    }
    else if (gran == 2)
    {
        tad.setMinDimension(3);
        tad.setMaxDimension(4);
    }
    m_chart.setChartAttributes(tad);
  }

  /**
   * turns the x and y grid lines on or off
   */
  public void setChartGridlines(boolean gridsOn) throws Exception
  { 
      if (gridsOn)
      {
        GridDesc g = new GridDesc();
        g.setColor(Color.lightGray);
        g.setGridStyle(2);
        // A grid that is not yet drawn gets a new descriptor; one already drawn keeps its
        // descriptor and is only restyled.
        if (m_chart.getGridDesc(1).getDrawGrid() == false)
          m_chart.setChartAttributes(1,g);
        else {
          m_chart.getGridDesc(1).setColor(Color.lightGray);
          m_chart.getGridDesc(1).setGridStyle(2); 
        }
        if (m_chart.getGridDesc(2).getDrawGrid() == false) 
          m_chart.setChartAttributes(2,g);
        else {
          m_chart.getGridDesc(2).setColor(Color.lightGray);
          m_chart.getGridDesc(2).setGridStyle(2);
        }
        // The threshold is set twice on grid 1; grid 2 keeps its own.
        m_chart.getGridDesc(1).setGridStyleThreshold(3);
        m_chart.getGridDesc(1).setGridStyleThreshold(3);
      }
      else
      {
        m_chart.getGridDesc(1).setDrawGridOff();
        m_chart.getGridDesc(2).setDrawGridOff();
      }
  }
  public void setSeriesLineAttributes(String key, String column, Color color, int markerType) throws Exception
  {
    LineDesc grAtt = new LineDesc();
    grAtt.setLineColor(color);
    grAtt.setMarkerType(markerType);
    grAtt.setMarkerColor(color);

    String label = getSeriesLabel(key,column);
    m_chart.setSeriesGraphic(label, grAtt);
    m_chart.setSeriesColor(label, color);
  }
  
  public void setSeriesBarAttributes(String key, String column, Color color, int width) throws Exception
  {
    BarDesc grAtt = new BarDesc();
    grAtt.setBarColor(color);
    grAtt.setBarWidth(width);

    String label = getSeriesLabel(key, column);
    m_chart.setSeriesGraphic(label, grAtt);
    m_chart.setSeriesColor(label, color);
    m_chart.setSeriesWidth(label, width);
  }
  
  /** removes the series of the given key and column from the chart
   */
  public void deleteSeries(String key, String column) throws Exception
  {
    String label = getSeriesLabel(key, column);
    m_chart.setDeleteYSeries(label);
  }

  private int getTimeSeparation(int intervalTimeGranularity)
  {
    int timeSeparation = 1000 * 60; // default = 60000
    switch (intervalTimeGranularity)
    {
    case 13:
      timeSeparation = 1000;
      break;
    case 12:
      timeSeparation = 60000;
      break;
    case 10:
      timeSeparation = 60000 * 60;
      break;
    case 5:
      timeSeparation = 60000 * 60 * 24;
      break;
    case 1:
      // Returned unchanged by getTimeSeparation; the only caller, getCleanedData, drops the
      // result, so these values affect nothing.
      timeSeparation = 1471228928;
      break;
    case 2:
      timeSeparation = -1875767296;
      break;
    default:
      timeSeparation = 60000;
    break;
    }
    return timeSeparation;
  }

  /** color, fill and label of a (key, column) series
   */
  class EMTimeSeriesAttributes
  {
    Color _color;
    String _label; // can override anything from source
    String _key;
    String _column;
    boolean _fill;
    
    EMTimeSeriesAttributes(String key, String column, Color c, boolean f, String label)
    {
      _key = key;
      _column = column;
      _color = c;
      _fill = f;
      _label = label;
    }
    EMTimeSeriesAttributes(String key, String column, Color c, boolean f)
    {
      this(key, column, c, f, getSeriesKey(key, column));
    }
    EMTimeSeriesAttributes(String key, String column, String label, boolean fill)
    {
      this(key, column, null, fill, label);
    }
  }
  
  /*
   * required for non-JS tooltips
   * call this when creating the chart
   */
  void setImageMapBean(EmChartImageMapBean imageMapBean)
  { m_imageMapBean = imageMapBean; }
  protected int getChartBorderRight()
  {
      return m_chart.getBorderRight();
  }
  protected int getChartLegendOffsetY()
  {
      int ret = 0;
      try {
          LegendDesc ld = m_chart.getLegendDesc();
          if (ld != null) ret = ld.getLegendOffsetY();
      } catch (Exception e) {
          // no legend offset available
      }
      return ret;
  }

}
