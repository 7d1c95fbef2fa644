package oracle.sysman.eml.pref;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The customization pages of the preferences after a login: the Targets tab's subtabs and a
 * target type's columns, chosen and ordered through their shuttles.
 */
public class CustomizationPagesTest
{
	@Test
	public void theTargetsTabsSubtabsAreReordered() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String text = ConsoleBrowser.text(b.get("pref/customTab"));
		assertTrue(text, text.contains("All Targets|| Hosts (System) Hosts|| Databases (System) Databases|| Groups (System) Groups||"));
		// none chosen: the page says so
		text = ConsoleBrowser.text(b.post("pref/customTab", "event", "reorder", "folderShuttle:trailing:items", ""));
		assertTrue(text, text.contains("No folders selected"));
		text = ConsoleBrowser.text(b.post("pref/customTab", "event", "reorder", "folderShuttle:trailing:items",
			"All Targets||;Groups||;Hosts||;Databases||"));
		assertTrue(text, text.contains("All Targets|| Groups (System) Groups|| Hosts (System) Hosts|| Databases (System) Databases||"));
	}

	@Test
	public void aTargetTypesColumnsAreChosenAndOrdered() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, short_name,"
			+ " is_for_summary) VALUES ('a5_app', 'a5load', 'cpu', HEXTORAW('A501'), 0, 'a5 cpu', 1),"
			+ " ('a5_app', 'a5load', 'mem', HEXTORAW('A502'), 0, 'a5 memory', 1), ('a5_app', 'a5disk', 'used', HEXTORAW('A503'), 0, 'a5 disk', 1)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("pref/customDenseUIColumns", "event", "changeType", "custTypeChoice", "a5_app");
		String action = b.action(page);
		String text = ConsoleBrowser.text(page);
		assertTrue(text, text.contains("a5 cpu a5load|cpu a5 disk a5disk|used a5 memory a5load|mem"));
		// none chosen: the page says so
		text = ConsoleBrowser.text(b.post(action, "event", "reorder", "reorderShuttle:trailing:items", ""));
		assertTrue(text, text.contains("No metrics selected"));
		text = ConsoleBrowser.text(b.post(action, "event", "reorder", "reorderShuttle:trailing:items", "a5load|mem;a5load|cpu"));
		assertTrue(text, text.contains("a5 memory a5load|mem a5 cpu a5load|cpu available availID a5 disk a5disk|used"));
	}
}
