package oracle.sysman.eml.ecm.sql;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The SQL query page after a login, from the configuration searches: a query's rows and their
 * export; a statement other than a query is refused, and so is a text of several statements.
 */
public class SqlQueryPageTest
{
  @Test
  public void aQuerysRowsAndARefusedStatement() throws Exception
  {
    ConsolePages.sql(new String[] { "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES "
      + "(HEXTORAW('C301'), 'sqlqhost1', 'host'), (HEXTORAW('C302'), 'sqlqhost2', 'host')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String sql = ConsoleBrowser.find(b.get("ecm/search/searchConfiguration"), "href=\"([^\"]*sqlQueryResultDestination[^\"]*)\"");
    String page = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port() + sql));
    assertTrue(page, page.contains("Enter a query."));
    String rows = b.post("ecm/sql", "event", "doSql",
      "sqlQueryText", "SELECT target_name, target_type FROM mgmt_targets WHERE target_name LIKE 'sqlq%' ORDER BY 1");
    assertTrue(ConsoleBrowser.text(rows), ConsoleBrowser.text(rows).contains("Target Name Target Type sqlqhost1 host sqlqhost2 host"));
    // the rows exported, as the page's Export link gives them
    String csv = b.get("http://localhost:" + ConsolePages.port() + ConsoleBrowser.find(rows, "href=\"([^\"]*exportSearch[^\"]*)\""));
    assertTrue(csv, csv.contains("\"sqlqhost1\",\"host\"") && csv.contains("\"sqlqhost2\",\"host\""));
    page = ConsoleBrowser.text(b.post("ecm/sql", "event", "doSql", "sqlQueryText", "DELETE FROM mgmt_targets"));
    assertTrue(page, page.contains("Only SELECT queries are allowed.") && !page.contains("sqlqhost1"));
  }

  @Test
  public void aNumberInAColumnNamedTimeIsShown() throws Exception
  {
    ConsolePages.sql(new String[] { "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, elapsed_time, is_current) "
      + "VALUES (HEXTORAW('C3E1'), 'host_configuration', 'sqlqhost4', 'host', 12, 'N')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.post("ecm/sql", "event", "doSql", "sqlQueryText",
      "SELECT target_name, elapsed_time FROM mgmt_ecm_snapshot WHERE target_name = 'sqlqhost4'"));
    assertTrue(page, page.contains("sqlqhost4 12"));
  }

  @Test
  public void aColumnOfDatesIsSortedByDateWhetherShownInTheLocaleOrNot() throws Exception
  {
    ConsolePages.sql(new String[] { "INSERT INTO mgmt_targets (target_guid, target_name, target_type, last_load_time) VALUES "
      + "(HEXTORAW('C3D1'), 'sqlsrta', 'host', TIMESTAMP '2024-03-05 10:00:00'), (HEXTORAW('C3D2'), 'sqlsrtb', 'host', TIMESTAMP '2023-02-10 10:00:00'), "
      + "(HEXTORAW('C3D3'), 'sqlsrtc', 'host', TIMESTAMP '2023-12-20 10:00:00'), (HEXTORAW('C3D4'), 'sqlsrtd', 'host', TIMESTAMP '2024-01-15 10:00:00')",
      "UPDATE mgmt_targets SET load_timestamp = last_load_time WHERE target_name LIKE 'sqlsrt%'" });
    ConsoleBrowser b = ConsoleBrowser.login();
    b.post("ecm/sql", "event", "doSql", "sqlQueryText",
      "SELECT target_name, last_load_time, load_timestamp FROM mgmt_targets WHERE target_name LIKE 'sqlsrt%' ORDER BY 1");
    // the load timestamp as the driver gives it, then the last load time shown in the locale
    for (String column : new String[] { "2", "1" })
    {
      String page = ConsoleBrowser.text(b.post("ecm/sql", "event", "sort", "value", column, "state", ""));
      assertTrue(page, page.indexOf("sqlsrtb") < page.indexOf("sqlsrtc") && page.indexOf("sqlsrtc") < page.indexOf("sqlsrtd")
        && page.indexOf("sqlsrtd") < page.indexOf("sqlsrta"));
    }
  }

  @Test
  public void aTextOfSeveralStatementsIsRefused() throws Exception
  {
    ConsolePages.sql(new String[] { "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('C303'), 'sqlqhost3', 'host')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = ConsoleBrowser.text(b.post("ecm/sql", "event", "doSql", "sqlQueryText", "SELECT 1 FROM dual; DELETE FROM mgmt_targets WHERE target_name = 'sqlqhost3'"));
    assertTrue(page, page.contains("ORA-00911"));
    page = ConsoleBrowser.text(b.post("ecm/sql", "event", "doSql", "sqlQueryText", "SELECT target_name FROM mgmt_targets WHERE target_name = 'sqlqhost3'"));
    assertTrue(page, page.contains("sqlqhost3 Export"));
  }
}
