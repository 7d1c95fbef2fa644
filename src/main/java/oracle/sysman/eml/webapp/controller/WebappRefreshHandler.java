/*
 * Marks the request as a refresh, then either renders its own page or forwards to the page named
 * by the "goto" query parameter. The flag is set before either branch, so it is in place whichever
 * page is shown. Other handlers read it through WebappTimeContext.isRefreshFlag and pass it on to
 * their data loads.
 */
package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.data.WebappTimeContext;

import org.apache.log4j.Category;

public class WebappRefreshHandler extends PageHandler implements WebappConstants
{
  /**
   * Log category for this class; the Class object is looked up by name once and cached in
   * refreshHandlerClass.
   */
  private static final Category s_log = Category.getInstance( WebappRefreshHandler.refreshHandlerClass == null ?
                                                              ( refreshHandlerClass = classForName( "oracle.sysman.eml.webapp.controller.WebappRefreshHandler" )) :
                                                              WebappRefreshHandler.refreshHandlerClass );
  
  protected final PageForward prepareData( PageInfo pageInfo ) throws ServletException, IOException
  {
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    
    WebappTimeContext.setRefreshFlag( pageInfo, true );
    
    Map queryParams = pageInfo.getQueryParams( );
    // When goto is present, it forwards to that page with true as the second argument; without it,
    // the base class decides the forward.
    String pageName = ( String )queryParams.get( "goto" );
    if( pageName == null )
    {
      return ( super.prepareData( pageInfo ));
    }
    else
      return ( new PageForward( pageName, true ));
  }
  
  static Class refreshHandlerClass;
  
  /**
   * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError with the same message,
   * so the static log initializer can call it.
   */
  static Class classForName( String className )
  {
    Class retClass = null;
    try
    {
      retClass = Class.forName( className );
    }
    catch( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
    return retClass;
  }
  
}
