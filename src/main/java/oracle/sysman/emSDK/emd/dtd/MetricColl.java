package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * One metric collected by a collection item, with its properties and its threshold conditions.
 */
public class MetricColl extends DtdObject
{
  private String m_targetType;
  private String m_collName;
  private String m_metricName;
  private Metric m_metric;
  private Vector m_props = new Vector();
  private Vector m_conditions = new Vector();

  public MetricColl()
  {
  }

  public MetricColl(String targetType, String collName, String metricName)
  {
    m_targetType = targetType;
    m_collName = collName;
    m_metricName = metricName;
  }

  public void init(Attributes attrs)
  {
    m_metricName = attrs.getValue("NAME");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof ItemProperty)
      m_props.addElement(child);
    else if (child instanceof Condition)
      m_conditions.addElement(child);
  }

  public String getMetricName()
  {
    return m_metricName;
  }

  /** The metric's metadata, once the collection has been matched with its target type's. */
  public Metric getMetric()
  {
    return m_metric;
  }

  void setMetric(Metric m)
  {
    m_metric = m;
  }

  public void addItemProperty(ItemProperty p)
  {
    m_props.addElement(p);
  }

  public ItemProperty getItemProperty(String name)
  {
    for (int i = 0; i < m_props.size(); i++)
      if (((ItemProperty)m_props.elementAt(i)).getName().equals(name))
        return (ItemProperty)m_props.elementAt(i);
    return null;
  }

  public void addCondition(Condition c)
  {
    m_conditions.addElement(c);
  }

  public Vector getConditions()
  {
    return m_conditions;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "MetricColl", new String[] {"NAME", m_metricName}, false);
    list(pw, m_props);
    list(pw, m_conditions);
    end(pw, "MetricColl");
  }
}
