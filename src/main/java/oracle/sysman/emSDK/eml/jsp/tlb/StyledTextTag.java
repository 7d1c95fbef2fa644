package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This tag inserts styled text into a page for the Oracle Enterprise Manager Console.
 *
 */
public class StyledTextTag extends oracle.sysman.emSDK.eml.jsp.tag.StyledTextTag {

  protected String beanKey;
  protected String textProp;
  protected String textKey;
  protected String renderedProp;
  protected String destinationProp;
  protected String destinationKey;
  protected String msgBundleKey;
  protected String textNLS;

  /**
   * Clear all properties set on this tag.
   */
  protected void init() {
    // A tag handler may be reused across uses, so fields start from these defaults; beanKey and
    // msgBundleKey name request attributes looked up when the tag ends.
    beanKey = "defaultBean";
    textProp = null;
    textKey = null;
    renderedProp = null;
    destinationProp = null;
    destinationKey = null;
    msgBundleKey = "defaultMsgBundle";
    textNLS = null;
  }

  /** constructor */
  public StyledTextTag() {
    init();
  }

  /** 
   * Release instance variables
   */
  public void release() {
    super.release();
    init();
  }

  /**
   *  Process the end tag.
   *
   * @return the result of the superclass doEndTag()
   * @exception JspException on error
   */
  public int doEndTag() throws JspException {
    HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
    
    Object bean = null;
    // The bean is required only when some bean property is read; attribute-key and NLS paths work
    // without it.
    if ((renderedProp != null) || (destinationProp != null) || (textProp != null)) {
      bean = req.getAttribute(beanKey);
      if (bean == null) {
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      }
    }

    // Bean property wins over textKey, and a textNLS message set later overrides both.
    if (textProp != null) {
      Object prop = Utils.readBeanProperty(bean, textProp);
      setText(prop == null ? null : prop.toString());
    } else if (textKey != null) {
      Object obj = req.getAttribute(textKey);
      setText(obj == null ? null : obj.toString());
    }

    if (renderedProp != null) {
      Object prop = Utils.readBeanProperty(bean, renderedProp);
      // Unlike text and destination, a null rendered value is an error rather than a null setting.
      if (prop == null) {
        throw new JspException("Property \"" + renderedProp + "\" of " +
                                bean.getClass().getName() + " returned null");
      }
      // Comparison is exact and case sensitive: "TRUE" or "yes" renders as false.
      if (prop.toString().equals("true")) {
        setRendered("true");
      } else {
        setRendered("false");
      }
    }

    // Bean property wins over destinationKey; a null value sets a null destination.
    if (destinationProp != null) {
      Object prop = Utils.readBeanProperty(bean, destinationProp);
      setDestination(prop == null ? null : prop.toString());
    } else if (destinationKey != null) {
      Object obj = req.getAttribute(destinationKey);
      setDestination(obj == null ? null : obj.toString());
    }

    if (textNLS != null) {
      // The request attribute holds a bundle base name, resolved against the request locale; a
      // non-String value fails with ClassCastException.
      String bundleName = (String) req.getAttribute(msgBundleKey);
      if (bundleName == null) {
        throw new JspException("Can't find \"" + msgBundleKey + "\" in request scope");
      }
      
      ResourceBundle resources = 
        ResourceBundle.getBundle(bundleName, req.getLocale());
      
      if (resources == null) {
        throw new JspException("Resource bundle ("
                               + bundleName + ", " +
                               req.getLocale() + ") not found"); 
      }
      // ResourceBundle.getString throws MissingResourceException for an absent key rather than
      // returning null, so that exception escapes instead of a JspException.
      String nlsMsg = resources.getString(textNLS);
      if (nlsMsg == null) {
        throw new JspException("Can't find \"" + textNLS + "\" in "
                          + resources.getClass().getName());
      }
      setText(nlsMsg);
    }

    // All values are set before the superclass renders, so it sees the resolved text, rendered
    // flag and destination.
    return super.doEndTag();
  }

  /**
   * Set the request attribute key for the bean.
   *
   * @param beanKey the request attribute key for the bean
   */
  public void setBeanKey(String beanKey) {
    this.beanKey = beanKey;
  }

  /**
   * Set the property name to read from the bean.
   *
   * @param textProp the property name
   */
  public void setTextProp(String textProp) {
    this.textProp = textProp;
  }

  /**
   * Set the request attribute key.
   *
   * @param textKey the request attribute key
   */
  public void setTextKey(String textKey) {
    this.textKey = textKey;
  }

  /**
   * Set the property name to read the rendered property from
   * the bean.
   *
   * The text is rendered only if the property's string value is "true";
   * a null property is an error.
   *
   * @param renderedProp the property name of the rendered property
   */
  public void setRenderedProp(String renderedProp) {
    this.renderedProp = renderedProp;
  }

  /**
   * Set the property name to read the destination from
   * the bean.
   *
   * @param destinationProp the property name of the destination
   */
  public void setDestinationProp(String destinationProp) {
    this.destinationProp = destinationProp;
  }

  /**
   * Set the request attribute key to read the destination from.
   *
   * @param destinationKey the request attribute key
   */
  public void setDestinationKey(String destinationKey) {
    this.destinationKey = destinationKey;
  }

  /**
   * Set the request attribute key for the message bundle.
   *
   * @param msgBundleKey the request attribute key
   */
  public void setMsgBundleKey(String msgBundleKey) {
    this.msgBundleKey = msgBundleKey;
  }

  /**
   * Set the NLS key to read from the message bundle.
   *
   * @param textNLSKey the key name
   */
  public void setTextNLS(String textNLSKey) {
    this.textNLS = textNLSKey;
  }
}
