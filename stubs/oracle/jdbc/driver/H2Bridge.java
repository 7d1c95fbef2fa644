// Stand-in helper of the database driver stand-in: wraps the embedded H2 database's JDBC objects
// as the oracle.jdbc types. java.sql calls go to the wrapped object; the driver's additions are the
// default methods of the oracle.jdbc interfaces; the few that keep state (row prefetch, batch
// size, the logical close of a cached connection) live here.
package oracle.jdbc.driver;

import java.lang.reflect.*;
import java.sql.*;

import oracle.sql.Datum;
import org.h2.api.ErrorCode;

public class H2Bridge implements InvocationHandler
{
	private static final Class[] JDBC = { Connection.class, CallableStatement.class,
		PreparedStatement.class, Statement.class, ResultSet.class, ParameterMetaData.class };
	private static final Class[] ORACLE = { OracleConnection.class, oracle.jdbc.OracleCallableStatement.class,
		oracle.jdbc.OraclePreparedStatement.class, oracle.jdbc.OracleStatement.class,
		oracle.jdbc.OracleResultSet.class, oracle.jdbc.OracleParameterMetaData.class };

	// H2's codes for the conditions whose codes the callers test, and the driver's database's codes
	// for them: unique key, lock wait, deadlock, wrong user or password, and the row data errors
	// that the loader takes as fatal (null, too long, out of range, not a number or date, no parent)
	private static final int[][] CODES = { { ErrorCode.DUPLICATE_KEY_1, 1 }, { ErrorCode.LOCK_TIMEOUT_1, 54 },
		{ ErrorCode.DEADLOCK_1, 60 }, { ErrorCode.WRONG_USER_OR_PASSWORD, 1017 }, { ErrorCode.NULL_NOT_ALLOWED, 1400 },
		{ ErrorCode.VALUE_TOO_LONG_2, 12899 }, { ErrorCode.NUMERIC_VALUE_OUT_OF_RANGE_1, 1438 },
		{ ErrorCode.DATA_CONVERSION_ERROR_1, 1722 }, { ErrorCode.INVALID_DATETIME_CONSTANT_2, 1861 },
		{ ErrorCode.REFERENTIAL_INTEGRITY_VIOLATED_PARENT_MISSING_1, 2291 } };

