/*
 * Prepares the URL processing details page and its breadcrumb. handleEvent passes every event to
 * WebappProcessingDetailsData and records "eventHandled" on the request before the base handler
 * runs. prepareData decodes the "url" query parameter and looks up the matching J2EE URL for the
 * webapp and time context. It places the URL, processing details for its invocation, performance
 * and related-link data, and a message bundle on the request. getNavigatorPath appends a URL
 * performance details link and then a call stack link after whatever links WebappLinkFactory adds.
 */
package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappLinkFactory;
import oracle.sysman.eml.webapp.WebappUserPriv;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappJ2eeUrl;
import oracle.sysman.eml.webapp.data.WebappJ2eeUrlComponentInvocation;
import oracle.sysman.eml.webapp.data.WebappPageLevelError;
import oracle.sysman.eml.webapp.data.WebappProcessingDetailsData;
import oracle.sysman.eml.webapp.data.WebappTimeContext;
import oracle.sysman.eml.webapp.data.WebappURLPerfDetailsData;
import oracle.sysman.eml.webapp.data.WebappURLRelatedLinksData;

import org.apache.log4j.Category;

public class WebappProcessingDetailsHandler extends PageHandler implements WebappConstants
{
  /**
   * Log category for this class; the Class object is looked up by name once and cached in
   * processingDetailsHandlerClass.
   */
  private static final Category s_log = Category.getInstance( WebappProcessingDetailsHandler.processingDetailsHandlerClass == null ?
                                                             ( processingDetailsHandlerClass = classForName( "oracle.sysman.eml.webapp.controller.WebappProcessingDetailsHandler" )) :
                                                             WebappProcessingDetailsHandler.processingDetailsHandlerClass );
  
  private static String[] _properties = new String [] { "target", "type", "url" };
  
  protected String getPageHeader( PageInfo pageInfo )
  {
    // The header is built with a null URL argument, the same call getNavigatorPath uses for the
    // call stack link text.
    return WebappProcessingDetailsData.getPageHeader( pageInfo, null, true );
  }
  
  protected PageForward handleEvent( PageInfo pageInfo ) throws ServletException, IOException
  {
    String event = pageInfo.getServletRequest( ).getParameter( "event" );
    // The event is handled before the base class sees it, and the request then records that
    // handling ran as "eventHandled".
    WebappProcessingDetailsData.handleProcessingDetailsEvent( pageInfo );
    pageInfo.getServletRequest( ).setAttribute( "eventHandled", Boolean.TRUE );
    
    return ( super.handleEvent( pageInfo ));
  }
  
  protected PageForward validate( PageInfo pageInfo ) throws IOException, ServletException
  {
    return ( super.validate( pageInfo ) );
  }
  
  protected final PageForward prepareData( PageInfo pageInfo ) throws ServletException, IOException
  {
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    
    if( !WebappUserPriv.hasViewTargetPriv( pageInfo ))
      return ( new PageForward( "error" ));
    
    WebappHelpTopics.setHelpTopic( pageInfo, pageInfo.getFileName() );
    
    // Get query parameters
    
    Map queryParams = pageInfo.getQueryParams( );
    // The refresh flag is passed on to getJ2eeUrl.
    boolean refresh = WebappTimeContext.isRefreshFlag( pageInfo );
    
    // Time Context processing
    
    Webapp webapp = Webapp.getWebapp( pageInfo );
    WebappTimeContext timeContext = WebappTimeContext.getTimeContext( pageInfo, webapp );
    
    // Initialize request attributes to be used by the page
    
    String url = URLUtil.decode((String)queryParams.get("url"));
    // The lookup uses the decoded URL, which is also shown as urlDisplayString. j2eeUrl may be
    // null; the steps below check for that before calling it, while the data objects receive it as
    // is.
    WebappJ2eeUrl j2eeUrl = webapp.getJ2eeUrl( pageInfo, timeContext, url, refresh );
    
    request.setAttribute( "url", j2eeUrl );
    request.setAttribute( "urlDisplayString", url );
    request.setAttribute( "pageLevelError", new WebappPageLevelError( pageInfo, j2eeUrl ) );
    
    // Stays null when no URL was found, and is passed to WebappProcessingDetailsData either way.
    WebappJ2eeUrlComponentInvocation jspOrClinvk = null;
    if( j2eeUrl != null )
      jspOrClinvk = j2eeUrl.getInvocation();
    
    // Component Webapp Bundles Message Bundle
    
    request.setAttribute( "WebappMsgBundle",
                          new BundleDataObject( NLSUtil.getBundle( ( webappMsgClass == null ?
                                                                     ( webappMsgClass = classForName( "oracle.sysman.eml.webapp.WebappMsg" )) :
                                                                     webappMsgClass ).getName( ), request)) );
    
    // Set the UI DataObject instances on the request
    
    request.setAttribute( "urlPerfDetailsData", new WebappURLPerfDetailsData( pageInfo, j2eeUrl, timeContext, null, null ));
    // Processing details are built from the URL's invocation rather than from the URL itself.
    request.setAttribute( "processingDetailsData", new WebappProcessingDetailsData( pageInfo, jspOrClinvk, timeContext ));
    request.setAttribute( "urlRelatedLinksData", new WebappURLRelatedLinksData( pageInfo, j2eeUrl, null, null, false ));
    
    WebappUtil.setCurrentUrlAttribute( pageInfo );
    // Uses the URL's details load time when a URL was found, otherwise the current time.
    if( j2eeUrl != null )
      timeContext.setRefreshState( pageInfo, j2eeUrl.getDetailsLoadTime( pageInfo, timeContext ), true, true );
    else
      timeContext.setRefreshState( pageInfo, new Date(), true, true );
    
    return ( super.prepareData( pageInfo ));
  }
  
