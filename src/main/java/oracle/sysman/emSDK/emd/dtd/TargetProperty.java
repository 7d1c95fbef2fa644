package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A property of a target instance: name, value, kind, and whether it is kept encrypted or
 * computed by the agent (dynamic).
 */
public class TargetProperty extends DtdObject
{
  private String m_name;
  private String m_value;
  private String m_kind;
  private boolean m_encrypted;
  private boolean m_dynamic;

  public TargetProperty()
  {
  }

  public TargetProperty(String name, String value, String kind)
  {
    m_name = name;
    m_value = value;
    m_kind = kind;
  }

  public void init(Attributes attrs) throws SAXException
  {
    m_name = attrs.getValue("NAME");
    m_value = attrs.getValue("VALUE");
    m_kind = attrs.getValue("KIND");
    m_encrypted = bool(attrs.getValue("ENCRYPTED"));
    m_dynamic = bool(attrs.getValue("DYNAMIC"));
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  void setValue(String value)
  {
    m_value = value;
  }

  public boolean isEncrypted()
  {
    return m_encrypted;
  }

  public void setEncrypted(boolean b)
  {
    m_encrypted = b;
  }

  public void setDynamic(boolean b)
  {
    m_dynamic = b;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Property", new String[] {"NAME", m_name, "VALUE", m_value, "KIND", m_kind,
      "ENCRYPTED", m_encrypted ? "TRUE" : null, "DYNAMIC", m_dynamic ? "TRUE" : null}, true);
  }
}