	private final Object m_target;
	private final Runnable m_onClose;     // a cached connection's close hands it back
	private boolean m_closed;
	private int m_prefetch;               // connection: default row prefetch; statement: its own
	private int m_executeBatch = 1, m_pending;
	private int m_repeat;                 // statement: its binds 1..m_repeat stand again at m_repeat+1.. (CONNECT BY)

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
		if (o instanceof java.math.BigDecimal)
			return number((java.math.BigDecimal) o);
		return o;
	}

	/** A NUMBER's value as the driver gives it: a whole number without an exponent (3200, not the embedded database's 3.2E+3). */
	private static java.math.BigDecimal number(java.math.BigDecimal v)
	{
		return v.scale() < 0 ? v.setScale(0) : v;
	}

	public static SQLException unsupported(String what)
	{
		return new SQLFeatureNotSupportedException(what + " is not supported by the embedded database");
	}

	/** The embedded database's error as the driver reports it: with its database's code, where it has one here. */
	public static SQLException vendor(SQLException e)
	{
		for (int i = 0; i < CODES.length; i++)
			if (e.getErrorCode() == CODES[i][0])
			{
				String msg = String.format("ORA-%05d: %s", CODES[i][1], e.getMessage());
				SQLException v = e instanceof BatchUpdateException ? new BatchUpdateException(msg, e.getSQLState(),
					CODES[i][1], ((BatchUpdateException) e).getUpdateCounts(), e) : new SQLException(msg, e.getSQLState(), CODES[i][1], e);
				v.setNextException(e.getNextException());
				return v;
			}
		return e;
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
		try
		{
			return call(proxy, m, args);
		}
		catch (SQLException e)
		{
			throw vendor(e);
		}
	}

	private Object call(Object proxy, Method m, Object[] args) throws Throwable
	{
		String name = m.getName();
		int n = args == null ? 0 : args.length;
		if (m_repeat > 0 && name.startsWith("set") && n >= 2 && args[0] instanceof Integer && ((Integer) args[0]).intValue() <= m_repeat)
		{
			Object[] again = args.clone();
			again[0] = Integer.valueOf(((Integer) args[0]).intValue() + m_repeat);
			call(proxy, m, again);
		}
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
			// and a NUMBER as its digits (1000, not the embedded database's 1E+3)
			if (v instanceof java.math.BigDecimal)
				return ((java.math.BigDecimal) v).stripTrailingZeros().toPlainString();
		}
		if (n > 0 && args[0] instanceof String && (name.equals("prepareCall") || name.equals("prepareStatement")))
		{
			// a PL/SQL block of one call goes to the repository stand-in's procedure
			Object call = plsql.Call.statement((Connection) proxy, positional((String) args[0]));
			if (call != null)
				return call;
		}
		if (n == 1 && args[0] instanceof String && name.startsWith("execute") && !(m_target instanceof PreparedStatement))
		{
			java.sql.CallableStatement call = plsql.Call.statement(((Statement) proxy).getConnection(), (String) args[0]);
			if (call != null)
				return name.equals("execute") ? Boolean.valueOf(call.execute()) : Integer.valueOf(call.executeUpdate());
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
		if (name.startsWith("set") && n >= 2 && args[0] instanceof Integer && m_target instanceof PreparedStatement
			&& (args[1] instanceof String || args[1] instanceof byte[]))
		{
			Object v = rawOrHex((PreparedStatement) m_target, (Integer) args[0], args[1]);
			if (v != args[1])
			{
				((PreparedStatement) m_target).setObject((Integer) args[0], v);
				return null;
			}
		}
		if (n > 0 && args[0] instanceof String && (name.startsWith("prepare") || name.startsWith("execute")
			|| name.equals("addBatch")))
		{
			if (several((String) args[0]))
				throw new SQLException("ORA-00911: invalid character", "42000", 911);
			Connection conn = m_target instanceof Connection ? (Connection) m_target : ((Statement) m_target).getConnection();
			String sql = functionCalls(unique(positional((String) args[0])));
			String hierarchy = connectBy(conn, sql);
			if (hierarchy != sql && name.startsWith("prepare"))
			{
				args[0] = rawLiterals(conn, upperHex(rawConcat(conn, OuterJoins.rewrite(hierarchy))));
				Object ps = wrap(jm.invoke(m_target, args), m_prefetch);
				((H2Bridge) Proxy.getInvocationHandler(ps)).m_repeat = plsql.Call.count(hierarchy, '?') / 2;
				return ps;
			}
			args[0] = rawLiterals(conn, upperHex(rawConcat(conn, OuterJoins.rewrite(sql))));
		}
		if (m_executeBatch > 1 && name.startsWith("execute"))
			sendBatch();
		try
		{
			return wrap(jm.invoke(m_target, args), m_prefetch);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}

	/**
	 * A bound value as the database converts it to the parameter's type: a string bound where a RAW
	 * is compared or stored is read as hexadecimal, a RAW bound where a string is wanted (as in
	 * HEXTORAW(?)) is its upper case hexadecimal. An odd number of hexadecimal digits is read as if a
	 * 0 led them.
	 */
	private static Object rawOrHex(PreparedStatement ps, int index, Object value) throws SQLException
	{
		int type = ps.getParameterMetaData().getParameterType(index);
		boolean raw = type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY;
		if (raw && value instanceof String)
			try
			{
				return java.util.HexFormat.of().parseHex(((String) value).length() % 2 == 1 ? "0" + value : (String) value);
			}
			catch (IllegalArgumentException e)
			{
				throw new SQLException("ORA-01465: invalid hex number", "22000", 1465, e);
			}
		if (!raw && value instanceof byte[] && (type == Types.VARCHAR || type == Types.CHAR))
			return java.util.HexFormat.of().withUpperCase().formatHex((byte[]) value);
		return value;
	}

	/**
	 * The SQL with its numbered binds :1, :2 ... as "?": the driver binds them by their place. Where
	 * the numbers don't run 1, 2 ... in their order, the SQL is handed on as it is.
	 */
	private static String positional(String sql)
	{
		StringBuilder b = new StringBuilder();
		int next = 1, from = 0;
		char quote = 0;
		for (int i = 0; i < sql.length(); i++)
		{
			char c = sql.charAt(i);
			if (quote != 0)
				quote = c == quote ? 0 : quote;
			else if (c == '\'' || c == '"')
				quote = c;
			else if (sql.startsWith("--", i) || sql.startsWith("/*", i))
			{
				int e = sql.indexOf(sql.charAt(i + 1) == '-' ? "\n" : "*/", i + 2);
				i = e < 0 ? sql.length() : e;
			}
			else if (c == ':' && i + 1 < sql.length() && Character.isDigit(sql.charAt(i + 1))
				&& (i == 0 || !Character.isJavaIdentifierPart(sql.charAt(i - 1)) && sql.charAt(i - 1) != ':'))
			{
				int j = i + 1;
				while (j < sql.length() && Character.isDigit(sql.charAt(j)))
					j++;
				if (Integer.parseInt(sql.substring(i + 1, j)) != next++)
					return sql;
				b.append(sql, from, i).append('?');
				from = j;
				i = j - 1;
			}
		}
		return from == 0 ? sql : b.append(sql.substring(from)).toString();
	}

	/**
	 * Whether the SQL holds several statements: text after a ';' outside quotes and comments. The
	 * driver sends one statement a call (a PL/SQL block is one, as is a Java procedure the embedded
	 * database is given); the embedded database would run each.
	 */
	private static boolean several(String sql)
	{
		if (sql.matches("(?is)\\s*(?:BEGIN|DECLARE|CREATE\\s+ALIAS)\\b.*"))
			return false;
		boolean end = false;
		char quote = 0;
		for (int i = 0; i < sql.length(); i++)
		{
			char c = sql.charAt(i);
			if (quote != 0)
				quote = c == quote ? 0 : quote;
			else if (sql.startsWith("--", i) || sql.startsWith("/*", i))
			{
				int e = sql.indexOf(sql.charAt(i + 1) == '-' ? "\n" : "*/", i + 2);
				i = e < 0 ? sql.length() : e + (sql.charAt(i + 1) == '-' ? 0 : 1);
			}
			else if (end && !Character.isWhitespace(c))
				return true;
			else if (c == '\'' || c == '"')
				quote = c;
			else if (c == ';')
				end = true;
		}
		return false;
	}

	/** SELECT UNIQUE and COUNT(UNIQUE (the database's other name for DISTINCT) with DISTINCT, a column alias KEY
	 * or a column KEY given an alias, a word the embedded database reserves, quoted, and SYSDATE - ? read as
	 * days (a number) as the database does. */
	private static String unique(String sql)
	{
		sql = word(sql, "(?i)\\bSYSDATE\\s*-\\s*(\\?)", "CAST(? AS NUMBER)");
		return tableFunctions(word(word(word(sql, "(?i)(?:\\bSELECT\\s+|\\bCOUNT\\s*\\(\\s*)(UNIQUE)\\b", "DISTINCT"), "(?i)\\bAS\\s+(KEY)\\b", "\"KEY\""),
			"(?i)(?<![\\w.\"])(KEY)\\s+AS\\b", "\"KEY\""));
	}

	/** A table function's rows, FROM TABLE(PKG.FN) or TABLE(CAST(PKG.FN(args) AS TYPE)), as the embedded
	 * database's FROM PKG.FN(args). */
	private static String tableFunctions(String sql)
	{
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)\\bFROM\\s+TABLE\\s*\\(\\s*(?:CAST\\s*\\(\\s*)?"
			+ "([\\w.$#]+)\\s*(\\([^()]*\\))?\\s*(?:AS\\s+[\\w.$#]+\\s*\\))?\\s*\\)").matcher(sql);
		StringBuffer b = new StringBuffer();
		while (m.find())
			m.appendReplacement(b, java.util.regex.Matcher.quoteReplacement(!quoted(sql, m.start())
				? "FROM " + m.group(1) + (m.group(2) == null ? "()" : m.group(2)) : m.group()));
		return m.appendTail(b).toString();
	}

	/**
	 * A package function of no arguments called without parentheses (as the database allows), with
	 * them; the repository's decrypt(value) as em_decrypt (the embedded database has a decrypt of its own).
	 */
	private static String functionCalls(String sql)
	{
		if (sql.matches("(?is)\\s*CREATE\\s+ALIAS\\b.*"))
			return sql;
		sql = word(sql, "(?i)(?<![.\\w\"])(decrypt)(?=\\s*\\()", "em_decrypt");
		return word(sql, "(?i)\\b(?:MGMT_USER\\s*\\.\\s*GET_CURRENT_EM_USER|MGMT_GLOBAL\\s*\\.\\s*SYSDATE_UTC)\\b()(?!\\s*\\()", "()");
	}

	/** Whether a place of the SQL lies inside a string literal (an odd number of quotes before it). */
	private static boolean quoted(String sql, int at)
	{
		return sql.substring(0, at).chars().filter(c -> c == '\'').count() % 2 != 0;
	}

	/** The SQL with group 1 of each match outside quotes replaced. */
	private static String word(String sql, String regex, String by)
	{
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(sql);
		StringBuilder b = new StringBuilder(sql);
		for (int shift = 0; m.find(); )
			if (!quoted(sql, m.start()))
			{
				b.replace(m.start(1) + shift, m.end(1) + shift, by);
				shift += by.length() - (m.end(1) - m.start(1));
			}
		return b.toString();
	}

	private static final java.util.regex.Pattern CONNECT_BY = java.util.regex.Pattern.compile("(?is)\\s*SELECT\\s+(.*?)\\s+FROM\\s+(.*?)"
		+ "\\s+START\\s+WITH\\s+(.*?)\\s+CONNECT\\s+BY\\s+PRIOR\\s+([\\w$#]+)\\s*=\\s*([\\w$#]+)(\\s+ORDER\\s+BY\\s+.*)?");

	/**
	 * A hierarchical query (SELECT cols FROM rows START WITH cond CONNECT BY PRIOR a = b [ORDER BY
	 * ...]), which the embedded database lacks, as the recursive query of the same rows: those of
	 * cond, then each row whose b is the a of a row taken. The rows stand twice in it, and so do
	 * their binds (the statement binds each again); left as it is where binds stand elsewhere.
	 */
	private static String connectBy(Connection conn, String sql) throws SQLException
	{
		java.util.regex.Matcher m = CONNECT_BY.matcher(sql);
		if (!m.matches() || plsql.Call.count(m.group(1), '?') + plsql.Call.count(m.group(3), '?') + (m.group(6) == null ? 0 : plsql.Call.count(m.group(6), '?')) > 0)
			return sql;
		// the recursive query names its columns: those of the rows
		PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + m.group(2));
		StringBuilder cols = new StringBuilder();
		try
		{
			ResultSetMetaData md = ps.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++)
				cols.append(i > 1 ? ", " : "").append(md.getColumnLabel(i));
		}
		finally
		{
			ps.close();
		}
		String rows = "(SELECT * FROM " + m.group(2) + ")";
		return "WITH RECURSIVE cb (" + cols + ") AS (SELECT * FROM " + rows + " WHERE " + m.group(3) + " UNION ALL SELECT r.*"
			+ " FROM " + rows + " r JOIN cb ON r." + m.group(5) + " = cb." + m.group(4) + ") SELECT " + m.group(1) + " FROM cb"
			+ (m.group(6) == null ? "" : m.group(6));
	}

	private static final java.util.regex.Pattern RAW_COMPARED = java.util.regex.Pattern.compile(
		"(?i)([\\w$#]+)\\s*(?:=|<>|!=|\\bIN\\s*\\()\\s*('(?:[0-9A-F]{2})+'(?:\\s*,\\s*'(?:[0-9A-F]{2})+')*)");

	/**
	 * The SQL with each hexadecimal string literal compared with a RAW column (col = 'AB01', col IN
	 * ('AB01', ...)) as the RAW it stands for, HEXTORAW('AB01'): the database converts such a string
	 * to the column's type, the embedded database compares it as text. A column is RAW where every
	 * column of its name is.
	 */
	private static String rawLiterals(Connection conn, String sql) throws SQLException
	{
		java.util.regex.Matcher m = RAW_COMPARED.matcher(sql);
		StringBuilder b = null;
		int from = 0;
		while (m.find())
		{
			if (quoted(sql, m.start()) || !rawColumn(conn, m.group(1)))
				continue;
			if (b == null)
				b = new StringBuilder();
			b.append(sql, from, m.start(2)).append(m.group(2).replaceAll("('[0-9A-Fa-f]*')", "HEXTORAW($1)"));
			from = m.end(2);
		}
		return b == null ? sql : b.append(sql.substring(from)).toString();
	}

	private static final java.util.regex.Pattern RAW_CONCAT = java.util.regex.Pattern.compile(
		"\\|\\|\\s*((?:[\\w$#]+\\.)?([\\w$#]+))(?![\\w$#.(])|(?<![\\w$#.'])((?:[\\w$#]+\\.)?([\\w$#]+))(?=\\s*\\|\\|)");

	/** The SQL with each RAW column concatenated (|| col, col ||) as RAWTOHEX(col): the database concatenates its hexadecimal. */
	private static String rawConcat(Connection conn, String sql) throws SQLException
	{
		if (sql.indexOf("||") < 0)
			return sql;
		java.util.regex.Matcher m = RAW_CONCAT.matcher(sql);
		StringBuilder b = new StringBuilder();
		int from = 0;
		while (m.find())
		{
			int g = m.group(1) != null ? 1 : 3;
			if (quoted(sql, m.start()) || !rawColumn(conn, m.group(g + 1)))
				continue;
			b.append(sql, from, m.start(g)).append("RAWTOHEX(").append(m.group(g)).append(')');
			from = m.end(g);
		}
		return b.append(sql.substring(from)).toString();
	}

	private static boolean rawColumn(Connection conn, String column) throws SQLException
	{
		PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*), COUNT(CASE WHEN DATA_TYPE LIKE 'BINARY%' THEN 1 END)"
			+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE COLUMN_NAME = ?");
		try
		{
			ps.setString(1, column.toUpperCase());
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1) > 0 && rs.getInt(1) == rs.getInt(2);
		}
		finally
		{
			ps.close();
		}
	}

	/** The SQL with each RAWTOHEX(...) in upper case, as the database gives it (H2's is lower case). */
	private static String upperHex(String sql)
	{
		String up = sql.toUpperCase();
		for (int i = up.lastIndexOf("RAWTOHEX"); i >= 0; i = up.lastIndexOf("RAWTOHEX", i - 1))
		{
			int j = i + 8, depth = 0;
			while (j < sql.length() && Character.isWhitespace(sql.charAt(j)))
				j++;
			if (j == sql.length() || sql.charAt(j) != '(' || i > 0 && Character.isJavaIdentifierPart(sql.charAt(i - 1)))
				continue;
			for (; j < sql.length(); j++)
				if (sql.charAt(j) == '(')
					depth++;
				else if (sql.charAt(j) == ')' && --depth == 0)
					break;
			if (j < sql.length())
				sql = sql.substring(0, i) + "UPPER(" + sql.substring(i, j + 1) + ")" + sql.substring(j + 1);
		}
		return sql;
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
