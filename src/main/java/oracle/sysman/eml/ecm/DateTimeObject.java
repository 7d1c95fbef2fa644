/*
 * Keeps one schedule start time as a Calendar plus a separate GMT offset in minutes, and converts
 * both to and from the string values of a date field, hour and minute choices, an AM/PM choice and
 * a time zone choice. A static initializer builds the hour, minute and GMT-offset choice lists
 * once, and every instance shares them. The constructor starts from the current time rounded to
 * five minutes and the server's current offset, and setters then overwrite single fields.
 * setStartDateSB clears the calendar, so the hour, minute and AM/PM setters must run after it.
 */
package oracle.sysman.eml.ecm;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.VectorDOL;

/**
* Holds the start date, time and time zone selected for a schedule,
* together with the hour, minute and time zone choice lists.
*/
public class DateTimeObject
{

  
  /**
   * Keys under which each choice entry stores its label and its value; the code always gives both
   * the same string.
   */
  private static final String S_TZNAME = "tzName";
  private static final String S_TZVALUE = "tzValue";
  private static final String S_MINNAME = "minName";
  private static final String S_MINVALUE = "minValue";
  private static final String S_HOURNAME = "hourName";
  private static final String S_HOURVALUE = "hourValue";
  /**
   * Built once in the static initializer; every instance returns these same list objects.
   */
  private static VectorDOL m_timezoneList = null;
  private static VectorDOL m_hourList = null;
  private static VectorDOL m_minList = null;

  private String m_defTimeZone;

  /**
   * Tip text. If set to null then the default tip text is used.
   */

  private String m_tip = null;
  
  /**
   * Selected start moment. The time zone setter never changes this calendar's own zone; it records
   * the choice only in the minute offset, so getExecuteTime ignores it.
   */
  private Calendar m_startDate;
  
  /**
   * The minute offset from GMT of the date selected
   * by the user. What the user selects may be different
   * from the timezone that is actually used by the 
   * server to schedule his job. 
   * If he selects minimal info (or indeed no info), then
   * the java defaults are used.
   */
  private int m_tzMinuteOffset = -1;

  
  /**
   * Labels indexed by field value: s_hours by Calendar.HOUR, s_minutes by minute divided by 5,
   * s_timeZones in list order.
   */
  private static final String[] s_hours;
  private static final String[] s_minutes;
  private static final String[] s_timeZones;
  private static final String s_GMT = "GMT ";
  private Locale m_locale = Locale.getDefault();

  public static final String AM_VALUE = "AM";
  public static final String PM_VALUE = "PM";

  static
  {
    m_hourList = new VectorDOL();
    s_hours = new String[12];
    // Calendar.HOUR runs from 0 to 11, so slot 0 carries the label 12 for noon and midnight.
    s_hours[0] = "12";
    DictionaryData dict = new DictionaryData();
    dict.put(S_HOURNAME,s_hours[0]);
    dict.put(S_HOURVALUE,s_hours[0]);
    m_hourList.addItem(dict);

    for(int i=1;i<12;i++)
    {
      dict = new DictionaryData();
      s_hours[i] = (new Integer(i)).toString();
      dict.put(S_HOURNAME,s_hours[i]);
      dict.put(S_HOURVALUE,s_hours[i]);
      m_hourList.addItem(dict);
    }

    m_minList = new VectorDOL();
    s_minutes = new String[12];
    for(int i=0;i<12;i++)
    {
      // Five-minute steps, with single digits padded by a leading zero: i=1 gives "05" and i=11
      // gives "55".
      s_minutes[i] = (new Integer(i * 5)).toString();
      if( (i*5) < 10)
      {
        s_minutes[i] = "0" + s_minutes[i];
      }
      dict = new DictionaryData();
      dict.put(S_MINNAME,s_minutes[i]);
      dict.put(S_MINVALUE,s_minutes[i]);
      m_minList.addItem(dict);
    }

    m_timezoneList = new VectorDOL();
    ArrayList displays = new ArrayList();

    // Each zone ID is reduced to its raw offset, without daylight saving. Only the first zone with
    // each display string is kept, so zones that share an offset appear once, in the order the IDs
    // come back.
    String[] ids = TimeZone.getAvailableIDs();
    for(int i=0;i<ids.length;i++)
    {
      String timezone = ids[i];
      try
      {
        TimeZone tz = TimeZone.getTimeZone(timezone);
        int offset = tz.getRawOffset() / 60000;
        String display = s_GMT + _getOffsetString(offset);
        if( !displays.contains(display) )
        {
          displays.add(display);
          dict = new DictionaryData();
          dict.put(S_TZNAME,display);
          dict.put(S_TZVALUE,display);
          m_timezoneList.addItem(dict);
        }
      }
      catch(Exception e)
      {
      }
    }
    s_timeZones = (String[])displays.toArray(new String[0]);
  }

