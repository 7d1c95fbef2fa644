package oracle.sysman.eml.ecm.patch;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The patch cache after a login (Deployments, View Patch Cache): its patches; one chosen is
 * deleted after its confirmation.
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
}
