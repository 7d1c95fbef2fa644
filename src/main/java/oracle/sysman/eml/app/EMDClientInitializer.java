/*
 * Service that takes the console configuration from the servlet context on init and passes HTTP
 * proxy settings to HTTPProxyUtil and a connection timeout to EMDClient; destroy does nothing.
 */
package oracle.sysman.eml.app;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.util.jdk.HTTPProxyUtil;

import org.apache.log4j.Category;

public class EMDClientInitializer
  implements Service
{
  private static final Category m_log = Category.getInstance("eml.app");

  public EMDClientInitializer()
  {
  }

  /**
   * Without proxyHost it returns before calling HTTPProxyUtil; otherwise the port defaults to 80,
   * and realm, user, password and bypass list may each be null.
   */
  public void setProxy(ConfigManager cfg)
  {
    int proxyPort = 80;
    String proxyRealm = null;
    String proxyUser = null;
    String proxyPassword = null;
    String dontProxyFor = null;

    String proxyHost = cfg.getProperty("proxyHost");
    if (proxyHost == null)
    {
      m_log.debug("EMDClientInitializer.setProxy: null proxyHost");
      return;
    }

    proxyPort = cfg.getIntProperty("proxyPort", 80);

    proxyRealm = cfg.getProperty("proxyRealm");
    proxyUser = cfg.getProperty("proxyUser");
    proxyPassword = cfg.getProperty("proxyPwd");

    dontProxyFor = cfg.getProperty("dontProxyFor");

    // The password is passed to HTTPProxyUtil but left out of this log line.
    m_log.info("EMDClientInitializer.setProxy: " + proxyHost + ", " + proxyPort + ", " + proxyRealm + ", " + proxyUser + ", dontProxyFor=" + dontProxyFor);

    HTTPProxyUtil.setProxyInfo(proxyHost, proxyPort, proxyRealm, proxyUser, proxyPassword, dontProxyFor);
  }

  public void init(ServletContext ctx)
  {
    ConfigManager cfg = ConfigManager.getInstance(ctx);
    setProxy(cfg);
    setHttpConnectionTimeout(cfg);
  }

  /**
   * The configured value is in seconds, default 180, and is multiplied by 1000 before EMDClient
   * gets it: 180 becomes 180000.
   */
  public void setHttpConnectionTimeout(ConfigManager cfg)
  {
    int httpConnectionTimeout = 180;

    httpConnectionTimeout = cfg.getIntProperty("oracle.sysman.emSDK.emd.httpConnectionTimeout", 180);

    httpConnectionTimeout *= 1000;

    EMDClient.setConnectionTimeout(httpConnectionTimeout);
  }

  public void destroy()
  {
  }
}
