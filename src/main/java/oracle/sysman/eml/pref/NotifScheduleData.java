/*
 * Supplies page data for the notification-schedule screens and handles their form events: get*
 * methods fill a DictionaryData per page, and do* methods process events and pick the next page,
 * returning through doNull. A schedule is a [week][day][hour] array of comma-separated addresses,
 * up to 8 weeks long, which getScheduleDefination loads from per-address Y/N masks. Editing keeps
 * its state in the cache entry notifScheduleCache: doEdit fills it, doContinue, doBatchFillin,
 * doGoto and doBack update it, and doFinish rebuilds the masks that setSchedule saves.
 * Non-privileged users always work on their own schedule; privileged users may pick another user.
 */
package oracle.sysman.eml.pref;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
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
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * All members are static and this code never creates an instance, so calls share state only
 * through request attributes, page properties and the notifScheduleCache entry held by
 * NotifRulesPref.
 */
public class NotifScheduleData implements Constants
{
  // tracing category
  private static final Category m_log = Category.getInstance(NotifScheduleData.class);

  /**
   * Upper bound on a schedule's length in weeks. It is the first dimension of every schedule
   * array, the number of choices on the duration list, and the range (0 to 7) that week indices
   * from requests are clamped to.
   */
  private static final int MAX_DURATION_WEEKS = 8;
  /**
   * How many time slots per address the invalid-address page lists. When an address has more, the
   * last shown position is replaced by a count of the rest, so 5 slots show two slots and then '+3
   * others'.
   */
  private static final int MAX_SLOTS_SHOWN = 3;

  // attribute name
  private static final String DURATION_WEEKS = "durationWeeks";
  /**
   * Like DURATION_WEEKS, these name entries in the cached DictionaryData. DURATION_WEEKS,
   * CURRENT_WEEK, START_TIME, END_TIME, DAYS_VALUE and WEEKS_VALUE are stored as decimal strings
   * and parsed back with Integer.parseInt. START_DATE holds a Date, SCHEDULE_EMAILS the
   * [week][day][hour] String array, and doFinish writes the two maps.
   */
  private static final String START_DATE = "startDate";
  private static final String REPLACING = "replacing";
  private static final String CURRENT_WEEK = "currentWeek";
  private static final String EMAIL_ADDRESSES = "emailAddresses";
  private static final String SCHEDULE_EMAILS_MAP = "scheduleEmailsMap";
  private static final String INVALID_EMAILS_MAP = "invalidEmailsMap";
  private static final String UPDATED_BY = "updatedBy";
  private static final String UPDATED_TIME = "updatedTime";
  private static final String START_TIME = "startTime";
  private static final String END_TIME = "endTime";
  private static final String DAYS_VALUE = "daysValue";
  private static final String WEEKS_VALUE = "weeksValue";
  private static final String BATCH_EMAILS = "batchEmails";
  private static final String SCHEDULE_EMAILS = "scheduleEmails";
  private static final String SUSPENDED_DATES = "suspendedDates";

  // request hint
  private static final String BATCH_FILLIN_ERR = "batchFillinErr";
  /**
   * Request-attribute keys: a handler sets one of these before routing to a page, and that page's
   * data method reads it in the same request to show an error or preset a field.
   */
  private static final String NO_EMAIL_ERR = "noEmailAddrErr";
  private static final String NOT_DEFINED_ERR = "notDefinedErr";
  private static final String INVALID_USER_ERR = "invalidUserErr";
  private static final String INVALID_USER = "invalidUser";
  private static final String SUSPENDED_NOTIF_ERR = "suspendedNotifErr";
  private static final String SUSPENDED_START_DATE = "suspendedStartDate";
  private static final String SUSPENDED_END_DATE = "suspendedEndDate";
  private static final String SCHEDULE_SAVE_ERR = "scheduleSaveErr";

  // constants
  private static final String TIME_AM = "am";
  /**
   * Compared only in getScheduleDetails, to decide which am/pm radio flags to set.
   */
  private static final String TIME_PM = "pm";

  /**
   * Page-property names. On the details page 'date' is a day index from 0 to 6 and 'week' is a
   * week index. On the cell page reached from the calendar, 'date' is a signed day offset from
   * today. 'time' is always an hour from 0 to 23.
   */
  private static final String WEEK_PROPERTY = "week";
  private static final String DATE_PROPERTY = "date";
  private static final String TIME_PROPERTY = "time";

  /**
   * Keys shared by request attributes, page properties and event parameters. USER_SHOWN carries
   * the user whose schedule is on screen, and NEXT_ACTION names the handler that doChangeUser
   * resumes after switching users.
   */
  private static final String USER_SHOWN = "userShown";
  private static final String DATE_SHOWN = "dateShown";
  private static final String NEXT_ACTION = "nextAction";

  /**
   * Marks an hour as selected in a mask string. getScheduleDefination reacts only to this
   * character, and setSchedule sends an empty mask when a mask contains none of it.
   */
  private static final char SCHEDULE_YES = 'Y';
  private static final String EMAIL_ADDR_SEP = ",";

  /**
   * Passed as the schedule name to every stored procedure call in this class, so reads, saves and
   * suspension updates all address the same single schedule per user.
   */
  private static final String DEFAULT_SCHEDULE_NAME = " ";
  /**
   * One week of a per-address mask, one character per hour. doFinish concatenates one copy per
   * week of the duration and writes 'Y' at index week*168 + day*24 + hour, so each copy has to
   * span 7*24 positions.
   */
  private static final String DEFAULT_EMAIL_SCHEDULE =
    "NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN";

  // css styles
  private static final String HAS_EMAILS_STYLE = "OraBGAccentMedium";
  /**
   * Style class names for calendar cells and the legend. Cells in the suspended period get the
   * dark style, and every other cell of a defined schedule gets HAS_EMAILS_STYLE.
   */
  private static final String SUSPENDED_EMAIL_STYLE = "OraBGAccentVeryDark";
  private static final String NO_BG_COLOR_STYLE = "OraBGAccentLight";

  /**
   * Monday-first day keys. They prefix the grid row keys (lovMonEmails, lovMonDest, lovMonStyle)
   * and the posted field names such as 'scheduleTable:lovMon:9'. Their index is the day index used
   * as the second dimension of the schedule array.
   */
  private static final String[] LOV_WEEKDAY_NAMES = {"lovMon", "lovTue", "lovWed", "lovThu", "lovFri", "lovSat", "lovSun"};
  /**
   * Bit flags for the day and week checkboxes. Entry i is the value of checkbox i, and an item
   * counts as selected when VALUES[i] & mask is non-zero. Example: checking Monday and Wednesday
   * posts 1 and 4, which doBatchFillin ORs into daysValue 5.
   */
  private static final int[] VALUES = {0x0001, 0x0002, 0x0004, 0x0008, 0x0010, 0x0020, 0x0040, 0x0080, 0x0200, 0x0400};
  /**
   * Calendar constants in the same Monday-first order. Loops scan this array to turn
   * Calendar.DAY_OF_WEEK into a day index, so Sunday becomes 6 rather than Calendar's 1.
   */
  private static final int[] DAY_OF_WEEK_VALUES =
          {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
           Calendar.SATURDAY, Calendar.SUNDAY};
  /**
   * 86,400,000 fits in an int, and because the field is a long, products such as (j - index) *
   * MS_PER_DAY are computed in long. Day counts are derived by dividing millisecond differences by
   * this value and truncating.
   */
  private static final long MS_PER_DAY = 1000 * 60 * 60 * 24;
  /**
   * Fixed date that getSampleDate formats in the client's medium date style, to show users the
   * expected input format.
   */
  private static final Timestamp S_SAMPLE_DATE = java.sql.Timestamp.valueOf("2002-10-31 00:00:00.00");

  /**
   * Keeps the current page and sets its help topic by exact page name. For the user-selection page
   * it copies the posted userChoice into the 'search' property that getUsersData filters on. The
   * other handlers, except doSearchUser, return through this method, directly or through another
   * handler, so the help topic follows whichever page they route to.
   */
  public static EventResult doNull(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doNull: IN");

    String pageName = page.getName();

    HttpServletRequest request = context.getServletRequest();
		if( m_log.isDebugEnabled() )
      m_log.debug("setting help for page: " + pageName );

    // Page names without a branch here get no help topic.
    if ("pref/schedule".equals(pageName)) {
      Help.setHelpTopic( context, "oem_admin_cs_notification_schedule");
    } else if ("pref/scheduleEmails".equals(pageName)) {
      Help.setHelpTopic( context, "oem_admin_cs_notification_schedule_defn_email_address" );
    } else if ("pref/scheduleInfo".equals(pageName)) {
      Help.setHelpTopic( context, "oem_admin_cs_notification_edit_schedule_defn_time" );
    } else if ("pref/scheduleDetails".equals(pageName)) {
      Help.setHelpTopic( context, "oem_admin_cs_notification_schedule_defn_email" );
    } else if ("pref/scheduleView".equals(pageName)) {
      Help.setHelpTopic( context, "oem_admin_cs_notification_view_schedule_defn" );
    } else if ("pref/scheduleEx".equals(pageName)) {
      Help.setHelpTopic( context, "oem_admin_cs_notification_suspend" );
    }else if( "pref/invalidEmails".equals(pageName) ) {
      Help.setHelpTopic ( context, "oem_admin_cs_notification_schedule_invalid_email" );

    } else if( "pref/selectUsers".equals(pageName) ) {
      // load the value from select user page to the schedule page
      page.setProperty("search", event.getParameter("userChoice"));

    }

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doNull: OUT");

    return new EventResult(page);
	}

  /**
   * Produces the 'sample' hint text by formatting the fixed sample date in the client locale's
   * medium date style and inserting it into the EXAMPLE_DATE message. The hint uses the same style
   * that DateFormat.parse expects elsewhere in this class.
   */
  public static DataObject getSampleDate(
    RenderingContext context, String dataId, String dataName)
  {
    HttpServletRequest request =
      BajaRenderingContext.getBajaContext(context).getServletRequest();

		Locale locale =NLSUtil.getClientLocale(request);
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

    String sampleDate = dateFormat.format(S_SAMPLE_DATE) + "";
    Object []sampleArgs = {sampleDate};

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    DictionaryData sampleData = new DictionaryData();
    sampleData.put("sample", MessageFormat.format(res.getString("EXAMPLE_DATE"), sampleArgs));

    return sampleData;
  }

  /**
   * Builds the main calendar page: the Monday-to-Sunday week containing the shown date, with 24
   * hourly rows. Each cell holds the addresses that the repeating schedule assigns to that date
   * and hour, plus a link to the cell page and suspended-period styling. The page also gets error
   * messages set by handlers, the duration and suspension texts, and column and row labels.
   */
  public static DataObject getScheduleData(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleData(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bCtx.getServletRequest();

    String dateStr = (String)request.getAttribute(DATE_SHOWN);
    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

    if( m_log.isDebugEnabled() )
      m_log.debug("dateStr=" + dateStr + " userShown=" + userShown + " currentOwner=" + currentOwner);

	  // Only a privileged user may view another user's schedule. Everyone else, and a privileged
	  // user who has not chosen a user, sees the login owner's schedule.
	  if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    DictionaryData data = new DictionaryData();

    data.put("loginUser", currentOwner);
    data.put(USER_SHOWN, userShown);

    String header = res.getString("NOTIFICATION_SCHEDULE");
    // The header names the shown user only when it differs from the login owner. The comparison
    // ignores case because getUserShown upper-cases its result.
    if( !userShown.equalsIgnoreCase(currentOwner) )
      header += (" - " + userShown);

    data.put("header", header);

    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));

 		Locale locale =NLSUtil.getClientLocale(request);
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

    Date dateShown = null;

