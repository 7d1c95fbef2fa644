// Stand-in for the repository's PL/SQL package EMD_MNTR_HOST: the host and host group pages'
// figures, read from the targets (mgmt_targets, their properties and memberships), their
// availability, alerts and metric values, and the hosts' current configuration snapshots
// (mgmt_ecm_snapshot with mgmt_hc_os_summary and mgmt_hc_hardware_master); each user's summary metrics of a type.
package plsql;

import java.sql.SQLException;
import java.util.List;

public class emd_mntr_host
{
	/** The current configuration snapshot of the hosts h (a join on h.target_name). */
	static final String CONFIG = " LEFT JOIN mgmt_ecm_snapshot s ON s.target_name = h.target_name AND s.target_type = 'host'"
		+ " AND s.snapshot_type = 'host_configuration' AND s.is_current = 'Y'"
		+ " LEFT JOIN mgmt_hc_os_summary o ON o.snapshot_guid = s.snapshot_guid"
		+ " LEFT JOIN mgmt_hc_hardware_master hw ON hw.snapshot_guid = s.snapshot_guid";

	/** A target's row (guid, type label, current status, since, agent URL, last load); ORA-20206 where there is none. */
	static Object[] target(Call c, String name, String type) throws SQLException
	{
		List rows = c.rows("SELECT t.target_guid, COALESCE(t.type_display_name, t.target_type), COALESCE(a.current_status, 6),"
			+ " a.start_collection_timestamp, t.emd_url, t.last_load_time, t.timezone_region" + emd_mntr.TARGETS
			+ " WHERE t.target_name = ? AND t.target_type = ?", name, type);
		if (rows.isEmpty())
			throw Call.error(-20206, "Target " + name + " (" + type + ") does not exist");
		return (Object[]) rows.get(0);
	}

	/** The percentage of the last day that the target's availability history shows it up, or -1 without history. */
	static double availPercent(Call c, Object guid) throws SQLException
	{
		Object[] r = (Object[]) c.rows("SELECT SUM(CASE WHEN availability_status = 1 THEN d ELSE 0 END), SUM(d) FROM (SELECT availability_status,"
			+ " DATEDIFF('SECOND', GREATEST(start_collection_timestamp, SYSDATE - 1), LEAST(COALESCE(end_collection_timestamp, SYSDATE), SYSDATE)) d"
			+ " FROM mgmt_availability WHERE target_guid = ? AND COALESCE(end_collection_timestamp, SYSDATE) > SYSDATE - 1)", guid).get(0);
		if (r[1] == null || ((Number) r[1]).doubleValue() <= 0)
			return -1;
		return Math.round(10000 * ((Number) r[0]).doubleValue() / ((Number) r[1]).doubleValue()) / 100.0;
	}

	/** A host's home page: its type label, availability, configuration, properties and cluster. */
	public static void getHostSitemapInfo(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		Object[] t = target(c, name, type);
		c.out(3, t[1]);
		c.out(4, t[2].toString());
		c.out(5, Double.valueOf(availPercent(c, t[0])));
		c.out(6, t[6]);
		c.out(9, t[3]);
		List hw = c.rows("SELECT TRIM(o.name || ' ' || o.base_version || ' ' || o.update_level),"
			+ " TRIM(hw.system_config || ' ' || hw.machine_architecture), o.name, hw.cpu_count, hw.memory_size_in_mb,"
			+ " hw.local_disk_space_in_gb FROM mgmt_targets h" + CONFIG + " WHERE h.target_guid = ?", t[0]);
		Object[] h = (Object[]) hw.get(0);
		c.out(7, h[0]);
		c.out(8, h[1]);
		c.out(14, h[2] == null ? "" : h[2]);
		c.out(15, h[3]);
		c.out(16, h[4]);
		c.out(17, h[5]);
		c.cursor(10, "SELECT property_name, property_value FROM mgmt_target_properties WHERE target_guid = ?", t[0]);
		c.out(11, c.value("SELECT target_name FROM mgmt_targets WHERE host_name = ? AND target_type = 'osm_instance'", name));
		c.out(12, Double.valueOf(-1));
		c.out(13, c.value("SELECT COUNT(*) FROM mgmt_policy_violations WHERE target_guid = ?", t[0]));
		List cl = c.rows("SELECT t.target_name, COALESCE(t.type_display_name, t.target_type) FROM mgmt_target_memberships m"
			+ " JOIN mgmt_targets t ON t.target_guid = m.composite_target_guid WHERE m.member_target_guid = ? AND t.target_type = 'cluster'", t[0]);
		c.out(18, cl.isEmpty() ? null : ((Object[]) cl.get(0))[0]);
		c.out(19, cl.isEmpty() ? null : ((Object[]) cl.get(0))[1]);
	}

