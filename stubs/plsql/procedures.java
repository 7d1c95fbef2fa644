// Stand-in for the repository's stored procedures that stand outside any PL/SQL package (see Call).
package plsql;

import java.sql.SQLException;

public class procedures
{
	/** Records the EM user of the connection (operation 1), or clears it (2). */
	public static void setEMUserContext(Call c) throws SQLException
	{
		c.update("SET @EM_USER = ?", c.integer(2) == 1 && c.string(1) != null ? c.string(1).toUpperCase() : null);
	}
}
