package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * One column of a metric's table: name, type (NUMBER or STRING), whether it is a key.
 */
public class ColumnDescriptor extends DtdObject
{
  private String m_name;
  private String m_type;
  private boolean m_isKey;
  private boolean m_transient;
  private String m_guid;
  private Display m_display;

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("NAME");
    m_type = attrs.getValue("TYPE");
    m_isKey = bool(attrs.getValue("IS_KEY"));
    m_transient = bool(attrs.getValue("TRANSIENT"));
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

  /** Index of the type in Metric.TYPES. */
  public int getType()
  {
    return indexOf(Metric.TYPES, m_type);
  }

  public boolean isKey()
  {
    return m_isKey;
  }

  public boolean isTransient()
  {
    return m_transient;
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

  public String getGUID()
  {
    return m_guid;
  }

  public void setGUID(String guid)
  {
    m_guid = guid;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "ColumnDescriptor", new String[] {"NAME", m_name, "TYPE", m_type,
      "IS_KEY", m_isKey ? "TRUE" : null, "TRANSIENT", m_transient ? "TRUE" : null}, m_display == null);
    if (m_display != null)
    {
      m_display.printXml(pw);
      end(pw, "ColumnDescriptor");
    }
  }
}
