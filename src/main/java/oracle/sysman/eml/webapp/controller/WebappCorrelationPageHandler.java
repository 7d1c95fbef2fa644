/*
 * Serves the Web Application performance correlation page. prepareData checks view privilege and
 * resolves a chart data provider from the "corrSrc" query parameter through a static two-way
 * registry. It then places the highlighted chart id, a page-data object and the provider's chart
 * data on the request. Providers must first be registered with addCorrelateProvider.
 * getCorrelatePageLink then builds links that carry the provider's registered id as "corrSrc",
 * which prepareData later maps back to the same provider. The page-data object is cached per page
 * file and webapp name, and on later requests it is re-prepared instead of rebuilt.
 */
package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUserPriv;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappCorrelateChartData;
import oracle.sysman.eml.webapp.data.WebappCorrelateChartDataProvider;
import oracle.sysman.eml.webapp.data.WebappCorrelatePageData;
import oracle.sysman.eml.webapp.data.WebappTimeContext;

import org.apache.log4j.Category;

/**
 * Page controller to display correlated page data
 */
public class WebappCorrelationPageHandler extends PageHandler
{
  private static final Category s_log = Category.getInstance(WebappCorrelationPageHandler.class);
  private static String[] _requiredParameters = new String [] { "target", "type" };
  private static String[] _parameters = new String [] { "target", "type", "ctxType", "url", "corrSrc" };
  /**
   * Base list that getContextParameters puts in front of any provider-supplied context parameters;
   * it is returned as is when the provider adds none.
   */
  private static String[] _baseContextParameters = { "target", "type", "ctxType", "corrSrc" };

  /**
   * The two maps are kept in step by addCorrelateProvider, so a provider can be found from its id
   * and the id from its provider; the code shown only ever adds entries.
   */
  private static HashMap correlateProvidersById = new HashMap( );
  private static HashMap correlateIdsByProvider = new HashMap( );

  private static final String CORRELATE_CHART_DATA = "correlateChartData";

  //set page title
  protected String getPageHeader( PageInfo pageInfo )
  {
    return WebappStr.getMessage( pageInfo, "CORRELATE_PERF" );
  }

  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String event = pageInfo.getServletRequest().getParameter("event");