	/** The targets on a host (the host's own included): OUT 3 the host's type label, cursor 4 the targets. */
	public static void getHostTargetListInfo(Call c) throws SQLException
	{
		Object[] t = target(c, c.string(1), c.string(2));
		c.out(3, t[1]);
		c.cursor(4, "SELECT t.target_name, t.target_type, COALESCE(t.type_display_name, t.target_type),"
			+ " CASE WHEN a.current_status IS NULL THEN 0 ELSE 1 END, COALESCE(a.current_status, 6),"
			+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND s.severity_code = 20),"
			+ " t.last_load_time,"
			+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND s.severity_code = 25),"
			+ " (SELECT MAX(p.property_value) FROM mgmt_target_properties p WHERE p.target_guid = t.target_guid AND p.property_name = 'OracleHome'),"
			+ " (SELECT COUNT(*) FROM mgmt_policy_violations v WHERE v.target_guid = t.target_guid), 0, t.target_guid, t.emd_url"
			+ emd_mntr.TARGETS + " WHERE (t.host_name = ? OR t.target_guid = ?) AND " + emd_mntr.visible(c) + " ORDER BY t.target_name",
			c.string(1), t[0]);
	}

	/**
	 * A host's summary: OUT 3 its type label, 4 its last load, 5 its agent's URL, cursors 6 its
	 * thresholds and 7 its severities (metric, column, values), OUT 8 its operating system.
	 */
	public static void getHostSummaryInfo(Call c) throws SQLException
	{
		Object[] t = target(c, c.string(1), c.string(2));
		c.out(3, t[1]);
		c.out(4, t[5]);
		c.out(5, t[4]);
		c.cursor(6, "SELECT m.metric_name, m.metric_column, th.warning_threshold, th.critical_threshold FROM mgmt_metric_thresholds th"
			+ " JOIN mgmt_metrics m ON m.metric_guid = th.metric_guid WHERE th.target_guid = ?", t[0]);
		c.cursor(7, "SELECT m.metric_name, m.metric_column, MAX(s.severity_code) FROM mgmt_current_severity s"
			+ " JOIN mgmt_metrics m ON m.metric_guid = s.metric_guid WHERE s.target_guid = ? GROUP BY m.metric_name, m.metric_column", t[0]);
		c.out(8, c.value("SELECT o.name FROM mgmt_targets h" + CONFIG + " WHERE h.target_guid = ?", t[0]));
	}

	// ---- host groups

	/** The member hosts h of the group (name, type). */
	static final String MEMBER_HOSTS = " FROM mgmt_targets h JOIN mgmt_target_memberships m ON m.member_target_guid = h.target_guid"
		+ " AND m.composite_target_name = ? AND m.composite_target_type = ? AND h.target_type = 'host'";

	/** A metric's category on the host group page: CPU, memory, I/O, space, else others. */
	static final String CATEGORY = "CASE WHEN mt.metric_column LIKE 'cpu%' THEN 'cpu' WHEN mt.metric_column LIKE 'mem%'"
		+ " OR mt.metric_column LIKE 'swap%' THEN 'mem' WHEN mt.metric_name = 'DiskActivity' OR mt.metric_column LIKE '%IO'"
		+ " THEN 'io' WHEN mt.metric_name = 'Filesystems' THEN 'space' ELSE 'others' END";

	/**
	 * A host group's home page: OUT 3 the host type's label, 4-13 the members' warnings and
	 * criticals of CPU, memory, I/O, space and other metrics, 14-17 its targets down, unknown,
	 * blacked out and in all, cursor 18 the member hosts' software (host, OS, Version,
	 * OS_patchlevel, Platform), OUT 19 their policy violations.
	 */
	public static void getHostsSitemapInfo(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		emd_mntr.mgmt_target_guid(c, name, type);
		c.out(3, c.value("SELECT COALESCE(MAX(type_display_name), MAX(target_type)) FROM mgmt_targets WHERE target_type = 'host'"));
		String[] cats = { "cpu", "mem", "io", "space", "others" };
		for (int i = 0; i < cats.length; i++)
			for (int sev = 0; sev < 2; sev++)
				c.out(4 + 2 * i + sev, c.value("SELECT COUNT(*) FROM mgmt_current_severity s JOIN mgmt_metrics mt ON mt.metric_guid = s.metric_guid"
					+ " JOIN mgmt_targets h ON h.target_guid = s.target_guid JOIN mgmt_target_memberships m ON m.member_target_guid = h.target_guid"
					+ " WHERE m.composite_target_name = ? AND m.composite_target_type = ? AND s.severity_code = ? AND " + CATEGORY + " = ?",
					name, type, Integer.valueOf(sev == 0 ? 20 : 25), cats[i]));
		String members = emd_mntr.TARGETS + emd_mntr.MEMBERS;
		c.out(14, c.value("SELECT COUNT(*)" + members + " AND a.current_status = 0", name, type));
		c.out(15, c.value("SELECT COUNT(*)" + members + " AND COALESCE(a.current_status, 6) IN (2, 3, 4, 6)", name, type));
		c.out(16, c.value("SELECT COUNT(*)" + members + " AND a.current_status = 5", name, type));
		c.out(17, c.value("SELECT COUNT(*)" + members, name, type));
		c.cursor(18, software(""), name, type, name, type, name, type, name, type);
		c.out(19, c.value("SELECT COUNT(*) FROM mgmt_policy_violations v JOIN mgmt_targets t ON t.target_guid = v.target_guid" + emd_mntr.MEMBERS,
			name, type));
	}

	/** The software rows (host, attribute, value) of the member hosts of a group (4 pairs of binds), with a condition on the configuration. */
	static String software(String where)
	{
		String from = MEMBER_HOSTS + CONFIG + where;
		return "SELECT h.target_name, 'OS', o.name" + from + " UNION ALL SELECT h.target_name, 'Version', o.base_version" + from
			+ " UNION ALL SELECT h.target_name, 'OS_patchlevel', o.update_level" + from
			+ " UNION ALL SELECT h.target_name, 'Platform', TRIM(hw.system_config || ' ' || hw.machine_architecture)" + from;
	}

	/** The member hosts' software of the given operating system, version, patch level and platform (each null for any): cursor 7. */
	public static void get_member_config_details(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2);
		Object[] p = { name, type, c.string(3), c.string(3), c.string(4), c.string(4), c.string(5), c.string(5), c.string(6), c.string(6) };
		Object[] all = new Object[40];
		for (int i = 0; i < 40; i++)
			all[i] = p[i % 10];
		c.cursor(7, software(" WHERE (? IS NULL OR o.name = ?) AND (? IS NULL OR o.base_version = ?) AND (? IS NULL OR o.update_level = ?)"
			+ " AND (? IS NULL OR TRIM(hw.system_config || ' ' || hw.machine_architecture) = ?)"), all);
	}

	/**
	 * A group's members of a type: OUT 4 the type's label, cursors 5 the type's summary metrics
	 * (metric, column, short name), 6 their current values (member, short name, key, value), 7
	 * their severities (member, short name, severity_code), 8 the members with status and counts.
	 */
	public static void getTypedGroupMembersInfo(Call c) throws SQLException
	{
		String name = c.string(1), type = c.string(2), memberType = c.string(3);
		emd_mntr.mgmt_target_guid(c, name, type);
		c.out(4, c.value("SELECT COALESCE(MAX(type_display_name), MAX(target_type)) FROM mgmt_targets WHERE target_type = ?", memberType));
		String metrics = " FROM mgmt_metrics mt WHERE mt.target_type = ? AND mt.is_for_summary = 1";
		c.cursor(5, "SELECT mt.metric_name, mt.metric_column, mt.short_name" + metrics + " ORDER BY mt.short_name", memberType);
		String members = " JOIN mgmt_targets t ON t.target_guid = v.target_guid JOIN mgmt_metrics mt ON mt.metric_guid = v.metric_guid"
			+ " AND mt.is_for_summary = 1 JOIN mgmt_target_memberships m ON m.member_target_guid = t.target_guid"
			+ " WHERE m.composite_target_name = ? AND m.composite_target_type = ? AND t.target_type = ?";
		c.cursor(6, "SELECT t.target_name, mt.short_name, v.key_value, v.\"VALUE\" FROM mgmt_current_metrics v" + members, name, type, memberType);
		c.cursor(7, "SELECT t.target_name, mt.short_name, v.severity_code FROM mgmt_current_severity v" + members, name, type, memberType);
		c.cursor(8, "SELECT t.target_name, t.target_type, COALESCE(t.display_name, t.target_name), COALESCE(t.type_display_name, t.target_type),"
			+ " COALESCE(a.current_status, 6), (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND"
			+ " s.severity_code = 20), (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = t.target_guid AND"
			+ " s.severity_code = 25), t.target_guid, (SELECT COUNT(*) FROM mgmt_policy_violations v WHERE v.target_guid = t.target_guid)"
			+ emd_mntr.TARGETS + emd_mntr.MEMBERS + " AND t.target_type = ? ORDER BY t.target_name", name, type, memberType);
	}

	/** The member hosts of a group, highest current value of the metric's column first: cursor 5. */
	public static void getHostPerfInfo(Call c) throws SQLException
	{
		c.cursor(5, "SELECT h.target_name" + MEMBER_HOSTS + " LEFT JOIN mgmt_metrics mt ON mt.target_type = 'host' AND mt.metric_name = ?"
			+ " AND mt.metric_column = ? LEFT JOIN mgmt_current_metrics v ON v.target_guid = h.target_guid AND v.metric_guid = mt.metric_guid"
			+ " ORDER BY v.\"VALUE\" DESC NULLS LAST, h.target_name", c.string(1), c.string(2), c.string(3), c.string(4));
	}

	/** The metric column's values over the period (byDay a day, byWeek a week, else a month) of the given targets (name, type): cursor 7. */
	public static void get_group_summary_timeseries(Call c) throws SQLException
	{
		String period = c.string(5);
		int days = "byDay".equals(period) ? 1 : "byWeek".equals(period) ? 7 : 31;
		Object[] targets = c.array(6);
		Object[] names = new Object[targets.length];
		for (int i = 0; i < targets.length; i++)
			names[i] = targets[i] instanceof Object[] ? ((Object[]) targets[i])[0] : targets[i];
		c.cursor(7, "SELECT t.target_name, r.collection_timestamp, r.\"VALUE\" FROM mgmt_metrics_raw r JOIN mgmt_targets t ON t.target_guid = r.target_guid"
			+ " JOIN mgmt_metrics mt ON mt.metric_guid = r.metric_guid AND mt.target_type = t.target_type WHERE mt.metric_name = ?"
			+ " AND mt.metric_column = ? AND ARRAY_CONTAINS(CAST(? AS VARCHAR ARRAY), t.target_name) AND r.collection_timestamp > SYSDATE - CAST(? AS INTEGER)"
			+ " ORDER BY t.target_name, r.collection_timestamp", c.string(3), c.string(4), names, Integer.valueOf(days));
	}

	/** Cursors 2 and 3 (metric_name, metric_column, short_name, short_name_nlsid, display_order): the user's summary metrics of type 1 in order, and all. */
	public static void getSummaryMetricsInfo(Call c) throws SQLException
	{
		String cols = "SELECT DISTINCT m.metric_name, m.metric_column, m.short_name, m.short_name_nlsid, ";
		c.cursor(2, cols + "p.display_order FROM mgmt_user_type_metric_prefs p JOIN mgmt_metrics m ON m.metric_guid = p.metric_guid"
			+ " WHERE p.user_name = ? AND p.target_type = ? ORDER BY p.display_order", c.user(), c.string(1));
		c.cursor(3, cols + "0 display_order FROM mgmt_metrics m WHERE m.target_type = ? AND m.is_for_summary = 1 ORDER BY m.short_name", c.string(1));
	}

	/** (type, rows of metric name, column and order): the user's summary metrics of the type. */
	public static void saveSummaryMetricsInfo(Call c) throws SQLException
	{
		c.update("DELETE FROM mgmt_user_type_metric_prefs WHERE user_name = ? AND target_type = ?", c.user(), c.string(1));
		Object[] rows = c.array(2);
		for (int i = 0; i < rows.length; i++)
		{
			Object[] r = (Object[]) rows[i];
			c.update("INSERT INTO mgmt_user_type_metric_prefs SELECT ?, target_type, metric_guid, ? FROM mgmt_metrics"
				+ " WHERE target_type = ? AND metric_name = ? AND metric_column = ?", c.user(), r[2], c.string(1), r[0], r[1]);
		}
	}
}
