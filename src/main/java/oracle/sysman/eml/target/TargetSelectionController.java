/*
 * Handles the events of a target selection page and sends each to a handler chosen by the "event"
 * query parameter. The search, paging and sort handlers change a per-session selection cache (a
 * HashMap whose "row" entry is the result list) and publish a TargetSelectionData as the
 * "defaultBean" request attribute. They return null so the base PageHandler renders the page. The
 * OK handler gathers the rows marked selected, looks up their details through a database procedure
 * and stores them on the TargetSearchUIBean cached under the "targetSearchId" parameter. The OK
 * and cancel handlers both clear the selection cache and redirect to that bean's return URL.
 */
package oracle.sysman.eml.target;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.uiBeans.TargetSearchUIBean;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.migration.v41.v92.util.StringUtil;

import org.apache.log4j.Category;

public class TargetSelectionController extends PageHandler
{
	/**
	 * The logger name is the fully qualified class name.
	 */
	private final static Category m_log 
	= Category.getInstance(TargetSelectionController.class);

	/**
	 * Sets the help topic for this page on the request before the base class prepares the page
	 * data.
	 */
	protected PageForward prepareData(PageInfo pageinfo) throws ServletException, IOException	{
		Help.setHelpTopic( pageinfo.getServletRequest(), "oemjobs_cs_add_targets" );
		return super.prepareData(pageinfo);
	}

	/**
	 * On every request, first builds a fresh TargetSearchUIBean with a three-step train and caches
	 * it under a fixed key, then sends the event to a handler. An empty, missing or "doLoad" event
	 * is handled the same way as "Add".
	 */
	public PageForward handleEvent(PageInfo pageinfo) throws IOException, ServletException
	{
		HttpServletRequest request = pageinfo.getServletRequest();
		ServletContext servletContext = pageinfo.getServletContext();
		HttpSession session = request.getSession();
		PageForward pf = null;

		String path = pageinfo.getPath();
		pageinfo.getProperties();
		Map map = pageinfo.getQueryParams();

		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
		TargetSearchUIBean targetSearchBean = new TargetSearchUIBean();
		List _list = new ArrayList();
		// The train data is a two-element list: index 0 holds the name of the current step and
		// index 1 holds the Link array for all steps.
		ArrayList tList = new ArrayList(2);

		tList.add(0, "step2");

		Link [] trainData = {new Link(), new Link(), new Link()};
		trainData[0].setName( "step1" );
		trainData[1].setName( "step2" );
		trainData[2].setName( "step3" );
		trainData[0].setText( "step1" );
		trainData[1].setText( "step2" );
		trainData[2].setText( "step3" );

		tList.add(1,trainData);
		targetSearchBean.setTrainData( tList );		
		// This replaces any bean already cached under this key, on every call and whatever the
		// event.
		cacheManager.setCachedObject(session, "55555", targetSearchBean);

		String event = (String)map.get("event");
		if(event == null || event.trim().length() == 0 || event.equals("doLoad"))
			pf = handleOK(pageinfo);
		else
		{
			if(event.equals("search") || event.equals("goto") || event.equals("sort"))
			{
				pf = handleTargetSearch(pageinfo);
			}
			else if(event.equals("Add"))
				pf = handleOK(pageinfo);
			else if(event.equals("cancel"))
				pf = handleCancel(pageinfo);
			else if(event.equals("onChangeTargetType"))
				pf = handleOK(pageinfo);
		}
		// A null forward comes from handlers that only set request attributes, and from any
		// unrecognised event; in both cases the base class decides what happens next.
		if(pf == null)
			return super.handleEvent(pageinfo);
		else
			return pf;
	}

	/**
	 * Adds "targetSearchId" to the properties the base class keeps, so later requests can still
	 * find the cached search bean by that id.
	 */
	public Map filterPageProperties(String path, Map map) throws IllegalArgumentException
	{
		Map filteredProperties = super.filterPageProperties(path, map);

		keepSpecificPageProperties(map, filteredProperties, new Object[] {
				"targetSearchId"
		}, false);

		return filteredProperties;
	}

