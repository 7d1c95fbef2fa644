package oracle.sysman.eml.target.filer;

import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emd.agent.StandInAgent;

import org.junit.Test;

/** A filer's pages over HTTP: its home page and its group's from the repository, its detail pages from its agent (src/test/resources/filer-agent). */
public class FilerPagesTest
{
	@Test
	public void filerHomeGroupAndDetailPages() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/filer-agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url, is_group) VALUES"
				+ " (HEXTORAW('7E01'), 'filer1', 'netapp_filer', 'filerhost', '" + url + "', 0), (HEXTORAW('7E02'), 'filer2', 'netapp_filer', 'filerhost', '" + url + "', 0),"
				+ " (HEXTORAW('7E03'), 'filers', 'netapp_filer_group', NULL, NULL, 1);\n"
				+ "INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('7E03'), 'filers', 'netapp_filer_group', HEXTORAW('7E01'), 'filer1', 'netapp_filer'),"
				+ " (HEXTORAW('7E03'), 'filers', 'netapp_filer_group', HEXTORAW('7E02'), 'filer2', 'netapp_filer');\n"
				+ "INSERT INTO mgmt_target_properties VALUES (HEXTORAW('7E01'), 'Version', 'NetApp Release 6.4.2: Thu Sep 4 2003', 'INSTANCE'),"
				+ " (HEXTORAW('7E01'), 'IpAddress', '10.0.0.11', 'INSTANCE'), (HEXTORAW('7E01'), 'IpAddress', '10.0.0.12', 'INSTANCE');\n"
				+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_type, metric_guid, metric_column, key_column, is_for_summary) VALUES"
				+ " ('netapp_filer', 'Volumes', 0, HEXTORAW('7E11'), 'VolumeTotalGb', 'Volume', 0), ('netapp_filer', 'Volumes', 0, HEXTORAW('7E12'), 'VolumeUsedGb', 'Volume', 0),"
				+ " ('netapp_filer', 'Qtrees', 0, HEXTORAW('7E15'), 'QtreePercentUsed', 'PathName', 0);\n"
				+ "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES"
				+ " (HEXTORAW('7E01'), HEXTORAW('7E11'), '/vol/vol0/', SYSDATE, 300), (HEXTORAW('7E01'), HEXTORAW('7E11'), '/vol/vol1/', SYSDATE, 500),"
				+ " (HEXTORAW('7E01'), HEXTORAW('7E12'), '/vol/vol0/', SYSDATE, 100), (HEXTORAW('7E02'), HEXTORAW('7E11'), '/vol/vol0/', SYSDATE, 200);\n"
				+ "INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold) VALUES (HEXTORAW('7E01'), HEXTORAW('7E15'), '70', '90');\n"
				+ "INSERT INTO mgmt_current_availability VALUES (HEXTORAW('7E01'), 1, SYSDATE - 1)");
			ConsoleBrowser b = ConsoleBrowser.login();
			String q = "$target=filer1$type=netapp_filer";
			String home = ConsoleBrowser.text(b.get("target/filer/filerOverview" + q));
			assertTrue(home, home.contains("6.4.2") && home.contains("10.0.0.11, 10.0.0.12") && home.contains("800.00 GB") && home.contains("100.00 GB"));
			String group = ConsoleBrowser.text(b.get("target/filer/filerGroupHomepage$target=filers$type=netapp_filer_group"));
			assertTrue(group, group.contains("1000.00 GB") && group.contains("100.00 GB (10.0%)"));
			// a group the repository does not know: its message, not empty figures
			group = ConsoleBrowser.text(b.get("target/filer/filerGroupHomepage$target=nofilers$type=netapp_filer_group"));
			assertTrue(group, group.contains("The target nofilers does not exist."));
			String spares = ConsoleBrowser.text(b.get("target/filer/filerSpareDisks" + q));
			assertTrue(spares, spares.contains("0b.21") && spares.contains("0b.22"));
			String qtrees = ConsoleBrowser.text(b.get("target/filer/filerQtrees" + q));
			assertTrue(qtrees, qtrees.contains("proj vol1 200 150") && qtrees.contains("Warning"));
			String volumes = ConsoleBrowser.text(b.get("target/filer/filerDiskQtrees" + q + "$volumeName=vol0"));
			assertTrue(volumes, volumes.contains("home vol0") && !volumes.contains("proj"));
			// no thresholds set for its volumes, snapshots and allocation: their status is unknown
			String details = ConsoleBrowser.text(b.get("target/filer/filerVolumeDetails" + q));
			assertTrue(details, details.contains("vol0") && details.contains("Unknown status"));
			// the page's required type left out
			String none = ConsoleBrowser.text(b.get("target/filer/filerOverview$target=filer1"));
			assertTrue(none, none.contains("type page property expected"));
		}
		finally
		{
			agent.stop();
		}
	}

	/** A filer's volumes and a volume's qtrees paged on; its current alerts on its home page. */
	@Test
	public void tablesSortedAndPagedAndTheHomePagesAlerts() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/filer-agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url, is_group) VALUES (HEXTORAW('EB01'), 's7filer', 'netapp_filer', 'filerhost', '" + url + "', 0);\n"
				+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_type, metric_guid, metric_column, key_column, is_for_summary, column_label) VALUES"
				+ " ('netapp_filer', 'Volumes', 0, HEXTORAW('EB11'), 'VolumePercentUsed', 'Volume', 0, 's7 Volume used'), ('netapp_filer', 'Snapshots', 0, HEXTORAW('EB12'), 'SnapshotPercentUsed', 'Snapshot', 0, NULL),"
				+ " ('netapp_filer', 'VolumeAllocation', 0, HEXTORAW('EB13'), 'VolumePercentAllocated', 'Volume', 0, NULL), ('netapp_filer', 'Qtrees', 0, HEXTORAW('EB14'), 'QtreePercentUsed', 'PathName', 0, NULL);\n"
				+ "INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold) VALUES (HEXTORAW('EB01'), HEXTORAW('EB11'), '30', '90'),"
				+ " (HEXTORAW('EB01'), HEXTORAW('EB12'), '70', '90'), (HEXTORAW('EB01'), HEXTORAW('EB13'), '95', '99'), (HEXTORAW('EB01'), HEXTORAW('EB14'), '40', '90');\n"
				+ "INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value, collection_timestamp, \"VALUE\") VALUES (HEXTORAW('EB01'), HEXTORAW('EB11'), '/vol/s7v08/', SYSDATE, 33);\n"
				+ "INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, message) VALUES"
				+ " (HEXTORAW('EB01'), HEXTORAW('EB11'), '/vol/s7v08/', SYSDATE, 20, 'Volume s7v08 is 33% used');\n"
				+ "INSERT INTO mgmt_current_availability VALUES (HEXTORAW('EB01'), 1, SYSDATE - 1)");
			ConsoleBrowser b = ConsoleBrowser.login();
			String q = "$target=s7filer$type=netapp_filer";
			// twelve volumes (their rows: 1000 10 990 files), ten a page: a sort answers the page (the code gives the volumes
			// no columns to sort by), goto 11 shows the other two
			String page = b.get("target/filer/filerVolumeDetails" + q);
			String text = ConsoleBrowser.text(page = b.post(b.action(page), "event", "sort", "source", "volumeRowKey", "value", "0", "state", ""));
			assertTrue(text, text.split(" 1000 10 990 ").length == 11);
			text = ConsoleBrowser.text(b.post(b.action(page), "event", "goto", "source", "volumeRowKey", "value", "11"));
			assertTrue(text, text.split(" 1000 10 990 ").length == 3);
			// twelve qtrees of volume s7v00 (their rows: s7v00 100), likewise
			page = b.get("target/filer/filerDiskQtrees" + q + "$volumeName=s7v00");
			text = ConsoleBrowser.text(page = b.post(b.action(page), "event", "sort", "source", "filerQtreeRowKey", "value", "1", "state", ""));
			assertTrue(text, text.split(" s7v00 100 ").length == 11);
			text = ConsoleBrowser.text(b.post(b.action(page), "event", "goto", "source", "filerQtreeRowKey", "value", "11"));
			assertTrue(text, text.split(" s7v00 100 ").length == 3);
			// the home page's alert, linking the metric's history
			page = b.get("target/filer/filerOverview" + q);
			text = ConsoleBrowser.text(page);
			assertTrue(text, text.contains("Warning s7 Volume used") && text.contains("Volume s7v08 is 33% used")
				&& page.contains("monitoring/metricDetail$target=s7filer$type=netapp*_filer$metric=Volumes$metricColumn=VolumePercentUsed$keyValue=$|vol$|s7v08$|"));
		}
		finally
		{
			agent.stop();
		}
	}

	/** A volume or snapshot row whose figures don't read as numbers is left out, not replaced by the row before it. */
	@Test
	public void rowsWithFiguresThatAreNoNumbersAreLeftOut() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/filer-agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url, is_group) VALUES (HEXTORAW('7E04'), 'filer3', 'netapp_filer', 'filerhost', '" + url + "', 0);\n"
				+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_type, metric_guid, metric_column, key_column, is_for_summary) VALUES"
				+ " ('netapp_filer', 'Volumes', 0, HEXTORAW('7E16'), 'VolumePercentUsed', 'Volume', 0), ('netapp_filer', 'Snapshots', 0, HEXTORAW('7E17'), 'SnapshotPercentUsed', 'Snapshot', 0),"
				+ " ('netapp_filer', 'VolumeAllocation', 0, HEXTORAW('7E18'), 'VolumePercentAllocated', 'Volume', 0);\n"
				+ "INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, warning_threshold, critical_threshold) VALUES (HEXTORAW('7E04'), HEXTORAW('7E16'), '70', '90'),"
				+ " (HEXTORAW('7E04'), HEXTORAW('7E17'), '70', '90'), (HEXTORAW('7E04'), HEXTORAW('7E18'), '95', '99')");
			String text = ConsoleBrowser.text(ConsoleBrowser.login().get("target/filer/filerVolumeDetails$target=filer3$type=netapp_filer"));
			// the volumes' rows: f3v0 alone, its files 3000 30 2970; the snapshots': f3v0 alone, 30 3 27
			assertTrue(text, text.split(" 3000 30 2970 ").length == 2 && text.split(" 30 3 27 ").length == 2);
		}
		finally
		{
			agent.stop();
		}
	}
}
