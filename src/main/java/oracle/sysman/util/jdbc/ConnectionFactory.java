package oracle.sysman.util.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;

import org.apache.log4j.Category;

/**
 * Wraps the constructors of a physical connection. The connections returned 
 * by this facilities are wrapper for the underlying physical connection.
 *
 */
public class ConnectionFactory implements ConnectionListenerManager
{

	static
	{
		/**
		 * Registers the Oracle JDBC driver
		 */
		try
		{
			Class.forName("oracle.jdbc.driver.OracleDriver");
		}
		catch (ClassNotFoundException e)
		{
			Category cat = Category.getInstance(ConnectionFactory.class.getName());
			if (cat.isDebugEnabled())
			{
				cat.debug(e);
			}
		}
	}

	private ConnectionListenerManager	m_listenerManager	= null;
	private ConnectionListener			m_defaultListener	= null;

	public static final String TRY_THICK_JDBC = "oracle.sysman.tryThickJDBC";

	private static ConnectionFactory	s_sharedFactory		= null;

	/**
	 * Returns the shared factory instance, creating it on first use.
	 * 
	 * @return 	a shared singleton instance
	 */
	public static ConnectionFactory getSharedFactory()
	{
		// This lazy creation is unsynchronized, so concurrent first calls can each build their own
		// factory.
		if (s_sharedFactory == null)
		{
			s_sharedFactory = new ConnectionFactory();
		}
		return s_sharedFactory;
	}

	public ConnectionFactory()
	{
		this(new DefaultConnectionListener());
	}

	public ConnectionFactory(ConnectionListener a_listener)
	{
		if (a_listener != null)
		{
			this.m_defaultListener = a_listener;
			this.addConnectionListener(a_listener);
		}
	}

	/**
	 * The connection to the specified <i>db</i> for the specified 
	 * <i>user</i> and <i>role</i>.
	 * 
	 * If you need more direct control over the connection (using the 
	 * ConnectionWrapper's methods), cast the result to a ConnectionWrapper
	 * 
	 * @param db the database.
	 * @param user the user.
	 * @param password user password
	 * @param role the logon role
	 * @return the connection
	 * @exception java.sql.SQLException
	 */
	public Connection createConnection(String db, String user, String password, String role) throws SQLException
	{
		Connection c = null;
		SQLException exception = null;
		Properties props = createConnectionProperties(user, password, role);

		// First try using the Thin driver @ <host>:<port>:<SID>
		try
		{
			// Each attempt that fails adds its SQLException to a chain, so that the exception
			// finally thrown reports every attempt in order. The first attempt uses the thin
			// driver with a SID descriptor.
			c = createConnection(getJDBCURL(db, false, false), props);
		}
		catch (SQLException sqle)
		{
			Category cat =
				Category.getInstance(ConnectionFactory.class.getName());
			if (cat.isDebugEnabled())
			{
				cat.debug(sqle, sqle);
			}
			exception = sqle;
		}

		if (c != null)
			return c;

		// Then try using the Thin driver using (DESCRIPTION...) with SERVICE_NAME information
		try
		{
			// The second attempt treats the SID part of the string as a service name.
			c = createConnection(getJDBCURL(db, false, true), props);
		}
		catch (SQLException sqle)
		{
			Category cat =
				Category.getInstance(ConnectionFactory.class.getName());
			if (cat.isDebugEnabled())
			{
				cat.debug(sqle, sqle);
			}

			if (exception != null)
			{
				exception.setNextException(sqle);
			}
			else
			{
				exception = sqle;
			}
		}
		
		if (c != null)
			return c;

		// Only use the OCI driver if explicitly told to be backward compatable
		if (tryThickJDBC())
		{
			// Then try using the OCI driver @ <host>:<port>:<SID>
			try
			{
				c = createConnection(getJDBCURL(db, true, false), props);
			}
			catch (SQLException sqle)
			{
				Category cat = Category.getInstance(ConnectionFactory.class.getName());
				if (cat.isDebugEnabled())
				{
					cat.debug(sqle, sqle);
				}

				if (exception != null)
				{
					exception.setNextException(sqle);
				}
				else
				{
					exception = sqle;
				}
			}

			if (c != null)
				return c;

			// Then try using the OCI driver using (DESCRIPTION...) with SERVICE_NAME information
			try
			{
				c = createConnection(getJDBCURL(db, true, true), props);
			}
			catch (SQLException sqle)
			{
				Category cat = Category.getInstance(ConnectionFactory.class.getName());
				if (cat.isDebugEnabled())
				{
					cat.debug(sqle, sqle);
				}

				if (exception != null)
				{
					exception.setNextException(sqle);
				}
				else
				{
					exception = sqle;
				}

				// All attempts failed; report the chained exceptions
				throw exception;
			}
		}

		if ((c == null) && (exception != null))
			throw exception;

		return c;
	}// createConnection(String,String,String,String)

