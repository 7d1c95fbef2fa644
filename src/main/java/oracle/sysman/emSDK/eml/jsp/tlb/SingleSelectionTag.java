/*
 * Sets up a table's single-selection column in doEndTag. It optionally takes the selected row
 * index from a property of the bean in request scope under beanKey. On every call it attaches a
 * row-level binding, SelectKey(8), to the selection bean before the inherited processing runs.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.beans.table.SingleSelectionBean;

public class SingleSelectionTag extends oracle.sysman.emSDK.eml.jsp.tag.SingleSelectionTag
{
  protected String beanKey;
  protected String selectedIndexProp;

  protected void init()
  {
    beanKey = "defaultBean";
    selectedIndexProp = null;
  }

  public SingleSelectionTag()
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
    if (null != selectedIndexProp)
    {
      Object bean = ((HttpServletRequest) pageContext.getRequest()).getAttribute(beanKey);
      if (bean == null)
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");

      Object selectedIndexObj = Utils.readBeanProperty(bean, selectedIndexProp);
      // The property must return an Integer. A null value also fails this check, so once
      // selectedIndexProp is given the index can't be left unset.
      if (!(selectedIndexObj instanceof Integer))
        throw new JspException("Property \"" + selectedIndexProp + "\" of " + bean.getClass().getName() + " is not an integer");

      setSelectedIndex(((Integer)selectedIndexObj).toString());
    }

    // This runs whether or not selectedIndexProp is set. getBean must return a
    // SingleSelectionBean, or the cast fails.
    SingleSelectionBean sgBean = (SingleSelectionBean)getBean();
    // bind disabled state to the row's selectability
    sgBean.setDisabledBinding(new SelectKey(8));

    return super.doEndTag();
  }
  
  public void setBeanKey(String beanKey)
  {
    this.beanKey = beanKey;
  }
    
  public void setSelectedIndexProp(String selectedIndexProp)
  {
    this.selectedIndexProp = selectedIndexProp;
  }
}
