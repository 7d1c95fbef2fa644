package oracle.sysman.emSDK.chart;

/**
 * <p>
 * Holds the data items of an emChart timeband.
 * </p>
 */

public class EmChartTimebandDataSource
{
    /**
     * general Constructor
     */
    public EmChartTimebandDataSource()
    {
    }
    
    /**
     * The array is kept by reference, not copied.
     */
    public EmChartTimebandDataSource(EmChartTimebandItem[] dataItems)
    {
      setDataItems(dataItems);
    }

    public void setDataItems(EmChartTimebandItem[] dataItems)
    {
      m_dataItems = dataItems;
    }

    public EmChartTimebandItem[] getDataItems()
    {
      return m_dataItems;
    }

    /**
     * Null until set; callers must handle a null array.
     */
    private EmChartTimebandItem[] m_dataItems;
}
