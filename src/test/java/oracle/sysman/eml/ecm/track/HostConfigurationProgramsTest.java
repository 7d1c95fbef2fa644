package oracle.sysman.eml.ecm.track;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sysman.eml.ecm.track.cc.data.persistence.DatabaseSchemaToXML;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertComponent;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

/**
 * The host configuration programs: InsertComponent stores a configuration file's two network
 * cards under the test snapshot, DatabaseSchemaToXML prints them back; track.Test -export writes
 * a host's current snapshot with its components to a file.
 */
public class HostConfigurationProgramsTest
{
	static Connection repository(String password) throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", File.createTempFile("hcrepo", "").getPath());
		Class.forName("oracle.jdbc.driver.OracleDriver");
		Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", password);
		RepositorySchema.create(conn);
		conn.setAutoCommit(true);
		return conn;
	}

	@Test
	public void insertedNetworkCardsPrintBack() throws Exception
	{
		Connection conn = repository("<MGMT_PASSWORD>");
		conn.createStatement().execute("INSERT INTO mgmt_hc_system_summary (snapshot_guid, hostname) VALUES (X'C1', 'hcprog')");
		conn.close();
		InsertComponent.main(new String[] { new File("src/test/resources/ecm/hc-nics.xml").toURI().toString() });
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			DatabaseSchemaToXML.main(new String[] { "localhost:1521:emrep", "HARDWARE" });
		}
		finally
		{
			System.setOut(out);
		}
		String xml = printed.toString();
		assertTrue(xml, xml.contains("<HOSTNAME>hcprog</HOSTNAME>") && xml.contains("<NAME>eth0</NAME><FLAGS/><MAX_TRANSFER_UNIT/><INET_ADDRESS>10.0.0.5")
			&& xml.contains("<NAME>eth1</NAME>"));
	}

	@Test
	public void exportOfAHostsSnapshot() throws Exception
	{
		Connection conn = repository("sysman");
		String[] rows = HostConfigurationTest.HOSTS.split(";\n");
		for (int i = 0; i < rows.length; i++)
			conn.createStatement().execute(rows[i]);
		conn.close();
		File file = File.createTempFile("ahctest1", ".xml");
		oracle.sysman.eml.ecm.track.Test.main(new String[] { "-export", "-hostPortSid", "localhost:1521:emrep", "-username", "SYSMAN", "-password", "sysman",
			"-targetName", "ahctest1", "-targetType", "host", "-filename", file.getPath() });
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xml, xml.contains("TARGET_NAME=\"ahctest1\"") && xml.contains("&lt;SYSTEM_CONFIGURATION&gt;HcBox 1")
			&& xml.contains("LOC=\"/u01/hc\""));
	}
}
