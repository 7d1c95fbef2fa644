/*
 * Lets a row layout's rendered attribute come from a property of the bean stored in request scope
 * under beanKey. doEndTag resolves it before the inherited end-tag processing runs.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class RowLayoutTag extends oracle.sysman.emSDK.eml.jsp.tag.RowLayoutTag
{
  private String beanKey; 
  private String renderedProp;
  
  /**
   * Constructor and release both restore these defaults, so a reused handler carries no property
   * name over from an earlier use.
   */
  protected void init()
  {
    beanKey = "defaultBean";
    renderedProp = null;
  }
  
  public RowLayoutTag()
  {
    super();
    init();
  }

  public void release()
  {
    super.release();
    init();
  }

  /**
  * do the evaluation of rendered here 
  */
  public int doEndTag() throws JspException
  {
    if (null != renderedProp)
    {
      Object bean = ((HttpServletRequest) pageContext.getRequest()).getAttribute(beanKey);
      if (bean == null)
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      Object renderedValueObj = Utils.readBeanProperty(bean, renderedProp);
      // A null property is an error, not a false value. Any non-null value renders the row only if
      // its string form is exactly "true".
      if (renderedValueObj == null)
        throw new JspException("Property \"" + renderedProp + "\" of " + bean.getClass().getName() + " returned null");      
      if (renderedValueObj.toString().equals("true"))
        setRendered("true");
      else
        setRendered("false");
    }
    
    return super.doEndTag();
  }
  
  public void setBeanKey(String beanKey)
  {
    this.beanKey = beanKey;
  }
    
  public void setRenderedProp(String renderedProp)
  {
    this.renderedProp = renderedProp;
  }
}
