// Stand-in for the UI framework's BajaRenderingContext: the RenderingContext of a page rendered by
// the servlet, knowing its BajaContext and Page.
package oracle.cabo.servlet.ui;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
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

  /** The BajaContext of a context made by the servlet, else null. */
  public static BajaContext getBajaContext(RenderingContext context)
  {
    return (context instanceof BajaRenderingContext) ? ((BajaRenderingContext)context)._baja : null;
  }

  public static Page getPage(RenderingContext context)
  {
    return (context instanceof BajaRenderingContext) ? ((BajaRenderingContext)context)._page : null;
  }
}
