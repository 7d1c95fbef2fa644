// Stand-in for the repository's PL/SQL package MGMT_WEBSITE_TARGET: web sites (website targets)
// made of other targets (mgmt_target_memberships) and watched by an agent (the emd_url of
// mgmt_targets), their properties (mgmt_target_properties).
package plsql;

import java.sql.SQLException;
import java.util.List;

public class mgmt_website_target
{
	/** (the (name, type) of targets; OUT each agent that monitors one of them, (agent URL, host), by host). */
	public static void getemdhostandurls(Call c) throws SQLException
	{
		Object[] targets = c.array(1);
		List agents = new java.util.ArrayList();
		for (int i = 0; i < targets.length; i++)
		{
			Object[] t = (Object[]) targets[i];
			List rows = c.rows("SELECT emd_url, host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ? AND emd_url IS NOT NULL", t[0], t[1]);
			for (int k = 0; k < rows.size(); k++)
			{
				Object[] r = (Object[]) rows.get(k);
				boolean seen = false;
				for (int j = 0; j < agents.size(); j++)
					seen |= java.util.Arrays.equals((Object[]) agents.get(j), r);
				if (!seen)
					agents.add(r);
			}
		}
		c.out(2, c.records(agents));
	}

	/**
	 * (name, type, -, agent URL, its members (name, type), its properties (name, type, value); OUT
	 * error code, message): makes the web site watched by that agent, on the agent's host. Error 26
	 * without members, 29 without an agent URL, 1 where the target stands.
	 */
	public static void addwebsite(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2), agent = c.string(4);
		Object[] members = c.array(5), props = c.array(6);
		int code = members.length == 0 ? 26 : agent == null ? 29
			: c.value("SELECT 1 FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type) != null ? 1 : 0;
		c.out(7, Integer.valueOf(code));
		c.out(8, code == 1 ? "Target " + name + " (" + type + ") already exists" : null);
		if (code != 0)
			return;
		c.update("INSERT INTO mgmt_targets (target_guid, target_name, target_type, display_name, type_display_name, emd_url, host_name)"
			+ " VALUES (HASH('MD5', ?), ?, ?, ?, ?, ?, (SELECT MIN(host_name) FROM mgmt_targets WHERE emd_url = ?))",
			type + ";" + name, name, type, name, type, agent, agent);
		for (int i = 0; i < members.length; i++)
		{
			Object[] m = (Object[]) members[i];
			c.update("INSERT INTO mgmt_target_memberships SELECT HASH('MD5', ?), ?, ?, target_guid, target_name, target_type FROM mgmt_targets"
				+ " WHERE target_name = ? AND target_type = ?", type + ";" + name, name, type, m[0], m[1]);
		}
		for (int i = 0; i < props.length; i++)
		{
			Object[] p = (Object[]) props[i];
			c.update("INSERT INTO mgmt_target_properties VALUES (HASH('MD5', ?), ?, ?, ?)", type + ";" + name, p[0], p[2], p[1]);
		}
	}

	/**
	 * (name, type; OUT its agent's host, its members' types (type, type's display name), cursors 5
	 * its agent (name, URL), 6 its properties (name, value), 7 its members (name, type)).
	 */
	public static void getwebsitedata(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		c.out(3, c.value("SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type));
		List types = c.rows("SELECT DISTINCT t.target_type, COALESCE(t.type_display_name, t.target_type) FROM mgmt_target_memberships m"
			+ " JOIN mgmt_targets t ON t.target_guid = m.member_target_guid WHERE m.composite_target_name = ? AND m.composite_target_type = ?",
			name, type);
		c.out(4, c.records(types));
		c.cursor(5, "SELECT target_name, emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type);
		c.cursor(6, "SELECT p.property_name, p.property_value FROM mgmt_target_properties p JOIN mgmt_targets t ON t.target_guid = p.target_guid"
			+ " WHERE t.target_name = ? AND t.target_type = ?", name, type);
		c.cursor(7, "SELECT member_target_name, member_target_type FROM mgmt_target_memberships WHERE composite_target_name = ?"
			+ " AND composite_target_type = ? ORDER BY member_target_type, member_target_name", name, type);
	}
}
