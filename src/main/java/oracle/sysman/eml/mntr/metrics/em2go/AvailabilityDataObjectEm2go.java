/*
 * Builds the view model for an availability overview page and handles the page's events.
 * getAvailOverviewData reads page properties and request values, then calls one stored procedure
 * that returns scalar OUT values and four cursors. It turns them into a DictionaryData holding the
 * availability percentage, per-state minute totals with show flags chosen by target type, a
 * pie-chart image URL, and a 480-pixel timeline of image bars with tick marks. It also adds either
 * a paged, sortable severity/comment table or an outage table, depending on the view type.
 * doRefreshToOption changes the period, updateViewChoice toggles the view, and updateComment
 * validates and saves a comment. updateComment leaves request attributes that the next render
 * turns into messages, and reads the severity GUID that the render stored in the session when the
 * event does not carry one.
 */
package oracle.sysman.eml.mntr.metrics.em2go;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Dictionary;
import java.util.Hashtable;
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
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.metrics.AvailabilityDataObject;
import oracle.sysman.eml.mntr.metrics.MetricDetailDataObject;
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

/**
 * Holds only static members: one render method that fills a DictionaryData, three event handlers
 * that return an EventResult, and private helpers for the pie chart and comment errors.
 */
public class AvailabilityDataObjectEm2go
{
  /**
   * The logger's category is this class.
   */
  private static final Category m_log = Category.getInstance(AvailabilityDataObjectEm2go.class);

  /**
   * Keys for the state totals; UPTIME_KEY and the TOTAL_/SCH_ keys are also used as
   * query-parameter names on the pie-chart image URL built in getAvailOverviewPieData.
   */
  static final String AVAIL_PCT_KEY         = "availPct";
  static final String UPTIME_KEY            = "uptime";
  static final String UNSCH_DOWNTIME_KEY    = "unSchDownTime";
  static final String SCH_DOWNTIME_KEY      = "schDownTime";
  static final String TOTAL_UNMONTIME_KEY = "totUnmonTime";
  static final String TOTAL_UNKNWNTIME_KEY  = "totUnknwnTime";
  static final String TOTAL_DOWNTIME_KEY    = "totDownTime";
  static final String TOTAL_UNREACHTIME_KEY   = "totUnreachTime";
  static final String TOTAL_ERROR_KEY   = "totErrorTime";
  static final String TARGET_TYPE_KEY       = "targetType";
  
  /* Constants indicating the target types */
  static final String HOST_TARGET_TYPE      = "host";
  /**
   * Compared with the page's "type" property to hide state categories: host hides downtime and
   * error time, while oracle_emd hides error, unmonitored, blackout and unknown time.
   */
  static final String AGENT_TARGET_TYPE      = "oracle_emd";
  
  /* Constants to say which graphs should be displayed (pie and timeline) */
  static final String SHOW_UP_TIME_KEY      = "showUpTime";
  static final String SHOW_DOWN_TIME_KEY    = "showDownTime";
  static final String SHOW_ERROR_TIME_KEY    = "showErrorTime";
  static final String SHOW_BLACKOUT_TIME_KEY   = "showBlackoutTime";
  static final String SHOW_UNKNOWN_TIME_KEY   = "showUnknownTime";
  static final String SHOW_UNMONITORED_TIME_KEY   = "showUnmonitoredTime";
  static final String SHOW_UNREACHABLE_TIME_KEY   = "showUnreachableTime";
  
  private static final String PAGE_TITLE_KEY           = "title";

  private static final String DOWN_TYPE_KEY            = "downType";
  private static final String SCHED_ROW_KEY            = "schedRow";
  private static final String UNSCHED_ROW_KEY            = "unSchedRow";
  private static final String TIMES_DOWN_KEY            = "downTimes";
  private static final String SCH_DOWNTIME_DEST_KEY    = "schDownTimeDest";
  private static final String UNSCH_DOWNTIME_DEST_KEY    = "unSchDownTimeDest";
  private static final String AVG_REPAIR_TIME_KEY   = "avgRepairTime";
  private static final String LONGEST_DOWNTIME_KEY    = "longestDownTime";
  private static final String STATUS_HEADER_TEXT_KEY    = "statusHeader";
  private static final String WAS_SCHEDULED_KEY        = "wasScheduled";
  private static final String OUTAGE_START_TIME_KEY      = "outageStartTime";
  private static final String OUTAGE_END_TIME_KEY        = "outageEndTime";
  private static final String OUTAGE_START_TIME_DATE_KEY      = "outageStartTimeDate";
  private static final String OUTAGE_END_TIME_DATE_KEY        = "outageEndTimeDate";
  private static final String OUTAGE_DURATION_KEY    = "outageDuration";
  private static final String OUTAGE_TYPE_KEY        = "outageType";
  private static final String DOWN_DURATION_KEY        = "downDuration";

  private static final String HAS_DATA             = "hasData";
  private static final String NO_DATA             = "noData";
  private static final String SCHD_DOWN_DATA         = "schDownData";
  private static final String UNSCHD_DOWN_DATA       = "unSchDownData";

  private static final String SCHED_NODE_KEY           = "schedNode";
  private static final String UNSCHED_NODE_KEY         = "unSchedNode";
  private static final String SCHED_ERR_MSG_KEY           = "schedErrMsg";
  private static final String UNSCHED_ERR_MSG_KEY         = "unSchedErrMsg";
  private static final String SCHED_TABLE_KEY           = "schedTable";
  private static final String UNSCHED_TABLE_KEY         = "unSchedTable";
  private static final String SCHED_NO_TABLE_MSG         = "schedNoTableMsg";
  private static final String UNSCHED_NO_TABLE_MSG     = "unSchedNoTableMsg";
  private static final String HISTORY_TABLE_LABEL     = "historyTableLabel";
  private static final String AVAIL_PCT_MSG               = "availPctMsg";
  private static final String SHOW_TGT_NOT_MON_MSG     = "showTgtNotMonMsg";
  private static final String SHOW_TGT_AVAIL_UNDET_MSG = "showTgtAvailUndetMsg";
  private static final String SHOW_TGT_STATES_NOT_APPEAR_MSG     = "showTgtStatesNotAppearMsg";
  private static final String TGT_NOT_MON_MSG         = "tgtNotMonMsg";
  private static final String TGT_AVAIL_UNDET_MSG     = "tgtAvailUndetMsg";
  private static final String TGT_STATES_NOT_APPEAR_MSG     = "tgtStatesNotAppearMsg";

  private static final String SHOW_GRAPH_DATA          = "showGraphData";
  private static final String TYPE_RADIO_BUTTON          = "typeRadioButton";
  
  /**
   * Serves as both the page property read at render time and the dictionary key written back;
   * updateViewChoice flips it between the two values below.
   */
  private static final String VIEW_TYPE                       = "viewType";
  private static final String VIEW_OUTAGE_DETAILS_TYPE        = "outageDetails";
  private static final String VIEW_AVAIL_STATUS_TYPE          = "availStatus";
  private static final String BUTTON_LABEL                    = "buttonLabel";
  /**
   * Block size of the paged outage and severity lists, so a table pages only when it has more than
   * 5 rows.
   */
  private static final int AVAIL_PAGE_TABLE_LENGTH = 5;
  /**
   * Bound as IN parameter 6 of the stored procedure and compared later to decide whether the
   * outage cursor is read.
   */
  private static final int VIEW_OUTAGE_DETAILS_CHOICE         = 0;
  private static final int VIEW_AVAIL_STATUS_CHOICE           = 1;

  /**
   * Pixel width of the whole timeline; the bar loop and the tick-mark loop both make their segment
   * widths add up to exactly this value.
   */
  private static int IMAGE_WIDTH    = 480;
  /**
   * Kept as a String because it goes straight into each bar's "imageHeight" entry.
   */
  private static String IMAGE_HEIGHT   = "15";

  /**
   * Paths relative to the web application; each is prefixed with the request context path plus "/"
   * before being placed in a bar.
   */
  private static String IMAGE_DOWN    = "images/bar_down.gif";
  private static String IMAGE_UP    = "images/bar_up.gif";
  private static String IMAGE_ERROR    = "images/bar_metric_error.gif";
  private static String IMAGE_UNMONITORED    = "images/bar_agent_down.gif";
  private static String IMAGE_BLACKOUT = "images/bar_blackout.gif";
  private static String IMAGE_UNKNOWN    = "images/bar_unknown.gif";
  private static String IMAGE_GREY    = "images/bar_grey.gif";
  /**
   * Same file as IMAGE_BLACKOUT; here it is used for the 1-pixel tick marks of the scale row.
   */
  private static String IMAGE_BLACK    = "images/bar_blackout.gif";
  private static String IMAGE_EMPTY    = "images/blank.gif";

  /**
   * Multiplied by the day span (1, 7 or 31) to give totalSecs, the number of seconds that the full
   * 480-pixel timeline represents.
   */
  private static long SECS_A_DAY    = 60 * 60 * 24;
  private static int HOURS_A_DAY    = 24;
  private static int DAYS_A_WEEK    = 7;
  /**
   * A month view is always treated as 31 days, both for the day span bound to the procedure and
   * for the timeline scale.
   */
  private static int DAYS_A_MONTH   = 31;

