package oracle.sysman.eml.ecm.patch;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The patch cache after a login: a patch file added to the patch cache (its Add
 * Patch), a bug number that is not a number refused.
 */
public class PatchCachePagesTest
{
	@Test
	public void aPatchFileIsAddedToThePatchCache() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_aru_products VALUES (93001, 'c3 Family', NULL), (93002, 'c3 Server', 'host'), (93003, 'c3 Client', 'host')",
			"INSERT INTO mgmt_aru_family_product_map VALUES (93001, 93002), (93001, 93003)",
			"INSERT INTO mgmt_aru_platforms VALUES (93453, 'c3 Linux', 'c3linux', '32'), (93454, 'c3 Solaris', 'c3sunos', '64')",
			"INSERT INTO mgmt_aru_languages VALUES (93000, 'c3 American'), (93001, 'c3 French')" });
		ConsoleBrowser b = ConsoleBrowser.login();
		String add = ConsoleBrowser.find(b.get("ecm/patch/patchCacheTable"), "href=\"([^\"]*patchCacheAdd[^\"]*)\"");
		String form = b.get("http://localhost:" + ConsolePages.port() + add);
		assertTrue(ConsoleBrowser.text(form), ConsoleBrowser.text(form).contains("93001 c3 Family") && form.contains("multipart/form-data"));
		String action = b.url.replaceAll("patchCacheAdd.*", ConsoleBrowser.find(form, "<form[^>]*action=\"([^\"]*)\""));
		String date = ConsoleBrowser.find(form, "name=\"createdDate\" value=\"([^\"]*)\"");
		String page = ConsoleBrowser.text(b.postFile(action, "patchFileName", "c3patch.zip", "c3 patch file", "patchName", "c3x",
			"createdDate", date, "product_family", "93001", "productLov", "c3 Server", "platform", "93453", "language", "93000"));
		assertTrue(page, page.contains("The patch name is not valid."));
		page = ConsoleBrowser.text(b.postFile(action, "patchFileName", "c3patch.zip", "c3 patch file", "patchName", "9300011", "patchType",
			"patch", "createdDate", date, "patchDesc", "c3 listener fix", "product_family", "93001", "productLov", "c3 server", "releaseLov",
			"9.2.0.4", "platform", "93453", "language", "93000", "comments", "c3"));
		assertTrue(page, page.contains("Patch 9300011 has been added to the patch cache.") && page.contains("9300011 patch 9.2.0.4"));
	}
}
