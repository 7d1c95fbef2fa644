package oracle.sysman.eml.ecm.csa;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.resources.HCResourceBundle;
import oracle.sysman.eml.ecm.util.Trace;

/**
* HardwareDetailsController
*
* This class extends PageHandler class
*
*/


public class HardwareDetailsController extends PageHandler {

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
            Help.setHelpTopic(request, "inv_cs_client_configuration_hardware_details_page");
        }
        catch (Exception te)
        {
            // Error while setting Help Topic
            Trace.displayException(te);
        }
        try
        {
            oracle.sysman.eml.ecm.OnlineHelp.setJSPHelpTopic(pageinfo);
        }
        catch (oracle.sysman.eml.ecm.HelpNoTopicFoundException ne)
        {
            Trace.displayException(ne);
        }

        //if the event is to sort the clients table or to navigate in the table
        //get the bean which has sorted table data and navigation parameters
        // and display the same.

        String event = request.getParameter ("event");
        // Sort and goto requests reuse the bean that handleEvent put in the request; any other
        // request builds a new one.
        if (event != null && (event.equals ("sort") || event.equals ("goto"))){
            return super.prepareData(pageinfo);
        }
        //else make a new bean and fetch the data again
        String targetName = request.getParameter ("target");
        String key1 = request.getParameter ("key1");
        String key2 = request.getParameter ("key2");
        String key3 = request.getParameter ("key3");
        // The keys are used exactly as received, without decoding, so this cache key matches the
        // one built in handleEvent.
        String keyList[] = {key1, key2, key3};

        oracle.sysman.emSDK.svc.cache.CacheManager cManager =
            (oracle.sysman.emSDK.svc.cache.CacheManager) ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // The key includes the bean class name, so it never matches the key CSAClientController
        // uses for the same target and keys.
        String  key = targetName + "key1" + key1 + "key2" + key2 + "key3" + key3 + HardwareDetailsBean.class.getName();

        //remove the cached object with the key
        cManager.removeCachedObject(session, key);

        //make the new details bean
        HardwareDetailsBean bean = new HardwareDetailsBean(targetName, keyList);
        bean.init(pageinfo);
        cManager.setCachedObject(session, key, bean, s_DEFAULT_INACTIVE_TIME);

        request.setAttribute("hardwareDetailsBean", bean);
        return super.prepareData(pageinfo);

    }

    /**
     * This method handles the sort and goto events for getting table data
     */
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
        if (event != null && (event.equals ("sort") || event.equals ("goto"))){

            String targetName = request.getParameter ("target");
            String key1 = request.getParameter ("key1");
            String key2 = request.getParameter ("key2");
            String key3 = request.getParameter ("key3");
            HardwareDetailsBean cBean = null;
            String  key = targetName + "key1" + key1 + "key2" + key2 + "key3" + key3 + HardwareDetailsBean.class.getName() ;

            cBean = (HardwareDetailsBean)cManager.getCachedObject(session, key);

            // If the cached bean has expired, it is rebuilt and cached again so the sort or
            // navigation still has data to work on.
            if (cBean == null)
            {
                String keyList[] = {key1, key2, key3};
                cBean = new HardwareDetailsBean(targetName, keyList);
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

                // The sort is descending unless the state is exactly "ascending".
                boolean desc = true;
                if (direction != null)
                {
                    desc = direction.equals ("ascending") == false;
                }

                cBean.sortColumn(source, sortcolumn, desc);
            }

            if (event.equals ("goto"))
            {
                String source = request.getParameter ("source");
                String value = request.getParameter ("value");
                cBean.navigate (source, value);
            } // end of event as goto

            //put the bean in the request
            request.setAttribute("hardwareDetailsBean", cBean);

        }
        return super.handleEvent(pageinfo);

    }

    public String getPageHeader (oracle.sysman.emSDK.svlt.PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The target is read but not used; this title takes no parameters.
        request.getParameter ("target");
        ResourceBundle rb = NLSUtil.getBundle (HCResourceBundle.class.getName(), request);
        String title = rb.getString ("HC_HARDWARE_VIEW_HEADER");
        return title;
    }

}
