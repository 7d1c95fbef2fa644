package oracle.sysman.eml.ecm.patch;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The patch cache after a login (Deployments, View Patch Cache): its patches; one chosen is
 * deleted after its confirmation; Apply Patch offers the targets on hosts of the patch's platform.
 */
public class PatchCachePageTest
{
  @Test
  public void aCachedPatchIsDeletedAfterItsConfirmation() throws Exception
  {
    ConsolePages.sql(new String[] { "INSERT INTO mgmt_ecm_patch_cache (aru_id, bug_no, type, platform_id, language_id, abstract, "
      + "product_id, release, patch_date, status, file_size) VALUES "
      + "(910001, 9100011, 'patch', 453, 0, 'Cache one', 9480, '9.2.0.4', SYSDATE, 'available', 10), "
      + "(910002, 9100022, 'patch', 453, 0, 'Cache two', 9480, '9.2.0.4', SYSDATE, 'available', 20)" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String cache = b.get("ecm/patch/patchCacheTable");
    assertTrue(ConsoleBrowser.text(cache), ConsoleBrowser.text(cache).contains("9100011 patch 9.2.0.4 Cache one"));
    String row = ConsoleBrowser.find(cache, "name=\"cacheTable:patchId:(\\d+)\" value=\"9100022\"");
    String confirm = b.post("ecm/patch/patchCacheTable", "event", "delete", "cacheTable:selected", row);
    assertTrue(ConsoleBrowser.text(confirm), ConsoleBrowser.text(confirm).contains("Delete the selected patch from the patch cache? 9100022?"));
    String after = ConsoleBrowser.text(b.post("http://localhost:" + ConsolePages.port() + ConsoleBrowser.find(confirm, "<form[^>]*action=\"([^\"]*)\""),
      "deleteName", "9100022", "deleteMethod", "deletePatch", "deleteObjHandle", "confirmSelPatch", "event", "doDelete"));
    assertTrue(after, after.contains("Cache one") && !after.contains("Cache two"));
  }

  @Test
  public void applyPatchOffersTheTargetsOnHostsOfItsPlatform() throws Exception
  {
    ConsolePages.sql(new String[] { "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES "
      + "(HEXTORAW('C911'), 'pcdb1', 'pc_db', 'pchost1'), (HEXTORAW('C912'), 'pcdb2', 'pc_db', 'pchost2')",
      "INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
      + "(HEXTORAW('C913'), 'host_configuration', 'pchost1', 'host', 'Y'), (HEXTORAW('C914'), 'host_configuration', 'pchost2', 'host', 'Y')",
      "INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, address_length_in_bits) VALUES (HEXTORAW('C913'), 'PcOS', '64-bit'), (HEXTORAW('C914'), 'PcOS', '32-bit')",
      "INSERT INTO mgmt_aru_platforms VALUES (9101, 'PcOS x86-64', 'PcOS', '64')",
      "INSERT INTO mgmt_aru_products VALUES (9102, 'Pc Database', 'pc_db')",
      "INSERT INTO mgmt_ecm_patch_cache (aru_id, bug_no, type, platform_id, language_id, abstract, product_id, release, patch_date, status) VALUES "
      + "(910003, 9100033, 'patch', 9101, 0, 'Cache three', 9102, '10.1.0.2', SYSDATE, 'available')" });
    ConsoleBrowser b = ConsoleBrowser.login();
    String row = ConsoleBrowser.find(b.get("ecm/patch/patchCacheTable"), "name=\"cacheTable:patchId:(\\d+)\" value=\"9100033\"");
    String targets = ConsoleBrowser.text(b.post("ecm/patch/patchCacheTable", "event", "applyPatch", "cacheTable:selected", row));
    assertTrue(targets, targets.contains("pcdb1 pc_db PcOS") && !targets.contains("pcdb2"));
  }
}
