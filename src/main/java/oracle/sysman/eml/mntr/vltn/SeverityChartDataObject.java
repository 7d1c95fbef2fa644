/*
 * Builds the data behind a paged severity-history chart page. The Baja event handlers doLoad,
 * doGoto and doRefreshToOption check and rewrite page properties, and the data-provider methods
 * read those properties when the page renders. getSeverityChartData calls a database procedure for
 * a time window chosen by pageType and walks the returned cursor. It keeps only the rows for the
 * current page of ten, turning each into a label, a chart image URL, a drill-down URL and a label
 * link. The row shape depends on a level taken from the page properties, and getChartDest and
 * getLabelDest choose destinations by that same level. Page properties such as pageType, value,
 * metric, metricColumn and memberStatus are the state passed from the event handlers to the
 * render-time providers.
 */
package oracle.sysman.eml.mntr.vltn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.eml.mntr.metrics.MetricDetailUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds only static members, so no instance is ever needed; implementing Constants lets the class
 * use those constants without qualification.
 */
public class SeverityChartDataObject implements Constants
{

	/**
	 * Every debug message below is guarded by isDebugEnabled, so its string concatenation is
	 * skipped when debug logging is off.
	 */
	private static final Category m_log = Category.getInstance(
		SeverityChartDataObject.class);

	/**
	 * Seconds in one day; it is multiplied by a day count and by 1000 to get a window length in
	 * milliseconds, e.g. 7 days gives 604,800,000 ms.
	 */
	private static long           SECS_A_DAY              = 60*60*24;  // 1 day
	private static int            HOURS_A_DAY             = 24;
	private static int            DAYS_A_WEEK             = 7;  // 1 week
	/**
	 * Day count for the byMonth window, fixed at 31 whatever the calendar month.
	 */
	private static int            DAYS_A_MONTH            = 31;  // 31 days
	private static int            SEVERITY_NO_DATA        = -5; // constant for no data
	/**
	 * Sets both the slice of cursor rows turned into charts and the blockSize value sent to the
	 * paging control.
	 */
	private static int            CHARTS_PER_PAGE         = 10;
	/**
	 * Created on first use by getBoldStyle and then shared by every request.
	 */
	private static CSSStyle       BOLD_STYLE              = null;



 /**
  * Handles an event that needs no data work: it only sets the help topic and re-renders the same
  * page.
  */
 public static EventResult doNull(BajaContext context, Page page, PageEvent event) {

	Help.setHelpTopic(context, "alert_cs_alert_history_page"); 
	return new EventResult(page);
 }

 /**
  * Requires target and type page properties. When PageUtil.checkParams returns true the code takes
  * it as a failed check and answers with an error page. Otherwise it decodes the page properties
  * in place and returns the page itself. doGoto and doRefreshToOption both end here, so the pages
  * they rebuild get the same checks.
  */
 public static EventResult doLoad(BajaContext context, Page page, PageEvent event)
  throws Throwable {
  if (m_log.isDebugEnabled()) {
   m_log.debug("In SeverityChartDataObject.doLoad");
   m_log.debug("Page name: " + page.getName());
  }

  ConnectionService connSvc = null; 
  OracleConnection connection = null;

  // check if name and type is given
  String[] requiredParams = new String[2];

  requiredParams[0] = "target";
  requiredParams[1] = "type";

  MessageData messages = new MessageData();
  EventResult evtResult;

  if (PageUtil.checkParams(page, requiredParams, messages)) {
   if (m_log.isDebugEnabled())
    m_log.debug("Error occured in severity chart page property validation ");

   // The error page gets its data provider from the messages that checkParams collected, so the
   // text about missing parameters shows there.
   Page errPage = new Page("error");
   UIEventResult uiEvtResult = new UIEventResult(errPage);
   uiEvtResult.setDataProvider(messages.toDataProvider());
   evtResult = uiEvtResult;
  } else {
   if (m_log.isDebugEnabled())
    m_log.debug("No error occured in severity chart page property validation ");

   // Properties are decoded only once the check passes; the error page never sees them.
   PageUtil.decodePageProperties(page);
   evtResult = new EventResult(page);

  }

	// The help topic is set on both paths, after the result has been chosen.
	Help.setHelpTopic(context, "alert_cs_alert_history_page"); 
	return evtResult;


 }