    // dateStr comes from doChangeDate as the user typed it. A value that fails to parse is logged,
    // and the page falls back to today.
    if( (dateStr != null) && (dateStr.trim().length() > 0) ) {
      try {
        dateShown = dateFormat.parse(dateStr);

      } catch (Exception e) {
        m_log.error(e);
      }
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("dateShown=" + dateShown + " dateStr=" + dateStr);

    // Formatting and reparsing through a date-only format drops the time of day and leaves local
    // midnight, so the day differences computed below come out as whole days.
    if( dateShown == null ) {
      Date dateToday = new Date();
      String dateTodayStr = dateFormat.format(dateToday);
      // make sure there is no timestamp
      try{
        dateToday = dateFormat.parse(dateTodayStr);

      } catch (Exception e) {
        m_log.error(e);
      }

      dateShown = dateToday;
      dateStr = dateFormat.format(dateShown);
    }

    // Set by doEdit when the user has no email addresses. The message links to the user's own
    // preferences page or, when someone else's schedule is shown, to the edit-user page for that
    // user.
    Boolean noEmailErr = (Boolean)request.getAttribute(NO_EMAIL_ERR);
    if( m_log.isDebugEnabled() )
      m_log.debug("noEmailErr=" + noEmailErr);
    if( (noEmailErr != null) && (noEmailErr.booleanValue()) ) {
      data.put("noEmailErr", "true");
      Object []msgArgs = {userShown};
      data.put("noEmailErrMsg", MessageFormat.format(res.getString("NO_EMAIL_ERROR"), msgArgs));

      String servletDest = BajaUtil.getServletContextPath(bCtx, "pref/userPreferences");
      String pageDest = PageUtil.getDestination(servletDest, null, null);

      if( !userShown.equalsIgnoreCase(currentOwner) ) {
        servletDest = BajaUtil.getServletContextPath(bCtx, "admin/rep/editUser");
        ArrayMap propNameMap = new ArrayMap(3);
        propNameMap.put("operation", "edit");
        propNameMap.put("userName", userShown);
        pageDest = PageUtil.getDestination(servletDest, propNameMap, null);
      }

      if( m_log.isDebugEnabled() )
        m_log.debug("userPrefDest pageDest=" + pageDest);

      data.put("userPrefDest", pageDest);
    }

    // Set by doView when the user asks to view a schedule that does not exist.
    Boolean notDefinedErr = (Boolean)request.getAttribute("notDefinedErr");
    if( m_log.isDebugEnabled() )
      m_log.debug("notDefinedErr=" + notDefinedErr);
    if( (notDefinedErr != null) && (notDefinedErr.booleanValue()) )
      data.put("notDefinedErr", "true");

    Boolean invalidUserErr = (Boolean)request.getAttribute("invalidUserErr");
    if( m_log.isDebugEnabled() )
      m_log.debug("invalidUserErr=" + invalidUserErr);
    // Set by doChangeUser when the typed name matched no user. The rejected name is inserted into
    // the message, or an empty string when the attribute is absent.
    if( (invalidUserErr != null) && (invalidUserErr.booleanValue()) ) {
      data.put("invalidUserErr", "true");
      String invalidUser = (String)request.getAttribute(INVALID_USER);
      if( invalidUser == null )
        invalidUser = "";

      Object []msgArgs = {invalidUser};
      data.put("invalidUserMsg", MessageFormat.format(res.getString("INVALID_USER_MSG"), msgArgs));
    }

    // Defaults for when no schedule exists: one week, and a null scheduleEmails, which makes every
    // cell below blank.
    int duration = 1;
    Date startDate = null;
    String[][][] scheduleEmails = null;
    ArrayList emailAddresses = null;
    Date []suspendedDates = null;
    Date suspendedStart = null;
    Date suspendedEnd = null;

    // getScheduleDefination returns {duration, start date, [week][day][hour] addresses, address
    // list, {suspend start, suspend end}, updated by, updated time}. A null start date means no
    // schedule row came back, which is also the result when the query fails.
    Object[] scheduleDef = getScheduleDefination(bCtx, userShown);
    if( scheduleDef[1] == null ) {
      data.put("scheduleDefined", "false");
      data.put("showNotDefinedErr", "true");
      data.put("editLabel", res.getString("DEFINE_NOTIFICATION_SCHEDULE"));
      data.put("scheduleText", res.getString("SCHEDULE_NOT_DEFINED_MSG"));

      startDate = new Date();
      String startDateStr = dateFormat.format(startDate);
      // make sure there is no timestamp
      try{
        startDate = dateFormat.parse(startDateStr);

      } catch (Exception e) {
        m_log.error(e);
      }

    } else {
      data.put("scheduleDefined", "true");
      data.put("showNotDefinedErr", "false");
      data.put("editLabel", res.getString("EDIT_NOTIFICATION_SCHEDULE"));
      data.put("scheduleText", res.getString("SCHEDULE_TEXT"));

      duration = ((Integer)scheduleDef[0]).intValue();
      startDate = (Date)scheduleDef[1];
      scheduleEmails = (String[][][])scheduleDef[2];
      suspendedDates = (Date[])scheduleDef[4];
      // Index 4 is always a two-element array, although either date inside it may be null.
      suspendedStart = suspendedDates[0];
      suspendedEnd = suspendedDates[1];

      // generate text for duration
      if( duration == 1 )
        data.put("duration", res.getString("LABEL_1_WEEK"));

      else {
        // Multi-week durations use the LABEL_N_WEEKS pattern with the count as its argument.
        Object []params = {duration + ""};
        data.put("duration", MessageFormat.format(res.getString("LABEL_N_WEEKS"), params));
      }
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("duration=" + duration + " startDate=" + startDate);

    // generate text for disabling period
    if( (suspendedStart != null) && (suspendedEnd != null) ) {
      data.put("hasDisPeriod", "true");

      Object []params = {dateFormat.format(suspendedStart) + "", dateFormat.format(suspendedEnd) + ""};

      data.put("disablePeriod", MessageFormat.format(res.getString("DATE1_THROUGH_DATE2"), params));

    } else {
      data.put("hasDisPeriod", "false");
      data.put("disablePeriod", res.getString("NONE"));
    }

    // today, no timestamp
    Date today = new Date();
    // today is truncated to midnight like dateShown, so the offset computed below is an exact day
    // count.
    String todayStr = dateFormat.format(today);
    try{
      today = dateFormat.parse(todayStr);

    } catch (Exception e) {
      m_log.error(e);
    }

    Calendar cal = new GregorianCalendar();

    // the date to be shown
    cal.setTime(dateShown);
    if( m_log.isDebugEnabled() )
      m_log.debug("day of week: " + cal.get(Calendar.DAY_OF_WEEK));

    int dateShownDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
  
    // the start date
    cal.setTime(startDate);
    if( m_log.isDebugEnabled() )
      m_log.debug("day of week: " + cal.get(Calendar.DAY_OF_WEEK));

    int startDateDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

    // Scanning DAY_OF_WEEK_VALUES maps each Calendar weekday to its Monday-first index; for
    // example, a Sunday dateShown gives dateShownIndex 6.
    int dateShownIndex = 0;
    int startDateIndex = 0;

    // calculate the day of week index
    for( int i = 0; i < DAY_OF_WEEK_VALUES.length; i++ ) {
      if( dateShownDayOfWeek == DAY_OF_WEEK_VALUES[i] )
        dateShownIndex = i;

      if( startDateDayOfWeek == DAY_OF_WEEK_VALUES[i] )
        startDateIndex = i;
    }

    // Next, firstDate is the Monday of the shown week (dateShown minus its index in days), and
    // firstDateDiffNoDays is that Monday's offset from today. Each cell link carries column +
    // offset, so getScheduleEmails can rebuild the cell's date from today. Example: today is
    // Wednesday and the current week is shown, so the offset is -2 and the Friday column links
    // with date=2.
    if( m_log.isDebugEnabled() )
    	m_log.debug("dateShownIndex=" + dateShownIndex + " startDateIndex=" + startDateIndex);

    // the first date shown
    Date firstDate = new Date(dateShown.getTime() - (dateShownIndex * MS_PER_DAY));
    // difference from today
    int firstDateDiffNoDays = (int)((firstDate.getTime()-today.getTime())/MS_PER_DAY);

    if( m_log.isDebugEnabled() )
      m_log.debug("firstDateShown=" + firstDate + " firstDateDiff=" + firstDateDiffNoDays);

    // dest for loading schedule for editing
    String servletDest = BajaUtil.getServletContextPath(bCtx, "pref/scheduleEmails");

    GenDataObjectList rowsData = new GenDataObjectList(false);
    // use the array to cache the date diff
    int []dayDiff = {-2, -2, -2, -2, -2, -2, -2}; // default to -2
    // dayDiff holds, per column, the schedule week that the column's date falls in: -2 means not
    // yet computed and -1 means the date is before the start. It is filled during the first hour
    // row and reused for the other 23 rows, because a column's date does not depend on the hour.
    for (int i = 0; i < 24; i++) {
      DictionaryData row = new DictionaryData();

      for (int j = 0; j < LOV_WEEKDAY_NAMES.length; j++) {
        // Without a schedule only the two email keys are set, so these cells get no link, style or
        // ShowLink entry.
        if( scheduleEmails == null ) { // no schedule defined
          row.put(LOV_WEEKDAY_NAMES[j] + "EmailsDisplay", "");
          row.put(LOV_WEEKDAY_NAMES[j] + "Emails", "");

        } else {
          String emails = "";
          String displayedEmails = "";
          // get the date for the col
          Date colDate = new Date(dateShown.getTime()+((j-dateShownIndex)*MS_PER_DAY));

          if( dayDiff[j] == -2 ) {
            // Dates before the schedule starts map to no week, so they show blank, although they
            // still get a link below.
            if( colDate.before(startDate) ) { //  set to N/A
              dayDiff[j] = -1;

            } else {
              // Schedule weeks are Monday-aligned blocks counted from the block that holds the
              // start date. Days since the start, modulo the cycle length, plus the start's
              // weekday index give a day position within the cycle. One wrap-around subtraction
              // keeps that position below duration*7, and dividing by 7 gives the week.
              int diffDays = (int)((colDate.getTime()-startDate.getTime())/MS_PER_DAY);

              // relative days
              int relativeDays = diffDays % (duration * 7);

              if( m_log.isDebugEnabled() )
                m_log.debug("diffDays=" + diffDays + " numDays=" + relativeDays);

              // calculate the relative weeks
              // convert to day of week
              int daysOfWeekIndex = startDateIndex + relativeDays;
              if( daysOfWeekIndex >= duration * 7 )
                daysOfWeekIndex -= duration * 7;

              // Example: a 2-week schedule starts on a Wednesday (index 2). The Tuesday 6 days
              // later gives 6 % 14 = 6, position 8, week 1. The Tuesday 13 days later gives
              // position 15, wrapped to 1, week 0.
              dayDiff[j] = daysOfWeekIndex/7;

              if( m_log.isDebugEnabled() )
                m_log.debug("offsetDays=" + daysOfWeekIndex + " offset["+j+"]=" + dayDiff[j]);
            }
          }

          // The cell reads scheduleEmails[week][column][hour], where column is the Monday-first
          // day index.
          if( dayDiff[j] >= 0 ) { // otherwise, emails would be dflt to blank
            emails = scheduleEmails[dayDiff[j]][j][i];
            if( emails == null )
              emails = "";

            displayedEmails = emails;

            // Strings longer than 15 characters are cut to their first 14 and '...' is appended,
            // 17 characters in all. The untruncated string stays in the Emails key.
            if( displayedEmails.length() > 15 ) {
              displayedEmails = displayedEmails.substring(0, 14);
              displayedEmails = displayedEmails  + "...";
            }
          }

          // The link to the cell page carries the day offset from today and the hour. It names the
          // user only when that user is not the login owner, since getScheduleEmails otherwise
          // resolves to the owner.
          ArrayMap scheduleEmailsPropMap = new ArrayMap(3);
          // date is the date diff from today
          scheduleEmailsPropMap.put(DATE_PROPERTY, (j+firstDateDiffNoDays) + "");
          scheduleEmailsPropMap.put(TIME_PROPERTY, i + "");
          if( !userShown.equalsIgnoreCase(currentOwner) )
            scheduleEmailsPropMap.put(USER_SHOWN, userShown);

          row.put(LOV_WEEKDAY_NAMES[j] + "EmailsDisplay", displayedEmails);
          row.put(LOV_WEEKDAY_NAMES[j] + "Emails", emails);
          row.put(LOV_WEEKDAY_NAMES[j] + "Dest", PageUtil.getDestination(servletDest, scheduleEmailsPropMap, null));

          // Every cell of a defined schedule is linked by default; the flag is turned off below
          // only for empty cells inside the suspended period.
          row.put(LOV_WEEKDAY_NAMES[j] + "ShowLink", "true");

          // update style if the date is within the suspended period
          if( (suspendedStart != null) && (suspendedEnd != null) &&
              (colDate.compareTo(suspendedStart) >= 0) &&
              (colDate.compareTo(suspendedEnd) <= 0) ) {
            // A date from the suspension start through its end, both ends included, gets the
            // suspended style.
            row.put(LOV_WEEKDAY_NAMES[j] + "Style", SUSPENDED_EMAIL_STYLE);

            // don't display link for empty emails suspended cell
            if( emails.trim().length() == 0 )
              row.put(LOV_WEEKDAY_NAMES[j] + "ShowLink", "false");

          } else
            row.put(LOV_WEEKDAY_NAMES[j] + "Style", HAS_EMAILS_STYLE);
        }
      }

      rowsData.addItem(row);
    }

    data.put("row", rowsData);

    // The week label comes from the Sunday column. A value of -1, meaning Sunday is before the
    // start date, shows NONE; any other index is shown one-based.
    int currentWeekIndex = dayDiff[dayDiff.length-1]; // the week of the last column shown
    if( currentWeekIndex == -1 )
      data.put("currentWeek", res.getString("NONE"));
    else
      data.put("currentWeek", (currentWeekIndex+1) + "");

    String []colLabel = {res.getString("MONDAY"),
                         res.getString("TUESDAY"),
                         res.getString("WEDNESDAY"),
                         res.getString("THURSDAY"),
                         res.getString("FRIDAY"),
                         res.getString("SATURDAY"),
                         res.getString("SUNDAY")};

    GenDataObjectList colLabels = new GenDataObjectList(false);

    // Column headers pair each date of the shown week with its localized weekday, both Monday
    // first to match the cell columns.
    for (int i = 0; i < DAY_OF_WEEK_VALUES.length; i++) {
      // get the date for the col
      Date colDate = new Date(dateShown.getTime()+((i-dateShownIndex)*MS_PER_DAY));

      DictionaryData row = new DictionaryData();
      row.put("colLabel",  dateFormat.format(colDate) + " " + colLabel[i]);

      if( m_log.isDebugEnabled() )
        m_log.debug("i="+i+" "+dateFormat.format(colDate)+" "+colLabel[i]);

      colLabels.addItem(row);
    }

    data.put("colLabels", colLabels);

    GenDataObjectList rowHeader = new GenDataObjectList(false);

    // Twenty-four labels, midnight first, one per hourly row, matching the third array index.
    String []headerLabel = {res.getString("TIME_12_AM"), res.getString("TIME_1_AM"), res.getString("TIME_2_AM"), res.getString("TIME_3_AM"),
                            res.getString("TIME_4_AM"), res.getString("TIME_5_AM"), res.getString("TIME_6_AM"), res.getString("TIME_7_AM"),
                            res.getString("TIME_8_AM"), res.getString("TIME_9_AM"), res.getString("TIME_10_AM"), res.getString("TIME_11_AM"),
                            res.getString("TIME_12_PM"), res.getString("TIME_1_PM"), res.getString("TIME_2_PM"), res.getString("TIME_3_PM"),
                            res.getString("TIME_4_PM"), res.getString("TIME_5_PM"), res.getString("TIME_6_PM"), res.getString("TIME_7_PM"),
                            res.getString("TIME_8_PM"), res.getString("TIME_9_PM"), res.getString("TIME_10_PM"), res.getString("TIME_11_PM")};

    for (int i = 0; i < headerLabel.length; i++) {
      DictionaryData row = new DictionaryData();
      row.put("header", headerLabel[i]);

      rowHeader.addItem(row);
    }

    data.put("rowHeader", rowHeader);

    // Returning the normalized date string keeps the date field showing the week on screen,
    // including after the fallback to today.
    data.put(DATE_SHOWN, dateStr);
    // Style names for the page's colour legend, the same ones the cells use.
    data.put("hasEmailAddr", HAS_EMAILS_STYLE);
    data.put("noEmailAddr", NO_BG_COLOR_STYLE);
    data.put("disabledAddr", SUSPENDED_EMAIL_STYLE);

    // Privileged users get the user selector; for everyone else these keys stay unset.
    if( LoginUtil.isUserPrivileged(bCtx) ) {
      data.put("showAllUsers", "true");
      data.put("showLoginUser", "false");
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleData(): OUT");

    return data;
  }

  /**
   * Builds the user-selection list from the users returned by getAvailableUsers whose names start
   * with the 'search' page property, compared in upper case. selIndex marks the row of the
   * currently shown user.
   */
  public static DataObject getUsersData(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getUsersData(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);
    ServletContext servletCtx =
      (ServletContext )bCtx.getService(ServletContext.class, (String) null);
    HttpServletRequest request = bCtx.getServletRequest();

    String searchStr = page.getProperty("search");
    if( (searchStr == null) || (searchStr.trim().length() == 0) )
      searchStr = "";

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

    if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    if( m_log.isDebugEnabled() )
      m_log.debug("search=" + searchStr + " userShown=" + userShown);

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    DictionaryData data = new DictionaryData();

    String header = res.getString("SEARCH_AND_SELECT_USER");
    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));

    GenDataObjectList rowsData = new GenDataObjectList(false);

    // get the list of available repository users
    String []users = getAvailableUsers(bCtx);

    // index counts only the rows kept by the filter, so selIndex is a position within the filtered
    // list. With users A, B and BX and the search 'B', a shown BX gets selIndex 1.
    int index = 0;
    for (int i = 0; i < users.length; i++) {
      // An empty search matches every name, because every string starts with the empty string.
      if( !users[i].toUpperCase().startsWith(searchStr.toUpperCase()) )
        continue;

      DictionaryData row = new DictionaryData();

      row.put("username", users[i]);

      // userShown just set by super user
      if( userShown.equalsIgnoreCase(users[i]) ) // select
        row.put("selIndex", index + "");

      rowsData.addItem(row);
      index++;
    }

    data.put("row", rowsData);
    data.put("search", searchStr);
    data.put(USER_SHOWN, userShown);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getUsersData(): OUT");

    return data;
  }

