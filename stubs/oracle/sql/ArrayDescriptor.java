// Stand-in for the database driver's collection type descriptor. The embedded database keeps
// user-defined types as domains (CREATE DOMAIN name AS ...); a name it doesn't hold raises the
// SQLException the callers expect for an unknown type.
package oracle.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ArrayDescriptor
{
	private final String m_name;

	ArrayDescriptor(String name) { m_name = name; }

	public static ArrayDescriptor createDescriptor(String name, Connection conn) throws SQLException
	{
		return new ArrayDescriptor(lookUp(name, conn));
	}

	public String getName() { return m_name; }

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
