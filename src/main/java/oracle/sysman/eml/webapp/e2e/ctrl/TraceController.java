/*
 * Serves the end-to-end trace pages for a transaction playback: it turns browser timing parameters
 * into result beans, fetches and parses server trace XML for an execution context ID (ECID), and
 * renders the cached results as overview, component detail, call stack and tree pages. handleEvent
 * picks a handler by request path, and each handler returns a page path or stores a PageForward on
 * the request. Handlers share state through CacheHelper: the TraceResultsOverview is stored under
 * the ECID itself, and address lists, removed lists, login lists and component table entries under
 * the ECID plus a suffix. Credentials are kept in one map keyed by base URL. The postresults
 * request must come first, because the mainresults, tracedetails, traceNodeStack and tracetree
 * pages only read what it cached, and the node stack page also needs the table entries cached by
 * the details page. Every handler catches its own exceptions and falls back to the main results
 * page with a message.
 */
package oracle.sysman.eml.webapp.e2e.ctrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.chronos.data.TxnPlayBackResults;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.e2e.data.BasicAuthCredentials;
import oracle.sysman.eml.webapp.e2e.data.BrowserResults;
import oracle.sysman.eml.webapp.e2e.data.J2EECompTraceDetails;
import oracle.sysman.eml.webapp.e2e.data.TraceAddress;
import oracle.sysman.eml.webapp.e2e.data.TraceFetch;
import oracle.sysman.eml.webapp.e2e.data.TraceResultDetails;
import oracle.sysman.eml.webapp.e2e.data.TraceResults;
import oracle.sysman.eml.webapp.e2e.data.TraceResultsOverview;
import oracle.sysman.eml.webapp.e2e.data.TraceTreeDumpUI;
import oracle.sysman.eml.webapp.e2e.data.TraceXMLHandler;
import oracle.sysman.util.chronos.CacheHelper;
import oracle.sysman.util.chronos.ControllerUtil;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;

/**
 * The main controller for End-to-End trace pages.
 * End-to-End Trace page shows the result of a transaction playback,
 * which may contain Trace data or browser only data.
 */
public class TraceController  extends PageHandler{

	/**
	 * Logger shared by all methods; debug and info output is guarded by level checks so that
	 * message strings are only built when that level is enabled.
	 */
	private final static Category m_log =
		Category.getInstance("console.csm.target");

	/**
	 * Class name of the website resource bundle, passed to ControllerUtil.getString to look up the
	 * playback error and validation messages.
	 */
	private final static String websiteBundleClass = oracle.sysman.resources.website.WebsiteResourceBundle.class.getName();

	/**
	 * Parameter that holds how many fetch entries follow; entry i is read from JSESS_ID+i and
	 * BASE_URL+i, so njsid=2 means fj0, bu0, fj1 and bu1 are read.
	 */
	private final static String NUM_JSESSID  =  "njsid";  //Number of JSession Ids
	private final static String JSESS_ID  = "fj";
	private final static String BASE_URL  = "bu";

	
	// handling source parameter
	private final static String  SOURCE_PARAM = "src";
	private final static String  RECORDER_SRC =  "rec";
	/**
	 * Value of SOURCE_PARAM that selects the server trace path on postresults; it is compared
	 * case-insensitively, and any other value, or no value, gives the browser-only playback path.
	 */
	private final static String  TRACE_SRC = "trc";

	private final static String TRACE_KEY =  "trc";
	
	/**
	 * Cache key of the single HashMap from base URL to BasicAuthCredentials; it has no ECID
	 * prefix, so stored credentials are found for every ECID in the same cache scope.
	 */
	private final static String IAS_DMS_CREDS_MAP = "oem.webapp.e2e.ias_dms_creds_map";
	/**
	 * Suffix appended to the ECID to form a cache key; for ECID "abc" the Vector of TraceAddress
	 * objects is stored under "abcoem.webapp.e2e.all_ias_inst_addrlist".
	 */
	private final static String ALL_TRACE_ADDRESSES_CACHE = "oem.webapp.e2e.all_ias_inst_addrlist";
	/**
	 * Suffix for the ECID-keyed ArrayList of addresses that removeFromFetchList took out of the
	 * fetch list; getRemovedIASInstErrMsg builds a message from it.
	 */
	private final static String REMOVED_IAS_ADDR_LIST_CACHE = "oem.webapp.e2e.removed_ias_inst_addrlist";
	
	private final static String TREE_NAV_LIST_CACHE_NAME = "treeNavigationList";
	/**
	 * Suffix for the component table entries that the details page caches and the node stack page
	 * requires.
	 */
	private final static String J2EE_COMP_TABLE_ENTRIES_CACHE_NAME = "j2eeCompTableEntriesList";
	/**
	 * Cache key of the ordered ECID list that removeOldDataFromSession uses to drop the oldest
	 * cached results.
	 */
	private final static String SESS_ECID_LIST_CACHE = "webapp_sess_ecid_list";

	private static final String REG_TEST_ENV_PARAM = "regression_env";
	/**
	 * Upper bound used by removeOldDataFromSession: entries are dropped while the list holds two
	 * or more, then the current ECID is added, so at most two ECIDs stay listed.
	 */
	private static final int MAX_ECID_IN_SESSION = 2;	
	/**
	 * Servlet context init parameter; when it equals ENABLED, each fetched XML document is written
	 * to the info log before parsing.
	 */
	private final static String DUMP_E2E_TRACE_FILE_PROPERTY = "dumpE2ETraceFile";
	private final static String ENABLED="enabled";
	
	

