package oracle.sysman.eml.ecm.patch;

import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.eml.ecm.patch.site.StandInPatchSite;

import org.junit.Test;

/**
 * Apply Patch after a login (from the Deployments tab): a patch searched by its bug number on the
 * patch site (its stand-in), a bug number that is not a number refused, the found patch's details.
 */
public class PatchWizardTest
{
  @Test
  public void aPatchIsFoundOnThePatchSiteAndItsDetailsShown() throws Exception
  {
    StandInPatchSite site = new StandInPatchSite(new File("src/test/resources/ecm/patchsite"));
    String url = site.start(0);
    try
    {
      ConsolePages.sql(new String[] {
        "MERGE INTO mgmt_parameters KEY (parameter_name) VALUES ('Patch_Search_URL', '" + url + "')",
        "MERGE INTO mgmt_parameters KEY (parameter_name) VALUES ('Patch_Site_User', 'user')",
        "MERGE INTO mgmt_parameters KEY (parameter_name) VALUES ('Patch_Site_Password', 'pw')" });
      ConsoleBrowser b = ConsoleBrowser.login();
      String wizard = ConsoleBrowser.find(b.get("functions"), "href=\"([^\"]*patchWiz_Patch[^\"]*)\"");
      String page = ConsoleBrowser.text(b.get(wizard.startsWith("/") ? "http://localhost:" + ConsolePages.port() + wizard : wizard));
      assertTrue(page, page.contains("Patch_number"));
      page = ConsoleBrowser.text(b.post("ecm/patch/patchWiz_Patch", "event", "search", "bugNo", "23842B9"));
      assertTrue(page, page.contains("The patch name is not valid."));
      page = ConsoleBrowser.text(b.post("ecm/patch/patchWiz_Patch", "event", "search", "bugNo", "2384289"));
      assertTrue(page, page.contains("2384289 patch 9.2.0.4 Listener restarts when the log fills"));
      page = ConsoleBrowser.text(b.post("ecm/patch/patchWiz_Patch", "event", "viewDetails", "selected", "0"));
      assertTrue(page, page.contains("Patch: 2384289") && page.contains("entryId 514510"));
    }
    finally
    {
      site.stop();
    }
  }
}
