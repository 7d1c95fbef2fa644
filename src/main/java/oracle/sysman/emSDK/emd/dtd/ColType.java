package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * Name and value type (one of Metric.TYPES) of a column of a metric result.
 */
public class ColType extends DtdObject
{
  private String m_name;
  private String m_type;

  public ColType()
  {
  }

  public ColType(String name, String type)
  {
    m_name = name;
    m_type = type;
  }

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("NAME");
    m_type = attrs.getValue("TYPE");
  }

  public String getName()
  {
    return m_name;
  }

  public String getType()
  {
    return m_type;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "ColType", new String[] {"NAME", m_name, "TYPE", m_type}, true);
  }
}
