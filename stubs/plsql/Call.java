// Stand-in for the repository database's PL/SQL engine, for two kinds of statement: a block
// that makes one call (begin NAME(args); end;, begin ? := NAME(args); end;, {call NAME(args)},
// {? = call NAME(args)}). The driver stand-in hands such a block here; the call goes to the
// repository stand-in's procedure of that name: the public static method of the class
// plsql.PACKAGE (lower case; a procedure outside any package is in plsql.procedures) of the same
// name in any case. A method that takes a Call reads its arguments and sets its OUT binds, its
// REF CURSORs and its result through it; any other static method is called with the arguments as
// its parameters (a first java.sql.Connection parameter gets the connection) and its return value
// is the function's result. An argument that is not a plain bind (a literal, an expression) is
// evaluated by the database. Arguments by name (p_x => ?) are also read by their name.
// And a DECLARE block of several statements (DECLARE variables BEGIN statements [EXCEPTION WHEN name THEN
// statements] END;) runs its statements in turn: an assignment (a package function's result or an
// expression), a package procedure's call as above, RAISE, NULL or SQL; its variables and binds are
// bound in the SQL, and an error goes to the handler that names it (its PRAGMA EXCEPTION_INIT code,
// DUP_VAL_ON_INDEX, OTHERS).
package plsql;

import java.lang.reflect.*;
import java.math.BigDecimal;
import java.sql.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;

public class Call implements InvocationHandler
{
	private static final Pattern BLOCK = Pattern.compile("(?is)\\s*(?:begin\\s+(?:(\\?)\\s*:=\\s*)?([\\w.$#\"]+)\\s*"
		+ "(?:\\((.*)\\))?\\s*;\\s*end\\s*;?|\\{\\s*(?:(\\?)\\s*=\\s*)?call\\s+([\\w.$#\"]+)\\s*(?:\\((.*)\\))?\\s*\\})\\s*");

	private static final Pattern DECLARE = Pattern.compile("(?is)\\s*DECLARE\\s+(.*?)\\bBEGIN\\s+(.*?)"
		+ "(?:\\bEXCEPTION\\s+(.*?))?\\bEND\\s*;?\\s*");

	private final Connection m_conn;
	private final String m_sql, m_package, m_name, m_written;
	private final boolean m_function;
	private final String[] m_argNames, m_argExprs;
	private final int[] m_argBind;                 // the JDBC index of an argument that is a plain bind, else 0
	private final Map m_binds = new HashMap(), m_outs = new HashMap();
	private final List m_batch = new ArrayList();
	private Object[] m_args;
	private Object m_result;
	private Matcher m_block;                       // a block of several statements: its declarations, statements, handlers
	private boolean m_wasNull, m_closed;

	private Call(Connection conn, String sql, Matcher m, List args)
	{
		m_conn = conn;
		m_sql = sql;
		m_function = m.group(1) != null || m.group(4) != null;
		m_written = (m.group(2) != null ? m.group(2) : m.group(5)).replace("\"", "");
		String[] parts = m_written.toLowerCase().split("\\.");
		m_name = parts[parts.length - 1];
		m_package = parts.length > 1 ? parts[parts.length - 2] : "procedures";
		m_argNames = new String[args.size()];
		m_argExprs = new String[args.size()];
		m_argBind = new int[args.size()];
		int bind = m_function ? 2 : 1;
		for (int i = 0; i < args.size(); i++)
		{
			String arg = ((String) args.get(i)).trim();
			Matcher named = Pattern.compile("(?s)(\\w+)\\s*=>\\s*(.*)").matcher(arg);
			if (named.matches())
			{
				m_argNames[i] = named.group(1).toLowerCase();
				arg = named.group(2).trim();
			}
			m_argExprs[i] = arg;
			if (arg.equals("?"))
				m_argBind[i] = bind;
			bind += count(arg, '?');
		}
	}

