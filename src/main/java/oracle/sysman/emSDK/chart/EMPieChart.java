/*
 * Builds a pie chart from a chart data source and also describes it as an image map, as SVG links
 * and as an XML data listing. The configuration setters (slice colours, legend mode, zero-slice
 * hiding, slices from rows or from columns, number format) fill fields that getData,
 * getDetailedDescription and substituteImageMap read later. In row mode each data row is one slice
 * and only its first value is used; in column mode each column of the first row is one slice.
 * getNumberSlices sizes the slice arrays and has to agree with the zero-slice filter in the slice
 * loops. getLegendNumeric appends the value or percentage suffix to each slice label.
 */
package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.charts.Chart;
import oracle.charts.piechart.PieChart;
import oracle.charts.svg.SVGXLinkArrayDesc;
import oracle.charts.types.ChartException;
import oracle.charts.types.ImageMapAreaDesc;
import oracle.charts.types.PieSliceDesc;
import oracle.charts.types.PieStyleDesc;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * Pie-specific subclass of EMChart; the settings below must be applied before getData or
 * substituteImageMap runs, because both read them while building slices.
 */
public class EMPieChart extends EMChart implements EmChartConstants
{


  /**
   * Shared logger; most per-slice output goes out only when debug is enabled.
   */
  private static final Category s_log=Category.getInstance(EMPieChart.class);

                                                                                                                                              /**
                                                                                                                                               * The chart this object configures; getChart returns
                                                                                                                                               * it, so EMChart code reaching the chart through
                                                                                                                                               * getChart works on this pie.
                                                                                                                                               */
                                                                                                                                              private   PieChart       m_chart;
                                                                                                                                              /**
                                                                                                                                               * Created on first use. Keys are Integer slice
                                                                                                                                               * positions or String slice labels, values are
                                                                                                                                               * Colors; getSliceColor tries the label before the
                                                                                                                                               * position.
                                                                                                                                               */
                                                                                                                                              private   Hashtable      m_sliceColors;
                                                                                                                                              private   ChartColorTable m_colors;
                                                                                                                                              /**
                                                                                                                                               * Holds only "none", "value" or "percent";
                                                                                                                                               * setPieLegendLabel maps anything else to "none",
                                                                                                                                               * which leaves labels without a suffix.
                                                                                                                                               */
                                                                                                                                              private   String         m_sliceInLegend    = "none";


                                                                                                                                              private   boolean        m_hideZeroSlices   = false;
                                                                                                                                              /**
                                                                                                                                               * Starts at -1 and is overwritten on every
                                                                                                                                               * getNumberSlices call.
                                                                                                                                               */
                                                                                                                                              private   int            m_numberSlices     = -1;
                                                                                                                                              /**
                                                                                                                                               * When set, it replaces formatNumber for the legend
                                                                                                                                               * suffix in both value and percent mode.
                                                                                                                                               */
                                                                                                                                              private   NumberFormat   m_numberFormat     = null;

                                                                                                                                              /**
                                                                                                                                               * False means one slice per row, true means one
                                                                                                                                               * slice per column of the first row.
                                                                                                                                               */
                                                                                                                                              private   boolean        m_slicesAreColumns = false; 

  public EMPieChart(ChartDataSource ds) throws Exception {
    super(ds);

    if( s_log.isDebugEnabled() )
      s_log.debug("EMPieChart.<init>");

    // m_chart and m_colors are assigned before super.init(), so any call init makes to getChart
    // already gets this pie rather than null.
    m_chart = new PieChart();
    m_colors = ChartColorTable.getDefault();
    super.init();
    setLegendPosition(3);
    // The first slice starts at 90 degrees; the series direction flag is passed to the chart
    // library as is.
    m_chart.setStartAngle(90);
    m_chart.setSeriesDirection(true);
  }

  public Chart getChart()
  {

    return m_chart;
  }

  public void setLocale(java.util.Locale locale)
  {
    // getData and getDetailedDescription read this locale back from the chart to choose the
    // ChartMsg resource bundle.
    m_chart.setChartLocale(locale);
  }

