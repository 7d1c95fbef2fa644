package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Properties;

import javax.servlet.jsp.tagext.Tag;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag;

/** Holds onto the inline style properties for a mutable EM UI tag.
  * @see oracle.sysman.emSDK.eml.jsp.tag.MutableUINodeTag
  */

public class InlineStyleTag extends MutableUINodeTag
{
  /**
    * Stores the inlineStyle properties
    */
  private Properties prop = null;



  public InlineStyleTag()
  {
  }

  /**
    * Implements <code>MutableUINodeTag.createBean()</code>
    * @return null
    */
  public UINode createBean()
  {
    // Each use starts with an empty property set, and getProperties() exposes it for the body to
    // fill.
    prop = new Properties();
    return null;
  }

  /**
    * Implements <code>MutableUINodeTag.doEndTag()</code>
    * @return EVAL_PAGE
    */
  public int doEndTag()
  {
    //Find the parent tag
    MutableUINodeTag parent = (MutableUINodeTag)findAncestorWithClass(this, MutableUINodeTag.class);


    ( (BaseWebBean)parent.getBean()).setInlineStyle(new CSSStyle(prop));
    return Tag.EVAL_PAGE;
  }

  /**
    * Implements <code>MutableUINodeTag.releaseBean()</code>
    */
  public void releaseBean()
  {
    // prop is cleared after the base release, so getProperties() returns null until createBean()
    // runs again.
    super.releaseBean();

    //release the properties
    prop = null;
  }

  /**
    * Return the <code>properties</code>
    * @return the properties
    */
  public Properties getProperties()
  {
    return prop;
  }

}
