/*
 * Handles the events of a blackout administration screen. It covers a main list page (add,
 * create-like, edit, view, delete, stop, sort, refresh, view switch) and a five-step configuration
 * wizard: 1 properties and targets, 2 composite members, 3 host members, 4 schedule, 5 review.
 * Handlers read table selections and request parameters, and they call the PL/SQL package
 * mgmt_blackout_ui for privilege checks, target flattening and saving. Wizard state lives in a
 * session cache dictionary, read and written through BlackoutData.getBlkCache and setBlkCache; the
 * request attribute "step" picks the step to render, and "requestForward" tells
 * handleScheduleEvents whether to validate. Every handler that returns a page does so through
 * doNull, and composite keys are joined with SEP, such as "name|creator|id" for list rows and
 * "name|type" for targets.
 */
package oracle.sysman.eml.admin.rep.blackout;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds only static members: the public handlers share the signature (BajaContext, Page,
 * PageEvent) returning EventResult, and the private helpers build the wizard trees and the
 * timezone list that those handlers store in the cache.
 */
public class BlackoutEvents {

	/**
	 * Suffix added to the shuttle name "targets" to read the parameter listing the shuttle's
	 * selected items as "name|type" tokens separated by ';'.
	 */
	final static String SHUTTLE_TRAILING = ":trailing:items";
	/**
	 * Suffix added to the day-in-year table name to read its row count, giving the parameter name
	 * "dayInYearTable:length".
	 */
	final static String LENGTH = ":length";
	final static String DATES_IN_YEAR_TABLE = "dayInYearTable";
	/**
	 * Handlers split keys with indexOf(SEP), so the text before the first '|' is taken as the name
	 * and the rest as the following part or parts.
	 */
	final static char  SEP  = '|';
	
	final static int ONGOING = 0;
	final static int DURATION = 1;
	final static int ENDDATE = 2;

	/**
	 * Debug and info messages are guarded by level checks, so their strings are only built when
	 * that level is enabled.
	 */
	private static final Category m_log =
	     Category.getInstance(BlackoutEvents.class);

// ---------- Beginning of event handling ----------  

  // -------------------------------- Event handling for Main Page --------------------
  
	public static EventResult doAdd(BajaContext bajaContext,
																														Page   page,
																														PageEvent event) {

	// Opens the configuration page with no blkName or mode property, so the wizard starts as a
	// fresh create; doNull picks the step 1 help topic unless the request already carries a "step"
	// attribute.
	return doNull (bajaContext, new Page ("admin/rep/blackout/blackoutConfig"), event);
  }
  
  
 public static EventResult doChangeView(BajaContext bajaContext,
																															Page   page,
																															PageEvent event) {
	String selView = event.getParameter("selectAView");
	Page mainPage = new Page ("admin/rep/blackout/blackoutsMain");
  
	// When "selectAView" is missing, no selView property is set on the main page.
	if (selView != null) {
	  mainPage.setProperty("selView",selView);
	}
	page = RedirectUtils.getRedirectPage(bajaContext,mainPage);
	return doNull (bajaContext, page, event);
  }	


  /**
   * Returns the result of a mgmt_blackout_ui privilege check for the blackout given by name,
   * creator and blackoutId. Callers treat 1 as allowed, and any SQLException becomes its error
   * code, which the callers map to messages. "delete" and "stop" select their own check functions;
   * any other operation, such as "edit", uses check_modify_privs.
   */
  public static int checkOperationPrivs (BajaContext current,String name,String creator, String blackoutId, String operation) {


	HttpServletRequest request = current.getServletRequest();
	OracleConnection      conn = null;
	OracleCallableStatement  pstm = null;
	int ret = -1;

	try {

	// This first value is overwritten by the if-chain below, whose final else selects the same
	// modify check.
	String sql = "begin ? := mgmt_blackout_ui.check_modify_privs(?,?,?); end; ";    
	if ("delete".equals(operation)) 
		sql = "begin ? := mgmt_blackout_ui.check_delete_privs(?,?,?); end; ";
	else if ("stop".equals(operation))
		sql = "begin ? := mgmt_blackout_ui.check_stop_privs(?,?,?); end; ";
	else
		sql = "begin ? := mgmt_blackout_ui.check_modify_privs(?,?,?); end; ";

	// A connection is fetched from the ConnectionService for this request and released in the
	// finally block together with the statement, on success and on failure.
	conn =
			(OracleConnection)
			((ConnectionService)
			ServiceUtil.getService(
					(ServletContext)
					current.getService(ServletContext.class, null),
					ConnectionService.class.getName())).getConnection(
					request);

	pstm = (OracleCallableStatement) conn.prepareCall(sql);
	pstm.clearParameters();
	// Parameter 1 receives the function's numeric result; parameters 2 to 4 are name, creator and
	// the optional id.
	pstm.registerOutParameter(1, Types.NUMERIC);
	pstm.setString (2, name);
	pstm.setString (3, creator);
	// A null id and an empty id both become SQL NULL, so the database sees the same input
	// whichever form the caller passes.
	if (blackoutId == null || blackoutId.length() == 0)
		pstm.setNull(4,Types.VARCHAR);
	else
		pstm.setString (4, blackoutId);
	pstm.execute ();
	ret = pstm.getInt(1);

	}
	catch (SQLException ex) {
		if (m_log.isInfoEnabled ()){
		m_log.info( "Exception when checking modify/delete/stop privileges",
			ex );
		}
		// The SQL error code replaces the result, so an application error raised inside the check,
		// such as 20703, reaches doEdit, doDelete or doStop as the value they switch on.
		ret = ex.getErrorCode();
	}
	finally {
		JDBCUtil.close (conn, pstm);
	}
	return ret;

  }



  /**
   * Starts the wizard in "createLike" mode, passing the selected row's name and creator (and id,
   * when present) as page properties. With no row selected in table "M", or a null value, it
   * returns null instead of a page.
   */
  public static EventResult doCreateLike(BajaContext bajaContext,
																															Page   page,
																															PageEvent event) {

	HttpSession session  = bajaContext.getServletRequest().getSession();
    HttpServletRequest request    = bajaContext.getServletRequest();
	ServletRequestDataSet dataSet =
		new ServletRequestDataSet( bajaContext.getServletRequest(), "M" );

	int index = SingleSelectionBean.getSelectedIndex( dataSet );
	String selName = null;
	String blackoutName = null;
	String creator = null;
	String blackoutId = null;
	if ( index != -1 )
	  selName = (String) dataSet.getItem( index ).selectValue(null, "name" );
	if (selName != null) {
	  // The packed value holds three parts: for "nightly|admin1|" the first split gives "nightly",
	  // the remainder "admin1|" then gives creator "admin1", and the id is the empty string.
	  blackoutName = selName.substring(0,selName.indexOf(BlackoutEvents.SEP));
	  selName = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());
	  creator = selName.substring(0,selName.indexOf(BlackoutEvents.SEP));
	  blackoutId = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());
	  Page mainPage = new Page ("admin/rep/blackout/blackoutConfig");
	  mainPage.setProperty ("blkName", blackoutName);
	  mainPage.setProperty ("blkCreator", creator);
	  // createdThru is set only for a non-empty id, so a blank third part leaves the property
	  // absent.
	  if (blackoutId != null && blackoutId.length() > 0)
		 mainPage.setProperty("createdThru",blackoutId);

	  mainPage.setProperty ("mode","createLike");

	  page = RedirectUtils.getRedirectPage(bajaContext, mainPage);
	  return doNull (bajaContext, page, event);

	}
	return null;
  }




  /**
   * Opens the wizard in "edit" mode when editing is allowed; otherwise it shows an explanation on
   * the confirm page. The selView property, defaulting to "active", is copied to the confirm page.
   */
  public static EventResult doEdit(BajaContext bajaContext,
																															Page   page,
																															PageEvent event) {

	HttpSession session  = bajaContext.getServletRequest().getSession();
	HttpServletRequest request    = bajaContext.getServletRequest();
	ServletRequestDataSet dataSet =
		new ServletRequestDataSet( bajaContext.getServletRequest(), "M" );

	int index = SingleSelectionBean.getSelectedIndex( dataSet );
	String selView = page.getProperty("selView");
	if (selView == null) {
	  selView = "active";
	}
	String selName = null;
	String blackoutName = null;
	String creator = null;
	String blackoutId = null;
	if ( index != -1 )
	  selName = (String) dataSet.getItem( index ).selectValue(null, "name" );
	if (selName != null) {
	  blackoutName = selName.substring(0,selName.indexOf(BlackoutEvents.SEP));
	  selName = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());
	  creator = selName.substring(0,selName.indexOf(BlackoutEvents.SEP));
	  blackoutId = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());

	  ResourceBundle resbundle =
	 NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

	  // A non-empty id skips the database check altogether and sets 20710, which the message chain
	  // below maps to AGENT_CREATED.
	  int canModify = -1;

	  // blackouts created through an agent cannot be modified here
	  if (blackoutId != null && blackoutId.length() > 0)
		  canModify = 20710;
	  else
		  canModify = BlackoutEvents.checkOperationPrivs(bajaContext,blackoutName,creator,blackoutId,"edit");
	  if (m_log.isDebugEnabled()) {
		m_log.debug("Can the user modify this blackout: " + canModify);
	  }

	  // Only a result of exactly 1 allows editing. The redirect carries name and creator but no
	  // createdThru, because only id-less blackouts can reach this branch.
	  if (canModify == 1) {
		  Page mainPage = new Page ("admin/rep/blackout/blackoutConfig");
		  mainPage.setProperty ("blkName", blackoutName);
		  mainPage.setProperty ("blkCreator", creator);

		  mainPage.setProperty ("mode","edit");

		  page = RedirectUtils.getRedirectPage(bajaContext, mainPage);
		  return doNull (bajaContext, page, event);
	  }
	  else {
		  // The delete-confirm page is reused as a message page. "question" set to "false" and
		  // "action" set to "edit" are request attributes, and the page is returned directly
		  // rather than redirected, so they are present when this request renders it.
		  Page confirmPage = new Page("admin/rep/blackout/blackoutDelConfirm");
		  request.setAttribute("question","false");
		  request.setAttribute("action","edit");

		  // Each known code picks a bundle message formatted with the blackout name; -1 and any
		  // code not listed fall back to NO_MODIFY_PRIVS.
		  if (canModify == -1) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_MODIFY_PRIVS"), new Object[] {blackoutName}));
		  }
		  else if (canModify == 20709) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NOT_CREATED_BY"), new Object[] {blackoutName}));
		  }
		  else if (canModify == 20703) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_SUCH_BLACKOUT"), new Object[] {blackoutName}));
		  }
		  else if (canModify == 20710) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("AGENT_CREATED"), new Object[] {blackoutName}));
		  }
		  else if (canModify == 20711) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("INV_STATE_FOR_MOD"), new Object[] {blackoutName}));
		  }
		  else if (canModify == 20714) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_PRIVS_ON_SEL_TARGETS"), new Object[] {blackoutName}));
		  }
		  else if (canModify == 20715) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_PRIVS_ON_HOST_TARGETS"), new Object[] {blackoutName}));
		  }
		  else {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_MODIFY_PRIVS"), new Object[] {blackoutName}));
		  }
		  confirmPage.setProperty ("selView",selView);
		  return doNull (bajaContext, confirmPage, event);

	  }
	}
	return null;
  }

  /**
   * Opens the read-only view of the selected blackout in "view" mode; with no selection, the view
   * page opens without a blkName.
   */
  public static EventResult doView(BajaContext bajaContext,
																															Page   page,
																															PageEvent event) {

	HttpServletRequest request    = bajaContext.getServletRequest();
	HttpSession session  = request.getSession();
	ServletRequestDataSet dataSet =
		new ServletRequestDataSet( bajaContext.getServletRequest(), "M" );
	Page mainPage = new Page ("admin/rep/blackout/blackoutView");
  
	int index = SingleSelectionBean.getSelectedIndex( dataSet );
	if ( index != -1 ) {
	  String selName = (String) dataSet.getItem( index ).selectValue(null, "name" );
	  if (selName != null) {
		// blkName is taken before the value is split further, using the same three-part layout as
		// doCreateLike.
		mainPage.setProperty ("blkName", selName.substring(0,selName.indexOf(BlackoutEvents.SEP)));
		selName = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());
		String creator = selName.substring(0,selName.indexOf(BlackoutEvents.SEP)); 
		String blackoutId = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());
		mainPage.setProperty ("blkCreator", creator);
		if (blackoutId != null && blackoutId.length() > 0)
		   mainPage.setProperty("createdThru",blackoutId);

		mainPage.setProperty ("mode","view");
		String selView = page.getProperty("selView");
		if (selView != null)
		   mainPage.setProperty("selView",selView);

		// Clears the cached data named for mainPage, the page being opened, not for the current
		// page, so the view does not start from an earlier visit's data.
		CacheManager manager =(CacheManager)ServiceUtil.getService(
									 bajaContext,CacheManager.class.getName());
		manager.resetCachedObject (session , BlackoutData.getBlkCacheName(request, mainPage) );
	  }
	}

	page = RedirectUtils.getRedirectPage(bajaContext,mainPage);


	return doNull (bajaContext, page, event);
  }

  /**
   * Leaves the wizard. The wizard cache for the current page is cleared first, dropping unsaved
   * input, and then the main page opens with the same selView.
   */
  public static EventResult doCancel(BajaContext bajaContext,
	Page   page, PageEvent event) {

	CacheManager manager = (CacheManager)ServiceUtil.getService(bajaContext,
		CacheManager.class.getName());
	HttpServletRequest request = bajaContext.getServletRequest();
	manager.resetCachedObject(request.getSession(), BlackoutData.getBlkCacheName(request, page));      

	Page mainPage = new Page("admin/rep/blackout/blackoutsMain");
	String selView = page.getProperty("selView");
	if (selView != null)
	  mainPage.setProperty("selView", selView);
	page = RedirectUtils.getRedirectPage(bajaContext,mainPage);

  // The event is passed as null; doNull reads only the page and the request.
  return doNull (bajaContext, page, null);

  }

// page specific null handler
  public static EventResult doNull(BajaContext bajaContext,
	Page   page,
	PageEvent event) {

	HttpServletRequest request = bajaContext.getServletRequest();
	String pageName = page.getName();
	if ("admin/rep/blackout/blackoutsMain".equals(pageName)){
		Help.setHelpTopic( bajaContext, "oem_admin_cs_main_blackouts" );
	}
	else if (
	 "admin/rep/blackout/blackoutConfig".equals(pageName)){

		// Configuration help topics are numbered by step: a "step" attribute of "3" gives
		// "oem_admin_cs_cfg_blackouts3", and a missing or blank one gives topic 1. Handlers must
		// set "step" before calling doNull to get the matching topic.
		String stepString = (String)request.getAttribute("step");
		if (stepString == null || stepString.trim().length() == 0) 
				stepString = "1";
		int stepNum = Integer.parseInt(stepString);               
	
		Help.setHelpTopic( bajaContext, "oem_admin_cs_cfg_blackouts"+stepNum);
	}
	else if ("admin/rep/blackout/blackoutView".equals(pageName)){
		Help.setHelpTopic( bajaContext,"oem_admin_cs_view_blackouts" );
	}

	return new EventResult( page );

  }

  public static EventResult doRefresh(BajaContext bajaContext,
	Page   page,
	PageEvent event) {
	// reset the blackout cache for the current context and do the regular doNull
	HttpServletRequest request = bajaContext.getServletRequest();
	CacheManager manager = (CacheManager)ServiceUtil.getService(bajaContext,
	CacheManager.class.getName());
	manager.resetCachedObject(request.getSession(), BlackoutData.getBlkCacheName(request, page));      


	return doNull( bajaContext, page, event );
  }

 /**
  * Records table navigation for the table named by the "source" parameter. "M" is the main list,
  * and "O", "S", "D", "DT" and "P" are tables on review step 5; the start row and show-all flag go
  * into that table's details cache.
  */
 public static EventResult handleGoto(BajaContext bajaContext,
	Page page, PageEvent event){

	HttpServletRequest request  = bajaContext.getServletRequest();

		
	int showAll = 0;
	
	String targetStepStr = event.getParameter("value"); 
	
	if (targetStepStr == null || targetStepStr.trim().length() == 0) 
			targetStepStr = "1";

	// "all" sets the show-all flag and restarts at row 1; a value of "21" starts at row 21 with
	// show-all false.
	if ("all".equals(targetStepStr)) {
		showAll = 1;
		targetStepStr = "1";
	}
	int targetStepNum = 1;
	try {
		targetStepNum = Integer.parseInt(targetStepStr);               
	}
	catch(Exception e){
		// A non-numeric value falls back to row 1.
		targetStepNum = 1;               
		targetStepStr = "1";
	}


	String source = event.getParameter("source");

    // Any other source ends the handler with null and changes no cache.
    if (!(source.equals("M") || source.equals("O") ||  source.equals("S") ||
		   source.equals("D") ||source.equals("DT") || source.equals("P"))) return null;


	
	// The details cache is created when absent, so the first navigation on a table still stores
	// its position.
	DictionaryData mainDataObject = BlackoutData.getTableDetailsCache (bajaContext, page, source);
  	if (mainDataObject == null)                                           
  	  mainDataObject = new DictionaryData();

	mainDataObject.put("tableNavStart",targetStepStr);
	mainDataObject.put("tableNavShowAll", showAll == 1 ? Boolean.TRUE : Boolean.FALSE);

	BlackoutData.setTableDetailsCache(bajaContext, page,source, mainDataObject);   


	// Wizard tables keep the user on review step 5 of the same page, while "M" redirects to the
	// main page with the current selView.
	if (source.equals("O") ||  source.equals("S") ||
		source.equals("D") ||source.equals("DT") || source.equals("P")) {

		request.setAttribute("step","5");
		return doNull( bajaContext, page, event );
	}
	else {
		String selView = page.getProperty("selView");
		Page mainPage = new Page ("admin/rep/blackout/blackoutsMain");
		if (selView != null) {
		  mainPage.setProperty("selView",selView);
		}
		Page mainredirectPage = RedirectUtils.getRedirectPage(bajaContext,mainPage);
	
		return doNull( bajaContext, mainredirectPage, event );
	}
 }

