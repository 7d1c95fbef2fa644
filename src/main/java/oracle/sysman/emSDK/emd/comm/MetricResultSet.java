package oracle.sysman.emSDK.emd.comm;

import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * The answers to several metric queries, one slot a query: each slot holds the MetricResult or
 * the exception the agent gave for that query.
 */
public class MetricResultSet
{
  private Vector m_results;

  public MetricResultSet(Vector results)
  {
    m_results = results;
  }

  public MetricResult getResult(int i)
    throws NoSuchTargetException, NoSuchMetricException, MetricGetException
  {
    Object o = m_results.elementAt(i);
    if (o instanceof NoSuchTargetException)
      throw (NoSuchTargetException)o;
    if (o instanceof NoSuchMetricException)
      throw (NoSuchMetricException)o;
    if (o instanceof OperationException)
      throw new MetricGetException(((OperationException)o).getErrMsg(), ((OperationException)o).getErrCode());
    return (MetricResult)o;
  }
}
