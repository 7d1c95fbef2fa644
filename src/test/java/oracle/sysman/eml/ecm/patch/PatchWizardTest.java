package oracle.sysman.eml.ecm.patch;

import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.eml.ecm.patch.site.StandInPatchSite;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Apply Patch after a login, on the patch site (its stand-in): from the Deployments tab, a patch
 * searched by its bug number, a bug number that is not a number refused, the found patch's
 * readme and details; from a critical patch advisory's patch, the homes it applies to, one of
 * them chosen; from an agent, an advanced search by product, release (one, or any) and platform. The patch site setup saves the cache size.
 */
public class PatchWizardTest
{
  private static StandInPatchSite s_site;

  @BeforeClass
  public static void site() throws Exception
  {
    s_site = new StandInPatchSite(new File("src/test/resources/ecm/patchsite"));
    ConsolePages.sql(new String[] {
      "MERGE INTO mgmt_parameters (parameter_name, parameter_value) KEY (parameter_name) VALUES ('Patch_Search_URL', '" + s_site.start(0) + "')",
      "MERGE INTO mgmt_parameters (parameter_name, parameter_value) KEY (parameter_name) VALUES ('Patch_Site_User', 'user')",
      "MERGE INTO mgmt_parameters (parameter_name, parameter_value) KEY (parameter_name) VALUES ('Patch_Site_Password', 'pw')" });
  }

  @AfterClass
  public static void stopSite()
  {
    s_site.stop();
  }

  @Test
  public void aPatchIsFoundOnThePatchSiteAndItsDetailsShown() throws Exception
  {
      ConsoleBrowser b = ConsoleBrowser.login();
      String wizard = ConsoleBrowser.find(b.get("functions"), "href=\"([^\"]*patchWiz_Patch[^\"]*)\"");
      String page = ConsoleBrowser.text(b.get(wizard.startsWith("/") ? "http://localhost:" + ConsolePages.port() + wizard : wizard));
      assertTrue(page, page.contains("Patch_number"));
      // the patch site setup refuses a cache size that is not a number, and keeps the site's settings
      page = ConsoleBrowser.text(b.post("ecm/patch/patchConfigParams", "event", "setConfigParams", "threshold", "300MB",
        "metalinkUsername", "", "metalinkPassword", "", "metalinkURL", ""));
      assertTrue(page, page.contains("The threshold is not valid."));
      page = ConsoleBrowser.text(b.post("ecm/patch/patchWiz_Patch", "event", "search", "bugNo", "23842B9"));
      assertTrue(page, page.contains("The patch name is not valid."));
      page = ConsoleBrowser.text(b.post("ecm/patch/patchWiz_Patch", "event", "search", "bugNo", "2384289"));
      assertTrue(page, page.contains("2384289 patch 9.2.0.4 Listener restarts when the log fills"));
      page = ConsoleBrowser.text(b.post("ecm/patch/patchWiz_Patch", "event", "viewReadme", "selected", "0"));
      assertTrue(page, page.contains("readme of patch 2384289"));
      page = ConsoleBrowser.text(b.post("ecm/patch/patchWiz_Patch", "event", "viewDetails", "selected", "0"));
      assertTrue(page, page.contains("Patch: 2384289") && page.contains("entryId 514510"));
  }

