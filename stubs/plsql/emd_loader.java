// Stand-in for the repository's PL/SQL package EMD_LOADER: an agent's upload as the loader
// brackets it. Its start gives the targets of the agent's whose data is not to be loaded (those
// another agent already uploads, mgmt_duplicate_targets; those deleted, mgmt_targets_delete); its
// end records each target's latest loaded collection as the target's last load time.
package plsql;

import java.sql.SQLException;

public class emd_loader
{
	/** START_UPLOAD(agent URL, OUT cursor (GUID, detected, resolved) of its duplicate targets, OUT cursor (GUID, delete requested, deleted) of its deleted targets). */
	public static void START_UPLOAD(Call c) throws SQLException
	{
		c.cursor(2, "SELECT target_guid, detection_time, resolved_time FROM mgmt_duplicate_targets WHERE duplicate_emd_url = ?",
			c.string(1));
		c.cursor(3, "SELECT target_guid, delete_request_time, delete_complete_time FROM mgmt_targets_delete"
			+ " WHERE emd_url = ? AND target_guid IS NOT NULL", c.string(1));
	}

	/** END_UPLOAD(agent URL, upload time, then three lists of (target GUID, latest collection time) of the metric, response time and end-to-end rows loaded). */
	public static void END_UPLOAD(Call c) throws SQLException
	{
		for (int i = 3; i <= 5; i++)
		{
			Object[] rows = c.array(i);
			for (int j = 0; j < rows.length; j++)
			{
				Object[] r = (Object[]) rows[j];
				c.update("UPDATE mgmt_targets SET last_load_time = GREATEST(COALESCE(last_load_time, DATE '1970-01-01'),"
					+ " TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS')) WHERE target_guid = HEXTORAW(?)", r[1], r[0]);
			}
		}
	}
}
