/*
 * Turns a submitted schedule form into a stored start time and reads that stored state back on
 * later pages. handleDateTimeData fills a DateTimeObject from the event parameters and puts the
 * raw selections and the computed results into one session dictionary, which the static getters
 * read. The session key is "dataHandlerResult" + "dateHandler" + page name, so the mainPage given
 * to a getter must be the name of the page that handled the event.
 */
package oracle.sysman.eml.ecm;

import java.util.Date;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Formatter;

public class DateTimePageHandler
{


   /**
    * Returns null on success and an error result otherwise. The session dictionary is written
    * whenever no exception occurs, including after a date validation error.
    */
   public static UIEventResult handleDateTimeData(BajaContext ctx, Page page, PageEvent evt) 
   {       
       DictionaryData sessionDict = new DictionaryData();
       UIEventResult uiResult = null;
       ResourceBundle bundle = NLSUtil.getBundle(EcmResourceBundle.class.getName(),ctx.getServletRequest());       
       try
       {           
           String nextName = page.getName();          
           // An earlier dictionary for this page is reused, so keys not set below keep their old
           // values.
           sessionDict = (DictionaryData) CommonUtility.getSessionData(ctx,"dataHandlerResult"+"dateHandler" + nextName);
           if (sessionDict == null) 
             sessionDict = new DictionaryData();       
          
           DateTimeObject dto = new DateTimeObject(ctx);           
           String schedule = (String)evt.getParameter("scheduleType");
           String date = (String)evt.getParameter("startDate");
           String hour = (String)evt.getParameter("startHour");
           String minute = (String)evt.getParameter("startMinute");
           String ampm = (String)evt.getParameter("startAMPM");
           String tz = (String)evt.getParameter("timeZone"); 
           
           // The raw selections are stored before any check, so the form can show them again even
           // after an error.
           sessionDict.put("startDate",date);
           // The ampm and schedule parameters must be present; a null value throws here and ends
           // in the generic error below.
           boolean isAMSelected = ampm.equals(DateTimeObject.AM_VALUE) ? true : false;
           sessionDict.put("AMSelect",new Boolean(isAMSelected).toString());
           sessionDict.put("PMSelect",new Boolean(!isAMSelected).toString());
           
           boolean isNowSelected = schedule.equals("now") ? true : false;
           sessionDict.put("nowSelect",new Boolean(isNowSelected).toString());
           sessionDict.put("laterSelect",new Boolean(!isNowSelected).toString());
           
           sessionDict.put("startHourSelect",hour);
           sessionDict.put("startMinSelect",minute);
           sessionDict.put("tzSelect",tz);       
           
           // For "now" nothing is copied into the object, so the start stays at the constructor
           // default: the current time rounded to five minutes, with the server's current offset.
           if( !isNowSelected )
           {
           	// Formatter.dateOK returns the text "valid" on success and a message otherwise. On
           	// failure the object keeps its default time, which is still written to the session
           	// below.
           	String valid = Formatter.dateOK(date, null, ctx, true);
           	if (! valid.equals ("valid"))
           	{
           		String MSG_INVALIDDATE = bundle.getString ("ERRHDR_INVDATE");
           		String errMessage = valid;
           		uiResult = EcmSessionUtil.createErrorMessage (page, "startDate",MSG_INVALIDDATE,errMessage,null); 
           	}
           	else
           	{
           		// The date is set first because setStartDateSB clears the time fields that the
           		// next three calls set.
           		dto.setStartDateSB(date);        
	           	dto.setStartHourSB(hour);
	           	dto.setStartMinuteSB(minute);
	           	dto.setStartAmPmSB(ampm);
	           	dto.setStartTimeZoneSB(tz);
           	}
           }
           
           sessionDict.put("executeTime",dto.getExecuteDisplayTime());
           // dateTime holds epoch milliseconds as text and timeZoneOffset holds the chosen minutes
           // from GMT; the getters below parse both back.
           sessionDict.put("dateTime",Long.toString(dto.getExecuteTime().getTime()));
           sessionDict.put("timeZoneOffset",Integer.toString( dto.getTimeZoneMinuteOffset() ));
           CommonUtility.setSessionData(ctx,"dataHandlerResult"+"dateHandler" + nextName,sessionDict);
       }
       catch(Exception e)
       {          
           // Any exception, such as a date that fails to parse, produces a generic scheduling
           // error, and the session is left as it was.
           String MSG_SCHEDFAILED = bundle.getString("ERRHDR_SETDATE");
           String msg = bundle.getString("ERRMSG_SETDATE");
           uiResult = EcmSessionUtil.createErrorMessage (page, null,MSG_SCHEDFAILED,msg,e);           
       }       
       return uiResult;
   }
   
 public static String getExecuteDisplayTime(BajaContext ctx,String mainPage)   
   {
     DictionaryData sessionDict = new DictionaryData();
     String time = "";
     sessionDict = (DictionaryData) CommonUtility.getSessionData(ctx,"dataHandlerResult"+"dateHandler" + mainPage);
     if( sessionDict != null )
     {
       // Returns "" when nothing was stored for this page.
       time = (String) sessionDict.selectValue(null,"executeTime");
     }
     return time;
   }
   
   public static Date getExecuteTime(BajaContext ctx,String mainPage)
   {
     DictionaryData sessionDict = new DictionaryData();
     long time = 0;     
     sessionDict = (DictionaryData) CommonUtility.getSessionData(ctx,"dataHandlerResult"+"dateHandler" + mainPage);
     Date d  = null;
     // Returns null when nothing was stored for this page.
     if( sessionDict != null )
     {
       String timeValue = (String)sessionDict.selectValue(null,"dateTime");
       time = Long.parseLong(timeValue);
       d = new Date(time);
     }
     return d;
   }
   
   public static int getTimeZoneOffset( BajaContext ctx,String mainPage )
   {
     DictionaryData sessionDict = new DictionaryData();
     int offset = 0;
     sessionDict = (DictionaryData) CommonUtility.getSessionData(ctx,"dataHandlerResult"+"dateHandler" + mainPage);
     if( sessionDict != null )
     {
       String offsetString = (String)sessionDict.selectValue(null,"timeZoneOffset");
       // Returns 0 when nothing was stored, which looks the same as a plain GMT choice.
       offset = Integer.parseInt(offsetString);
     }
     return offset;
   }
   
   public static boolean schedImmediate(BajaContext ctx,String mainPage)
   {
     DictionaryData sessionDict = new DictionaryData();
     String nowSelect = "false";     
     sessionDict = (DictionaryData) CommonUtility.getSessionData(ctx,"dataHandlerResult"+"dateHandler" + mainPage);
     if( sessionDict != null )
     {
       nowSelect = (String)sessionDict.selectValue(null,"nowSelect");
     }
     // True only when a stored "nowSelect" equals "true"; missing data counts as a scheduled run.
     return ("true".equals(nowSelect));
   }   
}
