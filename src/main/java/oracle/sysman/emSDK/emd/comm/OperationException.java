package oracle.sysman.emSDK.emd.comm;

/**
 * The agent received a request and reported that it failed, with its error code.
 */
public class OperationException extends Exception
{
  private int m_errCode;

  public OperationException(String msg)
  {
    this(msg, 0);
  }

  public OperationException(String msg, int errCode)
  {
    super(msg);
    m_errCode = errCode;
  }

  public int getErrCode()
  {
    return m_errCode;
  }

  public String getErrMsg()
  {
    return getMessage();
  }
}
