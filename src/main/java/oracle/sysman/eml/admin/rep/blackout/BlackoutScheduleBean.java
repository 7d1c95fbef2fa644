/*
 * Holds the state of a blackout schedule form on top of ScheduleBean: a duration end date, checked
 * days of the week and month, and parallel month and day lists for yearly repeats. The constructor
 * sets a start on a coming quarter hour, a duration end one hour later, an indefinite duration and
 * a one-time repeat, in that order because the end is copied from the start. Repeat type strings
 * convert to and from numeric frequency codes. getRepeatIntervalDef and toDataObject turn the
 * whole state into localized text and a DictionaryData for the page, drawing option lists from the
 * *SB helpers. Checked days live in Integer-keyed Boolean maps, where an absent key means
 * unchecked, and the min-gap helpers scan those maps or the yearly lists for the closest pair of
 * selected days.
 */
package oracle.sysman.eml.admin.rep.blackout;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * A Cloneable schedule bean whose clone also copies the duration end calendar, the day maps and
 * the yearly lists, so that two beans can be edited separately.
 */
public  class BlackoutScheduleBean
  extends
    ScheduleBean implements Cloneable {

    /**
     * Repeat type values stored through setRepeatTypeSB. The no-repeat type is the literal
     * "oneTimeOnly", which has no constant here. These same values become the option values in
     * getRepeatChoiceValuesSB.
     */
    public static final String BY_MINUTES = "byMinutes";
    public static final String BY_HOURS = "byHours";
    public static final String BY_DAYS = "byDays";
    public static final String BY_WEEKS = "byWeeks";
    public static final String BY_WEEK_DAYS = "byWeekDays";
    public static final String MONTHLY = "byMonth";
    public static final String YEARLY = "byYear";
    /**
     * Duration type values: no end, a minute count from the start, or an explicit duration end
     * date. getCalculatedDurEndDate branches on them.
     */
    public static final String INDEF_DURATION = "indef_duration";
    public static final String INTERVAL_DURATION = "interval_duration";
    public static final String END_DATE_DURATION = "end_date_duration";
    /**
     * Prefixes of the checkbox names built in getDaysOfWeekSB and the week-of-month grids,
     * followed by the day index, e.g. dayOfWeek3 or dayOfMonth-1.
     */
    public static final String DAY_OF_WEEK_PREFIX = "dayOfWeek";
    public static final String DAY_OF_MONTH_PREFIX = "dayOfMonth";

    // duration end date also have an associated time
    private Calendar    m_durEndDate;

    /**
     * Checked weekdays keyed by Integer 0..6, with Monday as 0, as laid out by getDaysOfWeekSB. A
     * missing key reads as unchecked.
     */
    private HashMap m_daysOfWeek = new HashMap(7);
    /**
     * Checked month days keyed by Integer 0..30 for days 1..31, plus -1 for the last day of the
     * month.
     */
    private HashMap m_daysOfMonth = new HashMap(33);

    // constructor
    public
    BlackoutScheduleBean(
    )
{
      super();
      setUseLocaleDateFormat(true);

      // _setDefaultDurEndTime reads the start date, so the start is set first; without a start,
      // m_durEndDate would stay null.
      _setDefaultStartTime();

      // synchronize durEndDate with startDate -- so that they don't straddle 
      // when the BlackoutScheduleBean is instantiated for the first time
      _setDefaultDurEndTime();

      // A duration of 0 means no duration: getCalculatedDurEndDate returns null for it and
      // toDataObject writes no duration fields.
      setDuration(0);
      setDurationTypeSB(INDEF_DURATION);

      // New beans start as one-time blackouts. A count of 5 is preset for when an interval repeat
      // type is chosen later.
      setRepeatTypeSB("oneTimeOnly"); 
      setRepeatCountSB(5);
    } // constructor

    // functions
    // start time

    public String getStartDateSB(
    )
{
      // Formats through getDateFormat and returns null when no start date is set. The two getters
      // below follow the same pattern for the duration end and the repeat-until end.
      Calendar calendar = getStartDate();
      if (calendar == null) 
	{
	  return null;
	}
      Date date = calendar.getTime();
      return getDateFormat().format(date);
    } // getStartDateSB

    public String getDurEndDateSB(
    )
{
      Calendar calendar = getDurEndDate();
      if (calendar == null) 
	{
	  return null;
	}
      Date date = calendar.getTime();
      return getDateFormat().format(date);
    } // getDurEndDateSB


    public String getEndDateSB(
    )
{
      Calendar calendar = getEndDate();
      if (calendar == null) 
	{
	  return null;
	}
      Date date = calendar.getTime();
      return getDateFormat().format(date);
    } // getEndDateSB


    protected int getCalendarAMPM( 
				  String mer
    )
{
      // Maps "am" or "pm" in any letter case to Calendar.AM or Calendar.PM. Anything else, null
      // included, throws IllegalArgumentException, which the AM/PM setters and getDate pass on to
      // their callers.
      if ("am".equalsIgnoreCase(mer)) 
	{
	  return Calendar.AM;
	} 
      else if ("pm".equalsIgnoreCase(mer)) 
	{
	  return Calendar.PM;
	} 
      throw new IllegalArgumentException("Invalid String value for AM/PM: " + mer);
    }

    /**
     * Inverse of getCalendarAMPM: gives lowercase "am" or "pm" for a Calendar.AM_PM value and
     * throws for any other number.
     */
    protected String getAMPMStringValue( 
					int merVal
    )
{
      if (merVal == Calendar.AM) 
	{
	  return "am";
	}  
      if (merVal == Calendar.PM) 
	{
	  return "pm";
	}
      throw new IllegalArgumentException("Invalid Calendar value for AM/PM: " + merVal);
    }

    protected
    void _setDefaultStartTime(
    )
{
      // Moves the start to a coming quarter hour and zeroes seconds and milliseconds. The minute
      // field moves ahead by 10 to 15 when r is under 6, and by 16 to 24 otherwise.
      Calendar calendar = GregorianCalendar.getInstance();
      calendar.set(Calendar.MILLISECOND, 0);
      calendar.set(Calendar.SECOND, 0);
      int min = calendar.get(Calendar.MINUTE);
      // Example: at 10:03, r is 3 and the minute becomes 15. At 10:07, r is 7 and the minute
      // becomes 7 + 8 + 15 = 30. At 10:58 the minute becomes 75, which the lenient calendar
      // carries over to 11:15.
      int r = min % 15;
      if (r < 6) 
	{
	  min = min + (15 - r);
	} 
      else 
	{
	  min = (min + (15 - r)) + 15;
	}
      calendar.set(Calendar.MINUTE, min);
      setStartDate(calendar);
    } // _setDefaultStartTime

     // force synchronization of startdate & enddate

    public 
    void setDefaultStartTime(
    ) 
{
      _setDefaultStartTime();
    } // setDefaultStartTime

   // force synchronization of startdate & enddate

    public 
    void setDefaultDurEndTime(
    ) 
{
      _setDefaultDurEndTime();
    } // setDefaultDurEndTime

    protected 
    void _setDefaultDurEndTime(
    ) 
{
      // The clone matters: adding the hour to the start calendar itself would also move the start.
      // When no start is set, the duration end keeps its current value.
      Calendar sTime = getStartDate();
      if (sTime != null) 
	{
	  // durEndDate time will be default to startDate + 1hr
	  Calendar eTime = (Calendar) sTime.clone();

	  eTime.add(Calendar.HOUR, 1);
	  setDurEndDate(eTime);

	} // if
    } // setDefaultDurEndTime
    
    /**
     * Works out when the blackout duration ends, based on the duration type. END_DATE_DURATION
     * returns the stored duration end calendar itself, not a copy. INTERVAL_DURATION adds the
     * minute count to the start. Any other type, INDEF_DURATION included, returns null.
     */
    public Calendar getCalculatedDurEndDate(
    )
{
      Calendar calDate = null;
      String durationType = getDurationTypeSB();
      if (END_DATE_DURATION.equals(durationType)) 
	{
	  calDate = getDurEndDate();

	} // if
      else if (INTERVAL_DURATION.equals(durationType)) 
	{
	  Calendar sDate = getStartDate();
	  int duration = getDuration();
	  // A missing start, or a duration of 0 or -1, gives no end time.
	  if (sDate == null || duration == 0 || duration == -1) 
	    {
	      return(null);
	    }

	  Date sTime = sDate.getTime();
	  // Duration is counted in minutes, and the long factors keep the product from overflowing an
	  // int. Example: a 10:00 start with duration 90 ends at 11:30.
	  Date durEndTime = new Date(sTime.getTime()+(duration * 60L * 1000L));

	  calDate = Calendar.getInstance();
	  calDate.setTime(durEndTime);
	} // else if
      return(calDate);
    } // getCalculatedDurEndDate


    /**
     * Maps the repeat type to a numeric frequency code: 1 for one-time, 2 for all four
     * fixed-interval types, 4 for week days, 5 for monthly and 6 for yearly. An unknown or null
     * type gives -1. No type maps to 3.
     */
    public int getFrequencyCode(
    )
{
      int freqCode = -1;
      String repType = getRepeatTypeSB();
      if ("oneTimeOnly".equals(repType)) 
	{
	  freqCode = 1;
	} 
      else if (BY_MINUTES.equals(repType) ||
	       BY_HOURS.equals(repType)   ||
	       BY_DAYS.equals(repType)    ||
	       BY_WEEKS.equals(repType)) 
	{
	  freqCode = 2;
	} 
      else if (BY_WEEK_DAYS.equals(repType)) 
	{
	  freqCode = 4;
	}
      else if  (MONTHLY.equals(repType)) 
	{
	  freqCode = 5;
	}
      else if  (YEARLY.equals(repType)) 
	{
	  freqCode = 6;
	}

      return(freqCode);

    } // getFrequencyCode

    public void setFrequencyCode(
			  int frequencyCode
    )
{
      // Reverses getFrequencyCode. Code 2 carries no unit, so the repeat count is read as minutes
      // and both count and type are rewritten in the largest unit that divides it. Codes other
      // than 1, 2, 4, 5 and 6 change nothing.
      if (frequencyCode == 1) 
	{
	  setRepeatTypeSB("oneTimeOnly");
	} 
      else if (frequencyCode == 2) 
	{
	  // determine minutes, hours, days or weeks
	  int count = getRepeatCountSB();
	  // default to minutely
	  setRepeatTypeSB(BY_MINUTES);
	  // The largest unit that divides evenly wins. Example: 20160 minutes becomes 2 weeks; 2880
	  // becomes 2 days; 120 becomes 2 hours; 90 and other counts not divisible by 60 stay
	  // minutes.
	  if ((count % (7 * 24 * 60)) == 0) 
	    {
	      // repeat by associated count will be weeks really
	      count = count/(7 * 24 * 60); // set down to number of weeks
	      // A count of 0 also divides evenly by every unit, so it ends up here as 0 weeks.
	      setRepeatCountSB(count);
	      setRepeatTypeSB(BY_WEEKS);
	    } 
	  else if ((count % (24 * 60)) == 0) 
	    {
	      // repeat by associated count will be days really
	      count = count/(24 * 60); // set down to number of days
	      setRepeatCountSB(count);
	      setRepeatTypeSB(BY_DAYS);
	    } 
	  else if ((count % 60) == 0) 
	    {
	      // repeat by associated count will be hours really
	      count = count/60; // set down to number of hours
	      setRepeatCountSB(count);
	      setRepeatTypeSB(BY_HOURS);
	    } 
	} 
      else if (frequencyCode == 4) 
	{
	  setRepeatTypeSB(BY_WEEK_DAYS);
	}
      else if (frequencyCode == 5) 
	{
	  setRepeatTypeSB(MONTHLY);
	}
      else if (frequencyCode == 6) 
	{
	  setRepeatTypeSB(YEARLY);
	}
    } // setFrequencyCode

    // returns i18n string representing ScheduleBean repeat information 
    // virtual method - overridable

    public String getRepeatIntervalDef(
    )
{
      // Builds a localized one-line summary of the repeat setting. BlackoutResourceBundle supplies
      // the sentence patterns and SDKUIMsg supplies the unit, day and LAST words. Returns null for
      // a repeat type it does not know, and toDataObject then leaves the summary out.
      ResourceBundle rb = ResourceBundle.getBundle(BlackoutResourceBundle.class.getName(), getLocale());
      ResourceBundle rbStd = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());
      String repDef = null;

      String repType = getRepeatTypeSB();

      if ("oneTimeOnly".equals(repType)) 
	{
	    // use DO_NOT_REPEAT
	  repDef = rbStd.getString("DO_NOT_REPEAT");
	} 
      else if (BY_MINUTES.equals(repType) ||
	       BY_HOURS.equals(repType)   ||
	       BY_DAYS.equals(repType)    ||
	       BY_WEEKS.equals(repType)) 
	{
	  int count = getRepeatCountSB();
	  String intervalType = null;
	  if (BY_WEEKS.equals(repType)) 
	    {
	      intervalType = rbStd.getString("WEEKS");
	    } 
	  else if (BY_DAYS.equals(repType)) 
	    {
	      intervalType = rbStd.getString("DAYS");
	    } 
	  else if (BY_HOURS.equals(repType)) 
	    {
	      intervalType = rbStd.getString("HOURS");
	    } 
	  else 
	    {
	      intervalType = rbStd.getString("MINUTES");
	    }

	  // Example: count 2 with BY_HOURS fills REPEAT_INTERVAL_DEF with 2 and the HOURS word.
	  repDef = MessageFormat.format(rb.getString("REPEAT_INTERVAL_DEF"), 
					new Object [] {new Integer(count), intervalType});
	} 
      else if (BY_WEEK_DAYS.equals(repType)) 
	{
	  StringBuffer daysOfWeek = new StringBuffer();
	  int d = 0;
	  Calendar calendar = Calendar.getInstance();

	  // start the week on Monday
	  calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

	  // Pattern EEEEEE yields the full weekday name in the bean's locale.
	  SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEEEE", getLocale());

	  dateFormatter.setCalendar(calendar);

	  int count = 0;
	  // Index d runs from Monday (0) to Sunday (6), the same order getDaysOfWeekSB uses for the
	  // checkboxes, so each checked index names its own day. The calendar advances one day per
	  // pass to stay in step with d, and ", " goes before every name after the first.
	  for (d = 0; d < 7; d++) 
	    {
	      boolean isChecked = getDayOfTheWeekSelected(d);
	      if (isChecked) 
		{
		  if (count != 0) 
		    {
		      daysOfWeek.append(", ");
		    }
		  daysOfWeek.append(dateFormatter.format(calendar.getTime()));
		  count++;
		} // if
	      calendar.add(Calendar.DAY_OF_WEEK, 1);
	    } // for day loop

	  repDef = MessageFormat.format(rb.getString("REPEAT_INTERVAL_WEEK_DEF"), 
					new Object[] {daysOfWeek.toString()});

	} 
      else if (MONTHLY.equals(repType)) 
	{
	  StringBuffer daysOfMonth = new StringBuffer();
	  int d = 0;

	  int count = 0;
	  
	  // Month days 0..30 print as 1..31. The last-day flag at -1 is checked after the loop, so
	  // LAST always comes at the end of the list.
	  for (d = 0; d < 31; d++) 
	    {
	      boolean isChecked = getDayOfTheMonthSelected(d);
	      if (isChecked) 
		{
		  if (count != 0) 
		    {
		      daysOfMonth.append(", ");
		    }
		  daysOfMonth.append((d + 1) + "");
		  count++;
		} // if
	    } 
	  if (getDayOfTheMonthSelected(-1)) 
	    {
	      if (count != 0) 
		{
		  daysOfMonth.append(", ");
		}
	      daysOfMonth.append(rbStd.getString("LAST"));
	    }

	  repDef = MessageFormat.format(rb.getString("REPEAT_INTERVAL_MONTH_DEF"), 
					new Object[] {daysOfMonth.toString()});

	} 
      else if (YEARLY.equals(repType)) 
	{
	  StringBuffer monthsAndDaysOfYear = new StringBuffer();
	  // The yearly lists are read in parallel: entry i pairs a Calendar month constant with a day,
	  // or -1 for the last day. Example: months [0, 5] with days [15, -1] give January 15 followed
	  // by June and the LAST word.
	  ArrayList monthOfDaysInYear = getMonthsOfDaysOfYear();
	  ArrayList dayOfDaysInYear = getDaysOfDaysOfYear();
	  Calendar calendar = Calendar.getInstance();

	  // start the calendar on the first of January
	  calendar.set(Calendar.MONTH, Calendar.JANUARY);
	  // Day 1 is set before any month change so that moving into a shorter month cannot spill into
	  // the next one, as day 31 set into February would.
	  calendar.set(Calendar.DAY_OF_MONTH, 1);

	  SimpleDateFormat dateFormatter = new SimpleDateFormat("MMMMM", getLocale());
	  dateFormatter.setCalendar(calendar);

	  // The days list must be at least as long as the months list. toDataObject checks that the
	  // lengths are equal before it calls this method.
	  int size = monthOfDaysInYear.size();

	  for (int i = 0; i < size; i++) 
	    {
	      Integer month = (Integer) monthOfDaysInYear.get(i);
	      Integer day = (Integer) dayOfDaysInYear.get(i);
	      String dayStr = day.toString();
	      if (day.intValue() == -1) 
		{
		  dayStr = rbStd.getString("LAST");
		}

	      if (i != 0) 
		{
		  monthsAndDaysOfYear.append(", ");
		}
	      calendar.set(Calendar.MONTH, month.intValue());

	      monthsAndDaysOfYear.append(dateFormatter.format(calendar.getTime()) + " " + dayStr);
	    } 

	  repDef = MessageFormat.format(rb.getString("REPEAT_INTERVAL_YEAR_DEF"), 
					new Object[] {monthsAndDaysOfYear.toString()});

	} // else if

      return(repDef);

    } // getRepeatIntervalDef

    // START toDataObject ---------------------------------------------------------------

    public void toDataObject( HttpServletRequest req , DictionaryData dict )
	{
		  
		  // put initial values in the dict

		  // start

		  dict.put("startType", getScheduleTypeSB());
		  // Copies the bean into dict under fixed keys for the page: start, duration, duration
		  // end, repeat choices, day grids, yearly rows, repeat summary and repeat-until end.
		  // Start fields are written only when a start date exists, and the *View variants are
		  // formatted for the request through NLSUtil.
		  Calendar startDateCal = getStartDate();
		  Date startDate=null;
		  if (startDateCal!=null) {startDate=startDateCal.getTime();}

		  if (startDate != null) 
		    {
		      dict.put("sTime", getStartAmPmSB());

		      String sHour = getStartHourSB();
		      String sMin =  getStartMinuteSB();
		      dict.put("sHourSel", sHour);
		      dict.put("sMinSel", sMin);
		      String sDate = getStartDateSB();
		      dict.put("sDate", sDate);
		      dict.put("sDateView",NLSUtil.getFormattedDate(
											  req.getSession().getServletContext(), req, startDate));
		    } // if

		  
		  // duration
		  
		  dict.put("durationType", getDurationTypeSB());
		  
		  // Duration fields, and the "min" flag, are written only for a positive duration. Hours
		  // and minutes each go in twice, once for editing and once for the view.
		  if (getDuration() > 0) 
		    {
		      dict.put("min", Boolean.TRUE);
		      int hrs = getDurationHourSB();
		      int min = getDurationMinuteSB();
		      dict.put("durationHour", new StringBuffer().append(hrs).append("").toString());
		      dict.put("durationHourView", new StringBuffer().append(hrs).append("").toString());
		      dict.put("durationMin", new StringBuffer().append(min).append("").toString());
		      dict.put("durationMinView", new StringBuffer().append(min).append("").toString());
		      
		      // format and put view
		      
		      String durSB = null;

				  ResourceBundle rb = ResourceBundle.getBundle(BlackoutResourceBundle.class.getName(), getLocale());
 
		      // The pattern depends on which parts are zero. Example: 2 h 0 min uses
		      // DUR_HOURS_DESC, 0 h 45 min uses DUR_MINUTES_DESC and 1 h 30 min uses
		      // DURATION_DESC.
		      if (min == 0) 
			{
			  // have only hours
			  durSB = MessageFormat.format(rb.getString("DUR_HOURS_DESC"), 
						       new Object[] {new Integer(hrs)});
			} 
		      else if (hrs == 0) 
			{
			  // have min only
			  durSB = MessageFormat.format(rb.getString("DUR_MINUTES_DESC"), 
						       new Object[] {new Integer(min)});
			  
			} 
		      else 
			{
			  // hours and minutes
			  durSB = MessageFormat.format(rb.getString("DURATION_DESC"), 
						       new Object[] {new Integer(hrs), 
									 new Integer(min)});
			  
			} // else
		      dict.put("durationView",durSB);
		      
		    } // if

		  // duration end date
		  
		  Calendar edateCal = getDurEndDate();
		  // Like the start fields, the duration end fields are written only when a duration end
		  // calendar exists. Hour and minute are on the 12-hour clock, with eTime holding am or
		  // pm.
		  Date edate = null;
		  if (edateCal!=null) {edate=edateCal.getTime();}
		  
		  if (edate != null) 
		    {
		      String dateStr = getDurEndDateSB();
		      dict.put("eDate",dateStr);
		      dict.put("eDateView", NLSUtil.getFormattedDate(
											  req.getSession().getServletContext(), req, edate));
		      dict.put("eTime",getDurEndAmPmSB());
		      String hm = getDurEndHourSB();
		      dict.put("eHourSel",hm);
		      String mm = getDurEndMinuteSB();
		      dict.put("eMinSel",mm);
		    } // if
		  
		  //repeat type
		  
		  dict.put("repeatType", getRepeatTypeSB());
		  // Tells the page whether to show the repeat-until controls and their time part; the
		  // rules are in getShowRepeatUntilSB and getShowRepeatUntilTimeSB.
		  dict.put("showRepeatUntil", getShowRepeatUntilSB() ? Boolean.TRUE : Boolean.FALSE);
		  dict.put("showRepeatUntilTime", getShowRepeatUntilTimeSB() ? Boolean.TRUE : Boolean.FALSE);
		  dict.put("repeatUntilType", getRepeatUntilTypeSB());
		  
		  // repeat choices
		  
		  String[] rChoice = getRepeatChoicesSB();
		  // Each option becomes a DictionaryData whose text is the localized label and whose value
		  // is the matching repeat type. The two arrays are index-aligned.
		  String[] rChoiceV = getRepeatChoiceValuesSB();
		  
		  GenDataObjectList choices = new GenDataObjectList(false);

		  // put the choices to dict
		  
	          for (int i = 0; i < (rChoice.length); i++) 
		    {
		      DictionaryData choice = new DictionaryData();
		      choice.put("text",rChoice[i]);
		      choice.put("value",rChoiceV[i]);
		      choices.addItem(choice);
		    } // for

		  dict.put("repeatChoices", choices);

		  // repeat only choices
		  String[] rChoice_repeat = getRepeatOnlyChoicesSB();
		  // Same shape as repeatChoices, but without the one-time option.
		  String[] rChoiceV_repeat = getRepeatOnlyChoiceValuesSB();
		  GenDataObjectList choices_repeat = new GenDataObjectList(false); 

		  // put the choices to dict
	          for (int i = 0; i < (rChoice_repeat.length); i++) 
		    {
		      DictionaryData choice = new DictionaryData();
		      choice.put("text",rChoice_repeat[i]);
		      choice.put("value",rChoiceV_repeat[i]);
		      choices_repeat.addItem(choice);
		    } // for

		  dict.put("repeatOnlyChoices", choices_repeat);
		  
		  // every interval

		  dict.put("intervalCount", new StringBuffer().append(getRepeatCountSB()).append("").toString());
		  
		  // weekly
		  
		  dict.put("daysOfWeek", getDaysOfWeekSB()); 

		  // monthly
		  
		  dict.put("firstWeekOfMonth",getFirstWeekOfMonthSB());
		  dict.put("secondWeekOfMonth",getSecondWeekOfMonthSB());
		  dict.put("thirdWeekOfMonth",getThirdWeekOfMonthSB());
		  dict.put("fourthWeekOfMonth",getFourthWeekOfMonthSB());
		  dict.put("fifthWeekOfMonth",getFifthWeekOfMonthSB());
		  
		  // yearly

		  GenDataObjectList dayInYearRow  = new GenDataObjectList();
		  // put month and date for yearly repeats
		  
		  ArrayList monthsOfDaysOfYear = getMonthsOfDaysOfYear();
		  ArrayList daysOfDaysOfYear = getDaysOfDaysOfYear();

		  // i is declared outside the loop because the extra blank row below reuses its final
		  // value, numMonths.
		  int i = 0;
		  int numMonths = monthsOfDaysOfYear.size();

		  // The yearly month and day lists are parallel. Unequal lengths stop rendering with
		  // IllegalStateException instead of producing misaligned rows.
		  if (numMonths != daysOfDaysOfYear.size()) 
		    {
		      throw new IllegalStateException("Months and " +
						      "Days part of Days in year are not matching. Internal error");
		    }

		  // One month option list is built once and shared by every row.
		  GenDataObjectList monthChoices = getMonthChoices();

		  for (i = 0; i < numMonths; i++) 
		    {
		      Integer m = (Integer)monthsOfDaysOfYear.get(i);
		      Integer d = (Integer)daysOfDaysOfYear.get(i);

		      // A pair with a null entry produces no row, but i still advances, so row IDs can
		      // skip an index.
		      if ((m != null) && (d != null)) 
			{
			  DictionaryData dayOfYear = new DictionaryData();
			  dayOfYear.put("monthInYear",m.toString());
			  dayOfYear.put("dayInMonth",d.toString());
			  // IDs carry the list index, e.g. the third pair gets MONTH2 and REMOVE2, which ties
			  // each control to its position in the yearly lists.
			  dayOfYear.put("monthID",new StringBuffer().append("MONTH").append(i).toString());
			  dayOfYear.put("removeDateID",new StringBuffer().append("REMOVE").append(i).toString());

			  dayOfYear.put("monthChoices",monthChoices);
			  dayOfYear.put("dayChoices",getDayChoices(m.intValue()));

			  dayInYearRow.addItem(dayOfYear);
			} // if

		    } // for
		    
		  // put extra row
		  
		  DictionaryData dayOfYear = new DictionaryData();
		  // The trailing blank row takes index numMonths, so with two pairs it becomes
		  // MONTH2/REMOVE2. Month and day -1 mark it as unselected, and getDayChoices(-1) gives it
		  // a single empty day option.
		  dayOfYear.put("removeDateID",new StringBuffer().append("REMOVE").append(i).toString());
		  dayOfYear.put("monthID",new StringBuffer().append("MONTH").append(i).toString());
		  dayOfYear.put("monthInYear", "-1");
		  dayOfYear.put("dayInMonth","-1");

		  dayOfYear.put("monthChoices", monthChoices);

		  dayOfYear.put("dayChoices", getDayChoices(-1));
		  dayInYearRow.addItem(dayOfYear);
		  
		  dict.put("dayInYearRow", dayInYearRow);
		  
		  String repeatIntervalDef = getRepeatIntervalDef();
		  
		  // getRepeatIntervalDef returns null for an unknown repeat type, and in that case
		  // repeatIntervalDef is left unset.
		  if (repeatIntervalDef != null) 
		    {
		      dict.put("repeatIntervalDef",repeatIntervalDef);
		    }
		  
		  // repeat until
		  
		  Calendar reCal = getEndDate();
		  Date re = null;
		  if (reCal!=null) {re=reCal.getTime();}
		  
		  // The repeat-until end fields follow the same pattern as the duration end, read from
		  // getEndDate.
		  if (re != null) 
		    {
		      
		      String dateStr = getEndDateSB();
		      dict.put("reDate",dateStr);
		      dict.put("reDateView", NLSUtil.getFormattedDate(
											  req.getSession().getServletContext(), req, re));
		      dict.put("reTime",getEndAmPmSB());
		      String hm = getEndHourSB();
		      dict.put("reHourSel",hm);
		      String mm = getEndMinuteSB();
		      dict.put("reMinSel",mm);
		    } // if
		  
		  String dateTip = getDateTip();
		  dict.put("dateTip", dateTip);
	}
    // END toDataObject


    private GenDataObjectList getMonthChoices(
    )
	{
		// Builds the month dropdown: first a localized prompt with value -1, matching the -1 that
		// the blank yearly row carries, then twelve localized names with values 0..11.
		GenDataObjectList monthChoices = new GenDataObjectList(false);

		ResourceBundle rbStd = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());

		String[] months = getMonthsOfYearSB();

		String[] monthValues = getMonthsOfYearValuesSB();
		// put the builtin data to dict
		DictionaryData monthChoice = new DictionaryData();
		monthChoice.put("text",rbStd.getString("SELECT_MONTH_PROMPT"));
		monthChoice.put("value","-1");
		monthChoices.addItem(monthChoice);

		for (int j = 0; j < months.length; j++) 
		    {
		      monthChoice = new DictionaryData();
		      monthChoice.put("text",months[j]);
		      monthChoice.put("value",monthValues[j]);
		      monthChoices.addItem(monthChoice);
		    } // for  

		return(monthChoices);

	}

    private GenDataObjectList getDayChoices(
					    int month
    )
	{

		// Pairs each day label from getDaysInMonthSB with the value at the same index from
		// getDaysInMonthValuesSB.
		GenDataObjectList dayChoices = new GenDataObjectList(false); 

		String[] days = getDaysInMonthSB(month);
		String[] dayValues = getDaysInMonthValuesSB(month);

		for (int j = 0; j < days.length; j++) 
		    {
		      DictionaryData dayChoice = new DictionaryData();
		      dayChoice.put("text",days[j]);
		      dayChoice.put("value",dayValues[j]);
		      dayChoices.addItem(dayChoice);
		    } // for

		return(dayChoices);

	}


    /**
     * Smallest gap in days between checked weekdays, wrapping from Sunday round to Monday; see
     * getMinDaysDifference.
     */
    int getMinDaysDifferenceInWeek(
    )
{
      return(getMinDaysDifference(true));
    }

    /**
     * Smallest gap between checked month days, treating the month as 31 slots.
     */
    int getMinDaysDifferenceInMonth(
    )
{
      return(getMinDaysDifference(false));
    }

    int getMinDaysDiffForDaysInYear(
    )
{
      // Finds the smallest distance in days between any two distinct yearly dates, comparing every
      // pair within the fixed non-leap year 2003. Gaps do not wrap across the year end, so
      // December 31 and January 1 count as 364. Example: January 31 and February 1 give 1. Fewer
      // than two distinct dates give -1.
      int minDiff = -1;

      ArrayList monthOfDaysInYear = getMonthsOfDaysOfYear();
      ArrayList dayOfDaysInYear = getDaysOfDaysOfYear();
      int size = monthOfDaysInYear.size();

      for (int i = 0; i < size - 1; i++) 
	{
	  int baseMonth = ((Integer) monthOfDaysInYear.get(i)).intValue();
	  int baseDay = ((Integer) dayOfDaysInYear.get(i)).intValue();

	  if ((baseMonth == Calendar.FEBRUARY) && (baseDay == -1)) 
	    {
	      baseDay = 28; //Not yet dealing with leap years - need to adjust for leap years
	    }

	  Calendar cal1 = Calendar.getInstance();
	  cal1.set(Calendar.MONTH, baseMonth);
	  cal1.set(Calendar.DATE, baseDay);
	  cal1.set(Calendar.YEAR, 2003);
	  Date baseDate = cal1.getTime();

	  for (int j = i+1; j < size; j++) 
	    {
	      int compareMonth = ((Integer) monthOfDaysInYear.get(j)).intValue();
	      int compareDay = ((Integer) dayOfDaysInYear.get(j)).intValue();

	      if ((compareMonth == Calendar.FEBRUARY) && (compareDay == -1)) 
		{
		  compareDay = 28; //Not yet dealing with leap years - need to adjust for leap years
		}

	      Calendar cal2 = Calendar.getInstance();
	      cal2.set(Calendar.MONTH, compareMonth);
	      cal2.set(Calendar.DATE, compareDay);
	      cal2.set(Calendar.YEAR, 2003);
	      Date compareDate = cal2.getTime();

	      // want absolute value of difference between dates
	      
	      // check that the window of days between the two dates is less than the minDiff 

	      long dayDiff = (compareDate.getTime()/86400000L) - (baseDate.getTime()/86400000L);
	      
	      // The difference comes from dividing each epoch time by 86400000, the number of
	      // milliseconds in a day. The sign is dropped because pairs arrive in list order, not
	      // date order.
	      if (dayDiff < 0) 
		{
		  dayDiff = dayDiff * -1;
		}
	      
	      int windowCount = (int) dayDiff;

	      // A zero window means the same date appears twice; it is skipped so it cannot become the
	      // minimum.
	      if (windowCount != 0 && 
		  ((minDiff == -1) ||
		   (windowCount < minDiff))) 
		{
		  minDiff = windowCount;
		} 
	    } // inner monthofdaysOfYear loop
	} // outer daysOfDaysOfYrloop

      return(minDiff);
      
    } // getMinDaysDiffForDaysInYear


    /**
     * For each checked index i, walks forward with wrap-around to the next checked index and keeps
     * the shortest step count. A lone checked day finds no other and keeps loopEnd (7 or 31), the
     * distance to its own next occurrence. No checked day gives -1. Example for a week with Monday
     * (0) and Thursday (3) checked: from 0 the walk takes 3 steps and from 3 it takes 4, so the
     * result is 3.
     */
    private 
    int getMinDaysDifference(
			     boolean inWeek
    ) 
{

      int minDiff = -1;

      // Month days use 31 slots whatever the month, and the last-day flag at -1 lies outside the
      // scan.
      int loopEnd = inWeek ? 7 : 31;

      for (int i = 0; i < loopEnd; i++) 
	{
	  boolean isChecked = false; 

	  if (inWeek) 
	    {
	      isChecked = getDayOfTheWeekSelected(i);
	    } 
	  else 
	    {
	      isChecked = getDayOfTheMonthSelected(i);
	    }

	  if (isChecked) 
	    {
	      // once we hit an element in the loop - the previous 
	      // loops will not know about the diff to avoid heavily 
	      // unoptimized algo - set minDiff to the length of loop
	      // which is 1 more than maximum diff can be
	      if (minDiff == -1) 
		{
		  minDiff = loopEnd; 
		}

	      // look for next set element; all clients care 
	      // about is minDiff to evaluate overlap conds
	      int j = i+1;

	      // normalize
	      j = j > (loopEnd - 1) ? (j % loopEnd) : j;

	      int dayWin = 0;

	      // In a do-while, continue jumps to the j != i test, so an unfinished walk stops after a
	      // full lap back to i.
	      do 
		{
		  boolean jChecked = false;

		  if (inWeek) 
		    {
		      jChecked = getDayOfTheWeekSelected(j);
		    } 
		  else 
		    {
		      jChecked = getDayOfTheMonthSelected(j);
		    }

		  dayWin++;

		  if (!jChecked) 
		    {
		      // normalize
		      j = j+1 > (loopEnd - 1) ? ((j + 1) % loopEnd) : j+1;
		      continue;

		    }

		  // The first checked j ends the walk either way; it lowers minDiff only when its step
		  // count is shorter.
		  if ((minDiff == -1) ||
		      (dayWin < minDiff)) 
		    {
		      minDiff = dayWin;
		      break;
		    } 

		  // since next outer element in i/j set is > to 
		  // the diff found in this inner loop - break out 

		  break;

		} while (j != i);

	    } // minDiff computation

	} // outerloop for days of the week

      return(minDiff);

    } // getMinDaysDifference

    // START methods Setters and Getters ---------------------------------------------------------------

    public
    boolean getShowRepeatUntilSB(
    )
{
      // Repeat-until controls apply to every repeat type except one-time, a null type included.
      if ("oneTimeOnly".equals(getRepeatTypeSB())) 
	{
	  return(false);
	} 
      else
	{
	  return(true);
	}

    } // getShowRepeatUntilSB

    public
    boolean getShowRepeatUntilTimeSB(
    )
{
      // Only the four fixed-interval types show a repeat-until time.
      boolean show = false;

      String repType = getRepeatTypeSB();

      if (BY_MINUTES.equals(repType) ||
	  BY_HOURS.equals(repType)   ||
	  BY_DAYS.equals(repType)    ||
	  BY_WEEKS.equals(repType)) 
	{
	  show = true;
	}

      return(show);

    } //    getShowRepeatUntilTimeSB

   // duration duration type

    public
    String getDurationTypeSB(
    )
{
      return m_durationType;
    } // getDurationTypeSB

    public
    void setDurationTypeSB(
			   String value
    )
{
      m_durationType = value;
    } // setDurationTypeSB

   // duration end date

    public
    Calendar getDurEndDate(
    )
{
      return m_durEndDate;
    } // getDurEndDate

    public
    void setDurEndDate(
		       final Calendar durEndDate
    )
{
      // Stores the caller's calendar object itself, so any later change the caller makes to it
      // shows up here; it then passes the calendar to roundOff.
      m_durEndDate = durEndDate;
      roundOff(m_durEndDate);
    } // setDurEndDate

    /**
     * This initializer runs before the constructor body, which then replaces the value with
     * INDEF_DURATION.
     */
    private String m_durationType = INTERVAL_DURATION;

    public
    void setDurEndDateSB(
			 String value
			 ) throws ParseException
    {
        // Takes only year, month and day from the parsed text and writes them into the existing
        // duration end, so its hour, minute and AM/PM stay as they were. m_durEndDate must already
        // be set. A parse failure throws ParseException before anything changes.
        Calendar call=new GregorianCalendar();
        Date dt = parseDate(value);
        call.setTime(dt);
        m_durEndDate.set(Calendar.YEAR,call.get(Calendar.YEAR));
        m_durEndDate.set(Calendar.MONTH,call.get(Calendar.MONTH));
        m_durEndDate.set(Calendar.DAY_OF_MONTH,call.get(Calendar.DAY_OF_MONTH));
    } // setDurEndDateSB

   // duration end date time

    public
    String getDurEndHourSB(
    )
{
      // Calendar.HOUR is the 12-hour field (0..11); the AM/PM half is read separately by
      // getDurEndAmPmSB.
      return(getCalendarField(m_durEndDate,Calendar.HOUR));
    } // getDurEndHourSB

    public
    void setDurEndHourSB(
			 String value
    )
{
      setCalendarField(m_durEndDate,Calendar.HOUR, value);
    } // setDurEndHourSB

    public
    String getDurEndMinuteSB(
    )
{
      return(getCalendarField(m_durEndDate,Calendar.MINUTE));
    } // getDurEndMinuteSB

    public
    void setDurEndMinuteSB(
			   String value
    )
{
      setCalendarField(m_durEndDate,Calendar.MINUTE, value);
    } // setDurEndMinuteSB

    public
    String getDurEndAmPmSB(
    )
{
      return getAMPMStringValue(m_durEndDate.get(Calendar.AM_PM));
    } // getDurEndAmPmSB

    public
    void setDurEndAmPmSB(
			 String value
    )
{
      // An invalid value throws from getCalendarAMPM and leaves the calendar as it was.
      m_durEndDate.set(Calendar.AM_PM, getCalendarAMPM(value));
    } // setDurEndAmPmSB

    public
    String[] getRepeatChoicesSB(
    )
{

      // Labels for the repeat dropdown, index-aligned with getRepeatChoiceValuesSB. The WEEKLY
      // label at index 5 stands for BY_WEEK_DAYS.
      String[] repeatChoices = new String[8];

      ResourceBundle rbStd = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());

      repeatChoices[0] = rbStd.getString("DO_NOT_REPEAT");

      repeatChoices[1] = rbStd.getString("BY_MINUTES");

      repeatChoices[2] = rbStd.getString("BY_HOURS");

      repeatChoices[3] = rbStd.getString("BY_DAYS");

      repeatChoices[4] = rbStd.getString("BY_WEEKS");

      repeatChoices[5] = rbStd.getString("WEEKLY");

      repeatChoices[6] = rbStd.getString("MONTHLY");

      repeatChoices[7] = rbStd.getString("YEARLY");

      return(repeatChoices);
    } // getRepeatChoicesSB

    public 
    String[] getRepeatChoiceValuesSB(
    )
{

      // Values in the same order as the getRepeatChoicesSB labels. Reordering one array without
      // the other pairs the wrong label with each value.
      String[] repeatChoiceValues = new String[8];

      repeatChoiceValues[0] = "oneTimeOnly";
      repeatChoiceValues[1] = BY_MINUTES;
      repeatChoiceValues[2] = BY_HOURS;
      repeatChoiceValues[3] = BY_DAYS;
      repeatChoiceValues[4] = BY_WEEKS;
      repeatChoiceValues[5] = BY_WEEK_DAYS;
      repeatChoiceValues[6] = MONTHLY;
      repeatChoiceValues[7] = YEARLY;

      return(repeatChoiceValues);

    } 

    public
    String[] getRepeatOnlyChoicesSB(
    )
{

      // Same as getRepeatChoicesSB without the one-time entry, so every index here is one lower.
      String[] repeatChoices = new String[7];

      ResourceBundle rbStd = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());

      repeatChoices[0] = rbStd.getString("BY_MINUTES");

      repeatChoices[1] = rbStd.getString("BY_HOURS");

      repeatChoices[2] = rbStd.getString("BY_DAYS");

      repeatChoices[3] = rbStd.getString("BY_WEEKS");

      repeatChoices[4] = rbStd.getString("WEEKLY");

      repeatChoices[5] = rbStd.getString("MONTHLY");

      repeatChoices[6] = rbStd.getString("YEARLY");

      return(repeatChoices);
    } // getRepeatOnlyChoicesSB

    public 
    String[] getRepeatOnlyChoiceValuesSB(
    )
{

      String[] repeatChoiceValues = new String[7];

      repeatChoiceValues[0] = BY_MINUTES;
      repeatChoiceValues[1] = BY_HOURS;
      repeatChoiceValues[2] = BY_DAYS;
      repeatChoiceValues[3] = BY_WEEKS;
      repeatChoiceValues[4] = BY_WEEK_DAYS;
      repeatChoiceValues[5] = MONTHLY;
      repeatChoiceValues[6] = YEARLY;

      return(repeatChoiceValues);

    } // getRepeatOnlyChoiceValuesSB


    public
    DataObjectList getDaysOfWeekSB(
    )
{
      // Builds seven weekday checkboxes, Monday first. Each is named dayOfWeek plus its index and
      // checked from m_daysOfWeek, so index 0 means Monday throughout this bean.
      DictionaryData[] daysOfWeek = new DictionaryData[7];
      // start the week on Monday
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

      int d = 0;

      SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEEEE", getLocale());

      dateFormatter.setCalendar(calendar);

      for (d = 0; d < 7; d++) 
	{
	  daysOfWeek[d] = new DictionaryData();
	  // EEEEEE: Tuesday
	  daysOfWeek[d].put("text", dateFormatter.format(calendar.getTime()));
	  calendar.add(Calendar.DAY_OF_WEEK, 1);
	  daysOfWeek[d].put("name", "dayOfWeek" + d);
	  boolean isChecked = getDayOfTheWeekSelected(d);
	  daysOfWeek[d].put("checked", isChecked ? Boolean.TRUE : Boolean.FALSE);
	}

      return(new ArrayDataSet(daysOfWeek));
    } // getDaysOfWeekSB

    public 
    HashMap getDaysOfTheWeek(
    )
{
      return(m_daysOfWeek);
    } 

    // configure day of week setting; true indicates checked

    public
    void setDayOfTheWeek(
			 int day,
			 boolean sel
    )
{
      // Only 0..6 are accepted, and an out-of-range day throws before the map changes. Unchecking
      // stores FALSE instead of removing the key, which reads the same as an absent key.
      if ((day < 0) || (day > 6)) 
	{
	  throw new IllegalArgumentException("Illegal day value - has to between 0-6");
	}
      m_daysOfWeek.put(new Integer(day),(sel ? Boolean.TRUE : Boolean.FALSE));
    } 

    // day of week setting; true indicates checked

    public
    boolean getDayOfTheWeekSelected(
				    int day
    )
{
      // An index that was never set, or one outside 0..6, reads as unchecked.
      Boolean selected = (Boolean) m_daysOfWeek.get(new Integer(day));

      if (selected == null) 
	{
	  return(false);
	}

      return(selected.booleanValue());       
    } // 

    public
    DataObjectList getFirstWeekOfMonthSB(
    )
{
      // Each week-of-month grid shows seven checkboxes. This first one covers indexes 0..6,
      // labelled 1..7; the next grids shift by 7, 14 and 21.
      DictionaryData[] days = new DictionaryData[7];
      int d = 0;
      for (d = 0; d < 7; d++) 
	{
	  days[d] = new DictionaryData();
	  days[d].put("text", ((d + 1) + ""));
	  days[d].put("name", "dayOfMonth" + d);
	  boolean isChecked = getDayOfTheMonthSelected(d);
	  days[d].put("checked", isChecked ? Boolean.TRUE : Boolean.FALSE);
	} // for
      return(new ArrayDataSet(days));

    }

    public
    DataObjectList getSecondWeekOfMonthSB(
    )
{
      DictionaryData[] days = new DictionaryData[7];
      int d = 0;
      for (d = 0; d < 7; d++) 
	{
	  days[d] = new DictionaryData();
	  days[d].put("text", ((d + 8) + ""));
	  days[d].put("name", "dayOfMonth" + (d + 7));
	  boolean isChecked = getDayOfTheMonthSelected(d + 7);
	  days[d].put("checked", isChecked ? Boolean.TRUE : Boolean.FALSE);
	} // for
      return(new ArrayDataSet(days));

    }

    public 
    DataObjectList getThirdWeekOfMonthSB(
    )
{
      DictionaryData[] days = new DictionaryData[7];

      int d = 0;
      for (d = 0; d < 7; d++) 
	{
	  days[d] = new DictionaryData();
	  days[d].put("text", ((d + 15) + ""));
	  days[d].put("name", "dayOfMonth" + (d + 14));
	  boolean isChecked = getDayOfTheMonthSelected(d + 14);
	  days[d].put("checked", isChecked ? Boolean.TRUE : Boolean.FALSE);
	} // for

      return(new ArrayDataSet(days));

    }

    public
    DataObjectList getFourthWeekOfMonthSB(
    )
{
      DictionaryData[] days = new DictionaryData[7];

      int d = 0;
      for (d = 0; d < 7; d++) 
	{
	  days[d] = new DictionaryData();
	  days[d].put("text", ((d + 22) + ""));
	  days[d].put("name", "dayOfMonth" + (d + 21));
	  boolean isChecked = getDayOfTheMonthSelected(d + 21);
	  days[d].put("checked", isChecked ? Boolean.TRUE : Boolean.FALSE);
	} // for

      return(new ArrayDataSet(days));

    }

    public
    DataObjectList getFifthWeekOfMonthSB(
    )
{
      DictionaryData[] days = new DictionaryData[7];

      int d = 0;
      // The fifth row holds days 29..31 (indexes 28..30), three hidden fillers and, in the last
      // column, the LAST checkbox for index -1, which keeps the seven-column layout.
      for (d = 0; d < 3; d++) 
	{
	  days[d] = new DictionaryData();
	  days[d].put("text", ((d + 29) + ""));
	  days[d].put("name", "dayOfMonth" + (d + 28));
	  boolean isChecked = getDayOfTheMonthSelected(d + 28);
	  days[d].put("checked", isChecked ? Boolean.TRUE : Boolean.FALSE);
	} // for

      // fill the remaining 3 blanks
      for (d = 3; d < 6; d++) 
	{
	  days[d] = new DictionaryData();
	  days[d].put("rendered", "false");
	} // for

      ResourceBundle rbStd = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());
      days[6] = new DictionaryData();
      days[6].put("text", rbStd.getString("LAST"));
      days[6].put("name", "dayOfMonth-1");
      boolean neChecked = getDayOfTheMonthSelected(-1);
      days[6].put("checked",neChecked ? Boolean.TRUE : Boolean.FALSE);
      return(new ArrayDataSet(days));

    } // getFifthWeekOfMonthSB

    public 
    HashMap getDaysOfTheMonth(
    )
{
      return(m_daysOfMonth);
    }

    // configure day of month setting; true indicates checked

    public
    void setDayOfTheMonth(
			 int day,
			 boolean sel
    )
{
      // Accepts -1 for the last day and 0..30 for days 1..31; any other value throws.
      if ((day < -1) || (day > 30)) 
	{
	  throw new IllegalArgumentException("Illegal day value - has to between -1-30");
	}
      m_daysOfMonth.put(new Integer(day),(sel ? Boolean.TRUE : Boolean.FALSE));
    } 

    // day of month setting; true indicates checked

    public
    boolean getDayOfTheMonthSelected(
				     int day
    )
{
      Boolean selected = (Boolean) m_daysOfMonth.get(new Integer(day));
      if (selected == null) 
	{
	  return(false);
	}
      return(selected.booleanValue());
    } 

    // methods for yearly repeat ---------------------------------------------------------------


  // Holds selected months and days for Yearly case


  private ArrayList m_monthOfDaysInYear = new ArrayList();
  /**
   * Parallel lists for yearly repeats: entry i of the month list, a Calendar month constant 0..11,
   * goes with entry i of the day list, 1..31 or -1 for the last day. toDataObject requires the two
   * lists to be the same length.
   */
  private ArrayList m_dayOfDaysInYear = new ArrayList();

    public
    ArrayList getMonthsOfDaysOfYear(
    )
{
      // Returns the live list, so a caller that adds to it changes this bean.
      return(m_monthOfDaysInYear);
    }

    public
    void setMonthsOfDaysOfYear(
			       ArrayList months
    )
{
      // Replaces the list reference without copying it; the days list must then be given the same
      // length.
      m_monthOfDaysInYear = months;
    }

    public
    ArrayList getDaysOfDaysOfYear(
    )
{
      return(m_dayOfDaysInYear);
    }

    public
    void setDaysOfDaysOfYear(
			     ArrayList days
    )
{
      m_dayOfDaysInYear = days;
    }

    // month and day choices for yearly cases

    public 
    String[] getMonthsOfYearSB(
    )
{
      // Localized full month names, January first. Index d matches the value at the same index
      // from getMonthsOfYearValuesSB.
      String[] months = new String[12];

      // start the calendar in January
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.MONTH, Calendar.JANUARY);
      SimpleDateFormat dateFormatter = new SimpleDateFormat("MMMMM", getLocale());
      dateFormatter.setCalendar(calendar);
      for (int d = 0; d < 12; d++) 
	{
	  // MMMMM: May
	  months[d] = dateFormatter.format(calendar.getTime());
	  calendar.add(Calendar.MONTH, 1);
	}

      return(months);
    }

    // month and day values for yearly cases

    public 
    String[] getMonthsOfYearValuesSB(
    )
{
      // Values are the Calendar month numbers as text, from "0" for January to "11" for December.
      String[] months = new String[12];

      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.MONTH, Calendar.JANUARY);
      for (int d = 0; d < 12; d++) 
	{
	  int cMonth = calendar.get(Calendar.MONTH);
	  months[d] = new StringBuffer().append(cMonth).append("").toString();
	  calendar.add(Calendar.MONTH, 1);
	}
      return(months);
    } 

    public 
    String[] getDaysInMonthSB(
			      int month
    )
{
      // Day labels for one month. Month -1, the blank yearly row, gets a single empty label.
      // February gets 28 numbers plus the LAST word at index 28, whatever the year.
      String[] array = null;

      if (month == -1) 
	{
	  array = new String[1];
	  ResourceBundle rbStd = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());
	  array[0] = "";
	  return(array);
	} // ;

      if (month == Calendar.FEBRUARY) 
	{
	  array = new String[29];
	  int extra = 0;
	  for (int i = 0; i < 29; i++) 
	    {
	      if (i == 28) 
		{
		  ResourceBundle rbStd = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), getLocale());

		  array[i] = rbStd.getString("LAST");

		  extra = 1;
		} // if
	      else 
		{
		  array[i] = new StringBuffer().append((i + 1) + extra).append("").toString();
		}
	    } // for
	} // if
      else 
	{
	  // Other months count their days in the current year by stepping from day 1 until the month
	  // changes. Example: April gives 30 labels, "1" to "30".
	  int dayCount = 0;
	  Calendar calendar = Calendar.getInstance();
	  calendar.set(Calendar.MONTH, month);
	  calendar.set(Calendar.DAY_OF_MONTH, 1);
	  // count days until the calendar rolls into the next month
	  for (int cMonth = month; cMonth == month; 
	       cMonth = calendar.get(Calendar.MONTH)) 
	    {
	      dayCount++;
	      calendar.add(Calendar.DAY_OF_MONTH, 1);
	    }
	  array = new String[dayCount];
	  for (int d = 0; d < dayCount; d++) 
	    {
	      array[d] = new StringBuffer().append((d + 1)).append("").toString();
	    }
	} // else

      return(array);
    } // getDaysInMonthSB
    
    public 
    String[] getDaysInMonthValuesSB(
				    int month
    )
{
      // Day values that match the getDaysInMonthSB labels by index: plain day numbers, with
      // February's last slot set to "-1", the value the yearly day list uses for the last day.
      String[] array = null;
      if (month == -1) 
	{
	  array = new String[1];
	  array[0] = "-99";
	} 

      if (month == Calendar.FEBRUARY) 
	{
	  array = new String[29]; // for leap year's sake
	  for (int i = 0; i < 28; i++) 
	    {
	      array[i] = new StringBuffer().append((i + 1)).append("").toString();
	    } // for
	  array[28] = "-1"; // special LAST value 
	} // if
      else 
	{
	  int dayCount = 0;
	  Calendar calendar = Calendar.getInstance();
	  calendar.set(Calendar.MONTH, month);
	  calendar.set(Calendar.DAY_OF_MONTH, 1);
	  // count days until the calendar rolls into the next month
	  for (int cMonth = month; cMonth == month; 
	       cMonth = calendar.get(Calendar.MONTH)) 
	    {
	      dayCount++;
	      calendar.add(Calendar.DAY_OF_MONTH, 1);
	    }
	  array = new String[dayCount];
	  for (int d = 0; d < dayCount; d++) 
	    {
	      array[d] = new StringBuffer().append((d + 1)).append("").toString();
	    }
	} // else

      return(array);
    } // getDaysInMonthValuesSB

    // NOTE: Always in AMPM
    Calendar getDate(
		     String datePart,
		     int hourPart,
		     int minPart,
		     String merPart
    )
{
      // Builds a calendar from a date string and 12-hour clock parts. A null or unparseable date
      // returns null, and a bad AM/PM string throws IllegalArgumentException.
      if (datePart == null) 
	{
	  return(null);
	}
      Date dateD = null;
      try 
	{
	  dateD = parseDate(datePart);
	}
      catch (ParseException parseE) {;}

      if (dateD == null) 
	{
	  return(null);
	}

      Calendar cal = Calendar.getInstance();
      cal.setTime(dateD);
      // Calendar.HOUR runs 0..11, so 12 maps to 0: 12 am becomes midnight and 12 pm becomes noon.
      if (hourPart == 12) 
	{
	  hourPart = 0;
	}
      cal.set(Calendar.HOUR, hourPart);
      cal.set(Calendar.MINUTE, minPart);
      cal.set(Calendar.AM_PM, getCalendarAMPM(merPart));
      return(cal);
    } // getDate(string, int,int...

    public Object clone() {
      BlackoutScheduleBean cloned = (BlackoutScheduleBean) super.clone();
      // The calendar, yearly lists and day maps are cloned so the copy can change them without
      // changing this bean.
      if (m_durEndDate != null) {
        cloned.m_durEndDate = (Calendar) m_durEndDate.clone();
      }
      // The map and list copies are shallow, but they hold only Boolean and Integer values, which
      // cannot be changed in place.
      cloned.m_daysOfWeek = (HashMap) m_daysOfWeek.clone();
      cloned.m_daysOfMonth = (HashMap) m_daysOfMonth.clone();
      // The yearly lists can be set to null through their setters, hence these checks. The day
      // maps are assigned only at construction and in clone, so they are copied without a check.
      if (m_monthOfDaysInYear != null) {
        cloned.m_monthOfDaysInYear = (ArrayList) m_monthOfDaysInYear.clone();
      }
      if (m_dayOfDaysInYear != null) {
        cloned.m_dayOfDaysInYear = (ArrayList) m_dayOfDaysInYear.clone();
      }
      
      return cloned;
    }
  } // Class BlackoutScheduleBean
