package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/** Tag for UIX hideShow component.
 *  It extends oracle.sysman.emSDK.eml.jsp.tag.HideShowTag
 */
public class HideShowTag extends oracle.sysman.emSDK.eml.jsp.tag.HideShowTag
{

    /**
     * Request key of the bean that disclosedProp and destinationProp are both read from.
     */
    private String beanKey;
    private String disclosedProp;
    private String destinationProp;
    private String destinationKey;

    protected void init()
    {
        beanKey = "defaultBean";
        disclosedProp  = null;
        destinationProp = null;
        destinationKey = null;
    }

    /** Creates the tag HideShowTag option
     */
    public HideShowTag()
    {
        init();
    }

    /** release() is called by JSP engine when reusing the tag */
    public void release()
    {
        super.release();
        init();
    }


    /** Initializes the <b>disclosed</b> and <b>destination</b> properties
     *  used by the tag instance.
     * @return EVAL_PAGE to continue evaluating the JSP page.
     */
    public int doEndTag() throws JspException
    {
        // Set DISCLOSED
        if (disclosedProp != null) {
            // disclosed and destination are resolved independently, and each does its own bean
            // lookup.
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            // The property value is passed on as a string through toString(), so a Boolean becomes
            // "true" or "false".
            Object prop = Utils.readBeanProperty(o, disclosedProp);
            if (prop == null)
                throw new JspException("Property \"" + disclosedProp +
                                       "\" of " + o.getClass().getName() + " is null");
            setDisclosed(prop.toString());
        }

        // Set DESTINATION from a property accessor; it takes precedence over destinationKey
        if (destinationProp != null) {
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            Object prop = Utils.readBeanProperty(o, destinationProp);
            if (prop == null)
                throw new JspException("Property \"" + destinationProp +
                                       "\" of " + o.getClass().getName() + " is null");
            setDestination(prop.toString());
        } else if (destinationKey != null) {
        // set DESTINATION from an attribute
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(destinationKey);
            // A missing attribute fails the page instead of leaving the destination unset.
            if (o == null)
                throw new JspException("attribute \"" + destinationKey + "\" not found in request scope");
            setDestination(o.toString());
        }


        return super.doEndTag();
    }


    /** Sets the key that retrieves the bean needed to initialize the
     *  <b>disclosed</b> and <b>destination</b> properties of this tag.
     *  The default values is "defaultBean".
     * @param beanKey the key of the bean that has the <b>disclosed</b>
     *                and <b>destination</b> properties
     */
    public void setBeanKey(String beanKey)
    {
        this.beanKey = beanKey;
    }


    /** Defines the bean accessor that retrieves the attribute that controls
     *  the appearance of the component.
     * @param disclosedProp <b>property</b> name used get the property of the
     *              bean used to initialize the <b>disclosed</b> property.
     */
    public void setDisclosedProp(String disclosedProp)
    {
        this.disclosedProp = disclosedProp;
    }


    /** Defines the bean accessor that retrieves the destination.
     * @param destinationProp <b>property</b> name of the bean that
     *              holds the destination.
     */
    public void setDestinationProp(String destinationProp)
    {
        this.destinationProp = destinationProp;
    }


    /** Defines the destination of the link.
     * @param destinationKey <b>attribute</b> name used to lookup the
     *              destination in the request scope.
     */
    public void setDestinationKey(String destinationKey)
    {
        this.destinationKey = destinationKey;
    }




}
