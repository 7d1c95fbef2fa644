package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import oracle.sysman.eml.webapp.data.WebappCorrelateChartData;
import oracle.sysman.eml.webapp.data.WebappCorrelateChartDataProvider;
import oracle.sysman.eml.webapp.data.WebappJ2eeUrl;
import oracle.sysman.eml.webapp.data.WebappJ2eeUrlComponent;
import oracle.sysman.eml.webapp.data.WebappPageLevelError;
import oracle.sysman.eml.webapp.data.WebappProcessingDetailsData;
import oracle.sysman.eml.webapp.data.WebappTimeContext;
import oracle.sysman.eml.webapp.data.WebappURLComponentPerfChartData;
import oracle.sysman.eml.webapp.data.WebappURLComponentPerfData;
import oracle.sysman.eml.webapp.data.WebappURLPerfDetailsData;
import oracle.sysman.eml.webapp.data.WebappURLPerfListData;
import oracle.sysman.eml.webapp.data.WebappURLRelatedLinksData;

import org.apache.log4j.Category;

/**
 * Page handler for one URL component's performance page. It resolves the URL and component named
 * in the query, publishes request attributes for the page to render, and serves as the correlation
 * provider under the "urlComp" key.
 */
public class WebappURLComponentPerfHandler extends PageHandler
                                           implements WebappConstants,
                                                      WebappCorrelateChartDataProvider
{
  private static final Category   s_log = Category.getInstance(WebappURLComponentPerfHandler.class);


  //----------------------------------------------------------------------------------------
  // Class attributes/variables
  //----------------------------------------------------------------------------------------

  private static String[] _requiredParameters =
  {
    "target",
    "type",
    "url",
    "compKey",
    "compType",
  };

  /**
   * Lists every parameter the page accepts, adding the optional "invKey" to the required ones.
   */
  private static String[] _allParameters =
  {
    "target",
    "type",
    "url",
    "compKey",
    "compType",
    "invKey",
  };

  /**
   * Returned by getCorrelateContextParameters; getCorrelateItem reads the same three names, so
   * these two must stay in step.
   */
  private static String[] _contextParameters =
  {
    "url",
    "compType",
    "compKey",
  };

  private static final String URL_COMPONENT_PERF_DATA = "urlComponentPerfData";
  /**
   * Key under which this handler registers with WebappCorrelationPageHandler in prepareData.
   */
  private static final String URL_COMPONENT_PERF_CORRELATE = "urlComp";

  //---------------------------------------------------------------------------
  // Class methods
  //---------------------------------------------------------------------------

  /**
   * Method to get Page Header.
   */
  protected String getPageHeader(
    PageInfo pageInfo
  )
  {
    // Both labels stay null when no component was resolved; the page header is then built from
    // nulls.
    String componentDisplayString = null;
    String componentTypeString = null;

    // Set by prepareData only when the URL resolved, so this can be null.
    WebappJ2eeUrlComponent component =
      (WebappJ2eeUrlComponent) pageInfo.getServletRequest().
                                    getAttribute("urlComponent");

    // A null component throws here, and so does any failure building the labels; either one is
    // swallowed so the header still renders.
    try
    {
      componentDisplayString = component.getDisplayLabel(pageInfo);
      componentTypeString = component.getTypeString(pageInfo);
    }
    catch(Exception e)
    {
    }

    // The final true is passed through unchanged to the shared header builder.
    return (WebappURLComponentPerfData.getPageHeader(pageInfo, componentTypeString,
                                                     componentDisplayString, true));
  }

  /**
   * The <code>handleEvent</code> method should be overridden if the page
   * will be handling events.  The default implementation throws a
   * <code>ServletException</code> for all events.
   *
   * @param pageInfo PageInfo object
   */
  protected PageForward handleEvent(
    PageInfo pageInfo
  )
  throws ServletException,
         IOException
  {
    //  Read the event type.

    pageInfo.getServletRequest().getParameter("event");

    //  Handle processing detail requests, then fall through to the default
    //  event handling.

    WebappProcessingDetailsData.handleProcessingDetailsEvent(pageInfo);

    // Processing-details events are handled first; every event then goes on to the base handler.
    return (super.handleEvent(pageInfo));
  }

  //----------------------------------------------------------------------------------------
  /**
   * Implementation of PageHandler.validate(PageInfo pageInfo).
   *
   * Called by the Servlet Framework to validate the parameters associated with
   * the request.
   *
   * @param pageInfo
   *        A PageInfo object.
   *
   * @return A PageForward object.  If the PageForward object is <b>NOT</b> null,
   *         Servlet Framework will forward the request to the page indicated by
   *         the PageForward object.
   *
   */
  protected PageForward validate(
    PageInfo pageInfo
  )
  throws IOException,
         ServletException
  {
    // Only the five required names are checked; "invKey" is optional.
    WebappUtil.validateProperties(pageInfo, _requiredParameters);

    return (super.validate(pageInfo));

  }  //  End of method validate().


  /**
   *  Implementation of PageHandler.prepareData(PageInfo pageInfo).
   *
   *  This method may be overridden by a subclass to provide additional data fetching or manipulation.
   *
   *  @param  pageInfo  A PageInfo object.
   *
   *  @return A PageForward object.  If the PageForward object is <b>NOT</b> null, Servlet Framework will
   *          forward the request to the page indicated by the PageForward object.
   *
   */
  protected final PageForward prepareData(
    PageInfo  pageInfo
  )
  throws ServletException,
         IOException
  {
    // The result is not used; this call has no visible effect here.
    pageInfo.getServletContext();
    final HttpServletRequest servletRequest = pageInfo.getServletRequest();

    //  If the user does not have the necesssary privileges then discontinue processing
    //  and forward to the standard application error page.

    if (!WebappUserPriv.hasViewTargetPriv(pageInfo))
    {
      // Returns before any provider registration or repository access.
      return (new PageForward("error"));
    }

    //  Set the help topic and register the correlation provider.

    WebappHelpTopics.setHelpTopic(pageInfo, pageInfo.getFileName());

    // Registers this handler instance itself on every request, under the "urlComp" key.
    WebappCorrelationPageHandler.addCorrelateProvider(URL_COMPONENT_PERF_CORRELATE, this);

    //  Get the request parameters.

    Map parameterMap = pageInfo.getQueryParams();

    //  Get the refresh flag.

    boolean refreshFlag = WebappTimeContext.isRefreshFlag(pageInfo);

    //  Get the URL request parameter.

    String url = null;
    // A query value can arrive either as a String[] or as a String. For a String[], the first
    // element is taken, so for {"a","b"} url is "a". Any other type leaves url null.
    Object parameter = parameterMap.get("url");

    if ((parameter != null) && (parameter instanceof String[]))
    {
      url = ((String[]) parameter)[0];
    }

    if ((parameter != null) && (parameter instanceof String))
    {
      url = (String) parameter;
    }

    //  Set the URL display string for the page header.

    servletRequest.setAttribute("urlDisplayString", url);

    //  Get the URL component key request parameter.

    String componentKey = null;
    // Same String[]-or-String handling as "url", here for the component key.
    parameter = parameterMap.get("compKey");

    if ((parameter != null) && (parameter instanceof String[]))
    {
      componentKey = ((String[]) parameter)[0];
    }

    if ((parameter != null) && (parameter instanceof String))
    {
      componentKey = (String) parameter;
    }

    //  Get the URL component type request parameter.

    String componentType = null;
    // Same String[]-or-String handling as "url", here for the component type.
    parameter = parameterMap.get("compType");

    if ((parameter != null) && (parameter instanceof String[]))
    {
      componentType = ((String[]) parameter)[0];
    }

    if ((parameter != null) && (parameter instanceof String))
    {
      componentType = (String) parameter;
    }

    //  Get the URL component invocation key.

    final String invocationKey = WebappURLComponentPerfData.getInvocationKeyProperty(pageInfo);

    //  Perform the necessary Repository access via the Webapp object
    //  associated with the page.

    Webapp webapp = Webapp.getWebapp(pageInfo);
    WebappTimeContext context = WebappTimeContext.getTimeContext(pageInfo, webapp);
    // The url here is not decoded, while getCorrelateChartData passes URLUtil.decode of it; the
    // two lookups may receive different strings.
    WebappJ2eeUrl j2eeUrl = webapp.getJ2eeUrl(pageInfo, context, url, refreshFlag);

    //  Set the URL attribute.

    servletRequest.setAttribute("url", j2eeUrl);

    // Stays null when the URL is unknown; later consumers receive null rather than skipping.
    WebappJ2eeUrlComponent urlComponent = null;

    // When j2eeUrl is null, the "urlComponent" attribute is never set; getPageHeader and
    // getNavigatorPath then read null.
    if (j2eeUrl != null)
    {
      urlComponent =
        j2eeUrl.getUrlComponentByKey(pageInfo, componentKey, componentType, context);

      // getPageHeader and getNavigatorPath read this attribute back.
      servletRequest.setAttribute("urlComponent", urlComponent);
    }

    //  Set any page level errors that may have occurred.

    servletRequest.setAttribute(
      "pageLevelError",
      new WebappPageLevelError(pageInfo, j2eeUrl, urlComponent)
    );

    //  Add the bundle object to the request for message display in JSP.
    servletRequest.setAttribute(
      "WebappMsgBundle",
      new BundleDataObject(
        NLSUtil.getBundle(
          oracle.sysman.eml.webapp.WebappMsg.class.getName(),
          servletRequest
        )
      )
    );

    //  Obtain the correlation chart data.

    WebappCorrelateChartData chartData =
      getCorrelateChartData(pageInfo, webapp, urlComponent, invocationKey, context, null, false, refreshFlag);

    // The chart is sized and published only when one was built; the data objects below accept a
    // null chart.
    if (chartData != null)
    {
      //  Set the width & height for the chart.

      chartData.setWidth("650");
      // 650x200 here, while the URL details page uses 650x225.
      chartData.setHeight("200");

      //  Set the title visibility.

      chartData.setTitleVisible("false");
      // Because titleEnabled was false, both the title and the subtitle are suppressed.
      chartData.setSubtitle(null);

      //  Add the chart to the request.

      servletRequest.setAttribute("correlateChartData", chartData);
    }

    //  Create the data object.

    servletRequest.setAttribute(
      URL_COMPONENT_PERF_DATA,
      new WebappURLComponentPerfData(
        pageInfo, urlComponent, context, this, chartData, refreshFlag
      )
    );

    //  Create the current page link for use by the legends of the charts.  This
    //  link drops the invocation key, the event and a sub-set of the tab
    //  management parameters.

    pageInfo.getServletRequest().setAttribute(
      "currentFilteredUrl",
      HomeUtil.getPageLink(
        pageInfo.getFileName(), pageInfo,
        filterQueryParams(parameterMap, null)
      )
    );

    //  Create the current page link for use by the legends of the charts, this time
    //  keeping the component key, component type and invocation key.

    ArrayList additionalParameters = new ArrayList();

    // These three are added to the kept list, so "invKey" survives in this link even though
    // filterQueryParams drops it by default.
    additionalParameters.add("compKey");
    additionalParameters.add("compType");
    additionalParameters.add("invKey");

    pageInfo.getServletRequest().setAttribute(
      "currentFilteredUrlWithOthers",
      HomeUtil.getPageLink(
        pageInfo.getFileName(), pageInfo,
        filterQueryParams(parameterMap, additionalParameters)
      )
    );

    //  Create the object to display a list of related URLs.

    pageInfo.getServletRequest().setAttribute(
      "urlRelatedLinksData",
      new WebappURLRelatedLinksData(pageInfo, j2eeUrl, this, chartData)
    );

    //  Add the URL navigation attributes to the request.

    WebappUtil.setCurrentUrlAttribute(pageInfo);

    //  Set the state of the time context refresh choice.  The chart will be at the original
    //  load time of this data.

    if (j2eeUrl == null)
    {
      // With no URL data, the refresh state is anchored to the current time rather than a load
      // time.
      context.setRefreshState(pageInfo, new java.util.Date(), true, true);
    }
    else
    {
      // The chart is pinned to the time the URL details were loaded, so refresh reflects that
      // snapshot.
      context.setRefreshState(pageInfo, j2eeUrl.getDetailsLoadTime(pageInfo, context), true, true);
    }

    return (super.prepareData(pageInfo));

  }  //  End of method prepareData(PageInfo pageInfo).


  /**
   *  Return a sub-set of a set of query parameters by removing select
   *  parameters and a sub-set of its tab management parameters.
   *
   *  @param  map                   Map of query parameters.
   *  @param  additionalParameters  Parameters which are always kept, or null.
   *
   *  @return Map of query parameters.
   *
   */
  private Map filterQueryParams(
    Map  map,
    ArrayList  additionalParameters
  )
  {
    //  Create a new Map to filter out the query parameters which should not be
    //  used by the next page navigation.

    Map candidate = new HashMap(23);
    // Keys are cast to String; a non-String key would throw ClassCastException.
    String parameter = null;

    //  Place the parameters into the filter unless they match one of the parameters
    //  which should be excluded.

    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
    {
      Map.Entry entry = (Map.Entry) iterator.next();
      parameter = (String) entry.getKey();

      // A kept name overrides the exclusion list, so passing "invKey" here keeps it.
      if ((additionalParameters != null) && (additionalParameters.contains(parameter)))
      {
        candidate.put(parameter, entry.getValue());
      }
      else
      {
        // The invocation key, the event and the tab-management keys source, state and value are
        // dropped by default; every other parameter is kept.
        if (
             !parameter.equals("invKey") &&
             !parameter.equals("event")  &&
             !parameter.equals("source") &&
             !parameter.equals("state")  &&
             !parameter.equals("value")
           )
        {
          //  This parameter is not to be removed.  Keep it.

          candidate.put(parameter, entry.getValue());
        }
      }
    }

    // A new map is returned and the input map is left unchanged; the values themselves are shared,
    // not copied.
    return (candidate);
  }


  /**
   * Method to get the object which will be used to correlate the charts associated
   * with this page.  These charts will use the URL and URL component to perform
   * correlation.
   * The following correlation rules are used:
   * 1.  The Webapp object key associated with this page's target is the same.
   * 2.  The request URL of the chart request is the same as this page's URL.
   * 3.  The request URL component key of the chart request is the same as this
   *     page's URL component key.
   * 4.  The request URL component type of the chart request is the same as this
   *     page's URL component type.
   *
   * @param  pageInfo   Page information object.
   * @param  webapp     Webapp data object associated with this page.
   * @param  context    Time context object associated with this page.
   *
   * @return Object object which will be used to correlate the charts associated
   *         with this page.
   */
  public Object getCorrelateItem(
    PageInfo          pageInfo,
    Webapp            webapp,
    WebappTimeContext context
  )
  {
    //  Construct a string which will be the correlation object for this page.

    StringBuffer buffer = new StringBuffer();

    // A missing parameter appends "null". The item is url.compKey.compType, for example
    // "/a.1.jdbc"; a dot inside a value can make two different triples produce the same key.
    buffer.append(pageInfo.getQueryParams().get("url"));
    buffer.append(".");
    buffer.append(pageInfo.getQueryParams().get("compKey"));
    buffer.append(".");
    buffer.append(pageInfo.getQueryParams().get("compType"));

    return (buffer.toString());
  }


  /**
   *  Method to obtain the request parameters which are needed
   *  for this correlation provider.
   *  <p>
   *  The following parameter names are used:
   *  <ul>
   *    <li>url
   *    <li>compType
   *    <li>compKey
   *  </ul>
   *
   *  @param  pageInfo   Page information object.
   *  @param  webapp     Webapp data object associated with this page.
   *  @param  context    Time context object associated with this page.
   *
   *  @return An array of <code>String</code> objects.
   *
   */
  public String[] getCorrelateContextParameters(
    PageInfo          pageInfo,
    Webapp            webapp,
    WebappTimeContext context
  )
  {
    // The shared static array is returned; callers must not modify it.
    return (_contextParameters);
  }

  /**
   * Method to obtain the correlation data for this page for one chart. The chart title & subtitles
   * will be initialized from the arguments.
   *
   * @param  pageInfo   Page information object.
   * @param  webapp     Webapp data object associated with this page.
   * @param  context    Time context object associated with this page.
   * @param  subtitle   Subtitle string.
   * @param  refresh    Flag indicating whether the generator may ignore any cache'd
   *                    data and use that returned by the repository.
   *
   *
   * @return Webapp cup chart data object.
   *
   */
  public WebappCorrelateChartData getCorrelateChartData(
    PageInfo          pageInfo,
    Webapp            webapp,
    WebappTimeContext context,
    String            subtitle,
    boolean           refresh
  )
  throws ServletException,
         IOException
  {
    // The values are cast straight to String, so a String[] value here throws ClassCastException,
    // unlike prepareData, which accepts both.
    Map parameterMap = pageInfo.getQueryParams();

    //  Get the invocation parameters from the request.

    String url = URLUtil.decode((String) parameterMap.get("url"));
    String componentKey = URLUtil.decode((String) parameterMap.get("compKey"));
    String componentType = URLUtil.decode((String) parameterMap.get("compType"));

    //  Get the URL component invocation key.

    String invocationKey = WebappURLComponentPerfData.getInvocationKeyProperty(pageInfo);

    //  Obtain the master URL chart data by using the request parameters to obtain the
    //  associated URL & URL component object decorations.

    WebappJ2eeUrl j2eeUrl = webapp.getJ2eeUrl(pageInfo, context, url, refresh);

    WebappJ2eeUrlComponent component = null;

    if (j2eeUrl != null)
    {
      component =
        j2eeUrl.getUrlComponentByKey(pageInfo, componentKey, componentType, context);
    }

    //  Set any page level errors that may have occurred.

    pageInfo.getServletRequest().setAttribute(
      "pageLevelError",
      new WebappPageLevelError(pageInfo, j2eeUrl, component)
    );

    // titleEnabled is always true on this path, while prepareData passes false.
    return (getCorrelateChartData(pageInfo, webapp, component, invocationKey, context, subtitle, true, refresh));

  }  //  End of method getCorrelateChartData().


  /**
   * Method to obtain the correlation data for this page for one chart. The chart title & subtitles
   * will be initialized from the arguments.
   *
   * @param  pageInfo        Page information object.
   * @param  webapp          Webapp data object.
   * @param  component       Webapp URL component data object.
   * @param  invocationKey   URL component performance breakdown invocation key property.
   * @param  context         Time context object associated with this page.
   * @param  subtitle        Subtitle string.
   * @param  titleEnabled    Flag indicating whether the generator may include a title.
   * @param  refresh         Flag indicating whether the generator may ignore any cache'd
   *                         data and use that returned by the repository.
   *
   *
   * @return Webapp cup chart data object.
   *
   */
  public WebappCorrelateChartData getCorrelateChartData(
    PageInfo        pageInfo,
    Webapp          webapp,
    WebappJ2eeUrlComponent  component,
    String          invocationKey,
    WebappTimeContext   context,
    String            subtitle,
    boolean           titleEnabled,
    boolean           refresh
  )
  throws ServletException,
         IOException
  {
    //  Create the URL component chart data object and return it.

    return (
      new WebappURLComponentPerfChartData(
        pageInfo, webapp, context, component,
        invocationKey, this, subtitle, titleEnabled
      )
    );

  }  //  End of method getCorrelateChartData().


  /**
   *  Handler preparePage(); returns no page forward.
   *
   */
  public static final PageForward preparePage(
    PageInfo pageInfo
  )
  throws ServletException,
         IOException
  {
    // Always null, so this never redirects.
    return null;

  }  //  End of preparePage()


  /**
   * Builds the breadcrumb: URL details, then the URL list, then this page, with any range links
   * from addJSPTargetLinks placed ahead of them.
   */
  public Link[] getNavigatorPath(
    PageInfo pageInfo
  )
  {
    //  Get the servlet context and servlet request from the
    //  PageInfo object that was passed in.

    ServletContext servletContext = pageInfo.getServletContext();
    // The getPageInfo maps are cast to HashMap, so another Map type would throw
    // ClassCastException.
    HttpServletRequest servletRequest= pageInfo.getServletRequest();

    //  Get the data that was passed in the query parameters, and put
    //  them in a HashMap called queryParams.

    HashMap queryParams = (HashMap) pageInfo.getQueryParams();

    //  Get the properties from page information.  These properties are
    //  automatically bound to the query parameters.  This handler
    //  declares all of the properties that it needs and makes sure
    //  that they have been initialized.

    HashMap properties = (HashMap) pageInfo.getProperties();

    //  Get the values of the properties.

    String url = (String) queryParams.get("url");
    String urlComponentKey = (String) queryParams.get("compKey");
    // detailBy and selector are defaulted or declared but not used below.
    String detailBy = (String) queryParams.get("detailBy");

    //  If 'detailBy' is null, we default to 'jdbc'

    if (detailBy == null)
    {
      detailBy = "jdbc";
    }

    String selector = null;

    Vector linkVector = new Vector();

    String mode = pageInfo.getFileName();

    //  Declare variables that will be used for the definition of the current
    //  or active location in the navigator path (the topmost element in the
    //  path hierarchy).

    String displayableMode = null;
    String display = null;

    //  Get the current (and cached) version of the WebappJ2eeUrlComponent
    //  that is being browsed.

    WebappJ2eeUrlComponent component = null;
    component = (WebappJ2eeUrlComponent) servletRequest.getAttribute("urlComponent");
    // The raw component key is the fallback label if the component is null or the lookup fails.
    displayableMode = urlComponentKey;

    // Failures are swallowed so the breadcrumb still renders; display may stay null.
    try
    {
      displayableMode = component.getDisplayLabel(pageInfo);
      display = component.getTypeString(pageInfo);
    }
    catch(Exception e)
    {
    }

    //  Create a link for the current page.  We set it up with the
    //  "target" and "type" properties and, when present, "ctxType".
    //  The values are extracted from the "properties" variable.

    Link link = new Link();
    link.setName(mode);

    link.setText(
      WebappURLComponentPerfData.getPageHeader(
        pageInfo,
        display,
        displayableMode,
        true
      )
    );

    // pageParams is built but never attached to the link.
    link.setName(mode);
    HashMap pageParams = new HashMap();
    pageParams.put("url", url);
    pageParams.put("compKey", urlComponentKey);

    String value = (String) properties.get("target");
    link.setProperty("target", value);

    value = (String) properties.get("type");
    link.setProperty("type", value);

    if (properties.get("ctxType") != null)
    {
      value = (String) properties.get("ctxType");
      link.setProperty("ctxType", value);
    }

    //  Link up the chart range navigators which might be available.

    WebappLinkFactory.addJSPTargetLinks(
      servletContext,
      servletRequest,
      link,
      linkVector,
      true,
      mode
    );

    //  The Performance by Details link at the top of the hierarchy.

    Link link2 = new Link();
    link2.setName("webapp/webappURLPerfDetails");
    link2.setText(WebappURLPerfDetailsData.getPageHeader(pageInfo, url, true));

    HashMap pageParams3 = new HashMap();
    pageParams3.put("url", url);

    if (component != null)
    {
      // Carries the component's type so the details page opens on the matching breakdown.
      pageParams3.put("detailBy", component.getType());
    }

    link2.setDestination(HomeUtil.getPageLink("webapp/webappURLPerfDetails", pageInfo, pageParams3));

    linkVector.addElement(link2);

    //  The Performance by List link at the middle level.

    link2 = new Link();
    link2.setName("webapp/webappURLPerfList");

    if (component != null)
    {
      // With no component, this link has no text.
      link2.setText(WebappURLPerfListData.getPageHeader(pageInfo, component.getType()));
    }

    HashMap pageParams2 = new HashMap();
    pageParams2.put("url", url);

    if (component != null)
    {
      String detailByString = component.getType();
      // The list page uses "jdbc" for connection components, so "jdbcConn" maps to "jdbc"; other
      // types pass through unchanged.
      if (component.getType().equals("jdbcConn")) { detailByString = "jdbc"; }
      pageParams2.put("detailBy", detailByString);
    }

    link2.setDestination(HomeUtil.getPageLink("webapp/webappURLPerfList", pageInfo, pageParams2));
    linkVector.addElement(link2);

    // The current page is added last, so it is the deepest element of the path.
    linkVector.addElement(link);

    Link [] returnLinks = new Link[linkVector.size()];
    linkVector.copyInto(returnLinks);

    return (returnLinks);

  }  //  End of method getNavigatorPath().
}
