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

	// ---- Targets tab, hosts, groups (monitoring: targets and hosts)

	/** The WHERE part that keeps the targets t the connection's user may see: a super user all, else those granted to him. */
	static String visible(Call c) throws SQLException
	{
		return mgmt_user.isSuperUser(c, c.user()) ? "1 = 1"
			: "t.target_guid IN (SELECT guid FROM mgmt_priv_grants WHERE grantee = '" + c.user().replace("'", "''") + "')";
	}

	/** A target's columns of the target lists: name, type, display names, current status, alert and violation counts. */
	static final String TARGET_COLUMNS = "t.target_name, t.target_type, COALESCE(t.display_name, t.target_name) display_name,"
		+ " COALESCE(t.type_display_name, t.target_type) type_display_name, COALESCE(a.current_status, 6) cur_status, t.target_guid,"
		+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND s.severity_code = 20) warning_count,"
		+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND s.severity_code = 25) critical_count,"
		+ " (SELECT COUNT(*) FROM mgmt_policy_violations v WHERE v.target_guid = t.target_guid) policy_violation_count";

	/** The targets t with their current availability a. */
	static final String TARGETS = " FROM mgmt_targets t LEFT JOIN mgmt_current_availability a ON a.target_guid = t.target_guid";

	/**
	 * The targets of a folder's types (all where none are given) whose name is like the pattern and
	 * whose type is the one chosen: OUT 4 the list's kind (2 a folder of types other than groups,
	 * with their metrics; 1 all targets or groups, by availability), cursors 5 the types' summary
	 * metrics (the user's, in his order, for a type where he chose them: mgmt_user_type_metric_prefs), 6 their severities, 7 their current values, 8 the targets.
	 */
	public static void get_targets_summary(Call c) throws SQLException
	{
		Object[] types = c.array(1);
		String where = visible(c) + " AND (CARDINALITY(CAST(? AS VARCHAR ARRAY)) = 0 OR ARRAY_CONTAINS(CAST(? AS VARCHAR ARRAY), t.target_type))"
			+ " AND (? IS NULL OR UPPER(t.target_name) LIKE ?) AND (? IS NULL OR t.target_type = ?)";
		Object[] params = { types, types, c.string(2), c.string(2), c.string(3), c.string(3) };
		boolean perType = types.length > 0 && c.value("SELECT 1 FROM mgmt_targets t WHERE " + where + " AND t.is_group = 0", params) != null;
		c.out(4, Integer.valueOf(perType ? 2 : 1));
		String metrics = "SELECT m.metric_guid, m.metric_name, m.metric_column, m.short_name, m.short_name_nlsid FROM mgmt_metrics m"
			+ " LEFT JOIN mgmt_user_type_metric_prefs p ON p.metric_guid = m.metric_guid AND p.target_type = m.target_type AND p.user_name = ?"
			+ " WHERE ARRAY_CONTAINS(CAST(? AS VARCHAR ARRAY), m.target_type) AND (p.metric_guid IS NOT NULL OR m.is_for_summary = 1"
			+ " AND NOT EXISTS (SELECT 1 FROM mgmt_user_type_metric_prefs u WHERE u.user_name = ? AND u.target_type = m.target_type))";
		c.cursor(5, metrics + " ORDER BY p.display_order NULLS LAST, m.short_name", c.user(), types, c.user());
		c.cursor(6, "SELECT s.target_guid, s.metric_guid, MAX(s.severity_code) severity_code FROM mgmt_current_severity s"
			+ " JOIN mgmt_targets t ON t.target_guid = s.target_guid WHERE " + where + " GROUP BY s.target_guid, s.metric_guid", params);
		c.cursor(7, "SELECT v.target_guid, v.metric_guid, v.\"VALUE\" \"VALUE\" FROM mgmt_current_metrics v"
			+ " JOIN mgmt_targets t ON t.target_guid = v.target_guid WHERE " + where, params);
		c.cursor(8, "SELECT " + TARGET_COLUMNS + ", CASE WHEN EXISTS (SELECT 1 FROM mgmt_target_memberships m"
			+ " WHERE m.composite_target_guid = t.target_guid) THEN 1 ELSE 0 END member_based_avail" + TARGETS + " WHERE " + where + " ORDER BY t.target_name", params);
	}

	/** The member targets t of the group (name, type) m: a join on m.member_target_guid = t.target_guid. */
	static final String MEMBERS = " JOIN mgmt_target_memberships m ON m.member_target_guid = t.target_guid"
		+ " WHERE m.composite_target_name = ? AND m.composite_target_type = ?";

	/**
	 * A group's home page: OUT 3 its number of members, cursors 4 the members by current status
	 * (current_status, count), 5 their alerts by severity (severity_code, count), 6 their metric
	 * errors (count), 7 their unconfigured targets (broken_reason, count).
	 */
	public static void get_group_homepage_info(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		mgmt_target_guid(c, name, type);
		c.out(3, c.value("SELECT COUNT(*) FROM mgmt_targets t" + MEMBERS, name, type));
		c.cursor(4, "SELECT COALESCE(a.current_status, 6) current_status, COUNT(*) \"COUNT\"" + TARGETS + MEMBERS
			+ " GROUP BY COALESCE(a.current_status, 6)", name, type);
		c.cursor(5, "SELECT s.severity_code, COUNT(*) \"COUNT\" FROM mgmt_current_severity s JOIN mgmt_targets t ON t.target_guid = s.target_guid"
			+ MEMBERS + " GROUP BY s.severity_code", name, type);
		c.cursor(6, "SELECT COUNT(*) \"COUNT\" FROM mgmt_current_metric_errors e JOIN mgmt_targets t ON t.target_guid = e.target_guid"
			+ MEMBERS, name, type);
		c.cursor(7, "SELECT t.broken_reason, COUNT(*) \"COUNT\" FROM mgmt_targets t" + MEMBERS + " AND t.broken_reason <> 0"
			+ " GROUP BY t.broken_reason", name, type);
	}

	/**
	 * The home pages' inventory of the hosts' current snapshots, cursor 2 by the type given (operating_systems, hardware, else the
	 * products of mgmt_target_type_component_map); OUT 3 the hosts, 4 the targets of those products' types, 5 the hosts with a snapshot.
	 */
	public static void get_ecm_homepage_info(Call c) throws SQLException
	{
		if ("operating_systems".equals(c.string(1)))
			c.cursor(2, "SELECT o.name, o.base_version, o.update_level, COUNT(DISTINCT s.target_name) num_hosts,"
				+ " CASE WHEN COUNT(oc.name) > 0 THEN 'YES' ELSE 'NO' END patched FROM mgmt_hc_os_summary o JOIN mgmt_ecm_snapshot s"
				+ " ON s.snapshot_guid = o.snapshot_guid LEFT JOIN mgmt_hc_os_components oc ON oc.snapshot_guid = s.snapshot_guid"
				+ " AND oc.type = 'Patch' WHERE" + ecm_inv.current() + " GROUP BY o.name, o.base_version, o.update_level ORDER BY 1, 2, 3");
		else if ("hardware".equals(c.string(1)))
			c.cursor(2, "SELECT hw.system_config, hw.machine_architecture, COUNT(DISTINCT s.target_name) num_hosts FROM"
				+ " mgmt_hc_hardware_master hw," + ecm_inv.SNAPSHOTS + " AND s.snapshot_guid = hw.snapshot_guid GROUP BY hw.system_config,"
				+ " hw.machine_architecture ORDER BY 1, 2");
		else
			c.cursor(2, "SELECT p.external_name, p.version, COUNT(DISTINCT i.target_guid) num_instances, COUNT(DISTINCT c.container_guid)"
				+ " num_installs, CASE WHEN COUNT(pa.container_guid) > 0 THEN 'YES' ELSE 'NO' END patched FROM mgmt_ecm_snapshot s"
				+ " JOIN mgmt_inv_container c ON c.snapshot_guid = s.snapshot_guid JOIN mgmt_inv_component p ON p.container_guid = c.container_guid"
				+ " JOIN mgmt_target_type_component_map m ON m.component_name = p.name LEFT JOIN (SELECT t.target_guid, t.target_type, t.host_name,"
				+ " hp.property_value home FROM mgmt_targets t JOIN mgmt_target_properties hp ON hp.target_guid = t.target_guid AND"
				+ " hp.property_name = 'OracleHome') i ON i.host_name = s.target_name AND i.home = c.container_location AND i.target_type = m.target_type"
				+ " LEFT JOIN mgmt_inv_patch pa ON pa.container_guid = c.container_guid WHERE" + ecm_inv.current()
				+ " GROUP BY p.external_name, p.version ORDER BY 1, 2");
		c.out(3, c.value("SELECT COUNT(*) FROM mgmt_targets WHERE target_type = 'host'"));
		c.out(4, c.value("SELECT COUNT(*) FROM mgmt_targets WHERE target_type IN (SELECT target_type FROM mgmt_target_type_component_map)"));
		c.out(5, c.value("SELECT COUNT(DISTINCT s.target_name) FROM" + ecm_inv.SNAPSHOTS));
	}

	/** A target's guid; ORA-20206 where there is no such target. */
	static Object mgmt_target_guid(Call c, String name, String type) throws SQLException
	{
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", name, type);
		if (guid == null)
			throw Call.error(-20206, "Target " + name + " (" + type + ") does not exist");
		return guid;
	}

	/** Cursor 1: each target type's label (target_type, type_display_name, type_display_nlsid, type_resource_bundle). */
	public static void get_types_resource_bundles(Call c) throws SQLException
	{
		c.cursor(1, "SELECT target_type, COALESCE(MAX(type_display_name), target_type) type_display_name, NULL type_display_nlsid,"
			+ " NULL type_resource_bundle FROM mgmt_targets GROUP BY target_type");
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

	/** Deletes the targets of the guids with what the repository keeps of them (their properties, memberships, states and values). */
	public static void delete_targets(Call c) throws SQLException
	{
		Object[] guids = c.array(1);
		String[] tables = { "mgmt_target_properties", "mgmt_current_availability", "mgmt_availability", "mgmt_current_severity",
			"mgmt_current_metrics", "mgmt_metric_thresholds", "mgmt_current_metric_errors", "mgmt_blackout_flat_targets" };
		for (int i = 0; i < guids.length; i++)
		{
			for (int t = 0; t < tables.length; t++)
				c.update("DELETE FROM " + tables[t] + " WHERE target_guid = ?", guids[i]);
			c.update("DELETE FROM mgmt_target_memberships WHERE composite_target_guid = ? OR member_target_guid = ?", guids[i], guids[i]);
			c.update("DELETE FROM mgmt_targets WHERE target_guid = ?", guids[i]);
		}
	}

	// ---- Small-screen console (em2go): a metric column's values by key (mcCurrent, mcAvg); the home page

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

	/**
	 * get_metric_details_ts(target, type, metric, column, key, pageType, targets, keys, OUT 9): a cursor of the metric column's
	 * values on the targets (the array, else the target) for the keys (the array, else the key) by time, with each key's parts:
	 * those of the last day (mgmt_metrics_raw), or the hourly averages, lowest and highest of the last week (byWeek,
	 * mgmt_metrics_1hour) or the daily ones of the last month (byMonth, mgmt_metrics_1day).
	 */
	public static void get_metric_details_ts(Call c) throws SQLException
	{
		String pageType = c.string(6);
		boolean rollup = "byWeek".equals(pageType) || "byMonth".equals(pageType);
		Object[] targets = c.array(7).length > 0 ? c.array(7) : new Object[] { c.string(1) };
		Object[] keys = c.array(8).length > 0 ? c.array(8)
			: new Object[] { c.string(5) == null || c.string(5).length() == 0 ? " " : c.string(5) };
		String time = rollup ? "v.rollup_timestamp" : "v.collection_timestamp";
		c.cursor(9, "SELECT t.target_name, v.key_value, m.num_keys, k.key_part1_value, k.key_part2_value, k.key_part3_value,"
			+ " k.key_part4_value, k.key_part5_value, " + time + ", "
			+ (rollup ? "v.value_average, v.value_minimum, v.value_maximum" : "v.\"VALUE\" \"VALUE\"")
			+ " FROM mgmt_targets t JOIN mgmt_metrics m ON m.target_type = t.target_type JOIN "
			+ ("byMonth".equals(pageType) ? "mgmt_metrics_1day" : rollup ? "mgmt_metrics_1hour" : "mgmt_metrics_raw")
			+ " v ON v.target_guid = t.target_guid AND v.metric_guid = m.metric_guid"
			+ " LEFT JOIN mgmt_metrics_composite_keys k ON k.target_guid = t.target_guid AND k.composite_key = v.key_value"
			+ " WHERE t.target_type = ? AND m.metric_name = ? AND m.metric_column = ? AND t.target_name = ANY(?) AND v.key_value = ANY(?)"
			+ " AND " + time + " >= SYSDATE - CAST(? AS NUMBER) ORDER BY t.target_name, v.key_value, " + time,
			c.string(2), c.string(3), c.string(4), targets, keys, Integer.valueOf("byMonth".equals(pageType) ? 31 : rollup ? 7 : 1));
	}

	// ---- small-screen console (em2go): a metric column's details

	/**
	 * get_metric_details(target, type, metric, column, key, pageType, ...): the key's latest value
	 * and its time, its warning and critical thresholds, occurrences and operator; cursors of the
	 * metric's columns, the key's parts, the average, lowest and highest value and the string
	 * values over the last day, week or month (pageType byDay, byWeek, byMonth), the key's
	 * severities then (with their comments' count) and the corrective actions (none kept here).
	 */
	public static void get_metric_details(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2), metric = c.string(3), column = c.string(4);
		String key = c.string(5) == null || c.string(5).length() == 0 ? " " : c.string(5);
		Integer days = Integer.valueOf("byMonth".equals(c.string(6)) ? 31 : "byWeek".equals(c.string(6)) ? 7 : 1);
		String of = " FROM mgmt_targets t, mgmt_metrics m WHERE t.target_name = ? AND t.target_type = ? AND m.target_type = t.target_type"
			+ " AND m.metric_name = ? AND m.metric_column = ?";
		java.util.List last = c.rows("SELECT r.\"VALUE\", r.collection_timestamp" + of.replace(" WHERE", ", mgmt_metrics_raw r WHERE")
			+ " AND r.target_guid = t.target_guid AND r.metric_guid = m.metric_guid AND r.key_value = ? ORDER BY r.collection_timestamp DESC",
			name, type, metric, column, key);
		Object value = last.isEmpty() ? null : ((Object[]) last.get(0))[0];
		c.out(7, value == null ? null : new java.math.BigDecimal(value.toString()).stripTrailingZeros().toPlainString());
		c.out(8, last.isEmpty() ? null : ((Object[]) last.get(0))[1]);
		java.util.List th = c.rows("SELECT th.warning_threshold, th.critical_threshold, th.num_occurences, th.critical_operator"
			+ of.replace(" WHERE", ", mgmt_metric_thresholds th WHERE") + " AND th.target_guid = t.target_guid"
			+ " AND th.metric_guid = m.metric_guid AND th.key_value = ?", name, type, metric, column, key);
		Object[] t = th.isEmpty() ? new Object[4] : (Object[]) th.get(0);
		c.out(9, t[0]);
		c.out(10, t[1]);
		c.out(11, t[2] == null ? null : t[2].toString());
		c.out(12, t[3] == null ? Integer.valueOf(0) : t[3]);
		c.cursor(13, "SELECT metric_label, metric_label_nlsid, column_label, metric_column, column_label_nlsid, key_column, key_order,"
			+ " num_keys, metric_type, CASE metric_type WHEN 0 THEN 'NUMBER' WHEN 1 THEN 'STRING' END metric_type_str, 0 statefull"
			+ " FROM mgmt_metrics WHERE target_type = ? AND metric_name = ?", type, metric);
		c.cursor(14, "SELECT ck.key_part1_value, ck.key_part2_value, ck.key_part3_value, ck.key_part4_value, ck.key_part5_value"
			+ " FROM mgmt_metrics_composite_keys ck, mgmt_targets t WHERE t.target_name = ? AND t.target_type = ?"
			+ " AND ck.target_guid = t.target_guid AND ck.composite_key = ?", name, type, key);
		String raw = of.replace(" WHERE", ", mgmt_metrics_raw r WHERE") + " AND r.target_guid = t.target_guid AND r.metric_guid = m.metric_guid"
			+ " AND r.key_value = ? AND r.collection_timestamp >= SYSDATE - CAST(? AS NUMBER)";
		c.cursor(15, "SELECT CAST(AVG(r.\"VALUE\") AS DOUBLE), MIN(r.\"VALUE\"), MAX(r.\"VALUE\")" + raw + " HAVING COUNT(*) > 0",
			name, type, metric, column, key, days);
		c.cursor(16, "SELECT r.string_value, r.collection_timestamp" + raw + " ORDER BY r.collection_timestamp DESC",
			name, type, metric, column, key, days);
		c.cursor(17, "SELECT s.severity_guid, s.severity_code, s.collection_timestamp, CAST(NULL AS VARCHAR2(256)) user_name, s.message,"
			+ " s.message_nlsid, s.message_params, (SELECT COUNT(*) FROM mgmt_annotation a WHERE a.source_obj_guid = s.severity_guid)"
			+ " annotation_count" + of.replace(" WHERE", ", mgmt_severity s WHERE") + " AND s.target_guid = t.target_guid"
			+ " AND s.metric_guid = m.metric_guid AND s.key_value = ? AND s.collection_timestamp >= SYSDATE - CAST(? AS NUMBER)"
			+ " ORDER BY s.collection_timestamp DESC", name, type, metric, column, key, days);
		c.cursor(18, "SELECT CAST(NULL AS NUMBER) severity_code, CAST(NULL AS VARCHAR2(4000)) action_message,"
			+ " CAST(NULL AS VARCHAR2(64)) action_nlsid, CAST(NULL AS VARCHAR2(4000)) action_message_params,"
			+ " CAST(NULL AS VARCHAR2(64)) advisory_id FROM dual WHERE 1 = 0");
	}
	/** A target's current value of a metric column (summed over its keys), 0 where none. */
	static Object metricValue(Call c, Object guid, String metric, String column) throws SQLException
	{
		Object v = c.value("SELECT SUM(v.\"VALUE\") FROM mgmt_current_metrics v JOIN mgmt_metrics m ON m.metric_guid = v.metric_guid"
			+ " WHERE v.target_guid = ? AND m.metric_name = ? AND m.metric_column = ?", guid, metric, column);
		return v == null ? Integer.valueOf(0) : v;
	}

	/** The home page figures shared by an application target's pages: OUT 3 type label, 4 last load, 5 status, 6 availability (%), 7 worst severity, 8 alerts. */
	static Object sitemap(Call c) throws SQLException
	{
		Object[] t = emd_mntr_host.target(c, c.string(1), c.string(2));
		c.out(3, t[1]);
		c.out(4, t[5] == null ? null : t[5].toString());
		c.out(5, t[2].toString());
		c.out(6, Double.valueOf(emd_mntr_host.availPercent(c, t[0])));
		c.out(7, c.value("SELECT COALESCE(MAX(severity_code), 0) FROM mgmt_current_severity WHERE target_guid = ? AND severity_code >= 20", t[0]));
		c.out(8, c.value("SELECT COUNT(*) FROM mgmt_current_severity WHERE target_guid = ? AND severity_code >= 20", t[0]));
		return t[0];
	}

	/**
	 * A concurrent manager's home page (target, type): the figures of sitemap, OUT 9-11 its requests completed in the last hour
	 * successfully, with warning, with error, 12 its form sessions, 13-15 its standby, pending and running requests (current values).
	 */
	public static void get_cmanager_sitemap_info(Call c) throws SQLException
	{
		Object guid = sitemap(c);
		String h = "Hourly Completed Requests", fs = "Form Sessions and Concurrent Requests";
		c.out(9, metricValue(c, guid, h, "Completed Successfully"));
		c.out(10, metricValue(c, guid, h, "Completed With Warning"));
		c.out(11, metricValue(c, guid, h, "Completed With Error"));
		c.out(12, metricValue(c, guid, fs, "Number of Current Form Sessions"));
		c.out(13, metricValue(c, guid, fs, "Standby Requests"));
		c.out(14, metricValue(c, guid, fs, "Pending Requests"));
		c.out(15, metricValue(c, guid, fs, "Running Requests"));
	}

	/**
	 * An applications system's home page (target, type): the figures of sitemap, OUT 9 form sessions, 10-12 standby, pending, running
	 * requests, 13 version, 14 products installed, 15 invalid objects, 16 patches applied in the last week (current values),
	 * 17 whether end-user response times were recorded for it or its members (true, false).
	 */
	public static void get_ebs_sitemap_info(Call c) throws SQLException
	{
		Object guid = sitemap(c);
		String fs = "Form Sessions and Concurrent Requests";
		c.out(9, metricValue(c, guid, fs, "Number of Current Form Sessions"));
		c.out(10, metricValue(c, guid, fs, "Standby Requests"));
		c.out(11, metricValue(c, guid, fs, "Pending Requests"));
		c.out(12, metricValue(c, guid, fs, "Running Requests"));
		c.out(13, c.value("SELECT MAX(v.string_value) FROM mgmt_current_metrics v JOIN mgmt_metrics m ON m.metric_guid = v.metric_guid"
			+ " WHERE v.target_guid = ? AND m.metric_name = 'Configuration' AND m.metric_column = 'Version'", guid));
		c.out(14, metricValue(c, guid, "Configuration", "Products Installed"));
		c.out(15, metricValue(c, guid, "Configuration", "Invalid Objects"));
		c.out(16, metricValue(c, guid, "Patches", "Patches Applied in Last Week"));
		c.out(17, c.value("SELECT COUNT(*) FROM mgmt_rt_metrics_raw WHERE target_guid = ? OR target_guid IN"
			+ " (SELECT member_target_guid FROM mgmt_target_memberships WHERE composite_target_guid = ?)", guid, guid).toString().equals("0") ? "false" : "true");
	}
}
