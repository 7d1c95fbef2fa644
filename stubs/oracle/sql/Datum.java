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

	/** The Datum for a value read through JDBC. */
	public static Datum of(Object v) throws SQLException
	{
		if (v == null || v instanceof Datum) return (Datum) v;
		if (v instanceof Number) return new NUMBER(new java.math.BigDecimal(v.toString()));
		if (v instanceof java.util.Date) return new DATE(new java.sql.Timestamp(((java.util.Date) v).getTime()));
		if (v instanceof byte[]) return new RAW((byte[]) v);
		if (v instanceof java.sql.Array) return new ARRAY(null, null, ((java.sql.Array) v).getArray());
		if (v instanceof java.sql.Clob) return new CLOB((java.sql.Clob) v);
		if (v instanceof java.sql.Blob) return new BLOB((java.sql.Blob) v);
		if (v instanceof Object[]) return new ARRAY(null, null, v);
		return new CHAR(v.toString(), null);
	}
}
