package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A named value passed to a metric collection (a URL, a user name), maybe kept encrypted.
 */
public class ItemProperty extends DtdObject
{
  private String m_name;
  private String m_value;
  private boolean m_encrypted;

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("NAME");
    m_encrypted = bool(attrs.getValue("ENCRYPTED"));
  }

  void setText(String text)
  {
    m_value = text;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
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

  public void printXml(XmlPrintWriter pw)
  {
    text(pw, "ItemProperty", new String[] {"NAME", m_name, "ENCRYPTED", m_encrypted ? "TRUE" : null}, m_value);
  }
}
