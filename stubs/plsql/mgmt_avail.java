// Stand-in for the repository's PL/SQL package MGMT_AVAIL: a target's availability over a
// window of days, from its availability states (mgmt_availability: each state's status, 0 down,
// 1 up, 2 error, 3 agent down, 4 unreachable, 5 blackout, 6 unknown, from its start to its end or
// to now) and its current state (mgmt_current_availability).
package plsql;

import java.sql.SQLException;
import java.sql.Timestamp;

public class mgmt_avail
{
	// the target's states within the window: status st, length d (days), start s and end e
	private static final String STATES = "SELECT a.availability_status st,"
		+ " DATEDIFF('SECOND', GREATEST(a.start_collection_timestamp, ?), LEAST(NVL(a.end_collection_timestamp, ?), ?)) / 86400.0 d,"
		+ " GREATEST(a.start_collection_timestamp, ?) s, a.end_collection_timestamp e"
		+ " FROM mgmt_availability a JOIN mgmt_targets t ON t.target_guid = a.target_guid"
		+ " WHERE t.target_name = ? AND t.target_type = ? AND NVL(a.end_collection_timestamp, ?) > ? AND a.start_collection_timestamp < ?";

	private static Object[] states(String target, String type, Timestamp from, Timestamp now, Object... more)
	{
		Object[] p = { from, now, now, from, target, type, now, from, now };
		Object[] all = new Object[more.length + p.length];
		System.arraycopy(more, 0, all, 0, more.length);
		System.arraycopy(p, 0, all, more.length, p.length);
		return all;
	}

	/**
	 * IN target, type, (two dates, not used), the number of days, the view; OUT 7 1 where the target is in the repository (0 not), 8 the
	 * percentage of the time monitored that it was up (-1 where none), 9 its current status, 10
	 * since when, 11 and 12 the window, 13 and 14 now; cursor 15 the time (days) in each status,
	 * the outages' count, mean and longest; 16 the states (length in seconds); 17 its alerts;
	 * 18 its outages (down, error, agent down, unreachable, unknown; length in minutes).
	 */
	public static void get_avail_overview_details(Call c) throws SQLException
	{
		String target = c.string(1), type = c.string(2);
		Timestamp now = new Timestamp(System.currentTimeMillis());
		Timestamp from = new Timestamp(now.getTime() - Math.max(c.integer(5), 1) * 86400000L);
		String sum = "SELECT NVL(SUM(CASE WHEN st = 1 THEN d END), 0) up_time, NVL(SUM(CASE WHEN st = 0 THEN d END), 0) total_downtime,"
			+ " NVL(SUM(CASE WHEN st = 2 THEN d END), 0) total_error_time, NVL(SUM(CASE WHEN st = 3 THEN d END), 0) total_unmonitored_time,"
			+ " NVL(SUM(CASE WHEN st = 4 THEN d END), 0) total_unreachable_time, NVL(SUM(CASE WHEN st = 5 THEN d END), 0) total_blackout_time,"
			+ " NVL(SUM(CASE WHEN st = 6 THEN d END), 0) total_unknown_time, COUNT(CASE WHEN st = 0 THEN 1 END) times_down,"
			+ " NVL(AVG(CASE WHEN st = 0 THEN d END), 0) avg_repair_time, NVL(MAX(CASE WHEN st = 0 THEN d END), 0) longest_downtime"
			+ " FROM (" + STATES + ")";
		Object[] row = (Object[]) c.rows(sum, states(target, type, from, now)).get(0);
		double up = ((Number) row[0]).doubleValue(), monitored = up;
		for (int i = 1; i < 7; i++)
			monitored += i == 5 ? 0 : ((Number) row[i]).doubleValue();
		c.out(7, Integer.valueOf(c.value("SELECT 1 FROM mgmt_targets WHERE target_name = ? AND target_type = ?", target, type) != null ? 1 : 0));
		c.out(8, Double.valueOf(monitored > 0 ? up * 100 / monitored : -1));
		Object[] current = (Object[]) c.rows("SELECT a.current_status, a.start_collection_timestamp FROM mgmt_current_availability a"
			+ " JOIN mgmt_targets t ON t.target_guid = a.target_guid WHERE t.target_name = ? AND t.target_type = ?"
			+ " UNION ALL SELECT 6, NULL FROM dual", target, type).get(0);
		c.out(9, current[0]);
		c.out(10, current[1]);
		c.out(11, from);
		c.out(12, now);
		c.out(13, now);
		c.out(14, now);
		c.cursor(15, sum, states(target, type, from, now));
		c.cursor(16, "SELECT st current_status, d * 86400 duration, s start_timestamp, e end_timestamp FROM (" + STATES + ") ORDER BY s",
			states(target, type, from, now));
		c.cursor(17, "SELECT s.severity_guid, s.severity_code, s.collection_timestamp collection_timestamp_date, NULL user_name,"
			+ " s.message, s.message_nlsid, s.message_params,"
			+ " (SELECT COUNT(*) FROM mgmt_annotation n WHERE n.source_obj_guid = s.severity_guid) annotation_count,"
			+ " t.target_name, t.target_type FROM mgmt_current_severity s JOIN mgmt_targets t ON t.target_guid = s.target_guid"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND s.collection_timestamp >= ? ORDER BY s.collection_timestamp DESC",
			target, type, from);
		c.cursor(18, "SELECT s start_timestamp_date, e end_timestamp_date, CASE WHEN e IS NULL THEN 'TRUE' ELSE 'FALSE' END is_open,"
			+ " ROUND(d * 1440) duration, st outage_type FROM (" + STATES + ") WHERE st IN (0, 2, 3, 4, 6) ORDER BY s DESC",
			states(target, type, from, now));
	}
}
