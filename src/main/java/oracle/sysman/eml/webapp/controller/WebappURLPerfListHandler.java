package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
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
import oracle.sysman.eml.webapp.WebappMsg;
import oracle.sysman.eml.webapp.WebappUserPriv;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappJ2eeUrl;
import oracle.sysman.eml.webapp.data.WebappPageLevelError;
import oracle.sysman.eml.webapp.data.WebappTimeContext;
import oracle.sysman.eml.webapp.data.WebappURLPerfDetailsData;
import oracle.sysman.eml.webapp.data.WebappURLPerfListData;
import oracle.sysman.eml.webapp.data.WebappURLRelatedLinksData;

import org.apache.log4j.Category;

/**
 * Class WebappURLPerfListHandler
 */
public class WebappURLPerfListHandler extends PageHandler implements WebappConstants
{
  private final static Category s_log = Category.getInstance(WebappURLPerfListHandler.class);

  private static String[] _properties =
  {"target", "type", "url"};
  private static String[] _requiredParams =
  { "url", "detailBy" };

  private static final String URL_PERF_CORRELATE = "url";

  /**
   * getPageHeader(PageInfo) - method which returns the heading for the page
   * @param pageInfo
   * @return the page heading
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    // Falls back to "jdbc" so the header is built even before getDetailByProperty has filled the
    // parameter in.
    String detailBy = (String)((HashMap)pageInfo.getQueryParams()).get("detailBy");
    if (detailBy == null) detailBy = "jdbc";

    return WebappURLPerfListData.getPageHeader(pageInfo, detailBy);
  }

  /**
   * Processes trigger events. Called prior to validate() and prepareData().
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Event trigger parameter (by convention "event") passed
    // from the web layer to this servlet (if any)
    pageInfo.getServletRequest().getParameter("event");

    //If there is some custom code that must be done when certain triggers occur, this
    //is where that logic would go.
    return super.handleEvent(pageInfo);
  }

  /**
   * Allows for custom page validation logic.
   */
  protected PageForward validate(PageInfo pageInfo)
    throws java.io.IOException, javax.servlet.ServletException
  {
    // Checks the target, type and url properties before any data is prepared.
    WebappUtil.validateProperties(pageInfo, _properties);
    //If there is some custom validation that must be done before the Page's data is rendered,
    //this is where that validation logic would go.
    return super.validate(pageInfo);
  }

  /**
   * Lets the page get the data it needs to display itself.
   */
  protected final PageForward prepareData(PageInfo pageInfo)
    throws javax.servlet.ServletException, java.io.IOException
  {
    pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    //Check whether user can or cannot view the target
    if (!WebappUserPriv.hasViewTargetPriv(pageInfo))
      return new PageForward("error");

    WebappHelpTopics.setHelpTopic(pageInfo, pageInfo.getFileName());

    Map queryParams = pageInfo.getQueryParams();

    //First, determine if the page is being refreshed
    boolean isRefreshFlag = WebappTimeContext.isRefreshFlag(pageInfo);

    //Get the Webapp object for this page instance.
    Webapp webapp = Webapp.getWebapp(pageInfo);

    //Get the WebappTimeContext object for this page instance. This object
    //manages the timestamps related activity by this page instance.
    WebappTimeContext timeContext = WebappTimeContext.getTimeContext(pageInfo, webapp);

    //Set the detail by property, adding it if necessary.
    getDetailByProperty(pageInfo);

    //Get the URL.
    String urlString = URLUtil.decode((String)queryParams.get(URL_PERF_CORRELATE));

    //Get the WebappJ2eeUrl object for this page instance.
    //This object enables access to the URL perf data for the servlet.
    WebappJ2eeUrl j2eeUrl = webapp.getJ2eeUrl(pageInfo, timeContext, urlString, isRefreshFlag);
    request.setAttribute("url", j2eeUrl);
    request.setAttribute("urlDisplayString", urlString);

    // Page level error information for the user
    WebappPageLevelError pageLevelError = new WebappPageLevelError(pageInfo, j2eeUrl);
    request.setAttribute("pageLevelError", pageLevelError);

    ResourceBundle b = NLSUtil.getBundle(WebappMsg.class.getName(), request);
    request.setAttribute("WebappMsgBundle", new BundleDataObject(b));

    //Get the WebappURLPerfListData

    WebappURLPerfListData urlPerfDetailsData = new WebappURLPerfListData(pageInfo, j2eeUrl, timeContext, isRefreshFlag);
    request.setAttribute("urlPerfDetailsData", urlPerfDetailsData);

    WebappURLRelatedLinksData urlRelatedData = new WebappURLRelatedLinksData(pageInfo, j2eeUrl, null, null);
    pageInfo.getServletRequest().setAttribute("urlRelatedLinksData", urlRelatedData);

    //Make the current URL available to other pages
    WebappUtil.setCurrentUrlAttribute(pageInfo, _requiredParams);

    // j2eeUrl may be null, e.g. when the URL has no data; the refresh state then uses the current
    // time as its load time.
    if (j2eeUrl != null)
    {
      //set the global refresh state
      timeContext.setRefreshState(pageInfo, j2eeUrl.getDetailsLoadTime(pageInfo, timeContext), true, true);
    }
    else
    {
      timeContext.setRefreshState(pageInfo, new Date(), true, true);
    }

    return super.prepareData(pageInfo);
  }

