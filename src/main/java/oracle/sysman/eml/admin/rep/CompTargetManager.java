package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Enumeration;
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
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.eml.mntr.util.TypeAndNameComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * All members are static, so nothing is kept per instance; wizard state lives only in page
 * properties and in the session cache entry named by getCacheName, and each handler reads that
 * entry, changes it and stores it back.
 */
public class CompTargetManager implements RepConstants, Constants {
	
	private final static Category m_log = Category.getInstance(CompTargetManager.class);
	/**
	 * Base cache-entry name. Create mode uses it unchanged, while edit and view modes append the
	 * mode, target and type so that each edited or viewed group gets its own entry (see
	 * getCacheName).
	 */
	private static String COMP_TARGET_CACHE_NAME = "CompTargetCache";
    // Key to retrieve target folder names from cache.
    public static String FOLDER_NAMES = "folderNames";
    /**
     * Id and label of the blank first entry that heads every choice list built here;
     * getTargetsListData treats an item type equal to it as no type chosen and shows an empty
     * shuttle.
     */
    public static String EMPTY_LIST_ENTRY = "";
    /**
     * availID of the all-types choice entry. getTargetList compares the item type with it to pick
     * the query across every type, and the loops that scan the cached type list skip it along with
     * the blank entry.
     */
    public static String SELECT_ALL_TARGET_TYPES = "<All Target Types>";

	
	// Constants for Shuttle commands
	public static final String SHUTTLE_TRAILING = ":trailing:items";
	public static final String SHUTTLE_LEADING = ":leading:items";

    // hash table for target type display name lookup (for displays)
	private static final String TARGET_TYPE_NAME_TABLE = "targetTypeNameTable";
    // hash table of [targetType, list of target names]
	private static final String SEL_TYPE_TARGET_LIST = "selTypeAndTargetList";					
    // list of selected target types
	private static final String SEL_TYPE_LIST = "selTypeList";
	/**
	 * Cache key for a type-to-metrics table that handleTargetEvents reads with an empty default
	 * and stores back unchanged.
	 */
	private static final String ALL_METRICS_LIST = "allMetricsList";
    // hash table of [targetType, list of summary metric labels]
	private static final String ALL_SUMMARY_METRICS_LIST = "allSummaryMetricsList";
	/**
	 * Keyed by the display label "Type:MetricLabel:ColumnLabel"; each value holds newMetricName
	 * and metricName. Same string as the literal "newMetricList" written in handleTargetEvents, so
	 * changing one means changing the other.
	 */
	private static final String NEW_METRICS_LIST = "newMetricList";							// list of new metric objects by name - for finish
	/**
	 * Same string as the literal "aggregateMetricsList" written in handleTargetEvents. Its first
	 * entry is always a blank one, so getNewMetricsData needs more than one entry before it offers
	 * any metric.
	 */
	private static final String AGG_AVAIL_METRICS_LIST = "aggregateMetricsList";			// list of new metrics available to be put in an aggregate metric      
    
	/**
	 * A Vector of picked display labels in the order picked; same string as the literal
	 * "aggregateMetricNames" written in handleTargetEvents.
	 */
	private static final String NEW_METRIC_NAMES = "aggregateMetricNames";					// list of new aggregate metrics
	/**
	 * Filled by getMetricsList and read by handleFinish, which splits each value on SEP to get the
	 * internal type, metric and column names.
	 */
	private static final String METRIC_LABEL_TABLE = "metricLabelTable";					// label table - display label -> target type|metric name|metric column

	/**
	 * Separates target name from type id in selection ids such as "web1|host", and the three parts
	 * of METRIC_LABEL_TABLE values.
	 */
	private static final char SEP = '|';

	/**
	 * Built in handleTargetEvents with each type id mapped to itself, so both keys and values are
	 * type ids.
	 */
	private static final String NEW_TYPES_LIST = "newTypesList";							// list of target types to be offered to define summary/aggregate metrics
	/**
	 * Maps type id to display name; getNewMetricsData checks its values to decide which picked
	 * metrics still belong to a selected type.
	 */
	private static final String NEW_DISPLAY_TYPES_LIST = "newDisplayTypesList";				// list of display names of target types to be offered to define summary/aggregate metrics
	
	/**
	 * Table name, and also the prefix of page properties for its paging position (+
	 * NAVIGATION_VALUE, set by doGoto) and its sorting (+ "value" / "state", set by doSort).
	 */
	private static final String NEW_METRICS_TABLE_NAME = "NewMetrics";
	/**
	 * Keys of the paging data getSummary returns for the new-metrics table; they are set only when
	 * the list is longer than one block.
	 */
	private static final String NEW_METRICS_TABLE_MIN_VALUE = "newMetricsMinValue";
	private static final String NEW_METRICS_TABLE_MAX_VALUE = "newMetricsMaxValue";
	private static final String NEW_METRICS_TABLE_BLOCK_SIZE = "newMetricsBlockSize";
	private static final String NEW_METRICS_TABLE_VALUE = "newMetricsValue";
	private static final String NEW_METRICS_TABLE_COLUMNS = "newMetricsColumnList";
	
	/**
	 * Same naming scheme as the new-metrics table: the name prefixes the paging and sorting page
	 * properties, and the keys below carry its paging data in getSummary.
	 */
	private static final String SELECTED_TARGETS_TABLE_NAME = "SelectedTargets";
	private static final String SELECTED_TARGETS_TABLE_MIN_VALUE = "selTargetsMinValue";
	private static final String SELECTED_TARGETS_TABLE_MAX_VALUE = "selTargetsMaxValue";
	private static final String SELECTED_TARGETS_TABLE_BLOCK_SIZE = "selTargetsBlockSize";
	private static final String SELECTED_TARGETS_TABLE_VALUE = "selTargetsValue";
	private static final String SELECTED_TARGETS_TABLE_COLUMNS = "selTargetsColumnList";
	
	/**
	 * Request parameter naming the item type chosen on the metrics step; handleNewMetricsEvents
	 * copies it to page property "itemType".
	 */
	private static final String SELECTED_ITEM_TYPE = "selItemTypeChoice";
	/**
	 * Data key under which getNewMetricsData returns the sorted choice list of the selected target
	 * types.
	 */
	private static final String SELECTED_TARGET_TYPES = "selectedTargetTypes";

	/**
	 * Data key for the list of metrics already picked as new summary metrics on the metrics step.
	 */
	private static final String SELECTED_METRICS = "selectedMetrics";
	
	private static final String NAVIGATED_TABLE_NAME = "NavigationTable";
	/**
	 * Appended to a table name to form the page property holding its paging position, for example
	 * "SelectedTargetsNavigationValue".
	 */
	private static final String NAVIGATION_VALUE = "NavigationValue";

	/**
	 * Builds the three wizard steps in order: general properties, new metrics, summary. Each item
	 * has localized "text" and a page "destination", and the step index used throughout this class
	 * is the item's position in this list.
	 */
	private static GenDataObjectList getTrainList(HttpServletRequest req)
	{
		GenDataObjectList trainList = new GenDataObjectList(false);
		DictionaryData data = null;
		ResourceBundle b = null;

		b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
		
		data = new DictionaryData();
		data.put("text", b.getString("GENERAL_PROPERTIES"));
		data.put("destination", "admin/rep/compTargetList");
		trainList.addItem(data);
		
		data = new DictionaryData();
		data.put("text", b.getString("DEFINE_NEW_METRICS"));
		data.put("destination", "admin/rep/compTargetNewMet");
		trainList.addItem(data);
		
		data = new DictionaryData();
		data.put("text", b.getString("SUMMARY"));
		data.put("destination", "admin/rep/compTargetSum");
		trainList.addItem(data);
		
		return trainList;
	}
	
	/**
	 * Returns the destination page of the step at index, or null when getItem yields no item
	 * there.
	 */
	private static String getNextPageName(int index, GenDataObjectList trainList)
	{
		DataObject dataItem = trainList.getItem(index);
		
		if (dataItem != null) {
			return (String)dataItem.selectValue(null, "destination");
		}
		return null;
	}
	
	/**
	 * Finds the step whose destination equals pageName; returns -1 for null or for pages outside
	 * the wizard, such as the confirmation page.
	 */
	private static int getPageIndex(String pageName, GenDataObjectList trainList)
	{
		if (pageName == null) return -1;
	
		int numPages = trainList.getLength();
		
		for (int i=0; i<numPages; i++) {
			DataObject dataItem = trainList.getItem(i);
			if (dataItem != null) {
				if (pageName.equals((String)dataItem.selectValue(null, "destination"))) return i;	
			}			
		}
		return -1;
	}

	/**
	 * Supplies the train's current position. For the summary page, index 2 gives selectedIndex
	 * "2", selectedStep "3" and finalStep "true", since it is the last of three steps; pages
	 * outside the wizard fall back to index "0" and step "1" without finalStep.
	 */
	public static DataObject getStepData(RenderingContext context, String section, String selectExp)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		HttpServletRequest req = BajaRenderingContext.getBajaContext(context).getServletRequest();
		Page page = BajaRenderingContext.getPage(context);
		DictionaryData data = new DictionaryData();
		
		String selectedIndex = "0";		
		String selectedStep = "1";
		
		GenDataObjectList pagesList = getTrainList(req);			// get wizard list
		int wizardLength = pagesList.getLength();		
		int retIndex = getPageIndex(page.getName(), pagesList);		// current page index
		
		if (retIndex != -1) {
			selectedIndex = retIndex+ "";
			selectedStep = (retIndex+1)+ "";
			if (retIndex == (wizardLength-1)) {
				data.put("finalStep", "true");
			}
		}		
		
		data.put("selectedIndex", selectedIndex);
		data.put("selectedStep", selectedStep);

