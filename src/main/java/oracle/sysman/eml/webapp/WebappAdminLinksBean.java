/*
 * Builds the Administration menu links for a web application page. setAdminLinksBean creates one
 * bean per call and stores it as a request attribute under the caller's name. The private
 * constructor builds nine links into one RelatedLinks, keeps each returned map in a field and
 * stores each map as its own request attribute, so a page can reach a link through the bean or
 * directly. getEditWebappLink and buildReturnUrl form the edit-properties link, which carries an
 * encoded return address that keeps the current target context.
 */
package oracle.sysman.eml.webapp;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.home.RelatedLinks;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class WebappAdminLinksBean
{

  /**
   * All links of the Administration section.
   */
  private RelatedLinks m_adminLinks;

  /**
   * Each Map field holds the entry that addRelatedLink returned for one link; the same entry is in
   * m_adminLinks and is also stored as a request attribute.
   */
  private Map m_editWebappPropertiesLink;

  private Map m_changeChronosStateLink;

  private Map m_editWatchListLink;

  private Map m_manageBeaconsLink;

  private Map m_manageTransactionsLink;

  private Map m_defineAvailabilityLink;

  private Map m_manageRegionsLink;
  
  private Map m_configOC4JLink;
  
  private Map m_configWebcacheLink;
  
  /**
   * This method sets the links in the request so that the page does not
   * need to know how to build those links.
   *
   * @param beanName
   * @param pageInfo
   */
  public static void setAdminLinksBean(String beanName,
                                       PageInfo pageInfo)
  {
    // The bean is rebuilt on every call, so its links always come from the PageInfo of the current
    // request.
    WebappAdminLinksBean bean = new WebappAdminLinksBean(pageInfo);



    // Stored under beanName; by this point the constructor has already stored each single link
    // under its fixed attribute name.
    pageInfo.getServletRequest().setAttribute(beanName, bean);
  }

  private WebappAdminLinksBean(PageInfo pageInfo)
  {
    // One query map is reused for several links and cleared before each use, so each link is built
    // only from the parameters put in just before it.
    HashMap queryParams = new HashMap();

    HttpServletRequest request = pageInfo.getServletRequest();

    pageInfo.getProperties();

    /*
     * Links in the Administration section of the menubar
     */
    m_adminLinks = new RelatedLinks(pageInfo);

    // Define availability metrics
    String availabilityLink = HomeUtil.getPageLink("monitoring/website/defineAvailability",
                                                   pageInfo);

    // The same localized message is passed as both text arguments of addRelatedLink, here and for
    // every other link.
    m_defineAvailabilityLink =
        m_adminLinks.addRelatedLink(WebappStr.getMessage(pageInfo, "DEFINE_AVAILABILITY"),
                                    WebappStr.getMessage(pageInfo, "DEFINE_AVAILABILITY"),
                                    availabilityLink);

    // Each link map is also stored alone as a request attribute, here under
    // defineAvailabilityLink, so a page can use one link without going through the bean.
    pageInfo.getServletRequest().setAttribute("defineAvailabilityLink",
                                              m_defineAvailabilityLink);


    // Manage transactions
    queryParams.clear();
    // Only this link and the region analysis link carry doLoad: here as a plain query parameter,
    // and for regions as an event parameter.
    queryParams.put("event", "doLoad");
    String manageTransactionsLink =
        HomeUtil.getPageLink("monitoring/website/txn/manageTransactions",
                             pageInfo, queryParams);

    m_manageTransactionsLink =
        m_adminLinks.addRelatedLink(WebappStr.getMessage(pageInfo, "MANAGE_TRANSACTIONS"),
                                    WebappStr.getMessage(pageInfo, "MANAGE_TRANSACTIONS"),
                                    manageTransactionsLink);

    pageInfo.getServletRequest().setAttribute("manageTransactionsLink",
                                              m_manageTransactionsLink);

    // Manage beacons
    String manageBeaconsLink = HomeUtil.getPageLink("webapp/manageBeacons",
                                                    pageInfo);

    m_manageBeaconsLink =
        m_adminLinks.addRelatedLink(WebappStr.getMessage(pageInfo, "MANAGE_BEACONS"),
                                    WebappStr.getMessage(pageInfo, "MANAGE_BEACONS"),
                                    manageBeaconsLink);

    pageInfo.getServletRequest().setAttribute("manageBeaconsLink",
                                              m_manageBeaconsLink);

    // Edit watchlist metrics
    queryParams.clear();
    queryParams.put("pageType", "byDay");
    queryParams.put("metric", "latency");

    String watchListLink = HomeUtil.getUIXPageLink("monitoring/watchlistmain",
                                                   pageInfo, queryParams,
                                                   null);

    m_editWatchListLink =
        m_adminLinks.addRelatedLink(WebappStr.getMessage(pageInfo, "EDIT_WATCHLIST"),
                                    WebappStr.getMessage(pageInfo, "EDIT_WATCHLIST"),
                                    watchListLink);

    pageInfo.getServletRequest().setAttribute("editWatchListLink",
                                              m_editWatchListLink);


    // Enable/disable chronos
    String toggleChronosLink = HomeUtil.getPageLink("webapp/toggleChronos",
                                                    pageInfo);

    m_changeChronosStateLink =
        m_adminLinks.addRelatedLink(WebappStr.getMessage(pageInfo, "TOGGLE_CHRONOS_STATE"),
                                    WebappStr.getMessage(pageInfo, "TOGGLE_CHRONOS_STATE"),
                                    toggleChronosLink);

    pageInfo.getServletRequest().setAttribute("changeChronosStateLink",
                                              m_changeChronosStateLink);


    // Region analysis
    HashMap engParms = new HashMap();

    queryParams.clear();
    // Region analysis uses the same byDay and latency query as the watch list plus objType=byReg,
    // and sends doLoad as an event parameter through engParms.
    queryParams.put("pageType", "byDay");
    queryParams.put("metric", "latency");
    queryParams.put("objType", "byReg");
        
    engParms.clear();
    engParms.put("event", "doLoad");

    String analysisLink =
        HomeUtil.getUIXPageLink("monitoring/regionmain", pageInfo, queryParams,
                                engParms);

    m_manageRegionsLink =
        m_adminLinks.addRelatedLink(WebappStr.getMessage(pageInfo, "MANAGE_REGIONS"),
                                    WebappStr.getMessage(pageInfo, "MANAGE_REGIONS"),
                                    analysisLink);

    pageInfo.getServletRequest().setAttribute("manageRegionsLink",
                                              m_manageRegionsLink);
    
    // Edit monitored web application properties
    String editWebappPropertiesLink =
        getEditWebappLink(pageInfo, null, "webapp/webappAdministration");

    // The edit link above passes null as mainPage, so it targets webapp/admin/websiteMain with
    // edit=true and the edit event, and returns to webapp/webappAdministration for the current
    // target.
    m_editWebappPropertiesLink =
        m_adminLinks.addRelatedLink(WebappStr.getMessage(pageInfo, "EDIT_WEBAPP_PROPERTIES"),
                                    WebappStr.getMessage(pageInfo, "EDIT_WEBAPP_PROPERTIES"),
                                    editWebappPropertiesLink);



    pageInfo.getServletRequest().setAttribute("editWebappPropertiesLink",
                                              m_editWebappPropertiesLink);

    // OC4J configuration
    
    String oc4jConfImg = WebappStr.getMessage(pageInfo, "CONF_WEBAPP_OC4J");
    
    queryParams.clear();
    queryParams.put("compType", "oc4j");
    
    // The OC4J and Webcache links both open webapp/webappURLConf and differ only in compType, oc4j
    // against oracle_webcache.
    String oc4jConfLinks = HomeUtil.getPageLink("webapp/webappURLConf",
                                                pageInfo,
                                                queryParams);

    m_configOC4JLink = m_adminLinks.addRelatedLink(oc4jConfImg,
                                                   oc4jConfImg,
                                                   oc4jConfLinks);

    // Stored as confOC4JLink, a different name from the getter getConfigOC4JLink, so pages that
    // read the attribute must use this name.
    request.setAttribute("confOC4JLink",
                         m_configOC4JLink);
                         
    // Webcache configuration
    
    String webcacheConfImg = WebappStr.getMessage(pageInfo, "CONF_WEBAPP_WEBCACHE");
    
    queryParams.clear();
    queryParams.put("compType", "oracle_webcache");
    
    String webcacheConfLinks = HomeUtil.getPageLink("webapp/webappURLConf",
                                                    pageInfo,
                                                    queryParams);

    m_configWebcacheLink = m_adminLinks.addRelatedLink(webcacheConfImg,
                                                       webcacheConfImg,
                                                       webcacheConfLinks);

    // Likewise stored as confWebcacheLink, not under the getter's name.
    request.setAttribute("confWebcacheLink",
                         m_configWebcacheLink);
  }


  /**
   * Prepares the Edit Web Application Properties link. The link will
   * point to the given main page (or the default website page), passing it
   * the given returnPage as returnUrl.
   *
   * @param pageInfo
   * @param mainPage
   * @param returnPage
   * @return String
   */
  public static String getEditWebappLink(PageInfo pageInfo, String mainPage,
                                         String returnPage)
  {
    // Default edit parameters: edit=true as a query parameter and edit as the event, handed to the
    // five-argument overload.
    HashMap sendMap = new HashMap();

    sendMap.put("edit", "true");

    HashMap engParms = new HashMap();

    engParms.put("event", "edit");


    return getEditWebappLink(pageInfo, mainPage, returnPage, sendMap,
                             engParms);
  }

  /**
   * Prepares the Edit Web Application Properties link using given page query
   * and event parameters. The link will point to the given main page (or the
   * default website page), passing it the given returnPage as returnUrl.
   *
   * @param pageInfo
   * @param mainPage
   * @param returnPage
   * @param queryParams
   * @param eventParams
   * @return String
   */
  public static String getEditWebappLink(PageInfo pageInfo, String mainPage,
                                         String returnPage,
                                         HashMap queryParams,
                                         HashMap eventParams)
  {
    // The return URL is built first from returnPage, so the return address carries the target,
    // type and context of the current page.
    String returnUrl = buildReturnUrl(pageInfo, returnPage);

    if (mainPage == null)
      mainPage = "webapp/admin/websiteMain";


    // An ampersand is appended to the generated page link, and returnUrl is added after it as one
    // more parameter; the return URL, which has its own query parameters, is passed through
    // URLUtil.encode before it is appended.
    String link =
        HomeUtil.getUIXPageLink(mainPage, pageInfo, queryParams, eventParams) +
        "&";


    return (link + "returnUrl" + "=" +
            URLUtil.encode(returnUrl));

  }

  /**
   * Builds the returnUrl so that it includes the target, type, context type
   * and component type query parameters of the current page.
   *
   * @param pageInfo
   * @param returnUrl
   * @return the full returnUrl
   */
  private static String buildReturnUrl(PageInfo pageInfo, String returnUrl)
  {
    Map props = pageInfo.getProperties();
    
    pageInfo.getServletRequest();

    HashMap returnMap = new HashMap();

    // ctxType is added only when present, while target and type are always put, even when they are
    // null.
    String ctxType = (String)props.get("ctxType");
    if (ctxType != null)
    {
        returnMap.put("ctxType", ctxType);
    }
    returnMap.put("target", (String)props.get("target"));
    returnMap.put("type", (String)props.get("type"));

    HashMap urlProps = null;

    // compType comes from the current request's query parameters, not from the page properties. It
    // is passed to URLUtil.getURL in a separate map, which stays null when compType is absent.
    if (pageInfo.getQueryParams().get("compType") != null)
    {
      urlProps = new HashMap();
      urlProps.put("compType", pageInfo.getQueryParams().get("compType"));
    }

    String url = URLUtil.getURL(returnUrl, returnMap, urlProps);

    return url;
  }


  /**
   * The getters return the maps built in the constructor; none of them rebuilds a link.
   */
  public RelatedLinks getAdminLinks()
  {
    return this.m_adminLinks;
  }

  public Map getEditWebappPropertiesLink()
  {
    return this.m_editWebappPropertiesLink;
  }

  public Map getChangeChronosStateLink()
  {
    return this.m_changeChronosStateLink;
  }

  public Map getEditWatchListLink()
  {
    return this.m_editWatchListLink;
  }

  public Map getManageBeaconsLink()
  {
    return this.m_manageBeaconsLink;
  }

  public Map getManageTransactionsLink()
  {
    return this.m_manageTransactionsLink;
  }

  public Map getDefineAvailabilityLink()
  {
    return this.m_defineAvailabilityLink;
  }

  public Map getManageRegionsLink()
  {
    return this.m_manageRegionsLink;
  }
  
  public Map getConfigOC4JLink()
  {
    return m_configOC4JLink;
  }
    
  public Map getConfigWebcacheLink()
  {
    return m_configWebcacheLink;
  }
}
