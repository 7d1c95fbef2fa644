package oracle.sysman.emSDK.chart;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Called by the chart component to format x axis labels.
 */
public class EMTimeSeriesFormatter
{
  //-----------------------------------------------------------
  /**
   * Constructor
   * @param granularity the time unit code that selects the label format
   */
  //-----------------------------------------------------------
  public EMTimeSeriesFormatter(int granularity)
  {
    m_granularity = granularity;
  }

  //-----------------------------------------------------------
  /**
   * Constructor
   */
  //-----------------------------------------------------------
  public EMTimeSeriesFormatter(DateFormat dateFormat)
  {
    m_dateFormatter  = dateFormat;
  }

  //-----------------------------------------------------------
  /**
   * Get the chart tick value as a string in x axis
   * The x axis flag decides whether the value is formatted as a time
   * @param inDouble the time in seconds since the epoch
   * @return the tick label as a string
   */
  //-----------------------------------------------------------
  public String toString(double inDouble)
  {
    // m_isXaxis is set to true in this class, so every value is formatted as a time
    // through getTimeString.
    if(m_isXaxis)
     return getTimeString(new Date(((long) inDouble) * 1000));
    else
     return Double.toString(inDouble);
  }

  //-----------------------------------------------------------
  /**
   * Gets the date as a string according to the granularity
   * @param date the time
   * @return the time as a string
   */
  //-----------------------------------------------------------
  public String getTimeString(Date date)
  {
    if (date == null)
      return new String("");

    // The formatter is built lazily on first use. An instance made with a DateFormat keeps that
    // format and ignores m_granularity.
    if (m_dateFormatter == null)
      initm_dateFormatter();

    return m_dateFormatter.format(date);
  }


  /**
   * Maps the granularity code to a label pattern. Codes 5 and 6 share the short date form, 10 and
   * 12 share the short time form, and any other code, including 0, falls back to short date plus
   * short time.
   */
  private void initm_dateFormatter()
  {
    //get the time units
    switch (m_granularity)
    {
      case 1:
        m_dateFormatter = new SimpleDateFormat("yyyy");
        break;
      case 2:
        m_dateFormatter = new SimpleDateFormat("MMM");
        break;
      case 5:
      case 6:
        m_dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);
        break;
      case 7:
        m_dateFormatter = new SimpleDateFormat("EEE");
        break;
      case 10:
        m_dateFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
        break;
      case 12:
        m_dateFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
        break;
      default:
        m_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        break;
    }
    // Labels are rendered in the JVM default zone, fixed at the time the formatter is built.
    m_dateFormatter.setTimeZone(TimeZone.getDefault());
  }

  private int m_granularity;
  private DateFormat m_dateFormatter       = null;
  private boolean    m_isXaxis             = true;

}
