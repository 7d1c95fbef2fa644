package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A parameter of a fix-it job; its kind is 0 for a plain value.
 */
public class Property extends DtdObject
{
  private String m_name;
  private int m_kind;
  private String m_contents;

  public Property()
  {
  }

  public Property(String name, int kind)
  {
    m_name = name;
    m_kind = kind;
  }

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("NAME");
    m_kind = num(attrs.getValue("KIND"), 0);
  }

  void setText(String text)
  {
    m_contents = text;
  }

  public String getName()
  {
    return m_name;
  }

  public String getContents()
  {
    return m_contents;
  }

  public void setContents(String s)
  {
    m_contents = s;
  }

  public void printXml(XmlPrintWriter pw)
  {
    text(pw, "Property", new String[] {"NAME", m_name, "KIND", String.valueOf(m_kind)}, m_contents);
  }
}
