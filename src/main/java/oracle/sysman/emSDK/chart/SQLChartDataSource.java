package oracle.sysman.emSDK.chart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

// -------------------------------------------------------------------------------
//    NAME
//      SQLChartDataSource.java
//    DESCRIPTION
//      A reusable SQL-fed Chart Data Source.  This may be used for building
//      SQL-driven charts.
// -------------------------------------------------------------------------------

public class SQLChartDataSource extends ChartDataSource
{

	// -------------------------------------------------------------------------------
	//   CLASS Instance Variables
	// -------------------------------------------------------------------------------
	private static final Category s_log =
		Category.getInstance(SQLChartDataSource.class);
	/**
	 * Set only by the constructor; when present it is read instead of executing a statement, and
	 * it is closed after the first fetch.
	 */
	private ResultSet m_resultSet;	// supplied ResultSet, if any
	/**
	 * Reassigned by executeQuery when an EmChartPreparedStatement is present, so after a fetch it
	 * holds the statement prepared on that fetch's connection.
	 */
	private PreparedStatement m_preparedStatement;
	private EmChartPreparedStatement m_chartPreparedStatement;

	// -------------------------------------------------------------------------------
	//   CLASS Constructor(s)
	// -------------------------------------------------------------------------------
	// Allow each SQL-based Chart to have its own connection.
	public SQLChartDataSource(SQLChartTarget t, Object ps, ResultSet resultSet)
	{
		super();
		setTarget(t);
		if (ps!=null) {
			// An object of any other type is silently ignored, leaving both statement fields null.
			if (ps instanceof PreparedStatement) {
				// If we had a PreparedStatement then save it
				m_preparedStatement = (PreparedStatement)ps;
			} else if (ps instanceof EmChartPreparedStatement) {
				// If we had an EmChartPreparedStatement then save it
				m_chartPreparedStatement = (EmChartPreparedStatement)ps;
			}
		}
		m_resultSet = resultSet;
	}

	// -------------------------------------------------------------------------------
	//   CLASS Protected Methods -- Override from Chart Data Source
	// -------------------------------------------------------------------------------

	/**
	 * Returns a Vector of ChartDataByKey (either cached or freshly fetched).
	 * For fetches, either reads the supplied ResultSet or executes the prepared
	 * statement against a database.
	 * @param reload	If true, forces reloaded data and discards cached
	 * data stored in the Data Source.
	 */
	protected synchronized Vector getData(boolean reload, ServletContext ctx, HttpServletRequest request) throws Exception
	{
		// Runs under the instance lock, so concurrent requests on one data source fetch and cache
		// one at a time.
		if (s_log.isDebugEnabled())
			s_log.debug("SQLChartDataSource.getData");

		// If reloading data is not forced by caller and data has already been cached, then return the cached data
		if (!reload && getCachedData()!=null)
			return getCachedData();

		// If we have neither a ResultSet, nor a PreparedStatement, then we are not able to provide any data
		if (m_resultSet==null && m_preparedStatement==null && m_chartPreparedStatement==null) {
			// Returning null here leaves any previously cached data untouched.
			s_log.error("WARNING! no data attributes provided to SQLChartDataSource; chart will be empty.");
			return null;
		}
		// Otherwise we are permitted to obtain data either from the ResultSet, or by having a PreparedStatement execute its query
		Connection conn = null;
		ResultSet rs = null;
		// The finally block closes the connection, statement and result set even when the fetch
		// throws, so nothing here is reusable after a failed fetch.
		try {
			// Ok, do we have a ResultSet to give us the data, or are we to execute a PreparedStatement to get a ResultSet?
			if (m_resultSet==null) {
				// If we do not have a ResultSet, then we need an SQL Connection to feed our ResultSet
				conn = getConnection(ctx, request);
				// Execute the prepared statement to fill our ResultSet
				rs = executeQuery(conn);
			} else {
				// We will use the given ResultSet to provide our data
				rs = m_resultSet;
			}

			// Ok, lets map the ResultSet to a vector and cache it
			setCachedData(getData(rs));
		} finally {
			// If we do not have a PreparedStatement, then maybe we can get the Statement in a backwards manner from the ResultSet
			Statement stmt = m_preparedStatement;
			// A supplied ResultSet is closed with its owning statement after the first read, so a
			// later reload with it would read a closed set.
			if (stmt==null && m_resultSet!=null) {
				// The ResultSet was supplied without its statement, so the statement is recovered
				// from it so it can be closed too.
				stmt = m_resultSet.getStatement();
			}
			// Close the Connection, Statement and ResultSet
			JDBCUtil.close(conn, stmt, rs);
		}

		// Return the results to the caller
		return getCachedData();
	}

