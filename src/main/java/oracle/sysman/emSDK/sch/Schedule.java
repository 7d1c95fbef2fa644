package oracle.sysman.emSDK.sch;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sql.ARRAY;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/** Schedule
 * <p>
 *   This represents a schedule of repeating events, as supported by
 *   the job system. It can be converted to the repository format and
 *   described with localized messages.
 */
public class Schedule
{
  /**
   * The class object is looked up by name once and cached in scheduleClass for the logger
   * category.
   */
  private static final Category m_log;
  static
  {
    m_log = Category.getInstance (Schedule.scheduleClass == null ? (Schedule.scheduleClass = classForName ("oracle.sysman.emSDK.sch.Schedule")) : Schedule.scheduleClass);
  }

  // one-time schedule
  public static final int ONE_TIME_FREQUENCY_CODE = 1;

  // repeats every m_interval minutes
  public static final int INTERVAL_FREQUENCY_CODE = 2;

  // daily repeat rate
  public static final int DAILY_FREQUENCY_CODE = 3;

  // weekly frequency, days of weeks
  public static final int WEEKLY_FREQUENCY_CODE = 4;

  // monthly frequency, day numbers
  public static final int MONTHLY_FREQUENCY_CODE = 5;

  // yearly frequency
  public static final int YEARLY_FREQUENCY_CODE = 6;

  /* private member variables*/
  private int m_frequency_code;  // the frequency, if any, of the job.
  private Timestamp m_start_time;
  private Timestamp m_end_time;
  private int m_interval;
  private int[] m_months;
  private int[] m_days;
  private TimeZoneInfo m_tzInfo;

  // message keys, indexed by frequency code

  private static final String JobSDKMsgClass = "oracle.sysman.resources.emSDK.job.JobSDKMsg";
  /**
   * Indexed directly by frequency code, so the order must match the *_FREQUENCY_CODE values 1 to
   * 6; index 0 holds the immediate case.
   */
  private static final String[] m_jobFrequencyAdjectiveID = {
      "IMMEDIATELY",     //INDEX 0
      "ONCE",            //INDEX 1
      "ON_INTERVAL",     //INDEX 2
      "DAILY",           //INDEX 3
      "WEEKLY",          //INDEX 4
      "MONTHLY",         //INDEX 5
      "YEARLY",          //INDEX 6
  };

  private static final String[] m_jobFrequencyNounID = {
      "IMMEDIATE",       //INDEX 0
      "ONCE",            //INDEX 1
      "HOURS",           //INDEX 2
      "DAYS",            //INDEX 3
      "WEEKS",           //INDEX 4
      "MONTHS",          //INDEX 5
      "YEARS",           //INDEX 6
  };

  /**
  constructor for non repeating frequent events
  @param sD start time
  @param tZ time zone information
  */
  public Schedule (Timestamp sD, TimeZoneInfo tZ)
  {
    m_frequency_code = ONE_TIME_FREQUENCY_CODE;
    m_start_time = sD;
    m_tzInfo = tZ;
  }

  /**
  constructor for interval events
  @param sD start time
  @param eD end time
  @param intervalValue interval value
  @param tZ time zone information
  */
  public Schedule (Timestamp sD, Timestamp eD, int intervalValue, TimeZoneInfo tZ)
  {
    m_frequency_code = INTERVAL_FREQUENCY_CODE;
    m_start_time = sD;
    m_end_time = eD;
    m_interval = intervalValue;
    m_tzInfo = tZ;
  }


  /**
  constructor for interval, Daily or year, frequent events
  @param fC frequency code (must be INTERVAL_FREQUENCY_CODE,
     DAILY_FREQUENCY_CODE or YEARLY_FREQUENCY_CODE);
  @param sD start time
  @param intervalValue interval value
  @param eD end time
  @param tZ time zone information
  */
  public Schedule (int fC, int intervalValue,
    Timestamp sD, Timestamp eD, TimeZoneInfo tZ)
  {
    switch (fC)
    {
      case DAILY_FREQUENCY_CODE:
      case YEARLY_FREQUENCY_CODE:
      case INTERVAL_FREQUENCY_CODE:
        m_frequency_code = fC;
        m_interval = intervalValue;
        m_start_time = sD;
        m_end_time = eD;
        m_tzInfo = tZ;
        break;
      default:
        throw new IllegalArgumentException (
          "frequency must be interval, daily, or yearly");
    }
  }

