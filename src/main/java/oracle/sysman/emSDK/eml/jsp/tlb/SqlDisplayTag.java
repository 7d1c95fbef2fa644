/*
 * A JSP tag that creates a SqlDisplayBean. When sqlListProp is set, doEndTag fills the bean's
 * statement list from that property of the bean stored in request scope under beanKey, then runs
 * the inherited end-tag processing.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

public class SqlDisplayTag  extends MutableUINodeTag 
{
  protected String beanKey;
  protected String sqlListProp;

  protected void init()
  {
    beanKey = "defaultBean";
    sqlListProp = null;
  }

  public SqlDisplayTag()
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
    // Without sqlListProp, setSqlStatements is not called here.
    if (null != sqlListProp)
    {
      Object bean = ((HttpServletRequest) pageContext.getRequest()).getAttribute(beanKey);
      if (bean == null)
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      Object sqlListObj = Utils.readBeanProperty(bean, sqlListProp);
      if (sqlListObj == null)
        throw new JspException("Property \"" + sqlListProp + "\" of " + bean.getClass().getName() + " is null");
      // Only a Vector is accepted, not any other List. Its elements are later cast to String when
      // the bean renders.
      if (sqlListObj instanceof Vector)
      {
        ((SqlDisplayBean)getBean()).setSqlStatements((Vector)sqlListObj);
      }
      else
        throw new JspException(sqlListObj.getClass().getName() + " is not an instance of Vector");
    }
    
    return super.doEndTag();
  }
  
  public void setSqlListProp(String sqlListProp)
  {
    this.sqlListProp = sqlListProp;
  }
  
  public void setBeanKey(String beanKey)
  {
    this.beanKey = beanKey;
  }    

  /**
   * The SqlDisplayBean cast in doEndTag depends on this factory returning that type.
   */
  public UINode createBean()
  {
    return new SqlDisplayBean();
  }
}
