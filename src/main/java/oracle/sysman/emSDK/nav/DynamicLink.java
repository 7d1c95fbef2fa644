package oracle.sysman.emSDK.nav;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;

/**
 * A link whose destination is computed at request time.
 */
public class DynamicLink extends Link
{
    /**
     * Exactly one of generator and configHandlerMgr is set by the public constructors; the other
     * is null.
     */
    private URLGenerator generator;
    private ConfigHandlerManager configHandlerMgr;

    // -------------
    //  Constructors
    // -------------

    /**
     * Default constructor (private)
     */
    private DynamicLink()
    {        
    }

    /**
     * Constructor with URLGenerator         
     */
    public DynamicLink(URLGenerator urlGenerator)
    {
        // initialze with generator
        generator = urlGenerator;
        configHandlerMgr = null;
    }

    /**
     * Constructor with ConfigHandlerManager 
     */
    public DynamicLink(ConfigHandlerManager configHdlrMgr)
    {
        // initialze with config handler manager
        configHandlerMgr = configHdlrMgr;
        generator = null;
    }

    /**
     * Get the destination (URL)
     *
     * @param context 
     * @param request 
     * @param linkParams Map of link parameters
     */
    public String getDestination(ServletContext context,
                                 ServletRequest request,
                                 Map linkParams)                             
    {
        // dynamic link destination
        String dynLinkDest = null; 

        // The generator takes precedence. When neither source is set, the destination is null.
        if (generator != null)
        {
            // In case of URLGenerator
            // generate the destination URL
            dynLinkDest = generator.getURL(context, request, linkParams);
        } 
        else if (configHandlerMgr != null)
        {
            // In case of ConfigHandlerManager
            // generate the appropriate destination URL

            // get the target type
            String targetType = (String)linkParams.get("type");

            // get the target name 
            String targetName = (String)linkParams.get("target");

            // get the context
            String contextType = (String)linkParams.get("ctxType");

            // create the link parameter with target name/type
            HashMap hmLinkParams = new HashMap();
            // Only type, target and ctxType are forwarded to the homepage lookup; other link
            // parameters are dropped.
            hmLinkParams.put("type", targetType);
            hmLinkParams.put("target", targetName);

            // check if there is a context
            if (contextType != null)
                hmLinkParams.put("ctxType", contextType);

            // get the homepage for target
            String returnURL =
              IntegrationManager.getTargetHomepageURL(context, request, targetType, hmLinkParams);

            // get the webtier prefix
            String consoleURLPrefix = EMServletUtil.getConsoleServletPath(context);

            // if available clip the webtier prefix and
            // re-pass with the remaining part of the URL
            if (consoleURLPrefix != null)
                returnURL = returnURL.substring(consoleURLPrefix.length() + 1, returnURL.length());

            // set the return URL key
            hmLinkParams.put("returnUrl", returnURL);

            // Lookup appropriate config handler for a target
            TargetConfigHandler configHandler = configHandlerMgr.getConfigHandler(targetType);

            // check if modify is disabled; if not, return the URL for modify
            if (!configHandler.disableModify())
            {
                // Stays null when the target type's handler disables modification.
                dynLinkDest = configHandler.getModifyURL(context, request, hmLinkParams);
            }
        }

        return dynLinkDest;
    }

}
