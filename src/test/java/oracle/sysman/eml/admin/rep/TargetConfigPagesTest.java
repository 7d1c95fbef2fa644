package oracle.sysman.eml.admin.rep;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * An agent's targets after a login: a target removed through its confirmation.
 */
public class TargetConfigPagesTest
{
	@Test
	public void aTargetOfAnAgentIsRemovedAfterItsConfirmation() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('A201'), 'a2host', 'host', 'a2host', 'http://localhost:1/emd/main/'),"
			+ " (HEXTORAW('A202'), 'a2app1', 'a2_app', 'a2host', 'http://localhost:1/emd/main/'),"
			+ " (HEXTORAW('A203'), 'a2app2', 'a2_app', 'a2host', 'http://localhost:1/emd/main/'),"
			+ " (HEXTORAW('A204'), 'a2host:1', 'oracle_emd', 'a2host', 'http://localhost:1/emd/main/')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String agent = "admin/rep/emdConfig/emdTargetsMain$target=a2host:1$type=oracle_emd";
		// the host still has targets: it stays
		String page = ConsoleBrowser.text(b.post(agent, "event", "remove", "emdTable:selected", "0", "emdTable:target:0", "a2host",
			"emdTable:type:0", "host"));
		assertTrue(page, page.contains("This Host still has targets: remove them first."));
		page = b.post(agent, "event", "remove", "emdTable:selected", "0", "emdTable:target:0", "a2app2", "emdTable:type:0", "a2_app");
		assertTrue(page, ConsoleBrowser.text(page).contains("Remove a2app2 (a2_app) The agent of this target is down."));
		String action = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"")).toString();
		page = ConsoleBrowser.text(b.post(action, "event", "yes", "delFromRepOnly", "true", "returnUrl",
			ConsoleBrowser.find(page, "name=\"returnUrl\" value=\"([^\"]*)\"")));
		assertTrue(page, b.url.contains("emdTargetsMain") && page.contains("a2app1") && !page.contains("a2app2"));
	}
}
