package oracle.sysman.emSDK.emd.dtd;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A target the agent monitors: type, name, properties, the composites it belongs to and its
 * members; why it is broken when the agent cannot monitor it.
 */
public class TargetInstance extends DtdObject
{
  private String m_type;
  private String m_name;
  private String m_displayName;
  private String m_typeDisplayName;
  private String m_guid;
  private String m_logicalGuid;
  private String m_whyBroken;
  private TargetProperties m_props = new TargetProperties();
  private Vector m_memberships = new Vector();
  private Vector m_members = new Vector();

  public TargetInstance()
  {
  }

  public TargetInstance(String type, String name)
  {
    m_type = type;
    m_name = name;
  }

  public TargetInstance(String type, String name, String guid, String displayName,
    String logicalGuid)
  {
    this(type, name);
    m_guid = guid;
    m_displayName = displayName;
    m_logicalGuid = logicalGuid;
  }

  public void init(Attributes attrs)
  {
    m_type = attrs.getValue("TYPE");
    m_name = attrs.getValue("NAME");
    m_displayName = attrs.getValue("DISPLAY_NAME");
    m_typeDisplayName = attrs.getValue("TYPE_DISPLAY_NAME");
    m_guid = attrs.getValue("GUID");
    m_logicalGuid = attrs.getValue("LOGICAL_GUID");
    m_whyBroken = attrs.getValue("BROKEN_REASON");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof TargetProperty)
      m_props.setProperty((TargetProperty)child);
    else if (child instanceof CompositeTarget)
      m_memberships.addElement(child);
    else if (child instanceof Member)
      m_members.addElement(child);
  }

  public String getType()
  {
    return m_type;
  }

  public String getName()
  {
    return m_name;
  }

  public String getDisplayName()
  {
    return m_displayName == null ? m_name : m_displayName;
  }

  public void setDisplayName(String s)
  {
    m_displayName = s;
  }

  public String getTypeDisplayName()
  {
    return m_typeDisplayName == null ? m_type : m_typeDisplayName;
  }

  public void setTypeDisplayName(String s)
  {
    m_typeDisplayName = s;
  }

  public String getGUID()
  {
    return m_guid;
  }

  public void setGUID(String guid)
  {
    m_guid = guid;
  }

  public String getWhyBroken()
  {
    return m_whyBroken;
  }

  public TargetProperties getProperties()
  {
    return m_props;
  }

  public void setProperties(TargetProperties props)
  {
    m_props = props;
  }

  /** The value of a property, or null. */
  public String getProperty(String name)
  {
    TargetProperty p = m_props.findProperty(name);
    return p == null ? null : p.getValue();
  }

  /** The host the target runs on, from its host name property. */
  public String getHost()
  {
    String[] names = {"HostName", "hostname", "Host", "host", "MachineName"};
    for (int i = 0; i < names.length; i++)
      if (getProperty(names[i]) != null)
        return getProperty(names[i]);
    return "host".equals(m_type) ? m_name : null;
  }

  public void addMembership(CompositeTarget c)
  {
    m_memberships.addElement(c);
  }

  public Vector getMemberships()
  {
    return m_memberships;
  }

  public Vector getMembers()
  {
    return m_members;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Target", new String[] {"TYPE", m_type, "NAME", m_name, "DISPLAY_NAME", m_displayName,
      "TYPE_DISPLAY_NAME", m_typeDisplayName, "GUID", m_guid, "LOGICAL_GUID", m_logicalGuid,
      "BROKEN_REASON", m_whyBroken}, false);
    m_props.printXml(pw);
    if (m_memberships.size() > 0)
    {
      start(pw, "CompositeMembership", null, false);
      list(pw, m_memberships);
      end(pw, "CompositeMembership");
    }
    list(pw, m_members);
    end(pw, "Target");
  }
}
