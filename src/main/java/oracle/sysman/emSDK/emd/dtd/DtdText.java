package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * An element holding a text and the id of its translated message.
 */
abstract class DtdText extends DtdObject
{
  private String m_nlsId;
  private String m_contents;

  public void init(Attributes attrs)
  {
    m_nlsId = attrs.getValue("NLSID");
  }

  void setText(String text)
  {
    m_contents = text;
  }

  public String getContents()
  {
    return m_contents;
  }

  public String getNlsId()
  {
    return m_nlsId;
  }

  abstract String tag();

  public void printXml(XmlPrintWriter pw)
  {
    text(pw, tag(), new String[] {"NLSID", m_nlsId}, m_contents);
  }
}
