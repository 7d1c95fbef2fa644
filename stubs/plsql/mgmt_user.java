// Stand-in for the repository's PL/SQL package MGMT_USER: the administrators and their privileges,
// kept in mgmt_created_users and mgmt_priv_grants. The repository's owner (the database user
// that owns the stand-in database) is a super user.
package plsql;

import java.sql.SQLException;

public class mgmt_user
{
	/** Whether the user is a super user: the repository's owner, or granted SUPER_USER. */
	static boolean isSuperUser(Call c, String user) throws SQLException
	{
		return c.value("SELECT 1 FROM information_schema.users WHERE user_name = ? AND is_admin", user) != null
			|| c.value("SELECT 1 FROM mgmt_priv_grants WHERE grantee = ? AND priv_name = 'SUPER_USER'", user) != null;
	}

	/**
	 * The connection's user's flags, each 1 or 0: super user, a viewer of the repository's own
	 * target, a viewer of the agents' targets, and an administrator of the console (a created user).
	 */
	public static void get_mgmt_privs(Call c) throws SQLException
	{
		String user = c.user();
		boolean sup = isSuperUser(c, user);
		boolean admin = sup || c.value("SELECT 1 FROM mgmt_created_users WHERE user_name = ?", user) != null;
		c.out(1, Integer.valueOf(sup ? 1 : 0));
		c.out(2, Integer.valueOf(sup || viewsType(c, user, "oracle_emrep") ? 1 : 0));
		c.out(3, Integer.valueOf(sup || viewsType(c, user, "oracle_emd") ? 1 : 0));
		c.out(4, Integer.valueOf(admin ? 1 : 0));
	}

	/** Whether a privilege on a target of the type is granted to the user. */
	private static boolean viewsType(Call c, String user, String type) throws SQLException
	{
		return c.value("SELECT 1 FROM mgmt_priv_grants g JOIN mgmt_targets t ON t.target_guid = g.guid"
			+ " WHERE g.grantee = ? AND t.target_type = ?", user, type) != null;
	}
}
