package oracle.sysman.eml.mntr.client;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emd.agent.StandInAgent;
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

  @Test
  public void aConcurrentManagersRequestsFromTheRepositoryAndItsAgent() throws Exception
  {
    StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/icm-agent"));
    String url = agent.start(0);
    try
    {
      ConsolePages.sql(new String[] {
        "INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name, emd_url) VALUES"
          + " (X'31A101', 'm1cm', 'oracle_icm', 'Concurrent Manager', '" + url + "')",
        "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column) VALUES ('oracle_icm', 'Hourly Completed Requests',"
          + " X'31A1E1', 'Completed Successfully'), ('oracle_icm', 'Hourly Completed Requests', X'31A1E2', 'Completed With Error')",
        "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, collection_timestamp, \"VALUE\") VALUES (X'31A101', X'31A1E1', SYSDATE, 30),"
          + " (X'31A101', X'31A1E2', SYSDATE, 10)"});
      ConsoleBrowser b = ConsoleBrowser.login();
      String html = b.get("monitoring/cmOverview$target=m1cm$type=oracle_icm?event=doLoad");
      String page = ConsoleBrowser.text(html);
      assertTrue(page, page.contains("reqSuccessful 30 reqSuccessfulRate (75%)") && page.contains("reqErrorRate (25%) forms 5 pendingReq 2"));
      page = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port() + ConsoleBrowser.find(html, "href=\"([^\"]*)\">Pending_requests<").replace("&amp;", "&")));
      assertTrue(page, page.contains("m1r1001 Payroll Run m1ann m1r1002 Invoice Import m1bob"));
    }
    finally
    {
      agent.stop();
    }
  }

  @Test
  public void anApplicationsSystemsHomeAndPerformanceAndItsMembersChosen() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (X'31A102', 'm1ebs', 'oracle_apps_system',"
        + " 'Applications System'), (X'31A103', 'm1host2', 'host', 'Host'), (X'31A104', 'm1host3', 'host', 'Host')",
      "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column) VALUES ('oracle_apps_system', 'Configuration', X'31A1E3',"
        + " 'Version'), ('oracle_apps_system', 'Configuration', X'31A1E4', 'Invalid Objects'), ('oracle_apps_system',"
        + " 'Form Sessions and Concurrent Requests', X'31A1E5', 'Number of Current Form Sessions')",
      "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, collection_timestamp, \"VALUE\", string_value) VALUES"
        + " (X'31A102', X'31A1E3', SYSDATE, NULL, '11.5.10'), (X'31A102', X'31A1E4', SYSDATE, 3, NULL), (X'31A102', X'31A1E5', SYSDATE, 7, NULL)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String site = "http://localhost:" + ConsolePages.port(), html = b.get("monitoring/ebsOverview$target=m1ebs$type=oracle_apps_system?event=doLoad");
    String page = ConsoleBrowser.text(html);
    assertTrue(page, page.contains("appsVersion 11.5.10 prodInstalled 0 invalidObject 3"));
    page = ConsoleBrowser.text(b.get(site + ConsoleBrowser.find(html, "href=\"([^\"]*)\">Performance<").replace("&amp;", "&")));
    assertTrue(page, page.contains("forms 7 standbyReq 0"));
    String members = site + ConsoleBrowser.find(html, "href=\"([^\"]*)\">Add_members<").replace("&amp;", "&");
    b.get(members);
    page = ConsoleBrowser.text(b.post(members.replaceAll("\\?.*", ""), "event", "go", "itemTypeChoice", "host"));
    assertTrue(page, page.contains("m1host2") && page.contains("m1host3"));
    b.post(members.replaceAll("\\?.*", ""), "event", "finish", "selTarget:trailing:items", "m1host2|host;m1host3|host");
    page = ConsoleBrowser.text(b.get(members));
    assertTrue(page, page.contains("selected m1host2 m1host3"));
  }

  @Test
  public void aUrlsHitsSlowestFirstThenLatestFirst() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (X'31A1A7', 'm1site', 'website')",
      "INSERT INTO mgmt_rt_metrics_raw VALUES (X'31A1A7', SYSDATE - 1/24, '/m1/a.jsp', '10.9.0.1', 'a.m1.example', 'w1', 300, 100),"
        + " (X'31A1A7', SYSDATE - 2/24, '/m1/a.jsp', '10.9.0.2', 'b.m1.example', 'w1', 900, 200),"
        + " (X'31A1A7', SYSDATE - 2/24, '/m1/b.jsp', '10.9.0.2', 'b.m1.example', 'w1', 500, 200)"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String html = b.get("monitoring/userUrlHits$target=m1site$type=website$queryName=/m1/a.jsp$objType=byUrl$pageType=byDay$sortOrder=slowFirst?event=doLoad");
    String page = ConsoleBrowser.text(html);
    assertTrue(page, page.indexOf("/m1/a.jsp 0.9 0.2") < page.indexOf("/m1/a.jsp 0.3 0.1") && !page.contains("b.jsp"));
    page = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port()
      + ConsoleBrowser.find(html, "href=\"([^\"]*)\">Most_recent_25<").replace("&amp;", "&").replace("|", "%7C")));
    assertTrue(page, page.indexOf("/m1/a.jsp 0.3 0.1") >= 0 && page.indexOf("/m1/a.jsp 0.3 0.1") < page.indexOf("/m1/a.jsp 0.9 0.2"));
  }

  @Test
  public void aManagementServicesHostServerAndResourceUse() throws Exception
  {
    String emrep = " FROM mgmt_targets WHERE target_type = 'oracle_emrep'";
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) SELECT X'31A1B0', 'm1emrep', 'oracle_emrep', 'm1oms1'"
        + " FROM dual WHERE NOT EXISTS (SELECT 1" + emrep + ")",
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES (X'31A1B1', 'm1oc4j', 'oc4j', 'm1oms1'),"
        + " (X'31A1B2', 'm1oms1', 'host', 'm1oms1')",
      "INSERT INTO mgmt_target_memberships (composite_target_guid, composite_target_name, composite_target_type, member_target_guid,"
        + " member_target_name, member_target_type) SELECT target_guid, target_name, target_type, X'31A1B1', 'm1oc4j', 'oc4j'" + emrep
        + " UNION ALL SELECT X'31A1B3', 'm1ias', 'oracle_ias', X'31A1B1', 'm1oc4j', 'oc4j' FROM dual",
      "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, key_column) VALUES ('oracle_emrep',"
        + " 'Management_Servlet_Status', X'31A1F1', 'status', 'servicename'), ('oc4j', 'ResourceUsage', X'31A1F2', 'cpu.component', ' '),"
        + " ('oc4j', 'ResourceUsage', X'31A1F3', 'memory.component', ' '), ('host', 'FileSystems', X'31A1F5', 'pctAvailable', 'mountPoint')",
      "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") SELECT target_guid, X'31A1F1',"
        + " 'm1oms1:4889', SYSDATE, 1" + emrep + " UNION ALL SELECT X'31A1B1', X'31A1F2', ' ', SYSDATE, 12 FROM dual UNION ALL"
        + " SELECT X'31A1B1', X'31A1F3', ' ', SYSDATE, 85 FROM dual UNION ALL SELECT X'31A1B2', X'31A1F5', '/', SYSDATE, 70 FROM dual"
        + " UNION ALL SELECT X'31A1B2', X'31A1F5', '/u01', SYSDATE, 30 FROM dual",
      "INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold) VALUES"
        + " (X'31A1B1', X'31A1F2', '80', '95'), (X'31A1B1', X'31A1F3', '80', '95')"});
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.get("health/healthOMSDetail?type=m1oms1:4889&event=doLoad"));
    assertTrue(page, page.contains("omsCpu: 12") && page.contains("omsMem: 85") && page.contains("fileSysSpace: 30") && page.contains("omsIAS: m1ias")
      && page.contains("uploadPort: 4889") && page.contains("omsOC4J: m1oc4j"));
    page = ConsoleBrowser.text(b.get("health/healthOMSDetail?type=m1none:1&event=doLoad"));
    assertTrue(page, page.contains("m1none:1 is not a valid management service."));
  }
}