  /**
   * Parses the two flags with Boolean.valueOf, so only "true" in any case counts and null counts
   * as false. For example ("false", "true") calls setExternalLabel(true, false), which shows
   * interior values, while ("true", null) calls setExternalLabel(true, true), which shows interior
   * percentages.
   */
  protected void setExternalLabel(String labelInside,String isExternal)
  {
    boolean external=false;
    boolean insidePercent=false;

    if(isExternal!=null)
      external=Boolean.valueOf(isExternal).booleanValue();

    if(labelInside!=null)
      insidePercent=Boolean.valueOf(labelInside).booleanValue();

    if(external || insidePercent)
    {
      setExternalLabel(true,insidePercent);
    }
    else
      setExternalLabel(false,false);
  }

  public void setPieLegendLabel(String sliceInLegend)
  {

    // The check runs null first, so a null argument falls through to "none" with no exception.
    if( (sliceInLegend != null) &&
        (sliceInLegend.equals("value") || sliceInLegend.equals("percent"))
        )
      m_sliceInLegend = sliceInLegend;
    else
      m_sliceInLegend = "none";

  }

  public void setExternalLabel(boolean isExternal, boolean insidePercent)
  {

    // With isExternal false, insidePercent is ignored and external labels are switched off.
    if( isExternal == false )
      m_chart.setExternalLabelsOff();
    else
    {
      if( insidePercent )
      {
        try {
          // A ChartException is logged and not rethrown, so the caller carries on with the chart's
          // earlier label setting.
          m_chart.setLabelInteriorPct();
        } catch( ChartException e ) {
          s_log.error("EMPieChart.setExternalLabel: error in setLabelInteriorPct",e);
        }
      }
      else
        m_chart.setLabelInteriorVal();
    }
  }

  /**
   * Stores the colour under the slice position; a colour stored under the slice's label takes
   * precedence in getSliceColor.
   */
  public void setSliceColor(int slice, Color color)
  {
    if( m_sliceColors == null )
      m_sliceColors = new Hashtable();
    m_sliceColors.put(new Integer(slice), color);
  }

  /**
   * Stores the colour under the label; in column mode getSliceColor is only reached when the
   * column has no colour of its own.
   */
  public void setSliceColor(String sliceLabel, Color color)
  {
    if( m_sliceColors == null )
      m_sliceColors = new Hashtable();
    m_sliceColors.put(sliceLabel, color);
  }

  /**
   * The list index becomes the slice position, e.g. entry 2 colours the third row or column. Null
   * entries are skipped, which keeps any colour already stored for that position. Invalid strings
   * and other types are logged and ignored.
   */
  protected void setSliceColors(ArrayList sliceColors)
  {
    if( sliceColors == null )
      return;

    Object o;
    Color color;
    for( int i=0; i<sliceColors.size(); i++ )
    {
      o = sliceColors.get(i);
      if( o != null )
      {
        if( o instanceof Color )
          setSliceColor(i,(Color)o);
        else if( o instanceof String )
        {
          color = ChartColorTable.getColorFromString((String)o);
          if( color == null )
            s_log.error("Attempting to set Pie slice color using an invalid color string (" + o + "); setting ignored.");
          else
            setSliceColor(i, color);
        }
        else
        {
          s_log.error("Attempting to set Pie slice color using an Object that is not a String or Color (is " + o + "); setting ignored.");
        }
      }
    }
  }

  /**
   * A null argument resets hiding to off; any other text is parsed with Boolean.valueOf.
   */
  protected void setHideZeroSlices(String hideZeroSlices)
  {
    if( hideZeroSlices != null )
      m_hideZeroSlices = Boolean.valueOf(hideZeroSlices).booleanValue();
    else
      m_hideZeroSlices = false;
  }

  private boolean hideZeroSlices()
  {
    return m_hideZeroSlices;
  }





  /**
   * Looks up the label first, then the position, then takes the next colour from m_colors. For
   * example, with colours stored for "CPU" and for 2, a slice at index 2 keyed "CPU" gets the
   * "CPU" colour. In row mode index is the row index j, which counts hidden rows too, not the
   * position among the drawn slices.
   */
  private Color getSliceColor(int index, String keyValue)
  {
    Color c = null;

    if( m_sliceColors != null )
    {
      // Look first for a key-specific value
      c = (Color)m_sliceColors.get(keyValue);
      if( c == null )
        c = (Color)m_sliceColors.get(new Integer(index));
    }

    if( c == null )
      c = m_colors.get();

    return c;
  }

















  public boolean areSlicesColumns()
  {
    return m_slicesAreColumns;
  }

