package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.charts.Chart;
import oracle.charts.axischart.AxisChart;
import oracle.charts.piechart.PieChart;
import oracle.charts.types.ChartException;
import oracle.charts.types.NumAxisDesc;
import oracle.charts.types.NumBandDesc;
import oracle.charts.types.NumThresholdDesc;
import oracle.charts.types.StringAxisDesc;
import oracle.charts.types.TimeAxisDesc;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base class for all charts.
 *
 * @see EmChartBean
 * @see ChartDataSource
 * @see ChartRenderer
 * @see ChartLegend
 * @see ChartText
 *
 */
public abstract class EMChart implements EmChartConstants, XmlParseable, XmlPrintable
{
  /**
   * Implement a static logger instance based on the fully qualified name of the class.
   */
  private static final Category s_log = Category.getInstance(EMChart.class);

  /**
   * Define a static output stream for logging trace events.
   */
  static FileOutputStream m_log;

  /**
   * Hash table used to store/access number formatters.
   */
  private static Hashtable s_formatters;

  /**
   * Class and static method supplying the text description of the chart.
   */
  private String m_textDataSourceMethod, m_textDataSourceClass;

  /**
   * Data source for a text description of the chart.
   */
  private TwoDDataSource m_textDataSource;

  /**
   * Bean holding the data returned by the getData() method.
   */
  private ChartDataSource m_dataSource;

  /**
   * Renderer used to render the chart as an image and an image map.
   */
  private ChartRenderer m_renderer;

  /**
   * Chart title.  Displayed at the top of the chart.
   */
  private ChartText m_title;

  /**
   * Another chart title, displayed below the main chart title.
   */
  private ChartText m_subtitle;

  /**
   * Text comment displayed at the bottom of the chart.
   */
  private ChartText m_footnote;

  /**
   * Background color which the chart, plot, and legend have set.
   */
  private Color m_backgroundColor;

  /**
   * Boolean flag which can be set to show or hide the chart legend.
   */
  private boolean m_showLegend=false;

  /**
   * Legend maintained by the chart.
   */
  private ChartLegend m_legend;

  /**
   * Charts which appear to be related to the current chart.
   */
  private Vector m_relatedCharts;

  /**
   * X axis text.
   */
  private ChartText m_xAxis;

  /**
   * Y axis text.
   */
  private ChartText m_yAxis;

  /**
   * Threshold lines.
   */
  private Hashtable m_thresholds;

  /**
   * Chart size, specified in pixels.
   */
  private Dimension m_size;

  /**
   * The Chart top border, specified in pixels.
   */
  private Integer m_borderTop;

  /**
   * Horizontal chart orientation constant.
   */
  public static final int HORIZONTAL = 0;

  /**
   * Vertical chart orientation constant.
   */
  public static final int VERTICAL = 1;

  /**
   * The default color.  All background colors in the chart, legend and plot
   * are set to this color unless otherwise specified.
   */
  public static final Color m_defaultColor = Color.white;

  /**
   * The default axis color.
   */
  public static final Color m_defaultAxisColor = Color.black;

  /**
   * The font size in points for the PDA chart size.
   */
  private static final float m_pdaFontSize = 9.0f;

  /**
   * Font used to call out the chart axis titles (the labels
   * such as "Time" and "%Utilization").
   */
  public static Font m_axisTitleFont;

  /**
   * The default font used in various parts of the chart, such
   * as axis labels and legends.
   */
  public static Font m_defaultFont;

  /**
   * Small font.
   */
  public static Font m_smallFont;

  /**
   * Font used for axis and legend labels shown as links.
   */
  public static Font m_linkFont;

  private String m_shadowEffect = "default";

  /**
   * Labeled threshold setting.
   */
  private String m_labeledThreshold=null;

  private String m_showXAxisLabels="true";

  /**
   * Format in which the chart will be displayed, typically "svg" or "gif".
   */
  private String m_chartFormat="gif";

  /**
   * Legend position.
   */
  private String m_legendPosition="default";

  /**
   * The time the data for the chart was obtained.
   */
  private Date m_lastSampleTime;

  /**
   * Font used in the legend.
   */
  private Font m_legendFont;

  /**
   * Font color used in the legend.
   */
  private Color m_legendColor;

  /**
   * Flag controls font underline used in legend.
   */
  private boolean m_legendUnderline;

  /**
   * Font used in the chart's XAxis.
   */
  private Font m_xAxisFont;

  /**
   * Font used in the chart's YAxis.
   */
  private Font m_yAxisFont;


  /**
   * Font used in the chart's axis titles(the labels
   * such as "Time" and "%Utilization").
   */
  private Font m_chartAxisTitleFont;

  /**
   * Color used in the chart's XAxis.
   */
  private Color m_xAxisColor;

  /**
   * Color used in the chart's YAxis.
   */
  private Color m_yAxisColor;

  /**
   * Flag indicating whether drill-down XAxis fonts
   * should be underlined to indicate that they
   * are links.
   */
  private boolean m_xAxisUnderline;

  /**
   * String contains javascript functions and variable declarations.
   */
  private String m_svgScriptText;

  /**
   * Additional charting elements to add to the SVG output.
   */
  private String m_additionalSvgElements;

  /**
   * Chart id used to create unique function names in javascript
   * code inserted into the SVG chart.
  */
  private String m_svgChartId;

  /**
   * If true, alarm counts displayed in the chart legend
   * are highlighted by drawing a box around them.
  */
  private boolean m_svgHighlightLegend = false;


  /**
   * If true, chart size is made smaller in order to fit on a PDA display.
   */
  private boolean m_pdaDisplay = false;

public void setRelatedCharts(Vector m_relatedCharts) {
    this.m_relatedCharts=m_relatedCharts;
}


public void setXAxis(ChartText m_xAxis) {
    this.m_xAxis=m_xAxis;
}


public void setYAxis(ChartText m_yAxis) {
    this.m_yAxis=m_yAxis;
}


public void setSubtitle(String text, boolean showText) {
}

  private ArrayList m_legendEntries;
  private ChartColorTable m_chartColorTable=null;

/**
 * Constructor.
 *
 *@param dataSource the underlying data source for the chart.
 */
  public EMChart(ChartDataSource dataSource)
  {
    setDataSource(dataSource);
  }

