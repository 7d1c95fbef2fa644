/*
 * Builds the data for a page that compares the availability of a composite target's members over
 * the last day, week or 31 days. doLoad checks that the target and type page properties exist, and
 * doRefresh stores the chosen range as pageType and reloads. The two data-object methods read that
 * pageType back at render time. getAvailabilityInfo calls one stored procedure and turns its two
 * cursors into pixel bar rows scaled to a fixed width. It adds a tick-mark ruler row of the same
 * width and returns everything, with time stamps and a title, in one dictionary.
 */
package oracle.sysman.eml.target;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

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
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.AvailabilityComparator;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *
 * This is a data object class to show comp targets availability comparison
 *
 */
public class CompTargetAvailDataObject implements Constants
{
    private static final Category m_log = Category.getInstance(CompTargetAvailDataObject.class);

    /**
     * Total pixel width of every status bar row and of the ruler row; the segments of each row are
     * sized so they add up to this value.
     */
    private static int IMAGE_WIDTH = 480;
    private static String IMAGE_HEIGHT = "15";
    private static String IMAGE_DOWN = "images/bar_down.gif";
    private static String IMAGE_UP = "images/bar_up.gif";
    private static String IMAGE_BLACKOUT = "images/bar_blackout.gif";
    private static String IMAGE_UNKNOWN = "images/bar_unknown.gif";
    private static String IMAGE_GREY = "images/bar_grey.gif";
    private static String IMAGE_BLACK = "images/bar_blackout.gif";

    /**
     * Seconds in a day, multiplied by the period in days to give the span that each status
     * interval is measured against.
     */
    private static long SECS_A_DAY = 60*60*24;
    private static int HOURS_A_DAY = 24;
    private static int DAYS_A_WEEK = 7;
    /**
     * These day counts match the pageType choices: byWeek uses 7 and byMonth uses 31, which are
     * also the tick counts of the ruler row.
     */
    private static int DAYS_A_MONTH = 31;

    /**
     * Default constructor
     */
    public CompTargetAvailDataObject()
    {

    }

    /**
     * Loads the page after checking its required parameters.
     * @param context context
     * @param page page
     * @param pageEvent page event
     * @return event result
     * @exception Throwable
     */
    public static EventResult doLoad(BajaContext context, Page page, PageEvent pageEvent)
	throws Throwable
    {
	m_log.debug("CompTargetAvailDataObject.doLoad: IN");

	EventResult result = null;
	MessageData errData = null;

	// parameter verification
	String[] paramsToCheck = {"target", "type"};
	errData = new MessageData();
	// checkParams returns true when either property is absent, and errData then becomes the data
	// of the error page.
	boolean paramsMissing = PageUtil.checkParams(page, paramsToCheck, errData);

	if (paramsMissing)
	{
	    // if there are missing params, return them all as an error
	    Page errPage = new Page("error");
	    UIEventResult errResult = new UIEventResult(errPage);
	    errResult.setDataProvider(errData.toDataProvider());

	    result = errResult;
	}
	else
	{
	    PageUtil.decodePageProperties(page);
	    result = new EventResult(page);
	}

	m_log.debug("CompTargetAvailDataObject.doLoad: OUT");

	return result;
    }


    /**
     * For refresh
     * @param context context
     * @param page page
     * @param pageEvent page event carrying the refresh choice
     * @return event result of the reload
     * @throws Throwable
     */
    public static EventResult doRefresh(BajaContext context, Page page, PageEvent pageEvent)
	throws Throwable
    {
	// The chosen range (byDay, byWeek or byMonth) is kept as pageType so that getRefreshOptionList
	// and getAvailabilityInfo see it on the next render.
	page.setProperty("pageType", pageEvent.getParameter("refChoice"));
	return doLoad(context, page, pageEvent);
    }

