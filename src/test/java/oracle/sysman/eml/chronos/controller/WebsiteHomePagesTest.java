package oracle.sysman.eml.chronos.controller;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * A web site after a login: its overview with its availability transaction, its system
 * components, its transactions, its availability definition refused without a beacon, its regions;
 * a beacon being removed left out of the availability definition.
 */
public class WebsiteHomePagesTest
{
  @Test
  public void aWebSiteShowsItsTransactionsAndAsksForABeacon() throws Exception
  {
    String site = "HASH('MD5', 'website;ws25')";
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (" + site + ", 'ws25', 'website'),"
        + " (X'A502', 'ws25h', 'host'), (X'A503', 'ws25b', 'oracle_beacon')",
      "INSERT INTO mgmt_target_memberships VALUES (" + site + ", 'ws25', 'website', X'A502', 'ws25h', 'host')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (" + site + ", X'A503', 'Y')",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, is_representative) VALUES (X'A506', " + site
        + ", 'order', 'HTTP', 1), (X'A507', " + site + ", 'search', 'HTTP', 0)",
      "MERGE INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column) KEY (metric_guid) VALUES ('website', 'http_response', X'A510', 'total_response_time')",
      "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES (" + site
        + ", X'A510', 'order', SYSDATE, 555)",
      "INSERT INTO mgmt_rt_regions (region_guid, target_guid, region_name) VALUES (X'A520', " + site + ", 'North25'), (X'A521', " + site
        + ", 'South25')",
      "INSERT INTO mgmt_rt_region_entries (id, domain) VALUES (9520, 'n25.example'), (9521, 's25.example')",
      "INSERT INTO mgmt_rt_region_mapping VALUES (X'A520', 9520), (X'A521', 9521)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("monitoring/website/websiteOverview?target=ws25&type=website"));
    assertTrue(page, page.contains("TxnName: order") && page.contains("Local 555") && page.contains("ws25b"));
    page = ConsoleBrowser.text(b.get("monitoring/website/systemComponents?target=ws25&type=website"));
    assertTrue(page, page.contains("ws25h"));
    page = ConsoleBrowser.text(b.get("monitoring/website/txn/manageTransactions?target=ws25&type=website&event=doLoad"));
    assertTrue(page, page.indexOf(" order ") > 0 && page.indexOf(" order ") < page.indexOf(" search "));
    page = ConsoleBrowser.text(b.post("monitoring/website/defineAvailability?target=ws25&type=website", "event", "apply",
      "availabilityTable:length", "1"));
    assertTrue(page, page.contains("errMsg: Select one beacon"));
    // its regions: one removed
    String regions = "monitoring/regionmain$target=ws25$type=website";
    page = b.get(regions);
    String row = ConsoleBrowser.find(page, "name=\"RegionTable:RegionId:(\\d+)\" value=\"A521\"");
    page = ConsoleBrowser.text(b.post(regions, "event", "deleteregion", "RegionTable:selected", row, "RegionTable:RegionId:" + row, "A521"));
    assertTrue(page, page.contains("Remove the region South25?"));
    page = ConsoleBrowser.text(b.post("monitoring/regiondeletewarn$target=ws25$type=website", "event", "Yes", "RegionId", "A521"));
    assertTrue(page, page.contains("North25") && !page.contains("South25"));
  }

  @Test
  public void aBeaconBeingRemovedIsLeftOutOfTheAvailabilityDefinition() throws Exception
  {
    String site = "HASH('MD5', 'website;ws28')";
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (" + site + ", 'ws28', 'website'),"
        + " (X'A801', 'ws28a', 'oracle_beacon'), (X'A802', 'ws28b', 'oracle_beacon')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail, is_removing) VALUES (" + site
        + ", X'A801', 'N', 'Y'), (" + site + ", X'A802', 'Y', 'N')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("monitoring/website/defineAvailability?target=ws28&type=website"));
    assertTrue(page, page.contains("ws28b") && !page.contains("ws28a"));
  }
}
