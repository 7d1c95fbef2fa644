package oracle.sysman.eml.mntr.metrics;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.eml.mntr.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/** The metric pages' data, as their views ask for it. */
public class MetricPagesTest
{
	@BeforeClass
	public static void rows() throws Exception
	{
		ConsolePages.console();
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
	public void smallScreenMetricErrorsPageListsTheErrorsOfATarget() throws Exception
	{
		DataObject d = oracle.sysman.eml.mntr.metrics.em2go.MetricErrorDataObjectEm2go.getMetricErrors(ConsolePages.page(
			"monitoring/em2go/metricErrors", new String[] { "target", "db1", "type", "oracle_database" }), "errors", null);
		assertEquals(Arrays.asList(new Object[] { "ORA-01017: invalid username/password" }), ConsolePages.rows(d.selectValue(null, "row"), "message"));
	}
}
