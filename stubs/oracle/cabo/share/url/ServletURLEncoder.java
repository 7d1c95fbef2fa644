// Stand-in for the UI framework's ServletURLEncoder: encodes URLs through the servlet response
// (session id), with the URL of the current servlet as the default.
package oracle.cabo.share.url;

import javax.servlet.http.HttpServletResponse;

public class ServletURLEncoder implements URLEncoder
{
  private final HttpServletResponse _response;
  private final String _defaultURL;

  public ServletURLEncoder(HttpServletResponse response, String defaultURL)
  {
    _response = response;
    _defaultURL = defaultURL;
  }

  public String encodeURL(String url)
  {
    return (_response == null || url == null) ? url : _response.encodeURL(url);
  }

  public String encodeParameter(String name)
  {
    return name;
  }

  public String getDefaultURL()
  {
    return _defaultURL;
  }
}