	/** A statement for the block, or null where the SQL is not a block of one call or a DECLARE block. */
	public static OracleCallableStatement statement(Connection conn, String sql)
	{
		Matcher m = BLOCK.matcher(sql);
		if (!m.matches())
		{
			if (!(m = DECLARE.matcher(sql)).matches())
				return null;
			Matcher one = BLOCK.matcher("begin block; end;");
			one.matches();
			Call block = new Call(conn, sql, one, new ArrayList());
			block.m_block = m;
			return (OracleCallableStatement) Proxy.newProxyInstance(Call.class.getClassLoader(),
				new Class[] { OracleCallableStatement.class }, block);
		}
		String list = m.group(3) != null ? m.group(3) : m.group(6);
		List args = list == null ? new ArrayList() : split(list);
		if (args == null)
			return null;
		return (OracleCallableStatement) Proxy.newProxyInstance(Call.class.getClassLoader(),
			new Class[] { OracleCallableStatement.class }, new Call(conn, sql, m, args));
	}

	/** The arguments at their top level commas; null where the list is not one call's. */
	private static List split(String list)
	{
		List out = new ArrayList();
		int depth = 0, from = 0;
		char quote = 0;
		for (int i = 0; i < list.length(); i++)
		{
			char c = list.charAt(i);
			if (quote != 0)
				quote = c == quote ? 0 : quote;
			else if (c == '\'' || c == '"')
				quote = c;
			else if (c == '(')
				depth++;
			else if (c == ')' && --depth < 0 || c == ';')
				return null;
			else if (c == ',' && depth == 0)
			{
				out.add(list.substring(from, i));
				from = i + 1;
			}
		}
		if (depth != 0)
			return null;
		if (list.trim().length() > 0)
			out.add(list.substring(from));
		return out;
	}

	/** The number of the character outside quotes. */
	public static int count(String s, char c)
	{
		int n = 0;
		char quote = 0;
		for (int i = 0; i < s.length(); i++)
			if (quote != 0)
				quote = s.charAt(i) == quote ? 0 : quote;
			else if (s.charAt(i) == '\'' || s.charAt(i) == '"')
				quote = s.charAt(i);
			else if (s.charAt(i) == c)
				n++;
		return n;
	}

	// ---- what a procedure reads and sets

	/** The connection the block runs on (the driver stand-in's: the project's SQL forms work). */
	public Connection conn() { return m_conn; }

	/** The number of arguments. */
	public int count() { return m_args.length; }

	/** Argument i (from 1) as bound: an ARRAY as its elements, another driver value as its JDBC value. */
	public Object in(int i) throws SQLException
	{
		Object v = i <= m_args.length ? m_args[i - 1] : null;
		if (v instanceof java.sql.Array)
			return ((java.sql.Array) v).getArray();
		return v instanceof Datum ? ((Datum) v).toJdbc() : v;
	}

	/** The argument given by its name (p_x => ...), or null. */
	public Object in(String name) throws SQLException
	{
		for (int i = 0; i < m_argNames.length; i++)
			if (name.equalsIgnoreCase(m_argNames[i]))
				return in(i + 1);
		return null;
	}

	public String string(int i) throws SQLException
	{
		Object v = in(i);
		return v == null ? null : v instanceof byte[] ? hex((byte[]) v) : v.toString();
	}

	public int integer(int i) throws SQLException
	{
		Object v = in(i);
		return v == null ? 0 : v instanceof Number ? ((Number) v).intValue()
			: v instanceof Boolean ? (((Boolean) v).booleanValue() ? 1 : 0) : new BigDecimal(v.toString().trim()).intValue();
	}

	/** A collection argument's elements (an empty array for null). */
	public Object[] array(int i) throws SQLException
	{
		Object v = in(i);
		return v == null ? new Object[0] : (Object[]) v;
	}

	/** Sets OUT argument i (from 1). */
	public void out(int i, Object value) { m_outs.put(Integer.valueOf(i), value); }

	/** Sets the function's result. */
	public void result(Object value) { m_result = value; }

	/** Sets OUT argument i to a REF CURSOR over the query's rows. */
	public void cursor(int i, String sql, Object... params) throws SQLException
	{
		out(i, query(sql, params));
	}

