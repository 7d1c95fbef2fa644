package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A target that is a member of a composite target instance.
 */
public class Member extends DtdObject
{
  private String m_type;
  private String m_name;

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
    start(pw, "Member", new String[] {"TYPE", m_type, "NAME", m_name}, true);
  }
}