  public DateTimeObject(BajaContext ctx)
  {
    // Each instance keeps the locale of the request that created it.
    m_locale = ctx.getLocaleContext().getLocale();
    // setStartDate rounds to a multiple of five minutes, so the default start matches an entry of
    // the minute list.
    setStartDate(Calendar.getInstance());
    _setDefaultTimeZone();
  }

  /**
   * Set the initial default time zone for the page.
   * This method can be overridden in subclass to provide some other default time zone.
   */
  protected void _setDefaultTimeZone()
  {
    // Uses the JVM default zone: the raw offset plus the daylight saving offset in effect now,
    // both converted from ms to minutes; for example, raw 3600000 plus DST 3600000 gives 120.
    GregorianCalendar now = new GregorianCalendar();
    m_tzMinuteOffset = now.getTimeZone().getRawOffset() / 60000;
    m_tzMinuteOffset += now.get(Calendar.DST_OFFSET) / 60000;
  }

  public String getDate()
  {
    return getStartDateSB();
  }

  public String getHour()
  {
    getStartHourSB();
    return getStartHourSB();
  }

  public String getMin()
  {
    getStartMinuteSB();
    return getStartMinuteSB();
  }

  public String getAMPM()
  {
    return getStartAmPmSB();
  }

  public String getZone()
  {
    getStartTimeZoneSB();
    return getStartTimeZoneSB();
  }

  /**
  * Sets Tip text
  * @param tip Tip text
  */
  public void setTip(String tip)
  {
    m_tip = tip;
  }

  /**
  * Retrieve Tip text
  * @return Tip text
  */
  public String getTip()
  {
    return m_tip;
  }

  public VectorDOL getTimeZones()
  {
    return m_timezoneList;
  }

  public VectorDOL getMinutes()
  {
    return m_minList;
  }

  public VectorDOL getHours()
  {
    return m_hourList;
  }

  public String getDefTimeZone()
  {
    return m_defTimeZone;
  }
  
  public String getExecuteDisplayTime()
  {
    long execTime = -1;
    execTime = getExecuteTime().getTime();
    // Formats the start moment, or the current time when no start is set, in the locale of the
    // request that built this object.
    return Formatter.formatTimestamp(new Timestamp(execTime),m_locale);
  }
  
  public Date getExecuteTime() 
  {
    
    // With no start calendar the current time is returned instead, so callers always get a Date.
    if( m_startDate == null )
    {
      return new Date();
    }
    
    return m_startDate.getTime();
  }

  public String getStartDateSB()
  {
    if( m_startDate == null )
    {
      return null;
    }

    return Formatter.getLocaleDate(m_locale,m_startDate.getTime());
  }
  
  public void setStartDateSB(String date) 
    throws  ParseException
  {
    
    // Only the zone of the locale's short time format is taken from this formatter; the parsed
    // date's year, month and day are then read in that zone and locale.
    DateFormat dateFmt = DateFormat.getTimeInstance(DateFormat.SHORT,m_locale);
    Calendar localeDate = GregorianCalendar.getInstance(dateFmt.getTimeZone(),
                                                        m_locale);
    localeDate.setTime(Formatter.toShortDate(date,m_locale));
    
    try
    {
      // clear() also wipes hour, minute and AM/PM, leaving midnight of the chosen day; the time
      // setters must be called afterwards to set them again.
      m_startDate.clear();
      int year = localeDate.get(Calendar.YEAR);
      int month = localeDate.get(Calendar.MONTH);
      int day = localeDate.get(Calendar.DATE);
      m_startDate.set(year,month,day);
    }
    catch( Exception e )
    {
      String msg = e.getMessage();
    }
  }
  
  public Calendar getStartDate() 
  {
    return m_startDate;
  }
  
  public void setStartDate(Calendar days)
  {
    m_startDate = days;
    
    roundOff(m_startDate);
  }

  private String getCalendarField( Calendar date, int field )
  {
    String result = null;
    
    
    // For HOUR the value 0 to 11 indexes s_hours directly. Any other field is treated as minutes
    // and mapped to its five-minute slot: 37 gives index 7, which is "35".
    int value = date.get(field);
    if( Calendar.HOUR == field )
    {
      result = s_hours[value];
    }
    else
    {
      result = s_minutes[value/5];
    }
    
    return result;
  }

  private void setCalendarField( Calendar date, int field, String value )
    throws NumberFormatException
  {
    // A non-numeric value throws NumberFormatException to the caller. For the hour, "12" becomes 0
    // because Calendar.HOUR counts 0 to 11 and the AM/PM field decides which half of the day
    // applies.
    int iFieldValue = Integer.parseInt(value);
    if( Calendar.HOUR == field && 12 == iFieldValue )
    {
      iFieldValue = 0;
    }
    date.set(field,iFieldValue);
  }
  
