// Stand-in for the database driver's connection cache: keeps closed connections for reuse, up
// to the max limit (0: no limit); beyond it, connections are opened as asked and closed when
// given back. Connections are opened when asked for, never ahead; the embedded database keeps
// no statement cache.
package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;

import oracle.jdbc.driver.H2Bridge;

public class OracleConnectionCacheImpl
{
	private final OracleDataSource m_ds;
	private final LinkedList m_idle = new LinkedList();   // of Object[] { Connection, Long given back at }
	private int m_active, m_maxLimit, m_loginTimeout;
	private long m_inactivityTimeout;                      // seconds, 0: none
	private int[] m_errorCodes = new int[0];
	private PrintWriter m_log;
	private boolean m_closed;

	public OracleConnectionCacheImpl(OracleConnectionPoolDataSource ds) throws SQLException
	{
		m_ds = ds;
	}

	public synchronized Connection getConnection() throws SQLException
	{
		if (m_closed)
			throw new SQLException("Connection cache is closed");
		long now = System.currentTimeMillis();
		for (Iterator i = m_idle.iterator(); i.hasNext();)
		{
			Object[] e = (Object[]) i.next();
			if (m_inactivityTimeout > 0 && now - ((Long) e[1]).longValue() > m_inactivityTimeout * 1000)
			{
				((Connection) e[0]).close();
				i.remove();
			}
		}
		final Connection pc = m_idle.isEmpty() ? m_ds.getConnection() : (Connection) ((Object[]) m_idle.removeFirst())[0];
		m_active++;
		return H2Bridge.wrap(pc, new Runnable()
		{
			public void run()
			{
				giveBack(pc);
			}
		});
	}

	/** Connections of another user than the data source's are not cached. */
	public Connection getConnection(String user, String password) throws SQLException
	{
		return m_ds.getConnection(user, password);
	}

	private synchronized void giveBack(Connection pc)
	{
		m_active--;
		try
		{
			// handed back as closed: its pending work is committed, as the database driver does
			if (!pc.isClosed() && !pc.getAutoCommit())
				pc.commit();
			if (!m_closed && !pc.isClosed() && (m_maxLimit == 0 || m_idle.size() + m_active < m_maxLimit))
				m_idle.addFirst(new Object[] { pc, Long.valueOf(System.currentTimeMillis()) });
			else
				pc.close();
		}
		catch (SQLException e)
		{
			if (m_log != null)
				e.printStackTrace(m_log);
		}
	}

	public synchronized void closeConnections() throws SQLException
	{
		while (!m_idle.isEmpty())
			((Connection) ((Object[]) m_idle.removeFirst())[0]).close();
	}

	public synchronized void close() throws SQLException
	{
		m_closed = true;
		closeConnections();
	}

	public boolean isFatalConnectionError(SQLException e)
	{
		for (int i = 0; i < m_errorCodes.length; i++)
			if (m_errorCodes[i] == e.getErrorCode())
				return true;
		return false;
	}

	public void setConnectionErrorCodes(int[] codes) { m_errorCodes = codes; }
	public void setMaxLimit(int max) { m_maxLimit = max; }
	public void setCacheInactivityTimeout(long seconds) { m_inactivityTimeout = seconds; }
	public synchronized int getActiveSize() { return m_active; }
	public synchronized int getCacheSize() { return m_active + m_idle.size(); }
	public PrintWriter getLogWriter() { return m_log; }
	public void setLogWriter(PrintWriter log) { m_log = log; }
	public int getLoginTimeout() { return m_loginTimeout; }
	public void setLoginTimeout(int seconds) { m_loginTimeout = seconds; }

	// One scheme, no reaper thread (idle connections past their timeout close on the next get),
	// no minimum kept open, no statement cache: these settings change nothing here.
	public void setCacheScheme(int scheme) { }
	public void setMinLimit(int min) { }
	public void setThreadWakeUpInterval(long seconds) { }
	public void setImplicitCachingEnabled(boolean on) { }
	public void setMaxStatements(int max) { }
}
