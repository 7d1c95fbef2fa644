/*
 * Holds an array of annotation items, set through the constructor or setDataItems and returned as
 * the same array reference.
 */
package oracle.sysman.emSDK.chart;

public class EmChartAnnotationDataSource
{

  private EmChartAnnotationItem[] m_dataItems = null;

  public EmChartAnnotationDataSource(){}

  public EmChartAnnotationDataSource(EmChartAnnotationItem[] dataItems)
  {
    super();

    setDataItems(dataItems);
  }

  public void setDataItems(EmChartAnnotationItem[] annotationItems)
  {
    m_dataItems = annotationItems;
  }

  public EmChartAnnotationItem[] getDataItems()
  {
    return m_dataItems;
  }
}
