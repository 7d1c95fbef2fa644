// Stand-in for the database driver's connection interface: a java.sql.Connection with the
// driver's additions that the code calls (see oracle.jdbc.driver.H2Bridge).
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface OracleConnection extends Connection
{
	/** The physical connection under this (possibly cached, logical) one. */
	Connection _getPC();

	int getDefaultRowPrefetch();

	void setDefaultRowPrefetch(int rows) throws SQLException;
}