  private int m_orientation=HORIZONTAL;



/**
 * Initialize the chart, ensuring all fonts and colors are set properly.
 *
 * @exception Exception thrown in case of error.
 */
  protected void init() throws Exception
  {
    if (s_log.isDebugEnabled())
      s_log.debug("EMChart.init");

    // The FONTFACE and FONTSIZE system properties override the default font.
    if(System.getProperty("FONTFACE")!=null)
      m_defaultFont=new Font(System.getProperty("FONTFACE"), Font.PLAIN, Integer.parseInt(System.getProperty("FONTSIZE")));

    // Background is set before the fonts, and setBackgroundColor also resets the legend edge to
    // the grid color. The final setLegendBackground call then overrides that edge with the default
    // color.
    setBackgroundColor(m_defaultColor);

    setXAxisFont(m_defaultFont, m_defaultAxisColor);

    setYAxisFont(m_defaultFont, m_defaultAxisColor);

    setAxisTitleFont(m_axisTitleFont);


    // This runs on every init, so the legend is shown even when the chart has a single series.
    if (getChart().getLegendDesc() != null)
      getChart().getLegendDesc().setLegendDisplaySingleSeries();

    setSubtitle("", false);

    setFootnote("", false);

    setLegendFont(m_defaultFont, m_defaultAxisColor);

    setLegendBackground(m_defaultColor);

  }


  /**
   * The font settings stored earlier are reapplied to the current chart. The first failure stops
   * the remaining settings and is only logged.
   */
  protected void setFonts()
  {
     try
     {
       setXAxisFont();
       setYAxisFont();
       setLegendFont();
       setPieFont();
     }

     catch (Exception e)
     {
       s_log.error("EMChart.setFonts: Exception = " + e.toString());
     }
  }

  /**
   * All instances share these static fonts. The change affects every chart initialized afterwards,
   * and m_linkFont becomes the same object as m_defaultFont.
   */
  protected void setFontName(String fontName)
  {
    m_axisTitleFont = new Font(fontName, Font.BOLD, 12);
    m_defaultFont=new Font(fontName, Font.PLAIN, 12);
    m_smallFont=new Font(fontName, Font.PLAIN, 9);
    m_linkFont=m_defaultFont;
  }

/**
 * Set this chart's data source.
 *
 * @param dataSource the underlying data source for the chart.
 */
  public void setDataSource(ChartDataSource dataSource)
  {
    m_dataSource=dataSource;
  }


/**
 * The underlying data source used by the getData() method to
 * get more data for the chart.
 *
 * @return the chart's data source.
 */
  public ChartDataSource getDataSource()
  {
    return m_dataSource;
  }


/**
 * Fetch data for the chart via the underlying data source.
 *
 * @exception Exception thrown when the data can't be obtained.
 */
  public void getData() throws Exception
  {
    getData(null, null);
  }


/**
 * The sample time is updated only if the data source returns without throwing.
 */
protected void getData(ServletContext context,HttpServletRequest request) throws Exception
{
  getDataSource().getData(context, request);
  setLastSampleTime();
}


/**
 * Returns the time the chart data was obtained (or, more accurately, the last time
 * the getData() method was called. Charts that terminate on error without
 * getting data result in a null return value.
 *
 * @return the time this chart data was last gathered.
 */
public Date getLastSampleTime()
{
  return m_lastSampleTime;
}

/**
 * Remembers the last chart sample time.
 */
public void setLastSampleTime()
{
  m_lastSampleTime=new Date();
}


/**
 * Returns the low-level Chart object of the chart library.
 *
 * @return a Chart instance which can be further manipulated to manage
 * the chart.
 */
public abstract Chart getChart();

/**
 * This method is responsible
 * for creating the abstract chart description, for instance a legend definition
 * and axis labels.  This method does not render the chart, rather it is
 * used to define the chart's appearance.
 *
 * @param writer XML writer used to print the description.
 * @param context servlet context.
 * @param request servlet request.
 * @exception Exception thrown on error reading/writing data.
 */
protected abstract void getDetailedDescription(XmlPrintWriter writer,
                                               ServletContext context,
                                               HttpServletRequest request) throws Exception;

/**
 * Ensure data is available for the chart.
 *
 * @param context The servlet context.
 * @param request The servlet request.
 * @return true if data is available, false otherwise.
 * @exception Exception thrown in case of error.
 */
protected abstract boolean isDataAvailable(ServletContext context, HttpServletRequest request) throws Exception;
protected abstract String substituteImageMap(EmChartImageMapBean bean,
                                             EmChartImageMapDataSource emChartImageMapDataSource,
                                             ServletContext context,
                                             HttpServletRequest request) throws Exception;
protected abstract void substituteSeriesDesc(EmChartImageMapBean bean,
                                             EmChartImageMapDataSource emChartImageMapDataSource,
                                             ServletContext context,
                                             HttpServletRequest request) throws Exception;
/**
 * Returns a default chart renderer with no output file name prefix.
 *
 * @return a chart renderer to generate image files for this chart.
 */
public ChartRenderer getRenderer()
{
  return getRenderer(null);
}

/**
 * Returns the renderer used to create the chart.  The renderer is
 * created on the first call and reused afterwards.
 *
 * @param outputFilePrefix file name prefix used to generate image files.
 *
 * @return the chart's underlying renderer.
 */
public ChartRenderer getRenderer(String outputFilePrefix)
{
  // The prefix is used only on the first call. Later calls return the cached renderer regardless
  // of the prefix they pass.
  if (m_renderer == null)
    {
      m_renderer=new ChartRenderer(this, outputFilePrefix);
    }

  return m_renderer;
}


/**
 * Set the chart and plot background colors to a single color.
 *
 * @param color the color to use.
 */
public void setBackgroundColor(Color color)
{
  if (s_log.isDebugEnabled())
    s_log.debug("EMChart.setBackgroundColor: "+color);

  m_backgroundColor = color;

  Chart chart = getChart();

  chart.setBackground(color);

  if (chart instanceof AxisChart)
    {
      AxisChart ac=(AxisChart)chart;

      ac.setPlotBackground(color);
      ac.setPlotEdgeColor(color);

    }

  chart.setEdgeColor(color);

  setLegendBackground(color);

  if (chart.getLegendDesc() != null)
    {
      // The legend edge gets the grid color instead of the background color, so the legend keeps a
      // visible border.
      getChart().getLegendDesc().setLegendEdgeColor(ChartColorTable.getColorFromString("gridColor"));
    }
}  // setBackgroundColor()

public Color getBackgroundColor()
{
  return m_backgroundColor;
}

protected void setLegendWidthFraction(String legendWidthFraction)
{
  // Null and unparsable values leave the legend setting unchanged. Per the trailing comment the
  // range is 0 to 1.0.
  if (legendWidthFraction == null) return;

  try
  {
    double d=Double.parseDouble(legendWidthFraction);
    setLegendWidthFraction(d);
  }
  catch (Throwable tr)
  {
    // Invalid values are ignored.
  }

}


private void setLegendWidthFraction(double legendWidthFraction) //0:1.0
{
  final String myName="EMChart.setLegendWidthFraction";

  if (getChart().getLegendDesc() != null)
  {
    try
    {
      getChart().getLegendDesc().setLegendMaxWidthFraction(legendWidthFraction);
    }

    catch (Throwable tr)
    {
      s_log.error(myName + ": invalid legend width fraction, exception message: " + tr.getMessage(), tr);
    }
  }

  else
  {
    s_log.error(myName + ": chart is not an instanceof Legend");
  }
}



protected void setLegendHeightFraction(String legendHeightFraction)
{
  if (legendHeightFraction == null) return;
  try
  {
    double d = Double.parseDouble(legendHeightFraction);
    setLegendHeightFraction(d);
  }

  catch (Throwable tr)
  {
    // Invalid values are ignored.
  }
}





private void setLegendHeightFraction(double legendHeightFraction) // 0 : 1.0
{
  final String myName="EMChart.setLegendHeightFraction";

  if (getChart().getLegendDesc() != null)
  {
    try
    {
      getChart().getLegendDesc().setLegendMaxHeightFraction(legendHeightFraction);
    }

    catch (Throwable tr)
    {
      s_log.error(myName + ": invalid legend height fraction, exception message: " + tr.getMessage(), tr);
    }
  }

  else
  {
    s_log.error(myName + ": chart is not an instanceof Legend");
  }
}


protected void addLegendEntry(String label, Color color)
{
 if (m_legendEntries == null)
       m_legendEntries=new ArrayList();

  m_legendEntries.add(new ChartLegendEntry(label,null,null,color));
}


protected ArrayList getLegendEntries() {
  return m_legendEntries;
}

public void setTitle(String title)
{
  m_title = new ChartText(title);

  getChart().getTitle().setText(title);
}



/**
 * Set the chart title, sometimes called the upper caption.
 * If you specify showTitle=true then the title text is set, but
 * if you set showTitle=false this method sets the text to an empty string.
 *
 * @param title The chart text.
 * @param showTitle If true, the title text is set, otherwise it is not.
 */
public void setTitle(String title, boolean showTitle)
{
  m_title = new ChartText(title);

  // m_title keeps the text even when it is hidden, so getTitle() still returns it.
  if (!showTitle)
  {
      getChart().getTitle().setText("");
  }
  else
  {
      getChart().getTitle().setText(title);
  }
}


public void setTitle(ChartText title)
{
  m_title = title;
  // The ChartText must not be null. A null font is passed straight through to the chart title.
  getChart().getTitle().setText(title.getText());
  getChart().getTitle().setFont(title.getFont());
}


public ChartText getTitle()
{
  return m_title;
}


private void setAxisTitleFont(Font font) throws Exception
{
  m_chartAxisTitleFont=font;
}



private void setXAxisFont(Font font, Color color) throws Exception
{
  setXAxisFont(font, color, false);
}

private void setXAxisFont(Font font, Color color, boolean underline) throws Exception
{
  m_xAxisFont=font;
  m_xAxisColor=color;
  m_xAxisUnderline=underline;

  setXAxisFont();
}


private void setXAxisFont() throws Exception
{
  if (getChart() instanceof AxisChart)
  {
    StringAxisDesc sa=((AxisChart) getChart()).getStringAxisDesc();

    if (sa == null)
      sa = new StringAxisDesc();

    TimeAxisDesc ta=((AxisChart) getChart()).getTimeAxisDesc();

    if (ta == null)
      ta = new TimeAxisDesc();


    // Instead of using getNumAxisDesc, create a new instance for
    // the X Axis description.
    NumAxisDesc na=new NumAxisDesc();

  // In underline mode only the string axis gets text attributes. The time and numeric axes are
  // still applied, but with their colors and fonts left as they were.
  if (m_xAxisUnderline)
    {
      HashMap xAxisLabelAttributes = new HashMap();

      xAxisLabelAttributes.put(TextAttribute.FOREGROUND, m_xAxisColor);
      xAxisLabelAttributes.put(TextAttribute.FONT, m_xAxisFont);
      xAxisLabelAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);

      sa.setTextAttributes(xAxisLabelAttributes);
    }

  else
    {
      sa.setFont(m_xAxisFont);
      sa.setColor(m_xAxisColor);

      ta.setFont(m_xAxisFont);
      ta.setColor(m_xAxisColor);

      na.setFont(m_xAxisFont);
      na.setColor(m_xAxisColor);
    }

  ((AxisChart) getChart()).setChartAttributes(sa);
  ((AxisChart) getChart()).setChartAttributes(ta);
  ((AxisChart) getChart()).setChartAttributesXAxis(na);
  }
}

