package oracle.sysman.eml.mntr.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emd.agent.StandInAgent;

import org.junit.Test;

/** A host's pages over HTTP: its home page from the repository, its detail pages from its agent (the stand-in's mntrhost1). */
public class HostPagesTest
{
	@Test
	public void hostHomeTargetsBlackoutsAndDetailPages() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url, timezone_region) VALUES"
				+ " (HEXTORAW('7B01'), 'mntrhost1', 'host', 'mntrhost1', '" + url + "', 'Europe/Berlin'),"
				+ " (HEXTORAW('7B02'), 'hostdb1', 'oracle_database', 'mntrhost1', '" + url + "', NULL);\n"
				+ "INSERT INTO mgmt_current_availability VALUES (HEXTORAW('7B01'), 1, SYSDATE - 1);\n"
				+ "INSERT INTO mgmt_target_properties VALUES (HEXTORAW('7B01'), 'IP_address', '10.0.0.77', 'INSTANCE');\n"
				+ "INSERT INTO mgmt_ecm_snapshot (snapshot_guid, snapshot_type, target_name, target_type, is_current)"
				+ " VALUES (HEXTORAW('7B0A'), 'host_configuration', 'mntrhost1', 'host', 'Y');\n"
				+ "INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, base_version, update_level) VALUES (HEXTORAW('7B0A'), 'Linux', '5.14', 'U2');\n"
				+ "INSERT INTO mgmt_blackouts (blackout_guid, blackout_name, created_by, created_thru, start_time, duration)"
				+ " VALUES (HEXTORAW('7B0B'), 'patching', 'SYSMAN', 'console', SYSDATE, 60);\n"
				+ "INSERT INTO mgmt_blackout_flat_targets (blackout_guid, target_guid) VALUES (HEXTORAW('7B0B'), HEXTORAW('7B01'))");
			ConsoleBrowser b = ConsoleBrowser.login();
			String q = "$target=mntrhost1$type=host";
			String home = ConsoleBrowser.text(b.get("monitoring/hostOverview" + q));
			assertTrue(home, home.contains("Up") && home.contains("Linux 5.14 U2") && home.contains("10.0.0.77") && home.contains("Europe/Berlin"));
			String targets = ConsoleBrowser.text(b.get("monitoring/hostTargetList" + q));
			assertTrue(targets, targets.contains("hostdb1") && targets.contains("mntrhost1"));
			String blackouts = ConsoleBrowser.text(b.get("target/targetBlackouts" + q));
			assertTrue(blackouts, blackouts.contains("patching"));
			String fs = ConsoleBrowser.text(b.get("monitoring/hostFileSystemDetail" + q));
			assertTrue(fs, fs.contains("/home") && fs.indexOf("/ ") < fs.indexOf("/home"));
			String disks = ConsoleBrowser.text(b.get("host/diskDetail" + q));
			assertTrue(disks, disks.indexOf("sda") < disks.indexOf("sdb") && disks.indexOf("sdb") > 0);
			String procs = ConsoleBrowser.text(b.get("monitoring/hostTopProcDetail" + q));
			assertTrue(procs, procs.contains("4711"));
			String summary = ConsoleBrowser.text(b.get("monitoring/hostSummary" + q + "$pageType=current"));
			assertTrue(summary, summary.contains("37.5"));
			// a host the repository does not know
			String none = ConsoleBrowser.text(b.get("monitoring/hostOverview$target=nohost$type=host"));
			assertTrue(none, none.contains("nohost does not exist"));
			assertEquals(200, b.status);
		}
		finally
		{
			agent.stop();
		}
	}

	@Test
	public void aBlackoutRepeatingEveryNinetyMinutesSaysSo() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES (HEXTORAW('7B21'), 'blkhost', 'host', 'blkhost')",
			"INSERT INTO mgmt_blackouts (blackout_guid, blackout_name, created_by, start_time, duration, frequency_code, \"INTERVAL\", scheduled_time)"
			+ " VALUES (HEXTORAW('7B2B'), 'every90', 'SYSMAN', SYSDATE, 30, 2, 90, SYSDATE)",
			"INSERT INTO mgmt_blackout_flat_targets (blackout_guid, target_guid) VALUES (HEXTORAW('7B2B'), HEXTORAW('7B21'))");
		ConsoleBrowser b = ConsoleBrowser.login();
		String blackouts = ConsoleBrowser.text(b.get("target/targetBlackouts$target=blkhost$type=host"));
		assertTrue(blackouts, blackouts.contains("every90") && blackouts.contains("Every 90 Minutes"));
	}

	@Test
	public void performanceLinksOpenWithinTheConsole() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('3301'), 'linkhost', 'host', 'linkhost', 'http://localhost:1/emd/main/')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label) VALUES"
			+ " ('host', 'Users', ' ', HEXTORAW('3302'), 2, 'Logged on users')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String summary = b.get("monitoring/hostSummary$target=linkhost$type=host$pageType=byDay");
		String users = ConsoleBrowser.find(summary, "<a href=\"([^\"]*)\">Users</a>");
		assertTrue(summary, users.startsWith("/em/console/metrics/metricData?") && users.contains("metric=Users"));
		String page = ConsoleBrowser.text(b.get("http://localhost:" + ConsolePages.port() + users.replace("&amp;", "&")));
		assertTrue(page, b.status == 200 && page.contains("Logged on users") && page.contains("linkhost"));
	}

	@Test
	public void aSummaryRefreshWithoutAChartChoiceKeepsTheSummary() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('3341'), 'refreshhost', 'host', 'refreshhost', 'http://localhost:1/emd/main/')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String summary = ConsoleBrowser.text(b.post("monitoring/hostSummary$target=refreshhost$type=host$pageType=byDay", "event", "refresh", "refChoice", "byWeek"));
		assertEquals(summary, 200, b.status);
		assertTrue(summary, summary.contains("refreshhost"));
	}

	@Test
	public void homePageAlertsWithTheirSeverityAndTimes() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('3311'), 'alerthost', 'host', 'alerthost', 'http://localhost:1/emd/main/')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, key_column, metric_guid, metric_type, metric_label, column_label) VALUES"
			+ " ('host', 'Swap', 'swapFree', ' ', HEXTORAW('3312'), 0, 'Swap', 'Swap free (MB)')",
			"INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES"
			+ " (HEXTORAW('3311'), HEXTORAW('3312'), ' ', TIMESTAMP '2026-03-02 10:30:00', 7)",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, severity_guid, message) VALUES"
			+ " (HEXTORAW('3311'), HEXTORAW('3312'), ' ', TIMESTAMP '2026-03-01 08:15:00', 25, HEXTORAW('3313'), 'swap has 7 MB free')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String home = ConsoleBrowser.text(b.get("monitoring/hostOverview$target=alerthost$type=host"));
		assertTrue(home, home.matches(".*Swap free \\(MB\\) Critical Mar 1, 2026,? 8:15:00.AM 7 Mar 2, 2026,? 10:30:00.AM.*"));
	}

	@Test
	public void removingTwoTargetsOfAHostThroughTheConfirmation() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('7C01'), 'delhost', 'host', 'delhost', 'http://localhost:1/emd/main/'),"
			+ " (HEXTORAW('7C02'), 'delapp1', 'del_app', 'delhost', 'http://localhost:1/emd/main/'),"
			+ " (HEXTORAW('7C03'), 'delapp2', 'del_app', 'delhost', 'http://localhost:1/emd/main/'),"
			+ " (HEXTORAW('7C04'), 'delhost:1', 'oracle_emd', 'delhost', 'http://localhost:1/emd/main/')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = "monitoring/hostTargetList$target=delhost$type=host";
		assertTrue(ConsoleBrowser.text(b.get(page)).contains("delapp2"));
		String confirm = ConsoleBrowser.text(b.post(page, "event", "remove", "hostTargets:selected", "0", "hostTargets:selected", "1"));
		assertTrue(confirm, b.url.contains("targetsDeleteConfirm") && confirm.contains("delapp1") && confirm.contains("delapp2"));
		String after = ConsoleBrowser.text(b.post(b.url, "event", "ok"));
		assertTrue(after, b.url.contains("hostTargetList") && after.contains("delhost") && !after.contains("delapp"));
	}

	@Test
	public void smallScreenRemoteCommandNeedsTheHostsAgent() throws Exception
	{
		ConsolePages.sql(new String[] { "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('5A'), 'noagent', 'host')" });
		java.sql.Connection c = ConsolePages.connection();
		try
		{
			java.util.List r = oracle.sysman.eml.mntr.host.em2go.RemoteOp.runPerlScript(c, "noagent", "host", "oracle", "welcome1",
				"print 1;", null, null, java.util.Locale.US);
			assertEquals("The target has no Management Agent URL in the repository.", r.get(2));
			r = oracle.sysman.eml.mntr.host.em2go.RemoteOp.runPerlScript(c, null, "host", "oracle", "welcome1", "print 1;", null, null, java.util.Locale.US);
			assertEquals("No target name or type given.", r.get(2));
		}
		finally
		{
			c.close();
		}
	}
}
