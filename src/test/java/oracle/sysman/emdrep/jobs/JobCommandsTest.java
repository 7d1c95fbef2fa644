package oracle.sysman.emdrep.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emd.agent.StandInAgent;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/** Job commands as the dispatcher runs them: a scheduled step, its parameters, its command's status. */
public class JobCommandsTest
{
	private ConnectionService m_cs;

	/** Schedules one step of the command with its parameters (name, value, ...), runs it; returns the log. */
	private String run(String commandClass, String[] params, String[] setup) throws Exception
	{
		m_cs = ConsolePages.repository("jobs");
		final Vector log = new Vector();
		Dispatcher.s_log.setPriority(Priority.INFO);
		Dispatcher.s_log.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) { log.add(String.valueOf(e.getMessage())); }
			public void close() { }
			public boolean requiresLayout() { return false; }
		});

		Dispatcher d = new Dispatcher(null, m_cs);
		d.mainTask();   // first pass creates the tables
		Connection conn = m_cs.getPrivateConnectionWait();
		for (int i = 0; i < setup.length; i++)
			conn.createStatement().executeUpdate(setup[i]);
		PreparedStatement ps = conn.prepareStatement("INSERT INTO mgmt_job_parameter (job_id, execution_id, parameter_name, "
			+ "parameter_type, scalar_value) VALUES (?, ?, ?, 1, ?)");
		for (int i = 0; i + 1 < params.length; i += 2)
		{
			ps.setBytes(1, new byte[16]);
			ps.setBytes(2, new byte[16]);
			ps.setString(3, params[i]);
			ps.setString(4, params[i + 1]);
			ps.executeUpdate();
		}
		ps = conn.prepareStatement("INSERT INTO mgmt_job_execution (step_id, job_id, execution_id, "
			+ "step_name, step_status, command_name, command_class) VALUES (8, ?, ?, 'step', 1, 'cmd', ?)");
		ps.setBytes(1, new byte[16]);
		ps.setBytes(2, new byte[16]);
		ps.setString(3, commandClass);
		ps.executeUpdate();
		conn.commit();
		conn.close();

		d.mainTask();
		for (int i = 0; i < 50 && !log.toString().contains("Command returned with status"); i++)
			Thread.sleep(100);
		return log.toString();
	}

	@Test
	public void thePingJobFindsTheTargetsAgentUp() throws Exception
	{
		StandInAgent agent = new StandInAgent(new File("src/test/resources/agent"));
		String url = agent.start(0);
		try
		{
			String log = run("oracle.sysman.emdrep.jobs.commands.examples.PingEMD",
				new String[] { "targetName", "myhost", "targetType", "host", "waitTime", "1", "timeLimit", "1" },
				new String[] { "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) "
					+ "VALUES (HEXTORAW('00'), 'myhost', 'host', '" + url + "')" });
			// 5,0: the agent answered for the target
			assertTrue(log, log.contains("Command returned with status 5,0"));
		}
		finally
		{
			agent.stop();
		}
	}

	@Test
	public void thePingJobWithNoWaitEndsWhenTheAgentIsDown() throws Exception
	{
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		String url = "http://localhost:" + free.getLocalPort() + "/emd/main/";
		free.close();
		String log = run("oracle.sysman.emdrep.jobs.commands.examples.PingEMD",
			new String[] { "targetName", "downhost", "targetType", "host", "waitTime", "0", "timeLimit", "1" },
			new String[] { "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) "
				+ "VALUES (HEXTORAW('01'), 'downhost', 'host', '" + url + "')" });
		// 4,5: no agent answered
		assertTrue(log, log.contains("Command returned with status 4,5"));
	}

	@Test
	public void theRepositorySqlJobBindsItsNumberedParameters() throws Exception
	{
		String log = run("oracle.sysman.emdrep.jobs.commands.RepSQL",
			new String[] { "sql", "UPDATE mgmt_parameters SET parameter_value = ? WHERE parameter_name = ?",
				"sqlinparam2", "console_title", "sqlinparam1", "Lab" },
			new String[] { "INSERT INTO mgmt_parameters (parameter_name, parameter_value) VALUES ('console_title', 'EM')" });
		assertTrue(log, log.contains("Command returned with status 5,0"));
		Connection conn = m_cs.getPrivateConnectionWait();
		ResultSet rs = conn.createStatement().executeQuery("SELECT parameter_value FROM mgmt_parameters");
		rs.next();
		assertEquals("Lab", rs.getString(1));
		conn.close();
	}
}
