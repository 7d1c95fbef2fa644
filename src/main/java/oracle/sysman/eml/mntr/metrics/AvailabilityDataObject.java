/*
 * Builds the data behind the target availability overview page and handles that page's events.
 * doLoad checks the required target, type and pageType properties, and the refresh, view-choice,
 * sort and goto handlers rewrite page properties before rendering. getAvailOverviewData then makes
 * one stored-procedure call. It turns the returned figures and cursors into summary times, a pie
 * chart, a 480-pixel status bar with hour or day tick marks, and a paged, sortable severity or
 * outage table. updateComment saves a comment against the severity GUID that getAvailOverviewData
 * placed on the page.
 */
package oracle.sysman.eml.mntr.metrics;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/** Table of Content
 * I.    Constants
 * II.   doLoad()
 * III.  doSort()
 * IV.   doGoto()
 * V.    doRefreshToOption()
 * VI.   getRefreshOptionList()
 * VII.  getViewOptionList()
 * VIII. getAvailHeaderData()
 * IX.   getAvailOverviewData()
 * X.    updateViewChoice()
 * XI.   updateComment()
 * XII.  getAvailOverviewPieData()
 * XIII. createPieChart()
 */
public class AvailabilityDataObject
{
	/* ***************** I. Constants ********************** */
	//Graph Constants
	final static String AVAIL_PCT_KEY             = "availPct";

	/**
	 * Dictionary keys for the minute totals that getAvailOverviewData puts on the page; the
	 * pie-chart map reuses some of them.
	 */
	static final String UPTIME_KEY               = "uptime";
	static final String UNSCH_DOWNTIME_KEY        = "unSchDownTime";
	static final String SCH_DOWNTIME_KEY          = "schDownTime";
	static final String TOTAL_UNMONTIME_KEY       = "totUnmonTime";
	static final String TOTAL_UNKNOWNTIME_KEY     = "totUnknownTime";
	static final String TOTAL_DOWNTIME_KEY        = "totDownTime";
	static final String TOTAL_UNREACHTIME_KEY     = "totUnreachTime";
	static final String TOTAL_ERROR_KEY           = "totErrorTime";
	
	/**
	 * TARGET_TYPE_KEY carries the target type into createPieChart, which picks the slice layout
	 * from the two type values below.
	 */
	static final String TARGET_TYPE_KEY           = "targetType";
	static final String HOST_TARGET_TYPE          = "host";
	static final String AGENT_TARGET_TYPE         = "oracle_emd";

	// whether each piece of the availability time to be shown on the pie chart and the time should be shown on the history table
	static final String SHOW_UP_TIME_KEY            = "showUpTime";
	/**
	 * Each SHOW_* key receives the string "true" or "false" in getAvailOverviewData, depending on
	 * the target type.
	 */
	static final String SHOW_DOWN_TIME_KEY          = "showDownTime";
	static final String SHOW_ERROR_TIME_KEY         = "showErrorTime";
	static final String SHOW_BLACKOUT_TIME_KEY      = "showBlackoutTime";
	static final String SHOW_UNKNOWN_TIME_KEY       = "showUnknownTime";
	static final String SHOW_UNMONITORED_TIME_KEY   = "showUnmonitoredTime";
    static final String SHOW_UNREACHABLE_TIME_KEY   = "showUnreachableTime";
 
	private final static String PAGE_TITLE_KEY              = "title";
	private final static String DOWN_TYPE_KEY               = "downType";
	private final static String SCHED_ROW_KEY               = "schedRow";
	private final static String UNSCHED_ROW_KEY             = "unSchedRow";
	private final static String TIMES_DOWN_KEY              = "downTimes";
	private final static String SCH_DOWNTIME_DEST_KEY       = "schDownTimeDest";
	private final static String UNSCH_DOWNTIME_DEST_KEY     = "unSchDownTimeDest";
	private final static String AVG_REPAIR_TIME_KEY         = "avgRepairTime";
	private final static String LONGEST_DOWNTIME_KEY        = "longestDownTime";
		
	private final static String STATUS_HEADER_TEXT_KEY      = "statusHeader";
	private final static String WAS_SCHEDULED_KEY           = "wasScheduled";
	private final static String OUTAGE_START_TIME_KEY       = "outageStartTime";
	private final static String OUTAGE_END_TIME_KEY         = "outageEndTime";
	private final static String OUTAGE_START_TIME_DATE_KEY            = "outageStartTimeDate";
	private final static String OUTAGE_END_TIME_DATE_KEY         = "outageEndTimeDate";
	private final static String OUTAGE_DURATION_KEY         = "outageDuration";
	private final static String OUTAGE_TYPE_KEY             = "outageType";	
	private final static String DOWN_DURATION_KEY         = "downDuration";
	
	private final static String HAS_DATA       = "hasData";
	private final static String NO_DATA        = "noData"; 
	private final static String SCHD_DOWN_DATA       = "schDownData";
	private final static String UNSCHD_DOWN_DATA        = "unSchDownData"; 

	private final static String SCHED_NODE_KEY              = "schedNode";
	private final static String UNSCHED_NODE_KEY            = "unSchedNode";
	private final static String SCHED_ERR_MSG_KEY           = "schedErrMsg";
	private final static String UNSCHED_ERR_MSG_KEY         = "unSchedErrMsg";
	private final static String SCHED_TABLE_KEY             = "schedTable";
	private final static String UNSCHED_TABLE_KEY           = "unSchedTable";
	private final static String SCHED_NO_TABLE_MSG          = "schedNoTableMsg";
	private final static String UNSCHED_NO_TABLE_MSG        = "unSchedNoTableMsg";
	private final static String HISTORY_TABLE_LABEL         = "historyTableLabel";
	private final static String AVAIL_PCT_MSG               = "availPctMsg";

	private static final String SHOW_TGT_NOT_MON_MSG = "showTgtNotMonMsg";
	private static final String SHOW_TGT_AVAIL_UNDET_MSG = "showTgtAvailUndetMsg";
	private static final String SHOW_TGT_STATES_NOT_APPEAR_MSG = "showTgtStatesNotAppearMsg";
	private static final String TGT_NOT_MON_MSG = "tgtNotMonMsg";
	private static final String TGT_AVAIL_UNDET_MSG = "tgtAvailUndetMsg";
	private static final String TGT_STATES_NOT_APPEAR_MSG = "tgtStatesNotAppearMsg";
	
	private final static String SHOW_GRAPH_DATA = "showGraphData";

	//refersh option choice Constants
	private final static String TYPE_RADIO_BUTTON = "typeRadioButton";	
	private final static String VIEW_TYPE = "viewType";
	private final static String VIEW_OUTAGE_DETAILS_TYPE = "outageDetails";
	private final static String VIEW_AVAIL_STATUS_TYPE = "availStatus";
	private final static String BUTTON_LABEL = "buttonLabel";
	
	/**
	 * Passed as the sixth stored-procedure argument so the procedure knows which view is shown; 0
	 * goes with VIEW_OUTAGE_DETAILS_TYPE and 1 with VIEW_AVAIL_STATUS_TYPE.
	 */
	private final static int VIEW_OUTAGE_DETAILS_CHOICE = 0;
	private final static int VIEW_AVAIL_STATUS_CHOICE = 1;
	
	//Avail Page Table Constants
	private final static int AVAIL_PAGE_TABLE_LENGTH = 10;  
	
	// the availability time bar on the availability page
	private static int IMAGE_WIDTH = 480; 
	/**
	 * Height of each status-bar segment, kept as a string because it is put straight into the row
	 * dictionaries. The tick-mark row uses a fixed "5" instead.
	 */
	private static String IMAGE_HEIGHT = "15"; 
	private static String IMAGE_DOWN = "images/bar_down.gif";
	private static String IMAGE_UP = "images/bar_up.gif";
	private static String IMAGE_ERROR = "images/bar_metric_error.gif";
	private static String IMAGE_UNMONITORED = "images/bar_agent_down.gif";  
	private static String IMAGE_BLACKOUT = "images/bar_blackout.gif";
	private static String IMAGE_UNKNOWN = "images/bar_unknown.gif";
	private static String IMAGE_GREY = "images/bar_grey.gif";    
	private static String IMAGE_BLACK = "images/bar_blackout.gif";
	private static String IMAGE_EMPTY = "images/blank.gif";

	/**
	 * Seconds per day, multiplied by the day span to get the window length that the bar widths are
	 * scaled against: 1 day is 86400 s, 7 days is 604800 s and 31 days is 2678400 s.
	 */
	private static long SECS_A_DAY = 86400;      
	private static int HOURS_A_DAY = 24;
	private static int DAYS_A_WEEK = 7;
	private static int DAYS_A_MONTH = 31;

	/**
	 * Status given to synthetic timeline entries that fill gaps with no state data; the bar draws
	 * them with the blank image.
	 */
	private static int EMPTY_STATUS = -1;  
	/**
	 * Sentinel compared against the percentage out-parameter; an exact -1.0 shows the "not
	 * applicable" text instead of a number.
	 */
	private static int AVAIL_PCT_NOT_APPLICABLE = -1; 
	
	/**
	 * Shared log4j category. Every debug message is guarded by isDebugEnabled so the strings are
	 * not built when debug is off.
	 */
	private static final Category m_log = Category.getInstance(AvailabilityDataObject.class);
	/* ******************* II. doLoad() ********************* */
	public static EventResult doLoad(BajaContext bc, Page page, PageEvent event) throws Throwable 
	{
		// Entry event for the availability pages: it either routes to the error page or passes the
		// decoded page on unchanged.
		EventResult eventresult = null;

		// Required parameters
		String requiredParams[] = 
		{
			"target",
			"type",
			"pageType"
		};

		// Collects a message for each missing required parameter so the error page can list them.
		MessageData mdata = new MessageData();
		// A true result from checkParams means at least one required property is missing. In that
		// case the requested page is replaced by the "error" page, which is fed the collected
		// messages.
		if(PageUtil.checkParams(page, requiredParams, mdata))
		{
			page = new Page("error");
			UIEventResult uieventresult = new UIEventResult(page);
			uieventresult.setDataProvider(mdata.toDataProvider());
			eventresult = uieventresult;
		} else	
		{
			// Turns the encoded page properties into plain ones before the page is rendered; the
			// data methods read target, type and pageType from them.
			PageUtil.decodePageProperties(page);
			eventresult = new EventResult(page);
			// The help topic is set only for the overview page name, not for other pages that
			// reuse this handler.
			if("monitoring/availOverview".equals(page.getName()))
			{
				Help.setHelpTopic(bc, "oemtop_cs_availability_page");
			}  
		}
		return eventresult;
	}
	
	/* ******************* III. doSort() ********************* */
	public static EventResult doSort(BajaContext context, Page page, PageEvent event)
	{     
		// Sort event: it stores the clicked column index and direction as page properties, and
		// getAvailOverviewData applies them when it builds the table.
		if ( m_log.isDebugEnabled() ) m_log.debug("AvailabilityDataObject.doSort");
		
		PageUtil.decodePageProperties(page);
		// "value" is the column index and "state" the direction. getAvailOverviewData parses both,
		// falling back to a default column when the index does not parse or is past the last
		// column.
		String sortColumn = event.getParameter("value");
		String sortState = event.getParameter("state");
		page.setProperty("value", sortColumn);
		page.setProperty("state", sortState);
		return new EventResult(page);
	}

