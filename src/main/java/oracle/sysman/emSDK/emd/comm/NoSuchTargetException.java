package oracle.sysman.emSDK.emd.comm;

/**
 * The agent has no target of the given type and name. Callers catch it beside OperationException,
 * so it is not one.
 */
public class NoSuchTargetException extends Exception
{
  private int m_errCode;

  public NoSuchTargetException(String msg)
  {
    this(msg, 0);
  }

  public NoSuchTargetException(String msg, int errCode)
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