	/**
	 * Returns a boolean value indicating whether the system property specifying that connection creation may
     * also try the OCI driver is set.
     *
     * @return <b>true</b> if the system property is set to true, <b>false</b> otherwise
     */
    public static boolean tryThickJDBC()
    {
        // Boolean.getBoolean reads a system property and returns true only for the string "true",
        // ignoring case.
        return Boolean.getBoolean(TRY_THICK_JDBC);
    }//tryThickJDBC() 		


	/**
	 * Creates a connection
	 * 
	 * @param db DB 
	 * @param user user Name 
	 * @param password Password
	 * @param role role 
	 * @param isThick true to use the OCI driver
	 * @return the connection
	 * @exception java.sql.SQLException
	 */
	public Connection createConnection(String db, String user, String password, String role, boolean isThick) throws SQLException
	{
		// The cast holds only because the two-argument createConnection always returns a
		// ConnectionWrapper through getWrappedConnection.
		ConnectionWrapper conn = (ConnectionWrapper)createConnection(
				getJDBCURL(db, isThick),	// url
				createConnectionProperties(user, password, role)
		);// may throw a SQLException
		
		conn.setService(db);
		conn.setIsThick(isThick);
		
		return conn;
	}//createConnection(String,String,String,String,boolean)
		
	/**
	 * Creates a connection with <i>URL</i>, <i>user</i>, <i>password</i>, and
	 * <i>role</i> properties
	 * 
	 * @param url the URL string
	 * @param props the properties
	 * @return the connection
	 * @throws java.sql.SQLException
	 */
	public Connection createConnection(String url, Properties props) throws SQLException
	{
		Category cat = Category.getInstance(ConnectionFactory.class.getName());
		if (cat.isDebugEnabled())
		{
			cat.debug("Attempting to connect...");
			cat.debug("URL = " + url);
			// Logs only the user and the role, never the password property.
			cat.debug("username = " + ((props == null) ? null : props.get("user")));
			cat.debug("role = " + ((props == null) ? null : props.get("internal_logon")));
		}

		// Clone the properties object passed in so less prone to having props mistakenly altered (and maybe messing up some other connection)
		Properties internalProps = (props == null) ?
				(new Properties()) : (Properties)props.clone();
		// Now add some private properties that the ConnectionFactory needs
		addPrivateProperties(internalProps);
		Connection conn = null;

		OracleDataSource oraDS = new OracleDataSource();
		oraDS.setURL(url);
		oraDS.setConnectionProperties(internalProps);
		// The wrapper is given this factory as its listener manager, so its events reach the
		// listeners registered here.
		conn = getWrappedConnection(oraDS.getConnection());
		((ConnectionWrapper)conn).setUrl(url);
		((ConnectionWrapper)conn).setJdbcProperties(internalProps);
		return conn;
	}// createConnection(String,Properties)

	public void close()
	{
		if (m_defaultListener instanceof DefaultConnectionListener) 
			((DefaultConnectionListener)m_defaultListener).checkLeakedConnections();
	}