    return (super.handleEvent(pageInfo));
  }

  protected PageForward validate(PageInfo pageInfo)
    throws IOException, ServletException
  {
    // Checks that the required target and type parameters are present before the base class
    // validation runs.
    WebappUtil.validateProperties( pageInfo, _requiredParameters );
    return super.validate(pageInfo);
  }

  protected final PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest httpServletRequest = pageInfo.getServletRequest();

    if( !WebappUserPriv.hasViewTargetPriv( pageInfo ))
      return ( new PageForward( "error" ));

    WebappHelpTopics.setHelpTopic( pageInfo, pageInfo.getFileName( ));

    // The provider lookup needs this id; when the id is missing, or no provider was registered
    // under it, the request fails with a ServletException instead of rendering.
    String correlateSourceId = (String) pageInfo.getQueryParams().get( "corrSrc" );
    if( correlateSourceId == null )
      throw new ServletException( "Missing correlate source page identifier.  Unable to display Web Application performance correlation page." );
    WebappCorrelateChartDataProvider correlateChartProvider = getCorrelateChartProvider( correlateSourceId );
    if( correlateChartProvider == null )
      throw new ServletException( "Unable to locate correlate chart provider using supplied identifier.  Unable to display Web Application performance correlation page." );

    // The refresh flag is passed on to both prepare and getCorrelateChartData.
    boolean refresh = WebappTimeContext.isRefreshFlag( pageInfo );
    Webapp webapp = Webapp.getWebapp( pageInfo );
    WebappTimeContext timeContext = WebappTimeContext.getTimeContext( pageInfo, webapp );

    // Get the identifier for the correlate chart that should be highlighted
    httpServletRequest.setAttribute( "correlateId", correlateChartProvider.getCorrelateItem( pageInfo, webapp, timeContext ));
    // Context parameters are computed before the page data is built or prepared, since both
    // branches below take them.
    String[] correlateContextParameters = getContextParameters( correlateChartProvider, pageInfo, webapp, timeContext );

    // Get the PageData object, which has general information about the request
    String pageDataCacheKey = getCacheKey( pageInfo, webapp );
    WebappCorrelatePageData correlatePageData = (WebappCorrelatePageData) WebappUtil.getCachedObject( pageInfo, pageDataCacheKey );
    // On a cache miss a fresh object is built and stored; on a hit the cached instance is
    // re-prepared with the current time context and refresh flag, so one instance is reused across
    // requests for the same page file and webapp.
    if( correlatePageData == null )
    {
      correlatePageData = new WebappCorrelatePageData( pageInfo, webapp, correlateContextParameters );
      WebappUtil.setCachedObject( pageInfo, pageDataCacheKey, correlatePageData );
    }
    else
    {
      correlatePageData.prepare( pageInfo, webapp, timeContext, correlateContextParameters, refresh );
    }
    // The page data must be ready before the chart data is fetched, because that fetch takes the
    // page data's time-selector destination.
    httpServletRequest.setAttribute( "correlatePageData", correlatePageData );

    // Get the correlate chart data
    WebappCorrelateChartData correlateChartData = correlateChartProvider.getCorrelateChartData( pageInfo, webapp, timeContext, correlatePageData.getTimeSelectorDestination(), refresh );
    httpServletRequest.setAttribute( CORRELATE_CHART_DATA, correlateChartData );

    WebappUtil.setCurrentUrlAttribute( pageInfo );
    // Runs after the chart data is fetched, since the refresh state takes the load time reported
    // by that chart data.
    timeContext.setRefreshState( pageInfo, correlateChartData.getLoadTime( pageInfo, timeContext ), true, true );
    return ( super.prepareData( pageInfo ));
  }

  /**
   * Returns the base parameters followed by the provider's; a provider returning {"a","b"} yields
   * {"target","type","ctxType","corrSrc","a","b"}, while a null or empty provider array returns
   * the shared base array itself.
   */
  private String[] getContextParameters( WebappCorrelateChartDataProvider correlateChartProvider, PageInfo pageInfo, Webapp webapp, WebappTimeContext timeContext )
  {
    String[] providerContextParameters = correlateChartProvider.getCorrelateContextParameters( pageInfo, webapp, timeContext );

    String[] correlateContextParameters;
    if( providerContextParameters != null && providerContextParameters.length > 0)
    {
      correlateContextParameters = new String[ _baseContextParameters.length + providerContextParameters.length ];
      System.arraycopy( _baseContextParameters, 0, correlateContextParameters, 0, _baseContextParameters.length );
      System.arraycopy( providerContextParameters, 0, correlateContextParameters, _baseContextParameters.length, providerContextParameters.length );
    }
    else
      correlateContextParameters = _baseContextParameters;
    return correlateContextParameters;
  }

  /**
   * Joins file name, webapp name and the page-data class name with dots, so page "x" and webapp
   * "w" give "x.w.oracle.sysman.eml.webapp.data.WebappCorrelatePageData", one cache entry per page
   * file and webapp pair.
   */
  private String getCacheKey( PageInfo pageInfo, Webapp webapp )
  {
    StringBuffer cacheKeyBuffer = new StringBuffer( pageInfo.getFileName() );
    cacheKeyBuffer.append( "." );
    cacheKeyBuffer.append( webapp.getName() );
    cacheKeyBuffer.append( "." );
    cacheKeyBuffer.append( WebappCorrelatePageData.class.getName() );
    return new String( cacheKeyBuffer );
  }

  /**
   * Links to the default correlation page; the provider must already be registered or a
   * ServletException is thrown.
   */
  public static String getCorrelatePageLink( PageInfo pageInfo, WebappCorrelateChartDataProvider correlateChartProvider )
    throws ServletException
  {
    return getCorrelatePageLink( pageInfo, correlateChartProvider, "webapp/webappCorrelatePerf" );
  }
  
  /**
   * Copies the current query parameters and adds or replaces "corrSrc" with the provider's
   * registered id, so the linked page keeps the current context and can look the provider back up;
   * the copy leaves the request's own parameter map unchanged.
   */
  private static String getCorrelatePageLink( PageInfo pageInfo, WebappCorrelateChartDataProvider correlateChartProvider, String destination )
    throws ServletException
  {
    String correlateId = getCorrelateChartProviderId( correlateChartProvider );
    if( correlateId == null )
      throw new ServletException( "Unable to locate correlate chart provider using supplied identifier.  Unable to display Web Application performance correlation page." );
    HashMap queryParams = new HashMap( pageInfo.getQueryParams() );
    queryParams.put( "corrSrc", correlateId );
    return ( HomeUtil.getPageLink( destination, pageInfo, queryParams  ));
  }

  //------------------------------------------------------------------
  //  Static helper methods for correlate chart data providers
  //------------------------------------------------------------------

  // The correlateChartProvider object is passed in, but the correlateId is used to store
  // the correlate chart identifiers in the request.  Look to see if we have a bi-directional
  // mapping between the two objects
  public static final WebappCorrelateChartDataProvider getCorrelateChartProvider( String correlateId )
  {
    // Returns null when no provider was registered under the id.
    return ( (WebappCorrelateChartDataProvider) correlateProvidersById.get( correlateId ));
  }

  public static final String getCorrelateChartProviderId( WebappCorrelateChartDataProvider correlateChartProvider )
  {
    // Returns null when the provider was never registered.
    return ( (String) correlateIdsByProvider.get( correlateChartProvider ));
  }

  /**
   * Registers both directions. Re-registering an id with another provider replaces that id's
   * provider, but the earlier provider still maps back to the id in the reverse map.
   */
  public static void addCorrelateProvider( String id, WebappCorrelateChartDataProvider provider )
  {
    correlateProvidersById.put( id, provider );
    correlateIdsByProvider.put( provider, id );
  }

}