  /**
   * Describes one calendar cell for the cell page: the hour range, date, weekday, the addresses
   * the repeating schedule gives that date and hour, and whether the date is in the suspended
   * period. The cell is identified by the 'date' and 'time' page properties set by the calendar
   * links.
   */
  public static DataObject getScheduleEmails(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleEmails(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bCtx.getServletRequest();

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown);

	  if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    if( m_log.isDebugEnabled() )
      m_log.debug("currentOwner=" + currentOwner);

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    DictionaryData data = new DictionaryData();

    String header = res.getString("EMAIL_ADDRESSES");
    if( !userShown.equalsIgnoreCase(currentOwner) )
      header += (" - " + userShown);

    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));
    data.put(USER_SHOWN, userShown);

    Page page = BajaRenderingContext.getPage(context);

    String dateStr = page.getProperty(DATE_PROPERTY);
    String timeStr = page.getProperty(TIME_PROPERTY);

    if( m_log.isDebugEnabled() )
    	m_log.debug("dateStr=" + dateStr + " timeStr=" + timeStr);

    // Missing properties default to today and the midnight hour.
    if( (dateStr == null) || (dateStr.trim().length() == 0) )
      dateStr = "0";

    if( (timeStr == null) || (timeStr.trim().length() == 0) )
      timeStr = "0";

    Object[] scheduleDef = getScheduleDefination(bCtx, userShown);

    int duration = ((Integer)scheduleDef[0]).intValue();
    Date startDate = (Date)scheduleDef[1];
    String[][][] scheduleEmails = (String[][][])scheduleDef[2];

    // The OK link returns to the calendar, naming the user only when it is not the login owner.
    ArrayMap propNameMap = new ArrayMap(1);
    if( !userShown.equalsIgnoreCase(currentOwner) )
      propNameMap.put(USER_SHOWN, userShown);

    // generate the dest for OK button
    String servletDest = BajaUtil.getServletContextPath(bCtx, "pref/schedule");
    String pageDest = PageUtil.getDestination(servletDest, propNameMap, null);

    data.put("OKDest", pageDest);
    data.put("owner", userShown);
    data.put(USER_SHOWN, userShown);

    // begin to add the data for the email cell
    int thatDate = Integer.parseInt(dateStr);
    // thatDate is a signed day offset from today and thatTime is an hour; a non-numeric property
    // throws NumberFormatException at these parses.
    int thatTime = Integer.parseInt(timeStr);

    // obtain localized time range string
    String []timeStrs = {res.getString("TIME_12_AM"), res.getString("TIME_1_AM"), res.getString("TIME_2_AM"), res.getString("TIME_3_AM"),
                         res.getString("TIME_4_AM"), res.getString("TIME_5_AM"), res.getString("TIME_6_AM"), res.getString("TIME_7_AM"),
                         res.getString("TIME_8_AM"), res.getString("TIME_9_AM"), res.getString("TIME_10_AM"), res.getString("TIME_11_AM"),
                         res.getString("TIME_12_PM"), res.getString("TIME_1_PM"), res.getString("TIME_2_PM"), res.getString("TIME_3_PM"),
                         res.getString("TIME_4_PM"), res.getString("TIME_5_PM"), res.getString("TIME_6_PM"), res.getString("TIME_7_PM"),
                         res.getString("TIME_8_PM"), res.getString("TIME_9_PM"), res.getString("TIME_10_PM"), res.getString("TIME_11_PM"),
                         res.getString("TIME_12_AM")};

    // timeStrs has 25 entries, with midnight repeated at the end, so hour 23 can pair with index
    // 24. An hour outside 0 to 23 is replaced by 0.
    if( (thatTime < 0) || (thatTime > 23) )
      thatTime = 0;

    // Example: thatTime 9 inserts the labels for 9 AM and 10 AM into TIME1_TO_TIME2.
    Object [] timeRangeParams = {timeStrs[thatTime], timeStrs[thatTime+1]};
    data.put("time", MessageFormat.format(res.getString("TIME1_TO_TIME2"), timeRangeParams));

    Calendar cal = new GregorianCalendar();

    // today, no timestamp
    Date today = new Date();
    Locale locale =NLSUtil.getClientLocale(request);
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    // Today is truncated to midnight, the same base the calendar used for its offsets.
    String todayStr = dateFormat.format(today);
    try{
      today = dateFormat.parse(todayStr);

    } catch (Exception e) {
      m_log.error(e);
    }

    // that date
    Date thatDate1 = new Date(today.getTime() + (thatDate * MS_PER_DAY));
    // Adding whole days to midnight today reproduces the column date that the calendar link was
    // built from.
    cal.setTime(thatDate1);
    int thatDateDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
  
    // the start date
    cal.setTime(startDate);
    int startDateDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

    int thatDateIndex = 0;
    int startDateIndex = 0;

    // calculate the day of week index
    for( int i = 0; i < DAY_OF_WEEK_VALUES.length; i++ ) {
      if( thatDateDayOfWeek == DAY_OF_WEEK_VALUES[i] )
        thatDateIndex = i;

      if( startDateDayOfWeek == DAY_OF_WEEK_VALUES[i] )
        startDateIndex = i;
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("thatDateIndex=" + thatDateIndex + " startDateIndex=" + startDateIndex);

    String []dayStrs = {res.getString("MONDAY"),
                        res.getString("TUESDAY"),
                        res.getString("WEDNESDAY"),
                        res.getString("THURSDAY"),
                        res.getString("FRIDAY"),
                        res.getString("SATURDAY"),
                        res.getString("SUNDAY")};

    data.put("date", dateFormat.format(thatDate1));
    data.put("day", dayStrs[thatDateIndex]);

    // Before the start date the schedule assigns no addresses.
    if( thatDate1.before(startDate) )
      data.put("emails", "");

    else {
      // Same mapping as the calendar: days since the start modulo the cycle, shifted by the
      // start's weekday index, wrapped once, then divided by 7 to get the week.
      int diffDays = (int)((thatDate1.getTime()-startDate.getTime())/MS_PER_DAY);

      // relative days
      int relativeDays = diffDays % (duration * 7);

      if( m_log.isDebugEnabled() )
        m_log.debug("diffDays=" + diffDays + " numDays=" + relativeDays);

      // convert to day of week
      int daysOfWeekIndex = startDateIndex + relativeDays;
      if( daysOfWeekIndex >= duration * 7 )
        daysOfWeekIndex -= duration * 7;

      // relative weeks
      int relativeWeeks = daysOfWeekIndex / 7;

      if( m_log.isDebugEnabled() )
        m_log.debug("offsetDays=" + daysOfWeekIndex + " offsetWeeks=" + relativeWeeks);

      // thatDateIndex is the Monday-first day index, so this reads the same cell the calendar
      // displayed.
      String email = scheduleEmails[relativeWeeks][thatDateIndex][thatTime];
      if( email == null )
        email = "";

      data.put("emails", email);
    }

    // The cell counts as suspended only when both suspension dates exist and the date lies between
    // them, ends included.
    Date[] suspendedDates = (Date[])scheduleDef[4];

    Date suspendedStart = suspendedDates[0];
    Date suspendedEnd = suspendedDates[1];

    // cell is suspended if the data is within the suspended period
    if( (suspendedStart != null) && (suspendedEnd != null) &&
        (thatDate1.compareTo(suspendedStart) >= 0) &&
        (thatDate1.compareTo(suspendedEnd) <= 0) )
      data.put("inDisablingPeriod", commonRes.getString("YES"));
    else
      data.put("inDisablingPeriod", commonRes.getString("NO"));

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleEmails(): OUT");

    return data;
  }

  /**
   * Builds the first wizard page from the cache that doEdit filled: the duration list of 1 to 8
   * weeks, the current start date, and whether 'edit existing' or 'replace' is preselected.
   * Request attributes from doEdit and doContinue decide whether the simple page for an undefined
   * schedule is shown.
   */
  public static DataObject getScheduleInfo(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleInfo(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    ServletContext servletCtx =
      (ServletContext )bCtx.getService(ServletContext.class, (String) null);
    HttpServletRequest request = bCtx.getServletRequest();

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

    if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    DictionaryData data = new DictionaryData();

    String header = res.getString("EDIT_SCHEDULE_TIME_PERIOD");
    if( !userShown.equalsIgnoreCase(currentOwner) )
      header += (" - " + userShown);

    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));
    data.put(USER_SHOWN, userShown);

    // Without the cache the wizard state is gone. handleCachedDataLoss fills the page with a
    // pointer back to the calendar, and showContents stays unset.
    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(bCtx, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      NotifRulesPref.handleCachedDataLoss(bCtx, data, getSchedulePageDest(context));
      return data;
    }

    data.put("showContents", "true");

    String duration = (String)cacheData.selectValue(null, DURATION_WEEKS);
    Date startDate = (Date)cacheData.selectValue(null, START_DATE);

    if( m_log.isDebugEnabled() )
      m_log.debug("duration=" + duration + " startDate=" + startDate);

    // should not reach here, but going to set to default
    if( (duration == null) || (duration.trim().length() == 0) )
      duration = "1";

    // doContinue writes REPLACING once a replace has gone through, so coming back to this page
    // preselects replace.
    String replacing = (String)cacheData.selectValue(null, REPLACING);

    if( (replacing != null) && replacing.equals("true") ) {
      data.put("replaceSelected", "true");
      data.put("editSelected", "false");

    } else { // edit by default
      data.put("replaceSelected", "false");
      data.put("editSelected", "true");
    }

    String replaceStartDate = null;

    // An undefined schedule gets the simple form, without the edit/replace choice.
    Boolean notDefined = (Boolean)request.getAttribute("SCHEDULE_NOT_DEFINED");
    if( (notDefined == null) || (!notDefined.booleanValue()) ) {
      data.put("hasOldSchedule", "true");
      data.put("showSimplePage", "false");
      data.put("notDefined", "false");

      // Set by doContinue when replace was chosen without a start date. Replace is forced, the
      // replace date field is left blank, and the duration the user chose is restored.
      Boolean startDateEmpty = (Boolean)request.getAttribute("START_DATE_EMPTY");
      if( (startDateEmpty != null) && startDateEmpty.booleanValue() ) {
        data.put("replaceSelected", "true");
        data.put("editSelected", "false");
        data.put("startDateEmpty", "true");

        replaceStartDate = "";
        duration = (String)request.getAttribute("DURATION_ON_REPLACE");
        if( (duration == null) || (duration.trim().length() == 0) )
          duration = "1";
      }

    } else {
      data.put("hasOldSchedule", "false");
      data.put("showSimplePage", "true");
      data.put("notDefined", "true");
    }

    GenDataObjectList rows = new GenDataObjectList(false);

    // One option per week count. The option whose value equals the duration string is selected, so
    // '3' selects the third option.
    for( int i = 1; i <= MAX_DURATION_WEEKS; i++ ) {
      DictionaryData row = new DictionaryData();
      if( i == 1 )
        row.put("label", res.getString("LABEL_1_WEEK"));
      else {
        Object []params = {i + ""};
        row.put("label", MessageFormat.format(res.getString("LABEL_N_WEEKS"), params));
      }

      row.put("value", i + "");

      if( duration.equals(i + "") )
        row.put("selected", "true");
      else
        row.put("selected", "false");

      rows.addItem(row);
    }

    data.put("durationData", rows);

    // A missing start date is shown as the current moment.
    if( startDate == null )
      startDate = new Date();

    Locale locale = NLSUtil.getClientLocale(request);
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    String startDateStr = dateFormat.format(startDate);

    if( m_log.isDebugEnabled() )
      m_log.debug("startDateStr=" + startDateStr);

    // The replace date follows the start date unless START_DATE_EMPTY forced it blank above.
    if( replaceStartDate == null )
      replaceStartDate = startDateStr;

    data.put("startDate", startDateStr);
    data.put("replaceStartDate", replaceStartDate);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleInfo(): OUT");

    return data;
  }

  /**
   * Builds the second wizard page: the batch-fill form (time range, days, weeks, addresses), a
   * week chooser, and the 24x7 grid for the cached current week, where each cell carries a script
   * that opens the address dialog. All values come from the cache written by doEdit, doContinue,
   * doBatchFillin and doGoto.
   */
  public static DataObject getScheduleDetails(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleDetails(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bCtx.getServletRequest();

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    DictionaryData data = new DictionaryData();

    Page page = BajaRenderingContext.getPage(context);

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    String header = res.getString("EDIT_SCHEDULE_EMAIL_ADDR");
    if( !userShown.equalsIgnoreCase(currentOwner) )
      header += (" - " + userShown);

    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));
    data.put(USER_SHOWN, userShown);

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(bCtx, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      NotifRulesPref.handleCachedDataLoss(bCtx, data, getSchedulePageDest(context));
      return data;
    }

    data.put("showContents", "true");

    Boolean notDefined = (Boolean)request.getAttribute("SCHEDULE_NOT_DEFINED");
    if( (notDefined == null) || (!notDefined.booleanValue()) ) {
      data.put("notDefined", "false");

    } else {
      data.put("notDefined", "true");
    }

    // begin populate data
    String []fullWeekdays = {res.getString("MONDAY"),
                             res.getString("TUESDAY"),
                             res.getString("WEDNESDAY"),
                             res.getString("THURSDAY"),
                             res.getString("FRIDAY"),
                             res.getString("SATURDAY"),
                             res.getString("SUNDAY")};

    // extract the emails from the cache
    String duration = (String)cacheData.selectValue(null, DURATION_WEEKS);
    Date startDate = (Date)cacheData.selectValue(null, START_DATE);
    // CURRENT_WEEK is set by doContinue and doGoto. The START_TIME, END_TIME, BATCH_EMAILS,
    // DAYS_VALUE and WEEKS_VALUE entries exist only after doBatchFillin has run, so on the first
    // visit the defaults below are used.
    String currentWeek = (String)cacheData.selectValue(null, CURRENT_WEEK);
    String startTimeStr = (String)cacheData.selectValue(null, START_TIME);
    String endTimeStr = (String)cacheData.selectValue(null, END_TIME);
    String batchEmails = (String)cacheData.selectValue(null, BATCH_EMAILS);
    String daysValueStr = (String)cacheData.selectValue(null, DAYS_VALUE);
    String weeksValueStr = (String)cacheData.selectValue(null, WEEKS_VALUE);
    String [][][]scheduleEmails = (String [][][])cacheData.selectValue(null, SCHEDULE_EMAILS);

    if( m_log.isDebugEnabled() ) {
      m_log.debug("duration=" + duration + " startDate=" + startDate +
                  " currentWeekStr=" + currentWeek);

      m_log.debug("startTimeStr=" + startTimeStr + " endTimeStr=" + endTimeStr + " batchEmails=" + batchEmails );
      m_log.debug("daysValueStr=" + daysValueStr + " weeksValueStr=" + weeksValueStr +
                  " scheduleEmails=" + scheduleEmails + " userShown=" + userShown);
    }

    // set the header
    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));

    // set the err msg for batch fillin error
    String batchFillinErr = (String)request.getAttribute(BATCH_FILLIN_ERR);
    if( (batchFillinErr != null) && (batchFillinErr.trim().length() > 0) ) {
      data.put("batchErrOccurred", "true");
      data.put("batchFillinErr", batchFillinErr);
    }

    // Both the duration and the start date are needed to lay out the page; if either is missing,
    // the cache is treated as lost.
    if( (duration != null) && (duration.trim().length() != 0) && (startDate != null) ) {
      // generate text for duration
      if( duration.equals("1") ) {
        data.put("duration", res.getString("LABEL_1_WEEK"));
        data.put("showWeeks", "false");

      } else {
        Object []params = {duration + ""};
        data.put("duration", MessageFormat.format(res.getString("LABEL_N_WEEKS"), params));
        data.put("showWeeks", "true");
      }

      Locale locale = NLSUtil.getClientLocale(request);
      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      String startDateStr = dateFormat.format(startDate);


      if( m_log.isDebugEnabled() )
        m_log.debug("startDateStr=" + startDateStr);

      data.put("startDate", startDateStr);

      // The first visit defaults to hours 9 to 17, shown as 9 am to 5 pm.
      if( (startTimeStr == null) || (startTimeStr.trim().length() == 0) )
        startTimeStr = "9";

      if( (endTimeStr == null) || (endTimeStr.trim().length() == 0) )
        endTimeStr = "17";

      // try parse
      int startTime = Integer.parseInt(startTimeStr);
      int endTime = Integer.parseInt(endTimeStr);

      // Converts the stored 24-hour values to 12-hour labels plus am/pm: 0 becomes 12 am, 12 stays
      // 12 pm, 17 becomes 5 pm and 9 stays 9 am. doBatchFillin performs the reverse conversion.
      String startAmPmStr = TIME_AM;
      String endAmPmStr = TIME_AM;

      if( startTime == 0 ) { // 12:00am
        startTime = 12;

      } else if( startTime == 12 ) {
        startAmPmStr = TIME_PM;

      } else if( startTime > 12 ) {
        startTime -=12;
        startAmPmStr = TIME_PM;
      }

      if( endTime == 0 ) { // 12:00am
        endTime = 12;

      } else if( endTime == 12 ) {
        endAmPmStr = TIME_PM;

      } else if( endTime > 12 ) {
        endTime -= 12;
        endAmPmStr = TIME_PM;
      }

      if( startAmPmStr.equals(TIME_AM) ) {
        data.put("startAM", "true");
        data.put("startPM", "false");

      } else {
        data.put("startAM", "false");
        data.put("startPM", "true");
      }

      if( endAmPmStr.equals(TIME_AM) ) {
        data.put("endAM", "true");
        data.put("endPM", "false");

      } else {
        data.put("endAM", "false");
        data.put("endPM", "true");
      }

      GenDataObjectList startTimeRows = new GenDataObjectList(false);
      GenDataObjectList endTimeRows = new GenDataObjectList(false);

      // Hour options 1 to 12 for both lists; each option is selected when it equals the converted
      // hour.
      for (int i = 1; i <= 12; i++) {
        DictionaryData startTimeRow = new DictionaryData();
        startTimeRow.put("label", i + ":00");
        startTimeRow.put("value",  i + "");
        if( startTime == i )
          startTimeRow.put("selected", "true");
        else
          startTimeRow.put("selected", "false");


        startTimeRows.addItem(startTimeRow);

        DictionaryData endTimeRow = new DictionaryData();
        endTimeRow.put("label", i + ":00");
        endTimeRow.put("value",  i + "");
        if( endTime == i )
          endTimeRow.put("selected", "true");
        else
          endTimeRow.put("selected", "false");

        endTimeRows.addItem(endTimeRow);
      }

      data.put("startTime", startTimeRows);
      data.put("endTime", endTimeRows);

      // generate the batch email text box value
      if( batchEmails == null ) { // the default value
        // With no batch value cached, the field defaults to every address of the user joined with
        // ', '. An empty or missing list gives an empty field.
        ArrayList emailAddresses = (ArrayList)cacheData.selectValue(null, EMAIL_ADDRESSES);
        if( emailAddresses != null ) {
          for (int i = 0; i < emailAddresses.size(); i++) {
            Object []objs = (Object [])emailAddresses.get(i);
            String address = (String)objs[0];
            if( batchEmails == null )
              batchEmails = address;
            else
              batchEmails += (EMAIL_ADDR_SEP + " " + address);
          }
        }

        if( batchEmails == null )
          batchEmails = "";
      }

      data.put("batchEmails",batchEmails);

      // generate script for LOV window
      String lovScript = "window.myData = 'batchEmail'; openWindow(window, 'selectEmail$userName=" + escapeScriptString(userShown) +
          "', 'lovWindow', {width:500, height:430}, true, 'dialog', myCallBack); return false;";
      // The user name is embedded inside a single-quoted script string, so it goes through
      // escapeScriptString. 'batchEmail' tells the callback which field receives the chosen
      // addresses.
      data.put("batchScript", lovScript);

      if( daysValueStr == null ) // default, should not happen
        daysValueStr = "0";

      // daysValue is the bit mask from doBatchFillin. A day checkbox is checked when its VALUES
      // bit is set; for example, mask 5 checks Monday and Wednesday.
      int daysValue = Integer.parseInt(daysValueStr);

      GenDataObjectList daysList = new GenDataObjectList(false);

      for (int i = 0; i < fullWeekdays.length; i++) {
        DictionaryData day = new DictionaryData();
        day.put("name", "day" + i);
        day.put("text", fullWeekdays[i]);
        day.put("value",  VALUES[i] + ""); // string, obtain the masked value
        if( (VALUES[i] & daysValue) == 0 )
        day.put("checked", "false");
        else
        day.put("checked", "true");

        daysList.addItem(day);
      }

      data.put("days", daysList);

      // get the emails for this week
      if( weeksValueStr == null ) // default, should not happen
        weeksValueStr = "0";

      if( currentWeek == null ) // default, should not happen
        currentWeek = "0";

      // The week checkboxes carry VALUES bits for doBatchFillin's mask, while the week chooser
      // carries plain indices for doGoto. Both list nWeeks entries.
      int nWeeks = Integer.parseInt(duration); // total
      int weeksValue = Integer.parseInt(weeksValueStr);
      int currentWeekIndex = Integer.parseInt(currentWeek);

      GenDataObjectList weeksList = new GenDataObjectList(false);
      GenDataObjectList currentWeekList = new GenDataObjectList(false);

      // number of weeks to enter schedule
      for( int i = 0; i < nWeeks; i++ ) {
        DictionaryData weeks = new DictionaryData();

        weeks.put("name", "week" + i);
        Object []objs = {(i+1) + ""};
        weeks.put("text", MessageFormat.format(res.getString("LABEL_WEEK_N"), objs));
        weeks.put("value",  VALUES[i] + ""); // string, obtain the masked value
        if( (VALUES[i] & weeksValue) == 0 )
          weeks.put("checked", "false");
        else
          weeks.put("checked", "true");

        weeksList.addItem(weeks);

        // The chooser entry uses the plain index, and the entry matching CURRENT_WEEK is selected.
        DictionaryData theWeek = new DictionaryData();
        theWeek.put("name", "week" + i);
        Object []year = {(i+1) + ""};
        theWeek.put("text", MessageFormat.format(res.getString("LABEL_WEEK_N"), year));
        theWeek.put("value",  i + ""); // string, just the index
        if( i == currentWeekIndex )
          theWeek.put("selected", "true");
        else
          theWeek.put("selected", "false");

        currentWeekList.addItem(theWeek);
      }

      data.put("weeks", weeksList);
      data.put("viewWeeks", currentWeekList);

      // generate the table data for the current week
      GenDataObjectList rowsData = new GenDataObjectList(false);

      // Each cell's script sets window.myData to the posted field name
      // 'scheduleTable:<day>:<hour>', which setCurrentWeekEmails reads back. It also opens the
      // address dialog with week, date and time properties, which getAvailableEmails uses to
      // preselect the cell's addresses.
      for (int i = 0; i < 24; i++) {
        DictionaryData row = new DictionaryData();

        for (int j = 0; j < LOV_WEEKDAY_NAMES.length; j++) {
          row.put(LOV_WEEKDAY_NAMES[j] + "Script", "window.myData = 'scheduleTable:" + LOV_WEEKDAY_NAMES[j] + ":" + i +
                  "'; openWindow(window, 'selectEmail$userName=" + escapeScriptString(userShown) + "$" + WEEK_PROPERTY + "=" + currentWeekIndex +
                  "$" + DATE_PROPERTY + "=" + j + "$" + TIME_PROPERTY + "=" + i +
                  "', 'lovWindow', {width:450, height:400}, true, 'dialog', myCallBack); return false;");

          // Only the current week's slice is shown; the other weeks stay in the cache until doGoto
          // switches to them.
          String str = scheduleEmails[currentWeekIndex][j][i];
          if( str == null )
            str = "";

          row.put(LOV_WEEKDAY_NAMES[j] + "Emails", str);
        }

        rowsData.addItem(row);
      }

      data.put("row", rowsData);

      String []hours = {res.getString("TIME_12_AM"), res.getString("TIME_1_AM"), res.getString("TIME_2_AM"), res.getString("TIME_3_AM"),
                        res.getString("TIME_4_AM"), res.getString("TIME_5_AM"), res.getString("TIME_6_AM"), res.getString("TIME_7_AM"),
                        res.getString("TIME_8_AM"), res.getString("TIME_9_AM"), res.getString("TIME_10_AM"), res.getString("TIME_11_AM"),
                        res.getString("TIME_12_PM"), res.getString("TIME_1_PM"), res.getString("TIME_2_PM"), res.getString("TIME_3_PM"),
                        res.getString("TIME_4_PM"), res.getString("TIME_5_PM"), res.getString("TIME_6_PM"), res.getString("TIME_7_PM"),
                        res.getString("TIME_8_PM"), res.getString("TIME_9_PM"), res.getString("TIME_10_PM"), res.getString("TIME_11_PM")};

      GenDataObjectList hoursList = new GenDataObjectList(false);
      for (int i = 0; i < hours.length; i++) {
        DictionaryData row = new DictionaryData();
        row.put("header", hours[i]);
        hoursList.addItem(row);
      }

      data.put("rowHeader", hoursList);

      if( m_log.isDebugEnabled() )
        m_log.debug("NotifScheduleData.getScheduleDetails(): OUT");

      return data;

    } else {
      // A missing duration or start date is handled the same way as a missing cache.
      NotifRulesPref.handleCachedDataLoss(bCtx, data, getSchedulePageDest(context));
      return data;
    }
  }


  /**
   * Builds the address dialog: every address of the user with its format label, each preselected
   * if it already appears in the grid cell named by the week, date and time page properties. With
   * no cell, an out-of-range cell or an empty cell, every address is preselected.
   */
  public static DataObject getAvailableEmails(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifRulesPref.getAvailableEmails(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bCtx.getServletRequest();

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

    if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    DictionaryData data = new DictionaryData();

    String header = res.getString("SELECT_EMAIL_ADDRESS");
    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));
    data.put(USER_SHOWN, userShown);

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(bCtx, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      NotifRulesPref.handleCachedDataLoss(bCtx, data, getSchedulePageDest(context));
      return data;
    }

    // Entries are {address, Integer format type}, as built by getScheduleDefination and extended
    // by handleInvalidEmails.
    ArrayList emailAddresses = (ArrayList)cacheData.selectValue(null, EMAIL_ADDRESSES);

    if( emailAddresses == null ) { // preserve the schedule just in case
      NotifRulesPref.handleCachedDataLoss(bCtx, data, getSchedulePageDest(context));
      return data;
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("emailAddresses=" + emailAddresses);

    Page page = BajaRenderingContext.getPage(context);
    // week, date, time properties come from the LOV script of the details page
    int week = -1;
    int date = -1;
    int time = -1;

    // A missing or non-numeric property throws, which leaves that value and the later ones at -1;
    // the range check below then resets all three.
    try {
      week = Integer.parseInt(page.getProperty(WEEK_PROPERTY));
      date = Integer.parseInt(page.getProperty(DATE_PROPERTY));
      time = Integer.parseInt(page.getProperty(TIME_PROPERTY));

    } catch( Exception e ) {

    }

    // The week is bounded by the 8-week maximum, the day by the 7 day keys and the hour by 24, so
    // the array read below stays in range.
    if( (week < 0) || (week >= MAX_DURATION_WEEKS) ||
        (date < 0) || (date >= LOV_WEEKDAY_NAMES.length) ||
        (time < 0) || (time >= 24) ) {
      week = -1;
      date = -1;
      time = -1;
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("week=" + week + " date=" + date + " time=" + time);

    HashMap selectedEmailsMap = new HashMap();
    // Stays false only when a valid cell is given and that cell contains at least one address.
    boolean isAllSelected = false;

    // see if we have selected email addresses
    if( (week == -1) || (date == -1) || (time == -1) )
      isAllSelected = true;

    else {
      String [][][]scheduleEmails = (String [][][])cacheData.selectValue(null, SCHEDULE_EMAILS);

      if( m_log.isDebugEnabled() )
        m_log.debug("scheduleEmails=" + scheduleEmails);

      if( scheduleEmails != null ) {
        String selectedEmails = scheduleEmails[week][date][time];
        if( selectedEmails == null )
          selectedEmails = "";
        if( m_log.isDebugEnabled() )
          m_log.debug("selectedEmails=" + selectedEmails);

        // Tokens are split on commas and trimmed, so 'a, b' marks both 'a' and 'b'. Matching
        // against the address list below is exact, including case.
        StringTokenizer emails = new StringTokenizer(selectedEmails, EMAIL_ADDR_SEP);
        while( (emails != null) && emails.hasMoreTokens() )
          selectedEmailsMap.put(emails.nextToken().trim(), "true"); // just indicator purpose

      }

      // A cell whose string yields no tokens is treated like no cell, so every address is
      // preselected.
      if( selectedEmailsMap.size() == 0 )
        isAllSelected = true;
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("selectedEmailsMap.size()=" + selectedEmailsMap.size());

    GenDataObjectList rowsData = new GenDataObjectList(false);

    for( int i = 0; i < emailAddresses.size(); i++ ) {
      Object []objs = (Object [])emailAddresses.get(i);
      String emailFormatStr = res.getString("LONG_FORMAT");

      // Type 5 is labelled with the short format and any other type with the long one;
      // handleInvalidEmails stores 5 for 'short' and 1 otherwise.
      if( ((Integer)objs[1]).intValue() == 5 )
        emailFormatStr = res.getString("SHORT_FORMAT");

      DictionaryData row = new DictionaryData();
      row.put("email", (String)objs[0]);
      row.put("format", emailFormatStr);

      // if the email is not available to this schedule, mark it unselected
      if( !isAllSelected && !selectedEmailsMap.containsKey((String)objs[0]) ) {
        row.put("isSelected", "false");

      } else {
        row.put("isSelected", "true");
      }

      rowsData.addItem(row);
    }

    data.put("emails", rowsData);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifRulesPref.getAvailableEmails(): OUT");

    return data;
  }

  /**
   * Fills the suspension form. The start and end dates come from request attributes set by doView
   * or doApplyDisablingPeriod and are shown in the client's medium date style, or blank. The page
   * also gets the error flag and a Cancel link back to the calendar.
   */
  public static DataObject getDisablingPeriodInfo(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getDisablingPeriodInfo(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    ServletContext servletCtx =
      (ServletContext )bCtx.getService(ServletContext.class, (String) null);
    HttpServletRequest request = bCtx.getServletRequest();

    DictionaryData data = new DictionaryData();

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

    if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    if( m_log.isDebugEnabled() )
      m_log.debug("currentOwner=" + currentOwner);

    Date startDate = (Date)request.getAttribute(SUSPENDED_START_DATE);
    Date endDate = (Date)request.getAttribute(SUSPENDED_END_DATE);

    if( m_log.isDebugEnabled() )
      m_log.debug("startDate=" + startDate + " endDate=" + endDate + " userShown=" + userShown);

    String header = res.getString("EDIT_SUSPENDED_NOTIF");
    if( !userShown.equalsIgnoreCase(currentOwner) )
      header += (" - " + userShown);

    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));
    data.put(USER_SHOWN, userShown);

    Locale locale = NLSUtil.getClientLocale(request);
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

    if( startDate != null )
      data.put("startDate", dateFormat.format(startDate));
    else
      data.put("startDate", "");

    if( endDate != null )
      data.put("endDate", dateFormat.format(endDate));
    else
      data.put("endDate", "");

    // Set by doApplyDisablingPeriod when the dates did not parse or did not form a valid range.
    Boolean disablePeriodErr = (Boolean)request.getAttribute(SUSPENDED_NOTIF_ERR);
    if( m_log.isDebugEnabled() )
      m_log.debug("disablePeriodErr=" + disablePeriodErr);
    if( (disablePeriodErr != null) && (disablePeriodErr.booleanValue()) )
      data.put("disablePeriodErr", "true");

    // generate the dest for Cancel button
    data.put("cancelDest", getSchedulePageDest(context));

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getDisablingPeriodInfo(): OUT");

    return data;
  }

  /**
   * Builds the read-only view of one week of the cycle: duration, start date, last update, a week
   * chooser when the schedule spans several weeks, and the 24x7 grid of addresses. The columns
   * show weekday names but no dates.
   */
  public static DataObject getScheduleViewData(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleViewData(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);
    HttpServletRequest request = bCtx.getServletRequest();

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    // begin populate data
    DictionaryData data = new DictionaryData();

    String header = res.getString("VIEW_NOTIFICATION_SCHEDULE");
    String userShown = getUserShown(context);

    if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    if( !userShown.equalsIgnoreCase(currentOwner) )
      header += (" - " + userShown);

    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));
    data.put(USER_SHOWN, userShown);

    // begin populate data
    int duration = 1;
    String [][][]scheduleEmails = null;
    Date startDate = null;
    String updatedBy = null;
    Date updatedTime = null;
    DictionaryData cacheData = null;

    String currentWeekStr = page.getProperty(WEEK_PROPERTY);

    if( m_log.isDebugEnabled() )
      m_log.debug("currentWeekStr=" + currentWeekStr);

    // No week property means the first visit from doView, which put the schedule array into the
    // request. A week property means doGotoForView redirected here, and the data comes from the
    // cache this method stored on the first visit.
    if( (currentWeekStr == null) || (currentWeekStr.trim().length() == 0) ) {
      // populate data from the schedule
      currentWeekStr = "0";

      // This path requires the scheduleDef attribute; doView sets it before routing here.
      Object []scheduleDef = (Object [])request.getAttribute("scheduleDef");
      duration = ((Integer)scheduleDef[0]).intValue();
      startDate = (Date)scheduleDef[1];
      scheduleEmails = (String[][][])scheduleDef[2];
      updatedBy = (String)scheduleDef[5];
      updatedTime = (Date)scheduleDef[6];

      // cached the data for later viewing
      if( duration > 1 ) {
        cacheData = new DictionaryData();
        cacheData.put(DURATION_WEEKS, ((Integer)scheduleDef[0]).intValue() + "");
        cacheData.put(START_DATE, (Date)scheduleDef[1]);
        cacheData.put(SCHEDULE_EMAILS, (String [][][])scheduleDef[2]);
        cacheData.put(EMAIL_ADDRESSES, (ArrayList)scheduleDef[3]);
        cacheData.put(SUSPENDED_DATES, (Date [])scheduleDef[4]);
        cacheData.put(UPDATED_BY, (String)scheduleDef[5]);
        cacheData.put(UPDATED_TIME, (Date)scheduleDef[6]);
      }

    } else { // for changing the week to display, but get the data from cache to the page
      cacheData = (DictionaryData)NotifRulesPref.getCachedObject(bCtx, "notifScheduleCache");
      if( cacheData == null ) { // data loss
        NotifRulesPref.handleCachedDataLoss(bCtx, data, getSchedulePageDest(context));
        return data;
      }

      duration = Integer.parseInt((String)cacheData.selectValue(null, DURATION_WEEKS));
      scheduleEmails = (String[][][])cacheData.selectValue(null, SCHEDULE_EMAILS);
      startDate = (Date)cacheData.selectValue(null, START_DATE);
      updatedBy = (String)cacheData.selectValue(null, UPDATED_BY);
      updatedTime = (Date)cacheData.selectValue(null, UPDATED_TIME);
    }

    data.put("showContents", "true");
    // The index is clamped to 0 to 7 only; a non-numeric week property throws at this parse.
    int currentWeekIndex = Integer.parseInt(currentWeekStr);
    if( (currentWeekIndex < 0) || (currentWeekIndex >= MAX_DURATION_WEEKS) )
      currentWeekIndex = 0;


    if( m_log.isDebugEnabled() ) {
      m_log.debug("duration=" + duration + " startDate=" + startDate);
      m_log.debug("updatedBy=" + updatedBy + " updatedTime=" + updatedTime);
    }

    Locale locale = NLSUtil.getClientLocale(request);
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    // Medium date with long time, used for the last-update stamp.
    DateFormat timeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, locale);

    // generate text for duration
    if( duration == 1 ) {
      data.put("duration", res.getString("LABEL_1_WEEK"));

    } else {
      Object []params = {duration + ""};
      data.put("duration", MessageFormat.format(res.getString("LABEL_N_WEEKS"), params));
    }

    data.put("startDate", dateFormat.format(startDate));
    data.put(UPDATED_BY, updatedBy);
    data.put(UPDATED_TIME, timeFormat.format(updatedTime));

    // generate the choice menu for multiple weeks
    if( duration > 1 ) {
      // Week chooser for doGotoForView, listing indices 0 to duration-1 with the shown week
      // selected.
      GenDataObjectList currentWeekList = new GenDataObjectList(false);

      for( int i = 0; i < duration; i++ ) {
        DictionaryData theWeek = new DictionaryData();
        theWeek.put("name", "week" + i);
        Object []year = {(i+1) + ""};
        theWeek.put("text", MessageFormat.format(res.getString("LABEL_WEEK_N"), year));
        theWeek.put("value",  i + ""); // string, just the index
        if( i == currentWeekIndex )
          theWeek.put("selected", "true");
        else
          theWeek.put("selected", "false");

        currentWeekList.addItem(theWeek);
      }

      data.put("viewWeeks", currentWeekList);
      data.put("showWeeks", "true");
    }

    // generate the table data for the current week
    GenDataObjectList rowsData = new GenDataObjectList(false);

    for (int i = 0; i < 24; i++) {
      DictionaryData row = new DictionaryData();

      for (int j = 0; j < LOV_WEEKDAY_NAMES.length; j++) {
        // Reads the chosen week's slice of the loaded array; rows are hours and columns are
        // Monday-first days.
        String str = scheduleEmails[currentWeekIndex][j][i];
        if( str == null )
          str = "";

        row.put(LOV_WEEKDAY_NAMES[j] + "Emails", str);
      }

      rowsData.addItem(row);
    }

    data.put("row", rowsData);

    String []fullWeekdays = {res.getString("MONDAY"),
                             res.getString("TUESDAY"),
                             res.getString("WEDNESDAY"),
                             res.getString("THURSDAY"),
                             res.getString("FRIDAY"),
                             res.getString("SATURDAY"),
                             res.getString("SUNDAY")};

    GenDataObjectList colLabels = new GenDataObjectList(false);

    // construct the days of the week column (of all weeks) label for the table
    for (int i = 0; i < DAY_OF_WEEK_VALUES.length; i++) {
      DictionaryData row = new DictionaryData();
      row.put("colLabel",  fullWeekdays[i]);

      colLabels.addItem(row);
    }

    data.put("colLabels", colLabels);

    GenDataObjectList rowHeader = new GenDataObjectList(false);

    String []headerLabel = {res.getString("TIME_12_AM"), res.getString("TIME_1_AM"), res.getString("TIME_2_AM"), res.getString("TIME_3_AM"),
                            res.getString("TIME_4_AM"), res.getString("TIME_5_AM"), res.getString("TIME_6_AM"), res.getString("TIME_7_AM"),
                            res.getString("TIME_8_AM"), res.getString("TIME_9_AM"), res.getString("TIME_10_AM"), res.getString("TIME_11_AM"),
                            res.getString("TIME_12_PM"), res.getString("TIME_1_PM"), res.getString("TIME_2_PM"), res.getString("TIME_3_PM"),
                            res.getString("TIME_4_PM"), res.getString("TIME_5_PM"), res.getString("TIME_6_PM"), res.getString("TIME_7_PM"),
                            res.getString("TIME_8_PM"), res.getString("TIME_9_PM"), res.getString("TIME_10_PM"), res.getString("TIME_11_PM")};

    for (int i = 0; i < headerLabel.length; i++) {
      DictionaryData row = new DictionaryData();
      row.put("header", headerLabel[i]);

      rowHeader.addItem(row);
    }

    data.put("rowHeader", rowHeader);

    // generate the dest for OK button
    data.put("okDest", getSchedulePageDest(context));

    // the data is cached for later viewing
    if( cacheData != null ) {
      // Storing the freshly built cache lets doGotoForView and the next visit read the same data.
      NotifRulesPref.setCachedObject(bCtx, "notifScheduleCache", cacheData, Long.MAX_VALUE);
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getScheduleViewData(): OUT");

    return data;
  }

  /**
   * Lists the addresses that doFinish found in the grid but not in the user's address list, each
   * with up to three of its time slots, read from the invalid-address map in the cache.
   */
  public static DataObject getInvalidEmails(
    RenderingContext context, String dataId, String dataName)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getInvalidEmails(): IN");

    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    ServletContext servletCtx =
      (ServletContext )bCtx.getService(ServletContext.class, (String) null);
    HttpServletRequest request = bCtx.getServletRequest();

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

    if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    // obtain resource bundle
    ResourceBundle commonRes =
      NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);

    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    DictionaryData data = new DictionaryData();

    String header = res.getString("INVALID_EMAIL_ADDRESSES");
    data.put("header", header);
    data.put("pageTitle", MntrUtil.getFormattedPageTitle(request, header));
    data.put(USER_SHOWN, userShown);

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(bCtx, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      NotifRulesPref.handleCachedDataLoss(bCtx, data, getSchedulePageDest(context));
      return data;
    }

    data.put("showContents", "true");

    HashMap invalidEmailsMap = (HashMap)cacheData.selectValue(null, INVALID_EMAILS_MAP);
    int durationWeeks = Integer.parseInt((String)cacheData.selectValue(null, DURATION_WEEKS));

    if( m_log.isDebugEnabled() )
      m_log.debug("invalidEmailsMap=" + invalidEmailsMap);

    String []dayStrs = {res.getString("MONDAY"),
                        res.getString("TUESDAY"),
                        res.getString("WEDNESDAY"),
                        res.getString("THURSDAY"),
                        res.getString("FRIDAY"),
                        res.getString("SATURDAY"),
                        res.getString("SUNDAY")};

    // obtain localized time range string
    String []timeStrs = {res.getString("TIME_12_AM"), res.getString("TIME_1_AM"), res.getString("TIME_2_AM"), res.getString("TIME_3_AM"),
                         res.getString("TIME_4_AM"), res.getString("TIME_5_AM"), res.getString("TIME_6_AM"), res.getString("TIME_7_AM"),
                         res.getString("TIME_8_AM"), res.getString("TIME_9_AM"), res.getString("TIME_10_AM"), res.getString("TIME_11_AM"),
                         res.getString("TIME_12_PM"), res.getString("TIME_1_PM"), res.getString("TIME_2_PM"), res.getString("TIME_3_PM"),
                         res.getString("TIME_4_PM"), res.getString("TIME_5_PM"), res.getString("TIME_6_PM"), res.getString("TIME_7_PM"),
                         res.getString("TIME_8_PM"), res.getString("TIME_9_PM"), res.getString("TIME_10_PM"), res.getString("TIME_11_PM"),
                         res.getString("TIME_12_AM")};

    GenDataObjectList invalidEmails = new GenDataObjectList(false);

    // Each map value is {mask StringBuffer, Vector of int[]{week, day, hour}}, keyed by the
    // lower-cased address.
    Iterator addrIt = invalidEmailsMap.keySet().iterator();
    while( addrIt.hasNext() ) {
      String addr = (String)addrIt.next();
      Object []objs = (Object [])invalidEmailsMap.get(addr);
      // vector of {week, day, time} triple
      Vector timeSlots = (Vector)objs[1];

      if( m_log.isDebugEnabled() )
      	m_log.debug("addr=" + addr + " timeSlots.size()=" + timeSlots.size());

      DictionaryData row = new DictionaryData();
      row.put("email", addr);

      int numSlots = timeSlots.size();
      // extras > 0 means the slots do not all fit. With 5 slots, slots 0 and 1 are listed and the
      // last position reads '+3 others' (5 - 2). With 2 slots, the third position is hidden.
      int extras = numSlots-MAX_SLOTS_SHOWN;

      for( int i = 0; i < MAX_SLOTS_SHOWN; i++ ) {
        if( i >= numSlots ) { // display none
          row.put("showSlot" + i, "false");

        } else if( (extras > 0) && (i == MAX_SLOTS_SHOWN-1) ) { // display +"N" others
          row.put("showSlot" + i, "true");
          Object []params = {(numSlots-i) + ""};
          row.put("slot" + i, MessageFormat.format(res.getString("PLUS_N_OTHERS"), params));

        } else {
          int [] slot = (int [])timeSlots.elementAt(i);
          String text = "";
          // multiple weeks
          if( durationWeeks > 1 ) {
            Object []params = {(slot[0]+1) + ""};
            text += (MessageFormat.format(res.getString("LABEL_WEEK_N"), params) + " ");
          }

          // The day and hour index into the localized weekday and hour labels; for example, {1, 2,
          // 14} in a 2-week schedule reads week 2, Wednesday, 2 PM.
          text += (dayStrs[slot[1]] + " " + timeStrs[slot[2]] + "; ");

          row.put("showSlot" + i, "true");
          row.put("slot" + i, text);
        }
      }


      invalidEmails.addItem(row);
    }

    data.put("emails", invalidEmails);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getInvalidEmails(): OUT");

    return data;
  }


  /**
   * Abandons the wizard: drops the cached edit state and returns to the calendar for the resolved
   * user. The user is passed on through the request attribute, which getUserShown reads first.
   */
  public static EventResult doCancel(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doCancel(): IN");

    Page newPage = new Page("pref/schedule");

    // clear the schdeule cache
    NotifRulesPref.resetCachedObject(context, "notifScheduleCache");

    String userShown = event.getParameter(USER_SHOWN);
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    HttpServletRequest request = context.getServletRequest();
    request.setAttribute(USER_SHOWN, userShown);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doCancel(): OUT");

    return doNull(context, newPage, event);
  }

  /**
   * Starts the wizard for the shown user. It loads the stored schedule, or defaults to one week
   * from today when none exists, and refuses to continue when the user has no addresses. It then
   * caches the data and opens the first wizard page.
   */
  public static EventResult doEdit(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doEdit(): IN");

    HttpServletRequest request = context.getServletRequest();
    Page newPage = new Page("pref/scheduleInfo");

    String currentOwner = NotifRulesPref.getCurrentOwner(context);
    // A set attribute means doChangeUser has already validated a new user and called back here, so
    // user resolution and the user-change check are skipped.
    String userShown = (String)request.getAttribute(USER_SHOWN);

    if( (userShown == null) || (userShown.trim().length() == 0) ) {
      userShown = event.getParameter(USER_SHOWN);

      if( !LoginUtil.isUserPrivileged(context) ||
          (userShown == null) || (userShown.trim().length() == 0) )
        userShown = currentOwner;

      request.setAttribute(USER_SHOWN, userShown);

      // if userChoice set, then set the next action
      String str = event.getParameter("userChoice");
      // A privileged user who typed a different user goes through doChangeUser first; on success,
      // doChangeUser resumes this handler through NEXT_ACTION.
      if( (str != null) && (str.trim().length() > 0) &&
          LoginUtil.isUserPrivileged(context) && !str.equalsIgnoreCase(userShown)  ) {

        if( m_log.isDebugEnabled() )
          m_log.debug("change the user first");

        request.setAttribute(NEXT_ACTION, "doEdit");

        return doChangeUser(context, page, event);
      }
    }

    // clear the schdeule cache
    NotifRulesPref.resetCachedObject(context, "notifScheduleCache");

    // The schedule is reloaded from the database at every start of the wizard, so edits left in an
    // older cache entry are not carried over.
    Object[] scheduleDef = getScheduleDefination(context, userShown);

    // A new schedule defaults to one week starting at today's midnight, and the flag switches the
    // first page to its simple form.
    if( scheduleDef[1] == null ) { // schedule not defined
      request.setAttribute("SCHEDULE_NOT_DEFINED", Boolean.TRUE);

      // Index 0 is 0 when no schedule was found, hence the explicit one-week default.
      scheduleDef[0] = new Integer(1);
      Date date = new Date();
      Locale locale = NLSUtil.getClientLocale(request);
      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      String startDateStr = dateFormat.format(date);

      try { // make sure there is no timestamp
        date = dateFormat.parse(startDateStr);

      } catch (Exception e) {
        m_log.error(e);
      }

      scheduleDef[1] = date;
    }

    ArrayList emailAddresses = (ArrayList)scheduleDef[3];
    // A schedule can only assign existing addresses, so without any the calendar is shown again
    // with the no-address error.
    if( (emailAddresses == null) || (emailAddresses.size() == 0) ) {

        if( m_log.isDebugEnabled() )
          m_log.debug("no email addresses set");

        request.setAttribute("noEmailAddrErr", Boolean.TRUE);

        if( m_log.isDebugEnabled() )
          m_log.debug("NotifScheduleData.doEdit(): OUT");

        return doNull(context, page, event);
    }

    if( !userShown.equalsIgnoreCase(currentOwner) ) {
      request.setAttribute(USER_SHOWN, userShown);
      request.setAttribute("showUser", Boolean.TRUE);
    }

    // store all the data in cache
    DictionaryData cacheData = new DictionaryData();
    // The duration is cached as a string, because every reader parses it back.
    cacheData.put(DURATION_WEEKS, ((Integer)scheduleDef[0]).intValue() + "");
    cacheData.put(START_DATE, (Date)scheduleDef[1]);
    cacheData.put(SCHEDULE_EMAILS, (String [][][])scheduleDef[2]);
    cacheData.put(EMAIL_ADDRESSES, emailAddresses);
    cacheData.put(SUSPENDED_DATES, (Date [])scheduleDef[4]);

    NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doEdit(): OUT");

    return doNull(context, newPage, event);
  }

  /**
   * Applies the first wizard page. On 'edit' it keeps the start date and clears weeks beyond a
   * shorter new duration; on 'replace', or for a new schedule, it parses the posted start date. On
   * 'replace' it also starts from an empty grid, or returns to the first page when no date was
   * given. The duration and current week 0 are then cached and the details page opens.
   */
  public static EventResult doContinue(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doContinue(): IN");

    HttpServletRequest request = context.getServletRequest();
    ServletContext servletCtx =
      (ServletContext )context.getService(ServletContext.class, (String) null);

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      return doNull(context, page, event);
    }

    String userShown = event.getParameter(USER_SHOWN);
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown + " currentOwner=" + currentOwner );

    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    request.setAttribute(USER_SHOWN, userShown);

    if( !userShown.equalsIgnoreCase(currentOwner) ) {
      request.setAttribute(USER_SHOWN, userShown);
      request.setAttribute("showUser", Boolean.TRUE);
    }

    Page newPage = new Page("pref/scheduleDetails");

    String duration = event.getParameter("duration");
    String startDateStr = event.getParameter("startDateField");

    if( m_log.isDebugEnabled() )
      m_log.debug("duration=" + duration + " startDateStr=" + startDateStr );

    // Carries the 'undefined schedule' state forward for the next page's layout.
    String notDefined = event.getParameter("notDefined");
    if( (notDefined != null) && (notDefined.equals("true")) )
      request.setAttribute("SCHEDULE_NOT_DEFINED", Boolean.TRUE);

    /*
     * get the new duration and startDate then update the cache
     */
    String oldSchedule = event.getParameter("oldSchedule");
    // Shrinking the duration discards the dropped weeks; for example, cutting 4 weeks to 2 clears
    // week indices 2 and 3 for every day and hour.
    if( (oldSchedule != null) && oldSchedule.trim().equals("edit") ) {
      // see if we need to reset any values in the emails

      String oldDuration = (String)cacheData.selectValue(null, DURATION_WEEKS);
      String [][][]scheduleEmails = (String[][][])cacheData.selectValue(null, SCHEDULE_EMAILS);

      // Nothing is cleared unless the cache holds both a previous duration and a grid.
      if( (oldDuration != null) && (oldDuration.trim().length() > 0) &&
          (scheduleEmails != null) ) {

        int oldWeeks = Integer.parseInt(oldDuration);
        int newWeeks = Integer.parseInt(duration);

        if( newWeeks < oldWeeks ) {
          for( int i = newWeeks; i < oldWeeks; i++ )
            for( int j = 0; j < 7; j++ )
              for( int k = 0; k < 24; k++ )
                scheduleEmails[i][j][k] = null;

        }
      }

      // reset the email data
      cacheData.put(SCHEDULE_EMAILS, scheduleEmails);

    } else { // not defined or to be replaced
      Locale locale = NLSUtil.getClientLocale(request);
      DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

      Date startDate = null;

      // cache the date
      try{
        // An unparseable or missing date is logged and replaced by the current moment.
        startDate = dateFormat.parse(startDateStr);

      } catch (Exception e) {
        m_log.error(e);
        startDate = new Date();
      }

      if( m_log.isDebugEnabled() )
        m_log.debug("startDate=" + startDate);

      cacheData.put(START_DATE, startDate);
    }

    // Choosing 'replace' without a start date returns to the first page, which asks for a date
    // while keeping the chosen duration.
    if( (oldSchedule != null) && oldSchedule.trim().equals("replace")) { // to be replaced
      request.setAttribute("SCHEDULE_NOT_DEFINED", Boolean.FALSE);

      if( (startDateStr == null) || (startDateStr.trim().length() == 0) ) { // default date, ask user
        request.setAttribute("START_DATE_EMPTY", Boolean.TRUE);
        // preserve the duration back to scheduleInfo page
        request.setAttribute("DURATION_ON_REPLACE", duration);
        return doNull(context, new Page("pref/scheduleInfo"), event);
      }

      // REPLACING lets the first page preselect replace when the user comes back.
      cacheData.put(REPLACING, "true");

      // A replaced schedule starts from an empty full-size grid.
      String [][][]emails = new String[MAX_DURATION_WEEKS][7][24]; // clear old data
      cacheData.put(SCHEDULE_EMAILS, emails);
    }

    // Every pass through this handler starts the details page at the first week.
    cacheData.put(DURATION_WEEKS, duration);
    cacheData.put(CURRENT_WEEK, "0");

    NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doContinue(): OUT");

    return doNull(context, newPage, event);
  }

  /**
   * Returns from the details page to the first wizard page, after saving the posted grid of the
   * current week into the cache.
   */
  public static EventResult doBack(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doBack(): IN");

    HttpServletRequest request = context.getServletRequest();
    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      return doNull(context, page, event);
    }

    String userShown = event.getParameter(USER_SHOWN);
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown + " currentOwner=" + currentOwner );

    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    request.setAttribute(USER_SHOWN, userShown);

    if( !userShown.equalsIgnoreCase(currentOwner) ) {
      request.setAttribute(USER_SHOWN, userShown);
      request.setAttribute("showUser", Boolean.TRUE);
    }

    String notDefined = event.getParameter("notDefined");
    if( (notDefined != null) && (notDefined.equals("true")) )
      request.setAttribute("SCHEDULE_NOT_DEFINED", Boolean.TRUE);

    // Must run before the cache is stored, so the edits on the visible week are kept.
    setCurrentWeekEmails(context, page, event);

    NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);

    Page newPage = new Page("pref/scheduleInfo");

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doBack(): OUT");

    return doNull(context, newPage, event);
  }

  /**
   * Validates and saves the wizard. The posted grid is merged in, then every address in the first
   * numWeeks weeks is matched against the user's address list: known addresses get 'Y' in their
   * mask, and unknown ones are collected with their slots. Unknown addresses lead to the
   * invalid-address page; otherwise setSchedule saves, and the calendar opens unless saving
   * failed.
   */
  public static EventResult doFinish(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doFinish(): IN");

    HttpServletRequest request = context.getServletRequest();
    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      return doNull(context, page, event);
    }

    // Merges the grid currently on screen before SCHEDULE_EMAILS is read below.
    setCurrentWeekEmails(context, page, event);

    if( m_log.isDebugEnabled() )
      m_log.debug("Finish button was pressed, do validation before commit!");

    String duration = (String)cacheData.selectValue(null, DURATION_WEEKS);
    Date startDate = (Date)cacheData.selectValue(null, START_DATE);
    ArrayList emailAddresses = (ArrayList)cacheData.selectValue(null, EMAIL_ADDRESSES);
    String [][][]scheduleEmails = (String[][][])cacheData.selectValue(null, SCHEDULE_EMAILS);

    String currentOwner = NotifRulesPref.getCurrentOwner(context);
    String userShown = event.getParameter(USER_SHOWN);
    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    request.setAttribute(USER_SHOWN, userShown);

    if( m_log.isDebugEnabled() )
      m_log.debug("duration=" + duration + " startDate=" + startDate);

    int numWeeks = Integer.parseInt(duration);

    // Maps each known address, lower-cased, to its own all-'N' mask buffer covering numWeeks
    // weeks.
    HashMap timeSlotMap = new HashMap();
    String defaultStr = "";
    // Example: a 2-week duration builds a mask from two copies, one per week.
    for( int i = 0; i < numWeeks; i++ )
      defaultStr += DEFAULT_EMAIL_SCHEDULE;

    // mapping email addresses to masks
    for( int i = 0; i < emailAddresses.size(); i++ ) {
      Object []objs = (Object [])emailAddresses.get(i);
      timeSlotMap.put(((String)objs[0]).toLowerCase(), new StringBuffer(defaultStr));
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("emailAddresses.size()=" + emailAddresses.size() + " emailMap.size()="  + timeSlotMap.size());

    // default map to record addresses that are not in emailAddresses
    HashMap invalidEmailsMap = new HashMap();

    // Weeks at and beyond numWeeks are ignored, even if the array still holds data there.
    for (int i = 0; i < numWeeks; i++) {
      for (int j = 0; j < LOV_WEEKDAY_NAMES.length; j++) {
        for (int k = 0; k < 24; k++) {
          String emails = scheduleEmails[i][j][k];
          if( (emails == null) || (emails.trim().length() == 0) )
            continue;

          // try compare
          StringTokenizer emailsToken = new StringTokenizer(emails, EMAIL_ADDR_SEP);

          // Tokens are matched ignoring case. A known address gets 'Y' at week*168 + day*24 +
          // hour; for example, week 1, Tuesday (1), hour 9 gives 168 + 24 + 9 = 201.
          while( (emailsToken != null) && emailsToken.hasMoreTokens() ) {
            String str = (emailsToken.nextToken()).trim();
            StringBuffer buf = (StringBuffer)timeSlotMap.get(str.toLowerCase());
            if( buf != null ) // valid
              buf.setCharAt(i*7*24+j*24+k, SCHEDULE_YES);

            else { // to be created
              if( m_log.isDebugEnabled() )
                m_log.debug("invalid email address found: "+ "week=" + i + " day=" + j + " time=" + k + " email=" + str);

              // An unknown address gets its own mask and a list of {week, day, hour} slots. Both
              // are created the first time the address is seen and extended at each later
              // occurrence.
              Object []objs = (Object [])invalidEmailsMap.get(str.toLowerCase());
              if( objs == null ) { // not invalid before
                objs = new Object[2];
                objs[0] = new StringBuffer(defaultStr);
                objs[1] = new Vector();

              }

              ((StringBuffer)objs[0]).setCharAt(i*7*24+j*24+k, SCHEDULE_YES);
              ((Vector)objs[1]).addElement(new int[]{i, j, k});
              invalidEmailsMap.put(str.toLowerCase(), objs);
            }
          }
        }
      }
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("invalidEmailsMap.size()=" + invalidEmailsMap.size() );

    // update cache
    cacheData.put(INVALID_EMAILS_MAP, invalidEmailsMap);
    // Both maps are cached: the invalid-address page and handleInvalidEmails read the first, and
    // setSchedule reads the second.
    cacheData.put(SCHEDULE_EMAILS_MAP, timeSlotMap);

    Page newPage = null;

    // Any unknown address stops the save, so the user can add it or go back.
    if( invalidEmailsMap.size() > 0 ) {

      if( !userShown.equalsIgnoreCase(currentOwner) ) {
        request.setAttribute(USER_SHOWN, userShown);
        request.setAttribute("showUser", Boolean.TRUE);
      }

      NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);
      newPage = new Page("pref/invalidEmails");

      if( m_log.isDebugEnabled() )
        m_log.debug("report invalid emails found; NotifScheduleData.doFinish(): OUT");

      return doNull(context, newPage, event);

    } else { // no invalid addresses, do insert
      // setSchedule reads the maps from the cache. On failure it sets SCHEDULE_SAVE_ERR; the cache
      // is then stored again and the details page stays, so the user can retry.
      setSchedule(context, userShown);
      if( request.getAttribute(SCHEDULE_SAVE_ERR) != null ) {
        NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);
        return doNull(context, page, event);
      }
      // clear the cache
      NotifRulesPref.resetCachedObject(context, "notifScheduleCache");

      newPage = new Page("pref/schedule");

      if( m_log.isDebugEnabled() )
        m_log.debug("NotifScheduleData.doFinish(): OUT");

      return doNull(context, newPage, event);
    }
  }

  /**
   * Handles the invalid-address page. Choice '0' goes back to the details page. Otherwise a stored
   * procedure adds every unknown address to the user's addresses in the chosen format; the
   * addresses are then added to the cached list and mask map, and the schedule is saved as in
   * doFinish.
   */
  public static EventResult handleInvalidEmails(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.handleInvalidEmails(): IN");

    HttpServletRequest request = context.getServletRequest();

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      return doNull(context, page, event);
    }

    String duration = (String)cacheData.selectValue(null, DURATION_WEEKS);
    Date startDate = (Date)cacheData.selectValue(null, START_DATE);

    String choice = event.getParameter("action");
    String adminType = event.getParameter("format");

    if( m_log.isDebugEnabled() )
      m_log.debug("choice=" + choice + " format=" + adminType);

    // go back to the details page
    if( (choice != null) && choice.trim().equals("0") ) {
      Page newPage = new Page("pref/scheduleDetails");

      if( m_log.isDebugEnabled() )
        m_log.debug("NotifScheduleData.handleInvalidEmails(): OUT");

      return doNull(context, newPage, event);
    }

    int type = 1;

    // Format 5 is stored for 'short' and 1 for anything else; getAvailableEmails labels the two
    // values the same way.
    if( (adminType != null) && (adminType.equals("short")) )
      type = 5;

    HashMap invalidEmailsMap = (HashMap)cacheData.selectValue(null, INVALID_EMAILS_MAP);

    int size = invalidEmailsMap.size();

    String []addrs = new String[size];
    int []formats = new int[size];

    Iterator addrIt = invalidEmailsMap.keySet().iterator();
    // The addresses here are the lower-cased map keys, all sharing one format.
    for( int i = 0; addrIt.hasNext() && (i < size); i++ ) {
      addrs[i] = (String)addrIt.next();
      formats[i] = type;
    }

    String owner = NotifRulesPref.getCurrentOwner(context);
    String userShown = event.getParameter(USER_SHOWN);
    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = owner;

    request.setAttribute(USER_SHOWN, userShown);

    // connection
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;

    ConnectionService service = (ConnectionService)
		ServiceUtil.getService(context, ConnectionService.class.getName());

		ResultSet rs = null;
    ARRAY returnedArray = null;

    boolean success = false, error = false;

    try {
      conn = (OracleConnection) service.getConnection(context.getServletRequest());

      // Arguments: the user, the address array and the matching format array, passed as database
      // collection types.
      String query = "begin mgmt_preferences.add_email_addresses(?,?,?); end; ";

      if( m_log.isDebugEnabled() )
        m_log.debug("Query: " + query);

      stmt = (OracleCallableStatement)conn.prepareCall(query);
      // clear the parameters
      stmt.clearParameters();

      stmt.setString(1, userShown);

      // register the ARRAYs
      ArrayDescriptor strArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);

      ARRAY strArray = new ARRAY(strArrayDesc, conn, addrs);

      // specify input for the ARRAY type
      stmt.setARRAY(2, strArray);

      ArrayDescriptor intArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);

      ARRAY intArray = new ARRAY(intArrayDesc, conn, formats);

      // specify input for the ARRAY type
      stmt.setARRAY(3, intArray);

      stmt.execute();

      conn.commit();

      success = true;

    } catch (Exception e) {
      error = true;
      m_log.error(e.getMessage(), e);

    } finally{
      // Roll back only when the call or commit failed. The cache update and setSchedule below
      // run only on success.
      if( !success )
        JDBCUtil.forceTransactionRollback(conn);

      // close the statement and connection
      JDBCUtil.close(conn, stmt, rs);
   }

   // On failure the page stays, and nothing is added to the cache or saved.
   if( error )
     return doNull(context, page, event);

   // valid
   ArrayList emailAddresses = (ArrayList)cacheData.selectValue(null, EMAIL_ADDRESSES);
   HashMap scheduleEmailsMap = (HashMap)cacheData.selectValue(null, SCHEDULE_EMAILS_MAP);

   // Adds each new address to the cached list, and its mask under the lower-cased key, so
   // setSchedule finds a mask for every listed address.
   Iterator invalidIt = invalidEmailsMap.keySet().iterator();
   while( invalidIt.hasNext() ) {
     String addr = (String)invalidIt.next();
     emailAddresses.add(new Object[]{addr, new Integer(type)});

     Object []objs = (Object [])invalidEmailsMap.get(addr);
     scheduleEmailsMap.put(addr.toLowerCase(), objs[0]);
   }

   // On a save failure the details page is reopened with the cache kept.
   setSchedule(context, userShown);
   if( request.getAttribute(SCHEDULE_SAVE_ERR) != null ) {
     NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);
     return doNull(context, new Page("pref/scheduleDetails"), event);
   }
   // clear the cache
   NotifRulesPref.resetCachedObject(context, "notifScheduleCache");

   Page newPage = new Page("pref/schedule");

   if( m_log.isDebugEnabled() )
     m_log.debug("NotifScheduleData.handleInvalidEmails(): OUT newPage=" + newPage);

   return doNull(context, newPage, event);
  }

  /**
   * Writes the cached schedule through a stored procedure and commits: one {address, mask} row per
   * known address, plus the duration, the start date and the fixed schedule name. Failure is
   * reported by setting SCHEDULE_SAVE_ERR on the request, which callers check.
   */
  private static void setSchedule(BajaContext context, String userShown )
  {
    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");
    // Without a cache it returns without touching the database or the request.
    if( cacheData == null ) { // data loss
      return;
    }

    String duration = (String)cacheData.selectValue(null, DURATION_WEEKS);
    Date startDate = (Date)cacheData.selectValue(null, START_DATE);
    ArrayList emailAddresses = (ArrayList)cacheData.selectValue(null, EMAIL_ADDRESSES);
    HashMap scheduleEmailsMap = (HashMap)cacheData.selectValue(null, SCHEDULE_EMAILS_MAP);

    if( m_log.isDebugEnabled() )
      m_log.debug("duration=" + duration + " startDate=" + startDate);

    int numWeeks = Integer.parseInt(duration);

    // rows of {email, schedule mask}
    String [][]emailRows = new String[emailAddresses.size()][2];

    for( int i = 0; i < emailAddresses.size(); i++ ) {
      Object []objs = (Object [])emailAddresses.get(i);
      String email = (String)objs[0];
      emailRows[i][0] = email;

      // Masks are looked up by the lower-cased address, the key used by doFinish and
      // handleInvalidEmails.
      String mask = new String((StringBuffer)scheduleEmailsMap.get(email.toLowerCase()));

      // no email set from requested
      if( mask.indexOf(SCHEDULE_YES) < 0 )
        mask = "";

      emailRows[i][1] = mask;

      if( m_log.isDebugEnabled() )
        m_log.debug("email: " + email + " - " + mask);
    }

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;

    ConnectionService service = (ConnectionService)
		ServiceUtil.getService(context, ConnectionService.class.getName());

		ResultSet rs = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;

    boolean success = false, error = false;

    try {
      conn = (OracleConnection) service.getConnection(context.getServletRequest());

      // Arguments: the user, the schedule name, the number of weeks, the start date as an SQL
      // date, the {address, mask} rows, and an output string array.
      String query = "begin mgmt_preferences.create_notification_schedule(?,?,?,?,?,?); end; ";

      if( m_log.isDebugEnabled() )
        m_log.debug("Query: " + query);

      stmt = (OracleCallableStatement)conn.prepareCall(query);
      // clear the parameters
      stmt.clearParameters();

      stmt.setString(1, userShown);
      // default name
      stmt.setString(2, DEFAULT_SCHEDULE_NAME);
      // number of weeks
      stmt.setInt(3, numWeeks);
      // start date
      stmt.setDate(4, new java.sql.Date(startDate.getTime()));

      // register the ARRAYs
      ArrayDescriptor strArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);

      ARRAY inEmailsArray = new ARRAY(strArrayDesc, conn, emailRows);

      // specify input for the ARRAY type
      stmt.setARRAY(5, inEmailsArray);

      stmt.registerOutParameter(6, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");

      stmt.execute();

      conn.commit();

      ARRAY returnedArray = stmt.getARRAY(6);
      String []returnedEmails = (String [])returnedArray.getArray();

      success = true;

    } catch (Exception e) {
      error = true;
      m_log.error(e.getMessage(), e);
      // doFinish and handleInvalidEmails check this request flag to decide whether the save
      // succeeded.
      context.getServletRequest().setAttribute(SCHEDULE_SAVE_ERR, Boolean.TRUE);

    } finally{
      if( !success )
        JDBCUtil.forceTransactionRollback(conn);

      // close the statement and connection
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  /**
   * Switches the details page to another week. It saves the posted grid of the current week,
   * caches the chosen week index clamped to 0 to 7, and redisplays the same page, which reads
   * CURRENT_WEEK.
   */
  public static EventResult doGoto(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doGoto(): IN");

    HttpServletRequest request = context.getServletRequest();
    ServletContext servletCtx =
      (ServletContext )context.getService(ServletContext.class, (String) null);

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      return doNull(context, page, event);
    }

    String userShown = event.getParameter(USER_SHOWN);
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown + " currentOwner=" + currentOwner );

    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    request.setAttribute(USER_SHOWN, userShown);

    if( !userShown.equalsIgnoreCase(currentOwner) ) {
      request.setAttribute(USER_SHOWN, userShown);
      request.setAttribute("showUser", Boolean.TRUE);
    }

    // Must run before CURRENT_WEEK changes, because it writes into the week that is still current.
    setCurrentWeekEmails(context, page, event);

    String gotoWeekIndex = event.getParameter("gotoWeek");
    if( m_log.isDebugEnabled() )
      m_log.debug("gotoWeek=" + gotoWeekIndex);

    // A non-numeric gotoWeek throws at this parse; an out-of-range number becomes week 0.
    int currentWeekIndex = Integer.parseInt(gotoWeekIndex);
    if( (currentWeekIndex < 0) || (currentWeekIndex >= MAX_DURATION_WEEKS) )
      currentWeekIndex = 0;

    if( m_log.isDebugEnabled() )
      m_log.debug("currentWeek=" + currentWeekIndex);

    cacheData.put(CURRENT_WEEK, currentWeekIndex + "");

    NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doGoto(): OUT");

    return doNull(context, page, event);
  }

  /**
   * Switches the read-only view to another week by opening the view page with a 'week' property,
   * so getScheduleViewData reads the cached schedule instead of the request attribute.
   */
  public static EventResult doGotoForView(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doGotoForView(): IN");

    HttpServletRequest request = context.getServletRequest();
    ServletContext servletCtx =
      (ServletContext )context.getService(ServletContext.class, (String) null);

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      return doNull(context, page, event);
    }

    String userShown = event.getParameter(USER_SHOWN);
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown + " currentOwner=" + currentOwner );

    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    request.setAttribute(USER_SHOWN, userShown);

    if( !userShown.equalsIgnoreCase(currentOwner) ) {
      request.setAttribute(USER_SHOWN, userShown);
      request.setAttribute("showUser", Boolean.TRUE);
    }

    String gotoWeekIndex = event.getParameter("gotoWeek");
    if( m_log.isDebugEnabled() )
      m_log.debug("gotoWeek=" + gotoWeekIndex);

    // redirect the page to be go to a URL with query term
    ArrayMap map = new ArrayMap(1);
    // The gotoWeek value is passed through unchanged; getScheduleViewData parses and clamps it.
    map.put(WEEK_PROPERTY, gotoWeekIndex);

    Page newPage = new Page("pref/scheduleView", map);

    NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doGotoForView(): OUT");

    return doNull(context, newPage, event);
  }

  // currentWeek is set by doGoto()
  private static void setCurrentWeekEmails(BajaContext context, Page  page, PageEvent event)
  {
    // Copies the 7x24 posted grid fields into the current week of the cached SCHEDULE_EMAILS,
    // creating the array if it is absent. A field that was not posted becomes an empty string,
    // which clears that cell. The cache must exist; each caller checks for it first.
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.setCurrentWeekEmails(): IN");

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");

    String currentWeekIndexStr = (String)cacheData.selectValue(null, CURRENT_WEEK);

    if( m_log.isDebugEnabled() )
      m_log.debug("currentWeekStr=" + currentWeekIndexStr);

    if( (currentWeekIndexStr == null) || (currentWeekIndexStr.trim().length() == 0) ) // first week by default
      currentWeekIndexStr = "0";

    int currentWeekIndex = Integer.parseInt(currentWeekIndexStr);

    String [][][]scheduleEmails = (String[][][])cacheData.selectValue(null, SCHEDULE_EMAILS);

    if( m_log.isDebugEnabled() ) {
      m_log.debug("scheduleEmails=" + scheduleEmails);
    }

    // A grid is created when none is cached.
    if( scheduleEmails == null ) // no emails cached yet
      scheduleEmails = new String[MAX_DURATION_WEEKS][7][24];

    for (int i = 0; i < LOV_WEEKDAY_NAMES.length; i++) {
      for (int j = 0; j < 24; j++) {
        // Field names follow 'scheduleTable:<day key>:<hour>'; for example,
        // 'scheduleTable:lovWed:14' fills day 2, hour 14.
        String str = event.getParameter("scheduleTable:" + LOV_WEEKDAY_NAMES[i] + ":" + j);
        if( str == null ) // mean that no emails selected
          str = "";

        scheduleEmails[currentWeekIndex][i][j] = str;
      }
    }

    cacheData.put(SCHEDULE_EMAILS, scheduleEmails);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.setCurrentWeekEmails(): OUT");
  }

  /**
   * Fills a block of the grid: the posted hour range, day checkboxes and week checkboxes select
   * cells that all receive the posted address string. The inputs are cached first so the form can
   * redisplay them, then validated; on any error the message goes on the request and the grid is
   * left as it was.
   */
  public static EventResult doBatchFillin(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doBatchFillin(): IN");

    HttpServletRequest request = context.getServletRequest();

    ServletContext servletCtx =
      (ServletContext )context.getService(ServletContext.class, (String) null);

    DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, "notifScheduleCache");
    if( cacheData == null ) { // data loss
      return doNull(context, page, event);
    }

    // obtain resource bundle
    ResourceBundle res =
      NLSUtil.getBundle(NotifMsg.class.getName(), request);

    String userShown = event.getParameter(USER_SHOWN);
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown + " currentOwner=" + currentOwner );

    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    request.setAttribute(USER_SHOWN, userShown);

    if( !userShown.equalsIgnoreCase(currentOwner) ) {
      request.setAttribute(USER_SHOWN, userShown);
      request.setAttribute("showUser", Boolean.TRUE);
    }

    String notDefined = event.getParameter("notDefined");
    if( (notDefined != null) && (notDefined.equals("true")) )
      request.setAttribute("SCHEDULE_NOT_DEFINED", Boolean.TRUE);

    String numWeeks = (String)cacheData.selectValue(null, DURATION_WEEKS);

    String currentWeekStr = (String)cacheData.selectValue(null, CURRENT_WEEK);

    if( (currentWeekStr == null) || (currentWeekStr.trim().length() == 0) ) // first week by default
      currentWeekStr = "0";

    int weeks = Integer.parseInt(numWeeks);
    int currentWeek = Integer.parseInt(currentWeekStr);
    int daysValue = 0;
    int weeksValue = 0;
    String [] fillinWeeks = new String[weeks];

    String startTimeStr = event.getParameter("startTime");
    String startValue = event.getParameter("start");
    String endTimeStr = event.getParameter("endTime");
    String endValue = event.getParameter("end");
    String batchEmail = event.getParameter("batchEmail");

    // parse value
    for( int i = 0; i < 7; i++ ) {
      String dayValue = event.getParameter("day" + i);

      // Each checked day posts its VALUES bit, and OR-ing them gives the day mask; for example,
      // Monday (1) and Friday (16) give 17.
      if( (dayValue != null) && (dayValue.trim().length() > 0) )
        daysValue |= Integer.parseInt(dayValue);
    }

    // set the weeksValueStr
    if( weeks == 1 ) // default one week
      weeksValue = VALUES[0];

    else {
      // A one-week schedule has no week checkboxes, so week 0 is always selected; otherwise the
      // week bits are OR-ed like the days.
      for( int i = 0; i < weeks; i++ ) {
        String weekIndex = event.getParameter("week" + i);

        if( (weekIndex != null) && (weekIndex.trim().length() > 0) )
          weeksValue |= Integer.parseInt(weekIndex);
      }
    }

    if( m_log.isDebugEnabled() ) {
      m_log.debug("numWeeks=" + numWeeks +
                " currentWeek=" + currentWeek);

      m_log.debug("startTime=" + startTimeStr + " startAMPM=" + startValue);
      m_log.debug("endTime=" + endTimeStr + " endAMPM=" + endValue);
      m_log.debug("batchEmails=" + batchEmail);
      m_log.debug("daysValue=" + daysValue);
      m_log.debug("weeksValue=" + weeksValue);
    }

    // convert to 24-hour clock
    // convert the start
    int start = Integer.parseInt(startTimeStr);

    // Converts the 12-hour choice back to 24-hour, with '0' meaning am and '1' meaning pm: 12 am
    // gives 0, 12 pm gives 12, 5 pm gives 17 and 9 am gives 9. The am/pm parameters are expected
    // to be posted.
    if( start == 12 ) { // check am/pm
      if( startValue.equals("0") ) // am
        start = 0;
    } else { // not 12
      if( startValue.equals("1") ) // pm
        start += 12;
    }

    // convert the end
    int end = Integer.parseInt(endTimeStr);

    if( end == 12 ) { // check am/pm
      if( endValue.equals("0") ) // am
        end = 0;
    } else { // not 12
      if( endValue.equals("1") ) // pm
        end += 12;
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("start=" + start + " end=" + end);

    // Cached before validation, so an invalid request still shows the values the user entered.
    cacheData.put(START_TIME, start + "");
    cacheData.put(END_TIME, end + "");
    cacheData.put(DAYS_VALUE, daysValue + "");
    cacheData.put(WEEKS_VALUE, weeksValue + "");
    cacheData.put(BATCH_EMAILS, batchEmail);

    String error = "";
    // An end of midnight means the end of the day, 24, and the filled range is start <= hour <
    // end. For example, 9 am to 5 pm fills hours 9 through 16; start must be earlier than end.
    end = (end == 0)? 24 : end;
    if( start >= end )
      error += (res.getString("INVALID_TIME_MSG") + "\n");
    // Each failed check adds its message on its own line, and the details page shows them
    // together.
    if( daysValue == 0 )
      error += (res.getString("NO_DAYS_SELECTED_MSG") + "\n");
    if( weeksValue == 0 )
      error += (res.getString("NO_WEEKS_SELECTED_MSG") + "\n");

    // set in request
    if( (error != null) && (error.trim().length() > 0) )
      request.setAttribute(BATCH_FILLIN_ERR, error);

    if( m_log.isDebugEnabled() )
      m_log.debug("errorMsg=" + error);

    // All three checks passed, so the address string is written into every selected week, day and
    // hour.
    if( error.length() == 0 ) { // go ahead and no error occurs

      String [][][]scheduleEmails = (String[][][])cacheData.selectValue(null, SCHEDULE_EMAILS);

      if( m_log.isDebugEnabled() ) {
        m_log.debug("scheduleEmails=" + scheduleEmails);
      }

      if( scheduleEmails == null )
        scheduleEmails = new String[MAX_DURATION_WEEKS][7][24];

      // Only weeks below the duration are considered, and only those whose bit is set.
      for (int i = 0; i < weeks; i++) {
        if( (VALUES[i] & weeksValue) != 0 ) {

          for (int j = 0; j < 7; j++) {
            if( (VALUES[j] & daysValue) != 0 ) {

              for (int k = start; k < end; k++)
                scheduleEmails[i][j][k] = batchEmail;
            }
          }
        }
      }

      cacheData.put(SCHEDULE_EMAILS, scheduleEmails);
    }

    // The cache is stored whether or not the fill happened, so the entered values are kept.
    NotifRulesPref.setCachedObject(context, "notifScheduleCache", cacheData, Long.MAX_VALUE);

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doBatchFillin(): OUT");

    return doNull(context, page, event);
  }

  /**
   * Handles the calendar's view and suspension buttons. It resolves the user, possibly through
   * doChangeUser, and loads the stored schedule. It then opens the read-only view, or the
   * suspension form for 'disPeriod', or clears the suspension for 'clearDisPeriod'. Without a
   * stored schedule the calendar shows the not-defined error.
   */
  public static EventResult doView(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doView(): IN");

    HttpServletRequest request = context.getServletRequest();

    String currentOwner = NotifRulesPref.getCurrentOwner(context);
    String userShown = (String)request.getAttribute(USER_SHOWN);

    if( (userShown == null) || (userShown.trim().length() == 0) ) {
      userShown = event.getParameter(USER_SHOWN);

      if( m_log.isDebugEnabled() )
        m_log.debug("userShown=" + userShown + " currentOwner=" + currentOwner);

      if( !LoginUtil.isUserPrivileged(context) ||
            (userShown == null) || (userShown.trim().length() == 0) )
          userShown = currentOwner;

      request.setAttribute(USER_SHOWN, userShown);

      String str = event.getParameter("userChoice");
      if( (str != null) && (str.trim().length() > 0) &&
          LoginUtil.isUserPrivileged(context) && !str.equalsIgnoreCase(userShown) ) {

        if( m_log.isDebugEnabled() )
          m_log.debug("change the user first");

        request.setAttribute(NEXT_ACTION, "doView");

        return doChangeUser(context, page, event);
      }

    }

    // Loaded fresh on each call, not taken from the cache.
    Object[] scheduleDef = getScheduleDefination(context, userShown);

    if( scheduleDef[1] == null ) { // schedule not defined
      if( m_log.isDebugEnabled() )
        m_log.debug("schedule not defined yet");

      request.setAttribute(NOT_DEFINED_ERR, Boolean.TRUE);

      return doNull(context, page, event);
    }

    // The loaded array is handed to getScheduleViewData through the request.
    request.setAttribute("scheduleDef", scheduleDef);
    request.setAttribute(USER_SHOWN, userShown);

    if( !userShown.equalsIgnoreCase(currentOwner) ) {
      request.setAttribute("showUser", Boolean.TRUE);
    }

    Page newPage = new Page("pref/scheduleView");

    // pass the suspended dates to the suspended notification page
    if( event.getName().equals("disPeriod") ) {
      // The suspension form is prefilled only when both stored dates exist.
      newPage = new Page("pref/scheduleEx");

      // get the dates
      Date []suspendedDates = (Date [])scheduleDef[4];
      Date suspendedStart = suspendedDates[0];
      Date suspendedEnd = suspendedDates[1];

      // put back to the request for form to read later
      if( (suspendedStart != null) && (suspendedEnd != null) ) {
        request.setAttribute(SUSPENDED_START_DATE, suspendedStart);
        request.setAttribute(SUSPENDED_END_DATE, suspendedEnd);
      }

    } else if( event.getName().equals("clearDisPeriod") ) {
      // Passing two nulls clears the suspension, and the calendar is then redisplayed.
      updateDisablingPeriod(context, userShown, null, null);

      return doNull(context, page, event);
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doView(): OUT");

    return doNull(context, newPage, event);
  }

  /**
   * Validates and saves the suspension form, where a blank field means no date. An accepted pair
   * is either both blank, which clears the suspension, or both set with the start not after the
   * end. Anything else, including unparseable text, returns to the form with the error flag and
   * the parsed dates.
   */
  public static EventResult doApplyDisablingPeriod(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doApplyDisablingPeriod(): IN");

    HttpServletRequest request = context.getServletRequest();
    ServletContext servletCtx =
      (ServletContext )context.getService(ServletContext.class, (String) null);

    Locale locale = NLSUtil.getClientLocale(request);
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);

    Page newPage = new Page("pref/schedule");

    String startDateStr = event.getParameter("startDateField");
    String endDateStr = event.getParameter("endDateField");

    String userShown = event.getParameter(USER_SHOWN);
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown + " currentOwner=" + currentOwner );

    if( !LoginUtil.isUserPrivileged(context) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    request.setAttribute(USER_SHOWN, userShown);

    if( !userShown.equalsIgnoreCase(currentOwner) ) {
      request.setAttribute(USER_SHOWN, userShown);
      request.setAttribute("showUser", Boolean.TRUE);
    }

    // initialize the dates to null
    boolean parseError = false;
    // Blank fields stay null; only non-blank text is parsed, and a parse failure sets the error
    // flag.
    Date suspendedStart = null;
    Date suspendedEnd = null;

    // see if the date is valid
    try {
      // parse the dates accordingly
      suspendedStart = (startDateStr != null && startDateStr.trim().length() > 0)?
           dateFormat.parse(startDateStr) : null;
      suspendedEnd =  (endDateStr != null &&  endDateStr.trim().length() > 0)?
           dateFormat.parse(endDateStr) : null;
    } catch( Exception e ) {
      m_log.error(e);
      parseError = true;
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("startDate=" + suspendedStart + " endDate=" + suspendedEnd);

    // Parsed dates go back on the request, so the form can refill them on error.
    if( suspendedStart != null )
      request.setAttribute(SUSPENDED_START_DATE, suspendedStart);
    if( suspendedEnd != null )
      request.setAttribute(SUSPENDED_END_DATE, suspendedEnd);

    // A start after the end fails; equal dates pass, because after() is false for them.
    if( parseError || ((suspendedStart == null) && (suspendedEnd != null)) ||
        ((suspendedStart != null) && (suspendedEnd == null)) ||
        ((suspendedStart != null) && (suspendedEnd != null) && (suspendedStart.after(suspendedEnd))) ) {

      if( m_log.isDebugEnabled() )
        m_log.debug("invalid dates for suspended notification" );

      request.setAttribute(SUSPENDED_NOTIF_ERR, Boolean.TRUE);

      newPage = page;

    } else { // update the disablig period
      updateDisablingPeriod(context, userShown, suspendedStart, suspendedEnd);
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doApplyDisablingPeriod(): OUT");

    return doNull(context, newPage, event);
  }

  /**
   * Validates a typed user name against getAvailableUsers, ignoring case. A match becomes the
   * shown user, upper-cased, and the handler named by NEXT_ACTION resumes. No match restores the
   * previous user and sets the invalid-user error and name.
   */
  public static EventResult doChangeUser(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doChangeUser(): IN");

    HttpServletRequest request = context.getServletRequest();
    String userInput = event.getParameter("userChoice");
    String userShown = event.getParameter(USER_SHOWN);

    if( m_log.isDebugEnabled() )
      m_log.debug("userInput=" + userInput);

    String currentOwner = NotifRulesPref.getCurrentOwner(context);

	  // A non-privileged user is always checked as, and switched to, the login owner.
	  if( !LoginUtil.isUserPrivileged(context) ||
        (userInput == null) || (userInput.trim().length() == 0) )
      userInput = currentOwner;

    // indicate whether the typed in user name is valid
    boolean validUser = false;

    // see if the input username is valid or not
    if( (userInput != null) && (userInput.trim().length() > 0) ) {
      // Upper-casing matches the form that getUserShown returns.
      userInput = userInput.toUpperCase();

      String []usernames = getAvailableUsers(context);
      for (int i = 0; i < usernames.length; i++) {
        if( userInput.equalsIgnoreCase(usernames[i]) ) {
          request.setAttribute(USER_SHOWN, userInput);
          validUser = true;
          break;
        }
      }
    }

    if( !validUser ) {
      request.setAttribute(INVALID_USER_ERR, Boolean.TRUE);
      if( userInput != null )
        request.setAttribute(INVALID_USER, userInput);

      request.setAttribute(USER_SHOWN, userShown);

    } else { // see if we need to invoke next action
      // Each resumed handler finds USER_SHOWN set and skips its own user-change check, so the
      // chain ends there.
      String nextAction = (String)request.getAttribute(NEXT_ACTION);
      if( "doEdit".equals(nextAction) ) {
        return doEdit(context, page, event);

      } else if( "doChangeDate".equals(nextAction) ) {
        return doChangeDate(context, page, event);

      } else if( "doView".equals(nextAction) ) {
        return doView(context, page, event);
      }
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doChangeUser(): OUT");

    return doNull(context, page, event);
  }

  /**
   * Passes the typed date to the calendar through DATE_SHOWN, after handling a pending user change
   * the same way as doEdit. An empty date leaves the calendar on its default.
   */
  public static EventResult doChangeDate(BajaContext context, Page  page, PageEvent event)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doChangeDate(): IN");

    HttpServletRequest request = context.getServletRequest();
    String dateInput = event.getParameter("dateShown");

    if( m_log.isDebugEnabled() )
      m_log.debug("dateShown=" + dateInput);

    if( (dateInput != null) && (dateInput.trim().length() > 0) ) {
      // Kept as text; getScheduleData parses it and falls back to today if parsing fails.
      request.setAttribute(DATE_SHOWN, dateInput);
    }

    // see if we need to change user
    String userShown = (String)request.getAttribute(USER_SHOWN);

    if( (userShown == null) || (userShown.trim().length() == 0) ) {
      userShown = event.getParameter(USER_SHOWN);

      if( !LoginUtil.isUserPrivileged(context) ||
          (userShown == null) || (userShown.trim().length() == 0) )
        userShown = NotifRulesPref.getCurrentOwner(context);

      request.setAttribute(USER_SHOWN, userShown);

      String str = event.getParameter("userChoice");
      if( (str != null) && (str.trim().length() > 0) &&
          LoginUtil.isUserPrivileged(context) && !str.equalsIgnoreCase(userShown) ) {

        if( m_log.isDebugEnabled() )
          m_log.debug("change the user first");

        request.setAttribute(NEXT_ACTION, "doChangeDate");

        return doChangeUser(context, page, event);
      }
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.doChangeDate(): OUT");

    return doNull(context, page, event);
  }

  /**
   * Stores the search text in page properties and redisplays the page; getUsersData filters on
   * 'search'.
   */
  public static EventResult doSearchUser(BajaContext context, Page  page, PageEvent event)
  {
    HttpServletRequest request = context.getServletRequest();

    String searchStr = event.getParameter("search");
    if( searchStr == null )
      searchStr = "";

    page.setProperty("search", searchStr);
    page.setProperty("value", "1");

    return new EventResult(page);
	}

  /**
   * Returns the user names from the database, excluding MGMT_VIEW and, unless the login owner is
   * SYSMAN, excluding SYSMAN as well. On any error the array stays null.
   */
  private static String []getAvailableUsers(BajaContext context)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getAvailableUsers(): IN");

    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    ConnectionService service = (ConnectionService)
		ServiceUtil.getService(context, ConnectionService.class.getName());

    String usernames [] = null;

    try {
      conn = service.getConnection(context.getServletRequest());

      // Names come back sorted by the query's ORDER BY, and the list keeps that order.
      stmt = conn.prepareStatement(
        "SELECT user_name " +
        "  FROM mgmt_created_users " +
        " WHERE user_name <> 'MGMT_VIEW' " +
        " ORDER BY user_name ");

      stmt.clearParameters();

      // list the available users
      rs = stmt.executeQuery();

      Vector userNames = new Vector();
      int userNameIndex = rs.findColumn("user_name");

      while( rs.next() ) {
        String userName = rs.getString(userNameIndex);
        if( m_log.isDebugEnabled() )
          m_log.debug("name=" + userName);

        // do not show sysman user if login user is not sysman
        if( userName.equalsIgnoreCase("SYSMAN") && !currentOwner.equalsIgnoreCase("SYSMAN") )
          continue;

        userNames.addElement(userName);
      }

      usernames = new String[userNames.size()];
      userNames.copyInto(usernames);

    } catch ( SQLException sqle ) {
      m_log.error(sqle.getMessage());
    } catch ( Exception e ) {
      m_log.error(e.getMessage(), e);
    } finally{
      JDBCUtil.close(conn, stmt, rs);
    }

    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.getAvailableUsers(): OUT");

    return usernames;
  }

  /**
   * Loads a user's schedule through a stored procedure that returns three cursors: a header row
   * (weeks, start, updater, update time, suspension dates), one mask per address, and the address
   * list with format types. Masks are expanded into an 8x7x24 array of comma-joined addresses.
   * Errors are logged and leave the defaults, so callers then see a zero duration and a null
   * start.
   */
  private static Object [] getScheduleDefination(BajaContext context, String username)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("username=" + username);

    int duration = 0;
    Timestamp startDate = null;
    ArrayList emailAddresses = new ArrayList();
    String updatedBy = null;
    Timestamp updatedTime = null;
    Timestamp suspendedStart = null;
    Timestamp suspendedEnd = null;
    // Always full size, whatever the stored number of weeks.
    String [][][]scheduleEmails = new String[MAX_DURATION_WEEKS][7][24];

    // connection
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;

    ConnectionService service = (ConnectionService)
		ServiceUtil.getService(context, ConnectionService.class.getName());

		ResultSet rs = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;

    boolean error = false;

    try {
      conn = (OracleConnection) service.getConnection(context.getServletRequest());

      // Arguments: the user, the schedule name, and three cursor outputs, which are read below in
      // order.
      String query = "begin mgmt_preferences.get_schedule_defination(?,?,?,?,?); end; ";

      if( m_log.isDebugEnabled() )
        m_log.debug("Query: " + query);

      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.clearParameters();

      // user name
      stmt.setString(1, username);
      // default name
      stmt.setString(2, DEFAULT_SCHEDULE_NAME);
      // registring recordset1
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      // registring recordset2
      stmt.registerOutParameter(4, OracleTypes.CURSOR);
      // registring recordset3
      stmt.registerOutParameter(5, OracleTypes.CURSOR);

      stmt.execute();

      rs = (ResultSet)stmt.getCursor(3);
      rs1 = (ResultSet)stmt.getCursor(4);
      rs2 = (ResultSet)stmt.getCursor(5);

      // Only the first header row is read; with none, the defaults remain.
      if( rs.next() ) {
        duration = rs.getInt(rs.findColumn("num_weeks"));
        startDate = rs.getTimestamp(rs.findColumn("start_date"));
        updatedBy = rs.getString(rs.findColumn("updated_by"));
        updatedTime = rs.getTimestamp(rs.findColumn("updated"));
        suspendedStart = rs.getTimestamp(rs.findColumn("disable_start"));
        suspendedEnd = rs.getTimestamp(rs.findColumn("disable_end"));
      }

      if( m_log.isDebugEnabled() ) {
        m_log.debug("duration=" + duration + " startDate=" + startDate);
        m_log.debug("updatedBy=" + updatedBy + " updatedTime=" + updatedTime);
        m_log.debug("disableStart=" + suspendedStart + " disableEnd=" + suspendedEnd);
      }

      int deviceColIndex = rs1.findColumn("device_name");
      int scheduleColIndex = rs1.findColumn("schedule");

      // Rows with a blank address or a blank mask are skipped.
      while( rs1.next() ) {
        String deviceName = rs1.getString(deviceColIndex);
        String schedule = rs1.getString(scheduleColIndex);

        if( (deviceName == null) || (deviceName.trim().length() == 0) ) {
          continue;
        }
        if( (schedule == null) || (schedule.trim().length() == 0) ) {
          continue;
        }

        // i, j and k walk week, day and hour in step with the mask position, so position 201 lands
        // on week 1, day 1, hour 9. Each 'Y' appends the address to that cell, joined with ', '.
        int i = 0, j = 0, k = 0;

        char[] scheduleChars = schedule.toCharArray();

        for( int c = 0; c < scheduleChars.length; c++ ) {
          if( scheduleChars[c] == SCHEDULE_YES ) {
            // not set yet
            if( scheduleEmails[i][j][k] == null ) {
              scheduleEmails[i][j][k] = deviceName;

            } else { // append more with ","
              StringBuffer stringBuf = new StringBuffer();
              scheduleEmails[i][j][k] = stringBuf.append(scheduleEmails[i][j][k]).append(
                          EMAIL_ADDR_SEP + " ").append(deviceName).toString();
            }
          }

          // The hour wraps into the next day after 24, and the day into the next week after 7.
          if( (++k) == 24 ) {
            k = 0;
            if( (++j) == 7 ) {
              j = 0;
              i++;
            }
          }
        }
      }

      int emailAddrIndex = rs2.findColumn("email_address");
      int typeIndex = rs2.findColumn("type");

      while( rs2.next() ) {
        String address = rs2.getString(emailAddrIndex);
        int type = rs2.getInt(typeIndex);

        if( m_log.isDebugEnabled() )
        	m_log.debug("address=" + address + " emailType=" + type);

        // Blank addresses are left out of the list.
        if( (address == null) || (address.trim().length() == 0) )
          continue;

        emailAddresses.add(new Object[]{address, new Integer(type)});
      }

      if( m_log.isDebugEnabled() )
        m_log.debug("emailAddresses=" + emailAddresses);

    } catch (Exception e) {
      error = true;
      m_log.error(e.getMessage(), e);

    } finally{
      // close the statement and connection
      JDBCUtil.close(rs);
      JDBCUtil.close(rs1);
      JDBCUtil.close(rs2);
      JDBCUtil.close(conn, stmt);
   }

   // pack the array
   Date []suspendedDates = new Date[2];
   suspendedDates[0] = suspendedStart;
   suspendedDates[1] = suspendedEnd;

   // Result layout, read by index elsewhere: 0 duration, 1 start date, 2 address grid, 3 address
   // list, 4 {suspend start, suspend end}, 5 updated by, 6 updated time.
   Object[] returnAry = new Object[7];
   // inorder of assignment
   returnAry[0] = new Integer(duration);
   returnAry[1] = startDate;
   returnAry[2] = scheduleEmails;
   returnAry[3] = emailAddresses;
   returnAry[4] = suspendedDates;
   returnAry[5] = updatedBy;
   returnAry[6] = updatedTime;

   return returnAry;
  }

  /**
   * Sets or clears the suspended period through a stored procedure. Failures are logged and rolled
   * back, and nothing is reported to the caller.
   */
  private static void  updateDisablingPeriod(BajaContext context, String userShown, Date startDate, Date endDate)
  {
    if( m_log.isDebugEnabled() )
      m_log.debug("NotifScheduleData.updateDisablingPeriod(): IN");

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;

    ConnectionService service = (ConnectionService)
		ServiceUtil.getService(context, ConnectionService.class.getName());

    boolean success = false, error = false;

    try {
      conn = (OracleConnection) service.getConnection(context.getServletRequest());

      String query = "begin emd_notification.disable_schedule(?,?,?,?); end; ";

      if( m_log.isDebugEnabled() )
        m_log.debug("Query: " + query);

      stmt = (OracleCallableStatement)conn.prepareCall(query);
      // clear the parameters
      stmt.clearParameters();

      stmt.setString(1, userShown);
      // default name
      stmt.setString(2, DEFAULT_SCHEDULE_NAME);

      // Both dates go in as SQL dates only when both are given; otherwise both are sent as SQL
      // NULL.
      if( (startDate != null) && (endDate != null) ) { // set the dates
        stmt.setDate(3, new java.sql.Date(startDate.getTime()));
        stmt.setDate(4, new java.sql.Date(endDate.getTime()));

      } else {
        stmt.setNull(3, Types.DATE);
        stmt.setNull(4, Types.DATE);
      }

      stmt.execute();

      conn.commit();

      success = true;

    } catch (Exception e) {
      error = true;
      m_log.error(e.getMessage(), e);

    } finally{
      if( !success )
        JDBCUtil.forceTransactionRollback(conn);

      // close the statement and connection
      JDBCUtil.close(conn, stmt);
   }

   if( m_log.isDebugEnabled() )
     m_log.debug("NotifScheduleData.updateDisablingPeriod(): OUT");
  }

  /**
   * Builds the URL of the calendar page for the shown user, adding the user property only when
   * that user is not the login owner.
   */
  private static String getSchedulePageDest(RenderingContext context)
  {
    BajaContext bCtx = BajaRenderingContext.getBajaContext(context);

    String currentOwner = NotifRulesPref.getCurrentOwner(bCtx);
    String userShown = getUserShown(context);

	  if( !LoginUtil.isUserPrivileged(bCtx) ||
        (userShown == null) || (userShown.trim().length() == 0) )
      userShown = currentOwner;

    // generate the dest for schedule
    String servletDest = BajaUtil.getServletContextPath(bCtx, "pref/schedule");
    ArrayMap propNameMap = new ArrayMap(1);
    if( !userShown.equalsIgnoreCase(currentOwner) )
      propNameMap.put(USER_SHOWN, userShown);

    String destination = PageUtil.getDestination(servletDest, propNameMap, null);

    if( m_log.isDebugEnabled() )
      m_log.debug("getSchedulePageDest=" + destination);

    return destination;
  }

  /**
   * Finds the shown user: the request attribute set by handlers wins, then the page property
   * carried by links. Either is returned upper-cased, and null is returned when neither is set;
   * callers then apply the privilege check and the owner fallback.
   */
  private static String getUserShown(RenderingContext context)
  {
    HttpServletRequest request =
      BajaRenderingContext.getBajaContext(context).getServletRequest();

    String userShown = (String)request.getAttribute(USER_SHOWN);
    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown);

    if( (userShown != null) && (userShown.trim().length() > 0) )
      return userShown.toUpperCase();

    Page page = BajaRenderingContext.getPage(context);
    userShown = page.getProperty(USER_SHOWN);
    if( m_log.isDebugEnabled() )
      m_log.debug("userShown=" + userShown);

    if( (userShown != null) && (userShown.trim().length() > 0) )
      return userShown.toUpperCase();

    return null;
  }

  /**
   * Escapes a value for a single-quoted script string inside page markup. Backslash and quotes get
   * a backslash, line breaks become \n and \r, angle brackets and the ampersand become \x escapes,
   * and other control characters become two-digit \x codes. A null input gives an empty string.
   */
  private static String escapeScriptString(String str)
  {
    if( str == null )
      return "";

    StringBuffer buf = new StringBuffer(str.length() + 16);
    for( int i = 0; i < str.length(); i++ ) {
      char c = str.charAt(i);
      switch( c ) {
        case '\\': buf.append("\\\\"); break;
        case '\'': buf.append("\\'"); break;
        case '"':  buf.append("\\\""); break;
        case '\n': buf.append("\\n"); break;
        case '\r': buf.append("\\r"); break;
        case '<':  buf.append("\\x3C"); break;
        case '>':  buf.append("\\x3E"); break;
        case '&':  buf.append("\\x26"); break;
        default:
          // toHexString of a control character gives one or two digits, and a single digit is
          // padded, so a tab (char 9) gives \x09.
          if( c < 0x20 ) {
            String hex = Integer.toHexString(c);
            buf.append("\\x").append(hex.length() < 2 ? "0" + hex : hex);
          } else
            buf.append(c);
      }
    }

    return buf.toString();
  }

}
