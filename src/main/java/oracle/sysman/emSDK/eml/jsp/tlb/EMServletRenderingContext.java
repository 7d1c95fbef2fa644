package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.PageContext;

import oracle.sysman.emSDK.eml.jsp.tag.JSPRenderingContext;

/**
 * The rendering context that the initPage tag makes for a page, with the page's default
 * destination (where its forms and links go when they name none).
 */
public class EMServletRenderingContext extends JSPRenderingContext
{
    private String defaultDestination;

    public EMServletRenderingContext(PageContext pageContext)
    {
        super(pageContext);
    }

    public void setDefaultDestination(String defaultDestination)
    {
        this.defaultDestination = defaultDestination;
    }

    public String getDefaultDestination()
    {
        return defaultDestination;
    }
}
