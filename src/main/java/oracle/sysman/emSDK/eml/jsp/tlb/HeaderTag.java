package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/** This tag provides support for the following attributes of the tag
 *  oracle.sysman.emSDK.eml.jsp.tag.HeaderTag:
 * <ul>
 *  <li> NLS support for "text" attribute</li>
 *  <li> Reading value from a bean in the request scope</li>
 * </ul>
 *
 *  It extends the functionality of oracle.sysman.emSDK.eml.jsp.tag.HeaderTag
 *  by adding the following attributes:
 *  <table border="1">
 *      <tr><th>attribute</th><th>type</th></tr>
 *      <tr><td>beanKey</td><td>String</td></tr>
 *      <tr><td>textProp</td><td>String</td></tr>
 *      <tr><td>msgBundleKey</td><td>String</td></tr>
 *      <tr><td>textNLS</td><td>String</td></tr>
 *  </table>
 */
public class HeaderTag extends oracle.sysman.emSDK.eml.jsp.tag.HeaderTag
{

    String beanKey;
    String textProp;

    /**
     * Request attribute key whose value names the resource bundle; it defaults to
     * "defaultMsgBundle".
     */
    private String msgBundleKey;
    private String textNLS;


    protected void init()
    {
        beanKey = "defaultBean";
        textProp = null;

        msgBundleKey = "defaultMsgBundle";
        textNLS  = null;
    }

    public HeaderTag()
    {
        init();
    }

    /** release() is called by JSP engine when reusing the tag
     */
    public void release()
    {
        super.release();
        init();
    }


    /** Initializes all the properties of the bean.
     * @return EVAL_PAGE to continue evaluating the JSP page.
     */
    public int doEndTag() throws JspException
    {
        // The bean text is set first, so when textNLS is also given the bundle text replaces it.
        if (textProp != null) {
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            Object prop = Utils.readBeanProperty(o, textProp);
            if (prop == null)
                throw new JspException("Property \"" + textProp +
                                       "\" of " + o.getClass().getName() + " is null");

            setText(prop.toString());
        }

        // The text is looked up with the request's locale, so it is
        // resolved here in the end tag.

        if (textNLS != null) {
            HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
            // The request attribute holds the bundle's base name; the bundle is loaded for the
            // request's locale.
            ResourceBundle bundle = ResourceBundle.getBundle((String)request.getAttribute(msgBundleKey),
                                                             request.getLocale());
            if (bundle == null)
                throw new JspException("Can't find \"" + msgBundleKey + "\" in request scope");

            // ResourceBundle.getString throws MissingResourceException for an absent key rather
            // than returning null.
            String text = bundle.getString(textNLS);
            if (text == null)
                throw new JspException("Can't find \"" + textNLS + "\" in " + bundle.getClass().getName());

            setText(text);
        }

        return super.doEndTag();
    }



    /** Sets the key that retrieves the bean needed to initialize
     *  the properties of this tag. Default values is "defaultBean".
     */
    public void setBeanKey(String beanKey)
    {
        this.beanKey = beanKey;
    }


    public void setTextProp(String textProp)
    {
        this.textProp = textProp;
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
