// Stand-in for the repository's PL/SQL package MGMT_USER: the administrators and their privileges,
// kept in mgmt_created_users and mgmt_priv_grants. The repository's owner (the database user
// that owns the stand-in database) is a super user. An administrator is also a user of the
// database (his password is the database's), his e-mail addresses are his mail devices
// (mgmt_notify_devices), his roles those of mgmt_roles granted in mgmt_role_grants.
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

	// ---- administration: administrators, roles and their privileges

	/**
	 * Creates the administrator: (name, password, roles) or (name, password, e-mail addresses,
	 * roles, privileges [, user type]); a privilege is (name, type, guid, target name, target type, is user).
	 */
	public static void create_user(Call c) throws SQLException
	{
		String name = upper(c.string(1));
		if (c.value("SELECT 1 FROM mgmt_created_users WHERE user_name = ?", name) != null
			|| c.value("SELECT 1 FROM information_schema.users WHERE user_name = ?", name) != null)
			throw Call.error(-20230, "User " + name + " already exists");
		c.update("CREATE USER " + quote(name) + " PASSWORD ?", c.string(2));
		c.update("INSERT INTO mgmt_created_users (user_name) VALUES (?)", name);
		if (c.count() == 3)
			grantRoles(c, name, c.array(3), 0);
		else
			setUser(c, name, 3);
	}

	/** Changes the administrator: (name, password, roles) or (name, password, e-mails, roles, privileges). */
	public static void modify_user(Call c) throws SQLException
	{
		String name = upper(c.string(1));
		if (c.value("SELECT 1 FROM mgmt_created_users WHERE user_name = ?", name) == null)
			throw Call.error(-20231, "User " + name + " does not exist");
		if (c.string(2) != null && c.string(2).length() > 0)
			c.update("ALTER USER " + quote(name) + " SET PASSWORD ?", c.string(2));
		c.update("DELETE FROM mgmt_role_grants WHERE grantee = ? AND grantee_is_role = 0", name);
		if (c.count() == 3)
		{
			grantRoles(c, name, c.array(3), 0);
			return;
		}
		c.update("DELETE FROM mgmt_priv_grants WHERE grantee = ? AND grantee_is_role = 0", name);
		c.update("DELETE FROM mgmt_notify_devices WHERE profile_name = ? AND type = 1", name);
		setUser(c, name, 3);
	}

	/** Drops the administrator, his grants and his mail devices. */
	public static void drop_user(Call c) throws SQLException
	{
		String name = upper(c.string(1));
		c.update("DELETE FROM mgmt_priv_grants WHERE grantee = ? AND grantee_is_role = 0", name);
		c.update("DELETE FROM mgmt_role_grants WHERE grantee = ? AND grantee_is_role = 0", name);
		c.update("DELETE FROM mgmt_notify_devices WHERE profile_name = ?", name);
		c.update("DELETE FROM mgmt_created_users WHERE user_name = ?", name);
		c.update("DROP USER IF EXISTS " + quote(name));
	}

	/** Grants (user, privilege, target name, target type, 1) a privilege on a target; 0 revokes it. */
	public static void grant_priv(Call c) throws SQLException
	{
		String name = upper(c.string(1));
		Object guid = mgmt_target.guid(c, c.string(3), c.string(4));
		if (guid == null)
			throw Call.error(-20002, "Target " + c.string(3) + " (" + c.string(4) + ") does not exist");
		c.update("DELETE FROM mgmt_priv_grants WHERE grantee = ? AND priv_name = ? AND guid = ?", name, c.string(2), guid);
		if (c.count() < 5 || c.integer(5) == 1)
			c.update("INSERT INTO mgmt_priv_grants (grantee, priv_name, guid, grantee_is_role) VALUES (?, ?, ?, ?)",
				name, c.string(2), guid, isRole(c, name));
	}

	/** Cursor: the administrators (name, 0: none is being deleted). */
	public static void get_users(Call c) throws SQLException
	{
		c.cursor(1, "SELECT user_name, 0 FROM mgmt_created_users ORDER BY user_name");
	}

	/** Cursor: the roles (name, description). */
	public static void get_roles(Call c) throws SQLException
	{
		c.cursor(1, "SELECT role_name, description FROM mgmt_roles ORDER BY role_name");
	}

	/** Creates the role (name, description, roles, privileges, users). */
	public static void create_role(Call c) throws SQLException
	{
		String name = upper(c.string(1));
		if (c.value("SELECT 1 FROM mgmt_roles WHERE role_name = ?", name) != null
			|| c.value("SELECT 1 FROM mgmt_created_users WHERE user_name = ?", name) != null)
			throw Call.error(-20232, "Role " + name + " already exists");
		c.update("INSERT INTO mgmt_roles (role_name, description) VALUES (?, ?)", name, c.string(2));
		setRole(c, name);
	}

	/** Changes the role (name, description, roles, privileges, users); a null list stays as it is. */
	public static void modify_role(Call c) throws SQLException
	{
		String name = upper(c.string(1));
		if (c.update("UPDATE mgmt_roles SET description = ? WHERE role_name = ?", c.string(2), name) == 0)
			throw Call.error(-20233, "Role " + name + " does not exist");
		if (c.in(3) != null)
			c.update("DELETE FROM mgmt_role_grants WHERE grantee = ? AND grantee_is_role = 1", name);
		if (c.in(4) != null)
			c.update("DELETE FROM mgmt_priv_grants WHERE grantee = ? AND grantee_is_role = 1", name);
		if (c.in(5) != null)
			c.update("DELETE FROM mgmt_role_grants WHERE role_name = ? AND grantee_is_role = 0", name);
		setRole(c, name);
	}

	public static void drop_role(Call c) throws SQLException
	{
		String name = upper(c.string(1));
		c.update("DELETE FROM mgmt_priv_grants WHERE grantee = ? AND grantee_is_role = 1", name);
		c.update("DELETE FROM mgmt_role_grants WHERE grantee = ? OR role_name = ?", name, name);
		c.update("DELETE FROM mgmt_roles WHERE role_name = ?", name);
	}

	/** Cursor (2): the roles granted to the user (name, description). */
	public static void get_user_roles(Call c) throws SQLException
	{
		c.cursor(2, "SELECT r.role_name, r.description FROM mgmt_role_grants g JOIN mgmt_roles r ON r.role_name = g.role_name"
			+ " WHERE g.grantee = ? AND g.grantee_is_role = 0 ORDER BY r.role_name", upper(c.string(1)));
	}

	/** Cursor (3): the roles granted to the role (name, description). */
	public static void get_roles_for_role(Call c) throws SQLException
	{
		c.cursor(3, "SELECT r.role_name, r.description FROM mgmt_role_grants g JOIN mgmt_roles r ON r.role_name = g.role_name"
			+ " WHERE g.grantee = ? AND g.grantee_is_role = 1 ORDER BY r.role_name", upper(c.string(1)));
	}

	/** Cursor (3): the users the role is granted to. */
	public static void get_role_users(Call c) throws SQLException
	{
		c.cursor(3, "SELECT grantee FROM mgmt_role_grants WHERE role_name = ? AND grantee_is_role = 0 ORDER BY grantee",
			upper(c.string(1)));
	}

	/**
	 * Cursor (last argument): the grantee's privileges (privilege, type, context type 0, target name,
	 * target type); GET_USER_PRIVS(user, -1, 0, cursor).
	 */
	public static void get_user_privs(Call c) throws SQLException
	{
		privs(c, c.count());
	}

	/** Cursor (2): the role's privileges as get_user_privs gives them; get_role_grants(role, cursor, cursor). */
	public static void get_role_grants(Call c) throws SQLException
	{
		privs(c, 2);
	}

	private static void privs(Call c, int arg) throws SQLException
	{
		c.cursor(arg, "SELECT g.priv_name, p.priv_type, 0, t.target_name, t.target_type FROM mgmt_priv_grants g"
			+ " JOIN mgmt_privs p ON p.priv_name = g.priv_name LEFT JOIN mgmt_targets t ON t.target_guid = g.guid"
			+ " WHERE g.grantee = ? ORDER BY p.priv_type, g.priv_name", upper(c.string(1)));
	}

	/** The privileges of the type (GET_PRIVS(type, x, OUT names)): the custom target privileges. */
	public static void get_privs(Call c) throws SQLException
	{
		c.out(3, Call.column(c.rows("SELECT priv_name FROM mgmt_privs WHERE priv_type = ? AND priv_name NOT IN"
			+ " ('VIEW_TARGET', 'OPERATOR_TARGET', 'FULL_TARGET') ORDER BY priv_name", Integer.valueOf(c.integer(1)))));
	}

	/** E-mail addresses, roles and privileges from argument first on. */
	private static void setUser(Call c, String name, int first) throws SQLException
	{
		Object emails = c.in(first);
		Object[] list = emails instanceof Object[] ? (Object[]) emails
			: emails == null ? new Object[0] : emails.toString().split("\\s*,\\s*");
		for (int i = 0; i < list.length; i++)
			if (list[i] != null && list[i].toString().trim().length() > 0)
				c.update("INSERT INTO mgmt_notify_devices (device_name, profile_name, type, email_address) VALUES (?, ?, 1, ?)",
					list[i].toString().trim(), name, list[i].toString().trim());
		grantRoles(c, name, c.array(first + 1), 0);
		grantPrivs(c, name, c.array(first + 2), 0);
	}

	private static void setRole(Call c, String name) throws SQLException
	{
		grantRoles(c, name, c.array(3), 1);
		grantPrivs(c, name, c.array(4), 1);
		Object[] users = c.array(5);
		for (int i = 0; i < users.length; i++)
			c.update("INSERT INTO mgmt_role_grants (grantee, role_name, grantee_is_role) VALUES (?, ?, 0)",
				users[i].toString().toUpperCase(), name);
	}

	private static void grantRoles(Call c, String grantee, Object[] roles, int isRole) throws SQLException
	{
		for (int i = 0; i < roles.length; i++)
		{
			if (c.value("SELECT 1 FROM mgmt_roles WHERE role_name = ?", roles[i].toString().toUpperCase()) == null)
				throw Call.error(-20233, "Role " + roles[i] + " does not exist");
			c.update("INSERT INTO mgmt_role_grants (grantee, role_name, grantee_is_role) VALUES (?, ?, ?)",
				grantee, roles[i].toString().toUpperCase(), Integer.valueOf(isRole));
		}
	}

	/** Each privilege (name, type, guid, target name, target type, is user): on the target, else on none. */
	private static void grantPrivs(Call c, String grantee, Object[] privs, int isRole) throws SQLException
	{
		for (int i = 0; i < privs.length; i++)
		{
			Object[] p = mgmt_target.pair(privs[i]);
			Object guid = null;
			if (p[3] != null && p[4] != null)
			{
				guid = mgmt_target.guid(c, p[3].toString(), p[4].toString());
				if (guid == null)
					throw Call.error(-20002, "Target " + p[3] + " (" + p[4] + ") does not exist");
			}
			c.update("INSERT INTO mgmt_priv_grants (grantee, priv_name, guid, grantee_is_role) VALUES (?, ?, ?, ?)",
				grantee, p[0], guid, Integer.valueOf(isRole));
		}
	}

	private static Integer isRole(Call c, String name) throws SQLException
	{
		return Integer.valueOf(c.value("SELECT 1 FROM mgmt_roles WHERE role_name = ?", name) != null ? 1 : 0);
	}

	private static String upper(String name)
	{
		return name == null ? null : name.toUpperCase();
	}

	private static String quote(String name)
	{
		return "\"" + name.replace("\"", "\"\"") + "\"";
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
	 * Whether the user holds the privilege (or FULL_TARGET) on a target: (user, system privilege)
	 * and (user, privilege, name, type) give 1 or 0; (user, privilege, guids) a cursor of the guids
	 * he holds it on. A super user holds every privilege. The web application pages give the
	 * target's id in place of the privilege: 1 where the user holds any privilege on it, or
	 * VIEW_ANY_TARGET.
	 */
	public static void has_priv(Call c) throws SQLException
	{
		String user = c.string(1), priv = c.string(2);
		boolean sup = isSuperUser(c, user);
		String held = " (? = 1 OR t.target_guid IN (SELECT guid FROM mgmt_priv_grants WHERE grantee = ? AND priv_name IN (?, 'FULL_TARGET')))";
		Integer s = Integer.valueOf(sup ? 1 : 0);
		if (c.count() == 2)
			c.result(Integer.valueOf(has_priv(c.conn(), user, priv)));
		else if (c.count() == 4 && priv != null && priv.equalsIgnoreCase(String.valueOf(c.value("SELECT RAWTOHEX(target_guid) FROM mgmt_targets"
			+ " WHERE target_name = ? AND target_type = ?", c.string(3), c.string(4)))))
			c.result(Integer.valueOf(sup || c.value("SELECT 1 FROM mgmt_priv_grants WHERE grantee = ? AND (guid = HEXTORAW(?)"
				+ " OR priv_name = 'VIEW_ANY_TARGET')", user, priv) != null ? 1 : 0));
		else if (c.count() == 4)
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

	// ---- has_priv in the project's queries (an alias of the database, repository.sql)

	/** 1 where the user holds the system privilege (a super user holds every one), else 0. */
	public static int has_priv(java.sql.Connection conn, String user, String priv) throws SQLException
	{
		return first(conn, "SELECT 1 FROM information_schema.users WHERE user_name = ? AND is_admin UNION ALL SELECT 1 FROM mgmt_priv_grants"
			+ " WHERE grantee = ? AND (priv_name = 'SUPER_USER' OR priv_name = ? AND guid IS NULL)", user, user, priv) != null ? 1 : 0;
	}

	/** 1 where the user holds the privilege (or FULL_TARGET) on the target, else 0. */
	public static int has_priv(java.sql.Connection conn, String user, String priv, String name, String type) throws SQLException
	{
		return has_priv(conn, user, "SUPER_USER") == 1 || first(conn, "SELECT 1 FROM mgmt_priv_grants g JOIN mgmt_targets t ON t.target_guid = g.guid"
			+ " WHERE g.grantee = ? AND g.priv_name IN (?, 'FULL_TARGET') AND t.target_name = ? AND t.target_type = ?",
			user, priv, name, type) != null ? 1 : 0;
	}

	/**
	 * has_priv(user, privilege, guid): 1 where the user is a super user, owns the job of that id,
	 * holds the privilege on the guid, or holds FULL_JOB on it where VIEW_JOB is asked, else 0.
	 */
	public static int has_priv(java.sql.Connection conn, String user, String priv, byte[] guid) throws SQLException
	{
		if (first(conn, "SELECT 1 FROM information_schema.users WHERE user_name = ? AND is_admin UNION ALL"
			+ " SELECT 1 FROM mgmt_priv_grants WHERE grantee = ? AND priv_name = 'SUPER_USER' UNION ALL"
			+ " SELECT 1 FROM mgmt_job WHERE job_id = ? AND job_owner = ?", user, user, guid, user) != null)
			return 1;
		return first(conn, "SELECT 1 FROM mgmt_priv_grants WHERE grantee = ? AND guid = ? AND (priv_name = ?"
			+ " OR priv_name = 'FULL_JOB' AND ? = 'VIEW_JOB')", user, guid, priv, priv) != null ? 1 : 0;
	}

	private static Object first(java.sql.Connection conn, String sql, Object... params) throws SQLException
	{
		try (java.sql.PreparedStatement ps = conn.prepareStatement(sql))
		{
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			java.sql.ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		}
	}
}
