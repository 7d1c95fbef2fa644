package oracle.sysman.eml.mntr.client;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** The monitoring pages of application clients and targets after a login. */
public class ClientMonitoringPagesTest
{
  @Test
  public void anApplicationsClientsByGroupSearchedAndOneClientsConfiguration() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_client_config VALUES ('m1mail', 'm1pc1', 'm1ann', '10.91.0.5', '10.91.0', 'm1a.example', 'ORCL', 20, 1000, 2000,"
        + " 512, 100, 40, 'Linux', 'Firefox', SYSDATE), ('m1mail', 'm1pc2', 'm1bob', '10.92.0.7', '10.92.0', 'm1b.example', 'ORCL', 60, 500,"
        + " 3000, 1024, 200, 150, 'Windows', 'Edge', SYSDATE)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("monitoring/client/appLatency?application=m1mail"));
    assertTrue(page, page.contains("10.91.0 20") && page.contains("10.92.0 60") && page.contains("CPUDistDataSource 2000 1 3000 1"));
    String html = b.post("monitoring/client/search", "event", "goSearch", "application", "m1mail", "searchOsUserid", "m1b%");
    page = ConsoleBrowser.text(html);
    assertTrue(page, b.url.contains("client/search") && page.contains("m1pc2 m1bob 10.92.0.7 60 500 3000 1024 25% 150") && !page.contains("m1pc1"));
    page = ConsoleBrowser.text(b.get(ConsoleBrowser.find(html, "href=\"([^\"]*clientOverview[^\"]*)\"").replace("&amp;", "&")));
    assertTrue(page, page.contains("Application: m1mail") && page.contains("SW_OS_NAME Windows") && page.contains("Property_OS_USERID: m1bob"));
  }
}
