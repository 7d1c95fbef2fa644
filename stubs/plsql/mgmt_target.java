// Stand-in for the repository's PL/SQL package MGMT_TARGET: the targets (mgmt_targets) and the
// members of groups (mgmt_target_memberships).
package plsql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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
		modifyMembers(c, name, type, c.array(3), c.array(4));
	}

	/** Removes the composite's members that are gone and adds those added. */
	private static void modifyMembers(Call c, String name, String type, Object[] added, Object[] gone) throws SQLException
	{
		for (int i = 0; i < gone.length; i++)
		{
			Object[] m = pair(gone[i]);
			c.update("DELETE FROM mgmt_target_memberships WHERE composite_target_name = ? AND composite_target_type = ?"
				+ " AND member_target_name = ? AND member_target_type = ?", name, type, m[0], m[1]);
		}
		addMembers(c, name, type, added);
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

	// ---- administration: an agent's targets

	/**
	 * (name, type): cursors of its general data (3: name, agent URL, GUID, logical GUID (none here), then the
	 * columns the pages read by name), its properties (4), the composites it belongs to (5: name, type, GUID),
	 * its members (6: name, type) and its properties other than instance ones (7).
	 */
	public static void get_target_info(Call c) throws SQLException
	{
		c.cursor(3, "SELECT target_name, emd_url, RAWTOHEX(target_guid) target_guid, CAST(NULL AS VARCHAR2(32)) logical_guid,"
			+ " COALESCE(display_name, target_name) display_name, host_name, COALESCE(type_display_name, target_type) type_display_name"
			+ " FROM mgmt_targets WHERE target_name = ? AND target_type = ?", c.string(1), c.string(2));
		c.cursor(4, "SELECT p.property_name, p.property_value FROM mgmt_target_properties p JOIN mgmt_targets t ON t.target_guid = p.target_guid"
			+ " WHERE t.target_name = ? AND t.target_type = ?", c.string(1), c.string(2));
		c.cursor(5, "SELECT composite_target_name, composite_target_type, RAWTOHEX(composite_target_guid) FROM mgmt_target_memberships"
			+ " WHERE member_target_name = ? AND member_target_type = ?", c.string(1), c.string(2));
		c.cursor(6, "SELECT member_target_name, member_target_type FROM mgmt_target_memberships"
			+ " WHERE composite_target_name = ? AND composite_target_type = ?", c.string(1), c.string(2));
		c.cursor(7, "SELECT p.property_name, p.property_value FROM mgmt_target_properties p JOIN mgmt_targets t ON t.target_guid = p.target_guid"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND COALESCE(p.property_type, 'INSTANCE') NOT IN ('INSTANCE', 'DYNAMICINSTANCE')",
			c.string(1), c.string(2));
	}

	/** (name, type, host, properties, ..., display name, agent URL): the target on the agent's host (its oracle_emd target's, or the host it monitors), with its properties. */
	public static void add_target(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		if (guid(c, name, type) != null)
			throw Call.error(-20004, "Target " + name + " (" + type + ") already exists");
		String url = c.string(9);
		Object host = c.string(3) != null ? c.string(3) : c.value("SELECT COALESCE((SELECT MAX(host_name) FROM mgmt_targets"
			+ " WHERE emd_url = ? AND target_type = 'oracle_emd'), (SELECT MAX(target_name) FROM mgmt_targets WHERE emd_url = ? AND target_type = 'host'))", url, url);
		c.update("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name, type_display_name, host_name, emd_url)"
			+ " VALUES (HASH('MD5', ?), ?, ?, ?, (SELECT MAX(type_display_name) FROM mgmt_targets WHERE target_type = ?), ?, ?)",
			type + ";" + name, name, type, c.string(8), type, host, url);
		setProperties(c, name, type, c.array(4));
	}

	/** (name, type, properties, members added, members removed, ..., display name): its display name, properties and members change. */
	public static void modify_target(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		if (guid(c, name, type) == null)
			throw Call.error(-20002, "Target " + name + " (" + type + ") does not exist");
		c.update("UPDATE mgmt_targets SET display_name = ? WHERE target_name = ? AND target_type = ?", c.string(7), name, type);
		setProperties(c, name, type, c.array(3));
		modifyMembers(c, name, type, c.array(4), c.array(5));
	}

	private static void setProperties(Call c, String name, String type, Object[] props) throws SQLException
	{
		Object guid = guid(c, name, type);
		for (int i = 0; i < props.length; i++)
		{
			Object[] p = pair(props[i]);
			c.update("DELETE FROM mgmt_target_properties WHERE target_guid = ? AND property_name = ?", guid, p[0]);
			c.update("INSERT INTO mgmt_target_properties VALUES (?, ?, ?, ?)", guid, p[0], p[2], p[1]);
		}
	}

	// ---- monitoring: a target's availability

	/** The percentage of the last days (IN 3) that the target (name, type) was up, from its availability history. */
	public static void get_avail_pct_value(Call c) throws SQLException
	{
		Object guid = emd_mntr.mgmt_target_guid(c, c.string(1), c.string(2));
		c.result(avail_pct(c, guid, c.integer(3)));
	}

	/** The percentage of the last days that the target was up (mgmt_availability, status 1), 0 where it has no history then. */
	static Object avail_pct(Call c, Object guid, int days) throws SQLException
	{
		return avail_pct(c.conn(), guid, days);
	}

	static BigDecimal avail_pct(Connection conn, Object guid, int days) throws SQLException
	{
		Object pct = first(conn, "SELECT ROUND(SUM(DATEDIFF('SECOND', GREATEST(start_collection_timestamp, SYSDATE - CAST(? AS INT)),"
			+ " LEAST(COALESCE(end_collection_timestamp, SYSDATE), SYSDATE))) / (864.0 * CAST(? AS INT)), 2) FROM mgmt_availability WHERE target_guid = ?"
			+ " AND availability_status = 1 AND COALESCE(end_collection_timestamp, SYSDATE) > SYSDATE - CAST(? AS INT)",
			Integer.valueOf(days), Integer.valueOf(days), guid, Integer.valueOf(days));
		return pct == null ? BigDecimal.ZERO : new BigDecimal(pct.toString());
	}

	// ---- a target's availability in the project's queries (aliases of the database, repository.sql)

	/** The percentage of the last days that the target (its GUID) was up, as avail_pct gives it. */
	public static BigDecimal get_avail_pct_value(Connection conn, byte[] guid, int days) throws SQLException
	{
		return avail_pct(conn, guid, days);
	}

	/** The target's current status (mgmt_current_availability), 6 (unknown) where it has none. */
	public static int get_avail_current_status(Connection conn, byte[] guid) throws SQLException
	{
		Object status = first(conn, "SELECT current_status FROM mgmt_current_availability WHERE target_guid = ?", guid);
		return status == null ? 6 : ((Number) status).intValue();
	}

	private static Object first(Connection conn, String sql, Object... params) throws SQLException
	{
		try (PreparedStatement ps = conn.prepareStatement(sql))
		{
			Call.bind(ps, params);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		}
	}
}
