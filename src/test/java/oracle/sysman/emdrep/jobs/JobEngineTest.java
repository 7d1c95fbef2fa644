package oracle.sysman.emdrep.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.dbjava.jobs.JobsUtil;
import oracle.sysman.emdrep.jobs.commands.examples.VectorProperties;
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
		s.execute("INSERT INTO mgmt_target_properties (target_guid, property_name, property_value) VALUES"
			+ " (HEXTORAW('0A'), 'OracleHome', '/u01/agent10g'), (HEXTORAW('0B'), 'OracleHome', '/u01/db815'),"
			+ " (HEXTORAW('0C'), 'OracleHome', '/u01/db9i')");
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

	/** What the program prints. */
	private static String out(Runnable program)
	{
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try
		{
			program.run();
		}
		finally
		{
			System.setOut(old);
		}
		return b.toString();
	}

	@Test
	public void theSubmittedJobsParametersAndTargetsFillAStepParameterAndGiveTheTargetsProperties() throws Exception
	{
		ConnectionService cs = repository();
		String jobId = out(() -> JobEngine.main(new String[] { "testjob", "localhost", "1521", "emrep" })).replaceAll("(?s).* jobid is (\\w+)\\s*", "$1");
		Connection conn = cs.getPrivateConnectionWait();
		ResultSet rs = conn.createStatement().executeQuery("SELECT RAWTOHEX(execution_id) FROM mgmt_job_exec_summary");
		rs.next();
		String execId = rs.getString(1);

		assertEquals("ls -l as oracle on testhost.example step 7\n", out(() -> JobsUtil.main(new String[] { jobId, execId, "7", "host", "0",
			"%command% %args% as %username% on %job_target_names% step %job_step_id%", "localhost", "1521", "emrep" })));

		// the example command opens the repository as SYSMAN with a password of its own
		conn.createStatement().execute("ALTER USER sysman SET PASSWORD 'PASSWORD_PLACEHOLDER'");
		conn.close();
		System.setProperty("EM_REPOS_HOST", "localhost");
		String props = out(() -> { try { VectorProperties.main(new String[] { "job_target_names", "job_target_types", "homes",
			"OracleHome", "SELECT p.property_value FROM mgmt_target_properties p, mgmt_targets t WHERE p.property_name = ?"
			+ " AND p.target_guid = t.target_guid AND t.target_name = ? AND t.target_type = ?", jobId }); }
			catch (Exception e) { throw new RuntimeException(e); } });
		assertTrue(props, props.contains("homes\n [0] = /u01/agent10g (testhost.example)\n [1] = /u01/db815 (o815.testhost.example)\n"
			+ " [2] = /u01/db9i (o9irel4.testhost.example)"));
		// a property query that fails is a database error, not an empty value
		java.util.HashMap bad = new java.util.HashMap(java.util.Map.of("targetNames", "testhost.example", "targetTypes", "host",
			"paramNames", "homes", "propertyNames", "OracleHome", "accessSql", "SELECT property_value FROM no_such_table WHERE ? = ? AND ? = ?"));
		org.junit.Assert.assertArrayEquals(new int[] { 3, 7 }, new VectorProperties().executeCommand("vectorProperties", bad, null));
	}

	@Test
	public void aVectorParameterFillsAStepParameter() throws Exception
	{
		ConnectionService cs = repository();
		String jobId = out(() -> JobEngine.main(new String[] { "testjob", "localhost", "1521", "emrep" })).replaceAll("(?s).* jobid is (\\w+)\\s*", "$1");
		Connection conn = cs.getPrivateConnectionWait();
		conn.createStatement().execute("INSERT INTO mgmt_job_parameter (job_id, execution_id, parameter_name, parameter_type, vector_value)"
			+ " SELECT job_id, execution_id, 'hosts', 0, ARRAY['vhost1', 'vhost2'] FROM mgmt_job_exec_summary");
		ResultSet rs = conn.createStatement().executeQuery("SELECT RAWTOHEX(execution_id) FROM mgmt_job_exec_summary");
		rs.next();
		String execId = rs.getString(1);
		conn.commit();
		conn.close();
		assertEquals("ls on vhost1\n", out(() -> JobsUtil.main(new String[] { jobId, execId, "7", "host", "0",
			"%command% on %hosts%", "localhost", "1521", "emrep" })));
	}
}
