package oracle.sysman.eml.mntr.client;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.SubTabs;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * 
 * Page handler for the client monitoring pages.
 * Prepares the beans each page needs and handles the "goSearch" event
 * and the other "go" events.
 **/

public class JSPController extends PageHandler 
{  

  /**
   * Several of these checks can apply to one file; for example, appLatency loads both the table
   * bean and the HW bean.
   */
  protected PageForward prepareData( PageInfo pageInfo)
    throws ServletException, IOException 
    {
      HttpServletRequest httpRequest  = pageInfo.getServletRequest();
      PageInfo nextPageInfo           = null;
      boolean bInitSubTabs            = true;

      // Determine home page type based on filename
      String sFilename                = pageInfo.getFileName();
      // A page without a filename cannot be matched to any beans.
      if (sFilename == null)
      {
        throw new IOException( "prepareData: filename is null");
      }

      // Based on the page name, we get the right bean type
      if (sFilename.endsWith( "monitoring/client/appLatency")
          || sFilename.endsWith( "monitoring/client/clientStats"))
      {
        getTableBean( pageInfo);
      }
      if (sFilename.endsWith( "monitoring/client/clientOverview"))
      {
        getClientNodeBean( pageInfo);
      }
      // The HW bean is built for every page except search and clientOverview.
      if (!sFilename.endsWith( "monitoring/client/search")
          && !sFilename.endsWith( "monitoring/client/clientOverview"))
      {
        getHWBean( pageInfo);
      }
      if (sFilename.endsWith( "monitoring/client/search"))
      {
        getSearchBean( pageInfo);
        // The search page always uses the IP table, whatever statType the request carries.
        getTableBean( pageInfo, "IpStatType");
      }
      // bInitSubTabs is always true and nextPageInfo is always null here, so the subtabs always
      // run and pageInfo never changes.
      if( bInitSubTabs )
        initSubTabs( pageInfo);
      if( nextPageInfo != null )
        pageInfo = nextPageInfo;
      return super.prepareData( pageInfo);
    }


  /**
   * Return which page to go to for the requested event
   */
  protected PageForward handleEvent( PageInfo pageInfo)
    throws ServletException, IOException 
    {
      PageForward forward                   = null;
      HttpServletRequest httpRequest        = pageInfo.getServletRequest();
      String  event                         = httpRequest.getParameter( "event");
      // With no event parameter, null is returned and no forward takes place.
      if( event == null)
        return( forward);

      // Every event other than goSearch is treated as a "go" event on the current page.
      if( event.equals( "goSearch") )
        forward = onSearch( pageInfo, event);
      else
        forward = onGo( pageInfo, event);

      return (forward);
    }


  /**
   * execute the go event
   */
  private PageForward onGo( PageInfo pageInfo, String event)
    throws ServletException, IOException 
    {
      PageForward forward                   = null;
      String destUrl                        = null;
      HttpServletRequest httpRequest        = pageInfo.getServletRequest();

      // get properties we want to carry over to next page
      Map properties = pageInfo.getProperties();

      // set properties in servlet datastore
      ClientUtil.setPropsFromParams( pageInfo, properties);

      // The value goes under two keys: one for the table and one for the hidden field on the
      // search page.
      String value = httpRequest.getParameter("value");
      if( value != null ) {
        properties.put( "tableValue", value);
        properties.put( "value", value);  //used for hidden field in search page
      }

      String size = httpRequest.getParameter("size");
      if( size != null ) {
        properties.put( "tableBlockSize", size);
        properties.put( "size", size); //used for hidden field in search page
      }

      // A choice parameter is copied only when its matching event fired, so it overrides the
      // carried property.
      if( event.equals( "goApplication")) {
        String application = httpRequest.getParameter( "applicationChoice");
        if( application != null)
          properties.put( "application", application);
      }

      if( event.equals( "goGroupType")) {
        String groupType = httpRequest.getParameter( "groupTypeChoice");
        if( groupType != null)
          properties.put( "groupType", groupType);
      }

      // convert our properties to a hastable for the PageUtil Call
      Hashtable parahash = new Hashtable( properties);
      // The redirect goes back to the same page, now carrying the updated properties.
      String pageName    = pageInfo.getFileName();

      // get correct path
      destUrl = ClientUtil.getFullPath( httpRequest, pageName);

      // Get page based on url & other stuff
      destUrl = PageUtil.getDestination( destUrl, null, parahash);
      // Redirect to the current page with the new properties
      forward = new PageForward( destUrl, true);
      return (forward);
    }


