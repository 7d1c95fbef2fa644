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
}