  /**
   * Builds the breadcrumb. detailBy defaults to "jdbc" when absent, so the details link always
   * carries it. Order is whatever addJSPTargetLinks adds, then the URL performance details link,
   * then the call stack link.
   */
  public Link[] getNavigatorPath( PageInfo pageInfo )
  {
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    Link []retValue;
    String headerName;
    
    // Get query parameters
    
    HashMap hmParms = ( HashMap ) pageInfo.getQueryParams( );
    HashMap properties = ( HashMap ) pageInfo.getProperties( );
    String url      = (String) hmParms.get( "url" );
    String detailBy = (String) hmParms.get( "detailBy" );
    if( detailBy == null )
      detailBy = "jdbc";
    
    // Build navigator path
    
    Vector linkVector = new Vector( );
    Link link;
    
    // Link for the current call stack page
    String pageName = "webapp/webappURLCallStack";
    
    // This method sets no destination on the call stack link; its target, type and optional
    // ctxType come from the page properties.
    link = new Link( );
    link.setName( pageName );
    
    // Build page header
    
    headerName = WebappProcessingDetailsData.getPageHeader( pageInfo, null, true );
    link.setText( headerName );
    link.setName( pageName );
    
    HashMap map = new HashMap( );
    map.put( "url", url );
    link.setProperty( "target", (String) properties.get( "target" ));
    link.setProperty( "type", (String) properties.get( "type" ));
    // ctxType is copied only when the page properties contain it.
    if( properties.get("ctxType") != null )
        link.setProperty( "ctxType", (String) properties.get( "ctxType" ));    
    
    WebappLinkFactory.addJSPTargetLinks( servletContext, request, link, linkVector, true, pageName );
    
    // E2e Link
    
    pageName = "webapp/webappURLPerfDetails";
    Link detailsLink = new Link( );
    detailsLink.setName( pageName );
    
    headerName = WebappURLPerfDetailsData.getPageHeader( pageInfo, url, true );
    detailsLink.setText( headerName );
    
    map = new HashMap( );
    map.put( "url", url );
    map.put( "detailBy", detailBy );
    // The destination is built from the current page info, with url and detailBy as query
    // parameters.
    String dest = HomeUtil.getPageLink( pageName, pageInfo, map );
    detailsLink.setDestination(dest);
    
    // The details link is added before the call stack link, so the path runs from the details page
    // to the current page.
    linkVector.addElement( detailsLink );
    linkVector.addElement( link );
    
    // Convert vector to array
    
    retValue = new Link[linkVector.size( )];
    linkVector.copyInto( retValue );
    
    return ( retValue );
  }
  
  /**
   * Lazily filled cache of the Class used for the log category.
   */
  static Class processingDetailsHandlerClass;
  
  /**
   * Lazily filled cache of the WebappMsg Class, set the first time prepareData builds the bundle.
   */
  static Class webappMsgClass;
  
  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
   * same message, so it can be called inside field initializers and expressions.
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
