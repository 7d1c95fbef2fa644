/*
 * Backs the page that shows a web application's components. prepareData stores a
 * WebappComponentData as "componentData", then has the performance and availability handlers fill
 * their own request attributes. Both are called with useDefault set, so a query with no type or
 * host filter still shows a default type. Finally it records a refresh state stamped with the
 * current time.
 */
package oracle.sysman.eml.webapp.controller;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.data.Webapp;
import oracle.sysman.eml.webapp.data.WebappComponentData;
import oracle.sysman.eml.webapp.data.WebappTimeContext;

import org.apache.log4j.Category;

public class WebappComponentsHandler extends PageHandler implements WebappConstants {
  private static final Category s_log = Category
      .getInstance(WebappComponentsHandler.class);

  public WebappComponentsHandler() {
  }

  protected String getPageHeader(PageInfo pageinfo) {
    return "Web Application Components";
  }

  protected PageForward handleEvent(PageInfo pageinfo) throws ServletException, IOException {
    String event = pageinfo.getServletRequest().getParameter("event");
    return super.handleEvent(pageinfo);
  }

  protected PageForward validate(PageInfo pageinfo) throws IOException, ServletException {
    return super.validate(pageinfo);
  }

  public final PageForward prepareData(PageInfo pageinfo) throws ServletException, IOException {
    Webapp webapp = Webapp.getWebapp(pageinfo);
    WebappTimeContext webapptimecontext = WebappTimeContext.getTimeContext(pageinfo, webapp);
    pageinfo.getServletRequest().setAttribute("componentData",
        new WebappComponentData(pageinfo, webapp));
    // Performance data is prepared before availability data. The performance handler may write a
    // default memType into the map returned by getQueryParams before the availability handler
    // reads the query parameters.
    WebappComponentPerfHandler.getHandler().prepareComponentPerformanceData(pageinfo, webapp,
        webapptimecontext, true);
    WebappComponentAvailHandler.getHandler().prepareComponentAvailabilityData(pageinfo, webapp,
        webapptimecontext, true);
    // The refresh time is taken as now, since this page has no data load time of its own to
    // report.
    webapptimecontext.setRefreshState(pageinfo, new Date(), false, true);
    return super.prepareData(pageinfo);
  }

  public static final PageForward preparePage(PageInfo pageinfo) throws ServletException,
      IOException {
    return null;
  }
}
