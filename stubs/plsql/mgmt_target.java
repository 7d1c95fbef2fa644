// Stand-in for the repository's PL/SQL package MGMT_TARGET: the targets (mgmt_targets) and the
// members of groups (mgmt_target_memberships).
package plsql;

import java.sql.SQLException;

import oracle.sql.STRUCT;

public class mgmt_target
{
	// ---- administration: groups

	/** Creates the group (name, type) with its members, (name, type) pairs; fails where it stands. */
	public static void add_group(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		if (guid(c, name, type) != null)
			throw Call.error(-20004, "Target " + name + " (" + type + ") already exists");
		c.update("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name, type_display_name, is_group)"
			+ " VALUES (HASH('MD5', ?), ?, ?, ?, ?, 1)", type + ";" + name, name, type, name, type);
		addMembers(c, name, type, c.array(3));
	}

	/** Adds the members of the third argument to the group and removes those of the fourth. */
	public static void modify_group(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		if (guid(c, name, type) == null)
			throw Call.error(-20002, "Target " + name + " (" + type + ") does not exist");
		Object[] gone = c.array(4);
		for (int i = 0; i < gone.length; i++)
		{
			Object[] m = pair(gone[i]);
			c.update("DELETE FROM mgmt_target_memberships WHERE composite_target_name = ? AND composite_target_type = ?"
				+ " AND member_target_name = ? AND member_target_type = ?", name, type, m[0], m[1]);
		}
		addMembers(c, name, type, c.array(3));
	}

	private static void addMembers(Call c, String name, String type, Object[] members) throws SQLException
	{
		Object group = guid(c, name, type);
		for (int i = 0; i < members.length; i++)
		{
			Object[] m = pair(members[i]);
			Object member = guid(c, (String) m[0], (String) m[1]);
			if (member == null)
				throw Call.error(-20002, "Target " + m[0] + " (" + m[1] + ") does not exist");
			if (c.value("SELECT 1 FROM mgmt_target_memberships WHERE composite_target_guid = ? AND member_target_guid = ?",
				group, member) == null)
				c.update("INSERT INTO mgmt_target_memberships (composite_target_guid, composite_target_name,"
					+ " composite_target_type, member_target_guid, member_target_name, member_target_type)"
					+ " VALUES (?, ?, ?, ?, ?, ?)", group, name, type, member, m[0], m[1]);
		}
	}

	/** The target's GUID, or null. */
	static Object guid(Call c, String name, String type) throws SQLException
	{
		return c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type);
	}

	/** An element of an object type's collection as its attributes. */
	static Object[] pair(Object o) throws SQLException
	{
		return o instanceof STRUCT ? ((STRUCT) o).getAttributes() : (Object[]) o;
	}

	// ---- small-screen console (em2go): a group's page

	/** The percentage of the last days (whole) that the target was up (its availability records of status 1). */
	public static Integer get_avail_pct_value(java.sql.Connection conn, String name, String type, Integer days) throws SQLException
	{
		try (java.sql.PreparedStatement ps = conn.prepareStatement("SELECT COALESCE(SUM(DATEDIFF('SECOND', GREATEST(a.start_collection_timestamp,"
			+ " SYSDATE - CAST(? AS NUMBER)), COALESCE(a.end_collection_timestamp, SYSDATE))), 0) FROM mgmt_availability a, mgmt_targets t"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND a.target_guid = t.target_guid AND a.availability_status = 1"
			+ " AND COALESCE(a.end_collection_timestamp, SYSDATE) > SYSDATE - CAST(? AS NUMBER)"))
		{
			ps.setObject(1, days);
			ps.setString(2, name);
			ps.setString(3, type);
			ps.setObject(4, days);
			java.sql.ResultSet rs = ps.executeQuery();
			rs.next();
			return Integer.valueOf((int) Math.round(rs.getDouble(1) * 100 / (days.intValue() * 86400.0)));
		}
	}
}
