package oracle.sysman.eml.ecm.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The hosts' configuration after a login: refreshed through the refresh wizard's collection job,
 * the hosts missing it, imported from a file (a home that lists its files too) and exported.
 */
public class InventoryUpdatePagesTest
{
	@BeforeClass
	public static void hosts() throws Exception
	{
		// a host's display name is its name where none is given, as the repository makes it (the hosts list has no null one)
		ConsolePages.sql("UPDATE mgmt_targets SET display_name = target_name WHERE display_name IS NULL AND target_type = 'host';\n"
			+ "INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name) VALUES "
			+ "(HEXTORAW('C401'), 'c4host1', 'host', 'c4host1'), (HEXTORAW('C402'), 'c4host2', 'host', 'c4host2');\n"
			+ "INSERT INTO mgmt_job_execplan (job_type, step_name, step_type, command_name) SELECT 'ConfigurationCollection', "
			+ "'collect', 1, 'repSQL' FROM dual WHERE NOT EXISTS (SELECT 1 FROM mgmt_job_execplan WHERE job_type = 'ConfigurationCollection')");
	}

	@Test
	public void theChosenHostsConfigurationIsCollectedByAJob() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String wizard = "ecm/track/update/updateWiz_Targets$track_wizard_type=UpdateInventoryCacheWizard";
		String page = ConsoleBrowser.text(b.get(wizard));
		assertTrue(page, page.contains("Available Hosts") && page.contains("c4host1") && page.contains("c4host2"));
		page = ConsoleBrowser.text(b.post(wizard, "event", "refresh", "captureShuttle:trailing:items", ""));
		assertTrue(page, page.contains("Select a target to capture."));
		page = ConsoleBrowser.text(b.post(wizard, "event", "refresh", "captureShuttle:trailing:items", "c4host1;c4host2"));
		assertTrue(page, page.contains("Job Submitted"));
		assertTrue(ConsoleBrowser.text(b.get("jobs/jobsTable")).contains("Save Configuration"));
		ResultSet r = ConsolePages.connection().createStatement().executeQuery("SELECT COUNT(*) FROM mgmt_job j, mgmt_job_target t "
			+ "WHERE j.job_type = 'ConfigurationCollection' AND t.job_id = j.job_id AND t.target_guid IN (HEXTORAW('C401'), HEXTORAW('C402'))");
		r.next();
		assertEquals(2, r.getInt(1));
	}

	@Test
	public void theHostsMissingTheirConfigurationAreListedAndRefreshed() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name) VALUES (HEXTORAW('C403'), 'c4host3', 'host', 'c4host3');\n"
			+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, start_timestamp, is_current) VALUES "
			+ "(HEXTORAW('C4A3'), 'host_configuration', 'c4host3', 'host', TIMESTAMP '2026-06-01 10:00:00', 'Y');\n"
			+ "INSERT INTO mgmt_ecm_snap_component_info VALUES (HEXTORAW('C4A3'), 'oracle.hardware', 'COLLECTION_FAILED', 'c4 hardware not collected')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String list = b.get("ecm/track/missingConfig");
		String page = ConsoleBrowser.text(list);
		assertTrue(page, page.contains("c4host1") && page.contains("c4host3"));
		String detail = ConsoleBrowser.find(list, "<a href=\"([^\"]*)\">c4 hardware not collected");
		page = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port() + detail.replace("&amp;", "&")));
		assertTrue(page, page.contains("c4host3") && page.contains("c4 hardware not collected"));
		page = ConsoleBrowser.text(b.post("ecm/track/missingConfig", "event", "refreshAll"));
		assertTrue(page, page.substring(page.indexOf("Selected Hosts")).contains("c4host1") && page.substring(page.indexOf("Selected Hosts")).contains("c4host3"));
	}

	@Test
	public void aHostsConfigurationIsExportedToAFileAndImportedBack() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name) VALUES (HEXTORAW('C404'), 'c4host4', 'host', 'c4host4');\n"
			+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, snapshot_type_version, target_name, target_type, display_target_name, "
			+ "display_target_type, start_timestamp, elapsed_time, is_current) VALUES (HEXTORAW('C4A4'), 'host_configuration', '1', 'c4host4', 'host', "
			+ "'c4host4', 'Host', TIMESTAMP '2026-06-01 10:00:00', 1, 'Y');\n"
			+ "INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
			+ "(HEXTORAW('C4A4'), 'host_configuration', 'c4host4', 'host', 'Y');\n"
			+ "INSERT INTO mgmt_ecm_snap_component_info VALUES (HEXTORAW('C4A4'), 'oracle.oracle_inventory', 'COLLECTED', NULL), "
			+ "(HEXTORAW('C4A4'), 'oracle.hardware', 'NOT_FOUND', NULL), (HEXTORAW('C4A4'), 'oracle.os_software', 'NOT_FOUND', NULL), "
			+ "(HEXTORAW('C4A4'), 'oracle.vendor_software', 'NOT_FOUND', NULL);\n"
			+ "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_type, container_name, container_location, is_clonable) "
			+ "VALUES (HEXTORAW('C4B4'), HEXTORAW('C4A4'), 'O', 'c4home', '/u01/c4home', 'Y');\n"
			+ "INSERT INTO mgmt_inv_component (container_guid, name, version, external_name, installed_location, is_top_level, \"TIMESTAMP\") VALUES "
			+ "(HEXTORAW('C4B4'), 'oracle.server', '9.2.0.1.0', 'c4 Database Server', '/u01/c4home', 'Y', TIMESTAMP '2026-05-30 09:00:00'), "
			+ "(HEXTORAW('C4B4'), 'oracle.rdbms', '9.2.0.1.0', 'c4 Database', '/u01/c4home', 'N', TIMESTAMP '2026-05-30 09:00:00')");
		ConsoleBrowser b = ConsoleBrowser.login();
		assertTrue(ConsoleBrowser.text(b.get("ecm/track/export/exportInventory$target=c4host1$type=host")).contains("No host configuration was found."));
		String file = b.get("ecm/track/export/exportInventory$target=c4host4$type=host");
		assertTrue(file, file.contains("c4 Database Server") && file.contains("c4 Database<"));
		String page = ConsoleBrowser.text(b.postFile("ecm/track/impInventory?event=startImport", "importFile", "c4.xml", ""));
		assertTrue(page, page.contains("The file was not found."));
		page = ConsoleBrowser.text(b.postFile("ecm/track/impInventory?event=startImport", "importFile", "c4.xml", file));
		assertTrue(page, page.contains("c4host4 (imported)") && page.contains("c4 Database Server"));
	}

	@Test
	public void aHomeThatListsItsFilesIsImported() throws Exception
	{
		String file = "<SNAPSHOT TARGET_NAME=\"c4host7\" TARGET_TYPE=\"host\" TIMESTAMP=\"2026-06-01 10:00:00\">"
			+ "<SNAPSHOT_TYPE INTERNAL_NAME=\"host_configuration\" VERSION=\"1\"/><SNAPSHOT_COMPONENT TYPE=\"oracle.oracle_inventory\" STATUS=\"COLLECTED\">"
			+ "<SNAPSHOT_COMP_CONTENTS CONTENTS_AS_STRING=\"N\"><INVENTORY><HOME_LIST><HOME NAME=\"c4files\" LOC=\"/u01/c4files\" TYPE=\"O\" IDX=\"0\">"
			+ "<FILE NAME=\"lib/libc4.so\" PARENT_NAME=\"lib\"/></HOME></HOME_LIST><COMP NAME=\"oracle.server\" VER=\"10.1.0.2.0\" HOME_IDX=\"0\""
			+ " IS_TOP_LEVEL=\"Y\"><EXT_NAME>c4 Files Server</EXT_NAME></COMP></INVENTORY></SNAPSHOT_COMP_CONTENTS></SNAPSHOT_COMPONENT>"
			+ "<SNAPSHOT_COMPONENT TYPE=\"oracle.hardware\" STATUS=\"NOT_FOUND\"/><SNAPSHOT_COMPONENT TYPE=\"oracle.os_software\" STATUS=\"NOT_FOUND\"/>"
			+ "<SNAPSHOT_COMPONENT TYPE=\"oracle.vendor_software\" STATUS=\"NOT_FOUND\"/></SNAPSHOT>";
		String page = ConsoleBrowser.text(ConsoleBrowser.login().postFile("ecm/track/impInventory?event=startImport", "importFile", "c4files.xml", file));
		assertTrue(page, page.contains("c4host7 (imported)") && page.contains("c4 Files Server 10.1.0.2.0 /u01/c4files (c4files)"));
	}

	@Test
	public void hostsFoundByTheirConfigurationAreAddedToThePatchWizard() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES "
			+ "(HEXTORAW('C4A5'), 'host_configuration', 'c4host5', 'host', 'Y'), (HEXTORAW('C4A6'), 'host_configuration', 'c4host6', 'host', 'Y');\n"
			+ "INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, base_version, update_level) VALUES (HEXTORAW('C4A5'), 'c4 Linux', '4', '2'), (HEXTORAW('C4A6'), 'c4 Linux', '5', '1')");
		ConsoleBrowser b = ConsoleBrowser.login();
		b.get("ecm/patch/patchAddMultipleHosts$INIT=true");
		String page = ConsoleBrowser.text(b.post("ecm/patch/patchAddMultipleHosts$INIT=false", "event", "doSearch", "hostOp", "OPT_BEGINSWITH",
			"host", "c4host", "osOp", "OPT_CONTAINS", "os", "c4 Linux"));
		String html = b.get("ecm/patch/patchAddMultipleHosts$INIT=false");
		assertTrue(html, html.contains("name=\"resultsTable:selected:1\" value=\"true\""));
		assertTrue(page, page.contains("c4host5 c4 Linux 4 false") && page.contains("c4host6 c4 Linux 5 false"));
		page = ConsoleBrowser.text(b.post("ecm/patch/patchAddMultipleHosts$INIT=false", "event", "goto", "value", "1", "resultsTable:length", "2",
			"resultsTable:REMOVE_KEY:0", "c4host5", "resultsTable:selected:0", "true", "resultsTable:REMOVE_KEY:1", "c4host6",
			"resultsTable:selected:1", "true"));
		assertTrue(page, page.contains("c4host5 c4 Linux 4 true") && page.contains("c4host6 c4 Linux 5 true"));
	}
}
