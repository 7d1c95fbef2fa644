package oracle.sysman.eml.ecm.search;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The configuration searches after a login (Deployments, Search): a search's filters find the
 * rows of the hosts' current configurations, which are also exported; a client of the client system
 * analyzer removed after its confirmation.
 */
public class SearchPagesTest
{
  private static String search(ConsoleBrowser b, String page, String... fields) throws Exception
  {
    b.get("ecm/search/" + page + "$INIT=true");
    String[] form = new String[fields.length + 2];
    form[0] = "event";
    form[1] = "doSearch";
    System.arraycopy(fields, 0, form, 2, fields.length);
    return ConsoleBrowser.text(b.post("ecm/search/" + page + "$INIT=true", form));
  }

  @Test
  public void theProductsOfTwoHostsAreFoundAndExported() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
        + "(HEXTORAW('C1C101'), 'host_configuration', 'c1host1', 'host', 'Y'), (HEXTORAW('C1C102'), 'host_configuration', 'c1host2', 'host', 'Y')",
      "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_location) VALUES "
        + "(HEXTORAW('C1C111'), HEXTORAW('C1C101'), '/c1/home1'), (HEXTORAW('C1C112'), HEXTORAW('C1C102'), '/c1/home2')",
      "INSERT INTO mgmt_inv_component (container_guid, name, external_name, version) VALUES "
        + "(HEXTORAW('C1C111'), 'c1.server', 'C1 Server', '10.1.0.2'), (HEXTORAW('C1C112'), 'c1.server', 'C1 Server', '10.1.0.3'), "
        + "(HEXTORAW('C1C112'), 'c1.client', 'C1 Client', '10.1.0.3')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String found = search(b, "searchOracleProducts", "hostOp", "OPT_BEGINSWITH", "host", "c1host", "productOp", "OPT_CONTAINS",
      "product", "server", "versionOp", "OPT_CONTAINS", "version", "", "homeOp", "OPT_CONTAINS", "home", "");
    assertTrue(found, found.contains("c1host1 C1 Server 10.1.0.2 /c1/home1 c1host2 C1 Server 10.1.0.3 /c1/home2") && !found.contains("C1 Client"));
    String csv = b.get("ecm/search/export/exportSearch$searchType=searchOracleProducts");
    assertTrue(csv, csv.contains("\"c1host2\",\"C1 Server\",\"10.1.0.3\",\"/c1/home2\""));
  }

  @Test
  public void aHostNotBeginningWithAnyOfTwoWordsIsFound() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
        + "(HEXTORAW('8D8E01'), 'host_configuration', 'nbhosta', 'host', 'Y'), (HEXTORAW('8D8E02'), 'host_configuration', 'nbhostb', 'host', 'Y'), "
        + "(HEXTORAW('8D8E03'), 'host_configuration', 'nbhostc', 'host', 'Y')",
      "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_location) VALUES "
        + "(HEXTORAW('8D8E11'), HEXTORAW('8D8E01'), '/nb/home1'), (HEXTORAW('8D8E12'), HEXTORAW('8D8E02'), '/nb/home2'), "
        + "(HEXTORAW('8D8E13'), HEXTORAW('8D8E03'), '/nb/home3')",
      "INSERT INTO mgmt_inv_component (container_guid, name, external_name, version) VALUES "
        + "(HEXTORAW('8D8E11'), 'nb.server', 'NB Server', '1'), (HEXTORAW('8D8E12'), 'nb.server', 'NB Server', '2'), "
        + "(HEXTORAW('8D8E13'), 'nb.server', 'NB Server', '3')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String found = search(b, "searchOracleProducts", "hostOp", "OPT_NOTBEGINSWITH", "host", "nbhosta nbhostb", "productOp", "OPT_CONTAINS",
      "product", "NB Server", "versionOp", "OPT_CONTAINS", "version", "", "homeOp", "OPT_CONTAINS", "home", "");
    assertTrue(found, found.contains("nbhostc NB Server 3 /nb/home3") && !found.contains("nbhosta") && !found.contains("nbhostb"));
  }

  @Test
  public void anOrAfterAQuotedWordJoinsTheWordsAndIsNoWordItself() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
        + "(HEXTORAW('D0E801'), 'host_configuration', 'qohost1', 'host', 'Y')",
      "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_location) VALUES (HEXTORAW('D0E811'), HEXTORAW('D0E801'), '/qo/home1')",
      "INSERT INTO mgmt_inv_component (container_guid, name, external_name, version) VALUES "
        + "(HEXTORAW('D0E811'), 'qo.a', 'QO Alpha', '1'), (HEXTORAW('D0E811'), 'qo.g', 'QO Gamma', '2'), (HEXTORAW('D0E811'), 'qo.m', 'QO Motor', '3')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String found = search(b, "searchOracleProducts", "hostOp", "OPT_BEGINSWITH", "host", "qohost", "productOp", "OPT_CONTAINS",
      "product", "\"QO Alpha\" or \"QO Gamma\"", "versionOp", "OPT_CONTAINS", "version", "", "homeOp", "OPT_CONTAINS", "home", "");
    assertTrue(found, found.contains("QO Alpha") && found.contains("QO Gamma") && !found.contains("QO Motor"));
  }

  @Test
  public void aSearchsResultsAreSortedByAColumnBothWays() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
        + "(HEXTORAW('E801'), 'host_configuration', 's4host1', 'host', 'Y'), (HEXTORAW('E802'), 'host_configuration', 's4host2', 'host', 'Y')",
      "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_location) VALUES "
        + "(HEXTORAW('E811'), HEXTORAW('E801'), '/s4/home1'), (HEXTORAW('E812'), HEXTORAW('E802'), '/s4/home2')",
      "INSERT INTO mgmt_inv_component (container_guid, name, external_name, version) VALUES "
        + "(HEXTORAW('E811'), 's4.b', 'S4 B', '1'), (HEXTORAW('E812'), 's4.c', 'S4 C', '2'), (HEXTORAW('E811'), 's4.a', 'S4 A', '3')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String[] filter = { "hostOp", "OPT_BEGINSWITH", "host", "s4host", "productOp", "OPT_CONTAINS", "product", "",
      "versionOp", "OPT_CONTAINS", "version", "", "homeOp", "OPT_CONTAINS", "home", "" };
    String page = b.get("ecm/search/searchOracleProducts$INIT=true");
    page = b.post(b.action(page), concat(new String[] { "event", "doSearch" }, filter));
    page = b.post(b.action(page), concat(new String[] { "event", "sort", "value", "PRODUCT", "state", "" }, filter));
    String up = ConsoleBrowser.text(page);
    assertTrue(up, up.contains("s4host1 S4 A 3 /s4/home1 s4host1 S4 B 1 /s4/home1 s4host2 S4 C 2 /s4/home2"));
    page = b.post(b.action(page), concat(new String[] { "event", "sort", "value", "PRODUCT", "state", "ascending" }, filter));
    String down = ConsoleBrowser.text(page);
    assertTrue(down, down.contains("s4host2 S4 C 2 /s4/home2 s4host1 S4 B 1 /s4/home1 s4host1 S4 A 3 /s4/home1"));
  }

  private static String[] concat(String[] a, String[] b)
  {
    String[] r = java.util.Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  @Test
  public void theDatabasesParametersAboveANumberAreFoundAndAWordIsNoNumber() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES "
        + "(HEXTORAW('C1C1A1'), 'c1db1', 'oracle_database'), (HEXTORAW('C1C1A2'), 'c1db2', 'oracle_database')",
      "INSERT INTO mgmt_db_init_params VALUES (HEXTORAW('C1C1A1'), 'c1_processes', '150', 'NUMBER'), "
        + "(HEXTORAW('C1C1A2'), 'c1_processes', '300', 'NUMBER'), (HEXTORAW('C1C1A2'), 'c1_sessions', '20', 'NUMBER'), "
        + "(HEXTORAW('C1C1A2'), 'c1_name', '400x', 'STRING')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String found = search(b, "searchinitoraSettings", "databaseOp", "OPT_BEGINSWITH", "database", "c1db", "parameterOp", "OPT_CONTAINS",
      "parameter", "", "valueQuery", "OPT_GT_TEXT_NUM", "valueText", "100");
    assertTrue(found, found.contains("c1db1 c1_processes 150 c1db2 c1_processes 300") && !found.contains("c1_sessions") && !found.contains("400x"));
    String refused = search(b, "searchinitoraSettings", "databaseOp", "OPT_BEGINSWITH", "database", "c1db", "parameterOp", "OPT_CONTAINS",
      "parameter", "", "valueQuery", "OPT_GT_TEXT_NUM", "valueText", "many");
    assertTrue(refused, refused.contains("Enter a valid number.") && !refused.contains("c1_processes"));
  }

  @Test
  public void theHostsPolicyViolationsAreFoundAndAHostsRollupShowsThem() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES "
        + "(HEXTORAW('C1C1B1'), 'c1polhost1', 'host', 'Host'), (HEXTORAW('C1C1B2'), 'c1polhost2', 'host', 'Host')",
      "INSERT INTO mgmt_policy_rule (rule_id, rule_name, display_id, category, priority, target_type) VALUES "
        + "(HEXTORAW('C1C1B3'), 'C1 open ports', 'C1_OPEN_PORTS', 'Security', 4, 'host')",
      "INSERT INTO mgmt_policy_rule_def_columns (rule_id, column_name, column_position, display_name, is_visible, is_key) "
        + "VALUES (HEXTORAW('C1C1B3'), 'PORT', 1, 'Port', 'Y', 'Y')",
      "INSERT INTO mgmt_policy_violations VALUES (HEXTORAW('C1C1B4'), HEXTORAW('C1C1B1'), HEXTORAW('C1C1B3')), "
        + "(HEXTORAW('C1C1B5'), HEXTORAW('C1C1B2'), HEXTORAW('C1C1B3'))",
      "INSERT INTO mgmt_policy_violation_rows VALUES (HEXTORAW('C1C1B6'), HEXTORAW('C1C1B4'), 'N', NULL, SYSDATE - 2, SYSDATE), "
        + "(HEXTORAW('C1C1B7'), HEXTORAW('C1C1B4'), 'N', NULL, SYSDATE - 1, SYSDATE), (HEXTORAW('C1C1B8'), HEXTORAW('C1C1B5'), 'N', NULL, SYSDATE, SYSDATE)",
      "INSERT INTO mgmt_policy_violation_values VALUES (HEXTORAW('C1C1B6'), 'PORT', '1521'), (HEXTORAW('C1C1B7'), 'PORT', '80'), "
        + "(HEXTORAW('C1C1B8'), 'PORT', '22')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String found = search(b, "searchPolicyOnHosts", "targetOp", "OPT_BEGINSWITH", "target", "c1polhost", "ruleOp", "OPT_CONTAINS", "rule", "",
      "categoryOp", "OPT_CONTAINS", "category", "");
    assertTrue(found, found.contains("c1polhost1 C1 open ports Security 4 2 c1polhost2 C1 open ports Security 4 1"));
    String rollup = b.get("ecm/search/searchPolicyOnHosts$INIT=false");
    rollup = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port()
      + ConsoleBrowser.find(rollup, "href=\"([^\"]*rollup[^\"]*)\"").replace("&amp;", "&")));
    // the target's rollup: its rule, the violations' count and their key values
    assertTrue(rollup, rollup.contains("c1polhost1 (host)") && rollup.contains("C1 open ports Security 2 Port") && rollup.contains("1521"));
  }

  @Test
  public void theAnalyzersClientsAreListedAndAClientsCollectionIsShown() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt$csa_clients VALUES ('c1client1#1', 'c1client1'), ('c1client2#1', 'c1client2')",
      "INSERT INTO mgmt_ecm_csa_general (target_name, \"TIMESTAMP\", hostname, username, os, browser, cpu_count) VALUES "
        + "('c1client1#1', SYSDATE, 'c1pc1', 'c1ann', 'Windows XP', 'Firefox', 1), ('c1client2#1', SYSDATE, 'c1pc2', 'c1bob', 'Linux', 'Mozilla', 2)",
      "INSERT INTO mgmt_ecm_csa_sw (target_name, sw_name, sw_version, vendor_name) VALUES "
        + "('c1client2#1', 'C1 Office', '2.0', 'C1 Corp'), ('c1client2#1', 'C1 Viewer', '1.1', 'C1 Corp')",
      "INSERT INTO mgmt_ecm_csa_cpus (target_name, cpu_speed, cpu_vendor) VALUES ('c1client2#1', 1800, 'C1 Chips'), ('c1client2#1', 1900, 'C1 Chips')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String all = ConsoleBrowser.text(b.get("ecm/search/searchCSAClients$INIT=true$doSearch=true"));
    assertTrue(all, all.contains("c1client1 c1pc1 c1ann Windows XP Firefox") && all.contains("c1client2 c1pc2 c1bob Linux Mozilla"));
    String found = b.post("ecm/search/searchCSAClients$INIT=false", "event", "doSearch", "clientOp", "OPT_BEGINSWITH", "client", "c1",
      "hostOp", "OPT_EXACT", "host", "c1pc2", "userOp", "OPT_CONTAINS", "user", "", "osOp", "OPT_CONTAINS", "os", "");
    assertTrue(found, ConsoleBrowser.text(found).contains("c1client2 c1pc2") && !found.contains("c1pc1"));
    String client = b.get("http://localhost:" + ConsolePages.port()
      + ConsoleBrowser.find(found, "href=\"([^\"]*CSAClient[^\"]*)\"").replace("&amp;", "&"));
    String text = ConsoleBrowser.text(client);
    assertTrue(text, text.contains("C1 Office 2.0 C1 Corp") && text.contains("C1 Viewer 1.1 C1 Corp"));
    String hardware = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port()
      + ConsoleBrowser.find(client, "href=\"([^\"]*hardwareDetails[^\"]*)\"").replace("&amp;", "&")));
    assertTrue(hardware, hardware.contains("1800 C1 Chips") && hardware.contains("1900 C1 Chips"));
  }

  @Test
  public void aClientIsRemovedAfterItsConfirmation() throws Exception
  {
    ConsolePages.sql(new String[] { "INSERT INTO mgmt$csa_clients VALUES ('c1client3#1', 'c1client3'), ('c1client4#1', 'c1client4')",
      "INSERT INTO mgmt_ecm_csa_general (target_name, hostname) VALUES ('c1client3#1', 'c1pc3'), ('c1client4#1', 'c1pc4')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String row = ConsoleBrowser.find(b.get("ecm/search/searchCSAClients$INIT=true$doSearch=true"), "name=\"resultsTable:REMOVE_KEY:(\\d+)\" value=\"c1client4#1\"");
    String confirm = b.post("ecm/search/searchCSAClients$INIT=false", "event", "deleteConfirm", "resultsTable:length", String.valueOf(Integer.parseInt(row) + 1),
      "resultsTable:REMOVE_KEY:" + row, "c1client4#1", "resultsTable:selected:" + row, "true");
    assertTrue(ConsoleBrowser.text(confirm), ConsoleBrowser.text(confirm).contains("Remove these clients: c1client4?"));
    String after = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port()
      + ConsoleBrowser.find(confirm, "href=\"([^\"]*event=doDelete)\"").replace("&amp;", "&")));
    assertTrue(after, after.contains("c1client3 c1pc3") && !after.contains("c1client4"));
  }
}
