package oracle.sysman.emSDK.eml.jsp.tlb;

import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.sysman.emSDK.nav.Link;

/**
 * This tag generates a sub tab bar for the Oracle Enterprise Manager Console.
 *
 */
public class SubTabBarTag extends oracle.sysman.emSDK.eml.jsp.tag.SubTabBarTag {

  protected String beanKey;
  protected String linksProp;
  protected String linksKey;
  protected String selectedIndexProp;

  /**
   * Clear all properties set on this tag.
   */
  protected void init() {
    // Reset on construction and release so a reused handler carries no settings from a prior use.
    beanKey = "defaultBean";
    linksProp = null;
    linksKey = null;
    selectedIndexProp = null;
  }

  /** constructor */
  public SubTabBarTag() {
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
    Enumeration e = null;
    // linksProp takes precedence over linksKey; with neither set no links are added and the bar
    // keeps whatever children it already has.
    if (linksProp != null) {
      HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

      Object bean = req.getAttribute(beanKey);
      if (bean == null) {
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      }

      Method readMethod = null;
      Object prop = null;
      try {
        readMethod = Utils.getReadMethod(bean.getClass(), linksProp);
        // Any lookup or invocation failure is reported as a JspException carrying only the
        // exception text.
        prop = readMethod.invoke(bean, null);
      } catch (Exception ex) {
        throw new JspException(ex.toString());
      }
      // A bean property returning null is passed on as is, unlike the linksKey path which rejects
      // a missing attribute.
      e  = Utils.getEnumeration(prop);
    } else if (linksKey != null) {
      HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

      Object links = req.getAttribute(linksKey);
      if (links == null) {
        throw new JspException("Key \"" + linksKey + "\" not found in request");
      }
      e = Utils.getEnumeration(links);
    }
    if (e != null) {
      SubTabBarBean stb = (SubTabBarBean) getBean();
      while (e.hasMoreElements()) {
        Object obj = e.nextElement();
        // Every element must be a Link; a null element fails with NullPointerException when
        // building the message.
        if (!(obj instanceof Link)) {
          throw new JspException("Expecting Link, found " + obj.getClass().getName());
        }
        Link link = (Link) obj;
        LinkBean linkBean = new LinkBean(link.getText(), link.getDestination());
        String value = link.getProperty("selected");
        if (value != null) {
          // Boolean.getBoolean reads a system property named by value, not the value itself; the
          // result is not used.
          boolean selected = Boolean.getBoolean(value);
          // Only the exact text "true", ignoring case, selects the link; any other value deselects
          // it.
          linkBean.setSelected(Boolean.valueOf(value));
        }
        // Children are added in enumeration order, which is what a selected index counts against.
        stb.addIndexedChild(linkBean);
      }
    }

    if (selectedIndexProp != null) {
      HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

      Object bean = req.getAttribute(beanKey);
      if (bean == null) {
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      }

      Method readMethod = null;
      Object prop = null;
      try {
        readMethod = Utils.getReadMethod(bean.getClass(), selectedIndexProp);
        prop = readMethod.invoke(bean, null);
        // A null property fails here with NullPointerException, reported as a JspException.
        setSelectedIndex(prop.toString());
      } catch (Exception ex) {
        throw new JspException(ex.toString());
      }
    }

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
   * Set the name of the property to read the links from
   * the bean.
   *
   * @param linksProp the property name which holds the links
   */
  public void setLinksProp(String linksProp) {
    this.linksProp = linksProp;
  }

  /**
   * Set the name of the request key to read the links from.
   *
   * @param linksKey the request key name which holds the links
   */
  public void setLinksKey(String linksKey) {
    this.linksKey = linksKey;
  }

  /**
   * Set the name of the property to read the selected index
   * from the bean.
   *
   * @param selectedIndexProp the selected index property name
   */
  public void setSelectedIndexProp(String selectedIndexProp) {
    this.selectedIndexProp = selectedIndexProp;
  }
}