  /**
   * Null gives row mode; other text is parsed with Boolean.valueOf.
   */
  public void setSlicesAreColumns(String slicesAreColumns)
  {
    if(slicesAreColumns==null)
      m_slicesAreColumns=false;
    else
      m_slicesAreColumns = Boolean.valueOf(slicesAreColumns).booleanValue();
  }









  /**
   * Pass null to go back to formatNumber's default output.
   */
  protected void setNumberFormat(NumberFormat numberFormat)
  {
    m_numberFormat = numberFormat;
  }

  protected NumberFormat getNumberFormat()
  {
    return m_numberFormat;
  }

  /**
   * Asks the data source for data again on each call; only a null or empty vector counts as no
   * data.
   */
  protected boolean isDataAvailable(ServletContext application, HttpServletRequest request) throws Exception
  {
    Vector dataByKey = getDataSource().getData( application, request );
    if( dataByKey == null || dataByKey.size() == 0 )
      return false;
    return true;
  }

  /**
   * Writes a dataAvailable attribute, then a header with two column labels taken from the ChartMsg
   * bundle, then one rowData per slice: the label with any legend suffix, and the value formatted
   * with 2 decimals. The zero-slice setting is not applied here, so every row or column is listed.
   */
  protected void getDetailedDescription(XmlPrintWriter out, ServletContext application, HttpServletRequest request) throws Exception
  {
    Vector dataByKey = getDataSource().getData( application, request );
    if( dataByKey == null || dataByKey.size() == 0 )
      out.printAttr("dataAvailable", "false");
    else
    {
      out.printAttr("dataAvailable", "true");
      // Uses the chart's locale, set through setLocale, for the header labels.
      Locale locale= ((PieChart)getChart()).getChartLocale();
      ResourceBundle m_resource= ResourceBundle.getBundle(ChartMsg.class.getName(), locale );


      out.startTag("chartColumn");
      printTagAttr(out,"columnHeader","displayLabel",m_resource.getString("5002"));
      printTagAttr(out,"columnHeader","displayLabel",m_resource.getString("5003"));
      out.endTag("chartColumn");

      if( ! m_slicesAreColumns )
      {
        getDataSource().getColumn(0);

        //calculate percentages if necessary
        double percentages[]=null;
        Object sampledata[]=null;
        String valueString=null;
        // sampledata is null here; row mode reads the values from dataByKey instead.
        percentages=getPercentages(dataByKey,sampledata,m_sliceInLegend,m_slicesAreColumns,getDataSource().getColumnTable().size());



        for( int i=0; i<dataByKey.size(); i++ )
        {
          ChartDataByKey cdbk = (ChartDataByKey)dataByKey.elementAt(i);
          Object values[] = cdbk.getData();
          String keyLabel = (String)cdbk.getKey();

          // valueIndex 0 picks the row's first value; the percentage is looked up by row index i.
          valueString=getLegendNumeric(m_sliceInLegend,percentages,i,values,0);
          if(valueString!=null) {
            keyLabel=keyLabel+"(" + valueString + ")";
          }



          out.startTag("rowData");
          printTagAttr(out,"columnData","value",keyLabel);
          printTagAttr(out,"columnData","value",formatNumber(values[0],2));
          out.endTag("rowData");
        }
      }
      else
      {
        // Column mode uses only the first row; each of its values is one slice.
        Object sampledata[] = ((ChartDataByKey)dataByKey.elementAt(0)).getData();
        double percentages[]=null;
        String valueString="";
        String keyLabel = null;
        percentages=getPercentages(null,sampledata,m_sliceInLegend,m_slicesAreColumns,getDataSource().getColumnTable().size());


        for( int i=0; i<getDataSource().getColumnCount(); i++ )
        {
          ChartColumn column = getDataSource().getColumn(i);
          keyLabel = column.getName();
          // The same i indexes the percentages, the row values and the columns.
          valueString=getLegendNumeric(m_sliceInLegend,percentages,i,sampledata,i);
          if(valueString!=null) {
            keyLabel=keyLabel+"(" + valueString + ")";
          }

          out.startTag("rowData");
          printTagAttr(out,"columnData","value",keyLabel);
          printTagAttr(out,"columnData","value",formatNumber(sampledata[i],2));
          out.endTag("rowData");
        }
      }



    }
  }





























