package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.charts.Chart;
import oracle.charts.axischart.AxisChart;
import oracle.charts.svg.SVGXLinkArrayDesc;
import oracle.charts.svg.SVGXLinkDesc;
import oracle.charts.types.AxisTitleDesc;
import oracle.charts.types.BarDesc;
import oracle.charts.types.ChartException;
import oracle.charts.types.ImageMapAreaDesc;
import oracle.charts.types.LineDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.viz.util.svg.internal.Util;

import org.apache.log4j.Category;

/**
 * A bar chart (or, with chart type "lineChart", a line chart) of the columns of a data source:
 * one group of bars per key, one series per column. It also holds the axis, bar and fill settings
 * that EMTimeSeriesChart, its subclass, draws over time.
 */
public class EMBarChart extends EMChart implements EmChartConstants
{
  private static final Category s_log = Category.getInstance(EMBarChart.class);

  private   AxisChart      m_chart;
  private   String         m_chartType        = "barChart";
  // 0 no bar labels, 1 values, 2 percent of the key's total, 3 both
  private   int            m_barLabel         = 0;
  private   Integer        m_barWidth         = null;
  private   Double         m_barWidthFraction = null;
  private   boolean        m_stacked          = false;
  private   String         m_fill             = "none";

  // y axis settings, applied to the chart by setGridAndAxis
  private   Double         m_axisMin, m_axisMax, m_axisMin2, m_axisMax2;
  private   String         m_xAxisLabel, m_yAxisLabel, m_yAxisLabel2;
  private   boolean        m_yAxisVisible     = true;
  private   String         m_yAxisPrefix, m_yAxisSuffix, m_yAxisPrefix2, m_yAxisSuffix2;
  private   NumberFormat   m_yAxisNumberFormat, m_yAxisNumberFormat2, m_xAxisNumberFormat;
  private   Double         m_yAxisLabelIncrement, m_yAxisLabelIncrement2;

  private   EmChartAnnotationItem[] m_annotations;

  /** whether series are drawn filled (areas) unless set otherwise */
  protected boolean          m_defaultFill      = false;
  /** whether each series gets the next symbol of m_symbols */
  protected boolean          m_symbolsAutomatic = false;
  protected ChartSymbolTable m_symbols          = ChartSymbolTable.getDefault();

  public EMBarChart(ChartDataSource ds) throws Exception
  {
    this(ds, false);
  }

  /**
   * A time series subclass draws its own chart (getChart) and calls init() once it has made it;
   * otherwise the bar chart is made and initialised here.
   */
  protected EMBarChart(ChartDataSource ds, boolean timeSeries) throws Exception
  {
    super(ds);

    if( s_log.isDebugEnabled() )
      s_log.debug("EMBarChart.<init>");

    if (!timeSeries)
    {
      m_chart = new AxisChart();
      super.init();
    }
  }

  public Chart getChart()
  {
    return m_chart;
  }

  public void setLocale(Locale locale)
  {
    m_chart.setChartLocale(locale);
  }

  /**
   * "lineChart" draws lines; anything else, including null, bars.
   */
  public void setChartType(String type)
  {
    if (type != null && type.equals("lineChart"))
      m_chartType = "lineChart";
    else
      m_chartType = "barChart";
  }

  public String getChartType()
  {
    return m_chartType;
  }

  /**
   * "value", "percent" or "valueAndPercent"; anything else, including "none", draws no labels.
   */
  public void setBarLabel(String barLabel)
  {
    if ("value".equals(barLabel))
      setBarLabel(1);
    else if ("percent".equals(barLabel))
      setBarLabel(2);
    else if ("valueAndPercent".equals(barLabel))
      setBarLabel(3);
    else
      setBarLabel(0);
  }

  public void setBarLabel(int barLabel)
  {
    m_barLabel = barLabel;
  }

  /** Bar width in pixels; null or text that is not a number keeps the chart's width. */
  public void setBarWidth(String barWidth)
  {
    m_barWidth = null;
    if (barWidth != null)
    {
      try { m_barWidth = new Integer(Integer.parseInt(barWidth.trim())); }
      catch (NumberFormatException e) { s_log.error("EMBarChart.setBarWidth: invalid width " + barWidth); }
    }
  }

