package oracle.sysman.util.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Array binds through the repository connection (the embedded stand-in database). */
public class JDBCUtilTest
{
	@Rule
	public TemporaryFolder m_dir = new TemporaryFolder();
	private Connection m_conn;

	@Before
	public void connect() throws Exception
	{
		System.setProperty("oracle.sysman.repository.file", m_dir.getRoot() + "/repository");
		Class.forName("oracle.jdbc.driver.OracleDriver");
		m_conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "sysman", "sysman");
		Statement s = m_conn.createStatement();
		s.execute("CREATE DOMAIN SMP_EMD_STRING_ARRAY AS VARCHAR(256) ARRAY");
		s.execute("CREATE TABLE NAMES (ID NUMBER, NAMES SMP_EMD_STRING_ARRAY)");
	}

	@After
	public void close()
	{
		JDBCUtil.close(m_conn);
	}

	@Test
	public void arraysAndNullArraysBindAndReadBack() throws SQLException
	{
		OraclePreparedStatement ps = (OraclePreparedStatement) m_conn.prepareStatement("INSERT INTO NAMES VALUES (?, ?)");
		ps.setInt(1, 1);
		JDBCUtil.setArray(m_conn, ps, 2, "SMP_EMD_STRING_ARRAY", new String[] { "host1", "db1" });
		ps.executeUpdate();
		ps.setInt(1, 2);
		JDBCUtil.setArray(m_conn, ps, 2, "SMP_EMD_STRING_ARRAY", null);
		ps.executeUpdate();
		JDBCUtil.close(ps);

		OracleResultSet rs = (OracleResultSet) m_conn.createStatement().executeQuery("SELECT NAMES FROM NAMES ORDER BY ID");
		assertTrue(rs.next());
		assertArrayEquals(new Object[] { "host1", "db1" }, (Object[]) rs.getARRAY(1).getArray());
		assertTrue(rs.next());
		assertNull(rs.getARRAY(1));
		assertFalse(rs.next());
		JDBCUtil.close(rs);
	}

	@Test(expected = SQLException.class)
	public void unknownTypeNameFails() throws SQLException
	{
		JDBCUtil.getArray(m_conn, "NO_SUCH_TYPE", new Object[] { "x" });
	}
}
