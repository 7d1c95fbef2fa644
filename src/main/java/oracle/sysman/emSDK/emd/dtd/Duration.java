package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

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

  public void setTimeLength(int n)
  {
    m_timeLength = n;
  }

  public void setTimeUnit(String unit)
  {
    m_timeUnit = unit;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Duration", new String[] {"LENGTH", String.valueOf(m_timeLength), "TIME_UNIT", m_timeUnit}, true);
  }
}
