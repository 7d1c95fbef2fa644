package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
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
import oracle.sysman.eml.webapp.data.WebappPageLevelError;
import oracle.sysman.eml.webapp.data.WebappTimeContext;
import oracle.sysman.eml.webapp.data.WebappURLPerfDetailsChartData;
import oracle.sysman.eml.webapp.data.WebappURLPerfDetailsData;
import oracle.sysman.eml.webapp.data.WebappURLRelatedLinksData;

import org.apache.log4j.Category;

/**
 * Page handler for one URL's performance details; it serves as the correlation provider under the
 * "url" key.
 */
public class WebappURLPerfDetailsHandler extends PageHandler
                                         implements WebappConstants,
                                                    WebappCorrelateChartDataProvider
{
  private static final Category   s_log = Category.getInstance(WebappURLPerfDetailsHandler.class);

  //----------------------------------------------------------------------------------------
  // Class attributes/variables
  //----------------------------------------------------------------------------------------

  private static String[] _properties =
  {
    "target",
    "type",
    "url",
  };

  /**
   * Must match what getCorrelateItem reads.
   */
  private static String[] _contextParameters =
  {
    "url",
  };

  /**
   * The component page registers under "urlComp"; each page uses its own key.
   */
  private static final String URL_PERF_CORRELATE = "url";

  //---------------------------------------------------------------------------
  // Class methods
  //---------------------------------------------------------------------------

  /**
   * Method to get the page header.
   */
  protected String getPageHeader(
    PageInfo pageInfo
  )
  {
    // This cast assumes getQueryParams returns a HashMap and that "url" holds a single String; the
    // value is not decoded here.
    return (
      WebappURLPerfDetailsData.getPageHeader(
        pageInfo,
        (String) ((HashMap) pageInfo.getQueryParams()).get("url"),
        true
      )
    );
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

    //  Fall through to the default event handling.

    return (super.handleEvent(pageInfo));

  }  //  End of method handleEvent().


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
    // The same array also decides which parameters survive in currentFilteredUrl.
    WebappUtil.validateProperties(pageInfo, _properties);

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
    // The result is not used.
    pageInfo.getServletContext();
    final HttpServletRequest servletRequest = pageInfo.getServletRequest();

    //  If the user does not have the necesssary privileges then discontinue processing
    //  and forward to the standard application error page.

    if (!WebappUserPriv.hasViewTargetPriv(pageInfo))
    {
      return (new PageForward("error"));
    }

    //  Set the help topic and register the correlation provider.

    WebappHelpTopics.setHelpTopic(pageInfo, pageInfo.getFileName());

    // Registers the handler instance on each request.
    WebappCorrelationPageHandler.addCorrelateProvider(URL_PERF_CORRELATE, this);

    Map parameterMap = pageInfo.getQueryParams();

    //  Get the refresh flag.

    boolean refreshFlag = WebappTimeContext.isRefreshFlag(pageInfo);

    //  Perform the necessary Repository access via the Webapp object
    //  associated with the page.

    Webapp webapp = Webapp.getWebapp(pageInfo);
    WebappTimeContext context = WebappTimeContext.getTimeContext(pageInfo, webapp);
    // Decoded before lookup, consistent with getCorrelateChartData on this page.
    String urlString = URLUtil.decode((String) parameterMap.get("url"));

    WebappJ2eeUrl j2eeUrl = webapp.getJ2eeUrl(pageInfo, context, urlString, refreshFlag);

    //  Set the URL attribute.

    servletRequest.setAttribute("url", j2eeUrl);

    //  Set the URL display string for the page header.

    servletRequest.setAttribute("urlDisplayString", urlString);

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

    //  Set any page level errors that may have occurred.

    servletRequest.setAttribute(
      "pageLevelError",
      new WebappPageLevelError(pageInfo, j2eeUrl)
    );

    //  Obtain the correlation chart data.

    WebappCorrelateChartData chartData =
      getCorrelateChartData(pageInfo, webapp, j2eeUrl, context, null, false, refreshFlag);

    // 650x225, which is taller than the component page's chart.
    if (chartData != null)
    {
      //  Set the width & height for the chart.

      chartData.setWidth("650");
      // No setSubtitle(null) call here, unlike the component page.
      chartData.setHeight("225");

      //  Set the title visibility.

      chartData.setTitleVisible("false");

      //  Add the chart to the request.

      servletRequest.setAttribute("correlateChartData", chartData);
    }

    //  Create the data object.

    servletRequest.setAttribute(
      "urlPerfDetailsData",
      new WebappURLPerfDetailsData(pageInfo, j2eeUrl, context, this, chartData)
    );

    //  Add the URL navigation attributes to the request.

    WebappUtil.setCurrentUrlAttribute(pageInfo);

    //  Create the current page link for use by the legends of the charts.  This
    //  link is filtered to the page properties.

    pageInfo.getServletRequest().setAttribute(
      "currentFilteredUrl",
      HomeUtil.getPageLink(
        pageInfo.getFileName(), pageInfo,
        WebappUtil.filterQueryParams(parameterMap, _properties)
      )
    );

    //  Create the object to display a list of related URLs.

    pageInfo.getServletRequest().setAttribute(
      "urlRelatedLinksData",
      new WebappURLRelatedLinksData(pageInfo, j2eeUrl, this, chartData)
    );

    //  Set the state of the time context refresh choice.  The chart will be at the original
    //  load time of this data.

    context.setRefreshState(pageInfo, webapp.getUrlLoadedTime(pageInfo), true, true);

    // The refresh state above uses the Webapp's URL load time, not a per-URL time.
    return (super.prepareData(pageInfo));

  }  //  End of method prepareData(PageInfo pageInfo).


  /**
   * Method to get the object which will be used to correlate the charts associated
   * with this page.  These charts will use the URL to perform
   * correlation.
   * The following correlation rules are used:
   * 1.  The Webapp object key associated with this page's target is the same.
   * 2.  The request URL of the chart request is the same as this page's URL.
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
    // The raw, undecoded "url" value, which may be null, is the whole correlation key.
    return (pageInfo.getQueryParams().get("url"));

  }  //  End of method getCorrelateItem().


  /**
   *  Method to obtain the request parameters which are needed
   *  for this correlation provider.
   *  <p>
   *  The following parameter names are used:
   *  <ul>
   *    <li>url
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
    // The shared static array; callers must not modify it.
    return (_contextParameters);

  }  //  End of method getCorrelateContextParameters().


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
    //  Obtain the master URL chart data by using the request parameters to obtain the
    //  associated URL object.

    WebappJ2eeUrl j2eeUrl =
      webapp.getJ2eeUrl(pageInfo, context, URLUtil.decode((String) pageInfo.getQueryParams().get("url")), refresh);

    //  Set any page level errors that may have occurred.

    pageInfo.getServletRequest().setAttribute(
      "pageLevelError",
      new WebappPageLevelError(pageInfo, j2eeUrl)
    );

    // The title is always enabled here, while prepareData passes false.
    return (getCorrelateChartData(pageInfo, webapp, j2eeUrl, context, subtitle, true, refresh));

  }  //  End of method getCorrelateChartData().


  /**
   * Method to obtain the correlation data for this page for one chart. The chart title & subtitles
   * will be initialized from the argument.
   *
   * @param  pageInfo   Page information object.
   * @param  webapp     Webapp data object associated with this page.
   * @param  j2eeUrl    Webapp URL data object.
   * @param  context    Time context object associated with this page.
   * @param  subtitle   Subtitle string.
   * @param  titleFlag  Boolean flag indicating whether the chart will include a title.
   * @param  refresh    Flag indicating whether the generator may ignore any cache'd
   *                    data and use that returned by the repository.
   *
   * @return Webapp cup chart data object.
   *
   */
  public WebappCorrelateChartData getCorrelateChartData(
    PageInfo            pageInfo,
    Webapp              webapp,
    WebappJ2eeUrl    j2eeUrl,
    WebappTimeContext   context,
    String              subtitle,
    boolean             titleFlag,
    boolean             refresh
  )
  throws ServletException,
         IOException
  {
    //  Create the summary chart data object and return it.

    return (new WebappURLPerfDetailsChartData(pageInfo, webapp, context, j2eeUrl, this, subtitle, titleFlag));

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
    // Always null.
    return null;

  }  //  End of preparePage()

  /**
   *  Return a sub-set of a set of query parameters by removing the
   *  "detailBy" parameter.
   *
   *  @param  map  Map of query parameters.
   *
   *  @return Map of query parameters.
   *
   */
  private Map filterQueryParams(
    Map  map
  )
  {
    //  Create a new Map to filter out the query parameters which should not be
    //  used by the next page navigation.

    Map candidate = new HashMap(23);
    // Keys are cast to String.
    String parameter = null;

    //  Place the parameters into the filter unless they match one of the parameters
    //  which should be excluded.

    for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
    {
      Map.Entry entry = (Map.Entry) iterator.next();
      parameter = (String) entry.getKey();

      // Drops only "detailBy"; the method is private and is not called in the shown code.
      if (!parameter.equals("detailBy"))
      {
        candidate.put(parameter, entry.getValue());
      }
    }

    // Returns a new map; the values are shared.
    return (candidate);
  }


  /**
   * Range navigator links come first, followed by this page's link as the last element.
   */
  public Link[] getNavigatorPath(
    PageInfo pageInfo
  )
  {
    //  Get the servlet context and servlet request from the
    //  PageInfo object that was passed in.

    ServletContext servletContext = pageInfo.getServletContext();
    // The query and property maps are cast to HashMap below.
    HttpServletRequest servletRequest = pageInfo.getServletRequest();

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
    // detailBy and selector are not used below.
    String detailBy = (String) queryParams.get("detailBy");

    //  If 'detailBy' is null, we default to 'jdbc'

    if (detailBy == null)
    {
      detailBy = "jdbc";
    }

    String selector = null;

    Vector linkVector = new Vector();

    String name = pageInfo.getFileName();

    //  Create a link for the current page.  We set it up with the
    //  "target" and "type" properties and, when present, "ctxType".
    //  The values are extracted from the "properties" variable.

    Link link = new Link();
    link.setName(name);

    link.setText(
      WebappURLPerfDetailsData.getPageHeader(pageInfo, url, true)
    );

    // pageParams is built but never set on the link.
    link.setName(name);
    HashMap pageParams = new HashMap();
    pageParams.put("url", url);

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
      name
    );

    // Added last, making it the deepest breadcrumb element.
    linkVector.addElement(link);

    Link [] returnLinks = new Link[linkVector.size()];
    linkVector.copyInto(returnLinks);

    return (returnLinks);

  }  //  End of method getNavigatorPath().
}
