package oracle.sysman.eml.ecm.compare;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;

import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

/**
 * The comparison program: two snapshots' operating system packages compared, saved and read
 * back: one package changed, one on each side only.
 */
public class ComparisonObjectTest
{
	@Test
	public void twoSnapshotsPackagesCompared() throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", File.createTempFile("compare", "").getPath());
		Class.forName("oracle.jdbc.driver.OracleDriver");
		Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "<password>");
		RepositorySchema.create(conn);
		conn.createStatement().execute("INSERT INTO mgmt_hc_os_components (snapshot_guid, name, type, version) VALUES"
			+ " (X'00', 'pkga', 'Package', '1.0'), (X'00', 'pkgb', 'Package', '2.0'), (X'11', 'pkga', 'Package', '1.1'), (X'11', 'pkgc', 'Package', '3.0')");
		conn.commit();
		conn.close();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			ComparisonObject.main(new String[] { "localhost", "1521", "emrep", "00", "11" });
		}
		finally
		{
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text, text.contains("DIFFERENT: 1") && text.contains("LEFT ONLY: 1") && text.contains("RIGHT ONLY: 1")
			&& text.contains("name(pkga) \n          version(1.0=>1.1)") && text.contains("Second Time"));
		// the saved comparison is committed when the program closes its connection
		conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "<password>");
		assertTrue(conn.createStatement().executeQuery("SELECT 1 FROM mgmt_delta_saved").next());
		conn.close();
	}
}
