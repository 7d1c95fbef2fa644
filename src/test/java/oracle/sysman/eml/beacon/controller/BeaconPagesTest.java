package oracle.sysman.eml.beacon.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emd.agent.StandInAgent;
import oracle.sysman.eml.beacon.data.BeaconMetricTables;
import oracle.sysman.eml.beacon.data.BeaconPing;
import oracle.sysman.eml.beacon.data.BeaconRemove;
import oracle.sysman.eml.beacon.data.TargetBeaconsManage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Beacons and their transactions: the pages of a beacon as the console's handlers prepare them.
 */
public class BeaconPagesTest
{
  @BeforeClass
  public static void rows() throws Exception
  {
    ConsolePages.context();
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'B1', 'shop', 'website'), (X'B2', 'bcn1', 'oracle_beacon')",
      "INSERT INTO mgmt_bcn_target VALUES (X'B1', X'B2', 'Y'), (X'B2', X'B2', 'Y')",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type) VALUES (X'BA', X'B2', 'home', 'HTTP'), (X'BB', X'B2', 'gateway', 'PING')",
      "INSERT INTO mgmt_bcn_txn_http VALUES (X'BA', 1, 'http://localhost/shop/')",
      "INSERT INTO mgmt_bcn_txn_ping VALUES (X'BB', 'localhost')"});
  }

  @Test
  public void aBeaconThatAWebSiteUsesIsNotRemoved() throws Exception
  {
    HttpServletRequest req = ConsolePages.handle("monitoring/beacon/beaconRemove", new String[] {
      "target", "bcn1", "type", "oracle_beacon", "returnUrl", "/monitoring/beacon/beaconHomePg"});
    assertNull(req.getAttribute("pageForward"));
    BeaconRemove remove = (BeaconRemove)req.getAttribute("defaultBean");
    assertEquals("true", remove.getShowTgts());
    DataObjectList users = (DataObjectList)remove.getTableData().selectValue(null, "tableKey");
    assertEquals(1, users.getLength());
    assertEquals("shop", users.getItem(0).selectValue(null, "BeaconTargetName"));
  }

  @Test
  public void aWebSitesBeaconsPageSplitsItsBeaconsFromTheOthers() throws Exception
  {
    ConsolePages.sql(new String[] {"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'B3', 'bcn3', 'oracle_beacon')"});
    HttpServletRequest req = ConsolePages.handle("monitoring/beacon/targetBeaconsManage", new String[] {
      "target", "shop", "type", "website", "prevpg", "/monitoring/beacon/beaconHomePg"});
    TargetBeaconsManage manage = (TargetBeaconsManage)req.getAttribute("defaultBean");
    assertEquals(java.util.Arrays.asList(new String[] {"bcn1"}), manage.getTargetBeacons());
    // the other beacons (other tests may add theirs to the console's repository)
    assertTrue(manage.getAllBeacons().contains("bcn3") && !manage.getAllBeacons().contains("bcn1"));
  }

  @Test
  public void aBeaconPingsAHostThroughItsAgent() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/beacon-agent"));
    String emdUrl = agent.start(0);
    try
    {
      ConsolePages.sql(new String[] {"UPDATE mgmt_targets SET emd_url = '" + emdUrl + "' WHERE target_name = 'bcn1'"});
      HttpServletRequest req = ConsolePages.handle("monitoring/beacon/beaconPing", new String[] {
        "target", "bcn1", "type", "oracle_beacon", "hostname", "localhost"});
      TableUIDataSourceImpl result = ((BeaconPing)req.getAttribute("defaultBean")).getResultTbl();
      assertEquals(1, result.getRowCount());
      assertEquals("localhost", result.getDataAt(0, 0));
      assertEquals("12", result.getDataAt(0, 1));
      assertEquals("0", result.getDataAt(0, 3));
    }
    finally
    {
      agent.stop();
    }
  }

  @Test
  public void theAdministrationPageListsTheBeaconsTransactions() throws Exception
  {
    PageInfo info = ConsolePages.pageInfo("monitoring/beacon/beaconAdminPage", new String[] {"target", "bcn1", "type", "oracle_beacon"});
    new BeaconHomepageModel(info).prepareDataByPage(info, HomeUtil.getConnection(info), 3);
    BeaconMetricTables tables = (BeaconMetricTables)info.getServletRequest().getAttribute("beaconMetricTables");
    assertEquals(1, tables.getTgtBcnHTTPRspTbl().getRowCount());
    assertEquals("home", tables.getTgtBcnHTTPRspTbl().getDataAt(0, 1));
    assertEquals(1, tables.getTgtBcnPingTbl().getRowCount());
    assertEquals("gateway", tables.getTgtBcnPingTbl().getDataAt(0, 1));
  }

  @Test
  public void aTransactionIsCheckedThenCreatedByTheRepository() throws Exception
  {
    HttpServletRequest req = ConsolePages.handle("monitoring/beacon/URLtransaction", new String[] {
      "target", "bcn1", "type", "oracle_beacon", "event", "applyCreateURL", "url", "http://localhost/shop/"});
    assertNotNull(((Map)req.getAttribute("errTable")).get("errMsg"));
    // Named, it goes to the repository's transaction package (not in the stand-in database): the
    // status page follows.
    req = ConsolePages.handle("monitoring/beacon/URLtransaction", new String[] {
      "target", "bcn1", "type", "oracle_beacon", "event", "applyCreateURL", "transactionName", "shop",
      "interval", "5", "url", "http://localhost/shop/"});
    assertEquals("monitoring/beacon/transactionDeletionStatus", ((PageForward)req.getAttribute("pageForward")).getPath());
  }
}
