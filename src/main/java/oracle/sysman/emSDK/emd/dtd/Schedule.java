package oracle.sysman.emSDK.emd.dtd;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * When something runs on the agent: a start date and time, a repeat rule and a duration.
 */
public class Schedule extends DtdObject
{
  private String m_startDate;
  private String m_startTime;
  private Scheduleable m_scheduleable;
  private Duration m_duration;

  public void init(Attributes attrs)
  {
    m_startDate = attrs.getValue("START_DATE");
    m_startTime = attrs.getValue("START_TIME");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof Scheduleable)
      m_scheduleable = (Scheduleable)child;
    else if (child instanceof Duration)
      m_duration = (Duration)child;
  }

  /** The date part of a time as the agent reads it (yyyy-MM-dd). */
  public static String getDateString(Timestamp ts)
  {
    return new SimpleDateFormat("yyyy-MM-dd").format(ts);
  }

  /** The time of day part as the agent reads it (HH:mm:ss). */
  public static String getTimeString(Timestamp ts)
  {
    return new SimpleDateFormat("HH:mm:ss").format(ts);
  }

  public void setStartDateTime(String date, String time)
  {
    m_startDate = date;
    m_startTime = time;
  }

  public String getStartDateStr()
  {
    return m_startDate;
  }

  public String getStartTimeStr()
  {
    return m_startTime;
  }

  public Scheduleable getScheduleable()
  {
    return m_scheduleable;
  }

  public void setScheduleable(Scheduleable s)
  {
    m_scheduleable = s;
  }

  public void setDuration(Duration d)
  {
    m_duration = d;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Schedule", new String[] {"START_DATE", m_startDate, "START_TIME", m_startTime},
      m_scheduleable == null && m_duration == null);
    if (m_scheduleable == null && m_duration == null)
      return;
    if (m_scheduleable != null)
      m_scheduleable.printXml(pw);
    if (m_duration != null)
      m_duration.printXml(pw);
    end(pw, "Schedule");
  }
}
