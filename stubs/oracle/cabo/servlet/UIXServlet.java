// Stand-in for the UI framework's servlet: decodes the requested page and event, calls the page's
// event handler, and renders the page the result names (or redirects).
package oracle.cabo.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.event.EventHandler;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.servlet.xml.UIXPageBroker;

public class UIXServlet extends HttpServlet
{
  /** Init parameter naming the page broker class (default UIXPageBroker). */
  public static final String PAGE_BROKER_PARAM = "oracle.cabo.servlet.pageBroker";

  private UIXPageBroker _broker;

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    String cls = config.getInitParameter(PAGE_BROKER_PARAM);
    try
    {
      _broker = (cls == null) ? new UIXPageBroker()
                : (UIXPageBroker)Class.forName(cls).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new ServletException("Cannot create page broker " + cls, e);
    }
    _broker.init(config);
  }

  public UIXPageBroker getPageBroker()
  {
    return _broker;
  }

  protected BajaContext createBajaContext(HttpServletRequest request, HttpServletResponse response)
  {
    return new BaseBajaContext(this, _broker, request, response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    doGet(request, response);
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    BajaContext context = createBajaContext(request, response);
    Page page = context.getPageDecoder().decodeRequestedPage();
    PageDescription desc = _broker.getPageDescription(context, page.getName());
    if (desc == null)
    {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "No page " + page.getName());
      return;
    }
    PageEvent event = context.getPageDecoder().decodeRequestedPageEvent();
    EventHandler handler = desc.getEventHandler(context);
    if (handler != null)
    {
      EventResult result;
      try
      {
        result = handler.handleEvent(context, page, event);
      }
      catch (ServletException e)
      {
        throw e;
      }
      catch (IOException e)
      {
        throw e;
      }
      catch (Throwable t)
      {
        throw new ServletException("Event " + event.getName() + " of page " + page.getName(), t);
      }
      if (response.isCommitted())
        return;
      if (result != null)
      {
        EventResult.setEventResult(context, result);
        Page next = result.getPage();
        if (next != null && next != page)
        {
          String url = RedirectUtils.getRedirectURL(next);
          if (url != null)
          {
            // a URL has no spaces or bars: the page encoder's names and values may
            response.sendRedirect(url.replace(" ", "%20").replace("|", "%7C"));
            return;
          }
          page = next;
          desc = _broker.getPageDescription(context, page.getName());
          if (desc == null)
          {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, "No page " + page.getName());
            return;
          }
        }
      }
    }
    context.getPageEncoder().setResponsePage(page);
    PageRenderer renderer = desc.getPageRenderer(context);
    if (renderer == null)
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "Page " + page.getName() + " cannot render");
    else
      renderer.renderPage(context, page);
  }
}
