package oracle.sysman.eml.ecm.cloneHome;

import org.xml.sax.Attributes;

/**
 * A variable of a home to clone, as the clone parameters script lists it (a var element):
 * the component and version it belongs to, its name, type, description, value, and whether
 * the value is secret.
 */
public class CloneVariable
{
  private String m_compName;
  private String m_compVer;
  private String m_name;
  private String m_type;
  private String m_description;
  private boolean m_secure;
  private String m_value;

  public void init(Attributes attrs)
  {
    m_compName = attrs.getValue("compName");
    m_compVer = attrs.getValue("compVer");
    m_name = attrs.getValue("name");
    m_type = attrs.getValue("type");
    m_description = attrs.getValue("desc");
    m_secure = "T".equals(attrs.getValue("secure"));
    m_value = attrs.getValue("val");
  }

  public String getCompName() { return m_compName; }
  public String getCompVer() { return m_compVer; }
  public String getName() { return m_name; }
  public String getType() { return m_type; }
  public String getDescription() { return m_description; }
  public boolean isSecure() { return m_secure; }
  public String getValue() { return m_value; }
  public void setValue(String value) { m_value = value; }

  /** The variable, its value hidden when secret. */
  public String toString()
  {
    return m_compName + " " + m_compVer + ": " + m_name + " (" + m_type + ") = " + (m_secure ? "****" : m_value);
  }
}
