// Stand-in for the repository's PL/SQL package EM_TARGET: the instances of a cluster target. The
// cluster's instances are its members (mgmt_target_memberships); its master instance is the one
// its own agent monitors (the cluster target's emd_url in mgmt_targets), else its first by name.
package plsql;

import java.sql.SQLException;
import java.util.List;

public class em_target
{
	/** get_cluster_target_info(name, type, OUT master name, OUT master type, OUT master agent URL, OUT cursor of the other instances). */
	public static void get_cluster_target_info(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		if (c.value("SELECT 1 FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type) == null)
			throw Call.error(-20201, "The target " + name + " (" + type + ") does not exist");
		String members = "SELECT t.target_name, t.target_type, t.emd_url FROM mgmt_target_memberships m JOIN mgmt_targets t"
			+ " ON t.target_name = m.member_target_name AND t.target_type = m.member_target_type"
			+ " WHERE m.composite_target_name = ? AND m.composite_target_type = ?";
		List master = c.rows(members + " ORDER BY CASE WHEN t.emd_url = (SELECT emd_url FROM mgmt_targets WHERE target_name = ?"
			+ " AND target_type = ?) THEN 0 ELSE 1 END, t.target_name", name, type, name, type);
		if (master.isEmpty())
			throw Call.error(-20202, "The cluster " + name + " has no instances");
		Object[] m = (Object[]) master.get(0);
		c.out(3, m[0]);
		c.out(4, m[1]);
		c.out(5, m[2]);
		c.cursor(6, members + " AND NOT (t.target_name = ? AND t.target_type = ?) ORDER BY t.target_name", name, type, m[0], m[1]);
	}
}
