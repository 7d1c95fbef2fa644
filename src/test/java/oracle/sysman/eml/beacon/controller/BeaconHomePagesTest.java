package oracle.sysman.eml.beacon.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * A beacon's home page after a login: its properties, the transactions it runs with their
 * response times, the web sites it watches; a beacon that is not there; its interactive page
 * with nothing chosen.
 */
public class BeaconHomePagesTest
{
  @Test
  public void aBeaconShowsItsTransactionsAndWebSites() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'A601', 'bs26', 'website'), (X'A602', 'bs26b', 'website'),"
        + " (X'A603', 'bb26', 'oracle_beacon')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (X'A601', X'A603', 'Y'), (X'A602', X'A603', 'N')",
      "INSERT INTO mgmt_target_properties VALUES (X'A603', 'ProxyHost', 'proxy26', 'INSTANCE')",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type) VALUES (X'A606', X'A601', 'login26', 'HTTP'), (X'A607', X'A602', 'home26', 'HTTP')",
      "INSERT INTO mgmt_bcn_txn_http VALUES (X'A606', 1, 'http://localhost/bs26/login'), (X'A607', 1, 'http://localhost/bs26b/')",
      "MERGE INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column) KEY (metric_guid) VALUES ('oracle_beacon', 'http_response', X'A610', 'avg_response_time')",
      "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES (X'A603', X'A610', 'login26', SYSDATE, 432)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconHomePg?target=bb26&type=oracle_beacon"));
    assertTrue(page, page.contains("ProxyHostVal: proxy26"));
    page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconPerfPage?target=bb26&type=oracle_beacon"));
    assertTrue(page, page.contains("http://localhost/bs26/login login26 432.0") && page.contains("home26"));
    page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconWebsitesPage?target=bb26&type=oracle_beacon"));
    assertTrue(page, page.contains("bs26 ") && page.contains("bs26b"));
    page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconWebsitesPage?target=bb27&type=oracle_beacon"));
    assertTrue(page, page.contains("Error: true"));
  }

  @Test
  public void aBeaconsInteractivePageOpensWithoutAChoice() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'B29601', 'bb29', 'oracle_beacon')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    b.get("monitoring/beacon/beaconHomePage?target=bb29&type=oracle_beacon");
    assertEquals(200, b.status);
  }
}
