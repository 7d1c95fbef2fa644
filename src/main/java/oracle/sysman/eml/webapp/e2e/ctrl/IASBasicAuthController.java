/*
 * Drives the credentials login page used while fetching trace results. prepareForLoginPage fills
 * the page's data object in the request. handleEvent sends the "ok" event on the login path to
 * handleLoginRequest, which reads the numbered credential fields and stores or drops each base URL
 * through TraceController. setForwardMainPage then leaves a PageForward to the main results page
 * in the request attribute "pageForward". That attribute is the channel between the helpers and
 * handleEvent, which returns the forward if it is set and otherwise switches the page file name.
 */
package oracle.sysman.eml.webapp.e2e.ctrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.e2e.data.BasicAuthCredentials;
import oracle.sysman.eml.webapp.e2e.data.IASDMSLoginPageData;
import oracle.sysman.eml.webapp.e2e.data.TraceResultsOverview;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ControllerUtil;

import org.apache.log4j.Category;

public class IASBasicAuthController extends PageHandler {
    private static final Category m_log;
    private static final String websiteBundleClass;

    static {
        m_log = Category.getInstance("console.csm.target");
        // Keeps the website resource bundle class's name for string lookups in handleLoginRequest.
        websiteBundleClass = oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();
    }

    /**
     * Chooses the header by path: the main results path gets MAIN_PAGE_HEADER filled with the
     * transaction name, and every other path gets IAS_LOGIN_PAGE_HDR.
     */
    protected String getPageHeader(PageInfo pageInfo) {
        if (m_log.isDebugEnabled()) {
            m_log.debug("Inside IASBasicAuthController getPageHeader");
        }
        String pathInfo = pageInfo.getPath();
        if (m_log.isDebugEnabled()) {
            m_log.debug("Path = " + pathInfo);
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        String result = null;

        final String[] params = new String[1];
        params[0] = request.getParameter("txnName");
        // A missing txnName becomes an empty string, so the message argument is never null; for
        // example, no parameter yields the header with an empty name.
        if (params[0] == null) {
            params[0] = "";
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("Transaction Name :" + params[0]);
        }

        if (pathInfo.equals("webapp/e2e/trace/mainresults")) {
            result = WebappStr.getMessage(request, "MAIN_PAGE_HEADER", params);
        } else {
            result = WebappStr.getMessage(request, "IAS_LOGIN_PAGE_HDR");
        }


        if (m_log.isDebugEnabled()) {
            m_log.debug("Header = " + result);
        }
        return result;
    }

    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
    {
        if (m_log.isDebugEnabled()) {
            m_log.debug("Inside IASBasicAuthController.handleEvent");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Clears any forward already in the request, so the forward checked later can only be one
        // set while this event is handled.
        PageForward pageForward = (PageForward)request.getAttribute("pageForward");
        if (pageForward != null) {
            request.removeAttribute("pageForward");
        }
        String pageName = null;
        String pathInfo = pageInfo.getPath();
        if (m_log.isDebugEnabled()) {
            m_log.debug("Path " + pathInfo);
        }
        Map queryParams = pageInfo.getQueryParams();
        String eventParam = (String)queryParams.get("event");
        if (m_log.isDebugEnabled()) {
            m_log.debug("Event = " + eventParam);
        }
        // Only the "ok" event on the login page path runs credential processing; any other path or
        // event just renders the page.
        if ((pathInfo.equals("webapp/e2e/trace/iasdmsloginpage")) &&
                (eventParam != null) &&
        (eventParam.equals("ok"))) {
            pageName = handleLoginRequest(pageInfo);
        }

        // Puts the WebappMsg resource bundle in the request under "WebappMsgBundle" on every
        // event, so the page can look up its strings.
        String theString1 = oracle.sysman.eml.webapp.WebappMsg.class.getName();
        pageInfo.getServletRequest()
                .setAttribute("WebappMsgBundle",
                        new BundleDataObject(NLSUtil.getBundle(theString1,
                        		pageInfo.getServletRequest())));

        if (m_log.isDebugEnabled()) {
            m_log.debug("PageForward = " + pageForward);
        }
        // Reads the attribute again because setForwardMainPage stores its forward in the request
        // instead of returning it, and returns null.
        pageForward = (PageForward)request.getAttribute("pageForward");
        if (pageForward != null) {
            WebappHelpTopics.setHelpTopic(pageInfo, pageForward.getPath());
            if (m_log.isDebugEnabled()) {
                m_log.debug("Page Forward " + pageForward.getPath());
            }
            return pageForward;
        }

        // A page name is set only on the error paths, where TraceController.getTraceMainPage
        // returns a page instead of a forward being stored.
        if (pageName != null) {
            WebappHelpTopics.setHelpTopic(pageInfo, pageName);
            if (m_log.isDebugEnabled()) {
                m_log.debug("Setting the page name " + pageName);
            }
            pageInfo.setFileName(pageName);
        }

        return null;
    }

    /**
     * Returns false and sets nothing when pageInfo, txnName, ecid or overview is null, or when
     * libList is null or empty. Otherwise it stores an IASDMSLoginPageData under "iasdmsCredsData"
     * and returns true. Any exception while building it is logged and also gives false.
     */
    public static boolean prepareForLoginPage(PageInfo pageInfo,
            String txnName,
            String ecid,
            TraceResultsOverview overview,
            ArrayList libList,
            boolean forInvalidCredsMsg) {
        if (m_log.isDebugEnabled()) {
            m_log.debug("Inside displayLoginPage");
        }
        if ((pageInfo == null) || (txnName == null) || (ecid == null) || (overview == null)) {
            return false;
        }

        if ((libList == null) || (libList.size() == 0)) {
            return false;
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        ServletContext context = pageInfo.getServletContext();
        try {
            String consoleServlet = EMServletUtil.getConsoleServletPath(context) +
            "/";
            IASDMSLoginPageData credsData = new IASDMSLoginPageData(consoleServlet, txnName,
            ecid,
            libList);

            credsData.setNonTgtTxn(overview.getNonTgtTxn());
            // Target name and type are copied only for transactions tied to a target.
            if (!credsData.getNonTgtTxn()) {
                credsData.setTargetName(overview.getTargetName());
                credsData.setTargetType(overview.getTargetType());
            }
            String hdr = WebappStr.getMessage(request, "IAS_LOGIN_PAGE_HDR");
            credsData.setPageHeader(hdr);
            // The invalid credentials message is added only when the caller asks for it.
            if (forInvalidCredsMsg) {
                credsData.setErrorMsg(WebappStr.getMessage(request, "INVALID_CREDENTIALS_MSG"));
            }
            request.setAttribute("iasdmsCredsData", credsData);
            if (m_log.isDebugEnabled()) {
                m_log.debug("Created the IASDMSLoginPageData object and set in the request");
            }

            return true;
        } catch (Exception ex) {
            m_log.error("Exception ", ex);
            return false;
        }
        
    }

    /**
     * Builds the forward back to the main results page for the trace identified by ecid. The
     * result is null when the forward is stored in the request. It is a page name only when no
     * overview is cached.
     */
    private String setForwardMainPage(PageInfo pageInfo, String txnName, String ecid, String authErrMsg)
    {

        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();

        // Removes the cached entry keyed by ecid plus "oem.webapp.e2e.iasdmscredreqlist" before
        // the overview is read.
        CacheHelper.cleanCache(context, request, ecid + "oem.webapp.e2e.iasdmscredreqlist");

        TraceResultsOverview overview = (TraceResultsOverview)CacheHelper.getCachedObject(context, request, ecid);
        if (overview == null) {
            m_log.error("TraceResultsOverview is NULL");

            String locationRefreshLink = EMServletUtil.getConsoleServletPath(context) + "/";
            TraceResultsOverview dummyOverview = new TraceResultsOverview(txnName, locationRefreshLink, request);
            String errMsg = WebappStr.getMessage(request, "LOGIN_INTERNAL_ERR_MSG");
            return TraceController.getTraceMainPage(dummyOverview,
                    "e2ePlaybackData", errMsg, pageInfo);
        }

        HashMap queryParams = new HashMap();
        HashMap ctxtParams = new HashMap();

        queryParams.put("txnName", txnName);
        queryParams.put("ecid", ecid);
        // authDone=true goes into the forward's query parameters.
        queryParams.put("authDone", "true");
        // Target-bound transactions carry target and type in the query, while others carry
        // isNonTgtTxn=true instead.
        if (!overview.getNonTgtTxn()) {
            queryParams.put("target", overview.getTargetName());
            ctxtParams.put("target", overview.getTargetName());

            queryParams.put("type", overview.getTargetType());
            ctxtParams.put("type", overview.getTargetType());

            ctxtParams.put("ctxType", "Web Applications");
        } else {
            queryParams.put("isNonTgtTxn", "true");
        }
        // A null or empty error message is left out of the query.
        if ((authErrMsg != null) && (authErrMsg.length() > 0)) {
            queryParams.put("authErrMsg", authErrMsg);
        }
        PageForward forward = new PageForward("webapp/e2e/trace/mainresults");
        forward.setForwardQueryParams(queryParams);

        // The same map supplies both the query parameters and the forward properties.
        forward.setForwardProperties(queryParams);
        request.setAttribute("pageForward", forward);
        return null;
    }

    /**
     * Reads the submitted login form for the ecid, records credentials or removals for each listed
     * instance, and ends in setForwardMainPage. Each path returns either null with a forward
     * stored in the request or the name of an error page.
     */
    private String handleLoginRequest(PageInfo pageInfo) {
    	if (m_log.isDebugEnabled()) {
    		m_log.debug("Inside handleLoginRequest");
    	}
    	HttpServletRequest request = pageInfo.getServletRequest();
    	ServletContext context = pageInfo.getServletContext();
    	String txnName = null;
    	String ecid = null;

    	try {
    		Map queryParams = pageInfo.getQueryParams();
    		String consoleServlet = EMServletUtil.getConsoleServletPath(context) + "/";
    		txnName = (String)queryParams.get("txnName");
    		// A missing transaction name falls back to the localized ADHOC_TXN_NAME text.
    		if (txnName == null) {
    			txnName = WebappStr.getMessage(request, "ADHOC_TXN_NAME");
    		}
    		ecid = (String)queryParams.get("ecid");
    		// Without an ecid nothing cached can be found, so the main page is rendered directly
    		// with the website bundle message PB_RESP_TIME_NOT_AVAIL_MSG.
    		if (ecid == null) {
    			m_log.error("ECID is null");
    			TraceResultsOverview dummyOverview = new TraceResultsOverview(txnName, consoleServlet, request);
    			String errMsg = ControllerUtil.getString("PB_RESP_TIME_NOT_AVAIL_MSG", websiteBundleClass, pageInfo);
    			dummyOverview.setPageHeader(getPageHeader(pageInfo));
    			return TraceController.getTraceMainPage(dummyOverview, "e2ePlaybackData", errMsg, pageInfo);
    		}
    		String numDMSLoginReqStr = (String)queryParams.get("numDMSLoginReq");
    		int numOfLoginReq = 0;
    		// A missing or non-numeric count throws inside parseInt, the exception is swallowed
    		// and the count stays 0, which is then handled as no instances. For example, "abc"
    		// gives 0.
    		try {
    			numOfLoginReq = Integer.parseInt(numDMSLoginReqStr);
    		} catch (Exception ex) {
    		}
    		if (numOfLoginReq <= 0) {
    			String errMsg = WebappStr.getMessage(request, "NO_IAS_INST_FOR_CREDS_MSG");
    			m_log.error(errMsg);
    			return setForwardMainPage(pageInfo, txnName, ecid, errMsg);
    		}

            String noCredsStr;
            String baseUrlStr;
            String realmStr;
            String userName;
            String password;
            // Each index selects one set of form fields named by IASDMSLoginPageData; for example,
            // numDMSLoginReq=2 reads index 0 and index 1.
            for (int i = 0; i < numOfLoginReq; i++) {
                noCredsStr = (String)queryParams.get(IASDMSLoginPageData.getNoCredsAvailParamName(i));
                baseUrlStr = (String)queryParams.get(IASDMSLoginPageData.getBaseUrlParamName(i));
                realmStr = (String)queryParams.get(IASDMSLoginPageData.getRealmParamName(i));
                userName = (String)queryParams.get(IASDMSLoginPageData.getUsernameParamName(i));
                password = (String)queryParams.get(IASDMSLoginPageData.getPasswordParamName(i));
                if (m_log.isDebugEnabled()) {
                    m_log.debug("Base URL " + baseUrlStr);
                    m_log.debug("realm " + realmStr);
                }
                // The "noCredsAvail" marker means no credentials were given for this base URL, so
                // it is removed from the fetch list for this ecid.
                if ("noCredsAvail".equals(noCredsStr))
      
                {
                	//remove this base URL form hte requiesterd URLs list
                	TraceController.removeFromFetchList(context, request, ecid, baseUrlStr);
                }
                else{
                    BasicAuthCredentials creds = null;
                    // If the credentials object cannot be built, the error is logged and this
                    // instance is skipped while the loop goes on.
                    try {
                    	creds = new BasicAuthCredentials(realmStr,userName,password);
                    	
                    }
                    catch (Exception ex) {
                    	m_log.error(ex);
                    }

                    if (creds != null) {
                    	if (m_log.isDebugEnabled()) {
                    		m_log.debug("Adding the credentials to the session");
                    	}
                    	// Valid credentials are stored through TraceController under their base
                    	// URL.
                    	TraceController.setCredentails(context, request, baseUrlStr, creds);
                    }
                }
            }
            return setForwardMainPage(pageInfo, txnName, ecid, null);
        } catch (Exception ex) {
        	m_log.error("Exception ", ex);
        	return setForwardMainPage(pageInfo, txnName, ecid, WebappStr.getMessage(request, "INTERNAL_ERR_MSG"));
        }

    }
}