  @Test
  public void anAdvancedSearchByProductReleaseAndPlatformFindsThePatches() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES (HEXTORAW('EA11'), 's6agent:3872', 'oracle_emd', 's6host')",
      "INSERT INTO mgmt_aru_products VALUES (96001, 's6 Family', NULL), (96002, 's6 Server', 'oracle_database')",
      "INSERT INTO mgmt_aru_family_product_map VALUES (96001, 96002)",
      "INSERT INTO mgmt_aru_releases VALUES (96100, 's6.2'), (96101, 's6.2.1'), (96102, 's6.3')",
      "INSERT INTO mgmt_aru_product_release_map VALUES (96002, 96100), (96002, 96101), (96002, 96102)",
      "INSERT INTO mgmt_aru_platforms VALUES (96453, 's6 Linux', 's6linux', '32')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String page = b.get("ecm/patch/patchWiz_Patch$target=s6agent%3A3872$type=oracle_emd$init=targetFirst?event=doSearch");
    assertTrue(page, page.contains("name=\"productLov\"") && page.contains("name=\"releaseLov\"") && !page.contains("name=\"bugNo\""));
    String text = ConsoleBrowser.text(b.post(b.action(page), "event", "search", "product_family", "96001", "productLov", "s6 Server",
      "releaseLov", "s6.2", "platform", "96453", "language", "0", "since", "", "until", ""));
    assertTrue(text, text.contains("960102 patchset s6 Server s6.2.1 s6 Linux s6 server patch set")
      && text.contains("960101 patch s6 Server s6.2 s6 Linux s6 server fix") && !text.contains("960103") && !text.contains("2384289"));
    text = ConsoleBrowser.text(b.post(b.action(page), "event", "search", "product_family", "96001", "productLov", "s6 Server",
      "releaseLov", "any", "platform", "96453", "language", "0", "since", "", "until", ""));
    assertTrue(text, text.contains("960103 patch s6 Server s6.3 s6 Linux s6.3 server fix") && text.contains("960102") && text.contains("960101"));
  }

  @Test
  public void theSiteSetupSavesTheCacheSize() throws Exception
  {
    ConsoleBrowser b = ConsoleBrowser.login();
    b.post("ecm/patch/patchConfigParams", "event", "setConfigParams", "threshold", "750", "metalinkUsername", "", "metalinkPassword", "", "metalinkURL", "");
    assertTrue(b.get("ecm/patch/patchConfigParams").contains("name=\"threshold\" value=\"750\""));
    b.post("ecm/patch/patchConfigParams", "event", "setConfigParams", "threshold", "800", "metalinkUsername", "", "metalinkPassword", "", "metalinkURL", "");
    assertTrue(b.get("ecm/patch/patchConfigParams").contains("name=\"threshold\" value=\"800\""));
  }

  @Test
  public void anAdvisorysPatchIsAppliedToAHomeItFits() throws Exception
  {
    ConsolePages.sql(new String[] {
      "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('CC01'), 'cpwhost1', 'host'), (HEXTORAW('CC02'), 'cpwhost2', 'host')",
      "INSERT INTO mgmt_policy_rule (rule_id, rule_name, author, target_type, category) VALUES "
        + "(HEXTORAW('CC03'), 'Critical Patch Advisories for Oracle Homes', 'Oracle', 'host', 'Configuration')",
      "INSERT INTO mgmt_policy_violations VALUES (HEXTORAW('CC04'), HEXTORAW('CC01'), HEXTORAW('CC03')), (HEXTORAW('CC05'), HEXTORAW('CC02'), HEXTORAW('CC03'))",
      "INSERT INTO mgmt_policy_violation_rows (row_id, violation_id, last_date) VALUES (HEXTORAW('CC06'), HEXTORAW('CC04'), SYSDATE), (HEXTORAW('CC07'), HEXTORAW('CC05'), SYSDATE)",
      "INSERT INTO mgmt_bug_available_patch VALUES (HEXTORAW('CC08'), 2384289, 9480, 8191, 0, 'Patch')",
      "INSERT INTO mgmt_bug_patch_platform VALUES (HEXTORAW('CC08'), 453, HEXTORAW('CC09'))",
      "INSERT INTO mgmt_bug_adv_home_patch VALUES (HEXTORAW('CC09'), 'cpwhost1', '/u01/cpw', '/u01/cpw (cpw)', NULL), "
        + "(HEXTORAW('CC09'), 'cpwhost2', '/u02/cpw', '/u02/cpw (cpw)', NULL)",
      "INSERT INTO mgmt_aru_releases VALUES (8191, '9.2.0.4')",
      "INSERT INTO mgmt_bug_advisory VALUES ('CPW Alert 1', 'http://localhost/cpw1.html', 'High', 'Listener flaws')",
      "INSERT INTO mgmt_policy_violation_values VALUES (HEXTORAW('CC06'), 'ADVISORY_NAME', 'CPW Alert 1'), "
        + "(HEXTORAW('CC06'), 'HOST_NAME', 'cpwhost1'), (HEXTORAW('CC06'), 'HOME_LOCATION', '/u01/cpw')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String list = b.get("ecm/patch/critical/patchAdvisories");
    assertTrue(ConsoleBrowser.text(list), ConsoleBrowser.text(list).contains("CPW Alert 1 High Listener flaws"));
    String patch = ConsoleBrowser.find(list, "href=\"([^\"]*guid=CC09[^\"]*)\"").replace("&amp;", "&");
    String page = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port() + patch));
    assertTrue(page, page.contains("Critical Patch 2384289") && page.contains("cpwhost1 /u01/cpw") && page.contains("cpwhost2 /u02/cpw"));
    page = ConsoleBrowser.text(b.post("ecm/patch/critical/patchAdvisoriesCriticalPatch$guid=CC09", "event", "applyPatch"));
    assertTrue(page, page.contains("No target was given for this page."));
    page = ConsoleBrowser.text(b.post("ecm/patch/critical/patchAdvisoriesCriticalPatch$guid=CC09", "event", "applyPatch",
      "affectedHomes_multiSel:selected", "1"));
    assertTrue(page, page.contains("2384289 patch 9.2.0.4 Listener restarts when the log fills"));
  }
}