  /**
   * Execute the Search Event
   * Go back to the search window with new search parms in query.
   */
  private PageForward onSearch( PageInfo pageInfo, String event)
    throws ServletException, IOException 
    {
      PageForward forward                   = null;
      String destUrl                        = null;
      HttpServletRequest httpRequest        = pageInfo.getServletRequest();

      // get properties we want to carry over to next page
      Map properties = pageInfo.getProperties();

      // set properties in servlet datastore
      ClientUtil.setPropsFromParams( pageInfo, properties);

      // convert our properties to a hastable for the PageUtil Call
      Hashtable parahash = new Hashtable( properties);

      // get correct path
      destUrl = ClientUtil.getFullPath( httpRequest,
                                        "monitoring/client/search");

      // Get page based on url & other stuff
      destUrl = PageUtil.getDestination( destUrl, null, parahash);
      // Redirect to the search page
      forward = new PageForward( destUrl, true);
      return (forward);
    }


  /**
   * Get the hardware analysis bean for this page.
   *
   * @param pageInfo PageInfo
   * @return bean
   */
  protected Object getHWBean( PageInfo pageInfo)
  {
    HttpServletRequest httpRequest   = pageInfo.getServletRequest();
    // Request-scoped cache: the first call creates and stores the bean, and later calls in the
    // same request reuse it.
    BaseBean bean                        = (BaseBean) httpRequest.getAttribute( "hwBean");

    if(bean==null)
    {
      Hashtable  initProps = new Hashtable();
      bean = new HWAnalysisBean();

      bean.init( pageInfo);

      // request-scoped bean: store it on the request
      httpRequest.setAttribute( "hwBean", bean);

      // Here the request properties are applied after init, which is the reverse of the order
      // getTableBean uses.
      BeanUtil.setPropertiesFromRequest( bean, httpRequest, initProps);
    }

    return bean;
  }


  /**
   * Get the base bean for the this table.
   *
   * @param pageInfo PageInfo
   * @return bean
   */
  protected Object getTableBean( PageInfo pageInfo)
  {
    String statType = 
      pageInfo.getServletRequest().getParameter("statType");    
    // A missing statType is resolved to the subnet table in the overload.
    return getTableBean( pageInfo, statType);
  }

  protected Object getTableBean( PageInfo pageInfo, String statType)
  {
    HttpServletRequest httpRequest   = pageInfo.getServletRequest();
    // The stored attribute is shared by all stat types, so the first bean created in a request
    // wins, even if a later call asks for another type.
    BaseTable bean                        = (BaseTable) httpRequest.getAttribute( "clientBean");
    if (bean==null)
    {
      // A null statType defaults to the subnet table.
      if (statType == null)
        statType = "SubnetStatType";

      if ( statType.equals("SubnetStatType") )
      {
        bean = new SubnetTable();
      }
      else if ( statType.equals("IpStatType") )
      {
        bean = new IpTable();
      }
      else if ( statType.equals("HostStatType") )
      {
        bean = new HostTable();
      }
      else
      {
        if (m_log.isEnabledFor( Priority.ERROR))
          m_log.error( "Stat Type Invalid: " + statType);
        bean = new SubnetTable();
      }

      Hashtable  initProps = new Hashtable();
      // Request properties are set before init, because init reads the search and filter values.
      BeanUtil.setPropertiesFromRequest( bean, httpRequest, initProps);
      bean.init( pageInfo);

      // request-scoped bean: store it on the request
      httpRequest.setAttribute( "clientBean", bean);
    }
    return bean;
  }


