// Stand-in for the UI framework's ServletRenderingContext: renders into a servlet response, with
// the data providers of the page.
package oracle.cabo.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.config.ConfigurationImpl;
import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.url.ServletURLEncoder;
import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.style.StyleConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataProvider;
import oracle.cabo.ui.laf.LookAndFeelManager;

public class ServletRenderingContext implements RenderingContext
{
  private final HttpServletRequest _request;
  private final HttpServletResponse _response;
  private final ServletContext _servletContext;
  private OutputMethod _out;
  private URLEncoder _encoder;
  private Configuration _config;
  private final Map _props = new HashMap();
  private final Map _local = new HashMap();
  private final List _providers = new ArrayList();
  private DataObject _current;

  public ServletRenderingContext(HttpServletRequest request, HttpServletResponse response,
                                 ServletConfig config)
  {
    this(request, response, config == null ? null : config.getServletContext());
  }

  public ServletRenderingContext(HttpServletRequest request, HttpServletResponse response,
                                 ServletContext servletContext)
  {
    _request = request;
    _response = response;
    _servletContext = servletContext;
    if (response != null)
      _encoder = new ServletURLEncoder(response, request == null ? null : request.getRequestURI());
    // beans reach the servlet objects as properties of the framework's namespace
    setProperty(UIConstants.MARLIN_NAMESPACE, "ServletRequest", request);
    setProperty(UIConstants.MARLIN_NAMESPACE, "ServletResponse", response);
    setProperty(UIConstants.MARLIN_NAMESPACE, "ServletContext", getServletContext());
    setProperty(StyleConstants.STYLE_NAMESPACE, StyleConstants.STYLE_MAP_PROPERTY,
                LookAndFeelManager.getDefaultLookAndFeelManager().getLookAndFeel().getStyleMap());
  }

  public static HttpServletRequest getServletRequest(RenderingContext context)
  {
    return ((ServletRenderingContext)context)._request;
  }

  public static HttpServletResponse getServletResponse(RenderingContext context)
  {
    return ((ServletRenderingContext)context)._response;
  }

  public static ServletContext getServletContext(RenderingContext context)
  {
    return ((ServletRenderingContext)context).getServletContext();
  }

  public HttpServletRequest getServletRequest()
  {
    return _request;
  }

  public ServletContext getServletContext()
  {
    return (_servletContext != null || _request == null) ? _servletContext : _request.getServletContext();
  }

  public void addDataProvider(DataProvider provider)
  {
    _providers.add(provider);
  }

  public OutputMethod getOutputMethod()
  {
    if (_out == null)
    {
      try
      {
        _out = (_request == null) ? new OutputMethod(_response.getWriter())
          : new OutputMethod(_response.getWriter(), _request.getContextPath(), _request.getServletPath());
      }
      catch (IOException e)
      {
        throw new IllegalStateException(e.toString());
      }
    }
    return _out;
  }

  public void setOutputMethod(OutputMethod out)
  {
    _out = out;
  }

  public LocaleContext getLocaleContext()
  {
    return new LocaleContext(_request == null ? null : _request.getLocale());
  }

  public Configuration getConfiguration()
  {
    if (_config == null && getServletContext() != null)
      _config = (Configuration)getServletContext().getAttribute("ORACLE_HELP");
    if (_config == null)
      _config = new ConfigurationImpl();
    return _config;
  }

  public URLEncoder getURLEncoder()
  {
    return _encoder;
  }

  public void setURLEncoder(URLEncoder encoder)
  {
    _encoder = encoder;
  }

  public Object getStyleContext()
  {
    return null;
  }

  public Object getProperty(Object namespace, Object key)
  {
    return _props.get(namespace + ":" + key);
  }

  public void setProperty(Object namespace, Object key, Object value)
  {
    _props.put(namespace + ":" + key, value);
  }

  public Object getLocalProperty(int depth, Object key, Object defaultValue)
  {
    return _local.containsKey(key) ? _local.get(key) : defaultValue;
  }

  public void setLocalProperty(Object key, Object value)
  {
    if (value == null)
      _local.remove(key);
    else
      _local.put(key, value);
  }

  /** From the data providers, last added first; "servletRequest" is the request's attributes. */
  public DataObject getDataObject(String namespace, String name)
  {
    if (namespace == null && "servletRequest".equals(name) && _request != null)
      return new DataObject()
      {
        public Object selectValue(RenderingContext context, Object select)
        {
          return _request.getAttribute(String.valueOf(select));
        }
      };
    for (int i = _providers.size() - 1; i >= 0; i--)
    {
      DataObject d = ((DataProvider)_providers.get(i)).getDataObject(this, namespace, name);
      if (d != null)
        return d;
    }
    return null;
  }

  public DataObject getCurrentDataObject()
  {
    return _current;
  }

  public void setCurrentDataObject(DataObject data)
  {
    _current = data;
  }
}
