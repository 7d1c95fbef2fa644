package oracle.sysman.emdrep.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

public class HeartbeatsTest
{
	@Test
	public void theConsoleRegistersItselfAndKeepsItsHeartbeat() throws Exception
	{
		ConsolePages.context();
		String sql = "SELECT jvm_id FROM mgmt_failover_table WHERE last_time_stamp >= CURRENT_TIMESTAMP - INTERVAL '5' MINUTE";
		Connection conn = ConsolePages.connection();
		ResultSet rs = null;
		for (int i = 0; i < 100 && !(rs = conn.createStatement().executeQuery(sql)).next(); i++)
			Thread.sleep(100);
		assertTrue(rs.getString(1), rs.getString(1).endsWith("/em"));
		conn.close();
	}

	@Test
	public void agentsHeartbeatsMarkThemUpAndAnUnknownAgentsIsAnswered() throws Exception
	{
		ConnectionService cs = ConsolePages.repository("ping");
		Connection conn = cs.getPrivateConnectionWait();
		RepositorySchema.create(conn);
		conn.createStatement().execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES"
			+ " (HEXTORAW('0A'), 'a1:3872', 'oracle_emd', 'http://a1:3872/emd/main/'), (HEXTORAW('0B'), 'a2:3872', 'oracle_emd', 'http://a2:3872/emd/main/')");
		conn.commit();
		final ConfigManager cfg = new ConfigManager();
		ServletContext ctx = (ServletContext)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ServletContext.class },
			(p, m, a) -> m.getName().equals("getAttribute") && ConfigManager.class.getName().equals(a[0]) ? cfg : null);
		PingHeartBeatRecorder recorder = new PingHeartBeatRecorder(ctx, cs);
		recorder.preTask();
		String[] agents = { "http://a1:3872/emd/main/", "http://a2:3872/emd/main/", "http://other:3872/emd/main/" };
		for (int i = 0; i < agents.length; i++)
			recorder.addAgentForHeartBeat(agents[i], "2026-12-12 10:00:0" + i, null, null, null, null, "http://localhost/em/upload");
		recorder.mainTask();

		ResultSet rs = conn.createStatement().executeQuery("SELECT p.emd_url, TO_CHAR(p.last_heartbeat_ts, 'HH24:MI:SS'), a.current_status"
			+ " FROM mgmt_emd_ping p, mgmt_targets t, mgmt_current_availability a WHERE t.emd_url = p.emd_url"
			+ " AND a.target_guid = t.target_guid ORDER BY 1");
		for (int i = 0; i < 2; i++)
		{
			assertTrue(rs.next());
			assertEquals(agents[i] + " 10:00:0" + i + " 1", rs.getString(1) + " " + rs.getString(2) + " " + rs.getInt(3));
		}
		assertTrue(!rs.next());   // the third agent monitors no target here: its heartbeat is answered with an error
		conn.close();
	}
}
