package oracle.sysman.emSDK.emd.comm;

/**
 * The agent answered a request with an error of this kind.
 */
public class NoSuchTargetException extends OperationException
{
  public NoSuchTargetException(String msg)
  {
    super(msg);
  }

  public NoSuchTargetException(String msg, int errCode)
  {
    super(msg, errCode);
  }
}
