package oracle.sysman.emSDK.emd.dtd;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A job the agent runs when a condition fires (e.g. an OSCommand with its COMMAND property).
 */
public class FixitJob extends DtdObject
{
  private String m_type;
  private Vector m_props = new Vector();

  public FixitJob()
  {
  }

  public FixitJob(String type)
  {
    m_type = type;
  }

  public void init(Attributes attrs)
  {
    m_type = attrs.getValue("TYPE");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof Property)
      m_props.addElement(child);
  }

  public void addProperty(Property p)
  {
    m_props.addElement(p);
  }

  public Enumeration getProperties()
  {
    return m_props.elements();
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "FixitJob", new String[] {"TYPE", m_type}, false);
    list(pw, m_props);
    end(pw, "FixitJob");
  }
}
