package oracle.sysman.eml.ecm.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The policy library after a login (from the Deployments tab): a rule disabled with Apply is
 * recorded as disabled by the user; a rule's drill-down on a target shows its violations' values.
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
}
