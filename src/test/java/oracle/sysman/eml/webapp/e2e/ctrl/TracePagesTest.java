package oracle.sysman.eml.webapp.e2e.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import com.sun.net.httpserver.HttpServer;

import oracle.sysman.dms.trace.StandInTraceService;
import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.eml.webapp.e2e.data.J2EECompTraceDetails;
import oracle.sysman.eml.webapp.e2e.data.TraceResultDetails;
import oracle.sysman.eml.webapp.e2e.data.TraceResultsOverview;

import org.junit.Test;

/**
 * End-to-end trace of a played back transaction: the beacon's timings are posted, the console asks
 * for the application server's credentials, then fetches the server's trace and shows both, its
 * calls by kind and each URL's call tree.
 */
public class TracePagesTest
{
  @Test
  public void postedTimingsAndTheServersTraceAreShownTogether() throws Exception
  {
    HttpServer server = StandInTraceService.start(new File("src/test/resources/e2e"), 0, "/dmstrace", "oc4jadmin", "welcome1");
    try
    {
      String base = "http://localhost:" + server.getAddress().getPort();
      ConsoleBrowser b = ConsoleBrowser.login();
      // The beacon posts its record as one form field, to the page of the web application.
      String page = b.post("webapp/e2e/trace/postresults", "target", "shop", "type", "website", "pbPostData",
        "src=trc&error=0&name=order&target=shop&type=website&ecid=E2E-TXN-0001&nsteps=1"
        + "&url0=http://shop-host.example:7777/onlineorders/category.jsp&rt0=2300&mod0=1&rm0=0&njsid=1&fj0=s1&bu0=" + base);
      assertTrue(page, page.contains("name=\"username0\""));
      page = ConsoleBrowser.text(b.post("webapp/e2e/trace/iasdmsloginpage", "event", "ok", "txnName", "order",
        "ecid", "E2E-TXN-0001", "numDMSLoginReq", "1", "baseUrl0", base, "realm0", "transtrace",
        "username0", "oc4jadmin", "password0", "welcome1"));
      assertTrue(page, page.contains("ECID E2E-TXN-0001 URLs 2 Total response time (ms) 2500"));
      assertTrue(page, page.contains("2 .../onlineorders/category.jsp 1500 0 800 0"));
      // the server's EJB calls, and a URL's call tree
      page = ConsoleBrowser.text(b.get("webapp/e2e/trace/tracedetails?ecid=E2E-TXN-0001&type=website&j2eecomp=ejb&txnName=order&target=shop"));
      assertTrue(page, page.contains("CartBean"));
      page = ConsoleBrowser.text(b.get("webapp/e2e/trace/tracetree?ecid=E2E-TXN-0001&urlIndex=0&type=website&target=shop&txnName=order"));
      assertTrue(page, page.contains("CartBean; OC4J_EJB; Node=80;Total=80"));
    }
    finally
    {
      server.stop(0);
    }
  }

  /** The transaction name a trace's data is given is its name, whatever it had before. */
  @Test
  public void aTransactionNameSetReplacesTheOneBefore() throws Exception
  {
    HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { HttpServletRequest.class }, (proxy, method, args) -> "getLocale".equals(method.getName()) ? Locale.US : null);
    TraceResultsOverview overview = new TraceResultsOverview(request);
    overview.setTxnName("order");
    assertEquals("order", overview.getTxnName());
    overview.setTxnName("pay");
    assertEquals("pay", overview.getTxnName());
    // a URL's details and a component's, made with the name
    TraceResultDetails details = new TraceResultDetails(request, "order", null, TraceResultDetails.EJB_DETAIL, null, 0);
    details.setTxnName("pay");
    ArrayList rows = new ArrayList();
    rows.add(new ArrayList());
    J2EECompTraceDetails comp = new J2EECompTraceDetails("order", request, null, null, 0, 0, 0, 0, rows, 0);
    comp.setTxnName("pay");
    assertEquals("pay pay", details.getTxnName() + " " + comp.getTxnName());
  }
}
