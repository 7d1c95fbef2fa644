package oracle.sysman.emSDK.emd.comm;

import java.util.Vector;

/**
 * Names one metric of one target, with the name/value properties sent along with it.
 */
public class MetricQuery
{
  private String m_targetType;
  private String m_targetName;
  private String m_metricName;
  private Vector m_props = new Vector();

  public MetricQuery(String targetType, String targetName, String metricName)
  {
    m_targetType = targetType;
    m_targetName = targetName;
    m_metricName = metricName;
  }

  public void addNVProperty(NVProperty prop)
  {
    m_props.addElement(prop);
  }

  public Vector getNVProperties()
  {
    return m_props;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getMetricName()
  {
    return m_metricName;
  }
}