	/**
	 * Stores the search criteria on a new TargetSelectionData, asks it for the matching targets
	 * and publishes it as "defaultBean". Paging and sort events first update the cached list state
	 * and then run the same query.
	 */
	private PageForward handleTargetSearch(PageInfo pageinfo)
	{
		if (m_log.isDebugEnabled())
			m_log.debug("TargetSelectionController.handleTargetSearch: IN");

		HttpServletRequest request = pageinfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext servletContext = pageinfo.getServletContext();

		String path = pageinfo.getPath();
		pageinfo.getProperties();
		Map map = pageinfo.getQueryParams();

		String event = request.getParameter("event");
		String sTimeZoneDelta = null;
		String targetType = request.getParameter("targetType");
		String targetSearchId = request.getParameter("targetSearchId");

		String hostName = "";
		String targetName = "";
		String optionType = "";
		String optionName = "";
		String s8 = "";
		String childName = "";
		String sql = null;
		TargetSelectionData targetSelectionData = new TargetSelectionData(pageinfo);

		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
		HashMap selCache 
		= (HashMap)cacheManager.getCachedObject( session, 
				TargetSelectionData.getCacheName() );
		TargetSearchUIBean tSearchBean = (TargetSearchUIBean)cacheManager.getCachedObject( session, 
				targetSearchId );

		// Without the cached search bean the page can only report the lost cache, so a cache-loss
		// flag is set instead of running a search.
		if (tSearchBean == null) {
			setCacheLossData(request, targetSelectionData);
			return null ;
		}
		// "row" holds the result list from an earlier search; the goto and sort branches below
		// need it.
		GenDataObjectList list = (GenDataObjectList)selCache.get("row");
		String criteriaSel = "";
		// criteriaSel becomes "BY_MEMBERS" only when the data object asks to show by members;
		// otherwise it stays empty and the final else branch is taken.
		if (targetSelectionData != null) {
			if (targetSelectionData.getShowByMembers()) {
				criteriaSel = "BY_MEMBERS";
			}
		}
		// For goto and sort, targetName and childName keep their empty defaults, so the query
		// below is issued with empty name strings.
		if(event.equals("goto"))
		{
			if (list == null) {
				setCacheLossData(request, targetSelectionData);
				return null ;
			}
			handleGoto(pageinfo);
		} else if(event.equals("sort"))
		{
			if (list == null) {
				setCacheLossData(request, targetSelectionData);
				return null ;
			}
			handleSort(pageinfo);
		}
		else if(event.equals("search"))
		{
			targetName = request.getParameter("targetName");
			childName = request.getParameter("childName");
			// A new search removes the cached result list before the query runs.
			selCache.remove("row");
		}
		// target search list could be based on BY MEMBERSHIP, BY MEMBERS, OR BY HOST
		// so this check is needed.
		if ("BY_MEMBERSHIP".equals(criteriaSel)) {
			// The membership and members calls bind five inputs after the return value, and the
			// host calls bind four.
			sql = "begin ? := emd_mntr.get_targets_by_membership(?,?,?,?,?); end; ";
			optionType = request.getParameter("parentType");
			optionName = request.getParameter("parentName");
			targetSelectionData.setParentSelection(optionType, optionName);
		} else if ("BY_MEMBERS".equals(criteriaSel)) {
			sql = "begin ? := emd_mntr.get_targets_by_members(?,?,?,?,?); end; ";
			optionType = request.getParameter("childType");
			optionName = request.getParameter("childName");
			targetSelectionData.setChildSelection(optionType, optionName);
		} else if ("BY_HOSTS".equals(criteriaSel)) {
			sql = "begin ? := emd_mntr.get_targets_by_host_with_priv(?,?,?,?); end; ";
			hostName = request.getParameter("hostName");
			targetSelectionData.setHostSearchString(hostName);
		} else {
			// Uses the same host-based call as BY_HOSTS but sets no host search string, so
			// hostName stays "".
			sql = "begin ? := emd_mntr.get_targets_by_host_with_priv(?,?,?,?); end; ";
		}
		if(m_log.isDebugEnabled())
			m_log.debug("[[type:name:hostname:optionType:optionName]] \n[[" + targetType + ";" + targetName + ";" + hostName + ";" + optionType + ";" + optionName + "]]\n");
		targetSelectionData.setCriteriaSel(criteriaSel);
		targetSelectionData.setTypeSelected(targetType);
		targetSelectionData.setSearchString(targetName);
		targetSelectionData.setChildName(childName);      
		targetSelectionData.getAvailableTargets(sql, targetName, targetType, hostName, optionType, optionName);

		request.setAttribute("defaultBean",targetSelectionData);
		if (m_log.isDebugEnabled())
			m_log.debug("TargetSelectionController.handleTargetSearch: OUT");
		// Always returns null, so handleEvent falls through to the base class, which renders the
		// page with "defaultBean".
		return null;
	}

