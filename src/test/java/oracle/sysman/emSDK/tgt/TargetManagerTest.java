package oracle.sysman.emSDK.tgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sysman.emd.agent.StandInAgent;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

public class TargetManagerTest
{
	@Test
	public void withoutTheClusterArgumentsItPrintsItsUsage() throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
			+ File.separator + "java", "-cp", System.getProperty("java.class.path"),
			TargetManager.class.getName(), "sysman", "sysman", "localhost").start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(out, out.startsWith("Usage: <rep user> <rep passwd> <rep host> <rep port> <rep sid> <cluster name> <cluster type>"));
	}

	@Test
	public void theClustersMasterInstanceIsDownSoItsNextInstanceIsChosen() throws Exception
	{
		StandInAgent agent = new StandInAgent(new File("src/test/resources/agent"));
		String url = agent.start(0);
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			System.setProperty("oracle.sysman.repository.file", File.createTempFile("cluster", "").getPath());
			Class.forName("oracle.jdbc.OracleDriver");
			Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "sysman", "sysman");
			RepositorySchema.create(conn);
			// the master (the cluster's own agent's instance) has no agent up
			conn.createStatement().execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES"
				+ " (HEXTORAW('01'), 'cluster1', 'cluster', 'http://localhost:1/emd/main/'),"
				+ " (HEXTORAW('02'), 'node1', 'host', 'http://localhost:1/emd/main/'), (HEXTORAW('03'), 'myhost', 'host', '" + url + "')");
			conn.createStatement().execute("INSERT INTO mgmt_target_memberships (composite_target_name, composite_target_type,"
				+ " member_target_name, member_target_type) VALUES ('cluster1', 'cluster', 'myhost', 'host'), ('cluster1', 'cluster', 'node1', 'host')");
			conn.commit();
			conn.close();
			System.setOut(new PrintStream(out, true));
			TargetManager.main(new String[] { "sysman", "sysman", "localhost", "1521", "emrep", "cluster1", "cluster" });
		}
		finally
		{
			System.setOut(old);
			agent.stop();
		}
		assertEquals("Cluster instance: myhost:host emd url:" + url, out.toString().trim());
	}
}
