package oracle.sysman.eml.mntr.metrics;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emd.agent.StandInAgent;
import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** A target's metrics over HTTP after a login: all its metrics, a metric's values from its agent, its metric errors. */
public class MetricPagesTest
{
	@Test
	public void allMetricsOfATargetThenAMetricsValuesFromItsAgent() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql(
				"INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (HEXTORAW('3E01'), 'myhost', 'host', '" + url + "')",
				"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label, column_label) VALUES "
					+ "('host', 'Load', ' ', HEXTORAW('3E10'), 2, 'Load', NULL), ('host', 'Load', 'cpuUtil', HEXTORAW('3E11'), 0, 'Load', 'CPU Utilization (%)'), "
					+ "('host', 'Load', 'memUsed', HEXTORAW('3E12'), 0, 'Load', 'Memory Used (MB)'), "
					+ "('host', 'DiskActivity', ' ', HEXTORAW('3E13'), 2, 'Disk Activity', NULL)",
				"INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold) VALUES (HEXTORAW('3E01'), HEXTORAW('3E11'), '80', '95')",
				"INSERT INTO mgmt_current_metric_errors VALUES (HEXTORAW('3E01'), HEXTORAW('3E13'), 'DiskColl', SYSDATE, 'iostat: not found', 0)");
			ConsoleBrowser b = ConsoleBrowser.login();
			String all = ConsoleBrowser.text(b.get("metrics/allMetrics$target=myhost$type=host"));
			assertTrue(all, b.status == 200 && all.matches(".*Disk Activity .*Collection error.*Load .*CPU Utilization \\(%\\) .*Set.*Memory Used \\(MB\\) .*Not set.*"));
			String data = ConsoleBrowser.text(b.get("metrics/metricData$target=myhost$type=host$metric=Load"));
			assertTrue(data, data.matches(".*CPU Utilization \\(%\\) NUMBER 12.5 .*Memory Used \\(MB\\) NUMBER 2048 .*"));
			String errors = ConsoleBrowser.text(b.get("monitoring/metricErrors$target=myhost$type=host"));
			assertTrue(errors, errors.contains("iostat: not found"));
			String error = ConsoleBrowser.text(b.get("monitoring/metricErrorMessage$target=myhost$type=host$metric=DiskActivity$collName=DiskColl"));
			assertTrue(error, error.contains("Disk Activity") && error.contains("iostat: not found"));
			String detail = "monitoring/metricDetailCurrent$target=myhost$type=host$metric=Load$metricColumn=cpuUtil";
			String current = ConsoleBrowser.text(b.get(detail + "$pageType=refreshManual"));
			assertTrue(current, current.matches(".*CPU Utilization \\(%\\) .* 12.5 80 95 .*"));
			// a metric's details without a view (pageType) are refused
			String refused = ConsoleBrowser.text(b.get(detail));
			assertTrue(refused, refused.contains("pageType") && !refused.contains("12.5"));
		}
		finally
		{
			agent.stop();
		}
	}

	@Test
	public void aHostMetricsHistoryFromTheTargetsTabChartedByDayAndByWeek() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('EC01'), 's8host1', 'host')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label, column_label, short_name, is_for_summary)"
				+ " VALUES ('host', 's8Load', ' ', HEXTORAW('EC10'), 2, 's8 Load', NULL, NULL, 0), ('host', 's8Load', 's8cpu', HEXTORAW('EC11'), 0, 's8 Load', 's8 CPU', 's8 CPU', 1), "
				+ "('host', 's8Load', 's8mem', HEXTORAW('EC12'), 0, 's8 Load', 's8 Mem', 's8 Mem', 0)",
			"INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold) VALUES (HEXTORAW('EC01'), HEXTORAW('EC11'), '60', '90')",
			"INSERT INTO mgmt_current_metrics (target_guid, metric_guid, collection_timestamp, \"VALUE\") VALUES (HEXTORAW('EC01'), HEXTORAW('EC11'), SYSDATE, 42)",
			"INSERT INTO mgmt_current_availability VALUES (HEXTORAW('EC01'), 1, SYSDATE)",
			"INSERT INTO mgmt_metrics_raw (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES "
				+ "(HEXTORAW('EC01'), HEXTORAW('EC11'), ' ', SYSDATE - 0.5, 20), (HEXTORAW('EC01'), HEXTORAW('EC11'), ' ', SYSDATE - 0.1, 42)",
			"INSERT INTO mgmt_metrics_1hour (target_guid, metric_guid, rollup_timestamp, value_average, value_minimum, value_maximum) VALUES "
				+ "(HEXTORAW('EC01'), HEXTORAW('EC11'), SYSDATE - 5, 30, 10, 50), (HEXTORAW('EC01'), HEXTORAW('EC11'), SYSDATE - 2, 65, 40, 92)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String hosts = b.post("targets$ctxType=Hosts", "event", "refresh", "searchName", "s8host");
		String link = ConsoleBrowser.find(hosts, "href=\"/em/console/(monitoring/metricDetail[^\"]*metricColumn=s8cpu[^\"]*)\"");
		String day = b.get(link.replace("&amp;", "&"));
		String img = ConsoleBrowser.find(day, "<img src=\"(/em/image/monitoring/metricDetail\\?[^\"]*)\"");
		assertTrue(day, ConsoleBrowser.text(day).contains("s8host1 s8Load s8cpu") && ConsoleBrowser.text(day).contains("warning 60 critical 90")
			&& img.contains("pageType=byDay") && img.contains("warning=60&amp;critical=90"));
		String image = b.get("http://localhost:" + ConsolePages.port() + img.replace("&amp;", "&"));
		assertTrue(b.status == 200 && image.startsWith("GIF8"));
		String week = b.post(b.action(day), "event", "refreshOpt", "viewChoice", "byWeek");
		img = ConsoleBrowser.find(week, "<img src=\"(/em/image/monitoring/metricDetail\\?[^\"]*pageType=byWeek[^\"]*)\"");
		image = b.get("http://localhost:" + ConsolePages.port() + img.replace("&amp;", "&"));
		assertTrue(b.status == 200 && image.startsWith("GIF8"));
		// a metric column with no values: the page without a chart
		String none = b.get("monitoring/metricDetail$target=s8host1$type=host$metric=s8Load$metricColumn=s8mem$pageType=byDay?event=doLoad");
		assertTrue(none, b.status == 200 && ConsoleBrowser.text(none).contains("s8host1 s8Load s8mem") && !none.contains("<img"));
	}

	@Test
	public void copyingATargetsThresholdsToAnotherThenItsPastChanges() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('3F01'), 'thrhost1', 'thrtype'), (HEXTORAW('3F02'), 'thrhost2', 'thrtype')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label, column_label) VALUES "
				+ "('thrtype', 'Load', ' ', HEXTORAW('3F10'), 2, 'Load', NULL), ('thrtype', 'Load', 'runQueue', HEXTORAW('3F11'), 0, 'Load', 'Run Queue'), "
				+ "('thrtype', 'Load', 'pageScans', HEXTORAW('3F12'), 0, 'Load', 'Page Scans')",
			"INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold) VALUES "
				+ "(HEXTORAW('3F01'), HEXTORAW('3F11'), '4', '8'), (HEXTORAW('3F01'), HEXTORAW('3F12'), '100', '500'), "
				+ "(HEXTORAW('3F02'), HEXTORAW('3F11'), '1', '2'), (HEXTORAW('3F02'), HEXTORAW('3F13'), '5', '6')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label, column_label) VALUES "
				+ "('thrtype', 'Load', 'm3swap', HEXTORAW('3F13'), 0, 'Load', 'm3 Swap')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String sources = ConsoleBrowser.text(b.get("monitoring/targetSelection?target=thrhost2&type=thrtype&copyMode=copyFrom&event=doLoad"));
		assertTrue(sources, sources.contains("tableDataKey thrhost1 false"));
		String copy = "monitoring/copyMetricThresholdsDiffDetails";
		String review = ConsoleBrowser.text(b.get(copy + "?target=thrhost1&type=thrtype&copyMode=copyTo&event=doLoad&sourceTargetName=thrhost1"
			+ "&sourceTargetType=thrtype&destinationTargetName=thrhost2&destinationTargetType=thrtype&selectCopyOption=copyAll&singleTargetCopy=true"));
		assertTrue(review, review.contains("tableDataKey Page Scans") && review.contains("tableDataKey Run Queue") && review.contains("tableDataKey m3 Swap"));
		String[] form = { "event", "Submit", "copyMode", "copyTo", "target", "thrhost1", "type", "thrtype", "sourceTargetName", "thrhost1",
			"sourceTargetType", "thrtype", "destinationTargetName", "thrhost2", "destinationTargetType", "thrtype", "selectCopyOption", "copyAll", "singleTargetCopy", "true" };
		String pending = ConsoleBrowser.text(b.post(copy, form));
		assertTrue(pending, pending.contains("Threshold changes to copy from thrhost1"));
		String past = ConsoleBrowser.text(b.get("monitoring/metricThresholdsPastChanges?target=thrhost2&type=thrtype&event=doLoad"));
		assertTrue(past, past.contains("SYSMAN thrhost1"));
		String all = ConsoleBrowser.text(b.get("metrics/allMetrics$target=thrhost2$type=thrtype"));
		assertTrue(all, all.matches(".*Page Scans .*Set.*Run Queue .*Set.*m3 Swap \\S* Not set.*"));
		// a copy without its destination is refused
		form[13] = "";
		String refused = ConsoleBrowser.text(b.post(copy, form));
		assertTrue(refused, refused.contains("Target does not exist"));
	}
	@Test
	public void pastThresholdChangesOpenWithoutAnEvent() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('3F21'), 'thrhost3', 'thrtype')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String past = ConsoleBrowser.text(b.get("monitoring/metricThresholdsPastChanges?target=thrhost3&type=thrtype"));
		assertTrue(past, b.status == 200 && past.contains("thrhost3"));
	}

	@Test
	public void keysAndTargetsToCompareAMetricWithAreChosenThenShownChosen() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('3D01'), 'm3t1', 'm3type'), (HEXTORAW('3D02'), 'm3t2', 'm3type'), (HEXTORAW('3D03'), 'm3t3', 'm3type')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label, column_label, key_order, num_keys) VALUES "
				+ "('m3type', 'Disk', 'disk', HEXTORAW('3D10'), 0, 'Disk', 'Disk Name', 1, 1), ('m3type', 'Disk', 'busy', HEXTORAW('3D10'), 0, 'Disk', 'Busy (%)', 0, 1)",
			"INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value) VALUES (HEXTORAW('3D01'), HEXTORAW('3D10'), 'sda'), (HEXTORAW('3D01'), HEXTORAW('3D10'), 'sdb'), (HEXTORAW('3D01'), HEXTORAW('3D10'), 'sdc')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String keys = "monitoring/keyListForMetricDetails$target=m3t1$type=m3type$metric=Disk$metricColumn=busy$keyValue=sda$pageType=byDay";
		String list = ConsoleBrowser.text(b.get(keys));
		assertTrue(list, list.contains("Compare Busy (%) by Disk Name for m3t1 (sda)") && list.matches(".*sdb sdb .*sdc sdc .*"));
		b.post(keys, new String[] { "event", "compareMetricForKeys", "itemShuttle:trailing:items", "sdb;sdc" });
		String chosen = ConsoleBrowser.text(b.get(keys));
		assertTrue(chosen, chosen.matches(".*\\(sda\\) text value text value sdb sdb sdc sdc .*"));
		String targets = "monitoring/targetListForMetricDetails$target=m3t1$type=m3type$metric=Disk$metricColumn=busy$pageType=byDay";
		assertTrue(ConsoleBrowser.text(b.get(targets)).contains("available m3t2 m3t3 selected Targets"));
		b.post(targets, new String[] { "event", "CompareMetricForTargets", "itemShuttle:trailing:items", "m3t3|m3type" });
		String compared = ConsoleBrowser.text(b.get(targets));
		assertTrue(compared, compared.contains("available m3t2 selected m3t3 Targets"));
	}
}
