/*
 * Builds the data and UI tree for a console page that lists monitored targets inside a folder. The
 * folder is named by the page property ctxType. The event handlers doNull, doGoto, doRefresh and
 * doSort check that folder and store navigation, search and sort values as page properties. At
 * render time getTargets turns those properties into a table. It takes a TargetListData from a
 * per-session cache, or builds one from the stored procedure emd_mntr.get_targets_summary. It then
 * sets up columns, sorts, copies a 25-row segment into display rows and assembles the table,
 * unconfigured-target link and add button. The integer list type (1 to 5) returned by the
 * procedure selects the column set in setupColumns, setupDisplayData and getUINode, so those three
 * must stay in step.
 */
package oracle.sysman.eml.mntr.target;

import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.DataScopeBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.SwitcherBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.jsp.LicenseCheckBean;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;
import oracle.sysman.eml.admin.rep.emdConfig.TargetConfigDataObject;
import oracle.sysman.eml.admin.rep.emdConfig.TargetConfigUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.mntr.util.AlertComparator;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedValueAndSevComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.pref.SubtabPref;
import oracle.sysman.eml.webapp.DateComparator;
import oracle.sysman.eml.webapp.StringComparator;
import oracle.sysman.eml.webapp.TxnPerfAlertComparator;
import oracle.sysman.eml.webapp.WebappTargetsData;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class TargetData {
	private static final Category m_log = 
	    Category.getInstance(TargetData.class);

	/**
	 * Shared style instances, built on first use by getWarningStyle, getCriticalStyle and
	 * getBoldStyle and then reused for every later row and request.
	 */
	private static CSSStyle s_warningStyle = null;
	private static CSSStyle s_criticalStyle = null;
	private static CSSStyle s_boldStyle = null;

	/**
	 * Id given to the targets TableBean in getUINode.
	 */
	private static final String TABLE_ID = "targetsTable";
	/**
	 * Page property holding the table navigation value: "all" or a 1-based start row. doGoto
	 * writes it and setupDisplayData reads it to choose the row segment.
	 */
	private static final String TABLE_NAVIGATION_VALUE = "tableNavValue";
	/**
	 * These four names are ColumnInfo identifiers and also keys in each display row, so a header
	 * and its cell data share one name.
	 */
	private static final String TARGET_COLUMN = "targetName";
	private static final String TYPE_COLUMN = "typeName";
	private static final String AVAIL_COLUMN = "availability" ;
	private static final String ALERTS_COLUMN = "alerts";
	/**
	 * The *_DATA_ATTR keys hold raw values in the rows built by getActualData. setupDisplayData
	 * reads them back when it builds the display rows under the column keys.
	 */
	private static final String TARGET_NAME_DATA_ATTR = "targetNameData";
	private static final String TARGET_NAME_DISP_DATA_ATTR = "displayNameData";
	private static final String TARGET_GUID_DATA_ATTR = "targetGUIDData";
	private static final String TARGET_TYPE_DATA_ATTR = "targetTypeData";
	private static final String TARGET_TYPE_DISP_DATA_ATTR = "typeDisplayNameData";
	/**
	 * Stored as "0" or "1". A row with "1" gets alert counts even when its own status is not 1,
	 * and in the composite branch it has no availability icon.
	 */
	private static final String HAS_MEM_STATUS_DATA_ATTR = "hasMemberStatusData";
	private static final String DG_STATUS_DATA_ATTR = "dataGuardStatusData";


	/**
	 * Default event handler, and the tail of doGoto, doRefresh and doSort. It only decides whether
	 * to render this page or redirect; getTargets builds the data later at render time. With no
	 * displayed folders it renders the page so getTargets can show the error node. An unknown
	 * ctxType is replaced by "All Targets" through a redirect. With no ctxType, the first
	 * displayed folder either gets a redirect or is adopted as ctxType.
	 */
	public static EventResult doNull(BajaContext context,
									 Page page,
									 PageEvent pageEvent)
	{
		if (m_log.isDebugEnabled()) {
			m_log.debug("TargetData.doNull");
		}


		ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
		HttpServletRequest request = context.getServletRequest();
		String ctxType = PageUtil.getDecodedProperty(page, "ctxType");

		// verify folder exists.
		DictionaryData folders = (DictionaryData)SubtabPref.getFolders(servletContext, request);
		// "allDisplayed" is the user's list of displayed folder data objects. Each entry carries
		// internalFolderName, folderCategory and destination, which the branches below read.
		GenDataObjectList userTabs = (GenDataObjectList)folders.selectValue(null, "allDisplayed");

		if (userTabs.getLength() == 0)
		{
			// Let getTargets create error page
			return new EventResult(page);
		}
		else
		{
			// A ctxType on the page must name one of the user's displayed folders, otherwise the
			// page is sent back to the "All Targets" view.
			if (ctxType != null)
			{
				// see if folder is in the user tab list
				boolean foundUserTabFolder = false;
				int last = userTabs.getMax();
				for (int i = 0 ; i < last ; i++)
				{
					DictionaryData folder = (DictionaryData)userTabs.getItem(i);
					String folderName = (String)folder.selectValue(null, "internalFolderName");
					// A match only sets the flag. The loop keeps scanning, which does not change
					// the result.
					if (folderName != null && folderName.equals(ctxType))
					{
						foundUserTabFolder = true;
					}
				}
				if (!foundUserTabFolder)
				{
					// redirect back to this page showing all targets
					page.setProperty("ctxType", "All Targets");
					// The redirect page is built after ctxType is overwritten, so the redirected
					// request carries "All Targets" instead of the unknown folder.
					Page dest = RedirectUtils.getRedirectPage(context, page);
					return new EventResult(dest);
				}
				// The help topic follows the folder name; see setHelp for the folders that have
				// one.
				setHelp(context, ctxType);
				return new EventResult(page);
			}
			else
			{
				// The list is known to be non-empty here, so the first displayed folder acts as
				// the default view.
				DataObject subtab = userTabs.getItem(0);
				String subtabType = (String)subtab.selectValue(null, "folderCategory");

				// Folders whose category is "UserFolder" always get a redirect to their stored
				// destination, without any check of where it points.
				if (subtabType.equals("UserFolder"))
				{
					// redirect to that folder
					Page dest = RedirectUtils.getRedirectPage((String)subtab.selectValue(null, "destination"));
					return new EventResult(dest);
				}
				else
				{
					String destination = (String)subtab.selectValue(null, "destination");
					// If the first folder's destination is this same targets page, its folder name
					// is set in place and the page renders directly instead of redirecting to
					// itself.
					if (isTargetsURL(request, destination))
					{
						// get folder name and set it in the page
						String folderName = (String)subtab.selectValue(null, "internalFolderName");
						page.setProperty("ctxType", folderName);
						setHelp(context, folderName);
						return new EventResult(page);
					}
					else
					{
						return new EventResult(RedirectUtils.getRedirectPage(destination));
					}
				}
			}
		}
	}


	/**
	 * Table navigation event. The "value" parameter is "all" or a 1-based start row. It is stored
	 * under TABLE_NAVIGATION_VALUE for setupDisplayData, and showAll is recorded separately for
	 * isShowAll.
	 */
	public static EventResult doGoto(BajaContext context,
									 Page page,
									 PageEvent pageEvent)
	{
		String gotoVal = pageEvent.getParameter("value");
		// A missing value keeps the previous navigation property, but showAll below is still reset
		// to "false".
		if (gotoVal != null)
		{
			page.setProperty(TABLE_NAVIGATION_VALUE, gotoVal);
		}
		boolean showAll = false;
		if (gotoVal != null && gotoVal.equals("all"))
		{
			showAll = true;
		}
		// Concatenating with "" yields "true" or "false", the only strings isShowAll compares
		// against.
		page.setProperty("showAll", showAll + "");
		return doNull(context, page, pageEvent);
	}

	/**
	 * Refresh event. It drops this folder's cached TargetListData and the cached per-folder target
	 * type list, so the next getTargets call queries the database again. The search text and type
	 * from the event are trimmed and kept as page properties for that query.
	 */
	public static EventResult doRefresh(BajaContext context,
										Page page,
										PageEvent pageEvent)
	{
		// save search event data in the property values on the page
		String searchTxt = pageEvent.getParameter("searchName");
		String searchType = pageEvent.getParameter("searchType");

		// Remove cache entries for the folder's targets data
		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
																	 CacheManager.class.getName());
		// The cache name is page name plus ctxType, the same key getTargets uses, so only the
		// current folder's entry is reset.
		String cacheName = getCacheName(page);

		HttpSession httpSession = context.getServletRequest().getSession();
		cacheMgr.resetCachedObject(httpSession, cacheName);

		// remove cached list of targets per folder,
		// needed to properly drive the target list choice
		cacheMgr.resetCachedObject(httpSession,
									"em.searchnode.targetTypeList.cache");
		// Absent parameters leave the earlier search and type properties in place, so a plain
		// refresh repeats the last search.
		if (searchTxt != null)
		{
			page.setProperty("search", searchTxt.trim());
		}

		if (searchType != null)
		{
			page.setProperty("type", searchType.trim());
		}
		
		return doNull(context, page, pageEvent);
	}

	/**
	* Event handler for column sorting.  The value and state property values on 
	* the page is set from the event params value and state.  These page property values
	* are then used when the targets are sorted.
	* @param BajaContext context
	* @param Page page
	* @param PageEvent pageEvent
	*/
	public static EventResult doSort(BajaContext context, Page page, PageEvent pageEvent)
	{
		// The clicked column index arrives as "value" and the current direction as "state". Both
		// are kept on the page because sorting only happens later, in sortData at render time.
		if (m_log.isDebugEnabled()) {
			m_log.debug("TargetData.doSort()");
		}

		HttpSession session = context.getServletRequest().getSession();

		String name = pageEvent.getParameter("value");
		String state = pageEvent.getParameter("state");
	
		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
																	 CacheManager.class.getName());
	
		String cacheName = getCacheName(page);
		// The cached entry is mutated in place instead of being rebuilt, so the existing rows are
		// reused and only reordered.
		DictionaryData ht = (DictionaryData)cacheMgr.getCachedObject(session, cacheName);
	
		// Reset the marker value for data sorted state
		if (ht != null)
		{
			// Clearing _sorted is what makes getTargets call sortData again. Without it the cached
			// list would keep its previous order.
			TargetListData tld = (TargetListData)ht.selectValue(null, "targetListData");
			tld._sorted = false;
		}
	
		page.setProperty("value", name); 
		page.setProperty("state", state);
	
		return doNull(context, page, pageEvent);
	}



	/**
	 * Data provider for the page at render time. It returns a DictionaryData whose "node" entry
	 * selects errNode or okNode, plus title, search, table, unconfigured link and add button
	 * entries. It resolves the folder, then loads the list from the session cache or the database.
	 * It sets up columns, sorts if needed, builds the visible segment and assembles the UI nodes.
	 * Finally it stores the updated cache entry for five minutes.
	 */
	public static DataObject getTargets(RenderingContext renderingContext,
										String elementValue,
										String formValue)
	{
		if (m_log.isDebugEnabled()) {
			m_log.debug("TargetData.getTargets(): IN");
		}
		BajaContext context = BajaRenderingContext.getBajaContext(renderingContext);
		ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
		HttpServletRequest httpRequest = context.getServletRequest();
		HttpSession httpSession = httpRequest.getSession();
		Page page = BajaRenderingContext.getPage(renderingContext);
		ContextUtil.getContext(page);

		String ctxType = PageUtil.getDecodedProperty(page, "ctxType");

		// get property values needed to handle the search event
		String search = PageUtil.getDecodedProperty(page, "search");

		String searchType = PageUtil.getDecodedProperty(page, "type");

		ResourceBundle mntrBundle =
			NLSUtil.getBundle(MntrResourceBundle.class.getName(), httpRequest);

		// With no folder chosen, either the user has no displayed folders or the view defaults to
		// "All Targets". In the no-folder case the folder data itself is returned as the error
		// map, with a link to the pref/customTab page.
		if (ctxType == null || ctxType.trim().length() == 0)
		{
			// verify folder exists.
			DictionaryData folders = (DictionaryData)SubtabPref.getFolders(servletContext, httpRequest);
			GenDataObjectList userTabs = (GenDataObjectList)folders.selectValue(null, "allDisplayed");

			if (userTabs.getLength() == 0)
			{
				folders.put("node", "errNode");
				folders.put("errMsg", mntrBundle.getString("ERR_NO_FOLDERS"));
				folders.put("renderLink", "true");
				String servletPath = ServletUtil.getServletContextPath(httpRequest, 
																	   "pref/customTab");
				folders.put("targetListDestPage",
							PageUtil.getDestination(servletPath, null, null));
				// Returned before any cache or database access, so an empty folder list never
				// touches the targets data.
				return folders;
			}
			else
			{

				ctxType = "All Targets";
				page.setProperty("ctxType", ctxType);
			}
		}

		// Retrieve and display the content based on what type of "Targets" we are 
		// trying to view.
		String[] includedTargetTypes = IntegrationManager.getFolderTargetTypes(servletContext, ctxType);

		// If we got a non-existent folder just show the "All Targets" page
		if (!"All Targets".equals(ctxType) && includedTargetTypes == null)
		{
			// A folder with no registered target types is treated as "All Targets", and the page
			// property is updated so later calls such as getCacheName see the same value.
			if (m_log.isDebugEnabled()) {
				m_log.debug("No Target types registered for folder: "+ctxType);
			}
			// set this folder to "All Targets"
			ctxType = "All Targets";
			page.setProperty("ctxType", ctxType);
		}

		// dataMap is rebuilt on every render. Only ht, the cached DictionaryData, carries state
		// between requests.
		DictionaryData dataMap = new DictionaryData();

		// Only the "All Targets" view offers the target type filter choice.
		if ("All Targets".equals(ctxType))
		{
			dataMap.put("showTargetTypesChoice", Boolean.TRUE);
		}

		TargetListData tld = null;
		Integer unconfigTargetsCount = null;
		boolean isNewResult = false;
		SQLException ex = null;

		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
																	 CacheManager.class.getName());
	
		String cacheName = getCacheName(page);
		// ht holds "targetListData", plus the "search", "searchType" and "unconfigTargets" entries
		// added further down.
		DictionaryData ht = (DictionaryData)cacheMgr.getCachedObject(httpSession, cacheName);

		// The creation time of the "SummaryMetricPrefUpdated" cache entry serves as a marker for a
		// preference change. A value of -1 is treated as no marker. Cached data created at or
		// before that time is fetched again.
		long targetDataObjCreationTime = cacheMgr.getObjectCreationTime(httpSession, cacheName);
		long prefLastModTime = 
		cacheMgr.getObjectCreationTime(httpSession, 
							 "SummaryMetricPrefUpdated");
	
		// retrieve sorted data and filters applied to search from the DB
		// if not found in the cache or if the preferences were updated.
		if(ht == null || ((prefLastModTime !=  -1) && 
							targetDataObjCreationTime <= prefLastModTime)
			)   
		{
			// The search text is turned into a database pattern by SearchUtil before it is passed
			// as the name filter.
			String searchPattern = SearchUtil.getDBSearchPattern(search);

			// isNewResult marks data freshly fetched from the DB rather than taken from the cache
			try
			{
				// An existing ht is reused when present, so its cached search values survive a
				// refetch caused by a preference change. Only targetListData is replaced.
				tld = getTargetData(renderingContext, elementValue, formValue, ctxType,
												  searchType, searchPattern);
				isNewResult = true;

				if(ht == null)
				{
					ht = new DictionaryData();
				}
				ht.put("targetListData", tld);
			}
			catch (SQLException sqle)
			{
				// On a database failure the error is logged and an errNode map carrying the
				// exception text is returned. The cache is left as it was.
				ex = sqle;
				if (m_log.isEnabledFor(Priority.ERROR))
				{
					m_log.error(sqle.getMessage(), sqle);
				}
				dataMap.put("node", "errNode");
				String exMsg = MessageFormat.format(mntrBundle.getString("ERR_RETRIEVING"),
												   sqle.toString());
				dataMap.put("errMsg", exMsg);
				dataMap.put("renderLink", "false");
				return dataMap;
			}
		}
		// otherwise retrieve cached data
		else  
		{
			// For a cache hit, page properties win over cached values: search and type come from
			// the cache only when the page has none. The cached unconfigured-target count spares a
			// second query.
			tld = (TargetListData)ht.selectValue(null, "targetListData");
			search = (search == null) ? (String)ht.selectValue(null, "search") : search;
			searchType = (searchType == null) ? (String)ht.selectValue(null, "searchType") : searchType;

			// For unconfigured targets retrieve cached counts
			unconfigTargetsCount = (Integer)ht.selectValue(null, "unconfigTargets");
		}
	
		// ex can only be null here, because the catch block returns, so this test in effect checks
		// that a TargetListData was obtained.
		if (tld != null && ex == null)
		{
			dataMap.put("node", "okNode");
			dataMap.put("showPolicyViolationColumn", new Boolean(tld._showPolicyViolationsColumn));

			// Column info must be set before sortData, because sorting uses the ColumnInfo
			// comparators and column names. setupDisplayData runs after sorting so the segment it
			// copies is in the sorted order.
			setupColumns(context, page, tld);

			// _sorted is false for freshly built data and after doSort, so the sort only runs when
			// needed.
			if (!tld._sorted)
			{
				sortData(context, page, tld, isNewResult);
			}

			setupDisplayData(context, page, tld);

			// A folder without a title renders nothing. The method returns before the table is
			// built and before the cache entry is saved.
			String title = SubtabPref.getFolderName(servletContext, httpRequest, ctxType);

			if (title == null || title.trim().equals(""))
			{
				dataMap.put("renderPage", "false");
				return dataMap;
			}

			dataMap.put("header", title);
			String pageTitle = MntrUtil.getFormattedPageTitle(httpRequest, title);
			dataMap.put("title", pageTitle);

			// With more than 25 rows and paging active, the "table_top" anchor entry is added to
			// the data map.
			String anchor = "";
			// only include the anchor if there are more than 25 rows.
			if(tld.getListMax() > 25 && !isShowAll(page))
			{
				anchor = "#table_top";
				dataMap.put("anchor", "table_top");
			}                        

			// The effective search text and type are written back into ht, so a later cached
			// render without page properties still shows them.
			if (search != null)
			{
				dataMap.put("search", search);
                                ht.put("search", search);
			}
	
			if (searchType != null)
			{
				dataMap.put("selectedTargetType", searchType);
                                ht.put("searchType", searchType);
			}

			// getActualData sets this flag when the cursor held more rows than the configured
			// maximum; the row list is then truncated.
			if (tld._exceededMaxNumRows)
			{
				dataMap.put("exceededMaxNumRows", Boolean.TRUE);
				dataMap.put("exceededMaxRowsErrMsg",
							SearchUtil.getMaxRowsExceededMsg(servletContext, httpRequest, null));
			}

			// display targets table
			dataMap.put("table", getUINode(context, page, tld));
                    
			// retrieve unconfigured target info either from cache or from DB
			if(unconfigTargetsCount == null)
			{
				// The count is fetched only once and then cached. getUnconfigTargets returns null
				// when there are no unconfigured targets, so in that case the lookup repeats on
				// each render.
				unconfigTargetsCount = getUnconfigTargets(context, page, tld);
			}

			if(unconfigTargetsCount != null)
			{
				// renders "Unconfigured target ..." message
				UINode node = getUnconfigTargetsNode(context, page, tld, unconfigTargetsCount);
				// getUnconfigTargetsNode returns null for a zero count, so no link entry is added
				// then.
				if (node != null)
				{
					dataMap.put("unconfigLink", node);
				}
				// update cached data
				ht.put("unconfigTargets", unconfigTargetsCount);
			}

			// The add controls depend on the list type and the folder; see getAddButtonNode.
			dataMap.put("addBtn", getAddButtonNode(context, page, tld));

			// save any changes made to the cached data (search and/or unconfigured targets) for 5 minutes
			cacheMgr.setCachedObject(httpSession, cacheName,
										ht, 300000L);

			if (m_log.isDebugEnabled()) {
				m_log.debug("TargetData.getTargets(): OUT");
			}

			return dataMap;
		}

		// Reached only when no TargetListData was obtained. The map then has no "node" entry.
		return dataMap;
	}


	/**
	 * Chooses the data source for the folder. "Web Applications" uses WebappTargetsData. Every
	 * other folder goes through the stored procedure in getActualData. SQL errors propagate to
	 * getTargets, which shows the error node.
	 */
	private static TargetListData getTargetData(RenderingContext renderingContext,
												String elementValue,
												String formValue,
												String ctxType,
												String typeFiltering,
												String targetNameFilter) throws SQLException
	{
		BajaContext context = BajaRenderingContext.getBajaContext(renderingContext);
		Page page = BajaRenderingContext.getPage(renderingContext);
		TargetListData ret = null;

		if (ctxType.equals("Web Applications"))
		{
			ret = WebappTargetsData.getTargetList(renderingContext,
													elementValue,
													formValue,
													targetNameFilter);
			// The web application list keeps its metric names in _columnNames. Copying them to
			// _actualColumnNames lets setupColumns, setupDisplayData and getUINode read one field
			// for every folder.
			ret._actualColumnNames = ret._columnNames;
		}
		else
		{ 
			ret = getActualData(context, page, ctxType, typeFiltering, targetNameFilter);
		}
		return ret;
	}

	/**
	 * Calls emd_mntr.get_targets_summary with the folder's target types, a name pattern and a type
	 * filter. It receives a list type code and four cursors. For non-composite codes it first
	 * loads the metric definitions, severities and current values into maps keyed by target GUID
	 * plus metric GUID. It then reads one raw row per target, with metric values only for targets
	 * whose status is 1. For codes 1, 4 and 5 only target-level columns are read. At most
	 * maxNumRows rows are kept, and all JDBC resources are closed before the result is built.
	 */
	private static TargetListData getActualData(BajaContext context, 
									  Page page, 
									  String ctxType,
									  String typeFiltering,
									  String targetNameFilter) throws SQLException
	{
		ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
		context.getServletRequest().getSession();
		ContextUtil.getContext(page);

		GenDataObjectList actualData = new GenDataObjectList(false);

		ConnectionService cs = (ConnectionService)ServiceUtil.getService(context,
																		 ConnectionService.class.getName());

		OracleConnection oc = null;
		OracleCallableStatement ocs = null;

		PreparedStatement ps = null;
		ResultSet result = null;
		ResultSet severityResult = null;
		ResultSet valueResult = null;
		ResultSet rs = null;
		ResultSet rs_rac = null;

		HashMap policiesMap = new HashMap();

		// Stays 1 only if the procedure is never executed. After execute it holds the procedure's
		// output parameter 4.
		int queryReturnType = 1;
		// Upper bound on rows kept, from SearchUtil; one extra cursor row is read to detect
		// overflow.
		int maxNumRows = SearchUtil.getMaxNumRows(servletContext);
		int numRows = 0;

		if (m_log.isDebugEnabled()) {
			m_log.debug("Internal folder name: "+ctxType);
		}

		// Retrieve and display the content based on what type of "Targets" we are 
		// trying to view.
		String[] includedTargetTypes = IntegrationManager.getFolderTargetTypes(servletContext, ctxType);

		// If we got a non-existent folder just show the "All Targets" page
		if (includedTargetTypes == null)
		{
			if (m_log.isDebugEnabled()) {
				m_log.debug("No Target types registered for folder: "+ctxType);
			}
			// set this folder to "All Targets"
			ctxType = "All Targets";
			page.setProperty("ctxType", ctxType);
			// An empty type array is passed to the procedure for the "All Targets" case.
			includedTargetTypes = new String[0]; // all
		}

		if (m_log.isDebugEnabled())
		{
			for(int i=0; i < includedTargetTypes.length; i++)
			{
				m_log.debug("Target types registered for folder: "+ctxType+": "+includedTargetTypes[i]);
			}
		}

		Vector vecMetricShortNames = new Vector();
		HashMap metricShortNamesMap = new HashMap();	// key: metric_guid; value: metric_name|metric_column
		HashMap metricShortNamesNLSID = new HashMap();		// key: short_name ; value: short_name_nlsid
		HashMap metricsMap = new HashMap();			// key: metric_guid; value: short_name
		HashMap severitiesMap = new HashMap();			// key: target_guid + metric_guid; value: severity_code
		HashMap curValuesMap = new HashMap();			// key: target_guid + metric_guid; value: value
		HashMap memberAvailSummaryMap = new HashMap();    // for rac: key: target_guid + ".upcount" / ".totalcount", value: instance count

		// Both flags are raised while scanning rows and stay false for list types other than 2,
		// where they are not examined.
		boolean showTypeColumn = false;
		boolean showPolicyViolationsColumn = false;

		try
		{
			oc = (OracleConnection)cs.getConnection(context.getServletRequest());
			// Parameter order: 1 type array, 2 name pattern, 3 type filter, 4 output list type
			// code, 5 metric definitions cursor, 6 severities cursor, 7 current values cursor, 8
			// target rows cursor.
			String calQry = "begin emd_mntr.get_targets_summary(?,?,?,?,?,?,?,?); end;";
			ocs = (OracleCallableStatement)oc.prepareCall(calQry);
			if( m_log.isDebugEnabled()) 
				m_log.debug("Query: "+calQry);
			ocs.clearParameters();
			// The descriptor maps the Java String array onto the SQL collection type
			// SMP_EMD_STRING_ARRAY, which the first procedure parameter expects.
			ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", oc);
			ocs.setARRAY(1, new ARRAY(desc, oc, includedTargetTypes));
			ocs.setString(2, targetNameFilter);
			ocs.setString(3, typeFiltering);
			ocs.registerOutParameter(4, Types.NUMERIC);
			ocs.registerOutParameter(5, OracleTypes.CURSOR);
			ocs.registerOutParameter(6, OracleTypes.CURSOR);
			ocs.registerOutParameter(7, OracleTypes.CURSOR);
			ocs.registerOutParameter(8, OracleTypes.CURSOR);
			ocs.execute();

			// This code decides which cursors are read here and which columns, fields and UI
			// children the later steps build.
			queryReturnType = ocs.getInt(4);

			if(queryReturnType != 1 && queryReturnType != 4 && queryReturnType != 5  ) // types 1, 4 and 5 are composite targets
			{
				int shortNamesRSNum = 5;
				// Each row of cursor 5 describes one metric column: its GUID, metric name, metric
				// column, short name and optional NLS id for the label.
				result = ocs.getCursor(shortNamesRSNum);
				int metricGUIDIndex = result.findColumn("metric_guid");
				int metricNameIndex = result.findColumn("metric_name");
				int metricColumnIndex = result.findColumn("metric_column");
				int shortNameIndex = result.findColumn("short_name");
				int shortNameNLSIDIndex = result.findColumn("short_name_nlsid");
				String metricGUID, metricName, metricColumn, shortName, shortNameNLSID;

				while(result != null && result.next())
				{
					metricGUID = result.getString(metricGUIDIndex);
					metricName = result.getString(metricNameIndex);
					metricColumn = result.getString(metricColumnIndex);
					shortName = result.getString(shortNameIndex);
					shortNameNLSID = result.getString(shortNameNLSIDIndex);

					// The order of this vector fixes the order of metric columns in setupColumns,
					// getUINode and the column formats.
					vecMetricShortNames.addElement(shortName);
					if(shortNameNLSID != null)
					{
						metricShortNamesNLSID.put(shortName, shortNameNLSID);
					}

					// Both maps are keyed by metric GUID; a repeated GUID keeps the last row's
					// values.
					metricsMap.put(metricGUID, shortName);
					// Name and column are packed into one string and split at the first "|" later.
					// For example, metric "Load" with column "cpu" is stored as "Load|cpu" and
					// split back into "Load" and "cpu".
					metricShortNamesMap.put(metricGUID, metricName + "|" + metricColumn);    
				}

				int severitiesRSNum = 6;
				severityResult = ocs.getCursor(severitiesRSNum);
				int tGUIDIndex = severityResult.findColumn("target_guid");
				int mGUIDIndex = severityResult.findColumn("metric_guid");
				int severityIndex = severityResult.findColumn("severity_code");

				String metricGUIDKey;

				while(severityResult != null && severityResult.next())
				{
					String tGUID = severityResult.getString(tGUIDIndex);
					String mGUID = severityResult.getString(mGUIDIndex);
					int severity = severityResult.getInt(severityIndex);
					// Keys join the two GUIDs with no separator. Target "T1" with metric "M9"
					// gives "T1M9", the same form used for current values and in setupDisplayData.
					metricGUIDKey = tGUID + mGUID;

					// Every severity is stored, but later steps ignore 0, so only non-zero
					// severities produce a severity key on a row.
					severitiesMap.put(metricGUIDKey, new Integer(severity));
				}

				int curValuesRSNum = 7;
				valueResult = ocs.getCursor(curValuesRSNum);
				tGUIDIndex = valueResult.findColumn("target_guid");
				mGUIDIndex = valueResult.findColumn("metric_guid");
				int curValuesIndex = valueResult.findColumn("value");

				String curValue;

				while(valueResult != null && valueResult.next())
				{
					String tGUID = valueResult.getString(tGUIDIndex);
					String mGUID = valueResult.getString(mGUIDIndex);

					curValue = valueResult.getString(curValuesIndex);

					// Null values are not stored, so a row only gets a currentValue key for
					// metrics that have a value.
					if(curValue != null)
						curValuesMap.put(tGUID + mGUID, curValue);
				}



				// Member availability is needed only for the Databases folder with list type 2,
				// where rac_database rows can show a partially up state.
				if((queryReturnType == 2) && (ctxType.equals("Databases"))) 
				{
					// for RAC composite targets
					String query_rac = "SELECT composite_target_guid, " +
						"SUM(decode(current_status, 1, 1, 0)) upcount, " +
						"count(*) totalcount " +
						"FROM mgmt_current_availability a, mgmt_target_memberships m " +
						"WHERE a.target_guid = m.member_target_guid " +
						"AND m.composite_target_type = 'rac_database' " +
						"AND m.member_target_type = 'oracle_database' " +
						"GROUP BY composite_target_guid";

					// The query counts, for each rac_database composite, its oracle_database
					// members (totalcount) and those with current_status 1 (upcount).
					ps = oc.prepareStatement(query_rac);
					if(m_log.isDebugEnabled())
						m_log.debug("Rac instances availability: " + query_rac);

					rs_rac = ps.executeQuery();

					if(rs_rac != null)
					{
						tGUIDIndex = rs_rac.findColumn("composite_target_guid");
						int upcountIndex = rs_rac.findColumn("upcount");
						int totalcountIndex = rs_rac.findColumn("totalcount");

						while(rs_rac.next())
						{
							String tGUID = rs_rac.getString(tGUIDIndex);
							int upcount = rs_rac.getInt(upcountIndex);
							int totalcount = rs_rac.getInt(totalcountIndex);

							// Counts are stored under the composite GUID with a suffix. A GUID
							// "G1" with 2 of 3 members up gives "G1.totalcount" = 3 and
							// "G1.upcount" = 2.
							memberAvailSummaryMap.put(tGUID + ".totalcount", new Integer(totalcount));
							memberAvailSummaryMap.put(tGUID + ".upcount", new Integer(upcount));

						}
					}

				}


				String targetName,targetType, displayName,typeDisplayName,targetGUID;
				int currentStatus;
				int warningCount,criticalCount,policyViolationCount;
				String metricShortName;
				int severity;

				int targetNameIndex, targetTypeIndex,
				displayNameIndex, typeDisplayNameIndex, curStatusIndex;
				int targetGUIDIndex = -1;
				int warningCountIndex=-1,criticalCountIndex=-1,policyViolationCountIndex=-1;
				int memberBasedAvailIndex = -1;


				// Cursor 8 holds one row per target in the order the procedure returns them.
				rs = ocs.getCursor(8);

				targetNameIndex = rs.findColumn("target_name");
				targetTypeIndex = rs.findColumn("target_type");
				displayNameIndex = rs.findColumn("display_name");
				typeDisplayNameIndex = rs.findColumn("type_display_name");
				curStatusIndex = rs.findColumn("cur_status");
				targetGUIDIndex = rs.findColumn("target_guid");
				warningCountIndex = rs.findColumn("warning_count");
				criticalCountIndex = rs.findColumn("critical_count");
				policyViolationCountIndex = rs.findColumn("policy_violation_count");

				int dataGuardStatusRSindex = -1;
				// for DG status
				if(queryReturnType == 2) 
				{
					// data_guard_status may be absent from the cursor. findColumn then throws, the
					// exception is ignored and the index stays -1, which turns off data guard
					// handling below.
					try
					{
						dataGuardStatusRSindex = rs.findColumn("data_guard_status");
					}
					catch (Exception exec) 
					{
					}
				}

				// for performance composite targets
				if(queryReturnType == 3)
				{
					// List type 3 rows carry has_member_status, which is stored as
					// hasMemberStatusData.
					memberBasedAvailIndex = rs.findColumn("has_member_status");
				}

				String mapKey;
				// rs.next() runs before the counter is raised. With maxNumRows 100 and 150 rows,
				// the 101st row makes numRows 101 and ends the loop, leaving 100 rows and the
				// overflow flag set. With exactly 100 rows, next() fails first and numRows stays
				// 100.
				while(rs.next() && (++numRows <= maxNumRows))
				{    
					DictionaryData tempTable = new DictionaryData();
					targetName = rs.getString(targetNameIndex);
					targetType = rs.getString(targetTypeIndex);
					displayName = rs.getString(displayNameIndex);
					typeDisplayName = rs.getString(typeDisplayNameIndex);
					// Type display name falls back to the internal type name when the procedure
					// gives none.
					if (typeDisplayName == null)
						typeDisplayName = targetType;

					targetGUID = rs.getString(targetGUIDIndex);

					tempTable.put(TARGET_NAME_DATA_ATTR, targetName);
					tempTable.put(TARGET_TYPE_DATA_ATTR, targetType);
					tempTable.put(TARGET_NAME_DISP_DATA_ATTR, displayName);
					tempTable.put(TARGET_TYPE_DISP_DATA_ATTR, typeDisplayName);
					tempTable.put(TARGET_GUID_DATA_ATTR, targetGUID);
					// The display values are also stored under the column keys "targetName" and
					// "typeName", next to the raw attributes.
					tempTable.put("targetName", displayName);
					tempTable.put("typeName", typeDisplayName);

					currentStatus = rs.getInt(curStatusIndex);

					warningCount = rs.getInt(warningCountIndex);
					criticalCount = rs.getInt(criticalCountIndex);
					policyViolationCount = rs.getInt(policyViolationCountIndex);
					// Status and counts are stored as strings; setupDisplayData parses them back
					// with Integer.parseInt.
					tempTable.put("currentStatusCode", currentStatus + "");
					tempTable.put("warningCountName", warningCount + "");
					tempTable.put("criticalCountName", criticalCount + "");
					tempTable.put("policyViolationsCountName", policyViolationCount + "");
					// RAC targets in the list need a Type column
					if(queryReturnType == 2)
					{
						if(!showTypeColumn && targetType.equals("rac_database"))
						{
							showTypeColumn = true;
						}
						if(!showPolicyViolationsColumn && !targetType.equals("oracle_ias"))
						{
							showPolicyViolationsColumn = true;
						}
					}

					// for target list in Databases page
					String dataGuardStatus = null;
					// A blank data guard status is normalised to null. A non-blank one also forces
					// the Type column so the status has a place to appear.
					if(queryReturnType == 2 && dataGuardStatusRSindex >= 0) 
					{
						dataGuardStatus = rs.getString(dataGuardStatusRSindex);
						if(dataGuardStatus != null && !dataGuardStatus.trim().equals(""))
						{
							showTypeColumn = true;
						}
						else
						{
							dataGuardStatus = null;
						}
					}

					// for performance composite targets
					int hasMemberStatus = 0;
					if(queryReturnType == 3)
					{
						hasMemberStatus = rs.getInt(memberBasedAvailIndex);
					}

					tempTable.put(HAS_MEM_STATUS_DATA_ATTR, hasMemberStatus+"");
					if (queryReturnType == 2 && dataGuardStatus != null)
					{
						tempTable.put(DG_STATUS_DATA_ATTR, dataGuardStatus);
					}

					// Metric values and severities are copied only for targets whose status is 1;
					// other rows carry no metric keys at all.
					if(currentStatus == 1)
					{
						Iterator it = metricsMap.keySet().iterator();

						while(it.hasNext())
						{
							metricGUID = (String)it.next();
							mapKey = targetGUID + metricGUID;
							String mTAndColInfo = (String)metricShortNamesMap.get(metricGUID);
							// Splits the packed "metric|column" string at its first "|";
							// metricName and metricColumn are not stored in the row here.
							metricName =	mTAndColInfo.substring(0, mTAndColInfo.indexOf("|"));	
							metricColumn = mTAndColInfo.substring(mTAndColInfo.indexOf("|") + 1, mTAndColInfo.length());

							metricShortName = (String)metricsMap.get(metricGUID);
							curValue = (String)curValuesMap.get(mapKey);
							if(curValue != null)
							{
								tempTable.put(metricShortName + "currentValue", curValue);
							}
							Integer iSeverity = (Integer)severitiesMap.get(mapKey);
							// The assignment inside the condition keeps the severity only when it
							// is non-zero.
							if(iSeverity != null && (severity = iSeverity.intValue()) != 0)
							{
								tempTable.put(metricShortName + "severity", severity + "");
							}
						}
					}
					actualData.addItem(tempTable);
				}// end while
			}// end if(queryReturnType != 1)
			else  //for composite targets
			{
				// Composite branch for list types 1, 4 and 5. It reads only target-level columns
				// from cursor 8 and skips cursors 5 to 7.
				rs = ocs.getCursor(8);
				int targetNameIndex = rs.findColumn("target_name");
				int targetTypeIndex = rs.findColumn("target_type");
				int displayNameIndex = rs.findColumn("display_name");
				int typeDisplayNameIndex = rs.findColumn("type_display_name");
				int curStatusIndex = rs.findColumn("cur_status");
				int warningCountIndex = -1, criticalCountIndex = -1, policyViolationCountIndex = -1;
				// Warning, critical and policy counts exist only for types 4 and 5; type 1 rows
				// keep the initial 0 values.
				if(queryReturnType == 4 || queryReturnType == 5)  // for performance composite targets
				{
					warningCountIndex = rs.findColumn("warning_count");
					criticalCountIndex = rs.findColumn("critical_count");
					policyViolationCountIndex = rs.findColumn("policy_violation_count");
				}	

				int memberBasedAvailIndex = -1;
				// The member-status column is member_based_avail for type 1 and has_member_status
				// for type 5. For type 4 the value stays 0.
				if(queryReturnType == 1)
				{
					memberBasedAvailIndex = rs.findColumn("member_based_avail");
				}
				else if( queryReturnType == 5)
				{
					memberBasedAvailIndex = rs.findColumn("has_member_status");
				}

				String targetName,targetType, displayName,typeDisplayName;
				// These variables are declared outside the loop and only assigned for some types,
				// so for type 1 the counts remain 0 and for type 4 the member status remains 0 on
				// every row.
				int currentStatus,warningCount = 0,criticalCount = 0, policyViolationCount = 0, memberBasedAvail_t = 0;

				while(rs.next() && (++numRows <= maxNumRows))
				{  
					DictionaryData tempTable = new DictionaryData();

					targetName = rs.getString(targetNameIndex);
					targetType = rs.getString(targetTypeIndex);

					displayName = rs.getString(displayNameIndex);
					typeDisplayName = rs.getString(typeDisplayNameIndex);
					if (typeDisplayName == null)
						typeDisplayName = targetType;

					if(queryReturnType == 4 || queryReturnType == 5)  // for performance composite targets 
					{
						warningCount = rs.getInt(warningCountIndex);
						criticalCount = rs.getInt(criticalCountIndex);
						policyViolationCount = rs.getInt(policyViolationCountIndex);
					}

					if(queryReturnType == 1 || queryReturnType == 5)  // for availability composite targets
					{
						memberBasedAvail_t = rs.getInt(memberBasedAvailIndex);
					}   
					
					tempTable.put(TARGET_NAME_DATA_ATTR, targetName);
					tempTable.put(TARGET_TYPE_DATA_ATTR, targetType);

					tempTable.put(TARGET_NAME_DISP_DATA_ATTR, displayName);
					tempTable.put(TARGET_TYPE_DISP_DATA_ATTR, typeDisplayName);
					tempTable.put("targetName", displayName);
					tempTable.put("typeName", typeDisplayName);

					currentStatus = rs.getInt(curStatusIndex);
					tempTable.put("currentStatusCode", currentStatus + "");
					// The literal key is the same string as HAS_MEM_STATUS_DATA_ATTR, which
					// setupDisplayData reads.
					tempTable.put("hasMemberStatusData", memberBasedAvail_t + "");

					tempTable.put("warningCountName", warningCount + "");
					tempTable.put("criticalCountName", criticalCount + "");
					tempTable.put("policyViolationsCountName", policyViolationCount + "");

					actualData.addItem(tempTable);

				}// end while(rs.next() && (++numRows <= maxNumRows))
			}//end else queryReturnType == 1, 4 or 5
		}

		finally{
				// The finally block closes every result set, statement and the connection on both
				// the normal path and when a SQLException leaves the method.
				JDBCUtil.close(result);
				JDBCUtil.close(severityResult);
				JDBCUtil.close(valueResult);
				JDBCUtil.close(ps, rs_rac);
				JDBCUtil.close(rs);
				JDBCUtil.close(oc,ocs);
		}

		// The maps are handed to the TargetListData so setupDisplayData can read metric values and
		// member counts again later, including for cached lists.
		TargetListData retData = new TargetListData();
		retData._type = queryReturnType;

		retData._actualData     = 	  actualData;
		retData._actualColumnNames = vecMetricShortNames;
		retData._showTypeColumn = showTypeColumn;
		retData._showPolicyViolationsColumn = showPolicyViolationsColumn;
		// True only when at least one row beyond maxNumRows was seen; see the loop condition.
		retData._exceededMaxNumRows = (numRows > maxNumRows) ? true : false;
		retData._actualColumnNamesMapping = metricShortNamesNLSID;
		retData._actualMetricShortNameMapping = metricsMap;
		retData._actualMetricMapping = metricShortNamesMap;
		retData._actualRacAvailSummary = memberAvailSummaryMap;

		return retData;
	}

	/**
	 * Builds the ColumnInfo array (id or label, comparator, sortable flag) for the list type. Its
	 * order must match the table children in getUINode and the column formats. Type 1 gets Name,
	 * Availability and Type; type 3 Name, Status and seven metric columns. Type 2 gets Name,
	 * optional Type, Availability, Alerts, optional Policy Violations and the metric columns. Any
	 * other type gets Name, Availability (not for 5), Alerts, Policy Violations and Type. The
	 * array goes on the raw list when there is one, otherwise on the display list.
	 */
	private static void setupColumns(BajaContext context, Page page, TargetListData tld)
	{
		HttpServletRequest httpRequest = context.getServletRequest();
		String ctxType = page.getProperty("ctxType");
		ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
		String[] includedTargetTypes = IntegrationManager.getFolderTargetTypes(servletContext, ctxType);
		NLSUtil.getBundle(SDKUIMsg.class.getName(), httpRequest);
		ResourceBundle mntrBundle =
			NLSUtil.getBundle(MntrResourceBundle.class.getName(), httpRequest);

		int queryReturnType = tld._type;
		Vector vecMetricShortNames = tld._actualColumnNames;
		// A null metric name vector is replaced by an empty one so the size checks below work.
		if (vecMetricShortNames == null)
		{
			vecMetricShortNames = new Vector();
		}
		HashMap mColNameHash = tld._actualColumnNamesMapping;
		ColumnInfo[] ci;
		String shortname =  null, shortNameNLSID = null;

		if(queryReturnType == 1)// availability composite targets
		{
			ci = new ColumnInfo[3];
			ci[0] = new ColumnInfo(TARGET_COLUMN, mntrBundle.getString("NAME"), 
									new TargetNameComparator(), true);
			ci[1] = new ColumnInfo(AVAIL_COLUMN, mntrBundle.getString("AVAIL"), 
									new AvailabilityComparator(), false);
			ci[2] = new ColumnInfo(TYPE_COLUMN, mntrBundle.getString("TYPE"), 
									new TargetTypeComparator(), true);
			// The Type column is always shown for type 1, whatever getActualData decided.
			tld._showTypeColumn = true;
		}
		else if(queryReturnType == 3) // for the "Web Applications" page for Performance composite target
		{
			ci = new ColumnInfo[9];
			ci[0] = new ColumnInfo(TARGET_COLUMN, mntrBundle.getString("NAME"), 
									new TargetNameComparator(), true);
			ci[1] = new ColumnInfo(AVAIL_COLUMN, mntrBundle.getString("STATUS"), 
									new AvailabilityComparator(), false);
			// Type 3 expects the metric names at fixed positions 0 to 6. Each position gets its
			// own comparator, for example transaction performance alerts at 2 and an up-since date
			// at 6.
			shortname = (String)vecMetricShortNames.elementAt(0);
			ci[2] = new ColumnInfo(shortname, new NamedValueAndSevComparator(shortname), false);
			shortname = (String)vecMetricShortNames.elementAt(1);
			ci[3] = new ColumnInfo(shortname, new NamedValueAndSevComparator(shortname), false);
			shortname = (String)vecMetricShortNames.elementAt(2);
			ci[4] = new ColumnInfo(shortname, new TxnPerfAlertComparator("txnperfcritValue", "txnperfwarnValue",
										new TargetNameComparator()), false);
			shortname = (String)vecMetricShortNames.elementAt(3);
			ci[5] = new ColumnInfo(shortname, new StringComparator(shortname + "currentValue",
										new TargetNameComparator()), false);
			shortname = (String)vecMetricShortNames.elementAt(4);                   
			ci[6] = new ColumnInfo(shortname, new NamedValueAndSevComparator(shortname), false); 
			shortname = (String)vecMetricShortNames.elementAt(5);                   
			ci[7] = new ColumnInfo(shortname, new NamedValueAndSevComparator(shortname), false); 
			shortname = (String)vecMetricShortNames.elementAt(6);                   
			ci[8] = new ColumnInfo(shortname, new DateComparator(WebappTargetsData.UP_SINCE_DATE_KEY,
										new TargetNameComparator()), false); 
		}
		else if(queryReturnType == 2) // for the "Databases" page
		{
			// The folder's first registered type is used as the target type when localizing metric
			// labels.
			String typeName = includedTargetTypes[0];
			// Name, Availability and Alerts always come first. With both optional columns present,
			// metrics start at index 5, so three metrics give an array of 8 with metrics at 5, 6
			// and 7.
			int metricColBeginIndex = 3;
			if(tld._showPolicyViolationsColumn)
			{
				metricColBeginIndex += 1;
			}
			if(tld._showTypeColumn)
			{
				metricColBeginIndex += 1;
			}
			ci = new ColumnInfo[metricColBeginIndex + vecMetricShortNames.size()];
			int i = 0;
			ci[i++] = new ColumnInfo(TARGET_COLUMN, mntrBundle.getString("NAME"),
					 new TargetNameComparator(), true);    
			if(tld._showTypeColumn)
			{
				ci[i++] = new ColumnInfo(TYPE_COLUMN, mntrBundle.getString("TYPE"), 
									new TargetTypeComparator(), true);
			}
			ci[i++] = new ColumnInfo(AVAIL_COLUMN, mntrBundle.getString("AVAIL"),
											new AvailabilityComparator(), false);
			ci[i++] = new ColumnInfo(ALERTS_COLUMN, mntrBundle.getString("ALERTS"), 
					new AlertComparator(), true);
			if (tld._showPolicyViolationsColumn)
	    {
				ci[i++] = new ColumnInfo(mntrBundle.getString("POLICY_VIOLATIONS"),
										 new NamedValueComparator("policyViolationsCountName"),
										 false);
	    }
			// Metric columns keep the order of _actualColumnNames, which follows the metric
			// cursor.
			int size = vecMetricShortNames.size();
			for(int j=0; j<size; j++) 
			{
				shortname = (String)vecMetricShortNames.elementAt(j);
				shortNameNLSID = null;
				if(mColNameHash != null)
				{
					shortNameNLSID = (String)mColNameHash.get(shortname);
				}
				if(shortNameNLSID != null)
				{
					// When an NLS id exists, the localized label replaces the short name in both
					// the header and the comparator argument.
					shortname = TargetMetricUtil.getLocalizedLabel(httpRequest, typeName, shortname, shortNameNLSID);
				}
				ci[metricColBeginIndex + j] = new ColumnInfo(shortname, new NamedValueAndSevComparator(shortname), false);    
			}//end for(int j	
		}
		else
		{   
			// cases 4 and 5 which are composite targets on top of other targets
			int i = 0;
			// Type 5 has no Availability column, so its array has 4 entries instead of 5.
			ci = new ColumnInfo[queryReturnType == 5 ? 4 : 5];
			ci[i++] = new ColumnInfo(TARGET_COLUMN, mntrBundle.getString("NAME"), 
									new TargetNameComparator(), true);
			if(queryReturnType != 5)
				ci[i++] = new ColumnInfo(AVAIL_COLUMN, mntrBundle.getString("AVAIL"), 
									new AvailabilityComparator(), false);
			ci[i++] = new ColumnInfo(ALERTS_COLUMN, mntrBundle.getString("ALERTS"), 
									new AlertComparator(), true);
			ci[i++] = new ColumnInfo(mntrBundle.getString("POLICY_VIOLATIONS"), 
									new NamedValueComparator("policyViolationsCountName"),
									false);
			ci[i++] = new ColumnInfo(TYPE_COLUMN, mntrBundle.getString("TYPE"),
									new TargetTypeComparator(), true);
			// Types 4 and 5 always show a Type column, which getUINode adds as plain text.
			tld._showTypeColumn = true;
		}

		// Column info goes on the raw list when present, because sortData sorts that list and
		// looks up column names in it.
		if (tld._actualData != null)
			tld._actualData.setColumnInfo(ci);
		else
			tld._data.setColumnInfo(ci);
	}

	/**
	 * Creates the warning colour style on first use and returns the same instance afterwards. It
	 * is used both for display rows and for the warning links in the table.
	 */
	public static CSSStyle getWarningStyle()
	{
		if (s_warningStyle == null)
		{
			CSSStyle warningStyle = new CSSStyle();
			warningStyle.setProperty("color", "#ff9900");
			s_warningStyle = warningStyle;
		}
		return s_warningStyle;
	}

	/**
	 * Same lazy pattern as getWarningStyle, for critical counts.
	 */
	public static CSSStyle getCriticalStyle()
	{
		if (s_criticalStyle == null)
		{
			CSSStyle criticalStyle = new CSSStyle();
			criticalStyle.setProperty("color", "#ff0000");
			s_criticalStyle = criticalStyle;
		}
		return s_criticalStyle;
	}

	/**
	 * Lazily built bold text style with a fixed font family, weight, size and alignment.
	 */
	public static CSSStyle getBoldStyle()
	{
		if (s_boldStyle == null)
		{
			CSSStyle boldStyle = new CSSStyle();
			boldStyle.setProperty("font-family", "Arial, Helvetica, Geneva, sans-serif");
			boldStyle.setProperty("font-weight", "bold");
			boldStyle.setProperty("font-size", "10pt");
			boldStyle.setProperty("text-align", "left");
			s_boldStyle = boldStyle;
		}
		return s_boldStyle;
	}

	/**
	 * Sorts the list that will be shown. For freshly fetched data it only records column 0
	 * ascending as the sort state. Cached data already sorted is left alone. Cached data needing a
	 * sort uses the page's "value" (column index) and "state" properties, or column 0 ascending
	 * when no column was clicked, and is then marked sorted.
	 */
	private static void sortData(BajaContext context, Page page, 
			TargetListData tld, boolean isNewResult)
	{
		GenDataObjectList unsortedData = null;

		// get data objects & column names
		boolean isNewDataSet = true;
		// isNewDataSet is true when a raw list exists. Otherwise only the prebuilt display list is
		// available and the Type label refresh is skipped.
		if (tld._actualData != null)
		{
			unsortedData = tld._actualData;
		}
		else
		{
			isNewDataSet = false;
			unsortedData = tld._data;
		}

		// The fresh path does not reorder rows or set _sorted, so a later cached render with a
		// sort request still goes through the sort branch.
		if (isNewResult)  // result fetched from DB
		{
			// sort unsorted data
			unsortedData.setSortState(0, true);
		}
		else if (tld._sorted) // data sorted from cached result
		{
			return;
		}
		else // result fetched from cache and in need of sorting
		{
			// get sorting info from the page properties
			String value = page.getProperty("value");
			String state = page.getProperty("state");

			if (value != null)
			{
				// A non-numeric value gives -1, which is passed to the sort unchanged.
				int clickedColumn = getSortColumn(value);

				// apply data changes to the data sorted by the user if the data is displayed
				// the first time from the cache
				if (isNewDataSet)
				{
					// find the column header name
					String columnName =
						unsortedData.getColumnName(clickedColumn);

					// set display data for previous result
					if (columnName != null && TYPE_COLUMN.equals(columnName))
					{
						// Before sorting by Type, every raw row gets its localized type label
						// under TYPE_COLUMN, so the order matches the labels the user sees.
						setupDisplayDataForSort(context, page, unsortedData);	
					}
				}
		
				// The state names the current direction, so a click reverses it: state "ascending"
				// sorts descending, and any other non-empty state sorts ascending.
				boolean ascending = !getAscending(state);

				// Without a state the one-argument sort is used, leaving the direction to
				// GenDataObjectList.
				if (state == null || state.trim().equals(""))
				{
					unsortedData.sort(clickedColumn);
				}
				else
				{
					unsortedData.sort(clickedColumn, ascending);
				}
			}
			else
			{
				// sort by column 0 in ascending order
				unsortedData.sort(0, true);
			}
			// Marks the list as sorted so getTargets skips sortData until doSort clears the flag
			// again.
			tld._sorted = true;
		}
	}

	/**
	 * Writes the localized target type label into TYPE_COLUMN of every raw row. The local map
	 * caches one label per internal type, so each type is looked up once. The stored type display
	 * name is used when no localized label exists.
	 */
	private static void setupDisplayDataForSort(
								BajaContext context, Page page,
								GenDataObjectList unsortedData)
	{
		HttpServletRequest httpRequest = context.getServletRequest();
		HashMap ht = new HashMap();
		int unsortedLast = unsortedData.getMax();
		String targetType = null;
		DictionaryData dd = null;
		for (int i=0; i < unsortedLast; i++)
		{
			dd = (DictionaryData)unsortedData.getActualItem(i);
			targetType = (String)dd.selectValue(null, TARGET_TYPE_DATA_ATTR);
			String dispName = (String)ht.get(targetType);
			if (dispName == null)
			{
				String tn = (String)dd.selectValue(null, TARGET_TYPE_DISP_DATA_ATTR);
				dispName = TargetMetricUtil.getLocalizedTargetTypeLabel(httpRequest, targetType);
				if (dispName == null)
				{
					dispName = tn;
				}
				ht.put(targetType, dispName);
			}
			dd.put(TYPE_COLUMN, dispName);
		}
	}

	/**
	 * Parses the column index from the page "value" property; anything non-numeric maps to -1.
	 */
	private static int getSortColumn(String value)
	{
		int columnIdx = -1;
		try
		{
			columnIdx = Integer.parseInt(value);
		}
		catch (NumberFormatException nfe)
		{
			// columnIdx keeps the invalid value -1
		}
		return columnIdx;
	}

	/**
	 * Only the exact string "ascending" counts as ascending; null or any other text gives false.
	 */
	private static boolean getAscending(String state)
	{
		boolean ascending = false;
		if("ascending".equals(state))
		{
			ascending = true;
		}
		return ascending;
	}
	
	/**
	 * Chooses the visible segment of at most 25 rows and builds one display row per raw row in it.
	 * Each display row holds labels, icons, counts, link destinations and metric cells for the
	 * table in getUINode. The navigation value "all" shows every row. A number is a 1-based start
	 * row. Without a value, the list's stored show-all flag or start row is reused. Paging state
	 * is stored back on the TargetListData so cached renders keep the same page.
	 */
	private static void setupDisplayData(BajaContext context, Page page, TargetListData tld)
	{
		int queryReturnType = tld._type;

		String sev_icon_url = ""; 

	    GenDataObjectList displayData = null;
	    // With no raw list, only the paging state of the existing display list is updated; the
	    // method returns at the check after the segment calculation.
	    if (tld._actualData == null)
	    {
	      // displayData has already been built
	      displayData = tld._data;
	      if (displayData == null)
	      {
	    	  return;
	      }
	    }
	    else
	    {
	      // setup column info and set sort state for the first time
	      displayData = new GenDataObjectList(true);
	    }

	    // get showAll & listStart from tld
		boolean showAll = false;
		int start = 0;

	    String sDisplayIndex = page.getProperty(TABLE_NAVIGATION_VALUE);
	    
	    if (sDisplayIndex != null)
	    {
		 	if (sDisplayIndex.equals("all"))
	    	{
	        	showAll = true;
	    	}
		 	else
		 	{
		    	try
		    	{
		        	start = Integer.parseInt(sDisplayIndex);
		    	}
		    	catch (NumberFormatException nfe)
		    	{
		        	// A non-numeric value falls back to 0, which keeps the default first segment.
		        	start = 0; // show first page
		    	}
			}
	    }
	    else if (tld.getListShowAll())
	    {
	    	showAll = true;
	    }
	    else
	    {
	    	// The stored list start is 0-based, so 1 is added to turn it back into a 1-based start
	    	// row.
	    	start = tld.getListStart() + 1;
	    }

	    int last = tld.getListMax();
	    int segmentStart = 0;
	    // Default segment is the first 25 rows, or all rows when there are fewer.
	    int segmentEnd = (last > 25) ? 25 : last;

	    if (start > 0)
	    {
	        displayData.setShowAll(false);
	        tld.setListShowAll(false);

		 	// Worked cases with 60 rows: start 26 gives rows 25 to 49, start 51 gives 50 to 59,
		 	// and start 70, past the end, falls back to 0 to 24.
		 	if (start > last)
	    	{
		    	segmentStart = 0;
		    	tld.setListStart(segmentStart);
	    	}
		 	else
		 	{
	        	segmentStart = start - 1;
			 	tld.setListStart(start - 1);
			}

	    	if (last >= (segmentStart + 25))
	    	{
			 	segmentEnd = segmentStart + 25;
			}
	    	else
	    	{
		    	segmentEnd = last;
		    }
		}
	    else if (showAll)
	    {
	        // Show-all keeps segmentStart 0 and extends the segment to the last row.
	        displayData.setShowAll(true);
	        tld.setListShowAll(true);
		 	segmentEnd = last;
		}

		// apply data changes to tld._data if the data is displayed
		// the first time
		if (tld._actualData == null)
		{
	    	return;
		}

		GenDataObjectList actualData = tld._actualData;

		// set up column data
    	ColumnInfo ci[] = actualData.getColumnInfo();
    	// The display list copies the raw list's column info and sort state, so table headers
    	// report the same sorted column and direction.
    	if (ci != null)
		{
			displayData.setColumnInfo(ci);
		}

		// set sort state
		displayData.setSortState(actualData.getSortedColumnIndex(),
								 actualData.isSortedColumnAscending());

		// From here on getUINode binds the table to this display list.
		tld._data = displayData;

		ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
		HttpServletRequest httpRequest = context.getServletRequest();
		Map requestContext = ContextUtil.getContext(page);
		ResourceBundle sdkBundle =
			NLSUtil.getBundle(SDKUIMsg.class.getName(), httpRequest);

		NLSUtil.getBundle(MntrResourceBundle.class.getName(), httpRequest);
		IntegrationManager imgr = IntegrationManager.getInstance(servletContext);

		// apply data changes to displayData
		DictionaryData dd = null;
		String targetName = null;
		String targetType = null;
		String displayName;
		String typeDisplayName;
		String targetGUID;
		int status = 0;
		String curStatusStr,warnStr, critStr, policyViolStr;
		String hasMemberStatusStr;
		int warn,crit,policyViol, memberStatus;

		String severityStr;
		String endQuery;
		int severity;

		// for the Databases page: dataGuardStatus
		String dataGuardStatus;
		DictionaryData newDD;
		Vector vecMetricShortNames = tld._actualColumnNames;
		HashMap metricShortNamesMap = tld._actualMetricShortNameMapping; 
		HashMap metricMap = tld._actualMetricMapping;

		HashMap memberAvailSummaryMap = tld._actualRacAvailSummary;
		String totalcount_key, upcount_key, instDetailSummary;
		Integer upcount_I, totalcount_I;

		String  metricShortName, mapKey;
		String mTAndColInfo, metricName, colName;

		// Display rows are built only for raw rows segmentStart to segmentEnd - 1, so row-specific
		// lookups and URLs are computed for the visible page only.
		int i = segmentStart;
		while(i < segmentEnd)
		{
			dd = (DictionaryData)actualData.getActualItem(i);
			targetName = (String)dd.selectValue(null, TARGET_NAME_DATA_ATTR);
			targetType = (String)dd.selectValue(null, TARGET_TYPE_DATA_ATTR);
			displayName = (String)dd.selectValue(null, TARGET_NAME_DISP_DATA_ATTR);
			typeDisplayName = (String)dd.selectValue(null, TARGET_TYPE_DISP_DATA_ATTR);

			// The raw row values are strings written by getActualData; they are parsed back to
			// ints with 0 as the default when a key is missing.
			status = 0;
			curStatusStr = (String)dd.selectValue(null, "currentStatusCode");
			if (curStatusStr != null)
			{
				status = Integer.parseInt(curStatusStr);
			}

			// get warnings, criticals, and policyViolations from dd
			warn = 0;
			warnStr = (String)dd.selectValue(null, "warningCountName");
			if (warnStr != null)
			{
				warn = Integer.parseInt(warnStr);
			}
			crit = 0;
			critStr = (String)dd.selectValue(null, "criticalCountName");
			if (critStr != null)
			{
				crit = Integer.parseInt(critStr);
			}

			policyViol = 0;

			policyViolStr = (String)dd.selectValue(null, "policyViolationsCountName");
			if (policyViolStr != null)
			{
			    policyViol = Integer.parseInt(policyViolStr);
			}
	
			memberStatus = 0;
			hasMemberStatusStr = (String)dd.selectValue(null, HAS_MEM_STATUS_DATA_ATTR);
			if (hasMemberStatusStr != null)
			{
				memberStatus = Integer.parseInt(hasMemberStatusStr);
			}

			newDD = new DictionaryData();

	    	// With a Type column, the localized type label replaces the stored type display name
	    	// when one exists.
	    	if (tld._showTypeColumn)
			{
				// use a more specific name
				String consoleTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(httpRequest, targetType);
				if (consoleTypeName != null)
				{
					typeDisplayName = consoleTypeName;
				}
			}

			// Target name and Type are always set
			newDD.put(TARGET_COLUMN, displayName);
			newDD.put(TYPE_COLUMN, typeDisplayName);
		
			// newMap carries the "current" time period and is reused for alert links. tempMap
			// carries "byDay" and is used for the availability link. Both are applied to the
			// page's request context.
			Map newMap = new HashMap();
			newMap.put("target", targetName);
			newMap.put("type", targetType);
			newMap.put("timePeriod", "current");
			ContextUtil.setContext(newMap, requestContext);
			Map tempMap = new HashMap();
			tempMap.put("target", targetName);
			tempMap.put("type",  targetType);
			tempMap.put("timePeriod", "byDay");
			ContextUtil.setContext(tempMap, requestContext);

			// short description is the target name
			newDD.put("singleSelectShortDesc", displayName);
			// Every row gets a link destination for its target name cell and the hidden target and
			// type values used by the selection buttons.
			newDD.put("targetDest", TargetUtil.getTargetDest(servletContext, httpRequest, page, targetName, targetType, requestContext));

			newDD.put("target", targetName);
			newDD.put("type", targetType);
			
			// List types 2, 3 and any non-composite code get an availability icon, alert counts,
			// policy violations and metric cells. Types 1, 4 and 5 take the else branch.
			if (queryReturnType != 1 
                            && queryReturnType != 4
                            && queryReturnType != 5 ) // not composite-availability
			{
		 		targetGUID = (String)dd.selectValue(null, TARGET_GUID_DATA_ATTR);
				dataGuardStatus = (String)dd.selectValue(null, DG_STATUS_DATA_ATTR);
				newDD.put("currentStatusCode", status + "");
				newDD.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(httpRequest, status));
		
				// The availability link comes from the integration manager's "AVAILABILITY" page
				// generator with the byDay context. A null URL leaves the icon without a link.
				String url = imgr.getPageURLGenerator(servletContext,
											 httpRequest,
											 "AVAILABILITY",
											 tempMap).getURL(servletContext, httpRequest, tempMap);
		
				if(url != null)
					newDD.put("availDest", url);			

				newDD.put("hasAvailability", "true");
				newDD.put("availShortDesc", MetricUtil.getAvailabilityLabel(sdkBundle, status));
				
				// Databases page
				
				if(queryReturnType == 2) {///there is a target type column in the targets table of the Databases page
					// With a data guard status, the type label gets a trailing colon and the
					// status is stored separately; getUINode stacks the two in the Type column.
					if(dataGuardStatus != null) {
						newDD.put(TYPE_COLUMN, typeDisplayName+":");
						newDD.put("DataGuardStatus", dataGuardStatus);
					} else {
						newDD.put(TYPE_COLUMN, typeDisplayName);
					}
				}
				
				// Alert counts, styles and links are filled only for targets that are up or that
				// report member status. Otherwise the alert cells stay empty.
				if(memberStatus == 1 || status == 1)
				{
					newDD.put("warningCountName", warn + "");
					newDD.put("warningShortDesc", 
						MessageFormat.format(sdkBundle.getString("WARNING_ALERTS_SHORT_DESC"), 
											 warn + ""));

					newDD.put("criticalCountName", crit + "");
					newDD.put("criticalShortDesc", 
						MessageFormat.format(sdkBundle.getString("CRITICAL_ALERTS_SHORT_DESC"), 
											 crit + ""));

					newDD.put("warningStyle", getWarningStyle());
					newDD.put("criticalStyle", getCriticalStyle());

					// For rac_database rows, the member counts from getActualData decide the
					// partial state. With 3 members and 2 up, "AVAIL_DETAIL" is formatted with 2
					// and 3 and the partially up icon replaces the status icon. When all members
					// are up or counts are missing, nothing changes.
					if(targetType.equals("rac_database"))
					{
						// newMap is the map passed as alertContext below, so the alert links of
						// rac_database rows carry memberStatus as well.
						newMap.put("memberStatus", "true");
						// For a rac target, check whether any member instances are down
	
						// Checking member availability
						totalcount_key = targetGUID + ".totalcount";
						upcount_key = targetGUID + ".upcount";
						totalcount_I = (Integer)memberAvailSummaryMap.get(totalcount_key);
						upcount_I = (Integer)memberAvailSummaryMap.get(upcount_key);
						if((totalcount_I != null) && (upcount_I != null) && (totalcount_I.compareTo(upcount_I) > 0))
						{
							instDetailSummary = MessageFormat.format(sdkBundle.getString("AVAIL_DETAIL"), 
														upcount_I, totalcount_I); 
							newDD.put("instStatSum", instDetailSummary);
							newDD.put("currentStatusSrc", (httpRequest.getContextPath()+ "/images/partially_up.gif"));
						}
					}
	
					String page_label = null;

					// Add two links for warning and critical alerts
		
					page_label = "ALERT_DETAILS";

					// alertContext is the same object as newMap. Setting alertType to "warning"
					// and then "critical" between the two generator calls is what gives the two
					// links their different alert types.
					Map alertContext = newMap;
					alertContext.put("alertType", "warning");
	              
					String wURL = imgr.getPageURLGenerator(servletContext,
													   httpRequest,
													   page_label,
													   alertContext).getURL(servletContext, httpRequest, alertContext);

	            	if(wURL != null)
						newDD.put("statusWarningDest", wURL);	

					alertContext.put("alertType", "critical");

					String cURL = imgr.getPageURLGenerator(servletContext,
													   httpRequest,
													   page_label,
													   alertContext).getURL(servletContext, httpRequest, alertContext);

	            	if(cURL != null)
						newDD.put("statusCriticalDest", cURL);	                

				}

				newDD.put("policyViolationsCountName", policyViol + "");
				newDD.put("policyViolationsShortDesc", 
					MessageFormat.format(sdkBundle.getString("POLICY_VIOLATIONS_SHORT_DESC"), 
										 policyViol + ""));

				// The policy violations link is built as context path + "/console/" + the rollup
				// URL from PolicyUtil.
				StringBuffer policyViolationsDest = new StringBuffer();
				policyViolationsDest.append(httpRequest.getContextPath());
				policyViolationsDest.append("/");
				policyViolationsDest.append("console").append("/");
				policyViolationsDest.append(PolicyUtil.getRollupURL(targetName, targetType));
				newDD.put("policyViolationsDest", policyViolationsDest.toString());

		// Metric cells are filled only for targets whose status is 1, matching getActualData,
		// which stored metric values only for such rows.
		if(status == 1)
		{
		// Iterates the metric GUIDs. metricShortNamesMap gives the short name used in row keys,
		// and metricMap gives the packed "metric|column" string for the detail link.
		for ( Iterator itt = metricShortNamesMap.keySet().iterator(); itt.hasNext() ; )      
		{
			endQuery = (String) itt.next();
			mapKey = targetGUID + endQuery;
			mTAndColInfo =(String)metricMap.get(endQuery);
			metricName = mTAndColInfo.substring(0, mTAndColInfo.indexOf("|"));
			colName = mTAndColInfo.substring(mTAndColInfo.indexOf("|") + 1, mTAndColInfo.length());

                        metricShortName = (String)metricShortNamesMap.get(endQuery);
            
                        // A missing value means the metric had no current value for this target,
                        // which leads to the rac_database handling below.
                        String curValue = (String)dd.selectValue(null, metricShortName + "currentValue");
            
                        if(curValue != null)	
                        {    
				newDD.put(metricShortName + "currentValue", curValue);
				// The value links to the metric detail page for the metric name and column, with
				// the byDay period.
				newDD.put(metricShortName + "currentUrl", TargetUtil.getMetricDetailDest(httpRequest, page, targetName,
						targetType, requestContext, metricName, colName, "byDay"));

				severityStr = (String)dd.selectValue(null, metricShortName + "severity");

			    	severity = 0;
				if(severityStr != null)
				{
					try
					{
						severity = Integer.parseInt(severityStr);
					}
					catch (NumberFormatException nfe)
					{
						severity = 0;
					}
				}

				// Only a non-zero severity adds a severity icon and label; an unparsable severity
				// string counts as 0.
				if(severity != 0)
				{
				    	newDD.put(metricShortName + "severity", MetricUtil.getSeverityIconDest(httpRequest, severity));
				    	newDD.put(metricShortName + "severityDesc", MetricUtil.getSeverityLabel(httpRequest,severity));
				}
			}
                        else
                        {
                    		// For rac_database rows without a value, a severity icon links to the
                    		// target's page at the compsTable anchor. Without a severity the cell
                    		// shows the not-applicable text. Other target types leave the cell
                    		// empty.
                    		if(targetType.equals("rac_database"))
                    		{
                            		severityStr = (String)dd.selectValue(null, metricShortName + "severity");

                            		severity = 0;
                            		if(severityStr != null)
                            		{
                            			try
                            			{
                            				severity = Integer.parseInt(severityStr);
                            			}
                            			catch (NumberFormatException nfe)
                            			{
                            				severity = 0;	
                            			}
                            		} 

					if(severity != 0)
                            		{
							newDD.put(metricShortName + "severity", MetricUtil.getSeverityIconDest(httpRequest, severity));
                            				
							sev_icon_url = TargetUtil.getTargetDest(servletContext, httpRequest, page, targetName, 
                                                            targetType, requestContext) + "#compsTable";
                            				newDD.put(metricShortName + "RAC_SEVERITY_ICON_URL", sev_icon_url);
                            		}
                            		else
                            		{
                                		newDD.put(metricShortName + "currentValue", sdkBundle.getString("NOT_APPLICABLE_SHORT"));
                            		}
				}
                        }

		} //end for endQuery
	} //end if(status == 1)
			} //end if not composite-availability
			else
			{
				// set policy violation column --- composite-availability
	
				if(memberStatus != 1)
				{
					// Composite rows with member status 1 show no availability icon;
					// "hasAvailability" false makes the table's switcher show the not-applicable
					// text instead.
					newDD.put("currentStatusCode", status + "");
					newDD.put("currentStatusSrc", MetricUtil.getAvailClickableShortIconDest(httpRequest, status));
			
					String url = imgr.getPageURLGenerator(servletContext,
												 httpRequest,
												 "AVAILABILITY",
												 tempMap).getURL(servletContext, httpRequest, tempMap);
			
					if(url != null)
						newDD.put("availDest", url);			
		
					newDD.put("hasAvailability", "true");
					newDD.put("availShortDesc", MetricUtil.getAvailabilityLabel(sdkBundle, status));
				}
				else
				{
					newDD.put("hasAvailability", "false");
				}


			// Types 4 and 5 also get alert counts and links; type 1 rows have only name, type and
			// availability.
			if(queryReturnType != 1)  // for performance composite targets
			{
				if(memberStatus == 1 || status == 1)
				{	
					newDD.put("warningCountName", warn + "");
					newDD.put("warningShortDesc", 
						MessageFormat.format(sdkBundle.getString("WARNING_ALERTS_SHORT_DESC"), 
											 warn + ""));

					newDD.put("criticalCountName", crit + "");
					newDD.put("criticalShortDesc", 
						MessageFormat.format(sdkBundle.getString("CRITICAL_ALERTS_SHORT_DESC"), 
											 crit + ""));

					newDD.put("warningStyle", getWarningStyle());
					newDD.put("criticalStyle", getCriticalStyle());

					// memberStatus is put into the shared request context only for the two
					// destination calls and removed afterwards, so later rows do not inherit it.
					if(memberStatus == 1) {
						requestContext.put("memberStatus", "true");
					}
					newDD.put("statusWarningDest", TargetUtil.getDestination(httpRequest, 
								page, targetName, targetType, requestContext, "monitoring/statusCurrent",
								null, "warning"));
					newDD.put("statusCriticalDest", TargetUtil.getDestination(httpRequest, 
								page, targetName, targetType, requestContext, "monitoring/statusCurrent",
								null, "critical"));
					if(memberStatus == 1) {
								requestContext.remove("memberStatus");
					}
										
				} // end memberStatus

			} // end queryReturnType != 1

			// Policy violations for types 4 and 5 use the rollup URL from PolicyUtil without the
			// context path prefix used for the non-composite rows.
			if(queryReturnType != 1)  // for performance composite targets
			{
				newDD.put("policyViolationsCountName", policyViol + "");
				newDD.put("policyViolationsShortDesc", 
					MessageFormat.format(sdkBundle.getString("POLICY_VIOLATIONS_SHORT_DESC"), 
										 policyViol + ""));

				newDD.put("policyViolationsDest", PolicyUtil.getRollupURL(targetName, targetType ));
			}

		} // end composite availability metric


		// Rows are appended in segment order, so the display list holds only the visible page.
		displayData.addItem(newDD);
		i++;
	}// end while
	}
			
	/**
	 * Checks to see if unconfigured targets table contains targets
	 * @return: number of previously unconfigured targets
	 */
	private static Integer getUnconfigTargets(BajaContext context,
	                                        Page page,
	                                        TargetListData tld)
	{
		// Returns the number of unconfigured targets for list type 1, or type 2 outside the
		// "Hosts" folder. It returns null when that number is 0 or the lookup fails, the failure
		// being logged. For every other list type it returns 0 without querying, which getTargets
		// caches and getUnconfigTargetsNode ignores.
		int queryReturnType = tld._type;
		String ctxType = page.getProperty("ctxType");
		 DictionaryData nullData = new DictionaryData();
		 int unconfigTargCount = 0;
		 
		 // look up unconfigured targets for type 1, or type 2 outside the Hosts folder
		 if(queryReturnType ==1 || (queryReturnType==2 && !ctxType.equals("Hosts")))
		 {
		 	try
		 	{
				unconfigTargCount = TargetConfigDataObject.getNumUnconfigTargets(context, page, nullData, ctxType);
	
			} catch (SQLException sex)
			{
				if (m_log.isEnabledFor(Priority.ERROR))
				{
					m_log.error(sex, sex);
				}
			}

			// if unconfigured targets table contained no targets
			if(unconfigTargCount <= 0)
			{
				return null;
			}
		}

		return new Integer(unconfigTargCount);
	}

	private static UINode getUnconfigTargetsNode(BajaContext context,
										Page page,
										TargetListData tld,
										Integer unconfigTargCount)
	{
 		// Builds a right-aligned row with the "TOT_UNCONF_TGTS" prompt, a 20-pixel spacer and a
 		// link showing the count. The link leads to the admin/rep/emdConfig/targetUnconfig page
 		// with the current ctxType. Null or non-positive counts give null. Other list types give
 		// an empty row layout.
 		if(unconfigTargCount != null && unconfigTargCount.intValue() > 0)
 		{
			int queryReturnType = tld._type;
			ResourceBundle cabo_Msg = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
									   context.getServletRequest());

	    		RowLayoutBean rl = new RowLayoutBean();
            CellFormatBean rightCFB =  new CellFormatBean();
            rightCFB.setHAlign("right"); //Column # 0

            String ctxType = page.getProperty("ctxType");

			if(queryReturnType ==1 || (queryReturnType==2 && !ctxType.equals("Hosts")))
			{
	    		StyledTextBean sl = new StyledTextBean("OraPromptText");    // Column # 1
			sl.setText(cabo_Msg.getString("TOT_UNCONF_TGTS"));

			rl.addIndexedChild(0, rightCFB);
			rl.addIndexedChild(1, sl);

	    		SpacerBean sb = new SpacerBean(); // Column # 2
			sb.setWidth(20);

			CellFormatBean leftCFB = new CellFormatBean(); // Column # 3
                                                                                                                   
                     leftCFB.setHAlign("left"); //Alignment
                                                                                                                   
			LinkBean lb = new LinkBean();
			// The link text is the count itself, such as "3".
			lb.setText("" + unconfigTargCount.intValue() + "");

            ArrayMap am = new ArrayMap(1);
			am.put("ctxType", ctxType);

			// ctxType is passed as a page parameter so the unconfigured targets page opens for the
			// same folder.
			String destination = PageUtil.getDestination(BajaUtil.getServletContextPath(context, "admin/rep/emdConfig/targetUnconfig"), am, null);
                   	lb.setDestination(destination); // Column #4

			rl.addIndexedChild(2, sb);
			rl.addIndexedChild(3, leftCFB);
			rl.addIndexedChild(4, lb);
			}

			return rl;
		}
		return null;
	}

	private static UINode getAddButtonNode(BajaContext context,
	                                       Page page,
	                                       TargetListData tld)
	{
		// Builds the add controls. Type 1 gets an "ADD" prompt, a choice of the first 10 entries
		// of the type array with oracle_database preselected, and a Go button. Type 5 gets a
		// choice of the first 3 group types. Other types get a plain Add button only when the
		// folder has exactly one registered type and it appears in the type array. Every button
		// submits event "add".
		String ctxType = page.getProperty("ctxType");
		int queryReturnType = tld._type;
		ResourceBundle sdkBundle =
			NLSUtil.getBundle(SDKUIMsg.class.getName(),
							  context.getServletRequest());

		ResourceBundle cabo_Msg = NLSUtil.getBundle(CommonResourceBundle.class.getName(),
                                                           context.getServletRequest());

    	RowLayoutBean rl = new RowLayoutBean();
		rl.setHAlign("right");  // column #0-SPACER
		SubmitButtonBean sbn_go = new SubmitButtonBean(cabo_Msg.getString("GO")); // Column # 1 (ADD BUTTON)
		sbn_go.setName("event");
		sbn_go.setValue("add");

		SubmitButtonBean sbn = new SubmitButtonBean(cabo_Msg.getString("ADD")); // Column # 1 (ADD BUTTON)
		sbn.setName("event");
		sbn.setValue("add");
		SpacerBean sp1 = new SpacerBean();
		sp1.setWidth(5);

		if(queryReturnType == 1)		// case 1: availability composite targets
		{
               ChoiceBean snb1 = new ChoiceBean("typeChoice"); 	// Column # 2
		snb1.setID("typeChoice");
		String targetDisplayName =null;
		String targetName;
		String targetNamesData[][] = TargetConfigUtil.getTypeArray( context.getServletRequest() );
		// Reads exactly the first 10 rows of the type array, each a pair of internal type name and
		// display name.
		for( int i = 0; i < 10; i++)
		{
                     targetName = targetNamesData[i][0];
                     targetDisplayName = targetNamesData[i][1];
                     OptionBean ob = new OptionBean();
					 // oracle_database is marked selected, so it is the default choice.
					 if(targetName.equals("oracle_database")) //default to database
					 {
						ob.setSelected(true);  
					 }
					 
					 // A localized label, when available, replaces the display name from the type
					 // array.
					 String displayName = TargetMetricUtil.getLocalizedTargetTypeLabel(context.getServletRequest(),targetName);
					 if(displayName != null)
					 {
						 targetDisplayName = displayName;
					 }
					 ob.setText(targetDisplayName);
                     ob.setValue(targetName);
                     snb1.addIndexedChild(i, ob);
		}


		StyledTextBean prompt = new StyledTextBean("OraPromptText");
		prompt.setText(cabo_Msg.getString("ADD") );
		prompt.setLabeledNodeID("typeChoice");

		rl.addIndexedChild(0, prompt);
		rl.addIndexedChild(1, sp1);
		rl.addIndexedChild(2, snb1);
		rl.addIndexedChild(3, sbn_go);

		}
		else if(queryReturnType == 5) //Perf page
		{ 
		     ChoiceBean snb = new ChoiceBean( "typeChoice" ); 		// Column # 2
		     snb.setID("typeChoice");
		     String targetDisplayName=null;
		     String targetName;
		     String[][] groupTarNamesData = TargetConfigUtil.getGroupTypeArray(context.getServletRequest());

		     // Reads exactly the first 3 rows of the group type array.
		     for(int i=0; i < 3; i++)
		     {
			targetName = groupTarNamesData[i][0];
        	        targetDisplayName = groupTarNamesData[i][1];		
			String displayName = TargetMetricUtil.getLocalizedTargetTypeLabel(context.getServletRequest(),targetName);
			if(displayName != null)
			{
				targetDisplayName = displayName;
			}
			OptionBean ob = new OptionBean();
			ob.setText(targetDisplayName); 
			ob.setValue(targetName);
			if (m_log.isDebugEnabled())
			{
				m_log.debug("name: " + targetName + "\n" + "displayName: " + targetDisplayName + "\n" );
			}
			snb.addIndexedChild(i, ob);
		     }
                    StyledTextBean prompt = new StyledTextBean("OraPromptText");
                    prompt.setText(sdkBundle.getString("ADD") );
		    
		    prompt.setLabeledNodeID("typeChoice");

		    rl.addIndexedChild(0, prompt);
		    rl.addIndexedChild(1, sp1);
                    rl.addIndexedChild(2, snb);
		    rl.addIndexedChild(3, sbn_go);

		} // end composite targets
		else    // other folders: offer the add button for a single known target type
		{
		    ServletContext servletContext = (ServletContext)context.getService(ServletContext.class, null);
                    String[] includedTargetTypes = IntegrationManager.getFolderTargetTypes(servletContext, ctxType);

                    // A folder without registered types gets the empty row layout.
                    if(includedTargetTypes == null)
                    {
                    	return rl;
                    }

                    // Folders with several target types also get no add button, since a plain
                    // button cannot name which type to add.
                    if( (includedTargetTypes.length > 1))
                    {
                    	return rl;
                    }
                    else
                    {
                    	String targetName;

                    	String[][] existingTargNames = TargetConfigUtil.getTypeArray( context.getServletRequest());

                    	for(int j=0; j < existingTargNames.length; j++)
                    	{
                    		targetName = existingTargNames[j][0];

                    		// The button appears only when the folder's single type is among the
                    		// known types; otherwise the empty layout is returned.
                    		if(targetName.equals(includedTargetTypes[0]))
                    		{
				        rl.addIndexedChild(0, sbn);
				        return rl;
					}
				}
					return rl;
			}
		}   
		return rl;
	}

	private static UINode getUINode(BajaContext context,
								  Page page,
								  TargetListData tld)
	{
		// Builds the targets TableBean bound to the display list tld._data. The order of the
		// children is: name link, stacked type (type 2 with Type column), availability switcher
		// (not type 5), alert links (not types 1 and 3), policy violations (types 4 and 5, or 2
		// when shown), plain type text (not types 2 and 3), then metric columns. This order must
		// match the ColumnInfo array from setupColumns and the parallel column format list built
		// below.
		HttpServletRequest httpRequest = context.getServletRequest();
		ResourceBundle cabo_Msg =
                        NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                                          httpRequest);

		ResourceBundle mntrBundle =
                        NLSUtil.getBundle(MntrResourceBundle.class.getName(), context.getServletRequest());
		ResourceBundle commonBundle =
			NLSUtil.getBundle(CommonResourceBundle.class.getName(), context.getServletRequest());

		int queryReturnType = tld._type;
		Vector vecMetricShortNames = tld._actualColumnNames;
		Vector vecMetricColumnFormats = tld._columnFormats;
		Vector vecMetricColumnUINodes = tld._columnUINodes;
		GenDataObjectList data = tld._data;

		// -------------------------------------------------------------
		// create Table
		// -------------------------------------------------------------

		TableBean table = new TableBean("targetTable", data);

		// A navigator is added only when the list has more rows than one block. Its value is the
		// stored 0-based start plus 1, and "yes" enables the show-all choice.
		if(tld.getListMax() > data.getBlockSize())
		{
			// create navigator
			table.setBlockSize(data.getBlockSize());
			table.setMinValue(1);
			table.setMaxValue(tld.getListMax());
			table.setValue(tld.getListStart() + 1);
			table.setDestination(BajaUtil.getServletContextPath(context, PageUtil.getDestination(page)));
			table.setShowAll("yes");
		}

		table.setID(TABLE_ID);
		table.setPartialRenderMode("self");
	
		// -------------------------------------------------------------
		// set table format, alternate text, table style,
		// and column header data
		// -------------------------------------------------------------

		table.setTableFormat(TableStyle.getRowBandingFormat());
		table.setAlternateText(mntrBundle.getString("NO_TARGETS_FOUND"));
		table.setFormSubmitted(true);


		// -------------------------------------------------------------
		// Attach Table Selection 
		// -------------------------------------------------------------

		SingleSelectionBean ssb = new SingleSelectionBean();
		// Single selection starts on the first row. Its Remove and Configure buttons submit events
		// "delete" and "edit" with the hidden target and type values of the selected row.
		ssb.setSelectedIndex(0);
		ssb.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("singleSelectShortDesc"));
		SubmitButtonBean delSubmit = new SubmitButtonBean(commonBundle.getString("REMOVE"));
		delSubmit.setName("event");
		delSubmit.setValue("delete");

		SubmitButtonBean configSubmit = new SubmitButtonBean(commonBundle.getString("CONFIGURE"));
		configSubmit.setName("event");
		configSubmit.setValue("edit");

		ssb.addIndexedChild(0, delSubmit);
		ssb.addIndexedChild(1, configSubmit);
		table.setTableSelection(ssb);                            

		// -------------------------------------------------------------
		// Bind the column data to the table 
		// -------------------------------------------------------------

		table.setColumnHeaderData(data.getColumnData());
		// Column headers take their text and sortable flag from the column data produced from the
		// ColumnInfo array.
		SortableHeaderBean shb = new SortableHeaderBean();
		shb.setTextBinding(UIConstants.TEXT_ATTR.getAttributeName());
		shb.setSortableBinding(UIConstants.SORTABLE_ATTR.getAttributeName());
		table.setColumnHeaderStamp(shb);

		// -------------------------------------------------------------
		// Add Link Child for Target column  
		// -------------------------------------------------------------
		LinkBean lb = new LinkBean();
		lb.setTextBinding(TARGET_COLUMN);
		lb.setDestinationBinding("targetDest");
		table.addIndexedChild(lb);
        	
		// -------------------------------------------------------------
		// Add a stacked TypeName column for Databases page
		// -------------------------------------------------------------
		if(queryReturnType == 2) // Databases page
		{
			// The Type column here stacks the type label over the data guard status that
			// setupDisplayData stores for type 2 rows.
			if(tld._showTypeColumn)
			{
				StackLayoutBean typeStack = new StackLayoutBean();
				StyledTextBean stxt = new StyledTextBean();
				stxt.setTextBinding(TYPE_COLUMN);
				typeStack.addIndexedChild(stxt);
				    
				StyledTextBean dgStyledText = new StyledTextBean();
				dgStyledText.setTextBinding("DataGuardStatus");
				typeStack.addIndexedChild(dgStyledText);
				table.addIndexedChild(typeStack);
            }
		}
            
		// -------------------------------------------------------------
		//  Availability column
		// ------------------------------------------------------------- 

        // Only for non-composite targets
		if(queryReturnType != 5)
		{
    	    SwitcherBean switcher = new SwitcherBean();
			// The switcher picks its child by the row's "hasAvailability" value: "true" shows the
			// status icon and member summary, "false" the not-applicable text.
			switcher.setChildNameBinding(new DataBoundValue("hasAvailability"));
			
			// For the case child_name="true"
			StackLayoutBean availSc = new StackLayoutBean();
			LicenseCheckBean licChk = new LicenseCheckBean();
			ImageBean ib = new ImageBean();
		
			ib.setSourceBinding("currentStatusSrc");
			ib.setAttributeValue(UIConstants.DESTINATION_ATTR, new DataBoundValue("availDest"));
			ib.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("availShortDesc"));
			licChk.addIndexedChild(ib);
			// just one icon
			availSc.addIndexedChild(licChk);
			// instStatSum is only set for partially up rac_database rows, so other rows show just
			// the icon.
			StyledTextBean availINSSum = new StyledTextBean();
			availINSSum.setTextBinding("instStatSum");
			availSc.addIndexedChild(availINSSum);
	
			switcher.setNamedChild("true", availSc);
			
			// For the case child_name="false"
			StyledTextBean emptyT = new StyledTextBean();
			emptyT.setText(cabo_Msg.getString("NOT_APPLICABLE_SHORT"));
			emptyT.setStyleClass("OraPromptText");
	
			switcher.setNamedChild("false", emptyT);
			table.addIndexedChild(switcher);
		}
		// =========================
		// now set up the warnings
		// =========================

		// -------------------------------------------------------------
		// Add link components for Alert Names Column
		// -------------------------------------------------------------
		if(queryReturnType != 1 && queryReturnType != 3)
		{
			
			// Warning and critical counts are two links separated by a 10-pixel spacer, each bound
			// to its own count, description and destination keys in the display row.
			DataScopeBean warnDSB = new DataScopeBean();

			LinkBean lb_warning = new LinkBean();
			lb_warning.setTextBinding("warningCountName");
			lb_warning.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("warningShortDesc"));
			lb_warning.setDestinationBinding("statusWarningDest");

			lb_warning.setInlineStyle(getWarningStyle());

			// LinkBeans have to be added to a DSB to limit their scope
			warnDSB.addIndexedChild(lb_warning);
			
			SpacerBean warnSPB = new SpacerBean();
			warnSPB.setWidth(10);
			warnDSB.addIndexedChild(warnSPB);
			
			LinkBean lb_critical = new LinkBean();
			lb_critical.setTextBinding("criticalCountName");
			lb_critical.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("criticalShortDesc"));
			lb_critical.setDestinationBinding("statusCriticalDest");
			lb_critical.setInlineStyle(getCriticalStyle());

			warnDSB.addIndexedChild(lb_critical);
			table.addIndexedChild(warnDSB);
		}


		// -------------------------------------------------------------
		//  Adding actual PolicyViolations column
		//  Performance rollup shows the PolicyViolations columns by default
		// -------------------------------------------------------------
		boolean showPolicyViolationsColumn = tld._showPolicyViolationsColumn;

		// Matches the Policy Violations entry of setupColumns: always present for types 4 and 5,
		// and for type 2 only when the flag is set.
		if (queryReturnType == 4 || queryReturnType ==5 
			|| ((queryReturnType == 2) && showPolicyViolationsColumn))
		{
			DataScopeBean pvDSB = new DataScopeBean();
			LicenseCheckBean licChk = new LicenseCheckBean();
			LinkBean pvLinkBean = new LinkBean();
			pvLinkBean.setTextBinding("policyViolationsCountName");
			pvLinkBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR,
										 new DataBoundValue("policyViolationsShortDesc"));
			pvLinkBean.setDestinationBinding("policyViolationsDest");

			licChk.addIndexedChild(pvLinkBean);

			// LinkBeans have to be added to a DSB to limit their scope
			pvDSB.addIndexedChild(licChk);
			table.addIndexedChild(pvDSB);
		}
			
		// plain type column for the other list types
		if(queryReturnType != 2 && queryReturnType != 3)
		{
			    StyledTextBean typeNameStyledText = new StyledTextBean();
				typeNameStyledText.setTextBinding("typeName");
				table.addIndexedChild(typeNameStyledText);
		}

		// One child per metric, in _actualColumnNames order. A prebuilt node from _columnUINodes
		// at the same index is used when present. Otherwise a link bound to the row's currentValue
		// and currentUrl keys is built, followed by a spacer and a severity image.
		if(vecMetricShortNames != null)
		{
			for(int i = 0; i < vecMetricShortNames.size(); i++) 
			{
				String metricShortName = (String)vecMetricShortNames.elementAt(i);
				DataScopeBean dsb = null;
				if(vecMetricColumnUINodes != null)
				{
					dsb = (DataScopeBean)vecMetricColumnUINodes.elementAt(i);
				}
			    if(dsb ==null)
				{
					dsb = new DataScopeBean();
					LinkBean lb1 = null;

					lb1 = new LinkBean();
					lb1.setTextBinding(metricShortName + "currentValue");              
					lb1.setDestinationBinding(metricShortName + "currentUrl");              

					LicenseCheckBean licChk = new LicenseCheckBean();
					licChk.addIndexedChild(lb1);
					dsb.addIndexedChild(licChk);

					dsb.addIndexedChild(new SpacerBean(5,5));

					ImageBean tmp_img = new ImageBean();

					tmp_img.setSourceBinding(metricShortName + "severity");
					tmp_img.setAttributeValue(UIConstants.SHORT_DESC_ATTR, 
											  new DataBoundValue(metricShortName + "severityDesc"));
					// The image destination is bound to the RAC_SEVERITY_ICON_URL key, which only
					// rac_database rows without a current value receive.
					tmp_img.setAttributeValue(UIConstants.DESTINATION_ATTR, 
											  new DataBoundValue(metricShortName + "RAC_SEVERITY_ICON_URL"));
					tmp_img.setAttributeValue(UIConstants.SHORT_DESC_ATTR, 
											  new DataBoundValue(metricShortName +"severityDesc"));
					dsb.addIndexedChild(tmp_img);
				}
				// add to the table
				table.addIndexedChild(dsb);
			}// end for(int i = 0; i < vec
		}

		// ---------------------------------------------
		// Set the format of each column
		// ---------------------------------------------
		GenDataObjectList columnFormats = new GenDataObjectList(false);     
	
		// The first format entry is empty and belongs to the name column. Further entries follow
		// the column order. For type 1 they are name, availability and type, 3 entries for 3
		// columns. For type 2 with both optional columns they are name, type, availability,
		// alerts, policy, then one per metric.
		DictionaryData columnFormatData = new DictionaryData();
		columnFormats.addItem(columnFormatData);

		if(queryReturnType == 2 && tld._showTypeColumn) // Databases page
		{
			columnFormatData = new DictionaryData();
			// Keeps the stacked "Target - Type" column of the Databases page on single lines
			columnFormatData.put("cellNoWrapFormat", Boolean.TRUE);
			columnFormats.addItem(columnFormatData);
		}

		DictionaryData columnFormatData1 = new DictionaryData();
		// Icon format for the availability column.
		columnFormatData1.put("columnDataFormat", "iconButtonFormat");
		columnFormatData1.put("width", "10%");
		columnFormatData1.put("cellNoWrapFormat", Boolean.TRUE); // single line
		columnFormats.addItem(columnFormatData1);

		// Number formats for the alerts and policy columns, both skipped for type 1.
		if(queryReturnType != 1)
		{
			DictionaryData columnFormatData2 = new DictionaryData();
			columnFormatData2.put("columnDataFormat", "numberFormat");
			columnFormatData2.put("width", "10%");
			columnFormats.addItem(columnFormatData2);
		}

		if(queryReturnType != 1)
		{
			DictionaryData columnFormatData3 = new DictionaryData();
			columnFormatData3.put("columnDataFormat", "numberFormat");
			columnFormatData3.put("width", "10%");
			columnFormats.addItem(columnFormatData3);
		}

		if(queryReturnType != 2 && queryReturnType!= 3) {
				
			DictionaryData colData_type = new DictionaryData();
			columnFormats.addItem(colData_type);
		}	

		if(vecMetricShortNames != null)
		{
			String metricShortName;
			for(int i = 0; i < vecMetricShortNames.size(); i++)
			{
			        // Each metric column takes its format from _columnFormats at the same index
			        // when that vector exists, otherwise numberFormat.
			        String colFormat = "numberFormat"; // default format
			        if (vecMetricColumnFormats != null)
			        {
					metricShortName = (String)vecMetricColumnFormats.elementAt(i);
					colFormat = metricShortName;
				}			
				columnFormatData = new DictionaryData();
				columnFormatData.put("columnDataFormat", colFormat);
				columnFormatData.put("width", "10%");
				columnFormats.addItem(columnFormatData);
			}// end for(int i = 0; i < vec
		}

		table.setColumnFormats(columnFormats);

		// -------------------------------------------------------------
		// add hidden fields in the table
		// -------------------------------------------------------------
		FormValueBean tarVB = new FormValueBean("target");
		tarVB.setValueBinding("target");
		table.addIndexedChild(tarVB);

		FormValueBean typeVB = new FormValueBean("type");
		typeVB.setValueBinding("type");
		table.addIndexedChild(typeVB);

		table.setWidth("100%");
		return table;
	}

	public static DataObject getRefreshButtonData(RenderingContext rContext,
												  String elementValue,
												  String formValue)
	{
		// Returns data for the refresh control: the icon path under the context path, and a URL to
		// this page. The URL carries every current page property plus event=refresh, so the
		// refreshed request keeps the folder, search and navigation values.
		BajaContext context = BajaRenderingContext.getBajaContext(rContext);
		HttpServletRequest httpRequest = context.getServletRequest();
		Page page = BajaRenderingContext.getPage(rContext);
		String pageName = page.getName();
		String servletPath = BajaUtil.getServletContextPath(context, pageName);
		Dictionary currentParams = page.getProperties();
		DictionaryData refreshData = new DictionaryData();
		StringBuffer iconSB = new StringBuffer()
				.append(httpRequest.getContextPath())
				.append("/")
				.append("images/refresh.gif");
		refreshData.put("refreshIcon", iconSB.toString());
		ArrayMap overrideParams = new ArrayMap(1);
		overrideParams.put("event", "refresh");
		refreshData.put("refreshUrl",
						PageUtil.getDestination(servletPath,
												currentParams,
												overrideParams));

		return refreshData;
	}

	/**
	 * Returns boolean whether or not all targets should be displayed
	 */
	public static boolean isShowAll(Page page)
	{
		// Only the exact string "true", as written by doGoto, counts as show-all.
		String showAll = page.getProperty("showAll");

		if (showAll != null && showAll.equals("true"))
		{
		   return true;
		 }

		return false;
	}

	/**
	 * Returns the cache name based on internal folder name to be used for caching
	 */
	private static String getCacheName(Page page)
	{
		// Cache key is page name plus folder. For example, page "targets" with ctxType "Databases"
		// gives "targetsDatabases", so each folder has its own session cache entry. Without
		// ctxType the page name alone is the key.
		String cacheName = page.getName();

		// get property values needed to generate the cache key
		String ctxType = page.getProperty("ctxType");

		if (ctxType != null)
		{
			cacheName = cacheName + ctxType;
		}

		return cacheName;
	}

