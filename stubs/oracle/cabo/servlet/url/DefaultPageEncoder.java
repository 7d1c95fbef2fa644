// Stand-in for the UI framework's DefaultPageEncoder: a page is the path info after the servlet,
// NAME$key=value$key=value ('$', '=' and '/' in keys and values escaped as "$$", "$=", "$|"),
// and an event is the "event" parameter, the others being its parameters.
package oracle.cabo.servlet.url;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.share.url.EncoderUtils;
import oracle.cabo.share.url.URLEncoder;

public class DefaultPageEncoder implements PageEncoder, PageDecoder
{
  public static final String EVENT_PARAM = "event";

  private final BajaContext _context;
  private final URLEncoder _encoder;
  private Page _responsePage;

  public DefaultPageEncoder(BajaContext context, URLEncoder encoder)
  {
    _context = context;
    _encoder = encoder;
  }

  public String encodeURL(String url)
  {
    if (_encoder != null)
      return _encoder.encodeURL(url);
    return (_context.getServletResponse() == null) ? url : _context.getServletResponse().encodeURL(url);
  }

  public String encodeParameter(String name)
  {
    return (_encoder == null) ? name : _encoder.encodeParameter(name);
  }

  /** The URL of the servlet handling the request. */
  public String getDefaultURL()
  {
    if (_encoder != null)
      return _encoder.getDefaultURL();
    HttpServletRequest r = _context.getServletRequest();
    return r.getContextPath() + r.getServletPath();
  }

  public String encodePageURL(Page page)
  {
    return encodeURL(_url(page));
  }

  /** The page as NAME$key=value... (a path where its name is one). */
  public String encodePage(Page page)
  {
    // without the servlet's path, which its callers put before it (a name that is a path stays one)
    StringBuffer b = new StringBuffer(page.getName());
    Dictionary props = page.getProperties();
    for (Enumeration e = props.keys(); e.hasMoreElements(); )
    {
      String key = (String)e.nextElement();
      b.append('$').append(_escape(key)).append('=').append(_escape((String)props.get(key)));
    }
    return b.toString();
  }

  public String encodeEventURL(String eventName, Dictionary payload)
  {
    return encodePageAndEvent(true, _responsePage, eventName, payload);
  }

  public String encodePageAndEvent(boolean includePage, Page page, String eventName,
                                   Dictionary payload)
  {
    StringBuffer b = new StringBuffer((includePage && page != null) ? _url(page) : getDefaultURL());
    char sep = '?';
    if (eventName != null)
    {
      b.append(sep).append(EVENT_PARAM).append('=').append(EncoderUtils.encodeString(eventName, "UTF-8"));
      sep = '&';
    }
    if (payload != null)
      for (Enumeration e = payload.keys(); e.hasMoreElements(); sep = '&')
      {
        String key = (String)e.nextElement();
        b.append(sep).append(EncoderUtils.encodeString(key, "UTF-8")).append('=')
         .append(EncoderUtils.encodeString(String.valueOf(payload.get(key)), "UTF-8"));
      }
    return encodeURL(b.toString());
  }

  public String encodePageAndEvent(String name, Page page, String eventName, Dictionary payload)
  {
    return encodePageAndEvent(true, page, eventName, payload);
  }

  public String encodeResponsePage()
  {
    return (_responsePage == null) ? getDefaultURL() : _url(_responsePage);
  }

  /** The page's URL: under the servlet's unless its name is a path. */
  private String _url(Page page)
  {
    String p = encodePage(page);
    return p.startsWith("/") ? p : getDefaultURL() + "/" + p;
  }

  public void setResponsePage(Page page)
  {
    _responsePage = page;
  }