protected void setXAxisFontAsLink()
{
  try
  {
    // Failures are ignored, so the axis may stay in its previous font.
    setXAxisFont(m_linkFont, ChartColorTable.getColorFromString("linkColor"), true);
  }
  catch(Exception ex)
  {
  }
}


protected Font getXAxisFont()
{
  return m_xAxisFont;
}

protected Color getXAxisColor()
{
  return m_xAxisColor;
}

private void setYAxisFont(Font font, Color color) throws Exception
{
  m_yAxisFont=font;
  m_yAxisColor=color;

  setYAxisFont();
}

private void setYAxisFont() throws Exception
{
  if (getChart() instanceof AxisChart)
  {
    NumAxisDesc na=((AxisChart) getChart()).getNumAxisDesc();

    if (na == null)
      na = new NumAxisDesc();

    na.setFont(m_yAxisFont);
    na.setColor(m_yAxisColor);

    ((AxisChart) getChart()).setChartAttributes(na);

    // Apply the Y axis font to the sub charts as well.
     String[] strArr = ((AxisChart)getChart()).getSubChartNames();
     // The Y axis descriptor is copied onto every named sub chart so that all of them share the Y
     // axis font.
     if(strArr.length>0)
     {
         for (int i = 0 ; i < strArr.length ; i++)
         {
           ((AxisChart)getChart()).setChartAttributes(strArr[i],na);
         }
     }

  }
}

private void setPieFont() throws Exception
{
    if(getChart() instanceof PieChart)
    {
        ((PieChart)getChart()).setFont(m_xAxisFont);
    }
}


public void setSubtitle(String subtitle)
{
  m_subtitle=new ChartText(subtitle);

  // The subtitle is stored but not pushed to the chart here.
  setSubtitle(m_subtitle);
}



public void setSubtitle(ChartText subtitle)
{
  m_subtitle=subtitle;
}


/**
 * Set the chart footnote.  If you specify showText=true then the footnote text is set, but
 * if you set showText=false this method sets the text to an empty string.
 *
 * @param footnote The chart text.
 * @param showText If true, the footnote text is displayed, otherwise it is not shown.
 */
public void setFootnote(String footnote, boolean showText)
{
  if (showText)
    setFootnote(footnote);
  else
    setFootnote("");
}



public ChartText getSubtitle()
{
    return m_subtitle;
}



public void setFootnote(String footnote)
{
  setFootnote(new ChartText(footnote));
}