	/* ******************* IV. doGoto() ********************* */
	public static EventResult doGoto(BajaContext context, Page page, PageEvent event) throws Throwable
	{
		if ( m_log.isDebugEnabled() ) m_log.debug("AvailabilityDataObject.doGoto");
		
		
		// Goto event for paging. It adjusts a list held in the session cache under a fixed name,
		// then re-renders the page.
		DictionaryData olddata = null; 
		PageUtil.decodePageProperties(page);
		String pageValue = event.getParameter("value");
		// Parsed outside the try block, so a non-numeric value throws NumberFormatException out of
		// this handler instead of being swallowed.
		int valueIntVal = Integer.parseInt(pageValue);
		try 
		{
			CacheManager cacheMgr = (CacheManager) 
					ServiceUtil.getService(context, CacheManager.class.getName());
			String cacheName = "availSevCacheName";
			if ( m_log.isDebugEnabled() ) m_log.debug("cacheName: " + cacheName);
			
			// The cache is per session. If nothing is cached under the name, the handler just
			// returns the page.
			olddata = (DictionaryData) cacheMgr.getCachedObject(context.getServletRequest().getSession(), cacheName);
			if (olddata != null) 
			{
				GenDataObjectList list = (GenDataObjectList) olddata.selectValue(null, "row");
				if (list != null) 
				{
					// Page values are 1-based, so a value of 11 makes setStart(10), which shows
					// rows 11 onward. Values of 0 or less leave the list as it is.
					if (valueIntVal > 0)
					{
						
						if ( m_log.isDebugEnabled() )
						{
							m_log.debug("list.getBlockSize(): " + list.getBlockSize());
							m_log.debug("list.getMax(): " + list.getMax());
							m_log.debug("list.getStart(): " +  list.getStart());
						}
						
						list.setStart(valueIntVal - 1);
						// Refreshes the navigation keys from the list itself so the paging control
						// shows the start actually set, as getStart() + 1.
						olddata.put("blockSize", ""+list.getBlockSize());
						olddata.put("minValue", "1");
						olddata.put("maxValue", ""+list.getMax());
						olddata.put("value", ""+(list.getStart() + 1));
					}
				}
			}
		} 
		catch (Exception e) 
		{
		}
		return new EventResult(page);
	}

	/* ******************* V. doRefreshToOption() ********************* */
	public static EventResult doRefreshToOption(BajaContext context, Page page, PageEvent event) throws Throwable 
	{
		// Refresh-period event: the chosen option value (byDay, byWeek or byMonth) becomes the new
		// pageType, and the rest of the properties are kept.
		Dictionary availProps = page.getProperties();

		availProps.put("pageType", event.getParameter("refOptionChoice"));
		// Rebuilding the overview page and going through doLoad repeats the required-parameter
		// check and the help-topic setting for the new period.
		Page availPage = new Page("monitoring/availOverview", availProps);
		return doLoad(context, availPage, event);
	}

	/* ******************* VI. getRefreshOptionList() ********************* */
	public static DataObject getRefreshOptionList(RenderingContext uirenderingcontext, String namespace, String name) 
	{
		// Builds the three refresh-period choices. Each row has a localized name, a value and a
		// selected flag.
		HttpServletRequest request = BajaRenderingContext.getBajaContext(uirenderingcontext).getServletRequest();
		Page page = BajaRenderingContext.getPage(uirenderingcontext);
		ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		// The row whose value equals pageType is marked selected. A null or unknown pageType
		// leaves all three unselected.
		String pageType = page.getProperty("pageType"); 
		DictionaryData data = new DictionaryData();

		GenDataObjectList rows = new GenDataObjectList(false);

		DictionaryData row = new DictionaryData();
		row.put("name", bundle.getString("LAST_DAY"));
		row.put("value", "byDay");
		if("byDay".equals(pageType))
		{
			row.put("selected", "true");
		}
		else
		{
			row.put("selected", "false");
		}
		rows.addItem(row);

		row = new DictionaryData();
		row.put("name", bundle.getString("LAST_WEEK"));
		row.put("value", "byWeek");
		if("byWeek".equals(pageType))
		{
			row.put("selected", "true");
		}
		else
		{
			row.put("selected", "false");
		}
		rows.addItem(row);

		row = new DictionaryData();
		row.put("name", bundle.getString("LAST_MONTH"));
		row.put("value", "byMonth");
		if("byMonth".equals(pageType))
		{
			row.put("selected", "true");
		}
		else
		{
			row.put("selected", "false");
		}
		rows.addItem(row);

		// The list is published under "refOption", the same key that getViewOptionList uses.
		data.put("refOption", rows);
		return data;
	}
	
	/* ******************* VII. getViewOptionList() ********************* */
	public static DataObject getViewOptionList(RenderingContext uirenderingcontext, String namespace, String name) 
	{
		HttpServletRequest request = BajaRenderingContext.getBajaContext(uirenderingcontext).getServletRequest();
		Page page = BajaRenderingContext.getPage(uirenderingcontext);
		ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		// Builds the two view choices (downtime history or all availability history). A missing
		// viewType counts as the outage-details view, matching getAvailOverviewData.
		String viewType =  page.getProperty(VIEW_TYPE);
		
		if(viewType==null)
		{
			viewType = AvailabilityDataObject.VIEW_OUTAGE_DETAILS_TYPE;
		}
		
		DictionaryData data = new DictionaryData();

		GenDataObjectList rows = new GenDataObjectList(false);

		DictionaryData row = new DictionaryData();
		row.put("name", bundle.getString("DOWNTIME_HISTORY"));
		row.put("value", VIEW_OUTAGE_DETAILS_TYPE);
		if(viewType.equals(VIEW_OUTAGE_DETAILS_TYPE))
		{
			row.put("selected", "true");
		}
		else
		{
			row.put("selected", "false");
		}
		rows.addItem(row);

		row = new DictionaryData();
		row.put("name", bundle.getString("ALL_AVAILABILITY_HISTORY"));
		row.put("value", VIEW_AVAIL_STATUS_TYPE);
		if(viewType.equals(VIEW_AVAIL_STATUS_TYPE))
		{
			row.put("selected", "true");
		}
		else
		{
			row.put("selected", "false");
		}
		rows.addItem(row);

		// Uses the key "refOption" as getRefreshOptionList does; each provider returns its own
		// DictionaryData, so the two lists do not collide.
		data.put("refOption", rows);
		return data;
	}

	/* ******************* VIII. getAvailHeaderData() ********************* */
	public static DataObject getAvailHeaderData(RenderingContext uirenderingcontext, String namespace, String name) 
	{   
		HttpServletRequest request = BajaRenderingContext.getBajaContext(uirenderingcontext).getServletRequest();
		Page page = BajaRenderingContext.getPage(uirenderingcontext);
		String targetName = page.getProperty("target");
		DictionaryData dictionarydata = new DictionaryData();
		ResourceBundle resourcebundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
		StringBuffer titleBuf = new StringBuffer();
		// The title is the localized header text with the target name appended directly, with no
		// separator added here. For example, a header "Availability: " and target "db1" give
		// "Availability: db1".
		titleBuf.append(resourcebundle.getString("AVAILABILITY_HEADER")).append(targetName);
		String title = titleBuf.toString();
		// "title" gets the page-title formatting from MntrUtil, while "header" keeps the raw
		// string for display in the page body.
		dictionarydata.put(PAGE_TITLE_KEY, MntrUtil.getFormattedPageTitle(request, title));
		dictionarydata.put("header", title);
		return dictionarydata;
	}

