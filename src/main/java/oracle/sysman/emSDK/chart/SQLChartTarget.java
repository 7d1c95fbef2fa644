package oracle.sysman.emSDK.chart;

import java.sql.Connection;

// -------------------------------------------------------------------------------
//    NAME
//      SQLChartTarget.java
//    DESCRIPTION
//      A Specific SQL-version of the General Chart Target for SQL-driven
//	    Chart delivery.  This encapsulates the concept of a target.
// -------------------------------------------------------------------------------

/**
 * Represents an SQL-based target for chart data.
 * This wraps the JDBC connection used to fetch the data.
 */
public class SQLChartTarget extends ChartTarget
{

	// -------------------------------------------------------------------------------
	//   CLASS Instance Variables
	// -------------------------------------------------------------------------------
	private String m_credentials[];
	/**
	 * Owned by this target: dropConnection closes it.
	 */
	private Connection	m_connection;

	// -------------------------------------------------------------------------------
	//   CLASS Constructors
	// -------------------------------------------------------------------------------

	/**
	 * Constructs a Chart Target for use in a <B>SQL</B> connection
     */
	public SQLChartTarget(Connection conn)
	{
		// The target has no name and a fixed type string.
		super(null, "oracle_database");
		setSQLConnection(conn);
	}

	// -------------------------------------------------------------------------------
	//   CLASS Override Connection methods
	// -------------------------------------------------------------------------------

	public void getConnection() throws Exception
	{
		// Mark the target as connected
		setConnected(true);
	}

	/**
	 * Replacing the connection does not close the old one.
	 */
	public void setSQLConnection(java.sql.Connection conn)
	{
		m_connection = conn;
		// Marks the target connected even if conn is null.
		setConnected(true);
	}

	// Simple get connection and drop connection for target object
	public Connection getSQLConnection() throws Exception
	{
		// Only sets the connected flag; no new connection is opened.
		getConnection();
		return m_connection;
	}

	/**
	 * The connected check avoids closing twice, but a null connection set earlier would throw
	 * here.
	 */
	public void dropConnection() throws Exception
	{
		// The flag is cleared before closing, so a failed close still leaves the target marked
		// disconnected.
		if (isConnected()) {
			// Mark the target so that it knows there is no connection
			setConnected(false);

			// Close the SQLConnection
			m_connection.close();
		}
	}

} // end of oracle.sysman.emSDK.chart.SQLChartTarget
