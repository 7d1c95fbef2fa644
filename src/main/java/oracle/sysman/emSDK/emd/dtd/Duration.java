package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How long a scheduled thing (a blackout) lasts: LENGTH TIME_UNIT.
 */
public class Duration extends DtdObject
{
  private int m_timeLength;
  private String m_timeUnit = "Min";

  public void init(Attributes attrs)
  {
    m_timeLength = num(attrs.getValue("LENGTH"), 0);
    if (attrs.getValue("TIME_UNIT") != null)
      m_timeUnit = attrs.getValue("TIME_UNIT");
  }

  public void setTimeLength(int n) throws SAXException
  {
    if (n <= 0)
      throw new SAXException("LENGTH must be positive: " + n);
    m_timeLength = n;
  }

  public void setTimeUnit(String unit) throws SAXException
  {
    if (!IntervalSchedule.UNITS[indexOf(IntervalSchedule.UNITS, unit)].equalsIgnoreCase(unit))
      throw new SAXException("Unknown TIME_UNIT: " + unit);
    m_timeUnit = unit;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Duration", new String[] {"LENGTH", String.valueOf(m_timeLength), "TIME_UNIT", m_timeUnit}, true);
  }
}
