// Stand-in for the database driver's object type descriptor: looked up like ArrayDescriptor.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class StructDescriptor
{
	private final String m_name;

	StructDescriptor(String name) { m_name = name; }

	public static StructDescriptor createDescriptor(String name, Connection conn) throws SQLException
	{
		return new StructDescriptor(ArrayDescriptor.lookUp(name, conn));
	}

	public String getName() { return m_name; }
}
