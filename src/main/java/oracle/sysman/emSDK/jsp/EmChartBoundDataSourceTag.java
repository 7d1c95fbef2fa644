/*
 * JSP tag that creates an EmChartBoundDataSourceBean and maps its data class, data method and
 * chart data source attributes onto it, each as a literal value or a parsed binding.
 */
package oracle.sysman.emSDK.jsp;

import oracle.cabo.ui.MutableUINode;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean;
import oracle.sysman.emSDK.chart.EmChartConstants;

public class EmChartBoundDataSourceTag extends EmChartDataSourceTag
{
 /**
  * Declared here with the concrete bean type; createUINode fills it and leaves it null when
  * construction fails.
  */
 protected EmChartBoundDataSourceBean bean = null;
  
  protected MutableUINode createUINode() {
    try   
    {  
      bean = new EmChartBoundDataSourceBean();    
    }
    catch (Exception e) {e.printStackTrace(); return null;}
    return bean;
  }
  
  public void setDataClass(String value)
  {  
    setAttributeValue(EmChartConstants.CHARTDATACLASS_ATTR, value);
  }
  public void setDataClassBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.CHARTDATACLASS_ATTR, parseBoundValue(binding));
  }
  public void setDataMethod(String value)
  {  
    setAttributeValue(EmChartConstants.CHARTDATAMETHOD_ATTR, value);
  }
  public void setDataMethodBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.CHARTDATAMETHOD_ATTR, parseBoundValue(binding));
  }
  /**
   * Unlike the other setters, this one takes a ChartDataSource object directly rather than text.
   */
  public void setChartDataSource(ChartDataSource value)
  {  
    setAttributeValue(EmChartConstants.CHARTDATASOURCE_ATTR, value);
  }
  public void setChartDataSourceBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.CHARTDATASOURCE_ATTR, parseBoundValue(binding));
  } 
}
