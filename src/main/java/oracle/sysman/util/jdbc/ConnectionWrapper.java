package oracle.sysman.util.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleStatement;

import org.apache.log4j.Category;

/**
 * Wraps a physical connection: tells the listener manager when it is opened
 * and when it is being closed, wraps its statements so that their SQL can
 * be kept in the SQL history (system property
 * oracle.sysman.util.jdbc.sqlHistory=true; written to sql_history.txt), and
 * closes the statements and result sets still open when it is closed. Every
 * other call is handed on to the wrapped connection.
 */
public class ConnectionWrapper implements OracleConnection, EMConnection
{
	/** System property that turns the SQL history on. */
	public static final String SQL_HISTORY_PROPERTY = "oracle.sysman.util.jdbc.sqlHistory";

	private static final String[] CLIENT_INFO_NAMES =
		{ "OCSID.MODULE", "OCSID.CLIENTID", "OCSID.ACTION", "OCSID.ECID" };

	private static final HashMap s_sqlHistory = new HashMap();

	private static Category s_cat = Category.getInstance(ConnectionWrapper.class.getName());

	protected OracleConnection m_conn;
	private ConnectionListenerManager m_listenerManager;
	private Vector m_statements = new Vector();
	private Vector m_resultSets = new Vector();
	private String[] m_e2eMetrics = new String[4];
	private String m_service = null;
	private boolean m_isThick = false;
	private String m_url = null;
	private Properties m_jdbcProperties = null;

	public ConnectionWrapper(OracleConnection a_conn, ConnectionListenerManager a_listenerManager)
	{
		m_conn = a_conn;
		m_listenerManager = a_listenerManager;
		if (m_listenerManager != null)
			m_listenerManager.processConnectionEvent(
				new ConnectionEvent(this, ConnectionEvent.CONNECTION_OPENED));
	}

	/** The wrapped connection. */
	public OracleConnection getUnwrappedConnection()
	{
		return m_conn;
	}

	public void setService(String a_service)
	{
		m_service = a_service;
	}

	public void setIsThick(boolean a_isThick)
	{
		m_isThick = a_isThick;
	}

	public void setUrl(String a_url)
	{
		m_url = a_url;
	}

	public void setJdbcProperties(Properties a_props)
	{
		m_jdbcProperties = a_props;
	}

	/* ---- statement and result set book keeping ---- */

	void statementCreated(StatementWrapper a_stmt)
	{
		m_statements.addElement(a_stmt);
	}

	void statementClosing(StatementWrapper a_stmt)
	{
		m_statements.removeElement(a_stmt);
	}

	void resultSetCreated(ResultSetWrapper a_rs)
	{
		m_resultSets.addElement(a_rs);
	}

	void resultSetClosing(ResultSetWrapper a_rs)
	{
		m_resultSets.removeElement(a_rs);
	}

	public boolean isSqlHistoryEnabled()
	{
		return Boolean.getBoolean(SQL_HISTORY_PROPERTY);
	}

	void saveStatementInfo(String a_sql, long a_start, long a_duration)
	{
		saveStatementInfo(a_sql, a_start, a_duration, null);
	}

	/**
	 * Adds an execution of the SQL to the history (when it is on).
	 */
	void saveStatementInfo(String a_sql, long a_start, long a_duration, HashMap a_bindVars)
	{
		if (!isSqlHistoryEnabled() || a_sql == null)
			return;
		synchronized (s_sqlHistory)
		{
			StatementInfo info = (StatementInfo)s_sqlHistory.get(a_sql);
			if (info == null)
				s_sqlHistory.put(a_sql, new StatementInfo(a_sql, a_start, a_duration, m_url,
					(a_bindVars == null) ? null : (HashMap)a_bindVars.clone()));
			else
				info.update(a_start, a_duration, m_url);
		}
	}

	/* ---- EMConnection ---- */

	public void setE2EMetrics(String[] a_metrics)
	{
		for (int i = 0; i < a_metrics.length && i < m_e2eMetrics.length; i++)
		{
			if (E2E_METRIC_NOCHANGE.equals(a_metrics[i]))
				continue;
			m_e2eMetrics[i] = a_metrics[i];
			try
			{
				m_conn.setClientInfo(CLIENT_INFO_NAMES[i], a_metrics[i]);
			}
			catch (SQLException e)
			{
				if (s_cat.isDebugEnabled())
					s_cat.debug(e);
			}
		}
	}

