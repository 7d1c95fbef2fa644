package oracle.sysman.util.jdk;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import HTTPClient.ProtocolNotSuppException;
import HTTPClient.http.Handler;

/**
 * URL helpers: encoding of query values, destinations with their query
 * string, and URL objects.
 */
public class URLUtil
{
  private URLUtil()
  {
  }

  /** The text encoded for a URL query (UTF-8). */
  public static String encode(String s)
  {
    if (s == null)
      return null;
    try
    {
      return URLEncoder.encode(s, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return s;
    }
  }

  /** The text of an encoded URL query value (UTF-8). */
  public static String decode(String s)
  {
    if (s == null)
      return null;
    try
    {
      return URLDecoder.decode(s, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return s;
    }
  }

  /**
   * The destination with the parameters appended as its query (values
   * encoded; null values left out). A String[] value gives the parameter
   * once for each of its values.
   */
  public static String getDestination(String destination, Map params)
  {
    StringBuffer buf = new StringBuffer(destination);
    char sep = (destination.indexOf('?') >= 0) ? '&' : '?';
    if (params != null)
    {
      for (Iterator it = params.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry e = (Map.Entry)it.next();
        Object value = e.getValue();
        Object[] values = (value instanceof Object[]) ? (Object[])value : new Object[] { value };
        for (int i = 0; i < values.length; i++)
        {
          if (values[i] == null)
            continue;
          buf.append(sep).append(encode(String.valueOf(e.getKey())))
             .append('=').append(encode(values[i].toString()));
          sep = '&';
        }
      }
    }
    return buf.toString();
  }

  /** The URL of the text, opened through HTTPClient's handler for http. */
  public static URL getURL(String url) throws MalformedURLException, ProtocolNotSuppException
  {
    URL u = new URL(url);
    return "http".equalsIgnoreCase(u.getProtocol()) ? new URL(null, url, new Handler()) : u;
  }
}
