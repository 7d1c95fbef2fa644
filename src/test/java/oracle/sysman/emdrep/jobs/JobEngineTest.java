package oracle.sysman.emdrep.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

public class JobEngineTest
{
	/** The repository the program opens (SYSMAN and its fixed password), with a job type and the program's targets. */
	static ConnectionService repository() throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", File.createTempFile("jobengine", "").getPath());
		ConnectionService cs = new ConnectionService();
		cs.initialize("sysman", "<password>", "localhost", 1521, "emrep", 2, "test");
		Connection conn = cs.getPrivateConnectionWait();
		RepositorySchema.create(conn);
		Statement s = conn.createStatement();
		// the rows JobTypeHandler writes for a job type of two steps in a serial step set
		s.execute("INSERT INTO mgmt_job_execplan (job_type, step_name, step_type, incoming_edge_type, origin_step_name,"
			+ " stepset_name, command_name) VALUES ('MultiStepJob', 'main', 2, -1, NULL, NULL, NULL),"
			+ " ('MultiStepJob', 'echo1', 1, 1, 'main', 'main', 'echoParams'), ('MultiStepJob', 'echo2', 1, 2, 'echo1', 'main', 'echoParams')");
		s.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES"
			+ " (HEXTORAW('0A'), 'testhost.example', 'host'), (HEXTORAW('0B'), 'o815.testhost.example', 'oracle_database'),"
			+ " (HEXTORAW('0C'), 'o9irel4.testhost.example', 'oracle_database')");
		conn.commit();
		conn.close();
		return cs;
	}

	@Test
	public void aSubmittedJobIsListedAndItsStepsRunThroughTheDispatcher() throws Exception
	{
		ConnectionService cs = repository();
		JobEngine.main(new String[] { "testjob", "localhost", "1521", "emrep" });
		JobEngine.main(new String[] { "testjob", "localhost", "1521", "emrep" });   // the name is taken: refused

		Connection conn = cs.getPrivateConnectionWait();
		String jobsTable = "SELECT Job.job_name, Job.job_type, Job.job_owner, JobSumm.status FROM MGMT_JOB Job,"
			+ " MGMT_JOB_EXEC_SUMMARY JobSumm WHERE JobSumm.job_id = Job.job_id AND Job.system_job = 0";
		ResultSet rs = conn.createStatement().executeQuery(jobsTable);
		assertTrue(rs.next());
		assertEquals("testjob MultiStepJob SYSMAN 1", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getInt(4));
		assertTrue(!rs.next());

		Dispatcher d = new Dispatcher(null, cs);
		for (int i = 0; i < 100 && status(conn) != 5; i++)
		{
			d.mainTask();
			Thread.sleep(100);
		}
		assertEquals(5, status(conn));
		rs = conn.createStatement().executeQuery("SELECT e.step_name, o.output FROM mgmt_job_history e, mgmt_job_output o"
			+ " WHERE o.output_id = e.output_id ORDER BY e.step_id");
		for (int i = 1; i <= 2; i++)
		{
			assertTrue(rs.next());
			assertEquals("echo" + i, rs.getString(1));
			assertTrue(rs.getString(2), rs.getString(2).contains("SCALAR PARAMETER command\n    ls"));
		}
		conn.close();
	}

	private static int status(Connection conn) throws Exception
	{
		conn.rollback();
		ResultSet rs = conn.createStatement().executeQuery("SELECT status FROM mgmt_job_exec_summary");
		rs.next();
		return rs.getInt(1);
	}
}
