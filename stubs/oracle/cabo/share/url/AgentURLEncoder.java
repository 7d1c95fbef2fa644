// Stand-in for the UI framework's AgentURLEncoder: keeps the "_agent" parameter (the browser type
// a page was asked to render for) on every URL it encodes.
package oracle.cabo.share.url;

public class AgentURLEncoder implements URLEncoder
{
  private final URLEncoder _delegate;
  private final String _agent;

  public AgentURLEncoder(URLEncoder delegate, String agent)
  {
    _delegate = delegate;
    _agent = agent;
  }

  public String encodeURL(String url)
  {
    if (url != null && _agent != null && url.indexOf("_agent=") < 0)
      url = url + (url.indexOf('?') < 0 ? '?' : '&') + "_agent=" + EncoderUtils.encodeString(_agent, "UTF-8");
    return _delegate.encodeURL(url);
  }

  public String encodeParameter(String name)
  {
    return _delegate.encodeParameter(name);
  }

  public String getDefaultURL()
  {
    return _delegate.getDefaultURL();
  }
}
