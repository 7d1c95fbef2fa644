// Stand-in for the repository's PL/SQL package EMD_MNTR_COMPTGT: the pages of groups and other
// composite targets, read from their members (mgmt_target_memberships), the members'
// availability, alerts and metric values.
package plsql;

import java.sql.SQLException;

public class emd_mntr_comptgt
{
	// ---- web applications (a web site's system components are its members)

	/**
	 * A composite target's members (mgmt_target_memberships): cursor 3 name, type, display name,
	 * type display name, availability % over the last day, current status, warning and critical
	 * alert counts, guid, is_group, host name, policy violations.
	 */
	public static void get_comp_member_details(Call c) throws SQLException
	{
		c.cursor(3, "SELECT t.target_name, t.target_type, COALESCE(t.display_name, t.target_name), COALESCE(t.type_display_name, t.target_type),"
			+ " mgmt_target.get_avail_pct_value(t.target_name, t.target_type, 1), COALESCE(a.current_status, 6),"
			+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND s.severity_code = 20),"
			+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND s.severity_code = 25),"
			+ " RAWTOHEX(t.target_guid), t.is_group, t.host_name,"
			+ " (SELECT COUNT(*) FROM mgmt_policy_violations v WHERE v.target_guid = t.target_guid)"
			+ " FROM mgmt_target_memberships m JOIN mgmt_targets t ON t.target_guid = m.member_target_guid"
			+ " LEFT JOIN mgmt_current_availability a ON a.target_guid = t.target_guid"
			+ " WHERE m.composite_target_name = ? AND m.composite_target_type = ? ORDER BY t.target_type, t.target_name",
			c.string(1), c.string(2));
	}
}
