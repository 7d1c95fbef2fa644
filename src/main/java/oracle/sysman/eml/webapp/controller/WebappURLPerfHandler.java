package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappUtil;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappTimeContext;
import oracle.sysman.eml.webapp.data.WebappURLPerfData;
import oracle.sysman.eml.webapp.data.WebappURLRelatedLinksData;

import org.apache.log4j.Category;

/**
 * Class WebappURLPerfHandler
 */
public class WebappURLPerfHandler extends PageHandler implements WebappConstants
{
  private final static Category s_log = Category.getInstance(WebappURLPerfHandler.class);

  private static final String URL_PERF_DATA = "urlPerfData";

  protected String getPageHeader(PageInfo pageInfo)
  {
    return "App Server Performance";
  }

  /**
   * Processes trigger events. Called prior to validate() and prepareData().
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The value is read and discarded; event handling is left to the superclass.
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
    //If there is some custom validation that must be done before the Page's data is rendered,
    //this is where that validation logic would go.
    return super.validate(pageInfo);
  }

  /**
   * Lets the page get the data it needs to display itself.
   */
  public final PageForward prepareData(PageInfo pageInfo)
    throws javax.servlet.ServletException, java.io.IOException
  {
    //First, determine if the page is being refreshed
    boolean isRefreshFlag = WebappTimeContext.isRefreshFlag(pageInfo);

    //Get the Webapp object for this page instance.
    Webapp webapp = Webapp.getWebapp(pageInfo);

    //Get the WebappTimeContext object for this page instance. This object
    //manages the timestamps related activity by this page instance.
    WebappTimeContext timeContext = WebappTimeContext.getTimeContext(pageInfo, webapp);

    //Get the WebappURLPerfData object for this page instance.
    WebappURLPerfData urlPerfData = new WebappURLPerfData(pageInfo, webapp, timeContext, isRefreshFlag);
    // The page template reads this attribute name; renaming the constant breaks the lookup unless
    // the page changes too.
    pageInfo.getServletRequest().setAttribute(URL_PERF_DATA, urlPerfData);

    Map queryParams = pageInfo.getQueryParams();

    //Make the current URL available to other pages
    WebappUtil.setCurrentUrlAttribute(pageInfo);

    //set the filtered URL without the detailBy parameter
    pageInfo.getServletRequest().setAttribute("currentFilteredUrl",
      HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, filterQueryParams(queryParams, null)));

    //set the filtered URL; the difference with this line and the previous one
    //is that this line retains the current detailBy parameter
    pageInfo.getServletRequest().setAttribute("currentFilteredUrlWithBy",
      HomeUtil.getPageLink(pageInfo.getFileName(), pageInfo, filterQueryParams(queryParams, "detailBy")));

    //Get the WebappURLRelatedLinksData for this page instance.
    WebappURLRelatedLinksData urlRelatedData = new WebappURLRelatedLinksData(pageInfo, webapp);
    pageInfo.getServletRequest().setAttribute("urlRelatedLinksData", urlRelatedData);

    //set the global refresh state
    timeContext.setRefreshState(pageInfo, webapp.getUrlLoadedTime(pageInfo), true, true);
    return super.prepareData(pageInfo);
  }

  /**
   * Returns a new map and leaves queryParams untouched; detailBy, event, source, state and value
   * are dropped unless named as paramToRetain. With a null paramToRetain, key.equals(null) is
   * false, so all five go. Keys must be non-null Strings or the cast or equals call fails.
   */
  private Map filterQueryParams(Map queryParams, String paramToRetain)
  {
    Map retMap = new HashMap(23);
    Iterator iter = queryParams.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = (String) entry.getKey();
      // Checked before the exclusion list so a retained name survives even when it is one of the
      // excluded five, e.g. "detailBy" kept for currentFilteredUrlWithBy.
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
   * Always returns null.
   */
  public static final PageForward preparePage(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Static, so it does not override any instance hook; callers receive no forward.
    return null;
  }
}
