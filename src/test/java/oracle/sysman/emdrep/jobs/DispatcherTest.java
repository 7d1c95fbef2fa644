package oracle.sysman.emdrep.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class DispatcherTest
{
	@Test
	public void takesAScheduledStepAndRunsItsCommand() throws Exception
	{
		ConnectionService cs = ConsolePages.repository("dispatcher");

		final Vector log = new Vector();
		Dispatcher.s_log.setPriority(Priority.INFO);
		Dispatcher.s_log.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) { log.add(String.valueOf(e.getMessage())); }
			public void close() { }
			public boolean requiresLayout() { return false; }
		});

		Dispatcher d = new Dispatcher(null, cs);
		d.mainTask();   // first pass creates the tables
		Connection conn = cs.getPrivateConnectionWait();
		PreparedStatement ps = conn.prepareStatement("INSERT INTO mgmt_job_execution (step_id, job_id, execution_id, "
			+ "step_name, step_status, command_name, command_class) VALUES (7, ?, ?, 'echo', 1, 'echo', ?)");
		ps.setBytes(1, new byte[16]);
		ps.setBytes(2, new byte[16]);
		ps.setString(3, "oracle.sysman.emdrep.jobs.commands.examples.EchoParams");
		ps.executeUpdate();
		conn.commit();

		d.mainTask();
		for (int i = 0; i < 50 && !log.toString().contains("Command returned with status"); i++)
			Thread.sleep(100);

		ResultSet rs = conn.createStatement().executeQuery("SELECT step_status FROM mgmt_job_execution WHERE step_id = 7");
		rs.next();
		assertEquals(2, rs.getInt(1));
		assertTrue(log.toString(), log.toString().contains("About to execute command echo"));
		// the command's output and the step's end status go to stored procedures, which the
		// repository stand-in does not have
		assertTrue(log.toString(), log.toString().contains("Command returned with status 3,3"));
		conn.close();
	}
}
