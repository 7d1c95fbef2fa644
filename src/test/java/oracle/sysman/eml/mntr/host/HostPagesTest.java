package oracle.sysman.eml.mntr.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The host pages' data, as their views ask for it. Their figures come from the repository's
 * stored procedures (emd_mntr_host), which the stand-in database has not: each page shows the
 * code's message naming its target.
 */
public class HostPagesTest
{
	private static void assertReportsFailure(DataObject d, String target)
	{
		assertEquals("errNode", d.selectValue(null, "node"));
		String msg = (String)d.selectValue(null, "errMsg");
		assertTrue(msg, msg.contains(target) && msg.toLowerCase().contains("emd_mntr_host"));
	}

	@Test
	public void hostHomePage() throws Exception
	{
		assertReportsFailure(HostOverviewDataObject.getHostInfo(ConsolePages.page("monitoring/hostOverview",
			new String[] { "target", "web1", "type", "host" }), "host", null), "web1");
	}

	@Test
	public void hostGroupPage() throws Exception
	{
		assertReportsFailure(HostGroupDataObject.getHostsInfo(ConsolePages.page("monitoring/hostGroupOverview",
			new String[] { "target", "web hosts", "type", "host_group" }), "hosts", null), "web hosts");
	}

	@Test
	public void hostAlertsTableShowsEachOpenAlertWithItsValue() throws Exception
	{
		ConsolePages.sql(new String[] {
			"INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('A7E1'), 'alerthost', 'host')",
			"INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, column_label) "
				+ "VALUES ('host', 'Load', HEXTORAW('A7E2'), 'cpuUtil', 'CPU Utilization (%)')",
			"INSERT INTO mgmt_current_severity (target_guid, metric_guid, collection_timestamp, severity_code) "
				+ "VALUES (HEXTORAW('A7E1'), HEXTORAW('A7E2'), SYSDATE, 25)",
			"INSERT INTO mgmt_current_metrics (target_guid, metric_guid, collection_timestamp, value) "
				+ "VALUES (HEXTORAW('A7E1'), HEXTORAW('A7E2'), SYSDATE, 97.5)" });
		DataObject d = HostOverviewDataObject.getAlertData(ConsolePages.page("monitoring/hostOverview",
			new String[] { "target", "alerthost", "type", "host" }), null, null);
		Object rows = d.selectValue(null, "row");
		assertEquals(java.util.Arrays.asList(new Object[] { "CPU Utilization (%)" }), ConsolePages.rows(rows, "name"));
		assertEquals(java.util.Arrays.asList(new Object[] { "97.5" }), ConsolePages.rows(rows, "value"));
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

	@Test
	public void hostHomeViewShowsTheRepositoryMessage() throws Throwable
	{
		String html = ConsolePages.show("monitoring/hostOverview", new String[] { "target", "web1", "type", "host" }, "doLoad");
		assertTrue(html, html.toLowerCase().contains("emd_mntr_host.gethostsitemapinfo"));
	}

	@Test
	public void diskGroupsPageFindsTheHostsAsmInstanceBeforeAskingItsAgent() throws Exception
	{
		oracle.sysman.emd.agent.StandInAgent agent = new oracle.sysman.emd.agent.StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql(new String[] {
				"INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url, type_meta_ver) VALUES "
					+ "(HEXTORAW('A5A1'), 'asmhost', 'host', 'asmhost', '" + url + "', '1.0'), "
					+ "(HEXTORAW('A5A2'), '+ASM_asmhost', 'osm_instance', 'asmhost', '" + url + "', '2.0')",
				"INSERT INTO mgmt_target_properties (target_guid, property_name, property_value, property_type) VALUES "
					+ "(HEXTORAW('A5A2'), 'Version', '10.2.0.1', 'INSTANCE')" });
			DataObject d = HostCurDetailDataObject.getHostDiskgroupsInfo(ConsolePages.page("monitoring/hostDiskgroups",
				new String[] { "target", "asmhost", "type", "host" }), null, null);
			// usable space is shown for an ASM instance above 10.1 with metadata above 1.0
			assertEquals("true", d.selectValue(null, "showUsableSpace"));
			// this agent monitors no ASM instance
			assertEquals("The agent data of asmhost could not be obtained.", d.selectValue(null, "errMsg"));
		}
		finally
		{
			agent.stop();
		}
	}
}
