// Stand-in for the database driver's STRUCT: holds the attributes it was made with.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public class STRUCT extends Datum implements java.sql.Struct
{
	private final StructDescriptor m_desc;
	private final Object[] m_attributes;

	public STRUCT(StructDescriptor desc, Connection conn, Object[] attributes)
	{
		m_desc = desc;
		m_attributes = attributes == null ? null : attributes.clone();   // the driver converts them when made
	}

	public Object toJdbc() throws SQLException { return new ARRAY(null, null, m_attributes).toJdbc(); }

	public String getSQLTypeName() { return m_desc == null ? null : m_desc.getName(); }
	public StructDescriptor getDescriptor() { return m_desc; }
	public Object[] getAttributes() throws SQLException { return m_attributes; }
	public Object[] getAttributes(Map map) throws SQLException { return m_attributes; }

	public Datum[] getOracleAttributes() throws SQLException
	{
		Datum[] out = new Datum[m_attributes.length];
		for (int i = 0; i < out.length; i++)
			out[i] = Datum.of(m_attributes[i]);
		return out;
	}
}
