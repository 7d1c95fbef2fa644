package oracle.sysman.emSDK.emd.dtd;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.xml.sax.Attributes;

/**
 * A named collection the agent runs on its schedule, made of metric collections.
 */
public class CollectionItem extends DtdObject
{
  private String m_targetType;
  private String m_name;
  private Schedule m_schedule;
  private Vector m_metricColls = new Vector();
  private boolean m_collectWhenDown;
  private boolean m_uploadOnFetch;
  private int m_timeout;
  private String m_proxyName;
  private String m_proxyType;
  private int m_proxyInterval;
  private String m_proxyTimeZone;

  public CollectionItem()
  {
  }

  public CollectionItem(String targetType, String name)
  {
    m_targetType = targetType;
    m_name = name;
  }

  public void init(Attributes attrs)
  {
    m_name = attrs.getValue("NAME");
    m_collectWhenDown = bool(attrs.getValue("COLLECT_WHEN_DOWN"));
    m_uploadOnFetch = bool(attrs.getValue("UPLOAD_ON_FETCH"));
    m_timeout = num(attrs.getValue("TIMEOUT"), 0);
    m_proxyName = attrs.getValue("PROXY_TARGET_NAME");
    m_proxyType = attrs.getValue("PROXY_TARGET_TYPE");
    m_proxyInterval = num(attrs.getValue("PROXY_INTERVAL"), 0);
    m_proxyTimeZone = attrs.getValue("PROXY_TIMEZONE");
  }

  void addChild(String tag, Object child)
  {
    if (child instanceof Schedule)
      m_schedule = (Schedule)child;
    else if (child instanceof MetricColl)
      m_metricColls.addElement(child);
  }

  public String getCollName()
  {
    return m_name;
  }

  public Schedule getSchedule()
  {
    return m_schedule;
  }

  public void setSchedule(Schedule s)
  {
    m_schedule = s;
  }

  /** Adds a metric collection; false when one for that metric is there already. */
  public boolean addMetricColl(MetricColl mc)
  {
    if (getMetricColl(mc.getMetricName()) != null)
      return false;
    m_metricColls.addElement(mc);
    return true;
  }

  public MetricColl getMetricColl(String metricName)
  {
    for (int i = 0; i < m_metricColls.size(); i++)
      if (((MetricColl)m_metricColls.elementAt(i)).getMetricName().equals(metricName))
        return (MetricColl)m_metricColls.elementAt(i);
    return null;
  }

  /** The metric collection named like the item, else the first one. */
  public MetricColl getDefaultMetricColl()
  {
    MetricColl mc = getMetricColl(m_name);
    return (mc != null || m_metricColls.isEmpty()) ? mc : (MetricColl)m_metricColls.elementAt(0);
  }

  public Enumeration getMetricCollsEn()
  {
    return m_metricColls.elements();
  }

  public void setCollectWhenDown(boolean b)
  {
    m_collectWhenDown = b;
  }

  public void setUploadOnFetch(boolean b)
  {
    m_uploadOnFetch = b;
  }

  public void setTimeout(int seconds)
  {
    m_timeout = seconds;
  }

  /** Collects on behalf of another target, at the given interval (seconds). */
  public void setProxyCollProps(String targetName, String targetType, int interval)
  {
    m_proxyName = targetName;
    m_proxyType = targetType;
    m_proxyInterval = interval;
  }

  /** Collects on behalf of another target, in that target's time zone (region). */
  public void setProxyCollProps(String targetName, String targetType, String timeZone)
  {
    m_proxyName = targetName;
    m_proxyType = targetType;
    m_proxyTimeZone = timeZone;
  }

  public String getProxyTargetName()
  {
    return m_proxyName;
  }

  public String getProxyTargetType()
  {
    return m_proxyType;
  }

  public void printXml(XmlPrintWriter pw)
  {
    start(pw, "CollectionItem", new String[] {"NAME", m_name,
      "COLLECT_WHEN_DOWN", m_collectWhenDown ? "TRUE" : null, "UPLOAD_ON_FETCH", m_uploadOnFetch ? "TRUE" : null,
      "TIMEOUT", m_timeout == 0 ? null : String.valueOf(m_timeout), "PROXY_TARGET_NAME", m_proxyName,
      "PROXY_TARGET_TYPE", m_proxyType, "PROXY_INTERVAL", m_proxyName == null || m_proxyTimeZone != null ? null : String.valueOf(m_proxyInterval),
      "PROXY_TIMEZONE", m_proxyTimeZone},
      false);
    if (m_schedule != null)
      m_schedule.printXml(pw);
    list(pw, m_metricColls);
    end(pw, "CollectionItem");
  }
}
