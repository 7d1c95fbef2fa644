package oracle.sysman.emSDK.emd.comm;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The output of a remote operation as the agent streams it; the exit value comes with the answer.
 */
public class RemoteOperationInputStream extends FilterInputStream
{
  private int m_exitVal;

  public RemoteOperationInputStream(InputStream in, int exitVal)
  {
    super(in);
    m_exitVal = exitVal;
  }

  public int getExitVal() throws IOException
  {
    return m_exitVal;
  }
}
