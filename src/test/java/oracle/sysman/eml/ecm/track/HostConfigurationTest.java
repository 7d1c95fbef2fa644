package oracle.sysman.eml.ecm.track;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A host's configuration after a login: its summary (hardware, operating system, Oracle and other
 * software), the hardware details and a home with its products and interim patch; a host without
 * a configuration gets the page's message. The comparison of two hosts' configurations through
 * the comparison wizard and its hardware details; a comparison no longer kept gets the page's message. A host's history of
 * the last week, of all time, and of the last week again when no time is given. The patches of an
 * operating system on the hosts. Whole numbers without an exponent on the hardware page and in the exported file.
 */
public class HostConfigurationTest
{
	static final String HOSTS = "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, display_name) VALUES "
		+ "(HEXTORAW('F101'), 'ahctest1', 'host', 'ahctest1', 'ahctest1'), (HEXTORAW('F102'), 'ahctest2', 'host', 'ahctest2', 'ahctest2');\n"
		+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, display_target_name, start_timestamp,"
		+ " is_current, elapsed_time) VALUES (HEXTORAW('F111'), 'host_configuration', 'ahctest1', 'host', 'ahctest1', SYSDATE, 'Y', 1),"
		+ " (HEXTORAW('F112'), 'host_configuration', 'ahctest2', 'host', 'ahctest2', SYSDATE, 'Y', 1);\n"
		+ "INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current)"
		+ " SELECT snapshot_guid, snapshot_type, target_name, target_type, is_current FROM mgmt_ecm_snapshot WHERE target_name LIKE 'ahctest_';\n"
		+ "INSERT INTO mgmt_ecm_snap_component_info SELECT snapshot_guid, c, 'COLLECTED', NULL FROM mgmt_ecm_snapshot,"
		+ " (VALUES ('oracle.hardware'), ('oracle.os_software'), ('oracle.oracle_inventory'), ('oracle.vendor_software')) v(c)"
		+ " WHERE target_name LIKE 'ahctest_';\n"
		+ "INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, vendor_name, cpu_count, memory_size_in_mb) VALUES"
		+ " (HEXTORAW('F111'), 'HcBox 1', 'HcVendor', 2, 4096), (HEXTORAW('F112'), 'HcBox 2', 'HcVendor', 4, 8192);\n"
		+ "INSERT INTO mgmt_hc_system_summary (snapshot_guid, hostname) VALUES (HEXTORAW('F111'), 'ahctest1'), (HEXTORAW('F112'), 'ahctest2');\n"
		+ "INSERT INTO mgmt_hc_cpu_details (snapshot_guid, freq_in_mhz, vendor_name) VALUES (HEXTORAW('F111'), 2400, 'HcChips');\n"
		+ "INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, base_version, update_level) VALUES (HEXTORAW('F111'), 'HcOS', '5', 'U2'),"
		+ " (HEXTORAW('F112'), 'HcOS', '5', 'U3');\n"
		+ "INSERT INTO mgmt_hc_os_components (snapshot_guid, name, type, version) VALUES (HEXTORAW('F111'), 'hcpkg', 'Package', '1.0'),"
		+ " (HEXTORAW('F112'), 'hcpkg', 'Package', '1.1'), (HEXTORAW('F111'), 'hcospatch', 'Patch', NULL);\n"
		+ "INSERT INTO mgmt_hc_vendor_sw_summary (snapshot_guid, vendor_software_guid, vendor_name, name, version) VALUES"
		+ " (HEXTORAW('F111'), HEXTORAW('F131'), 'HcOther', 'HcTool', '3.0'), (HEXTORAW('F112'), HEXTORAW('F132'), 'HcOther', 'HcTool', '3.1');\n"
		+ "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_type, container_name, container_location) VALUES"
		+ " (HEXTORAW('F121'), HEXTORAW('F111'), 'O', 'hchome', '/u01/hc'), (HEXTORAW('F122'), HEXTORAW('F112'), 'O', 'hchome', '/u01/hc');\n"
		+ "INSERT INTO mgmt_inv_component (container_guid, name, version, external_name, is_top_level) VALUES"
		+ " (HEXTORAW('F121'), 'hc.server', '10.1', 'Hc Server', 'Y'), (HEXTORAW('F122'), 'hc.server', '10.2', 'Hc Server', 'Y');\n"
		+ "INSERT INTO mgmt_inv_patch (container_guid, id, description, is_rollbackable) VALUES (HEXTORAW('F121'), '4711', 'hc fix', 'Y');\n"
		+ "INSERT INTO mgmt$delta_host_config VALUES ('ahctest1', SYSDATE - 2, 'CHANGE', 'MGMT_HC_HARDWARE_MASTER', 'Hardware', 'memory', '2048'),"
		+ " ('ahctest1', SYSDATE - 20, 'INSERT', 'MGMT_HC_OS_COMPONENTS', 'OS Package', 'hcpkg', '1.0')";

