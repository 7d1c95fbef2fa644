// Stand-in for the database driver's collection type descriptor. The embedded database keeps
// user-defined types as domains (CREATE DOMAIN name AS ...); a name it doesn't hold raises the
// SQLException the callers expect for an unknown type. The element type is the domain's array
// element (a ROW element stands for an object type).
package oracle.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ArrayDescriptor
{
	private final String m_name;
	private String m_baseName;
	private int m_baseType = Types.OTHER;

	ArrayDescriptor(String name) { m_name = name; }

	public static ArrayDescriptor createDescriptor(String name, Connection conn) throws SQLException
	{
		ArrayDescriptor desc = new ArrayDescriptor(lookUp(name, conn));
		PreparedStatement ps = conn.prepareStatement(
			"SELECT E.DATA_TYPE FROM INFORMATION_SCHEMA.DOMAINS D JOIN INFORMATION_SCHEMA.ELEMENT_TYPES E"
			+ " ON E.OBJECT_NAME = D.DOMAIN_NAME AND E.OBJECT_TYPE = 'DOMAIN'"
			+ " AND E.COLLECTION_TYPE_IDENTIFIER = D.DTD_IDENTIFIER WHERE D.DOMAIN_NAME = ?");
		try
		{
			ps.setString(1, desc.m_name);
			ResultSet rs = ps.executeQuery();
			if (rs.next())
				desc.m_baseName = rs.getString(1);
		}
		finally
		{
			ps.close();
		}
		if ("ROW".equals(desc.m_baseName))
			desc.m_baseType = Types.STRUCT;
		else if (desc.m_baseName != null)
		{
			ResultSet rs = conn.getMetaData().getTypeInfo();
			while (rs.next())
				if (desc.m_baseName.equals(rs.getString("TYPE_NAME")))
					desc.m_baseType = rs.getInt("DATA_TYPE");
			rs.close();
		}
		return desc;
	}

	public String getName() { return m_name; }

	/** The elements' SQL type name and java.sql.Types code. */
	public String getBaseName() { return m_baseName; }
	public int getBaseType() { return m_baseType; }

	/** The database's arrays have a maximum length: each is a varray (the driver's code 3). */
	public int getArrayType() { return 3; }

	/** The type's name as the database holds it; SQLException if it holds none of that name. */
	static String lookUp(String name, Connection conn) throws SQLException
	{
		String simple = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
		PreparedStatement ps = conn.prepareStatement(
			"SELECT DOMAIN_NAME FROM INFORMATION_SCHEMA.DOMAINS WHERE DOMAIN_NAME = ?");
		try
		{
			ps.setString(1, simple);
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				throw new SQLException("invalid name pattern: " + name, "42000", 17074);
			return rs.getString(1);
		}
		finally
		{
			ps.close();
		}
	}
}
