package oracle.sysman.emSDK.sch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds a job schedule as a frequency code plus interval, and converts it between the repository
 * row, the UI bean and a Schedule; frequency codes used here are 1 once, 2 minutes, 3 days, 4
 * weeks, 5 months, 6 years.
 */
public class ScheduleData
{
	// Class level logger
	private static final Category m_log = Category.getInstance(ScheduleData.class);

	/**
	 * Marks that a bean period was stored as minutes because the frequency could not express it.
	 */
	private static final String TO_INTERVAL = "toInterval";
	/**
	 * Marks that a stored minute interval was shown as a whole number of days or weeks.
	 */
	private static final String TO_FREQUENCY = "toFrequency";

	// Forced adjustment to achieve the desired frequency/interval
	private String m_adjustment = null;

	private int m_nFrequency = -1;
	private int m_nInterval = -1;
	private Calendar m_startDate = null;
	private Calendar m_endDate = null;
	private int m_days[] = null;
	private int m_months[] = null;
	private boolean m_isStartPast = false;
	private TimeZoneInfo m_tzInfo = null;

	private static final String getSchedule =
		"SELECT frequency_code, interval,     start_time,     end_time,     start_time - sysdate            days_until_start,     days,     months,     timezone_info, timezone_target_index, timezone_offset  FROM  mgmt_job_schedule  WHERE schedule_id = HEXTORAW( ? ) ";
	
