/*
 * Sets a UIX option's selected state from a bean in request scope, then runs the inherited end-tag
 * processing. When selectedValueProp is set, doEndTag finds the bean stored under beanKey, reads
 * that property, and marks the option selected only if the property's string form equals the
 * option's value.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.beans.form.OptionBean;

public class OptionTag extends oracle.sysman.emSDK.eml.jsp.tag.OptionTag
{
  private String beanKey;  
  private String selectedValueProp;  

  protected void init()
  {
    beanKey = "defaultBean";
    selectedValueProp = null;
  }

  public OptionTag()
  {
    super();
    init();
  }

  public void release()
  {
    super.release();
    init();
  }
  
  public int doEndTag() throws JspException
  {
    // Without selectedValueProp the selected attribute stays as the page set it.
    if (null != selectedValueProp)
    {
      Object bean = ((HttpServletRequest) pageContext.getRequest()).getAttribute(beanKey);
      if (bean == null)
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      Object selectedValueObj = Utils.readBeanProperty(bean, selectedValueProp);
      OptionBean opBean = (OptionBean)getBean();
      if (selectedValueObj != null && getValue().equals(selectedValueObj.toString()))
        setSelected("true");
      else
        setSelected("false");
    }
    
    return super.doEndTag();
  }
  
  public void setBeanKey(String beanKey)
  {
    this.beanKey = beanKey;
  }
  
  public void setSelectedValueProp(String selectedValueProp)
  {
    this.selectedValueProp = selectedValueProp;
  }  
}
