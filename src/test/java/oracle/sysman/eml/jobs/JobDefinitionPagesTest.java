package oracle.sysman.eml.jobs;

import static org.junit.Assert.assertTrue;

import java.net.URI;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * A job's creation pages: its parameters' whole values, its schedule and access pages.
 */
public class JobDefinitionPagesTest
{
	private static String link(ConsoleBrowser b, String page, String regex)
	{
		return URI.create(b.url).resolve(ConsoleBrowser.find(page, "href=\"([^\"]*" + regex + "[^\"]*)\"").replace("&amp;", "&")).toString();
	}

	@Test
	public void aLongParameterIsShownWhole() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_job_execplan (job_type, step_name, step_type, command_name) VALUES ('A3Echo', 'a3echo', 1, 'repSQL');\n"
			+ "INSERT INTO mgmt_job_type_info (job_type, version, agent_bound, single_target, restartable, editable, suspendable) VALUES ('A3Echo', '1.0', 0, 0, 1, 1, 1)");
		ConsoleBrowser b = ConsoleBrowser.login();
		String value = "echo a3 the first words and the last words of a long command";
		String page = b.post("jobs/parametersPage", "event", "doSubmit", "jobType", "A3Echo", "jobName", "a3long",
			"param.command", value, "param.args", "-n");
		page = b.get(link(b, page, "jobs/results[^\"]*A3LONG"));
		assertTrue(page, ConsoleBrowser.text(page).contains("echo a3 the first words and the ..."));
		page = ConsoleBrowser.text(b.get(link(b, page, "jobs/largeParam")));
		assertTrue(page, page.contains(value));
	}
}