  /**
   * Sentinel status for gaps the state cursor does not cover; such states are drawn with the blank
   * image rather than a status colour.
   */
  private static int EMPTY_STATUS = -1;
  /**
   * Compared with the double availability OUT value; -1 renders the "not applicable" text instead
   * of a percentage.
   */
  private static int AVAIL_PCT_NOT_APPLICABLE = -1;
  
   /**
    * Gets the Avail Graphs and the data for those graphs.
    */
  public static DataObject getAvailOverviewData(
     RenderingContext renderingcontext, String node,
     String yrvMode)
  {
    // The rendering context supplies both the servlet request, for event parameters and bundles,
    // and the page, whose properties name the target, its type, the period and the view.
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();

    Page page = BajaRenderingContext.getPage(renderingcontext);
    String target = page.getProperty("target");
    String type = page.getProperty("type");
    // pageType is compared with equals below without a null check, so the page must carry this
    // property.
    String pageType = page.getProperty("pageType");
    String viewChoice = page.getProperty("viewType");

    // These request parameters drive "goto" paging of whichever table is shown. Nulls become ""
    // and a non-numeric value parses to 0, so bad input never throws here.
    String event = httpservletrequest.getParameter("event");
    String value = httpservletrequest.getParameter("value");
    if(event == null)
     event = "";
    if(value == null)
      value = "";
    int valueIntVal = 0;
    try {
      valueIntVal = Integer.parseInt(value);
    } catch(Exception ex) {
      valueIntVal = 0;
    }

    /* get the resource bundles */
    DictionaryData dictionarydata        = new DictionaryData();
    // Monitoring texts come from one bundle and the generic "not applicable"/"error" texts from
    // another, both localised for the request.
    ResourceBundle resourcebundle        = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(),
                                                                             httpservletrequest);