	/** The EM user of the connection (setEMUserContext), or null. */
	public String user() throws SQLException
	{
		return (String) value("SELECT @EM_USER");
	}

	/** The database's raise_application_error. */
	public static SQLException error(int code, String message)
	{
		return new SQLException("ORA-" + Math.abs(code) + ": " + message, "72000", Math.abs(code));
	}

	// ---- the SQL a procedure runs

	public ResultSet query(String sql, Object... params) throws SQLException
	{
		PreparedStatement ps = m_conn.prepareStatement(sql);
		bind(ps, params);
		return ps.executeQuery();
	}

	/** The rows of a query, each as its column values. */
	public List rows(String sql, Object... params) throws SQLException
	{
		List out = new ArrayList();
		ResultSet rs = query(sql, params);
		try
		{
			int n = rs.getMetaData().getColumnCount();
			while (rs.next())
			{
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getObject(i + 1);
				out.add(row);
			}
		}
		finally
		{
			rs.getStatement().close();
		}
		return out;
	}

	/** Rows as rows() gives them, each a record (an OUT array of a record type). */
	public Object[] records(List rows) throws SQLException
	{
		Object[] out = new Object[rows.size()];
		for (int i = 0; i < out.length; i++)
			out[i] = new oracle.sql.STRUCT(null, m_conn, (Object[]) rows.get(i));
		return out;
	}

	/** The first column of rows as rows() gives them (an OUT array of scalars). */
	public static Object[] column(List rows)
	{
		Object[] out = new Object[rows.size()];
		for (int i = 0; i < out.length; i++)
			out[i] = ((Object[]) rows.get(i))[0];
		return out;
	}

	/** The first column of the first row, or null where there is none. */
	public Object value(String sql, Object... params) throws SQLException
	{
		List rows = rows(sql, params);
		return rows.isEmpty() ? null : ((Object[]) rows.get(0))[0];
	}

	public int update(String sql, Object... params) throws SQLException
	{
		PreparedStatement ps = m_conn.prepareStatement(sql);
		try
		{
			bind(ps, params);
			return ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	static void bind(PreparedStatement ps, Object[] params) throws SQLException
	{
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i] instanceof Datum ? ((Datum) params[i]).toJdbc() : params[i]);
	}

	public static String hex(byte[] b) { return HexFormat.of().withUpperCase().formatHex(b); }

	// ---- the statement

	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
	{
		String name = m.getName();
		int n = args == null ? 0 : args.length;
		if (name.equals("registerOutParameter"))
			return null;
		if (name.startsWith("set") && n >= 2 && args[0] instanceof Integer)
		{
			m_binds.put(args[0], name.equals("setNull") ? null : args[1]);
			return null;
		}
		if (name.equals("execute") || name.equals("executeUpdate") || name.equals("executeQuery"))
		{
			if (n > 0)
				throw new SQLException("The statement is prepared");
			run();
			// a block run as a query gives no rows, as the driver does
			return name.equals("execute") ? Boolean.FALSE : name.equals("executeUpdate") ? Integer.valueOf(1)
				: query("SELECT NULL FROM dual WHERE 1 = 0");
		}
		if (name.equals("addBatch") && n == 0)
		{
			m_batch.add(new HashMap(m_binds));
			return null;
		}
		if (name.equals("executeBatch"))
		{
			int[] counts = new int[m_batch.size()];
			for (int i = 0; i < counts.length; i++)
			{
				m_binds.clear();
				m_binds.putAll((Map) m_batch.get(i));
				run();
				counts[i] = 1;
			}
			m_batch.clear();
			return counts;
		}
		if (name.equals("clearParameters"))
		{
			m_binds.clear();
			return null;
		}
		if (name.startsWith("get") && n >= 1 && args[0] instanceof Integer && m.getDeclaringClass() != Object.class
			&& !m.isDefault())
			return get(name, ((Integer) args[0]).intValue(), m.getReturnType());
		if (name.equals("wasNull"))
			return Boolean.valueOf(m_wasNull);
		if (name.equals("close"))
		{
			m_closed = true;
			return null;
		}
		if (name.equals("isClosed"))
			return Boolean.valueOf(m_closed);
		if (name.equals("getConnection"))
			return m_conn;
		if (name.equals("getUpdateCount"))
			return Integer.valueOf(-1);
		if (name.equals("getMoreResults") || name.equals("isWrapperFor"))
			return Boolean.FALSE;
		if (name.equals("toString"))
			return m_sql;
		if (name.equals("hashCode"))
			return Integer.valueOf(System.identityHashCode(proxy));
		if (name.equals("equals"))
			return Boolean.valueOf(proxy == args[0]);
		if (m.isDefault())
			return InvocationHandler.invokeDefault(proxy, m, args);
		// statement settings (time out, fetch size, prefetch, ...) mean nothing to a call
		Class r = m.getReturnType();
		return r == int.class ? Integer.valueOf(0) : r == boolean.class ? Boolean.FALSE : null;
	}

