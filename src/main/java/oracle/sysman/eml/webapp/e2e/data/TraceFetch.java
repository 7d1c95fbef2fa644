package oracle.sysman.eml.webapp.e2e.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Fetches the trace XML of one transaction playback from the performance service of each
 * application server it went through. The service answers at the server's base URL plus the
 * path of the setting oracle.sysman.eml.webapp.e2e.tracePath (default /dmstrace), given the
 * ECID and the playback's session id.
 */
public class TraceFetch
{
  private static final Category m_log = Category.getInstance("console.csm.target");

  public static final String TRACE_PATH_PROPERTY = "oracle.sysman.eml.webapp.e2e.tracePath";

  /**
   * One element per TraceAddress, in the same order: the trace XML as a String, or the Exception
   * that fetching it gave (message ACCESS_ERROR when the server asks for credentials).
   */
  public static Vector fetch(Vector traceAddresses)
  {
    Vector results = new Vector();
    for (int i = 0; i < traceAddresses.size(); i++)
    {
      TraceAddress ta = (TraceAddress)traceAddresses.elementAt(i);
      try
      {
        results.addElement(fetch(ta));
      }
      catch (Exception e)
      {
        m_log.error("Trace fetch from " + ta.getBaseURL() + " failed", e);
        results.addElement(e);
      }
    }
    return results;
  }

  private static String fetch(TraceAddress ta) throws Exception
  {
    String base = ta.getBaseURL();
    if (base.endsWith("/"))
      base = base.substring(0, base.length() - 1);
    URL url = new URL(base + System.getProperty(TRACE_PATH_PROPERTY, "/dmstrace")
                      + "?ecid=" + URLEncoder.encode(ta.getECID(), "UTF-8"));
    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
    if (ta.getFakeSessionId() != null)
      conn.setRequestProperty("Cookie", "JSESSIONID=" + ta.getFakeSessionId());
    BasicAuthCredentials cred = ta.getCredentials();
    if (cred != null)
      conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
        (cred.getUsername() + ":" + cred.getPassword()).getBytes("UTF-8")));
    int status = conn.getResponseCode();
    if (status == HttpURLConnection.HTTP_UNAUTHORIZED)
      throw new Exception("ACCESS_ERROR");
    if (status != HttpURLConnection.HTTP_OK)
      throw new Exception("HTTP " + status + " from " + url);
    InputStream in = conn.getInputStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; )
      out.write(buf, 0, n);
    in.close();
    return out.toString("UTF-8");
  }
}
