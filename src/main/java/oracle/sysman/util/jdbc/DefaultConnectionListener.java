package oracle.sysman.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.jdbc.OracleConnection;

import org.apache.log4j.Category;

public class DefaultConnectionListener extends AbstractConnectionListener 
{
	/* ========
	 * Instance members
	 * ======== */
	private String	m_componentName	= null;
	private String	m_omsName		= null;
	private String	m_userName		= null;

	/**
	 * Maps each opened connection to an exception recording where it was
	 * opened (only used in <b>Debug mode</b>)
	 */
	private Map<Connection, Exception>	m_openedConnections	= null;

	private static Category	s_cat								= Category
																		.getInstance(DefaultConnectionListener.class.getName());

	private static final String _sMODULE_PREFIX					= "Oracle Enterprise Manager";

	/**
	 * Message of the exception recorded for each opened connection
	 * (only used in <b>Debug mode</b>)
	 */
	private static final String	_sCONNECTION_LEAK_EXCEPTION		= "Connection Leak Exception";

	/**
	 * Statement cache size.
	 */
	private static final int	_sSTATEMENT_CACHE_SIZE			= 32;

	/**
	 * Creates a ConnectionListener without name
	 */
	public DefaultConnectionListener()
	{
		this(null);
	}

	/**
	 * Creates a ConnectionListener of w/ specified a_componentName
	 */
	public DefaultConnectionListener(String a_componentName)
	{
		this(a_componentName, null, null);
	}

	public DefaultConnectionListener(String a_componentName, String a_omsName)
	{
		this(a_componentName, a_omsName, null);
	}

	/**
	 * Creates a listener whose names are used for the E2E metrics of opened
	 * connections
	 * 
	 * @param a_componentName
	 *            component from which the request to connect came from
	 * @param a_omsName
	 *            OMS on which the request is being made
	 * @param a_userName
	 *            is the User making the request
	 */
	public DefaultConnectionListener(String a_componentName, String a_omsName, String a_userName)
	{
		m_componentName = a_componentName;
		m_omsName = a_omsName;
		m_userName = a_userName;
	}

	public void setOmsName(String a_omsName)
	{
		m_omsName = a_omsName;
	}

	public String getOmsName()
	{
		return m_omsName;
	}
	public void setUserName(String a_userName)
	{
		m_userName = a_userName;
	}

	public String getUserName()
	{
		return m_userName;
	}

	/**
	 * Sets the E2E metrics and disables auto-commit on the opened connection;
	 * in debug mode also records the connection for leak detection.
	 * @see ConnectionListener#connectionOpened(ConnectionEvent)
	 */
	public void connectionOpened(ConnectionEvent a_event)
	{
		Connection c = a_event.getConnection();

		invokeDbmsAppInfo(c);

		if (c instanceof OracleConnection)
		{
			// This cast has no effect.
			OracleConnection oracleConn = (OracleConnection)c;
		}

		try
		{
			// Every connection opened through a listener-aware source starts with auto-commit off,
			// so callers must commit explicitly.
			c.setAutoCommit(false);
		}
		catch (SQLException e)
		{
			if (s_cat.isDebugEnabled())
				s_cat.debug(e);
		}

		// Leak tracking happens only while debug logging is enabled when the connection opens. The
		// stored exception records the stack trace of where the connection was opened.
		if (s_cat.isDebugEnabled())
		{
			if (m_openedConnections == null)
			{
				m_openedConnections = Collections.synchronizedMap(new WeakHashMap());
			}

			//Remember the last connection
			m_openedConnections.put(a_event.getConnection(),
				new Exception(_sCONNECTION_LEAK_EXCEPTION));
		}
	}//connectionOpened()

	/**
	 * Forgets the closing connection (only in <b>Debug</b> mode).
	 * 
	 * @see ConnectionListener#connectionClosing(ConnectionEvent)
	 */
	public void connectionClosing(ConnectionEvent a_event)
	{
		// If debug logging was turned on after the last open, the map can still be null here and
		// there is nothing to forget.
		if (s_cat.isDebugEnabled() && m_openedConnections != null)
		{
			//Remove the closing connection from the cached connection
			m_openedConnections.remove(a_event.getConnection());
		}
	}//connectionClosing()

	/**
	 * Checks on debug mode if all connections opened have been properly closed
	 * (only in <b>Debug</b> mode)
	 */
	void checkLeakedConnections()
	{
		//Only in debug mode
		if (s_cat.isDebugEnabled())
		{
			if (m_openedConnections != null)
			{
				Collection<Exception> openedLeaks = m_openedConnections.values();
 				Iterator<Exception>  leaks = (openedLeaks == null) ? null : openedLeaks.iterator();
				if (leaks != null)
				{
					if (openedLeaks.size() > 0)
					{
						if (s_cat.isDebugEnabled())
						{
							s_cat.debug(openedLeaks.size()
								+ " possible connection leak found");
						}
					}

					while (leaks.hasNext())
					{
						Exception leak = leaks.next();
						if (s_cat.isDebugEnabled())
						{
							s_cat.debug(null, leak);
						}
					}
				}

				// Clearing the map means each leak is reported only once.
				m_openedConnections.clear();
			}
		}
	}// checkLeakedConnections()

	/**
	 * Sets the E2E metrics (module and action) of the given connection when
	 * it is an EMConnection
	 */
	protected void invokeDbmsAppInfo(Connection a_conn)
	{
		//Now define the module used in v$session
		if (a_conn instanceof EMConnection)
		{
			EMConnection conn = (EMConnection)a_conn;

			// An empty or null component name gives the module "OEM"; otherwise the module is
			// "OEM.<name>".
			String module = !((m_componentName != null) && (m_componentName.length() > 0)) ? "OEM"
					: "OEM.".concat(m_componentName);

			String action = m_omsName;
			// A null OMS name with a user name gives the action "null::user".
			if (m_userName != null)
				action += ("::" + m_userName);
			// Fields marked NOCHANGE keep their current values on the connection.
			String[] metrics = { module, EMConnection.E2E_METRIC_NOCHANGE, action, EMConnection.E2E_METRIC_NOCHANGE };

			conn.setE2EMetrics(metrics);
		}
	}

}//DefaultConnectionListener