	private void run() throws SQLException
	{
		m_outs.clear();
		m_result = null;
		m_args = new Object[m_argExprs.length];
		if (m_block != null)
		{
			block();
			return;
		}
		int bind = m_function ? 2 : 1;
		for (int i = 0; i < m_args.length; i++)
		{
			int k = count(m_argExprs[i], '?');
			if (m_argBind[i] != 0)
				m_args[i] = m_binds.get(Integer.valueOf(m_argBind[i]));
			else
			{
				Object[] p = new Object[k];
				for (int j = 0; j < k; j++)
					p[j] = m_binds.get(Integer.valueOf(bind + j));
				m_args[i] = value("SELECT " + m_argExprs[i] + " FROM dual", p);
			}
			bind += k;
		}
		Class c;
		try
		{
			c = Class.forName("plsql." + m_package);
		}
		catch (ClassNotFoundException e)
		{
			throw undeclared();
		}
		Method typed = null;
		for (Method m : c.getMethods())
			if (m.getName().equalsIgnoreCase(m_name) && Modifier.isStatic(m.getModifiers()))
			{
				Class[] p = m.getParameterTypes();
				if (p.length == 1 && p[0] == Call.class)
				{
					invoke(m, new Object[] { this });
					return;
				}
				int skip = p.length > 0 && p[0] == Connection.class ? 1 : 0;
				if (p.length - skip == m_args.length)
					typed = m;
			}
		if (typed == null)
			throw undeclared();
		Class[] p = typed.getParameterTypes();
		Object[] params = new Object[p.length];
		int skip = p.length > 0 && p[0] == Connection.class ? 1 : 0;
		if (skip == 1)
			params[0] = m_conn;
		for (int i = skip; i < p.length; i++)
			params[i] = convert(in(i - skip + 1), p[i]);
		m_result = invoke(typed, params);
	}