   // action when user select a refresh option choice
   public static EventResult doRefreshToOption(
			BajaContext bajaCtx, Page pg, PageEvent pe)
					throws Throwable {

			// Switches the time window. The chosen refOptionChoice (byDay, byWeek or byMonth, as
			// offered by getRefreshOptionList) becomes pageType, and value is reset to 1 so the
			// new window starts at its first chart.
			if (m_log.isDebugEnabled())
			m_log.debug("SeverityChartDataObject.doRefreshToOption(): IN");

			// get current page properties
			Dictionary pageProps = pg.getProperties();

			String refOption = pe.getParameter("refOptionChoice");

			if (m_log.isDebugEnabled())
			   m_log.debug("refOption: " + refOption);

			// update the pageType properties with refOption
			pageProps.put("pageType", refOption);

			// default value=1
			String newValue="1";

			// update page's value properties
			pageProps.put("value",newValue);

			// preserve the metric, metricColumn and memberStatus properties if present.
			String metric = (String) pg.getProperty("metric");
			// Each of these is put back only when it is non-null, so a property that is missing
			// stays missing.
			String metricColumn = (String) pg.getProperty("metricColumn");
			String memberStatus = (String) pg.getProperty("memberStatus");
			if(metricColumn != null)
			   pageProps.put("metricColumn", metricColumn);
			if(metric != null)
			   pageProps.put("metric", metric);
			if(memberStatus != null)
			   pageProps.put("memberStatus", memberStatus);

			// create new page with new properties
			Page newPage = new Page("monitoring/severityChart", pageProps);

			if (m_log.isDebugEnabled())
			m_log.debug("SeverityChartDataObject.doRefreshToOption(): OUT");

			// The rebuilt monitoring/severityChart page goes through doLoad, so the target and
			// type checks still apply.
			return SeverityChartDataObject.doLoad(bajaCtx, newPage, pe);
	}

   // action when user want to view more severity charts
  public static EventResult doGoto(
			BajaContext bajaCtx, Page pg, PageEvent pe)
					throws Throwable {

			// Moves to another page of charts. The value parameter is the 1-based index of the
			// first chart to show and defaults to 1 when absent. It is stored unparsed, and
			// getSeverityChartData uses 1 instead if it is not a number.
			if (m_log.isDebugEnabled())
			m_log.debug("SeverityChartDataObject.doGoto(): IN");

			// get current page properties
			Dictionary pageProps = pg.getProperties();

			String newValue = pe.getParameter("value");
			if (m_log.isDebugEnabled())
			   m_log.debug(" SeverityChartDataObject.doGoto  start: " + newValue);

			if (newValue == null) {
			   // default value = 1
			   newValue="1";
			}

			// update page's value properties
			pageProps.put("value",newValue);

			// preserve the metric, metricColumn, pageType and memberStatus properties if present.
			String metric = (String) pg.getProperty("metric");
			String metricColumn = (String) pg.getProperty("metricColumn");
			// Unlike doRefreshToOption, the current pageType is kept, so the time window does not
			// change while paging.
			String type = (String) pg.getProperty("pageType");
			String memberStatus = (String) pg.getProperty("memberStatus");
			if(metricColumn != null)
			   pageProps.put("metricColumn", metricColumn);
			if(metric != null)
			   pageProps.put("metric", metric);
			if(type != null)
			   pageProps.put("pageType", type);
			if(memberStatus != null)
			   pageProps.put("memberStatus", memberStatus);

			// create new page with new properties
			Page newPage = new Page("monitoring/severityChart", pageProps);

			if (m_log.isDebugEnabled())
			m_log.debug("SeverityChartDataObject.doGoto(): OUT");

			return SeverityChartDataObject.doLoad(bajaCtx, newPage, pe);
	}

 public static DataObject getRefreshOptionList(RenderingContext rc,
						     String name,
						     String bucket)
 {

   // Builds the choice list for the time window selector: three options with values byDay, byWeek
   // and byMonth and localized names. Each option is marked selected only when its value equals
   // the page's pageType. With no pageType none is selected, even though getSeverityChartData then
   // charts one day.
   if (m_log.isDebugEnabled()) {
    m_log.debug("SeverityChartDataObject.getRefreshOptionList(): IN");
   }

   BajaContext       bajaCtx        = BajaRenderingContext.getBajaContext(rc);
   Page               pg            = BajaRenderingContext.getPage(rc);
   String             pageType      = (String) pg.getProperty("pageType");
   if (m_log.isDebugEnabled()) {
    m_log.debug("pageType: " + pageType);
   }

   HttpServletRequest request       = bajaCtx.getServletRequest();

   ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);

   DictionaryData dd = new DictionaryData();

   GenDataObjectList refOptionList = new GenDataObjectList(false);

   DictionaryData refOption1 = new DictionaryData();
   refOption1.put("name", bundle.getString("LAST_DAY"));
   refOption1.put("value", "byDay");
   if ("byDay".equals(pageType))
     refOption1.put("selected", "true");
   else
     refOption1.put("selected", "false");

   refOptionList.addItem(refOption1);

