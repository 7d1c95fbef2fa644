/*
 * Holds the state of a schedule form (start and end date-time, a time-zone offset in minutes,
 * repeat type, repeat count and interval, and a duration) and converts it between string
 * form-field values and Oracle TIMESTAMPTZ values. The TIMESTAMPTZ init reads each value's offset
 * and local time through the connection given to setConnection, then passes them to the
 * Calendar-based init. The per-field getters and setters read and write the shared start and end
 * Calendars as strings, so those Calendars must be set before the fields are used. Outgoing values
 * are formatted as "yyyy-MM-dd HH:mm:ss" text with an optional offset, then either wrapped in a
 * to_timestamp_tz SQL expression or sent to the database to get a TIMESTAMPTZ back. Interval names
 * come from a locale-dependent resource bundle and are cached on each instance.
 */
package oracle.sysman.emSDK.sch;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.emSDK.eml.SDKUIMsg;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Cloneable so a copy can be edited on its own: clone deep-copies both Calendars but shares the
 * connection and the option arrays.
 */
public class ScheduleBean implements Cloneable
{
	private static final Category s_log = Category.getInstance(ScheduleBean.class);

	public static final String NOW = "now";
	public static final String LATER = "later";

	public static final String ONE_TIME_ONLY = "oneTimeOnly";
	public static final String INTERVAL = "interval";
	public static final String BY_MONTH = "byMonth";
	public static final String BY_YEAR = "byYear";

	public static final String INDEFINITE = "indefinite";
	public static final String CUSTOM = "custom";

	public static final int YEARLY = 1;
	public static final int MONTHLY = 2;
	public static final int WEEKLY = 3;
	public static final int DAILY = 4;
	public static final int HOURLY = 5;
	public static final int MINUTELY = 6;
	public static final int SECONDLY = 7;

	public static final  String DATE_FORMAT = "MMM-dd-yyyy";
	public static final  String DATE_FORMAT2 = "MM-dd-yyyy";
	private static final String TZ_DATE_TIME_FORMAT = "YYYY-MM-DD HH24:MI:SS";

	private static final String AM_VALUE = "AM_VALUE";
	private static final String PM_VALUE = "PM_VALUE";

	public static final String BEAN_NAME = "scheduleBean";

	public 		static final String VALUE = "value";
	public 		static final String NAME = "name";
	public 		static final String CHECKED = "checked";
	public 		static final String TEXT = "text";

	/**
	 * Read on the first interval-name lookup only, because the names are cached in m_intervals
	 * afterwards.
	 */
	private Locale  m_locale = Locale.getDefault();

	private OracleConnection m_conn;

	private boolean useLocaleDateFormat = false;

	private String m_scheduleType = NOW;
	private String m_repeatType = ONE_TIME_ONLY;
	private String m_repeatUntilType = CUSTOM;
	private	boolean m_showOneTimeOnlyRepeatType = true;
	private boolean m_showTimeZone = true;

	/**
	 * Offset in minutes added to GMT, for example 330 for +5:30 or -300 for -5:00; init and
	 * createToTIMESTAMPTZStr read -1 as "no offset".
	 */
	private int        m_tzMinuteOffset;
	private Calendar   m_startDate;
	private Calendar   m_endDate;
	private int        m_repeatCount = 1;
	/**
	 * Holds the localized display name of the interval, not a frequency constant;
	 * getRepeatInterval maps it back.
	 */
	private String     m_repeatInterval;
	private int        m_durationHour = 1;
	private int        m_durationMinute = 0;
	private boolean    m_showDuration = false;

	/**
	 * All six localized names, minutes through years; m_intervalsDisplay keeps only the first
	 * four.
	 */
	private String[] m_intervals;
	private String[] m_intervalsDisplay;

	/**
	 * Points at either s_0_60 or s_0_60_by_5, and roundOff tests which one by reference to choose
	 * its rounding step.
	 */
	private String[] m_minutes;
	private String[] m_seconds;
	private boolean m_showSeconds = true;
	/**
	 * Indexed by the Calendar.HOUR value 0..11, so slot 0 holds "12".
	 */
	private static final String[] s_hours = new String[12];
	private static final String[] s_0_60;
	private static final String[] s_0_60_by_5;
	private static final String[] s_timeZones;
	private static final String s_GMT = "GMT ";