  /**
  constructor for weekly and monthly events.
  @param fC frequency code (must be WEEKLY_FREQUENCY_CODE or
     MONTHLY_FREQUENCY_CODE);
  @param sD start date
  @param eD end date
  @param days array of days in week or month
  @param tZ time zone information
  */
  public Schedule (int fC, Timestamp sD, Timestamp eD, int[] days, TimeZoneInfo tZ)
  {
    switch (fC)
    {
      case WEEKLY_FREQUENCY_CODE:
      case MONTHLY_FREQUENCY_CODE:
        m_frequency_code = fC;
        m_start_time = sD;
        m_end_time = eD;
        m_days = days;
        m_tzInfo = tZ;
        break;
      default:
        throw new IllegalArgumentException (
          "day of frequency must be weekly, monthly");
    }
  }

  /**
  complete constructor.  Lower level than others, this one will
  leave it up to the user to provide consistent data.  The other
  constructors should be used if at all possible because they
  use the frequency code to determine which data is relevant.

  @param fc frequency code; one of the <constant>_FREQUENCY_CODE.
  @param interval interval number
  @param stime start time timestamp
  @param etime end time timestamp
  @param days array of days in week or month; use if frequency_code
     is WEEKLY, MONTHLY or YEARLY.
  @param months array of months to apply the schedule to; use
     only if frequency code is yearly.
  @param tZ time zone information
  */
  public Schedule (int fc, int interval, Timestamp stime,
    Timestamp etime, int[] days, int[] months, TimeZoneInfo tZ)
  {
    m_frequency_code = fc;
    m_interval = interval;
    m_start_time = stime;
    m_end_time = etime;
    m_days = days;
    m_months = months;
    m_tzInfo = tZ;
  }

//////////////////////////////////////////////
//          CONVERSION METHODS              //
//////////////////////////////////////////////

  /**
  convert object to format required by REP job APIS.
  */
  public Object[] getRepositoryFormat (Connection conn)
    throws SQLException
  {
    ARRAY days = null;
    ARRAY months = null;

    //////////////////
    // convert arrays
    //////////////////

    if (m_days != null)
    {
      // Each day number becomes a BigDecimal so it can be passed as an element of
      // MGMT_JOB_INT_ARRAY; a null days array is passed as null.
      BigDecimal[] d = new BigDecimal [m_days.length];
      for (int i = 0; i < m_days.length; i++)
      {
        d[i] = new BigDecimal (m_days[i]);
      }

      days = JDBCUtil.getArray (conn,
        "MGMT_JOB_INT_ARRAY", d);
      if (m_log.isDebugEnabled ())
      {
        m_log.debug ("days ARRAY = " + days);
      }
    }

    if (m_months != null)
    {
      BigDecimal[] m = new BigDecimal [m_months.length];
      for (int i = 0; i < m_months.length; i++)
      {
        m[i] = new BigDecimal (m_months[i]);
      }

      months = JDBCUtil.getArray (conn,
        "MGMT_JOB_INT_ARRAY", m);

      if (m_log.isDebugEnabled ())
      {
        m_log.debug ("months ARRAY = " + months);
      }
    }

    //////////////////////////////
    // Extract time from timestamp
    //////////////////////////////

    Calendar cal = new GregorianCalendar ();
    // Hour and minute come from the start time in the JVM default time zone; a null start time
    // fails here.
    cal.setTime (m_start_time);

    // A missing time zone is replaced with a default TimeZoneInfo and kept on this object, so
    // later calls see the same one.
    if (m_tzInfo == null)
    {
      m_tzInfo = new TimeZoneInfo ();
    }

    return new Object[] {
      new BigDecimal (m_frequency_code),
      m_start_time,
      m_end_time,
      new BigDecimal (cal.get (Calendar.HOUR_OF_DAY)),
      new BigDecimal (cal.get (Calendar.MINUTE)),
      new BigDecimal (m_interval),
      months,
      days,
      // time zone fields
      new BigDecimal (m_tzInfo.getTimezoneType ()),
      new BigDecimal (m_tzInfo.getTimezoneTargetIndex ()),
      new BigDecimal (m_tzInfo.getTimezoneOffset ()),
      m_tzInfo.getTimezoneRegion ()
    };
  }

//////////////////////////////////////////////
//         DISPLAY METHODS                  //
//////////////////////////////////////////////

