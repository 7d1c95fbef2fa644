package oracle.sysman.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Helper class that creates JDBC connections through the shared
 * {@link ConnectionFactory}.
 */
public class ConnectionHelper {

	/**
	 * Returns a connection to the database with user privileges
	 * @param dburl      The Database URL
	 * @param jdbcProps  Properties File with name , password , role
	 * @return  Connection to the Database.
	 * @throws SQLException
	 */
	static public Connection getConnection(String dburl, Properties jdbcProps)
			throws SQLException {
		// Every connection made through this helper shares the singleton factory's listeners and
		// leak tracking.
		return ConnectionFactory.getSharedFactory()
				.createConnection(dburl, jdbcProps);
	}

	/**
	 * Returns a connection to the database with user privileges
	 * @param dburl		The Database URL
	 * @param username
	 * @param password
	 * @return  Connection to the Database.
	 * @throws SQLException
	 */
	static public Connection getConnection(String dburl, String username,
			String password) throws SQLException {
		// A null role adds no internal_logon property, which gives a normal logon.
		return getConnection(dburl, username, password, null);
	}

	/**
	 * Returns a connection to the database with user privileges
	 * @param dburl   The Database URL
	 * @param username
	 * @param password
	 * @param role
	 * @return  Connection to the Database.
	 * @throws SQLException
	 */
	public static Connection getConnection(String dburl, String username,
			String password, String role) throws SQLException {
		return getConnection(dburl, ConnectionFactory
				.createConnectionProperties(username, password, role));
	}
}// ConnectionHelper
