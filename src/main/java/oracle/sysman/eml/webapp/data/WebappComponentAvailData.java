/*
 * Builds the display data for one section of a web application page: for every component of a
 * given type it produces a 480-pixel availability bar, an availability percentage and a link, plus
 * one shared legend row of tick marks. The constructor fetches the components and, when there are
 * any, calls prepareAvailability. That method calls one stored procedure per component, turns the
 * returned status intervals into a time-ordered list of AvailState entries, and passes the list to
 * addTargetAvailabilityRow, which maps it to sized images. The message flags and texts are
 * instance fields that each component can overwrite, so after the loop they hold the values last
 * written. The getters expose the results to the page for rendering.
 */
package oracle.sysman.eml.webapp.data;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Availability bars and legend for all web application components of one type.
 */

public class WebappComponentAvailData implements WebappConstants
{
    /**
     * Receives the exception raised while reading availability data, before it is turned into the
     * user-facing error message.
     */
    private static final Category s_log = Category.getInstance(WebappComponentAvailData.class);

    private String compAvailHeaderText;
    private Boolean compHeaderDisclosed;
    /**
     * Set from the constructor argument; it is passed as the target type to the stored procedure
     * and is used to build the header id.
     */
    private String componentType;
    /**
     * Holds the string "true" or "false", not a Boolean; it is "true" only when the component
     * lookup returned at least one entry.
     */
    private String isTargetAvailData;
    private String noTargetAvailDataMessage;
    /**
     * Running pixel total shared by the per-component bar builder and the legend loop; each of
     * them resets it to zero first, so it only holds the value from its latest use.
     */
    private int sumWidth;                                                                           
    /**
     * One GenDataObjectList per component, in lookup order, each with a single entry; it stays
     * null when there are no components.
     */
    private ArrayList targetList;
    /**
     * This and the other Boolean flags stay null until prepareAvailability sets them; some are
     * assigned only on certain branches.
     */
    private java.lang.Boolean showTgtStatesNotAppearMsg;
    private String tgtStatesNotAppearMsg;
    private java.lang.Boolean showTgtNotMonMsg;
    private String tgtNotMonMsg;
    private java.lang.Boolean showTgtAvailUndetMsg;
    private String tgtAvailUndetMsg;
    /**
     * Filled only in the catch block, with a localized message that names the component being
     * processed when the failure happened.
     */
    private String errMsg;
    /**
     * TRUE after a failure and FALSE after every component was processed; it stays null when no
     * components were found.
     */
    private java.lang.Boolean exceptionOccurred;
    private GenDataObjectList row;
    /**
     * Holds the single legend row of tick-mark images built after the component loop.
     */
    private GenDataObjectList markRow;
    private java.lang.Boolean showtime;
    /**
     * Formatted window start returned for the most recently processed component; it is reset to an
     * empty string at the start of prepareAvailability.
     */
    private String startTimeStamp;
    private String endTimeStamp;

    /**
     * Total pixel width that every bar and the legend are made to add up to.
     */
    private static int IMAGE_WIDTH    = 480;
    /**
     * Height of the bar images; the legend images use "5" instead.
     */
    private static String IMAGE_HEIGHT  = "15";

    private static String IMAGE_DOWN = "images/bar_down.gif";
    private static String IMAGE_UP = "images/bar_up.gif";
    private static String IMAGE_ERROR = "images/bar_metric_error.gif";
    private static String IMAGE_UNMONITORED = "images/bar_agent_down.gif";
    private static String IMAGE_BLACKOUT = "images/bar_blackout.gif";
    private static String IMAGE_UNKNOWN = "images/bar_unknown.gif";    
    private static String IMAGE_GREY = "images/bar_grey.gif";
    /**
     * Same image path as IMAGE_BLACKOUT; the legend uses it for its one-pixel tick marks.
     */
    private static String IMAGE_BLACK = "images/bar_blackout.gif";

    /**
     * Used for the synthetic intervals with EMPTY_STATUS, so periods with no data show up as blank
     * space.
     */
    private static String IMAGE_EMPTY = "images/blank.gif";

