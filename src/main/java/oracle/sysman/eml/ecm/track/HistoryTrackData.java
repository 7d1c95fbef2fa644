/*
 * Supplies the data for the history pages: the page title, a sortable, paged history table and the
 * current sort state for the column headers. Rows come from one HistoryTrackSql query, chosen by a
 * substring of the page name, and are collected into a TableDOL. That table is sorted and cached
 * in the HTTP session under one fixed key, so later paging and sorting requests reuse it unless
 * the page's "init" property is "true" or absent. The sort column, sort direction, start row and
 * date filter arrive as page properties set by HistoryTrackHandler. The sort column and direction
 * are mirrored into the EventResult, where _SORT_COLUMN_HEADER reads them.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.track.repaccess.HistoryTrackSql;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.TableDOL;

public class HistoryTrackData
{
	static final String S_SORTDELTATIME = "sortDeltaTime";
	static final String S_SORTOPERATION = "sortOperation";
	static final String S_SORTPARAMNAME = "sortParamName";
	static final String S_SORTOLDVALUE = "sortOldValue";
	static final String S_SORTNEWVALUE = "sortNewValue";
	static final String S_SORTHOSTNAME = "sortHostName";
	static final String S_SORTCOMPNAME = "sortCompName";
	static final String S_SORTATTRNAME = "sortAttrName";
	static final String S_SORTPATCHNAME = "sortPatchName";
	static final String S_SORTDESCRIPTION = "sortDescription";
	static final String S_SORTUPDATETIME = "sortUpdateTime";
	static final String S_SORTHOME = "sortHome";
	static final String S_SORTCOMPTYPE = "sortCompType";
	static final String S_SORTPRODUCT = "sortProduct";
	static final String S_SORTVENDOR = "sortVendor";
	static final String S_SORTVERSION = "sortVersion";
	static final String S_SORTLOCATION = "sortLocation";
	static final String S_SORTCATEGORY = "sortCategory";
	static final String S_SORTKEY = "sortKey";
	static final String S_SORTDETAILS = "sortDetails";
	static final String S_SORTRESNAME = "sortResName";
	static final String SORT_TYPE = "sortType";
	static final String SORT_MOUNT_LOC = "sortMountLoc";
	static final String SORT_MOUNT_OPT = "sortMountOpt";
	/**
	 * rowNum value that shows every row on one page: loadHistory then starts at row 0, with a
	 * block size equal to the table's row count.
	 */
	static final String ALL = "all";

	/**
	 * Shared, stateless header binding. For a column key it returns the request EventResult's
	 * "state" ("ascending" or "descending") only when that key equals the EventResult's "value",
	 * so just the sorted column shows an indicator and every other column gets null.
	 */
	private static final DataObject _SORT_COLUMN_HEADER = new DataObject()
	{
		public Object selectValue(RenderingContext context, Object value)
		{
			BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
			EventResult er = oracle.cabo.servlet.event.EventResult.getEventResult(
					bajaContext);

			// The key passed in must be non-null, since equals is called on it.
			if( er != null && value.equals(er.getProperty("value")) )
				return er.getProperty("state");

			return null;
		}
	};


	/**
	 * Matches the exact page name to a title key in the history bundle and returns both pageTitle
	 * (wrapped by getFullOEMPageTitle) and headerTitle. A page that matches none of these names
	 * gets a null title.
	 */
	public static DictionaryData getPageTitle(RenderingContext context,
			String dolid, String attid)
	{

		BajaContext bc = BajaRenderingContext.getBajaContext(context);
		HttpSession session = EcmSessionUtil.getHttpSession(context);
		
		ResourceBundle rbHTResBundle = getResourceBundle_HistoryTrackResourceBundle( bc.getServletRequest());	
				
		DictionaryData dictBundle = new DictionaryData();

		Page page = BajaRenderingContext.getPage(context);
		String name = page.getName();
		String title = null;
		
		if  (name.equals("ecm/track/history/historyOracleOther")){
			title = rbHTResBundle.getString("LH_ORACLEOTHERHIST");
		} else  if  (name.equals("ecm/track/history/historyOracleSoftware")){
			title = rbHTResBundle.getString("LH_ORACLESOFTWAREHIST"); 
		} else if(name.equals("ecm/track/history/historyOracleHardware")){
			 title = rbHTResBundle.getString("LH_ORACLEHARDWAREHIST");
		} else if(name.equals("ecm/track/history/historyOSKernel")){
			title = rbHTResBundle.getString("LH_OSKERNELHISTORY");
		} else if(name.equals("ecm/track/history/historyFileSystems")){
			title = rbHTResBundle.getString("LH_FILESYSTEMSHIST");
		} else if(name.equals("ecm/track/history/historyHostConfig")){
			title = rbHTResBundle.getString("LH_HOSTCONFIGHIST");
		} 

		// Substring check that runs after the exact matches. A searchType of "Package" picks the
		// component title and label; any other value, null included, picks the patch title and the
		// label "Patch".
		if(name.indexOf("historyOSComponents")>=0) {

			String searchType = page.getProperty("searchType");
			String searchLbl = null;
			if(searchType != null && searchType.equals("Package"))
			{
				searchLbl = "Package";
				title = rbHTResBundle.getString("LH_OSCOMPHISTORY");
			}
			else {
				searchLbl = "Patch";
				title = rbHTResBundle.getString("LH_OSPATCHHISTORY");
			}
			dictBundle.put("COLHDR_SEARCHLBL",  searchLbl);

		}

		dictBundle.put("pageTitle",  EcmSessionUtil.getFullOEMPageTitle(context,title));
		dictBundle.put("headerTitle",  title);
		return dictBundle;
	}


	/**
	 * Turns the 1-based "rowNum" property into a 0-based start row, so "26" gives 25, and any
	 * parse failure gives 0. loadHistory reads rowNum again and recomputes the start row itself.
	 */
	public static DataObject populateHistoryTable(RenderingContext context, String dolid, String attid)
	{

		DictionaryData dictBundle = new DictionaryData();
		int m_currRow = 0;
		Page page = BajaRenderingContext.getPage(context);

		String nodeValue = page.getProperty("rowNum");

		HttpSession session = EcmSessionUtil.getHttpSession(context);

		if(nodeValue != null)
		{
			try{

				m_currRow = Integer.parseInt(nodeValue) - 1;
			}
			catch(Exception e) {
				m_currRow = 0;
			}
		}
		

		DataObject tableDOL = loadHistory(m_currRow,context);	

		return tableDOL;
	}

	/**
	 * Builds the table binding: "tabledata" (a PagedDataObjectList), the 1-based current row, the
	 * block size, the row count, the date filter list on host-config pages, and "status". Any
	 * exception thrown while loading, sorting or paging leaves only status "failure" in the
	 * result.
	 */
	private static DataObject loadHistory(int m_currRow, RenderingContext context)
	{
	    PagedDataObjectList data = null;
		String historyTableKey = null;
	    String onInitKey = null;
		DictionaryData dictBundle = new DictionaryData();
	    TableDOL tableDOL = null; 
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		EventResult er = EventResult.getEventResult(bajaContext);
		Page page = BajaRenderingContext.getPage(context);
		Connection con = EcmSessionUtil.getConnection(context, bajaContext);

		try
		{

			TableDOL table = new TableDOL();
			// Default page size, taken from a fresh TableDOL; it is replaced by the full row count
			// when rowNum is ALL.
			int m_BlockSize  = table.getBlockSize();

			HttpSession session = EcmSessionUtil.getHttpSession(context);
			historyTableKey = "PATCH_HistoryTable";
			onInitKey = "init";
			// An absent init counts as "true", so a first visit queries the repository. doSort and
			// tableGoto set "false" to reuse the session copy, while filterWithDate sets "true" to
			// force a new query.
			String onInit = page.getProperty(onInitKey);
			if(onInit == null)
			{
				 onInit = "true";
			}
			// The key is the same for every history page served here, so reusing the cached table
			// is correct only while init is "false" on the same page.
			tableDOL = (TableDOL)session.getAttribute(historyTableKey);
			ArrayList hostList = null;
			
			if(tableDOL == null	 || onInit.equals("true"))
			{
				String currentPagektwo = page.getName();
				String targetKey = page.getProperty("target");
				// The first substring that matches picks the query. An OS-components page with no
				// searchType is queried as "Package".
				if(currentPagektwo.indexOf("historyOSKernel")>=0)
				{
					hostList = HistoryTrackSql.getOSKernelHistory(bajaContext,con,targetKey);
				} else if(currentPagektwo.indexOf("historyOSComponents")>=0)
				{
					String searchType = page.getProperty("searchType");
					if(searchType == null)
					{
						searchType = "Package";
					}
					hostList = HistoryTrackSql.getOSCompHistory(bajaContext,con,targetKey,searchType);
				} else if(currentPagektwo.indexOf("historyOSPatches")>=0)
				{
					hostList = HistoryTrackSql.getOSPatchHistory(bajaContext,con,targetKey);

				} else if(currentPagektwo.indexOf("historyOracleHardware")>=0)
				{
					hostList = HistoryTrackSql.getOracleHardwareHistory(bajaContext,con,targetKey);

				} else if(currentPagektwo.indexOf("historyOracleSoftware")>=0)
				{
					hostList = HistoryTrackSql.getOracleSoftwareHistory(bajaContext,con,targetKey);

				} else if(currentPagektwo.indexOf("historyOracleOther")>=0)
				{
					hostList = HistoryTrackSql.getOtherSoftwareHistory(bajaContext,con,targetKey);

				} else if(currentPagektwo.indexOf("historyFileSystems")>=0)
				{
					hostList = HistoryTrackSql.getFileSystemsHistory(bajaContext,con,targetKey);

				} else if(currentPagektwo.indexOf("historyHostConfig")>=0)
				{
					String strDateFilterValue = null;
					strDateFilterValue = page.getProperty("filterValue");					
					
					if(strDateFilterValue == null || strDateFilterValue.equals(""))
					{
						// "7" is the value of the "last week" option that putFilterData offers.
						strDateFilterValue = "7";
					}
					hostList = HistoryTrackSql.getHostConfigHistory(bajaContext,con,targetKey,strDateFilterValue);
				} 
				tableDOL = new TableDOL(hostList.size());
				if(hostList != null && hostList.size() != 0) {
				for(int i=0;i<hostList.size();i++) {
					// Each row returned by the query is cast to HistoryDataObject, so the list
					// must hold only that type.
					tableDOL.addItem((HistoryDataObject)hostList.get(i));
				}
				}

			}

			String currentPage = page.getName();
			// The filter list is rebuilt on every host-config request, not only when rows are
			// reloaded, so the dropdown always shows the current selection.
			if(currentPage.indexOf("historyHostConfig")>=0)
			{
				
				String strDateFilterValue = page.getProperty("filterValue");
				if(strDateFilterValue == null || strDateFilterValue.equals(""))
				{
					strDateFilterValue = "7";
				}
				putFilterData(dictBundle,strDateFilterValue,bajaContext.getServletRequest());

			}			

			// A non-null state means doSort ran on this request. Its column and direction are
			// copied into page properties so later paging requests keep that sort.
			String nodeValue = (String)er.getProperty("state");
			String value = (String)er.getProperty("value");			

			if(nodeValue != null)
			{
				page.setProperty("value",value);
				page.setProperty("state",nodeValue);
				tableDOL.sort(context);
			}
			else
			{
				// With no sort on this request, the previous sort is restored from the page.
				// pnodeValue holds the column key and pvalue holds the direction.
				String pnodeValue = page.getProperty("value"); 
				String pvalue = page.getProperty("state");			
				if(pnodeValue != null)
				{
					// Drops the first three characters of the key, so "LBL_UPDATETIME" yields
					// "SORT_UPDATETIME".
					dictBundle.put("SORT" + pnodeValue.substring(3), pvalue);

				}
				else
				{
					// Default sort is newest first: by update time on the Oracle software and
					// other-software pages, and by delta time everywhere else.
					if(currentPage.indexOf("historyOracleSoftware")>=0 || currentPage.indexOf("historyOracleOther")>=0 )
					{
						pnodeValue = "LBL_UPDATETIME";
					}
					else
					{
						pnodeValue = "LBL_DELTATIME";
					}
					pvalue = "descending";
				}					
				page.setProperty("value",pnodeValue);
				page.setProperty("state",pvalue);
				// Written back to the EventResult so that _SORT_COLUMN_HEADER, which reads it,
				// marks the restored column.
				er.setProperty("value",pnodeValue);
				er.setProperty("state",pvalue);
				tableDOL.sort(context);
			}
			
			String nodeVal = page.getProperty("rowNum");

			if(nodeVal == null)
			{
				nodeVal = "1";
			}
			
			if(!nodeVal.equals(ALL)){
				HttpServletRequest req = bajaContext.getServletRequest();
				String eventAction = req.getParameter("event");
				// A date-filter event always starts at the first row. Otherwise rowNum "26" starts
				// at row 25, and a non-numeric rowNum throws and ends in status "failure".
				if(eventAction != null && eventAction.equals("filterWithDate"))
				{
					m_currRow = 0;
				}
				else
				{
					m_currRow = Integer.parseInt(nodeVal) - 1;
				}
			}
			else if (nodeVal != null && nodeVal.equals(ALL))
			{
				m_currRow = 0;
				m_BlockSize = tableDOL.getMax();
			}	


			data = new PagedDataObjectList(tableDOL,m_BlockSize,m_currRow);
			dictBundle.put("tabledata", data);
			dictBundle.put(UIConstants.VALUE_ATTR.getAttributeName(), Integer.toString(m_currRow+1));

			// When the block size equals the row count, the navigation is given 25 as its block
			// size instead.
			if((tableDOL.getBlockSize() != tableDOL.getMax()))
				dictBundle.put(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(),Integer.toString(tableDOL.getBlockSize()));
			else
				dictBundle.put(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(),Integer.toString(25));
			dictBundle.put(UIConstants.MAX_VALUE_ATTR.getAttributeName(), Integer.toString(tableDOL.getMax()));
			dictBundle.put("status", "success");

			// Saved back to the session with its new sort order, so the next paging request reuses
			// these rows.
			session.setAttribute(historyTableKey,tableDOL);

		}
		catch(Exception sqle)
		{
			if (dictBundle == null)
				dictBundle = new DictionaryData();
			sqle.getMessage();
			dictBundle.put("status", "failure");
		}

		return dictBundle;
	}


	public static DataObject getSortColumnHeader(RenderingContext context,
			String dolid, String attid)
	{
		return _SORT_COLUMN_HEADER;
	}

	/**
	 * Offers three date filters, with values "7", "31" and "all", and echoes the selected value so
	 * the dropdown can preselect it.
	 */
	private static void putFilterData(DictionaryData bundle, String historyType, HttpServletRequest request)
	{
		bundle.put("dateFilterSelectedValue", historyType);
		ResourceBundle regionsBundle = getResourceBundle_HCResourceBundle(request);
		ResourceBundle sdkBundle = getResourceBundle_SDKUIMsg(request);
		Hashtable filterDate1 = new Hashtable();
		filterDate1.put("filterName", sdkBundle.getString("LAST_WEEK"));
		filterDate1.put("filterValue","7");
		Hashtable filterDate2 = new Hashtable();
		filterDate2.put("filterName", sdkBundle.getString("LAST_MONTH"));
		filterDate2.put("filterValue", "31");
		Hashtable filterDate3 = new Hashtable();
		filterDate3.put("filterName",regionsBundle.getString("BTN_ALLHISTORY"));
		filterDate3.put("filterValue", "all"); 

		ArrayList dateFilterList = new ArrayList();
		dateFilterList.add(filterDate1);
		dateFilterList.add(filterDate2);
		dateFilterList.add(filterDate3);

		bundle.put("dateFilterList", dateFilterList);
	}




	/**
	 * Each bundle getter loads its bundle class once, caches it in a static field, and then looks
	 * up the localized bundle by class name for the request.
	 */
	private static ResourceBundle getResourceBundle_SDKUIMsg( HttpServletRequest req)
	{	
		return NLSUtil.getBundle(
			(sdkUiMsgClass == null ? (sdkUiMsgClass = HistoryTrackData.loadClass(
				"oracle.sysman.emSDK.eml.SDKUIMsg"))
			: sdkUiMsgClass).getName() , req);
	}	
	
	private static ResourceBundle getResourceBundle_HistoryTrackResourceBundle( HttpServletRequest req)
	{	
		return NLSUtil.getBundle(
			(historyTrackResourceBundleClass == null ? (historyTrackResourceBundleClass =
				HistoryTrackData.loadClass(
				"oracle.sysman.eml.ecm.track.HistoryTrackResourceBundle"))
			: historyTrackResourceBundleClass).getName() , req);
	}	
	
	private static ResourceBundle getResourceBundle_HCResourceBundle( HttpServletRequest req)
	{	
		return NLSUtil.getBundle(
			(hcResourceBundleClass == null ? (hcResourceBundleClass =
				HistoryTrackData.loadClass(
				"oracle.sysman.eml.ecm.resources.HCResourceBundle"))
			: hcResourceBundleClass).getName() , req);
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
	 * checked-exception handling.
	 */
	static Class loadClass(String string)
	{
		try {
			return Class.forName(string);
		}catch(ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
	
	/**
	 * Lazily filled caches for the resource bundle classes; each stays null until its getter first
	 * runs.
	 */
	static Class historyTrackResourceBundleClass;
	static Class hcResourceBundleClass;
	static Class sdkUiMsgClass;
	
}
