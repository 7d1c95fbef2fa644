package oracle.sysman.eml.webapp;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * A web application's home page and its pages after a login: its components and beacons, its
 * availability transaction, its URLs with their call stack, a URL it never served, and the correlate page
 * opened again without a URL and with a metric taken off that it does not show.
 */
public class WebappPagesTest
{
  @Test
  public void aWebApplicationShowsItsComponentsTransactionsAndUrls() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES (X'A401', 'wa24', 'website', 'wah24'),"
        + " (X'A402', 'wah24', 'host', 'wah24'), (X'A403', 'waoc24', 'oc4j', 'wah24'), (X'A404', 'wab24a', 'oracle_beacon', 'wah24'),"
        + " (X'A405', 'wab24b', 'oracle_beacon', 'wah24')",
      "INSERT INTO mgmt_target_memberships VALUES (X'A401', 'wa24', 'website', X'A402', 'wah24', 'host'),"
        + " (X'A401', 'wa24', 'website', X'A403', 'waoc24', 'oc4j')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (X'A401', X'A404', 'Y'), (X'A401', X'A405', 'Y')",
      "INSERT INTO mgmt_target_properties VALUES (X'A401', 'HomePageURL', 'http://localhost/wa/', 'INSTANCE')",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, is_representative) VALUES (X'A406', X'A401', 'pay', 'HTTP', 1),"
        + " (X'A407', X'A401', 'look', 'HTTP', 0)",
      "MERGE INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column) KEY (metric_guid) VALUES ('website', 'http_response', X'A410', 'total_response_time')",
      "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES"
        + " (X'A401', X'A410', 'pay', SYSDATE, 321), (X'A404', X'A410', 'pay', SYSDATE, 987)",
      "INSERT INTO mgmt_current_availability VALUES (X'A401', 1, SYSDATE), (X'A403', 0, SYSDATE), (X'A404', 0, SYSDATE)",
      "INSERT INTO mgmt_e2e_summary_1hour VALUES (X'A403', SYSDATE - 1/24, '/wa/pay.jsp', 12, 6000, 12, 1200, 12, 2400, 0, 0, 2400),"
        + " (X'A403', SYSDATE - 1/24, '/wa/look.jsp', 10, 1000, 10, 500, 10, 500, 0, 0, 0)",
      "INSERT INTO mgmt_e2e_details_1hour VALUES (X'A403', SYSDATE - 1/24, '/wa/pay.jsp', X'A420', X'336D5EBC5436534E61D16E63DDFCA327',"
        + " 'wa', 'PayServlet', 1, 'service', 4, 2000, 400), (X'A403', SYSDATE - 1/24, '/wa/pay.jsp', X'A421', X'A420', 'wa', 'pay.jsp', 2, 'jsp', 4, 1600, 800)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("webapp/webappHomepage?target=wa24&type=website"));
    assertTrue(page, page.contains("http://localhost/wa/") && page.contains("Beacons Down 1") && page.contains("Components Down 1")
      && page.contains("pay") && page.contains("321") && page.contains("wab24a 987"));
    page = ConsoleBrowser.text(b.get("webapp/webappComponents?target=wa24&type=website"));
    assertTrue(page, page.contains("wah24") && page.contains("waoc24"));
    // the slowest URL first
    page = ConsoleBrowser.text(b.get("webapp/webappURLPerf?target=wa24&type=website"));
    assertTrue(page, page.indexOf("/wa/pay.jsp") >= 0 && page.indexOf("/wa/pay.jsp") < page.indexOf("/wa/look.jsp"));
    page = ConsoleBrowser.text(b.get("webapp/webappURLCallStack?target=wa24&type=website&url=/wa/pay.jsp"));
    assertTrue(page, page.contains("PayServlet") && page.contains("pay.jsp"));
    page = ConsoleBrowser.text(b.get("webapp/webappURLPerfDetails?target=wa24&type=website&url=/wa/paj.jsp"));
    assertTrue(page, page.contains("No data for this URL in the selected period."));
  }

  @Test
  public void theCorrelatePageOfNoUrlOpensAgain() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'A430', 'wa25', 'website'), (X'A431', 'waoc25', 'oc4j')",
      "INSERT INTO mgmt_target_memberships VALUES (X'A430', 'wa25', 'website', X'A431', 'waoc25', 'oc4j')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    b.get("webapp/webappURLPerfDetails?target=wa25&type=website&url=/wa/pay.jsp");
    String correlate = "webapp/webappCorrelatePerf?target=wa25&type=website&corrSrc=url";
    b.get(correlate);
    String page = ConsoleBrowser.text(b.get(correlate));
    assertTrue(page, b.status == 200 && page.contains("CatType: COMMON"));
    // a metric taken off that is not on the chart: IO is no default of the common metrics, and
    // all metrics have no defaults
    page = ConsoleBrowser.text(b.get(correlate + "&IO=REMOVE"));
    assertTrue(page, b.status == 200 && page.contains("CatType: COMMON"));
    page = ConsoleBrowser.text(b.get(correlate + "&catType=ALL&CPU=REMOVE"));
    assertTrue(page, b.status == 200 && page.contains("CatType: ALL"));
  }
}
