package oracle.sysman.emSDK.emd.comm;

/**
 * The agent answered a request with an error of this kind.
 */
public class MetricGetException extends OperationException
{
  public MetricGetException(String msg)
  {
    super(msg);
  }

  public MetricGetException(String msg, int errCode)
  {
    super(msg, errCode);
  }
}
