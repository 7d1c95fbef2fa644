package oracle.sysman.emSDK.emd.comm;

/**
 * The agent refused a request whose time lies too far from the agent's clock.
 */
public class AgentClockSkewException extends CommException
{
  public AgentClockSkewException(String msg)
  {
    super(msg);
  }
}
