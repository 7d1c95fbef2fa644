package oracle.sysman.emSDK.util.cabo;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.DefaultPageEncoder;

/**
 *  Util methods for Cabo Baja. 
 */
public class BajaUtil
{
  /**
   * Holds only static helpers, so it cannot be instantiated.
   */
  private BajaUtil()
  {  
  }
  
  /**
   * get Page object based on {@link HttpServletRequest} and servlet.
   * @param servlet the Servlet who is in charge of this request.
   * @param request the HttpServletRequest of current request.
   * @return the Page Object of the request.  
   */
  public static Page getBajaPage(Servlet servlet, HttpServletRequest request)
  {
    // Builds a minimal Baja context from just the servlet and request and decodes which page the
    // request targets.
    BaseBajaContext context = new BaseBajaContext(servlet, null, request, null);
    DefaultPageEncoder encoder = new DefaultPageEncoder(context, null);
    Page page = encoder.decodeRequestedPage();
    
    return page;
  }
}
