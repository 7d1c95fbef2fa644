/*
 * JSP tag that builds an EmChartColumnBean describing one chart column: key and time flags,
 * labels, source index and name, metric, colour, column index range, subchart and second-y-axis
 * flags. Most attributes have a literal setter that passes the string on and a binding setter that
 * stores a parsed bound value under the same key. The column name list and key value list exist
 * only as bindings. doEndTag evaluates those two lists with a rendering context and passes them to
 * the bean's list setters before the base tag finishes.
 */
package oracle.sysman.emSDK.jsp;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.chart.EmChartColumnBean;
import oracle.sysman.emSDK.chart.EmChartConstants;

public class EmChartColumnTag extends BaseUINodeTag
{
  
  protected EmChartColumnBean bean;
  
  /**
   * Keeps the new node in the bean field so doEndTag can call its typed setters; on failure the
   * stack trace is printed and null returned, leaving bean null.
   */
  protected MutableUINode createUINode() {
    try   
    {  
      bean = new EmChartColumnBean();    
    }
    catch (Exception e) {e.printStackTrace(); return null;}
    return bean;
  }
  
  public void setRendered(String value)
  {  
    setAttributeValue(UIConstants.RENDERED_ATTR, value);
  }
  public void setRenderedBinding(String binding)
  {
      setBoundAttributeValue(UIConstants.RENDERED_ATTR, parseBoundValue(binding));
  }
  /**
   * Literal setters pass the text on unconverted, so "true" or "3" reaches the node as a String.
   */
  public void setIsKey(String value)
  {  
    setAttributeValue(EmChartConstants.ISKEYCOLUMN_ATTR, value);
  }
  public void setIsKeyBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.ISKEYCOLUMN_ATTR, parseBoundValue(binding));
  }
  public void setDisplayLabel(String value)
  {  
    setAttributeValue(EmChartConstants.DISPLAYLABEL_ATTR, value);
  }
  public void setDisplayLabelBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.DISPLAYLABEL_ATTR, parseBoundValue(binding));
  }
  
  public void setSourceIndex(String value)
  {  
    setAttributeValue(EmChartConstants.SOURCEINDEX_ATTR, value);
  }
  public void setSourceIndexBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.SOURCEINDEX_ATTR, parseBoundValue(binding));
  }
  public void setItemColor(String value)
  {  
    setAttributeValue(EmChartConstants.ITEMCOLOR_ATTR, value);
  }
  public void setItemColorBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.ITEMCOLOR_ATTR, parseBoundValue(binding));
  }
  public void setIsTimeColumn(String value)
  {  
    setAttributeValue(EmChartConstants.ISTIMECOLUMN_ATTR, value);
  }
  public void setIsTimeColumnBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.ISTIMECOLUMN_ATTR, parseBoundValue(binding));
  }
  public void setColumnName(String value)
  {  
    setAttributeValue(EmChartConstants.SOURCENAME_ATTR, value);
  }
  public void setColumnNameBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.SOURCENAME_ATTR, parseBoundValue(binding));
  }
  public void setMetricName(String value)
  {  
    setAttributeValue(EmChartConstants.METRICNAME_ATTR, value);
  }
  public void setMetricNameBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.METRICNAME_ATTR, parseBoundValue(binding));
  }
  /**
   * Only a binding form exists; the resolved list is applied in doEndTag, not at set time.
   */
  public void setColumnNameListBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.SOURCENAMELIST_ATTR, parseBoundValue(binding));
  }
  public void setKeyValueListBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.KEYVALUELIST_ATTR, parseBoundValue(binding));
  }
  /**
   * The min and max index setters name their parameter value even in the binding forms, where it
   * is still parsed as a binding expression.
   */
  public void setMinColumnIndex(String value) 
  {  
      setAttributeValue(EmChartConstants.MINCOLINDEX_ATTR, value);
  }
  public void setMinColumnIndexBinding(String value) 
  {
      setBoundAttributeValue(EmChartConstants.MINCOLINDEX_ATTR, parseBoundValue(value));
  }
  public void setMaxColumnIndex(String value) 
  {  
      setAttributeValue(EmChartConstants.MAXCOLINDEX_ATTR, value);
  }
  public void setMaxColumnIndexBinding(String value) 
  {
      setBoundAttributeValue(EmChartConstants.MAXCOLINDEX_ATTR, parseBoundValue(value));
  }
  public void setIsSubchart(String value) 
  {  
      setAttributeValue(EmChartConstants.ISSUBCHART_ATTR, value);
  }
  public void setIsSubchartBinding(String value) 
  {
      setBoundAttributeValue(EmChartConstants.ISSUBCHART_ATTR, parseBoundValue(value));
  }
  
  public void setIsYAxis2(String value)
  {  
      setAttributeValue(EmChartConstants.ISYAXIS2_ATTR, value);
  }
  public void setIsYAxis2Binding(String value)
  {
      setBoundAttributeValue(EmChartConstants.ISYAXIS2_ATTR, parseBoundValue(value));
  }
  public int doEndTag() throws JspException
  {
    RenderingContext rc = EmChartTag.__getRenderingContext(getPageContext(), true);
    
    // Checking the unevaluated attribute first skips evaluation when no binding was given; the
    // evaluated value must be an ArrayList or the cast throws ClassCastException, and a binding
    // that evaluates to null leaves the bean's list untouched.
    if (bean.getAttributeValue(EmChartConstants.SOURCENAMELIST_ATTR) != null)
    {
      ArrayList sourceNameList = (ArrayList)bean.getAttributeValue(rc, EmChartConstants.SOURCENAMELIST_ATTR);
      if (sourceNameList != null)
        bean.setColumnNames(sourceNameList);
    }
    
    if (bean.getAttributeValue(EmChartConstants.KEYVALUELIST_ATTR) != null)
    {
      ArrayList keyValueList = (ArrayList)bean.getAttributeValue(rc, EmChartConstants.KEYVALUELIST_ATTR);
      if (keyValueList != null)
        bean.setKeyValueList(keyValueList);
    }
    
    // Both lists are applied before the base end-tag processing, so the bean already holds them
    // when the base tag completes.
    return (super.doEndTag());
  }
}