	/**
	 * Saves the sort column ("value") and direction ("state") into the selection cache. A missing
	 * or blank parameter is stored as null, so a request with value="  " clears any earlier sort
	 * column.
	 */
	private void handleSort(PageInfo pageinfo)
	{
		if (m_log.isDebugEnabled())
			m_log.debug("TargetSelectionController.handleSort: IN");

		HttpServletRequest request = pageinfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext servletContext = pageinfo.getServletContext();

		String sortValue = request.getParameter("value");
		String sortState = request.getParameter("state");
		if(m_log.isDebugEnabled())
			m_log.debug("sortValue:" + sortValue + " -- sortState: " + sortState);

		String cacheName = TargetSelectionData.getCacheName();

		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
		HashMap selCache = (HashMap)cacheManager.getCachedObject( session, cacheName );
		if(selCache != null)
		{
			if(sortValue != null && sortValue.trim().length() > 0)
				selCache.put("value", sortValue);
			else
				selCache.put("value", null);
			if(sortState != null && sortState.trim().length() > 0)
				selCache.put("state", sortState);
			else
				selCache.put("state", null);
		}
		if (m_log.isDebugEnabled())
			m_log.debug("TargetSelectionController.handleSort: OUT");
	}

	/**
	 * Moves the cached list to another page or to show-all. A "value" of "all" turns on show-all.
	 * A number is a 1-based start, so "11" becomes setStart(10). A null or non-numeric value
	 * parses to 0, and then the list is left unchanged.
	 */
	private void handleGoto(PageInfo pageinfo)
	{
		if (m_log.isDebugEnabled())
			m_log.debug("TargetSelectionController.handleGoto: IN");	
		HttpServletRequest request = pageinfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext servletContext = pageinfo.getServletContext();

		int pieceValue = 0;
		boolean showall = false;
		String pieceBy = request.getParameter("value");
		if((pieceBy != null) && pieceBy.equals("all"))
		{
			showall = true;
		}
		else
		{
			try
			{
				pieceValue = Integer.parseInt(pieceBy);
			} 
			catch(NumberFormatException numberformatexception) { pieceValue = 0; }			
		}
		String cacheName = TargetSelectionData.getCacheName();

		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
		HashMap selCache = (HashMap)cacheManager.getCachedObject( session, cacheName );
		if(selCache != null)
		{
			GenDataObjectList gdolist = (GenDataObjectList)selCache.get("row");
			if(gdolist != null && (pieceValue > 0 || showall))
			{
				if(m_log.isDebugEnabled())
				{
					m_log.debug("list.getBlockSize(): " + gdolist.getBlockSize());
					m_log.debug("list.getMax(): " + gdolist.getMax());
					m_log.debug("list.getStart(): " + gdolist.getStart());
					m_log.debug("list.getLength(): " + gdolist.getLength());					
				}
				// Selections are copied from the request while the list still has its current
				// start, before the start position changes.
				setSelections(request, gdolist);
				if(pieceValue > 0)
				{
					gdolist.setStart(pieceValue - 1);
					gdolist.setPieceMeal(true);
				} else
				if(showall)
					gdolist.setShowAll(true);
				// Puts the changed list back under "row" so the next render reads the new window.
				selCache.put("row", gdolist);
			}
		}
		if (m_log.isDebugEnabled())
			m_log.debug("TargetSelectionController.handleGoto: OUT");
	}