  /**
   * Get the search bean for the this table.
   *
   * @param pageInfo PageInfo
   * @return bean
   */
  protected Object getSearchBean( PageInfo pageInfo)
  {
    HttpServletRequest httpRequest   = pageInfo.getServletRequest();
    BaseBean bean                        = (BaseBean) httpRequest.getAttribute( "searchBean");

    if ( bean==null )
    {
      Hashtable  initProps = new Hashtable();
      bean = new SearchBean();

      bean.init( pageInfo);

      // request-scoped bean: store it on the request
      httpRequest.setAttribute( "searchBean", bean);

      BeanUtil.setPropertiesFromRequest( bean, httpRequest, initProps);
    }

    return bean;
  }


  /**
   * Get the client node bean for the this table.
   *
   * @param pageInfo PageInfo
   * @return bean
   */
  protected Object getClientNodeBean( PageInfo pageInfo)
  {
    HttpServletRequest httpRequest   = pageInfo.getServletRequest();
    // Stored under its own attribute, so it does not clash with the clientBean table.
    BaseTable bean                        = (BaseTable) httpRequest.getAttribute( "clientNodeBean");

    if( bean == null)
    {
      Hashtable  initProps = new Hashtable();
      bean = new ClientNodeBean();

      BeanUtil.setPropertiesFromRequest( bean, httpRequest, initProps);
      bean.init( pageInfo);

      // request-scoped bean: store it on the request
      httpRequest.setAttribute( "clientNodeBean", bean);
    }
    return bean;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Navigation Path
  ////////////////////////////////////////////////////////////////////////////

  /*
   * This determines the default path
   * default is app level.
   * if group is specified appends group level with group link 
   */
  public Link[] getNavigatorPath( PageInfo pageInfo)
  {
    ServletContext servletContext     =  pageInfo.getServletContext ();
    Vector pathVector                  = new Vector();
    String pageName                    = pageInfo.getFileName();
    HttpServletRequest request         = pageInfo.getServletRequest();
    ResourceBundle bundle              = ClientUtil.getBundle( request);
    // A missing group becomes "".
    String led    = request.getParameter("group");
    if (led == null)
      led = "";
    String statType = request.getParameter("statType");
    if (statType == null)
      statType = "";

    // A breadcrumb path is built only for the IP stat view or the client overview; any other page
    // gets a null path.
    if (statType.equals("IpStatType") 
        || pageName.equals( "monitoring/client/clientOverview"))
    {
      pathVector.addElement(new SelectionLink("/"));
      pathVector.addElement(new SelectionLink( "monitoring/client/"));
      pathVector.addElement(new SelectionLink( bundle.getString("SUBTAB_OVERVIEW")));
      
      Link element = new Link();
      String[] args = {ClientUtil.getSelectedApplication(request)};
      String title  = MessageFormat.format( bundle.getString(
        "APPLICATION_MAIN_HEADER"), args);
      element.setText(title);

      String pagename = "monitoring/client/appOverview";
      // The application link carries only the application and groupType parameters.
      element.setDestination( ClientUtil.getPageLink( pagename, pageInfo, m_pageAppParams));  
      
      pathVector.addElement( element);

      if ( pageName.equals( "monitoring/client/clientOverview"))
      {
        String group = request.getParameter( "group");
        // The group level appears only when a non-empty group parameter is present.
        if ( group != null && group.length()>0 )
        {
          // group level link
          element = new Link();
          String[] args2 = {group};
          title = MessageFormat.format( bundle.getString(
            "GROUP_MAIN_HEADER"), args2);
          element.setText(title);
          element.setDestination( ClientUtil.getPageLink( pagename, pageInfo));
          pathVector.addElement( element);
        }

        element = new Link();
        element.setText( bundle.getString( "COL_CLIENT_NODE"));
        pathVector.addElement( element);
      }
      else
      {
        element = new Link();
        element.setText( bundle.getString( "CLIENT_GROUP"));
        pathVector.addElement( element);
      }
    }

    Link[] navigationPath = null;
    // An empty path returns null, not a zero-length array.
    if ( pathVector.size() > 0 )
    {
      navigationPath = new Link[ pathVector.size()];
      pathVector.copyInto( navigationPath);
    }
    return navigationPath;
  }

  ////////////////////////////////////////////////////////////////////////////
  // Navigation Utilities 
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Initialies subtabs with the proper selected child tab.
   * @param pageInfo PageInfo
   */
  private void initSubTabs( PageInfo pageInfo)
  {
    PageForward pageForward                             = null;
    HttpServletRequest request                          = pageInfo.getServletRequest();

    int subTabIndex = 0;
    String child    = null;

    // add the viewed child subtab to navigation if any
    SubTabs subTabs = getHomePageSubTabs( pageInfo);
    // The index is looked up only if subtabs exist; the subtabs are then registered on the
    // request.
    if (subTabs != null)
      subTabIndex = getHomePageSubTabIndex( pageInfo);

    if (subTabs != null)
      subTabs.addToServletRequest(pageInfo,subTabIndex);

  }

  /**
   * Creates the SubTabs for the Client Page
   *
   * Overview=monitoring/client/appOverview
   * Network=monitoring/client/appLatency
   * Disk Space=monitoring/client/appDisk
   * Search=monitoring/client/search
   *
   * @param pageInfo PageInfo
   * @return SubTabs for the HomePage.
   */
  public static SubTabs getHomePageSubTabs( PageInfo pageInfo)
  {
    HttpServletRequest request     = pageInfo.getServletRequest();
    // The order of addSubTab calls sets the indexes that getHomePageSubTabIndex returns: 0
    // overview, 1 network, 2 disk, 3 search.
    SubTabs  subtabs               = new SubTabs( pageInfo);
    subtabs.addSubTab( ClientUtil.getBundle( request).getString( "SUBTAB_OVERVIEW"),
                       ClientUtil.getPageLink( "monitoring/client/appOverview",
                                               pageInfo));
    subtabs.addSubTab( ClientUtil.getBundle( request).getString( "SUBTAB_NETWORK"),
                       ClientUtil.getPageLink( "monitoring/client/appLatency",
                                               pageInfo));
    subtabs.addSubTab( ClientUtil.getBundle( request).getString( "SUBTAB_DISK_SPACE"),
                       ClientUtil.getPageLink( "monitoring/client/appDisk",
                                               pageInfo));
    subtabs.addSubTab( ClientUtil.getBundle( request).getString( "SUBTAB_SEARCH"),
                       ClientUtil.getPageLink( "monitoring/client/search",
                                               pageInfo));
    return subtabs;
  }

  /**
   * Return the index of the selected sub tab for the current page.
   * 
   * @return int index of selected sub tab.
   */
  protected static int getHomePageSubTabIndex( PageInfo pageInfo)
  {
    String filename = pageInfo.getFileName();

    if ( filename != null )
    {
      // Any page that is not listed, including a null filename, selects Overview at index 0.
      if (filename.endsWith("monitoring/client/appLatency"))
        return 1;
      else if (filename.endsWith("monitoring/client/appDisk"))
        return 2;
      else if (filename.endsWith("monitoring/client/search"))
        return 3;
    }
    return 0; // overview is currently selected page.
  }

  /** 
   *  Simple utility to get relavant jsp param names.
   * @param pageName the name of the page
   * @param pageInfo the page context
   * @return the param array
   */
  protected static String[] getPageParams( String pageName, PageInfo pageInfo)
  {
    // Matching is by suffix, so the order matters only when one name ends with another's suffix;
    // unknown pages get null.
    if ( pageName.endsWith( "search"))
      return m_pageSearchParams;

    if ( pageName.endsWith( "appOverview") ||
         pageName.endsWith( "appLatency") ||
         pageName.endsWith( "appDisk"))
      return m_pageGroupParams;

    if ( pageName.endsWith( "clientStats"))
      return m_pageClientStatsParams;

    return null;
  }

  private static final String[] m_pageAppParams = 
    { "application", "groupType" };

  private static final String[] m_pageGroupParams = 
    { "application", "group",
      "groupType", "statType" };

  private static final String[] m_pageSearchParams = 
    { "application", "group", "groupType",
      "statType", "searchClientNode",
      "searchOsUserid" };

  private static final String[] m_pageClientStatsParams = 
    { "application", "group",
      "groupType", "searchClientNode",
      "searchOsUserid", "clientNode",
      "osUserid", "ip" };

  private static final Category m_log = 
    Category.getInstance("eml.mntr.client.JSPController");
}
