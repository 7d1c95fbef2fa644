package oracle.sysman.emdrep.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;

import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

public class JobReceiverTest
{
	private HttpURLConnection post(String agentVersion, String exitStatus) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + ConsolePages.port()
			+ "/em/jobreceiver?X-ORCL-EMCV=" + agentVersion).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("dataType", "status");
		c.setRequestProperty("stepId", "2601");
		c.setRequestProperty("exitStatus", exitStatus);
		c.setRequestProperty("X-ORCL-EMUR", "http://localhost:1830/emd/main/");
		c.getResponseCode();
		return c;
	}

	@Test
	public void anAgentsStatusOfAnAsynchronousStepEndsTheStepAndAWrongAgentVersionIsTurnedAway() throws Exception
	{
		// a step running on an agent (status 2, executing), of no submitted job
		ConsolePages.sql("INSERT INTO mgmt_job_execution (step_id, step_name, step_status, command_name) VALUES (2601, 'cmd', 2, 'remoteOp')");
		HttpURLConnection c = post("4.0.1", "0");
		assertEquals("SUCCESS", c.getHeaderField("X-ORCL-EMRS"));
		assertEquals("SUCCESS", c.getHeaderField("EM_JOB_NOTIF_RESPONSE"));
		Connection conn = ConsolePages.connection();
		ResultSet rs = conn.createStatement().executeQuery("SELECT step_status, status_code FROM mgmt_job_execution WHERE step_id = 2601");
		rs.next();
		assertEquals("5 0", rs.getInt(1) + " " + rs.getInt(2));   // exit code 0: completed
		conn.close();

		c = post("3.0", "0");
		assertTrue(c.getHeaderField("X-ORCL-EMRS").startsWith("ERROR-"));
		assertNull(c.getHeaderField("EM_JOB_NOTIF_RESPONSE"));
	}
}
