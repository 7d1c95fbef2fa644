package oracle.sysman.eml.em2go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/** The small-screen console as a handheld's browser (Windows CE) uses it, over HTTP after its own login. */
public class SmallScreenPagesTest
{
	@BeforeClass
	public static void rows() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name, emd_url) VALUES "
				+ "(HEXTORAW('E201'), '0sshost1', 'host', 'Host', NULL), (HEXTORAW('E202'), '0sshost2', 'host', 'Host', NULL), "
				+ "(HEXTORAW('E203'), 'ssdb1', 'ss_type', 'Small type', NULL)",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, key_column, metric_guid, metric_type, metric_label, column_label, num_keys) VALUES "
				+ "('ss_type', 'Space', ' ', 'mount', HEXTORAW('E2F0'), 5, 'Space', NULL, 1), "
				+ "('ss_type', 'Space', 'free', 'mount', HEXTORAW('E2F1'), 0, 'Space', 'Free (%)', 1)",
			"INSERT INTO mgmt_metrics_raw (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES "
				+ "(HEXTORAW('E203'), HEXTORAW('E2F1'), '/a', SYSDATE - 0.5, 10), (HEXTORAW('E203'), HEXTORAW('E2F1'), '/a', SYSDATE - 0.1, 20), "
				+ "(HEXTORAW('E203'), HEXTORAW('E2F1'), '/b', SYSDATE - 0.2, 40)",
			"INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner, is_library, system_job) VALUES "
				+ "(HEXTORAW('E2A1'), 'SS_BACKUP', 'OSCommand', 'SYSMAN', 0, 0), (HEXTORAW('E2A2'), 'SS_CLEANUP', 'OSCommand', 'SYSMAN', 0, 0)",
			"INSERT INTO mgmt_job_exec_summary (execution_id, job_id, scheduled_time, start_time, end_time, timezone_region, status) VALUES "
				+ "(HEXTORAW('E2B1'), HEXTORAW('E2A1'), SYSDATE, SYSDATE, SYSDATE, 'UTC', 5), (HEXTORAW('E2B2'), HEXTORAW('E2A2'), SYSDATE, SYSDATE, SYSDATE, 'UTC', 4)" });
	}

	private static ConsoleBrowser handheld() throws Exception
	{
		ConsoleBrowser b = new ConsoleBrowser();
		b.userAgent = "Mozilla/4.0 (compatible; MSIE 4.01; Windows CE; PPC; 240x320)";
		b.login("SYSMAN", "sysman");
		return b;
	}

	@Test
	public void aHandheldLogsInToItsHomePageAndFindsItsTargets() throws Exception
	{
		ConsoleBrowser b = handheld();
		String home = ConsoleBrowser.text(b.get("home"));
		assertTrue(b.url, b.url.endsWith("/em/console/home"));
		assertTrue(home, home.contains("Monitored Targets") && home.contains("About"));
		String hosts = ConsoleBrowser.text(b.get("em2go/targets$ctxType=Hosts"));
		assertTrue(hosts, hosts.contains("0sshost1") && hosts.contains("0sshost2"));
		// a name found once opens that target's small-screen page; a name found nowhere says so
		b.post("home", "event", "search", "searchName", "0sshost2", "searchChoice", "host");
		assertTrue(b.url, b.url.contains("em2go/hostOverview") && b.url.contains("0sshost2"));
		// several names found list them
		String found = ConsoleBrowser.text(b.post("home", "event", "search", "searchName", "0sshost", "searchChoice", "host"));
		assertTrue(b.url + found, b.url.contains("/em/console/em2go/targets") && found.contains("0sshost1") && found.contains("0sshost2"));
		assertTrue(b.post("home", "event", "search", "searchName", "nosuchsshost").contains("No match found for the search name."));
	}

	@Test
	public void aHostsOsCommandRunsThroughItsAgentAsTheUserGiven() throws Exception
	{
		oracle.sysman.emd.agent.StandInAgent agent = new oracle.sysman.emd.agent.StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("UPDATE mgmt_targets SET emd_url = '" + url + "' WHERE target_guid = HEXTORAW('E201')");
			ConsoleBrowser b = handheld();
			String host = ConsoleBrowser.text(b.get("monitoring/em2go/hostOverview$target=0sshost1$type=host"));
			assertTrue(host, host.contains("Host: 0sshost1") && !host.contains("Error"));
			b.get("monitoring/em2go/hostOverview$target=0sshost1$type=host?event=choice&hostSitemapChoice=osComm");
			assertTrue(b.url, b.url.endsWith("monitoring/em2go/login"));
			String refused = b.post("monitoring/em2go/login", "event", "choice", "hostSitemapChoice", "osCommUserPass",
				"userName", "oracle", "secretPassword", "wrong");
			assertTrue(refused, refused.contains("Invalid username or password"));
			b.post("monitoring/em2go/login", "event", "choice", "hostSitemapChoice", "osCommUserPass", "userName", "oracle", "secretPassword", "welcome1");
			assertTrue(b.url, b.url.endsWith("monitoring/em2go/osCommand"));
			String out = b.post("monitoring/em2go/osCommand", "event", "choice", "hostSitemapChoice", "osComm", "commandString", "echo small screen");
			assertTrue(out, out.contains("small screen"));
		}
		finally
		{
			agent.stop();
		}
	}

	@Test
	public void aTargetsMetricsAndTheirValuesByKey() throws Exception
	{
		ConsoleBrowser b = handheld();
		String all = ConsoleBrowser.text(b.get("monitoring/em2go/allMetrics$target=ssdb1$type=ss_type"));
		assertTrue(all, all.contains("Space") && all.contains("Free (%)"));
		String avg = ConsoleBrowser.text(b.get("monitoring/em2go/mcAvg$target=ssdb1$type=ss_type$metric=Space$metricColumn=free$pageType=byDay"));
		// each key's average, lowest, highest and last value of the day
		assertTrue(avg, avg.contains("/a 15.0 10.0 20.0 20") && avg.contains("/b 40.0 40.0 40.0 40"));
		// the column's alerts of the day, the latest first
		ConsolePages.sql("INSERT INTO mgmt_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, severity_duration, message) VALUES "
			+ "(HEXTORAW('E203'), HEXTORAW('E2F1'), '/a', SYSDATE - 0.3, 25, 2, 'ss space low'), (HEXTORAW('E203'), HEXTORAW('E2F1'), '/b', SYSDATE - 0.1, 20, 1, 'ss space warn')");
		String history = ConsoleBrowser.text(b.get("monitoring/em2go/statusHistory$target=ssdb1$type=ss_type$metric=Space$metricColumn=free$pageType=byDay"));
		assertTrue(history, history.indexOf("ss space warn") > 0 && history.indexOf("ss space low") > history.indexOf("ss space warn"));
		// their durations in minutes: 1 and 2 hours
		assertTrue(history, history.contains(" 60 ss space warn") && history.contains(" 120 ss space low"));
		// one key's details: its last value, average, lowest and highest of the day and its alert
		String detail = ConsoleBrowser.text(b.get("monitoring/em2go/metricDetail$target=ssdb1$type=ss_type$metric=Space$metricColumn=free$keyValue=$%7Ca$pageType=byDay"));
		assertTrue(detail, detail.contains("Free (%): /a") && detail.contains(" 20 Not defined") && detail.contains(" 15.0 10 20 ") && detail.contains("ss space low") && !detail.contains("ss space warn"));
		String message = ConsoleBrowser.text(b.get("monitoring/em2go/metricDetailContentPopup$target=ssdb1$type=ss_type$metric=Space$metricColumn=free$keyValue=$%7Ca$pageType=byDay$severityCounter=1"));
		assertTrue(message, message.endsWith("ss space low"));
	}

	@Test
	public void theJobsListLinksEachRunToItsResults() throws Exception
	{
		String jobs = handheld().get("jobs/em2go/jobsTable");
		assertTrue(jobs, ConsoleBrowser.text(jobs).contains("SS_BACKUP OSCommand SYSMAN Succeeded"));
		assertTrue(jobs, ConsoleBrowser.text(jobs).contains("SS_CLEANUP OSCommand SYSMAN Failed"));
		assertEquals("/em/console/jobs/em2go/results?jobName=SS_BACKUP&execId=E2B1",
			ConsoleBrowser.find(jobs, "href=\"([^\"]*SS_BACKUP[^\"]*)\""));
	}

	@Test
	public void aRunningJobsStepsAreShownAndItIsStoppedAfterItsConfirmation() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('E211'), 'ssjob1', 'host'), (HEXTORAW('E212'), 'ssjob2', 'host');\n"
			+ "INSERT INTO mgmt_job_type_info (job_type, version, agent_bound, single_target, restartable, editable, suspendable) VALUES ('SSCopy', '1.0', 0, 0, 1, 1, 1);\n"
			+ "INSERT INTO mgmt_job_execplan (job_type, step_name, step_type, command_name) VALUES ('SSCopy', 'copy', 1, 'remoteOp');\n"
			+ "INSERT INTO mgmt_job_schedule (schedule_id, frequency_code, start_time) VALUES (HEXTORAW('E2D3'), 1, SYSDATE);\n"
			+ "INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner, schedule_id) VALUES (HEXTORAW('E2A3'), 'SS_NIGHTLY', 'SSCopy', 'SYSMAN', HEXTORAW('E2D3'));\n"
			+ "INSERT INTO mgmt_job_exec_summary (execution_id, job_id, scheduled_time, start_time, timezone_region, status) VALUES (HEXTORAW('E2B3'), HEXTORAW('E2A3'), SYSDATE, SYSDATE, 'UTC', 2);\n"
			+ "INSERT INTO mgmt_job_target (job_id, execution_id, target_guid, target_index) VALUES (HEXTORAW('E2A3'), HEXTORAW('E2B3'), HEXTORAW('E211'), 1), (HEXTORAW('E2A3'), HEXTORAW('E2B3'), HEXTORAW('E212'), 2);\n"
			+ "INSERT INTO mgmt_job_output (output_id, output) VALUES (HEXTORAW('E2C3'), 'copied 2 files');\n"
			+ "INSERT INTO mgmt_job_execution (step_id, job_id, execution_id, step_name, step_type, step_status, start_time, output_id) VALUES (25001, HEXTORAW('E2A3'), HEXTORAW('E2B3'), 'copy', 1, 2, SYSDATE, HEXTORAW('E2C3'))");
		ConsoleBrowser b = handheld();
		String results = b.get("jobs/em2go/results?jobName=SS_NIGHTLY&execId=E2B3");
		assertTrue(results, ConsoleBrowser.text(results).contains("copy ssjob1, ssjob2 Running"));
		String step = ConsoleBrowser.text(b.get(ConsoleBrowser.find(results, "href=\"/em/console/(jobs/em2go/stepLog[^\"]*)\"")));
		assertTrue(step, step.contains("Step: copy") && step.contains("copied 2 files"));
		String confirm = b.post("jobs/em2go/results", "event", "gotoEm2go", "optionChoice", "JOBS_TABLE_STOP_BUTTON", "jobName", "SS_NIGHTLY", "execId", "E2B3");
		assertTrue(b.url, b.url.contains("ecm/em2go/ecmConfirm") && confirm.contains("SS_NIGHTLY"));
		String stopped = ConsoleBrowser.text(b.get(ConsoleBrowser.find(confirm, "href=\"/em/console/([^\"]*event=doStop&amp;[^\"]*)\"").replace("&amp;", "&")));
		assertTrue(stopped, stopped.contains("SS_NIGHTLY Status Stopped"));
	}

	@Test
	public void aGroupsMembersInOneStatusAndATargetsAvailabilityOverADay() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('E221'), 'ssav1', 'host', 'Host'), "
			+ "(HEXTORAW('E222'), 'ssav2', 'host', 'Host'), (HEXTORAW('E229'), 'ssgroup', 'composite', 'Group');\n"
			+ "INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('E229'), 'ssgroup', 'composite', HEXTORAW('E221'), 'ssav1', 'host'), "
			+ "(HEXTORAW('E229'), 'ssgroup', 'composite', HEXTORAW('E222'), 'ssav2', 'host');\n"
			+ "INSERT INTO mgmt_current_availability (target_guid, current_status, start_collection_timestamp) VALUES (HEXTORAW('E221'), 1, SYSDATE - 0.5), (HEXTORAW('E222'), 0, SYSDATE - 0.25);\n"
			+ "INSERT INTO mgmt_availability (target_guid, start_collection_timestamp, end_collection_timestamp, availability_status) VALUES "
			+ "(HEXTORAW('E221'), SYSDATE - 2, SYSDATE - 0.5, 0), (HEXTORAW('E221'), SYSDATE - 0.5, NULL, 1)");
		ConsoleBrowser b = handheld();
		String up = ConsoleBrowser.text(b.get("monitoring/em2go/availCurrent$curStatus=1$target=ssgroup$type=composite"));
		assertTrue(up, up.contains("ssav1 Host") && !up.contains("ssav2"));
		String group = ConsoleBrowser.text(b.get("target/em2go/groupHomepage$target=ssgroup$type=composite"));
		assertTrue(group, group.contains("Group: ssgroup") && group.contains("Host 2") && group.contains("ssav1 Host Up") && group.contains("ssav2 Host Down"));
		// the group's members, each linking to its availability
		String members = b.get("target/em2go/compTargetSummaryUI$target=ssgroup$type=composite");
		assertTrue(members, ConsoleBrowser.text(members).contains("ssav1 Host 1") && ConsoleBrowser.text(members).contains("ssav2 Host 0"));
		assertTrue(members, members.contains("monitoring/em2go/availOverview$ctxName1=ssgroup$ctxType1=composite$target=ssav1"));
		// up for the last half of the day
		String day = ConsoleBrowser.text(b.get("monitoring/em2go/availOverview$target=ssav1$type=host$pageType=byDay"));
		assertTrue(day, day.contains("Up since") && day.contains(" 50% "));
	}

	@Test
	public void aMetricsCurrentValueFromItsAgentAndItsExpiryConfirmation() throws Exception
	{
		oracle.sysman.emd.agent.StandInAgent agent = new oracle.sysman.emd.agent.StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (HEXTORAW('A9D1'), 'myhost', 'host', '" + url + "')",
				"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label, column_label) VALUES "
					+ "('host', 'Load', ' ', HEXTORAW('A9D2'), 2, 'Load', NULL), ('host', 'Load', 'cpuUtil', HEXTORAW('A9D3'), 0, 'Load', 'CPU Utilization (%)')",
				"INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold) VALUES (HEXTORAW('A9D1'), HEXTORAW('A9D3'), '70', '90')");
			ConsoleBrowser b = handheld();
			String metric = "$target=myhost$type=host$metric=Load$metricColumn=cpuUtil";
			String current = ConsoleBrowser.text(b.get("monitoring/em2go/metricDetailCurrent" + metric + "$pageType=refreshManual"));
			assertTrue(current, current.contains("CPU Utilization (%)") && current.contains(" 12.5 70 90 "));
			String confirm = b.get("monitoring/em2go/metricDetailConfirm" + metric);
			assertTrue(confirm, ConsoleBrowser.text(confirm).contains("Confirmation")
				&& ConsoleBrowser.find(confirm, "href=\"([^\"]*)\"").contains("em2go/metricDetailCurrent$metricColumn=cpuUtil$metric=Load"));
		}
		finally
		{
			agent.stop();
			ConsolePages.sql("DELETE FROM mgmt_targets WHERE target_guid = HEXTORAW('A9D1')", "DELETE FROM mgmt_metrics WHERE metric_guid IN (HEXTORAW('A9D2'), HEXTORAW('A9D3'))",
				"DELETE FROM mgmt_metric_thresholds WHERE target_guid = HEXTORAW('A9D1')");
		}
	}

	@Test
	public void aGroupMembersWarningCountLeadsToItsAlertHistoryThenAWebApplicationsPage() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('A9E1'), 'm2mem1', 'host', 'Host'), "
			+ "(HEXTORAW('A9E2'), 'm2mem2', 'host', 'Host'), (HEXTORAW('A9E9'), 'm2group', 'composite', 'Group');\n"
			+ "INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('A9E9'), 'm2group', 'composite', HEXTORAW('A9E1'), 'm2mem1', 'host'), "
			+ "(HEXTORAW('A9E9'), 'm2group', 'composite', HEXTORAW('A9E2'), 'm2mem2', 'host');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_label, column_label) VALUES ('host', 'M2Swap', 'used', HEXTORAW('A9E3'), 'Swap', 'M2 swap used (%)');\n"
			+ "INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, message) VALUES (HEXTORAW('A9E1'), HEXTORAW('A9E3'), ' ', SYSDATE - 0.2, 20, 'm2 swap high');\n"
			+ "INSERT INTO mgmt_severity (target_guid, metric_guid, collection_timestamp, severity_code, severity_guid, message) VALUES (HEXTORAW('A9E1'), HEXTORAW('A9E3'), SYSDATE - 0.2, 20, HEXTORAW('A9E4'), 'm2 swap high')");
		ConsoleBrowser b = handheld();
		String group = b.get("target/em2go/groupHomepage$target=m2group$type=composite");
		assertTrue(group, ConsoleBrowser.text(group).contains("m2mem1 Host Status pending 1 0") && ConsoleBrowser.text(group).contains("m2mem2 Host Status pending 0 0"));
		String history = ConsoleBrowser.text(b.get(ConsoleBrowser.find(group, "href=\"/em/console/(monitoring/em2go/severityChart[^\"]*warning[^\"]*m2mem1)\"")));
		assertTrue(history, history.contains("Alert history") && history.contains("M2 swap used (%)"));
		// a web application's page: its status and availability
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('A9E8'), 'm2web', 'website', 'Web Application')");
		String web = ConsoleBrowser.text(b.get("webapp/em2go/webappHomepage$target=m2web$type=website"));
		assertTrue(web, web.contains(": m2web Status") && web.contains("Availability (%) 0"));
	}

	@Test
	public void aHostGroupsHostsOfOneOperatingSystem() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES (HEXTORAW('E241'), 'ssinv1', 'host', 'ssinv1'),"
			+ " (HEXTORAW('E242'), 'ssinv2', 'host', 'ssinv2'), (HEXTORAW('E249'), 'ssinv', 'host_group', NULL);\n"
			+ "INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('E249'), 'ssinv', 'host_group', HEXTORAW('E241'), 'ssinv1', 'host'),"
			+ " (HEXTORAW('E249'), 'ssinv', 'host_group', HEXTORAW('E242'), 'ssinv2', 'host');\n"
			+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, display_target_name, start_timestamp, is_current, elapsed_time)"
			+ " VALUES (HEXTORAW('E251'), 'host_configuration', 'ssinv1', 'host', 'ssinv1', SYSDATE, 'Y', 1),"
			+ " (HEXTORAW('E252'), 'host_configuration', 'ssinv2', 'host', 'ssinv2', SYSDATE, 'Y', 1);\n"
			+ "INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, base_version, update_level) VALUES (HEXTORAW('E251'), 'SsOS', '5', 'U2'),"
			+ " (HEXTORAW('E252'), 'SsOS', '5', 'U2');\n"
			+ "INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, vendor_name) VALUES (HEXTORAW('E251'), 'SsBox', 'SsVendor'),"
			+ " (HEXTORAW('E252'), 'SsBox', 'SsVendor')");
		String inv = ConsoleBrowser.text(handheld().get("monitoring/em2go/hostGroupInventory$target=ssinv$type=host*_group$os=SsOS$osVersion=5$patchlevel=U2$platform=$isHW=false"));
		// its inventory: the hosts by hardware platform
		assertTrue(inv, inv.contains("Operating System: SsOS 5 U2") && inv.contains("Number of hosts SsBox 2"));
	}
}
