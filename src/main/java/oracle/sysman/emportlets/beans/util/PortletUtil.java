package oracle.sysman.emportlets.beans.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.webdb.utils.SimpleStringBuffer;

import org.apache.log4j.Category;

/**
 * PortletUtil Class provides methods reused across several operations.
 */
public class PortletUtil
{
    /**
     * Adds the suffix to the given PortletReference. This is useful for
     * when trying to store or define data that is specific to this portlet.
     *
     * @param ref               PortletReference instance
     * @param separator         character(s) to use to seperate the portlet
     *                          reference specific items.
     * @returns String provider Id specific to the current running portlet.
     */
    public static String getReferenceSuffix(PortletReference ref, String separator)
    {
        // The result always begins with the separator, so it can be appended straight to a base
        // key, for example "_inst_12_7".
        SimpleStringBuffer sb = new SimpleStringBuffer();
        sb.append(separator);
        sb.append(ref.getInstanceName());
        sb.append(separator);
        sb.append(ref.getPortletId());
        sb.append(separator);
        sb.append(ref.getProviderId());
        return sb.toString();
    }

    /**
     * Adds the suffix to the given PortletReference. This is useful for
     * when trying to store or define data that is specific to this portlet.
     *
     * @param ref               PortletReference instance
     * @returns String provider Id specific to the current running portlet.
     */
    public static String getReferenceSuffix(PortletReference ref)
    {
        // Uses "_" so keys built with the one-argument form match keys built with an explicit "_".
        return PortletUtil.getReferenceSuffix(ref, SEPARATOR_CHAR);
    }

    /**
     * Retrieves the parameter requested. This first looks at the
     * incoming request parameters. If that fails, this method will
     * look within the render request parameters.
     *
     * @param request       A ServletRequest instance
     * @param name          Parameter to retrieve.
     */
    public static String getParameter(ServletRequest request, String name)
    {
        if (request == null || name == null)
        {
            return null;
        }
        String value = request.getParameter(name);
        // Request parameters take priority; the render request is consulted only when the request
        // has no value for the name.
        if (value == null)
        {
            // The portal stores its render request as a request attribute under this name; without
            // it, portlet render parameters cannot be seen.
            PortletRenderRequest rReq = (PortletRenderRequest)
                request.getAttribute("oracle.portal.PortletRenderRequest");
            if (rReq != null)
                value = rReq.getParameter(name);
            else
                return null;
        }//end if
        return value;
    }

    private static final String SEPARATOR_CHAR = "_";


    //--------------------------------------------------------------------------------------------------------
    //  For miscellaneous helper methods
    //--------------------------------------------------------------------------------------------------------

    private static Category m_log =
        Category.getInstance("emportlets.beans.util.PortletUtil");
    
    /**
     * The default time to keep class data in ms.
     */
    private static final int CACHE_TIMEOUT_MS = ( 1000 * 60 * 15);
    
    /**
     * This method gets the appropriate locale specific resource bundle.
     *
     * @return the appropriate locale specific resource bundle.
     */
     public static final ResourceBundle getBundle(String name,
                                                 HttpServletRequest request)
     {
        return NLSUtil.getBundle(name, request);
     }

     public static final String getString(ResourceBundle bundle, String key)
     {
        // Throws MissingResourceException when the key is absent; no default is substituted.
        return bundle.getString(key);
     }

     public static final String getString(ResourceBundle bundle,
                                          String key,
                                          Object[] args)
     {
        String result =  getString(bundle, key);
        // Placeholders such as {0} are filled from args in order; single quotes in the bundle text
        // are treated as MessageFormat quoting.
        result = MessageFormat.format(result, args);
        return result;
     }
     
     /**
      * This method will try and retrieve the global
      * servlet property for
      * oracle.sysman.emportlets.beans.monitoring.CacheTimeoutMS.
      * If this property cannot be found, the default of 15min is
      * applied.
      * 
      * @param context a ServletContext instance
      */
     public static long getCacheTimeoutMS(ServletContext context)
     {
         String val = null;
         long timeout = CACHE_TIMEOUT_MS;
         if (context != null)
         {
             val = context.getInitParameter("oracle.sysman.emportlets.beans.monitoring.CacheTimeoutMS");
             if (val != null)
             {
                 // A value that is not a number throws NumberFormatException to the caller instead
                 // of falling back to the default.
                 timeout = Long.parseLong(val);
             }
         }
         return timeout;
     }
    
  

}
