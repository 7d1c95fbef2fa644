/*
 * Serves the OS patches page. It sets the page's help topic, builds a new OSPatchesBean from the
 * target and key1 to key3 request parameters, and publishes it as the osPatchesBean request
 * attribute before handing off to the base handler. Nothing is cached, unlike on the general page,
 * so every request queries the database again.
 */
package oracle.sysman.eml.ecm.csa;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.util.Trace;

public class OSPatchesController extends PageHandler 
{
    protected PageForward prepareData(PageInfo m_pageInfo) throws ServletException, IOException
    {
    	HttpServletRequest servletRequest = m_pageInfo.getServletRequest();
        ServletContext servletContext = m_pageInfo.getServletContext();
        HttpSession httpsession = servletRequest.getSession();
        // Help failures are traced and ignored, so the page still renders.
        try
        {
          Help.setHelpTopic(servletRequest, "inv_cs_client_configuration_operating_system_details_patches_page");
        }
        catch(Exception e)
        {
          Trace.displayException(e);
        }
        try {
          OnlineHelp.setJSPHelpTopic(m_pageInfo);
        } catch(HelpNoTopicFoundException e) {
          Trace.displayException(e);
        }
        String target = servletRequest.getParameter("target");
        String key1 = servletRequest.getParameter("key1");
        String key2 = servletRequest.getParameter("key2");
        String key3 = servletRequest.getParameter("key3");
        String keyValues[] = {key1, key2, key3};
        // A new bean is built for each request, and init must run before the page reads its
        // getters.
        OSPatchesBean osPatchesBean = new OSPatchesBean(target, keyValues);
        osPatchesBean.init((m_pageInfo));
        servletRequest.setAttribute("osPatchesBean", osPatchesBean);
        return super.prepareData((m_pageInfo));
    }
    
    /**
     * Returns the same localized OS view header as the general page, whatever the target.
     */
    public String getPageHeader(PageInfo pageInfo)
    {
    	HttpServletRequest servletRequest = pageInfo.getServletRequest();
        String target = servletRequest.getParameter("target");
        
        ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), servletRequest);
        String pageTitle = bundle.getString("HC_OS_VIEW_HEADER");
        return pageTitle;
    }
}
