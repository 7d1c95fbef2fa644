// Stand-in for the UI framework's ServletRequestParameters: the parameters of a request, one value
// or all values by name.
package oracle.cabo.share.data;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class ServletRequestParameters
{
  private final HttpServletRequest _request;

  public ServletRequestParameters(HttpServletRequest request)
  {
    _request = request;
  }

  public String getParameter(String name)
  {
    return _request.getParameter(name);
  }

  public String[] getParameterValues(String name)
  {
    return _request.getParameterValues(name);
  }

  public Enumeration getParameterNames()
  {
    return _request.getParameterNames();
  }
}
