package oracle.sysman.eml.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The Jobs tab after a login: the jobs table and the creation of a job.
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
		// delete, as its confirmation's button does: the run goes
		page = ConsoleBrowser.text(b.get("jobs/results?jobName=STEPS23B&event=doDelete&execId=" + execId));
		assertTrue(page, page.contains("The job was deleted.") && !page.contains("STEPS23B OSCommand"));
		assertEquals(null, ConsoleBrowser.find(b.get("jobs/jobsTable"), "(jobs/results[^\"]*STEPS23B)"));
	}
}
