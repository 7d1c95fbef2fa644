package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/** Tag for UIX form. Extends oracle.sysman.emSDK.eml.jsp.tag.FormTag
 *  adding the following attributes:
 *  <table border="1">
 *      <tr><th>attribute</th><th>type</th></tr>
 *      <tr><td>beanKey</td><td>String</td></tr>
 *      <tr><td>destinationProp</td><td>String</td></tr>
 *  </table>
 */

public class FormTag extends oracle.sysman.emSDK.eml.jsp.tag.FormTag
{

    /**
     * Request attribute key of the bean that destinationProp is read from; init() resets it to
     * "defaultBean".
     */
    String beanKey;
    String destinationProp;

    protected void init()
    {
        beanKey = "defaultBean";
        destinationProp  = null;
    }

    public FormTag()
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
        // Without destinationProp the destination is left to the base tag, and no request lookup
        // is made.
        if (destinationProp != null) {
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            // A missing bean or a null property fails the page here rather than rendering a form
            // with no destination.
            Object prop = Utils.readBeanProperty(o, destinationProp);
            if (prop == null)
                throw new JspException("Property \"" + destinationProp +
                                       "\" of " + o.getClass().getName() + " is null");

            // The destination is set before super.doEndTag() so the base tag renders with it.
            setDestination(prop.toString());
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



    public void setDestinationProp(String destinationProp)
    {
        this.destinationProp = destinationProp;
    }

}
