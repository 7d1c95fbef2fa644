/*
 * Keeps TargetData entries in a HashMap keyed by each target's getGuid() value, with row-named and
 * target-named method pairs that do the same thing. Metric calls first look up the target by that
 * key, then pass on to the target's own metric map.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

import java.util.HashMap;

public class TargetTwoDDataSource
{
  public TargetTwoDDataSource()
  {
    m_table     = new HashMap();
  }

  public HashMap getTargets()
  {
    return m_table;
  }

  public void addTarget(TargetData target)
  {
    addRow(target);
  }

  public void addRow(TargetData target)
  {
    // Adding a second target with the same guid replaces the first.
    m_table.put(target.getGuid(), target);
  }

  public TargetData getTarget(String id)
  {
    return getRow(id);
  }

  public TargetData getRow(String id)
  {
    return (TargetData)m_table.get(id);
  }

  public int getTargetCount()
  {
    return getRowCount();
  }

  public int getRowCount()
  {
    return m_table.size();
  }

  public void addMetric(String targetKey, MetricColumnData col)
  {
    TargetData targets = (TargetData)m_table.get(targetKey);

    // An unknown target key is ignored and the metric is dropped.
    if (targets != null)
      targets.addMetric(col);
  }

  public MetricColumnData getMetric(String targetKey, MetricColumnData col)
  {
    return getMetric(targetKey, col.getKey());
  }

  public MetricColumnData getMetric(String targetKey, String metricName, String targetGuid)
  {
    return getMetric(targetKey, metricName + targetGuid);
  }

  public MetricColumnData getMetric(String targetKey, String key)
  {
    // A missing target makes getTarget return null, so this throws NullPointerException;
    // containsMetric checks containsTarget first to avoid that.
    return getTarget(targetKey).getMetric(key);
  }

  public boolean containsTarget(String targetKey)
  {
    return m_table.containsKey(targetKey);
  }

  public boolean containsMetric(String metricKey, String metricName, String targetGuid)
  {
    // Key order here is name then guid, matching the order used by
    // getMetric.
    return containsMetric(metricKey, metricName + targetGuid);
  }

  public boolean containsMetric(String metricKey, String key)
  {
    if (containsTarget(metricKey))
      return getTarget(metricKey).containsMetric(key);

    return false;
  }

  protected void finalize() throws Throwable
  {
    m_table = null;
    super.finalize();
  }

  protected HashMap m_table = null; //Key: target guid, value: TargetData
}