	static {
		// Initialize hours.
		for (int i = 1; i < 12; i++) {
			s_hours[i] = new Integer(i).toString();
		}
		s_hours[0] = "12";

		// Initialize minutes and seconds.
		s_0_60 = new String[60];
		// Zero-padded to two digits, so 7 becomes "07".
		for (int i = 0; i < 60; i++) {
			s_0_60[i] = new Integer(i).toString();
			if (i < 10) {
				s_0_60[i] = "0" + s_0_60[i];
			}
		}

		s_0_60_by_5 = new String[12];
		for (int i = 0; i < 12; i++) {
			// Takes every fifth entry, giving "00", "05" ... "55".
			s_0_60_by_5[i] = s_0_60[i * 5];
		}

		// Initialize common Timezones.
		ArrayList tzArray = new ArrayList();
		// Reduces every available zone to its raw GMT offset label, keeping each label once in
		// first-seen order, so zones that share an offset share an entry.
		String[] ids = TimeZone.getAvailableIDs();
		for (int i = 0; i < ids.length; i++) {
			String tzid = ids[i];
			try {
				// The raw offset in milliseconds is converted to minutes, so -18000000 becomes
				// -300 and the label "GMT -5:00"; 330 gives "GMT +5:30".
				String rawOffset = s_GMT + _getOffsetString(TimeZone.getTimeZone(tzid).getRawOffset() / (60 * 1000));
				if (!tzArray.contains(rawOffset))
					tzArray.add(rawOffset);

			}
			catch (Exception ex) {
				// Time zones that cannot be used are skipped.
				if (s_log.isEnabledFor(Priority.INFO))
					s_log.info("Error using timezone:" + tzid + " -- skipping this timezone.");
				continue;
			}
		}
		s_timeZones = (String[])tzArray.toArray(new String[0]);

	}

	/**
	 * The start and end Calendars remain null here, so an init call with useDefaultTime or a start
	 * date, or setStartDate and setEndDate, must come before any per-field accessor.
	 */
	public ScheduleBean()
	{
		// Set default values.
		m_minutes = s_0_60;
		m_seconds = s_0_60_by_5;

		_setDefaultTimeZone();

	}


    public OracleConnection getConnection()
    {
		return m_conn;
    }

	public void setConnection( OracleConnection conn)
	{
		m_conn = conn;
	}


	/**
	 * Needs the connection from setConnection, because both helpers decode the timestamps through
	 * it. A null timestamp gives offset -1 and a null Calendar, which the Calendar-based init
	 * skips, so only two non-null timestamps are checked for matching offsets.
	 */
	public void init(String scheduleType, String repeatType, String repeatUntilType,
					 TIMESTAMPTZ startTimestamp, TIMESTAMPTZ endTimestamp,
					 int repeatCount, int customRepeatFrequency, boolean useDefaultTime)
	throws SQLException
	{
		int startTzOffset = getOffsetMinutes( startTimestamp);
		int endTzOffset = getOffsetMinutes( endTimestamp);

		if(startTzOffset != endTzOffset && startTzOffset != -1 && endTzOffset != -1)
			throw new IllegalArgumentException("startTimestamp Timezone offset != endTimestamp Timezone offset");

		init(scheduleType, repeatType, repeatUntilType, startTzOffset,
			 getCalendarDate(startTimestamp), getCalendarDate(endTimestamp),
			 repeatCount, customRepeatFrequency, useDefaultTime);
	}

	/**
	 * Defaults are applied first, so a non-null startDate and an offset other than -1 override
	 * them. The given Calendar is stored by reference, not copied, and is not rounded here.
	 */
	public void init(String scheduleType, String repeatType, String repeatUntilType,
					 int timeZoneMinuteOffset, Calendar startDate, Calendar endDate, int repeatCount,
					 int customRepeatFrequency, boolean useDefaultTime)
	{
		m_scheduleType = scheduleType;
		m_repeatType = repeatType;
		m_repeatUntilType = repeatUntilType;

		if (useDefaultTime) _setDefaultTime();

		if (startDate != null)
			m_startDate = startDate;
		if (timeZoneMinuteOffset != -1)
			m_tzMinuteOffset = timeZoneMinuteOffset;

		// If repeatType is ONE_TIME_ONLY -- do not set these.
		if (!repeatType.equals(ONE_TIME_ONLY))
		{
			// Interval Types.
			if (customRepeatFrequency == MONTHLY)
			{
				m_repeatCount = 1;
				m_repeatType = BY_MONTH;
			}
			else if (customRepeatFrequency == YEARLY)
			{
				m_repeatCount = 1;
				m_repeatType = BY_YEAR;
			}
			else
			{
				m_repeatCount = repeatCount;
				m_repeatInterval = _getFrequencyDisplayString(customRepeatFrequency);
			}

			// repeatUntil == CUSTOM
			if (repeatUntilType.equals(CUSTOM) && endDate != null)
				m_endDate = endDate;
		}
	}

