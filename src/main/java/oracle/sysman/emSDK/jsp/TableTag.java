/*
 * JSP tag handler that creates the custom TableBean and points its data source attribute at a
 * request-scoped value. doStartTag turns the data source key, bean property or explicit binding
 * into a bound DATASRC_ATTR, and optionally binds the destination. doEndTag then hands the current
 * request to the bean before the superclass finishes the tag. init sets all fields to their
 * defaults, both at construction and on release.
 */
package oracle.sysman.emSDK.jsp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;

import org.apache.log4j.Category;

public class TableTag extends oracle.cabo.ui.jsps.tags.TableTag
{
  public TableTag()
  {
    init();
  }
  
  protected void init()
  {
    // The bean key defaults to "defaultBean", which the property-based lookups use when no key is
    // set.
    beanKey              = "defaultBean";
    table                = null;
    dataSourceKey        = null;
    dataSourceProp       = null;
    dataSourceBinding    = null;
    destinationProp      = null;
    copyParams           = null;
    return;
  }


  public void release()
  {
    // Fields are reset after the superclass release so a reused handler does not keep an earlier
    // page's settings.
    super.release();
    init();
    return;
  }

  protected MutableUINode createUINode()
  {
    table = new TableBean();
    return table;
  }

  /**
   * At most one data source form is applied, checked in this order: key, then property, then
   * explicit binding; if none is set, the attribute stays unbound.
   */
  public int doStartTag()
  {
    HttpServletRequest req = (HttpServletRequest)getPageContext().getRequest();

    if (dataSourceKey != null)
    {
      // For example, key "rows" becomes the binding string "rows@servletRequest".
      String strVal = dataSourceKey + "@servletRequest";
      setBoundAttributeValue(Constants.DATASRC_ATTR, parseBoundValue(strVal));
    }
    else if (dataSourceProp != null)
    {
      Object bean = req.getAttribute(beanKey);
      if (bean == null) throw new RuntimeException("Can't find bean \"" + beanKey + "\" in request scope");

      Object value = null;
      try
      {
        // The property is read only to check that the bean exists and the value is non-null; the
        // attribute itself gets a binding string of the form property@bean@servletRequest.
        value = Utils.readBeanProperty(bean, dataSourceProp);
      }
      catch (JspException e)
      {
        s_log.error(e, e);
        // The JspException is logged with its stack trace, then rethrown as a RuntimeException
        // that carries only its message.
        throw new RuntimeException(e.getMessage());
      }
      if (value == null) throw new RuntimeException("Property \"" + dataSourceProp  + "\" of " +
                                                    bean.getClass().getName() + " is null");
      String strVal =  dataSourceProp + "@" + beanKey + "@servletRequest";
      setBoundAttributeValue(Constants.DATASRC_ATTR, parseBoundValue(strVal));
    }
    else if (dataSourceBinding != null)
    {
      setBoundAttributeValue(Constants.DATASRC_ATTR, parseBoundValue(dataSourceBinding));
    }
    if (destinationProp != null)
    {
      // The destination binding is set independently of the data source and also requires the bean
      // to be present in request scope.
      if (req.getAttribute(beanKey) == null) throw new RuntimeException("Can't find bean \"" + beanKey + "\" in request scope");
      setDestinationBinding(destinationProp  + "@" + beanKey + "@servletRequest");
    }
    return super.doStartTag();
  }

  public int doEndTag()
    throws JspException
  {
    HttpServletRequest req = (HttpServletRequest)getPageContext().getRequest();
    // table is set only by createUINode and is null after init, so this call depends on
    // createUINode having run first.
    table.setRequest(req);

    return super.doEndTag();
  }

  public void setBeanKey(String value)
    { beanKey = value; }

  public void setDataSourceKey(String value)
    { dataSourceKey = value; }

  public void setDataSourceProp(String value)
    { dataSourceProp = value; }

  public void setDataSourceBinding(String value)
    { dataSourceBinding = value; }

  public void setDestinationProp(String value)
    { destinationProp = value; }

  public void setCopyParams(String copyParams)
   {
     // Stored as the COPY_PARAMS_ATTR attribute that TableBean.applyAttributes reads and passes to
     // TableDataProxy.
     setAttributeValue(Constants.COPY_PARAMS_ATTR, copyParams);
   }
  public void setIsMobile(String isMobile)
   {
     setAttributeValue(Constants.IS_MOBILE_ATTR, isMobile);
   }
  public void setIsMobileBinding(String isMobile)
   {
     // Unlike setIsMobile, the value is parsed as a binding and evaluated at render time.
     setBoundAttributeValue(Constants.IS_MOBILE_ATTR, parseBoundValue(isMobile));
   }
  public void setNoDefaultFormat(String noDefaultFormat)
   {
     // Only the exact string "true" turns off default row and table formatting in TableBean.
     setAttributeValue(Constants.NO_DEFAULT_FORMATTING_ATTR, noDefaultFormat);
   }
   
   
  private TableBean table;

  private String beanKey;
  private String dataSourceKey;
  private String dataSourceProp;
  private String dataSourceBinding;
  private String destinationProp;
  private String copyParams;
  static Category s_log = Category.getInstance(TableTag.class);
}