	/**
	 * Loads one schedule row by its hex id; throws IllegalArgumentException when no row matches,
	 * and always closes the statement and result set.
	 */
	public ScheduleData(Connection conn,
					    String scheduleId )
		throws IllegalArgumentException,
		   SQLException,
		   ParseException
	{
		String sql =
			getSchedule;

		// do not display sql if debug is not enabled
		if (m_log.isDebugEnabled())
		{
			m_log.debug("SQL >>>> " + sql);
		}
		PreparedStatement stmt = null;
		ARRAY arr = null;
		ARRAY aMonths = null;
		Timestamp StartTime = null;
		Timestamp EndTime = null;
		int tzInfo = -1;
		int tzTargetIndex = -1;
		int tzOffset = -1;

		OracleResultSet rs = null;

		try
		{
			stmt = conn.prepareStatement(sql);

			stmt.setString(1, scheduleId);
						
			rs = (OracleResultSet) stmt.executeQuery();
			
			// Column indexes are resolved by name so the mapping does not depend on the select
			// order.
			int idxFrequency = rs.findColumn("frequency_code");
			int idxInterval = rs.findColumn("interval");
			int idxStartTime = rs.findColumn("start_time");
			int idxEndTime = rs.findColumn("end_time");
			int idxOffsetDays = rs.findColumn("days_until_start");
			int idxArray = rs.findColumn("days");
			int idxAMonth = rs.findColumn("months");
			int idxTzInfo = rs.findColumn("timezone_info");
			int idxTzTargetIndex = rs.findColumn("timezone_target_index");
			int idxTzOffset = rs.findColumn("timezone_offset");

			if (rs.next())
			{
				m_nFrequency = rs.getInt(idxFrequency);
				m_nInterval = rs.getInt(idxInterval);
				StartTime = rs.getTimestamp(idxStartTime);
				EndTime = rs.getTimestamp( idxEndTime);
				
				// if the start time is not in the future, then it is in the past
				m_isStartPast = rs.getFloat(idxOffsetDays) <= 0.0F;
				arr = rs.getARRAY(idxArray);
				aMonths = rs.getARRAY(idxAMonth);
				tzInfo = rs.getInt(idxTzInfo);
				tzTargetIndex = rs.getInt(idxTzTargetIndex);
				tzOffset = rs.getInt(idxTzOffset);
				
				// A repository type ignores both target index and offset; a target type needs a
				// positive index or the call throws.
				m_tzInfo = TimeZoneInfo.getTimeZoneInfo(tzInfo, tzTargetIndex, tzOffset);								
				
				Calendar cal = Calendar.getInstance();

				if (StartTime != null)
				{
					cal.setTime(StartTime);
					// Passing no time keeps the stored time of day unchanged.
					m_startDate = getCalendarTime(cal.getTime(), null);
				}					

				if (EndTime != null)
				{
					cal.setTime(EndTime);
					m_endDate = getCalendarTime(cal.getTime(), null);
				}
		
				if (arr != null)
					m_days = arr.getIntArray();
				if (aMonths != null)
					m_months = aMonths.getIntArray();
				
				// The interval is stored in minutes
				// so if the frequency/interval pair can be represented
				// more cleanly as days or weeks, then store
				// as a Day or Week frequency for later use
				// in the UI
				if (2 == m_nFrequency &&
				    (m_nInterval % 1440) == 0)
				{
					// Example: 10080 minutes becomes 7 days, then 1 week with frequency 4; 2880
					// minutes becomes 2 days with frequency 3.
					m_adjustment = TO_FREQUENCY;
					
					// Determine the number of days from the minutes
					m_nInterval /= 1440;
					m_nFrequency = 3;
					
					// See if the interval is an even number of WEEKS
					if ((m_nInterval % 7) == 0)
					{
						// Determine the number of weeks from the days
						m_nInterval /= 7;
						m_nFrequency = 4;
					}
				}
			}			
			else			
				throw new IllegalArgumentException("Job schedule not found");
		}
		finally
		{		
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Builds schedule data from UI choices; a "now" schedule sets only frequency 1 and leaves
	 * start date and timezone null.
	 */
	public ScheduleData(ScheduleBean bean)
		throws IllegalArgumentException,
		       NumberFormatException
	{
		// Run now
		if (bean.getScheduleTypeSB().equals("now"))
			m_nFrequency = 1;
		else
		{
			// Set the frequency and interval
			// based on the desired repeat period
			setFrequencyFromBean(bean);

			m_tzInfo = new TimeZoneInfo(TimeZoneInfo.TIMEZONE_SPECIFIED, bean.getTimeZoneMinuteOffset());
			
			m_startDate = bean.getStartDate();
			// Any other repeat-until choice leaves the end date null, which means repeat
			// indefinitely.
			if ("custom".equals(bean.getRepeatUntilTypeSB()))
				m_endDate = bean.getEndDate();
		}
	} // ScheduleData

	/**
	 * True only for a one-time schedule loaded from the repository whose start is not in the
	 * future.
	 */
	public boolean isOnceAndPast()
	{
		return (m_isStartPast && 1 == m_nFrequency);
	}

	/**
	 * Years and months allow only an interval of 1; larger counts are logged and reset to 1.
	 */
	private void setFrequencyFromBean(ScheduleBean bean)
	    throws IllegalArgumentException,
		   NumberFormatException
	{
		if (bean.getRepeatTypeSB().equals("oneTimeOnly"))
			m_nFrequency = 1;
		else if (bean.getRepeatTypeSB().equals("byMonth"))
		{
			// By month, every 1 month
			m_nFrequency = 5;
			m_nInterval = 1;
		}
		else if (bean.getRepeatTypeSB().equals("byYear"))
		{
			// By year, every 1 year
			m_nFrequency = 6;
			m_nInterval = 1;
		}
		else
		{
			// With the above options filtered,
			// this must be a repeat count of some period
			m_nInterval = bean.getRepeatCountSB();
		
			// Bean interval codes: 1 year, 2 month, 3 week, 4 day, 5 hour, 6 minute; any other
			// value throws.
			int beanInterval = bean.getRepeatInterval();
			switch(beanInterval)
			{
				case 1:		// year
					m_nFrequency = 6;
					if (m_nInterval > 1)
					{
						m_log.info("Every " + m_nInterval + " years not supported.  Setting to every 1 year");
						m_nInterval = 1;
					}
					break;
				case 2:		// month
					m_nFrequency = 5;
					if (m_nInterval > 1)
					{
						m_log.info("Every " + m_nInterval + " months not supported.  Setting to every 1 month");
						m_nInterval = 1;
					}
					break;
				case 3:		// week
					if (m_nInterval > 1)
					{
						// Adjust as an interval in minutes
						m_adjustment = TO_INTERVAL;
						// Multi-week counts become minutes, for example 3 weeks gives 30240
						// minutes at frequency 2.
						m_nInterval *= 10080;
						m_nFrequency = 2;
					}
					else
						// m_nInterval of 1 week fits the Week frequency
						m_nFrequency = 4;
					break;
				case 4:		// day
					if (m_nInterval > 1)
					{
						// Adjust as an interval in minutes
						m_adjustment = TO_INTERVAL;
						// Multi-day counts become minutes, for example 2 days gives 2880 minutes
						// at frequency 2.
						m_nInterval *= 1440;
						m_nFrequency = 2;
					}
					else
						// m_nInterval of 1 day fits the Day frequency
						m_nFrequency = 3;
					break;
				case 5:		// hour
					// Hours are always stored as minutes, for example 4 hours gives 240.
					m_nInterval *= 60;
					m_nFrequency = 2;
					break;
				case 6:		// minute
					m_nFrequency = 2;
					break;
				default:
					throw new IllegalArgumentException("Invalid frequency: " + beanInterval);

			} // switch
		}
	}
	
	/**
	 * Fills the bean from this data; throws for an unknown frequency, including the -1 left when
	 * nothing was loaded.
	 */
	public void initBean(ScheduleBean bean)
	{
		String scheduleType = "later";
		String repeatType = "interval";
		String repeatUntilType = "indefinite";
		int beanRepeatCount = m_nInterval;
		int beanRepeatInterval = 0;

		// Map the frequency/interval to the bean
		switch(m_nFrequency)
		{
			case 1:
				repeatType = "oneTimeOnly";
				break;
			case 2:
				// The interval is stored in minutes;
				// use hours when it divides evenly
				beanRepeatInterval = 6;	// Minutes
				// Example: 180 minutes is shown as 3 hours, while 90 minutes stays as 90 minutes.
				if ((m_nInterval % 60) == 0)
				{
					// It is hours
					beanRepeatCount /= 60;
					beanRepeatInterval = 5;
				}
				break;
			case 3:
				beanRepeatInterval = 4;
				break;
			case 4:
				beanRepeatInterval = 3;
				break;
			case 5:
				beanRepeatInterval = 2;
				repeatType = "byMonth";
				break;
			case 6:
				beanRepeatInterval = 1;
				repeatType = "byYear";
				break;
			default:
				throw new IllegalArgumentException("Invalid frequency: " + m_nFrequency);
		} // switch
		
		// Handle the repeat until date
		if (m_endDate != null)
		{
			repeatUntilType = "custom";
		}

		// Requires a timezone to be set, since its offset is read here.
		bean.init(scheduleType, repeatType, repeatUntilType, m_tzInfo.getTimezoneOffset(), m_startDate, m_endDate, beanRepeatCount, beanRepeatInterval, true);
		
	}	
	public Schedule getSchedule()
	{
		return getSchedule(m_nFrequency,
				   			m_nInterval,
						   	m_startDate,
						   	m_endDate,
							m_days,
							m_months,
						   	m_tzInfo);
	}
	
	/**
	 * A null start date means the current time; once-only schedules ignore the end date, days and
	 * months.
	 */
	private static Schedule getSchedule(int freq,
										int interval,
										Calendar startDate,
										Calendar endDate,
										int[] days,
										int[] months,
										TimeZoneInfo tzInfo)
	{

		Schedule s = null;
		Timestamp startTime = null;
					
		if (startDate == null)
		{		
			startDate = new GregorianCalendar();
		}

		startTime = new Timestamp(startDate.getTime().getTime());
		
		// One time only
		if (1 == freq)
		{
			return new Schedule(startTime, tzInfo);
		}
		
		Timestamp endTime = null;
		if (endDate != null)
		{
			endTime = new Timestamp(endDate.getTime().getTime());
		}
				
		// Determine the days to be used
		if (days == null)
		{
			// Derive the days (and months) from the start date
			if (4 == freq)
			{
				int[] d = new int[1];

				// day of week is 1 - 7
				d[0] = startDate.get(Calendar.DAY_OF_WEEK);
				// Weekday numbers follow Calendar, Sunday being 1.
				days = d;
			}
			else if (5 == freq)
			{
				int[] d = new int[1];
				
				// Set array for day of month to day of start date
				d[0] = startDate.get(Calendar.DATE);
	
				days = d;
			}
			else if (6 == freq)
			{
				int[] d = new int[1];
				// Set array for day of month to day of start date
				d[0] = startDate.get(Calendar.DATE);
				days = d;
					
				int [] m = new int[1];
				// Set array for months to month of start date
				// Calendar months are 0 - 11
				m[0] = startDate.get(Calendar.MONTH) + 1;
				// Months are stored 1-based, so January is 1.
				months = m;
			}
		}

		s = new Schedule(freq,
						 interval,
						 startTime,
						 endTime,
						 days,
						 months,
						 tzInfo);
		// return Schedule
		return s;
	} // getSchedule

	private static boolean isEmpty(String value)
	{
		return (value == null || value.trim().length() == 0);
	}
	
	/**
	 * Returns null for null or blank input instead of failing to parse.
	 */
	private static Date parseDate(String value,
			      String format)
	    throws ParseException
	{
		if (isEmpty(value))
			return null;

		return new SimpleDateFormat(format).parse(value);
	}
	
	// The purpose of this function is to combine a date from one UI date/time field
	// and a time from a second UI date/time field
	// into a single Calendar representing the date at the time desired.
	public static Calendar getCalendarTime(String szDate,
									   String szDateFormat,
									   String szTime,
									   String szTimeFormat )
		throws ParseException
	{
		Date d = parseDate(szDate, szDateFormat);
		
		if (d == null)
			return null;

		// A blank time keeps the date's own time of day.
		return getCalendarTime(d, parseDate(szTime, szTimeFormat));
	}
	
	/**
	 * Copies hour, minute, second and millisecond from the time onto the date in the default zone.
	 */
	private static Calendar getCalendarTime( Date dDate, Date dTime )
	{
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(dDate);	

		Calendar calTime = GregorianCalendar.getInstance();
		
		if (dTime != null)
		{
			calTime.setTime(dTime);
			
			cal.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
			cal.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));
			cal.set(Calendar.SECOND, calTime.get(Calendar.SECOND));
			cal.set(Calendar.MILLISECOND, calTime.get(Calendar.MILLISECOND));
		}
		
		return cal;
	}
	
