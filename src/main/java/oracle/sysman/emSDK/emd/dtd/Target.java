package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A target named in a blackout.
 */
public class Target extends DtdObject
{
  private String m_type;
  private String m_name;

  public Target()
  {
  }

  public Target(String type, String name)
  {
    m_type = type;
    m_name = name;
  }

  public void init(Attributes attrs)
  {
    m_type = attrs.getValue("TYPE");
    m_name = attrs.getValue("NAME");
  }

  public String getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Target", new String[] {"TYPE", m_type, "NAME", m_name}, true);
  }
}
