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

	@Test
	public void aJobIsCreatedOnItsPageWithItsAccess() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_created_users (user_name) VALUES ('A3ADM1');\n"
			+ "INSERT INTO mgmt_created_users (user_name) VALUES ('A3ADM2');\n"
			+ "INSERT INTO mgmt_roles (role_name, description) VALUES ('A3ROLE', 'a3')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.post("jobs/jobsTable", "event", "createNew", "newJobChoice", "OSCommand"));
		assertTrue(page, b.url.contains("jobs/jobScheduleDef") && page.contains("Create OSCommand Job") && !page.contains("not supported"));
		// a job without a name is not submitted
		b.post("jobs/jobScheduleDef", "event", "doSubmit", "jobName", " ");
		assertTrue(b.url, b.url.endsWith("jobs/jobScheduleDef"));
		page = ConsoleBrowser.text(b.get("jobs/accessPage"));
		assertTrue(page, page.contains("SYSMAN Administrator Owner") || page.contains("SYSMAN Superadministrator Owner"));
		b.post("jobs/accessPage", "event", "doAdd");
		page = ConsoleBrowser.text(b.post("jobs/addAccessPage", "event", "doSearch", "searchName", "a3", "searchType", "2"));
		assertTrue(page, page.contains("A3ADM1") && page.contains("A3ADM2") && page.contains("A3ROLE"));
		page = b.post("jobs/addAccessPage", "event", "doSelect", "selected", "1", "selected", "2");
		assertTrue(page, page.contains("A3ADM2") && page.contains("A3ROLE") && !page.contains("A3ADM1"));
		page = ConsoleBrowser.text(b.post("jobs/accessPage", "event", "doRemove", "row", ConsoleBrowser.find(page, "value=\"(\\d+)\"></td><td>A3ADM2<")));
		assertTrue(page, !page.contains("A3ADM2") && page.contains("A3ROLE"));
		page = ConsoleBrowser.text(b.post("jobs/jobScheduleDef", "event", "doSubmit", "jobName", "a3os", "param.command", "ls"));
		assertTrue(page, page.contains("A3OS"));
	}
}
