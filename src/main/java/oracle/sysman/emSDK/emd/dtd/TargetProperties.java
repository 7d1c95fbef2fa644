package oracle.sysman.emSDK.emd.dtd;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * The properties of a target instance, by name, in the order they were set.
 */
public class TargetProperties
{
  private Vector m_props = new Vector();

  public Enumeration elements()
  {
    return m_props.elements();
  }

  public TargetProperty findProperty(String name)
  {
    for (int i = 0; i < m_props.size(); i++)
      if (((TargetProperty)m_props.elementAt(i)).getName().equals(name))
        return (TargetProperty)m_props.elementAt(i);
    return null;
  }

  /** Puts the property in place of one of the same name. */
  public void setProperty(TargetProperty prop)
  {
    removeProperty(prop.getName());
    m_props.addElement(prop);
  }

  public void removeProperty(String name)
  {
    TargetProperty p = findProperty(name);
    if (p != null)
      m_props.removeElement(p);
  }

  /** The value of a property, or null. */
  public String getValue(String name)
  {
    TargetProperty p = findProperty(name);
    return p == null ? null : p.getValue();
  }

  public void setValue(String name, String value)
  {
    TargetProperty p = findProperty(name);
    if (p == null)
      setProperty(new TargetProperty(name, value, "INSTANCE"));
    else
      p.setValue(value);
  }

  public void setValue(String name, String value, boolean encrypted)
  {
    setValue(name, value);
    findProperty(name).setEncrypted(encrypted);
  }

  void printXml(XmlPrintWriter pw)
  {
    DtdObject.list(pw, m_props);
  }
}
