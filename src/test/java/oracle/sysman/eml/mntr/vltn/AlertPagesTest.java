package oracle.sysman.eml.mntr.vltn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.eml.mntr.ConsolePages;

import org.junit.BeforeClass;
import org.junit.Test;

/** The alerts pages' data, as their views ask for it. */
public class AlertPagesTest
{
	@BeforeClass
	public static void rows() throws Exception
	{
		ConsolePages.console();
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('2A'), 'db2', 'oracle_database', 'Database')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_label, column_label) VALUES ('oracle_database', 'Tablespace', 'pctUsed', HEXTORAW('3A'), 'Tablespace', 'Percent used')",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, message) VALUES (HEXTORAW('2A'), HEXTORAW('3A'), 'USERS', SYSDATE, 25, 'USERS is 99% full')",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, message) VALUES (HEXTORAW('2A'), HEXTORAW('3A'), 'TOOLS', SYSDATE - 1, 20, 'TOOLS is 86% full')",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, message) VALUES (HEXTORAW('2A'), HEXTORAW('3A'), 'SYSTEM', SYSDATE - 2, 15, 'SYSTEM is 40% full')" });
	}

	private static DataObject alerts(String alertType) throws Exception
	{
		String[] props = { "target", "db2", "type", "oracle_database", "alertType", alertType };
		return StatusReportDataObject.getStatusReportData(ConsolePages.page("monitoring/statusCurrent",
			alertType == null ? Arrays.copyOf(props, 4) : props), "alerts", null);
	}

	@Test
	public void alertsPageListsTheOpenAlertsNewestFirst() throws Exception
	{
		DataObject d = alerts(null);
		assertEquals("okNode", d.selectValue(null, "node"));
		assertEquals(Arrays.asList(new Object[] { "USERS is 99% full", "TOOLS is 86% full" }), ConsolePages.rows(d.selectValue(null, "row"), "comment"));
	}

	@Test
	public void criticalAlertsPageListsOnlyTheCriticalOnes() throws Exception
	{
		DataObject d = alerts("critical");
		assertEquals("false", d.selectValue(null, "showAlertsColumn"));
		assertEquals(Arrays.asList(new Object[] { "USERS is 99% full" }), ConsolePages.rows(d.selectValue(null, "row"), "comment"));
	}

	@Test
	public void alertsPageSortsAndRefreshesOnItsEvents() throws Throwable
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name) VALUES (HEXTORAW('2B'), 'db3', 'oracle_database', 'Database')",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, message) VALUES (HEXTORAW('2B'), HEXTORAW('3A'), 'A', SYSDATE, 25, 'b: A is full')",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, message) VALUES (HEXTORAW('2B'), HEXTORAW('3A'), 'B', SYSDATE - 1, 20, 'a: B is nearly full')" });
		oracle.cabo.ui.RenderingContext rc = ConsolePages.page("monitoring/statusCurrent", new String[] { "target", "db3", "type", "oracle_database" });
		oracle.cabo.servlet.BajaContext bc = oracle.cabo.servlet.ui.BajaRenderingContext.getBajaContext(rc);
		oracle.cabo.servlet.Page page = oracle.cabo.servlet.ui.BajaRenderingContext.getPage(rc);
		StatusReportDataObject.getStatusReportData(rc, "alerts", null);
		java.util.Map sort = new java.util.HashMap();
		sort.put("value", "2");
		sort.put("state", "descending");
		StatusReportDataObject.doSort(bc, page, new oracle.cabo.servlet.event.PageEvent(page, "sort", sort));
		assertEquals(Arrays.asList(new Object[] { "a: B is nearly full", "b: A is full" }),
			ConsolePages.rows(StatusReportDataObject.getStatusReportData(rc, "alerts", null).selectValue(null, "row"), "comment"));
		ConsolePages.sql(new String[] { "DELETE FROM mgmt_current_severity WHERE key_value = 'B'" });
		assertEquals(2, ConsolePages.rows(StatusReportDataObject.getStatusReportData(rc, "alerts", null).selectValue(null, "row"), "comment").size());
		StatusReportDataObject.doRefresh(bc, page, new oracle.cabo.servlet.event.PageEvent(page, "refresh", new java.util.HashMap()));
		assertEquals(Arrays.asList(new Object[] { "b: A is full" }),
			ConsolePages.rows(StatusReportDataObject.getStatusReportData(rc, "alerts", null).selectValue(null, "row"), "comment"));
	}

	@Test
	public void alertsViewShowsTheOpenAlerts() throws Throwable
	{
		String html = ConsolePages.show("monitoring/statusCurrent", new String[] { "target", "db2", "type", "oracle_database" }, "doLoad");
		assertTrue(html, html.contains("<td>USERS is 99% full</td>") && !html.contains("SYSTEM is 40% full"));
	}
}
