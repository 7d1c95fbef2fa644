package oracle.sysman.eml.mntr.vltn;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** A target's open alerts (a host's, a database's), an alert's details and a comment on it, over HTTP after a login. */
public class AlertPagesTest
{
	@Test
	public void openAlertsThenAnAlertsDetailsAndACommentOnIt() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('2A01'), 'adb1', 'host', 'Host')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_label, column_label, key_order, num_keys) VALUES "
				+ "('host', 'Tablespace', 'pctUsed', HEXTORAW('2A10'), 'Tablespace', 'Percent used', 0, 1), "
				+ "('host', 'Tablespace', 'name', HEXTORAW('2A11'), 'Tablespace', 'Tablespace name', 1, 1)",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, severity_guid, message) VALUES "
				+ "(HEXTORAW('2A01'), HEXTORAW('2A10'), 'USERS', SYSDATE, 25, HEXTORAW('2A20'), 'USERS is 99% full'), "
				+ "(HEXTORAW('2A01'), HEXTORAW('2A10'), 'TOOLS', SYSDATE - 1, 20, HEXTORAW('2A21'), 'TOOLS is 86% full')",
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('5D01'), 'w5db', 'oracle_database')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid) VALUES ('oracle_database', 'w5Space', 'pctUsed', HEXTORAW('5D10'))",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, severity_guid, message) VALUES "
				+ "(HEXTORAW('5D01'), HEXTORAW('5D10'), 'USERS', SYSDATE, 25, HEXTORAW('5D20'), 'w5 USERS full'), "
				+ "(HEXTORAW('5D01'), HEXTORAW('5D10'), 'TOOLS', SYSDATE, 20, HEXTORAW('5D21'), 'w5 TOOLS full')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String open = ConsoleBrowser.text(b.get("monitoring/statusCurrent$target=adb1$type=host"));
		assertTrue(open, open.contains("USERS is 99% full") && open.contains("TOOLS is 86% full"));
		// a plug-in type's target, its name's "_" written as the code's links write it ("_da" alone reads as an escaped character)
		open = ConsoleBrowser.text(b.get("monitoring/statusCurrent$target=w5db$type=oracle*_database"));
		assertTrue(open, open.contains("w5 USERS full") && open.contains("w5 TOOLS full"));
		String page = "monitoring/alertDetails$severityGuid=2A20$type=host";
		String details = ConsoleBrowser.text(b.get(page));
		assertTrue(details, details.contains("Critical USERS is 99% full") && details.contains("Tablespace name USERS"));
		String commented = ConsoleBrowser.text(b.post(page, "event", "updateComment", "commentInput", "extend the datafile"));
		assertTrue(commented, commented.contains("Comment SYSMAN extend the datafile"));
		// an empty comment is not saved
		String empty = ConsoleBrowser.text(b.post(page, "event", "updateComment", "commentInput", " "));
		assertTrue(empty, empty.split("Comment SYSMAN").length == 2);
	}

	@Test
	public void theAlertsTabThenATargetsAlertHistoryAsAListAndAsCharts() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('2B01'), 'ahost1', 'host')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_label, column_label) VALUES "
				+ "('host', 'Swap', 'swapUsed', HEXTORAW('2B10'), 'Swap', 'Swap used (%)'), ('host', 'Swap', 'swapFree', HEXTORAW('2B11'), 'Swap', 'Swap free (MB)')",
			"INSERT INTO mgmt_severity (target_guid, metric_guid, collection_timestamp, severity_code, severity_duration, severity_guid, message) VALUES "
				+ "(HEXTORAW('2B01'), HEXTORAW('2B10'), SYSDATE - 3, 20, 2, HEXTORAW('2B20'), 'swap is 81% used'), "
				+ "(HEXTORAW('2B01'), HEXTORAW('2B11'), SYSDATE - 1, 25, NULL, HEXTORAW('2B21'), 'swap has 10 MB free')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String tab = ConsoleBrowser.text(b.get("events$ctxType=critical"));
		assertTrue(tab, tab.contains("Targets down Critical Warning Errors Blacked out"));
		String week = ConsoleBrowser.text(b.get("monitoring/statusHistory$target=ahost1$type=host$pageType=byWeek"));
		assertTrue(week, week.matches(".*Currently open swap has 10 MB free .*swap is 81% used.*"));
		String day = ConsoleBrowser.text(b.get("monitoring/statusHistory$target=ahost1$type=host$pageType=byDay"));
		assertTrue(day, day.contains("swap has 10 MB free") && !day.contains("swap is 81% used"));
		String charts = ConsoleBrowser.text(b.get("monitoring/severityChart$target=ahost1$type=host$pageType=byWeek"));
		assertTrue(charts, charts.contains("Swap free (MB)") && charts.contains("Swap used (%)"));
		// the history without its period is refused
		String none = ConsoleBrowser.text(b.get("monitoring/statusHistory$target=ahost1$type=host"));
		assertTrue(none, none.contains("pageType") && !none.contains("swap has 10 MB free"));
	}

	@Test
	public void alertHistoryChartDrawnFromTheTargetsAlerts() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('3331'), 'sevhost', 'host', 'Host')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, key_column, metric_guid, metric_type, metric_label, column_label) VALUES"
				+ " ('host', 'SevLoad', 'runQueue', ' ', HEXTORAW('3332'), 0, 'SevLoad', 'Run queue')",
			"INSERT INTO mgmt_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, severity_duration, severity_guid, message) VALUES"
				+ " (HEXTORAW('3331'), HEXTORAW('3332'), ' ', SYSDATE - 0.5, 20, 3, HEXTORAW('3333'), 'run queue 9'),"
				+ " (HEXTORAW('3331'), HEXTORAW('3332'), ' ', SYSDATE - 0.2, 25, NULL, HEXTORAW('3334'), 'run queue 20')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("monitoring/severityChart$target=sevhost$type=host$pageType=byDay");
		String img = ConsoleBrowser.find(page, "<img src=\"(/em/image/target\\?[^\"]*imageName=severityChart)\"");
		assertTrue(page, ConsoleBrowser.text(page).contains("Run queue") && img != null);
		String image = b.get("http://localhost:" + ConsolePages.port() + img.replace("&amp;", "&"));
		assertTrue(b.status == 200 && image.startsWith("GIF8"));
	}
}