	/**
	 * Collects the GUIDs of every row marked selected, fetches their details with
	 * emd_mntr.get_targets_info and stores the result on the search bean. It then clears the
	 * selection cache and redirects to the bean's return URL. If there is no result list yet, or
	 * the event is a target type change, it only publishes "defaultBean".
	 */
	private PageForward handleOK(PageInfo pageinfo)
	{
		if (m_log.isDebugEnabled())
			m_log.debug("TargetSelectionController.handleOK: IN");		
		HttpServletRequest request = pageinfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext servletContext = pageinfo.getServletContext();

		String path = pageinfo.getPath();
		Object properties = null;
		String s2 = null;
		String s3 = null;
		String s5 = "";
		String s6 = "";
		String s7 = "";
		String s8 = "";

		String _event = request.getParameter("event");
		int i = -1;

		String targetSearchId = request.getParameter("targetSearchId");
		String cacheName = TargetSelectionData.getCacheName();

		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
		TargetSearchUIBean tSearchBean = (TargetSearchUIBean)cacheManager.getCachedObject( session, targetSearchId);
		TargetSelectionData targetSelectionData = new TargetSelectionData(pageinfo);
		// A missing search bean means the session cache was lost; the page is shown again with the
		// cache-loss flag set.
		if (tSearchBean == null) {
			setCacheLossData(request, targetSelectionData);
			return null ;
		}
		HashMap selCache = (HashMap)cacheManager.getCachedObject( session, cacheName );
		ArrayList _list = new ArrayList();
		ArrayList retCache = new ArrayList();
		if(selCache != null)
		{
			GenDataObjectList gdolist = (GenDataObjectList)selCache.get("row");
			if(gdolist != null)
				setSelections(request, gdolist);
			// a target type change only refreshes the search results
			if(gdolist == null || "onChangeTargetType".equals(_event))
			{
				request.setAttribute("defaultBean",targetSelectionData);
				return null;
			}
			// Goes through every item with getMax and getActualItem, unlike setSelections, which
			// uses getLength and getItem.
			for(int j = 0; j < gdolist.getMax(); j++)
			{
				DictionaryData dictionarydata = (DictionaryData)gdolist.getActualItem(j);
				String selected = (String)dictionarydata.selectValue( null, "selected");
				if(selected != null && selected.equals("true"))
				{
					String targetGuid = (String)dictionarydata.selectValue( null, "targetGuid");
					if(m_log.isDebugEnabled())
						m_log.debug("[[ targetGuid : " + targetGuid + ":" + j + "]]\n");
					_list.add(targetGuid);
				}
			}
			ConnectionService m_connSvc = (ConnectionService)ServiceUtil.getService(servletContext,ConnectionService.class.getName());
			OracleConnection m_conn = null;
			OracleCallableStatement retArr = null;
			ResultSet getTargetsInfoRS = null;
			try
			{
				//getting connection
				try
				{
					m_conn = (OracleConnection)m_connSvc.getConnection(request);	
					retArr = (OracleCallableStatement)m_conn.prepareCall("begin emd_mntr.get_targets_info(?,?); end; ");	
					// Each GUID string becomes a RAW built from its ASCII bytes. They are packed
					// into a MGMT_USER_GUID_ARRAY bound as parameter 1, and parameter 2 returns a
					// cursor.
					RAW nestArr[] = new RAW[_list.size()];
					for(int j = 0; j < _list.size(); j++)
						nestArr[j] = new RAW(StringUtil.asciiStringToByteArray((String)_list.get(j)));	
					ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_USER_GUID_ARRAY", (java.sql.Connection)m_conn);
					ARRAY nestedArray = new ARRAY(arrayDescriptor, (java.sql.Connection)m_conn, nestArr);
					retArr.clearParameters();
					retArr.registerOutParameter(2, OracleTypes.CURSOR);
					retArr.setARRAY(1,nestedArray);
					retArr.execute();

					getTargetsInfoRS = retArr.getCursor(2);
					// Turns each cursor row into a map and appends it to retCache, keeping the
					// cursor's order.
					createTargetsForReturnCache(getTargetsInfoRS, retCache);
				}
				catch(SQLException e)
				{
					if((m_log.isDebugEnabled()))
					{
						m_log.debug("Fail to get targets info in handleOK" + e.getMessage());
						m_log.debug(e.getMessage(), e);
					}
					m_log.error("Fail to get targets info in handleOK", e);
					request.setAttribute("defaultBean",targetSelectionData);
					return null;

				}

			}


			finally
			{
				// The finally block runs on success and on the early return alike, closing the
				// result set, then the statement and the connection.
				JDBCUtil.close(getTargetsInfoRS);
				JDBCUtil.close((java.sql.Connection)m_conn, (java.sql.Statement)retArr);


			}
		}
		// When there was no selection cache, retCache is still empty here, so the bean receives an
		// empty list before the redirect.
		cacheManager.resetCachedObject( session, cacheName );		
		tSearchBean.setSelectedTargetsList(retCache);		
		String returnURL = tSearchBean.getReturnURL();
		// With no return URL on the bean, the user is sent to the home page instead.
		if(returnURL == null || returnURL.trim().length() == 0)
			returnURL = LoginUtil.getHomeUrl(request);
		if (m_log.isDebugEnabled())
			m_log.debug("TargetSelectionController.handleOK: OUT");		
		return new PageForward(returnURL, true);
	}

	/**
	 * Clears the selection cache and redirects without saving any selection. Unlike handleOK, it
	 * accepts a missing search bean and falls back to the home URL.
	 */
	private PageForward handleCancel(PageInfo pageinfo)
	{		
		HttpServletRequest request = pageinfo.getServletRequest();
		HttpSession session = request.getSession();
		ServletContext servletContext = pageinfo.getServletContext();

		String path = pageinfo.getPath();
		String cacheName = TargetSelectionData.getCacheName();

		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
		cacheManager.resetCachedObject( session, cacheName );				

		String targetSearchId = request.getParameter("targetSearchId");
		TargetSearchUIBean tSearchBean = (TargetSearchUIBean)cacheManager.getCachedObject( session, targetSearchId );

		String returnURL = null;
		if(tSearchBean != null)
			returnURL = tSearchBean.getReturnURL();

		if(returnURL == null || returnURL.trim().length() == 0)
			returnURL = LoginUtil.getHomeUrl(request);
		return new PageForward(returnURL, true);
	}

