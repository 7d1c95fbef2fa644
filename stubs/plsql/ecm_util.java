// Stand-in for the repository's PL/SQL package ECM_UTIL: concat_col, which the policy pages' SQL
// calls inside a query (an H2 alias of repository.sql).
package plsql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ecm_util
{
	/** The values of COLUMN in the rows FROM ... WHERE ... gives, joined by SEPARATOR, at most MAX of them. */
	public static String concat_col(Connection conn, String column, String from, String where, String separator,
		int max) throws SQLException
	{
		StringBuilder out = new StringBuilder();
		Statement st = oracle.jdbc.driver.H2Bridge.wrap(conn, null).createStatement();
		try
		{
			ResultSet rs = st.executeQuery("SELECT " + column + " FROM " + from + " WHERE " + where);
			for (int n = 0; rs.next() && n < max; n++)
				out.append(n == 0 ? "" : separator).append(rs.getString(1));
		}
		finally
		{
			st.close();
		}
		return out.length() == 0 ? null : out.toString();
	}
}
