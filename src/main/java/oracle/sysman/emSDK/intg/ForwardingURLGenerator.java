package oracle.sysman.emSDK.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 *  A URLGenerator subclass that redirects calls to one page type to another.
 */


public class ForwardingURLGenerator
    extends URLGenerator
{
    private String  pageType;


    /**
     * Used by no shown code; every forwarder built through the public constructor carries a page
     * type.
     */
    private ForwardingURLGenerator()
    {
    }
    /**
     * Constructor
     * @param pageType The pageType to forward to.
     */
    public ForwardingURLGenerator(String  pageType)
    {
        this.pageType   = pageType;
    }
    /**
     * Return the associated URL to this URLGenerator
     */
    public String getURL(ServletContext  svltContext,
                         ServletRequest  svltRequest,
                         Map             runtimeParams)
    {
        // The page type is looked up again on every call, so a generator registered for it later
        // takes effect without rebuilding this forwarder.
        return IntegrationManager.getPageURL(svltContext, svltRequest, pageType, runtimeParams);
    }
}