		data.put("numSteps", wizardLength+ "");
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return data;
	}

	/**
	 * Returns the whole step list under "row" so the train can render every step.
	 */
	public static DataObject getStepsData(RenderingContext context, String optimized, String name)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext ctx = BajaRenderingContext.getBajaContext(context); 
		Page page = BajaRenderingContext.getPage(context);
		DictionaryData data = new DictionaryData();
		data.put("row", getTrainList(ctx.getServletRequest()));				
		return data;
	}

	/**
	 * Builds the page header from the current step's label: edit mode uses the
	 * EDIT_COMPOSITE_HEADER pattern with the group name from page property "target", create mode
	 * uses CREATE_COMPOSITE_HEADER with the step label only; the same text also becomes the
	 * formatted page title.
	 */
	public static DataObject getHeader(RenderingContext context, String optimize, String selectExp)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext ctx = BajaRenderingContext.getBajaContext(context); 
		HttpServletRequest req = ctx.getServletRequest();
		Page page = BajaRenderingContext.getPage(context);

		ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
        DictionaryData data = new DictionaryData();
 		GenDataObjectList trainList = getTrainList(req);
        int retIndex = getPageIndex(page.getName(), trainList);
        
        String header = "";
        String name = null;
        String stepName = "";
 		DataObject dataItem = trainList.getItem(retIndex);
 		if (dataItem != null) {
 			stepName = (String)dataItem.selectValue(null, "text");
 		}

        String edit = page.getProperty("edit");
        if (edit != null && edit.equals("true")) {
            name = page.getProperty("target");
            header = MessageFormat.format(b.getString("EDIT_COMPOSITE_HEADER"), new Object[]{name, stepName});
        } else {
            header = MessageFormat.format(b.getString("CREATE_COMPOSITE_HEADER"), new Object[]{stepName});
        }
        
        data.put("header", header);        
        data.put("title", MntrUtil.getFormattedPageTitle(req, header));
		return data;
	}
	
	/**
	 * Final step of every handler in this class: sets the help topic for the four known page
	 * names, leaves it unchanged for any other page, and returns an EventResult that shows p.
	 */
	public static EventResult handleDefaultEvent(BajaContext ctx, Page p, PageEvent event)
	{
		HttpServletRequest req = ctx.getServletRequest();
		
		String pName = p.getName();
		
        if ("admin/rep/compTargetList".equals(pName)) {
			Help.setHelpTopic(ctx, "oem_admin_cs_groups_properties");
        } else if ("admin/rep/compTargetNewMet".equals(pName)) {
			Help.setHelpTopic(ctx, "oem_admin_cs_groups_summary_metrics");
        } else if ("admin/rep/compTargetSum".equals(pName)) {
			Help.setHelpTopic(ctx, "oem_admin_cs_groups_view_summary");
        } else if ("admin/rep/compTargetCreate".equals(pName)) {
			Help.setHelpTopic(ctx, "oem_admin_cs_groups_create");
        }

		return new EventResult(p);
	}	
	
	/**
	 * Handles train and table-paging clicks. For a train click ("ctNav") the work goes to the
	 * handler of the page being left, so it can validate and save that page's input before moving;
	 * for the two paged tables it records the chosen range in a page property and redisplays the
	 * page.
	 */
	public static EventResult doGoto(BajaContext ctx, Page p, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		String edit = p.getProperty("edit");
		int operation = 0;						// 1: edit mode
		if (edit != null && edit.equals("true")) operation = 1;
		String src = event.getParameter("source");	
		
		// Store return url
		String returnUrl = p.getProperty("returnUrl");
		if(returnUrl != null) {
			p.setProperty("returnUrl", returnUrl);	
		}
		
		if (src.equals("ctNav")) {
			String currentPageName = p.getName();
			String newPage = null;

			int entry = Integer.parseInt(event.getParameter("value")) - 1; /* 1 based transition */
			if (m_log.isDebugEnabled()) m_log.debug("index: " + entry);
			
			GenDataObjectList trainList = getTrainList(ctx.getServletRequest());			// get wizard list
			newPage = getNextPageName(entry, trainList);
			
			if (m_log.isDebugEnabled()) m_log.debug("newPage: " + newPage);

			// Let the individual page components handle errors
			
			if (p.getName().equals("admin/rep/compTargetList")) {
				// handleTargetEvents moves to the metrics step whenever validation passes,
				// whichever step was clicked, while handleNewMetricsEvents compares the clicked
				// step with its own index to decide between summary and list step.
				return handleTargetEvents(ctx, p, event);
			} else if (p.getName().equals("admin/rep/compTargetNewMet")) {
				return handleNewMetricsEvents(ctx, p, event);
			} else if (p.getName().equals("admin/rep/compTargetSum")) {
				// From the summary step any train click leads to the metrics step, carrying
				// returnUrl and the edit properties, without touching the cache.
				Page temp = new Page("admin/rep/compTargetNewMet");
				if(returnUrl != null) {
					temp.setProperty("returnUrl", returnUrl);
				}
				addEditProps(p, temp);
				return handleDefaultEvent(ctx, temp, event);
			}
		} else if (src.equals(NEW_METRICS_TABLE_NAME)) {
			// Stores the range chosen on the new-metrics table; getSummary reads it back as
			// "NewMetricsNavigationValue".
			p.setProperty(NEW_METRICS_TABLE_NAME + NAVIGATION_VALUE, event.getParameter("value"));
			return handleDefaultEvent(ctx, p, event);
		} else if (src.equals(SELECTED_TARGETS_TABLE_NAME)) {
			p.setProperty(SELECTED_TARGETS_TABLE_NAME + NAVIGATION_VALUE, event.getParameter("value"));
			return handleDefaultEvent(ctx, p, event);
		}
		// A source other than the three above, or a train click on a page not matched, yields
		// null.
		return null;
	}	
	
	/**
	 * Records the sort column and state under the source table's name; for example source
	 * "SelectedTargets" sets "SelectedTargetsvalue" and "SelectedTargetsstate", which getSummary
	 * reads to sort that table.
	 */
	public static EventResult doSort(BajaContext ctx, Page p, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN doSort");
		String value = event.getParameter("value");
		String state = event.getParameter("state");
		String type = event.getParameter("source");
	
		p.setProperty(type+ "value", value);
		p.setProperty(type+ "state", state);
	
		return handleDefaultEvent(ctx, p, event);
	}
	
	/**
	 * Drops this wizard's cache entry, then redirects to returnUrl or, when none is set, to the
	 * groups page.
	 */
	public static EventResult handleCancel(BajaContext ctx, Page p, PageEvent event)
	{
		// Clean the cache entry
		cleanCache(ctx, p);
		// Fetch the returnUrl
		String returnURL = p.getProperty("returnUrl");
		if(returnURL == null) {
			returnURL = getGroupsURL(ctx);
		}
		return handleDefaultEvent(ctx, RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(ctx, returnURL)), event);	
	}
	
	/**
	 * Asks the integration manager for the TARGET_FOLDER page URL with ctxType=Groups; used as the
	 * fallback destination on cancel, delete, main-page events and data loss.
	 */
	private static String getGroupsURL(BajaContext ctx) {
		ServletContext s = (ServletContext) ctx.getService(ServletContext.class, null);
		HttpServletRequest req = ctx.getServletRequest();
		IntegrationManager im = IntegrationManager.getInstance(s);
		URLGenerator ug = im.getPageURLGenerator("TARGET_FOLDER");
		HashMap h = new HashMap(1);
		h.put("ctxType", "Groups");
		return ug.getURL(s, req, h);
	}
	
	/**
	 * Resets the cache entry for the page's mode, target and type, so the next run of the wizard
	 * starts without the old state.
	 */
	private static void cleanCache(BajaContext ctx, Page p) {
		CacheManager cm = (CacheManager) ServiceUtil.getService(ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");
		cm.resetCachedObject(ctx.getServletRequest().getSession(), getCacheName(p));
	}
	
	/**
	 * Derives the cache key from page properties, checking edit before view. Example: edit of
	 * target "g1" with type "composite" gives "CompTargetCache-edit-$tgt=g1$type=composite", while
	 * create mode has no target, so every create run in one session shares "CompTargetCache". All
	 * pages of one run must carry the same edit/view, target and type properties, which is why
	 * addEditProps copies them onto each next page.
	 */
	private static String getCacheName(Page page) {
		String name = COMP_TARGET_CACHE_NAME;
		String view = page.getProperty("view");
		String edit = page.getProperty("edit");
		if (edit != null && edit.equals("true")) {
            String target = page.getProperty("target");
            String type = page.getProperty("type");
            name = COMP_TARGET_CACHE_NAME + '-' + "edit" + '-' + "$tgt=" + target + "$type=" + type;
        } else if(view != null && view.equals("true")) {
        	String target = page.getProperty("target");
            String type = page.getProperty("type");
            name = COMP_TARGET_CACHE_NAME + '-' + "view" + '-' + "$tgt=" + target + "$type=" + type;
        } 
		
		return name;
	}
	
	/**
	 * Data for the general-properties step. A page-level error set by preloading returns at once
	 * with only the error fields. Otherwise it rebuilds the right-hand shuttle list from the
	 * cached "selectedItems" string, supplies the type choice list, and fills the left-hand list
	 * with targets of the chosen type that are not already selected.
	 */
	public static DataObject getTargetsListData(RenderingContext context, String section, String selectExp)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext ctx = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest req = ctx.getServletRequest();
		boolean edit = false;
		String pEdit = page.getProperty("edit");
		if (pEdit != null && pEdit.equals("true")) edit = true;
		DictionaryData data = new DictionaryData();
		
		data.put("edit", edit+ "");
		
		String errHdr = (String)page.getProperty("errHeader");
		String error = (String)page.getProperty("error");
		String errMsg = (String)page.getProperty("errMsg");
		// These properties come from preLoadCompositeData when loading the group failed; the page
		// then renders only the error.
		if ("true".equals(error)) {
			data.put("error", error);			
			if (errHdr != null) data.put("errHeader", errHdr);
			data.put("errMsg", errMsg);
			return data;
		}
		String typeName = "";
		Vector vClaimedTargets = new Vector();
		String itemType = page.getProperty("itemType");
 		if (m_log.isDebugEnabled()) m_log.debug("itemType: " + itemType);
		
		// Validation flags put on the request by handleTargetEvents are turned into error messages
		// here.
		if (hasErrorOccurred(page, req)) {
			ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
			ErrorUtil.getErrorData(data, req, getListOfErrors(page), getErrorDetails(page, b), "errorData", "errorOccurred");
		}
		
		Hashtable cachedData = getCachedObject(context);
		if (cachedData != null) {
			if (m_log.isDebugEnabled()) m_log.debug("\n\t\t\tObject found in cache for getTargetNameData() ...\n");								
			String compTargetName = (String) cachedData.get("compTargetName");
			
			if (m_log.isDebugEnabled()) m_log.debug("got from cache name: " + compTargetName);
			if (compTargetName != null) {
				data.put("compTargetName", compTargetName);
			}
			
			GenDataObjectList selectedtargetsBySelectedTypeList = new GenDataObjectList(false);

			String selectedItems = (String)cachedData.get("selectedItems");
			if (m_log.isDebugEnabled()) m_log.debug("selectedItems: " + selectedItems);
			Hashtable targetTypeNameTable = (Hashtable)cachedData.get(TARGET_TYPE_NAME_TABLE);
			if (targetTypeNameTable == null) targetTypeNameTable = new Hashtable();
			
			StringTokenizer tokens = null;
			// selectedItems has the form "name|type;name|type;"; empty tokens and tokens without
			// SEP are skipped, and the whole token becomes the "selID".
			if (selectedItems != null) {
				tokens = new StringTokenizer(selectedItems, ";");
			}
			
			while (tokens != null && tokens.hasMoreTokens()) {
				String item = tokens.nextToken();
				
     			if (m_log.isDebugEnabled()) m_log.debug(" item: " + item);
				
				if (item != null && item.trim().length() != 0) {
					if (item.indexOf(SEP) != -1) {
						DictionaryData ddata = new DictionaryData();
						String tname = item.substring(0, item.indexOf(SEP));
						String ttype = item.substring(item.indexOf(SEP)+1, item.length());
						
						// Targets whose type differs from the chosen item type get the type's
						// display name appended, e.g. "web1 (Host)"; a type missing from the
						// table, or one equal to the item type, shows the bare name.
						if (ttype != null && !ttype.equals(itemType)) {
							String typeName1 = (String)targetTypeNameTable.get(ttype);
							if (typeName1 != null) {
								ddata.put("selected", tname+ " (" +typeName1+ ")");
							} else {
								ddata.put("selected", tname);
							}
						} else {
							ddata.put("selected", tname);
						}
						
						
						ddata.put("selID", item);
						selectedtargetsBySelectedTypeList.addItem(ddata);
						
						// The collected ids go to getTargetList so already chosen targets are left
						// out of the available list.
						vClaimedTargets.addElement(item);
					}
				}				
			}
			
			data.put("selectedType", selectedtargetsBySelectedTypeList);
		
			// Both flags default to TRUE; only the string "true" stored under noPerformance or
			// noAvailability turns them off.
			String noPerf = (String)cachedData.get("noPerformance");
			if (noPerf != null && noPerf.equals("true")) {
				data.put("hasPerformance", Boolean.FALSE);
			} else {
				data.put("hasPerformance", Boolean.TRUE);
			}
			
			String noAvail = (String)cachedData.get("noAvailability");
			if (noAvail != null && noAvail.equals("true")) {
				data.put("hasAvailability", Boolean.FALSE);
			} else {
				data.put("hasAvailability", Boolean.TRUE);
			}
		}
		
		// getTargetTypeList stores a cache entry on every path, so getTargetList below, which
		// reads the cache without a null check, must run after it.
		data.put("typeName", getTargetTypeList(context, itemType));
		
		if (itemType != null && !itemType.equals(EMPTY_LIST_ENTRY)) {
	 		data.put("row", getTargetList(context, vClaimedTargets, itemType));
		} else {
			if (m_log.isDebugEnabled()) m_log.debug("no targets to be obtained");
			// Give it an empty Shuttle list
			data.put("row", new GenDataObjectList(false));
		}
		
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return data;
	}
	
	/**
	 * Handles events on the general-properties step. On "goto" it validates the name (create mode
	 * only) and that at least one target is chosen, flagging errors as request attributes and
	 * staying on the page; on "Go" it redisplays the page for the chosen item type. It then saves
	 * name and selection to the cache, and when moving on it builds per-type target lists, loads
	 * summary metrics for newly seen types and prepares everything the metrics and summary steps
	 * read.
	 */
	public static EventResult handleTargetEvents(BajaContext ctx, Page p, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");					
		Page temp = null;
		String selItems = event.getParameter("selTarget"+SHUTTLE_TRAILING);
		if (m_log.isDebugEnabled()) m_log.debug("selectedItems: " + selItems);

		String compTargetName = event.getParameter("compTargetName");
		String itemType = event.getParameter("itemTypeChoice");
		
		String returnUrl = p.getProperty("returnUrl");

 		if (m_log.isDebugEnabled()) m_log.debug("itemType: " + itemType);
		
		boolean edit = false;
		String pEdit = p.getProperty("edit");
		// In edit mode the group name comes from page property "target" rather than the request,
		// and none of the name checks below are applied.
		if (pEdit != null && pEdit.equals("true")) {
			edit = true;
			compTargetName = p.getProperty("target");			
 		}
		
		if (m_log.isDebugEnabled()) m_log.debug("Composite target Name: " + compTargetName);
		
		
		boolean noerr = true;
		boolean toNewMet = false;
		if (event.getName().equals("goto")) {
			toNewMet = true;							
			
			String currentPageName = p.getName();
			
			int index;
			int entry = Integer.parseInt(event.getParameter("value")) - 1; /* 1 based transition */
			
			// edit case: no target name check, below
			
			noerr = true;
			temp = new Page(currentPageName);			
			HttpServletRequest req = ctx.getServletRequest();
			
			// Checks in order: blank name, more than 256 characters, then verifyName; only the
			// first failure is flagged. Example: "1group" passes the first two and fails
			// verifyName because it starts with a digit.
			if (!edit && (compTargetName == null || compTargetName.trim().length() == 0)) {
				// if no name, show error and block the event
				noerr = false;
				req.setAttribute("showTargetNameError", Boolean.TRUE);			
			} else if (!edit && compTargetName.length() > 256) {
				noerr = false;
				req.setAttribute("showTargetLenError", Boolean.TRUE);			
			} else if (!edit && !verifyName(compTargetName)) {
				noerr = false;
				req.setAttribute("showTargetNameInvError", Boolean.TRUE);			
			}
			
			// The trimmed name is what gets cached and later sent to the database; the length
			// check above ran on the untrimmed value.
			if (!edit && noerr) {
				compTargetName = compTargetName.trim();
			}
			
			// Every shuttle item ends with ';', so a value without any ';' means nothing was
			// chosen; an absent parameter is treated the same way.
			if (selItems != null) {
				index = 0;
				index = selItems.indexOf(';');
				if (index == -1) {
					noerr = false;			// if no targets select, show error and block the event
					req.setAttribute("showSelectTargetError", Boolean.TRUE); 
				}
			} else {
				noerr = false;			// if no targets select, show error and block the event
				req.setAttribute("showSelectTargetError", Boolean.TRUE);
			}
			
			if (noerr == true) {
				temp = new Page("admin/rep/compTargetNewMet");				
			}
			if (m_log.isDebugEnabled()) m_log.debug("current page name: " + currentPageName);
			if (m_log.isDebugEnabled()) m_log.debug("next page name: " + temp.getName());
		} else if (event.getName().equals("Go")) {
			// if "Go" on the treenavigator, refresh the same page to reflect the item type
			temp = new Page("admin/rep/compTargetList");
			temp.setProperty("itemType", itemType);
		} 
		
		// The cache is written even when validation failed, so the redisplayed page keeps the
		// typed name and the chosen targets.
		Hashtable cachedData = getCachedObject(ctx, p);
		if (m_log.isDebugEnabled()) m_log.debug("Cached Data: " + cachedData);
		
		if (cachedData == null) cachedData = new Hashtable();

		if (compTargetName != null) { cachedData.put("compTargetName", compTargetName); }
		
		String oldSelectedItems = (String)cachedData.get("selectedItems");
		if (m_log.isDebugEnabled()) m_log.debug("oldSelectedItems: " + oldSelectedItems);
		if (m_log.isDebugEnabled()) m_log.debug("selectedItems: " + selItems);
		
		// A missing shuttle parameter keeps the previously cached selection instead of clearing
		// it.
		if (selItems != null) {
			cachedData.put("selectedItems", selItems);
		}
		
		setCachedObject(ctx, p, cachedData);
		
		if (toNewMet && noerr == true) {
			StringTokenizer tokens = null;
			Vector itemsList;
			if (selItems != null) {
				tokens = new StringTokenizer(selItems, ";");
			}
			
			Vector orderItems;
			Hashtable tgtsTable = new Hashtable();
			Hashtable tgtsTableAvail = (Hashtable)cachedData.get(ALL_METRICS_LIST);
			if (tgtsTableAvail == null) tgtsTableAvail = new Hashtable();						

			Hashtable tgtsSummaryTableAvail = (Hashtable)cachedData.get(ALL_SUMMARY_METRICS_LIST);
			if (tgtsSummaryTableAvail == null) tgtsSummaryTableAvail = new Hashtable();						

			// Filled by getTargetTypeList or preLoadCompositeData before this step runs; maps type
			// id to display name.
			Hashtable typeTable = (Hashtable)cachedData.get(TARGET_TYPE_NAME_TABLE);
			Vector orderTypes = new Vector();
			Hashtable newmetrictables = (Hashtable)cachedData.get(NEW_METRICS_LIST);
			orderItems = (Vector)cachedData.get(NEW_METRIC_NAMES);
			boolean calculateDisplay = false;
 
			GenDataObjectList[] availAggMetricsList = new GenDataObjectList[1];
			// availTargets from an earlier pass or from preloading lets each target's "selected"
			// mark survive another pass through this step, via extractTargetSelection.
			availAggMetricsList[0] = (GenDataObjectList)cachedData.get("availTargets");
			
			boolean changeOldties = false;
			DictionaryData oldAvailAggMetricsData = null;
			if (availAggMetricsList[0] != null) {
				changeOldties = true;
				oldAvailAggMetricsData = extractTargetSelection(availAggMetricsList[0]);
			}
			
			// Earlier picked new metrics exist only after a previous pass or a preload; they are
			// filtered against the label table further down.
			if (newmetrictables != null) {
				calculateDisplay = true;
			}
			
			String name = "";
			String dtype = "";
			String typeD = "";
			
			// One row per chosen target, in blocks of 10, sorted with TypeAndNameComparator on
			// typeName.
			GenDataObjectList aData = new GenDataObjectList(true, 10);
			ColumnInfo columnInfo3[] = new ColumnInfo[1];
			columnInfo3[0] = new ColumnInfo("typeName", new TypeAndNameComparator(), true);
			aData.setColumnInfo(columnInfo3);

			GenDataObjectList selectedAndFullTypeList = new GenDataObjectList(false);
			ColumnInfo columnInfo4[] = new ColumnInfo[1];
			columnInfo4[0] = new ColumnInfo("typeName", new TargetTypeComparator(), true);
			selectedAndFullTypeList.setColumnInfo(columnInfo4);

			Hashtable selectedTypesRecorder = new Hashtable();
			Hashtable selectd = new Hashtable();

			// Splits each "name|type" token: tgtsTable collects names per type id,
			// selectedTypesRecorder records type ids, selectd their display names, and orderTypes
			// the types whose summary metrics are not cached yet. Example: "h1|host;h2|host;" on a
			// first pass yields tgtsTable {host: [h1, h2]} and orderTypes [host].
			while (tokens != null && tokens.hasMoreTokens()) {
				String item = tokens.nextToken();
				
     			if (m_log.isDebugEnabled()) m_log.debug(" item: " + item);
				
				if (item != null && item.trim().length() != 0) {
					if (item.indexOf(SEP) != -1) {
						name = item.substring(0, item.indexOf(SEP));
						typeD = item.substring(item.indexOf(SEP)+1, item.length());
						
						// record the selected types and their display names
						selectedTypesRecorder.put(typeD, typeD);
						selectd.put(typeD, typeTable.get(typeD));
						
						itemsList = (Vector)tgtsTable.get(typeD);
						if (itemsList == null) {
							itemsList = new Vector();
							tgtsTable.put(typeD, itemsList);
						}
						
						itemsList.addElement(name);
						
						if (tgtsSummaryTableAvail.get(typeD) == null && !orderTypes.contains(typeD)) {
							orderTypes.addElement(typeD);
						}
					}
				}				
			}
			
			// getMetricsList adds an entry to tgtsSummaryTableAvail for each listed type, even
			// with no rows, and stores METRIC_LABEL_TABLE in the cache; the cache is read again so
			// that table is seen below.
			if (orderTypes.size() > 0) {
				getMetricsList(ctx, p, tgtsSummaryTableAvail, orderTypes);
				cachedData = getCachedObject(ctx, p);
			}			
			GenDataObjectList tmpObjList = (GenDataObjectList)cachedData.get("allTargetTypes");
			Hashtable metriclabeltable = (Hashtable)cachedData.get(METRIC_LABEL_TABLE);
			
			GenDataObjectList selectedMetricsObjList = new GenDataObjectList(false);
			Hashtable newmap = new Hashtable();
			Vector neworderlist = new Vector();
			// allTargetTypes starts with the blank and all-types entries, which the loop skips by
			// their availID.
			int sizeAll = tmpObjList.getLength();
			DictionaryData emptyEntry = new DictionaryData();
			emptyEntry.put("available", EMPTY_LIST_ENTRY);
			emptyEntry.put("availID", EMPTY_LIST_ENTRY);
			// With this blank first entry always present, the list has more than one entry exactly
			// when some selected type offers at least one summary metric.
			selectedMetricsObjList.addItem(emptyEntry);
			
			for (int i=0; i<sizeAll; i++) {
				DictionaryData data = (DictionaryData)tmpObjList.getItem(i);
				String availID = (String)data.selectValue(null, "availID");
				if (availID != null && !availID.equals(EMPTY_LIST_ENTRY) && !availID.equals(SELECT_ALL_TARGET_TYPES)) {
					// if the selected types list contains the current one?
					if (selectedTypesRecorder.get(availID) != null) {
						// yes
						String typeName = (String)data.selectValue(null, "available");
						Vector v = (Vector)tgtsSummaryTableAvail.get(availID);
						if (v != null && v.size() != 0) {
							int numMetrics = v.size();
							for (int j=0; j<numMetrics; j++) {
								data = new DictionaryData();
								String met = (String)v.elementAt(j);
								// Entries read "TypeDisplay:MetricLabel:ColumnLabel", the same
								// form used as keys of METRIC_LABEL_TABLE and NEW_METRICS_LIST.
								data.put("available", typeName + ":" + met);
								data.put("availID", typeName + ":" + met);
								selectedMetricsObjList.addItem(data);
							}
						}
					}
				} 
			}			

			// keep only the previously chosen new metrics whose metric still exists
			if (calculateDisplay == true) {
				// An earlier pick is kept only if its label is still a key of the label table,
				// i.e. its type is still selected and the metric still qualifies; the kept entry
				// carries over the earlier newMetricName.
				int sz = orderItems.size();
				for (int i=0; i<sz; i++) {
					String newMetricName = (String)orderItems.elementAt(i);
					if (newMetricName != null && newMetricName.trim().length() != 0) {
						Hashtable metrictables = newmetrictables;
						
						DictionaryData newMetricData = (DictionaryData)metrictables.get(newMetricName);
						if (newMetricData != null) {
							String minfo = (String)newMetricData.selectValue(null, "metricName");
							if (minfo != null && metriclabeltable.containsKey(minfo)) {
								neworderlist.addElement(newMetricName);
								DictionaryData ddd = new DictionaryData();
								ddd.put("newMetricName", (String)newMetricData.selectValue(null, "newMetricName"));
								ddd.put("metricName", newMetricName);
								newmap.put(newMetricName, ddd);
							}
						}
					}
				}
			}

			// putting a row for each item. in this way, we can get ready for sorting
			Enumeration keys = tgtsTable.keys();
			// Adds one type row per type and one row per target; Hashtable order is arbitrary, so
			// both lists are sorted right after this loop.
			while (keys.hasMoreElements()) {
				typeD = (String)keys.nextElement();
				itemsList = (Vector)tgtsTable.get(typeD);
				if (itemsList != null && itemsList.size() > 0) {
					DictionaryData data = new DictionaryData();
					data.put("typeName", (String)typeTable.get(typeD));
					data.put("id", typeD);
					selectedAndFullTypeList.addItem(data);
					int noic = itemsList.size();					
					for (int i=0; i<noic; i++) {
						name = (String)itemsList.elementAt(i);
						dtype = name + SEP + typeD;
						data = new DictionaryData();
						data.put("targetName", name);
						data.put("typeName", (String)typeTable.get(typeD));
						data.put("id", dtype);
						if (changeOldties == true) {
							// Restores the "selected" value recorded earlier for the same
							// "name|type" id.
							String selectValue = (String)oldAvailAggMetricsData.selectValue(null, dtype);
							if (selectValue != null) {						 
								data.put("selected", selectValue);
							}							
						}
						aData.addItem(data);
					}
				}
			}

			aData.sort(0);
			selectedAndFullTypeList.sort(0);
	            
			// The literal keys below are the same strings as AGG_AVAIL_METRICS_LIST,
			// NEW_METRICS_LIST and NEW_METRIC_NAMES, which the later steps read.
			cachedData.put(SEL_TYPE_TARGET_LIST, tgtsTable);	// {type name: selected targetname list}
			cachedData.put(SEL_TYPE_LIST, selectedAndFullTypeList);			// selected target types
			cachedData.put("availTargets", aData);		// selected targets (with names)
			cachedData.put("aggregateMetricsList", selectedMetricsObjList);		// available target metric groups
			cachedData.put("newMetricList", newmap);		// new metrics by name
			cachedData.put("aggregateMetricNames", neworderlist);		// new metric names
			cachedData.put(ALL_METRICS_LIST, tgtsTableAvail);
			cachedData.put(ALL_SUMMARY_METRICS_LIST, tgtsSummaryTableAvail);
			cachedData.put(NEW_TYPES_LIST, selectedTypesRecorder);
			cachedData.put(NEW_DISPLAY_TYPES_LIST, selectd);
			
			setCachedObject(ctx, p, cachedData);
		}
		
		if (m_log.isDebugEnabled()) m_log.debug("OUT");		
		
		// Copies edit-mode properties so the next page maps to the same cache entry.
		addEditProps(p, temp);
		
		if(returnUrl != null) {
			temp.setProperty("returnUrl",returnUrl);
		}

		return handleDefaultEvent(ctx, temp, event);
	}
	
	/**
	 * Data for the metrics step, read from the cache. It offers a choice of the selected target
	 * types, the summary metrics of the chosen type that are not yet picked, and the list already
	 * picked; with no cache entry it returns only the data-loss error fields.
	 */
	public static DataObject getNewMetricsData(RenderingContext context, String section, String selectExp)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext ctx = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest req = ctx.getServletRequest();
		DictionaryData data = new DictionaryData();
		
		if (hasErrorOccurred(page, req)) {
			ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
			ErrorUtil.getErrorData(data, req, getListOfErrors(page), getErrorDetails(page, b), "errorData", "errorOccurred");
		}
		
		Hashtable cachedObject = getCachedObject(context);
		if (cachedObject == null) {
			handleDataLoss(ctx, data);
			return data;
		}
		
		GenDataObjectList tmp = new GenDataObjectList(false);		
		Vector availTgtsMetricNames = (Vector)cachedObject.get(NEW_METRIC_NAMES);
		Hashtable newMap = (Hashtable)cachedObject.get(NEW_METRICS_LIST);
		GenDataObjectList selectedMetricsObjList = (GenDataObjectList)cachedObject.get(AGG_AVAIL_METRICS_LIST);
		
		// The list always holds a leading blank entry, so more than one entry means at least one
		// summary metric exists for the selected types.
		if (selectedMetricsObjList != null && selectedMetricsObjList.getLength() > 1) {
			data.put("hasSummaryMetrics", "true");
			
			String itemType = page.getProperty("itemType");
			
			GenDataObjectList targettypesList = new GenDataObjectList(false);	

			Hashtable typeTable = (Hashtable)cachedObject.get(TARGET_TYPE_NAME_TABLE);
			Hashtable tgtsTableAvail = (Hashtable)cachedObject.get(ALL_SUMMARY_METRICS_LIST);
			
			Hashtable allTypes = (Hashtable)cachedObject.get(NEW_TYPES_LIST);
			Hashtable allDisplayTypes = (Hashtable)cachedObject.get(NEW_DISPLAY_TYPES_LIST);
			
			if (allTypes != null && allTypes.size() > 0) {
			
				DictionaryData data2 = new DictionaryData();
				data2.put("available", EMPTY_LIST_ENTRY);
				data2.put("availID", EMPTY_LIST_ENTRY);
				targettypesList.addItem(data2);			
			
				// elements() yields type ids, because NEW_TYPES_LIST maps each id to itself; the
				// display name comes from the type table.
				Enumeration keys = allTypes.elements();
				while (keys.hasMoreElements()) {
					String targetid = (String)keys.nextElement();
					String display = (String)typeTable.get(targetid);
					data2 = new DictionaryData();
					
					data2.put("available", display);
					data2.put("availID", targetid);
					if (itemType != null && itemType.equals(targetid)) {
						data2.put("selected", "true");						
					}
					
					targettypesList.addItem(data2);
				}
				
				ColumnInfo columnInfo[] = new ColumnInfo[1];
				columnInfo[0] = new ColumnInfo("available", new NamedStringComparator("available"), true);
				targettypesList.setColumnInfo(columnInfo);
				targettypesList.sort(0);
				
				data.put(SELECTED_TARGET_TYPES, targettypesList);
			}
			
			// metrics holds "MetricLabel:ColumnLabel" strings; prefixing the type display name
			// gives the same key form as the picked list, so picked metrics can be excluded by
			// key.
			if (itemType != null && itemType.trim().length() > 0) {
				GenDataObjectList metriclist = new GenDataObjectList(false);
				String typeName = (String)typeTable.get(itemType);
				Vector metrics = (Vector)tgtsTableAvail.get(itemType);
				
				if (metrics != null && metrics.size() != 0) {
					
					int numMetrics = metrics.size();
					
					for (int j=0; j<numMetrics; j++) {
						String met = (String)metrics.elementAt(j);
						// can't offer the selected one again.
						if (availTgtsMetricNames != null && !availTgtsMetricNames.contains(typeName + ":" + met)) {
							DictionaryData data3 = new DictionaryData();
							data3.put("available", met);
							data3.put("availID", typeName + ":" + met);						
							metriclist.addItem(data3);
						}
					}
					
					ColumnInfo columnInfo[] = new ColumnInfo[1];
					columnInfo[0] = new ColumnInfo("available", new NamedStringComparator("available"), true);
					metriclist.setColumnInfo(columnInfo);
					metriclist.sort(0);
					
					data.put("newMetrics", metriclist);
				}
			}

			// Picked metrics are shown as "Label:Column (Type)" and only when their type is still
			// selected; for example "Host:Load:CPU" shows as "Load:CPU (Host)".
			if (availTgtsMetricNames != null && availTgtsMetricNames.size() > 0) {
				GenDataObjectList selectedMetricList = new GenDataObjectList(false);
				
				int sz1 = availTgtsMetricNames.size();
				for (int i=0; i<sz1; i++) {
					String selectedNewMetricName = (String)availTgtsMetricNames.elementAt(i);
					DictionaryData metricList = new DictionaryData();
					String typeName = selectedNewMetricName.substring(0, selectedNewMetricName.indexOf(":"));
					
					if (allDisplayTypes.containsValue(typeName)) {
						metricList.put("available", selectedNewMetricName.substring(selectedNewMetricName.indexOf(":")+1) + " (" +typeName+")");
						metricList.put("availID", selectedNewMetricName);
						selectedMetricList.addItem(metricList);
					}					
				}
				
				data.put(SELECTED_METRICS, selectedMetricList);				
			}			
		} else {
			data.put("hasSummaryMetrics", "false");
		}
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return data;
	}
	
	/**
	 * Handles events on the metrics step. It rebuilds the picked list from the trailing shuttle
	 * parameter, derives a summary metric name for each pick, caches both, and chooses the next
	 * page: same page on "Go" or on a duplicate, summary on a forward train click, list step
	 * otherwise.
	 */
	public static EventResult handleNewMetricsEvents(BajaContext ctx, Page p, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");		
		
		HttpServletRequest req = ctx.getServletRequest();
		boolean edit = false;
		String pEdit = p.getProperty("edit");
		if (pEdit != null && pEdit.equals("true")) edit = true;
		Page page = null;
		
		Hashtable cachedData = getCachedObject(ctx, p);
		// With no cache entry the page is redisplayed, where getNewMetricsData shows the data-loss
		// message.
		if (cachedData == null) {			// in case of data loss
			return handleDefaultEvent(ctx, p, event); 
		}
		
		String name = p.getName();
		page = new Page(name);	
		
		boolean toAgg = false;
		String itemType = event.getParameter(SELECTED_ITEM_TYPE);
		
		// "Go" reloads this page for the chosen item type instead of moving on.
		if (event.getName().equals("Go")) {
			toAgg = true;
			page.setProperty("itemType", itemType);
		} 
			
		String newList = event.getParameter("NewMetrics"+SHUTTLE_TRAILING);
		Vector aggNames = (Vector)cachedData.get(NEW_METRIC_NAMES);
		Hashtable aggHash = (Hashtable)cachedData.get(NEW_METRICS_LIST);
		Vector nms = new Vector();
		Hashtable hms = new Hashtable();
		// Example: "Host:Load:CPU;" gives nms [Host:Load:CPU] and an hms entry whose newMetricName
		// is "Host Load CPU Summary".
		if (newList != null) {
			StringTokenizer toks = new StringTokenizer(newList, ";");
			while (toks.hasMoreTokens()) {			
				String entry = toks.nextToken();
				if (entry.trim().length() > 0) {
					nms.addElement(entry);
					DictionaryData data7 = new DictionaryData();
					data7.put("newMetricName", getSummaryMetricName(entry));
					data7.put("metricName", entry);
					hms.put(entry, data7);
				}
			}
		}
		
		if (m_log.isDebugEnabled()) m_log.debug("Names: " + nms);
		if (m_log.isDebugEnabled()) m_log.debug("Metric List: " + hms);
		// Cached even when a duplicate is found, so the redisplayed page shows the submitted picks
		// together with the error.
		cachedData.put(NEW_METRICS_LIST, hms);
		cachedData.put(NEW_METRIC_NAMES, nms);
				
		
		// check if there is any duplication in the metrics selected.
		boolean maynext = true;
		boolean tosum = false;
	
		String src = event.getParameter("source");		
		// Only a train click on a later step counts as moving forward; from step index 1, a value
		// of 3 gives 1 < 2 and leads to the summary.
		if (event.getName().equals("goto") && "ctNav".equals(src)) {
			GenDataObjectList pagesList = getTrainList(req);			// get wizard list
			int retIndex = getPageIndex(name, pagesList);				// current page index
			if (retIndex < Integer.parseInt(event.getParameter("value"))-1) {		// as long as the step forward, even one step, check errors
				tosum = true;
			}			
		}
		
		// The Hashtable keeps one entry per distinct label while the Vector keeps every pick, so
		// differing sizes mean a metric was picked twice.
		if (nms.size() != hms.size()) {
			maynext = false;
			req.setAttribute("showDupNewMetricNameError", Boolean.TRUE);
		}
		if (maynext && !toAgg && !tosum) {		// step back to the previous page
			page = new Page("admin/rep/compTargetList");
		} else if (maynext && !toAgg && tosum) {
			page = new Page("admin/rep/compTargetSum");
		}		
		
		String returnUrl = (String)p.getProperty("returnUrl");
		if (returnUrl != null) {
			page.setProperty("returnUrl", returnUrl);	
		}
		
		if (m_log.isDebugEnabled()) m_log.debug("current page name: " + p.getName());
		if (m_log.isDebugEnabled()) m_log.debug("next page name: " + page.getName());
		if (m_log.isDebugEnabled()) m_log.debug("CompTargetManager.handleNewMetricsEvents(): OUT");
				
		addEditProps(p, page);
		
		// Saved under the cache name of p, which equals the next page's name because addEditProps
		// copied the edit properties.
		setCachedObject(ctx, p, cachedData);
		return handleDefaultEvent(ctx, page, event);
	}
	
	/**
	 * Data for the summary step: the chosen targets and the new metrics, each as a sortable table
	 * in blocks of 10, plus any finish error passed back by handleFinish.
	 */
	public static DataObject getSummary(RenderingContext context, String section, String selectExp)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext ctx = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		DictionaryData data = new DictionaryData();
		String err = page.getProperty("error");
		String errMsg = page.getProperty("errMsg");
		ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
		
		if ("true".equals(err)) {
			data.put("finishFailure", "true");
			data.put("finishErrMsg", errMsg);
		}
		
		Hashtable cachedObject = getCachedObject(context);
		if (cachedObject == null) {
			handleDataLoss(ctx, data);
			return data;
		}
		
		GenDataObjectList newTargetsList = new GenDataObjectList(true, 10);
		ColumnInfo columnInfo3[] = new ColumnInfo[2];
		columnInfo3[0] = new ColumnInfo(b.getString("NAME"), new TargetNameComparator(), true);
		columnInfo3[1] = new ColumnInfo(b.getString("TYPE"), new TargetTypeComparator(), true);		
		newTargetsList.setColumnInfo(columnInfo3);
		
		GenDataObjectList tmp = new GenDataObjectList(false);				
		Hashtable typeTable = (Hashtable)cachedObject.get(TARGET_TYPE_NAME_TABLE);
		GenDataObjectList viewTargets = (GenDataObjectList)cachedObject.get("availTargets");
		Vector availTgtsMetricNames = (Vector)cachedObject.get(NEW_METRIC_NAMES);
		Hashtable newMap = (Hashtable)cachedObject.get(NEW_METRICS_LIST);
		String name2 = (String)cachedObject.get("compTargetName");
		data.put("targetName", name2);
    
		int max = viewTargets.getMax();
		for (int i=0; i<max; i++) {
			DictionaryData d = (DictionaryData)viewTargets.getActualItem(i);
			DictionaryData newTTarget = new DictionaryData();
			newTTarget.put("targetName", (String)d.selectValue(null, "targetName"));
			newTTarget.put("typeName", (String)d.selectValue(null, "typeName"));			
			newTargetsList.addItem(newTTarget);
		}
		
		// Paging data is set only when the list is longer than a block. "all" shows every row and
		// reports 1; a number n starts the view at row index n-1 and reports n+1; no range reports
		// 1.
		String range = (String)page.getProperty(SELECTED_TARGETS_TABLE_NAME+NAVIGATION_VALUE);	
		
		int max2 = newTargetsList.getMax();
		max = 0;
		if (max2 > newTargetsList.getBlockSize()) {
			data.put(SELECTED_TARGETS_TABLE_MAX_VALUE, newTargetsList.getMax()+ "");
			data.put(SELECTED_TARGETS_TABLE_MIN_VALUE, "1");
			data.put(SELECTED_TARGETS_TABLE_BLOCK_SIZE, newTargetsList.getBlockSize() + "");
			if (range != null && !range.trim().equals("")) {
				if (range.equals("all")) {
					newTargetsList.setStart(0);
					newTargetsList.setShowAll(true);
					data.put(SELECTED_TARGETS_TABLE_VALUE, "1");
				} else {
					int cur = Integer.parseInt(range);
					newTargetsList.setStart(cur-1);
					cur++;
					data.put(SELECTED_TARGETS_TABLE_VALUE, cur + "");					
				}
			} else {
				data.put(SELECTED_TARGETS_TABLE_VALUE, "1");
			}
		}
			
		// sorting start
		String sortOn = (String)page.getProperty(SELECTED_TARGETS_TABLE_NAME+"value");
		String sortState = (String)page.getProperty(SELECTED_TARGETS_TABLE_NAME+"state");
		
		// Sort column and state come from doSort. A non-numeric column gives -1 from
		// getSortColumn, any state other than "ascending" sorts descending, and an empty state
		// sorts with the list's default order.
		if (sortOn != null && !sortOn.trim().equals("")) {
			int start;
			boolean desc;
			start = getSortColumn(sortOn);
			desc = getAscending(sortState) ? false : true;
			if (sortState != null && !sortState.trim().equals("")) {
				newTargetsList.sort(start, desc);
			} else {
				newTargetsList.sort(start);			
			}	
		} 
		data.put(SELECTED_TARGETS_TABLE_COLUMNS, newTargetsList.getColumnData());
		// sorting end
		data.put("selTargets", newTargetsList);
		

		GenDataObjectList newMetricsList = new GenDataObjectList(true, 10);
		ColumnInfo columnInfo5[] = new ColumnInfo[3];
		columnInfo5[0] = new ColumnInfo(b.getString("NAME"), new NamedStringComparator("newMetricName"), true);
		columnInfo5[1] = new ColumnInfo(b.getString("TYPE"), new TargetTypeComparator(), true);
		columnInfo5[2] = new ColumnInfo(b.getString("METRIC"), new NamedStringComparator("metricName"), true);
		newMetricsList.setColumnInfo(columnInfo5);		

		// Only picked names whose cached entry has a matching metricName are listed; typeName is
		// the part of the label before its first ':'.
		int sz = availTgtsMetricNames.size();
		for (int i=0; i<sz; i++) {
			String nmn = (String)availTgtsMetricNames.elementAt(i);
			DictionaryData ddd3 = (DictionaryData)newMap.get(nmn);
			if (ddd3 != null) {
				String ms = (String)ddd3.selectValue(null, "metricName");
				if (ms != null && ms.equals(nmn)) {
					DictionaryData newMetData = new DictionaryData();
					String nm = (String)ddd3.selectValue(null, "newMetricName");
					newMetData.put("typeName", ms.substring(0, ms.indexOf(":")));
					newMetData.put("newMetricName", nm.substring(ms.indexOf(":")+1));
					newMetData.put("metricName", ms);				
					newMetricsList.addItem(newMetData);
				}
			}
		}

		range = (String)page.getProperty(NEW_METRICS_TABLE_NAME+NAVIGATION_VALUE);	
		
		max2 = newMetricsList.getMax();
		max = 0;
		if (max2 > newMetricsList.getBlockSize()) {
			data.put(NEW_METRICS_TABLE_MAX_VALUE, newMetricsList.getMax()+ "");
			data.put(NEW_METRICS_TABLE_MIN_VALUE, "1");
			data.put(NEW_METRICS_TABLE_BLOCK_SIZE, newMetricsList.getBlockSize() + "");
			if (range != null && !range.trim().equals("")) {
				if (range.equals("all")) {
					newMetricsList.setStart(0);
					newMetricsList.setShowAll(true);
					data.put(NEW_METRICS_TABLE_VALUE, "1");
				} else {
					int cur = Integer.parseInt(range);
					newMetricsList.setStart(cur-1);
					cur++;
					data.put(NEW_METRICS_TABLE_VALUE, cur + "");					
				}
			} else {
				data.put(NEW_METRICS_TABLE_VALUE, "1");
			}
		}
			
		// sorting start

		String sortOn2 = (String)page.getProperty("NewMetricsvalue");
		String sortState2 = (String)page.getProperty("NewMetricsstate");
		
		if (sortOn2 != null && !sortOn2.trim().equals("")) {
			int start;
			boolean desc;
			start = getSortColumn(sortOn2);
			desc = getAscending(sortState2) ? false : true;
			if (sortState2 != null && !sortState2.trim().equals("")) {
				newMetricsList.sort(start, desc);
			} else {
				newMetricsList.sort(start);			
			}	
		} 
		data.put(NEW_METRICS_TABLE_COLUMNS, newMetricsList.getColumnData());
		// sorting end

		data.put("newMetrics", newMetricsList);
		
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return data;
	}
	
	/**
	 * Saves the group. Cached members become {name, type id} rows and picked metrics become
	 * {summary name, type id, metric, column} rows; one procedure call receives them with mode 0
	 * for create or 1 for edit. On success it clears the cache, commits and goes to the
	 * confirmation page; on failure it rolls back and returns to the summary page with an error
	 * message.
	 */
	public static EventResult handleFinish(BajaContext ctx, Page p, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		boolean edit = false;
		String pEdit = p.getProperty("edit");
		if (pEdit != null && pEdit.equals("true")) edit = true;
		int addOrEdit = 0; /* add mode for default */
		
		if (edit) addOrEdit = 1;
		
		// With no cache entry the summary page is redisplayed and shows the data-loss message.
		Hashtable cachedObject = getCachedObject(ctx, p);
		if (cachedObject == null) {
			return handleDefaultEvent(ctx, p, event);
		}
		
		String compTargetName = (String)cachedObject.get("compTargetName");
		
		GenDataObjectList newTargetsList = new GenDataObjectList(false);
		GenDataObjectList viewTargets = (GenDataObjectList)cachedObject.get("availTargets");
		
		int max = viewTargets.getMax();
		ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
		
		for (int i=0; i<max; i++) {
			DictionaryData d = (DictionaryData)viewTargets.getActualItem(i);
			String key = (String)d.selectValue(null, "id");
			
			DictionaryData newTTarget = new DictionaryData();
			newTTarget.put("targetName", (String)d.selectValue(null, "targetName"));						
			// The type id is the part after SEP of the "name|type" id, not the display name held
			// in the row's typeName.
			newTTarget.put("typeName", key.substring(key.indexOf(SEP)+1, key.length()));			
			newTargetsList.addItem(newTTarget);
		}
		
		Hashtable typeTable = (Hashtable)cachedObject.get(TARGET_TYPE_NAME_TABLE);
		Hashtable metriclabeltable = (Hashtable)cachedObject.get(METRIC_LABEL_TABLE);
		Vector availTgtsMetricNames = (Vector)cachedObject.get(NEW_METRIC_NAMES);
		Hashtable newMap = (Hashtable)cachedObject.get(NEW_METRICS_LIST);
		DictionaryData newMetricData;
		String name2;
		String dType2 = null;
		GenDataObjectList selectedMetricsList = new GenDataObjectList(false);
		DictionaryData temp;
		
		int sz = availTgtsMetricNames.size();
		for (int i=0; i<sz; i++) {
			// Picks without a map entry are skipped; the label lookup relies on handleTargetEvents
			// keeping earlier picks only when their label is in METRIC_LABEL_TABLE.
			newMetricData = (DictionaryData)newMap.get((String)availTgtsMetricNames.elementAt(i));
			if (newMetricData != null) {
				temp = new DictionaryData();
				name2 = (String)newMetricData.selectValue(null, "newMetricName");
            	if (m_log.isDebugEnabled()) m_log.debug("Agg Display Metric: " + name2);
				
				// value is target type|metric name|metric column
				String dType = (String)metriclabeltable.get((String)availTgtsMetricNames.elementAt(i));
            	if (m_log.isDebugEnabled()) m_log.debug("Agg Real Metric: " + dType);
				// Example value "host|Load|cpuUtil" splits into type "host", metric "Load" and
				// column "cpuUtil".
				temp.put("typeName", dType.substring(0, dType.indexOf(SEP)));
				
				dType2 = dType.substring(dType.indexOf(SEP)+1, dType.length());
				temp.put("metricName", dType2.substring(0, dType2.indexOf(SEP)));
				temp.put("metricColumn", dType2.substring(dType2.indexOf(SEP)+1, dType2.length()));
				
				temp.put("newMetricName", name2);
				
				selectedMetricsList.addItem(temp);				
			}
		}		
		
    	if (m_log.isDebugEnabled()) m_log.debug("Target Name: " + compTargetName);
    	
    	max = newTargetsList.getMax();

		// group name, array of target information
		// array of metric information
		String targetRecords[][] = new String[max][2];
		int h;
		for (h=0; h<max; h++) {
			DictionaryData d = (DictionaryData)newTargetsList.getActualItem(h);
			targetRecords[h][0] = (String)d.selectValue(null, "targetName");	
			targetRecords[h][1] = (String)d.selectValue(null, "typeName");			
		}
			
    	max = selectedMetricsList.getLength();
    	String [][]metricRecords = new String[max][4];
    	for (h=0; h<max; h++) {
			DictionaryData d = (DictionaryData)selectedMetricsList.getItem(h);
			String typeName = (String)d.selectValue(null, "typeName");
			String metricName = (String)d.selectValue(null, "metricName");
			String metricColumn = (String)d.selectValue(null, "metricColumn");
			// The summary name is derived again here from internal type, metric and column names,
			// not from the display labels used on the metrics step.
			String newMetricName = getSummaryMetricName(typeName, metricName, metricColumn);
			metricRecords[h][0] = newMetricName;
			metricRecords[h][1] = typeName;
			metricRecords[h][2] = metricName;
			metricRecords[h][3] = metricColumn;

		if (m_log.isDebugEnabled()) m_log.debug(newMetricName+" - "+typeName+"-"+metricName+"-"+metricColumn
);
		}
		
		OracleConnection conn = null;
		OracleCallableStatement st = null;
		ConnectionService svc = (ConnectionService) ServiceUtil.getService(ctx, ConnectionService.class.getName());
		
		String query = null;
		Page newPage = null;
		String returnUrl = p.getProperty("returnUrl");
		
		try {
			conn = (OracleConnection)svc.getConnection(ctx.getServletRequest());
			// Parameters: 1 group name, 2 member rows, 3 metric rows, 4 mode.
			query = "begin emd_mntr_comptgt.update_group(?,?,?,?); end; ";
			st = (OracleCallableStatement)conn.prepareCall(query);
			
			if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);						
			st.clearParameters();			
			st.setString(1, compTargetName);
			
			ArrayDescriptor at1 = ArrayDescriptor.createDescriptor("SMP_EMD_TARGET_REC_ARRAY", conn);
			ArrayDescriptor at2 = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
			st.setARRAY(2, new ARRAY(at2, conn, targetRecords));
			st.setARRAY(3, new ARRAY(at1, conn, metricRecords));
			st.setInt(4, addOrEdit);
			st.execute();

			newPage = new Page("admin/rep/compTargetConfirm");			
			newPage.setProperty("target", compTargetName);
			
			if (edit) {
				newPage.setProperty("MsgID", "MODIFY_OK");
			} else {
				newPage.setProperty("MsgID", "ADD_OK");
			}
			
			cleanCache(ctx, p);
			conn.commit();					
		} catch (Exception sqle) {
			String msg = sqle.getMessage();
			// Three SQL error codes are mapped to localized messages that name the group; any
			// other failure shows the exception's own message.
			if (sqle instanceof SQLException) {
				int code = ((SQLException)sqle).getErrorCode();
				if (code == 20500) {	
					msg = MessageFormat.format(b.getString("TARGET_ALREADY_EXISTS"), new Object[] { compTargetName });
				} else if (code == 20206) {	
					msg = MessageFormat.format(b.getString("TARGET_DOES_NOT_EXIST"), new Object[] { compTargetName });
				} else if (code == 20221) {	
					msg = MessageFormat.format(b.getString("ERROR_INSUFFICIENT_ACCESS_PRIVS"), new Object[] { compTargetName });
				} 
			}				
			m_log.error(sqle.getMessage(), sqle);
			newPage = new Page("admin/rep/compTargetSum");
			newPage.setProperty("error", "true");
			newPage.setProperty("errMsg", msg);			
			addEditProps(p, newPage);			
			
			// Rollback errors are ignored so the message built above stays the one shown.
			try { conn.rollback(); } catch (SQLException lse) { /* tolerable exception */ }				
		} finally {
			JDBCUtil.close(conn, st);
		}		

		if (m_log.isDebugEnabled()) m_log.debug("OUT");			
		
		if(returnUrl != null) {
			newPage.setProperty("returnUrl", returnUrl);
		}
		return handleDefaultEvent(ctx, newPage, event);
	}	
	
	/**
	 * Entry point from the groups page. returnUrl comes from the request, then the page, then the
	 * groups page URL. Remove runs a deletion check and shows the delete confirmation, Edit opens
	 * the list step in edit mode after preloading (other group types go to TypedGroupManager), and
	 * Create opens the wizard for "composite" or the create page for any other type.
	 */
	public static EventResult handleMainPageEvents(BajaContext ctx, Page p, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		HttpServletRequest req = ctx.getServletRequest();
		Page temp = null;
		
		String returnUrl = event.getParameter("returnUrl");
		if (returnUrl == null) {
			returnUrl = p.getProperty("returnUrl");
		}
		if (returnUrl == null) {
			returnUrl = getGroupsURL(ctx);
		}
		
		if (event.getName().equals("Remove")) {
			String tName = event.getParameter("target");
			String tType = event.getParameter("type");

			if (m_log.isDebugEnabled()) m_log.debug("Target: " + tName + " type: " + tType);
				
			String result = "true";
			String errCode = "";
			String errParam = "";
			String errParam2 = "";
			
			OracleConnection conn = null;
			OracleCallableStatement st = null;
			ConnectionService svc = (ConnectionService) ServiceUtil.getService(ctx, ConnectionService.class.getName());			
			String query = null;
			String errorCode = null;
			try {
				conn = (OracleConnection)svc.getConnection(ctx.getServletRequest());
				query = "begin emd_mntr_comptgt.checkForDeletion(?,?,?,?,?,?); end; ";
				st = (OracleCallableStatement)conn.prepareCall(query);
							
				if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);						
				st.clearParameters();			
				st.setString(1, tName);
				st.setString(2, tType);
				// Out parameters: 3 result, 4 error code, 5 and 6 message arguments; a result of
				// "false" makes the confirmation page show an error.
				st.registerOutParameter(3, Types.VARCHAR);
				st.registerOutParameter(4,Types.VARCHAR);
				st.registerOutParameter(5,Types.VARCHAR);
				st.registerOutParameter(6,Types.VARCHAR);
				st.execute();

				result = st.getString(3);
				errorCode = st.getString(4);
				errParam = st.getString(5);
				errParam2 = st.getString(6);
				if (m_log.isDebugEnabled()) m_log.debug("Result: " + result + "--" + errorCode + "--" + errParam + "--" + errParam2);						
				
			} catch(Exception e) {
				m_log.error(e.getMessage(), e);							
				// "-1" selects the ERROR_COMP_DEL_CHECK_FAILED message in getDecodedErrorMsg.
				errorCode = "-1";
			} finally {
				JDBCUtil.close(conn, st);
			}

			// Show the confirm dialog
			temp = new Page("admin/rep/compTargetDelConfirm");			
			temp.setProperty("target", tName);
			temp.setProperty("type", tType);
			temp.setProperty("returnUrl", returnUrl);
			if (result.equals("false")) {
				temp.setProperty("error", "true");
				temp.setProperty("errHeader", getDecodedErrorCode(errorCode, req));
				temp.setProperty("errMsg", getDecodedErrorMsg(errorCode, tName, errParam, errParam2, req));
			}
			if (m_log.isDebugEnabled()) m_log.debug("NewPage: " + temp);
        } else if (event.getName().equals("Edit")) {
            String target = event.getParameter("target");
            String type = event.getParameter("type");
            if (!type.equals("composite")) {
            	// Delegate non-composite target editing to TypedGroupManager.
                return TypedGroupManager.handleMainPageEvents(ctx, p, event);
            }
            temp = new Page("admin/rep/compTargetList");
            temp.setProperty("edit", "true");
            temp.setProperty("target", target);
            temp.setProperty("type", type);
            temp.setProperty("returnUrl", returnUrl);
            // Preloading fills the edit-mode cache entry named from the edit, target and type
            // properties set just above, so those must be set first.
            preLoadCompositeData(ctx, temp, target, type);
        } else if (event.getName().equals("Create")) {
			String dispType = event.getParameter("dispType");
			String itemType = event.getParameter("itemType");
			
			if (dispType.equals("composite")) {
				temp = new Page("admin/rep/compTargetList");
				temp.setProperty("returnUrl", returnUrl);
			} else {
				temp = new Page("admin/rep/compTargetCreate");
				temp.setProperty("returnUrl", returnUrl);
				temp.setProperty("dispType", dispType);
				temp.setProperty("itemType", itemType);
				temp.setProperty("edit", "false");
			}
	    }

		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return handleDefaultEvent(ctx, temp, event);
	}

	/**
	 * Preload composite target data into the cache for the given page.
	 */	
	public static EventResult handlePreLoad(BajaContext ctx, Page p, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");		
		String target = p.getProperty("target");			
		String type = p.getProperty("type");
		
		preLoadCompositeData(ctx, p, target, type);			

		if (m_log.isDebugEnabled()) m_log.debug("OUT");		
		return handleDefaultEvent(ctx, p, event);	
	}
	
	/**
	 * Fills a new cache entry for p from the existing group through one procedure call with three
	 * cursors: 4 target types, 6 existing summary metrics, 5 members. It stores the same keys the
	 * wizard builds itself, so edit and view pages work as if the user had reached them through
	 * the steps.
	 */
	private static void preLoadCompositeData(BajaContext ctx, Page p, String target, String type) {
		String result = "true";
    	ResultSet rst = null;
		ResultSet rst2 = null;
		ResultSet rst3 = null;
    	OracleConnection conn = null;
        OracleCallableStatement st = null;
        ConnectionService svc = (ConnectionService) ServiceUtil.getService(ctx, ConnectionService.class.getName());        
        String query = null;
        String errorCode = null;
        HttpServletRequest request = ctx.getServletRequest();
		
        if (m_log.isDebugEnabled()) m_log.debug("IN");
		if (m_log.isDebugEnabled()) m_log.debug("Target: " + target + " type: " + type);					

		boolean edit = false;
		String pEdit = p.getProperty("edit");
		if (pEdit != null && pEdit.equals("true")) edit = true;
		int addOrEdit = 0; /* add mode for default */
		
		if (edit) addOrEdit = 1;
		
		Hashtable cachedData = new Hashtable();
		
		// Store composite target name into the cached object
        cachedData.put("compTargetName", target);

		ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
		try {
			conn = (OracleConnection)svc.getConnection(ctx.getServletRequest());			
			query = "begin emd_mntr_comptgt.getCompTargetData(?,?,?,?,?,?,?,?); end;";
			st = (OracleCallableStatement)conn.prepareCall(query);
						
        	if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);						
			st.clearParameters();			
			st.setString(1, target);
			st.setString(2, type);
			st.setInt(3, addOrEdit);
			st.registerOutParameter(4, OracleTypes.CURSOR);	    			
			st.registerOutParameter(5, OracleTypes.CURSOR);
			st.registerOutParameter(6, OracleTypes.CURSOR);
			st.registerOutParameter(7,Types.VARCHAR);
			st.registerOutParameter(8,Types.VARCHAR);
			st.executeQuery();

			result = st.getString(7);
			errorCode = st.getString(8);			
        	if (m_log.isDebugEnabled()) m_log.debug("Result: " + result + " code: " + errorCode);						
			
			// A "false" result sets error properties on p and returns before anything is cached.
			if ("false".equals(result)) {
				p.setProperty("error", "true");
				p.setProperty("errHeader", getDecodedErrorCode(errorCode, request));
				p.setProperty("errMsg", getDecodedErrorMsg(errorCode, target, request));
				return;
			}
			
			Hashtable typeTable = new Hashtable();
			
			// Starts with the selected blank entry and the all-types entry, as getTargetTypeList
			// does; once any type row is added the list is longer than two, so getTargetTypeList
			// reuses it.
			GenDataObjectList targetTypesObjList = new GenDataObjectList(false);
			DictionaryData data = new DictionaryData();
			data.put("available", EMPTY_LIST_ENTRY);
			data.put("availID", EMPTY_LIST_ENTRY);
			data.put("selected", "true");
			targetTypesObjList.addItem(data);
			
			data = new DictionaryData();
			data.put("available",b.getString("ALL_TARGET_TYPE"));
			data.put("availID", SELECT_ALL_TARGET_TYPES);
			targetTypesObjList.addItem(data);

			rst = (ResultSet)st.getCursor(4);
			String display = null;
			String typeName = null;
			String targetid = null;

			// A null display name falls back to the type id; otherwise the localized label is
			// preferred over the stored display name.
			while (rst != null && rst.next()) {
				 targetid = rst.getString(1);
				 display = rst.getString(2);
				 if (display == null) {
					 typeName = targetid;
				 } else {
				 	 String ldisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(ctx.getServletRequest(), targetid);
				 	 typeName = (ldisplay != null) ? ldisplay : display;
				 }
				 typeTable.put(targetid, typeName);
			     data = new DictionaryData();
					data.put("available", typeName);
					data.put("availID", targetid);
				targetTypesObjList.addItem(data);
			}
			cachedData.put("allTargetTypes", targetTypesObjList);
			cachedData.put(TARGET_TYPE_NAME_TABLE, typeTable);				
				
			rst3 = (ResultSet)st.getCursor(6);
			Vector newMetricsNames = new Vector();
			Hashtable metricList = new Hashtable();
			
			String newMet = null;
			String typeDisplay = null;
			String metricLabel = null;
			String metricLabelID = null;
			String columnLabel = null;
			String columnLabelID = null;
			String metricType = null;
			
			String formattedMetricLabel, formattedColumnLabel;

			while (rst3 != null && rst3.next()) {
				
				newMet = rst3.getString(1);
				typeDisplay = rst3.getString(2);
				metricLabel = rst3.getString(3);
				columnLabel = rst3.getString(4);
				metricLabelID = rst3.getString(5);
				columnLabelID = rst3.getString(6);
				metricType = rst3.getString(7);
				
				formattedMetricLabel = TargetMetricUtil.getLocalizedLabel(
						ctx.getServletRequest(), metricType, metricLabel, metricLabelID);
				formattedColumnLabel = TargetMetricUtil.getLocalizedLabel(
						ctx.getServletRequest(), metricType, columnLabel, columnLabelID);
				
				String localizedMetricType = TargetMetricUtil
						.getLocalizedTargetTypeLabel(ctx.getServletRequest(), metricType);
				typeName = localizedMetricType != null ? localizedMetricType : typeDisplay;
				
				// Key form "TypeDisplay:MetricLabel:ColumnLabel", the same as the labels built by
				// getMetricsList, so handleTargetEvents can match these against
				// METRIC_LABEL_TABLE.
				String metricDisplay = typeName + ":" + formattedMetricLabel + ":"
				+ formattedColumnLabel;				
				newMetricsNames.addElement(metricDisplay);
				DictionaryData ddt = new DictionaryData();
				ddt.put("newMetricName", newMet);
				ddt.put("metricName", metricDisplay);
				
				// get display value that will be used in the html file
				metricList.put(metricDisplay, ddt);
			}
			cachedData.put(NEW_METRICS_LIST, metricList);	
			cachedData.put(NEW_METRIC_NAMES, newMetricsNames);

			rst2 = (ResultSet)st.getCursor(5);
						
			StringBuffer items = new StringBuffer();
			GenDataObjectList viewTargetsObjList = new GenDataObjectList(true, 10);
			String targetName;
			
			while (rst2 != null && rst2.next()) {
				targetName = rst2.getString(1);
				String ttype = rst2.getString(2);				
				// Rebuilds the shuttle selection string "name|type;" that getTargetsListData and
				// handleTargetEvents parse.
				String id = targetName + SEP + ttype;
				items.append(id + ";");				
				DictionaryData d2 = new DictionaryData();
				d2.put("targetName", targetName);
				d2.put("typeName", (String)typeTable.get(ttype));
				d2.put("id", id);
				viewTargetsObjList.addItem(d2);
			}
			cachedData.put("selectedItems", items.toString());
			cachedData.put("availTargets", viewTargetsObjList);				
		} catch (Exception e) {
			m_log.error(e.getMessage(), e);							
			p.setProperty("error", "true");
			p.setProperty("errHeader", getDecodedErrorCode(errorCode, request));
			p.setProperty("errMsg", MessageFormat.format(
					b.getString("ERROR_COMP_TARGET_GET_FAILED"),
					new Object[] { e.getMessage() }));
		} finally {
			JDBCUtil.close(rst);
			JDBCUtil.close(rst2);
			JDBCUtil.close(rst3);
			JDBCUtil.close(conn, st);
		}		

		setCachedObject(ctx, p, cachedData);				
		if (m_log.isDebugEnabled()) m_log.debug("OUT");		
	}
	
	/**
	 * Data for the delete confirmation page: target name, confirmation image, warning title, and
	 * the error that handleMainPageEvents set when the deletion check failed.
	 */
	public static DataObject getTargetForDeleteData(RenderingContext context,
                                                    String section,
                                                    String selectExp) {

		if (m_log.isDebugEnabled()) m_log.debug("IN");
        BajaContext ctx = BajaRenderingContext.getBajaContext(context);
		HttpServletRequest req = ctx.getServletRequest();
        Page p = BajaRenderingContext.getPage(context);

        String targetName = p.getProperty("target");
    	String targetType = p.getProperty("type");


		if (m_log.isDebugEnabled()) m_log.debug("Target: " + targetName + " type: " + targetType);					

		
        DictionaryData d = new DictionaryData();
        d.put("targetName", targetName);
        
        d.put("image", BajaUtil.getContextPath(ctx, "images/confirmation.gif"));
        ResourceBundle b = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), req);
        String title = b.getString("WARNING");
        d.put("title", MntrUtil.getFormattedPageTitle(req, title));

        // error property
        String error = (String)p.getProperty("error");
        String errMsg = (String)p.getProperty("errMsg");
        if (error != null && error.equals("true")) {
        	d.put("error","true");
        	if (errMsg != null) {
        		d.put("errMsg",errMsg);            			
        	}
        }
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
        return d;
	}

	/**
	 * Deletes the target when the answer is "Yes", then redirects to returnUrl; any other answer
	 * redirects without deleting. On failure the same confirmation page is shown again with an
	 * error message.
	 */
	public static EventResult deleteCompTarget(BajaContext ctx, Page p, PageEvent event)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		// Fetch return url
		String returnUrl = p.getProperty("returnUrl");
		if(returnUrl == null) {
			returnUrl = getGroupsURL(ctx);
		}
		// Default page to move to if user cancels the operation.
		Page retPage = RedirectUtils.getRedirectPage(BajaUtil.getServletContextPath(ctx, returnUrl));
		
		if (event.getName().equals("Yes")) {
			String tName = p.getProperty("target");
			String tType = p.getProperty("type");

			if (m_log.isDebugEnabled()) m_log.debug("Target: " + tName + " type: " + tType);
				
			OracleConnection conn = null;
			OracleCallableStatement st = null;
			ConnectionService svc = (ConnectionService) ServiceUtil.getService(ctx, ConnectionService.class.getName());
			String query = null;
			try {
				conn = (OracleConnection)svc.getConnection(ctx.getServletRequest());
				query = "begin mgmt_admin.delete_target(?,?); end;";
				st = (OracleCallableStatement)conn.prepareCall(query);
							
				if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);						
				st.clearParameters();			
				st.setString(1, tName);
				st.setString(2, tType);
				st.execute();

				conn.commit();					
				CacheManager cacheManager = (CacheManager) ServiceUtil.getService(ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");
            	// Clean cache here
            	cacheManager.resetCachedObject(ctx.getServletRequest().getSession(), FOLDER_NAMES);				
			} catch (Exception e) {
				m_log.error(e.getMessage(), e);							
				ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
				String msg = b.getString("ERROR_COMP_TARGET_DEL_FAILED");
				retPage = p;
				retPage.setProperty("error", "true");
				retPage.setProperty("errMsg", msg);                     
				
				try { conn.rollback(); } catch (SQLException lse) { /* tolerable exception */ }	
			} finally {
				JDBCUtil.close(conn, st);
			}
        }

		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return handleDefaultEvent(ctx, retPage, event);
	}

    /**
     * Gets the data for viewing a composite target: its member targets
     * and its new metrics.
     *
     * @param context The cabo rendering context.
     * @param section The section to which this method belongs (not
     * used).
     * @param selectExp The cabo select expression for this
     * method. (not used)
     * 
     * @return DataObject The returned data object.
     */
    public static DataObject getTargetViewData(RenderingContext context, String section, String selectExp) {
    	// Unlike getSummary, these lists carry no paging data, and the targets are sorted by type
    	// name only.
    	if (m_log.isDebugEnabled()) m_log.debug("IN");
    	BajaContext ctx = BajaRenderingContext.getBajaContext(context);
        HttpServletRequest req = ctx.getServletRequest();

        Page p = BajaRenderingContext.getPage(context);
        DictionaryData d = new DictionaryData();
   	 
     	// error property
        String error = (String)p.getProperty("error");
    	String errMsg = (String)p.getProperty("errMsg");
    	String errHeader = (String)p.getProperty("errHeader");
        if ("true".equals(error)) {
    		d.put("error", "true");
    		if (errHeader != null) {
    			d.put("errHeader", errHeader);	
    		}
    		d.put("errMsg",errMsg);
    		return d;
        }

		// The view-mode cache entry is filled by preLoadCompositeData; without it only the
		// data-loss message is shown.
		Hashtable cachedObject = getCachedObject(context);
        if (cachedObject == null) {
        	handleDataLoss(ctx, d);
        	return d;
        }
   	 
		ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);
   	 
		GenDataObjectList list = new GenDataObjectList(false);
		ColumnInfo ci[] = new ColumnInfo[1];
		ci[0] = new ColumnInfo("typeName", new TargetTypeComparator(), true);		
		list.setColumnInfo(ci);

		Hashtable typeTable = (Hashtable)cachedObject.get(TARGET_TYPE_NAME_TABLE);
		GenDataObjectList viewTargets = (GenDataObjectList)cachedObject.get("availTargets");
		Vector availTgtsMetricNames = (Vector)cachedObject.get(NEW_METRIC_NAMES);
		Hashtable newMap = (Hashtable)cachedObject.get(NEW_METRICS_LIST);
		String name2 = p.getProperty("target");

		d.put("targetName", name2);
		String titleenc = MessageFormat.format(b.getString("VIEW_COMPOSITE_HEADER"), new Object[]{name2});			
		d.put("header", titleenc);						
		d.put("title", MntrUtil.getFormattedPageTitle(req, titleenc));
		
		int max = viewTargets.getMax();
		for (int i=0; i<max; i++) {
			DictionaryData dd = (DictionaryData)viewTargets.getActualItem(i);
			DictionaryData newTTarget = new DictionaryData();
			newTTarget.put("targetName", (String)dd.selectValue(null, "targetName"));
			newTTarget.put("typeName", (String)dd.selectValue(null, "typeName"));			
			list.addItem(newTTarget);
		}		
		list.sort(0);
		d.put("selTargets", list);				
		
		GenDataObjectList tmp2 = new GenDataObjectList(false);		
		int sz2 = availTgtsMetricNames.size();
		for (int i=0; i<sz2; i++) {			
			DictionaryData ddd3 = (DictionaryData)newMap.get((String)availTgtsMetricNames.elementAt(i));			
			if (ddd3 != null) {
				DictionaryData newMetData = new DictionaryData();
				newMetData.put("newMetricName", (String)ddd3.selectValue(null, "newMetricName"));
				newMetData.put("metricName", (String)ddd3.selectValue(null, "metricName"));				
				tmp2.addItem(newMetData);	
			}
		}
     
		d.put("newMetrics", tmp2);

		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return d;
    }

	/**
	 * Fills the error fields used when the cache entry is gone, with restartDest pointing at the
	 * groups page.
	 */
	private static void handleDataLoss(BajaContext ctx, DictionaryData d) 
	{
		ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
		String title = b.getString("CACHE_ERROR_HEADER");
		d.put("errHeader", title);	
		d.put("errMsg",b.getString("CACHE_EXPIRED_MSG"));
		d.put("error", "true");
		d.put("cacheError", "true");
		// Restart from the groups page on cache loss.
		String groupsURL = getGroupsURL(ctx);
		d.put("restartDest", groupsURL);
	}
	
	/**
	 * Reads this wizard's Hashtable from the session cache under getCacheName(page); callers treat
	 * null as lost data.
	 */
	private static Hashtable getCachedObject(BajaContext ctx, Page page) {
		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");
		return (Hashtable)cacheManager.getCachedObject(ctx.getServletRequest().getSession(), getCacheName(page));
	}
	
	private static Hashtable  getCachedObject(RenderingContext r) {
		return getCachedObject(BajaRenderingContext.getBajaContext(r), BajaRenderingContext.getPage(r));
	}
	
	/**
	 * Callers change the Hashtable they read and store it back here; every step that changes it
	 * ends with this call under the same cache name.
	 */
	private static void setCachedObject(BajaContext ctx, Page page, Hashtable cachedObject) {
		CacheManager cacheManager = (CacheManager)ServiceUtil.getService(ctx, "oracle.sysman.emSDK.svc.cache.CacheManager");
		cacheManager.setCachedObject(ctx.getServletRequest().getSession(), getCacheName(page), cachedObject, java.lang.Long.MAX_VALUE);
	}
	
	private static void setCachedObject(RenderingContext r, Hashtable cachedObject) {
		setCachedObject(BajaRenderingContext.getBajaContext(r), BajaRenderingContext.getPage(r), cachedObject);
	}
	
	/**
	 * Get the Target Type List
	 * 
	 * @param context
	 * @param selected the target type to mark as selected
	 * 
	 * @return GenDataObjectList
	 */
	public static GenDataObjectList getTargetTypeList(RenderingContext context, String selected) {	
		// Reuses a cached list with more than two entries, only moving the "selected" mark;
		// otherwise it queries every distinct type ordered by display name and caches both list
		// and type table. If the query fails, only the blank and all-types entries are cached, and
		// since that list has two entries the next call queries again.
		if (m_log.isDebugEnabled()) m_log.debug("IN");					
		BajaContext ctx = BajaRenderingContext.getBajaContext(context);
		Hashtable cachedData = getCachedObject(context);
		
		if (cachedData == null) {
			cachedData = new Hashtable();
		}
			
		Hashtable typeTable = (Hashtable)cachedData.get(TARGET_TYPE_NAME_TABLE);		
		if (typeTable == null) typeTable = new Hashtable();
	
		GenDataObjectList list = (GenDataObjectList)cachedData.get("allTargetTypes");
		if (list != null && list.getLength() > 2) {
			// reuse the cached list, only update the selection
			int len = list.getLength();
			for (int i=0; i<len; i++) {
				DictionaryData item = (DictionaryData)list.getItem(i);
				String availID = (String)item.selectValue(null, "availID");
				if (availID != null && availID.equals(selected)) {
					item.put("selected", "true");
				} else {
					item.put("selected", "false");
				}
			}
			cachedData.put("allTargetTypes", list);
			setCachedObject(context, cachedData);
			return list;
		}

   	 	ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), ctx.getServletRequest());
		ConnectionService svc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());					
		PreparedStatement queryStmt = null;
		ResultSet rset = null;
		Connection conn = null;
		String query = "select distinct target_type, type_display_name " +
		" from mgmt_targets " + 
		" order by type_display_name";

		list = new GenDataObjectList(false);
			
		DictionaryData data = new DictionaryData();
		data.put("available", EMPTY_LIST_ENTRY);
		data.put("availID", EMPTY_LIST_ENTRY);
		// The blank entry is selected only when no type is given.
		if (selected != null && selected.trim().length() > 0) {
			data.put("selected", "false");
		} else {
			data.put("selected", "true");
		}
		list.addItem(data);				
		
		data = new DictionaryData();
		data.put("available",b.getString("ALL_TARGET_TYPE"));
		data.put("availID", SELECT_ALL_TARGET_TYPES);
		if (selected != null && selected.equals(SELECT_ALL_TARGET_TYPES)) {
			data.put("selected", "true");
		} else {
			data.put("selected", "false");
		}				
		list.addItem(data);				

	
		try {				
			conn = svc.getConnection(ctx.getServletRequest());
			queryStmt = conn.prepareStatement(query);
			
			if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);					
			rset = queryStmt.executeQuery();							
			String typeName;
			String typeId;
			String display;
			String ldisplay;
			int entry = 0;
			
			while (rset.next()) {
				entry++;
					
				typeId = rset.getString(1);
				display = rset.getString(2);
				if (display == null) {
					typeName = typeId;
				} else {
				 	ldisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(ctx.getServletRequest(), typeId);
				 	typeName = (ldisplay != null) ? ldisplay : display;
				}
				if (m_log.isDebugEnabled()) m_log.debug("-- target type: " + typeId + " -- display name: " + typeName);						
				
				
				// Display names can repeat across types, so the type id, not the label, identifies
				// each entry.
				typeTable.put(typeId, typeName);
				// display names may be duplicated, so the type id is used as the available id
				
				data = new DictionaryData();
				data.put("available", typeName);
				data.put("availID", typeId);
				if (selected != null && selected.equals(typeId)) {
					data.put("selected", "true");
				} else {
					data.put("selected", "false");
				}						
				
				list.addItem(data);				
			}				
		} catch (SQLException sqle) {
			m_log.error(sqle.getMessage(), sqle);
		} finally {
			JDBCUtil.close(conn, queryStmt, rset);
		}

		cachedData.put(TARGET_TYPE_NAME_TABLE, typeTable);
		cachedData.put("allTargetTypes", list);										
	
		setCachedObject(context, cachedData);	
	
		if (m_log.isDebugEnabled()) m_log.debug("OUT");					
		return list;
	}
	
	/**
	 * Lists targets for the shuttle's left side: for the all-types choice every target except the
	 * group being edited, labelled "name (Type)"; for one type its targets, minus the current
	 * group when that type is "composite". Ids already chosen are left out, and type display names
	 * seen are added to the cached type table.
	 */
	private static GenDataObjectList getTargetList(RenderingContext context, Vector claimedList, String itemType)
	{
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		BajaContext ctx = BajaRenderingContext.getBajaContext(context);
		Hashtable cachedData = getCachedObject(context);
		DictionaryData data;
		Hashtable typeTable = (Hashtable)cachedData.get(TARGET_TYPE_NAME_TABLE);
		if (typeTable == null) typeTable = new Hashtable();
		String type = null;
		String name = null;
		String compTargetName = (String)cachedData.get("compTargetName");
		
		if (itemType == null) {
			return new GenDataObjectList(false);
		}
		
		if (m_log.isDebugEnabled()) m_log.debug("itemType: " + itemType);
		ConnectionService svc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());					
		PreparedStatement queryStmt = null;
		ResultSet rset = null;
		String typeName = null;
	   	Connection conn = null;
	   	GenDataObjectList listObjects = new GenDataObjectList(false);
	   	
	   	String query = "";
	   	if (itemType.equals(SELECT_ALL_TARGET_TYPES)) {
			// the hidden composite target type should be excluded;
			// also when a current composite target name is given, it should be excluded from the list
			query = "select target_name, target_type, type_display_name " +
			" from mgmt_targets " +
			" where ( NOT (target_type = ? and target_name = ?))" +
			" order by type_display_name";
	   	} else {
			if (itemType.equals("composite") && compTargetName != null && compTargetName.trim().length() > 0) {
				query = "select target_name from mgmt_targets " +
				" where target_type = ? and target_name != ? ";
			} else {
				query = "select target_name from mgmt_targets " +
				"where target_type = ?";
			}
	   	}
		try {				
			conn = svc.getConnection(ctx.getServletRequest());
			queryStmt = conn.prepareStatement(query);
		   	
			// Bind positions follow the query chosen above: the all-types query takes type then
			// name, the single-type query takes the type and, for composite with a name, the name
			// second.
			if (itemType.equals(SELECT_ALL_TARGET_TYPES)) {
				queryStmt.setString(1, "composite");
				if (compTargetName != null && compTargetName.trim().length() > 0) {
					queryStmt.setString(2, compTargetName);
				} else {
					queryStmt.setString(2, "");
				}
			} 
					
			if (!itemType.equals(SELECT_ALL_TARGET_TYPES)) {
				queryStmt.setString(1, itemType);
			}
			
			if (itemType.equals("composite") && compTargetName != null && compTargetName.trim().length() > 0) {
				queryStmt.setString(2, compTargetName);
			}			
			
			if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);					
			rset = queryStmt.executeQuery();							

			while (rset.next()) {
				
				name = "";
				type = "";
				typeName = "";
				
				name = rset.getString(1);
				if (itemType.equals(SELECT_ALL_TARGET_TYPES)) {
					type = rset.getString(2);
					typeName = rset.getString(3);
				    String ldisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(
				    		ctx.getServletRequest(), type);
					typeName = ldisplay != null ? ldisplay : typeName;
					typeTable.put(type, typeName);
					
					// Targets already in the selection are skipped, compared by their "name|type"
					// id.
					if (!claimedList.contains(name+SEP+type)) {
						data = new DictionaryData();
						data.put("available", name + " (" +typeName+ ")");	
						data.put("availID", name+SEP+type);
						listObjects.addItem(data);
					}
				} else {
					if (!claimedList.contains(name+SEP+itemType)) {
						data = new DictionaryData();
						data.put("available", name);	
						data.put("availID", name+SEP+itemType);
						listObjects.addItem(data);
					}					
				}
			}			
		} catch (SQLException sqle) {
			m_log.error(sqle.getMessage(), sqle);
		} finally {
			JDBCUtil.close(conn, queryStmt, rset);
		}		

		cachedData.put(TARGET_TYPE_NAME_TABLE, typeTable);
		setCachedObject(context, cachedData);	
		
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
		return listObjects;
	}

	/**
	 * Loads summary-capable metrics for the given type ids. It first puts an empty vector into
	 * orderTgtsTable for each type, so a type with no qualifying metric is still marked loaded,
	 * then for each row adds "MetricLabel:ColumnLabel" to its type's vector and maps
	 * "TypeDisplay:MetricLabel:ColumnLabel" to "type|metric|column" in the cached label table.
	 * orderTgtsTable is the caller's table and is changed in place.
	 */
	private static void getMetricsList(
			BajaContext ctx,
			Page p,
			Hashtable orderTgtsTable,
			Vector targetTypes) {
		if (m_log.isDebugEnabled()) m_log.debug("IN");
		if (targetTypes == null) return;
		
		Hashtable cachedData = getCachedObject(ctx, p);		
		Hashtable typeTable = (Hashtable)cachedData.get(TARGET_TYPE_NAME_TABLE);

    	
		Hashtable metriclabeltable = (Hashtable)cachedData.get(METRIC_LABEL_TABLE);
		if (metriclabeltable == null) {
			metriclabeltable = new Hashtable();
		}
		Vector tmpvec;
		
		String query = null;
		ResultSet rset = null;
		PreparedStatement queryStmt = null;
		
		// 0: standard numerical metrics
		StringBuffer buffer = new StringBuffer();						
		String targetType = null;
		
		// One type uses a single bind; several build an IN list with one placeholder each, so
		// three types give " in ( ?, ?, ? ) ".
		if (targetTypes.size() == 1) {
			targetType = (String) targetTypes.elementAt(0);
			tmpvec = (Vector)orderTgtsTable.get(targetType);
			if (tmpvec == null) {
				tmpvec = new Vector();
				orderTgtsTable.put(targetType, tmpvec);
			}
			
			query = "select distinct target_type, metric_column,  column_label, column_label_nlsid,  metric_name, metric_label, metric_label_nlsid " +
			" from mgmt_metrics " +
			" where target_type = ? and metric_type = 0 and is_for_summary=1 and num_keys=0" +
			" and NOT (metric_name = 'Response' and metric_column = 'Status')";
		} else {
			// one bind variable per target type
			buffer.append(" in ( ");
			int sz = targetTypes.size();
			for (int i=0; i<sz; i++) {
				String typeId = (String)targetTypes.elementAt(i);
				tmpvec = (Vector)orderTgtsTable.get(typeId);
				if (tmpvec == null) {
					tmpvec = new Vector();
					orderTgtsTable.put(typeId, tmpvec);
				}
				buffer.append("?");
				
				if (i != (sz-1)) {
					buffer.append(", " );					
				}
			}
			buffer.append(" ) ");
			// MessageFormat treats a single quote as an escape, so the literals are written with
			// two quotes to produce 'Response' and 'Status'.
			query = MessageFormat.format(
					"select distinct target_type, metric_column,  column_label, column_label_nlsid,  metric_name, metric_label, metric_label_nlsid " +
					" from mgmt_metrics " +
					" where target_type {0} " +
					" and metric_type = 0 and is_for_summary=1 and num_keys=0" +
					" and (NOT (metric_name = ''Response'' and metric_column = ''Status''))" ,
					new Object[] {buffer.toString()});
		}
		
		if (m_log.isDebugEnabled()) m_log.debug("SQL: " + query);					
		
		ConnectionService svc = (ConnectionService) ServiceUtil.getService(ctx, ConnectionService.class.getName());					

		String columnName = null;
		String columnLabel = null;
		String columnLabelID = null;
		String metrName = null;
		String metricLabel;
		String metricLabelID;
		String targetTypeName;
		Connection conn = null;
		try {
			conn = (Connection)svc.getConnection(ctx.getServletRequest());
			
			queryStmt = conn.prepareStatement(query);
			// targetType is cleared after binding because the loop below reuses it for each row's
			// type.
			if (targetType != null) {
				queryStmt.setString(1, targetType);
				targetType = null;
			} else {
				int sz = targetTypes.size();
				for (int i=0; i<sz; i++) {
					queryStmt.setString(i+1, (String)targetTypes.elementAt(i));
				}
			}

			rset = queryStmt.executeQuery();							
			// Columns are looked up by name, so the order of the select list does not matter.
			int iTargetType = rset.findColumn("target_type");
			int iMetricColumn = rset.findColumn("metric_column");
			int iColumnLabel = rset.findColumn("column_label");
			int iColumnLabelID = rset.findColumn("column_label_nlsid");
			int iMetricName = rset.findColumn("metric_name");
			int iMetricLabel = rset.findColumn("metric_label");
			int iMetricLabelID = rset.findColumn("metric_label_nlsid");
		
			while (rset.next()) {
				targetType = rset.getString(iTargetType);
				columnName = rset.getString(iMetricColumn);
				columnLabel = rset.getString(iColumnLabel);
				columnLabelID = rset.getString(iColumnLabelID);
				metrName = rset.getString(iMetricName);
				metricLabel = rset.getString(iMetricLabel);
				metricLabelID = rset.getString(iMetricLabelID);

				columnLabel = TargetMetricUtil.getLocalizedLabel(
						ctx.getServletRequest(), targetType, columnLabel, columnLabelID);
				
				metricLabel = TargetMetricUtil.getLocalizedLabel(
						ctx.getServletRequest(), targetType, metricLabel, metricLabelID);
									
				targetTypeName = (String)typeTable.get(targetType);
				
				// the label table maps the display label to the metric name and data column
				String metricLabelforDisplay = targetTypeName+":"+metricLabel+":"+columnLabel;
				String metricLabelforValue = targetType+SEP+metrName+SEP+columnName;
				metriclabeltable.put(metricLabelforDisplay,
						metricLabelforValue);

				tmpvec = (Vector)orderTgtsTable.get(targetType);
				if (tmpvec == null) {
					tmpvec = new Vector();
					orderTgtsTable.put(targetType, tmpvec);
				}
			
				tmpvec.addElement(metricLabel+":"+columnLabel);
			}							
		} catch (SQLException sqle) {
			m_log.error(sqle.getMessage(), sqle);
		} finally {
			JDBCUtil.close(conn, queryStmt, rset);
		}

		cachedData.put(METRIC_LABEL_TABLE, metriclabeltable);
		setCachedObject(ctx, p, cachedData);			
		if (m_log.isDebugEnabled()) m_log.debug("OUT");
	}
	
	/**
	 * Maps each row's "id" to its "selected" value, for rows that have one.
	 */
	private static DictionaryData extractTargetSelection(GenDataObjectList aMetricTargets) {
		int re = aMetricTargets.getMax();
		DictionaryData resultData = new DictionaryData();
		for (int k=0; k<re; k++) {
			DictionaryData d = (DictionaryData)aMetricTargets.getActualItem(k);
			String r = (String)d.selectValue(null, "selected");
			if (r != null) {
				resultData.put((String)d.selectValue(null, "id"), r);
			}
		}
		return resultData;
	}
	
	/**
	 * Copies edit, target and type to the next page only in edit mode, keeping getCacheName the
	 * same across pages; create-mode pages need none of them.
	 */
	private static void addEditProps(Page p, Page temp) {
		boolean edit = false;
		String pEdit = p.getProperty("edit");
		if (pEdit != null && pEdit.equals("true")) {
			edit = true;
			String target = p.getProperty("target");
			String type = p.getProperty("type");
			temp.setProperty("edit", "true");
			temp.setProperty("target", target);
			temp.setProperty("type", type);
		}
	}
	
	/**
	 * True when any of the page's error flags is a Boolean TRUE request attribute; a null request
	 * or a page without flags gives false.
	 */
	private static boolean hasErrorOccurred(Page page, HttpServletRequest req) {
		if (req == null) {
			return false;
		}
		
		boolean b = false;
		String[] errs = getListOfErrors(page);
		
		if (errs == null || errs.length == 0) {
			return false;
		}
		
		boolean errStatus = false;
		
		for (int k=0; k<errs.length; k++) {						
			Boolean tmp = (Boolean)req.getAttribute(errs[k]);
			if (tmp != null) {
				errStatus = tmp.booleanValue();
			}
			if (errStatus == true) {
				b = true;
				break;
			}
		}
		
		return b;
	}
	
	/**
	 * Names of the request attributes that signal validation errors on each page; the summary page
	 * and unknown pages have none.
	 */
	private static String[] getListOfErrors(Page page) {
		String pName = (String)page.getName();
		
		if (pName.equals("admin/rep/compTargetList")) {
			return new String[] { "showTargetNameError", "showTargetLenError", "showTargetNameInvError", "showSelectTargetError" } ;
		} else if (pName.equals("admin/rep/compTargetPerfMet")) {
			return new String[] { "showSelectPerfError" } ;			
		} else if (pName.equals("admin/rep/compTargetPerfDef")) {
			return new String[] { "showPctError", "showSelectTargetError" };
		} else if (pName.equals("admin/rep/compTargetAvail")) {
			return new String[] { "showPctError", "showSelectTargetError" };
		} else if (pName.equals("admin/rep/compTargetNewMet")) {
			return new String[] { "showDupNewMetricNameError", "showDupNewMetricError", "showMetricExistsError" };
		} else if (pName.equals("admin/rep/compTargetSum")) {
			return null;
		} else {
			return null;
		}
	}
	
	/**
	 * Messages and anchors for those errors; for each page the array has as many entries as
	 * getListOfErrors returns, and the length shown is the same 256 checked in handleTargetEvents.
	 */
	private static ErrorData[] getErrorDetails(Page page, ResourceBundle b) {
		String pName = (String)page.getName();
		
		if (pName.equals("admin/rep/compTargetList")) {
			ErrorData[] result = new ErrorData[4];
			result[0] = new ErrorData(false, b.getString("NAME"), b.getString("COMP_TARGET_NAME_ERROR"),
					"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg", b.getString("COMP_TARGET_NAME_PROMPT"), "compTargetNameMsgType");									
			result[1] = new ErrorData(false, b.getString("NAME"), MessageFormat.format(b.getString("COMP_TARGET_NAME_LENGTH_ERROR"), new Object[] { Integer.toString(256) }),
					"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg", MessageFormat.format(b.getString("COMP_TARGET_NAME_LENGTH_PROMPT"), new Object[] { Integer.toString(256) }), "compTargetNameMsgType");									
			result[2] = new ErrorData(false, b.getString("NAME"), b.getString("COMP_TARGET_NAME_INVALID_ERROR"),
					"compTargetNameAnchor", "targetName", "compTargetNameInlineMsg", b.getString("COMP_TARGET_NAME_INVALID_PROMPT"), "compTargetNameMsgType");									
			result[3] = new ErrorData(false, b.getString("SELECTED_TARGETS"), b.getString("SELECT_TARGETS_ERROR"),
					"targetsAnchor", "targets", "targetsInlineMsg", b.getString("SELECT_TARGETS_PROMPT"), "targetsMsgType");
			return result;
		} else if (pName.equals("admin/rep/compTargetPerfMet")) {
			ErrorData[] result = new ErrorData[1];
			result[0] = new ErrorData(false, b.getString("SELECT_PERF_METRICS_HEADER"), b.getString("PERF_METRICS_ERROR_PROMPT"),
					"metricsAnchor", "PerfMetrics", "metricsInlineMsg", b.getString("SELECT_PERF_METRICS_ERROR"), "metricsMsgType");
			return result;			
		} else if (pName.equals("admin/rep/compTargetPerfDef")) {
			ErrorData[] result = new ErrorData[2];
			result[0] = new ErrorData(false, b.getString("DEF_PERF_PCT_TARGETS_PROMPT"), b.getString("INVALID_PCT_ERROR"),
					"pctAnchor", "pctChoice", "pctInlineMsg", b.getString("INVALID_PCT_ERROR_PROMPT"), "pctMsgType");			
			result[1] = new ErrorData(false, b.getString("DEF_PERF_SEL_TARGETS_PROMPT_1"), b.getString("SELECT_TARGETS_ERROR"),
					"targetsAnchor", "targets", "targetsInlineMsg", b.getString("SELECT_TARGETS_PROMPT"), "targetsMsgType");			
			return result;
		} else if (pName.equals("admin/rep/compTargetAvail")) {
			ErrorData[] result = new ErrorData[2];
			result[0] = new ErrorData(false, b.getString("DEF_AVAIL_PCT_TARGETS_PROMPT"), b.getString("INVALID_PCT_ERROR"),
					"pctAnchor", "pctChoice", "pctInlineMsg", b.getString("INVALID_PCT_ERROR_PROMPT"), "pctMsgType");			
			result[1] = new ErrorData(false, b.getString("DEF_AVAIL_SEL_TARGETS_PROMPT_1"), b.getString("SELECT_TARGETS_ERROR"),
					"targetsAnchor", "targets", "targetsInlineMsg", b.getString("SELECT_TARGETS_PROMPT"), "targetsMsgType");			
			return result;			
		} else if (pName.equals("admin/rep/compTargetNewMet")) {
			ErrorData[] result = new ErrorData[3];
			result[0] = new ErrorData(false, b.getString("DEFINE_NEW_METRICS_HEADER"), b.getString("INVALID_NEW_METRIC_NAME_ERROR"),
					"metricsAnchor", "NewMetrics", "metricsInlineMsg", b.getString("INVALID_NEW_METRIC_NAME_ERROR_PROMPT"), "metricsMsgType");						
			result[1] = new ErrorData(false, b.getString("DEFINE_NEW_METRICS_HEADER"), b.getString("INVALID_NEW_METRIC_ERROR"),
					"metricsAnchor", "NewMetrics", "metricsInlineMsg", b.getString("INVALID_NEW_METRIC_ERROR_PROMPT"), "metricsMsgType");						
			result[2] = new ErrorData(false, b.getString("DEF_AVAIL_SEL_TARGETS_PROMPT_1"), b.getString("SELECT_TARGETS_ERROR"),
					"targetsAnchor", "targets", "targetsInlineMsg", b.getString("SELECT_TARGETS_PROMPT"), "targetsMsgType");			
			return result;						
		} else {
			return null;
		}		
	}
	
	/**
	 * Examples: "Web Farm-1.a:b" passes, "Web#1" fails on '#', and an empty name or one starting
	 * with a digit fails at once; isLetter also accepts non-ASCII letters.
	 */
	private static boolean verifyName(String name) {
		// returns true: name input is according to the rules below.
		// name should start with a letter
		// then it can follow with letter, number, or any one of '_', ' ', '-', '.' and ':'
		boolean result = false;
		char ch;
		if (name == null || name.length() <= 0 || !Character.isLetter(name.charAt(0))) return result;
		result = true;
		int len = name.length();
		for (int i=1; i<len; i++) {
			ch = name.charAt(i);
			if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != ' ' && ch != '-' 
																				&& ch != '.' && ch != ':') {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Splits on the first two colons, so the input needs at least two; "Host:Load:CPU" gives type
	 * "Host", metric "Load" and column "CPU".
	 */
	private static String getSummaryMetricName(String input) {
		// input is typeName:label:column
		String typeName = input.substring(0, input.indexOf(":"));
		String rest = input.substring(input.indexOf(":")+1, input.length());
		return getSummaryMetricName(typeName, rest.substring(0, rest.indexOf(":")), rest.substring(rest.indexOf(":")+1, rest.length()));
	}
	
	/**
	 * Parts with a combined length up to 54 are kept whole: "Host", "Load", "CPU" (11) give "Host
	 * Load CPU Summary". Longer ones shorten type and metric to at most 18 characters each with
	 * stripVowels, then give the column what remains of 54 after those parts and their spaces, so
	 * the text before " Summary" never exceeds 54 characters.
	 */
	private static String getSummaryMetricName(String typeName, String metricName, String metricColumn) {
		String postfix = " Summary";					
		int len = typeName.length() + metricName.length() + metricColumn.length();		
		if (len <= 54) {						
			return typeName + " " + metricName + " " + metricColumn + postfix;
		} 
		
		// too long: abbreviate each part to fit the length limit
		StringBuffer name = new StringBuffer(); 
		name.append(stripVowels(typeName, 18));
		name.append(" ");
		name.append(stripVowels(metricName, 18));
		name.append(" ");
		int actualLength = 54 - name.length();
		name.append(stripVowels(metricColumn, actualLength));			
		name.append(postfix);
		return name.toString();
	}
	
	/**
	 * Labels already within maxLength are returned unchanged. Otherwise, after the first
	 * character, lowercase a, e, i, o, u, spaces and other non-alphanumerics are dropped until
	 * maxLength characters are kept; uppercase vowels stay. Example: "Response Time" with 5 gives
	 * "Rspns".
	 */
	private static String stripVowels(String label, int maxLength) {
		if (label.length() <= maxLength) return label;
		StringBuffer result = new StringBuffer();					
		char ch;
		int len = label.length();
		char last = '-';   // last appended character
		for (int i=0; i<len && result.length()<maxLength; i++) {
			ch = label.charAt(i);
			if (i!=0 && last != ' ' && (ch=='a' || ch==' ' || ch=='i' || ch=='e' || ch=='o' || ch=='u' || !Character.isLetterOrDigit(ch))) {
				continue;
			}
			last = ch;
			result.append(ch);
		}
		return result.toString();
	}
	
	/**
	 * Maps "0" and "1" to their own headers; any other code, including null, gets the generic
	 * header.
	 */
	public static String getDecodedErrorCode(String errCode, HttpServletRequest request) {
		ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
		if ("0".equals(errCode)) {
			return b.getString("ERROR_TARGET_DOES_NOT_EXIST");
		} else if("1".equals(errCode)) {
			return b.getString("ERROR_ACCESS_DENIED");
		}
			return b.getString("ERROR_COMP_TARGET_GET_HEADER");
	}
	
	public static String getDecodedErrorMsg(String errCode, String targetName, HttpServletRequest request) {
		return getDecodedErrorMsg(errCode, targetName, "", "", request);
	}
	
	/**
	 * Same codes as getDecodedErrorCode, plus "-1" for a failed deletion check; unknown codes get
	 * a message naming the target.
	 */
	public static String getDecodedErrorMsg(String errCode, String targetName, String errParam1, String errParam2, HttpServletRequest request) {
		ResourceBundle b = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
		if ("0".equals(errCode)) {
			return MessageFormat.format(b.getString("ERROR_TARGET_DOES_NOT_EXIST_MSG"), new Object[] { targetName });
		} else if("1".equals(errCode)) {
			return MessageFormat.format(b.getString("ERROR_ACCESS_DENIED_MSG"), new Object[] { targetName });
		} else if("-1".equals(errCode)) {
			return b.getString("ERROR_COMP_DEL_CHECK_FAILED");
		}
			return MessageFormat.format(b.getString("ERROR_COMP_TARGET_GET_FAILED"), new Object[] { targetName });
	}
    
    /**
     * Confirmation text after finish: ADD_OK is formatted with the group name and the word
     * "Group", MODIFY_OK is used as is; MsgID is set by handleFinish.
     */
    public static DataObject getConfirmData(RenderingContext context,
				String section,
				String selectExp) {
    	
	BajaContext ctx = BajaRenderingContext.getBajaContext(context);
	Page p = BajaRenderingContext.getPage(context);
	DictionaryData data = new DictionaryData();
	String target = p.getProperty("target");
	String messageID = p.getProperty("MsgID");
	HttpServletRequest req = ctx.getServletRequest();
	
	ResourceBundle b = NLSUtil.getBundle(oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg.class.getName(), req);

	ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), req);
	String title = MntrUtil.getFormattedPageTitle( req, rb.getString("CONFIRMATION"));
	data.put("title", title);
	
	if (messageID.equals("ADD_OK")) {
		Object[] args = {target, "Group"}; 
		data.put("confirmText", MessageFormat.format(b.getString("ADD_OK"), args));
	}			
	if (messageID.equals("MODIFY_OK")) {
		data.put("confirmText", b.getString("MODIFY_OK"));
	}
	return data;
    }
    /**
     * Column index from the sort value, or -1 when it is not a number.
     */
    private static int getSortColumn(String sortstring)
	{
		int ind = -1;
		try {
			ind = Integer.parseInt(sortstring);
		} catch (NumberFormatException nfe) {
			/* pass by this because error happened */
		}

		return ind;
	}

	/**
	 * Only the exact string "ascending" counts as ascending; null and anything else give false.
	 */
	private static boolean getAscending(String sortstate)
	{
		if ("ascending".equals(sortstate)) {
			return true;
		} else {
			return false;
		}
	}	
}
