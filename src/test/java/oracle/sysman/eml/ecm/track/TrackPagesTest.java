package oracle.sysman.eml.ecm.track;

import static org.junit.Assert.assertTrue;

import java.text.DateFormat;
import java.util.Calendar;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration pages of two hosts' snapshots: the operating systems compared; a product's interim patches and the
 * homes with and without one; a host compared with several (also from its page), its comparison scheduled later, the review out of
 * the wizard on the error page; a home's targets with their availability; a saved configuration file compared with a host and with
 * another file. A comparison's CPU table sorted both ways; a host taken out of a comparison's hosts before it runs.
 */
public class TrackPagesTest
{
	static final String DATA =
		"INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, display_name) VALUES (HEXTORAW('C2C201'),"
			+ " 'c2host1', 'host', 'c2host1', 'c2host1'), (HEXTORAW('C2C202'), 'c2host2', 'host', 'c2host2', 'c2host2');\n"
		+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, display_target_name,"
			+ " start_timestamp, is_current, elapsed_time) VALUES (HEXTORAW('C2C211'), 'host_configuration', 'c2host1', 'host',"
			+ " 'c2host1', SYSDATE, 'Y', 1), (HEXTORAW('C2C212'), 'host_configuration', 'c2host2', 'host', 'c2host2', SYSDATE, 'Y',"
			+ " 1);\n"
		+ "INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) SELECT"
			+ " snapshot_guid, snapshot_type, target_name, target_type, is_current FROM mgmt_ecm_snapshot WHERE target_name LIKE"
			+ " 'c2host_';\n"
		+ "INSERT INTO mgmt_ecm_snap_component_info SELECT snapshot_guid, c, 'COLLECTED', NULL FROM mgmt_ecm_snapshot, (VALUES"
			+ " ('oracle.hardware'), ('oracle.os_software'), ('oracle.oracle_inventory'), ('oracle.vendor_software')) v(c) WHERE"
			+ " target_name LIKE 'c2host_';\n"
		+ "INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, vendor_name, cpu_count, memory_size_in_mb) VALUES"
			+ " (HEXTORAW('C2C211'), 'C2Box', 'C2Vendor', 2, 4096), (HEXTORAW('C2C212'), 'C2Box', 'C2Vendor', 2, 4096);\n"
		+ "INSERT INTO mgmt_hc_system_summary (snapshot_guid, hostname) VALUES (HEXTORAW('C2C211'), 'c2host1'),"
			+ " (HEXTORAW('C2C212'), 'c2host2');\n"
		+ "INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, vendor_name, base_version, update_level) VALUES"
			+ " (HEXTORAW('C2C211'), 'C2OS', 'C2Corp', '5', 'U2'), (HEXTORAW('C2C212'), 'C2OS', 'C2Corp', '5', 'U3');\n"
		+ "INSERT INTO mgmt_hc_os_components (snapshot_guid, name, type, version) VALUES (HEXTORAW('C2C211'), 'c2pkg', 'Package',"
			+ " '1.0'), (HEXTORAW('C2C212'), 'c2pkg', 'Package', '1.1'), (HEXTORAW('C2C211'), 'c2lib', 'Package', '2.0'),"
			+ " (HEXTORAW('C2C211'), 'c2ospatch', 'Patch', NULL);\n"
		+ "INSERT INTO mgmt_hc_os_properties (snapshot_guid, type, name, \"VALUE\") VALUES (HEXTORAW('C2C211'), 'kernel',"
			+ " 'c2shmmax', '100'), (HEXTORAW('C2C212'), 'kernel', 'c2shmmax', '200'), (HEXTORAW('C2C212'), 'kernel', 'c2semmns',"
			+ " '32');\n"
		+ "INSERT INTO mgmt_hc_fs_mount_details (snapshot_guid, resource_name, type, mount_location, mount_options) VALUES"
			+ " (HEXTORAW('C2C211'), '/dev/c2a', 'ext3', '/c2', 'rw'), (HEXTORAW('C2C212'), '/dev/c2a', 'ext3', '/c2', 'ro'),"
			+ " (HEXTORAW('C2C212'), '/dev/c2b', 'nfs', '/c2b', 'rw');\n"
		+ "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_type, container_name, container_location)"
			+ " VALUES (HEXTORAW('C2C221'), HEXTORAW('C2C211'), 'O', 'c2home', '/u01/c2'), (HEXTORAW('C2C222'), HEXTORAW('C2C212'),"
			+ " 'O', 'c2home', '/u01/c2');\n"
		+ "INSERT INTO mgmt_inv_component (container_guid, name, version, external_name, is_top_level) VALUES (HEXTORAW('C2C221'),"
			+ " 'c2.server', '10.1', 'C2 Server', 'Y'), (HEXTORAW('C2C222'), 'c2.server', '10.2', 'C2 Server', 'Y');\n"
		+ "INSERT INTO mgmt_inv_patch (container_guid, id, description, is_rollbackable) VALUES (HEXTORAW('C2C221'), '8811', 'c2 fix', 'Y');\n"
		+ "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_type, container_name, container_location)"
			+ " VALUES (HEXTORAW('C2C223'), HEXTORAW('C2C212'), 'O', 'c2home2', '/u02/c2');\n"
		+ "INSERT INTO mgmt_inv_component (container_guid, name, version, external_name, is_top_level) VALUES (HEXTORAW('C2C223'),"
			+ " 'c2.server', '10.1', 'C2 Server', 'Y');\n"
		+ "INSERT INTO mgmt_target_type_component_map VALUES ('oracle_database', 'c2.server');\n"
		+ "INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, display_name) VALUES (HEXTORAW('C2C203'),"
			+ " 'c2host3', 'host', 'c2host3', 'c2host3'), (HEXTORAW('C2C204'), 'c2host4', 'host', 'c2host4', 'c2host4');\n"
		+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, display_target_name,"
			+ " start_timestamp, is_current, elapsed_time) VALUES (HEXTORAW('C2C214'), 'host_configuration', 'c2host4', 'host',"
			+ " 'c2host4', SYSDATE, 'Y', 1);\n"
		+ "INSERT INTO mgmt_ecm_snap_component_info VALUES (HEXTORAW('C2C214'), 'oracle.hardware', 'COLLECTION_FAILED', 'c2 no hardware data')";