	/**
	* Minute to be displayed at increments of 5 minutes only for the user interface.
	*/
	public void set5MinuteAccuracy()
	{
		m_minutes = s_0_60_by_5;
		// With seconds hidden, later roundOff calls snap seconds to the nearest whole minute.
		// Calendars that are already stored are not rounded again.
		m_showSeconds = false;
	}

	/**
	* Set this to true if you want time with second accuracy.
	*/
	public void setShowSeconds(boolean value)
	{
		m_showSeconds = value;
	}

	public void init(String scheduleType, String repeatType, String repeatUntilType,
					 TIMESTAMPTZ startTimestamp, TIMESTAMPTZ endTimestamp,
					 int repeatCount, int customRepeatFrequency, boolean useDefaultTime,
					 String duration)
	throws SQLException
	{
		this.init(scheduleType, repeatType, repeatUntilType, startTimestamp, endTimestamp,
		 repeatCount, customRepeatFrequency, useDefaultTime);
		// The duration text is a whole number of minutes; Integer.parseInt throws
		// NumberFormatException on anything else, after init has already run.
		_saveDuration(duration);
	}

	/**
	 * Set Locale for use in fetching localized month names; also by
	 * {@link #getDateTip()} to format date/time fields.
	 */
	public void setLocale( Locale locale )
	{
		m_locale = locale;
	}

	/**
	 * Return the Locale set via {@link #setLocale(Locale)}.
	 */
	public Locale getLocale()
	{
		return m_locale;
	}

	/**
	 * Set whether or not to use localized date format, instead of MMM-DD-YYYY.
	 * @param b true to use localized date format instead of MMM-DD-YYYY
	 */
	public void setUseLocaleDateFormat( boolean b )
	{
		useLocaleDateFormat = b;
	}

	/**
	 * Return setting of {@link #setUseLocaleDateFormat(boolean)}.
	 */
	public boolean getUseLocaleDateFormat()
	{
		return useLocaleDateFormat;
	}

	/*
	* Should use this method for display and parsing.
	*/
	protected DateFormat getDateFormat()
	{
		// A new formatter is built on each call, in the locale's medium style or as month
		// abbreviation, two-digit day and four-digit year.
		if (useLocaleDateFormat)
			return DateFormat.getDateInstance( DateFormat.MEDIUM, getLocale() );
		else
			return new SimpleDateFormat(DATE_FORMAT);
	}

