package oracle.sysman.emSDK.emd.comm;

/**
 * A command to run on an agent's host as a given user, with the text sent to its standard input.
 */
public class RemoteOperationReq
{
  private String m_username;
  private String m_password;
  private String m_command;
  private String[] m_args;
  private String m_stdin;

  public RemoteOperationReq(String username, String password, String command, String[] args,
    String stdin)
  {
    m_username = username;
    m_password = password;
    m_command = command;
    m_args = args;
    m_stdin = stdin;
  }

  public String getUsername()
  {
    return m_username;
  }

  public String getPassword()
  {
    return m_password;
  }

  public String getCommand()
  {
    return m_command;
  }

  public String[] getArgs()
  {
    return m_args;
  }

  public String getStdin()
  {
    return m_stdin;
  }
}
