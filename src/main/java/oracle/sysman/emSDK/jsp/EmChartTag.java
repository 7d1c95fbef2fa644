package oracle.sysman.emSDK.jsp;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.chart.EmChartConstants;
import oracle.sysman.emSDK.eml.jsp.tag.CaboUtil;

/**
 * The chart tag: builds an EmChartBean from the tag's attributes. Its subclasses (the time
 * selector) make a subclass of the bean.
 */
public class EmChartTag extends BaseUINodeTag
{
  /** The bean made by createUINode, read back in doEndTag by subclasses. */
  protected EmChartBean bean;

  protected MutableUINode createUINode() {
    try
    {
      bean = new EmChartBean();
    }
    catch (Exception e) {e.printStackTrace(); return null;}
    return bean;
  }

  /** Each attribute as the tag's text, or (Binding) bound to a value resolved when the page renders. */
  public void setTitle(String value)
  {
    setAttributeValue(UIConstants.TITLE_ATTR, value);
  }
  public void setTitleBinding(String binding)
  {
    setBoundAttributeValue(UIConstants.TITLE_ATTR, parseBoundValue(binding));
  }
  public void setChartType(String value)
  {
    setAttributeValue(EmChartConstants.CHARTTYPE_ATTR, value);
  }
  public void setChartTypeBinding(String binding)
  {
    setBoundAttributeValue(EmChartConstants.CHARTTYPE_ATTR, parseBoundValue(binding));
  }
  public void setWidth(String value)
  {
    setAttributeValue(UIConstants.WIDTH_ATTR, value);
  }
  public void setWidthBinding(String binding)
  {
    setBoundAttributeValue(UIConstants.WIDTH_ATTR, parseBoundValue(binding));
  }
  public void setHeight(String value)
  {
    setAttributeValue(UIConstants.HEIGHT_ATTR, value);
  }
  public void setHeightBinding(String binding)
  {
    setBoundAttributeValue(UIConstants.HEIGHT_ATTR, parseBoundValue(binding));
  }

  /**
   * The rendering context of the page, shared by all its tags; made (and kept for the page) when
   * there is none yet and create is true, else null.
   */
  public static RenderingContext __getRenderingContext(PageContext pageContext, boolean create)
  {
    RenderingContext context = (RenderingContext)pageContext.getAttribute("cabo_context", PageContext.PAGE_SCOPE);
    if (context == null && create)
      context = CaboUtil.getCaboRenderingContext(pageContext, new TagSupport());
    return context;
  }
}