	/** Runs the block of several statements: its variables, its statements in turn, on an error the handler that names it. */
	private void block() throws SQLException
	{
		Map vars = new HashMap(), codes = new HashMap();
		codes.put("dup_val_on_index", Integer.valueOf(1));
		int[] bind = { 1 };
		List decls = pieces(m_block.group(1), bind);
		for (int i = 0; i < decls.size(); i++)
		{
			Object[] decl = (Object[]) decls.get(i);
			Matcher m = Pattern.compile("(?is)PRAGMA\\s+EXCEPTION_INIT\\s*\\(\\s*(\\w+)\\s*,\\s*-?(\\d+)\\s*\\)").matcher((String) decl[0]);
			if (m.matches())
				codes.put(m.group(1).toLowerCase(), Integer.valueOf(m.group(2)));
			else if ((m = Pattern.compile("(?is)(\\w+)\\s+(.+?)(?:\\s*(?::=|\\bDEFAULT\\b)\\s*(.*))?").matcher((String) decl[0])).matches()
				&& !m.group(2).equalsIgnoreCase("EXCEPTION"))
			{
				List p = new ArrayList();
				String e = m.group(3) == null ? null : bound(m.group(3), vars, ((Integer) decl[1]).intValue(), p);
				vars.put(m.group(1).toLowerCase(), e == null ? null : value("SELECT " + e + " FROM dual", p.toArray()));
			}
		}
		List body = pieces(m_block.group(2), bind);
		List handlers = pieces(m_block.group(3) == null ? "" : m_block.group(3), bind);
		try
		{
			for (int i = 0; i < body.size(); i++)
				exec((Object[]) body.get(i), vars, null);
		}
		catch (SQLException e)
		{
			boolean caught = false;
			for (int i = 0; i < handlers.size(); i++)
			{
				Object[] h = (Object[]) handlers.get(i);
				Matcher w = Pattern.compile("(?is)WHEN\\s+(.+?)\\s+THEN\\s+(.*)").matcher((String) h[0]);
				if (w.matches())
				{
					if (caught)
						return;
					String[] names = w.group(1).toLowerCase().split("\\s+or\\s+");
					for (int j = 0; j < names.length; j++)
						caught |= names[j].equals("others") || Integer.valueOf(e.getErrorCode()).equals(codes.get(names[j]));
					h = new Object[] { w.group(2), h[1] };
				}
				if (caught)
					exec(h, vars, e);
			}
			if (!caught)
				throw e;
		}
	}

	/** The statements of a block's part at their semicolons, each with the number of its first bind. */
	private static List pieces(String text, int[] bind)
	{
		List out = new ArrayList();
		int from = 0;
		char quote = 0;
		for (int i = 0; i <= text.length(); i++)
		{
			char c = i < text.length() ? text.charAt(i) : ';';
			if (quote != 0)
				quote = c == quote ? 0 : quote;
			else if (c == '\'' || c == '"')
				quote = c;
			else if (c == ';')
			{
				String s = text.substring(from, i).trim();
				if (s.length() > 0)
					out.add(new Object[] { s, Integer.valueOf(bind[0]) });
				bind[0] += count(s, '?');
				from = i + 1;
			}
		}
		return out;
	}