  /**
   * Returns null unless the legend mode is "percent". Otherwise each slice value is divided by the
   * total and multiplied by 100; for example values 5, 0 and 15 sum to 20 and give 25, 0 and 75.
   * Zero slices keep their place, so entry i always matches row i or column i. Row mode reads the
   * first value of each row and needs dataByKey; column mode reads sampledata and needs it to be
   * non-null.
   */
  private static double[] getPercentages(Vector dataByKey,Object[] sampledata,String m_sliceInLegend,boolean m_slicesAreColumns,int numberOfColumns)
  {
    double[] percentages=null;
    if(m_sliceInLegend.equals("percent"))
    {
      if(!m_slicesAreColumns)
      {
        percentages = new double[dataByKey.size()];
        double sum=0.0;
        for( int i=0; i<dataByKey.size(); i++ )
        {
          percentages[i]=ChartDataSource.toDouble(((ChartDataByKey)dataByKey.elementAt(i)).getData()[0]);
          sum+=percentages[i];
        }
        for(int i=0;i<percentages.length;i++)
        {
          percentages[i]=(percentages[i]/sum)*100;
        }
      }
      else
      {
        // The array is sized by the column count, while the loop fills it from the first row's
        // values.
        percentages = new double[numberOfColumns];
        double sum=0.0;
        for(int i=0;i<sampledata.length;i++)
        {
          percentages[i]=ChartDataSource.toDouble(sampledata[i]);
          sum+=percentages[i];
        }
        for(int i=0;i<percentages.length;i++)
        {
          percentages[i]=(percentages[i]/sum)*100;
        }
      }
    }
    return percentages;
  }

  public void getData() throws Exception
  {
    // Runs with no servlet context or request, so the data source is queried without them.
    getData( null, null );
  }

  /**
   * The slice count is recomputed from the passed data on every call and stored in m_numberSlices.
   * Null or empty data gives 0.
   */
  private int getNumberSlices(Vector dataByKey)
  {

    // Resetting to -1 makes the block below run every time, so the count always reflects the
    // vector passed in.
    m_numberSlices=-1;
    if(m_numberSlices==-1)
    {
      m_numberSlices=0;

      if(dataByKey!=null && dataByKey.size()>0)
      {
        // With zero slices hidden, only non-zero values are counted, e.g. row
        // values 5, 0, 2 give 2 slices.
        if( hideZeroSlices() )
        {
          if( ! m_slicesAreColumns )
          {
            for( int i=0; i<dataByKey.size(); i++ )
            {
              Object v[] = ((ChartDataByKey)dataByKey.elementAt(i)).getData();
              if(getDataSource().toDouble(v[0]) != 0)
                m_numberSlices++;
            }
          }
          else
          {
            Object v[] = ((ChartDataByKey)dataByKey.elementAt(0)).getData();
            for(int i=0; i<getDataSource().getColumnCount(); i++)
            {
              if(getDataSource().toDouble(v[i]) != 0)
                m_numberSlices++;
            }
          }
        }
        else
        {
          if( ! m_slicesAreColumns )
          {
            m_numberSlices=dataByKey.size();
          }
          else
          {
            // Without hiding, column mode counts the length of the first row's data array, while
            // the hiding branch counts up to getColumnCount.
            Object v[] = ((ChartDataByKey)dataByKey.elementAt(0)).getData();
            m_numberSlices=v.length;
          }
        }
      }

    }
    return m_numberSlices;
  }

