// Stand-in for the UI framework's BaseUINodeTag: a JSP tag building a UINode; at its end the node
// goes to the enclosing node tag, or, at the top, is rendered into the page.
package oracle.cabo.ui.jsps.tags;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.bean.BeanArrayDataObjectList;
import oracle.cabo.ui.data.DataBoundValue;

public abstract class BaseUINodeTag extends TagSupport
{
  private MutableUINode _node;

  protected abstract MutableUINode createUINode();

  public MutableUINode getUINode()
  {
    if (_node == null)
      _node = createUINode();
    return _node;
  }

  protected PageContext getPageContext()
  {
    return pageContext;
  }

  protected void setAttributeValue(AttributeKey key, Object value)
  {
    getUINode().setAttributeValue(key, value);
  }

  protected void setBoundAttributeValue(AttributeKey key, BoundValue value)
  {
    getUINode().setAttributeValue(key, value);
  }

  /**
   * "key" selects from the current DataObject; "key@name" from the page's DataObject NAME
   * ("servletRequest": the request's attributes); "prop@key@name" the bean property PROP of what
   * "key@name" gives.
   */
  protected BoundValue parseBoundValue(String binding)
  {
    if (binding == null)
      return null;
    final String[] path = binding.split("@");
    if (path.length == 1)
      return new DataBoundValue(binding);
    return new BoundValue()
    {
      public Object getValue(RenderingContext context)
      {
        Object value = context.getDataObject(null, path[path.length - 1]);
        for (int i = path.length - 2; i >= 0 && value != null; i--)
          value = (value instanceof DataObject) ? ((DataObject)value).selectValue(context, path[i])
                  : new BeanArrayDataObjectList(new Object[] { value }).getItem(0).selectValue(context, path[i]);
        return value;
      }
    };
  }

  public int doStartTag() throws JspException
  {
    getUINode();
    return EVAL_BODY_INCLUDE;
  }

  public int doEndTag() throws JspException
  {
    MutableUINode node = getUINode();
    _node = null;
    if (node == null)
      return EVAL_PAGE;
    if (getParent() instanceof BaseUINodeTag)
      ((BaseUINodeTag)getParent()).getUINode().addIndexedChild(node);
    else
    {
      try
      {
        ServletRenderingContext rc = new ServletRenderingContext(
          (HttpServletRequest)pageContext.getRequest(), (HttpServletResponse)pageContext.getResponse(),
          pageContext.getServletContext());
        rc.setOutputMethod(new OutputMethod(pageContext.getOut()));
        node.render(rc);
      }
      catch (IOException e)
      {
        throw new JspException(e);
      }
    }
    return EVAL_PAGE;
  }
}
