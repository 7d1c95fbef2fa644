package oracle.sysman.emSDK.util.ias;

import javax.servlet.ServletRequest;

/**
 * Keeps the request that the current thread is serving.
 */
public class ServletRequestCache
{
  private static final ServletRequestCache s_instance = new ServletRequestCache();

  private ThreadLocal m_request = new ThreadLocal();

  private ServletRequestCache()
  {
  }

  public static ServletRequestCache getInstance()
  {
    return s_instance;
  }

  public void setServletRequest(ServletRequest request)
  {
    m_request.set(request);
  }
}