  /** Share (0 to 1) of its slot that a bar fills; null or invalid text keeps the default. */
  public void setBarWidthFraction(String fraction)
  {
    m_barWidthFraction = toDouble(fraction);
  }

  public void setStacked(String stacked)
  {
    m_stacked = Boolean.valueOf(stacked).booleanValue();
  }

  public void setStacked(boolean stacked)
  {
    m_stacked = stacked;
  }

  public boolean isStacked()
  {
    return m_stacked;
  }

  public void setSeriesSymbolsAutomatic(boolean on)
  {
    m_symbolsAutomatic = on;
  }

  /** "cumulative", "absolute" or "none" (null). */
  public void setFill(String fill)
  {
    m_fill = (fill == null) ? "none" : fill;
  }

  public String getFill()
  {
    return m_fill;
  }

  /**
   * Range of the y axis; a null end keeps the one set before (or the one the data gives).
   */
  public void setAxisExtents(String min, String max)
  {
    if (min != null) m_axisMin = toDouble(min);
    if (max != null) m_axisMax = toDouble(max);
  }

  public void setYAxisExtents2(String min, String max)
  {
    if (min != null) m_axisMin2 = toDouble(min);
    if (max != null) m_axisMax2 = toDouble(max);
  }

  /**
   * The x axis of a bar chart holds the keys and has no range; EMTimeSeriesChart takes dates.
   */
  protected void setXAxisExtents(Object min, Object max)
  {
  }

  public void setXAxisLabel(String label)    { m_xAxisLabel = label; }
  public void setYAxisLabel(String label)    { m_yAxisLabel = label; }
  public void setYAxisLabel2(String label)   { m_yAxisLabel2 = label; }

  /** Only "false" hides the y axis labels. */
  public void setYAxisVisible(String visible)
  {
    m_yAxisVisible = !"false".equals(visible);
  }

  public void setYAxisPrefix(String prefix)  { m_yAxisPrefix = prefix; }
  public void setYAxisSuffix(String suffix)  { m_yAxisSuffix = suffix; }
  public void setYAxisPrefix2(String prefix) { m_yAxisPrefix2 = prefix; }
  public void setYAxisSuffix2(String suffix) { m_yAxisSuffix2 = suffix; }
  public void setYAxisNumberFormat(NumberFormat f)  { m_yAxisNumberFormat = f; }
  public void setYAxisNumberFormat2(NumberFormat f) { m_yAxisNumberFormat2 = f; }
  public void setXAxisNumberFormat(NumberFormat f)  { m_xAxisNumberFormat = f; }

  /** Step between y axis labels; null keeps the one set before. */
  public void setYAxisLabelIncrement(String increment)
  {
    if (increment != null)
      m_yAxisLabelIncrement = toDouble(increment);
  }

  /** Step between second y axis labels; null keeps the one set before. */
  public void setYAxisLabelIncrement2(String increment)
  {
    if (increment != null)
      m_yAxisLabelIncrement2 = toDouble(increment);
  }

  public void setAnnotations(EmChartAnnotationItem[] annotations)
  {
    m_annotations = annotations;
  }

  /**
   * Puts the annotations set before on the chart, each text at its x axis date or index.
   */
  protected void setAnnotations()
  {
    if (m_annotations == null)
      return;
    AxisChart ac = (AxisChart)getChart();
    for (int i = 0; i < m_annotations.length; i++)
    {
      EmChartAnnotationItem a = m_annotations[i];
      String[] text = a.getAnnotationText();
      for (int j = 0; text != null && j < text.length; j++)
      {
        if (a.getXAxisDates() != null && j < a.getXAxisDates().length)
          ac.addAnnotation(a.getXAxisDates()[j], text[j]);
        else if (a.getXAxisIndices() != null && j < a.getXAxisIndices().length)
          ac.addAnnotation(a.getXAxisIndices()[j], text[j]);
      }
    }
  }

  private static Double toDouble(String s)
  {
    if (s == null)
      return null;
    try
    {
      return new Double(Double.parseDouble(s.trim()));
    }
    catch (NumberFormatException e)
    {
      s_log.error("EMBarChart: invalid number " + s);
      return null;
    }
  }

