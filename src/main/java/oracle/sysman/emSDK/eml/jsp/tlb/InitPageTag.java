package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 *  Creates the EMServletRenderingContext of the page and stores it
 *  in the request scope under "cabo_context".
 */
public class InitPageTag extends TagSupport
{
    /**
     * Request key of the bean used only when destinationProp is the destination source.
     */
    protected String beanKey;
    protected String destination;
    protected String destinationKey;
    protected String destinationProp;

    protected void init()
    {
        beanKey = "defaultBean";
        destination  = null;
        destinationKey = null;
        destinationProp = null;
    }

    public InitPageTag()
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
     * @throws JspException if the destination property cannot be resolved
     */
    public int doEndTag() throws JspException
    {
        // A new rendering context is created each time the end tag runs.
        EMServletRenderingContext context =  new EMServletRenderingContext(pageContext);

        // Precedence: a literal destination, then destinationProp, then destinationKey. With none
        // set, the context keeps its default.
        if (destination != null) {
            context.setDefaultDestination(destination);
        } else if (destinationProp != null) {
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            // A missing bean or a null property throws, so the context is not stored for this
            // request.
            Object prop = Utils.readBeanProperty(o, destinationProp);
            if (prop == null)
                throw new JspException("Property \"" + destinationProp +
                                       " of " + o.getClass().getName() + " is null");

            context.setDefaultDestination(prop.toString());
        }  else if (destinationKey != null) {
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(destinationKey);
            if (o == null)
                throw new JspException("key \"" + destinationKey + "\" not found in request scope");

            context.setDefaultDestination(o.toString());
        }



        // store the renderingContext in the request scope
        pageContext.setAttribute("cabo_context", context, PageContext.REQUEST_SCOPE);

        return super.doEndTag();
    }



    /** Sets the key that retrieves the bean needed to initialize
     *  the properties of this tag. Default values is "defaultBean".
     */
    public void setBeanKey(String beanKey)
    {
        this.beanKey = beanKey;
    }


    /** Sets the destination used in the RenderingContext of the page */
    public void setDestination(String destination)
    {
        this.destination = destination;
    }


    /** Sets the request attribute key that holds the destination */
    public void setDestinationKey(String destinationKey)
    {
        this.destinationKey = destinationKey;
    }


    /** Sets the name of the bean property that holds the destination */
    public void setDestinationProp(String destinationProp)
    {
        this.destinationProp = destinationProp;
    }



}