	/**
	 * Obtains a connection either from the ConnectionService or from the SQL target
	 */
	private Connection getConnection(ServletContext ctx, HttpServletRequest request) throws Exception
	{
		// The ConnectionService is used only for EmChartPreparedStatement sources; a plain
		// PreparedStatement is already bound to the target's connection.
		Connection conn = null;
		if (m_chartPreparedStatement!=null) {
			ConnectionService cs =
				(ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
			conn = cs.getConnection(request);
			// A null connection is logged here but still returned, so the failure surfaces when
			// the statement is prepared on it.
			if (conn==null) {
				s_log.error("ERROR! unable to obtain a repository connection to obtain chart data.  Chart will be empty.");
			}
		} else {
			// Obtain an SQLConnection to use for executing the query statement to fill our ResultSet
			conn = ((SQLChartTarget)getTarget()).getSQLConnection();
		}
		return conn;
	}


	/**
	 * Place the results of the SQL statement (ResultSet) into a Chart Data structure of Vector.
	 * It is assumed that this Vector will be returned to the caller from the getData method
	 * above.
	 * <p>
	 * This method populates the Chart Keyspace from the supplied JDBC ResultSet using
	 * the Column Names Table.
	 * <p>
	 * This method returns a Vector of ChartDataByKey objects having the following relationships:<br>
	 * <ol>
	 *   <li> Vector : 1-to-M : CharDataByKey
	 *   <li> ChartDataByKey : 1-to-1 : Row Key (String)
	 *   <li> ChartDataByKey : 1-to-M : ChartTimeRow
	 *   <li> ChartTimeRow : 1-to-1 : Date at which this data set was collected
	 *   <li> ChartTimeRow : 1-to-M : Data (Object)
	 * </ol>
	 */
	public Vector getData(ResultSet rs) throws Exception
	{
		// The data structure to return
		Vector thisKeySpace = new Vector();

		// Re-initialize the calculated first date and last date
		setFirstDate(null);
		// Dates are recomputed on every fetch, so stale bounds from earlier data never widen the
		// time axis.
		setLastDate(null);

		// If no key column is defined, we need to manufacture the key
		boolean manufacturingKeyFlag = false;
		// Without a key, time series rows all share the key "" and other rows are keyed by row
		// number.
		if (getKey()==null) {
			manufacturingKeyFlag = true;
		}

		// An empty ResultSet
		if (rs==null)
			return null;

		// For each row in the result set
		int exprIndex = -1;
		// Each row gets a new ChartDataByKey or reuses one with the same key; for non-time-series
		// data a reused key keeps only its last row's data.
		while (rs.next()) {
			// Make an index counter to approximate the current ResultSet row number
			exprIndex++;
			// Our time row and our key must be defined here
			ChartTimeRow timeRow = null;
			ChartDataByKey dataByKey = null;
			// Obtain source object's key (using either key, or using a generated key) so that we can obtain a ChartDataByKey
			if (manufacturingKeyFlag) {
				// Hard-code no Key info for time series; grouping will be performed by the caller
				if (isTimeSeries())
					dataByKey = getDataForKey("", thisKeySpace);
				// Other charts without a key column are keyed by their row number
				else
					dataByKey = getDataForKey(Integer.toString(exprIndex), thisKeySpace);
			} else {
				// Extract the row's key from the key column
				dataByKey = getDataForKey(rs.getString(getKey().getSourceColumnIndex()+1), thisKeySpace);
			}
			// getKey returns a zero-based source index while JDBC columns are one-based, hence the
			// +1 on every column read.
			if (s_log.isDebugEnabled())
				s_log.debug("  * key = "+dataByKey.getKey());

			// If time series is set, always will have a timestamp
			if (isTimeSeries()) {
				// Timestamp (or date) value for this row
				Date rowDate = rs.getTimestamp(getTimeSeriesColumn().getSourceColumnIndex()+1);
				// Store this row's timestamp and the global (all rows) low and high value
				if (getFirstDate()==null || rowDate.before(getFirstDate()))
					setFirstDate(rowDate);
				// Start and end of the time axis span all rows, e.g. rows at 10:00, 09:00 and
				// 11:00 give 09:00 to 11:00.
				if (getLastDate()==null || rowDate.after(getLastDate()))
					setLastDate(rowDate);
				timeRow = new ChartTimeRow(rowDate);
			}

			// The data array is indexed by chart column index, not by source column, so sizes
			// follow the column table.
			Object[] data = new Object[getColumnTable().size()];
			// The min and max arrays are allocated only if some column shows min/max, so they stay
			// null otherwise.
			Object[] minValues = null, maxValues = null;
			// Based on Column Names and Indices, extract those columns selected by the ResultSet
			Enumeration e = getColumnTable().elements();
			while (e.hasMoreElements()) {
				ChartColumn col = (ChartColumn)e.nextElement();
				// Values are read as strings whatever their SQL type, and each one is offered to
				// setYAxisValue.
				data[col.getChartColumnIndex()] = rs.getString(col.getSourceColumnIndex()+1);
				setYAxisValue((String)data[col.getChartColumnIndex()]);
				if (col.showMinMax()) {
					if (minValues==null) {
						minValues = new Object[getColumnTable().size()];
						maxValues = new Object[getColumnTable().size()];
					}
					minValues[col.getChartColumnIndex()] = rs.getString(col.getMinColIndex()+1);
					maxValues[col.getChartColumnIndex()] = rs.getString(col.getMaxColIndex()+1);
				}
			}
			// Time series data is added as a time row; otherwise the data is set directly
			if (isTimeSeries()) {
				// A null timeRow cannot reach this line, because it is built whenever the series
				// is a time series.
				timeRow.setData(data, minValues, maxValues);
				dataByKey.addTimeRow(timeRow);
			} else {
				// Setting a scalar value
				dataByKey.setData(data);
			}
		}

		// Set the cached data to prevent future re-querying of this
		// same data source if the callers wishes to be efficient
		setCachedData(thisKeySpace);

		// Return the Vector of ChartDataByKey to the caller
		// Others will use this thisKeySpace to stuff their
		// stream with ChartTimeRows and data.
		return thisKeySpace;
	}

	/**
	 * Executes the prepared statement, first preparing it from the EmChartPreparedStatement if there is one.
	 */
	private ResultSet executeQuery(Connection conn) throws Exception
	{
		// The chart statement is prepared on the connection obtained for this call, replacing any
		// statement from a previous fetch.
		if (m_chartPreparedStatement!=null) {
			m_preparedStatement = m_chartPreparedStatement.prepareStatement(conn);
		}
		// When a connection comes from the target, m_preparedStatement must be non-null here; the
		// guard in getData ensures one source exists.
		return m_preparedStatement.executeQuery();
	}

} // end of oracle.sysman.emSDK.chart.SQLChartDataSource
