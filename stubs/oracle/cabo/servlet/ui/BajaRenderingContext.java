// Stand-in for the UI framework's BajaRenderingContext: the RenderingContext of a page rendered by
// the servlet, knowing its BajaContext and Page.
package oracle.cabo.servlet.ui;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;

public class BajaRenderingContext extends ServletRenderingContext
{
  private final BajaContext _baja;
  private final Page _page;

  public BajaRenderingContext(BajaContext context, Page page)
  {
    super(context.getServletRequest(), context.getServletResponse(),
          (ServletContext)context.getService(ServletContext.class, null));
    _baja = context;
    _page = page;
    if (context.getPageEncoder() != null)
      setURLEncoder(context.getPageEncoder());
  }

  /**
   * The BajaContext of a context made by the servlet; for another servlet context (a JSP's) one
   * over its request, else null.
   */
  public static BajaContext getBajaContext(RenderingContext context)
  {
    if (context instanceof BajaRenderingContext)
      return ((BajaRenderingContext)context)._baja;
    if (!(context instanceof ServletRenderingContext))
      return null;
    BajaContext baja = (BajaContext)context.getProperty(BajaContext.class, "context");
    if (baja == null)
    {
      baja = new BaseBajaContext(null, null, ServletRenderingContext.getServletRequest(context),
                                 ServletRenderingContext.getServletResponse(context));
      context.setProperty(BajaContext.class, "context", baja);
    }
    return baja;
  }

  /** The page rendered; for another servlet context the page its request asks for. */
  public static Page getPage(RenderingContext context)
  {
    if (context instanceof BajaRenderingContext)
      return ((BajaRenderingContext)context)._page;
    BajaContext baja = getBajaContext(context);
    return (baja == null) ? null : baja.getPageDecoder().decodeRequestedPage();
  }
}
