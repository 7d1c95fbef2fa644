package oracle.sysman.eml.ecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The Deployments tab after a login: the installed software of two hosts' current configurations,
 * its installations, and the operating systems the view choice shows.
 */
public class DeploymentsTabTest
{
	@Test
	public void installedSoftwareItsInstallationsAndOperatingSystems() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES (HEXTORAW('D201'), 'dephost1', 'host', 'dephost1'), "
				+ "(HEXTORAW('D202'), 'dephost2', 'host', 'dephost2'), (HEXTORAW('D203'), 'depdb1', 'oracle_database', 'dephost1')",
			"INSERT INTO mgmt_target_properties (target_guid, property_name, property_value) VALUES (HEXTORAW('D203'), 'OracleHome', '/u01/dep')",
			"INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
				+ "(HEXTORAW('D211'), 'host_configuration', 'dephost1', 'host', 'Y'), (HEXTORAW('D212'), 'host_configuration', 'dephost2', 'host', 'Y')",
			"INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, base_version, update_level) VALUES (HEXTORAW('D211'), 'DepOS', '7', 'U1'), (HEXTORAW('D212'), 'DepOS', '7', 'U1')",
			"INSERT INTO mgmt_hc_os_components (snapshot_guid, name, type) VALUES (HEXTORAW('D211'), 'dosp1', 'Patch')",
			"INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_name, container_location) VALUES "
				+ "(HEXTORAW('D221'), HEXTORAW('D211'), 'dep', '/u01/dep'), (HEXTORAW('D222'), HEXTORAW('D212'), 'dep', '/u02/dep')",
			"INSERT INTO mgmt_inv_component (container_guid, name, version, external_name) VALUES "
				+ "(HEXTORAW('D221'), 'dep.server', '11.2', 'Dep Server'), (HEXTORAW('D222'), 'dep.server', '11.2', 'Dep Server')",
			"INSERT INTO mgmt_target_type_component_map VALUES ('oracle_database', 'dep.server')" });
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("functions");
		assertEquals(ConsoleBrowser.text(page), 200, b.status);
		// one database runs from dephost1's home; both hosts have the product, neither a patch
		assertTrue(ConsoleBrowser.text(page), ConsoleBrowser.text(page).contains("Dep Server 11.2 1 2 No"));
		String drill = ConsoleBrowser.find(page, "href=\"([^\"]*component=Dep\\+Server[^\"]*showTable=installations)\"");
		String homes = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port() + drill.replace("&amp;", "&")));
		assertTrue(homes, homes.contains("dephost1 /u01/dep (dep)") && homes.contains("dephost2 /u02/dep (dep)"));
		// the column headers, the host's sorted
		assertTrue(homes, homes.contains("Host &#9650; Home"));
		String os = ConsoleBrowser.text(b.post("functions", "configChoice", "OS", "event", "typeSelect"));
		assertTrue(os, os.contains("DepOS 7 U1 2 Yes"));
	}
}
