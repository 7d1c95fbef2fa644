/*
 * Drives the pages that create, edit and view a group of targets whose members may be limited to
 * one type. Rendering callbacks build DictionaryData for the pages, and event handlers check the
 * input and then call a stored procedure that saves the group name with its member list. Between
 * requests the state lives in a session cache Hashtable: the group name, the selection as a
 * "name|type;" string, the target-type dropdown rows and a type-to-display-name table. Edit flows
 * load the group from the database into that entry before the list page renders it, and Finish
 * writes it back and clears the entry.
 */
package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Every member is static, and nothing per request is kept in fields: state that must outlive a
 * request goes through the CacheManager entry keyed by getCacheName.
 */
public class TypedGroupManager implements RepConstants, Constants
{
	// Logger ...
	private final static Category m_log =
	Category.getInstance(TypedGroupManager.class);

	
	/** Cache name to store the targets of the composite one creates */
	private static String COMP_TARGET_CACHE_NAME = "GroupCreateCache";

	/**
	 * Strings which represent all target types and empty target type entry
	 */
	public static String EMPTY_LIST_ENTRY = "";
	/**
	 * Used as the availID of the all-types dropdown row, and compared with itemType in
	 * getTargetList to switch to the query across every type; the visible text of that row comes
	 * from the ALL_TARGET_TYPE bundle key instead.
	 */
	public static String SELECT_ALL_TARGET_TYPES = "<All Target Types>";
	/**
	 * Appended to the shuttle control name to read its right-hand list; handleTargetEvents reads
	 * "selTarget" + this.
	 */
	public static final String SHUTTLE_TRAILING = ":trailing:items";
	public static final String SHUTTLE_LEADING = ":leading:items";

	/**
	 * Cache key of the Hashtable that maps a target type to its display name; getTargetTypeList
	 * and getTargetList fill it and getTargetViewData reads it.
	 */
	private static final String TARGET_TYPE_NAME_TABLE = "targetTypeNameTable";
	private static final String SEL_TYPE_TARGET_LIST = "selTypeAndTargetList";
	private static final String SEL_TYPE_LIST = "selTypeList";
	private static final String MAIN_TARGET_LIST = "mainTargetList";
	/* Separator between target name and target type */
	private static final char SEP = '|';
	
