/*
 * JSP tag that builds an EmChartImageMapBean from image map class, method, default label and
 * overwrite-labels attributes, each literal or bound. The items and data source attributes are
 * bindings only. doEndTag evaluates them against a rendering context, passes the results to the
 * bean's typed setters, and then lets the base tag finish.
 */
package oracle.sysman.emSDK.jsp;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.chart.EmChartConstants;
import oracle.sysman.emSDK.chart.EmChartImageMapBean;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;

public class EmChartImageMapTag extends BaseUINodeTag
{
  
  protected EmChartImageMapBean bean;
  
  /**
   * bean is assigned only here and doEndTag dereferences it; a failed construction prints the
   * trace and returns null, leaving bean null for doEndTag.
   */
  protected MutableUINode createUINode() {
    try   
    {  
      bean = new EmChartImageMapBean();    
    }
    catch (Exception e) {e.printStackTrace(); return null;}
    return bean;
  }

  public void setImageMapClass(String value)
  {  
    setAttributeValue(EmChartConstants.IMAGEMAPCLASS_ATTR, value);
  }
  public void setImageMapClassBinding(String binding)
  {  
      setBoundAttributeValue(EmChartConstants.IMAGEMAPCLASS_ATTR, parseBoundValue(binding));
  }
  public void setImageMapMethod(String value)
  {  
    setAttributeValue(EmChartConstants.IMAGEMAPMETHOD_ATTR, value);
  }
  public void setImageMapMethodBinding(String binding)
  {  
      setBoundAttributeValue(EmChartConstants.IMAGEMAPMETHOD_ATTR, parseBoundValue(binding));
  }
  public void setDefaultLabel(String value)
  {  
    setAttributeValue(EmChartConstants.IMAGEMAPDEFAULTLABEL_ATTR, value);
  }
  public void setDefaultLabelBinding(String binding)
  {  
      setBoundAttributeValue(EmChartConstants.IMAGEMAPDEFAULTLABEL_ATTR, parseBoundValue(binding));
  }

  public void setImageMapItemsBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.IMAGEMAPITEMS_ATTR, parseBoundValue(binding));
  }
  public void setImageMapDataSourceBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.IMAGEMAPDATASOURCE_ATTR, parseBoundValue(binding));
  }
  public void setOverwriteLabels(String value)
  {
      setAttributeValue(EmChartConstants.OVERWRITELABELS_ATTR, value);
  }  
  public void setOverwriteLabelsBinding(String binding)
  {
      setBoundAttributeValue(EmChartConstants.OVERWRITELABELS_ATTR, parseBoundValue(binding));
  }  
    
  public int doEndTag() throws JspException
  {
    RenderingContext rc = EmChartTag.__getRenderingContext(getPageContext(), true);
    
    if (bean.getAttributeValue(EmChartConstants.IMAGEMAPITEMS_ATTR) != null)
    {
      // The binding must evaluate to a two-dimensional EmChartImageMapItem array; another type
      // throws ClassCastException, and null is ignored.
      EmChartImageMapItem[][] imageMapItems2D = (EmChartImageMapItem[][])bean.getAttributeValue(rc, EmChartConstants.IMAGEMAPITEMS_ATTR);
      if (imageMapItems2D != null)
        bean.setImageMapItems(imageMapItems2D);
    }

    // Handled independently of the items, so both can be set on the same bean in one pass, items
    // first.
    if (bean.getAttributeValue(EmChartConstants.IMAGEMAPDATASOURCE_ATTR) != null)
    {
      EmChartImageMapDataSource imageMapDataSource = (EmChartImageMapDataSource)bean.getAttributeValue(rc, EmChartConstants.IMAGEMAPDATASOURCE_ATTR);
      if (imageMapDataSource != null)
        bean.setImageMapDataSource(imageMapDataSource);
    }
    
    return (super.doEndTag());
  }
}
