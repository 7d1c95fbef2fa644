package oracle.sysman.emSDK.tgt.home;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.inv.EcmInvBean;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Handler bean for pages extending the base home page.
 * It calls upon the other home page classes to retrieve
 * data to be displayed and add it to the servlet request attributes.
 * <p>
 * The following services are available from this page:
 * <ul>
 *  <li>Event handling for the alert subtab.</li>
 *  <li>Header and main content data for pages extending the home page.</li>
 * </ul>
 * <p>
 * The attributes set on the servlet request include:
 * <ul>
 *  <li> EcmInv - The inventory table for the current target. </li>
 *  <li> SDKMsgBundle - The localization bundle for the subpages. </li>
 *  <li> subTabs - The SubTabs object of the page. </li>
 *  <li> currentTab - The current subtab displayed on the homepage. </li>
 *  <li> viewModel - The home page model. </li>
 *  <li> violationCount - Rollup policy violation count of the target. </li>
 *  <li> violationLink - Link to the rollup policy violations of the target. </li>
 * </ul>
 * <p>
 * Entries of the cached alert table used by the "goto" event:
 * <ul>
 *  <li> alertList - The list of alerts. </li>
 *  <li> minValue - Minimum value allowed for the pulldown menu. </li>
 *  <li> maxValue - Maximum value allowed for the pulldown menu. </li>
 *  <li> blockSize - Size of alert block. </li>
 *  <li> start - Starting point for the displayed block of alerts (1 based). </li>
 * </ul>
 *
 * @see RelatedLinks
 * @see SubTabs
 *
 */
public class HomePageHandler extends PageHandler
{

  /* Variables ==========================================================   */
  /**
   * Log4j Category of this class.
   */
  private final static Category s_log = Category.getInstance(
    HomePageHandler.class);

  /**
   * Gets an HomePageModel object, which contains all the data to be displayed on the page
   *
   * @param pageInfo The pageInfo object to handle this request
   *
   * @return The home page view model
   */
  protected HomePageModel getHomePageModel( PageInfo pageInfo )
  {
    return new HomePageModel( pageInfo );
  }

  /**
   * Gets the general header string to be displayed on a page.
   * For the home page this is the display name of the target.
   *
   * @param pageInfo The pageInfo object to handle this request
   *
   * @return The target display name
   */
  protected String getPageHeader( PageInfo pageInfo )
  {
    // Get the HomePageModel object
    HomePageModel model = ( HomePageModel ) pageInfo.getServletRequest( ).getAttribute( "viewModel" );
    return model.getTargetDisplayName( );
  }

  /**
   * Handles the "goto" event on the alert subtab before delegating, so the cached alert table is
   * already repositioned when the base handler processes the request.
   */
  protected PageForward handleEvent( PageInfo pageInfo )
    throws ServletException, IOException
  {
    String event = pageInfo.getServletRequest( ).getParameter( "event" );

    if( event != null && event.equals( "goto" ) )
    {
      handleGotoEvent( pageInfo );
    }
    // call super handler for additional processing
    return super.handleEvent( pageInfo );
  }

  /**
   * Repositions the cached alert list from the "value" parameter. A number selects a 1-based block
   * start, and "all" turns off piecemeal display and rewinds to the first alert. Nothing happens
   * when no alert table is cached for this page, target, type and source.
   */
  private void handleGotoEvent( PageInfo pageInfo )
  {
    ServletContext application = pageInfo.getServletContext( );
    HttpServletRequest request = pageInfo.getServletRequest( );
    HttpSession session = request.getSession( );
    Map params = pageInfo.getProperties( );
    String targetName = ( String ) params.get( "target" );
    String type = ( String ) params.get( "type" );
    String source = request.getParameter( "source" );

    CacheManager manager = ( CacheManager ) ServiceUtil.getService( application, "oracle.sysman.emSDK.svc.cache.CacheManager" );
    String tableName = HomeUtil.getAlertsTableCacheName( pageInfo.getPath( ),
                                                         targetName,
                                                         type,
                                                         source );
    Map alertCache = ( Map ) manager.getCachedObject( session, tableName );

    if( alertCache != null )
    {
      GenDataObjectList alerts = ( GenDataObjectList ) alertCache.get( "alertList" );
      if( alerts != null )
      {
        // A missing "value" is not "all", so it reaches Integer.parseInt, which throws
        // NumberFormatException for null or non-numeric text.
        String start = request.getParameter( "value" );

        boolean allReceived = false;
        int startValue = 0;

        if( start != null && start.equals( "all" ) )
        {
          allReceived = true;
        }
        else
        {
          startValue = Integer.parseInt( start );
        }

        // Zero or negative values leave the list untouched, and so does "all" until the branch
        // below.
        if( startValue > 0 )
        {
          // The request value is 1-based but the list start is 0-based. For example, value 11 sets
          // start 10.
          alerts.setStart( startValue - 1 );
          alerts.setPieceMeal( true );

          // These entries mirror the list state so the pulldown can be rebuilt from the cache
          // alone. "minValue" is fixed at 1.
          alertCache.put( "blockSize",
                          new Integer( alerts.getBlockSize( ) ) );
          alertCache.put( "minValue",
                          new Integer( 1 ) );
          alertCache.put( "maxValue",
                          new Integer( alerts.getMax( ) ) );
          // The cached "start" is stored 1-based again, so value 11 stores 11 and the pulldown
          // shows the same number the user picked.
          alertCache.put( "start",
                          new Integer( alerts.getStart( ) + 1 ) );
        }
        else if( allReceived == true )
        {
          // Showing all alerts means one block from the first alert, and the block entries already
          // cached are left as they were.
          alerts.setStart( 0 );
          alerts.setPieceMeal( false );
        }
      }
    }
  }

