package oracle.sysman.eml.mntr.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/** The metric pages' data, as their views ask for it. */
public class MetricPagesTest
{
	@BeforeClass
	public static void rows() throws Exception
	{
		ConsolePages.context();
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('0A'), 'db1', 'oracle_database', 'Database')",
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('0B'), 'web1', 'host', 'Host')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_label) VALUES ('oracle_database', 'Load', HEXTORAW('1A'), 'Load')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_label) VALUES ('host', 'Filesystems', HEXTORAW('1B'), 'Filesystems')",
			"INSERT INTO mgmt_current_metric_errors VALUES (HEXTORAW('0A'), HEXTORAW('1A'), 'LoadColl', SYSDATE, 'ORA-01017: invalid username/password', 0)",
			"INSERT INTO mgmt_current_metric_errors VALUES (HEXTORAW('0B'), HEXTORAW('1B'), 'FsColl', SYSDATE - 1, 'df: not found', 0)" });
	}

	@Test
	public void metricErrorsPageListsTheErrorsOfEachTargetOrOfOne() throws Exception
	{
		DataObject all = MetricErrorDataObject.getMetricErrors(ConsolePages.page("monitoring/metricErrors", new String[0]), "errors", null);
		assertEquals("okNode", all.selectValue(null, "node"));
		assertEquals(Arrays.asList(new Object[] { "db1", "web1" }), ConsolePages.rows(all.selectValue(null, "row"), "targetName"));
		DataObject one = MetricErrorDataObject.getMetricErrors(ConsolePages.page("monitoring/metricErrors",
			new String[] { "target", "web1", "type", "host" }), "errors", null);
		assertEquals(Arrays.asList(new Object[] { "df: not found" }), ConsolePages.rows(one.selectValue(null, "row"), "message"));
	}

	@Test
	public void metricDataPageShowsTheAgentsCurrentValues() throws Exception
	{
		oracle.sysman.emd.agent.StandInAgent agent = new oracle.sysman.emd.agent.StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql(new String[] {
				"INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (HEXTORAW('0C'), 'myhost', 'host', '" + url + "')",
				"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label, column_label) VALUES ('host', 'Load', 'cpuUtil', HEXTORAW('1C'), 0, 'Load', 'CPU Utilization (%)')",
				"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, metric_label, column_label) VALUES ('host', 'Load', 'memUsed', HEXTORAW('1C'), 0, 'Load', 'Memory Used (MB)')" });
			java.util.Map props = new java.util.HashMap();
			props.put("target", "myhost");
			props.put("type", "host");
			props.put("metric", "Load");
			oracle.sysman.eml.metrics.MetricData data = new oracle.sysman.eml.metrics.MetricData(new oracle.sysman.emSDK.svlt.PageInfo(
				"metrics/metricData", props, new java.util.HashMap(), ConsolePages.context(),
				ConsolePages.request("metrics/metricData", new String[0]), ConsolePages.response(new java.io.StringWriter())));
			data.getHeader();
			assertEquals(data.getErrorMessage(), null, data.getErrorMessage());
			Object rows = data.getMetricTable().getTableData();
			assertEquals(Arrays.asList(new Object[] { "CPU Utilization (%)", "Memory Used (MB)" }), ConsolePages.rows(rows, "name"));
			assertEquals(Arrays.asList(new Object[] { "12.5", "2048" }), ConsolePages.rows(rows, "value"));
		}
		finally
		{
			agent.stop();
		}
	}

	@Test
	public void metricErrorsViewShowsTheErrorsAfterARefresh() throws Throwable
	{
		String html = ConsolePages.show("monitoring/metricErrors", new String[] { "target", "web1", "type", "host" }, "refresh");
		assertTrue(html, html.contains("<td>df: not found</td>") && html.contains("<td>Filesystems</td>") && !html.contains("ORA-01017"));
	}
}
