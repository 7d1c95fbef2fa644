package oracle.sysman.eml.admin.rep;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import oracle.sysman.emd.agent.StandInAgent;
import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * An agent's targets after a login: a target removed through its confirmation, a target's name
 * and a property changed on its configuration page, the metric errors of an agent's targets, the
 * targets not configured, the agents of targets found by name, a target added on its agent's host.
 */
public class TargetConfigPagesTest
{
	@Test
	public void aTargetOfAnAgentIsRemovedAfterItsConfirmation() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('A201'), 'a2host', 'host', 'a2host', 'http://localhost:2/emd/main/'),"
			+ " (HEXTORAW('A202'), 'a2app1', 'a2_app', 'a2host', 'http://localhost:2/emd/main/'),"
			+ " (HEXTORAW('A203'), 'a2app2', 'a2_app', 'a2host', 'http://localhost:2/emd/main/'),"
			+ " (HEXTORAW('A204'), 'a2host:2', 'oracle_emd', 'a2host', 'http://localhost:2/emd/main/')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String agent = "admin/rep/emdConfig/emdTargetsMain$target=a2host:2$type=oracle_emd";
		// the host still has targets: it stays
		String page = ConsoleBrowser.text(b.post(agent, "event", "remove", "emdTable:selected", "0", "emdTable:target:0", "a2host",
			"emdTable:type:0", "host"));
		assertTrue(page, page.contains("This Host still has targets: remove them first."));
		page = b.post(agent, "event", "remove", "emdTable:selected", "0", "emdTable:target:0", "a2app2", "emdTable:type:0", "a2_app");
		assertTrue(page, ConsoleBrowser.text(page).contains("Remove a2app2 (a2_app) The agent of this target is down."));
		String action = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"")).toString();
		page = ConsoleBrowser.text(b.post(action, "event", "yes", "delFromRepOnly", "true", "returnUrl",
			ConsoleBrowser.find(page, "name=\"returnUrl\" value=\"([^\"]*)\"")));
		assertTrue(page, b.url.contains("emdTargetsMain") && page.contains("a2app1") && !page.contains("a2app2"));
	}

	@Test
	public void aTargetsNameAndPropertyAreChangedOnItsConfigurationPage() throws Exception
	{
		StandInAgent agent = agent("<Targets><Target TYPE=\"host\" NAME=\"a2cfg\"><Property NAME=\"HostName\" VALUE=\"a2cfg.example\"/>"
			+ "</Target><Target TYPE=\"host\" NAME=\"a2cfg2\"/></Targets>", "host",
			Files.readString(Paths.get("src/test/resources/agent/metadata/host.xml")));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name, host_name, emd_url) VALUES"
				+ " (HEXTORAW('A211'), 'a2cfg', 'host', 'a2cfg', 'a2cfg', '" + url + "'), (HEXTORAW('A212'), 'a2cfg2', 'host', 'a2cfg2',"
				+ " 'a2cfg2', '" + url + "')");
			ConsoleBrowser b = ConsoleBrowser.login();
			String page = b.get("admin/rep/emdConfig/targetConfig?target=a2cfg&type=host&returnUrl=admin/rep/emdList");
			assertTrue(ConsoleBrowser.text(page), ConsoleBrowser.text(page).contains("Host Name a2cfg.example"));
			String action = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"")).toString();
			assertTrue(page, page.contains("type=\"text\" name=\"propTable:propValue:1\""));
			String[] props = { "propTable:propName:0", "HostName", "propTable:propValue:0", "a2cfg.example",
				"propTable:isRequired:0", "uiOnly", "propTable:propName:1", "OS", "propTable:propValue:1", "a2 Solaris",
				"propTable:isRequired:1", "no" };
			// no name: the page asks for one
			String text = ConsoleBrowser.text(b.post(action, concat(props, "event", "doFinish", "targetName", "")));
			assertTrue(text, text.contains("Enter a target name."));
			text = ConsoleBrowser.text(b.post(action, concat(props, "event", "doFinish", "targetName", "a2 first host")));
			assertTrue(text, text.contains("The target was changed."));
			text = ConsoleBrowser.text(ConsoleBrowser.login().get("admin/rep/emdConfig/targetConfig?target=a2cfg&type=host&returnUrl=admin/rep/emdList"));
			assertTrue(text, text.contains("host:a2 first host") && text.contains("OS a2 Solaris"));
		}
		finally
		{
			agent.stop();
		}
	}

	@Test
	public void theMetricErrorsOfAnAgentsTargetsAreListed() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('A221'), 'a2err1', 'a2_app', 'a2host3', 'http://localhost:3/emd/main/'),"
			+ " (HEXTORAW('A222'), 'a2err2', 'a2_app', 'a2host3', 'http://localhost:3/emd/main/'),"
			+ " (HEXTORAW('A223'), 'a2host3:3', 'oracle_emd', 'a2host3', 'http://localhost:3/emd/main/');\n"
			+ "INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_label) VALUES ('a2_app', 'a2load', HEXTORAW('A2E1'), 'A2 load');\n"
			+ "INSERT INTO mgmt_current_metric_errors (target_guid, metric_guid, coll_name, collection_timestamp, metric_error_message) VALUES"
			+ " (HEXTORAW('A221'), HEXTORAW('A2E1'), 'a2load', SYSDATE, 'a2 fetchlet failed'),"
			+ " (HEXTORAW('A222'), HEXTORAW('A2E1'), 'a2load', SYSDATE, 'a2 script not found')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("admin/rep/emdConfig/emdTargetsMain$target=a2host3:3$type=oracle_emd");
		page = ConsoleBrowser.text(b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "href=\"([^\"]*emdMetricErrors[^\"]*)\"")).toString()));
		assertTrue(page, page.contains("a2err1 a2_app A2 load") && page.contains("a2 fetchlet failed") && page.contains("a2 script not found"));
	}

	@Test
	public void aTargetNotConfiguredIsListedAndRemoved() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url, broken_reason, broken_str) VALUES"
			+ " (HEXTORAW('A231'), 'a2unc1', 'a2_app', 'a2host4', 'http://localhost:4/emd/main/', 1, 'a2 missing property'),"
			+ " (HEXTORAW('A232'), 'a2unc2', 'a2_app', 'a2host4', 'http://localhost:4/emd/main/', 1, 'a2 no agent')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String list = ConsoleBrowser.text(b.get("admin/rep/emdConfig/targetUnconfig"));
		assertTrue(list, list.contains("a2unc1 a2host4 a2 missing property") && list.contains("a2unc2 a2host4 a2 no agent"));
		String page = b.post("admin/rep/emdConfig/targetUnconfig", "event", "remove", "unconfigTable:selected", "0",
			"unconfigTable:target:0", "a2unc2", "unconfigTable:type:0", "a2_app");
		String action = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"")).toString();
		list = ConsoleBrowser.text(b.post(action, "event", "yes", "delFromRepOnly", "true", "returnUrl", "admin/rep/emdConfig/targetUnconfig"));
		assertTrue(list, list.contains("a2unc1") && !list.contains("a2unc2"));
	}

	@Test
	public void theAgentsOfTargetsAreFoundByTheirNames() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
			+ " (HEXTORAW('A241'), 'a2find1', 'a2_app', 'a2host5', 'http://localhost:5/emd/main/'),"
			+ " (HEXTORAW('A242'), 'a2find2', 'a2_app', 'a2host5', 'http://localhost:5/emd/main/'),"
			+ " (HEXTORAW('A243'), 'a2host5:5', 'oracle_emd', 'a2host5', 'http://localhost:5/emd/main/')");
		ConsoleBrowser b = ConsoleBrowser.login();
		assertTrue(b.get("admin/rep/emdList").contains("/em/console/admin/rep/emdConfig/emdFindAgent"));
		String page = ConsoleBrowser.text(b.post("admin/rep/emdConfig/emdFindAgent", "event", "search", "searchName", "A2FIND"));
		assertTrue(page, page.contains("a2find1 a2host5:5 a2find2 a2host5:5"));
	}

	@Test
	public void aTargetIsAddedOnTheHostOfItsAgent() throws Exception
	{
		StandInAgent agent = agent("<Targets/>", "oracle_ebs", "<TargetMetadata TYPE=\"oracle_ebs\" META_VER=\"1.0\"><InstanceProperties>"
			+ "<InstanceProperty NAME=\"a2Url\" OPTIONAL=\"TRUE\" DEFAULT=\"http://a2.example/\"/></InstanceProperties></TargetMetadata>");
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, emd_url) VALUES"
				+ " (HEXTORAW('A261'), 'a2host7:7', 'oracle_emd', 'a2host7', '" + url + "'),"
				+ " (HEXTORAW('A262'), 'a2host8:8', 'oracle_emd', 'a2host8', 'http://localhost:8/emd/main/')");
			ConsoleBrowser b = ConsoleBrowser.login();
			String page = b.post("targets", "event", "add", "typeChoice", "oracle_ebs");
			assertTrue(ConsoleBrowser.text(page), b.url.contains("targetAddSelectHost") && page.contains("a2host7") && page.contains("a2host8"));
			String action = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"")).toString();
			String text = ConsoleBrowser.text(b.post(action, "event", "continue", "hostName", "a2nohost", "type", "oracle_ebs", "returnUrl", "targets"));
			assertTrue(text, text.contains("No agent was found on this host."));
			page = b.post(action, "event", "continue", "hostName", "a2host7", "type", "oracle_ebs", "returnUrl", "targets");
			action = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page, "<form[^>]*action=\"([^\"]*)\"")).toString();
			text = ConsoleBrowser.text(b.post(action, "event", "doFinish", "targetName", "a2new1", "emdUrl", url, "type", "oracle_ebs",
				"targetType", "E-Business Suite System", "propTable:propName:0", "a2Url", "propTable:propValue:0", "http://a2.example/",
				"propTable:isRequired:0", "no"));
			assertTrue(text, text.contains("Target a2new1 (E-Business Suite System) was added."));
			text = ConsoleBrowser.text(b.get("admin/rep/emdConfig/emdTargetsMain$target=a2host7:7$type=oracle_emd"));
			assertTrue(text, text.contains("a2new1 oracle_ebs"));
		}
		finally
		{
			agent.stop();
		}
	}

	/** A stand-in agent of the targets, with the metadata of a type. */
	private static StandInAgent agent(String targets, String type, String metadata) throws Exception
	{
		Path dir = Files.createTempDirectory("a2agent");
		Files.createDirectories(dir.resolve("metadata"));
		Files.createDirectories(dir.resolve("collections"));
		Files.writeString(dir.resolve("metadata/" + type + ".xml"), metadata);
		Files.writeString(dir.resolve("targets.xml"), targets);
		return new StandInAgent(dir.toFile());
	}

	private static String[] concat(String[] a, String... b)
	{
		String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
