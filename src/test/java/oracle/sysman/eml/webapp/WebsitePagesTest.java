package oracle.sysman.eml.webapp;

import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emd.agent.StandInAgent;

import org.junit.Test;

/**
 * Web site and beacon pages after a login: watch list URL removal, transactions (view, settings,
 * removal, create wizard), a web site's beacons changed, a beacon's tests through its agent,
 * its host transactions, a web site's lock and a transaction's playback; collections sent to the
 * stand-in agent (a web site made, beacons added, a host transaction, monitoring started, settings); a web site's components changed and
 * its removal taken off its agent; a region's domains.
 */
public class WebsitePagesTest
{
  @Test
  public void aWatchListURLIsRemovedAfterItsConfirmation() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HASH('MD5', 'website;wsite1'), 'wsite1', 'website')",
      "INSERT INTO mgmt_target_properties VALUES (HASH('MD5', 'website;wsite1'), 'HomePageURL', 'http://localhost/w1/', 'INSTANCE')",
      "INSERT INTO mgmt_rt_urls (url_guid, target_guid, display_name, url_filename) VALUES (X'C701', HASH('MD5', 'website;wsite1'), 'wcart', '/w1/cart'),"
        + " (X'C702', HASH('MD5', 'website;wsite1'), 'wpay', '/w1/pay')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String list = "monitoring/watchlistmain$target=wsite1$type=website";
    String page = b.get(list);
    String row = ConsoleBrowser.find(page, "name=\"WatchListTable:WLIId:(\\d+)\" value=\"C702\"");
    String target = ConsoleBrowser.find(page, "name=\"TargetId\" value=\"(\\w+)\"");
    page = b.post(list, "event", "deletewatchlistitem", "WatchListTable:selected", row, "WatchListTable:WLIId:" + row, "C702", "TargetId", target);
    assertTrue(ConsoleBrowser.text(page), ConsoleBrowser.text(page).contains("wpay?"));
    page = ConsoleBrowser.text(b.post("monitoring/wlistdeletewarn$target=wsite1$type=website", "event", "Yes", "WLIId", "C702",
      "TargetId", ConsoleBrowser.find(page, "name=\"TargetId\" value=\"(\\w+)\"")));
    assertTrue(page, page.contains("wcart") && !page.contains("wpay"));
  }

  @Test
  public void aTransactionIsViewedStoppedAndAnotherMadeRepresentativeAndRemoved() throws Exception
  {
    String site = "HASH('MD5', 'website;wsite2')";
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (" + site + ", 'wsite2', 'website', 'http://localhost:9/emd/main/')",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, is_representative, collection_interval) VALUES"
        + " (X'C711', " + site + ", 'wbuy', 'HTTP', 1, '5'), (X'C712', " + site + ", 'wfind', 'HTTP', 0, '10')",
      "INSERT INTO mgmt_bcn_txn_steps VALUES (X'C711', 1, ARRAY['C711', '1', 'http://localhost/w2/buy', 'G', NULL,"
        + " NULL, NULL, 'N', NULL, NULL, NULL, NULL]), (X'C712', 1, ARRAY['C712', '1', 'http://localhost/w2/find',"
        + " 'G', NULL, NULL, NULL, 'N', NULL, NULL, NULL, NULL])",
      "INSERT INTO mgmt_bcn_txn_threshold VALUES (X'C711', 'http_response', 'avg_response_time', '2000', '0', '4000'),"
        + " (X'C711', 'http_response', 'max_response_time', '3000', '0', '7000')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String txns = "monitoring/website/txn/manageTransactions?target=wsite2&type=website";
    String page = ConsoleBrowser.text(b.post(txns, "event", "View", "txnId", "C711"));
    assertTrue(page, page.contains("Name: wbuy") && page.contains("Maximum response time critical threshold (ms) 7.0"));
    page = ConsoleBrowser.text(b.post(txns, "event", "manageSettings", "TransactionsTable:selected", "0", "TransactionsTable:TblForm:0", "C711"));
    assertTrue(page, page.contains("wbuy: Manage Transaction Settings") && page.contains("maximumResponseTimeCriticalThreshold0, value=7.0"));
    page = ConsoleBrowser.text(b.post(txns, "event", "setRepTxn", "transactionGuid", "C712"));
    assertTrue(page, page.contains("RepTxnTblIndex: 1"));
    page = b.post(txns, "event", "confirm_before_remove", "TransactionsTable:selected", "0", "TransactionsTable:TblForm:0", "C712",
      "TransactionsTable:TxNameForm:0", "wfind");
    assertTrue(ConsoleBrowser.text(page), ConsoleBrowser.text(page).contains("Remove transaction wfind?"));
    page = ConsoleBrowser.text(b.post(txns, "event", "remove", "transactionGuid", ConsoleBrowser.find(page, "name=\"transactionGuid\" value=\"(\\w+)\"")));
    assertTrue(page, page.contains("Delete Transaction") && page.contains("Local"));
    page = ConsoleBrowser.text(b.get(txns + "&event=doLoad"));
    assertTrue(page, page.contains("wbuy") && !page.contains("wfind"));
    // the web site's agent is not reached: wbuy stays stopping
    page = ConsoleBrowser.text(b.post(txns, "event", "stopMonitor", "transactionGuid", "C711"));
    assertTrue(page, page.contains("Stop Monitoring Transaction"));
    page = ConsoleBrowser.text(b.get(txns + "&event=doLoad"));
    assertTrue(page, page.contains("Stopping"));
  }

  @Test
  public void aTransactionIsMadeThroughTheWizard() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HASH('MD5', 'website;wsite3'), 'wsite3', 'website')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String txns = "monitoring/website/txn/manageTransactions?target=wsite3&type=website";
    String wizard = "monitoring/website/txn/", tt = "target", site = "wsite3", ty = "type";
    assertTrue(ConsoleBrowser.text(b.post(txns, "event", "Create")).contains("Name Description Next"));
    String page = ConsoleBrowser.text(b.post(wizard + "txnGenProps", tt, site, ty, "website", "source", "txnWizNav", "event", "goto", "value", "2",
      "txnName", "", "txnDescription", ""));
    assertTrue(page, page.contains("errors") && page.contains("Name Description Next"));
    b.post(wizard + "txnGenProps", tt, site, ty, "website", "source", "txnWizNav", "event", "goto", "value", "2", "txnName", "wsell",
      "txnDescription", "selling");
    b.post(wizard + "txnRecord", tt, site, ty, "website", "source", "txnWizNav", "event", "goto", "value", "3", "rec_status", "0",
      "rec_txn", "nsteps=2&url0=http%3A%2F%2Flocalhost%2Fw3%2F&mod0=1&url1=http%3A%2F%2Flocalhost%2Fw3%2Fsell&mod1=1");
    b.post(wizard + "txnRecResults", tt, site, ty, "website", "source", "txnWizNav", "event", "goto", "value", "4");
    page = ConsoleBrowser.text(b.post(wizard + "txnDefaultColl", tt, site, ty, "website", "source", "txnWizNav", "event", "goto", "value", "5",
      "txnDefInterval", "5", "txnAvgDefWarnThreshold", "2000", "txnAvgDefCritThreshold", "4000", "txnMaxDefWarnThreshold", "3000",
      "txnMaxDefCritThreshold", "6000", "txnFailureString", "", "authrealm", "", "authuser", "", "authpwd", ""));
    assertTrue(page, page.contains("Name: wsell") && page.contains("NumberOfSteps: 2") && page.contains("Finish"));
    b.post(wizard + "txnSummary", tt, site, ty, "website", "source", "txnWizNav", "event", "finishCreate");
    String list = ConsoleBrowser.text(b.get(txns + "&event=doLoad")), guid = ConsoleBrowser.find(list, "(\\w{32}) wsell");
    assertTrue(list, list.contains("wsell Not Monitoring"));
    page = ConsoleBrowser.text(b.post(txns, "event", "View", "txnId", guid));
    assertTrue(page, page.contains("Name: wsell") && page.contains("Description: selling") && page.contains("http://localhost/w3/sell"));
    // on no beacon yet: removed without asking one
    page = ConsoleBrowser.text(b.post(txns, "event", "remove", "transactionGuid", guid));
    assertTrue(page, page.contains("No collection was sent to the beacons.") && !ConsoleBrowser.text(b.get(txns + "&event=doLoad")).contains("wsell"));
  }

  @Test
  public void aWebSiteGivesUpABeacon() throws Exception
  {
    String site = "HASH('MD5', 'website;wsite4')";
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (" + site + ", 'wsite4', 'website', 'http://localhost:9/emd/main/'),"
        + " (X'C741', 'wb4a', 'oracle_beacon', 'http://localhost:9/emd/main/'), (X'C742', 'wb4b', 'oracle_beacon', 'http://localhost:9/emd/main/')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (" + site + ", X'C741', 'Y'), (" + site + ", X'C742', 'Y')",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, collection_interval) VALUES (X'C743', " + site + ", 'wlist', 'HTTP', '5')",
      "INSERT INTO mgmt_bcn_txn_steps VALUES (X'C743', 1, ARRAY['C743', '1', 'http://localhost/w4/', 'G', NULL, NULL, NULL,"
        + " 'N', NULL, NULL, NULL, NULL])"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String manage = "monitoring/beacon/targetBeaconsManage?target=wsite4&type=website&prevpg=webapp/manageBeacons";
    String page = b.get(manage);
    assertTrue(page, page.contains("<div>wb4a</div><div>wb4b</div></td></tr>"));
    page = ConsoleBrowser.text(b.post("monitoring/beacon/targetBeaconsConfirmation?target=wsite4&type=website&event=addRm",
      "tgtBeacons:trailing:items", "wb4a"));
    assertTrue(page, page.contains("wb4b"));
    page = b.get(manage);
    assertTrue(page, page.contains("<div>wb4a</div></td></tr>"));
  }

  @Test
  public void aBeaconRunsItsPingTransactionAndTestsAURL() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/beacon-agent"));
    String emdUrl = agent.start(0);
    try
    {
      String bcn = "(SELECT MIN(target_guid) FROM mgmt_targets WHERE target_name = 'bcn1')";
      ConsolePages.sql(new String[] {
        "INSERT INTO mgmt_targets (target_guid, target_name, target_type) SELECT X'C751', 'bcn1', 'oracle_beacon' FROM DUAL"
          + " WHERE NOT EXISTS (SELECT 1 FROM mgmt_targets WHERE target_name = 'bcn1')",
        "UPDATE mgmt_targets SET emd_url = '" + emdUrl + "' WHERE target_name = 'bcn1'",
        "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, collection_interval) VALUES (X'C752', " + bcn + ", 'wreach', 'PING', '5')",
        "INSERT INTO mgmt_bcn_txn_steps VALUES (X'C752', 1, ARRAY[NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL,"
          + " 'localhost', '1', '3', '30', '20'])"});
      ConsoleBrowser b = ConsoleBrowser.login();
      String page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconInteractive?target=bcn1&type=oracle_beacon&event=event_ping&txnId=C752"
        + "&transactionType=ip&mode=edit"));
      assertTrue(page, page.contains("Test Response: wreach") && page.contains("localhost 12 Reachable 0"));
      page = ConsoleBrowser.text(b.post("monitoring/beacon/beaconPingHttp?target=bcn1&type=oracle_beacon", "event", "event_http_ping",
        "url", "http://localhost/w5/"));
      assertTrue(page, page.contains("http://localhost/w5/ 300 20 0 90 150 40 55") && page.contains("Up OK"));
    }
    finally
    {
      agent.stop();
    }
  }

  @Test
  public void aBeaconsHostTransactionIsCheckedAndAnotherRemoved() throws Exception
  {
    String bcn = "HASH('MD5', 'oracle_beacon;wbcn6')";
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (" + bcn + ", 'wbcn6', 'oracle_beacon', 'http://localhost:9/emd/main/')",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, collection_interval) VALUES (X'C761', " + bcn + ", 'wgate', 'PING', '5'),"
        + " (X'C762', " + bcn + ", 'wdns', 'PING', '5')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.post("monitoring/beacon/IPtransaction?target=wbcn6&type=oracle_beacon", "event", "applyCreateIP",
      "mode", "create", "transactionName", "", "ipAddress", "localhost", "interval", "5", "timeout", "20", "numberOfPackets", "3",
      "maximumTimeToLive", "30"));
    assertTrue(page, page.contains("Create IP Transaction Enter a name. General"));
    String status = "monitoring/beacon/transactionDeletionStatus?target=wbcn6&type=oracle_beacon";
    page = b.post(status, "event", "deleteConfirmation", "deleteFromTable", "BeaconPingTable", "BeaconPingTable:selected", "1",
      "BeaconPingTable:TblForm:1", "C762");
    assertTrue(ConsoleBrowser.text(page), ConsoleBrowser.text(page).contains("Remove the selected host transactions? Yes"));
    page = ConsoleBrowser.text(b.post(status, "event", "deleteIP", "transactionGuid", ConsoleBrowser.find(page, "name=\"transactionGuid\" value=\"(\\w+)\"")));
    // its agent is not reached: the transaction stays deleted in the repository, and the page says so
    assertTrue(page, page.contains("The host transaction could not be removed."));
  }

  @Test
  public void aWebSiteIsUnlockedAndPlaysATransactionBack() throws Exception
  {
    String site = "HASH('MD5', 'website;wsite7')";
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (" + site + ", 'wsite7', 'website'),"
        + " (X'C771', 'wb7a', 'oracle_beacon'), (X'C772', 'wb7b', 'oracle_beacon')",
      "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (" + site + ", X'C771', 'Y'), (" + site + ", X'C772', 'N')",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, collection_interval) VALUES (X'C773', " + site + ", 'wshop', 'HTTP', '5')",
      "INSERT INTO mgmt_bcn_txn_steps VALUES (X'C773', 1, ARRAY['C773', '1', 'http://localhost/w7/', 'G', NULL, NULL, NULL,"
        + " 'N', NULL, NULL, NULL, NULL]), (X'C773', 2, ARRAY['C773', '1', 'http://localhost/w7/shop', 'G', NULL, NULL,"
        + " NULL, 'N', NULL, NULL, NULL, NULL])"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("monitoring/website/unlockTgt?target=wsite7&type=website&event=confirm"));
    assertTrue(page, page.contains("Unlock the target only when no one else is editing it."));
    page = ConsoleBrowser.text(b.get("monitoring/website/unlockTgt?target=wsite7&type=website&event=confirmed"));
    assertTrue(page, page.contains("The target was unlocked."));
    page = ConsoleBrowser.text(b.get("monitoring/website/txn/manageTransactions?target=wsite7&type=website&event=playback&txnId=C773"));
    assertTrue(page, page.contains("name=wshop|id=C773|nsteps=2|url0=http://localhost/w7/|mod0=1|anhi0=N|url1=http://localhost/w7/shop"));
  }

  /** A web site w4sN on the stand-in agent at url, with beacons w4bNa and w4bNb (its members where joined) and a transaction w4tN (GUID C49N) in that state. */
  private static void w4Site(int n, String url, boolean joined, String state) throws Exception
  {
    String site = "HASH('MD5', 'website;w4s" + n + "')", a = "HASH('MD5', 'oracle_beacon;w4b" + n + "a')", b = "HASH('MD5', 'oracle_beacon;w4b" + n + "b')";
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (" + site + ", 'w4s" + n + "', 'website', '" + url + "'),"
        + " (" + a + ", 'w4b" + n + "a', 'oracle_beacon', '" + url + "'), (" + b + ", 'w4b" + n + "b', 'oracle_beacon', '" + url + "')",
      joined ? "INSERT INTO mgmt_bcn_target (target_guid, beacon_target_guid, participates_avail) VALUES (" + site + ", " + a + ", 'N'), (" + site + ", " + b + ", 'N')" : "VALUES 1",
      "INSERT INTO mgmt_bcn_txn_defn (txn_guid, target_guid, name, txn_type, collection_interval, state) VALUES (X'C49" + n + "', " + site + ", 'w4t" + n + "', 'HTTP', '5', '" + state + "')",
      "INSERT INTO mgmt_bcn_txn_steps VALUES (X'C49" + n + "', 1, ARRAY['C49" + n + "', '1', 'http://localhost/w4/', 'G', NULL, NULL, NULL, 'N', NULL, NULL, NULL, NULL])",
      "INSERT INTO mgmt_bcn_txn_threshold VALUES (X'C49" + n + "', 'http_response', 'avg_response_time', '2000', '0', '4000'),"
        + " (X'C49" + n + "', 'http_response', 'max_response_time', '3000', '0', '7000')"});
  }

  @Test
  public void aWebSiteIsMadeThroughTheWizardGivenToItsAgentEditedAndRemoved() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/beacon-agent"));
    String url = agent.start(0);
    try
    {
      ConsolePages.sql(new String[] {
        "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url, host_name) VALUES (X'C481', 'w4h1', 'host', '" + url + "', 'w4h1'),"
          + " (X'C482', 'w4h2', 'host', '" + url + "', 'w4h1')"});
      ConsoleBrowser b = ConsoleBrowser.login();
      String w = "webapp/admin/", nav = "WebsiteNav";
      b.post(w + "websiteGenProps", "event", "goto", "source", nav, "value", "2", "WebsiteTargetNameId", "w4site", "HomePageURLId", "http://localhost/w4/");
      String page = ConsoleBrowser.text(b.post(w + "websiteTargetList", "event", "goto", "source", nav, "value", "3", "selectTarget:trailing:items", ""));
      assertTrue(page, page.startsWith("Web Site: Components"));
      page = b.post(w + "websiteTargetList", "event", "goto", "source", nav, "value", "3", "selectTarget:trailing:items", "w4h1|host;w4h2|host");
      page = ConsoleBrowser.text(b.post(w + "websiteAgents", "event", "goto", "source", nav, "value", "4", "MonitoringHost:selected", "0",
        "MonitoringHost:emdHostAndURL:0", ConsoleBrowser.find(page, "name=\"MonitoringHost:emdHostAndURL:0\" value=\"([^\"]+)\"")));
      assertTrue(page, page.contains("host w4h1 host w4h2") && page.contains(url + " w4h1"));
      b.post(w + "websiteSummary", "event", "finish", "source", nav);
      assertTrue(b.get(w + "websiteMain").contains(">w4site<"));
      page = ConsoleBrowser.text(b.get("monitoring/website/txn/manageTransactions?target=w4site&type=website&event=doLoad"));
      assertTrue(page, page.contains("homepage Monitoring"));
      // Edit: the components become w4h2 alone; Remove takes the site off its agent
      String e = "$edit=true$target=w4site$type=website";
      String row = ConsoleBrowser.find(b.get(w + "websiteMain"), "name=\"WebsiteTargetTable:WebsiteTargetNameId:(\\d+)\" value=\"w4site\"");
      String[] chosen = { "WebsiteTargetTable:selected", row, "WebsiteTargetTable:WebsiteTargetNameId:" + row, "w4site" };
      b.post(w + "websiteMain", "event", "edit", chosen[0], chosen[1], chosen[2], chosen[3]);
      b.post(w + "websiteGenProps" + e, "event", "goto", "source", nav, "value", "2", "WebsiteTargetNameId", "w4site", "HomePageURLId", "http://localhost/w4/");
      b.post(w + "websiteTargetList" + e, "event", "goto", "source", nav, "value", "3", "selectTarget:trailing:items", "w4h2|host;");
      b.post(w + "websiteAgents" + e, "event", "goto", "source", nav, "value", "4", "MonitoringHost:selected", "0");
      b.post(w + "websiteSummary" + e, "event", "finish", "source", nav);
      page = ConsoleBrowser.text(b.post(w + "websiteMain", "event", "view", chosen[0], chosen[1], chosen[2], chosen[3]));
      assertTrue(page, page.contains("MemberTargetNameValue host w4h2 MonitoringNodeLabel") && !page.contains("w4h1 host"));
      EMDClient client = EMDClient.createRemoteEMDClient(url);
      assertTrue(client.getActiveTargetCollection("website", "w4site").getColls().size() == 1);
      b.post(w + "websiteMain", "event", "remove", chosen[0], chosen[1], chosen[2], chosen[3], "returnUrl", w + "websiteMain");
      page = ConsoleBrowser.text(b.post(w + "websiteRemoveResults", "target", "w4site", "type", "website", "returnUrl", "/em/console/" + w + "websiteMain"));
      assertTrue(page, page.contains("The web application has been removed."));
      try
      {
        client.getActiveTargetCollection("website", "w4site");
        assertTrue("the agent still has w4site", false);
      }
      catch (NoSuchTargetException gone)
      {
      }
    }
    finally
    {
      agent.stop();
    }
  }

  @Test
  public void beaconsAddedToAWebSiteGetItsTransactions() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/beacon-agent"));
    try
    {
      w4Site(2, agent.start(0), false, "M");
      ConsoleBrowser b = ConsoleBrowser.login();
      String page = ConsoleBrowser.text(b.post("monitoring/beacon/targetBeaconsConfirmation?target=w4s2&type=website&event=addRm",
        "tgtBeacons:trailing:items", "w4b2a;w4b2b"));
      assertTrue(page, page.contains("w4b2a Successful") && page.contains("w4b2b Successful"));
      page = b.get("monitoring/beacon/targetBeaconsManage?target=w4s2&type=website&prevpg=webapp/manageBeacons");
      assertTrue(page, page.contains("<div>w4b2a</div><div>w4b2b</div></td></tr>"));
    }
    finally
    {
      agent.stop();
    }
  }

  @Test
  public void aBeaconsHostTransactionIsCreatedAndPushed() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/beacon-agent"));
    try
    {
      w4Site(3, agent.start(0), false, "M");
      ConsoleBrowser b = ConsoleBrowser.login();
      String page = ConsoleBrowser.text(b.post("monitoring/beacon/IPtransaction?target=w4b3a&type=oracle_beacon", "event", "applyCreateIP",
        "mode", "create", "transactionName", "w4gate", "ipAddress", "localhost", "interval", "5", "timeout", "20", "numberOfPackets", "3",
        "maximumTimeToLive", "30"));
      assertTrue(page, page.contains("w4gate localhost"));
      page = ConsoleBrowser.text(b.get("monitoring/beacon/beaconAdminPage?target=w4b3a&type=oracle_beacon"));
      assertTrue(page, page.contains("w4gate localhost"));
    }
    finally
    {
      agent.stop();
    }
  }

  @Test
  public void aStoppedTransactionIsMonitoredAgain() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/beacon-agent"));
    try
    {
      w4Site(4, agent.start(0), true, "NM");
      ConsoleBrowser b = ConsoleBrowser.login();
      String txns = "monitoring/website/txn/manageTransactions?target=w4s4&type=website";
      String page = ConsoleBrowser.text(b.post(txns, "event", "monitor", "transactionGuid", "C494"));
      assertTrue(page, page.contains("Start Monitoring Transaction") && page.contains("w4b4a Successful") && page.contains("w4b4b Successful") && page.contains("Local Successful"));
      page = ConsoleBrowser.text(b.get(txns + "&event=doLoad"));
      assertTrue(page, page.contains("w4t4 Monitoring"));
    }
    finally
    {
      agent.stop();
    }
  }

  @Test
  public void aTransactionsSettingsAreAppliedOnItsBeacons() throws Exception
  {
    StandInAgent agent = new StandInAgent(new File("src/test/resources/beacon-agent"));
    try
    {
      w4Site(5, agent.start(0), true, "M");
      ConsoleBrowser b = ConsoleBrowser.login();
      String settings = "monitoring/website/txn/transactionSettings?target=w4s5&type=website", t = "settingsTable:";
      String[] form = { "event", "apply", "transactionGuid", "C495", "transactionName", "w4t5", "numberOfBeacons", "1", "beaconGUID0",
        "4A9B2BB75EDB3A9A952E4BD97E4DAD39", "beaconName0", "w4s5",
        t + "averageResponseTimeWarningThreshold0:0", "2.5", t + "averageResponseTimeCriticalThreshold0:0", "5",
        t + "maximumResponseTimeWarningThreshold0:1", "3", t + "maximumResponseTimeCriticalThreshold0:1", "8", "interval0", "0", "oldInterval0", "5",
        "oldAverageResponseTimeWarningThreshold0", "2", "oldAverageResponseTimeCriticalThreshold0", "4", "oldMaximumResponseTimeWarningThreshold0", "3",
        "oldMaximumResponseTimeCriticalThreshold0", "7" };
      String page = ConsoleBrowser.text(b.post(settings, form));
      assertTrue(page, page.contains("The collection interval must be a positive whole number."));
      form[21] = "10";
      page = ConsoleBrowser.text(b.post(settings, form));
      assertTrue(page, page.contains("Manage Transaction Settings") && page.contains("w4b5a Successful") && page.contains("w4b5b Successful") && page.contains("Local Successful"));
      page = ConsoleBrowser.text(b.post("monitoring/website/txn/manageTransactions?target=w4s5&type=website", "event", "manageSettings",
        "TransactionsTable:selected", "0", "TransactionsTable:TblForm:0", "C495"));
      assertTrue(page, page.contains("averageResponseTimeWarningThreshold2, value=2.5") && page.contains("maximumResponseTimeCriticalThreshold0, value=8.0"));
    }
    finally
    {
      agent.stop();
    }
  }

  @Test
  public void aRegionIsAddedWithItsDomainsFromItsPage() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HASH('MD5', 'website;w4s6'), 'w4s6', 'website')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String detail = "monitoring/regiondetail$type=website$target=w4s6", e = "RegionDetailTable:RegionElement:";
    String page = b.post("monitoring/regionmain$target=w4s6$type=website", "event", "addregion");
    assertTrue(ConsoleBrowser.text(b.post(detail, "event", "addrows", "OperationType", "Add", "RegionName", "w4north", e + "0", ""))
      .contains("Add at least one element to the region."));
    page = b.post(detail, "event", "addrows", "OperationType", "Add", "RegionName", "w4north", e + "0", "w4a.example.com");
    assertTrue(page, page.contains("name=\"" + e + "1\""));
    page = ConsoleBrowser.text(b.post(detail, "event", "save", "OperationType", ConsoleBrowser.find(page, "name=\"OperationType\" value=\"(\\w+)\""),
      "RegionId", ConsoleBrowser.find(page, "name=\"RegionId\" value=\"(\\w+)\""), "RegionName", "w4north", e + "0", "w4a.example.com", e + "1", "w4b.example.com"));
    assertTrue(page, page.contains("w4north w4a.example.com, w4b.example.com"));
  }
}