    /**
     * Multiplied by the number of days to get the period that interval widths are scaled against.
     */
    private static long SECS_A_DAY = 24L * 3600L;

    /**
     * Number of legend ticks for any period that is neither a week nor a month long.
     */
    private static int HOURS_A_DAY = 24;
    /**
     * DAYS_A_WEEK and DAYS_A_MONTH are compared with the time context's day count to choose the
     * threshold and legend layout.
     */
    private static int DAYS_A_WEEK = 7;
    private static int DAYS_A_MONTH = 31;

    /**
     * Status given to the gap intervals inserted in this class; it does not come from the
     * repository.
     */
    private static int EMPTY_STATUS = -1;

    /**
     * Value of out parameter 8 that means no percentage applies; it is compared against a double.
     */
    private static int AVAIL_PCT_NOT_APPLICABLE = -1;

    /**
     * Bound as the sixth procedure argument.
     */
    private static final int VIEW_OUTAGE_DETAILS_CHOICE = 0;
    private static final String AVAIL_PCT_KEY = "availPct";
    private static final String VIEW_OUTAGE_DETAILS_TYPE = "outageDetails";
    public static final String COMPONENT_AVAIL_DATA  = "componentAvailData";
    /**
     * Prefix that getCompHeaderId joins with the component type, giving one id per type.
     */
    public static final String COMPONENT_AVAIL_HEADER_ID = "compAvailHeaderId";
    private static final String TARGET_NAME = "targetName";
    private static final String TARGET_DEST = "targetDest";


    /**
     * Sets the header text and disclosure state, then fills the availability data only when the
     * web application has components of the requested type.
     */
    public  WebappComponentAvailData(
                      PageInfo                       pageInfo, 
                                                     Webapp webapp,                  
                                                     String componentType,                              
                                                     String webappName,
                                                     boolean hideComponentHeader)throws ServletException, IOException
    {

        this.componentType = componentType;
    
        // The time context supplies the day count that sets the query window, the thresholds and
        // the legend layout.
        WebappTimeContext timeContext = WebappTimeContext.getTimeContext( pageInfo, webapp );
        
              compAvailHeaderText = 
                  WebappStr.getMessage( pageInfo,
						               "COMPONENT_TYPE_AVAILABILITY", 
                          new Object [] { webapp.getTypeLabel( pageInfo, this.componentType) } );
                           
              // The header starts disclosed unless the caller asked to hide it.
              compHeaderDisclosed = new Boolean(!hideComponentHeader);                                                                          
         

              // A null result and an empty list are handled the same way.
              ArrayList targets = webapp.getComponentsOfType( pageInfo, this.componentType, webappName );
                                                         
               
                if ( (targets == null) ||  (targets.size( ) ==0))
                { 
                   // In this branch prepareAvailability never runs, so targetList, markRow,
                   // showtime and exceptionOccurred stay null.
                   isTargetAvailData = "false";  
                   noTargetAvailDataMessage =               
                         WebappStr.getMessage( pageInfo, "NO_WEBAPP_COMP_OF_TYPE");                                                                             
                }                                        
               else
                {            
                  isTargetAvailData = "true";       
                  prepareAvailability(pageInfo, targets, componentType, timeContext);
                }  
 
     }
  