/**
 *  This event is fired whenever the current page (config) is being navigated away from
 */
 public static EventResult handleNavGoto(BajaContext bajaContext,
	Page page, PageEvent event){

	
	// Moves between wizard steps: the "step" parameter is the step being left and "value" the step
	// requested. Each branch first saves what the step being left holds, then chooses the next
	// step and prepares the data that step needs.
	HttpServletRequest request  = bajaContext.getServletRequest();
	String pageName = page.getName();
	
	DictionaryData blkCache = BlackoutData.getBlkCache(bajaContext, page);


	
	// Get the following data from cache -> number of composites, number of hosts
	// and the status of the blackout
	int numComps = 0, numHosts = 0, blkStatus = -1;
	// Without a cache, the counts stay 0 and the status -1; the composite count decides where a
	// backward move from step 3 lands.
	if (blkCache != null) {	
		String value = (String)blkCache.selectValue(null,"numComps");
		numComps = BlackoutData.getIntValue(value,0);
		value =  (String)blkCache.selectValue(null,"numHosts");
		numHosts = BlackoutData.getIntValue(value,0);
		value =  (String)blkCache.selectValue(null,"blkStatus");
		blkStatus = BlackoutData.getIntValue(value,-1);
	}
	
	String targetStepStr = event.getParameter("value"); 
	int targetStepNum = Integer.parseInt(targetStepStr);               
	   
	String source = event.getParameter("step");
	if (source == null)
		return null;
	int step = Integer.parseInt(source);               

	request.setAttribute("step",source);

	// && binds tighter than ||, so the branch runs when leaving step 1 forward, even with no cache
	// yet, or from any step when a cache exists. For example, moving from step 2 back to step 1
	// with an expired cache shows blkCacheExpiredErr.
	if (step == 1 && targetStepNum > step || (blkCache != null)) {
		// Any move from step 1 that gets here goes through handlePropNextEvent, which validates
		// the properties and decides the next step; requestForward is set to "true" whatever the
		// target.
		if (step == 1) {
			request.setAttribute("requestForward","true");
			
			return handlePropNextEvent (bajaContext,page, event);

		}
		else if (step == 2) {
			// save the selections from page 2
			DictionaryData composites = (DictionaryData)blkCache.selectValue(null,"composites");
			HashMap selectedIDs = (HashMap)blkCache.selectValue(null,"selTargets");
			if (m_log.isDebugEnabled()) {
				m_log.debug("updating user selections");
			}

			// The updated tree and selTargets are put back into the cache before
			// getAllSelectedHosts is given that cache.
			composites = BlackoutData.updateCheckBoxValues(bajaContext,composites,selectedIDs);
			blkCache.put("composites",composites);
			blkCache.put("selTargets",selectedIDs);
			
			// generate a list of selected hosts and their ids for the next step ($step 3)

			HashMap allHostList = BlackoutData.getAllSelectedHosts(blkCache);
			// A null host list leaves the earlier allSelectedHostsList and numHosts in place.
			if (allHostList != null) {
				blkCache.put("allSelectedHostsList",allHostList);
				numHosts = allHostList.size();
				blkCache.put("numHosts",numHosts + "");
			}
			BlackoutData.setBlkCache(bajaContext, page, blkCache);   

			// If next page is 3 or 4, do what is needed, otherwise, return
			if (targetStepNum > step) {
				request.setAttribute("requestForward","true");
				if (numHosts > 0) {
					request.setAttribute("step","3");
					// Flatten the targets into Node,Host components
					getFlattenedHosts(bajaContext,page);
				}
				else {
					// Get the list of timezones
					getAvailableTimezones (bajaContext,page);

					request.setAttribute("step","4");
				}
			}
			else {
				request.setAttribute("requestForward","false");
				request.setAttribute("step","1");
			}

			return doNull (bajaContext, page,event);

		}

		else if (step == 3) {
			// store all the checkbox selections made by the user so far
			DictionaryData hosts = (DictionaryData)blkCache.selectValue(null,"hosts");
			HashMap selectedIDs = (HashMap)blkCache.selectValue(null,"selTargets");
			if (m_log.isDebugEnabled()) {
				m_log.debug("updating user selections");
			}
			hosts = BlackoutData.updateCheckBoxValues(bajaContext,hosts,selectedIDs);
			blkCache.put("hosts",hosts);
			blkCache.put("selTargets",selectedIDs);

			BlackoutData.setBlkCache(bajaContext, page, blkCache);   
			
			// If next page is 4, get the list of timezones, otherwise go back
			if (targetStepNum > step) {
				request.setAttribute("requestForward","true");
				if (m_log.isDebugEnabled()) {
				 m_log.debug("Moving forward from the hosts page");
				}
				
				// Get the list of timezones
				getAvailableTimezones (bajaContext, page);
				
				request.setAttribute("step","4");
			} 
			else {
				if (m_log.isDebugEnabled()) {
				 m_log.debug("Moving backward from the hosts page");
				}
				request.setAttribute("requestForward","false");
				// A backward move skips step 2 when no composite members were found; numComps "0"
				// gives step 1.
				if (numComps > 0)
					request.setAttribute("step","2");
				else
					request.setAttribute("step","1");

			}
			return doNull (bajaContext, page,event);

		}
		else if (step == 4) {
			// requestForward tells handleScheduleEvents whether to validate the schedule form; the
			// step routing happens there.
			if (targetStepNum > step) 
				request.setAttribute("requestForward","true");
			else
				request.setAttribute("requestForward","false");
	
			return handleScheduleEvents(bajaContext,page, event);
		}               
		else if (step == 5) {
			// The review step can only go back: any request from step 5, forward or not, lands on
			// step 4.
			request.setAttribute("requestForward","false");
			request.setAttribute("step","4");
			return doNull(bajaContext, page, event);
		}               
	}
	else {
		// Without a cache, no step's data can be saved, so the current page is redrawn with the
		// expiry error.
		request.setAttribute("blkCacheExpiredErr",Boolean.TRUE);
		return doNull(bajaContext, page, event);
	}

	// Reached only for a step outside 1 to 5 while a cache exists.
	return null;
 }
 


 /**
  * handler for event.  called from wizard page handleNavGoto event
  */
 private static EventResult handlePropNextEvent (BajaContext bajaContext,
	 Page page,
	 PageEvent event) {

	 // Validates and stores step 1 (name, description, reason, job option, selected targets), then
	 // flattens composites and routes to step 2 when composite members exist, to step 3 when hosts
	 // are selected, and to step 4 otherwise, or back to step 1 on any error. Every check runs
	 // before routing, so each failing field gets its own error attribute.
	 HttpServletRequest request  = bajaContext.getServletRequest();

	 DictionaryData blkCache = BlackoutData.getBlkCache(bajaContext, page);
	 
	 // On the first visit no cache exists yet, so a new dictionary is filled here and saved at the
	 // end.
	 if (blkCache == null)
		 blkCache = new DictionaryData();

	 HashMap selectionIDS = (HashMap)blkCache.selectValue(null,"selTargets");

	 // boolean flag to stop processing if some invalid data.
	 boolean noError = true;

	 // see if there is a name for the blackout
	 String blackoutName = event.getParameter( "blkName" );
	 // When the form sends no name, the page's blkName property is used instead.
	 if (blackoutName == null)
		 blackoutName = (String)page.getProperty("blkName");               

	 if (m_log.isDebugEnabled()) {
		 m_log.debug("blackout name to submit ****" + blackoutName);
	 }
	 if (blackoutName == null) {
		 noError = false;
		 request.setAttribute("blkNoNameErr",Boolean.TRUE);
	 }
	 else {
		// The length check comes first, so a 65-character name gets only the length error; names
		// of 64 or fewer characters then go through verifyName, where "Patch 1" passes and
		// "_patch" fails.
		if (blackoutName.length() > 64) {
			 noError = false;
			 request.setAttribute("blkInvNameLengthErr",Boolean.TRUE);
		 }
		 else if (!verifyName(blackoutName)) {
			 noError = false;
        	 request.setAttribute("blkInvNameErr",Boolean.TRUE);
       }
	 }

	 // see if there is a comment for the blackout
	 // see if there is a reason for the blackout
	 // this will be shown if a previously existing purpose is selected
	 String blackoutComments = event.getParameter( "blkComm" );
	 // Only the length is checked; a missing description is allowed and stored as "".
	 if (blackoutComments != null && blackoutComments.length() > 2000) {
		 noError = false;
		 request.setAttribute("blkInvDescErr",Boolean.TRUE);
	 }
	 String blackoutReason = event.getParameter( "blkReason" );
	 String checked = event.getParameter( "purposeChkBox" );
	 // checked is reset to FALSE on each submit, so an unticked box clears an earlier tick.
	 blkCache.put("checked",Boolean.FALSE);

	 if (checked != null && checked.equals("checked")) {
	   blkCache.put("checked",Boolean.TRUE);
	   String newBlackoutReason = event.getParameter( "newPurpose" );
	   if (newBlackoutReason != null)
	   	blkCache.put("newPurpose",newBlackoutReason);

		 // With the box ticked, the new purpose must be non-blank and at most 64 characters, and
		 // it replaces the reason chosen from the list; its raw text is cached before validation.
		 if (newBlackoutReason == null || newBlackoutReason.trim().length() == 0) {
			 noError = false;
			 request.setAttribute("blkNoNewReasonErr",Boolean.TRUE);
		 }
		 else {
			 if (newBlackoutReason.length() > 64) {
				 noError = false;
				 request.setAttribute("blkInvReasonErr",Boolean.TRUE);
			 }
			 else {
				 blackoutReason = newBlackoutReason;
			 }
		 }

	 }
	 else {
		 // Without the box, a blank list reason becomes null, is stored as "", and raises
		 // blkNoReasonErr.
		 if (blackoutReason == null || blackoutReason.trim().length() == 0) {
			 blackoutReason = null;
			 noError = false;
			 request.setAttribute("blkNoReasonErr",Boolean.TRUE);
		 }
	 }

	 // Values are stored even when invalid, with nulls turned into "".
	 blkCache.put("blkName", blackoutName != null?  blackoutName : "");
	 blkCache.put("blkComm", blackoutComments != null?  blackoutComments : "");
	 blkCache.put("blkReason", blackoutReason != null?  blackoutReason : "");

	 String jobState = event.getParameter( "jobsChkBox" );
	 if (jobState != null && jobState.equals("jobsChecked"))
		 blkCache.put("jobsChecked",Boolean.TRUE);
	 else
		 blkCache.put("jobsChecked",Boolean.FALSE);

	 // Prepare a list of selected targets.. The request attribute
	 // includes all the items in the shuttle. In blackout, we make a
	 // distinction between selected composites and selected hosts

	 // See if the user selected any top level hosts
	 StringTokenizer hc = null;
	 // The trailing list looks like "web1|host;db1|database", one token per selected item.
	 String selectedList = event.getParameter("targets" + BlackoutEvents.SHUTTLE_TRAILING);
	 if (selectedList != null) {
	   hc = new StringTokenizer(selectedList,";");
	 }

	 // With no tokens, the error is set and the loop below does nothing.
	 if (hc == null || !hc.hasMoreTokens()) {
		 noError = false;
		 request.setAttribute("blkNoTgtsSelErr",Boolean.TRUE);
	 }

	 HashMap targetLabels = (HashMap) blkCache.selectValue(null, "targetLabels");
	 if (targetLabels == null)
		 targetLabels = new HashMap();

	 HashMap typeLabels = (HashMap) blkCache.selectValue(null, "typeLabels");
	 if (typeLabels == null)
		 typeLabels = new HashMap();
	   
	 int numSelectedTargets = 0;
	 GenDataObjectList tlist = new GenDataObjectList(false);

	 HashMap selListIDs = new HashMap();

	 ArrayMap data;
	 ArrayMap tgtNames = new ArrayMap(2, 2);

     HashMap selectedHosts = new HashMap();

	// Each token is split at its first SEP: "web1|host" gives name "web1" and type "host", and
	// host tokens are also collected in selectedHosts for step 3. Display labels come from
	// targetLabels, falling back to the raw name.
	while (hc != null && hc.hasMoreTokens() ) {

		 String targetsLocation = hc.nextToken();
		 String targetName = targetsLocation.substring (0, targetsLocation.indexOf(BlackoutEvents.SEP));

		 String targetLabel = (String)targetLabels.get(targetName);
		 if (targetLabel == null)
			 targetLabel = targetName;

		 String targetType = targetsLocation.substring(targetsLocation.indexOf(BlackoutEvents.SEP)+1, targetsLocation.length());

		 data = new ArrayMap(2, 2);
		 data.put("targetName", targetLabel);
		 data.put("actualTypeName", targetType);
	  
		 if ("host".equals(targetType)) {
			 selectedHosts.put(targetName,targetName);
		 }
		 data.put("selectedID",targetsLocation);
    	 tlist.addItem(new DictionaryData( data));

		 // An earlier propagate choice for the same "name|type" key is kept; new targets get "na".
		 String selTarget = null;
		 if (selectionIDS != null) {
		    selTarget = (String)selectionIDS.get(targetsLocation);
 		 }
		 if (selTarget != null) {
           selListIDs.put(targetsLocation,selTarget);
		 }
		 else
           selListIDs.put(targetsLocation,"na");


		 numSelectedTargets++;
	 }

	 // put the list of selected targets in the request attr thats bound to tags
	 DictionaryData allSelectData = new DictionaryData();
	 allSelectData.put("actualData",tlist);
	 // "S" holds the rows for the selected-targets table. selTargets is replaced as a whole, so
	 // targets taken off the shuttle lose their stored choice.
	 blkCache.put("S",allSelectData);

	 blkCache.put("selTargets",selListIDs);

	 if (m_log.isDebugEnabled()) {
		m_log.debug("Selected IDS -> " + selListIDs);
	 }

	 if (noError) {
	   // get the dependent targets as well that need to be blacked out...
	   int numNodes =
	   getFlattenedTargets(bajaContext, page); 

       // getFlattenedTargets has stored the composites tree and returned the number of top-level
       // nodes; the selected hosts and their count are stored for the host step.
       blkCache.put("numComps",numNodes + "");
	   blkCache.put("allSelectedHostsList",selectedHosts);
	   int i = selectedHosts.size();
	   blkCache.put("numHosts",i + "");

		if (numNodes > 0) 
		  request.setAttribute("step","2");
		else if (i > 0) {
		  // getFlattenedHosts builds the host tree only when step 3 is chosen.
		  request.setAttribute("step","3");

		  getFlattenedHosts(bajaContext,page);

		}
		else {
		  // With neither composite members nor hosts, step 4 is next, so the timezone list is
		  // built here.
		  int blkStatus = BlackoutData.getIntValue((String)blkCache.selectValue(null,"blkStatus"),-1);

		  // Get the list of timezones
		  getAvailableTimezones (bajaContext,page);

		  request.setAttribute("step","4");
		}
	}
	else 
		request.setAttribute("step","1");

	// The cache is saved on both paths, so rejected input is still there when step 1 is shown
	// again with its error attributes.
	BlackoutData.setBlkCache(bajaContext, page, blkCache);   

	return doNull(bajaContext,page,event);

 }
   
  /* Handlers for repeat type changes and specified date updates */

  public static EventResult handleRepeatTypeChanges (BajaContext bajaContext, 
	Page page, PageEvent event) {
	// These six handlers share one body: handleScheduleEvents reads the event name to tell them
	// apart, keeps the user on step 4, and skips validation for all of them.
	return BlackoutEvents.handleScheduleEvents(bajaContext,page,event);
  }

  public static EventResult handleNewSpecifiedDateRequest(BajaContext bajaContext, 
	Page page, PageEvent event) {
	return BlackoutEvents.handleScheduleEvents(bajaContext,page,event);
  }

  public static EventResult handleSpecifiedDateRemoveRequest(BajaContext bajaContext, 
	Page page, PageEvent event) {
	return BlackoutEvents.handleScheduleEvents(bajaContext,page,event);
  }
	
  public static EventResult handleMonthChangeRequest(BajaContext bajaContext, 
	Page page, PageEvent event) {
	return BlackoutEvents.handleScheduleEvents(bajaContext,page,event);
  }

  public static EventResult handleNewDayInYearRequest(BajaContext bajaContext, 
	Page page, PageEvent event) {
	return BlackoutEvents.handleScheduleEvents(bajaContext,page,event);
  }

  public static EventResult handleRemoveDayInYearRequest(BajaContext bajaContext, 
	Page page, PageEvent event) {
	return BlackoutEvents.handleScheduleEvents(bajaContext,page,event);
  }

  private static EventResult handleScheduleEvents (BajaContext bajaContext, 
												   Page page,
												   PageEvent event) {


	// Each flag marks a form-only event (repeat type change, adding or removing specific dates,
	// month change, adding or removing a day in the year table); any of them turns off validation
	// and keeps step 4.
	String eventName = event.getName();
	boolean repeatTypeChange = false;
	if ("changeRepeatType".equals(eventName)) 
	  repeatTypeChange = true;

	boolean specificDateRequest = false;
	if ("addRows".equals(eventName)) 
	  specificDateRequest = true;

	boolean removeSpecificDateRequest = false;
	if ("removeSpecDate".equals(eventName)) 
	  removeSpecificDateRequest = true;

	boolean monthChangeRequest = false;
	if ("changeMonthInYear".equals(eventName)) 
	  monthChangeRequest = true;

	boolean dayInYearRequest = false;
	if ("addDateInYear".equals(eventName)) 
	  dayInYearRequest = true;

	boolean removeDayInYearRequest = false;
	if ("removeDateInYear".equals(eventName)) 
	  removeDayInYearRequest = true;

	

	HttpServletRequest request  = bajaContext.getServletRequest();
	
	// if the navigation being handled was a forward navigation,
	// only then should we do validations
	boolean forward = false;
	// handleNavGoto sets this attribute; when another handler is the caller it is absent, so
	// forward stays false.
	String tmp = (String)request.getAttribute("requestForward");
	if ("true".equals(tmp))
		forward = true;

	// Cancel validations (back navigation) if the events that 
	// were fired were due to combobox events, or other buttons
	// like 'Add rows' or 'remove spec dates', etc.
	if (repeatTypeChange == true || specificDateRequest == true ||
		removeSpecificDateRequest == true || monthChangeRequest == true ||
		dayInYearRequest == true || removeDayInYearRequest == true)
		forward = false;

	// Without a cache, nothing else is processed and the page is redrawn with the expiry error.
	DictionaryData blkCache = BlackoutData.getBlkCache(bajaContext, page);
	if (blkCache == null) {
		request.setAttribute("blkCacheExpiredErr",Boolean.TRUE);
		return doNull(bajaContext, page, event);
	}

	// noError flag tells if user has made some input error.
	// The flag is immediately flipped to false for those cases
	boolean noError = true;

	// Submit all blackout operations only if the user is on the 
	// actual wizard page
	boolean disableSchedule = false;

	// In edit mode, the cache may flag the schedule as not editable; then all schedule processing
	// below is skipped and only the routing at the end runs.
	if ("edit".equals(page.getProperty("mode"))) {
		Boolean disableScheduleObj = (Boolean)blkCache.selectValue(null,"disableSchedule");
		if (Boolean.TRUE.equals(disableScheduleObj))
		  disableSchedule = true;
	}

	if (disableSchedule == false) {

	  Boolean blkStarted = (Boolean)blkCache.selectValue(null,"blkStarted");
	  boolean blackoutStarted = Boolean.TRUE.equals(blkStarted);

	  Boolean blkInProgress = (Boolean)blkCache.selectValue(null,"blkoutInProgress");
	  boolean blackoutInProgress = Boolean.TRUE.equals(blkInProgress);


	  // scheduleBean is the form model kept in the cache and must be present.
	  // scheduleBeanOriginal, read only in edit mode, is the saved schedule used for the start
	  // fallback and the extension check.
	  BlackoutScheduleBean scheduleBean = (BlackoutScheduleBean)blkCache.selectValue(null,"scheduleBean");
	  BlackoutScheduleBean scheduleBeanOriginal = null;
	  
	  if ("edit".equals(page.getProperty("mode"))) {
		scheduleBeanOriginal =  (BlackoutScheduleBean)blkCache.selectValue(null,"scheduleBeanOriginal");
	  }

	  // The client locale is set before any getDate call, so date strings are parsed in the user's
	  // format.
	  scheduleBean.setLocale(NLSUtil.getClientLocale(request));

	  // Get the schedule type 
	  String scheduleType = event.getParameter( "start" );
	  if (scheduleType != null && scheduleType.trim().length() >0 )
		scheduleBean.setScheduleTypeSB(scheduleType);


	  // get the timezone, if multiple timezones were shown to the user, so
	  // that the settings for this page can be converted into UTC timestamps
	  Boolean multipleTimezones = (Boolean)blkCache.selectValue(null,"multipleTimezones");
	  // The chosen offset is read from "blkTimeZone" only when the targets span several timezones
	  // and the blackout is not running; a blank or non-numeric value is an error on forward moves
	  // only.
	  int timezoneDelta = -1;
	  // do this only if the blackout is not already in progress.
	  if (!blackoutInProgress && multipleTimezones != null && multipleTimezones == true) {
		String source = event.getParameter("blkTimeZone");
		if (source == null || source.trim().length() == 0) {
		  blkCache.put("timezoneDelta","");

		  if (forward) {
			noError = false;
			request.setAttribute( "blkNoTZSelErr", Boolean.TRUE );
		  }
		}
		else {
		  try {
			timezoneDelta = Integer.parseInt(source);
		  }
		  catch (Exception e) {
			if (forward) {
			  noError = false;
			  request.setAttribute( "blkNoTZSelErr", Boolean.TRUE );
			}
		  }

		  // The raw value is cached before conversion, so even an invalid choice is kept.
		  blkCache.put("timezoneDelta",source);
		  if (m_log.isDebugEnabled()) {
			m_log.debug("saving timezoneDelta : " + source);
		  }

		  if (noError) {
			// The offset is turned into a display string; a null or blank result counts as no
			// selection.
			String timezoneString = BlackoutData.getTimezoneString(timezoneDelta);
			
			if (timezoneString == null || timezoneString.trim().length() == 0) {
			  if (forward) {
				noError = false;
				request.setAttribute( "blkNoTZSelErr", Boolean.TRUE );
			  }
			}
			else {
			  blkCache.put("timezone",timezoneString);
			  if (m_log.isDebugEnabled()) {
				m_log.debug("saving timezone String : " + timezoneString);
			  }
			}
		  }
		}
	  }
	  else {
		// get the timezone previously saved in the cache, if it exists
		String tmp1 = (String)blkCache.selectValue(null,"timezoneDelta");
		// Otherwise the delta saved earlier, by getAvailableTimezones or a previous submit, is
		// reused. With none saved it stays -1, which disables the start-versus-now and
		// end-versus-now checks.
		if (tmp1 != null)
		  timezoneDelta = Integer.parseInt(tmp1);
	  }


	  /* Repeat options */

	  // get the repeatType
	  String repeatType = event.getParameter( "repeatType" );
	  if (repeatType == null) {
		// A missing repeat type is treated as a one-time blackout.
		repeatType = "oneTimeOnly";
	  }
	  scheduleBean.setRepeatTypeSB(repeatType);

	  // Start date processing : Input is taken only when the user
	  // is doing a fresh create/edit and wants to start later.

	  Date sdateTimestamp = null;
	  
	  // The start date is read only for a blackout not yet started and scheduled "later"; a
	  // started one keeps its original start below.
	  if (blackoutStarted == false && "later".equals(scheduleType)) {
		String sdate = event.getParameter ( "sDate" );	
		String sTime = event.getParameter ( "sTime" );	
		String sHour = event.getParameter ( "sHour" );	
		String sMins = event.getParameter ( "sMin" );	

		// A missing hour and minute default to 1 and 0, and the AM/PM field to "am", so a date
		// alone means 1:00 am that day.
		int sMinute = BlackoutData.getIntValue(sMins,0);
		int sHourInt = BlackoutData.getIntValue(sHour,1);


		if (sdate == null || sdate.trim().length() == 0)
		  sdate = "";

		if (sTime == null || sTime.trim().length() == 0)
		  sTime = "am";


		// getDate returns null for input it cannot parse, which becomes blkInvStartErr on forward
		// moves.
		Calendar sdateCal = scheduleBean.getDate(sdate,sHourInt,sMinute,sTime);
		if (sdateCal != null)
		  sdateTimestamp = sdateCal.getTime();

		if (sdateTimestamp != null) {

		  // The times should be in the same timezones at this point
		  // timezoneDelta variable will be -1 if this is a running blackout.
		  if (!blackoutInProgress && timezoneDelta != -1 && 
			  (sdateTimestamp.equals(getAdjustedNow(timezoneDelta)) ||
			   sdateTimestamp.before(getAdjustedNow(timezoneDelta))) && forward) {
			// A start equal to or before the current time in the blackout's timezone is rejected,
			// but only on forward moves and only with a known offset.
			noError = false;
			request.setAttribute( "blkStartAfterEndErr", Boolean.TRUE );
		  }

		  // The start is stored in the bean even when rejected, so the form keeps the user's
		  // input.
		  Calendar sdateC = Calendar.getInstance();
		  sdateC.setTime(sdateTimestamp);
		  scheduleBean.setStartDate(sdateC);
		}
		else if (forward) {
		  noError = false;
		  request.setAttribute( "blkInvStartErr", Boolean.TRUE );
		}
	  }
	  else if (blackoutStarted &&
		  scheduleBeanOriginal != null) {
		// A started blackout uses its saved start for the end-date comparisons below.
		sdateTimestamp = scheduleBeanOriginal.getStartDate().getTime();
	  }


	  
	  // process duration
	  String durationType = event.getParameter("duration");
	  // A missing duration choice means indefinite, for which no duration fields are read.
	  if (durationType == null || durationType.trim().length() ==0) 
		durationType = "indef_duration";

	  scheduleBean.setDurationTypeSB(durationType);
	  Date durEndTimestamp = null;
	  int duration_hour = -1;
	  int duration_min = -1;

	  if ("interval_duration".equals(durationType)) {
		// process duration hour
		String source = event.getParameter ( "durationHour" );

		if (m_log.isDebugEnabled()) {
		  m_log.debug("Duration Hour from event: " + source);
		}
		// A blank hour counts as 0; a parse failure leaves duration_hour at -1 and sets
		// blkInvDurationErr on forward moves.
		if (source == null || source.trim().length() == 0) {
		  source = "0";
		  duration_hour = 0;
		}

		try {
		  duration_hour = Integer.parseInt(source);               
		}
		catch (Exception e) {
		  if (forward) {
			noError = false;
			request.setAttribute( "blkInvDurationErr", Boolean.TRUE );
		  }
		}

		if (noError && duration_hour < 0) {
		  if (forward) {
			noError = false;
			request.setAttribute( "blkInvDurationErr", Boolean.TRUE );
		  }
		}

		if (duration_hour != -1)
		  scheduleBean.setDurationHourSB(duration_hour);

		// process duration minutes
		source = event.getParameter ( "durationMin" );

		if (source == null || source.trim().length() == 0) {
		  source = "0";
		  duration_min = 0;
		}

		try {
		  duration_min = Integer.parseInt(source);               
		}
		catch (Exception e) {
		  if (forward) {
			noError = false;
			request.setAttribute( "blkInvDurationErr", Boolean.TRUE );
		  }
		}

		int durInMinutes = 0;
		// The total must be positive: 1 hour 30 minutes gives 90 and passes, while 0 and 0 gives 0
		// and fails.
		if ((durInMinutes = (duration_hour * 60 + duration_min)) <= 0) {
		  if (forward) {
			noError = false;
			request.setAttribute( "blkInvDurationErr", Boolean.TRUE );
		  }
		}

		if (duration_min != -1)
		  scheduleBean.setDurationMinuteSB(duration_min);
		// The duration end is computed only on forward moves with a known start; for a "now"
		// schedule on a new blackout, sdateTimestamp is null, so durEndTimestamp stays null here.
		if (forward && sdateTimestamp != null) {
		  // the schedule bean computes the duration end from the start date and duration
		  Calendar cal1 = scheduleBean.getCalculatedDurEndDate();	  
	
		  if (cal1 != null) {
			durEndTimestamp = cal1.getTime();
		  }	
		}

	 }
	 else if ("end_date_duration".equals(durationType)) {
		// process the end date selection
		String edate = event.getParameter( "eDate" );
		String endHour = event.getParameter( "eHour" );
		String endTime = event.getParameter( "eTime" );
		String endMins = event.getParameter( "eMin" );

		int endMinute = BlackoutData.getIntValue(endMins,0);
		int endHourInt = BlackoutData.getIntValue(endHour,1);


		if (edate == null || edate.trim().length() == 0)
		  edate = "";

		if (endTime == null || endTime.trim().length() == 0)
		  endTime = "am";

		Calendar edateCal = scheduleBean.getDate(edate,endHourInt,endMinute,endTime);
		if (edateCal != null)
		  durEndTimestamp = edateCal.getTime();

		// An unparsable end date is an error only on forward moves; a parsed end must lie strictly
		// after a known start.
		if (forward &&  durEndTimestamp == null) {
		  noError = false;
		  request.setAttribute( "blkInvEndDateErr", Boolean.TRUE );
		}


		if (noError && durEndTimestamp != null && sdateTimestamp != null &&
			(durEndTimestamp.equals(sdateTimestamp) ||
			 durEndTimestamp.before(sdateTimestamp) )) {
		  if (forward) {
			noError = false;
			request.setAttribute( "blkEndBeforeStartErr", Boolean.TRUE );
		  }
		}

		// The end date is stored in the bean even when rejected.
		if (durEndTimestamp != null) {
		  Calendar durEndDateC = Calendar.getInstance();
		  durEndDateC.setTime(durEndTimestamp);
		  scheduleBean.setDurEndDate(durEndDateC);
		}
	  }

	  // Only repeating blackouts should be flagged here... a one time
	  // blackout is OK; repeating ones need a duration in hours and minutes

	  if (forward && 
		  !"oneTimeOnly".equals(repeatType) &&
		  !"interval_duration".equals(durationType)) {

		// On forward moves, every repeat type other than oneTimeOnly needs the hours-and-minutes
		// duration, so an end date or an indefinite duration fails.
		noError = false;
		request.setAttribute( "blkRepeatingDurInHrsAndMinErr", Boolean.TRUE );
	  }

	  Date ScheduleEndDate = null;
	  // The bean decides from its state whether the repeat-until fields apply; when it says no, no
	  // repeat end date is read.
	  boolean showRepeatUntil = scheduleBean.getShowRepeatUntilSB();

	  if (showRepeatUntil) {
		String repeatUntilType = event.getParameter("repeatUntilType");
		if (repeatUntilType != null)
	       scheduleBean.setRepeatUntilTypeSB(repeatUntilType);

		if ("custom".equals(repeatUntilType)) {
		
		  boolean showRepeatUntilTime = scheduleBean.getShowRepeatUntilTimeSB();
		  String reDate = event.getParameter ( "reDate" );	
		  String reHour = event.getParameter ( "reHour" );	
		  String reMin = event.getParameter ( "reMin" );	
		  String reAMPM = event.getParameter ( "reTime" );	
		  
		  int reHourInt = BlackoutData.getIntValue(reHour);
		  int reMinInt = BlackoutData.getIntValue(reMin);


		  // When the bean hides the time field, the repeat-until time is fixed at 1:00 am.
		  if (!showRepeatUntilTime) {
			reHourInt = 1;
			reMinInt = 0;
			reAMPM = "am";
		  }
		  
		  if (reAMPM == null)
			reAMPM = "am";

		  Calendar redateCal = scheduleBean.getDate(reDate,reHourInt,reMinInt,reAMPM);
		  if (redateCal != null)
			ScheduleEndDate = redateCal.getTime();

		  // A custom repeat-until that getDate cannot parse is an error on forward moves.
		  if (forward &&  ScheduleEndDate == null) {
			noError = false;
			request.setAttribute( "blkInvRepEndDateErr", Boolean.TRUE );
		  }
		  else {
			if (noError && ScheduleEndDate != null && sdateTimestamp != null && forward) {
			  
			  // If the time isn't to be used for comparison,
			  // the end date time should be moved to 12:00 am, 
			  // and the start date time to 12:00 am, and then
			  // compared. Else, the times will cause the errors
			  // to be flagged
			  
			  Date repeatEndTimestamp = ScheduleEndDate;
			  Date schedStartTimestamp = sdateTimestamp;

			  // Example: a start at 2:00 pm and a repeat-until on the same day, with the time
			  // hidden, both reduce to that day's midnight, compare equal, and raise
			  // blkRepEndBeforeStartErr.
			  if (!showRepeatUntilTime) {
				schedStartTimestamp = getMidnightTime(sdateTimestamp);
				repeatEndTimestamp = getMidnightTime(ScheduleEndDate);
				
			  }

			  if ((repeatEndTimestamp.equals(schedStartTimestamp) ||
				   repeatEndTimestamp.before(schedStartTimestamp) )) {
				noError = false;
				request.setAttribute( "blkRepEndBeforeStartErr", Boolean.TRUE );
			  }
			}
		  }

			// The repeat end is stored in the bean even when rejected.
			if (ScheduleEndDate != null) {
			  Calendar cal = Calendar.getInstance();
			  cal.setTime(ScheduleEndDate);
			  scheduleBean.setEndDate(cal);
			}
		}
	  }




	// Fixed-interval repeats: the count is converted to minutes, so byHours 3 gives 180, byDays 2
	// gives 2880, and byWeeks 1 gives 10080.
	if ("byMinutes".equals(repeatType) ||
		"byHours".equals(repeatType) ||
		"byDays".equals(repeatType) ||
		"byWeeks".equals(repeatType) ) {


		int repeat_interval_count = -1;
		String source = event.getParameter ( "intervalCount" );	

		// A blank count leaves -1, which is not stored in the bean and fails the positive-count
		// check on forward moves.
		if (source != null && source.trim().length() != 0)
    	    try {
			  repeat_interval_count = Integer.parseInt(source);               
    	    }
    	    catch (Exception e) {
			  if (forward) {
				noError = false;
				request.setAttribute( "blkInvRepIntervalDurationErr", Boolean.TRUE );
			  }
    	    }
		if (repeat_interval_count != -1)
		  scheduleBean.setRepeatCountSB(repeat_interval_count);

		int intervalInMinutes = -1;
		if ("byMinutes".equals(repeatType)) {
		  intervalInMinutes = repeat_interval_count;
		}
		else if ("byHours".equals(repeatType)) {
		  intervalInMinutes = repeat_interval_count * 60;
		}
		else if ("byDays".equals(repeatType)) {
		  intervalInMinutes = repeat_interval_count * 60 * 24;
		}
		else  if ("byWeeks".equals(repeatType)) {
		  intervalInMinutes = repeat_interval_count * 60 * 24 * 7;
		}
		  
		// check if valid interval
		if (forward &&  (repeat_interval_count <= 0)) {
		  noError = false;
		  request.setAttribute( "blkInvRepIntervalDurationErr", Boolean.TRUE );
		}

		// The interval has to be such that blackout schedules do not overlap.
		int buffer_in_minutes = 5;
		// The interval must cover the duration plus the buffer: byHours 1 (60 minutes) with a
		// duration of 0 h 56 min needs 61 and fails, while 0 h 55 min needs exactly 60 and passes.
		if (noError && forward && (intervalInMinutes < duration_hour * 60 + duration_min + buffer_in_minutes)) {
			noError = false;
			request.setAttribute( "blkRepIntrvlLessThanDurationErr", Boolean.TRUE );
		}
	  }
	  else if ("byWeekDays".equals(repeatType)) {
		// Get the days selected by the user
		boolean oneOrMoreChoice = false;


		// Boxes dayOfWeek0 to dayOfWeek6 are read; a box counts as ticked only when its value is
		// "on", and each unticked box clears the bean's flag.
		for (int i=0; i<7; i++) {
		  String source = event.getParameter ( "dayOfWeek" + i );
		  if (source != null && "on".equals(source)) {
			scheduleBean.setDayOfTheWeek(i,true);
			oneOrMoreChoice = true;

		  }
		  else { 
			scheduleBean.setDayOfTheWeek(i,false);
		  }
		}

		if (forward &&  !oneOrMoreChoice) {
		  noError = false;
		  request.setAttribute( "blkRepDayOfWeekNotSelErr", Boolean.TRUE );
		}

		if (noError) {
		  // The smallest gap between ticked days must exceed the duration plus 5 minutes. With a 1
		  // day gap (1440), 23 h 55 min needs 1440 and passes, while 23 h 56 min needs 1441 and
		  // fails; a gap of -1 skips the check.
		  int minDiffInDays = scheduleBean.getMinDaysDifferenceInWeek();

		  // check for a buffer of 5 mins extra.
		  // check if valid days of week. compare from duration...
		  if (noError && forward && 
			  minDiffInDays != -1 && ((duration_hour * 60 + duration_min + 5)> (minDiffInDays * 24 * 60) )) {
			noError = false;
			request.setAttribute( "blkRepDayOfWeekSepLessThanDurErr", Boolean.TRUE );
		  }
		}
	  }
	  else if ("byMonth".equals(repeatType)) {

		// Get the days selected by the user
		boolean oneOrMoreChoice = false;

		// i is between -1 and 30 ... (-1 will correspond to last day)
		for (int i=-1; i<31; i++) {
		  // Boxes dayOfMonth-1 to dayOfMonth30 are read the same way as the weekday boxes.
		  String source = event.getParameter ( "dayOfMonth" + i );
		  if (source != null && "on".equals(source)) {
			scheduleBean.setDayOfTheMonth(i,true);
			oneOrMoreChoice = true;

		  }
		  else {
			scheduleBean.setDayOfTheMonth(i,false);
		  }
		}
		  
		if (forward &&  !oneOrMoreChoice) {
		  noError = false;
		  request.setAttribute( "blkRepDayOfMonthNotSelErr", Boolean.TRUE );
		}
		  
		if (noError) {
		  // No 5 minute buffer is added here: with a 1 day gap, a 24 hour duration (1440) passes
		  // and 24 h 1 min fails.
		  int minDiffInDays = scheduleBean.getMinDaysDifferenceInMonth();
		  // check if valid days of month. compare with duration..
		  if (minDiffInDays != -1 &&
			  (forward && ((duration_hour * 60 + duration_min) > (minDiffInDays * 24 * 60) ))) {
			noError = false;
			request.setAttribute( "blkRepDayOfMonthSepLessThanDurErr", Boolean.TRUE );

		  }
		}

		
	  }
	  else if ("byYear".equals(repeatType)) {
		  boolean oneOrMoreChoice = false;
		  boolean dupExists = false;
		  boolean notBetweenStartAndEndDates = false;
		  // Process the number and day combinations
		  String lengthStr=null;
		  int indexToRemove = -1;

		  // The row to remove is named by the "source" parameter: the text after its sixth
		  // character is the row index. A short or non-numeric source gives -1, which removes no
		  // row, and removal works by skipping that row while the lists are rebuilt.
		  if (removeDayInYearRequest) {
			String source = event.getParameter ( "source" );
			if (source != null && source.trim().length() > 6) {
			  String tmpStr = source.substring(6, source.length());
			  try {
				indexToRemove = Integer.parseInt(tmpStr);               
			  }
			  catch (Exception e) {
				indexToRemove = -1;
			  }
			}
		  }

		  // The dates are checked against the start and repeat end dates only
		  // when those lie at most a year apart
		  boolean sameYear = forward;

		  int startYear = -1;
		  int endYear = -1;

		  // Without a repeat-until date the range check is off; on backward moves it is off as
		  // well, because sameYear starts as forward.
		  if (ScheduleEndDate == null) 
			sameYear = false;
		  else {
			Calendar cal = Calendar.getInstance();
			// A missing start, as with a "now" schedule, counts as the current date.
			cal.setTime(sdateTimestamp == null ? new Date() : sdateTimestamp);
			startYear = cal.get(Calendar.YEAR);

			cal.setTime(ScheduleEndDate);
			endYear = cal.get(Calendar.YEAR);

			if ((endYear - startYear) > 1)
			  sameYear = false;
		  }

		  ArrayList monthOfDaysOfYear = new ArrayList();
		  ArrayList daysOfDaysOfYear = new ArrayList();

		  Date sdate = getMidnightTime(sdateTimestamp == null ? new Date() : sdateTimestamp);
		  Date edate = getMidnightTime(ScheduleEndDate);


		  int totalDaysInYear = -1;
		  // When the row count parameter is missing or unparsable, the lists are not rebuilt and
		  // the bean keeps its previous dates.
		  lengthStr = event.getParameter("dayInYearTable" + BlackoutEvents.LENGTH);

		  if (lengthStr != null) {
			totalDaysInYear = BlackoutData.getIntValue(lengthStr,-1);
			
			if (totalDaysInYear != -1) {
			  // Check for duplicates
			  // If there are multiple entries for the same date, then flag the error
			  // to the user.
			  HashMap dups = new HashMap();

			  for (int i=0; i < totalDaysInYear; i++) {
				if (i != indexToRemove) {
				  String monthStr = event.getParameter(BlackoutEvents.DATES_IN_YEAR_TABLE + ":monthInYear:" + i);
				  String source = event.getParameter(BlackoutEvents.DATES_IN_YEAR_TABLE + ":dayInMonth:" + i);
				  // -99 marks a missing day because -1 is a valid day meaning the last one; rows
				  // lacking a month or a day are skipped.
				  int dom = BlackoutData.getIntValue(source,-99);
				  int month = BlackoutData.getIntValue(monthStr,-1);
				  if (month != -1 && dom != -99) {
					// Duplicates are keyed on the raw parameter text "month|day", so two rows with
					// month "1" and day "14" collide, but only on forward moves.
					if (forward && !dupExists)  {
					  if (dups.get(monthStr + SEP + source) != null)  
						dupExists = true;
					}
					monthOfDaysOfYear.add(new Integer(month));
					daysOfDaysOfYear.add(new Integer(dom));
					dups.put(monthStr + SEP + source,monthStr + SEP + source);
					oneOrMoreChoice = true;

					// Check if the date is lying between the start and end dates
					if (sameYear && !notBetweenStartAndEndDates) {
					  // Once one date falls outside the range the flag stays set, and later rows
					  // are not tested.
					  notBetweenStartAndEndDates = !isBetweenDates(sdate,edate,month,dom,startYear,endYear);
					}
				  }
				}
			  }
			  scheduleBean.setMonthsOfDaysOfYear(monthOfDaysOfYear);

			  scheduleBean.setDaysOfDaysOfYear(daysOfDaysOfYear);
			}
			
		  }

		  
		  if (forward &&  !oneOrMoreChoice) {
			noError = false;
			request.setAttribute( "blkNoDaysInYearErr", Boolean.TRUE );
		  }
		  
		  // These three checks run only when at least two dates are listed; a single date skips
		  // the duplicate, spacing and range checks.
		  if (noError && (monthOfDaysOfYear.size() > 1) && forward) {
			// check for duplicates
			if (noError && dupExists) {
			  noError = false;
			  request.setAttribute( "blkDupDaysInYearErr", Boolean.TRUE );
			}

			// Minimum days in year, and compare with duration..

			int minDiffInDays = scheduleBean.getMinDaysDiffForDaysInYear();
			// check for a buffer of 5 mins extra
			if (noError && (minDiffInDays != -1) && ((duration_hour * 60 + duration_min + 5) > (minDiffInDays * 24* 60))) {
			  // As with weekdays, the smallest gap between listed dates must exceed the duration
			  // plus 5 minutes.
			  noError = false;
			  request.setAttribute( "blkDaysInYearSepLessThanDurErr", Boolean.TRUE );
			}

			if (noError && notBetweenStartAndEndDates) {
			  noError = false;
			  request.setAttribute( "blkDaysInYearNotBtwnStarAndEndErr", Boolean.TRUE );
			}

		  }
		  
	  }

	// If the user chose to start the blackout 'Now', the end of its
	// duration cannot fall before *now*

	if ("now".equals(scheduleType) && noError &&
		durEndTimestamp != null && timezoneDelta != -1 &&
		(durEndTimestamp.equals(getAdjustedNow(timezoneDelta)) ||
		 durEndTimestamp.before(getAdjustedNow(timezoneDelta))) && forward) {
	  // The error attribute follows the duration type; an indefinite duration clears noError
	  // without setting any attribute.
	  noError = false;
	  if ("interval_duration".equals(durationType)) {
		request.setAttribute( "blkInvDurationErr", Boolean.TRUE );
	  }
	  else if ("end_date_duration".equals(durationType)) {
		request.setAttribute( "blkInvEndDateErr", Boolean.TRUE );
	  }
	}

	// An ongoing one time blackout can only be extended, not shortened.

	if (blackoutInProgress && noError && durEndTimestamp != null && 
		sdateTimestamp != null && repeatType.equals("oneTimeOnly") && (forward)) {
	
	  Date scheduleEndDate = null;
	  // The original bean's calculated end is the lower bound: if the saved blackout ends at 6:00
	  // pm, a new end of 5:00 pm fails and 7:00 pm passes.
	  Calendar cal = scheduleBeanOriginal.getCalculatedDurEndDate();

	  if (cal != null) {
		scheduleEndDate = cal.getTime();
	  }	
  
	  if (scheduleEndDate != null && durEndTimestamp.before(scheduleEndDate)) {

	   noError = false;
	   if ("end_date_duration".equals(durationType)) {
		 request.setAttribute( "blkEndIsNotExtendedErr", Boolean.TRUE );
	   }
	   else if ("interval_duration".equals(durationType)) {
		 request.setAttribute( "blkDurIsNotExtendedErr", Boolean.TRUE );
	   }

	  }
	}

	// If repeat type is anything but one time only, only duration interval
	// is allowed
	if (repeatTypeChange && !"oneTimeOnly".equals(repeatType)) {
	   // The duration type is switched only on the repeat type change event itself.
	   scheduleBean.setDurationTypeSB("interval_duration");
	}

	// done processing this page. Now save all the values in the cache and 
	// send the user back to the same page

	blkCache.put("scheduleBean",scheduleBean);

	// The bean writes its fields into blkCache before the cache is saved.
	scheduleBean.toDataObject(request, blkCache);

	BlackoutData.setBlkCache(bajaContext, page, blkCache);   

	}


	// These counts are used only to pick the target of a backward move.
	int numComps = BlackoutData.getIntValue((String)blkCache.selectValue(null,"numComps"),0);
	int numHosts = BlackoutData.getIntValue((String)blkCache.selectValue(null,"numHosts"),0);

	// Form-only events stay on step 4. A valid forward move runs processDependentTargets and goes
	// to review step 5, and an invalid forward move stays on step 4. A backward move goes to 3, 2
	// or 1, depending on whether hosts or composite members exist.
	if (repeatTypeChange|| specificDateRequest || removeSpecificDateRequest ||
		monthChangeRequest || dayInYearRequest || removeDayInYearRequest)
	  request.setAttribute("step","4");
	else if (forward && noError) {
		BlackoutData.processDependentTargets(bajaContext,page);
		request.setAttribute("step","5");
	}
	else if (forward) {
		request.setAttribute("step","4");
	}
	else {
		if (numHosts > 0) 
		  request.setAttribute("step","3");
		else if (numComps > 0) 
		  request.setAttribute("step","2");
		else
		  request.setAttribute("step","1");
	}
	return doNull(bajaContext, page, event);

  }

  // Handler for finish page. All cache information is neatly positioned
  // in a bean and should be ready for submission
  public static EventResult doSubmit(BajaContext bajaContext, 
	 Page page,
	 PageEvent event)
   {
	 
	// Saves the wizard's blackout. It reads everything from the cache, builds a target array and a
	// schedule record, and calls add_blackout, or modify_blackout when the "mode" parameter is
	// "edit". On failure the review step is shown again with an error; on success the cache is
	// cleared and the main page opens with a confirmation.
	HttpServletRequest request    = bajaContext.getServletRequest();

	 DictionaryData blkCache = BlackoutData.getBlkCache(bajaContext, page);

	 Boolean blkStarted = (Boolean)blkCache.selectValue(null,"blkStarted");
	 boolean blackoutStarted = Boolean.TRUE.equals(blkStarted);

	 String blkName = (String)blkCache.selectValue(null,"blkName");
	 // When the cache has no name, the page's blkName property is used.
	 if (blkName == null)
	   blkName = (String)page.getProperty("blkName");

	 String blkComment = (String)blkCache.selectValue(null,"blkComm");

	 String blkReason = (String)blkCache.selectValue(null,"blkReason");
	 // blkCreator is sent only in edit mode, as the seventh argument.
	 String blkCreator = (String)blkCache.selectValue(null,"blkCreator");

	 if (m_log.isDebugEnabled()) {
	   m_log.debug("blackout name to submit ****" + blkName);
	   m_log.debug("blackout reason to submit ****" + blkReason);
	   m_log.debug("blackout created by (applies to edit only)****" + blkCreator);
	 }

	 String newPurpose = "";

	 Boolean checked = (Boolean)blkCache.selectValue(null,"checked");
	 if (checked != null && checked == true) {
	   newPurpose = (String)blkCache.selectValue(null,"newPurpose");
	 }

	 // compute if all jobs option was chosen and pass it along
	 Boolean jobsChecked = (Boolean)blkCache.selectValue(null,"jobsChecked");
	 // The job option is sent as 1 when ticked and 0 otherwise.
	 int jobState = 0;
	 if (jobsChecked != null && jobsChecked == true) {
	   jobState = 1;
	 }
	  
	 HashMap targets = BlackoutData.getFinalListOfTargets(bajaContext, page);

	 /*
       Target list array, one row per target:
       0    target_name
       1    target_type
       2    propagate   (0 = do not propagate, 1 = propagate, 2 = don't care)
	 */                    
	 Object[][] targetArray = new Object[targets.size()][3];

	 // Keys are "name|type" and values the propagate choice: "web1|host" with "yes" gives the row
	 // {"web1", "host", 1}, and any value other than "yes" or "no", such as "na", gives 2.
	 int ct = 0;
	 for (Iterator titer = targets.keySet().iterator(); titer.hasNext();) {
	   String key = (String)titer.next();
	   String name = key.substring(0,key.indexOf(BlackoutEvents.SEP));
	   String type = key.substring(key.indexOf(BlackoutEvents.SEP)+1, key.length());
	   String eachChoice = (String)targets.get(key);

	   targetArray[ct][0] = name;
	   targetArray[ct][1] = type;
	   if ("no".equals(eachChoice))
		 targetArray[ct][2] = new Integer(0);
	   else if ("yes".equals(eachChoice))
		 targetArray[ct][2] = new Integer(1);
	   else
		 targetArray[ct][2] = new Integer(2);

	   if (m_log.isDebugEnabled()) {
		 m_log.debug("target to add  ****" + name + "--" + type + "--"+ eachChoice);
	   }
	   ct++;
	 }

	 BlackoutScheduleBean scheduleBean = (BlackoutScheduleBean)blkCache.selectValue(null,"scheduleBean");
	  
	 String schedTypeStr = scheduleBean.getScheduleTypeSB();
	  
	 // The timezone delta must be in the cache as a number; getAvailableTimezones or the schedule
	 // step puts it there.
	 int ts = Integer.parseInt((String)blkCache.selectValue(null,"timezoneDelta"));

	 Timestamp startTS = null;

	 // A "later" schedule uses the chosen start; any other schedule type starts at the current
	 // time shifted to the blackout's offset.
	 if ("later".equals(schedTypeStr)) {
	  	Date sdateTimestamp  = (scheduleBean.getStartDate()).getTime();
		
		startTS = new Timestamp(sdateTimestamp.getTime());
	  }
	  else
	   	// any time between now and duration ending
		startTS = new Timestamp(getAdjustedNow(ts).getTime());
	  
	 if (m_log.isDebugEnabled()) {
	   m_log.debug("startTS : " + startTS);     
	 }
	   
	  
	 String durationType = scheduleBean.getDurationTypeSB();
	 if (m_log.isDebugEnabled()) {
	   m_log.debug("durationType : " + durationType);
	 }

	 Timestamp durationTS = null;
	 int durationHour = 0;
	 int durationMin = 0;

	 if ("interval_duration".equals(durationType)) {
	   durationHour = scheduleBean.getDurationHourSB();
	   durationMin = scheduleBean.getDurationMinuteSB();

	   if (m_log.isDebugEnabled()) {
	     m_log.debug("durationHour : " + durationHour);
	     m_log.debug("durationMin : " + durationMin);
	   }
	 }
	 else if ("end_date_duration".equals(durationType)) {
	   Date durEndTimestamp = (scheduleBean.getDurEndDate()).getTime();
	   durationTS = new Timestamp(durEndTimestamp.getTime());
	   if (m_log.isDebugEnabled()) {
		m_log.debug("durEndTS : " + durationTS);
	   }
	 }

	 // The start hour (0-23) and minute come from startTS in the default calendar, so 14:05 gives
	 // 14 and 5.
	 Calendar cal = Calendar.getInstance();
	 cal.setTime(startTS);
	 int startHour = cal.get(Calendar.HOUR_OF_DAY);               
	 int startMin = cal.get(Calendar.MINUTE);

	 // repeat type... Not used when the type is oneTimeOnly.
	 String repeatType = scheduleBean.getRepeatTypeSB();
	 int frequencyCode = scheduleBean.getFrequencyCode();

	 if (m_log.isDebugEnabled()) {
	   m_log.debug("Repeat type: " + repeatType + " -- Frequency code: " + frequencyCode);
	 }

	 // interval in minutes
	 int intervalInMinutes = -1;

	 // Array of days and months
	 ArrayList dayList = new ArrayList();
	 ArrayList monthList = new ArrayList();

	  
	 // repeat until type. If chosen as custom, this should not be LT the start date
	 String repeatUntilType = scheduleBean.getRepeatUntilTypeSB();
	 Timestamp repeatUntilTS = null;

     // Info required for week days, and monthly ranges

	 if (!"oneTimeOnly".equals(repeatType)) {

	   // Interval types convert the count to minutes as in the validation; intervalInMinutes stays
	   // -1 for the day-based types.
	   int repeatIntervalCount = scheduleBean.getRepeatCountSB();
	   if ("byWeeks".equals(repeatType)) {
		 intervalInMinutes = repeatIntervalCount *7 * 24 * 60;
	   }
	   else if ("byDays".equals(repeatType)) {
		 intervalInMinutes = repeatIntervalCount *24 *60;
	   }
 	   else if ("byHours".equals(repeatType)) {
		 intervalInMinutes = repeatIntervalCount *60;
	   }
 	   else if ("byMinutes".equals(repeatType)) {
		 intervalInMinutes = repeatIntervalCount;
	   }

	   // Do we need to store days (of week, month or year)
	   if ("byWeekDays".equals(repeatType)) {
		 // index 6 of the bean's week days is Sunday
		 if (scheduleBean.getDayOfTheWeekSelected(6))
		   dayList.add(new Integer(Calendar.SUNDAY));

		 // Bean indexes 0 to 5 become ei + 2, which are Calendar.MONDAY to Calendar.SATURDAY, with
		 // Sunday (1) added first; ticking indexes 0 and 6 gives [1, 2].
		 for (int ei=0;ei < 6; ei++) {
		   if (scheduleBean.getDayOfTheWeekSelected(ei)) {
			 dayList.add(new Integer(ei+2));
		   }
		 }
	   }
	   else if ("byMonth".equals(repeatType)) {
		 // Bean indexes 0 to 30 become days 1 to 31, and the last-day box (-1) is appended as -1
		 // at the end.
		 for (int ei=0;ei < 31; ei++) {
		   if (scheduleBean.getDayOfTheMonthSelected(ei)) {
			 dayList.add(new Integer(ei +1));
		   }
		 }

		 if (scheduleBean.getDayOfTheMonthSelected(-1)) {
		   dayList.add(new Integer(-1));
		 }
	   }
	   else if ("byYear".equals(repeatType)) {
		 ArrayList dateInMonth = scheduleBean.getMonthsOfDaysOfYear();			
		 ArrayList dateInDays = scheduleBean.getDaysOfDaysOfYear();			
		 Calendar aCal = Calendar.getInstance();
		 aCal.set(Calendar.MONTH,Calendar.JANUARY);
		 int count = dateInMonth.size();

		 // Months are zero-based in the bean and sent one-based, so bean month 1 with day 14 sends
		 // month 2, day 14.
		 for (int l=0; l<count; l++) {
		   Integer idxAsInt = (Integer)dateInMonth.get(l);

		   dayList.add((Integer)dateInDays.get(l));
		   monthList.add(new Integer(idxAsInt.intValue()+1));
		 }
	   }

	  if (m_log.isDebugEnabled()) {
		m_log.debug("Day List : " + dayList + "\n Month List: " + monthList);
	  }

	  // Repeat until TS...
	  if ("custom".equals(repeatUntilType)) {
		// Only a custom repeat-until sends an end; other repeat-until types leave repeatUntilTS
		// null.
		Calendar scheduleEndDateCal = scheduleBean.getEndDate();             
		if (scheduleEndDateCal != null) {
		  Date scheduleEndTimestamp = scheduleEndDateCal.getTime();
		  repeatUntilTS = new Timestamp(scheduleEndTimestamp.getTime());
		}
	  }
	}

	// convert the ArrayLists for day and month into arrays
	Object dayArray[] = dayList.toArray();
	Object monthArray[] = monthList.toArray();

    ResourceBundle resbundle =
      NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

	 OracleConnection			 conn = null;
	 OracleCallableStatement	 pstm = null;
	 SQLException ex = null;

	 String mode = event.getParameter("mode");

	 try
	 {
   
		 String sql = "begin mgmt_blackout_ui.add_blackout(?,?,?,?,?,?); end; ";
		 
		 // Edit mode switches to modify_blackout, which takes the creator as a seventh argument.
		 if (mode.equals("edit")) {
			 sql = "begin mgmt_blackout_ui.modify_blackout(?,?,?,?,?,?,?); end; ";
		 }
	
		 conn =
		 (OracleConnection)
		 ((ConnectionService)
		 ServiceUtil.getService(
				 (ServletContext)
				 bajaContext.getService(ServletContext.class, null),
				 ConnectionService.class.getName())).getConnection(
						 request);


		 pstm = (OracleCallableStatement) conn.prepareCall(sql);
	     pstm.setString(1, blkName);
	     pstm.setString(2, blkReason);
	     pstm.setString(3, blkComment);
	     pstm.setInt(4, jobState);

		 // The target rows become a database collection of type MGMT_BLACKOUT_TARGET_LIST, built
		 // on the same connection as the call.
		 ArrayDescriptor targetDesc = ArrayDescriptor.createDescriptor("MGMT_BLACKOUT_TARGET_LIST",conn);
	     ARRAY targetListArray = new ARRAY(targetDesc,conn,targetArray);

		 pstm.setARRAY(5,targetListArray);

		 // Schedule record fields by index: 0 frequency code, 1 start, 2 end timestamp, 3 and 4
		 // start hour and minute, 5 interval minutes, 6 months, 7 days, 8 duration minutes, 9
		 // occurrence, 10 timezone delta, and 11 left null.
		 Object[] schedInfo = new Object[12];
		 schedInfo[0] = new Integer(frequencyCode);
		 schedInfo[1] = startTS;

		 // For a one-time blackout, field 2 carries the duration end only for an end date, and
		 // field 8 the minutes only for an interval; 2 hours 15 minutes gives 135. An indefinite
		 // duration leaves both null.
		 if ("oneTimeOnly".equals(repeatType)) {
			// unspecified type or duration hour & min
			if ("interval_duration".equals(durationType)) {
			  schedInfo[8] = new Integer(durationHour*60+durationMin);
			  schedInfo[2] = null;
			}
			else if ("end_date_duration".equals(durationType)) {
			  schedInfo[8] = null;
			  schedInfo[2] = durationTS;
			  
			}
			else {
			  schedInfo[8] = null;
			  schedInfo[2] = null;
			}
		 }
		 else {
			// Repeating blackouts send the duration minutes, and field 2 is the repeat-until time
			// or null.
			schedInfo[8] = new Integer(durationHour*60+durationMin);
			if (repeatUntilTS == null)
			   schedInfo[2] = null;
			else
			   schedInfo[2] = repeatUntilTS;
		 }

		 schedInfo[3] = new Integer(startHour);
		 schedInfo[4] = new Integer(startMin);

		 schedInfo[5] = new Integer(intervalInMinutes);

		 // int months
		 ArrayDescriptor intArrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_JOB_INT_ARRAY",conn);
		 // Month and day lists share the MGMT_JOB_INT_ARRAY type; the month list stays empty
		 // unless the repeat type is byYear.
		 schedInfo[6] = new ARRAY(intArrayDescriptor,conn,monthArray);

		 // int days
		 schedInfo[7] = new ARRAY(intArrayDescriptor,conn,dayArray);
         
		 schedInfo[9] = new Integer(3); // occurrence
		 schedInfo[10] = new Integer(ts);  // timezoneDelta
         schedInfo[11] = null;

		 StructDescriptor scheduleDesc = StructDescriptor.createDescriptor("MGMT_BLACKOUT_SCHEDULE_RECORD",conn);
		 STRUCT schedInfoStruct = new STRUCT(scheduleDesc,conn,schedInfo);

		 pstm.setSTRUCT(6, schedInfoStruct);

		 if (mode.equals("edit")) {
			 pstm.setString(7,blkCreator);
		 }

		 pstm.execute();
	     // The commit follows a successful call; the catch block below rolls back on failure.
	     conn.commit();
	 	

	 } catch ( SQLException E ) {

		 ex = E;
		 // On failure, step 5 is shown again with finishFailure and a message. When creating, code
		 // 20716 selects BLACKOUT_EXISTS and any other code selects ERROR_CREATING with the
		 // driver's message.
		 int code = E.getErrorCode();
		request.setAttribute("finishFailure",Boolean.TRUE);
	   	request.setAttribute("step","5");
		if (mode.equals("edit"))
	       {
	       	m_log.error( "Exception editing: " + E.getMessage(), E );
	       	request.setAttribute("finishErrMsg",MessageFormat.format(resbundle.getString("ERROR_EDITING"), new Object[] { blkName, E.getMessage() }));
	       }
		else {
	       m_log.error( "Exception creating: " + E.getMessage(), E );

	       if (code == 20716)
			 request.setAttribute("finishErrMsg",MessageFormat.format(resbundle.getString("BLACKOUT_EXISTS"), new Object[] { blkName }));
	       else
	         request.setAttribute("finishErrMsg",MessageFormat.format(resbundle.getString("ERROR_CREATING"), new Object[] { blkName, E.getMessage() }));
		}
		try {
		  // A rollback failure is only logged, so the original error still decides the page.
		  conn.rollback();
		}catch (Exception exc) {
	       m_log.error( "Exception rolling back: " + exc.getMessage(), exc );
		}
	 } finally {
	   JDBCUtil.close( conn, pstm );
	 }

	 // On failure the method returns before the cache reset, so the wizard data stays in place.
	 if (ex != null) 
	   return doNull(bajaContext, page, event);

	 CacheManager manager =(CacheManager)ServiceUtil.getService(
								 bajaContext,CacheManager.class.getName());
	 manager.resetCachedObject (request.getSession(), BlackoutData.getBlkCacheName(request, page));      

	 DictionaryData mainDataObject = BlackoutData.getBlkMainCache(bajaContext, "active"); 
	 if (mainDataObject == null) mainDataObject = new DictionaryData();
	 if (mode.equals("edit")) {
		// Editing a started blackout whose frequency code is not 1 uses BLKOUT_REP_EDIT_SUCCESS;
		// other edits use BLKOUT_EDIT_SUCCESS, and creates use BLKOUT_CREATE_SUCCESS. The message
		// goes into the "active" main cache, and the redirect opens the main page with no selView.
		if (blackoutStarted && frequencyCode != 1) {
	     mainDataObject.put("confirmMsg",MessageFormat.format (resbundle.getString("BLKOUT_REP_EDIT_SUCCESS"),
							  new Object[] {blkName}));
		}
		else
	     mainDataObject.put("confirmMsg",MessageFormat.format (resbundle.getString("BLKOUT_EDIT_SUCCESS"),
							  new Object[] {blkName}));
	 }
	 else
	   	  mainDataObject.put("confirmMsg",MessageFormat.format (resbundle.getString("BLKOUT_CREATE_SUCCESS"),
															  new Object[] {blkName}));

	 BlackoutData.setBlkMainCache(bajaContext, "active",mainDataObject);


	 Page mainPage = new Page ("admin/rep/blackout/blackoutsMain");
	 page = RedirectUtils.getRedirectPage(bajaContext,mainPage);

	 return doNull(bajaContext, page, null);

   }

  /**
   * Checks delete privileges for the selected row, then either redirects to a confirmation
   * question or shows why the delete is refused; the list view defaults to "history" here.
   */
  public static EventResult doDelete(BajaContext bajaContext,
		   Page   page,
		   PageEvent event) {

	 HttpSession session  = bajaContext.getServletRequest().getSession();
	 HttpServletRequest request    = bajaContext.getServletRequest();
	 ServletRequestDataSet dataSet =
		   new ServletRequestDataSet( bajaContext.getServletRequest(), "M" );

	 int index = SingleSelectionBean.getSelectedIndex( dataSet );
	 String selView = page.getProperty("selView");
	 if (selView == null) {
	   selView = "history";
	 }
	 String selName = null;
	 String blackoutName = null;
	 String creator = null;
	 String blackoutId = null;
	 if ( index != -1 )
	   selName = (String) dataSet.getItem( index ).selectValue(null, "name" );
	 if (selName != null) {
	   blackoutName = selName.substring(0,selName.indexOf(BlackoutEvents.SEP));
	   selName = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());
	   creator = selName.substring(0,selName.indexOf(BlackoutEvents.SEP));
	   blackoutId = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());

	   // Unlike edit and stop, a non-empty id does not short-circuit; it is passed to the database
	   // check as the fourth argument.
	   int canDelete = BlackoutEvents.checkOperationPrivs(bajaContext,blackoutName,creator,blackoutId,"delete");
	   if (m_log.isDebugEnabled()) {
		 m_log.debug("Can the user delete this blackout: " + canDelete);
	   }


	   ResourceBundle resbundle =
	  NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

	   // On approval, the identity travels as properties of the confirm page, where
	   // doConfirmSubmit and doSubmitDelete read it back. createdThru is set whenever the id is
	   // not null, even when empty, and doSubmitDelete sends an empty one as NULL.
	   if (canDelete == 1) {
		   Page confirmPage = new Page ("admin/rep/blackout/blackoutDelConfirm");
		   confirmPage.setProperty ("action", "delete");
		   confirmPage.setProperty ("blkName", blackoutName);
		   confirmPage.setProperty ("blkCreator", creator);
		   if (blackoutId != null) confirmPage.setProperty("createdThru",blackoutId);
		   confirmPage.setProperty("selView",selView);
		   page = RedirectUtils.getRedirectPage(bajaContext,confirmPage);
		   return doNull (bajaContext, page, event);


	   }
	   else {
		   Page confirmPage = new Page("admin/rep/blackout/blackoutDelConfirm");
		   request.setAttribute("question","false");
		   request.setAttribute("action","delete");

		   // -1 and any code not listed fall back to NO_DELETE_PRIVS; 20712 selects
		   // INV_STATE_FOR_DEL.
		   if (canDelete == -1) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_DELETE_PRIVS"), new Object[] {blackoutName}));
		   }
		   else if (canDelete == 20709) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NOT_CREATED_BY"), new Object[] {blackoutName}));
		   }
		   else if (canDelete == 20703) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_SUCH_BLACKOUT"), new Object[] {blackoutName}));
		   }
		   else if (canDelete == 20712) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("INV_STATE_FOR_DEL"), new Object[] {blackoutName}));
		   }
		   else if (canDelete == 20714) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_PRIVS_ON_SEL_TARGETS"), new Object[] {blackoutName}));
		   }
		   else if (canDelete == 20715) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_PRIVS_ON_HOST_TARGETS"), new Object[] {blackoutName}));
		   }
		   else {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_DELETE_PRIVS"), new Object[] {blackoutName}));
		   }
		   confirmPage.setProperty ("selView",selView);
		   return doNull (bajaContext, confirmPage, event);

	   }
	 }
	 return null;
   }

  /**
   * Follows the same flow as doDelete but for stopping, with selView defaulting to "active" and
   * the row's "repeat" column passed on.
   */
  public static EventResult doStop(BajaContext bajaContext,
		 Page   page,
		 PageEvent event) {

	HttpSession session  = bajaContext.getServletRequest().getSession();
    HttpServletRequest request    = bajaContext.getServletRequest();
	ServletRequestDataSet dataSet =
	  new ServletRequestDataSet( bajaContext.getServletRequest(), "M" );

	int index = SingleSelectionBean.getSelectedIndex( dataSet );
	String selView = page.getProperty("selView");
	if (selView == null) {
      selView = "active";
	}
	String selName = null;
	String blackoutName = null;
	String creator = null;
	String blackoutId = null;
	String repeatStr = null;
	if ( index != -1 ) {
	  selName = (String) dataSet.getItem( index ).selectValue(null, "name" );
	  repeatStr = (String) dataSet.getItem( index ).selectValue(null, "repeat" );
	}
	if (selName != null) {
	  blackoutName = selName.substring(0,selName.indexOf(BlackoutEvents.SEP));
	  selName = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());
	  creator = selName.substring(0,selName.indexOf(BlackoutEvents.SEP));
	  blackoutId = selName.substring(selName.indexOf(BlackoutEvents.SEP) + 1, selName.length());

	  int canStop = -1;
	  // blackouts created through an agent cannot be stopped here
	  if (blackoutId != null && blackoutId.length() > 0)
		canStop = 20710;
	  else
		  canStop = BlackoutEvents.checkOperationPrivs(bajaContext,blackoutName,creator,blackoutId,"stop");
	  
	  if (m_log.isDebugEnabled()) {
		m_log.debug("Can the user stop this blackout: " + canStop);
	  }

	  ResourceBundle resbundle =
		 NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

	  if (canStop == 1) {
	      Page confirmPage = new Page ("admin/rep/blackout/blackoutDelConfirm");
	      confirmPage.setProperty ("action", "stop");
	      confirmPage.setProperty ("blkName", blackoutName);
		  confirmPage.setProperty ("blkCreator", creator);
		  // The repeat property is set only when the column reads exactly "true".
		  if (repeatStr != null && repeatStr.equals("true"))
			 confirmPage.setProperty ("repeat", "true");
	      confirmPage.setProperty ("selView", selView);
	      page = RedirectUtils.getRedirectPage(bajaContext, confirmPage);
	      return doNull (bajaContext, page, event);

	  }
	  else {
		  Page confirmPage = new Page("admin/rep/blackout/blackoutDelConfirm");
		  request.setAttribute("question","false");
		  request.setAttribute("action","stop");

		  // -1 and any code not listed fall back to NO_STOP_PRIVS; 20713 selects
		  // INV_STATE_FOR_STOP.
		  if (canStop == -1) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_STOP_PRIVS"), new Object[] {blackoutName}));
		  }
		  else if (canStop == 20709) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NOT_CREATED_BY"), new Object[] {blackoutName}));
		  }
		  else if (canStop == 20703) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_SUCH_BLACKOUT"), new Object[] {blackoutName}));
		  }
		  else if (canStop == 20710) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("AGENT_CREATED"), new Object[] {blackoutName}));
		  }
		  else if (canStop == 20713) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("INV_STATE_FOR_STOP"), new Object[] {blackoutName}));
		  }
		  else if (canStop == 20714) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_PRIVS_ON_SEL_TARGETS"), new Object[] {blackoutName}));
		  }
		  else if (canStop == 20715) {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_PRIVS_ON_HOST_TARGETS"), new Object[] {blackoutName}));
		  }
		  else {
			request.setAttribute("message",MessageFormat.format(resbundle.getString("NO_STOP_PRIVS"), new Object[] {blackoutName}));
		  }
		  confirmPage.setProperty ("selView",selView);
		  return doNull (bajaContext, confirmPage, event);

	  }
	}
	return null;
 }



  /**
   * The confirm page's "action" property picks the submit handler; any other value, or none,
   * returns null.
   */
  public static EventResult doConfirmSubmit(BajaContext bajaContext, Page page, PageEvent event) {

	String action = page.getProperty ("action");
	if ("delete".equals(action)) 
	  return doSubmitDelete(bajaContext, page, event);
	else if ("stop".equals(action)) 
	  return doSubmitStop(bajaContext, page, event);

	return null;
  }

  /**
   * Deletes the blackout named by the confirm page's properties through delete_blackout and
   * commits, then opens the main page.
   */
  public static EventResult doSubmitDelete(BajaContext bajaContext, Page page, PageEvent event) {


	HttpServletRequest request    = bajaContext.getServletRequest();

	OracleConnection                 conn = null;
	OracleCallableStatement          pstm = null;

	// The identity comes from properties set by doDelete, not from a table selection.
	String blackoutName = page.getProperty ("blkName");
	String creator = page.getProperty ("blkCreator");

	String blackoutId = page.getProperty ("createdThru");

	String selView = page.getProperty("selView");
	if (selView == null) {
	   selView = "history";
	}

	Exception ex = null;


    ResourceBundle resbundle =
      NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);


	try
	{
    // now execute the query
	String sql = "begin mgmt_blackout_ui.delete_blackout(?,?,?); end; ";

	conn =
			(OracleConnection)
			((ConnectionService)
			ServiceUtil.getService(
					(ServletContext)
					bajaContext.getService(ServletContext.class, null),
					ConnectionService.class.getName())).getConnection(
					request);

	pstm = (OracleCallableStatement) conn.prepareCall(sql);
	pstm.clearParameters();
	pstm.setString (1, blackoutName);
	pstm.setString(2, creator);
	// A missing or empty createdThru is sent as SQL NULL.
	if (blackoutId == null || blackoutId.length() == 0)
		pstm.setNull(3,Types.VARCHAR);
	else
		pstm.setString(3, blackoutId);

	pstm.execute ();
	conn.commit();

	}  
	catch ( Exception E ) { 

	  // Any Exception, not only SQLException, is handled: the message goes into request attributes
	  // for the confirm page in message-only mode, and the transaction is rolled back.
	  String message = MessageFormat.format(resbundle.getString("ERROR_DELETING"),
					new Object[]{blackoutName, E.getMessage()});

      m_log.error( message, E );
      request.setAttribute( "message", message );
      request.setAttribute( "question", "false" );
      request.setAttribute( "action", "delete" );
	  ex = E;
	  try {
		conn.rollback();
	  }catch (Exception exc) {
	    m_log.error( "Exception rolling back: " + exc.getMessage(), exc );
	  }
	} 
	finally {
	  JDBCUtil.close( conn, pstm );
	}

	// The cache named for the confirm page is cleared on success and on failure alike.
	CacheManager manager =(CacheManager)ServiceUtil.getService(
								 bajaContext,CacheManager.class.getName());
	manager.resetCachedObject (request.getSession(), BlackoutData.getBlkCacheName(request, page));      

	if (ex != null)
		  return doNull (bajaContext, page, event);


	 // The confirmation goes into the object read from the "history" main cache and is saved under
	 // selView, the view the redirect opens.
	 DictionaryData mainDataObject = BlackoutData.getBlkMainCache(bajaContext, "history"); 
	 if (mainDataObject == null) mainDataObject = new DictionaryData();

     mainDataObject.put("confirmMsg",
						MessageFormat.format(resbundle.getString("BLKOUT_DELETE_SUCCESS"),
											 new Object[]{blackoutName}));

	 BlackoutData.setBlkMainCache(bajaContext, selView,mainDataObject);

	 Page mainPage = new Page ("admin/rep/blackout/blackoutsMain");
	 mainPage.setProperty("selView", selView);
	 page = RedirectUtils.getRedirectPage(bajaContext,mainPage);
	 return doNull (bajaContext, page, null);



  }

  /**
   * Stops the blackout through stop_blackout with name and creator only, since no id is sent.
   * Errors and success are handled as in doSubmitDelete, but selView defaults to "active".
   */
  public static EventResult doSubmitStop(BajaContext bajaContext, Page page, PageEvent event) {


	HttpServletRequest request    = bajaContext.getServletRequest();

    OracleConnection                 conn = null;
    OracleCallableStatement          pstm = null;

    String blackoutName = page.getProperty ("blkName");
    String creator = page.getProperty ("blkCreator");

    String selView = page.getProperty("selView");
    if (selView == null) {
	   selView = "active";
    }

    Exception ex = null;
    ResourceBundle resbundle =
      NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

    try
       {
       // now execute the query
    String sql = "begin mgmt_blackout_ui.stop_blackout(?,?); end; ";    

    conn =
			(OracleConnection)
			((ConnectionService)
			ServiceUtil.getService(
					(ServletContext)
					bajaContext.getService(ServletContext.class, null),
					ConnectionService.class.getName())).getConnection(
					request);


    pstm = (OracleCallableStatement) conn.prepareCall(sql);

	pstm.clearParameters();
    pstm.setString (1, blackoutName);
	pstm.setString(2, creator);
    pstm.execute ();

	conn.commit();

       }   
    catch ( Exception E ) { 

      String message = MessageFormat.format(resbundle.getString("ERROR_STOPPING"),
			new Object[]{blackoutName, E.getMessage()});

	  m_log.error( message, E );
      request.setAttribute( "message", message );
      request.setAttribute( "question", "false" );
      request.setAttribute( "action",  "stop");
	  ex = E;
	  try {
		conn.rollback();
	  }catch (Exception exc) {
	    m_log.error( "Exception rolling back: " + exc.getMessage(), exc );
	  }
    } 
    finally {
      JDBCUtil.close( conn, pstm );
    }

    CacheManager manager =(CacheManager)ServiceUtil.getService(
				 bajaContext,CacheManager.class.getName());
    manager.resetCachedObject (request.getSession(), BlackoutData.getBlkCacheName(request, page));      

	 if (ex != null)
						  return doNull (bajaContext, page, event);

     // The confirmation goes into the object read from the "active" main cache and is saved under
     // selView.
     DictionaryData mainDataObject = BlackoutData.getBlkMainCache(bajaContext, "active"); 
     if (mainDataObject == null) mainDataObject = new DictionaryData();

     mainDataObject.put("confirmMsg",
						MessageFormat.format(
							resbundle.getString("BLKOUT_STOP_SUCCESS"),
							new Object[]{blackoutName}));

     BlackoutData.setBlkMainCache(bajaContext, selView,mainDataObject);

	 Page mainPage = new Page ("admin/rep/blackout/blackoutsMain");
	 mainPage.setProperty("selView", selView);
	 page = RedirectUtils.getRedirectPage(bajaContext,mainPage);

     return doNull (bajaContext, page, null);
  }


