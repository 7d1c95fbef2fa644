package oracle.sysman.eml.webapp.e2e.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import com.sun.net.httpserver.HttpServer;

import oracle.sysman.dms.trace.StandInTraceService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.ConsolePages;
import oracle.sysman.eml.webapp.e2e.data.IASDMSLoginPageData;
import oracle.sysman.eml.webapp.e2e.data.TraceResultsOverview;

import org.junit.Test;

/**
 * End-to-end trace of a played back transaction: the beacon's timings are posted, the console asks
 * for the application server's credentials, then fetches the server's trace and shows both.
 */
public class TracePagesTest
{
  @Test
  public void postedTimingsAndTheServersTraceAreShownTogether() throws Exception
  {
    ConsolePages.start();
    HttpServer server = StandInTraceService.start(new File("src/test/resources/e2e"), 0, "/dmstrace", "oc4jadmin", "welcome1");
    try
    {
      String base = "http://localhost:" + server.getAddress().getPort();
      // The beacon posts its record as one form field, to the page of the web application.
      HttpServletRequest req = ConsolePages.handle("webapp/e2e/trace/postresults", new String[] {
        "target", "shop", "type", "website", "pbPostData",
        "src=trc&error=0&name=order&target=shop&type=website&ecid=E2E-TXN-0001&nsteps=1"
        + "&url0=http://shop-host.example:7777/onlineorders/category.jsp&rt0=2300&mod0=1&rm0=0&njsid=1&fj0=s1&bu0=" + base});
      assertNotNull(req.getAttribute("iasdmsCredsData"));

      req = ConsolePages.handle("webapp/e2e/trace/iasdmsloginpage", new String[] {
        "event", "ok", "txnName", "order", "ecid", "E2E-TXN-0001", "numDMSLoginReq", "1",
        IASDMSLoginPageData.getBaseUrlParamName(0), base, IASDMSLoginPageData.getRealmParamName(0), "transtrace",
        IASDMSLoginPageData.getUsernameParamName(0), "oc4jadmin", IASDMSLoginPageData.getPasswordParamName(0), "welcome1"});
      PageForward forward = (PageForward)req.getAttribute("pageForward");
      assertEquals("webapp/e2e/trace/mainresults", forward.getPath());

      PageInfo info = ConsolePages.pageInfo(forward.getPath(), new String[0]);
      info.getQueryParams().putAll(forward.getForwardQueryParams());
      info.getProperties().putAll(forward.getForwardProperties());
      new TraceController().handleRequest(info.getPath(), info.getProperties(), info.getQueryParams(), ConsolePages.ctx,
                                          info.getServletRequest(), info.getServletResponse());
      TraceResultsOverview results = (TraceResultsOverview)info.getServletRequest().getAttribute("e2ePlaybackData");
      assertEquals("E2E-TXN-0001", results.getTraceResults().getECID());
      assertEquals("2", results.getNumberOfUrls());
      assertEquals(2500, results.getTraceResults().getTotalResponseTime());
    }
    finally
    {
      server.stop(0);
    }
  }
}
