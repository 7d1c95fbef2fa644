package oracle.sysman.emSDK.emd.comm;

/**
 * The side that knows the client's version and the key of each agent it talks to.
 */
public interface HandshakeHost
{
  public String getClientVersion();

  public String getServerVersion(String sMonitoredServer);

  public String getServerKey(String sMonitoredServer);

  public void setServerVersion(String sMonitoredServer, String agentVer);

  public String resolveKeyMismatch(String sMonitoredServer);
}
