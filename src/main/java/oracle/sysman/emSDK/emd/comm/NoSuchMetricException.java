package oracle.sysman.emSDK.emd.comm;

/**
 * The agent answered a request with an error of this kind.
 */
public class NoSuchMetricException extends OperationException
{
  public NoSuchMetricException(String msg)
  {
    super(msg);
  }

  public NoSuchMetricException(String msg, int errCode)
  {
    super(msg, errCode);
  }
}
