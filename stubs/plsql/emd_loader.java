// Stand-in for the repository's PL/SQL package EMD_LOADER: an agent's upload as the loader
// brackets it. Its start gives the targets of the agent's whose data is not to be loaded (those
// another agent already uploads, mgmt_duplicate_targets; those deleted, mgmt_targets_delete); its
// end records each target's latest loaded collection as the target's last load time. Its targets'
// and memberships' rowsets are bracketed too, and an agent's change of URL moves its targets to the new one.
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

	/** START_MGMT_TARGETS_ROWSET(OUT the time the agent's targets start to load). */
	public static void START_MGMT_TARGETS_ROWSET(Call c) throws SQLException
	{
		c.out(1, new java.sql.Timestamp(System.currentTimeMillis()));
	}

	/**
	 * END_MGMT_TARGETS_ROWSET(agent URL, load start, upload time, OUT cursors): the agent's targets get the load's start as
	 * their load time; 4 those it is to discard (name, type: their removal asked, mgmt_targets_delete), 5 those another agent
	 * uploads too (GUID, detected, resolved: mgmt_duplicate_targets), 6 its standby targets (no table here says one).
	 */
	public static void END_MGMT_TARGETS_ROWSET(Call c) throws SQLException
	{
		c.update("UPDATE mgmt_targets SET load_timestamp = TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS') WHERE emd_url = ?"
			+ " AND target_guid NOT IN (SELECT target_guid FROM mgmt_targets_delete WHERE target_guid IS NOT NULL)", c.string(2), c.string(1));
		c.cursor(4, "SELECT target_name, target_type FROM mgmt_targets_delete WHERE emd_url = ?", c.string(1));
		c.cursor(5, "SELECT target_guid, detection_time, resolved_time FROM mgmt_duplicate_targets WHERE duplicate_emd_url = ?", c.string(1));
		c.cursor(6, "SELECT target_guid FROM mgmt_targets WHERE 1 = 0");
	}

	/** START_MEMBERSHIPS_ROWSET: the memberships' rows (names and types) are loaded after it; nothing is kept before them. */
	public static void START_MEMBERSHIPS_ROWSET(Call c) throws SQLException
	{
	}

	/** END_MEMBERSHIPS_ROWSET: the memberships loaded by name and type get their composite's and member's GUIDs. */
	public static void END_MEMBERSHIPS_ROWSET(Call c) throws SQLException
	{
		c.update("UPDATE mgmt_target_memberships m SET composite_target_guid = (SELECT t.target_guid FROM mgmt_targets t"
			+ " WHERE t.target_name = m.composite_target_name AND t.target_type = m.composite_target_type) WHERE composite_target_guid IS NULL");
		c.update("UPDATE mgmt_target_memberships m SET member_target_guid = (SELECT t.target_guid FROM mgmt_targets t"
			+ " WHERE t.target_name = m.member_target_name AND t.target_type = m.member_target_type) WHERE member_target_guid IS NULL");
	}

	/** END_CHANGE_AGENT_URL(old URL, new URL): the agent's targets take its new URL. */
	public static void END_CHANGE_AGENT_URL(Call c) throws SQLException
	{
		c.update("UPDATE mgmt_targets SET emd_url = ? WHERE emd_url = ?", c.string(2), c.string(1));
	}
}