/**
	 * Check if the destination URL has 'targets' as its name. We check twice - 
	 *   1. first if its relative path name is 'targets' and 
	 *  2. then by calculating the absolute servlet context path for the folder and comparing it
	 *  with the URLs path.
	 * @param HttpServletRequest request -- information from Servlet Layer
	 * @param String destination -- final destination
	 * @return boolean false if this is not a "targets" destination
	 */

	private static boolean isTargetsURL(HttpServletRequest request,
										String destination)
	{
		// A null destination is never the targets page.
		if (destination == null)
		{
			return false;
		}

		// Check if relative Destination Generator has 'targets' as its name
		StringTokenizer st = new StringTokenizer(destination, "?$");
		// Splitting on '?' or '$' keeps only the part before any query or '$' section, so
		// "targets?x=1" reduces to "targets".
		if (st.hasMoreTokens())
		{
			destination = st.nextToken();  // get document / path
		}

		if (destination != null && destination.equals("targets"))
		{
			return true;
		}

		// compute context path for the destination
		String testPath = ServletUtil.getServletContextPath(request, "targets");


		// Check if computed servlet context path matches destination name
		if (destination != null && destination.equals(testPath))
		{
			return true;
		}


		// Get the path of the destination
		try
		{
			// Relative destinations throw when parsed as URLs and end in the catch block, which
			// returns false. Absolute ones have their path compared after the same '?' and '$'
			// split.
			URL url = new URL(destination);
			destination = url.getPath();

			if (destination == null)
			{
				return false;
			}

			st = new StringTokenizer(destination, "?$");
			if (st.hasMoreTokens())
			{
				destination = st.nextToken();  // get document / path
			}

			if (destination != null && destination.equals(testPath))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
			// not an absolute URL
			return false;
		}
	}

	/**
	 * Set help for the console
	 * @param BajaContext context
	 * @param String folder
	 */
	private static void setHelp(BajaContext context, String folder)
	{
		// Folder names other than the four listed leave the help topic as it was.
		if (folder == null)
		{
			return;
		}

		if (folder.equals("Groups"))
		{
			Help.setHelpTopic(context, "oemtop_cs_groups_page");
		}
		else if (folder.equals("Hosts"))
		{
			Help.setHelpTopic(context, "oemtop_cs_hosts_page");
		}
		else if (folder.equals("Databases"))
		{
			Help.setHelpTopic(context, "oemtop_cs_dbs_page");
		}
		else if (folder.equals("All Targets"))
		{
			Help.setHelpTopic(context, "oemtop_cs_targets_page");
		}
	}

}
