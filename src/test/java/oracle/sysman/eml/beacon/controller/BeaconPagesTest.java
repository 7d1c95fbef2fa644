package oracle.sysman.eml.beacon.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emd.agent.StandInAgent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A beacon's pages after a login: its removal and a web site's beacons, its transactions, and the
 * ping it runs through its agent.
 */
public class BeaconPagesTest
{
  @BeforeClass
  public static void rows() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'B1', 'shop', 'website'), (X'B2', 'bcn1', 'oracle_beacon'), (X'B3', 'bcn3', 'oracle_beacon')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (X'B1', X'B2', 'Y'), (X'B2', X'B2', 'Y')"});
  }

  @Test
  public void aBeaconThatAWebSiteUsesStaysAndTheWebSiteListsItsBeacons() throws Exception
  {
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconRemove?target=bcn1&type=oracle_beacon&returnUrl=/monitoring/beacon/beaconHomePg"));
    assertEquals(200, b.status);
    assertTrue(page, page.contains("The beacon could not be removed.") && page.contains("shop"));
    page = b.get("monitoring/beacon/targetBeaconsManage?target=shop&type=website&prevpg=/monitoring/beacon/beaconHomePg");
    assertTrue(page, page.contains("<td><div>bcn1</div></td>") && page.contains("<div>bcn3</div>"));
    // A transaction without its name is refused.
    page = ConsoleBrowser.text(b.post("monitoring/beacon/URLtransaction?target=bcn1&type=oracle_beacon",
      "event", "applyCreateURL", "mode", "create", "transactionName", "", "url", "http://localhost/shop/", "interval", "5"));
    assertTrue(page, page.contains("Enter a name."));
  }

  @Test
  public void aBeaconPingsAHostThroughItsAgent() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/beacon-agent"));
    String emdUrl = agent.start(0);
    try
    {
      ConsolePages.sql(new String[] {"UPDATE mgmt_targets SET emd_url = '" + emdUrl + "' WHERE target_name = 'bcn1'"});
      ConsoleBrowser b = ConsoleBrowser.login();
      String page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconPing?target=bcn1&type=oracle_beacon&hostname=localhost"));
      assertEquals(200, b.status);
      assertTrue(page, page.contains("localhost 12 Reachable 0"));
    }
    finally
    {
      agent.stop();
    }
  }
}
