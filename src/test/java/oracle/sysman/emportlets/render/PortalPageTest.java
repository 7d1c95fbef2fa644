package oracle.sysman.emportlets.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Vector;


import oracle.portal.PortalExample;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emportlets.beans.monitoring.DownDetailsRender;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The portal page with the console's portlets: the host configuration portlet is customized (its
 * title saved, then read back) and shows the hosts of the repository, through a user's connection.
 */
public class PortalPageTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void defaultRepository()
	{
		System.clearProperty("oracle.sysman.repository.file");
	}

	private static String get(int port, String query) throws Exception
	{
		InputStream in = new URL("http://localhost:" + port + "/portal/page" + query).openStream();
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return page;
	}

	@Test
	public void configurationPortletShowsTheHostsUnderItsSavedTitle() throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", tmp.getRoot() + "/rep");
		ConnectionService cs = new ConnectionService();
		cs.initialize("sysman", "sysman", "localhost", 1521, "emrep", 5, "portal");
		Server server = PortalExample.start(cs);
		try
		{
			Connection c = cs.getPrivateConnection();
			Statement st = c.createStatement();
			st.execute("INSERT INTO mgmt_ecm_snapshot (snapshot_guid, target_name, target_type) VALUES ('01', 'host1', 'host')");
			st.execute("INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, vendor_name, cpu_count, memory_size_in_mb) VALUES ('01', 'Sun Fire V240', 'Sun', 2, 4096)");
			st.execute("INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, base_version) VALUES ('01', 'SunOS', '5.9')");
			st.execute("INSERT INTO mgmt_hc_os_components (snapshot_guid, name, type) VALUES ('01', 'SUNWcsr', 'Package')");
			c.commit();
			c.close();

			int port = server.getURI().getPort();
			String first = get(port, "?personalize=Configuration&title=My+hosts");
			assertTrue(first, first.contains("personalized: title My hosts"));
			String page = get(port, "");
			page = page.substring(page.indexOf("<H2>Configuration</H2>"), page.indexOf("<H2>DownDetails</H2>"));
			assertTrue(page, page.contains("<P>title: My hosts</P>"));
			assertTrue(page, page.contains("<TR><TD>host1</TD><TD>Sun Fire V240</TD><TD>Sun</TD><TD>2</TD><TD>4096</TD><TD>SunOS</TD><TD>5.9</TD><TD>1</TD><TD>0</TD></TR>"));
		}
		finally
		{
			server.stop();
			cs.destroy();
		}
	}

	@Test
	public void configurationPortletCountsEachHostsOwnPackagesAndPatches() throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", tmp.getRoot() + "/rep");
		ConnectionService cs = new ConnectionService();
		cs.initialize("sysman", "sysman", "localhost", 1521, "emrep", 5, "portal");
		Server server = PortalExample.start(cs);
		try
		{
			Connection c = cs.getPrivateConnection();
			Statement st = c.createStatement();
			for (int i = 1; i <= 2; i++)
			{
				st.execute("INSERT INTO mgmt_ecm_snapshot (snapshot_guid, target_name, target_type) VALUES ('0" + i + "', 'host" + i + "', 'host')");
				st.execute("INSERT INTO mgmt_hc_hardware_master (snapshot_guid, system_config, vendor_name, cpu_count, memory_size_in_mb) VALUES ('0" + i + "', 'Sun Fire V240', 'Sun', 2, 4096)");
				st.execute("INSERT INTO mgmt_hc_os_summary (snapshot_guid, name, base_version) VALUES ('0" + i + "', 'SunOS', '5.9')");
			}
			st.execute("INSERT INTO mgmt_hc_os_components (snapshot_guid, name, type) VALUES ('01', 'SUNWcsr', 'Package')");
			st.execute("INSERT INTO mgmt_hc_os_components (snapshot_guid, name, type) VALUES ('02', 'SUNWcsu', 'Package')");
			st.execute("INSERT INTO mgmt_hc_os_components (snapshot_guid, name, type) VALUES ('02', '112233-01', 'Patch')");
			c.commit();
			c.close();

			String page = get(server.getURI().getPort(), "");
			page = page.substring(page.indexOf("<H2>Configuration</H2>"), page.indexOf("<H2>DownDetails</H2>"));
			assertTrue(page, page.contains("<TD>host1</TD><TD>Sun Fire V240</TD><TD>Sun</TD><TD>2</TD><TD>4096</TD><TD>SunOS</TD><TD>5.9</TD><TD>1</TD><TD>0</TD></TR>"));
			assertTrue(page, page.contains("<TD>host2</TD><TD>Sun Fire V240</TD><TD>Sun</TD><TD>2</TD><TD>4096</TD><TD>SunOS</TD><TD>5.9</TD><TD>1</TD><TD>1</TD></TR>"));
		}
		finally
		{
			server.stop();
			cs.destroy();
		}
	}

	@Test
	public void downDetailsWithoutCustomizationBuildsItsTable()
	{
		DownDetailsRender render = new DownDetailsRender(null, null, null);
		render.generateTable(new Vector());
		assertEquals(4, render.getTable().getColumnNames().length);
	}
}