   /**
    * Queries availability for every component with one reused callable statement, builds one bar
    * row per component into targetList, then builds the legend into markRow. On any exception it
    * records errMsg and returns before the legend is built.
    */
   private void prepareAvailability(
              PageInfo pageInfo,
              ArrayList targets,
              String componentType,  
               WebappTimeContext timeContext                                    
       )
     {
        HttpServletRequest servletRequest = pageInfo.getServletRequest();
        ServletContext servletContext = pageInfo.getServletContext();          
        String viewAvail = VIEW_OUTAGE_DETAILS_TYPE;        
        String targetName = null;
        String tgtType     = componentType;
         
        ResourceBundle mntrBundle =
            NLSUtil.getBundle( oracle.sysman.resources.MntrResourceBundle.class.getName(), servletRequest );
            
        ResourceBundle commonBundle =
            NLSUtil.getBundle( oracle.sysman.resources.CommonResourceBundle.class.getName(), servletRequest );
            
        GenDataObjectList markRowList = null;
        GenDataObjectList targetRow = null;
        this.startTimeStamp = "";
        this.endTimeStamp = "";
        Timestamp currentTS  = null;
        Timestamp targetAvailEndTS = null;
        // Despite the name, this holds the request's context path plus "/", which is used as the
        // prefix for the relative image paths.
        String webServerHostName = servletRequest.getContextPath();          
        webServerHostName += "/"; 
                           
        GenDataObjectList rows = null;
        markRowList = new GenDataObjectList(false);
        
        targetList = new ArrayList();        

        String message;
    
        // Default text; each component overwrites it with either the not-applicable text or the
        // formatted percentage.
        String avail = mntrBundle.getString( "NOT_AVAILABLE" );
        String availabllityNotApplicable = commonBundle.getString( "NOT_APPLICABLE" );

        // Updated with each cursor row's status, so after the loop it holds the status of the last
        // interval; it is checked for 4 or 6 when a trailing gap is added.
        int lastStatus = 1;
        double elapTimeSecs;
        
        // Uses the default locale with at most two fraction digits, so 99.456 is shown as 99.46.
        NumberFormat nFormat = NumberFormat.getInstance();
        nFormat.setMaximumFractionDigits(2);

        // Cursor rows whose duration column is at or below this number trigger the "states may not
        // appear" message. The matching string is the same amount divided by 60 (90 → 1.5, 630 →
        // 10.5, 2790 → 46.5) and is placed into that message.
        int notAppearNumMins = 90;
        String notAppearNumHoursStr = "1.5";
            
            int numDays = timeContext.getNumDays();  
          
            if (numDays == DAYS_A_WEEK)
            {
               notAppearNumMins = 630;
               notAppearNumHoursStr = "10.5";
            }
            else if (numDays == DAYS_A_MONTH)
            {
                notAppearNumMins = 2790;
                notAppearNumHoursStr = "46.5";
            }

              
            // For example, a week gives 7 × 86400 = 604800 seconds.
            long periodSecs = SECS_A_DAY * numDays;

            
            if (viewAvail == null)
            {
                viewAvail = VIEW_OUTAGE_DETAILS_TYPE;    
            }
                           
            // Get Host Availibility Data
            // ------------------------------------
            OracleConnection conn = null;
            OracleCallableStatement oStmt = null;
            ResultSet rs = null;            
            ResultSet rsCE  = null;
            ResultSet rsBLCM = null;
            ResultSet rsBE   = null;
            double pct = 0.0;
      
            String firstStatusTimeStamp = null;
            
            // Reset here; addTargetAvailabilityRow and the legend loop reset it again before use.
            sumWidth = 0;
                      
      
                try
                {
                   // One prepared call with eighteen parameters is reused for every component; the
                   // finally block closes it together with the connection.
                   conn = HomeUtil.getConnection(pageInfo);
                   oStmt = (OracleCallableStatement) conn
					           .prepareCall("begin mgmt_avail.get_avail_overview_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ");
                                    

                   Iterator currItr = targets.iterator();

                   while( currItr.hasNext())
                   {   
                      // A fresh list for each component; addTargetAvailabilityRow appends images
                      // directly into the list it is given, so reusing a list would merge the bars
                      // of different components.
                      rows = new GenDataObjectList(false);
                      // Time-ordered sequence of AvailState entries (status, seconds) that becomes
                      // the segments of this component's bar.
                      Vector avttArrayList = new Vector();
                      
                      // Stays false until the first cursor row is processed; it controls the
                      // leading-gap check and the choice of end-of-window handling.
                      boolean firstRow = false;
                      // Every element must be a WebappGenericComponent; any other type throws, and
                      // the general catch below handles it.
                      WebappGenericComponent webappCompoenent = (WebappGenericComponent)  currItr.next();                       

                      targetName = webappCompoenent.getName();
                          
                          // Clears the previous component's bindings; all out parameters are
                          // registered again on each pass.
                          oStmt.clearParameters();
                          oStmt.setString(1, targetName);
                          oStmt.setString(2, tgtType);

                          // Both dates are null, so the window is set only by the day count bound
                          // in parameter 5.
                          oStmt.setDate(3, null);
                          oStmt.setDate(4, null);

                          oStmt.setInt(5, numDays);
                          oStmt.setInt(6, VIEW_OUTAGE_DETAILS_CHOICE);
                        
                          // return values
                          oStmt.registerOutParameter(7, Types.NUMERIC);
                          oStmt.registerOutParameter(8, Types.NUMERIC);     //availPercentage
                          oStmt.registerOutParameter(9, Types.INTEGER);      //availabilityStatus
                          // Out parameters 7 and 10 are registered but never read here.
                          oStmt.registerOutParameter(10, Types.DATE);
                          oStmt.registerOutParameter(11, Types.DATE);
                          oStmt.registerOutParameter(12, Types.DATE);
                          oStmt.registerOutParameter(13, Types.DATE);
                          oStmt.registerOutParameter(14, Types.DATE);                
                          oStmt.registerOutParameter(15, OracleTypes.CURSOR);
                          oStmt.registerOutParameter(16, OracleTypes.CURSOR);
                          oStmt.registerOutParameter(17, OracleTypes.CURSOR);
                          oStmt.registerOutParameter(18, OracleTypes.CURSOR);                  

                          oStmt.execute();
                  

                          // Whole percentages lose their decimals: 99.0 gives (int)9900 % 100 ==
                          // 0, so "99". For 99.45, (int)9945 % 100 is 45, so the NumberFormat
                          // gives "99.45".
                          if(oStmt.getDouble(8) == AVAIL_PCT_NOT_APPLICABLE){
                              avail = availabllityNotApplicable;
                          } else {
                              pct = oStmt.getDouble(8);
                              if ( ((int)(pct*100))%100 == 0 ) {
                                  avail = (int) pct + "";
                              } else {
                                  avail = nFormat.format(pct);
                              }
                          }
                          // Used only when the cursor returns no rows.
                          int availStatus = oStmt.getInt(9);
                          // Window bounds for this component; they are used to measure the leading
                          // gap, the trailing gap and the whole-window gap.
                          Timestamp startTS = oStmt.getTimestamp(11);
	                      Timestamp endTS = oStmt.getTimestamp(12);
                          // Overwritten for each component, so the legend's showtime test and the
                          // getters see the last component's values.
                          startTimeStamp = NLSUtil.getFormattedDate(servletContext, servletRequest, startTS);
                          endTimeStamp = NLSUtil.getFormattedDate(servletContext, servletRequest, endTS);

                          // Parameters 13 and 14 are read and discarded.
                          oStmt.getTimestamp(13);
                          oStmt.getTimestamp(14);
                                              
                          boolean notAppear = false;
                          // Reset for every component, so its final value describes only the last
                          // one.
                          showTgtStatesNotAppearMsg = Boolean.FALSE;
          
                          // All four cursors are fetched, but only cursor 16 is iterated; the
                          // others are only closed in the finally block.
                          rsBLCM = oStmt.getCursor(15);
                          rs  = oStmt.getCursor(16);
                          rsCE = oStmt.getCursor(17);
                          rsBE = oStmt.getCursor(18);

                          // Each row describes one interval with its status, duration, start time
                          // and an end time that may be null.
                          while( (rs != null) && rs.next() )
                          {
                              int metricStatus = rs.getInt(rs.findColumn("current_status"));   // status
                              lastStatus = metricStatus;               
                              elapTimeSecs = rs.getDouble(rs.findColumn("duration"));     
            
                              currentTS = rs.getTimestamp(rs.findColumn("start_timestamp"));   // starttime

                              // Only the first short interval of a component sets the message,
                              // because notAppear then blocks further hits.
                              if((elapTimeSecs <= notAppearNumMins) && !notAppear)
                              {
                                  notAppear = true;
                                  message = mntrBundle.getString( "TARGET_STATES_NOT_APPEAR_MSG");
                                  showTgtStatesNotAppearMsg = Boolean.TRUE;
                                  tgtStatesNotAppearMsg =  MessageFormat.format( message, new Object[] {notAppearNumHoursStr});                            
                              }
                                          
                              targetAvailEndTS = rs.getTimestamp(rs.findColumn("end_timestamp"));

                              // An interval that has no end time is treated as running to the
                              // window end.
                              if (targetAvailEndTS == null)
                              {
                                 targetAvailEndTS = endTS;
                              }

                              // On the first row only, any time between the window start and the
                              // first interval is added as an EMPTY_STATUS gap. For example, a
                              // window starting at 10:00 with a first row at 10:30 adds 1800
                              // seconds.
                              if (!firstRow)
                              {                   
                                  if (currentTS.after(startTS))
                                  {
                                      // Milliseconds divided by 1000 in long arithmetic, so
                                      // partial seconds are dropped.
                                      elapTimeSecs = (currentTS.getTime() - startTS.getTime())/1000;          
                                      metricStatus = EMPTY_STATUS;
                                      avttArrayList.addElement(new AvailState(metricStatus, elapTimeSecs));
                    
                                      firstStatusTimeStamp = NLSUtil.getFormattedDate(servletContext, servletRequest, startTS);    
                                      String lastStatusTimeStamp = NLSUtil.getFormattedDate(servletContext, servletRequest, currentTS);    
                              
                                      message = mntrBundle.getString( "TARGET_NOT_MONITORED_MSG");
                                      Object[] arguments = { firstStatusTimeStamp, lastStatusTimeStamp };
                                      String form = message;
                                      showTgtNotMonMsg = Boolean.TRUE;
                                      tgtNotMonMsg = MessageFormat.format( form, arguments );
                                  }
                                  else
                                  {
                                      // No leading gap, so the not-monitored message is turned off
                                      // for this component.
                                      showTgtNotMonMsg = Boolean.FALSE;
                                  }

                                  firstRow = true;
                              }

                              // Read again because the gap logic above may have overwritten
                              // elapTimeSecs and metricStatus.
                              elapTimeSecs = rs.getDouble(rs.findColumn("duration"));     
                              metricStatus = rs.getInt(rs.findColumn("current_status"));   // status
                              avttArrayList.addElement(new AvailState(metricStatus, elapTimeSecs));
                          } // while( rs.next() ) for availability time sequence 

                          // nothing comes back, not monitored during the whole period
                          if (!firstRow)
                          {   
                              // No rows came back, so one blank segment covers the whole window,
                              // for example 86400 seconds for a one-day window.
                              elapTimeSecs = (endTS.getTime() - startTS.getTime())/1000;    
                              int metricStatus = EMPTY_STATUS;
                              avttArrayList.addElement(new AvailState(metricStatus, elapTimeSecs));
                              // The undetermined message is shown only when the overall status
                              // from parameter 9 is 4 or 6, and it quotes the window start.
                              if (availStatus == 4 || availStatus == 6)
                              {
                                  firstStatusTimeStamp = NLSUtil.getFormattedDate(servletContext, servletRequest, startTS);    
                                  message = mntrBundle.getString( "TARGET_AVAIL_UNDETERMINED_MSG");
                                  Object[] arguments = { firstStatusTimeStamp };
                                  String form = message;
                              
                                  showTgtAvailUndetMsg = Boolean.TRUE;
                                  tgtAvailUndetMsg = MessageFormat.format( form, arguments );
                              }
                              else
                              {
                                  showTgtAvailUndetMsg = Boolean.FALSE; 
                              }
                          }
                          else
                          {   
                              // If the last interval ended before the window end, the rest becomes
                              // a blank segment, and the message quotes where the data stopped.
                              if (targetAvailEndTS.before(endTS))
                              {
                                  elapTimeSecs = (endTS.getTime() - targetAvailEndTS.getTime())/1000;    
                                  int metricStatus = EMPTY_STATUS;
                                  avttArrayList.addElement(new AvailState(metricStatus, elapTimeSecs));

                                  if (lastStatus == 4 || lastStatus == 6)
                                  {
                                      firstStatusTimeStamp = NLSUtil.getFormattedDate(servletContext, servletRequest, targetAvailEndTS);    
                                      message = mntrBundle.getString( "TARGET_AVAIL_UNDETERMINED_MSG");
                                      Object[] arguments = { firstStatusTimeStamp };
                                      String form = message;

                                      showTgtAvailUndetMsg = Boolean.TRUE;
                                      tgtAvailUndetMsg =  MessageFormat.format( form, arguments );
                                  }
                                  else
                                  {
                                      showTgtAvailUndetMsg = Boolean.FALSE; 
                                  }
                              } 
                              else                                
                              {
                                  // The data reaches the window end, so no trailing gap and no
                                  // message.
                                  showTgtAvailUndetMsg = Boolean.FALSE;
                              }
                          }

                          // The scaling uses the full window length, so that the segments together
                          // fill 480 pixels.
                          targetRow = addTargetAvailabilityRow(pageInfo, avttArrayList, webappCompoenent, rows, avail, availabllityNotApplicable, periodSecs);
                          targetList.add(targetRow);

                   }// while targets.next    
   
        } // try
        
        catch (Exception e) {
            // Logs the exception, then picks a message by SQL error code: 20206 and 20216 each
            // have their own text, and any other code or non-SQL exception gets the generic
            // repository message with the exception text.
            s_log.error( e.getMessage(), e );  
            if (e instanceof SQLException) {     
                
                int sqlCode = ((SQLException) e).getErrorCode();
              
                s_log.debug( "sqlCode: " + sqlCode );

                s_log.debug( "exception occurred ...");
            
                if(sqlCode == 20206 )
                   message = MessageFormat.format( mntrBundle.getString( "ERR_TARGET_DOES_NOT_EXIST"), new Object [] { targetName });
                else  if(sqlCode == 20216 )
                   message = MessageFormat.format( mntrBundle.getString( "ERR_AVAIL_METRIC_DOES_NOT_EXIST"), new Object [] { targetName });
                else
                   message = MessageFormat.format( mntrBundle.getString( "ERR_GET_DATA_FROM_REPOS"), new Object [] { targetName, e.toString() });
           } // if
           else {
                   message = MessageFormat.format( mntrBundle.getString( "ERR_GET_DATA_FROM_REPOS"), new Object [] { targetName, e.toString() });
           } // else

           errMsg = message;
           exceptionOccurred =  Boolean.TRUE;
           // Returning early skips the legend, so markRow and showtime stay unset, while
           // targetList keeps the rows built before the failure.
           return;
        }           
        finally {
           // The three extra cursors are closed separately; the shared utility closes the main
           // cursor, the statement and the connection.
           JDBCUtil.close( rsBLCM );
           JDBCUtil.close( rsCE );
           JDBCUtil.close( rsBE );
           JDBCUtil.close( conn, oStmt, rs );
        }

        // Reached only when every component was processed without an exception.
        exceptionOccurred =  Boolean.FALSE;

       // widths of the alternating legend spaces; one tick per hour for a day, per day otherwise
         int spaceSize = 19;
         // The two space widths alternate between legend gaps. A week uses 67 and 68 and a month
         // uses 14 and 15; any other day count keeps the 24-tick daily layout.
         int altSpaceSize = 19;
         int numMarks = HOURS_A_DAY;

      if ( numDays == DAYS_A_WEEK  )
      {
          numMarks = numDays;
          spaceSize = 67;
          altSpaceSize = 68;
      }
      else if ( numDays == DAYS_A_MONTH )
      {
          numMarks = numDays;
          spaceSize = 14;
          altSpaceSize = 15;
      }  
   
             GenDataObjectList imageRow = new GenDataObjectList(false);

            sumWidth = 0;
             // Ticks and spaces alternate, starting and ending with a tick. For example, a day
             // gives 49 images: 25 one-pixel ticks and 24 spaces.
             int numBars = 2*numMarks+1;
             for (int i=0; i < numBars; i++) {      
                int duration;
                String imgstr;
                if (i % 2 == 0) 
                {
					duration = 1;
				    imgstr = IMAGE_BLACK;
				} 
                else 
                {
                     imgstr = IMAGE_GREY;
				     // Odd indexes are spaces; (i+1)/2 counts spaces from 1, so odd-numbered
				     // spaces get spaceSize and even-numbered ones get altSpaceSize.
				     if((i+1)/2 %2 == 1)
                     {
                         duration = spaceSize;
                     }    
                     else
                     {
                         duration = altSpaceSize;
                     }
                  }

                  // the last space takes whatever width is left
                  if(i != (numBars-2))    
                  {
                     sumWidth += duration;
                  }
                  else
                  {
                     // The last space absorbs rounding so the total is exactly 480. Day: the
                     // images before it add up to 24 + 23×19 = 461, so it gets 480−461−1 = 18.
                     // Week: 7 + 405 = 412, so it gets 67. Month: 31 + 435 = 466, so it gets 13.
                     // The final one-pixel tick then fills the width.
                     duration = IMAGE_WIDTH - sumWidth - 1;
                  }    
                   
                  // Images with zero or negative width are left out.
                  if(duration <= 0) continue;  
                     
                  DictionaryData rowData = new DictionaryData();   
                  rowData.put("imageSource", webServerHostName + imgstr);
                  rowData.put("imageWidth", duration +"");
                  rowData.put("imageHeight", "5");                        
	              imageRow.addItem(rowData);                 
                   
             } // for  

                   // The legend is a single row with an empty display name.
                   DictionaryData rowData = new DictionaryData(); 
                   rowData.put("displayName", "");   
                   rowData.put("imageRow", imageRow);                  
                     
                   markRowList.addItem(rowData);  
                   
                   // Start and end times are shown only when both formatted timestamps are
                   // non-blank.
                   if( (endTimeStamp == null ) || (endTimeStamp.trim().length() ==0 ) ||
                       (startTimeStamp == null ) || (startTimeStamp.trim().length() ==0 )
                     )
                       showtime = Boolean.FALSE;
                   else 
                       showtime = Boolean.TRUE;

		 markRow = markRowList;
                     
    }
    /**
     * Turns one component's interval sequence into bar images and returns a one-item list that
     * also holds the percentage text, the component name and a home page link.
     */
    private GenDataObjectList
        addTargetAvailabilityRow(
            PageInfo pageInfo,
            Vector avttArrayList,
            WebappGenericComponent targetName,
            GenDataObjectList rowImages,
            String avail,
            String availabllityNotApplicable,
            long periodSecs)
    {                           
    
        GenDataObjectList returnRow = new GenDataObjectList(false);

        GenDataObjectList imagesRow;
        String webServerHostName = pageInfo.getServletRequest().getContextPath();          
        webServerHostName += "/"; 

        // Resets the shared total that is used to size the last segment.
        sumWidth = 0;
        String imgstr;          
        int imageWidth;
        
        // Images are appended to the caller's list, not to a copy.
        imagesRow = rowImages;
        
            for (int i=0; i<avttArrayList.size(); i++) {
                AvailState jj = (AvailState) avttArrayList.elementAt(i);
                int ss = jj.getStatus();
                // EMPTY_STATUS and the statuses 1, 0, 5, 2 and 3 each map to their own image; any
                // other value gets the unknown image.
                if (ss == EMPTY_STATUS)
                    imgstr = IMAGE_EMPTY;
                else if (ss == 1)
					imgstr = IMAGE_UP;
				else if (ss == 0)
					imgstr = IMAGE_DOWN;
				else if (ss == 5)
					imgstr = IMAGE_BLACKOUT;
				else if (ss == 2)
					imgstr = IMAGE_ERROR;
				else if (ss == 3)
					imgstr = IMAGE_UNMONITORED;
				else
					imgstr = IMAGE_UNKNOWN;

                if (i != avttArrayList.size()-1) {
                    // Each segment except the last gets its share of the 480 pixels, rounded with
                    // Math.rint.
                    imageWidth = (int) Math.rint((jj.getInterval()/periodSecs *IMAGE_WIDTH));
                    sumWidth += imageWidth;
                } else
                    imageWidth = IMAGE_WIDTH - sumWidth;
                // Segments that round to zero width or less are left out.
                if(imageWidth > 0) 
                {
                
                   DictionaryData rowData = new DictionaryData();   
                   rowData.put("imageSource", webServerHostName + imgstr);
                   rowData.put("imageWidth", imageWidth +"");
                   rowData.put("imageHeight", IMAGE_HEIGHT +"");                        
	               imagesRow.addItem(rowData); 
				}
                
            } // for
            
                DictionaryData rowData = new DictionaryData();   
                rowData.put("imageRow", imagesRow);  
                // A percent sign is added unless the text is the not-applicable string.
                if (avail.equals(availabllityNotApplicable)) { 
                    rowData.put(AVAIL_PCT_KEY, avail);                          
                } else {
                    rowData.put(AVAIL_PCT_KEY, avail + "%");
                }                          
                rowData.put(TARGET_NAME,
                                targetName.getName());
                // The link is built from the component's own name and type.
                rowData.put(TARGET_DEST,
                                  HomeUtil.getHomePageLink(pageInfo, targetName.getName(), targetName.getType()));
                
                returnRow.addItem(rowData);
            
        return returnRow;
    }