/**
 * Set the footnote from a ChartText instance.
 * Centers the text at the bottom of the chart.
 *
 * @param footnote A ChartText using which attributes may be set.
 */
public void setFootnote(ChartText footnote)
{
  m_footnote=footnote;

  // Set the text and any specified font.

  Chart.ChartLabel label = getChart().getFootnote();

  // The ChartText must not be null. A null font keeps the chart's current footnote font.
  label.setText(footnote.getText());

  if (footnote.getFont() != null)
    label.setFont(footnote.getFont());

  // The value 1 is the alignment constant the class comment describes as centered.
  label.setAlignment(1);

}


public ChartText getFootnote()
{
  return m_footnote;
}


/**
 * Show/hide the chart's legend.
 *
 * @param showLegend true to show the chart's legend, otherwise false.
 */
public void setShowLegend(boolean showLegend)
{
  m_showLegend=showLegend;

  if(m_showLegend)
  {
    if( getChart().getLegendDesc() != null)
    {
       // Showing the legend on a pie chart resets its alignment to -1. Other chart types keep
       // their existing alignment.
       if(getChart() instanceof PieChart && getChart() instanceof PieChart)
      {
          try
          {
              ((PieChart)getChart()).getLegendDesc().setLegendAlignment(-1);
          } catch (Exception e)
          {
              s_log.error(e,e);
          }
      }

    }
  }


}


public boolean isShowLegend()
{
  return m_showLegend;
}


public void setLegend(ChartLegend chartLegend)
{
  m_legend=chartLegend;

}

public ChartLegend getLegend()
{
  return m_legend;
}


public void addRelatedChart(EMChart chart)
{
  if (m_relatedCharts == null)
    m_relatedCharts = new Vector();

  m_relatedCharts.addElement(chart);
}


public Vector getRelatedCharts()
{
  return m_relatedCharts;
}



protected Font getAxisTitleFont()
{
  return m_chartAxisTitleFont;
}



/**
 * Set the X axis label from a string.
 *
 * @param xAxis the X axis label.
 */
public void setXAxis(String xAxis)
{
  m_xAxis = new ChartText(xAxis);

}

/**
 * Returns the X axis label.
 *
 * @return the X axis label.
 */
public ChartText getXAxis()
{
  return m_xAxis;
}


/**
 * Set the Y axis label from a string.
 *
 * @param yAxis the Y axis label.
 */
public void setYAxis(String yAxis)
{
  m_yAxis = new ChartText(yAxis);

}


public ChartText getYAxis()
{
  return m_yAxis;
}


/**
 * Set the chart size specified in pixels.
 *
 * @param size the Dimension instance containing the actual size of the chart.
 */
public void setSize(Dimension size)
{
  m_size=size;

  if (getChart() != null)
  {
    // The Dimension must not be null. It is stored without copying, so later changes made to it by
    // the caller are reflected in getSize().
    getChart().setSize(size.width, size.height);
  }
}

/**
 * Set the chart size specified in pixels.
 *
 * @param width the width of the generated chart, specified in pixels.
 * @param height the height of the generated chart, specified in pixels.
 */
public void setSize(int width, int height)
{
  setSize(new Dimension(width, height));
}


/**
 * Get the current chart size, specified in pixels.
 *
 * @return the size of the chart.
 */
public Dimension getSize()
{
  return m_size;
}



  public void setBorderTop(String borderTop)
  {
    if(borderTop!=null)
    {
      try
      {
        // Unparsable values are logged and leave the previous border unchanged.
        m_borderTop = new Integer(Integer.parseInt(borderTop));
      }
      catch(NumberFormatException nfe)
      {
        s_log.error("EMChart.setBorderTop(" + borderTop + ") EXCEPTION = "+ nfe.toString(), nfe);
      }
    }

  }

  public Integer getBorderTop()
  {
    return m_borderTop;
  }


  /**
   * Set the chart orientation.
   *
   * @param orientation HORIZONTAL or VERTICAL.
   */
  public void setOrientation(int orientation)
  {
    m_orientation=orientation;

    if (getChart() instanceof AxisChart)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("EMChart.setOrientation("+orientation+")");

    try
    {
          // The chart library's orientation codes are the reverse of this class's: HORIZONTAL (0)
          // maps to 1, and anything else maps to 0.
          if (orientation == HORIZONTAL)
             ((AxisChart) getChart()).setChartOrientation(1);
          else
           ((AxisChart) getChart()).setChartOrientation(0);
    }

    catch(ChartException ce)
    {
      s_log.error("Chart.setOrientation(" + orientation + ") EXCEPTION = "+ ce.toString(), ce);
    }

    }
    else
      s_log.info("EMChart.setOrienation: CHART IS NOT AxisChart, setOrientation ignored...");
  }

  /**
   * Get the chart orientation.
   *
   * @return HORIZONTAL or VERTICAL.
   */
  public int getOrientation()
  {
    return m_orientation;
  }

protected void setLegendFontAsLink()
{
  setLegendFont(m_linkFont, ChartColorTable.getColorFromString("linkColor"), true);
}


private void setLegendFont(Font font, Color color)
{
  setLegendFont(font,color,false);
}

private void setLegendFont(Font font, Color color, boolean underline)
{
  m_legendFont=font;
  m_legendColor=color;
  m_legendUnderline=underline;

  setLegendFont();
}

private void setLegendFont()
{
  if (getChart().getLegendDesc() != null)
  {
    if (m_legendUnderline)
    {
      HashMap legendLabelAttributes = new HashMap();

      legendLabelAttributes.put(TextAttribute.FOREGROUND, m_legendColor);
      legendLabelAttributes.put(TextAttribute.FONT, m_legendFont);
      legendLabelAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);

      getChart().getLegendDesc().setLegendTextAttributes(legendLabelAttributes);
    }

  else
    {
      getChart().getLegendDesc().setLegendFont(m_legendFont);
      getChart().getLegendDesc().setLegendForeground(m_legendColor);

    }
  }
}




public void setLegendBackground(Color color)
{
  if (getChart().getLegendDesc() != null)
    {
      getChart().getLegendDesc().setLegendBackground(color);

      getChart().getLegendDesc().setLegendEdgeColor(color);
    }
}


protected void setLegendPosition(String legendPosition)
{
  // The match is case sensitive. Unknown names are stored but set no legend alignment. A null
  // argument throws.
  if (legendPosition.equals("north"))
    setLegendPosition(NORTH);

  else if (legendPosition.equals("south"))
    setLegendPosition(SOUTH);

  else if (legendPosition.equals("east"))
    setLegendPosition(EAST);

  else if (legendPosition.equals("west"))
    setLegendPosition(WEST);

  m_legendPosition = legendPosition;

}


protected String getLegendPosition()
{
  return m_legendPosition;
}

