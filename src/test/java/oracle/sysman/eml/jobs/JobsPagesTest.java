package oracle.sysman.eml.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The Jobs tab after a login: the jobs table, the creation of a job, an OS command job on two hosts.
 */
public class JobsPagesTest
{
	@Test
	public void jobsTableListsTheJobsAndAJobIsCreated() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner, is_library, system_job) VALUES (HEXTORAW('2301'), 'BACKUP23', 'OSCommand', 'SYSMAN', 0, 0);\n"
			+ "INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner, is_library, system_job) VALUES (HEXTORAW('2302'), 'PURGE23', 'OSCommand', 'SYSMAN', 0, 1);\n"
			+ "INSERT INTO mgmt_job_exec_summary (execution_id, job_id, scheduled_time, timezone_region, status) VALUES (HEXTORAW('230A'), HEXTORAW('2301'), SYSDATE, 'UTC', 5);\n"
			+ "INSERT INTO mgmt_job_exec_summary (execution_id, job_id, scheduled_time, timezone_region, status) VALUES (HEXTORAW('230B'), HEXTORAW('2302'), SYSDATE, 'UTC', 5);\n"
			+ "INSERT INTO mgmt_job_execplan (job_type, step_name, step_type, command_name) VALUES ('Echo23', 'echo', 1, 'repSQL')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("jobs/jobsTable");
		assertEquals(ConsoleBrowser.text(page), 200, b.status);
		// the system job is not listed; a job links to its results
		assertTrue(page, page.contains("BACKUP23") && !page.contains("PURGE23") && page.contains("jobs/results"));
		// a job without a name is not submitted
		page = ConsoleBrowser.text(b.post("jobs/parametersPage", "event", "doSubmit", "jobType", "Echo23", "jobName", " "));
		assertTrue(page, page.contains("Create Echo23 Job"));
		page = ConsoleBrowser.text(b.post("jobs/parametersPage", "event", "doSubmit", "jobType", "Echo23", "jobName", "nightly23"));
		assertTrue(page, page.contains("NIGHTLY23") && page.contains("BACKUP23"));
	}

	@Test
	public void aSubmittedJobShowsItsStepsAndIsDeleted() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_job_execplan (job_type, step_name, step_type, command_name) VALUES ('Echo23b', 'echo23b', 1, 'repSQL');\n"
			+ "INSERT INTO mgmt_job_type_info (job_type, version, agent_bound, single_target, restartable, editable, suspendable) VALUES ('Echo23b', '1.0', 0, 0, 1, 1, 1);\n"
			+ "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('23B1'), 'host23b1', 'host');\n"
			+ "INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('23B2'), 'host23b2', 'host')");
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.post("jobs/parametersPage", "event", "doSubmit", "jobType", "Echo23b", "jobName", "steps23b",
			"targets", "host23b1:host,host23b2:host", "param.command", "ls");
		String results = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page,
			"href=\"([^\"]*jobs/results[^\"]*STEPS23B[^\"]*)\"").replace("&amp;", "&")).toString();
		String execId = results.replaceAll(".*execId=", "");
		// its summary, its step on the two targets, the step's own page and the run
		page = ConsoleBrowser.text(b.get(results));
		assertTrue(page, page.contains("STEPS23B") && page.contains("echo23b") && page.contains("host23b1, host23b2"));
		page = b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(b.get(results), "href=\"([^\"]*jobs/stepLog[^\"]*)\"")).toString());
		assertTrue(page, ConsoleBrowser.text(page).contains("Step: echo23b") && page.contains("host23b2"));
		page = ConsoleBrowser.text(b.get("jobs/runDetails?jobName=STEPS23B&execId=" + execId));
		assertTrue(page, page.contains("Run: STEPS23B"));
		// an execution that doesn't exist leads back to the jobs
		b.get("jobs/results?execId=23B0");
		assertTrue(b.url, b.url.contains("jobs/jobsTable"));
		// delete, and Yes on its confirmation: the run goes
		page = b.post("jobs/results", "event", "confirmDelete", "execId", execId);
		assertTrue(page, ConsoleBrowser.text(page).contains("Delete job STEPS23B?"));
		page = ConsoleBrowser.text(b.get(java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page,
			"href=\"([^\"]*event=doDelete[^\"]*)\"").replace("&amp;", "&")).toString()));
		assertTrue(page, page.contains("The job was deleted.") && !page.contains("STEPS23B OSCommand"));
		assertEquals(null, ConsoleBrowser.find(b.get("jobs/jobsTable"), "(jobs/results[^\"]*STEPS23B)"));
		// the job is gone: its name is taken again
		page = ConsoleBrowser.text(b.post("jobs/parametersPage", "event", "doSubmit", "jobType", "Echo23b", "jobName", "steps23b"));
		assertTrue(page, page.contains("The job was created.") && page.contains("STEPS23B"));
	}

	@Test
	public void anOsCommandJobRunsItsCommandOnEachTargetsHost() throws Exception
	{
		oracle.sysman.emd.agent.StandInAgent agent = new oracle.sysman.emd.agent.StandInAgent(new java.io.File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (HEXTORAW('31A1'), 'host31a1', 'host', '" + url + "');\n"
				+ "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES (HEXTORAW('31A2'), 'host31a2', 'host', '" + url + "')");
			ConsoleBrowser b = ConsoleBrowser.login();
			String[] job = { "echo31", "welcome1", "Succeeded", "hello 31", "echo31x", "wrong", "Failed", "Invalid username or password" };
			for (int j = 0; j < job.length; j += 4)
			{
				b.post("jobs/jobsTable", "event", "createNew", "newJobChoice", "OSCommand");
				String page = b.post("jobs/jobScheduleDef", "event", "doSubmit", "jobName", job[j], "jobDesc", "echo on two hosts",
					"targets", "host31a1:host,host31a2:host", "param.command", "/bin/echo", "param.args", "hello 31",
					"param.username", "oracle", "param.password", job[j + 1]);
				String results = java.net.URI.create(b.url).resolve(ConsoleBrowser.find(page,
					"href=\"([^\"]*jobs/results[^\"]*" + job[j].toUpperCase() + "[^\"]*)\"").replace("&amp;", "&")).toString();
				// within the dispatcher's period a step on each target runs the command on its host, through its agent
				for (int i = 0; i < 60 && ConsoleBrowser.text(page = b.get(results)).matches("(?s).*Status (Scheduled|Running).*"); i++)
					Thread.sleep(500);
				assertTrue(page, ConsoleBrowser.text(page).contains("echo on two hosts"));
				java.util.regex.Matcher steps = java.util.regex.Pattern.compile("href=\"([^\"]*jobs/stepLog[^\"]*)\"").matcher(page);
				String logs = "";
				while (steps.find())
					logs += ConsoleBrowser.text(b.get(java.net.URI.create(b.url).resolve(steps.group(1).replace("&amp;", "&")).toString())) + "\n";
				assertTrue(logs, logs.matches("(?s).*Status " + job[j + 2] + "[^\n]*Targets host31a1 [^\n]*" + job[j + 3] + ".*")
					&& logs.matches("(?s).*Status " + job[j + 2] + "[^\n]*Targets host31a2 [^\n]*" + job[j + 3] + ".*"));
			}
		}
		finally
		{
			agent.stop();
		}
	}
}
