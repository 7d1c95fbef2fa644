package oracle.sysman.eml.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The jobs pages through the handlers that the jobs integration registers, as the console
 * calls them for a logged-in user.
 */
public class JobsPagesTest
{
	private static JobsController handler(String path) throws Exception
	{
		return (JobsController)PageHandlerManager.getInstance(ConsolePages.context()).getPageHandler(path);
	}

	private static PageInfo info(String path, Map query, HttpServletRequest req) throws Exception
	{
		return new PageInfo(path, new HashMap(), query, ConsolePages.context(), req, null);
	}

	/** The row of the job (a Map, or the handheld pages' DictionaryData, read as one). */
	private static Map named(List rows, String jobName)
	{
		for (int i = 0; i < rows.size(); i++)
		{
			final Object r = rows.get(i);
			Map row = (r instanceof Map) ? (Map)r : new java.util.AbstractMap() {
				public Object get(Object key) { return ((oracle.cabo.ui.data.DictionaryData)r).get(key); }
				public java.util.Set entrySet() { return java.util.Collections.emptySet(); }
			};
			if (jobName.equals(row.get("jobName")))
				return row;
		}
		return null;
	}

	@Test
	public void jobsTableListsTheRepositoryJobExecutions() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner, is_library, system_job) VALUES (HEXTORAW('01'), 'BACKUP1', 'OSCommand', 'SYSMAN', 0, 0);\n"
			+ "INSERT INTO mgmt_job (job_id, job_name, job_type, job_owner, is_library, system_job) VALUES (HEXTORAW('02'), 'PURGE', 'OSCommand', 'SYSMAN', 0, 1);\n"
			+ "INSERT INTO mgmt_job_exec_summary (execution_id, job_id, scheduled_time, timezone_region, status) VALUES (HEXTORAW('0A'), HEXTORAW('01'), SYSDATE, 'UTC', 5);\n"
			+ "INSERT INTO mgmt_job_exec_summary (execution_id, job_id, scheduled_time, timezone_region, status) VALUES (HEXTORAW('0B'), HEXTORAW('02'), SYSDATE, 'UTC', 5)");
		HttpServletRequest req = ConsolePages.request("SYSMAN", "jobs/jobsTable", new HashMap());
		assertEquals(null, handler("jobs/jobsTable").prepareData(info("jobs/jobsTable", new HashMap(), req)));
		Map row = named(((TableDataSource)req.getAttribute("tableDataSource")).getTableData(), "BACKUP1");
		// the system job is not listed
		assertEquals(null, named(((TableDataSource)req.getAttribute("tableDataSource")).getTableData(), "PURGE"));
		assertEquals("0A", row.get("execId"));
		assertTrue(row.toString(), ((String)row.get("jobDest")).contains("jobs/results"));
	}

	@Test
	public void submittingAJobReachesTheRepositoryJobSystem() throws Exception
	{
		Map q = new HashMap();
		q.put("event", "doSubmit");
		q.put("jobType", "OSCommand");
		q.put("jobName", "nightly");
		HttpServletRequest req = ConsolePages.request("SYSMAN", "jobs/parametersPage", q);
		JobsController h = handler("jobs/parametersPage");
		assertTrue(h instanceof CreateController);
		assertEquals(null, h.handleParentEvent(info("jobs/parametersPage", q, req)));
		// the stand-in repository has no job system types: its refusal is the page's error
		String err = (String)((Hashtable)req.getAttribute("errors")).get("mainText");
		assertTrue(err, err.contains("MGMT_JOB_TARGET_LIST"));
	}

	@Test
	public void aJobWithoutANameIsNotSubmitted() throws Exception
	{
		Map q = new HashMap();
		q.put("event", "doSubmit");
		q.put("jobType", "OSCommand");
		q.put("jobName", " ");
		HttpServletRequest req = ConsolePages.request("SYSMAN", "jobs/parametersPage", q);
		assertEquals(null, handler("jobs/parametersPage").handleParentEvent(info("jobs/parametersPage", q, req)));
		String err = (String)((Hashtable)req.getAttribute("errors")).get("mainText");
		assertTrue(err, !err.contains("submit_job"));
	}

	@Test
	public void accessPageWithoutAJobInProgressReturnsToTheJobsList() throws Exception
	{
		HttpServletRequest req = ConsolePages.request("SYSMAN", "jobs/accessPage", new HashMap());
		JobsController h = handler("jobs/accessPage");
		assertTrue(h instanceof AccessController);
		PageForward f = h.prepareData(info("jobs/accessPage", new HashMap(), req));
		assertTrue(f.getPath(), f.getPath().endsWith("jobs/jobsTable"));
		assertEquals(null, req.getAttribute("accessTableDataSource"));
	}
}
