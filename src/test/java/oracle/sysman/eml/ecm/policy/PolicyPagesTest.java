package oracle.sysman.eml.ecm.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The policy library after a login (from the Deployments tab): a rule disabled with Apply is
 * recorded as disabled by the user; a rule's drill-down on a target shows its violations' values. Manage policy
 * violations: a violation past the first 25 reached and ignored with one checked before.
 */
public class PolicyPagesTest
{
  @Test
  public void aRuleIsDisabledInTheLibraryAndARulesViolationsAreShown() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES (HEXTORAW('C201'), 'polhost1', 'host', 'polhost1')",
      "INSERT INTO mgmt_policy_rule (rule_id, rule_name, display_id, category, priority, description, recommendation, target_type) VALUES "
        + "(HEXTORAW('C211'), 'Pol open ports', 'POL_OPEN_PORTS', 'Security', 4, 'Ports open to all', 'Close the port', 'host'), "
        + "(HEXTORAW('C212'), 'Pol archive logging', 'POL_ARCHIVE', 'Configuration', 2, 'Archive logging off', NULL, 'host')",
      "INSERT INTO mgmt_policy_rule_def_columns (rule_id, column_name, column_position, display_name, display_format, is_visible, is_key) "
        + "VALUES (HEXTORAW('C211'), 'PORT', 1, 'Port', 1, 'Y', 'Y')",
      "INSERT INTO mgmt_policy_violations VALUES (HEXTORAW('C221'), HEXTORAW('C201'), HEXTORAW('C211'))",
      "INSERT INTO mgmt_policy_violation_rows VALUES (HEXTORAW('C231'), HEXTORAW('C221'), 'N', NULL, SYSDATE - 2, SYSDATE), "
        + "(HEXTORAW('C232'), HEXTORAW('C221'), 'N', NULL, SYSDATE - 1, SYSDATE)",
      "INSERT INTO mgmt_policy_violation_values VALUES (HEXTORAW('C231'), 'PORT', '1521'), (HEXTORAW('C232'), 'PORT', '80')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String library = ConsoleBrowser.find(b.get("functions"), "href=\"([^\"]*ecm/policy\\?event=library[^\"]*)\"").replace("&amp;", "&");
    String page = b.get("http://localhost:" + ConsolePages.port() + library);
    assertEquals(ConsoleBrowser.text(page), 200, b.status);
    // the headers read as labels
    assertTrue(ConsoleBrowser.text(page), ConsoleBrowser.text(page).contains("Category Target type Description Disable"));
    String rollup = ConsoleBrowser.text(b.get("ecm/policy?event=rollup&target=polhost1&type=host&pageName=/ecm/policy/rollup"));
    assertTrue(rollup, rollup.contains("Target name Target type Policy rule") && rollup.contains("Violations Details Last evaluated"));
    // Apply with the boxes checked as they are, and the archive rule's
    StringBuilder form = new StringBuilder("pageName=/ecm/policy/library&event=apply");
    Matcher checked = Pattern.compile("name=\"(libraryTable:5:\\d+)\" value=\"on\" checked").matcher(page);
    while (checked.find())
      form.append('&').append(checked.group(1)).append("=on");
    form.append('&').append(ConsoleBrowser.find(page, "Pol archive logging(?:(?!</tr>).)*name=\"(libraryTable:5:\\d+)\"")).append("=on");
    String[] fields = form.toString().split("[&=]");
    String applied = ConsoleBrowser.text(b.post("ecm/policy", fields));
    assertTrue(applied, applied.contains("Pol archive logging Configuration host Archive logging off SYSMAN"));
    assertTrue(applied, applied.contains("Pol open ports Security host Ports open to all"));

    String rule = ConsoleBrowser.text(b.get("ecm/policy?event=ruleDrilldown&target=polhost1&type=host&rule=Pol+open+ports&pageName=/ecm/policy/ruleDrilldown"));
    assertTrue(rule, rule.contains("Recommendation Close the port") && rule.contains("Violations 2"));
    assertTrue(rule, rule.contains("Ignored by 80 1521"));
  }

  /** The violations' values (s4vNN) in the order the page shows them. */
  private static List values(String page)
  {
    List l = new ArrayList();
    for (Matcher m = Pattern.compile("s4v\\d\\d").matcher(page); m.find(); )
      l.add(m.group());
    return l;
  }

  @Test
  public void theViolationsPastTheFirst25AreReachedAndIgnored() throws Exception
  {
    StringBuilder rows = new StringBuilder(), values = new StringBuilder();
    for (int i = 1; i <= 30; i++)
    {
      rows.append(i == 1 ? "" : ", ").append(String.format("(HEXTORAW('E830%02d'), HEXTORAW('E823'), 'N', NULL, SYSDATE - 1, SYSDATE)", i));
      values.append(i == 1 ? "" : ", ").append(String.format("(HEXTORAW('E830%02d'), 'PORT', 's4v%02d')", i, i));
    }
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('E821'), 's4polhost', 'host', 'Host')",
      "INSERT INTO mgmt_policy_rule (rule_id, rule_name, display_id, category, priority, target_type) VALUES "
        + "(HEXTORAW('E822'), 'S4 open ports', 'S4_OPEN_PORTS', 'Security', 4, 'host')",
      "INSERT INTO mgmt_policy_rule_def_columns (rule_id, column_name, column_position, display_name, is_visible, is_key) "
        + "VALUES (HEXTORAW('E822'), 'PORT', 1, 'Port', 'Y', 'Y')",
      "INSERT INTO mgmt_policy_violations VALUES (HEXTORAW('E823'), HEXTORAW('E821'), HEXTORAW('E822'))",
      "INSERT INTO mgmt_policy_violation_rows VALUES " + rows, "INSERT INTO mgmt_policy_violation_values VALUES " + values });
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = b.get("ecm/search/managePolicyViolations?event=doLoad");
    assertTrue(page, ConsoleBrowser.find(page, "(<a href=[^>]*event=library[^>]*>Policy Library</a>)") != null);
    page = b.post(b.action(page), "event", "doSearch", "catvalname", "-1", "prulevalname", "-1", "ttypeName", "-1", "pcvalname", "-1",
      "tname", "OPT_EXACT", "tnamevalname", "s4polhost", "sincevalname", "", "ignorename", "");
    List first = values(page);
    assertEquals(ConsoleBrowser.text(page), 25, first.size());
    // the third checked, then the rows from the 26th
    page = b.post(b.action(page), "event", "goto", "source", "violationRows", "value", "26", "state", "", "violationRows:length", "25",
      "violationRows:tableignrname:2", "true");
    List last = values(page);
    assertEquals(ConsoleBrowser.text(page), 5, last.size());
    b.post(b.action(page), "event", "onApply", "source", "violationRows", "value", "26", "state", "", "violationRows:length", "5",
      "violationRows:tableignrname:0", "true", "ignorename", "");
    List ignored = new ArrayList();
    java.sql.Connection c = ConsolePages.connection();
    java.sql.ResultSet r = c.createStatement().executeQuery("SELECT v.column_value FROM mgmt_policy_violation_rows w, mgmt_policy_violation_values v"
      + " WHERE v.row_id = w.row_id AND w.violation_id = HEXTORAW('E823') AND w.ignored_flag = 'Y' AND w.ignored_by = 'SYSMAN' ORDER BY 1");
    while (r.next())
      ignored.add(r.getString(1));
    c.close();
    List expected = new ArrayList(Arrays.asList(new Object[] { first.get(2), last.get(0) }));
    java.util.Collections.sort(expected);
    assertEquals(expected, ignored);
  }
}
