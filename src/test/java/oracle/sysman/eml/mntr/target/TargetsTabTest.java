package oracle.sysman.eml.mntr.target;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** The Targets tab: a folder's targets with their summary metrics, found by name. */
public class TargetsTabTest
{
	@Test
	public void hostsFolderListsTheHostsWithTheirValuesAndFindsThemByName() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('7A01'), 'tabhost1', 'host'),"
			+ " (HEXTORAW('7A02'), 'tabhost2', 'host'), (HEXTORAW('7A03'), 'tabgroup', 'composite');\n"
			+ "UPDATE mgmt_targets SET is_group = 1 WHERE target_guid = HEXTORAW('7A03');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, short_name, is_for_summary)"
			+ " VALUES ('host', 'Load', HEXTORAW('7A0A'), 'swapUtil', 'Swap', 1);\n"
			+ "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, collection_timestamp, \"VALUE\") VALUES"
			+ " (HEXTORAW('7A01'), HEXTORAW('7A0A'), SYSDATE, 12.5);\n"
			+ "INSERT INTO mgmt_current_availability VALUES (HEXTORAW('7A01'), 1, SYSDATE)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String hosts = ConsoleBrowser.text(b.get("targets$ctxType=Hosts"));
		assertTrue(hosts, hosts.contains("tabhost1") && hosts.contains("tabhost2") && hosts.contains("12.5") && !hosts.contains("tabgroup"));
		String found = ConsoleBrowser.text(b.post("targets$ctxType=Hosts", "event", "refresh", "searchName", "TABHOST2"));
		assertTrue(found, found.contains("tabhost2") && !found.contains("tabhost1"));
		String groups = ConsoleBrowser.text(b.get("targets$ctxType=Groups"));
		assertTrue(groups, groups.contains("tabgroup"));
		// a folder the user has not chosen shows all targets
		b.get("targets$ctxType=NoSuchFolder");
		String all = ConsoleBrowser.text(b.post(b.url, "event", "refresh", "searchName", "tab"));
		assertTrue(all, b.url.contains("All") && all.contains("tabgroup") && all.contains("tabhost1"));
	}
}
