package oracle.sysman.emSDK.jsp;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;
import oracle.sysman.emSDK.chart.EmChartBean;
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
