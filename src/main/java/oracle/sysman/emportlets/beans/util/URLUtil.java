package oracle.sysman.emportlets.beans.util;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;

/**
 * Methods assists with all things related to urls.
 */
public class URLUtil
{
    public static String getLink(ServletRequest req)
    {
        String rString = null;
        StringBuffer sb = null;
        String contextPath = null;
        // The cast throws ClassCastException for a request that is not HTTP; getSession() also
        // creates a session when none exists.
        HttpServletRequest httpReq = (HttpServletRequest) req;

        sb = new StringBuffer(50);

        sb.append(getWebserver(req));
        ServletContext context = httpReq.getSession().getServletContext();
        contextPath = EMServletUtil.getContextPath(context);

        sb.append(contextPath);
        rString = sb.toString();
        return rString;
    }

    /**
     * This method returns a String containing a webserver URL, including
     * the scheme, server name and port.
     */
    public static String getWebserver(ServletRequest req)
    {
        StringBuffer sb = new StringBuffer(50);
        String ca = null, scheme = null;

        scheme = req.getScheme();

        // A null scheme or server name is skipped, so the result can lose its "://" part, but the
        // port is always appended.
        if (scheme != null)
        {
            sb.append(scheme);
        }// end if

        ca = req.getServerName();

        if (ca != null)
        {
            sb.append("://");
            sb.append(ca);
        }// end if

        int rPort = req.getServerPort();

        sb.append(":");
        sb.append(rPort);

        return sb.toString();
    }

    /**
     * Retrieves the target detail link on the Host Console.
     * 
     * @param context
     *            ServletContext instance for the web application.
     * @param request
     *            ServletRequest instance.
     * @param target
     *            name of target for the url.
     * @param type
     *            type of target for the url.
     * @param pageType
     *            page type of target for the url, may be null.
     */
    public static String getTargetLink(ServletContext context, ServletRequest request, String target,
            String type, String pageType)
    {
        // pageType is the only optional argument; any other null returns null instead of a URL.
        if ((context == null) || (request == null) || (target == null) || (type == null))
            return null;
        boolean local = true;
        String url = null;

        // Attempt to retrieve url-generator for this page/report
        URLGenerator uGen = IntegrationManager.getInstance(context).getTargetURLGenerator(type);
        if (uGen != null)
        {
            HashMap params = new HashMap(3);
            params.put("target", target);
            params.put("type", type);
            if (pageType != null) params.put("pageType", pageType);

            // add target type context
            params.put("ctxType", "All Targets");

            url = uGen.getURL(context, request, params);
            // A URL from a generator is returned as it is; only a manually built URL gets the
            // context path and "/console/" prefix.
            local = false;
        } else
        {
            // Construct the url manually
            HashMap urlParams = new HashMap();
            urlParams.put("target", target);
            urlParams.put("type", type);
            url = oracle.sysman.emSDK.util.jdk.URLUtil.getURL("metrics/allMetrics", urlParams);
        }

        // Computed on both paths, but used only when no generator is registered for the type.
        String prefix = EMServletUtil.getContextPath(((HttpServletRequest)request).getSession()
                .getServletContext());
        url = (local) ? (new StringBuffer()).append(prefix).append("/console/").append(url).toString()
                : url;
        return url;
    }

    /**
     * This method retrieves the console link based on the page name and
     * parameters passed in via the hashmap.
     * 
     * @param context
     *            ServletContext instance
     * @param request
     *            ServletRequest instance
     * @param pageName
     *            Internal page name
     * @param params
     *            A HashMap that contains key/value pairs of url parameters.
     */
    public static String getConsoleLink(ServletContext context, ServletRequest request, String pageName,
            HashMap params)
    {
        if ((context == null) || (request == null) || (pageName == null))
            return null;

        // Unlike getTargetLink there is no manual fallback; a page with no registered generator
        // throws NullPointerException here.
        URLGenerator uGen = IntegrationManager.getInstance(context).getPageURLGenerator(pageName);
        if (params == null) params = new HashMap();
        return uGen.getURL(context, request, params);
    }

    /**
     * Returns the single sign on link for the target console page.
     * 
     * @param request
     *            a ServletRequest instance.
     * @param startUrl
     *            the URL the user will be redirected to in the console.
     */
    public static String getSSOLink(ServletRequest request, String startUrl)
    {
        PortletRenderRequest renderRequest;
        String sso = null;
        String value = null;
        sso = URLUtil.REDIRECT_URL_PROPERTY;
        // Only valid inside a portal render; outside one the attribute is missing and the call
        // chain below throws NullPointerException.
        renderRequest = (PortletRenderRequest) request.getAttribute("oracle.portal.PortletRenderRequest");
        value = encode(startUrl);
        String loginServerURL = renderRequest.getRenderContext().getLoginServerURL();
        // The capacity is a sizing hint from the unencoded length; the buffer grows if the encoded
        // value is longer.
        StringBuffer buffer = new StringBuffer(loginServerURL.length() + sso.length() + startUrl.length()
                + 25);
        buffer.append(loginServerURL);
        buffer.append("&p_url_name=");
        buffer.append(sso);
        // Only the start URL is encoded; the login server URL is used as it is and must already
        // contain a query string, because the parameters are joined with "&".
        buffer.append((new StringBuffer()).append("&p_url_value=").append(value).toString());
        return (buffer.toString());
    }

    public static String encode(String str)
    {
        return oracle.sysman.emSDK.util.jdk.URLUtil.encode(str);
    }// end method

    public static final String decode(String urlString)
    {
        return oracle.sysman.emSDK.util.jdk.URLUtil.decode(urlString);
    }

    private URLUtil()
    {
    }

    private static final String REDIRECT_URL_PROPERTY = "redirectURL";

} // End URLUtil
