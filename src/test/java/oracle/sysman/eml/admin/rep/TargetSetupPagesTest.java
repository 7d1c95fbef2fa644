package oracle.sysman.eml.admin.rep;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emd.agent.StandInAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** An agent's targets (the stand-in agent of targetconfig-agent, agent a4host:1): added with their properties, configured, deleted. */
public class TargetSetupPagesTest
{
	private static final String AGENT = "admin/rep/emdConfig/emdTargetsMain$target=a4host%3A1$type=oracle_emd";
	private static StandInAgent s_agent;
	private static String s_url;

	@BeforeClass
	public static void startAgent() throws Exception
	{
		s_agent = new StandInAgent(new java.io.File("src/test/resources/targetconfig-agent"));
		s_url = s_agent.start(0);
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name, type_display_name, host_name, emd_url) VALUES"
			+ " (HEXTORAW('A4C401'), 'a4host:1', 'oracle_emd', 'a4host:1', NULL, 'a4host', '" + s_url + "'),"
			+ " (HEXTORAW('A4C402'), 'a4host', 'host', 'a4host', NULL, 'a4host', '" + s_url + "'),"
			+ " (HEXTORAW('A4C403'), 'a4cfg', 'oracle_listener', 'a4cfg', 'Listener', 'a4host', '" + s_url + "'),"
			+ " (HEXTORAW('A4C404'), 'a4del', 'oracle_listener', 'a4del', 'Listener', 'a4host', '" + s_url + "');\n"
			+ "INSERT INTO mgmt_target_properties VALUES (HEXTORAW('A4C403'), 'Machine', 'a4host', 'INSTANCE'),"
			+ " (HEXTORAW('A4C403'), 'Port', '1521', 'INSTANCE')");
	}

	@AfterClass
	public static void stopAgent()
	{
		s_agent.stop();
	}

	private static String[] props(String... nameValues)
	{
		String[] f = new String[nameValues.length * 3];
		for (int i = 0; i < nameValues.length / 2; i++)
			System.arraycopy(new String[] { "propTable:propName:" + i, nameValues[2 * i], "propTable:propValue:" + i, nameValues[2 * i + 1],
				"propTable:isRequired:" + i, "uiOnly" }, 0, f, 6 * i, 6);
		return f;
	}

	private static String[] with(String[] a, String... b)
	{
		String[] f = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, f, a.length, b.length);
		return f;
	}

	@Test
	public void targetsAreAddedToAnAgentWithTheirProperties() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		for (String name : new String[] { "", "a4new1", "a4new2" })
		{
			b.get(AGENT);
			String page = b.post(AGENT, "event", "add", "typeChoice", "oracle_listener", "emdUrl", s_url);
			assertTrue(page, ConsoleBrowser.text(page).contains("Add Listener Name dispName propValue Machine"));
			page = ConsoleBrowser.text(b.post(b.action(page), with(props("Machine", "a4host", "Port", "1530", "Protocol", "TCP"), "event", "doFinish",
				"targetName", name, "emdUrl", s_url, "type", "oracle_listener", "returnUrl", AGENT)));
			assertTrue(page, page.contains(name.isEmpty() ? "Enter a target name." : "Target " + name + " (oracle_listener) was added."));
		}
		String list = ConsoleBrowser.text(b.get(AGENT + "$event=refresh"));
		assertTrue(list, list.contains("a4new1 Listener a4new2 Listener"));
	}

	@Test
	public void aTargetIsConfigured() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String[] chosen = { "event", "configure", "emdTable:selected", "0", "emdTable:target:0", "a4cfg", "emdTable:type:0", "oracle_listener" };
		String page = b.post(AGENT, chosen);
		assertTrue(page, ConsoleBrowser.text(page).contains("Machine a4host Port 1521"));
		page = ConsoleBrowser.text(b.post(b.action(page), with(props("Machine", "a4host", "Port", "1599", "Protocol", "TCP"), "event", "doFinish",
			"targetName", "a4 config", "returnUrl", AGENT)));
		assertTrue(page, page.contains("The target was changed."));
		page = b.post(AGENT, chosen);
		assertTrue(page, page.contains("value=\"a4 config\"") && ConsoleBrowser.text(page).contains("Port 1599"));
	}

	@Test
	public void aTargetIsDeleted() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post(AGENT, "event", "remove", "emdTable:selected", "0", "emdTable:target:0", "a4host", "emdTable:type:0", "host");
		assertTrue(page, ConsoleBrowser.text(page).contains("Other targets are monitored on this Host: remove them first."));
		page = b.post(AGENT, "event", "remove", "emdTable:selected", "0", "emdTable:target:0", "a4del", "emdTable:type:0", "oracle_listener");
		assertTrue(page, ConsoleBrowser.text(page).contains("Remove a4del (Listener)"));
		String list = ConsoleBrowser.text(b.post(b.action(page), "event", "doSubmit", "returnUrl", AGENT));
		assertTrue(list, list.contains("a4host host") && !list.contains("a4del"));
	}

	@Test
	public void aTargetsCollectionLevelStopsMetricsOnceConfirmed() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name, host_name, emd_url) VALUES"
			+ " (HEXTORAW('A6C401'), 'a6lsn', 'oracle_listener', 'Listener', 'a4host', '" + s_url + "');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, metric_label) VALUES"
			+ " ('oracle_listener', 'Status', HEXTORAW('A6C41A'), ' ', 'Status');\n"
			+ "INSERT INTO mgmt_current_metric_errors (target_guid, metric_guid, coll_name, collection_timestamp, metric_error_message) VALUES"
			+ " (HEXTORAW('A6C401'), HEXTORAW('A6C41A'), 'Response', SYSDATE, 'a6 slow answer'),"
			+ " (HEXTORAW('A6C401'), HEXTORAW('A6C41A'), 'Status', SYSDATE, 'a6 status down')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post(AGENT, "event", "configure", "emdTable:selected", "0", "emdTable:target:0", "a6lsn", "emdTable:type:0", "oracle_listener");
		assertTrue(page, ConsoleBrowser.text(page).contains("all basic") && page.contains("name=\"metricLevels\" value=\"all\""));
		page = b.post(b.action(page), with(props("Machine", "a4host", "Port", "1527"), "event", "doFinish", "targetName", "a6lsn",
			"metricLevels", "basic", "returnUrl", AGENT));
		assertTrue(page, ConsoleBrowser.text(page).contains("Status"));
		b.post(b.action(page), "event", "ok", "returnUrl", AGENT);
		page = b.get(AGENT);
		page = ConsoleBrowser.text(b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "href=\"([^\"]*emdMetricErrors[^\"]*)\"").replace("&amp;", "&")).toString()));
		assertTrue(page, page.contains("a6 slow answer") && !page.contains("a6 status down"));
	}

	@Test
	public void anAgentsMetricErrorsAndTheUnconfiguredTargetsAreListed() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name, host_name, emd_url, broken_reason,"
			+ " broken_str) VALUES (HEXTORAW('A4C411'), 'a4err1', 'oracle_listener', 'Listener', 'a4host', '" + s_url + "', 0, NULL),"
			+ " (HEXTORAW('A4C412'), 'a4err2', 'oracle_listener', 'Listener', 'a4host', '" + s_url + "', 0, NULL),"
			+ " (HEXTORAW('A4C413'), '0a4unc1', 'oracle_listener', 'Listener', 'a4host', '" + s_url + "', 1, 'no port'),"
			+ " (HEXTORAW('A4C414'), '0a4unc2', 'oracle_listener', 'Listener', 'a4host', '" + s_url + "', 2, 'no home');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, metric_label) VALUES"
			+ " ('oracle_listener', 'Response', HEXTORAW('A4C41A'), ' ', 'Response');\n"
			+ "INSERT INTO mgmt_current_metric_errors (target_guid, metric_guid, coll_name, collection_timestamp, metric_error_message) VALUES"
			+ " (HEXTORAW('A4C411'), HEXTORAW('A4C41A'), 'Response', SYSDATE, 'a4 port closed'),"
			+ " (HEXTORAW('A4C412'), HEXTORAW('A4C41A'), 'Response', SYSDATE, 'a4 no answer')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get(AGENT);
		page = b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "href=\"([^\"]*emdMetricErrors[^\"]*)\"").replace("&amp;", "&")).toString());
		page = ConsoleBrowser.text(page);
		assertTrue(page, page.contains("a4err1 Listener Response") && page.contains("a4 port closed") && page.contains("a4 no answer"));
		page = b.get("admin/rep/emdList");
		page = ConsoleBrowser.text(b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "href=\"([^\"]*targetUnconfig[^\"]*)\"")).toString()));
		assertTrue(page, page.contains("0a4unc1 Listener a4host no port 0a4unc2 Listener a4host no home"));
	}

	@Test
	public void anAgentsPingSaysItAnswersAndOnceStoppedItsError() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/targetconfig-agent"));
		String url = agent.start(0);
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('E6C401'), 's2ping:1', 'oracle_emd', 's2ping', '" + url + "')");
		String main = "admin/rep/emdConfig/emdTargetsMain$target=s2ping%3A1$type=oracle_emd";
		ConsoleBrowser b = ConsoleBrowser.login();
		b.get(main);
		String page = ConsoleBrowser.text(b.post(main, "event", "ping", "emdUrl", url));
		assertTrue(page, page.contains("pingStatus true"));
		agent.stop();
		page = ConsoleBrowser.text(b.post(main, "event", "ping", "emdUrl", url));
		assertTrue(page, page.contains("pingStatus false oracle.sysman.emSDK.emd.comm.CommException: Could not talk to agent at " + url));
	}

	@Test
	public void pingAsksNoAddressThatIsNoAgentOfTheRepository() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/targetconfig-agent"));
		String url = agent.start(0);
		ConsoleBrowser b = ConsoleBrowser.login();
		b.get(AGENT);
		String page = ConsoleBrowser.text(b.post(AGENT, "event", "ping", "emdUrl", url));
		agent.stop();
		assertTrue(page, page.contains("pingStatus false oracle.sysman.emSDK.emd.comm.CommException: No agent of the repository is at " + url));
	}

	@Test
	public void uploadNowAsksNoAddressThatIsNoAgentOfTheRepository() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/targetconfig-agent"));
		String url = agent.start(0);
		ConsoleBrowser b = ConsoleBrowser.login();
		b.get(AGENT);
		String page = ConsoleBrowser.text(b.post(AGENT, "event", "uploadNow", "emdUrl", url));
		agent.stop();
		assertTrue(page, page.contains("oracle.sysman.emSDK.emd.comm.CommException: No agent of the repository is at " + url));
	}

	@Test
	public void aTargetIsAddedThroughNoAddressThatIsNoAgentOfTheRepository() throws Exception
	{
		StandInAgent agent = new StandInAgent(new java.io.File("src/test/resources/targetconfig-agent"));
		String url = agent.start(0);
		String refused = "oracle.sysman.emSDK.emd.comm.CommException: No agent of the repository is at " + url;
		ConsoleBrowser b = ConsoleBrowser.login();
		b.get(AGENT);
		String page = b.post(AGENT, "event", "add", "typeChoice", "oracle_listener", "emdUrl", url);
		String shown = ConsoleBrowser.text(page);
		page = ConsoleBrowser.text(b.post(b.action(page), with(props("Machine", "a4host", "Port", "1531"), "event", "doFinish",
			"targetName", "a4far", "emdUrl", url, "type", "oracle_listener", "returnUrl", AGENT)));
		agent.stop();
		assertTrue(shown, shown.contains(refused) && !shown.contains("Machine"));
		assertTrue(page, page.contains(refused) && !page.contains("was added"));
	}

	@Test
	public void uploadNowSendsWhatWaitsInTheAgentsUploadFolder() throws Exception
	{
		Path dir = Files.createTempDirectory("s2agent");
		Files.createDirectories(dir.resolve("metadata"));
		Files.createDirectories(dir.resolve("upload"));
		Files.writeString(dir.resolve("targets.xml"), "<Targets/>");
		Files.writeString(dir.resolve("agent.properties"), "REPOSITORY_URL=http://localhost:" + ConsolePages.port() + "/em/upload/");
		Files.writeString(dir.resolve("upload/s2.xml"), "<ROWSET TABLE=\"MGMT_CURRENT_METRIC_ERRORS\"><ROW><TARGET_GUID>E6C412</TARGET_GUID>"
			+ "<METRIC_GUID>E6C41A</METRIC_GUID><COLL_NAME>s2Status</COLL_NAME><COLLECTION_TIMESTAMP>2026-12-12 10:00:00</COLLECTION_TIMESTAMP>"
			+ "<METRIC_ERROR_MESSAGE>s2 uploaded error</METRIC_ERROR_MESSAGE></ROW></ROWSET>");
		StandInAgent agent = new StandInAgent(dir.toFile());
		String url = agent.start(0);
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name, host_name, emd_url) VALUES"
			+ " (HEXTORAW('E6C411'), 's2up:1', 'oracle_emd', NULL, 's2up', '" + url + "'),"
			+ " (HEXTORAW('E6C412'), 's2uplsn', 'oracle_listener', 'Listener', 's2up', '" + url + "');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, metric_label) VALUES"
			+ " ('oracle_listener', 's2Status', HEXTORAW('E6C41A'), ' ', 's2Status')");
		String main = "admin/rep/emdConfig/emdTargetsMain$target=s2up%3A1$type=oracle_emd";
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.get(main));
		assertTrue(page, page.contains("upload_combo_msg 1 file (0) waiting to be uploaded lastLoadTime Not available"));
		page = ConsoleBrowser.text(b.post(main, "event", "uploadNow", "emdUrl", url));
		agent.stop();
		assertTrue(page, page.matches(".*The agent uploaded its data\\. upload_combo_msg 0 files \\(0\\) waiting to be uploaded lastLoadTime \\w+ \\d+, 2\\d{3}.*"));
		for (int i = 0; i < 100 && !ConsoleBrowser.text(b.get("admin/rep/emdList")).contains("s2uplsn Listener s2Status"); i++)
			Thread.sleep(100);
		assertTrue(ConsoleBrowser.text(b.get("admin/rep/emdList")).contains("s2uplsn Listener s2Status"));
	}

	@Test
	public void anAgentsTargetsAndTheAgentsMetricErrorsAreSorted() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name, host_name, emd_url) VALUES"
			+ " (HEXTORAW('E6C421'), 's2sort:1', 'oracle_emd', NULL, 's2sort', 'http://localhost:1/s2/'),"
			+ " (HEXTORAW('E6C422'), 's2err1', 'oracle_listener', 'Listener', 's2sort', 'http://localhost:1/s2/'),"
			+ " (HEXTORAW('E6C423'), 's2err2', 'oracle_listener', 'Listener', 's2sort', 'http://localhost:1/s2/');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, metric_label) VALUES"
			+ " ('oracle_listener', 's2Load', HEXTORAW('E6C42A'), ' ', 's2Load');\n"
			+ "INSERT INTO mgmt_current_metric_errors (target_guid, metric_guid, coll_name, collection_timestamp, metric_error_message) VALUES"
			+ " (HEXTORAW('E6C422'), HEXTORAW('E6C42A'), 's2Load', TO_DATE('2099-01-01', 'YYYY-MM-DD'), 's2 older'),"
			+ " (HEXTORAW('E6C423'), HEXTORAW('E6C42A'), 's2Load', TO_DATE('2099-01-02', 'YYYY-MM-DD'), 's2 newer')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String main = "admin/rep/emdConfig/emdTargetsMain$target=s2sort%3A1$type=oracle_emd";
		b.get(main);
		String page = ConsoleBrowser.text(b.post(main, "event", "sort", "source", "emdTable", "value", "0", "state", "ascending"));
		assertTrue(page, page.contains("s2err2 Listener s2err1 Listener"));
		b.get("admin/rep/emdList");
		page = ConsoleBrowser.text(b.post("admin/rep/emdList", "event", "sort", "source", "agtsMetricErrTable", "value", "4", "state", "ascending"));
		assertTrue(page, page.contains("s2err2 Listener s2Load") && page.indexOf("s2err2") < page.indexOf("s2err1"));
	}

	@Test
	public void aDatabaseIsAddedFromTheTargetsTabOnAChosenHost() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('A4C421'), 'a4other:1', 'oracle_emd', 'a4other', 'http://localhost:1/emd/main/')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("targets$ctxType=Databases", "event", "add");
		assertTrue(page, ConsoleBrowser.text(page).contains("Add Database type: select host"));
		assertTrue(page, ConsoleBrowser.text(page).contains("a4host " + s_url) && page.contains("a4other"));
		String form = b.action(page);
		String[] fields = { "type", "oracle_database", "returnUrl", ConsoleBrowser.find(page, "name=\"returnUrl\" value=\"([^\"]*)\"") };
		assertTrue(ConsoleBrowser.text(b.post(form, with(fields, "event", "continue", "hostName", ""))).contains("Host Host is empty"));
		page = b.post(form, with(fields, "event", "continue", "hostName", "a4host"));
		page = ConsoleBrowser.text(b.post(b.action(page), with(props("MachineName", "a4host", "SID", "a4db"), "event", "doFinish",
			"targetName", "a4db1", "emdUrl", s_url, "type", "oracle_database", "returnUrl", "targets$ctxType=Databases")));
		assertTrue(page, page.contains("Target a4db1 (oracle_database) was added."));
		page = ConsoleBrowser.text(b.get(AGENT));
		assertTrue(page, page.contains("a4db1"));
		// a host is added by installing its agent: its page of information
		page = ConsoleBrowser.text(b.post("targets$ctxType=Hosts", "event", "add"));
		assertTrue(page, b.url.contains("addHostInstruction") && page.contains("(SYSMAN) - Information"));
	}

	@Test
	public void theAgentOfTargetsIsFound() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("admin/rep/emdList");
		String find = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "href=\"([^\"]*emdFindAgent[^\"]*)\"")).toString();
		page = b.post(find, "event", "search", "searchName", "A4", "typeChoice", "");
		assertTrue(page, ConsoleBrowser.text(page).contains("a4cfg Listener a4host:1") && ConsoleBrowser.text(page).contains("a4host a4host:1"));
		String agent = ConsoleBrowser.text(b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page,
			"href=\"([^\"]*emdTargetsMain[^\"]*)\"")).toString()));
		assertTrue(agent, agent.contains("a4host:1: home"));
		page = ConsoleBrowser.text(b.post(find, "event", "search", "searchName", "A4", "typeChoice", "oracle_listener"));
		assertTrue(page, page.contains("a4cfg Listener a4host:1") && !page.contains("a4host a4host:1"));
	}

	@Test
	public void theHostsToAddATargetOnAreSortedAndPaged() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) SELECT HEXTORAW('E7C4' || LPAD(X, 2, '0')),"
			+ " 's3h' || LPAD(X, 2, '0') || ':1', 'oracle_emd', 's3h' || LPAD(X, 2, '0'), 'http://localhost:1/emd/main/' FROM SYSTEM_RANGE(1, 26)");
		try
		{
			ConsoleBrowser b = ConsoleBrowser.login();
			String page = b.post("targets$ctxType=Databases", "event", "add");
			// by name, ascending now: descending, 25 a page
			page = b.post(b.action(page), "event", "sort", "source", "hostSearchTable", "value", "0", "state", "ascending");
			assertTrue(page, page.contains("s3h26") && !page.contains("s3h01"));
			page = b.post(b.action(page), "event", "goto", "value", "26");
			assertTrue(page, page.contains("s3h01") && !page.contains("s3h26"));
		}
		finally
		{
			ConsolePages.sql("DELETE FROM mgmt_targets WHERE target_name LIKE 's3h__:1'");
		}
	}
}
