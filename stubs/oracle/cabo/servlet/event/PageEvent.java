// Stand-in for the UI framework's PageEvent: an event's name and its parameters (the request's).
package oracle.cabo.servlet.event;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import oracle.cabo.servlet.Page;

public class PageEvent
{
  private final Page _page;
  private final String _name;
  private final Map _params;

  /** params: parameter name to String or String[]. */
  public PageEvent(Page page, String name, Map params)
  {
    _page = page;
    _name = name;
    _params = (params == null) ? new HashMap() : params;
  }

  public Page getPage()
  {
    return _page;
  }

  public String getName()
  {
    return _name;
  }

  public String getParameter(String name)
  {
    Object v = _params.get(name);
    if (v instanceof String[])
      return ((String[])v).length == 0 ? null : ((String[])v)[0];
    return (String)v;
  }

  public String[] getParameterValues(String name)
  {
    Object v = _params.get(name);
    return (v instanceof String) ? new String[] { (String)v } : (String[])v;
  }

  public Enumeration getParameterNames()
  {
    return Collections.enumeration(_params.keySet());
  }

  /** The parameters, name to String or String[]. */
  public Map getParameters()
  {
    return _params;
  }
}