  /**
   * Checks that the page properties name a target and a target type;
   * otherwise an error message is set for the page.
   *
   * @param pageInfo the page info that contains error and forwarding information
   * @return PageForward
   * @exception IOException
   * @exception ServletException
   */
  protected PageForward validate( PageInfo pageInfo )
    throws IOException, ServletException
  {
    ServletContext application = pageInfo.getServletContext( );

    Map params = pageInfo.getProperties( );

    // The error is only recorded here. super.validate still runs, and the "errorTable" attribute
    // it leaves is what makes prepareData forward to "error".
    if( params == null ||
        !params.containsKey( "target" ) ||
        !params.containsKey( "type" ) )
    {
      setErrorMessage( pageInfo,
                       NLSUtil.getBundle( SDKUIMsg.class.getName( ),
                                          pageInfo.getServletRequest( ) ).getString( "11" ) );
    }
    return super.validate( pageInfo );
  }

  /**
   * Prepares the inventory data and the home page model data for the page.
   *
   * @param pageInfo the page info that contains error and forwarding information
   * @return PageForward
   * @exception IOException
   * @exception ServletException
   */
  protected PageForward prepareData( PageInfo pageInfo )
    throws ServletException, IOException
  {
    // get the application context
    ServletContext application = pageInfo.getServletContext( );

    // get the request
    HttpServletRequest request = pageInfo.getServletRequest( );

    // Request parameters take precedence. Page properties are used only when either one is
    // missing, and then both are replaced together.
    String targetName = request.getParameter( "target" );
    String targetType = request.getParameter( "type" );

    if( ( targetName == null ) ||
        ( targetType == null ) )
    {
      // fall back to the page properties
      Map params = pageInfo.getProperties( );
      targetName = ( String ) params.get( "target" );
      targetType = ( String ) params.get( "type" );
    }

    // add the inventory data
    EcmInvBean ecmInvBean = new EcmInvBean();
    ecmInvBean.setTargetName(targetName);
    ecmInvBean.setTargetType(targetType);
    ecmInvBean.register("default");
    ecmInvBean.setFormName("refForm");
    // The inventory table is built before the error check, so it is set even when the page ends up
    // forwarding to "error".
    request.setAttribute("EcmInv", ecmInvBean.createInventoryTable(pageInfo));
    // Get the HomePageModel object
    if ( request.getAttribute( "errorTable" ) == null)
    {
      // Subclasses supply their own model through getHomePageModel. The two-argument prepareData
      // fills it.
      HomePageModel model = getHomePageModel( pageInfo );
      return prepareData( pageInfo, model );
    }
    else
    {
      // there was an error
      return new PageForward( "error" );
    }

  }

