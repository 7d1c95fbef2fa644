package oracle.sysman.emSDK.chart;

/**
 * EmChartImageMapDataSource collects the Imagemap drill downs for the axes, legend and data items.
 * Appropriate drill downs for each can be collected by calling the setXXX method.
 * @see #setDataItems ( EmChartImageMapItem[][] )
 * @see #setAxisItems ( EmChartImageMapItem[] )
 * @see #setLegendItems ( EmChartImageMapItem[] )
 */

public class EmChartImageMapDataSource 
{

/**
 * Create a new EmChartImageMapDataSource bean. <BR>
 */

  public EmChartImageMapDataSource()
  {      
  }

/**
 * Create a new EmChartImageMapDataSource bean. <BR>
 */

  public EmChartImageMapDataSource(EmChartImageMapItem[][] dataItems)
  {
      // Only the data items are set; legend and axis items stay null and the legend is not marked
      // as derived.
      setDataItems(dataItems);
  }

/**
 * Create a new EmChartImageMapDataSource bean. <BR>
 */

  public EmChartImageMapDataSource(EmChartImageMapItem [][] dataItems,
                                  EmChartImageMapItem [] legendItems,
                                  EmChartImageMapItem [] axisItems)
  {
      setDataItems(dataItems);
      setLegendItems(legendItems);
      setAxisItems(axisItems);
  }


 /**
 * This is an array of EmChartImageMapItem objects for the drill down of the legend.
 * The first element of this Array will tie to the first label for small bar and pie charts.
 * For line and large bar charts, this maps onto the data series.
 * EmChartImageMapItem elements that you want to have the default describing the label and the default destination need 
 * to be instantiated with null values for the description and destination. 
 * This is useful if you are relying on data drill down linking labels (legend items) as well.
 * @param legendItems a normal EmChartImageMapItem array  
 * @see EmChartImageMapItem
 */

  public void setLegendItems(EmChartImageMapItem[] legendItems)
  {
      m_legendItems = legendItems;
      // Setting the legend items here clears the derived flag; setLegendItemsDerived sets it
      // again.
      m_legendItemsDerived = false;
      
  }


 /**
 * This is an array of EmChartImageMapItem objects for the drill down of the legend.
 * The first element of this Array will tie to the first label for small bar and pie charts.
 * For line and large bar charts, this maps onto the data series.
 * EmChartImageMapItem elements that you want to have the default describing the label and the default destination need 
 * to be instantiated with null values for the description and destination. 
 * This is useful if you are relying on data drill down linking labels (legend items) as well.
 * The legend items are marked as derived, as for a pivot chart with multiple 2D arrays of data.
 * @param legendItems a normal EmChartImageMapItem array  
 * @see EmChartImageMapItem
 * @see #isLegendItemsDerived()
 * @see #setLegendItems ( EmChartImageMapItem [] )
 */

  public void setLegendItemsDerived(EmChartImageMapItem[] legendItems)
  {
      m_legendItems = legendItems;
      m_legendItemsDerived = true;

  }


  

/**
 * Gets the legend EmChartImageMapItems.
 * @return EmChartImageMapItem items
 * @see EmChartImageMapItem
 */
  public EmChartImageMapItem[] getLegendItems()
  {
      return m_legendItems;
  }



  
  /**
 * This is an array of EmChartImageMapItem objects for the drill down of the axes.
 * The first element of this Array will tie to the x-axis of the chart.
 * The second element will tie to the y-axis.  This includes large bar charts and 
 * line charts but NOT pie and small bar charts.  EmChartImageMapItem elements that
 * you want to have the default tick label describing the axes labels and the default destination associated 
 * with an item in the axes are used, can be instantiated with null values for the description and destination. 
 * This is useful if you are relying on default labelling for the axes or axes drill down linking
 * @param axisItems a normal EmChartImageMapItem array  
 * @see EmChartImageMapItem
 */

  public void setAxisItems(EmChartImageMapItem[] axisItems)
  {
      this.m_axisItems = axisItems;
  }

  /**
 * Gets the axis EmChartImageMapItems.
 * @return EmChartImageMapItem items
 * @see EmChartImageMapItem
 */
  public EmChartImageMapItem[] getAxisItems()
  {
      return m_axisItems;
  }
   

 /**
 * This is an array of EmChartImageMapItem objects for the drill down of the data.
 * The first element of this Array will tie to the first data point of the chart.
 * The second element will tie to the second data point, etc.
 * Note: for each data point, two coordinates are set as FROM point and TO point.  The from and to bracket the
 * rect area in which the user can click to get the drill down.  For the tick label though, the FROM and TO
 * should be the same point.
 * @param imageMapDataItems a 2 dimensional Array of normal EmChartImageMapItems. The rows in the array correspond to the categories, the columns to the data elements.
 * @see EmChartImageMapItem
 */

  public void setDataItems(EmChartImageMapItem[][] imageMapDataItems)
  {
      // The array is kept by reference, so later changes by the caller show through.
      this.m_dataItems = imageMapDataItems;      
  }

/**
 * Gets the data EmChartImageMapItems.
 * @return EmChartImageMapItem items
 * @see EmChartImageMapItem
 */
  public EmChartImageMapItem[][] getDataItems()
  {
      return m_dataItems;
  }
  
/**
 * Are the Legend Items derived using the callback method or set using the methods available.  This is the case only for pivot charts where the number 2 dimensional arrays of data may require it. Therefore if you set the legend items using setLegendItemsDerived() the value returned here is true.
 * @return boolean true if the legend items are derived or false if they are not derived.
 * @see EmChartImageMapItem
 */
  public boolean isLegendItemsDerived()
  {
      return m_legendItemsDerived;
  }

  private EmChartImageMapItem[] m_legendItems;
  private EmChartImageMapItem[] m_axisItems;
  private EmChartImageMapItem[][] m_dataItems;
  private boolean m_legendItemsDerived=false;
  

}
