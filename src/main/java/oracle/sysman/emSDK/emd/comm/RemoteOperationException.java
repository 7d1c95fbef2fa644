package oracle.sysman.emSDK.emd.comm;

import java.util.Locale;

/**
 * A remote operation (command, file transfer) failed on the agent.
 */
public class RemoteOperationException extends OperationException
{
  private String m_errorId;

  public RemoteOperationException(String msg)
  {
    this(msg, null);
  }

  public RemoteOperationException(String msg, String errorId)
  {
    super(msg);
    m_errorId = errorId;
  }

  public String getErrorId()
  {
    return m_errorId;
  }

  public String getTranslatedMessage(Locale locale)
  {
    return getMessage();
  }
}
