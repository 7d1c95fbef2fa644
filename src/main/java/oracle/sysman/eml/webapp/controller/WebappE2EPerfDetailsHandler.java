/*
 * Prepares the end-to-end performance detail pages. prepareData checks view privilege, sets a help
 * topic from the file name plus compType, and resolves the webapp's time context. For the
 * "webapp/topServletsJsps" path it calls e2eOc4jTop, which puts message bundles and a
 * WebappE2eOc4jTop object on the request. The refresh state is then stamped with the current time.
 * Because e2eOc4jTop returns null, the base class still picks the forward.
 */
package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappUserPriv;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappE2eOc4jTop;
import oracle.sysman.eml.webapp.data.WebappTimeContext;

import org.apache.log4j.Category;

public class WebappE2EPerfDetailsHandler extends PageHandler implements WebappConstants
{
    
  /**
   * Used only for debug tracing of entry into the two methods.
   */
  private static final Category m_log = Category.getInstance("console.csm.target");
  private static final String E2EOC4JTOPBEAN = "e2eOc4jTopBean";
  /**
   * Request attribute name under which e2eOc4jTop stores the top servlets and JSPs data.
   */
  private static final String E2EOC4JTOP = "e2eOc4jTop";

  protected final PageForward prepareData( PageInfo pageInfo )
    throws ServletException, IOException
  {    
    if( m_log.isDebugEnabled() )
      m_log.debug("Inside WebappE2EPerfDetailsHandler.prepareData()");
    
    ServletContext servletContext = pageInfo.getServletContext();    
    HttpServletRequest httpServletRequest = pageInfo.getServletRequest();    
    
     if( !WebappUserPriv.hasViewTargetPriv( pageInfo ))
         return ( new PageForward( "error" ));
    
    Map queryParams = pageInfo.getQueryParams();
    Object compType = queryParams.get( "compType" );
    // A missing compType appends the text "null" to the file name, as string concatenation does
    // with a null reference.
    WebappHelpTopics.setHelpTopic( pageInfo, pageInfo.getFileName() + compType);

    Webapp webapp = Webapp.getWebapp( pageInfo );
    WebappTimeContext timeContext = WebappTimeContext.getTimeContext( pageInfo, webapp );
    
    Map aParams = pageInfo.getQueryParams();
    
    //See if we are dispatching to one of the details views
    String pageName = pageInfo.getPath();    
    PageForward pageForward = null;
    // Only this exact path gets detail data; any other path falls straight through to the base
    // class forward.
    if( pageName.equals( "webapp/topServletsJsps" ))    
        pageForward = e2eOc4jTop( pageInfo, timeContext);        
   
    WebappUtil.setCurrentUrlAttribute( pageInfo );
    // The current time is used as the load time, since no data object here reports one.
    timeContext.setRefreshState( pageInfo, new Date(), false, true);   
    
    //In the case that we call a dispatch method the forward is determined there, otherwise
    //let the super call set the forward
    if( pageForward == null )
        pageForward = super.prepareData( pageInfo );
    
    return pageForward;    
  }  
  
   /**
    * Puts the WebappMsg and CommonResourceBundle bundles, each resolved against the request, and a
    * new WebappE2eOc4jTop on the request; it always returns null, so prepareData falls through to
    * the base class forward.
    */
   protected final PageForward e2eOc4jTop( PageInfo pageInfo, WebappTimeContext timeContext )
    throws ServletException, IOException
    {
        if( m_log.isDebugEnabled() )
            m_log.debug("Inside WebappE2EPerfDetailsHandler.e2eOc4jTop()");
          
        ServletContext servletContext = pageInfo.getServletContext();    
        HttpServletRequest request = pageInfo.getServletRequest();
        Map aParams = pageInfo.getQueryParams();
        
        request.setAttribute( "WebappMsgBundle",
                new BundleDataObject(NLSUtil.getBundle( oracle.sysman.eml.webapp.WebappMsg.class.getName(), request )));

        request.setAttribute( "cmnResBundle",
                new BundleDataObject(NLSUtil.getBundle( oracle.sysman.resources.CommonResourceBundle.class.getName(), request )));

        request.setAttribute( this.E2EOC4JTOP,
                new WebappE2eOc4jTop( pageInfo, timeContext));        
        return null;
    }
}
