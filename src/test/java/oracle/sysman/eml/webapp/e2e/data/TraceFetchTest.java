package oracle.sysman.eml.webapp.e2e.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import com.sun.net.httpserver.HttpServer;

import oracle.sysman.dms.trace.StandInTraceService;

import org.junit.Test;

/**
 * The playback trace job: fetch a transaction's trace from the application server's performance
 * service, parse it, and merge the browser's timings.
 */
public class TraceFetchTest
{
  @Test
  public void fetchParseAndMerge() throws Exception
  {
    HttpServer server = StandInTraceService.start(new File("src/test/resources/e2e"), 0, "/dmstrace", "oc4jadmin", "welcome1");
    try
    {
      String base = "http://localhost:" + server.getAddress().getPort();
      Vector addresses = new Vector();
      TraceAddress withCred = new TraceAddress(base, "E2E-TXN-0001", "s1");
      withCred.setCredentials(new BasicAuthCredentials("transtrace", "oc4jadmin", "welcome1"));
      addresses.add(withCred);
      addresses.add(new TraceAddress(base, "E2E-TXN-0001", "s1"));
      Vector results = TraceFetch.fetch(addresses);
      assertEquals("ACCESS_ERROR", ((Exception)results.get(1)).getMessage());

      TraceXMLHandler handler = new TraceXMLHandler();
      handler.parseXML((String)results.get(0));
      TraceResults trace = handler.getTraceResults();
      ArrayList browser = new ArrayList();
      browser.add(new BrowserResults("http://shop-host.example:7777/onlineorders/category.jsp", "2300", "1", "0", null));
      trace.setBrowserData(browser);
      trace.computeResponseAgg();

      assertEquals("E2E-TXN-0001", trace.getECID());
      assertEquals(2, trace.getURLList().size());
      assertEquals(880, trace.getTotalEJBTime());
      // main.jsp has no browser timing: its server time (200) counts; category.jsp waited 800 ms
      // beyond its 1500 ms on the server.
      assertEquals(2500, trace.getTotalResponseTime());
      assertEquals(800, trace.getTotalNetworkTime());
      assertEquals(2300, trace.getMaxResponseTime());
      assertTrue(((BrowserResults)browser.get(0)).getIsMerged());
    }
    finally
    {
      server.stop(0);
    }
  }

  @Test
  public void aUrlWithAnAmpersandIsReadWhole() throws Exception
  {
    TraceXMLHandler handler = new TraceXMLHandler();
    handler.parseXML("<?xml version=\"1.0\"?><TraceDataSet><transtrace><trace name=\"E2E-TXN-0002\"><REQUEST>"
      + "<PROPERTY name=\"URI\">http://shop-host.example:7777/onlineorders/cart.jsp?item=7&amp;qty=2</PROPERTY>"
      + "<EVENT action=\"RequestBegin\" time=\"1000\"/><EVENT action=\"RequestEnd\" time=\"1200\"/>"
      + "</REQUEST></trace></transtrace></TraceDataSet>");
    assertEquals("http://shop-host.example:7777/onlineorders/cart.jsp?item=7&qty=2",
      ((URLDataItem)handler.getTraceResults().getURLList().get(0)).getURL());
  }

  @Test
  public void aStatementOfAConnectionNotInTheRequestHasNoDataSource() throws Exception
  {
    TraceXMLHandler handler = new TraceXMLHandler();
    handler.parseXML("<?xml version=\"1.0\"?><TraceDataSet><transtrace><trace name=\"E2E-TXN-0003\"><REQUEST>"
      + "<PROPERTY name=\"URI\">http://shop-host.example:7777/onlineorders/pay.jsp</PROPERTY>"
      + "<EVENT action=\"RequestBegin\" time=\"1000\"/>"
      + "<EVENT action=\"StateValue\" time=\"1001\" sensor=\"JDBC_Connection_Url\" noun=\"c1\" type=\"JDBC_CONNECTION\">orders-db:1521:ord</EVENT>"
      + "<EVENT action=\"PhaseStart\" time=\"1002\" sensor=\"getConnection\" noun=\"c1\" type=\"JDBC_CONNECTION\"/>"
      + "<EVENT action=\"PhaseStop\" time=\"1003\" sensor=\"getConnection\" noun=\"c1\" type=\"JDBC_CONNECTION\"/>"
      + "<EVENT action=\"PhaseStart\" time=\"1010\" sensor=\"Execute\" noun=\"c2/s1\" type=\"JDBC_STATEMENT\"/>"
      + "<EVENT action=\"PhaseStop\" time=\"1020\" sensor=\"Execute\" noun=\"c2/s1\" type=\"JDBC_STATEMENT\"/>"
      + "<EVENT action=\"RequestEnd\" time=\"1200\"/></REQUEST></trace></transtrace></TraceDataSet>");
    URLDataItem url = (URLDataItem)handler.getTraceResults().getURLList().get(0);
    JDBCStatement statement = (JDBCStatement)((ArrayList)url.getJ2EEComponentList(5).get(0)).get(0);
    assertEquals("c2/s1", statement.getName());
    assertEquals(null, statement.getConnDataSource());
  }
}
