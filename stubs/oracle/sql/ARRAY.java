// Stand-in for the database driver's ARRAY: holds the elements it was made with or read from
// the embedded database.
package oracle.sql;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import org.h2.tools.SimpleResultSet;

public class ARRAY extends Datum implements java.sql.Array
{
	private final ArrayDescriptor m_desc;
	private final Object m_elements;

	public ARRAY(ArrayDescriptor desc, Connection conn, Object elements)
	{
		m_desc = desc;
		m_elements = elements;
	}

	/** The elements, Datum values turned into their JDBC form. */
	public Object toJdbc() throws SQLException
	{
		int n = length();
		Object[] out = new Object[n];
		for (int i = 0; i < n; i++)
		{
			Object e = Array.get(m_elements, i);
			out[i] = e instanceof Datum ? ((Datum) e).toJdbc() : e;
		}
		return out;
	}

	public int length() { return m_elements == null ? 0 : Array.getLength(m_elements); }
	public ArrayDescriptor getDescriptor() { return m_desc; }
	public String getSQLTypeName() { return m_desc == null ? null : m_desc.getName(); }

	public Object getArray() { return m_elements; }
	public Object getArray(Map map) { return m_elements; }

	public Object getArray(long index, int count)
	{
		Object part = Array.newInstance(m_elements.getClass().getComponentType(), count);
		System.arraycopy(m_elements, (int) index - 1, part, 0, count);
		return part;
	}

	public Object getArray(long index, int count, Map map) { return getArray(index, count); }

	public Datum[] getOracleArray() throws SQLException
	{
		Datum[] out = new Datum[length()];
		for (int i = 0; i < out.length; i++)
			out[i] = Datum.of(Array.get(m_elements, i));
		return out;
	}

	public int[] getIntArray()
	{
		int[] out = new int[length()];
		for (int i = 0; i < out.length; i++)
			out[i] = ((Number) Array.get(m_elements, i)).intValue();
		return out;
	}

	public String getBaseTypeName() { return getSQLTypeName(); }
	public int getBaseType() { return Types.JAVA_OBJECT; }

	/** One row an element: column 1 its index (from 1), column 2 its value. */
	public ResultSet getResultSet(long index, int count)
	{
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("INDEX", Types.INTEGER, 10, 0);
		rs.addColumn("VALUE", Types.JAVA_OBJECT, 0, 0);
		for (int i = (int) index; i < index + count; i++)
			rs.addRow(Integer.valueOf(i), Array.get(m_elements, i - 1));
		return rs;
	}

	public ResultSet getResultSet() { return getResultSet(1, length()); }
	public ResultSet getResultSet(Map map) { return getResultSet(); }
	public ResultSet getResultSet(long index, int count, Map map) { return getResultSet(index, count); }
	public void free() { }
}
