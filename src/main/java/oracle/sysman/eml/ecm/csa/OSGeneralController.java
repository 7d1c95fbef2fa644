/*
 * Drives the OS general details page. It points the help system at the page's topic and builds an
 * OSGeneralBean for the client named by the target and key1 to key3 request parameters. It keeps
 * that bean in a session cache so sort and goto events can act on the same instance. prepareData
 * rebuilds and recaches the bean on plain visits but leaves it alone for sort and goto.
 * handleEvent fetches the bean from the cache, rebuilds it only if it is missing, applies the
 * event and exposes it as the osGeneralBean request attribute. Both methods build the cache key
 * the same way, so they must stay in step.
 */
package oracle.sysman.eml.ecm.csa;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.util.Trace;

public class OSGeneralController extends PageHandler
{
	/**
	 * Inactivity period handed to the cache with each stored bean, 5*60*1000 = 300000 ms.
	 */
	private final static int s_DEFAULT_INACTIVE_TIME = 5*60*1000; //5 min. in ms
    protected PageForward prepareData (PageInfo m_pageInfo) throws ServletException, IOException
    {
    	HttpServletRequest servletRequest = m_pageInfo.getServletRequest();
        ServletContext servletContext = m_pageInfo.getServletContext();
        HttpSession httpsession = servletRequest.getSession();
        // Help setup failures are traced and swallowed, so a missing or broken topic does not stop
        // the page from rendering.
        try
        {
          Help.setHelpTopic(servletRequest, "inv_cs_client_configuration_operating_system_details_general_page");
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
        String event = servletRequest.getParameter("event");
        // For sort and goto the bean is neither evicted nor rebuilt, so the column order or page
        // chosen by handleEvent is kept.
        if (event != null && (event.equals("sort") || event.equals("goto")) ){
        	return super.prepareData((m_pageInfo));
        }
        String target = servletRequest.getParameter("target");
        String key1 = servletRequest.getParameter("key1");
        String key2 = servletRequest.getParameter("key2");
        String key3 = servletRequest.getParameter("key3");
        String keyValues[] = {key1, key2, key3};
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Evicts any previous bean before building a fresh one, so each plain visit reloads the
        // data. The key joins target, the three keys and the bean class name, and a missing
        // parameter becomes the text null. For example, target h with key1 a and the others absent
        // gives "hkey1akey2nullkey3null" followed by the class name.
        cacheManager.removeCachedObject(httpsession, target + "key1"+key1+"key2"+key2+"key3"+key3+OSGeneralBean.class.getName());
        OSGeneralBean osGeneralBean = new OSGeneralBean(target, keyValues);
        osGeneralBean.init((m_pageInfo));
        // Stored under the same key that handleEvent reads, so later sort and goto events find
        // this instance.
        cacheManager.setCachedObject(httpsession, target + "key1"+key1+"key2"+key2+"key3"+key3+OSGeneralBean.class.getName(), osGeneralBean, s_DEFAULT_INACTIVE_TIME);
        servletRequest.setAttribute("osGeneralBean", osGeneralBean);
        return super.prepareData((m_pageInfo));
    }

    protected PageForward handleEvent(PageInfo m_pageInfo)
    	throws ServletException, IOException
    {
    	ServletContext servletContext = m_pageInfo.getServletContext();
        HttpServletRequest servletRequest = m_pageInfo.getServletRequest();
        HttpSession httpsession = servletRequest.getSession();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        String event = servletRequest.getParameter("event");
        if (event != null && (event.equals("sort") || event.equals("goto")) ){
        	String target = servletRequest.getParameter("target");
            String key1 = servletRequest.getParameter("key1");
            String key2 = servletRequest.getParameter("key2");
            String key3 = servletRequest.getParameter("key3");
            OSGeneralBean osGeneralBean = (OSGeneralBean)cacheManager.getCachedObject(httpsession, target + "key1"+key1+"key2"+key2+"key3"+key3+OSGeneralBean.class.getName());
            // The cached bean may have expired after the inactivity period or never been stored.
            // In that case it is rebuilt and recached under the same key.
            if (osGeneralBean == null){
            	String keyValues[] = {key1, key2, key3};
                osGeneralBean = new OSGeneralBean(target, keyValues);
                osGeneralBean.init((m_pageInfo));
                cacheManager.setCachedObject(httpsession, target + "key1"+key1+"key2"+key2+"key3"+key3+OSGeneralBean.class.getName(), osGeneralBean, s_DEFAULT_INACTIVE_TIME);
            }
            if(event.equals("sort"))
            {
            	// source names the table being sorted, value gives its column index and state
            	// gives the current order.
            	String destination = servletRequest.getParameter("source");
                String columnIndex = servletRequest.getParameter("value");
                String disp = servletRequest.getParameter("state");
                int index = 0;
                try {
                	// A missing or non-numeric value leaves the column index at 0.
                	index = Integer.parseInt(columnIndex);
                } catch (NumberFormatException e) {
                }
                boolean ascending = true;
                // The new order is the opposite of the reported one. A state of "ascending" yields
                // a descending sort, and any other state, or no state at all, yields ascending.
                if (disp != null)
                	ascending = !disp.equals("ascending");
            	osGeneralBean.sortColumn(destination, index, ascending);
            }
            if(event.equals("goto"))
            {
            	String destination = servletRequest.getParameter("source");
                String pageNum = servletRequest.getParameter("value");
            	osGeneralBean.navigate(destination, pageNum);
            }
            // Published under the same attribute name prepareData uses, so the page renders the
            // updated instance.
            servletRequest.setAttribute("osGeneralBean", osGeneralBean);
        }
    	return super.handleEvent(m_pageInfo);
    }

    /**
     * Returns the localized OS view header from the HC resource bundle, which is the same for
     * every target.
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