	@BeforeClass
	public static void hosts() throws Exception
	{
		ConsolePages.sql(DATA);
	}

	/** The comparison summary of the two hosts, as the wizard shows it. */
	static String compare(ConsoleBrowser b) throws Exception
	{
		String first = "ecm/track/compare/compareWizardSelectFirstTarget";
		String page = b.get(first + "?event=getListOfHostTargets&searchName=c2host1");
		page = b.post(first, "event", "continueNext", "listOfHostTargetsTable:selected",
			HostConfigurationTest.row(page, "displayName", "c2host1"));
		String action = "http://localhost:" + ConsolePages.port() + ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"");
		page = b.post(action, "event", "getListOfHostTargets", "searchName", "c2host2");
		return b.post(action, "event", "goToPageForComparingSnapshots", "fileToFile", "false",
			"listOfHostTargetsTable:selected", HostConfigurationTest.row(page, "name", "c2host2"));
	}

	@Test
	public void operatingSystemsCompared() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get(HostConfigurationTest.link(compare(b), "[^\"]*hc/compare/osGeneral[^\"]*"));
		String text = ConsoleBrowser.text(page);
		assertTrue(text, text.contains("General | File Systems | Package | Patch") && text.contains("Properties 1 1 0")
			&& text.contains("Package(s) 1 0 1") && text.contains("U2 U3 Different") && text.contains("Only on c2host2 kernel c2semmns - 32"));
		String fs = ConsoleBrowser.text(b.get(HostConfigurationTest.link(page, "[^\"]*hc/compare/osFileSystems[^\"]*")));
		assertTrue(fs, fs.contains("Only on c2host2 /dev/c2b nfs /c2b rw") && fs.contains("Different /dev/c2a ext3 /c2"));
		String pkg = ConsoleBrowser.text(b.get(HostConfigurationTest.link(page, "[^\"]*osComponentType=Package[^\"]*")));
		assertTrue(pkg, pkg.contains("c2pkg 1.0 1.1") && pkg.contains("Package only on c2host1") && pkg.contains("c2lib"));
	}

	@Test
	public void homesWithAndWithoutAnInterimPatch() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("ecm/track/oraclePatchesInventory$component=C2%20Server$version=10.1");
		assertTrue(page, ConsoleBrowser.text(page).contains("Installations of C2 Server 10.1") && ConsoleBrowser.text(page).contains("8811 1 1"));
		String with = ConsoleBrowser.text(b.get(HostConfigurationTest.link(page, "[^\"]*OracleHomesList[^\"]*=instInterimPatchDetails")));
		assertTrue(with, with.contains("Installations of Interim Patch 8811") && with.contains("c2home /u01/c2 (c2home) c2host1")
			&& !with.contains("c2host2"));
		String without = ConsoleBrowser.text(b.get(HostConfigurationTest.link(page, "[^\"]*OracleHomesList[^\"]*notInstInterimPatchDetails")));
		assertTrue(without, without.contains("c2home2 /u02/c2 (c2home2) c2host2") && !without.contains("c2host1"));
	}

	@Test
	public void aGroupsHomeLinksAProductsInterimPatches() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, is_group) VALUES (HEXTORAW('3D21'), 'm3grp', 'composite', 1)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String home = b.get("target/groupHomepage$target=m3grp$type=composite");
		String page = b.get(HostConfigurationTest.link(home, "[^\"]*oraclePatchesInventory[^\"]*10.1[^\"]*"));
		assertTrue(page, ConsoleBrowser.text(page).contains("Installations of C2 Server 10.1"));
	}

	@Test
	public void hostComparedWithSeveral() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("ecm/track/compare/compareWizardSelectFirstTarget?event=initialiseComparison&multiSnapshotsComparisonCaseFlag=true");
		page = b.post(b.action(page), "event", "getListOfHostTargets", "searchName", "c2host1");
		page = b.post(b.action(page), "event", "continueNext", "value", "2", "listOfHostTargetsTable:selected",
			HostConfigurationTest.row(page, "displayName", "c2host1"));
		String hosts = b.action(page);
		String none = ConsoleBrowser.text(b.post(hosts, "event", "continueNext", "value", "3"));
		assertTrue(none, none.contains("Select an item first."));
		for (String host : new String[] { "c2host2", "c2host3", "c2host4" })
		{
			page = b.post(b.action(b.post(hosts, "event", "doAddMultipleHosts")), "event", "getListOfHostTargets", "searchName", "c2host");
			page = b.post(b.action(page), "event", "select", "listOfHosts_multiSel:selected",
				ConsoleBrowser.find(page, "name=\"listOfHosts_multiSel:name:(\\d+)\" value=\"" + host + "\""));
		}
		// a host taken out again before the comparison runs
		page = b.get(HostConfigurationTest.link(page, "[^\"]*selected=c2host3[^\"]*event=doDelete"));
		assertTrue(page, ConsoleBrowser.text(page).matches(".*Hosts to Compare name removeURL c2host2 \\S+ c2host4 .*"));
		page = b.post(hosts, "event", "continueNext", "value", "3");
		page = b.post(b.action(page), "event", "continueNext", "value", "4", "jobName", "C2JOB", "jobDesc", "c2 hosts", "scheduleType", "now",
			"startAMPM", "AM");
		String review = ConsoleBrowser.text(page);
		assertTrue(review, review.contains("Host c2host1 compared with c2host2,c2host4") && review.contains("C2JOB c2 hosts"));
	}

	@Test
	public void aHomeListsItsTargetsWithTheirAvailability() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, type_display_name) VALUES"
			+ " (HEXTORAW('EA01'), 's6db', 'oracle_database', 'c2host1', 'S6 Database'), (HEXTORAW('EA02'), 's6lsnr', 'oracle_listener', 'c2host1',"
			+ " 'S6 Listener'), (HEXTORAW('EA03'), 's6other', 'oracle_listener', 'c2host1', 'S6 Listener');\n"
			+ "INSERT INTO mgmt_target_properties (target_guid, property_name, property_value) VALUES (HEXTORAW('EA01'), 'OracleHome', '/u01/c2'),"
			+ " (HEXTORAW('EA02'), 'OracleHome', '/u01/c2'), (HEXTORAW('EA03'), 'OracleHome', '/u02/c2');\n"
			+ "INSERT INTO mgmt_availability VALUES (HEXTORAW('EA01'), SYSDATE - 2, SYSDATE - 0.25, 1), (HEXTORAW('EA01'), SYSDATE - 0.25, NULL, 0);\n"
			+ "INSERT INTO mgmt_current_availability VALUES (HEXTORAW('EA01'), 0, SYSDATE - 0.25), (HEXTORAW('EA02'), 1, SYSDATE - 3);\n"
			+ "INSERT INTO mgmt_current_severity (target_guid, collection_timestamp, severity_code) VALUES (HEXTORAW('EA02'), SYSDATE, 20)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get(HostConfigurationTest.link(b.get("ecm/track/view/hostConfigSummary$target=c2host1$type=host"),
			"[^\"]*view/oracleHome[^\"]*"));
		String text = ConsoleBrowser.text(page);
		assertTrue(text, text.contains("s6db S6 Database 75") && text.contains("s6lsnr S6 Listener 0 1 0") && !text.contains("s6other"));
		assertTrue(page, page.contains("images/down.gif") && page.contains("images/up.gif"));
	}

	@Test
	public void aHostsPageComparesItWithSeveralHosts() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String hosts = b.action(b.post(b.action(b.get("ecm/track/view/hostConfigSummary$target=c2host1$type=host")), "event",
			"gotoPageForSchedulingHostToHostsComparison"));
		assertTrue(hosts, hosts.contains("compareWiz_ComparisonHosts") && hosts.contains("firstCompareTarget=c2host1"));
		String page = b.post(b.action(b.post(hosts, "event", "doAddMultipleHosts")), "event", "getListOfHostTargets", "searchName", "c2host2");
		b.post(b.action(page), "event", "select", "listOfHosts_multiSel:selected",
			ConsoleBrowser.find(page, "name=\"listOfHosts_multiSel:name:(\\d+)\" value=\"c2host2\""));
		page = b.post(hosts, "event", "continueNext", "value", "3");
		page = b.post(b.action(page), "event", "continueNext", "value", "4", "jobName", "S6JOB", "jobDesc", "s6", "scheduleType", "now",
			"startAMPM", "AM");
		String review = ConsoleBrowser.text(page);
		assertTrue(review, review.contains("Host c2host1 compared with c2host2"));
	}

	@BeforeClass
	public static void s4hosts() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, display_name) VALUES (HEXTORAW('E841'),"
			+ " 's4cmp1', 'host', 's4cmp1', 's4cmp1'), (HEXTORAW('E842'), 's4cmp2', 'host', 's4cmp2', 's4cmp2');\n"
			+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, display_target_name, start_timestamp,"
			+ " is_current, elapsed_time) VALUES (HEXTORAW('E851'), 'host_configuration', 's4cmp1', 'host', 's4cmp1', SYSDATE, 'Y', 1),"
			+ " (HEXTORAW('E852'), 'host_configuration', 's4cmp2', 'host', 's4cmp2', SYSDATE, 'Y', 1);\n"
			+ "INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) SELECT snapshot_guid,"
			+ " snapshot_type, target_name, target_type, is_current FROM mgmt_ecm_snapshot WHERE target_name LIKE 's4cmp_';\n"
			+ "INSERT INTO mgmt_ecm_snap_component_info SELECT snapshot_guid, c, 'COLLECTED', NULL FROM mgmt_ecm_snapshot, (VALUES"
			+ " ('oracle.hardware'), ('oracle.os_software'), ('oracle.oracle_inventory'), ('oracle.vendor_software')) v(c) WHERE"
			+ " target_name LIKE 's4cmp_';\n"
			+ "INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, vendor_name) VALUES (HEXTORAW('E851'), 'S4Box', 'S4Vendor'),"
			+ " (HEXTORAW('E852'), 'S4Box', 'S4Vendor');\n"
			+ "INSERT INTO mgmt_hc_system_summary (snapshot_guid, hostname) VALUES (HEXTORAW('E851'), 's4cmp1'), (HEXTORAW('E852'), 's4cmp2');\n"
			+ "INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, base_version) VALUES (HEXTORAW('E851'), 'S4OS', '5'), (HEXTORAW('E852'), 'S4OS', '5');\n"
			+ "INSERT INTO mgmt_hc_cpu_details (snapshot_guid, freq_in_mhz, vendor_name) VALUES (HEXTORAW('E851'), 3000, 'S4 C'),"
			+ " (HEXTORAW('E851'), 1000, 'S4 A'), (HEXTORAW('E852'), 2000, 'S4 B')");
	}

	@Test
	public void aComparisonsTableIsSortedBothWays() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String first = "ecm/track/compare/compareWizardSelectFirstTarget";
		String page = b.get(first + "?event=getListOfHostTargets&searchName=s4cmp1");
		page = b.post(first, "event", "continueNext", "listOfHostTargetsTable:selected", HostConfigurationTest.row(page, "displayName", "s4cmp1"));
		page = b.post(b.action(page), "event", "getListOfHostTargets", "searchName", "s4cmp2");
		page = b.post(b.action(page), "event", "goToPageForComparingSnapshots", "fileToFile", "false", "listOfHostTargetsTable:selected",
			HostConfigurationTest.row(page, "name", "s4cmp2"));
		page = b.get(HostConfigurationTest.link(page, "[^\"]*hc/compare/hardware[^\"]*"));
		assertTrue(page, page.contains("Vendor: S4 A<br>") && !page.contains("&lt;br&gt;"));
		String up = ConsoleBrowser.text(page);
		assertTrue(up, up.indexOf("S4 A") < up.indexOf("S4 B") && up.indexOf("S4 B") < up.indexOf("S4 C"));
		page = b.post(b.action(page), "event", "sort", "source", "hwComparisonCPUDetailsTable", "value", "0", "state", "ascending");
		String down = ConsoleBrowser.text(page);
		assertTrue(down, down.indexOf("S4 C") < down.indexOf("S4 B") && down.indexOf("S4 B") < down.indexOf("S4 A"));
		page = b.post(b.action(page), "event", "sort", "source", "hwComparisonCPUDetailsTable", "value", "0", "state", "descending");
		up = ConsoleBrowser.text(page);
		assertTrue(up, up.indexOf("S4 A") < up.indexOf("S4 B") && up.indexOf("S4 B") < up.indexOf("S4 C"));
	}

	@Test
	public void aComparisonScheduledAnHourAheadWaitsUntilItsStart() throws Exception
	{
		// the comparison's job type, a step of a statement on the repository
		ConsolePages.sql("INSERT INTO mgmt_job_execplan (job_type, step_name, step_type, command_name) SELECT 'HostComparison', 'compare', 1,"
			+ " 'repSQL' FROM dual WHERE NOT EXISTS (SELECT 1 FROM mgmt_job_execplan WHERE job_type = 'HostComparison');\n"
			+ "INSERT INTO mgmt_job_step_params (job_type, step_name, param_name, is_scalar, scalar_value) SELECT 'HostComparison', 'compare',"
			+ " 'sql', 1, 'SELECT 1 FROM dual' FROM dual WHERE NOT EXISTS (SELECT 1 FROM mgmt_job_step_params WHERE job_type = 'HostComparison');\n"
			+ "INSERT INTO mgmt_job_type_info (job_type, version, agent_bound, single_target, restartable, editable, suspendable) SELECT"
			+ " 'HostComparison', '1.0', 0, 0, 0, 0, 0 FROM dual WHERE NOT EXISTS (SELECT 1 FROM mgmt_job_type_info WHERE job_type = 'HostComparison')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("ecm/track/compare/compareWizardSelectFirstTarget?event=initialiseComparison&multiSnapshotsComparisonCaseFlag=true");
		page = b.post(b.action(page), "event", "getListOfHostTargets", "searchName", "c2host1");
		page = b.post(b.action(page), "event", "continueNext", "value", "2", "listOfHostTargetsTable:selected",
			HostConfigurationTest.row(page, "displayName", "c2host1"));
		String hosts = b.action(page);
		page = b.post(b.action(b.post(hosts, "event", "doAddMultipleHosts")), "event", "getListOfHostTargets", "searchName", "c2host2");
		b.post(b.action(page), "event", "select", "listOfHosts_multiSel:selected",
			ConsoleBrowser.find(page, "name=\"listOfHosts_multiSel:name:(\\d+)\" value=\"c2host2\""));
		page = b.post(hosts, "event", "continueNext", "value", "3");
		String schedule = b.action(page), zone = ConsoleBrowser.find(page, "name=\"timeZone\" value=\"([^\"]*)\"");
		Calendar start = Calendar.getInstance();
		start.add(Calendar.HOUR, 1);
		String[] later = { "event", "continueNext", "value", "4", "jobName", "S5LATER", "scheduleType", "later", "startDate", "soon",
			"startHour", String.valueOf(start.get(Calendar.HOUR) == 0 ? 12 : start.get(Calendar.HOUR)), "startMinute",
			String.valueOf(start.get(Calendar.MINUTE)), "startAMPM", start.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM", "timeZone", zone };
		String text = ConsoleBrowser.text(b.post(schedule, later));
		assertTrue(text, text.contains("The date soon is not valid. Example: "));
		later[9] = DateFormat.getDateInstance(DateFormat.SHORT).format(start.getTime());
		page = b.post(schedule, later);
		text = ConsoleBrowser.text(b.post(b.action(page), "event", "doSubmitJob"));
		String results = b.url;
		assertTrue(text, text.contains("Name S5LATER Status Scheduled"));
		Thread.sleep(6000);   // a pass of the job dispatcher (every 5 s) leaves it
		assertTrue(ConsoleBrowser.text(b.get(results)).contains("Name S5LATER Status Scheduled"));
		// its start has come
		ConsolePages.sql("UPDATE mgmt_job_exec_summary SET scheduled_time = SYSDATE - 1/24 WHERE job_id IN (SELECT job_id FROM mgmt_job"
			+ " WHERE job_name = 'S5LATER')");
		for (int i = 0; i < 40 && !text.contains("Status Succeeded"); i++, Thread.sleep(500))
			text = ConsoleBrowser.text(b.get(results));
		assertTrue(text, text.contains("Name S5LATER Status Succeeded"));
	}

	@Test
	public void theReviewOutOfItsWizardShowsTheErrorPageWhoseContinueLeadsOn() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("ecm/track/compareWizard/compareWiz_Review");
		assertTrue(page, ConsoleBrowser.text(page).contains("Invalid Entry warning Correct the marked fields. Continue"));
		page = b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "<a href=\"([^\"]*)\">Continue")).toString());
		assertTrue(b.url, b.url.endsWith("/console/functions") && ConsoleBrowser.text(page).contains("Compare Multiple Host Configurations"));
	}

	/** A host's current configuration with one Oracle product (the rows Export writes). */
	static String host(String n, String product) throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, display_name) VALUES (HEXTORAW('C5C00" + n
			+ "'), 'c5host" + n + "', 'host', 'c5host" + n + "', 'c5host" + n + "');\n"
			+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, snapshot_type_version, target_name, target_type, display_target_name,"
			+ " display_target_type, start_timestamp, elapsed_time, is_current) VALUES (HEXTORAW('C5C10" + n + "'), 'host_configuration', '1', 'c5host"
			+ n + "', 'host', 'c5host" + n + "', 'Host', SYSDATE, 1, 'Y');\n"
			+ "INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current) VALUES (HEXTORAW('C5C10" + n
			+ "'), 'host_configuration', 'c5host" + n + "', 'host', 'Y');\n"
			+ "INSERT INTO mgmt_ecm_snap_component_info SELECT HEXTORAW('C5C10" + n + "'), c, s, NULL FROM (VALUES ('oracle.hardware', 'COLLECTED'),"
			+ " ('oracle.os_software', 'COLLECTED'), ('oracle.oracle_inventory', 'COLLECTED'), ('oracle.vendor_software', 'NOT_FOUND')) v(c, s);\n"
			+ "INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, vendor_name, cpu_count, memory_size_in_mb) VALUES (HEXTORAW('C5C10"
			+ n + "'), 'C5Box', 'C5Vendor', " + n + ", 4096);\n"
			+ "INSERT INTO mgmt_hc_system_summary (snapshot_guid, hostname) VALUES (HEXTORAW('C5C10" + n + "'), 'c5host" + n + "');\n"
			+ "INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, vendor_name, base_version, update_level) VALUES (HEXTORAW('C5C10" + n
			+ "'), 'C5OS', 'C5Corp', '5', 'U" + n + "');\n"
			+ "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_type, container_name, container_location) VALUES (HEXTORAW('C5C20"
			+ n + "'), HEXTORAW('C5C10" + n + "'), 'O', 'c5home', '/u01/c5');\n"
			+ "INSERT INTO mgmt_inv_component (container_guid, name, version, external_name, installed_location, is_top_level) VALUES (HEXTORAW('C5C20"
			+ n + "'), 'c5.server', '" + product + "', 'c5 Server', '/u01/c5', 'Y')");
		return ConsoleBrowser.login().get("ecm/track/export/exportInventory$target=c5host" + n + "$type=host");
	}

	@Test
	public void savedConfigurationFileComparedWithAHostAndAFile() throws Exception
	{
		String file1 = host("1", "9.2"), file2 = host("2", "10.1");
		ConsoleBrowser b = ConsoleBrowser.login();
		String saved = b.action(b.postFile("ecm/track/impInventory?event=startImport", "importFile", "c5a.xml", file1));
		String page = b.post(saved, "event", "goToPageForSelectingHostToBeCompared");
		page = b.post(b.action(page), "event", "getListOfHostTargets", "searchName", "c5host2");
		page = b.post(b.action(page), "event", "goToPageForComparingSnapshots", "fileToFile", "false", "listOfHostTargetsTable:selected",
			HostConfigurationTest.row(page, "name", "c5host2"));
		String text = ConsoleBrowser.text(page);
		assertTrue(text, text.contains("First Configuration File c5a.xml Second Host c5host2") && text.contains("U1 C5Corp C5OS 5 U2 Different")
			&& text.contains("c5 Server 9.2 Installations: 1 0"));
		page = b.post(saved, "event", "goToPageForSelectingFileToBeCompared");
		String second = b.url + ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"");
		text = ConsoleBrowser.text(b.postFile(second, "importFile", "c5b.xml", ""));
		assertTrue(text, text.contains("The file was not found."));
		text = ConsoleBrowser.text(b.postFile(second, "importFile", "c5b.xml", file2));
		assertTrue(text, text.contains("First Configuration File c5a.xml Second Configuration File c5b.xml")
			&& text.contains("U1 C5Corp C5OS 5 U2 Different") && text.contains("c5 Server 10.1 0 Installations: 1"));
	}
}
