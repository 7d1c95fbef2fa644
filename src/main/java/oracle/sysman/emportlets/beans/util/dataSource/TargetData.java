/*
 * Extends BaseData with one target's alert counts, response times, availability, type strings and
 * a map of MetricColumnData entries keyed by each entry's getKey(). Counts and responses are kept
 * as strings and only stored and returned. The metrics map is created by the first addMetric call,
 * so getMetrics returns null before then, while the containsMetric and getMetric lookups guard
 * against that.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

import java.util.HashMap;

public class TargetData extends BaseData
{
  private String				m_avail;
  private String				m_openCrit = "0";
  private String				m_openWarn = "0";
  private String				m_critOcc = "0";
  private String				m_warnOcc = "0";
  private String				m_respCur;
  private String				m_respAvg;
  private String				m_type = "";
  private String				m_disptype = "";
  private HashMap				m_metrics; //Key: MetricColumnData.getKey(), value: MetricColumnData

  public TargetData()
  {
    super();
    setCurStatus(6);
  }

  public TargetData(String name)
  {
    super(name);
    setCurStatus(6);
  }

  public HashMap getMetrics()
  {
    return m_metrics;
  }

  public boolean containsMetric(String key)
  {
    // Returns false until at least one metric has been added.
    return m_metrics != null && m_metrics.containsKey(key);
  }

  /**
   * The key is targetKey followed by metricName, e.g. "t1" and "cpu" give "t1cpu"; it finds an
   * entry only if that equals the metric's getKey(), which is metric name, name and key value in
   * that order.
   */
  public boolean containsMetric(String metricName, String targetKey)
  {
    return containsMetric(targetKey + metricName);
  }

  public boolean containsMetric(MetricColumnData col)
  {
    return containsMetric(col.getKey());
  }

  public MetricColumnData getMetric(String key)
  {
    // Returns null before the first addMetric call.
    return m_metrics == null ? null : (MetricColumnData)m_metrics.get(key);
  }

  public void addMetric(MetricColumnData col)
  {
    if (m_metrics == null)
    {
      m_metrics = new HashMap();
    }

    // An entry with an equal key is replaced, so each key holds at most one metric.
    m_metrics.put(col.getKey(), col);
  }

  public void setOpenCriticals(String open)
  {
    m_openCrit = open;
  }

  public String getOpenCriticals()
  {
    return m_openCrit;
  }

  public void setOpenWarnings(String open)
  {
    m_openWarn = open;
  }

  public String getOpenWarnings()
  {
    return m_openWarn;
  }

  public void setCriticalOccurrences(String count)
  {
    m_critOcc = count;
  }

  public String getCriticalOccurrences()
  {
    return m_critOcc;
  }

  public void setWarningOccurrences(String count)
  {
    m_warnOcc = count;
  }

  public String getWarningOccurrences()
  {
    return m_warnOcc;
  }

  public void setCurrentResponse(String current)
  {
    m_respCur = current;
  }

  public String getCurrentResponse()
  {
    return m_respCur;
  }

  public void setAverageResponse(String average)
  {
    m_respAvg = average;
  }

  public String getAverageResponse()
  {
    return m_respAvg;
  }

  public void setAvailability(String avail)
  {
    m_avail = avail;
  }

  public String getAvailability()
  {
    return m_avail;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
    // Null becomes an empty string, so getType never returns null; setDisplayType does the same.
    m_type = "";

    if (type != null)
      m_type = type;
  }

  public String getDisplayType()
  {
    return m_disptype;
  }

  public void setDisplayType(String type)
  {
    m_disptype = "";

    if (type != null)
      m_disptype = type;
  }
}
