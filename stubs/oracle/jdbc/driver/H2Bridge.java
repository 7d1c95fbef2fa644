// Stand-in helper of the database driver stand-in: wraps the embedded H2 database's JDBC objects
// as the oracle.jdbc types. java.sql calls go to the wrapped object; the driver's additions are the
// default methods of the oracle.jdbc interfaces; the few that keep state (row prefetch, batch
// size, the logical close of a cached connection) live here.
package oracle.jdbc.driver;

import java.lang.reflect.*;
import java.sql.*;

import oracle.sql.Datum;

public class H2Bridge implements InvocationHandler
{
	private static final Class[] JDBC = { Connection.class, CallableStatement.class,
		PreparedStatement.class, Statement.class, ResultSet.class, ParameterMetaData.class };
	private static final Class[] ORACLE = { OracleConnection.class, oracle.jdbc.OracleCallableStatement.class,
		oracle.jdbc.OraclePreparedStatement.class, oracle.jdbc.OracleStatement.class,
		oracle.jdbc.OracleResultSet.class, oracle.jdbc.OracleParameterMetaData.class };

	private final Object m_target;
	private final Runnable m_onClose;     // a cached connection's close hands it back
	private boolean m_closed;
	private int m_prefetch;               // connection: default row prefetch; statement: its own
	private int m_executeBatch = 1, m_pending;

	private H2Bridge(Object target, Runnable onClose, int prefetch)
	{
		m_target = target;
		m_onClose = onClose;
		m_prefetch = prefetch;
	}

	/** The connection as an OracleConnection; onClose (if not null) runs instead of closing it. */
	public static OracleConnection wrap(Connection conn, Runnable onClose)
	{
		return (OracleConnection) Proxy.newProxyInstance(H2Bridge.class.getClassLoader(),
			new Class[] { OracleConnection.class }, new H2Bridge(conn, onClose, 10));
	}

	private static Object wrap(Object o, int prefetch) throws SQLException
	{
		if (o == null || Proxy.isProxyClass(o.getClass()) || o instanceof Datum)
			return o;
		if (o instanceof Connection)
			return wrap((Connection) o, null);
		for (int i = 1; i < JDBC.length; i++)
			if (JDBC[i].isInstance(o))
			{
				if (o instanceof Statement && prefetch > 0)
					((Statement) o).setFetchSize(prefetch);
				return Proxy.newProxyInstance(H2Bridge.class.getClassLoader(),
					new Class[] { ORACLE[i] }, new H2Bridge(o, null, prefetch));
			}
		if (o instanceof java.sql.Array || o instanceof Clob || o instanceof Blob)
			return Datum.of(o);
		return o;
	}

	public static SQLException unsupported(String what)
	{
		return new SQLFeatureNotSupportedException(what + " is not supported by the embedded database");
	}

	/** A value read through JDBC as the oracle.sql value type the caller asks for. */
	public static <T> T as(Class<T> type, Object value) throws SQLException
	{
		Datum d = Datum.of(value);
		if (d != null && !type.isInstance(d))
			throw new SQLException("Invalid column type: " + type.getSimpleName(), "99999", 17004);
		return type.cast(d);
	}

	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
	{
		String name = m.getName();
		int n = args == null ? 0 : args.length;
		if (name.equals("_getPC"))
			return m_target;
		if (name.equals("getDefaultRowPrefetch") || name.equals("getRowPrefetch"))
			return Integer.valueOf(m_prefetch);
		if (name.equals("setDefaultRowPrefetch") || name.equals("setRowPrefetch"))
		{
			m_prefetch = ((Integer) args[0]).intValue();
			if (m_target instanceof Statement)
				((Statement) m_target).setFetchSize(m_prefetch);
			return null;
		}
		if (name.equals("getExecuteBatch"))
			return Integer.valueOf(m_executeBatch);
		if (name.equals("setExecuteBatch"))
		{
			sendBatch();
			m_executeBatch = ((Integer) args[0]).intValue();
			return null;
		}
		if (name.equals("sendBatch"))
			return Integer.valueOf(sendBatch());
		if (name.equals("executeUpdate") && n == 0 && m_executeBatch > 1)
		{
			// the driver's batching: rows queue until the batch is full or sent.
			((PreparedStatement) m_target).addBatch();
			return Integer.valueOf(++m_pending >= m_executeBatch ? sendBatch() : 0);
		}
		if (m_onClose != null && name.equals("close") && n == 0)
		{
			if (!m_closed)
				m_onClose.run();
			m_closed = true;
			return null;
		}
		if (m_onClose != null && name.equals("isClosed"))
			return Boolean.valueOf(m_closed || ((Connection) m_target).isClosed());
		if (m_closed)
			throw new SQLException("Closed Connection", "08003", 17008);

		if (name.equals("getString") && n == 1 && m_target instanceof ResultSet)
		{
			// the driver reads a RAW column as its bytes in upper case hexadecimal
			ResultSet rs = (ResultSet) m_target;
			Object v = args[0] instanceof Integer ? rs.getObject((Integer) args[0]) : rs.getObject((String) args[0]);
			if (v instanceof byte[])
				return java.util.HexFormat.of().withUpperCase().formatHex((byte[]) v);
		}
		Method jm = jdbcMethod(m);
		if (jm == null)
			return InvocationHandler.invokeDefault(proxy, m, args);
		for (int i = 0; i < n; i++)
		{
			if (args[i] instanceof Datum)
				args[i] = ((Datum) args[i]).toJdbc();
			else if (args[i] != null && Proxy.isProxyClass(args[i].getClass())
				&& Proxy.getInvocationHandler(args[i]) instanceof H2Bridge)
				args[i] = ((H2Bridge) Proxy.getInvocationHandler(args[i])).m_target;
		}
		if (n > 0 && args[0] instanceof String && (name.startsWith("prepare") || name.startsWith("execute")
			|| name.equals("addBatch")))
			args[0] = OuterJoins.rewrite((String) args[0]);
		if (m_executeBatch > 1 && name.startsWith("execute"))
			sendBatch();
		if (name.equals("setString") && n == 2 && args[1] != null && m_target instanceof PreparedStatement
			&& ((String) args[1]).matches("([0-9A-Fa-f]{2})+")
			&& ((PreparedStatement) m_target).getParameterMetaData().getParameterType(((Integer) args[0]).intValue()) == java.sql.Types.VARBINARY)
		{
			// the database's implicit HEXTORAW: a hex string bound to a RAW parameter is its bytes
			((PreparedStatement) m_target).setBytes(((Integer) args[0]).intValue(), java.util.HexFormat.of().parseHex((String) args[1]));
			return null;
		}
		try
		{
			return wrap(jm.invoke(m_target, args), m_prefetch);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}

	/** The same method in the JDBC interface the target implements, or null for a driver addition. */
	private Method jdbcMethod(Method m)
	{
		if (m.getDeclaringClass().getName().startsWith("java."))
			return m;
		for (int i = 0; i < JDBC.length; i++)
			if (JDBC[i].isInstance(m_target))
				try
				{
					return JDBC[i].getMethod(m.getName(), m.getParameterTypes());
				}
				catch (NoSuchMethodException e)
				{
					return null;
				}
		return null;
	}

	private int sendBatch() throws SQLException
	{
		if (m_pending == 0)
			return 0;
		m_pending = 0;
		int[] counts = ((PreparedStatement) m_target).executeBatch();
		int sum = 0;
		for (int i = 0; i < counts.length; i++)
			sum += Math.max(counts[i], 0);
		return sum;
	}
}