  private NumAxisDesc getAxisDesc(NumAxisDesc na, Double min, Double max, String prefix, String suffix, NumberFormat format)
  {
    na.setAxisMin(min);
    na.setAxisMax(max);
    na.setPrefix(prefix);
    na.setSuffix(suffix);
    na.setNumberFormat(format);
    na.setLabelIncrement(m_yAxisLabelIncrement);
    return na;
  }

  /**
   * Applies the axis settings (ranges, label formats, titles) to the chart; the second y axis
   * only when a series is drawn on it.
   */
  protected void setGridAndAxis(boolean isYAxis2) throws Exception
  {
    AxisChart ac = (AxisChart)getChart();
    NumAxisDesc na = getAxisDesc(ac.getNumAxisDesc(), m_axisMin, m_axisMax, m_yAxisPrefix, m_yAxisSuffix, m_yAxisNumberFormat);
    na.setDrawLabel(m_yAxisVisible);
    ac.setChartAttributes(na);

    if (isYAxis2)
    {
      NumAxisDesc na2 = getAxisDesc(new NumAxisDesc(), m_axisMin2, m_axisMax2, m_yAxisPrefix2, m_yAxisSuffix2, m_yAxisNumberFormat2);
      na2.setLabelIncrement(m_yAxisLabelIncrement2);
      na2.setFont(na.getFont());
      na2.setColor(na.getColor());
      ac.setChartAttributesYAxis2(na2);
    }

    if (m_xAxisNumberFormat != null)
    {
      NumAxisDesc nx = new NumAxisDesc();
      nx.setNumberFormat(m_xAxisNumberFormat);
      ac.setChartAttributesXAxis(nx);
    }

    String xLabel = (m_xAxisLabel != null) ? m_xAxisLabel : getDefaultXAxisLabel();
    if (xLabel != null)
      ac.setChartAttributes(1, getAxisTitle(xLabel));
    if (m_yAxisLabel != null)
      ac.setChartAttributes(2, getAxisTitle(m_yAxisLabel));
  }

  private AxisTitleDesc getAxisTitle(String text)
  {
    AxisTitleDesc t = new AxisTitleDesc();
    t.setTitle(text);
    t.setFont(getAxisTitleFont());
    t.setColor(m_defaultAxisColor);
    return t;
  }

  /** The x axis title when none is set: none for a bar chart. */
  protected String getDefaultXAxisLabel()
  {
    return null;
  }

  /**
   * Sets the y axis of a subchart: its range and number format (null keeps the chart's).
   */
  protected void setChartAttributes(String subChart, String min, String max, NumberFormat format) throws Exception
  {
    AxisChart ac = (AxisChart)getChart();
    NumAxisDesc na = getAxisDesc(new NumAxisDesc(), toDouble(min), toDouble(max), m_yAxisPrefix, m_yAxisSuffix,
                                 (format != null) ? format : m_yAxisNumberFormat);
    na.setFont(ac.getNumAxisDesc().getFont());
    na.setColor(ac.getNumAxisDesc().getColor());
    ac.setChartAttributes(subChart, na);
  }

  /**
   * Gives the series its bar width: the pixels set, or the share of its slot.
   */
  protected void setSeriesBarAttributes(String label) throws Exception
  {
    BarDesc bd = new BarDesc();
    if (m_barWidth != null)
      bd.setBarWidth(m_barWidth.intValue());
    ((AxisChart)getChart()).setSeriesGraphic(label, bd);
    if (m_barWidthFraction != null)
      ((AxisChart)getChart()).setBarWidthFraction(m_barWidthFraction.doubleValue());
  }

  /**
   * SVG event attributes that outline the series' legend entry while the mouse is over it.
   */
  protected String getSvgHighlightScript(String label, Color c)
  {
    return
      "\n" +
      "    onmouseover=\"setStrokeColor('" + label + "_highlight" + "', '" + Util.colorToString(Color.black) + "');\"\n" +
      "    onmouseout= \"setStrokeColor('" + label + "_highlight" + "', '" + Util.colorToString(c) + "');\"\n";
  }

  protected boolean isDataAvailable(ServletContext application, HttpServletRequest request) throws Exception
  {
    Vector dataByKey = getDataSource().getData( application, request );
    return (dataByKey != null && dataByKey.size() > 0);
  }

