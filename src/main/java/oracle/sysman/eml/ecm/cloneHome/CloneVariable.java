package oracle.sysman.eml.ecm.cloneHome;

import org.xml.sax.Attributes;

/**
 * A variable of a home to clone, as the clone parameters script lists it (a var element):
 * its name, value and description.
 */
public class CloneVariable
{
  private String m_name;
  private String m_value;
  private String m_description;

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("name");
    m_value = attrs.getValue("value");
    m_description = attrs.getValue("description");
  }

  public String getName() { return m_name; }
  public String getValue() { return m_value; }
  public void setValue(String value) { m_value = value; }
  public String getDescription() { return m_description; }

  public String toString()
  {
    return m_name + "=" + m_value;
  }
}