  /**
   * Fetches the data, counts the slices, and then either draws a placeholder for no data or builds
   * one PieSliceDesc per visible row or column. Each kept slice also gets a legend entry. Border
   * and fonts are applied last.
   */
  protected void getData( ServletContext application, HttpServletRequest request ) throws Exception
  {
    int i, j;

    Object v[]=null;
    // Records the time of this sample before the data is fetched.
    setLastSampleTime();

    String valueString="";

    Locale locale= ((PieChart)getChart()).getChartLocale();
    ResourceBundle m_resource= ResourceBundle.getBundle(ChartMsg.class.getName(), locale );

    if( s_log.isDebugEnabled() )
      s_log.debug("EMPieChart.getData");


    Vector dataByKey = getDataSource().getData( application, request );

    if( s_log.isDebugEnabled() )
      s_log.debug( "  * dataByKeys = " + dataByKey );



    // This count sizes the slice arrays below, so it has to use the same zero-slice filter as the
    // loops that fill them.
    int numSlices = getNumberSlices(dataByKey);
    if(numSlices==0)
    {
      // With no slices, the footnote shows message 5001 from the ChartMsg bundle in the default
      // font.
      Chart.ChartLabel footnote=m_chart.getFootnote();
      footnote.setText(m_resource.getString("5001"));
      footnote.setAlignment(1);
      footnote.setFont(m_defaultFont);

      // A single white, unlabelled slice of 100 keeps a full disc drawn; the legend and the
      // interior labels are switched off, and the method returns before style or border are set.
      PieSliceDesc temp[]=new PieSliceDesc[1];
      temp[0]=new PieSliceDesc("",100);
      temp[0].setBackground(Color.white);
      setDisableLegend();
      m_chart.setSeries(temp);
      m_chart.setLabelInteriorPctOff();
      m_chart.setLabelInteriorValOff();
      return;
    }




    PieStyleDesc style = new PieStyleDesc();
    // "3d" and "default" select style type 2, "shadow" selects 1, and any other value selects 0.
    if ( getShadowEffect().compareTo("3d")==0 || getShadowEffect().compareTo("default")==0)
      style.setStyleType(2);
    else if( getShadowEffect().compareTo("shadow")==0)
      style.setStyleType(1);
    else
      style.setStyleType(0);

    


    m_chart.setChartAttributes(style);

    if( ! m_slicesAreColumns )
    // Row as slice: each row becomes a slice, only the first column of
    // each row is used.
    {
      if( getDataSource().getColumnCount() > 1 )
        s_log.debug("EMPieChart.getData: data source provides multiple columns, but pie chart only supports 1 with slicesAreColumns = false");

      Object sampledata[]=null;
      getDataSource().getColumn(0);

      //calculate percentages if necessary
      double percentages[]=null;
      percentages=getPercentages(dataByKey,sampledata,m_sliceInLegend,m_slicesAreColumns,getDataSource().getColumnTable().size());

      // In percent mode the array is rebuilt from each row's first value and indexed by row
      // position j, as getLegendNumeric expects.
      if(m_sliceInLegend.equals("percent"))
      {
        percentages = new double[dataByKey.size()];
        double sum=0.0;
        for( i=0; i<dataByKey.size(); i++ )
        {
          v = ((ChartDataByKey)dataByKey.elementAt(i)).getData();
          percentages[i]=getDataSource().toDouble(v[0]);
          sum+=percentages[i];
        }
        for(i=0;i<percentages.length;i++)
        {
          percentages[i]=(percentages[i]/sum)*100;
        }
      }



      // count advances only for kept rows, so temp is filled without gaps. For example, rows A=5,
      // B=0 and C=2 with hiding on give numSlices 2: A goes to temp[0] and C to temp[1], and C's
      // colour and percentage come from index 2.
      PieSliceDesc temp[] = new PieSliceDesc[numSlices];
      Color color;
      String keyLabel;

      int count=0;



      ChartColorTable cst = ChartColorTable.getDefault();
      for( j=0; j<dataByKey.size(); j++ )
      {
        ChartDataByKey cdbk = (ChartDataByKey)dataByKey.elementAt(j);
        v = cdbk.getData();
        if( hideZeroSlices()==false || getDataSource().toDouble(v[0]) != 0 )
        {

          // The colour is looked up by row index j and row key, not by count.
          color = getSliceColor(j,(String)cdbk.getKey());
          keyLabel = (String)cdbk.getKey();

          valueString=getLegendNumeric(m_sliceInLegend,percentages,j,v,0);
          if(valueString!=null) {
            keyLabel=keyLabel+"(" + valueString + ")";
          }






          temp[count]=new PieSliceDesc(keyLabel, getDataSource().toDouble(v[0]));
          temp[count].setBackground(color);
          // Legend entries are added in slice order and use the label with its suffix.
          addLegendEntry(keyLabel, color);

          if( s_log.isDebugEnabled() )
          {
            s_log.debug("  * key[" + j + "] = " + cdbk.getKey());
            s_log.debug("  * seriesData[" + count + "] = " + getDataSource().toDouble(v[0]));
          }

          count++;
        }
      }
      m_chart.setSeries(temp);









    }
    else
    // Column as slice: each column of the first row becomes a slice,
    // further rows are ignored.
    {
      double percentages[]=null;

      // Rows after the first are ignored in column mode; this is only logged at debug level.
      if( dataByKey.size() > 1 )
        s_log.debug("EMPieChart.getData: data source provides multiple rows, but pie chart only supports 1 with slicesAreColumns = true");

      Object sampledata[] = ((ChartDataByKey)dataByKey.elementAt(0)).getData();
      percentages=getPercentages(null,sampledata,m_sliceInLegend,m_slicesAreColumns,getDataSource().getColumnTable().size());



      ChartColorTable cst = ChartColorTable.getDefault();
      int count=0;
      PieSliceDesc sliceTemp[]= new PieSliceDesc[numSlices];
      for( i=0; i<getDataSource().getColumnCount(); i++ )
      {

        ChartColumn column = getDataSource().getColumn(i);
        // A colour set on the column wins; getSliceColor is used only when the column has none.
        Color color = column.getColor();

        if( hideZeroSlices()==false || getDataSource().toDouble(sampledata[i]) != 0 )
        {
          if( color == null )
          {
            color = getSliceColor( i, column.getName() );
          }

          String keyLabel = column.getName();

          valueString=getLegendNumeric(m_sliceInLegend,percentages,i,sampledata,i);
          if(valueString!=null) {
            keyLabel=keyLabel+"(" + valueString + ")";
          }


          // As in row mode, count packs kept columns into sliceTemp, while i keeps the column's
          // own index for data, colour and percentage.
          sliceTemp[count]=new PieSliceDesc(keyLabel,getDataSource().toDouble(sampledata[i]));
          sliceTemp[count].setBackground(color);
          addLegendEntry(keyLabel, color);
          if( s_log.isDebugEnabled() )
          {
            s_log.debug("  * column[" + i + "] = " + column.getName());
            s_log.debug("  * seriesData[" + count + "] = " + getDataSource().toDouble(sampledata[i]));
          }
          count++;
        }
      }
      m_chart.setSeries(sliceTemp);
    }

    // The top border is applied only when one was configured.
    if( getBorderTop() != null )
      m_chart.setBorderTop(getBorderTop());

    setFonts();
  }

