package oracle.sysman.emSDK.jsp;

import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.chart.EmChartConstants;
import oracle.sysman.emSDK.chart.EmChartDataSourceBean;

/**
 * Base of the chart data source tags: the target whose data is charted. Subclasses make the data
 * source bean in createUINode.
 */
public abstract class EmChartDataSourceTag extends BaseUINodeTag
{
  protected EmChartDataSourceBean bean = null;

  public void setTarget(String value)
  {
    setAttributeValue(EmChartConstants.TARGET_ATTR, value);
  }
  public void setTargetBinding(String binding)
  {
    setBoundAttributeValue(EmChartConstants.TARGET_ATTR, parseBoundValue(binding));
  }
  public void setTargetType(String value)
  {
    setAttributeValue(EmChartConstants.TARGETTYPE_ATTR, value);
  }
  public void setTargetTypeBinding(String binding)
  {
    setBoundAttributeValue(EmChartConstants.TARGETTYPE_ATTR, parseBoundValue(binding));
  }
}
