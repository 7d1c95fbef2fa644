package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Repeat every INTERVAL TIME_UNIT (Sec, Min, Hr, Day).
 */
public class IntervalSchedule extends DtdObject implements Scheduleable
{
  static final String[] UNITS = {"Sec", "Min", "Hr", "Day"};
  static final int[] SECONDS = {1, 60, 3600, 86400};

  private int m_timeLength;
  private String m_timeUnit = "Min";

  public void init(Attributes attrs)
  {
    m_timeLength = num(attrs.getValue("INTERVAL"), 0);
    if (attrs.getValue("TIME_UNIT") != null)
      m_timeUnit = attrs.getValue("TIME_UNIT");
  }

  public int getTimeLength()
  {
    return m_timeLength;
  }

  public void setTimeLength(int n) throws SAXException
  {
    if (n <= 0)
      throw new SAXException("INTERVAL must be positive: " + n);
    m_timeLength = n;
  }

  public String getTimeUnit()
  {
    return m_timeUnit;
  }

  public void setTimeUnit(String unit) throws SAXException
  {
    if (!UNITS[indexOf(UNITS, unit)].equalsIgnoreCase(unit))
      throw new SAXException("Unknown TIME_UNIT: " + unit);
    m_timeUnit = unit;
  }

  public int getLengthInSec()
  {
    return m_timeLength * SECONDS[indexOf(UNITS, m_timeUnit)];
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "IntervalSchedule", new String[] {"INTERVAL", String.valueOf(m_timeLength),
      "TIME_UNIT", m_timeUnit}, true);
  }
}
