// Stand-in for the database driver's SQL value base class: holds a value in its Java form.
package oracle.sql;

import java.sql.SQLException;

public abstract class Datum
{
	/** The value as the standard JDBC API binds it (what the embedded database takes). */
	public abstract Object toJdbc() throws SQLException;

	public String stringValue() throws SQLException
	{
		Object v = toJdbc();
		return v == null ? null : v.toString();
	}

	public String toString()
	{
		try { return stringValue(); } catch (SQLException e) { return super.toString(); }
	}

	/** The elements, a ROW (which the embedded database gives as a result set of one row) as a STRUCT of its values. */
	static Object[] rows(Object[] elements) throws SQLException
	{
		for (int i = 0; elements != null && i < elements.length; i++)
			if (elements[i] instanceof java.sql.ResultSet)
			{
				java.sql.ResultSet rs = (java.sql.ResultSet) elements[i];
				Object[] values = new Object[rs.getMetaData().getColumnCount()];
				rs.next();
				for (int c = 0; c < values.length; c++)
					values[c] = rs.getObject(c + 1);
				elements[i] = new STRUCT(null, null, values);
			}
		return elements;
	}

	/** The Datum for a value read through JDBC. */
	public static Datum of(Object v) throws SQLException
	{
		if (v == null || v instanceof Datum) return (Datum) v;
		if (v instanceof Number) return new NUMBER(new java.math.BigDecimal(v.toString()));
		if (v instanceof java.util.Date) return new DATE(new java.sql.Timestamp(((java.util.Date) v).getTime()));
		if (v instanceof byte[]) return new RAW((byte[]) v);
		if (v instanceof java.sql.Array && (((java.sql.Array) v).getBaseType() == java.sql.Types.VARCHAR
			|| ((Object[]) ((java.sql.Array) v).getArray()).length == 0))
		{
			Object[] e = (Object[]) ((java.sql.Array) v).getArray();   // a collection of strings (or none) reads as a String[]
			return new ARRAY(null, null, java.util.Arrays.copyOf(e, e.length, String[].class));
		}
		if (v instanceof java.sql.Array) return new ARRAY(null, null, rows((Object[]) ((java.sql.Array) v).getArray()));
		if (v instanceof java.sql.Clob) return new CLOB((java.sql.Clob) v);
		if (v instanceof java.sql.Blob) return new BLOB((java.sql.Blob) v);
		if (v instanceof Object[]) return new ARRAY(null, null, v);
		return new CHAR(v.toString(), null);
	}
}
