/*
 * Pairs a metric id and context, fixed at construction, with a MetricResult attached later through
 * setResult, and getResult returns null until then.
 */
package oracle.sysman.emSDK.emd.rt;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class MetricCollRequest
{
  private String m_metricId;
  private Object m_context;
  private MetricResult m_result;

  /**
   * Protected, so only subclasses and code in this package, such as MetricCollectorTarget, can
   * create requests.
   */
  protected MetricCollRequest(String metricId, Object context)
  {
    m_metricId = metricId;
    m_context = context;
  }

  public String getMetricId()
  {
    return m_metricId;
  }

  public Object getContext()
  {
    return m_context;
  }

  public void setResult(MetricResult mResult)
  {
    m_result = mResult;
  }

  /**
     Return MetricResult if available
     else return null.
   */
  public MetricResult getResult()
  {
    return m_result;
  }
}
