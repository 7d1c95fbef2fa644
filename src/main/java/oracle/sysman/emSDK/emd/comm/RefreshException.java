package oracle.sysman.emSDK.emd.comm;

/**
 * The agent answered a request with an error of this kind.
 */
public class RefreshException extends OperationException
{
  public RefreshException(String msg)
  {
    super(msg);
  }

  public RefreshException(String msg, int errCode)
  {
    super(msg, errCode);
  }
}