protected void setChartFormat(String chartFormat)
{
  m_chartFormat = chartFormat;
}


protected String getChartFormat()
{
  return m_chartFormat;
}



/**
 * Set the posiition of the chart's legend.
 *
 * @param position the position of the legend, e.g. NORTH, SOUTH, EAST or WEST.
 */
public void setLegendPosition(int position)
{
  final String myName="EMChart.setLegendPosition";
  if (getChart().getLegendDesc() != null)
  {
    if (s_log.isDebugEnabled())
      s_log.debug(myName+"("+position+")");

    try
    {
      getChart().getLegendDesc().setLegendAlignment(position);

    }
    catch(ChartException ce)
    {
      s_log.error(myName + ": invalid legend position");
    }

  }
  else
  {
    s_log.error(myName + ": chart is not an instanceof Legend");
  }
}


public void setDisableLegend() {
  setShowLegend(false);

  if (getChart().getLegendDesc() != null)
  {
    // The legend is disabled both by the flag and in the chart's legend descriptor.
    getChart().getLegendDesc().setLegendDisable();
  }
}



public void setDepth(int depth) {
}

public void setShadowEffect(String shadowEffect) {
  m_shadowEffect = shadowEffect;
}

public String getShadowEffect()
{
  return m_shadowEffect;
}


public void setShowXAxisLabels(String showXAxisLabels)
{
  m_showXAxisLabels=showXAxisLabels;
}

public String getShowXAxisLabels()
{
  return m_showXAxisLabels;
}




public Font getLegendFont()
{
  return m_legendFont;
}


public Color getLegendColor()
{
  return m_legendColor;
}

public void setChartColorTable(ChartColorTable ct)
{
  m_chartColorTable=ct;
}

public ChartColorTable getChartColorTable()
{
  // The default table is fetched on first use and cached in this chart.
  if (m_chartColorTable == null)
    m_chartColorTable=ChartColorTable.getDefault();

  return m_chartColorTable;
}


protected void setSvgScriptText(String svgScriptText)
{
  m_svgScriptText = svgScriptText;
}


protected String getSvgScriptText() {
  return m_svgScriptText;
}



protected void setAdditionalSvgElements(String additionalSvgElements)
{
  m_additionalSvgElements = additionalSvgElements;
}


protected String getAdditionalSvgElements() {
  return m_additionalSvgElements;
}



protected void setSvgChartId(String svgChartId)
{
  m_svgChartId = svgChartId;

}

protected String getSvgChartId() {
  return m_svgChartId;

}


public ChartThreshold addThresholdLine(String name, double value, Color color, int width)
{

  // The threshold type is inferred from the color. Only the configured warning line color yields a
  // warning threshold; every other color yields a critical one.
  if (color.equals(ChartColorTable.getColorFromString("warningLineColor")))
      return addThresholdLine(name, value, color, width, "warningThreshold");

  else
      return addThresholdLine(name, value, color, width, "criticalThreshold");
}


public ChartThreshold addThresholdLine(String name, double value, Color color, int width, String thresholdType)
{

  if (m_thresholds == null)
    m_thresholds = new Hashtable();

  ChartThreshold threshold=new ChartThreshold(name, value, color, width, thresholdType);

  // Thresholds are keyed by name, so adding a name twice replaces the earlier threshold.
  m_thresholds.put(name, threshold);

  return threshold;
}



public ChartThreshold addThresholdLine(String name, double value, Color color)
{

    // The three-argument form always creates a critical threshold with width 1, whatever the
    // color.
    return addThresholdLine(name, value, color, 1, "criticalThreshold");

}


public void removeThresholdLine(String name)
{

  if (m_thresholds != null)
    m_thresholds.remove(name);

}


public Hashtable getThresholds()
{
  return m_thresholds;
}


protected void getThresholdDescriptions(XmlPrintWriter p) throws Exception
{
  Hashtable thresholds = getThresholds();

  if (thresholds != null)
    {
      Enumeration e = thresholds.elements();

      while (e.hasMoreElements())
        {
          ChartThreshold t = (ChartThreshold)e.nextElement();
          p.print("<");
          p.print("threshold");
          p.printAttr("displayLabel", t.getLabel());
          // Threshold values are printed with at most two decimals.
          p.printAttr("value", formatNumber(t.getValue(), 2));
          p.print("/>");
        }
    }

}


protected void addThresholdsToChart(int numPoints, Date startTime, Date endTime) throws Exception
{
  final String myName="EMChart.addThresholdsToChart";

    // Show thresholds for numeric bar and line charts only.
  if(!(getChart() instanceof AxisChart))
    {
      s_log.error(myName+": ERROR can't add thresholds to a non-bar/line chart.");
      return;
    }

  AxisChart ac=(AxisChart)getChart();

  Hashtable thresholds=getThresholds();

  if (thresholds != null)
    {
      ChartThreshold warningThreshold=null;
      ChartThreshold criticalThreshold=null;

      Enumeration e=thresholds.elements();

      // Only the last warning and the last critical threshold found are kept. Hashtable order is
      // unspecified, so with several of one type the one chosen is arbitrary.
      while (e.hasMoreElements())
        {
          ChartThreshold t=(ChartThreshold)e.nextElement();

          if (t.isWarning())
            warningThreshold = t;

          else if (t.isCritical())
            criticalThreshold = t;
        }

      // Thresholds that are neither warning nor critical produce no band.
      if (warningThreshold == null && criticalThreshold == null)
        return;

      if (warningThreshold != null && criticalThreshold != null)
      {
        // Band the critical first, remember if it is on top or on the bottom in order
        // to determine which side gets a border line.

        NumBandDesc numBand = new NumBandDesc();

        // Assume critical threshold is on the top
        int topOrBottom = 1;

        // A critical value below the warning value means the alarm fires on low readings, so the
        // critical band runs downward and the border goes on the bottom. For example, critical 10
        // and warning 20 band below 10 and give a warning band from 10 to 20.
        if (criticalThreshold.getValue() < warningThreshold.getValue())
        {
          numBand.setLowBand(criticalThreshold.getValue());
          topOrBottom = 0;
        }

        else
        {
          numBand.setHighBand(criticalThreshold.getValue());
        }

        numBand.setColor(ChartColorTable.getColorFromString("criticalBandColor"));
        numBand.setBorderWidth(2, topOrBottom);
        numBand.setBorderColor(ChartColorTable.getColorFromString("criticalLineColor"), topOrBottom);

        // Warning band lies between the two thresholds.
        NumBandDesc warningNumBand = new NumBandDesc();

        // setRangeBand receives the lower value first whichever threshold is larger.
        if (warningThreshold.getValue() > criticalThreshold.getValue())
          warningNumBand.setRangeBand(criticalThreshold.getValue(), warningThreshold.getValue());

        else
          warningNumBand.setRangeBand(warningThreshold.getValue(), criticalThreshold.getValue());

        warningNumBand.setColor(ChartColorTable.getColorFromString("warningBandColor"));
        warningNumBand.setBorderWidth(2, topOrBottom);
        warningNumBand.setBorderColor(ChartColorTable.getColorFromString("warningLineColor"), topOrBottom);

        ac.setNumBand(numBand);
        ac.setNumBand(warningNumBand);
      }

      else
      {
        // Just one threshold has been specified, band it alone.

        NumBandDesc nbd = new NumBandDesc();

        // A single threshold is always banded upward from its value with a border on the top, even
        // when it is a low-side threshold.
        nbd.setBorderWidth(2, 1);

        if (warningThreshold != null)
        {
          nbd.setHighBand(warningThreshold.getValue());
          nbd.setColor(ChartColorTable.getColorFromString("warningBandColor"));
          nbd.setBorderColor(ChartColorTable.getColorFromString("warningLineColor"), 1);
        }

        else
        {
          nbd.setHighBand(criticalThreshold.getValue());
          nbd.setColor(ChartColorTable.getColorFromString("criticalBandColor"));
          nbd.setBorderColor(ChartColorTable.getColorFromString("criticalLineColor"), 1);
        }

        ac.setNumBand(nbd);
      }
    }
}



