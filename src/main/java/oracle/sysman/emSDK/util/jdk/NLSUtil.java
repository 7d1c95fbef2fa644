package oracle.sysman.emSDK.util.jdk;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.util.http.UserAgentUtil;

/**
 * National language support: the locale of the browser, resource bundles in
 * that locale, and dates formatted and parsed in it (in the browser's time
 * zone when the login recorded it).
 */
public class NLSUtil
{
  private NLSUtil()
  {
  }

  /**
   * The locale the browser asks for; the default locale without a request.
   */
  public static Locale getClientLocale(HttpServletRequest request)
  {
    Locale locale = (request == null) ? null : request.getLocale();
    return (locale == null) ? Locale.getDefault() : locale;
  }

  /**
   * The named resource bundle in the browser's locale.
   */
  public static ResourceBundle getBundle(String name, HttpServletRequest request)
  {
    return ResourceBundle.getBundle(name, getClientLocale(request));
  }

  /**
   * The date and time in the browser's locale and time zone.
   */
  public static String getFormattedDate(ServletContext context,
                                        HttpServletRequest request, Date date)
  {
    DateFormat df = getDateFormat(request);
    return (date == null) ? null : df.format(date);
  }

  /**
   * The date and time in the locale and time zone of the context's browser.
   */
  public static String getFormattedDate(BajaContext context, Date date)
  {
    return getFormattedDate(null, context.getServletRequest(), date);
  }

  /**
   * The date and time in the locale, in the SimpleDateFormat pattern.
   */
  public static String getFormattedDate(Locale locale, Date date, String pattern)
  {
    return (date == null) ? null : new SimpleDateFormat(pattern, locale).format(date);
  }

  public static String getFormattedDate(Locale locale, Date date)
  {
    return getFormattedDate(locale, date, DateFormat.MEDIUM);
  }

  /**
   * The date and time in the locale, in the given DateFormat style.
   */
  public static String getFormattedDate(Locale locale, Date date, int style)
  {
    if (date == null)
      return null;
    return DateFormat.getDateTimeInstance(style, style, locale).format(date);
  }

  /**
   * The date and time in the locale and named time zone, with the zone.
   */
  public static String getFormattedDateWithTZ(Locale locale, Date date, String tzName)
  {
    if (date == null)
      return null;
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, locale);
    if (tzName != null)
      df.setTimeZone(TimeZone.getTimeZone(tzName));
    return df.format(date);
  }

  /**
   * Parses a date that getFormattedDate made for this request.
   *
   * @exception IllegalArgumentException if the text is no such date; callers catch it unchecked
   */
  public static Date parseDate(ServletContext context, HttpServletRequest request,
                               String text)
  {
    try
    {
      return getDateFormat(request).parse(text);
    }
    catch (ParseException e)
    {
      throw new IllegalArgumentException(e.getMessage());
    }
  }

  /**
   * Parses a date that getFormattedDate made for this request; the default
   * date when the text is no such date.
   */
  public static Date parseDate(ServletContext context, HttpServletRequest request,
                               String text, Date defaultDate)
  {
    try
    {
      return parseDate(context, request, text);
    }
    catch (RuntimeException e)
    {
      return defaultDate;
    }
  }

  /**
   * Parses a date that getFormattedDate made for the context's request;
   * null when the text is no such date.
   */
  public static Date parseDate(BajaContext context, String text)
  {
    return parseDate(null, context.getServletRequest(), text, null);
  }

  private static DateFormat getDateFormat(HttpServletRequest request)
  {
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                                   getClientLocale(request));
    HttpSession session = (request == null) ? null : request.getSession(false);
    TimeZone tz = (session == null) ? null : UserAgentUtil.getBrowserTimeZone(session);
    if (tz != null)
      df.setTimeZone(tz);
    return df;
  }
}