  /**
   * Prepares the data of the given home page model and stores it
   * on the servlet request.
   *
   * @param pageInfo the page info that contains error and forwarding information
   * @param model the page model container for this request
   *
   * @return PageForward
   *
   * @exception IOException
   * @exception ServletException
   *
   */
  @SuppressWarnings ("deprecation")
  protected PageForward prepareData( PageInfo pageInfo,
                                     HomePageModel model )
    throws ServletException, IOException
  {
    ServletContext application = pageInfo.getServletContext( );
    HttpServletRequest request = pageInfo.getServletRequest( );

    //Store the localization bundle for the subpages to use
    pageInfo.getServletRequest( ).setAttribute( "SDKMsgBundle",                                                new BundleDataObject( NLSUtil.getBundle( SDKUIMsg.class.getName( ), pageInfo.getServletRequest( ) ) ) );

    // This repeats the check from the one-argument prepareData so that callers passing their own
    // model also skip work after a validation error.
    if( request.getAttribute( "errorTable" ) == null )
    {
      // Get the current tabs.
      // Null is returned when there are no tabs for this model.
      SubTabs tabs = model.getSubTabs( pageInfo );
      Integer currentIndexBoxed = null;
      if( tabs != null )
      {
        // With no page index found, the first tab (0) is selected. When there are no tabs,
        // currentIndexBoxed stays null and is passed on as null to the model.
        currentIndexBoxed = HomeUtil.getPageIndex( pageInfo,
                                                   tabs );
        if( currentIndexBoxed == null )
        {
          currentIndexBoxed = new Integer( 0 );
        }
        tabs.addToServletRequest( pageInfo,
                                  currentIndexBoxed.intValue( ) );
      }

      OracleConnection conn = null;
      try
      {
        // One connection serves all model preparation steps. The finally block closes it on both
        // success and failure, and even after super.prepareData returns.
        conn = HomeUtil.getConnection( pageInfo );
        // Get the data related to the banner.
        model.prepareHeaderData( pageInfo,
                                 conn,
                                 currentIndexBoxed );

        model.prepareDataByPage( pageInfo,
                                 conn,
                                 currentIndexBoxed );

        // We need to do different things based on whether a group or a single target.
        if( model.isGroup( ) )
        {
          model.prepareGroupTargetData( pageInfo,
                                        conn,
                                        currentIndexBoxed );

        }
        else
        {
          model.prepareSingleTargetData( pageInfo,
                                         conn,
                                         currentIndexBoxed );
        }

        // The model is stored request-scoped so that the separate
        // pages of the home page can use it.
        pageInfo.getServletRequest( ).setAttribute( "viewModel",
                                                    model );
        // get the violation count
        pageInfo.getServletRequest().setAttribute("violationCount", PolicyUtil.getRollupViolationCount(pageInfo, model.getTargetName(), "composite"));
        // The URL is the context path, then "/console/", then the rollup URL for the target under
        // the "composite" category.
        pageInfo.getServletRequest().setAttribute("violationLink", new StringBuffer().append(pageInfo.getServletRequest().getContextPath()).append("/console/").append(PolicyUtil.getRollupURL(model.getTargetName(), "composite")).toString());
        // Perform the rest of the stuff that super does.
        return super.prepareData( pageInfo );
      }
      catch( Exception e )
      {
        s_log.error( "Unable to get homepage data for "
                     + model.getTargetName( )
                     + ", " + model.getTargetType( )
                     + " because of ",
                     e );
      }
      finally
      {
        // clean up the connection
        JDBCUtil.close( conn );
      }
    }

    // there was an error
    return new PageForward( "error" );

  } // prepareData method

  public Link[] getNavigatorPath( PageInfo pageInfo )
  {
    ServletContext application = pageInfo.getServletContext( );
    HttpServletRequest request = pageInfo.getServletRequest( );

    Link currentPageLink = null;

    Vector v = new Vector( );
    // link to the page who launched this
    Link parentLink = new Link( );
    // The parent link points back to this page, carrying every page property as a link property.
    // It is not added to the path that is returned.
    parentLink.setName( pageInfo.getPath( ) );
    // copy the page properties onto the link
    Map properties = pageInfo.getProperties( );
    if( properties != null )
    {
      for( Iterator iter = properties.keySet( ).iterator( ); iter.hasNext( );)
      {
        String key = ( String ) iter.next( );
        parentLink.setProperty( key,
                                ( String ) properties.get( key ) );
      }
    }

    addTargetLinks( application,
                    request,
                    parentLink,
                    v );

    Link[] output = new Link[v.size()];
    v.copyInto(output);
    return output;
  }

  private static void addTargetLinks( ServletContext application,
                                      HttpServletRequest request,
                                      Link parent,
                                      Vector v )
  {
    Object[] additionalLinks = null;
    LinkFactoryManager manager = ( LinkFactoryManager ) ServiceUtil.getService( application,
                                                                               LinkFactoryManager.class.getName( ) );

    Link currentPageLink = null;

    // The leading true makes this branch always run, so the path is always root "/" followed by
    // "targets".
    if( ( true ) ||
        manager == null ||
        ( additionalLinks == null ||
          additionalLinks.length == 0 ) )
    {
      // default path: root and targets
      currentPageLink = new Link( );
      currentPageLink.setName( "/" );
      v.addElement( currentPageLink );
      currentPageLink = new Link( );
      currentPageLink.setName( "targets" );
      v.addElement( currentPageLink );
    }
    else
    {
      for( int i = 0; i < additionalLinks.length; i++ )
      {
        v.addElement( additionalLinks[ i ] );
      }
    }
  }

  private void setErrorMessage( PageInfo pageInfo, String message )
  {
    // Switching the file name to "error" and setting "errorTable" together mark the request as
    // failed for the later prepareData checks.
    pageInfo.setFileName( "error" );
    HashMap errorTable = new HashMap( );
    errorTable.put( "titleText",
                    NLSUtil.getBundle( SDKUIMsg.class.getName( ), pageInfo.getServletRequest( ) ).getString( "ERROR" ) );
    errorTable.put( "mainText",
                    message );
    pageInfo.getServletRequest( ).setAttribute( "errorTable",
                                                errorTable );

  }

}
