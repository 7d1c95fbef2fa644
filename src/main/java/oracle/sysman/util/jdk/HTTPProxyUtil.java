package oracle.sysman.util.jdk;

import java.util.StringTokenizer;

import HTTPClient.AuthorizationInfo;
import HTTPClient.HTTPConnection;

/**
 * Sets the proxy that the HTTP client connections use.
 */
public class HTTPProxyUtil
{
  private HTTPProxyUtil()
  {
  }

  /**
   * Sets the proxy server (none when host is null), its basic
   * authorization when a user is given, and the comma separated hosts and
   * domains that are reached without it.
   */
  public static void setProxyInfo(String host, int port, String realm, String user,
                                  String password, String dontProxyFor)
  {
    HTTPConnection.setProxyServer(host, port);
    if (host != null && user != null)
      AuthorizationInfo.addBasicAuthorization(host, port, realm, user, password);
    if (dontProxyFor != null)
    {
      StringTokenizer st = new StringTokenizer(dontProxyFor, ",|");
      while (st.hasMoreTokens())
      {
        try
        {
          HTTPConnection.dontProxyFor(st.nextToken().trim());
        }
        catch (HTTPClient.ParseException e)
        {
        }
      }
    }
  }
}
