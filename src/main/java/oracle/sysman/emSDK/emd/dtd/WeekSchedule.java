package oracle.sysman.emSDK.emd.dtd;

import java.util.StringTokenizer;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * Repeat on days of the week (java.util.Calendar day numbers, comma separated).
 */
public class WeekSchedule extends DtdObject implements Scheduleable
{
  private boolean[] m_days = new boolean[32];

  public void init(Attributes attrs)
  {
    setScheduleOnDays(attrs.getValue("DAYS"));
  }

  public void setScheduleOnDays(String days)
  {
    m_days = new boolean[32];
    for (StringTokenizer st = new StringTokenizer(days == null ? "" : days, ", "); st.hasMoreTokens();)
      m_days[Integer.parseInt(st.nextToken())] = true;
  }

  public boolean isScheduleOnDay(int day)
  {
    return m_days[day];
  }

  public String daysToString()
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < m_days.length; i++)
      if (m_days[i])
        sb.append(sb.length() > 0 ? "," : "").append(i);
    return sb.toString();
  }

  String tag()
  {
    return "WeekSchedule";
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, tag(), new String[] {"DAYS", daysToString()}, true);
  }
}
