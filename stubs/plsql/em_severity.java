// Stand-in for the repository's PL/SQL package EM_SEVERITY: the alerts of a time span, as the
// alert history chart pages read them.
package plsql;

import java.sql.SQLException;

public class em_severity
{
	/**
	 * What had alerts (mgmt_severity) on a target between two times: with a metric and column,
	 * their keys (metric_guid, key_value and its parts); with memberStatus 'true', the target's
	 * members; else its metric columns. OUT 9 is not read.
	 */
	public static void get_severity_labels(Call c) throws SQLException
	{
		String target = c.string(1), type = c.string(2), metric = c.string(3), column = c.string(4);
		Object start = c.in(6), end = c.in(7);
		String inSpan = " AND s.collection_timestamp <= ? AND (s.severity_duration IS NULL"
			+ " OR s.collection_timestamp + s.severity_duration / 24 >= ?)";
		String of = " FROM mgmt_targets t JOIN mgmt_severity s ON s.target_guid = t.target_guid"
			+ " JOIN mgmt_metrics m ON m.metric_guid = s.metric_guid WHERE t.target_name = ? AND t.target_type = ?";
		c.out(9, null);
		if (metric != null && column != null)
			c.cursor(10, "SELECT DISTINCT RAWTOHEX(s.metric_guid) metric_guid, s.key_value, k.key_part1_value, k.key_part2_value,"
				+ " k.key_part3_value, k.key_part4_value, k.key_part5_value"
				+ of.replace(" WHERE", " LEFT JOIN mgmt_metrics_composite_keys k ON k.target_guid = s.target_guid"
				+ " AND k.composite_key = s.key_value WHERE") + " AND m.metric_name = ? AND m.metric_column = ?" + inSpan
				+ " ORDER BY s.key_value", target, type, metric, column, end, start);
		else if ("true".equals(c.string(5)))
			c.cursor(10, "SELECT member_target_name target_name, member_target_type target_type FROM mgmt_target_memberships"
				+ " WHERE composite_target_name = ? AND composite_target_type = ? ORDER BY member_target_name", target, type);
		else
			c.cursor(10, "SELECT DISTINCT m.metric_name, m.metric_column, RAWTOHEX(m.metric_guid) metric_guid, m.column_label,"
				+ " m.column_label_nlsid, m.key_column" + of + inSpan + " ORDER BY m.column_label", target, type, end, start);
	}
}