    /**
     * To support the refresh option checkbox selection
     *
     * @param context rendering context
     * @param rowName String
     * @param cellName String
     * @return data object
     */
    public static DataObject getRefreshOptionList(RenderingContext context,
						  String rowName,
						  String cellName) 
    {
	BajaRenderingContext.getBajaContext(context);
	Page     page =  BajaRenderingContext.getPage(context);
	String  pageType = page.getProperty("pageType");

	DictionaryData ddata = new DictionaryData();
	// Each option entry has a name, a value and a selected flag; only the option whose value
	// equals pageType is marked true, so when no pageType is set none is selected.
	GenDataObjectList refChoiceList = new GenDataObjectList(false);
	DictionaryData tmpData = new DictionaryData();
	tmpData.put("name", "Last 24 hours");
	tmpData.put("value", "byDay");
	if("byDay".equals(pageType))
	    tmpData.put("selected", "true");
	else
	    tmpData.put("selected", "false");
 
	refChoiceList.addItem(tmpData);

	tmpData = new DictionaryData();
	tmpData.put("name", "Last 7 days");
	tmpData.put("value", "byWeek");
	if("byWeek".equals(pageType))
	    tmpData.put("selected", "true");
	else
	    tmpData.put("selected", "false");

	refChoiceList.addItem(tmpData);

	tmpData = new DictionaryData();
	tmpData.put("name", "Last 31 days");
	tmpData.put("value", "byMonth");
	if("byMonth".equals(pageType))
	    tmpData.put("selected", "true");
	else
	    tmpData.put("selected", "false");

	refChoiceList.addItem(tmpData);

	ddata.put("refOption", refChoiceList);

	return ddata;
    }


    /**
     * Get target availability info.
     *
     * @param context
     * @param rowName
     * @param cellname
     */