private void addThresholdLinesToChart(int numPoints, Date startTime, Date endTime) throws Exception
{
  final String myName="EMChart.addThresholdsToChart";

  if(!(getChart() instanceof AxisChart))
  {
    s_log.error(myName + ": ERROR can't add thresholds to a non-bar/line chart.");
    return;
  }

  AxisChart ac = (AxisChart)getChart();

  Hashtable thresholds = getThresholds();

  if (thresholds != null)
  {
    Enumeration e = thresholds.elements();

    while (e.hasMoreElements())
    {
      ChartThreshold t = (ChartThreshold)e.nextElement();

      if (startTime != null && endTime != null)
      {
        Date[] x = new Date[2];

        x[0] = startTime;
        x[1] = endTime;

        // Handle only one sample on the chart by moving the start back.
        if (startTime.getTime() == endTime.getTime())
        {
          GregorianCalendar cal = new GregorianCalendar();

          cal.setTime(startTime);
          // Subclasses choose the unit through getGranularity(); the default is Calendar.HOUR.
          cal.add(getGranularity(), -2);

          x[0]=cal.getTime();
        }

        double[] y = new double[2];

        y[0] = t.getValue();
        y[1] = t.getValue();

        ac.setSubChart(t.getSubChart());
        ac.setYSeriesSparse(t.getLabel(),x,y);
      }
      else
      {
        // Without a time range the threshold is drawn as a dense series of numPoints copies of the
        // same value; numPoints of zero gives an empty series.
        double[] volumes = new double[numPoints];
        for (int ii = 0; ii < numPoints; ii++)
        {
          volumes[ii] = t.getValue();
        }

        ac.setSubChart(t.getSubChart());
        ac.setYSeries(t.getLabel(),volumes);
      }

      // Each threshold becomes its own series keyed by its label, so two thresholds with the same
      // label overwrite each other's series settings.
      ac.setSeriesGraphType(t.getLabel(), 1);
      ac.setSeriesColor(t.getLabel(), t.getColor());
      ac.setSeriesWidth(t.getLabel(), t.getWidth());

      // This flag is declared near the end of the class and is set by disableThresholdsInLegend().
      if (m_disableThresholdLegend)
      {
        ac.setSeriesInLegend(t.getLabel(),false);
      }
    }

    // Orientation is switched only after all threshold series are added, and it stays VERTICAL for
    // later renders of this chart.
    if (getOrientation() == HORIZONTAL)
    {
      // If the threshold lines are going to get added, then force orientation to be VERTICAL.
      s_log.error("EMBarChart.getData: WARNING HORIZONTAL orientation not supported with threshold lines; changing to VERTICAL");
      setOrientation(VERTICAL);
    }
  }
}



protected void addLabeledThreshold(String label, Double value) throws Exception
{
  NumThresholdDesc nd=new NumThresholdDesc();

  nd.setY(value);

  // Labeled thresholds are always red with width 2. The cast assumes the chart is an AxisChart.
  java.awt.Color red = java.awt.Color.red;

  nd.setColor(red);
  nd.setWidth(2);

  nd.getLabelDesc().setText(label);

  nd.getLabelDesc().setColor(red);

  ((AxisChart) getChart()).setNumThreshold(nd);
}

/**
 * Send a trace event message when the CHARTTRACE system property is defined.
 * An empty property sends the message to the logger, otherwise the property
 * names the file the message is written to.
 */
public static void trace(String message)
{

  if(System.getProperty("CHARTTRACE")!=null)
  {

  message = "["+Thread.currentThread().toString()+"]["+(new Date().toString())+"] "+message;

  // An empty CHARTTRACE routes messages to the logger at debug level. Any other value is taken as
  // a file path that is opened once and then kept open.
  if ((System.getProperty("CHARTTRACE")).compareTo("")==0)
    {
    // If the trace file is the empty string then send to the Apache Logger instead.
      if (s_log.isDebugEnabled())
      s_log.debug(message);
    }
  else
    {
    // Send to the trace file.
      try
      {
        // The stream is static and is created without synchronization, so concurrent first calls
        // can each open the file. I/O errors are silently dropped.
        if (m_log == null)
          m_log = new FileOutputStream(System.getProperty("CHARTTRACE"));

        message+="\n";

        // The bytes use the platform default charset.
        byte[] msgBytes=message.getBytes();

        m_log.write(msgBytes);
        m_log.flush();
      }
      catch(IOException e)
      {
      }
    }

  }


}