  /**
  Takes a frequency code: won't work for numbers other than 0-6.
  This method does not do quantification (see getFrequencyMessage for that)
  @param request object to determine locale
  @param frequencyCode to get word for
  @param adjective true for the adjective form, false for the noun form
  @return string of word describing frequency
  */
  public static String getNLSFrequency (HttpServletRequest request,
                                        int frequencyCode,
                                        boolean adjective)
  {
    ResourceBundle rb = NLSUtil.getBundle (
                 (jobSdkMsgClass == null ? (jobSdkMsgClass = classForName (JobSDKMsgClass)) : jobSdkMsgClass).getName (),
                                                          request);
    String retval = "UNKNOWN";

    String messageID = null;

    // Codes outside 0 to 6 throw ArrayIndexOutOfBoundsException, not "UNKNOWN".
    if (adjective)
      messageID = m_jobFrequencyAdjectiveID[frequencyCode];
    else
      messageID = m_jobFrequencyNounID[frequencyCode];

    retval = rb.getString (messageID);

    return retval;

  }

  /**
  get text broadly describing the schedule given.  This will
  be something like "every day" or "once" or "on interval".
  It does not list specific days, months, or the start date.
  @param request object to determine locale
  @return localized description of frequency type
  */
  public String getFrequencyMessage (HttpServletRequest request)
  {

    ResourceBundle rb =
      NLSUtil.getBundle ((jobSdkMsgClass == null ? (jobSdkMsgClass = classForName (JobSDKMsgClass)) : jobSdkMsgClass).getName (), request);

    // messageID becomes the localized message to return
    String messageID = null;

    /* special case for interval jobs */
    if (m_frequency_code == INTERVAL_FREQUENCY_CODE)
    {
      String everyHrMins = null;

      // Interval is in minutes; for example 150 gives hrs 2 and mins 30, and 120 gives 2 and 0.
      int hrs  = m_interval / 60;
      int mins = m_interval % 60;

      String freq2subst = null;
      String amtsubst   = null;

      String freq1subst   = null;
      String amtsubst_tmp = null;

      // Whole hours are shown as hours; for example 120 minutes shows as 2 hours.
      if (mins == 0)
      {
        // minutes are not adding anything
        freq2subst = "HOURS";
        amtsubst   = "" + hrs;
      }
      else
      {
        // minutes add something

        if (m_interval <= 90)
        {
          // 0-90 minutes ; does not have to be in nicest possible form
          freq2subst = "MINUTES";
          amtsubst   = "" + m_interval;
        }
        else
        {
          // over 90 minutes; has to be multiple hours
          freq2subst = "HOURS";
          amtsubst   = MessageFormat.format (rb.getString ("HOURS_MINUTES_FMT2"),
                                             "" + hrs,
                                             "" + mins);
        }

      }  // end seeing if minutes made a difference or not

      freq1subst = rb.getString (freq2subst);

      messageID = MessageFormat.format (
        rb.getString ("EVERY_N_FREQUENCY_FMT2"), amtsubst, freq1subst);
    }
    else
    {
      // all other cases
      if (m_interval <= 1)
      {
        // a single unit uses the adjective form
        messageID = getNLSFrequency (request, m_frequency_code, true); //adjective

      }
      else
      {
        // interval greater than one
        String toshow = MessageFormat.format (
                rb.getString ("EVERY_N_FREQUENCY_FMT2"),
                     "" + m_interval,
                     getNLSFrequency (request, m_frequency_code, false));

        messageID = toshow;

      }  // end seeing if interval is less than one or not
    }  // end seeing if interval frequency or not

    return messageID;

  }

