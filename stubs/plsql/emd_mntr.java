// Stand-in for the repository's PL/SQL package EMD_MNTR: the console's monitoring queries.
package plsql;

import java.sql.SQLException;

public class emd_mntr
{
	/** Records that the user agreed (or not) to the licence agreement. */
	public static void UPDATE_USER_LICENSE(Call c) throws SQLException
	{
		if (c.update("UPDATE mgmt_licenses SET i_agree = ? WHERE username = ?", c.string(2), c.string(1)) == 0)
			c.update("INSERT INTO mgmt_licenses (username, i_agree) VALUES (?, ?)", c.string(1), c.string(2));
	}
}
