package oracle.sysman.util.jdbc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.driver.OracleConnection;
import oracle.jdbc.pool.OracleConnectionCacheImpl;
import oracle.jdbc.pool.OracleConnectionPoolDataSource;

import org.apache.log4j.Category;

/**
 * <P>
 * A Connection cache that implements a pool of JDBC connections. The pool is
 * limited by a maximum size.
 * </P>
 * 
 * <P>
 * ConnectionCache essentially implements a Connection factory such that client
 * code uses it in the following way:
 * </P>
 * 
 * <PRE>
 * ...
 * ConnectionCache cache = new ConnectionCache(service, user, password, maxLimit); // Create and configure 
 * // a connection cache
 * ...
 * Connection conn = cache.getConnection(); // Get a pooled connection
 * // Do something with the connection
 * conn.close(); // return the connection to the connection pool
 * ...
 * </PRE>
 */
public class ConnectionCache implements javax.sql.DataSource,
		ConnectionListenerManager {

	/**
	 * Constant for error code to retry getting Connection
	 */
	private static final int CLOSED_CONNECTION_ERROR_CODE = 17008;

	/**
	 * Stays null after close(), so any later call that delegates to the cache fails with a
	 * NullPointerException.
	 */
	private OracleConnectionCacheImpl m_cache = null;

	static {
		/**
		 * Register the oracle driver
		 */
		try {
			// Loading the driver class registers it with DriverManager; a missing driver is logged
			// only at debug level, so the failure shows up later when a connection is opened.
			Class.forName("oracle.jdbc.driver.OracleDriver");
		} catch (java.lang.ClassNotFoundException e) {
			Category cat = Category.getInstance(ConnectionCache.class.getName());
			if (cat.isDebugEnabled()) {
				cat.debug(e);
			}
		}
	}

	/**
	 * Instance logger with the same category as the static one used during driver registration.
	 */
	Category m_cat = Category.getInstance(ConnectionCache.class
			.getName());

	private ConnectionListenerManager m_listenerManager = null;

	private ConnectionListener m_defaultListener = null;
	
	private String m_name = null;

	/**
	 * Statement cache size.
	 */
	private static final int _sSTATEMENT_CACHE_SIZE = 1;

	/**
	 * A new cache with <i>connectString </i>, <i>user</i>, <i>password </i>,
	 * and <i>maxLimit </i> as specified in the parameters. The default
	 * ConnectionListener, {@link DefaultConnectionListener}will be attached to
	 * the connection cache.
	 * 
	 * @param connectString
	 *            database server hostname:port:SID
	 * @param user 
	 *          the user name
	 * @param password 
	 *          the pass word
	 * @param maxLimit
	 *            the maximum size of the cache; zero for any size
	 * @throws java.sql.SQLException
	 *             in case of failure to create the cache
	 */
	public ConnectionCache(String connectString, String user, String password,
			int maxLimit) throws SQLException {
		this(connectString, user, password, maxLimit,
				new DefaultConnectionListener());
	}

	/**
	 * A new cache with <i>connectString</i>, <i>user</i>, <i>password</i>,
	 * <i>maxLimit</i>, and <i>listener</i> as specified in the parameters.
	 * The thin driver is used.
	 * 
	 * @param a_connectString
	 *            database server hostname:port:SID
	 * @param a_user 
	 *          the user name
	 * @param a_password 
	 *          the pass word
	 * @param a_maxLimit
	 *            the maximum size of the cache; zero for any size
	 * @param a_listener
	 *            the default listener for connection events
	 * @throws java.sql.SQLException
	 *             in case of failure to create the cache
	 */
	public ConnectionCache(String a_connectString, String a_user,
			String a_password, int a_maxLimit, ConnectionListener a_listener)
			throws SQLException {
		this(a_connectString, a_user, a_password, a_maxLimit,
				false,
				a_listener);
	}

	/**
	 * A new cache with <i>connectString</i>, <i>user</i>, <i>password</i>,
	 * <i>maxLimit</i>, <i>useOCIDriver</i>, and <i>listener</i> as specified in
	 * the parameters.
	 * 
	 * @param a_connectString
	 *            database server hostname:port:SID
	 * @param a_user 
	 *          the user name
	 * @param a_password 
	 *          the pass word
	 * @param a_maxLimit
	 *            the maximum size of the cache; zero for any size
	 * @param useOCIDriver
	 *            true to use the OCI driver
	 * @param a_listener
	 *            the default listener for connection events
	 * @throws java.sql.SQLException
	 *             in case of failure to create the cache
	 */
	public ConnectionCache(String a_connectString, String a_user,
			String a_password, int a_maxLimit, boolean useOCIDriver,
			ConnectionListener a_listener) throws SQLException {
		this(a_connectString, a_user, a_password, new Properties(), a_maxLimit,
				useOCIDriver, a_listener);
	}

	public ConnectionCache(String a_connectString, String a_user,
			String a_password, Properties a_props, int a_maxLimit,
			boolean useOCIDriver, ConnectionListener a_listener)
			throws SQLException {

		// The pool data source is fully configured before the cache wraps it, because the cache
		// builds its physical connections from it.
		OracleConnectionPoolDataSource ds = new OracleConnectionPoolDataSource();

		ds.setURL(ConnectionFactory.getJDBCURL(a_connectString, useOCIDriver));
		ds.setUser(a_user);
		ds.setPassword(a_password);
		// The caller's properties are cloned so that adding the private diagnostic property never
		// alters the caller's object; null is treated as empty.
		Properties props = (a_props == null) ? new Properties() : (Properties) a_props
				.clone();
		ConnectionFactory.addPrivateProperties(props);
		ds.setConnectionProperties(props);

		// Error code 17008 is set as a connection error code so that isFatalConnectionError
		// recognizes it and _getConnection cleans the cache up and retries.
		m_cache = new OracleConnectionCacheImpl(ds); // may throw an SQLException
		int[] errCodeOBJ = { CLOSED_CONNECTION_ERROR_CODE };
		m_cache.setConnectionErrorCodes(errCodeOBJ);
		// Zero means no upper bound on the number of cached connections.
		m_cache.setMaxLimit(a_maxLimit);

		// With a null listener no listener manager is created, so removeConnectionListener and
		// processConnectionEvent would fail on a null manager.
		if (a_listener != null) {
			m_defaultListener = a_listener;
			this.addConnectionListener(a_listener);
		}
	}

	/**
	 * Set the name of the connection cache
	 */
	public void setName(String name) {
		this.m_name = name;
	}

	/**
	 * Reports connections that were opened but not closed, when the default
	 * listener is a {@link DefaultConnectionListener}.
	 */
	public void checkLeakedConnections() {
		if (m_defaultListener instanceof DefaultConnectionListener)
			((DefaultConnectionListener) m_defaultListener)
					.checkLeakedConnections();
	}

	/**
	 * Closes this cache after reporting possibly leaked connections. All
	 * cached connections are closed and the cache is released.
	 * 
	 * @throws java.sql.SQLException
	 *             in case of failure to close the cache
	 */
	public void close() throws SQLException {
		// Leaks are reported before the cache is closed, while the opened-connection records still
		// exist.
		checkLeakedConnections();
		m_cache.close(); // may throw an SQLException
		// The cache cannot be reused after this; every delegating method then throws a
		// NullPointerException.
		m_cache = null;
	}// close()

	public void setCacheScheme(int a_cacheScheme) throws SQLException {
		m_cache.setCacheScheme(a_cacheScheme); // may throw an SQLException
	}

	public void setMinLimit(int a_minLimit) throws SQLException {
		m_cache.setMinLimit(a_minLimit); // may throw an SQLException
	}

	public void setStmtCache(int a_stmtCacheSize) throws SQLException {
		m_cache.setMaxStatements(a_stmtCacheSize); // may throw an SQLException
		// Implicit statement caching is enabled together with the size, so setting a size alone is
		// enough to turn caching on.
		m_cache.setImplicitCachingEnabled(true);
	}

	private Connection _getConnection() throws SQLException {
		Connection connection = null;

		try {
			connection = m_cache.getConnection();
			// may throw an SQLException
		} catch (SQLException e) {

			// Only fatal errors get a single retry, made after all cached connections are closed
			// so that stale ones are not handed out again. A second failure propagates to the
			// caller.
			if (m_cache.isFatalConnectionError(e)) {
				// There was a Connection closed error
				// clean up the cache and get another connection
				m_cat
						.warn("Got a fatal exeption when getting a connection; Error code = "
								+ e.getErrorCode()
								+ "; Cleaning up cache and retrying");
				m_cat.warn(e.getMessage(), e);
				m_cache.closeConnections();

				// Then try again
				connection = m_cache.getConnection();
			} else
				throw e;
		}
		return connection;
	}

	private Connection _getConnection(String a_username, String a_password)
			throws SQLException {
		Connection connection = null;

		try {
			connection = m_cache.getConnection(a_username, a_password);
			// may throw an SQLException
		} catch (SQLException e) {
			// Same single retry after closeConnections as the no-argument variant, but for the
			// given user.
			if (m_cache.isFatalConnectionError(e)) {
				// There was a Connection closed error
				// clean up the cache and get another connection

				m_cat
						.warn("Got a fatal exeption when getting a connection; Error code = "
								+ e.getErrorCode()
								+ "; Cleaning up cache and retrying");
				m_cat.warn(e.getMessage(), e);
				m_cache.closeConnections();

				// Then try again
				connection = m_cache.getConnection(a_username, a_password);
			} else
				throw e;
		}

		return connection;
	}

	/**
	 * Returns a connection from the underlying connection cache, wrapped in a
	 * ConnectionWrapper.
	 * 
	 * @throws java.sql.SQLException
	 *             in case of failure to connect to the database
	 */
	public Connection getConnection() throws SQLException {

		//diagnostics
		_printConnectionStat();
		//wrap connections from the cache
		Connection connection = _getConnection(); // may throw an SQLException
		// The cast assumes the cache always returns an OracleConnection; the wrapper gets this
		// cache as its listener manager, so it can fire open and close events.
		return new ConnectionWrapper((OracleConnection) connection, this);
	}// getConnection()

	/**
	 * Returns a connection for the given user from the underlying connection
	 * cache, wrapped in a ConnectionWrapper.
	 * 
	 * @throws java.sql.SQLException
	 *             in case of failure to connect to the database
	 */
	public Connection getConnection(String a_user, String a_password)
			throws SQLException {
		//diagnostics
		_printConnectionStat();

		Connection connection = _getConnection(a_user, a_password); // may throw an SQLException
		return new ConnectionWrapper((OracleConnection) connection, this);
	}// getConnection(String,String)

	public PrintWriter getLogWriter() throws SQLException {
		return m_cache.getLogWriter(); // may throw an SQLException
	}

	public void setLogWriter(PrintWriter a_writer) throws SQLException {
		m_cache.setLogWriter(a_writer); // may throw an SQLException
	}

	public void setLoginTimeout(int a_seconds) throws SQLException {
		m_cache.setLoginTimeout(a_seconds); // may throw an SQLException
	}// setLoginTimeout(int)

	public int getLoginTimeout() throws SQLException {
		return m_cache.getLoginTimeout(); //may throw an SQlException
	}// getLoginTimeout()

	/**
	 * Adds the specified connection listener to receive connection events.
	 */
	public void addConnectionListener(ConnectionListener a_listener) {
		// The manager is created lazily; adding a listener is the only call that creates it.
		if (m_listenerManager == null)
			m_listenerManager = new ConnectionListenerManagerImpl();
		m_listenerManager.addConnectionListener(a_listener);
	}

	/**
	 * Removes the specified connection listener so that it no longer receives
	 * connection events.
	 */
	public void removeConnectionListener(ConnectionListener a_listener) {
		m_listenerManager.removeConnectionListener(a_listener);
	}

	/**
	 * Forwards the given connection event to this object's connection listener
	 * (to fire connection event).
	 */
	public void processConnectionEvent(ConnectionEvent a_event) {
		m_listenerManager.processConnectionEvent(a_event);
	}

	/**
	 * @return the unwrapped Connection
	 * @throws SQLException
	 */
	protected Connection getUnwrappedConnection() throws SQLException {
		// Has the same retry behaviour as getConnection, but skips both the wrapper and the
		// diagnostics.
		return _getConnection();
	}

	/**
	 * Issues the connection statistic in terms of {number of connections
	 * retrieved}/{number of connections in cache}. The statistic is logged at
	 * debug level; no output otherwise.
	 * 
	 */
	protected final void _printConnectionStat() {
		String msg = "";

		if (m_cat.isDebugEnabled()) {
			String id = m_name;
			if (id == null) {
				id = this.toString();
			} else {
				// Appending the identity hash code tells apart caches that share the same name,
				// for example "main@1a2b3c".
				id += '@' + Integer.toHexString(this.hashCode());
			}

			msg = id + " connections retrieved/cached:  " + m_cache.getActiveSize() + "/"
					+ m_cache.getCacheSize();
			m_cat.debug(msg);
		}
	}

	/**
	 * Sets the time-to-live for inactive connections
	 * 
	 * @see oracle.jdbc.pool.OracleConnectionCacheImpl#setCacheInactivityTimeout
	 */
	public void setCacheInactivityTimeout(long a_timeout_delta) throws SQLException {
		m_cache.setCacheInactivityTimeout(a_timeout_delta);
	}

	/**
	 * Sets the interval at which the cache's timeout thread wakes up
	 * 
	 * @see oracle.jdbc.pool.OracleConnectionCacheImpl#setThreadWakeUpInterval
	 */
	public void setThreadWakeUpInterval(long a_period) throws SQLException {
		m_cache.setThreadWakeUpInterval(a_period);
	}

	/**
	 * The cache logs through log4j, not java.util.logging.
	 */
	public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
		throw new java.sql.SQLFeatureNotSupportedException("ConnectionCache logs through log4j");
	}

	public <T> T unwrap(Class<T> a_iface) throws SQLException {
		if (a_iface.isInstance(this))
			return a_iface.cast(this);
		throw new SQLException("ConnectionCache does not wrap a " + a_iface.getName());
	}

	public boolean isWrapperFor(Class<?> a_iface) {
		return a_iface.isInstance(this);
	}

}//ConnectionCache