  /**
   * A table of the keys (rows) and the columns, followed by the thresholds.
   */
  protected void getDetailedDescription(XmlPrintWriter out, ServletContext application, HttpServletRequest request) throws Exception
  {
    Vector dataByKey = getDataSource().getData( application, request );
    if( dataByKey == null || dataByKey.size() == 0 )
    {
      out.printAttr("dataAvailable", "false");
      return;
    }
    out.printAttr("dataAvailable", "true");

    ResourceBundle rb = ResourceBundle.getBundle(ChartMsg.class.getName(), m_chart.getChartLocale());
    out.startTag("chartColumn");
    printTagAttr(out, "columnHeader", "displayLabel", rb.getString("5002"));
    for (int c = 0; c < getDataSource().getColumnCount(); c++)
      printTagAttr(out, "columnHeader", "displayLabel", getDataSource().getColumn(c).getName());
    out.endTag("chartColumn");

    for (int i = 0; i < dataByKey.size(); i++)
    {
      ChartDataByKey cdbk = (ChartDataByKey)dataByKey.elementAt(i);
      Object[] values = cdbk.getData();
      out.startTag("rowData");
      printTagAttr(out, "columnData", "value", String.valueOf(cdbk.getKey()));
      for (int c = 0; c < getDataSource().getColumnCount(); c++)
        printTagAttr(out, "columnData", "value", formatNumber(values[c], 2));
      out.endTag("rowData");
    }

    getThresholdDescriptions(out);
  }

  public void getData() throws Exception
  {
    getData( null, null );
  }

  /**
   * Builds the chart from the data source: the keys along the x axis, one series per column.
   */
  protected void getData( ServletContext application, HttpServletRequest request ) throws Exception
  {
    setLastSampleTime();

    if( s_log.isDebugEnabled() )
      s_log.debug("EMBarChart.getData");

    Vector dataByKey = getDataSource().getData( application, request );

    if (dataByKey == null || dataByKey.size() == 0)
    {
      // no data: the chart shows the message in its footnote
      ResourceBundle rb = ResourceBundle.getBundle(ChartMsg.class.getName(), m_chart.getChartLocale());
      m_chart.setXSeries(new String[] { "" });
      m_chart.setYSeries("series1", new double[] { 0 });
      m_chart.getLegendDesc().setLegendDisable();
      Chart.ChartLabel footnote = m_chart.getFootnote();
      footnote.setText(rb.getString("5001"));
      footnote.setAlignment(1);
      footnote.setFont(m_defaultFont);
      return;
    }

    String keys[] = new String[dataByKey.size()];
    for (int k = 0; k < keys.length; k++)
      keys[k] = String.valueOf(((ChartDataByKey)dataByKey.elementAt(k)).getKey());
    m_chart.setXSeries(keys);
    m_chart.setBarLabelType(m_barLabel);

    boolean isYAxis2 = false;
    for (int c = 0; c < getDataSource().getColumnCount(); c++)
    {
      ChartColumn column = getDataSource().getColumn(c);
      String label = column.getName();
      double values[] = new double[keys.length];
      for (int k = 0; k < keys.length; k++)
        values[k] = ChartDataSource.toDouble(((ChartDataByKey)dataByKey.elementAt(k)).getData()[c]);

      Color color = column.getColor();
      if (color == null)
        color = getChartColorTable().get();

      m_chart.setYSeries(label, values);
      if (m_chartType.equals("lineChart"))
      {
        m_chart.setSeriesGraphType(label, 1);
        m_chart.setSeriesWidth(label, 2);
        if (m_symbolsAutomatic)
        {
          LineDesc ld = new LineDesc();
          ld.setLineColor(color);
          ld.setMarkerColor(color);
          ld.setMarkerType(m_symbols.get().symbol);
          m_chart.setSeriesGraphic(label, ld);
        }
      }
      else
      {
        m_chart.setSeriesGraphType(label, m_stacked ? 5 : 4);
        setSeriesBarAttributes(label);
      }
      m_chart.setSeriesColor(label, color);

      if (column.isYAxis2())
      {
        m_chart.setYSeriesAxis2(label);
        isYAxis2 = true;
      }
      addLegendEntry(label, color);

      if( s_log.isDebugEnabled() )
        s_log.debug("  * series " + label + " = " + values.length + " values");
    }

    addThresholdsToChart(keys.length, null, null);

    if (getBorderTop() != null)
      m_chart.setBorderTop(getBorderTop());
    setGridAndAxis(isYAxis2);
    setFonts();
    setAnnotations();
  }