  public String getStartHourSB()
  {
    return getCalendarField(m_startDate,Calendar.HOUR);
  }

  public void setStartHourSB( String hour )
  {
    setCalendarField(m_startDate,Calendar.HOUR,hour);
  }

  public String getStartMinuteSB() 
  {
    return getCalendarField(m_startDate,Calendar.MINUTE);
  }
  
  public void setStartMinuteSB(String minute)
  {
   setCalendarField(m_startDate,Calendar.MINUTE,minute);
  }

  private void roundOff(Calendar date)
  {
    // Set the seconds and milliseconds to zero
    date.set(Calendar.MILLISECOND,0);
    date.set(Calendar.SECOND,0);
    int minutes = date.get(Calendar.MINUTE);
    // Rounds to the nearest multiple of five, with a remainder of 2 rounding down: 57 becomes 55,
    // and 58 becomes 60, which a lenient Calendar carries into the next hour.
    int rem = minutes % 5;
    if ( rem > 2 ) minutes = minutes - rem + 5;
    else minutes = minutes - rem;
    date.set(Calendar.MINUTE,minutes);
  }
  
  private String getAMPMStringValue(int iValue)
  {
    // Any value other than Calendar.AM is reported as PM.
    if( iValue == Calendar.AM )
    {
      return AM_VALUE;
    }
    else
    {
      return PM_VALUE;
    }
  }
  
  private int getCalendarAMPM( String stringValue )
  {
    // Only the exact strings "AM" and "PM" are accepted; anything else, including null, throws
    // IllegalArgumentException.
    if( AM_VALUE.equals(stringValue) )
    {
      return Calendar.AM;
    }
    else if( PM_VALUE.equals(stringValue) )
    {
      return Calendar.PM;
    }
    else
    {
      throw new IllegalArgumentException( "Invalid String value for AM/PM: " + stringValue );
    }
  }
  
  public String getStartAmPmSB() 
  {   
    return getAMPMStringValue(m_startDate.get(Calendar.AM_PM));
  }
  
  public void setStartAmPmSB(String ampmv)
  {
    m_startDate.set(Calendar.AM_PM,getCalendarAMPM(ampmv));
  }
  
  public int getTimeZoneMinuteOffset()
  {
    return m_tzMinuteOffset;
  }
  
  public void setTimeZoneMinuteOffset( int minuteOffset )
  {
    m_tzMinuteOffset = minuteOffset;
  }

  public String getStartTimeZoneSB()
  {
    // Uses the same form as the time zone list entries, so 330 gives "GMT +5:30" and the current
    // offset can be matched against that list.
    return s_GMT + _getOffsetString( m_tzMinuteOffset );
  }

  public void setStartTimeZoneSB( String tz )
  {
    // Parses a choice such as "GMT -3:30" back to minutes; a malformed value throws
    // NumberFormatException.
    m_tzMinuteOffset = getOffsetMinutes(tz);
  }

  private static String _getOffsetString( int offsetMinutes )
  {
    StringBuffer buf = new StringBuffer();
    // Integer division keeps the sign on both parts, so the minutes are made positive and the sign
    // stays on the hours. For example, -210 gives hours -3 and mins 30, which is "-3:30"; 330
    // gives "+5:30"; 0 gives "0:00".
    int hours = offsetMinutes / 60;
    int mins = offsetMinutes % 60;
    if( mins < 0 )
    {
      mins = -mins;
    }
    if( hours > 0 )
    {
      buf.append("+");
    }
    buf.append(String.valueOf(hours));
    buf.append(":");
    if( mins != 0 )
    {
      buf.append(String.valueOf(mins));
    }
    else
    {
      buf.append("00");
    }

    return buf.toString();
  }  

  private static int getOffsetMinutes( String offset )
  {
    // Accepts a value with or without the "GMT " prefix and a leading plus, so it reverses
    // _getOffsetString.
    if( offset.startsWith(s_GMT) )
    {
      offset = offset.substring(s_GMT.length());
    }

    if( offset.startsWith("+") )
    {
      offset = offset.substring(1);
    }

    int colonAt = offset.indexOf(":");
    int hours = 0;
    int mins;
    if( colonAt == -1 )
    {
      // No colon, assume no minutes.
      mins = 0;
      hours = Integer.parseInt(offset);
    }
    else
    {
      hours = Integer.parseInt(offset.substring(0,colonAt));
      mins = Integer.parseInt(offset.substring(colonAt+1));
      // The sign of the hours also applies to the minutes: "-3:30" gives -3*60 - 30 = -210, while
      // "5:30" gives 330.
      if( hours < 0 )
      {
        mins = -mins;
      }
    }

    return mins + (hours * 60);
  }
}
