package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A period during which the agent stops monitoring some targets.
 */
public class Blackout extends DtdObject
{
  private String m_guid;
  private String m_name;
  private boolean m_consoleCreated;
  private Vector m_schedules = new Vector();
  private Vector m_targets = new Vector();

  public void init(Attributes attrs)
  {
    m_guid = attrs.getValue("GUID");
    m_name = attrs.getValue("NAME");
    m_consoleCreated = bool(attrs.getValue("CONSOLE_CREATED"));
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof Schedule)
      m_schedules.addElement(child);
    else if (child instanceof TargetInstance)
      m_targets.addElement(new Target(((TargetInstance)child).getType(), ((TargetInstance)child).getName()));
  }

  public String getGUID()
  {
    return m_guid;
  }

  public void setGUID(String guid)
  {
    m_guid = guid;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public void setConsoleCreated(boolean b)
  {
    m_consoleCreated = b;
  }

  public void addSchedule(Schedule s)
  {
    m_schedules.addElement(s);
  }

  public void addTarget(Target t)
  {
    m_targets.addElement(t);
  }

  public Vector getTargets()
  {
    return m_targets;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "Blackout", new String[] {"GUID", m_guid, "NAME", m_name,
      "CONSOLE_CREATED", m_consoleCreated ? "TRUE" : null}, false);
    list(pw, m_schedules);
    list(pw, m_targets);
    end(pw, "Blackout");
  }
}