  /** Reads NAME$key=value...; a leading '/' is dropped, so a path info decodes as it is. */
  public Page decodePage(String encoded)
  {
    if (encoded == null)
      return null;
    if (encoded.startsWith("/"))
      encoded = encoded.substring(1);
    int propsStart = encoded.indexOf('$');
    if (propsStart >= 0)
    {
      // the project's escapes stand for a URL encoded path info, which the server decodes once
      // before the properties' own decoding
      String props = _undoPathWorkaround(encoded.substring(propsStart));
      encoded = encoded.substring(0, propsStart) + (props.equals(encoded.substring(propsStart)) ? props : _unpct(props));
    }
    Hashtable props = new Hashtable();
    StringBuffer name = new StringBuffer();
    StringBuffer cur = name, key = null;
    for (int i = 0; i <= encoded.length(); i++)
    {
      char c = (i < encoded.length()) ? encoded.charAt(i) : '$';
      if (c == '$' && i + 1 < encoded.length() && "$=|)".indexOf(encoded.charAt(i + 1)) >= 0)
      {
        char n = encoded.charAt(++i);
        cur.append(n == '|' ? '/' : n == ')' ? '\\' : n);
      }
      else if (c == '$' && i + 1 < encoded.length() && encoded.charAt(i + 1) == '.')
        ;
      else if (c == '$')
      {
        if (key != null)
          props.put(_unpct(key.toString()), _unpct(cur.toString()));
        key = new StringBuffer();
        cur = key;
      }
      else if (c == '=' && cur == key)
        cur = new StringBuffer();
      else if (c == ']' && cur.length() == 0 && i + 1 < encoded.length()
               && "]|)".indexOf(encoded.charAt(i + 1)) >= 0)
        ;
      else
        cur.append(c);
    }
    return new Page(name.toString(), props);
  }

  public Page decodeRequestedPage()
  {
    String path = _context.getServletRequest().getPathInfo();
    return decodePage(path == null ? "" : path);
  }

  public PageEvent decodeRequestedPageEvent()
  {
    HttpServletRequest r = _context.getServletRequest();
    String name = r.getParameter(EVENT_PARAM);
    Map params = new HashMap();
    for (Iterator it = r.getParameterMap().entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry)it.next();
      String[] v = (String[])e.getValue();
      params.put(e.getKey(), v.length == 1 ? (Object)v[0] : v);
    }
    return new PageEvent(decodeRequestedPage(), name, params);
  }

  /** The query's parameters as an event (its name the "event" parameter, null where none). */
  public PageEvent decodePageEvent(String query)
  {
    Map params = new HashMap();
    if (query != null)
    {
      String[] pairs = query.split("&");
      for (int i = 0; i < pairs.length; i++)
      {
        int eq = pairs[i].indexOf('=');
        if (eq > 0)
          params.put(EncoderUtils.decodeString(pairs[i].substring(0, eq), "UTF-8"),
                     EncoderUtils.decodeString(pairs[i].substring(eq + 1), "UTF-8"));
      }
    }
    // a query of parameters without an event is an event without a name
    String name = (String)params.get(EVENT_PARAM);
    return (name == null && params.isEmpty()) ? null : new PageEvent(decodeRequestedPage(), name, params);
  }

  private static String _escape(String s)
  {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '$' || c == '=')
        b.append('$').append(c);
      else if (c == '_' || c == '*')
        b.append('*').append(c);
      else if (c == '/')
        b.append("$|");
      else if (c == '\\')
        b.append("$)");
      else if ("%?#;:& ".indexOf(c) >= 0)
        b.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
         .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
      else
        b.append(c);
    }
    return b.toString();
  }

  /** Percent escapes that the project's page URLs write as "_XX" ("*_" for '_', "**" for '*'). */
  private static String _undoPathWorkaround(String s)
  {
    if (s.indexOf('_') < 0 && s.indexOf('*') < 0)
      return s;
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '*' && i + 1 < s.length())
        b.append(s.charAt(++i));
      else if (c == '_' && i + 2 < s.length() && _hex(s.charAt(i + 1)) && _hex(s.charAt(i + 2)))
        b.append('%');
      else
        b.append(c);
    }
    return b.toString();
  }

  private static boolean _hex(char c)
  {
    return Character.digit(c, 16) >= 0;
  }

  private static String _unpct(String s)
  {
    return (s.indexOf('%') < 0 && s.indexOf('+') < 0) ? s : EncoderUtils.decodeString(s.replace("+", "%2B"), "UTF-8");
  }
}
