package oracle.sysman.migration.v41.v92;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

/**
 * The migration tool from its main (which ends in System.exit on failure) in a JVM of its own, on
 * the example repositories of src/test/resources/migration/repositories.sql: the report, the
 * migration, and the report of the migrated repository.
 */
public class MigrateTest
{
	private static String run(File db, String option, int exitStatus) throws Exception
	{
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-Doracle.sysman.repository.file=" + db.getPath(), "-cp", System.getProperty("java.class.path"),
			Migrate.class.getName(), option, "sysman/sysman@oldrep", "sysman/sysman@newrep")
			.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, exitStatus, p.waitFor());
		return out;
	}

	@Test
	public void previewReportsWhatWouldMoveAndMigrateMovesIt() throws Exception
	{
		File db = File.createTempFile("migration", "");
		Connection conn = DriverManager.getConnection("jdbc:h2:file:" + db.getPath() + ";MODE=Oracle", "sysman", "sysman");
		conn.createStatement().execute("RUNSCRIPT FROM 'classpath:/migration/repositories.sql'");
		conn.close();

		String out = run(db, "-preview", 0);
		assertTrue(out, out.contains("source system but not in destination system\n"
			+ "-------------------------------------------------------------------------------------\n"
			+ "oldhost, host\n"));
		assertTrue(out, out.contains("Members available for migration:\n        dbhost, host\n        orcl, oracle_database\n"));
		// the 4.1 VIEW privilege on the database, and the decrypted credentials of the host and all databases
		assertTrue(out, out.contains("orcl, oracle_database, VIEW_TARGET"));
		assertTrue(out, out.contains("JSMITH, dbhost, oracle_sysman_node\nJSMITH, <DEFAULT>, oracle_sysman_database\n"));
		assertTrue(out, out.endsWith("Report completed successfully.\n"));

		out = run(db, "-migrate", 0);
		assertTrue(out, out.contains("Group production has been created in destination system."));
		assertTrue(out, out.contains("Administrator JSMITH has been created in destination system."));
		assertTrue(out, out.endsWith("Migration completed successfully.\n"));
		// the new repository now holds the administrator; the group is updated, not created twice
		assertTrue(run(db, "-preview", 0).contains("Skipping administrator JSMITH. No need for update"));
		assertTrue(run(db, "-migrate", 0).contains("Group production has been updated in destination system."));
	}

	@Test
	public void anAdministratorWithNoEmailAddressIsMigrated() throws Exception
	{
		File db = File.createTempFile("migration", "");
		Connection conn = DriverManager.getConnection("jdbc:h2:file:" + db.getPath() + ";MODE=Oracle", "sysman", "sysman");
		conn.createStatement().execute("RUNSCRIPT FROM 'classpath:/migration/repositories.sql'");
		conn.createStatement().execute("DELETE FROM smp_vdv_smtp_email WHERE user_id = 2");
		conn.close();

		String out = run(db, "-migrate", 0);
		assertTrue(out, out.contains("Administrator JSMITH has been created in destination system."));
	}
}
