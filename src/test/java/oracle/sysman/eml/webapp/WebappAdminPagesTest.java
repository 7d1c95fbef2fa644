package oracle.sysman.eml.webapp;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * A web site viewed from the web sites' list, and a web application's beacons with their
 * availability.
 */
public class WebappAdminPagesTest
{
  @Test
  public void aWebSiteIsViewedWithItsPropertiesComponentsAndAgent() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
        + " (X'7A2001', 'w2site', 'website', 'w2host', 'http://w2host:1830/emd/main/'), (X'7A2002', 'w2host', 'host', 'w2host', NULL),"
        + " (X'7A2003', 'w2oc4j', 'oc4j', 'w2host', NULL)",
      "INSERT INTO mgmt_target_memberships VALUES (X'7A2001', 'w2site', 'website', X'7A2002', 'w2host', 'host'),"
        + " (X'7A2001', 'w2site', 'website', X'7A2003', 'w2oc4j', 'oc4j')",
      "INSERT INTO mgmt_target_properties VALUES (X'7A2001', 'HomePageURL', 'http://w2host/shop/', 'INSTANCE'),"
        + " (X'7A2001', 'proxyHost', 'w2proxy', 'INSTANCE')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.post("webapp/admin/websiteMain", "event", "view"));
    assertTrue(page, page.contains("Select an item first."));
    String row = ConsoleBrowser.find(b.get("webapp/admin/websiteMain"), "name=\"WebsiteTargetTable:WebsiteTargetNameId:(\\d+)\" value=\"w2site\"");
    page = ConsoleBrowser.text(b.post("webapp/admin/websiteMain", "event", "view", "WebsiteTargetTable:selected", row,
      "WebsiteTargetTable:WebsiteTargetNameId:" + row, "w2site"));
    assertTrue(page, page.contains("Homepage URL http://w2host/shop/ Proxy Host w2proxy") && page.contains("oc4j w2oc4j host w2host")
      && page.contains("http://w2host:1830/emd/main/ w2host"));
  }

  @Test
  public void aWebApplicationsBeaconsAreListedWithTheirAvailability() throws Exception
  {
    ConsolePages.sql(new String[] {
      // a web site's GUID is as the console computes it
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HASH('MD5', STRINGTOUTF8('website;w2shop')), 'w2shop', 'website'),"
        + " (X'7A2012', 'w2bcna', 'oracle_beacon'), (X'7A2013', 'w2bcnb', 'oracle_beacon')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) SELECT target_guid, X'7A2012', 'Y' FROM mgmt_targets"
        + " WHERE target_name = 'w2shop' UNION ALL SELECT target_guid, X'7A2013', 'N' FROM mgmt_targets WHERE target_name = 'w2shop'",
      "INSERT INTO mgmt_current_availability VALUES (X'7A2012', 1, SYSDATE), (X'7A2013', 0, SYSDATE)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String html = b.get("webapp/manageBeacons?target=w2shop&type=website");
    String page = ConsoleBrowser.text(html);
    assertTrue(page, page.contains("Local No In Sync w2bcna Yes In Sync w2bcnb No In Sync"));
    assertTrue(html, html.contains("/em/console/monitoring/beacon/beaconHomePg?type=oracle_beacon&target=w2bcna\"")
      && html.indexOf("up_active.gif") < html.indexOf("down_active.gif"));
    page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconHomePg?type=oracle_beacon&target=w2bcna"));
    assertTrue(page, page.contains("Beacon: w2bcna Status: Up"));
  }
}