	/** The link of the page whose href matches (a page name and more), as a URL to get. */
	static String link(String page, String regex) throws Exception
	{
		String href = ConsoleBrowser.find(page, "href=\"(" + regex + ")\"");
		assertTrue(regex + " in " + page, href != null);
		return "http://localhost:" + ConsolePages.port() + href.replace("&amp;", "&").replace("|", "%7C");
	}

	@BeforeClass
	public static void hosts() throws Exception
	{
		ConsolePages.sql(HOSTS);
	}

	@Test
	public void summaryHardwareAndAHome() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("ecm/track/view/hostConfigSummary$target=ahctest1$type=host");
		String text = ConsoleBrowser.text(page);
		assertTrue(text, text.contains("HcBox 1 HcVendor 2 4096") && text.contains("HcOS 5 U2") && text.contains("Hc Server 10.1 /u01/hc (hchome)")
			&& text.contains("HcTool 3.0 HcOther"));
		String hw = ConsoleBrowser.text(b.get(link(page, "[^\"]*hc/view/hardware[^\"]*")));
		assertTrue(hw, hw.contains("HcBox 1") && hw.contains("2400 HcChips"));
		String home = ConsoleBrowser.text(b.get(link(page, "[^\"]*view/oracleHome[^\"]*")));
		assertTrue(home, home.contains("Hc Server 10.1") && home.contains("4711 hc fix"));
		String none = ConsoleBrowser.text(b.get("ecm/track/view/hostConfigSummary$target=hcnohost$type=host"));
		assertTrue(none, none.contains("No host configuration was found."));
	}

	@Test
	public void aSummaryShowsTheOneComponentItsConfigurationHolds() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, display_name) VALUES"
			+ " (HEXTORAW('F151'), 'ahchw1', 'host', 'ahchw1', 'ahchw1');\n"
			+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, display_target_name, start_timestamp,"
			+ " is_current, elapsed_time) VALUES (HEXTORAW('F152'), 'host_configuration', 'ahchw1', 'host', 'ahchw1', SYSDATE, 'Y', 1);\n"
			+ "INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current)"
			+ " VALUES (HEXTORAW('F152'), 'host_configuration', 'ahchw1', 'host', 'Y');\n"
			+ "INSERT INTO mgmt_ecm_snap_component_info VALUES (HEXTORAW('F152'), 'oracle.hardware', 'COLLECTED', NULL);\n"
			+ "INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, vendor_name, cpu_count, memory_size_in_mb) VALUES"
			+ " (HEXTORAW('F152'), 'HwOnlyBox', 'HcVendor', 1, 1024);\n"
			+ "INSERT INTO mgmt_hc_system_summary (snapshot_guid, hostname) VALUES (HEXTORAW('F152'), 'ahchw1')");
		String text = ConsoleBrowser.text(ConsoleBrowser.login().get("ecm/track/view/hostConfigSummary$target=ahchw1$type=host"));
		assertTrue(text, text.contains("HwOnlyBox HcVendor 1 1024") && !text.contains("Retry"));
	}

	/** The index of the row of the wizard's host list whose field (displayName, name) is the host. */
	static String row(String page, String field, String host)
	{
		return ConsoleBrowser.find(page, "name=\"listOfHostTargetsTable:" + field + ":(\\d+)\" value=\"" + host + "\"");
	}

	@Test
	public void comparisonOfTwoHosts() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String first = "ecm/track/compare/compareWizardSelectFirstTarget";
		String page = b.get(first + "?event=getListOfHostTargets&searchName=ahctest1");
		page = b.post(first, "event", "continueNext", "listOfHostTargetsTable:selected", row(page, "displayName", "ahctest1"));
		String action = ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"");
		page = b.post("http://localhost:" + ConsolePages.port() + action, "event", "getListOfHostTargets", "searchName", "ahctest2");
		page = b.post("http://localhost:" + ConsolePages.port() + action, "event", "goToPageForComparingSnapshots", "fileToFile", "false",
			"listOfHostTargetsTable:selected", row(page, "name", "ahctest2"));
		String text = ConsoleBrowser.text(page);
		assertTrue(text, text.contains("ahctest1") && text.contains("HcVendor HcBox 1 HcVendor HcBox 2 Different")
			&& text.contains("Hc Server 10.1 Installations: 1 0") && text.contains("HcTool 3.1 HcOther 0 Installations: 1"));
		String hw = ConsoleBrowser.text(b.get(link(page, "[^\"]*hc/compare/hardware[^\"]*")));
		assertTrue(hw, hw.contains("Memory Size (MB) 4096 8192 Different") && hw.contains("Speed (MHz): 2400"));
		String gone = ConsoleBrowser.text(b.get("ecm/track/compare/snapshotComparisonSummaryPage$compGUID=00?event=compareSnapshots"));
		assertTrue(gone, gone.contains("identifier is not valid"));
	}

	@Test
	public void wholeNumbersShowWithoutAnExponent() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, display_name) VALUES"
			+ " (HEXTORAW('F141'), 'ahcnum1', 'host', 'ahcnum1', 'ahcnum1');\n"
			+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, display_target_name, start_timestamp,"
			+ " is_current, elapsed_time) VALUES (HEXTORAW('F142'), 'host_configuration', 'ahcnum1', 'host', 'ahcnum1', SYSDATE, 'Y', 1);\n"
			+ "INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current)"
			+ " VALUES (HEXTORAW('F142'), 'host_configuration', 'ahcnum1', 'host', 'Y');\n"
			+ "INSERT INTO mgmt_ecm_snap_component_info VALUES (HEXTORAW('F142'), 'oracle.hardware', 'COLLECTED', NULL);\n"
			+ "INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, clock_freq_in_mhz) VALUES (HEXTORAW('F142'), 'NumBox', 3200);\n"
			+ "INSERT INTO mgmt_hc_system_summary (snapshot_guid, hostname) VALUES (HEXTORAW('F142'), 'ahcnum1');\n"
			+ "INSERT INTO mgmt_hc_nic_details (snapshot_guid, name, max_transfer_unit) VALUES (HEXTORAW('F142'), 'numeth0', 1500)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String hw = ConsoleBrowser.text(b.get("ecm/track/hc/view/hardware$target=ahcnum1$type=host"));
		assertTrue(hw, hw.contains("clockFrequency 3200") && hw.contains("1500 numeth0"));
		String file = b.get("ecm/track/export/exportInventory$target=ahcnum1$type=host");
		assertTrue(file, file.contains("3200") && file.contains("1500") && !file.contains("E+3"));
	}

	@Test
	public void history() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = "ecm/track/history/historyHostConfig$target=ahctest1$type=host";
		String week = ConsoleBrowser.text(b.get(page));
		assertTrue(week, week.contains("CHANGE Hardware memory 2048") && !week.contains("hcpkg"));
		String all = ConsoleBrowser.text(b.post(page, "event", "filterWithDate", "dateFilter", "all"));
		assertTrue(all, all.contains("CHANGE Hardware memory 2048") && all.contains("INSERT OS Package hcpkg 1.0"));
		String none = ConsoleBrowser.text(b.post(page, "event", "filterWithDate", "dateFilter", ""));
		assertTrue(none, none.contains("memory 2048") && !none.contains("hcpkg"));
	}

	@Test
	public void operatingSystemPatches() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String patches = ConsoleBrowser.text(b.get("ecm/track/osPatchesInventory$os=HcOS$osVersion=5$patchlevel=U2"));
		assertTrue(patches, patches.contains("hcospatch 1 0"));
	}
}