    public String getCompAvailHeaderText( ) {
        return compAvailHeaderText;
    }

    public java.lang.Boolean getCompHeaderDisclosed( ) {
        return compHeaderDisclosed;
    }

    public String getComponentType( ) {
        return componentType;
    }

    /**
     * Adds the component type to the fixed prefix, so each type's section has its own header id.
     */
    public String getCompHeaderId( ) {
        return COMPONENT_AVAIL_HEADER_ID + componentType;
    }


    public java.lang.Boolean getShowTgtStatesNotAppearMsg()  {
       return showTgtStatesNotAppearMsg;
    }
    
    public String getTgtStatesNotAppearMsg()  {
       return tgtStatesNotAppearMsg;
    }

    public java.lang.Boolean getShowTgtNotMonMsg ( )  {
       return showTgtNotMonMsg;
    }
    
    public String getTgtNotMonMsg( )  {
       return tgtNotMonMsg;
    }

    public java.lang.Boolean getShowTgtAvailUndetMsg( )  {
       return showTgtAvailUndetMsg;
    }
    
    public String getTgtAvailUndetMsg( )  {
       return tgtAvailUndetMsg;
    }

    public String getErrMsg( ) {
        return errMsg;
    }

    public java.lang.Boolean getExceptionOccurred( )  {
       return exceptionOccurred;
    }

    public GenDataObjectList getRow( )  {
       return row;
    }

    /**
     * Null when no components were found or when the query failed.
     */
    public GenDataObjectList getMarkRow( )  {
       return markRow;
    }
    
    public java.lang.Boolean getShowtime()  {
       return showtime;
    }
    public String getStartTimeStamp()  {
       return startTimeStamp;
    }
    public String getEndTimeStamp()  {
       return endTimeStamp;
    }

    /**
     * Null when the web application has no components of this type.
     */
    public ArrayList getTargetList( ) {
		 return targetList;
    }

    public String getIsTargetAvailData( ) {
		 return isTargetAvailData;
    }

    /**
     * Set only when no components of the type were found.
     */
    public String getNoTargetAvailDataMessage( ) {
		 return noTargetAvailDataMessage;
    }
}
