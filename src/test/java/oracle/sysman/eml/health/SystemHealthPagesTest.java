package oracle.sysman.eml.health;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** The management system's health pages, from its tab, over HTTP after a login. */
public class SystemHealthPagesTest
{
	@Test
	public void healthTabShowsTheRepositoryItsHostsAndTheSystemErrors() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES "
				+ "(HEXTORAW('E1A1'), 'Management Services and Repository', 'oracle_emrep', 'oms1.test', 'http://oms1.test:1831/emd/main/'), "
				+ "(HEXTORAW('E1A2'), 'hrepdb', 'oracle_database', 'dbhost1.test', 'http://dbhost1.test:1831/emd/main/')",
			"INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('E1A1'), 'Management Services and Repository', 'oracle_emrep', "
				+ "HEXTORAW('E1A2'), 'hrepdb', 'oracle_database')",
			"MERGE INTO mgmt_performance_names (job_name, display_name) KEY (job_name) VALUES ('HLoader', 'Health loader'), ('HNotif', 'Health notifier')",
			"INSERT INTO mgmt_system_error_log (module_name, occur_date, error_msg, log_level) VALUES "
				+ "('HLoader', SYSDATE, 'upload directory full', 'ERROR'), ('HNotif', SYSDATE - 1, 'mail server refused', 'ERROR')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_label) VALUES "
				+ "('host', 'HDisks', ' ', HEXTORAW('E1B1'), 'Health disks')",
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('E1A4'), 'dbhost1.test', 'host'), (HEXTORAW('E1A5'), 'otherhost.test', 'host')",
			"INSERT INTO mgmt_current_metric_errors VALUES (HEXTORAW('E1A4'), HEXTORAW('E1B1'), 'HColl', SYSDATE, 'iostat: disk sdb gone', 0), "
				+ "(HEXTORAW('E1A5'), HEXTORAW('E1B1'), 'HColl', SYSDATE, 'iostat: disk sdc gone', 0)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String home = ConsoleBrowser.text(b.get("health/healthHome?ignoreFaintTab=true"));
		assertTrue(home, b.status == 200 && home.contains("hrepdb") && home.contains("dbhost1.test") && home.contains("oms1.test"));
		String errors = ConsoleBrowser.text(b.get("health/healthSystemError"));
		assertTrue(errors, errors.matches(".*Health notifier .* mail server refused .*Health loader .* upload directory full.*"));
		// the management system's own metric errors: its repository database's host's, not another host's
		String metricErrors = ConsoleBrowser.text(b.get("health/healthMetricError"));
		assertTrue(metricErrors, metricErrors.contains("iostat: disk sdb gone") && !metricErrors.contains("iostat: disk sdc gone"));
	}

	@Test
	public void aMetricErrorShowsItsTargetsDisplayName() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name, type_display_name) VALUES "
				+ "(HEXTORAW('E2A1'), 'mehost52.test', 'host', 'Mail host 52', 'Host')",
			"INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('E2A0'), 'Repository 52', 'oracle_emrep', HEXTORAW('E2A1'), 'mehost52.test', 'host')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, metric_guid, metric_label) VALUES "
				+ "('host', 'HMem52', ' ', HEXTORAW('E2B1'), 'Health memory 52')",
			"INSERT INTO mgmt_current_metric_errors VALUES (HEXTORAW('E2A1'), HEXTORAW('E2B1'), 'HColl', SYSDATE, 'vmstat 52 gone', 0)");
		ConsoleBrowser b = ConsoleBrowser.login();
		// the target's column shows its display name, not its type
		String metricErrors = ConsoleBrowser.text(b.get("health/healthMetricError"));
		assertTrue(metricErrors, metricErrors.contains("Mail host 52") && metricErrors.contains("vmstat 52 gone"));
	}

	@Test
	public void aTargetNotUploadingWhoseAgentIsNoTargetIsListed() throws Exception
	{
		ConsolePages.sql(
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url, last_load_time) VALUES "
				+ "(HEXTORAW('E3A1'), 'silent52.test', 'host', 'http://silent52.test:1831/emd/main/', SYSDATE - 1)",
			"INSERT INTO mgmt_current_availability (target_guid, current_status) VALUES (HEXTORAW('E3A1'), 1)");
		ConsoleBrowser b = ConsoleBrowser.login();
		// its agent has no row of its own: it is listed still
		String page = ConsoleBrowser.text(b.get("health/healthTargetsNotUploading"));
		assertTrue(page, page.contains("silent52.test"));
	}
}