	public boolean checkUserSysPrivs(String a_userName) throws SQLException
	{
		PreparedStatement stmt = m_conn.prepareStatement(
			"SELECT count(grantee) FROM sys.dba_sys_privs WHERE " +
			"(grantee IN (SELECT granted_role FROM sys.dba_role_privs WHERE grantee=?) OR grantee=?) " +
			"AND privilege='SELECT ANY DICTIONARY'");
		ResultSet rs = null;
		try
		{
			stmt.setString(1, a_userName.toUpperCase());
			stmt.setString(2, a_userName.toUpperCase());
			rs = stmt.executeQuery();
			return rs.next() && rs.getInt(1) > 0;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	/* ---- statements ---- */

	private Statement wrap(Statement a_stmt)
	{
		return (a_stmt instanceof OracleStatement) ?
			new StatementWrapper(this, (OracleStatement)a_stmt) : a_stmt;
	}

	private PreparedStatement wrap(PreparedStatement a_stmt, String a_sql)
	{
		return (a_stmt instanceof OraclePreparedStatement) ?
			new PreparedStatementWrapper(this, (OraclePreparedStatement)a_stmt, a_sql) : a_stmt;
	}

	public Statement createStatement() throws SQLException
	{
		return wrap(m_conn.createStatement());
	}

	public Statement createStatement(int a_type, int a_concurrency) throws SQLException
	{
		return wrap(m_conn.createStatement(a_type, a_concurrency));
	}

	public Statement createStatement(int a_type, int a_concurrency, int a_holdability)
		throws SQLException
	{
		return wrap(m_conn.createStatement(a_type, a_concurrency, a_holdability));
	}

	public PreparedStatement prepareStatement(String a_sql) throws SQLException
	{
		return wrap(m_conn.prepareStatement(a_sql), a_sql);
	}

	public PreparedStatement prepareStatement(String a_sql, int a_type, int a_concurrency)
		throws SQLException
	{
		return wrap(m_conn.prepareStatement(a_sql, a_type, a_concurrency), a_sql);
	}

	public PreparedStatement prepareStatement(String a_sql, int a_type, int a_concurrency,
		int a_holdability) throws SQLException
	{
		return wrap(m_conn.prepareStatement(a_sql, a_type, a_concurrency, a_holdability), a_sql);
	}

	public PreparedStatement prepareStatement(String a_sql, int a_autoGeneratedKeys)
		throws SQLException
	{
		return wrap(m_conn.prepareStatement(a_sql, a_autoGeneratedKeys), a_sql);
	}

	public PreparedStatement prepareStatement(String a_sql, int[] a_columnIndexes)
		throws SQLException
	{
		return wrap(m_conn.prepareStatement(a_sql, a_columnIndexes), a_sql);
	}

	public PreparedStatement prepareStatement(String a_sql, String[] a_columnNames)
		throws SQLException
	{
		return wrap(m_conn.prepareStatement(a_sql, a_columnNames), a_sql);
	}

	public CallableStatement prepareCall(String a_sql) throws SQLException
	{
		return m_conn.prepareCall(a_sql);
	}

	public CallableStatement prepareCall(String a_sql, int a_type, int a_concurrency)
		throws SQLException
	{
		return m_conn.prepareCall(a_sql, a_type, a_concurrency);
	}

	public CallableStatement prepareCall(String a_sql, int a_type, int a_concurrency,
		int a_holdability) throws SQLException
	{
		return m_conn.prepareCall(a_sql, a_type, a_concurrency, a_holdability);
	}

	/* ---- closing ---- */

	/**
	 * Tells the listeners, closes the result sets and statements still
	 * open, then the connection.
	 */
	public void close() throws SQLException
	{
		if (m_conn.isClosed())
			return;
		if (m_listenerManager != null)
			m_listenerManager.processConnectionEvent(
				new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSING));
		Object[] open = m_resultSets.toArray();
		for (int i = 0; i < open.length; i++)
		{
			try { ((ResultSetWrapper)open[i]).close(); } catch (SQLException e) { }
		}
		open = m_statements.toArray();
		for (int i = 0; i < open.length; i++)
		{
			try { ((StatementWrapper)open[i]).close(); } catch (SQLException e) { }
		}
		if (isSqlHistoryEnabled())
			StatementInfo.flushSqlHashMap(s_sqlHistory);
		m_conn.close();
	}

	/* ---- handed on to the wrapped connection ---- */

	public Connection _getPC() { return m_conn._getPC(); }
	public int getDefaultRowPrefetch() { return m_conn.getDefaultRowPrefetch(); }
	public void setDefaultRowPrefetch(int a_rows) throws SQLException { m_conn.setDefaultRowPrefetch(a_rows); }

	public String nativeSQL(String a_sql) throws SQLException { return m_conn.nativeSQL(a_sql); }
	public void setAutoCommit(boolean a_autoCommit) throws SQLException { m_conn.setAutoCommit(a_autoCommit); }
	public boolean getAutoCommit() throws SQLException { return m_conn.getAutoCommit(); }
	public void commit() throws SQLException { m_conn.commit(); }
	public void rollback() throws SQLException { m_conn.rollback(); }
	public boolean isClosed() throws SQLException { return m_conn.isClosed(); }
	public DatabaseMetaData getMetaData() throws SQLException { return m_conn.getMetaData(); }
	public void setReadOnly(boolean a_readOnly) throws SQLException { m_conn.setReadOnly(a_readOnly); }
	public boolean isReadOnly() throws SQLException { return m_conn.isReadOnly(); }
	public void setCatalog(String a_catalog) throws SQLException { m_conn.setCatalog(a_catalog); }
	public String getCatalog() throws SQLException { return m_conn.getCatalog(); }
	public void setTransactionIsolation(int a_level) throws SQLException { m_conn.setTransactionIsolation(a_level); }
	public int getTransactionIsolation() throws SQLException { return m_conn.getTransactionIsolation(); }
	public SQLWarning getWarnings() throws SQLException { return m_conn.getWarnings(); }
	public void clearWarnings() throws SQLException { m_conn.clearWarnings(); }
	public Map<String, Class<?>> getTypeMap() throws SQLException { return m_conn.getTypeMap(); }
	public void setTypeMap(Map<String, Class<?>> a_map) throws SQLException { m_conn.setTypeMap(a_map); }
	public void setHoldability(int a_holdability) throws SQLException { m_conn.setHoldability(a_holdability); }
	public int getHoldability() throws SQLException { return m_conn.getHoldability(); }
	public Savepoint setSavepoint() throws SQLException { return m_conn.setSavepoint(); }
	public Savepoint setSavepoint(String a_name) throws SQLException { return m_conn.setSavepoint(a_name); }
	public void rollback(Savepoint a_savepoint) throws SQLException { m_conn.rollback(a_savepoint); }
	public void releaseSavepoint(Savepoint a_savepoint) throws SQLException { m_conn.releaseSavepoint(a_savepoint); }
	public Clob createClob() throws SQLException { return m_conn.createClob(); }
	public Blob createBlob() throws SQLException { return m_conn.createBlob(); }
	public NClob createNClob() throws SQLException { return m_conn.createNClob(); }
	public SQLXML createSQLXML() throws SQLException { return m_conn.createSQLXML(); }
	public boolean isValid(int a_timeout) throws SQLException { return m_conn.isValid(a_timeout); }
	public void setClientInfo(String a_name, String a_value) throws SQLClientInfoException { m_conn.setClientInfo(a_name, a_value); }
	public void setClientInfo(Properties a_props) throws SQLClientInfoException { m_conn.setClientInfo(a_props); }
	public String getClientInfo(String a_name) throws SQLException { return m_conn.getClientInfo(a_name); }
	public Properties getClientInfo() throws SQLException { return m_conn.getClientInfo(); }
	public Array createArrayOf(String a_type, Object[] a_elements) throws SQLException { return m_conn.createArrayOf(a_type, a_elements); }
	public Struct createStruct(String a_type, Object[] a_attributes) throws SQLException { return m_conn.createStruct(a_type, a_attributes); }
	public void setSchema(String a_schema) throws SQLException { m_conn.setSchema(a_schema); }
	public String getSchema() throws SQLException { return m_conn.getSchema(); }
	public void abort(Executor a_executor) throws SQLException { m_conn.abort(a_executor); }
	public void setNetworkTimeout(Executor a_executor, int a_millis) throws SQLException { m_conn.setNetworkTimeout(a_executor, a_millis); }
	public int getNetworkTimeout() throws SQLException { return m_conn.getNetworkTimeout(); }

	public <T> T unwrap(Class<T> a_iface) throws SQLException
	{
		return a_iface.isInstance(this) ? a_iface.cast(this) : m_conn.unwrap(a_iface);
	}

	public boolean isWrapperFor(Class<?> a_iface) throws SQLException
	{
		return a_iface.isInstance(this) || m_conn.isWrapperFor(a_iface);
	}
}
