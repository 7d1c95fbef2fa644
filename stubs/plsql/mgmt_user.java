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

	// ---- monitoring: deleting targets

	/** The connection's EM user (an alias of the database's, for the SQL that names it in a call's arguments). */
	public static String get_current_em_user(java.sql.Connection conn) throws SQLException
	{
		java.sql.ResultSet rs = conn.createStatement().executeQuery("SELECT @EM_USER");
		try
		{
			return rs.next() ? rs.getString(1) : null;
		}
		finally
		{
			rs.getStatement().close();
		}
	}

	/**
	 * Whether the user holds the privilege (or FULL_TARGET) on a target: (user, privilege, name,
	 * type) gives 1 or 0; (user, privilege, guids) a cursor of the guids he holds it on. A super
	 * user holds every privilege.
	 */
	public static void has_priv(Call c) throws SQLException
	{
		String user = c.string(1), priv = c.string(2);
		boolean sup = isSuperUser(c, user);
		String held = " (? = 1 OR t.target_guid IN (SELECT guid FROM mgmt_priv_grants WHERE grantee = ? AND priv_name IN (?, 'FULL_TARGET')))";
		Integer s = Integer.valueOf(sup ? 1 : 0);
		if (c.count() == 4)
			c.result(Integer.valueOf(c.value("SELECT 1 FROM mgmt_targets t WHERE t.target_name = ? AND t.target_type = ? AND" + held,
				c.string(3), c.string(4), s, user, priv) != null ? 1 : 0));
		else
		{
			Object[] raws = c.array(3), guids = new Object[raws.length];
			for (int i = 0; i < raws.length; i++)
				guids[i] = raws[i] instanceof oracle.sql.Datum ? ((oracle.sql.Datum) raws[i]).toJdbc() : raws[i];
			c.result(c.query("SELECT t.target_guid FROM mgmt_targets t WHERE ARRAY_CONTAINS(CAST(? AS VARBINARY ARRAY), t.target_guid) AND"
				+ held, guids, s, user, priv));
		}
	}
}