   DictionaryData refOption2 = new DictionaryData();
   refOption2.put("name", bundle.getString("LAST_WEEK"));
   refOption2.put("value", "byWeek");
   if ("byWeek".equals(pageType))
     refOption2.put("selected", "true");
   else
     refOption2.put("selected", "false");
   refOptionList.addItem(refOption2);

   DictionaryData refOption3 = new DictionaryData();
   refOption3.put("name", bundle.getString("LAST_MONTH"));
   refOption3.put("value", "byMonth");
   if ("byMonth".equals(pageType))
     refOption3.put("selected", "true");
   else
     refOption3.put("selected", "false");
   refOptionList.addItem(refOption3);

   // The option list is returned under the refOption key of a wrapper dictionary, which is where
   // the page reads it.
   dd.put("refOption", refOptionList);

   if (m_log.isDebugEnabled()) {
    m_log.debug("SeverityChartDataObject.getRefreshOptionList(): OUT");
   }

   return (DataObject) dd;
 }

 public static DataObject getSeverityChartData(RenderingContext  rc, 
						     String name,
						     String bucket)
 {
  // Renders the chart rows for the current page. It reads the page properties, chooses the level
  // and time span, runs the database procedure and fills a dictionary. The node key in that
  // dictionary tells the page which branch to show: errNode on a SQL failure or an empty slice,
  // and okNode with the rows and paging fields otherwise.
  BajaContext       bajaCtx           = BajaRenderingContext.getBajaContext(rc);
  Page               pg               = BajaRenderingContext.getPage(rc);
  ServletContext  servletCtx         = (ServletContext)bajaCtx.getService(ServletContext.class, null);
  HttpServletRequest request         = bajaCtx.getServletRequest();
  PageUtil.printPage(pg);
  String             targetName      = (String) pg.getProperty("target");
  String             programId       = (String) pg.getProperty("type");
  String             metricName      = (String) pg.getProperty("metric");
  String             metricColumn    = (String) pg.getProperty("metricColumn");
  String             pageType        = (String) pg.getProperty("pageType");
  String             hasKey          = (String) pg.getProperty("hasKey");
  String             memberStatus    = (String) pg.getProperty("memberStatus");
  String             value           = (String) pg.getProperty("value");



  // Blank strings are treated like absent ones, so they count as null both when the level is
  // chosen and when the procedure arguments are set.
  if(metricName != null && metricName.trim().length() == 0) {
   metricName = null;
  }

  if(metricColumn != null && metricColumn.trim().length() == 0) {
   metricColumn = null;
  }



  if(memberStatus != null && memberStatus.trim().length() == 0) {
   memberStatus = null;
  }

  // get value button selected
  int valueBegin = 1;
  if(value != null) {
   // A non-numeric value leaves paging at the first chart. The value comes from the page property,
   // which doGoto fills from the request parameter.
   try {
    valueBegin = Integer.parseInt(value);
   } catch (NumberFormatException e) {
    valueBegin = 1;
   }
  }


  DictionaryData     dd               = new DictionaryData();


  ContextUtil.getContext(pg);

  ConnectionService  connSvc          = (ConnectionService) ServiceUtil.getService(bajaCtx,
                                                             ConnectionService.class.getName());
  OracleConnection   fconn            = null;
  OracleCallableStatement pstmt       = null;
  ResultSet            rset           = null;
  Exception          exc              = null;

  boolean isMemberStatus = false;
  // Only the exact string "true" turns on member-status mode; any other value, such as "TRUE",
  // leaves it off.
  if(memberStatus != null && memberStatus.equals("true")) {
   isMemberStatus = true;
  }

  // With no pageType the page shows the last day, which matches the default timeSpan of 1.
  if(pageType == null) {
   pageType = "byDay";
  }

  ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);

  MetricColumnMetadata       metricColumnMetadata = null;

  String level = null;
  // The level decides which cursor columns are read and how each row is labelled and linked.
  // metricColumn needs metric, metricColumn and hasKey equal to "true". Otherwise memberStatus
  // wins if it is set, and target is the fallback. For example, metric and metricColumn with no
  // hasKey still give target.
  if(metricName != null && metricColumn != null && hasKey != null && hasKey.equals("true"))
     level = "metricColumn";
  else if(isMemberStatus) 
     level = "memberStatus";
  else 
     level = "target";

  // get time span
  int timeSpan = 1;
  // timeSpan is a day count: 1 for byDay, 7 for byWeek and 31 for byMonth. Any other pageType
  // string also gives 1.
  if(pageType.equals("byWeek"))
     timeSpan = DAYS_A_WEEK;
  else if(pageType.equals("byMonth"))
     timeSpan = DAYS_A_MONTH;

  // get span for 3 times
  int span = timeSpan * 3;

  int severityIndex = 0;
  String       hasKeyStr          = "false"; 
  String       rowTargetName      = null;
  String       rowProgramId       = null;
  String       displayName        = null;
  String       itemKey            = null;
  String       rowMetricName      = null;
  String       rowMetricColumn    = null;
  String       metricGuid         = null;
  String       keyValue           = null;
  String       labelNLSID   = null;
  int         colIdx_target_name     = -1;
  int         colIdx_target_type     = -1;
  int         colIdx_member_status   = -1;
  int         colIdx_metric_name     = -1;
  int         colIdx_metric_column   = -1;
  int         colIdx_metric_guid     = -1;
  int         colIdx_key_value       = -1;
  int         colIdx_key_column      = -1;
  int         colIdx_column_label    = -1;
  int         colIdx_column_label_nlsid    = -1;
  int         colIdx_key_parts[]     = null;
  // The window ends at the current time when the page renders.
  Timestamp endTime         = new Timestamp(new Date().getTime());
  // The product is a long because SECS_A_DAY is a long. This matters for byMonth: 31 * 86,400 *
  // 1000 = 2,678,400,000 ms, which is above the largest int.
  Timestamp startTime       = new Timestamp(endTime.getTime() - timeSpan * SECS_A_DAY * 1000); // start of the selected time span
  // This fixed pattern is used only for the URL parameters of the timeline image; shown times use
  // NLSUtil formatting further down.
  SimpleDateFormat sdf               = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
  String             stime       = null;
  String             etime       = null;
  ArrayMap           eventParamsAM = new ArrayMap(5);


  // The timeline image URL carries the same window and pageType as the charts, so both cover the
  // same period.
  eventParamsAM.put("startTime", sdf.format(startTime));
  eventParamsAM.put("endTime", sdf.format(endTime));
  eventParamsAM.put("imageName", "timeLine");
  eventParamsAM.put("pageType", pageType);
  // Image URLs go to the image servlet path plus /target, and imageName tells which image to draw.
  String timeLineDest = PageUtil.getDestination(ImageUtil.getImageServletPath(servletCtx, request) + "/" + "target",
                                            null,
                                            eventParamsAM);
  dd.put("timeLine", timeLineDest);

  String             chartDest             = null;
  String             labelDest             = null;
  String             imgDest               = null;



  GenDataObjectList displayList = new GenDataObjectList(false);

  if (m_log.isDebugEnabled()) {
   m_log.debug("Begin database access for history violations data ...");
  }



  try
  {
   // The procedure takes eight inputs: target, type, metric, metricColumn, memberStatus, the
   // window start and end, and the day count. It returns a string in slot 9 and a cursor of chart
   // rows in slot 10.
   String query = " begin " + 
                      "em_severity.get_severity_labels(?,?,?,?,?,?,?,?,?,?); " + 
                  "end; " ;



   // The connection is taken for this request and is closed in the finally block, together with
   // the statement and the cursor.
   fconn = (OracleConnection) connSvc.getConnection(bajaCtx.getServletRequest());



   if (m_log.isDebugEnabled()) {
    m_log.debug("query=\n" + query);
   }

   pstmt = (OracleCallableStatement) fconn.prepareCall(query);
   pstmt.clearParameters();
   // Null metric, metricColumn and memberStatus values are passed through as SQL NULL arguments.
   pstmt.setString(1,targetName);
   pstmt.setString(2,programId);
   pstmt.setString(3,metricName);
   pstmt.setString(4,metricColumn);
   pstmt.setString(5,memberStatus);
   pstmt.setTimestamp(6,startTime);
   pstmt.setTimestamp(7,endTime);
   pstmt.setInt(8,timeSpan);
   pstmt.registerOutParameter(9, java.sql.Types.VARCHAR);
   pstmt.registerOutParameter(10,oracle.jdbc.OracleTypes.CURSOR);
   pstmt.execute();

   // The cursor can only be read after execute. Its columns differ by level, so the column indexes
   // are looked up by name once, before the loop.
   rset = pstmt.getCursor(10);


   if(level.equals("metricColumn"))
   {
    // For a keyed metric column each row is one key: its metric guid, the full key value and up to
    // five key parts used to build the label.
    colIdx_metric_guid = rset.findColumn("metric_guid");
    colIdx_key_value   = rset.findColumn("key_value");
    colIdx_key_parts   = new int[5];
    for(int i=0; i<5; i++)
    {
     colIdx_key_parts[i] = rset.findColumn("key_part" + (i+1) + "_value");
    }
   }
   else if (level.equals("target"))
   {
    // At target level each row is one metric column of the target, with its label, an NLS id for
    // localization and its key column.
    colIdx_metric_name           = rset.findColumn("metric_name");
    colIdx_metric_column         = rset.findColumn("metric_column");
    colIdx_metric_guid           = rset.findColumn("metric_guid");
    colIdx_column_label          = rset.findColumn("column_label");

    colIdx_column_label_nlsid    = rset.findColumn("column_label_nlsid");
    colIdx_key_column            = rset.findColumn("key_column");
   }
   else if (level.equals("memberStatus"))
   {
    // At member-status level each row is a member target, identified by its own name and type.
    colIdx_target_name = rset.findColumn("target_name");
    colIdx_target_type = rset.findColumn("target_type");
    colIdx_member_status = rset.findColumn("target_name");
   }

   severityIndex=0;

   // index of last element in current page
   int pageEnd = valueBegin + CHARTS_PER_PAGE-1;

   // Every row is counted, so severityIndex ends as the total number of charts. Only rows from
   // valueBegin to valueBegin+9 become items; e.g. value 11 keeps rows 11 to 20.
   while (rset.next())
   {
    severityIndex++;
    if (severityIndex < valueBegin || severityIndex > pageEnd)
       // skip charts not in current page
	   continue;

    if(level.equals("metricColumn"))
    {
     // Target, type, metric and column come from the page because every row here belongs to the
     // same metric column; at this level hasKey is always "true".
     rowTargetName      = targetName;
     rowProgramId       = programId;
     rowMetricName      = metricName;
     rowMetricColumn    = metricColumn;
     metricGuid         = rset.getString(colIdx_metric_guid);
     hasKeyStr          = "true"; 
     keyValue           = rset.getString(colIdx_key_value);

     displayName = null;

     // Key parts are joined with semicolons up to the first null or blank part. For example, parts
     // A, B, blank, C give "A;B". If the first part is blank, the full key value is used instead.
     for (int i = 0; i < 5; i++)
     {
      String part = rset.getString(colIdx_key_parts[i]);
      if(part == null || part.trim().length() == 0)
      {
       break;
      }
      
      if(displayName == null) {
       displayName = part;
      } else {
       displayName = displayName + ";" + part;
      }
     }



     if(displayName == null) {
      displayName = keyValue;
     }
    }
    else if (level.equals("target"))
    {
     rowTargetName      = targetName;
     rowProgramId       = programId;
     // Metric name and column come from the row, so each chart can refer to a different metric of
     // the page's target.
     rowMetricName      = rset.getString(colIdx_metric_name);
     rowMetricColumn    = rset.getString(colIdx_metric_column);
     metricGuid         = rset.getString(colIdx_metric_guid);
     displayName          = rset.getString(colIdx_column_label);

     labelNLSID       = rset.getString(colIdx_column_label_nlsid);

     String keyColumn   = rset.getString(colIdx_key_column);

     keyValue = null;

     // A non-null NLS id lets the label be localized for the request; otherwise the raw
     // column_label is shown.
     if (labelNLSID != null) {
      displayName = TargetMetricUtil.getLocalizedLabel(
                      bajaCtx.getServletRequest(),
                      rowProgramId,
                      displayName,
                      labelNLSID
                      );
     }



     // A row counts as keyed only when its trimmed key column is non-empty and differs from the
     // metric column itself; a key column equal to the metric column gives "false". This flag
     // decides whether the chart link drills into another severity chart and whether the label
     // link goes to the index details page.
     hasKeyStr = "false";
     if(keyColumn != null)
     {
      keyColumn = keyColumn.trim();
      if(keyColumn.length() > 0 && !keyColumn.equals(rowMetricColumn))
      {
       hasKeyStr = "true";
      }
     }
    }
    else if (level.equals("memberStatus"))
    {
     // Member rows carry their own target and type. Metric fields and hasKey are cleared, so the
     // chart and label links point at the member target as a whole.
     rowTargetName        = rset.getString(colIdx_target_name);
     rowProgramId         = rset.getString(colIdx_target_type);
     displayName          = rset.getString(colIdx_member_status);
     rowMetricName      = null;
     rowMetricColumn    = null;
     hasKeyStr          = null;
     keyValue           = null;

     // A blank display value falls back to the member's target name.
     if(displayName == null || displayName.trim().length() == 0) {
      displayName = rowTargetName;
     }
    }

    if (m_log.isDebugEnabled()) {
     m_log.debug(severityIndex + ": " +
                 " targetName=" + rowTargetName +
                 " typeName=" + rowProgramId +
                 " metricName=" + rowMetricName +
                 " metricColumn=" + rowMetricColumn +
                 " metricGuid=" + metricGuid +
                 " hasKey=" + hasKeyStr +
                 " keyValue=" + keyValue +
                 " displayName=" + displayName);
    }

    // Both link helpers get the row's values rather than the page's, so each item links to its own
    // target or metric.
    chartDest = getChartDest(bajaCtx, rowTargetName, rowProgramId, pageType, rowMetricName, rowMetricColumn, hasKeyStr, keyValue, level);
    labelDest = getLabelDest(bajaCtx, pg, rowTargetName, rowProgramId, pageType, rowMetricName, rowMetricColumn, hasKeyStr, keyValue, level);

    // generate the chart image creator servlet destination
    eventParamsAM = new ArrayMap(10);
    // A new map is built for each row, so optional parameters such as metricGuid or keyValue added
    // for one row do not carry over to the next.
    eventParamsAM.put("target", rowTargetName);
    eventParamsAM.put("type", rowProgramId);
    eventParamsAM.put("pageType", pageType);
    // metric and metricColumn are added only as a pair; at member-status level both are null and
    // neither is sent.
    if(rowMetricName != null && rowMetricColumn != null)
    {
     eventParamsAM.put("metric", rowMetricName);
     eventParamsAM.put("metricColumn", rowMetricColumn);
    }
    if(metricGuid != null)
    {
     eventParamsAM.put("metricGuid", metricGuid);
    }
    if(keyValue != null)
    {
     eventParamsAM.put("keyValue", keyValue);
    }
    eventParamsAM.put("imageName", "severityChart");
    imgDest = PageUtil.getDestination(ImageUtil.getImageServletPath(servletCtx, request) + "/" + "target",
                                      null,
                                      eventParamsAM);


    // create a generic data object and store the info in it
    DictionaryData        itemDD      = new DictionaryData();

    // Each item holds the label, the label link, the chart image URL and the chart drill-down URL
    // that the page reads.
    itemDD.put("displayName", displayName);
    itemDD.put("destination", labelDest);
    itemDD.put("chart", imgDest);
    itemDD.put("chartDest", chartDest);

    displayList.addItem(itemDD);


   }
  } catch (SQLException e)
  {
   // The exception is kept, not rethrown, so the page can still render an error node; the JDBC
   // resources are closed first in finally.
   m_log.error("SQLException message: " + e.getMessage(), e);
   exc = e;
  } finally
  {
   JDBCUtil.close(fconn, pstmt, rset);
  }

  // The bold style is put in before either early return, so it is there on error, empty and normal
  // results.
  dd.put("boldStyle", getBoldStyle());

  // save the current error message in error node if any
  if(exc != null)
  {
   String errMsg = exc.getMessage();
   if(exc instanceof SQLException) {
    // Two error codes raised by the procedure get their own messages, naming the target or the
    // metric. Any other SQL error, and any other exception, gets the generic repository message
    // with the exception text.
    int errCode = ((SQLException) exc).getErrorCode();
    m_log.error("SQL Error Code: " + errCode);
    
    if(errCode == 20206) {
                 Object[] eventParams = {targetName};
     errMsg = MessageFormat.format(bundle.getString("ERR_TARGET_DOES_NOT_EXIST"), eventParams);
    } else if(errCode == 20216) {
                 Object[] eventParams = {metricName, targetName};
     errMsg = MessageFormat.format(bundle.getString("ERR_METRIC_DOES_NOT_EXIST"), eventParams);
    } else  {
                 Object[] eventParams = {targetName, exc.toString()};
     errMsg = MessageFormat.format(bundle.getString("ERR_GET_DATA_FROM_REPOS"), eventParams);
    }
   } else {
                 Object[] eventParams = {targetName, exc.toString()};
    errMsg = MessageFormat.format(bundle.getString("ERR_GET_DATA_FROM_REPOS"), eventParams);
   }



   // errNode tells the page to show the message block instead of the charts; the timestamp is the
   // current time formatted for the request.
   dd.put("errMsg", errMsg);
   dd.put("msgText", bundle.getString("ERR_OCCUR"));
   dd.put("msgType", "error");
   dd.put("timestamp", NLSUtil.getFormattedDate(servletCtx, request, new Date()));

   dd.put("node", "errNode");

   return dd;
  }


  // No rows in the current slice gives an information message, not an error. This also happens
  // when value points past the last chart: for example, value 50 with 12 charts skips every row.
  if(displayList.getLength() == 0)
  {
   dd.put("msgText", bundle.getString("NO_ALERT_FOUND"));
   dd.put("errMsg", bundle.getString("NO_ALERT_FOUND_MSG"));
   dd.put("msgType", "information");
   dd.put("timestamp", NLSUtil.getFormattedDate(servletCtx, request, new Date()));
   dd.put("node", "errNode");
   return dd;
  }

  String tstamp = null;
  // set the starting timestamp and ending time stamp
  if(startTime != null)
  {
   // The end stamp is worked out again from startTime plus the span. It gives the same instant as
   // endTime, because startTime was taken from endTime by that same span.
   String startTimeStampStr = NLSUtil.getFormattedDate(servletCtx, request, startTime);
   // endTime
   long endTimeStampLong = startTime.getTime() + ((long) timeSpan) * SECS_A_DAY * 1000;
   String endTimeStampStr = NLSUtil.getFormattedDate(servletCtx, request, new Timestamp(endTimeStampLong));
   dd.put("startTimeStamp", startTimeStampStr);
   dd.put("endTimeStamp", endTimeStampStr);
   tstamp = endTimeStampStr;
  }

  if(tstamp != null && tstamp.trim().length() > 0)
  {
   dd.put("timestamp", tstamp);
  }
  else
  {
   dd.put("timestamp", NLSUtil.getFormattedDate(servletCtx, request, new Date()));
  }



  dd.put("row", displayList);


  if (m_log.isDebugEnabled()) {
   m_log.debug("totalCharts=" + severityIndex);
  }
  // Paging fields: blockSize is the number of charts per page, minValue is 1, and maxValue is the
  // total number of cursor rows, not just the ones shown.
  dd.put("blockSize", CHARTS_PER_PAGE+"");
  dd.put("minValue", "1");
  dd.put("maxValue", severityIndex+"");

  // the page value is used as default in the 'value' text field
  // for the go to button
  dd.put("value", valueBegin+"");

  // set the URL of the severity color images
  dd.put("criticalImage", request.getContextPath()+"/"+"images/chart_critical.gif");
  // The legend images are addressed under the web application's context path.
  dd.put("warningImage", request.getContextPath()+"/"+"images/chart_warning.gif");
  dd.put("clearImage", request.getContextPath()+"/"+"images/chart_clear.gif");
  dd.put("noDataImage", request.getContextPath()+"/"+"images/chart_no_data.gif");

  dd.put("node", "okNode");
  return (DataObject) dd;

 }




 public static DataObject getHeaderData(RenderingContext rc,
					   String name,
					   String bucket)
 {
  // Builds the page header: title, first column label and tip text, chosen by mode. Member-status
  // mode labels the column as targets. A non-blank metric and metricColumn load the column
  // metadata, use its localized label as the title and join the localized key labels with
  // semicolons; for example, keys Host and Port give "Host;Port". Otherwise the generic alert
  // history title and metric label are used.
  BajaContext bajaCtx = BajaRenderingContext.getBajaContext(rc);
  HttpServletRequest request = bajaCtx.getServletRequest();
  Page pg = BajaRenderingContext.getPage(rc);
  String  targetName = (String) pg.getProperty("target");
  String  programId  = (String) pg.getProperty("type");
  String  metricName = (String) pg.getProperty("metric");
  String  metricColumn = (String) pg.getProperty("metricColumn");
  String  memberStatus = (String) pg.getProperty("memberStatus");
  ResourceBundle bundle = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
  ResourceBundle mntrBundle = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), request);
  ResourceBundle notifMsg = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(),request);
  String tipMsg = notifMsg.getString("ALERT_HISTORY_TIP2");
  String metricLabel = mntrBundle.getString("METRIC");
  String title = mntrBundle.getString("ALERT_HISTORY");
  // memberStatus is checked first, so here it wins even when a metric and column are also given.
  if(memberStatus !=null && memberStatus.equals("true")) {
   metricLabel = mntrBundle.getString("TARGET");
   tipMsg = notifMsg.getString("ALERT_HISTORY_TIP1");
  } else if(metricName != null && metricName.trim().length() > 0 && metricColumn != null && metricColumn.trim().length() > 0) {
   MetricColumnMetadata metricColumnMetadata = MetricDetailUtil.getMetricColumnMetadata((ServletContext)bajaCtx.getService(ServletContext.class, null), request, targetName, programId, metricName, metricColumn);
   title = TargetMetricUtil.getLocalizedLabel(request, programId, metricColumnMetadata.getLabel(), metricColumnMetadata.getLabelNLSId());
   int keyCount = metricColumnMetadata.getNumKeys();
   String keyLabel = null;
   // With zero keys the loop does nothing, and the column label stays the generic METRIC text
   // while the tip still uses the keyed pattern.
   for(int i=0; i<keyCount; i++) {
    keyLabel = TargetMetricUtil.getLocalizedLabel(request, programId, metricColumnMetadata.getKeyColumnMetadata(i + 1).getLabel(), metricColumnMetadata.getKeyColumnMetadata(i + 1).getLabelNLSId());
    if(i == 0) {
     metricLabel = keyLabel;
    } else {
     metricLabel = metricLabel + ";" + keyLabel;
    }
   }
   String[] params = {metricLabel};
   tipMsg = MessageFormat.format(notifMsg.getString("ALERT_HISTORY_TIP4"), params);
  }

  // The title is also stored as a request attribute, so other code in the same request can read
  // it.
  request.setAttribute("title", title);
  DictionaryData  headerDD = new DictionaryData();
  headerDD.put("header", title);
  headerDD.put("colLabel1", metricLabel);
  headerDD.put("tipMsg", tipMsg);



  // The window title joins the user info string from the login adapter with the header title,
  // using the TITLE_WITH_USER pattern.
  DataObject userInfo = EMBaseLoginAdapterImpl.getUserInfo( rc, name, bucket);

  String[] params = {(String) userInfo.selectValue(rc, "userInfoStr"), title};
  headerDD.put("pageTitle", MessageFormat.format(bundle.getString("TITLE_WITH_USER"),params));

  return (DataObject) headerDD;

 }


 private static String getChartDest(BajaContext bajaCtx,
                    String targetName,
                    String programId,
                    String pageType,
                    String metricName,
                    String metricColumn,
                    String hasKey,
                    String keyValue,
                    String level)
 {
  // Builds the doLoad URL that a chart click leads to. Member-status rows and keyed target rows
  // drill into another severity chart page one level deeper. Unkeyed target rows and metric-column
  // rows go to the status history page, which also gets keyValue when it is set.
  ArrayMap eventParamsAM = new ArrayMap(8);
  eventParamsAM.put("target", targetName);
  eventParamsAM.put("type", programId);
  eventParamsAM.put("pageType", pageType);
  if(metricName != null && metricColumn != null)
  {
   eventParamsAM.put("metric", metricName);
   eventParamsAM.put("metricColumn", metricColumn);
  }
  // hasKey is sent only when non-empty; at member-status level it is null and left out.
  if(hasKey != null && hasKey.length() > 0)
  {
   eventParamsAM.put("hasKey", hasKey);
  }

  String page;
  
  if(level.equals("memberStatus") || (level.equals("target") && hasKey != null && hasKey.equals("true")))
  {
   page = "monitoring/severityChart";
  }
  else
  {
   page = "monitoring/statusHistory";
   if(keyValue != null && keyValue.length() > 0)
   {
    eventParamsAM.put("keyValue", keyValue);
   }
  }

  ArrayMap eventAM = new ArrayMap(1);
  eventAM.put("event", "doLoad");

  // The page path is resolved against the servlet context and the doLoad event is added, so the
  // page that opens runs its load event with these properties.
  return PageUtil.getDestination(BajaUtil.getServletContextPath(bajaCtx, page), 
                                 eventParamsAM, 
                                 eventAM);
 }

 protected static String getLabelDest(BajaContext ctx, Page pg, String target, String pgm, String type, String metric, String metricColumn, String hasKey, String keyValue, String level)
 {
  // Builds the link on each chart's label. Member rows link to the target destination built by
  // TargetUtil. Other rows link through IntegrationManager to a metric page: keyed target rows go
  // to METRIC_INDEX_DETAILS with showRealTime set to yes, other target rows to METRIC_DETAILS, and
  // metric-column rows to METRIC_DETAILS with the row's keyValue.
  ServletContext             servletCtx = (ServletContext)ctx.getService(ServletContext.class, null);
  HttpServletRequest         request        = ctx.getServletRequest();

  if(level.equals("memberStatus")) {
   return TargetUtil.getTargetDest(servletCtx, request, pg, target, pgm, ContextUtil.getContext(pg));
  } else {
   // Null metric or column values are put into the map as they are, which HashMap allows.
   HashMap params = new HashMap();
   params.put("target", target);
   params.put("type", pgm);
   params.put("metric", metric);
   params.put("metricColumn", metricColumn);
   params.put("pageType", type);

   String dest = null;

   if(level.equals("target")) {
    if(hasKey != null && hasKey.equals("true"))
    {
     params.put("showRealTime", "yes");
     dest = IntegrationManager.getPageURL(servletCtx, request, "METRIC_INDEX_DETAILS", params);
    }
    else
    {
     dest = IntegrationManager.getPageURL(servletCtx, request,
                   "METRIC_DETAILS", params);
    }
   } else {
    
    params.put("keyValue", keyValue);
    
    dest = IntegrationManager.getPageURL(servletCtx, request,
                                         "METRIC_DETAILS", params);
   }

   return dest;
  }
 }

 /**
  * Creates a bold font-weight style on the first call and returns that same instance on later
  * calls.
  */
 public static CSSStyle getBoldStyle() {
   if (BOLD_STYLE == null) {
    BOLD_STYLE = new CSSStyle();
    BOLD_STYLE.setProperty("font-weight", "bold");
   }
    return BOLD_STYLE;
 }
}
