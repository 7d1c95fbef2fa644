package oracle.sysman.emSDK.emd.dtd;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A composite target (a cluster, a group) that a target instance is a member of.
 */
public class CompositeTarget extends DtdObject
{
  private String m_type;
  private String m_name;
  private String m_association;

  public CompositeTarget()
  {
  }

  public CompositeTarget(String type, String name, String association)
  {
    m_type = type;
    m_name = name;
    m_association = association;
  }

  public void init(Attributes attrs)
  {
    m_type = attrs.getValue("TYPE");
    m_name = attrs.getValue("NAME");
    m_association = attrs.getValue("ASSOCIATION");
  }

  public String getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }

  public String getAssociation()
  {
    return m_association;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "MemberOf", new String[] {"TYPE", m_type, "NAME", m_name, "ASSOCIATION", m_association}, true);
  }
}
