// Stand-in for the UI framework's BaseBajaContext: the BajaContext of one request.
package oracle.cabo.servlet;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.state.StateManager;
import oracle.cabo.servlet.url.DefaultPageEncoder;
import oracle.cabo.servlet.url.PageDecoder;
import oracle.cabo.servlet.url.PageEncoder;
import oracle.cabo.servlet.xml.UIXPageBroker;
import oracle.cabo.share.nls.LocaleContext;

public class BaseBajaContext implements BajaContext
{
  private final Servlet _servlet;
  private final UIXPageBroker _broker;
  private final HttpServletRequest _request;
  private final HttpServletResponse _response;
  private final Map _props = new HashMap();
  private PageEncoder _encoder;

  public BaseBajaContext(Servlet servlet, UIXPageBroker broker,
                         HttpServletRequest request, HttpServletResponse response)
  {
    _servlet = servlet;
    _broker = broker;
    _request = request;
    _response = response;
  }

  public HttpServletRequest getServletRequest()
  {
    return _request;
  }

  public HttpServletResponse getServletResponse()
  {
    return _response;
  }

  public Servlet getServlet()
  {
    return _servlet;
  }

  public UIXPageBroker getPageBroker()
  {
    return _broker;
  }

  public Object getService(Class type, Object key)
  {
    if (type == ServletContext.class)
      return (_servlet != null) ? _servlet.getServletConfig().getServletContext()
                                : _request.getServletContext();
    if (type != null && type.isInstance(_servlet))
      return _servlet;
    return (_broker == null) ? null : _broker.getService(this, type, key);
  }

  public LocaleContext getLocaleContext()
  {
    return new LocaleContext(_request == null ? null : _request.getLocale());
  }

  public Object getProperty(Object namespace, Object key)
  {
    return _props.get(namespace + ":" + key);
  }

  public void setProperty(Object namespace, Object key, Object value)
  {
    _props.put(namespace + ":" + key, value);
  }

  public PageEncoder getPageEncoder()
  {
    if (_encoder == null)
      _encoder = new DefaultPageEncoder(this, null);
    return _encoder;
  }

  public void setPageEncoder(PageEncoder encoder)
  {
    _encoder = encoder;
  }

  public PageDecoder getPageDecoder()
  {
    return new DefaultPageEncoder(this, null);
  }

  public StateManager getStateManager(boolean create)
  {
    return StateManager.getStateManager(_request.getSession(create));
  }
}
