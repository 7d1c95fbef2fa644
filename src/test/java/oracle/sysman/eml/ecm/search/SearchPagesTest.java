package oracle.sysman.eml.ecm.search;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The configuration searches after a login (Deployments, Search): a search's filters find the
 * rows of the hosts' current configurations, which are also exported.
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
}
