package oracle.sysman.emSDK.emd.fetchlet;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * A fetchlet could not collect its metric; it may hand back the rows it had so far.
 */
public class FetchletException extends Exception
{
  private MetricResult m_partial;

  public FetchletException(String msg)
  {
    super(msg);
  }

  public FetchletException(Throwable cause, MetricResult partial)
  {
    super(cause.toString(), cause);
    m_partial = partial;
  }

  public MetricResult getPartialResult()
  {
    return m_partial;
  }
}
