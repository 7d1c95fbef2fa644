package oracle.sysman.emdrep.jobs;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Vector;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emd.agent.StandInAgent;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Test;

public class PingEMDJobTest
{
	// the repository of the console that other tests in this JVM may have started stays theirs
	private final String m_repository = System.getProperty("oracle.sysman.repository.file");

	@After
	public void restoreRepository()
	{
		if (m_repository == null)
			System.clearProperty("oracle.sysman.repository.file");
		else
			System.setProperty("oracle.sysman.repository.file", m_repository);
	}

	@Test
	public void thePingJobFindsTheTargetsAgentUp() throws Exception
	{
		StandInAgent agent = new StandInAgent(new File("src/test/resources/agent"));
		String url = agent.start(0);
		File db = File.createTempFile("pingjob", "");
		System.setProperty("oracle.sysman.repository.file", db.getPath());
		ConnectionService cs = new ConnectionService();
		cs.initialize("sysman", "sysman", "localhost", 1521, "emrep", 2, "test");

		final Vector log = new Vector();
		Dispatcher.s_log.setPriority(Priority.INFO);
		Dispatcher.s_log.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) { log.add(String.valueOf(e.getMessage())); }
			public void close() { }
			public boolean requiresLayout() { return false; }
		});
		try
		{
			Dispatcher d = new Dispatcher(null, cs);
			d.mainTask();   // first pass creates the tables
			Connection conn = cs.getPrivateConnectionWait();
			PreparedStatement ps = conn.prepareStatement("INSERT INTO mgmt_targets (target_guid, target_name, "
				+ "target_type, emd_url) VALUES (?, 'myhost', 'host', ?)");
			ps.setBytes(1, new byte[16]);
			ps.setString(2, url);
			ps.executeUpdate();
			String[][] params = { { "targetName", "myhost" }, { "targetType", "host" }, { "waitTime", "1" }, { "timeLimit", "1" } };
			ps = conn.prepareStatement("INSERT INTO mgmt_job_parameter (job_id, execution_id, parameter_name, "
				+ "parameter_type, scalar_value) VALUES (?, ?, ?, 1, ?)");
			for (int i = 0; i < params.length; i++)
			{
				ps.setBytes(1, new byte[16]);
				ps.setBytes(2, new byte[16]);
				ps.setString(3, params[i][0]);
				ps.setString(4, params[i][1]);
				ps.executeUpdate();
			}
			ps = conn.prepareStatement("INSERT INTO mgmt_job_execution (step_id, job_id, execution_id, "
				+ "step_name, step_status, command_name, command_class) VALUES (8, ?, ?, 'ping', 1, 'pingEMD', ?)");
			ps.setBytes(1, new byte[16]);
			ps.setBytes(2, new byte[16]);
			ps.setString(3, "oracle.sysman.emdrep.jobs.commands.examples.PingEMD");
			ps.executeUpdate();
			conn.commit();
			conn.close();

			d.mainTask();
			for (int i = 0; i < 50 && !log.toString().contains("Command returned with status"); i++)
				Thread.sleep(100);
			// 5,0: the agent answered for the target
			assertTrue(log.toString(), log.toString().contains("Command returned with status 5,0"));
		}
		finally
		{
			agent.stop();
		}
	}
}
