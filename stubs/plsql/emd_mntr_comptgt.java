// Stand-in for the repository's PL/SQL package EMD_MNTR_COMPTGT: the pages of groups and other
// composite targets, read from their members (mgmt_target_memberships), the members'
// availability, alerts and metric values.
package plsql;

import java.sql.SQLException;

public class emd_mntr_comptgt
{
	/** A group's members: cursor 3 their types (target_type, type_display_name), 4 the members with status and counts. */
	public static void get_group_member_details(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		emd_mntr.mgmt_target_guid(c, name, type);
		c.cursor(3, "SELECT DISTINCT t.target_type, COALESCE(t.type_display_name, t.target_type) type_display_name FROM mgmt_targets t"
			+ emd_mntr.MEMBERS, name, type);
		c.cursor(4, "SELECT " + emd_mntr.TARGET_COLUMNS + ", COALESCE(a.current_status, 6) current_status, t.is_group is_group_type"
			+ emd_mntr.TARGETS + emd_mntr.MEMBERS + " ORDER BY t.target_name", name, type);
	}
}