  /**
   * The image map of the chart: an area for each legend entry and each bar (or point), with the
   * description and link of its image map item, or "key: column: value" with default labelling.
   */
  protected String substituteImageMap(EmChartImageMapBean imageMap, EmChartImageMapDataSource dataSource, ServletContext application, HttpServletRequest request) throws Exception
  {
    EmChartBean chartBean = imageMap.getChartBean();
    boolean doLabel = Boolean.valueOf(imageMap.getDefaultLabelling()).booleanValue();
    Vector dataByKey = chartBean.getDataSource().getChartDataSource().getData(application, request);
    if (dataByKey == null || dataByKey.size() == 0)
      return null;

    StringBuffer imageBuffer = new StringBuffer();
    EmChartImageMapBean.startMap(imageBuffer, chartBean.getBeanId());

    EmChartImageMapItem legendItems[] = null;
    EmChartImageMapItem dataItems[][] = null;
    if (dataSource != null)
    {
      legendItems = dataSource.getLegendItems();
      dataItems = dataSource.getDataItems();
    }

    ImageMapAreaDesc legendAreas = m_chart.getLegendDesc().getLegendImageMapAreaDesc();
    int legendCoords[][] = legendAreas.getCoords();
    String legendShape = EmChartImageMapBean.getImageMapShape(legendAreas.getShape());

    for (int c = 0; c < getDataSource().getColumnCount(); c++)
    {
      ChartColumn column = getDataSource().getColumn(c);
      if (legendItems != null && legendCoords != null && c < legendCoords.length)
        EmChartImageMapBean.addArea(imageBuffer, legendCoords[c], legendShape, legendItems, c);

      ImageMapAreaDesc areas;
      try
      {
        areas = m_chart.getSeriesImageMapAreaDesc(column.getName());
      }
      catch (ChartException ce)
      {
        continue;
      }
      int coords[][] = areas.getCoords();
      String shape = EmChartImageMapBean.getImageMapShape(areas.getShape());
      for (int k = 0; k < coords.length && k < dataByKey.size(); k++)
      {
        ChartDataByKey cdbk = (ChartDataByKey)dataByKey.elementAt(k);
        String description = null;
        String destination = null;
        if (doLabel)
          description = cdbk.getKey() + ": " + column.getName() + ": " + formatNumber(cdbk.getData()[c], 2);
        EmChartImageMapItem item = null;
        try { if (dataItems != null) item = dataItems[c][k]; } catch (ArrayIndexOutOfBoundsException e) { item = null; }
        if (item != null)
        {
          if (!item.isDefaultDescription())
            description = item.getDescription();
          destination = item.getDestination();
        }
        EmChartImageMapBean.addArea(imageBuffer, coords[k], shape, description, destination);
      }
    }
    return EmChartImageMapBean.endMap(imageBuffer);
  }

  /**
   * SVG links: each series' legend entry to its legend item, its bars to its data items.
   */
  protected void substituteSeriesDesc(EmChartImageMapBean imageMap, EmChartImageMapDataSource dataSource, ServletContext application, HttpServletRequest request) throws Exception
  {
    if (imageMap == null || dataSource == null) return;

    EmChartImageMapItem legendItems[] = dataSource.getLegendItems();
    EmChartImageMapItem dataItems[][] = dataSource.getDataItems();
    for (int c = 0; c < getDataSource().getColumnCount(); c++)
    {
      String label = getDataSource().getColumn(c).getName();
      if (legendItems != null && c < legendItems.length && legendItems[c] != null)
        m_chart.setSVGAttributesSeries(label, new SVGXLinkDesc(XmlPrintWriter.encodeChars(legendItems[c].getDestination())));
      if (dataItems != null && c < dataItems.length && dataItems[c] != null)
      {
        String links[] = new String[dataItems[c].length];
        for (int k = 0; k < links.length; k++)
          if (dataItems[c][k] != null)
            links[k] = XmlPrintWriter.encodeChars(dataItems[c][k].getDestination());
        SVGXLinkArrayDesc xlink = new SVGXLinkArrayDesc();
        xlink.setHRef(links);
        m_chart.setSVGAttributesSeries(label, xlink);
      }
    }
  }
}
