// Stand-in for the repository's PL/SQL package EMD_MNTR: the console's monitoring queries.
package plsql;

import java.sql.SQLException;

public class emd_mntr
{
	/** Records that the user agreed (or not) to the licence agreement. */
	public static void UPDATE_USER_LICENSE(Call c) throws SQLException
	{
		if (c.update("UPDATE mgmt_licenses SET i_agree = ? WHERE username = ?", c.string(2), c.string(1)) == 0)
			c.update("INSERT INTO mgmt_licenses (username, i_agree) VALUES (?, ?)", c.string(1), c.string(2));
	}

	// ---- Small-screen console (em2go): a metric column's values by key (mcCurrent, mcAvg)

	/** The target's and the metric column's rows that the key value details join on. */
	private static final String KEY_VALUE_OF = " FROM mgmt_targets t, mgmt_metrics m WHERE t.target_name = ? AND t.target_type = ?"
		+ " AND m.target_type = t.target_type AND m.metric_name = ? AND m.metric_column = ?";

	/** Collection status (1: the target has an agent to ask) and metric status (0: the target has the metric column). */
	private static void keyValueStatus(Call c, int collect, int status) throws SQLException
	{
		Object agent = c.value("SELECT t.emd_url" + KEY_VALUE_OF, c.string(1), c.string(2), c.string(3), c.string(4));
		c.out(collect, Integer.valueOf(agent == null ? 0 : 1));
		c.out(status, Integer.valueOf(c.rows("SELECT 1" + KEY_VALUE_OF, c.string(1), c.string(2), c.string(3), c.string(4)).isEmpty() ? 1 : 0));
	}

	/** A metric column's status, its thresholds by key and its keys' current severities. */
	public static void get_key_value_current_details(Call c) throws SQLException
	{
		keyValueStatus(c, 5, 6);
		c.cursor(7, "SELECT th.key_value, th.warning_threshold, th.critical_threshold, th.critical_operator"
			+ " FROM mgmt_metric_thresholds th, mgmt_targets t, mgmt_metrics m WHERE t.target_name = ? AND t.target_type = ?"
			+ " AND m.target_type = t.target_type AND m.metric_name = ? AND m.metric_column = ?"
			+ " AND th.target_guid = t.target_guid AND th.metric_guid = m.metric_guid",
			c.string(1), c.string(2), c.string(3), c.string(4));
		c.cursor(8, "SELECT s.key_value, CAST(s.severity_code AS INT) severity_code FROM mgmt_current_severity s, mgmt_targets t, mgmt_metrics m"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND m.target_type = t.target_type AND m.metric_name = ?"
			+ " AND m.metric_column = ? AND s.target_guid = t.target_guid AND s.metric_guid = m.metric_guid",
			c.string(1), c.string(2), c.string(3), c.string(4));
	}

	/**
	 * A metric column's status, the target's composite keys, each key's average, lowest, highest
	 * and last value over the last day, week or month (pageType byDay, byWeek, byMonth) with its
	 * current severity, and its thresholds by key.
	 */
	public static void get_key_value_avg_details(Call c) throws SQLException
	{
		keyValueStatus(c, 6, 7);
		int days = "byMonth".equals(c.string(5)) ? 31 : "byWeek".equals(c.string(5)) ? 7 : 1;
		c.cursor(8, "SELECT ck.composite_key, ck.key_part1_value, ck.key_part2_value, ck.key_part3_value, ck.key_part4_value,"
			+ " ck.key_part5_value FROM mgmt_metrics_composite_keys ck, mgmt_targets t WHERE t.target_name = ? AND t.target_type = ?"
			+ " AND ck.target_guid = t.target_guid", c.string(1), c.string(2));
		c.cursor(9, "SELECT r.key_value, CAST(AVG(r.\"VALUE\") AS DOUBLE), CAST(MIN(r.\"VALUE\") AS DOUBLE),"
			+ " CAST(MAX(r.\"VALUE\") AS DOUBLE), (SELECT CAST(l.\"VALUE\" AS DOUBLE) FROM mgmt_metrics_raw l WHERE l.target_guid = t.target_guid AND l.metric_guid = m.metric_guid"
			+ " AND l.key_value = r.key_value ORDER BY l.collection_timestamp DESC FETCH FIRST 1 ROWS ONLY),"
			+ " (SELECT CAST(s.severity_code AS INT) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid"
			+ " AND s.metric_guid = m.metric_guid AND s.key_value = r.key_value)"
			+ " FROM mgmt_metrics_raw r, mgmt_targets t, mgmt_metrics m WHERE t.target_name = ? AND t.target_type = ?"
			+ " AND m.target_type = t.target_type AND m.metric_name = ? AND m.metric_column = ? AND r.target_guid = t.target_guid"
			+ " AND r.metric_guid = m.metric_guid AND r.collection_timestamp >= SYSDATE - CAST(? AS NUMBER)"
			+ " GROUP BY r.key_value, t.target_guid, m.metric_guid ORDER BY r.key_value",
			c.string(1), c.string(2), c.string(3), c.string(4), Integer.valueOf(days));
		c.cursor(10, "SELECT th.key_value, th.warning_threshold, th.critical_threshold"
			+ " FROM mgmt_metric_thresholds th, mgmt_targets t, mgmt_metrics m WHERE t.target_name = ? AND t.target_type = ?"
			+ " AND m.target_type = t.target_type AND m.metric_name = ? AND m.metric_column = ?"
			+ " AND th.target_guid = t.target_guid AND th.metric_guid = m.metric_guid",
			c.string(1), c.string(2), c.string(3), c.string(4));
	}
}
