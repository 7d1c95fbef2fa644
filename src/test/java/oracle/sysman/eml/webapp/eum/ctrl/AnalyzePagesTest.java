package oracle.sysman.eml.webapp.eum.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * A web site's end-user performance analysis after a login: by URL and by visitor domain, over
 * the response times its web servers' agents uploaded.
 */
public class AnalyzePagesTest
{
  @Test
  public void theResponseTimesAreAnalyzedByURLAndByDomain() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'D1', 'mall', 'website')",
      "INSERT INTO mgmt_rt_metrics_raw VALUES (X'D1', SYSDATE, '/mall/', '10.0.0.1', 'a.example', 'web1', 400, 100),"
        + " (X'D1', SYSDATE, '/mall/', '10.0.0.2', 'b.example', 'web1', 800, 300), (X'D1', SYSDATE, '/mall/cart', '10.0.0.1', 'a.example', 'web1', 2000, 900)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    // Analyze with no item chosen
    String page = ConsoleBrowser.text(b.get("webapp/analyze?target=mall&type=website"));
    assertTrue(page, page.contains("The page parameters are not valid: comp1 = null"));
    page = ConsoleBrowser.text(b.get("webapp/analyzeReports?target=mall&type=website&event=startAnalyze&showAllAxis=url"));
    assertEquals(200, b.status);
    assertTrue(page, page.contains("/mall/ 2 0.6 0.8 0.2 0.2 0.3 0.1 /mall/cart 1 2.0"));
    page = ConsoleBrowser.text(b.get("webapp/analyzeReports?target=mall&type=website&event=startAnalyze&showAllAxis=domain"));
    assertTrue(page, page.contains("a.example 2 1.2 2.0 0.8") && page.contains("b.example 1 0.8"));
  }
}