  /**
   * Mutates pageInfo's query map: a posted detailByPost value wins and is moved to detailBy, so
   * the extra key is not carried into later links; otherwise detailBy defaults to "jdbc" when
   * absent.
   */
  private void getDetailByProperty(PageInfo pageInfo)
  {
    Map queryParams = pageInfo.getQueryParams();
    String detailBy = (String)queryParams.get("detailByPost");

    if (detailBy != null)
    {
      queryParams.put("detailBy", detailBy);
      queryParams.remove("detailByPost");

    }
    else
    {
      detailBy = (String)queryParams.get("detailBy");
      if (detailBy == null)
      {
        queryParams.put("detailBy", "jdbc");
      }
    }

    return;
  }

  /**
   * Always returns null.
   */
  public static final PageForward preparePage(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return null;
  }

  /**
   * Same filtering as in WebappURLPerfHandler: detailBy, event, source, state and value are
   * dropped unless one is paramToRetain.
   */
  private Map filterQueryParams(Map queryParams, String paramToRetain)
  {
    Map retMap = new HashMap(23);
    Iterator iter = queryParams.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = (String) entry.getKey();
      if (key.equals(paramToRetain))
      {
        retMap.put(key, entry.getValue());
      }
      else
      {
        if ((!key.equals("detailBy")) &&
        (!key.equals("event")) &&
        (!key.equals("source")) &&
        (!key.equals("state")) &&
        (!key.equals("value")))
        {
          retMap.put(key, entry.getValue());
        }
      }
    }
    return retMap;
  }

  /**
   * getNavigatorPath(PageInfo) - method which extends the navigator to show what target, type and URL we are debugging.
   * @param pageInfo
   * @return navigation path
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap queryNameValuePairs = (HashMap) pageInfo.getQueryParams();
    HashMap ownProperties = (HashMap) pageInfo.getProperties();

    // Read from the query map without decoding, unlike prepareData.
    String urlString = (String) queryNameValuePairs.get("url");
    String detailBy = (String) queryNameValuePairs.get("detailBy");
    if (detailBy == null) detailBy = "jdbc";

    Link pageLinkAtCallersLevel = null;
    Vector navFacets = new Vector();
    String fileName;
    Link link;

    // Common target/type-navigator breadcrumb-elements
    fileName = pageInfo.getFileName();
    link = new Link();
    link.setName(fileName);
    link.setText(WebappURLPerfListData.getPageHeader(pageInfo,detailBy));
    link.setName(fileName);
    // This map is filled but never attached to the link.
    Map correctedQueryParams = new HashMap();
    correctedQueryParams.put(WebappURLPerfListHandler.URL_PERF_CORRELATE,urlString);
    link.setProperty("target", (String) ownProperties.get("target"));
    link.setProperty("type", (String) ownProperties.get("type"));
    if (ownProperties.get("ctxType") != null)
    {
      link.setProperty("ctxType", (String) ownProperties.get("ctxType"));
    }
    WebappLinkFactory.addJSPTargetLinks(context,
                                        request,
                                        link,
                                        navFacets,
                                        true,
                                        fileName);
    // webappURLPerfList page drill-down
    fileName = "webapp/webappURLPerfDetails";
    Link detailsLink = new Link();
    detailsLink.setName(pageInfo.getFileName());
    detailsLink.setText(WebappURLPerfDetailsData.getPageHeader(pageInfo, urlString,true));
    Map params = new HashMap();
    params.put("url", urlString);
    params.put("detailBy", detailBy);
    detailsLink.setDestination(HomeUtil.getPageLink(fileName,pageInfo,params));
    navFacets.addElement(detailsLink);


    // The details drill-down is added before the current page link, so it precedes it in the
    // returned array.
    navFacets.addElement(link);


    // Return array of links
    Link[] linkArray = new Link[navFacets.size()];
    navFacets.copyInto(linkArray);

    return linkArray;
  }

}