	/**
	 * Creates Properties object that can be used to create a connection
	 */
	public static Properties createConnectionProperties(String user, String password, String role)
	{
		Properties props = new Properties();

		if (user != null)
			props.put("user", user);

		if (password != null)
			props.put("password", password);

		// The role "normal" (in any case) means an ordinary logon, so internal_logon is set only
		// for other roles.
		if ((role != null) && (!role.equalsIgnoreCase("normal")))
			props.put("internal_logon", role);

		return props;
	}

	/**
	 * Add private properties that ConnectionFactory needs for diagnostic purposes
	 * @param props The properties object that is used to create a new Connection
	 */
	static void addPrivateProperties(Properties props)
	{
		if (props != null)
		{
			// Report the program as "OMS" in v$session
			props.put("v$session.program", "OMS");
		}
	}


	/** 
	 * get the wrapped ConnectionWrapper from a connection
	 * 
	 * @return a wrapped ConnectionWrapper from a connection
	 */
	protected ConnectionWrapper getWrappedConnection(Connection a_connection)
	{
		return new ConnectionWrapper((OracleConnection)a_connection, this);
	}

	/** Adds the specified connection listener to receive connection events */
	public void addConnectionListener(ConnectionListener a_listener)
	{
		if (m_listenerManager == null)
			m_listenerManager = new ConnectionListenerManagerImpl();
		m_listenerManager.addConnectionListener(a_listener);
	}

	/**
	 * Removes the specified connection listener so that it no longer receives connection events
	 */
	public void removeConnectionListener(ConnectionListener a_listener)
	{
		m_listenerManager.removeConnectionListener(a_listener);
	}

	/**
	 * Forwards the given connection event to this object's connection listener (to fire connection listener) 
	 */
	public void processConnectionEvent(ConnectionEvent a_event)
	{
		m_listenerManager.processConnectionEvent(a_event);
	}


	static String getJDBCURL(String db, boolean useOCIDriver)
	{
		// First try using <host>:<port>:<SID>
		return getJDBCURL(db, useOCIDriver, false);
	}

	/**
	 * Builds the JDBC URL String for a database.
	 * 
	 * @param db 
	 * 			the Database string.
	 * @param useOCIDriver 
	 * 			true for the OCI driver, false for the thin driver
	 * @param useService 
	 * 			true if <db> is the SERVICE_NAME
	 */
	public static String getJDBCURL(String db, boolean useOCIDriver, boolean useService)
	{
		// A db string that is not exactly three colon-separated parts is passed through unchanged,
		// apart from getting a jdbc prefix below. For example, "h:1521:orcl" with useService=false
		// becomes
		// "jdbc:oracle:thin:@(description=(address=(host=h)(protocol=tcp)(port=1521))(connect_data=(sid=orcl)(server=dedicated)))".
		String url = db;
		StringTokenizer st = new StringTokenizer(db, ":", false);

		if (st.countTokens() == 3)
		{
			String host = st.nextToken();
			String port = st.nextToken();
			String sid = st.nextToken();

			// first standup a description that specifies <host>:<port>:<sid>
			if (!useService)
			{
				url =
					"(description=(address=(host="
						+ host
						+ ")"
						+ "(protocol=tcp)(port="
						+ port
						+ "))"
						+ "(connect_data=(sid="
						+ sid
						+ ")(server=dedicated)))";
			}
			else
			{
				// Or standup a description that specifies SERVICE_NAME
				url =
					"(description=(address=(host="
						+ host
						+ ")"
						+ "(protocol=tcp)(port="
						+ port
						+ "))"
						+ "(connect_data="
						+ "(service_name="
						+ sid
						+ ")"
						+ "(instance_name="
						+ sid
						+ ")"
						+ "(UR=A)))";

			}

		}

		// A URL that already starts with "jdbc:" is left as it is.
		if ((url != null) && (!url.startsWith("jdbc:")))
		{
			if (useOCIDriver)
			{
				url = "jdbc:oracle:oci:@" + url;
			}

			else
			{
				url = "jdbc:oracle:thin:@" + url;
			}
		}

		return url;
	}// getJDBCURL

}// ConnectionFactory