	/**
	 * Builds the localized page header from the path and from the "pageTypeAttr" request
	 * attribute, so the result depends on handlers setting that attribute before they call this.
	 * Any other path yields an empty string, and on postresults an unknown or missing page type
	 * also leaves it empty.
	 */
	protected String getPageHeader(PageInfo pageinfo) {
		String path = pageinfo.getPath();
		HttpServletRequest request =   pageinfo.getServletRequest();
		Map params = pageinfo.getQueryParams();

		String header ="";

		// For mainresults, a missing or unmatched page type falls through to the "TRACE_RESULTS:
		// <name>" form, so the header is never empty on this path.
		if ( path.equals("webapp/e2e/trace/mainresults") ) {

		    String pageType = (String)request.getAttribute("pageTypeAttr");
		  	// The message API takes its substitution arguments as an array, which is why the name
		  	// sits in a one-element array.
		  	String name[] = new String[1];
		  	name[0] = (String)params.get("txnName");

			// Name lookup order is txnName, then name, then the empty string, so the header never
			// shows "null".
			if(name[0] == null){
				name[0] = (String)params.get("name");
			}

			if ( name[0] == null ){
				name[0]="";
			}
			
			if ( m_log.isDebugEnabled())
				m_log.debug("Transaction Name :"+name[0]);
			if( pageType != null && pageType.equals("browserResults")){
				header	= WebappStr.getMessage(request, "PLAYBACK_RESULTS_HDR",name);
			}else if (pageType != null && pageType.equals("iasLoginPage")){
				header	= WebappStr.getMessage(request, "IAS_LOGIN_PAGE_HDR");
			}
		  	else{
	    		header = WebappStr.getMessage(request,"TRACE_RESULTS")+": "+ name[0];
			}

		}else if ( path.equals ("webapp/e2e/trace/tracedetails") ) {

	  		String j2eeComp = (String)params.get("j2eecomp");
	  		header	= WebappStr.getMessage(request, "TRACE_COMPONENTS_PAGE_HEADER");

		}else if ( path.equals ("webapp/e2e/trace/traceNodeStack") ) {

	  		String j2eeComp = (String)params.get("j2eecomp");
	  		header	= WebappStr.getMessage(request, "TRACE_COMP_DETAIL_PAGE_HEADER");

		}else if ( path.equals("webapp/e2e/trace/tracetree") ) {

	  		header	= WebappStr.getMessage(request, "TRACE_TREE_PAGE_HEADER");

	    }else if ( path.equals("webapp/e2e/trace/postresults") ) {
	    		// Unlike mainresults, this branch reads only the "name" parameter and has an
	    		// explicit serverResults case, which handleTraceResults selects before fetching.
	    		String pageType = (String)request.getAttribute("pageTypeAttr");
        	  	String name[]=new String[1];
        	  	name[0] = (String)params.get("name");
    			if ( name[0] == null )
    				name[0]="";
    			if ( m_log.isDebugEnabled())
    				m_log.debug("Transaction Name :"+name[0]);

    			if( pageType != null && pageType.equals("browserResults")){
    				header	= WebappStr.getMessage(request, "PLAYBACK_RESULTS_HDR",name);
    			}else if( pageType != null && pageType.equals("serverResults")){
    				header	= WebappStr.getMessage(request, "TRACE_RESULTS")+": "+ name[0];
    			}else if (pageType != null && pageType.equals("iasLoginPage")){
    				header	= WebappStr.getMessage(request, "IAS_LOGIN_PAGE_HDR");
    			}

	    }

		return header;
	}
	/**
	 * Dispatches on the request path. Any forward that a handler stores on the request overrides
	 * the returned page location; otherwise that location becomes the page file name and sets the
	 * help topic.
	 */
	protected PageForward handleEvent(PageInfo pageinfo) throws ServletException, IOException {

		if ( m_log.isDebugEnabled() )
			m_log.debug("Inside TraceController.handleEvent, Path " + pageinfo.getPath() );

		HttpServletRequest request =   pageinfo.getServletRequest();
		// A PageForward already on the request is removed first, so the check at the end only
		// reacts to a forward stored while this request's handler ran.
		PageForward pageForward = (PageForward)request.getAttribute("pageForward");
		if(pageForward != null){
			request.removeAttribute("pageForward");
		}

		String pageLocation = null;


		Map params = pageinfo.getQueryParams();
		String path= pageinfo.getPath( );

		// This is a separate if rather than part of the else-if chain, but the paths are distinct,
		// so at most one handler runs per request.
		if ( path.equals("webapp/e2e/trace/testdataupload") ) {
			pageLocation = handleTestTraceResults(pageinfo);
		}

	    if ( path.equals("webapp/e2e/trace/postresults") ) {
	    	// pbPostData carries an '&'-separated key=value record. It is merged into the query
	    	// parameters before the source check, so an "src" value inside the record can choose
	    	// the branch.
	    	String postRecord = (String)params.get("pbPostData");
	    	if(postRecord != null){
				parsePostData(postRecord, params,request);
			}

	    	String traceSource = (String)params.get(SOURCE_PARAM);
	    	if (traceSource != null && traceSource.equalsIgnoreCase(TRACE_SRC)){
	    		pageLocation = handleTraceResults(pageinfo);
	    	}else{
		    	pageLocation = handlePlayBackResults(pageinfo);
	    	}
	     }

		if ( path.equals("webapp/e2e/trace/mainresults") ) {
			String postRecord = (String)params.get("pbPostData");

			if(postRecord != null){
				parsePostData(postRecord, params,request);
			}

			// authDone=true marks the return from the login page; the fetch is then repeated with
			// the cached addresses. Without it the cached overview is shown again, with sorting
			// applied when requested.
			String authDone  = (String)params.get("authDone");
			if(authDone != null && authDone.equalsIgnoreCase("true")){
				pageLocation = handleFetchAndDisplayResults(pageinfo);
			}
			else{
				pageLocation = handleTraceOverview(pageinfo);
			}
		}
		else if ( path.equals("webapp/e2e/trace/tracedetails")) {

			pageLocation = handleTraceResultsDetails(pageinfo);

		}else if ( path.equals("webapp/e2e/trace/traceNodeStack")) {

			pageLocation = handleJ2EECompTraceDetails(pageinfo);

		}else if ( path.equals("webapp/e2e/trace/tracetree")) {

			pageLocation = handleTraceTree(pageinfo);

		}

		// The message bundle is put on the request for every path, including requests whose
		// handler failed.
		pageinfo.getServletRequest().setAttribute("WebappMsgBundle", new BundleDataObject(NLSUtil.getBundle(oracle.sysman.eml.webapp.WebappMsg.class.getName() , pageinfo.getServletRequest())));

		// A forward stored by a handler, for example during login preparation, wins over the page
		// location the handler returned.
		pageForward = (PageForward)request.getAttribute("pageForward");
		if(pageForward != null){
			WebappHelpTopics.setHelpTopic(pageinfo, pageForward.getPath());
			if(m_log.isDebugEnabled())
			m_log.debug("Page Forward " + pageForward.getPath() );
			return pageForward;
		}
		// A null location leaves the file name untouched; this happens only for paths that no
		// branch handles.
		if(pageLocation != null) {
			WebappHelpTopics.setHelpTopic(pageinfo, pageLocation);
			if(m_log.isDebugEnabled())
			m_log.debug("Setting the page name " + pageLocation);
			pageinfo.setFileName(pageLocation);
		}
		return null;
	}


	/**
	 * Merges "k1=v1&k2=v2" pairs into params, overwriting existing keys. A pair without a value is
	 * skipped, and since StringTokenizer drops empty tokens, "a=b=c" gives a the value "b" and
	 * "x==y" gives x the value "y".
	 */
	private void parsePostData(String postRecord, Map params, HttpServletRequest request) {

		if(params == null){
			return;
		}
		if(postRecord == null || postRecord.length() == 0){
			return;
		}

		StringTokenizer  tokenizer = new StringTokenizer(postRecord, "&");
		while (tokenizer.hasMoreTokens()){
			String token = tokenizer.nextToken();
			StringTokenizer tokenizer2 = new StringTokenizer(token, "=");
			String key =null;
			Object value=null;
			if (tokenizer2.hasMoreTokens()){
				key = tokenizer2.nextToken();
				if (tokenizer2.hasMoreTokens()){
					// Only the value goes through URLUtil.decode; the key is used exactly as it
					// appears in the record.
					value =URLUtil.decode(tokenizer2.nextToken());
					// The transaction name is also copied to the request attribute "txnName" so
					// that later steps can read it from the request.
					if ( key.equals("name")) {
						request.setAttribute("txnName", value);
					}
					params.put(key,value);
				}
			}
		}

	}

	/**
	 * Handles playback results coming from server. In this case only browser timing data will be collected in the end
	 * @param pageinfo
	 * @return
	 * @throws ServletException
	 * @throws IOException
	*/
	private String handlePlayBackResults(PageInfo pageinfo)
	throws ServletException, IOException {

		try{
			
			// A non-null result is the path of an error page already prepared on the request, so
			// it is returned at once.
			String pageForward  = collectBrowserTimingData(pageinfo);
			if (pageForward != null)
				return pageForward;
								
			//In this case we just display Browser timings
			HttpServletRequest  request  = pageinfo.getServletRequest();

			Map queryParamsMap  = pageinfo.getQueryParams();

			String target = (String)queryParamsMap.get("name");
			if(target == null){
				target = WebappStr.getMessage(request,"ADHOC_TXN_NAME");
			}

			// Set by collectBrowserTimingData on success, so it holds one BrowserResults per step.
			ArrayList browserDataList=(ArrayList)request.getAttribute("browserTimingData");
			// The overload without a message shows the browser timings with neither an info nor an
			// error message.
			return handleBrowserOnlyData(target,browserDataList,pageinfo);
		}catch (Exception e) {
			//Internal error So we can not proceed
			return returnInternalErrorPage(pageinfo, e);
		}

	}

