/*
 * Carries an optional HttpSession and an initialized flag that callers read and set, and holds no
 * other state.
 */
package oracle.sysman.emSDK.emd.rt;

import javax.servlet.http.HttpSession;

/******************************************/
/**  MetricCollectorSession class
/******************************************/
public class MetricCollectorSession
{
  /**
   * Null is accepted, as MetricCollectorCLI passes.
   */
  public MetricCollectorSession(HttpSession session)
  {
    m_httpSession = session;
  }

  public HttpSession getHttpSession()
  {
    return m_httpSession;
  }

  public boolean isInitialized()
  {
    return m_initialized;
  }

  public void setInitialized(boolean value)
  {
    m_initialized = value;
  }

  private HttpSession m_httpSession;
  /**
   * Starts false until a caller sets it.
   */
  private boolean m_initialized = false;
}
