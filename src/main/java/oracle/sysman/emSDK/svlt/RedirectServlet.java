/*
 * Turns a request naming a page type into a URL from IntegrationManager and redirects the browser
 * there, or answers 404 with a reason. Request parameters are copied into a map, single-value
 * arrays are flattened, targetName and targetType are renamed to target and type, and control
 * parameters are removed before the map is handed on. TARGET_HOMEPAGE needs a target type; any
 * other page type goes to getPageURL.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.intg.IntegrationManager;

/**
 * RedirectServlet provides the ability to create EM URLs for necessary pages
 * such as target home pages and redirect the browser to the URL.
 *
 */
public class RedirectServlet extends HttpServlet
{

  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // POST is handled exactly like GET.
    doGet(request, response);
  }

  protected void doGet(HttpServletRequest request,
                        HttpServletResponse response)
    throws IOException, ServletException
  {
    String message = null ;

    String url = null;
    ServletContext servletContext = getServletContext();
    IntegrationManager intMgr = IntegrationManager.getInstance(servletContext);

    // Changing request parameters from String[]
    // to String for the Map parameters.
    HashMap parameterMap = new HashMap(request.getParameterMap());
    Set parmSet = parameterMap.keySet();
    Iterator parmIterator = parmSet.iterator();
    String key = null;
    while( parmIterator.hasNext() )
    {
      key = (String)parmIterator.next();
      Object value = parameterMap.get( key );
      // A one-element array becomes its string and an empty array becomes null; longer arrays stay
      // arrays, so ?a=1&a=2 leaves a as {"1","2"}.
      if( value instanceof String[] )
      {
        String[] values = (String[])value;
        if( values.length == 1 )
          parameterMap.put( key, values[0] );
        else if( values.length == 0 )
          parameterMap.put( key, null );
      }
    }

    String encoded = request.getParameter("encoded");
    String pageType = request.getParameter("pageType");
    // Kept only when pageType is present but no more specific failure is set.
    message = "invalid pageType";
    if (pageType != null)
    {
      String value = request.getParameter("targetName");
      if (value != null)
      {
        parameterMap.remove("targetName");
        parameterMap.put("target", value);
      }

      String targetType = request.getParameter("targetType");

      // The type parameter is used as is and stays in the map under its own name.
      if (targetType == null)
        targetType = request.getParameter("type");
      else
      {
        parameterMap.remove("targetType");
        parameterMap.put("type", targetType);
      }

      // pageType and encoded are removed so only page arguments reach IntegrationManager.
      parameterMap.remove("pageType");
      parameterMap.remove("encoded");
      if (pageType.equals("TARGET_HOMEPAGE"))
      {
        if (targetType != null)
          url = IntegrationManager.getTargetHomepageURL(servletContext, request,
                                                targetType, parameterMap);
        else
          message = "missing targetType";
      }
      else
        url = IntegrationManager.getPageURL(servletContext, request, pageType,
                                                      parameterMap);
    }
    else
      message = "missing pageType.";

    // url stays null when pageType or a needed targetType is missing, or when IntegrationManager
    // returns null.
    if (url != null)
      response.sendRedirect(url);
    else
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "Invalid URL: "+request.getRequestURL()+", "+message);
  }
}
