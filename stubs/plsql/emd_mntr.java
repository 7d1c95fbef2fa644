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

	/**
	 * The console's home page, for the target type given (null: all): the number of groups, then
	 * cursors of the target types, the targets by availability status, the alerts by severity, the
	 * metric errors, and the targets by whether they are configured (broken_reason 0).
	 */
	public static void get_console_homepage_info(Call c) throws SQLException
	{
		String type = c.string(1);
		String ofType = " (CAST(? AS VARCHAR2(64)) IS NULL OR t.target_type = ?)";
		c.out(2, c.value("SELECT COUNT(*) FROM mgmt_targets t WHERE t.is_group = 1 AND" + ofType, type, type));
		c.cursor(3, "SELECT DISTINCT target_type, type_display_name, is_group FROM mgmt_targets ORDER BY type_display_name");
		c.cursor(4, "SELECT a.current_status, COUNT(*) \"COUNT\" FROM mgmt_targets t, mgmt_current_availability a"
			+ " WHERE a.target_guid = t.target_guid AND t.is_group = 0 AND" + ofType + " GROUP BY a.current_status", type, type);
		c.cursor(5, "SELECT severity_code, COUNT(*) \"COUNT\" FROM mgmt_current_severity GROUP BY severity_code");
		c.cursor(6, "SELECT COUNT(*) \"COUNT\" FROM mgmt_current_metric_errors");
		c.cursor(7, "SELECT DECODE(NVL(t.broken_reason, 0), 0, 0, 1) broken_reason, COUNT(*) \"COUNT\" FROM mgmt_targets t"
			+ " WHERE t.is_group = 0 AND" + ofType + " GROUP BY DECODE(NVL(t.broken_reason, 0), 0, 0, 1)", type, type);
	}

	// ---- monitoring area: metrics, alerts, availability

	/**
	 * A target's metrics (mgmt_metrics of its type): each metric's own row (no column), then its
	 * columns, with the target's thresholds, its last collection error and its last values' time.
	 */
	public static void get_all_metrics(Call c) throws SQLException
	{
		c.cursor(3, "SELECT m.metric_name, m.metric_column, m.key_column, m.metric_label, m.column_label, m.metric_type,"
			+ " th.warning_threshold, th.critical_threshold,"
			+ " (SELECT MAX(e.collection_timestamp) FROM mgmt_current_metric_errors e JOIN mgmt_metrics em"
			+ "   ON em.metric_guid = e.metric_guid WHERE e.target_guid = t.target_guid AND em.target_type = m.target_type"
			+ "   AND em.metric_name = m.metric_name) err_timestamp,"
			+ " (SELECT MAX(v.collection_timestamp) FROM mgmt_current_metrics v WHERE v.target_guid = t.target_guid"
			+ "   AND v.metric_guid = m.metric_guid) collection_timestamp,"
			+ " m.metric_label_nlsid, m.column_label_nlsid"
			+ " FROM mgmt_targets t JOIN mgmt_metrics m ON m.target_type = t.target_type"
			+ " LEFT JOIN mgmt_metric_thresholds th ON th.target_guid = t.target_guid AND th.metric_guid = m.metric_guid"
			+ "   AND th.key_value = ' '"
			+ " WHERE t.target_name = ? AND t.target_type = ?"
			+ " ORDER BY m.metric_label, m.metric_name, CASE WHEN m.metric_type IN (2, 5) THEN 0 ELSE 1 END, m.column_label",
			c.string(1), c.string(2));
	}

	/**
	 * An alert (a current severity, by its guid): OUT 2 its key value; cursor 3 its metric column
	 * and the metric's key columns; cursor 4 the parts of its composite key; cursor 5 the alert
	 * itself and the comments on it (mgmt_annotation).
	 */
	public static void get_alert_details(Call c) throws SQLException
	{
		Object guid = c.in(1);
		c.out(2, c.value("SELECT key_value FROM mgmt_current_severity WHERE severity_guid = ?", guid));
		c.cursor(3, "SELECT m.column_label, m.column_label_nlsid, m.metric_column, m.key_order, m.num_keys"
			+ " FROM mgmt_current_severity s JOIN mgmt_metrics sm ON sm.metric_guid = s.metric_guid"
			+ " JOIN mgmt_metrics m ON m.target_type = sm.target_type AND m.metric_name = sm.metric_name"
			+ " WHERE s.severity_guid = ? AND (m.metric_guid = s.metric_guid OR m.key_order > 0) ORDER BY m.key_order", guid);
		c.cursor(4, "SELECT k.key_part1_value, k.key_part2_value, k.key_part3_value, k.key_part4_value, k.key_part5_value"
			+ " FROM mgmt_current_severity s JOIN mgmt_metrics_composite_keys k ON k.target_guid = s.target_guid"
			+ " AND k.composite_key = s.key_value WHERE s.severity_guid = ?", guid);
		c.cursor(5, "SELECT TO_CHAR(severity_code) severity_code, collection_timestamp, NULL annotation_type,"
			+ " NULL user_name, message, message_nlsid, message_params FROM mgmt_current_severity WHERE severity_guid = ?"
			+ " UNION ALL SELECT NULL, annotation_timestamp, annotation_type, user_name, message, NULL, NULL"
			+ " FROM mgmt_annotation WHERE source_obj_guid = ?", guid, guid);
	}

	/** A user's comment on an alert (by its guid, hexadecimal). */
	public static void add_severity_annotation(Call c) throws SQLException
	{
		c.update("INSERT INTO mgmt_annotation (source_obj_guid, annotation_timestamp, annotation_type, user_name, message)"
			+ " VALUES (HEXTORAW(?), SYSDATE, NULL, ?, ?)", c.string(1), c.user(), c.string(2));
	}

	// ---- monitoring area: a metric's details

	/**
	 * A metric column's details on a target (key value, null: none): OUT 6-8 its warning and
	 * critical thresholds and occurrences, OUT 9 whether its alert can be cleared (1: it has one);
	 * cursor 10 the metric's columns, cursor 11 the parts of the composite key, cursors 12 and 13
	 * its values of the last day (numbers, strings), cursor 14 its open alert, cursor 15 no advice.
	 */
	public static void get_current_metric_details(Call c) throws SQLException
	{
		String target = c.string(1), type = c.string(2), metric = c.string(3), column = c.string(4);
		String key = c.string(5) == null ? " " : c.string(5);
		String of = " FROM mgmt_targets t JOIN mgmt_metrics m ON m.target_type = t.target_type"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND m.metric_name = ? AND m.metric_column = ?";
		Object[] th = (Object[])c.rows("SELECT th.warning_threshold, th.critical_threshold, th.num_occurences"
			+ of.replace(" WHERE", " JOIN mgmt_metric_thresholds th ON th.target_guid = t.target_guid"
			+ " AND th.metric_guid = m.metric_guid AND th.key_value = ? WHERE"), key, target, type, metric, column)
			.stream().findFirst().orElse(new Object[3]);
		c.out(6, th[0]);
		c.out(7, th[1]);
		c.out(8, th[2] == null ? null : th[2].toString());
		String current = " FROM mgmt_targets t JOIN mgmt_metrics m ON m.target_type = t.target_type"
			+ " JOIN mgmt_current_severity s ON s.target_guid = t.target_guid AND s.metric_guid = m.metric_guid"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND m.metric_name = ? AND m.metric_column = ? AND s.key_value = ?";
		c.out(9, c.value("SELECT CASE WHEN COUNT(*) > 0 THEN 1 ELSE 0 END" + current, target, type, metric, column, key));
		c.cursor(10, "SELECT m.metric_label, m.column_label, m.metric_column, m.key_column, m.key_order, m.num_keys, m.metric_type,"
			+ " CASE WHEN m.metric_type = 1 THEN 'STRING' ELSE 'NUMBER' END metric_type_str, m.metric_label_nlsid,"
			+ " m.column_label_nlsid, 1 statefull FROM mgmt_metrics m WHERE m.target_type = ? AND m.metric_name = ?"
			+ " ORDER BY m.key_order", type, metric);
		c.cursor(11, "SELECT k.key_part1_value, k.key_part2_value, k.key_part3_value, k.key_part4_value, k.key_part5_value"
			+ " FROM mgmt_targets t JOIN mgmt_metrics_composite_keys k ON k.target_guid = t.target_guid"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND k.composite_key = ?", target, type, key);
		String raw = " FROM mgmt_targets t JOIN mgmt_metrics m ON m.target_type = t.target_type"
			+ " JOIN mgmt_metrics_raw r ON r.target_guid = t.target_guid AND r.metric_guid = m.metric_guid"
			+ " WHERE t.target_name = ? AND t.target_type = ? AND m.metric_name = ? AND m.metric_column = ? AND r.key_value = ?"
			+ " AND r.collection_timestamp > SYSDATE - 1 ORDER BY r.collection_timestamp";
		c.cursor(12, "SELECT r.collection_timestamp, r.\"VALUE\" \"VALUE\"" + raw, target, type, metric, column, key);
		c.cursor(13, "SELECT r.collection_timestamp, r.string_value" + raw, target, type, metric, column, key);
		c.cursor(14, "SELECT RAWTOHEX(s.severity_guid) severity_guid, s.severity_code, s.collection_timestamp, NULL user_name,"
			+ " s.message, s.message_nlsid, s.message_params,"
			+ " (SELECT COUNT(*) FROM mgmt_annotation a WHERE a.source_obj_guid = s.severity_guid) annotation_count"
			+ current, target, type, metric, column, key);
		c.cursor(15, "SELECT 0 severity_code, NULL action_message, NULL action_nlsid, NULL action_message_params,"
			+ " NULL advisory_id FROM DUAL WHERE 1 = 0");
	}
}