	/**
	 * Returns null for a null or empty array; for example {1,3} with ", " and brackets gives "[1,
	 * 3]".
	 */
	public static String concatArray(int[] a, String delimiter, boolean addDelimiters)
	{
		if (a == null || a.length == 0)
			return null;

		StringBuffer result = new StringBuffer();
		
		if (addDelimiters)
			result.append("[");
		
		result.append(a[0]);
			
		for (int i = 1; i < a.length; i++)
		{
			result.append(delimiter);
			result.append(a[i]);
		}

		if (addDelimiters)
			result.append("]");
			
		return result.toString();
	}		 
		 
	public String toString()
	{
		StringBuffer s = new StringBuffer(100);
		String theDays = ScheduleData.concatArray(m_days, ", ", true);
		String theMonths = ScheduleData.concatArray(m_months, ", ", true);
		
		s.append(super.toString());
		
		s.append("\n\tm_nFrequency  = ").append(m_nFrequency);
		s.append("\n\tm_nInterval   = ").append(m_nInterval);
		s.append("\n\tm_startDate   = ").append(m_startDate);
		s.append("\n\tm_endDate     = ").append(m_endDate);
		s.append("\n\tm_days        = ").append(theDays);
		s.append("\n\tm_months      = ").append(theMonths);
		s.append("\n\tm_isStartPast = ").append(m_isStartPast);
		
		return s.toString();
	}	
	
	
} // Class ScheduleData