	/** The text with each of its binds (from bind) and each variable of the block as a bind, their values added to params. */
	private String bound(String text, Map vars, int bind, List params)
	{
		StringBuilder b = new StringBuilder();
		char quote = 0;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			int j = i;
			if (quote == 0 && Character.isJavaIdentifierStart(c) && (i == 0 || text.charAt(i - 1) != '.'
				&& !Character.isJavaIdentifierPart(text.charAt(i - 1))))
				while (j < text.length() && (Character.isJavaIdentifierPart(text.charAt(j)) || text.charAt(j) == '#'))
					j++;
			if (j > i && vars.containsKey(text.substring(i, j).toLowerCase()))
			{
				params.add(vars.get(text.substring(i, j).toLowerCase()));
				b.append('?');
				i = j - 1;
				continue;
			}
			if (j > i)
			{
				b.append(text, i, j);
				i = j - 1;
				continue;
			}
			if (quote != 0)
				quote = c == quote ? 0 : quote;
			else if (c == '\'' || c == '"')
				quote = c;
			else if (c == '?')
				params.add(m_binds.get(Integer.valueOf(bind++)));
			b.append(c);
		}
		return b.toString();
	}

	/** Runs a statement of the block: RAISE (of the error raised), NULL, an assignment, a package procedure's call or SQL. */
	private void exec(Object[] piece, Map vars, SQLException raised) throws SQLException
	{
		String s = (String) piece[0], target = null;
		if (s.equalsIgnoreCase("RAISE") && raised != null)
			throw raised;
		if (s.equalsIgnoreCase("NULL"))
			return;
		Matcher m = Pattern.compile("(?is)(\\w+)\\s*:=\\s*(.*)").matcher(s);
		if (m.matches())
		{
			target = m.group(1).toLowerCase();
			s = m.group(2);
		}
		List p = new ArrayList();
		String sql = bound(s, vars, ((Integer) piece[1]).intValue(), p);
		boolean call = sql.matches("(?is)[\\w$#\"]+\\.[\\w$#\".]+\\s*(?:\\(.*\\))?");
		if (call)
		{
			OracleCallableStatement cs = statement(m_conn, "begin " + (target != null ? "? := " : "") + sql + "; end;");
			for (int i = 0; i < p.size(); i++)
				cs.setObject(i + (target != null ? 2 : 1), p.get(i));
			cs.execute();
			if (target != null)
				vars.put(target, cs.getObject(1));
		}
		else if (target != null)
			vars.put(target, value("SELECT " + sql + " FROM dual", p.toArray()));
		else
			update(sql, p.toArray());
	}

	private Object invoke(Method m, Object[] params) throws SQLException
	{
		try
		{
			return m.invoke(null, params);
		}
		catch (InvocationTargetException e)
		{
			if (e.getCause() instanceof SQLException)
				throw (SQLException) e.getCause();
			throw new SQLException("ORA-06512: at " + m_written + ": " + e.getCause(), "72000", 6512, e.getCause());
		}
		catch (IllegalAccessException e)
		{
			throw undeclared();
		}
	}

	private SQLException undeclared()
	{
		return new SQLException("ORA-06550: PLS-00201: identifier '" + m_written + "' must be declared",
			"65000", 6550);
	}

	/** OUT bind i (the JDBC index) as the getter's type. */
	private Object get(String getter, int index, Class type) throws SQLException
	{
		Object v = null;
		if (m_function && index == 1)
			v = m_result;
		else
			for (int i = 0; i < m_argBind.length; i++)
				if (m_argBind[i] == index)
					v = m_outs.containsKey(Integer.valueOf(i + 1)) ? m_outs.get(Integer.valueOf(i + 1)) : m_args[i];
		if (v instanceof Datum && !(v instanceof ARRAY) && !(v instanceof oracle.sql.STRUCT))
			v = ((Datum) v).toJdbc();
		m_wasNull = v == null;
		if (getter.equals("getObject") && v instanceof Object[])
			return new ARRAY(null, m_conn, v);
		return convert(v, type);
	}

	private static Object convert(Object v, Class type) throws SQLException
	{
		if (type.isPrimitive() && v == null)
			return type == boolean.class ? Boolean.FALSE : convert(Integer.valueOf(0), type);
		if (v == null || type.isInstance(v) && !type.isPrimitive())
			return v;
		if (v instanceof Boolean && type != boolean.class && type != String.class)
			v = Integer.valueOf(((Boolean) v).booleanValue() ? 1 : 0);
		if (v instanceof java.sql.Array && type.isArray())
			return ((java.sql.Array) v).getArray();
		if (type == String.class)
			return v instanceof byte[] ? hex((byte[]) v) : v.toString();
		if (type == byte[].class && v instanceof String)
			return HexFormat.of().parseHex((String) v);
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(number(v).intValue());
		if (type == long.class || type == Long.class)
			return Long.valueOf(number(v).longValue());
		if (type == double.class || type == Double.class)
			return Double.valueOf(number(v).doubleValue());
		if (type == float.class || type == Float.class)
			return Float.valueOf(number(v).floatValue());
		if (type == short.class || type == Short.class)
			return Short.valueOf(number(v).shortValue());
		if (type == BigDecimal.class)
			return number(v);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(number(v).signum() != 0);
		if (type == Timestamp.class && v instanceof java.util.Date)
			return new Timestamp(((java.util.Date) v).getTime());
		if (type == java.sql.Date.class && v instanceof java.util.Date)
			return new java.sql.Date(((java.util.Date) v).getTime());
		if (type == java.sql.Array.class || type == ARRAY.class)
			return v instanceof Object[] ? new ARRAY(null, null, v) : Datum.of(v);
		if (Datum.class.isAssignableFrom(type))
			return Datum.of(v);
		return v;
	}

	private static BigDecimal number(Object v) throws SQLException
	{
		try
		{
			return v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString().trim());
		}
		catch (NumberFormatException e)
		{
			throw new SQLException("ORA-01722: invalid number", "22018", 1722);
		}
	}
}
