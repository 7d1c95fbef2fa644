package oracle.sysman.eml.ecm.csa;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.url.EncoderUtils;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.util.Trace;

/**
* CSAClientController
*
* This class extends PageHandler class 
*  
*/


public class CSAClientController extends PageHandler {

	/**
	 * The idle timeout for cached beans is in milliseconds: 5 * 60 * 1000 = 300000.
	 */
	private static final int s_DEFAULT_INACTIVE_TIME = 5 * 60 * 1000;	// 5 minutes
	
/** 
* This method sets up the data that needs to be displayed
* @param pageinfo pageInfo
* @return the forward to the jsp 
*/	
	@Override
	protected PageForward prepareData(PageInfo pageinfo)
		throws ServletException, IOException
    {

        HttpServletRequest request = pageinfo.getServletRequest();
        ServletContext servletContext = pageinfo.getServletContext();
        HttpSession session = request.getSession();

        //sets up the help topic of the page
        try
        {
            Help.setHelpTopic(request, "inv_cs_client_configuration_page");
        }
        catch (Exception te)
        {
            // Error while setting Help Topic
            Trace.displayException(te);
        }
        try
        {
            OnlineHelp.setJSPHelpTopic(pageinfo);
        }
        catch (HelpNoTopicFoundException ne)
        {
            Trace.displayException(ne);
        }
        //if the event is to sort the clients table or to navigate in the table
        //get the bean which has sorted table data and navigation parameters
        // and display the same.
        String event = request.getParameter ("event");
        // Sort and goto requests reuse the bean that handleEvent has already put in the request,
        // so no new bean is built here.
        if (event != null && (event.equals ("sort") || event.equals ("goto"))){
            return super.prepareData(pageinfo);
        }

        //get the request parameters from the servlet  request
        String targetName = request.getParameter ("target");
        String key1 = request.getParameter ("key1");
        String key2 = request.getParameter ("key2");
        String key3 = request.getParameter ("key3");

        if (targetName != null)
        {
            // The target and keys are URL-decoded before use. handleEvent builds its cache key
            // from the raw parameters, so the two keys match only when decoding leaves the values
            // unchanged.
            targetName = EncoderUtils.decodeString(targetName, "UTF-8");
        }
        if (key1 != null)
        {
            key1 = EncoderUtils.decodeString(key1, "UTF-8");
        }
        if (key2 != null)
        {
            key2 = EncoderUtils.decodeString(key2, "UTF-8");
        }
        if (key3 != null)
        {
            key3 = EncoderUtils.decodeString(key3, "UTF-8");
        }
        // Missing keys remain null in the list and turn into the text "null" in the cache key.
        String keyList[] = {key1, key2, key3};

        //Get the cacheManager and drop any previously cached bean
        oracle.sysman.emSDK.svc.cache.CacheManager cManager =
            (oracle.sysman.emSDK.svc.cache.CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // The cache key joins the target, the three keys and the bean class name, so each target
        // and key combination gets its own cached bean in the session.
        String  key = targetName + "key1" + key1 + "key2" + key2 + "key3" + key3 + CSAClientBean.class.getName();
        // Any cached bean is dropped first, so a plain page load always shows freshly loaded data.
        cManager.removeCachedObject(session, key);

        //create a new bean and put the data in the cache
        CSAClientBean bean = new CSAClientBean(targetName, keyList);
        bean.init(pageinfo);

        cManager.setCachedObject(session, key, bean, s_DEFAULT_INACTIVE_TIME);

        //put the bean in the request and forawrd the request to the jsp
        request.setAttribute("clientBean", bean);
        return super.prepareData(pageinfo);

    }


	@Override
	protected PageForward handleEvent(PageInfo pageinfo)
		throws ServletException, IOException
    {

        ServletContext servletContext = pageinfo.getServletContext();
        HttpServletRequest request = pageinfo.getServletRequest();
        HttpSession session = request.getSession();
        oracle.sysman.emSDK.svc.cache.CacheManager cManager =
            (oracle.sysman.emSDK.svc.cache.CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");

        String event = request.getParameter("event");
        //if the event is either sort or goto fetch the bean and sort the table data or reset the navigation parameters
        if (event != null && (event.equals ("sort") || event.equals ("goto"))){


            String targetName = request.getParameter ("target");
            String key1 = request.getParameter ("key1");
            String key2 = request.getParameter ("key2");
            String key3 = request.getParameter ("key3");
            CSAClientBean cBean = null;
            String  key = targetName + "key1" + key1 + "key2" + key2 + "key3" + key3 + CSAClientBean.class.getName() ;
            cBean = (CSAClientBean)cManager.getCachedObject(session, key);
            // If the bean has expired or was never cached, it is rebuilt from the raw request
            // parameters and cached again before the sort or navigation is applied.
            if (cBean == null)
            {
                String keyList[] = {key1, key2, key3};
                cBean = new CSAClientBean(targetName, keyList);
                cBean.init(pageinfo);
                cManager.setCachedObject(session, key, cBean, s_DEFAULT_INACTIVE_TIME);
            }
            if (event.equals ("sort"))
            {

                String source = request.getParameter ("source");
                String value = request.getParameter ("value");
                String direction = request.getParameter ("state");
                // A missing or non-numeric column value falls back to column 0.
                int sortcolumn = 0;
                try
                {
                        sortcolumn = Integer.parseInt (value);
                }
                catch (NumberFormatException nfe)
                {
                    // Sort column is not specified
                    sortcolumn = 0;
                }

                // The sort is descending unless the state is exactly "ascending"; a missing state
                // also gives descending.
                boolean desc = true;
                if (direction != null)
                {
                    desc = direction.equals ("ascending") == false;
                }

                cBean.sortColumn(source, sortcolumn, desc);
            } // end of event as sort

            if (event.equals ("goto"))
            {
                String source = request.getParameter ("source");
                String value = request.getParameter ("value");
                cBean.navigate (source, value);
            } // end of event as goto


            //put the bean in the request
            request.setAttribute("clientBean", cBean);

        }
        // Events other than sort and goto go straight to the default handling.
        return super.handleEvent(pageinfo);

    }



    public String getPageHeader (oracle.sysman.emSDK.svlt.PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter ("target");
        ResourceBundle rb = NLSUtil.getBundle (HCResourceBundle.class.getName(), request);
        String title = rb.getString ("CSA_PAGETITLE");
        // The target parameter fills the title's placeholder; if it is missing the placeholder
        // gets null.
        title = MessageFormat.format (title, target);
        return title;
    }

}
