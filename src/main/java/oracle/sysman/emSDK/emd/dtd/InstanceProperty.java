package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A property each target of a type has (e.g. a host name, a port): optional, a credential,
 * read-only, with a default value.
 */
public class InstanceProperty extends DtdObject
{
  private String m_name;
  private boolean m_optional;
  private boolean m_credential;
  private boolean m_readOnly;
  private String m_default;
  private Display m_display;

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("NAME");
    m_optional = bool(attrs.getValue("OPTIONAL"));
    m_credential = bool(attrs.getValue("CREDENTIAL"));
    m_readOnly = bool(attrs.getValue("READONLY"));
    m_default = attrs.getValue("DEFAULT");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof Display)
      m_display = (Display)child;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean isOptional()
  {
    return m_optional;
  }

  public boolean isCredential()
  {
    return m_credential;
  }

  public boolean isReadOnly()
  {
    return m_readOnly;
  }

  public String getdefaultValue()
  {
    return m_default;
  }

  public Display getDisplay()
  {
    return m_display;
  }

  public String getDisplayLabel()
  {
    String l = Display.label(m_display);
    return l == null ? m_name : l;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "InstanceProperty", new String[] {"NAME", m_name, "OPTIONAL", m_optional ? "TRUE" : "FALSE",
      "CREDENTIAL", m_credential ? "TRUE" : null, "READONLY", m_readOnly ? "TRUE" : null,
      "DEFAULT", m_default}, m_display == null);
    if (m_display != null)
    {
      m_display.printXml(pw);
      end(pw, "InstanceProperty");
    }
  }
}