protected int getGranularity() {
    return Calendar.HOUR;
  }


  /**
   * Format the number according to the given number of decimal places,
   * using a cached formatter from getFormatter() to do the actual formatting.
   * A null number is formatted as zero.
   *
   * @param n the number to be formatted.
   * @param numDecimals the maximum number of decimals to show in the formatted output.
   *
   * @return the number as a string, with the specified number of decimals.
   */
    public static String formatNumber(Number n, int numDecimals) {

      // Null is formatted as "0". If formatting fails, the value's toString() is returned.
      if(n==null) n=new Integer("0");

      String valstr = n.toString();

      NumberFormat nf = getFormatter(numDecimals);

      try
      {
        valstr = nf.format(n.doubleValue());
      }
      catch(Exception e)
      {
      }

      return valstr;
  }

  /**
   * Similar to formatNumber(Number n, int) but allows the caller
   * to specify a primitive double value instead of having to convert
   * the parameter to a wraper class such as the java.lang.Double class.
   *
   * @param n the value to be formatted.
   * @param numDecimals the maximum number of decimals to show in the formatted output.
   *
   * @return the value transformed into the specified decimal digits.
   */
  public static String formatNumber(double n, int numDecimals)
  {
    String valstr;

    NumberFormat nf = getFormatter(numDecimals);

    try
    {
      valstr = nf.format(n);
    }
    catch(Exception e)
    {
      // In case of error, just return the plain value.
      valstr = Double.toString(n);
    }

    return valstr;
  }


  /**
   * Format the number according to the given number of decimal places,
   * using a cached formatter from getFormatter() to do the actual formatting.
   *
   * This overloaded formatNumber() method allows us to use the generic
   * case, of passing an Object, which may be a string or a Number.
   *
   * @param o the object to be formatted.
   * @param numDecimals the maximum number of decimals to show in the formatted output.
   *
   * @return the number as a string, with the specified number of decimals.
   */
  public static String formatNumber(Object o, int numDecimals)
  {
    if (o instanceof Number)
    {
      return formatNumber((Number)o, numDecimals);
    }
    else if (o instanceof String)
    {
      // Strings are parsed as doubles. Text that is not numeric is returned unchanged.
      return formatNumber((String)o, numDecimals);
    }
    // Not a number -- just use the toString method.
    else if (o != null)
    {
      return o.toString();
    }
    else
    {
      return null;
    }
  }

  /**
   * Format the string as a number according to the given number of decimal places,
   * using a cached formatter from getFormatter() to do the actual formatting.
   *
   * @param s the string to be formatted.
   * @param numDecimals the maximum number of decimals to show in the formatted output.
   *
   * @return the number as a string, with the specified number of decimals.
   */
  public static String formatNumber(String s, int numDecimals)
  {
    if (s == null)
      s = "0";

    String valstr = s;

    NumberFormat nf = getFormatter(numDecimals);

    try
    {
      valstr = nf.format(Double.parseDouble(valstr));
    }

    catch(Exception e)
    {
      // In case of error, just return the plain value.
    }

    return valstr;
  }


  /**
   * Formatters are cached per decimal count. Each caller receives its own copy of the cached
   * formatter, since NumberFormat is not safe for concurrent use.
   */
  private static synchronized NumberFormat getFormatter(int numDecimals)
  {
    // Lazy instantiation.
    if (s_formatters == null)
    {
      s_formatters = new Hashtable();
    }

    // The cache key is the decimal count. Grouping is enabled and the default locale is used, so
    // for example 1234.567 with 2 decimals becomes "1,234.57" in an English locale.
    NumberFormat formatter = (NumberFormat)s_formatters.get(new Integer(numDecimals));

    if (formatter == null)
    {
      formatter = NumberFormat.getInstance();
      formatter.setMaximumFractionDigits(numDecimals);
      formatter.setMinimumIntegerDigits(1);
      formatter.setGroupingUsed(true);
      s_formatters.put(new Integer(numDecimals), formatter);
    }

    return (NumberFormat)formatter.clone();
  }

  /**
   * Hides threshold lines from the chart legend.
   */
  public void disableThresholdsInLegend()
  {
    m_disableThresholdLegend = true;
  }

/**
  * Does nothing; no attributes are read.
  */
  public void init(Attributes a) throws SAXException
  {
  }


/**
 * Print an XML description of the data of the chart.
 * The description is sent to the given XmlPrinteWriter,
 * which is responsible for printing, among other things
 * the enclosing tags.
 *
 * @param writer The XmlPrinteWriter receiving the data.
 */
public void printXml(XmlPrintWriter writer)
{
  try
    {
      // A configured text source class takes precedence over the chart's own description.
      // Exceptions are logged, and output may be partial.
      if(getTextDataSourceClass()!=null)
        printTextDescription(writer);
      else
        // Call the chart's abstract implementation.
        getDetailedDescription(writer,null,null);
    }

  catch(Exception e)
    {
      s_log.error("EMChart.printXml: EXCEPTION = "+ e.toString());
    }
}

protected static void printTagAttr(XmlPrintWriter p, String tagName, String attrName, String attrValue) {
  p.print("<");
  p.print(tagName);
  p.printAttr(attrName, attrValue);
  p.print("/>");
}


/**
 * Reference the methods used to obtain text chart data.
 * Uses reflection to invoke a static method, taking the EmChartBean,
 * of the class set by setTextDataSourceClass().
 *
 * @param bean The chart bean.
 */
protected void initTextDataSource(EmChartBean bean) throws Exception
{
  if (getTextDataSourceClass() == null)
    return;

  try
  {
    Class c = Class.forName(getTextDataSourceClass());

    // Argument list of the data source method.
    Class[] argumentList = {Class.forName("oracle.sysman.emSDK.chart.EmChartBean")};
    Method m = c.getMethod(getTextDataSourceMethod(), argumentList);

    // Verify the return value
    if (!m.getReturnType().equals(Class.forName("oracle.sysman.emSDK.data.TwoDDataSource")))
    {
      throw new Exception("method "+getTextDataSourceMethod()+
                          " does not return oracle.sysman.emSDK.data.TwoDDataSource");
    }

    Object[] params={bean};
    m_textDataSource = (TwoDDataSource)m.invoke(null, params);
  }

  catch(InvocationTargetException ite)
  {
    // The cause is flattened into the message, which drops the original stack trace.
    throw new Exception("Error initializing chart text description data source: "+ite.getTargetException().toString());
  }

  catch(Exception e)
  {
    throw new Exception("Error initializing chart text description data source: "+e.toString());
  }
}


/**
 * Used to test the XML printing capabilities.
 * Define a simple 3x3 table using the TableUIDataSourceImpl class.
 *
 * @return a TwoDDataSource instance suitable for testing purposes.
 */
public static TwoDDataSource getTestDataSource(EmChartBean bean)
{
  // Column types: string, number, number.
  int[] types = {0, 1, 1};

  TableUIDataSourceImpl textDataSource = new TableUIDataSourceImpl(types);

  String[] headers={"Employee", "Salary", "Bonus"};
  textDataSource.setColumnNames(headers);
  textDataSource.addRows(3);
  textDataSource.setDataAt(0, 0, "Jones");
  textDataSource.setDataAt(0, 1, new Integer(120000));
  textDataSource.setDataAt(0, 2, new Integer(2000));
  textDataSource.setDataAt(1, 0, "Adams");
  textDataSource.setDataAt(1, 1, new Integer(140000));
  textDataSource.setDataAt(1, 2, new Integer(4000));
  textDataSource.setDataAt(2, 0, "Smith");
  textDataSource.setDataAt(2, 1, new Integer(130000));
  textDataSource.setDataAt(2, 2, new Integer(3000));

  return textDataSource;

}

/**
 * Print a chart-specific text description.
 * The implementation in the root class simply prints the model's data.
 */