    public static DataObject getAvailabilityInfo(RenderingContext context,String rowName,String cellname) 
    {
	m_log.debug("CompTargetAvailDataObject.getAvailabilityInfo: IN");

	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	ServletContext servletCtx = (ServletContext) bajaContext.getService(ServletContext.class, null); 
	HttpServletRequest req = bajaContext.getServletRequest();

	Page page =  BajaRenderingContext.getPage(context);
	Map pageCtx =  ContextUtil.getContext(page);

	// baseurl prefixes every image path so the images resolve under the web application's context
	// path.
	String baseurl = req.getContextPath() +"/";
	String targetName = page.getProperty("target");
	String targetType = page.getProperty("type");
	String pageHeader = page.getProperty("pageHeader");

	String pageType = page.getProperty("pageType");

	// A missing range defaults to the last day, so period stays 1 below.
	if (pageType == null) pageType = "byDay";

	String selChoice  = page.getProperty("selChoice");
	if (selChoice == null) selChoice = "allTargets";

	boolean isCompositeTarget = true;
	// compositeAvailability is set to false further down only for these two choices.
	if((selChoice.equals("tgtBelowAvg") || selChoice.equals("leastAvailable")))
	    isCompositeTarget = false;

	String dispType = page.getProperty("dispType");

	// defaulting
	if (dispType == null) dispType = "";

	String dispTypeLabel = page.getProperty("dispTypeLabel");
	if (dispTypeLabel == null)
	    dispTypeLabel = dispType;

	m_log.debug("target name: " + targetName);
	m_log.debug("target type: " + targetType);
	m_log.debug("refesh choice: "+ pageType);
	m_log.debug("sel choice: " + selChoice);
	m_log.debug("display type: " + dispType);

	int period = 1;
	String needRefreshDefValue = "0";

	if(pageType.equals("byWeek")){
	    period = DAYS_A_WEEK;
	    needRefreshDefValue = "1";
	}
	else if(pageType.equals("byMonth")){
	    period = DAYS_A_MONTH;
	    needRefreshDefValue = "2";
	}

	// Span of the chosen range in seconds, e.g. byWeek gives 7*86400 = 604800; every bar segment
	// width is a fraction of this.
	long start_time = period*SECS_A_DAY;

	// jdbc connection
	OracleConnection conn = null;
	OracleCallableStatement stmt = null;
	ResultSet aCursor  = null;
	ResultSet detailCursor =null;
	ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(bajaContext,ConnectionService.class.getName());

	Timestamp start_ts = null;
	Timestamp end_ts = null;
	String availStartTimeStamp = "";
	String availEndTimeStamp = "";
	String availPct = ""; 
	Hashtable availHashTable = new Hashtable();
	String detailColName = "";
	String detailStatus = "";
	ResultSet summaryCursor = null; 
	ResultSet rs = null; 
	String tName = null; 
	String tType = null; 
	String dName = null; 
	Vector targetVector = new Vector();
	 TargetAvailability t = null;
	String oldColName = "";
	Hashtable rehashTable = new Hashtable();
	GenDataObjectList innerDObjList = new GenDataObjectList(false);
        try 
        {

	    // setting all legit arguments for query 
	    String query = "";

	    // jdbc connection process follows from next line
	    conn = (OracleConnection)connSvc.getConnection(req);

	    // get_cmpt_target_availability           

	    query = "begin emd_mntr_comptgt.get_cmpt_target_availability(?,?,?,?,?,?,?,?,?); end;";

	    // Inputs 1 to 5 are name, type, period in days, display type and choice; outputs 6 and 7
	    // are the start and end dates of the range, 8 is a summary cursor and 9 a detail cursor.
	    stmt = (OracleCallableStatement)conn.prepareCall(query);

	    m_log.debug("Query: " + query);
 
	    stmt.clearParameters();

	    // positional parameter binding
	    stmt.setString(1, targetName);
	    stmt.setString(2, targetType);
	    stmt.setInt(3, period);
	    stmt.setString(4, dispType);
	    stmt.setString(5, selChoice);    

	    stmt.registerOutParameter(6, OracleTypes.DATE);
	    stmt.registerOutParameter(7, OracleTypes.DATE);
	    stmt.registerOutParameter(8, OracleTypes.CURSOR);
	    stmt.registerOutParameter(9, OracleTypes.CURSOR);
	    stmt.execute();

	    // get the formatted dates for display
	    start_ts   = stmt.getTimestamp(6);
	    end_ts     = stmt.getTimestamp(7);      
	    aCursor    = (ResultSet)stmt.getCursor(8);
	    detailCursor  = (ResultSet)stmt.getCursor(9);

	    availStartTimeStamp = NLSUtil.getFormattedDate(bajaContext, start_ts);
	    availEndTimeStamp = NLSUtil.getFormattedDate(bajaContext, end_ts);

	    // Summary rows map "name|type" to the percentage text in column 3; rows with a null
	    // percentage are left out and later show as Unknown.
	    while(aCursor!=null && aCursor.next())
	    {
		if(aCursor.getString(3) != null)
		{
		    availHashTable.put(aCursor.getString(1)+"|"+aCursor.getString(2), aCursor.getString(3));
		}
		if(m_log.isDebugEnabled())
		    m_log.debug("-"+aCursor.getString(1)+ "|" +aCursor.getString(2) + "-"+aCursor.getString(3));
	    }
	    // Detail rows must arrive grouped: a new TargetAvailability starts whenever column 5
	    // differs from the previous row's, and each following row appends its status and time
	    // spent to that target in order.
	    while(detailCursor!=null && detailCursor.next())
	    {
		tName       	= detailCursor.getString(1);
		tType       	= detailCursor.getString(2);
		dName       	= detailCursor.getString(3);
		detailColName	= detailCursor.getString(4);
		detailStatus    = detailCursor.getString(5);
                int status             = detailCursor.getInt(6);
                double timeSpent             = detailCursor.getDouble(7);

		if(!detailStatus.equals(oldColName))
		{
		    t = new TargetAvailability(tName, tType, dName, detailColName, detailStatus);
		    StatusInfo st = new StatusInfo(status, timeSpent);
		    t.getAvailability().add(st);
		    targetVector.add(t);
		    oldColName = detailStatus;
		} else{
		    StatusInfo st = new StatusInfo(status, timeSpent);
		    t.getAvailability().add(st);
		}
	    }
	} //end of try block
	catch (Exception ex) {
	    // Any failure is only logged, so the page still renders with whatever rows were read
	    // before it.
	    m_log.error(ex.getMessage(), ex);
	} //end of catch block
	finally{
	    // Cursors are closed before the statement and connection that produced them.
	    JDBCUtil.close(aCursor);
	    JDBCUtil.close(detailCursor);
	    JDBCUtil.close(conn, stmt);	    
	}

	DictionaryData dd = new DictionaryData();
	GenDataObjectList myList = new GenDataObjectList(false);
	GenDataObjectList markerList = new GenDataObjectList(false);
	GenDataObjectList compList = new GenDataObjectList(false);
	GenDataObjectList subList = null;
	DictionaryData  tDataList = null;
	boolean toAdd2Row = false;
	int totalWidth = 0;

	for (int j = 0; j < targetVector.size(); j++)
	{
	    toAdd2Row = false;
	    t = (TargetAvailability)targetVector.elementAt(j);		    

	    m_log.debug("=-- Procerssing target: " + t.getName());	

	    // The row for the page's own target is kept apart and returned as compRow instead of in
	    // the sorted list.
	    if(targetName.equals(t.getName()))
	    {
		toAdd2Row = true;
	    }
	    Vector subVector = t.getAvailability();
	    subList = new GenDataObjectList(false);
	    int lastWidth = 0;

	    for(int i=0; i<subVector.size(); i++)
	    {
		StatusInfo st = (StatusInfo)subVector.elementAt(i);
		int status = st.getStatus();
		String image;
		// Status codes map to images: 0 is down, 1 up, 5 blackout, and any other code unknown.
		if(status == 0)
		    image = IMAGE_DOWN;
		else if(status == 1)
		    image = IMAGE_UP;
		else if(status == 5)
		    image = IMAGE_BLACKOUT;
		else
		    image = IMAGE_UNKNOWN;

		int bar_width = 0;
		// Each segment but the last gets its share of IMAGE_WIDTH, e.g. 43200 of a day's 86400
		// gives rint(0.5*480) = 240; the last segment takes what is left so the row sums to 480
		// despite rounding.
		if(i!= (subVector.size() -1))
		{
		    double x = st.getInterval();
		    bar_width = (int)Math.rint(x/start_time*IMAGE_WIDTH);
		    lastWidth += bar_width;
		} else {
		    bar_width = IMAGE_WIDTH - lastWidth;
		}

		// Zero-width segments add no image, and neither does a negative remainder when earlier
		// segments already exceed 480.
		if(bar_width > 0) {
		    tDataList = new DictionaryData();
		    tDataList.put("imageSource", baseurl+image);
		    tDataList.put("imageWidth", bar_width +  "");
		    tDataList.put("imageHeight", IMAGE_HEIGHT);
		    subList.addItem(tDataList);
		}

	    }

	    tDataList = new DictionaryData();
	    tDataList.put("displayName", t.getDisplayName());

	    // Each row links to the availability overview of its own target and carries the current
	    // range.
	    String destination = TargetUtil.getDestination(req, page, t.getName(), t.getType(), pageCtx, "monitoring/availOverview", pageType);

	    tDataList.put("destination", destination);

	    tDataList.put("imageRow", subList);

	    String avName = t.getName();
	    String avType = t.getType();
	    String hashKey = avName + "|" + avType;
	    String hashSid = (String)availHashTable.get(hashKey);
	    // -1 marks an unknown value, used when no summary row exists or its text does not parse as
	    // a number.
	    double pctVal = -1;

	    if(hashSid != null)
	    {
		try
		{
		    pctVal = Double.parseDouble(hashSid);
		} catch (Exception nfe){
		    pctVal = -1;
		}
	    }
	    if(pctVal != -1)
	    {
		// The shown percentage is truncated, e.g. 99.7 shows as 99%, while availName keeps the
		// unrounded value.
		tDataList.put("availPct", (int)pctVal+"%");
		tDataList.put("availName", pctVal +"");
	    }
	    else
	    {
		tDataList.put("availPct", "Unknown");
		tDataList.put("availName", "-1");
	    }

	    if(toAdd2Row == true)
	    {
		m_log.debug("--comptarget availability ---");
		compList.addItem(tDataList);
	    } else {
		myList.addItem(tDataList);
	    }

	}
	// vertical time rule
	int oddgap_width = 19;
	// The ruler defaults to 24 daily gaps of 19 pixels; week and month use wider or narrower
	// alternating gap widths.
	int evengap_width = 19;
	int num_vertical = HOURS_A_DAY;

	if(period == DAYS_A_WEEK)
	{
	    num_vertical = period;
	    oddgap_width = 67;
	    evengap_width = 68;
	}else if(period == DAYS_A_MONTH) {
	    num_vertical = period;
	    oddgap_width = 14;
	    evengap_width = 15;
	}
	subList = new GenDataObjectList(false);
	int lastWidth = 0;


	// Items alternate between 1-pixel black ticks at even indexes and grey gaps at odd ones, 2n+1
	// items in all so that ticks open and close the row; gap widths alternate between the odd and
	// even values.
	int loop_num = 2*num_vertical + 1;
	for(int i=0; i< loop_num; i++)
	{
	    int bar_width;
	    String aImage;
	    if(i%2 == 0) {
		bar_width = 1;
		aImage = IMAGE_BLACK;
	    } else {
		bar_width = 0;
		aImage = IMAGE_GREY;
		if(((i+1)/2)%2 == 1)
		    bar_width += oddgap_width;
		else
		    bar_width += evengap_width;

	    }
	    // the last gap takes the remaining width, leaving room for the closing marker
	    if(i != (loop_num - 2))
	    {
		lastWidth += bar_width;
	    } else {
		// For byDay, 24 ticks and 23 gaps of 19 before index 47 total 461, so the last gap is
		// 480-461-1 = 18 and the closing tick makes 480; byWeek gives a last gap of 67 and byMonth
		// one of 13.
		bar_width = IMAGE_WIDTH - lastWidth -1;
	    }
	    if(bar_width > 0) {
		tDataList = new DictionaryData();
		tDataList.put("imageSource", baseurl+aImage);
		tDataList.put("imageWidth", bar_width + "");
		tDataList.put("imageHeight", "5");
		subList.addItem(tDataList);
	    }

	}


	// The ruler is a single row with no display name, returned as markRow.
	tDataList = new DictionaryData();
	tDataList.put("displayName", "");
	tDataList.put("imageRow", subList);
	markerList.addItem(tDataList);

	// Time stamps are shown only when both formatted dates are non-blank; they stay empty when the
	// procedure call failed.
	if ((availEndTimeStamp== null) || (availEndTimeStamp.trim().length()==0) ||
		(availStartTimeStamp==null) || (availStartTimeStamp.trim().length()==0))
	    dd.put("showtime", "false");
	else
	{
	    dd.put("showtime", "true");
	    dd.put("startTimeStamp", availStartTimeStamp);
	    dd.put("endTimeStamp", availEndTimeStamp);
	}

	dd.put("refreshSelection", pageType);

	// compositeAvailability is only ever set to false; for the other choices the key is absent.
	if (!isCompositeTarget)
	    dd.put("compositeAvailability", "false");

	// The title follows a precedence: an explicit pageHeader replaces it, and otherwise a
	// non-blank display-type label is appended after a colon.
	String pageTitle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req).getString("AVAIL_COMPARISON");

	if (pageHeader!=null)
	    pageTitle = pageHeader;
	else if (dispTypeLabel!=null && dispTypeLabel.trim().length()>0)
	{
	    pageTitle = pageTitle + " : "+ dispTypeLabel;
	    if (selChoice.equals("tgtsBelowAvg"))
		pageTitle = pageTitle + " Targets Below Average"; 
	}
	else if (selChoice.equals("tgtsBelowAvg"))
	    pageTitle = pageTitle + " : Targets Below Average"; 

	dd.put("header", pageTitle);

	// Only the rows of the other targets are sorted, by their first column through
	// AvailabilityComparator; compRow keeps its order.
	ColumnInfo ci = new ColumnInfo("AvailPct",
	new AvailabilityComparator(),
	true);
	ColumnInfo columns[] = new ColumnInfo[1];
	columns[0] = ci;
	myList.setColumnInfo(columns);
	myList.sort(0);

	dd.put("row", myList);
	dd.put("markRow", markerList);
	dd.put("compRow", compList);

	return dd;
    }


}
