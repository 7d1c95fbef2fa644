// Stand-in for the repository's PL/SQL package MGMT_BLACKOUT_UI: the blackout pages' queries, on
// the blackouts (mgmt_blackouts) and the targets they cover (mgmt_blackout_flat_targets).
package plsql;

import java.sql.SQLException;

public class mgmt_blackout_ui
{
	/** The blackouts that cover a target (name, type), the latest first: cursor 3. */
	public static void get_target_blackouts(Call c) throws SQLException
	{
		Object guid = emd_mntr.mgmt_target_guid(c, c.string(1), c.string(2));
		c.cursor(3, "SELECT b.blackout_name, b.reason, b.created_by, b.created_thru, b.last_updated_by, b.blackout_desc, b.timezone_offset,"
			+ " b.start_time, b.duration, b.duration_source, b.end_time, b.blackout_status, b.last_end_time, b.\"INTERVAL\" \"INTERVAL\","
			+ " b.scheduled_time, b.frequency_code FROM mgmt_blackouts b JOIN mgmt_blackout_flat_targets f ON f.blackout_guid = b.blackout_guid"
			+ " WHERE f.target_guid = ? ORDER BY b.start_time DESC", guid);
	}
}
