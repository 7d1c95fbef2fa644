/*
 * Handles page events for agent configuration screens: paging a cached table, refreshing cached
 * page data, and pinging an agent or asking it to upload. Each handler is a static method that
 * takes the context, source page and event, and reads its inputs from event parameters. Results go
 * back as request attributes, and each handler returns an EventResult for the same page so it is
 * redrawn. Ping and upload first call checkAgentUrl, which looks the URL up among the repository's
 * agent targets and throws CommException when it is not found, so an unknown URL is reported the
 * same way as a failed agent call. Table data is cached in the session through the CacheManager
 * service, and refresh and ping clear those entries so the next render rebuilds them.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Stateless holder of event handlers; the logger is its only field.
 */
public class EmdConfigEvents
{
    /**
     * Log4j category shared by all handlers; every message here is written at error level.
     */
    private static final org.apache.log4j.Category m_log =
        org.apache.log4j.Category.getInstance(EmdConfigEvents.class);

    
    public static EventResult gotoTable(BajaContext context, Page src, PageEvent e)
    {
        String value = e.getParameter("value");
        // value is the one-based row number chosen by the user; a non-numeric value throws
        // NumberFormatException here.
        int start = Integer.parseInt(value);

        CacheManager cman = (CacheManager) ServiceUtil.getService(context,
                        "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = context.getServletRequest().getSession();
        String tableName = e.getParameter("source");
        String url = "";
              
        m_log.error("start : " + start + "\n"
                         + "tableName : " + tableName + "\n"); 
        DictionaryData cacheData;
        // The source parameter picks the cache entry: the agent list table uses the fixed key
        // tgtList_cache, and any other table uses the page name plus _agtsMetricErrTable. A
        // missing source throws NullPointerException.
        if(tableName.equals("emdTable"))
        {
          cacheData = (DictionaryData) cman.getCachedObject(session, 
                                                             "tgtList_cache");
        }
        else
        {
          cacheData = (DictionaryData) cman.getCachedObject(session, 
                                                             src.getName()+"_"+
                                                               "agtsMetricErrTable");
        }
        m_log.error("cacheData : " + cacheData); 
        // When nothing is cached yet, the event just redraws the page unchanged.
        if (cacheData !=null)                                          
        {                      
          GenDataObjectList gData = (GenDataObjectList) cacheData.selectValue(null, "row");
         
          // A start of zero or less leaves the list position as it was.
          if(start > 0)
          {
              // The list is zero-based, so a chosen row 11 becomes start 10.
              gData.setStart(start - 1);
              
              //Now update the DictionaryData
              cacheData.put("blockSize", "" + gData.getBlockSize());
              cacheData.put("minValue", "" + 1);
              cacheData.put("maxValue", "" + gData.getMax());
              cacheData.put("value", "" + (gData.getStart() + 1));
          }  
        }
        return new EventResult(src);
    }
	
    // Called when the current page needs to be refreshed
    public static EventResult doNull(BajaContext context, Page src, PageEvent e)
    {
        HttpServletRequest request = context.getServletRequest();
        // Only the upload error page gets its return URL passed on, so it can link back to the
        // page it came from.
        if (src.getName().equals("admin/rep/emdConfig/uploadError"))
        {
            String retUrl = e.getParameter("returnUrl");
            request.setAttribute("returnUrl", retUrl);
        }
        // The help topic is set on every refresh, whatever the page.
        Help.setHelpTopic(context, "oem_admin_cs_oms_agents_host");
        return new EventResult(src);
    }

    // Called when the current page needs to be refreshed
    public static EventResult doRefresh(BajaContext context, Page src, PageEvent e)
    {
        HttpServletRequest request = context.getServletRequest();
        CacheManager cman = (CacheManager) ServiceUtil.getService(context,
                        "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = context.getServletRequest().getSession();
        // Dropping the page's own entry, plus the upload and agent list entries, makes the next
        // render query them again.
        cman.resetCachedObject(session, src.getName());
        cman.resetCachedObject(session, "uploadCache");
        cman.resetCachedObject(session, "tgtList_cache");
        if(!src.getName().equals("admin/rep/emdConfig/emdMetricErrors"))
        {
          // reset the emdUrl so that it is obtained again from the corresponding link
          // on returning from the emdMetricErrors page
          cman.resetCachedObject(session, "emdurl_cache");
        }        
        return new EventResult(src);
    }

    // Called when the Ping! button is hit
    public static EventResult doPing(BajaContext context, Page src, PageEvent e)
    {
        ServletContext servletContext = (ServletContext) context.getService(ServletContext.class,null);
        HttpServletRequest request = context.getServletRequest();
        HttpSession session = context.getServletRequest().getSession();
        CacheManager cman = (CacheManager) ServiceUtil.getService(context,
                        "oracle.sysman.emSDK.svc.cache.CacheManager");
        ResourceBundle rb = NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);

        boolean pingStatus=false;

		// Get the Url of the agent
		String emdUrl=e.getParameter("emdUrl");

		// The client is built before the URL is checked; nothing is sent to the agent until ping
		// is called.
		EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
        Exception ex=null;

        try {
            // An unknown URL raises CommException here, so ping is skipped and the error text
            // stored below is the lookup message.
            checkAgentUrl(context, emdUrl);
            pingStatus=emdClient.ping();
        }
        catch (CommException ce) {
            m_log.error(ce, ce);
            ex=ce;
        }
		
        // pingStatus is stored on the request in both branches: FALSE after an error, otherwise
        // the ping result.
        Boolean status=Boolean.FALSE;

        // Store the ping result on the request
        if (ex != null) {
            String errMsg=ex.toString();
            request.setAttribute("pingError", "true");
            request.setAttribute("pingErrMsg", errMsg);
            request.setAttribute("pingErrMsgType", "error");
            request.setAttribute("pingStatus", status);
        }
        else {
            if (pingStatus) {
                status=Boolean.TRUE;
            }
            request.setAttribute("pingStatus", status);
        }

        // reset cache so page can be refreshed later
        cman.resetCachedObject(session, src.getName());
        cman.resetCachedObject(session, "tgtList_cache");
        return new EventResult(src);
    }

    // Called when the Upload button is hit
    public static EventResult doUploadNow(BajaContext context, Page src, PageEvent e)
    {
        ServletContext servletContext = (ServletContext) context.getService(ServletContext.class, null);
        HttpServletRequest request   = context.getServletRequest();
        HttpSession        session   = context.getServletRequest().getSession();
        CacheManager       cman      = (CacheManager) ServiceUtil.getService(context,
                                                       "oracle.sysman.emSDK.svc.cache.CacheManager");
        ResourceBundle     rb        = NLSUtil.getBundle(EmdConfigMsg.class.getName(), request);

		// Get the Url of the agent
		String emdUrl=e.getParameter("emdUrl");

		EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
        Exception ex=null;

        try {
            // Same check as ping; a rejected URL never reaches uploadData.
            checkAgentUrl(context, emdUrl);
            emdClient.uploadData();
        }
        catch (OperationException ce) {
            // Both failure types are reported the same way, as their toString text with error
            // type.
            ex=ce;
        }
        catch (CommException ce) {
            ex=ce;
        }

        // Store the upload result on the request
        if (ex != null) {
            String errMsg=ex.toString();
            request.setAttribute("uploadClicked", "true");
            request.setAttribute("uploadMsg", errMsg);
            request.setAttribute("uploadMsgType", "error");
        }
        else {
            String msg=rb.getString("UPLOAD_SUC_MSG");
            String lastUploadAttemptedTime=null;

            try {
                // Reading the status is a second call to the agent; if it fails, the upload is
                // still reported as successful and the failure is only logged.
                Properties comProps= emdClient.getUploadManagerStatus();
                if (comProps != null) {
                    // A null property set or a missing key leaves the time null, which falls back
                    // to the unavailable text below.
                    lastUploadAttemptedTime=comProps.getProperty("LAST_ATTEMPTED_UPLOAD");
                }
            }
            catch (Exception ex2) {
               m_log.error(ex2.getMessage());
            }
            
            // use message "unavailable" if we can't read last load time
            if (lastUploadAttemptedTime == null)
              lastUploadAttemptedTime= rb.getString("UNAVAIL");

            request.setAttribute("uploadClicked", "true");
            request.setAttribute("uploadMsg", msg);
            request.setAttribute("uploadMsgType", "info");
            request.setAttribute("lastLoadTime", lastUploadAttemptedTime);
        }

        // Unlike ping, upload leaves the session caches alone.
        return new EventResult(src);
    }    

    // Refuses a URL that no agent of the repository has: no other address is asked
    static void checkAgentUrl(BajaContext context, String emdUrl) throws CommException
    {
        // The connection comes from the request's connection service; only the statement and
        // result set are closed below.
        ConnectionService connMgr = (ConnectionService) ServiceUtil.getService(context,
                        ConnectionService.class.getName());
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = connMgr.getConnection(context.getServletRequest()).prepareStatement(
                "SELECT target_name FROM mgmt_targets WHERE target_type = 'oracle_emd' AND emd_url = ?");
            stmt.setString(1, emdUrl);
            rs = stmt.executeQuery();
            // One matching row is enough to accept the URL.
            if (rs.next())
                return;
        }
        catch (SQLException se) {
            // A database error is logged and then falls through to the throw below, so it is
            // treated like an unknown URL.
            m_log.error(se, se);
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
        // Reached when no row matched or the query failed; callers catch this as CommException.
        throw new CommException("No agent of the repository is at " + emdUrl);
    }
}
