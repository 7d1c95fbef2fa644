package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.charts.Chart;
import oracle.charts.axischart.AxisChart;
import oracle.charts.axischart.AxisChartInteractive;
import oracle.charts.types.AxisChartStyleDesc;
import oracle.charts.types.AxisTitleDesc;
import oracle.charts.types.BevelDesc;
import oracle.charts.types.BevelRectIconDesc;
import oracle.charts.types.FillEdgeDesc;
import oracle.charts.types.ImageMapAreaDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.charts.types.SideIconDesc;
import oracle.charts.types.TimeAxisDesc;
import oracle.charts.types.TimeBandDesc;
import oracle.charts.types.TimeIntervalDesc;
import oracle.charts.types.TimeIntervalVisualDesc;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class EMTimeSelectorChart extends EMChart implements EmChartConstants {

  // logger
  static private final Category s_log = Category.getInstance(EMTimeSelectorChart.class);

  // Oracle chart object
  private AxisChartInteractive m_chart;

  // array of data values
  private Date[] times;

  // The backpointer to the tag library bean.
  private EmChartTimeSelectorBean m_timeSelectorBean;

  // range of Dates
  private Date m_minDate, m_maxDate;
  // time interval for tick marks
  private int m_interval;
  private long m_intervalTimeSec;

  /**
   * Number of consecutive bands one click selects; the image-map window is this many bands wide.
   */
  private int m_numBandsSelected = 1;

  // link URL
  private String m_dest;
  private String m_destType;
  private String m_xAxisDest;
  private String m_xAxisDestType;
  private Integer m_yAxisWidth;

  private int m_borderRight;

  private String m_strAltText;
  private String m_strXAxisScrollPrevAltText = "";
  private String m_strXAxisScrollNextAltText = "";

  private boolean m_bXAxisScrollNext = false;
  private boolean m_bXAxisScrollPrev = false;

  private boolean m_bShowBorder = true;

  // How a band that is the selected interval is marked. By default it is marked
  // with an icon, but can be set to shade the entire interval.
  private String m_selectionIndicator = null;

  // label that appears above the widest column in the Y-Axis
  private String m_yAxisLabel = null;

  private static final int AXIS_OFFSET = 0;

  // the timeband slider coloring and the edging colors. Can be set by user to match the
  // theme e.g.
  private Color m_timebandColor = ChartColorTable.TIME_BAND_COLOR;
  private Color m_timebandEdgeColor = ChartColorTable.TIME_BAND_EDGE_COLOR;

  private final static String CHART_PREV_GIF = "chart_prev.gif";
  private final static String CHART_NEXT_GIF = "chart_next.gif";
  private final static int CHART_SIDE_ICON_WIDTH = 14;

  protected final static int SCROLL_BORDER_RIGHT = 25;

  /*
   * Test method for the timeband callback. Gives each requested timeband an icon and an
   * alignment, removes the link on timeband 3 and changes the link on timeband 4.
   */
  static public EmChartTimebandItem[] testTimebandCallback(RenderingContext context,
                                                          EmChartTimeSelectorBean bean,
                                                          Vector          requestedDates)
  {
    if (s_log.isDebugEnabled()) s_log.debug("In testTimebandCallback");
    if (requestedDates == null)
    {
      return null;
    }

    // Returns the same item objects after changing them in place. Items 3 and 4 exist only when at
    // least four dates are requested.
    EmChartTimebandItem[] items = new EmChartTimebandItem[requestedDates.size()];

    for (int i = 0; i < requestedDates.size(); i++)
    {
      EmChartTimebandItem item = (EmChartTimebandItem)requestedDates.elementAt(i);
      if (s_log.isDebugEnabled())
        s_log.debug("interval " + i + ": " + item.getStartDate().toString() + " - " +
                                                 item.getEndDate().toString());
      item.setIconFilename("snapshot.gif", true);

      if (i == 0)
      {
        item.setAlignment("alignLeftEdge");
      }
      else
      {
        if (i == requestedDates.size() - 1)
        {
          item.setAlignment("alignRightEdge");
        }
        else
        {
          item.setAlignment("alignRight");
        }
      }

      // test removing the context sensitive help on timeband 3
      if (i == 2)
      {
        // Empty dest and destType make addTimebandImageMapAreas emit no link for this band.
        item.setSelectionDest("");
        item.setSelectionDestType("");
      }
      // test changing the context sensitive help on timeband 4
      if (i == 3)
      {
        item.setSelectionDest("http://www.yahoo.com");
        item.setSelectionDestType("URL");
        item.setSelectionDestOptParam("YAHOO");
        item.setSelectionAltText("Go to Yahoo");
      }
      items[i] = item;
    }
    return items;
  }

  static public EmChartTimebandItem[] testTimebandCallbackEmpty(RenderingContext context,
                                           EmChartTimeSelectorBean bean,
                                           Vector requestedDates)
  {
    if (s_log.isDebugEnabled()) s_log.debug("In testTimebandCallbackEmpty");

    return (new EmChartTimebandItem[0]);
  }

  /*
   * Constructor for the Time Selector Chart. The Oracle AxisChartInteractive component is created,
   * and the bean base class is set up.
   */
  public EMTimeSelectorChart(EmChartTimeSelectorBean timeSelectorBean) throws Exception {
    super(null);
    m_timeSelectorBean = timeSelectorBean;
    m_chart = new AxisChartInteractive();
    // m_chart must exist before init runs, since the base class reaches it through getChart.
    super.init();
  }

  /*
   * Return the Time Selector Chart object.
   */
  public Chart getChart() {
    return m_chart;
  }

  /*
   * Set the range of Dates for the chart.
   */
  public void setDateRange(Date minDate, Date maxDate) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("*** setDateRange min=" + minDate + " max=" + maxDate);
    }
    m_minDate = minDate;
    m_maxDate = maxDate;
  }

  /*
   * Set the interval between tick marks along the time axis.
   */
  public void setInterval(String value) {
    if (value != null) {
      // A null value leaves the previous interval unchanged. A non-numeric value throws.
      m_interval = Integer.parseInt(value);
    }
  }

  /*
   * Set the interval between tick marks along the time axis.
   */
  public void setIntervalTimeSec(String value) {
    if (value != null) {
      m_intervalTimeSec = Long.parseLong(value);
    }
  }

  /*
   * Set the number of bands selected. Default is 1.
   */
  public void setNumBandsSelected(String value) {
    // A null value resets to 1. A non-numeric value throws NumberFormatException.
    if (value != null) {
      m_numBandsSelected = Integer.parseInt(value);
    } else {
      m_numBandsSelected = 1;
    }
  }

  /*
   * Set destination, for use with the image map.
   */
  public void setDest(String dest) {
    m_dest = dest;
  }

  /*
   * Set destination type, for use with the image map.
   */
  public void setDestType(String strDestType) {
    m_destType = strDestType;
  }

  /*
   * Set destination for the scroll to move forward/back in the time scale of the selector, for use
   * with the image map.
   */
  public void setXAxisScrollDest(String dest) {
    m_xAxisDest = dest;
  }

  /*
   * Set destination type for the scroll to move forward/back in the time scale of the selector, for
   * use with the image map.
   */
  public void setXAxisScrollDestType(String strDestType) {
    m_xAxisDestType = strDestType;
  }

  /*
   * Set alt text, for use with the image map.
   */
  public void setXAxisScrollPrevAltText(String strAltText) {
    m_strXAxisScrollPrevAltText = strAltText;
  }

  /*
   * Set alt text, for use with the image map.
   */
  public void setXAxisScrollNextAltText(String strAltText) {
    m_strXAxisScrollNextAltText = strAltText;
  }

  /*
   * Enable the previous buttons for scroll forward/back along the time scale of the selector.
   */
  public void setXAxisScrollPrev(String strSetting) {
    // Only an exact "true" turns scrolling on, and no call ever turns it off again.
    if ((strSetting != null) && (strSetting.equals("true"))) {
      m_bXAxisScrollPrev = true;
    }
  }

  /*
   * Enable the next buttons for scroll forward/back along the time scale of the selector.
   */
  public void setXAxisScrollNext(String strSetting) {
    if ((strSetting != null) && (strSetting.equals("true"))) {
      m_bXAxisScrollNext = true;
    }
  }

  /*
   * Set the alt text for the timeband area. Non interval specific.
   */
  public void setSelectionAltText(String altText) {
    m_strAltText = altText;
  }

  /*
   * How the selected interval is indicated.
   */
  public void setSelectionIndicator(String indicator) {
    m_selectionIndicator = indicator;
  }

  /*
   * How the selected interval is indicated.
   */
  protected String getSelectionIndicator() {
    // Defaults lazily to "icon"; any value other than "icon" or "shading" marks nothing.
    if (m_selectionIndicator == null) {
      m_selectionIndicator = "icon";
    }
    return m_selectionIndicator;
  }

  /*
   * Turn off the border around the plot area with "false".
   */
  public void setShowBorder(String strSetting) {
    // Only an exact "false" hides the border, and it cannot be re-enabled afterwards.
    if ((strSetting != null) && (strSetting.equals("false"))) {
      m_bShowBorder = false;
    }
  }

  /*
   * Sets the width for the column in px (on Y-axis). Used to make multiple selector graphs match
   * based on the size of this column (e.g. left axis, with metric names).
   */
  protected void setYAxisWidth(Integer width) {
    m_yAxisWidth = width;
  }

  public void setBorderRight(int width) {
    m_borderRight = width;
  }

  /*
   * Label for the widest column of the Y-axis. Use when you are trying to match the width of two or
   * more selector charts so that the xaxes line up.
   */
  protected void setYAxisLabel(String label) {
    m_yAxisLabel = label;
  }

  protected String getYAxisLabel() {
    return m_yAxisLabel;
  }

  /**
   * Set the timeband slider color, typically matching the theme being used as well as the edging for
   * the timeband slider.
   * 
   * @param sliderColor
   *          Color
   */
  public void setTimeBandSliderColor(Color sliderColor, Color edgeColor) {
    if (sliderColor != null)
      m_timebandColor = sliderColor;
    if (edgeColor != null)
      m_timebandEdgeColor = edgeColor;
  }

  /*
   * Subclasses can override this to add a detailed description.
   */
  protected void getDetailedDescription(XmlPrintWriter pw, ServletContext application,
      HttpServletRequest request) throws Exception {
    // do nothing by default
  }

  /**
   * Padding and setting the time selector.
   */
  protected void getData(ServletContext application, HttpServletRequest request) throws Exception {
    // width and height
    m_chart.setSize(this.getSize().width, this.getSize().height);
    // Time Series
    m_chart.setXSeries(m_minDate, m_maxDate);

    // this sets the width of the single column (Y-axis) in pixels
    if (m_yAxisWidth != null) {
      NumAxisDesc numAxisDesc = new NumAxisDesc();

      numAxisDesc.setFixedColumnWidthPixels(m_yAxisWidth);

      m_chart.setChartAttributes(numAxisDesc);
    }

    // plot background
    m_chart.setPlotBackground(Color.white);

    // draw the plot edge as a border
    if (m_bShowBorder) {
      m_chart.setPlotEdgeColor(Color.darkGray);
    }

    // (non-visible) data series
    m_chart.setYSeriesEmpty("series0");

    // set timeband time interval:
    m_chart.setChartAttributes(getTimeBandDesc(application));

    // hide the x-axis numbers
    TimeAxisDesc descXAxis = new TimeAxisDesc();
    // The labels are turned off, so the axis only carries the timeband.
    descXAxis.setLabelAlignment(1);
    descXAxis.setDrawLabelOff();
    m_chart.setChartAttributes(descXAxis);
    m_chart.setBorderBottom(1);
    m_chart.setBorderTop(3);

    // Zero or a negative value keeps the chart's own right border.
    if (m_borderRight > 0)
    {
      m_chart.setBorderRight(m_borderRight);
    }

    AxisChartStyleDesc styleDesc = new AxisChartStyleDesc();
    styleDesc.setEnableAxisLines(false);
    m_chart.setChartAttributes(styleDesc);

    m_chart.setEnableTimeBandImageMapArea(true);

    // label for the selector
    if (getYAxisLabel() != null) {
      AxisTitleDesc axisTitleDesc = new AxisTitleDesc();

      axisTitleDesc.setTitle(getYAxisLabel());
      axisTitleDesc.setFont(getAxisTitleFont());
      axisTitleDesc.setColor(Color.white);

      ((AxisChart) getChart()).setChartAttributes(2, axisTitleDesc);
    }

    // fonts, colors
    setFonts();
  }

  protected void setRightBorder(int width)
  {
    m_chart.setBorderRight(width);
  }


  /**
   * @return Time interval descriptor objects for each timeband
   */
  protected TimeIntervalDesc[] getIntervalDesc() {
    EmChartTimebandItem[] intervals = m_timeSelectorBean.getTimeIntervals();

    if (intervals == null || intervals.length == 0) {
      return null;
    } else {
      TimeIntervalDesc[] intervalDescs = new TimeIntervalDesc[intervals.length];

      for (int i = 0; i < intervals.length; i++) {
        intervalDescs[i] =
            new TimeIntervalDesc(// time range:
                intervals[i].getStartDate(), intervals[i].getEndDate());
      }
      return intervalDescs;
    }
  }

  /**
   * Creates the time band from which a user can select time intervals
   * 
   * @return Time band descriptor
   */
  protected TimeBandDesc getTimeBandDesc(ServletContext application) {
    EmChartTimebandItem[] intervals = m_timeSelectorBean.getTimeIntervals();

    TimeBandDesc oDescTB = new TimeBandDesc();

    // A null interval array yields an empty band descriptor, not an error.
    if (intervals == null) {
      s_log.debug("timeIntervals is null");
      return oDescTB;
    }

    TimeIntervalVisualDesc[] intervalDescs = new TimeIntervalVisualDesc[intervals.length];
    HashMap hmapClonedImages = new HashMap();

    for (int i = 0; i < intervals.length; i++) {
      intervalDescs[i] =
          new TimeIntervalVisualDesc(// time range:
              new TimeIntervalDesc(intervals[i].getStartDate(), intervals[i].getEndDate()));

      // by default, clear the interval's color
      Color patchColor = Color.white;
      Color patchEdgeColor = Color.white;
      FillEdgeDesc fillEdgeDesc = new FillEdgeDesc();
      fillEdgeDesc.setColor(patchColor); // cannot set null color
      fillEdgeDesc.setEdgeColor(patchEdgeColor);

      if (intervals[i].getSelected()) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("*** selected interval: " + ""
                          + " start=" + intervals[i].getStartDate() + " end="
                          + intervals[i].getEndDate());
        }
        // The icon marker points a different way depending on whether the selector sits above
        // (north) the chart.
        if (getSelectionIndicator().equals("icon")) {
          if (m_timeSelectorBean.isNorth()) {
            intervalDescs[i].getBevelRectIconDesc().setIcon(ChartRenderer.getMarkerImage(false));
          } else {
            intervalDescs[i].getBevelRectIconDesc().setIcon(ChartRenderer.getMarkerImage(true));
          }
        } else if (getSelectionIndicator().equals("shading")) {
          // for each interval, set the interval color and edge color
          patchColor = m_timebandColor;
          patchEdgeColor = m_timebandColor;

          // set the interior and edge colors
          fillEdgeDesc.setColor(patchColor); // cannot set null color
          fillEdgeDesc.setEdgeColor(patchEdgeColor);
        }
      }

      // The fill is assigned after the selection branch so that the white default or the shading
      // color both end up on the band.
      intervalDescs[i].getBevelRectIconDesc().setFillEdgeDesc(fillEdgeDesc);

      if (intervals[i].getIconFilename() != null) {
        BufferedImage clonedImage = null;

        // Images are cached by their unadjusted filename so that bands sharing an icon load it
        // once. A failed load caches null, and the band is then left without an icon.
        if (hmapClonedImages.containsKey(intervals[i].getIconFilename())) {
          clonedImage = (BufferedImage)hmapClonedImages.get(intervals[i].getIconFilename());
        } else {
          String strIcon = intervals[i].getIconFilename();
          if (intervals[i].useImagesDirectory()) {
            strIcon = getImagesFilename(application, strIcon);
          }
          clonedImage = getBufferedImage(strIcon);
          // The key is the raw filename rather than the resolved path, so the same name with
          // different useImagesDirectory flags shares one entry.
          hmapClonedImages.put(intervals[i].getIconFilename(), clonedImage);
        }

        if (clonedImage != null) {
          intervalDescs[i].getBevelRectIconDesc().setIcon(clonedImage);
          if (intervals[i].getAlignment() != null) {
            if (intervals[i].getAlignment().equals("alignCenter")) {
              intervalDescs[i].getBevelRectIconDesc().setIconAlignment(1); // Center
            } else if (intervals[i].getAlignment().equals("alignLeft")) {
              intervalDescs[i].getBevelRectIconDesc().setIconAlignment(2); // Left
            } else if (intervals[i].getAlignment().equals("alignRight")) {
              intervalDescs[i].getBevelRectIconDesc().setIconAlignment(3); // Right
            } else if (intervals[i].getAlignment().equals("alignRightEdge")) {
              intervalDescs[i].getBevelRectIconDesc().setIconAlignment(5); // RightEdge
              // Edge-aligned icons extend past their band, so the timeband is drawn in the
              // foreground to keep them from being covered.
              oDescTB.setRenderInForeground(true);
            } else if (intervals[i].getAlignment().equals("alignLeftEdge")) {
              intervalDescs[i].getBevelRectIconDesc().setIconAlignment(4); // LeftEdge
              oDescTB.setRenderInForeground(true);
            }

          }
        }
      }
    }

    oDescTB.setTimeBandIntervalsVisual(intervalDescs);

    if (m_bXAxisScrollPrev || m_bXAxisScrollNext) {
      // Scroll icons need a destination; without one the band is returned without side icons.
      if (m_xAxisDest == null) {
        return oDescTB;
      }
      BevelDesc bevelDesc = new BevelDesc();
      bevelDesc.setBaseColor(m_timebandColor);

      SideIconDesc sideIconDesc = new SideIconDesc();

      sideIconDesc.setWidth(CHART_SIDE_ICON_WIDTH);

      if (m_bXAxisScrollPrev) {
        BevelRectIconDesc bevelLeftIconDesc = new BevelRectIconDesc();
        bevelLeftIconDesc.setIcon(getBufferedImage(getImagesFilename(application, CHART_PREV_GIF)));

        sideIconDesc.setLeftBevelRectIconDesc(bevelLeftIconDesc);
      }

      if (m_bXAxisScrollNext) {
        BevelRectIconDesc bevelRightIconDesc = new BevelRectIconDesc();
        bevelRightIconDesc.setIcon(getBufferedImage(getImagesFilename(application, CHART_NEXT_GIF)));

        sideIconDesc.setRightBevelRectIconDesc(bevelRightIconDesc);
      }
      oDescTB.setSideIconDesc(sideIconDesc);
      hmapClonedImages.clear();
    }
    return oDescTB;
  }

  /**
   * TimeSelector does not need this processing
   */
  @Override
  protected void substituteSeriesDesc(EmChartImageMapBean emImagemapBean,
      EmChartImageMapDataSource dataSource, ServletContext application, HttpServletRequest request)
    throws Exception {
    return;
  }

  /*
   * TimeSelector never suppresses chart.
   */
  @Override
  protected boolean isDataAvailable(ServletContext application, HttpServletRequest request)
    throws Exception {
    return true;
  }

  /*
   * Fully qualified path to the specified image name in the cache/images directory.
   */
  private String getImagesFilename(ServletContext application, String strFile) {
    String returnVal = null;

    CacheManager cm =
        (CacheManager)ServiceUtil.getService(application,
            "oracle.sysman.emSDK.svc.cache.CacheManager");
    EmChartCacheManager cmChart =
        (EmChartCacheManager)ServiceUtil.getService(application,
            "oracle.sysman.emSDK.chart.EmChartCacheManager");
    // Get the file path to the images directory.
    returnVal =
        new StringBuffer().append(cmChart.getImagesDirectory()).append(File.separator)
            .append(strFile).toString();

    return returnVal;
  }

  /**
   * Setup the Image Maps
   */
  @Override
  protected String substituteImageMap(EmChartImageMapBean image, EmChartImageMapDataSource data,
      ServletContext application, HttpServletRequest request) throws Exception {
    String returnVal = null;

    // Without a timeband dest no image map is produced at all, so the scroll areas are skipped as
    // well.
    if (m_dest == null) {
      return null;
    }

    EmChartBean parent = image.getChartBean();

    boolean defaultLab = Boolean.valueOf(image.getDefaultLabelling()).booleanValue();

    StringBuffer map = new StringBuffer(12000);
    EmChartImageMapBean.startMap(map, parent.getBeanId());

    ImageMapAreaDesc sideDesc = m_chart.getTimeBandSideImageMapAreaDesc();
    int[][] sideCoords = null;
    String strShape = null;
    if (sideDesc != null) {
      sideCoords = sideDesc.getCoords();
      strShape = EmChartImageMapBean.getImageMapShape(sideDesc.getShape());

      if (sideCoords != null) {
        String scrollBackHref = null;
        String scrollForwardHref = null;

        // The scroll areas reuse the same URL or JavaScript convention, passing tbscroll=prev or
        // next. sideCoords[0] is the left (prev) icon and sideCoords[1] is the right (next) icon.
        if (isDestURL(m_xAxisDestType) == true) {
          String strDelim = "?";
          if (m_xAxisDest != null && m_xAxisDest.indexOf("?") > 0) {
            strDelim = "&";
          }

          scrollBackHref =
              new StringBuffer().append(m_xAxisDest).append(strDelim).append("tbscroll")
                  .append("=").append("prev").toString();

          scrollForwardHref =
              new StringBuffer().append(m_xAxisDest).append(strDelim).append("tbscroll")
                  .append("=").append("next").toString();
        } else {
          scrollBackHref =
              new StringBuffer().append("javascript:").append(m_xAxisDest).append("('")
                  .append("prev").append("');").toString();

          scrollForwardHref =
              new StringBuffer().append("javascript:").append(m_xAxisDest).append("('")
                  .append("next").append("');").toString();
        }
        EmChartImageMapBean.addArea(map, sideCoords[0], strShape, m_strXAxisScrollPrevAltText,
            scrollBackHref);
        EmChartImageMapBean.addArea(map, sideCoords[1], strShape, m_strXAxisScrollNextAltText,
            scrollForwardHref);
      }
    }
    // The simple selector passes 0, so its band areas get no vertical shift.
    addTimebandImageMapAreas(map, 0);
    returnVal = EmChartImageMapBean.endMap(map);

    return returnVal;
  }

  /*
   * Create the image map areas for the timeband for two cases: that of the master selector for all
   * charts, and that of the simple selector for just one chart. The yOffset is non zero for the
   * master selector, or 0 for the simple case.
   */
  protected void addTimebandImageMapAreas(StringBuffer map, int yOffset) throws Exception {
    String strHref = null;
    ImageMapAreaDesc bandDesc = m_chart.getTimeBandImageMapAreaDesc();
    int[][] bandCoords = bandDesc.getCoords();
    String strShape = EmChartImageMapBean.getImageMapShape(bandDesc.getShape());

    EmChartTimebandItem[] intervals = m_timeSelectorBean.getTimeIntervals();

    String strIntervalAltText = null;
    int offsetY = 0;

    // if the yOffset is non zero, we know we are here from the master selector's image map,
    // and so the y offset needs to be adjusted by the chart height
    if (yOffset > 0) {
      // The master selector passes in the total map height. Subtracting this chart's height and a
      // 10px gap moves the band areas down to where this chart sits, and the result is never
      // negative. Example: yOffset 300 and height 60 give offsetY 230.
      offsetY = yOffset - this.getChart().getHeight() - 10;
      if (offsetY < 0) {
        offsetY = 0;
      }
    }
    if (bandCoords != null) {
      for (int i = 0; i < bandCoords.length; i++) {
        // watch for the last band
        int startBand = i;
        // Clamp the window so that it always holds m_numBandsSelected bands, sliding it back from
        // the end. Example: 10 intervals, 3 selected, i=9 gives startBand 7 and endBand 9. This
        // assumes bandCoords has no more entries than intervals, since i indexes both arrays.
        if (startBand + m_numBandsSelected > intervals.length) {
          startBand = intervals.length - m_numBandsSelected;
        }
        int endBand = startBand + m_numBandsSelected - 1;
        if (endBand >= intervals.length) {
          endBand = intervals.length - 1;
        }
        // If m_numBandsSelected is larger than the interval count, the clamp above makes startBand
        // negative. It is reset to 0 here, and endBand has already been capped at the last
        // interval.
        if (startBand < 0) {
          startBand = 0;
        }

        // pick out the correct caption. First test the
        // simple case
        strIntervalAltText = m_strAltText;
        // Per-band alt text, dest, destType and opt param are all read from startBand, even when
        // the selection spans several bands.
        if (intervals[startBand].getSelectionAltText() != null) {
          strIntervalAltText = intervals[startBand].getSelectionAltText();
        }

        // A new formatter is built per band because DateFormat is not thread safe and is cheap
        // enough here.
        DateFormat df =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                m_timeSelectorBean.getLocale());
        if (df == null) {
          df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        }

        // Override with the contents of the text with {} substitution.
        if (strIntervalAltText != null) {
          int idx = 0;
          ArrayList alVals = new ArrayList();

          // Arguments are collected in the order {0} then {1}. If only {1} is present, its value
          // lands at index 0, so MessageFormat would place the end date where {0} would be and
          // leave {1} without an argument.
          if (strIntervalAltText.indexOf("{0}") != -1) {
            ++idx;
            alVals.add(df.format(intervals[startBand].getStartDate()));
          }
          if (strIntervalAltText.indexOf("{1}") != -1) {
            ++idx;
            alVals.add(df.format(intervals[endBand].getEndDate()));
          }

          if (idx > 0) {
            String[] values = new String[idx];

            for (int j = 0; j < alVals.size(); j++) {
              values[j] = alVals.get(j).toString();
            }

            // MessageFormat treats single quotes in the alt text as escapes, so literal
            // apostrophes must be doubled.
            strIntervalAltText = MessageFormat.format(strIntervalAltText, (Object[])values);

          }
        } else {
          // With no alt text configured, the caption is "start-end", formatted at MEDIUM date and
          // time style in the bean's locale.
          strIntervalAltText =
              new StringBuffer().append(df.format(intervals[startBand].getStartDate())).append("-")
                  .append(df.format(intervals[endBand].getEndDate())).toString();
        }

        String strHrefDest = m_dest;
        String strHrefDestType = m_destType;
        String strOptParam = null;

        // this allows for a way to per timeband adjust the context sensitive help links
        if (intervals[startBand].getSelectionDest() != null) {
          strHrefDest = intervals[startBand].getSelectionDest();
        }

        if (intervals[startBand].getSelectionDestType() != null) {
          strHrefDestType = intervals[startBand].getSelectionDestType();
        }

        if (intervals[startBand].getSelectionDestOptParam() != null) {
          strOptParam = intervals[startBand].getSelectionDestOptParam();
        }

        // Set both dest and destType to empty and no link will result

        if ((strHrefDestType != null) && (strHrefDestType.length() == 0) && (strHrefDest.length() == 0)) {
          strHref = null;
        } else if (isDestURL(strHrefDestType) == true) {

          // Use "&" when the dest already carries a query string. indexOf > 0 means a "?" at
          // position 0 still gets "?" appended.
          String strDelim = "?";
          if (strHrefDest.indexOf("?") > 0) {
            strDelim = "&";
          }

          StringBuffer hrefDest = new StringBuffer(150);
          hrefDest.append(strHrefDest);
          hrefDest.append(strDelim);
          hrefDest.append("tbsi");
          hrefDest.append("=");
          hrefDest.append(startBand);
          hrefDest.append("&");
          hrefDest.append("tbsvs");
          hrefDest.append("=");
          // Interval bounds are sent as epoch milliseconds. tbsi is the index of the first band in
          // the selected window.
          hrefDest.append(intervals[startBand].getStartDate().getTime());
          hrefDest.append("&");
          hrefDest.append("tbsve");
          hrefDest.append("=");
          hrefDest.append(intervals[endBand].getEndDate().getTime());

          if (strOptParam != null) {
            hrefDest.append("&");
            hrefDest.append("tbsopt");
            hrefDest.append("=");
            hrefDest.append(strOptParam);
          }

          strHref = hrefDest.toString();

        } else {
          // Any destType other than a URL type produces a call of the form
          // "javascript:dest('index', 'startMs','endMs'[, 'opt']);". dest is used as the function
          // name.
          StringBuffer hrefDest = new StringBuffer(150);

          hrefDest.append("javascript:");
          hrefDest.append(strHrefDest);
          hrefDest.append("('");
          hrefDest.append(startBand);
          hrefDest.append("', '");
          hrefDest.append(intervals[startBand].getStartDate().getTime());
          hrefDest.append("','");
          hrefDest.append(intervals[endBand].getEndDate().getTime());

          if (strOptParam != null) {
            hrefDest.append("', '");
            hrefDest.append(strOptParam);
          }
          hrefDest.append("');");

          strHref = hrefDest.toString();
        }

        // Band coordinates are x1,y1,x2,y2, so only the y values are shifted by offsetY.
        if (strHref != null) {
          int[] coords =
              new int[] {bandCoords[i][0], bandCoords[i][1] + offsetY, bandCoords[i][2],
                  bandCoords[i][3] + offsetY};

          EmChartImageMapBean.addArea(map, coords, strShape, strIntervalAltText, strHref);
        }
      }
    }
  }

  private boolean isDestURL(String urlDestType) {
    // no destType means render the URL
    boolean isURL = true;

    // Only an exact, case-sensitive "JavaScript" selects the JavaScript form. Null or any other
    // value is treated as a URL.
    if ((urlDestType != null) && (urlDestType.equals("JavaScript"))) {
      isURL = false;
    }

    return isURL;
  }

  // Loads the image from the given file. If loading fails, a null is returned.
  static private BufferedImage getBufferedImage(String strImagePath) {
    BufferedImage clonedImage = null;

    try {
      clonedImage = ChartRenderer.getImageFromFile(strImagePath);
    } catch (Exception ex) {
      s_log.error(ex);
    }

    return clonedImage;
  }
}
