/*
 * Sets a radio button's selected, disabled, rendered and text attributes from request data at end
 * tag, then passes control to the inherited doEndTag. Values taken from a bean come from the
 * request attribute named by beanKey. disabledKey and renderedKey name plain request attributes,
 * and textNLS is looked up in a resource bundle whose base name is stored under msgBundleKey. Each
 * step runs only when its field is non-null, and missing data raises a JspException.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class RadioButtonTag extends oracle.sysman.emSDK.eml.jsp.tag.RadioButtonTag
{
  protected String beanKey;
  protected String selectedValueProp;
  protected String disabledProp;
  protected String disabledKey;
  protected String renderedKey;
  protected String msgBundleKey;
  protected String textNLS;

  /**
   * Constructor and release both restore these defaults, so a reused handler keeps no attribute
   * from an earlier use.
   */
  protected void init()
  {
    beanKey = "defaultBean";
    selectedValueProp = null;
    disabledProp = null;
    disabledKey = null;
    renderedKey = null;
    msgBundleKey = "defaultMsgBundle";
    textNLS = null;
  }

  public RadioButtonTag()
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
  * do the evaluation of selected, disabled, rendered and text here 
  */
  public int doEndTag() throws JspException
  {
    if (null != selectedValueProp)
    {
      Object bean = ((HttpServletRequest) pageContext.getRequest()).getAttribute(beanKey);
      if (bean == null)
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      Object selectedValueObj;
      try
      {
        // The property is read by calling its getter through reflection. Any exception from
        // finding or calling the getter is rethrown as a JspException that carries only the
        // exception's toString.
        selectedValueObj = Utils.getReadMethod(bean.getClass(), selectedValueProp).invoke(bean, (Object[]) null);
      }
      catch (Exception e)
      {
        throw new JspException(e.toString());
      }
      // A null property value leaves the button unselected.
      setSelected(selectedValueObj != null && getValue().equals(selectedValueObj.toString()) ? "true" : "false");
    }

    // disabledProp wins: when both it and disabledKey are set, disabledKey is ignored. Only the
    // exact string "true" disables the button, so "TRUE" or "yes" yield "false".
    if (null != disabledProp)
    {
      Object bean = ((HttpServletRequest) pageContext.getRequest()).getAttribute(beanKey);
      if (bean == null)
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      Object disabledValueObj = Utils.readBeanProperty(bean, disabledProp);
      if (disabledValueObj == null)
        throw new JspException("Property \"" + disabledProp + "\" of " + bean.getClass().getName() + " returned null");
      // sure we just depend on what DisabledProp read will return to determine the value
      setDisabled(disabledValueObj.toString().equals("true") ? "true" : "false"); 
    }
    else if (null != disabledKey)
    {
      Object disabledObj = ((HttpServletRequest) pageContext.getRequest()).getAttribute(disabledKey);
      if (disabledObj == null)
        throw new JspException("Attribute \"" + disabledKey + "\" not found in request scope");
      setDisabled(disabledObj.toString().equals("true") ? "true" : "false"); 
    }

    // A missing rendered attribute is an error, not a default, and only the exact string "true"
    // renders the button.
    if (null != renderedKey)
    {
      Object renderedObj = ((HttpServletRequest) pageContext.getRequest()).getAttribute(renderedKey);
      if (renderedObj == null)
        throw new JspException("Attribute \"" + renderedKey + "\" not found in request scope");
      setRendered(renderedObj.toString().equals("true") ? "true" : "false");
    }
    
    if (null != textNLS)
    {
      HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
      // The bundle's base name is read from the request attribute named by msgBundleKey and is
      // loaded for the request's locale.
      ResourceBundle msgBundle = ResourceBundle.getBundle((String) request.getAttribute(msgBundleKey), request.getLocale());
      if (null == msgBundle)
        throw new JspException("Can't find \"" + msgBundleKey + "\" in request scope");
      String textString = msgBundle.getString(textNLS);
      if (null == textString)
        throw new JspException("Can't find \"" + textNLS + "\" in " + msgBundle.getClass().getName());      
      setText(textString);
    }

    // Every attribute resolved above is set before the inherited end-tag logic reads it.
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
  
  public void setDisabledProp(String disabledProp)
  {
    this.disabledProp = disabledProp;
  }

  public void setDisabledKey(String disabledKey)
  {
    this.disabledKey = disabledKey;
  }

  public void setRenderedKey(String renderedKey)
  {
    this.renderedKey = renderedKey;
  }

  public void setMsgBundleKey(String msgBundleKey)
  {
    this.msgBundleKey = msgBundleKey;
  }

  public void setTextNLS(String textNLS)
  {
    this.textNLS = textNLS;
  }
}