  /**
   * Builds an image map string with one area per drawn slice and, where the chart gives legend
   * coordinates, one per legend entry. It returns null when there are no slices. Data, slice mode
   * and legend mode come from the chart bean, while zero hiding comes from this object and column
   * mode also uses this object's column count. Slices without a legend area are collected as
   * derived legend items.
   */
  protected String substituteImageMap(EmChartImageMapBean imageMap, EmChartImageMapDataSource dataSource,ServletContext application, HttpServletRequest request ) throws Exception
  {


    boolean showSliceDescriptionsDefault;

    EmChartBean chartBean=imageMap.getChartBean();
    showSliceDescriptionsDefault=Boolean.valueOf(imageMap.getDefaultLabelling()).booleanValue();
    ChartDataSource cds = chartBean.getDataSource().getChartDataSource();
    Vector dataByKey = cds.getData( application, request );
    // The count uses this object's m_slicesAreColumns and zero-hiding setting with the bean's
    // data.
    if(getNumberSlices(dataByKey)==0)
    {
      return null;
    }


    String name = chartBean.getBeanId();

    StringBuffer imageBuffer = new StringBuffer();
    EmChartImageMapBean.startMap(imageBuffer, name);

    // Area coordinates come from the chart itself; coords[k] belongs to the k-th drawn slice.
    ImageMapAreaDesc iMapAtt = m_chart.getImageMapAreaDesc();
    int[][] coords = iMapAtt.getCoords();
    String shape = EmChartImageMapBean.getImageMapShape( iMapAtt.getShape());

    ImageMapAreaDesc iMapLegAtt = m_chart.getLegendDesc().getLegendImageMapAreaDesc();
    int[][] legendCoords = iMapLegAtt.getCoords();
    String legendShape;
    legendShape = EmChartImageMapBean.getImageMapShape(iMapLegAtt.getShape());

    int numberColumns=cds.getColumnTable().size();
    boolean slicesAreColumns = Boolean.valueOf(chartBean.getPieSlicesFromColumns()).booleanValue();
    String m_sliceInLegend=chartBean.getPieValuesInLegend();


    String valueString;


    EmChartImageMapItem temp[] = null;
    EmChartImageMapItem temp2[][] = null;

    if( dataSource != null )
    {
      temp = dataSource.getLegendItems();
      temp2 = dataSource.getDataItems();
      // Derived legend items from an earlier call are dropped, so they are rebuilt below instead
      // of being used as given items.
      if(dataSource.isLegendItemsDerived())
        temp=null;
    }

    Vector c = new Vector();


    if( ! slicesAreColumns )
    {
      cds.getColumn(0);




      double percentages[]=null;
      Object sampledata[]=null;
      percentages=getPercentages(dataByKey,sampledata,m_sliceInLegend,slicesAreColumns,numberColumns);


      if(m_sliceInLegend.equals("percent"))
      {
        percentages = new double[dataByKey.size()];
        double sum=0.0;
        for( int i=0; i<dataByKey.size(); i++ )
        {
          percentages[i]=ChartDataSource.toDouble(((ChartDataByKey)dataByKey.elementAt(i)).getData()[0]);
          sum+=percentages[i];
        }
        for(int i=0;i<percentages.length;i++)
        {
          percentages[i]=(percentages[i]/sum)*100;
        }
      }





      // areaN counts only the slices drawn, so it indexes the coordinate arrays, while i indexes
      // the data items and the legend items, which include hidden rows.
      int areaN=0;
      for( int i=0; i<dataByKey.size(); i++ )
      {
        ChartDataByKey cdbk = (ChartDataByKey)dataByKey.elementAt(i);
        Object v[] = cdbk.getData();
        String keyLabel = (String)cdbk.getKey();

        if(hideZeroSlices()==false || ChartDataSource.toDouble(v[0]) != 0)
        {
          valueString=getLegendNumeric(m_sliceInLegend,percentages,i,v,0);
          if(valueString!=null)
          {
            keyLabel=keyLabel+"(" + valueString + ")";
          }




          EmChartImageMapItem eci=null;
          String description=null;
          String url=null;

          // Items are looked up only when default labelling is off; a missing row or column leaves
          // eci null.
          try{ if(!showSliceDescriptionsDefault && temp2 != null) eci = temp2[0][i]; } catch(java.lang.ArrayIndexOutOfBoundsException e) { eci = null; }


          // With default labelling the label with its suffix becomes the description; otherwise an
          // item may supply one unless it is marked as a default description, and the item always
          // supplies the URL.
          if( showSliceDescriptionsDefault == true )
            description=keyLabel;
          if( eci != null )
          {
            if(!eci.isDefaultDescription())
              description=eci.getDescription();
            url=eci.getDestination();
          }

          if(coords!=null && coords.length>areaN)
            EmChartImageMapBean.addArea(imageBuffer, coords[areaN], shape, description, url);
          if(  legendCoords != null && legendCoords.length>areaN )
          {
            // Without given legend items the legend area reuses the slice's description and URL;
            // with them, the legend item at data index i is used.
            if( temp == null )
              EmChartImageMapBean.addArea(imageBuffer, legendCoords[areaN], legendShape, description, url);
            else
              EmChartImageMapBean.addArea(imageBuffer, legendCoords[areaN], legendShape, temp, i);
          }
          else if( temp == null )
            c.add(new EmChartImageMapItem(description, url));
          areaN++;

        }
      } // end for..loop
    } // end slicesAreColumns == false
    else
    // slicesAreColumns == true
    {
      double percentages[]=null;
      // Column mode reads the first row of the bean's data, as getData does.
      Object v[] = ((ChartDataByKey)dataByKey.elementAt(0)).getData();
      percentages=getPercentages(null,v,m_sliceInLegend,slicesAreColumns,numberColumns);


      int areaN=0;
      for( int i=0; i<getDataSource().getColumnCount(); i++ )
      {
        String columnLabel = getDataSource().getColumn(i).getName();
        if(hideZeroSlices()==false || ChartDataSource.toDouble(v[i]) != 0)
        {
          valueString=getLegendNumeric(m_sliceInLegend,percentages,i,v,i);
          if(valueString!=null)
          {
            columnLabel=columnLabel+"(" + valueString + ")";
          }

          EmChartImageMapItem eci=null;
          String description=null;
          String url=null;
          try{ if(!showSliceDescriptionsDefault && temp2 != null) eci = temp2[0][i]; } catch(java.lang.ArrayIndexOutOfBoundsException e) { eci = null; }


          if( showSliceDescriptionsDefault == true )
            description=columnLabel;
          if( eci != null )
          {
            if(!eci.isDefaultDescription()) description=eci.getDescription();
            url=eci.getDestination();
          }

          if( coords != null && coords.length>areaN )
            EmChartImageMapBean.addArea(imageBuffer, coords[areaN], shape, description, url);
          if( legendCoords != null && legendCoords.length>areaN )
          {
            if( temp == null )
              EmChartImageMapBean.addArea(imageBuffer, legendCoords[areaN], legendShape, description, url);
            else
              EmChartImageMapBean.addArea(imageBuffer, legendCoords[areaN], legendShape, temp, i);
          }
          // No legend area for this slice and no legend items defined
          // (temp is null): collect the item for the derived legend items
          else if( temp == null )
            c.add(new EmChartImageMapItem(description, url));

          areaN++;
        }
      }
    }

    // The collected items are stored as derived legend items, on the resolved image map data
    // source as well when there is one, so the next call sees isLegendItemsDerived and rebuilds
    // them.
    if( dataSource != null && temp==null && c.size() > 0 )
    {
      EmChartImageMapItem[] items = new EmChartImageMapItem[c.size()];
      for( int i=0; i<c.size(); i++ )
        items[i]=(EmChartImageMapItem)c.elementAt(i);
      dataSource.setLegendItemsDerived(items);
      if(imageMap!=null && imageMap.getResolvedImageMapDataSource()!=null)
        imageMap.getResolvedImageMapDataSource().setLegendItemsDerived(items);
    }

    return EmChartImageMapBean.endMap(imageBuffer);
  }

