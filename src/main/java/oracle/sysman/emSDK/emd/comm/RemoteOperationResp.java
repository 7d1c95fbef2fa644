package oracle.sysman.emSDK.emd.comm;

import java.io.InputStream;

/**
 * A streamed remote operation as the agent side hands it back: its output and exit value.
 */
public class RemoteOperationResp
{
  private InputStream m_output;
  private int m_exitVal;

  public RemoteOperationResp(InputStream output, int exitVal)
  {
    m_output = output;
    m_exitVal = exitVal;
  }

  public InputStream getOutput()
  {
    return m_output;
  }

  public int getExitVal()
  {
    return m_exitVal;
  }
}