    ResourceBundle commonResourceBundle        = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(),
                                                                             httpservletrequest);

    // initialization common variables
    double availPctDoubleVal = 0;
    int unSchDown = 0;
    int schDown = 0;
    int up = 0;
    int unMonDown = 0;
    int error = 0;
    int unReach = 0;
    double dUnSchDown = 0;
    double dAvgRepairTimeDouble = 0;
    int alertTotal = 0;
    int currentStatusIntVal = 0;
    String currentStatus = "";
    String currentSince = "";
    int outageCount = 0;
    // Only the two table lists are paged with block size 5; the bar, row and mark lists hold the
    // whole timeline.
    GenDataObjectList outageList = new GenDataObjectList(true, AVAIL_PAGE_TABLE_LENGTH);
    Vector<AvailState> availStates = new Vector<AvailState>();

    String availSevsDest = null;
    String contextPath = httpservletrequest.getContextPath() + "/";
    String historyTable = null;
    GenDataObjectList barList = new GenDataObjectList(false);
	GenDataObjectList rowList = new GenDataObjectList(false);
    GenDataObjectList markList = new GenDataObjectList(false);
	GenDataObjectList sevList = new GenDataObjectList(true, AVAIL_PAGE_TABLE_LENGTH);
    
    DictionaryData availRow = null;
	int severities = 0;
    int markCount = 0;
    int startBar = 0;
    int endBar = 0;
    String startTime = "";
    String endTime = "";
    // Localised fallback shown as the "since" time when the procedure returns no since timestamp.
    String downSeverity = resourcebundle.getString("NOT_AVAILABLE");
	String generalNA = commonResourceBundle.getString("NOT_APPLICABLE");
    String originalType = null;
    String defaultDest = null;
    // Overwritten by every state row, so after the loop it holds the status of the last row; it
    // stays 1 when the cursor is empty.
    int lastAvailState = 1;
    int availFlag = 0;
    String availPct = null;
    boolean firstAvailStateProcessed = false;
    boolean showBackGroundRow = false;
	// Default-locale formatter keeping at most two decimals, used only for non-integer
	// availability percentages.
	NumberFormat percentFormat = NumberFormat.getInstance();
    percentFormat.setMaximumFractionDigits(2);
    DateFormat myDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    int durationThresHold = 90;
    String imageTypeError = "";
    int mouseOverCursorOffsetFactor = 1;
    
    /* compute for day/week/month */
    if(pageType.equals("byWeek"))
      mouseOverCursorOffsetFactor = DAYS_A_WEEK;
    else if(pageType.equals("byMonth"))
      mouseOverCursorOffsetFactor = DAYS_A_MONTH;
      
    // States not longer than this threshold (in seconds) don't show in the timeline
    if(mouseOverCursorOffsetFactor == DAYS_A_WEEK)
    {
       // Each threshold is half a timeline pixel in seconds: a week is 604800 s over 480 px = 1260
       // s per pixel, half of which is 630; a month is 2678400/480 = 5580, half 2790; a day is
       // 86400/480 = 180, half 90. The text values are the same thresholds in minutes, e.g. 630 s
       // = 10.5.
       durationThresHold = 630;
       imageTypeError = "10.5";
    }
    else if(mouseOverCursorOffsetFactor == DAYS_A_MONTH)
    {
       durationThresHold = 2790;
       imageTypeError = "46.5";
    }
    else
    {
      durationThresHold = 90;
      imageTypeError = "1.5";
    }
          
    // For example, byWeek gives 7 * 86400 = 604800 seconds as the span of the 480-pixel timeline.
    long totalSecs = mouseOverCursorOffsetFactor * SECS_A_DAY;

    m_log.debug("event: "+event);
    m_log.debug("value: "+value);
    m_log.debug("viewType: "+viewChoice);
    // Without a view type, the outage-details view is shown.
    if(viewChoice == null)
      viewChoice = VIEW_OUTAGE_DETAILS_TYPE;

    int choice = 0;
    // The button label names the other view, because updateViewChoice switches to it; the table
    // label names the current view.
    if(viewChoice.equals(VIEW_OUTAGE_DETAILS_TYPE))
    {
      dictionarydata.put(BUTTON_LABEL, resourcebundle.getString("SHOW_ALL_AVAILABILITY_HISTORY"));
      dictionarydata.put(HISTORY_TABLE_LABEL, resourcebundle.getString("AVAILABILITY_DOWNTIME_HISTORY"));
      dictionarydata.put(VIEW_TYPE, VIEW_OUTAGE_DETAILS_TYPE);
      choice = VIEW_OUTAGE_DETAILS_CHOICE; 
    }
    else
    {
      dictionarydata.put(BUTTON_LABEL, resourcebundle.getString("SHOW_DOWNTIME_HISTORY"));
      dictionarydata.put(HISTORY_TABLE_LABEL, resourcebundle.getString("AVAILABILITY_HISTORY"));
      dictionarydata.put(VIEW_TYPE, VIEW_AVAIL_STATUS_TYPE);
      choice = VIEW_AVAIL_STATUS_CHOICE;
    }    
    dictionarydata.put(AVAIL_PCT_MSG, resourcebundle.getString("TARGETS_AVAIL_FORMULA"));
    
    /* process add comment error */ 
    Boolean showEmptyCommentError = (Boolean)httpservletrequest.getAttribute("showEmptyCommentError");
    Boolean showLongCommentError  = (Boolean)httpservletrequest.getAttribute("showLongCommentError" );
    Boolean showSaveCommentError  = (Boolean)httpservletrequest.getAttribute("showSaveCommentError" );

    // These attributes are set by updateComment during the same request, so the error block is
    // built only right after a rejected comment.
    if((showEmptyCommentError!=null && showEmptyCommentError.booleanValue()                   ) ||
       (showLongCommentError !=null && showLongCommentError.booleanValue()                    ) ||
       (showSaveCommentError !=null && showSaveCommentError.booleanValue()                     )  )
    {
      getAddCommentErrorData(renderingcontext,dictionarydata);
    }

    /* get the necessary connection object and call the procedure */
    OracleConnection connection = null;
    OracleCallableStatement statement = null;
    ResultSet overviewStatusesRS = null;
    ResultSet availStatesRS = null;
	ResultSet severitiesRS = null;
	ResultSet outagesRS = null;
    ConnectionService connService = (ConnectionService)ServiceUtil.getService(bajacontext,
                                                                         ConnectionService.class.getName());

    int unMonTime = 0;
    int unknownTime = 0;
    int avgTimeTaken = 0;
    int noOfTimesTargetWasDown = 0;
    int longestDownTime = 0;
    Timestamp startTimeStamp = null;
    Timestamp endTimeStamp = null;
    Timestamp sinceTimeStamp = null;
    Timestamp availStateStartTime = null;
    Timestamp startTimeStampOfOverview = null;
    Timestamp endTimeStampOfOverview = null;
    String companyLogoSrc = "";

    String targetType = "";

    try
    {
      connection = (OracleConnection)connService.getConnection(bajacontext.getServletRequest());
      // Parameters 1 to 6 are inputs, 7 to 14 scalar OUT values and 15 to 18 REF cursors; all
      // cursors must be read before the finally block closes the statement and connection.
      statement = (OracleCallableStatement)connection.prepareCall("begin mgmt_avail.get_avail_overview_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");

      // set the bind variables.
      statement.clearParameters();
      m_log.debug("Binding target_name = "+target+" type = "+type+" daySpan = "+mouseOverCursorOffsetFactor);
      statement.setString(1, target);
      statement.setString(2, type);
      // Both dates are bound as NULL; the period is passed only as the day count in parameter 5.
      statement.setDate(3,null);
      statement.setDate(4,null);
      statement.setInt(5,mouseOverCursorOffsetFactor);
      statement.setInt(6, choice);
      statement.registerOutParameter(7, OracleTypes.NUMBER);
      statement.registerOutParameter(8,    OracleTypes.NUMBER);
      statement.registerOutParameter(9, OracleTypes.INTEGER);
      statement.registerOutParameter(10, OracleTypes.DATE);
      statement.registerOutParameter(11, OracleTypes.DATE);
      statement.registerOutParameter(12, OracleTypes.DATE);	  
      statement.registerOutParameter(13, OracleTypes.DATE);
      statement.registerOutParameter(14, OracleTypes.DATE);
      statement.registerOutParameter(15, OracleTypes.CURSOR);
      statement.registerOutParameter(16, OracleTypes.CURSOR);
      statement.registerOutParameter(17, OracleTypes.CURSOR);
      statement.registerOutParameter(18, OracleTypes.CURSOR);

      statement.execute();
      // Used later only to decide whether the comment input is disabled.
      int availFlagIntVal = statement.getInt(7);
      double availPctDoubleValDivide100 = statement.getDouble(8);
      m_log.debug("availPctDoubleVal = "+availPctDoubleValDivide100);
	  // For example, 100.0 gives (int)10000 % 100 == 0 and prints "100", while 99.5 gives 9950 %
	  // 100 == 50 and is formatted as "99.5". The -1 value is tested first so it is never printed
	  // as a number.
	  if(availPctDoubleValDivide100 == AVAIL_PCT_NOT_APPLICABLE)
	      availPct = generalNA;
	  else if(((int)(availPctDoubleValDivide100*100))%100 == 0)           //if the avail percentage is a integer
          availPct = (int)availPctDoubleValDivide100+"";
      else
          availPct = percentFormat.format(availPctDoubleValDivide100);  // For Double type

      // Set the target's availability percentage
      dictionarydata.put(AVAIL_PCT_KEY, availPct);

      currentStatusIntVal = statement.getInt(9);
          currentStatus = MetricUtil.getAvailabilityLabel(httpservletrequest, currentStatusIntVal);
      m_log.debug("currentStatusIntVal = "+currentStatusIntVal);
      m_log.debug("currentStatus = "+currentStatus);
      dictionarydata.put("curStatus", currentStatus);
            
      // A null since timestamp leaves currentSince as "", which falls through to the NOT_AVAILABLE
      // text below.
      sinceTimeStamp = statement.getTimestamp(10);           
      
      if(sinceTimeStamp != null)
         currentSince = myDateFormat.format(sinceTimeStamp);   
         
      if ( (currentSince != null) && (!currentSince.trim().equals("")) )
      {
         dictionarydata.put("sinceTime", currentSince);
      }
      else
      {
         dictionarydata.put("sinceTime", downSeverity);
      }
    
      dictionarydata.put("sinceText", MntrUtil.getAvailableSinceLabel(httpservletrequest,currentStatusIntVal));
       
      // These bounds are dereferenced at once for logging and formatting, so the procedure must
      // return both. They also mark the start and end of the timeline gaps computed later.
      startTimeStampOfOverview = statement.getTimestamp(11);
      endTimeStampOfOverview = statement.getTimestamp(12);      
      m_log.debug("startTimeStamp from repository: "+startTimeStampOfOverview.toString());
      m_log.debug("endTimeStamp from repository: "+endTimeStampOfOverview.toString());
      startTime = myDateFormat.format(startTimeStampOfOverview);
      endTime   = myDateFormat.format(endTimeStampOfOverview);

      m_log.debug("startTime: "+startTime);
      m_log.debug("endTime: "+endTime);
      
      // The latest avail event timestamps are read but not used
      Timestamp lastEventTS = statement.getTimestamp(13); 
      Timestamp lastAckTS = statement.getTimestamp(14); 	  

      // Only the first row of the summary cursor is read; without a row, none of the minute totals
      // or graph flags are set.
      overviewStatusesRS = (ResultSet)statement.getCursor(15);

      if(overviewStatusesRS != null && overviewStatusesRS.next())
      {
        String upDurationString = overviewStatusesRS.getString(overviewStatusesRS.findColumn("up_time"));
        String downDurationString = overviewStatusesRS.getString(overviewStatusesRS.findColumn("total_downtime"));
        String errorTimeString = overviewStatusesRS.getString(overviewStatusesRS.findColumn("total_error_time"));
        String unMonitoredTimeString = overviewStatusesRS.getString(overviewStatusesRS.findColumn("total_unmonitored_time"));
        String unreachabletTimeString = overviewStatusesRS.getString(overviewStatusesRS.findColumn("total_unreachable_time"));
        String downForMetricErrorString = overviewStatusesRS.getString(overviewStatusesRS.findColumn("total_blackout_time"));
        String downForAgentString= overviewStatusesRS.getString(overviewStatusesRS.findColumn("total_unknown_time"));


        String downFrequencyString= overviewStatusesRS.getString(overviewStatusesRS.findColumn("times_down"));
        String avgTimeTakenString= overviewStatusesRS.getString(overviewStatusesRS.findColumn("avg_repair_time"));
        String longestDownTimeString= overviewStatusesRS.getString(overviewStatusesRS.findColumn("longest_downtime"));
        m_log.debug("upTime = "+upDurationString);
        m_log.debug("downTime = "+downDurationString);
        m_log.debug("errorTime = "+errorTimeString);
        m_log.debug("unmonitoredTime = "+unMonitoredTimeString);
        m_log.debug("unreachableTime = "+unreachabletTimeString);        
        m_log.debug("blackoutTime = "+downForMetricErrorString);
        m_log.debug("unknownTime = "+downForAgentString);
        m_log.debug("timesDown = "+downFrequencyString);
        m_log.debug("avgRepairTime = "+avgTimeTakenString);
        m_log.debug("longestDownTime = "+longestDownTimeString);
      
        // Each null column is replaced by "0" so that the parsing below cannot fail on a missing
        // value.
        if(upDurationString == null)
      {
        upDurationString = "0";
      }
      
        if(downDurationString == null)
      {
        downDurationString = "0";
      }
      
        if(errorTimeString == null)
      {
        errorTimeString = "0";
      }

        if(unMonitoredTimeString == null)
      {
        unMonitoredTimeString = "0";
      }
      
        if(unreachabletTimeString == null)
   {
        unreachabletTimeString = "0";
      }
      
        if(downForMetricErrorString == null)
      {
        downForMetricErrorString = "0";
      }
      
        if(downForAgentString == null)
      {
        downForAgentString = "0";
      }
        if(downFrequencyString == null)
      {
        downFrequencyString = "0";
      }
      
        if(avgTimeTakenString == null)
      {
        avgTimeTakenString = "0";
      }
      
        if(longestDownTimeString == null)
      {
        longestDownTimeString = "0";
      }
      
        int unMonitoredTimeBuffer = 0;
      
        double upTimeDoubleVal = 0;
        double downTimeDoubleVal= 0;
        double errorTimeDoubleVal = 0;
        double unMonitoredTimeDoubleVal = 0;
      double unreachabletTimeDoubleVal = 0; 	  
        double downForMetricErrorDoubleVal = 0;
        double downForAgentsDoubleVal = 0;
        double totalDownTimeDoubleVal = 0;
        double avgRepairTimeDoubleVal = 0;
        double longestDownTimeDoubleVal = 0;
        int upTimeIntVal = 0;
        int downTimeIntVal = 0;
        int errorTimeIntVal = 0;
        int unMonitoredTimeIntVal = 0;
		int unreachabletTimeIntVal = 0;
        int downForMetricErrorIntVal = 0;
        int downForAgentsIntVal = 0;
        int noOfTimesTargetWasDownIntVal = 0;
        int avgRepairTimeIntVal = 0;
        int longestDownTimeIntVal = 0;
        int totalDownTimeIntVal = 0;
        // All values are parsed before any minute value is computed. If one parse fails, every
        // minute integer stays 0, so SHOW_GRAPH_DATA ends up false.
        try
        {
          // times_down is parsed as an int, so a value with a fractional part such as "2.0" throws
          // and takes the catch path.
          noOfTimesTargetWasDownIntVal = Integer.parseInt(downFrequencyString);
          upTimeDoubleVal    = Double.valueOf(upDurationString).doubleValue();
          downTimeDoubleVal    = Double.valueOf(downDurationString).doubleValue();
          errorTimeDoubleVal    = Double.valueOf(errorTimeString).doubleValue();
          unMonitoredTimeDoubleVal    = Double.valueOf(unMonitoredTimeString).doubleValue();
          unreachabletTimeDoubleVal = Double.valueOf(unreachabletTimeString).doubleValue();                
          downForMetricErrorDoubleVal = Double.valueOf(downForMetricErrorString).doubleValue();
          downForAgentsDoubleVal = Double.valueOf(downForAgentString).doubleValue();
          avgRepairTimeDoubleVal    = Double.valueOf(avgTimeTakenString).doubleValue();
          longestDownTimeDoubleVal    = Double.valueOf(longestDownTimeString).doubleValue();
          // The blackout total (downForMetricError) is not part of this sum, while unknown time
          // (downForAgents) is.
          totalDownTimeDoubleVal = downTimeDoubleVal + errorTimeDoubleVal + unMonitoredTimeDoubleVal +
		                           unreachabletTimeDoubleVal + downForAgentsDoubleVal;
          // The span is in minutes: for example, up 0.9 plus total down 0.1 gives 1.0 * 1440 =
          // 1440.
          int timeSpanIntVal = (int)((upTimeDoubleVal + totalDownTimeDoubleVal)*(24*60));

          // Neither the average repair time nor the longest downtime may exceed the time span
          avgRepairTimeIntVal = (24*60*avgRepairTimeDoubleVal < timeSpanIntVal)
                                ?(int)Math.round(24*60*avgRepairTimeDoubleVal):timeSpanIntVal;
          // Continuing the example, an average repair value of 1.2 gives 1728 minutes, which is
          // not below 1440, so 1440 is stored; a value of 0.05 gives round(72.0) = 72.
          longestDownTimeIntVal = (24*60*longestDownTimeDoubleVal < timeSpanIntVal)
                                ?(int)Math.round(24*60*longestDownTimeDoubleVal):timeSpanIntVal;
    
          //Round the time in minutes to integer 
          upTimeIntVal   = (int)Math.round(24*60*upTimeDoubleVal);
          // Each total is scaled by 1440 and rounded to whole minutes, e.g. 0.25 becomes 360.
          downTimeIntVal   = (int)Math.round(24*60*downTimeDoubleVal);
          errorTimeIntVal   = (int)Math.round(24*60*errorTimeDoubleVal);
          unMonitoredTimeIntVal   = (int)Math.round(24*60*unMonitoredTimeDoubleVal);
          unreachabletTimeIntVal   = (int)Math.round(24*60*unreachabletTimeDoubleVal);          
		  downForMetricErrorIntVal   = (int)Math.round(24*60*downForMetricErrorDoubleVal);
          downForAgentsIntVal = (int)Math.round(24*60*downForAgentsDoubleVal);
          totalDownTimeIntVal = (int)Math.round(24*60*totalDownTimeDoubleVal);
        }
        catch (NumberFormatException numberformatexception)
        {
          // Processing continues after logging, with the totals left at 0.
          m_log.error("EML: AvailabilityDataObject - NumberFormatException occured.");
          m_log.error(numberformatexception.getMessage(), numberformatexception);
        }

        // Totals are stored as strings; each "show" flag tells the page whether that state's entry
        // is displayed for this target type.
        dictionarydata.put(UPTIME_KEY, upTimeIntVal+"");
        dictionarydata.put("showUpTime", "true");

        dictionarydata.put("totDownTime", downTimeIntVal+"");
        // Host targets hide downtime; every other type shows it.
        if(type.equals(HOST_TARGET_TYPE))
          dictionarydata.put("showDownTime", "false");
        else
          dictionarydata.put("showDownTime", "true");

        dictionarydata.put("totErrorTime", errorTimeIntVal+"");
        // Error time is shown for every type except host and oracle_emd.
        if(!type.equals(HOST_TARGET_TYPE) && !type.equals(AGENT_TARGET_TYPE))
          dictionarydata.put("showErrorTime", "true");
        else
          dictionarydata.put("showErrorTime", "false");	  


      // The agent type hides unmonitored, blackout and unknown time, while unreachable time is
      // shown for all types.
      dictionarydata.put("totUnmonTime", unMonitoredTimeIntVal+"");
        if(type.equals(AGENT_TARGET_TYPE))
        dictionarydata.put("showUnmonitoredTime", "false");
      else
        dictionarydata.put("showUnmonitoredTime", "true");
      
      dictionarydata.put("totUnreachTime", unreachabletTimeIntVal+"");
          dictionarydata.put("showUnreachableTime", "true");	

      dictionarydata.put("schDownTime", downForMetricErrorIntVal+"");
        if(type.equals(AGENT_TARGET_TYPE))
          dictionarydata.put("showBlackoutTime", "false");
        else
          dictionarydata.put("showBlackoutTime", "true");	  

      dictionarydata.put("totUnknwnTime", downForAgentsIntVal+"");
        if(type.equals(AGENT_TARGET_TYPE))
          dictionarydata.put("showUnknownTime", "false");
        else
          dictionarydata.put("showUnknownTime", "true");	  


        // The unSchDownTime key receives the combined total computed above; TIMES_DOWN gets the
        // raw column string rather than the parsed integer.
        dictionarydata.put("unSchDownTime", totalDownTimeIntVal+"");
        dictionarydata.put(TIMES_DOWN_KEY, downFrequencyString);
        dictionarydata.put(AVG_REPAIR_TIME_KEY, avgRepairTimeIntVal+"");
        dictionarydata.put("longestDownTime", longestDownTimeIntVal+"");

        // Unknown minutes and the combined total are also left out, so a target with only unknown
        // time gets no pie chart.
        if (upTimeIntVal + errorTimeIntVal + downTimeIntVal + unMonitoredTimeIntVal + downForMetricErrorIntVal > 0) // ignoring the timespan of 'unreachable' here
        {
        m_log.debug("will show the graph data");
          dictionarydata.put(SHOW_GRAPH_DATA, "true");
          // Arguments are positional: the blackout minutes go into the actUpTime parameter, which
          // getAvailOverviewPieData stores under SCH_DOWNTIME_KEY.
          getAvailOverviewPieData(upTimeIntVal+"", downTimeIntVal+"", downForMetricErrorIntVal+"", unMonitoredTimeIntVal+"",	
                                        errorTimeIntVal+"",type, dictionarydata, bajacontext);
        }
        else
        {
        m_log.debug("will not show the graph data");
          dictionarydata.put(SHOW_GRAPH_DATA, "false");
        }
      }
      
      // Each row of the fourth cursor becomes one AvailState, in cursor order; gap states with
      // EMPTY_STATUS are added before the first row and after the last.
      availStatesRS = (ResultSet)statement.getCursor(16);
      boolean startHasValue = false;	
      int timelineStatus = 0;
      double firstAvailStateInterval = 0;
      int firstTimelineDisplayStatus = 1;
      boolean durationLessThresHoldFlag = false;

      // Defaults to false, then is switched on by the first state that is too short to draw.
      dictionarydata.put("showTgtStatesNotAppearMsg", "false");
      m_log.debug("getting the avail states data");
      while(availStatesRS != null && availStatesRS.next())
      {
       int availStateStatus = availStatesRS.getInt(availStatesRS.findColumn("current_status"));       
         lastAvailState = availStateStatus;
         double availStateTimeInterval = availStatesRS.getDouble(availStatesRS.findColumn("duration"));
         availStateStartTime = availStatesRS.getTimestamp(availStatesRS.findColumn("start_timestamp"));
         
		 // States not longer than the threshold don't show in the timeline
         if(availStateTimeInterval <= durationThresHold && !durationLessThresHoldFlag)
         {
           durationLessThresHoldFlag = true;
           String tgtAvailUndetMsg = resourcebundle.getString("TARGET_STATES_NOT_APPEAR_MSG");
           dictionarydata.put("showTgtStatesNotAppearMsg", "true");
           dictionarydata.put("tgtStatesNotAppearMsg", MessageFormat.format(tgtAvailUndetMsg, new Object[] {imageTypeError}));
         }
		 
         // A state with no end time is treated as lasting to the end of the overview window.
         endTimeStamp = availStatesRS.getTimestamp(availStatesRS.findColumn("end_timestamp"));
         if(endTimeStamp == null)
         endTimeStamp = endTimeStampOfOverview;

		 // A gap before the first state shows as an empty bar
         if(!firstAvailStateProcessed)
         {
           m_log.debug("processing the first avail state record");
           firstAvailStateProcessed = true;
           // For example, a window starting at 10:00 with the first state at 10:30 adds an empty
           // state of 1800 seconds before it, plus a "not monitored" message naming both times.
           if(availStateStartTime.after(startTimeStampOfOverview))
           {
             // Whole milliseconds are divided as longs, so any sub-second part is dropped before
             // the value is stored as a double.
             firstAvailStateInterval = (availStateStartTime.getTime() - startTimeStampOfOverview.getTime())/1000;
             timelineStatus = EMPTY_STATUS;
             m_log.debug("availStateStartTime.getTime(): "+availStateStartTime.getTime()/1000);
             m_log.debug("startTimeStamp.getTime(): "+startTimeStampOfOverview.getTime()/1000);
             m_log.debug("emptyDuration: "+firstAvailStateInterval);
             firstTimelineDisplayStatus = EMPTY_STATUS;
             availStates.addElement(new AvailState(timelineStatus, firstAvailStateInterval));
             
             Object params[] = new Object[] { myDateFormat.format(startTimeStampOfOverview), myDateFormat.format(availStateStartTime) };
             String tgtNotMonMsg = MessageFormat.format(resourcebundle.getString("TARGET_NOT_MONITORED_MSG"), params);             
             dictionarydata.put(SHOW_TGT_NOT_MON_MSG, "true");
             dictionarydata.put(TGT_NOT_MON_MSG, tgtNotMonMsg);
           }
           else
           {
             dictionarydata.put(SHOW_TGT_NOT_MON_MSG, "false");
           }
         }

         availStates.addElement(new AvailState(availStateStatus,
                                          availStateTimeInterval));
       }
       m_log.debug("firstAvailStateProcessed: "+firstAvailStateProcessed);
       // With no rows, one empty state spans the whole window, e.g. 86400 seconds for a day view.
       // The message test here uses the current status, since lastAvailState was never updated.
       if(!firstAvailStateProcessed)  //if no history of availability states
       {
         // Without any avail state records the whole timeline is empty
         m_log.debug("no records for the timeline data");
           double availStateTimeInterval = (endTimeStampOfOverview.getTime() - startTimeStampOfOverview.getTime())/1000;
       timelineStatus = EMPTY_STATUS;
       m_log.debug("startTimeStamp.getTime(): "+startTimeStampOfOverview.getTime()/1000);
       m_log.debug("endTimeStamp.getTime(): "+endTimeStampOfOverview.getTime()/1000);
           m_log.debug("emptyDuration: "+availStateTimeInterval);
           availStates.addElement(new AvailState(timelineStatus, availStateTimeInterval));
           // Only the current status values 4 and 6 produce the "availability undetermined"
           // message.
           if(currentStatusIntVal == 4 || currentStatusIntVal == 6)
           {
             m_log.debug("last avail state is: "+lastAvailState+" Therefore, adding the message for target avail not determined");
             Object params[] = new Object[] { myDateFormat.format(startTimeStampOfOverview) };
             String tgtAvailUndetMsg = MessageFormat.format(resourcebundle.getString("TARGET_AVAIL_UNDETERMINED_MSG"), params);
             dictionarydata.put(SHOW_TGT_AVAIL_UNDET_MSG, "true");
             dictionarydata.put(TGT_AVAIL_UNDET_MSG, tgtAvailUndetMsg);
           }
           else
           {
             m_log.debug("last avail state is: "+lastAvailState+" Therefore, not adding the message for target avail not determined");
             dictionarydata.put(SHOW_TGT_AVAIL_UNDET_MSG, "false");
           }
       }
       else //if history of availability states is not empty
       {
       m_log.debug("atleast one record for the timeline data");
         // If the last state ended before the window end, the remainder becomes a trailing empty
         // state, and the message depends on the last row's status.
         if(endTimeStamp.before(endTimeStampOfOverview))
         {
           double availStateTimeInterval = (endTimeStampOfOverview.getTime() - endTimeStamp.getTime())/1000;
         timelineStatus = EMPTY_STATUS;
         m_log.debug("endTimeStampOfLastAvailState.getTime(): "+endTimeStamp.getTime()/1000);
         m_log.debug("endTimeStamp.getTime(): "+endTimeStampOfOverview.getTime()/1000);
           m_log.debug("emptyDuration: "+availStateTimeInterval);
           availStates.addElement(new AvailState(timelineStatus, availStateTimeInterval));      
           if(lastAvailState == 4 || lastAvailState == 6)
           {
             m_log.debug("last avail state is: "+lastAvailState+" Therefore, adding the message for target avail not determined");
             Object params[] = new Object[] { myDateFormat.format(endTimeStamp) };
             String tgtAvailUndetMsg = MessageFormat.format(resourcebundle.getString("TARGET_AVAIL_UNDETERMINED_MSG"), params);
               dictionarydata.put(SHOW_TGT_AVAIL_UNDET_MSG, "true");
               dictionarydata.put(TGT_AVAIL_UNDET_MSG, tgtAvailUndetMsg);
           }
           else
           {
             m_log.debug("last avail state is: "+lastAvailState+" Therefore, not adding the message for target avail not determined");
             dictionarydata.put(SHOW_TGT_AVAIL_UNDET_MSG, "false");
           }
         }
       else
       {
         dictionarydata.put(SHOW_TGT_AVAIL_UNDET_MSG, "false");
       }
       }
       
       // The severity cursor is read only in the availability-status view, and the outage cursor
       // only in the outage view; the other cursor is left unread.
       if(viewChoice.equals(VIEW_AVAIL_STATUS_TYPE))
       { 
         severitiesRS = (ResultSet)statement.getCursor(17);
         // Column positions are resolved once before the loop instead of once per row.
         int severity_guidIdx = severitiesRS.findColumn("severity_guid");
         int severity_codeIdx = severitiesRS.findColumn("severity_code");
         int createdOnDateIdx = severitiesRS.findColumn("collection_timestamp_date");
         int usernameIdx = severitiesRS.findColumn("user_name");
         int messageIdx = severitiesRS.findColumn("message");
         int messageNlsidIdx = severitiesRS.findColumn("message_nlsid");
         int messageParamsIdx = severitiesRS.findColumn("message_params");
         int annotationNoIdx = severitiesRS.findColumn("annotation_count");
         int severityTgtNameIdx = severitiesRS.findColumn("target_name");
         int severityTgtTypeIdx = severitiesRS.findColumn("target_type");
        
         String severity_guidIntVal = null;
            String createdOnDateIntVal = null;
         Timestamp commentTS = null;
         // Whether the first record belongs to another target than the one shown
         boolean showAddRemoveCommentInput = false;
         int notTargetCount = 0;

         while(severitiesRS!=null && severitiesRS.next())
         {
             // Counts every row, which decides later between the "noRows" and "rows" forms of the
             // severity table.
             severities++;

             DictionaryData severityRow = new DictionaryData();
      
             severity_guidIntVal = severitiesRS.getString(severity_guidIdx);
             int severity_codeIntVal = severitiesRS.getInt(severity_codeIdx);
             commentTS = severitiesRS.getTimestamp(createdOnDateIdx);
             createdOnDateIntVal = myDateFormat.format(commentTS);
             String usernameStrVal = severitiesRS.getString(usernameIdx);
             String messageStrVal = severitiesRS.getString(messageIdx);
             String targetNameStrVal = severitiesRS.getString(severityTgtNameIdx);
             String targetTypeStrVal = severitiesRS.getString(severityTgtTypeIdx);
             
             boolean isNotTarget = false;
             // A row counts as another target when its trimmed name or type differs from the
             // page's target and type.
             if(!targetNameStrVal.trim().equals(target) || !targetTypeStrVal.trim().equals(type))
             {
               isNotTarget = true;
               notTargetCount++;
             }
         
             // Only the first row supplies the GUID that new comments are attached to, and decides
             // whether the comment input may be disabled.
             if(severities == 1)
             {
               availSevsDest=severity_guidIntVal;
               showAddRemoveCommentInput = isNotTarget;
             }

             if(createdOnDateIntVal == null)
               createdOnDateIntVal = "";
             if(usernameStrVal == null)
               usernameStrVal = "";
             if(messageStrVal == null)
               messageStrVal = "";
      
             String severityImageString = null;
             // Severity code 10 gets no icon, so such rows carry no "severity" key.
             if(severity_codeIntVal != 10)
               severityImageString = MetricUtil.getSeverityIconDest(httpservletrequest, severity_codeIntVal);            	

             severityRow.put("severityCode", severity_codeIntVal+"");
             if(severityImageString != null)
               severityRow.put("severity", severityImageString);
             severityRow.put("timestamp", createdOnDateIntVal);
             
             // The raw Timestamp is kept beside the formatted text because the TIMESTAMP column
             // sorts with a TimestampComparator on this key.
             severityRow.put("timeStampDate", commentTS);
             severityRow.put("userName", usernameStrVal);
             severityRow.put("message", messageStrVal);
      
             sevList.addItem(severityRow);
         }
		   
		 // Comments are added to the first record
		 if(availSevsDest!=null)
		 {
           // The GUID goes both into the page and into the session, where updateComment falls back
           // to it when the event does not carry one.
           dictionarydata.put("showCommentInput", "true");
		   dictionarydata.put("severityGuid", availSevsDest);
           httpservletrequest.getSession().setAttribute("severityGuid",availSevsDest);
		   // Input is disabled only when the first row belongs to another target and the
		   // availability flag from OUT parameter 7 is 0.
		   if(showAddRemoveCommentInput && availFlagIntVal == 0)
             dictionarydata.put("disableCommentInput", "true");
		 }
       }   
      
       // choice equals VIEW_OUTAGE_DETAILS_CHOICE exactly when viewChoice is the outage-details
       // type, so this mirrors the severity branch above.
       if(choice == VIEW_OUTAGE_DETAILS_CHOICE)
       {
         outagesRS = (ResultSet)statement.getCursor(18);

         while(outagesRS != null && outagesRS.next())
         {
           DictionaryData outageRow = new DictionaryData();
           Timestamp startTS = outagesRS.getTimestamp(outagesRS.findColumn("start_timestamp_date"));
             Timestamp endTS = outagesRS.getTimestamp(outagesRS.findColumn("end_timestamp_date"));
           // The formatted text is displayed, while the Timestamps are stored under the *_DATE
           // keys for sorting.
           String outageStartTime = myDateFormat.format(startTS);
           String outageEndTime = myDateFormat.format(endTS);
           
           int isopenIdx = outagesRS.findColumn("is_open");
           int durationIntVal = outagesRS.getInt(outagesRS.findColumn("duration"));
           int outageTypeIntVal = outagesRS.getInt(outagesRS.findColumn("outage_type"));
           String outageTypeStrVal = MetricUtil.getAvailabilityLabel(httpservletrequest, outageTypeIntVal);
                      
           if(outageStartTime == null)
             outageStartTime = "";
           if(outageEndTime == null)
             outageEndTime = "";

           outageRow.put(OUTAGE_START_TIME_KEY, outageStartTime);
           outageRow.put(OUTAGE_END_TIME_KEY, outageEndTime);
           outageRow.put(OUTAGE_START_TIME_DATE_KEY, startTS);
           outageRow.put(OUTAGE_END_TIME_DATE_KEY, endTS);
           String isOpen = outagesRS.getString(isopenIdx);
           m_log.debug("is_open: "+isOpen);
           // An open outage shows a "currently open" end time, except for outage types 4 and 6,
           // which are dropped from the list.
           if(isOpen != null && isOpen.equalsIgnoreCase("TRUE"))
           {
             if(outageTypeIntVal != 4 && outageTypeIntVal != 6)
               outageRow.put(OUTAGE_END_TIME_KEY, resourcebundle.getString("CURRENTLY_OPEN"));
             else
             {
               m_log.debug("this record is open and of status: "+outageTypeIntVal+", so skipping ...");
               continue; //open outages of status 4 or 6 are not listed
             }
           }
           // A negative duration shows the generic error text. Zero is shown as "1" unless the
           // formatted start and end are equal, in which case the row is dropped. Any other value
           // is shown as is.
           if(durationIntVal < 0) 
             outageRow.put(OUTAGE_DURATION_KEY, commonResourceBundle.getString("ERROR"));
           else if(durationIntVal == 0)
           {
             // The comparison is on the MEDIUM-formatted strings, so two times within the same
             // second count as equal.
             if(outageStartTime.equals(outageEndTime))
             {
               m_log.debug("duration is 0 and starttime and endtime are equal, so skipping ...");
               continue; //if starttime and endtime are equal, don't display the record
             }
             outageRow.put(OUTAGE_DURATION_KEY, "1");
           }
           else
             outageRow.put(OUTAGE_DURATION_KEY, durationIntVal+"");
			 
		   outageRow.put(OUTAGE_TYPE_KEY, outageTypeStrVal);
			 
           outageList.addItem(outageRow);					  
           // Counts only rows that were kept, so an outage cursor whose rows were all skipped
           // still yields "noRows".
           outageCount++;
         }      
    	      
       }
    } catch (Exception e)
    {
      // SQLExceptions with error code 20206 or 20216 get the target-does-not-exist or
      // metric-does-not-exist messages; every other exception gets the generic repository message
      // with the exception text.
      m_log.error(e.getMessage(),e);
      String errorMsg = "";
      if(e instanceof SQLException)
      {
        int sqlCode = ((SQLException)e).getErrorCode();
        m_log.debug("sqlCode: "+sqlCode);
        m_log.debug("exception occurred ...");
        if(sqlCode == 20206)
          errorMsg = MessageFormat.format(resourcebundle.getString("ERR_TARGET_DOES_NOT_EXIST"), new Object[] { target });
        else if(sqlCode == 20216)
          errorMsg = MessageFormat.format(resourcebundle.getString("ERR_AVAIL_METRIC_DOES_NOT_EXIST"), new Object[] { target });
        else
          errorMsg = MessageFormat.format(resourcebundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { target, e.toString() });
      }
      else
        errorMsg = MessageFormat.format(resourcebundle.getString("ERR_GET_DATA_FROM_REPOS"), new Object[] { target, e.toString() });
      dictionarydata.put("errMsg", errorMsg);
      dictionarydata.put("exceptionOccurred", "true");
      // Returning here skips the table, timeline and scale keys, so the page must rely on
      // exceptionOccurred to avoid reading them.
      return dictionarydata;
    } finally
    {
      // The finally block closes the three separately held cursors, then the connection, statement
      // and summary cursor, on both the success and the error path.
      JDBCUtil.close(availStatesRS);
      JDBCUtil.close(severitiesRS);
      JDBCUtil.close(outagesRS);
   	  JDBCUtil.close(connection, statement, overviewStatusesRS);
    }
    m_log.debug("exception did not occur ...");
    dictionarydata.put("exceptionOccurred", "false");
            
    // Tables are configured only after the connection is closed, because the lists already hold
    // copies of all row data in DictionaryData objects.
    if(viewChoice.equals(VIEW_AVAIL_STATUS_TYPE))
    {      
      if(severities==0)
      {
        m_log.debug("there are no severities");
         dictionarydata.put("availSevs", "noRows");
      }
      else
      {
        m_log.debug("there are severities");
        dictionarydata.put("availSevs", "rows");  
        dictionarydata.put("availSevsList", sevList);
        // Column index 0 (timestamp) matches the default sort state set below; the other two
        // columns sort by string value.
        ColumnInfo colInfo[] = new ColumnInfo[3];
        colInfo[0] = new ColumnInfo(resourcebundle.getString("TIMESTAMP"),
           new TimestampComparator("timeStampDate"), false);
        colInfo[1] = new ColumnInfo(resourcebundle.getString("USER_NAME"),
           new NamedStringComparator("userName"), true);
        colInfo[2] = new ColumnInfo(resourcebundle.getString("MESSAGE"),
           new NamedStringComparator("message"), true);
        sevList.setColumnInfo(colInfo);
        sevList.setSortState(0, false);
        // The sort column comes from the page's "value" property and the direction from "state";
        // with no "value" property the list keeps the default sort state.
        String sortValue = page.getProperty("value");
        String sortState = page.getProperty("state");
        int sortedBy = 0;
        if(sortValue != null) 
        {
          int sortColumn = 0;
          try {
            sortColumn = Integer.parseInt(sortValue);
          } catch(NumberFormatException numberformatexception) {
            sortColumn = 0;
          }
          // An index above the last column falls back to column 0; for example, "5" with three
          // columns sorts by timestamp.
          if(sortColumn > colInfo.length - 1)
            sortColumn = 0;
    
          if(sortState != null && !sortState.trim().equals(""))
          {
            boolean ascending = false;
            // Only the exact text "ascending" sets ascending; any other non-empty state passes
            // true as the second argument.
            if(sortState.equals("ascending"))
              ascending = true;
            sevList.sort(sortColumn, !ascending);
          } else
          {
            sevList.sort(sortColumn);
          }
        }
        dictionarydata.put("column", sevList.getColumnData());
		
        String anchorString = "";
        m_log.debug("sevList.getMax(): "+sevList.getMax()+", "+
                    "sevList.getBlockSize(): "+sevList.getBlockSize()+", "+
                    "event: "+event+", "+
                    "value: "+value+", "+
                    "valueIntVal: "+valueIntVal);
                
        // The paging keys appear only when there are more rows than the block size of 5.
        if(sevList.getMax() > sevList.getBlockSize()) 
        {
          dictionarydata.put("blockSize", (new StringBuilder()).append("").append(sevList.getBlockSize()).toString());
          dictionarydata.put("minValue", "1");
          dictionarydata.put("maxValue", (new StringBuilder()).append("").append(sevList.getMax()).toString());
          // For example, with 12 rows and event "goto" value "6", the list starts at index 5. A
          // value of 0 is echoed but leaves the start unchanged.
          if(event != null && event.equals("goto") && value != null && value.trim().length() > 0 && valueIntVal <= sevList.getMax()) 
          {
            m_log.debug("setting the start value of severity table to: "+value);
            dictionarydata.put("value", value);
            if(valueIntVal > 0)
              sevList.setStart(valueIntVal - 1);
          } else
          {
            dictionarydata.put("value", (new StringBuilder()).append("").append(sevList.getStart() + 1).toString());
          }      
          anchorString = "#"+"table_top";
          dictionarydata.put("anchor", "table_top");
        } else {
          m_log.debug("OBJECT CACHE: in getDetails(), condition unsatified, not set cache");
        }
        // The table posts back to this page's own destination, with the "#table_top" anchor added
        // only when paging is active.
        dictionarydata.put("tableDestination", (new StringBuilder()).append(BajaUtil.getServletContextPath(bajacontext, PageUtil.getDestination(page.getName(), page.getProperties(), null))).append(anchorString).toString());
      }
    }

    // Same sort and paging setup as the severity table, with four columns and the same
    // "value"/"state" page properties.
    if(choice == VIEW_OUTAGE_DETAILS_CHOICE)
    {      
      if(outageCount==0)
      {
        m_log.debug("there are no outages");
         dictionarydata.put("hasOutageData", "noRows");
      }
      else
      {
        m_log.debug("there are outages");
         dictionarydata.put("hasOutageData", "rows");  
        dictionarydata.put("outageList", outageList);
          ColumnInfo colInfo[] = new ColumnInfo[4];
          colInfo[0] = new ColumnInfo(resourcebundle.getString("START_TIME"),
            new TimestampComparator(OUTAGE_START_TIME_DATE_KEY), false);
          colInfo[1] = new ColumnInfo(resourcebundle.getString("END_TIME"),
        new TimestampComparator(OUTAGE_END_TIME_DATE_KEY), false);
      // Durations are stored as strings, so they are compared by a NamedValueComparator rather
      // than a string comparator.
      colInfo[2] = new ColumnInfo(resourcebundle.getString("DURATION"),
        new NamedValueComparator(OUTAGE_DURATION_KEY), true);
      colInfo[3] = new ColumnInfo(resourcebundle.getString("OUTAGE_TYPE"),
        new NamedStringComparator(OUTAGE_TYPE_KEY), true);

      outageList.setColumnInfo(colInfo);
      outageList.setSortState(0, false);
      String sortValue = page.getProperty("value");
      String sortState = page.getProperty("state");
      int sortedBy = 0;
      if(sortValue != null) 
      {
        int sortColumn = 0;
        try {
           sortColumn = Integer.parseInt(sortValue);
        } catch(NumberFormatException numberformatexception) {
              sortColumn = 0;
        }
        if(sortColumn > colInfo.length - 1)
         sortColumn = 0;
  
        if(sortState != null && !sortState.trim().equals(""))
        {
          boolean ascending = false;
          if(sortState.equals("ascending"))
              ascending = true;
           outageList.sort(sortColumn, !ascending);
        } else
        {
           outageList.sort(sortColumn);
        }
      }
      dictionarydata.put("column", outageList.getColumnData());
      
        String anchorString = "";
        if(outageList.getMax() > outageList.getBlockSize()) 
        {
          dictionarydata.put("blockSize", (new StringBuilder()).append("").append(outageList.getBlockSize()).toString());
          dictionarydata.put("minValue", "1");
          dictionarydata.put("maxValue", (new StringBuilder()).append("").append(outageList.getMax()).toString());
          // Like the severity table, this table accepts a goto value up to and including
          // getMax().
          if(event != null && event.equals("goto") && value != null && value.trim().length() > 0 && valueIntVal <= outageList.getMax())
          {
          m_log.debug("setting the start value of outage table to: "+value);
           dictionarydata.put("value", value);
           if(valueIntVal > 0)
              outageList.setStart(valueIntVal - 1);
        } else
        {
           dictionarydata.put("value", (new StringBuilder()).append("").append(outageList.getStart() + 1).toString());
        }
       anchorString = "#"+"table_top";
       dictionarydata.put("anchor", "table_top");
      } else 
      {
      m_log.debug("OBJECT CACHE: in getDetails(), condition unsatified, not set cache");
      }
      dictionarydata.put("tableDestination", (new StringBuilder()).append(BajaUtil.getServletContextPath(bajacontext, PageUtil.getDestination(page.getName(), page.getProperties(), null))).append(anchorString).toString());
      }            
    }
    
    // Turns each AvailState into an image bar scaled to totalSecs; rounding gaps are absorbed by
    // the last bar.
    int sumWidth = 0;
    int totalDowntime = 0;
    for(int n = 0; n < availStates.size(); n++)
    {
      AvailState currentState = (AvailState)availStates.elementAt(n);
      int status = currentState.getStatus();
      String imageName = "";
      // Status codes 1, 0, 5, 2 and 3 select their own images, EMPTY_STATUS selects the blank
      // image, and any other value falls back to the unknown image.
      if(status == EMPTY_STATUS)
        imageName = IMAGE_EMPTY;
      else if(status == 1)
        imageName = IMAGE_UP;
      else if(status == 0)
        imageName = IMAGE_DOWN;
      else if(status == 5)
        imageName = IMAGE_BLACKOUT;
      else if(status == 2)
        imageName = IMAGE_ERROR;
      else if(status == 3) //unmonitored
        imageName = IMAGE_UNMONITORED;
      else 
        imageName = IMAGE_UNKNOWN;

      // The last bar takes the remaining width
      int width = 0;
      // For example, in a day view two states of 43200 s each give rint(43200/86400*480) = 240 for
      // the first, and 480 - 240 = 240 for the last.
      if(n!=(availStates.size()-1))
      {
        width = (int)Math.rint((double)currentState.getInterval()/totalSecs*IMAGE_WIDTH);
        sumWidth += width;
      }
      else
        width = IMAGE_WIDTH-sumWidth;
          m_log.debug("state "+n+" : "+
                    "status(): "+currentState.getStatus()+", "+
                    "interval(): "+currentState.getInterval()+", "+
                    "sumWidth: "+sumWidth+", "+
                    "width: "+width+", "+
                    "totalSecs: "+totalSecs+", "+
                    "IMAGE_WIDTH: "+IMAGE_WIDTH);
      // Bars that round to 0 pixels are left out; this is why states at or below the half-pixel
      // threshold never appear in the timeline.
      if(width>0)
      {
       DictionaryData barData = new DictionaryData();
	  
       barData.put("imageSource", contextPath+imageName);
       barData.put("imageWidth", (new StringBuilder()).append(width).append("").toString());
       barData.put("imageHeight", IMAGE_HEIGHT);
       barList.addItem(barData);
      }
    }
	
    // One timeline row carries the bars and the percentage, with "%" appended unless the value is
    // the not-applicable text.
    availRow = new DictionaryData();
	availRow.put("imageRow", barList);
    if(availPct.equals(generalNA))
      availRow.put("availPct", generalNA);
    else
      availRow.put("availPct", availPct+"%");
    rowList.addItem(availRow);
	
    /* get the vertical lines (to be displayed on the timeline) depending on day/week/month */
    int lineLength1 = 19;  //By default is day
    int lineLength2 = 19;
    
	int noOfVerticalLines = HOURS_A_DAY;
 
    if(mouseOverCursorOffsetFactor == DAYS_A_WEEK)
    {
      noOfVerticalLines = mouseOverCursorOffsetFactor;
      lineLength1 = 67;
      lineLength2 = 68;
    }
    else if(mouseOverCursorOffsetFactor == DAYS_A_MONTH)
    {
      noOfVerticalLines = mouseOverCursorOffsetFactor;
      lineLength1 = 14;
      lineLength2 = 15;
    }
    GenDataObjectList markColumns = new GenDataObjectList(false);
    int currWidth = 0;
    // One more black line than gaps: for example, a day view has 24 gaps and 25 lines, i.e. 49
    // segments.
    int noOfVertLines = noOfVerticalLines*2+1;
    int mod = 0;
    for(int currLine = 0; currLine < noOfVertLines; currLine++)
    {
      String name = IMAGE_GREY;
      int lineLength = 0;
      if((currLine%2)==0)
      {
        name = IMAGE_BLACK;
        lineLength = 1;
      }
      else
      {
        name = IMAGE_GREY;
        // Gap k (counting from 1) uses lineLength1 when k is odd and lineLength2 when k is even;
        // the week view therefore starts with 67, then 68.
        int nextIndex = (currLine+1)/2;
        mod= nextIndex%2;
        if(mod == 1)
          lineLength = lineLength1;
        else
          lineLength = lineLength2;
      }

      // The last grey segment fills up the remaining width
      if(currLine!=(noOfVertLines-2))
        currWidth = currWidth + lineLength;
      else
        lineLength = IMAGE_WIDTH-currWidth-1;
    
      // In a day view, segments 0 to 46 add up to 24 + 23 * 19 = 461 px, so the last gap is 480 -
      // 461 - 1 = 18 px and the final 1-px line brings the row to exactly 480.
      if(lineLength>0)
      {
       DictionaryData markData = new DictionaryData();
	   markData.put("imageSource", contextPath+name);
       markData.put("imageWidth", (new StringBuilder()).append(lineLength).append("").toString());
       markData.put("imageHeight", "5");
       markColumns.addItem(markData);
      }
    }

    DictionaryData markRow = new DictionaryData();
    markRow.put("displayName", "");
    markRow.put("imageRow", markColumns);
    markList.addItem(markRow);
	
    // Both times are set from the procedure's OUT parameters on the success path, so the start and
    // end labels appear whenever the overview bounds were formatted.
    if(endTime==null || endTime.trim().length()==0 || startTime==null || startTime.trim().length()==0)
     dictionarydata.put("showtime", "false");
    else
    {
      dictionarydata.put("showtime", "true");
      dictionarydata.put("startTimeStamp", startTime);
      dictionarydata.put("endTimeStamp", endTime);
    }

    String chart = null;
    // The timeline row and the scale row are separate lists, so the page can lay the tick marks
    // under the bars.
    dictionarydata.put("row", rowList);
    dictionarydata.put("markRow", markList);
    return dictionarydata;
  }

  /* This method reloads the overview page for the period chosen in refOptionChoice */
  public static EventResult doRefreshToOption(BajaContext bajaContext, Page inpage,
                                                PageEvent pageEvent) throws Throwable
  {
    // Only pageType changes; the other page properties, including the target and view type, are
    // passed on to the reloaded overview page.
    Dictionary dictionary = inpage.getProperties();
    dictionary.put("pageType", pageEvent.getParameter("refOptionChoice"));

    // Loading is delegated to the shared availability data object's doLoad, with a page built from
    // the em2go path of the overview.
    EventResult eventResult = AvailabilityDataObject.doLoad(bajaContext,
                                            new Page(Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), dictionary), pageEvent);

    /* return the eventresult object */
    return eventResult;
  }
  
   /**
    * This method is used for update the comment table when the user clicks on the Add button.
    */
  public static EventResult updateComment(BajaContext bajaContext, Page inpage,
                                                      PageEvent inpageEvent)
  {	 
      // The servlet context is needed both to save the comment and to look up the cache manager.
      ServletContext         crntSvltContext  = (ServletContext)         bajaContext.getService( ServletContext.class
								                                                                                                                  , null
								                                                                                                            );    
	  HttpServletRequest     servletRequest   = bajaContext.getServletRequest();	  
      HttpSession            userSession      = servletRequest.getSession();
      String                 comment          = inpageEvent.getParameter("commentInput");
      String                 severityGuid     = inpageEvent.getParameter("severityGuid");
	  
      // The session value is the GUID stored when the availability-status view was last rendered.
      if(severityGuid == null)
        severityGuid = (String)(userSession.getAttribute("severityGuid"));

      // The checks run in order (empty, then longer than 4000 trimmed characters, then save), and
      // only the first failing one sets its attribute; the overview render reads these attributes
      // to show the matching error.
      if((comment==null)||(comment.trim().length() == 0))
      {		 
        servletRequest.setAttribute("showEmptyCommentError", Boolean.TRUE ); 
      }	                   
      else
      {		 
        /* Comments longer than 4000 chars are rejected */
        if((comment.trim().length() > 4000 ))
        {
          servletRequest.setAttribute("showLongCommentError" ,Boolean.TRUE );
        }
        else
        {          
            // On success, the cached alert-details object for this severity is reset, so that page
            // is rebuilt with the new comment.
            if ( MetricDetailDataObject.saveComment( crntSvltContext
							                       , servletRequest
												   , severityGuid
												   , comment
												   )
               )	
            { 
	          CacheManager cacheManager = (CacheManager) ServiceUtil.getService(crntSvltContext, CacheManager.class.getName());
              cacheManager.resetCachedObject( userSession
								            , new StringBuilder().append("monitoring/alertDetails").append(severityGuid).toString()
								            );
              servletRequest.setAttribute("showSaveCommentSuccessful", Boolean.TRUE);       
            }
        }	     		  
      }	            	       
	  
      // The same page is returned, so the render in the same request sees the attributes set
      // above.
      return new EventResult(inpage);
	  
  }
	  
  private static void setToValueIfNull(String inString, String defaultString)
  {
    if(inString == null)
         inString = defaultString;
  }

  private static void getAvailOverviewPieData(String upTime, String downTime, String actUpTime, String unMonitoredTime,
             String error, String targetType, DictionaryData dictionarydata, BajaContext bajaContext) 
  {
    // Every value, including the target type, becomes a query parameter of the image URL, and the
    // image servlet draws the chart from them.
    Hashtable pieChartParams = new Hashtable();
    setToValueIfNull(upTime, "");
    setToValueIfNull(downTime, "");
    setToValueIfNull(actUpTime, "");
    setToValueIfNull(unMonitoredTime, "");
    setToValueIfNull(error, "");

    pieChartParams.put(UPTIME_KEY, upTime);
    pieChartParams.put(TOTAL_DOWNTIME_KEY, downTime);
    pieChartParams.put(SCH_DOWNTIME_KEY, actUpTime);
    pieChartParams.put(TOTAL_UNMONTIME_KEY, unMonitoredTime+"");
    pieChartParams.put(TOTAL_ERROR_KEY, error+"");
    pieChartParams.put(TARGET_TYPE_KEY, targetType);
    // The "okNode" value marks the success branch of the graph area; the caller has already set
    // SHOW_GRAPH_DATA to "true".
    dictionarydata.put("node", "okNode");
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    // The pie chart is a URL to the image servlet. All the values it needs go into the query
    // parameters built from pieChartParams.
    dictionarydata.put("image", PageUtil.getDestination((new StringBuilder()).append(ImageUtil.getImageServletPath(servletContext, bajaContext.getServletRequest())).append("/").append("monitoring/availOverview").toString(), null, pieChartParams));
  }
    
  /* This method is called when user clicks on the show downtime history/duration and opens the corresponding page */    
  public static EventResult updateViewChoice(BajaContext bajaContext,
                                                    Page inpage,
                            PageEvent inpageEvent)
  {

    // The toggle flips whichever view is current, treating a missing view type as the
    // outage-details view.
    Dictionary dictionary = inpage.getProperties();
    String viewType = (String)dictionary.get(VIEW_TYPE);
    m_log.debug("viewChoice: "+viewType);
    if(viewType == null)
    {
      viewType = VIEW_OUTAGE_DETAILS_TYPE;
    } 
    if(viewType.equals(VIEW_OUTAGE_DETAILS_TYPE)) 
    {
      dictionary.put(VIEW_TYPE, VIEW_AVAIL_STATUS_TYPE);
    }
    else
    {
      dictionary.put(VIEW_TYPE, VIEW_OUTAGE_DETAILS_TYPE);
    }
    // Both tables read their sort column and direction from the "state" and "value" properties, so
    // they are removed to keep one table's sort and page position from carrying over to the other.
    if((String) dictionary.get("state") != null)
      dictionary.remove("state");

    if((String) dictionary.get("value") != null)
      dictionary.remove("value");

    // Returns a new Page on the em2go path of the overview, carrying the updated properties.
    inpage = new Page(Em2goUtil.getEm2goPathForLink("monitoring/availOverview"), dictionary);
    return new EventResult(inpage);
  }

  
  /**
   * Builds the inline error block for the three comment attributes set by updateComment.
   */
  private static void getAddCommentErrorData(RenderingContext renderingcontext,DictionaryData dictionarydata)
   {
     HttpServletRequest     servletReq               = ( BajaRenderingContext.getBajaContext(renderingcontext)).getServletRequest();	
     ResourceBundle         resourcebundle           = NLSUtil.getBundle( oracle.sysman.resources.MntrResourceBundle.class.getName()
																	                                   , servletReq
											                               );

    // The attribute names are listed in the same order as the ErrorData entries below, and the
    // three are distinguished by their message texts.
    String[]    errAttribArray  = { "showEmptyCommentError"
                                  , "showLongCommentError"
                                  , "showSaveCommentError"
                                  };
     
    ErrorData[] errData         = { new ErrorData( false
                                                 , resourcebundle.getString("ENTER_NEW_COMMENT")
                                                 , resourcebundle.getString("COMMENT_IS_EMPTY")
                                                 , "addCommentAnchor"
                                                 , "addcomment"
                                                 ,"addCommentInlineMsg"
                                                 ,resourcebundle.getString("ENTER_NONEMPTY_COMMENT")
                                                 ,"addCommentMsgType"
                                                 )
	                            , new ErrorData( false
                                                 , resourcebundle.getString("ENTER_NEW_COMMENT")
					                             , resourcebundle.getString("COMMENT_TOO_LONG")
                                                 , "addCommentAnchor"
                                                 , "addcomment"
                                                 , "addCommentInlineMsg"
                                                 , resourcebundle.getString("ENTER_VALID_COMMENT")
                                                 ,"addCommentMsgType"
                                                 )
                                , new ErrorData( false
                                                 , resourcebundle.getString("ENTER_NEW_COMMENT")
                                                 , resourcebundle.getString("SAVE_COMMENT_ERROR")
							                     , "addCommentAnchor"
                                                 , "addcomment"
                                                 , "addCommentInlineMsg"
                                                 , resourcebundle.getString("TRY_AGAIN")
                                                 , "addCommentMsgType"
                                                 )
                                };
     
     
     // The results go under the "errorData" and "errorOccurred" keys of the page's dictionary.
     ErrorUtil.getErrorData( dictionarydata
                           , servletReq
			               , errAttribArray
                           , errData
                           , "errorData"
			               , "errorOccurred"
			               );                           
   }

}
