/*
 * JSP tag that builds an EmChartAnnotationBean and copies its tag attributes, literal or bound,
 * onto that bean. The setters only store attribute values. At the end tag, the annotation data
 * source binding is resolved against a rendering context and handed to the bean's typed setter
 * before the base tag completes.
 */
package oracle.sysman.emSDK.jsp;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.chart.EmChartAnnotationBean;
import oracle.sysman.emSDK.chart.EmChartAnnotationDataSource;
import oracle.sysman.emSDK.chart.EmChartConstants;

public class EmChartAnnotationTag extends BaseUINodeTag
{
  
  protected EmChartAnnotationBean bean;
  
  /**
   * The bean field is set only here and doEndTag depends on it; a constructor failure is printed
   * and null returned.
   */
  protected MutableUINode createUINode() {
    try   
    {  
      bean = new EmChartAnnotationBean();    
    }
    catch (Exception e) {e.printStackTrace(); return null;}
    return bean;
  }
  
  public void setAnnotationClass(String value)
  {  
    setAttributeValue(EmChartConstants.ANNOTATIONCLASS_ATTR, value);
  }
  public void setAnnotationClassBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.ANNOTATIONCLASS_ATTR, parseBoundValue(binding));
  }
  
  public void setAnnotationMethod(String value)
  {  
    setAttributeValue(EmChartConstants.ANNOTATIONMETHOD_ATTR, value);
  }
  public void setAnnotationMethodBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.ANNOTATIONMETHOD_ATTR, parseBoundValue(binding));
  }
  public void setAnnotationDataSourceBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.ANNOTATIONDATASOURCE_ATTR, parseBoundValue(binding));
  }
    
  public int doEndTag() throws JspException
  {
    RenderingContext rc = EmChartTag.__getRenderingContext(getPageContext(), true);
    
    // The context-free lookup only tests whether anything was set; the lookup with rc evaluates
    // the binding, and a result that is not an EmChartAnnotationDataSource fails the cast.
    if (bean.getAttributeValue(EmChartConstants.ANNOTATIONDATASOURCE_ATTR) != null)
    {
      EmChartAnnotationDataSource annotationDataSource = (EmChartAnnotationDataSource)bean.getAttributeValue(rc, EmChartConstants.ANNOTATIONDATASOURCE_ATTR);
      if (annotationDataSource != null)
        bean.setAnnotationDataSource(annotationDataSource);
    }
    
    return (super.doEndTag());
  }
}