	/**
	 * Reads the playback status and per-step timings from the query parameters. It returns null on
	 * success, after storing an ArrayList of BrowserResults as request attribute
	 * "browserTimingData"; otherwise it returns a page path with the message already set.
	 */
	private String collectBrowserTimingData(PageInfo pageinfo)  {
		try{
			
  		HttpServletRequest  request  = pageinfo.getServletRequest();
  		ServletContext  servletContext = pageinfo.getServletContext();
  		Map queryParamsMap  = pageinfo.getQueryParams();

  		NLSUtil.getClientLocale(request);

			// A missing "error" parameter is treated as malformed playback input rather than as
			// success.
			String error = (String)queryParamsMap.get("error");
			if(error == null){
				String message =  ControllerUtil.getString("INVALID_PB_PARAMS_MSG",websiteBundleClass,pageinfo);
				m_log.error(message);
				return returnEmptyTracePage(message, pageinfo);
			}
			int errorCode = 0;
			try{
				// A non-numeric status becomes -1 and falls to the default case; error=abc shows
				// the internal error message followed by "abc". Status 0 is success.
				errorCode =Integer.parseInt(error);
			}catch (NumberFormatException e){
				errorCode = -1;
			}
			if(errorCode != 0) {
				String tmpError = null;
				m_log.error(error);
				// Codes 3, 4 and 8 get dedicated messages; every other non-zero code gets the
				// internal error text with the raw code appended, for example the message followed
				// by "5".
				switch(errorCode){
					case 1:
					case 2:
					case 5:
					case 6:
					case 7:
						tmpError = ControllerUtil.getString("PB_INTERNAL_ERR_MSG",websiteBundleClass,pageinfo) + error;
					break;
					case 3:
						tmpError = ControllerUtil.getString("PB_ALREADY_RECORDING_MSG",websiteBundleClass,pageinfo);
						break;
					case 4:
						tmpError = ControllerUtil.getString("PB_ALREADY_PLAYINGBACK_MSG",websiteBundleClass,pageinfo);
						break;
					case 8:
						tmpError = ControllerUtil.getString("PB_UNABLE_TO_PB_COMPLETE_TXN",websiteBundleClass,pageinfo);
						break;
					default:
						tmpError = ControllerUtil.getString("PB_INTERNAL_ERR_MSG",websiteBundleClass,pageinfo) + error;
				}
				m_log.error(tmpError);
				return returnEmptyTracePage(tmpError,pageinfo);

		    }

			//Valid data is available in the client for display
			int count=0;
			// A missing or non-numeric nsteps leaves count at 0, which is rejected below.
			String numsteps = (String)queryParamsMap.get("nsteps");
			try{
				if(numsteps != null){
					count = Integer.parseInt(numsteps);
				}
			}catch (Exception e){
				//Nothing to be done
			}
			String target = (String)queryParamsMap.get("name");
			if(target == null){
				target = WebappStr.getMessage(request,"ADHOC_TXN_NAME");
			}

			
	    // Console servlet path with a trailing slash, given to TraceResultsOverview; the same
	    // expression is rebuilt in several handlers.
	    String webSitePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString();

			

			if(count <= 0){
				m_log.error("Invalid number of steps parameter");
				String message = ControllerUtil.getString("TXN_REC_INVALID_NUM_STEPS",websiteBundleClass,pageinfo);
				m_log.error(message);
				return returnTraceMainPage(new TraceResultsOverview(target,webSitePath,request),"e2ePlaybackData",message,pageinfo);
			}
			if ( m_log.isDebugEnabled() )
			  m_log.debug("count = "+count);

			ArrayList performanceBeanList = new ArrayList();
			// Step i is read from url<i>, rt<i>, mod<i>, rm<i> and trc<i>; nsteps=2 reads url0
			// through trc0 and then url1 through trc1.
			for(int i=0;i<count;i++){
				String rtKey = "rt";
				String urlKey = "url";
				String rmKey = "rm";
				String modKey = "mod";
				String trcKey = "trc";

				String urlParam = (String)queryParamsMap.get(urlKey+Integer.toString(i));
				String rtParam = (String)queryParamsMap.get(rtKey+Integer.toString(i));
				String modParam = (String)queryParamsMap.get(modKey+Integer.toString(i));
				String rmParam =  (String)queryParamsMap.get(rmKey+Integer.toString(i));
				String traceKey =  (String)queryParamsMap.get(trcKey+Integer.toString(i));

				if ( m_log.isDebugEnabled() ){
					m_log.debug(urlKey+Integer.toString(i)+"="+urlParam);
					m_log.debug(rtKey+Integer.toString(i)+"="+rtParam);
					m_log.debug(modKey+Integer.toString(i)+"="+modParam);
					m_log.debug(rmKey+Integer.toString(i)+"="+rmParam);
					m_log.debug(trcKey+Integer.toString(i)+"="+traceKey);
				}

				BrowserResults bPerformanceBean = null;
				try {
					// If any one step cannot be turned into BrowserResults, the whole collection
					// ends with the response-time-unavailable message and no partial list is
					// stored.
					bPerformanceBean = new BrowserResults(urlParam,rtParam,modParam,rmParam,traceKey);
				} catch (Exception e) {
					return returnTraceMainPage(new TraceResultsOverview(target,webSitePath,request),"e2ePlaybackData", ControllerUtil.getString("PB_RESP_TIME_NOT_AVAIL_MSG",websiteBundleClass,pageinfo),pageinfo);
				}
				performanceBeanList.add(bPerformanceBean);
			}
			if(m_log.isDebugEnabled())
			m_log.debug("Collected browser timeing data and setting the results in request  ");
			
			request.setAttribute ("browserTimingData", performanceBeanList);
			
		}catch (Exception e) {
			//Internal error So we can not proceed
			return returnInternalErrorPage(pageinfo, e);
		}
		
		// Null tells the caller that timing data is now on the request.
		return null;
		
	}
	/**
	 * Server trace path (src=trc). Browser timings are collected first, then the ECID and target
	 * are checked, and an overview is cached under the ECID with older ECIDs trimmed. After that,
	 * one TraceAddress is built per fetch entry, and either the login page is shown for servers
	 * without credentials or the fetch starts.
	 */
	private String handleTraceResults(PageInfo pageinfo)
	throws ServletException, IOException
    {

		//Trace key parameter is set, so we have to fetch trace results from Trace Servers



  	try{
  		HttpServletRequest  request  = pageinfo.getServletRequest();
  	  ServletContext  servletContext = pageinfo.getServletContext();
  	  Map queryParamsMap  = pageinfo.getQueryParams();

  	  String pForward  = collectBrowserTimingData(pageinfo);
		if (pForward != null)
			return pForward;

		ArrayList browserDataList = (ArrayList)request.getAttribute("browserTimingData");
  	  if(m_log.isDebugEnabled())
  	  m_log.debug("Got browser timeing data ");
		

		String target =(String)queryParamsMap.get("name");
		
	      String webSitePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString();


		if(target == null){
			target = WebappStr.getMessage(request,"ADHOC_TXN_NAME");
		}

		// Without an ECID there is nothing to fetch from the servers, so the browser timings are
		// shown with an info message rather than an error.
		String ecid = (String)queryParamsMap.get("ecid");
		if(ecid == null){
			String message = WebappStr.getMessage(request,"NO_SERVER_DATA_TO_FETCH_MSG");
			m_log.error(message);
			
			return handleBrowserOnlyData(target,browserDataList,pageinfo,message,false);
		}

		TraceResultsOverview resultsDataObj = new TraceResultsOverview(target,webSitePath,request);
		
		if(m_log.isDebugEnabled())
		m_log.debug("Set Target name and type");
		//Get the details for this Trace.
		String isNonTgtTxnParam = (String)queryParamsMap.get("isNonTgtTxn");
		boolean isNonTgtTxn = false;
		if(isNonTgtTxnParam != null && isNonTgtTxnParam.equals("true")){
			isNonTgtTxn = true;
		}
		String targetName=null;
		String targetType=null;

		//Set Target name and type in the UI
		if(!isNonTgtTxn){
			targetName =(String)queryParamsMap.get("target");
			targetType =(String)queryParamsMap.get("type");

			if(targetName == null || targetName.length() == 0 || targetType == null || targetType.length() == 0){
				m_log.error("Invalid number of steps parameter");
				String message =  ControllerUtil.getString("TARGET_NAME_TYPE_FOUND_MSG",websiteBundleClass,pageinfo);
				m_log.error(message);
				return returnTraceMainPage(new TraceResultsOverview(target,webSitePath,request),"e2ePlaybackData",message,pageinfo);
			}
				
			resultsDataObj.setTargetName(targetName);
			resultsDataObj.setTargetType(targetType);
		}
		resultsDataObj.setNonTgtTxn(isNonTgtTxn);
		if ( m_log.isDebugEnabled() )
		  m_log.debug("Set the browser results in the resultsDataObj ");
		resultsDataObj.setBrowserDataList(browserDataList);
		
		// The overview is cached before the old ECIDs are trimmed; the trim then appends this ECID
		// as the newest entry.
		CacheHelper.setCachedObject(servletContext,request, ecid,resultsDataObj);
    //Remove old data from the session
    removeOldDataFromSession(servletContext,request,ecid);

		String jsessionCount=(String)queryParamsMap.get(NUM_JSESSID);

		int count=0;
		try{
			// A missing or invalid njsid parses to nothing and leaves count 0, which again leads
			// to the browser-only page.
			count=Integer.parseInt(jsessionCount);
		}catch (Exception e){
		//Nothing to be done
		}
		if ( m_log.isDebugEnabled() )
		m_log.debug("Number of Fetches required "+count);

		if(count <= 0 ){

			String message = WebappStr.getMessage(request,"NO_SERVER_DATA_TO_FETCH_MSG");
			m_log.error(message);
			return handleBrowserOnlyData(target,browserDataList,pageinfo,message,false);
		}

		Vector allTraceAddressList = null;

			String errorUrls = null;
			ArrayList authList=null;
			for (int i=0; i < count; i++){
				String sessionKey = JSESS_ID;
				String baseURLkey = BASE_URL;

				String jSessionId = (String)queryParamsMap.get(sessionKey+String.valueOf(i));
				String baseURL = (String)queryParamsMap.get(baseURLkey+String.valueOf(i));

				TraceAddress ta=null;

				try{
					ta = new TraceAddress(baseURL, ecid,jSessionId);


					BasicAuthCredentials cred = getCredentials(servletContext,request,baseURL);
					if(cred == null){
						if(authList!= null){
							//Check if already added to the list
							boolean addToList = true;
							for(int j=0;j<authList.size();j++){
								TraceAddress authTa = (TraceAddress)authList.get(j);
								if(baseURL.equals(authTa.getBaseURL())){
									addToList = false;
									break;
								}
							}
							if(addToList){
								authList.add(ta);
							}
						}else{
							authList = new ArrayList();
							authList.add(ta);
							if ( m_log.isDebugEnabled() )
								m_log.debug("Credentials required for baseUrl "+baseURL );
						}
					}else{
						ta.setCredentials(cred);
					}
				}catch (Exception e){
			   		m_log.error("Error while collecting the data for "+baseURL +", ecid = "+ecid+", jsession id = "+jSessionId );

			   		if (errorUrls == null){
			   			errorUrls = baseURL;
			   		}else
			   			errorUrls = errorUrls+", "+baseURL;
				}
				if(allTraceAddressList == null){
					allTraceAddressList =   new Vector();
				}
				allTraceAddressList.addElement(ta);
			}
	//Set this in the session;

			CacheHelper.setCachedObject(servletContext,request,ecid+ALL_TRACE_ADDRESSES_CACHE,allTraceAddressList);
			if ( m_log.isDebugEnabled() )
			   m_log.debug("All trace addresses are stored in the session");
		
		    // Login takes precedence over fetching. The list is cached under the ECID plus
		    // "oem.webapp.e2e.iasdmscredreqlist", which cleanupCachedObjects later removes, and
		    // the login page is shown without the access-error message.
		    if(authList!= null && authList.size()>0){
		    	CacheHelper.setCachedObject(servletContext,request,ecid+"oem.webapp.e2e.iasdmscredreqlist",authList);
		    	if ( m_log.isDebugEnabled() )
		    	  m_log.debug("Forwarding to Login page ");
		    	return displayLoginPage(pageinfo,ecid,target,authList,false);
		    }
		    if ( m_log.isDebugEnabled() )
		    	 m_log.debug("Involing handleFetchAndDisplayResults ");

		    // Sets the page type before the fetch so that the postresults header takes the
		    // "TRACE_RESULTS: <name>" form.
		    request.setAttribute("pageTypeAttr", "serverResults");
		    
		    return handleFetchAndDisplayResults(pageinfo);
			
	 	}catch (Exception e){
	 		//Internal error So we can not proceed
	 		return returnInternalErrorPage(pageinfo, e);
	 	}

    }

