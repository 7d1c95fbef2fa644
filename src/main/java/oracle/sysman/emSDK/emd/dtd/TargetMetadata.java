package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * What the agent knows of a target type: its display, its metrics and its instance properties.
 */
public class TargetMetadata extends DtdObject
{
  private String m_type;
  private String m_metaVer;
  private String m_bundle;
  private Display m_display;
  private Vector m_metrics = new Vector();
  private Vector m_instanceProps = new Vector();

  public void init(Attributes attrs)
  {
    m_type = attrs.getValue("TYPE");
    m_metaVer = attrs.getValue("META_VER");
    m_bundle = attrs.getValue("RESOURCE_BUNDLE_PACKAGE");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof Display)
      m_display = (Display)child;
    else if (child instanceof Metric)
      m_metrics.addElement(child);
    else if (child instanceof InstanceProperty)
      m_instanceProps.addElement(child);
  }

  public String getTargetType()
  {
    return m_type;
  }

  public String getResourceBundlePackage()
  {
    return m_bundle;
  }

  public Display getDisplay()
  {
    return m_display;
  }

  public String getDisplayLabel()
  {
    String l = Display.label(m_display);
    return l == null ? m_type : l;
  }

  public Vector getMetrics()
  {
    return m_metrics;
  }

  public Metric getMetric(String name)
  {
    for (int i = 0; i < m_metrics.size(); i++)
      if (((Metric)m_metrics.elementAt(i)).getMetricId().equals(name))
        return (Metric)m_metrics.elementAt(i);
    return null;
  }

  public Vector getInstanceProperties()
  {
    return m_instanceProps;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "TargetMetadata", new String[] {"TYPE", m_type, "META_VER", m_metaVer,
      "RESOURCE_BUNDLE_PACKAGE", m_bundle}, false);
    if (m_display != null)
      m_display.printXml(pw);
    list(pw, m_metrics);
    if (m_instanceProps.size() > 0)
    {
      start(pw, "InstanceProperties", null, false);
      list(pw, m_instanceProps);
      end(pw, "InstanceProperties");
    }
    end(pw, "TargetMetadata");
  }
}