	/* **************** IX. getAvailOverviewData() ****************************** */
	public static DataObject getAvailOverviewData(RenderingContext uirenderingcontext, String namespace, String name) 
	{   
		// Builds every value the overview page binds to. This covers the summary times and the pie
		// chart, the status timeline bar with tick marks, the severity or outage table with
		// sorting and paging, and the related links. A failure during the database phase returns
		// early with only errMsg and exceptionOccurred set.
		BajaContext context = BajaRenderingContext.getBajaContext(uirenderingcontext);
		ServletContext svltContext = (ServletContext)  context.getService(ServletContext.class, null);
		HttpServletRequest servletRequest = context.getServletRequest();
		Page page = BajaRenderingContext.getPage(uirenderingcontext);

		// Navigation context from the page, copied into the parameters for related links at the
		// end.
		Map<String, String> contextMap = ContextUtil.getContext(page);

		String contextPath;
		String consoleServletPath;

		// Both paths end in "/" so image names and UIX URLs can be appended directly.
		contextPath = EMServletUtil.getContextPath(svltContext) + "/";

		consoleServletPath = EMServletUtil.getConsoleServletPath(svltContext) + "/";
		
		String target = page.getProperty("target");
		String type = page.getProperty("type");
		String pageType = page.getProperty("pageType");
		String viewType = page.getProperty(VIEW_TYPE);
		
		// The event and value come from the raw request, not the page, so a goto click arriving
		// with the render request can set the table start below.
		String event = servletRequest.getParameter("event");
		String value = servletRequest.getParameter("value");
		
		// Null event and value become empty strings so the later equals and trim calls cannot fail
		// on null.
		if(event == null)
		{
			event = "";
		}

		if(value == null)
		{
			value = "";
		}
		
		// A missing or non-numeric value leaves valueIntVal at 0. That never moves the table
		// start, because setStart is only called for positive values.
		int valueIntVal = 0;
		
		try
		{
			valueIntVal = Integer.parseInt(value);
		}
		catch(Exception ex)
		{
			valueIntVal = 0;
		}
		
		DictionaryData dictionarydata = new DictionaryData();

		ResourceBundle commonBundle = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), servletRequest);
		ResourceBundle mntrBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), servletRequest);
		
		String availPctStr = null;
		
		int upTime = 0;
		int totDownTime = 0;
		int schDownTime = 0;
		int totUnmonTime = 0;
		int totErrorTime = 0;
		int totUnknownTime = 0;
		int totUnreachTime = 0;
		int unSchDownTime = 0;
		int avgRepairTime = 0;
		int longestDownTime = 0;
		
		java.sql.Timestamp endTimeStampOfLastAvailState = null;
		
		String availPct;
		Timestamp startTimeStamp;
		Timestamp endTimeStamp;
		String sinceTime = "";
		
		Vector availStates = new Vector();
		Timestamp currentDate = null;
		String startTime = "";
		String endTime = "";
		
		String contextUrl = servletRequest.getContextPath() + "/";
		
		GenDataObjectList barList = new GenDataObjectList(false);
		GenDataObjectList rowList = new GenDataObjectList(false);
		GenDataObjectList markRowList = new GenDataObjectList(false);
		// These two lists page in blocks of AVAIL_PAGE_TABLE_LENGTH (10) rows. The bar and mark
		// lists above are not paged.
		GenDataObjectList availSevsList = new GenDataObjectList(true, AVAIL_PAGE_TABLE_LENGTH);
		GenDataObjectList availOutagesList = new GenDataObjectList(true, AVAIL_PAGE_TABLE_LENGTH);
		DictionaryData data = null;
		int availSevEndId = 0;
		int availOutageEndId = 0;
		int returnCode = 0;
		int timelineRowCount = 0;
		
		int gifWidth = 6;
		String availHistoryLink = "";
		// Shown when the procedure returns no "since" date; notApplicable replaces the percentage
		// when it comes back as -1.
		String notAvailable = mntrBundle.getString("NOT_AVAILABLE"); 
		String notApplicable = commonBundle.getString("NOT_APPLICABLE"); 
		String msg = null;
		
		int avgDowntimeSecs = 0;
		int availableSeconds = 1;
		double clobLen = 0L;
		
		// At most two fraction digits, used only when the percentage is not a whole number.
		NumberFormat numFormat = NumberFormat.getInstance();
		numFormat.setMaximumFractionDigits(2);

		// minStateTime is half a bar pixel in seconds: 86400 s / 480 px = 180 s per pixel, so 90
		// s. States this short round to a width of 0 in the bar and disappear. minStateTimeInMin
		// is the same threshold in minutes, for the message.
		int minStateTime = 90;
		String minStateTimeInMin = "1.5";
		int days = 1;
		
		// Any pageType other than byWeek or byMonth means a one-day window. pageType must not be
		// null here, which doLoad's required-parameter check provides.
		if(pageType.equals("byWeek"))
		{
			days = 7;
		}
		else
		if(pageType.equals("byMonth"))
		{
			days = 31;
		}

		// Scales the half-pixel threshold with the window: 7 days gives 604800/480/2 = 630 s (10.5
		// min), and 31 days gives 2678400/480/2 = 2790 s (46.5 min).
		if(days == 7)
		{
			minStateTime = 630;
			minStateTimeInMin = "10.5";
		}
		else
		if(days == 31)
		{
			minStateTime = 2790;
			minStateTimeInMin = "46.5";
		}
		
		// Window length in seconds; each bar segment width is its interval divided by this value,
		// times IMAGE_WIDTH.
		long duration = days * SECS_A_DAY;

		if ( m_log.isDebugEnabled() ) m_log.debug("event: " + event);
		if ( m_log.isDebugEnabled() ) m_log.debug("value: " + value);
		
		if ( m_log.isDebugEnabled() ) m_log.debug("viewType: " + viewType);
		// An unset view type defaults to the outage-details view, as in getViewOptionList.
		if(viewType==null)
		{
			viewType = AvailabilityDataObject.VIEW_OUTAGE_DETAILS_TYPE;
		}
		
		// viewChoice goes to the procedure, and the table label is picked from the view and the
		// period. A non-null viewType other than the two known values falls into the else branch
		// and is treated as the availability-status view.
		int viewChoice = 0;
		if(viewType.equals(VIEW_OUTAGE_DETAILS_TYPE))
		{
			dictionarydata.put(AvailabilityDataObject.VIEW_TYPE, viewType);
			viewChoice = AvailabilityDataObject.VIEW_OUTAGE_DETAILS_CHOICE;
			String label = mntrBundle.getString("DOWNTIME_HISTORY_FOR_LAST_DAY");
			if(pageType!= null && pageType.equals("byWeek"))
			{
				label = mntrBundle.getString("DOWNTIME_HISTORY_FOR_LAST_WEEK");
			}
			else if(pageType!= null && pageType.equals("byMonth"))
			{
				label = mntrBundle.getString("DOWNTIME_HISTORY_FOR_LAST_MONTH");
			}
			dictionarydata.put(AvailabilityDataObject.HISTORY_TABLE_LABEL, label);
		}
		else
		{
			dictionarydata.put(AvailabilityDataObject.VIEW_TYPE, VIEW_AVAIL_STATUS_TYPE);
			viewChoice = AvailabilityDataObject.VIEW_AVAIL_STATUS_CHOICE;
			String label = mntrBundle.getString("AVAILABILITY_HISTORY_FOR_LAST_DAY");
			if(pageType!= null && pageType.equals("byWeek"))
			{
				label = mntrBundle.getString("AVAILABILITY_HISTORY_FOR_LAST_WEEK");
			}
			else if(pageType!= null && pageType.equals("byMonth"))
			{
				label = mntrBundle.getString("AVAILABILITY_HISTORY_FOR_LAST_MONTH");
			}
			dictionarydata.put(AvailabilityDataObject.HISTORY_TABLE_LABEL, label);
		}
		
        // Chooses the explanatory text for how the percentage is computed: "oracle_emd" and
        // "oracle_emrep" share one formula text, host has its own, and every other type gets the
        // general one.
        if(type.equals(AvailabilityDataObject.AGENT_TARGET_TYPE) || type.equals("oracle_emrep")) 
        {
        	dictionarydata.put(AvailabilityDataObject.AVAIL_PCT_MSG, mntrBundle.getString("TARGETS_AVAIL_AGENT_FORMULA"));
        }
        else if(type.equals(AvailabilityDataObject.HOST_TARGET_TYPE)) 
        {
        	dictionarydata.put(AvailabilityDataObject.AVAIL_PCT_MSG, mntrBundle.getString("TARGETS_AVAIL_HOST_FORMULA"));
        }
        else
        {
        	dictionarydata.put(AvailabilityDataObject.AVAIL_PCT_MSG, mntrBundle.getString("TARGETS_AVAIL_FORMULA"));
        }
        
		// The statement and cursors are declared outside the try so the finally block can close
		// them whether the call succeeds or throws.
		OracleConnection conn = null;
		OracleCallableStatement cstmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		ResultSet rs3 = null;
		ResultSet rs4 = null;

		// Connections come from the ConnectionService for the current request.
		ConnectionService cs = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
		String downTimeStr = null;
		String upTimeStr = null;
		String errorTimeStr = null;
		String unmonitoredTimeStr = null;
		String schDownTimeStr = null;
		String totDownTimeStr = null;
		String unknownTimeStr = null;
		String timesDownStr = null;
		String avgRepairTimeStr = null;
		String longestDownTimeStr = null;
		String unreachableTimeStr = "";

		try
		{
			conn = (OracleConnection) cs.getConnection(context.getServletRequest());

			// One PL/SQL block with 18 binds. Parameters 1 to 6 are inputs and 7 to 18 are
			// outputs, ending with four ref cursors read in order below.
			cstmt = (OracleCallableStatement) conn.prepareCall("begin mgmt_avail.get_avail_overview_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");

			cstmt.clearParameters();

			if ( m_log.isDebugEnabled() ) m_log.debug("Binding target_name = "+target+" type = "+type+
					" daySpan = "+days);

			// Inputs: the target name and type, two null dates, the day span (1, 7 or 31) and the
			// view choice (0 or 1).
			cstmt.setString(1, target);
			cstmt.setString(2, type);
			cstmt.setDate(3, null); 
			cstmt.setDate(4, null);
			cstmt.setInt(5, days );
			cstmt.setInt(6, viewChoice); 

			// Out-parameters must be registered before execute(): three numbers, five dates and
			// four cursors.
			cstmt.registerOutParameter(7 , Types.NUMERIC); 
			cstmt.registerOutParameter(8 , Types.NUMERIC);
			cstmt.registerOutParameter(9 , Types.INTEGER);
			cstmt.registerOutParameter(10,Types.DATE);
			cstmt.registerOutParameter(11,Types.DATE);
			cstmt.registerOutParameter(12,Types.DATE);
			cstmt.registerOutParameter(13,Types.DATE);
			cstmt.registerOutParameter(14,Types.DATE);
			cstmt.registerOutParameter(15,OracleTypes.CURSOR);
			cstmt.registerOutParameter(16,OracleTypes.CURSOR);
			cstmt.registerOutParameter(17,OracleTypes.CURSOR);
			cstmt.registerOutParameter(18,OracleTypes.CURSOR);
			
			cstmt.execute();
			// The return code later decides whether rows that belong to a different target still
			// get truncated messages, detail links and comment input. A value of 1 allows it, and
			// a value of 0 with any such rows shows the agent tip.
			returnCode = cstmt.getInt(7);

			// Percentage as a double; an exact -1 shows the notApplicable text.
			double availPctDoubleVal = cstmt.getDouble(8);
			
			if ( m_log.isDebugEnabled() )
			{
				m_log.debug("availPctDoubleVal = "+availPctDoubleVal);
			}
			
			if(availPctDoubleVal == AVAIL_PCT_NOT_APPLICABLE)
			{
				availPct = notApplicable;
			}
			else
			{
				// Takes the first two decimals as an integer to decide between integer and decimal
				// display. For example, 99.5 gives 9950 % 100 = 50, formatted as "99.5"; 100.0
				// gives 0, shown as "100". A value such as 99.004 gives 9900 % 100 = 0 and is
				// shown truncated as "99".
				int availPctInt2 = (int)(availPctDoubleVal*100.0) % 100;
				
				if(availPctInt2 == 0)
				{
					availPct = (int)availPctDoubleVal +"";
				}
				else
				{
					availPct = numFormat.format(availPctDoubleVal);
				}
			}
			
			dictionarydata.put(AVAIL_PCT_KEY, availPct);
			
			// The current status code is turned into a localized label and a matching "since"
			// caption. The raw code is kept for the undetermined-state check when no timeline rows
			// come back.
			int curStatus = cstmt.getInt(9);
			String curStatusStr = MetricUtil.getAvailabilityLabel(servletRequest, curStatus);
			
			if ( m_log.isDebugEnabled() )
			{
				m_log.debug("currentStatusIntVal = "+curStatus);
				m_log.debug("currentStatus = "+curStatusStr);
			}

			dictionarydata.put("curStatus", curStatusStr);
			
			// The date since the current status began. A null date, or one that formats to blank,
			// shows notAvailable instead.
			currentDate = cstmt.getTimestamp(10); 
		    if(currentDate != null)
		    {
				sinceTime = NLSUtil.getFormattedDate(context, currentDate);
		    }
			
			if(sinceTime == null || sinceTime.trim().equals(""))
			{
				dictionarydata.put("sinceTime", notAvailable);
			}
			else
			{
				dictionarydata.put("sinceTime", sinceTime);
			}
			
			String since = MntrUtil.getAvailableSinceLabel(servletRequest, curStatus);
			dictionarydata.put("sinceText", since);
			
			// Start and end of the reporting window. Every gap and bar width below is measured
			// against these two timestamps.
			startTimeStamp = cstmt.getTimestamp(11);
			endTimeStamp   = cstmt.getTimestamp(12); 

			if ( m_log.isDebugEnabled() )
			{
				m_log.debug("startTimeStamp from repository: "+ startTimeStamp.toString());
				m_log.debug("endTimeStamp from repository: "+ endTimeStamp.toString());
			}
			
			startTime = NLSUtil.getFormattedDate(context, startTimeStamp);
			endTime = NLSUtil.getFormattedDate(context, endTimeStamp);	
			
			if ( m_log.isDebugEnabled() )
			{
				m_log.debug("startTime: " + startTime);
				m_log.debug("endTime: " + endTime);
			}
			
			java.sql.Timestamp timeFromReposTimeStamp = cstmt.getTimestamp(13); 
			java.sql.Timestamp currentDateTimeStamp   = cstmt.getTimestamp(14); 
			// First cursor: a single summary row of times in days, plus the down count and repair
			// figures. If the cursor is empty, none of the time keys or show flags are set.
			rs = cstmt.getCursor(15);
			String timesDown = "";
			   
			if (rs != null && rs.next()) 
			{
				upTimeStr = rs.getString(rs.findColumn("up_time"));
				totDownTimeStr = rs.getString(rs.findColumn("total_downtime"));
				errorTimeStr = rs.getString(rs.findColumn("total_error_time"));
				unmonitoredTimeStr = rs.getString(rs.findColumn("total_unmonitored_time"));
				unreachableTimeStr = rs.getString(rs.findColumn("total_unreachable_time"));
				schDownTimeStr = rs.getString(rs.findColumn("total_blackout_time"));
				unknownTimeStr = rs.getString(rs.findColumn("total_unknown_time"));
				timesDownStr = rs.getString(rs.findColumn("times_down"));
				avgRepairTimeStr = rs.getString(rs.findColumn("avg_repair_time"));
				longestDownTimeStr = rs.getString(rs.findColumn("longest_downtime"));  
					
				if ( m_log.isDebugEnabled() )
				{
					m_log.debug("upTime = "+ upTimeStr);
					m_log.debug("downTime = "+ totDownTimeStr);
					m_log.debug("errorTime = "+ errorTimeStr);
					m_log.debug("unmonitoredTime = "+ unmonitoredTimeStr);
					m_log.debug("unreachableTime = "+ unreachableTimeStr);
					m_log.debug("blackoutTime = "+ schDownTimeStr);
					m_log.debug("unknownTime = "+ unknownTimeStr);
					m_log.debug("timesDown = "+ timesDownStr);
					m_log.debug("avgRepairTime = "+ avgRepairTimeStr);
					m_log.debug("longestDownTime = "+ longestDownTimeStr);
				}
			
								
				// Null columns become "0" so the parsing below cannot fail on null.
				if (upTimeStr == null)	upTimeStr = "0"; // just in case
				if (totDownTimeStr == null) totDownTimeStr = "0";
				if (errorTimeStr == null) errorTimeStr = "0";
				if (unmonitoredTimeStr == null) unmonitoredTimeStr = "0";
				if (unreachableTimeStr == null) unreachableTimeStr = "0";
				if (schDownTimeStr == null) schDownTimeStr = "0";
				if (unknownTimeStr == null) unknownTimeStr = "0";
				if (timesDownStr == null) timesDownStr = "0";
				if (avgRepairTimeStr == null) avgRepairTimeStr = "0";
				if (longestDownTimeStr == null) longestDownTimeStr = "0";
			
				int timesDownInt= 0;
				double upTimeDays = 0;
				double totDownTimeDays = 0;
				double errorTimeDays = 0;
				double unmonitoredTimeDays = 0;
				double unreachableTimeDays = 0;
				double blackoutTimeDays = 0;
				double unknownTimeDays = 0;
				double avgRepairTimeDays = 0;
				double longestDownTimeDays = 0;
				int upTimeMins = 0;
				int totDownTimeMins = 0;
				int errorTimeMins = 0;
				int unmonitoredTimeMins = 0;
				int unreachableTimeMins = 0;
				int blackoutTimeMins = 0;
				int unknownTimeMins = 0;
				int avgRepairTimeMins = 0;
				int longestDownTimeMins = 0;
				double totalTimeDays = 0;
				int totalTimeMins	= 0;
				double unSchdDownTimeDays = 0;
				int unSchdDownTimeMins	= 0;
			
				// Parses in order. If a NumberFormatException occurs, fields parsed before it keep
				// their values and the rest stay 0, and the method goes on with those numbers.
				try
				{
					timesDownInt = Integer.parseInt(timesDownStr);
					upTimeDays = Double.valueOf(upTimeStr).doubleValue();
					totDownTimeDays = Double.valueOf(totDownTimeStr).doubleValue();
					errorTimeDays = Double.valueOf(errorTimeStr).doubleValue();
					unmonitoredTimeDays = Double.valueOf(unmonitoredTimeStr).doubleValue();
					unreachableTimeDays = Double.valueOf(unreachableTimeStr).doubleValue();
					blackoutTimeDays = Double.valueOf(schDownTimeStr).doubleValue();
					unknownTimeDays = Double.valueOf(unknownTimeStr).doubleValue();

					avgRepairTimeDays = Double.valueOf(avgRepairTimeStr).doubleValue();
					longestDownTimeDays = Double.valueOf(longestDownTimeStr).doubleValue();
					// Unscheduled downtime sums down, error, unmonitored, unreachable and unknown
					// time. Blackout (scheduled) time is not included, so it is not part of
					// totalTimeDays either.
					unSchdDownTimeDays = totDownTimeDays + errorTimeDays + unmonitoredTimeDays + unreachableTimeDays + unknownTimeDays;
					
					totalTimeDays = upTimeDays + unSchdDownTimeDays;

					// Days times 1440 gives minutes; for example, 0.5 days is 720 minutes. The
					// total is truncated, while the individual values below are rounded with
					// Math.round.
					totalTimeMins = (int) (totalTimeDays * 1440.0);

					//Calculate all the time (except total time) in minutes
					if((avgRepairTimeDays * 1440.0) < totalTimeMins) 
					{
						avgRepairTimeMins = (int) Math.round(avgRepairTimeDays * 1440.0);
					}
					else
					{
						avgRepairTimeMins = totalTimeMins;
					}
					
					if((longestDownTimeDays * 1440.0) < totalTimeMins) 
					{
						longestDownTimeMins = (int) Math.round(longestDownTimeDays * 1440.0);
					}
					else
					{
						longestDownTimeMins = totalTimeMins;
					}
					
					upTimeMins = (int) Math.round(upTimeDays * 1440.0);
					totDownTimeMins = (int) Math.round(totDownTimeDays * 1440.0);
					errorTimeMins = (int) Math.round(errorTimeDays * 1440.0);
					unmonitoredTimeMins = (int) Math.round(unmonitoredTimeDays * 1440.0);
					unreachableTimeMins = (int) Math.round(unreachableTimeDays * 1440.0);
					blackoutTimeMins = (int) Math.round(blackoutTimeDays * 1440.0);
					unknownTimeMins = (int) Math.round(unknownTimeDays * 1440.0);
					avgRepairTimeMins = (int) Math.round(avgRepairTimeDays * 1440.0);
					longestDownTimeMins = (int) Math.round(longestDownTimeDays * 1440.0);
					unSchdDownTimeMins = (int) Math.round(unSchdDownTimeDays * 1440.0);
				}
				catch (NumberFormatException nfe)
				{
					// Logged and swallowed, so the page still renders with whatever values were
					// parsed.
					m_log.error("EML: AvailabilityDataObject - NumberFormatException occured.");
					m_log.error(nfe.getMessage(), nfe);
				}
				
				//the day values are multiplied by 1440 to get minutes
				//then rounded to the closest minute number
				upTime = upTimeMins;
				dictionarydata.put(UPTIME_KEY, upTime+"");
				dictionarydata.put(SHOW_UP_TIME_KEY, "true");
				
				totDownTime = totDownTimeMins;  
				
				// Host targets hide the down-time row but still store its value.
				dictionarydata.put(TOTAL_DOWNTIME_KEY, totDownTime+"");
				
				// No down time row for Host.
				if(type.equals(HOST_TARGET_TYPE))
				{
					dictionarydata.put(SHOW_DOWN_TIME_KEY, "false");
				}
				else
				{
					dictionarydata.put(SHOW_DOWN_TIME_KEY, "true");
				}
					
				totErrorTime = errorTimeMins;
				dictionarydata.put(TOTAL_ERROR_KEY, totErrorTime+"");
				
				/*
				 *   For the host and EMD targets we should not show the Error Time
				 */
				
				if(type.equals(HOST_TARGET_TYPE) || type.equals(AGENT_TARGET_TYPE))
				{
					// Host and "oracle_emd" targets hide the error-time row.
					dictionarydata.put(SHOW_ERROR_TIME_KEY, "false");
				}
				else
				{
					dictionarydata.put(SHOW_ERROR_TIME_KEY, "true");
				}
				
				totUnmonTime = unmonitoredTimeMins;
				
				dictionarydata.put(TOTAL_UNMONTIME_KEY, totUnmonTime+"");
				
				/* For the EMD target we should not show the unmonitored time row
				 */         
				if(type.equals(AGENT_TARGET_TYPE))
				{
					// Only "oracle_emd" targets hide the unmonitored row; unreachable, blackout
					// and unknown rows are always shown.
					dictionarydata.put(SHOW_UNMONITORED_TIME_KEY, "false");
				}
				else
				{
					dictionarydata.put(SHOW_UNMONITORED_TIME_KEY, "true");
				} 

				totUnreachTime = unreachableTimeMins;
				dictionarydata.put(TOTAL_UNREACHTIME_KEY, totUnreachTime+"");
				dictionarydata.put(SHOW_UNREACHABLE_TIME_KEY, "true");

	
				schDownTime = blackoutTimeMins;
				dictionarydata.put(SCH_DOWNTIME_KEY, schDownTime+"");
				dictionarydata.put(SHOW_BLACKOUT_TIME_KEY, "true");

				totUnknownTime = unknownTimeMins;
				dictionarydata.put(TOTAL_UNKNOWNTIME_KEY, totUnknownTime+"");
				dictionarydata.put(SHOW_UNKNOWN_TIME_KEY, "true");

				// Stored as the minute-rounded sum of days, so it can differ by a minute from
				// adding up the separately rounded parts.
				unSchDownTime = unSchdDownTimeMins;
				dictionarydata.put(UNSCH_DOWNTIME_KEY, unSchDownTime+"");
				
				timesDown = timesDownStr;
				
				dictionarydata.put(TIMES_DOWN_KEY, timesDown);
	
				avgRepairTime = avgRepairTimeMins;
				dictionarydata.put(AVG_REPAIR_TIME_KEY, avgRepairTime+"");
	
				longestDownTime = longestDownTimeMins;
				dictionarydata.put(LONGEST_DOWNTIME_KEY, longestDownTime+"");

				// The pie chart is built only when up, down, blackout, unmonitored and error
				// minutes sum to more than zero. Unknown and unreachable minutes do not count
				// toward this test, though unknown time still becomes a slice.
				if((upTime+totDownTime+schDownTime+totUnmonTime+totErrorTime)>0)
				{
					if ( m_log.isDebugEnabled() ) m_log.debug("will show the graph data");
					dictionarydata.put(AvailabilityDataObject.SHOW_GRAPH_DATA, "true");
					// Passes the minute totals as strings; getAvailOverviewPieData puts
					// chartDataSource and pieSliceColors into the same dictionary.
					getAvailOverviewPieData(upTime+"", totDownTime+"", schDownTime+"", totUnmonTime+"", totErrorTime+"", totUnknownTime+"", type, dictionarydata, context);  
				}
				else
				{
					if ( m_log.isDebugEnabled() ) m_log.debug("will not show the graph data");
					dictionarydata.put(AvailabilityDataObject.SHOW_GRAPH_DATA, "false");
				}
			}
			
			// Second cursor: consecutive states with status, duration in seconds and start/end
			// timestamps. They are collected in order as AvailState entries for the bar.
			rs2 = cstmt.getCursor(16);
			// firstAvailStateProcessed makes the leading-gap check run once, on the first row.
			// suitableReading makes the short-state message be added once.
			boolean firstAvailStateProcessed = false;
			boolean suitableReading = false;
			dictionarydata.put(AvailabilityDataObject.SHOW_TGT_STATES_NOT_APPEAR_MSG, "false");	   
			// Holds the last row's status after the loop, for the trailing-gap message; it stays 1
			// if there are no rows.
			int status = 1;
			
			if ( m_log.isDebugEnabled() ) m_log.debug("getting the avail states data");
			
			while(rs2 != null && rs2.next())
			{
				status = rs2.getInt(rs2.findColumn("current_status"));
				double duration1 = rs2.getDouble(rs2.findColumn("duration"));
				java.sql.Timestamp availStateStartTime = rs2.getTimestamp(rs2.findColumn("start_timestamp"));
				
				// A state no longer than half a pixel will not be visible in the bar, so the page
				// shows a note once, filled in with the threshold in minutes. For example, a 60 s
				// state in the day view triggers it with "1.5".
				if(duration1 <= minStateTime && !suitableReading)
				{
					suitableReading = true;	//the message about short states only needs to be added once
					
					String msgNotRead = mntrBundle.getString("TARGET_STATES_NOT_APPEAR_MSG");
					
					dictionarydata.put(AvailabilityDataObject.SHOW_TGT_STATES_NOT_APPEAR_MSG, "true");
					dictionarydata.put(AvailabilityDataObject.TGT_STATES_NOT_APPEAR_MSG, MessageFormat.format(msgNotRead, minStateTimeInMin));
				}
				
				// An open final state (null end) is treated as ending at the window end, so no
				// trailing gap is added for it.
				endTimeStampOfLastAvailState = rs2.getTimestamp(rs2.findColumn("end_timestamp"));
				if(endTimeStampOfLastAvailState == null)
				{
					endTimeStampOfLastAvailState = endTimeStamp; 
				} 

				if(!firstAvailStateProcessed)
				{        
					if ( m_log.isDebugEnabled() )	m_log.debug("processing the first avail state record");
					
					// If the first state starts after the window start, a blank entry covers the
					// gap in seconds: a state starting 2 hours into a day window adds a 7200 s
					// entry. The not-monitored message then names both times.
					if(availStateStartTime.after(startTimeStamp))
					{
						//we need in this case to provide a gap for the time when data is missing 
						double emptyDuration = (availStateStartTime.getTime() - startTimeStamp.getTime())/1000;
						int emptyStatus = EMPTY_STATUS;
						
						if ( m_log.isDebugEnabled() )
						{
							m_log.debug("availStateStartTime.getTime(): " + (availStateStartTime.getTime()/1000));
							m_log.debug("startTimeStamp.getTime(): " + (startTimeStamp.getTime()/1000));
							m_log.debug("emptyDuration: " + emptyDuration);
						}
						
						availStates.addElement(new AvailState(emptyStatus, emptyDuration));
						
						String args [] = new String[2];
						
						args[0] = NLSUtil.getFormattedDate(context, startTimeStamp);
						args[1] = NLSUtil.getFormattedDate(context, availStateStartTime);
						
						String displayMsg = mntrBundle.getString("TARGET_NOT_MONITORED_MSG");
						displayMsg = MessageFormat.format(displayMsg, args);
						dictionarydata.put(AvailabilityDataObject.SHOW_TGT_NOT_MON_MSG, "true");
						dictionarydata.put(AvailabilityDataObject.TGT_NOT_MON_MSG, displayMsg);
					}
					else
					{
						dictionarydata.put(AvailabilityDataObject.SHOW_TGT_NOT_MON_MSG, "false");
					}
					
					firstAvailStateProcessed = true;
				}
				// Every row becomes a state entry; the entry for a leading gap, when there is one,
				// is added before it.
				availStates.addElement(new AvailState(status, duration1));
			}
			
			if ( m_log.isDebugEnabled() )
			{
				m_log.debug("firstAvailStateProcessed: " + firstAvailStateProcessed);
			}
			
			// With no state rows, the whole window becomes one blank entry. Whether the
			// undetermined message appears then depends on the current status code, not on a last
			// state.
			if(!firstAvailStateProcessed)
			{
				if ( m_log.isDebugEnabled() ) m_log.debug("no records for the timeline data");
				
				//no data at all
				double emptyDuration = (endTimeStamp.getTime() - startTimeStamp.getTime()) / 1000;
				int emptyStatus = EMPTY_STATUS;
				if ( m_log.isDebugEnabled() )
				{
					m_log.debug("startTimeStamp.getTime(): " + (startTimeStamp.getTime()/1000));
					m_log.debug("endTimeStamp.getTime(): " + (endTimeStamp.getTime()/1000));
					m_log.debug("emptyDuration: " + emptyDuration);
				}
				
				availStates.addElement(new AvailState(emptyStatus, emptyDuration));
				
				// Current status 4 or 6 adds the undetermined message dated from the window start;
				// any other code sets that flag to "false".
				if(curStatus == 4 || curStatus == 6)
				{
					if ( m_log.isDebugEnabled() )
					{
						m_log.debug("last avail state is: " + status + " Therefore, adding the message for target avail not determined");
					}
					
					String args [] = new String[1];
					
					args[0] = NLSUtil.getFormattedDate(context, startTimeStamp);
					
					String displayMsg = mntrBundle.getString("TARGET_AVAIL_UNDETERMINED_MSG");
					displayMsg = MessageFormat.format(displayMsg, args);
					dictionarydata.put(AvailabilityDataObject.SHOW_TGT_AVAIL_UNDET_MSG, "true");
					dictionarydata.put(AvailabilityDataObject.TGT_AVAIL_UNDET_MSG, displayMsg);
				}
				else
				{
					if ( m_log.isDebugEnabled() )
					{
						m_log.debug("last avail state is: " + status + " Therefore, not adding the message for target avail not determined");
					}
					
					dictionarydata.put(AvailabilityDataObject.SHOW_TGT_AVAIL_UNDET_MSG, "false");
				}
			}
			else
			{
				if ( m_log.isDebugEnabled() ) m_log.debug("atleast one record for the timeline data");
				
				// When the last state ends before the window end, a blank entry fills the
				// remainder, so the intervals add up to the window.
				if(endTimeStampOfLastAvailState.before(endTimeStamp))
				{
					// the last state ends before the end of the period
					double emptyDuration = (endTimeStamp.getTime() - endTimeStampOfLastAvailState.getTime())/1000;
					int emptyStatus = EMPTY_STATUS;
	
					if ( m_log.isDebugEnabled() )
					{
						m_log.debug("endTimeStampOfLastAvailState.getTime(): " + (endTimeStampOfLastAvailState.getTime()/1000));
						m_log.debug("endTimeStamp.getTime(): " + (endTimeStamp.getTime()/1000));
						m_log.debug("emptyDuration: " + emptyDuration);
					}
					
					availStates.addElement(new AvailState(emptyStatus, emptyDuration));
					// The last row's status 4 or 6 adds the undetermined message, dated from where
					// that state ended.
					if(status == 4 || status == 6)
					{
						if ( m_log.isDebugEnabled() )
						{
							m_log.debug("last avail state is: " + status + " Therefore, adding the message for target avail not determined");
						}
						
						String args [] = new String[1];
						args[0] = NLSUtil.getFormattedDate(context, endTimeStampOfLastAvailState);
						
						String displayMsg = mntrBundle.getString("TARGET_AVAIL_UNDETERMINED_MSG");
						displayMsg = MessageFormat.format(displayMsg, args);
						dictionarydata.put(AvailabilityDataObject.SHOW_TGT_AVAIL_UNDET_MSG, "true");
						dictionarydata.put(AvailabilityDataObject.TGT_AVAIL_UNDET_MSG, displayMsg);
					}
					else
					{
						if ( m_log.isDebugEnabled() )
						{
							m_log.debug("last avail state is: " + status + " Therefore, not adding the message for target avail not determined");
						}
						
						dictionarydata.put(AvailabilityDataObject.SHOW_TGT_AVAIL_UNDET_MSG, "false");
					}
				} 
				else
				{
					// the last state reaches the end of the period, so no gap
					dictionarydata.put(AvailabilityDataObject.SHOW_TGT_AVAIL_UNDET_MSG, "false");
				}         
			}
			
			// The third cursor (severities) is read only in the availability-status view, and the
			// fourth (outages) only in the outage-details view.
			if(viewType.equals(VIEW_AVAIL_STATUS_TYPE))
			{
				// Column indexes are looked up once by name before the loop. findColumn runs on
				// rs3 here, before the null check in the while condition.
				rs3 = cstmt.getCursor(17);    
				int SEV_COL_SEV_GUID = rs3.findColumn("severity_guid");
				int SEV_COL_SEV_CODE = rs3.findColumn("severity_code");
				int SEV_COL_TIMESTAMP = rs3.findColumn("collection_timestamp_date");
				int SEV_COL_USERNAME = rs3.findColumn("user_name");
				int SEV_COL_MESSAGE = rs3.findColumn("message");
				int SEV_COL_MESSAGE_NLSID = rs3.findColumn("message_nlsid");
				int SEV_COL_MESSAGE_PARAMS = rs3.findColumn("message_params");
				int SEV_COL_ANNO_COUNT = rs3.findColumn("annotation_count");
				int SEV_COL_TGT_NAME = rs3.findColumn("target_name");
				int SEV_COL_TGT_TYPE = rs3.findColumn("target_type");
				String severityGuid = null;
				String severityGuidForFirstRow = null;
				boolean firstRowGuidRemote = false;
				boolean showDetails = false;
				int annotationCount = 0;
				// Row targets can differ from the page's target and type. sameTgtInRepos is reset
				// for each row, and differentTgtCount counts the rows that differ.
				boolean sameTgtInRepos = true;
				int differentTgtCount = 0;
				while(rs3 != null && rs3.next())
				{
					// Counts severity rows, so 1 marks the first row, and 0 after the loop means
					// the table is empty.
					availSevEndId++;
					data = new DictionaryData();
					
					severityGuid = rs3.getString(SEV_COL_SEV_GUID);
					int severityCode = rs3.getInt(SEV_COL_SEV_CODE); 
					Timestamp timestamp = rs3.getTimestamp(SEV_COL_TIMESTAMP);
					String userName = rs3.getString(SEV_COL_USERNAME);
					String message = rs3.getString(SEV_COL_MESSAGE);
					String message_nlsid = rs3.getString(SEV_COL_MESSAGE_NLSID);
					String message_params = rs3.getString(SEV_COL_MESSAGE_PARAMS);   
					annotationCount = rs3.getInt(SEV_COL_ANNO_COUNT);
					String targetName = rs3.getString(SEV_COL_TGT_NAME);
					String targetType = rs3.getString(SEV_COL_TGT_TYPE);
					
					sameTgtInRepos = true;
					
					// Names and types are trimmed before comparing; getString returning null for
					// either column would throw here and end in the error branch.
					if(!targetName.trim().equals(target) || !targetType.trim().equals(type))
					{
						sameTgtInRepos = false;
						differentTgtCount++;
					}
					
					// The first row's GUID becomes the target of the comment input. If that row is
					// for another target, the input is disabled unless the return code is 1.
					if(availSevEndId == 1)
					{
						severityGuidForFirstRow = severityGuid;
						firstRowGuidRemote = !sameTgtInRepos;
					} 

					String timestampS = NLSUtil.getFormattedDate(context, timestamp);
					// Builds the localized message from the raw text, NLS id and parameters, using
					// the page's target type.
					String messageS = TargetMetricUtil.getLocalizedSeverityMessage(servletRequest, type, message, message_nlsid, message_params);
					
					if(timestampS == null)
					{
						timestampS = "";
					}

					if(userName == null)
					{
						userName = "";
					}
					
					boolean needMsgDetail = false;
					if(messageS == null)
					{
						messageS = "";	
					}
					else
					{
						// Messages over 90 characters are cut to 90 plus "...", but only when a
						// details link can be offered (same target or return code 1). Otherwise
						// the full text is kept.
						if(messageS.length() > 90)
						{   
							if(sameTgtInRepos || returnCode == 1)
							{
								needMsgDetail = true;
								messageS = messageS.substring(0, 90) + "...";
							}
						} 
					}
					
					data.put("severityCode", severityCode+"");
					String severityIconStr = MetricUtil.getSeverityIconDest(servletRequest, severityCode);

					if(severityIconStr != null)
					{
						data.put("severity", severityIconStr);
						data.put("severityDesc", MetricUtil.getSeverityLabel(servletRequest, severityCode)); 
					} 

					data.put("timestamp", timestampS);
					data.put("timeStampDate", timestamp);
					data.put("userName", userName);
					data.put("message", messageS);

					// Because && binds tighter than ||, this reads as (annotations and (same
					// target or code 1)) or a truncated message; either case needs the details
					// URL.
					if(annotationCount > 0 && (sameTgtInRepos || returnCode == 1) || needMsgDetail)
					{
						Dictionary newprops = page.getProperties();
						// The details page inherits the current properties but points at this
						// row's target, type and severity GUID, and records the page name for
						// returning.
						Page details = new Page("monitoring/alertDetails", newprops);
						details.setProperty("target", targetName);
						details.setProperty("type", targetType);
						details.setProperty("pageName", page.getName());
						details.setProperty("severityGuid", severityGuid);
						
						String dest = consoleServletPath+URLUtil.getUixURL(context, details);
						
						// The eyeglasses icon and details link appear only for annotated rows,
						// while a truncated message gets its own link to the same URL.
						if(annotationCount > 0)
						{  
							data.put("imageSource", contextPath + "images/eyeglasses.gif");
							data.put("image", "");
							data.put("detailDest", dest);
							data.put("showIcon", "true");
							showDetails = true;
						}  

						if(needMsgDetail) 
						{
							data.put("messageDest", dest);
						}
					}
					
					// Rows go into the paged severity list in cursor order; sorting happens after
					// the cursors are closed.
					availSevsList.addItem(data);
				}
				
				// With a return code of 0, rows for other targets show a tip above the alert
				// table.
				if(returnCode == 0 && differentTgtCount > 0)
				{
					dictionarydata.put("showAlertTableAgentTip", "true");
				}
				
				if(severityGuidForFirstRow != null)
				{
					dictionarydata.put("showCommentInput", "true");
					dictionarydata.put("severityGuid", severityGuidForFirstRow);
					if(firstRowGuidRemote && returnCode == 0)
					{
						dictionarydata.put("disableCommentInput", "true");
					} 
				} 

				if(showDetails)
				{
					dictionarydata.put("showDetails", "true");
				}
			}
			
			if(viewType.equals(VIEW_OUTAGE_DETAILS_TYPE))
			{
				// Fourth cursor: outage intervals with start/end dates, an is_open flag, duration,
				// and an outage type that becomes a localized status label.
				rs4 = cstmt.getCursor(18);
				while(rs4 != null && rs4.next())
				{
					data = new DictionaryData();
					Timestamp startTime1 = rs4.getTimestamp(rs4.findColumn("start_timestamp_date"));
					Timestamp endTime1 = rs4.getTimestamp(rs4.findColumn("end_timestamp_date"));       
					String startTimeS = NLSUtil.getFormattedDate(context, startTime1);
					String endTimeS = NLSUtil.getFormattedDate(context, endTime1);
					// is_open holds the column index, and the flag value is read from it further
					// down as a string.
					int is_open = rs4.findColumn("is_open");
					int duration1 = rs4.getInt(rs4.findColumn("duration"));
					int outage_type = rs4.getInt(rs4.findColumn("outage_type"));
					String outageType = MetricUtil.getAvailabilityLabel(servletRequest, outage_type);
					
					if(startTimeS == null)
					{
						startTimeS="";
					}
					
					if(endTimeS == null)
					{
						endTimeS="";
					}
					
					data.put("outageStartTime", startTimeS);
					data.put("outageEndTime", endTimeS);

					// The raw timestamps are kept for the TimestampComparator sort, separate from
					// the formatted display strings.
					data.put("outageStartTimeDate", startTime1);
					data.put("outageEndTimeDate", endTime1);
					String isOpen = rs4.getString(is_open);
					if ( m_log.isDebugEnabled() ) m_log.debug( "is_open: " + isOpen );
					// Open outages compare the flag case-insensitively to "TRUE". Open outages of
					// type 4 or 6 are skipped entirely; other open ones show the CURRENTLY_OPEN
					// text as their end time.
					if(isOpen != null && isOpen.equalsIgnoreCase("TRUE"))
					{
						if(outage_type == 4 || outage_type == 6)
						{
							if ( m_log.isDebugEnabled() ) m_log.debug("this record is open and of status: " + outage_type + ", so skipping ...");
							continue;
						}
						
						data.put("outageEndTime", mntrBundle.getString("CURRENTLY_OPEN"));
					} 
					
					// A negative duration shows the common ERROR text. A duration of 0 with equal
					// formatted start and end is dropped; otherwise a 0 duration is shown as "1".
					if(duration1 < 0)
					{
						data.put("outageDuration", commonBundle.getString("ERROR"));
					}    
					else if (duration1 == 0) 
					{
						if(startTimeS.equals(endTimeS))
						{
							if ( m_log.isDebugEnabled() ) m_log.debug("duration is 0 and starttime and endtime are equal, so skipping ...");
							continue;
						}
						
						data.put("outageDuration", "1");
					} 
					else 
					{   
						data.put("outageDuration", duration1+"");
					}
					
					data.put("outageType", outageType);
					availOutagesList.addItem(data);
					// Counted only for rows actually listed. The continue statements above skip
					// this, so 0 here means every row was filtered or none came back.
					availOutageEndId++;
				}
				
			}

		}
		catch(Exception e)
		{
			// Any failure while calling or reading the procedure ends up here. The page gets a
			// message and the exceptionOccurred flag, and none of the timeline, table or link
			// data.
			m_log.error( e.getMessage(), e );
			String displayMsg = "";
		     	
			if(e instanceof SQLException)
		    {
				int sqlCode = ((SQLException)e).getErrorCode();

		    	if ( m_log.isDebugEnabled() ) m_log.debug("sqlCode: " + sqlCode);
		    	
				if ( m_log.isDebugEnabled() ) m_log.debug("exception occurred ...");

				// The SQL error code picks the message: 20206 chooses ERR_TARGET_DOES_NOT_EXIST,
				// 20216 chooses ERR_AVAIL_METRIC_DOES_NOT_EXIST, and anything else the general
				// message with the exception text.
				if(sqlCode == 20206)
		    	{  
		    		displayMsg = MessageFormat.format(mntrBundle.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[] { target });
		    	} 
		    	else 
		    	if(sqlCode == 20216)
		    	{  
		    		displayMsg = MessageFormat.format(mntrBundle.getString("ERR_AVAIL_METRIC_DOES_NOT_EXIST"), new Object[] { target });
		    	} 
		    	else 
		    	{   
		    		displayMsg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { target, e.toString() });	    		
		    	}
		    }	
			else
			{   
				displayMsg = MessageFormat.format(mntrBundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { target, e.toString() });
			}

		    dictionarydata.put("errMsg", displayMsg);
		    dictionarydata.put("exceptionOccurred", "true");

			// The finally block still runs before this return, so the cursors and connection are
			// closed in both the success and the error path.
			return dictionarydata;  
		}	
		finally
		{
			// The three extra cursors are closed first, then the connection, statement and first
			// cursor together.
			JDBCUtil.close(rs2);
			JDBCUtil.close(rs3);
			JDBCUtil.close(rs4);
			JDBCUtil.close(conn, cstmt, rs);
		}
	
		
		if ( m_log.isDebugEnabled() ) m_log.debug("exception did not occur ...");
		
		// Everything below uses only data already read into memory, so the connection is no longer
		// needed.
		dictionarydata.put("exceptionOccurred", "false");
		
		if(viewType.equals(VIEW_AVAIL_STATUS_TYPE))
		{
			if(availSevEndId == 0)
			{
				if ( m_log.isDebugEnabled() )	m_log.debug("there are no severities");	
				dictionarydata.put("availSevs", "noRows");
			} 
			else
			{
				if ( m_log.isDebugEnabled() ) m_log.debug("there are severities");
				dictionarydata.put("availSevs", "rows");    
				dictionarydata.put("availSevsList", availSevsList);

				// Five columns; the last sorts on the "image" key, which annotated rows set to an
				// empty string.
				ColumnInfo []  column = new ColumnInfo[5];
					
		        column[0] = new ColumnInfo(mntrBundle.getString("SEVERITY"), new SeverityComparator() , true);
		        column[1] = new ColumnInfo(mntrBundle.getString("TIMESTAMP"), new TimestampComparator("timeStampDate") , false);
		        column[2] = new ColumnInfo(mntrBundle.getString("USERNAME"), new NamedStringComparator("userName") , true);
		        column[3] = new ColumnInfo(mntrBundle.getString("MESSAGE"), new NamedStringComparator("message") , true);
		        column[4] = new ColumnInfo(mntrBundle.getString("DETAILS"), new NamedStringComparator("image") , true);			    
				// Default sort state is column 1 (timestamp) before any user sort. The ColumnInfo
				// booleans and the setSortState flag are interpreted by GenDataObjectList.
				availSevsList.setColumnInfo(column);
				availSevsList.setSortState(1, false);

				// Uses the "value" and "state" properties set by doSort. A column index that does
				// not parse, or is past the last column, falls back to column 1.
				String sortValue = page.getProperty("value");
				String state = page.getProperty("state");   
				if(sortValue != null)
				{
					int valueInt = 1;
					try
					{
						valueInt = Integer.parseInt(sortValue);
					}
					catch(NumberFormatException nfe)
					{
						valueInt = 1;
					}
					
					if(valueInt > column.length-1)
					{
						valueInt = 1;
					}
			
					// With no direction the list's own default order for that column is used.
					// Otherwise true is passed when the state is anything other than "ascending".
					if(state == null || state.trim().equals(""))
					{
						availSevsList.sort(valueInt);
					}
					else
					{
						boolean ascending = false;
						if(state.equals("ascending")) 
						{
							ascending = true;
						}
						
						availSevsList.sort(valueInt, !ascending);
					}
				}
				dictionarydata.put("column", availSevsList.getColumnData());

				String tableEnd = "";
				if ( m_log.isDebugEnabled() )
				{
					m_log.debug("sevList.getMax(): " + availSevsList.getMax() + ", " +
							"sevList.getBlockSize(): " + availSevsList.getBlockSize() + ", " +
							"event: " + event + ", " +
							"value: " + value + ", " +
							"valueIntVal: " + valueIntVal);
				}
				
				// Paging keys are emitted only when there are more rows than one block. With 25
				// rows and a block of 10, a goto with value 11 passes the check and calls
				// setStart(10), so rows 11 to 20 are shown.
				if(availSevsList.getMax() > availSevsList.getBlockSize())
			    {
					dictionarydata.put("blockSize", "" + availSevsList.getBlockSize());
					dictionarydata.put("minValue", "1");
					dictionarydata.put("maxValue", "" + availSevsList.getMax());
			    	if(event != null && event.equals("goto") && value != null && value.trim().length() > 0 && valueIntVal <= availSevsList.getMax())
			    	{
			    		if ( m_log.isDebugEnabled() ) m_log.debug("setting the start value of severity table to: " + value);
			    		dictionarydata.put("value", value);
			    		if (valueIntVal > 0)
						{
			    			availSevsList.setStart(valueIntVal - 1);
						}
			    	}
			    	else
			    	{
			    		// Without a valid goto, the current start is reported back as 1-based, for
			    		// example start 0 becomes "1".
			    		dictionarydata.put("value", "" + (availSevsList.getStart() + 1));
			    	}
			    	
			    	// The anchor makes the table URL jump back to the table top after paging.
			    	tableEnd = "#table_top";
			    	dictionarydata.put("anchor", "table_top");
			    }
				else
				{
					if ( m_log.isDebugEnabled() )
					{
						m_log.debug("OBJECT CACHE: in getDetails(), condition unsatified, not set cache");
					}
				}

				// The destination used by the table's sort and paging links: the current page and
				// properties, plus the anchor when the table is paged.
				dictionarydata.put("tableDestination", BajaUtil.getServletContextPath(context, PageUtil.getDestination(page.getName(), page.getProperties(), null)) + tableEnd);
			}
		}
		
		if(viewType.equals(VIEW_OUTAGE_DETAILS_TYPE))
		{
			if(availOutageEndId == 0)
			{
				if ( m_log.isDebugEnabled() )	m_log.debug("there are no outages");	
				dictionarydata.put("hasOutageData", "noRows");
			} 
			else
			{
				if ( m_log.isDebugEnabled() ) m_log.debug("there are outages");
				dictionarydata.put("hasOutageData", "rows");    
				dictionarydata.put("outageList", availOutagesList);

				// Four outage columns. The default sort is column 0 (start time), and indexes that
				// do not parse or are past the end fall back to 0.
				ColumnInfo []  column = new ColumnInfo[4];
					
		        column[0] = new ColumnInfo(mntrBundle.getString("START_TIME"), new TimestampComparator("outageStartTimeDate") , false);
		        column[1] = new ColumnInfo(mntrBundle.getString("END_TIME"), new TimestampComparator("outageEndTimeDate") , false);        
		        column[2] = new ColumnInfo(mntrBundle.getString("DURATION"), new NamedValueComparator("outageDuration") , true);
		        column[3] = new ColumnInfo(mntrBundle.getString("OUTAGE_TYPE"), new NamedStringComparator("outageType") , true);
		        
				availOutagesList.setColumnInfo(column);
				availOutagesList.setSortState(0, false);

				String sortValue = page.getProperty("value");
				String state = page.getProperty("state");   
				if(sortValue != null)
				{
					int valueInt = 0;
					try
					{
						valueInt = Integer.parseInt(sortValue);
					}
					catch(NumberFormatException nfe)
					{
						valueInt = 0;
					}
					
					if(valueInt > column.length-1)
					{
						valueInt = 0;
					}
			
					if(state == null || state.trim().equals(""))
					{
						availOutagesList.sort(valueInt);
					}
					else
					{
						boolean ascending = false;
						if(state.equals("ascending")) 
						{
							ascending = true;
						}
						
						availOutagesList.sort(valueInt, !ascending);
					}
				}
				dictionarydata.put("column", availOutagesList.getColumnData());

				String tableEnd = "";
				
				// Same paging rules as the severity table, applied to the outage list.
				if(availOutagesList.getMax() > availOutagesList.getBlockSize())
			    {
					dictionarydata.put("blockSize", "" + availOutagesList.getBlockSize());
					dictionarydata.put("minValue", "1");
					dictionarydata.put("maxValue", "" + availOutagesList.getMax());
			    	// The outage table checks valueIntVal <= getMax(), as the severity table
			    	// above does.
			    	if(event != null && event.equals("goto") && value != null && value.trim().length() > 0 && valueIntVal <= availOutagesList.getMax())
			    	{
			    		if ( m_log.isDebugEnabled() ) m_log.debug("setting the start value of outage table to: " + value);
			    		dictionarydata.put("value", value);
						if (valueIntVal > 0)
						{
							availOutagesList.setStart(valueIntVal - 1);
						}
			    	}
			    	else
			    	{
			    		dictionarydata.put("value", "" + (availOutagesList.getStart() + 1));
			    	}
			    	
			    	tableEnd = "#table_top";
			    	dictionarydata.put("anchor", "table_top");
			    }
				else
				{
					if ( m_log.isDebugEnabled() )
					{
						m_log.debug("OBJECT CACHE: in getDetails(), condition unsatified, not set cache");
					}
				}

				dictionarydata.put("tableDestination", BajaUtil.getServletContextPath(context, PageUtil.getDestination(page.getName(), page.getProperties(), null)) + tableEnd);
			}
		}
		
		// Converts the AvailState entries into bar segments whose widths add up to exactly
		// IMAGE_WIDTH pixels.
		int accValue = 0;
		for(int i=0; i < availStates.size(); i++)
		{
			AvailState availState = (AvailState)availStates.elementAt(i);
			int stat = availState.getStatus();
			String concreteGif = "";
			
			// Status codes map to images: EMPTY_STATUS blank, 1 up, 0 down, 5 blackout, 2 error, 3
			// unmonitored, and any other code the unknown image.
			if(stat == EMPTY_STATUS)
			{
				concreteGif = IMAGE_EMPTY;
			}
			else
			if(stat == 1)
			{
				concreteGif = IMAGE_UP;
			}
			else
			if(stat == 0)
			{
				concreteGif = IMAGE_DOWN;
			}
			else
			if(stat == 5)
			{
				concreteGif = IMAGE_BLACKOUT;
			}
			else
			if(stat == 2)
			{
				concreteGif = IMAGE_ERROR;
			}
			else
			if(stat == 3)
			{
				concreteGif = IMAGE_UNMONITORED;
			}
			else
			{
				concreteGif = IMAGE_UNKNOWN;
			}
			int tempValue = 0;

			if(i!= availStates.size()-1){

				// Width is the interval's share of the window, rounded to the nearest pixel. In a
				// day window a 3600 s state gives 3600/86400*480 = 20 px, and a 60 s state gives
				// 0.33, which rounds to 0.
				tempValue = (int) Math.rint((availState.getInterval()/duration) * IMAGE_WIDTH);
	
				gifWidth = tempValue;
				accValue += gifWidth;
			}
			else
			{
				// The last segment takes whatever is left of 480 pixels, absorbing rounding from
				// earlier segments. For example, earlier widths of 20 and 300 leave 160.
				gifWidth = IMAGE_WIDTH - accValue;    
			}
			
			if ( m_log.isDebugEnabled() )
			{
				m_log.debug("state " + i + " : " + 
						"status(): " + availState.getStatus() + ", " +
						"interval(): " + availState.getInterval() + ", " +
						"sumWidth: " + accValue + ", " +
						"width: " + gifWidth + ", " + 
						"totalSecs: " + duration + ", " + 
						"IMAGE_WIDTH: " + IMAGE_WIDTH);
			}
			
			// zero or negative widths are not shown on the page
			if(gifWidth > 0)
			{   
				// Only segments with positive width are added, so states rounded to 0 leave no
				// image behind.
				data = new DictionaryData();
				data.put("imageSource", contextUrl + concreteGif);
				data.put("imageWidth", gifWidth+"");
				data.put("imageHeight", IMAGE_HEIGHT);
				barList.addItem(data);
				timelineRowCount++; 
			}
		}

		data = new DictionaryData();
		data.put("imageRow",barList);
		// The bar row also carries the percentage, with "%" added unless it is the not-applicable
		// text.
		if(availPct.equals(notApplicable))
		{
			data.put(AVAIL_PCT_KEY, notApplicable);
		}
		else
		{
			data.put(AVAIL_PCT_KEY,availPct+"%");
		}
		
		rowList.addItem(data);

		// Tick-row layout: 24 hour intervals for a day, or one interval per day for 7 or 31 days.
		// Grey widths alternate between the two values so the 1 px black ticks plus grey gaps fill
		// about 480 pixels.
		int intervalLineWidth = 19;
		int greyWidthB = 19;
		int timeInterval = HOURS_A_DAY;
		
		if( days == DAYS_A_WEEK)
		{
			timeInterval = days;  
			intervalLineWidth = 67;
			greyWidthB = 68;

		}
		else
		if(days == DAYS_A_MONTH)
		{
			timeInterval = days;  
			intervalLineWidth = 14;
			greyWidthB = 15;
		}
		
		GenDataObjectList markList = new GenDataObjectList(false);
		
		int accValue_mark = 0;
		// Alternates ticks and gaps: 2n+1 pieces for n intervals, starting and ending with a tick.
		// A day has 49 pieces, which is 25 ticks and 24 gaps.
		int total = 2 * timeInterval + 1;
		
		for(int i = 0; i < total; i++)
		{
			String markConcreteGif = "";
			int tempValue = 0;

			if(i%2 == 0)
			{  
				markConcreteGif = IMAGE_BLACK;
				tempValue = 1;
			}
			else
			{   
				markConcreteGif = IMAGE_GREY;
				// Odd interval numbers ((i+1)/2 odd) get intervalLineWidth and even ones
				// greyWidthB. Week gaps go 67, 68, 67 and so on.
				if(((i+1)/2) % 2 == 1)
				{                   
					tempValue = intervalLineWidth;
				}
				else
				{
					tempValue = greyWidthB;
				}
			}

			// The second-to-last piece is the last gap, sized to close the row. In a day view,
			// ticks and gaps before it sum to 24 + 23*19 = 461, so it gets 480 - 461 - 1 = 18,
			// leaving 1 px for the final tick.
			if(i != total-2)
			{
				accValue_mark += tempValue;
			}
			else
			{ 
				tempValue = IMAGE_WIDTH -accValue_mark-1;
			}

			if(tempValue > 0)
			{   
				DictionaryData newdata = new DictionaryData();  
				newdata.put("imageSource", contextUrl + markConcreteGif);

				newdata.put("imageWidth", tempValue+"");
				newdata.put("imageHeight", "5");
				markList.addItem(newdata);
			} 
		}

		data = new DictionaryData();				
		data.put("displayName", "");
		data.put("imageRow",markList);
		markRowList.addItem(data);
		
		// Start and end labels for the bar are shown only when both formatted window times are
		// non-blank.
		if(endTime != null && endTime.trim().length() != 0 && startTime != null && startTime.trim().length() != 0)
		{
			dictionarydata.put("showtime", "true");
			dictionarydata.put("startTimeStamp", startTime);
			dictionarydata.put("endTimeStamp", endTime);
		}
		else
		{
			dictionarydata.put("showtime", "false");
		}

		dictionarydata.put("row", rowList);
		dictionarydata.put("markRow", markRowList);

		// Link parameters: the navigation context plus target, type and the period under both
		// timePeriod and pageType.
		HashMap<String, String> mParams = new HashMap<String, String>(4 + contextMap.size());
		ContextUtil.setContext(mParams, contextMap);
		mParams.put("target", target);
		mParams.put("type", type);
		mParams.put("timePeriod", pageType);
		mParams.put("pageType", pageType);

		// Add the related links
		Link [] links= IntegrationManager.getRelatedLinks(svltContext, servletRequest, "AVAILABILITY", mParams);
		// A null result from getRelatedLinks is treated as zero links, which sets showRelatedLinks
		// to "false".
		int linksLength = (links == null? 0: links.length);
		if(linksLength > 0)
		{
			IntegrationManager.sortRelatedLinks(svltContext, servletRequest, links);
			GenDataObjectList relatedLinksList = new GenDataObjectList(false);
			// Packs the links into rows of three columns (text0..text2,
			// destination0..destination2). For example, four links give two rows, and the second
			// holds only text0.
			int col=0;
			for(int n=0; n < linksLength; n++)
			{
				col = n%3;
				if(col == 0)
				{
					data = new DictionaryData();
				}
				
				data.put("text"+col, links[n].getText()); 
				String temp = links[n].getDestination();

				if(temp != null)
				{
					data.put("destination"+col,temp); 
				}
				
				// A row is added to the list when created at column 0; later columns fill the same
				// object, so the list sees them.
				if(col == 0)
				{
					relatedLinksList.addItem(data);
				}
			}
			dictionarydata.put("relatedLinks", relatedLinksList);
			dictionarydata.put("showRelatedLinks", "true");
		}
		else
		{
			dictionarydata.put("showRelatedLinks", "false");
		} 
		
		return dictionarydata;
	}

	/* ******************* X. updateViewChoice() ********************* */
	public static EventResult updateViewChoice(BajaContext context, Page page, PageEvent event)
	{
		// View-switch event: it stores the chosen view type, defaulting to outage details, and
		// reopens the overview page.
		String viewChoiceString = event.getParameter("viewChoice");    

		if(viewChoiceString == null)
		{
			viewChoiceString = VIEW_OUTAGE_DETAILS_TYPE;
		}
		
		if ( m_log.isDebugEnabled() ) m_log.debug("viewChoice: " + viewChoiceString);
		
		Dictionary availProps = page.getProperties();
		
		availProps.put(AvailabilityDataObject.VIEW_TYPE,viewChoiceString);
		
		String state = (String)availProps.get("state");
		
		// Sort column and page values are dropped because the two views have different column sets
		// (5 versus 4). A stale index would otherwise sort the new table on an unrelated column.
		if(state != null)
		{
			availProps.remove("state");
		}
		
		String valueProp = (String)availProps.get("value");
		
		if(valueProp != null)
		{
			availProps.remove("value");
		}
		
		String pageName = "monitoring/availOverview";
		
		Page newPage = new Page(pageName, availProps);

		return new EventResult(newPage);
		
	}
	
	/* ******************* XI. updateComment() ********************* */
	public static EventResult updateComment(BajaContext context, Page page, PageEvent event)
	{     
		// Comment event: the outcome is reported only through request attributes, and the same
		// page is re-rendered.
		ServletContext svltContext = (ServletContext)  context.getService(ServletContext.class, null);
		HttpServletRequest servletRequest = context.getServletRequest();
		HttpSession session = servletRequest.getSession();
		
		String commentStr = event.getParameter("commentInput");
		String severityGuid = event.getParameter("severityGuid");

	    // Blank or whitespace-only input sets the empty-comment flag and nothing is saved.
	    if(commentStr == null || commentStr.trim().length() == 0)
	    {   
	    	servletRequest.setAttribute("showEmptyCommentError", Boolean.TRUE);
	    }
	    else
	    {   
	    	// The 4000-character limit is checked on the trimmed text, while the untrimmed string
	    	// is what gets saved.
	    	if(commentStr.trim().length() > 4000)
	    	{   
	    		servletRequest.setAttribute("showLongCommentError", Boolean.TRUE);
	    	}
	    	else
	    	{
	    		// Saved against the severity GUID posted with the form, which is the first
	    		// severity row's GUID that getAvailOverviewData put on the page.
	    		boolean success = MetricDetailDataObject.saveComment(svltContext, servletRequest, severityGuid, commentStr);
	    		
	    		if(success)
	    		{   
	    			//Reset the portal object cache
	    			CacheManager cacheMgr = (CacheManager) 
	    			ServiceUtil.getService(svltContext,CacheManager.class.getName());
	    			
	    			// After a successful save, the cached alert-details object for this GUID is
	    			// reset so that page reloads the comment.
	    			cacheMgr.resetCachedObject(session, "monitoring/alertDetails" + severityGuid);
	    			servletRequest.setAttribute("showSaveCommentSuccessful", Boolean.TRUE);
	    		}
	    	}
	    } 

		return new EventResult(page);
	}

	/* ******************* XII. getAvailOverviewPieData() ********************* */
	private static void setToValueIfNull(String val, String defaultValue)
	{
		if(val == null)
		{
			val = defaultValue;
		}
	}

	/**
	 * Copies the minute totals and the target type into a map, marks the node as "okNode" and
	 * hands the map to createPieChart, which adds the chart objects to the same dictionary.
	 */
	private static void getAvailOverviewPieData(String uptime, String totDownTime, String schDownTime, 
			String totUnmonTime, String totErrorTime, String totUnknownTime, String targetType, 
			DictionaryData data, BajaContext context) 
	{
		HashMap<String, String> tgtPieData = new HashMap<String, String>();     	
		setToValueIfNull(uptime, "");
		setToValueIfNull(totDownTime, "");
		setToValueIfNull(schDownTime, "");
		setToValueIfNull(totUnmonTime, "");
		setToValueIfNull(totErrorTime, "");
		setToValueIfNull(totUnknownTime, "");        			
		tgtPieData.put(UPTIME_KEY, uptime);
		tgtPieData.put(TOTAL_DOWNTIME_KEY, totDownTime);
		tgtPieData.put(SCH_DOWNTIME_KEY, schDownTime);
		tgtPieData.put(TOTAL_UNMONTIME_KEY, totUnmonTime);
		tgtPieData.put(TOTAL_ERROR_KEY, totErrorTime);
		tgtPieData.put(TOTAL_UNKNOWNTIME_KEY, totUnknownTime);        			
		tgtPieData.put(TARGET_TYPE_KEY, targetType);

		data.put("node", "okNode");

		createPieChart((ServletContext) context.getService(ServletContext.class, null), context.getServletRequest(), data, tgtPieData); 
	}

	/* ******************* XIII. createPieChart() ********************* */
	private static void createPieChart(ServletContext context, HttpServletRequest request, DictionaryData dictData, Map<String, String> tgtPieData)  
	{
		// Builds the slice labels and values plus a colour list with the same index order.
		// SimpleChartDataSource matches them by position, so rows and colours must be changed
		// together.
		ResourceBundle resourcebundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);

		String upTimeVal = tgtPieData.get(UPTIME_KEY);
		String totDownTimeVal = tgtPieData.get(TOTAL_DOWNTIME_KEY);
		String schDownTimeVal = tgtPieData.get(SCH_DOWNTIME_KEY);
		String totUnmonTimeVal = tgtPieData.get(TOTAL_UNMONTIME_KEY);
		String totErrorTimeVal = tgtPieData.get(TOTAL_ERROR_KEY);
		String totUnknownTimeVal = tgtPieData.get(TOTAL_UNKNOWNTIME_KEY);
		String targetType = tgtPieData.get(TARGET_TYPE_KEY);
            
		try 
		{
			// Initialize the DataSource object with the MultipleRow values
			SimpleChartDataSource ds = null;
			ArrayList<Color> colors = null;
			Object[][] values = null;
			
			// Host charts have four slices: up, blackout, unmonitored and unknown.
			if(targetType.equals(HOST_TARGET_TYPE))
			{
				values = new Object[4][2];
			    values[0][0] = resourcebundle.getString("UP_TIME");
			    values[0][1] = (upTimeVal != null) ? upTimeVal : "0";
			    values[1][0] = resourcebundle.getString("BLACKOUT_TIME");
			    values[1][1] = (schDownTimeVal != null) ? schDownTimeVal : "0";
			    values[2][0] = resourcebundle.getString("UNMONITORED_TIME");
			    values[2][1] = (totUnmonTimeVal != null) ? totUnmonTimeVal : "0";
			    values[3][0] = resourcebundle.getString("UNKNOWN_TIME");
			    values[3][1] = (totUnknownTimeVal != null) ? totUnknownTimeVal : "0";
			    
			    colors = new ArrayList<Color>();
			    colors.add(new Color(0, 204, 0));	//green
			    colors.add(new Color(103, 103, 103));	//grey
			    colors.add(new Color(153, 255, 255));	//blue
			    colors.add(new Color(255, 255, 0));	//yellow
			}
			else
			if(targetType.equals(AGENT_TARGET_TYPE))
			{
				// "oracle_emd" charts have three slices: up, down and unknown. Every other type,
				// "oracle_emrep" included, gets the six-slice layout below.
				values = new Object[3][2];
			    values[0][0] = resourcebundle.getString("UP_TIME");
			    values[0][1] = (upTimeVal != null) ? upTimeVal : "0";
			    values[1][0] = resourcebundle.getString("DOWN_TIME");
			    values[1][1] = (totDownTimeVal != null) ? totDownTimeVal : "0";
			    values[2][0] = resourcebundle.getString("UNKNOWN_TIME");
			    values[2][1] = (totUnknownTimeVal != null) ? totUnknownTimeVal : "0";
			    colors = new ArrayList<Color>();
			    colors.add(new Color(0, 204, 0));	//green
			    colors.add(new Color(255, 51, 0));//Red
			    colors.add(new Color(255, 255, 0));	//yellow
			}
			else
			{
				// Six slices: up, down, blackout, unmonitored, error and unknown, in the same
				// order as the six colours.
				values = new Object[6][2];
			    values[0][0] = resourcebundle.getString("UP_TIME");
			    values[0][1] = (upTimeVal != null) ? upTimeVal : "0";
			    values[1][0] = resourcebundle.getString("DOWN_TIME");
			    values[1][1] = (totDownTimeVal != null) ? totDownTimeVal : "0";
			    values[2][0] = resourcebundle.getString("BLACKOUT_TIME");
			    values[2][1] = (schDownTimeVal != null) ? schDownTimeVal : "0"; 
			    values[3][0] = resourcebundle.getString("UNMONITORED_TIME");
			    values[3][1] = (totUnmonTimeVal != null) ? totUnmonTimeVal : "0";
			    values[4][0] = resourcebundle.getString("ERROR_TIME");
			    values[4][1] = (totErrorTimeVal != null) ? totErrorTimeVal : "0";
			    values[5][0] = resourcebundle.getString("UNKNOWN_TIME");
			    values[5][1] = (totUnknownTimeVal != null) ? totUnknownTimeVal : "0";
			    colors = new ArrayList<Color>();
			    colors.add(new Color(0, 204, 0));	//green
			    colors.add(new Color(255, 51, 0));//Red
			    colors.add(new Color(103, 103, 103));	//grey
			    colors.add(new Color(153, 255, 255));	//blue
			    colors.add(new Color(0, 102, 153));	//dark blue
			    colors.add(new Color(255, 255, 0));	//yellow
			}
			
			// On any exception the error is logged, and the page gets neither chartDataSource nor
			// pieSliceColors.
			ds = new SimpleChartDataSource(values);
			dictData.put("chartDataSource", ds);
			dictData.put("pieSliceColors", colors);
		} 
		catch (Exception ex) 
		{
			m_log.error( ex.getMessage(), ex );
		}
	}
}