  /**
   * Links come from the first row of data items only. Each destination is encoded before it
   * becomes an SVG href; a slice with no item gets none. A null items array leaves the chart's
   * SVG attributes untouched.
   */
  protected void substituteSeriesDesc( EmChartImageMapBean imageMap, EmChartImageMapDataSource dataSource, ServletContext application, HttpServletRequest request) throws Exception
  {
    if( imageMap == null || dataSource == null ) return;

    SVGXLinkArrayDesc xlinkAtt = new SVGXLinkArrayDesc();

    EmChartImageMapItem emcImageItem[][] = dataSource.getDataItems();
    if(emcImageItem==null)
      return;

    // The href array has one entry per item in the first row; entries without an item stay null.
    String temp[] = new String[emcImageItem[0].length];
    for( int i=0; i<emcImageItem[0].length; i++ )
      if( emcImageItem[0][i] != null )
        temp[i]= XmlPrintWriter.encodeChars(emcImageItem[0][i].getDestination());
    xlinkAtt.setHRef(temp);
    ((PieChart)getChart()).setSVGAttributes(xlinkAtt);
    return;
  }









 /**
  * Returns the suffix for label i, or null in "none" mode or for any other mode. Percent mode
  * formats percentages[i], by default as formatNumber with 1 decimal followed by "%". Value mode
  * reads v[valueIndex] as a String or a Number and formats it, by default with 0 decimals. Any
  * exception, such as unparsable text, a null percentages array or an index out of range, is
  * logged at debug level and gives null, so the label is left without a suffix.
  */
 private String getLegendNumeric( String sliceInLegend,double[] percentages,int i,Object v[], int valueIndex)
 {
   String result=null;

   try
   {
     if(sliceInLegend.equals("percent"))
     {
       if(m_numberFormat!=null)
         result=m_numberFormat.format(percentages[i]);
       else
         result=formatNumber(percentages[i],1)+"%";
     }
     else if(sliceInLegend.equals("value"))
     {
       double value;
       // String values are parsed with Double.valueOf; anything other than a String or a Number
       // raises an exception that the catch below turns into a null result.
       if(v[valueIndex] instanceof String)
         value=(Double.valueOf((String)v[valueIndex])).doubleValue();
       else if(v[valueIndex] instanceof Number)
         value=((Number)v[valueIndex]).doubleValue();
       else
         throw(new NumberFormatException("Number or String required"));
       if(m_numberFormat!=null)
         result=m_numberFormat.format(value);
       else
         result=formatNumber(value,0);
     }
   }
   catch(Exception e)
   {
     if( s_log.isDebugEnabled() )
       s_log.debug("Error formatting pieChart legend " + e);
   }
   return result;
 }
}
