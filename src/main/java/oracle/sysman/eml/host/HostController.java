package oracle.sysman.eml.host;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class HostController extends PageHandler
{
    /* Log4j Category */

    private static final Category m_log =
            Category.getInstance(HostController.class);

    /** 
     * Overrides validate in PageHandler
     * Check to see that we have everything we need on page entry.
     * Check that when we are not in singlenode mode, we have all the properties we need.
     **/
    protected PageForward validate( PageInfo pageInfo )
            throws IOException, ServletException
    {
        // Get the servlet context and the page properties.
        ServletContext servletContext = pageInfo.getServletContext();
        Map pageProperties = pageInfo.getProperties();

        // Check that we're either in singlenode mode or we have the right properties.        
        if (!EMServletUtil.isSingleNodeMode(servletContext)) {
            // A null map counts as missing. Both "target" and "type" must be present outside
            // single-node mode. Only the error page is set here, and validation still goes on to
            // the superclass.
            if ((pageProperties==null) || (!pageProperties.containsKey("target")) || (!pageProperties.containsKey("type"))) {
                ResourceBundle bundle = NLSUtil.getBundle(HostResourceBundle.class.getName(),pageInfo.getServletRequest());
                String errorMsg = bundle.getString("ERR_MISSING_PROP");
                setErrorMessage(pageInfo,errorMsg);
            }
        }

        // This is reached even after an error message was set, so the superclass sees the page
        // already switched to the "error" file.
        return super.validate(pageInfo);
    }
    
    /** 
     * Overrides handleEvent in PageHandler
     **/
    protected PageForward handleEvent( PageInfo pageInfo )
            throws ServletException, IOException
    {
        return super.handleEvent(pageInfo);
    }

    /**
     * Overrides prepareData in PageHandler
     **/
    protected PageForward prepareData( PageInfo pageInfo )
            throws ServletException, IOException
    {
        // Set up the host sitemap with all needed info
        ServletContext servCtx = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();

        PageInfo newPageInfo=pageInfo;
        // In single-node mode, addHostProperties returns null on failure. newPageInfo is then
        // null, and the errorTable check below stops the method before it is used.
        if (EMServletUtil.isSingleNodeMode(servCtx)) {
            // In single node mode, we have to add target-name and target-type to the
            // page properties in order for the generator to work properly.
            newPageInfo = addHostProperties(servCtx,pageInfo);
            Help.setHelpTopic(request, "iastop_cs_host_home_page");
        }

        // Did we already error out?
        if (request.getAttribute("errorTable")!=null)
            return null;

        // Add the host sitemap
        HostSitemap sitemap = new HostSitemap(newPageInfo);
        // The sitemap is built from newPageInfo so that in single-node mode it sees the added
        // "target" and "type" properties.
        request.setAttribute("hostSitemap",sitemap);

        // Add other resource bundles to request
        request.setAttribute("commonResourceBundle", oracle.sysman.resources.CommonResourceBundle.class.getName());
        request.setAttribute("mntrResourceBundle", oracle.sysman.resources.MntrResourceBundle.class.getName());
        request.setAttribute("hostResourceBundle", HostResourceBundle.class.getName());
        // newPageInfo is passed rather than pageInfo so the superclass also sees the host
        // properties added in single-node mode.
        return super.prepareData(newPageInfo);
    }

    /**
     * This method is used only in single-node mode where the pageInfo object 
     * will not have the host properties already populated within it.  We ask
     * the local EMD client for the name of this host, and then add
     * that name and type to the page properties in the page info object.
     * This is used for subsequent component generation.
     * <p>
     * @param   servCtx     The ServletContext object
     * @param   pageInfo    The PageInfo object
     * @return  PageInfo    Updated pageInfo object, or null on error
     **/
    private PageInfo addHostProperties(ServletContext servCtx, PageInfo pageInfo) {
        String hostName = "";
        boolean hadError = false;
        EMDClient emdClient = EMDClient.createLocalEMDClient(servCtx);

        // Load a resource bundle
        ResourceBundle bundle = NLSUtil.getBundle(HostResourceBundle.class.getName(),pageInfo.getServletRequest());

        try {
            TargetInstance[] hosts = emdClient.getTargetInstances("host");
            // A null array, an empty array or a null first entry all count as "no host". Only the
            // first host instance is used.
            if ((hosts==null) || (hosts.length <= 0) || (hosts[0]==null)) {
                hadError = true;
                String errorMsg = bundle.getString("ERR_GET_HOSTNAME");
                setErrorMessage(pageInfo,errorMsg);
            }
            else {
                TargetInstance targetInformation = hosts[0];
                hostName = targetInformation.getName();
            }
        } catch (Exception e) {
            m_log.error(e.getMessage(),e);
            hadError = true;
            String errorMsg = bundle.getString("ERR_EXCEPTION");
            // The exception text fills placeholder {0} of the ERR_EXCEPTION message.
            errorMsg = MessageFormat.format(errorMsg, new Object[] { e.toString() });
            setErrorMessage(pageInfo,errorMsg);
        }

        // Did anything go wrong?
        if (hadError)
            return null;

        // Place host properties into page properties map, as that's where the components/beans look
        Map pageProperties = pageInfo.getProperties();
        // With no properties map, a new one is created. Otherwise the caller's map is changed in
        // place, so the original pageInfo sees the new keys too.
        if (pageProperties == null)
            pageProperties = new Hashtable();
        pageProperties.put("target",hostName);
        pageProperties.put("type","host");
        // A new PageInfo is built around the updated map. Every other field is taken from the
        // incoming pageInfo.
        return new PageInfo(pageInfo.getPath(),pageProperties,pageInfo.getQueryParams(),
              pageInfo.getServletContext(),pageInfo.getServletRequest(),pageInfo.getServletResponse());
    }

    /**
     * This switches the page to the "error" file and stores the title and text in the "errorTable"
     * request attribute. prepareData checks that attribute to decide whether to stop early.
     */
    private void setErrorMessage(PageInfo pageInfo, String msg) {
        pageInfo.setFileName("error");
        Hashtable errorTable = new Hashtable();
        errorTable.put("titleText",NLSUtil.getBundle(HostResourceBundle.class.getName(),pageInfo.getServletRequest()).getString("ERROR"));
        errorTable.put("mainText",msg);
        pageInfo.getServletRequest().setAttribute("errorTable",errorTable);
    }    

}