// -------------------------------- Event handling for wizard pages --------------------
  
  public static EventResult doSelectType(BajaContext bajaContext,
																															Page   page,
																															PageEvent event) {
	// Handles a change of the target type filter on step 1. It copies everything typed so far
	// (name, description, reason, purpose, job option, shuttle contents) into the cache without
	// validating it, and "selectedType" carries the new type to the render.
	HttpServletRequest request    = bajaContext.getServletRequest();
	request.setAttribute("selectedType",event.getParameter("selectAType"));
	CacheManager manager =(CacheManager)ServiceUtil.getService(
									 bajaContext,CacheManager.class.getName());
	HttpSession session  = request.getSession();

	DictionaryData blkCache = BlackoutData.getBlkCache(bajaContext, page);
	if (blkCache == null) 
		blkCache = new DictionaryData();

	HashMap selectedIDS = (HashMap)blkCache.selectValue(null,"selTargets");
	HashMap targetLabels = (HashMap)blkCache.selectValue(null,"targetLabels");
	if (targetLabels == null)
		targetLabels = new HashMap();

	HashMap typeLabels = (HashMap)blkCache.selectValue(null,"typeLabels");
	if (typeLabels == null)
		typeLabels = new HashMap();
	   

	// Prepare a list of selected targets.. The request attribute
	// includes all the items in the shuttle. In blackout, we make a
	// distinction between selected composites and selected hosts

	String selectedList = event.getParameter("targets" + BlackoutEvents.SHUTTLE_TRAILING);


	/* Get the request attributes for name, comment, reason, newPurpose,
	 etc.. */
	 String blkName = event.getParameter( "blkName" );
	 String blkComment = event.getParameter( "blkComm" );
	 String blkReason = event.getParameter( "blkReason" );

	 String checked = event.getParameter( "purposeChkBox" );
	 // Here the purpose box is only ever set to TRUE; an unticked box leaves the previous value.
	 if (checked != null && checked.equals("checked")) {
	   blkCache.put("checked",Boolean.TRUE);
	 }
	 String newBlackoutReason = event.getParameter( "newPurpose" );
	 if (newBlackoutReason != null)
	   blkCache.put("newPurpose",newBlackoutReason);

	 if (blkName == null)
	   blkName = (String)page.getProperty("blkName");

	 blkCache.put("blkName", blkName != null ? blkName : "");
	 blkCache.put("blkComm", blkComment != null ?  blkComment : "");
	 blkCache.put("blkReason", blkReason != null ? blkReason : "");

	 String jobState = event.getParameter( "jobsChkBox" );
	  if (jobState != null && jobState.equals("jobsChecked"))
		blkCache.put("jobsChecked",Boolean.TRUE);
	  else
		blkCache.put("jobsChecked",Boolean.FALSE);

	StringTokenizer hc = null;
	if (selectedList != null) {
	  hc = new StringTokenizer(selectedList,";");
	}

	ArrayMap data;
	GenDataObjectList tlist = new GenDataObjectList(false);
	HashMap selList = new HashMap();
	ArrayMap tgtNames = new ArrayMap(2, 2);

	// Same shuttle parsing as in handlePropNextEvent, but no host list is collected.
	while (hc != null && hc.hasMoreTokens() ) {
      
	  String targetsLocation = hc.nextToken();
	  String targetName = targetsLocation.substring (0, targetsLocation.indexOf(BlackoutEvents.SEP));
	  String targetLabel = (String)targetLabels.get(targetName);
	  
	  if (targetLabel == null) 
		  targetLabel = targetName; 

	  String targetType = targetsLocation.substring(targetsLocation.indexOf(BlackoutEvents.SEP)+1, targetsLocation.length());

	  data = new ArrayMap(2, 2);
	  data.put("targetName", targetLabel);
	  data.put("actualTypeName", targetType);
	  data.put("selectedID",targetsLocation);
	  tlist.addItem(new DictionaryData( data));

	  String selTarget = null;
	  if (selectedIDS != null) {
		 selTarget = (String)selectedIDS.get(targetsLocation);
	  }
	  if (selTarget != null) {
		 selList.put(targetsLocation,selTarget);
	  }
	  else
		 selList.put(targetsLocation,"na");


	}

	// put the list of selected targets in the request attr thats bound to tags
	DictionaryData allSelectData = new DictionaryData();
	allSelectData.put("actualData",tlist);
	blkCache.put("S",allSelectData);


	blkCache.put("selTargets",selList);
	
	if (m_log.isDebugEnabled()) {
		m_log.debug("Selected IDS -> " + selList);
	}

	// The cache is saved through the CacheManager under the name from getBlkCacheName.
	manager.setCachedObject (session , 
	   BlackoutData.getBlkCacheName(request, page), blkCache);

	return doNull(bajaContext, page, event);
  }


 public static EventResult doHGridEvent(BajaContext bajaContext,
																														Page   page,
																														PageEvent event) {

	// Expanding or collapsing a tree row redraws the step named by "step"; a missing step returns
	// null.
	HttpServletRequest request    = bajaContext.getServletRequest();
	String targetStepStr = event.getParameter("step"); 

	if (targetStepStr == null)
		return null;

	int targetStepNum = Integer.parseInt(targetStepStr);               

	request.setAttribute("step",targetStepStr);
	return doNull (bajaContext, page, event);

  }