     /**
      * Fetches and parses the server trace for the ECID, using the overview and address Vector
      * cached by handleTraceResults. It is reached from that method and from mainresults with
      * authDone=true, and on success it returns the main results path with "e2ePlaybackData" set.
      */
     private String handleFetchAndDisplayResults(PageInfo pageinfo) throws
		ServletException, IOException {
     	try{
     		HttpServletRequest  request  = pageinfo.getServletRequest();
     		ServletContext  servletContext = pageinfo.getServletContext();
     		Map queryParamsMap  = pageinfo.getQueryParams();
     		String target = (String)queryParamsMap.get("name");
    		String webSitePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString();

     		if(target == null){
    			// The name comes from "name" first and then "txnName"; it can still be null, in
    			// which case getBrowserDataObj throws and the internal error page is shown.
    			target = (String)queryParamsMap.get("txnName");
     		}
    		String ecid = (String)queryParamsMap.get("ecid");

    		if(ecid == null){
    			TraceResultsOverview traceResults = new TraceResultsOverview(target,webSitePath,request);
    			String message =  ControllerUtil.getString("PB_RESP_TIME_NOT_AVAIL_MSG",websiteBundleClass,pageinfo);
    			m_log.error(message);
    			return returnTraceMainPage(traceResults,"e2ePlaybackData",message,pageinfo);
    		}

    		TraceResultsOverview resultsDataObj =
    			(TraceResultsOverview)CacheHelper.
                getCachedObject(servletContext,request, ecid);
    		ArrayList browserDataList = resultsDataObj == null ? null : resultsDataObj.getBrowserDataList();
    		Vector traceAddresses =
    			(Vector)CacheHelper.getCachedObject(servletContext,request,ecid+ALL_TRACE_ADDRESSES_CACHE);
    		
    	    // Both cached objects are required; once cleanupCachedObjects has run for this ECID,
    	    // the address Vector is gone and this branch is taken.
    	    if(resultsDataObj == null || traceAddresses == null){
    	    		TraceResultsOverview traceResults = new TraceResultsOverview(target,webSitePath,request);
    	    		String message =  ControllerUtil.getString("PB_RESP_TIME_NOT_AVAIL_MSG",websiteBundleClass,pageinfo);
    	    		m_log.error(message);
    		      return returnTraceMainPage(traceResults,"e2ePlaybackData",message,pageinfo);
    	    }

    	    // Credentials are applied again so that any stored through setCredentails after the
    	    // login page are used in this fetch.
    	    for(int i=0;i<traceAddresses.size();i++){
    	    		TraceAddress ta = (TraceAddress)traceAddresses.get(i);
    	    		BasicAuthCredentials cred = getCredentials(servletContext,request,ta.getBaseURL());
    	    		if(cred != null){
    	    			ta.setCredentials(cred);
    	    		}
    	    	}

		    
			ArrayList authList=null;
			if(m_log.isDebugEnabled())
			m_log.debug("Fetching the trace results ");
			Vector xmlResults = null;
			
			java.util.Date start = new java.util.Date(System.currentTimeMillis());
			if(m_log.isInfoEnabled()){
	    		m_log.info("==================================");
				m_log.info("Fetching TraceResults ");
			}
			// The loop below treats element i of the result as the outcome for address i: either
			// an XML String or an Exception.
			xmlResults = TraceFetch.fetch(traceAddresses);
			if(m_log.isInfoEnabled()){
	    		java.util.Date end = new java.util.Date(System.currentTimeMillis());
	    	    long result = end.getTime() - start.getTime();
				m_log.info("Trace Fetching Elapsed Time:  " + result + " milliseconds");
	    		m_log.info("==================================");
			}
			
			String fetchErrors =null;
			// When nothing at all was fetched, the browser timings are shown with an info message.
			if(xmlResults == null || xmlResults.size() == 0){

				if(m_log.isInfoEnabled())
				m_log.info("Displaying Playback results with browser results only");
				String message = WebappStr.getMessage(request,"NO_SRV_DATA_COLLEC_MSG");
				m_log.error("No fetch results returned ");
				return handleBrowserOnlyData(target,browserDataList,pageinfo,message,false);
			}
			ConfigManager configManager = ConfigManager.getInstance(servletContext);

			// The console host, port and base path are handed to the handler before any document
			// is parsed.
			String hostname=(configManager.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost"));
			String port=(configManager.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort"));
			if(m_log.isInfoEnabled())
				m_log.info("XML documents " + xmlResults.size());
			TraceXMLHandler handler = new TraceXMLHandler();
			handler.setOMSHostName(hostname);
			handler.setOMSPort(port);
			handler.setOMSBasePath(new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString());
			

			// When results are already cached for this ECID, the handler is given that object so
			// parsing starts from it.
			if(resultsDataObj.getTraceResults() != null){
				handler.setTraceResultsObj(resultsDataObj.getTraceResults());
			}
			if(m_log.isDebugEnabled())
				m_log.debug("Parsing trace result XML documents ");
			if (m_log.isInfoEnabled()){
				m_log.info("==================================");
				m_log.info("Parsing TraceResults ");
			}
			for ( int i=0; i < xmlResults.size(); i++) {

				Object xmlResult = xmlResults.elementAt(i);
		   	if(xmlResult instanceof String){
					// The init parameter is read again for every document; only the value
					// "enabled" writes the raw XML to the log.
					String dumpToFile=servletContext.getInitParameter(DUMP_E2E_TRACE_FILE_PROPERTY);
					if( m_log.isDebugEnabled() )
						m_log.debug("DUMP_E2E_TRACE_FILE_PROPERTY = "+dumpToFile);
					if (dumpToFile != null && dumpToFile.equals(ENABLED)) {
						if (m_log.isInfoEnabled()){
								m_log.info(xmlResult);
						}
					}
					handler.parseXML((String)xmlResult);
			   	}else{
			   		Exception e = (Exception)xmlResult;
			   		m_log.error("Fetch Exception ",e);
			   		if(e.getMessage() != null && e.getMessage().equals("ACCESS_ERROR")){
			   			if(authList == null){
			   				authList = new ArrayList();
			   			}
			   			authList.add(traceAddresses.elementAt(i));
			   		}
			   		if(fetchErrors == null){
				   		fetchErrors = ((TraceAddress)traceAddresses.elementAt(i)).getBaseURL();
				   		
			   		}else
			   			fetchErrors = fetchErrors +", "+((TraceAddress)traceAddresses.elementAt(i)).getBaseURL();
			   	}
			}

			if (m_log.isInfoEnabled()){
				java.util.Date end = new java.util.Date(System.currentTimeMillis());
				long result = end.getTime() - start.getTime();
				m_log.info(" Trace Data Parsing Elapsed Time:  " + result + " milliseconds");
				m_log.info("==================================");
			}
			TraceResults traceResults = handler.getTraceResults();

			// Parsed results are stored on the overview only when they carry an ECID.
			if((resultsDataObj != null && resultsDataObj.getTraceResults() == null) || (resultsDataObj.getTraceResults() !=traceResults)){
				if(traceResults != null && traceResults.getECID() != null){
					if(m_log.isDebugEnabled())
					m_log.debug("Set the trace results in TraceResultsOverview object");
					resultsDataObj.setTraceResults(traceResults);
				}
			}

			// Access errors lead back to the login page, this time with its message shown, before
			// any partial results are displayed.
			if(authList!= null && authList.size()>0){
				m_log.error("Credentials required, forwarding to login page");
				CacheHelper.setCachedObject(servletContext,request,ecid+"oem.webapp.e2e.iasdmscredreqlist",authList);
				return displayLoginPage(pageinfo,ecid,target,authList,true);
			}
			
			String fetchErrMsg = null;

			if(fetchErrors != null && fetchErrors.length()>0){
				fetchErrMsg = WebappStr.getMessage(request, "TRACE_FETCH_ERROR_MSG", new String[]{fetchErrors});
			}
			
			// Results without an ECID mean no usable trace data, so the browser timings are shown
			// as an error with any fetch error text appended.
			if(traceResults == null || traceResults.getECID() == null){
				String message =  WebappStr.getMessage(request,"INVALID_TRACE_RESULTS_MSG");

					if(fetchErrMsg != null){
						message = message + " "+fetchErrMsg;
					}
				if(m_log.isInfoEnabled())
				m_log.info("Displaying Playback results with browser results only: "+message);
				return handleBrowserOnlyData(target,browserDataList,pageinfo,message,true);
			}

			// Browser data must be attached before computeResponseAgg and prepareUIData run; the
			// header is built last, from the page type set earlier on the request.
			traceResults.setBrowserData(browserDataList);
			resultsDataObj.setBrowserDataBean(getBrowserDataObj(pageinfo,target,browserDataList));
			if ( m_log.isDebugEnabled() )
			  m_log.debug("Merging server and browser data ");
			traceResults.computeResponseAgg();
			resultsDataObj.prepareUIData(request);
			resultsDataObj.setPageHeader(getPageHeader(pageinfo));                           

			// Message precedence: the removed-instance message, with any "authErrMsg" appended, is
			// shown as an error; otherwise "authErrMsg" alone is the error; otherwise fetch errors
			// are only a warning.
			String errMsgParam = (String)queryParamsMap.get("authErrMsg");
			
			String errMsg = getRemovedIASInstErrMsg(servletContext,request,ecid);
			//Errors Occured
			if(errMsg != null && errMsg.length()>0){
				if(errMsgParam != null && errMsgParam.length()>0){
					errMsg = errMsg + errMsgParam;
				}
				m_log.error(errMsg);
				resultsDataObj.setErrorMsg(errMsg);
			}else if(errMsgParam != null && errMsgParam.length()>0){
				m_log.error(errMsgParam);
				resultsDataObj.setErrorMsg(errMsgParam);
			}
			else if(fetchErrMsg != null && fetchErrMsg.length()>0){
				resultsDataObj.setWarnMsg(fetchErrMsg);
				m_log.error("Errors Occured during trace data fetch and parse "+fetchErrMsg);
			}


			request.setAttribute("e2ePlaybackData",resultsDataObj);


			//Clean the cached address lists for this ecid
			cleanupCachedObjects(servletContext,request,ecid);
			return "webapp/e2e/trace/mainresults";

     	}catch (Exception e) {
				//Internal error So we can not proceed
					return returnInternalErrorPage(pageinfo, e );
			}
     }
     

	/**
	 * Hands the cached overview and the addresses that need login to IASBasicAuthController. On
	 * success it marks the page type for the login header and returns the login page; on failure
	 * it returns the main page with a login error message.
	 */
	private String displayLoginPage(PageInfo pageinfo, String ecid, String txnName,
			ArrayList removedList,boolean displayMsg) {

		HttpServletRequest request = pageinfo.getServletRequest();
		ServletContext  servletContext = pageinfo.getServletContext();

		TraceResultsOverview traceResults =
			(TraceResultsOverview)CacheHelper.getCachedObject(servletContext,request, ecid);
		boolean status =
			IASBasicAuthController.prepareForLoginPage(pageinfo,ecid,txnName,traceResults,removedList,displayMsg);

		if(!status){
			m_log.error("TraceResultsOverview is NULL");
	    	 		
	   		String webSitePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString();
    		traceResults = new TraceResultsOverview(txnName,webSitePath,request);

			// Unlike returnTraceMainPage, getTraceMainPage sets no page header on the new
			// overview.
			return getTraceMainPage(traceResults,"e2ePlaybackData",
					WebappStr.getMessage(request,"LOGIN_INTERNAL_ERR_MSG"),pageinfo);
		}
		request.setAttribute("pageTypeAttr", "iasLoginPage");
		return "webapp/e2e/trace/iasdmsloginpage";


	}

	/**
	 * Removes the three ECID-suffixed caches; the overview under the bare ECID and the shared
	 * credentials map are kept.
	 */
	private void cleanupCachedObjects(ServletContext servletContext, HttpServletRequest request, String ecid) {

		if ( m_log.isDebugEnabled() )
			m_log.debug("Cleaning the cached objects ");
		if(ecid == null)
			return;

		//Remove Removed IAS instrance list
		CacheHelper.cleanCache(servletContext,request, ecid+REMOVED_IAS_ADDR_LIST_CACHE);
		CacheHelper.cleanCache(servletContext,request, ecid+ALL_TRACE_ADDRESSES_CACHE);
		CacheHelper.cleanCache(servletContext,request, ecid+"oem.webapp.e2e.iasdmscredreqlist");
	}

	private String getRemovedIASInstErrMsg(ServletContext servletContext,
			HttpServletRequest request, String ecid) {

		if(m_log.isDebugEnabled())
		m_log.debug("Getting the list of IAS instances ignored credentials");

		ArrayList removedList = (ArrayList)CacheHelper.getCachedObject(servletContext,request, ecid+REMOVED_IAS_ADDR_LIST_CACHE);

		if(removedList != null && removedList.size() > 0){

			String errUrl = "";
			for (int j=0;j<removedList.size(); j++){
				TraceAddress ta = (TraceAddress)removedList.get(j);
				errUrl = errUrl + ta.getBaseURL()+";";
			}
			return WebappStr.getMessage(request, "DID_NOT_FETCH_FROM_IAS_MSG", new String[] {errUrl});
		}

		return null;
	}

	/**
	 * Looks up stored credentials by exact base URL string. It returns null when the URL is null
	 * or when no credentials map has been cached yet, and callers treat null as "login needed".
	 */
	public static BasicAuthCredentials getCredentials(ServletContext servletContext,HttpServletRequest request,String baseURL){

		if(m_log.isDebugEnabled())
			m_log.debug("Getting the credentials for URL "+baseURL);
		if(baseURL == null)
			return null;

		HashMap credentialsMap =
			(HashMap)CacheHelper.getCachedObject(servletContext,request, IAS_DMS_CREDS_MAP);
		if(credentialsMap == null)
			return null;

		return (BasicAuthCredentials)credentialsMap.get(baseURL);
	}

	/**
	 * Stores credentials for a base URL, creating and caching the map on first use. A null URL or
	 * null credentials changes nothing, and a second call for the same URL replaces the earlier
	 * entry.
	 */
	public static void setCredentails(ServletContext servletContext, HttpServletRequest request, String baseURL, BasicAuthCredentials  creds){

		if(m_log.isDebugEnabled())
			m_log.debug("Setting the credentials for URL "+baseURL);
		if(baseURL == null)
			return ;
		if(creds == null){
			return;
		}
		HashMap credentialsMap =
			(HashMap)CacheHelper.getCachedObject(servletContext,request, IAS_DMS_CREDS_MAP);

		if(credentialsMap == null){
			credentialsMap = new HashMap();
			CacheHelper.setCachedObject(servletContext,request, IAS_DMS_CREDS_MAP, credentialsMap);
		}

		credentialsMap.put(baseURL, creds);
	}

	
	/**
	 * Moves every cached address whose base URL matches from the fetch Vector to the removed list,
	 * which is created and cached on first use. Nothing happens when the ECID, the URL or the
	 * cached Vector is missing.
	 */
	public static void removeFromFetchList(ServletContext servletContext, HttpServletRequest request,
			String ecid,String baseURL){

		if(m_log.isDebugEnabled()){
			m_log.debug("Ignoring the credentials for IAS instance with URL "+baseURL);
		}

		if(ecid == null || baseURL == null)
			return ;
		Vector traceAddresses =
			(Vector)CacheHelper.getCachedObject(servletContext,request,ecid+ALL_TRACE_ADDRESSES_CACHE);
		ArrayList removedList = (ArrayList)CacheHelper.getCachedObject(servletContext,request, ecid+REMOVED_IAS_ADDR_LIST_CACHE);

		if(traceAddresses == null)
			return;

		if(removedList == null){
			//First time; so create and cache it
			removedList = new ArrayList();
			CacheHelper.setCachedObject(servletContext,request, ecid+REMOVED_IAS_ADDR_LIST_CACHE, removedList);
		}


		for (int i=0;i<traceAddresses.size();i++){
			TraceAddress ta = (TraceAddress)traceAddresses.elementAt(i);
			if(ta != null && ta.getBaseURL() != null && ta.getBaseURL().equals(baseURL)){
				// After a removal the index is stepped back so the element shifted into slot i is
				// checked too; for [A, B, A], removing A leaves [B] and adds A to the removed list
				// twice.
				traceAddresses.remove(i);
				removedList.add(ta);
				i--;
			}
		}
	}
	/**
	 * Displays trace the overview page
	 * @param pageinfo
	 * @return
	 */
	private String handleTraceOverview(PageInfo pageinfo) {
		// Shows the overview cached for the ECID, or an empty page with the no-data message when
		// the ECID or the cached object is missing.
		try{
			HttpServletRequest  request  = pageinfo.getServletRequest();
			ServletContext  servletContext = pageinfo.getServletContext();

			Map queryParamsMap  = pageinfo.getQueryParams();
			String ecid = (String)queryParamsMap.get("ecid");
			//Extract together parameters
			String event  =(String)queryParamsMap.get("event");
			String source =(String)queryParamsMap.get("source");
			String value=(String)queryParamsMap.get("value");
			String state=(String)queryParamsMap.get("state");

			if(m_log.isDebugEnabled()){
				m_log.debug("event="+ event);
				m_log.debug("source="+ source);
				m_log.debug("value="+ value);
				m_log.debug("state="+ state);
				m_log.debug("UIConstants.SORT_EVENT=sort");
			}

			if(ecid == null ){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}

			TraceResultsOverview traceResults =
				(TraceResultsOverview)CacheHelper.getCachedObject(servletContext,request, ecid);

			if(traceResults == null){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}
			
			// The overview is sorted only for a sort event on the URL table ("e2eUrlTableId"),
			// using the "value" and "state" parameters.
			if(event != null && event.equals("sort") && source!= null && source.equals("e2eUrlTableId")){
				traceResults.sort(value,state);
			}
			
			request.setAttribute("e2ePlaybackData",traceResults);
		}catch (Exception e) {
			//Internal error So we can not proceed
			return returnInternalErrorPage(pageinfo, e);
		}
		return "webapp/e2e/trace/mainresults";
	}

	/**
	 * Shows only the browser timings, with the message as an error or as info. The page type is
	 * set before getBrowserDataObj because the header built there depends on it.
	 */
	private String handleBrowserOnlyData(String target,ArrayList browserDataList, PageInfo pageinfo,String message,boolean isError) throws Exception {

		HttpServletRequest request= pageinfo.getServletRequest();
	    request.setAttribute("pageTypeAttr", "browserResults");
		TxnPlayBackResults bPerformanceBean = getBrowserDataObj(pageinfo,target,browserDataList);
		
		if(isError){
			// An error with no text is replaced by the generic internal error message with an
			// empty argument.
			if(message == null || message.equals("")){
				message = WebappStr.getMessage(request,"INTERNAL_ERR_MSG", new String[]{""});
			}
			bPerformanceBean.setErrorMsg(message);
		}
		else if(message != null){
			bPerformanceBean.setInfoMsg(message);
		}
		
		request.setAttribute("playBackResultsBean",bPerformanceBean);
		return "monitoring/website/txn/playbackresults";
	}

	private String handleBrowserOnlyData(String target,ArrayList browserDataList, PageInfo pageinfo) throws Exception{
		HttpServletRequest request= pageinfo.getServletRequest();
	    request.setAttribute("pageTypeAttr", "browserResults");
		request.setAttribute("playBackResultsBean",getBrowserDataObj(pageinfo,target,browserDataList));
		return "monitoring/website/txn/playbackresults";
	}

    /**
     * Builds the playback bean that computes average and maximum times. A null target or an empty
     * list throws, and the caller's catch turns that into the internal error page.
     */
    private TxnPlayBackResults getBrowserDataObj(PageInfo pageinfo,String target,ArrayList browserDataList) throws Exception{

		HttpServletRequest request= pageinfo.getServletRequest();

		if(target == null || browserDataList == null || browserDataList.size() == 0){
			throw new Exception("Invalid parameters to show Playback results page ");
		}

		TxnPlayBackResults bPerformanceBean = new TxnPlayBackResults(target, request.getLocale());
		bPerformanceBean.setBrowserTime(browserDataList);
		bPerformanceBean.computeAvgandMax();
		//Set the header
		String header = getPageHeader(pageinfo);
		if ( m_log.isDebugEnabled() )
			m_log.debug("Playback Results page Header "+header);
		bPerformanceBean.setHeader(header);

		return bPerformanceBean;
	}

	/**
	 * Builds the trace tree view of the cached results for one URL step; a missing or non-numeric
	 * "urlIndex" selects step 0.
	 */
	private String handleTraceTree(PageInfo pageinfo) {
		try{
			HttpServletRequest  request  = pageinfo.getServletRequest();
			ServletContext  servletContext = pageinfo.getServletContext();
					
			Map queryParamsMap  = pageinfo.getQueryParams();

			String ecid = (String)queryParamsMap.get("ecid");
			String urlIndexParam = (String)queryParamsMap.get("urlIndex");
			int urlIndex=0;
			
			try{
				urlIndex = Integer.parseInt(urlIndexParam );
			}catch (Exception e){
				//Nothing to be done
			}

			if(ecid == null){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}
		
			TraceResultsOverview traceResults = (TraceResultsOverview)CacheHelper.getCachedObject(servletContext,request, ecid);

			if(traceResults == null){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}

			TraceResults tResults = traceResults.getTraceResults();
					      
			request.setAttribute("traceTree",new TraceTreeDumpUI(tResults,urlIndex));

		}catch (Exception e) {
			//Internal error So we can not proceed
			return returnInternalErrorPage(pageinfo, e);
		}
		return "webapp/e2e/trace/tracetree";
	}

	/**
	 * Process the request data for detailed trace metrics page
	 * @param pageinfo
	 * @return
	 */
	private String handleTraceResultsDetails(PageInfo pageinfo) {


		try{
		    HttpServletRequest  request  = pageinfo.getServletRequest();
			Map queryParamsMap  = pageinfo.getQueryParams();
			ServletContext  servletContext = pageinfo.getServletContext();		
			String ecid = (String)queryParamsMap.get("ecid");
			
			if(ecid == null){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}
			
			TraceResultsOverview traceResults =
				(TraceResultsOverview)CacheHelper.getCachedObject(servletContext,request, ecid);

			if(traceResults == null){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}
			
			String target =(String)queryParamsMap.get("txnName");
			String caseName =(String)queryParamsMap.get("urlIndex");
			String j2eeComp =(String)queryParamsMap.get("j2eecomp");

			int envoyIdx=0;
			
			try{
				// A missing or non-numeric urlIndex leaves index 0, the first step.
				envoyIdx = Integer.parseInt(caseName);
			}catch (Exception e){
				//Nothing to be done
			}
			int intj2eecomp = getJ2EECompType(j2eeComp);
			 
			NLSUtil.getClientLocale(request);

	    String webSitePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString();
		
			if(target == null){
				target = WebappStr.getMessage(request,"ADHOC_TXN_NAME");
			}			
	
			//Extract together parameters
			String event  =(String)queryParamsMap.get("event");
			String source =(String)queryParamsMap.get("source");
			String value=(String)queryParamsMap.get("value");
			String state=(String)queryParamsMap.get("state");

			if(m_log.isDebugEnabled()){
				m_log.debug("event="+ event);
				m_log.debug("source="+ source);
				m_log.debug("value="+ value);
				m_log.debug("state="+ state);
				m_log.debug("UIConstants.SORT_EVENT=sort");
			}

			
			TraceResultDetails traceResultDetails = new TraceResultDetails(request,target,traceResults.getTraceResults(),intj2eecomp,webSitePath,envoyIdx);		
			
			// Target name and type are copied only for target transactions, matching what
			// handleTraceResults stored.
			if(!traceResults.getNonTgtTxn()){
				traceResultDetails.setTargetName(traceResults.getTargetName());
				traceResultDetails.setTargetType(traceResults.getTargetType());
			}
			// init runs before any sort, so sorting works on the built table.
			traceResultDetails.init();
			if(event != null && event.equals("sort") && source!= null && source.equals("e2eCompTableId")){
				traceResultDetails.sort(value,state);
			}
			traceResultDetails.setPageHeader(getPageHeader(pageinfo));

			request.setAttribute("e2ePlaybackData",	traceResultDetails);
			
			ArrayList j2EECompTableEntriesList = traceResultDetails.getJ2EECompTableEntryList();
			if(j2EECompTableEntriesList != null){
				CacheHelper.setCachedObject(servletContext,request,
						ecid+J2EE_COMP_TABLE_ENTRIES_CACHE_NAME,j2EECompTableEntriesList);
			}
			return "webapp/e2e/trace/tracedetails";
		}catch (Exception e) {
			//Internal error So we can not proceed
			return returnInternalErrorPage(pageinfo, e);
		}

		
	}

	/**
	 * Process detail metrics for JDBC, EJB, SVLTJSP
	 * @param pageinfo
	 * @return
	 */
	private String handleJ2EECompTraceDetails(PageInfo pageinfo) {

		try{
		    HttpServletRequest  request  = pageinfo.getServletRequest();
			Map queryParamsMap  = pageinfo.getQueryParams();
			ServletContext  servletContext = pageinfo.getServletContext();
			String ecid = (String)queryParamsMap.get("ecid");
			int reqDepth = 10;
			String drillDownSrc= (String)queryParamsMap.get("drillDownSrc");

			// The depth value passed to J2EECompTraceDetails is 10 by default and 9 when the
			// drill-down source is "txn".
			if(drillDownSrc != null && drillDownSrc.equals("txn")){
				reqDepth = 9;
			}

			if(ecid == null){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}
			
			TraceResultsOverview traceResults =
				(TraceResultsOverview)CacheHelper.getCachedObject(servletContext,request, ecid);

			if(traceResults == null){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}
			
			String target =(String)queryParamsMap.get("txnName");
			String rowIndexParam =(String)queryParamsMap.get("rowIndex");
			String urlIndexParam =(String)queryParamsMap.get("urlIndex");
			String j2eeComp =(String)queryParamsMap.get("j2eecomp");
			String selectedChoiceParam = (String)queryParamsMap.get("callChoiceNum");

			int rowIndex=0;
			int selectedChoice=0;
			int urlIndex=0;
			
			// rowIndex, callChoiceNum and urlIndex each default to 0 when missing or not numeric.
			try{
				rowIndex = Integer.parseInt(rowIndexParam);
			}catch (Exception e){
				//Nothing to be done
			}
			
			try{
				selectedChoice = Integer.parseInt(selectedChoiceParam);
			}catch (Exception e){
				//Nothing to be done
			}

			try{
				urlIndex = Integer.parseInt(urlIndexParam);
			}catch (Exception e){
				//Nothing to be done
			}

			int intj2eecomp = getJ2EECompType(j2eeComp);
			 
			NLSUtil.getClientLocale(request);

	    String webSitePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString();
		
			ArrayList tableEntries =(ArrayList)CacheHelper.getCachedObject(servletContext,request,
					ecid+J2EE_COMP_TABLE_ENTRIES_CACHE_NAME);
			// Without the entries cached by the details page this view cannot be built, so the
			// no-data page is shown.
			if(tableEntries == null){
				return returnEmptyTracePage(WebappStr.getMessage(request,"NO_TRACE_DATA_FOUND_MSG"),pageinfo);
			}
			
			J2EECompTraceDetails traceResultDetails = new J2EECompTraceDetails(target,
					request,webSitePath,traceResults.getTraceResults(),intj2eecomp,reqDepth,rowIndex,selectedChoice,tableEntries,urlIndex);

			if(!traceResults.getNonTgtTxn()){
				traceResultDetails.setTargetName(traceResults.getTargetName());
				traceResultDetails.setTargetType(traceResults.getTargetType());
			}
			traceResultDetails.init();
			
		    //Extract together parameters
			String event  =(String)queryParamsMap.get("event");
			String source =(String)queryParamsMap.get("source");
			String value=(String)queryParamsMap.get("value");
			String state=(String)queryParamsMap.get("state");

			if(m_log.isDebugEnabled()){
				m_log.debug("event="+ event);
				m_log.debug("source="+ source);
				m_log.debug("value="+ value);
				m_log.debug("state="+ state);
				m_log.debug("UIConstants.SORT_EVENT=sort");
			}

			if(event != null && event.equals("sort") && source!= null && source.equals("e2eCompTableId")){
				traceResultDetails.sort(value,state);
			}
			
			traceResultDetails.setPageHeader(getPageHeader(pageinfo));
			request.setAttribute("e2ePlaybackData", traceResultDetails);

			// The proxy is non-null here because pageinfo is non-null, so the attribute is always
			// set.
			HGridDataProxy gridDataProxy = getJ2EECompDetailProxy(pageinfo);
			
			if(gridDataProxy != null){
				request.setAttribute("j2eeNodeStackProxy", gridDataProxy);
			}
			return "webapp/e2e/trace/traceNodeStack";
		}catch (Exception e) {
			//Internal error So we can not proceed
			return returnInternalErrorPage(pageinfo, e);
		}
	
	}
	

	/**
	 * Receives xml data (in console schema version) as file upload in a browser
	 * @param pageinfo
	 * @return
	 * @throws ServletException
	 * @throws IOException
	 */
	private String handleTestTraceResults(PageInfo pageinfo)
	throws ServletException, IOException
    {

	try{
		HttpServletRequest  request  = pageinfo.getServletRequest();
	  Map queryParamsMap  = pageinfo.getQueryParams();

		// The form field named by "traceDataFile" selects which uploaded stream is parsed.
		HashMap inputStreamMap = ControllerUtil.processMultiPartForm(request,queryParamsMap);
		boolean inputError = false;
		if(inputStreamMap == null){
			inputError = true;
		}

		String traceDataObjName =(String)queryParamsMap.get("traceDataFile");
		if(traceDataObjName == null){
			inputError =true;
		}
		InputStream inputStream = inputStreamMap == null ? null : (InputStream)inputStreamMap.get(traceDataObjName);
		if(inputStream == null){
			inputError = true;
		}
		InputSource source= new InputSource(inputStream);
		ServletContext  servletContext = pageinfo.getServletContext();

		// Timing errors are reported before any upload input error, because inputError is only
		// checked further down.
		String pageForward  = collectBrowserTimingData(pageinfo);
		if (pageForward != null)
			return pageForward;
		

		ArrayList browserDataList=(ArrayList)request.getAttribute("browserTimingData");
  	  	if(m_log.isDebugEnabled())
  	  	m_log.debug("Got browser timeing data ");
		

		String target =(String)queryParamsMap.get("name");
		
	    String webSitePath = new StringBuffer().append(EMServletUtil.getConsoleServletPath(servletContext)).append("/").toString();


		if(target == null){
			target = WebappStr.getMessage(request,"ADHOC_TXN_NAME");
		}

		String ecid = (String)queryParamsMap.get("ecid");
		
		if(ecid == null || inputError){
			TraceResultsOverview traceResultsOverview = new TraceResultsOverview(target,webSitePath,request);
			String message =  ControllerUtil.getString("PB_RESP_TIME_NOT_AVAIL_MSG",websiteBundleClass,pageinfo);
			m_log.error(message);
			return returnTraceMainPage(traceResultsOverview,"e2ePlaybackData",message,pageinfo);
		}

		TraceResultsOverview traceResultsOverview = new TraceResultsOverview(target,webSitePath,request);
		//Get the details for this Trace.
		String isNonTgtTxnParam = (String)queryParamsMap.get("isNonTgtTxn");
		boolean isNonTgtTxn = false;
		if(isNonTgtTxnParam != null && isNonTgtTxnParam.equals("true")){
			isNonTgtTxn = true;
		}
		String targetName=null;
		String targetType=null;

		//Set Target name and type in the UI
		if(!isNonTgtTxn){
			targetName =(String)queryParamsMap.get("target");
			targetType =(String)queryParamsMap.get("type");

			if(targetName == null || targetName.length() == 0 || targetType == null || targetType.length() == 0){
				m_log.error("Invalid number of steps parameter");
				String message =  ControllerUtil.getString("TARGET_NAME_TYPE_FOUND_MSG",websiteBundleClass,pageinfo);
				m_log.error(message);
				return returnTraceMainPage(new TraceResultsOverview(target,webSitePath,request),"e2ePlaybackData",message,pageinfo);
			}
				
			traceResultsOverview.setTargetName(targetName);
			traceResultsOverview.setTargetType(targetType);
		}
		traceResultsOverview.setNonTgtTxn(isNonTgtTxn);
		if ( m_log.isDebugEnabled() )
			m_log.debug("Set the browser results in the resultsDataObj ");
		traceResultsOverview.setBrowserDataList(browserDataList);
		
		// The overview is cached under the ECID before parsing, so later detail pages can find it.
		CacheHelper.setCachedObject(servletContext,request, ecid,traceResultsOverview);

		//Parse the uploaded trace data
		TraceXMLHandler handler = new TraceXMLHandler();

		if(m_log.isDebugEnabled())
			m_log.debug("Parsing trace result XML documents ");
		java.util.Date start = new java.util.Date(System.currentTimeMillis());
		if (m_log.isInfoEnabled()){
			m_log.info("==================================");
			m_log.info("Parsing TraceResults ");
		}
		handler.parse(source);
		if (m_log.isInfoEnabled()){
    		java.util.Date end = new java.util.Date(System.currentTimeMillis());
    	    long result2 = end.getTime() - start.getTime();
			m_log.info(" Trace Data Parsing Elapsed Time:  " + result2 + " milliseconds");
    		m_log.info("==================================");
		}

		TraceResults traceResults = handler.getTraceResults();
		// Parsed results are stored only when they carry an ECID, which the check below then also
		// requires for display.
		if(((traceResultsOverview.getTraceResults() == null)
				|| (traceResultsOverview.getTraceResults() !=traceResults))
				&&  (traceResults != null && traceResults.getECID() != null)){
			
			if(m_log.isDebugEnabled()){
				m_log.debug("Set the trace results in TraceResultsOverview object");
			}
			traceResultsOverview.setTraceResults(traceResults);
		}


		if(traceResults == null || traceResults.getECID() == null){
			String message =  WebappStr.getMessage(request,"INVALID_TRACE_RESULTS_MSG");
			if(m_log.isInfoEnabled())
			m_log.info("Displaying Playback results with browser results only: "+message);
			return handleBrowserOnlyData(target,browserDataList,pageinfo,message,true);
		}

		traceResults.setBrowserData(browserDataList);
		traceResultsOverview.setBrowserDataBean(getBrowserDataObj(pageinfo,target,browserDataList));
		traceResults.computeResponseAgg();
		traceResultsOverview.prepareUIData(request);
		traceResultsOverview.setPageHeader(getPageHeader(pageinfo));
		request.setAttribute("e2ePlaybackData",traceResultsOverview);

		return "webapp/e2e/trace/mainresults";


	 	}catch (Exception e){
	 		//Internal error So we can not proceed
	 		return returnInternalErrorPage(pageinfo, e);
	 	}

    }
	
	/**
	 * Logs the exception with its stack and shows an empty overview whose error wraps the invalid
	 * trace results text inside the internal error message.
	 */
	private String returnInternalErrorPage(PageInfo pageinfo , Exception e) {

		HttpServletRequest  request= pageinfo.getServletRequest();

		m_log.error("Exception ",e);

		String message =WebappStr.getMessage(request,"INTERNAL_ERR_MSG",new String[]{
				WebappStr.getMessage(request,"INVALID_TRACE_RESULTS_MSG")});

		return returnTraceMainPage(new TraceResultsOverview(pageinfo.getServletRequest()),"e2ePlaybackData",message,pageinfo);
		
	
	}
	

	private String returnEmptyTracePage(String message, PageInfo pageinfo) {

		return returnTraceMainPage(new TraceResultsOverview(pageinfo.getServletRequest()),"e2ePlaybackData",message,pageinfo);

	}



	/**
	 * Sets the page header and then delegates; a null overview or attribute name only returns the
	 * main results path.
	 */
	private String returnTraceMainPage(TraceResultsOverview traceResultsOverview, String  attr,String  message, PageInfo pageinfo){

		if(traceResultsOverview == null || attr == null){
			return "webapp/e2e/trace/mainresults";
		}

		traceResultsOverview.setPageHeader(getPageHeader(pageinfo));
		return getTraceMainPage(traceResultsOverview,attr,message,pageinfo);
	}

	/**
	 * Always returns the main results path; when both arguments are present, the message is set as
	 * the error and the overview is stored under the given attribute.
	 */
	public static String getTraceMainPage(TraceResultsOverview traceResults,String  attr,
			String  message, PageInfo pageinfo){

		if(traceResults == null || attr == null){
			return "webapp/e2e/trace/mainresults";
		}
		traceResults.setErrorMsg(message);
		pageinfo.getServletRequest().setAttribute(attr,traceResults);
		return "webapp/e2e/trace/mainresults";
	
	}

 	
	/**
	 * Chooses the grid proxy constructor from the tree event: expand a node, focus on a root,
	 * expand all or collapse all; any other or missing event gives a default proxy. Breadcrumbs
	 * are turned off in every case.
	 */
	private HGridDataProxy getJ2EECompDetailProxy(PageInfo pageinfo) {

		ClientStateHGridDataProxy gridDataProxy = null;

		if(pageinfo == null){
			return null;
		}

		HttpServletRequest request = pageinfo.getServletRequest();
		Map parameters = pageinfo.getQueryParams();

		//========= these are recieved from tree target =============
	    String event= (String)parameters.get("event");
		String state= (String)parameters.get("state");
		String root = (String)parameters.get("root");
		String node = (String)parameters.get("node");
		String source = (String)parameters.get("source");
		
		
	    // The root falls back to the "_root" parameter when "root" is absent.
	    if(root == null){
	    	root = (String)parameters.get("_root");
	    }
	    
		if("expand".equals(event)){
		      gridDataProxy = new ClientStateHGridDataProxy(state, root, node);
		      gridDataProxy.setBreadCrumbsEnabled(false);
		    }else if("focus".equals(event)){
		      gridDataProxy = new ClientStateHGridDataProxy(state,root);
		      gridDataProxy.setBreadCrumbsEnabled(false);
		    }else if("expandAll".equals(event)){
		      gridDataProxy = new ClientStateHGridDataProxy(state, root, true);
		      gridDataProxy.setBreadCrumbsEnabled(false);
		    }else if("collapseAll".equals(event)){
		      gridDataProxy = new ClientStateHGridDataProxy(state, root, false);
		      gridDataProxy.setBreadCrumbsEnabled(false);
		    }else{
		      gridDataProxy = new ClientStateHGridDataProxy();
		      gridDataProxy.setBreadCrumbsEnabled(false);
		    }

		
		return gridDataProxy;
	}

	/**
	 * Keeps the cached ECID list bounded. With ["e1", "e2"] cached and "e3" current, e1 and e2 are
	 * removed in turn and their caches cleaned, leaving ["e3"]; the list is created and cached on
	 * first use.
	 */
	private void removeOldDataFromSession(ServletContext servletContext, HttpServletRequest request, String currEcid){


		ArrayList list=(ArrayList)CacheHelper.getCachedObject(servletContext,request, SESS_ECID_LIST_CACHE);
		if(list != null){
			if(m_log.isDebugEnabled())
			m_log.debug("ECID list size in the session"+list.size());
			//We will allow MAX_ECID_IN_SESSION of ecids to stay in the session
			while (list.size() >= MAX_ECID_IN_SESSION){
				String removeEcid = (String)list.remove(0);
				if ( m_log.isDebugEnabled() )
				  m_log.debug("Removing Ecid data from the session "+removeEcid);
				CacheHelper.cleanCache(servletContext,request,removeEcid);
				// The cache is read again right after cleaning only to log whether the removal
				// took effect.
				TraceResultsOverview traceResults = (TraceResultsOverview)CacheHelper.getCachedObject(servletContext,request, removeEcid);
				if(m_log.isDebugEnabled()){
					if(traceResults == null){
						m_log.debug("Trace Results removed from the sessions");
					}else{
						m_log.debug("Could not remove Trace Results from the sessions");
					}
				}

			}
		}else{
			if(m_log.isDebugEnabled())
			m_log.debug("ECID list size is null");
			list = new ArrayList();
			CacheHelper.setCachedObject(servletContext,request, SESS_ECID_LIST_CACHE,list);
		}
		
		list.add(currEcid);
	}
	
	/**
	 * Maps the "j2eecomp" parameter, ignoring case, to the component code used by the detail
	 * views: jdbc 0, ejb 1, svltjsp 2, url_jdbc 3, url_ejb 4, url_svltjsp 5, and the _detail forms
	 * 6 to 8. Null, blank or unknown values give 0, the same as jdbc.
	 */
	private int getJ2EECompType(String j2eeComp) {

		if ((j2eeComp == null)|| (j2eeComp.trim().equals(""))) {
			return 0;
		}
		if (j2eeComp.equalsIgnoreCase("jdbc")) {
			return 0;
		}
		if (j2eeComp.equalsIgnoreCase("ejb")) {
			return 1;
		}
		if (j2eeComp.equalsIgnoreCase("svltjsp")) {
			return 2;
		}
		if (j2eeComp.equalsIgnoreCase("url_svltjsp")) {
			return 5;
		}
		if (j2eeComp.equalsIgnoreCase("url_ejb")) {
			return 4;
		}
		if (j2eeComp.equalsIgnoreCase("url_jdbc")) {
			return 3;
		}
		
		if (j2eeComp.equalsIgnoreCase("jdbc_detail")) {
			return 6;
		}
		if (j2eeComp.equalsIgnoreCase("ejb_detail")) {
			return 7;
		}
		if (j2eeComp.equalsIgnoreCase("svltjsp_detail")) {
			return 8;
		}

		return 0;

	}
	
}
