package oracle.sysman.eml.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.health.data.HealthRepOpsBeanInfo;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** The system health pages, through SystemHealthController as the console calls it (but the view). */
public class SystemHealthPagesTest
{
	private static HttpServletRequest page(String path, boolean emrepView) throws Exception
	{
		return page(path, emrepView, null, new HashMap()).getServletRequest();
	}

	private static PageInfo page(String path, boolean emrepView, Integer lastTab, HashMap query) throws Exception
	{
		HttpServletRequest req = ConsolePages.request(path, new String[0]);
		req.getSession().setAttribute("emrep", Boolean.valueOf(emrepView));
		req.getSession().setAttribute("faintTab", lastTab);
		PageInfo info = new PageInfo(path, new HashMap(), query, ConsolePages.context(), req,
			ConsolePages.response(new StringWriter()));
		SystemHealthController c = new SystemHealthController();
		req.setAttribute("forward", c.handleEvent(info));
		if (req.getAttribute("forward") == null)
			c.prepareData(info);
		return info;
	}

	@Test
	public void systemErrorsPageListsTheLoggedErrors() throws Exception
	{
		ConsolePages.sql(new String[] {
			"MERGE INTO mgmt_performance_names KEY (job_name) VALUES ('Loader', 'Repository loader')",
			"INSERT INTO mgmt_system_error_log (module_name, occur_date, error_msg, emd_url, log_level) "
				+ "VALUES ('Loader', SYSDATE, 'upload directory full', 'http://localhost:1831/emd/main/', 'ERROR')" });
		HttpServletRequest req = page("health/healthSystemError", true);
		Object table = req.getAttribute("errorsTableData");
		assertEquals(Arrays.asList(new Object[] { "upload directory full" }), ConsolePages.rows(table, "message"));
		assertEquals(Arrays.asList(new Object[] { "Repository loader" }), ConsolePages.rows(table, "component"));
	}

	@Test
	public void deletedTargetsPageLinksEachTargetsAgentOrUnknown() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES "
				+ "(HEXTORAW('DE1E7ED0'), 'agenthost:1831', 'oracle_emd', 'http://agenthost:1831/emd/main/')",
			"INSERT INTO mgmt_targets_delete (target_name, target_type, emd_url, delete_request_time) VALUES "
				+ "('olddb', 'oracle_database', 'http://agenthost:1831/emd/main/', SYSDATE), "
				+ "('gone', 'host', 'http://lost:1831/emd/main/', SYSDATE - 1)" });
		Object table = page("health/healthDeletedTargets", true).getAttribute("deletedTargetTableData");
		assertEquals(Arrays.asList(new Object[] { "gone", "olddb" }), ConsolePages.rows(table, "targetName"));
		List links = ConsolePages.rows(table, "emdUrldestination");
		assertTrue(String.valueOf(links.get(0)), String.valueOf(links.get(0)).contains("target=Unknown"));
		assertTrue(String.valueOf(links.get(1)), String.valueOf(links.get(1)).contains("target=agenthost"));
	}

	@Test
	public void aUserWithoutTheRepositoryViewGetsTheErrorPage() throws Exception
	{
		HttpServletRequest req = page("health/healthSystemError", false);
		assertTrue(((PageForward)req.getAttribute("forward")).getPath().endsWith("/pageError"));
		assertNull(req.getAttribute("errorsTableData"));
	}

	@Test
	public void healthHomeReturnsToTheTabLastShownUnlessAskedNotTo() throws Exception
	{
		PageInfo info = page("health/healthHome", true, HealthConstants.ERRORS_TAB, new HashMap());
		assertEquals("health/healthSystemError", info.getFileName());
		HashMap ignore = new HashMap();
		ignore.put("ignoreFaintTab", "true");
		info = page("health/healthHome", true, HealthConstants.ERRORS_TAB, ignore);
		assertEquals("health/healthHome", info.getFileName());
		assertNull(info.getServletRequest().getAttribute("errorsTableData"));
	}

	@Test
	public void duplicateTargetsPageNamesTheConflictingAgent() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES "
				+ "(HEXTORAW('D0B1E0'), 'dbhost', 'host', 'http://dbhost:1831/emd/main/'), "
				+ "(HEXTORAW('D0B1E1'), 'otherhost:1831', 'oracle_emd', 'http://otherhost:1831/emd/main/')",
			"INSERT INTO mgmt_duplicate_targets (target_guid, target_name, target_type, duplicate_emd_url, detection_time) "
				+ "VALUES (HEXTORAW('D0B1E0'), 'dbhost', 'host', 'http://otherhost:1831/emd/main/', SYSDATE)" });
		Object table = page("health/healthDupTarget", true).getAttribute("dupTargetTableData");
		assertEquals(Arrays.asList(new Object[] { "dbhost" }), ConsolePages.rows(table, "targetName"));
		assertEquals(Arrays.asList(new Object[] { "http://dbhost:1831/emd/main/" }), ConsolePages.rows(table, "monitoringAgent"));
		assertEquals(Arrays.asList(new Object[] { "http://otherhost:1831/emd/main/" }), ConsolePages.rows(table, "conflictingAgent"));
		String link = String.valueOf(ConsolePages.rows(table, "conflictingAgentdestination").get(0));
		assertTrue(link, link.contains("target=otherhost"));
	}

	@Test
	public void repositoryOperationsPageMarksAValuePastItsCriticalThreshold() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('E4E9'), 'Management Services and Repository', 'oracle_emrep')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_type, column_label) "
				+ "VALUES ('oracle_emrep', 'Notification_Performance', 'waiting', HEXTORAW('E4EA'), 0, 'Notifications Waiting')",
			"INSERT INTO mgmt_current_metrics (target_guid, metric_guid, collection_timestamp, value) VALUES (HEXTORAW('E4E9'), HEXTORAW('E4EA'), SYSDATE, 42)",
			"INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold, num_occurences, num_warnings, num_criticals) "
				+ "VALUES (HEXTORAW('E4E9'), HEXTORAW('E4EA'), '10', '30', 1, 0, 1)",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, collection_timestamp, severity_code) VALUES (HEXTORAW('E4E9'), HEXTORAW('E4EA'), SYSDATE, 25)" });
		HttpServletRequest req = page("health/healthRepOp", true);
		HealthRepOpsBeanInfo bean = (HealthRepOpsBeanInfo)req.getAttribute("defaultBean");
		assertTrue(bean.getnotificationBacklog(req), bean.getnotificationBacklog(req).startsWith("42"));
		assertTrue(bean.getnotificationBacklogImage(), bean.getnotificationBacklogImage().endsWith("criticalind_status.gif"));
	}
}