protected void printTextDescription(XmlPrintWriter p)
{
  TwoDDataSource ds = m_textDataSource;

  // With no text source, nothing is printed, including the enclosing column tags.
  if(ds == null)
  {
    return;
  }

  // Column names output.

  String[] columnNames = ds.getColumnNames();

  if(columnNames!=null)
  {
    p.startTag("chartColumn");

    for(int ii=0; ii<columnNames.length; ++ii)
      printTagAttr(p, "columnHeader", "displayLabel", columnNames[ii]);

    p.endTag("chartColumn");
  }

  // Data output

  for(int row=0; row<ds.getRowCount(); ++row)
  {
    p.startTag("rowData");

	for(int col=0; col<ds.getColumnCount(); ++col)
    {
      Object o = ds.getDataAt(row, col);

      // Column types: 1 number, 2 date, 0 string.
      if(ds.getColumnType(col) == 1)
      {
        printTagAttr(p, "columnData", "value", formatNumber((Number)o, 2));
      }
      else if(ds.getColumnType(col) == 2)
      {
        printTagAttr(p, "columnData", "value", EMTimeSeriesChart.s_dateFormatter.format((java.util.Date)o));
      }
      else if(ds.getColumnType(col) == 0)
      {
        printTagAttr(p, "columnData", "value", (String)o);
      }
      else
      {
        printTagAttr(p, "columnData", "value", o.toString());
      }
    }

    p.endTag("rowData");
  }
}


/**
 * @param textDataSourceClass Class assumed to have a static
 *  method that retrieves the chart's underlying
 *  text data, which is returned to printXml()
 *  as a parameter.
 */
protected void setTextDataSourceClass(String textDataSourceClass)
{
  m_textDataSourceClass = textDataSourceClass;
}

protected String getTextDataSourceClass()
{
  return m_textDataSourceClass;
}

/**
 * @param textDataSourceMethod Static method in the class
 *  specified by setTextDataSourceClass()
 *  that retrieves the chart's underlying
 *  text data, which is returned to printXml()
 *  as a parameter.
 *  Caller should be careful about spelling,
 *  no verification is made here.
 */
protected void setTextDataSourceMethod(String textDataSourceMethod)
{
  m_textDataSourceMethod = textDataSourceMethod;
}

protected String getTextDataSourceMethod()
{
  return m_textDataSourceMethod;
}


protected void setPdaDisplay(String value)
{
  boolean pda=false;

  // A null value, or any value other than "true" (ignoring case), means false.
  if (value != null)
    pda = Boolean.valueOf(value).booleanValue();

  setPdaDisplay(pda);
}

/**
 * Sets the special font sizes in the chart when being displayed
 * for a PDA.
 */
public void setPdaDisplay(boolean pdaDisplay)
{
  m_pdaDisplay = pdaDisplay;

  // The PDA fonts are derived from the current fonts, so init() must have set them first;
  // otherwise this throws NullPointerException. Setting false does not restore the previous sizes.
  // The derived fonts are only stored here and take effect on the chart when setFonts() runs.
  if (m_pdaDisplay)
  {
    Font f = m_chartAxisTitleFont.deriveFont(m_pdaFontSize);
    m_chartAxisTitleFont = f;

    f = m_legendFont.deriveFont(m_pdaFontSize);
    m_legendFont = f;

    f = m_xAxisFont.deriveFont(m_pdaFontSize);
    m_xAxisFont = f;

    f = m_yAxisFont.deriveFont(m_pdaFontSize);
    m_yAxisFont = f;

  }
}

protected boolean getPdaDisplay()
{
  return m_pdaDisplay;
}


protected void setSvgHighlightLegend(String value)
{
  boolean b=false;

  if (value != null)
    b = Boolean.valueOf(value).booleanValue();

  setSvgHighlightLegend(b);
}

/**
 * Flag signifying whether alarm counts in the
 * legend are highlighted to call out the associated severity.
 *
 * @param highlight true or false, indicating if legend items to
 * be highlighted.
 */
public void setSvgHighlightLegend(boolean highlight)
{
  m_svgHighlightLegend = highlight;
}

protected boolean getSvgHighlightLegend()
{
  return m_svgHighlightLegend;
}


private boolean m_SvgDynamicUpdate = false;
private String  m_SvgDynamicUpdateMethodKey = null;
private String  m_SvgHeight = null;
private String  m_SvgWidth = null;
private boolean m_disableThresholdLegend = false;

public void setSvgDynamicUpdate(boolean SvgDynamicUpdate)
{
  m_SvgDynamicUpdate = SvgDynamicUpdate;
}

public boolean getSvgDynamicUpdate()
{
  return m_SvgDynamicUpdate;
}

public void setSvgDynamicUpdateMethodKey(String SvgDynamicUpdateMethodKey)
{
  m_SvgDynamicUpdateMethodKey = SvgDynamicUpdateMethodKey;
}

public String getSvgDynamicUpdateMethodKey()
{
  return m_SvgDynamicUpdateMethodKey;
}

public void setSvgWidth(String SvgWidth)
{
  m_SvgWidth = SvgWidth;
}

public String getSvgWidth()
{
  return m_SvgWidth;
}

public void setSvgHeight(String SvgHeight)
{
  m_SvgHeight = SvgHeight;
}

public String getSvgHeight()
{
  return m_SvgHeight;
}

protected void debugState()
{
  if (s_log.isDebugEnabled())
  {
     try
     {
       if (getChart() instanceof AxisChart)
        {
         AxisChart ac=(AxisChart)getChart();

         s_log.debug("** Chart state: ");
         String state=ac.getChartState();

         s_log.debug(state);
       }
        if (getChart() instanceof PieChart)
       {
         PieChart ac=(PieChart)getChart();

         s_log.debug("** Chart state: ");
         String state=ac.getChartState();

         s_log.debug(state);
       }
     }
     catch(Exception e)
     {
       s_log.debug(e);
     }


  }

}

public static final int NORTHEAST=8;
public static final int NORTHWEST=9;
public static final int SOUTHEAST=5;
public static final int SOUTHWEST=6;
public static final int NORTH=7;
public static final int SOUTH=4;
private static final int USERDEFINED=0;
public static final int EAST=3;
public static final int WEST=2;

  public static String GIF_DIRECTORY;

  /**
   * The static fonts are built at class load. If font creation fails the error is logged, and the
   * fonts stay null.
   */
  static
  {
    try
    {
      m_axisTitleFont = new Font("SansSerif", Font.BOLD, 12);
      m_smallFont = new Font("SansSerif", Font.PLAIN, 9);
      m_defaultFont = new Font("SansSerif", Font.PLAIN, 12);
      m_linkFont = m_defaultFont;
    }
    catch (Exception e)
    {
      s_log.error("Error initializing chart fonts; DISPLAY may not be properly set.", e);
    }
  }

}
