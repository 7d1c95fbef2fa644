// Stand-in for the UI framework's BajaContext: the request being handled, with its encoder,
// properties and services.
package oracle.cabo.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.state.StateManager;
import oracle.cabo.servlet.url.PageDecoder;
import oracle.cabo.servlet.url.PageEncoder;
import oracle.cabo.share.nls.LocaleContext;

public interface BajaContext
{
  public HttpServletRequest getServletRequest();

  public HttpServletResponse getServletResponse();

  /** ServletContext.class gives the servlet context, Servlet.class the servlet, else the broker's. */
  public Object getService(Class type, Object key);

  public LocaleContext getLocaleContext();

  public Object getProperty(Object namespace, Object key);

  public void setProperty(Object namespace, Object key, Object value);

  public PageEncoder getPageEncoder();

  public PageDecoder getPageDecoder();

  public StateManager getStateManager(boolean create);
}
