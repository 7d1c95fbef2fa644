package oracle.sysman.emdrep.receiver;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.emd.comm.HandshakeHost;

import org.apache.log4j.Category;

/**
 * The management service's side of the agent handshake. An agent posting to a receiver names its
 * version (X-ORCL-EMCV), its URL (header X-ORCL-EMUR) and its key (header X-ORCL-EMAK); the
 * handshake fails when the major versions differ, and otherwise remembers version and key for the
 * requests that the service sends back to that agent.
 */
public class OMSHandshake implements HandshakeHost
{
  public static final String OMS_VERSION = "4.0.0";

  private static final Category s_log = Category.getInstance("emdrep.OMSHandshake");
  private static OMSHandshake s_instance = null;

  // agent URL -> version, agent URL -> key
  private Hashtable m_versions = new Hashtable();
  private Hashtable m_keys = new Hashtable();

  public static synchronized OMSHandshake instance(ServletContext ctx)
  {
    if (s_instance == null)
      s_instance = new OMSHandshake();
    return s_instance;
  }

  /**
   * Checks the agent of the request; writes the result to the X-ORCL-EMRS response header and
   * returns false when the request must not be processed.
   */
  public boolean handshake(HttpServletRequest request, HttpServletResponse response)
  {
    response.setHeader("X-ORCL-EMSV", OMS_VERSION);
    String agentVer = request.getParameter("X-ORCL-EMCV");
    String emdUrl = request.getHeader("X-ORCL-EMUR");
    if (agentVer != null && !major(agentVer).equals(major(OMS_VERSION)))
    {
      s_log.warn("Handshake failed: agent " + emdUrl + " version " + agentVer);
      response.setHeader("X-ORCL-EMRS", "ERROR-Agent version " + agentVer +
                         " does not match management service version " + OMS_VERSION);
      return false;
    }
    if (emdUrl != null)
    {
      if (agentVer != null)
        m_versions.put(emdUrl, agentVer);
      String key = request.getHeader("X-ORCL-EMAK");
      if (key != null)
        m_keys.put(emdUrl, key);
    }
    response.setHeader("X-ORCL-EMRS", "SUCCESS");
    return true;
  }

  private static String major(String version)
  {
    int dot = version.indexOf('.');
    return dot < 0 ? version.trim() : version.substring(0, dot).trim();
  }

  public String getClientVersion()
  {
    return OMS_VERSION;
  }

  public String getServerVersion(String sMonitoredServer)
  {
    String v = (String)m_versions.get(sMonitoredServer);
    return v == null ? OMS_VERSION : v;
  }

  public void setServerVersion(String sMonitoredServer, String agentVer)
  {
    m_versions.put(sMonitoredServer, agentVer);
  }

  public String getServerKey(String sMonitoredServer)
  {
    return (String)m_keys.get(sMonitoredServer);
  }

  /**
   * The key of an agent changes only when it posts again; until then the known one is all there is.
   */
  public String resolveKeyMismatch(String sMonitoredServer)
  {
    return (String)m_keys.get(sMonitoredServer);
  }
}