	/**
	 * Return a formatted string included representing the current time, based
	 * on the locale set via {@link #setLocale(Locale)}.
	 */
    public String getDateTip()
	{
		// Today's date, in the locale's medium style, is passed as the only argument to the
		// localized tip pattern.
		ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale() );
		DateFormat dateFormat = DateFormat.getDateInstance( DateFormat.MEDIUM, getLocale() );
		return MessageFormat.format( bundle.getString("DATE_INPUT_TIP_CUSTOM"), dateFormat.format(new Date()) );
	}

	public String getStartTIMESTAMPTZStr()
	{
		// A null start date gives "", and the offset is appended only when m_showTimeZone is true.
		return _createToTIMESTAMPTZStr(_constructTIMESTAMPTZ(m_startDate, m_tzMinuteOffset, m_showTimeZone), m_showTimeZone);
	}

	public String getEndTIMESTAMPTZStr()
	{
		return _createToTIMESTAMPTZStr(_constructTIMESTAMPTZ(m_endDate, m_tzMinuteOffset, m_showTimeZone), m_showTimeZone);
	}

	public TIMESTAMPTZ getStartTIMESTAMPTZ() throws SQLException
	{
		// Builds the same text as the string form, then has the database parse it, so it needs a
		// live connection.
		return _convertToTIMESTAMPTZ(_constructTIMESTAMPTZ(m_startDate, m_tzMinuteOffset, m_showTimeZone));
	}

	public TIMESTAMPTZ getEndTIMESTAMPTZ() throws SQLException
	{
		return _convertToTIMESTAMPTZ(_constructTIMESTAMPTZ(m_endDate, m_tzMinuteOffset, m_showTimeZone));
	}

	public Object clone()
	{
		try {
			// Copying the Calendars keeps the clone's field setters, which change them in place,
			// from altering the original; since the class is Cloneable, the catch never runs.
			ScheduleBean that = (ScheduleBean)super.clone();
			if (m_startDate != null) that.m_startDate = (Calendar)m_startDate.clone();
			if (m_endDate != null) that.m_endDate = (Calendar)m_endDate.clone();
			return that;
		}
		catch (CloneNotSupportedException ex) {}
		return null;
	}

	public int getRepeatCount()
	{
		return this.getRepeatCountSB();
	}

	public int getRepeatInterval()
	{
		// Needs m_repeatInterval to be set, and returns 0 when the name matches none of the
		// current bundle names.
		return this._getFrequencyConstant(getRepeatIntervalSB());
	}

	public String getScheduleTypeSB()
	{
		return m_scheduleType;
	}

	public void setScheduleTypeSB(String scheduleType)
	{
		m_scheduleType = scheduleType;
	}

	public String getRepeatTypeSB()
	{
		return m_repeatType;
	}

	public void setRepeatTypeSB(String repeatType)
	{
		m_repeatType = repeatType;
	}

	public String getRepeatUntilTypeSB()
	{
		return m_repeatUntilType;
	}

	public void setRepeatUntilTypeSB(String repeatUntilType)
	{
		m_repeatUntilType = repeatUntilType;
	}

	public String[] getHoursSB()
	{
		return s_hours;
	}

	public String[] getMinutesSB()
	{
		return m_minutes;
	}

	public String[] getSecondsSB()
	{
		return m_seconds;
	}

	/**
	 * Return value of {@link #setShowSeconds(boolean)}.
	 */
	public boolean getShowSeconds()
	{
		return m_showSeconds;
	}

	public String[] getTimeZonesSB()
	{
		return s_timeZones;
	}

	public String[] getIntervalsSB()
	{
		// Keeps only minutes, hours, days and weeks; months and years are shown through the
		// BY_MONTH and BY_YEAR repeat types instead.
		if(m_intervalsDisplay == null)
		{
			String[] all = _getAllIntervalsSB();

			m_intervalsDisplay = new String[4];
			m_intervalsDisplay[0] = all[0];
			m_intervalsDisplay[1] = all[1];
			m_intervalsDisplay[2] = all[2];
			m_intervalsDisplay[3] = all[3];
		}
		return m_intervalsDisplay;
	}

	private String[] _getAllIntervalsSB()
	{
		if(m_intervals == null)
		{
			// The bundle is loaded with the locale in effect at the first call, and setLocale does
			// not clear this cache.
			ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale);
			m_intervals = new String[6];
			m_intervals[0] = bundle.getString("MINUTES");
			m_intervals[1] = bundle.getString("HOURS");
			m_intervals[2] = bundle.getString("DAYS");
			m_intervals[3] = bundle.getString("WEEKS");
			m_intervals[4] = bundle.getString("MONTHS");
			m_intervals[5] = bundle.getString("YEARS");
		}
		return m_intervals;
	}

	public String getStartDateSB()
	{
		return  (null == m_startDate) ? null : getDateFormat().format(m_startDate.getTime());
	}

	protected Date parseDate( String text ) throws ParseException
	{
		try {
			// Text that the current format rejects gets one more try as numeric "MM-dd-yyyy"; if
			// that also fails, its ParseException reaches the caller.
			return getDateFormat().parse( text );
		}
		catch ( ParseException ex ) {
			// Backward compatibility.
			return new SimpleDateFormat(DATE_FORMAT2).parse( text );
		}
	}

	public void setStartDateSB(String date) throws ParseException
	{
		// Only year, month and day are copied into the existing start Calendar, so its time of day
		// and zone offset stay as they were; m_startDate must not be null.
		Calendar cal = new GregorianCalendar();
		cal.setTime( parseDate(date) );

		m_startDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		m_startDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		m_startDate.set(Calendar.DATE, cal.get(Calendar.DATE));
	}

	public Calendar getStartDate()
	{
		return this.m_startDate;
	}

	public Calendar getEndDate()
	{
		return this.m_endDate;
	}

	public void setStartDate(Calendar startDate)
	{
		// The caller's Calendar is stored and rounded in place, so the caller sees the rounding; a
		// null argument fails inside roundOff.
		m_startDate = startDate;
		roundOff(m_startDate);
	}
	public void setEndDate(Calendar endDate)
	{
		m_endDate =  endDate;
		roundOff(m_endDate);
	}

	protected String getCalendarField(Calendar date, int field)
	{
		// Calendar.HOUR runs 0..11 and goes through s_hours, so 0 shows as "12"; minutes and
		// seconds go through s_0_60, so 5 shows as "05".
		int hour = date.get(field);
		String hourStr = null;

		if (Calendar.HOUR == field)
			hourStr = s_hours[hour];
		else
			hourStr = s_0_60[hour];

		return hourStr;
	}

	protected void setCalendarField(Calendar date, int field, String hourStr)
	throws NumberFormatException
	{
		// "12" is stored as hour 0, so "12" with PM means noon and with AM means midnight;
		// non-numeric text throws NumberFormatException.
		int value = Integer.parseInt(hourStr);
		if (Calendar.HOUR == field && 12 == value)
			value = 0;
		date.set(field, value);
	}

	public String getStartHourSB()
	{
		return getCalendarField(m_startDate, Calendar.HOUR);
	}

	public void setStartHourSB(String hourStr)
	{
		setCalendarField(m_startDate, Calendar.HOUR, hourStr);
	}

	public String getStartMinuteSB()
	{
		return getCalendarField(m_startDate, Calendar.MINUTE);
	}

	public void setStartMinuteSB(String minuteStr)
	{
		setCalendarField(m_startDate, Calendar.MINUTE, minuteStr);
	}

	public String getStartSecondSB()
	{
		return getCalendarField(m_startDate, Calendar.SECOND);
	}

	public void setStartSecondSB(String secondStr)
	{
		setCalendarField(m_startDate, Calendar.SECOND, secondStr);
	}

	protected String getAMPMStringValue(int ampm)
	{
		// Converts the Calendar AM/PM value to the literal tokens that getCalendarAMPM turns back,
		// so the two form a round trip.
		switch ( ampm )
		{
			case Calendar.AM:
				return AM_VALUE;
			case Calendar.PM:
				return PM_VALUE;
			default:
				throw new IllegalArgumentException( "Invalid Calendar value for AM/PM: " + ampm );
		}
	}

	protected int getCalendarAMPM(String str)
	{
		if( AM_VALUE.equals(str) )
			return Calendar.AM;
		else if( PM_VALUE.equals(str) )
			return Calendar.PM;
		else
			throw new IllegalArgumentException( "Invalid String value for AM/PM: " + str );
	}

	public String getStartAmPmSB()
	{
		return getAMPMStringValue(m_startDate.get(Calendar.AM_PM));
	}

	public void setStartAmPmSB(String am_pm)
	{
		m_startDate.set(Calendar.AM_PM, getCalendarAMPM(am_pm));
	}

	public int getTimeZoneMinuteOffset()
	{
		return m_tzMinuteOffset;
	}

	public void setTimeZoneMinuteOffset( int offset )
	{
		m_tzMinuteOffset = offset;
	}

	public String getStartTimeZoneSB()
	{

		// Produces the same "GMT +5:30" form as the entries of s_timeZones, so a selected list
		// entry round-trips through setStartTimeZoneSB.
		return s_GMT + _getOffsetString(m_tzMinuteOffset);
	}

	public void setStartTimeZoneSB(String tz)
	{
		// Also accepts text without the prefix, such as "+5:30" or "-5".
		m_tzMinuteOffset = getOffsetMinutes(tz);
	}

	public String getEndDateSB()
	{
		return (m_endDate == null) ? null : getDateFormat().format(m_endDate.getTime());
	}

	public void setEndDateSB(String date) throws ParseException
	{
		Calendar cal = new GregorianCalendar();
		// Same rule as setStartDateSB: only the date part changes, and m_endDate must already
		// exist.
		cal.setTime( parseDate(date) );

		m_endDate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		m_endDate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		m_endDate.set(Calendar.DATE, cal.get(Calendar.DATE));
	}

	public String getEndHourSB()
	{
		return getCalendarField(m_endDate, Calendar.HOUR);
	}

	public void setEndHourSB(String hourStr)
	{
		setCalendarField(m_endDate, Calendar.HOUR, hourStr);
	}

	public String getEndMinuteSB()
	{
		return getCalendarField(m_endDate, Calendar.MINUTE);
	}

	public void setEndMinuteSB(String minuteStr)
	{
		setCalendarField(m_endDate, Calendar.MINUTE, minuteStr);
	}


	public String getEndSecondSB()
	{
		return getCalendarField(m_endDate, Calendar.SECOND);
	}

	public void setEndSecondSB(String secondStr)
	{
		setCalendarField(m_endDate, Calendar.SECOND, secondStr);
	}

	public String getEndAmPmSB()
	{
		return getAMPMStringValue(m_endDate.get(Calendar.AM_PM));
	}

	public void setEndAmPmSB(String am_pm)
	{
		m_endDate.set(Calendar.AM_PM, getCalendarAMPM(am_pm));
	}

	public int getRepeatCountSB()
	{
		return m_repeatCount;
	}

	public void setRepeatCountSB(int repeatCount)
	{
		m_repeatCount = repeatCount;
	}

	public String getRepeatIntervalSB()
	{
		return m_repeatInterval;
	}

	public void setRepeatIntervalSB(String repeatInterval)
	{
		m_repeatInterval = repeatInterval;
	}

	public void setRepeatIntervalConstSB(int repeatInterval)
	{
		m_repeatInterval = _getFrequencyDisplayString(repeatInterval);
	}

	protected void roundOff(Calendar cal)
	{
		// The steps run in a set order: seconds are rounded first, so the get of MINUTE below sees
		// any carry. For example, 12:57:40 with seconds hidden becomes 12:58:00, then minute 58
		// rounds to 60 and becomes 13:00.
		cal.set(Calendar.MILLISECOND, 0);

		if(!m_showSeconds)
		{
			// Seconds 0..30 go to 0 and 31..59 go to 60, which the lenient Calendar carries into
			// the next minute.
			cal.set(Calendar.SECOND, (cal.get(Calendar.SECOND) > 30) ? 60 : 0);
		}
		else
		{
			if(s_0_60_by_5 == m_seconds)
			{
				// Set to a increment of 5 seconds.
				int second = cal.get(Calendar.SECOND);
				int rem    = second % 5;
				// Rounds to the nearest multiple of 5: 42 goes to 40, 43 goes to 45, and 58 goes
				// to 60, which carries over.
				second = ((rem > 2) ? (second - rem + 5) : (second - rem));
				cal.set(Calendar.SECOND, second);
			}

		}
		if(s_0_60_by_5 == m_minutes) {
			// Set to a increment of 5 minutes.
			int minute = cal.get(Calendar.MINUTE);
			int rem    = minute % 5;
			// Same nearest-5 rule for minutes, so 58 becomes the next hour.
			minute = ((rem > 2) ? (minute - rem + 5) : (minute - rem));
			cal.set(Calendar.MINUTE, minute);

		}
	}

	protected void _setDefaultTime()
	{
		// The offset is computed first because both default times use m_tzMinuteOffset.
		_setDefaultTimeZone();
		_setDefaultStartTime();
		_setDefaultEndTime();
	}

	protected void _setDefaultStartTime()
	{
		// Starts from the current time, zeroes seconds and floors the minute to a multiple of 5,
		// so 10:47 becomes 10:45, before setStartDate applies roundOff.
		Calendar startDate =  GregorianCalendar.getInstance();

		startDate.set(Calendar.MILLISECOND, 0);

		// Round off to 5 minute.
		startDate.set(Calendar.SECOND, 0);
		// m_tzMinuteOffset is in minutes, so it is scaled to milliseconds, for example 330 to
		// 19800000, and used as the zone offset when the fields are recomputed.
		startDate.set(Calendar.ZONE_OFFSET, m_tzMinuteOffset * 60 * 1000);
		int minute = startDate.get(Calendar.MINUTE);
		int remMinute = minute % 5;
		startDate.set(Calendar.MINUTE, minute - remMinute);

		setStartDate(startDate);
	}


	protected void _setDefaultEndTime()
	{
		// End time is Start date + 10 minutes;
		Calendar startDate =  GregorianCalendar.getInstance();
		startDate.set(Calendar.MILLISECOND, 0);

		// Round off to 5 minute.
		startDate.set(Calendar.SECOND, 0);
		startDate.set(Calendar.ZONE_OFFSET, m_tzMinuteOffset * 60 * 1000);
		int minute = startDate.get(Calendar.MINUTE);
		int remMinute = minute % 5;
		startDate.set(Calendar.MINUTE, minute - remMinute);

		// The end is the floored start plus ten minutes, built from its fields in the default
		// zone; the lenient Calendar carries 23:55 over to 00:05 on the next day.
		Calendar endDate =  new GregorianCalendar(
			startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE),
			startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE) + 10, 0);


		setEndDate(endDate);
	}


	protected void _setDefaultTimeZone()
	{
		// Calculating the TimeZONE from default timezone.
		GregorianCalendar cal = new GregorianCalendar();
		TimeZone tz = cal.getTimeZone();
		// Raw offset plus the current DST offset, so a raw -300 with 60 minutes of daylight saving
		// gives -240.
		m_tzMinuteOffset = tz.getRawOffset()/(1000 * 60);
		// add dst offset
		m_tzMinuteOffset += cal.get(Calendar.DST_OFFSET)/(1000 * 60);
	}

	private Calendar getCalendarDate(TIMESTAMPTZ ts) throws SQLException
	{
		if (ts == null)
			return null;


		// Decodes through the connection, then copies the instant into a default-zone Calendar and
		// rounds it to the current minute and second settings.
		java.sql.Date dt = TIMESTAMPTZ.toDate(m_conn, ts.toBytes());
        Calendar date = GregorianCalendar.getInstance();
        date.setTime(dt);
        roundOff(date);
		return date;
	}

	private int getOffsetMinutes( TIMESTAMPTZ ts ) throws SQLException
	{
		if (ts == null)
			return -1;

		String tzstring = TIMESTAMPTZ.toString(m_conn, ts.toBytes());

		// The text after the last space in the timestamp's string form is taken as the offset and
		// parsed by the String overload.
		String tzstringDisplay = tzstring.substring(tzstring.trim().lastIndexOf(" ") + 1);

		return getOffsetMinutes(tzstringDisplay);
	}


	private static String _constructTIMESTAMPTZ(Calendar cal, int tzMinuteOffset, boolean showTimeZone)
	{
		if (cal == null) return "";

		StringBuffer buf = new StringBuffer();

		// Locale.US keeps the digits and layout independent of the bean's locale, because this
		// text must match the fixed database format masks.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		buf.append(df.format(cal.getTime()));

		if (showTimeZone)
		{
			buf.append(" ");
			// The stored offset is appended as "+5:30" style text, not the Calendar's own zone,
			// while the time fields are formatted in the default zone.
			buf.append(_getOffsetString(tzMinuteOffset));
		}

		return buf.toString();
	}

	protected void _saveDuration(String duration)
	{
		m_showDuration = true;
		setDuration(Integer.parseInt(duration));
	}

	public void setDuration(int durationMinutes)
	{
		// Splits minutes into hours and minutes, so 135 gives 2 and 15.
		m_durationHour = durationMinutes/60;
		m_durationMinute = durationMinutes % 60;
	}

	private static String _createToTIMESTAMPTZStr(String tzstring, boolean showTimeZone)
	{
		// The format mask must match whether an offset was appended, so this choice uses the same
		// flag that _constructTIMESTAMPTZ used.
		if (tzstring == null || tzstring.equals("")) return "";

		StringBuffer buf = new StringBuffer();

		buf.append("to_timestamp_tz(");
		buf.append("'").append(tzstring).append("', ");
		if (showTimeZone)
			buf.append("'YYYY-MM-DD HH24:MI:SS TZH:TZM')");
		else
			buf.append("'YYYY-MM-DD HH24:MI:SS')");

		return buf.toString();
	}

	public static String createToTIMESTAMPTZStr(Calendar dt, int tzMinuteOffset)
	{
		if (dt == null) return "";

		StringBuffer buf = new StringBuffer();

		buf.append("to_timestamp_tz(");

		// An offset of -1 both leaves the offset out of the text and picks the mask without
		// TZH:TZM.
		buf.append("'").append(_constructTIMESTAMPTZ(dt, tzMinuteOffset, tzMinuteOffset != -1)).append("', ");
		if (tzMinuteOffset != -1)
			buf.append("'YYYY-MM-DD HH24:MI:SS TZH:TZM')");
		else
			buf.append("'YYYY-MM-DD HH24:MI:SS')");

		return buf.toString();
	}

	private TIMESTAMPTZ _convertToTIMESTAMPTZ(String timestamp) throws SQLException
	{
		TIMESTAMPTZ ts = null;
        PreparedStatement pStmt = null;
        OracleResultSet rset = null;

		try
		{
			// The text is bound as a parameter, and its mask gains TZH:TZM only when
			// m_showTimeZone is true, matching _constructTIMESTAMPTZ. The result stays null when
			// no row comes back.
			String sql = "select to_timestamp_tz(?, '" + TZ_DATE_TIME_FORMAT + (m_showTimeZone ? " TZH:TZM" : "") + "') from dual";
			pStmt = m_conn.prepareStatement( sql ) ;

			pStmt.setString(1, timestamp.toString());

			// execute and retrieve.
			rset = (OracleResultSet)pStmt.executeQuery();

			if(rset.next()) ts = rset.getTIMESTAMPTZ(1);
		}
		finally
		{
		   try
		   {
			  // Errors raised while closing are ignored, so they do not replace the value or any
			  // exception from the query.
			  pStmt.close();
			  rset.close();
		   }
		   catch(SQLException e)
		   {
		   }
		}

		return ts;
	}

	private static String _getOffsetString(int tzMinuteOffset)
	{
		StringBuffer buf = new StringBuffer();

		// Integer division truncates toward zero, so -330 gives hour -5 and minute -30, and the
		// minute's sign is dropped next; "+" is added only for a positive hour, so 0 gives "0:00".
		int hour = tzMinuteOffset/60;
		int minute = tzMinuteOffset % 60;

		if (minute < 0) minute = -minute;

		if (hour > 0)
			buf.append("+");

		buf.append(String.valueOf(hour));
		buf.append(":");
		if (minute == 0)
		{
			buf.append("00");
		}
		else if (minute >= 10)
		{
			buf.append(String.valueOf(minute));
		}
		else if(minute != 0 && minute < 10)
		{
			buf.append("0" + String.valueOf(minute));
		}
		else
		{
			buf.append("00");
		}

		return buf.toString();
	}

	private static int getOffsetMinutes(String tz)
	{
		// Parses "GMT -5:30" by stripping the prefix and then, if present, a "+". A negative hour
		// also negates the minutes, so the result is -330; "5:30" gives 330 and "-5" gives -300.
		if (tz.startsWith(s_GMT)) {
			tz = tz.substring(s_GMT.length());
		}
		if (tz.startsWith("+")) {
			tz = tz.substring(1);
		}

		int index = tz.indexOf(":");
		int minute = 0;
		int hour = 0;
		if (index == -1) {
			hour = Integer.parseInt(tz);
		}
		else {
			hour = Integer.parseInt(tz.substring(0, index));
			minute = Integer.parseInt(tz.substring(index+1));
			if (hour < 0)
				minute = -minute;
		}
		return minute + hour * 60;
	}

	/** Returns one of YEARLY/MONTHLY/WEEKLY etc., or 0 if unknown.
	 * @param frequency in display format.
	*/
	private int _getFrequencyConstant(String frequency)
	{
		// Matches against the names in the current locale, so the argument must come from this
		// bean's bundle; SECONDLY is never returned.
		String[] freq = _getAllIntervalsSB();

		if (frequency.equals(freq[5]))
		{
			return YEARLY;
		}
		else if (frequency.equals(freq[4]))
		{
			return MONTHLY;
		}
		else if (frequency.equals(freq[3]))
		{
			return WEEKLY;
		}
		else if (frequency.equals(freq[2]))
		{
			return DAILY;
		}
		else if (frequency.equals(freq[1]))
		{
			return HOURLY;
		}
		else if (frequency.equals(freq[0]))
		{
			return MINUTELY;
		}
		else {
			return 0;
		}
	}

	/** Returns one of Minute/Mins/Hour/Hours etc..
	 * @param frequency constant value.
	*/
	private String _getFrequencyDisplayString(int frequency)
	{
		String[] freq = _getAllIntervalsSB();
		String freqStr = "";

		// Constants without a case, such as SECONDLY, leave freqStr as "".
		switch(frequency)
		{
			case YEARLY:
			{
				freqStr = freq[5];
				break;
			}
			case MONTHLY:
			{
				freqStr = freq[4];
				break;
			}
			case WEEKLY:
			{
				freqStr = freq[3];
				break;
			}
			case DAILY:
			{
				freqStr = freq[2];
				break;
			}
			case HOURLY:
			{
				freqStr = freq[1];
				break;
			}
			case MINUTELY:
			{
				freqStr = freq[0];
				break;
			}
		}

		return freqStr;
	}

	public int getDurationHourSB()
	{
		return m_durationHour;
	}

	public void setDurationHourSB(int durationHour)
	{
		m_durationHour = durationHour;
	}

	public int getDurationMinuteSB()
	{
		return m_durationMinute;
	}

	public void setDurationMinuteSB(int durationMinute)
	{
		m_durationMinute = durationMinute;
	}

	public int getDuration()
	{
		// Recombines the two parts, so 2 hours and 15 minutes give 135.
		return (m_durationHour * 60 + m_durationMinute);
	}

	public void setDuration(String duration)
	{
		// Like the duration init overload, this also turns m_showDuration on.
		_saveDuration(duration);
	}

	public boolean getShowDurationSB()
	{
		return m_showDuration;
	}

	public void setShowDurationSB(boolean showDuration)
	{
		m_showDuration = showDuration;
	}
	public boolean getShowOneTimeOnlyRepeatTypeSB()
	{
		return m_showOneTimeOnlyRepeatType;
	}

	public void setShowOneTimeOnlyRepeatTypeSB(boolean showOneTimeOnlyRepeatType)
	{
		m_showOneTimeOnlyRepeatType = showOneTimeOnlyRepeatType;
	}

	public boolean getShowTimeZone()
	{
		return m_showTimeZone;
	}

	public void setShowTimeZone(boolean showTimeZone)
	{
		// Changes both the string and the TIMESTAMPTZ outputs, because it decides whether the
		// offset is appended and which format mask is used.
		m_showTimeZone = showTimeZone;
	}

}