public static EventResult doSort(BajaContext bajaContext,
																														Page   page,
																														PageEvent event) {

	// The sort column ("value") and direction ("state") are stored in the main cache for this
	// page.
	HttpServletRequest request    = bajaContext.getServletRequest();
	String sortValue = event.getParameter("value"); 
	String sortState = event.getParameter("state"); 

	DictionaryData mainDataObject = BlackoutData.getBlkMainCache(bajaContext, page);        

    if ( mainDataObject == null)
		mainDataObject = new DictionaryData();

   mainDataObject.put("value",sortValue);
   mainDataObject.put("state",sortState);

   BlackoutData.setBlkMainCache(bajaContext, page, mainDataObject);

	return doNull(bajaContext, page, event);

  }

  private static void getFlattenedHosts (BajaContext bajaContext,
	Page page) {

	ResourceBundle resbundle;

	// Builds the host tree for step 3: a root node, one top node per selected host, and under each
	// the dependent targets from get_flat_targets_host. Choices and checkbox states from an
	// earlier tree are carried over, and each node gets an allowPropogate flag.
	HttpServletRequest request    = bajaContext.getServletRequest();
	DictionaryData blkCache = BlackoutData.getBlkCache(bajaContext, page);

	HashMap selectionIDS = (HashMap)blkCache.selectValue(null,"selTargets");

	// With no selection map it logs and returns, leaving the cache untouched.
	if (selectionIDS == null) {
	  m_log.error("Internal error: Selected target list is empty");
	  return;
	}

	/*
	  collect the composite members which are marked for blackout and
	  which are not selected themselves
	*/

	HashMap childComposites = new HashMap();
	DictionaryData hosts = (DictionaryData)blkCache.selectValue(null,"composites");

	if (hosts != null) {
	  HashMap hnodeList = (HashMap)hosts.selectValue(null,"nodeList");        
	  
	  if (hnodeList != null) {
		for (Iterator nIter = hnodeList.keySet().iterator(); nIter.hasNext();) {
		  String tgtLoc = (String)nIter.next();
		  // Selected targets and members already collected are skipped; a member is kept only when
		  // its node in the composites tree has blackout "true", and these keys later mark host
		  // children as "repeat".
		  if (selectionIDS.get(tgtLoc) != null) continue;
		  if (childComposites.get(tgtLoc) != null) continue;
		  
		  String targetName = tgtLoc.substring (0, tgtLoc.indexOf(BlackoutEvents.SEP));
		  String actualTypeName = tgtLoc.substring (tgtLoc.indexOf(BlackoutEvents.SEP) + 1);
		  DictionaryData nodeObject = (DictionaryData) hnodeList.get(tgtLoc);
		  
		  if (nodeObject != null) {
			String blkChecked = (String)nodeObject.selectValue(null,"blackout");
			if ("true".equals(blkChecked))
			  childComposites.put(tgtLoc,nodeObject);
		  }
		}
	  }
	}

	HashMap targetLabels = (HashMap)blkCache.selectValue(null,"targetLabels");
	if (targetLabels == null)
		targetLabels = new HashMap();

	HashMap typeLabels = (HashMap)blkCache.selectValue(null,"typeLabels");
	if (typeLabels == null)
		typeLabels = new HashMap();

	HashMap tzList = (HashMap)blkCache.selectValue(null,"targetTZList");
	if (tzList == null)
		tzList = new HashMap();


	boolean hostListEmpty = true;
	HashMap hostList = null;
	// selected nodes could come along from before, so get them
	hosts = (DictionaryData)blkCache.selectValue(null,"hosts");

	// When an earlier host tree exists, hostListEmpty becomes false and choices are read from that
	// tree instead of from selTargets.
	if (hosts != null) {
	  hostListEmpty = false;
	  hostList = (HashMap)hosts.selectValue(null,"nodeList");                    
	  if (hostList == null) hostList = new HashMap();
	}


	HashMap hostListIDs = new HashMap();

	// get the list of all hosts entered by the user
	HashMap allSelectedHosts = (HashMap)blkCache.selectValue(null,"allSelectedHostsList");
	if (allSelectedHosts == null) {
	  m_log.error("All selected hosts list is null. Internal error..");
	}

	// The host count is refreshed from the current host list.
	blkCache.put("numHosts",allSelectedHosts.size() + "");

resbundle =
  NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);
    // The root is a fixed "ROOT" row labelled with the SELECTED_HOSTS message.
    DictionaryData hgData = new DictionaryData();
	hgData.put("selected",
				resbundle.getString("SELECTED_HOSTS"));
	hgData.put("targetName",resbundle.getString("SELECTED_HOSTS"));
	hgData.put("targetID","ROOT");
	hgData.put("level","ignore");
	hgData.put("blackout","ignore");
	hgData.put("rowId","ignore");
	hgData.put("expandable","expanded");
	hgData.put("expandAll","false");
	hgData.put("nodes",new GenDataObjectList(false));

	// get a list of all selected hosts and set them up into an
	// array so that a composite list of dependent targets for this list
	// of host can be retrieved.
	Object[][] hostArray = new Object[allSelectedHosts.size()][2] ;

	String hostName;
	int ct = 0;

	// simultaneously create the top level of the selected hosts tree
	for (Iterator hitem = allSelectedHosts.keySet().iterator(); hitem.hasNext();) {                                
	  // Each host yields a row {name, "host"} for the database call and a top node in the tree.
	  hostName = (String) hitem.next();
	  String targetLabel = (String)targetLabels.get(hostName);
	  if (targetLabel == null)
		targetLabel = hostName;

	  hostArray[ct][0] = hostName;
	  hostArray[ct][1] = "host";

	  DictionaryData dataItem = new DictionaryData();

	  dataItem.put("targetName",targetLabel);

	  String tempTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(request,"host");

	  String disp = ((tempTargetType != null)? tempTargetType : "host");

	  dataItem.put("typeName",disp);
	  dataItem.put("targetID",hostName + SEP + "host");
	  dataItem.put("selected",targetLabel);
	  dataItem.put("selectedID",hostName + BlackoutEvents.SEP + "host");
	  String hostChoice = (String)selectionIDS.get(hostName + BlackoutEvents.SEP +"host");


	  // An earlier tree keeps the user's earlier choice for this host; without one, a "yes"
	  // propagate choice maps to "propTargets" and any other choice to "selTargets".
	  if (hostListEmpty== false) {
		DictionaryData hostData = (DictionaryData)hostList.get(hostName + BlackoutEvents.SEP +"host");
		if (hostData != null) {
		  String hChoice = (String)hostData.selectValue(null,"selChoice");
		  if (hChoice != null)
			dataItem.put("selChoice",hChoice);
		  
		}
	  }
	  else {
		if ("yes".equals(hostChoice)) 
		  dataItem.put("selChoice","propTargets");
		else
		  dataItem.put("selChoice","selTargets");
	  }

	  dataItem.put("expandAll", "false");
	  dataItem.put("level", "top");
	  dataItem.put("rowId", hostName + BlackoutEvents.SEP + "host");
	  dataItem.put("expandable", "expanded");
	  dataItem.put("nodes", new GenDataObjectList(false));
	  BlackoutData.addChildToParent(hgData,dataItem);  
	  // hostListIDs maps "name|host" to its node, so dependent rows can find their parent by
	  // host_target_name.
	  hostListIDs.put(hostName + BlackoutEvents.SEP + "host", dataItem);
	  ct++;   
	}

	HashMap hostCounts = new HashMap();

	OracleConnection             conn = null;
	OracleCallableStatement      pstm = null;
	ResultSet targetsRs = null;
	ResultSet numTargetsRs = null;

    try
	   {
       // now execute the query
       String sql = "begin mgmt_blackout_ui.get_flat_targets_host(?,?,?); end; ";
       

          conn =
                    (OracleConnection)
                    ((ConnectionService)
                    ServiceUtil.getService(
                            (ServletContext)
                            bajaContext.getService(ServletContext.class, null),
                            ConnectionService.class.getName())).getConnection(
                            request);



          pstm = (OracleCallableStatement) conn.prepareCall(sql);

          // The host pairs are passed as an SMP_EMD_NVPAIR_ARRAY; out cursor 2 returns the
          // dependent targets and cursor 3 the per-host counts.
          ArrayDescriptor targetsDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY",conn);
          ARRAY targetListArray = new ARRAY(targetsDesc,conn,hostArray);

          pstm.setARRAY(1, targetListArray);
          pstm.registerOutParameter(2, OracleTypes.CURSOR);
          pstm.registerOutParameter(3, OracleTypes.CURSOR);
          pstm.execute();

          // get the result set
          targetsRs = (ResultSet)pstm.getCursor( 2 );

	  if (targetsRs != null) {
		targetsRs.getMetaData();

		int nameCol = targetsRs.findColumn("display_name");
		int targetNameCol = targetsRs.findColumn("target_name");
		int typeCol = targetsRs.findColumn("target_type");
		int targetTypeCol = targetsRs.findColumn("type_display_name");
		int tzDeltaCol = targetsRs.findColumn("timezone_delta");
		int hostCol = targetsRs.findColumn("host_target_name");
		  
		while (targetsRs.next()) {
		
		  String targetNameTmp = targetsRs.getString( targetNameCol );
		  String targetLabel = targetsRs.getString (nameCol);
		  // A display name from the database also updates targetLabels, which later steps use for
		  // labels.
		  if (targetLabel == null)
			 targetLabel = targetNameTmp;
		  else
			 targetLabels.put(targetNameTmp,targetLabel);

		  String targetType = targetsRs.getString(typeCol);
		  String targetTypeName = targetsRs.getString(targetTypeCol);
		  String tempTargetNameType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
			
		  String targetNameType = ((tempTargetNameType != null)?tempTargetNameType : targetTypeName);

		  int tzDelta = targetsRs.getInt(tzDeltaCol);
		  String hostTargetName = targetsRs.getString(hostCol);

		  // Each target's offset is recorded under "name|type" for getAvailableTimezones.
		  tzList.put(targetNameTmp + BlackoutEvents.SEP + targetType,tzDelta + "");

		  // Send the disp name only to the GUI 
		  DictionaryData dataItem = new DictionaryData();
		  dataItem.put("targetName",targetLabel);
		  dataItem.put("typeName",targetNameType);
		  dataItem.put("targetID",targetNameTmp + BlackoutEvents.SEP + targetType);
		  dataItem.put("selected",targetLabel + " (" + targetNameType + ")");
		  dataItem.put("selectedID",targetNameTmp + BlackoutEvents.SEP + targetType);
		  dataItem.put("rowId",targetNameTmp + BlackoutEvents.SEP + targetType);

		  // the parent object is the host (or agent) this target depends on
		  DictionaryData parentObject = (DictionaryData)hostListIDs.get(hostTargetName + BlackoutEvents.SEP + "host");
		  dataItem.put("hostID",hostTargetName + BlackoutEvents.SEP + "host");
		  dataItem.put("expandable","no");                                    
		  dataItem.put("expandAll","false");

		  // A selected target becomes "main"; an agent becomes "agent" and is registered in
		  // hostListIDs; a member of a checked composite becomes "repeat"; anything else becomes a
		  // "child" with a blackout checkbox.
		  if (selectionIDS.containsKey(targetNameTmp + BlackoutEvents.SEP + targetType)) 
			dataItem.put("level","main");          
		  else if ("oracle_emd".equals(targetType)) {
			dataItem.put("level","agent");          
			hostListIDs.put(targetNameTmp + BlackoutEvents.SEP + targetType, dataItem);
		  }
		  else if (childComposites.containsKey(targetNameTmp + BlackoutEvents.SEP + targetType))
			dataItem.put("level","repeat");                                    
		  else {
			dataItem.put("level","child");          

			boolean blkCheckbox = false;

			// A child's checkbox comes from the earlier host tree, or failing that from the
			// composites tree; with neither it is false.
			if (hostListEmpty== false) {
			  DictionaryData hostData = (DictionaryData)hostList.get(targetNameTmp + BlackoutEvents.SEP +		
															    targetType);
			  if (hostData == null) {
				hostData = (DictionaryData)childComposites.get(targetNameTmp + BlackoutEvents.SEP + targetType);
			  }

			  if (hostData != null) {
				String blkChecked = (String)hostData.selectValue(null,"blackout");
				if ("true".equals(blkChecked))
		       	  blkCheckbox = true;
			  }
			}


			dataItem.put("blackout",blkCheckbox + "");
	 		dataItem.put("disableSelection",Boolean.FALSE);
			hostListIDs.put(targetNameTmp + BlackoutEvents.SEP + targetType, dataItem);
		  }

		  BlackoutData.addChildToParent(parentObject,dataItem);
		}
	  }

	  // number of dependent targets available per host
	  numTargetsRs = (ResultSet)pstm.getCursor( 3 );

	  if (numTargetsRs != null)
	  {
		numTargetsRs.getMetaData();

		int numTargetsCol = numTargetsRs.findColumn("num_targets");
		int hostTgtCol = numTargetsRs.findColumn("host_target_name");

		while ( numTargetsRs.next() )
		{
		  String hostTgt = numTargetsRs.getString(hostTgtCol);
		  int numTargets = numTargetsRs.getInt(numTargetsCol);
		  hostCounts.put(hostTgt,new Integer(numTargets));
		}
	  }

	  // propagation is only allowed when all dependent targets of a node are listed under it
	  for (Iterator hostKeys = hostListIDs.keySet().iterator(); hostKeys.hasNext();) {
		// A host with 4 listed children and a database count of 4 gets "true", while 3 of 4 gives
		// "false". Child nodes registered in hostListIDs have no "nodes" list, so they get
		// "false".
		String key = (String)hostKeys.next();
		DictionaryData hdata = (DictionaryData)hostListIDs.get(key);
		if (hdata == null) continue;
		
		boolean allowPropagate = false;
		GenDataObjectList children = (GenDataObjectList)hdata.selectValue(null,"nodes");

		if (children != null) {
		  int hlen = children.getLength();
		  
		  if (hlen != 0) {
			Integer max1 = (Integer)hostCounts.get(key.substring(0, key.indexOf(BlackoutEvents.SEP)));
							   
			if (max1 != null && max1.intValue() == hlen)
			  allowPropagate = true;
		  }
		}
		hdata.put("allowPropogate",allowPropagate + "");					
	  }

	  // The tree, offsets and labels are stored only after the query succeeds; on SQLException the
	  // earlier "hosts" entry stays in the cache.
	  hgData.put("nodeList",hostListIDs);
	  blkCache.put("hosts",hgData);
	  blkCache.put("targetTZList",tzList);
	  blkCache.put("targetLabels",targetLabels);
	}
    catch ( SQLException E )
       {
       m_log.error( E.getMessage(), E);

       }
    finally 
       {
       JDBCUtil.close(numTargetsRs);
       JDBCUtil.close(conn, pstm, targetsRs);
       }

	// The cache is saved even after an error, with numHosts refreshed.
	BlackoutData.setBlkCache(bajaContext, page, blkCache);


  }


  private static int getFlattenedTargets (BajaContext bajaContext,
	Page page) {

	ResourceBundle resbundle;

	// Builds the composite tree for step 2 from get_flattened_targets and returns the number of
	// top-level nodes. It returns 0 when nothing is selected or when the query fails before the
	// count is taken; each row names a target, its composite and its hierarchy level.
	HttpServletRequest request    = bajaContext.getServletRequest();
	int numNodes = 0;
	DictionaryData blkCache = BlackoutData.getBlkCache(bajaContext, page);

	HashMap selectionIDS = (HashMap)blkCache.selectValue(null,"selTargets");

	if (selectionIDS == null) {
	  return 0;
	}

	if (m_log.isDebugEnabled()) {
		m_log.debug("Currently selected main targets: " + selectionIDS);
	}

	// Get a list of all dependent targets to be used later
	HashMap dependentTargets = BlackoutData.getDependentTargets(bajaContext, page);

	// targetLabels, typeLabels and targetTZList start empty when the cache has none.
	HashMap targetLabels = (HashMap)blkCache.selectValue(null,"targetLabels");
	if (targetLabels == null)
		targetLabels = new HashMap();

	HashMap typeLabels = (HashMap)blkCache.selectValue(null,"typeLabels");
	if (typeLabels == null)
		typeLabels = new HashMap();

	HashMap tzList = (HashMap)blkCache.selectValue(null,"targetTZList");
	if (tzList == null)
		tzList = new HashMap();

	boolean hasComposites = false;
	// An earlier composites tree, if present, supplies checkbox and choice states.
	DictionaryData composites = (DictionaryData)blkCache.selectValue(null,"composites");

	HashMap compositeList = null;

	if (composites != null) {
	  hasComposites = true;
	  compositeList = (HashMap)composites.selectValue(null,"nodeList");                    
	  if (compositeList == null) compositeList = new HashMap();
	}

	// get a list of all selected composites
	Object[][] targetArray = new Object[selectionIDS.size()][2] ;
	// Selected keys become {name, type} rows; "web1|host" gives {"web1", "host"}.
	int ct = 0;
	for (Iterator citer = selectionIDS.keySet().iterator(); citer.hasNext();) {
	  String selection = (String) citer.next();
	  String targetName = selection.substring(0, selection.indexOf(BlackoutEvents.SEP));

	  String targetType = selection.substring(selection.indexOf(BlackoutEvents.SEP)+1, selection.length());
	  targetArray[ct][0] = targetName;
	  targetArray[ct++][1] = targetType;
	}

	HashMap compositeListIDs = new HashMap();               

	resbundle =
	  NLSUtil.getBundle(BlackoutResourceBundle.class.getName(), request);

	DictionaryData hgData = new DictionaryData();

	hgData.put("selected",resbundle.getString("SELECTED_COMPOSITES"));

    hgData.put("targetName",resbundle.getString("SELECTED_COMPOSITES"));
    hgData.put("targetID","ROOT");
    hgData.put("level","ignore");
    hgData.put("rowId","ignore");

    hgData.put("expandable","expanded");
	hgData.put("expandAll","true");

    hgData.put("nodes",new GenDataObjectList(false));


	OracleConnection             conn = null;
	OracleCallableStatement      pstm = null;
	ResultSet targetsRs = null;

    try
	   {
            
       // now execute the query
       String sql = "begin mgmt_blackout_ui.get_flattened_targets(?,?); end; ";
       

		conn =
			(OracleConnection)
			((ConnectionService)
			ServiceUtil.getService(
					(ServletContext)
					bajaContext.getService(ServletContext.class, null),
					ConnectionService.class.getName())).getConnection(
					request);



		pstm = (OracleCallableStatement) conn.prepareCall(sql);

		ArrayDescriptor targetsDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY",conn);
		ARRAY targetListArray = new ARRAY(targetsDesc,conn,targetArray);

		pstm.setARRAY(1, targetListArray);
		pstm.registerOutParameter(2, OracleTypes.CURSOR);
		pstm.execute();

		// get the result set
		targetsRs = (ResultSet)pstm.getCursor( 2 );

	  if (targetsRs != null) {
		    targetsRs.getMetaData();

              int targetNameCol = targetsRs.findColumn("target_name");
              int nameCol = targetsRs.findColumn("display_name");
              int typeCol = targetsRs.findColumn("target_type");
              int targetTypeCol = targetsRs.findColumn("type_display_name");
              int tzDeltaCol = targetsRs.findColumn("timezone_delta");
              int compositeTargetNameCol = targetsRs.findColumn("composite_target_name");
              int compositeTargetTypeCol = targetsRs.findColumn("composite_target_type");
              int levelCol = targetsRs.findColumn("hierarchy_level");

			while (targetsRs.next()) {

          		  String targetNameTmp = targetsRs.getString( targetNameCol );
				  String targetLabel = targetsRs.getString (nameCol);
				  if (targetLabel == null)
					 targetLabel = targetNameTmp;
				  else
					 targetLabels.put(targetNameTmp,targetLabel);

				  String targetType = targetsRs.getString(typeCol);
				  String targetTypeName = targetsRs.getString(targetTypeCol);
				  String tempTargetNameType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
				  
				  String targetTypeNameForDisp = ((tempTargetNameType != null)?tempTargetNameType : targetTypeName);

				  int tzDelta = targetsRs.getInt(tzDeltaCol);
				  String compositeTargetName = targetsRs.getString(compositeTargetNameCol);
				  String compositeTargetType = targetsRs.getString(compositeTargetTypeCol);
          		  int hierarchyLevel = targetsRs.getInt(levelCol);

				  if (m_log.isDebugEnabled()) {
					m_log.debug("----------" + targetNameTmp + "-" + targetType + "-" +
											compositeTargetName + "-" +
											compositeTargetType + "-" + hierarchyLevel + "-" +
											tzDelta);
				  }

				  BlackoutData.getTimezoneString(tzDelta);
				  tzList.put(targetNameTmp + BlackoutEvents.SEP + targetType,tzDelta + "");

				  // a composite listed as its own first level member is treated as a top level entry
				  if (targetNameTmp.equals(compositeTargetName) &&
					  targetType.equals(compositeTargetType) && hierarchyLevel == 1) {
					hierarchyLevel = 0;
				  }
				  
				  
				  // Send the disp name only to the GUI 
				  DictionaryData dataItem = new DictionaryData();
				  dataItem.put("targetName",targetLabel);
				  dataItem.put("typeName",targetTypeNameForDisp);
				  dataItem.put("targetID",targetNameTmp + BlackoutEvents.SEP + targetType);
				  dataItem.put("selected",targetLabel + " (" + targetTypeNameForDisp + ")");
				  dataItem.put("selectedID",targetNameTmp + BlackoutEvents.SEP + targetType);
				  dataItem.put("rowId",targetNameTmp + BlackoutEvents.SEP + targetType);
				  dataItem.put("expandAll","false");

       		      // Checkboxes default to ticked; an earlier tree node whose blackout value is not
       		      // "true" unticks it.
       		      boolean blkCheckbox = true;
				  if (hasComposites) {
					DictionaryData childNode = (DictionaryData)compositeList.get(
																		  targetNameTmp + BlackoutEvents.SEP +
																		  targetType);

					if (childNode == null) {
					  DictionaryData dependentNode = (DictionaryData)compositeList.get(
						  (String)dependentTargets.get(targetNameTmp + BlackoutEvents.SEP + targetType));
					}
					else {
				 	  String blkChecked = (String)childNode.selectValue(null,"blackout");
					  if (!"true".equals(blkChecked))
				       	  blkCheckbox = false;

             		  if (hierarchyLevel == 0) {
						  String selectionDepth= (String)childNode.selectValue(null,"selChoice");
						  if (selectionDepth != null)
							dataItem.put("selChoice",selectionDepth);
					  }
					}
				  }
				  else {
					// Without an earlier tree, a "yes" propagate choice becomes "propTargets" and
					// anything else "curTargets".
					if (hierarchyLevel == 0) {
					  String selection = (String) selectionIDS.get(targetNameTmp+ BlackoutEvents.SEP+targetType);
					  if (m_log.isDebugEnabled()) {
						m_log.debug("Propogate choice: for " + targetNameTmp + BlackoutEvents.SEP + targetType + " is " + selection);
					  }
					  if ("yes".equals(selection))
						dataItem.put("selChoice","propTargets");
					  else
						dataItem.put("selChoice","curTargets");

					}
				  }

				  // Level 0 rows become top nodes under the root and are registered, so their
				  // members can find them.
				  if (hierarchyLevel == 0) {
					dataItem.put("level","top");
					dataItem.put("expandable","no");
					dataItem.put("nodes", new GenDataObjectList(false));
					BlackoutData.addChildToParent(hgData,dataItem);
					compositeListIDs.put(targetNameTmp + BlackoutEvents.SEP + targetType, dataItem);
					continue;
				  }

				  // the composite itself is already in the tree
				  if (targetNameTmp.equals(compositeTargetName) &&
					  targetType.equals(compositeTargetType)) 
					continue;

				  // The parent is the composite's node, registered earlier in this loop under
				  // "name|type".
				  DictionaryData parentObject = (DictionaryData)compositeListIDs.get(compositeTargetName + BlackoutEvents.SEP +
																		  compositeTargetType);
				  
				  boolean alreadyInDataSet = false;
				  boolean alreadyInSelected = false;


			  	  // alreadyInSelected means the member is also selected in its own right;
			  	  // alreadyInDataSet means it already has a node in the tree.
			  	  if (selectionIDS.containsKey(targetNameTmp + BlackoutEvents.SEP + targetType))
				   	  alreadyInSelected = true;
			 	  
				  if (compositeListIDs.containsKey(targetNameTmp + BlackoutEvents.SEP + targetType))
				   	  alreadyInDataSet = true;

				  // A selected target that is also a member of another selected composite
				  // is moved from the top level under that composite.
				  if (alreadyInSelected == true &&
					  alreadyInDataSet == true) {
					DictionaryData thisNode = (DictionaryData)compositeListIDs.get(targetNameTmp + BlackoutEvents.SEP + targetType);
						
					// A selected target shown at the top level is turned into a "main" entry and
					// moved under this composite. propogateDisableSelection is then called on it
					// with false when the parent's choice is "selTargets", and with true
					// otherwise.
					if ("top".equals((String)thisNode.selectValue(null,"level"))) {
						thisNode.put("level","main");
						thisNode.put("blackout","ignore");
						thisNode.put("selectedID","ignore");
						thisNode.put("rowId","ignore");

						BlackoutData.moveNode(hgData,parentObject,thisNode);
						if ("selTargets".equals((String)parentObject.selectValue(null,"selChoice"))) {
							BlackoutData.propogateDisableSelection(thisNode,false);
							continue;
						}
						BlackoutData.propogateDisableSelection(thisNode,true);
						continue;
					}
				  }


				  // Group labels fall back to the raw composite name and type when no label is
				  // known.
				  String tempVar = (String)targetLabels.get(compositeTargetName);
				  if (tempVar == null) tempVar = compositeTargetName;
				  dataItem.put("groupName",tempVar);

				  tempVar = (String)typeLabels.get(compositeTargetType);
				  if (tempVar == null) tempVar = compositeTargetType;
                  dataItem.put("groupType",tempVar);

                  dataItem.put("groupID",compositeTargetName + BlackoutEvents.SEP + compositeTargetType);

				  // Remaining members: agents get "agent", members new to the tree and not
				  // selected get "child" with a checkbox, members already in the tree get
				  // "repeat", and selected targets not yet in the tree get "main".
				  if ("oracle_emd".equals(targetType)) {
					dataItem.put("level","agent");
					dataItem.put("blackout","ignore");
					dataItem.put("rowId","ignore");
				  }
				  else if (alreadyInDataSet == false && alreadyInSelected == false) {
					dataItem.put("level","child");
					dataItem.put("blackout",blkCheckbox + "");
				  }
				  else if (alreadyInDataSet) {
					// mark this as a repeat entry
					dataItem.put("level","repeat");
					dataItem.put("blackout","ignore");
					dataItem.put("selectedID","ignore");
					dataItem.put("rowId","ignore");
				  }
				  else {
					dataItem.put("level","main");
					dataItem.put("blackout","ignore");
					dataItem.put("selectedID","ignore");
					dataItem.put("rowId","ignore");
				  }
					
				  dataItem.put("disableSelection",Boolean.FALSE);
				  dataItem.put("expandable","no");
				  dataItem.put("expandAll","false");
				  // Only a target's first node is registered, so its later appearances become
				  // "repeat" entries.
				  if (alreadyInDataSet == false)
					compositeListIDs.put(targetNameTmp + BlackoutEvents.SEP + targetType, dataItem);

				  // A composite with at least one member becomes collapsible.
				  parentObject.put("expandable","collapsed");
				  BlackoutData.addChildToParent(parentObject,dataItem);
				}
			  }

			  hgData.put("nodeList",compositeListIDs);

			  GenDataObjectList cnodes = (GenDataObjectList)hgData.selectValue(null, "nodes");

			  // The result is the value of getMax() on the root's node list.
			  if (cnodes != null) 
				  numNodes = cnodes.getMax();


			  // a single top level composite is shown expanded
			  if (numNodes == 1) {
				  DictionaryData cnode = (DictionaryData)cnodes.getItem(0);               
				  if (cnode != null)
					cnode.put("expandable","expanded");
			  }

			  blkCache.put("composites",hgData);
			  blkCache.put("targetTZList",tzList);
			  blkCache.put("targetLabels",targetLabels);
       }
       catch ( SQLException E )
       {
			// The error is only logged; numNodes keeps its value, which is 0 when the error came
			// before the count.
			m_log.error( E.getMessage(), E);

       }
       finally 
       {
	   		JDBCUtil.close(conn, pstm, targetsRs);
       }

	   
	   BlackoutData.setBlkCache(bajaContext, page, blkCache);

	   return numNodes;
  }

  private static void getAvailableTimezones (BajaContext bajaContext,
		  Page page) {

	  // Builds the timezone choices for step 4 from the offsets recorded in targetTZList for the
	  // selected and dependent targets. The list starts with a blank entry, each distinct display
	  // string is added once, and the last one added becomes the default.
	  HttpServletRequest request    = bajaContext.getServletRequest();

	  String tzString = "";

	  DictionaryData blkCache = BlackoutData.getBlkCache(bajaContext, page);

	  HashMap availTzList = (HashMap)blkCache.selectValue(null,"selTargets");
	  if (availTzList == null) {
		  m_log.error("Internal error - selected targets list is empty");
		  return;
	  }

	  // Get all the dependent targets (non selected) so that we can add their
	  // timezones to this list as well.
	  HashMap dependentTargets = BlackoutData.getDependentTargets(bajaContext,page);

	  // hashmap to check for duplicates
	  HashMap dataCol = new HashMap();

	  HashMap targetHashMap = (HashMap)blkCache.selectValue(null,"targetTZList");
	  if (targetHashMap == null)
		  targetHashMap = new HashMap();

	  // Get the default timezone (previous timezone) if any. If a new timezone is found
	  // which is different from the current one, use that timezone.
	  String timezoneString = (String)blkCache.selectValue(null,"timezone");
	  if (timezoneString == null) timezoneString = "";
	  
	  String timezoneDelta = (String)blkCache.selectValue(null,"timezoneDelta");
	  if (timezoneDelta == null) timezoneDelta = "";
	  

	  GenDataObjectList availableData = new GenDataObjectList(false);
	  DictionaryData firstData = new DictionaryData();
	  firstData.put("available","");
	  firstData.put("availID","");
	  availableData.addItem(firstData);

	  // go through all the selected targets
	  for (Iterator iter = availTzList.keySet().iterator(); iter.hasNext();) {
		  String targetLoc = (String)iter.next();

		  String tzStr = (String)targetHashMap.get(targetLoc);
		 
		  // Targets without a recorded offset are skipped.
		  if (tzStr != null) {
			  int tzDelta = Integer.parseInt(tzStr);

			  tzString = BlackoutData.getTimezoneString(tzDelta);

			  if (tzString != null && !dataCol.containsKey(tzString)) {
				  DictionaryData dataItem = new DictionaryData();
				  dataItem.put("available",tzString);
				  dataItem.put("availID",tzDelta + "");

				  availableData.addItem(dataItem);

				  dataCol.put(tzString,tzDelta + "");
				  timezoneString = tzString;
				  timezoneDelta = tzDelta + "";
			  }
		  }
	  }

	  // go through all the dependent targets as well
	  for (Iterator iter = dependentTargets.keySet().iterator(); iter.hasNext();) {
		  String targetLoc = (String)iter.next();

		  String tzStr = (String)targetHashMap.get(targetLoc);

		  if (tzStr != null) {
			  int tzDelta = Integer.parseInt(tzStr);

			  tzString = BlackoutData.getTimezoneString(tzDelta);

			if (tzString != null && !dataCol.containsKey(tzString)) {
				DictionaryData dataItem = new DictionaryData();
				dataItem.put("available",tzString);
				dataItem.put("availID",tzDelta + "");

				availableData.addItem(dataItem);

				dataCol.put(tzString,tzDelta + "");
				timezoneString = tzString;
				timezoneDelta = tzDelta + "";
			}
		  }
	  }

	  blkCache.put("tzList",availableData);
	  blkCache.put("targetTZList",targetHashMap);
	  // More than two entries (including the blank entry) means the user has
	  // to choose a timezone; otherwise the single timezone is used directly.
	  if (availableData.getMax() > 2) {
		// With two distinct zones there are 3 entries and the user must choose. With one zone
		// there are 2 entries, and that zone is stored directly. With no zones there is 1 entry,
		// and the previous timezone, or "", is stored.
		blkCache.put("multipleTimezones",Boolean.TRUE);
	  }
	  else {
		blkCache.put("multipleTimezones",Boolean.FALSE);
		blkCache.put("timezone",timezoneString);
		blkCache.put("timezoneDelta",timezoneDelta);
	  }

	  BlackoutData.setBlkCache(bajaContext, page, blkCache);   
	  
  }



  private static boolean verifyName( String name ) {
	// Examples: "Nightly db-1" passes, while "1st" and "a/b" fail; null or "" give false.
	boolean bRet = false;
	// the name must start with a letter
	if (name != null && name.length() > 0) {
	  if (Character.isLetter(name.charAt(0))) {
		bRet = true;
	  }
		  
	  // the rest may hold letters, digits, '_', ' ', '-', '.' and ':'
	  for (int i =1 ; i < name.length(); i++) {
		char ch = name.charAt(i);
		if (!(Character.isLetterOrDigit(ch) || ch == '_' || ch == ' ' || ch == '-' || ch == '.' || ch == ':'))
		  return false;
	  }
	}
	return bRet;
  }


  /**
   * Returns the default timezone's offset from UTC in minutes at the current date, so 3600000
   * milliseconds becomes 60; daylight saving is included as far as TimeZone.getOffset applies it
   * for the fields passed.
   */
  static int getLocalOffset() {
	TimeZone tz = TimeZone.getDefault();
	GregorianCalendar gc  = new GregorianCalendar(tz); 

	gc.setTime(new Date());

	return tz.getOffset(gc.get(Calendar.ERA),
						gc.get(Calendar.YEAR),
						gc.get(Calendar.MONTH),
						gc.get(Calendar.DAY_OF_MONTH),
						gc.get(Calendar.DAY_OF_WEEK),
						gc.get(Calendar.MILLISECOND))
	  /60000;

  }

  /**
   * Callers compare user-entered times, which are in the blackout's timezone, against this value;
   * the shift itself is done by BlackoutData.getConvertedTimestamp.
   */
  static Date getAdjustedNow(int timezoneDelta) {
	// the current time converted from the local offset to the given offset (in minutes)
	Date now = new Date();   
	int hereOffset = getLocalOffset();
	if (m_log.isDebugEnabled()) {
	  m_log.debug("Now: " + now + " hereOffset: " + hereOffset + " there offset: " + 
				  timezoneDelta + " -- there Now: " + 
				  BlackoutData.getConvertedTimestamp(now,timezoneDelta,hereOffset));
	}

	return BlackoutData.getConvertedTimestamp(now,hereOffset,timezoneDelta);
  }
  
  /**
   * Drops the time of day by formatting as "yyyy-MM-dd" and parsing back, both in the default
   * timezone, so the result is 00:00 of that day. A null date gives null, and a parse failure
   * returns the input unchanged.
   */
  static Date getMidnightTime (Date date) {
	if (date == null) return null;
	Date midNightTimestamp = date;
	SimpleDateFormat df = null;
	try {
	  df  = new SimpleDateFormat("yyyy-MM-dd");
	  String formatDate = df.format(date);
	  midNightTimestamp = df.parse(formatDate);
	}
	catch (Exception e) {
	  midNightTimestamp = date;
	}

	return midNightTimestamp;
  }

  
  /**
   * Tests whether the month (zero-based, so 1 is February) and day, placed first in yearS and then
   * in yearE, fall between the midnight dates sdate and edate, both ends included.
   */
  static boolean isBetweenDates (Date sdate, Date edate, int month, int day, int yearS, int yearE) {
	// day -1 in February means the last day of February in the given year
	int dayS = day;
	if (month == 1 && day == -1) {
	  // Leap-year rule: 2024 gives 29 days, 2100 gives 28 because it is divisible by 100 but not
	  // 400, and 2000 gives 29.
	  if (((yearS % 100) != 0 && (yearS % 4) == 0) ||
		  ((yearS % 100) == 0 && (yearS % 400) == 0))
		dayS = 29;
	  else
		dayS = 28;
	}

	Calendar aCal = Calendar.getInstance();
	// Month, day and year are set one after another on a lenient calendar that starts at the
	// current date. A day beyond the end of the month rolls over into the next month instead of
	// failing.
	// Day -1 in other months is taken as day 0 of the next month, which the lenient calendar
	// resolves to the last day of the given month.
	aCal.set(Calendar.MONTH,dayS == -1 ? month + 1 : month);
	aCal.set(Calendar.DAY_OF_MONTH,dayS == -1 ? 0 : dayS);
	aCal.set(Calendar.YEAR,yearS);
	Date date = getMidnightTime(aCal.getTime());

	// Both ends are inclusive: a date equal to sdate or edate counts as between.
	if ( (date.after(sdate) || date.equals(sdate)) && (date.before(edate) || date.equals(edate)))
		return true;

	// if not in the first year, try the last year
	int dayE = day;
	// The end year's February length is worked out with the same rule as for the start year.
	if (month == 1 && day == -1) {
	  if (((yearE % 100) != 0 && (yearE % 4) == 0) ||
		  ((yearE % 100) == 0 && (yearE % 400) == 0))
		dayE = 29;
	  else
		dayE = 28;
	}
	// The month is set again, since the first try may have normalised it.
	aCal.set(Calendar.MONTH,dayE == -1 ? month + 1 : month);
	aCal.set(Calendar.DAY_OF_MONTH,dayE == -1 ? 0 : dayE);
	aCal.set(Calendar.YEAR,yearE);


	date = getMidnightTime(aCal.getTime());

	if ((date.after(sdate) || date.equals(sdate)) && (date.before(edate) || date.equals(edate)))
		return true;


	return false;
  }

}