	/**
	 * Copies checkbox or radio choices from the "availableTargetsTable" request data into each
	 * item's "selected" entry. A single selection is tried first; if it is found, every item is
	 * reset and only that one is marked "true".
	 */
	private static void setSelections(HttpServletRequest request, GenDataObjectList gdolist)
	{
		ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "availableTargetsTable");
		int index = SingleSelectionBean.getSelectedIndex( dataSet);
		if(m_log.isDebugEnabled())
			m_log.debug("index: " + index);	
		if(index != -1)
		{
			for(int i = 0; i < gdolist.getLength(); i++)
				((DictionaryData)gdolist.getItem( i)).put("selected", "false");

			((DictionaryData)gdolist.getItem( index)).put("selected", "true");
			return;
		}
		// For multiple selection, indices {0,2} on a three-item list mark items 0 and 2 "true" and
		// item 1 "false". If indices is null, the existing marks stay as they are.
		int indices[] = SelectionUtils.getSelectedIndices( dataSet);
		if(indices != null)
		{
			for(int i = 0; i < gdolist.getLength(); i++)
				((DictionaryData)gdolist.getItem( i)).put("selected", "false");

			if(m_log.isDebugEnabled())
			{
				m_log.debug("indices length : " + indices.length);
				m_log.debug("list length : " + gdolist.getLength());
			}
			for(int i = 0; i < indices.length; i++)
			{
				if(m_log.isDebugEnabled())
					m_log.debug("indices : " + i + ": " + indices[i]);	
				((DictionaryData)gdolist.getItem( indices[i])).put("selected", "true");
			}

		}
	}

	/**
	 * Marks the data object as having lost its cache and publishes it, so the page can tell the
	 * user instead of showing results.
	 */
	private void setCacheLossData(HttpServletRequest request, TargetSelectionData targetSelectionData) {
		targetSelectionData.setCacheLoss(true);
		request.setAttribute("defaultBean",targetSelectionData);			
	}

	/**
	 * Turns each cursor row into a HashMap of fifteen string values under upper-case keys, finding
	 * each column by name. A null result set adds nothing.
	 */
	private void createTargetsForReturnCache(ResultSet _rs, ArrayList retCache) throws SQLException {
		while ( (_rs != null) && _rs.next()) {
			HashMap targetInfo = new HashMap();
			targetInfo.put("TARGET_GUID", _rs.getString(_rs.findColumn("target_guid")));
			targetInfo.put("TARGET_NAME", _rs.getString(_rs.findColumn("target_name")));
			targetInfo.put("TARGET_TYPE", _rs.getString(_rs.findColumn("target_type")));
			targetInfo.put("LOAD_TIMESTAMP", _rs.getString(_rs.findColumn("load_timestamp")));
			targetInfo.put("TIMEZONE_DELTA", _rs.getString(_rs.findColumn("timezone_delta")));
			targetInfo.put("DISPLAY_NAME", _rs.getString(_rs.findColumn("display_name")));
			targetInfo.put("TYPE_DISPLAY_NAME", _rs.getString(_rs.findColumn("type_display_name")));
			targetInfo.put("SERVICE_TYPE", _rs.getString(_rs.findColumn("service_type")));
			targetInfo.put("HOST_NAME", _rs.getString(_rs.findColumn("host_name")));
			targetInfo.put("EMD_URL", _rs.getString(_rs.findColumn("emd_url")));
			targetInfo.put("LAST_LOAD_TIME", _rs.getString(_rs.findColumn("last_load_time")));
			targetInfo.put("IS_GROUP", _rs.getString(_rs.findColumn("is_group")));
			targetInfo.put("BROKEN_STR", _rs.getString(_rs.findColumn("broken_str")));
			targetInfo.put("BROKEN_REASON", _rs.getString(_rs.findColumn("broken_reason")));
			targetInfo.put("LAST_RT_LOAD_TIME", _rs.getString(_rs.findColumn("last_rt_load_time")));
			if(m_log.isDebugEnabled())					
				m_log.debug("[[" + (String)targetInfo.get("TARGET_NAME") + ":" + (String)targetInfo.get("TARGET_TYPE") + "]]\n");
			retCache.add(targetInfo);
		}
	}
}
