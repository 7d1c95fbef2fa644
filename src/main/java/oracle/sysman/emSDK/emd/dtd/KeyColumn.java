package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * Limits a condition to the row whose key column has this value.
 */
public class KeyColumn extends DtdObject
{
  private String m_name;
  private String m_value;

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("NAME");
  }

  void setText(String text)
  {
    m_value = text;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public void printXml(XmlPrintWriter pw)
  {
    text(pw, "KeyColumn", new String[] {"NAME", m_name}, m_value);
  }
}
