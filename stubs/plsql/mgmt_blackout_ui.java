// Stand-in for the repository's PL/SQL package MGMT_BLACKOUT_UI: the blackouts as the setup pages
// list them (mgmt_blackouts: a row a blackout with its schedule and status).
package plsql;

import java.sql.SQLException;

public class mgmt_blackout_ui
{
	// ---- administration: blackouts

	/**
	 * get_blackouts(view, OUT cursor): the blackouts that have not ended (view 0), that have
	 * (stopped 10, ended 11 or 12; view 1), or all (2), by name.
	 */
	public static void get_blackouts(Call c) throws SQLException
	{
		int view = c.integer(1);
		c.cursor(2, "SELECT blackout_name, reason, created_by, created_thru, last_updated_by, timezone_offset, start_time,"
			+ " duration, duration_source, end_time, blackout_status, last_end_time, \"INTERVAL\", scheduled_time, frequency_code"
			+ " FROM mgmt_blackouts WHERE ? = 2 OR (blackout_status IN (10, 11, 12)) = (? = 1) ORDER BY blackout_name",
			Integer.valueOf(view), Integer.valueOf(view));
	}
}
