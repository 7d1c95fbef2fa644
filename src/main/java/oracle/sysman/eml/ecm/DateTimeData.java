/*
 * Supplies the defaults for a job schedule date/time picker: today's date, a date tip, AM/PM and
 * now/later radio states, hour, minute and time zone lists with their selections, the execution
 * display time and the time zone offset. Values come from a DateTimeObject built from the
 * BajaContext, and the public constants name the dictionary keys the page reads. A successful
 * result is cached in the session under a key made from the page name, so later renderings of the
 * same page get that first dictionary back unchanged. Any Throwable yields an error dictionary
 * built from localized messages instead.
 */
package oracle.sysman.eml.ecm;

import java.util.Date;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Formatter;

public class DateTimeData {

  //constants for message strings
  private final static String s_GMT = "GMT ";
 
  //Dictionary names
  public static final String S_STARTDATE         = "startDate";
  public static final String S_SCHEDULETYPE      = "scheduleType";
  public static final String S_STARTHOUR         = "startHour";
  public static final String S_STARTMIN          = "startMinute";
  public static final String S_STARTAMPM         = "startAMPM";
  public static final String S_TIMEZONE          = "timeZone";
  public static final String S_EXECUTETIME       = "executeTime";
  public static final String S_TZOFFSET          = "timeZoneOffset";
  public static final String S_GETTIME           = "dateTime";
  public static final String S_TIPDATE           = "tipStartDate";
  public static final String S_AM                = "AMSelect";
  public static final String S_PM                = "PMSelect";
  public static final String S_NOW               = "nowSelect";
  public static final String S_LATER             = "laterSelect";
  public static final String S_TZLIST            = "tzList";
  public static final String S_HOURLIST          = "hourList";
  public static final String S_MINLIST           = "minList";
  
  //Select box selections
  public static final String S_TZSELECT          = "tzSelect";
  /**
   * Keys for the chosen entries in the hour, minute and time zone select boxes, separate from the
   * list keys above.
   */
  public static final String S_HOUR              = "startHourSelect";
  public static final String S_MIN               = "startMinSelect";

  /**
   * The session cache key is "dataHandlerResult" + "dateHandler" + page name; for a page named
   * "jobSchedule" it is "dataHandlerResultdateHandlerjobSchedule".
   */
  public static DataObject populateDateData(RenderingContext    rc, 
                                                       String        dictparam, 
                                                       String        expressionKey) 
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc); 
    EcmSessionUtil.getHttpSession(rc);
    DictionaryData dd = new DictionaryData();
         

    // Variable to hold the  resource bundle

     ResourceBundle _rb = NLSUtil.getBundle(oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(),bajaContext.getServletRequest());

     // return the data cached in the session for this page, if any
    Page page = BajaRenderingContext.getPage(rc);
     try{
            // A cached dictionary is returned as the same object, so none of the values below are
            // computed again for that page in this session.
            dd = (DictionaryData)CommonUtility.getSessionData(bajaContext, "dataHandlerResult"+ "dateHandler" + page.getName());
            if (dd != null ) {
                return dd;
            }
            else {
                dd= new DictionaryData();
            }
            DateTimeObject dtObject = new DateTimeObject(bajaContext);
            boolean isAM = false;
            // AM is chosen only when getAMPM returns exactly "AM"; any other value, including
            // "am", selects PM, and a null would throw and be caught below.
            if ((dtObject.getAMPM()).equals("AM"))
                isAM = true;

            Date date = new Date();
            // populate the start date and execution date
            dd.put(S_STARTDATE, Formatter.getLocaleDate(bajaContext.getLocaleContext().getLocale(), date));
            dd.put(S_TIPDATE, Formatter.getDateTip(bajaContext));

            // populate the start date and time picker radio button
            dd.put(S_AM, new Boolean(isAM).toString()); //returns "true" or "false"
            dd.put(S_PM, new Boolean(!isAM).toString());
            // The schedule radio group defaults to running now, whatever the current time.
            dd.put(S_NOW, "true");
            dd.put(S_LATER, "false");

            // populate the select boxes
            dd.put(S_HOURLIST, dtObject.getHours());
            dd.put(S_MINLIST, dtObject.getMinutes());
            dd.put(S_TZLIST, dtObject.getTimeZones());

            // populate select box selections
            dd.put(S_HOUR, dtObject.getHour());
            dd.put(S_MIN, dtObject.getMin());
            dd.put(S_TZSELECT, dtObject.getZone());
            dd.put(S_EXECUTETIME, dtObject.getExecuteDisplayTime());
            // The offset in minutes is stored as a decimal string, e.g. -300 becomes "-300".
            dd.put(S_TZOFFSET, Integer.toString(dtObject.getTimeZoneMinuteOffset())); 
       dd.put("status", "success");
       // Caching happens only on success, after the status key is set, so cached copies carry
       // "success".
       CommonUtility.setSessionData(bajaContext, "dataHandlerResult"+"dateHandler" + page.getName(), dd);
          }catch (Throwable throwable) {
		dd.put("status","failure");
       // Problem loading Date Time
       String errhdr = _rb.getString("ERRHDR_LOADDATETIME");
       String errmsg = _rb.getString("ERRMSG_LOADDATETIME");
       // The dictionary returned is the one createErrorMessage builds from the two localized
       // strings and the throwable; it is not cached, so the next rendering tries again.
       dd = EcmSessionUtil.createErrorMessage(errhdr, errmsg, throwable);
       }
       return dd;
  }    
}
