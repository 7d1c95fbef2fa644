package oracle.sysman.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A repository connection of the console.
 */
public interface EMConnection extends Connection
{
	/** A metric value that leaves the metric as it is. */
	public static final String E2E_METRIC_NOCHANGE = "\u0000NOCHANGE";

	/**
	 * Sets the end-to-end metrics of the session: module, client
	 * identifier, action and execution context id, in that order.
	 */
	public void setE2EMetrics(String[] metrics);

	/**
	 * True when the database user holds the system privileges the console
	 * needs (SELECT ANY DICTIONARY, directly or through a role).
	 */
	public boolean checkUserSysPrivs(String userName) throws SQLException;
}
