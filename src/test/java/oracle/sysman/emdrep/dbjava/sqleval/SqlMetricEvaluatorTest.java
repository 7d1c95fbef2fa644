package oracle.sysman.emdrep.dbjava.sqleval;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

public class SqlMetricEvaluatorTest implements SqlProblemConstants
{
	@Test
	public void theCollectedSqlOfEachDatabaseIsEvaluatedDownToItsPlanSteps() throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", File.createTempFile("sqleval", "").getPath());
		Class.forName("oracle.jdbc.OracleDriver");
		Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "sysman", "sysman");
		RepositorySchema.create(conn);
		// two databases' statements: a full scan of 30 MB and 3 MB of sharable memory; a parse each execution
		for (String s : new String(Files.readAllBytes(Paths.get("src/test/resources/sqleval/collected.sql"))).split(";\\s*\n"))
			if (s.trim().length() > 0)
				conn.createStatement().execute(s);
		conn.commit();

		SqlMetricEvaluator.main(new String[] { "sysman", "sysman", "localhost", "1521", "emrep" });

		List found = new ArrayList();
		ResultSet rs = conn.createStatement().executeQuery("SELECT t.target_name, e.reason_code FROM mgmt_sql_evaluation e, mgmt_targets t"
			+ " WHERE t.target_guid = e.target_guid ORDER BY 1, 2");
		while (rs.next())
			found.add(rs.getString(1) + " " + rs.getInt(2));
		assertEquals(Arrays.asList(new Object[] { "db1 " + SHARABLE_MEM_TOO_HIGH, "db1 " + LARGE_TABLE_SCANS, "db2 " + PARSE_RATE_TOO_HIGH }), found);
		rs = conn.createStatement().executeQuery("SELECT id, attribute FROM mgmt_planproblem_factors");
		rs.next();
		assertEquals("1 bytes", rs.getInt(1) + " " + rs.getString(2));   // the plan's full scan step
		conn.close();
	}

	@Test
	public void aDatabaseWithNoProblemsIsRecordedAsEvaluated() throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", File.createTempFile("sqleval", "").getPath());
		Class.forName("oracle.jdbc.OracleDriver");
		Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "sysman", "sysman");
		RepositorySchema.create(conn);
		conn.createStatement().execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('0D'), 'db3', 'oracle_database')");
		conn.createStatement().execute("INSERT INTO mgmt_target_properties (target_guid, property_name, property_value) VALUES (HEXTORAW('0D'), 'MCSpInst', '1')");
		conn.createStatement().execute("INSERT INTO mgmt_sql_summary (target_guid, collection_timestamp, snap_id, address, hash_value, piece, sql_text,"
			+ " plan_hash_value, sharable_mem, executions, parse_calls, version_count, disk_reads, buffer_gets, rows_processed, sorts) VALUES"
			+ " (HEXTORAW('0D'), TIMESTAMP '2026-12-12 10:00:00', 5, HEXTORAW('C3'), 44, 0, 'SELECT 1 FROM dual', 97, 1024, 10, 1, 1, 5, 90, 10, 0)");
		conn.commit();

		SqlMetricEvaluator.main(new String[] { "sysman", "sysman", "localhost", "1521", "emrep" });

		ResultSet rs = conn.createStatement().executeQuery("SELECT reason_code, RAWTOHEX(address) FROM mgmt_sql_evaluation");
		rs.next();
		assertEquals("-1 00", rs.getInt(1) + " " + rs.getString(2));
		conn.close();
	}
}