	/**
	 * Header pages are different for each page.
	 * This method will set the proper header information depending on the
	 * contents in the page.
	 */
	public static DataObject getHeader(RenderingContext context,
			String id, String name)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		ResourceBundle resourceBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				bajaContext.getServletRequest());

		DictionaryData headerList = new DictionaryData();
		String headerKey = "Properties";
		String headerMsg = null;

		// Find out if the target list page is being called within
		// edit mode

		String isEdit = page.getProperty("edit");
		String target = null;

		// Toggle the header from Add to Edit depending on the edit property.
		if (isEdit != null && isEdit.equals("true"))
		{

			// In edit mode the group name comes from the page's target property and fills the
			// placeholder of the edit header.
			target = page.getProperty("target");
			headerMsg = MessageFormat.format(resourceBundle.getString("EDIT_COMPOSITE_HEADER2"), target);
		}
		else {
			headerMsg = resourceBundle.getString("CREATE_COMPOSITE_HEADER2");
		}

		headerList.put("header", headerMsg);
		// The same message is also used for the formatted page title, so the header and the title
		// always match.
		headerList.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), headerMsg));
		return headerList;
	}

	/**
	 * The event handlers below end by calling this, so the create page's help topic is set
	 * whenever the destination is admin/rep/compTargetCreate; any other page is returned
	 * unchanged.
	 */
	public static EventResult handleDefaultEvent(BajaContext context, 
			Page page, PageEvent event)
	{
		HttpServletRequest req = context.getServletRequest();

		if ("admin/rep/compTargetCreate".equals(page.getName()))
			Help.setHelpTopic(context, "oem_admin_cs_groups_create");
		
		return new EventResult(page);
	}

	/**
	 * Set the destination page to the targets list page
	 */
	public static EventResult handleCancel(BajaContext context, 
			Page page, PageEvent event)
	{
		// The cache entry is dropped first, so a later visit to the same mode starts with no
		// leftover name or selection.
		cleanCache(context, page);
		String returnUrl = page.getProperty("returnUrl");
		// Falls back to the Groups folder page when the page carries no returnUrl.
		if (returnUrl == null) {
			returnUrl = getGroupsURL(context);
		}
		// The URL is resolved against the servlet context path and wrapped as a redirect page.
		Page targetListPage = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(context, returnUrl));
		return handleDefaultEvent(context, targetListPage, event);
	}

	/**
	 * Returns the URL of the Groups target folder page.
	 */
	private static String getGroupsURL(BajaContext context) 
	{
		// Asks the integration manager's TARGET_FOLDER URL generator for a URL with
		// ctxType=Groups; the class uses it as the default return destination.
		ServletContext servletContext = (ServletContext) context.getService(ServletContext.class, null);
		HttpServletRequest req = context.getServletRequest();
		URLGenerator urlGen = IntegrationManager.getInstance(servletContext).getPageURLGenerator("TARGET_FOLDER");
		HashMap params = new HashMap(1);
		params.put("ctxType", "Groups");
		return urlGen.getURL(servletContext, req, params);
	}

	/**
	 * Resets only the entry whose key comes from this page's current properties; entries for other
	 * modes, targets or member types stay in the session.
	 */
	private static void cleanCache(BajaContext context, Page page) 
	{
		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(context,
				CacheManager.class.getName());
		HttpServletRequest req = context.getServletRequest();
		cacheManager.resetCachedObject(req.getSession(), getCacheName(page));
	}

	/**
	 * Builds the session key from the page properties. Example: edit=true, target=g1,
	 * type=composite and dispType=host give
	 * GroupCreateCache-edit-$tgt=g1$type=composite$memberType=host, while create mode without
	 * dispType gives plain GroupCreateCache. Edit takes precedence over view when both are set.
	 * Every read and write of the cache must use a page with the same properties, or it reaches a
	 * different entry.
	 */
	private static String getCacheName(Page page) 
	{
		String cacheName = COMP_TARGET_CACHE_NAME + "", view, edit, target, type;

		view = page.getProperty("view");
		edit = page.getProperty("edit");
		target = page.getProperty("target");
		type = page.getProperty("type");

		// Caching has to be on a per target basis in edit mode...
		if (edit != null && edit.equals("true"))
			cacheName += "-" + "edit" + "-" + "$tgt=" + target + "$type=" + type;
		else if (view != null && view.equals("true"))
			cacheName += "-" + "view" + "-" + "$tgt=" + target + "$type=" + type;

		// Caching has to be on a memberType basis too...
		String dispType = page.getProperty("dispType");
		// An empty dispType adds nothing, so it shares its key with a missing one.
		if (dispType != null && dispType.length() > 0)
		{
			cacheName += "$memberType=" + dispType;
		}
		return cacheName;
	}

	/**
	 * This method supports obtaining dynamic data to be displayed in the
	 * target list page. This list contains two sets of items. One set is
	 * the target types to be displayed in the dropdown option menu. The
	 * other is the list of targets to be displayed in the table below.
	 * Two variations could occur here: create mode and edit mode.
	 */
	public static DataObject getTargetsListData(
			RenderingContext context, String name, String id)
	{
		if (m_log.isDebugEnabled())	m_log.debug("IN");
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest httpRequest = bajaContext.getServletRequest();
		boolean isEdit = false;

		// the presence of the "edit" property in the page indicates that the
		// target editing mode is in action ...
		String edit1 = page.getProperty("edit");
		String returnUrl = page.getProperty("returnUrl");
		// The return URL is placed into pageData so the page can hand it back with its next event.
		if (returnUrl == null) {
			returnUrl = getGroupsURL(bajaContext);
		}
		if (edit1 != null && edit1.equals("true"))
			isEdit = true;

		String dispType = page.getProperty("dispType");
		if (m_log.isDebugEnabled())
			m_log.debug("memberType: " + dispType);

		DictionaryData pageData = new DictionaryData();
		// The edit flag goes to the page as the string "true" or "false".
		pageData.put("edit", isEdit + "");
		pageData.put("returnUrl", returnUrl);
		String error = null, errMsg = null, errHeader = null;

		errHeader = page.getProperty("errHeader");
		error = page.getProperty("error");
		errMsg = page.getProperty("errMsg");

		// These properties are set by preLoadCompositeData or by a failed save; when error is true
		// the page gets only the message, and neither the cache nor the database is read.
		if ("true".equals(error))
		{
			pageData.put("error", error);
			if (errHeader != null)
				pageData.put("errHeader", errHeader);
			pageData.put("errMsg", errMsg);
			return pageData;
		}
		String compTargetName = EMPTY_LIST_ENTRY;

		//List of currently selected items
		// Need this in order to calculate the available items
		// in the targets left box because of the filter.
		Vector selected = new Vector();

		// Type chosen from the dropdown through the Go event; a dispType further down overrides
		// it.
		String selectedTargetType = (String)(page.getProperty("itemType"));
		if (m_log.isDebugEnabled())
		{
			m_log.debug("itemType: " + selectedTargetType);
		}
		// The error flags are request attributes set by handleTargetEvents in the same request, so
		// the inline messages appear only on the redraw after a failed Finish.
		if (hasErrorOccurred(page, httpRequest))
		{
			ResourceBundle resourceBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
					httpRequest);
			ErrorUtil.getErrorData(pageData, httpRequest,
					getListOfErrors(page), getErrorDetails(page, resourceBundle), "errorData", "errorOccurred");
		}
		// The entry is found only when the page has the same edit, view, target, type and dispType
		// properties as the page that wrote it.
		Hashtable cachedData = getCachedObject(context);
		if (cachedData != null)
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("\n\t\t\tObject found in cache for getTargetNameData() ...\n");
			}
			compTargetName = (String)(cachedData.get("compTargetName"));
			
			if (m_log.isDebugEnabled()) {
				m_log.debug("got from cache name: " + compTargetName);
			}
			if (compTargetName != null)
			{
				pageData.put("compTargetName", compTargetName);
			}
			GenDataObjectList selectedList = new GenDataObjectList(false);
			String selectedItems = (String)cachedData.get("selectedItems");
			if (m_log.isDebugEnabled())
			{
				m_log.debug("selectedItems: " + selectedItems);
			}
			StringTokenizer st = null;
			// selectedItems has the form name|type;name|type; and every token must contain SEP.
			// Each token becomes one shuttle row whose label is the text before the first '|' and
			// whose id is the whole token; for example db1|dbtype is shown as db1.
			if (selectedItems != null) st = new StringTokenizer(selectedItems, ";");
			while (st != null && st.hasMoreTokens())
			{
				String currentItem =  st.nextToken();
				DictionaryData item = new DictionaryData();
				item.put("selected", currentItem.substring(0, currentItem.indexOf(SEP)));
				item.put("selID",	 currentItem);
				selectedList.addItem(item);
				// Full tokens are collected so that getTargetList can leave out of the left list
				// any target that is already selected.
				selected.addElement(currentItem);
			}
			pageData.put("selectedType", selectedList);
		}

		String uiTargetNote = null;

		// When dispType is set, the member type is fixed: it replaces any dropdown choice, and
		// unTypedGroup is set to false for the page.
		if (dispType != null && dispType.length() > 0)
		{
			selectedTargetType = dispType;
			pageData.put("unTypedGroup", "false");
		}

		// dispType is also passed as the filter, so for a typed group the dropdown holds only that
		// one type.
		pageData.put("typeName", getTargetTypeList(context, selectedTargetType, dispType));
		// When nothing is chosen (null or the empty entry), the available list is empty and no
		// query runs.
		if (selectedTargetType != null && !selectedTargetType.equals(EMPTY_LIST_ENTRY))
		{
			pageData.put("row", getTargetList(context, selected, selectedTargetType));
		}
		else
		{
			if (m_log.isDebugEnabled()) m_log.debug("no targets to be obtained");
			pageData.put("row", new GenDataObjectList(false));
		}

		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return pageData;
	}

	/**
	 * Handle all event buttons after displaying the target list data.
	 */
	public static EventResult handleTargetEvents(BajaContext bajaContext, 
			Page page, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		Page nextPage = null;
		// "leading" items are taken from the left list and never stored in the db.
		String selectedItems = (String)event.getParameter("selTarget" + SHUTTLE_TRAILING);
		if (m_log.isDebugEnabled())
		{
			m_log.debug("selectedItems: " + selectedItems);
		}
		String targetNameVal  = (String)event.getParameter("compTargetName");
		// Type currently chosen in the dropdown; it is put back on the next page so the same list
		// is drawn again.
		String targetType = (String)event.getParameter("itemTypeChoice");

		if (m_log.isDebugEnabled())
		{
			m_log.debug("itemType: " + targetType);
		}
		boolean goToNextPage     = true;
		boolean isEdit = false;

		// the presence of the "edit" property in the page indicates that the
		// target editing mode is in action. The name of target being edit is
		// also passed
		String edit = page.getProperty("edit");
		String returnUrl = (String) event.getParameter("returnUrl");
		if (returnUrl == null) {
			returnUrl = getGroupsURL(bajaContext);
		}
		// In edit mode the name comes from the page, not from the form, which is why the name
		// checks below apply only when not editing.
		if (edit != null && edit.equals("true"))
		{
			isEdit = true;
			targetNameVal = page.getProperty("target");
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Composite target Name: " + targetNameVal);
		}

		String dispType = page.getProperty("dispType");
		if (m_log.isDebugEnabled())
			m_log.debug("memberType: " + dispType);

		boolean foundError = false;
		// Finish checks the input first; only when there is no error does the code go on to the
		// save below.
		if (event.getName().equals("Finish"))
		{
			String currentPageName = page.getName();
			nextPage = new Page(currentPageName);

			HttpServletRequest httpRequest = bajaContext.getServletRequest();

			// Only the first failing name check sets its flag: null or blank sets
			// showTargetNameError, more than 256 characters sets showTargetLenError, and otherwise
			// verifyName decides. Example: "1abc" sets showTargetNameInvError.
			if (!isEdit && (targetNameVal == null || targetNameVal.trim().length() == 0))
			{
				foundError = true;
				httpRequest.setAttribute("showTargetNameError", Boolean.TRUE);
			}
			else if (!isEdit && targetNameVal.length() > 256){
				foundError = true;
				httpRequest.setAttribute("showTargetLenError", Boolean.TRUE);
			}
			else if (!isEdit && !verifyName(targetNameVal)){
				foundError = true;
				httpRequest.setAttribute("showTargetNameInvError", Boolean.TRUE);
			}
			// The name is trimmed only after the checks, so the length limit counts trailing
			// spaces, and a leading space fails verifyName. "abc " passes and is saved as "abc".
			if (!isEdit && !foundError) targetNameVal = targetNameVal.trim();
			// A selection string with no ';' in it, including an empty one, counts as no
			// selection, just like a missing parameter.
			if (selectedItems != null)
			{
				// A selection without any ';' separator is rejected
				int numItems = 0;
				if (selectedItems.indexOf(';') == -1)
				{
					foundError = true;
					httpRequest.setAttribute("showSelectTargetError", Boolean.TRUE);
				}
			}
			else
			{
				foundError = true;
				httpRequest.setAttribute("showSelectTargetError", Boolean.TRUE);
			}
			goToNextPage = !foundError;
			if (goToNextPage) {
				// The save below replaces this with the confirmation page on success, or with the
				// current page on failure.
				nextPage = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(bajaContext, returnUrl));
				
			} else {
				// On failure the same page name is shown again with itemType and dispType, so the
				// dropdown and the list redraw as they were.
				nextPage.setProperty("itemType", targetType);
				if (dispType != null && dispType.length() > 0)
				{
					nextPage.setProperty("dispType", dispType);
				}
			}
			if (m_log.isDebugEnabled())
			{
				m_log.debug("current page name: " + currentPageName);
				m_log.debug("next page name: " + nextPage.getName());
			}
		}
		else if (event.getName().equals("Go"))
		{
			goToNextPage = false;
			nextPage = new Page("admin/rep/compTargetList");
			nextPage.setProperty("itemType", targetType);
			if (dispType != null && dispType.length() > 0)
			{
				nextPage.setProperty("dispType", dispType);
			}
		}

		// Reached after Go or a failed Finish. The entry is written under the current page's key;
		// nextPage gets the same dispType and, through addEditProps, the same edit, target and
		// type, so the next render reads this same entry.
		if (!goToNextPage)
		{
			// we store all the data in the cache if there was a down-select
			// error ...
			Hashtable cachedNames = getCachedObject(bajaContext, page);
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Cached Data: " + cachedNames);
			}
			if (cachedNames == null)
			{
				cachedNames = new Hashtable();
			}
			// The name and the selection are overwritten only when present, so an event without
			// shuttle data keeps the earlier selection in the cache.
			if (targetNameVal != null)
				cachedNames.put("compTargetName", targetNameVal);
			String oldSelectedItems =  (String)cachedNames.get("selectedItems");
			if (m_log.isDebugEnabled())
			{
				m_log.debug("oldSelectedItems: " + oldSelectedItems);
				m_log.debug("selectedItems: " + selectedItems);
			}
			if (selectedItems != null)
				cachedNames.put("selectedItems", selectedItems);
			if (returnUrl != null)
				nextPage.setProperty("returnUrl", returnUrl);
			setCachedObject(bajaContext, page, cachedNames);
			addEditProps(page, nextPage);
			return handleDefaultEvent(bajaContext, nextPage, event);
		}

		// The procedure receives this flag as 1 for an update of an existing group and 0 for a new
		// one.
		boolean update = false;
		if (isEdit)
			update = true;

		Hashtable cacheData = getCachedObject(bajaContext, page);

		// When the session holds no entry for this page, nothing is saved and the current page is
		// shown again.
		if (cacheData == null)
		{
			return handleDefaultEvent(bajaContext, page, event);
		}

		// Else we are ready to create a new group!
		String compTarget = targetNameVal;

		// Split the selectedItems string into target name and type entries,
		// keeping their order.

		GenDataObjectList selectedTargetList = new GenDataObjectList(false);

		if (m_log.isDebugEnabled()) m_log.debug("selectedItems: " + selectedItems);

		// Each token is split at its first '|'. Example: "host1|host" gives targetName host1 and
		// typeName host; any further '|' stays in the type.
		StringTokenizer st = null;
		if (selectedItems != null) st = new StringTokenizer(selectedItems, ";");
		while (st != null && st.hasMoreTokens())
		{
			String currentItem = st.nextToken();
			String targetName = currentItem.substring(0, currentItem.indexOf(SEP));
			String tType = currentItem.substring(currentItem.indexOf(SEP) + 1, currentItem.length());
			DictionaryData item = new DictionaryData();
			item.put("targetName", targetName);
			item.put("typeName", tType);
			selectedTargetList.addItem(item);
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Target Name: " + compTarget);
		}

		// Loop through the selected targets list ...
		// and create a java array of arrays String[][] ...
		int numItems = selectedTargetList.getMax();
		String[][] dispTargetList = new String[numItems][2];

		for (int i = 0; i < numItems; i++)
		{
			int colVal = 0;
			DictionaryData currentData = (DictionaryData)selectedTargetList.getActualItem(i);
			dispTargetList[i][colVal++] = (String)currentData.selectValue(null, "targetName");
			dispTargetList[i][colVal++] = (String)currentData.selectValue(null, "typeName");
		}
		OracleConnection conn = null;
		OracleCallableStatement stmt = null;

		// Get a connection
		ConnectionService connService =  (ConnectionService)ServiceUtil.getService(bajaContext,
				ConnectionService.class.getName());

		// Procedure
		String dbProc =	"begin emd_mntr_comptgt.update_typed_group(?,?,?,?); end; ";

		String errMsg = null;
		try
		{
			// The connection comes from the ConnectionService for this request and is closed in
			// the finally block.
			conn = (OracleConnection)connService.getConnection(bajaContext.getServletRequest());
			stmt = (OracleCallableStatement)conn.prepareCall(dbProc);

			if (m_log.isDebugEnabled()) m_log.debug("Query: " + dbProc);
			stmt.clearParameters();
			// Parameter 1 is the group name and parameter 2 is the member type, which is null for
			// a group whose member type is not fixed.
			stmt.setString(1, compTarget); // Insert the sysName ...
			stmt.setString(2, dispType); // Insert the dispType ...

			// Convert to cstring-string table for passing to the database.
			ArrayDescriptor arrayOfDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
			// The driver turns the String[][] into the database collection type
			// SMP_EMD_NVPAIR_ARRAY, with each inner name/type pair as one element.
			ARRAY arrayOfOracle = new ARRAY(arrayOfDescriptor, conn, dispTargetList);


			stmt.setARRAY(3, arrayOfOracle);
			stmt.setInt(4, (update) ? 1 : 0);
			stmt.execute();

			// Need to create a new page instance
			Page confirmPage = new Page("admin/rep/compTargetConfirm");
			// Properties for the next page to use..
			confirmPage.setProperty("target", compTarget);

			// We should send the return url down the line ...
			if (returnUrl != null)
				confirmPage.setProperty("returnUrl", returnUrl);
			// MsgID tells the confirmation page whether to show the modify message or the add
			// message.
			if (isEdit)
			{
				confirmPage.setProperty("MsgID", "MODIFY_OK");
			}
			else
			{
				confirmPage.setProperty("MsgID", "ADD_OK");
			}

			if (m_log.isDebugEnabled())
				m_log.debug("Clean up cache of main comp target list.");
			// An empty table is stored under the confirmation page's key; that page has no edit,
			// view or dispType property, so the key is plain GroupCreateCache.
			setCachedObject(bajaContext, confirmPage, new Hashtable());
			cleanCache(bajaContext, page);
			// The commit comes after the cache updates; any exception thrown before it leads to
			// the rollback in the catch block.
			conn.commit();
			nextPage = confirmPage;
		}
		catch (Exception e)
		{
			// SQL error code 20500 is shown through the TARGET_ALREADY_EXISTS message and 20206
			// through TARGET_DOES_NOT_EXIST, both naming the group; any other failure shows the
			// raw exception message.
			errMsg = e.getMessage();

			if (e instanceof SQLException)
			{
				int errCode = ((SQLException)e).getErrorCode();
				ResourceBundle resourceBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
						bajaContext.getServletRequest());

				if (errCode == 20500)
				{
					errMsg = MessageFormat.format(resourceBundle.getString("TARGET_ALREADY_EXISTS"),
							compTarget);
					if (m_log.isEnabledFor(Priority.ERROR))
					{
						m_log.error("UpdateGroup: trying to add a target already exists.");
					}
				}
				else if (errCode == 20206)
				{
					errMsg = MessageFormat.format(resourceBundle.getString("TARGET_DOES_NOT_EXIST"),
							compTarget);
					if (m_log.isEnabledFor(Priority.ERROR))
					{
						m_log.error("UpdateGroup: trying to update a target does not exist.");
					}
				}
			}
			m_log.error(e.getMessage(), e);
			// The current page is reused with error=true, so getTargetsListData renders only the
			// error message; addEditProps keeps the edit properties on it.
			Page thisPage = page;
			nextPage = thisPage; // this page
			nextPage.setProperty("itemType", targetType);
			if (dispType != null && dispType.length() > 0)
			{
				nextPage.setProperty("dispType", dispType);
			}
			// set some properties to indicate that an error occurred
			nextPage.setProperty("error",	"true");
			nextPage.setProperty("errMsg", errMsg);
			addEditProps(page, nextPage);
			try
			{
				// A failure during the rollback is ignored, so the error page is still returned.
				conn.rollback();
			}
			catch (SQLException e2) {}
		}
		finally
		{
			// Always cleanup resources in a finally block
			JDBCUtil.close(conn, stmt);
		}	// end try-catch-finally

		// The entry is cleared after both outcomes, so after a failed save the name and the
		// selection typed on this page are dropped as well.
		cleanCache(bajaContext, page);

		if (m_log.isDebugEnabled()) m_log.debug("OUT");

		return handleDefaultEvent(bajaContext, nextPage, event);
	}

	/**
	 * Handle all events from the main page ...
	 */
	public static EventResult handleMainPageEvents(BajaContext bajaContext, 
			Page page, PageEvent event)
	{
		// The return URL is taken from the event first, then from the page, and last the Groups
		// folder page is used.
		String returnUrl = (String) event.getParameter("returnUrl");
		if (returnUrl == null) returnUrl = (String) page.getProperty("returnUrl");
		if (returnUrl == null) returnUrl = getGroupsURL(bajaContext);
		// Only the Edit event is handled; any other event returns null.
		if (event.getName().equals("Edit"))
		{
			// Need to create a new page instance
			// target and type are there...
			String target = event.getParameter("target");
			String type   = event.getParameter("type");
			Page editPage = new Page("admin/rep/compTargetCreate");

			// Now we set some properties
			editPage.setProperty("edit", "true");
			editPage.setProperty("target", target);
			editPage.setProperty("type",   type);
			editPage.setProperty("returnUrl", returnUrl);
			// The group's stored data is loaded before the page is returned, so the create page
			// opens in edit mode with the name and the members already in the cache.
			preLoadCompositeData(bajaContext, editPage, target, type);
			// We should send the return url down the line ...
			if (returnUrl != null)
				editPage.setProperty("returnUrl", returnUrl);

			return handleDefaultEvent(bajaContext, editPage, event);
		}

		return null;
	}

	/**
	 * Reloads the group named by the page's target and type properties into the cache, then shows
	 * the same page.
	 */
	public static EventResult handlePreLoad(BajaContext bajaContext, 
			Page page, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		String target = page.getProperty("target");
		String type = page.getProperty("type");

		preLoadCompositeData(bajaContext, page, target, type);
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return handleDefaultEvent(bajaContext, page, event);
	}
	
	/**
	 * Always go and get fresh values from the database.
	 */
	private static void preLoadCompositeData(BajaContext bajaContext, 
			Page page, String target, String type)
	{
		// The cache entry is written only at the end, after the stored procedure may have set
		// dispType on the page, so its key includes that member type.
		HttpServletRequest req = bajaContext.getServletRequest();
		if (m_log.isDebugEnabled()) { m_log.debug("IN");
		m_log.debug("Target: " + target + " type: " + type); }

		boolean isEdit = false;
		String editProperty = page.getProperty("edit");
		if (editProperty != null && editProperty.equals("true")) isEdit = true;

		// The table starts with just the group name; the member list is added only when the
		// procedure succeeds.
		Hashtable cacheStrings = new Hashtable();
		cacheStrings.put("compTargetName", target);

		String result = "true";
		String errorMessage = "";
		String dispType = null;

		ResultSet groupPropertiesRS = null;
		OracleCallableStatement stmt = null;
		OracleConnection conn = null;

		// Get a connection
		ConnectionService connService =  (ConnectionService)ServiceUtil.getService(bajaContext,
				ConnectionService.class.getName());

		// Procedure
		String dbProc =	"begin emd_mntr_comptgt.getGroupData(?,?,?,?,?,?,?); end;";

		try
		{
			conn = (OracleConnection)connService.getConnection(bajaContext.getServletRequest());
			stmt = (OracleCallableStatement)conn.prepareCall(dbProc);

			if (m_log.isDebugEnabled()) m_log.debug("Query: " + dbProc);
			stmt.clearParameters();
			stmt.setString(1, target);
			stmt.setString(2, type);
			// Parameter 3 passes the edit flag; parameters 4 to 7 return the member type, a cursor
			// of members, a result flag and an error text.
			stmt.setInt(3, (isEdit) ? 1:0);
			stmt.registerOutParameter(4, Types.VARCHAR); // targetType
			stmt.registerOutParameter(5, OracleTypes.CURSOR);    // List of selected items
			stmt.registerOutParameter(6, Types.VARCHAR); // success code
			stmt.registerOutParameter(7, Types.VARCHAR); // errorMessage

			stmt.executeQuery();
			// Need to check the return parameter coming back for SUCCESS/FAILURE/...
			result = stmt.getString(6);
			errorMessage = stmt.getString(7);

			if (m_log.isDebugEnabled()) m_log.debug("Result: " + result + " message: " + errorMessage);
			if ("false".equals(result))
			{
				// Something went wrong ...
				page.setProperty("error", "true");
				String errHeader = CompTargetManager.getDecodedErrorCode(errorMessage, req);
				page.setProperty("errHeader", errHeader);
				String errMsg = CompTargetManager.getDecodedErrorMsg(errorMessage, target, req);	
				page.setProperty("errMsg", errMsg);
				return;
			}
			else
			{
				// The member type is stored as the page's dispType, which changes the cache key
				// used at the end of this method and by later renders.
				String value = stmt.getString(4);
				page.setProperty("dispType", value);

				StringBuffer typesStringText = new StringBuffer();

				groupPropertiesRS = (ResultSet)stmt.getCursor(5);
				// Each cursor row (name, type) is added as "name|type;". Example: rows (db1,
				// dbtype) and (h1, host) give "db1|dbtype;h1|host;".
				while (groupPropertiesRS != null && groupPropertiesRS.next())
				{
					String dbTargetName = groupPropertiesRS.getString(1);
					String typeName = groupPropertiesRS.getString(2);
					String nameAndType = dbTargetName + SEP + typeName;
					nameAndType += ";";
					typesStringText.append(nameAndType);
				}
				cacheStrings.put("selectedItems", typesStringText.toString());
			}
		}
		catch (Exception e)
		{
			// Unlike the "false" result path, an exception still falls through to the cache write
			// below, storing only the group name.
			m_log.error(e.getMessage(), e);
			ResourceBundle resourceBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
			page.setProperty("error", "true");
			// errorMessage still holds the value read before the failure, or its initial empty
			// value when the failure came earlier.
			String errHeader = CompTargetManager.getDecodedErrorCode(errorMessage, req);
			page.setProperty("errHeader", errHeader);
			page.setProperty("errMsg", MessageFormat.format(resourceBundle.getString("ERROR_COMP_TARGET_GET_FAILED"), e.getMessage()));
		}
		finally
		{
			// Always cleanup resources in a finally block
			JDBCUtil.close(groupPropertiesRS);
			JDBCUtil.close(conn, stmt);
		}	// end try-catch-finally
		setCachedObject(bajaContext, page, cacheStrings);
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return;
	}

	/**
	 * This method supports obtaining dynamic data to be displayed in the
	 * target details page. Data includes the group's name and its selected
	 * member targets with their type display names.
	 */
	public static DataObject getTargetViewData(RenderingContext context,
			String name, String id)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		HttpServletRequest req = bajaContext.getServletRequest();
		Page page = BajaRenderingContext.getPage(context);

		DictionaryData pageData = new DictionaryData();
		String error = null, errMsg = null, errHeader = null;

		error    = page.getProperty("error");
		errMsg   = page.getProperty("errMsg");
		errHeader = page.getProperty("errHeader");

		ResourceBundle prompts = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
		// Unlike the list page, this page keeps building its data after an error, so the message
		// appears together with the group's details.
		if ("true".equals(error))
		{
			pageData.put("error", "true");

			if (errHeader != null)
				pageData.put("errHeader", errHeader);
			pageData.put("errMsg",   errMsg);
		}

		String dispType = page.getProperty("dispType");
		if (m_log.isDebugEnabled())
			m_log.debug("memberType: " + dispType);

		String targetName = page.getProperty("target");
		String targetTypeInput = page.getProperty("type");

		pageData.put("targetName", targetName);

		// Lets get the cached stuff
		Hashtable cachedNames = getCachedObject(context);
		// Without an entry the page gets only the cache-expired error and the restart link from
		// handleDataLoss.
		if (cachedNames == null)
		{
			// oops some kind of data loss ...
			handleDataLoss(bajaContext, pageData);
			return pageData;
		}

		// Display names of the target types, keyed by target type
		Hashtable typeDisplayNames = (Hashtable)cachedNames.get(TARGET_TYPE_NAME_TABLE);

		// When the table is missing, getTargetTypeList is run with dispType as both the selection
		// and the filter to fill it, and then it is read again from the cached table.
		if (typeDisplayNames == null)
		{
			getTargetTypeList(context, dispType, dispType);
			typeDisplayNames = (Hashtable)cachedNames.get(TARGET_TYPE_NAME_TABLE);
		}

		// Put the display name info into the pageData dictionary...
		pageData.put("targetName", targetName);
		// put the header
		String headerMsg = MessageFormat.format(prompts.getString("VIEW_GROUP_HEADER"),
				(String)typeDisplayNames.get(targetTypeInput),
				targetName);
		pageData.put("header", headerMsg);
               
		pageData.put("title", MntrUtil.getFormattedPageTitle(req, headerMsg));

		if (hasErrorOccurred(page, req))
		{
			ErrorUtil.getErrorData(pageData, req, getListOfErrors(page),
					getErrorDetails(page, prompts), "errorData", "errorOccurred");
		}

		GenDataObjectList targetList = new GenDataObjectList(false);

		String selectedItems = (String)cachedNames.get("selectedItems");
		if (m_log.isDebugEnabled())
		{
			m_log.debug("selectedItems: " + selectedItems);
		}

		StringTokenizer st = null;
		if (selectedItems != null) st = new StringTokenizer(selectedItems, ";");
		// Each member's type is shown by its display name, or by the raw type when the table has
		// no entry for it. Example: "h1|host" with host mapped to "Host" gives the row h1 / Host.
		while (st != null && st.hasMoreTokens())
		{
			String currentItem =  st.nextToken();

			if (m_log.isDebugEnabled())
			{
				m_log.debug("item: " + currentItem);
			}

			DictionaryData item = new DictionaryData();
			String targetSysName =  currentItem.substring(0, currentItem.indexOf(SEP));
			String prevTargetType = currentItem.substring(currentItem.indexOf(SEP) + 1, currentItem.length());

			String targetType = (String)typeDisplayNames.get(prevTargetType);
			if (targetType == null) targetType = prevTargetType;

			item.put("targetName",	targetSysName);
			item.put("typeName", targetType);
			targetList.addItem(item);
		}

		pageData.put("selTargets", targetList);

		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return pageData;
	}

	/**
	 * This method obtains the group types that can be created. The
	 * generic group always appears at the top of the list, followed by
	 * the types that define a base member type.
	 */
	public static DataObject getCompTargetTypes(
			RenderingContext context, String name, String id)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");

		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);

		DictionaryData pageData = new DictionaryData();
		GenDataObjectList allTypedGroups = new GenDataObjectList(false);

		// The fixed first entry uses the same id form as the rows below, with an empty member type
		// and composite as the group type.
		DictionaryData generic = new DictionaryData();
		generic.put("typeName", "Generic Group");
		generic.put("id", "|composite");

		allTypedGroups.addItem(generic);

		ConnectionService cs = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet data = null;
		// The query joins each type whose baseMemberType property names a type present in
		// mgmt_targets; DISTINCT removes the duplicates that arise when several targets share that
		// type.
		String query = "SELECT DISTINCT tgt.type_display_name, tgt.target_type,  prop.target_type " +
				" FROM mgmt_type_properties prop, mgmt_targets tgt " +
				" WHERE prop.property_name='baseMemberType' AND " +
				" prop.property_value IS NOT NULL AND " +
				" prop.property_value = tgt.target_type ";
		try
		{
			connection = cs.getConnection(bajaContext.getServletRequest());
			stmt = connection.prepareStatement(query);

			if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);

			data = stmt.executeQuery();
			while (data.next())
			{
				String typeDisplayName = data.getString(1);
				String ttype    = data.getString(2);
				String baseType = data.getString(3);
				DictionaryData item = new DictionaryData();
				// The label is the member type's display name plus " Group", and the id is the
				// member type, then '|', then the group type taken from prop.target_type.
				item.put("typeName", typeDisplayName + " Group");
				String id2 = ttype + SEP + baseType;
				item.put("id", id2);
				allTypedGroups.addItem(item);
			}
		}
		catch (SQLException e)
		{
			// On a query failure the error is logged and the list keeps only the rows added so
			// far, at least the generic entry.
			m_log.error(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(connection, stmt, data);
		}
		pageData.put("row", allTypedGroups);

		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return pageData;
	}

	/**
	 * Builds the data for the delete confirmation: the target name, the path of the confirmation
	 * image and, when error is true, the error text.
	 */
	public static DataObject getTargetForDeleteData(RenderingContext context, String name, String id)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);

		String targetToDelete = page.getProperty("target");
		String type          = page.getProperty("type");

		if (m_log.isDebugEnabled())
		{
			m_log.debug("Target: " + targetToDelete + " type: " + type);
		}

		String error = page.getProperty("error");
		String errMsg = page.getProperty("errMsg");

		DictionaryData pageData = new DictionaryData();

		pageData.put("targetName", targetToDelete);
		pageData.put("image", BajaUtil.getContextPath(bajaContext,	"images/confirmation.gif"));

		if (error != null && error.equals("true"))
		{
			pageData.put("error", "true");

			if (errMsg != null)
				pageData.put("errMsg", errMsg);
		}

		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return pageData;
	}
	/**
	 * Marks the page data as a cache error and adds restartDest, which points to the Groups folder
	 * page.
	 */
	private static void handleDataLoss(BajaContext bajaContext, DictionaryData pageData)
	{
		ResourceBundle resourceBundle =
			NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
		pageData.put("errHeader", resourceBundle.getString("CACHE_ERROR_HEADER"));
		pageData.put("errMsg", resourceBundle.getString("CACHE_EXPIRED_MSG"));
		pageData.put("error", "true");
		pageData.put("cacheError", "true");
		pageData.put("restartDest", getGroupsURL(bajaContext));
	}

	/**
	 * Returns null when nothing is cached under the key this page's properties produce.
	 */
	private static Hashtable getCachedObject(BajaContext context, Page page)
	{
		CacheManager cacheManager =
			(CacheManager)ServiceUtil.getService(context,
					CacheManager.class.getName());

		HttpServletRequest req = context.getServletRequest();

		return (Hashtable)cacheManager.getCachedObject(req.getSession(), getCacheName(page));
	}

	/**
	 * Uses the page being rendered, so the key matches the one the event handlers wrote for that
	 * page.
	 */
	private static Hashtable getCachedObject(RenderingContext context)
	{
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);

		return getCachedObject(bajaContext, page);
	}

	private static void setCachedObject(BajaContext context, Page page, Hashtable cacheObject)
	{
		CacheManager cacheManager =
			(CacheManager)ServiceUtil.getService(context,
					CacheManager.class.getName());

		HttpServletRequest req = context.getServletRequest();
		cacheManager.setCachedObject(req.getSession(), getCacheName(page), cacheObject);
	}

	/**
	 * Writes under the key of the page being rendered.
	 */
	private static void setCachedObject(RenderingContext context, Hashtable cacheObject)
	{
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);

		setCachedObject(bajaContext, page, cacheObject);
	}

	// Present the target types from which to choose ...

	public static GenDataObjectList getTargetTypeList(RenderingContext context, 
			String selectedTargetType, String typeFilter)
	{
		// Builds the dropdown rows, each with available (text), availID (value) and selected
		// ("true" or "false"), and stores them in the cache together with the type-to-display-name
		// table.
		if (m_log.isDebugEnabled()) m_log.debug("IN");

		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Hashtable cachedNames = getCachedObject(context);
		if (cachedNames == null)
			cachedNames = new Hashtable();
		Hashtable typeDisplayNames = (Hashtable)cachedNames.get(TARGET_TYPE_NAME_TABLE);
		if (typeDisplayNames == null)
			typeDisplayNames = new Hashtable();

		boolean filterArgPresent = false;
		if (typeFilter != null && typeFilter.length() > 0) filterArgPresent = true;

		// If the cached list of target-types exists, use it and only update
		// the selection.
		GenDataObjectList targetTypeList = (GenDataObjectList)cachedNames.get("allTargetTypes");
		// A cached list is reused only when it has more than two rows, and then only its selected
		// flags are reset. Without a filter the list has the empty and all-types rows plus one per
		// type, so it qualifies once any type exists; with a filter it has at most one row, so the
		// query runs on every call.
		if (targetTypeList != null && targetTypeList.getLength() > 2) // 2 needed for dropdownItem stuff
		{
			int length = targetTypeList.getLength();
			for (int i = 0; i < length; i++)
			{
				DictionaryData currentItem = (DictionaryData)targetTypeList.getItem(i);

				String targetTypeValue = (String)currentItem.selectValue(null, "availID");

				if (targetTypeValue != null && targetTypeValue.equals(selectedTargetType))
				{
					currentItem.put("selected", "true");
				}
				else
				{
					currentItem.put("selected", "false");
				}
			}
			cachedNames.put("allTargetTypes", targetTypeList);
			setCachedObject(context, cachedNames);
			return targetTypeList;
		}
		ConnectionService cs =
			(ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet data = null;
		String query =
			"select distinct target_type, type_display_name " +
			" from mgmt_targets " +
			" order by type_display_name";

		targetTypeList = new GenDataObjectList(false);
		// Without a filter, the empty and the all-types entries come first ...
		if (!filterArgPresent)
		{
			DictionaryData row = new DictionaryData();
			row.put("available", EMPTY_LIST_ENTRY);
			row.put("availID", EMPTY_LIST_ENTRY);

			if (selectedTargetType == null || selectedTargetType.trim().length() <= 0)
			{
				row.put("selected",	"true");
			}
			else
			{
				row.put("selected",	"false");
			}
			targetTypeList.addItem(row);

			ResourceBundle resourceBundle =
				NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());
			row = new DictionaryData();
			row.put("available", resourceBundle.getString("ALL_TARGET_TYPE"));
			row.put("availID", SELECT_ALL_TARGET_TYPES);

			if (selectedTargetType != null &&
					selectedTargetType.equals(SELECT_ALL_TARGET_TYPES))
			{
				row.put("selected",	"true");
			}
			else
			{
				row.put("selected",	"false");
			}
			targetTypeList.addItem(row);
		}

		try
		{
			connection = cs.getConnection(bajaContext.getServletRequest());
			stmt = connection.prepareStatement(query);

			if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);

			data = stmt.executeQuery();
			int count = 0;

			while (data.next())
			{
				count++;
				String targetType = data.getString(1);
				String typeDisplayName = data.getString(2);
				// A type without a display name is shown under its raw type string.
				if (typeDisplayName == null) typeDisplayName = targetType;

				if (m_log.isDebugEnabled())
				{
					m_log.debug("-- target type: " + targetType + " -- display name: " + typeDisplayName);
				}

				// Every type goes into the display-name table, even one the filter keeps out of
				// the dropdown.
				typeDisplayNames.put(targetType, typeDisplayName);
				DictionaryData row = new DictionaryData();
				row.put("available", typeDisplayName);

				row.put("availID", targetType);

				if (selectedTargetType != null && selectedTargetType.equals(targetType))
				{
					row.put("selected",	"true");
				}
				else
				{
					row.put("selected",	"false");
				}

				// With a filter only the row whose type equals it is added, so the dropdown offers
				// just that type.
				if (filterArgPresent)
				{
					// with a filter, only the filtered type is listed
					if (typeFilter != null && typeFilter.equals(targetType))
					{
						targetTypeList.addItem(row);
					}
				}
				else
				{
					targetTypeList.addItem(row);
				}
			}
		}
		catch (SQLException e)
		{
			// After a query failure the rows read so far are still cached and returned.
			m_log.error(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(connection, stmt, data);
		}
		cachedNames.put(TARGET_TYPE_NAME_TABLE, typeDisplayNames);
		cachedNames.put("allTargetTypes", targetTypeList);
		setCachedObject(context, cachedNames);
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return targetTypeList;
	}

	// Get the target list corresponding to the target type selected
	// Need to show the target type name too ...

	private static GenDataObjectList getTargetList(RenderingContext context,
			Vector selected, String selectedTargetType )
	{
		// Returns the left-hand shuttle rows for the chosen type. Targets already in selected are
		// left out, and a composite group being named never lists itself.
		if (m_log.isDebugEnabled()) m_log.debug("IN");

		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

		Hashtable cachedNames = getCachedObject(context);

		if (cachedNames == null)
			cachedNames = new Hashtable();

		Hashtable typeDisplayNames = (Hashtable)cachedNames.get(TARGET_TYPE_NAME_TABLE);
		String compTargetName = (String)cachedNames.get("compTargetName");

		if (typeDisplayNames == null)
			typeDisplayNames = new Hashtable();

		// A null type gives an empty list without touching the database.
		if (selectedTargetType == null)
		{
			return new GenDataObjectList(false);
		}
		else
		{
			if (m_log.isDebugEnabled()) m_log.debug("itemType: " + selectedTargetType);

			ConnectionService cs =
				(ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());

			Connection connection = null;
			PreparedStatement stmt = null;
			ResultSet data = null;
			GenDataObjectList availableList = new GenDataObjectList(false);

			String query = "";
			// The all-types query skips the row whose type is composite and whose name is the
			// group's own, and it also returns display names for the labels.
			if (selectedTargetType.equals(SELECT_ALL_TARGET_TYPES))
			{
				query =
					"select target_name, target_type, type_display_name " +
					" from mgmt_targets " +
					" where ( NOT (target_type = ? and target_name = ?)) " +
					" order by type_display_name";
			}
			else if (selectedTargetType.equals("composite") && // when creating generic groups ...
						compTargetName != null && compTargetName.trim().length() > 0)
			{
				query =
					"select target_name from mgmt_targets " +
					" where target_type = ? and target_name != ? ";
			}
			else
			{
				query =
					"select target_name from mgmt_targets where target_type = ?";
			}

			try
			{
				connection = cs.getConnection(bajaContext.getServletRequest());
				stmt = connection.prepareStatement(query);
				// The bind order follows the query chosen above. Example: composite with the name
				// g1 binds 1=composite and 2=g1; all types with g1 binds 1=composite and 2=g1.
				if (selectedTargetType.equals(SELECT_ALL_TARGET_TYPES))
				{
					stmt.setString(1, "composite");
					if (compTargetName != null && compTargetName.trim().length() > 0)
					{
						stmt.setString(2, compTargetName);
					}
					else
					{
						stmt.setString(2, "");
					}
				}

				if (!selectedTargetType.equals(SELECT_ALL_TARGET_TYPES))
				{
					stmt.setString(1, selectedTargetType);
				}

				if (selectedTargetType.equals("composite") &&
                                        compTargetName != null	&&
                                        compTargetName.trim().length() > 0)
				{
					stmt.setString(2, compTargetName);
				}

				if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);

				data = stmt.executeQuery();

				while (data.next())
				{
					String dispId = "";
					String id = "";
					String dispStr = "";
					String prevTargetName = data.getString(1);

					// All-types rows are labelled "name (display name)" with the id name|type.
					// Example: h1 of type host with display name Host gives "h1 (Host)" and
					// "h1|host".
					if (selectedTargetType.equals(SELECT_ALL_TARGET_TYPES))
					{
						String prevTargetType = data.getString(2);
						String prevTargetTypeDisplayName = data.getString(3);
						typeDisplayNames.put(prevTargetType, prevTargetTypeDisplayName);

						if (selected.contains(prevTargetName + SEP + prevTargetType))
						{
							continue;
						}
						else
						{
							DictionaryData row = new DictionaryData();

							row.put("available", prevTargetName + " (" + prevTargetTypeDisplayName + ")");
							row.put("availID", prevTargetName + SEP + prevTargetType);
							availableList.addItem(row);
						}
					}
					else
					{
						// Single-type rows use the bare name as the label and add the chosen type
						// to the id, so they match the tokens in selected.
						if (selected.contains(prevTargetName + SEP + selectedTargetType))
						{
							continue;
						}
						else
						{
							DictionaryData row = new DictionaryData();
							row.put("available", prevTargetName);
							row.put("availID", prevTargetName + SEP + selectedTargetType);
							availableList.addItem(row);
						}
					}
				}

			} // end try

			catch (SQLException e)
			{
				m_log.error(e.getMessage(), e);
			}

			finally
			{
				JDBCUtil.close(connection, stmt, data);
			}
			// Display names learned from the all-types query are saved for the view page and for
			// later labels.
			cachedNames.put(TARGET_TYPE_NAME_TABLE, typeDisplayNames);
			setCachedObject(context, cachedNames);

			if (m_log.isDebugEnabled()) m_log.debug("OUT");
			return availableList;
		}
	}

	/**
	 * Copies edit, target and type onto the destination page only when the original page is in
	 * edit mode, so the next page builds the same cache key; other properties are left alone.
	 */
	private static void addEditProps(Page originalPage, Page destPage)
	{
		boolean isEdit = false;

		String editProperty = originalPage.getProperty("edit");
		if (editProperty != null && editProperty.equals("true"))
		{
			String target = originalPage.getProperty("target");
			String type = originalPage.getProperty("type");

			destPage.setProperty("edit", "true");
			destPage.setProperty("target",   target);
			destPage.setProperty("type", type);
		}
	}

	// Check if errors occurred ...
	private static boolean hasErrorOccurred(Page page, HttpServletRequest req)
	{
		// Returns true as soon as any error flag listed for this page is Boolean.TRUE on the
		// request; a page with no list returns false.
		String[] errorArray = getListOfErrors(page);

		if (errorArray == null || errorArray.length == 0)
			return false;

		for (int i = 0; i < errorArray.length; i++)
		{
			Boolean errorOccurred = (Boolean)req.getAttribute(errorArray[i]);

			if (errorOccurred != null && errorOccurred.booleanValue())
				return true;
		}

		return false;
	}

	/**
	 * The list is chosen by page name. The compTargetSum page and any unknown name return null.
	 * For the list and create pages the four flags come in the same order as the ErrorData entries
	 * that getErrorDetails builds.
	 */
	private static String[] getListOfErrors(Page page)
	{
		String pageName = page.getName();

		if (pageName.equals("admin/rep/compTargetList"))
		{
			String[] list = {"showTargetNameError", "showTargetLenError",
					"showTargetNameInvError", "showSelectTargetError"};
			return list;
		}
		else if (pageName.equals("admin/rep/compTargetCreate"))
		{
			String[] list = {"showTargetNameError", "showTargetLenError",
					"showTargetNameInvError", "showSelectTargetError"};
			return list;
		}
		else if (pageName.equals("admin/rep/compTargetPerfMet"))
		{
			String[] list = {"showSelectPerfError"};
			return list;
		}
		else if (pageName.equals("admin/rep/compTargetPerfDef"))
		{
			String[] list = {"showPctError", "showSelectTargetError"};
			return list;
		}
		else if (pageName.equals("admin/rep/compTargetAvail"))
		{
			String[] list = {"showPctError", "showSelectTargetError"};
			return list;
		}
		else if (pageName.equals("admin/rep/compTargetNewMet"))
		{
			String[] list = {"showDupNewMetricNameError", "showDupNewMetricError",
					"showMetricExistsError" };
			return list;
		}
		else if (pageName.equals("admin/rep/compTargetSum"))
		{
		}
		return null;
	}

	// Get the error details through the ErrorUtil class ...
	private static ErrorData[] getErrorDetails(Page page, ResourceBundle resourceBundle)
	{
		// Only the list and create pages have details; every other page returns null.
		String pageName = page.getName();

		if (pageName.equals("admin/rep/compTargetList"))
		{
			ErrorData[] errors = new ErrorData[4];

			errors[0] =
				new ErrorData(false, resourceBundle.getString("NAME"), resourceBundle.getString("COMP_TARGET_NAME_ERROR"),
						"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg",
						resourceBundle.getString("COMP_TARGET_NAME_PROMPT"), "compTargetNameMsgType");
			// The 256 in these messages matches the length limit checked in handleTargetEvents.
			errors[1] =
				new ErrorData(false, resourceBundle.getString("NAME"),
						MessageFormat.format(resourceBundle.getString("COMP_TARGET_NAME_LENGTH_ERROR"),
								Integer.toString(256)),
								"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg",
								MessageFormat.format(resourceBundle.getString("COMP_TARGET_NAME_LENGTH_PROMPT"),
										Integer.toString(256)), "compTargetNameMsgType");

			errors[2] =
				new ErrorData(false, resourceBundle.getString("NAME"), resourceBundle.getString("COMP_TARGET_NAME_INVALID_ERROR"),
						"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg",
						resourceBundle.getString("COMP_TARGET_NAME_INVALID_PROMPT"), "compTargetNameMsgType");

			errors[3] =
				new ErrorData(false, resourceBundle.getString("SELECTED_TARGETS"), resourceBundle.getString("SELECT_TARGETS_ERROR"),
						"targetsAnchor", "targets", "targetsInlineMsg",
						resourceBundle.getString("SELECT_TARGETS_PROMPT"), "targetsMsgType");
			return errors;
		}
		else if (pageName.equals("admin/rep/compTargetCreate"))
		{
			ErrorData[] errors = new ErrorData[4];

			errors[0] =
				new ErrorData(false, resourceBundle.getString("NAME"), resourceBundle.getString("COMP_TARGET_NAME_ERROR"),
						"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg",
						resourceBundle.getString("COMP_TARGET_NAME_PROMPT"), "compTargetNameMsgType");
			errors[1] =
				new ErrorData(false, resourceBundle.getString("NAME"),
						MessageFormat.format(resourceBundle.getString("COMP_TARGET_NAME_LENGTH_ERROR"),
								Integer.toString(256)),
								"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg",
								MessageFormat.format(resourceBundle.getString("COMP_TARGET_NAME_LENGTH_PROMPT"),
										Integer.toString(256)), "compTargetNameMsgType");

			errors[2] =
				new ErrorData(false, resourceBundle.getString("NAME"), resourceBundle.getString("COMP_TARGET_NAME_INVALID_ERROR"),
						"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg",
						resourceBundle.getString("COMP_TARGET_NAME_INVALID_PROMPT"), "compTargetNameMsgType");

			errors[3] =
				new ErrorData(false, resourceBundle.getString("SELECTED_TARGETS"), resourceBundle.getString("SELECT_TARGETS_ERROR"),
						"targetsAnchor", "targets", "targetsInlineMsg",
						resourceBundle.getString("SELECT_TARGETS_PROMPT"), "targetsMsgType");
			return errors;
		}
		return null;
	}

	/**
	 * The name must start with a letter, followed by letters, digits,
	 * '_', ' ', '-', '.' or ':'. This method verifies that a provided
	 * input name is correct.
	 */
	private static boolean verifyName(String name)
	{
		// Character.isLetter and isLetterOrDigit accept any Unicode letter, not only ASCII.
		// Examples: "Web 1" and "a-b.c:d" pass, while "1web", "a/b", a null and a zero-length name
		// fail.
		boolean result = false;

		if (name != null && name.length() > 0)
		{
			if (Character.isLetter(name.charAt(0)))
			{
				result = true;

				// Must be alphanumeric or '_' || '-' '.' ' ' or ':'
				for (int i = 1; i < name.length(); i++)
				{
					char ch = name.charAt(i);
					if (!(Character.isLetterOrDigit(ch) || ch == '_' || ch == ' ' || ch == '-' || ch =='.' || ch ==':'))
					{
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}
}