  /**
  get message for the days in week or month, or the days and months
  of the year, during which the job will run.

  Hours, minutes, and time will not be shown in this;  see
  getDateMessage for that information

  @param request object to determine locale
  @return a nls message of days the job runs, or null for
  frequencies other than weekly, monthly or yearly
  */
  public String getOnDaysMessage (HttpServletRequest request)
  {

    ResourceBundle rb =
      NLSUtil.getBundle ((jobSdkMsgClass == null ? (jobSdkMsgClass = classForName (JobSDKMsgClass)) : jobSdkMsgClass).getName (), request);

    StringBuffer tmsg = new StringBuffer ();
    String forDays = null;
    String dmsgID  = null;
    String oneMsgID  = null;
    String lastMsgID = null;

    String onDaysStr = "ON_DAYS";
    String thisMsgID = null;

    switch (m_frequency_code)
    {
      case WEEKLY_FREQUENCY_CODE:
        // Each weekly day number picks its own key, DAY_OF_WEEK followed by the number; a null
        // days array throws NullPointerException.
        for (int i = 0; i < m_days.length; i++)
        {
          if (i > 0)
            tmsg.append (", ");
          thisMsgID = "DAY_OF_WEEK" + m_days[i];
          tmsg.append (rb.getString (thisMsgID));
        }

        break;

      case MONTHLY_FREQUENCY_CODE:
          onDaysStr = "ON_DAYS_OF_MONTH";
          for (int i = 0; i < m_days.length; i++)
          {
            if (i > 0)
            {
              tmsg.append (", ");
            }

              tmsg.append (m_days[i]);
          }
          break;

      case YEARLY_FREQUENCY_CODE:
            // day and month pairs
            String pFormat = rb.getString ("DAY_OF_THE_MONTH");

            // Days and months are read pairwise by index, so m_days must be at least as long as
            // m_months.
            if (m_months == null)
              return null;
            for (int i = 0; i < m_months.length; i++)
            {
              String msg = MessageFormat.format (pFormat, "" + m_days[i], "" + m_months[i]);

              if (i > 0)
              {
                tmsg.append (", ");
              }

              tmsg.append (msg);
            }
            break;

      // Frequencies other than weekly, monthly and yearly have no day list and return null.
      default:
          return null;
    }

    return MessageFormat.format (rb.getString (onDaysStr), tmsg.toString ());
  }

  /**
  gets message describing the date or time when this job/window
  will begin or end.
  @param request object to determine locale
  @param context servlet context used for date formatting
  @param startDate true for start date, false for end date
  */
  public String getDateMessage (HttpServletRequest request, ServletContext context, boolean startDate)
  {
    String msgId = "BEGIN_DATE_FMT";
    Timestamp timeValue = m_start_time;


    if (startDate == false)
    {
      msgId = "END_DATE_FMT";
      timeValue = m_end_time;
    }

    // An unset start or end time gives null, which toString skips.
    if (timeValue == null)
      return null;

    ResourceBundle rb =
      NLSUtil.getBundle ((jobSdkMsgClass == null ? (jobSdkMsgClass = classForName (JobSDKMsgClass)) : jobSdkMsgClass).getName (), request);
    String applicationTimestamp = NLSUtil.getFormattedDate (context, request, timeValue);
    String toret    = null;

    toret = MessageFormat.format (rb.getString (msgId), applicationTimestamp);

    return toret;

  }

  /**
  convenience method for tracing.
  @param spacer to put between data values of schedule
  @return string form of schedule
  */
  public String toString (HttpServletRequest request,
    ServletContext context, String spacer)
  {

    String frequencyString = getFrequencyMessage (request);
    String onDaysString = getOnDaysMessage (request);
    String begindStr    = getDateMessage (request, context, true);
    String enddStr      = getDateMessage (request, context, false);
    StringBuffer tstr = new StringBuffer (frequencyString);

    if (onDaysString != null)
    {
      tstr.append (spacer).append (onDaysString);
    }

    if (begindStr != null)
    {
      tstr.append (spacer).append (begindStr);
    }

    if (enddStr != null)
    {
      tstr.append (spacer).append (enddStr);
    }

    String retVal = tstr.toString ();

    return retVal;
  }

  /**
  make a string out of the object using a newline and tab between lines of
   * the schedule.
  @see #toString(HttpServletRequest, ServletContext, String)
  */
  public String toString ()
  {
    // Passes a null request and context, so this relies on the bundle and date helpers accepting
    // null.
    return toString (null, null, "\n\t");
  }


   /**
    * A missing class is rethrown as NoClassDefFoundError, so callers get an Error rather than a
    * checked exception.
    */
   static Class classForName(String className) 
  {
    try {
	    return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class scheduleClass;
  static Class jobSdkMsgClass;
}
